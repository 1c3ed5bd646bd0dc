/*
 * Listens for broadcasts that mark the end of a company update or a presence fetch, then works out
 * the presence notification's title, text and icon from the login preference, the company's
 * presence setting and the current user's presence. The result goes to PresenceNotifService as an
 * update intent, but only while the notification is marked visible. Any other action is ignored.
 */
package se.pelrero.smesol.presenceservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLPresence;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceStatusUtil;
import se.pelrero.smesol.util.PresenceTimeFormatter;

public class PresenceReceiver extends BroadcastReceiver {
    private static final String TAG = "PresenceWidgetProvider";

    public static final String PRESENCE_RESOURCEID_EXTRA = "pres_resourceid_extra";
    public static final String PRESENCE_TITLE_EXTRA = "pres_title_extra";
    public static final String PRESENCE_TEXT_EXTRA = "pres_text_extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        Sentry.captureMessage(TAG+":onReceive: action: "+intent.getAction(), SentryLevel.DEBUG);
        if ("SMESOL_UPDATE_COMPANY_ACTION_DONE".equals(intent.getAction()) || "SMESOL_FETCH_PRESENCE_ACTION_DONE".equals(intent.getAction())) {
            updatePresence(context);
        }
    }

    private void updatePresence(Context ctx) {
        // The application context is used because the cast to AppState holds only for the
        // application object.
        if (ctx.getApplicationContext() != null)
            ctx=ctx.getApplicationContext();
        AppState state = (AppState) ctx;
        User u=state.getSmesolUser();
        SMESOLPresence p = null;
        if (u!=null)
            p=state.getSmesolUser().getPresence();

        SharedPreferences prefs = PrefUtils.getSMESOLSharedPrefs(state);
        boolean loggedIn = prefs.getBoolean("logged_in_pref", false);

        // Defaults apply when not logged in: empty text and icon -1, which the service replaces
        // with its alert icon.
        String title=null;
        String text="";
        Integer resourceId=-1;
        if (!loggedIn) {
            title=ctx.getString(R.string.not_logged_in);
        } else if ((state.getCompany()!=null && !state.getCompany().isPresenceEnabled())||p==null){
            title=ctx.getString(R.string.presence_na);
        } else {
            // With no presence state, the title stays null and the text becomes null.
            if(p.getPresenceEnum()!=null) {
                resourceId=PresenceStatusUtil.getPresenceDrawable(p.getPresenceEnum());
                title=ctx.getString(p.getPresenceEnum().getResourceId());
                // The string "never" means there is no end time, so the end-time line is left out.
                if(p.getToDate()!=null && !p.getToDate().equals("never")) {
                    text=String.format(ctx.getString(R.string.presence_extra_info), PresenceTimeFormatter.formatDateByPresence(p.getToDate(), p.getPresenceEnum(), ctx));
                } else {
                    text=null;
                }
            } else {
                text=null;
            }
        }

        // Nothing is sent while the notification is hidden, so presence changes alone never bring
        // the notification back.
        if(PrefUtils.isPresenceNotifVisible(ctx)) {
            ctx.startService(createUpdatePresenceNotifIntent(ctx, resourceId, title, text));
        }
    }

    /**
     * Packs the computed values under the extra keys that PresenceNotifService reads with the
     * update action.
     */
    private Intent createUpdatePresenceNotifIntent(Context ctx, int resourceId, String title, String text) {
        Intent intent = new Intent(ctx, PresenceNotifService.class);
        intent.setAction(PresenceNotifService.UPDATE_PRESENCE_NOTIF_ACTION);
        intent.putExtra(PRESENCE_RESOURCEID_EXTRA, resourceId);
        intent.putExtra(PRESENCE_TITLE_EXTRA, title);
        intent.putExtra(PRESENCE_TEXT_EXTRA, text);
        return intent;
    }
}
