/*
 * Reads today's remaining calendar meetings for accounts on the device, sets a wake-up alarm five
 * minutes before each one, and posts a notification when an alarm fires. Every task arrives as an
 * intent to onHandleIntent. A daily 08:00 alarm from startCalendarAlarmManager sends the get
 * action, and updateCalendarEvents sends the update action. Each reminder alarm sends the
 * set-reminder action back to this service, with the meeting's title and times as extras. The
 * static meetingReminders list keeps the scheduled PendingIntents so a later update can cancel
 * them. The app state's shown-notifications map, keyed by title, holds back repeats. No action
 * does any work unless READ_CALENDAR is granted.
 */
package se.pelrero.smesol.services;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CalendarEvent;
import se.pelrero.smesol.util.PrefUtils;

/**
 * IntentService runs intents one at a time on a single worker thread, so the instance cursors and
 * appState below are never used by two handlers at once.
 */
public class CalendarService extends IntentService {
    private static final String TAG = "CalendarService";

    // Service action constants
    public static final String UPDATE_CALENDAR_EVENTS_ACTION = "update_calendar_events";
    /**
     * Action carried by each per-meeting alarm; it posts a notification only while the meeting
     * notification preference is on.
     */
    public static final String SET_MEETING_REMINDER_ACTION = "set_meeting_reminder";
    /**
     * Action sent by the daily alarm; it clears the shown map and reschedules without first
     * cancelling the alarms already set.
     */
    public static final String GET_CALENDAR_EVENTS_ACTION = "get_calendar_events";

    // Extras
    public static final String LAUNCHED_FROM_SERVICE_EXTRA = "lfs";
    /**
     * The title also keys the shown-notifications map, so two meetings with the same title share
     * one ten-minute window.
     */
    public static final String MEETING_TITLE_EXTRA = "meeting_title_extra";
    /**
     * Start time in epoch milliseconds, taken from the instance BEGIN column.
     */
    public static final String MEETING_START_EXTRA = "meeting_start_extra";

    // Notification ids:
    public static final int MEETING_REMINDER_NOTIFICATION_ID = 278;

    // Meeting reminders
    private static final int MEETING_REMINDER = (1000 * 60 * 5);    // 5 minutes before the meeting starts
    /**
     * Static so the handles outlive a single intent while the process lives; its size before each
     * add also supplies the next request code. Only setMeetingReminders empties it, and after a
     * process restart it starts empty, so cancelMeetingReminders then has nothing to cancel.
     */
    private static List<PendingIntent> meetingReminders = new ArrayList<>();

    // Calendar query constants
    private static final String[] COLS_CALENDAR =
            new String[] {
                    CalendarContract.Events.TITLE,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END,
                    CalendarContract.Instances.EVENT_ID,
                    CalendarContract.Events.OWNER_ACCOUNT,
                    CalendarContract.Events.ORGANIZER
            };
    /**
     * A single column, read as index 0 when an account is matched against an event's attendees.
     */
    private static final String[] COLS_ATTENDEES =
            new String[] {
                    CalendarContract.Attendees.ATTENDEE_EMAIL
            };

    // Cursor for querying Content provider
    private Cursor mCursorCalendar = null;
    /**
     * These are fields so addCalendarEvent can read the current row of mCursorCalendar.
     * mCursorAttendees is opened and closed once per event the account did not organize.
     */
    private Cursor mCursorAttendees = null;

    /**
     * Set at the start of each intent; getCalendarEvents reads it without a null check, so it must
     * be set before that call.
     */
    private AppState appState;

    public CalendarService() {
        super("CalendarService");
    }

