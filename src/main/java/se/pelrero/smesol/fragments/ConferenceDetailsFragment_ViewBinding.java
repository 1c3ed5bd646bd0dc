/*
 * Assigns the fragment's participant ListView from the inflated view, failing when that id is
 * absent or not a ListView, and sets it back to null in unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ConferenceDetailsFragment_ViewBinding implements Unbinder {
  private ConferenceDetailsFragment target;

  public ConferenceDetailsFragment_ViewBinding(ConferenceDetailsFragment target, View source) {
    this.target = target;

    target.participantsListView = Utils.findRequiredViewAsType(source, R.id.conference_details_listview, "field 'participantsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ConferenceDetailsFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsListView = null;
  }
}
