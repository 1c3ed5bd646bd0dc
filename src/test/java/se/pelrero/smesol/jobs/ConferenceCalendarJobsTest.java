/*
 * Walks the dashboard's operational-info, calendar and conferencing screens and checks what they
 * store in StandIn under domain D. Helpers find a visible dashboard row by its label string, read
 * its unread counters, and pick items from lists inside dialog fragments. Other helpers set the
 * date and time pickers. Every click is followed by idle, so handlers and fragment changes finish
 * before the next lookup through top(). Tests call start() to log in. Some tests seed StandIn
 * first so the app loads the altered data.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.fragments.CalendarEditEventFragment;
import se.pelrero.smesol.fragments.CalendarFragment;
import se.pelrero.smesol.fragments.CalendarSettingAutoPresenceFragment;
import se.pelrero.smesol.fragments.CalendarSettingsFragment;
import se.pelrero.smesol.fragments.ConferenceDetailsFragment;
import se.pelrero.smesol.fragments.ConferencingInfoFragment;
import se.pelrero.smesol.fragments.ConferencingOverviewFragment;
import se.pelrero.smesol.fragments.CreateNewConferenceFragment;
import se.pelrero.smesol.fragments.DashboardFragment;
import se.pelrero.smesol.fragments.OperationalInfoFragment;
import standin.StandIn;

public class ConferenceCalendarJobsTest extends JobTest {
    private void start() {
        logIn(ANNA);
        // Each test starts from the dashboard, which the row lookups below depend on.
        assertTrue(top() instanceof DashboardFragment);
    }

    /** The visible dashboard row with this label. */
    private View row(int label) {
        ViewGroup menu = top().getView().findViewById(R.id.main_dashboard_view);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View r = menu.getChildAt(i);
            // Hidden rows are skipped, and so are rows without an overLabel. A label that only a
            // hidden row carries therefore fails with the label text.
            if (r instanceof ViewGroup && r.getVisibility() == View.VISIBLE && r.findViewById(R.id.overLabel) != null
                    && app.getString(label).equals(((TextView) r.findViewById(R.id.overLabel)).getText().toString())) return r;
        }
        throw new AssertionError(app.getString(label));
    }

    private String unread(View row) {
        TextView info = row.findViewById(R.id.operational_info_counter), news = row.findViewById(R.id.news_counter);
        // Shows each counter's text, or "-" when it is hidden. For example, one unread item of
        // each gives "1/1", and both hidden gives "-/-".
        return (info.getVisibility() == View.VISIBLE ? info.getText() : "-") + "/" + (news.getVisibility() == View.VISIBLE ? news.getText() : "-");
    }

    @Test
    public void operationalInfoListsItemsAndReadingClearsUnreadAcrossRestart() {
        start();
        View row = row(R.string.operational_info);
        assertEquals("1/1", unread(row));
        click(row);
        assertTrue(top() instanceof OperationalInfoFragment);
        View v = top().getView();
        assertTrue(texts(v.findViewById(R.id.operationalinfo_list_view)).contains("Planerat underhåll|"));
        // The news list sits on the same page and becomes visible after its button is pressed.
        click(v.findViewById(R.id.newsButton));
        assertEquals(View.VISIBLE, v.findViewById(R.id.news_list_view).getVisibility());
        assertTrue(texts(v.findViewById(R.id.news_list_view)).contains("Ny app-version|"));
        a.backToDashboard();
        idle();
        assertEquals("-/-", unread(row(R.string.operational_info)));
        // Logging in again reloads the dashboard. The counters stay hidden, so the read marks
        // outlive the login.
        start();
        assertEquals("-/-", unread(row(R.string.operational_info)));
    }

    /** Row i of the fragment's settings list, made by its adapter. */
    private View listRow(int i) {
        ListView l = top().getView().findViewById(R.id.settings_list_view);
        // The row is built by the adapter, so its texts reflect the fragment's current data, not
        // an older attached view.
        return l.getAdapter().getView(i, null, l);
    }

    @Test
    public void calendarAutoPresenceIsStoredAtStandInAndShownAgain() {
        start();
        a.showCalendarSettings();
        idle();
        assertTrue(top() instanceof CalendarSettingsFragment);
        // The active line embeds the meeting presence name, so the expected text is built from the
        // same resources.
        String active = app.getString(R.string.calendar_active_presence, app.getString(R.string.presence_meeting));
        assertTrue(texts(listRow(0)).contains(active + "|"));
        click(listRow(0));
        assertTrue(top() instanceof CalendarSettingAutoPresenceFragment);
        // Row 1 of the auto-presence page turns the feature off. It is stored with the value as
        // the string "false".
        click(listRow(1));
        idle();
        assertEquals("{\"autoPresence\":\"false\"}", StandIn.state("sm/domains/" + D + "/calendar/users/anna/auto-presence"));
        a.onBackPressed();
        idle();
        assertTrue(top() instanceof CalendarSettingsFragment);
        assertTrue(texts(listRow(0)).contains(app.getString(R.string.calendar_inactive) + "|"));
    }

    @Test
    public void conferenceListedJoinedOpenedAndDeletedByOrganiser() {
        start();
        click(row(R.string.conferencing_header));
        assertTrue(top() instanceof ConferencingOverviewFragment);
        ListView l = top().getView().findViewById(R.id.conferencing_overview_listview);
        // Skips the list's header rows to reach the first conference.
        View item = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertTrue(texts(item).contains("Veckomöte|"));
        // The dialer area opens the join dialog, which is found by its fragment tag.
        click(item.findViewById(R.id.dialer_layout));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("JOIN_CONFERENCE_TAG") != null);
        click(item.findViewById(R.id.conferencing_item));
        assertTrue(top() instanceof ConferenceDetailsFragment);
        l = top().getView().findViewById(R.id.conference_details_listview);
        // The remove button sits in the last row of the details list, and the confirming dialog
        // must be accepted.
        click(l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).findViewById(R.id.conference_details_remove_button));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("{\"conference\":[]}", StandIn.state("tp/api/conference/" + D + "/anna"));
    }

    @Test
    public void companyWithoutConferencingGetsTheInfoPage() throws Exception {
        String company = "sm/domains/" + D;
        // Removes the Conference service entry by exact text replacement. If the fixture's JSON
        // text differs, nothing is removed and the info page assertion fails.
        StandIn.put(company, StandIn.state(company).replace("{\"name\":\"Conference\",\"quota\":2},", ""));
        start();
        click(row(R.string.conferencing_header));
        assertTrue(top() instanceof ConferencingInfoFragment);
        assertTrue(texts(top().getView()), texts(top().getView()).contains("Call the conference number|Enter the PIN|Press #|"));
    }

    /** The list in the dialog fragment shown under this tag. */
    private ListView dialogList(String tag, int id) {
        // Reaches the list through the fragment's dialog. A missing tag makes the cast operand
        // null and fails with an exception.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private static String items(ListView l) {
        StringBuilder s = new StringBuilder();
        // Uses each item's toString, so the result matches the labels only while the adapter holds
        // plain strings.
        for (int i = 0; i < l.getAdapter().getCount(); i++) s.append(l.getAdapter().getItem(i)).append('|');
        return s.toString();
    }

    private void pick(ListView l, int i) {
        l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
        idle();
    }

    /** Sets the date and time in the picker dialog the wrapper opens. */
    private void pickTime(View wrapper, java.time.LocalDate day, int hour) {
        click(wrapper);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((TimePicker) d.findViewById(R.id.timePicker)).setHour(hour);
        ((TimePicker) d.findViewById(R.id.timePicker)).setMinute(0);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void conferenceCreatedWithChoicesAndColleaguesThenEditedByOrganiser() {
        // Reading contacts is granted before the flow, so the screens that use contacts run under
        // that permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        start();
        click(row(R.string.conferencing_header));
        ListView l = top().getView().findViewById(R.id.conferencing_overview_listview);
        // The create button lives in the list's first adapter row.
        click(l.getAdapter().getView(0, null, l).findViewById(R.id.conferencing_new_create_button));
        assertTrue(top() instanceof CreateNewConferenceFragment);
        View c = top().getView();
        ((EditText) c.findViewById(R.id.conference_name)).setText("Planering");
        // Tomorrow keeps both times in the future and on the same day.
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(1);
        pickTime(c.findViewById(R.id.conference_start_wrapper), day, 10);
        pickTime(c.findViewById(R.id.conference_end_wrapper), day, 11);
        click(c.findViewById(R.id.conference_reoccurring_wrapper));
        ListView choices = dialogList("Freq", R.id.simple_list);
        assertEquals("Never|Daily|Weekly|Every two weeks|Monthly|Yearly|", items(choices));
        // Index 1 is "Daily", which is saved as freq DAILY.
        pick(choices, 1);
        assertEquals("Daily", ((TextView) c.findViewById(R.id.conference_reoccurring)).getText().toString());
        click(c.findViewById(R.id.reminder_wrapper));
        choices = dialogList("Reminder", R.id.simple_list);
        assertEquals("No reminder|5 min before|10 min before|15 min before|20 min before|25 min before|30 min before|", items(choices));
        // Index 2 is "10 min before", which is saved as minutesBeforeMeetingSMS 10.
        pick(choices, 2);
        assertEquals("10 min before", ((TextView) c.findViewById(R.id.conference_reminder)).getText().toString());
        click(c.findViewById(R.id.conferencing_invite_iternal));
        ListView people = dialogList("CHOOSE_CONTACTS_FRAG", R.id.searchable_list_listview);
        // Starts at 1, skipping row 0, and picks every row whose text matches one of the three
        // names.
        for (int i = 1; i < people.getAdapter().getCount(); i++)
            if (texts(people.getAdapter().getView(i, null, people)).matches("(?s).*(Bertil|Cecilia|David).*")) pick(people, i);
        click(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CHOOSE_CONTACTS_FRAG")).getView().findViewById(R.id.save_choose_contact));
        // Three picked colleagues trigger the too-many-participants dialog, and saving stays
        // disabled until one is dropped.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.conferencing_dialog_to_many_participants_title)));
        ShadowDialog.getLatestDialog().dismiss();
        Button save = c.findViewById(R.id.conferencing_new_create_button);
        assertFalse(save.isEnabled());
        ListView invited = c.findViewById(R.id.conferencing_new_participants_list_view);
        assertEquals(3, invited.getAdapter().getCount());
        // Removing the third invited row re-enables save. The stored conference must then lack
        // that colleague.
        click(invited.getAdapter().getView(2, null, invited).findViewById(R.id.conferencing_item_image));
        assertTrue(save.isEnabled());
        click(save);
        assertTrue(top() instanceof ConferencingOverviewFragment);
        String conf = StandIn.state("tp/api/conference/" + D + "/anna");
        // The new conference must hold the name, reminder, frequency, start day and remaining
        // invitee, and must have id 2.
        assertTrue(conf, conf.contains("\"name\":\"Planering\"") && conf.contains("\"minutesBeforeMeetingSMS\":10") && conf.contains("\"freq\":\"DAILY\"")
                && conf.contains("\"startDateTime\":\"" + day) && conf.contains("\"id\":\"cecilia@" + D) && !conf.contains("david") && conf.contains("\"id\":2,"));
        l = top().getView().findViewById(R.id.conferencing_overview_listview);
        // The new conference is the second item after the headers.
        View item = l.getAdapter().getView(l.getHeaderViewsCount() + 1, null, l);
        assertTrue(texts(item).contains("Planering|"));
        click(item.findViewById(R.id.conferencing_item));
        l = top().getView().findViewById(R.id.conference_details_listview);
        // The edit button sits in the details list's last row. It reopens the create page, which
        // now saves changes.
        click(l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).findViewById(R.id.conference_details_edit));
        assertTrue(top() instanceof CreateNewConferenceFragment);
        ((EditText) top().getView().findViewById(R.id.conference_name)).setText("Planering 2");
        click(top().getView().findViewById(R.id.conferencing_new_create_button));
        assertTrue(StandIn.state("tp/api/conference/" + D + "/anna").contains("\"name\":\"Planering 2\""));
    }

    /** Subject and time text of each row of one of My day's lists. */
    private static String events(View v, int list) {
        // Joins each row's subject and time text, followed by a bar, so one regex can check a
        // whole day's list.
        ListView l = v.findViewById(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View r = l.getAdapter().getView(i, null, l);
            s.append(((TextView) r.findViewById(R.id.eventSubject)).getText()).append(' ').append(((TextView) r.findViewById(R.id.eventTime)).getText()).append('|');
        }
        return s.toString();
    }

    private static void matches(String text, String regex) {
        assertTrue(text, text.matches(regex));
    }

    @Test
    public void myDayListsEventsByDayWithTheirTimesAndAnEventsPresenceIsSet() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock, which DateUtils.isToday reads
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        LocalDate today = now.toLocalDate();
        // "Soon" is 30 minutes ahead but capped at 23:58 so the event stays today. For example, at
        // 23:45 the uncapped value would be 00:15 tomorrow.
        LocalDateTime soon = now.plusMinutes(30).isBefore(today.atTime(23, 58)) ? now.plusMinutes(30) : today.atTime(23, 58);
        // Seeds five events: one timed and running, one all-day running three days, one soon
        // today, one tomorrow 9 to 10, and one all-day the day after tomorrow.
        StandIn.put("sm/domains/" + D + "/calendar/user", "{\"msisdn\":\"46701234501\",\"events\":["
                + event(1, "Pågår", now.minusHours(1), now.plusHours(1), false) + "," + event(2, "Semester", today.atStartOfDay(), today.plusDays(3).atStartOfDay(), true) + ","
                + event(3, "Snart", soon, soon.plusMinutes(1), false) + "," + event(4, "Kundmöte", today.plusDays(1).atTime(9, 0), today.plusDays(1).atTime(10, 0), false) + ","
                + event(5, "Konferens", today.plusDays(2).atStartOfDay(), today.plusDays(3).atStartOfDay(), true) + "]}");
        start();
        click(((ViewGroup) top().getView().findViewById(R.id.dashboard_list_calendar)).getChildAt(0));
        assertTrue(top() instanceof CalendarFragment);
        View v = top().getView();
        DateTimeFormatter dm = DateTimeFormatter.ofPattern("d/M yyyy");
        // An all-day event ending at the start of today plus 3 is shown as ongoing until today
        // plus 2, its last full day.
        matches(events(v, R.id.listCurrentCalendarEvents), "Pågår Until .+\\|Semester Ongoing until " + dm.format(today.plusDays(2)) + "\\|");
        matches(events(v, R.id.list_today_calendar_event), "Snart .+ - .+\\|");
        // The time pattern accepts ':' or '.' and any suffix, so it holds across time formats.
        matches(events(v, R.id.list_tomorrow_calendar_event), "Kundmöte 9[:.]00.* - 10[:.]00.*\\|");
        assertEquals("Konferens All day until " + dm.format(today.plusDays(2)) + "|", events(v, R.id.list_day_after_tomorrow_calendar_event));
        ListView l = v.findViewById(R.id.list_tomorrow_calendar_event);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        idle();
        assertTrue(top() instanceof CalendarEditEventFragment);
        click(top().getView().findViewById(R.id.choose_presence));
        l = top().getView().findViewById(R.id.listPresenceOptions);
        // Option 3 of the presence list is expected to be lunch, as the next assertion checks.
        l.performItemClick(l.getAdapter().getView(3, null, l), 3, 3);
        idle();
        assertEquals(app.getString(R.string.presence_lunch), ((TextView) top().getView().findViewById(R.id.presenceStatus)).getText().toString());
        click(top().getView().findViewById(R.id.saveButton));
        idle();
        // The loop skips other started services until PollingService's intent appears. If none
        // does, the next call gives null and the loop throws.
        Intent poll = shadowOf(app).getNextStartedService(); // the job is polled by PollingService, which the system runs once started
        while (!PollingService.class.getName().equals(poll.getComponent().getClassName())) poll = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built from the
        // intent and one start command is run.
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
        idle();
        // Event 4 must now carry activity "2", the chosen presence, in the stored calendar.
        assertTrue(StandIn.state("sm/domains/" + D + "/calendar/user").matches(".*\"id\":4,[^}]*\"activity\":\"2\"}.*"));
        assertTrue(top() instanceof CalendarFragment);
        l = top().getView().findViewById(R.id.list_tomorrow_calendar_event);
        assertEquals("2", l.getAdapter().getView(0, null, l).findViewById(R.id.presence_icon).getContentDescription());
    }
}
