/*
 * Finds the ListView with id phonebook_tab_listView and assigns it to
 * PhonebookColleaguesTab.listView. unbind nulls that field and may be called only once; a second
 * call throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PhonebookColleaguesTab_ViewBinding implements Unbinder {
  private PhonebookColleaguesTab target;

  public PhonebookColleaguesTab_ViewBinding(PhonebookColleaguesTab target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.phonebook_tab_listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PhonebookColleaguesTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
