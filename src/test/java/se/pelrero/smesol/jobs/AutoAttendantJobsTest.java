/*
 * Drives the auto attendant screens under Robolectric, starting from the dashboard after logging
 * in as ANNA. Steps are clicks on views or on list rows, each followed by idle() so posted work
 * runs before the next check. Tests assert which fragment top() shows, what rows and warnings the
 * screens show, and what StandIn holds under the auto attendant paths after a save. Media playback
 * is observed through ShadowMediaPlayer listeners that record each player created.
 */
package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.fragments.*;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

public class AutoAttendantJobsTest extends JobTest {
    /**
     * Path prefix of the auto attendant whose stored menus are read after saving; the test appends
     * "menus" to it.
     */
    private static final String AA = "sm/domains/company.example/autoattendants/4681234500/";

    private void click(int id) {
        // performClick returns true only when a click listener handled the click, so a view with
        // no handler fails here instead of being skipped silently.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** Clicks the first clickable row of the list whose text contains the given text. */
    private void clickRow(ListView list, String text) {
        // Each row is built fresh through getView with a null convertView. The texts come from the
        // adapter, not from rows already laid out on screen.
        ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            // The first row whose text matches and that reacts wins. Its own listener is tried
            // first, and the list's item click is fired only when that returns false. Matching
            // rows that react to neither are passed over.
            if (texts(row).contains(text) && (row.performClick() || list.performItemClick(row, i, ad.getItemId(i)))) {
                idle();
                return;
            }
        }
        fail("no row " + text);
    }

    /** Logs in as anna and opens the auto attendant row of the dashboard. */
    private void openAA() {
        logIn(ANNA);
        click(R.id.aa_menu_item);
    }

    @Test
    public void listAndDetailsLeadOn() {
        openAA();
        // Each arrow opens its screen, and back returns to the details page. The next click needs
        // the details page on top, because the ids are looked up in the activity.
        assertTrue(top() instanceof AADetailsFragment);
        assertTrue(texts(a.findViewById(R.id.prompt_header)).contains("Växel"));
        click(R.id.schedule_arrow_view);
        assertTrue(top() instanceof ScheduleFragment);
        a.onBackPressed();
        idle();
        click(R.id.choose_prompt_arrow_view);
        assertTrue(top() instanceof ChoosePromptTypeFragment);
        a.onBackPressed();
        idle();
        click(R.id.call_log_arrow_view);
        assertTrue(top() instanceof AAVoicemailFragment);
        a.onBackPressed();
        idle();
        click(R.id.options_arrow_view);
        assertTrue(top() instanceof AASettingsFragment);
    }

