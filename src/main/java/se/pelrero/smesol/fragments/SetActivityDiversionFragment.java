/*
 * Lets the user choose, for one presence state, whether calls during that presence get the default
 * handling or are diverted to another number. The presence comes from the fragment arguments. Its
 * diversion number is found in two steps in appState: the presence name maps to an id, and that id
 * maps to a number. updateData only broadcasts fetch requests, and the list is built in
 * onCompanyUpdated once a diversion-related action is reported. Picking a contact or typing a
 * number rebuilds every diversion mapping with this presence's entry replaced and broadcasts them.
 * Picking the default option deletes this presence's mapping instead.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.GeneralSubSettingsEnum;
import se.pelrero.smesol.data.GeneralSubSettingsItem;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.entities.DiversionMapping;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.services.BroadcastHelper;

/**
 * A fragment for choosing how calls are handled while a given presence is active, with a list of 2 options:
 * - Let the caller choose, forward to voicemail or disconnect, depending on the user's settings
 * - Forward to other number
 */
public class SetActivityDiversionFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = SetActivityDiversionFragment.class.getSimpleName();
    /**
     * Assigned to groupId in onCreateView and passed as the first argument when the manual-input
     * dialog is created.
     */
    public static final String ACTIVITY_DIVERSION_NUMBER = "ACTIVITY_DIVERSION_NUMBER";

    private SubSettingsAdapter adapter;
    private Unbinder unbinder;
    @BindView(R.id.settings_list_view)
    ListView settingsListView;
    /**
     * Read from the arguments in onCreateView. initSettingsList, getTitle, getDiversionMappingList
     * and onCompanyUpdated all dereference it, so they rely on onCreateView having run first.
     */
    private SMESOLPresenceEnum presenceType;
    /**
     * Null when this presence has no diversion number. That null decides which of the two list
     * items starts checked.
     */
    private String diversionNumber;

    /**
     * Stores the presence under the argument key that onCreateView reads back. An instance made
     * without this factory has no arguments, so getArguments() returns null and onCreateView
     * fails.
     */
    public static SetActivityDiversionFragment newInstance(final SMESOLPresenceEnum presenceType) {

        final Bundle bundle = new Bundle();
        bundle.putSerializable("FRAGMENT_ACTIVITY_DIVERSION_PRESENCE_TYPE", presenceType);
        final SetActivityDiversionFragment fragment = new SetActivityDiversionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Together these two calls hide the dividers between list rows.
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        groupId = ACTIVITY_DIVERSION_NUMBER;

        initChooseTransferFooter(settingsListView, Html.fromHtml(getString(R.string.activity_diversion_footer_transfer_text)));
        presenceType = (SMESOLPresenceEnum) getArguments().getSerializable("FRAGMENT_ACTIVITY_DIVERSION_PRESENCE_TYPE");
        // Two lookups: presence name to presence id, then id to diversion number. A miss at either
        // step leaves diversionNumber null, and the list then shows the default option selected.
        diversionNumber = appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName()));

        initRemovableTextFooterView(settingsListView, null);
        // Only requests data. The list items are created later, when onCompanyUpdated sees a
        // diversion action, so until then no adapter is set on the list.
        updateData(false);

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
        // Requests fresh data each time the fragment returns to the foreground, in addition to the
        // request made in onCreateView.
        updateData(false);
        // The isRegistered check prevents a second registration. Registering as sticky also
        // delivers the last ChooseContactEvent posted before registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistered in onStop and registered again in onResume, so contact choices are handled
        // only between onResume and onStop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Initialize the list, where we can select between:
     * - letting the caller choose, forwarding to voicemail or disconnecting, depending on the user's settings
     * - always forwarding to another number

     * The selection is made from the diversion mapping of the current presence.
     */
    private void initSettingsList() {

        List<GeneralSubSettingsItem> list = new ArrayList<>();
        // Re-reads the number so the checked state reflects the latest map contents.
        diversionNumber = appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName()));

        // The caller-choice label names the answering service only when the company's personal
        // assistance forward number is non-empty and PhoneNumberUtil recognises it as an answering
        // service number. Otherwise the label includes the user's personal assistance CDG name.
        boolean isAnsweringService = !TextUtils.isEmpty(appState.getCompany().getPersonalAssistanceForwardNumber()) &&
                PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber());
        String label = isAnsweringService ?
                getString(R.string.activity_diversion_let_the_caller_choose_answering_service) :
                String.format(getString(R.string.activity_diversion_let_the_caller_choose), appState.getSmesolUser().getPersonalAssistanceCdgName());

        // The first item always uses FORWARD_TO_VOICEMAIL and is checked when no diversion number
        // exists; only its label varies. A null or false voicemail flag gives the disconnect
        // label. A true flag with telephonist forwarding gives the caller-choice label, and a true
        // flag without it gives the voicemail label.
        if (appState.getSmesolUser().getVoicemailIsActivated() == null) {
            list.add(new GeneralSubSettingsItem(getString(R.string.disconnect_call),
                    diversionNumber == null,
                    "",
                    GeneralSubSettingsEnum.ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL));
        } else if (appState.getSmesolUser().getVoicemailIsActivated()) {
            if (appState.getSmesolUser().getCallForwardTelephonistActivated()) {
                list.add(new GeneralSubSettingsItem(label,
                        diversionNumber == null,
                        "",
                        GeneralSubSettingsEnum.ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL));
            } else {
                list.add(new GeneralSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_voicemail),
                        diversionNumber == null, "",
                        GeneralSubSettingsEnum.ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL));
            }
        } else {
            list.add(new GeneralSubSettingsItem(getString(R.string.disconnect_call),
                    diversionNumber == null, "",
                    GeneralSubSettingsEnum.ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL));

        }
        // The number item is always second. handleOnSettingClicked checks it by index 1, so adding
        // an item before it would change which row gets checked.
        list.add(new GeneralSubSettingsItem(getString(R.string.cdg_settings_transfercall_closedgroup_phonenumber),
                diversionNumber != null, diversionNumber,
                GeneralSubSettingsEnum.ACTIVITY_DIVERSION_SET_DIVERSION));

        adapter = new SubSettingsAdapter(list);
        // Footers are arranged before setAdapter, because on older Android releases ListView
        // accepts footer views only before an adapter is set.
        toggleFooters(adapter.getSelectedGeneralItem());
        settingsListView.setAdapter(adapter);
    }

    /**
     * Change the selected item, and update footers according to selection.
     * @param generalItem The clicked item.
     */
    @Override
    protected void handleOnSettingClicked(GeneralSubSettingsItem generalItem) {

        switch (generalItem.getSetting()) {
            case ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL:
                // Deletes the mapping stored under this presence's id and clears the call forward
                // number with an empty string. The list is rebuilt when the resulting delete
                // action reaches onCompanyUpdated.
                BroadcastHelper.sendDeleteTelepoActivityDiversionMappingByActivityIntent(appState,
                        appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName()));
                BroadcastHelper.sendUpdateCallForwardNumber(appState.getApplicationContext(), "");
                break;

            case ACTIVITY_DIVERSION_SET_DIVERSION:
                // Shows the number footers and checks index 1, the number item, without sending
                // anything. A number is sent only after a contact is picked or a number is entered
                // manually.
                toggleFooters(generalItem);
                adapter.setItemChecked(1);
                break;
        }
    }

    /**
     * Update all the footers relevant to the current selection.
     * @param generalItem The selected item.
     */
    private void toggleFooters(final GeneralSubSettingsItem generalItem) {

        // A null selection, such as an adapter with nothing checked, leaves the list without
        // footers.
        if (generalItem == null) {
            removeFooters();
            return;
        }

        switch (generalItem.getSetting()) {
            case ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL:
                // Each case clears all footers first, so footers from the previous selection never
                // stack.
                removeFooters();
                initRemovableTextFooterView(settingsListView, Html.fromHtml(getString(R.string.activity_diversion_footer_text)));
                settingsListView.addFooterView(textFooter);
                break;

            case ACTIVITY_DIVERSION_SET_DIVERSION:
                removeFooters();

                // A stored number gets the change footer, which shows that number. A null value,
                // as when no diversion exists yet, gets the choose footer for picking a number.
                if (generalItem.getValue() != null) {
                    initRemovableTextFooterView(settingsListView, null);
                    settingsListView.addFooterView(textFooter);
                    initChangeTransferFooter(settingsListView, adapter.getSelectedGeneralItem(), Html.fromHtml(getString(R.string.activity_diversion_footer_transfer_text)));
                    settingsListView.addFooterView(changeTransferFooter);
                } else {
                    initRemovableTextFooterView(settingsListView, null);
                    settingsListView.addFooterView(textFooter);
                    initChooseTransferFooter(settingsListView, Html.fromHtml(getString(R.string.activity_diversion_footer_transfer_text)));
                    settingsListView.addFooterView(chooseTransferFooter);
                }
                break;
        }
    }

    /**
     * Display options on how to update the transfer number
     */
    @Override
    protected void showChooseTransferHeader() {

        // Swaps the change footer for a freshly built choose footer so a new number can be picked.
        settingsListView.removeFooterView(changeTransferFooter);
        initChooseTransferFooter(settingsListView, Html.fromHtml(getString(R.string.activity_diversion_footer_transfer_text)));
        settingsListView.addFooterView(chooseTransferFooter);
    }

    /**
     * Clear the footers from the list.
     */
    private void removeFooters() {
        // Removes all three footer kinds, since the list may hold any of them depending on the
        // previous selection.
        settingsListView.removeFooterView(changeTransferFooter);
        settingsListView.removeFooterView(chooseTransferFooter);
        settingsListView.removeFooterView(textFooter);
    }

    /**
     * Called when a contact has been chosen.
     * @param event The {@link ChooseContactEvent}
     */
    public void onEventMainThread(ChooseContactEvent event) {

        // The chosen number is normalised to E.164 and sent along with every other mapping. The
        // progress started here is stopped by onCompanyUpdated when the update action arrives.
        String phoneNumber = PhoneNumberUtil.formatPhoneNrE164(event.number, false);
        List<DiversionMapping> mappings = getDiversionMappingList(phoneNumber);
        BroadcastHelper.sendUpdateTelepoActivityDiversionMappingIntent(appState, mappings, true);
        smesolActionListener.startProgress();
    }

    /**
     * Show dialog where you can enter the transfer number manually.
     */
    @Override
    protected void showManualInputDialog() {

        GeneralSubSettingsItem generalItem = adapter.getSelectedGeneralItem();

        // Without a selected item there is no value to prefill, so no dialog opens.
        if (generalItem == null) {
            return;
        }

        // Prefills the dialog with the selected number parsed for display, or leaves the field
        // empty when the item has no value. The save callback receives the entered text in the
        // view's tag.
        createAlertDialogWithInput(groupId, getString(R.string.user_settings_incomingcalls_transfer_none_btn),
                getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                getString(R.string.number_format_example, "0701234567", "46701234567"),
                generalItem.getValue() != null ? PhoneNumberUtil.parsePhoneNrAsString(generalItem.getValue(), true) : "",
                getString(R.string.cancelbutton),
                getString(R.string.save),
                null,
                v -> {
                    String number = v.getTag().toString().trim();
                    // Normalised to E.164 like a picked contact, then sent together with the
                    // mappings of all other presences.
                    String phoneNumber = PhoneNumberUtil.formatPhoneNrE164(number, false);
                    List<DiversionMapping> mappings = getDiversionMappingList(phoneNumber);
                    BroadcastHelper.sendUpdateTelepoActivityDiversionMappingIntent(appState, mappings, true);
                }).show();
    }

    /**
     * Gets all the diversion mappings, but updates with the current diversion info.
     * @param phoneNumber The new phone number.
     * @return the list of mappings.
     */
    public List<DiversionMapping> getDiversionMappingList(final String phoneNumber) {

        List<DiversionMapping> diversionMappings = new ArrayList<>();

        Map<String, String> map = appState.getTelepoActivityDiversionMap();
        // Puts the new number under this presence's id in the map returned by appState, replacing
        // any previous entry for that id.
        map.put(appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName()), phoneNumber);

        // One mapping is built per key, so the whole set is sent, not only the changed entry.
        // Example: entries A→111 and B→222, with this presence as B and new number 333, give
        // mappings A→111 and B→333.
        for (String key : map.keySet()) {
            diversionMappings.add(new DiversionMapping(key, map.get(key)));
        }
        return diversionMappings;
    }

    @Override
    public int getTitle() {

        // The title resource comes from the presence, so each presence shows its own name.
        return presenceType.getResourceId();
    }

    /**
     * Called when some changes have been made to the settings.
     * @param state What kind of update it was.
     * @return true if the update concerned activity diversions.
     */
    @Override
    public boolean onCompanyUpdated(String state) {

        // Any of these three diversion actions re-reads the number, rebuilds the list and stops
        // the progress indicator. Any other state changes nothing and returns false.
        if ("DELETE_TELEPO_ACTIVITY_DIVERSION_BY_ACTIVITY_ACTION".equals(state) ||
                "FETCH_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION".equals(state) ||
                "UPDATE_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION".equals(state)) {
            diversionNumber = appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceType.getName()));
            initSettingsList();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    /**
     * Fetch all the info regarding user, settings, company needed for this fragment.
     * @param force true when you want to update the data.
     * @return Always true.
     */
    @Override
    public boolean updateData(final boolean force) {

        // Sends six fetch requests, each with the same force flag. The method returns true at once
        // without waiting for any reply.
        BroadcastHelper.sendFetchTelepoActivityDiversionMappingIntent(getActivity(), force);
        BroadcastHelper.sendFetchUserSettingsIntent(getActivity(), force);
        BroadcastHelper.sendFetchCompanyInfoIntent(getActivity(), force);
        BroadcastHelper.sendFetchCompanyCDGsIntent(getActivity(), force);
        BroadcastHelper.sendFetchAAListIntent(getActivity(), force);
        BroadcastHelper.sendFetchUserInfoIntent(getActivity(), force);
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {

        // Analytics screen name resource for this screen.
        return R.string.analytics_screen_title_set_activity_diversion;
    }
}
