/*
 * Shows a user's calendar in four lists: events happening now, then upcoming events split into
 * today, tomorrow and later. Each resume starts a progress indicator and requests a fetch. When
 * the app reports the calendar fetch token through onCompanyUpdated, the fragment waits briefly,
 * reads the cached current and upcoming events from app state and rebuilds every list. Each list
 * uses CalendarAdapter, which words a row's time by whether the event is all-day, already started
 * or still ahead. Event editing, the settings link and the info dialog are offered only when the
 * company has either presence option enabled.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.os.Handler;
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

public class CalendarFragment extends SMESOLFragment implements CompanyUpdateListener {
    private String mUserId;
    private View mView;
    /**
     * Kept from onCreateView so the adapter can inflate rows later, outside that call.
     */
    private LayoutInflater mInflater;
    /**
     * Used when an end time must also show its date: hour without a leading zero, minutes, two
     * spaces, then day/month and the full year. These formats are static, so they keep the default
     * locale that was in effect when the class was loaded.
     */
    private static SimpleDateFormat longEndFormat = new SimpleDateFormat("H:mm  d/M yyyy", Locale.getDefault());
    private static SimpleDateFormat longEndFormatOnlyDate = new SimpleDateFormat("d/M yyyy", Locale.getDefault());
    /**
     * Day plus abbreviated month, used for the three section headings.
     */
    private static SimpleDateFormat shortOnlyDate = new SimpleDateFormat("d MMM", Locale.getDefault());
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    @BindView(R.id.today_list_wrapper)
    RelativeLayout todayListWrapper;
    @BindView(R.id.tomorrow_list_wrapper)
    RelativeLayout listTomorrowCalendarEvent;
    @BindView(R.id.day_after_tomorrow_list_wrapper)
    RelativeLayout listDayAfterTomorrowCalendarEvent;

    @BindView(R.id.today_events)
    RobotoTextViewRegular todayEventTitle;
    @BindView(R.id.tomorrow_events)
    RobotoTextViewRegular tomorrowEventTitle;
    @BindView(R.id.day_after_tomorrow_events)
    RobotoTextViewRegular dayAfterTomorrowEventTitle;

    @BindView(R.id.list_today_calendar_event)
    ListView todayCalendarList;
    @BindView(R.id.list_tomorrow_calendar_event)
    ListView tomorrowCalendarList;
    @BindView(R.id.list_day_after_tomorrow_calendar_event)
    ListView dayAfterTomorrowCalendarList;
    @BindView(R.id.listCurrentCalendarEvents)
    ListView calendarCurrentList;

    @BindView(R.id.currentListWrapper)
    RelativeLayout currentListWrapper;

    @BindView(R.id.activatedCalendarWrapper)
    RelativeLayout activatedCalendarWrapper;
    @BindView(R.id.calendar_settings)
    RelativeLayout calendarSettings;
    /**
     * Comes from the bind in onCreateView and is released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.more_info_image)
    ImageView infoIcon;

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_my_calendar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getTitle() {
        return R.string.calender_my_day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar, container, false);
        unbinder = ButterKnife.bind(this, mView);

        mInflater = inflater;
        // The fragment must be created with arguments; without them this call throws before any
        // view is set up.
        mUserId = getArguments().getString("FRAGMENT_CALENDAR_USERID");
        Log.d("CalendarFragment", "onCreateView: " + CrashlyticsLogUtil.obfuscatePhoneNumber(getArguments().getString("FRAGMENT_CALENDAR_USERID")));

        // Empties the cached events so the lists start blank and show nothing old until the new
        // fetch completes.
        if(appState.getCalendarEvents()!=null) {
            appState.getCalendarEvents().setCalendarEvent(new ArrayList<>());
        }
        todayCalendarList.setAdapter(null);
        calendarCurrentList.setAdapter(null);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces a fresh fetch each time the fragment returns; the lists are only filled once the
        // fetch is reported back in onCompanyUpdated.
        updateData(true);
    }

    private void initView() {
            initActivatedCalendarView();
    }

    /**
     * Rebuilds everything from the cached events: the headings, the settings link and all four
     * lists. It runs after each completed fetch, so it must tolerate missing cached data.
     */
    private void initActivatedCalendarView() {
        Date now = new Date();
        // All three calendars start from the same instant, so the headings cannot disagree if
        // midnight passes between these lines.
        Calendar cal = Calendar.getInstance(); // locale-specific
        cal.setTime(now);
        Calendar tomorrow = Calendar.getInstance(); // locale-specific
        tomorrow.setTime(now);
        tomorrow.add(Calendar.DATE, 1);
        Calendar dayAfterTomorrow = Calendar.getInstance(); // locale-specific
        dayAfterTomorrow.setTime(now);
        dayAfterTomorrow.add(Calendar.DATE, 2);
        // Abbreviated month names end with a dot in some locales, so dots are removed to keep the
        // headings plain.
        String todayDate = shortOnlyDate.format(cal.getTime()).replace(".", "");
        String tomorrowDate = shortOnlyDate.format(tomorrow.getTime()).replace(".", "");
        String dayAfterTomorrowDate = shortOnlyDate.format(dayAfterTomorrow.getTime()).replace(".", "");

        todayEventTitle.setText(String.format(getString(R.string.today_date), todayDate));
        tomorrowEventTitle.setText(tomorrowDate);
        dayAfterTomorrowEventTitle.setText(dayAfterTomorrowDate);


        activatedCalendarWrapper.setVisibility(View.VISIBLE);

        // The settings link and info icon are only ever made visible here, never hidden again, so
        // they stay shown for the life of the view once enabled.
        if(appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
            calendarSettings.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.VISIBLE);
            calendarSettings.setOnClickListener(v -> smesolActionListener.showCalendarSettings());
        }

        // Empty defaults mean that when no events are cached, both lists still get adapters and
        // their empty texts are shown.
        Pair<List<CalendarJSON.CalendarEvent>, List<CalendarJSON.CalendarEvent>> calendarEvents = new Pair<>(new ArrayList<>(), new ArrayList<>());

        if(appState.getCalendarEvents() != null){
            // first holds the events in progress and second the upcoming ones; they go to
            // different lists below.
            calendarEvents = appState.getCalendarEvents().getAllCalendarEvent();
        }

        listCurrentEvents(calendarEvents.first);
        listCalenderEvents(calendarEvents.second);
    }

    private void initNotActivatedCalendarView() {
        activatedCalendarWrapper.setVisibility(View.GONE);
    }

    /**
     * Shows the events in progress, with the row menu kept visible (isCurrent true). An empty list
     * shows the empty-state view with the no-current-events text. A null list leaves the old
     * adapter in place, but the click listener is still attached.
     */
    private void listCurrentEvents(List<CalendarJSON.CalendarEvent> currentList) {
        if (currentList != null) {
            CalendarAdapter adapter = new CalendarAdapter(currentList, true);
            calendarCurrentList.setAdapter(adapter);

            if(currentList.isEmpty()){
                mView.findViewById(R.id.emptyCurrentEvents).setVisibility(View.VISIBLE);
                TextView noEventText = mView.findViewById(R.id.noEventText);
                noEventText.setText(R.string.calendar_no_current_events);
            } else {
                View emptyText = mView.findViewById(R.id.emptyCurrentEvents);
                emptyText.setVisibility(View.GONE);
            }
        }
        calendarCurrentList.setOnItemClickListener((parent, view, position, id) -> {

            // Editing is only opened when a presence option is on; otherwise taps do nothing.
            if(appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                CalendarJSON.CalendarEvent calendarEvent = (CalendarJSON.CalendarEvent) parent.getItemAtPosition(position);
                smesolActionListener.showCalendarEditEvent(calendarEvent);
            }
        });

    }

    /**
     * Splits the upcoming events into three day buckets, sorts each by start, and shows or hides
     * each bucket's empty text. A null list leaves all three lists unchanged; the click listeners
     * are attached either way.
     */
    private void listCalenderEvents(List<CalendarJSON.CalendarEvent> List) {
        if (List != null) {
            List<CalendarJSON.CalendarEvent> todayList = new ArrayList<>();
            List<CalendarJSON.CalendarEvent> tomorrowList = new ArrayList<>();
            List<CalendarJSON.CalendarEvent> dayAfterTomorrowList = new ArrayList<>();

            Calendar cal = Calendar.getInstance(); // locale-specific
            Date now = cal.getTime();
            for (CalendarJSON.CalendarEvent calendarEvent : List) {
                // Anything starting today or already started goes to today, even if it began on an
                // earlier day. Tomorrow's events go to the second list, and everything else goes
                // to the third. For example, an event that began yesterday and is still running is
                // listed under today.
                if(DateUtils.isToday(calendarEvent.getStartDate().getTime()) || calendarEvent.getStartDate().before(now)) {
                    todayList.add(calendarEvent);
                } else  if(isTomorrow(calendarEvent.getStartDate())) {
                    tomorrowList.add(calendarEvent);
                } else {
                    dayAfterTomorrowList.add(calendarEvent);
                }
            }

            // The adapter shows the sorted list, while the empty check reads the unsorted bucket;
            // both hold the same elements.
            CalendarAdapter todayAdapter = new CalendarAdapter(SortUtil.sortCalenderEventsByStartDate(todayList), false);
            todayCalendarList.setAdapter(todayAdapter);

            if(todayList.isEmpty()){
                View emptyText = mView.findViewById(R.id.todayEmptyEvents);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                View emptyText = mView.findViewById(R.id.todayEmptyEvents);
                emptyText.setVisibility(View.GONE);
            }

            CalendarAdapter tomorrowAdapter = new CalendarAdapter(SortUtil.sortCalenderEventsByStartDate(tomorrowList), false);
            tomorrowCalendarList.setAdapter(tomorrowAdapter);
            if(tomorrowList.isEmpty()){
                View emptyText = mView.findViewById(R.id.tomorrowEmptyEvents);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                View emptyText = mView.findViewById(R.id.tomorrowEmptyEvents);
                emptyText.setVisibility(View.GONE);
            }

            CalendarAdapter dayAfterTomorrowAdapter = new CalendarAdapter(SortUtil.sortCalenderEventsByStartDate(dayAfterTomorrowList), false);
            dayAfterTomorrowCalendarList.setAdapter(dayAfterTomorrowAdapter);
            if(dayAfterTomorrowList.isEmpty()){
                View emptyText = mView.findViewById(R.id.dayAfterTomorrowEmptyEvents);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                View emptyText = mView.findViewById(R.id.dayAfterTomorrowEmptyEvents);
                emptyText.setVisibility(View.GONE);
            }
        }

        // All three day lists share the same tap rule as the current list, and each passes the
        // tapped adapter item to the edit screen.
        todayCalendarList.setOnItemClickListener((parent, view, position, id) -> {
            if(appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                CalendarJSON.CalendarEvent calendarEvent = (CalendarJSON.CalendarEvent) parent.getItemAtPosition(position);
                smesolActionListener.showCalendarEditEvent(calendarEvent);
            }
        });

        tomorrowCalendarList.setOnItemClickListener((parent, view, position, id) -> {
            if(appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                CalendarJSON.CalendarEvent calendarEvent = (CalendarJSON.CalendarEvent) parent.getItemAtPosition(position);
                smesolActionListener.showCalendarEditEvent(calendarEvent);
            }
        });

        dayAfterTomorrowCalendarList.setOnItemClickListener((parent, view, position, id) -> {
            if(appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                CalendarJSON.CalendarEvent calendarEvent = (CalendarJSON.CalendarEvent) parent.getItemAtPosition(position);
                smesolActionListener.showCalendarEditEvent(calendarEvent);
            }
        });
    }

    /**
     * Bound to the info icon; it opens an explanation dialog with an example image, but only while
     * a presence option is on.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.more_info_image)
    public void submit(View view) {
        if(appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
            createHtmlCancelableAlertDialogWithImage(null, this.getString(R.string.calendar_more_info), R.drawable.ic_calendar_info_exempel);
        }
    }

    /**
     * Backs every list in this fragment. The flag decides whether the row's menu icon stays
     * visible: it is kept for current events and hidden for the day lists.
     */
    protected class CalendarAdapter extends BaseAdapter {

        protected List<CalendarJSON.CalendarEvent> currentEventList;
        protected boolean currentEvent;

        /**
         * The adapter holds the given list itself, so getCount and getItem read that list
         * directly.
         */
        public CalendarAdapter(List<CalendarJSON.CalendarEvent> list, boolean isCurrent) {
            currentEventList = list;
            this.currentEvent = isCurrent;
        }

        @Override
        public int getCount() {
            return currentEventList.size();
        }

        @Override
        public CalendarJSON.CalendarEvent getItem(int position) {
            return currentEventList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row in three steps: it picks the time text by event kind, marks events not yet
         * answered, then sets the presence icon. It reads the current time on every call, so a row
         * can change wording between redraws as an event starts.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalendarJSON.CalendarEvent item = getItem(position);
            Date now = Calendar.getInstance().getTime();
            Date beginDate = item.getStartDate();
            Date endDate = item.getEndDate();

            if (convertView == null) {
                // Rows are inflated without a parent, and recycled rows are reused. Each call
                // binds a fresh holder onto the row.
                convertView = mInflater.inflate(R.layout.calendar_event_list_item_with_edit, null);
            }
            SettingsViewHolder views = new SettingsViewHolder(convertView);

            if (appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                // Only ever set to visible, so the edit icon otherwise keeps whatever visibility
                // the layout or the reused row already has.
                views.editIconWrapper.setVisibility(View.VISIBLE);
            }
            if (item.isAllDay()) {
                // All-day events end at midnight of the following day; show the last day instead
                Calendar cal = Calendar.getInstance(); // locale-specific
                cal.setTime(endDate);
                // Calendar is lenient by default, so setting the day to zero on the 1st rolls back
                // to the last day of the previous month.
                cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
                endDate = cal.getTime();

                // A one-day all-day event, whose adjusted end is its start day, gets the
                // single-day wording; longer ones get the ongoing wording. Both show only the last
                // day.
                if(isSameDay(beginDate, endDate)) {
                    views.eventTime.setText(String.format(getString(R.string.calendar_all_day_with_end), longEndFormatOnlyDate.format(endDate)));
                } else {
                    views.eventTime.setText(String.format(getString(R.string.calendar_only_end_all_day_ongoing), longEndFormatOnlyDate.format(endDate)));
                }


            } else if (beginDate.before(now)) {
                DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
                String formatedEndTime;
                if (isSameDay(endDate, now)) {
                    formatedEndTime = format.format(endDate);
                } else {
                    formatedEndTime = longEndFormat.format(endDate);
                }
                views.eventTime.setText(String.format(getString(R.string.calendar_only_end_time), formatedEndTime));

            } else {
                DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
                String formatedBeginDate = format.format(beginDate);
                String formatedEndTime;
                // For an event still ahead, the end shows just its time if it ends on its start
                // day; otherwise the date is added in parentheses. For example, a 22:00 start
                // ending at 02:00 shows the start time, followed by the end time and date in
                // parentheses.
                if (isSameDay(beginDate, endDate)) {
                    formatedEndTime = format.format(endDate);
                } else {
                    formatedEndTime = "(" + longEndFormat.format(endDate) + ")";
                }

                views.eventTime.setText(String.format(getString(R.string.calendar_start_end_time), formatedBeginDate, formatedEndTime));
            }
            // Events not yet answered get a prefix and the non-editable colour on both texts.
            if (item.getResponseStatus() != null && item.getResponseStatus().equals("notResponded")) {
                String notAcceptedText = requireContext().getResources().getString(R.string.calendar_not_accepted) +" "+ item.getSubject();
                views.eventSubject.setText(notAcceptedText);
                views.eventSubject.setTextColor(getResources().getColor(R.color.ts_non_editable, requireContext().getTheme()));
                views.eventTime.setTextColor(getResources().getColor(R.color.ts_non_editable, requireContext().getTheme()));
            } else
                views.eventSubject.setText(item.getSubject());



            // There is no icon when the event has no activity, or when its activity is the literal
            // "delete".
            if (item.getActivity() == null || item.getActivity().isEmpty() || item.getActivity().equals("delete")) {
                views.presenceIcon.setVisibility(View.GONE);
            } else {
                views.presenceIcon.setImageResource(getPresenceIcon(item.getActivity()));
                views.presenceIcon.setVisibility(View.VISIBLE);
            }
            // A fixed fallback text is used when the activity is null. Otherwise the raw activity
            // id is used, not its name.
            views.presenceIcon.setContentDescription(item.getActivity() == null ? "Inget valt" : item.getActivity());
            // Day lists hide the row menu, while the current list keeps its layout default.
            if (!this.currentEvent) {
                views.menuIconHolder.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Compares calendar days in the device's zone rather than UTC. For example, 23:30 and 00:15
     * the next night give false, and 00:05 and 23:55 on the same day give true.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        return date1.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                .isEqual(date2.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    static class SettingsViewHolder {
        @BindView(R.id.eventTime)
        TextView eventTime;
        @BindView(R.id.eventSubject)
        TextView eventSubject;
        @BindView(R.id.presence_icon)
        ImageView presenceIcon;
        @BindView(R.id.menu_icon_holder)
        LinearLayout menuIconHolder;
        @BindView(R.id.edit_icon_wrapper)
        LinearLayout editIconWrapper;

        public SettingsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    static class noEventsSettingsViewHolder {
        @BindView(R.id.noEventText)
        TextView noEvents;

        public noEventsSettingsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Turns an activity id into a small presence drawable by first mapping the id to a name
     * through app state, then matching the name. Unknown ids and names all fall back to the
     * generic icon.
     */
    private int getPresenceIcon(String activityId) {
        // A missing id maps to an empty string, because switching on a null String would throw.
        // The empty string then lands in the default branch.
        String aktivitet = (appState.getTelepoPresenceIdToNameMap().get(activityId) == null) ? "" : appState.getTelepoPresenceIdToNameMap().get(activityId);
        switch (aktivitet) {
            case "available":
                return SMESOLPresenceEnum.AVAILABLE.getDrawableSmallId();
            case "back_later":
                return SMESOLPresenceEnum.BACK_LATER.getDrawableSmallId();
            case "gone_for_day":
                return SMESOLPresenceEnum.GONE_FOR_DAY.getDrawableSmallId();
            case "lunch":
                return SMESOLPresenceEnum.LUNCH.getDrawableSmallId();
            case "meeting":
                return SMESOLPresenceEnum.MEETING.getDrawableSmallId();
            case "sick":
                return SMESOLPresenceEnum.SICK.getDrawableSmallId();
            case "temp_out":
                return SMESOLPresenceEnum.OUT.getDrawableSmallId();
            case "vacation":
                return SMESOLPresenceEnum.VACATION.getDrawableSmallId();
            default:
                return SMESOLPresenceEnum.GENERIC.getDrawableSmallId();
        }
    }

    @Override
    public boolean onCompanyUpdated(String operationToken) {
        // Reacts only to the calendar fetch token. The short delay gives the cached events time to
        // be stored before the lists read them. If the view is destroyed before the delay ends,
        // the rebuild is skipped.
        if ("FETCH_CALENDAR_EVENTS".equals(operationToken)) {
            new Handler().postDelayed(() -> {
                if (getView() != null) {
                    initActivatedCalendarView();
                }
            }, 350);

            // Progress stops as soon as the fetch is reported, before the delayed rebuild runs.
            smesolActionListener.stopProgress();

        }
        // The result is false whether or not the token matched.
        return false;
    }

    /**
     * Shifts the instant back by one day and asks whether that falls today. For example, 09:00
     * tomorrow becomes 09:00 today, which returns true.
     */
    public static boolean isTomorrow(final Date date) {
        final long millis = date.getTime();
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return DateUtils.isToday(cal.getTimeInMillis());
    }

    /**
     * Starts progress and asks for the calendar events from now to the offset of 2 given to the
     * helper, passing the force flag through. The progress stops in onCompanyUpdated, which also
     * fills the lists. The method always returns false.
     */
    @Override
    public boolean updateData(boolean forceUpdate) {
        smesolActionListener.startProgress();
        BroadcastHelper.fetchCalendarEventsByTime(getContext(), appState.getSmesolUser().getTriggeringNumber(), getCurrentUTCdatetimeAsString(), getUTCdatetimeAsString(2), forceUpdate);

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the field bindings made in onCreateView. After this, getView() is null, so a
        // pending rebuild in onCompanyUpdated is skipped.
        unbinder.unbind();
    }

}
