/*
 * Lets the user choose what happens to calls that reach a closed CDG: voicemail, nothing, transfer
 * with a prompt, transfer to a number, or transfer to the company answering service when that
 * service is enabled. The list items and which one is checked are built from the group's cached
 * settings in the company state, and the footers under the list follow the checked item. A choice
 * is either sent to the server as an update intent or, for the two transfer actions with no usable
 * number, applied only to the cached settings. Results come back through onCompanyUpdated, which
 * rebuilds the list and the warning header and stops the progress indicator. EventBus is
 * registered in onResume and unregistered in onStop, and it delivers contact picks and newly
 * selected prompts while the fragment is between those two calls.
 */
package se.pelrero.smesol.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

public class ChangeOverflowAtClosedCDGFragment extends SubSettingBaseFragment implements CompanyUpdateListener {
    public static final String TAG = ChangeOverflowAtClosedCDGFragment.class.getSimpleName();

    /**
     * Bound by ButterKnife in onCreateView and set to null again when onDestroyView unbinds.
     */
    @BindView(R.id.settings_list_view)
    ListView settingsListView;
    /**
     * Inflated lazily by addWarningHeader, so it stays null until the voicemail warning is first
     * needed.
     */
    private ViewGroup warningHeader;
    private SubSettingsAdapter adapter;
    /**
     * Holds the group's own identifying number when the company knows it, and is handed to the
     * choose-transfer footer as a number to filter.
     */
    private ArrayList<String> numbersToFilter;
    private Unbinder unbinder;

    /**
     * The two argument keys must match the ones onCreateView reads back.
     */
    public static ChangeOverflowAtClosedCDGFragment newInstance(String groupId, String groupName) {
        ChangeOverflowAtClosedCDGFragment fragment = new ChangeOverflowAtClosedCDGFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_CDG_GROUPID", groupId);
        args.putString("EXTRA_CDG_GROUPNAME", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // These are inherited fields that the base class and the prompt and receiver actions below
        // use as the owner of each update.
        groupId = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
        // Evaluates to null when the group is missing from the CDG map, which leaves
        // numbersToFilter empty.
        String groupNumber = appState.getCompany().getCdgMap().get(groupId) != null ? appState.getCompany().getCdgMap().get(groupId).getIdentifyingNumber() : null;
        numbersToFilter = new ArrayList<>();
        if (groupNumber != null) {
            numbersToFilter.add(groupNumber);
        }
        // The prompt and transfer footers are created once here, and toggleFooters only attaches
        // and detaches them.
        initPromptFooter(settingsListView);
        initChooseTransferFooter(settingsListView, numbersToFilter);

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // Because this explanatory footer is added first, the footers that toggleFooters appends
        // later appear below it.
        Spanned footer = Html.fromHtml(getString(R.string.setting_queue_overflow_closed_cdg_footer_text));
        settingsListView.addFooterView(addFooterView(settingsListView, footer));
        initSettingsList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids a second registration, which EventBus rejects with an exception. The
        // sticky registration also delivers a PromptAddedAndSelectedEvent that was posted while
        // the fragment was stopped.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        // Only requests a fetch; the refreshed settings arrive later in onCompanyUpdated. Until
        // then the warning is based on the list built in onCreateView.
        updateData(false);
        showNotificationReceiverWarning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume, so no events reach a stopped fragment except
        // sticky ones, which are replayed on the next register.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void addWarningHeader() {
        // The list has no other header, so a count of zero means the warning is not shown yet;
        // this check keeps it from being added twice.
        if (settingsListView.getHeaderViewsCount() == 0) {
            warningHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.warning_header, settingsListView, false);

            TextView warningAdd = (TextView) warningHeader.findViewById(R.id.warning_add_now);
            TextView warningText = (TextView) warningHeader.findViewById(R.id.warning_text);
            warningText.setText(getString(R.string.no_notification_receiver_voicemail_cdg));
            // Tapping the warning opens the notification receiver chooser for this group, using
            // the user's name sort preferences.
            warningHeader.setOnClickListener(view -> smesolActionListener.showChooseNotificationReceiver(SMFnrType.CALL_DISTRIBUTION_GROUP, groupId, null, PrefUtils.isSortByFirstName(appState), PrefUtils.isShowOderByFirstName(appState)));
            settingsListView.addHeaderView(warningHeader);
        }
    }

    private void removeWarningHeader() {
        settingsListView.removeHeaderView(warningHeader);
    }

    private void initSettingsList() {
        // Reads the cached settings that the fetch started by updateData fills in; the code
        // assumes an entry exists for groupId.
        SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);

