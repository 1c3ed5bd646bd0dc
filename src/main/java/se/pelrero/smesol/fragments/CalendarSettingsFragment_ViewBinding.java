/*
 * Binds settings_list_view into the fragment's settingsListView field and clears it on unbind. A
 * repeated unbind throws.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarSettingsFragment_ViewBinding implements Unbinder {
  private CalendarSettingsFragment target;

  public CalendarSettingsFragment_ViewBinding(CalendarSettingsFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ListView.
    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CalendarSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
