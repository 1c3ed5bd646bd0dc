package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static final String ANNA = "+46701234501";
    private final AppState app = (AppState) RuntimeEnvironment.getApplication();
    private MainActivity main;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    private void settle() {
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Logs in as msisdn through MainActivity against the stand-in and opens the settings hub. */
    private ListView hub(String msisdn) {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try { Class.forName("retrofit2.Platform", true, getClass().getClassLoader()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
        System.setProperty("java.vm.name", vm);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "24.4.3.0";
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        BroadcastHelper.requestPassword(app, msisdn);
        settle();
        BroadcastHelper.verifyPassword(app, msisdn, StandIn.pin(msisdn));
        settle();
        main.showGeneralSettings();
        settle();
        return shown().getView().findViewById(R.id.settings_list_view);
    }

    private String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    private void open(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                row.performClick();
                settle();
                return;
            }
        }
        fail(text + " not in " + rows(list));
    }

    private static CompoundButton button(View v) {
        if (v instanceof CompoundButton) return (CompoundButton) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (button(((ViewGroup) v).getChildAt(i)) != null) return button(((ViewGroup) v).getChildAt(i));
        return null;
    }

    private void toggle(ListView page) {
        CompoundButton b = button(page.getAdapter().getView(0, null, page));
        b.setChecked(!b.isChecked());
        settle();
    }

    private void type(int field, String text) {
        ((TextView) shown().getView().findViewById(field).findViewById(R.id.view_value)).setText(text);
    }

    @Test
    public void hubListsRowsPerRoleAndOpensMyInfoWhichSavesAtTheStandIn() {
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-push-notifications", true).commit();
        ListView list = hub(ANNA);
        String all = rows(list);
        assertTrue(all, all.matches("My information\\|My settings\\|.*Quick transfer\\|Blind transfer.*Call forwarding\\|No diversion.*Change name.*Presence notification.*No members logged in.*Push notifications.*Language\\|English\\|Version 24.4.3.0\\|"));
        open(list, "My settings");
        assertEquals("MyContactInformationFragment", shown().getClass().getSimpleName());
        View save = shown().getView().findViewById(R.id.btn_save);
        type(R.id.my_info_email, "anna(at)company");
        assertFalse(save.isEnabled());
        type(R.id.my_info_email, "anna.a@company.example");
        type(R.id.my_info_title, "Chief");
        assertTrue(save.isEnabled());
        save.performClick();
        settle();
        String stored = StandIn.state("sm/domains/company.example/users/anna/settings");
        assertTrue(stored, stored.contains("anna.a@company.example") && stored.contains("Chief"));
    }

    @Test
    public void forwardToTypedNumberRefusesOwnNumbersAndNoDiversionRemovesIt() {
        ListView list = hub(ANNA);
        open(list, "Call forwarding");
        ListView page = shown().getView().findViewById(R.id.settings_list_view);
        toggle(page);
        page.getAdapter().getView(page.getCount() - 1, null, page).findViewById(R.id.manual_input_number_wrapper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.input);
        View ok = dialog.findViewById(R.id.okButton);
        input.setText("0701234501");
        assertFalse(ok.isEnabled());
        input.setText("0701234599");
        assertTrue(ok.isEnabled());
        ok.performClick();
        settle();
        assertTrue(StandIn.state("sm/domains/company.example/users/anna/settings"), StandIn.state("sm/domains/company.example/users/anna/settings").contains("46701234599"));
        toggle(page);
        assertFalse(StandIn.state("sm/domains/company.example/users/anna/settings").contains("46701234599"));
    }

    @Test
    public void callThroughPresenceIsSavedAsMsisdnType() {
        open(hub(ANNA), "Calls through presence");
        ListView page = shown().getView().findViewById(R.id.settings_list_view);
        page.getAdapter().getView(0, null, page).performClick();
        settle();
        assertEquals("PRIVATE_MOBILE", app.getSmesolUser().getMsisdnType());
        assertTrue(StandIn.state("sm/domains/company.example/users").matches(".*\\{[^{}]*\"userId\":\"anna\"[^{}]*PRIVATE_MOBILE.*"));
    }

    @Test
    public void nonAdminSeesNoChangeNameNorNoMembersRow() {
        String all = rows(hub("+46701234502"));
        assertFalse(all, all.contains("Change name") || all.contains("No members logged in") || all.contains("Push notifications"));
    }

    @Test
    public void emailValidation() {
        assertTrue(AppUtil.validateEmailAddress("a.b@company.example"));
        assertFalse(AppUtil.validateEmailAddress("a.b@company") || AppUtil.validateEmailAddress("ab.company.example") || AppUtil.validateEmailAddress(""));
    }
}
