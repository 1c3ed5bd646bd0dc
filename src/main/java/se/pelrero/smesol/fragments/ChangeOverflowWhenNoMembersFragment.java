/*
 * Lets the user pick what a call distribution group does with calls when no agents are logged in:
 * voicemail, nothing (with a prompt), transfer to a number, or, if the company's answering service
 * is on, transfer to that service. newInstance stores the group id and name as arguments, and
 * onCreateView reads them before any settings lookup. initSettingsList builds the choices from the
 * company's cached group settings and attaches the footer that matches the checked item. Each
 * choice is sent as a broadcast update intent, and the list is rebuilt when onCompanyUpdated sees
 * a fetch or update action. EventBus delivers picked contacts and newly selected prompts between
 * onResume and onStop.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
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
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.events.PromptAddedAndSelectedEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

public class ChangeOverflowWhenNoMembersFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ChangeNumberPresentationFragment";

    private Unbinder unbinder;
    private SubSettingsAdapter adapter;
    /**
     * Filter numbers handed to the choose-transfer footer; holds at most one entry, the group's
     * own identifying number, and stays empty when the group is missing from the group map.
     */
    private ArrayList<String> numbersToFilter = new ArrayList<>();

    @BindView(R.id.settings_list_view)
    ListView settingsListView;
    /**
     * Stays null until addWarningHeader first inflates it.
     */
    private ViewGroup warningHeader;

    /**
     * The argument keys written here must match the ones read in onCreateView, or groupId and
     * groupName come back null.
     */
    public static ChangeOverflowWhenNoMembersFragment newInstance(String cdgOrAaId, String name) {
        ChangeOverflowWhenNoMembersFragment fragment = new ChangeOverflowWhenNoMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CDG_GROUPID", cdgOrAaId);
        bundle.putString("EXTRA_CDG_GROUPNAME", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // groupId must be set before any of the map lookups below, because every settings read in
        // this class is keyed by it.
        groupId = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");

        String callDistributionGroupList = null;
        if (appState.getCompany().getCdgMap().get(groupId) != null) {
            callDistributionGroupList = appState.getCompany().getCdgMap().get(groupId).getIdentifyingNumber();
        }
        numbersToFilter = new ArrayList<>();
        if (callDistributionGroupList != null) {
            numbersToFilter.add(callDistributionGroupList);
        }
        // The prompt and choose-transfer footers are only prepared here; toggleFooters decides
        // later which one is actually attached.
        initPromptFooter(settingsListView);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // Chooses the explanatory footer text by queue size. For example, a maximum of 5 calls on
        // wait gives the no-members text, and 0 gives the zero-queue text. removeFooters never
        // detaches this footer, so it stays for the life of the view.
        if (appState.getCompany().getCdgSettingsMap().get(groupId).getMaxCallsOnWait() != (0)) {
            settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_queue_overflow_no_members_cdg_footer_text))));
        } else {
            settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_queue_overflow_at_zero_queue_cdg_footer_text))));
        }

        // Must run before showNotificationReceiverWarning, which reads the adapter this call
        // creates.
        initSettingsList();
        showNotificationReceiverWarning();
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
        // registerSticky also delivers the latest sticky PromptAddedAndSelectedEvent at once, so a
        // prompt chosen on another screen is applied on return. The guard avoids registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);
        // Missing settings and a zero queue both get the no-answer label. Any positive queue size
        // gets the no-members title.
        if (settings == null || settings.getMaxCallsOnWait() == 0) {
            smesolActionListener.setLabelText(getString(R.string.cdg_settings_transfercall_noagents_no_answer));
        } else {
            smesolActionListener.setLabelText(getString(R.string.setting_queue_overflow_no_members_cdg_title));
        }
        // Asks for a fresh fetch without a progress indicator. The result comes back through
        // onCompanyUpdated, which rebuilds the list.
        updateData(false);
        showNotificationReceiverWarning();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume, so events are not delivered while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Builds three items, or four when the answering service is enabled, and checks the one whose
     * action string matches the stored overflow action. If the stored action matches none of them,
     * no item is checked and toggleFooters removes every footer.
     */
    private void initSettingsList() {
        SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);
        // Tells the two TRANSFER cases apart. If the action is TRANSFER and the forward number
        // equals the enabled answering-service number, the answering-service item is checked. Any
        // other forward number checks the phone-number item instead.
        boolean selectedTransferToAA = appState.getCompany().isAnsweringServiceEnabled() &&
                appState.getCompany().getAnsweringServiceNumber().equals(settings.getForwardNrWhenNoAgentsLoggedIn());

        List<FnrSubSettingsItem> list = new ArrayList<>();
        list.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_voicemail), settings
                .getNoAgentsOverflowAction().equals("VOICEMAIL"), CDGAASettingsEnum.CDG_OVERFLOW_NOAGENTS_ACTION_VOICEMAIL));
        list.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_none), settings
                .getNoAgentsOverflowAction().equals("NOTHING"), CDGAASettingsEnum.CDG_OVERFLOW_NOAGENTS_ACTION_NOTHING));
        list.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber),
                settings.getNoAgentsOverflowAction().equals("TRANSFER") && !selectedTransferToAA,
                CDGAASettingsEnum.CDG_OVERFLOW_NOAGENTS_ACTION_TRANSFER, settings.getForwardNrWhenNoAgentsLoggedIn()));
        if (appState.getCompany().isAnsweringServiceEnabled()) {
            list.add(new FnrSubSettingsItem(getString(R.string.settings_overflow_answering_service),
                    settings.getNoAgentsOverflowAction().equals("TRANSFER") && selectedTransferToAA,
                    CDGAASettingsEnum.CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE, appState.getCompany().getAnsweringServiceNumber()));
        }
        ((TextView) promptFooter.findViewById(R.id.prompt_title)).setText(getSelectedPromptName(settings.getNoAgentIvrPromptId()));

        // A new adapter is made on every rebuild. The footers are toggled before setAdapter so the
        // list attaches with the right footer already in place.
        adapter = new SubSettingsAdapter(list);
        toggleFooters(adapter.getSelectedFnrItem());
        settingsListView.setAdapter(adapter);
    }

    /**
     * Detaches all switchable footers first, so at most one of the prompt, choose-transfer and
     * change-transfer footers is attached at any time.
     */
    private void toggleFooters(FnrSubSettingsItem selectedItem) {
        if (selectedItem == null) {
            removeFooters();
            return;
        }
        switch (selectedItem.getSetting()) {
            case CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE:
            case CDG_OVERFLOW_NOAGENTS_ACTION_VOICEMAIL:
                removeFooters();
                break;
            case CDG_OVERFLOW_NOAGENTS_ACTION_NOTHING:
                removeFooters();
                settingsListView.addFooterView(promptFooter);
                break;
            case CDG_OVERFLOW_NOAGENTS_ACTION_TRANSFER:
                removeFooters();
                // A stored number shows the change-transfer footer with that number. No number
                // shows the choose-transfer footer so one can be picked.
                if (selectedItem.getValue() != null) {
                    initChangeTransferFooter(settingsListView, adapter.getSelectedFnrItem());
                    settingsListView.addFooterView(changeTransferFooter);
                } else {
                    settingsListView.addFooterView(chooseTransferFooter);
                }
                break;
        }
    }

    /**
     * Only the three switchable footers are removed. The queue-text footer added in onCreateView
     * stays.
     */
    private void removeFooters() {
        settingsListView.removeFooterView(promptFooter);
        settingsListView.removeFooterView(chooseTransferFooter);
        settingsListView.removeFooterView(changeTransferFooter);
    }

    /**
     * The warning appears only when voicemail is the checked item and the group has no
     * notification receivers. In every other state the header is removed.
     */
    private void showNotificationReceiverWarning() {
        if (adapter.getSelectedFnrItem() != null && adapter.getSelectedFnrItem().getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_NOAGENTS_ACTION_VOICEMAIL)
                && !SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.CALL_DISTRIBUTION_GROUP, groupId)) {
            addWarningHeader();
        } else {
            removeWarningHeader();
        }
    }

    private void addWarningHeader() {
        // The header count check stops a second warning being added, because this list adds no
        // other headers.
        if (settingsListView.getHeaderViewsCount() == 0) {
            warningHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.warning_header, settingsListView, false);

            TextView warningText = (TextView) warningHeader.findViewById(R.id.warning_text);
            warningText.setText(getString(R.string.no_notification_receiver_voicemail_cdg));

            // Tapping the warning opens the notification-receiver chooser for this group, using
            // the user's stored name-sort preferences.
            warningHeader.setOnClickListener(view -> {
                smesolActionListener.showChooseNotificationReceiver(SMFnrType.CALL_DISTRIBUTION_GROUP, groupId,
                        null, PrefUtils.isSortByFirstName(appState), PrefUtils.isShowOderByFirstName(appState));
            });
            settingsListView.addHeaderView(warningHeader);
        }
    }

    private void removeWarningHeader() {
        settingsListView.removeHeaderView(warningHeader);
    }

    /**
     * Does nothing when no item is checked. Otherwise it prefills the dialog with the current
     * number in parsed form, or an empty string.
     */
    @Override
    protected void showManualInputDialog() {
        FnrSubSettingsItem selectedFnrItem = adapter.getSelectedFnrItem();
        if (selectedFnrItem == null) {
            return;
        }
        createAlertDialogWithInput(selectedFnrItem.getSetting().getName(),
                getString(R.string.user_settings_incomingcalls_transfer_number_btn),
                getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                getString(R.string.number_format_example, "0701234567", "46701234567"),
                selectedFnrItem.getValue() != null ? PhoneNumberUtil.parsePhoneNrAsString(selectedFnrItem.getValue(), true) : "",
                getString(R.string.cancelbutton),
                getString(R.string.save),
                null,
                listener -> {
                    // The entered text comes from the tag, is trimmed and converted to E.164, then
                    // remembered as the last transfer number before being sent with the checked
                    // item's action.
                    String nr = PhoneNumberUtil.formatPhoneNrE164(listener.getTag().toString().trim(), false);
                    setLastTransferNumber(nr);
                    BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                            .noAgentsOverflowAction(adapter.getSelectedFnrItem().getSetting().getName())
                            .forwardNrWhenNoAgentsLoggedIn(PhoneNumberUtil.formatPhoneNrE164(nr, false)).build(), groupId);
                }).show();
    }

    /**
     * The chosen prompt comes back as a sticky PromptAddedAndSelectedEvent, which is handled
     * below.
     */
    @Override
    protected void showListPrompts() {
        smesolActionListener.showListCDGPrompts(groupId, groupName, SMESOLPromptOwnerEnum.CDG, SMESOLPromptTypeEnum.CDG_NO_MEMBERS_AVAILABLE);
    }

    @Override
    protected void showChooseTransferHeader() {
        // Swaps the change-transfer footer for the choose-transfer footer, rebuilt with the same
        // filter numbers.
        settingsListView.removeFooterView(changeTransferFooter);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.addFooterView(chooseTransferFooter);
    }

    @Override
    protected void handleOnSettingClicked(FnrSubSettingsItem clickedItem) {
        smesolActionListener.startProgress();
        if (clickedItem.getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE)) {
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                    .noAgentsOverflowAction(clickedItem.getSetting().getName())
                    .forwardNrWhenNoAgentsLoggedIn(clickedItem.getValue())
                    .build(), groupId);
        } else {
            SMESOLCDGSettings cdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
            cdgSettings.setForwardNrWhenNoAgentsLoggedIn(getLastTransferNumber());
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), getLastTransferNumber() == null
                            ? SMESOLCDGSettings.builder().noAgentsOverflowAction(clickedItem.getSetting().getName()).build()
                            : SMESOLCDGSettings.builder().noAgentsOverflowAction(clickedItem.getSetting().getName())
                            .forwardNrWhenNoAgentsLoggedIn(getLastTransferNumber()).build(), groupId);
        }
    }

    /**
     * Relies on an item already being checked, because the action sent is taken from the adapter's
     * checked item.
     */
    public void onEventMainThread(ChooseContactEvent event) {
        String number = event.number;
        smesolActionListener.startProgress();
        setLastTransferNumber(number);
        BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                .forwardNrWhenNoAgentsLoggedIn(number)
                .noAgentsOverflowAction(adapter.getSelectedFnrItem().getSetting().getName())
                .build(), groupId);
    }

    public void onEventMainThread(PromptAddedAndSelectedEvent event) {
        // Removing the sticky event stops the next registerSticky in onResume from applying the
        // same prompt again.
        EventBus.getDefault().removeStickyEvent(PromptAddedAndSelectedEvent.class);
        smesolActionListener.startProgress();
        BroadcastHelper.sendSelectCDGPromptIntent(activity, event.cdgOrAaId, event.prompt, event.promptType.getSmPromptCategory());
    }

    /**
     * Handles only the fetch and update actions and returns true for them. It rebuilds the list
     * and warning, then stops the progress started by a click or a contact pick.
     */
    @Override
    public boolean onCompanyUpdated(String action) {
        if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action)
                || "CDG_SETTINGS_UPDATE_ACTION".equals(action)) {
            initSettingsList();
            showNotificationReceiverWarning();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    /**
     * Always returns true. The fetched settings arrive later through onCompanyUpdated.
     */
    @Override
    public boolean updateData(boolean startProgress) {
        BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, startProgress);
        return true;
    }

    /**
     * The visible label is set in onResume through setLabelText, not from this resource id.
     */
    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_overflow_no_members_cdg;
    }
}
