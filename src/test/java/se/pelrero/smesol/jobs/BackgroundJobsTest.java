/*
 * Covers background work: directory sync, job polling, phone-state handling, the presence
 * notification, calendar reminders and the alert when no group member is logged in. Every test
 * starts logged in on the dashboard. Each then feeds broadcasts, alarms or service intents through
 * Robolectric and checks notifications by id, scheduled alarms, broadcasts, Realm rows and StandIn
 * state. Robolectric records started services and alarms without running them. So helpers rebuild
 * the service from the recorded intent and start it by hand, and idle() runs what it posts to the
 * main looper. The polling test subscribes this object to EventBus, and the @After method
 * unsubscribes it.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;


import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.db.realm.FlatUserEntry;
import se.pelrero.smesol.events.PollEvent;
import se.pelrero.smesol.fragments.CDGListFragment;
import se.pelrero.smesol.fragments.DashboardFragment;
import se.pelrero.smesol.fragments.PresenceFragment;
import se.pelrero.smesol.fragments.PresenceSetFragment;
import se.pelrero.smesol.presenceservice.PresenceNotifService;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.CalendarService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import standin.StandIn;

/** Jobs 4–9: directory sync, job polling, call interception, presence notification, calendar reminders, no-members alert. */
public class BackgroundJobsTest extends JobTest {
    /**
     * Notifications are read back by id through this manager's shadow.
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    /**
     * Filled by onEventMainThread while the polling test is subscribed.
     */
    private final List<PollEvent> polls = new ArrayList<>();
    /**
     * Set by presence() to the last notification service it built, so the reminder alarm's intent
     * can later be delivered to that same instance.
     */
    private PresenceNotifService notifService;

    @Before
    public void logIn() {
        // Runs before every test, so each one begins on the dashboard as ANNA.
        logIn(ANNA);
        assertTrue(top() instanceof DashboardFragment);
    }

    @After
    public void unregister() {
        // Only the polling test registers this object, so the check keeps unregister from running
        // for a subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus of this package finds handlers by the onEventMainThread name and delivers on the
     * main thread. Events therefore arrive only when idle() runs the main looper.
     */
    public void onEventMainThread(PollEvent e) {
        polls.add(e);
    }

    /** Taps a notification: its PendingIntent reaches MainActivity as a new intent. */
    private void tap(Notification n) {
        // The PendingIntent's saved intent is handed to onNewIntent, as tapping the notification
        // would do.
        getInstrumentation().callActivityOnNewIntent(a, shadowOf(n.contentIntent).getSavedIntent());
        idle();
    }

    /** Runs the plain service the app started last (Robolectric only records startService). */
    private <S extends Service> S runStarted(Class<S> c) {
        // Takes the next recorded startService intent and checks it targets the expected class. It
        // then creates the service and calls onStartCommand with flags 0 and startId 1.
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildService(c, i).create().startCommand(0, 1).get();
    }

    private long users() {
        return Realm.getDefaultInstance().where(FlatUserEntry.class).count();
    }

    /**
     * Sets the last sync time, clears recorded broadcasts, then requests a sync. It returns
     * whether SYNC_LIGHT_USERS_DONE was broadcast afterwards, so only broadcasts from this request
     * count.
     */
    private boolean synced(long since) {
        PrefUtils.setLastLightUserSyncDate(app, since);
        shadowOf(app).clearBroadcastIntents();
        BroadcastHelper.sendSyncLightUsersRequest(app);
        idle();
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "SYNC_LIGHT_USERS_DONE".equals(i.getAction()));
    }

