/*
 * Binds the layout and the support button of ConferencingInfoFragment and wires the button to
 * callSupport through a DebouncingOnClickListener, which ignores clicks that follow each other too
 * closely. The button view is kept in its own field, so unbind can still remove the listener after
 * the fragment's fields are cleared. A second unbind throws.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ConferencingInfoFragment_ViewBinding implements Unbinder {
  private ConferencingInfoFragment target;

  /**
   * Kept apart from target.callSupportButton because unbind nulls the fragment field before
   * removing the listener.
   */
  private View callSupportButtonView;

  public ConferencingInfoFragment_ViewBinding(final ConferencingInfoFragment target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.conferencing_info_listview, "field 'linearLayout'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.conferencing_info_support_button, "field 'callSupportButton' and method 'callSupport'");
    target.callSupportButton = Utils.castView(view, R.id.conferencing_info_support_button, "field 'callSupportButton'", Button.class);
    callSupportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSupport();
      }
    });
  }

  @Override
  public void unbind() {
    ConferencingInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.callSupportButton = null;

    callSupportButtonView.setOnClickListener(null);
    callSupportButtonView = null;
  }
}
