/*
 * Edits one exception by reusing the weekday editor it extends. The parent's onCreateView reads
 * the arguments and calls this class's initView. initView copies a stored exception into a fresh
 * SMESOLOpeningHours and keeps its first and last day as UTC-midnight Calendars in periodStartCal
 * and periodEndCal. The inherited pickers, visibility rules and validate run unchanged, while
 * hasLunch, getPickers and isValid add a lunch, the two date pickers, and checks on the name and
 * dates. Saving and recording a prompt run applyHours first; saving and removing send through
 * BroadcastHelper; all three then close the screen.
 */
package se.pelrero.smesol.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.SeparatorItemView;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLOpeningHours.TempAction;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.services.BroadcastHelper;

/**
 * A named exception to the weekly schedule for whole days from a start to an end date: closed,
 * open all day, or open between two times with an optional lunch, with its own prompt.
 * Recording a prompt hands the state to the schedule screen, which opens this screen again with it.
 */
public class ScheduleExceptionsFragment extends ScheduleOpeningHoursFragment {

    /**
     * The same two keys are used as extras in the Intent that recordPrompt sends to the target
     * fragment and as keys newInstance reads back from its savedState.
     */
    private static final String STATE_NAME = "STATE_NAME";
    private static final String STATE_OPENING_HOURS = "STATE_OPENING_HOURS";
    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000. Every period date here is a multiple of it,
     * that is, a UTC midnight.
     */
    private static final long DAY = 86400000L;

    LabelValueItemView startDateItemView;
    LabelValueItemView endDateItemView;
    DatePicker endDatePicker;
    DatePicker startDatePicker;
    EditText scheduleNameEdit;
    SeparatorItemView checkMarkSeparator;
    ArrowItemView selectedPromptItemView;
    ArrowItemView promptRecordItemView;
    MaterialButton removeExceptionButton;