    @Override
    public void sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        Sentry.captureMessage("CalendarService:onHandleIntent action: " + action, SentryLevel.DEBUG);
        Sentry.captureMessage("CalendarService:onHandleIntent intent: " + intent, SentryLevel.DEBUG);
        // Set first because the permission check, every branch and getCalendarEvents all use it.
        appState = (AppState) getApplicationContext();
        // A null action or a missing permission falls to the else branch and only logs. An unknown
        // action with permission granted does nothing.
        if (action != null &&
                appState.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            switch (action) {
                case SET_MEETING_REMINDER_ACTION:
                    // The preference only decides whether the notification is posted; the alarm
                    // has already fired and is not set again.
                    if (PrefUtils.isMeetingNotifVisible(getApplicationContext())) {
                        Sentry.captureMessage("CalendarService:Going to show meeting notification", SentryLevel.DEBUG);
                        showMeetingReminder(getApplicationContext(), intent);
                    }
                    break;
                case UPDATE_CALENDAR_EVENTS_ACTION:
                    Sentry.captureMessage("CalendarService:Going to update calendar events" + intent, SentryLevel.DEBUG);
                    // Cancelling first stops today's meetings from getting a second alarm.
                    // setMeetingReminders then clears the list and refills it.
                    cancelMeetingReminders(getApplicationContext());
                    setMeetingReminders(getApplicationContext(), getCalendarEvents());
                    break;
                case GET_CALENDAR_EVENTS_ACTION:
                    Sentry.captureMessage("CalendarService:Going to get calendar events" + intent, SentryLevel.DEBUG);
                    // Clearing the map lets each meeting notify again. Old alarms are not
                    // cancelled here, but the reminder at index i reuses request code i with the
                    // same action, so setting it replaces the earlier alarm at that index.
                    appState.getShownMeetingNotificationsMap().clear();
                    setMeetingReminders(getApplicationContext(), getCalendarEvents());
                    break;
            }
        } else {
            Sentry.captureMessage("CalendarService:Invalid action", SentryLevel.DEBUG);
        }
    }


    /**
     * Returns today's instances that begin after now and whose owner account is on the device,
     * kept only when that account is the organizer or an attendee. The list is empty when
     * permission is missing or the query returns no cursor.
     */
    private List<CalendarEvent> getCalendarEvents() {
        List<CalendarEvent> calendarEvents = new ArrayList<>();

        // Today's date, start of day:
        Calendar calendarMin = Calendar.getInstance();
        // The window runs from 00:00:00 to 23:59:59 of today in local time. The two values are
        // the begin and end of the instance range query.
        calendarMin.set(Calendar.HOUR_OF_DAY, calendarMin.getMinimum(Calendar.HOUR_OF_DAY));
        calendarMin.set(Calendar.MINUTE, calendarMin.getMinimum(Calendar.MINUTE));
        calendarMin.set(Calendar.SECOND, calendarMin.getMinimum(Calendar.SECOND));
        // Today's date, end of day:
        Calendar calendarMax = Calendar.getInstance();
        // The maximums come from calendarMin, and these fields have the same limits on both
        // instances: 23, 59 and 59. MILLISECOND is set on neither bound, so each keeps the current
        // milli-of-second.
        calendarMax.set(Calendar.HOUR_OF_DAY, calendarMin.getMaximum(Calendar.HOUR_OF_DAY));
        calendarMax.set(Calendar.MINUTE, calendarMin.getMaximum(Calendar.MINUTE));
        calendarMax.set(Calendar.SECOND, calendarMin.getMaximum(Calendar.SECOND));

        Sentry.captureMessage("CalendarService:DATE MIN: " + calendarMin.getTime(), SentryLevel.DEBUG);
        Sentry.captureMessage("CalendarService:DATE MAX: " + calendarMax.getTime(), SentryLevel.DEBUG);

        // Same check is made in onHandleIntent
        if (appState.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return calendarEvents;
        }

        // Instances returns one row per occurrence in the window, so a recurring meeting appears
        // once per day it falls on. Columns are read by index in COLS_CALENDAR order: 0 title, 1
        // begin, 2 end, 3 event id, 4 owner account, 5 organizer.
        mCursorCalendar = CalendarContract.Instances.query(
                getContentResolver(),
                COLS_CALENDAR,
                calendarMin.getTimeInMillis(),
                calendarMax.getTimeInMillis());

        // No cursor, no calendar access or permission
        if (mCursorCalendar == null) {
            return calendarEvents;
        }

        // The owner account column must match one of these names exactly.
        List<String> accounts = getAccounts(getApplicationContext());

        while (mCursorCalendar.moveToNext()) {
            String account_name = mCursorCalendar.getString(4);
            String organizer = mCursorCalendar.getString(5);

            // Begin is compared with a fresh current time on every row. A 09:00 meeting read at
            // 09:05 is dropped, though it is still inside today's window.
            if (accounts.contains(account_name)
                    && mCursorCalendar.getLong(1) > Calendar.getInstance().getTimeInMillis()) {
                // We only want event for the account
                if (account_name.equals(organizer)) {
                    addCalendarEvent(calendarEvents);
                } else {
                    // When the account did not organize the event, the event is kept only if the
                    // account name appears among that event's attendee emails.
                    Long id = mCursorCalendar.getLong(3);
                    mCursorAttendees = CalendarContract.Attendees.query(
                            getContentResolver(), id, COLS_ATTENDEES);

                    while (mCursorAttendees.moveToNext()) {
                        if (account_name.equals(mCursorAttendees.getString(0))) {
                            addCalendarEvent(calendarEvents);
                            // Stopping at the first match adds the event only once, even if the
                            // same email is listed twice.
                            break;
                        }
                    }
                    mCursorAttendees.close();
                }
            }
        }
        mCursorCalendar.close();

        Sentry.captureMessage("CalendarService:Calendar information: \n" +
                calendarEvents.toString(), SentryLevel.DEBUG);

        return calendarEvents;
    }

    /**
     * Copies title, begin and end from the calendar cursor's current row. It must be called while
     * mCursorCalendar is on the row being kept.
     */
    private void addCalendarEvent(List<CalendarEvent> calendarEvents) {
        CalendarEvent calendarEvent = new CalendarEvent();
        calendarEvent.setTitle(mCursorCalendar.getString(0));
        calendarEvent.setStartTime(mCursorCalendar.getLong(1));
        calendarEvent.setEndTime(mCursorCalendar.getLong(2));
        calendarEvents.add(calendarEvent);
    }

    /**
     * Schedules the get action with a repeating RTC alarm, first at 08:00 today in local time,
     * then every INTERVAL_DAY. RTC does not wake the device. Calling this again with the same
     * PendingIntent replaces the alarm instead of adding a second one.
     */
    public static void startCalendarAlarmManager(Context context) {
        Sentry.captureMessage("CalendarService:Starting Calendar alarm manager.", SentryLevel.DEBUG);
        PendingIntent getCalendar = createGetCalendarEventsIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Set repeating calendar access once a day at 8:00
        Calendar calendarAlarmTime = Calendar.getInstance();
        calendarAlarmTime.set(Calendar.HOUR_OF_DAY, 8);
        calendarAlarmTime.set(Calendar.MINUTE, 0);
        calendarAlarmTime.set(Calendar.SECOND, 0);
        Sentry.captureMessage("CalendarService:Getting calendar events every day at " + calendarAlarmTime, SentryLevel.DEBUG);
        alarmManager.setRepeating(AlarmManager.RTC,
                calendarAlarmTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                getCalendar);
    }

    /**
     * Fires the update intent at once instead of scheduling it; the service then cancels and
     * rebuilds reminders. A cancelled PendingIntent is only logged.
     */
    public static void updateCalendarEvents(Context context) {
        PendingIntent updateCalendar = createUpdateCalendarEventsIntent(context);
        try {
            updateCalendar.send();
        } catch (PendingIntent.CanceledException e) {
            Sentry.captureMessage("CalendarService:Could not update calendar events: " + e, SentryLevel.DEBUG);
        }
    }

    /**
     * Request code 0 is shared with the update intent; the different actions keep the two
     * PendingIntents apart.
     */
    private static PendingIntent createGetCalendarEventsIntent(Context context) {
        Intent calendarServiceIntent = new Intent(context.getApplicationContext(), CalendarService.class);
        calendarServiceIntent.setAction(GET_CALENDAR_EVENTS_ACTION);

        return PendingIntent.getService(
                context,
                0,
                calendarServiceIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    private static PendingIntent createUpdateCalendarEventsIntent(Context context) {
        Intent calendarServiceIntent = new Intent(context.getApplicationContext(), CalendarService.class);
        calendarServiceIntent.setAction(UPDATE_CALENDAR_EVENTS_ACTION);

        return PendingIntent.getService(
                context,
                0,
                calendarServiceIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Collects only account names; getCalendarEvents compares them with the owner account column.
     */
    private List<String> getAccounts(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();
        List<String> accountNames = new ArrayList<>();

        for (Account account : accounts) {
            accountNames.add(account.name);
        }

        return accountNames;
    }

    /**
     * Sets one RTC_WAKEUP alarm per event at start minus MEETING_REMINDER, which is 300000 ms. A
     * meeting at 10:00 gets its alarm at 09:55. Request codes run 0, 1, 2 in event order, so each
     * event gets its own PendingIntent and its own extras.
     */
    private static void setMeetingReminders(Context context, List<CalendarEvent> events) {
        // Clearing drops the handles without cancelling their alarms. The update path cancels them
        // beforehand; the get path relies on reused request codes replacing the alarm at each
        // index.
        meetingReminders.clear();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (CalendarEvent event : events) {
            Sentry.captureMessage("CalendarService:Setting meeting reminder to: ", SentryLevel.DEBUG);
            Intent calendarServiceIntent = new Intent(context.getApplicationContext(), CalendarService.class);
            calendarServiceIntent.setAction(SET_MEETING_REMINDER_ACTION);
            calendarServiceIntent.putExtra(MEETING_TITLE_EXTRA, event.getTitle());
            calendarServiceIntent.putExtra(MEETING_START_EXTRA, event.getStartTime().longValue());
            calendarServiceIntent.putExtra("MEETING_END_EXTRA", event.getEndTime().longValue());

            // A distinct request code per reminder keeps each alarm and its extras separate
            PendingIntent pi = PendingIntent.getService(
                    context,
                    meetingReminders.size(),
                    calendarServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            meetingReminders.add(pi);
            // A meeting starting in under five minutes gets a show time in the past, which
            // AlarmManager delivers at once.
            long showTime = event.getStartTime() - MEETING_REMINDER;
            Sentry.captureMessage("CalendarService:Reminder will be shown: " + showTime, SentryLevel.DEBUG);
            am.set(AlarmManager.RTC_WAKEUP, showTime, pi);
        }
    }

    /**
     * Cancels every stored alarm but leaves the list filled; setMeetingReminders clears it next.
     */
    private static void cancelMeetingReminders(Context context) {
        if (!meetingReminders.isEmpty()) {
            Sentry.captureMessage("CalendarService:Going to cancel " + meetingReminders.size() + " meeting reminders.", SentryLevel.DEBUG);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (PendingIntent reminder : meetingReminders) {
                am.cancel(reminder);
            }
        }
    }


    /**
     * Posts the reminder for the meeting named in the intent's extras, unless the same title was
     * shown within the last ten minutes. It then records the time shown.
     */
    private void showMeetingReminder(final Context context, Intent intent) {
        final String meetingTitle = intent.getExtras().getString(MEETING_TITLE_EXTRA);
        // Covers a call arriving before appState is set.
        if (appState == null) {
            appState = (AppState) getApplicationContext();
        }

        // Skip the reminder if one for the same meeting was shown less than 10 minutes ago
        if (appState.getShownMeetingNotificationsMap().containsKey(meetingTitle)) {
            long shownTime = appState.getShownMeetingNotificationsMap().get(meetingTitle);
            // Example: shown at 09:55, a second alarm for the same title at 10:03 is 8 minutes
            // later and is skipped. At 10:06 it would be shown.
            if (System.currentTimeMillis() - shownTime < 1000 * 60 * 10) return;
        }

        NotificationManager mNm = (NotificationManager) context.getApplicationContext().
                getSystemService(NOTIFICATION_SERVICE);

        CharSequence name = context.getString(R.string.calendar_channel_name);
        String description = context.getString(R.string.calendar_channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;
        // The channel id here must match the one passed to the builder below.
        NotificationChannel mCommunicationChannel = new NotificationChannel(
                "calendar_service_notification",
                name,
                importance);

        mCommunicationChannel.setDescription(description);
        mCommunicationChannel.setLightColor(ContextCompat.getColor(context, R.color.ts_purple));
        mCommunicationChannel.canShowBadge();
        mCommunicationChannel.setShowBadge(true);
        mNm.createNotificationChannel(mCommunicationChannel);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context,
                "calendar_service_notification");

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setContentTitle(getString(R.string.presence_calendar_title));
        mBuilder.setSubText(getString(R.string.meeting_reminder_text));
        mBuilder.setSound(alarmSound);
        mBuilder.setSmallIcon(R.drawable.meeting_dashboard);

        PendingIntent pi = createLaunchPresencePi(context, intent);
        mBuilder.setContentIntent(pi);

        Sentry.captureMessage("CalendarService:Making notification", SentryLevel.DEBUG);
        Notification note = mBuilder.build();
        // This assignment sets auto-cancel as the only flag, so tapping the notification dismisses
        // it.
        note.flags = Notification.FLAG_AUTO_CANCEL;
        // With a fixed id, a newer reminder replaces one still showing instead of stacking.
        mNm.notify(MEETING_REMINDER_NOTIFICATION_ID, note);

        // Mark the meeting shown
        appState.getShownMeetingNotificationsMap().put(meetingTitle, System.currentTimeMillis());
    }

    /**
     * Opens MainActivity with a fixed action and the alarm's title, start and end as extras.
     * Request code 0 with FLAG_UPDATE_CURRENT means each new reminder overwrites the extras of the
     * earlier one's tap intent.
     */
    private static PendingIntent createLaunchPresencePi(Context context, Intent intent) {
        Intent piIntent = new Intent(context, MainActivity.class);
        piIntent.setAction("SMESOL_SHOW_PRESENCE_SET_FRAGMENT_ACTION");
        // add original intent extras to starting intent
        piIntent.putExtras(intent.getExtras());
        return PendingIntent.getActivity(context,
                0,
                piIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
    }
}
