/*
 * Shows the possible overflow actions for one call distribution group when its waiting queue is
 * full, ticks the action that matches the stored group settings, and sends the user's choice
 * through BroadcastHelper intents. onCreateView reads the group from the arguments, builds the
 * footers and the list, and adds a text footer that describes the queue limits. onResume registers
 * for sticky EventBus events and starts a settings fetch. Each selection (list click, typed
 * number, picked contact, picked prompt) starts progress and sends an update. onCompanyUpdated
 * rebuilds the list and stops progress when a fetch or update action arrives. onStop fetches once
 * more and then unregisters.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CDGAASettingsEnum;
import se.pelrero.smesol.data.FnrSubSettingsItem;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.events.PromptAddedAndSelectedEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

/**
 * Presents the actions you can take when maximum waiting queue is exceeded. Also handles the rerouting to the selected
 * action.
 *
 * An overflow action decides what a caller should be offered when max number of waiting call exceeded.
 *
 * The choices the user have is voicemail, a prompt with a message, deflect call to other recipient given by user or
 * current setting of the CDG, this CDG will be busy.
 */
public class ChangeOverflowAtMaxQueueFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ChangeOverflowAtMaxQueueFragment";

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    private SubSettingsAdapter adapter;
    private ViewGroup settingsFooter;
    private ViewGroup warningHeader;
    /**
     * Holds the group's own identifying number so the transfer chooser can leave it out; it is
     * rebuilt in every onCreateView.
     */
    private ArrayList<String> numbersToFilter = new ArrayList<>();
    private Unbinder unbinder;

    public ChangeOverflowAtMaxQueueFragment() {
    }

    /**
     * The keys written here must match the keys onCreateView reads back, or groupId and groupName
     * will be null.
     */
    public static ChangeOverflowAtMaxQueueFragment newInstance(String cdgGroupId, String groupName) {
        ChangeOverflowAtMaxQueueFragment smesolGroupInfoFragment = new ChangeOverflowAtMaxQueueFragment();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_CDG_GROUPID", cdgGroupId);
        arguments.putString("EXTRA_CDG_GROUPNAME", groupName);
        smesolGroupInfoFragment.setArguments(arguments);
        return smesolGroupInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // groupId and groupName are inherited fields; every later lookup and broadcast in this
        // class uses them.
        groupId = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
        // The group may be absent from the map; then nothing is filtered.
        SMESOLCDG group = appState.getCompany().getCdgMap().get(groupId);
        String groupNr = group != null ? group.getIdentifyingNumber() : null;
        numbersToFilter = new ArrayList<>();
        if (groupNr != null) {
            numbersToFilter.add(groupNr);
        }

        // The prompt and transfer footers are built once here; toggleFooters attaches or detaches
        // them later.
        initPromptFooter(settingsListView);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // Settings for groupId must already be in the map here, because they are read without a
        // null check.
        SMESOLCDGSettings cdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
        // A zero-length queue gets a fixed explanatory text and no link handling.
        if (cdgSettings.getMaxCallsOnWait() == 0) {
            settingsFooter = addFooterView(settingsListView, Html.fromHtml(getString
                    (R.string.setting_queue_overflow_at_zero_queue_cdg_footer_text)));
            smesolActionListener.setLabelText(getString(R.string.cdg_settings_transfercall_overflowaction_available_cap));
        } else {
            smesolActionListener.setLabelText(getString(R.string.setting_queue_overflow_at_max_queue_cdg_title));
            // A wait time below 1 is shown as no limit, e.g. wait time 0 and max calls 5 formats
            // the no-limit string together with 5.
            if (cdgSettings.getMaxCallWaitTime() < 1) {
                settingsFooter = addFooterView(settingsListView, Html.fromHtml(String.format(getString(R.string
                                .setting_queue_overflow_at_max_queue_cdg_no_queue_time_limit_footer_text),
                        getString(R.string.no_limit),
                        cdgSettings.getMaxCallsOnWait())));
            } else {
                // Chooses the singular or plural word: 1 gives minute and 2 or more gives minutes.
                String minute = cdgSettings.getMaxCallWaitTime() > 1 ? getString(R.string
                        .group_call_log_details_duration_minutes) : getString(R.string
                        .group_call_log_details_duration_minute);
                settingsFooter = addFooterView(settingsListView, Html.fromHtml(String.format(getString(R.string
                                .setting_queue_overflow_at_max_queue_cdg_footer_text),
                        cdgSettings.getMaxCallWaitTime(),
                        minute,
                        cdgSettings.getMaxCallsOnWait())));
            }
            // Links in the HTML footer text are only clickable once LinkMovementMethod is set.
            TextView footer = (TextView)(settingsFooter.findViewById(R.id.settings_footer_text));
            footer.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The settings footer is added before initSettingsList sets the adapter, so it sits above
        // any action footer that toggleFooters adds later.
        settingsListView.addFooterView(settingsFooter);
        initSettingsList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard avoids registering twice. Sticky registration delivers a pending
        // PromptAddedAndSelectedEvent, posted while another screen was shown, as soon as this
        // screen resumes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        // The fetch runs without a dialog, and its result arrives through onCompanyUpdated.
        updateData(false);
        showNotificationReceiverWarning();
        SMESOLCDGSettings cdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
        // Unlike onCreateView, this method tolerates missing settings and falls back to the
        // zero-queue label.
        if (cdgSettings == null || cdgSettings.getMaxCallsOnWait() == 0) {
            smesolActionListener.setLabelText(getString(R.string.cdg_settings_transfercall_overflowaction_available_cap));
        } else {
            smesolActionListener.setLabelText(getString(R.string.setting_queue_overflow_at_max_queue_cdg_title));
        }
    }


    @Override
    public void onStop() {
        // Fetches again with showDialog set to true, then stops receiving events.
        updateData(true);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Each item is ticked when the stored overflow action string matches it. TRANSFER is split by
     * forward number: with the answering service enabled and the forward number equal to its
     * number, the answering-service item is ticked and the phone-number item is not. If the
     * service is disabled, the flag stays false and the phone-number item is ticked.
     */
    private void initSettingsList() {
        boolean isForwardNumberCurrentAS = false;
        SMESOLCDGSettings cdgSettings =
                appState.getCompany().getCdgSettingsMap().get(groupId);
        // When the answering service is enabled, its number must be non-null, because equals is
        // called on it.
        if (appState.getCompany().isAnsweringServiceEnabled() && appState.getCompany().getAnsweringServiceNumber().equals(cdgSettings.getForwardNrOnOverflow())){
            isForwardNumberCurrentAS = true;
        }

        List<FnrSubSettingsItem> items = new ArrayList<>();
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_voicemail), cdgSettings
                .getOverflowAction().equals("VOICEMAIL"), CDGAASettingsEnum.CDG_OVERFLOW_ACTION_VOICEMAIL));
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_none), cdgSettings
                .getOverflowAction().equals("PROMPT"), CDGAASettingsEnum.CDG_OVERFLOW_ACTION_PROMPT));
        // This item carries the current forward number as its value, which toggleFooters uses to
        // pick the choose or change transfer footer.
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber), cdgSettings
                .getOverflowAction().equals("TRANSFER") && !isForwardNumberCurrentAS, CDGAASettingsEnum.CDG_OVERFLOW_ACTION_TRANSFER, cdgSettings.getForwardNrOnOverflow()));
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_busy), cdgSettings
                .getOverflowAction().equals("BUSY"), CDGAASettingsEnum.CDG_OVERFLOW_ACTION_BUSY));
        // The answering-service choice is offered only while that service is enabled.
        if (appState.getCompany().isAnsweringServiceEnabled())
            items.add(new FnrSubSettingsItem(getString(R.string.settings_overflow_answering_service),
                    cdgSettings.getOverflowAction()
                            .equals("TRANSFER") && isForwardNumberCurrentAS, CDGAASettingsEnum
                    .CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE, appState.getCompany().getAnsweringServiceNumber()));

        // The prompt title is set even when the prompt footer is not attached, so it is already
        // correct if that footer is added later.
        TextView promptTitle = (TextView) promptFooter.findViewById(R.id.prompt_title);
        promptTitle.setText(getSelectedPromptName(cdgSettings.getQueueIsFullIvrPromptId()));
        // A new adapter replaces the old one on every rebuild, so updateGUI's notifyDataSetChanged
        // acts on the newest list.
        this.adapter = new SubSettingsAdapter(items);
        toggleFooters(adapter.getSelectedFnrItem());
        settingsListView.setAdapter(adapter);
    }

    /**
     * Removes all three action footers first, then adds at most one. Transfer with no number shows
     * the choose footer, transfer with a number shows the change footer filled from the selection,
     * prompt shows the prompt footer, and every other action shows none.
     */
    private void toggleFooters(FnrSubSettingsItem selectedFnrItem) {
        if (selectedFnrItem == null) {
            removeFooters();
        } else {
            switch (selectedFnrItem.getSetting()) {
                case CDG_OVERFLOW_ACTION_BUSY:
                case CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE:
                case CDG_OVERFLOW_ACTION_VOICEMAIL:
                    removeFooters();
                    break;
                case CDG_OVERFLOW_ACTION_TRANSFER:
                    removeFooters();
                    if (selectedFnrItem.getValue()==null) {
                        settingsListView.addFooterView(chooseTransferFooter);
                    } else {
                        initChangeTransferFooter(settingsListView, adapter.getSelectedFnrItem());
                        settingsListView.addFooterView(changeTransferFooter);
                    }
                    break;
                case CDG_OVERFLOW_ACTION_PROMPT:
                    removeFooters();
                    settingsListView.addFooterView(promptFooter);
                    break;
            }
        }
    }

    /**
     * Each footer is removed whether or not it is attached; ListView just returns false for a view
     * it does not hold.
     */
    private void removeFooters() {
        settingsListView.removeFooterView(promptFooter);
        settingsListView.removeFooterView(chooseTransferFooter);
        settingsListView.removeFooterView(changeTransferFooter);
    }

    /**
     * The warning appears only when voicemail is selected and the group has no notification
     * receivers.
     */
    private void showNotificationReceiverWarning() {
        if ((adapter.getSelectedFnrItem() == null || !adapter.getSelectedFnrItem().getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_ACTION_VOICEMAIL)) ||
                SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.CALL_DISTRIBUTION_GROUP, groupId)) {
            removeWarningHeader();
        } else {
            addWarningHeader();
        }
    }

    private void addWarningHeader() {
        // Checking for zero headers keeps the warning from being added twice; this relies on it
        // being the list's only header.
        if (settingsListView.getHeaderViewsCount() == 0) {
            warningHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.warning_header, settingsListView, false);
            ((TextView) warningHeader.findViewById(R.id.warning_text)).setText(getString(R.string.no_notification_receiver_voicemail_cdg));
            // Tapping the warning opens the notification-receiver chooser for this group, using
            // the stored name sort preferences.
            warningHeader.setOnClickListener(view ->
                            smesolActionListener.showChooseNotificationReceiver(SMFnrType.CALL_DISTRIBUTION_GROUP,
                                    groupId, null, PrefUtils.isSortByFirstName(appState), PrefUtils.isShowOderByFirstName(appState))
            );
            settingsListView.addHeaderView(warningHeader);
        }
    }

    private void removeWarningHeader() {
        settingsListView.removeHeaderView(warningHeader);
    }


    /**
     * Does nothing when no item is selected. Otherwise the dialog is prefilled with the selected
     * item's number, or with an empty string if it has none.
     */
    @Override
    protected void showManualInputDialog() {
        final FnrSubSettingsItem fnrSubSettingsItem = adapter.getSelectedFnrItem();
        if (fnrSubSettingsItem == null) {
            return;
        }

        createAlertDialogWithInput(fnrSubSettingsItem.getSetting().getName(),
            getString(R.string.user_settings_incomingcalls_transfer_number_btn),
            getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
            getString(R.string.number_format_example, "0701234567", "46701234567"),
            fnrSubSettingsItem.getValue()!=null?fnrSubSettingsItem.getValue():"",
            getString(R.string.cancelbutton),
            getString(R.string.save),
                null,
                view -> {
                    // The typed text comes from the view's tag. It is trimmed, formatted as E.164,
                    // and remembered as the last transfer number so that later list clicks send it
                    // again.
                    String value = view.getTag().toString().trim();
                    String formatedValue = PhoneNumberUtil.formatPhoneNrE164(value, false);

                    setLastTransferNumber(formatedValue);

                    // Only the overflow action and forward number are set in the update sent for
                    // this group.
                    BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                            .overflowAction(fnrSubSettingsItem.getSetting().getName())
                            .forwardNrOnOverflow(PhoneNumberUtil.formatPhoneNrE164(formatedValue, false)).build(), groupId);
                }
        ).show();
    }

    @Override
    protected void showListPrompts() {
        // Requests MAX_QUEUE prompts; the chosen prompt comes back as a
        // PromptAddedAndSelectedEvent.
        smesolActionListener.showListCDGPrompts(groupId, groupName, SMESOLPromptOwnerEnum.CDG, SMESOLPromptTypeEnum.MAX_QUEUE);
    }

    @Override
    protected void showChooseTransferHeader() {
        // Swaps the change footer for a freshly built choose footer, using the same number filter.
        settingsListView.removeFooterView(changeTransferFooter);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.addFooterView(chooseTransferFooter);
    }

    @Override
    protected void handleOnSettingClicked(FnrSubSettingsItem fnrSubSettingsItem) {

        // Progress is stopped in onCompanyUpdated once the fetch or update action arrives.
        smesolActionListener.startProgress();

        // The answering-service choice sends that service's number, which is stored as the item's
        // value.
        if (fnrSubSettingsItem.getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE))
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                    .overflowAction(fnrSubSettingsItem.getSetting().getName())
                    .forwardNrOnOverflow(fnrSubSettingsItem.getValue()).build(), groupId);
        else {
            // The cached settings take the last transfer number even when it is null. The update
            // includes a forward number only when one exists, e.g. clicking voicemail after a
            // number was typed sends VOICEMAIL together with that number.
            SMESOLCDGSettings cdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
            cdgSettings.setForwardNrOnOverflow(getLastTransferNumber());
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), getLastTransferNumber()==null?
                    SMESOLCDGSettings.builder()
                            .overflowAction(fnrSubSettingsItem.getSetting().getName()).build() :
