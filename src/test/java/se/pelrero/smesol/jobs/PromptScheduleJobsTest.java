package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.fragments.*;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.ScheduleUtil;
import se.pelrero.smesol.util.UrlUtil;
import standin.StandIn;

public class PromptScheduleJobsTest extends JobTest {
    private static final String AA = "sm/domains/company.example/autoattendants/4681234500/";

    private void click(int id) {
        // Fails at once if the view has no click listener, so a wrong id does not go unnoticed
        // through the idle pass that follows.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    /** The row of the list whose text contains the given text. */
    private View row(ListView list, String text) {
        // Each row is built fresh from the adapter with no recycled view, so the listeners the
        // adapter sets on its parts still fire on a row that is not attached to the list.
        ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            if (texts(row).contains(text)) {
                // Keeps the row's position on the row itself, under the title_text id as key, so
                // clickRow can still do an item click without searching again.
                row.setTag(R.id.title_text, i);
                return row;
            }
        }
        // Null when no row matches; callers such as the delete check rely on this to prove that a
        // row is gone.
        return null;
    }

    private void clickRow(ListView list, String text) {
        View row = row(list, text);
        // A row whose own click does nothing (performClick returns false) goes through the list's
        // item click at the stored position instead. A missing row throws a NullPointerException
        // here.
        if (!row.performClick()) list.performItemClick(row, (Integer) row.getTag(R.id.title_text), 0);
        idle();
    }

    /** Idles until this screen shows and its work has run, as the app's own threads (recorder, poller) may take a while. */
    private void idleUntil(Class<?> screen) {
        // At most ten idle passes; the extra pass after the loop lets work posted by the new
        // screen itself run before the assertion.
        for (int i = 0; i < 10 && !screen.isInstance(top()); i++) idle();
        idle();
        assertEquals(screen, top().getClass());
    }

    /** Logs in as anna, opens the auto attendant's prompt types and the given type's prompt list. */
    private ListView openPrompts(String msisdn, SMESOLPromptTypeEnum type) {
        logIn(msisdn);
        click(R.id.aa_menu_item);
        click(R.id.choose_prompt_arrow_view);
        assertTrue(top() instanceof ChoosePromptTypeFragment);
        // Prompt type entries are found by their tag, which is the enum value itself.
        a.findViewById(R.id.main_container).findViewWithTag(type).performClick();
        idle();
        assertTrue(top() instanceof ListPromptsFragment);
        return a.findViewById(R.id.prompt_list);
    }

