/*
 * Binds ActivateNoMembersNotificationFragment's list view from the inflated layout and clears that
 * reference again on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ActivateNoMembersNotificationFragment_ViewBinding implements Unbinder {
  private ActivateNoMembersNotificationFragment target;

  public ActivateNoMembersNotificationFragment_ViewBinding(ActivateNoMembersNotificationFragment target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout has no settings_list_view of type ListView.
    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ActivateNoMembersNotificationFragment target = this.target;
    // A second unbind call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
