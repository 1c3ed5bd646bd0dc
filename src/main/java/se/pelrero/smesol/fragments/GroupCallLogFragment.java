/*
 * Shows the call log of one distribution group, passed in as a serialized SMESOLCDGCallLog
 * argument, as a list with tabs for all calls, missed calls and, when a preference enables it,
 * group voicemails. The selected tab lives in default shared preferences and is read by most
 * methods. A tab change by click or swipe resets paging and calls updateData. For the voicemail
 * tab this fills the list from the company's group inbox map; otherwise it requests a page of the
 * group call log over REST. Responses are merged into callLog, day headers are inserted by
 * addHeaderIfNewDay, and the inner adapter renders callLog's items. A single MediaPlayer plays
 * voicemails, and the adapter tracks which item is playing.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.data.GroupCallLogHeader;
import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.GroupCallLogItemTypeEnum;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.db.realm.GroupCallLogHelper;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.DistributionGroupCallLogDTO;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailWrapper;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.UiUtil;

public class GroupCallLogFragment extends SMESOLFragment implements CompanyUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    public static final String TAG = "GroupCallLogFragment";

    /**
     * Argument key: newInstance stores the call log under it and onCreateView reads it back, so
     * the fragment must be created with this argument set.
     */
    public static final String CDG_CALL_LOG_EXTRA = "cdg_call_log_extra";

    /**
     * Preference key for the selected tab: 1 means all calls, 2 missed calls and 3 voicemail, as
     * checked by toggleSelectedTab and updateData. onCreate resets it to 1.
     */
    public static final String SELECTED_TAB = "group_call_log_selected_tab";

    /**
     * The number of rows to fetch when paging.
     */
    protected static final int LIMIT = 50;

    @BindView(R.id.allButton)
    Button allButton;

    @BindView(R.id.missedButton)
    Button missedButton;

    @BindView(R.id.voicemailButton)
    Button voiceMailButton;

    @BindView(R.id.group_call_log_list)
    ListView callLogListView;

    @BindView(R.id.group_name_label)
    TextView cdgNameLabel;

    @BindView(R.id.group_open_icon)
    ImageView cdgOpenIcon;

    @BindView(R.id.allUnderline)
    View allUnderline;

    @BindView(R.id.missedUnderline)
    View missedUnderline;

    @BindView(R.id.voicemailUnderline)
    View voiceMailUnderline;

    @BindView(R.id.menu_icon)
    ImageView menuIcon;

    /**
     * Created in onCreateView and released and set to null in onDestroyView; pauseVoiceMail checks
     * for null because it can run outside that span.
     */
    private MediaPlayer voiceMailPlayer;

    /**
     * For swipe.
     */
    protected GestureDetector swipeDetector;
    private static final float SWIPE_MIN_DISTANCE = 100f;
    private static final float SWIPE_MAX_OFF_PATH = 200f;
    private static final float SWIPE_THRESHOLD_VELOCITY = 300f;

    /**
     * A new instance is created by every initAdapter call, and initAdapter runs again after each
     * full data update.
     */
    protected GroupCallLogAdapter adapter;

    /**
     * Opened in onCreateView before the adapter exists and closed in onDestroyView; rows pass it
     * to GroupCallLogHelper to resolve presentation names.
     */
    protected Realm realmDefaultInstance;

    /**
     * 3 when group voicemail is enabled, otherwise 2; onRightSwipe uses it as the last tab.
     */
    private int numberOfTabs;

    public static GroupCallLogFragment newInstance(SMESOLCDGCallLog smesolCDGCallLog) {
        GroupCallLogFragment f = new GroupCallLogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CDG_CALL_LOG_EXTRA, smesolCDGCallLog);
        f.setArguments(args);
        return f;
    }

    /**
     * Replaced on each response by SMESOLCDGCallLog.fromJson(callLog, ...). Its item list is what
     * the adapter counts and shows.
     */
    private SMESOLCDGCallLog callLog;

    /**
     * The hint count reported by the backend with the fetched call log.
     */
    protected int HINT_COUNT;

    /**
     * Next page of call log items to be fetched. Page 0 is initial data. PAGE is increased after each fetch that
     * returned items.
     */
    protected int PAGE;

    /**
     * Contains the olderthan parameter which identifies a given page of CallLogItems. That is, olderthan says which
     * ITEM_ID to start the limit from. Hence, to calculate olderthan you must take the last items ItemId from the
     * previous requests result.
     */
    protected int OLDER_THAN;

    private Unbinder unbinder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs on every creation, so a tab chosen earlier is not restored when the fragment is
        // created again.
        super.onCreate(savedInstanceState);
        setSelectedTab(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.group_call_log_fragment, container, false);

        unbinder = ButterKnife.bind(this, v);

        // Must be open before initAdapter below, because every row reads presentation names
        // through this instance.
        realmDefaultInstance = Realm.getDefaultInstance();

        BroadcastHelper.sendFetchCompanyCDGsIntent(appState, false);

        // initCdgTitle, the fetches and the adapter all use callLog, so it must be read before any
        // of them run.
        callLog = (SMESOLCDGCallLog) getArguments().getSerializable(CDG_CALL_LOG_EXTRA);

        // The tab count depends on the same preference that decides whether the voicemail button
        // is wired in initTabButtons.
        if (PrefUtils.isGroupCallLogVoiceMailActivated(appState)) {
            numberOfTabs = 3;
        } else {
            numberOfTabs = 2;
        }

        initCdgTitle();
        initTabButtons();
        // Without READ_CONTACTS the list still loads, and rows show formatted numbers instead of
        // contact names. The outcome of the request arrives in onRequestPermissionsResult.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                smesolActionListener.showPermissionDeniedDialog(
                        getString(R.string.permission_rationale_settings_title),
                        getString(R.string.permission_rationale_show_contact_name),
                        Manifest.permission.READ_CONTACTS, Constants.Permissions.REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW);
            }
        }
        // The player and adapter must exist before updateData, whose response handlers notify the
        // adapter and stop playback through it. initTabButtons above runs while the adapter is
        // still null, so the pauseVoiceMail call it triggers only stops the progress indicator.
        initMediaPlayer();
        initAdapter();
        // The first load starts at page zero with no cursor; updateData repeats this reset for the
        // call log tabs.
        OLDER_THAN = 0;
        HINT_COUNT = 0;
        PAGE = 0;

        // Passing true makes the voicemail tab bypass the five-minute inbox cache and always
        // fetch.
        updateData(true);
        smesolActionListener.enableSwipeWhenListView(callLogListView);

        // When the sync finishes, onCompanyUpdated receives "SYNC_LIGHT_USERS_DONE" and re-sets
        // the adapter, so the rows resolve their names again.
        BroadcastHelper.sendSyncLightUsersRequest(appState);

        return v;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was cancelled, so the grant is read only
        // when at least one result is present.
        if (requestCode == Constants.Permissions.REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW && grantResults.length > 0) {
            final boolean contactsPermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (contactsPermissionGranted) {
                if (adapter != null) {
                    // Setting the same adapter again makes the list rebuild every row, so contact
                    // names are now looked up through the granted permission.
                    callLogListView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the Realm instance is closed, then the player is released.
        // The player is set to null so that a later pauseVoiceMail skips it.
        unbinder.unbind();
        realmDefaultInstance.close();
        voiceMailPlayer.release();
        voiceMailPlayer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voicemail playback and clears the playing marker whenever the fragment leaves
        // the foreground.
        pauseVoiceMail();
    }

    private void initMediaPlayer() {
        voiceMailPlayer = new MediaPlayer();
        // The fragment is only the first error listener; playVoiceMail replaces it with its own
        // lambda on every playback.
        voiceMailPlayer.setOnErrorListener(this);
        voiceMailPlayer.setOnCompletionListener(this);
    }

    public int getSelectedTab() {
        // Reads preferences on every call and returns tab 1 when nothing has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(appState).getInt(SELECTED_TAB, 1);
    }

    public void setSelectedTab(int tab) {
        // commit writes synchronously, so the getSelectedTab calls made right after this see the
        // new tab.
        PreferenceManager.getDefaultSharedPreferences(appState).edit().putInt(SELECTED_TAB, tab).commit();
    }

    private void onRightSwipe() {
        // Stops at the last tab. Example: with voicemail disabled numberOfTabs is 2, so a right
        // swipe on tab 2 does nothing.
        if (getSelectedTab() != numberOfTabs) {
            setSelectedTab(getSelectedTab() + 1);
            toggleSelectedTab();
            OLDER_THAN = 0;
            HINT_COUNT = 0;
            updateData(true);
        }
    }

    private void onLeftSwipe() {
        // Mirror of onRightSwipe; tab 1 is the lower bound.
        if (getSelectedTab() != 1) {
            setSelectedTab(getSelectedTab() - 1);
            toggleSelectedTab();
            OLDER_THAN = 0;
            HINT_COUNT = 0;
            updateData(true);
        }
    }

    private void initCdgTitle() {
        cdgNameLabel.setText(callLog.getName());
        // A green spot marks an open group and a red spot a closed one; the ADVANCED group type
        // gets a different menu icon.
        cdgOpenIcon.setImageResource(callLog.isOpen() ? R.drawable.ic_green_spot : R.drawable.ic_red_spot);
        if (SMCdgType.ADVANCED.equals(callLog.getCdgType())) {
            menuIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.cdg_smart_30dp));
        } else {
            menuIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.cdg_30dp));
        }
    }

    private void initTabButtons() {
        // Clears the button backgrounds, so only the underline views and the bold typeface mark
        // the active tab.
        missedButton.setBackgroundResource(0);
        allButton.setBackgroundResource(0);
        voiceMailButton.setBackgroundResource(0);

        toggleSelectedTab();
        // Each click stores the tab, redraws the tab indicators and reloads. updateData resets
        // paging for the call log tabs.
        allButton.setOnClickListener(view -> {
            setSelectedTab(1);
            toggleSelectedTab();
            updateData(true);
        });

        missedButton.setOnClickListener(view -> {
            setSelectedTab(2);
            toggleSelectedTab();
            updateData(true);
        });

        // The voicemail tab is reachable only when the feature is enabled; otherwise its button
        // and underline are removed from the layout.
        if (PrefUtils.isGroupCallLogVoiceMailActivated(appState)) {
            voiceMailButton.setOnClickListener(view -> {
                setSelectedTab(3);
                toggleSelectedTab();
                updateData(true);
            });
        } else {
            voiceMailButton.setVisibility(View.GONE);
            voiceMailUnderline.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new GroupCallLogAdapter();
        callLogListView.setAdapter(adapter);
        if (!PrefUtils.isDemoMode(appState)) {
            // Paging is attached only outside demo mode, because demo data is built locally in one
            // piece.
            callLogListView.setOnScrollListener(new EndlessScrollListener(25, 0, smesolActionListener) {

                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    // The voicemail tab is loaded all at once from the inbox map, so scrolling
                    // there fetches nothing. true is returned in either case.
                    if (getSelectedTab() != 3) {
                        //fetch next page
                        smesolActionListener.startProgress();
                        fetchNextPage(false);
                    }
                    return true;
                }
            });
        }
        // Header rows and rows without a caller number are ignored; any other row calls the
        // caller's number.
        callLogListView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (!adapter.getItem(i).getItemType().equals(GroupCallLogItemTypeEnum.HEADER)) {
                if(adapter.getItem(i).getCallerNumber() != null) {
                    callMSISDN(adapter.getItem(i).getCallerNumber());
                }
            }
        });
    }

    private void toggleSelectedTab() {
        // Unselected underlines are INVISIBLE rather than GONE, so the tab row keeps its width.
        // The voicemail underline is GONE when the feature is off.
        allUnderline.setVisibility(getSelectedTab() == 1 ? View.VISIBLE : View.INVISIBLE);
        missedUnderline.setVisibility(getSelectedTab() == 2 ? View.VISIBLE : View.INVISIBLE);
        if (PrefUtils.isGroupCallLogVoiceMailActivated(appState)) {
            voiceMailUnderline.setVisibility(getSelectedTab() == 3 ? View.VISIBLE : View.INVISIBLE);
        } else {
            voiceMailUnderline.setVisibility(View.GONE);
        }

        allButton.setTypeface(getSelectedTab() == 1 ? UiUtil.getRobotoBold(appState)
                : UiUtil.getRobotoRegular(appState));
        missedButton.setTypeface(getSelectedTab() == 2 ? UiUtil.getRobotoBold(appState)
                : UiUtil.getRobotoRegular(appState));
        voiceMailButton.setTypeface(PrefUtils.isGroupCallLogVoiceMailActivated(appState)
                && getSelectedTab() == 3 ? UiUtil.getRobotoBold(appState) : UiUtil.getRobotoRegular(appState));
        // Any tab change stops voicemail playback, because the playing row may no longer be
        // listed.
        pauseVoiceMail();
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_group_log_list;
    }

    @Override
    public int getTitle() {
        return R.string.group_call_log_title;
    }

    @Override
    public boolean onCompanyUpdated(String whatWasUpdated) {
        // Only the light-user sync completion matters here. Re-setting the adapter rebuilds the
        // rows so their presentation names are resolved again; false is returned in every case.
        if ("SYNC_LIGHT_USERS_DONE".equals(whatWasUpdated)) {
            if (adapter != null) {
                callLogListView.setAdapter(adapter);
            }
        }
        return false;
    }

    @Override
    public boolean updateData(boolean showProgress) {
        // The progress indicator starts regardless of showProgress. For voicemail, the flag only
        // controls whether the inbox cache may be reused.
        smesolActionListener.startProgress();
        if (PrefUtils.isGroupCallLogVoiceMailActivated(appState) && getSelectedTab() == 3) {
            fetchVoiceMailForUser(showProgress);
        } else {
            // Call log tabs always reload from the first page, so any earlier paging position is
            // dropped.
            PAGE = 0;
            OLDER_THAN = 0;
            HINT_COUNT = 0;

            fetchCallLogForGroup(showProgress);
        }
        return false;
    }

    private void fetchVoiceMailForUser(final boolean showProgress) {
        if (PrefUtils.isDemoMode(appState)) {
            // In demo mode the response is built locally from the request and parsed
            // synchronously, with no network call. A read failure is only printed, and the
            // progress indicator keeps running.
            Response demoResponse = TelepoClient.buildResponseWithParameters(
                    TelepoClient.getInstance().api()
                            .getGroupInboxVoicemails(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState)).request());
            try {
                GroupInboxVoiceMailWrapper demoGroupInboxWrapper = new Gson().fromJson(demoResponse.body().string(), GroupInboxVoiceMailWrapper.class);
                RESTService.updateGroupInboxMap(appState, demoGroupInboxWrapper);
                updateAdapterDataWithVoicemails();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Defaults to 0 when no fetch has been stored yet, so the first check below always
            // fails and a fetch is made.
            long timestamp = PrefUtils.getSMESOLSharedPrefs(appState).getLong("last_group_inbox_fetch", 0);
            // Reuses the inbox map only when no forced refresh was asked for, the last fetch is at
            // most 300000 ms old, and the map is non-empty. Example: after a fetch at time t,
            // updateData(false) at t+299 s reuses the map, while at t+301 s it fetches again.
            if (!showProgress && System.currentTimeMillis() <= timestamp + 300000L && !appState.getCompany().getGroupInboxMap().isEmpty()) {
                updateAdapterDataWithVoicemails();
            } else {
                TelepoClient.getInstance().api()
                        .getGroupInboxVoicemails(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState))
                        .enqueue(new CallbackWrapper<GroupInboxVoiceMailWrapper>(this, new Callback<GroupInboxVoiceMailWrapper>() {
                            @Override
                            public void onResponse(final Call<GroupInboxVoiceMailWrapper> call, final retrofit2.Response<GroupInboxVoiceMailWrapper> response) {
                                // On success the map is updated and the fetch time is stored,
                                // which restarts the five-minute reuse window. Unsuccessful
                                // responses and failures leave the list unchanged.
                                if (response != null && response.isSuccessful()) {
                                    RESTService.updateGroupInboxMap(appState, response.body());
                                    PrefUtils.getSMESOLSharedPrefs(appState).edit()
                                            .putLong("last_group_inbox_fetch", System.currentTimeMillis()).commit();
                                    updateAdapterDataWithVoicemails();
                                }
                            }

                            @Override
                            public void onFailure(final Call<GroupInboxVoiceMailWrapper> call, final Throwable t) {
                            }
                        }));
            }
        }
    }

    private void fetchCallLogForGroup(final boolean showProgress) {
        try {
            // Demo requests pass no paging cursor or limit; the filter is null for tab 1 and
            // "MISSED" for the other tabs.
            if(PrefUtils.isDemoMode(appState)) {
                Response demoResponse = TelepoClient.buildResponseWithParameters(
                        TelepoClient.getInstance().api()
                                .getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                        callLog.getSmCdgId(), null, null, null,
                                        getSelectedTab() == 1 ? null : "MISSED", null).request());
                try {
                    DistributionGroupCallLogDTO demoDistributionGroupCallLogDTO = new Gson().fromJson(demoResponse.body().string(), DistributionGroupCallLogDTO.class);
                    updateAdapterData(demoDistributionGroupCallLogDTO);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Sends the current cursor and LIMIT as strings; a first page sends olderthan "0".
                TelepoClient.getInstance().api()
                    .getCdgCallLog(PrefUtils.getDomain(appState),
                            PrefUtils.getTelepoUserId(appState),
                            callLog.getSmCdgId(), null, String.valueOf(OLDER_THAN),
                            String.valueOf(LIMIT), getSelectedTab() == 1 ? null : "MISSED", null)
                    .enqueue(new CallbackWrapper<DistributionGroupCallLogDTO>(this, new Callback<DistributionGroupCallLogDTO>() {
                                @Override
                                public void onResponse(Call<DistributionGroupCallLogDTO> call,
                                                       retrofit2.Response<DistributionGroupCallLogDTO> response) {
                                    if (response != null && response.isSuccessful()) {
                                        // Successful responses go to updateAdapterData, which
                                        // rebuilds the adapter. Other responses leave the list and
                                        // the progress indicator as they are.
                                        updateAdapterData(response.body());
                                    }
                                }

                                @Override
                                public void onFailure(Call<DistributionGroupCallLogDTO> call, Throwable t) {
                                }
                            }));
            }
        } catch (Exception e ) {

        }
    }

    /**
     * Builds the same request as the live path of fetchCallLogForGroup but merges the page itself.
     * It only notifies the existing adapter, so rows already shown stay in place. The showProgress
     * argument is not read.
     */
    private void fetchNextPage(final boolean showProgress) {
        try {
            TelepoClient.getInstance().api()
                    .getCdgCallLog(PrefUtils.getDomain(appState),
                            PrefUtils.getTelepoUserId(appState),
                            callLog.getSmCdgId(), null, String.valueOf(OLDER_THAN),
                            String.valueOf(LIMIT), getSelectedTab() == 1 ? null : "MISSED", null)
                    .enqueue(new CallbackWrapper<DistributionGroupCallLogDTO>(this, new Callback<DistributionGroupCallLogDTO>() {
                                @Override
                                public void onResponse(Call<DistributionGroupCallLogDTO> call,
                                                       retrofit2.Response<DistributionGroupCallLogDTO> response) {
                                    if (response != null && response.isSuccessful()) {
                                        // A page without an item list leaves the items and the
                                        // paging cursor unchanged, but headers are still
                                        // recomputed below.
                                        if(response.body().getCallLogItem() != null) {
                                            callLog = SMESOLCDGCallLog.fromJson(callLog, response.body());
                                            // A zero cursor means no page has been loaded yet, so
                                            // the page replaces the items; otherwise it is
                                            // appended after them.
                                            if (OLDER_THAN == 0) {
                                                callLog.setCallLogItems(response.body().getCallLogItem());
                                            } else {
                                                callLog.getCallLogItems().addAll(response.body().getCallLogItem());
                                            }

                                            HINT_COUNT = Integer.parseInt(callLog.getHintCount());
                                            if (callLog.getCallLogItems().size() != 0) {
                                                // The next cursor is the id of the last item now
                                                // held. Example: if the list ends with id "4711",
                                                // the following page is requested with olderthan
                                                // "4711". PAGE advances only when items exist.
                                                OLDER_THAN = Integer.parseInt(callLog.getCallLogItems().get(callLog.getCallLogItems().size() - 1).getItemId());
                                                PAGE++;
                                            }
                                        }
                                        addHeaderIfNewDay();
                                    }
                                    // Runs for any response, successful or not, so the progress
                                    // indicator started by onLoadMore stops; onFailure leaves it
                                    // running.
                                    adapter.notifyDataSetChanged();
                                    smesolActionListener.stopProgress();
                                }

                                @Override
                                public void onFailure(Call<DistributionGroupCallLogDTO> call, Throwable t) {
                                }
                            }));
        } catch (Exception e) {

        }
    }

    public void updateAdapterData(DistributionGroupCallLogDTO response) {
        if (response != null) {
            // Merges the group fields of the response into callLog, then handles the items by the
            // same replace-or-append rule and cursor update as fetchNextPage.
            callLog = SMESOLCDGCallLog.fromJson(callLog, response);
            if (OLDER_THAN == 0) {
                callLog.setCallLogItems(response.getCallLogItem());
            } else {
                callLog.getCallLogItems().addAll(response.getCallLogItem());
            }

            HINT_COUNT = Integer.parseInt(callLog.getHintCount());
            if(callLog.getCallLogItems().size() != 0) {
                OLDER_THAN = Integer.parseInt(callLog.getCallLogItems().get(callLog.getCallLogItems().size() - 1).getItemId());
                PAGE++;
            }

            addHeaderIfNewDay();

            // Unlike fetchNextPage, this creates a new adapter and sets it on the list,
            // re-attaching the scroll and click listeners.
            initAdapter();
        }
        // A null response skips the merge, but the progress indicator still stops.
        adapter.notifyDataSetChanged();
        smesolActionListener.stopProgress();
    }

    public void updateAdapterDataWithVoicemails() {
        // The group inbox map is keyed by the group's name; the entry found there is merged into
        // callLog.
        callLog = SMESOLCDGCallLog.fromJson(callLog, appState.getCompany().getGroupInboxMap().get(callLog.getName()));
        if (callLog.getCallLogItems() != null) {
            addHeaderIfNewDay();
        }
        // A new adapter is created so the list shows the voicemail items and reading starts from a
        // fresh playing marker.
        initAdapter();
        adapter.notifyDataSetChanged();
        smesolActionListener.stopProgress();
    }

    /**
     * Adds a new header if a new day item is found.
     */
    public void addHeaderIfNewDay() {
        // Headers are inserted into a copy, so the loop below can iterate over the original list
        // while insertions happen.
        List<GroupCallLogItem> items = new ArrayList<>(callLog.getCallLogItems());
        // Counts the headers inserted so far; original index i lands at i + indexShift in the
        // copy. Example: for [A(Mon), B(Mon), C(Tue)], A gets a header at 0 (shift becomes 1), and
        // C, whose day differs from B's, gets a header at 2 + 1 = 3, giving [H, A, B, H, C].
        int indexShift = 0;
        for (GroupCallLogItem item : callLog.getCallLogItems()) {
            // Days are compared in UTC, so two calls belong to the same section exactly when they
            // share a UTC calendar day.
            Long startTimeInDays = CallLogHelper.dateStringToDayInMilliSeconds(item.getStartTime(), "UTC");
            // indexOf returns the first equal element, so an item equal to an earlier one is
            // treated as sitting at that earlier index.
            int index = callLog.getCallLogItems().indexOf(item);
            // When the list already holds headers, a call right after a header compares against
            // that header. Because makeHeader copies the item's start time, they share a day, so
            // no second header is added.
            if ( //always add header first in list
                    (index == 0 && !item.getItemType().equals(GroupCallLogItemTypeEnum.HEADER))
                            || (index != 0 &&
                            !item.getItemType().equals(GroupCallLogItemTypeEnum.HEADER) && //if header exists then skip adding header
                            !startTimeInDays.equals(
                                    CallLogHelper.dateStringToDayInMilliSeconds(
                                            callLog.getCallLogItems().get(index - 1).getStartTime(), "UTC")))) {
                makeHeader(item, items, indexShift, index);
                indexShift++;
            }
        }
        // The augmented list is handed to callLog through setGroupCallLogItems; the original list
        // is only read.
        callLog.setGroupCallLogItems(items);
    }

    private void makeHeader(GroupCallLogItem item, List<GroupCallLogItem> items, int indexShift, int index) {
        GroupCallLogHeader header = new GroupCallLogHeader();
        // The header takes its item's start time, which the check in addHeaderIfNewDay relies on
        // to avoid duplicate headers.
        header.setStartTime(item.getStartTime());
        // Today, yesterday and the day before yesterday get fixed labels; older days show the UTC
        // day formatted as "dd MMMM". All titles are upper-cased.
        if (DateUtils.isToday(CallLogHelper.dateStringToDate(item.getStartTime()))) {
            header.setHeaderTitle(getString(R.string.calllog_today).toUpperCase());
        } else if (CallLogHelper.isYesterday(item.getStartTime())) {
            header.setHeaderTitle(getString(R.string.calllog_yesterday).toUpperCase());
        } else if (CallLogHelper.isDayBeforeYesterday(item.getStartTime())) {
            header.setHeaderTitle(getString(R.string.calllog_day_before_yesterday).toUpperCase());
        } else {
             header.setHeaderTitle(CallLogHelper.milliSecondsToFormatedDateString(
                     CallLogHelper.dateStringToDayInMilliSeconds(item.getStartTime(),
                             "UTC"), "dd MMMM").toUpperCase());
        }
        // The header goes directly before its item, shifted past the headers already inserted.
        items.add(index + indexShift, header);
    }

    /**
     * Row views for one list item. The holder is stored as the row's tag so recycled rows skip the
     * lookups.
     */
    static class ViewHolder {
        @BindView(R.id.group_call_log_layout)
        LinearLayout mainLayout;

        @BindView(R.id.group_call_log_item)
        RelativeLayout itemLayout;

        @BindView(R.id.group_call_log_all_item_icon)
        ImageView leftIcon;

        @BindView(R.id.group_call_log_all_list_item_msisdn)
        TextView msisdnTV;

        @BindView(R.id.group_call_log_calltype_timestamp)
        TextView timeStampTV;

        @BindView(R.id.group_call_log_calltype_sublabel)
        TextView statusTV;

        @BindView(R.id.group_call_log_section_header)
        TextView sectionHeader;

        @BindView(R.id.border_bottom)
        View borderBottom;

        @BindView(R.id.handle_status_icon_wrapper)
        LinearLayout handledStatusWrapper;

        @BindView(R.id.right_arrow_wrapper)
        LinearLayout rightArrowWrapper;

        @BindView(R.id.voicemail_wrapper)
        LinearLayout voicemailWrapper;

        @BindView(R.id.voicemail_layout)
        LinearLayout voiceMailLayout;

        @BindView(R.id.handled_icon)
        ImageView handledIcon;

        @BindView(R.id.note_icon)
        ImageView noteIcon;

        @BindView(R.id.voicemail_play_button)
        ImageView voiceMailPlayButton;

        @BindView(R.id.voicemail_pause_button)
        ImageView voiceMailPauseButton;

        @BindView(R.id.voicemail_subtitle)
        TextView voiceMailSubtitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the fragment's callLog directly, so replacing callLog and calling notifyDataSetChanged
     * is enough to refresh the list.
     */
    private class GroupCallLogAdapter extends BaseAdapter {

        /**
         * The item whose voicemail is playing; rows with the same item id show the pause button.
         * pauseVoiceMail and onCompletion clear it.
         */
        private GroupCallLogItem voiceMailIsPlaying;

        @Override
        public int getCount() {
            // Requires callLog's item list to be non-null whenever the list asks for its size.
            return callLog.getCallLogItems().size();
        }

        @Override
        public GroupCallLogItem getItem(int i) {
            return callLog.getCallLogItems().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids are not stable when items are inserted or
            // removed.
            return i;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View v = convertView;

            ViewHolder viewHolder;

            // A new row is inflated and given a holder only when there is no view to recycle;
            // otherwise the holder comes from the tag.
            if (v == null) {
                v = getActivity().getLayoutInflater().inflate(R.layout.group_call_log_list_item, parent, false);
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            configureListItem(viewHolder, position);

            return v;
        }

        private void configureListItem(ViewHolder holder, final int position) {

            // Resolution order: the presentation name from GroupCallLogHelper. If it is empty and
            // contacts are readable, the contact's display name for the formatted number. If
            // contacts are not readable, the formatted number. With no caller number, the
            // hidden-number text.
            String presentationLabel = GroupCallLogHelper.getPresentationName(appState, realmDefaultInstance, getItem(position).getCallerNumber());
            if (!presentationLabel.isEmpty() || getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (presentationLabel.isEmpty()) {
                    if(getItem(position).getCallerNumber() != null) {
                        presentationLabel = PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getCallerNumber(), true);
                    } else {
                        presentationLabel = getString(R.string.hidden_number);
                    }
                }
            } else {

                if(getItem(position).getCallerNumber() != null) {
                    presentationLabel = PhoneNumberUtil.getContactDisplayNameByNumber(PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getCallerNumber(), true), appState);
                } else {
                    presentationLabel = getString(R.string.hidden_number);
                }
            }

            // Recycled rows keep the state of their previous item. Example: a row first used as a
            // header would keep itemLayout GONE without this reset.
            holder.sectionHeader.setVisibility(View.GONE);
            holder.borderBottom.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            switch (getItem(position).getItemType()) {
                case MISSED: {
                    // The shown time is derived from the start time and the queue duration. The
                    // duration is parsed with Integer.valueOf, so a non-numeric value throws.
                    String timeStamp = CallLogHelper.getCallStartTime(getItem(position).getStartTime(), Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    holder.leftIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.msisdnTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.timeStampTV.setText(timeStamp);
                    holder.statusTV.setText(getString(R.string.calllog_missed));
                    // Example: a call count of "3" shows "Name (3)", and a count of "1" shows the
                    // name alone.
                    holder.msisdnTV.setText(Integer.valueOf(getItem(position).getCallCount()) > 1 ?
                            String.format("%1$s (%2$s)", presentationLabel, getItem(position).getCallCount()) : presentationLabel);
                    holder.statusTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.timeStampTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.rightArrowWrapper.setVisibility(View.VISIBLE);
                    holder.voicemailWrapper.setVisibility(View.GONE);
                    holder.handledStatusWrapper.setVisibility(View.VISIBLE);
                    setupHandledStatusIcons(holder, position);
                    break;
                }
                case ANSWERED: {
                    String timeStamp = CallLogHelper.getCallStartTime(getItem(position).getStartTime(), Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    holder.leftIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_black));
                    holder.msisdnTV.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    holder.timeStampTV.setText(timeStamp);
                    // The agent's name is formatted into the answered-by text, so answered items
                    // must carry an agent.
                    holder.statusTV.setText(String.format(getString(R.string.group_call_log_list_answered_by), getItem(position).getAgent().getName()));
                    holder.msisdnTV.setText(Integer.valueOf(getItem(position).getCallCount()) > 1 ?
                            String.format("%1$s (%2$s)", presentationLabel, getItem(position).getCallCount()) : presentationLabel);
                    holder.statusTV.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    holder.timeStampTV.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    holder.rightArrowWrapper.setVisibility(View.VISIBLE);
                    holder.voicemailWrapper.setVisibility(View.GONE);
                    holder.handledStatusWrapper.setVisibility(View.VISIBLE);
                    setupHandledStatusIcons(holder, position);
                    break;
                }
                case FORWARDED: {
                    String timeStamp = CallLogHelper.getCallStartTime(getItem(position).getStartTime(), Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    holder.leftIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_black));
                    holder.msisdnTV.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    holder.timeStampTV.setText(timeStamp);
                    // Forwarded calls show the detail arrow but no handled-status icons.
                    holder.statusTV.setText(R.string.group_call_log_list_forwarded);
                    holder.msisdnTV.setText(Integer.valueOf(getItem(position).getCallCount()) > 1 ?
                            String.format("%1$s (%2$s)", presentationLabel, getItem(position).getCallCount()) : presentationLabel);
                    holder.statusTV.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    holder.timeStampTV.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    holder.rightArrowWrapper.setVisibility(View.VISIBLE);
                    holder.voicemailWrapper.setVisibility(View.GONE);
                    holder.handledStatusWrapper.setVisibility(View.GONE);
                    break;
                }
                case VOICEMAIL: {
                    // Voicemail rows show the plain start time, with no queue duration added, and
                    // swap the detail arrow for the play/pause control.
                    String timeStamp = CallLogHelper.formatDateString(getItem(position).getStartTime(), "HH:mm");
                    holder.leftIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.msisdnTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.timeStampTV.setText(timeStamp);
                    holder.statusTV.setText(getString(R.string.calllog_missed));
                    holder.msisdnTV.setText(presentationLabel);
                    holder.statusTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.timeStampTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.rightArrowWrapper.setVisibility(View.GONE);
                    holder.voicemailWrapper.setVisibility(View.VISIBLE);
                    holder.voiceMailLayout.setVisibility(View.VISIBLE);
                    holder.handledStatusWrapper.setVisibility(View.GONE);
                    setupVoiceMailListener(holder, position);
                    addPlaybutton(holder, position);
                    break;
                }
                case HEADER: {
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                    holder.borderBottom.setVisibility(View.VISIBLE);
                    // The section text comes from the item's getCallerNumber, so a header item
                    // must return its title there.
                    holder.sectionHeader.setText(getItem(position).getCallerNumber());
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.handledStatusWrapper.setVisibility(View.GONE);
                    break;
                }
                default: {
                    break;
                }
            }

            // Only call rows get the detail arrow listener. The cast means those items must be
            // CallLogItem instances.
            if (!GroupCallLogItemTypeEnum.HEADER.equals(getItem(position).getItemType())
                    && !GroupCallLogItemTypeEnum.VOICEMAIL.equals(getItem(position).getItemType())) {
                holder.rightArrowWrapper.setOnClickListener(view -> smesolActionListener.showGroupCallLogDetailsFragment(callLog.getSmCdgId(), (CallLogItem) adapter.getItem(position)));
            }

            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if(getItem(position).getCallerNumber() != null) {
                        new LongPressUtil(getContext(), getItem(position).getCallerNumber());
                    }
                    // Returns false, so the long click is not consumed.
                    return false;
                }
            });
        }

        private void setupHandledStatusIcons(ViewHolder holder, int position) {
            CallLogItem item = (CallLogItem) getItem(position);
            // The note icon is shown only for a non-empty note on a present handled status.
            if (item.getHandledStatus() != null && item.getHandledStatus().getNote() != null
                    && !item.getHandledStatus().getNote().isEmpty()) {
                holder.noteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.noteIcon.setVisibility(View.GONE);
            }

            if ((((CallLogItem) getItem(position)).getHandledStatus() != null)
                    && (((CallLogItem) getItem(position)).getHandledStatus().getState() != null)) {
                // In-progress calls show a flag, handled calls a check mark, and unhandled calls
                // no icon. A missing status or state also hides the icon.
                switch (((CallLogItem) getItem(position)).getHandledStatus().getState()) {
                    case INPROGRESS: {
                        holder.handledIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_flag));
                        holder.handledIcon.setVisibility(View.VISIBLE);
                        break;
                    }
                    case HANDLED: {
                        holder.handledIcon.setVisibility(View.VISIBLE);
                        holder.handledIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_check));
                        break;
                    }
                    case UNHANDLED: {
                        holder.handledIcon.setVisibility(View.GONE);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else {
                holder.handledIcon.setVisibility(View.GONE);
            }
        }

        private void setupVoiceMailListener(final ViewHolder holder, final int position) {
            // The clicked view is voiceMailLayout itself, so the id check compares it against the
            // header id.
            holder.voiceMailLayout.setOnClickListener(view -> {
                if (view.getId() != R.id.communicationlog_section_header) {
                    // A visible play button means this row is not playing. The click first marks
                    // the voicemail played on the server, and playback starts only after that
                    // succeeds. Demo mode shows an alert instead.
                    if (holder.voiceMailPlayButton.getVisibility() == View.VISIBLE) {
                        if(PrefUtils.isDemoMode(appState)) {
                            smesolActionListener.showDemoModeNotAllowedFeatureAlert();
                        } else {
                            Log.d(TAG, "play clicked");
                            updateIsPlayed(position, true, holder);
                        }
                    } else {
                        Log.d(TAG, "play clicked");
                        // A second click on a playing row clears the marker and stops the player
                        // before showing the play button again.
                        voiceMailIsPlaying = null;
                        pauseVoiceMail();
                        addPlaybutton(holder, position);
                    }
                }
            });
        }

        private void addPlaybutton(ViewHolder holder, int position) {
            // The row whose voicemail is playing shows its pause button, also in a recycled view.
            if (voiceMailIsPlaying == null || !voiceMailIsPlaying.getItemId().equals(getItem(position).getItemId())) {
                holder.voiceMailPlayButton.setVisibility(View.VISIBLE);
                holder.voiceMailPauseButton.setVisibility(View.GONE);
                // A played voicemail tints both buttons ts_black with the played subtitle; an
                // unplayed one uses black_opaque with the play subtitle.
                if (getItem(position).isPlayed()) {
                    holder.voiceMailPlayButton.setColorFilter(ContextCompat.getColor(appState, R.color.ts_black));
                    holder.voiceMailPauseButton.setColorFilter(ContextCompat.getColor(appState, R.color.ts_black));
                    holder.voiceMailSubtitle.setTextColor(ContextCompat.getColor(appState, R.color.ts_black));
                    holder.voiceMailSubtitle.setText(getString(R.string.calllog_played_voicemail_title));
                } else {
                    holder.voiceMailPlayButton.setColorFilter(ContextCompat.getColor(appState, R.color.black_opaque));
                    holder.voiceMailPauseButton.setColorFilter(ContextCompat.getColor(appState, R.color.black_opaque));
                    holder.voiceMailSubtitle.setTextColor(ContextCompat.getColor(appState, R.color.ts_black));
                    holder.voiceMailSubtitle.setText(getString(R.string.calllog_play_voicemail_title));
                }
                // Applies a text shader to the number label, built from the display metrics and
                // the label's current color blended toward white.
                holder.msisdnTV.getPaint().setShader(UiUtil.getTextShaderForLongText(getResources()
                        .getDisplayMetrics(), 120, 70, holder.msisdnTV.getCurrentTextColor(),
                        ContextCompat.getColor(appState, R.color.white)));
            } else {
                addPauseButton(holder);
            }
        }

        /**
         * Shows only the pause button; the subtitle and colors keep their current values.
         */
        private void addPauseButton(ViewHolder holder) {
            holder.voiceMailPlayButton.setVisibility(View.GONE);
            holder.voiceMailPauseButton.setVisibility(View.VISIBLE);
        }

        public void resetVoiceMailIsPlaying() {
            // Clears the marker, so on the next redraw no row shows a pause button.
            voiceMailIsPlaying = null;
        }

        private void updateIsPlayed(final int position, final boolean played, final ViewHolder viewHolder) {
            // Marks the voicemail as played on the server before playing it.
            TelepoClient.getInstance().api()
                    .putVoicemailIsPlayed(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                            getItem(position).getItemId(), played)
                    .enqueue(new CallbackWrapper<ResponseBody>(true, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            // Order matters: pauseVoiceMail stops any other playback and clears
                            // the marker, then playVoiceMail loads the new source. The marker is
                            // set afterwards, and since the redraw from those calls ran before it,
                            // the pause button is set on this holder directly.
                            if (response.isSuccessful()) {
                                pauseVoiceMail();
                                playVoiceMail(getItem(position));
                                getItem(position).setPlayed(true);
                                voiceMailIsPlaying = getItem(position);
                                addPauseButton(viewHolder);
                            } else if (response.code() == 404 || response.code() == 410) {
                                smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail),
                                        getString(R.string.failed_to_fetch_voicemail_message));
                            } else {
                                EventBus.getDefault().post(new RESTServiceFailureEvent("updateIsPlayed",
                                        response.code() == HttpURLConnection.HTTP_FORBIDDEN));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            EventBus.getDefault().post(new RESTServiceFailureEvent("updateIsPlayed", false));
                        }
                    }));
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false means, by the MediaPlayer contract, that the completion listener runs
        // afterwards.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is stopped and reset so it can take a new data source, then the playing
        // marker is cleared and the rows are redrawn with play buttons.
        voiceMailPlayer.stop();
        voiceMailPlayer.reset();
        adapter.resetVoiceMailIsPlaying();
        adapter.notifyDataSetChanged();
    }

    public void playVoiceMail(final GroupCallLogItem item) {
        // Items without a voicemail URL return without playing anything or showing progress.
        if(item.getVoicemailUrl() == null) {
            return;
        }

        adapter.notifyDataSetChanged();
        Uri uri = Uri.parse(item.getVoicemailUrl());
        // The user token is appended as the t query parameter of the voicemail URL.
        uri = uri.buildUpon()
                .appendQueryParameter("t", PrefUtils.getToken(appState))
                .build();
        smesolActionListener.startProgress();
        try {
            // reset returns the player to its idle state, which setDataSource requires when the
            // player was used before.
            voiceMailPlayer.reset();
            voiceMailPlayer.setDataSource(uri.toString());
            // Playback starts only after asynchronous preparation; the progress indicator started
            // above stops there.
            voiceMailPlayer.setOnPreparedListener(mp -> {
                smesolActionListener.stopProgress();
                voiceMailPlayer.start();
                adapter.notifyDataSetChanged();
            });
            // Replaces the fragment's error listener for this and later playbacks. Its false
            // return lets onCompletion clear the playing state.
            voiceMailPlayer.setOnErrorListener((mp, what, extra) -> {
                smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail),
                        getString(R.string.failed_to_fetch_voicemail_message));
                return false;
            });
            voiceMailPlayer.prepareAsync();
        } catch (IOException e) {
            // If setting the data source throws, the same failed-to-fetch dialog is shown and the
            // progress indicator is left running.
            smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail),
                    getString(R.string.failed_to_fetch_voicemail_message));
        }
    }

    /**
     * Playback is stopped only when an adapter and a player exist.
     */
    public void pauseVoiceMail() {
        // The progress indicator stops on every call, including the early calls made before the
        // adapter exists.
        smesolActionListener.stopProgress();
        if (adapter != null && voiceMailPlayer != null) {
            // stop is called only while playing, but reset always runs, so the next playVoiceMail
            // can set a new source.
            if (voiceMailPlayer.isPlaying()) {
                voiceMailPlayer.stop();
            }
            voiceMailPlayer.reset();
            adapter.resetVoiceMailIsPlaying();
            adapter.notifyDataSetChanged();
        }
    }
}
