/*
 * Fills a LongPressUtil.SettingsHeaderViewHolder's title, number and icon fields from the header
 * view and clears them again on unbind. Each field is looked up by its resource id under source.
 * unbind may run once. After it, target is null, and a repeat call throws IllegalStateException
 * instead of touching the holder.
 */
package se.pelrero.smesol.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class LongPressUtil$SettingsHeaderViewHolder_ViewBinding implements Unbinder {
  private LongPressUtil.SettingsHeaderViewHolder target;

  public LongPressUtil$SettingsHeaderViewHolder_ViewBinding(
      LongPressUtil.SettingsHeaderViewHolder target, View source) {
    this.target = target;

    // The quoted name appears in Butter Knife's error if the id is missing or the view type
    // differs.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.long_press_header_title, "field 'headerTitle'", TextView.class);
    target.headerNumber = Utils.findRequiredViewAsType(source, R.id.long_press_header_number, "field 'headerNumber'", TextView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.long_press_header_icon, "field 'headerIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    LongPressUtil.SettingsHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerNumber = null;
    target.headerIcon = null;
  }
}
