/*
 * Connects ChangePhonebookSortFragment to its layout. The constructor stores the list view found
 * by id in the fragment's field, and unbind clears that field.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangePhonebookSortFragment_ViewBinding implements Unbinder {
  private ChangePhonebookSortFragment target;

  public ChangePhonebookSortFragment_ViewBinding(ChangePhonebookSortFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangePhonebookSortFragment target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
