/*
 * Fills SeparatorItemView's two separator fields by looking up their ids in a source view, and
 * clears them again on unbind. Utils.findRequiredView throws when an id is missing, naming the
 * field in its message.
 */
package se.pelrero.smesol.customresources;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class SeparatorItemView_ViewBinding implements Unbinder {
  private SeparatorItemView target;

  public SeparatorItemView_ViewBinding(SeparatorItemView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public SeparatorItemView_ViewBinding(SeparatorItemView target, View source) {
    this.target = target;

    target._topSeparatorView = Utils.findRequiredView(source, R.id.top_separator, "field '_topSeparatorView'");
    target._bottomSeparatorView = Utils.findRequiredView(source, R.id.bottom_separator, "field '_bottomSeparatorView'");
  }

  @Override
  public void unbind() {
    SeparatorItemView target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._topSeparatorView = null;
    target._bottomSeparatorView = null;
  }
}
