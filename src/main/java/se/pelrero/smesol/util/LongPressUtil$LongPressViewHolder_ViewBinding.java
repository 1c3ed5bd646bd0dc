/*
 * Fills a LongPressUtil.LongPressViewHolder's label, arrow and icon fields from the given row view
 * and clears them again on unbind. The constructor looks up each view by its resource id under
 * source. unbind works once per binding. A second call throws IllegalStateException, because
 * target is already null.
 */
package se.pelrero.smesol.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class LongPressUtil$LongPressViewHolder_ViewBinding implements Unbinder {
  private LongPressUtil.LongPressViewHolder target;

  public LongPressUtil$LongPressViewHolder_ViewBinding(LongPressUtil.LongPressViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error Butter Knife raises when source lacks the id or
    // the view has another type.
    target.longPressName = Utils.findRequiredViewAsType(source, R.id.long_press_label, "field 'longPressName'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.arrow_image_view, "field 'rightArrow'", ImageView.class);
    target.longPressIcon = Utils.findRequiredViewAsType(source, R.id.long_press_icon, "field 'longPressIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LongPressUtil.LongPressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.longPressName = null;
    target.rightArrow = null;
    target.longPressIcon = null;
  }
}
