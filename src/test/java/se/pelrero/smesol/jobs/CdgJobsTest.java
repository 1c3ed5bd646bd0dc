/*
 * Tests the call distribution group screens: the group list, group details with agent login,
 * adding and removing agents, agent order, and the settings pages. Each test logs in, goes from
 * the dashboard's groups row to a group's details or settings, and acts on list rows found by
 * their text. Row helpers rebuild adapter rows with getView and compare their "|"-separated texts.
 * The static helpers parse the JSON that StandIn holds under the CDGS paths for agents and
 * settings. Tests check both what the screens show and what was saved there.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.fragments.*;
import se.pelrero.smesol.services.RESTService;
import standin.StandIn;

/** Jobs 37-40: the CDG list, CDG details and agents' login, add/remove and sort agents, the CDG settings pages. */
public class CdgJobsTest extends JobTest {
    private static final String CDGS = "sm/domains/company.example/cdgs/";

    /**
     * Looks only inside the top fragment's view. Views outside it, such as the toolbar or dialogs,
     * are found through the activity or the dialog instead.
     */
    private View view(int id) {
        return top().getView().findViewById(id);
    }

    private void back() {
        a.onBackPressed();
        idle();
    }

    private static boolean has(View v, String text) {
        // Matches only a whole text between separators. For example, texts "Support|1 of 3 members
        // logged in|" contain "|Support|" but not "|Sup|".
        return ("|" + texts(v)).contains("|" + text + "|");
    }

    /** The last row (header, item or footer) of the list that shows the text, or null. */
    private int find(int listId, String text) {
        // Returns -1 when no row matches; callers compare the index with 0.
        ListView l = (ListView) view(listId);
        int found = -1;
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (has(l.getAdapter().getView(i, null, l), text)) found = i;
        return found;
    }

