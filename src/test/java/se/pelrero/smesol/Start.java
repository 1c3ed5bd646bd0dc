/*
 * Drives a full app launch in Robolectric against StandIn and saves a picture of the first screen.
 * Real time and the simulated clock are advanced together in 100 ms steps, so background threads
 * and posted main-looper tasks progress side by side. Afterwards the decor view is drawn into a
 * bitmap at the configured screen qualifiers.
 */
package se.pelrero.smesol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.StandIn;

/**
 * The app's start in its host: the stand-in back end, then MainActivity from its launcher intent with AppState as the
 * Application; the looper runs until the first screen settles and the window is written to target/start.png.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Routes Android log output to standard out, so the app's log lines appear in the test
        // run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIn.start();
        AppState app = (AppState) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // start.seconds sets the run length; the default of 8 gives 80 steps of 100 ms each.
        for (int i = 0; i < Integer.getInteger("start.seconds", 8) * 10; i++) {
            Thread.sleep(100);
            // Sets the wall clock to uptime plus one step before idling, keeping code that reads
            // currentTimeMillis in step with the looper.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; the NATIVE graphics mode set on the class is what
        // lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
