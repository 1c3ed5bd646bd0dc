/*
 * Runs a started service, never bound, that holds the ongoing presence notification and posts a
 * one-off presence reminder. Work arrives as intents whose action picks the branch in
 * onStartCommand. PresenceReceiver sends updates carrying title, text and icon extras;
 * sendPresenceNotifPrefUpdatedAction reports preference changes; and an alarm set by
 * setPresenceReminder delivers the reminder action. Showing the presence notification makes the
 * service foreground, and removing it leaves foreground and clears the visibility preference that
 * PresenceReceiver checks before sending further updates.
 */
package se.pelrero.smesol.presenceservice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.Calendar;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.util.PrefUtils;

public class PresenceNotifService extends Service {

    private static final String TAG = "PresenceNotifService";

    /**
     * The two IDs differ, so the ongoing presence notification and the reminder can be shown side
     * by side without replacing each other.
     */
    private static final int PRESENCE_NOTIFICATION_ID = 200;
    private static final int REMINDER_NOTIFICATION_ID = 201;


    /**
     * These three action strings are the only inputs onStartCommand acts on; an intent with any
     * other action is ignored but still keeps the service sticky.
     */
    public static final String PRESENCE_REMINDER_ACTION = "update_reminder_action";
    public final static String UPDATE_PRESENCE_NOTIF_ACTION = "update_pres_notif_action";
    public final static String PREFERENCE_UPDATED_ACTION = "pres_notif_pref_updated_action";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform restarts a START_STICKY service with a null intent, so there is nothing to
        // act on but the service is kept alive.
        if (intent == null)
            return Service.START_STICKY;