        // Check if the transferTo number matched the one of the company answering service
        boolean isAnsweringService = appState.getCompany().isAnsweringServiceEnabled() &&
                appState.getCompany().getAnsweringServiceNumber().equals(settings.getQueueIsClosedTransferToNumber());

        // For any TRANSFER action, exactly one of the two transfer items is checked, depending on
        // isAnsweringService. For example, if the answering service is enabled and its number
        // equals the transfer number, the answering service item is checked instead of the plain
        // transfer item. An action matching none of these strings leaves every item unchecked.
        List<FnrSubSettingsItem> items = new ArrayList<>();
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_voicemail),
                settings.getQueueIsClosedOverflowAction().equals("VOICEMAIL"),
                CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_VOICEMAIL));
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_none),
                settings.getQueueIsClosedOverflowAction().equals("NOTHING"),
                CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_NOTHING));
        // The transfer number is hidden from this item when it is an answering service number. The
        // item's value is then null, so toggleFooters shows the chooser instead of the change
        // footer.
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber_prompt),
                settings.getQueueIsClosedOverflowAction().equals("TRANSFER_WITH_PROMPT"),
                CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT,
                PhoneNumberUtil.isAnsweringServiceNumber(settings.getQueueIsClosedTransferToNumber()) ? null : settings.getQueueIsClosedTransferToNumber()));
        // The plain transfer item keeps the number even when it is the answering service number;
        // it is just not checked in that case.
        items.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber),
                settings.getQueueIsClosedOverflowAction().equals("TRANSFER") && !isAnsweringService,
                CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_TRANSFER,
                settings.getQueueIsClosedTransferToNumber()));

        // if we have answering service, also add special answering service option which enables transfer to answering service
        if (appState.getCompany().isAnsweringServiceEnabled()) {
            // Its value is the company answering service number, which handleOnSettingClicked
            // sends as the transfer target.
            items.add(new FnrSubSettingsItem(getString(R.string.settings_overflow_answering_service),
                    settings.getQueueIsClosedOverflowAction().equals("TRANSFER") && isAnsweringService,
                    CDGAASettingsEnum.CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE,
                    appState.getCompany().getAnsweringServiceNumber()));
        }

        // Update prompt in footer: the transfer prompt for TRANSFER_WITH_PROMPT, otherwise the closed prompt
        TextView promptTextView = (TextView) promptFooter.findViewById(R.id.prompt_title);
        // The prompt shown follows the same rule as showListPrompts. For example, action
        // TRANSFER_WITH_PROMPT shows the transfer prompt, while NOTHING or VOICEMAIL show the
        // closed prompt.
        String promptName = getSelectedPromptName(settings.getQueueIsClosedOverflowAction()
                .equals("TRANSFER_WITH_PROMPT") ? settings.getTransferPromptId() : settings.getClosedPromptId());
        promptTextView.setText(promptName);

        // The adapter field must be replaced before toggleFooters runs, because that method reads
        // the selection back through adapter.getSelectedFnrItem.
        adapter = new SubSettingsAdapter(items);
        FnrSubSettingsItem fnrSubSettingsItem = adapter.getSelectedFnrItem();

        // Show the footers that belong to the selected setting
        toggleFooters(fnrSubSettingsItem);

        settingsListView.setAdapter(adapter);
    }

    /**
     * Each branch first removes all three footers, so repeated rebuilds never stack duplicate
     * footers. With no item checked, the list is left with only the static explanation footer.
     */
    private void toggleFooters(FnrSubSettingsItem fnrSubSettingsItem) {
        if (fnrSubSettingsItem == null) {
            removeFooters();
            return;
        }
        switch (fnrSubSettingsItem.getSetting()) {
            case CDG_OVERFLOW_CLOSED_ACTION_VOICEMAIL:
                removeFooters();
                break;
            case CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE:
                removeFooters();
                break;
            // The transfer-with-prompt case shows the prompt footer and a transfer footer. It uses
            // the change footer when a number is held and the chooser when it is not.
            case CDG_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT:
                removeFooters();
                settingsListView.addFooterView(promptFooter);
                if (fnrSubSettingsItem.getValue() != null) {
                    initChangeTransferFooter(settingsListView, adapter.getSelectedFnrItem());
                    settingsListView.addFooterView(changeTransferFooter);
                } else {
                    settingsListView.addFooterView(chooseTransferFooter);
                }
                break;
            case CDG_OVERFLOW_CLOSED_ACTION_NOTHING:
                removeFooters();
                settingsListView.addFooterView(promptFooter);
                break;
            case CDG_OVERFLOW_CLOSED_ACTION_TRANSFER:
                removeFooters();
                if (fnrSubSettingsItem.getValue() != null) {
                    initChangeTransferFooter(settingsListView, adapter.getSelectedFnrItem());
                    settingsListView.addFooterView(changeTransferFooter);
                } else {
                    settingsListView.addFooterView(chooseTransferFooter);
                }
                break;
        }
    }

    /**
     * Removes all three optional footers whether or not they are currently attached.
     */
    private void removeFooters() {
        settingsListView.removeFooterView(promptFooter);
        settingsListView.removeFooterView(chooseTransferFooter);
        settingsListView.removeFooterView(changeTransferFooter);
    }

    private void showNotificationReceiverWarning() {
        // The warning appears only when voicemail is the checked action and the group has no
        // notification receivers; otherwise any existing header is removed.
        if (adapter.getSelectedFnrItem() != null &&
                adapter.getSelectedFnrItem().getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_VOICEMAIL) &&
                !SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.CALL_DISTRIBUTION_GROUP, groupId)) {
            addWarningHeader();
        } else {
            removeWarningHeader();
        }
    }

    @Override
    protected void showListPrompts() {
        // Opens the prompt list for the prompt type that matches the footer: TRANSFER for transfer
        // with prompt, and CDG_CLOSED otherwise.
        if (adapter.getSelectedFnrItem() != null &&
                adapter.getSelectedFnrItem().getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT)) {
            smesolActionListener.showListCDGPrompts(groupId, groupName, SMESOLPromptOwnerEnum.CDG, SMESOLPromptTypeEnum.TRANSFER);
        } else {
            smesolActionListener.showListCDGPrompts(groupId, groupName, SMESOLPromptOwnerEnum.CDG, SMESOLPromptTypeEnum.CDG_CLOSED);
        }
    }

    @Override
    protected void showChooseTransferHeader() {
        // Swaps the change footer for a freshly initialised chooser footer, still filtering out
        // the group's own number.
        settingsListView.removeFooterView(changeTransferFooter);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.addFooterView(chooseTransferFooter);
    }

    @Override
    protected void showManualInputDialog() {
        // Does nothing when no item is checked, because both the dialog title and the saved action
        // come from the selected item.
        final FnrSubSettingsItem fnrSubSettingsItem = adapter.getSelectedFnrItem();
        if (fnrSubSettingsItem == null) {
            return;
        }
        createAlertDialogWithInput(fnrSubSettingsItem.getSetting().getName(),
                getString(R.string.user_settings_incomingcalls_transfer_number_btn),
                getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                getString(R.string.number_format_example, "0701234567", "46701234567"),
                fnrSubSettingsItem.getValue() != null ? PhoneNumberUtil.parsePhoneNrAsString(fnrSubSettingsItem.getValue(), true) : "",
                getString(R.string.cancelbutton),
                getString(R.string.save), null,
                view -> {
                    // The dialog passes the typed text through the view's tag. It is normalised to
                    // E.164 before it is remembered as the last transfer number and sent together
                    // with the selected action.
                    String toNumber = view.getTag().toString().trim();
                    toNumber = PhoneNumberUtil.formatPhoneNrE164(toNumber, false);
                    setLastTransferNumber(toNumber);
                    BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(),
                            SMESOLCDGSettings.builder()
                                    .queueIsClosedOverflowAction(fnrSubSettingsItem.getSetting().getName())
                                    .queueIsClosedTransferToNumber(PhoneNumberUtil.formatPhoneNrE164(toNumber, false))
                                    .build(),
                            groupId);
                }).show();
    }

    @Override
    protected void handleOnSettingClicked(FnrSubSettingsItem fnrSubItem) {
        // The progress indicator started here is stopped in onCompanyUpdated, once a fetch or
        // update action comes back.
        smesolActionListener.startProgress();
        // The answering service option sends the company answering service number straight away,
        // regardless of the remembered transfer number.
        if (fnrSubItem.getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE)) {
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(),
                    SMESOLCDGSettings.builder()
                            .queueIsClosedOverflowAction(fnrSubItem.getSetting().getName())
                            .queueIsClosedTransferToNumber(fnrSubItem.getValue())
                            .build(),
                    groupId);
        } else {
            SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);
            // The remembered number is not reused when it is empty or an answering service number,
            // so it is cleared. For example, if the user taps TRANSFER after the answering service
            // was last used, only the cached action changes and the number becomes null. The
            // rebuilt list then shows TRANSFER checked with the chooser footer, so a new number
            // must be picked before anything is sent.
            if (PhoneNumberUtil.isAnsweringServiceNumber(getLastTransferNumber()) || isNullOrEmpty(getLastTransferNumber())) {
                setLastTransferNumber(null);
                SMESOLCDGSettings.builder()
                        .queueIsClosedTransferToNumber(null);
                // The two transfer actions are not sent to the server here. Instead, the local
                // broadcast makes onCompanyUpdated rebuild the list from the modified cache.
                if (fnrSubItem.getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_TRANSFER)) {
                    settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                    settings.setQueueIsClosedOverflowAction("TRANSFER");
                    adapter.setItemChecked(fnrSubItem.getPos());
                    adapter.notifyDataSetChanged();
                    //CDGSettings not updated from server yet,just broadcast that CDGs need to be updated
                    RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("CDG_SETTINGS_UPDATE_ACTION"));
                } else if (fnrSubItem.getSetting().equals(CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT)) {
                    settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                    settings.setQueueIsClosedOverflowAction("TRANSFER_WITH_PROMPT");
                    adapter.setItemChecked(fnrSubItem.getPos());
                    adapter.notifyDataSetChanged();
                    //CDGSettings not updated from server yet,just broadcast that CDGS need to be updated
                    RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("CDG_SETTINGS_UPDATE_ACTION"));
                } else {
                    // The remaining actions, voicemail and nothing, are sent to the server, and a
                    // number is included only if one is held.
                    settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                    SMESOLCDGSettings cdgSettings;
                    if (getLastTransferNumber() != null) {
                        cdgSettings = SMESOLCDGSettings.builder()
                                .queueIsClosedOverflowAction(fnrSubItem.getSetting().getName())
                                .queueIsClosedTransferToNumber(getLastTransferNumber())
                                .build();
                    } else {
                        cdgSettings = SMESOLCDGSettings.builder()
                                .queueIsClosedOverflowAction(fnrSubItem.getSetting().getName())
                                .build();
                    }
                    BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), cdgSettings, groupId);
                }
            } else {
                // A usable remembered number is kept with whichever action is chosen, so switching
                // back to a transfer action restores it.
                settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                SMESOLCDGSettings cdgSettings;
                if (getLastTransferNumber() != null) {
                    cdgSettings = SMESOLCDGSettings.builder()
                            .queueIsClosedOverflowAction(fnrSubItem.getSetting().getName())
                            .queueIsClosedTransferToNumber(getLastTransferNumber())
                            .build();
                } else {
                    cdgSettings = SMESOLCDGSettings.builder()
                            .queueIsClosedOverflowAction(fnrSubItem.getSetting().getName())
                            .build();
                }
                BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), cdgSettings, groupId);
            }
        }
    }

    /**
     * Handles a contact picked from the chooser: the number becomes the remembered transfer number
     * and is sent with the currently checked action, which must be non-null here.
     */
    public void onEventMainThread(ChooseContactEvent event) {
        String number = event.number;
        setLastTransferNumber(number);
        smesolActionListener.startProgress();
        BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(),
                SMESOLCDGSettings.builder()
                        .queueIsClosedTransferToNumber(number)
                        .queueIsClosedOverflowAction(adapter.getSelectedFnrItem().getSetting().getName())
                        .build(),
                groupId);
    }

    public void onEventMainThread(PromptAddedAndSelectedEvent event) {
        // Removing the sticky event stops it from being delivered again when onResume registers
        // the fragment once more.
        EventBus.getDefault().removeStickyEvent(PromptAddedAndSelectedEvent.class);
        smesolActionListener.startProgress();
        // The prompt is assigned to the owner id carried by the event, not to this fragment's
        // groupId.
        BroadcastHelper.sendSelectCDGPromptIntent(activity,
                event.cdgOrAaId,
                event.prompt,
                event.promptType.getSmPromptCategory());
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Both the server fetch and the local-only update use the same rebuild path, so cached
        // changes from handleOnSettingClicked show up immediately.
        if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action)
                || "CDG_SETTINGS_UPDATE_ACTION".equals(action)) {
            initSettingsList();
            showNotificationReceiverWarning();  // need to call again to be in sync with company data
            smesolActionListener.stopProgress();
            // Returns true only for the two actions this fragment rebuilds on, and false for every
            // other action.
            return true;
        }
        return false;
    }

    @Override
    public boolean updateData(boolean forceRefresh) {
        // Always returns true; the refreshed data arrives asynchronously through onCompanyUpdated.
        BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, forceRefresh);
        return true;
    }

    @Override
    public int getTitle() {
        return R.string.setting_queue_overflow_closed_cdg_title;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_overflow_closed_cdg;
    }
}
