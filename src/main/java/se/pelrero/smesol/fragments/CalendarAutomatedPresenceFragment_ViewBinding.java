/*
 * Binds CalendarAutomatedPresenceFragment's settings list and its save and cancel buttons. unbind
 * clears the field and both listeners, and throws if it is called twice.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CalendarAutomatedPresenceFragment_ViewBinding implements Unbinder {
  private CalendarAutomatedPresenceFragment target;

  private View saveClickView;
  private View cancelClickView;

  public CalendarAutomatedPresenceFragment_ViewBinding(final CalendarAutomatedPresenceFragment target, View source) {
    this.target = target;

    View view;
    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
    // The save and cancel buttons get no field on the target. The binding keeps their views only
    // so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.forward_button_save, "method 'savePopup'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // savePopup and cancelPopup receive the clicked view. Each listener ignores further clicks
        // until its click has been handled.
        target.savePopup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_button_cancel, "method 'cancelPopup'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPopup(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarAutomatedPresenceFragment target = this.target;
    // A second unbind throws IllegalStateException here, before it touches views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;

    saveClickView.setOnClickListener(null);
    saveClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
