/*
 * Binds settingsListView to the view with id settings_list_view and fails if that view is missing.
 * unbind nulls the field and may run once only; a second call throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeOverflowAtClosedCDGFragment_ViewBinding implements Unbinder {
  private ChangeOverflowAtClosedCDGFragment target;

  public ChangeOverflowAtClosedCDGFragment_ViewBinding(ChangeOverflowAtClosedCDGFragment target,
      View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeOverflowAtClosedCDGFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
