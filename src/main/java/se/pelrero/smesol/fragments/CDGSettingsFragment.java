/*
 * Shows and edits the settings of one call distribution group, identified by the id and name
 * passed through newInstance. onCreateView builds a ListView with a status header, two footers and
 * setting rows taken from the company's cached CDG settings map. onResume requests fresh data
 * through a broadcast, and onCompanyUpdated handles the result: it rebuilds the rows when needed,
 * then calls updateGUI to refresh the row texts, the header icons and the feature codes. Tapping a
 * row passes the group id and name to a matching screen on the action listener.
 * showNotificationReceiverWarning adds or removes an extra header, depending on whether voicemail
 * overflow is set while no notification receivers exist.
 */
package se.pelrero.smesol.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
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
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDGSettings;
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

/**
 * Implements CompanyUpdateListener so that company data broadcasts reach onCompanyUpdated, which
 * claims only the three actions it handles.
 */
public class CDGSettingsFragment extends SettingsBaseFragment implements CompanyUpdateListener
{
    public static final String TAG = "CDGSettingsFragment";

    /**
     * Set on the warning header view, so the view can be recognised by its tag.
     */
    private static final String WARNING_HEADER_TAG = "warning_header";

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    private Unbinder unbinder;

    private String groupId;

    private String groupName;

    private SettingsAdapter adapter;

    /**
     * First list header, and it is not selectable. It holds the open/closed spot, the group type
     * icon and the name label. initHeaderView creates it before updateGUI or onCompanyUpdated read
     * from it.
     */
    private ViewGroup isOpenHeader;

    /**
     * Footer whose two feature code texts updateGUI fills once the settings are loaded.
     */
    private ViewGroup manualLoginFooter;

    /**
     * The same instance is kept so that removeWarningHeader can detach exactly the view
     * addWarningHeader attached.
     */
    private ViewGroup warningHeader;

    /**
     * The arguments are stored under the keys that onCreateView reads back, so the fragment must
     * be created here for getArguments to be non-null. Either value may be null.
     */
    public static CDGSettingsFragment newInstance(String cdgGroupId, String cdgGroupName)
    {
        CDGSettingsFragment fragment = new CDGSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CDG_GROUPID", cdgGroupId);
        bundle.putString("EXTRA_CDG_GROUPNAME", cdgGroupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cdg_settings_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // groupId is the key for every lookup in the company's CDG maps and for the fetch
        // broadcast, so every later step depends on it.
        groupId = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);

        // All headers and footers are attached before initSettingsList sets the adapter, which
        // older ListView versions require. Because footers stack in the order they are added, the
        // admin web footer ends up above the feature code footer.
        initAdminWebFooter();

        initHeaderView();

        initManualLoginFooter();

        // If the settings for this group are not cached yet, this returns without an adapter, and
        // onCompanyUpdated builds the list once data arrives.
        initSettingsList();

        // Non-admins still see the list, but they get an alert dialog, and the admin web footer is
        // disabled for them.
        if (!appState.getSmesolUser().isAdmin())
        {
            createSettingsNotAdminAlertDialog();
        }

        smesolActionListener.enableSwipeWhenListView(settingsListView);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound settingsListView through the binding object. A second unbind would
        // throw.
        unbinder.unbind();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume with shouldIgnoreCache false. The reply comes back through
        // onCompanyUpdated, which also stops the progress indicator that updateData starts.
        updateData(false);
    }

