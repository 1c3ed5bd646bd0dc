/*
 * Edits the opening hours object that is passed in the arguments. onCreateView binds the views,
 * reads the id, type, weekday and object into shared fields, then calls initView. setAction
 * records the closed, all-day or between choice on the object as its temp action and calls
 * updateView. updateView sets what is visible, hides every picker and runs validate, which enables
 * Save. applyHours copies the choice and the picker times into the object, and saving broadcasts
 * it and closes the screen. ScheduleExceptionsFragment overrides initView, hasLunch, getPickers,
 * isValid and applyHours, so this call order has to hold for both screens.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.CheckmarkItemView;
import se.pelrero.smesol.customresources.CustomListView;
import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.RobotoTextViewLight;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.SwitchItemView;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLOpeningHours.TempAction;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.ScheduleUtil;

/**
 * Opening hours of one weekday: closed, open all day or open between two times, with its breaks.
 * The breaks are edited on ScheduleAddBreakFragment, which works on the same opening hours object,
 * with the hours picked here applied to it first.
 */
public class ScheduleOpeningHoursFragment extends ScheduleBaseFragment {

    /** ScheduleAddBreakFragment's position for a new break. */
    private static final int NEW_BREAK = 98989898;

    PromptHeader promptHeader;
    CheckmarkItemView closedItemView;
    CheckmarkItemView openAllDayItemView;
    CheckmarkItemView openBetweenItemView;
    LabelValueItemView openFromValueItemView;
    LabelValueItemView openToValueItemView;
    TimePicker openFromTimePicker;
    TimePicker openToTimePicker;
    TimePicker lunchFromTimePicker;
    TimePicker lunchToTimePicker;
    PrimaryButton saveButton;
    SecondaryButton cancelButton;
    SwitchItemView lunchSwitchItemView;
    LabelValueItemView lunchToValueItemView;
    LabelValueItemView lunchFromValueItemView;
    TextView addBreaksLabel;
    RelativeLayout addBreaks;
    CustomListView breakScheduleList;
    RobotoTextViewLight footerText;

    /**
     * Kept from bind so onDestroyView can release the view references.
     */
    private Unbinder unbinder;

