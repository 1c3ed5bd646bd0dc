/*
 * Binds a FederationHolderFragment.DivViewHolder to a divider row. The constructor stores the
 * row's required divider text view in divText, and unbind() clears it again, throwing
 * IllegalStateException if it is called a second time.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class FederationHolderFragment$DivViewHolder_ViewBinding implements Unbinder {
  private FederationHolderFragment.DivViewHolder target;

  public FederationHolderFragment$DivViewHolder_ViewBinding(FederationHolderFragment.DivViewHolder target,
      View source) {
    this.target = target;

    target.divText = Utils.findRequiredViewAsType(source, R.id.phonebook_divider_text, "field 'divText'", TextView.class);
  }

  @Override
  public void unbind() {
    FederationHolderFragment.DivViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divText = null;
  }
}
