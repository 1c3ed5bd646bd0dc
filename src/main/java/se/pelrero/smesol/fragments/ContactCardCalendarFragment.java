/*
 * Shows one contact's calendar: the events under way now, then later events grouped under today,
 * tomorrow and the day after. updateData asks BroadcastHelper to fetch events for the user id from
 * the arguments. When onCompanyUpdated later receives "FETCH_CALENDAR_EVENTS", initView reads the
 * result from appState as a pair of current and remaining events and gives each list to a
 * CalendarAdapter. The views are bound in onCreateView and released in onDestroyView, so lists can
 * only be filled between those two calls.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.RobotoTextViewRegular;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.SortUtil;

public class ContactCardCalendarFragment extends SMESOLFragment implements CompanyUpdateListener {

    /**
     * Shared by all instances and built once, with the default locale, when the class loads.
     * longEndFormat shows ends on another day, longEndFormatOnlyDate shows the last day of all-day
     * events, and shortOnlyDate shows the three column headers.
     */
    private static SimpleDateFormat longEndFormat = new SimpleDateFormat("H:mm  d/M yyyy", Locale.getDefault());
    private static SimpleDateFormat longEndFormatOnlyDate = new SimpleDateFormat("d/M yyyy", Locale.getDefault());
    private static SimpleDateFormat shortOnlyDate = new SimpleDateFormat("d MMM", Locale.getDefault());
    @BindView(R.id.today_events)
    RobotoTextViewRegular todayEventTitle;
    @BindView(R.id.tomorrow_events)
    RobotoTextViewRegular tomorrowEventTitle;
    @BindView(R.id.day_after_tomorrow_events)
    RobotoTextViewRegular dayAfterTomorrowEventTitle;
    @BindView(R.id.listCurrentCalendarEvents)
    ListView calendarCurrentList;
    @BindView(R.id.list_today_calendar_event)
    ListView todayCalendarList;
    @BindView(R.id.list_tomorrow_calendar_event)
    ListView tomorrowCalendarList;
    @BindView(R.id.list_day_after_tomorrow_calendar_event)
    ListView dayAfterTomorrowCalendarList;
    @BindView(R.id.activatedCalendarWrapper)
    RelativeLayout activatedCalendarWrapper;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * Kept so that the empty-list placeholders, which are not bound fields, can be found later
     * with findViewById.
     */
    private View mView;
    /**
     * Reused by CalendarAdapter to inflate its rows.
     */
    private LayoutInflater mInflater;
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_contact_card_calendar, container, false);
        unbinder = ButterKnife.bind(this, mView);
        this.mInflater = inflater;
        // Arguments must be set, or getArguments() fails here. If the FRAGMENT_CALENDAR_USERID key
        // is absent, mUserId stays null and updateData sends no fetch.
        mUserId = getArguments().getString("FRAGMENT_CALENDAR_USERID");

        // Empties the event list already held in appState before the fetch, so initView does not
        // start from events stored there earlier.
        if (appState.getCalendarEvents() != null) {
            appState.getCalendarEvents().setCalendarEvent(new ArrayList<>());
        }

        // Not forced, so false reaches BroadcastHelper; the lists are filled later, in
        // onCompanyUpdated.
        updateData(false);

        Log.d("ContactCardCalendarF","onCreateView: "+CrashlyticsLogUtil.obfuscatePhoneNumber(getArguments().getString("FRAGMENT_CALENDAR_USERID")));
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // updating the view with the loaded data.
    private void initView() {
        initActivatedCalendarView();
    }

    private void initActivatedCalendarView() {
        // All three calendars start from the same instant, so the headers cannot fall on either
        // side of a midnight. Adding to DAY_OF_MONTH carries over month and year ends.
        Date now = new Date();
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(now);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar dayAfterTomorrow = Calendar.getInstance();
        dayAfterTomorrow.setTime(now);
        dayAfterTomorrow.add(Calendar.DAY_OF_MONTH, 2);

        // Any dot in the formatted date is removed, e.g. a short month written "jan." gives "5
        // jan".
        String day = shortOnlyDate.format(today.getTime()).replace(".", "");
        String dayTwo = shortOnlyDate.format(tomorrow.getTime()).replace(".", "");
        String dayThree = shortOnlyDate.format(dayAfterTomorrow.getTime()).replace(".", "");

        // Only the today header is wrapped in the today_date format string; the other two headers
        // show the bare date.
        todayEventTitle.setText(String.format(getString(R.string.today_date), day));

        tomorrowEventTitle.setText(dayTwo);

        dayAfterTomorrowEventTitle.setText(dayThree);
        activatedCalendarWrapper.setVisibility(View.VISIBLE);

        // Defaults to two empty lists when appState holds no calendar events, so both list methods
        // still run and show their empty placeholders.
        Pair<List<CalendarJSON.CalendarEvent>, List<CalendarJSON.CalendarEvent>> events = new Pair<>(
                new ArrayList<CalendarJSON.CalendarEvent>(), new ArrayList<CalendarJSON.CalendarEvent>());
        if (appState.getCalendarEvents() != null) {
            events = appState.getCalendarEvents().getAllCalendarEvent();
        }

        // first holds the events under way and second the rest, which listCalenderEvents splits by
        // day.
        listCurrentEvents(events.first);
        listCalenderEvents(events.second);
    }

    private void initNotActivatedCalendarView() {

        activatedCalendarWrapper.setVisibility(View.GONE);
    }


    /**
     * A null list leaves the list and its placeholder untouched. An empty list shows the
     * emptyCurrentEvents placeholder with the no-current-events text. Only this list passes true
     * to CalendarAdapter, so its rows keep the menu icon holder.
     */
    private void listCurrentEvents(List<CalendarJSON.CalendarEvent> currentEvent) {
        if (null != currentEvent) {

            CalendarAdapter currentAdapter = new CalendarAdapter(currentEvent, true);
            calendarCurrentList.setAdapter(currentAdapter);

            if (currentEvent.isEmpty()) {

                View emptyCurrentEvents = mView.findViewById(R.id.emptyCurrentEvents);
                emptyCurrentEvents.setVisibility(View.VISIBLE);

                TextView noEventText  = mView.findViewById(R.id.noEventText);
                noEventText.setText(R.string.calendar_no_current_events);

            } else {

                View emptyCurrentEvents = mView.findViewById(R.id.emptyCurrentEvents);
                emptyCurrentEvents.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Puts each event into exactly one of three buckets. It goes to today if it starts today or
     * started before now, so an event begun on an earlier day lands here. Otherwise it goes to
     * tomorrow if isTomorrow holds, and otherwise to the day-after bucket, which also takes
     * anything later. Each bucket is sorted by start date and its placeholder is shown only when
     * it is empty.
     */
    private void listCalenderEvents(List<CalendarJSON.CalendarEvent> restEvents) {

        if (null != restEvents) {

            List<CalendarJSON.CalendarEvent> today = new ArrayList<>();
            List<CalendarJSON.CalendarEvent> tomorrow = new ArrayList<>();
            List<CalendarJSON.CalendarEvent> dayAfterTomorrow = new ArrayList<>();

            // One instant for the whole loop, so every event is compared against the same now.
            Date now = Calendar.getInstance().getTime();

            for (CalendarJSON.CalendarEvent event :
                    restEvents) {
                if (DateUtils.isToday(event.getStartDate().getTime()) || event.getStartDate().before(now)) {
                    today.add(event);
                } else {
                    if (isTomorrow(event.getStartDate())) {
                        tomorrow.add(event);

                    } else {
                        dayAfterTomorrow.add(event);
                    }
                }
            }

            CalendarAdapter todayAdapter = new CalendarAdapter(SortUtil.sortCalenderEventsByStartDate(today), false);
            todayCalendarList.setAdapter(todayAdapter);
            if (today.isEmpty()) {

                View todayEmptyEvents = mView.findViewById(R.id.todayEmptyEvents);
                todayEmptyEvents.setVisibility(View.VISIBLE);
            } else {

                View todayEmptyEvents = mView.findViewById(R.id.todayEmptyEvents);
                todayEmptyEvents.setVisibility(View.GONE);
            }

            CalendarAdapter tomorrowAdapter = new CalendarAdapter(SortUtil.sortCalenderEventsByStartDate(tomorrow), false);
            tomorrowCalendarList.setAdapter(tomorrowAdapter);
            if (tomorrow.isEmpty()) {

                View tomorrowEmptyEvents = mView.findViewById(R.id.tomorrowEmptyEvents);
                tomorrowEmptyEvents.setVisibility(View.VISIBLE);
            } else {

                View tomorrowEmptyEvents = mView.findViewById(R.id.tomorrowEmptyEvents);
                tomorrowEmptyEvents.setVisibility(View.GONE);
            }

            CalendarAdapter dayAfterAdapter = new CalendarAdapter(SortUtil.sortCalenderEventsByStartDate(dayAfterTomorrow), false);
            dayAfterTomorrowCalendarList.setAdapter(dayAfterAdapter);
            if (dayAfterTomorrow.isEmpty()) {
                View dayAfterEmptyEvents = mView.findViewById(R.id.dayAfterTomorrowEmptyEvents);
                dayAfterEmptyEvents.setVisibility(View.VISIBLE);
            } else {
                View dayAfterEmptyEvents = mView.findViewById(R.id.dayAfterTomorrowEmptyEvents);
                dayAfterEmptyEvents.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Moves the date back one calendar day and asks whether the result is today, in the default
     * time zone. E.g. 09:00 tomorrow becomes 09:00 today and returns true, while 09:00 in two days
     * gives false.
     */
    public static boolean isTomorrow(Date someDate) {
        long date = someDate.getTime();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(date);
        now.add(Calendar.DATE, -1);
        return DateUtils.isToday(now.getTimeInMillis());
    }

    /**
     * Shows the info dialog with the example image and no title, through the click listener that
     * the ButterKnife binding attaches.
     */
    @OnClick(R.id.robotoTextViewRegularMyCompa)
    public void submit(View view) {

        createHtmlCancelableAlertDialogWithImage(null, getString(R.string.calendar_more_info), R.drawable.ic_calendar_info_exempel);
    }



    /**
     * Only the calendar fetch key redraws the lists and stops the progress started in updateData;
     * every key returns false.
     */
    @Override
    public boolean onCompanyUpdated(String updateKey) {

        if ("FETCH_CALENDAR_EVENTS".equals(updateKey)) {
            initView();
            smesolActionListener.stopProgress();
        }

        return false;
    }

    /**
     * Starts progress, then requests events from the current UTC time to the time returned by
     * getUTCdatetimeAsString(2), passing forced on unchanged. With a null mUserId no request is
     * sent. Returns false in every case.
     */
    @Override
    public boolean updateData(boolean forced) {
        smesolActionListener.startProgress();
        if (mUserId != null) {
            BroadcastHelper.fetchCalendarEventsByTime(getContext(), mUserId, getCurrentUTCdatetimeAsString(),
                    getUTCdatetimeAsString(2), forced);
        }
        return false;
    }

    /**
     * Clears the bound view fields. unbind throws if it runs twice, so each bind in onCreateView
     * must pair with exactly one call here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Maps a presence id to a name through appState's telepo presence map, then maps the name to a
     * small drawable. An id without a mapping becomes the empty string and falls to GENERIC, which
     * also keeps a null out of the switch, where it would throw. E.g. an id mapped to "lunch"
     * returns LUNCH's small drawable.
     */
    private int getPresenceIcon(String conferenceActivity) {
        if (appState.getTelepoPresenceIdToNameMap().get(conferenceActivity) == null) {
            conferenceActivity = "";
        } else {
            conferenceActivity = appState.getTelepoPresenceIdToNameMap().get(conferenceActivity);
        }

        switch (conferenceActivity) {
            case "available":
                return SMESOLPresenceEnum.AVAILABLE.getDrawableSmallId();
            case "meeting":
                return SMESOLPresenceEnum.MEETING.getDrawableSmallId();
            case "back_later":
                return SMESOLPresenceEnum.BACK_LATER.getDrawableSmallId();
            case "lunch":
                return SMESOLPresenceEnum.LUNCH.getDrawableSmallId();
            case "gone_for_day":
                return SMESOLPresenceEnum.GONE_FOR_DAY.getDrawableSmallId();
            case "vacation":
                return SMESOLPresenceEnum.VACATION.getDrawableSmallId();
            case "sick":
                return SMESOLPresenceEnum.SICK.getDrawableSmallId();
            case "temp_out":
                return SMESOLPresenceEnum.OUT.getDrawableSmallId();
            default:
                return SMESOLPresenceEnum.GENERIC.getDrawableSmallId();
        }
    }

    /**
     * Compares only the calendar dates in the system default zone. So 23:59 and 00:01 of the next
     * day differ, while 00:01 and 23:59 of the same day match.
     */
    public static boolean isSameDay(Date firstDate, Date date) {

        LocalDate firstLocalDate = firstDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return firstLocalDate.isEqual(localDate);
    }

    /**
     * Holds one row's views; ButterKnife.bind sets them through
     * ContactCardCalendarFragment$SettingsViewHolder_ViewBinding.
     */
    static class SettingsViewHolder {
        @BindView(R.id.eventSubject)
        TextView eventSubject;
        @BindView(R.id.eventTime)
        TextView eventTime;
        @BindView(R.id.presence_icon)
        ImageView presenceIcon;
        @BindView(R.id.menu_icon_holder)
        LinearLayout menuIconHolder;

        public SettingsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * List adapter over one bucket of events, with each row built entirely in getView.
     * currentEvent decides whether the row menu holder is left visible.
     */
    protected class CalendarAdapter extends BaseAdapter {
        protected List<CalendarJSON.CalendarEvent> currentEventList;
        protected boolean currentEvent;

        public CalendarAdapter(List<CalendarJSON.CalendarEvent> calList, boolean isCurrent) {
            this.currentEventList = calList;
            this.currentEvent = isCurrent;
        }

        @Override
        public int getCount() {
            return currentEventList.size();
        }

        @Override
        public CalendarJSON.CalendarEvent getItem(int location) {
            return currentEventList.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every row is disabled, so the list treats no row as clickable or selectable.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CalendarJSON.CalendarEvent event = getItem(position);

            // A row passed back by the list is reused; otherwise one is inflated without a parent.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.calendar_event_list_item, null);

            // A fresh holder binds the row's views on every call, whether the row is reused or
            // new.
            SettingsViewHolder holder = new SettingsViewHolder(convertView);

            String startTime = "";
            String endTime = "";
            Date edt = null;
            Date sd = event.getStartDate();
            Date ed = event.getEndDate();
            Date now = Calendar.getInstance().getTime();

            // For all-day events the end is moved back one day before display, so an event from
            // day D 00:00 to D+1 00:00 shows D. On the 1st of a month, DAY_OF_MONTH becomes 0, and
            // the lenient Calendar rolls it to the last day of the previous month. A start and
            // adjusted end on one day use the single-day text; otherwise the ongoing text with the
            // last day is used.
            if (event.isAllDay()) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(ed);
                cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
                edt = cal.getTime();
                if (isSameDay(sd, edt)) {
                    holder.eventTime.setText(String.format(getString(R.string.calendar_all_day_with_end),
                            longEndFormatOnlyDate.format(edt)));
                } else {
                    holder.eventTime.setText(String.format(getString(R.string.calendar_only_end_all_day_ongoing),
                            longEndFormatOnlyDate.format(edt)));
                }

            } else {
                // Events already begun show only their end: a short time if they end today,
                // otherwise longEndFormat, which adds the date.
                if (sd.before(now)) {
                    if (isSameDay(ed, now)) {
                        endTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(ed);
                    } else {
                        endTime = longEndFormat.format(ed);
                    }

                    holder.eventTime.setText(String.format(getString(R.string.calendar_only_end_time), endTime));
                } else {
                    // Upcoming events show start and end. E.g. 14:00 to 15:30 on one day gives two
                    // short times, while an end on a later day is written in full and placed in
                    // parentheses.
                    startTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(sd);

                    if (isSameDay(sd, ed)) {
                        endTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(ed);
                    } else {
                        endTime = "(" + longEndFormat.format(ed) + ")";
                    }

                    holder.eventTime.setText(String.format(getString(R.string.calendar_start_end_time), startTime, endTime));
                }
            }

            // A notResponded status puts the not-accepted text before the meeting text and gives
            // both subject and time the ts_non_editable colour. Any other status, null included,
            // shows just the meeting text.
            if (event.getResponseStatus() != null && event.getResponseStatus().equals("notResponded")) {
                String notRespondeText = requireContext().getResources().getString(R.string.calendar_not_accepted)
                        + " " + getText(R.string.presence_meeting);
                holder.eventSubject.setText(notRespondeText);
                holder.eventSubject.setTextColor(getResources().getColor(R.color.ts_non_editable, requireContext().getTheme()));
                holder.eventTime.setTextColor(getResources().getColor(R.color.ts_non_editable, requireContext().getTheme()));
            } else {
                holder.eventSubject.setText(getText(R.string.presence_meeting));
            }

            // Without an activity the presence icon is hidden. Otherwise it shows the drawable
            // from getPresenceIcon, and below the raw activity id becomes its content description.
            if (event.getActivity() == null) {
                holder.presenceIcon.setVisibility(View.GONE);
            } else {
                holder.presenceIcon.setImageResource(getPresenceIcon(event.getActivity()));
                holder.presenceIcon.setVisibility(View.VISIBLE);
            }

            if (event.getActivity() == null) {
                holder.presenceIcon.setContentDescription("Inget valt");
            } else {
                holder.presenceIcon.setContentDescription(event.getActivity());
            }

            // Only the day lists hide the menu holder; rows of the current list leave its
            // visibility as inflated.
            if (!this.currentEvent) {
                holder.menuIconHolder.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Both return string resource ids, not text.
     */
    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_calendar_contact_day;
    }

    @Override
    public int getTitle() {
        return R.string.calender_more_today;
    }
}
