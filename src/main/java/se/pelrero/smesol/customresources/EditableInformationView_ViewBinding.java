/*
 * Wires the three annotated fields of the information view by looking up each id under the source
 * view, failing with an error naming the field if a view is absent. unbind clears those fields and
 * the stored target, and a second call throws IllegalStateException.
 */
package se.pelrero.smesol.customresources;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class EditableInformationView_ViewBinding implements Unbinder {
  private EditableInformationView target;

  public EditableInformationView_ViewBinding(EditableInformationView target) {
    this(target, target);
  }

  public EditableInformationView_ViewBinding(EditableInformationView target, View source) {
    this.target = target;

    target._informationTitleText = Utils.findRequiredViewAsType(source, R.id.view_title, "field '_informationTitleText'", TextView.class);
    target._informationValueText = Utils.findRequiredViewAsType(source, R.id.view_value, "field '_informationValueText'", EditTextWithBackEvent.class);
    target._separator = Utils.findRequiredView(source, R.id.view_separator, "field '_separator'");
  }

  @Override
  public void unbind() {
    // Copying and clearing the target first makes a repeated unbind hit the null check.
    EditableInformationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._informationTitleText = null;
    target._informationValueText = null;
    target._separator = null;
  }
}
