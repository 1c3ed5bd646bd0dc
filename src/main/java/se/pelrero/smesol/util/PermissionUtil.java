package se.pelrero.smesol.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public abstract class PermissionUtil {

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it starts the request
     * and returns false, and the answer arrives later in onRequestPermissionsResult with the given
     * request code.
     */
    public static boolean verifyPermissionPhoneState(Activity activity, int PERMISSIONS_REQUEST_READ_PHONE_STATE){
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            return false;
        }
        return true;
    }

}
