/*
 * Assigns the icon, title, check mark and separator fields of a CheckmarkItemView from views found
 * under a source, and clears them on unbind. The only caller shown is the view itself.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CheckmarkItemView_ViewBinding implements Unbinder {
  private CheckmarkItemView target;

  /**
   * The source is the view itself, because the layout was inflated into it.
   */
  public CheckmarkItemView_ViewBinding(CheckmarkItemView target) {
    this(target, target);
  }

  public CheckmarkItemView_ViewBinding(CheckmarkItemView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView. The quoted name is only for the
    // message.
    target._iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconView'", ImageView.class);
    target._titleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field '_titleTextView'", TextView.class);
    target._checkMarkImageView = Utils.findRequiredViewAsType(source, R.id.checkbox_image_view, "field '_checkMarkImageView'", ImageView.class);
    target._separatorView = Utils.findRequiredView(source, R.id.separator, "field '_separatorView'");
  }

  @Override
  public void unbind() {
    CheckmarkItemView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iconView = null;
    target._titleTextView = null;
    target._checkMarkImageView = null;
    target._separatorView = null;
  }
}
