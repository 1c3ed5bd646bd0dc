/*
 * Lets the user choose how long a presence state such as meeting, lunch or sick should last, then
 * broadcasts that choice with BroadcastHelper.sendSetPresenceIntent. onCreateView reads either the
 * presence type or a meeting end time from the arguments and looks up that type's timing rules in
 * PRESENCE_RULES_MAP. It also fills the activity-diversion label, sometimes after an asynchronous
 * user search, and sets up the switches. populateView then works out three preset end times from
 * the rounded current time and stores each one as a Calendar tag on its view. The fourth time
 * view, and onResume when a meeting end time was passed, open a picker dialog whose listeners keep
 * the chosen time between five minutes from now and the longest allowed presence. endTime carries
 * the meeting end time across these steps and goes back to ENDTIME_DEFAULT once the dialog is
 * confirmed or cancelled.
 */
package se.pelrero.smesol.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

/**
 * The host activity must implement SMESOLActionListener; every handler here uses it for progress,
 * analytics and app state.
 */
public class PresenceSetFragment extends SMESOLFragment {

    /**
     * Timing rules for one presence type: whether presets start on the next working day at 08:00,
     * the step between presets, whether the third preset becomes a rest-of-the-day entry, and
     * whether the custom picker also shows a date.
     */
    static class PresenceRulesHolder {

        private boolean startFromNextDay;
        /**
         * Minutes added between the first, second and third preset; incrementCalendar skips
         * weekends only for steps above 180 minutes.
         */
        private int iterationPeriodMinutes;
        /**
         * When true, populateView labels the third preset as rest of the day and moves its time to
         * 08:00 on the next working day.
         */
        private boolean restOfTheDayOption;
        /**
         * Decides whether showTimePicker shows the date picker and clamps date changes; it also
         * makes getPickerDate read the date picker.
         */
        private boolean showDateAndTimePicker;

        public PresenceRulesHolder(boolean startFromNextDay, int iterationPeriodMinutes, boolean restOfTheDayOption, boolean showDateAndTimePicker) {
            this.startFromNextDay = startFromNextDay;
            this.iterationPeriodMinutes = iterationPeriodMinutes;
            this.restOfTheDayOption = restOfTheDayOption;
            this.showDateAndTimePicker = showDateAndTimePicker;
        }

        public boolean isShowDateAndTimePicker() {
            return showDateAndTimePicker;
        }

        public void setShowDateAndTimePicker(boolean showDateAndTimePicker) {
            this.showDateAndTimePicker = showDateAndTimePicker;
        }

        public boolean isStartFromNextDay() {
            return startFromNextDay;
        }

        public int getIterationPeriodMinutes() {
            return iterationPeriodMinutes;
        }

        public boolean hasRestOfTheDayOption() {
            return restOfTheDayOption;
        }

    }

    /**
     * Step that roundUpCurrentCal rounds up to when it builds the first preset and the default
     * picker time.
     */
    private static final int ROUNDING_PERIOD_MINUTES = 30;
    /**
     * Lead added to the current minute before rounding, so the first same-day preset always falls
     * more than 30 minutes ahead.
     */
    private static final int START_PERIOD_MINUTES_MARGIN = 30;
    /**
     * The earliest custom time allowed is now plus these minutes; showTimePicker and the picker
     * listeners raise any earlier choice to it.
     */
    public static final int MINUTE_MARGIN = 5;

    /**
     * Value for endTime meaning no meeting end time was passed; getLong returns it when
     * MEETING_END_EXTRA is absent.
     */
    public static final int ENDTIME_DEFAULT = -1;

    private static final String TAG = "PresenceSetFragment";

    /**
     * Rules for each presence type, made unmodifiable in the static block; a type without an entry
     * gets a same-day, 30-minute, time-only rule in onCreateView.
     */
    private static final Map<SMESOLPresenceEnum, PresenceRulesHolder> PRESENCE_RULES_MAP;
    /**
     * Analytics category, action and label passed to logEventsToGoogle each time a presence is
     * sent from this screen.
     */
    private static String category = "Set presence - Android";
    private static String action = "button_pressed";
    private static String label = "User set a presence";

