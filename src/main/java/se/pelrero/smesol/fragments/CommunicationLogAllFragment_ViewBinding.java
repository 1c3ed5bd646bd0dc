/*
 * Connects the call log list view and the empty-list text view to the fragment's fields by
 * resource id, and clears them again. The constructor looks up both views in the inflated layout
 * and fails if either is absent or has the wrong type. unbind nulls both fields and may run only
 * once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CommunicationLogAllFragment_ViewBinding implements Unbinder {
  private CommunicationLogAllFragment target;

  @UiThread
  public CommunicationLogAllFragment_ViewBinding(CommunicationLogAllFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.communicationlog_all_listview, "field 'listView'", ListView.class);
    target.noItemsTextView = Utils.findRequiredViewAsType(source, R.id.calllog_no_items, "field 'noItemsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunicationLogAllFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.noItemsTextView = null;
  }
}
