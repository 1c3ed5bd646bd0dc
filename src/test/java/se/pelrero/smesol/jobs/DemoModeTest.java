/*
 * Starts MainActivity from its launch intent, taps the demo button on the login screen and checks
 * the demo dashboard, its info overlay and its phonebook. It then quits the demo and checks that
 * demo mode, the token and the last call-log fetch time are reset. settle moves time forward so
 * scheduled and delayed work finishes between taps. The second test checks that a lost-connection
 * message shown during the demo does not stop a failure dialog from appearing after quitting.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import se.pelrero.smesol.BuildConfig;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.fragments.DashboardFragment;
import se.pelrero.smesol.util.PrefUtils;

/** Job 13: a Swedish user tries the demo from the login screen and quits it again; no back end is needed. */
@Config(qualifiers = "sv")
public class DemoModeTest extends JobTest {
    /**
     * Runs 30 rounds. Each round sleeps 50 ms of real time so other threads can progress, sets the
     * clock to uptime plus 100 ms and idles the main looper for 100 ms, which runs about 3 s of
     * scheduled main-thread work in total.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the app from its launcher and taps the demo button of the login screen. */
    private void enterDemo() throws InterruptedException {
        // Gives the installed package BuildConfig.VERSION_NAME before launch, so the app reads its
        // own version name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = BuildConfig.VERSION_NAME;
        // Building from the launch intent starts the activity as a tap on the launcher would.
        a = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        a.findViewById(R.id.demo_mode_button).performClick();
        settle();
    }

    @Test
    public void enterAndQuitDemo() throws Exception {
        enterDemo();
        assertTrue(PrefUtils.isDemoMode(app));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof DashboardFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.demo_overlay).getVisibility());
        assertEquals("Anna", app.getSmesolUser().getFirstName());
        assertEquals(2, app.getCompany().getNrOfCdgs());
        assertTrue(app.getCompany().isPresenceEnabled() && app.getCompany().isConferencingEnabled());

        a.findViewById(R.id.demo_toggle_info).performClick();
        settle();
        View info = a.getSupportFragmentManager().findFragmentById(R.id.demo_overlay_apply_for_service_holder).getView();
        // The expected Swedish text follows from the sv qualifier on the class.
        assertTrue(text(info).contains("Välkommen till demon"));

        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_phonebook);
        settle();
        ListView colleagues = a.findViewById(R.id.phonebook_tab_listView);
        String rows = "";
        // Joins the string form of every item, so the assertion message shows what the list held.
        for (int i = 0; i < colleagues.getCount(); i++) rows += colleagues.getItemAtPosition(i);
        assertTrue(rows, rows.contains("4681234502") && rows.contains("4681234503") && rows.contains("4681234504"));

        a.findViewById(R.id.demo_overlay_quit_button).performClick();
        settle();
        assertFalse(PrefUtils.isDemoMode(app));
        // Quitting clears the token and resets the last call-log fetch to -1.
        assertTrue(PrefUtils.getToken(app).isEmpty());
        assertEquals(-1L, (long) PrefUtils.getLastCommunicationLogFetch(app));
        assertEquals(View.GONE, a.findViewById(R.id.demo_overlay).getVisibility());
        assertTrue(a.findViewById(R.id.demo_mode_button).isShown());
    }

    @Test
    public void aConnectionLostDuringTheDemoDoesNotSilenceErrorsAfterIt() throws Exception {
        enterDemo();
        // The broadcast carries the presence fetch as its original intent.
        app.sendBroadcast(new Intent("SMESOL_SHOW_NO_CONNECTION_MESSAGE").putExtra("ORIGINAL_INTENT_EXTRA", new Intent("SMESOL_FETCH_PRESENCE_ACTION")));
        settle();
        a.findViewById(R.id.demo_overlay_quit_button).performClick();
        settle();
        // After quitting, a failed presence fetch must still bring up a dialog that is showing.
        EventBus.getDefault().post(new RESTServiceFailureEvent("SMESOL_FETCH_PRESENCE_ACTION", false));
        settle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Collects the text of every TextView under v, depth first, one per line.
     */
    private static String text(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s += text(((android.view.ViewGroup) v).getChildAt(i));
        return s;
    }
}
