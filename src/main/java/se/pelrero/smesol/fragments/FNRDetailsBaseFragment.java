/*
 * Shows the schedule of a call distribution group or an auto attendant for a single day.
 * updateSchedule() takes today's specific opening hours for id, or the current day's entry picked
 * by ScheduleUtil when there are none. It then fills the bound today-schedule view and lists the
 * day's breaks with the action taken while closed. Finally it highlights the period that is active
 * now. Subclasses supply the kind through getFNRType(), which decides whether the company's CDG
 * maps or AA maps in appState are read, and id must be set before any of these methods run.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.TodayScheduleItemView;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.entities.NotificationReceiver;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.ScheduleUtil;
import se.pelrero.smesol.util.SortUtil;

/**
 * Common class that handles schedules for both CDGs and Auto Attendants.
 */
public abstract class FNRDetailsBaseFragment extends SMESOLFragment {

    /**
     * Filled by FNRDetailsBaseFragment_ViewBinding and set back to null when it unbinds, so they
     * are only usable between those two points.
     */
    @BindView(R.id.prompt_header) PromptHeader promptHeader;
    @BindView(R.id.today_schedule) TodayScheduleItemView scheduleItemView;
    @BindView(R.id.schedule_closed) ListView scheduleClosed;
    @BindView(R.id.schedules_closed_hours) TextView closedHours;

    /**
     * The hours last picked by updateSchedule(), either today's entry or the fallback; it can be
     * null when neither exists.
     */
    protected SMESOLOpeningHours currentDayOpeningHours;

    /**
     * Key into the company's settings and opening-hours maps; getFNRType() decides which maps.
     */
    protected String id;

    /**
     * Update schedule preview with today's opening/closing times.
     * Does nothing for a CDG the user is not a member of.
     */
    protected void updateSchedule() {
        // A CDG's schedule is shown only to its members; for an auto attendant no membership check
        // is made.
        if (getFNRType().equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            if (!getCallCenter(id).isMemberOf()) {
                return;
            }
        }
        List<SMESOLOpeningHours> openingHours = getOpeningHours();
        SMESOLOpeningHours currentHours = getTodaysHours();
        // When there is no today-specific entry, ScheduleUtil chooses the current day's entry from
        // the full list, and isFallback becomes true, which is what allows the custom range to be
        // shown below.
        SMESOLOpeningHours openingHoursToShow = currentHours != null ? currentHours : ScheduleUtil.getCurrentDayOpeningHours(openingHours); // Fetch fallback opening hours if today hours doesnt exist
        currentDayOpeningHours = openingHoursToShow;
        updateSchedule(openingHoursToShow, currentHours == null);
    }

