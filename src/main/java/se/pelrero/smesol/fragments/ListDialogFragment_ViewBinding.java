/*
 * Attaches the dialog's list view and info text field to the views with matching ids, and nulls
 * both on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ListDialogFragment_ViewBinding implements Unbinder {
  private ListDialogFragment target;

  public ListDialogFragment_ViewBinding(ListDialogFragment target, View source) {
    this.target = target;

    // Throws if either id is absent or has the wrong view type, so the dialog layout needs both.
    target.simpleListView = Utils.findRequiredViewAsType(source, R.id.simple_list, "field 'simpleListView'", ListView.class);
    target.extraInfoTextView = Utils.findRequiredViewAsType(source, R.id.extra_info_text, "field 'extraInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDialogFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleListView = null;
    target.extraInfoTextView = null;
  }
}
