/*
 * Connects the fragment's single list view to the inflated layout by id and clears it on unbind.
 * The lookup throws if the view is missing or is not a ListView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeQuickTransferFragment_ViewBinding implements Unbinder {
  private ChangeQuickTransferFragment target;

  public ChangeQuickTransferFragment_ViewBinding(ChangeQuickTransferFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeQuickTransferFragment target = this.target;
    // The target is cleared after this check, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
