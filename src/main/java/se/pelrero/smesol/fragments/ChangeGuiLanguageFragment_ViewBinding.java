/*
 * Connects the fragment's settingsListView to the settings_list_view ListView in the inflated
 * layout and clears it on unbind. The fragment calls bind in onCreateView and unbind in
 * onDestroyView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeGuiLanguageFragment_ViewBinding implements Unbinder {
  private ChangeGuiLanguageFragment target;

  public ChangeGuiLanguageFragment_ViewBinding(ChangeGuiLanguageFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeGuiLanguageFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
