/*
 * Finds the four views of a receiver row by id, stores them in the row's view holder, and on
 * unbind nulls all four and drops the holder so the binding cannot be reused.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChooseNotificationReceiverCDGFragment$NotificationReceiverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseNotificationReceiverCDGFragment.NotificationReceiverAdapter.ViewHolder target;

  public ChooseNotificationReceiverCDGFragment$NotificationReceiverAdapter$ViewHolder_ViewBinding(ChooseNotificationReceiverCDGFragment.NotificationReceiverAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the row layout or the view has another
    // type, the library throws at bind time rather than leaving a null field.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseNotificationReceiverCDGFragment.NotificationReceiverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.numberText = null;
    target.checkBox = null;
    target.userIcon = null;
  }
}
