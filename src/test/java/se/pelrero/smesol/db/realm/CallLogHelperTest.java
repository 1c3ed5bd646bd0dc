/*
 * Checks how CallLogHelper stores call history in the default Realm and how RealmDBMigration
 * upgrades an old schema, running under Robolectric. The call and page helpers build history JSON,
 * and Gson parses it into HistoryItem lists. Each list is passed to refreshIfAllDataIsFetched
 * inside a transaction that the test opens and commits. Rows are then read back with the same
 * two-key sort as the screens, or queried by field. Each Realm test calls deleteAll first, so rows
 * left by another test do not affect its counts.
 */
package se.pelrero.smesol.db.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.pelrero.smesol.rest.pojos.HistoryItem;

@RunWith(RobolectricTestRunner.class)
public class CallLogHelperTest {

    /**
     * Builds one history item wrapped under a "CallDTO" key, with an empty displayName. The type,
     * time and number are pasted in without escaping, so they must not contain quotes. The time is
     * an ISO-8601 instant such as "2024-05-01T08:00:00Z".
     */
    private static String call(int id, String type, String time, String number) {
        return "{\"CallDTO\":{\"itemId\":" + id + ",\"itemType\":\"" + type + "\",\"startTime\":\"" + time
                + "\",\"remoteParty\":{\"number\":\"" + number + "\",\"displayName\":\"\"}}}";
    }

    @Test
    public void aVersion0DatabaseHoldingTheOldClassHasItRenamed() {
        // A dynamic realm that holds only the old class name, migrated from schema version 0 to 2.
        // The assertion checks only that the new class name exists afterwards.
        io.realm.DynamicRealm old = new io.realm.DynamicRealm();
        old.getSchema().create("GroupCallLogEntity");
        new RealmDBMigration().migrate(old, 0, 2);
        assertTrue(old.getSchema().contains("FlatUserEntry"));
    }

    @Test
    public void storesHistoryAndReadsItBackAsTheScreensSortIt() throws Exception {
        // The batch holds four calls and one voicemail item. The voicemail's callItemId of 4 ties
        // it to call 4, the only call that should end up with a voicemail.
        List<HistoryItem> history = new Gson().fromJson("[" + call(1, "MISSED_CALL", "2024-05-01T08:00:00Z", "111") + ","
                + call(2, "OUTGOING_CALL", "2024-05-01T09:00:00Z", "111") + ","
                + call(3, "INCOMING_CALL", "2024-05-02T07:00:00Z", "222") + ","
                + call(4, "MISSED_CALL", "2024-05-01T12:00:00Z", "333") + ","
                + "{\"VoiceMailDTO\":{\"itemId\":10,\"callItemId\":4,\"url\":\"vm/10\",\"isPlayed\":false}}]",
                new TypeToken<List<HistoryItem>>() {}.getType());
        Realm realm = Realm.getDefaultInstance();
        realm.deleteAll();
        realm.beginTransaction();
        CallLogHelper.refreshIfAllDataIsFetched(history, realm);
        // The same batch is refreshed a second time inside the same transaction. The four ids
        // asserted below hold only if this second pass adds no rows.
        CallLogHelper.refreshIfAllDataIsFetched(history, realm);
        realm.commitTransaction();

        // All tab: newest day first, newest call first within a day; the second batch replaced rows by item id.
        RealmResults<CallLogEntity> all = realm.where(CallLogEntity.class).findAll()
                .sort("startTime", Sort.DESCENDING).sort("day", Sort.DESCENDING);
        List<Long> ids = new ArrayList<>();
        for (CallLogEntity e : all) ids.add(e.getItemId());
        // Traced: call 3 is the only one on 2 May, so it comes first. The 1 May calls follow by
        // start time: 4 at 12:00, then 2 at 09:00, then 1 at 08:00.
        assertEquals(List.of(3L, 4L, 2L, 1L), ids);
        // Index 3 is call 1, a missed call from 111. Call 2 is an outgoing call to the same number
        // an hour later, so call 1 counts as redialed.
        assertTrue(all.get(3).isRedialed());

        RealmResults<CallLogEntity> voicemails = realm.where(CallLogEntity.class).equalTo("hasVoicemail", true).findAll();
        // Only call 4 has a voicemail, and the voicemail item's url is copied onto that call's
        // row.
        assertEquals(1, voicemails.size());
        assertEquals("vm/10", voicemails.first().getUrlVoicemail());

        // Missed tab: the redialed call 1 drops out.
        assertEquals(4L, realm.where(CallLogEntity.class).equalTo("itemType", "MISSED_CALL").equalTo("isRedialed", false)
                .isNotNull("number").findFirst().getItemId());

        realm.beginTransaction();
        // Removes the last row in this sort order, which is call 1. The live results then hold
        // three rows.
        all.deleteLastFromRealm();
        realm.commitTransaction();
        assertEquals(3, all.size());
    }

