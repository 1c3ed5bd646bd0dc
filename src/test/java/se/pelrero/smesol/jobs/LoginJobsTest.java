/*
 * Tests the login-side jobs by driving MainActivity's screens the way a user would: typing into
 * fields, clicking buttons, and reading or confirming the latest dialog while StandIn answers.
 * settle replaces JobTest.idle here because it also moves the simulated wall clock forward each
 * round, so timing based on the current time sees the time pass. Tests begin either from the
 * splash screen or through logIn, which logs in through the UI. Some steps skip the UI and use
 * BroadcastHelper directly. rules checks phone-number normalisation and the version check in
 * isolation.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import io.realm.Realm;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.VersionControlEnum;
import se.pelrero.smesol.fragments.*;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

/** Jobs 1-3, 11, 12, 14-16: start and splash, routing and retries, login, apply for service, end of life, help. */
public class LoginJobsTest extends JobTest {
    private void settle() {
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            // Each round sets the wall clock 100 ms past the uptime and then idles the looper by
            // 100 ms, so the two clocks advance together.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void start(Intent intent) {
        // Replaces a with a fully set-up activity for the given intent.
        a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * setText triggers the field's text watchers at once; nothing waits, so the next click sees
     * the text.
     */
    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is read; null means none was shown or it has been closed.
        // android.R.id.message is where an AlertDialog shows its message.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private void okDialog() {
        // android.R.id.button1 is the AlertDialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    private void startFromSplash() {
        // The activity is only created and started, so the splash fragment can be seen before
        // resume lets the app move on from it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher()).create().start();
        a = c.get();
        assertTrue(top() instanceof SplashScreenFragment);
        c.postCreate(null).resume().visible();
        settle();
    }

    private void logIn() {
        start(launcher());
        // The local form of ANNA's number; the app must turn it into the E.164 form that
        // StandIn.pin(ANNA) looks up (see rules).
        type(R.id.cellNumberInput, "0701234501");
        click(R.id.requestPasswordButton);
        type(R.id.passwordInput, StandIn.pin(ANNA));
        click(R.id.loginWithPasswordButton);
    }

    @Test
    public void startShowsSplashThenLoginOrTheStoredSession() {
        // The default Realm instance must already be open after a fresh reset.
        assertNotNull(Realm.getDefaultInstance());
        startFromSplash();
        assertTrue(top() instanceof RequestPasswordFragment);
        // Logging in by broadcasts stores a session, which the second launch below must pick up.
        BroadcastHelper.requestPassword(app, ANNA);
        settle();
        BroadcastHelper.verifyPassword(app, ANNA, StandIn.pin(ANNA));
        settle();
        // A second activity on the same application state; with a stored session, it must skip the
        // login screens.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher()).create().start();
        a = c.get();
        // The bar is read before resume, so the check is on this launch's loading bar, which must
        // reach 100.
        ProgressBar bar = a.findViewById(R.id.loading_bar);
        c.postCreate(null).resume().visible();
        settle();
        assertEquals(100, bar.getProgress());
        assertTrue(top() instanceof DashboardFragment);
    }

    @Test
    public void loginWithPin() {
        startFromSplash();
        // After a reset the number field starts empty, so the first request has no number.
        assertEquals("", ((EditText) a.findViewById(R.id.cellNumberInput)).getText().toString());
        click(R.id.requestPasswordButton);
        assertEquals(a.getString(R.string.login_no_number_entered_text), dialogText());
        okDialog();
        click(R.id.login_problems_btn);
        assertTrue(top() instanceof HelpLoginFragment);
        a.onBackPressed();
        settle();
        // A number StandIn has no user for.
        type(R.id.cellNumberInput, "0709999999");
        click(R.id.requestPasswordButton);
        assertEquals(a.getString(R.string.user_does_not_exist_message), dialogText());
        okDialog();
        // Spaces and a dash are accepted; this is ANNA's number again, so the PIN screen follows.
        type(R.id.cellNumberInput, "070-123 45 01");
        click(R.id.requestPasswordButton);
        assertTrue(top() instanceof EnterPasswordFragment);
        click(R.id.login_problems_btn);
        assertTrue(top() instanceof HelpLoginFragment);
        a.onBackPressed();
        settle();
        // A PIN that StandIn did not issue.
        type(R.id.passwordInput, "000000x");
        click(R.id.loginWithPasswordButton);
        assertEquals(a.getString(R.string.password_error), dialogText());
        assertTrue(top() instanceof EnterPasswordFragment);
        okDialog(); // the code then starts over from the phone number
        type(R.id.cellNumberInput, "0701234501");
        click(R.id.requestPasswordButton);
        type(R.id.passwordInput, StandIn.pin(ANNA));
        click(R.id.loginWithPasswordButton);
        assertTrue(top() instanceof DashboardFragment);
        // The session must show in all three places: the app's flag, a non-empty token and the
        // stored preference.
        assertTrue(app.isLoggedIn() && !PrefUtils.getToken(app).isEmpty() && PrefUtils.getSMESOLSharedPrefs(app).getBoolean("logged_in_pref", false));
    }