    /** A footer to choose a transfer target, or to change the one set, is shown. */
    private boolean asksForTarget(int listId) {
        ListView l = (ListView) view(listId);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            // A footer with a typed-number wrapper or a number label counts as asking for a
            // target.
            if (v.findViewById(R.id.manual_input_number_wrapper) != null || v.findViewById(R.id.number_label) != null) return true;
        }
        return false;
    }

    /** The choices a settings page offers. */
    private List<String> titles() {
        // Rows without a sub-setting title, such as headers and footers, are skipped. The titles
        // keep the list's order.
        ListView l = (ListView) view(R.id.settings_list_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            TextView title = l.getAdapter().getView(i, null, l).findViewById(R.id.sub_setting_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Types in the agents page's search field and waits for the page's own search to list the one named. */
    private void search(String text, String name) {
        ((TextView) view(R.id.searchBar)).setText(text);
        // Runs at most 20 idle rounds and does not fail here. A missing row fails later, in row().
        for (int i = 0; i < 20 && find(android.R.id.list, name) < 0; i++) idle();
    }

    private View row(int listId, String text) {
        ListView l = (ListView) view(listId);
        int i = find(listId, text);
        assertTrue("no row " + text, i >= 0);
        // Builds a fresh view for the matching row, so its listeners are the adapter's current
        // ones.
        return l.getAdapter().getView(i, null, l);
    }

    private void clickRow(int listId, String text) {
        ListView l = (ListView) view(listId);
        int i = find(listId, text);
        View v = row(listId, text);
        // A row with its own click listener is clicked directly. Otherwise the list's item click
        // runs with the adapter's id for that position.
        if (v.hasOnClickListeners()) v.performClick(); else l.performItemClick(v, i, l.getAdapter().getItemId(i));
        idle();
    }

    private static JsonArray agents(String cdg) {
        // Parsed again on each call, so every check reads the latest saved agents.
        return JsonParser.parseString(StandIn.state(CDGS + cdg + "/agents")).getAsJsonArray();
    }

    /**
     * Returns null when the user is not an agent of the group, which lets tests check membership
     * as well as login state.
     */
    private static Boolean loggedIn(String cdg, String user) {
        for (JsonElement e : agents(cdg)) if (user.equals(e.getAsJsonObject().get("userId").getAsString())) return e.getAsJsonObject().get("loggedIn").getAsBoolean();
        return null;
    }

    private static int in(String cdg) {
        int in = 0;
        // Counts the agents whose loggedIn is true.
        for (JsonElement e : agents(cdg)) if (e.getAsJsonObject().get("loggedIn").getAsBoolean()) in++;
        return in;
    }

    private static String setting(String cdg, String name) {
        JsonElement e = JsonParser.parseString(StandIn.state(CDGS + cdg + "/settings")).getAsJsonObject().get(name);
        // Returns null for a setting that is absent, and the value as a string otherwise, for
        // example "3" for a number.
        return e == null ? null : e.getAsString();
    }

    /** Clicks the header or footer of the settings list that holds this id (the view or the nearest clickable one around it). */
    private void clickFooter(int id) {
        ListView l = (ListView) view(R.id.settings_list_view);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l).findViewById(id);
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            // Clicks the first row in list order that holds the id and has such a view; none found
            // is an error.
            if (v != null) { click(v); return; }
        }
        throw new AssertionError("no footer " + id);
    }

    /** Picks the one named in the user chooser the footer opened. */
    private void chooseUser(String name) {
        ListView l = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CHOOSE_USER_FRAG")).getDialog().findViewById(R.id.searchable_list_listview);
        // The chooser is the dialog of the fragment tagged CHOOSE_USER_FRAG. The item click is
        // sent with a null view and the position used as the id.
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (has(l.getAdapter().getView(i, null, l), name)) { l.performItemClick(null, i, i); idle(); return; }
        throw new AssertionError("no user " + name);
    }

    /** Dashboard, its CDGs row, then the group's row of the list. */
    private void openDetails(String name) {
        // The dashboard row lives in the activity's view, so it is found there rather than in the
        // top fragment.
        click(a.findViewById(R.id.cdgs_menu_item));
        assertTrue(top() instanceof CDGListFragment);
        clickRow(R.id.aa_list, name);
        assertTrue(top() instanceof CDGDetailsFragment);
    }

    private void openSettings(String name) {
        openDetails(name);
        click(view(R.id.options_arrow_view));
        assertTrue(top() instanceof CDGSettingsFragment);
    }

    @Test
    public void cdgListShowsTheGroupsWithTheirStateAndOpensDetails() {
        logIn(ANNA);
        click(a.findViewById(R.id.cdgs_menu_item));
        assertTrue(top() instanceof CDGListFragment);
        // The expected count comes from the saved agents, so the text must match that count out of
        // 3 members.
        assertTrue(has(row(R.id.aa_list, "Support"), in("5001") + " of 3 members logged in"));
        assertTrue(has(row(R.id.aa_list, "Försäljning"), in("5002") + " of " + agents("5002").size() + " members logged in"));
        clickRow(R.id.aa_list, "Support");
        assertTrue(top() instanceof CDGDetailsFragment);

        // No member of the user's group logged in: the periodic check's dialog leads to the list.
        click(view(R.id.logout_all_btn));
        new RESTService.CDGsAlarmReceiver().onReceive(app, null);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(top() instanceof CDGListFragment);
    }

    @Test
    public void cdgDetailsLogsAgentsInAndOutAndOpensItsScreens() throws Exception {
        logIn(ANNA);
        openDetails("Support");
        assertEquals("8:00 - 17:00", ((TextView) view(R.id.today_open_values)).getText().toString());
        // The closed interval is a row of the schedule_closed list.
        assertTrue(find(R.id.schedule_closed, "12:00 - 13:00") >= 0);
        assertEquals(View.GONE, view(R.id.today_custom_label).getVisibility());
        assertTrue(has(view(R.id.options_arrow_view), app.getString(R.string.options)));
        for (String[] agent : new String[][]{{"Bertil Berg", "bertil"}, {"Anna Andersson", "anna"}}) {
            // Each agent's saved login state is read first, so the test expects the opposite after
            // the toggle, in storage and on the checkbox.
            boolean before = loggedIn("5001", agent[1]);
            click(row(R.id.agent_list_view, agent[0]).findViewById(R.id.cdg_details_toggle_login));
            assertEquals(!before, loggedIn("5001", agent[1]));
            assertEquals(!before, ((Checkable) row(R.id.agent_list_view, agent[0]).findViewById(R.id.cdg_details_toggle_login)).isChecked());
        }
        click(view(R.id.logout_all_btn));
        assertEquals("[false, false, false]", List.of(loggedIn("5001", "anna"), loggedIn("5001", "bertil"), loggedIn("5001", "cecilia")).toString());
        click(view(R.id.login_all_btn));
        assertEquals("[true, true, true]", List.of(loggedIn("5001", "anna"), loggedIn("5001", "bertil"), loggedIn("5001", "cecilia")).toString());
        assertTrue(((Checkable) row(R.id.agent_list_view, "Cecilia Carlsson").findViewById(R.id.cdg_details_toggle_login)).isChecked());

        // rows and opens are parallel arrays: each arrow must open the class at the same index,
        // and back returns to details before the next one.
        int[] rows = {R.id.options_arrow_view, R.id.choose_prompt_arrow_view, R.id.call_log_arrow_view, R.id.call_order_arrow_view,
                R.id.add_remove_agent_arrow_view, R.id.schedule_arrow_view};
        Class<?>[] opens = {CDGSettingsFragment.class, ChoosePromptTypeFragment.class, GroupCallLogFragment.class,
                ChangeQueueAlgorithmFragment.class, AddRemoveAgentsFragment.class, ScheduleFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(view(rows[i]));
            assertEquals(opens[i], top().getClass());
            back();
        }
        // A pull to refresh that finds no agents any more hides the agent list at once.
        StandIn.put(CDGS + "5001/agents", "[]");
        ((CDGDetailsFragment) top()).updateData(true);
        idle();
        // Once the agents list comes back empty, the agent list is hidden.
        assertEquals(View.GONE, view(R.id.agent_list_view).getVisibility());
    }

    @Test
    public void nonAdminGetsTheNotAdminDialogForPrompts() {
        logIn(BERTIL);
        openDetails("Support");
        click(view(R.id.choose_prompt_arrow_view));
        // A user without admin rights stays on the details page, and a dialog is shown instead.
        assertTrue(top() instanceof CDGDetailsFragment);
        assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.info_popup_not_admin_settings_title)));
    }

    @Test
    public void addAndRemoveAgentsAreSavedWithTheMaximumPopup() throws Exception {
        logIn(ANNA);
        openDetails("Support");
        click(view(R.id.add_remove_agent_arrow_view));
        assertTrue(top() instanceof AddRemoveAgentsFragment);
        search("Dav", "David Dahl");
        clickRow(android.R.id.list, "David Dahl");
        search("Ber", "Bertil Berg");
        clickRow(android.R.id.list, "Bertil Berg");
        // Clicking a non-member adds them, and clicking a member removes them. The null checks
        // show the first was added and the second removed.
        assertTrue(loggedIn("5001", "david") != null && loggedIn("5001", "bertil") == null);

        StringBuilder full = new StringBuilder("[");
        // Fills the group with 20 logged-in agents, u0 to u19, with prio 1 to 20.
        for (int i = 0; i < 20; i++) full.append(i == 0 ? "" : ",").append("{\"userId\":\"u").append(i).append("\",\"prio\":").append(i + 1).append(",\"loggedIn\":true}");
        StandIn.put(CDGS + "5001/agents", full + "]");
        // Going back and reopening makes the page load the full group from storage.
        back();
        click(view(R.id.add_remove_agent_arrow_view));
        search("Ber", "Bertil Berg");
        clickRow(android.R.id.list, "Bertil Berg");
        assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.max_agents_popup_title)));
        // At 20 agents, adding shows the maximum popup and saves nothing, so the count stays 20.
        assertEquals(20, agents("5001").size());
    }

    @Test
    public void draggingAnAgentSendsTheNewPriorityOrder() {
        logIn(ANNA);
        openDetails("Support");
        click(view(R.id.call_order_arrow_view));
        DragSortListView list = (DragSortListView) view(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Moves the third agent to the top, so the other two each move down one place.
        list.moveItem(2, 0);
        idle();
        click(view(R.id.save_agents_btn));
        List<String> order = new ArrayList<>();
        // Orders the saved agents by prio 1 to 3 to read the new order back from storage.
        for (int prio = 1; prio <= 3; prio++)
            for (JsonElement e : agents("5001")) if (e.getAsJsonObject().get("prio").getAsInt() == prio) order.add(e.getAsJsonObject().get("userId").getAsString());
        assertEquals(List.of("cecilia", "anna", "bertil"), order);
    }

    @Test
    public void detailsAndSettingsOpenWithAnEmptyQueueAlgorithmAndAClosedActionTheAppDoesNotKnow() throws Exception {
        JsonObject settings = JsonParser.parseString(StandIn.state(CDGS + "5001/settings")).getAsJsonObject();
        // An empty queue algorithm and an overflow action the settings pages do not offer must
        // still let the settings page open and show the queue algorithm row.
        settings.addProperty("queueAlgorithm", "");
        settings.addProperty("queueIsClosedOverflowAction", "HANGUP");
        StandIn.put(CDGS + "5001/settings", settings.toString());
        logIn(ANNA);
        openSettings("Support");
        row(R.id.settings_list_view, "Queue algorithm");
        back();
        assertTrue(top() instanceof CDGDetailsFragment);
    }

    @Test
    public void settingsPagesSaveTheirChangesAndShowThemAgain() {
        logIn(ANNA);
        openSettings("Försäljning");
        int list = R.id.settings_list_view;
        clickRow(list, "Queue algorithm");
        clickRow(list, "Random");
        back();
        clickRow(list, "Preferred number");
        clickRow(list, "Group number");
        back();
        clickRow(list, "Members called at once");
        assertEquals(List.of("1 member", "2 members", "3 members", "4 members", "5 members"), titles());
        clickRow(list, "3 members");
        back();
        clickRow(list, "When the group is closed");
        clickRow(list, "Phone number");
        // Clicking the number wrapper of the "To a number" row opens a dialog for typing the
        // number.
        click(row(list, "To a number").findViewById(R.id.manual_input_number_wrapper));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input)).setText("0701234599");
        click(input.findViewById(R.id.okButton));
        back();
        clickRow(list, "When no members are logged in");
        clickRow(list, "None");
        back();
        clickRow(list, "When the queue is full");
        clickRow(list, "Voicemail");
        back();
        clickRow(list, "Notification receivers");
        assertTrue(top() instanceof ChooseNotificationReceiverCDGFragment);
        back();
        clickRow(list, "Försäljning");
        ((TextView) view(R.id.group_name_field)).setText("Sales");
        idle();
        // The toolbar is outside the fragment's view, so its save text is found through the
        // activity.
        click(a.findViewById(R.id.toolbar_text));
        back();
        // Each expected value pairs with the setting at the same index. The typed number is
        // checked in the form it is stored, not as it was typed.
        assertArrayEquals(new String[]{"RANDOM", "DIVERSION_NUMBER", "3", "TRANSFER", "+46701234599", "NOTHING", "VOICEMAIL", "Sales"},
                new String[]{setting("5002", "queueAlgorithm"), setting("5002", "preferredNumberType"), setting("5002", "concurrentAgentsPerDistribution"),
                        setting("5002", "queueIsClosedOverflowAction"), setting("5002", "queueIsClosedTransferToNumber"),
                        setting("5002", "noAgentOverflowAction"), setting("5002", "overflowAction"), setting("5002", "name")});
        back();
        back();
        // Reopening by the new name shows that the rename also reached the group list.
        openSettings("Sales");
        // Summary texts may differ from the choice titles; for example, the choice "3 members" is
        // summed up as "3 at a time".
        for (String[] shown : new String[][]{{"Queue algorithm", "Random"}, {"Preferred number", "Group number"}, {"Members called at once", "3 at a time"},
                {"When the group is closed", "Phone number"}, {"When no members are logged in", "None"}, {"When the queue is full", "Voicemail"}})
            assertTrue(shown[0], has(row(list, shown[0]), shown[1]));
    }

    @Test
    public void overflowPagesOfferTheirChoicesAndAskForATarget() {
        logIn(ANNA);
        openSettings("Support");
        int list = R.id.settings_list_view;
        String[][] pages = {{"When the group is closed", "Voicemail", "None", "Phone number with prompt", "Phone number", "Answering service"},
                {"When no members are logged in", "Voicemail", "None", "Phone number", "Answering service"},
                {"When the queue is full", "Voicemail", "None", "Phone number", "Busy tone", "Answering service"}};
        for (String[] page : pages) {
            clickRow(list, page[0]);
            // Each page must offer exactly these choices, in this order.
            assertEquals(List.of(page).subList(1, page.length), titles());
            // Only a transfer to a phone number asks for its target (a user from the list or a typed number).
            for (String choice : titles()) {
                clickRow(list, choice);
                // Both "Phone number" and "Phone number with prompt" start with "Phone number", so
                // both must ask for a target; no other choice may.
                assertEquals(page[0] + ": " + choice, choice.startsWith("Phone number"), asksForTarget(list));
            }
            back();
        }
    }

    @Test
    public void overflowTargetsChosenFromTheUserListAndATransferPromptAreSaved() throws Exception {
        logIn(ANNA);
        openSettings("Support");
        int list = R.id.settings_list_view;
        clickRow(list, "When the group is closed");
        clickRow(list, "Phone number with prompt");
        // This footer opens the user chooser dialog. The prompt footer that follows opens the list
        // of prompts.
        clickFooter(R.id.choose_contact_from_list_wrapper);
        chooseUser("Bertil Berg");
        clickFooter(R.id.prompt_title);
        click(row(R.id.prompt_list, "Kopplas").findViewById(R.id.title_text));
        back();
        // In the settings list, the chosen prompt's title comes first, then an empty text, then
        // the chosen user.
        assertTrue(texts(view(list)), texts(view(list)).contains("|Kopplas||Bertil Berg|"));
        back();
        clickRow(list, "When no members are logged in");
        clickRow(list, "Phone number");
        clickFooter(R.id.choose_contact_from_list_wrapper);
        chooseUser("Cecilia Carlsson");
        back();
        clickRow(list, "When the queue is full");
        clickRow(list, "Phone number");
        // On this page the wrapper footer is clicked first, and then the user chooser footer.
        clickFooter(R.id.wrapper);
        clickFooter(R.id.choose_contact_from_list_wrapper);
        chooseUser("David Dahl");
        // Each expected value pairs with the setting at the same index. A chosen user is stored as
        // a number, and the prompt is stored by its id.
        assertArrayEquals(new String[]{"TRANSFER_WITH_PROMPT", "46701234502", "1460000000001", "TRANSFER", "46701234503", "TRANSFER", "46701234504"},
                new String[]{setting("5001", "queueIsClosedOverflowAction"), setting("5001", "queueIsClosedTransferToNumber"), setting("5001", "queueIsClosedTransferPromptId"),
                        setting("5001", "noAgentOverflowAction"), setting("5001", "forwardNrWhenNoAgentsLoggedIn"), setting("5001", "overflowAction"), setting("5001", "forwardNrOnOverflow")});
    }
}
