package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.fragments.*;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.ScheduleUtil;
import se.pelrero.smesol.util.UrlUtil;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the prompt is selected before it is renamed and deleted
public class PromptScheduleJobsTest {
    private static final String AA = "sm/domains/company.example/autoattendants/4681234500/";
    private final AppState app = (AppState) RuntimeEnvironment.getApplication();
    private MainActivity main;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    private void settle() {
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private void click(int id) {
        assertTrue(main.findViewById(id).performClick());
        settle();
    }

    /** The row of the list whose text contains the given text. */
    private View row(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (texts(row).contains(text)) {
                row.setTag(R.id.title_text, i);
                return row;
            }
        }
        return null;
    }

    private void clickRow(ListView list, String text) {
        View row = row(list, text);
        if (!row.performClick()) list.performItemClick(row, (Integer) row.getTag(R.id.title_text), 0);
        settle();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private void logIn(String msisdn) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = se.pelrero.smesol.BuildConfig.VERSION_NAME;
        main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        BroadcastHelper.requestPassword(app, msisdn);
        settle();
        BroadcastHelper.verifyPassword(app, msisdn, StandIn.pin(msisdn));
        settle();
    }

    /** Logs in as anna, opens the auto attendant's prompt types and the given type's prompt list. */
    private ListView openPrompts(String msisdn, SMESOLPromptTypeEnum type) {
        logIn(msisdn);
        click(R.id.aa_menu_item);
        click(R.id.choose_prompt_arrow_view);
        assertTrue(shown() instanceof ChoosePromptTypeFragment);
        main.findViewById(R.id.main_container).findViewWithTag(type).performClick();
        settle();
        assertTrue(shown() instanceof ListPromptsFragment);
        return main.findViewById(R.id.prompt_list);
    }

