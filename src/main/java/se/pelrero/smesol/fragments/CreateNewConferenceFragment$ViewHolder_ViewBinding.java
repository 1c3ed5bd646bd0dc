/*
 * Binds a participant row's text and image views into a ViewHolder by resource id, and clears them
 * again on unbind. The lookups run in the constructor, so the source view must already contain
 * both ids.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CreateNewConferenceFragment$ViewHolder_ViewBinding implements Unbinder {
  private CreateNewConferenceFragment.ViewHolder target;

  public CreateNewConferenceFragment$ViewHolder_ViewBinding(CreateNewConferenceFragment.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.conferencing_item_text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.conferencing_item_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateNewConferenceFragment.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls the target
    // reference just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