    /**
     * Adds a footer that opens the admin portal in a browser through ACTION_VIEW. Its label fills
     * the admin-web template with the CDG-specific wording.
     */
    private void initAdminWebFooter()
    {
        ViewGroup footer =
                (ViewGroup) activity.getLayoutInflater().inflate(R.layout.settings_admin_web_footer, settingsListView,
                        false);

        String footerText = String.format(getString(R.string.setting_title_visit_admin_web),
                getString(R.string.setting_title_visit_admin_web_cdg));
        TextView nameLabel = footer.findViewById(R.id.setting_name_label);
        nameLabel.setText(footerText);
        footer.setOnClickListener(view -> {
            try
            {
                // Any exception from startActivity is caught, for example
                // ActivityNotFoundException when no app can view the link, so the tap then has no
                // effect.
                Uri uri = Uri.parse("https://admin-portal.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            catch (Exception e)
            {
                // TODO Handle the scenario that a web browser does not exist
            }
        });

        // For non-admins the footer is disabled and greyed out, so taps on it do nothing.
        if (!appState.getSmesolUser().isAdmin())
        {
            footer.setEnabled(false);
            nameLabel.setTextColor(ContextCompat.getColor(appState, R.color.ts_dark_grey));
        }

        settingsListView.addFooterView(footer);
    }

    /**
     * Adds the footer that shows the manual login and logout feature codes. Its title text is
     * fixed, and updateGUI fills in the codes.
     */
    private void initManualLoginFooter()
    {
        manualLoginFooter = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.fnr_manual_login_footer, settingsListView, false);

        TextView textView = manualLoginFooter.findViewById(R.id.manual_login_footer_text);
        textView.setText(R.string.cdg_settings_featurecode_text);
        settingsListView.addFooterView(manualLoginFooter);
    }

    /**
     * Refreshes the visible state from the cached settings for groupId. It returns early if the
     * settings are missing. Otherwise it sets the header icons and the feature codes, then
     * rewrites the current-value text of each setting row and redraws. It reads isOpenHeader and
     * manualLoginFooter, so it must run after onCreateView has created them.
     */
    private void updateGUI()
    {
        final SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);
        if (settings == null)
        {
            return;
        }

        String featureCode = settings.getFeatureCode();

        ImageView imageView = isOpenHeader.findViewById(R.id.is_open_icon);
        // The red spot is the default, and it is replaced by green only when the group is open, so
        // a reused header never keeps a stale green spot.
        imageView.setImageResource(R.drawable.ic_red_spot);
        if (appState.getCompany().getCdgMap().get(groupId).isOpen())
        {
            imageView.setImageResource(R.drawable.ic_green_spot);
        }

        ImageView menuIcon = isOpenHeader.findViewById(R.id.menu_icon);
        // initHeaderView hides this icon; it becomes visible only once data is known. The standard
        // CDG icon is used unless the group type is ADVANCED.
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.drawable.cdg_30dp);
        if (SMCdgType.ADVANCED.equals(appState.getCompany().getCdgMap().get(groupId).getCdgType()))
        {
            menuIcon.setImageResource(R.drawable.cdg_smart_30dp);
        }

        TextView loginCode = manualLoginFooter.findViewById(R.id.feature_code_login);
        TextView logoutCode = manualLoginFooter.findViewById(R.id.feature_code_logout);
        // Example: with feature code "123" the two texts become "981 123" and "982 123".
        loginCode.setText(String.format("%1$s %2$s", "981", featureCode));
        logoutCode.setText(String.format("%1$s %2$s", "982", featureCode));

        // The adapter is null when initSettingsList returned early. The header and footer are
        // still refreshed, but there are no rows to update.
        if (adapter == null)
        {
            return;
        }

