/*
 * Binds the one text view of the no-events row holder by id from a source view, failing if it is
 * absent or not a TextView. unbind clears it and throws when called a second time on the same
 * binding.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarFragment$noEventsSettingsViewHolder_ViewBinding implements Unbinder {
  private CalendarFragment.noEventsSettingsViewHolder target;

  public CalendarFragment$noEventsSettingsViewHolder_ViewBinding(
      CalendarFragment.noEventsSettingsViewHolder target, View source) {
    this.target = target;

    target.noEvents = Utils.findRequiredViewAsType(source, R.id.noEventText, "field 'noEvents'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment.noEventsSettingsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noEvents = null;
  }
}