    @Test
    public void promptIsPlayedAndSelected() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SMESOLPrompt summer = new SMESOLPrompt();
        summer.setId("1450000000002");
        summer.setLocales(Arrays.asList("en"));
        ListView list = openPrompts("+46701234501", SMESOLPromptTypeEnum.GREETING);
        String url = UrlUtil.getPromptUrl(app, summer);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertNotNull(row(list, "Välkommen"));
        row(list, "Sommarhälsning").findViewById(R.id.left_icon_wrapper).performClick();
        settle();
        assertTrue(url.contains("/prompts/1450000000002/en?t="));
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
        row(list, "Sommarhälsning").findViewById(R.id.title_text).performClick();
        settle();
        assertTrue(StandIn.state(AA + "settings").contains("\"prompt\":\"1450000000002\""));
        row(list, "Välkommen").findViewById(R.id.title_text).performClick();
        settle();
        assertTrue(StandIn.state(AA + "settings").contains("\"prompt\":\"system_welcome\""));
    }

    @Test
    public void promptIsRenamedAndDeleted() {
        openPrompts("+46701234501", SMESOLPromptTypeEnum.GREETING);
        SMESOLPrompt summer = new SMESOLPrompt();
        summer.setId("1450000000002");
        summer.setLocales(Arrays.asList("en"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(UrlUtil.getPromptUrl(app, summer)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(R.id.toolbar_text);
        assertEquals("ListEditPromptsFragment", shown().getClass().getSimpleName());
        ListView edit = main.findViewById(R.id.list_prompts);
        row(edit, "Sommarhälsning").findViewById(R.id.cell_wrapper).performClick();
        settle();
        assertEquals("EditPromptFragment", shown().getClass().getSimpleName());
        ((TextView) main.findViewById(R.id.prompt_name_field)).setText("Vinterhälsning");
        click(R.id.toolbar_text);
        assertTrue(StandIn.state("sm/domains/company.example/prompts").contains("Vinterhälsning"));
        edit = main.findViewById(R.id.list_prompts);
        row(edit, "Vinterhälsning").findViewById(R.id.left_icon_wrapper).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(StandIn.state("sm/domains/company.example/prompts").contains("Vinterhälsning"));
        assertNull(row(edit, "Vinterhälsning"));
    }

    @Test
    public void nonAdminGetsTheNotAdminAlert() {
        logIn("+46701234502");
        click(R.id.aa_menu_item);
        click(R.id.choose_prompt_arrow_view);
        assertTrue(shown() instanceof AADetailsFragment);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scheduleModeHoursBreaksAndException() {
        logIn("+46701234501");
        click(R.id.aa_menu_item);
        click(R.id.schedule_arrow_view);
        assertTrue(shown() instanceof ScheduleFragment);
        click(R.id.schedulesAlwaysClosedWrapper);
        assertTrue(StandIn.state(AA + "settings").matches(".*\"aaIsOpen\":\"?false.*"));
        click(R.id.schedulesScheduleWrapper);
        assertTrue(StandIn.state(AA + "settings").matches(".*\"scheduleIsActive\":\"?true.*"));
        ListView week = main.findViewById(R.id.schedules_listview);
        clickRow(week, AppUtil.getStringFromSMESOLWeekday(SMESOLWeekday.MONDAY, main));
        assertTrue(shown() instanceof ScheduleOpeningHoursFragment);
        click(R.id.addBreaks);
        assertEquals("ScheduleAddBreakFragment", shown().getClass().getSimpleName());
        click(R.id.save_button);
        assertTrue(shown() instanceof ScheduleOpeningHoursFragment);
        ((TimePicker) main.findViewById(R.id.openToTimePicker)).setHour(7);
        assertFalse(main.findViewById(R.id.saveButton).isEnabled());
        ((TimePicker) main.findViewById(R.id.openToTimePicker)).setHour(16);
        click(R.id.saveButton);
        String schedule = StandIn.state(AA + "schedules");
        assertTrue(schedule, schedule.contains("\"start\":28800000,\"end\":57600000,\"recurrence\":[\"MONDAY\"]"));
        assertTrue(schedule, schedule.contains("\"start\":39600000,\"end\":43200000,\"recurrence\":[\"MONDAY\"]"));
        week = main.findViewById(R.id.schedules_listview);
        assertNotNull(row(week, "8:00 - 16:00"));
        click(R.id.schedule_custom_button);
        assertTrue(shown() instanceof ScheduleExceptionsFragment);
        ((TextView) main.findViewById(R.id.scheduleName)).setText("Midsommar");
        click(R.id.closedForDay);
        click(R.id.saveButton);
        assertTrue(StandIn.state(AA + "schedules").contains("Midsommar-CLOSED"));
        assertNotNull(row(main.findViewById(R.id.schedules_listview), "Midsommar"));
    }

    @Test
    public void promptLocaleHoursFormatAndOpenDecision() {
        SMESOLPrompt p = new SMESOLPrompt();
        p.setId("7");
        for (String[] c : new String[][]{{"en,sv", "sv"}, {"en,default", "default"}, {"en,fi", "en"}}) {
            p.setLocales(Arrays.asList(c[0].split(",")));
            assertTrue(UrlUtil.getPromptUrl(app, p).contains("/prompts/7/" + c[1] + "?t="));
        }
        assertEquals("8:00 - 17:00", ScheduleUtil.makeTimesSpannable(app, "8:00", "17:00").toString());
        assertEquals(app.getString(R.string.schedule_exception_open_all_day_range), ScheduleUtil.makeTimesSpannable(app, "0:00", "23:59").toString());
        SMESOLOpeningHours hours = new SMESOLOpeningHours();
        hours.setBreakStart(new ArrayList<>(Arrays.asList("15:00", "12:00")));
        hours.setBreakEnd(new ArrayList<>(Arrays.asList("15:15", "13:00")));
        assertEquals(Arrays.asList("12:00 - 13:00", "15:00 - 15:15"), hours.getCombinedBreakList());
        hours.setCombinedBreakList(Arrays.asList("10:00 - 10:30"));
        assertEquals(Arrays.asList("10:00 - 10:30"), hours.getCombinedBreakList());
        int now = java.time.LocalTime.now(java.time.ZoneId.of("Asia/Tokyo")).toSecondOfDay() / 60;
        java.util.function.IntFunction<String> at = m -> m / 60 + ":" + String.format("%02d", m % 60);
        assertTrue(ScheduleUtil.isOpeningHoursActive(at.apply(now - 3), at.apply(now + 3), "Asia/Tokyo"));
        assertFalse(ScheduleUtil.isOpeningHoursActive(at.apply(now + 3), at.apply(now + 6), "Asia/Tokyo"));
        assertTrue(ScheduleUtil.isOpeningHoursRangeValid("8:00", "17:00"));
        assertFalse(ScheduleUtil.isOpeningHoursRangeValid("17:00", "8:00"));
    }
}