        Sentry.captureMessage(TAG+":onStartCommand intent: "+intent, SentryLevel.DEBUG);
        if (UPDATE_PRESENCE_NOTIF_ACTION.equals(intent.getAction())) {
            // Extras are read without a null check, so an update intent must come with extras. A
            // missing icon extra reads as 0, which falls back to the default icon.
            updatePresenceNotification(intent.getExtras().getString(PresenceReceiver.PRESENCE_TITLE_EXTRA),
                    intent.getExtras().getString(PresenceReceiver.PRESENCE_TEXT_EXTRA),
                    intent.getExtras().getInt(PresenceReceiver.PRESENCE_RESOURCEID_EXTRA));
        } else if (PREFERENCE_UPDATED_ACTION.equals(intent.getAction())) {
            Sentry.captureMessage(TAG+":isPresenceNotifPrefActive? "+PrefUtils.isPresenceNotifPrefActive(getApplicationContext()), SentryLevel.DEBUG);
            if(!PrefUtils.isPresenceNotifPrefActive(getApplicationContext())) {
                removePresenceNotification(getApplicationContext());
            }
        } else if (PRESENCE_REMINDER_ACTION.equals(intent.getAction())) {
            // The reminder is shown only when this preference is set; if it was never stored, the
            // false default means the alarm fires silently.
            boolean reminderPreference = PrefUtils.getSMESOLSharedPrefs(getApplicationContext()).getBoolean("presence.change.notify.pref", false);
            if(reminderPreference){
                showPresenceReminder(getApplicationContext());
            }
        }
        return Service.START_STICKY;
    }

    /**
     * Builds the notification from the values PresenceReceiver computed and posts it both as the
     * foreground notification and through the notification manager under the same ID. Repeated
     * calls replace the content in place.
     */
    private void updatePresenceNotification(String title, String text, int drawable) {
        Sentry.captureMessage(TAG+":Updating presence notification with title: "+title+", text: "+text, SentryLevel.DEBUG);
        Context ctx = getApplicationContext();
        // The cast only succeeds when the application class is AppState.
        AppState state = (AppState) ctx;
        NotificationManager mNotificationManager = (NotificationManager) state.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "presence_notification";
        // The channel is created again on every update; the platform accepts an existing ID and
        // only updates its name and description, and a channel must exist before posting on
        // Android 8 and later.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                state.getString(R.string.presence_notification_available_channel_name),
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(state.getString(R.string.presence_notification_available_channel_description));
        channel.setLightColor(ContextCompat.getColor(state, R.color.ts_purple));
        channel.canShowBadge();
        channel.setShowBadge(true);

        mNotificationManager.createNotificationChannel(channel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(state, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true);
        // PresenceReceiver sends -1 when no presence icon applies, so -1 or 0 both fall back to
        // the alert drawable.
        notificationBuilder.setSmallIcon(drawable > 0 ? drawable : R.drawable.ts_alert);
        // Creates an explicit intent for an Activity in your app
        PendingIntent resultPendingIntent = createLaunchPresencePi(state);
        notificationBuilder.setContentIntent(resultPendingIntent);

        Notification no = notificationBuilder.build();
        // OR keeps the ongoing flag set by the builder and adds no-clear, so the user cannot
        // dismiss the notification with clear-all.
        no.flags |= Notification.FLAG_NO_CLEAR;
        // Going foreground binds the service's lifetime to this notification.
        startForeground(PRESENCE_NOTIFICATION_ID, no);
        mNotificationManager.notify(
                PRESENCE_NOTIFICATION_ID,
                no);
    }

    /**
     * Cancels the presence notification, leaves foreground state and records that it is hidden.
     * PresenceReceiver therefore stops sending updates until the flag is set again elsewhere.
     */
    private void removePresenceNotification(Context ctx) {
        Sentry.captureMessage(TAG+":Disabling presence notification", SentryLevel.DEBUG);

        NotificationManager notifManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancel(PRESENCE_NOTIFICATION_ID);
        // Passing true also removes the foreground notification, not only the foreground status.
        stopForeground(true);
        PrefUtils.setPresenceNotifVisible(ctx, false);
    }

    /**
     * Both notifications use this as their tap action, opening MainActivity with an action string
     * the activity can use to show the presence screen.
     */
    public static PendingIntent createLaunchPresencePi(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.setAction("SMESOL_SHOW_PRESENCE_FRAGMENT_ACTION");
        // Request code 0 and the same intent make every call return the same PendingIntent rather
        // than a new one.
        return PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Schedules the reminder as an alarm that starts this service with PRESENCE_REMINDER_ACTION at
     * the given wall-clock time. Calling it again builds an identical PendingIntent, so
     * AlarmManager cancels the earlier alarm and only the latest time stays scheduled.
     */
    public static void setPresenceReminder(Context ctx, Calendar time) {
        Sentry.captureMessage(TAG+":Setting presence reminder to: " + time, SentryLevel.DEBUG);
        Intent intent = new Intent(ctx.getApplicationContext(), PresenceNotifService.class);
        intent.setAction(PRESENCE_REMINDER_ACTION);
        PendingIntent updatePending = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device. set is inexact on
        // newer Android, so delivery can come somewhat after the requested time.
        mgr.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), updatePending);
    }

    /**
     * Posts a sounding, dismissible reminder on its own channel under the reminder ID, separate
     * from the ongoing presence notification.
     */
    private void showPresenceReminder(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "presence_reminder";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.presence_reminder_available_channel_name),
                NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(context.getString(R.string.presence_reminder_available_channel_description));
        channel.setLightColor(ContextCompat.getColor(context, R.color.ts_purple));
        channel.canShowBadge();
        channel.setShowBadge(true);

        notificationManager.createNotificationChannel(channel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(getString(R.string.presence_label))
                .setContentText(getString(R.string.presence_soon_available));

        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setSmallIcon(R.drawable.ts_alert);
        // Creates an explicit intent for an Activity in your app
        PendingIntent resultPendingIntent = createLaunchPresencePi(context);
        notificationBuilder.setContentIntent(resultPendingIntent);
        Sentry.captureMessage(TAG+":Making notification", SentryLevel.DEBUG);
        Notification no = notificationBuilder.build();
        // Plain assignment replaces every flag the builder set with auto-cancel only, so the
        // reminder disappears once tapped.
        no.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(
                REMINDER_NOTIFICATION_ID,
                no);
    }

    /**
     * Only tells the service to re-read the preference. If the preference is now off, the
     * notification is removed; if it is on, nothing appears until the next presence update
     * arrives.
     */
    public static void sendPresenceNotifPrefUpdatedAction(Context ctx) {
        Sentry.captureMessage(TAG+":sendPresenceNotifPrefUpdatedAction()", SentryLevel.DEBUG);
        Intent intent = new Intent(ctx, PresenceNotifService.class);
        intent.setAction(PresenceNotifService.PREFERENCE_UPDATED_ACTION);
        ctx.startService(intent);
    }
}
