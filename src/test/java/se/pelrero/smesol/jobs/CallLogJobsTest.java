/*
 * Runs the call log screens end to end: the user's own log with its All, Missed and Voicemail
 * tabs, and the group call logs reached from the dashboard. Each test writes history JSON into
 * StandIn at LOG or GROUP before logging in and then opens the screen. It then reads list
 * adapters, the Realm CallLogEntity table and the JSON StandIn holds afterwards to check paging,
 * day headers, filters, voicemail playing, calling back, deleting and handled status. shown()
 * finds views in the visible log screen's tabs, and ids() drops header rows from group lists.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.LongStream;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.GroupCallLogHeader;
import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.GroupCallLogItemTypeEnum;
import se.pelrero.smesol.db.realm.CallLogEntity;
import se.pelrero.smesol.fragments.CommunicationLogBaseFragment;
import se.pelrero.smesol.fragments.GroupCallLogFragment;
import se.pelrero.smesol.fragments.GroupCallLogListFragment;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

/** Jobs 34–36: my call log, the group call log, group call details and handled status. */
public class CallLogJobsTest extends JobTest {
    /**
     * StandIn paths for the user's own history and for group 5001's call log.
     */
    private static final String LOG = "tp/api/communicationlog/company.example/anna", GROUP = "tp/api/user/distgroup/company.example/anna/calllog/5001";

