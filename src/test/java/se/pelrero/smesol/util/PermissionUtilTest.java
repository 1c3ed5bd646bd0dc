/*
 * Checks that PermissionUtil asks for READ_PHONE_STATE until it is granted, using a bare Activity.
 */
package se.pelrero.smesol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionUtilTest {

    @Test
    public void phoneStateIsRequestedUntilGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Not yet granted: returns false and requests the permission with the caller's code 7,
        // which the shadow records.
        assertFalse(PermissionUtil.verifyPermissionPhoneState(activity, 7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionUtil.verifyPermissionPhoneState(activity, 7));
        // An empty grant-results array counts as not granted.
        assertFalse(PermissionUtil.verifyPermissions(new int[0]));
    }
}
