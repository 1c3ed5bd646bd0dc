/*
 * Binds a RecordedPromptsFragment's header text view and prompt list to the views in its inflated
 * layout, and nulls both fields again on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class RecordedPromptsFragment_ViewBinding implements Unbinder {
  private RecordedPromptsFragment target;

  public RecordedPromptsFragment_ViewBinding(RecordedPromptsFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists or it has another type; the quoted field
    // name appears in that error.
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'listHeader'", TextView.class);
    target.promptList = Utils.findRequiredViewAsType(source, R.id.promptList, "field 'promptList'", ListView.class);
  }

  @Override
  public void unbind() {
    RecordedPromptsFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHeader = null;
    target.promptList = null;
  }
}
