/*
 * Fills each view field of an ArrowItemView by finding its id under a source view, and sets the
 * fields back to null on unbind. A missing id, or a view of the wrong type, fails right here.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ArrowItemView_ViewBinding implements Unbinder {
  private ArrowItemView target;

  /**
   * The view inflated its layout into itself, so the view is also the source searched for ids.
   */
  public ArrowItemView_ViewBinding(ArrowItemView target) {
    this(target, target);
  }

  public ArrowItemView_ViewBinding(ArrowItemView target, View source) {
    this.target = target;

    // The quoted field name only goes into the exception message that is thrown when the id is
    // absent or the view has the wrong type.
    target._iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconView'", ImageView.class);
    target._rightIconWrapper = Utils.findRequiredViewAsType(source, R.id.arrow_image_view_wrapper, "field '_rightIconWrapper'", LinearLayout.class);
    target._rightIcon = Utils.findRequiredViewAsType(source, R.id.arrow_image_view, "field '_rightIcon'", ImageView.class);
    target._titleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field '_titleTextView'", TextView.class);
    target._counterTextView = Utils.findRequiredViewAsType(source, R.id.counter_text, "field '_counterTextView'", TextView.class);
    // The separator is declared as a plain View, so it needs no type check.
    target._separatorView = Utils.findRequiredView(source, R.id.separator, "field '_separatorView'");
  }

  @Override
  public void unbind() {
    ArrowItemView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iconView = null;
    target._rightIconWrapper = null;
    target._rightIcon = null;
    target._titleTextView = null;
    target._counterTextView = null;
    target._separatorView = null;
  }
}
