/*
 * Wires the exception-schedule fragment's layout into its fields and user actions. The constructor
 * looks up each required view in the given root and stores it on the target fragment. Tappable
 * rows and buttons get a debounced click listener that calls a matching fragment method. The
 * schedule name field gets a text watcher instead. Views that carry a listener are also kept in
 * this object, so that unbind (valid once, after construction) can null the fragment's fields and
 * then detach every listener.
 */
package se.pelrero.smesol.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.customresources.CheckmarkItemView;
import se.pelrero.smesol.customresources.CustomListView;
import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.RobotoTextViewLight;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.SeparatorItemView;
import se.pelrero.smesol.customresources.SwitchItemView;

/**
 * Holds the fragment as target while the bindings are live; a null target marks this binding as
 * already cleared, which unbind checks before doing anything.
 */
public class ScheduleExceptionsFragment_ViewBinding implements Unbinder {
  private ScheduleExceptionsFragment target;

  /**
   * Each of these keeps a view that received a listener. Unbind nulls the fragment's own fields
   * before it detaches listeners, so it needs these separate references to reach the views.
   */
  private View startDateClickView;
  private View endDateClickView;
  /**
   * Kept together with scheduleNameBoundView because a text watcher can only be removed by passing
   * the same instance that was added.
   */
  private TextWatcher scheduleNameTextWatcher;
  private View scheduleNameBoundView;
  private View closedForDayClickView;
  private View openAllDayClickView;
  private View openBetweenClickView;
  private View openFromClickView;
  private View openToClickView;
  private View saveClickView;
  private View cancelClickView;
  private View lunchToClickView;
  private View lunchFromClickView;
  private View promptRecordClickView;

