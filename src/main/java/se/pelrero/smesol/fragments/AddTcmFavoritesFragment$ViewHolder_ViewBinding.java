/*
 * Binds the views of one favorites list row to the fields of an AddTcmFavoritesFragment.ViewHolder
 * and later releases them. The constructor looks up each view by id in the row view and stores it
 * in the holder. A row layout that lacks any of these ids fails at bind time. unbind nulls the
 * same fields and may run only once per binding object.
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

public class AddTcmFavoritesFragment$ViewHolder_ViewBinding implements Unbinder {
  private AddTcmFavoritesFragment.ViewHolder target;

  public AddTcmFavoritesFragment$ViewHolder_ViewBinding(AddTcmFavoritesFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Only the section header is kept as a plain View; the other seven lookups also check the
    // view's class. nameLabel takes the row's overLabel and presenceLabel takes its underLabel, so
    // those ids differ from the field names.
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
    AddTcmFavoritesFragment.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the binding must be dropped after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
