/*
 * Connects the fragment's list view and priority-frame container to views in the inflated layout
 * by id and clears both fields on unbind. The required lookups throw when a view is missing or has
 * another type, so the layout must contain both ids.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeQueueAlgorithmFragment_ViewBinding implements Unbinder {
  private ChangeQueueAlgorithmFragment target;

  public ChangeQueueAlgorithmFragment_ViewBinding(ChangeQueueAlgorithmFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
    target.sortAgentsPrioFrame = Utils.findRequiredViewAsType(source, R.id.child_fragment_container, "field 'sortAgentsPrioFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChangeQueueAlgorithmFragment target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
    target.sortAgentsPrioFrame = null;
  }
}