    /**
     * When savedState is given, its opening hours replace the openingHours parameter, and its
     * typed name is added under STATE_NAME. The id, type, name and prompt always come from the
     * parameters.
     */
    public static ScheduleExceptionsFragment newInstance(String id, SMFnrType type, String name, SMESOLOpeningHours openingHours,
                                                         SMESOLPrompt prompt, Intent savedState) {
        ScheduleExceptionsFragment fragment = new ScheduleExceptionsFragment();
        Bundle args = new Bundle();
        args.putString("ID_EXTRA", id);
        args.putSerializable("FNR_TYPE_EXTRA", type);
        args.putString("CUSTOM_SCHEDULE_NAME_EXTRA", name);
        args.putSerializable("PROMPT_OBJECT_EXTRA", prompt);
        args.putSerializable("OPENING_HOURS_EXTRA", savedState != null ? savedState.getSerializableExtra(STATE_OPENING_HOURS) : openingHours);
        if (savedState != null) {
            args.putString(STATE_NAME, savedState.getStringExtra(STATE_NAME));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        // A null original name marks a new exception. Otherwise the name identifies the exception
        // to replace or remove, and it is left out of the duplicate-name check.
        originalScheduleName = getArguments().getString("CUSTOM_SCHEDULE_NAME_EXTRA");
        prompt = (SMESOLPrompt) getArguments().getSerializable("PROMPT_OBJECT_EXTRA");
        // Edits go to a new object, so the schedule screen keeps showing what is stored.
        SMESOLOpeningHours stored = openingHours;
        openingHours = new SMESOLOpeningHours();
        // With a temp action, which an object from recordPrompt always has, "open" means anything
        // but CLOSED; otherwise the stored action type decides. For example, a stored exception
        // with no temp action and action type "CLOSED" is not open, while one with temp action
        // OPENALLDAY is open whatever its action type.
        boolean open = stored != null && (stored.getTempAction() != null ? stored.getTempAction() != TempAction.CLOSED
                : "OPEN".equals(stored.getActionType()));
        long now = System.currentTimeMillis();
        // A new exception starts and ends today. An open exception reads the custom period, and a
        // closed one reads the closed period; applyHours writes both with the same values.
        periodStartCal = getDay(stored == null ? now : open ? stored.getCustomPeriodStartInMilliseconds() : stored.getClosedStartInMilliseconds());
        // The stored end is the first moment after the period, so the last day is the one before.
        periodEndCal = getDay(stored == null ? now : (open ? stored.getCustomPeriodEndInMilliseconds() : stored.getClosedEndInMilliseconds()) - 1);
        initDate(startDatePicker, startDateItemView, periodStartCal);
        initDate(endDatePicker, endDateItemView, periodEndCal);
        // The lunch of an open exception is stored in closedStart/closedEnd. Null arguments make
        // initTimes show 08:00–17:00 and 12:00–13:00 with the lunch switch off.
        initTimes(open ? stored.getOpenStart() : null, open ? stored.getOpenEnd() : null,
                open ? stored.getClosedStart() : null, open ? stored.getClosedEnd() : null);
        // A new exception (stored null) starts as CLOSED. An open stored exception without a temp
        // action becomes OPENALLDAY when flagged open whole day, and OPENBETWEEN otherwise.
        setAction(stored != null && stored.getTempAction() != null ? stored.getTempAction()
                : !open ? TempAction.CLOSED : stored.isOpenWholeDay() ? TempAction.OPENALLDAY : TempAction.OPENBETWEEN);
        // The chosen prompt row appears only when a prompt was passed in, and then shows that
        // prompt's name.
        selectedPromptItemView.setVisibility(prompt != null ? View.VISIBLE : View.GONE);
        if (prompt != null) {
            selectedPromptItemView.setTitleText(prompt.getName());
        }
        footerText.setText(R.string.custom_schedule_info_text);
        removeExceptionButton.setVisibility(originalScheduleName != null ? View.VISIBLE : View.GONE);
        // Remove is offered only when editing an existing exception. The callback passed last
        // starts the progress indicator, sends null opening hours and a null prompt together with
        // the original name, and closes the screen.
        removeExceptionButton.setOnClickListener(view -> smesolActionListener.createAlertDialog(getString(R.string.custom_schedule),
                getString(R.string.schedule_confirm_remove), getString(R.string.no), getString(R.string.yes), null, (dialog, which) -> {
                    smesolActionListener.startProgress();
                    BroadcastHelper.sendSetCustomOpeningHours(appState, groupId, fnrType, null, originalScheduleName, null);
                    close();
                }).show());
        // The name typed before recording a prompt takes precedence. Bundle.getString falls back
        // to the original name when that key is absent or maps to null. onTextChanged re-runs
        // validate whenever the name changes.
        scheduleNameEdit.setText(getArguments().getString(STATE_NAME, originalScheduleName));
    }

    /**
     * Floors the time to the start of its UTC day. For example, 129,600,000 ms (1.5 days) minus
     * 129,600,000 % 86,400,000 = 43,200,000 gives 86,400,000, the midnight that begins the second
     * day.
     */
    private static Calendar getDay(long millis) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(millis - millis % DAY);
        return day;
    }

