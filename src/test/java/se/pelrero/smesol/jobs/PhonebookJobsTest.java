/*
 * Drives the phonebook screens end to end under Robolectric. Each test logs in, opens the
 * phonebook, then taps rows, dialogs and buttons and checks the started intents, the clipboard and
 * the state held by StandIn. Small helpers find a list row by its text, click a view inside that
 * row, switch tabs, long-press a row to pick an option, type on the dial pad and run the
 * PollingService jobs a save queued. Device contacts come from a ContentProvider registered for
 * the contacts authority. Tests change preferences, permissions and call state partway through, so
 * the order of steps inside a test matters.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.customresources.EditableInformationView;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.fragments.PhonebookContactsTab;
import se.pelrero.smesol.fragments.PhonebookFavoritesTab;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

/**
 * Helpers such as logIn, top, texts, idle and event are not declared here, and the only static
 * imports are Assert and shadowOf, so they are inherited from JobTest.
 */
public class PhonebookJobsTest extends JobTest {
    /** Logs in through MainActivity against the stand-in and opens the phonebook. */
    private ListView phonebook() {
        // Sets a version name and grants the call and phone-state permissions before logging in,
        // so every test that starts from here runs with both permissions.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "24.4.3.0";
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        logIn(ANNA);
        a.showNewPhonebook();
        idle();
        // The list is looked up in the fragment on top after idling, so it is the list of the
        // phonebook just opened.
        return top().getView().findViewById(R.id.phonebook_tab_listView);
    }

