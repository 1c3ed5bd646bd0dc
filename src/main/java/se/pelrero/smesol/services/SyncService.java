/*
 * Keeps a local Realm copy of light user entries fetched from the server, run as queued background
 * work. onHandleWork chooses by intent action. A sync request does a full rebuild, an incremental
 * update or nothing, depending on how old the stored last-sync time is. The drop and force actions
 * wipe the whole Realm, and the force action then rebuilds it. Both fetch paths broadcast
 * SYNC_LIGHT_USERS_DONE or SYNC_LIGHT_USERS_FAILED, and on success store the server's
 * X-Sm-Timestamp header as the new last-sync time.
 */
package se.pelrero.smesol.services;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.db.realm.FlatUserEntry;
import se.pelrero.smesol.entities.LightUserJSON;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.util.PrefUtils;

public class SyncService extends JobIntentService {
    public static final int JOB_ID = 2;
    private static final String TAG = "SyncService";

    private AppState appState;

    /**
     * All work for this class shares JOB_ID, so callers queue it through here.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, SyncService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        appState = (AppState) getApplicationContext();

        // Find what to do:
        if (action.equals("SYNC_LIGHT_USERS_REQUEST")) {
            // If the last sync is older than 30 days, update entire DB. If it is older than a day, update incrementally from last sync date
            if (System.currentTimeMillis() > PrefUtils.lastLightUserSyncDate(appState) + AlarmManager.INTERVAL_DAY * 30) {
                updateFlatUserDB();
            } else if (System.currentTimeMillis() > PrefUtils.lastLightUserSyncDate(appState) + AlarmManager.INTERVAL_DAY) {
                updateFlatUserDBIncremental();
            }
        } else if (action.equals("DROP_DATABASE_ACTION")) {
            dropDatabase();
        } else if (action.equals("FORCE_SYNC_LIGHT_USERS")) {
            dropDatabase();
            updateFlatUserDB();
        }
        stopSelf();
    }

    //Update an entire DB from scratch
    private void updateFlatUserDB() {
        Intent broadcast = new Intent();
        try {
            ServiceManagerClient.getInstance().setup(appState);
            // A blocking call on the work thread. It passes null where the incremental path passes
            // the last-sync time.
            Response<List<LightUserJSON>> response = ServiceManagerClient.getInstance().api().getUserLight(PrefUtils.getDomain(appState), null).execute();

            // If the header is missing or not a number, Long.valueOf below throws after the
            // commit. The new data stays, but the broadcast reports failure and the sync time is
            // not advanced.
            String timeCreated = response.headers().get("X-Sm-Timestamp");
            List<LightUserJSON> users = response.body();

            Realm realm = Realm.getDefaultInstance();
            try {
            // Delete and insert share one transaction. If anything throws before the commit, the
            // finally block cancels it and the old entries remain.
            realm.beginTransaction();
            //Clear the current DB first:
            realm.delete(FlatUserEntry.class);
            RealmList<FlatUserEntry> realmUsers = new RealmList<>();
            for (LightUserJSON user: users) {
                // Users without an msisdn are never stored.
                if (user.getMsisdn() != null) {
                    FlatUserEntry userEntry = new FlatUserEntry(user);
                    realmUsers.add(userEntry);
                }
            }
            //Add users to flat user DB
            realm.insert(realmUsers);
            realm.commitTransaction();
            } finally {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
            PrefUtils.setLastLightUserSyncDate(appState, Long.valueOf(timeCreated));
            broadcast.setAction("SYNC_LIGHT_USERS_DONE");
        } catch (Exception e) {
            e.printStackTrace();
            broadcast.setAction("SYNC_LIGHT_USERS_FAILED");
        }
        sendBroadcast(broadcast);
    }

    //Update an existing DB incrementally from last sync date
    private void updateFlatUserDBIncremental(){
        Intent broadcast = new Intent();
        try {
            ServiceManagerClient.getInstance().setup(appState);
            Response<List<LightUserJSON>> response = ServiceManagerClient.getInstance().api().getUserLight(PrefUtils.getDomain(appState), PrefUtils.lastLightUserSyncDate(appState)).execute();

            String timeCreated = response.headers().get("X-Sm-Timestamp");
            List<LightUserJSON> users = response.body();

            Realm realm = Realm.getDefaultInstance();
            try {
            realm.beginTransaction();
            RealmList<FlatUserEntry> realmUsers = new RealmList<>();
            for (LightUserJSON user: users) {
                if (user.getMsisdn() != null) {
                    FlatUserEntry userEntry = new FlatUserEntry(user);
                    realmUsers.add(userEntry);
                }
            }
            //Insert or update the incremental results into the flat user DB
            realm.insertOrUpdate(realmUsers);
            realm.commitTransaction();
            } finally {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
            PrefUtils.setLastLightUserSyncDate(appState, Long.valueOf(timeCreated));
            broadcast.setAction("SYNC_LIGHT_USERS_DONE");
        } catch (Exception e) {
            e.printStackTrace();
            broadcast.setAction("SYNC_LIGHT_USERS_FAILED");
        }
        sendBroadcast(broadcast);
    }

    /**
     * Removes every object in the default Realm, not only user entries. Failures are only printed,
     * so the force action still goes on to the rebuild.
     */
    private void dropDatabase() {
        try {
            Realm realm = Realm.getDefaultInstance();

            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