    /**
     * Renders one day's hours into the views; a null argument leaves them unchanged. Custom ranges
     * are shown and highlighted only when isFallback is true.
     */
    protected void updateSchedule(SMESOLOpeningHours openingHoursToShow, boolean isFallback) {
        if (openingHoursToShow == null) return;

        // getName() must match a SMESOLWeekday constant name exactly, or valueOf throws
        // IllegalArgumentException.
        String dayName = AppUtil.getStringFromSMESOLWeekday(SMESOLWeekday.valueOf(openingHoursToShow.getName()), getActivity());
        scheduleItemView.setDayText(dayName);
        scheduleItemView.setOpenText(ScheduleUtil.makeTimesSpannable(appState, openingHoursToShow.getOpenStart(), openingHoursToShow.getOpenEnd()).toString());
        String closedHours = ScheduleUtil.makeTimesSpannable(appState, openingHoursToShow.getClosedStart(), openingHoursToShow.getClosedEnd()).toString();
        // The lunch part is hidden on days closed all day or when the closed range formats to an
        // empty string.
        scheduleItemView.shouldHideLunch(isClosedAllDay(openingHoursToShow) || "".equals(closedHours));
        // Break starts and ends are read in parallel by index, so getBreakEnd() needs at least as
        // many entries as getBreakStart().
        int breakCount = openingHoursToShow.getBreakStart().size();
        if (breakCount != 0) {
            List<String> breakEvents = new ArrayList<String>();
            for (int index= 0; index < breakCount; index++) {
                breakEvents.add(String.format(getString(R.string.calendar_start_end_time),openingHoursToShow.getBreakStart().get(index), openingHoursToShow.getBreakEnd().get(index)));
            }
            // Sorted as text, so the order is that of the formatted range strings.
            breakEvents = SortUtil.sortString(breakEvents);
            scheduleClosed.setDividerHeight(0);
            scheduleClosed.setDivider(null);
            String closedAction ;
            // A TRANSFER to the company's answering service number, with that service enabled,
            // gets the answering-service label; every other action is labelled by closedAction().
            // For example, TRANSFER to that number with the service off falls through to the plain
            // phone-number label.
            if (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(getFNRType())) {
                SMESOLCDGSettings smesolCDGSettings = appState.getCompany().getCdgSettingsMap().get(id);
                boolean hasAnsweringAfterHours = appState.getCompany().isAnsweringServiceEnabled() && appState.getCompany().getAnsweringServiceNumber().equals(smesolCDGSettings.getQueueIsClosedTransferToNumber());
                closedAction = (smesolCDGSettings.getQueueIsClosedOverflowAction().equals("TRANSFER") && hasAnsweringAfterHours) ? getString(R.string.settings_overflow_answering_service) : closedAction(smesolCDGSettings.getQueueIsClosedOverflowAction());
            } else {
                // Same rule as the CDG branch, read from the auto attendant settings map.
                SMESOLAutoAttendantSettings smesolCDGSettings = appState.getCompany().getAaSettingsMap().get(id);
                boolean hasAnsweringAfterHours = appState.getCompany().isAnsweringServiceEnabled() && appState.getCompany().getAnsweringServiceNumber().equals(smesolCDGSettings.getQueueIsClosedTransferToNumber());
                closedAction = (smesolCDGSettings.getQueueIsClosedOverflowAction().equals("TRANSFER") && hasAnsweringAfterHours) ? getString(R.string.settings_overflow_answering_service) : closedAction(smesolCDGSettings.getQueueIsClosedOverflowAction());
            }
            ScheduleBreakEventsAdapter braekEventsAdapter = new ScheduleBreakEventsAdapter(getContext(), breakEvents, closedAction);
            scheduleClosed.setAdapter(braekEventsAdapter);
        } else {
            // With no breaks the closed-hours heading is hidden.
            this.closedHours.setVisibility(View.GONE);
        }

        // Placed after the open text is set above, so that a day closed all day replaces it with
        // the closed label.
        if (isClosedAllDay(openingHoursToShow)) scheduleItemView.setOpenText(getString(R.string.openinghours_closed));

        if (isFallback && hasCustomHoursRange(openingHoursToShow)) {
            scheduleItemView.setCustomText(openingHoursToShow.getCustomRangeShort());
            scheduleItemView.shouldShowCustom(true);
        }

        // At most one period is highlighted, checked in this order: custom range (fallback only),
        // then lunch, then normal opening.
        if (isFallback && isCustomActive(openingHoursToShow)) {
            scheduleItemView.setCustomAsActive();
        } else if (isLunchActive(openingHoursToShow)) {
            scheduleItemView.setLunchAsActive();
        } else if (isNormalActive(openingHoursToShow)) {
            scheduleItemView.setOpenAsActive();
        }
    }

