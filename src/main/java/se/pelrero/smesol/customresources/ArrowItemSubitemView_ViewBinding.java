/*
 * Fills the four view fields of ArrowItemSubitemView by id and clears them on unbind. Each lookup
 * fails with the quoted field name when a view is missing or has the wrong class. unbind may run
 * once; a second call throws IllegalStateException.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ArrowItemSubitemView_ViewBinding implements Unbinder {
  private ArrowItemSubitemView target;

  public ArrowItemSubitemView_ViewBinding(ArrowItemSubitemView target) {
    // Uses the view itself as the root searched for its children.
    this(target, target);
  }

  public ArrowItemSubitemView_ViewBinding(ArrowItemSubitemView target, View source) {
    this.target = target;

    target._iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconView'", ImageView.class);
    target._titleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field '_titleTextView'", TextView.class);
    target._subTextView = Utils.findRequiredViewAsType(source, R.id.subText, "field '_subTextView'", TextView.class);
    // The separator is declared as a plain View, so no class check applies.
    target._separatorView = Utils.findRequiredView(source, R.id.separator, "field '_separatorView'");
  }

  @Override
  public void unbind() {
    ArrowItemSubitemView target = this.target;
    // Reached on a second unbind, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iconView = null;
    target._titleTextView = null;
    target._subTextView = null;
    target._separatorView = null;
  }
}
