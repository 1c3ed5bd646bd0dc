/*
 * Drives the app's settings screens under Robolectric the way a user would, then checks the
 * outcome in the StandIn state, the shared preferences or the shadowed system services. Most tests
 * call hub first: it fixes the version name, grants phone permissions, logs in and opens the
 * settings list. The helpers then find rows by their joined text, click them, flip the first
 * compound button on a page, or go back. page and top are read again after each navigation because
 * the shown fragment changes, and idle runs the queued work so each step sees the last step's
 * result.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.presenceservice.PresenceNotifService;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

/**
 * Each test builds its own login and screens, so tests do not depend on run order; shared
 * preferences and StandIn data are edited before hub where they must shape the first render.
 */
public class SettingsJobsTest extends JobTest {
    /** Logs in as msisdn through MainActivity against the stand-in and opens the settings hub. */
    private ListView hub(String msisdn) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "24.4.3.0";
        // Makes the shadow application report CALL_PHONE and READ_PHONE_STATE as already held
        // before login.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        logIn(msisdn);
        a.showGeneralSettings();
        idle();
        return top().getView().findViewById(R.id.settings_list_view);
    }

    /**
     * Joins the text of every adapter row, headers included, in adapter order; assertions read the
     * pipe-separated result with contains and regexes.
     */
    private String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        // getView with a null convertView builds a fresh row for each position, so rows outside
        // the visible area are read too.
        for (int i = 0; i < list.getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    /**
     * Clicks the view of the first row, counting from position 0, whose text contains the given
     * text; the list's item-click listener is not used.
     */
    private void open(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                click(row);
                return;
            }
        }
        // Failing with the full row dump shows what the page held when the text is not found.
        fail(text + " not in " + rows(list));
    }

    /**
     * Depth-first search that returns the first CompoundButton at or under v, or null when there
     * is none.
     */
    private static CompoundButton button(View v) {
        if (v instanceof CompoundButton) return (CompoundButton) v;
        // A matching child is searched twice, once to test and once to return; both calls give the
        // same button.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (button(((ViewGroup) v).getChildAt(i)) != null) return button(((ViewGroup) v).getChildAt(i));
        return null;
    }

    /**
     * The page's row 0 must hold a compound button; setChecked fires its change listener, and idle
     * lets any save that follows finish.
     */
    private void toggle(ListView page) {
        // If row 0 holds no compound button, button returns null and this call throws.
        CompoundButton b = button(page.getAdapter().getView(0, null, page));
        b.setChecked(!b.isChecked());
        idle();
    }

    /**
     * field is the id of a wrapper layout; the text goes into its inner view_value TextView, where
     * text watchers run at once, so save state updates without idle.
     */
    private void type(int field, String text) {
        ((TextView) top().getView().findViewById(field).findViewById(R.id.view_value)).setText(text);
    }

    /**
     * Looked up again on every call, so it returns the list of whichever fragment is on top now.
     */
    private ListView page() {
        return top().getView().findViewById(R.id.settings_list_view);
    }

    /** Opens a row of the page shown, picks an option there and goes back. */
    private void choose(String row, String option) {
        // The option is searched on the page that the row opened; going back returns to the page
        // the row was on.
        open(page(), row);
        open(page(), option);
        a.onBackPressed();
        idle();
    }

    /** Taps the first row (after headers) showing text as the user does, through the list's item click. */
    private void pick(ListView l, String text) {
        // Starting after the headers makes i a real item position, so performItemClick passes the
        // same position and id that a user's tap would.
        for (int i = l.getHeaderViewsCount(); i < l.getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            if (texts(row).contains(text)) {
                // Unlike open, this fires the list's OnItemClickListener, which these lists use
                // for selection.
                l.performItemClick(row, i, l.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        fail(text + " not in " + rows(l));
    }

    /**
     * Takes each started-service intent off the shadow's queue; only those for
     * PresenceNotifService are built and given onStartCommand with flags 0 and startId 1, and the
     * rest are dropped.
     */
    private void runPresenceNotifService() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(PresenceNotifService.class.getName()))
                Robolectric.buildService(PresenceNotifService.class, i).create().startCommand(0, 1);
    }

    @Test
    public void hubListsRowsPerRoleAndOpensMyInfoWhichSavesAtTheStandIn() {
        // Set before hub so the Push notifications row is present when the hub first renders.
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-push-notifications", true).commit();
        ListView list = hub(ANNA);
        String all = rows(list);
        // The regex fixes the row order for Anna, from My information through Language|English to
        // the version row built from the name set in hub.
        assertTrue(all, all.matches("My information\\|My settings\\|.*Quick transfer\\|Blind transfer.*Call forwarding\\|No diversion.*Change name.*Presence notification.*No members logged in.*Presence reminder.*Calendar sync.*Push notifications.*Language\\|English\\|Version 24.4.3.0\\|"));
        open(list, "My settings");
        assertEquals("MyContactInformationFragment", top().getClass().getSimpleName());
        View save = top().getView().findViewById(R.id.btn_save);
        type(R.id.my_info_email, "anna(at)company");
        // "anna(at)company" is not a valid email address, so Save stays off; a valid address plus
        // a title turns it on.
        assertFalse(save.isEnabled());
        type(R.id.my_info_email, "anna.a@company.example");
        type(R.id.my_info_title, "Chief");
        assertTrue(save.isEnabled());
        save.performClick();
        idle();
        // Save writes through to Anna's settings entry in the StandIn state, which is read back as
        // text.
        String stored = StandIn.state("sm/domains/company.example/users/anna/settings");
        assertTrue(stored, stored.contains("anna.a@company.example") && stored.contains("Chief"));
    }

    @Test
    public void withTheCatalogueMyInfoShowsTheCatalogueEntry() throws Exception {
        // With presence set to CATALOGUE in the domain and the tcm toggle on, My settings opens
        // TcmMyContactInformationFragment instead of MyContactInformationFragment.
        StandIn.put("sm/domains/" + D, StandIn.state("sm/domains/" + D).replace("Nordic_Presence", "CATALOGUE"));
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-phonebook-tcm", true).commit();
        open(hub(ANNA), "My settings");
        assertEquals("TcmMyContactInformationFragment", top().getClass().getSimpleName());
        String info = rows(top().getView().findViewById(R.id.list_info));
        // The pipes on both sides make each check match a whole text item, not part of a longer
        // one.
        assertTrue(info, info.contains("|Andersson|") && info.contains("|anna@company.example|"));
        assertTrue(info, info.contains(app.getString(R.string.firstName) + "|Anna|") && info.contains(app.getString(R.string.lastName) + "|Andersson|"));
    }

    @Test
    public void forwardToTypedNumberRefusesOwnNumbersAndNoDiversionRemovesIt() {
        ListView list = hub(ANNA);
        open(list, "Call forwarding");
        ListView page = top().getView().findViewById(R.id.settings_list_view);
        toggle(page);
        // Turning forwarding on shows the manual-number input in the page's last row; its wrapper
        // opens the number dialog.
        page.getAdapter().getView(page.getCount() - 1, null, page).findViewById(R.id.manual_input_number_wrapper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.input);
        View ok = dialog.findViewById(R.id.okButton);
        input.setText("0701234501");
        // Both 0701234501 and 081234501 keep OK off, while the numbers ending in 99 enable it.
        assertFalse(ok.isEnabled());
        input.setText("081234501");
        assertFalse(ok.isEnabled());
        input.setText("081234599");
        assertTrue(ok.isEnabled());
        input.setText("0701234599");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        // The stored number is the typed 0701234599 with its leading 0 replaced by 46, giving
        // 46701234599.
        assertTrue(StandIn.state("sm/domains/company.example/users/anna/settings"), StandIn.state("sm/domains/company.example/users/anna/settings").contains("46701234599"));
        // Turning the switch off again removes the forward number from the stored settings.
        toggle(page);
        assertFalse(StandIn.state("sm/domains/company.example/users/anna/settings").contains("46701234599"));
    }

    @Test
    public void callThroughPresenceIsSavedAsMsisdnType() {
        open(hub(ANNA), "Calls through presence");
        ListView page = top().getView().findViewById(R.id.settings_list_view);
        // Row 0 of the page holds the setting being chosen; the click updates the user in memory
        // and at StandIn.
        page.getAdapter().getView(0, null, page).performClick();
        idle();
        assertEquals("PRIVATE_MOBILE", app.getSmesolUser().getMsisdnType());
        // The regex requires a brace-free JSON object holding "userId":"anna" with PRIVATE_MOBILE
        // after it inside the same object.
        assertTrue(StandIn.state("sm/domains/company.example/users").matches(".*\\{[^{}]*\"userId\":\"anna\"[^{}]*PRIVATE_MOBILE.*"));
    }

    @Test
    public void nonAdminSeesNoAdminRowsAndLyncPresenceTurnsThePresenceRowsOff() throws Exception {
        StandIn.put("sm/domains/" + D, StandIn.state("sm/domains/" + D).replace("Nordic_Presence", "Lync_Presence"));
        // Both keys are set true first, so reading them as false with a default of true proves the
        // hub wrote false.
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("pne", true).putBoolean("prne", true).commit();
        String all = rows(hub(BERTIL));
        assertFalse(all, all.contains("Change name") || all.contains("No members logged in") || all.contains("Push notifications"));
        assertFalse(all, all.contains("Presence notification") || all.contains("Presence reminder") || all.contains("Calendar sync"));
        assertFalse(PrefUtils.getSMESOLSharedPrefs(app).getBoolean("pne", true) || PrefUtils.getSMESOLSharedPrefs(app).getBoolean("prne", true));
    }

    @Test
    public void popupHandlingIsSavedWhenTheOverlayPermissionIsGrantedInSettings() {
        hub(ANNA);
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-phonebook-popup-shortcut-disabled", false).commit();
        a.showChangeCallTransferHandlingFragment(); // what the USER_PHONEBOOK_SHORTCUT row opens
        idle();
        open(page(), app.getString(R.string.user_settings_calltransfer_handling_notification));
        // With overlays denied, choosing popup first shows a dialog whose positive button sends
        // the user to the overlay permission screen.
        ShadowSettings.setCanDrawOverlays(false);
        open(page(), app.getString(R.string.user_settings_calltransfer_handling_popup));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent overlaySettings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, so the saved choice must come from the overlay permission
        // now reported, not from the result code.
        shadowOf(a).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("incoming_call_popup", PreferenceManager.getDefaultSharedPreferences(app).getString("handle_incoming_calls", null));
    }

    @Test
    public void emailValidation() {
        assertTrue(AppUtil.validateEmailAddress("a.b@company.example"));
        // A domain without a dot, an address without @ and the empty string are all rejected.
        assertFalse(AppUtil.validateEmailAddress("a.b@company") || AppUtil.validateEmailAddress("ab.company.example") || AppUtil.validateEmailAddress(""));
    }

    @Test
    public void phonebookSortNameOrderAndQuickTransferChangeThePhonebook() throws Exception {
        String users = "sm/domains/" + D + "/users";
        // Renaming Dahl to Ahl makes David sort before Bertil by last name, so Bertil coming first
        // shows that the first-name sort is in use.
        StandIn.put(users, StandIn.state(users).replace("\"Dahl\"", "\"Ahl\""));
        hub(ANNA);
        choose("Sort by name", "Sort by first name");
        choose("Name presentation", "Last name first");
        choose("Quick transfer", "Consultative transfer");
        // An off-hook call with API transfer off and the consultative-transfer prompt suppressed
        // makes a contact tap start a dialing activity directly.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-api-based-call-transfer", false).putBoolean("DONT_SHOW_AGAIN_CONSULTATIVE_TRANSFER", true).commit();
        a.showNewPhonebook();
        idle();
        ListView list = top().getView().findViewById(R.id.phonebook_tab_listView);
        String all = rows(list);
        // Rows show last name first, as in "Berg Bertil"; indexOf above 0 also proves Berg Bertil
        // is present and is not the first text.
        assertTrue(all, all.indexOf("Berg Bertil|") < all.indexOf("Ahl David|") && all.indexOf("Berg Bertil|") > 0);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("Ahl David|")) click(row.findViewById(R.id.leftIconWrapper));
        }
        // The consultative-transfer choice decides the dialed tel: URI asserted here.
        assertEquals("tel:98320046701234504", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationSwitchesAreStoredAndPresenceNotificationComesAndGoes() {
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-push-notifications", true).commit();
        android.content.SharedPreferences prefs = PrefUtils.getSMESOLSharedPrefs(app);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        hub(ANNA);
        // The trailing pipe limits the match to a row whose text item is exactly "On", unlike rows
        // that merely contain those letters.
        choose("Presence notification", "On|");
        // The dashboard update starts PresenceNotifService, which the next line runs by hand so
        // that it posts notification 200.
        BroadcastHelper.sendUpdateDashboardInfoIntent(app, true);
        idle();
        runPresenceNotifService();
        assertNotNull(shadowOf(nm).getNotification(200));
        // After switching off, running the service again removes notification 200.
        choose("Presence notification", "Off|");
        runPresenceNotifService();
        assertNull(shadowOf(nm).getNotification(200));
        // Each of these rows opens a sub-page whose first row is a switch; going back returns to
        // the hub for the next row.
        for (String row : new String[]{"Presence reminder", "No members logged in"}) {
            open(page(), row);
            toggle(page());
            a.onBackPressed();
            idle();
        }
        assertTrue(prefs.getBoolean("prne", false) && prefs.getBoolean("cdgna", false));
        open(page(), "Calendar sync");
        // Opening Calendar sync asks for READ_CALENDAR; toggling before the grant leaves the
        // calendar preference false.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, asked.requestedPermissions[0]);
        toggle(page());
        assertFalse(prefs.getBoolean("calendar", true));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Handing the grant back through the activity's callback turns the calendar preference on.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(prefs.getBoolean("calendar", false));
        a.onBackPressed();
        idle();
        open(page(), "Push notifications");
        ListView allow = top().getView().findViewById(R.id.settings_list_view_allow), topics = page();
        // Row 2 of the topics list drives the "news" key, and row 0 of the allow list drives
        // "allow_notifications".
        click(button(topics.getAdapter().getView(2, null, topics)));
        assertTrue(prefs.getBoolean("news", false));
        click(button(allow.getAdapter().getView(0, null, allow)));
        assertFalse(prefs.getBoolean("allow_notifications", true));
        // With notifications not allowed, the sub-topics section is hidden.
        assertEquals(View.GONE, top().getView().findViewById(R.id.subTopics).getVisibility());
    }

    @Test
    public void languageSwitchRecreatesMainActivityInSwedish() {
        hub(ANNA);
        open(page(), "Language|English");
        MainActivity before = a;
        open(page(), "Swedish");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()), texts(confirm.getWindow().getDecorView()).contains("Byt språk|"));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming recreates MainActivity, so the resumed instance is fetched and stored in a so
        // later helpers act on the new activity.
        a = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertNotSame(before, a);
        a.showGeneralSettings();
        idle();
        // The hub now shows the language row in Swedish, matching the confirm dialog text checked
        // above.
        assertTrue(rows(page()), rows(page()).contains("Språk|Svenska|"));
    }

    @Test
    public void companyUsersArePagedSearchedAndRenamed() {
        open(hub(ANNA), "Change name");
        ListView users = top().getView().findViewById(R.id.adminCompanyMembersList);
        // The regex requires Reception first, then Anna Andersson, then David Dahl, with any rows
        // between them.
        assertTrue(rows(users), rows(users).matches("Reception\\|.*Anna Andersson\\|.*David Dahl\\|.*"));
        TextView search = top().getView().findViewById(R.id.search_bar_edit_text);
        // The filter matches "Ceci", so Cecilia Carlsson leads and Bertil drops out.
        search.setText("Ceci");
        idle();
        assertTrue(rows(users), rows(users).startsWith("Cecilia Carlsson|") && !rows(users).contains("Bertil"));
        // Clearing the search restores the full list before Bertil Berg is picked.
        search.setText("");
        idle();
        pick(users, "Bertil Berg");
        assertEquals("UpdateCompanyUserFragment", top().getClass().getSimpleName());
        ((TextView) top().getView().findViewById(R.id.apply_name)).setText("Berra");
        click(top().getView().findViewById(R.id.updatemember_save));
        // The new first name goes to StandIn as soon as the save click is handled.
        assertTrue(StandIn.state("sm/domains/" + D + "/users").contains("\"Berra\""));
        // Fetched again because the list shown after saving is a new view, not the one held
        // before.
        users = top().getView().findViewById(R.id.adminCompanyMembersList);
        assertTrue(rows(users), rows(users).contains("Berra Berg|"));
    }

    @Test
    public void chooseUserSearchesLeavesOutOwnNumberAndSetsTheForwardNumber() {
        open(hub(ANNA), "Call forwarding");
        ListView page = page();
        toggle(page);
        // The last row's choose-contact wrapper opens the CHOOSE_USER_FRAG dialog fragment.
        click(page.getAdapter().getView(page.getCount() - 1, null, page).findViewById(R.id.choose_contact_from_list_wrapper));
        DialogFragment chooser = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CHOOSE_USER_FRAG");
        ListView l = chooser.getView().findViewById(R.id.searchable_list_listview);
        // The logged-in user is left out of the choices, so Anna Andersson must not appear.
        assertTrue(rows(l), rows(l).contains("Bertil Berg|") && !rows(l).contains("Anna Andersson|"));
        ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.choose_user_header_search_edit_text)).setText("Ceci");
        idle();
        // The search field sits in the adapter's row 0 header; typing "Ceci" there removes Bertil
        // Berg.
        assertFalse(rows(l), rows(l).contains("Bertil Berg|"));
        pick(l, "Cecilia Carlsson");
        // Picking a user closes the chooser and saves that user's number as the forward number.
        assertFalse(chooser.isAdded());
        assertTrue(StandIn.state("sm/domains/" + D + "/users/anna/settings").contains("46701234503"));
    }

    @Test
    public void conferencePickersReturnReminderAndParticipants() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        logIn(ANNA);
        a.showCreateNewConferenceFragment(null, true);
        idle();
        View create = top().getView();
        click(create.findViewById(R.id.reminder_wrapper));
        // The reminder picker is a dialog fragment tagged "Reminder"; its choices are read from
        // simple_list.
        ListView l = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Reminder")).getDialog().findViewById(R.id.simple_list);
        String choice = texts(l.getAdapter().getView(2, null, l));
        // The text of item 2 is read before the click so the create screen can be checked against
        // the same text.
        l.performItemClick(null, 2, 2);
        idle();
        assertEquals(choice, texts(create.findViewById(R.id.conference_reminder)));
        click(create.findViewById(R.id.conferencing_invite_iternal));
        DialogFragment chooser = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CHOOSE_CONTACTS_FRAG");
        l = chooser.getView().findViewById(R.id.searchable_list_listview);
        ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.filter_edit_text)).setText("Ceci");
        idle();
        assertFalse(rows(l), rows(l).contains("Bertil Berg|"));
        pick(l, "Cecilia Carlsson");
        // Saving the chooser copies the picked contact into the new conference's participant list.
        click(chooser.getView().findViewById(R.id.save_choose_contact));
        ListView participants = create.findViewById(R.id.conferencing_new_participants_list_view);
        assertTrue(rows(participants), rows(participants).contains("Cecilia Carlsson"));
    }
}
