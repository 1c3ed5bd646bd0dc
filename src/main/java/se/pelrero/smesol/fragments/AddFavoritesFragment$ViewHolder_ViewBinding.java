/*
 * Connects a favorites row's ViewHolder to the views in its inflated row layout. The constructor
 * finds each child view by resource id and stores it in the matching holder field. unbind sets
 * those fields back to null. unbind can only run after the constructor, and only once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class AddFavoritesFragment$ViewHolder_ViewBinding implements Unbinder {
  private AddFavoritesFragment.ViewHolder target;

  public AddFavoritesFragment$ViewHolder_ViewBinding(AddFavoritesFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with that id; the
    // typed lookups also check the view's class.
    target.phonebookSectionHeader = Utils.findRequiredView(source, R.id.phonebookSectionHeader, "field 'phonebookSectionHeader'");
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.overLabel, "field 'nameLabel'", TextView.class);
    target.presenceLabel = Utils.findRequiredViewAsType(source, R.id.underLabel, "field 'presenceLabel'", TextView.class);
    target.numberLabel = Utils.findRequiredViewAsType(source, R.id.numberLabel, "field 'numberLabel'", TextView.class);
    target.favoriteCB = Utils.findRequiredViewAsType(source, R.id.addfavorite_toggle, "field 'favoriteCB'", CheckBox.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.crossIcon = Utils.findRequiredViewAsType(source, R.id.deletefavorite_cross, "field 'crossIcon'", ImageView.class);
    target.mainWrapper = Utils.findRequiredViewAsType(source, R.id.phonebook_list_row_wrapper, "field 'mainWrapper'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddFavoritesFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target reference before the fields makes any later unbind call fail at once.
    this.target = null;

    target.phonebookSectionHeader = null;
    target.nameLabel = null;
    target.presenceLabel = null;
    target.numberLabel = null;
    target.favoriteCB = null;
    target.leftIcon = null;
    target.crossIcon = null;
    target.mainWrapper = null;
  }
}
