/*
 * Binds the participants ListView of a CreateNewConferenceFragment from its layout, throwing if
 * the id is missing or is not a ListView. unbind clears that field and the stored fragment, so a
 * second unbind throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CreateNewConferenceFragment_ViewBinding implements Unbinder {
  private CreateNewConferenceFragment target;

  public CreateNewConferenceFragment_ViewBinding(CreateNewConferenceFragment target, View source) {
    this.target = target;

    target.participantsListView = Utils.findRequiredViewAsType(source, R.id.conferencing_new_participants_list_view, "field 'participantsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    CreateNewConferenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsListView = null;
  }
}
