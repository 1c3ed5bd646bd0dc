/*
 * Shows the call log entries of one caller number within one distribution group, and lets the user
 * move a selected entry between unhandled, in progress and handled and attach a note to it.
 * newInstance stores the entry and the group id as arguments; onCreateView reads them, builds the
 * adapter with that entry preselected and fetches the first page. Responses replace or extend
 * callLog, the list shared by the adapter, the click handler and the status handlers; the
 * selection lives in the adapter as an item id. Each status or note request replaces the matching
 * item in callLog by id, refreshes the list, and in most cases re-runs the click handler so the
 * action panel fits the new state.
 */
package se.pelrero.smesol.fragments;

import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.GroupCallLogItemTypeEnum;
import se.pelrero.smesol.data.HandledStatusStateEnum;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.db.realm.GroupCallLogHelper;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.DistributionGroupCallLogDTO;
import se.pelrero.smesol.rest.pojos.HandledStatus;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.TelepoUtil;

public class GroupCallLogHandleStatusFragment extends SMESOLFragment implements CompanyUpdateListener {

    protected static final String TAG = "GroupCallLogHandleStatusFragment";

    @BindView(R.id.group_call_log_action_list)
    ListView listView;
    @BindView(R.id.actions_check)
    ImageView noActionsImage;
    @BindView(R.id.no_action_text)
    TextView noActionsText;

    @BindView(R.id.inprogress_btn)
    SecondaryButton followUpButton;
    @BindView(R.id.handled_btn)
    PrimaryButton handledButton;
    @BindView(R.id.unhandled_btn)
    PrimaryButton unhandledButton;
    @BindView(R.id.notes_wrapper)
    RelativeLayout notesWrapper;
    @BindView(R.id.handle_status_buttons)
    LinearLayout buttonsWrapper;
    @BindView(R.id.notes_edit)
    EditTextWithBackEvent noteEdit;
    @BindView(R.id.add_note)
    Button addNoteButton;
    @BindView(R.id.no_actions_wrapper)
    LinearLayout noActionsWrapper;

    /**
     * Inner adapter that reads the enclosing fragment's callLog directly and holds the current
     * selection.
     */
    protected HandledStatusAdapter adapter;

    /**
     * Replaced by a new object on each first-page response; the adapter reads the list through
     * this field, so later reassignment is picked up on the next notifyDataSetChanged.
     */
    protected SMESOLCDGCallLog callLog;
    /**
     * Entry passed in through the arguments; its item id is the initial selection and its caller
     * number filters every fetch.
     */
    private CallLogItem callLogItem;

    /**
     * Paging cursor holding the numeric item id of the last loaded entry, with 0 meaning nothing
     * loaded yet; it decides whether a response replaces or appends to the list.
     */
    protected int OLDER_THAN;
    /**
     * Parsed from the response's hint count after each successful page.
     */
    protected int HINT_COUNT;
    /**
     * Number of responses that left the list non-empty; handed to EndlessScrollListener as its
     * starting page.
     */
    protected int PAGE;
    /**
     * Opened in onCreateView and closed in onDestroyView; used by the adapter to look up names of
     * forward targets.
     */
    protected Realm realmDefaultInstance;
    private String cdgid;
    /**
     * Page size sent with every network fetch, both for the first page and for later ones.
     */
    protected static final int LIMIT = 50;
    private Unbinder unbinder;

    /**
     * The two argument keys written here must match the keys read back in onCreateView, or the
     * entry and group id come back null.
     */
    public static GroupCallLogHandleStatusFragment newInstance(String cdgId, CallLogItem callLogItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cdg_call_log_details_extra", callLogItem);
        bundle.putString("cdg_call_log_details_cdg_id_extra", cdgId);
        GroupCallLogHandleStatusFragment fragment = new GroupCallLogHandleStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Binding must happen before any field use below, because initAdapter and the fetch touch
        // listView and the adapter.
        View rootView = inflater.inflate(R.layout.group_call_log_handle_status, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the close in onDestroyView; each created view opens one Realm instance.
        realmDefaultInstance = Realm.getDefaultInstance();

        //Handle status data
        callLogItem = (CallLogItem) getArguments().getSerializable("cdg_call_log_details_extra");
        // The group id is sent with every call log request this fragment makes.
        cdgid = getArguments().getString("cdg_call_log_details_cdg_id_extra");

        // Focus alone does not open the keyboard; onFocusChanged opens it explicitly so it can
        // also hide the status buttons at the same moment.
        noteEdit.setShowSoftInputOnFocus(false);
        // Pressing back while the keyboard is up only hides the keyboard.
        noteEdit.setOnEditTextImeBackListener(new EditTextWithBackEvent.EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextWithBackEvent ctrl, String text) {
                hideSoftKeyboard();
            }
        });

        // Resetting the cursor to 0 makes the first response replace the list instead of appending
        // to it.
        OLDER_THAN = 0;
        HINT_COUNT = 0;
        PAGE = 0;

