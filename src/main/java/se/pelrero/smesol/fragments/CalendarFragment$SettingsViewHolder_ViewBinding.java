/*
 * Connects the five view fields of a calendar row holder to the matching child views of a row
 * layout, and clears them again. The constructor looks up each id in the source view and fails if
 * a view is missing or has another type. unbind nulls every field and can succeed only once per
 * binding.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarFragment$SettingsViewHolder_ViewBinding implements Unbinder {
  private CalendarFragment.SettingsViewHolder target;

  public CalendarFragment$SettingsViewHolder_ViewBinding(CalendarFragment.SettingsViewHolder target,
      View source) {
    this.target = target;

    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.eventSubject = Utils.findRequiredViewAsType(source, R.id.eventSubject, "field 'eventSubject'", TextView.class);
    target.presenceIcon = Utils.findRequiredViewAsType(source, R.id.presence_icon, "field 'presenceIcon'", ImageView.class);
    target.menuIconHolder = Utils.findRequiredViewAsType(source, R.id.menu_icon_holder, "field 'menuIconHolder'", LinearLayout.class);
    target.editIconWrapper = Utils.findRequiredViewAsType(source, R.id.edit_icon_wrapper, "field 'editIconWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalendarFragment.SettingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any second unbind fail the null check
    // above.
    this.target = null;

    target.eventTime = null;
    target.eventSubject = null;
    target.presenceIcon = null;
    target.menuIconHolder = null;
    target.editIconWrapper = null;
  }
}
