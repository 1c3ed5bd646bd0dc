/*
 * Connects the fragment's settingsListView to the settings_list_view ListView in the inflated
 * layout and clears it again on unbind. The fragment obtains this binding through ButterKnife.bind
 * and releases it in onDestroyView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeConcurrentCallersFragment_ViewBinding implements Unbinder {
  private ChangeConcurrentCallersFragment target;

  public ChangeConcurrentCallersFragment_ViewBinding(ChangeConcurrentCallersFragment target,
      View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeConcurrentCallersFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