        // The adapter must exist before the fetch, because the demo path notifies it synchronously
        // and the callbacks read its selected id.
        initAdapter();
        fetchCallLogForNumber();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before Realm is closed; both were set up in onCreateView, so calling
        // this without a created view would fail.
        unbinder.unbind();
        realmDefaultInstance.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying open when the fragment is no longer in front.
        hideSoftKeyboard();
    }

    /**
     * Cached on each row view through setTag, so a recycled row skips the eighteen view lookups.
     */
    static class ViewHolder {

        @BindView(R.id.group_call_log_item)
        RelativeLayout mainLayout;
        @BindView(R.id.group_call_log_section_header)
        TextView sectionHeader;
        @BindView(R.id.group_call_log_calltype_sublabel)
        TextView eventLabel;
        @BindView(R.id.group_call_log_calltype_timestamp)
        TextView eventStart;
        @BindView(R.id.queue_wrapper)
        LinearLayout queueWrapper;
        @BindView(R.id.queue_time_stamp)
        TextView queueStartTime;
        @BindView(R.id.queue_sublabel)
        TextView queueEvent;
        @BindView(R.id.queue_duration)
        TextView queueDuration;
        @BindView(R.id.group_call_log_calltype_vertical_divider)
        TextView eventDivider;
        @BindView(R.id.call_duration)
        TextView callDuration;
        @BindView(R.id.queue_vertical_divider)
        TextView queueDivider;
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
        @BindView(R.id.radio_btn)
        ImageView radioButton;

        /**
         * Fills the fields through ButterKnife, which here resolves to the companion binding class
         * for this holder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The selection starts as the passed entry's id, so that row shows a checked radio button as
     * soon as it loads. The empty callLog assigned here lets the adapter attach before any data
     * arrives.
     */
    private void initAdapter() {
        callLog = new SMESOLCDGCallLog();
        adapter = new HandledStatusAdapter(callLogItem.getItemId(), callLogItem);
        // Rows draw their own separation, so the list's divider is removed.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    /**
     * Loads the next page after OLDER_THAN and appends it to callLog. It is triggered by the
     * scroll listener that fetchCallLogForNumber installs. It restores the selection panel and
     * scrolls to the selection only when the selected entry is part of this new page.
     */
    public void fetchMoreItemsForCallerNumber() {
        smesolActionListener.startProgress();

        // Passes OLDER_THAN as the cursor and LIMIT as the page size, with the caller number as
        // filter; the first-page request sends null in place of the cursor.
        TelepoClient.getInstance().api().getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                                       cdgid, null, String.valueOf(OLDER_THAN),
                                                       String.valueOf(LIMIT), null, callLogItem.getCallerNumber())
                    .enqueue(new CallbackWrapper<>(this, new Callback<DistributionGroupCallLogDTO>() {
                        @Override
                        public void onResponse(Call<DistributionGroupCallLogDTO> call, Response<DistributionGroupCallLogDTO> response) {
                            boolean checkIfCurrentItemIsStillAvaliable = false;
                            if (response != null && response.isSuccessful() && response.body().getCallLogItem() != null) {
                                // Unlike the first page, which passes cdgid, this passes the
                                // current callLog into fromJson.
                                callLog = SMESOLCDGCallLog.fromJson(callLog, response.body());
                                if (OLDER_THAN == 0) {
                                    callLog.setCallLogItems(response.body().getCallLogItem());
                                } else {
                                    callLog.getCallLogItems().addAll(response.body().getCallLogItem());
                                }

                                if (callLog.getCallLogItems().size() != 0) {
                                    // The next page starts after the id of the last loaded item
                                    OLDER_THAN = Integer.parseInt(callLog.getCallLogItems().get(callLog.getCallLogItems().size() - 1).getItemId());
                                    PAGE = PAGE + 1;
                                }
                                // Integer.parseInt throws if the hint count is missing or not
                                // numeric.
                                HINT_COUNT = Integer.parseInt(callLog.getHintCount());

                                // This scans only the new page. If the selection was loaded
                                // earlier, no scroll happens, so paging down does not jump the
                                // list back to it.
                                for (int i = 0; i < response.body().getCallLogItem().size(); i++) {
                                    if (adapter.getSelectedItemId().equals(response.body().getCallLogItem().get(i).getItemId())) {
                                        checkIfCurrentItemIsStillAvaliable = true;
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                            if (getSelectedCallLogItemIndex() != -1) {
                                int index = getSelectedCallLogItemIndex();
                                // Re-running the click handler for the selected index rebuilds the
                                // action panel against the refreshed data. The handler only uses
                                // pos, so parent and view can be null.
                                onCallogItemClicked(null, null, getSelectedCallLogItemIndex(), -1);
                                if (checkIfCurrentItemIsStillAvaliable) {
                                    listView.smoothScrollToPosition(index);
                                }
                            }
                            smesolActionListener.stopProgress();
                        }

                        @Override
                        public void onFailure(Call<DistributionGroupCallLogDTO> call, Throwable t) {

                        }
                    }));
    }

    /**
     * Fetches the first page for the caller number and resets the list to it. In demo mode
     * TelepoClient builds the response synchronously from the request, which Gson then parses;
     * paging fields stay untouched there and no scroll listener is installed. Otherwise the
     * request is queued and its callback sets the items, the cursor and the paging listener.
     */
    private void fetchCallLogForNumber() {

        smesolActionListener.startProgress();
        if (PrefUtils.isDemoMode(appState)) {
            okhttp3.Response response = TelepoClient.buildResponseWithParameters(
                    TelepoClient.getInstance().api().getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                                                   cdgid, null, null, null, null, callLogItem.getCallerNumber())
                                                .request());
            try {
                // Reading the body can throw IOException, which is only printed; callLog and the
                // adapter then keep their previous contents.
                DistributionGroupCallLogDTO distributionGroupCallLogDTO = new Gson().fromJson(response.body().string(),
                                                                                               DistributionGroupCallLogDTO.class);
                callLog = SMESOLCDGCallLog.fromJson(cdgid, distributionGroupCallLogDTO);
                adapter.notifyDataSetChanged();
                smesolActionListener.stopProgress();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // No cursor is sent, so the server returns the newest LIMIT entries for this caller.
            TelepoClient.getInstance().api().getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                                           cdgid, null, null, String.valueOf(LIMIT), null, callLogItem.getCallerNumber())
                        .enqueue(new CallbackWrapper<>(this, new Callback<DistributionGroupCallLogDTO>() {
                            @Override
                            public void onResponse(Call<DistributionGroupCallLogDTO> call, Response<DistributionGroupCallLogDTO> response) {
                                if (response != null && response.isSuccessful() && response.body().getCallLogItem() != null) {
                                    // With OLDER_THAN reset to 0 by onCreateView or updateData,
                                    // the branch below replaces the items rather than appending.
                                    callLog = SMESOLCDGCallLog.fromJson(cdgid, response.body());
                                    if (OLDER_THAN == 0) {
                                        callLog.setCallLogItems(response.body().getCallLogItem());

                                    } else {
                                        callLog.getCallLogItems().addAll(response.body().getCallLogItem());
                                    }

                                    if (callLog.getCallLogItems().size() != 0) {
                                        // The next page starts after the id of the last loaded item
                                        OLDER_THAN = Integer.parseInt(
                                                callLog.getCallLogItems().get(callLog.getCallLogItems().size() - 1).getItemId());
                                        PAGE = PAGE + 1;
                                    }
                                    HINT_COUNT = Integer.parseInt(callLog.getHintCount());
                                }

                                adapter.notifyDataSetChanged();
                                // getSelectedCallLogItemIndex returns -1 when the selected id is
                                // not in this page, and then the panel and the scroll position are
                                // left alone.
                                if (getSelectedCallLogItemIndex() != -1) {
                                    onCallogItemClicked(null, null, getSelectedCallLogItemIndex(), -1);
                                    listView.smoothScrollToPosition(getSelectedCallLogItemIndex());
                                }

                                if (!PrefUtils.isDemoMode(appState)) {
                                    // A new listener replaces any earlier one on every refresh,
                                    // seeded with the PAGE count just computed; each load-more
                                    // request is passed to fetchMoreItemsForCallerNumber.
                                    listView.setOnScrollListener(
                                            new EndlessScrollListener(25, PAGE, smesolActionListener) {
                                                @Override
                                                public boolean onLoadMore(final int page, int totalItemsCount) {
                                                    smesolActionListener.startProgress();
                                                    fetchMoreItemsForCallerNumber();
                                                    return true;
                                                }
                                            });
                                }
                                smesolActionListener.stopProgress();
                            }

                            @Override
                            public void onFailure(Call<DistributionGroupCallLogDTO> call, Throwable t) {

                            }
                        }));
        }
    }

    /**
     * While the note field has focus, the status buttons are hidden, and they are shown again when
     * focus leaves. This happens only for an entry that the current user has in progress, the one
     * case where onCallogItemClicked shows both the notes and the buttons. The adapter's stored
     * item is used, which is the object set at click time.
     */
    @OnFocusChange(R.id.notes_edit)
    void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            showSoftKeyboard();
            if (adapter.getSelectedCallLogItem().getHandledStatus().getState() != null) {
                // The current user's id is mapped with TelepoUtil before comparing it with the
                // agent's user id, so both sides are in the same form.
                if (adapter.getSelectedCallLogItem().getHandledStatus().getState().equals(HandledStatusStateEnum.INPROGRESS)
                        && adapter.getSelectedCallLogItem().getHandledStatus().getAgent().getUserId().equals(
                        TelepoUtil.getTelepoUserIdFromUserId(appState, PrefUtils.getTelepoUserId(appState)))) {
                    buttonsWrapper.setVisibility(View.GONE);
                }
            }
        } else {
            hideSoftKeyboard();
            if (adapter.getSelectedCallLogItem().getHandledStatus().getState() != null) {
                if (adapter.getSelectedCallLogItem().getHandledStatus().getState().equals(HandledStatusStateEnum.INPROGRESS)
                        && adapter.getSelectedCallLogItem().getHandledStatus().getAgent().getUserId().equals(
                        TelepoUtil.getTelepoUserIdFromUserId(appState, PrefUtils.getTelepoUserId(appState)))) {
                    buttonsWrapper.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Enables the note button only when saving would change something. With an existing note, the
     * label becomes change and the button turns off when the text equals the saved note. With no
     * note, the label is add and the button turns off for empty text. The length check comes last,
     * so for example 256 characters always disables it. It reads the entry through the fragment's
     * lookup, which returns null if the selected id is not in the list.
     */
    @OnTextChanged(R.id.notes_edit)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (getSelectedCallLogItem().getHandledStatus().getNote() != null && !getSelectedCallLogItem().getHandledStatus().getNote().isEmpty()) {
            addNoteButton.setText(getString(R.string.group_call_log_note_change));
            if (getSelectedCallLogItem().getHandledStatus().getNote().equals(text.toString())) {
                addNoteButton.setEnabled(false);
            } else {
                addNoteButton.setEnabled(true);
            }
        } else {
            addNoteButton.setText(getString(R.string.add));
            if (text.length() == 0) {
                addNoteButton.setEnabled(false);
            } else {
                addNoteButton.setEnabled(true);
            }
        }

        if (text.length() > 255) {
            addNoteButton.setEnabled(false);
        }
    }

    /**
     * pos indexes both the adapter and callLog, which are the same list. Header rows do nothing.
     * Any other type except forwarded and answered becomes the selection and shows panels for its
     * state. Answered rows become the selection and show only the note editor. Forwarded rows
     * never change the selection; they only show the forwarded notice when they already are the
     * selection, as when the passed entry was forwarded and this runs after a fetch.
     */
    @OnItemClick(R.id.group_call_log_action_list)
    public void onCallogItemClicked(AdapterView<?> parent, View view, final int pos, long id) {
        hideSoftKeyboard();
        if (!(GroupCallLogItemTypeEnum.HEADER.equals(adapter.getItem(pos).getItemType())
                || GroupCallLogItemTypeEnum.FORWARDED.equals(adapter.getItem(pos).getItemType())
                || GroupCallLogItemTypeEnum.ANSWERED.equals(adapter.getItem(pos).getItemType()))) {

            // setSelectedItemId also notifies the adapter, so the radio buttons are redrawn.
            adapter.setSelectedItemId(adapter.getItem(pos).getItemId());
            CallLogItem item = (CallLogItem) callLog.getCallLogItems().get(pos);
            adapter.setSelectedCallLogItem(item);
            // With no state, the panels keep whatever the previous selection showed.
            if (item.getHandledStatus().getState() != null) {
                switch (item.getHandledStatus().getState()) {

                    // The unhandled button, labelled to set in progress, is the only button shown;
                    // its click handler, followUpButtonClicked, sends INPROGRESS.
                    case UNHANDLED:
                        noActionsWrapper.setVisibility(View.GONE);
                        notesWrapper.setVisibility(View.GONE);
                        handledButton.setVisibility(View.GONE);
                        followUpButton.setVisibility(View.GONE);
                        buttonsWrapper.setVisibility(View.VISIBLE);
                        unhandledButton.setVisibility(View.VISIBLE);
                        unhandledButton.setText(getString(R.string.group_call_log_set_in_progress));
                        Drawable pressedIcon = ContextCompat.getDrawable(appState, R.drawable.ic_flag);
                        pressedIcon.setColorFilter(ContextCompat.getColor(appState, R.color.white), PorterDuff.Mode.SRC_ATOP);
                        // setCompoundDrawables draws only within explicit bounds; these give a 40
                        // by 60 pixel icon inset 20 pixels from the left edge.
                        pressedIcon.setBounds(20, 0, 60, 60);
                        unhandledButton.setCompoundDrawables(pressedIcon, null, null, null);

                        break;
                    case INPROGRESS:
                        // Only the agent holding the entry gets the note editor and the buttons.
                        // The inprogress button, labelled set unhandled, sends UNHANDLED, and the
                        // handled button sends HANDLED.
                        if (item.getHandledStatus().getAgent().getUserId().equals(
                                TelepoUtil.getTelepoUserIdFromUserId(appState, PrefUtils.getTelepoUserId(appState)))) {
                            noActionsWrapper.setVisibility(View.GONE);
                            notesWrapper.setVisibility(View.VISIBLE);
                            buttonsWrapper.setVisibility(View.VISIBLE);
                            followUpButton.setVisibility(View.VISIBLE);
                            followUpButton.setText(getString(R.string.group_call_log_set_unhandled));

                            if (item.getHandledStatus().getNote() != null && !item.getHandledStatus().getNote().isEmpty()) {
                                noteEdit.setText(item.getHandledStatus().getNote());
                                addNoteButton.setText(getString(R.string.group_call_log_note_change));
                            } else {
                                // An empty note starts with add disabled until onTextChanged sees
                                // text.
                                noteEdit.setText("");
                                addNoteButton.setText(getString(R.string.add));
                                addNoteButton.setEnabled(false);
                            }
                        } else {
                            // For another agent's entry, an info notice with that agent's name
                            // replaces the controls. The handled button below is made visible, but
                            // its wrapper stays hidden.
                            buttonsWrapper.setVisibility(View.GONE);
                            notesWrapper.setVisibility(View.GONE);
                            noActionsWrapper.setVisibility(View.VISIBLE);
                            noActionsImage
                                    .setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.info_icon_white));
                            noActionsImage.setColorFilter(ContextCompat.getColor(appState, R.color.white));
                            noActionsText
                                    .setText(String.format(getString(R.string.group_call_log_in_progrss_by_other),
                                                           item.getHandledStatus().getAgent().getName()));
                            noActionsWrapper
                                    .setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_info_blue));
                            noActionsImage
                                    .setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_info_blue));
                        }
                        unhandledButton.setVisibility(View.GONE);
                        handledButton.setVisibility(View.VISIBLE);
                        break;

                    // Handled entries are read-only: the buttons and notes are hidden and a
                    // confirmation notice is shown.
                    case HANDLED:
                        notesWrapper.setVisibility(View.GONE);
                        buttonsWrapper.setVisibility(View.GONE);
                        noActionsWrapper.setVisibility(View.VISIBLE);
                        noActionsImage
                                .setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_check));
                        noActionsImage.setColorFilter(ContextCompat.getColor(appState, R.color.white));
                        noActionsText.setText(getString(R.string.group_call_log_item_handled));
                        noActionsWrapper
                                .setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_fresh_turquoise));
                        noActionsImage
                                .setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_fresh_turquoise));
                        break;
                }
            }
        } else if (GroupCallLogItemTypeEnum.ANSWERED.equals(adapter.getItem(pos).getItemType())) {
            adapter.setSelectedItemId(adapter.getItem(pos).getItemId());
            CallLogItem item = (CallLogItem) callLog.getCallLogItems().get(pos);
            adapter.setSelectedCallLogItem(item);
            notesWrapper.setVisibility(View.VISIBLE);
            buttonsWrapper.setVisibility(View.GONE);
            noActionsWrapper.setVisibility(View.GONE);
            if (item.getHandledStatus().getNote() != null && !item.getHandledStatus().getNote().isEmpty()) {
                noteEdit.setText(item.getHandledStatus().getNote());
                addNoteButton.setText(getString(R.string.group_call_log_note_change));
            } else {
                noteEdit.setText("");
                addNoteButton.setText(getString(R.string.add));
                addNoteButton.setEnabled(false);
            }
        } else if (GroupCallLogItemTypeEnum.FORWARDED.equals(adapter.getItem(pos).getItemType())
                && adapter.getItem(pos).getItemId().equals(adapter.getSelectedItemId())) {
            notesWrapper.setVisibility(View.GONE);
            buttonsWrapper.setVisibility(View.GONE);
            noActionsWrapper.setVisibility(View.VISIBLE);
            noActionsImage.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.info_icon_white));
            noActionsImage.setColorFilter(ContextCompat.getColor(appState, R.color.white));
            noActionsText.setText(getString(R.string.group_call_log_forwarded_text));
            noActionsWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_info_blue));
            noActionsImage.setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_info_blue));
        }
    }

    /**
     * Saves the note field's text on the selected entry. Moving focus to the list makes the note
     * field lose focus, which lets onFocusChanged restore the buttons. The returned entry replaces
     * the one with the same id in callLog, and the button stays disabled until the text changes
     * again. Progress stops only if a matching id is found.
     */
    @OnClick(R.id.add_note)
    public void addNoteButtonClicked() {
        smesolActionListener.startProgress();
        hideSoftKeyboard();
        listView.requestFocus();
        HandledStatus status =
                new HandledStatus(
                        String.valueOf(noteEdit.getText()).isEmpty() ? "" : String.valueOf(noteEdit.getText()));

        TelepoClient.getInstance().api()
                    .updateCallLogItem(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                       adapter.getSelectedItemId(), status)
                    .enqueue(new CallbackWrapper<>(this, new Callback<CallLogItem>() {
                        @Override
                        public void onResponse(Call<CallLogItem> call, Response<CallLogItem> response) {
                            if (response.isSuccessful() && response.body() != null) {

                                for (int i = 0; i < callLog.getCallLogItems().size(); i++) {
                                    if (callLog.getCallLogItems().get(i).getItemId()
                                               .equals(response.body().getItemId())) {
                                        callLog.getCallLogItems().set(i, response.body());
                                        adapter.notifyDataSetChanged();
                                        smesolActionListener.stopProgress();
                                        if (response.body().getHandledStatus().getNote() != null
                                                && !response.body().getHandledStatus().getNote().isEmpty()) {

                                            addNoteButton.setEnabled(false);

                                        } else {
                                            addNoteButton.setText(R.string.add);
                                            addNoteButton.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CallLogItem> call, Throwable t) {

                        }
                    }));
    }

    /**
     * Bound to the unhandled button and sends INPROGRESS. The returned entry replaces the item
     * with the same id, and the click handler is re-run at that index so the panel switches to the
     * in-progress controls.
     */
    @OnClick(R.id.unhandled_btn)
    public void followUpButtonClicked() {
        smesolActionListener.startProgress();
        HandledStatus status = new HandledStatus(HandledStatusStateEnum.INPROGRESS);

        TelepoClient.getInstance().api()
                    .updateCallLogItem(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                       adapter.getSelectedItemId(), status)
                    .enqueue(new CallbackWrapper<>(this, new Callback<CallLogItem>() {
                        @Override
                        public void onResponse(Call<CallLogItem> call, Response<CallLogItem> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                for (int i = 0; i < callLog.getCallLogItems().size(); i++) {
                                    if (callLog
                                            .getCallLogItems()
                                            .get(i)
                                            .getItemId()
                                            .equals(response.body().getItemId())) {

                                        callLog.getCallLogItems().set(i, response.body());
                                        adapter.notifyDataSetChanged();
                                        onCallogItemClicked(null, null, i, -1);
                                        smesolActionListener.stopProgress();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CallLogItem> call, Throwable t) {

                        }
                    }));
    }

    /**
     * Bound to the inprogress button and sends UNHANDLED, which returns the entry to the state
     * where only the set-in-progress button shows.
     */
    @OnClick(R.id.inprogress_btn)
    public void undoFollowUpButtonClicked() {
        smesolActionListener.startProgress();
        HandledStatus status = new HandledStatus(HandledStatusStateEnum.UNHANDLED);

        TelepoClient.getInstance().api()
                    .updateCallLogItem(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                       adapter.getSelectedItemId(), status)
                    .enqueue(new CallbackWrapper<>(this, new Callback<CallLogItem>() {
                        @Override
                        public void onResponse(Call<CallLogItem> call, Response<CallLogItem> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                for (int i = 0; i < callLog.getCallLogItems().size(); i++) {
                                    if (callLog
                                            .getCallLogItems()
                                            .get(i)
                                            .getItemId()
                                            .equals(response.body().getItemId())) {

                                        callLog.getCallLogItems().set(i, response.body());
                                        adapter.notifyDataSetChanged();
                                        onCallogItemClicked(null, null, i, -1);
                                        smesolActionListener.stopProgress();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CallLogItem> call, Throwable t) {

                        }
                    }));
    }

    /**
     * Sends HANDLED; re-running the click handler afterwards shows the read-only confirmation
     * notice.
     */
    @OnClick(R.id.handled_btn)
    public void handledButtonClicked() {
        smesolActionListener.startProgress();
        HandledStatus status = new HandledStatus(HandledStatusStateEnum.HANDLED);

        TelepoClient.getInstance().api()
                    .updateCallLogItem(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState),
                                       adapter.getSelectedItemId(), status)
                    .enqueue(new CallbackWrapper<>(this, new Callback<CallLogItem>() {
                        @Override
                        public void onResponse(Call<CallLogItem> call, Response<CallLogItem> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                for (int i = 0; i < callLog.getCallLogItems().size(); i++) {
                                    if (callLog
                                            .getCallLogItems()
                                            .get(i)
                                            .getItemId()
                                            .equals(response.body().getItemId())) {

                                        callLog.getCallLogItems().set(i, response.body());
                                        adapter.notifyDataSetChanged();
                                        onCallogItemClicked(null, null, i, -1);
                                        smesolActionListener.stopProgress();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CallLogItem> call, Throwable t) {

                        }
                    }));
    }

    /**
     * Looks up the selection in the current list rather than the adapter's stored object, so it
     * reflects items replaced after status updates. It scans the whole list, the last match wins,
     * and it returns null when the id is absent.
     */
    public CallLogItem getSelectedCallLogItem() {
        CallLogItem selectedItem = null;
        for (GroupCallLogItem item : callLog.getCallLogItems()) {
            if (adapter.getSelectedItemId().equals(item.getItemId())) {
                selectedItem = (CallLogItem) item;
            }
        }
        return selectedItem;
    }

    /**
     * Returns the first position whose id matches the selection, or -1 when the id is not loaded,
     * for example before the first response.
     */
    public int getSelectedCallLogItemIndex() {
        for (int i = 0; i < callLog.getCallLogItems().size(); i++) {
            if (callLog.getCallLogItems().get(i).getItemId().equals(adapter.getSelectedItemId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean updateData(boolean shouldUpdate) {
        if (shouldUpdate) {

            OLDER_THAN = 0;
            HINT_COUNT = 0;
            PAGE = 0;

            fetchCallLogForNumber();
        }
        return false;
    }

    public class HandledStatusAdapter extends BaseAdapter {

        String selectedItemId;
        CallLogItem selectedCallLogItem;

        public HandledStatusAdapter(String selectedItemId, CallLogItem item) {
            this.selectedItemId = selectedItemId;
            this.selectedCallLogItem = item;
        }

        @Override
        public int getCount() {
            // Reads the fragment's callLog at call time, so a reassigned callLog shows up after
            // notifyDataSetChanged.
            return callLog.getCallLogItems().size();
        }

        @Override
        public GroupCallLogItem getItem(int position) {
            return callLog.getCallLogItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, not the entry's id; selection logic compares string ids from
            // getItem instead.
            return position;
        }

        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {

            ViewHolder viewholder = null;

            // Rows are recycled: a new row gets a holder stored as its tag, and a reused row
            // brings its old holder, whose visibility and colours must all be reset by the code
            // below.
            if (itemView == null) {
                itemView = getActivity().getLayoutInflater().inflate(R.layout.group_call_log_handle_status_list_item, parent, false);
                viewholder = new ViewHolder(itemView);
                itemView.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) itemView.getTag();
            }

            // The day header runs first, so a header-type entry can override it with the caller
            // number in configureItem.
            addHeaderIfNewDay(viewholder, position);
            configureItem(viewholder, position);
            return itemView;
        }

        private void configureItem(ViewHolder viewholder, final int position) {
            // The colours are reset to black because a recycled row may carry red or grey from a
            // missed or forwarded entry.
            viewholder.eventLabel.setTextColor(ContextCompat.getColor(appState, R.color.black));
            viewholder.eventStart.setTextColor(ContextCompat.getColor(appState, R.color.black));

            //Set radio button
            if (selectedItemId != null && selectedItemId.equals(getItem(position).getItemId())) {
                viewholder.radioButton
                        .setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_radio_checked));
                viewholder.radioButton.setColorFilter(ContextCompat.getColor(appState, R.color.ts_purple));
            } else {
                viewholder.radioButton.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_radio_unchecked));
                viewholder.radioButton.setColorFilter(ContextCompat.getColor(appState, R.color.ts_black));
            }

            // Clear items that are not in use as the ViewHolder is reused
            switch (getItem(position).getItemType()) {
                case HEADER:
                    viewholder.sectionHeader.setVisibility(View.VISIBLE);
                    viewholder.sectionHeader.setText(getItem(position).getCallerNumber());
                    viewholder.handledStatusWrapper.setVisibility(View.GONE);
                    viewholder.noteWrapper.setVisibility(View.GONE);
                    break;

                // The time shown comes from getCallStartTime with the start time and the queue
                // duration; Integer.valueOf throws if the queue duration is missing or not
                // numeric.
                case MISSED:
                    String missedCallTime =
                            CallLogHelper.getCallStartTime(getItem(position).getStartTime(),
                                                           Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    viewholder.eventLabel.setText(
                            Html.fromHtml(getString(R.string.group_call_log_details_missed)));
                    viewholder.eventLabel.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    viewholder.eventDivider.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));
                    viewholder.eventStart.setTextColor(ContextCompat.getColor(appState, R.color.ts_red));

                    viewholder.eventStart.setText(missedCallTime);
                    viewholder.callDuration.setVisibility(View.GONE);
                    viewholder.queueWrapper.setVisibility(View.GONE);
                    viewholder.queueDuration.setVisibility(View.GONE);
                    setupHandledStatus(viewholder, position);

                    break;

                // An answered row has two lines: the queue line shows the raw start time and the
                // queue duration, and the main line shows the agent, the derived call time and the
                // call duration.
                case ANSWERED:
                    String answeredCallTime =
                            CallLogHelper.getCallStartTime(getItem(position).getStartTime(),
                                                           Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");
                    viewholder.callDuration.setVisibility(View.VISIBLE);
                    viewholder.queueDuration.setVisibility(View.VISIBLE);
                    viewholder.queueWrapper.setVisibility(View.VISIBLE);
                    viewholder.queueStartTime.setVisibility(View.VISIBLE);
                    viewholder.queueDivider.setVisibility(View.VISIBLE);
                    viewholder.queueEvent.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    viewholder.eventStart.setText(answeredCallTime);
                    viewholder.eventLabel.setText(
                            Html.fromHtml(String.format(
                                    getString(R.string.group_call_log_list_answered_by_details),
                                    getItem(position).getAgent().getName())));
                    viewholder.queueEvent.setText(Html.fromHtml(getString(R.string.group_call_log_details_placed_in_queue)));
                    viewholder.queueStartTime.setText(
                            CallLogHelper.formatDateString(getItem(position).getStartTime(), "HH:mm"));
                    viewholder.queueDuration.setText(getDurationFromSeconds(getItem(position).getQueueDuration()));
                    viewholder.callDuration.setText(getDurationFromSeconds(getItem(position).getCallDuration()));
                    viewholder.eventLabel.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    viewholder.eventStart.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    viewholder.eventDivider.setTextColor(ContextCompat.getColor(appState, R.color.black));
                    setupHandledStatus(viewholder, position);

                    break;

                // Forwarded rows are greyed out. The second line appears only when there is a
                // forward target, and there INVISIBLE is used for the time and the divider so they
                // keep their space and the text stays aligned with other rows.
                case FORWARDED:
                    String forwardedTime =
                            CallLogHelper.getCallStartTime(getItem(position).getStartTime(),
                                                           Integer.valueOf(getItem(position).getQueueDuration()), "HH:mm");

                    viewholder.callDuration.setVisibility(View.GONE);
                    viewholder.queueDuration.setVisibility(View.GONE);
                    viewholder.queueWrapper.setVisibility(View.GONE);
                    viewholder.eventLabel.setVisibility(View.VISIBLE);
                    viewholder.eventStart.setVisibility(View.VISIBLE);

                    if (getItem(position).getForwardedTo() != null) {
                        viewholder.callDuration.setVisibility(View.INVISIBLE);
                        viewholder.queueDuration.setVisibility(View.GONE);
                        viewholder.queueWrapper.setVisibility(View.VISIBLE);
                        viewholder.queueStartTime.setVisibility(View.INVISIBLE);
                        viewholder.queueDivider.setVisibility(View.INVISIBLE);

                        setupForwardedTo(viewholder, position);
                    }

                    viewholder.eventStart.setText(forwardedTime);
                    // The reason NONE uses a plain string; any other reason is mapped by
                    // getForwardedReason and inserted into an HTML template.
                    viewholder.eventLabel.setText(
                            getItem(position).getForwardReason().equals("NONE") ? getString(
                                    R.string.group_call_log_list_forwarded_details_none) :
                                    Html.fromHtml(String.format(
                                            getString(R.string.group_call_log_list_forwarded_details),
                                            getForwardedReason(position))));
                    viewholder.handledStatusWrapper.setVisibility(View.GONE);
                    viewholder.noteWrapper.setVisibility(View.GONE);
                    viewholder.eventLabel
                            .setTextColor(ContextCompat.getColor(appState, R.color.ts_diabled_grey));
                    viewholder.eventStart
                            .setTextColor(ContextCompat.getColor(appState, R.color.ts_diabled_grey));
                    viewholder.eventDivider
                            .setTextColor(ContextCompat.getColor(appState, R.color.ts_diabled_grey));
                    // Overrides the radio colour set at the top of configureItem, so forwarded
                    // rows stay grey even when selected.
                    viewholder.radioButton.setColorFilter(ContextCompat.getColor(appState, R.color.ts_diabled_grey));
                    break;
            }
        }

        /**
         * Chooses the second-line text for a forward target in priority order: an answering
         * service number gets fixed text; a name with a number that is not short gets the name; a
         * number that is not short gets a name from Realm or, when Realm returns an empty string
         * and contact permission is granted, from the device contacts, falling back to the number;
         * otherwise the line is hidden.
         */
        private void setupForwardedTo(ViewHolder viewholder, int position) {
            viewholder.queueEvent.setTextColor(ContextCompat.getColor(appState, R.color.ts_diabled_grey));
            if (getItem(position).getForwardedTo().getNumber() != null && PhoneNumberUtil.isAnsweringServiceNumber(getItem(position).getForwardedTo().getNumber())) {
                viewholder.queueEvent.setText(getString(R.string.group_call_log_forward_reason_answering_service));
            } else if (getItem(position).getForwardedTo().getName() != null && !PhoneNumberUtil.isShortNumber(getItem(position).getForwardedTo().getNumber())) {
                viewholder.queueEvent.setText(
                        String.format(getString(R.string.group_call_log_forwarded_to), getItem(position).getForwardedTo().getName()));
            } else {
                if (getItem(position).getForwardedTo().getNumber() != null && !PhoneNumberUtil.isShortNumber(getItem(position).getForwardedTo().getNumber())) {
                    String contactName =
                            GroupCallLogHelper.getPresentationName(appState, realmDefaultInstance, getItem(position).getForwardedTo().getNumber());
                    // The contact lookup runs only when the Realm result is an empty string; a
                    // null result skips it and goes straight to showing the number.
                    if (contactName != null && contactName.isEmpty() && getActivity()
                            .checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        if (getItem(position).getForwardedTo().getNumber() != null) {
                            contactName = PhoneNumberUtil.getContactDisplayNameByNumber(
                                    PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getForwardedTo().getNumber(), true), appState);
                        } else {
                            contactName = null;
                        }
                    }
                    viewholder.queueEvent.setText(
                            String.format(getString(R.string.group_call_log_forwarded_to),
                                          contactName == null || contactName.isEmpty() ? getItem(position).getForwardedTo()
                                                                                                  .getNumber() : contactName));
                } else {
                    viewholder.queueWrapper.setVisibility(View.GONE);
                }
            }
            // Both durations are hidden whatever branch ran above, overriding the caller's
            // settings.
            viewholder.callDuration.setVisibility(View.GONE);
            viewholder.queueDuration.setVisibility(View.GONE);
        }

        /**
         * Shows the note line when the note is non-empty. The status line is hidden for unhandled
         * or no state, shows a black flag with the agent for in progress, and shows a check with
         * the agent for handled.
         */
        private void setupHandledStatus(ViewHolder viewholder, int position) {
            CallLogItem item = (CallLogItem) getItem(position);
            if (item.getHandledStatus().getNote() != null && !item.getHandledStatus().getNote().isEmpty()) {
                viewholder.noteWrapper.setVisibility(View.VISIBLE);
                viewholder.noteText.setText(item.getHandledStatus().getNote());

            } else {
                viewholder.noteWrapper.setVisibility(View.GONE);
            }
            if (item.getHandledStatus().getState() != null) {
                switch (((CallLogItem) getItem(position)).getHandledStatus().getState()) {
                    case UNHANDLED:
                        viewholder.handledStatusWrapper.setVisibility(View.GONE);
                        break;

                    case INPROGRESS:
                        viewholder.handledStatusText.setText(
                                String.format(getString(R.string.group_call_log_in_progress),
                                              item.getHandledStatus().getAgent().getName()));
                        viewholder.handledIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_flag));
                        viewholder.handledIcon.setColorFilter(ContextCompat.getColor(appState, R.color.black));
                        viewholder.handledIcon.setVisibility(View.VISIBLE);
                        viewholder.handledStatusWrapper.setVisibility(View.VISIBLE);
                        break;

                    case HANDLED:
                        viewholder.handledIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.ic_check));
                        viewholder.handledStatusText.setText(String.format(getString(R.string.group_call_log_handled),
                                                                           item.getHandledStatus().getAgent().getName()));
                        viewholder.handledStatusWrapper.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                viewholder.handledStatusWrapper.setVisibility(View.GONE);
            }
        }

        /**
         * Maps the four known reason codes to strings; any other code is returned as it is, so a
         * new server code shows up as raw text.
         */
        private String getForwardedReason(int position) {
            if (getItem(position).getForwardReason().equals("NO_AGENTS")) {
                return getString(R.string.group_call_log_details_forward_no_agents);
            } else if (getItem(position).getForwardReason().equals("NIGHTMODE")) {
                return getString(R.string.group_call_log_details_forward_nightmode);
            } else if (getItem(position).getForwardReason().equals("OVERFLOW")) {
                return getString(R.string.group_call_log_details_forward_overflow);
            } else if (getItem(position).getForwardReason().equals("QUEUE_CLOSED")) {
                return getString(R.string.group_call_log_details_queue_closed);
            }
            return getItem(position).getForwardReason();
        }

        /**
         * A row gets a date header when it is the first row or when its UTC day differs from the
         * previous row's. The header reads today, yesterday or the day before yesterday, or
         * otherwise the day and month with pattern dd MMMM, all upper-cased.
         */
        public void addHeaderIfNewDay(ViewHolder viewholder, int position) {
            // Check for same day
            if (position == 0 || !CallLogHelper.dateStringToDayInMilliSeconds(getItem(position).getStartTime(), "UTC").equals(
                    CallLogHelper.dateStringToDayInMilliSeconds(getItem(position - 1).getStartTime(), "UTC"))) {
                viewholder.sectionHeader.setVisibility(View.VISIBLE);

                if (DateUtils.isToday(CallLogHelper.dateStringToDate(getItem(position).getStartTime()))) {
                    viewholder.sectionHeader.setText(getString(R.string.calllog_today).toUpperCase());
                } else if (CallLogHelper.isYesterday(getItem(position).getStartTime())) {
                    viewholder.sectionHeader.setText(getString(R.string.calllog_yesterday).toUpperCase());
                } else if (CallLogHelper.isDayBeforeYesterday(getItem(position).getStartTime())) {
                    viewholder.sectionHeader.setText(getString(R.string.calllog_day_before_yesterday).toUpperCase());
                } else {
                    viewholder.sectionHeader.setText(CallLogHelper
                                                             .milliSecondsToFormatedDateString(CallLogHelper
                                                                                                       .dateStringToDayInMilliSeconds(
                                                                                                               getItem(position).getStartTime(), "UTC"),
                                                                                               "dd MMMM").toUpperCase());
                }

            } else {
                viewholder.sectionHeader.setVisibility(View.GONE);
            }
        }

        /**
         * Counts are truncated, not rounded, and only the largest non-zero unit is shown. For 5400
         * the result is 1 with the singular hour label. For 125 it is 2 with the plural minutes
         * label. For 45 it is the raw input 45 with the seconds label. Long.valueOf throws on null
         * or non-numeric input.
         */
        public String getDurationFromSeconds(String seconds) {
            long hours = TimeUnit.HOURS.convert(Long.valueOf(seconds), TimeUnit.SECONDS);
            long minutes = TimeUnit.MINUTES.convert(Long.valueOf(seconds), TimeUnit.SECONDS);
            String hourOrHoursString;
            String formattedString;

            if (hours == 1) {
                hourOrHoursString = getString(R.string.group_call_log_details_duration_hour);
                formattedString =
                        String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(hours), hourOrHoursString);
            } else {
                hourOrHoursString = getString(R.string.group_call_log_details_duration_hours);
                formattedString =
                        String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(hours), hourOrHoursString);
            }

            // Hours of 0 make the minute count the displayed unit, replacing the hour text built
            // above.
            if (hours == 0) {
                minutes = TimeUnit.MINUTES.convert(Long.valueOf(seconds), TimeUnit.SECONDS);
                if (minutes == 1) {
                    hourOrHoursString = getString(R.string.group_call_log_details_duration_minute);
                    formattedString =
                            String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minutes), hourOrHoursString);
                } else {
                    hourOrHoursString = getString(R.string.group_call_log_details_duration_minutes);
                    formattedString =
                            String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minutes), hourOrHoursString);
                }
            }

            // Under 60 seconds the input string is shown as it is, with the plural seconds label.
            if (hours == 0 && minutes == 0) {
                if (minutes == 1) {
                    hourOrHoursString = getString(R.string.group_call_log_details_duration_second);
                    formattedString =
                            String.format(Locale.getDefault(), "%1$s %2$s", String.valueOf(minutes), hourOrHoursString);
                } else {
                    hourOrHoursString = getString(R.string.group_call_log_details_duration_seconds);
                    formattedString =
                            String.format(Locale.getDefault(), "%1$s %2$s", seconds, hourOrHoursString);
                }
            }
            return formattedString;
        }

        public String getSelectedItemId() {
            return selectedItemId;
        }

        /**
         * Notifying here redraws every radio button whenever the selection changes.
         */
        public void setSelectedItemId(String selectedItemId) {
            this.selectedItemId = selectedItemId;
            notifyDataSetChanged();
        }

        public CallLogItem getSelectedCallLogItem() {
            return selectedCallLogItem;
        }

        /**
         * Unlike the id setter this does not redraw; the object is read by onFocusChanged.
         */
        public void setSelectedCallLogItem(CallLogItem selectedCallLogItem) {
            this.selectedCallLogItem = selectedCallLogItem;
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_group_log_handled_status;
    }

    @Override
    public int getTitle() {
        return R.string.group_call_log_details_actions_text;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }
}
