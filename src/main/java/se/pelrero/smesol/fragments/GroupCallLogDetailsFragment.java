/*
 * Shows one caller's history in a distribution group's call log, with a header for the caller and
 * a list of their answered, forwarded and missed calls grouped by day. onCreateView reads the
 * group id and the opened CallLogItem from the arguments, builds the header and adapter, may ask
 * for the contacts permission, and then calls updateData(true) to reset paging and load the first
 * page. The first page comes from fetchCallLogForNumber, and scrolling loads further pages through
 * fetchMoreItemsForCallerNumber. Both share the paging fields, and OLDER_THAN carries the id of
 * the last loaded item as the cursor for the next request. Each response replaces callLog, which
 * DetailsAdapter reads directly, and notifyDataSetChanged redraws the rows. In demo mode the first
 * page is built synchronously and no scroll paging is attached.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.db.realm.GroupCallLogHelper;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.DistributionGroupCallLogDTO;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Shows details of a call in the call log
 * <p>
 * shows a list view with a header of the name or number of the caller so interactions with this number can quickly be viewed.
 */

public class GroupCallLogDetailsFragment extends SMESOLFragment implements CompanyUpdateListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String CDG_CALL_LOG_DETAILS_EXTRA = "cdg_call_log_details_extra";
    public static final String CDG_CALL_LOG_DETAILS_CDG_ID_EXTRA = "cdg_call_log_details_cdg_id_extra";
    public static final String TAG = "GroupCallLogDetailsFragment";
    @BindView(R.id.group_call_log_details_list)
    ListView listView;
    @BindView(R.id.contact_name_label)
    TextView nameLabel;
    @BindView(R.id.top_number_label)
    TextView numberLabel;
    @BindView(R.id.header_view_wrapper)
    LinearLayout callerNumberWrapper;
    @BindView(R.id.actions_button)
    PrimaryButton actionsButton;
    /**
     * The adapter reads this log directly. It starts empty in initAdapter, and each successful
     * response replaces it.
     */
    protected SMESOLCDGCallLog callLog;
    /**
     * Number of pages that returned items. It is reset to 0 on refresh and handed to the scroll
     * listener as its starting page.
     */
    protected int PAGE;
    /**
     * Item id of the last loaded row, sent as the cursor for the next page. A value of 0 means
     * nothing is loaded yet, so the next response replaces the list instead of appending to it.
     */
    protected int OLDER_THAN;
    /**
     * Hint count from the latest response, parsed as an int and reset to 0 on refresh.
     */
    protected int HINT_COUNT;
    /**
     * Opened in onCreateView and closed in onDestroyView; used for name lookups in the header and
     * in forwarded rows.
     */
    protected Realm realmDefaultInstance;
    /**
     * Page size, sent to the server as the string "20".
     */
    protected static final int LIMIT = 20;
    //top number
    private CallLogItem callLogItem;
    /**
     * Reads callLog on every call, so callLog must be set before the adapter is attached.
     */
    private DetailsAdapter adapter;
    private Unbinder unbinder;
    private String cdgid;


    /**
     * The group id and item go into the fragment's arguments, so they survive re-creation;
     * onCreateView reads them back with the same keys.
     */
    public static GroupCallLogDetailsFragment newInstance(String cdgId, CallLogItem callLogItem) {
        Bundle b = new Bundle();
        b.putSerializable(CDG_CALL_LOG_DETAILS_EXTRA, callLogItem);
        b.putString(CDG_CALL_LOG_DETAILS_CDG_ID_EXTRA, cdgId);
        GroupCallLogDetailsFragment fragment = new GroupCallLogDetailsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_call_log_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must open before initViewHeader, which looks up names through this Realm instance.
        realmDefaultInstance = Realm.getDefaultInstance();
        callLogItem = (CallLogItem) getArguments().getSerializable(CDG_CALL_LOG_DETAILS_EXTRA);
        cdgid = getArguments().getString(CDG_CALL_LOG_DETAILS_CDG_ID_EXTRA);
        // Paging is reset before initAdapter, because the scroll listener is built with the
        // current PAGE value.
        OLDER_THAN = 0;
        HINT_COUNT = 0;
        PAGE = 0;
        initViewHeader();
        initAdapter();
        // The header is already drawn by this point. If access is granted later,
        // onRequestPermissionsResult redraws it with contact names. The rationale dialog is shown
        // only when Android says one is due; otherwise the permission is requested directly.
        if (getActivity().checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                smesolActionListener.showPermissionDeniedDialog(getString(R.string.permission_rationale_settings_title), getString(R.string.permission_rationale_show_contact_name),
                        Manifest.permission.READ_CONTACTS, Constants.Permissions.REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW);
            }
        }
        // Passing true resets paging and starts the first fetch.
        updateData(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released before the Realm is closed. After this, no row may be bound, because
        // setupForwardedTo uses the Realm.
        unbinder.unbind();
        realmDefaultInstance.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // contacts permission: the header may now show a contact name
        if (requestCode == Constants.Permissions.REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initViewHeader();
            }
        }
        // Call permission granted: the call to the caller's number is placed again.
        if (requestCode == Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callLogItem.getCallerNumber() != null) {
                    // The E.164 form of the number is preferred; the raw number is used when
                    // formatting returns null.
                    callMSISDN(PhoneNumberUtil.formatPhoneNrE164(callLogItem.getCallerNumber(), false) != null
                        ? PhoneNumberUtil.formatPhoneNrE164(callLogItem.getCallerNumber(), false) : callLogItem.getCallerNumber());
                }
            }
        }
    }

    /**
     * Initialize the header.
     * If the caller is known, show name and number and provide the option to call the number.
     * If caller is unknown show number and provide the option to call the number.
     */
    private void initViewHeader() {
        // Lookup order is the group's presentation name from Realm first, then phone contacts when
        // that name is empty and contacts access is granted. A hidden caller gets a placeholder
        // string as the number.
        String displayName = GroupCallLogHelper.getPresentationName(appState, realmDefaultInstance, callLogItem.getCallerNumber());

        if (displayName.isEmpty() && getActivity().checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            if (callLogItem.getCallerNumber() != null) {
                displayName = PhoneNumberUtil.getContactDisplayNameByNumber(
                        PhoneNumberUtil.parsePhoneNrAsString(callLogItem.getCallerNumber(), true), appState);
            } else displayName = null;
        }

        String formattedNumber;
        if (callLogItem.getCallerNumber() != null) {
            formattedNumber = PhoneNumberUtil.parsePhoneNrAsString(callLogItem.getCallerNumber(), true);
        } else formattedNumber = getString(R.string.hidden_number);

        // The name line appears only when it adds something. For example, if the lookup returns
        // the same text as the formatted number, only the number line shows. Nothing here hides
        // the name label, so a redraw after a permission grant can only reveal it.
        if (displayName != null && !displayName.equals(formattedNumber)) {
            nameLabel.setText(displayName);
            nameLabel.setVisibility(View.VISIBLE);
        }

        numberLabel.setText(formattedNumber);
        callerNumberWrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callLogItem.getCallerNumber() != null) {
                    // Creating a LongPressUtil with the number is all the long press does here; a
                    // hidden number does nothing.
                    new LongPressUtil(getContext(), callLogItem.getCallerNumber());
                }
                return false;
            }
        });
        // A tap calls the caller's number, preferring its E.164 form, as in the permission
        // callback.
        callerNumberWrapper.setOnClickListener(v -> {
            if (callLogItem.getCallerNumber() != null) {
                callMSISDN(PhoneNumberUtil.formatPhoneNrE164(callLogItem.getCallerNumber(), false) != null
                        ? PhoneNumberUtil.formatPhoneNrE164(callLogItem.getCallerNumber(), false) : callLogItem.getCallerNumber());
            }
        });
    }

    @OnClick(R.id.actions_button)
    public void onActionsButtonClicked() {
        // Opens the actions screen for the same group and item. The button stays hidden until a
        // fetch response arrives.
        smesolActionListener.showGroupCallLogActionsFragment(cdgid, callLogItem);
    }

    /**
     * Init the adapter and configure and set it to the listView
     */
    private void initAdapter() {
        // In demo mode no endless-scroll listener is attached, so only the first page is ever
        // shown. Otherwise the listener uses a threshold of 10, shows progress and loads the next
        // page.
        if (!PrefUtils.isDemoMode(appState)) {
            listView.setOnScrollListener(new EndlessScrollListener(10, PAGE, smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchMoreItemsForCallerNumber();
                    return true;
                }
            });
        }
        // An empty log is set before setAdapter, so getCount has a list to size before any
        // response arrives.
        callLog = new SMESOLCDGCallLog();
        adapter = new DetailsAdapter();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    /**
     * fetch callLog for number from telepo
     */
    private void fetchCallLogForNumber() {
        smesolActionListener.startProgress();
        // In demo mode the same API call is built without a limit and converted to a Response
        // synchronously. Its body is parsed with Gson into a DTO and then into the log. Progress
        // is stopped only when the body reads without an IOException.
        if (PrefUtils.isDemoMode(appState)) {
            Response response = TelepoClient.buildResponseWithParameters(TelepoClient.getInstance().api().getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), cdgid,
                    null, null, null, null, callLogItem.getCallerNumber())
                    .request());
            try {
                DistributionGroupCallLogDTO result = new Gson().fromJson(response.body().string(), DistributionGroupCallLogDTO.class);
                callLog = SMESOLCDGCallLog.fromJson(cdgid, result);
                adapter.notifyDataSetChanged();
                smesolActionListener.stopProgress();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A hidden caller has no number to filter on, so no request is sent. The list stays
            // empty and the actions button stays hidden.
            if (callLogItem.getCallerNumber() == null) {
                smesolActionListener.stopProgress();
                return;
            }
            // The first page sends no older-than cursor (the slot fetchMoreItemsForCallerNumber
            // fills with OLDER_THAN) and a limit of 20.
            TelepoClient.getInstance().api().getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), cdgid,
                    null, null, String.valueOf(LIMIT), null, callLogItem.getCallerNumber())
                    .enqueue(new CallbackWrapper<>(this, new Callback<DistributionGroupCallLogDTO>() {
                        @Override
                        public void onResponse(retrofit2.Call<DistributionGroupCallLogDTO> call, retrofit2.Response<DistributionGroupCallLogDTO> resp) {
                            // Only a successful response with a non-null item list changes the
                            // data. In every case the adapter is refreshed, the actions button is
                            // shown and progress stops.
                            if (resp != null && resp.isSuccessful() && resp.body().getCallLogItem() != null) {
                                callLog = SMESOLCDGCallLog.fromJson(cdgid, resp.body());
                                // After a refresh OLDER_THAN is 0, so the new page replaces the
                                // items; a non-zero cursor appends them.
                                if (OLDER_THAN == 0) {
                                    callLog.setCallLogItems(resp.body().getCallLogItem());
                                } else {
                                    callLog.getCallLogItems().addAll(resp.body().getCallLogItem());
                                }

                                if (callLog.getCallLogItems().size() != 0) {
                                    // The cursor becomes the last item's id, parsed as an int. For
                                    // example, if the last id is "1234", the next page asks for
                                    // items older than 1234. An empty page leaves both the cursor
                                    // and PAGE unchanged.
                                    OLDER_THAN = Integer.parseInt(callLog.getCallLogItems().get(callLog.getCallLogItems().size() - 1).getItemId());
                                    PAGE++;
                                }
                                HINT_COUNT = Integer.parseInt(callLog.getHintCount());
                            }
                            adapter.notifyDataSetChanged();
                            actionsButton.setVisibility(View.VISIBLE);
                            smesolActionListener.stopProgress();
                        }

                        @Override
                        public void onFailure(retrofit2.Call<DistributionGroupCallLogDTO> call, Throwable t) {

                        }
                    }));
        }
    }

    /**
     * Method to fetch more than the first page of call log items
     */
    public void fetchMoreItemsForCallerNumber() {
        // Loads the page after the last loaded item, using OLDER_THAN as the cursor and the same
        // limit and caller filter as the first page.
        smesolActionListener.startProgress();
        TelepoClient.getInstance().api().getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), cdgid,
                null, String.valueOf(OLDER_THAN), String.valueOf(LIMIT), null, callLogItem.getCallerNumber())
                .enqueue(new CallbackWrapper<>(this, new Callback<DistributionGroupCallLogDTO>() {
                    @Override
                    public void onResponse(retrofit2.Call<DistributionGroupCallLogDTO> call, retrofit2.Response<DistributionGroupCallLogDTO> resp) {

                        if (resp != null && resp.isSuccessful() && resp.body().getCallLogItem() != null) {
                            // Unlike the first page, the log is rebuilt with the overload that
                            // takes the current log rather than the group id.
                            callLog = SMESOLCDGCallLog.fromJson(callLog, resp.body());
                            if (OLDER_THAN == 0) {
                                callLog.setCallLogItems(resp.body().getCallLogItem());
                            } else {
                                callLog.getCallLogItems().addAll(resp.body().getCallLogItem());
                            }

                            if (callLog.getCallLogItems().size() != 0) {
                                OLDER_THAN = Integer.parseInt(callLog.getCallLogItems().get(callLog.getCallLogItems().size() - 1).getItemId());
                                PAGE++;
                            }
                            HINT_COUNT = Integer.parseInt(callLog.getHintCount());
                        }
                        // The button and list are refreshed even when the response was
                        // unsuccessful or had no items.
                        actionsButton.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();

                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<DistributionGroupCallLogDTO> call, Throwable t) {
                    }
                }));
    }

    @Override
    public boolean updateData(boolean isSwipeGesture) {
        // Only a swipe (true) resets paging and reloads from the newest item; false does nothing.
        // Both cases return false.
        if (isSwipeGesture) {
            OLDER_THAN = 0;
            HINT_COUNT = 0;
            PAGE = 0;

            fetchCallLogForNumber();
        }
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_group_log_details;
    }

    @Override
    public int getTitle() {
        return R.string.group_call_log_details_title;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }

    /**
     * One holder is created per inflated row and kept in the row's tag. Its fields are filled by
     * the generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.group_call_log_section_header)
        TextView sectionHeader;
        @BindView(R.id.group_call_log_item)
        RelativeLayout mainLayout;
        @BindView(R.id.queue_wrapper)
        LinearLayout queueWrapper;
        @BindView(R.id.group_call_log_calltype_timestamp)
        TextView eventStart;
        @BindView(R.id.group_call_log_calltype_sublabel)
        TextView eventLabel;
        @BindView(R.id.queue_time_stamp)
        TextView queueStartTime;
        @BindView(R.id.queue_sublabel)
        TextView queueEvent;
        @BindView(R.id.queue_duration)
        TextView queueDuration;
        @BindView(R.id.call_duration)
        TextView callDuration;
        @BindView(R.id.queue_vertical_divider)
        TextView queueDivider;
        @BindView(R.id.group_call_log_calltype_vertical_divider)
        TextView eventDivider;
        @BindView(R.id.note_wrapper)
        LinearLayout noteWrapper;
        @BindView(R.id.handled_status_wrapper)
        LinearLayout handledStatusWrapper;
        @BindView(R.id.handled_status_text)
        TextView handledStatusText;
        @BindView(R.id.note_text)
        TextView noteText;
        @BindView(R.id.handled_status_icon)
        ImageView handledIcon;
        @BindView(R.id.note_icon)
        ImageView noteIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * List positions map one to one onto callLog's items, and the item id is simply the position.
     */
    public class DetailsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return callLog.getCallLogItems().size();
        }

        @Override
        public GroupCallLogItem getItem(int position) {
            return callLog.getCallLogItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and bound once, then reused through its tag, so every field set
            // for one item must be reset for the next.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.group_call_log_details_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The day header is set first, because a HEADER item's configuration overrides the
            // header's visibility and text.
            addHeaderIfNewDay(holder, position);
            configureItem(holder, position);
            return convertView;
        }

        /**
         * Configure the item
         * <p>
         * Checks the itemType to determine which logic that should be applied
         *
         * @param holder the holder holding view
         */
        private void configureItem(ViewHolder holder, int position) {
            // Recycled rows may still carry a missed row's red colours or a forwarded row's hidden
            // queue time, so both are reset before the type switch.
            holder.eventLabel.setTextColor(ContextCompat.getColor(appState, R.color.black));
            holder.eventStart.setTextColor(ContextCompat.getColor(appState, R.color.black));
            holder.eventDivider.setTextColor(ContextCompat.getColor(appState, R.color.black));
            holder.queueStartTime.setVisibility(View.VISIBLE);
            holder.queueDivider.setVisibility(View.VISIBLE);
            switch (getItem(position).getItemType()) {
                case HEADER:
                    holder.sectionHeader.setVisibility(View.VISIBLE);
                    holder.sectionHeader.setText(getItem(position).getCallerNumber());
                    holder.handledStatusWrapper.setVisibility(View.GONE);
                    holder.noteWrapper.setVisibility(View.GONE);
                    break;
                case ANSWERED:
                    // The event time comes from CallLogHelper.getCallStartTime, using the start
                    // time and the queue duration in seconds parsed as an Integer. The queue row
                    // shows the raw start time.
                    String startTime = CallLogHelper.getCallStartTime(getItem(position).getStartTime(), Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    holder.callDuration.setVisibility(View.VISIBLE);
                    holder.queueDuration.setVisibility(View.VISIBLE);
                    holder.queueWrapper.setVisibility(View.VISIBLE);
                    holder.eventStart.setText(startTime);
                    // Formatted strings go through Html.fromHtml so that any markup in the
                    // resource is rendered rather than shown as text.
                    holder.eventLabel.setText(Html.fromHtml(String.format(getString(R.string.group_call_log_list_answered_by_details), getItem(position).getAgent().getName())));
                    holder.queueEvent.setText(Html.fromHtml(getString(R.string.group_call_log_details_placed_in_queue)));
                    holder.queueStartTime.setText(CallLogHelper.formatDateString(getItem(position).getStartTime(), "HH:mm"));
                    holder.queueDuration.setText(getDurationFromSeconds(getItem(position).getQueueDuration()));
                    holder.callDuration.setText(getDurationFromSeconds(getItem(position).getCallDuration()));
                    setupHandledStatus(holder, position);
                    break;

                case FORWARDED:
                    // Call duration is made INVISIBLE here rather than GONE, so it keeps its space
                    // in the layout; setupForwardedTo may then remove it.
                    String forwardStartTime = CallLogHelper.getCallStartTime(getItem(position).getStartTime(), Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    holder.callDuration.setVisibility(View.INVISIBLE);
                    holder.queueDuration.setVisibility(View.VISIBLE);
                    holder.queueWrapper.setVisibility(View.VISIBLE);

                    // With a forward target, the queue row shows the target instead of a queue
                    // start time, so that time and its divider are hidden.
                    if (getItem(position).getForwardedTo() != null) {

                        setupForwardedTo(holder, position);
                        holder.queueStartTime.setVisibility(View.INVISIBLE);
                        holder.queueDivider.setVisibility(View.INVISIBLE);
                    }

                    holder.eventLabel.setVisibility(View.VISIBLE);
                    holder.eventStart.setVisibility(View.VISIBLE);
                    holder.eventStart.setText(forwardStartTime);

                    // The reason "NONE" gets a plain string. Any other reason is mapped by
                    // getForwardedReason and placed into a formatted sentence.
                    CharSequence forwardLabelText = getItem(position).getForwardReason().equals("NONE") ? getString(R.string.group_call_log_list_forwarded_details_none) : Html.fromHtml(String.format(getString(R.string.group_call_log_list_forwarded_details), getForwardedReason(position)));
                    holder.eventLabel.setText(forwardLabelText);
                    // Forwarded rows never show a handled status or a note.
                    holder.handledStatusWrapper.setVisibility(View.GONE);
                    holder.noteWrapper.setVisibility(View.GONE);
                    break;
                case MISSED:
                    String startTimeMissed = CallLogHelper.getCallStartTime(getItem(position).getStartTime(), Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    holder.eventLabel.setText(Html.fromHtml(getString(R.string.group_call_log_details_missed)));
                    // Missed rows are drawn in red; the reset at the top turns them back to black
                    // when the row is reused.
                    holder.eventLabel.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.eventStart.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    holder.eventDivider.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));

                    holder.eventStart.setText(startTimeMissed);
                    // A missed call has no queue row and no durations.
                    holder.callDuration.setVisibility(View.GONE);
                    holder.queueWrapper.setVisibility(View.GONE);
                    holder.queueDuration.setVisibility(View.GONE);
                    setupHandledStatus(holder, position);
                    break;
            }
        }

        /**
         * Setup the forwarded to UI
         * <p>
         * checks if forwarded to is an answering service, a short number, or a long number which we try to
         * resolve with data from realm or the contacts.
         * <p>
         * A forwarded to name is only shown when the number is not a short number.
         *
         * @param holder the viewHolder
         */
        private void setupForwardedTo(ViewHolder holder, int position) {
            // Checks run in a fixed order: answering service first, then a server-supplied name
            // for a number that is not short, then a Realm or contact lookup for a number that is
            // not short. Otherwise the queue row is hidden. Both durations are hidden in every
            // case.
            if (getItem(position).getForwardedTo().getNumber() != null && PhoneNumberUtil.isAnsweringServiceNumber(getItem(position).getForwardedTo().getNumber())) {
                holder.queueEvent.setText(getString(R.string.group_call_log_forward_reason_answering_service));
            } else if (getItem(position).getForwardedTo().getName() != null && !PhoneNumberUtil.isShortNumber(getItem(position).getForwardedTo().getNumber())) {
                holder.queueEvent.setText(String.format(getString(R.string.group_call_log_forwarded_to), getItem(position).getForwardedTo().getName()));
            } else if (getItem(position).getForwardedTo().getNumber() != null && !PhoneNumberUtil.isShortNumber(getItem(position).getForwardedTo().getNumber())) {

                String forwardedToDisplayName = GroupCallLogHelper.getPresentationName(appState, realmDefaultInstance, getItem(position).getForwardedTo().getNumber());
                // Contacts are consulted only when the Realm name is empty (not null) and read
                // access is granted. If no name is found, the raw number is shown.
                if (forwardedToDisplayName != null && forwardedToDisplayName.isEmpty() && getActivity().checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    if (getItem(position).getForwardedTo().getNumber() != null) {
                        forwardedToDisplayName = PhoneNumberUtil.getContactDisplayNameByNumber(
                                PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getForwardedTo().getNumber(), true), appState);
                    } else forwardedToDisplayName = null;
                }
                holder.queueEvent.setText(String.format(getString(R.string.group_call_log_forwarded_to),
                        forwardedToDisplayName != null && !forwardedToDisplayName.isEmpty() ? forwardedToDisplayName : getItem(position).getForwardedTo().getNumber()));
            } else {
                holder.queueWrapper.setVisibility(View.GONE);
            }
            holder.callDuration.setVisibility(View.GONE);
            holder.queueDuration.setVisibility(View.GONE);
        }

        /**
         * Setup the handled status if there is one connected to the item.
         *
         * @param holder   the holder
         * @param position position of the item
         */
        private void setupHandledStatus(ViewHolder holder, int position) {
            // Items reaching this method must be CallLogItem instances, since the cast throws
            // ClassCastException otherwise.
            CallLogItem callLogItem = (CallLogItem) getItem(position);

            // The note is shown only when it is non-null and non-empty.
            if (callLogItem.getHandledStatus() != null && callLogItem.getHandledStatus().getNote() != null && !callLogItem.getHandledStatus().getNote().isEmpty()) {
                holder.noteWrapper.setVisibility(View.VISIBLE);
                holder.noteText.setText(callLogItem.getHandledStatus().getNote());
            } else {
                holder.noteWrapper.setVisibility(View.GONE);
            }

            // Handled and in-progress states show an icon and the agent's name. An unhandled
            // state, or no state at all, hides the status row.
            if (callLogItem.getHandledStatus() != null && callLogItem.getHandledStatus().getState() != null) {
                switch (((CallLogItem) getItem(position)).getHandledStatus().getState()) {
                    case HANDLED:
                        holder.handledIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_check));
                        holder.handledStatusText.setText(String.format(getString(R.string.group_call_log_handled), callLogItem.getHandledStatus().getAgent().getName()));
                        holder.handledStatusWrapper.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        holder.handledStatusText.setText(String.format(getString(R.string.group_call_log_in_progress), callLogItem.getHandledStatus().getAgent().getName()));
                        holder.handledIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_flag));
                        holder.handledStatusWrapper.setVisibility(View.VISIBLE);
                        break;
                    case UNHANDLED:
                        holder.handledStatusWrapper.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.handledStatusWrapper.setVisibility(View.GONE);
            }
        }

        /**
         * A forward reason for the callLog.
         * <p>
         * The forward reason gives an indication as to why a call was forwarded. If the queue was unavailable for some reason
         * or no agents was available etc.
         *
         * @param position the position in the list
         * @return a string explaining why forwarded.
         */

        private String getForwardedReason(int position) {
            // Known reason codes map to string resources, and any other code is returned as its
            // raw text. For example, "OVERFLOW" gives the overflow text, while an unknown code
            // such as "BUSY" is shown as "BUSY".
            if (getItem(position).getForwardReason().equals("NO_AGENTS")) {
                return getString(R.string.group_call_log_details_forward_no_agents);
            } else if (getItem(position).getForwardReason().equals("NIGHTMODE")) {
                return getString(R.string.group_call_log_details_forward_nightmode);
            } else if (getItem(position).getForwardReason().equals("OVERFLOW")) {
                return getString(R.string.group_call_log_details_forward_overflow);
            } else if (getItem(position).getForwardReason().equals("QUEUE_CLOSED")) {
                return getString(R.string.group_call_log_details_queue_closed);
            } else return getItem(position).getForwardReason();
        }

        /**
         * AddHeader section in listView, BUT only if needed.
         * <p>
         * Checks if a section header is needed (is there a new day at current position)
         * If new day add header, otherwise do not add a header.
         *
         * @param holder The holder currently used during configuration
         */

        public void addHeaderIfNewDay(ViewHolder holder, int position) {
            // A header is shown on the first row and on any row whose UTC day differs from the
            // previous item's. For example, two calls at 09:00 and 08:00 on the same UTC day share
            // one header. The today, yesterday and day-before labels are checked in turn, and
            // older days use "dd MMMM"; all labels are upper-cased.
            if (position != 0 && CallLogHelper.dateStringToDayInMilliSeconds(getItem(position).getStartTime(), "UTC")
                    .equals(CallLogHelper.dateStringToDayInMilliSeconds(getItem(position - 1).getStartTime(), "UTC"))) {
                holder.sectionHeader.setVisibility(View.GONE);
            } else {
                holder.sectionHeader.setVisibility(View.VISIBLE);
                if (DateUtils.isToday(CallLogHelper.dateStringToDate(getItem(position).getStartTime()))) {
                    holder.sectionHeader.setText(getString(R.string.calllog_today).toUpperCase());
                } else if (CallLogHelper.isYesterday(getItem(position).getStartTime())) {
                    holder.sectionHeader.setText(getString(R.string.calllog_yesterday).toUpperCase());
                } else if (CallLogHelper.isDayBeforeYesterday(getItem(position).getStartTime())) {
                    holder.sectionHeader.setText(getString(R.string.calllog_day_before_yesterday).toUpperCase());
                } else {
                    holder.sectionHeader.setText(CallLogHelper.milliSecondsToFormatedDateString(CallLogHelper.dateStringToDayInMilliSeconds(getItem(position).getStartTime(), "UTC"), "dd MMMM").toUpperCase());
                }
            }
        }

        /**
         * Get Duration from seconds
         * <p>
         * formats the duration in its largest whole unit: hours, else minutes, else seconds
         *
         * @param seconds seconds as a string value
         * @return a string formatted as "H Hour(s)", "M Minute(s)" or "S Second(s)"
         */
        public String getDurationFromSeconds(String seconds) {
            // The input must be a decimal integer string, or Long.valueOf throws. The result uses
            // the largest whole unit, truncating. For example, "7199" gives 1 hour, "125" gives 2
            // minutes, and "45" gives 45 seconds, each with singular or plural wording chosen by
            // the value 1.
            long hour = TimeUnit.HOURS.convert(Long.valueOf(seconds), TimeUnit.SECONDS);
            String hourString;
            if (hour == 1) {
                hourString = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(hour),
                        getString(R.string.group_call_log_details_duration_hour));
            } else {
                hourString = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(hour),
                        getString(R.string.group_call_log_details_duration_hours));
            }
            // Minutes replace the hour text only when there is less than one whole hour.
            if (hour == 0) {
                long minute = TimeUnit.MINUTES.convert(Long.valueOf(seconds), TimeUnit.SECONDS);
                if (minute == 1) {
                    hourString = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minute),
                            getString(R.string.group_call_log_details_duration_minute));
                } else
                    hourString = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minute),
                            getString(R.string.group_call_log_details_duration_minutes));
            }
            // Seconds replace it only below one whole minute. The plural branch prints the input
            // string itself rather than the converted number.
            if (hour == 0 && TimeUnit.MINUTES.convert(Long.valueOf(seconds), TimeUnit.SECONDS) == 0) {
                long second = TimeUnit.SECONDS.convert(Long.valueOf(seconds), TimeUnit.SECONDS);
                if (second == 1) {
                    hourString = String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(second),
                            getString(R.string.group_call_log_details_duration_second));
                } else
                    hourString = String.format(Locale.getDefault(), "%1$s %2$s", seconds,
                            getString(R.string.group_call_log_details_duration_seconds));
            }
            return hourString;
        }
    }
}
