/*
 * Builds and keeps current the app's home dashboard: menu rows for the call log, CDGs, CDG call
 * logs, auto attendants, conferencing, operational info and help, plus the user's name and
 * presence, active call diversions, outgoing-number shortcuts and one login switch per CDG.
 * onCreateView inflates every row and leaves the gated sections disabled or in a loading state.
 * onResume and the CompanyUpdateListener callback onCompanyUpdated then read the shared appState
 * company and user, and turn each section on, off, visible or hidden. Requests that change server
 * data go out as BroadcastHelper intents, and their answers come back as onCompanyUpdated calls
 * that name an action string. Navigation goes through smesolActionListener, inherited from
 * SMESOLFragment.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import io.realm.Realm;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.InfoView;
import se.pelrero.smesol.customresources.SettingsListItemView;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.OperationalInfoEnum;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.data.SMESOLOperationalInfo;
import se.pelrero.smesol.data.SMESOLPresence;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.UserLicenseType;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.db.realm.FlatUserEntry;
import se.pelrero.smesol.db.realm.GroupCallLogHelper;
import se.pelrero.smesol.entities.PresenceRoleJSON;
import se.pelrero.smesol.parser.JSONParser;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.SettingsHelper;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.UiUtil;

/**
 * onCompanyUpdated returns true only when it accepted the action and redrew the dashboard, and
 * false when it ignored the action.
 */
public class DashboardFragment extends SMESOLFragment implements CompanyUpdateListener {
    /**
     * Prefix of every Sentry debug message sent from this fragment; a few messages append text to
     * it without a separator.
     */
    private static final String TAG = "DashboardFragment";

    /**
     * dashboardList receives the menu rows in the fixed order set at the end of
     * setupDashBoardList. calendarList receives the calendar row only when calendar integration is
     * on, and calendarTitle stays null otherwise.
     */
    private LinearLayout dashboardList;
    private LinearLayout calendarList;
    private RelativeLayout calendarTitle;

    private RelativeLayout settingsMenuView;
    /**
     * Section that holds the per-CDG switch rows; setupMemberOfCDGs shows it only when the user
     * belongs to at least one CDG.
     */
    private View cdgWrapperView;
    private RelativeLayout cdgMenuView;
    private RelativeLayout cdgCallogMenuView;
    private TextView cdgLabel;
    private TextView cdgCallogLabel;

    /**
     * The operational info row keeps its label and icon in fields so that the touch listener and
     * updateOperationalInfo can restyle them later.
     */
    private RelativeLayout operationalInfoMenuView;
    private TextView operationalInfoTextView;
    private ImageView operationalInfoImageView;

    private TextView userNameTV;
    private TextView presenceStatusTV;
    private TextView presenceExtraInfoTV;
    private ImageView presenceIV;
    private LinearLayout presenceClickableView;
    /**
     * Passed to the inherited updateNotActivatedView together with two message resources on each
     * accepted company update.
     */
    private InfoView notActivatedView;

    /**
     * diversionSeparator is shown only when activity diversion is off. activeDiversionsView holds
     * the mobile and fixed "transferred to" texts.
     */
    private View diversionSeparator;
    private RelativeLayout activeDiversionsView;
    /**
     * Set in onCreateView. updateOperationalInfo reads the read-posts JSON from it and writes the
     * unread counters, so it must not run before the view exists.
     */
    private SharedPreferences preferences;


    private RelativeLayout helpMenuView;

    /**
     * Each wrapper is shown or hidden as a whole. The inner SettingsListItemView gets its
     * currentSetting text and click target from the activateUserLineShortcut methods.
     */
    private LinearLayout numberPresentationShortcutWrapper;
    private LinearLayout numberPresentationShortcutPresenceRoleWrapper;
    private SettingsListItemView numberPresentationShortcutView;
    private SettingsListItemView numberPresentationShortcutPresenceRoleView;

    private RelativeLayout autoattendantMenuView;
    private TextView autoattendantLabel;

    private RelativeLayout conferencingMenuView;
    private TextView conferencingLabel;

    private RelativeLayout calllogMenuView;
    private RelativeLayout phonebookMenuView;
    private TextView calllogLabel;
    private TextView newPhonbookLabel;

    /**
     * Keyed by String.valueOf(cdg id), so rebuilding the rows replaces the entry for the same CDG
     * with its new switch.
     */
    private Map<String, CompoundButton> cdgButtons = new HashMap<>();
    /**
     * One listener shared by every CDG switch. It takes the CDG from the view tag set in
     * setupMemberOfCDGs, and it picks the direction from the model's isLoggedIn rather than from
     * isChecked. For example, a CDG that the model reports as logged in gets a logout request for
     * its id, whatever way the switch moved.
     */
    private CompoundButton.OnCheckedChangeListener cdgSwitchListener = (buttonView, isChecked) -> {
        Sentry.captureMessage(TAG + ":onCheckedChanged :" + isChecked, SentryLevel.DEBUG);

        //Disable the button to avoid duplicate toggling
        buttonView.setEnabled(false);
        // The tag must be an SMESOLCDG, which setupMemberOfCDGs guarantees for every switch that
        // gets this listener.
        SMESOLCDG smesolcdg = (SMESOLCDG) buttonView.getTag();
        // Progress starts here. The login or logout answer comes back as
        // SMESOL_LOGIN_TO_CDG_ACTION or SMESOL_LOGOUT_FROM_CDG_ACTION in onCompanyUpdated, which
        // rebuilds the switches.
        smesolActionListener.startProgress();
        smesolActionListener.logEventsToGoogle("Toggled CDG switch - Android", "switch_toggled", "User logged in/out from a CDG");
        if (smesolcdg.isLoggedIn()) {
            BroadcastHelper.logoutFromCDG(appState, String.valueOf(smesolcdg.getId()));
        } else {
            BroadcastHelper.loginToCDG(appState, String.valueOf(smesolcdg.getId()));
        }
    };

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public DashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Sentry.captureMessage(TAG + ":onCreateView", SentryLevel.DEBUG);
        View view = inflater.inflate(R.layout.dashboard, container, false);

        // When PrefUtils asks for it, a drop-database intent is broadcast before the dashboard is
        // built; the else branch only logs.
        if (PrefUtils.shouldDropDatabase(appState)) {
            Sentry.captureMessage(TAG + "Database older than 30 days, deleting entries", SentryLevel.DEBUG);
            BroadcastHelper.sendDropDatabaseIntent(appState);
        } else {
            Sentry.captureMessage(TAG + "Database not older than 30 days", SentryLevel.DEBUG);
        }

        // These header views must be bound before disablePresenceGUI runs below, because that
        // method dereferences presenceIV, presenceStatusTV and presenceClickableView.
        presenceStatusTV = (TextView) view.findViewById(R.id.userPresence);
        presenceExtraInfoTV = (TextView) view.findViewById(R.id.presence_extra_info);
        userNameTV = (TextView) view.findViewById(R.id.userNameLabel);
        presenceIV = (ImageView) view.findViewById(R.id.presenceIcon);
        notActivatedView = (InfoView) view.findViewById(R.id.not_activated_view);
        presenceClickableView = (LinearLayout) view.findViewById(R.id.presenceClickableView);
        activeDiversionsView = (RelativeLayout) view.findViewById(R.id.active_diversions_wrapper);
        numberPresentationShortcutWrapper = (LinearLayout) view.findViewById(R.id.number_presentation_shortcut_wrapper);
        numberPresentationShortcutPresenceRoleWrapper = (LinearLayout) view.findViewById(R.id.number_presentation_shortcut_presence_role_wrapper);
        numberPresentationShortcutView = (SettingsListItemView) view.findViewById(R.id.number_presentation_shortcut_view);
        numberPresentationShortcutPresenceRoleView = (SettingsListItemView) view.findViewById(R.id.number_presentation_shortcut_presence_role_view);
        diversionSeparator = view.findViewById(R.id.active_diversions_separator);

