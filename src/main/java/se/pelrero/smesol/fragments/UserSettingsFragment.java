/*
 * Shows the current user's settings as a list of headers, rows and footers, and sends each row tap
 * to the matching screen through smesolActionListener. onResume calls updateData, which starts a
 * progress indicator and broadcasts fetch requests; the list is not built there. When
 * onCompanyUpdated later receives one of its listed actions, initSettingsList rebuilds the whole
 * list from appState and prefs, and the progress indicator is stopped. The list view is bound in
 * onCreateView and unbound in onDestroyView, so a rebuild only works while the view exists. Some
 * visibility checks also write preferences, so building the list can change stored settings.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLGeneralSettingsItem;
import se.pelrero.smesol.data.SMESOLSettingsFooter;
import se.pelrero.smesol.data.SMESOLSettingsHeader;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.SettingsEnum;
import se.pelrero.smesol.data.SettingsItem;
import se.pelrero.smesol.data.SettingsItemType;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.presenceservice.PresenceNotifService;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;
import se.pelrero.smesol.util.SortUtil;

public class UserSettingsFragment extends SettingsBaseFragment implements CompanyUpdateListener {

    private static final String TAG = "UserSettingsFragment";
    private static final String WARNING_HEADER_TAG = "warning_header";

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     * It is not private so that the generated binding class can assign it directly.
     */
    @BindView(R.id.settings_list_view)
    ListView settingsListView;
    /**
     * Replaced with a new adapter on every list rebuild; the previous one is simply dropped.
     */
    private SettingsAdapter adapter;
    /**
     * Holds the binding returned by ButterKnife.bind so that onDestroyView can release the list
     * view reference.
     */
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cdg_settings_fragment, container, false);

        // Must run before anything touches settingsListView, since the field stays null until this
        // binding assigns it.
        unbinder = ButterKnife.bind(this, root);

        // Removes the list's default dividers so rows sit directly against each other.
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false so cached data may be used; the list appears only once a matching update
        // reaches onCompanyUpdated.
        updateData( false );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears settingsListView. The binding throws IllegalStateException if it is unbound a
        // second time.
        unbinder.unbind();
    }

    private void initSettingsList() {
        // When the phonebook popup shortcut is disabled but incoming-call handling is still the
        // popup (an absent key counts as popup by default), the preference is switched to the
        // notification handling value. commit writes it synchronously before any rows are built.
        if(PrefUtils.isPhonebookPopupShortcutDisabled(appState) &&
                prefs.getString("handle_incoming_calls", "incoming_call_popup").equals("incoming_call_popup")) {
            prefs.edit().putString("handle_incoming_calls", UserSettingsEnum.CALLTRANSFER_HANDLING_NOTIFICATION.getValue()).commit();
        }
        // Items are shown in the order they are added, so the order of the blocks below is the
        // on-screen order.
        List<SettingsItem> itemList = new ArrayList<SettingsItem>();

        // My info
        SettingsItem myInfoHeader = new SMESOLSettingsHeader(R.string.user_settings_my_info_header_title);
        itemList.add(myInfoHeader);

        // The TCM variant of the My info row is used only when the catalogue service is active and
        // phonebook TCM is enabled. handleOnSettingClicked routes the two variants to different
        // screens.
        if(appState.isCatalougeServiceActivated() && PrefUtils.isPhonebookTCMEnabled(getContext())) {
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_MY_INFO_TCM, R.string.user_settings_my_info_settings_title, null));
        } else {
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_MY_INFO, R.string.user_settings_my_info_settings_title, null));
        }

        // Outgoing number presentation (per user)
        if (showOutgoingNumberPresentation()) {
            SMESOLSettingsHeader userOutgoingPresentationHeader = new SMESOLSettingsHeader(R.string.general_settings_title_outgoing_number_presentation);
            itemList.add(userOutgoingPresentationHeader);

            // getActiveUserLine can return null when no active line matches; the row is then built
            // with a null value.
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_OUTGOING_NUMBER_PRESENTATION, R.string.general_settings_title_outgoing_number_presentation_row, getActiveUserLine()));
            SMESOLSettingsFooter userOutgoingPresentationFooter = new SMESOLSettingsFooter(R.string.general_settings_footer_outgoing_number_presentation);
            itemList.add(userOutgoingPresentationFooter);
        }

        // Call transfer
        SMESOLSettingsHeader callTransferHeader = new SMESOLSettingsHeader(R.string.general_settings_title_call_transfer);
        itemList.add(callTransferHeader);

        // settingsMap turns a stored preference string into a string resource id. With no stored
        // value, the blind-transfer key is looked up.
        itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_QUICK_TRANSFER, R.string.general_settings_title_quick_transfer_row, getString(settingsMap.get(prefs.getString("calltransfer_quick", "calltransfer_quick_blind")))));

        SMESOLSettingsFooter callTransferFooter = new SMESOLSettingsFooter(R.string.general_settings_footer_call_transfer);
        itemList.add(callTransferFooter);

        // Incoming calls

        SMESOLSettingsHeader incomingCallsHeader = new SMESOLSettingsHeader(R.string.general_settings_title_incoming_calls);
        itemList.add(incomingCallsHeader);

        // An empty forward number is shown as the "no diversion" text instead of a blank value.
        String value = SettingsHelper.getCallForwardNumber(appState).isEmpty()? getString(R.string.general_sub_settings_no_diversion):SettingsHelper.getCallForwardNumber(appState);
        itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_TRANSFER_INCOMING_CALLS, R.string.callforward_title, value));

        // Phonebook
        SMESOLSettingsHeader phonebookHeader = new SMESOLSettingsHeader(R.string.general_settings_title_phonebook);
        itemList.add(phonebookHeader);

        itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_SORT_BY_NAME, R.string.general_settings_title_sort_by_name_row, getString(settingsMap.get(prefs.getString("contactsSortPref", "LN_FN")))));
        itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_NAME_PRESENTATION, R.string.general_settings_title_name_presentation_row, getString(prefs.getString("contactsShowOrderPref", "FN_LN").equals("FN_LN") ? R.string.user_settings_show_contacts_firstname : R.string.user_settings_show_contacts_lastname)));

        // The change-name row is offered only to admins, and never when the default service
        // provider is TSS_MUCA.
        if (!AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) && appState.getSmesolUser().isAdmin()) {
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_CHANGE_NAME, R.string.general_settings_title_user_change_name_row, null));
        }

        // Presence Status
        if (shouldShowPresence()) {
            SMESOLSettingsHeader presenceHeader = new SMESOLSettingsHeader(R.string.general_settings_title_presence_status);
            itemList.add(presenceHeader);

            // The boolean preference is turned into "true" or "false" so that it can be used as a
            // settingsMap key.
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_PRESENCE_NOTIFICATION, R.string.general_settings_title_presence_notification_in_row, getString(settingsMap.get(String.valueOf(prefs.getBoolean("pne", false))))));
        }

        // This header and the footer below use the same condition, so the not-available section
        // always gets both or neither.
        if (shouldShowCallThroughPresence() || shouldShowCallforwardTelephonist()) {
            itemList.add(new SMESOLSettingsHeader(R.string.general_settings_title_presence_not_available));
        }

        if (shouldShowCallforwardTelephonist()) {
            // When telephonist forwarding is on, the row shows either the answering service label
            // or the personal assistance CDG name; otherwise it shows the voicemail text.
            String value2 = appState.getSmesolUser().getCallForwardTelephonistActivated() ?
                    getActivatedCallForwardTelephonistString() :
                    getString(R.string.general_sub_settings_title_allow_forward_telephonist_voicemail_row);
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_UNAVAILABLE_FORWARD_NUMBER,
                    R.string.general_settings_title_unavailable_forward_number_row, value2));
        }
        if (shouldShowCallThroughPresence()) {
            // Both branches add the same setting with the same value; only the row title depends
            // on whether presence is enabled. The value reads yes only when the user's MSISDN type
            // is exactly "PRIVATE_MOBILE".
            if (isPresenceActivated()) {
                itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_CALL_THROUGH_PRESENCE, R.string.general_settings_title_call_through_presence_row, getString(appState.getSmesolUser().getMsisdnType().equals("PRIVATE_MOBILE") ? R.string.yes : R.string.no)));
            } else {
                itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_CALL_THROUGH_PRESENCE, R.string.general_settings_title_call_through_no_presence_row, getString(appState.getSmesolUser().getMsisdnType().equals("PRIVATE_MOBILE") ? R.string.yes : R.string.no)));
            }
        }

        if (shouldShowCallThroughPresence() || shouldShowCallforwardTelephonist()) {
            if (isPresenceActivated()) {
                SMESOLSettingsFooter presenceFooter = new SMESOLSettingsFooter(R.string.general_settings_footer_presence_available);
                itemList.add(presenceFooter);
            } else {
                SMESOLSettingsFooter presenceFooter = new SMESOLSettingsFooter(R.string.general_settings_footer_presence_not_available);
                itemList.add(presenceFooter);
            }
        }

        // Notifications
        SMESOLSettingsHeader notificationHeader = new SMESOLSettingsHeader(R.string.general_settings_title_notifications);
        itemList.add(notificationHeader);

        // count number of notification that apply in this app instance
        int rows = 0;

        // rows is only compared with 1 below, so it matters only whether it is zero, not its exact
        // count.
        if (shouldShowNoLoggedinCDG()) {
            ++rows;
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_NO_MEMBERS_NOTIFICATION, R.string.general_settings_title_no_members_logged_in_row, getString(settingsMap.get(String.valueOf(prefs.getBoolean("cdgna", false))))));
        }

        if (shouldShowPresence()) {
            ++rows;
            if (!AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) && !AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                ++rows;
                itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_PRESENCE_REMINDER, R.string.general_settings_title_presence_reminder_row, getString(settingsMap.get(String.valueOf(prefs.getBoolean("prne", false))))));
                itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_CALENDAR_NOTIFICATION, R.string.general_settings_title_calendar_sync_row, getString(settingsMap.get(String.valueOf(prefs.getBoolean("calendar", false))))));
            }
        }

        if (PrefUtils.isPushNotificationEnabled(appState)) {
            ++rows;
            itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_PUSHNOTIFICATION, R.string.push_notification_setting_title, null));
        }

        // For example, if only push notifications apply, rows is 1 and the header is removed. With
        // rows at 0, the header stays and an explanatory footer is placed right after it.
        if (rows < 1) {
            // no rows, show the notifications footer instead
            SMESOLSettingsFooter footer = new SMESOLSettingsFooter(R.string.general_settings_footer_notifications);
            itemList.add(footer);
        } else {
            // notification header is not needed if we have items to show
            itemList.remove(notificationHeader);
        }

        // Language
        SMESOLSettingsHeader languageHeader = new SMESOLSettingsHeader(R.string.general_settings_title_language);
        itemList.add(languageHeader);

        itemList.add(new SMESOLGeneralSettingsItem(SettingsEnum.USER_LANGUAGE, R.string.general_settings_title_language_row, SettingsHelper.getGuiLanguage(appState)));

        // The version footer is built with a fixed version string rather than one read at run
        // time.
        SMESOLSettingsFooter footer = new SMESOLSettingsFooter(R.string.version_name, "24.4.3.0");
        itemList.add(footer);

        adapter = new SettingsAdapter(itemList);

        // Setting a fresh adapter rebuilds the visible list.
        settingsListView.setAdapter(adapter);

        // Swipe handling is re-enabled for the list on every rebuild.
        smesolActionListener.enableSwipeWhenListView(settingsListView);
    }

    private String getActivatedCallForwardTelephonistString() {
        // b is true only when the company forward number is non-empty and PhoneNumberUtil
        // recognises it as an answering service number. In that case the answering service label
        // is shown; otherwise the user's personal assistance CDG name is formatted into the
        // telephonist text.
        boolean b = !TextUtils.isEmpty(appState.getCompany().getPersonalAssistanceForwardNumber())
                && PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber());
        String string = b ?
                getString(R.string.answering_service) :
                    String.format(getString(R.string.general_sub_settings_title_allow_forward_telephonist_cdg_row),
                            appState.getSmesolUser().getPersonalAssistanceCdgName());
        return string;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    protected void handleOnSettingClicked(SettingsItem item) {
        // Headers and footers are ignored; only SETTING items open a screen.
        if(!item.getItemType().equals(SettingsItemType.SETTING)) {
            return;
        }

        // Settings with no case here do nothing when tapped, which is why the incomplete-switch
        // warning is suppressed.
        switch (item.getSetting()) {
            case USER_MY_INFO:
                smesolActionListener.showMyContactInformation();
                break;
            case USER_MY_INFO_TCM:
                smesolActionListener.showMyContactInformationTcm();
                break;
            case USER_OUTGOING_NUMBER_PRESENTATION:
                smesolActionListener.showChangeUserLineFragment();
                break;
            case USER_PHONEBOOK_SHORTCUT:
                smesolActionListener.showChangeCallTransferHandlingFragment();
                break;
            case USER_QUICK_TRANSFER:
                smesolActionListener.showChangeQuickTransferFragment();
                break;
            case USER_TRANSFER_INCOMING_CALLS:
                smesolActionListener.showSetCallForwardNumberFragment();
                break;
            case USER_SORT_BY_NAME:
                smesolActionListener.showChangePhonebookSortFragment();
                break;
            case USER_NAME_PRESENTATION:
                smesolActionListener.showChangeNamePresentationFragment();
                break;
            case USER_CHANGE_NAME:
                smesolActionListener.showListOfCompanyUsers();
                break;
            case USER_UNAVAILABLE_FORWARD_NUMBER:
                smesolActionListener.showAllowCallforwardTelephonistFragment();
                break;
            case USER_CALL_THROUGH_PRESENCE:
                smesolActionListener.showAllowCallThroughPresenceFragment();
                break;
            case USER_PRESENCE_NOTIFICATION:
                smesolActionListener.showActivatePresenceNotificationFragment();
                break;
            case USER_PRESENCE_REMINDER:
                smesolActionListener.showActivatePresenceReminderFragment();
                break;
            case USER_NO_MEMBERS_NOTIFICATION:
                smesolActionListener.showActivateNoMembersNotificationFragment();
                break;
            case USER_CALENDAR_NOTIFICATION:
                smesolActionListener.showActivateCalendarSyncFragment();
                break;
            case USER_LANGUAGE:
                smesolActionListener.showChangeGuiLanguageFragment();
                break;
            case USER_PUSHNOTIFICATION:
                smesolActionListener.showPushNotificationFragment();
                break;
        }
    }

    private boolean shouldShowCallThroughPresence() {
        // The preference switch takes priority. Otherwise the row needs a company, a user, and a
        // non-null fixed number for that user.
        if (PrefUtils.callThroughPresenceDisabled(appState)) {
            return false;
        }

        return appState.getCompany() != null && appState.getSmesolUser() != null
                && appState.getSmesolUser().getFixedNumber() != null;
    }

    /**
     * Dereferences the company without a null check. Both callers in initSettingsList are guarded
     * by checks that already require a non-null company.
     */
    private boolean isPresenceActivated() {
        return appState.getCompany().isLyncPresenceEnabled() || appState.getCompany().isPresenceEnabled();
    }

    /**
     * True only when user-defined outbound lines are enabled and number presentation is not
     * disabled in preferences.
     */
    public boolean showOutgoingNumberPresentation() {
        return useNewNumberPresentationSettings() && !PrefUtils.numberPresentationDisabled(appState);
    }

    /**
     * The lines are sorted by SortUtil, and each active line overwrites outgoingLine, so the last
     * active line in sorted order wins. Active lines of an unmatched type leave the previous text
     * unchanged. The result is null when there are no lines or no active line. For example, an
     * active ACD line numbered 123 and named Sales gives "123\n(Sales)".
     */
    public String getActiveUserLine() {
        String outgoingLine = null;
        // appState.getCompany() itself is assumed non-null; only the user and its line list are
        // checked.
        if (appState.getCompany().getUser() != null && appState.getCompany().getUser().getUserLines() != null) {
            List<UserLine> outgoingLines = SortUtil.sortUserLine(appState.getCompany().getUser().getUserLines());
            for (UserLine userLine : outgoingLines) {
                if (userLine.isActive()) {
                    switch (userLine.getType()) {
                        case SWITCHBOARD:
                            outgoingLine = String.format(getString(R.string.user_settings_outgoing_nr_pres_companynr), userLine.getFormatNumber());
                            break;
                        case OFFICE_FIXED:
                            outgoingLine = String.format(getString(R.string.user_settings_outgoing_nr_pres_fixednr), userLine.getFormatNumber());
                            break;
                        case OFFICE_MOBILE:
                        case PRIVATE_MOBILE:
                            outgoingLine = String.format(getString(R.string.user_settings_outgoing_nr_pres_mobilenr), userLine.getFormatNumber());
                            break;
                        case ANONYMOUS:
                            outgoingLine = getString(R.string.user_settings_outgoing_nr_pres_hiddennr);
                            break;
                        case ACD:
                        case ACD_LIGHT:
                            outgoingLine = String.format("%1$s\n(%2$s)", userLine.getFormatNumber(), userLine.getName());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return outgoingLine;
    }

    private boolean useNewNumberPresentationSettings() {
        // Use new number presentation settings when user defined outbound lines are enabled
        return appState.isUserDefinedOutboundLineEnabled();
    }

    /**
     * Only admins who belong to at least one CDG see the no-members notification row. A null or
     * empty CDG list hides it.
     */
    private boolean shouldShowNoLoggedinCDG() {
        return (appState.getUsersCDGs() != null && appState.getUsersCDGs().size() > 0 && appState.getSmesolUser().isAdmin());
    }

    /**
     * Without Lync presence, the result is the company's plain presence flag, or false when there
     * is no company. With Lync presence enabled, it returns false and also rewrites stored
     * preferences.
     */
    private boolean shouldShowPresence() {
        SMESOLCompany company = appState.getCompany();

        if (company == null || !appState.getCompany().isLyncPresenceEnabled()) {
            if (appState.getCompany() != null) {
                return appState.getCompany().isPresenceEnabled();
            }
            return false;
        }
        // These three writes store the values defined by the reminder, notification and calendar
        // sync "NO" entries. Each is committed synchronously.
        prefs.edit().putBoolean(UserSettingsEnum.PRESENCE_REMINDER_NO.getKey(),
                Boolean.valueOf(UserSettingsEnum.PRESENCE_REMINDER_NO.getValue())).commit();
        prefs.edit().putBoolean(UserSettingsEnum.PRESENCE_NOTIFICATION_NO.getKey(),
                Boolean.valueOf(UserSettingsEnum.PRESENCE_NOTIFICATION_NO.getValue())).commit();
        prefs.edit().putBoolean(UserSettingsEnum.CALENDAR_SYNCH_NOTIFICATION_NO.getKey(),
                Boolean.valueOf(UserSettingsEnum.CALENDAR_SYNCH_NOTIFICATION_NO.getValue())).commit();
        // Tells the presence notification service that its preferences changed, so it can act on
        // the values just written.
        PresenceNotifService.sendPresenceNotifPrefUpdatedAction(getActivity());
        return false;

    }

    private boolean shouldShowCallforwardTelephonist() {
        SMESOLCompany company = appState.getCompany();
        User user = appState.getSmesolUser();
        Log.d("DEBUG", company + " " + user);
        // Without both a company and a user, none of the personal assistance checks can run, so
        // the row is hidden.
        if (company == null || user == null) {
            return false;
        }
        boolean personalAssistanceEnabled = company.isPersonalAssistanceEnabled();
        boolean forwardNumberIsSet = !TextUtils.isEmpty(company.getPersonalAssistanceForwardNumber());
        // A null voicemail flag counts as not activated.
        boolean voicemailActivated = user.getVoicemailIsActivated() == null ? false : user.getVoicemailIsActivated();

        Log.d("DEBUG", "personal assistance" + personalAssistanceEnabled + " " + voicemailActivated);

        // All three conditions must hold: personal assistance on, a forward number set, and
        // voicemail active.
        if (personalAssistanceEnabled && forwardNumberIsSet && voicemailActivated) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        if (action.equals("FETCH_USER_SETTINGS_ACTION") || action.equals("FETCH_USER_INFO_ACTION")
                || action.equals("FETCH_MY_SETTINGS_INFO") || action.equals("SET_USER_LINE")
                || action.equals("SMESOL_UPDATE_ROLEID_ACTION") || action.equals("UPDATE_USER_SETTINGS_ACTION")
                || action.equals("UPDATE_CALL_FORWARD_ACTION") || action.equals("SET_DEFAULT_MSISDN_TYPE_ACTION")) {
            initSettingsList();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    @Override
    public boolean updateData(boolean skipCache) {
        smesolActionListener.startProgress();
        boolean force = skipCache;

        BroadcastHelper.sendFetchCompanyInfoIntent(getActivity(), force);
        BroadcastHelper.sendFetchCompanyCDGsIntent(getActivity(), force);
        BroadcastHelper.sendFetchAAListIntent(getActivity(), force);
        BroadcastHelper.sendFetchCompanyFunctionalPhones(getActivity(), force);
        BroadcastHelper.sendFetchMySettingsInfo(getActivity(), force);
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_my_settings;
    }

    @Override
    public int getTitle() {
        return R.string.user_options;
    }
}
