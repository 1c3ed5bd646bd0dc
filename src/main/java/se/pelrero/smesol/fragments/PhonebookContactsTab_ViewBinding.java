/*
 * Finds the ListView with id phonebook_tab_listView and assigns it to
 * PhonebookContactsTab.listView. unbind nulls the field and throws IllegalStateException if the
 * bindings were already cleared.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PhonebookContactsTab_ViewBinding implements Unbinder {
  private PhonebookContactsTab target;

  public PhonebookContactsTab_ViewBinding(PhonebookContactsTab target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.phonebook_tab_listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PhonebookContactsTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
