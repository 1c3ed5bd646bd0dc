/*
 * Attaches a contact row holder's two text fields to the views with matching ids in a row view,
 * and nulls them again on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ListDialogFragment$ViewHolder_ViewBinding implements Unbinder {
  private ListDialogFragment.ViewHolder target;

  public ListDialogFragment$ViewHolder_ViewBinding(ListDialogFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the message.
    target.numberLabelTextView = Utils.findRequiredViewAsType(source, R.id.numberLabel, "field 'numberLabelTextView'", TextView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ListDialogFragment.ViewHolder target = this.target;
    // A second unbind throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberLabelTextView = null;
    target.numberTextView = null;
  }
}
