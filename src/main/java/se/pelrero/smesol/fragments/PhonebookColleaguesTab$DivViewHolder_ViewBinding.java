/*
 * Binds the one divider TextView of a PhonebookColleaguesTab.DivViewHolder by id and nulls it in
 * unbind. Binding throws if source lacks the id or holds a non-TextView there, and a second unbind
 * throws because the stored holder is already cleared.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PhonebookColleaguesTab$DivViewHolder_ViewBinding implements Unbinder {
  private PhonebookColleaguesTab.DivViewHolder target;

  public PhonebookColleaguesTab$DivViewHolder_ViewBinding(PhonebookColleaguesTab.DivViewHolder target,
                                                          View source) {
    this.target = target;

    target.divText = Utils.findRequiredViewAsType(source, R.id.phonebook_divider_text, "field 'divText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhonebookColleaguesTab.DivViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divText = null;
  }
}