    @Test
    public void syncLoadsLightUsersFullThenIncrementalAndOldDatabaseIsDropped() throws Exception {
        // The dashboard asked for the first (full) sync.
        assertEquals("Bertil", Realm.getDefaultInstance().where(FlatUserEntry.class).equalTo("msisdn", "46701234502").findFirst().getFirstName());
        long all = users();
        // The first sync has loaded the directory and recorded both its own time and a back-end
        // fetch time.
        assertTrue(all >= 4 && PrefUtils.lastLightUserSyncDate(app) > 0);
        assertTrue(PrefUtils.getSMESOLSharedPrefs(app).contains("last_backend_fetch_date"));
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        // An extra row the server does not know about shows whether a later sync replaced the
        // table or only added to it.
        r.insert(java.util.Collections.singletonList(new FlatUserEntry("46700000000", null, "Old", "Entry", "REGULAR")));
        r.commitTransaction();
        // Worked through: synced just now, no sync runs and the extra row stays. Two days ago, a
        // sync runs but keeps the extra row. Thirty-one days ago, a full sync replaces the table
        // and the count returns to the server's users.
        assertTrue(!synced(System.currentTimeMillis()) && users() == all + 1);
        assertTrue(synced(System.currentTimeMillis() - AlarmManager.INTERVAL_DAY * 2) && users() == all + 1);
        assertTrue(synced(System.currentTimeMillis() - AlarmManager.INTERVAL_DAY * 31) && users() == all);
        // A back-end fetch more than 30 days ago makes the dashboard drop the database.
        PrefUtils.getSMESOLSharedPrefs(app).edit().putLong("last_backend_fetch_date", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY * 31).commit();
        // With the last sync set to now, no sync runs, as shown above. So the empty table can only
        // come from the dashboard dropping the database.
        PrefUtils.setLastLightUserSyncDate(app, System.currentTimeMillis());
        // commitNow swaps in a new dashboard at once, and its start-up checks the back-end fetch
        // date.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, new DashboardFragment()).commitNow();
        idle();
        assertEquals(0, users());
    }

    @Test
    public void pollingEndsInSuccessTimeoutOrException() throws Exception {
        EventBus.getDefault().register(this);
        // Job 901 reports finished with SUCCESS. Job 902 stays RUNNING and never finishes.
        StandIn.put("sm/domains/" + D + "/jobs/901", "{\"status\":\"FINISHED\",\"result\":\"SUCCESS\"}");
        StandIn.put("sm/domains/" + D + "/jobs/902", "{\"status\":\"RUNNING\",\"result\":\"\"}");
        PollingService.queueJob(app, "901", 20);
        PollingService service = runStarted(PollingService.class);
        PollingService.queueJob(app, "902");
        // Job 902's start intent goes to the same service instance with startId 2, so both jobs
        // are polled by one service.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        // Up to five idle rounds run, stopping once both jobs have reported.
        for (int i = 0; i < 5 && polls.size() < 2; i++) idle();
        assertEquals("901", polls.get(0).jobId);
        assertEquals(PollingService.JobResult.SUCCESS, polls.get(0).result);
        assertEquals("FINISHED", polls.get(0).json.getStatus());
        assertEquals("902", polls.get(1).jobId);
        // A job that never leaves RUNNING ends with TIMEOUT.
        assertEquals(PollingService.JobResult.TIMEOUT, polls.get(1).result);
        // The second error in a row for a job ends it with EXCEPTION; a finish in between starts the count again.
        service.onException("903", new IOException());
        service.onJobFinished("903", null);
        service.onException("903", new IOException());
        idle();
        // Only one new event appears here, from onJobFinished. The exceptions before and after it
        // are each the first in a row, so neither ends the job.
        assertEquals(3, polls.size());
        service.onException("903", new IOException());
        idle();
        // This exception directly follows the one before it without a finish in between, so it is
        // the second in a row and gives the fourth event, EXCEPTION.
        assertEquals(PollingService.JobResult.EXCEPTION, polls.get(3).result);
    }

