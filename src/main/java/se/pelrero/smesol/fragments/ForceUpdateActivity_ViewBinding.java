/*
 * Connects ForceUpdateActivity to its layout: it fills contactSupportText and routes clicks on the
 * update button to onUpdateButtonClicked. Unbinding clears the field and detaches the click
 * listener, so the view no longer calls into the activity.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class ForceUpdateActivity_ViewBinding implements Unbinder {
  private ForceUpdateActivity target;

  private View updateNowButtonView;

  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target) {
    // An activity has no separate root view, so lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForceUpdateActivity_ViewBinding(final ForceUpdateActivity target, View source) {
    this.target = target;

    target.contactSupportText = Utils.findRequiredViewAsType(source, R.id.force_update_contact_support_text, "field 'contactSupportText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.update_now_button, "method 'onUpdateButtonClicked'");
    // Kept only so unbind can remove the listener later.
    updateNowButtonView = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession, so one
    // tap starts one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForceUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactSupportText = null;

    // Clearing the listener stops the button from calling back into the activity after unbind.
    updateNowButtonView.setOnClickListener(null);
    updateNowButtonView = null;
  }
}