    static {
        Map<SMESOLPresenceEnum, PresenceRulesHolder> aMap = new HashMap<>();
        // Meeting, lunch and out start today; the others start on the next working day, and 1440
        // minutes gives one preset per working day.
        aMap.put(SMESOLPresenceEnum.MEETING, new PresenceRulesHolder(false, 30, false, false));
        aMap.put(SMESOLPresenceEnum.LUNCH, new PresenceRulesHolder(false, 15, false, false));
        aMap.put(SMESOLPresenceEnum.OUT, new PresenceRulesHolder(false, 30, false, true));
        aMap.put(SMESOLPresenceEnum.GONE_FOR_DAY, new PresenceRulesHolder(true, 30, false, true));
        aMap.put(SMESOLPresenceEnum.OUT_OF_OFFICE, new PresenceRulesHolder(true, 30, false, true));
        aMap.put(SMESOLPresenceEnum.BACK_LATER, new PresenceRulesHolder(true, 1440, false, true));
        aMap.put(SMESOLPresenceEnum.SICK, new PresenceRulesHolder(true, 1440, false, true));
        aMap.put(SMESOLPresenceEnum.VACATION, new PresenceRulesHolder(true, 1440, false, true));

        PRESENCE_RULES_MAP = Collections.unmodifiableMap(aMap);
    }

    private SMESOLPresenceEnum presenceType;
    private PresenceRulesHolder presenceRules;
    /**
     * Four time views: indexes 0 to 2 are presets that carry their end time as a Calendar tag, and
     * index 3 opens the custom picker.
     */
    private TextView[] presenceTimeViews;
    private RelativeLayout presenceReminderCBWrapper;
    private SwitchCompat presenceReminderCB;
    private SwitchCompat presenceNoEndTimeCB;
    private SwitchCompat presenceCallThroughCB;

    /**
     * The dialog most recently shown by showTimePicker; the OK listener reads the pickers back
     * from it.
     */
    private AlertDialog dateTimePickerDialog;
    /**
     * Set once a date picker has been initialised, so that resetPickers also moves the date.
     */
    private boolean datePickerVisible = false;
    private boolean timePickerVisible = false;
    /**
     * Raised while resetPickers moves the pickers, so the change listeners return early on events
     * caused by their own corrections.
     */
    private boolean ignoreTimeChangedEvent = false;

    /**
     * Pickers of the current dialog, reassigned on each showTimePicker call and used by
     * resetPickers and the change listeners.
     */
    private DatePicker dp;
    private TimePicker tp;

    private DatePicker.OnDateChangedListener dateChangedListener;
    private TimePicker.OnTimeChangedListener timeChangedListener;

    private SMESOLActionListener smesolActionListener;

    /**
     * The call-through row is shown only when this is true and call-through presence is not
     * disabled.
     */
    private boolean userHasFixedNumber = false;

    /**
     * Meeting end time in epoch milliseconds, or ENDTIME_DEFAULT; while it is set, onResume opens
     * the time picker preset to it.
     */
    private long endTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails fast with a clearer message when the host activity does not implement the
        // listener that all handlers below rely on.
        try {
            smesolActionListener = (SMESOLActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement SMESOLActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.presence_set_fragment, container, false);

        // A fixed number only counts when a SMESOL user is loaded.
        userHasFixedNumber = smesolActionListener.getAppState().getSmesolUser() != null
                && smesolActionListener.getAppState().getSmesolUser().getFixedNumber() != null;

        if (PrefUtils.callThroughPresenceDisabled(appState)) {
            view.findViewById(R.id.presence_call_through_view).setVisibility(View.GONE);
            view.findViewById(R.id.presence_call_through_bottom_border).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.presence_call_through_view).setVisibility(userHasFixedNumber ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.presence_call_through_bottom_border).setVisibility(userHasFixedNumber ? View.VISIBLE : View.GONE);
        }

        TextView currentSettingLabel = (TextView) view.findViewById(R.id.current_setting_label);

        // A meeting end time exists only when the caller put MEETING_END_EXTRA; newInstance does
        // not, so that path yields ENDTIME_DEFAULT.
        endTime = getArguments().getLong("MEETING_END_EXTRA", ENDTIME_DEFAULT);

        /** if endTime is not equal to default, then it is called from a meeting and presenceType should be a MEETING **/
        presenceType = endTime == ENDTIME_DEFAULT ? (SMESOLPresenceEnum) getArguments().getSerializable("PRESENCE_TYPE_KEY") : SMESOLPresenceEnum.MEETING;

        // Missing types fall back to the default rule below, so presenceRules is never null after
        // this block.
        presenceRules = PRESENCE_RULES_MAP.get(presenceType);

