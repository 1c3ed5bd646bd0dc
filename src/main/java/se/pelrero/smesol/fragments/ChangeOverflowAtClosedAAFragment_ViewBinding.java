/*
 * Binds the fragment's list view from the inflated layout and clears it again on unbind. Because
 * the target is dropped after the first unbind, a second call throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeOverflowAtClosedAAFragment_ViewBinding implements Unbinder {
  private ChangeOverflowAtClosedAAFragment target;

  public ChangeOverflowAtClosedAAFragment_ViewBinding(ChangeOverflowAtClosedAAFragment target,
      View source) {
    this.target = target;

    // ButterKnife fails at bind time if the layout has no view with this id.
    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeOverflowAtClosedAAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