    @Test
    public void launchActionsOpenTheirScreens() {
        logIn();
        // SHOW_NEWS and SHOW_INFO open the same fragment and differ only in its ShowInfoTab
        // argument. Map.of iterates in no fixed order, which does not matter here because each
        // entry starts its own activity.
        Map<String, Class<?>> screens = Map.of("SHOW_NEWS", OperationalInfoFragment.class, "SHOW_INFO", OperationalInfoFragment.class,
                "SMESOL_SHOW_PRESENCE_FRAGMENT_ACTION", PresenceFragment.class, "SMESOL_SHOW_PHONEBOOK_FRAGMENT_ACTION", PhonebookFragment.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            start(new Intent("se.pelrero.smesol.PERFORM_ACTION", Uri.parse("smesol://" + e.getKey())));
            assertEquals(e.getKey(), e.getValue(), top().getClass());
            // Only SHOW_NEWS and SHOW_INFO start with "SHOW_"; the others start with "SMESOL_".
            // SHOW_INFO expects true and SHOW_NEWS expects false.
            if (e.getKey().startsWith("SHOW_")) assertEquals(e.getKey().equals("SHOW_INFO"), top().getArguments().getBoolean("ShowInfoTab"));
        }
        // A bare action with no data URI must also open the news screen.
        start(new Intent("SHOW_NEWS"));
        assertTrue(top() instanceof OperationalInfoFragment);
    }

    @Test
    public void connectionErrorsAreRetriedTwiceAnd403LeadsToLogin() {
        logIn();
        // Cleared so that only the broadcasts from this one refresh are counted.
        shadowOf(app).clearBroadcastIntents();
        String sm = PrefUtils.getDefaultSMEndpoint(app);
        // A host under .invalid never resolves, so every attempt fails with a connection error.
        PrefUtils.setDefaultSMEndPoint(app, "https://nowhere.invalid/management-api");
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        settle();
        int failures = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ("SMESOL_SMESOL_EXCEPTION_INTENT_ACTION".equals(i.getAction())) failures++;
        // 3 is the first attempt plus the two retries, and each failure broadcasts the exception
        // action once.
        assertEquals(3, failures);
        PrefUtils.setDefaultSMEndPoint(app, sm);
        // The endpoint is real again but the token is unknown, so the refresh must end the session
        // and return to the PIN request.
        PrefUtils.setToken(app, "stale");
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        settle();
        assertTrue(top() instanceof RequestPasswordFragment);
        // The default is true, so only an explicit stored false passes.
        assertFalse(PrefUtils.getSMESOLSharedPrefs(app).getBoolean("logged_in_pref", true));
    }

