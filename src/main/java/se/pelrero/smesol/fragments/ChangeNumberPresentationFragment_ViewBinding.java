/*
 * Connects the fragment's settingsListView to the settings_list_view ListView in the inflated
 * layout and clears it again on unbind. The fragment binds in onCreateView and unbinds in
 * onDestroyView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeNumberPresentationFragment_ViewBinding implements Unbinder {
  private ChangeNumberPresentationFragment target;

  public ChangeNumberPresentationFragment_ViewBinding(ChangeNumberPresentationFragment target,
      View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeNumberPresentationFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws rather than failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
