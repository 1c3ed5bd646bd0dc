/*
 * Connects the regular opening-hours fragment to its layout. The constructor finds each required
 * view in the root and assigns it to the fragment's fields. The closed, open, time and lunch rows,
 * plus save and cancel, get debounced click listeners that call matching fragment methods. Views
 * with listeners are also kept here, so unbind (called once, after construction) can clear the
 * fragment's fields and remove those listeners. It binds the same ids as the exception screen,
 * minus the date, name, separator, prompt and removal views.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.CheckmarkItemView;
import se.pelrero.smesol.customresources.CustomListView;
import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.RobotoTextViewLight;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.SwitchItemView;

/**
 * A non-null target means the bindings are live; unbind sets it to null and refuses to run again
 * afterwards.
 */
public class ScheduleOpeningHoursFragment_ViewBinding implements Unbinder {
  private ScheduleOpeningHoursFragment target;

  /**
   * These keep each view that got a click listener, because unbind nulls the fragment's fields
   * before it detaches listeners and so needs its own references.
   */
  private View closedForDayClickView;
  private View openAllDayClickView;
  private View openBetweenClickView;
  private View openFromClickView;
  private View openToClickView;
  private View lunchToClickView;
  private View lunchFromClickView;
  private View saveClickView;
  private View cancelClickView;

  /**
   * Every lookup is required. If the layout lacks an id, or holds a different view class under it,
   * construction throws with the field and method named in the message.
   */
  public ScheduleOpeningHoursFragment_ViewBinding(final ScheduleOpeningHoursFragment target, View source) {
    this.target = target;

    View view;
    target.promptHeader = Utils.findRequiredViewAsType(source, R.id.promptHeader, "field 'promptHeader'", PromptHeader.class);
    // One lookup serves both the typed field and the stored click view, so the listener is
    // attached to, and later removed from, exactly the view the fragment sees.
    view = Utils.findRequiredView(source, R.id.closedForDay, "field 'closedItemView' and method 'setClosedForDay'");
    target.closedItemView = Utils.castView(view, R.id.closedForDay, "field 'closedItemView'", CheckmarkItemView.class);
    closedForDayClickView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread. A fast double tap therefore calls setClosedForDay once, and
    // the gate is shared with the other rows' listeners.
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
    // The time pickers and the lunch switch are fields only. This binding attaches nothing to
    // them, so unbind just nulls them.
    target.openFromTimePicker = Utils.findRequiredViewAsType(source, R.id.openFromTimePicker, "field 'openFromTimePicker'", TimePicker.class);
    target.openToTimePicker = Utils.findRequiredViewAsType(source, R.id.openToTimePicker, "field 'openToTimePicker'", TimePicker.class);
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
    target.lunchFromTimePicker = Utils.findRequiredViewAsType(source, R.id.lunchFromTimePicker, "field 'lunchFromTimePicker'", TimePicker.class);
    target.lunchToTimePicker = Utils.findRequiredViewAsType(source, R.id.lunchToTimePicker, "field 'lunchToTimePicker'", TimePicker.class);
    // Save calls saveExceptionalHours on this fragment, just as the exception screen does on its
    // own, so that method must exist on both fragment classes for these bindings to compile.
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
    target.addBreaksLabel = Utils.findRequiredViewAsType(source, R.id.addBreaksLabel, "field 'addBreaksLabel'", TextView.class);
    target.addBreaks = Utils.findRequiredViewAsType(source, R.id.addBreaks, "field 'addBreaks'", RelativeLayout.class);
    target.breakScheduleList = Utils.findRequiredViewAsType(source, R.id.schedule_closed_list, "field 'breakScheduleList'", CustomListView.class);
    target.footerText = Utils.findRequiredViewAsType(source, R.id.settings_footer_text, "field 'footerText'", RobotoTextViewLight.class);
  }

  /**
   * Clears the fragment's view fields first, then removes each click listener from the views kept
   * at bind time. This releases the anonymous listeners that capture the fragment.
   */
  @Override
  public void unbind() {
    ScheduleOpeningHoursFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any other step makes the check above throw on a second call, rather
    // than failing on click-view fields that are already null.
    this.target = null;

    target.promptHeader = null;
    target.closedItemView = null;
    target.openAllDayItemView = null;
    target.openBetweenItemView = null;
    target.openFromValueItemView = null;
    target.openToValueItemView = null;
    target.openFromTimePicker = null;
    target.openToTimePicker = null;
    target.lunchSwitchItemView = null;
    target.lunchToValueItemView = null;
    target.lunchFromValueItemView = null;
    target.lunchFromTimePicker = null;
    target.lunchToTimePicker = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.addBreaksLabel = null;
    target.addBreaks = null;
    target.breakScheduleList = null;
    target.footerText = null;

    // Listener removal follows the field clearing and drops the anonymous listeners holding the
    // fragment; each stored view is nulled right after its listener is removed.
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
    lunchToClickView.setOnClickListener(null);
    lunchToClickView = null;
    lunchFromClickView.setOnClickListener(null);
    lunchFromClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
