/*
 * Binds the PhonebookFavoritesTab views: a ListView, a LinearLayout bound as favoritesButtonsView,
 * a RelativeLayout bound as noFavoritesView with its own button, and add and delete buttons. Every
 * field is set in the constructor from source and nulled in unbind, which may be called only once.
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

public class PhonebookFavoritesTab_ViewBinding implements Unbinder {
  private PhonebookFavoritesTab target;

  public PhonebookFavoritesTab_ViewBinding(PhonebookFavoritesTab target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.phonebook_tab_listView, "field 'listView'", ListView.class);
    target.favoritesButtonsView = Utils.findRequiredViewAsType(source, R.id.favorite_buttons_view, "field 'favoritesButtonsView'", LinearLayout.class);
    // noFavoritesView and noFavoritesButton map to add_favorites and add_favorites_btn, while
    // addFavorites maps to add_favorites_btn_green; these ids differ only by suffix, so swapping
    // them binds the wrong button or fails the RelativeLayout cast.
    target.noFavoritesView = Utils.findRequiredViewAsType(source, R.id.add_favorites, "field 'noFavoritesView'", RelativeLayout.class);
    target.noFavoritesButton = Utils.findRequiredViewAsType(source, R.id.add_favorites_btn, "field 'noFavoritesButton'", Button.class);
    target.addFavorites = Utils.findRequiredViewAsType(source, R.id.add_favorites_btn_green, "field 'addFavorites'", Button.class);
    target.deleteFavorites = Utils.findRequiredViewAsType(source, R.id.delete_favorites_btn_clay, "field 'deleteFavorites'", Button.class);
  }

  @Override
  public void unbind() {
    PhonebookFavoritesTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.favoritesButtonsView = null;
    target.noFavoritesView = null;
    target.noFavoritesButton = null;
    target.addFavorites = null;
    target.deleteFavorites = null;
  }
}
