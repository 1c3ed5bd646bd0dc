/*
 * Drives the dashboard end to end after logging in as ANNA: each test taps views, clicks rows
 * built by list adapters or dialogs, then checks both the text on screen and the JSON that StandIn
 * holds under paths such as the user's presence, line and activity diversion mapping. The logIn
 * hook runs before every test and requires the dashboard on top, so every test starts there.
 * choosePresence, clickRow and find move through views, while msisdnType, presenceAtStandIn and
 * diversions read StandIn state. Tests that edit StandIn data force a refetch through updateData
 * or the swipe listener before they assert.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.fragments.ChooseUserFragment;
import se.pelrero.smesol.fragments.DashboardFragment;
import se.pelrero.smesol.fragments.PresenceFragment;
import se.pelrero.smesol.fragments.PresenceSetFragment;
import se.pelrero.smesol.fragments.SetActivityDiversionFragment;
import standin.StandIn;

public class DashboardJobsTest extends JobTest {
    /**
     * Reads the text of the view with this id; the cast throws if that view is not a TextView.
     */
    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Runs before every test so each one starts on the dashboard; the assertion stops the test
     * early if login lands on any other screen.
     */
    @Before
    public void logIn() {
        logIn(ANNA);
        assertTrue(top() instanceof DashboardFragment);
    }

    /** Opens the presence screen from the dashboard and taps the row of this presence. */
    private void choosePresence(SMESOLPresenceEnum p) {
        // Needs a screen that holds presenceClickableView, which in practice is the dashboard.
        click(a.findViewById(R.id.presenceClickableView));
        assertTrue(top() instanceof PresenceFragment);
        // The rows are the direct children of the first child of the fragment's root view, and
        // each row is tagged with its presence enum value.
        ViewGroup rows = (ViewGroup) ((ViewGroup) top().getView()).getChildAt(0);
        // Matches on the row tag with equals, clicks the first match and returns; the loop falls
        // through only when no row carries that tag.
        for (int i = 0; i < rows.getChildCount(); i++) if (p.equals(rows.getChildAt(i).getTag())) { click(rows.getChildAt(i)); return; }
        // Fails with the presence name, so a missing row is named in the failure.
        throw new AssertionError(p.getName());
    }

    /**
     * Parses the StandIn users array and returns msisdnType of the entry whose userId is anna, or
     * null when no entry matches.
     */
    private String msisdnType() {
        for (com.google.gson.JsonElement u : com.google.gson.JsonParser.parseString(StandIn.state("sm/domains/" + D + "/users")).getAsJsonArray())
            if ("anna".equals(u.getAsJsonObject().get("userId").getAsString())) return u.getAsJsonObject().get("msisdnType").getAsString();
        return null;
    }

    /**
     * Returns anna's presence as raw JSON text; callers check substrings of it and do not parse
     * it.
     */
    private String presenceAtStandIn() {
        return StandIn.state("tp/api/user/info/" + D + "/anna/presence");
    }

    @Test
    public void dashboardShowsUserPresenceDiversionsGroupsAndRowsOpenTheirScreens() throws Exception {
        View v = top().getView();
        assertEquals("ANNA ANDERSSON", text(v, R.id.userNameLabel));
        assertEquals(app.getString(R.string.presence_available), text(v, R.id.userPresence));
        assertEquals(app.getString(R.string.presence_label), text(v, R.id.presenceLabel));
        // Only TPP/VIP users get the outgoing-number-for-role row.
        assertEquals(View.GONE, v.findViewById(R.id.number_presentation_shortcut_presence_role_wrapper).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.active_diversions_wrapper).getVisibility());
        assertEquals(app.getString(R.string.activity_diversion_to_me), text(v, R.id.transfer_info_msisdn_trasfered_to));
        assertEquals(app.getString(R.string.activity_diversion_to_me), text(v, R.id.transfer_info_fixed_trasfered_to));
        View cdg = v.findViewById(R.id.first_member_of_cdg_row);
        assertEquals("Support", text(cdg, R.id.overLabel));
        assertTrue(((CompoundButton) cdg.findViewById(R.id.slider_toggle_view)).isChecked());
        assertEquals("Calling as mobile number 070-123 45 01", text(v.findViewById(R.id.number_presentation_shortcut_view), R.id.current_setting_label));
        // On this first login too, the call log tab and My day are there, as the toggles and the calendar service say.
        assertNotNull(((com.google.android.material.bottomnavigation.BottomNavigationView) a.findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.action_myCallLog));
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.dashboard_list_calendar)).getChildCount());
        // Opens every visible menu row, records label>fragment class, then goes back to the
        // dashboard.
        ViewGroup menu = v.findViewById(R.id.main_dashboard_view);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Skips children that are not groups and rows that are hidden, so rows switched off by
            // toggles or provider are left out of the expected list.
            if (!(row instanceof ViewGroup) || row.getVisibility() != View.VISIBLE) continue;
            String label = text(row, R.id.overLabel);
            click(row);
            opened.add(label + ">" + (top().getClass().getSimpleName()));
            if ("Help".equals(label)) assertEquals(app.getString(R.string.help_support_text), text(top().getView(), R.id.support_text));
            a.backToDashboard();
            idle();
            // The menu is looked up again from the current top fragment, so each pass walks the
            // dashboard as it is after going back.
            menu = top().getView().findViewById(R.id.main_dashboard_view);
        }
        // The order follows the child order of main_dashboard_view; "Call log" and "Call logs" are
        // different rows.
        assertEquals("[Call log>CommunicationLogBaseFragment, Groups>CDGListFragment, Call logs>GroupCallLogFragment, Auto attendant>AADetailsFragment, "
                + "Conferences>ConferencingOverviewFragment, Operational information>OperationalInfoFragment, Help>HelpFragment]", opened.toString());
        // The stand-in marks the company not activated; a swipe fetches again and the box shows.
        String company = StandIn.state("sm/domains/" + D);
        // Sets activated to false and the stored number to 0 in the company JSON, which is why the
        // expected text is the variant without an activation time.
        StandIn.put("sm/domains/" + D, company.replace("\"activated\":\"true\"", "\"activated\":\"false\"").replace("1577872800000", "0"));
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_container);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called directly, as a swipe would do.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Lets the refetch results reach the views before the checks.
        idle();
        assertEquals(View.VISIBLE, top().getView().findViewById(R.id.not_activated_view).getVisibility());
        assertEquals(app.getString(R.string.service_not_activated_dashboard_no_activationtime), text(top().getView(), R.id.not_activated_view));
    }

    @Test
    public void activityDiversionToAColleagueOrATypedNumberAndBack() throws Exception {
        choosePresence(SMESOLPresenceEnum.MEETING);
        click(top().getView().findViewById(R.id.set_activity_diversion_wrapper));
        assertTrue(top() instanceof SetActivityDiversionFragment);
        // Row 1 picks a diversion target; row 0 is used at the end to remove the diversion.
        clickRow(1);
        click(top().getView().findViewById(R.id.choose_contact_from_list_wrapper));
        ChooseUserFragment choose = null;
        // The contact chooser is a dialog fragment, so it is searched for among all fragments; the
        // last match wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ChooseUserFragment) choose = (ChooseUserFragment) f;
        ListView users = choose.getDialog().findViewById(R.id.searchable_list_listview);
        int bertil = -1;
        // Starts at index 1, which skips the first adapter item, and matches Bertil either by the
        // item's string form or by its rendered nameLabel, keeping the last index found.
        for (int i = 1; i < users.getAdapter().getCount(); i++) if (String.valueOf(users.getAdapter().getItem(i)).contains("ertil") || text(users.getAdapter().getView(i, null, users), R.id.nameLabel).contains("Bertil")) bertil = i;
        users.performItemClick(users.getAdapter().getView(bertil, null, users), bertil, 0);
        idle();
        // The chosen colleague's number becomes the phoneNumber for activityId 3 in the mapping.
        assertTrue(diversions().contains("{\"activityId\":\"3\",\"phoneNumber\":\"+46701234502\"}"));
        a.getSupportFragmentManager().popBackStackImmediate();
        idle();
        assertEquals("Forward to Bertil Berg", text(top().getView(), R.id.current_setting_label));
        click(top().getView().findViewById(R.id.set_activity_diversion_wrapper));
        click(top().getView().findViewById(R.id.wrapper));
        click(top().getView().findViewById(R.id.manual_input_number_wrapper));
        // The manual input dialog is not a fragment, so the latest dialog is taken from
        // ShadowDialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("0701234599");
        click(input.findViewById(R.id.okButton));
        assertTrue(diversions().contains("46701234599"));
        a.getSupportFragmentManager().popBackStackImmediate();
        idle();
        ((CompoundButton) top().getView().findViewById(R.id.presence_call_through_toggle)).setChecked(false);
        click(top().getView().findViewById(R.id.presence_set_time1));
        // The stored 46701234599 is shown on the dashboard as 070-123 45 99.
        assertEquals("070-123 45 99", text(top().getView(), R.id.transfer_info_msisdn_trasfered_to));
        choosePresence(SMESOLPresenceEnum.MEETING);
        click(top().getView().findViewById(R.id.set_activity_diversion_wrapper));
        clickRow(0);
        // Row 0 removes the activityId 3 entry from the mapping.
        assertFalse(diversions().contains("\"activityId\":\"3\""));
        a.backToDashboard();
        idle();
        // Choosing Available puts the presence back to the state checked at the start of the first
        // test.
        choosePresence(SMESOLPresenceEnum.AVAILABLE);
    }

    @Test
    public void callGroupSwitchLogsOutAndIn() throws Exception {
        CompoundButton sw = a.findViewById(R.id.first_member_of_cdg_row).findViewById(R.id.slider_toggle_view);
        assertTrue(sw.isChecked());
        // The logged-in count is read before toggling, so the change can be checked as exactly
        // one.
        int agents = app.getUsersCDGs().get(0).getLoggedInAgents();
        click(sw);
        assertTrue(StandIn.state("sm/domains/" + D + "/cdgs/" + app.getUsersCDGs().get(0).getId() + "/agents").contains("\"userId\":\"anna\",\"firstName\":\"Anna\",\"lastName\":\"Andersson\",\"isAdmin\":true,\"loggedIn\":false"));
        // The switch is looked up again, so the check reads the row as it is after the click.
        sw = a.findViewById(R.id.first_member_of_cdg_row).findViewById(R.id.slider_toggle_view);
        assertFalse(sw.isChecked());
        assertEquals(agents - 1, app.getUsersCDGs().get(0).getLoggedInAgents());
        click(sw);
        assertTrue(((CompoundButton) a.findViewById(R.id.first_member_of_cdg_row).findViewById(R.id.slider_toggle_view)).isChecked());
        assertEquals(agents, app.getUsersCDGs().get(0).getLoggedInAgents());
    }

    @Test
    public void presenceWithEndTimeReminderAndCallThroughThenAvailableAtOnce() throws Exception {
        choosePresence(SMESOLPresenceEnum.MEETING);
        assertTrue(top() instanceof PresenceSetFragment);
        View set = top().getView();
        ((CompoundButton) set.findViewById(R.id.presence_reminder_toggle)).setChecked(true);
        ((CompoundButton) set.findViewById(R.id.presence_call_through_toggle)).setChecked(true);
        View time = set.findViewById(R.id.presence_set_time1);
        // The end-time button carries its Calendar as a tag, and that time is the expected
        // expiration.
        Calendar until = (Calendar) time.getTag();
        click(time);
        // Meeting is id 3 at StandIn, and the expiration is written with the same ISO 8601
        // formatter.
        assertTrue(presenceAtStandIn().contains("\"id\":\"3\",\"expiration\":\"" + se.pelrero.smesol.util.PresenceTimeFormatter.formatISO8601(until) + "\""));
        // With call-through on, StandIn stores PRIVATE_MOBILE; after the later change with
        // call-through off, it stores OFFICE_MOBILE.
        assertEquals("PRIVATE_MOBILE", msisdnType());
        assertTrue(top() instanceof DashboardFragment);
        assertEquals(app.getString(R.string.presence_meeting), text(top().getView(), R.id.userPresence));
        assertTrue(text(top().getView(), R.id.presence_extra_info).length() > 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The reminder must fire five minutes before the end: trigger − until + 300000 must be
        // within a minute of zero. For example, until at 12:00 and a trigger at 11:55 gives 0.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(x -> Math.abs(x.triggerAtTime - until.getTimeInMillis() + 5 * 60000) < 60000));
        // The notice shows; its don't-show-again box keeps it away next time.
        DialogFragment notice = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PRESENCE_STATUS_NOTICE_TAG");
        assertNotNull(notice);
        // find takes the first CheckBox in the notice's window, which is the don't-show-again box.
        find(notice.getDialog().getWindow().getDecorView(), CheckBox.class).setChecked(true);
        click(((androidx.appcompat.app.AlertDialog) notice.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        choosePresence(SMESOLPresenceEnum.SICK);
        View sick = top().getView();
        ((CompoundButton) sick.findViewById(R.id.presence_call_through_toggle)).setChecked(false);
        // Sick has no end time here, so it is saved with the save button and not with an end-time
        // button.
        click(sick.findViewById(R.id.presence_sick_noendtime_toggle));
        click(sick.findViewById(R.id.presence_set_save));
        // The stored presence is id 7 followed directly by an available field, with no expiration.
        assertTrue(presenceAtStandIn().contains("\"id\":\"7\",\"available\""));
        assertEquals("OFFICE_MOBILE", msisdnType());
        assertEquals(app.getString(R.string.presence_sick), text(top().getView(), R.id.userPresence));
        // No notice appears this time, because don't-show-again was checked.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("PRESENCE_STATUS_NOTICE_TAG"));
        choosePresence(SMESOLPresenceEnum.AVAILABLE);
        assertTrue(top() instanceof DashboardFragment);
        // Available is stored as id 1.
        assertTrue(presenceAtStandIn().contains("\"id\":\"1\""));
    }

    /**
     * Searches depth first, root included, and returns the first view that is an instance of c, or
     * null when there is none.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void eachPresenceButAvailableOpensItsEndTimeChoices() throws Exception {
        List<String> seen = new ArrayList<>();
        for (SMESOLPresenceEnum p : new SMESOLPresenceEnum[]{SMESOLPresenceEnum.MEETING, SMESOLPresenceEnum.LUNCH, SMESOLPresenceEnum.OUT,
                SMESOLPresenceEnum.GONE_FOR_DAY, SMESOLPresenceEnum.BACK_LATER, SMESOLPresenceEnum.SICK, SMESOLPresenceEnum.VACATION}) {
            choosePresence(p);
            View set = top().getView();
            // Steps of whole days skip weekends.
            long step = (((Calendar) set.findViewById(R.id.presence_set_time2).getTag()).getTimeInMillis()
                    - ((Calendar) set.findViewById(R.id.presence_set_time1).getTag()).getTimeInMillis()) / 60000;
            // Records name:isSetFragment:step:sickViewShown. A step over 180 minutes is reported
            // as "days", because a weekend makes whole-day gaps vary; Friday to Monday, for
            // example, is 4320.
            seen.add(p.getName() + ":" + (top() instanceof PresenceSetFragment) + ":" + (step > 180 ? "days" : step) + ":" + (set.findViewById(R.id.presence_sick_view).getVisibility() == View.VISIBLE));
            a.backToDashboard();
            idle();
        }
        // Lunch steps by 15 minutes and the other short presences by 30; only sick shows its sick
        // view.
        assertEquals("[meeting:true:30:false, lunch:true:15:false, temp_out:true:30:false, gone_for_day:true:30:false, back_later:true:days:false, sick:true:days:true, vacation:true:days:false]", seen.toString());
    }

    /**
     * Builds the row view from the adapter and clicks it directly, so it relies on that view
     * carrying its own click listener and not on the ListView's item click.
     */
    private void clickRow(int position) {
        ListView list = top().getView().findViewById(R.id.settings_list_view);
        click(list.getAdapter().getView(position, null, list));
    }

    /**
     * Raw JSON of anna's activity diversion mapping.
     */
    private String diversions() {
        return StandIn.state("tp/api/activitydiversionmapping/" + D + "/anna");
    }

    @Test
    public void outgoingNumberPickedBecomesTheActiveLine() throws Exception {
        click(a.findViewById(R.id.number_presentation_shortcut_view));
        ListView list = top().getView().findViewById(R.id.settings_list_view);
        List<String> rows = new ArrayList<>();
        // Stops one short of the adapter count, which leaves the last item out of the checked
        // rows.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) rows.add(text(list.getAdapter().getView(i, null, list), R.id.sub_setting_title));
        assertEquals("[Mobile number 070-123 45 01, Fixed number 08-123 45 01, 08-123 45 10 (Support)]", rows.toString());
        clickRow(1);
        // Row 1 is the fixed number, and StandIn marks the OFFICE_FIXED line active.
        assertTrue(StandIn.state("tp/api/user/line/" + D + "/anna").contains("\"type\":\"OFFICE_FIXED\",\"active\":true"));
        a.backToDashboard();
        idle();
        assertEquals(app.getString(R.string.outgoing_number_presentation_shortcut_fixednr, "08-123 45 01"),
                text(a.findViewById(R.id.number_presentation_shortcut_view), R.id.current_setting_label));
        click(a.findViewById(R.id.number_presentation_shortcut_view));
        // Picking row 0 switches back to the mobile line.
        clickRow(0);
    }

    @Test
    public void roleLinePickedBecomesCurrent() throws Exception {
        String company = StandIn.state("sm/domains/" + D);
        // Adds PRESENCE_ROLE at the front of the company's service authorizations, so the role
        // line choice exists after the refetch.
        StandIn.put("sm/domains/" + D, company.replace("\"serviceAuthorizations\":[", "\"serviceAuthorizations\":[{\"name\":\"PRESENCE_ROLE\"},"));
        ((DashboardFragment) top()).updateData(true);
        idle();
        a.showChangeUserPresenceRoleLineFragment();
        idle();
        ListView list = top().getView().findViewById(R.id.presence_role_list_view);
        List<String> rows = new ArrayList<>();
        // Again leaves out the last adapter item.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) rows.add(text(list.getAdapter().getView(i, null, list), R.id.sub_setting_title));
        assertEquals("[Mobil, Fast, Företagsnummer, Dolt]", rows.toString());
        click(list.getAdapter().getView(1, null, list));
        // Row 1 sets the role line id FIXED both in the app's user and in the stored presence.
        assertEquals("FIXED", app.getSmesolUser().getUserCurrentPresenceRoleLineID());
        assertTrue(presenceAtStandIn().contains("\"role\":\"FIXED\""));
        // Row 0 brings back the first role.
        click(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void rowsFollowFeatureTogglesAndProvider() throws Exception {
        String toggles = StandIn.state("sm/domains/" + D + "/feature-toggles");
        // Every quoted "true" in the toggles JSON becomes "false", which switches all toggled
        // features off.
        StandIn.put("sm/domains/" + D + "/feature-toggles", toggles.replace("\"true\"", "\"false\""));
        ((DashboardFragment) top()).updateData(true);
        idle();
        View v = top().getView();
        for (int id : new int[]{R.id.calllog_menu_item, R.id.conferencing_menu_item})
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        // Menu rows are checked by child index, so reordering the layout changes which rows these
        // lines test.
        assertEquals(View.GONE, ((ViewGroup) v.findViewById(R.id.main_dashboard_view)).getChildAt(2).getVisibility());
        assertNull(((com.google.android.material.bottomnavigation.BottomNavigationView) a.findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.action_myCallLog));
        // The provider is fixed at TSS here: help and the group menu stay.
        assertEquals(View.VISIBLE, ((ViewGroup) v.findViewById(R.id.main_dashboard_view)).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) v.findViewById(R.id.main_dashboard_view)).getChildAt(7).getVisibility());
    }
}
