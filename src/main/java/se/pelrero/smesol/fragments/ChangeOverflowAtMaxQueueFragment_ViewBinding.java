/*
 * Binds the fragment's settingsListView field to the view with id settings_list_view when
 * constructed, and clears that field on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeOverflowAtMaxQueueFragment_ViewBinding implements Unbinder {
  private ChangeOverflowAtMaxQueueFragment target;

  public ChangeOverflowAtMaxQueueFragment_ViewBinding(ChangeOverflowAtMaxQueueFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeOverflowAtMaxQueueFragment target = this.target;
    // Binding state is cleared once, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