    @Test
    public void promptIsPlayedAndSelected() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SMESOLPrompt summer = new SMESOLPrompt();
        summer.setId("1450000000002");
        summer.setLocales(Arrays.asList("en"));
        ListView list = openPrompts(ANNA, SMESOLPromptTypeEnum.GREETING);
        // The URL is built by the same util the app uses, so it must be registered with the shadow
        // player before the row is tapped. The shadow player has no media info for an unregistered
        // source.
        String url = UrlUtil.getPromptUrl(app, summer);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertNotNull(row(list, "Välkommen"));
        // Tapping the left icon plays the prompt; tapping the title (further down) selects it for
        // the attendant.
        row(list, "Sommarhälsning").findViewById(R.id.left_icon_wrapper).performClick();
        idle();
        assertTrue(url.contains("/prompts/1450000000002/en?t="));
        // The player created last is the one the tap made, so its data source shows which URL was
        // played.
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
        row(list, "Sommarhälsning").findViewById(R.id.title_text).performClick();
        idle();
        assertTrue(StandIn.state(AA + "settings").contains("\"prompt\":\"1450000000002\""));
        row(list, "Välkommen").findViewById(R.id.title_text).performClick();
        idle();
        // Going back to the system greeting stores its fixed id instead of a number.
        assertTrue(StandIn.state(AA + "settings").contains("\"prompt\":\"system_welcome\""));
    }

    @Test
    public void promptIsRecordedUploadedAndSelected() throws Exception {
        // Recording needs RECORD_AUDIO granted before the record screen starts the recorder.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        // The microphone gives the samples 1000 and -1024 in turn, 8000 a second; the player knows the recording.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // At size / 16 milliseconds, each read lasts as long as the stated rate takes to
                // fill it: 8000 two-byte samples are 16000 bytes a second. A 3200-byte read, for
                // example, sleeps 200 ms.
                try { Thread.sleep(size / 16); } catch (InterruptedException e) { return 0; }
                for (int i = 0; i < size; i += 4) System.arraycopy(new byte[]{(byte) 0xE8, 0x03, 0x00, (byte) 0xFC}, 0, data, offset + i, 4);
                return size;
            }
        });
        // Any source gets media info, as the recording's playback source is a local file whose
        // name the test does not build.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView list = openPrompts(ANNA, SMESOLPromptTypeEnum.GREETING);
        click(list.findViewById(R.id.button_list_new));
        assertTrue(top() instanceof PromptRecordFragment);
        // The first click starts the recording and the second stops it. The move to the playback
        // screen comes from the recorder's thread, hence idleUntil.
        click(R.id.audio_record_button_view);
        click(R.id.audio_record_button_view);
        idleUntil(PromptPlaybackFragment.class);
        byte[] wav = java.nio.file.Files.readAllBytes(new java.io.File(app.getFilesDir(), "tmpRecording.wav").toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(6, wav[20]); // A-law
        ViewGroup buttons = a.findViewById(R.id.audio_playback_buttons_container);
        // The second playback button starts the upload.
        click(buttons.getChildAt(1));
        // The upload's job is polled by PollingService, which the system runs once started.
        Intent poll = shadowOf(app).getNextStartedService();
        assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());
        // Flags 0 and start id 1; the service is run by hand because Robolectric only records that
        // it was started.
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
        idleUntil(ChoosePromptTypeFragment.class);
        // Finds the uploaded prompt's id by its name prefix; the last match wins. If none matches,
        // id stays null and the settings check below fails.
        String id = null;
        for (JsonElement p : JsonParser.parseString(StandIn.state("sm/domains/company.example/prompts")).getAsJsonArray())
            if (p.getAsJsonObject().get("name").getAsString().startsWith("Recording")) id = p.getAsJsonObject().get("id").getAsString();
        assertTrue(StandIn.state(AA + "settings").contains("\"prompt\":\"" + id + "\""));
        // The flow ends on the type screen, so the greeting list is opened again to see the new
        // row.
        a.findViewById(R.id.main_container).findViewWithTag(SMESOLPromptTypeEnum.GREETING).performClick();
        idle();
        assertNotNull(row(a.findViewById(R.id.prompt_list), "Recording"));
    }

    @Test
    public void promptIsRenamedAndDeleted() {
        // Media info is registered after login, as in the play test, because the URL is built with
        // the app's state.
        openPrompts(ANNA, SMESOLPromptTypeEnum.GREETING);
        SMESOLPrompt summer = new SMESOLPrompt();
        summer.setId("1450000000002");
        summer.setLocales(Arrays.asList("en"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(UrlUtil.getPromptUrl(app, summer)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(R.id.toolbar_text);
        assertEquals("ListEditPromptsFragment", top().getClass().getSimpleName());
        ListView edit = a.findViewById(R.id.list_prompts);
        // A prompt that no other place uses has its used-elsewhere marker hidden.
        assertEquals(View.GONE, row(edit, "Sommarhälsning").findViewById(R.id.prompt_used_elsewhere).getVisibility());
        row(edit, "Sommarhälsning").findViewById(R.id.cell_wrapper).performClick();
        idle();
        assertEquals("EditPromptFragment", top().getClass().getSimpleName());
        ((TextView) a.findViewById(R.id.prompt_name_field)).setText("Vinterhälsning");
        // The toolbar text is the save action on the edit screen, as it was the edit action on the
        // list.
        click(R.id.toolbar_text);
        assertTrue(StandIn.state("sm/domains/company.example/prompts").contains("Vinterhälsning"));
        edit = a.findViewById(R.id.list_prompts);
        // On the edit list the left icon deletes, and only after the confirmation dialog's
        // positive button.
        row(edit, "Vinterhälsning").findViewById(R.id.left_icon_wrapper).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(StandIn.state("sm/domains/company.example/prompts").contains("Vinterhälsning"));
        // The same ListView is searched again; its adapter no longer has the row after the delete.
        assertNull(row(edit, "Vinterhälsning"));
    }

    @Test
    public void nonAdminGetsTheNotAdminAlert() {
        logIn(BERTIL);
        click(R.id.aa_menu_item);
        click(R.id.choose_prompt_arrow_view);
        // A non-admin stays on the attendant details screen and is shown an alert instead of the
        // prompt types.
        assertTrue(top() instanceof AADetailsFragment);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    private void setTime(int picker, int hour, int minute) {
        ((TimePicker) a.findViewById(picker)).setHour(hour);
        ((TimePicker) a.findViewById(picker)).setMinute(minute);
    }

    private String getTime(int picker) {
        TimePicker p = a.findViewById(picker);
        return String.format("%02d:%02d", p.getHour(), p.getMinute());
    }

    /** Adds the break screen's own default break to the day shown. */
    private void addBreak() {
        // The break is saved with whatever times the break screen starts with; the schedule test
        // expects 11:00 to 12:00 from it.
        click(R.id.addBreaks);
        assertEquals("ScheduleAddBreakFragment", top().getClass().getSimpleName());
        click(R.id.save_button);
        assertTrue(top() instanceof ScheduleOpeningHoursFragment);
    }

    @Test
    public void scheduleModeHoursBreaksAndException() {
        logIn(ANNA);
        click(R.id.aa_menu_item);
        click(R.id.schedule_arrow_view);
        assertTrue(top() instanceof ScheduleFragment);
        click(R.id.schedulesAlwaysClosedWrapper);
        // The optional quote accepts the flag stored either as a JSON boolean or as a string.
        assertTrue(StandIn.state(AA + "settings").matches(".*\"aaIsOpen\":\"?false.*"));
        click(R.id.schedulesScheduleWrapper);
        assertTrue(StandIn.state(AA + "settings").matches(".*\"scheduleIsActive\":\"?true.*"));
        ListView week = a.findViewById(R.id.schedules_listview);
        // The weekday label comes from the app's own formatter, so the row is found in whatever
        // language is active.
        clickRow(week, AppUtil.getStringFromSMESOLWeekday(SMESOLWeekday.MONDAY, a));
        assertTrue(top() instanceof ScheduleOpeningHoursFragment);
        ((TimePicker) a.findViewById(R.id.openToTimePicker)).setHour(7);
        // An end at 7 o'clock with the start left unchanged must disable save, before valid times
        // are set.
        assertFalse(a.findViewById(R.id.saveButton).isEnabled());
        // The hours picked before a break is added are what the break screen checks and the day screen shows after it.
        setTime(R.id.openFromTimePicker, 7, 30);
        setTime(R.id.openToTimePicker, 15, 45);
        addBreak();
        assertEquals("15:45", getTime(R.id.openToTimePicker));
        click(R.id.saveButton);
        String schedule = StandIn.state(AA + "schedules");
        // Times are stored as milliseconds after midnight: 7:30 is 7.5 × 3600000 = 27000000 and
        // 15:45 is 15.75 × 3600000 = 56700000.
        assertTrue(schedule, schedule.contains("\"start\":27000000,\"end\":56700000,\"recurrence\":[\"MONDAY\"]"));
        // The default break is stored as its own Monday entry, from 39600000 (11:00) to 43200000
        // (12:00).
        assertTrue(schedule, schedule.contains("\"start\":39600000,\"end\":43200000,\"recurrence\":[\"MONDAY\"]"));
        week = a.findViewById(R.id.schedules_listview);
        // The week list shows hours without a leading zero on the hour.
        assertNotNull(row(week, "7:30 - 15:45"));
        // A closed day opened between two times, then given a break.
        clickRow(week, AppUtil.getStringFromSMESOLWeekday(SMESOLWeekday.SATURDAY, a));
        click(R.id.openBetween);
        setTime(R.id.openFromTimePicker, 8, 15);
        setTime(R.id.openToTimePicker, 16, 30);
        addBreak();
        click(R.id.saveButton);
        schedule = StandIn.state(AA + "schedules");
        // 8:15 is 8.25 × 3600000 = 29700000 and 16:30 is 16.5 × 3600000 = 59400000.
        assertTrue(schedule, schedule.contains("\"start\":29700000,\"end\":59400000,\"recurrence\":[\"SATURDAY\"]"));
        assertTrue(schedule, schedule.contains("\"start\":39600000,\"end\":43200000,\"recurrence\":[\"SATURDAY\"]"));
        click(R.id.schedule_custom_button);
        assertTrue(top() instanceof ScheduleExceptionsFragment);
        ((TextView) a.findViewById(R.id.scheduleName)).setText("Midsommar");
        click(R.id.closedForDay);
        click(R.id.saveButton);
        // An exception day closed all day is stored under its name with a -CLOSED suffix.
        assertTrue(StandIn.state(AA + "schedules").contains("Midsommar-CLOSED"));
        assertNotNull(row(a.findViewById(R.id.schedules_listview), "Midsommar"));
        // Open between 8 and 17 with a lunch: closed over the days, open daily between the hours.
        click(R.id.schedule_custom_button);
        ((TextView) a.findViewById(R.id.scheduleName)).setText("Jul");
        click(R.id.openBetween);
        click(a.findViewById(R.id.lunchSwitchItem).findViewById(R.id.smesolSwitch));
        click(R.id.saveButton);
        schedule = StandIn.state(AA + "schedules");
        // The exception is stored as a reset to closed for its days plus a daily open entry from
        // 28800000 (8:00) to 61200000 (17:00), which are the screen's default times.
        assertTrue(schedule, schedule.contains("\"Jul-CLOSED_RESET\"") && schedule.contains("\"Jul-OPEN\",\"action\":{\"type\":\"OPEN\"},\"limits\":{\"recurrenceType\":\"DAILY\",\"start\":28800000,\"end\":61200000"));
        // Turning the lunch switch on adds a daily closed entry from 43200000 (12:00) to 46800000
        // (13:00).
        assertTrue(schedule, schedule.contains("\"Jul-LUNCH_BREAK\",\"action\":{\"type\":\"CLOSED\"},\"limits\":{\"recurrenceType\":\"DAILY\",\"start\":43200000,\"end\":46800000"));
        assertNotNull(row(a.findViewById(R.id.schedules_listview), "Jul"));
    }

    @Test
    public void promptLocaleHoursFormatAndOpenDecision() {
        SMESOLPrompt p = new SMESOLPrompt();
        p.setId("7");
        // Each pair holds the prompt's locales and the locale the URL must use. sv is picked when
        // listed, default beats en, and en is used when the only other locale is fi.
        for (String[] c : new String[][]{{"en,sv", "sv"}, {"en,default", "default"}, {"en,fi", "en"}}) {
            p.setLocales(Arrays.asList(c[0].split(",")));
            assertTrue(UrlUtil.getPromptUrl(app, p).contains("/prompts/7/" + c[1] + "?t="));
        }
        p.setLocales(new ArrayList<>());
        // A prompt with no locales cannot give a URL and throws.
        assertThrows(IllegalStateException.class, () -> UrlUtil.getPromptUrl(app, p));
        assertEquals("8:00 - 17:00", ScheduleUtil.makeTimesSpannable(app, "8:00", "17:00").toString());
        // The full day from 0:00 to 23:59 is shown as the all-day text, not as a range.
        assertEquals(app.getString(R.string.schedule_exception_open_all_day_range), ScheduleUtil.makeTimesSpannable(app, "0:00", "23:59").toString());
        SMESOLOpeningHours hours = new SMESOLOpeningHours();
        hours.setBreakStart(new ArrayList<>(Arrays.asList("15:00", "12:00")));
        hours.setBreakEnd(new ArrayList<>(Arrays.asList("15:15", "13:00")));
        // Break starts and ends are paired by index and the combined list is sorted by start:
        // 15:00 with 15:15, and 12:00 with 13:00, come out in the order 12:00 then 15:00.
        assertEquals(Arrays.asList("12:00 - 13:00", "15:00 - 15:15"), hours.getCombinedBreakList());
        hours.setCombinedBreakList(Arrays.asList("10:00 - 10:30"));
        assertEquals(Arrays.asList("10:00 - 10:30"), hours.getCombinedBreakList());
        // Open or closed now, in a zone whose time is away from midnight; the closing minute is closed.
        String zone = java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour() % 23 == 0 ? "Asia/Tokyo" : "UTC";
        int now = java.time.LocalTime.now(java.time.ZoneId.of(zone)).toSecondOfDay() / 60;
        // Formats minutes of the day as H:MM, for example 485 as 8:05, to match the app's time
        // strings.
        java.util.function.IntFunction<String> at = m -> m / 60 + ":" + String.format("%02d", m % 60);
        assertTrue(ScheduleUtil.isOpeningHoursActive(at.apply(now - 3), at.apply(now + 3), zone));
        assertFalse(ScheduleUtil.isOpeningHoursActive(at.apply(now + 3), at.apply(now + 6), zone));
        assertFalse(ScheduleUtil.isOpeningHoursActive(at.apply(now - 3), at.apply(now), zone));
        // The range check needs the start before the end; a reversed range is invalid.
        assertTrue(ScheduleUtil.isOpeningHoursRangeValid("8:00", "17:00"));
        assertFalse(ScheduleUtil.isOpeningHoursRangeValid("17:00", "8:00"));
    }
}
