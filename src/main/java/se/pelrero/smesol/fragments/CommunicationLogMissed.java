/*
 * Lists missed calls that have not been redialed, read from a Realm database, and plays a row's
 * voicemail through one MediaPlayer shared by every row. onCreateView opens the Realm, binds the
 * views, builds the list and creates the player. onDestroyView releases that player and closes
 * that Realm, but the adapter outlives the view and is handed fresh results on the next build.
 * Completion, onPause, pauseVoiceMail and detaching each stop and reset the player and clear the
 * adapter's playing state.
 */
package se.pelrero.smesol.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.AdapterCallLogEntity;
import se.pelrero.smesol.customresources.CommunicationLogInterface;
import se.pelrero.smesol.db.realm.CallLogEntity;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.util.PrefUtils;

public class CommunicationLogMissed extends SMESOLFragment implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, CommunicationLogInterface, CompanyUpdateListener {

    /**
     * ButterKnife.bind sets these in onCreateView and unbind sets them back to null in
     * onDestroyView, so they are usable only while a view exists.
     */
    @BindView (R.id.communicationlog_listview)
    ListView listView;

    @BindView (R.id.calllog_no_items)
    TextView noItemsTextView;

    /**
     * Created on the first list build and kept across view recreation; later builds pass it new
     * results instead of creating another adapter.
     */
    private AdapterCallLogEntity adapter;

    private MediaPlayer voiceMailPlayer;

    private Realm realm;

    private Unbinder unbinder;

    public CommunicationLogMissed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.communicationlog_unanswered_fragment, container, false);
        TelepoClient.getInstance().setup(appState);
        realm = Realm.getDefaultInstance();

        unbinder = ButterKnife.bind(this, theView);

        initListView();

        initMediaPlayer();

        smesolActionListener.enableSwipeWhenListView(listView);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The player is released with the view rather than on detach, so each recreated view gets
        // a fresh one from initMediaPlayer.
        voiceMailPlayer.release();
        voiceMailPlayer = null;
        realm.close();
    }

    private void initMediaPlayer() {
        voiceMailPlayer = new MediaPlayer();
        voiceMailPlayer.setOnErrorListener(this);
        voiceMailPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // pauseVoiceMail tolerates a null adapter and a voiceMailPlayer already released with the
        // view.
        pauseVoiceMail();
    }

    /**
     * Initiates the listview, renders different views when listview is populated and when it is not populated
     */
    private void initListView() {
        RealmQuery<CallLogEntity> query = realm.where(CallLogEntity.class);
        // Conditions accumulate on the query object. Both sides of or() require an unredialed
        // MISSED_CALL; the first also requires a non-null number, the second a day later than now
        // minus 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms.
        query.equalTo("itemType", "MISSED_CALL").equalTo("isRedialed", false).isNotNull("number").or().equalTo("itemType", "MISSED_CALL").equalTo("isRedialed", false).greaterThan("day", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000).findAll();
        RealmResults<CallLogEntity> results = query.findAll().sort("startTime", Sort.DESCENDING).sort("day", Sort.DESCENDING);


        // On a rebuild from updateData or a recreated view, the existing adapter receives the new
        // results; setAdapter below attaches it to the current listView in both cases.
        if (adapter == null) {
            adapter = new AdapterCallLogEntity(getActivity(), results, this, smesolActionListener);
        } else {
            notifyDataChange(results);
        }

        if (!results.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            noItemsTextView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noItemsTextView.setText(getString(R.string.calllog_no_listitems));
            noItemsTextView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataChange(RealmResults<CallLogEntity> entities) {
        adapter.updateData(entities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callItemClicked(String msisdn) {
        callMSISDN(msisdn);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void playVoiceMail(final CallLogEntity callLogEntity) {
        // A row without a voicemail URL changes nothing: no progress indicator and no player
        // change.
        if (callLogEntity.getUrlVoicemail() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        Uri url = Uri.parse(callLogEntity.getUrlVoicemail());
        // The stored token is added as the t query parameter of the voicemail URL before the URL
        // is handed to the player.
        url = url.buildUpon().appendQueryParameter("t", PrefUtils.getToken(AppState.getAppContext())).build();
        smesolActionListener.startProgress();
        try {
            // Reset returns the player to the idle state, which setDataSource requires, whatever
            // state the previous playback left it in.
            voiceMailPlayer.reset();
            voiceMailPlayer.setDataSource(url.toString());

            voiceMailPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    smesolActionListener.stopProgress();
                    voiceMailPlayer.start();
                    adapter.notifyDataSetChanged();
                }
            });

            // Replaces the fragment's own onError for the rest of this player's life; returning
            // false still makes MediaPlayer call onCompletion after the dialog is requested.
            voiceMailPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail), getString(R.string.failed_to_fetch_voicemail_message));
                    return false;
                }
            });

            // starts automatically when prepared
            voiceMailPlayer.prepareAsync();

        } catch (IOException e) {
            smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail), getString(R.string.failed_to_fetch_voicemail_message));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceMailPlayer.isPlaying()) {
            voiceMailPlayer.stop();
        }
        voiceMailPlayer.reset();
        adapter.resetVoiceMailIsPlaying();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pauseVoiceMail() {
        // Called before the null checks, so a pending progress indicator is cleared even when
        // there is no player or adapter.
        smesolActionListener.stopProgress();
        if (adapter != null && voiceMailPlayer != null) {
            if (voiceMailPlayer.isPlaying()) {
                voiceMailPlayer.stop();
            }
            voiceMailPlayer.reset();
            adapter.resetVoiceMailIsPlaying();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean updateData(boolean force) {
        // A detached fragment has no context for getString and getActivity in initListView, so
        // updates that arrive while it is detached are ignored; the result is always false.
        if (isAdded()) {
            initListView();
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stop is valid from the completed state, and reset readies the player for the next
        // playVoiceMail.
        voiceMailPlayer.stop();
        voiceMailPlayer.reset();
        adapter.resetVoiceMailIsPlaying();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return true;
    }

    @Override
    public int getTitle() {
        return R.string.calllog_title;
    }

    public void addDeleteButton(boolean marked) {
        // Before the first list build there is no adapter, so the request is dropped.
        if (adapter != null) {
            adapter.setShowDeleteCallLogItem(marked);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_communicationlog;
    }
}
