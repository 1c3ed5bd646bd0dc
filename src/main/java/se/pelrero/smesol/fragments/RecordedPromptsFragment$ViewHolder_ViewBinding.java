/*
 * Binds the six row views of a RecordedPromptsFragment.ViewHolder from a row layout by id, then
 * clears them again. The constructor fills each target field with ButterKnife's required lookups,
 * and unbind() nulls those same fields together with the stored target, so the pair must be called
 * in that order and unbind only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class RecordedPromptsFragment$ViewHolder_ViewBinding implements Unbinder {
  private RecordedPromptsFragment.ViewHolder target;

  /**
   * Each required lookup throws if the id is absent from source or the view is not of the
   * requested class, so a layout lacking any of these ids fails here.
   */
  public RecordedPromptsFragment$ViewHolder_ViewBinding(RecordedPromptsFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.leftIconSubText = Utils.findRequiredViewAsType(source, R.id.left_icon_sub_text, "field 'leftIconSubText'", TextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.leftIconWrapper = Utils.findRequiredViewAsType(source, R.id.left_icon_wrapper, "field 'leftIconWrapper'", RelativeLayout.class);
    // leftSeparator is typed as plain View, so no class check is made for it.
    target.leftSeparator = Utils.findRequiredView(source, R.id.left_separator, "field 'leftSeparator'");
    target.titleTextV = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextV'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordedPromptsFragment.ViewHolder target = this.target;
    // The target is cleared just below, so a second unbind() call lands here and throws.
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
