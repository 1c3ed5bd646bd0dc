/*
 * Generated ButterKnife binding that looks up the settings list view by its id and assigns it to
 * the fragment's field. unbind clears that field and the target; calling it a second time throws
 * IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class UserSettingsFragment_ViewBinding implements Unbinder {
  private UserSettingsFragment target;

  public UserSettingsFragment_ViewBinding(UserSettingsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a ListView with this id.
    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    UserSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
