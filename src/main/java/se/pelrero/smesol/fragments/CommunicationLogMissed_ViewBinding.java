/*
 * Looks up the two required views of CommunicationLogMissed by id in the inflated layout and
 * assigns them to its fields; unbind sets them back to null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CommunicationLogMissed_ViewBinding implements Unbinder {
  private CommunicationLogMissed target;

  public CommunicationLogMissed_ViewBinding(CommunicationLogMissed target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.communicationlog_listview, "field 'listView'", ListView.class);
    target.noItemsTextView = Utils.findRequiredViewAsType(source, R.id.calllog_no_items, "field 'noItemsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunicationLogMissed target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.noItemsTextView = null;
  }
}
