/*
 * Connects a check-icon row holder to its views: the constructor finds the title TextView and the
 * check ImageView in the given row view and stores them on the holder, failing if either id is
 * missing or of another type; unbind nulls both fields and may run only once, a repeat call
 * throwing.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class SubSettingBaseFragment$SubSettingsViewHolder_ViewBinding implements Unbinder {
  private SubSettingBaseFragment.SubSettingsViewHolder target;

  public SubSettingBaseFragment$SubSettingsViewHolder_ViewBinding(SubSettingBaseFragment.SubSettingsViewHolder target,
      View source) {
    this.target = target;

    target.settingsTitle = Utils.findRequiredViewAsType(source, R.id.sub_setting_title, "field 'settingsTitle'", TextView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.sub_setting_check_icon, "field 'checkIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubSettingBaseFragment.SubSettingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsTitle = null;
    target.checkIcon = null;
  }
}
