/*
 * Wires the four child views of a SwitchItemView to its fields by id and clears them again on
 * unbind. Each lookup must find a view of the right type, or construction fails with an error
 * naming the field. unbind may run only once.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class SwitchItemView_ViewBinding implements Unbinder {
  private SwitchItemView target;

  public SwitchItemView_ViewBinding(SwitchItemView target) {
    this(target, target);
  }

  public SwitchItemView_ViewBinding(SwitchItemView target, View source) {
    this.target = target;

    target._iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconView'", ImageView.class);
    target._titleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field '_titleTextView'", TextView.class);
    target._switch = Utils.findRequiredViewAsType(source, R.id.smesolSwitch, "field '_switch'", SwitchCompat.class);
    // The separator is stored as a plain View, so its type is not checked.
    target._separatorView = Utils.findRequiredView(source, R.id.separator, "field '_separatorView'");
  }

  @Override
  public void unbind() {
    SwitchItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call throws instead of clearing them
    // again.
    this.target = null;

    target._iconView = null;
    target._titleTextView = null;
    target._switch = null;
    target._separatorView = null;
  }
}
