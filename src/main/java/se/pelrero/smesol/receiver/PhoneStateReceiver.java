/*
 * Gives broadcast receiver subclasses a shared way to end the current call through TelecomManager,
 * guarded by a runtime permission check.
 */
package se.pelrero.smesol.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.TelecomManager;

/**
 * Base of the receivers the transfer screens register for SMESOL_CALL_IDLE_ACTION, which
 * CallInterceptor sends when a call ends; each screen closes or redraws itself in onReceive.
 */
public abstract class PhoneStateReceiver extends BroadcastReceiver {
	public static final String TAG = "PhoneStateReceiver";

	/**
	 * Ends the ongoing call; false without ANSWER_PHONE_CALLS or when there was none to end.
	 */
	public boolean killCall(Context context) {
		// The check comes first because endCall throws a SecurityException when ANSWER_PHONE_CALLS
		// has not been granted.
		if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS)
				!= PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
	}
}
