/*
 * Connects SettingsFooterViewHolder.footerTitle to the settings_footer_text TextView inside a
 * footer row and releases it again on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarEditEventFragment$SettingsFooterViewHolder_ViewBinding implements Unbinder {
  private CalendarEditEventFragment.SettingsFooterViewHolder target;

  public CalendarEditEventFragment$SettingsFooterViewHolder_ViewBinding(
      CalendarEditEventFragment.SettingsFooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or is not a TextView, so a wrong footer
    // layout fails during binding.
    target.footerTitle = Utils.findRequiredViewAsType(source, R.id.settings_footer_text, "field 'footerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarEditEventFragment.SettingsFooterViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerTitle = null;
  }
}
