/*
 * Binds the fragment's settings list view. The constructor looks up the required view by id and
 * assigns it to the fragment field. unbind clears that field and the target reference, and throws
 * if it is called a second time.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class AllowCallforwardTelephonistFragment_ViewBinding implements Unbinder {
  private AllowCallforwardTelephonistFragment target;

  public AllowCallforwardTelephonistFragment_ViewBinding(AllowCallforwardTelephonistFragment target,
      View source) {
    this.target = target;

    target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AllowCallforwardTelephonistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsListView = null;
  }
}