    private Intent phone(String state, String number) {
        // Builds a phone-state broadcast. The number extra may be null, as in the off-hook and
        // idle broadcasts.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void answeredCallPostsTransferNotificationThatOpensPhonebookAndIdleClearsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A Danish caller's country code is cut, and only that: the national digits stay.
        app.sendBroadcast(phone(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678"));
        idle();
        // The ringing number is kept in the default shared preferences under "incomingNumber".
        assertEquals("12345678", androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("incomingNumber", null));
        app.sendBroadcast(phone(TelephonyManager.EXTRA_STATE_RINGING, "46701234502"));
        idle();
        // Notification 100 does not appear while the phone is only ringing.
        assertNull(shadowOf(nm).getNotification(100));
        // The shadow's call state is set to off-hook as well, so a receiver that asks
        // TelephonyManager sees the same state as the broadcast.
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        idle();
        Notification n = shadowOf(nm).getNotification(100);
        assertEquals(app.getString(R.string.calltransfer_connect), n.extras.getString(Notification.EXTRA_TITLE));
        tap(n);
        assertTrue(top().getClass().getSimpleName().contains("Phonebook"));
        // Clears the broadcasts recorded so far, so the check below sees only what the idle state
        // sends.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(phone(TelephonyManager.EXTRA_STATE_IDLE, null));
        idle();
        assertNull(shadowOf(nm).getNotification(100));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "SMESOL_CALL_IDLE_ACTION".equals(i.getAction())));
    }

    /** Sets a presence until this time and returns notification 200 as the services the receiver started draw it. */
    private Notification presence(SMESOLPresenceEnum p, Calendar end, boolean reminder) {
        // Sets the presence, then asks for a dashboard update. Both steps may start services,
        // which Robolectric only records.
        BroadcastHelper.sendSetPresenceIntent(app, p, end, reminder, null);
        idle();
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        idle();
        // Drains every recorded started service and runs each one carrying the update-notification
        // action. The last one run is kept in notifService; others are skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (PresenceNotifService.UPDATE_PRESENCE_NOTIF_ACTION.equals(i.getAction()))
                notifService = Robolectric.buildService(PresenceNotifService.class, i).create().startCommand(0, 1).get();
        Notification n = shadowOf(nm).getNotification(200);
        // The notification's title is the presence's own string resource.
        assertEquals(app.getString(p.getResourceId()), n.extras.getString(Notification.EXTRA_TITLE));
        return n;
    }