  /**
   * Expects source to be the inflated root that contains every id used below. A missing id, or a
   * view of the wrong class, makes the lookup throw with the field and method named in the
   * message. A layout change that drops or retypes one of these views therefore fails at bind time
   * instead of leaving a null field.
   */
  public ScheduleExceptionsFragment_ViewBinding(final ScheduleExceptionsFragment target, View source) {
    this.target = target;

    View view;
    target.promptHeader = Utils.findRequiredViewAsType(source, R.id.promptHeader, "field 'promptHeader'", PromptHeader.class);
    // Looking the view up once as a plain View and casting it separately lets one reference both
    // fill the typed fragment field and be stored for listener removal.
    view = Utils.findRequiredView(source, R.id.startDate, "field 'startDateItemView' and method 'pickStartDate'");
    target.startDateItemView = Utils.castView(view, R.id.startDate, "field 'startDateItemView'", LabelValueItemView.class);
    startDateClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a quick double tap calls pickStartDate once. In
    // ButterKnife this gate is shared by every such listener, so near-simultaneous taps on two
    // rows also run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDateItemView' and method 'pickEndDate'");
    target.endDateItemView = Utils.castView(view, R.id.endDate, "field 'endDateItemView'", LabelValueItemView.class);
    endDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickEndDate();
      }
    });
    // Both date pickers are bound as fields only, with no listener. Nothing is kept for them here,
    // and unbind only nulls their fields.
    target.endDatePicker = Utils.findRequiredViewAsType(source, R.id.datePickerEnd, "field 'endDatePicker'", DatePicker.class);
    target.startDatePicker = Utils.findRequiredViewAsType(source, R.id.datePickerStart, "field 'startDatePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.scheduleName, "field 'scheduleNameEdit' and method 'onTextChanged'");
    target.scheduleNameEdit = Utils.castView(view, R.id.scheduleName, "field 'scheduleNameEdit'", EditText.class);
    scheduleNameBoundView = view;
    // Only onTextChanged forwards to the fragment, once per edit and without arguments, so the
    // fragment must read the current text from scheduleNameEdit itself; the before and after
    // callbacks do nothing.
    scheduleNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(scheduleNameTextWatcher);
    // Each of the three checkmark rows calls its own setter on the fragment. This binding does not
    // make them mutually exclusive, so any choice between closed, open all day and open between is
    // left to those methods.
    view = Utils.findRequiredView(source, R.id.closedForDay, "field 'closedItemView' and method 'setClosedForDay'");
    target.closedItemView = Utils.castView(view, R.id.closedForDay, "field 'closedItemView'", CheckmarkItemView.class);
    closedForDayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClosedForDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.openAllDay, "field 'openAllDayItemView' and method 'setOpenAllDay'");
    target.openAllDayItemView = Utils.castView(view, R.id.openAllDay, "field 'openAllDayItemView'", CheckmarkItemView.class);
    openAllDayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenAllDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.openBetween, "field 'openBetweenItemView' and method 'setOpenBetween'");
    target.openBetweenItemView = Utils.castView(view, R.id.openBetween, "field 'openBetweenItemView'", CheckmarkItemView.class);
    openBetweenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenBetween();
      }
    });
    view = Utils.findRequiredView(source, R.id.openFrom, "field 'openFromValueItemView' and method 'pickOpenFromTime'");
    target.openFromValueItemView = Utils.castView(view, R.id.openFrom, "field 'openFromValueItemView'", LabelValueItemView.class);
    openFromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickOpenFromTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.openTo, "field 'openToValueItemView' and method 'pickOpenToTime'");
    target.openToValueItemView = Utils.castView(view, R.id.openTo, "field 'openToValueItemView'", LabelValueItemView.class);
    openToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickOpenToTime();
      }
    });
    // These four time pickers get no listener from this binding; their values reach the fragment
    // only through its own reads of these fields.
    target.openFromTimePicker = Utils.findRequiredViewAsType(source, R.id.openFromTimePicker, "field 'openFromTimePicker'", TimePicker.class);
    target.openToTimePicker = Utils.findRequiredViewAsType(source, R.id.openToTimePicker, "field 'openToTimePicker'", TimePicker.class);
    target.lunchFromTimePicker = Utils.findRequiredViewAsType(source, R.id.lunchFromTimePicker, "field 'lunchFromTimePicker'", TimePicker.class);
    target.lunchToTimePicker = Utils.findRequiredViewAsType(source, R.id.lunchToTimePicker, "field 'lunchToTimePicker'", TimePicker.class);
    // Save and cancel are debounced like the other rows, so repeated taps on save before the
    // re-enable step run saveExceptionalHours once.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveExceptionalHours'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", PrimaryButton.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveExceptionalHours();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'cancelExceptionalHours'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", SecondaryButton.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelExceptionalHours();
      }
    });
    // The lunch switch is bound without a click listener. Unlike the lunch from and to rows bound
    // next, toggling it triggers nothing through this class.
    target.lunchSwitchItemView = Utils.findRequiredViewAsType(source, R.id.lunchSwitchItem, "field 'lunchSwitchItemView'", SwitchItemView.class);
    view = Utils.findRequiredView(source, R.id.lunchTo, "field 'lunchToValueItemView' and method 'pickTimeTo'");
    target.lunchToValueItemView = Utils.castView(view, R.id.lunchTo, "field 'lunchToValueItemView'", LabelValueItemView.class);
    lunchToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTimeTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lunchFrom, "field 'lunchFromValueItemView' and method 'pickTimeFrom'");
    target.lunchFromValueItemView = Utils.castView(view, R.id.lunchFrom, "field 'lunchFromValueItemView'", LabelValueItemView.class);
    lunchFromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTimeFrom();
      }
    });
    target.checkMarkSeparator = Utils.findRequiredViewAsType(source, R.id.checkMarkSeparator, "field 'checkMarkSeparator'", SeparatorItemView.class);
    // selectedPromptItemView is a field only, while the record row bound next calls recordPrompt
    // when tapped.
    target.selectedPromptItemView = Utils.findRequiredViewAsType(source, R.id.selected_prompt_arrow_view, "field 'selectedPromptItemView'", ArrowItemView.class);
    view = Utils.findRequiredView(source, R.id.prompt_record_arrow_view, "field 'promptRecordItemView' and method 'recordPrompt'");
    target.promptRecordItemView = Utils.castView(view, R.id.prompt_record_arrow_view, "field 'promptRecordItemView'", ArrowItemView.class);
    promptRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordPrompt();
      }
    });
    // removeExceptionButton gets no listener from this binding, so any action for it has to be
    // attached by the fragment.
    target.removeExceptionButton = Utils.findRequiredViewAsType(source, R.id.removeException, "field 'removeExceptionButton'", MaterialButton.class);
    target.addBreaksLabel = Utils.findRequiredViewAsType(source, R.id.addBreaksLabel, "field 'addBreaksLabel'", TextView.class);
    target.addBreaks = Utils.findRequiredViewAsType(source, R.id.addBreaks, "field 'addBreaks'", RelativeLayout.class);
    target.breakScheduleList = Utils.findRequiredViewAsType(source, R.id.schedule_closed_list, "field 'breakScheduleList'", CustomListView.class);
    target.footerText = Utils.findRequiredViewAsType(source, R.id.settings_footer_text, "field 'footerText'", RobotoTextViewLight.class);
  }

  /**
   * Nulls the fragment's view fields, then detaches every listener added in the constructor,
   * dropping the anonymous listeners that hold the fragment. The check on target makes a second
   * call throw at once, instead of failing later on the already-nulled click-view fields.
   */
  @Override
  public void unbind() {
    ScheduleExceptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what lets the check above detect a repeated call.
    this.target = null;

    target.promptHeader = null;
    target.startDateItemView = null;
    target.endDateItemView = null;
    target.endDatePicker = null;
    target.startDatePicker = null;
    target.scheduleNameEdit = null;
    target.closedItemView = null;
    target.openAllDayItemView = null;
    target.openBetweenItemView = null;
    target.openFromValueItemView = null;
    target.openToValueItemView = null;
    target.openFromTimePicker = null;
    target.openToTimePicker = null;
    target.lunchFromTimePicker = null;
    target.lunchToTimePicker = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.lunchSwitchItemView = null;
    target.lunchToValueItemView = null;
    target.lunchFromValueItemView = null;
    target.checkMarkSeparator = null;
    target.selectedPromptItemView = null;
    target.promptRecordItemView = null;
    target.removeExceptionButton = null;
    target.addBreaksLabel = null;
    target.addBreaks = null;
    target.breakScheduleList = null;
    target.footerText = null;

    // Setting the click listener to null removes the debounced listener, so the view no longer
    // references the fragment through it. The field is then nulled so this binding drops the view
    // as well.
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    endDateClickView.setOnClickListener(null);
    endDateClickView = null;
    ((TextView) scheduleNameBoundView).removeTextChangedListener(scheduleNameTextWatcher);
    // The stored watcher was removed from its view just above; only now are the watcher and its
    // view released, since nulling them first would leave no handle to remove it with.
    scheduleNameTextWatcher = null;
    scheduleNameBoundView = null;
    closedForDayClickView.setOnClickListener(null);
    closedForDayClickView = null;
    openAllDayClickView.setOnClickListener(null);
    openAllDayClickView = null;
    openBetweenClickView.setOnClickListener(null);
    openBetweenClickView = null;
    openFromClickView.setOnClickListener(null);
    openFromClickView = null;
    openToClickView.setOnClickListener(null);
    openToClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    lunchToClickView.setOnClickListener(null);
    lunchToClickView = null;
    lunchFromClickView.setOnClickListener(null);
    lunchFromClickView = null;
    promptRecordClickView.setOnClickListener(null);
    promptRecordClickView = null;
  }
}
