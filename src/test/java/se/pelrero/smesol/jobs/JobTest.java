/*
 * Gives every job test StandIn, started once per test class, and resets it before each test along
 * with the default Realm. Each test gets a MainActivity built from the launcher intent and logged
 * in by broadcasts, using the PIN StandIn issued. Because StandIn answers on its own threads,
 * every step that waits on it is followed by idle, which alternates real sleeps with runs of the
 * paused main looper. logIn keeps the activity's controller so leave can take it down after the
 * test. event and texts turn input and screen content into strings that tests compare.
 */
package se.pelrero.smesol.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import io.realm.Realm;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.services.BroadcastHelper;
import standin.StandIn;

/** What every job test shares: the stand-in back end from its seed data, the app started and logged in as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * D is the domain part of the StandIn state keys that subclasses build, such as "sm/domains/"
     * + D.
     */
    static final String ANNA = "+46701234501", BERTIL = "+46701234502", D = "company.example";
    /**
     * The helpers use this one application object for broadcasts, the package manager and the
     * launch intent.
     */
    final AppState app = (AppState) RuntimeEnvironment.getApplication();
    MainActivity a;
    /**
     * Null until the first logIn, so leave has nothing to end in tests that never log in.
     */
    private ActivityController<MainActivity> started;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Runs before StandIn starts, so retrofit2.Platform is initialised under the Dalvik name
        // before anything else loads it; a class's static setup runs only once per class loader.
        mainThreadCallbacks();
        StandIn.start();
    }

    /** The stand-in at its seed data, and the app's Realm empty as after a fresh install. */
    @Before
    public void resetStandIn() {
        StandIn.reset();
        Realm.getDefaultInstance().deleteAll();
    }

    /**
     * Retrofit hands its callbacks to the main thread, as on a phone, only on a "Dalvik" VM; the JVM hosting the app
     * gets the same. Every test class that reaches Retrofit calls this first, as the sandbox's classes are shared.
     */
    public static void mainThreadCallbacks() {
        // Kept so that the finally block can restore the JVM's real name for any later code that
        // reads it.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true runs Platform's static initialiser now, while the property reads
            // "Dalvik", and that choice of platform then holds for the rest of the run.
            Class.forName("retrofit2.Platform", true, JobTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Ends the activity logIn started, so its screens (on the static EventBus) take no events meant for the next test. */
    @After
    public void leave() {
        // The chain takes the activity down in lifecycle order; the checks skip a test that never
        // logged in and an activity that is already destroyed.
        if (started != null && !started.get().isDestroyed()) started.pause().stop().destroy();
    }

    /** Runs the main looper while the stand-in answers on its own threads. */
    void idle() {
        // Twenty rounds give StandIn about 400 ms of real time to answer and run 2 s of
        // main-looper time, so callbacks that are posted or delayed within that span are
        // delivered.
        for (int i = 0; i < 20; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Ends the app if a test started it before, starts it from the launcher and logs in with the PIN the stand-in sent to this number. */
    void logIn(String msisdn) {
        leave();
        // setup() takes the activity through create, start, resume and visible, as a launch from
        // the home screen would.
        started = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        a = started.get();
        idle();
        // Each idle lets StandIn's reply arrive; the PIN exists only after requestPassword has
        // been answered, so these steps must run in this order.
        BroadcastHelper.requestPassword(app, msisdn);
        idle();
        BroadcastHelper.verifyPassword(app, msisdn, StandIn.pin(msisdn));
        idle();
    }

    Fragment top() {
        // Null when the container holds no fragment.
        return a.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    void click(View v) {
        v.performClick();
        idle();
    }

    /** A calendar event at these local times as the stand-in sends it: UTC without a zone. */
    static String event(int id, String subject, LocalDateTime start, LocalDateTime end, boolean allDay) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        // Local times are shifted from the system zone to UTC and then written without an offset.
        // For example, in a UTC+1 zone, 10:00 local is written as "…T09:00:00".
        return "{\"id\":" + id + ",\"subject\":\"" + subject + "\",\"isAllDay\":" + allDay + ",\"responseStatus\":\"accepted\",\"startDateTime\":\""
                + f.format(start.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)) + "\",\"endDateTime\":\"" + f.format(end.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)) + "\"}";
    }

    /** All texts shown in this view and its children, each followed by "|". */
    static String texts(View v) {
        // Button and EditText are TextViews too, so their text counts. A view that is neither a
        // TextView nor a ViewGroup adds nothing, so a group holding TextViews "A" and "B" gives
        // "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
