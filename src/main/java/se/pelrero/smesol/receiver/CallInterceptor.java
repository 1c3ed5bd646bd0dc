/*
 * Tracks phone-state broadcasts so that, when a ringing call is answered, an ongoing notification
 * appears that opens the phonebook screen for transferring it. Each broadcast's state is saved
 * under LAST_STATE, so the next broadcast can tell an answered call (ringing then offhook) from an
 * outgoing one. The caller's number is stored while ringing, and when the phone goes idle the
 * number and the notification are cleared and an idle broadcast is sent. User-facing text uses the
 * "user_language" preference, not the device locale.
 */
package se.pelrero.smesol.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.Locale;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.util.CrashlyticsLogUtil;

public class CallInterceptor extends BroadcastReceiver {
	static final String TAG = "CallInterceptor";
	private static final String LAST_STATE = "lastState";
	private static final String ORIGINAL_INCOMING_NUMBER = "original_incoming_number";
	
	/**
	 * Context from the latest onReceive call; cleanUp reads it, so it is only valid after
	 * onReceive has set it.
	 */
	private Context c;

	@Override
	public void onReceive(Context context, Intent intent) {
		c = context;
		
		Sentry.captureMessage("CallInterceptor:Recieved intent: " + intent, SentryLevel.DEBUG);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		
		
		Sentry.captureMessage("CallInterceptor:incomingCallsPref :  " + pref.getString("handle_incoming_calls", "incoming_call_notif"), SentryLevel.DEBUG);

		Sentry.captureMessage("CallInterceptor:Recieved intent: " + intent, SentryLevel.DEBUG);
		// Writes made through this editor stay invisible to pref until the commit at the end,
		// which the offhook branch relies on.
		Editor editor = pref.edit();
		Sentry.captureMessage("CallInterceptor:Bundle: " + intent.getExtras(), SentryLevel.DEBUG);
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		Sentry.captureMessage("CallInterceptor:intent EXTRA_STATE: " + state, SentryLevel.DEBUG);
		String number = intent
				.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		Sentry.captureMessage("CallInterceptor:Incomng Number: " + CrashlyticsLogUtil.obfuscatePhoneNumber(number), SentryLevel.DEBUG);
		editor.putString(LAST_STATE, state);
		// Ringing keeps both the raw extra and a display form; when the raw value is null, the
		// display form is the localized hidden-number text.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			editor.putString(ORIGINAL_INCOMING_NUMBER, number);
			if (number == null) {
				number = getStringByLocale(context, pref.getString(
						"user_language", "sv"), R.string.hidden_number);
				editor.putString("incomingNumber", number);
			} else {
				number = PhoneNumberUtil.parseIncomingNumber(number);
				editor.putString("incomingNumber", number);
			}
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			// This is still the previous broadcast's state, because the put of the current state
			// has not been committed yet; only ringing followed by offhook counts as an answered
			// incoming call.
			String lastState = pref.getString(LAST_STATE, "");
			if (lastState
					.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				String incomingNumber = pref.getString("incomingNumber", null);
				String originalIncomingNumberNr = pref.getString(ORIGINAL_INCOMING_NUMBER, null);
				Sentry.captureMessage("CallInterceptor:Creating notification for transfer call", SentryLevel.DEBUG);
				NotificationManager nm = (NotificationManager) context
						.getApplicationContext().getSystemService(
								Context.NOTIFICATION_SERVICE);
				CharSequence name = getStringByLocale(context,
						pref.getString("user_language", "sv"),
						R.string.call_transfer_channel_name);
				String description = getStringByLocale(context,
						pref.getString("user_language", "sv"),
						R.string.call_transfer_channel_description);
				int importance = NotificationManager.IMPORTANCE_LOW;
				// The channel id must match the one given to the builder below.
				NotificationChannel channel = new NotificationChannel(
						"call_transfer_notification", name, importance);
				channel.setDescription(description);
				channel.setLightColor(ContextCompat.getColor(context,
						R.color.ts_purple));
				channel.canShowBadge();
				channel.setShowBadge(true);
				nm.createNotificationChannel(channel);
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
						context, "call_transfer_notification")
						.setSmallIcon(R.drawable.transfer)
						.setContentTitle(
								getStringByLocale(
										context,
										pref.getString("user_language", "sv"),
										R.string.calltransfer_connect))
						.setContentText(
								getStringByLocale(
										context,
										pref.getString("user_language", "sv"),
										R.string.transfer_incoming_call_notification));
				Intent intentActivity = new Intent(context, MainActivity.class);
				intentActivity
						.setAction("SMESOL_SHOW_PHONEBOOK_FRAGMENT_ACTION");
				// Tapping opens MainActivity with the phonebook action, using the same request
				// code and intent every time.
				notificationBuilder.setContentIntent(PendingIntent.getActivity(
						context, 0, intentActivity, PendingIntent.FLAG_IMMUTABLE));
				Sentry.captureMessage("CallInterceptor:Making notification", SentryLevel.DEBUG);
				Notification notification = notificationBuilder.build();
				// Assigning replaces any flags the builder set; ongoing keeps the user from
				// swiping it away, so it stays until cleanUp cancels it by the same id.
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				nm.notify(Constants.Notifications.TRANSFER_CALL_NOTIFICATION_ID, notification);
				if (!getStringByLocale(context,
						pref.getString("user_language", "sv"),
						R.string.hidden_number).equals(incomingNumber)) {
					Runnable task = new Runnable() {
						public void run() {
							cleanUp();
						}
					};
				}
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			// Clear the stored number and notification first, then tell listeners through the idle
			// action broadcast.
			cleanUp();
			Intent callIdle = new Intent("SMESOL_CALL_IDLE_ACTION");
			context.sendBroadcast(callIdle);
		}
		// Commits the new last state (and, when ringing, both numbers) only after the offhook
		// branch has read the old one.
		editor.commit();
	}

	/**
	 * Uses its own editor and commits at once, apart from the editor in onReceive; the cast
	 * requires the application object to be an AppState.
	 */
	private void cleanUp() {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
		editor.putString("incomingNumber", null);
		NotificationManager nm = (NotificationManager) ((AppState) c
				.getApplicationContext())
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(Constants.Notifications.TRANSFER_CALL_NOTIFICATION_ID);
		editor.commit();
	}

	/**
	 * Resolves the string through a context built from a copy of the configuration with only the
	 * locale changed, so "sv" gives Swedish resources while the device and the app's own
	 * configuration stay as they are.
	 */
	private String getStringByLocale(Context context, String languageToLoad,
			int id) {
		Configuration config = new Configuration(context.getResources()
				.getConfiguration());
		Locale locale = new Locale(languageToLoad);
		config.setLocale(locale);
		Context context2 = context.createConfigurationContext(config);
		String text = context2.getResources().getString(id);
		return text;
	}
}
