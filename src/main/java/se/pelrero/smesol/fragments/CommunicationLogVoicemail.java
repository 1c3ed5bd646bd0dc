/*
 * Lists every call log entry that has a voicemail, read from Realm, and plays a row's voicemail
 * through one MediaPlayer shared by all rows. Unlike the view, the Realm and the player survive
 * onDestroyView. The next onCreateView closes the old Realm once the list holds results from a new
 * one, and replaces the old player; onDetach releases both. Playback resets the player, prepares
 * the tokenized URL asynchronously and starts it once prepared; completion, onPause-free stops
 * through pauseVoiceMail and detaching reset it and the adapter's playing state.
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

public class CommunicationLogVoicemail extends SMESOLFragment implements CommunicationLogInterface, CompanyUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * ButterKnife.bind sets these in onCreateView and unbind clears them in onDestroyView, so they
     * exist only alongside a view.
     */
    @BindView (R.id.communicationlog_voicemail_listview)
    ListView listView;

    @BindView (R.id.calllog_no_items)
    TextView noItemsTextView;

    private AdapterCallLogEntity adapter;

    private Realm realm;

    /**
     * Outlives onDestroyView; initMediaPlayer replaces it for each new view and onDetach releases
     * it.
     */
    private MediaPlayer voiceMailPlayer;

    private Unbinder unbinder;

    public CommunicationLogVoicemail() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.communicationlog_voicemail_fragment, container, false);
        TelepoClient.getInstance().setup(appState);
        // The Realm from an earlier view is still open and may back the adapter's current results,
        // so it is kept until initListView has replaced them.
        Realm previousRealm = realm;
        realm = Realm.getDefaultInstance();

        unbinder = ButterKnife.bind(this, theView);

        initListView();

        // The adapter now holds results from the new instance, so the previous one can be closed.
        if (previousRealm != null) {
            previousRealm.close();
        }

        initMediaPlayer();

        smesolActionListener.enableSwipeWhenListView(listView);

        return theView;
    }

    @Override
    public void onDestroyView() {
        // Only the bindings are dropped here; the Realm and the player stay until the next
        // onCreateView or onDetach.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Initiates the listview, renders different views when listview is populated and when it is not populated
     */
    private void initListView() {
        // No age or redial filter: every entity with hasVoicemail true is listed, sorted with the
        // day sort applied last.
        RealmResults<CallLogEntity> results = realm.where(CallLogEntity.class).equalTo("hasVoicemail", true).findAll().sort("startTime", Sort.DESCENDING).sort("day", Sort.DESCENDING);

        // The first build creates the adapter; later builds pass it the results, and setAdapter
        // reattaches it to a recreated list view.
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

    private void initMediaPlayer() {
        // A player left from a previous view is released before the new one is created, so at most
        // one is held.
        if (voiceMailPlayer != null) {
            voiceMailPlayer.release();
        }
        voiceMailPlayer = new MediaPlayer();
        voiceMailPlayer.setOnErrorListener(this);
        voiceMailPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops playback when detached, then releases the player; the parent's onDetach still
        // calls pauseVoiceMail, which skips a released (null) player.
        pauseVoiceMail();
        if (voiceMailPlayer != null) {
            voiceMailPlayer.release();
            voiceMailPlayer = null;
        }
        // Nulling realm stops the next onCreateView from closing it a second time.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void callItemClicked(String msisdn) {
        callMSISDN(msisdn);
    }

    @Override
    public void playVoiceMail(final CallLogEntity callLogEntity) {
        // A row without a voicemail URL returns before the progress indicator or the player is
        // touched.
        if (callLogEntity.getUrlVoicemail() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        Uri url = Uri.parse(callLogEntity.getUrlVoicemail());
        // The stored token becomes the t query parameter of the URL given to the player.
        url = url.buildUpon().appendQueryParameter("t", PrefUtils.getToken(AppState.getAppContext())).build();
        smesolActionListener.startProgress();
        try {
            // Reset brings the player back to idle, the state setDataSource requires.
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

            // Overrides the fragment's onError for this player; returning false still leads
            // MediaPlayer to call onCompletion.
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
    public void pauseVoiceMail() {
        smesolActionListener.stopProgress();
        // No adapter exists before the first list build, and no player exists after onDetach, so
        // either case only clears progress.
        if (adapter != null && voiceMailPlayer != null) {
            if (voiceMailPlayer.isPlaying()) {
                voiceMailPlayer.stop();
            }
            voiceMailPlayer.reset();
            adapter.resetVoiceMailIsPlaying();
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataChange(RealmResults<CallLogEntity> entities) {
        adapter.updateData(entities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean updateData(boolean force) {
        // getString and getActivity need an attached fragment, so updates while detached are
        // skipped; false is returned either way.
        if (isAdded()) {
            initListView();
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stop is valid after completion; reset readies the player for another voicemail.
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
        // Ignored until the first list build has created the adapter.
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