    /** Android's clock at the real time (the lists' "today"). */
    @Before
    public void grant() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Granted so that call-back taps can start ACTION_CALL and numbers can be looked up in
        // contacts.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
    }

    /**
     * The number is 467055 followed by 1000 + id % 100, so id 19 gives 4670551019 and ids 100
     * apart share a number.
     */
    private static String item(long id, String dto, String type, Instant time, String extra) {
        return "{\"" + dto + "\":{\"itemId\":" + id + ",\"itemType\":\"" + type + "\",\"startTime\":\"" + time.truncatedTo(ChronoUnit.SECONDS)
                + "\",\"remoteParty\":{\"number\":\"467055" + (1000 + id % 100) + "\",\"displayName\":\"\"}" + extra + "}}";
    }

    /** A view of the call log screen now shown (the screen of an earlier visit may still hold its views). */
    private <T extends View> T shown(int id) {
        for (Fragment base : a.getSupportFragmentManager().getFragments())
            if (base instanceof CommunicationLogBaseFragment && base.isVisible())
                for (Fragment tab : base.getChildFragmentManager().getFragments())
                    if (tab.getView() != null && tab.getView().findViewById(id) != null) return tab.getView().findViewById(id);
        return null;
    }

    private void yes() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void myCallLogListsPagesCallsBackPlaysAndDeletes() throws Exception {
        // 120 calls, one every 40 minutes up to now (missed, incoming, outgoing in turn), and a voicemail on the newest missed one.
        Instant now = Instant.now();
        StringBuilder h = new StringBuilder("{\"historyItems\":[");
        for (long id = 1; id <= 120; id++)
            h.append(item(id, "CallDTO", new String[]{"MISSED_CALL", "INCOMING_CALL", "OUTGOING_CALL"}[(int) (id % 3)],
                    now.minus((120 - id) * 40, ChronoUnit.MINUTES), "")).append(',');
        h.append(item(121, "VoiceMailDTO", "VOICEMAIL", now, ",\"callItemId\":120,\"isPlayed\":false,\"url\":\"https://apps.prod-se.example/api/voicemail/121.wav\"")).append("]}");
        StandIn.put(LOG, h.toString());
        logIn(ANNA);

        a.findViewById(R.id.calllog_menu_item).performClick();
        idle();
        ListView all = a.findViewById(R.id.communicationlog_all_listview);
        // Section headers sit inside the rows, so counts are entries: 99 on the first page, newest
        // call 120 first.
        assertEquals(99, all.getCount());
        assertEquals(120, ((CallLogEntity) all.getItemAtPosition(0)).getItemId());
        all.setSelection(98);
        idle();
        // Scrolling to the last loaded row brings the rest, 119 entries ending with call 2.
        assertEquals(119, all.getCount());
        assertEquals(2, ((CallLogEntity) all.getItemAtPosition(118)).getItemId());
        // Days under headers, newest first: today, yesterday, the day before, then the date.
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < all.getCount(); i++) {
            // Every row carries a section header view, which is visible only on the first row of a
            // day.
            TextView header = all.getAdapter().getView(i, null, all).findViewById(R.id.communicationlog_section_header);
            if (header.getVisibility() == View.VISIBLE) headers.add(header.getText().toString());
        }
        // The fourth header is the date in dd MMMM, upper case, with the day counted in UTC.
        assertEquals(List.of("TODAY", "YESTERDAY", "DAY BEFORE YESTERDAY", DateTimeFormatter.ofPattern("dd MMMM").format(LocalDate.now(ZoneOffset.UTC).minusDays(3)).toUpperCase()),
                headers.subList(0, 4));

        // Next visit: the entries come from Realm although the server has none now.
        StandIn.put(LOG, "{\"historyItems\":[" + item(121, "VoiceMailDTO", "VOICEMAIL", now, ",\"callItemId\":120,\"isPlayed\":false") + "]}");
        a.onBackPressed();
        idle();
        a.findViewById(R.id.calllog_menu_item).performClick();
        idle();
        all = shown(R.id.communicationlog_all_listview);
        // Still 119 although the server now returns only the voicemail.
        assertEquals(119, all.getCount());
        all.setSelection(0);
        idle();

        // Voicemail: the played flag goes to the server, then the URL streams with the token.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://apps.prod-se.example/api/voicemail/121.wav?t=" + PrefUtils.getToken(app)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Row 0 is call 120 carrying voicemail 121.
        all.getChildAt(0).findViewById(R.id.voicemail_layout).performClick();
        idle();
        assertTrue(StandIn.state(LOG).contains("\"isPlayed\":true"));
        assertTrue(((CallLogEntity) all.getItemAtPosition(0)).isPlayed());

        // Call back.
        all.getChildAt(1).findViewById(R.id.communicationlog_item).performClick();
        // Row 1 is call 119, and 119 % 100 = 19 gives the number 4670551019.
        assertEquals("tel:4670551019", shadowOf(app).getNextStartedActivity().getDataString());

        // Tabs.
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        idle();
        ListView missed = shown(R.id.communicationlog_listview);
        // The Missed tab lists the 40 missed calls, ids 3, 6, ... up to 120.
        assertEquals(40, missed.getCount());
        tabs.getTabAt(2).select();
        idle();
        ListView voicemail = shown(R.id.communicationlog_voicemail_listview);
        assertEquals(1, voicemail.getCount());
        tabs.getTabAt(0).select();
        idle();

        // Edit mode (on the All tab's view made anew): delete one entry, then clear all.
        all = shown(R.id.communicationlog_all_listview);
        // toolbar_text switches the list into edit mode.
        a.findViewById(R.id.toolbar_text).performClick();
        idle();
        // Row 1 is call 119 again, and its left icon deletes it once confirmed.
        all.getChildAt(1).findViewById(R.id.left_icon_wrapper).performClick();
        yes();
        assertEquals(118, Realm.getDefaultInstance().where(CallLogEntity.class).count());
        // The deleted item is gone from the server JSON too.
        assertFalse(StandIn.state(LOG).contains("\"itemId\":119,"));
        assertEquals(118, all.getCount());
        assertFalse(texts(all).contains("4670551019"));
        // delete_call_log clears everything after confirmation: the Realm table, the list, which
        // is then hidden, and every CallDTO at the server.
        shown(R.id.delete_call_log).performClick();
        yes();
        assertEquals(0, Realm.getDefaultInstance().where(CallLogEntity.class).count());
        assertEquals(View.GONE, all.getVisibility());
        assertFalse(StandIn.state(LOG).contains("CallDTO"));
    }

    @Test
    public void seedCallLogIsStillListedOnALaterVisit() {
        logIn(ANNA);
        for (int visit = 0; visit < 2; visit++) {
            // The fetch time is reset before each of the two visits, so both start from the same
            // preference, and both must list 4 entries.
            PrefUtils.setLastCommunicationLogFetch(app, 0);
            click(a.findViewById(R.id.calllog_menu_item));
            assertEquals(4, this.<ListView>shown(R.id.communicationlog_all_listview).getCount());
            a.onBackPressed();
            idle();
        }
    }

    /** Opens the dashboard row with this label. */
    private void dashboard(String label) {
        ViewGroup menu = top().getView().findViewById(R.id.main_dashboard_view);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (texts(menu.getChildAt(i)).startsWith(label + "|")) click(menu.getChildAt(i));
    }

    private static String groupItem(int id, String type, Instant time, String number, String extra) {
        // All values are strings, with a fixed duration of 30, queue time of 10 and a single call.
        return "{\"itemId\":\"" + id + "\",\"groupId\":\"5001\",\"itemType\":\"" + type + "\",\"startTime\":\"" + time.truncatedTo(ChronoUnit.SECONDS)
                + "\",\"callDuration\":\"30\",\"callerNumber\":\"" + number + "\",\"queueDuration\":\"10\",\"callCount\":\"1\"" + extra + "}";
    }

    @Test
    public void groupCallLogFromTheListOfGroupsPagesFiltersAndPlaysGroupVoicemail() throws Exception {
        // 80 calls to Support, one an hour up to now; every fourth missed, the others answered by Anna; 79 from Cecilia.
        Instant now = Instant.now();
        StringBuilder log = new StringBuilder("{\"flushCache\":\"false\",\"callLogItem\":[");
        for (int id = 1; id <= 80; id++)
            log.append(id > 1 ? "," : "").append(groupItem(id, id % 4 == 0 ? "MISSED" : "ANSWERED", now.minus(80 - id, ChronoUnit.HOURS), id == 79 ? "46701234503" : "4670555" + (1000 + id),
                    id % 4 == 0 ? ",\"handledStatus\":{\"state\":\"UNHANDLED\"}" : ",\"agent\":{\"name\":\"Anna Andersson\",\"userId\":\"anna@company.example\"},\"handledStatus\":{\"state\":\"HANDLED\"}"));
        StandIn.put(GROUP, log.append("]}").toString());
        // Bertil is in both groups, so the dashboard lists them first.
        logIn(BERTIL);
        dashboard(app.getString(R.string.cdg_call_logs_label));
        assertTrue(top() instanceof GroupCallLogListFragment);
        ListView groups = top().getView().findViewById(R.id.aa_list);
        assertTrue(texts(groups).contains("Support|"));
        // Support may be row 0 or 1, and the first text in the list decides which.
        int support = texts(groups).startsWith("Support|") ? 0 : 1;
        groups.performItemClick(groups.getChildAt(support), support, support);
        idle();
        assertTrue(top() instanceof GroupCallLogFragment);

        // All: newest first under day headers, with the agent who answered; scrolling down fetches the next 50.
        ListView list = top().getView().findViewById(R.id.group_call_log_list);
        assertTrue(texts(list).contains("Answered by Anna Andersson|"));
        // Known numbers show the name from the synced light users (job 4).
        assertTrue(texts(list).contains("|Cecilia Carlsson|"));
        assertEquals("80", ids(list).get(0));
        // The first page holds the 50 newest calls, from 80 down.
        assertEquals(50, ids(list).size());
        list.setSelection(list.getCount() - 1);
        idle();
        assertEquals(80, ids(list).size());
        // Scrolling to the last row loads the remaining 30, and the set check shows no call
        // appears twice.
        assertEquals(80, new java.util.HashSet<>(ids(list)).size());
        // One header a day, the newest "today".
        assertEquals(LongStream.range(0, 80).mapToObj(h -> now.minus(h, ChronoUnit.HOURS).atZone(ZoneOffset.UTC).toLocalDate()).distinct().count(), list.getCount() - 80);
        // A header row keeps its label in callerNumber.
        assertEquals("TODAY", ((GroupCallLogHeader) list.getItemAtPosition(0)).getCallerNumber());

        // Missed.
        click(top().getView().findViewById(R.id.missedButton));
        // Calls 4, 8, ... up to 80 give the 20 missed calls, none of them answered.
        assertEquals(20, ids(list).size());
        assertFalse(texts(list).contains("Answered"));

        // Group voicemail: marked played at the stand-in, then streamed with the token.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://apps.prod-se.example/api/voicemail/705.wav?t=" + PrefUtils.getToken(app)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        click(top().getView().findViewById(R.id.voicemailButton));
        // The voicemail filter holds one call; child 1 is that call, and child 0 is its day
        // header.
        assertEquals(1, ids(list).size());
        click(list.getChildAt(1).findViewById(R.id.voicemail_layout));
        assertTrue(StandIn.state("tp/api/communicationlog/groupinbox/company.example/anna").contains("\"isPlayed\":true"));
        // While it plays, the row shows its pause button.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.voicemail_pause_button).getVisibility());
    }

    @Test
    public void groupCallDetailsListTheNumbersCallsAndHandledStatusIsStoredWithTheAgent() throws Exception {
        logIn(ANNA);
        dashboard(app.getString(R.string.cdg_call_logs_label));
        ListView list = top().getView().findViewById(R.id.group_call_log_list);
        // The seeded group log holds four calls, newest first.
        assertEquals(List.of("704", "703", "702", "701"), ids(list));
        // The newest call, missed from a number that also called earlier (701, answered).
        click(list.getChildAt(1).findViewById(R.id.right_arrow_wrapper));
        // The details list the calls from that number: 704 itself and 701.
        assertEquals(List.of("704", "701"), ids(top().getView().findViewById(R.id.group_call_log_details_list)));
        click(top().getView().findViewById(R.id.actions_button));
        View v = top().getView();
        // In progress, back to unhandled, in progress again with a note, then handled.
        click(v.findViewById(R.id.unhandled_btn));
        // Each button moves the state one step, and stored704 reads what was written.
        assertTrue(stored704().contains("\"state\":\"INPROGRESS\""));
        click(v.findViewById(R.id.inprogress_btn));
        assertTrue(stored704().contains("\"state\":\"UNHANDLED\""));
        click(v.findViewById(R.id.unhandled_btn));
        ((android.widget.EditText) v.findViewById(R.id.notes_edit)).setText("Ringer upp");
        click(v.findViewById(R.id.add_note));
        click(v.findViewById(R.id.handled_btn));
        String item = stored704();
        // The handled item keeps both the note and the name of the agent who handled it.
        assertTrue(item, item.contains("\"state\":\"HANDLED\"") && item.contains("\"note\":\"Ringer upp\"") && item.contains("Anna Andersson"));
        assertTrue(texts(v).contains(app.getString(R.string.group_call_log_handled, "Anna Andersson") + "|Ringer upp|"));
    }

    private static String stored704() {
        // Keeps the text from item 704's opening brace to its own callCount, using the lazy .*?,
        // so fields of later items are excluded; if 704 is absent the whole state comes back
        // unchanged.
        return StandIn.state(GROUP).replaceAll(".*(\\{\"itemId\":\"704\".*?\"callCount).*", "$1");
    }

    /** The item ids of the call rows a group call log list holds (headers left out). */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            GroupCallLogItem item = (GroupCallLogItem) list.getItemAtPosition(i);
            // Header rows are skipped, and ids stay strings as the server sent them.
            if (item.getItemType() != GroupCallLogItemTypeEnum.HEADER) ids.add(item.getItemId());
        }
        return ids;
    }
}
