/*
 * Finds the fragment's conference ListView and overview LinearLayout by id, failing when either is
 * absent or of the wrong type, and sets both fields back to null in unbind. A binding can be
 * unbound only once; a second call throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ConferencingOverviewFragment_ViewBinding implements Unbinder {
  private ConferencingOverviewFragment target;

  public ConferencingOverviewFragment_ViewBinding(ConferencingOverviewFragment target, View source) {
    this.target = target;

    target.conferenceListView = Utils.findRequiredViewAsType(source, R.id.conferencing_overview_listview, "field 'conferenceListView'", ListView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.overview_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConferencingOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conferenceListView = null;
    target.layout = null;
  }
}
