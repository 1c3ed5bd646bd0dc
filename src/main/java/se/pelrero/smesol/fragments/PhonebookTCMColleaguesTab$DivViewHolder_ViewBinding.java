/*
 * Connects a divider row's holder to its views: the constructor looks up the divider text view in
 * the inflated row and stores it on the holder, and unbind clears it.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PhonebookTCMColleaguesTab$DivViewHolder_ViewBinding implements Unbinder {
  private PhonebookTCMColleaguesTab.DivViewHolder target;

  public PhonebookTCMColleaguesTab$DivViewHolder_ViewBinding(PhonebookTCMColleaguesTab.DivViewHolder target,
      View source) {
    this.target = target;

    target.divText = Utils.findRequiredViewAsType(source, R.id.phonebook_divider_text, "field 'divText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhonebookTCMColleaguesTab.DivViewHolder target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divText = null;
  }
}
