/*
 * Drives the app's request flows under Robolectric: each test sends an intent through
 * BroadcastHelper, lets the main looper run the queued work, then checks the broadcasts the app
 * emitted and the session kept in PrefUtils and AppState. StandIn is started once for the class
 * and supplies ANNA's PIN, and logIn is the shared precondition for the session tests. Robolectric
 * keeps every broadcast of a test, so a lookup by action also finds earlier ones unless they are
 * cleared first.
 */
package se.pelrero.smesol.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.exception.RequestException;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RESTServiceTest {
    private static final String ANNA = "+46701234501";
    private final AppState app = (AppState) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIn() throws Exception {
        se.pelrero.smesol.jobs.JobTest.mainThreadCallbacks();
        StandIn.start();
    }

    /**
     * Idles the main looper first so posted work and pending broadcasts get delivered, then
     * returns the first recorded broadcast with this action, or null if there is none.
     */
    private Intent sent(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /**
     * Leaves the app signed in as ANNA; if no enter-password broadcast for ANNA arrives, the
     * assert fails or sent gives null, and the last idle lets the verify response be handled
     * before the caller checks state.
     */
    private void logIn() {
        BroadcastHelper.requestPassword(app, ANNA);
        assertEquals(ANNA, sent("SMESOL_SHOW_ENTER_PASSWORD_FRAGMENT").getStringExtra("MSISDN_EXTRA"));
        BroadcastHelper.verifyPassword(app, ANNA, StandIn.pin(ANNA));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginStoresTheSession() {
        logIn();
        assertEquals("company.example", PrefUtils.getDomain(app));
        assertEquals("anna", PrefUtils.getTelepoUserId(app));
        assertFalse(PrefUtils.getToken(app).isEmpty());
        assertTrue(PrefUtils.getSMESOLSharedPrefs(app).getBoolean("logged_in_pref", false));
        assertTrue(PrefUtils.hasLoggedIn(app) && PrefUtils.hasLoggedInFirstTime(app) && app.isLoggedIn());
        assertNotNull(sent("SMESOL_SHOW_DASHBORD_ACTION"));
    }

    @Test
    public void dashboardUpdateFillsAppState() {
        logIn();
        // Drops the login broadcasts so the lookup below only matches what the dashboard update
        // sends.
        shadowOf(app).clearBroadcastIntents();
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        Intent done = sent("SMESOL_UPDATE_COMPANY_ACTION_DONE");
        // The done broadcast carries the request it answers as ORIGINAL_INTENT_EXTRA.
        assertEquals("SMESOL_UPDATE_DASHBOARD_INFO_ACTION", ((Intent) done.getParcelableExtra("ORIGINAL_INTENT_EXTRA")).getAction());
        assertEquals("anna", app.getSmesolUser().getUserId());
        assertNotNull(app.getSmesolUser().getPresence().getPresenceEnum());
        assertFalse(app.getUsersCDGs().isEmpty());
        assertFalse(app.getSmesolUser().getUserLines().isEmpty());
        assertEquals(2, app.getCompany().getNrOfCdgs());
        assertFalse(app.getTelepoPresenceIdToNameMap().isEmpty());
        assertFalse(PrefUtils.callLogIsDisabled(app));
    }

    @Test
    public void failingRequestComesBackAsTheExceptionBroadcast() {
        BroadcastHelper.requestPassword(app, ANNA);
        shadowOf(Looper.getMainLooper()).idle();
        // A value other than StandIn.pin(ANNA) must fail with a 401.
        BroadcastHelper.verifyPassword(app, ANNA, "000000x");
        Intent failure = sent("SMESOL_SMESOL_EXCEPTION_INTENT_ACTION");
        assertEquals("SMESOL_VERIFY_PASSWORD_ACTION", ((Intent) failure.getParcelableExtra("ORIGINAL_INTENT_EXTRA")).getAction());
        // The broadcast holds only an id; the Throwable is fetched from AppState with it.
        Throwable t = app.popTempException(failure.getStringExtra("EXCEPTION_ID_EXTRA"));
        assertEquals(401, ((RequestException) t).getErrorCode());
        assertFalse(app.isPerformingLogin());
    }

    @Test
    public void demoModeSignsInToTheDemoSessionAndExitEndsIt() throws Exception {
        PrefUtils.setDemoMode(app, true);
        BroadcastHelper.sendStartDemoMode(app);
        // The demo session waits for the texts, which T fetches on its own thread.
        for (int i = 0; i < 100 && sent("SMESOL_SHOW_DASHBORD_ACTION") == null; i++) Thread.sleep(50);
        // The loop above polls up to 100 times at 50 ms, about five seconds, before this fails.
        assertNotNull(sent("SMESOL_SHOW_DASHBORD_ACTION"));
        assertEquals("anna", PrefUtils.getTelepoUserId(app));
        assertTrue(PrefUtils.getSMESOLSharedPrefs(app).getBoolean("logged_in_pref", false));
        BroadcastHelper.sendStopDemoMode(app);
        // Called only to idle the main looper so the stop request is handled; its result is
        // ignored.
        sent("");
        assertFalse(PrefUtils.isDemoMode(app) || app.isLoggedIn());
        assertTrue(PrefUtils.getToken(app).isEmpty());
    }
}