    @Test
    public void presenceNotificationShowsPresenceAndReminderComesFiveMinutesBeforeTheEnd() throws Exception {
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("pne", true).commit();
        PrefUtils.setPresenceNotifVisible(app, true);
        Calendar end = Calendar.getInstance();
        // The presence ends an hour from now. The reminder, five minutes earlier, is therefore
        // still 55 minutes in the future when it is scheduled.
        end.add(Calendar.HOUR_OF_DAY, 1);
        long endMs = end.getTimeInMillis();
        Notification n = presence(SMESOLPresenceEnum.LUNCH, end, true);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .contains(PresenceTimeFormatter.formatDateByPresence(end.getTime(), SMESOLPresenceEnum.LUNCH, app)));
        // The reminder alarm: five minutes before the presence ends.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(endMs - 5 * 60 * 1000, alarm.getTriggerAtMs());
        // Delivers the alarm's saved intent to the same notification service. It then posts
        // notification 201 with the soon-available text.
        notifService.onStartCommand(shadowOf(alarm.operation).getSavedIntent(), 0, 2);
        assertEquals(app.getString(R.string.presence_soon_available), shadowOf(nm).getNotification(201).extras.getString(Notification.EXTRA_TEXT));
        // A second presence, set without a reminder, replaces the first. Tapping its notification
        // opens the presence screen.
        tap(presence(SMESOLPresenceEnum.MEETING, end, false));
        assertTrue(top() instanceof PresenceFragment);
    }

    @Test
    public void presenceTimeTexts() {
        Calendar c = Calendar.getInstance();
        // AVAILABLE has no end time to show, so its text is empty.
        assertEquals("", PresenceTimeFormatter.formatDateByPresence(c.getTime(), SMESOLPresenceEnum.AVAILABLE, app));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 5);
        // Only the hour and minute were changed, so the time stays on today and the text shows the
        // time alone.
        assertEquals("23:05", PresenceTimeFormatter.formatDateByPresence(c.getTime(), SMESOLPresenceEnum.LUNCH, app));
        c.add(Calendar.YEAR, 1);
        String year = String.valueOf(c.get(Calendar.YEAR));
        // A date one year ahead is shown with its year, and the text ends with it.
        assertTrue(PresenceTimeFormatter.formatDateByPresence(c.getTime(), SMESOLPresenceEnum.VACATION, app).endsWith(year));
    }

    /** Runs the CalendarService work an alarm holds (IntentService works on its own thread). */
    private void runAlarm(ShadowAlarmManager.ScheduledAlarm alarm) throws InterruptedException {
        Robolectric.buildService(CalendarService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        // The service's work runs on a worker thread, so the test waits a fixed 500 ms before
        // running what that work posted to the main looper.
        Thread.sleep(500);
        idle();
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent's saved intent has this action, or
     * null. Alarms without a PendingIntent are skipped.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        return null;
    }

    /**
     * Depth-first search in child order that returns the first view of class c, or null when none
     * is found.
     */
    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void calendarSettingSetsRemindersWhoseNotificationOpensMeetingPresence() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The calendar query is made for this account's events.
        shadowOf(AccountManager.get(app)).addAccount(new Account("anna@company.example", "com.example"));
        // One event starts an hour from now and lasts 30 minutes.
        long start = System.currentTimeMillis() + 60 * 60 * 1000, stop = start + 30 * 60 * 1000;
        MatrixCursor events = new MatrixCursor(new String[]{"title", "dtstart", "dtend", "_id", "ownerAccount", "organizer"});
        events.addRow(new Object[]{"Planning", start, stop, 1L, "anna@company.example", "anna@company.example"});
        // Every query to the calendar authority returns this one cursor, whatever its arguments.
        // Writes change nothing.
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return events; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        a.showActivateCalendarSyncFragment();
        idle();
        // The first SwitchCompat on the calendar sync page turns meeting reminders on. It also
        // schedules the alarm that reads calendar events.
        find(top().getView(), SwitchCompat.class).performClick();
        idle();
        assertTrue(PrefUtils.isMeetingNotifVisible(app));
        // Reading the events schedules a reminder alarm five minutes before the event's start.
        runAlarm(alarm(CalendarService.GET_CALENDAR_EVENTS_ACTION));
        ShadowAlarmManager.ScheduledAlarm reminder = alarm(CalendarService.SET_MEETING_REMINDER_ACTION);
        assertEquals(start - 5 * 60 * 1000, reminder.getTriggerAtMs());
        runAlarm(reminder);
        // Running the reminder alarm posts the meeting notification, and tapping it opens the
        // screen for setting a presence.
        tap(shadowOf(nm).getNotification(CalendarService.MEETING_REMINDER_NOTIFICATION_ID));
        assertTrue(top() instanceof PresenceSetFragment);
        // The meeting's end time is passed to that screen as an argument.
        assertEquals(stop, top().getArguments().getLong("MEETING_END_EXTRA"));
    }

    @Test
    public void noMembersAlarmShowsDialogAndNotificationThatOpenTheCdgList() throws Exception {
        // Nobody is logged in to Support any more.
        StandIn.put("sm/domains/" + D + "/cdgs/5001/agents", "[{\"userId\":\"anna\",\"loggedIn\":false}]");
        // Turns on the stored flag under "cdgna", set before the activity stops.
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("cdgna", true).commit();
        getInstrumentation().callActivityOnPause(a);
        // Stopping the activity schedules a repeating check every 15 minutes.
        getInstrumentation().callActivityOnStop(a);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());
        getInstrumentation().callActivityOnStart(a);
        // The activity is resumed before the alarm fires, so the alert can show on it as a dialog.
        getInstrumentation().callActivityOnResume(a);
        // Fires the alarm's PendingIntent directly rather than waiting out the interval.
        alarm.operation.send();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the group that has no logged-in member.
        assertEquals("Support", dialog.getListView().getAdapter().getItem(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top() instanceof CDGListFragment);
        Notification n = shadowOf(nm).getNotification(266);
        assertEquals("Support", n.extras.getString(Notification.EXTRA_TEXT));
        // Replacing the screen with the dashboard means the tap below must itself open the group
        // list.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, new DashboardFragment()).commitNow();
        tap(n);
        assertTrue(top() instanceof CDGListFragment);
    }
}