    /**
     * The four argument keys are the ones onCreateView reads back.
     */
    public static ScheduleOpeningHoursFragment newInstance(String id, SMFnrType type, SMESOLWeekday weekday, SMESOLOpeningHours openingHours) {
        ScheduleOpeningHoursFragment fragment = new ScheduleOpeningHoursFragment();
        Bundle args = new Bundle();
        args.putString("ID_EXTRA", id);
        args.putSerializable("FNR_TYPE_EXTRA", type);
        args.putSerializable("WEEKDAY_EXTRA", weekday);
        args.putSerializable("OPENING_HOURS_EXTRA", openingHours);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.schedule_set_fragment, container, false);
        // Views must be bound and the arguments read before initView, since it uses both the views
        // and openingHours.
        unbinder = ButterKnife.bind(this, v);
        groupId = getArguments().getString("ID_EXTRA");
        fnrType = (SMFnrType) getArguments().getSerializable("FNR_TYPE_EXTRA");
        weekday = (SMESOLWeekday) getArguments().getSerializable("WEEKDAY_EXTRA");
        openingHours = (SMESOLOpeningHours) getArguments().getSerializable("OPENING_HOURS_EXTRA");
        initSchedulePromtHeader(promptHeader);
        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields after the view is destroyed; the binding is
        // recreated on the next onCreateView.
        unbinder.unbind();
    }

    /** Shows the weekday's hours; the exception screen overrides it for its own views. */
    protected void initView(View v) {
        // These views belong to the exception screen only and are hidden for a weekday.
        for (int exceptionView : new int[]{R.id.scheduleName, R.id.startDate, R.id.datePickerStart, R.id.endDate, R.id.datePickerEnd,
                R.id.checkMarkSeparator, R.id.selected_prompt_arrow_view, R.id.prompt_record_arrow_view, R.id.removeException}) {
            v.findViewById(exceptionView).setVisibility(View.GONE);
        }
        footerText.setText(fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP ? R.string.schedule_weekly_set_info_cdg : R.string.schedule_weekly_set_info_aa);
        // The list shows getCombinedBreakList as it is when the view is created. A row tap passes
        // its position to the break screen.
        breakScheduleList.setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, openingHours.getCombinedBreakList()));
        breakScheduleList.setOnItemClickListener((parent, row, position, id) -> showAddBreak(position));
        // New breaks are requested with the NEW_BREAK position instead of a row position.
        addBreaks.setOnClickListener(view -> showAddBreak(NEW_BREAK));
        initTimes(openingHours.getOpenStart(), openingHours.getOpenEnd(), null, null);
        // A stored temp action wins. Otherwise, a whole-day-closed day or one with no open start
        // is CLOSED, whole-day open is OPENALLDAY, and anything else is OPENBETWEEN. For example,
        // openStart "08:00" with neither flag set gives OPENBETWEEN.
        setAction(openingHours.getTempAction() != null ? openingHours.getTempAction()
                : openingHours.isClosedWholeDay() || openingHours.getOpenStart() == null ? TempAction.CLOSED
                : openingHours.isOpenWholeDay() ? TempAction.OPENALLDAY : TempAction.OPENBETWEEN);
    }

    /** The break screen gets, and this screen shows again after it, the hours picked here. */
    private void showAddBreak(int position) {
        // applyHours also sets changesDone on the shared object before it is handed to the break
        // screen.
        applyHours();
        smesolActionListener.showAddBreakEvent(openingHours, position, weekday);
    }

    protected void initTimes(String openStart, String openEnd, String lunchStart, String lunchEnd) {
        // A null time falls back to the default shown beside it, for example 08:00 for the opening
        // time.
        initTime(openFromTimePicker, openFromValueItemView, openStart, "08:00");
        initTime(openToTimePicker, openToValueItemView, openEnd, "17:00");
        initTime(lunchFromTimePicker, lunchFromValueItemView, lunchStart, "12:00");
        initTime(lunchToTimePicker, lunchToValueItemView, lunchEnd, "13:00");
        // The lunch switch is on only when a lunch start was given.
        lunchSwitchItemView.setChecked(lunchStart != null);
        // The listener is attached after setChecked, so the initial value does not trigger
        // updateView; setAction calls updateView later.
        lunchSwitchItemView.setOnCheckedChangeListener((button, checked) -> updateView());
    }

    private void initTime(TimePicker picker, LabelValueItemView label, String time, String fallback) {
        // Expects "H:M". For example, " 9: 05" gives hour 9 and minute 5 after trimming; text
        // without ':' or with a non-number throws during parsing.
        String[] hourMinute = (time != null ? time : fallback).split(":");
        picker.setIs24HourView(true);
        picker.setHour(Integer.parseInt(hourMinute[0].trim()));
        picker.setMinute(Integer.parseInt(hourMinute[1].trim()));
        label.setValueText(getTime(picker));
        // The listener is set after the initial hour and minute, so those values neither relabel
        // nor validate.
        picker.setOnTimeChangedListener((view, hour, minute) -> {
            label.setValueText(getTime(picker));
            validate();
        });
    }

    protected static String getTime(TimePicker picker) {
        // Zero-padded 24-hour form, for example 9:5 gives "09:05". Locale.ROOT keeps the digits
        // ASCII whatever the device locale.
        return String.format(Locale.ROOT, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    protected void setAction(TempAction action) {
        // The choice is stored on the object, so updateView, validate and applyHours all read it
        // from there rather than from the checkmarks.
        openingHours.setTempAction(action);
        closedItemView.setChecked(appState, action == TempAction.CLOSED);
        openAllDayItemView.setChecked(appState, action == TempAction.OPENALLDAY);
        openBetweenItemView.setChecked(appState, action == TempAction.OPENBETWEEN);
        updateView();
    }

    /** A weekday has breaks; an exception has a lunch instead. */
    protected boolean hasLunch() {
        return false;
    }

    protected void updateView() {
        TempAction action = openingHours.getTempAction();
        boolean open = action != TempAction.CLOSED;
        // The open-from and open-to rows appear only for OPENBETWEEN.
        int between = action == TempAction.OPENBETWEEN ? View.VISIBLE : View.GONE;
        openFromValueItemView.setVisibility(between);
        openToValueItemView.setVisibility(between);
        // The lunch rows need an open day on a screen with lunch, plus the switch on; the breaks
        // rows need an open day on a screen without lunch.
        lunchSwitchItemView.setVisibility(open && hasLunch() ? View.VISIBLE : View.GONE);
        int lunch = open && hasLunch() && lunchSwitchItemView.isChecked() ? View.VISIBLE : View.GONE;
        lunchFromValueItemView.setVisibility(lunch);
        lunchToValueItemView.setVisibility(lunch);
        addBreaks.setVisibility(open && !hasLunch() ? View.VISIBLE : View.GONE);
        breakScheduleList.setVisibility(addBreaks.getVisibility());
        // Pickers are hidden whenever the layout changes. validate runs last because it reads the
        // lunch rows' visibility that was just set.
        showPicker(null);
        validate();
    }

    protected View[] getPickers() {
        // Subclasses index this array 0 to 3, so the order is fixed: open from, open to, lunch
        // from, lunch to.
        return new View[]{openFromTimePicker, openToTimePicker, lunchFromTimePicker, lunchToTimePicker};
    }

    /** Shows the given picker, or hides them all when it is open already or null. */
    protected void showPicker(View picker) {
        // show is computed before everything is hidden. Tapping the row of a picker that is
        // already open therefore closes it rather than reopening it.
        boolean show = picker != null && picker.getVisibility() != View.VISIBLE;
        for (View p : getPickers()) {
            p.setVisibility(View.GONE);
        }
        if (show) {
            picker.setVisibility(View.VISIBLE);
        }
    }

    protected void validate() {
        boolean between = openingHours.getTempAction() == TempAction.OPENBETWEEN;
        // The open range is checked only for OPENBETWEEN, and the lunch range only while the lunch
        // rows are visible; otherwise each counts as valid.
        boolean openValid = !between || ScheduleUtil.isOpeningHoursRangeValid(getTime(openFromTimePicker), getTime(openToTimePicker));
        boolean lunchValid = lunchFromValueItemView.getVisibility() != View.VISIBLE
                || ScheduleUtil.isOpeningHoursRangeValid(getTime(lunchFromTimePicker), getTime(lunchToTimePicker));
        openToValueItemView.setValueInvalid(appState, !openValid);
        lunchToValueItemView.setValueInvalid(appState, !lunchValid);
        // Each failing range marks its "to" row invalid, and Save needs both ranges valid plus the
        // subclass's isValid.
        saveButton.setEnabled(openValid && lunchValid && isValid());
    }

    protected boolean isValid() {
        // A weekday adds no condition of its own.
        return true;
    }

    /** Writes the chosen hours into the opening hours object. */
    protected void applyHours() {
        TempAction action = openingHours.getTempAction();
        openingHours.setClosedWholeDay(action == TempAction.CLOSED);
        openingHours.setOpenWholeDay(action == TempAction.OPENALLDAY);
        // A closed day gets null times and an all-day one gets "00:00" to "23:59". OPENBETWEEN
        // takes the open pickers, for example "08:00" to "17:00".
        openingHours.setOpenStart(action == TempAction.CLOSED ? null : action == TempAction.OPENALLDAY ? "00:00" : getTime(openFromTimePicker));
        openingHours.setOpenEnd(action == TempAction.CLOSED ? null : action == TempAction.OPENALLDAY ? "23:59" : getTime(openToTimePicker));
        // changesDone is set on every call, including calls made before opening the break screen.
        openingHours.setChangesDone(true);
    }

    void setClosedForDay() {
        setAction(TempAction.CLOSED);
    }

    void setOpenAllDay() {
        setAction(TempAction.OPENALLDAY);
    }

    void setOpenBetween() {
        setAction(TempAction.OPENBETWEEN);
    }

    void pickOpenFromTime() {
        showPicker(openFromTimePicker);
    }

    void pickOpenToTime() {
        showPicker(openToTimePicker);
    }

    void pickTimeFrom() {
        showPicker(lunchFromTimePicker);
    }

    void pickTimeTo() {
        showPicker(lunchToTimePicker);
    }

    void saveExceptionalHours() {
        // The object is filled before it is sent; the screen closes right after sending, without
        // waiting for a result.
        applyHours();
        smesolActionListener.startProgress();
        BroadcastHelper.sendSetOpeningHours(appState, groupId, fnrType, openingHours);
        close();
    }

    void cancelExceptionalHours() {
        // applyHours is skipped, so the picked times are not written; the temp action that
        // setAction stored stays on the object.
        close();
    }

    /** Leaves the screen, or closes the ScheduleSetFragment dialog that hosts it. */
    protected void close() {
        // If this fragment sits inside a DialogFragment, that dialog is dismissed; otherwise the
        // parent manager's back stack is popped.
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public String getTextTitle() {
        // The weekday's display name, resolved with AppUtil from weekday and the activity.
        return AppUtil.getStringFromSMESOLWeekday(weekday, getActivity());
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_schedule_set;
    }
}