        // Walks every adapter item and skips section headers and footers, because only SETTING
        // items carry a setting enum and current text.
        for (int i = 0; i < adapter.getCount(); i++)
        {
            if (!(adapter.getItem(i).getItemType().equals(SettingsItemType.SETTING)))
            {
                continue;
            }

            switch (adapter.getItem(i).getSetting())
            {
            case CDG_PREFERED_NUMBER_TYPE:
                adapter.getItem(i).setCurrentSettingText(
                        getString(settingsMap.get(settings.getPreferredNumberType())));
                break;

            case CDG_QUEUE_IS_CLOSED:
                // Here the answering-service label needs three things: the answering service is
                // enabled, its number equals the closed-queue transfer number, and the action is
                // "TRANSFER". Example: service number N, transfer number N, action TRANSFER gives
                // the "answering_service" label. Any other case uses the label mapped for the
                // action code, or the raw code if settingsMap has no entry.
                boolean isQueueCloseToAnsweringService = appState.getCompany().isAnsweringServiceEnabled()
                        && appState.getCompany().getAnsweringServiceNumber()
                        .equals(settings.getQueueIsClosedTransferToNumber());
                boolean overflowIsQueueClosedMatchesVoicemail = isQueueCloseToAnsweringService
                        && settings.getQueueIsClosedOverflowAction().equals("TRANSFER");
                Integer stringIdQueueClosed = overflowIsQueueClosedMatchesVoicemail ?
                        settingsMap.get("answering_service") :
                        settingsMap.get(settings.getQueueIsClosedOverflowAction());
                adapter.getItem(i).setCurrentSettingText(stringIdQueueClosed != null ? getString(stringIdQueueClosed) : settings.getQueueIsClosedOverflowAction());
                break;

            case CDG_NO_AGENTS:
                // Same choice as for the closed queue, but it compares the number used when no
                // agents are logged in and uses the no-agents action code.
                boolean isNoAgentsCloseToAnsweringService = appState.getCompany().isAnsweringServiceEnabled()
                        && appState.getCompany().getAnsweringServiceNumber()
                        .equals(settings.getForwardNrWhenNoAgentsLoggedIn());
                boolean overflowIsNoAgentsMatchesVoicemail = isNoAgentsCloseToAnsweringService
                        && settings.getNoAgentsOverflowAction().equals("TRANSFER");
                int stringIdNoAgent = overflowIsNoAgentsMatchesVoicemail ?
                        settingsMap.get("answering_service") :
                        settingsMap.get(settings.getNoAgentsOverflowAction());
                adapter.getItem(i).setCurrentSettingText(getString(stringIdNoAgent));
                break;

            case CDG_OVERFLOW:
                // Same choice again, applied to the overflow forward number and the overflow
                // action code.
                boolean isQueueCloseToMaxQueue = appState.getCompany().isAnsweringServiceEnabled()
                        && appState.getCompany().getAnsweringServiceNumber()
                        .equals(settings.getForwardNrOnOverflow());
                boolean overflowIsMaxQueueMatchesVoicemail = isQueueCloseToMaxQueue
                        && settings.getOverflowAction().equals("TRANSFER");
                int stringIdOverflow = overflowIsMaxQueueMatchesVoicemail ?
                        settingsMap.get("answering_service") :
                        settingsMap.get(settings.getOverflowAction());
                adapter.getItem(i).setCurrentSettingText(getString(stringIdOverflow));
                break;

            case CDG_CONCURRENT_AGENTS:
                // Formats the concurrent-agents count into its template, as initSettingsList does
                // for the first render.
                adapter.getItem(i).setCurrentSettingText(
                        String.format(getString(R.string.setting_title_concurrent_agents_set),
                                settings.getConcurrentAgentsPerDistribution()));
                break;

            case CDG_QUEUE_ALGORITHM:
                // An empty algorithm has no entry in settingsMap, so the previous text is kept
                // instead. initSettingsList guards the same lookup.
                if(!settings.getQueueAlgorithm().isEmpty()) {
                    adapter.getItem(i).setCurrentSettingText(
                            getString(settingsMap.get(settings.getQueueAlgorithm())));
                }
                break;

            default:
                break;
            }
        }

        // Row objects were changed in place, so the adapter must be told in order for the ListView
        // to redraw their texts.
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflates the status header and sets the group name. Its type icon stays hidden until
     * updateGUI has data to choose it.
     */
    private void initHeaderView()
    {
        isOpenHeader = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.settings_header, settingsListView, false);
        ImageView menuIcon = isOpenHeader.findViewById(R.id.menu_icon);
        TextView nameLabel = isOpenHeader.findViewById(R.id.fnr_name_label);
        menuIcon.setVisibility(View.GONE);
        nameLabel.setText(groupName);