    @Test
    public void voicemailsByDayArePlayedAndCalledBack() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        // The player is given this URL with the user's token appended. The media info below is
        // registered for exactly that string, with a 60000 ms duration and no preparation delay.
        String url = "https://apps.prod-se.example/api/voicemail/711.wav?t=";
        openAA();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + PrefUtils.getToken(app)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created from here on is recorded, so the last one can be checked after
        // playback starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        click(R.id.call_log_arrow_view);
        // Växel's voicemails under their days; playing marks one played at the stand-in and streams it; a tap calls back.
        ListView list = a.findViewById(R.id.voicemail_listview);
        StringBuilder rows = new StringBuilder();
        // Joins the texts of every adapter row, day headers included, so the regex below can check
        // the order of days and numbers.
        for (int i = 0; i < list.getCount(); i++) rows.append(texts(list.getAdapter().getView(i, null, list)));
        assertTrue(rows.toString(), rows.toString().matches("06 MAY\\|.*070-555 11 22\\|.*03 MAY\\|.*070-555 33 44\\|.*"));
        // Position 0 is the first day header, so position 1 is the first voicemail under it.
        View row = list.getAdapter().getView(1, null, list);
        click(row.findViewById(R.id.voicemail_layout));
        String inbox = StandIn.state("tp/api/communicationlog/groupinbox/company.example/anna");
        // Cuts the stored inbox from the entry with itemId 711 up to the next "itemId" key. This
        // keeps only that entry's fields for the isPlayed check.
        assertTrue(inbox.substring(inbox.indexOf("\"itemId\":\"711\"")).split("itemId")[1].contains("\"isPlayed\":true"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // The item click starts a call to the voicemail's number. That works because CALL_PHONE
        // was granted at the start.
        list.performItemClick(row, 1, 1);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:46705551122", call.getDataString());
    }

    @Test
    public void settingsPagesAndRename() {
        openAA();
        click(R.id.options_arrow_view);
        // Row titles come from the app's string resources, so the clicks follow whatever text the
        // settings list shows.
        clickRow(a.findViewById(R.id.settings_list_view), a.getString(R.string.setting_title_aa_queue_is_closed));
        assertTrue(top() instanceof ChangeOverflowAtClosedAAFragment);
        a.onBackPressed();
        idle();
        clickRow(a.findViewById(R.id.settings_list_view), a.getString(R.string.setting_title_add_notification_receivers));
        assertTrue(top() instanceof ChooseNotificationReceiverFragment);
        a.onBackPressed();
        idle();
        // The row with the auto attendant's name opens the rename page. The toolbar text acts as
        // its save, and the settings page is on top again afterwards.
        clickRow(a.findViewById(R.id.settings_list_view), "Växel");
        ((TextView) a.findViewById(R.id.group_name_field)).setText("Växeln");
        click(R.id.toolbar_text);
        assertTrue(StandIn.state("sm/domains/company.example/autoattendants").contains("Växeln"));
        assertTrue(top() instanceof AASettingsFragment);
        clickRow(a.findViewById(R.id.settings_list_view), a.getString(R.string.aa_menu_choice_settings_title));
        assertTrue(top() instanceof AAMenuChoiceOverviewFragment);
    }

    /** Turns the wheel to the row with the given text, as a fling that stops there does. */
    private void turn(int wheel, String text) {
        se.pelrero.smesol.customresources.WheelView w = a.findViewById(wheel);
        // The wheel's rows are the children of its first child.
        ViewGroup rows = (ViewGroup) w.getChildAt(0);
        int i = 0;
        while (!((TextView) rows.getChildAt(i)).getText().toString().equals(text)) i++;
        // The selection index is set one below the child index of the matching row.
        w.setSeletion(i - 1);
        // Fires the callback a stopped fling would fire, so the screen takes the selection as
        // chosen.
        w.onSeletedCallBack();
        idle();
    }

    @Test
    public void menuChoicesOnTheWheelAreSaved() {
        openAA();
        click(R.id.options_arrow_view);
        clickRow(a.findViewById(R.id.settings_list_view), a.getString(R.string.aa_menu_choice_settings_title));
        ViewGroup keys = a.findViewById(R.id.menu_choice_list);
        assertTrue(texts(keys).contains(a.getString(R.string.aa_menu_choice_action_voicemail)));
        // Key rows are found by the MenuKey tag, not by their text.
        keys.findViewWithTag(AAMenuChoiceOverviewFragment.MenuKey.fromString("1")).performClick();
        idle();
        assertTrue(top() instanceof AAConfigureMenuChoice);
        turn(R.id.forward_to_wheel, a.getString(R.string.aa_menu_choice_action_repeat));
        click(R.id.action_button_save);
        keys = a.findViewById(R.id.menu_choice_list);
        keys.findViewWithTag(AAMenuChoiceOverviewFragment.MenuKey.fromString("2")).performClick();
        idle();
        click(R.id.action_button_delete);
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        idle();
        assertTrue(top() instanceof AAMenuChoiceOverviewFragment);
        a.onBackPressed();
        idle();
        // Leaving the overview with unsaved edits shows a dialog. It is dismissed, and the
        // overview's own save button is used instead.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        top().getView().findViewById(R.id.save_button).performClick();
        idle();
        String menus = StandIn.state(AA + "menus");
        // The stored menus must set key 1 to REPEAT and must contain no entry for key 2 at all.
        assertTrue(menus, menus.contains("{\"key\":\"1\",\"action\":\"REPEAT\"") && !menus.contains("\"key\":\"2\""));
    }

    @Test
    public void menusAsStoredWarnOfNothingAndAChangedMenuWithANewGreetingCanBeSaved() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Only players created while the menu overview is on top are recorded, so players from
        // other screens do not count.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            if (top() instanceof AAMenuChoiceOverviewFragment) players.add(shadow);
        });
        openAA();
        click(R.id.options_arrow_view);
        clickRow(a.findViewById(R.id.settings_list_view), a.getString(R.string.aa_menu_choice_settings_title));
        // The stand-in keeps the menus in the order 1, 2, 9, 0; unchanged, they warn of nothing.
        assertEquals(View.GONE, a.findViewById(R.id.unsaved_changes_warning).getVisibility());
        ((ViewGroup) a.findViewById(R.id.menu_choice_list)).findViewWithTag(AAMenuChoiceOverviewFragment.MenuKey.fromString("1")).performClick();
        idle();
        turn(R.id.forward_to_wheel, a.getString(R.string.aa_menu_choice_action_repeat));
        click(R.id.action_button_save);
        // Opens the list of recorded prompts. Choosing the row titled Sommarhälsning sets the
        // greeting and returns to the overview.
        click(R.id.list_recorded_prompts);
        ListView prompts = top().getView().findViewById(R.id.promptList);
        for (int i = 0; i < prompts.getAdapter().getCount(); i++) {
            View row = prompts.getAdapter().getView(i, null, prompts);
            if (texts(row).contains("Sommarhälsning")) {
                click(row.findViewById(R.id.title_text));
                break;
            }
        }
        assertTrue(top() instanceof AAMenuChoiceOverviewFragment);
        // The changed menu and the new greeting bring up the changed-menu warning and enable save.
        assertEquals(View.VISIBLE, a.findViewById(R.id.unsaved_changes_warning).getVisibility());
        assertEquals(a.getString(R.string.aa_menu_choice_changed_warning), ((TextView) a.findViewById(R.id.warning_text)).getText().toString());
        assertTrue(a.findViewById(R.id.save_button).isEnabled());
        // Each new player of the screen released the one before it.
        assertTrue(players.size() > 1);
        // Every player except the newest must have reached END, that is, been released. The newest
        // may still be in use.
        for (ShadowMediaPlayer p : players.subList(0, players.size() - 1)) assertEquals(ShadowMediaPlayer.State.END, p.getState());
    }

    @Test
    public void aTransferChoiceOpenedAgainKeepsItsNumber() {
        openAA();
        click(R.id.options_arrow_view);
        clickRow(a.findViewById(R.id.settings_list_view), a.getString(R.string.aa_menu_choice_settings_title));
        ((ViewGroup) a.findViewById(R.id.menu_choice_list)).findViewWithTag(AAMenuChoiceOverviewFragment.MenuKey.fromString("1")).performClick();
        idle();
        click(R.id.forward_to);
        // The transfer target stays shown; no new target is asked for.
        assertEquals(View.VISIBLE, a.findViewById(R.id.wrapper).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.choose_forward).getVisibility());
    }
}
