package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.db.realm.CallLogEntity;
import se.pelrero.smesol.fragments.CommunicationLogBaseFragment;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

/** Jobs 34–36: my call log, the group call log, group call details and handled status. */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobsTest {
    private static final String ANNA = "+46701234501", LOG = "tp/api/communicationlog/company.example/anna";
    private final AppState app = (AppState) RuntimeEnvironment.getApplication();
    private MainActivity main;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @Before
    public void logIn() throws Exception {
        // Retrofit hands callbacks to the main thread only on a "Dalvik" VM; the JVM hosting the app gets the same.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        BroadcastHelper.requestPassword(app, ANNA);
        idle();
        BroadcastHelper.verifyPassword(app, ANNA, StandIn.pin(ANNA));
        idle();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String item(long id, String dto, String type, Instant time, String extra) {
        return "{\"" + dto + "\":{\"itemId\":" + id + ",\"itemType\":\"" + type + "\",\"startTime\":\"" + time.truncatedTo(ChronoUnit.SECONDS)
                + "\",\"remoteParty\":{\"number\":\"467055" + (1000 + id % 100) + "\",\"displayName\":\"\"}" + extra + "}}";
    }

    /** A view of the call log screen now shown (the screen of an earlier visit may still hold its views). */
    private <T extends View> T shown(int id) {
        for (Fragment base : main.getSupportFragmentManager().getFragments())
            if (base instanceof CommunicationLogBaseFragment && base.isVisible())
                for (Fragment tab : base.getChildFragmentManager().getFragments())
                    if (tab.getView() != null && tab.getView().findViewById(id) != null) return tab.getView().findViewById(id);
        return null;
    }

    private void yes() throws InterruptedException {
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

        main.findViewById(R.id.calllog_menu_item).performClick();
        idle();
        ListView all = main.findViewById(R.id.communicationlog_all_listview);
        assertEquals(99, all.getCount());
        assertEquals(120, ((CallLogEntity) all.getItemAtPosition(0)).getItemId());
        all.setSelection(98);
        idle();
        assertEquals(119, all.getCount());
        assertEquals(2, ((CallLogEntity) all.getItemAtPosition(118)).getItemId());

        // Next visit: the entries come from Realm although the server has none now.
        StandIn.put(LOG, "{\"historyItems\":[" + item(121, "VoiceMailDTO", "VOICEMAIL", now, ",\"callItemId\":120,\"isPlayed\":false") + "]}");
        main.onBackPressed();
        idle();
        main.findViewById(R.id.calllog_menu_item).performClick();
        idle();
        all = shown(R.id.communicationlog_all_listview);
        assertEquals(119, all.getCount());
        all.setSelection(0);
        idle();

        // Voicemail: the played flag goes to the server, then the URL streams with the token.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://apps.prod-se.example/api/voicemail/121.wav?t=" + PrefUtils.getToken(app)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        all.getChildAt(0).findViewById(R.id.voicemail_layout).performClick();
        idle();
        assertTrue(StandIn.state(LOG).contains("\"isPlayed\":true"));
        assertTrue(((CallLogEntity) all.getItemAtPosition(0)).isPlayed());

        // Call back.
        all.getChildAt(1).findViewById(R.id.communicationlog_item).performClick();
        assertEquals("tel:4670551019", shadowOf(app).getNextStartedActivity().getDataString());

        // Tabs.
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        idle();
        ListView missed = shown(R.id.communicationlog_listview);
        assertEquals(40, missed.getCount());
        tabs.getTabAt(2).select();
        idle();
        ListView voicemail = shown(R.id.communicationlog_voicemail_listview);
        assertEquals(1, voicemail.getCount());
        tabs.getTabAt(0).select();
        idle();

        // Edit mode: delete one entry, then clear all.
        main.findViewById(R.id.toolbar_text).performClick();
        idle();
        all.getChildAt(1).findViewById(R.id.left_icon_wrapper).performClick();
        yes();
        assertEquals(118, Realm.getDefaultInstance().where(CallLogEntity.class).count());
        assertFalse(StandIn.state(LOG).contains("\"itemId\":119,"));
        shown(R.id.delete_call_log).performClick();
        yes();
        assertEquals(0, Realm.getDefaultInstance().where(CallLogEntity.class).count());
        assertFalse(StandIn.state(LOG).contains("CallDTO"));
    }
}
