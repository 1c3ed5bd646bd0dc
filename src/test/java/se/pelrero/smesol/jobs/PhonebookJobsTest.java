package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PhonebookJobsTest {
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

    /** Logs in through MainActivity against the stand-in and opens the phonebook. */
    private ListView phonebook() {
        // Retrofit hands callbacks to the main thread only on a "Dalvik" VM; the JVM hosting the app gets the same.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try { Class.forName("retrofit2.Platform", true, getClass().getClassLoader()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
        System.setProperty("java.vm.name", vm);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "24.4.3.0";
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        BroadcastHelper.requestPassword(app, ANNA);
        settle();
        BroadcastHelper.verifyPassword(app, ANNA, StandIn.pin(ANNA));
        settle();
        main.showNewPhonebook();
        settle();
        return shown().getView().findViewById(R.id.phonebook_tab_listView);
    }

    private int row(ListView list, String text) {
        for (int i = 1; i < list.getCount(); i++) if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        return -1;
    }

    private void click(ListView list, String text, int id) {
        list.getAdapter().getView(row(list, text), null, list).findViewById(id).performClick();
        settle();
    }

    @Test
    public void colleaguesListSearchCardAndPresence() {
        ListView list = phonebook();
        assertTrue(row(list, "Cecilia") > row(list, "Reception") && row(list, "Reception") > row(list, "Voicemail"));
        TextView search = list.findViewById(R.id.phonebook_search_field);
        search.setText("Ceci");
        settle();
        assertTrue(row(list, "Cecilia") > 0);
        assertEquals(-1, row(list, "Bertil"));
        search.setText("qqqqzz");
        settle();
        assertEquals(1, list.getCount());
        search.setText("");
        settle();
        click(list, "David", R.id.member_presence_icon_wrapper);
        DialogFragment presence = (DialogFragment) shown().getChildFragmentManager().findFragmentByTag("IndividualPresenceDialogFragment");
        assertTrue(texts(presence.getDialog().getWindow().getDecorView()).contains("David Dahl|"));
        presence.dismiss();
        click(list, "Cecilia", R.id.arrow_layout);
        assertEquals("ContactCardFragment", shown().getClass().getSimpleName());
        assertTrue(texts(shown().getView()).matches("Cecilia Carlsson\\|.*MEETING.*070-123 45 03.*08-123 45 03.*"));
    }

    private ListView longPress(ListView list, String name) {
        View row = list.getAdapter().getView(row(list, name), null, list);
        new android.widget.FrameLayout(main).addView(row);
        row.findViewById(R.id.rowContainer).performLongClick();
        settle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_Long_Press);
    }

    /** Long-presses the row of name and picks an option; with more than one number the picker's first number. */
    private void longPress(ListView list, String name, int option) {
        View row = list.getAdapter().getView(row(list, name), null, list);
        new android.widget.FrameLayout(main).addView(row);
        row.findViewById(R.id.rowContainer).performLongClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_Long_Press);
        options.getAdapter().getView(option, null, options).performClick();
        settle();
        options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_Long_Press);
        if (ShadowDialog.getLatestDialog().isShowing()) options.getAdapter().getView(1, null, options).performClick();
        settle();
    }

    @Test
    public void longPressCallTextCopyFavourite() {
        ListView list = phonebook();
        shadowOf(app).clearNextStartedActivities();
        longPress(list, "David", 1);
        assertEquals("tel:+46701234504", shadowOf(app).getNextStartedActivity().getDataString());
        longPress(list, "David", 2);
        assertEquals("smsto:+46701234504", shadowOf(app).getNextStartedActivity().getDataString());
        longPress(list, "David", 3);
        assertEquals("+46701234504", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        longPress(list, "David", 4);
        assertTrue(StandIn.state("tp/api/contacts/list/company.example/anna").contains("david@company.example"));
    }

    private View dial(String digits) {
        main.showCustomDialer();
        settle();
        View v = shown().getView();
        for (char c : digits.toCharArray()) v.findViewById(new int[]{R.id.phone_btn_11, R.id.phone_btn_1, R.id.phone_btn_2, R.id.phone_btn_3, R.id.phone_btn_4,
                R.id.phone_btn_5, R.id.phone_btn_6, R.id.phone_btn_7, R.id.phone_btn_8, R.id.phone_btn_9}[c - '0']).performClick();
        v.findViewById(R.id.dialer_call_btn).performClick();
        settle();
        return v;
    }

    @Test
    public void dialPadCallsAndTransfers() {
        phonebook();
        shadowOf(main).clearNextStartedActivities();
        dial("");
        assertNull(shadowOf(main).getNextStartedActivity());
        dial("0701234567");
        assertEquals("tel:0701234567", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-api-based-call-transfer", false).commit();
        dial("0701234567");
        assertEquals("tel:98320701234567", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void apiTransferIsPolledUntilItEndsAndCanBeCancelled() {
        phonebook();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        assertTrue(PrefUtils.apiBasedCallTransferEnabled(app) && PrefUtils.getApis(app).contains("CALL_CONTROL"));
        shadowOf(main).clearNextStartedActivities();
        dial("0701234567");
        Dialog ongoing = ShadowDialog.getLatestDialog();
        assertTrue(ongoing.isShowing());
        for (int i = 0; i < 5; i++) settle();
        assertFalse(ongoing.isShowing());
        dial("0701234567");
        ongoing = ShadowDialog.getLatestDialog();
        settle();
        ongoing.findViewById(R.id.cancel_transfer_button).performClick();
        settle();
        assertFalse(ongoing.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void groupRows() {
        ListView list = phonebook();
        click(list, "Groups", R.id.rowContainer);
        list = shown().getView().findViewById(R.id.phonebook_tab_listView);
        assertTrue(texts(list).contains("Support|08-123 45 10|") && texts(list).contains("Försäljning|08-123 45 20|"));
        TextView search = shown().getView().findViewById(R.id.phonebook_search_field);
        search.setText("Sup");
        settle();
        assertEquals(2, list.getCount());
        shadowOf(main).clearNextStartedActivities();
        longPress(list, "Support", 1);
        assertEquals("tel:+4681234510", shadowOf(app).getNextStartedActivity().getDataString());
        main.onBackPressed();
        settle();
        list = shown().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Voicemail", R.id.rowContainer);
        list = shown().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Group voicemail", R.id.arrow_layout);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Support: 1234\nFörsäljning: 4321"));
    }

    @Test
    public void cataloguePhonebookCardAndFederation() {
        phonebook();
        assertEquals("PhonebookFragment", shown().getClass().getSimpleName());
        app.getCompany().setCatalogueServiceEnabled(true);
        main.showNewPhonebook();
        settle();
        assertEquals("TcmPhonebookFragment", shown().getClass().getSimpleName());
        ListView list = shown().getView().findViewById(R.id.phonebook_tab_listView);
        assertTrue(row(list, "Erik Ek|070-222 33 44") > row(list, "Colleagues"));
        click(list, "Erik Ek", R.id.arrow_layout);
        assertEquals("TcmContactCardFragment", shown().getClass().getSimpleName());
        assertTrue(texts(shown().getView()).matches("Erik Ek\\|.*070-222 33 44\\|Company name\\|Ek Bygg AB\\|"));
        main.onBackPressed();
        settle();
        list = shown().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Federation contact", R.id.rowContainer);
        assertEquals("FederationViewFregment", shown().getClass().getSimpleName());
        assertTrue(texts(shown().getView()).contains("Gustav Gran|070-999 88 77|"));
    }

    @Test
    public void sortAndNameOrderPreferences() {
        java.util.List<se.pelrero.smesol.data.CompanyUser> users = new java.util.ArrayList<>();
        for (String[] n : new String[][]{{"b", "Adam", "Ek"}, {"a", "Cilla", "Berg"}, {"me", "Örjan", "Öst"}}) {
            se.pelrero.smesol.data.CompanyUser u = new se.pelrero.smesol.data.CompanyUser();
            u.setUserId(n[0]); u.setFirstName(n[1]); u.setLastName(n[2]);
            users.add(u);
        }
        se.pelrero.smesol.util.SortUtil.sortCompanyMembers(users, false, "me");
        assertEquals("me a b", users.get(0).getUserId() + " " + users.get(1).getUserId() + " " + users.get(2).getUserId());
        se.pelrero.smesol.util.SortUtil.sortCompanyMembers(users, true, "me");
        assertEquals("me b a", users.get(0).getUserId() + " " + users.get(1).getUserId() + " " + users.get(2).getUserId());
        assertFalse(PrefUtils.isSortByFirstName(app));
        assertTrue(PrefUtils.isShowOderByFirstName(app));
        PrefUtils.getSMESOLSharedPrefs(app).edit().putString("contactsSortPref", "FN_LN").putString("contactsShowOrderPref", "LN_FN").commit();
        assertTrue(PrefUtils.isSortByFirstName(app));
        assertFalse(PrefUtils.isShowOderByFirstName(app));
    }

    @Test
    public void searchPagingAsksForTheNextPageNearTheEnd() {
        java.util.List<Integer> asked = new java.util.ArrayList<>();
        se.pelrero.smesol.customresources.EndlessScrollListener paging = new se.pelrero.smesol.customresources.EndlessScrollListener(5) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                asked.add(page);
                return true;
            }
        };
        paging.onScroll(null, 0, 10, 10);
        paging.onScroll(null, 2, 10, 10);
        paging.onScroll(null, 0, 10, 20);
        paging.onScroll(null, 8, 10, 20);
        assertEquals(java.util.Arrays.asList(2, 3), asked);
    }
}
