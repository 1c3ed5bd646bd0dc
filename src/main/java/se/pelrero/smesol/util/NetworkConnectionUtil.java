/*
 * Reports on the device's active network through the Android ConnectivityManager and keeps the
 * base addresses of three back-end services in preferences. The two network checks read the active
 * NetworkInfo once per call, log a debug message to Sentry and cache nothing. setEndpoints writes
 * per-environment addresses through PrefUtils, and the three getters read those same preferences
 * back. When a preference is null, each getter falls back to a fixed address; for Telepo and SM
 * this is the value the PROD case writes. A getter therefore reflects the last setEndpoints call
 * that wrote its particular key.
 */
package se.pelrero.smesol.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public class NetworkConnectionUtil {

    private static final String TAG = "NetworkConnectionUtil";

    /**
     * Returns true only when an active network exists, is connected or connecting, is of mobile
     * type, and has subtype GPRS or EDGE. Any other subtype, a non-mobile network or no active
     * network yields false.
     */
    public static boolean is2gNetwork(Context context) {
        boolean is2g = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The message is built before the null check, so a missing network appears as the text
        // null in the log.
        Sentry.captureMessage("NetworkConnectionUtil:checking if connection is 2G: " + info, SentryLevel.DEBUG);
        // isConnectedOrConnecting lets a network that is still coming up count here, whereas
        // isNetworkAvailable requires a completed connection.
        if ((info != null) && (info.isConnectedOrConnecting())) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int network = info.getSubtype();
                if ((network == TelephonyManager.NETWORK_TYPE_GPRS)
                        || (network == TelephonyManager.NETWORK_TYPE_EDGE))
                    is2g = true;
            }
        }
        return is2g;
    }

    /**
     * Counts a network as available only when an active network exists, is fully connected, and
     * its subtype name is not the literal UNKNOWN. For example, a connected network whose subtype
     * name reads UNKNOWN returns false. One debug message is sent to Sentry on either branch.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean action = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // equals is called on the constant, so a null subtype name does not throw and is treated
        // as not UNKNOWN.
        if (info != null && info.isConnected() && !"UNKNOWN".equals(info.getSubtypeName())) {
            action = true;
            Sentry.captureMessage("NetworkConnectionUtilActive connection", SentryLevel.DEBUG);
        } else {
            Sentry.captureMessage("NetworkConnectionUtilNo active connection", SentryLevel.DEBUG);
        }

        return action;
    }

    /**
     * Returns the stored Telepo endpoint, or the same address the PROD case writes when nothing is
     * stored. The preference is read twice, so the value tested for null and the value returned
     * come from separate reads.
     */
    public static String getTelepoEndpoint(Context context) {
        return PrefUtils.getDefaultTelepoEndpoint(context) != null
                ? PrefUtils.getDefaultTelepoEndpoint(context)
                : "https://apps.prod.example";
    }

    /**
     * Returns the stored SM endpoint, falling back to the address the PROD case writes; as above,
     * the preference is read once for the test and once for the result.
     */
    public static String getSMEndpoint(Context context) {
        return PrefUtils.getDefaultSMEndpoint(context) != null
                ? PrefUtils.getDefaultSMEndpoint(context)
                : "https://api.prod.example/management-api";
    }

    /**
     * Unlike the other two getters, this one falls back to a localhost address rather than the
     * PROD value. Callers get that fallback after setEndpoints for an environment that never
     * writes the catalogue key, such as DEV2 or DEV10 to DEV18, unless an earlier call had already
     * stored one.
     */
    public static String getCatalogueEndpoint(Context context) {
        return PrefUtils.getDefaultCatalogueWebbEndpoint(context) != null
                ? PrefUtils.getDefaultCatalogueWebbEndpoint(context)
                : "https://localhost";
    }


    /**
     * Writes the endpoints for the named environment into preferences. It only overwrites keys and
     * never clears them, so switching to an environment that sets fewer keys leaves the earlier
     * values of the rest in place. For example, PROD followed by DEV10 keeps the PROD catalogue
     * address stored. Keys are matched case-sensitively, and a null key throws
     * NullPointerException from the string switch.
     */
    public static void setEndpoints(Context context, String environmentKey) {
        switch (environmentKey) {
            case "DEV2":
                PrefUtils.setDefaultTelepoEndPoint(context, "https://tp.dev.example");
                PrefUtils.setDefaultSMEndPoint(context, "http://b2c.test.example/mo/dev2/management-api");
                break;
            case "DEVSM1":
                PrefUtils.setDefaultTelepoEndPoint(context, "https://tp.dev.example");
                PrefUtils.setDefaultSMEndPoint(context, "http://b2c.test.example/mo/dev/management-api");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "http://b2c.test.example/mo/dev/catalogue-service-api");
                break;
            case "DEV10":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm10.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev10.dev.example");
                break;
            case "DEV11":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm11.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev11.dev.example");
                break;
            case "DEV12":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm12.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev12.dev.example");
                break;
            case "DEV13":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm13.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev13.dev.example");
                break;
            case "DEV14":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm14.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev14.dev.example");
                break;
            case "DEV15":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm15.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev15.dev.example");
                break;
            case "DEV16":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm16.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev16.dev.example");
                break;
            case "DEV17":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm17.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev17.dev.example");
                break;
            case "DEV18":
                PrefUtils.setDefaultSMEndPoint(context, "https://sm18.dev.example/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://dev18.dev.example");
                break;
            case "APP2":
                PrefUtils.setDefaultTelepoEndPoint(context, "https://alpha.stage.example");
                PrefUtils.setDefaultSMEndPoint(context, "http://app2.test.example/management-api");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "http://app2.test.example/catalogue-service-api");
                break;
            case "VIP_ACC":
                PrefUtils.setDefaultSMEndPoint(context, "https://lab.vip.example:8445/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://vip.example");
                break;
            case "PROD":
                PrefUtils.setDefaultTelepoEndPoint(context, "https://apps.prod.example");
                PrefUtils.setDefaultSMEndPoint(context, "https://api.prod.example/management-api");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "https://api.prod.example/catalogue-service-api");
                break;
            case "ACC":
                PrefUtils.setDefaultTelepoEndPoint(context, "https://apps.acc.example");
                PrefUtils.setDefaultSMEndPoint(context, "https://sm.acc.example/management-api");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "http://b2c.test.example/mo/test/catalogue-service-api");
                break;
            case "MUCA_DEV":
                PrefUtils.setDefaultSMEndPoint(context, "http://b2c.test.example/muca/dev/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://alpha.stage.example");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "http://b2c.test.example/muca/dev/catalogue-service-api");
                break;
            case "MUCA_TEST":
                PrefUtils.setDefaultSMEndPoint(context, "http://b2c.test.example/muca/test/management-api");
                PrefUtils.setDefaultTelepoEndPoint(context, "https://stage.example");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "http://b2c.test.example/muca/test/catalogue-service-api");
                break;
            case "RANCHER_DEV":
                PrefUtils.setDefaultTelepoEndPoint(context, "https://tp.dev.example");
                PrefUtils.setDefaultSMEndPoint(context, "https://plus.test.example/rancher/management-api");
                PrefUtils.setDefaultCatalogueWebbEndPoint(context, "http://b2c.test.example/mo/test/catalogue-service-api");
                break;
            // An unrecognised key changes no stored endpoint.
            default:
                break;
        }
    }
}
