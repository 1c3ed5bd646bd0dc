package se.pelrero.smesol.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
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
import se.pelrero.smesol.fragments.*;
import se.pelrero.smesol.services.BroadcastHelper;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoAttendantJobsTest {
    private static final String ANNA = "+46701234501", AA = "sm/domains/company.example/autoattendants/4681234500/";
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

    /** Clicks the first clickable row of the list whose text contains the given text. */
    private void clickRow(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (texts(row).contains(text) && (row.performClick() || list.performItemClick(row, i, a.getItemId(i)))) {
                settle();
                return;
            }
        }
        fail("no row " + text);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Logs in as anna and opens the auto attendant row of the dashboard. */
    private void openAA() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = se.pelrero.smesol.BuildConfig.VERSION_NAME;
        main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        settle();
        BroadcastHelper.requestPassword(app, ANNA);
        settle();
        BroadcastHelper.verifyPassword(app, ANNA, StandIn.pin(ANNA));
        settle();
        click(R.id.aa_menu_item);
    }

    @Test
    public void listAndDetailsLeadOn() {
        openAA();
        assertTrue(shown() instanceof AADetailsFragment);
        assertTrue(texts(main.findViewById(R.id.prompt_header)).contains("Växel"));
        click(R.id.schedule_arrow_view);
        assertTrue(shown() instanceof ScheduleFragment);
        main.onBackPressed();
        settle();
        click(R.id.choose_prompt_arrow_view);
        assertTrue(shown() instanceof ChoosePromptTypeFragment);
        main.onBackPressed();
        settle();
        click(R.id.call_log_arrow_view);
        assertTrue(shown() instanceof AAVoicemailFragment);
        main.onBackPressed();
        settle();
        click(R.id.options_arrow_view);
        assertTrue(shown() instanceof AASettingsFragment);
    }

    @Test
    public void settingsPagesAndRename() {
        openAA();
        click(R.id.options_arrow_view);
        clickRow(main.findViewById(R.id.settings_list_view), main.getString(R.string.setting_title_aa_queue_is_closed));
        assertTrue(shown() instanceof ChangeOverflowAtClosedAAFragment);
        main.onBackPressed();
        settle();
        clickRow(main.findViewById(R.id.settings_list_view), main.getString(R.string.setting_title_add_notification_receivers));
        assertTrue(shown() instanceof ChooseNotificationReceiverFragment);
        main.onBackPressed();
        settle();
        clickRow(main.findViewById(R.id.settings_list_view), "Växel");
        ((TextView) main.findViewById(R.id.group_name_field)).setText("Växeln");
        click(R.id.toolbar_text);
        assertTrue(StandIn.state("sm/domains/company.example/autoattendants").contains("Växeln"));
        assertTrue(shown() instanceof AASettingsFragment);
        clickRow(main.findViewById(R.id.settings_list_view), main.getString(R.string.aa_menu_choice_settings_title));
        assertTrue(shown() instanceof AAMenuChoiceOverviewFragment);
    }

    /** Turns the wheel to the row with the given text, as a fling that stops there does. */
    private void turn(int wheel, String text) {
        se.pelrero.smesol.customresources.WheelView w = main.findViewById(wheel);
        ViewGroup rows = (ViewGroup) w.getChildAt(0);
        int i = 0;
        while (!((TextView) rows.getChildAt(i)).getText().toString().equals(text)) i++;
        w.setSeletion(i - 1);
        w.onSeletedCallBack();
        settle();
    }

    @Test
    public void menuChoicesOnTheWheelAreSaved() {
        openAA();
        click(R.id.options_arrow_view);
        clickRow(main.findViewById(R.id.settings_list_view), main.getString(R.string.aa_menu_choice_settings_title));
        ViewGroup keys = main.findViewById(R.id.menu_choice_list);
        assertTrue(texts(keys).contains(main.getString(R.string.aa_menu_choice_action_voicemail)));
        keys.findViewWithTag(AAMenuChoiceOverviewFragment.MenuKey.fromString("1")).performClick();
        settle();
        assertTrue(shown() instanceof AAConfigureMenuChoice);
        turn(R.id.forward_to_wheel, main.getString(R.string.aa_menu_choice_action_repeat));
        click(R.id.action_button_save);
        keys = main.findViewById(R.id.menu_choice_list);
        keys.findViewWithTag(AAMenuChoiceOverviewFragment.MenuKey.fromString("2")).performClick();
        settle();
        click(R.id.action_button_delete);
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        settle();
        assertTrue(shown() instanceof AAMenuChoiceOverviewFragment);
        main.onBackPressed();
        settle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        shown().getView().findViewById(R.id.save_button).performClick();
        settle();
        String menus = StandIn.state(AA + "menus");
        assertTrue(menus, menus.contains("{\"key\":\"1\",\"action\":\"REPEAT\"") && !menus.contains("\"key\":\"2\""));
    }
}
