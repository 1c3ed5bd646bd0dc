/*
 * Connects the fragment's settingsListView to the settings_list_view ListView and clears it on
 * unbind. Bind runs in onCreateView, and unbind runs in onDestroyView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeNamePresentationFragment_ViewBinding implements Unbinder {
  private ChangeNamePresentationFragment target;

  public ChangeNamePresentationFragment_ViewBinding(ChangeNamePresentationFragment target,
      View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeNamePresentationFragment target = this.target;
    // target is nulled on the first unbind, so any later unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
