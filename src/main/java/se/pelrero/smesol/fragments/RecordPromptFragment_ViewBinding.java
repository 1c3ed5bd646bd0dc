/*
 * Binds the views of a record-prompt layout to fields of a RecordPromptFragment and routes clicks
 * on three of them to its methods. The constructor looks up each view by id from the given root
 * and assigns it to the fragment. It also attaches click listeners that call back into the
 * fragment. unbind reverses this by nulling the fragment's view fields and detaching those
 * listeners. It may run only once per binding.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.TimerTextView;

public class RecordPromptFragment_ViewBinding implements Unbinder {
  private RecordPromptFragment target;

  /**
   * Each of these three fields keeps a clicked view after binding, so that unbind can remove its
   * listener without looking the view up again.
   */
  private View view7f090107;

  private View view7f090421;

  private View view7f090565;

  public RecordPromptFragment_ViewBinding(final RecordPromptFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type;
    // the quoted text names the field in that error.
    target.menuConfigHelpText = Utils.findRequiredViewAsType(source, R.id.current_menu_config_text, "field 'menuConfigHelpText'", TextView.class);
    target.recordPlayPause = Utils.findRequiredViewAsType(source, R.id.rec_play_pause, "field 'recordPlayPause'", ImageView.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerText'", TimerTextView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'actionTitle'", TextView.class);
    target.promptTitle = Utils.findRequiredViewAsType(source, R.id.prompt_name, "field 'promptTitle'", TextView.class);
    // The view is fetched untyped first because it serves both a field and a click method; the raw
    // reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.change_prompt_name, "field 'changePromptTitle' and method 'changePromptName'");
    target.changePromptTitle = Utils.castView(view, R.id.change_prompt_name, "field 'changePromptTitle'", TextView.class);
    view7f090107 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap should not start
    // changePromptName twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePromptName();
      }
    });
    target.bottomButtonWrapper = Utils.findRequiredViewAsType(source, R.id.bottom_button_wrapper, "field 'bottomButtonWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_prompt, "field 'uploadPromptButton' and method 'usePrompt'");
    target.uploadPromptButton = Utils.castView(view, R.id.upload_prompt, "field 'uploadPromptButton'", PrimaryButton.class);
    view7f090565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usePrompt();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_new, "field 'recordNewButton' and method 'recordNewButtonClicked'");
    target.recordNewButton = Utils.castView(view, R.id.record_new, "field 'recordNewButton'", SecondaryButton.class);
    view7f090421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordNewButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordPromptFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind call fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuConfigHelpText = null;
    target.recordPlayPause = null;
    target.timerText = null;
    target.actionTitle = null;
    target.promptTitle = null;
    target.changePromptTitle = null;
    target.bottomButtonWrapper = null;
    target.uploadPromptButton = null;
    target.recordNewButton = null;

    // The anonymous listeners capture the fragment, so clearing them keeps the views from holding
    // it after unbinding.
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f090565.setOnClickListener(null);
    view7f090565 = null;
    view7f090421.setOnClickListener(null);
    view7f090421 = null;
  }
}
