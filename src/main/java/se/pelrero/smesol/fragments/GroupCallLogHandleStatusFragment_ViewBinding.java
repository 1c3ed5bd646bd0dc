/*
 * Connects GroupCallLogHandleStatusFragment to its inflated view. The constructor looks up each
 * view by id and assigns it to the matching field of the fragment. Clicks, list item clicks, focus
 * changes and text changes are forwarded to the fragment's handler methods. The views that carry
 * listeners are kept in this object so that unbind can detach the same listeners later. unbind may
 * run only once: it nulls target first, and a second call finds it null and throws.
 */
package se.pelrero.smesol.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;

public class GroupCallLogHandleStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private GroupCallLogHandleStatusFragment target;

  /**
   * Each of these fields is the same view that got a listener, kept only so unbind can remove that
   * listener.
   */
  private View listItemClickView;
  private View inProgressClickView;
  private View handledClickView;
  private View unhandledClickView;
  private View notesEditBoundView;
  private TextWatcher notesEditTextWatcher;
  private View addNoteClickView;

  public GroupCallLogHandleStatusFragment_ViewBinding(final GroupCallLogHandleStatusFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and it uses the description text
    // in the message. castView fails when the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.group_call_log_action_list, "field 'listView' and method 'onCallogItemClicked'");
    target.listView = Utils.castView(view, R.id.group_call_log_action_list, "field 'listView'", ListView.class);
    listItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // All four item-click arguments are passed through unchanged: parent, row view, position
        // and row id.
        target.onCallogItemClicked(p0, p1, p2, p3);
      }
    });
    target.noActionsImage = Utils.findRequiredViewAsType(source, R.id.actions_check, "field 'noActionsImage'", ImageView.class);
    target.noActionsText = Utils.findRequiredViewAsType(source, R.id.no_action_text, "field 'noActionsText'", TextView.class);
    // The inprogress_btn view becomes followUpButton, and its click calls
    // undoFollowUpButtonClicked.
    view = Utils.findRequiredView(source, R.id.inprogress_btn, "field 'followUpButton' and method 'undoFollowUpButtonClicked'");
    target.followUpButton = Utils.castView(view, R.id.inprogress_btn, "field 'followUpButton'", SecondaryButton.class);
    inProgressClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches the
    // fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undoFollowUpButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.handled_btn, "field 'handledButton' and method 'handledButtonClicked'");
    target.handledButton = Utils.castView(view, R.id.handled_btn, "field 'handledButton'", PrimaryButton.class);
    handledClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handledButtonClicked();
      }
    });
    // The unhandled_btn view becomes unhandledButton, but its click calls followUpButtonClicked.
    view = Utils.findRequiredView(source, R.id.unhandled_btn, "field 'unhandledButton' and method 'followUpButtonClicked'");
    target.unhandledButton = Utils.castView(view, R.id.unhandled_btn, "field 'unhandledButton'", PrimaryButton.class);
    unhandledClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUpButtonClicked();
      }
    });
    target.notesWrapper = Utils.findRequiredViewAsType(source, R.id.notes_wrapper, "field 'notesWrapper'", RelativeLayout.class);
    target.buttonsWrapper = Utils.findRequiredViewAsType(source, R.id.handle_status_buttons, "field 'buttonsWrapper'", LinearLayout.class);
    // A single view gets two listeners, one for focus changes and one for text changes.
    // notesEditBoundView keeps it so that both can be removed.
    view = Utils.findRequiredView(source, R.id.notes_edit, "field 'noteEdit', method 'onFocusChanged', and method 'onTextChanged'");
    target.noteEdit = Utils.castView(view, R.id.notes_edit, "field 'noteEdit'", EditTextWithBackEvent.class);
    notesEditBoundView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p1);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks do nothing. The watcher
    // instance is stored because removeTextChangedListener needs that same object.
    notesEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(notesEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.add_note, "field 'addNoteButton' and method 'addNoteButtonClicked'");
    target.addNoteButton = Utils.castView(view, R.id.add_note, "field 'addNoteButton'", Button.class);
    addNoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNoteButtonClicked();
      }
    });
    target.noActionsWrapper = Utils.findRequiredViewAsType(source, R.id.no_actions_wrapper, "field 'noActionsWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupCallLogHandleStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later unbind call fails on the null check
    // above.
    this.target = null;

    // The fragment's view fields are nulled first; after that the listeners are removed from the
    // views kept here.
    target.listView = null;
    target.noActionsImage = null;
    target.noActionsText = null;
    target.followUpButton = null;
    target.handledButton = null;
    target.unhandledButton = null;
    target.notesWrapper = null;
    target.buttonsWrapper = null;
    target.noteEdit = null;
    target.addNoteButton = null;
    target.noActionsWrapper = null;

    ((AdapterView<?>) listItemClickView).setOnItemClickListener(null);
    listItemClickView = null;
    inProgressClickView.setOnClickListener(null);
    inProgressClickView = null;
    handledClickView.setOnClickListener(null);
    handledClickView = null;
    unhandledClickView.setOnClickListener(null);
    unhandledClickView = null;
    // The notes view loses both its focus listener and its text watcher before its reference is
    // dropped.
    notesEditBoundView.setOnFocusChangeListener(null);
    ((TextView) notesEditBoundView).removeTextChangedListener(notesEditTextWatcher);
    notesEditTextWatcher = null;
    notesEditBoundView = null;
    addNoteClickView.setOnClickListener(null);
    addNoteClickView = null;
  }
}