    @Test
    public void applyForService() {
        startFromSplash();
        click(R.id.requestServiceButton);
        assertTrue(top() instanceof ApplyForServiceFragment);
        type(R.id.apply_name, "Eva Ek");
        type(R.id.apply_phone_number, "0701112233");
        type(R.id.apply_company_name, "Ek AB");
        // An address with nothing after "@" must be refused before anything is sent.
        type(R.id.apply_email, "eva@");
        click(R.id.apply_save_button);
        assertEquals(a.getString(R.string.apply_emailaddress_invalid_format, "sv"), dialogText());
        // Dismissed without settling, because closing it starts nothing.
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.apply_email, "eva@ek.example");
        click(R.id.apply_save_button);
        // "sm/emails" is where StandIn keeps what the app sent, so the application must have
        // reached it.
        assertTrue(StandIn.state("sm/emails").contains("eva@ek.example"));
        assertEquals(a.getString(R.string.apply_ok_message), dialogText());
    }

    @Test
    public void endOfLife() throws Exception {
        String key = "sm/domains/company.example/feature-toggles";
        // %d is filled with the end-of-life date in epoch milliseconds.
        String eol = "[{\"name\":\"app-eol.android.version\",\"value\":\"24.4.3.0\"},{\"name\":\"app-eol.android.date\",\"value\":\"%d\"}]";
        logIn();
        View banner = a.findViewById(R.id.version_control);
        // No end-of-life toggles have been fetched yet, so no banner shows.
        assertEquals(View.GONE, banner.getVisibility());
        // The date is 5 days and 1 hour ahead, and the countdown must show 6 days, so a started
        // day counts as a whole day.
        StandIn.put(key, String.format(eol, System.currentTimeMillis() + 5 * 86400000L + 3600000L));
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(a.getString(R.string.app_version_control_countdown_days, 6), ((TextView) a.findViewById(R.id.version_control_info)).getText().toString());
        // 1000 ms after the epoch is long past, so the next refresh must force the update.
        StandIn.put(key, String.format(eol, 1000L));
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ForceUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ForceUpdateActivity.class, next).setup().get().findViewById(R.id.update_now_button));
        // The stored toggles outlive the activity, so a fresh launch also goes to
        // ForceUpdateActivity and never to the dashboard.
        start(launcher());
        assertFalse(top() instanceof DashboardFragment);
        assertEquals(ForceUpdateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpAndHiddenScreens() {
        logIn();
        // labelled returns the parent of the TextView that reads "Help", which is the row that
        // takes the click.
        labelled(a.getWindow().getDecorView(), a.getString(R.string.help)).performClick();
        settle();
        assertEquals(HelpFragment.class, top().getClass());
        // Eight taps on the support header open the clear-cache dialog.
        for (int i = 0; i < 8; i++) a.findViewById(R.id.support_header).performClick();
        assertEquals("Click clear to clear cache and close app.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // Fourteen taps on the adminweb header open a password prompt, and getView returns the
        // EditText it was built with.
        for (int i = 0; i < 14; i++) a.findViewById(R.id.adminweb_header).performClick();
        android.app.AlertDialog password = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(password).getView()).setText("arboga");
        password.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(top() instanceof DevFragment);
        a.showKotlinHelpLoginFragment(); // what the Help row opens for TSS_TPP and TSF_VIP
        settle();
        assertEquals(KotlinHelpFragment.class, top().getClass());
    }

    @Test
    public void rules() {
        // A local number, a number without "+", and one with spaces and a dash all give the same
        // E.164 form.
        assertEquals("+46701234501", PhoneNumberUtil.formatPhoneNrE164("0701234501", false));
        assertEquals("+46701234501", PhoneNumberUtil.formatPhoneNrE164("46701234501", false));
        assertEquals("+46701234501", PhoneNumberUtil.formatPhoneNrE164("+46 70-123 45 01", false));
        // Too short to be a number, so the result is null.
        assertNull(PhoneNumberUtil.formatPhoneNrE164("12", false));
        // With the flag set to true, a number under another country code gives null.
        assertNull(PhoneNumberUtil.formatPhoneNrE164("+12025550123", true));
        PrefUtils.getSMESOLSharedPrefs(app).edit().putString("feature-toggle.app-eol.android.version", "24.4.3.0").putLong("feature-toggle.app-eol.android.date", 1000).commit();
        // Segments are compared as numbers, so 10 ranks above 3 even though the string "10" sorts
        // before "3". The same version or an older one is unsupported once the date is past.
        assertEquals(VersionControlEnum.VERSION_SUPPORTED, PrefUtils.appVersionIsSupported(app, "24.4.10.0"));
        assertEquals(VersionControlEnum.APP_NOT_SUPPORTED, PrefUtils.appVersionIsSupported(app, "24.4.3.0"));
        assertEquals(VersionControlEnum.APP_NOT_SUPPORTED, PrefUtils.appVersionIsSupported(app, "24.4.2.9"));
    }

    private static View labelled(View v, String text) {
        // Searches depth first and returns the first match's parent; null if no TextView has
        // exactly this text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = labelled(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
