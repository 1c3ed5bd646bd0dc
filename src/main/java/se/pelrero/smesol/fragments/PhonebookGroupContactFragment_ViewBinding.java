/*
 * Binds PhonebookGroupContactFragment's list view and add-external-contact button by id, failing
 * when either view is missing or of the wrong type. unbind clears both fields and the target.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PhonebookGroupContactFragment_ViewBinding implements Unbinder {
  private PhonebookGroupContactFragment target;

  public PhonebookGroupContactFragment_ViewBinding(PhonebookGroupContactFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.phonebook_tab_listView, "field 'listView'", ListView.class);
    target.addExternalContact = Utils.findRequiredViewAsType(source, R.id.addExternalContact, "field 'addExternalContact'", Button.class);
  }

  @Override
  public void unbind() {
    PhonebookGroupContactFragment target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.addExternalContact = null;
  }
}
