/*
 * Connects ChangeOverflowWhenNoMembersFragment to its layout. The constructor finds the list view
 * by id and stores it in the fragment's field, and unbind sets that field back to null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeOverflowWhenNoMembersFragment_ViewBinding implements Unbinder {
  private ChangeOverflowWhenNoMembersFragment target;

  public ChangeOverflowWhenNoMembersFragment_ViewBinding(ChangeOverflowWhenNoMembersFragment target,
      View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeOverflowWhenNoMembersFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