SMESOLCDGSettings.builder()
                    .overflowAction(fnrSubSettingsItem.getSetting().getName())
                    .forwardNrOnOverflow(getLastTransferNumber()).build(), groupId);
        }
    }

    //EVENTS

    @SuppressWarnings("unused")
    public void onEventMainThread(ChooseContactEvent event) {
        // Uses the action of the current selection, so an item must be selected when a contact is
        // picked.
        String number = event.number;

        setLastTransferNumber(number);

        smesolActionListener.startProgress();
        BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                .forwardNrOnOverflow(number)
                .overflowAction(adapter.getSelectedFnrItem().getSetting().getName()).build(), groupId);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PromptAddedAndSelectedEvent event) {
        // Removing the sticky event stops it from being delivered again at the next registerSticky
        // in onResume.
        EventBus.getDefault().removeStickyEvent(PromptAddedAndSelectedEvent.class);

        smesolActionListener.startProgress();
        // The prompt is sent with the category that belongs to its prompt type.
        BroadcastHelper.sendSelectCDGPromptIntent(activity, event.cdgOrAaId,
                event.prompt, event.promptType.getSmPromptCategory());
    }

    @Override
    public boolean onCompanyUpdated(String actionName) {
        // Only these two actions are handled and return true; every other action returns false.
        if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(actionName) ||
                "CDG_SETTINGS_UPDATE_ACTION".equals(actionName)) {

            // The order rebuilds the list first, so that the warning check and the footer text
            // read the new adapter and settings.
            initSettingsList();
            showNotificationReceiverWarning();
            updateGUI();

            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    /**
     * Repeats onCreateView's footer logic but only replaces the text of the existing settings
     * footer, e.g. wait time 3 and max calls 5 formats 3, the plural word and 5.
     */
    private void updateGUI() {
        SMESOLCDGSettings cdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
        TextView settingsFooterText = (TextView)(settingsFooter.findViewById(R.id.settings_footer_text));

        if (cdgSettings.getMaxCallsOnWait() == 0) {
            settingsFooterText.setText(Html.fromHtml(getString(R.string.setting_queue_overflow_at_zero_queue_cdg_footer_text)));
            smesolActionListener.setLabelText(getString(R.string.cdg_settings_transfercall_overflowaction_available_cap));
        } else {
            smesolActionListener.setLabelText(getString(R.string.setting_queue_overflow_at_max_queue_cdg_title));
            if (cdgSettings.getMaxCallWaitTime() < 1) {
                settingsFooterText.setText(Html.fromHtml(String.format(getString(R.string
                                .setting_queue_overflow_at_max_queue_cdg_no_queue_time_limit_footer_text),
                        getString(R.string.no_limit),
                        cdgSettings.getMaxCallsOnWait())));
            } else {
                String minute = cdgSettings.getMaxCallWaitTime() > 1 ? getString(R.string
                        .group_call_log_details_duration_minutes) : getString(R.string
                        .group_call_log_details_duration_minute);
                settingsFooterText.setText(Html.fromHtml(String.format(getString(R.string
                                .setting_queue_overflow_at_max_queue_cdg_footer_text),
                        cdgSettings.getMaxCallWaitTime(),
                        minute,
                        cdgSettings.getMaxCallsOnWait())));
            }
            settingsFooterText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean updateData(boolean showDialog) {
        // showDialog is passed straight to the fetch broadcast, and the method always reports
        // true.
        BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, showDialog);
        return true;
    }

    @Override
    public int getTitle() {
        // Returns 0; the screen label is set through setLabelText instead.
        return 0;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_overflow_at_max_queue_cdg;
    }
}