    /**
     * Turns an overflow action code into its display label; NOTHING and PROMPT share the same
     * label.
     */
    private String closedAction(String queueIsClosedOverflowAction) {
        switch (queueIsClosedOverflowAction){
            case "NOTHING":
            case "PROMPT":
                return getString(R.string.cdg_settings_transfercall_closedgroup_none);
            case "BUSY":
                return getString(R.string.cdg_settings_transfercall_closedgroup_busy);
            case "VOICEMAIL":
                return getString(R.string.cdg_settings_transfercall_closedgroup_voicemail);
            case "TRANSFER_WITH_PROMPT":
                return getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber_prompt);
            case"TRANSFER":
                return getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber);
        }
        // Any code not listed ends up here and is shown as the code itself.
        return queueIsClosedOverflowAction;
    }

    /**
     * Scans the receivers for one whose user id equals callCenterUserId; an empty list gives
     * false.
     */
    protected boolean isNotificationReceiver(String callCenterUserId, List<NotificationReceiver> receivers) {
        for (NotificationReceiver nr: receivers) {
            if(callCenterUserId.equals(nr.getUserId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Full weekly list for id, or null when the map has no entry for it.
     */
    protected List<SMESOLOpeningHours> getOpeningHours() {
        if(SMFnrType.CALL_DISTRIBUTION_GROUP.equals(getFNRType())){
            return appState.getCompany().getOpeningHoursMap().get(id);
        }
        return appState.getCompany().getAaOpeningHoursMap().get(id);
    }

    /**
     * Today's specific entry, or null, in which case updateSchedule() falls back to the weekly
     * list.
     */
    protected SMESOLOpeningHours getTodaysHours() {
        if(SMFnrType.CALL_DISTRIBUTION_GROUP.equals(getFNRType())){
            return appState.getCompany().getCurrentDayOpeningHoursMap().get(id);
        }
        return appState.getCompany().getAaCurrentDayOpeningHoursMap().get(id);
    }

    protected abstract SMFnrType getFNRType();

    /**
     * A custom range counts only on days that are not closed all day.
     */
    private boolean hasCustomHoursRange(SMESOLOpeningHours openingHours) {
        return openingHours.getCustomRangeShort() != null && !isClosedAllDay(openingHours);
    }

    /**
     * Either the day itself or its weekly rule can mark it closed.
     */
    private boolean isClosedAllDay(SMESOLOpeningHours openingHours) {
        return openingHours.isClosedWholeDay() || openingHours.isClosedWholeDayWeekly();
    }

    @SuppressWarnings("unused")
    private boolean isOpenAllDay(SMESOLOpeningHours openingHours) {
        return openingHours.isOpenWholeDay();
    }

    /**
     * The short range is split on " - ", so "08:00 - 12:00" gives start "08:00" and end "12:00".
     * Text without that separator leaves one element, and reading index 1 then throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean isCustomActive(SMESOLOpeningHours openingHours) {
        if (!hasCustomHoursRange(openingHours)) return false;
        String[] customStartEnd = openingHours.getCustomRangeShort().split(" - ");
        return ScheduleUtil.isOpeningHoursActive(customStartEnd[0], customStartEnd[1], openingHours.getTimeZoneId());
    }

    /**
     * Both closed bounds must be present before the current time is checked against them.
     */
    private boolean isLunchActive(SMESOLOpeningHours openingHours) {
        return !isClosedAllDay(openingHours) && openingHours.getClosedStart() != null && openingHours.getClosedEnd() != null &&
                ScheduleUtil.isOpeningHoursActive(openingHours.getClosedStart(), openingHours.getClosedEnd(), openingHours.getTimeZoneId());
    }

    /**
     * True when neither open bound is set, when the day is closed all day, or when now falls
     * inside the open range. On a closed day it therefore highlights the row that shows the closed
     * label.
     */
    private boolean isNormalActive(SMESOLOpeningHours openingHours) {
        return (openingHours.getOpenStart() == null && openingHours.getOpenEnd() == null) ||
                (isClosedAllDay(openingHours) || ScheduleUtil.isOpeningHoursActive(openingHours.getOpenStart(), openingHours.getOpenEnd(), openingHours.getTimeZoneId()));
    }

    /**
     * False when no user is loaded.
     */
    protected boolean userIsAdmin() {
        return appState.getSmesolUser() != null && appState.getSmesolUser().isAdmin();
    }

    /**
     * Opens the full schedule screen for id through the action listener, picking the CDG or AA
     * screen by type.
     */
    @OnClick(R.id.schedule_arrow_view)
    public void openSchedule() {
        if(SMFnrType.CALL_DISTRIBUTION_GROUP.equals(getFNRType())) {
            smesolActionListener.showCDGSchedule(id);
        }else{
            smesolActionListener.showAASchedule(id);
        }
    }

    /**
     * Every row shows one formatted break range next to the same closed-action label.
     */
    protected static class ScheduleBreakEventsAdapter extends BaseAdapter {
        List<String> breakTimes;
        String breakAction;
        protected LayoutInflater mInflater;

        ScheduleBreakEventsAdapter(Context context, List<String> breakTimes, String breakAction) {
            this.breakTimes = breakTimes;
            this.breakAction = breakAction;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return breakTimes.size();
        }

        @Override
        public String getItem(int position) {
            return breakTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When no view is given to reuse, a new row is inflated and its two text views are
            // looked up; either branch below ends with both texts set on the returned row.
            final String breakTime= getItem(position);

            SettingsViewHolder holder = null;
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.schedule_breaks_list_row, parent, false);
                holder = new SettingsViewHolder();
                holder.breakTime = (TextView) convertView.findViewById(R.id.breakTime);
                holder.breakAction = (TextView) convertView.findViewById(R.id.breakAction);
            } else {
                holder = (SettingsViewHolder) convertView.getTag();
            }

            if (holder != null) {
                holder.breakTime.setText(breakTime);
                holder.breakAction.setText(breakAction);
            } else {
                SettingsViewHolder h = new SettingsViewHolder();
                h.breakTime = (TextView) convertView.findViewById(R.id.breakTime);
                h.breakAction = (TextView) convertView.findViewById(R.id.breakAction);
                h.breakTime.setText(breakTime);
                h.breakAction.setText(breakAction);
            }
            return convertView;
        }

    }

    /**
     * Holds a break row's two text views.
     */
    static class SettingsViewHolder {
        TextView breakTime;
        TextView breakAction;
    }
}
