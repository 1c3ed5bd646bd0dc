/*
 * Lets the user choose what an auto attendant does with calls while it is closed: voicemail,
 * nothing, transfer with or without a prompt, or the answering service when the company has one
 * enabled. onCreateView reads the attendant id from the arguments, builds the footers and fills
 * the list from the settings cached in the company held by appState. Choosing a row sends an
 * update intent through BroadcastHelper, and onCompanyUpdated rebuilds the list when a fetch or
 * update action comes back. Between onResume and onStop the event bus delivers chosen contacts and
 * prompts. A transfer row chosen without a usable number is only checked locally until a number is
 * picked.
 */
package se.pelrero.smesol.fragments;

import android.content.Intent;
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
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.events.PromptAddedAndSelectedEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

public class ChangeOverflowAtClosedAAFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public final static String TAG = ChangeOverflowAtClosedAAFragment.class.getSimpleName();

    private SubSettingsAdapter adapter;
    /**
     * Handed to the choose-transfer footer each time it is built; holds the attendant's
     * identifying number, or nothing when the attendant is not in the map.
     */
    private ArrayList<String> numbersToFilter;
    @BindView(R.id.settings_list_view) ListView settingsListView;
    private Unbinder unbinder;
    /**
     * Stays null until addWarningHeader first inflates it, and removeWarningHeader passes it to
     * removeHeaderView.
     */
    private ViewGroup warningHeader;

    /**
     * The two argument keys must match the ones onCreateView reads back.
     */
    public static ChangeOverflowAtClosedAAFragment newInstance(final String aaId, final String title) {
        ChangeOverflowAtClosedAAFragment fragment = new ChangeOverflowAtClosedAAFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_AA_IDNUBMER", aaId);
        args.putString("FRAGMENT_AA_NAME", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_overflow_closed_aa;
    }

    @Override
    public int getTitle() {
        return R.string.setting_queue_overflow_closed_aa_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // groupId and groupName are set here, before initSettingsList, updateData and the click
        // handlers use them.
        groupId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        groupName = getArguments().getString("FRAGMENT_AA_NAME");
        String identifyingAANumber = null;
        if (appState.getCompany().getAaMap().get(groupId) != null) {
            identifyingAANumber = appState.getCompany().getAaMap().get(groupId).getIdentifyingNumber();
        }
        numbersToFilter = new ArrayList<>();
        if (identifyingAANumber != null) {
            numbersToFilter.add(identifyingAANumber);
        }
        // The footers must exist before initSettingsList, which writes the prompt title into
        // promptFooter and lets toggleFooters attach them.
        initPromptFooter(settingsListView);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // The explanatory footer is added once and never removed, so the prompt and transfer
        // footers that toggleFooters adds later appear below it.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_queue_overflow_closed_aa_footer_text))));
        initSettingsList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check avoids registering twice when the fragment resumes after a pause
        // without a stop. Sticky registration also delivers a PromptAddedAndSelectedEvent that was
        // posted while the fragment was stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        // Asks for fresh settings; the reply arrives through onCompanyUpdated with the fetch
        // action, and that rebuilds the list.
        updateData(false);
        showNotificationReceiverWarning();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume, so events are not handled while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean updateData(boolean isCleared) {
        BroadcastHelper.sendFetchAASettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, isCleared);
        return true;
    }

    private void addWarningHeader() {
        // This screen adds no other headers, so a count of zero means the warning is absent; this
        // keeps it from being added twice.
        if (settingsListView.getHeaderViewsCount() == 0) {
            warningHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.warning_header, settingsListView, false);
            TextView warningAddNow = (TextView) warningHeader.findViewById(R.id.warning_add_now);
            TextView warningText = (TextView) warningHeader.findViewById(R.id.warning_text);
            warningText.setText(getString(R.string.no_notification_receiver_voicemail_aa));
            // A tap opens the notification receiver chooser for this attendant, passing the user's
            // stored sort and display preferences.
            warningHeader.setOnClickListener(v -> smesolActionListener.showChooseNotificationReceiver(SMFnrType.AUTO_ATTENDANT, groupId, null, PrefUtils.isSortByFirstName(appState), PrefUtils.isShowOderByFirstName(appState)));
            settingsListView.addHeaderView(warningHeader);
        }

    }

    private void removeWarningHeader() {
        settingsListView.removeHeaderView(warningHeader);
    }

    private void initSettingsList() {
        // The settings for groupId must already be in the map, because aaSettings is dereferenced
        // below without a null check.
        SMESOLAutoAttendantSettings aaSettings = appState.getCompany().getAaSettingsMap().get(groupId);
        // The answering service counts as selected only when it is enabled and its number equals
        // the stored closed transfer number. For example, action TRANSFER with that number checks
        // the answering service row rather than the plain transfer row.
        boolean isAnsweringServiceOnAndSelected =
                appState.getCompany().isAnsweringServiceEnabled() && appState.getCompany().getAnsweringServiceNumber().equals(aaSettings.getQueueIsClosedTransferToNumber());
        List<FnrSubSettingsItem> settings = new ArrayList<>();
        // Each row is checked when the stored action string matches its value. The two TRANSFER
        // rows are split by isAnsweringServiceOnAndSelected, so at most one row ends up checked.
        settings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_voicemail),
                        aaSettings.getQueueIsClosedOverflowAction().equals("VOICEMAIL"),
                        CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_VOICEMAIL
                )
        );
        settings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_none),
                        aaSettings.getQueueIsClosedOverflowAction().equals("NOTHING"),
                        CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_NOTHING
        ));
        // An answering-service number is hidden from this row, so the row has no value and
        // toggleFooters offers the choose-transfer footer instead of the change footer.
        settings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber_prompt),
                        aaSettings.getQueueIsClosedOverflowAction().equals("TRANSFER_WITH_PROMPT"),
                        CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT,
                        PhoneNumberUtil.isAnsweringServiceNumber(aaSettings.getQueueIsClosedTransferToNumber()) ?
                                null : aaSettings.getQueueIsClosedTransferToNumber()
        ));
        settings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber),
                        aaSettings.getQueueIsClosedOverflowAction().equals("TRANSFER") && !isAnsweringServiceOnAndSelected,
                        CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_TRANSFER,
                        aaSettings.getQueueIsClosedTransferToNumber()
        ));
        // This row only exists while the service is enabled. It carries the service's number,
        // which handleOnSettingClicked sends unchanged.
        if (appState.getCompany().isAnsweringServiceEnabled()) {
            settings.add(new FnrSubSettingsItem(getString(R.string.settings_overflow_answering_service),
                    aaSettings.getQueueIsClosedOverflowAction().equals("TRANSFER") && isAnsweringServiceOnAndSelected,
                    CDGAASettingsEnum.AA_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE,
                    appState.getCompany().getAnsweringServiceNumber()
            ));
        }

        TextView title = (TextView) promptFooter.findViewById(R.id.prompt_title);
        // The footer shows the transfer prompt when TRANSFER_WITH_PROMPT is stored, otherwise the
        // closed prompt, matching the prompt list that showListPrompts opens.
        title.setText(getSelectedPromptName(aaSettings.getQueueIsClosedOverflowAction().equals("TRANSFER_WITH_PROMPT") ?
                aaSettings.getQueueIsClosedTransferPromptId() : aaSettings.getQueueIsClosedPromptId()));
        adapter = new SubSettingsAdapter(settings);
        // toggleFooters reads the adapter field, so the adapter must be assigned first. It runs on
        // every rebuild to match the footers to the checked row.
        toggleFooters(adapter.getSelectedFnrItem());
        settingsListView.setAdapter(adapter);
    }

    /**
     * Removes all switchable footers and then adds the ones the checked row needs: none for
     * voicemail or the answering service, a transfer footer for transfer, a prompt and a transfer
     * footer for transfer with prompt, and a prompt footer only for nothing. Removing first keeps
     * repeated rebuilds from stacking duplicate footers.
     */
    private void toggleFooters(FnrSubSettingsItem selectedFnrItem) {
        if (selectedFnrItem == null) {
            removeFooters();
            return;
        }

        switch (selectedFnrItem.getSetting()) {
            case AA_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE:
            case AA_OVERFLOW_CLOSED_ACTION_VOICEMAIL:
                removeFooters();
                break;
            case AA_OVERFLOW_CLOSED_ACTION_TRANSFER:
                removeFooters();
                // A row with a number gets the change-transfer footer built from it; without a
                // number, the user is offered the choose-transfer footer.
                if (selectedFnrItem.getValue() != null) {
                    initChangeTransferFooter(settingsListView, adapter.getSelectedFnrItem());
                    settingsListView.addFooterView(changeTransferFooter);
                } else {
                    settingsListView.addFooterView(chooseTransferFooter);
                }
                break;
            case AA_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT:
                removeFooters();
                settingsListView.addFooterView(promptFooter);
                if (selectedFnrItem.getValue() != null) {
                    initChangeTransferFooter(settingsListView, adapter.getSelectedFnrItem());
                    settingsListView.addFooterView(changeTransferFooter);
                } else {
                    settingsListView.addFooterView(chooseTransferFooter);
                }
                break;
            case AA_OVERFLOW_CLOSED_ACTION_NOTHING:
                removeFooters();
                settingsListView.addFooterView(promptFooter);
                break;
        }
    }

    /**
     * ListView skips footers that are not currently attached, so this can be called whatever is
     * shown.
     */
    private void removeFooters() {
        settingsListView.removeFooterView(promptFooter);
        settingsListView.removeFooterView(chooseTransferFooter);
        settingsListView.removeFooterView(changeTransferFooter);
    }

    /**
     * The warning appears only while voicemail is checked and no notification receivers exist for
     * this attendant; in every other case it is removed.
     */
    private void showNotificationReceiverWarning() {
        if (adapter.getSelectedFnrItem() != null
                && adapter.getSelectedFnrItem().getSetting().equals(CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_VOICEMAIL)
                && !SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.AUTO_ATTENDANT, groupId)) {
            addWarningHeader();
        } else {
            removeWarningHeader();
        }
    }

    @Override
    protected void showListPrompts() {
        // The prompt type follows the checked row: TRANSFER prompts for transfer with prompt, and
        // AA_CLOSED prompts otherwise.
        if (adapter.getSelectedFnrItem() != null && adapter.getSelectedFnrItem().getSetting().equals(CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT)) {
            smesolActionListener.showListAAPrompts(groupId, groupName, SMESOLPromptOwnerEnum.AA, SMESOLPromptTypeEnum.TRANSFER);
        } else {
            smesolActionListener.showListAAPrompts(groupId, groupName, SMESOLPromptOwnerEnum.AA, SMESOLPromptTypeEnum.AA_CLOSED);
        }
    }

    @Override
    protected void showChooseTransferHeader() {
        // Swaps the change footer for a freshly built choose footer that uses the same filter
        // list.
        settingsListView.removeFooterView(changeTransferFooter);
        initChooseTransferFooter(settingsListView, numbersToFilter);
        settingsListView.addFooterView(chooseTransferFooter);
    }

    @Override
    protected void showManualInputDialog() {
        // Needs a checked row, because its setting name becomes both the dialog title and the
        // action that is sent.
        FnrSubSettingsItem item = adapter.getSelectedFnrItem();
        if (item == null) {
            return;
        }

        createAlertDialogWithInput(
                item.getSetting().getName(), getString(R.string.user_settings_incomingcalls_transfer_number_btn),
                getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                getString(R.string.number_format_example, "0701234567", "46701234567"),
                item.getValue() != null ? PhoneNumberUtil.parsePhoneNrAsString(item.getValue(), true) : "",
                getString(R.string.cancelbutton), getString(R.string.save), null,
                v -> {
                    // the entered number is carried in the view's tag
                    String number = PhoneNumberUtil.formatPhoneNrE164(v.getTag().toString().trim(), false);
                    // The number is remembered so that later row taps in handleOnSettingClicked
                    // send it again.
                    setLastTransferNumber(number);
                    BroadcastHelper.sendUpdateAASettingsIntent(getActivity(),
                            SMESOLAutoAttendantSettings.builder().queueIsClosedOverflowAction(item.getSetting().getName())
                                    .queueIsClosedTransferToNumber(PhoneNumberUtil.formatPhoneNrE164(number, false))
                                    .build(), groupId);
                }).show();
    }

    @Override
    protected void handleOnSettingClicked(FnrSubSettingsItem item) {
        // The progress indicator is stopped in onCompanyUpdated. The local branches below post
        // AA_SETTINGS_UPDATE_ACTION, one of the actions that method handles.
        smesolActionListener.startProgress();
        if (item.getSetting().equals(CDGAASettingsEnum.AA_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE)) {
            BroadcastHelper.sendUpdateAASettingsIntent(getActivity(),
                    SMESOLAutoAttendantSettings.builder().queueIsClosedOverflowAction(item.getSetting().getName())
                            .queueIsClosedTransferToNumber(item.getValue()).build(), groupId);

        } else {
            SMESOLAutoAttendantSettings settings = appState.getCompany().getAaSettingsMap().get(groupId);
            // This path is taken when there is no usable remembered number: it is null, empty or
            // the answering service's own number. For example, after the answering service was
            // remembered, picking plain transfer must not reuse its number.
            if (PhoneNumberUtil.isAnsweringServiceNumber(getLastTransferNumber()) || isNullOrEmpty(getLastTransferNumber())) {
                // no usable number yet: transfer options are only checked locally until a number is chosen
                setLastTransferNumber(null);
                SMESOLAutoAttendantSettings.builder().queueIsClosedTransferToNumber(null);
                if (item.getSetting().equals(CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_TRANSFER)) {
                    // Transfer rows are changed only in the cached settings, with a null number,
                    // and checked locally with nothing sent. The rebuild that follows then shows
                    // the choose-transfer footer because the row has no value.
                    settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                    settings.setQueueIsClosedOverflowAction("TRANSFER");
                    adapter.setItemChecked(item.getPos());
                    adapter.notifyDataSetChanged();
                    RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("AA_SETTINGS_UPDATE_ACTION"));
                } else if (item.getSetting().equals(CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT)) {
                    settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                    settings.setQueueIsClosedOverflowAction("TRANSFER_WITH_PROMPT");
                    adapter.setItemChecked(item.getPos());
                    adapter.notifyDataSetChanged();
                    RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("AA_SETTINGS_UPDATE_ACTION"));
                } else {
                    // Voicemail and nothing are sent straight away, without a number.
                    settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                    BroadcastHelper.sendUpdateAASettingsIntent(getActivity(),
                            getLastTransferNumber() == null ? SMESOLAutoAttendantSettings.builder().queueIsClosedOverflowAction(item.getSetting().getName()).build()
                                    :  SMESOLAutoAttendantSettings.builder().queueIsClosedOverflowAction(item.getSetting().getName())
                                    .queueIsClosedTransferToNumber(getLastTransferNumber()).build(), groupId);
                }
            } else {
                // With a usable remembered number, any chosen action is sent together with that
                // number, so switching between transfer rows keeps it.
                settings.setQueueIsClosedTransferToNumber(getLastTransferNumber());
                BroadcastHelper.sendUpdateAASettingsIntent(getActivity(),
                        getLastTransferNumber() == null ? SMESOLAutoAttendantSettings.builder().queueIsClosedOverflowAction(item.getSetting().getName()).build()
                                :  SMESOLAutoAttendantSettings.builder().queueIsClosedOverflowAction(item.getSetting().getName())
                                .queueIsClosedTransferToNumber(getLastTransferNumber()).build(), groupId);
            }
        }
    }

    /**
     * The chosen number is remembered and sent with the checked row's action, so a row must be
     * checked when the event arrives.
     */
    public void onEventMainThread(ChooseContactEvent event) {
        String number = event.number;
        smesolActionListener.startProgress();
        setLastTransferNumber(number);
        BroadcastHelper.sendUpdateAASettingsIntent(getActivity(),
            SMESOLAutoAttendantSettings.builder().queueIsClosedTransferToNumber(number)
                    .queueIsClosedOverflowAction(adapter.getSelectedFnrItem().getSetting().getName()).build(), groupId);
    }

    public void onEventMainThread(PromptAddedAndSelectedEvent event) {
        // The sticky copy is removed first so that the next registerSticky in onResume does not
        // deliver the same prompt again.
        EventBus.getDefault().removeStickyEvent(PromptAddedAndSelectedEvent.class);
        smesolActionListener.startProgress();
        BroadcastHelper.sendSelectAAPromptIntent(activity, event.cdgOrAaId, event.prompt, event.promptType.getSmPromptCategory());
    }

    @Override
    public boolean onCompanyUpdated(String intentAction) {
        // Both the fetch started by updateData and a settings update rebuild the list and the
        // warning. Returning true marks the action as handled, and other actions are left to other
        // listeners.
        if ("FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(intentAction) || "AA_SETTINGS_UPDATE_ACTION".equals(intentAction)) {
            initSettingsList();
            showNotificationReceiverWarning();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }
}