        if (presenceRules == null) {
            presenceRules = new PresenceRulesHolder(false, 30, false, false);
        }

        /** Activity diversion **/
        if (PrefUtils.isActivityDiversionActivated(appState) && !presenceType.equals(SMESOLPresenceEnum.AVAILABLE)) {
            // The presence name maps to a state id, and that id maps to a diversion number; when
            // one is set, fetchTransferNumber resolves it to a display name and updates the label
            // later.
            if (appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName())) != null) {
                fetchTransferNumber(appState.getTelepoActivityDiversionMap()
                                .get(appState.getTelepoPresenceStateNameToIdMap()
                                        .get(presenceType.getName())), currentSettingLabel);
            } else if (Boolean.TRUE.equals(appState.getSmesolUser().getVoicemailIsActivated()) && appState.getSmesolUser().getCallForwardTelephonistActivated() == true) {
                // The answering-service text is used when the company's personal assistance number
                // is an answering-service number; otherwise the user's CDG name is shown.
                boolean isAnsweringService = !TextUtils.isEmpty(appState.getCompany().getPersonalAssistanceForwardNumber()) && PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber());
                String source = isAnsweringService ? getString(R.string.answering_service) : appState.getSmesolUser().getPersonalAssistanceCdgName();
                currentSettingLabel.setText(String.format(getString(R.string.activity_diversion_to_voicemail_or_cdg), source));
            } else {
                // With no diversion number and no assistant forwarding, the label says whether
                // calls go to voicemail or are disconnected.
                currentSettingLabel.setText(getString(appState.getSmesolUser().getVoicemailIsActivated() != null && appState.getSmesolUser().getVoicemailIsActivated() ? R.string.cdg_settings_transfercall_closedgroup_voicemail : R.string.disconnect_call));
            }

            view.findViewById(R.id.set_activity_diversion_wrapper).setOnClickListener(v -> smesolActionListener.showSetActivityDiversionFragment(presenceType));
        } else {
            // The diversion row is hidden when diversion is off or the presence is AVAILABLE.
            view.findViewById(R.id.set_activity_diversion_wrapper).setVisibility(View.GONE);
        }
        /** /Activity diversion **/

        view.findViewById(R.id.presence_sick_view).setVisibility(presenceType.equals(SMESOLPresenceEnum.SICK) ? View.VISIBLE : View.GONE);

        presenceTimeViews = new TextView[4];
        presenceTimeViews[0] = (TextView) view.findViewById(R.id.presence_set_time1);
        presenceTimeViews[1] = (TextView) view.findViewById(R.id.presence_set_time2);
        presenceTimeViews[2] = (TextView) view.findViewById(R.id.presence_set_time3);
        presenceTimeViews[3] = (TextView) view.findViewById(R.id.presence_set_time4);

        // Sick adds a save button that sets the presence with no end time and no reminder; the
        // no-end-time switch swaps between that button and the time presets.
        if (presenceType.equals(SMESOLPresenceEnum.SICK)) {
            final Button button = (Button) view.findViewById(R.id.presence_set_save);
            button.setOnClickListener(view1 -> {
                smesolActionListener.startProgress();
                smesolActionListener.logEventsToGoogle(category, action, label);

                // A null end time is passed here, unlike the preset and picker paths; the
                // call-through switch picks the string sent as the number type.
                BroadcastHelper.sendSetPresenceIntent(getActivity(),
                        presenceType, null, false, presenceCallThroughCB.isChecked() ? "PRIVATE_MOBILE" : "OFFICE_MOBILE");

            });
            presenceNoEndTimeCB = (SwitchCompat) view.findViewById(R.id.presence_sick_noendtime_toggle);
            // Checking no end time greys out and disables the time views, shows the save button,
            // and turns the reminder off and disables it; unchecking reverses this but leaves the
            // reminder unchecked.
            presenceNoEndTimeCB.setOnCheckedChangeListener((compoundButton, checked) -> {
                for (TextView timeView : presenceTimeViews) {
                    timeView.setClickable(!checked);
                    timeView.setTextColor(ContextCompat.getColor(appState, checked ? R.color.ts_diabled_grey : R.color.ts_text_color));
                    button.setVisibility(checked ? View.VISIBLE : View.GONE);
                    presenceReminderCB.setClickable(!checked);
                    presenceReminderCB.setEnabled(!checked);
                    if (checked) {
                        presenceReminderCB.setChecked(false);
                    }
                }
            });
        }

        presenceReminderCBWrapper = (RelativeLayout) view.findViewById(R.id.presence_reminder_toggle_wrapper);
        presenceReminderCB = (SwitchCompat) view.findViewById(R.id.presence_reminder_toggle);
        // For TSS_TPP/TSF_VIP the reminder toggle is hidden.
        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
            presenceReminderCB.setChecked(false);
            presenceReminderCBWrapper.setVisibility(View.GONE);
        } else {
            // Otherwise the reminder switch starts from a stored boolean preference, which is off
            // by default.
            presenceReminderCB.setChecked(PrefUtils.getSMESOLSharedPrefs(getActivity().getApplicationContext()).getBoolean("prne", false));
            presenceReminderCBWrapper.setVisibility(View.VISIBLE);
        }

        presenceCallThroughCB = (SwitchCompat) view.findViewById(R.id.presence_call_through_toggle);
        // The call-through switch starts on only when the user has a presence with call-through
        // active.
        presenceCallThroughCB.setChecked(isPresenceCallThroughActivated());

        Button button = (Button) view.findViewById(R.id.presence_set_cancel);
        // Cancel leaves the screen at once by popping the back stack.
        button.setOnClickListener(view1 -> getActivity()
                .getSupportFragmentManager().popBackStackImmediate());

        // Runs after the rules and switches are in place, because the preset click handlers read
        // them.
        populateView();

        return view;
    }

    /**
     * Compares the first search result's msisdn with the diversion number after both go through
     * parsePhoneNr; the caller must make sure the body is not empty.
     */
    private boolean numberCheck(Response<List<UserJSON>> response, String number) {
        return PhoneNumberUtil.parsePhoneNr(response.body().get(0).getMsisdn()).equals(PhoneNumberUtil.parsePhoneNr(number));
    }

    /**
     * Searches domain users for the diversion number's digits. It then labels numberTV with the
     * matching user's name, the name of a company transfer entry, or the formatted number.
     */
    protected void fetchTransferNumber(final String number, final TextView numberTV) {
        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(appState),
                null, null, null, PhoneNumberUtil.removeAllNonNumbers(number), null, null).enqueue(
                new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                    @Override
                    public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                        // A result counts only when its first entry's number equals the diversion
                        // number; a result for another number falls through to the fallback below.
                        if (response.isSuccessful() && !response.body().isEmpty() && numberCheck(response, number)) {
                            numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to),
                                    appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName()))));
                            // Name order follows the user's sort preference: first name first, or
                            // last name first.
                            if (PrefUtils.isShowOderByFirstName(appState)) {
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to),
                                        String.format("%1$s %2$s", response.body().get(0).getFirstName(), response.body().get(0).getLastName())));
                            } else {
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to),
                                        String.format("%1$s %2$s", response.body().get(0).getLastName(), response.body().get(0).getFirstName())));
                            }
                        } else {
                            // Fallback: show the name of the company transfer entry with these
                            // digits, or the formatted number when that entry has no name.
                            SettingsHelper.CompanyTransferObject transferResult = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(number));
                            if (transferResult.getName() == null) {
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), PhoneNumberUtil.parsePhoneNrAsString(number, true)));
                            } else {
                                numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), transferResult.getName()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                        // A failed request uses the same fallback as an unmatched result.
                        SettingsHelper.CompanyTransferObject transferResult = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(number));
                        if (transferResult.getName() == null) {
                            numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), PhoneNumberUtil.parsePhoneNrAsString(number, true)));
                        } else {
                            numberTV.setText(String.format(getString(R.string.activity_diversion_foward_to), transferResult.getName()));
                        }
                    }
                }));
    }

    /**
     * Needs a current SMESOL user; returns true only when that user has a presence with
     * call-through active.
     */
    private boolean isPresenceCallThroughActivated() {
        User user = smesolActionListener.getAppState().getSmesolUser();
        return user.hasPresence() && user.isPresenceCallThroughActivated();
    }

    private boolean isMsisdnTypeOverride(User user) {
        return user.hasPresence() && !user.isAvailable();
    }

    @Override
    public void onResume() {
        // When opened from a meeting, the picker opens time-only and preset to the meeting end;
        // this repeats on every resume until OK or cancel resets endTime.
        if (endTime != ENDTIME_DEFAULT) {
            Calendar calendarEndTime = Calendar.getInstance();
            calendarEndTime.setTimeInMillis(endTime);
            showTimePicker(false, calendarEndTime);

        }
        super.onResume();
        smesolActionListener.showRefresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getTitle() {
        // The generic presence resource is not used as a title; 0 is returned instead.
        if (presenceType.getResourceId() == R.string.presence_generic) {
            return 0;
        }
        return presenceType.getResourceId();
    }

    @Override
    public String getTextTitle() {
        return presenceType.getName();
    }

    /**
     * Builds the three preset times. For MEETING at 14:10, rounding gives 15:00 and 30-minute
     * steps give 15:30 and 16:00. For SICK on a Thursday, the next working day gives Friday 08:00,
     * then 1440-minute steps skip the weekend to Monday 08:00 and Tuesday 08:00.
     */
    private void populateView() {
        Calendar calendar = roundUpCurrentCal(ROUNDING_PERIOD_MINUTES);

        if (presenceRules.isStartFromNextDay()) {
            calendar = incrementToNextWorkingDay(calendar);
        }

        // Covers only the first three views; the last view gets the picker listener after the
        // loop.
        for (int i = 0; i < presenceTimeViews.length - 1; i++) {
            final TextView timeView = presenceTimeViews[i];
            // The first preset uses the start time unchanged, and each later one steps forward
            // from the previous by changing the same Calendar.
            if (i != 0) {
                calendar = incrementCalendar(calendar, presenceRules.getIterationPeriodMinutes());
            }

            if (presenceRules.hasRestOfTheDayOption() && i == 2) {
                calendar = incrementToNextWorkingDay(calendar);
                timeView.setText(getString(R.string.presence_rest_of_the_day));
            } else {
                timeView.setText(createTimeTextFromLong(presenceRules.isStartFromNextDay(), calendar, presenceType));
            }

            // A clone is stored because the loop keeps changing calendar; without it every preset
            // would share the final time.
            timeView.setTag((Calendar) calendar.clone());
            timeView.setOnClickListener(view -> {
                smesolActionListener.startProgress();
                smesolActionListener.logEventsToGoogle(category, action, label);

                // The tapped view's own tag supplies the end time, and both switches are read at
                // tap time.
                BroadcastHelper.sendSetPresenceIntent(getActivity(),
                        presenceType, (Calendar) view.getTag(), presenceReminderCB.isChecked(), presenceCallThroughCB.isChecked() ? "PRIVATE_MOBILE" : "OFFICE_MOBILE");

            });
        }

        // Setting the 4th button to bring up a timePicker
        presenceTimeViews[presenceTimeViews.length - 1].setOnClickListener(
                view -> {
                    // Next-day types open the picker at 08:00 on the next working day; others open
                    // at the same rounded time as the first preset.
                    if (presenceRules.isStartFromNextDay()) {
                        showTimePicker(presenceRules.isShowDateAndTimePicker(), incrementToNextWorkingDay(Calendar.getInstance()));
                    } else {
                        showTimePicker(presenceRules.isShowDateAndTimePicker(), roundUpCurrentCal(ROUNDING_PERIOD_MINUTES));
                    }
                });

    }

    /**
     * Adds the step in place and returns the same Calendar. Only steps over 180 minutes move a
     * Saturday or Sunday result to Monday, keeping the time of day. Example: Friday 08:00 plus
     * 1440 gives Saturday 08:00, which moves two days to Monday 08:00.
     */
    private Calendar incrementCalendar(Calendar calendar, int iterationMinutes) {
        calendar.add(Calendar.MINUTE, iterationMinutes);

        if (iterationMinutes > 180) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                calendar.add(Calendar.DAY_OF_YEAR, 2);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        return calendar;
    }

    /**
     * Opens the custom-time dialog. In time-only mode the default is raised to at least now plus
     * MINUTE_MARGIN. With the date shown, both pickers clamp changes between that minimum and
     * MAX_PRESENCE_DURATION_DAYS ahead minus 1.5 hours.
     */
    protected void showTimePicker(boolean showDateAndTimePicker, Calendar defaultDate) {
        android.view.LayoutInflater factory = getActivity().getLayoutInflater();
        final View dateTimePicker = factory.inflate(R.layout.datetimepicker, null, false);
        dateTimePickerDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.presence_set_time_custom))
                .setView(dateTimePicker)
                .setPositiveButton(getString(R.string.choose), datetimeOkClickListener)
                .setNegativeButton(getString(R.string.cancel), datetimeCancelClickListener)
                .show();

        // Cancelling by back or an outside tap acts like the Cancel button: a picker opened from a
        // meeting sends the show-dashboard broadcast and clears endTime, so onResume will not
        // reopen it.
        dateTimePickerDialog.setOnCancelListener(dialog -> {
            if (endTime != ENDTIME_DEFAULT) {
                BroadcastHelper.sendShowDashboardIntentWhenCalendarCanceled(smesolActionListener.getAppState());
                endTime = ENDTIME_DEFAULT;
            }
        });
        TimePicker timePicker = (TimePicker) dateTimePicker.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        dp = (DatePicker) dateTimePicker.findViewById(R.id.datePicker);

        tp = (TimePicker) dateTimePickerDialog.findViewById(R.id.timePicker);

        Calendar calendar = defaultDate != null ? defaultDate : Calendar.getInstance();

        if (!showDateAndTimePicker) {
            dp.setVisibility(View.GONE);
            Calendar fiveMinutesForward = Calendar.getInstance();
            fiveMinutesForward.add(Calendar.MINUTE, MINUTE_MARGIN);
            // Compares hour and minute only: at 14:58 the minimum is 15:03, so a default of 15:00
            // becomes 15:03 while 15:30 is kept.
            if ((calendar.get(Calendar.HOUR_OF_DAY) < fiveMinutesForward.get(Calendar.HOUR_OF_DAY))
                    || (calendar.get(Calendar.HOUR_OF_DAY) == fiveMinutesForward.get(Calendar.HOUR_OF_DAY) && calendar.get(Calendar.MINUTE) < fiveMinutesForward.get(Calendar.MINUTE))) {
                calendar = fiveMinutesForward;
            }

        } else {
            datePickerVisible = true;
            // Clamps a date change: a combined date and time before now plus MINUTE_MARGIN moves
            // the pickers to that minimum, and one after the maximum moves them to the maximum.
            dateChangedListener = (view, year, month, day) -> {

                if (ignoreTimeChangedEvent) {
                    return;
                }

                Calendar minCal = Calendar.getInstance();
                minCal.add(Calendar.MINUTE, MINUTE_MARGIN);
                Calendar selectedCal = getPickerDate(dp, tp);
                if (minCal.after(selectedCal)) {
                    // The flag stops the picker updates made by resetPickers from running this
                    // clamping again.
                    ignoreTimeChangedEvent = true;
                    resetPickers(minCal);
                    ignoreTimeChangedEvent = false;
                    return;
                }

                Calendar maxCal = Calendar.getInstance();
                // Latest allowed time: MAX_PRESENCE_DURATION_DAYS days ahead, minus one hour and
                // thirty minutes.
                maxCal.add(Calendar.DAY_OF_YEAR, Constants.Limits.MAX_PRESENCE_DURATION_DAYS);
                maxCal.add(Calendar.HOUR, -1);
                maxCal.add(Calendar.MINUTE, -30);
                if (maxCal.before(selectedCal)) {
                    ignoreTimeChangedEvent = true;
                    resetPickers(maxCal);
                    ignoreTimeChangedEvent = false;
                }
            };
            // init also attaches dateChangedListener, which resetPickers reuses when it
            // re-initialises the date.
            dp.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);

            dp.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH) + 0);
        }

        // The date picker shows defaultDate's day, while the time below comes from the possibly
        // clamped calendar.
        dp.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH));

        // The time is set before the listener is attached at the end, so these first values skip
        // the clamping.
        tp.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        tp.setMinute(calendar.get(Calendar.MINUTE));
        timeChangedListener = (view, hour, minute) -> {

            if (ignoreTimeChangedEvent) {
                return;
            }

            Calendar minCal = Calendar.getInstance();
            minCal.add(Calendar.MINUTE, MINUTE_MARGIN);
            // Time-only mode combines today's date with the picked time, so an earlier time is
            // clamped rather than read as tomorrow: at 14:00, picking 13:00 resets the pickers to
            // 14:05.
            if ((showDateAndTimePicker && minCal.after(getPickerDate(dp, view)))
                    || (!showDateAndTimePicker && minCal.after(getPickerDate(view)))) {
                ignoreTimeChangedEvent = true;
                resetPickers(minCal);
                ignoreTimeChangedEvent = false;
                return;
            }

            Calendar maxCal = Calendar.getInstance();
            maxCal.add(Calendar.DAY_OF_YEAR, Constants.Limits.MAX_PRESENCE_DURATION_DAYS);
            maxCal.add(Calendar.HOUR, -1);
            maxCal.add(Calendar.MINUTE, -30);
            if ((showDateAndTimePicker && maxCal.before(getPickerDate(dp, view)))
                    || (!showDateAndTimePicker && maxCal.before(getPickerDate(view)))) {
                ignoreTimeChangedEvent = true;
                resetPickers(maxCal);
                ignoreTimeChangedEvent = false;
            }
        };

        tp.setOnTimeChangedListener(timeChangedListener);
        timePickerVisible = true;
    }

    /**
     * Moves the time picker to cal, and the date picker too once one is set up; callers raise
     * ignoreTimeChangedEvent around this because these changes fire the same listeners.
     */
    private synchronized void resetPickers(Calendar cal) {
        tp.setHour(cal.get(Calendar.HOUR_OF_DAY));
        tp.setMinute(cal.get(Calendar.MINUTE));
        if (datePickerVisible) {
            dp.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), dateChangedListener);
        }
    }

    /**
     * Returns today's date with the picker's hour and minute and zero seconds. runOnUiThread runs
     * the block at once when already on the UI thread, as the picker listeners are, so the date is
     * filled in before it is returned.
     */
    private Calendar getPickerDate(TimePicker timePicker1) {
        final Calendar date = Calendar.getInstance();
        Activity activity = (Activity) smesolActionListener;
        activity.runOnUiThread(() -> {
            date.set(Calendar.HOUR_OF_DAY, timePicker1.getHour());
            date.set(Calendar.MINUTE, timePicker1.getMinute());
            date.set(Calendar.SECOND, 0);
        });

        return date;
    }

    /**
     * Copies the date picker's day only for next-day or date-showing rules and otherwise keeps
     * today; the time comes from the time picker with seconds set to zero.
     */
    protected Calendar getPickerDate(DatePicker datePicker1, TimePicker timePicker1) {
        final Calendar date = Calendar.getInstance();

        Activity activity = (Activity) smesolActionListener;
        activity.runOnUiThread(() -> {
            if (presenceRules.isStartFromNextDay() || presenceRules.isShowDateAndTimePicker()) {
                date.set(Calendar.YEAR, datePicker1.getYear());
                date.set(Calendar.MONTH, datePicker1.getMonth());
                date.set(Calendar.DAY_OF_MONTH, datePicker1.getDayOfMonth());
            }
            date.set(Calendar.HOUR_OF_DAY, timePicker1.getHour());
            date.set(Calendar.MINUTE, timePicker1.getMinute());
            date.set(Calendar.SECOND, 0);
        });

        return date;
    }

    /**
     * Moves the Calendar in place to 08:00 on the next weekday: Friday gives Saturday, pushed to
     * Monday; Saturday gives Sunday, pushed to Monday; other days give the next day.
     */
    private Calendar incrementToNextWorkingDay(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_YEAR, 1); // Set a day later

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            calendar.add(Calendar.DAY_OF_YEAR, 2);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, 8); // Set hour to 8
        calendar.set(Calendar.MINUTE, 0); // And the minutes to 0

        return calendar;
    }

    /**
     * Builds the preset label. Same-day rules give the back-later text and the time. Next-day
     * rules add the day as tomorrow, day after tomorrow, or d/M/yyyy, and leave out the back-later
     * text for BACK_LATER.
     */
    private CharSequence createTimeTextFromLong(boolean startFromNextDay, Calendar calendar,
                                                SMESOLPresenceEnum presenceType) {
        String minutesString = String.valueOf(calendar.get(Calendar.MINUTE));

        // Pads minutes to two digits, so 5 becomes "05" through int-plus-string concatenation;
        // hours are not padded, giving labels like 8:00.
        if (minutesString.length() == 1) {
            minutesString = 0 + minutesString;
        }

        StringBuilder time = new StringBuilder("");
        if (!startFromNextDay) {
            time.append(getString(R.string.presence_back_later))
                    .append(" ")
                    .append(calendar.get(Calendar.HOUR_OF_DAY))
                    .append(':')
                    .append(minutesString);
        } else {

            if (!presenceType.equals(SMESOLPresenceEnum.BACK_LATER)) {
                time.append(getString(R.string.presence_back_later));
            } else {
                time.append("");
            }

            time.append(" ")
                    .append(calendar.get(Calendar.HOUR_OF_DAY))
                    .append(':')
                    .append(minutesString)
                    .append(" ");

            // Tomorrow is tested first, because isUpcomingTwoDays also accepts tomorrow.
            if (isTomorrow(calendar.getTime())) {
                time.append(getString(R.string.tomorrow));
            } else if (isUpcomingTwoDays(calendar.getTime())) {
                time.append(getString(R.string.presence_back_dayafter_tomorrow));
            } else {
                time.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
            }
        }

        return time;
    }

    /**
     * Check if the calendar is tomorrow
     *
     * @param dateToCheck The date to check
     * @return True if the date is Tomorrow False otherwise
     */
    private static boolean isTomorrow(Date dateToCheck) {
        // Compares year, month and day with now plus one day, so the check also holds across month
        // and year ends.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToCheck);

        /**
         * Comparing the years, months and days
         */
        return calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH) &&
                tomorrow.get(Calendar.DATE) == calendar.get(Calendar.DATE);
    }

    /**
     * Check if the date is in the current month and at most two days after today
     *
     * @param dateToCheck The date to check
     * @return true if the date is in the current month and at most two days ahead, false otherwise
     */
    private static boolean isUpcomingTwoDays(Date dateToCheck) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToCheck);
        // Only dates in the same year and month count, so a date two days ahead in the next month
        // returns false; within the month any difference of two days or less returns true.
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            return dayDiff <= 2;
        } else {
            return false;
        }
    }

    /**
     * Rounds now up to the next step after adding START_PERIOD_MINUTES_MARGIN, and Calendar
     * carries minute values of 60 or more into the hour. At 14:10, (40/30+1)*30 = 60 gives 15:00;
     * at 14:40, (70/30+1)*30 = 90 gives 15:30. Seconds and milliseconds stay those of now.
     */
    private static Calendar roundUpCurrentCal(int iterationMinutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, ((calendar.get(Calendar.MINUTE) + START_PERIOD_MINUTES_MARGIN) / iterationMinutes + 1) * iterationMinutes);

        return calendar;
    }

    /**
     * Stores only the presence type, so endTime stays ENDTIME_DEFAULT and the type is not forced
     * to MEETING.
     */
    public static PresenceSetFragment newInstance(SMESOLPresenceEnum presenceType) {

        PresenceSetFragment fragment = new PresenceSetFragment();

        Bundle args = new Bundle();
        args.putSerializable("PRESENCE_TYPE_KEY", presenceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_presence_set;
    }

    /**
     * Sends the picked time as the presence end, then clears endTime so onResume stops reopening
     * the picker.
     */
    DialogInterface.OnClickListener datetimeOkClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DatePicker datePicker = (DatePicker) dateTimePickerDialog.findViewById(R.id.datePicker);
            TimePicker timePicker = (TimePicker) dateTimePickerDialog.findViewById(R.id.timePicker);

            // Clearing focus lets any value still being typed into a picker field take effect
            // before it is read.
            datePicker.clearFocus();
            timePicker.clearFocus();

            // For same-day, time-only rules this ignores the date picker and gives today at the
            // picked time.
            final Calendar pickedDate = getPickerDate(datePicker, timePicker);

            smesolActionListener.startProgress();
            smesolActionListener.logEventsToGoogle(category, action, label);

            // The app state serves as the broadcast context here; both switches are read at
            // confirm time.
            BroadcastHelper.sendSetPresenceIntent(smesolActionListener.getAppState(),
                    presenceType, pickedDate, presenceReminderCB.isChecked(), presenceCallThroughCB.isChecked() ? "PRIVATE_MOBILE" : "OFFICE_MOBILE");

            endTime = ENDTIME_DEFAULT;
        }
    };

    DialogInterface.OnClickListener datetimeCancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only a picker opened from a meeting needs the dashboard broadcast; otherwise
            // cancelling just closes the dialog.
            if (endTime != ENDTIME_DEFAULT) {
                BroadcastHelper.sendShowDashboardIntentWhenCalendarCanceled(smesolActionListener.getAppState());
                endTime = ENDTIME_DEFAULT;
            }
        }
    };
}
