/*
 * Connects an AAMenuChoiceOverviewFragment to its inflated layout. The constructor stores six
 * views in the fragment's fields and attaches debounced click handlers to four views, two of which
 * are also among those fields. unbind undoes both steps. The constructor needs the inflated layout
 * as source, and unbind may run only once; after it, the fragment's view fields are null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PlayCheckPromptItem;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SettingsListItemView;

public class AAMenuChoiceOverviewFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null target marks the binding as already released.
   */
  private AAMenuChoiceOverviewFragment target;

  /**
   * Each view that received a click handler is kept in one of these fields only so that unbind can
   * detach the handler.
   */
  private View view2131297177;

  private View view2131297343;

  private View view2131297313;

  private View view2131296983;

  public AAMenuChoiceOverviewFragment_ViewBinding(final AAMenuChoiceOverviewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error message.
    target.menuChoiceList = Utils.findRequiredViewAsType(source, R.id.menu_choice_list, "field 'menuChoiceList'", LinearLayout.class);
    // One lookup serves both the noUserChoice field and the click handler, and the cast into the
    // field is done separately.
    view = Utils.findRequiredView(source, R.id.on_no_choice, "field 'noUserChoice' and method 'onNoChoiceClicked'");
    target.noUserChoice = Utils.castView(view, R.id.on_no_choice, "field 'noUserChoice'", SettingsListItemView.class);
    view2131297177 = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
    // handled, so a quick double tap calls onNoChoiceClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoChoiceClicked();
      }
    });
    target.selectedGreeting = Utils.findRequiredViewAsType(source, R.id.selected_prompt, "field 'selectedGreeting'", PlayCheckPromptItem.class);
    target.unsavedChangesWarning = Utils.findRequiredViewAsType(source, R.id.unsaved_changes_warning, "field 'unsavedChangesWarning'", RelativeLayout.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warningTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", PrimaryButton.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The save handler passes the clicked view on; the other three handlers call methods that
        // take no arguments.
        target.saveButtonClicked(p0);
      }
    });
    // record_new and list_recorded_prompts only receive click handlers; no fragment field holds
    // them.
    view = Utils.findRequiredView(source, R.id.record_new, "method 'recordNewPrompt'");
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordNewPrompt();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_recorded_prompts, "method 'showListRecordedPrompts'");
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showListRecordedPrompts();
      }
    });
  }

  @Override
  public void unbind() {
    AAMenuChoiceOverviewFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they stop pointing at the old layout once it is gone.
    target.menuChoiceList = null;
    target.noUserChoice = null;
    target.selectedGreeting = null;
    target.unsavedChangesWarning = null;
    target.warningTextView = null;
    target.saveButton = null;

    // Handlers are removed before the references are dropped, so the views can no longer call back
    // into the fragment.
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
  }
}