        // Must come before the disable calls, which use cdgLabel, cdgMenuView, cdgCallogMenuView
        // and autoattendantMenuView created here.
        setupDashBoardList(inflater, view);

        // Every gated section starts disabled. disablePresenceGUI(true) keeps the status text and
        // shows the loading string instead of hiding it, until onCompanyUpdated fills in real
        // data.
        disableCDGGui();
        disableCDGCallogGui();
        disableAAGui();
        disablePresenceGUI(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        BroadcastHelper.sendSyncLightUsersRequest(appState);
        // Sentry gets an empty User, and the user id goes in as an extra. That call dereferences
        // appState.getCompany() without a null check, so a company must already be loaded when the
        // view is created.
        User user = new User();
        Sentry.setUser(user);
        Sentry.setExtra("UserId", appState.getCompany().getUser().getUserId());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The bottom navigation is shown as soon as the fragment attaches, and again at the end of
        // every accepted company update.
        super.onAttach(context);
        smesolActionListener.showBottomNav();
    }

    /**
     * Sends a token refresh only when API-based call transfer is enabled, the API list lacks
     * CALL_CONTROL, a user is loaded and that user has call control. For example, toggle on, APIs
     * without CALL_CONTROL and getCallControl() true sends the intent; the same case with the user
     * not loaded only logs. Every other branch only writes a Sentry message.
     */
    private void refreshTokenIfNeeded() {
        if (PrefUtils.apiBasedCallTransferEnabled(appState)) {
            if (PrefUtils.getApis(appState).contains("CALL_CONTROL")) {
                Sentry.captureMessage(TAG + ":CALL_CONTROL ticket", SentryLevel.DEBUG);
            } else if (appState.getSmesolUser() == null) {
                Sentry.captureMessage(TAG + ":no user loaded ... skipping refreshToken", SentryLevel.DEBUG);
            } else if (appState.getSmesolUser().getCallControl()) {
                BroadcastHelper.sendRefreshTokenIntent(appState);
            } else {
                Sentry.captureMessage(TAG + ":apiBasedCallTransferEnabled: " + PrefUtils.apiBasedCallTransferEnabled(appState)
                        + " callControl enabled for user: " + appState.getSmesolUser().getCallControl()
                        + " ... skipping refreshToken", SentryLevel.DEBUG);
            }
        } else {
            Sentry.captureMessage(TAG + ":FeatureToggle: feature-toggle-api-based-call-transfer = false, API-Based Call Transfer not active!", SentryLevel.DEBUG);
        }
    }

