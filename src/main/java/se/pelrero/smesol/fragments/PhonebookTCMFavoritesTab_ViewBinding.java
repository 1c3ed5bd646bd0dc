/*
 * Attaches the favorites tab's list, its add and delete buttons, and the empty-state view with its
 * button to fields on the tab, found under the given root view, and nulls them again on unbind.
 * Unbind may run only once after construction.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class PhonebookTCMFavoritesTab_ViewBinding implements Unbinder {
  private PhonebookTCMFavoritesTab target;

  public PhonebookTCMFavoritesTab_ViewBinding(PhonebookTCMFavoritesTab target, View source) {
    this.target = target;

    // Each id must exist in the tab's layout with the cast type, or construction throws an
    // exception naming the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.phonebook_tab_listView, "field 'listView'", ListView.class);
    target.favoritesButtonsView = Utils.findRequiredViewAsType(source, R.id.favorite_buttons_view, "field 'favoritesButtonsView'", LinearLayout.class);
    target.noFavoritesView = Utils.findRequiredViewAsType(source, R.id.add_favorites, "field 'noFavoritesView'", RelativeLayout.class);
    target.noFavoritesButton = Utils.findRequiredViewAsType(source, R.id.add_favorites_btn, "field 'noFavoritesButton'", Button.class);
    target.addFavorites = Utils.findRequiredViewAsType(source, R.id.add_favorites_btn_green, "field 'addFavorites'", Button.class);
    target.deleteFavorites = Utils.findRequiredViewAsType(source, R.id.delete_favorites_btn_clay, "field 'deleteFavorites'", Button.class);
  }

  @Override
  public void unbind() {
    PhonebookTCMFavoritesTab target = this.target;
    // A repeated unbind throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The six fields nulled here match the six set in the constructor.
    target.listView = null;
    target.favoritesButtonsView = null;
    target.noFavoritesView = null;
    target.noFavoritesButton = null;
    target.addFavorites = null;
    target.deleteFavorites = null;
  }
}
