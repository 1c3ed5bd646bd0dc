/*
 * Binds AddFavoritesFragment's three views, the favorites list, the search input and the save
 * button, from one inflated layout, and clears all three on unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;

public class AddFavoritesFragment_ViewBinding implements Unbinder {
  private AddFavoritesFragment target;

  public AddFavoritesFragment_ViewBinding(AddFavoritesFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent or its view has another type, so the
    // layout must hold all three.
    target.favoritesListView = Utils.findRequiredViewAsType(source, R.id.favorites_list, "field 'favoritesListView'", ListView.class);
    // The search field must be an EditTextWithBackEvent, not a plain EditText.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditTextWithBackEvent.class);
    target.saveFavoritesBtn = Utils.findRequiredViewAsType(source, R.id.save_favorites_btn, "field 'saveFavoritesBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddFavoritesFragment target = this.target;
    // A second unbind call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All bound fields are cleared so the fragment keeps no views after unbind.
    target.favoritesListView = null;
    target.searchInput = null;
    target.saveFavoritesBtn = null;
  }
}