    @Override
    public void onResume() {
        // In demo mode the overlay is shown and a forced dashboard update is requested on every
        // resume.
        super.onResume();
        Sentry.captureMessage(TAG + ":onResume", SentryLevel.DEBUG);
        if (PrefUtils.isDemoMode(getActivity())) {
            smesolActionListener.showDemoOverlay(true);
            BroadcastHelper.sendUpdateDashboardInfoIntent(appState,true);
        }

        try {
            // The version check uses the installed versionName. NameNotFoundException is only
            // printed, so the version view then stays in its previous state.
            smesolActionListener.setupAppVersionControlView(PrefUtils.appVersionIsSupported(appState, appState.getPackageManager().getPackageInfo(appState.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Each show* helper hides its row when passed true, so passing the "is disabled" flag
        // hides each disabled feature. The help row is hidden only for the TSS_MUCA provider.
        showCallLogMenu(PrefUtils.callLogIsDisabled(appState));
        showGroupCallLogMenu(PrefUtils.groupCallLogIsDisabled(appState));
        showConferencingMenuOption(PrefUtils.conferencingIsDisabled(appState));
        showHelpMenuOption(AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA));

        // With a company already loaded, the dashboard is redrawn right away through the same path
        // as a dashboard-info update, without waiting for a broadcast.
        if (appState.getCompany() != null) {
            onCompanyUpdated("SMESOL_UPDATE_DASHBOARD_INFO_ACTION");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The version control view is hidden while paused; onResume and onCompanyUpdated set it up
        // again.
        smesolActionListener.showVersionControlView(false);
    }

    /**
     * Creates every dashboard row from the shared dashboard_list_item layout, sets its label, icon
     * and click target, and appends a fixed subset of the rows to dashboardList. Rows that depend
     * on company data are left non-clickable or are hidden later.
     */
    private void setupDashBoardList(LayoutInflater inflater, View view) {
        /** main view for the list */
        dashboardList = (LinearLayout) view.findViewById(R.id.main_dashboard_view);
        calendarList = view.findViewById(R.id.dashboard_list_calendar);

        LinearLayout calendarWrapper = view.findViewById(R.id.calendar_wrapper);
        // The calendar row needs both the calendar preference and an activated calendar in
        // appState. Its id is generated at runtime, since no fixed id is set for it.
        if (PrefUtils.isCalendarIntegrationEnabled(getContext()) && appState.isOffice360CalendarActivated()) {
            calendarWrapper.setVisibility(View.VISIBLE);
            calendarTitle = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
            calendarTitle.setId(View.generateViewId());
            ((TextView) calendarTitle.findViewById(R.id.overLabel)).setText(R.string.calender_my_day);

            ImageView calendarImageView = calendarTitle.findViewById(R.id.menu_icon);
            calendarImageView.setBackgroundResource(R.drawable.ic_calendar_25dp);

            calendarList.addView(calendarTitle);
            calendarTitle.setOnClickListener(v -> {
                smesolActionListener.logEventsToGoogle("Personal calendar - Android", "button_pressed", "User enters there own calendar");
                smesolActionListener.showCalendar("");
            });
        }

        /** Add user options menu */
        settingsMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        // Row ids are fixed resources, so they stay the same from one view creation to the next.
        settingsMenuView.setId(R.id.settings_menu_item);
        ((TextView) settingsMenuView.findViewById(R.id.overLabel)).setText(R.string.user_options);
        settingsMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.dashboard_menu_settings_selector);
        settingsMenuView.setOnClickListener(settingsMenuView -> smesolActionListener.showGeneralSettings());

        /**
         * Add Member of Cdgs groups menu
         * Inflate view for the member of cgds
         */
        cdgWrapperView = view.findViewById(R.id.dashboard_cdg_wrapper);

        /** Add cdgs menu */
        cdgMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        cdgMenuView.setId(R.id.cdgs_menu_item);
        cdgLabel = (TextView) cdgMenuView.findViewById(R.id.overLabel);
        cdgLabel.setText(R.string.cdgs_label);
        cdgMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.cdg_30dp_selector);
        cdgMenuView.setOnClickListener(cdgsMenuView -> smesolActionListener.showCDGList());
        // setOnClickListener on an Android View also makes it clickable, so setClickable(false)
        // has to come after it to leave the row inert until activateCDGGUI enables it.
        cdgMenuView.setClickable(false);

        /** Add call log (group) menu */
        cdgCallogMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        cdgCallogMenuView.setId(R.id.cdgs_menu_item);
        cdgCallogLabel = (TextView) cdgCallogMenuView.findViewById(R.id.overLabel);
        // The singular label is used only when the company has exactly one CDG and the user
        // belongs to exactly one; otherwise the plural is used. The label is chosen once, when the
        // view is created, and needs a non-null company.
        if (appState.getCompany().getNrOfCdgs() == 1 && appState.getUsersCDGs() != null &&
                appState.getUsersCDGs().size() == 1) {
            cdgCallogLabel.setText(R.string.cdg_call_log_label);
        } else {
            cdgCallogLabel.setText(R.string.cdg_call_logs_label);
        }
        cdgCallogMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.dashboard_menu_cal_log_selector);
        // Demo mode always opens the list. A user in exactly one CDG, with at least one in the
        // company, opens that CDG's log directly. A company with more than one CDG and a user in
        // at least one opens the list. For example, company 3 and user 1 opens the log directly,
        // because the second branch catches it first; company 1 and user 0 does nothing.
        cdgCallogMenuView.setOnClickListener(cdgsMenuView -> {
            if (PrefUtils.isDemoMode(getActivity())) {
                smesolActionListener.showGroupCallLogListFragment();
            } else if (appState.getCompany().getNrOfCdgs() >= 1 && appState.getUsersCDGs() != null &&
                    appState.getUsersCDGs().size() == 1) {

                // The log descriptor is built from the user's only CDG: display name, id as a
                // string, open state and CDG type.
                SMESOLCDGCallLog callLog = new SMESOLCDGCallLog(appState.getUsersCDGs().get(0).getName(appState),
                        String.valueOf(appState.getUsersCDGs().get(0).getId()),
                        appState.getUsersCDGs().get(0).isOpen(),
                        appState.getUsersCDGs().get(0).getCdgType());
                smesolActionListener.showGroupCallLogFragment(callLog);
            } else if (appState.getCompany().getNrOfCdgs() > 1 && appState.getUsersCDGs() != null &&
                    appState.getUsersCDGs().size() > 0) {
                smesolActionListener.showGroupCallLogListFragment();
            }
        });

        // Set after the click listener for the same reason as cdgMenuView; activateCDGCallogGUI
        // makes it clickable.
        cdgCallogMenuView.setClickable(false);
        /** Add phonebook menu */
        phonebookMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        phonebookMenuView.setId(R.id.phonebook_menu_item);
        newPhonbookLabel = (TextView) phonebookMenuView.findViewById(R.id.overLabel);
        newPhonbookLabel.setText(R.string.phonebook);
        phonebookMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.phonebook_dashboard_selector);
        phonebookMenuView.setOnClickListener(phonebookMenuView -> smesolActionListener.showNewPhonebook());
        phonebookMenuView.setClickable(true);

        /** Show help menu */
        helpMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        ((TextView) helpMenuView.findViewById(R.id.overLabel)).setText(R.string.help);
        helpMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.dashboard_menu_help_selector);
        // Providers TSS_TPP and TSF_VIP get the help login screen; every other provider gets the
        // tips screen.
        helpMenuView.setOnClickListener(helpMenuView -> {
            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                smesolActionListener.showKotlinHelpLoginFragment();
            } else {
                smesolActionListener.showTipsFragment();
            }

        });

        /** Add autoattendant menu */
        autoattendantMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        autoattendantMenuView.setId(R.id.aa_menu_item);
        autoattendantLabel = (TextView) autoattendantMenuView.findViewById(R.id.overLabel);
        autoattendantLabel.setText(R.string.autoattendant_header);
        autoattendantMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.dashboard_autoattendant_selector);
        // Opens the auto attendant list first, then asks for the settings of every company auto
        // attendant by identifying number. getCompanyAaList() must be non-null when the row is
        // tapped.
        autoattendantMenuView.setOnClickListener(autoattendantMenuView -> {
            smesolActionListener.showAAList();
            ArrayList<String> identifyingNumbers = new ArrayList<>();
            for (SMESOLAutoAttendant autoAttendantf : appState.getCompanyAaList()) {
                identifyingNumbers.add(autoAttendantf.getIdentifyingNumber());
            }
            BroadcastHelper.fetchAllAASettings(getContext(), identifyingNumbers);
        });

        /** Add conferencing menu */
        conferencingMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        conferencingMenuView.setId(R.id.conferencing_menu_item);
        conferencingLabel = (TextView) conferencingMenuView.findViewById(R.id.overLabel);
        conferencingLabel.setText(R.string.conferencing_header);
        conferencingMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.dashboard_conferencing_selector);
        // A company without conferencing gets the info screen instead of the overview.
        conferencingMenuView.setOnClickListener(conferencingMenuView -> {
            if (!appState.getCompany().isConferencingEnabled()) {
                smesolActionListener.showConferencingInfoFragment();
            } else {
                smesolActionListener.showConferencingOverviewFragment();
            }
        });

        /** Add calllog menu */
        calllogMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        calllogMenuView.setId(R.id.calllog_menu_item);
        calllogLabel = (TextView) calllogMenuView.findViewById(R.id.overLabel);
        calllogLabel.setText(R.string.communication_log_header);
        calllogMenuView.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.dashboard_menu_cal_log_selector);
        calllogMenuView.setOnClickListener(calllogMenu -> smesolActionListener.showCallLogBaseFragment());
        /** Add Operational memu */
        operationalInfoMenuView = (RelativeLayout) inflater.inflate(R.layout.dashboard_list_item, null);
        operationalInfoTextView = ((TextView) operationalInfoMenuView.findViewById(R.id.overLabel));
        operationalInfoTextView.setText(R.string.operational_info);
        // The label starts with the resting-color shader; the touch listener and
        // updateOperationalInfo change it later.
        operationalInfoTextView.getPaint().setShader(getDashBoardTextShader(R.color.ts_text_color));
        operationalInfoImageView = operationalInfoMenuView.findViewById(R.id.menu_icon);
        operationalInfoImageView.setBackgroundResource(R.drawable.info_icon_2);
        operationalInfoMenuView.setOnClickListener(operationalInfoMenuView -> smesolActionListener.showOperationalInfo());
        // Any action other than UP or CANCEL, such as DOWN or MOVE, turns the label and icon
        // purple, and UP or CANCEL restores them. Returning false lets the event carry on to the
        // click listener; returning true would stop showOperationalInfo from firing.
        operationalInfoMenuView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                operationalInfoTextView.getPaint().setShader(getDashBoardTextShader(R.color.ts_text_color));
                operationalInfoImageView.setBackgroundResource(R.drawable.info_icon_2);
            } else {
                operationalInfoTextView.getPaint().setShader(getDashBoardTextShader(R.color.ts_purple));
                operationalInfoImageView.setBackgroundResource(R.drawable.info_icon_2_purple);
            }
            // Redraws the icon after its background changes while the touch is still going on.
            operationalInfoImageView.invalidate();
            return false;
        });

        // put the list items in the view
        dashboardList.addView(calllogMenuView);
        dashboardList.addView(cdgMenuView);
        dashboardList.addView(cdgCallogMenuView);
        dashboardList.addView(autoattendantMenuView); // AA
        dashboardList.addView(conferencingMenuView);

        // add divider
        inflater.inflate(R.layout.dashboard_separator, null);
        View divider = inflater.inflate(R.layout.dashboard_separator, null);
        divider.setTag(1);
        dashboardList.addView(divider);
        dashboardList.addView(operationalInfoMenuView);
        dashboardList.addView(helpMenuView);
        divider = inflater.inflate(R.layout.dashboard_separator, null);
        divider.setTag(2);
        dashboardList.addView(divider);
    }

    /**
     * Passing true hides the row and also removes the call log item from the bottom navigation.
     * Passing false only shows the row again and leaves the bottom navigation as it is.
     */
    private void showCallLogMenu(boolean show) {
        if (show) {
            calllogMenuView.setVisibility(View.GONE);
            smesolActionListener.hideBottomNavItem(R.id.action_myCallLog);
        } else {
            calllogMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true hides the CDG call log row. disableCDGGui uses this, and activateCDGGUI and
     * onCompanyUpdated show the row again when the preference allows it.
     */
    private void showGroupCallLogMenu(boolean show) {
        if (show) {
            cdgCallogMenuView.setVisibility(View.GONE);
        } else {
            cdgCallogMenuView.setVisibility(View.VISIBLE);
        }
    }

    private void showConferencingMenuOption(boolean show) {
        if (show) {
            conferencingMenuView.setVisibility(View.GONE);
        } else {
            conferencingMenuView.setVisibility(View.VISIBLE);
        }
    }

    private void showHelpMenuOption(boolean show) {
        if (show) {
            helpMenuView.setVisibility(View.GONE);
        } else {
            helpMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the CDG switch rows from scratch on each accepted update: it clears the container,
     * sorts the user's CDGs by name and inflates one row per CDG. getView() must be non-null,
     * which holds while onCompanyUpdated runs on a live view.
     */
    private void setupMemberOfCDGs() {
        LayoutInflater layoutInflater = (LayoutInflater) getView().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout memberof_cdg_groups = (LinearLayout) getView().findViewById(R.id.memberof_cdg_groups);
        memberof_cdg_groups.removeAllViews();

        if (appState != null && appState.getUsersCDGs() != null && appState.getUsersCDGs().size() > 0) {
            cdgWrapperView.setVisibility(View.VISIBLE);
            List<SMESOLCDG> sortedCdgs = SortUtil.sortCdgsAscendingName(appState.getUsersCDGs());
            // The loop bound is taken from getUsersCDGs(), but rows are read from sortedCdgs, so
            // the sort must return a list of the same size.
            for (int i = 0; i < appState.getUsersCDGs().size(); i++) {
                SMESOLCDG curr_cdg = sortedCdgs.get(i);
                RelativeLayout memberofCDGsView = (RelativeLayout) layoutInflater.inflate(R.layout.memberofcdgs_list_item, null);
                // Only the first row gets a fixed id, so that row can be located by id.
                if (i == 0) {
                    memberofCDGsView.setId(R.id.first_member_of_cdg_row);
                }

                TextView label = ((TextView) memberofCDGsView.findViewById(R.id.overLabel));
                label.setText(curr_cdg.getName(appState));
                // A logged-in CDG gets regular weight, text color and a text-color shader; a
                // logged-out one gets light weight, switch grey and a grey shader.
                label.setTypeface(curr_cdg.isLoggedIn() ? UiUtil.getRobotoRegular(getActivity()) : UiUtil.getRobotoLight(getActivity()));
                label.setTextColor(curr_cdg.isLoggedIn() ? ContextCompat.getColor(appState,R.color.ts_text_color) : ContextCompat.getColor(appState,R.color.ts_switch_grey));
                label.getPaint().setShader(getDashBoardCDGTextShader(curr_cdg.isLoggedIn() ? R.color.ts_text_color : R.color.ts_switch_grey));

                // ADVANCED CDGs use the smart icon; every other type uses the plain CDG icon. Both
                // have a grey variant for the logged-out state.
                if (SMCdgType.ADVANCED.equals(curr_cdg.getCdgType())) {
                    ImageView img = memberofCDGsView.findViewById(R.id.dashboard_cdg_image);
                    img.setBackgroundResource(curr_cdg.isLoggedIn() ? R.drawable.cdg_smart_30dp : R.drawable.cdg_smart_gray_30dp);
                } else {
                    ImageView img = memberofCDGsView.findViewById(R.id.dashboard_cdg_image);
                    img.setBackgroundResource(curr_cdg.isLoggedIn() ? R.drawable.cdg_30dp : R.drawable.cdg_switch_gray_30dp);
                }
                SwitchCompat toggleView = (SwitchCompat) memberofCDGsView.findViewById(R.id.slider_toggle_view);
                toggleView.setTag(curr_cdg);
                // The checked state is set before the listener is attached, so building the rows
                // never sends a login or logout request.
                toggleView.setChecked(curr_cdg.isLoggedIn());
                cdgButtons.put(String.valueOf(curr_cdg.getId()), toggleView);
                toggleView.setOnCheckedChangeListener(cdgSwitchListener);
                // Rows open CDG details for every provider except TSS_MUCA, TSS_TPP and TSF_VIP,
                // where the row is disabled instead. On Android, setEnabled on the row does not
                // pass down to the child switch, so login switching is still possible.
                if (!AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                        && !AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) &&
                        !AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                    memberofCDGsView.setOnClickListener(getMemberOfCDGOnClickListener(curr_cdg));
                } else {
                    memberofCDGsView.setEnabled(false);
                }
                memberof_cdg_groups.addView(memberofCDGsView);
            }
        } else {
            cdgWrapperView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener holds the CDG object from this rebuild and passes its id as a string, with its
     * display name.
     */
    private View.OnClickListener getMemberOfCDGOnClickListener(SMESOLCDG cdg) {
        return v -> smesolActionListener.showCDGDetails(String.valueOf(cdg.getId()), cdg.getName(appState));
    }

    /**
     * Builds a full-width, one-dip-high view filled with ts_grey_old.
     */
    private View makeMemberOfCDGsViewDivider() {
        View v = new View(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppState.dipsToPixels(1));
        v.setBackgroundColor(ContextCompat.getColor(appState, R.color.ts_grey_old));
        v.setLayoutParams(layoutParams);
        return v;
    }

    /**
     * The CDG row becomes clickable once the user has any CDG or the company reports at least one.
     * This also undoes the hidden group call log row set by disableCDGGui, subject to its
     * preference.
     */
    private void activateCDGGUI() {
        if ((appState.getUsersCDGs() != null && appState.getUsersCDGs().size() > 0) ||
                (appState.getCompany() != null && appState.getCompany().getNrOfCdgs() > 0)) {
            cdgMenuView.setClickable(true);
            cdgLabel.setTextColor(ContextCompat.getColorStateList(appState, R.color.ts_label_selector));
            showGroupCallLogMenu(PrefUtils.groupCallLogIsDisabled(appState));
        }
        // For TSS_MUCA, the CDG row is hidden when the user's license type is null or
        // BUSINESS_LINE_USER. This needs a non-null user, which onCompanyUpdated checks before
        // calling.
        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) &&
                (appState.getSmesolUser().getLicenseType() == null || appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
            cdgMenuView.setVisibility(View.GONE);
        } else {
            cdgMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables the CDG call log row on the same condition as the CDG row, but without changing its
     * visibility.
     */
    private void activateCDGCallogGUI() {
        if ((appState.getUsersCDGs() != null && appState.getUsersCDGs().size() > 0) ||
                (appState.getCompany() != null && appState.getCompany().getNrOfCdgs() > 0)) {
            cdgCallogMenuView.setClickable(true);
            cdgCallogLabel.setTextColor(ContextCompat.getColorStateList(appState, R.color.ts_label_selector));
        }
    }

    /**
     * Only ever shows the auto attendant row; disableAAGui is the only place that hides it.
     */
    private void activateAAGUI() {
        if (appState.getCompany() != null && appState.getCompany().getNrOfAutoAttendants() > 0) {
            autoattendantMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides greying the label, this hides the CDG call log row until activateCDGGUI shows it
     * again.
     */
    private void disableCDGGui() {
        cdgLabel.setTextColor(ContextCompat.getColor(appState, R.color.ts_dark_grey));
        cdgMenuView.setClickable(false);
        showGroupCallLogMenu(true);
    }

    private void disableCDGCallogGui() {
        cdgCallogLabel.setTextColor(ContextCompat.getColor(appState, R.color.ts_dark_grey));
        cdgCallogMenuView.setClickable(false);
    }

    private void disableAAGui() {
        autoattendantMenuView.setVisibility(View.GONE);
    }

    private void activateDiversionGUI() {
        // The info dialog treats a company without any presence, or an unknown user presence, as
        // AVAILABLE. Otherwise it uses the user's current presence state.
        activeDiversionsView.setOnClickListener(view -> {
            if((!appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled())
                    || appState.getSmesolUser().getPresence() == null || appState.getSmesolUser().getPresence().getPresenceEnum() == null) {
                createActiveDiversionInfoDialog(SMESOLPresenceEnum.AVAILABLE);
            } else {
                createActiveDiversionInfoDialog(appState.getSmesolUser().getPresence().getPresenceEnum());
            }
        });

        // The full diversion view needs both of these: a presence feature on the company and
        // activity diversion in prefs. A loaded presence object is also required. The fixed-number
        // column appears only when the user has a fixed number, and its texts are filled only when
        // the presence state is known.
        if(appState.getCompany() != null && (appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled())
                && PrefUtils.isActivityDiversionActivated(appState)
                && appState.getSmesolUser().getPresence() != null) {
            // activatePresenceGUI also runs earlier in onCompanyUpdated. Running it again here
            // keeps the header consistent with the diversion branch.
            activatePresenceGUI();
            activeDiversionsView.setVisibility(View.VISIBLE);

            // show or hide fixed number
            if (appState.getSmesolUser().getFixedNumber() != null) {
                activeDiversionsView.findViewById(R.id.transfer_info_fixed_wrapper).setVisibility(View.VISIBLE);
                if (appState.getSmesolUser().getPresence().getPresenceEnum() != null) {
                    // set correct info for msisdn
                    setupActiveDiversionForMSISDN(appState.getSmesolUser().getPresence().getPresenceEnum());
                    // set correct info for fixed number
                    setupActiveDiversionForFixed(appState.getSmesolUser().getPresence().getPresenceEnum());
                }
            } else {
                activeDiversionsView.findViewById(R.id.transfer_info_fixed_wrapper).setVisibility(View.GONE);
                if (appState.getSmesolUser().getPresence().getPresenceEnum() != null) {
                    setupActiveDiversionForMSISDN(appState.getSmesolUser().getPresence().getPresenceEnum());
                }
            }
        } else {
            // This branch dereferences the company without a null check, which is safe only
            // because onCompanyUpdated has already checked it. With no presence feature at all,
            // the presence header is hidden outright.
            if(!appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled()) {
                presenceClickableView.findViewById(R.id.presence_state_view).setVisibility(View.GONE);
                presenceClickableView.findViewById(R.id.presenceLabel).setVisibility(View.GONE);
                disablePresenceGUI(false);
            }
            // With activity diversion on but no usable presence, the plain forward number is
            // shown. With it off, the diversion view is hidden and the separator is shown in its
            // place.
            if (PrefUtils.isActivityDiversionActivated(appState)) {
                setupForwardGUINoPresence();
            } else {
                diversionSeparator.setVisibility(View.VISIBLE);
                activeDiversionsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * AVAILABLE gets the "my settings" explanation and every other state the "by activity" one.
     * The dialog comes from the inherited createHtmlCancelableAlertDialog.
     */
    private void createActiveDiversionInfoDialog(SMESOLPresenceEnum presenceEnum) {
        if (presenceEnum.equals(SMESOLPresenceEnum.AVAILABLE)) {
            createHtmlCancelableAlertDialog(getString(R.string.active_diversion_info_text_title), getString(R.string.active_diversion_info_text_my_settings));
        } else {
            createHtmlCancelableAlertDialog(getString(R.string.active_diversion_info_text_title), getString(R.string.active_diversion_info_text_by_activity));
        }
    }

    /**
     * An empty forward number shows the "to me" text. Otherwise the number's contact name is shown
     * if one is found, or else its formatted number. The same text goes to the mobile and fixed
     * columns, and SettingsHelper.getCallForwardNumber must not return null.
     */
    private void setupForwardGUINoPresence() {
        activeDiversionsView.setVisibility(View.VISIBLE);
        String formatedCallForwardNumber = "";

        if(SettingsHelper.getCallForwardNumber(appState).isEmpty()){
            formatedCallForwardNumber = getString(R.string.activity_diversion_to_me);
        } else {
            SettingsHelper.CompanyTransferObject transfer = getForwardNumberName(SettingsHelper.getCallForwardNumber(appState));
            if(transfer.getName() != null){
                formatedCallForwardNumber = transfer.getName();
            }else{
                formatedCallForwardNumber = transfer.getFormatNumber();
            }
        }

        ((TextView) activeDiversionsView.findViewById(R.id.transfer_info_msisdn_trasfered_to)).setText(formatedCallForwardNumber);

        if(appState.getSmesolUser().getFixedNumber() != null){
            activeDiversionsView.findViewById(R.id.transfer_info_fixed_wrapper).setVisibility(View.VISIBLE);
            ((TextView) activeDiversionsView.findViewById(R.id.transfer_info_fixed_trasfered_to)).setText(formatedCallForwardNumber);
        }else{
            activeDiversionsView.findViewById(R.id.transfer_info_fixed_wrapper).setVisibility(View.GONE);
        }
    }

    /**
     * The per-state diversion number goes through two maps: presence name to state id, then state
     * id to number. Either lookup can yield null. A user-set forward number takes precedence
     * whenever it is non-empty. msisdnType must be non-null, because equals is called on it.
     */
    private void setupActiveDiversionForMSISDN(SMESOLPresenceEnum presenceEnum) {
        String msisdnType = appState.getSmesolUser().getMsisdnType();
        String presenceStateDiversionNumber = null;

        // get number set by telepo by current presence state
        if ((appState.getTelepoActivityDiversionMap() != null) && (appState.getTelepoPresenceStateNameToIdMap() != null) && presenceEnum.getName() != null) {
            presenceStateDiversionNumber = appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceEnum.getName()));
        }

        String userSetCallForwardNumber = appState.getSmesolUser().getCallForwardNumber();

        TextView msisdnkToTextView = (TextView) activeDiversionsView.findViewById(R.id.transfer_info_msisdn_trasfered_to);
        ImageView centerMSISDNIconView = (ImageView) activeDiversionsView.findViewById(R.id.center_msisdn_number_icon);

        // Check if the presence is available
        if (presenceEnum.equals(SMESOLPresenceEnum.AVAILABLE)) {

            // While available, only an office mobile number is shown as diverted
            if (((userSetCallForwardNumber != null) && (!userSetCallForwardNumber.isEmpty() || presenceStateDiversionNumber != null)) && msisdnType.equals("OFFICE_MOBILE")) {
                String numberToCheck = userSetCallForwardNumber.isEmpty() ? presenceStateDiversionNumber : userSetCallForwardNumber;
                SettingsHelper.CompanyTransferObject transferObject = getForwardNumberName(numberToCheck);
                String msisdnTranferedTo = transferObject.getName() != null ? transferObject.getName() : transferObject.getFormatNumber();
                msisdnkToTextView.setText(msisdnTranferedTo);

            } else {
                msisdnkToTextView.setText(getString(R.string.activity_diversion_to_me));
                centerMSISDNIconView.setContentDescription("");
            }

        } else {

            // if user set a number we use this, else we use the setting from Telepo Admin
            if (msisdnType.equals("PRIVATE_MOBILE")) {
                msisdnkToTextView.setText(getString(R.string.activity_diversion_to_me));
                centerMSISDNIconView.setContentDescription(" ");
            } else if (((userSetCallForwardNumber != null) && !userSetCallForwardNumber.isEmpty()) || (presenceStateDiversionNumber != null)) {
                String numberToCheck = ((userSetCallForwardNumber != null) && !userSetCallForwardNumber.isEmpty()) ? appState.getSmesolUser().getCallForwardNumber() : presenceStateDiversionNumber;
                SettingsHelper.CompanyTransferObject transferObject = getForwardNumberName(numberToCheck);

                String msisdnTranferedTo = transferObject.getName() != null ? transferObject.getName() : transferObject.getFormatNumber();
                msisdnkToTextView.setText(msisdnTranferedTo);

            } else {
                msisdnkToTextView.setText(getCallForwardTelephonistText());
            }
        }
    }

    /**
     * Same precedence as the mobile column, but with no check on line type. Even while AVAILABLE,
     * the fixed number shows a diversion when the user or the presence state supplies a number.
     */
    private void setupActiveDiversionForFixed(SMESOLPresenceEnum presenceEnum) {
        String presenceStateDiversionNumber = null;
        if ((appState.getTelepoActivityDiversionMap() != null) && (appState.getTelepoPresenceStateNameToIdMap() != null) && presenceEnum.getName() != null) {
            presenceStateDiversionNumber = appState.getTelepoActivityDiversionMap().get(appState.getTelepoPresenceStateNameToIdMap().get(presenceEnum.getName()));
        }
        String userSetCallForwardNumber = appState.getSmesolUser().getCallForwardNumber();

        TextView fixedToTextView = (TextView) activeDiversionsView.findViewById(R.id.transfer_info_fixed_trasfered_to);
        ImageView centerFixedIconView = (ImageView) activeDiversionsView.findViewById(R.id.center_fixed_number_icon);

        if (presenceEnum.equals(SMESOLPresenceEnum.AVAILABLE)) {
            if ((userSetCallForwardNumber != null && !userSetCallForwardNumber.isEmpty()) || presenceStateDiversionNumber != null) {
                String numberToCheck = (userSetCallForwardNumber != null && !userSetCallForwardNumber.isEmpty()) ? appState.getSmesolUser().getCallForwardNumber() : presenceStateDiversionNumber;
                SettingsHelper.CompanyTransferObject transferObject = getForwardNumberName(numberToCheck);
                String msisdnTranferedTo = transferObject.getName() != null ? transferObject.getName() : transferObject.getFormatNumber();
                fixedToTextView.setText(msisdnTranferedTo);
            } else {
                fixedToTextView.setText(getString(R.string.activity_diversion_to_me));
                centerFixedIconView.setContentDescription(" ");
            }
        } else {
            if ((userSetCallForwardNumber != null && !userSetCallForwardNumber.isEmpty()) || presenceStateDiversionNumber != null) {
                String numberToCheck = (userSetCallForwardNumber != null && !userSetCallForwardNumber.isEmpty()) ? userSetCallForwardNumber : presenceStateDiversionNumber;
                SettingsHelper.CompanyTransferObject transferObject = getForwardNumberName(numberToCheck);
                String msisdnTranferedTo = transferObject.getName() != null ? transferObject.getName() : transferObject.getFormatNumber();
                fixedToTextView.setText(msisdnTranferedTo);
            } else {
                fixedToTextView.setText(getCallForwardTelephonistText());
            }
        }
    }

    /**
     * Voicemail must be explicitly true, since a null Boolean counts as off. When the telephonist
     * is also active, the text names either the answering service or the user's personal
     * assistance CDG, depending on the company's forward number. With voicemail off or null, the
     * text says the call is disconnected.
     */
    private String getCallForwardTelephonistText() {
        String callForwardTE;
        if(appState.getSmesolUser().getVoicemailIsActivated() != null && appState.getSmesolUser().getVoicemailIsActivated()){
            if (appState.getSmesolUser().getCallForwardTelephonistActivated()){
                String cdgName;
                if (PhoneNumberUtil.isAnsweringServiceNumber(appState.getCompany().getPersonalAssistanceForwardNumber())){
                    cdgName = getString(R.string.answering_service);
                }else {
                    cdgName = appState.getSmesolUser().getPersonalAssistanceCdgName();
                }
                callForwardTE = String.format(getString(R.string.activity_diversion_to_voicemail_or_cdg),
                        cdgName);
            }else{
                callForwardTE = getString(R.string.activity_diversion_to_voicemail);
            }
        }else{
            callForwardTE = getString(R.string.disconnect_call);
        }
        return callForwardTE;
    }

    /**
     * Makes the presence labels visible first, then may hide them again through
     * disablePresenceGUI. The name label is set in upper case for the default locale only when
     * both first and last names are present; otherwise it keeps its previous text.
     */
    private void activatePresenceGUI() {
        presenceClickableView.findViewById(R.id.presenceLabel).setVisibility(View.VISIBLE);
        presenceClickableView.findViewById(R.id.presence_state_view).setVisibility(View.VISIBLE);
        SMESOLPresence presence = null;
        String userFirstName = null;
        String userLastName = null;
        if (appState.getSmesolUser() != null) {
            presence = appState.getSmesolUser().getPresence();
            userFirstName = appState.getSmesolUser().getFirstName();
            userLastName = appState.getSmesolUser().getLastName();
        }

        String userName = null;
        if (userFirstName != null && userLastName != null) {
            userName = new StringBuilder(userFirstName).append(" ").append(userLastName).toString().toUpperCase(Locale.getDefault());
            userNameTV.setText(userName);
        }

        // No presence feature on the company, or a presence with no state, hides the status. A
        // null company skips the first test, so the presence checks that follow decide.
        if(appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled()) {
            disablePresenceGUI(false);
        } else if (presence == null || presence.getPresenceEnum() == null) {
            disablePresenceGUI(false);
        } else {
            presenceStatusTV.setVisibility(View.VISIBLE);
            presenceExtraInfoTV.setVisibility(View.VISIBLE);

            // Reaching this line needs a non-null company. With only the Lync presence enabled,
            // the status is read-only: the icon is shown, but the header does not open the
            // presence screen.
            if(!appState.getCompany().isPresenceEnabled()){
                setPresenceReadOnly();
            } else {
                presenceClickableView.setClickable(true);
                presenceClickableView.setOnClickListener(presenceClickableView -> smesolActionListener.showPresence());
            }

            String fromDateTime = "";
            // The "until" text is shown only for states other than AVAILABLE, ONLINE and OFFLINE
            // that have a toDate; otherwise earlier text is cleared.
            if(!presence.getPresenceEnum().equals(SMESOLPresenceEnum.AVAILABLE) && !presence.getPresenceEnum().equals(SMESOLPresenceEnum.ONLINE) &&
                    !presence.getPresenceEnum().equals(SMESOLPresenceEnum.OFFLINE) &&
                    presence.getToDate() != null) {
                String PresenceTime = PresenceTimeFormatter.formatDateByPresence(presence.getToDate(), presence.getPresenceEnum(), getActivity());
                Sentry.captureMessage(TAG + ":Presence time:: " + PresenceTime, SentryLevel.DEBUG);
                fromDateTime = String.format(getString(R.string.presence_extra_info), PresenceTime);
                presenceExtraInfoTV.setText(fromDateTime);
            } else {
                presenceExtraInfoTV.setText("");
            }

            String copresenceStateName = presence.getPresenceEnum().getName();
            String copresenceStateFetchedName = getString(presence.getPresenceEnum().getResourceId());
            String presenceName;
            // The three GENERIC states show the name carried by the enum value; every other state
            // shows its localized string resource.
            if(presence.getPresenceEnum().equals(SMESOLPresenceEnum.GENERIC) ||
                    presence.getPresenceEnum().equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) ||
                    presence.getPresenceEnum().equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                presenceName = presence.getPresenceEnum().getName();
            } else {
                presenceName = getString(presence.getPresenceEnum().getResourceId());
            }
            presenceStatusTV.setText(presenceName);
            presenceStatusTV.setTextColor(ContextCompat.getColor(appState, presence.getPresenceEnum().getColor()));
            presenceIV.setImageResource(presence.getPresenceEnum().getDrawableSmallId());
            presenceIV.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows the icon but turns off taps on the header; the click listener set earlier is left in
     * place.
     */
    private void setPresenceReadOnly() {
        presenceIV.setVisibility(View.VISIBLE);
        presenceClickableView.setClickable(false);
    }

    /**
     * With showLoading the status text stays visible and reads "loading". Without it, both the
     * status text and the extra info are hidden; activatePresenceGUI makes them visible again.
     */
    private void disablePresenceGUI(boolean showLoading) {
        presenceIV.setVisibility(View.GONE);
        presenceClickableView.findViewById(R.id.presenceLabel).setVisibility(View.GONE);
        presenceClickableView.setClickable(false);
        // Presence Label box
        if (showLoading) {
            presenceStatusTV.setText(getString(R.string.presence_loading));
        } else {
            presenceStatusTV.setVisibility(View.GONE);
            presenceExtraInfoTV.setVisibility(View.GONE);
        }
    }

    /**
     * Counts unread operational posts by comparing the company's posts with the read list stored
     * as JSON in preferences. getOperationalInfo() must be non-null, because its size is logged
     * first.
     */
    private void updateOperationalInfo() {
        List<SMESOLOperationalInfo> operationalInfo = appState.getCompany().getOperationalInfo();
        Sentry.captureMessage(TAG + ":Number of operational info posts: " + operationalInfo.size() +
                " . Show operational info: " + appState.getCompany().isShowOperationalInfo(), SentryLevel.DEBUG);
        // A company that hides operational info loses the whole row; an empty post list keeps the
        // row but hides the counter icons.
        if (!appState.getCompany().isShowOperationalInfo()) {
            operationalInfoMenuView.setVisibility(View.GONE);
            Sentry.captureMessage(TAG + ":Hiding operational view", SentryLevel.DEBUG);
            return;
        } else {
            operationalInfoMenuView.setVisibility(View.VISIBLE);
            if (operationalInfo.isEmpty()) {
                operationalInfoMenuView.findViewById(R.id.operational_info_icons).setVisibility(View.GONE);
                return;
            }

            final TextView infoCounter = (TextView) operationalInfoMenuView.findViewById(R.id.operational_info_counter);
            final TextView newsCounter = (TextView) operationalInfoMenuView.findViewById(R.id.news_counter);
            operationalInfoMenuView.findViewById(R.id.operational_info_icons).setVisibility(View.VISIBLE);

            int unreadNews = 0;
            int unreadInfo = 0;

            String readPostsJson = preferences.getString("READ_OPERATIONAL_INFO", null);
            // With no stored JSON, readPosts is null and every post counts as unread. Otherwise
            // "read" depends on SMESOLOperationalInfo equality through contains.
            final List<SMESOLOperationalInfo> readPosts = readPostsJson != null ? JSONParser.parseSMESOLOperationalInfo(readPostsJson) : null;
            if (readPostsJson != null) {
                Sentry.captureMessage(TAG + ":Read operational info: " + readPosts, SentryLevel.DEBUG);
            }
            for (SMESOLOperationalInfo post : operationalInfo) {
                if (readPosts == null || !readPosts.contains(post)) {
                    Sentry.captureMessage(TAG + ":Found an unread operational info event of type: " + post.getType(), SentryLevel.DEBUG);
                    // TSS_TPP and TSF_VIP count the EXTERNAL_ types; every other provider counts
                    // INFORMATION and NEWS. Types outside the pair are not counted. Example: three
                    // posts with one read and the other two being INFORMATION and NEWS gives
                    // unreadInfo 1 and unreadNews 1.
                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                        if (post.getType() == OperationalInfoEnum.EXTERNAL_INFORMATION) {
                            unreadInfo++;
                        } else if (post.getType() == OperationalInfoEnum.EXTERNAL_NEWS) {
                            unreadNews++;
                        }
                    } else {
                        if (post.getType() == OperationalInfoEnum.INFORMATION) {
                            unreadInfo++;
                        } else if (post.getType() == OperationalInfoEnum.NEWS) {
                            unreadNews++;
                        }
                    }
                }
            }

            // The counts are saved under two preference keys on every run, replacing earlier
            // values.
            preferences.edit().putInt("UNREAD_OPERATIONAL_NEWS", unreadNews).apply();
            preferences.edit().putInt("UNREAD_OPERATIONAL_INFO", unreadInfo).apply();

            // A zero counter is INVISIBLE rather than GONE, so it keeps its place in the layout.
            if (unreadInfo == 0) infoCounter.setVisibility(View.INVISIBLE);
            else {
                infoCounter.setVisibility(View.VISIBLE);
                infoCounter.setText(unreadInfo + "");
            }

            if (unreadNews == 0) newsCounter.setVisibility(View.INVISIBLE);
            else {
                newsCounter.setVisibility(View.VISIBLE);
                newsCounter.setText(unreadNews + "");
            }

            // With nothing unread, the label's shader is removed and the icons are hidden. The
            // touch listener sets a shader again on the next touch.
            if (unreadNews == 0 && unreadInfo == 0) {
                operationalInfoTextView.getPaint().setShader(null);
                operationalInfoMenuView.findViewById(R.id.operational_info_icons).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both helpers pass the given color and ts_grey to UiUtil.getTextShaderForLongText with the
     * current display metrics; the CDG variant differs only in its two numeric arguments.
     */
    private Shader getDashBoardTextShader(int color) {
        return UiUtil.getTextShaderForLongText(this.getResources().getDisplayMetrics(), 110, 70, ContextCompat.getColor(appState, color), ContextCompat.getColor(appState, R.color.ts_grey));
    }

    private Shader getDashBoardCDGTextShader(int color) {
        return UiUtil.getTextShaderForLongText(this.getResources().getDisplayMetrics(), 140, 90, ContextCompat.getColor(appState, color), ContextCompat.getColor(appState, R.color.ts_grey));
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // The group inbox fetch is sent on every call, including actions that are then rejected
        // below, except its own answer, which would start it again.
        if (!"FETCH_GROUP_INBOX_FOR_USER".equals(action)) BroadcastHelper.sendFetchGroupinboxForUser(appState, true);
        Sentry.captureMessage(TAG + ":onCompanyUpdated action: " + action, SentryLevel.DEBUG);
        boolean okToUpdate = false;

        // Dashboard-info, set-presence and no-connection actions are always accepted. CDG login or
        // logout answers are accepted only when getRequestCount reports zero pending requests of
        // both kinds. So while a second toggle is still counted as pending, the first answer is
        // ignored and only the last one rebuilds the dashboard.
        if ("SMESOL_UPDATE_DASHBOARD_INFO_ACTION".equals(action) || "SMESOL_SET_PRESENCE_ACTION".equals(action)
                || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action) ||
                (("SMESOL_LOGOUT_FROM_CDG_ACTION".equals(action) || "SMESOL_LOGIN_TO_CDG_ACTION".equals(action)) && getRequestCount("SMESOL_LOGOUT_FROM_CDG_ACTION") == 0
                        && getRequestCount("SMESOL_LOGIN_TO_CDG_ACTION") == 0)) {
            okToUpdate = true;
        }
        // Rejected actions return here, without any UI change and without the token refresh.
        if (!okToUpdate) return false;

        // Both the user and the company are required. Without them every gated section is
        // disabled, and presence is hidden rather than left loading.
        if (appState.getSmesolUser() != null && appState.getCompany() != null) {

            // activateDiversionGUI runs after activatePresenceGUI because it may show or hide the
            // presence header again, so it decides the final presence state.
            activateCDGGUI();
            activateCDGCallogGUI();
            activateAAGUI();
            activatePresenceGUI();
            activateDiversionGUI();
            // TSS_TPP and TSF_VIP use the variant that skips the number presentation preference
            // and adds the presence-role shortcut.
            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) {
                activateUserLineShortcutForTPP();
            } else {
                activateUserLineShortcut();
            }
            // The CDG switches are rebuilt from scratch here, which also picks up login state
            // changed by the switch listener.
            setupMemberOfCDGs();
            updateOperationalInfo();
            updateNotActivatedView(notActivatedView, R.string.service_not_activated_dashboard, R.string.service_not_activated_dashboard_no_activationtime);
            showCallLogMenu(PrefUtils.callLogIsDisabled(appState));
            showGroupCallLogMenu(PrefUtils.groupCallLogIsDisabled(appState));
            showConferencingMenuOption(PrefUtils.conferencingIsDisabled(appState));
            showHelpMenuOption(AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA));
            try {
                smesolActionListener.setupAppVersionControlView(PrefUtils.appVersionIsSupported(appState, appState.getPackageManager().getPackageInfo(appState.getPackageName(), 0).versionName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            disableCDGGui();
            disableCDGCallogGui();
            disableAAGui();
            disablePresenceGUI(false);
        }
        // The token check and the bottom navigation run for every accepted action, including the
        // branch where sections were disabled.
        refreshTokenIfNeeded();
        smesolActionListener.showBottomNav();
        return true;
    }

    /**
     * The outgoing-number shortcut needs the user-defined outbound line and must not be turned off
     * by the number presentation preference.
     */
    private void activateUserLineShortcut() {
        if (appState.isUserDefinedOutboundLineEnabled() && !PrefUtils.numberPresentationDisabled(appState)) {
            numberPresentationShortcutWrapper.setVisibility(View.VISIBLE);
            numberPresentationShortcutView.currentSetting.setText(getActiveUserLine());
            numberPresentationShortcutView.setOnClickListener(v -> smesolActionListener.showChangeUserLineFragment());
        } else {
            numberPresentationShortcutWrapper.setVisibility(View.GONE);
        }
    }

    private void activateUserLineShortcutForTPP() {
        if (appState.isUserDefinedOutboundLineEnabled()) {
            numberPresentationShortcutWrapper.setVisibility(View.VISIBLE);
            numberPresentationShortcutView.currentSetting.setText(getActiveUserLine());
            numberPresentationShortcutView.setOnClickListener(v -> smesolActionListener.showChangeUserLineFragment());
        } else {
            numberPresentationShortcutWrapper.setVisibility(View.GONE);
        }
        // The presence-role shortcut is shown only when that line type is enabled. Its text comes
        // from getCurrentPresenceRoleLine, which never returns null.
        if (appState.isUserDefinedPresenceRoleLineEnabled()) {
            numberPresentationShortcutPresenceRoleWrapper.setVisibility(View.VISIBLE);
            numberPresentationShortcutPresenceRoleView.currentSetting.setText(getCurrentPresenceRoleLine().getName());
            numberPresentationShortcutPresenceRoleView.setOnClickListener(v -> smesolActionListener.showChangeUserPresenceRoleLineFragment());
        } else {
            numberPresentationShortcutPresenceRoleWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the user's current presence-role line by comparing ids in order and returning the
     * first match. When the user, the list or the current id is missing, or nothing matches, a new
     * PresenceRoleJSON built from three empty strings is returned.
     */
    public PresenceRoleJSON getCurrentPresenceRoleLine() {
        if (appState.getCompany().getUser() != null && appState.getCompany().getUser().getUserPresenceRoleLines() != null && appState.getCompany().getUser().getUserCurrentPresenceRoleLineID() != null) {
            for (PresenceRoleJSON presenceRole : appState.getCompany().getUser().getUserPresenceRoleLines()) {
                if (presenceRole.getId().equals(appState.getCompany().getUser().getUserCurrentPresenceRoleLineID())) {
                    return presenceRole;
                }
            }
        }
        // Empty presence role when none is selected
        return new PresenceRoleJSON("", "", "");
    }

    /**
     * Lines are sorted with SortUtil.sortUserLine first. Each active line overwrites the text, so
     * with several active lines the last one in sorted order wins. Types not handled below leave
     * the text unchanged, and with no active line the result is "". Example: one active ACD line
     * gives "<formatted number> (<name>)".
     */
    public String getActiveUserLine() {
        se.pelrero.smesol.data.User user = appState.getCompany().getUser();
        String outbNoText = "";
        if (user != null && appState.getCompany().getUser().getUserLines() != null) {
            List<UserLine> lines = SortUtil.sortUserLine(appState.getCompany().getUser().getUserLines());
            for (UserLine line : lines) {
                if (line.isActive()) {
                    switch (line.getType()) {
                        case OFFICE_MOBILE:
                        case PRIVATE_MOBILE:
                            outbNoText = String.format(getString(R.string.outgoing_number_presentation_shortcut_mobilenr), line.getFormatNumber());
                            break;
                        case ANONYMOUS:
                            outbNoText = getString(R.string.user_settings_outgoing_nr_pres_hiddennr);
                            break;
                        case OFFICE_FIXED:
                            outbNoText = String.format(getString(R.string.outgoing_number_presentation_shortcut_fixednr), line.getFormatNumber());
                            break;
                        case ACD_LIGHT:
                        case ACD:
                            outbNoText = String.format("%1$s (%2$s)", line.getFormatNumber(), line.getName());
                            break;
                        case SWITCHBOARD:
                            outbNoText = String.format(getString(R.string.outgoing_number_presentation_shortcut_companynr), line.getFormatNumber());
                            break;
                    }
                }
            }
        }
        return outbNoText;
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        BroadcastHelper.sendUpdateDashboardInfoIntent(appState, forceUpdate);
        return true;
    }

    /**
     * Resolves a forward number to a display name. A match in the local Realm user table gives a
     * USER object with the full name and the original number. Otherwise SettingsHelper searches
     * the transfer numbers using digits only.
     */
    private SettingsHelper.CompanyTransferObject getForwardNumberName(String forwardNumber) {
        Realm realm = Realm.getDefaultInstance();
        FlatUserEntry flatUserEntry = GroupCallLogHelper.getPresentationNameForNumberDB(appState, realm, forwardNumber);

        SettingsHelper.CompanyTransferObject selectedTransferObject;
        if (flatUserEntry != null) {
            // The full name is read while the Realm instance is still open, since Realm objects
            // can't be read after close.
            selectedTransferObject = new SettingsHelper.CompanyTransferObject(flatUserEntry.getFullName(appState), forwardNumber, EntityType.USER);
        } else {
            //Look up the digits-only number among the transfer numbers
            selectedTransferObject = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(forwardNumber));
        }
        realm.close();

        return selectedTransferObject;
    }

    @Override
    public int getTitle() {
        // Returns 0 for the title resource.
        return 0;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isTextLabelEnabled() {
        return false;
    }

    @Override
    protected boolean isShowHeaderLayout() {
        return true;
    }

    @Override
    protected boolean isLogoLabelEnabled() {
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_dashboard;
    }
}
