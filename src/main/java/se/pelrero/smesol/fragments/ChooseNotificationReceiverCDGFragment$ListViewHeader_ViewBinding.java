/*
 * Finds the list header's info text view by id, stores it in the header, and clears that reference
 * again on unbind; each binding can be unbound only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChooseNotificationReceiverCDGFragment$ListViewHeader_ViewBinding implements Unbinder {
  private ChooseNotificationReceiverCDGFragment.ListViewHeader target;

  public ChooseNotificationReceiverCDGFragment$ListViewHeader_ViewBinding(ChooseNotificationReceiverCDGFragment.ListViewHeader target, View source) {
    this.target = target;

    target.infoText = Utils.findRequiredViewAsType(source, R.id.notification_receiver_info, "field 'infoText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseNotificationReceiverCDGFragment.ListViewHeader target = this.target;
    // A second unbind fails here rather than silently clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoText = null;
  }
}