        // Non-selectable header view
        settingsListView.addHeaderView(isOpenHeader, null, false);
    }

    /**
     * A new view is inflated and attached only when just the status header exists, so repeated
     * calls never stack warnings.
     */
    private void addWarningHeader()
    {
        if (settingsListView.getHeaderViewsCount() != 1)
        {
            return;
        }
        warningHeader = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.warning_header, settingsListView, false);

        TextView textView = warningHeader.findViewById(R.id.warning_text);
        textView.setText(getString(R.string.no_notification_receiver_voicemail_cdg));

        TextView addNow = warningHeader.findViewById(R.id.warning_add_now);
        // A tap opens the same notification receiver chooser, with the same arguments, as the
        // CDG_NOTIFICATION_RECEIVERS row does.
        warningHeader.setOnClickListener(v ->
                smesolActionListener.showChooseNotificationReceiver(SMFnrType.CALL_DISTRIBUTION_GROUP,
                        groupId, null, PrefUtils.isSortByFirstName(appState),
                        PrefUtils.isShowOderByFirstName(appState)));
        warningHeader.setTag(WARNING_HEADER_TAG);

        if (settingsListView.getHeaderViewsCount() == 1)
        {
            settingsListView.addHeaderView(warningHeader);
        }
    }

    /**
     * Relies on the warning being the only header besides the status header. It removes the stored
     * instance only when more than one header is present.
     */
    private void removeWarningHeader()
    {
        if (settingsListView.getHeaderViewsCount() > 1)
        {
            settingsListView.removeHeaderView(warningHeader);
        }
    }

    /**
     * Returns true and shows the warning when three conditions hold: settings exist, no
     * notification receivers are added, and at least one of the overflow, closed-queue or
     * no-agents actions is "VOICEMAIL". In every other case, including missing settings, it
     * removes the warning and returns false.
     */
    protected boolean showNotificationReceiverWarning()
    {
        SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);

        if (settings != null)
        {
            if (!SettingsHelper.isNotificationReceiversAdded(appState, SMFnrType.CALL_DISTRIBUTION_GROUP, groupId) && (
                    settings.getOverflowAction().equals("VOICEMAIL")
                            || settings.getQueueIsClosedOverflowAction().equals("VOICEMAIL")
                            || settings.getNoAgentsOverflowAction().equals("VOICEMAIL")))
            {
                addWarningHeader();
                return true;
            }
        }

        removeWarningHeader();
        return false;
    }

    /**
     * Builds every row in display order. Each section is a header, its setting rows and sometimes
     * a footer. The result is wrapped in a new adapter that replaces any earlier one. It returns
     * without touching the list when the settings for groupId are not cached.
     */
    private void initSettingsList()
    {
        if (appState.getCompany().getCdgSettingsMap().get(groupId) == null)
        {
            return;
        }

        List<SettingsItem> items = new ArrayList<>();
        SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);

        // Name
        items.add(new SMESOLSettingsHeader(R.string.name));
        // The name row shows groupName, so a call made after onCompanyUpdated has adopted a new
        // name shows that name.
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CHANGE_NAME, null, groupName, null));

        // Members and prio
        items.add(new SMESOLSettingsHeader(R.string.settings_header_members_and_prio));
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_ADD_REMOVE_MEMBERS,
                null, R.string.setting_title_add_remove_members, null));
        // An empty algorithm code leaves the row with no current text, because settingsMap has no
        // entry for it.
        String currentSettingQueueAlgorithm = settings.getQueueAlgorithm().isEmpty() ? null :
                getString(settingsMap.get(settings.getQueueAlgorithm()));
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_QUEUE_ALGORITHM, CDGAASettingsEnum.QUEUE_ALGORITHM_SEQUENTIAL,
                R.string.change_queue_algorithm_label, currentSettingQueueAlgorithm));
        items.add(new SMESOLSettingsFooter(R.string.setting_queue_algorithm_footer_text));

        // Number presentation settings
        items.add(new SMESOLSettingsHeader(R.string.cdg_settings_numberpresentation_incoming));
        String currentSettingNumberType = getString(settingsMap.get(settings.getPreferredNumberType()));
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_PREFERED_NUMBER_TYPE,
                CDGAASettingsEnum.NUMBERPRESENTATION_INCOMINGCALL_CDG,
                R.string.setting_title_prefered_number, currentSettingNumberType));
        String currentSettingConcurrentCalls =
                String.format(getString(R.string.setting_title_concurrent_agents_set),
                        settings.getConcurrentAgentsPerDistribution());
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_CONCURRENT_AGENTS, CDGAASettingsEnum.CONCURRENT_CALLS,
                R.string.setting_title_concurrent_agents_row, currentSettingConcurrentCalls));

        // Incoming calls
        boolean isQueueCloseToAnsweringService = appState.getCompany().isAnsweringServiceEnabled()
                && appState.getCompany().getAnsweringServiceNumber()
                .equals(settings.getQueueIsClosedTransferToNumber());
        // Integer rather than int so that a code missing from settingsMap can fall back to the raw
        // code. Unlike updateGUI, this first render picks the answering-service label on the
        // number match alone.
        Integer stringIdQueueClosed = isQueueCloseToAnsweringService ?
                settingsMap.get("answering_service") :
                settingsMap.get(settings.getQueueIsClosedOverflowAction());
        // A code the map does not know is shown as the code itself, as in FNRDetailsBaseFragment.
        String currentSettingQueueClosed = stringIdQueueClosed != null ? getString(stringIdQueueClosed) : settings.getQueueIsClosedOverflowAction();
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_QUEUE_IS_CLOSED,
                CDGAASettingsEnum.CDG_OVERFLOW_CLOSED_ACTION_VOICEMAIL,
                R.string.setting_title_cdg_queue_is_closed, currentSettingQueueClosed));

        boolean isNoAgentsCloseToAnsweringService = appState.getCompany().isAnsweringServiceEnabled()
                && appState.getCompany().getAnsweringServiceNumber()
                .equals(settings.getForwardNrWhenNoAgentsLoggedIn());
        // The no-agents value comes from the answering-service label when the no-agents forward
        // number matches an enabled answering service. Otherwise it comes from the label mapped
        // for the no-agents action.
        int stringIdNoAgents = isNoAgentsCloseToAnsweringService ?
                settingsMap.get("answering_service") :
                settingsMap.get(settings.getNoAgentsOverflowAction());
        String currentSettingNoAgents = getString(stringIdNoAgents);
        // The row title depends on whether a queue limit is set. Example: maxCallsOnWait 0 selects
        // cdg_settings_transfercall_noagents, and 5 selects setting_title_no_agents.
        int messageId =
                settings.getMaxCallsOnWait() != 0 ? R.string.setting_title_no_agents : R.string
                        .cdg_settings_transfercall_noagents;

        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_NO_AGENTS, null,
                messageId, currentSettingNoAgents));
        items.add(new SMESOLSettingsFooter(R.string.settings_header_incomming_calls_footer));

        // Notification receivers
        items.add(new SMESOLSettingsHeader(R.string.settings_header_notification_receivers));
        int add_elementText = R.string.setting_title_add_notification_receivers_cdg;
        items.add(
                new SMESOLFnrSettingsItem(SettingsEnum.CDG_NOTIFICATION_RECEIVERS, null, add_elementText, null));
        items.add(new SMESOLSettingsFooter(R.string.settings_header_notification_receivers_footer_cdg));

        // Overflow
        items.add(new SMESOLSettingsHeader(R.string.settings_header_queue_settings));
        // Overflow uses the same number match against the answering service, with the overflow
        // forward number and action.
        boolean isQueueCloseToOverflow = appState.getCompany().isAnsweringServiceEnabled()
                && appState.getCompany().getAnsweringServiceNumber()
                .equals(settings.getForwardNrOnOverflow());
        int stringIdOverflow = isQueueCloseToOverflow
                ? settingsMap.get("answering_service")
                : settingsMap.get(settings.getOverflowAction());
        String currentSettingOverflowTimeout = getString(stringIdOverflow);
        // As for the no-agents row, a zero maxCallsOnWait switches to the alternative overflow
        // title.
        int messageIdOverflowTimeout =
                settings.getMaxCallsOnWait() != 0 ? R.string.setting_title_overflow : R.string
                        .cdg_settings_transfercall_overflowaction_available;
        items.add(new SMESOLFnrSettingsItem(SettingsEnum.CDG_OVERFLOW, CDGAASettingsEnum.CDG_OVERFLOW_ACTION_BUSY,
                messageIdOverflowTimeout, currentSettingOverflowTimeout));
        items.add(new SMESOLSettingsFooter(R.string.settings_header_queue_settings_footer));

        // More settings
        items.add(new SMESOLSettingsHeader(R.string.settings_header_more_settings));

        // A fresh adapter replaces the old one, so rows built earlier are dropped. updateGUI later
        // rewrites texts on these new rows.
        adapter = new SettingsAdapter(items);
        settingsListView.setAdapter(adapter);
    }

    /**
     * Maps each setting row to the action listener call that opens its editing screen, passing
     * groupId and groupName. Headers and footers are ignored, and any setting not listed falls
     * through to default with no effect.
     */
    @Override
    protected void handleOnSettingClicked(SettingsItem settingsItem)
    {
        if (!(settingsItem.getItemType().equals(SettingsItemType.SETTING)))
        {
            return;
        }

        switch (settingsItem.getSetting())
        {
        case CDG_PREFERED_NUMBER_TYPE:
            smesolActionListener.showChangeNumberPresentationFragment(groupId, groupName);
            break;

        case CDG_CONCURRENT_AGENTS:
            smesolActionListener.showChangeConcurrentCallersFragment(groupId, groupName);
            break;

        case CDG_QUEUE_IS_CLOSED:
            smesolActionListener.showChangeOverflowAtClosedCDG(groupId, groupName);
            break;

        case CDG_NO_AGENTS:
            smesolActionListener.showChangeOverflowWhenNoMembersCDG(groupId, groupName);
            break;

        case CDG_OVERFLOW:
            smesolActionListener.showChangeOverflowAtMaxQueueCDG(groupId, groupName);
            break;

        case CDG_QUEUE_ALGORITHM:
            smesolActionListener.showChangeQueueAlgorithmFragment(groupId, groupName);
            break;

        case CDG_ADD_REMOVE_MEMBERS:
            smesolActionListener.showAddRemoveAgents(groupId, true);
            break;

        case CDG_NOTIFICATION_RECEIVERS:
            smesolActionListener.showChooseNotificationReceiver(SMFnrType.CALL_DISTRIBUTION_GROUP,
                    groupId, null, PrefUtils.isSortByFirstName(appState),
                    PrefUtils.isShowOderByFirstName(appState));
            break;

        case CHANGE_NAME:
            // A null name is replaced by an empty string in the field itself before
            // GroupInformation is built, so the rename screen always receives a non-null name.
            if (groupName == null)
                groupName = "";
            GroupInformation group = new GroupInformation(groupId, groupName, EntityType.CDG);
            smesolActionListener.showChangeGroupNameFragment(group);
            break;

        default:
            break;
        }
    }

    /**
     * Handles the settings fetch result, a settings update and the no-connection message alike. In
     * all three cases the screen is refreshed from whatever is cached and the progress indicator
     * is stopped. Any other action is left alone and returns false.
     */
    @Override
    public boolean onCompanyUpdated(String action)
    {
        if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action)
                || "CDG_SETTINGS_UPDATE_ACTION".equals(action)
                || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action))
        {
            if (groupId != null)
            {
                SMESOLCDGSettings settings = appState.getCompany().getCdgSettingsMap().get(groupId);
                // A non-empty name from the server replaces groupName. If the rows already exist,
                // they are rebuilt so the name row shows it, and the header label is updated too.
                if (settings != null && settings.getName() != null && !settings.getName().isEmpty())
                {
                    groupName = settings.getName();
                    if (adapter != null)
                    {
                        initSettingsList();
                    }
                    if (isOpenHeader != null)
                    {
                        TextView nameLabel = isOpenHeader.findViewById(R.id.fnr_name_label);
                        nameLabel.setText(groupName);
                    }

                }
            }

            // Covers the first load, when onCreateView ran before the settings were cached and
            // therefore created no adapter.
            if (adapter == null)
            {
                initSettingsList();
            }

            // Runs after any rebuild so the new rows get the current texts and the header icons
            // are set.
            updateGUI();
            smesolActionListener.stopProgress();
            return true;
        }

        return false;
    }

    @Override
    public boolean updateData(boolean shouldIgnoreCache)
    {
        smesolActionListener.startProgress();

        BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, shouldIgnoreCache);

        return true;
    }

    @StringRes
    @Override
    public int getAnalyticsScreenName()
    {
        return R.string.analytics_screen_title_cdg_settings;
    }

    @Override
    public int getTitle()
    {
        return R.string.options;
    }
}
