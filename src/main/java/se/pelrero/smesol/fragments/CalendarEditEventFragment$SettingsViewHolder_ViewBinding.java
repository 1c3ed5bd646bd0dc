/*
 * Connects the five view fields of a SettingsViewHolder to their views in a settings row and
 * clears all of them on unbind. Unbinding is allowed once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarEditEventFragment$SettingsViewHolder_ViewBinding implements Unbinder {
  private CalendarEditEventFragment.SettingsViewHolder target;

  public CalendarEditEventFragment$SettingsViewHolder_ViewBinding(
      CalendarEditEventFragment.SettingsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, so a row layout must
    // contain all five views with these exact types.
    target.settingName = Utils.findRequiredViewAsType(source, R.id.setting_name_label, "field 'settingName'", TextView.class);
    target.currentSetting = Utils.findRequiredViewAsType(source, R.id.current_setting_label, "field 'currentSetting'", TextView.class);
    target.warningIconWrapper = Utils.findRequiredViewAsType(source, R.id.warning_icon_wrapper, "field 'warningIconWrapper'", LinearLayout.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.warning_icon, "field 'warningIcon'", ImageView.class);
    target.rightIconWrapper = Utils.findRequiredViewAsType(source, R.id.rightIconWrapper, "field 'rightIconWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalendarEditEventFragment.SettingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of nulling the
    // fields twice.
    this.target = null;

    target.settingName = null;
    target.currentSetting = null;
    target.warningIconWrapper = null;
    target.warningIcon = null;
    target.rightIconWrapper = null;
  }
}
