package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.fragments.CalendarSettingAutoPresenceFragment;
import se.pelrero.smesol.fragments.CalendarSettingsFragment;
import se.pelrero.smesol.fragments.ConferenceDetailsFragment;
import se.pelrero.smesol.fragments.ConferencingOverviewFragment;
import se.pelrero.smesol.fragments.DashboardFragment;
import se.pelrero.smesol.fragments.OperationalInfoFragment;
import se.pelrero.smesol.services.BroadcastHelper;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ConferenceCalendarJobsTest {
    private static final String ANNA = "+46701234501", D = "company.example";
    private final AppState app = (AppState) RuntimeEnvironment.getApplication();
    private MainActivity a;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Fragment top() {
        return a.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private void click(View v) throws InterruptedException {
        v.performClick();
        idle();
    }

    private void start() throws Exception {
        a = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle();
        if (top() instanceof DashboardFragment) return;
        BroadcastHelper.requestPassword(app, ANNA);
        idle();
        BroadcastHelper.verifyPassword(app, ANNA, StandIn.pin(ANNA));
        idle();
        assertTrue(top() instanceof DashboardFragment);
    }

    /** All texts under v, joined by '|'. */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The visible dashboard row with this label. */
    private View row(int label) {
        ViewGroup menu = top().getView().findViewById(R.id.main_dashboard_view);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View r = menu.getChildAt(i);
            if (r instanceof ViewGroup && r.getVisibility() == View.VISIBLE && r.findViewById(R.id.overLabel) != null
                    && app.getString(label).equals(((TextView) r.findViewById(R.id.overLabel)).getText().toString())) return r;
        }
        throw new AssertionError(app.getString(label));
    }

    private String unread(View row) {
        TextView info = row.findViewById(R.id.operational_info_counter), news = row.findViewById(R.id.news_counter);
        return (info.getVisibility() == View.VISIBLE ? info.getText() : "-") + "/" + (news.getVisibility() == View.VISIBLE ? news.getText() : "-");
    }

    @Test
    public void operationalInfoListsItemsAndReadingClearsUnreadAcrossRestart() throws Exception {
        start();
        View row = row(R.string.operational_info);
        assertEquals("1/1", unread(row));
        click(row);
        assertTrue(top() instanceof OperationalInfoFragment);
        View v = top().getView();
        assertTrue(texts(v.findViewById(R.id.operationalinfo_list_view)).contains("Planerat underhåll|"));
        click(v.findViewById(R.id.newsButton));
        assertEquals(View.VISIBLE, v.findViewById(R.id.news_list_view).getVisibility());
        assertTrue(texts(v.findViewById(R.id.news_list_view)).contains("Ny app-version|"));
        a.backToDashboard();
        idle();
        assertEquals("-/-", unread(row(R.string.operational_info)));
        start();
        assertEquals("-/-", unread(row(R.string.operational_info)));
    }

    /** Row i of the fragment's settings list, made by its adapter. */
    private View listRow(int i) {
        ListView l = top().getView().findViewById(R.id.settings_list_view);
        return l.getAdapter().getView(i, null, l);
    }

    @Test
    public void calendarAutoPresenceIsStoredAtStandInAndShownAgain() throws Exception {
        start();
        a.showCalendarSettings();
        idle();
        assertTrue(top() instanceof CalendarSettingsFragment);
        String active = app.getString(R.string.calendar_active_presence, app.getString(R.string.presence_meeting));
        assertTrue(texts(listRow(0)).contains(active + "|"));
        click(listRow(0));
        assertTrue(top() instanceof CalendarSettingAutoPresenceFragment);
        click(listRow(1));
        idle();
        assertEquals("{\"autoPresence\":\"false\"}", StandIn.state("sm/domains/" + D + "/calendar/users/anna/auto-presence"));
        a.onBackPressed();
        idle();
        assertTrue(top() instanceof CalendarSettingsFragment);
        assertTrue(texts(listRow(0)).contains(app.getString(R.string.calendar_inactive) + "|"));
    }

    @Test
    public void conferenceListedOpenedAndDeletedByOrganiser() throws Exception {
        start();
        click(row(R.string.conferencing_header));
        assertTrue(top() instanceof ConferencingOverviewFragment);
        ListView l = top().getView().findViewById(R.id.conferencing_overview_listview);
        View item = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        assertTrue(texts(item).contains("Veckomöte|"));
        click(item.findViewById(R.id.conferencing_item));
        assertTrue(top() instanceof ConferenceDetailsFragment);
        l = top().getView().findViewById(R.id.conference_details_listview);
        click(l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).findViewById(R.id.conference_details_remove_button));
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("{\"conference\":[]}", StandIn.state("tp/api/conference/" + D + "/anna"));
    }
}
