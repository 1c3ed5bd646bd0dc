/*
 * Builds the settings screen for one auto attendant, identified by the id and name passed in
 * through newInstance. onResume starts progress and requests the settings and the menus by
 * broadcast. Afterwards, onCompanyUpdated reads this auto attendant's entry in the appState
 * settings map, takes over a fetched name, rebuilds the list, refreshes the open spot in the top
 * header and stops progress. The list has a fixed top header and an admin web footer. A warning
 * header is added when voicemail is the closed-queue action but no notification receiver exists.
 * Taps on items go to smesolActionListener screens, chosen by SettingsEnum.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CDGAASettingsEnum;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLFnrSettingsItem;
import se.pelrero.smesol.data.SMESOLSettingsFooter;
import se.pelrero.smesol.data.SMESOLSettingsHeader;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SettingsEnum;
import se.pelrero.smesol.data.SettingsItem;
import se.pelrero.smesol.data.SettingsItemType;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;

public class AASettingsFragment extends SettingsBaseFragment implements CompanyUpdateListener {

    public static final String TAG = AASettingsFragment.class.getSimpleName();

    /**
     * This tag is set on the warning header view.
     */
    private static final String WARNING_HEADER_TAG = "warning_header";


    /**
     * Holds the warning header currently in the list; each time addWarningHeader attaches one, a
     * freshly inflated view replaces it.
     */
    private ViewGroup warningHeader;
    private Unbinder unbinder;
    /**
     * This id is the key into the company's auto-attendant maps and the id sent with every fetch.
     * onCreateView reads it from the arguments.
     */
    private String groupId;
    /**
     * Starts as the argument value and is replaced by any non-empty name in the fetched settings.
     */
    private String groupName;
    /**
     * Stays null until initSettingsList has built the list once from loaded settings.
     */
    private SettingsAdapter adapter;
    /**
     * This non-selectable header holds the icon, the name and the open spot. It is always the
     * first header, so a header count above one means a warning header is present.
     */
    private ViewGroup isOpenHeader;

    @BindView(R.id.settings_list_view) ListView settingsListView;

    public AASettingsFragment() {

    }

    /**
     * These argument keys must match exactly the keys read in onCreateView.
     */
    public static AASettingsFragment newInstance(String groupId, String groupName) {
        AASettingsFragment fragment = new AASettingsFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_AA_IDNUBMER", groupId);
        args.putString("FRAGMENT_AA_NAME", groupName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.cdg_settings_fragment, container, false);
        // Binding has to happen before settingsListView is used below; onDestroyView releases the
        // unbinder.
        unbinder = ButterKnife.bind(this, rootView);

        groupId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        groupName = getArguments().getString("FRAGMENT_AA_NAME");

        // Dividers are turned off, so groups are separated only by the header and footer items in
        // the adapter.
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        // The footer and top header are added before initSettingsList sets any adapter.
        initAdminWebFooter();
        initHeaderView();

        // Non-admins get an alert when the view opens; initAdminWebFooter also disables the footer
        // for them.
        if (!appState.getSmesolUser().isAdmin()) {
            createSettingsNotAdminAlertDialog();
        }

        smesolActionListener.enableSwipeWhenListView(settingsListView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        setOverridesBackpress(false);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back from a screen such as rename or
        // closed-queue action shows fresh values.
        updateData(false);
    }

    private void initAdminWebFooter() {
        ViewGroup footer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.settings_admin_web_footer, settingsListView, false);
        TextView titleView = (TextView) footer.findViewById(R.id.setting_name_label);
        // The generic admin web title is filled in with the auto-attendant wording.
        String text = String.format(getString(R.string.setting_title_visit_admin_web), getString(R.string.setting_title_visit_admin_web_aa));
        titleView.setText(text);

        // Any exception raised while opening the page, such as no activity able to view the link,
        // is swallowed, and the tap then does nothing.
        footer.setOnClickListener(view -> {
            try {
                Uri uri = Uri.parse("https://admin.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                // Ignore
            }
        });

        // For non-admins the footer is disabled and greyed out, but it stays in the list.
        if (!appState.getSmesolUser().isAdmin()) {
            footer.setEnabled(false);
            titleView.setTextColor(ContextCompat.getColor(appState, R.color.ts_dark_grey));
        }

        settingsListView.addFooterView(footer);
    }

    /**
     * Adds or removes the warning header and returns whether it is shown. The warning needs all
     * three conditions: settings are loaded, no notification receivers exist for this auto
     * attendant, and the closed overflow action is VOICEMAIL. For example, loaded settings with
     * TRANSFER remove the header.
     */
    protected boolean showNotificationReceiverWarning() {
        // If the settings for groupId have not been loaded, no warning is shown.
        SMESOLAutoAttendantSettings s = appState.getCompany().getAaSettingsMap().get(groupId);

        if (s != null && !SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.AUTO_ATTENDANT, groupId) && s.getQueueIsClosedOverflowAction().equals("VOICEMAIL")) {
            addWarningHeader();
            return true;
        } else {
            removeWarningHeader();

            return false;
        }
    }


    private void removeWarningHeader() {
        // Remove header view if one exist
        if (settingsListView.getHeaderViewsCount() > 1) {
            // A count above one means the warning header sits beside the fixed top header; the
            // stored warningHeader reference is the view removed.
            settingsListView.removeHeaderView(warningHeader);
        }
    }


    private void addWarningHeader() {

        // A new view is inflated only when no warning header is shown, so the list never shows
        // two warning headers.
        if (settingsListView.getHeaderViewsCount() > 1) {
            return;
        }
        // Inflated with the list as parent but not attached to it, so the list's layout parameters
        // apply to the header.
        warningHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.warning_header, settingsListView, false);

        final TextView titleView = (TextView) warningHeader.findViewById(R.id.warning_text);
        titleView.setText(getString(R.string.no_notification_receiver_voicemail_aa));

        // Tapping the warning opens the same notification receiver picker as the
        // AA_NOTIFICATION_RECEIVERS item.
        warningHeader.setOnClickListener(view -> smesolActionListener.showChooseNotificationReceiver(SMFnrType.AUTO_ATTENDANT, groupId, null,
                PrefUtils.isSortByFirstName(appState),  PrefUtils.isShowOderByFirstName(appState)));

        warningHeader.setTag(WARNING_HEADER_TAG);

        //Add header once
        if (settingsListView.getHeaderViewsCount() == 1) {
            settingsListView.addHeaderView(warningHeader);
        }
    }

    /**
     * Flags only the AA_QUEUE_IS_CLOSED item, using the same receivers and VOICEMAIL condition as
     * showNotificationReceiverWarning.
     */
    @Override
    protected boolean shouldShowWarningForItem(SettingsItem item) {
        SMESOLAutoAttendantSettings s = appState.getCompany().getAaSettingsMap().get(groupId);

        switch (item.getSetting()) {
            case AA_QUEUE_IS_CLOSED:
                if (!SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.AUTO_ATTENDANT, groupId) && s.getQueueIsClosedOverflowAction().equals("VOICEMAIL")) {
                    return true;
                }
                //$FALL-THROUGH$
            default:
                return false;
        }
    }

    /**
     * Rebuilds the whole item list, and a new adapter, from the settings for groupId. The sections
     * are the name, the closed-queue action, the optional menu choice, the notification receivers,
     * and a closing more-settings header.
     */
    private void initSettingsList() {

        // Settings are not loaded yet; wait until they are.
        if (appState.getCompany().getAaSettingsMap().get(groupId) == null) return;

        List<SettingsItem> items = new ArrayList<>();
        SMESOLAutoAttendantSettings settings = appState.getCompany().getAaSettingsMap().get(groupId);

        items.add(new SMESOLSettingsHeader(R.string.name));
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CHANGE_NAME, null, groupName, null));

        items.add(new SMESOLSettingsHeader(R.string.cdg_settings_numberpresentation_incoming));

        boolean useAnsweringService = false;
        // The closed-queue action shows as answering service only when three things hold: the
        // company has the service enabled, the closed transfer number equals the service number,
        // and the action is TRANSFER. A TRANSFER to any other number shows the plain TRANSFER
        // label.
        if (appState.getCompany().isAnsweringServiceEnabled() &&
                appState.getCompany().getAnsweringServiceNumber().equals(settings.getQueueIsClosedTransferToNumber())
                && settings.getQueueIsClosedOverflowAction().equals("TRANSFER")) {
            useAnsweringService = true;
        }

        items.add(new SMESOLFnrSettingsItem(
                SettingsEnum.AA_QUEUE_IS_CLOSED,
                CDGAASettingsEnum.AA_OVERFLOW_CLOSED_ACTION_VOICEMAIL,
                R.string.setting_title_aa_queue_is_closed,
                getString(useAnsweringService ? settingsMap.get("answering_service") : settingsMap.get(settings.getQueueIsClosedOverflowAction()))));

        items.add(new SMESOLSettingsFooter(R.string.settings_header_incoming_calls_aa_footer));

        // The menu choice section appears only when the menu choice preference is on.
        if (isMenuChoiceActivated()) {
            items.add(new SMESOLSettingsHeader(R.string.aa_menu_choice_title));
            items.add(new SMESOLFnrSettingsItem(SettingsEnum.AA_MENU_CHOICE, null, R.string.aa_menu_choice_settings_title, null));
            items.add(new SMESOLSettingsFooter(R.string.aa_menu_choice_footer));
        }

        items.add(new SMESOLSettingsHeader(R.string.settings_header_notification_receivers));
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.AA_NOTIFICATION_RECEIVERS, null, R.string.setting_title_add_notification_receivers, null));
        items.add(new SMESOLSettingsFooter(R.string.settings_header_notification_receivers_footer));

        items.add(new SMESOLSettingsHeader(R.string.settings_header_more_settings));

        adapter = new SettingsAdapter(items);
        settingsListView.setAdapter(adapter);
    }

    public boolean isMenuChoiceActivated() {
        return PrefUtils.isAutoattendantMenuChoiceEnabled(appState);
    }

    @Override
    protected void handleOnSettingClicked(SettingsItem item) {

        // Only items of type SETTING react to taps; header and footer items are ignored.
        if (!item.getItemType().equals(SettingsItemType.SETTING)) return;

        switch (item.getSetting()) {
            case AA_QUEUE_IS_CLOSED:
                smesolActionListener.showChangeOverflowAtClosedAA(groupId, groupName);
                break;
            case AA_NOTIFICATION_RECEIVERS:
                smesolActionListener.showChooseNotificationReceiver(SMFnrType.AUTO_ATTENDANT, groupId, null,
                        PrefUtils.isSortByFirstName(appState),  PrefUtils.isShowOderByFirstName(appState));
                break;
            case AA_MENU_CHOICE:
                smesolActionListener.showMenuChoiceOverview(groupId, groupName, null);
                break;
            case CHANGE_NAME:
                // A missing name is passed to the rename screen as an empty string.
                if (groupName == null) {
                    groupName = "";
                }
                GroupInformation groupInformation = new GroupInformation(groupId, groupName, EntityType.AA);
                smesolActionListener.showChangeGroupNameFragment(groupInformation);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCompanyUpdated(String action) {

        // Handles the settings fetch, a settings update and the no-connection action; for any
        // other action it returns false and changes nothing.
        if (!"FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action)
                && !"AA_SETTINGS_UPDATE_ACTION".equals(action)
                && !"SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action)) {
            return false;
        }

        // Take over the name from the fetched settings
        if (groupId != null) {
            SMESOLAutoAttendantSettings settings = appState.getCompany().getAaSettingsMap().get(groupId);
            // A missing or empty fetched name keeps the current groupName.
            if (settings != null && settings.getName() != null && !settings.getName().isEmpty()) {
                groupName = settings.getName();

                // adapter is non-null only after a first successful build, so this rebuilds a list
                // already shown with the new name. The top header title is then updated in place.
                if (adapter != null) {
                    initSettingsList();
                }

                if (null != isOpenHeader) {
                    TextView titleView = isOpenHeader.findViewById(R.id.fnr_name_label);
                    titleView.setText(groupName);
                }
            }
        }
        // The warning header is settled first, then the list is rebuilt and the open spot
        // refreshed.
        showNotificationReceiverWarning();

        initSettingsList();
        updateGUI();
        // Ends the progress started in updateData, on the no-connection action as well.
        smesolActionListener.stopProgress();
        return true;
    }

    /**
     * Sets the top header's spot to green only when this auto attendant in the company's map is
     * both active and open, and to red otherwise.
     */
    private void updateGUI() {

        // Get the reference to the ImageView
        ImageView imageView = isOpenHeader.findViewById(R.id.is_open_icon);

        // Update the image/icon of the ImageView
        imageView.setImageResource(appState.getCompany().getAaMap().get(groupId).isActive()
                && appState.getCompany().getAaMap().get(groupId).isOpen() ? R.drawable.ic_green_spot : R.drawable.ic_red_spot);
    }

    private void initHeaderView() {
        isOpenHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.settings_header, settingsListView, false);
        ImageView icon = isOpenHeader.findViewById(R.id.menu_icon);
        TextView titleView = isOpenHeader.findViewById(R.id.fnr_name_label);
        icon.setImageResource(R.drawable.dashboard_autoattendant);
        titleView.setText(groupName);

        // The header is added as not selectable, so taps on it are not handled as list item
        // clicks.
        settingsListView.addHeaderView(isOpenHeader, null, false);
    }

    @Override
    public boolean updateData(boolean isRefresh) {
        // Sends two fetches for groupId: the settings together with company users, CDGs and AAs,
        // and the auto-attendant menus. The method always returns true.
        smesolActionListener.startProgress();
        BroadcastHelper.sendFetchAASettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, isRefresh);
        BroadcastHelper.sendFetchAAMenusIntent(appState, groupId, isRefresh);
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_aa_settings;
    }

    @Override
    public int getTitle() {
        return R.string.options;
    }
}
