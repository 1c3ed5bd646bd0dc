/*
 * Connects the four row views of a CompanyUsersAdapter ViewHolder to its fields, and clears them
 * again. The constructor looks up each view by id in the row and assigns it. unbind nulls the
 * fields and may be called only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChooseNotificationReceiverFragment$CompanyUsersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseNotificationReceiverFragment.CompanyUsersAdapter.ViewHolder target;

  public ChooseNotificationReceiverFragment$CompanyUsersAdapter$ViewHolder_ViewBinding(
      ChooseNotificationReceiverFragment.CompanyUsersAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseNotificationReceiverFragment.CompanyUsersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.numberText = null;
    target.checkBox = null;
    target.userIcon = null;
  }
}