    /**
     * Parses any number of item strings into one list. With no arguments it yields the empty list
     * used for the final refresh below.
     */
    private static List<HistoryItem> page(String... items) {
        return new Gson().fromJson("[" + String.join(",", items) + "]", new TypeToken<List<HistoryItem>>() {}.getType());
    }

    /**
     * Returns the item ids in the All tab's order: day descending, then start time descending
     * within a day.
     */
    private static List<Long> shown(Realm realm) {
        List<Long> ids = new ArrayList<>();
        for (CallLogEntity e : realm.where(CallLogEntity.class).findAll().sort("startTime", Sort.DESCENDING).sort("day", Sort.DESCENDING)) ids.add(e.getItemId());
        return ids;
    }

    @Test
    public void anOlderPageJoinsBehindWithoutDuplicatesAndEntriesOlderThan29DaysGoOnTheNextRefresh() throws Exception {
        // Dropping sub-second digits keeps every time written into the call JSON at whole seconds.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Realm realm = Realm.getDefaultInstance();
        realm.deleteAll();
        realm.beginTransaction();
        // The first page holds call 30 from now and call 29 from one day ago.
        CallLogHelper.refreshIfAllDataIsFetched(page(call(30, "INCOMING_CALL", now.toString(), "111"),
                call(29, "MISSED_CALL", now.minus(1, ChronoUnit.DAYS).toString(), "222")), realm);
        // The older page starts again at 29.
        CallLogHelper.refreshIfAllDataIsFetched(page(call(29, "MISSED_CALL", now.minus(1, ChronoUnit.DAYS).toString(), "222"),
                call(28, "OUTGOING_CALL", now.minus(28, ChronoUnit.DAYS).toString(), "333"),
                call(27, "INCOMING_CALL", now.minus(30, ChronoUnit.DAYS).toString(), "444")), realm);
        // Call 29 arrived in both pages but is stored once. Call 27 is 30 days old, yet it is
        // still shown right after being stored.
        assertEquals(List.of(30L, 29L, 28L, 27L), shown(realm));
        // An empty page still runs the refresh, and the refresh drops entries older than 29 days.
        // So call 27, at 30 days, goes, while call 28, at 28 days, stays.
        CallLogHelper.refreshIfAllDataIsFetched(page(), realm);
        realm.commitTransaction();
        assertEquals(List.of(30L, 29L, 28L), shown(realm));
    }

    @Test
    public void aLaterCallBackRedialsAMissedCallAndTheDayIsCountedInUtcOnADeviceEastOfIt() throws Exception {
        // The device's zone is saved so the finally block can restore it. Otherwise later tests in
        // the same JVM would run in Tokyo time.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.deleteAll();
            realm.beginTransaction();
            // Calls 1 and 3 both dial 111, but only call 3 comes after the missed call 2 at 08:00.
            // So call 3 is the one that makes call 2 redialed.
            CallLogHelper.refreshIfAllDataIsFetched(page(call(1, "OUTGOING_CALL", "2024-05-01T07:00:00Z", "111"),
                    call(2, "MISSED_CALL", "2024-05-01T08:00:00Z", "111"), call(3, "OUTGOING_CALL", "2024-05-01T20:00:00Z", "111")), realm);
            realm.commitTransaction();
            CallLogEntity missed = realm.where(CallLogEntity.class).equalTo("itemType", "MISSED_CALL").findFirst();
            assertTrue(missed.isRedialed());
            // 20:00 UTC is already 2 May in Tokyo; the call still belongs to 1 May.
            CallLogEntity late = realm.where(CallLogEntity.class).equalTo("itemId", 3L).findFirst();
            // The day is stored as the epoch milliseconds of UTC midnight on the call's UTC date,
            // whatever the device's zone is.
            assertEquals(Instant.parse("2024-05-01T00:00:00Z").toEpochMilli(), late.getDay().longValue());
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
