/*
 * Assigns the four row views of a ContactCardCalendarFragment.SettingsViewHolder by looking each
 * one up by id in the row view, and nulls them again in unbind. Utils.findRequiredViewAsType fails
 * when an id is missing or has another view type. unbind may run only once per binding.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ContactCardCalendarFragment$SettingsViewHolder_ViewBinding implements Unbinder {
  private ContactCardCalendarFragment.SettingsViewHolder target;

  public ContactCardCalendarFragment$SettingsViewHolder_ViewBinding(
      ContactCardCalendarFragment.SettingsViewHolder target, View source) {
    this.target = target;

    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.eventSubject = Utils.findRequiredViewAsType(source, R.id.eventSubject, "field 'eventSubject'", TextView.class);
    target.presenceIcon = Utils.findRequiredViewAsType(source, R.id.presence_icon, "field 'presenceIcon'", ImageView.class);
    target.menuIconHolder = Utils.findRequiredViewAsType(source, R.id.menu_icon_holder, "field 'menuIconHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactCardCalendarFragment.SettingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind find null and throw instead of clearing twice.
    this.target = null;

    target.eventTime = null;
    target.eventSubject = null;
    target.presenceIcon = null;
    target.menuIconHolder = null;
  }
}
