/*
 * Connects a ListPromptsFragment.ViewHolder to one inflated row through ButterKnife. The
 * constructor looks up six child views by resource id and stores them in the holder's fields, and
 * unbind clears those fields again. Each lookup is required, so a row layout that lacks one of the
 * ids fails here at bind time rather than leaving a null field to fail later.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ListPromptsFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind sets it to null to mark the binding as released.
   */
  private ListPromptsFragment.ViewHolder target;

  public ListPromptsFragment$ViewHolder_ViewBinding(ListPromptsFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.leftIconSubText = Utils.findRequiredViewAsType(source, R.id.left_icon_sub_text, "field 'leftIconSubText'", TextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.leftIconWrapper = Utils.findRequiredViewAsType(source, R.id.left_icon_wrapper, "field 'leftIconWrapper'", RelativeLayout.class);
    target.leftSeparator = Utils.findRequiredView(source, R.id.left_separator, "field 'leftSeparator'");
    target.titleTextV = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextV'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListPromptsFragment.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIconSubText = null;
    target.leftIcon = null;
    target.leftIconWrapper = null;
    target.leftSeparator = null;
    target.titleTextV = null;
    target.rightIcon = null;
  }
}
