/*
 * Shows the voicemail inbox of one auto attendant as a list grouped by day, and streams a selected
 * voicemail. onCreateView reads the auto attendant id from the arguments, asks for contacts
 * access, creates one MediaPlayer and builds the adapter from the company's group inbox map.
 * initAdapter rebuilds that adapter whenever onCompanyUpdated reports a relevant fetch. Tapping a
 * row's voicemail area first reports it to the server as played, and only on success stops any
 * current playback and starts the new one; the adapter remembers the playing item so that its row
 * shows a pause button. Completion, errors reported by the player, onPause and a second tap all
 * reset the player and the playing marker.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.GroupCallLogHeader;
import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.GroupCallLogItemTypeEnum;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.db.realm.GroupCallLogHelper;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailDTO;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.UiUtil;

public class AAVoicemailFragment extends SMESOLFragment implements CompanyUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public static final String TAG = "AAVoicemailFragment";
    /**
     * Argument key under which newInstance stores the auto attendant id that onCreateView reads
     * back.
     */
    public static final String AUTO_ATTENDANT_ID = "aa_id_voicemail";
    protected String autoAttendantId;

    @BindView(R.id.group_name_label)
    TextView aaNameLabel;
    @BindView(R.id.group_open_icon)
    ImageView aaOpenIcon;
    @BindView(R.id.voicemail_listview)
    ListView aaVoicemailListView;

    /**
     * Replaced with a new instance on every initAdapter call; null until onCreateView has run.
     */
    protected VoicemailAdapter adapter;
    /**
     * Rows shown by the adapter: voicemail items, with a header item inserted before each new day.
     */
    protected List<GroupCallLogItem> voicemailList;
    /**
     * Realm instance opened in onCreateView and passed to the presentation name lookup for each
     * row.
     */
    protected Realm realmDefaultInstance;

    /**
     * Single player shared by all rows, so only one voicemail plays at a time; null after
     * onDestroy.
     */
    private MediaPlayer voiceMailPlayer;

    private SMESOLAutoAttendant autoattendant;
    private Unbinder unbinder;

    /**
     * The id goes into the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static AAVoicemailFragment newInstance(String autoAttendantId) {
        AAVoicemailFragment fragment = new AAVoicemailFragment();
        Bundle args = new Bundle();
        args.putString(AUTO_ATTENDANT_ID, autoAttendantId);

        fragment.setArguments(args);
        return fragment;
    }

    public AAVoicemailFragment() {
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_aa_voicemail_list;
    }

    @Override
    public int getTitle() {
        return R.string.aa_voicemail_menu_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.aa_visual_voicemail, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        realmDefaultInstance = Realm.getDefaultInstance();

        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        autoAttendantId = getArguments().getString(AUTO_ATTENDANT_ID);
        autoattendant = getAutoAttendant(autoAttendantId);

        // Request code 66 ties this request to the check in onRequestPermissionsResult. Contacts
        // access is only used to show contact names; without it rows fall back to the formatted
        // number.
        if(getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if(shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)){
                // The rationale dialog is shown when the user has already declined once; otherwise
                // the system permission dialog is requested directly.
                smesolActionListener.showPermissionDeniedDialog(getString(R.string.permission_rationale_settings_title), getString(R.string.permission_rationale_show_contact_name), Manifest.permission.READ_CONTACTS, 66);
            }else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 66);
            }
        }

        voicemailList = new ArrayList<>();

        initMediaPlayer();
        initAdapter();
        setNameAndIcon();

        return rootView;
    }

    /**
     * Green spot when the auto attendant is both open and active, red otherwise; nothing changes
     * if it was not found.
     */
    private void setNameAndIcon() {
        if(autoattendant!=null){
            aaNameLabel.setText(autoattendant.getName(appState));
            aaOpenIcon.setImageResource(autoattendant.isOpen() && autoattendant.isActive() ? R.drawable.ic_green_spot : R.drawable.ic_red_spot);
        }
    }

    /**
     * Playback is stopped whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVoiceMail();
    }

    /**
     * Copies the list stored in the company's group inbox map under the auto attendant's name, so
     * inserting headers does not alter the map's list. An unknown auto attendant, a missing name
     * or a missing map entry yields an empty list. A fresh adapter is set each time, which also
     * drops any playing marker.
     */
    private void initAdapter(){
        if(autoattendant!=null&&autoattendant.getName(appState) != null&&appState.getCompany().getGroupInboxMap().get(autoattendant.getName(appState)) != null) {
            voicemailList = new ArrayList<>(appState.getCompany().getGroupInboxMap().get(autoattendant.getName(appState)));
        } else {
            voicemailList = new ArrayList<>();
        }

        addHeaderIfNewDay();
        adapter = new VoicemailAdapter();
        aaVoicemailListView.setAdapter(adapter);

        // Tapping a row calls the caller's number; header rows and rows without a number do
        // nothing.
        aaVoicemailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!adapter.getItem(position).getItemType().equals(GroupCallLogItemTypeEnum.HEADER)) {
                    if (adapter.getItem(position).getCallerNumber() != null) {
                        callMSISDN(adapter.getItem(position).getCallerNumber());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fragment's view fields; the player stays alive until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees the native player, and the field is nulled so that later calls such as
        // pauseVoiceMail and playVoiceMail skip it.
        if (voiceMailPlayer != null) {
            voiceMailPlayer.release();
            voiceMailPlayer = null;
        }
    }

    private void initMediaPlayer() {
        // onCreateView may run again for the same fragment after its view was destroyed, so an
        // existing player is released before it is replaced.
        if (voiceMailPlayer != null) {
            voiceMailPlayer.release();
        }
        voiceMailPlayer = new MediaPlayer();
        // Both listeners are this fragment at first; playVoiceMail later replaces the error
        // listener with its own.
        voiceMailPlayer.setOnErrorListener(this);
        voiceMailPlayer.setOnCompletionListener(this);
    }

    /**
     * Returning false leaves the error unhandled, which makes MediaPlayer call onCompletion, and
     * that resets the player and the row buttons.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Setting the same adapter again redraws all rows, so their names are looked up again now
        // that contacts can be read.
        if(requestCode == 66 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && adapter!=null){
            aaVoicemailListView.setAdapter(adapter);
        }
    }

    /**
     * Inserts a header before the first item and before each item whose UTC day differs from the
     * previous item's. Headers go into a copy so the loop over voicemailList is not disturbed, and
     * headerOffset counts the headers already inserted to shift later positions. Example: items A
     * and B on one day and C on the next sit at 0, 1 and 2; A gets a header at 0, B is skipped,
     * and C gets one at 2 + 1 = 3, giving header, A, B, header, C.
     */
    public void addHeaderIfNewDay() {
        List<GroupCallLogItem> tempList = new ArrayList<>(voicemailList);
        int headerOffset = 0;

        for (GroupCallLogItem item : voicemailList) {
            Long millisecondsFromDate = CallLogHelper.dateStringToDayInMilliSeconds(item.getStartTime(), "UTC");
            int currentPositionInList = voicemailList.indexOf(item);
            // Existing header items never get a header of their own.
            if (((currentPositionInList == 0 && !item.getItemType().equals(GroupCallLogItemTypeEnum.HEADER))) || (currentPositionInList != 0 && !item.getItemType().equals(GroupCallLogItemTypeEnum.HEADER) && !millisecondsFromDate.equals(CallLogHelper.dateStringToDayInMilliSeconds(voicemailList.get(currentPositionInList - 1).getStartTime(), "UTC")))) {
                GroupCallLogHeader header = new GroupCallLogHeader();
                header.setStartTime(item.getStartTime());
                // The title is the today, yesterday or day-before-yesterday string when it
                // applies, otherwise the day and month name; each is upper-cased.
                if (DateUtils.isToday(CallLogHelper.dateStringToDate(item.getStartTime()))) {
                    header.setHeaderTitle(getString(R.string.calllog_today).toUpperCase());
                } else if (CallLogHelper.isYesterday(item.getStartTime())) {
                    header.setHeaderTitle(getString(R.string.calllog_yesterday).toUpperCase());
                } else if (CallLogHelper.isDayBeforeYesterday(item.getStartTime())) {
                    header.setHeaderTitle(getString(R.string.calllog_day_before_yesterday).toUpperCase());
                } else {
                    header.setHeaderTitle(CallLogHelper.milliSecondsToFormatedDateString(millisecondsFromDate, "dd MMMM").toUpperCase());
                }

                tempList.add(currentPositionInList + headerOffset, header);
                headerOffset++;
            }
        }
        voicemailList = new ArrayList<>(tempList);
    }

    /**
     * Stop and reset return the player to its idle state so the next playVoiceMail can set a new
     * source, and clearing the marker turns the row's pause button back into a play button.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        voiceMailPlayer.stop();
        voiceMailPlayer.reset();
        adapter.resetVoiceMailIsPlaying();
        adapter.notifyDataSetChanged();
    }

    public void playVoiceMail(GroupCallLogItem item) {
        // Without a URL, or after onDestroy, nothing happens and no progress indicator is started.
        if (item.getVoicemailUrl() == null || voiceMailPlayer == null) {
            return;
        }

        adapter.notifyDataSetChanged();

        // The stored token is appended as the t query parameter, so the stream request carries it.
        final Uri voicemailUri = Uri.parse(item.getVoicemailUrl()).buildUpon().appendQueryParameter("t", PrefUtils.getToken(appState)).build();

        smesolActionListener.startProgress();
        try {
            // reset puts the player back in its idle state, where setDataSource is allowed even if
            // a previous voicemail was loaded.
            voiceMailPlayer.reset();
            voiceMailPlayer.setDataSource(voicemailUri.toString());

            // Preparation runs asynchronously; only when it completes is the progress indicator
            // stopped and playback started, and the refresh then draws the pause button.
            voiceMailPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    smesolActionListener.stopProgress();
                    voiceMailPlayer.start();
                    adapter.notifyDataSetChanged();
                }
            });
            // Replaces the fragment's own error listener on this player; returning false still
            // leads to onCompletion.
            voiceMailPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail),getString(R.string.failed_to_fetch_voicemail_message));
                    return false;
                }
            });
            voiceMailPlayer.prepareAsync();
        } catch (IOException e) {
            smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail),getString(R.string.failed_to_fetch_voicemail_message));
        }
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Only the group inbox and auto attendant list fetches rebuild the list; returning true
        // reports that the update was handled.
        if ("FETCH_GROUP_INBOX_FOR_USER".equals(action)||"SMESOL_FETCH_AALIST_ACTION".equals(action)){
            setNameAndIcon();
            initAdapter();

            return true;
        }
        return false;
    }

    @Override
    public boolean updateData(boolean force) {
        // Both fetches are requested on every call, with force passed through unchanged, and the
        // method always returns true.
        BroadcastHelper.sendFetchAAListIntent(appState, force);
        BroadcastHelper.sendFetchGroupinboxForUser(appState, force);
        return true;
    }

    /**
     * adapter is null until onCreateView has run, and the player is null once onDestroy released
     * it, so the player is touched only after both checks.
     */
    public void pauseVoiceMail() {
        // The progress indicator is stopped even when nothing else can be reset, so a pending load
        // does not leave it running.
        smesolActionListener.stopProgress();
        if (adapter != null && voiceMailPlayer != null) {
            // stop is only called on a playing player; reset then returns it to idle from any
            // state.
            if (voiceMailPlayer.isPlaying()) {
                voiceMailPlayer.stop();
            }
            voiceMailPlayer.reset();
            adapter.resetVoiceMailIsPlaying();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the fragment's voicemailList directly, so it shows the list set by the latest
     * initAdapter. It tracks which item is playing so that only rows with that item's id show a
     * pause button.
     */
    private class VoicemailAdapter extends BaseAdapter {

        /**
         * Item whose voicemail is playing or being prepared, or null when none is; it is compared
         * by item id, not by identity.
         */
        private GroupCallLogItem voiceMailIsPlaying;

        @Override
        public int getCount() {
            return voicemailList.size();
        }

        @Override
        public GroupCallLogItem getItem(int position) {
            return voicemailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when headers are inserted or the list
            // is rebuilt.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Recycled rows keep their holder in the view tag, so view lookups happen once per
            // inflated row.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.group_call_log_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            configureListItem(holder, position);
            return convertView;
        }

        private void configureListItem(@NonNull final ViewHolder holder, final int position) {

            // A recycled row may have shown a header or a voicemail before, so both parts are
            // reset to the voicemail default first.
            holder.sectionHeader.setVisibility(View.GONE);
            holder.borderBottom.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            // Only HEADER and VOICEMAIL rows are filled in; any other item type keeps the
            // visibility set above.
            switch (getItem(position).getItemType()) {
                case HEADER:
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                    holder.borderBottom.setVisibility(View.VISIBLE);
                    holder.sectionHeader.setText(getItem(position).getCallerNumber());
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.handledStatusWrapper.setVisibility(View.GONE);
                    break;
                case VOICEMAIL:
                    // Name order: a presentation name for the number, then a contact name if
                    // contacts may be read, then the formatted number; in the last two cases a
                    // missing number shows the hidden-number string.
                    final String name;
                    String presentation = GroupCallLogHelper.getPresentationName(appState, realmDefaultInstance, getItem(position).getCallerNumber());
                    if (presentation.isEmpty() && getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS)==PackageManager.PERMISSION_GRANTED) {
                        if (getItem(position).getCallerNumber() != null) {
                            name = PhoneNumberUtil.getContactDisplayNameByNumber(PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getCallerNumber(), true), appState);
                        } else {
                            name = getString(R.string.hidden_number);
                        }
                    }else if (presentation.isEmpty()){
                        if (getItem(position).getCallerNumber() != null) {
                            name = PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getCallerNumber(), true);
                        } else {
                            name = getString(R.string.hidden_number);
                        }
                    } else {
                        name = presentation;
                    }

                    // Only the time of day is shown here, because the day comes from the header
                    // above.
                    final String time = CallLogHelper.formatDateString(getItem(position).getStartTime(), "HH:mm");

                    // Every voicemail row is drawn in red with the missed label, whether or not it
                    // has been played.
                    holder.leftIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.msisdnTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.timeStampTV.setText(time);
                    holder.statusTV.setText(getString(R.string.calllog_missed));
                    holder.msisdnTV.setText(name);
                    holder.statusTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.timeStampTV.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.rightArrowWrapper.setVisibility(View.GONE);
                    holder.voicemailWrapper.setVisibility(View.VISIBLE);
                    holder.voiceMailLayout.setVisibility(View.VISIBLE);
                    holder.handledStatusWrapper.setVisibility(View.GONE);

                    holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            new LongPressUtil(getContext(), getItem(position).getCallerNumber());
                            return false;
                        }
                    });
                    // The listener and buttons are set again on every bind because the holder may
                    // now show a different position.
                    setupVoiceMailListener(holder, position);
                    addPlaybutton(holder, position);

                    break;
            }

        }

        private void setupVoiceMailListener(@NonNull final ViewHolder holder, final int position) {
            // A visible play button means this row is not playing, so the tap reports the item as
            // played and starts it through updateIsPlayed, except in demo mode. Otherwise the tap
            // stops playback and restores the play button.
            holder.voiceMailLayout.setOnClickListener(view -> {
                if (view.getId() != R.id.communicationlog_section_header) {
                    if(holder.voiceMailPlayButton.getVisibility() == View.VISIBLE) {
                        if (PrefUtils.isDemoMode(appState)) {
                            smesolActionListener.showDemoModeNotAllowedFeatureAlert();
                        } else {
                            Log.d(TAG, "play clicked");
                            updateIsPlayed(position, true, holder);
                        }
                    }else {
                        Log.d(TAG, "play clicked");
                        voiceMailIsPlaying = null;
                        pauseVoiceMail();
                        addPlaybutton(holder,position);
                    }
                }
            });
        }

        private void addPlaybutton(@NonNull final ViewHolder holder, final int position) {
            // The pause button shows only for the row whose item id matches the playing item.
            // Played voicemails get black controls and the played subtitle; unplayed ones get the
            // opaque black color and the play subtitle.
            if (voiceMailIsPlaying == null || !voiceMailIsPlaying.getItemId().equals(getItem(position).getItemId())) {
                holder.voiceMailPlayButton.setVisibility(View.VISIBLE);
                holder.voiceMailPauseButton.setVisibility(View.GONE);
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
                // The shader is built from the name's current text color, so it must come after
                // that color was set in configureListItem.
                holder.msisdnTV.getPaint().setShader(UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 120, 70, holder.msisdnTV.getCurrentTextColor(), ContextCompat.getColor(appState, R.color.white)));
            } else {
                addPauseButton(holder);
            }
        }

        private void addPauseButton(@NonNull final ViewHolder holder) {
            holder.voiceMailPlayButton.setVisibility(View.GONE);
            holder.voiceMailPauseButton.setVisibility(View.VISIBLE);
        }


        /**
         * Called after the player is reset, so the next redraw shows play buttons on every row.
         */
        public void resetVoiceMailIsPlaying() {
            voiceMailIsPlaying = null;
        }

        /**
         * The server is told first, and playback starts only from a successful response, so a
         * failed request leaves the row unchanged.
         */
        private void updateIsPlayed(final int position, final boolean played, final ViewHolder viewHolder) {
            TelepoClient.getInstance()
                    .api()
                    .putVoicemailIsPlayed(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), getItem(position).getItemId(), played)
                    .enqueue(new CallbackWrapper<>(true, new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                // Any current playback is stopped before the new source is loaded;
                                // pauseVoiceMail also clears the marker, which is set again just
                                // below.
                                pauseVoiceMail();
                                playVoiceMail(getItem(position));
                                getItem(position).setPlayed(true);
                                voiceMailIsPlaying = getItem(position);

                                addPauseButton(viewHolder);

                                // The matching item in the company inbox map is marked played too,
                                // so the played state survives the next initAdapter.
                                // requireNonNull throws if the map has no list under this auto
                                // attendant's name.
                                for(GroupInboxVoiceMailDTO dto : Objects.requireNonNull(appState.getCompany().getGroupInboxMap().get(autoattendant.getName(appState)))){
                                    if(getItem(position).getItemId().equals(dto.getItemId())){
                                        dto.setPlayed(true);
                                    }
                                }
                            } else {
                                // 404 and 410 show the fetch-failed dialog; other codes post a
                                // failure event whose flag tells whether the code was 403.
                                if(response.code() == 404 || response.code() == 410){
                                    smesolActionListener.createCancelableAlertDialog(getString(R.string.failed_to_fetch_voicemail), getString(R.string.failed_to_fetch_voicemail_message));
                                } else {
                                    EventBus.getDefault().post(new RESTServiceFailureEvent("updateIsPlayed", response.code() == 403));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                            // Network failures post the same event with the flag set to false.
                            EventBus.getDefault().post(new RESTServiceFailureEvent("updateIsPlayed", false));
                        }
                    }));
        }

    }

    /**
     * Holds the views of one list row. Its constructor binds them by id through ButterKnife, and
     * the holder is kept in the row's tag for reuse.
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
            // Do a ButterKnife injection.
            ButterKnife.bind(this, view);
        }
    }

}
