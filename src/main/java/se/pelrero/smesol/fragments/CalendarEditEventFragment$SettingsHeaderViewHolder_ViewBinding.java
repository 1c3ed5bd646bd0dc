/*
 * Connects SettingsHeaderViewHolder.headerTitle to the settings_header_title TextView inside a
 * header row and releases it again on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarEditEventFragment$SettingsHeaderViewHolder_ViewBinding implements Unbinder {
  private CalendarEditEventFragment.SettingsHeaderViewHolder target;

  public CalendarEditEventFragment$SettingsHeaderViewHolder_ViewBinding(
      CalendarEditEventFragment.SettingsHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or is not a TextView, so a wrong header
    // layout fails during binding.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.settings_header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarEditEventFragment.SettingsHeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
