/*
 * Puts the settings list view from an AASettingsFragment's inflated layout into its
 * settingsListView field, and unbind clears that field again.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class AASettingsFragment_ViewBinding implements Unbinder {
  private AASettingsFragment target;

  public AASettingsFragment_ViewBinding(AASettingsFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AASettingsFragment target = this.target;
    // A second unbind call throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
