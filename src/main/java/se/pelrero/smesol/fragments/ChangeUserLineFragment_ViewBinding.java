/*
 * Connects the fragment's list view to the inflated layout by id and clears it on unbind. The
 * required lookup throws when the view is absent or is not a ListView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ChangeUserLineFragment_ViewBinding implements Unbinder {
  private ChangeUserLineFragment target;

  public ChangeUserLineFragment_ViewBinding(ChangeUserLineFragment target, View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeUserLineFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
