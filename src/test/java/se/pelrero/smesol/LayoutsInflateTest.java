/*
 * Lists the layout folder on disk and inflates each file through its generated R.layout id under a
 * real activity, so a broken layout fails under its own name.
 */
package se.pelrero.smesol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of src/main/res inflates in MainActivity (app theme), which the custom views expect as host. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).create().get();
        for (String file : new File("src/main/res/layout").list()) {
            // Drops the last four characters, the .xml suffix: main.xml gives main.
            String name = file.substring(0, file.length() - 4);
            try {
                // Inflates against a throwaway FrameLayout with attach set to false. Layout params
                // are resolved for a parent, but the view is never added to it.
                LayoutInflater.from(a).inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(a), false);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