    /**
     * Builds each row afresh with getView(i, null, list) instead of reading laid-out children, and
     * returns the first match or -1. Header views are skipped, so with one header a found row is
     * at 1 or more; that is why the tests treat "> 0" as present.
     */
    private int row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        return -1;
    }

    /**
     * The text must be on some row. Otherwise row gives -1 and getView is asked for position -1.
     * Idling afterwards lets the work the click posted finish before the next assertion.
     */
    private void click(ListView list, String text, int id) {
        list.getAdapter().getView(row(list, text), null, list).findViewById(id).performClick();
        idle();
    }

    @Test
    public void colleaguesListSearchCardAndPresence() {
        ListView list = phonebook();
        // Expects the group rows above the colleagues: the voicemail row first, then the reception
        // row, then the colleague.
        assertTrue(row(list, "Cecilia") > row(list, "Reception") && row(list, "Reception") > row(list, "Voicemail"));
        TextView search = list.findViewById(R.id.phonebook_search_field);
        search.setText("Ceci");
        idle();
        assertTrue(row(list, "Cecilia") > 0);
        assertEquals(-1, row(list, "Bertil"));
        search.setText("qqqqzz");
        idle();
        // A count of 1 means only the header is left. The search field is that header, which is
        // why list.findViewById finds it.
        assertEquals(1, list.getCount());
        search.setText("");
        idle();
        click(list, "David", R.id.member_presence_icon_wrapper);
        // The presence dialog is a child fragment of the top fragment and is looked up by its tag.
        DialogFragment presence = (DialogFragment) top().getChildFragmentManager().findFragmentByTag("IndividualPresenceDialogFragment");
        assertTrue(texts(presence.getDialog().getWindow().getDecorView()).contains("David Dahl|"));
        ok();
        // After the dialog's positive button, the server-held contact list of the logged-in user
        // contains the colleague's address.
        assertTrue(StandIn.state("tp/api/contacts/list/" + D + "/anna").contains("david@company.example"));
        click(list, "Cecilia", R.id.arrow_layout);
        assertEquals("ContactCardFragment", top().getClass().getSimpleName());
        // The pattern requires the name first, then the presence, then the mobile and the office
        // number in that order.
        assertTrue(texts(top().getView()).matches("Cecilia Carlsson\\|.*MEETING.*070-123 45 03.*08-123 45 03.*"));
    }

    @Test
    public void contactCardFieldsCalendarAndCalls() throws Exception {
        ListView list = phonebook();
        click(list, "Bertil", R.id.arrow_layout);
        String card = texts(top().getView());
        // Each expected field is passed as the assertion message, so a failure names the field
        // that is missing from the card.
        for (String f : new String[]{"Bertil Berg|", "Supporttekniker|", "Support|", "bertil@company.example|", "Lunch till ett|", app.getString(R.string.contact_card_user)}) assertTrue(f, card.contains(f));
        click(top().getView().findViewById(R.id.chose_calltransfer_number));
        ok();
        // The card's national mobile number is dialled in international form, +46 followed by the
        // number without its leading 0.
        assertEquals("tel:+46701234502", shadowOf(app).getNextStartedActivity().getDataString());
        a.onBackPressed();
        idle();
        String cal = "sm/domains/" + D + "/calendar/user";
        // Moves the calendar events to another user's number, so the next card opened shows them
        // as a meeting with more events today.
        StandIn.put(cal, StandIn.state(cal).replace("46701234501", "46701234503"));
        click((ListView) top().getView().findViewById(R.id.phonebook_tab_listView), "Cecilia", R.id.arrow_layout);
        String box = texts(top().getView().findViewById(R.id.contact_card_calendar));
        assertTrue(box, box.contains(app.getString(R.string.presence_meeting) + "|") && box.contains(app.getString(R.string.calender_more_today)));
    }

    /**
     * Selects tab i, idles so the tab's fragment is created, then returns the list of the first
     * child fragment of the given class. Returns null when none is found.
     */
    private ListView tab(int i, Class<?> tab) {
        ((TabLayout) top().getView().findViewById(R.id.tabLayout_contacts)).getTabAt(i).select();
        idle();
        for (Fragment f : top().getChildFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.phonebook_tab_listView);
        return null;
    }

    /** Olle Ohlsson and Pia Persson in the phone's contacts. */
    private void deviceContacts() {
        // MatrixCursor takes the app's projection as its columns, so each row must have exactly as
        // many values as the app asks for, or addRow throws IllegalArgumentException. The ids 7
        // and 8 link the phone rows to the name rows, and any other URI gets an empty cursor.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                if (u.equals(ContactsContract.Data.CONTENT_URI)) {
                    c.addRow(new Object[]{"7", "Olle", "Ohlsson", "1"});
                    c.addRow(new Object[]{"8", "Pia", "Persson", "1"});
                } else if (u.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                    c.addRow(new Object[]{"7", "070-111 22 33", "2", null});
                    c.addRow(new Object[]{"8", "070-444 55 66", "2", null});
                }
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Without READ_CONTACTS the picker lists nothing, as the test below without this helper
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void deviceContactsListSearchCallAndFavourite() {
        deviceContacts();
        phonebook();
        // Tab 2 holds the device contacts.
        ListView list = tab(2, PhonebookContactsTab.class);
        assertTrue(row(list, "Olle Ohlsson") > 0 && row(list, "Pia Persson") > 0);
        ((TextView) list.findViewById(R.id.phonebook_search_field)).setText("Pia");
        idle();
        assertEquals(-1, row(list, "Olle"));
        click(list, "Pia", R.id.rowContainer);
        ok();
        // A tap on the row calls the contact. The national number 070-444 55 66 becomes
        // tel:+46704445566.
        assertEquals("tel:+46704445566", shadowOf(app).getNextStartedActivity().getDataString());
        // Option 4 of the long-press menu adds a favourite. It is stored as a PERSONAL contact
        // with the dialled number as its preferred number.
        longPress(list, "Pia", 4);
        String held = StandIn.state("tp/api/contacts/list/" + D + "/anna");
        assertTrue(held, held.contains("\"firstname\":\"Pia\",\"lastname\":\"Persson\",\"type\":\"PERSONAL\",\"preferredNumber\":\"+46704445566\""));
    }

    /** Saves the external-contact form with these values and runs the job polling the save started. */
    private void saveExternalContact(String... fields) {
        View form = top().getView();
        // Values fill the fields in this order: first name, last name, number, company. Fewer
        // values leave the later fields as the form holds them, none saves the form unchanged, and
        // more than four overruns ids.
        int[] ids = {R.id.externalContactFirstname, R.id.externalContactLastname, R.id.externalContactNumber, R.id.externalContactCompany};
        for (int i = 0; i < fields.length; i++) ((EditableInformationView) form.findViewById(ids[i])).setValueText(fields[i]);
        click(form.findViewById(R.id.save_button));
        poll();
    }

    /**
     * The first idle lets the save queue its service start. Only PollingService intents are run,
     * each through create and startCommand with start id 1, and any other started service is
     * dropped. The last idle lets the results reach the screen.
     */
    private void poll() {
        idle();
        for (android.content.Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(PollingService.class.getName()))
                Robolectric.buildService(PollingService.class, i).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void externalContactsCreateEditDelete() {
        deviceContacts();
        ListView list = phonebook();
        // Opens the external contacts group through its row.
        click(list, app.getString(R.string.phonebook_external_group), R.id.rowContainer);
        click(top().getView().findViewById(R.id.addExternalContact));
        // The negative choice leads to the empty form filled below. The positive choice, used
        // further down, opens the device-contact picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        saveExternalContact("Gun", "Gran", "070-555 66 77", "Gran AB");
        String held = "sm/domains/" + D + "/externalcontacts";
        // The entered national number is stored as +46705556677.
        assertTrue(StandIn.state(held), StandIn.state(held).contains("{\"firstName\":\"Gun\",\"lastName\":\"Gran\",\"phoneNumber\":\"+46705556677\",\"company\":\"Gran AB\""));
        click(top().getView().findViewById(R.id.addExternalContact));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        list = top().getView().findViewById(R.id.localContacts);
        // Ticks the first device contact in the picker list before the search.
        click(list.getAdapter().getView(row(list, "Olle"), null, list).findViewById(R.id.rowWrapper));
        // A search that puts Pia in Olle's row leaves her unticked.
        ((TextView) top().getView().findViewById(R.id.search_field_input)).setText("Pia");
        idle();
        assertFalse(((RadioButton) list.getAdapter().getView(row(list, "Pia"), null, list).findViewById(R.id.radioButton)).isChecked());
        click(list.getAdapter().getView(row(list, "Pia"), null, list).findViewById(R.id.rowWrapper));
        // Copies the ticked device contact into the form, so the save below passes no values.
        click(top().getView().findViewById(R.id.useLocalContact));
        saveExternalContact();
        assertTrue(StandIn.state(held).contains("{\"firstName\":\"Pia\",\"lastName\":\"Persson\",\"phoneNumber\":\"+46704445566\""));
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Gun Gran", R.id.arrow_layout);
        click(top().getView().findViewById(R.id.changeExternalContactInfo));
        // Only the first name is given, so the last name stays as it was, as the assertion after
        // checks.
        saveExternalContact("Gunilla");
        assertTrue(StandIn.state(held).contains("{\"firstName\":\"Gunilla\",\"lastName\":\"Gran\""));
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Gunilla Gran", R.id.arrow_layout);
        click(top().getView().findViewById(R.id.changeExternalContactInfo));
        click(top().getView().findViewById(R.id.removeBreak));
        // The removal is confirmed in a dialog and then sent by a polled job, so poll runs before
        // the state is checked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.removeButton));
        poll();
        assertFalse(StandIn.state(held).contains("Gran"));
        assertEquals(-1, row(top().getView().findViewById(R.id.phonebook_tab_listView), "Gran"));
    }

    @Test
    public void choosingADeviceContactWithoutThePermissionShowsNone() {
        // READ_CONTACTS is not granted here, so the picker list has no rows at all, not even a
        // header.
        ListView list = phonebook();
        click(list, app.getString(R.string.phonebook_external_group), R.id.rowContainer);
        click(top().getView().findViewById(R.id.addExternalContact));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertEquals(0, ((ListView) top().getView().findViewById(R.id.localContacts)).getCount());
    }

    @Test
    public void aDeletedPersonalFavouriteStoredWithANationalNumberLeavesTheFavourites() throws Exception {
        String held = "tp/api/contacts/list/" + D + "/anna";
        // Stores the favourite's number in national form, so the deletion has to match a number
        // held in another format.
        StandIn.put(held, StandIn.state(held).replace("+46709876543", "0709876543"));
        phonebook();
        ListView list = favourites();
        int position = row(list, "Mamma");
        // The row's long-press menu, as the window hands its choice on.
        a.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // Both the position and the id are set to the row position, and the view is null.
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        });
        idle();
        assertFalse(StandIn.state(held).contains("Mamma"));
        // The favourites map drops its key in the national form as well as the server entry.
        assertFalse(app.getPhoneBook().getFavoritesMap().containsKey("0709876543"));
    }

    private ListView favourites() {
        // Tab 1 holds the favourites. Each call reselects the tab and looks the list up again.
        return tab(1, PhonebookFavoritesTab.class);
    }

    @Test
    public void favouritesAddAndRemove() {
        phonebook();
        assertTrue(row(favourites(), "Bertil") > 0 && row(favourites(), "David") < 0);
        // The add button sits in the list's parent, not in the list itself.
        click(((View) favourites().getParent()).findViewById(R.id.add_favorites_btn_green));
        ListView list = top().getView().findViewById(R.id.favorites_list);
        // Picks a group first, then the colleague found by search, so the save carries two picks.
        click(list.getAdapter().getView(row(list, "Försäljning"), null, list));
        ((TextView) top().getView().findViewById(R.id.searchInput)).setText("Dav");
        idle();
        list = top().getView().findViewById(R.id.favorites_list);
        click(list.getAdapter().getView(row(list, "David"), null, list));
        // The picks of both lists count toward the 50: at 49 favourites the two are refused.
        int had = app.getUserContacts().size();
        while (app.getUserContacts().size() < 49) app.getUserContacts().add(new se.pelrero.smesol.data.SMESOLContact());
        top().getView().findViewById(R.id.save_favorites_btn).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(String.format(app.getString(R.string.nrof_favorites_exceeded), "50", "1")));
        String held = "tp/api/contacts/list/" + D + "/anna";
        // The refused save sends nothing, so the server list still lacks the colleague.
        assertFalse(StandIn.state(held).contains("david@company.example"));
        ShadowDialog.getLatestDialog().dismiss();
        while (app.getUserContacts().size() > had) app.getUserContacts().remove(had);
        top().getView().findViewById(R.id.save_favorites_btn).performClick();
        a.getSupportFragmentManager().executePendingTransactions(); // the screen closes once the server has added them
        idle();
        assertTrue(StandIn.state(held).contains("david@company.example"));
        assertTrue(row(favourites(), "David") > 0);
        // In delete mode a tap on a row removes that favourite on the server at once, before
        // leaving the screen.
        click(((View) favourites().getParent()).findViewById(R.id.delete_favorites_btn_clay));
        list = top().getView().findViewById(R.id.favorites_list);
        click(list.getAdapter().getView(row(list, "Bertil"), null, list));
        assertFalse(StandIn.state(held).contains("bertil@company.example"));
        a.onBackPressed();
        idle();
        assertEquals(-1, row(favourites(), "Bertil"));
    }

    private ListView longPress(ListView list, String name) {
        View row = list.getAdapter().getView(row(list, name), null, list);
        // Gives the freshly built row a throwaway FrameLayout as parent before the long click.
        new android.widget.FrameLayout(a).addView(row);
        row.findViewById(R.id.rowContainer).performLongClick();
        idle();
        // Returns the options list of the dialog that the long press opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_Long_Press);
    }

    /** Long-presses the row of name and picks an option; with more than one number the picker's first number. */
    private void longPress(ListView list, String name, int option) {
        ListView options = longPress(list, name);
        // Option positions as the tests use them: 1 call, 2 text, 3 copy, 4 favourite.
        options.getAdapter().getView(option, null, options).performClick();
        idle();
        options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_Long_Press);
        // A dialog still showing means a number picker opened. Position 1 there is the first
        // number. If the first pick closed the only dialog, nothing more is clicked.
        if (ShadowDialog.getLatestDialog().isShowing()) options.getAdapter().getView(1, null, options).performClick();
        idle();
    }

    @Test
    public void longPressCallTextCopyFavourite() {
        ListView list = phonebook();
        // Clears earlier activities, so each check below sees the intent its own long press
        // started.
        shadowOf(app).clearNextStartedActivities();
        longPress(list, "David", 1);
        assertEquals("tel:+46701234504", shadowOf(app).getNextStartedActivity().getDataString());
        longPress(list, "David", 2);
        assertEquals("smsto:+46701234504", shadowOf(app).getNextStartedActivity().getDataString());
        longPress(list, "David", 3);
        // Copy puts the number in international form on the clipboard.
        assertEquals("+46701234504", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        longPress(list, "David", 4);
        assertTrue(StandIn.state("tp/api/contacts/list/company.example/anna").contains("david@company.example"));
    }

    private View dial(String digits) {
        a.showCustomDialer();
        idle();
        View v = top().getView();
        // Maps each digit to a button by c - '0': '0' presses phone_btn_11 and '1' to '9' press
        // phone_btn_1 to phone_btn_9, so "07" presses phone_btn_11 then phone_btn_7. A non-digit
        // gives an index outside the array and throws.
        for (char c : digits.toCharArray()) v.findViewById(new int[]{R.id.phone_btn_11, R.id.phone_btn_1, R.id.phone_btn_2, R.id.phone_btn_3, R.id.phone_btn_4,
                R.id.phone_btn_5, R.id.phone_btn_6, R.id.phone_btn_7, R.id.phone_btn_8, R.id.phone_btn_9}[c - '0']).performClick();
        v.findViewById(R.id.dialer_call_btn).performClick();
        idle();
        return v;
    }

    @Test
    public void dialPadCallsAndTransfers() {
        phonebook();
        shadowOf(a).clearNextStartedActivities();
        dial("");
        // With nothing typed, pressing call starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        dial("0701234567");
        // Outside a call the typed number is dialled as typed, without +46.
        assertEquals("tel:0701234567", shadowOf(a).getNextStartedActivity().getDataString());
        // Without CALL_PHONE the app asks for it; once the user allows it, the typed number is called.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        dial("0701234599");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The dial pad asks for CALL_PHONE with request code 555.
        assertEquals(555, asked.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Feeds the grant back to the activity, as the system would after the user allows it.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:0701234599", shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-api-based-call-transfer", false).commit();
        dial("0701234567");
        // During an off-hook call with API transfer off, the number is dialled with a prefix:
        // 0701234567 becomes 98320701234567.
        assertEquals("tel:98320701234567", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** A call in progress on wifi. */
    private void offHook() {
        // Marks a call in progress and makes wifi the active, connected network. The transfer
        // tests need both before they start.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    private void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE) : ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)).performClick();
        idle();
    }

    @Test
    public void blindTransferFromCardAndListByApiOrByDialledPrefix() {
        ListView list = phonebook();
        offHook();
        click(list, "Bertil", R.id.arrow_layout);
        View blind = top().getView().findViewById(R.id.chose_calltransfer_blind_button);
        click(blind);
        ok();
        Dialog ongoing = ShadowDialog.getLatestDialog();
        assertTrue(ongoing.isShowing());
        // The ongoing-transfer dialog must close within 30 idles. The loop stops as soon as it
        // closes.
        for (int i = 0; i < 30 && ongoing.isShowing(); i++) idle();
        assertFalse(ongoing.isShowing());
        // A group call by the API joins without a crash, showing no dialog of the transfer before it.
        shadowOf(app).clearNextStartedActivities();
        click(top().getView().findViewById(R.id.chose_calltransfer_group_button));
        ok();
        assertFalse(ongoing.isShowing());
        // A group call by the API starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-api-based-call-transfer", false).commit();
        click(blind);
        ok();
        // With the API toggle off, the blind transfer dials the number MSISDN.toCallTransferNumber
        // builds for BLIND_TRANSFER.
        assertEquals("tel:" + MSISDN.toCallTransferNumber("+46701234502", CallTransferType.BLIND_TRANSFER), shadowOf(app).getNextStartedActivity().getDataString());
        a.onBackPressed();
        idle();
        // The left icon of a list row starts the same blind transfer as the button on the card.
        click((ListView) top().getView().findViewById(R.id.phonebook_tab_listView), "Cecilia", R.id.leftIconWrapper);
        ok();
        assertEquals("tel:" + MSISDN.toCallTransferNumber("+46701234503", CallTransferType.BLIND_TRANSFER), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void apiTransferIsPolledUntilItEndsAndCanBeCancelled() {
        phonebook();
        offHook();
        // Precondition: API transfer is on and CALL_CONTROL is among the APIs, so dialling during
        // a call goes through the API instead of a prefix.
        assertTrue(PrefUtils.apiBasedCallTransferEnabled(app) && PrefUtils.getApis(app).contains("CALL_CONTROL"));
        shadowOf(a).clearNextStartedActivities();
        dial("0701234567");
        Dialog ongoing = ShadowDialog.getLatestDialog();
        assertTrue(ongoing.isShowing());
        for (int i = 0; i < 30 && ongoing.isShowing(); i++) idle();
        assertFalse(ongoing.isShowing());
        dial("0701234567");
        ongoing = ShadowDialog.getLatestDialog();
        idle();
        // Cancelling the second transfer closes its dialog, and no call intent follows.
        ongoing.findViewById(R.id.cancel_transfer_button).performClick();
        idle();
        assertFalse(ongoing.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void groupRows() {
        ListView list = phonebook();
        click(list, "Groups", R.id.rowContainer);
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        // Group rows show the group name and its number.
        assertTrue(texts(list).contains("Support|08-123 45 10|") && texts(list).contains("Försäljning|08-123 45 20|"));
        TextView search = top().getView().findViewById(R.id.phonebook_search_field);
        search.setText("Sup");
        idle();
        // 2 means the header plus the single matching group.
        assertEquals(2, list.getCount());
        shadowOf(a).clearNextStartedActivities();
        longPress(list, "Support", 1);
        // The group's national number 08-123 45 10 is called as +4681234510.
        assertEquals("tel:+4681234510", shadowOf(app).getNextStartedActivity().getDataString());
        a.onBackPressed();
        idle();
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Voicemail", R.id.rowContainer);
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Group voicemail", R.id.arrow_layout);
        // The group voicemail dialog lists each group with its code, one per line.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Support: 1234\nFörsäljning: 4321"));
    }

    @Test
    public void cataloguePhonebookCardAndFederation() throws Exception {
        phonebook();
        assertEquals("PhonebookFragment", top().getClass().getSimpleName());
        app.getCompany().setCatalogueServiceEnabled(true);
        // The catalogue service alone still opens the plain phonebook. Only with the tcm toggle
        // also on does the catalogue phonebook open.
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-phonebook-tcm", false).commit();
        a.showNewPhonebook();
        idle();
        assertEquals("PhonebookFragment", top().getClass().getSimpleName());
        PrefUtils.getSMESOLSharedPrefs(app).edit().putBoolean("feature-toggle-phonebook-tcm", true).commit();
        a.showNewPhonebook();
        idle();
        assertEquals("TcmPhonebookFragment", top().getClass().getSimpleName());
        ListView list = top().getView().findViewById(R.id.phonebook_tab_listView);
        // The catalogue contact's row comes below the Colleagues row.
        assertTrue(row(list, "Erik Ek|070-222 33 44") > row(list, "Colleagues"));
        TextView search = list.findViewById(R.id.phonebook_search_field);
        search.setText("Cec");
        Thread.sleep(600); // the app times the pause in typing by the wall clock
        idle();
        // The search filters out both the colleague and the catalogue contact that do not match.
        assertTrue(row(list, "Cecilia") > 0 && row(list, "Bertil") < 0 && row(list, "Erik Ek") < 0);
        search.setText("");
        Thread.sleep(600);
        idle();
        // Cecilia's meeting shows on her catalogue card, matched with the company users that the login's own fetch loaded.
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        // One event running from an hour ago to an hour from now, so it counts as ongoing when the
        // card opens.
        StandIn.put("sm/domains/" + D + "/calendar/user", "{\"msisdn\":\"46701234503\",\"events\":[" + event(1, "Möte", now.minusHours(1), now.plusHours(1), false) + "]}");
        click(list, "Cecilia", R.id.arrow_layout);
        String box = texts(top().getView().findViewById(R.id.calendar_list));
        assertTrue(box, box.contains(app.getString(R.string.calendar_ongoing_event) + "|") && box.contains(app.getString(R.string.presence_meeting) + "|"));
        a.onBackPressed();
        idle();
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Erik Ek", R.id.arrow_layout);
        assertEquals("TcmContactCardFragment", top().getClass().getSimpleName());
        // The catalogue card shows the name, the number, a company-name label and the company.
        assertTrue(texts(top().getView()).matches("Erik Ek\\|.*070-222 33 44\\|Company name\\|Ek Bygg AB\\|"));
        a.onBackPressed();
        idle();
        list = top().getView().findViewById(R.id.phonebook_tab_listView);
        click(list, "Federation contact", R.id.rowContainer);
        // Checks the class name as the app spells it.
        assertEquals("FederationViewFregment", top().getClass().getSimpleName());
        assertTrue(texts(top().getView()).contains("Gustav Gran|070-999 88 77|"));
    }

    @Test
    public void sortAndNameOrderPreferences() {
        java.util.List<se.pelrero.smesol.data.CompanyUser> users = new java.util.ArrayList<>();
        for (String[] n : new String[][]{{"b", "Adam", "Ek"}, {"a", "Cilla", "Berg"}, {"me", "Örjan", "Öst"}}) {
            se.pelrero.smesol.data.CompanyUser u = new se.pelrero.smesol.data.CompanyUser();
            u.setUserId(n[0]); u.setFirstName(n[1]); u.setLastName(n[2]);
            users.add(u);
        }
        // The user given as "me" goes first. The rest follow by last name when the flag is false,
        // so Berg (a) comes before Ek (b).
        se.pelrero.smesol.util.SortUtil.sortCompanyMembers(users, false, "me");
        assertEquals("me a b", users.get(0).getUserId() + " " + users.get(1).getUserId() + " " + users.get(2).getUserId());
        se.pelrero.smesol.util.SortUtil.sortCompanyMembers(users, true, "me");
        // With the flag true the rest follow by first name, so Adam (b) comes before Cilla (a).
        // The own user stays first both times, though Ö sorts last.
        assertEquals("me b a", users.get(0).getUserId() + " " + users.get(1).getUserId() + " " + users.get(2).getUserId());
        // The defaults sort by last name and show the first name first. The two preference keys
        // below turn both around.
        assertFalse(PrefUtils.isSortByFirstName(app));
        assertTrue(PrefUtils.isShowOderByFirstName(app));
        PrefUtils.getSMESOLSharedPrefs(app).edit().putString("contactsSortPref", "FN_LN").putString("contactsShowOrderPref", "LN_FN").commit();
        assertTrue(PrefUtils.isSortByFirstName(app));
        assertFalse(PrefUtils.isShowOderByFirstName(app));
    }

    @Test
    public void searchPagingAsksForTheNextPageNearTheEnd() {
        java.util.List<Integer> asked = new java.util.ArrayList<>();
        // 5 is the threshold of rows left before the end that triggers the next page.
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
        // Expected trace with threshold 5: the first scroll asks for page 2. The second, with the
        // same total of 10, asks for nothing. The third grows the total to 20, but 0 + 10 falls
        // short of 15. The fourth reaches 8 + 10 = 18 and asks for page 3.
        assertEquals(java.util.Arrays.asList(2, 3), asked);
    }
}