    /**
     * day is the periodStartCal or periodEndCal object itself, so the picker's listener changes
     * that field in place. set(year, month, day) leaves the hour fields at zero, so the value
     * stays at a UTC midnight.
     */
    private void initDate(DatePicker picker, LabelValueItemView label, Calendar day) {
        label.setValueText(formatPeriodDate(day.getTime()));
        picker.init(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), (view, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            label.setValueText(formatPeriodDate(day.getTime()));
            validate();
        });
    }

    @Override
    protected boolean hasLunch() {
        return true;
    }

    @Override
    protected View[] getPickers() {
        // The first four entries are the parent's time pickers in its order; adding the date
        // pickers lets showPicker hide them too, so only one picker of either kind is ever open.
        View[] timePickers = super.getPickers();
        return new View[]{timePickers[0], timePickers[1], timePickers[2], timePickers[3], startDatePicker, endDatePicker};
    }

    @Override
    protected boolean isValid() {
        // Valid needs a trimmed, non-empty name not used by another exception of the group,
        // compared in lower case, and an end day not before the start day. For example, "Lunch "
        // is refused when another exception is called "lunch"; a start and end on the same day are
        // allowed.
        String name = scheduleNameEdit.getText().toString().trim();
        return !name.isEmpty() && !getOtherNames().contains(name.toLowerCase(Locale.getDefault()))
                && periodStartCal != null && !periodEndCal.before(periodStartCal);
    }

    /** The names of the group's other exceptions, lower case. */
    private List<String> getOtherNames() {
        List<String> names = new ArrayList<>();
        // Call distribution groups read one company map and every other type reads the AA map;
        // both are keyed by groupId.
        List<SMESOLOpeningHours> exceptions = (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP ? appState.getCompany().getCustomOpeningHoursMap()
                : appState.getCompany().getAaCustomOpeningHoursMap()).get(groupId);
        if (exceptions != null) {
            for (SMESOLOpeningHours exception : exceptions) {
                // The exception being edited is skipped by an exact match on its original name.
                // For a new exception, originalScheduleName is null, so every name is kept.
                if (!exception.getName().equals(originalScheduleName)) {
                    names.add(exception.getName().toLowerCase(Locale.getDefault()));
                }
            }
        }
        return names;
    }

    @Override
    protected void applyHours() {
        super.applyHours();
        // super.applyHours must run first: it writes the whole-day flags and open times, and the
        // temp action read here.
        boolean closed = openingHours.getTempAction() == TempAction.CLOSED;
        boolean lunch = !closed && lunchSwitchItemView.isChecked();
        long start = periodStartCal.getTimeInMillis();
        // End is exclusive. For example, start and end day both D gives start D and end D +
        // 86,400,000, the next midnight.
        long end = periodEndCal.getTimeInMillis() + DAY;
        openingHours.setName(scheduleNameEdit.getText().toString().trim());
        openingHours.setType(closed ? "NONE" : "DAILY");
        openingHours.setActionType(closed ? "CLOSED" : "OPEN");
        openingHours.setCustomPeriodStartInMilliseconds(start);
        openingHours.setCustomPeriodEndInMilliseconds(end);
        // The closed period is filled only for a closed exception; an open one stores 0 in both.
        openingHours.setClosedStartInMilliseconds(closed ? start : 0);
        openingHours.setClosedEndInMilliseconds(closed ? end : 0);
        // closedStart/closedEnd carry the lunch times for an open exception with the switch on;
        // initView reads them back from the same fields.
        openingHours.setClosedStart(lunch ? getTime(lunchFromTimePicker) : null);
        openingHours.setClosedEnd(lunch ? getTime(lunchToTimePicker) : null);
    }

    /**
     * showPicker toggles, so a second tap on the start date hides its picker again; opening it
     * also hides every time picker.
     */
    void pickStartDate() {
        showPicker(startDatePicker);
    }

    void pickEndDate() {
        showPicker(endDatePicker);
    }

    void onTextChanged() {
        validate();
    }

    @Override
    void saveExceptionalHours() {
        // The object is filled before it is sent. originalScheduleName, null for a new exception,
        // goes along with the optional prompt id.
        applyHours();
        smesolActionListener.startProgress();
        BroadcastHelper.sendSetCustomOpeningHours(appState, groupId, fnrType, openingHours, originalScheduleName,
                prompt != null ? prompt.getId() : null);
        close();
    }

    void recordPrompt() {
        // The state passed on below is the applied object, not the stored one.
        applyHours();
        Fragment target = getTargetFragment();
        if (target != null) {
            // The target fragment gets the typed name and the applied object under the keys
            // newInstance reads from savedState. Without a target fragment, this state is not
            // passed anywhere.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent()
                    .putExtra(STATE_NAME, openingHours.getName()).putExtra(STATE_OPENING_HOURS, openingHours));
        }
        // The screen is closed before the recorder is requested.
        close();
        // A call distribution group passes groupId and its call center's name in the first id and
        // name arguments. Any other type passes groupId and the auto attendant's name in the last
        // two, with nulls elsewhere.
        SMESOLPromptOwnerEnum owner = SMESOLPromptOwnerEnum.forFnrType(fnrType);
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
            smesolActionListener.showAudioRecordFragment(SMESOLPromptTypeEnum.CUSTOM, owner, groupId, getCallCenter(groupId).getName(appState), null, null);
        } else {
            smesolActionListener.showAudioRecordFragment(SMESOLPromptTypeEnum.CUSTOM, owner, null, null, groupId, getAutoAttendant(groupId).getName(appState));
        }
    }

    @Override
    public int getTitle() {
        return R.string.custom_schedule;
    }

    @Override
    public int getAnalyticsScreenName() {
        // Auto attendants and call distribution groups get their own screen names; any other type
        // uses the general custom schedule name.
        if (SMFnrType.AUTO_ATTENDANT.equals(fnrType)) {
            return R.string.analytics_screen_title_custom_aa_schedule;
        } else if (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(fnrType)) {
            return R.string.analytics_screen_title_custom_cdg_schedule;
        }
        return R.string.analytics_screen_title_custom_schedule;
    }
}
