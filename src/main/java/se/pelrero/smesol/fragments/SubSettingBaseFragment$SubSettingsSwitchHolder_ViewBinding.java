/*
 * Connects a switch row holder to its views: the constructor finds the title TextView and the
 * SwitchCompat inside the given row view and writes them into the holder's fields, failing at once
 * if either id is absent or holds another view type; unbind nulls both fields again.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class SubSettingBaseFragment$SubSettingsSwitchHolder_ViewBinding implements Unbinder {
  private SubSettingBaseFragment.SubSettingsSwitchHolder target;

  public SubSettingBaseFragment$SubSettingsSwitchHolder_ViewBinding(SubSettingBaseFragment.SubSettingsSwitchHolder target,
      View source) {
    this.target = target;

    target.settingsTitle = Utils.findRequiredViewAsType(source, R.id.sub_setting_title, "field 'settingsTitle'", TextView.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.sub_setting_switch, "field 'aSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SubSettingBaseFragment.SubSettingsSwitchHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsTitle = null;
    target.aSwitch = null;
  }
}
