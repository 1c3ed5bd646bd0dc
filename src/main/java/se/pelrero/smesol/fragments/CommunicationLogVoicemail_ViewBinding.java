/*
 * Finds the list view and the empty-state text of CommunicationLogVoicemail by id in the inflated
 * layout, assigns them to its fields, and clears them again on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CommunicationLogVoicemail_ViewBinding implements Unbinder {
  private CommunicationLogVoicemail target;

  public CommunicationLogVoicemail_ViewBinding(CommunicationLogVoicemail target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.communicationlog_voicemail_listview, "field 'listView'", ListView.class);
    target.noItemsTextView = Utils.findRequiredViewAsType(source, R.id.calllog_no_items, "field 'noItemsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunicationLogVoicemail target = this.target;
    // The target reference is dropped on the first unbind, so calling it twice throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.noItemsTextView = null;
  }
}
