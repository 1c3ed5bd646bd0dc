/*
 * Both queries go through one lookup of TelephonyManager that first checks the permission. When
 * the permission is missing, the lookup yields null and each query returns its fallback without
 * touching the telephony service. The network query sorts the data network type into three classes
 * by radio technology.
 */
package se.pelrero.smesol.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import se.pelrero.smesol.AppState;

/**
 * Reads the call state and the mobile network generation. Without READ_PHONE_STATE, which both
 * reads need, the phone counts as idle on an unknown network.
 */
public final class PhoneStateUtil {

    /**
     * Callers compare against these constants as spelt; any network type not listed in
     * getNetworkClass lands in OTHER.
     */
    public enum NetworkClass {THRID_GENERATION, FOURTH_GENERATION, OTHER}

    private PhoneStateUtil() {}

    /**
     * One of TelephonyManager.CALL_STATE_IDLE, CALL_STATE_RINGING or CALL_STATE_OFFHOOK.
     */
    public static int getPhoneState(AppState appState) {
        TelephonyManager tm = getTelephonyManager(appState);
        // A null manager means the permission is missing, so callers never see ringing or off-hook
        // without it.
        return tm == null ? TelephonyManager.CALL_STATE_IDLE : tm.getCallState();
    }

    /**
     * FOURTH_GENERATION covers LTE and newer; 2G and unknown networks are OTHER.
     */
    public static NetworkClass getNetworkClass(AppState appState) {
        TelephonyManager tm = getTelephonyManager(appState);
        // The class follows the data network type only, not the voice network.
        switch (tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkClass.THRID_GENERATION;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN and NR are counted with LTE as FOURTH_GENERATION.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkClass.FOURTH_GENERATION;
            default:
                return NetworkClass.OTHER;
        }
    }

    private static TelephonyManager getTelephonyManager(AppState appState) {
        // The permission is checked on every call, so a grant or revocation at runtime takes
        // effect on the next query.
        if (appState.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) appState.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
