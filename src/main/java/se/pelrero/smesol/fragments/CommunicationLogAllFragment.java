/*
 * Shows the full call log stored in Realm as a list, plays voicemail audio for list items, loads
 * older entries from the server as the user scrolls, and in edit mode deletes every stored entry
 * after the user confirms. onCreateView opens the Realm instance and the voicemail MediaPlayer
 * that the other methods share. onDestroyView closes the Realm, and onDetach releases the player.
 * Server pages and deletions both end by querying Realm again and handing the new results to the
 * one adapter, which the list and the empty-list message follow. A parent fragment sets edit mode
 * through addDeleteButton, which may run before the view exists.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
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

import com.google.android.material.button.MaterialButton;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.AdapterCallLogEntity;
import se.pelrero.smesol.customresources.CommunicationLogInterface;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.db.realm.CallLogEntity;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.CommunicationLog;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Implements the MediaPlayer callbacks for the shared player and the item callbacks that the
 * adapter receives as this. It also implements the company update hook, which changes nothing here
 * and returns false.
 */
@SuppressLint("NonConstantResourceId")
public class CommunicationLogAllFragment extends SMESOLFragment implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, CommunicationLogInterface,
        CompanyUpdateListener {

    /**
     * One player is reused for every voicemail. Each play resets it, and pause or completion puts
     * it back to idle so the next play can set a new source.
     */
    private MediaPlayer voiceMailPlayer;
    /**
     * Created by the first initListView. Later calls only swap its data, so the same adapter and
     * its delete-mode setting last across reloads.
     */
    private AdapterCallLogEntity adapter;

    @BindView(R.id.communicationlog_all_listview)
    ListView listView;

    @BindView(R.id.calllog_no_items)
    TextView noItemsTextView;

    private Unbinder unbinder;

    /**
     * Opened in onCreateView and closed in onDestroyView. A clear-all replaces it with a fresh
     * instance. Every query and async write in this fragment goes through it.
     */
    private Realm realm;
    /**
     * Kept so addDeleteButton can reach the delete button after onCreateView has run. It is null
     * before then.
     */
    private View mView;

    /**
     * Holds the last mode passed to addDeleteButton, so onCreateView can apply it to the delete
     * button.
     */
    private boolean edit = false ;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.communicationlog_all_fragment, container, false);


        // Prepares the shared REST client with appState before this fragment issues any request.
        TelepoClient.getInstance().setup(appState);
        realm = Realm.getDefaultInstance();

        // Binding fills listView and noItemsTextView. initListView and the scroll listener below
        // use them, so binding must come first.
        unbinder = ButterKnife.bind(this, mView);


        // The list loads either way, but initListView matches entries against contacts only once
        // READ_CONTACTS is granted. If the user denied before, a dialog explains why; otherwise
        // the system prompt is shown.
        if (requireActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                smesolActionListener.showPermissionDeniedDialog(getString(R.string.permission_rationale_settings_title),
                        getString(R.string.permission_rationale_show_contact_name),
                        Manifest.permission.READ_CONTACTS,
                        Constants.Permissions.REQUEST_CODE_READ_CONTACTS_CALL_LOG_CREATE_VIEW);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS_CALL_LOG_CREATE_VIEW);
            }
        }

        initListView();

        initMediaPlayer();

        // Listener for EndlessScrolling
        listView.setOnScrollListener(new EndlessScrollListener(smesolActionListener) {

            // Each load-more request starts the progress indicator and asks for one page of older
            // entries. The fetch's response or failure handler stops the indicator again.
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                smesolActionListener.startProgress();
                fetchCallogFromTelepo();
                return true;
            }
        });

        // Clears any progress indicator still running when the view is built.
        smesolActionListener.stopProgress();

        MaterialButton deleteCallLog = mView.findViewById(R.id.delete_call_log);

        deleteCallLog.setOnClickListener(e -> {

            // Sorting by itemId ascending makes last() the entry with the highest itemId, and that
            // id bounds the deletion broadcast.
            RealmResults<CallLogEntity> items = realm.where(CallLogEntity.class).sort("itemId", Sort.ASCENDING).findAll();

            if(items != null && !items.isEmpty()) {

                CallLogEntity id = items.last();

                if(id != null) {

                    // The rest runs only after the user confirms. The broadcast goes out first
                    // with the highest id, then every local row is removed in one write
                    // transaction. Example: rows with itemIds 3, 7 and 12 broadcast 12, and all
                    // three are deleted.
                    smesolActionListener.createAlertDialog(getString(R.string.clear_all), getString(R.string.clear_all_calls), getString(R.string.cancelbutton), getString(R.string.clear_all), null, (dialog1, which) -> {
                        BroadcastHelper.deleteCallLogItemsUpToID(requireContext(), id.getItemId());
                        realm.beginTransaction();
                        items.deleteAllFromRealm();
                        realm.commitTransaction();
                        // This closes the instance held in realm and opens a fresh one for
                        // initListView to query.
                        realm.close();
                        realm = Realm.getDefaultInstance();
                        // By now adapter is non-null, so initListView passes the new results
                        // through notifyDataChange and shows the no-items text, because no rows
                        // remain.
                        initListView();
                    }).show();
                }
            }
        });


        // Applies an edit mode that addDeleteButton stored before the view existed.
        if (edit){
            deleteCallLog.setVisibility(View.VISIBLE);
        }else{
            deleteCallLog.setVisibility(View.GONE);
        }


        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Pending fetch callbacks check getView() before touching
        // the views or the closed Realm.
        unbinder.unbind();
        realm.close();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // TODO lite bättre error handling?
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 66) {
            boolean contactsPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }

        if (requestCode == Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE) {
            boolean callLogPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * Any previous player is released before a new one replaces it. This fragment becomes the
     * error and completion listener, though playVoiceMail installs its own error listener on every
     * play.
     */
    private void initMediaPlayer() {
        if (voiceMailPlayer != null) {
            voiceMailPlayer.release();
        }
        voiceMailPlayer = new MediaPlayer();
        voiceMailPlayer.setOnErrorListener(this);
        voiceMailPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDetach() {
        // pauseVoiceMail also stops the progress indicator. The player field stays null until the
        // next onCreateView.
        super.onDetach();
        // Stops playback when the fragment leaves its activity, so audio does not keep running off
        // screen, then releases the player; onCreateView makes a new one.
        pauseVoiceMail();
        if (voiceMailPlayer != null) {
            voiceMailPlayer.release();
            voiceMailPlayer = null;
        }
    }

    /**
     * Reloads the whole list from Realm. The first call builds the adapter, and later calls hand
     * it the new results. Example: with no rows the list is hidden and the no-items text shown;
     * with any rows the adapter is set on the list and refreshed.
     */
    public void initListView() {

        RealmResults<CallLogEntity> data = realm.where(CallLogEntity.class)
                .findAll()
                .sort("startTime", Sort.DESCENDING)
                .sort("day", Sort.DESCENDING);

        // Contact matching runs only while READ_CONTACTS is granted.
        if(getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            CallLogHelper.checkExternalContacts(appState, realm, data);
        }

        if (adapter == null) {
            adapter = new AdapterCallLogEntity(getActivity(), data, this, smesolActionListener);
        } else {
            notifyDataChange(data);
        }

        if (!data.isEmpty()) {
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

    @Override
    public void callItemClicked(String telNumberToCall) {
        callMSISDN(telNumberToCall);
    }

    @Override
    public void playVoiceMail(final CallLogEntity item) {

        // Entries without a voicemail URL do nothing.
        if (item.getUrlVoicemail() == null) {
            return;
        }

        adapter.notifyDataSetChanged();

        // Appends the token stored in PrefUtils to the voicemail URL as query parameter t. A URL
        // without a query then ends in ?t= followed by the token.
        Uri uri = Uri.parse(item.getUrlVoicemail()).buildUpon().appendQueryParameter("t", PrefUtils.getToken(AppState.getAppContext())).build();

        smesolActionListener.startProgress();

        try {
            // reset returns the player to the idle state that setDataSource needs, whether or not
            // a previous clip was loaded or playing.
            voiceMailPlayer.reset();
            voiceMailPlayer.setDataSource(uri.toString());
            voiceMailPlayer.setOnPreparedListener(mp -> {
                smesolActionListener.stopProgress();
                voiceMailPlayer.start();
                adapter.notifyDataSetChanged();
            });

            // Replaces the listener set in initMediaPlayer. Returning false makes MediaPlayer call
            // onCompletion, which resets the player and the adapter's playing flag.
            voiceMailPlayer.setOnErrorListener((mp, what, extra) -> {
                smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail), getString(R.string.failed_to_fetch_voicemail_message));
                return false;
            });

            // Prepares without blocking. Playback starts in the prepared listener above, which
            // also stops the progress indicator.
            voiceMailPlayer.prepareAsync();
        } catch (IOException e) {
            // setDataSource throws IOException for a source it cannot open. The same failure
            // dialog is shown in that case.
            smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail), getString(R.string.failed_to_fetch_voicemail_message));
        }

    }

    /**
     * Called when a tab is left and on detach. Progress always stops. The player is stopped only
     * if it is playing, then reset so a later play can load a new source.
     */
    public void pauseVoiceMail() {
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

    public void notifyDataChange(RealmResults<CallLogEntity> filteredList) {
        // Points the adapter at the given results, and the next line redraws the list.
        adapter.updateData(filteredList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        // Reloads only while attached, because initListView needs the activity and the bound
        // views.
        if (isAdded()) {
            initListView();
        }
        return false;
    }

    @Override
    public boolean onCompanyUpdated(String newCompanyId) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs at the end of a clip and, through the error listener's false return, after a
        // playback error. Both paths leave the player idle and no row marked as playing.
        voiceMailPlayer.stop();
        voiceMailPlayer.reset();
        adapter.resetVoiceMailIsPlaying();
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads one page of entries older than the oldest stored entry. With 500 or more rows stored,
     * nothing is requested. The stored rows are sorted newest first, so last() is the oldest, and
     * its itemId is sent with a page size of 20.
     */
    public void fetchCallogFromTelepo() {

        long preSize = realm.where(CallLogEntity.class).count();

        if (preSize >= 500) {
            return;
        }

        RealmResults<CallLogEntity> preCallLogs = realm.where(CallLogEntity.class).sort("startTime",
                Sort.DESCENDING, "day",
                Sort.DESCENDING).findAll();
        CallLogEntity oldestItem = preCallLogs.last();

        Call<CommunicationLog> call = TelepoClient.getInstance().api().getCommunicationLogOlderThan(
                PrefUtils.getDomain(getActivity()),
                PrefUtils.getTelepoUserId(getActivity()),
                null,
                oldestItem.getItemId(),
                "20");

        call.enqueue(new CallbackWrapper<>(this, new Callback<CommunicationLog>() {
            @Override
            public void onResponse(Call<CommunicationLog> call, Response<CommunicationLog> response) {
                // The Realm is closed with the view.
                if (getView() == null) {
                    smesolActionListener.stopProgress();
                    return;
                }
                // The page is written on a background Realm. The second lambda runs on this thread
                // once the write succeeds.
                realm.executeTransactionAsync(bgRealm -> {
                    try {
                        CallLogHelper.refreshIfAllDataIsFetched(response.body().getHistoryItems(), bgRealm);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }, () -> {
                    // The fragment may be detached, or its view and Realm gone, by the time the
                    // async write finishes.
                    if (isAdded() && getView() != null) {
                        // A fresh query sees the new rows. Contacts are matched again, and the
                        // adapter redraws with the results.
                        RealmResults<CallLogEntity> data = realm.where(CallLogEntity.class)
                                .findAll()
                                .sort("startTime", Sort.DESCENDING)
                                .sort("day", Sort.DESCENDING);
                        CallLogHelper.checkExternalContacts(appState, realm, data);
                        adapter.updateData(data);
                        adapter.notifyDataSetChanged();
                        smesolActionListener.stopProgress();
                    }
                });
            }

            @Override
            public void onFailure(Call<CommunicationLog> call, Throwable t) {
                // Progress is stopped only while the fragment is still attached.
                if (isAdded()) {
                    smesolActionListener.stopProgress();
                }
            }
        }));
    }

    /**
     * Called by the parent fragment when edit mode toggles; before mView exists only the mode is
     * stored.
     */
    public void addDeleteButton(boolean isEdit){

        // Stored even when the view is missing, so onCreateView can apply it later.
        edit = isEdit;

        if (adapter != null) {

            // Passes the mode to the adapter so the rows can reflect it on the next redraw.
            adapter.setShowDeleteCallLogItem(isEdit);
            adapter.notifyDataSetChanged();
        }

        // Called before onCreateView, only the mode is kept.
        if (mView == null) {
            return;
        }

        MaterialButton deleteCallLog = mView.findViewById(R.id.delete_call_log);

        if (isEdit){
            deleteCallLog.setVisibility(View.VISIBLE);
        }else{
            deleteCallLog.setVisibility(View.GONE);
        }
    }


    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_communicationlog;
    }

    @Override
    public int getTitle() {
        return R.string.calllog_title;
    }
}
