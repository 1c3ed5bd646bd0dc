/*
 * Maps each intent action to a Job that onCreate registers. onHandleWork looks up the action,
 * builds fresh communicators for the current mode, runs the job, lowers the action's in-flight
 * count, then broadcasts done, the job's own answer, or a failure. Fetch helpers write into the
 * shared AppState company and user objects, so most jobs send a change and then refetch what it
 * affects. JobIntentService handles one intent at a time, which is why sm, tc and answered can be
 * plain per-run fields. The static fields carry cached settings and the dashboard flag across
 * service instances.
 */
package se.pelrero.smesol.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.DefaultServiceManagerCommunicator;
import se.pelrero.smesol.communication.DefaultTelepoCommunicator;
import se.pelrero.smesol.communication.DemoServiceManagerCommunicator;
import se.pelrero.smesol.communication.DemoTelepoCommunicator;
import se.pelrero.smesol.communication.ServiceManagerCommunicator;
import se.pelrero.smesol.communication.TelepoCommunicator;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLOperationalInfo;
import se.pelrero.smesol.data.SMESOLPhoneBook;
import se.pelrero.smesol.data.SMESOLPresence;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLRoleEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.entities.AuthenticationJSON;
import se.pelrero.smesol.entities.AutoAttendantJSON;
import se.pelrero.smesol.entities.AutoAttendantMenusJSON;
import se.pelrero.smesol.entities.CDGJSON;
import se.pelrero.smesol.entities.CDGSettingsJSON;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.CompanyInfoJSON;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.DiversionMapping;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.FeatureToggleJSON;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.entities.OperationalInfoJSON;
import se.pelrero.smesol.entities.PhonebookWrapper;
import se.pelrero.smesol.entities.PresenceRoleJSON;
import se.pelrero.smesol.entities.PromptsJSON;
import se.pelrero.smesol.entities.ScheduleJSON;
import se.pelrero.smesol.entities.ServiceAuthorizations;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.events.ApplyForServiceOKEvent;
import se.pelrero.smesol.events.PromptSelectedAndAaActivatedEvent;
import se.pelrero.smesol.events.PromptUploadDoneEvent;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.events.RESTServiceObjectEvent;
import se.pelrero.smesol.exception.RequestException;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailDTO;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailWrapper;
import se.pelrero.smesol.rest.pojos.Presence;
import se.pelrero.smesol.util.NetworkConnectionUtil;
import se.pelrero.smesol.util.ParseUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.ScheduleUtil;

/**
 * Background job behind BroadcastHelper: runs each queued request through the Service Manager and
 * Telepo communicators (the demo ones in demo mode), keeps the result in AppState or the
 * preferences and reports it with SMESOL_UPDATE_COMPANY_ACTION_DONE, or on failure with
 * SMESOL_SMESOL_EXCEPTION_INTENT_ACTION carrying the id of the kept exception.
 */
public class RESTService extends JobIntentService {
    /**
     * The single job id passed to every enqueueWork call; JobIntentService expects one id per
     * service class.
     */
    public static final int JOB_ID = 1;
    /**
     * Private action used only between the alarm receiver and this service's job table.
     */
    private static final String CDGS_ALARM_ACTION = "SMESOL_FETCH_USERS_CDGS_REOCCURING_ACTION";
    /**
     * A fixed id, so each new alert replaces the previous notification instead of adding another
     * one.
     */
    private static final int NO_MEMBERS_NOTIFICATION_ID = 266;

    // The last user settings, applied again when a user info fetch replaces the user.
    private static UserSettingsJSON userSettings;
    // Set when a session starts: the next dashboard update opens the dashboard when it is done.
    private static boolean showDashboardWhenFetched;

    /**
     * One unit of work per action. It is declared to throw Exception so every failure reaches the
     * single catch in onHandleWork.
     */
    private interface Job {
        void run(Intent intent) throws Exception;
    }

    /**
     * Filled once in onCreate and only read after that; an action with no entry is dropped without
     * any broadcast.
     */
    private final Map<String, Job> jobs = new HashMap<>();
    private AppState appState;
    /**
     * Both communicators are replaced on every onHandleWork call, so a change of demo mode takes
     * effect with the next intent.
     */
    private ServiceManagerCommunicator sm;
    private TelepoCommunicator tc;
    // Set by a job that answers with its own broadcast instead of the done broadcast.
    private boolean answered;

    /**
     * Entry point for callers: all work goes through the same queue under JOB_ID.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, RESTService.class, JOB_ID, intent);
    }

    /**
     * The original intent travels back as an extra, so receivers can tell which request finished.
     */
    public static void sendCompanyUpdateDoneBroadcast(AppState appState, Intent originalIntent) {
        appState.sendBroadcast(new Intent("SMESOL_UPDATE_COMPANY_ACTION_DONE").putExtra("ORIGINAL_INTENT_EXTRA", originalIntent));
    }

    /**
     * The Throwable itself is not put into the intent; AppState keeps it, and the broadcast
     * carries only the id that saveTempThrowable returns.
     */
    public static void sendExceptionBroadcast(AppState appState, Intent originalIntent, Throwable t, boolean forceUpdate) {
        appState.sendBroadcast(new Intent("SMESOL_SMESOL_EXCEPTION_INTENT_ACTION").putExtra("ORIGINAL_INTENT_EXTRA", originalIntent)
                .putExtra("EXCEPTION_ID_EXTRA", appState.saveTempThrowable(t)).putExtra("FORCE_UPDATE_EXTRA", forceUpdate));
    }

    /**
     * Lists.transform returns a lazy view, so it is copied into an ArrayList to convert each JSON
     * entry once. The attendant list is replaced, but aaMap is only added to, so entries under
     * numbers that are no longer returned stay in the map.
     */
    public static void setAutoAttendants(List<AutoAttendantJSON> autoAttendants, AppState appState) {
        List<SMESOLAutoAttendant> aas = new ArrayList<>(Lists.transform(autoAttendants, SMESOLAutoAttendant::fromJson));
        appState.getCompany().setAutoattendants(aas);
        for (SMESOLAutoAttendant aa : aas) {
            // Keyed by identifying number; if two attendants share a number, only the later one
            // remains in the map.
            appState.getCompany().getAaMap().put(aa.getIdentifyingNumber(), aa);
        }
    }

    // Group voicemails are kept per inbox name, the name of the group they were left for.
    public static void updateGroupInboxMap(AppState appState, GroupInboxVoiceMailWrapper wrapper) {
        Map<String, List<GroupInboxVoiceMailDTO>> inbox = appState.getCompany().getGroupInboxMap();
        // Cleared first, so an inbox with no voicemails left disappears from the map.
        inbox.clear();
        for (GroupInboxVoiceMailWrapper.HistoryItem item : wrapper.getHistoryItems()) {
            GroupInboxVoiceMailDTO voicemail = item.getGroupInboxVoiceMailDTO();
            // The list for an inbox name is created on first use and then appended to. Example:
            // items for inboxes A, B, A give A two entries and B one.
            inbox.computeIfAbsent(voicemail.getInboxName(), name -> new ArrayList<>()).add(voicemail);
        }
    }

    /**
     * The first alarm fires one interval from now and then every interval milliseconds, waking the
     * device. Calling this again replaces the existing alarm, because cdgsAlarmIntent builds an
     * equal PendingIntent.
     */
    public static void startFetchCompanyCDGsAlarmManager(AppState appState, long interval) {
        ((AlarmManager) appState.getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + interval, interval, cdgsAlarmIntent(appState));
    }

    /**
     * Cancelling works because cdgsAlarmIntent builds a PendingIntent equal to the scheduled one
     * (same request code 0 and the same component), which AlarmManager matches.
     */
    public static void cancelFetchCompanyCDGsAlarmManager(AppState appState) {
        ((AlarmManager) appState.getSystemService(ALARM_SERVICE)).cancel(cdgsAlarmIntent(appState));
    }

    private static PendingIntent cdgsAlarmIntent(Context context) {
        // Immutable, since nothing has to fill in the intent later; it carries no extras.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, CDGsAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    }

    /** Queues the CDG check each time the alarm goes off. */
    public static class CDGsAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver does no network work itself; it only queues CDGS_ALARM_ACTION, which
            // runs noMembersAlert in the service.
            enqueueWork(context, new Intent(CDGS_ALARM_ACTION));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The jobs registered below use appState and the communicators only when they run; sm and
        // tc are still unset here and are assigned for each intent in onHandleWork.
        appState = (AppState) getApplicationContext();

        // Session
        jobs.put("SMESOL_REQUEST_PASSWORD_ACTION", i -> {
            // Requests a password for the MSISDN, then answers with the enter-password screen and
            // passes the MSISDN on; answer suppresses the done broadcast.
            sm.loginRequestPasswordForMSISDN(i.getStringExtra("MSISDN_EXTRA"));
            answer(new Intent("SMESOL_SHOW_ENTER_PASSWORD_FRAGMENT").putExtra("MSISDN_EXTRA", i.getStringExtra("MSISDN_EXTRA")));
        });
        jobs.put("SMESOL_VERIFY_PASSWORD_ACTION", i -> {
            // Token, domain and user id are stored before startSession, so the dashboard update it
            // queues runs with the new login.
            AuthenticationJSON auth = sm.loginVerifyPassword(i.getStringExtra("MSISDN_EXTRA"), i.getStringExtra("PASSWORD_EXTRA"));
            PrefUtils.setToken(appState, auth.getToken());
            PrefUtils.setDomain(appState, auth.getDomain());
            PrefUtils.setTelepoUserId(appState, auth.getTelepoUserId());
            // The optional fields are written only when present, so a null leaves the previously
            // stored value in place.
            if (auth.getApis() != null) PrefUtils.setApis(appState, auth.getApis());
            if (auth.getGoogleAnalyticsId() != null) appState.saveAndRegisterGaUserId(auth.getGoogleAnalyticsId());
            PrefUtils.setHasLoggedIn(appState);
            PrefUtils.setLoggedInFirstTime(appState);
            // startSession marks the run as answered, so no done broadcast follows a successful
            // password check.
            startSession();
        });
        // The automatic login keeps a stored session when the server still accepts its token;
        // otherwise the session is dropped and the user logs in with a password.
        jobs.put("SMESOL_LOGIN_BY_IPLOOKUP_ACTION", i -> {
            // An empty token short-circuits, so refreshTokenForUser is not called at all.
            if (!PrefUtils.getToken(appState).isEmpty() && sm.refreshTokenForUser()) {
                startSession();
            } else {
                endSession();
                // endSession clears the stored state first, so the password screen starts from an
                // empty company.
                answer(new Intent("SMESOL_SHOW_REQUEST_PASSWORD_FRAGMENT"));
            }
        });
        // The boolean result is discarded; only an exception is reported.
        jobs.put("REFRESH_TOKEN_ACTION", i -> sm.refreshTokenForUser());
        jobs.put("UPDATE_GA_USERID", i -> appState.saveAndRegisterGaUserId(sm.getGaUserId()));
        jobs.put("START_DEMO_MODE", i -> {
            // Fixed session values for demo mode. The demo mode preference itself is not set here,
            // so it must already be on for onHandleWork to pick the demo communicators.
            PrefUtils.setDomain(appState, "company.example");
            PrefUtils.setTelepoUserId(appState, "anna");
            PrefUtils.setToken(appState, "demo");
            startSession();
        });
        // MainActivity has wiped Realm and the call-log fetch time and logs in again after this.
        jobs.put("EXIT_DEMO_MODE", i -> {
            // Demo mode is switched off before endSession, so the next intent builds the default
            // communicators.
            PrefUtils.setDemoMode(appState, false);
            endSession();
        });
        jobs.put("APPLY_FOR_SERVICE_ACTION", i -> {
            // Success is posted as a sticky event, so a subscriber that registers later still
            // receives it; the done broadcast is sent as well.
            sm.applyForService(i.getStringExtra("APPLY_FOR_SERVICE_NAME"), i.getStringExtra("APPLY_FOR_SERVICE_COMPANY_NAME"),
                    i.getStringExtra("APPLY_FOR_SERVICE_EMAIL"), i.getStringExtra("APPLY_FOR_SERVICE_PHONE_NUMBER"));
            EventBus.getDefault().postSticky(new ApplyForServiceOKEvent());
        });

        // Dashboard, user and company
        jobs.put("SMESOL_UPDATE_DASHBOARD_INFO_ACTION", i -> {
            // When not logged in, every fetch is skipped and the job answers with the password
            // request screen instead.
            if (PrefUtils.getSMESOLSharedPrefs(appState).getBoolean("logged_in_pref", false)) {
                try {
                    // The finally block means a session start opens the dashboard even when one of
                    // the fetches throws; the exception still reaches onHandleWork and is reported
                    // there.
                    dashboard();
                } finally {
                    if (showDashboardWhenFetched) {
                        // Cleared before the broadcast, so only the first dashboard update after a
                        // session start opens the dashboard.
                        showDashboardWhenFetched = false;
                        sendBroadcast(new Intent("SMESOL_SHOW_DASHBORD_ACTION"));
                    }
                }
            } else {
                answer(new Intent("SMESOL_SHOW_REQUEST_PASSWORD_FRAGMENT"));
            }
        });
        jobs.put("UPDATE_COMPANY_INFO", i -> company());
        jobs.put("FETCH_USER_INFO_ACTION", i -> user());
        jobs.put("FETCH_USER_SETTINGS_ACTION", i -> {
            // Settings come before lines. lines checks the presence-role flag that company() sets,
            // so it uses whatever value the last company fetch left.
            settings();
            lines();
        });
        jobs.put("FETCH_MY_SETTINGS_INFO", i -> {
            // user() runs first because it replaces the User object and reapplies the cached
            // settings; settings() then refreshes them on the new object.
            user();
            settings();
            lines();
        });
        jobs.put("UPDATE_USER_SETTINGS_ACTION", i -> {
            // Like the other update jobs, this sends the change and then refetches, so AppState
            // holds the server's values rather than the ones that were sent.
            sm.updateUserSettings((UserSettingsJSON) i.getSerializableExtra("USER_SETTINGS_JSON"));
            settings();
        });
        jobs.put("UPDATE_CALL_FORWARD_ACTION", i -> {
            sm.updateCallForward(i.getStringExtra("CALL_FORWARD_NUMBER"));
            settings();
        });
        jobs.put("SET_LANGUAGE", i -> {
            // A settings object with only the GUI language set; every other field stays unset.
            UserSettingsJSON language = new UserSettingsJSON();
            language.setGuiLanguage(i.getStringExtra("LANGUAGE_EXTRA"));
            sm.updateUserSettings(language);
            settings();
        });
        jobs.put("SET_MSISDN_TYPE_ACTION", i -> {
            // The refetch in user() picks up the new number type from the server.
            sm.setMsisdnType(PrefUtils.getTelepoUserId(appState), i.getStringExtra("MSISDN_TYPE_EXTRA"));
            user();
        });
        jobs.put("SET_USER_LINE", i -> {
            tc.updateUserLine((UserLine) i.getSerializableExtra("USER_LINE_EXTRA"));
            lines();
        });
        jobs.put("UPDATE_PRESENCE_ROLE", i -> {
            PresenceRoleJSON role = (PresenceRoleJSON) i.getSerializableExtra("CURRENT_PRESENCE_ROLE");
            // Stored locally from the id that was sent, without a refetch.
            tc.updatePresenceRole(role.getId());
            appState.getSmesolUser().setUserCurrentPresenceRoleLineID(role.getId());
        });
        jobs.put("SMESOL_UPDATE_COMPANY_MEMBER", i -> {
            CompanyUser member = (CompanyUser) i.getSerializableExtra("FRAGMENT_WOMAMEMBER");
            sm.updateCompanyUser(member);
            // The user is refetched only when the edited member is the signed-in user; the
            // member's user id must not be null, or equals throws.
            if (member.getUserId().equals(appState.getSmesolUser().getUserId())) user();
        });
        // Copied eagerly into an ArrayList, as with the other Lists.transform results.
        jobs.put("FETCH_FUNCTIONALPHONES_ACTION", i -> appState.getCompany().setFunctionalPhones(
                new ArrayList<>(Lists.transform(sm.getCompanyFunctionalPhones(appState.getCompany()), CompanyUser::fromJson))));
        jobs.put("FETCH_OPERATIONAL_INFO_ACTION", i -> operationalInfo());

        // Presence and diversion
        jobs.put("SMESOL_SET_PRESENCE_ACTION", i -> {
            SMESOLPresenceEnum presence = (SMESOLPresenceEnum) i.getSerializableExtra("PRESENCE_TYPE_EXTRA");
            Calendar until = (Calendar) i.getSerializableExtra("CALENDAR_EXTRA");
            String msisdnType = i.getStringExtra("MSISDN_TYPE_EXTRA");
            // A presence value without an id of its own is resolved by name through the presence
            // map that the dashboard fetch fills; the id can still be null when the name is
            // unknown.
            String id = presence.getPresenceID() != null ? presence.getPresenceID() : appState.getTelepoPresenceStateNameToIdMap().get(presence.getName());
            // The last argument is true for AVAILABLE, or when the resolved id maps to TRUE in the
            // availability map; && binds tighter than ||. Example: any other presence whose id
            // maps to TRUE gives true, while a null id or a missing entry gives false.
            tc.changePresence(presence, id, until != null ? PresenceTimeFormatter.formatISO8601(until) : null,
                    SMESOLPresenceEnum.AVAILABLE.equals(presence) || id != null && Boolean.TRUE.equals(appState.getTelepoPresenceIdToAvailableMap().get(id)));
            // The number type is sent only when given and different from the current one, and is
            // then mirrored on the local user.
            if (msisdnType != null && !msisdnType.equals(appState.getSmesolUser().getMsisdnType())) {
                sm.setMsisdnType(PrefUtils.getTelepoUserId(appState), msisdnType);
                appState.getSmesolUser().setMsisdnType(msisdnType);
            }
            // Presence is refetched before BroadcastHelper is called, so AppState already holds
            // the new presence when that intent goes out.
            presence();
            BroadcastHelper.sendShowDashboardIntentWhenPresenceSet(appState);
        });
        jobs.put("FETCH_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION", i -> appState.updateTelepoActivityDiversionMap(tc.getActivityDiversionMapping()));
        // The response to the update is used directly as the new mapping, so no second fetch is
        // needed.
        jobs.put("UPDATE_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION", i -> appState.updateTelepoActivityDiversionMap(
                tc.updateActivityDiversionMapping((List<DiversionMapping>) i.getSerializableExtra("ACTIVITY_MAPPING_EXTRA")).getDiversionMapping()));
        jobs.put("DELETE_TELEPO_ACTIVITY_DIVERSION_BY_ACTIVITY_ACTION", i -> {
            // The delete is followed by a full refetch of the mapping.
            tc.deleteActivityDiversionForActivity(i.getStringExtra("ACTIVITY_ID_EXTRA"));
            appState.updateTelepoActivityDiversionMap(tc.getActivityDiversionMapping());
        });

        // Call distribution groups
        jobs.put("SMESOL_LOGIN_TO_CDG_ACTION", i -> {
            // After logging in, both the user's group list and this group's agents are refetched,
            // so the login state and the agent list match.
            tc.loginToCDG(i.getStringExtra("CDG_ID_EXTRA"));
            usersCdgs();
            agents(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("SMESOL_LOGOUT_FROM_CDG_ACTION", i -> {
            tc.logoutFromCDG(i.getStringExtra("CDG_ID_EXTRA"));
            usersCdgs();
            agents(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("SMESOL_CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION", i -> {
            // A missing LOGGEDIN_EXTRA counts as false.
            sm.toggleAllAgentsLoggedIn(i.getStringExtra("CDG_ID_EXTRA"), i.getBooleanExtra("LOGGEDIN_EXTRA", false));
            agents(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION", i -> {
            sm.toggleOtherAgentsLoggedIn(i.getStringExtra("CDG_ID_EXTRA"), i.getStringExtra("USER_ID_EXTRA"), i.getBooleanExtra("LOGGEDIN_EXTRA", false));
            agents(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("SMESOL_UPDATE_AGENTS_PRIO_ACTION", i -> {
            sm.updateCDGAgents((List<Agent>) i.getSerializableExtra("CDG_AGENTS_EXTRA"), i.getStringExtra("CDG_ID_EXTRA"));
            agents(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("SMESOL_FETCH_AGENTS_ACTION", i -> agents(i.getStringExtra("CDG_ID_EXTRA")));
        jobs.put("SMESOL_FETCH_AGENTS_WITH_COMPANY_USERS_ACTION", i -> {
            companyUsers();
            agents(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("SMESOL_FETCH_COMPANY_CDGS_ACTION", i -> companyCdgs(sm.getCompanyCDGs(appState.getCompany())));
        // One id drives the last three fetches: after the company group list, the settings, agents
        // and schedule of that group are read.
        jobs.put("FETCH_COMPANY_CDGS_AND_CDG_INFO", i -> {
            String id = i.getStringExtra("CDG_ID_EXTRA");
            companyCdgs(sm.getCompanyCDGs(appState.getCompany()));
            cdgSettings(id);
            agents(id);
            schedule(id, SMFnrType.CALL_DISTRIBUTION_GROUP);
        });
        jobs.put("SMESOL_FETCH_CDG_SETTINGS_ACTION", i -> cdgSettings(i.getStringExtra("CDG_ID_EXTRA")));
        jobs.put("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION", i -> {
            // phonebook loads users, groups and auto attendants in one request before the group
            // settings are read.
            phonebook();
            cdgSettings(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("CDG_SETTINGS_UPDATE_ACTION", i -> {
            sm.updateCDGSettings((SMESOLCDGSettings) i.getSerializableExtra("CDG_SETTINGS_EXTRA"), i.getStringExtra("CDG_ID_EXTRA"));
            cdgSettings(i.getStringExtra("CDG_ID_EXTRA"));
            // Both the settings and the group's entry in cdgMap are refetched after the update.
            cdg(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("GROUP_CHANGE_SETTINGS_ACTION", i -> {
            GroupInformation group = (GroupInformation) i.getSerializableExtra("GROUP_UPDATE_SETTINGS_EXTRA");
            sm.changeGroupSettings(group);
            // Any type other than CDG is treated as an auto attendant and reloads the whole
            // attendant list.
            if (EntityType.CDG.equals(group.getType())) cdg(group.getGroupId());
            else setAutoAttendants(sm.getAutoAttendants(), appState);
        });
        jobs.put("SMESOL_SET_OPENINGHOURS_ACTION", i -> {
            String id = i.getStringExtra("ID_EXTRA");
            SMFnrType type = (SMFnrType) i.getSerializableExtra("FNR_TYPE_EXTRA");
            SMESOLOpeningHours hours = (SMESOLOpeningHours) i.getSerializableExtra("OPENING_HOURS_EXTRA");
            // The presence of the custom name extra selects a custom period, even if its value is
            // null; otherwise the weekday's hours are replaced. Either way the schedule already
            // held in AppState is edited and then sent.
            sm.updateSchedule(i.hasExtra("CUSTOM_SCHEDULE_NAME_EXTRA") ? customSchedule(id, type, hours,
                    i.getStringExtra("CUSTOM_SCHEDULE_NAME_EXTRA"), i.getStringExtra("PROMPT_ID_EXTRA")) : weeklySchedule(id, type, hours), type, id);
            // Refetched so the schedule maps in AppState match what the server stored.
            schedule(id, type);
        });
        jobs.put(CDGS_ALARM_ACTION, i -> noMembersAlert());

        // Auto attendants
        jobs.put("SMESOL_FETCH_AALIST_ACTION", i -> setAutoAttendants(sm.getAutoAttendants(), appState));
        jobs.put("SMESOL_FETCH_AA_SETTINGS_ACTION", i -> aaSettings(i.getStringExtra("AA_ID_EXTRA")));
        jobs.put("FETCH_ALL_AA_SETTINGS", i -> {
            // Fetched one at a time; the first failure stops the loop, and the later ids keep
            // their old settings.
            for (String id : i.getStringArrayListExtra("ALL_AA_IDS")) aaSettings(id);
        });
        jobs.put("FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION", i -> {
            phonebook();
            aaSettings(i.getStringExtra("AA_ID_EXTRA"));
        });
        jobs.put("FETCH_AA_MENUS_ACTION", i -> aaMenus(i.getStringExtra("AA_ID_EXTRA")));
        jobs.put("FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_AND_AA_MENUS_ACTION", i -> {
            phonebook();
            aaMenus(i.getStringExtra("AA_ID_EXTRA"));
        });
        jobs.put("AA_SETTINGS_UPDATE_ACTION", i -> {
            sm.updateAASettings((SMESOLAutoAttendantSettings) i.getSerializableExtra("AA_SETTINGS_EXTRA"), i.getStringExtra("AA_ID_EXTRA"));
            aaSettings(i.getStringExtra("AA_ID_EXTRA"));
        });
        jobs.put("UPDATE_AUTO_ATTENDANT_MENU_ACTION", i -> {
            ArrayList<SMESOLAutoAttendantMenu> menus = i.getParcelableArrayListExtra("AA_MENU_LIST_EXTRA");
            Response<?> response = sm.updateAutoAttendantMenu(i.getStringExtra("AA_ID_EXTRA"), menus);
            // This call returns a Response rather than throwing, so a non-2xx status is turned
            // into a RequestException here; a 403 then takes the forbidden path in onHandleWork.
            if (!response.isSuccessful()) throw new RequestException(response.code(), "UPDATE_AUTO_ATTENDANT_MENU_ACTION", response.message());
            // The menus that were sent are stored as they are, without a refetch, and subscribers
            // receive their keys.
            appState.getCompany().getAaMenusMap().put(i.getStringExtra("AA_ID_EXTRA"), menus);
            EventBus.getDefault().post(new RESTServiceObjectEvent(new ArrayList<>(Lists.transform(menus, SMESOLAutoAttendantMenu::getKey))));
        });

        // Prompts and schedules
        jobs.put("SMESOL_FETCH_PROMPTS_AND_CDGSETTINGS_ACTION", i -> {
            prompts();
            cdgSettings(i.getStringExtra("CDG_ID_EXTRA"));
        });
        jobs.put("FETCH_PROMPTS_AND_AASETTINGS_ACTION", i -> {
            prompts();
            aaSettings(i.getStringExtra("AA_ID_EXTRA"));
        });
        jobs.put("FETCH_PROMPTS_AND_SCHEDULE_ACTION", i -> {
            prompts();
            schedule(i.getStringExtra("ID_EXTRA"), (SMFnrType) i.getSerializableExtra("FNR_TYPE_EXTRA"));
        });
        // The upload result and the description are posted together on the event bus; the done
        // broadcast follows as well.
        jobs.put("SMESOL_UPLOAD_PROMPT_ACTION", i -> EventBus.getDefault().post(new PromptUploadDoneEvent(
                sm.uploadPrompt(i.getStringExtra("PROMPT_PATH_EXTRA"), i.getStringExtra("PROMPT_DESCRIPTION_EXTRA"),
                        (SMPromptCategory) i.getSerializableExtra("PROMPT_CATEGORY_EXTRA"), (SMFnrType) i.getSerializableExtra("PROMPT_FNR_TYPE_EXTRA")),
                i.getStringExtra("PROMPT_DESCRIPTION_EXTRA"))));
        jobs.put("UPDATE_PROMPT_ACTION", i -> sm.updatePrompt((SMESOLPrompt) i.getSerializableExtra("PROMPT_EXTRA")));
        jobs.put("DELETE_LIST_PROMPT", i -> sm.deletePromptFromSM(i.getStringExtra("PROMPT_ID")));
        jobs.put("SELECT_PROMPT_ACTION", i -> {
            SMESOLPrompt prompt = (SMESOLPrompt) i.getSerializableExtra("PROMPT_OBJECT_EXTRA");
            // Any other type, including a missing extra, is handled as an auto attendant prompt.
            if (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(i.getSerializableExtra("PROMPT_FNR_TYPE_EXTRA"))) {
                sm.selectCDGPrompt(i.getStringExtra("CDG_ID_EXTRA"), prompt, (SMPromptCategory) i.getSerializableExtra("PROMPT_CATEGORY_EXTRA"));
                cdgSettings(i.getStringExtra("CDG_ID_EXTRA"));
            } else {
                sm.selectAAPrompt(i.getStringExtra("AA_ID_EXTRA"), prompt);
                aaSettings(i.getStringExtra("AA_ID_EXTRA"));
            }
        });
        jobs.put("SELECT_PROMPT_AND_ACTIVATE_AA_ACTION", i -> {
            SMESOLPrompt prompt = (SMESOLPrompt) i.getSerializableExtra("PROMPT_OBJECT_EXTRA");
            sm.selectAAPromptAndActivateAA(i.getStringExtra("AA_ID_EXTRA"), prompt);
            aaSettings(i.getStringExtra("AA_ID_EXTRA"));
            // Posted after the settings refetch, so subscribers find the updated settings in
            // AppState.
            EventBus.getDefault().post(new PromptSelectedAndAaActivatedEvent(prompt, i.getStringExtra("AA_ID_EXTRA")));
        });

        // Contacts, favourites and call logs
        jobs.put("SMESOL_ADD_TELEPO_CONTACTS_ALL", i -> {
            // The answer is sent only after every contact was added and the favourites were
            // refetched; any failure goes to the exception path instead.
            addContacts(i);
            answer(new Intent("SMESOL_ADD_TELEPO_CONTACTS_DONE"));
        });
        jobs.put("ADD_TELEPO_FAVORITES_ALL", i -> {
            addContacts(i);
            answer(new Intent("ADD_TELEPO_FAVORITES_DONE"));
        });
        jobs.put("DELETE_TELEPO_FAVORITES", i -> {
            // The extra must be an SMESOLContact or the cast throws; only the id from
            // getTelepoUserId is sent.
            tc.deleteContact(((SMESOLContact) i.getSerializableExtra("EXTERNAL_CONTACTS_EXTRA")).getTelepoUserId());
            answer(new Intent("DELETE_TELEPO_FAVORITES_DONE"));
        });
        // PromptUploadDoneEvent is reused for contacts and tagged with the extra's key, so
        // subscribers can tell the results apart.
        jobs.put("CREATE_TELEPO_EXTERNAL_CONTACT_ACTION", i -> EventBus.getDefault().post(new PromptUploadDoneEvent(
                sm.createTelepoExternalContact((TelepoExternalContactJSON) i.getSerializableExtra("TELEPO_EXTERNAL_CONTACT")), "TELEPO_EXTERNAL_CONTACT")));
        jobs.put("EDIT_TELEPO_EXTERNAL_CONTACT_ACTION", i -> EventBus.getDefault().post(new PromptUploadDoneEvent(
                sm.editTelepoExternalContact((TelepoExternalContactJSON) i.getSerializableExtra("TELEPO_EXTERNAL_CONTACT")), "TELEPO_EXTERNAL_CONTACT")));
        jobs.put("DELETE_TELEPO_EXTERNAL_CONTACT_ACTION", i -> EventBus.getDefault().post(new PromptUploadDoneEvent(
                sm.deleteTelepoExternalContact(i.getStringExtra("TELEPO_EXTERNAL_CONTACT_ID")), "TELEPO_EXTERNAL_CONTACT_ID")));
        jobs.put("FETCH_GROUP_INBOX_FOR_USER", i -> updateGroupInboxMap(appState, tc.getGroupInboxVoicemails()));
        // The extra is read as a Serializable and cast to Long, so callers must put a long value.
        jobs.put("DELETE_CALL_LOG_ITEM", i -> tc.deleteCallLogItem((Long) i.getSerializableExtra("CALL_LOG_ITEM_ID")));
        jobs.put("DELETE_CALL_LOG_UP_TO_ID", i -> tc.deleteCallLogUpToId((Long) i.getSerializableExtra("CALL_LOG_ITEM_ID")));
        jobs.put("GET_SINGLE_ENTRY_TCM", i -> appState.getCompany().setSingleTcmEntry(
                sm.getSingleEntryTCM(PrefUtils.getDomain(appState), "internal", i.getStringExtra("TCM_SINGLE_ENTRY"))));
        jobs.put("GET_EXTRA_ENTRY_INFO_TCM", i -> appState.getCompany().setGetExtraInfoTCM(
                sm.getExtraInfoTCM(PrefUtils.getDomain(appState), i.getStringExtra("TCM_PRESENCE"))));
        jobs.put("GET_MY_INFORMATION", i -> appState.getCompany().setMyInformation(sm.getMyInformation()));

        // Calendar
        jobs.put("FETCH_CALENDAR_EVENTS", i -> appState.setCalendarEvents(sm.getUserCalendar(PrefUtils.getDomain(appState),
                i.getStringExtra("MSISDN_EXTRA"), i.getStringExtra("CALENDAR_START_TIME"), i.getStringExtra("CALENDAR_END_TIME"))));
        // The same request as FETCH_CALENDAR_EVENTS, but the result goes to the current-events
        // slot, so the two ranges do not overwrite each other.
        jobs.put("FETCH_CURRENT_CALENDAR_EVENTS", i -> appState.setCurrentCalendarEvents(sm.getUserCalendar(PrefUtils.getDomain(appState),
                i.getStringExtra("MSISDN_EXTRA"), i.getStringExtra("CALENDAR_START_TIME"), i.getStringExtra("CALENDAR_END_TIME"))));
        jobs.put("FETCH_CALENDAR_AUTO_PRESENCE", i -> PrefUtils.setCalendarAutoPresenceEnabled(appState, sm.getCalendarAutoPresence().isAutoPresence()));
        jobs.put("UPDATE_CALENDAR_AUTO_PRESENCE", i -> {
            // The server is updated first; the local flag changes only if that call does not
            // throw.
            sm.updateCalendarAutoPresence(i.getBooleanExtra("CALENDAR_AUTO_PRESENCE", false));
            PrefUtils.setCalendarAutoPresenceEnabled(appState, i.getBooleanExtra("CALENDAR_AUTO_PRESENCE", false));
        });
        // The int is read under the CALENDAR_AUTO_PRESENCE key and is 0 when absent.
        jobs.put("UPDATE_CALENDAR_EVENT_PRESENCE", i -> EventBus.getDefault().post(new PromptUploadDoneEvent(sm.updateCalendarEventPresence(
                i.getStringExtra("CALENDAR_EVENT_PRESENCE"), i.getIntExtra("CALENDAR_AUTO_PRESENCE", 0)), "CALENDAR_EVENT_PRESENCE")));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // An unknown action returns at once, with no broadcast and no change to the in-flight
        // count.
        Job job = jobs.get(action);
        if (job == null) {
            return;
        }
        // The mode is read for each intent, so switching demo mode on or off affects the next
        // request without restarting the service.
        boolean demo = PrefUtils.isDemoMode(appState);
        sm = demo ? new DemoServiceManagerCommunicator(appState) : new DefaultServiceManagerCommunicator(appState);
        tc = demo ? new DemoTelepoCommunicator(appState) : new DefaultTelepoCommunicator(appState);
        // Reset before each job, because the field outlives a single run.
        answered = false;
        try {
            job.run(intent);
            // Counted down before the broadcast, so a receiver reacting to done already sees the
            // request as no longer in flight.
            countDown(action);
            if (!answered) sendCompanyUpdateDoneBroadcast(appState, intent);
        } catch (Exception e) {
            // A failure lowers the count too, so it does not stay raised after an error.
            countDown(action);
            // A forbidden response goes to the event bus, flagged true, instead of the exception
            // broadcast.
            if (e instanceof RequestException && ((RequestException) e).getErrorCode() == 403) {
                EventBus.getDefault().post(new RESTServiceFailureEvent(action, true));
            } else if (e instanceof IOException && !NetworkConnectionUtil.isNetworkAvailable(appState)) {
                sendBroadcast(new Intent("SMESOL_SHOW_NO_CONNECTION_MESSAGE").putExtra("ORIGINAL_INTENT_EXTRA", intent));
            } else {
                // The caller's FORCE_UPDATE_EXTRA, false by default, is passed on together with
                // the id of the kept exception.
                sendExceptionBroadcast(appState, intent, e, intent.getBooleanExtra("FORCE_UPDATE_EXTRA", false));
            }
        } finally {
            // Runs after success and failure alike, so the login-in-progress flag is always
            // cleared after a password request or verification.
            if (action.equals("SMESOL_REQUEST_PASSWORD_ACTION") || action.equals("SMESOL_VERIFY_PASSWORD_ACTION")) {
                appState.setPerformingLogin(false);
            }
        }
    }

    // Each finished request lowers the in-flight count that BroadcastHelper raised for it.
    private void countDown(String action) {
        // Actions that have no entry in the map are left untouched.
        Integer count = appState.getOngoingRequestMap().get(action);
        if (count != null) appState.getOngoingRequestMap().put(action, count - 1);
    }

    private void answer(Intent broadcast) {
        // Suppresses the done broadcast for this run; the job's own broadcast takes its place.
        answered = true;
        sendBroadcast(broadcast);
    }

    // A session opens the dashboard once the queued dashboard update has fetched what the dashboard reads when it is built.
    private void startSession() {
        // commit writes synchronously, so the flag is persisted before the job goes on.
        PrefUtils.getSMESOLSharedPrefs(appState).edit().putBoolean("logged_in_pref", true).commit();
        // The session start answers through the later show-dashboard broadcast, so no done
        // broadcast is sent for the login job.
        answered = true;
        showDashboardWhenFetched = true;
        // The queue handles one intent at a time, so the queued update runs after this job ends;
        // its finally block then sends the show-dashboard broadcast.
        BroadcastHelper.sendUpdateDashboardInfoIntent(appState, true);
    }

    private void endSession() {
        // Stored login data is cleared, then company, user and phonebook are replaced with empty
        // objects, so later reads find empty state rather than data from the old session.
        PrefUtils.clearLoginState(appState);
        PrefUtils.getSMESOLSharedPrefs(appState).edit().putBoolean("logged_in_pref", false).commit();
        appState.setIsLoggedIn(false);
        SMESOLCompany company = new SMESOLCompany();
        // The new company gets an empty User, so code that reads the user after logout still finds
        // an object.
        company.setUser(new User());
        appState.setCompany(company);
        appState.setPhoneBook(new SMESOLPhoneBook());
    }

    // Everything the dashboard shows: user, company and its users, settings, toggles, presence, CDGs, mappings, lines.
    private void dashboard() throws Exception {
        // The order matters: user and company come first, and the presence, role and diversion
        // maps are loaded before presence() translates the activity id through them.
        user();
        company();
        companyUsers();
        settings();
        featureToggles();
        // The value string is parsed, so anything other than true, ignoring case, gives false.
        appState.setUserDefinedOutboundLineEnabled(Boolean.parseBoolean(
                sm.getUserDefinedOutboundLineEnabled(AppState.getDefaultAppServiceProviderId().getServiceProviderId()).getValue()));
        appState.updateTelepoPresenceMap(tc.getPresenceMappings());
        appState.updateTelepoRoleMap(tc.getRoleMappings());
        appState.updateTelepoActivityDiversionMap(tc.getActivityDiversionMapping());
        presence();
        // lines() runs after company() has set the presence-role flag it checks.
        usersCdgs();
        lines();
        operationalInfo();
        // Marked logged in and updated only after every fetch has succeeded; any exception skips
        // these last three steps.
        appState.setIsLoggedIn(true);
        appState.setHasReceivedCompanyUpdate(true);
        PrefUtils.setLastBackendFetchDate(appState);
    }

    private void user() throws Exception {
        // The User built from getUserInfo lacks data that other calls fetch, so presence, groups,
        // contacts, lines and presence-role data are carried over from the old object before it is
        // replaced.
        User old = appState.getSmesolUser();
        User user = User.fromJson(sm.getUserInfo(appState.getCompany()));
        user.setPresence(old.getPresence());
        user.setUsersCDGs(old.getUsersCDGs());
        user.setContacts(old.getContacts());
        user.setUserLines(old.getUserLines());
        user.setUserPresenceRoleLines(old.getUserPresenceRoleLines());
        user.setUserCurrentPresenceRoleLineID(old.getUserCurrentPresenceRoleLineID());
        appState.getCompany().setUser(user);
        // Settings are not part of the user info response, so the settings cached by the last
        // settings() call are applied again, if there are any.
        if (userSettings != null) applySettings(user, userSettings);
    }

    private void companyUsers() throws Exception {
        appState.getCompany().setCompanyUsers(new ArrayList<>(Lists.transform(sm.getCompanyUsers(appState.getCompany()), CompanyUser::fromJson)));
    }

    private void settings() throws Exception {
        // Cached in a static field so a later user() can reapply them without another request.
        userSettings = sm.getUserSettings(appState.getCompany());
        applySettings(appState.getSmesolUser(), userSettings);
    }

    /**
     * String flags go through Boolean.valueOf, so null or any text other than true, ignoring case,
     * becomes false.
     */
    private static void applySettings(User user, UserSettingsJSON settings) {
        user.setCallForwardNumber(settings.getDiversionNumber());
        user.setDesktopphoneActivated(Boolean.valueOf(settings.getRingDeskphoneIsActivated()));
        user.setCallForwardTelephonistActivated(Boolean.valueOf(settings.getPersonalAssistanceIsActivated()));
        user.setPersonalAssistanceCdgName(settings.getPersonalAssistanceCdgName());
        user.setVoicemailIsActivated(Boolean.valueOf(settings.getVoicemailIsActivated()));
        user.setLanguage(settings.getLanguage());
        user.setGuiLanguage(settings.getGuiLanguage());
        user.setEmail(settings.getEmail());
        user.setDepartment(settings.getDepartment());
        user.setDirectoryFields(settings.getDirFields());
    }

    private void company() throws Exception {
        CompanyInfoJSON info = sm.getCompanyInfo(appState.getCompany());
        SMESOLCompany company = appState.getCompany();
        company.setCompanyId(info.getCompanyId());
        company.setCompanyNumber(info.getCompanyNumber());
        company.setNrOfCdgs(info.getNrOfCdgs());
        company.setNrOfAutoAttendants(info.getNrOfAutoAttendants());
        company.setNrOfFunctionalPhones(info.getNrOfFunctionalPhones());
        company.setActivated(Boolean.parseBoolean(info.getActivated()));
        // A time of zero or less means none: the activation time becomes null rather than the
        // epoch.
        company.setActivationTime(info.getActivationTime() > 0 ? new Date(info.getActivationTime()) : null);
        company.setPersonalAssistanceForwardNumber(info.getPersonalAssistanceForwardNumber());
        company.setServiceProviderId(info.getServiceProviderId());
        company.setConferenceNumber(info.getConferenceNumber());
        List<String> services = new ArrayList<>();
        // Service names are collected first and then checked one by one; a company without an
        // authorizations list gets every feature switched off.
        if (info.getServiceAuthorizations() != null) {
            for (ServiceAuthorizations service : info.getServiceAuthorizations()) {
                services.add(service.getName());
                // The quota is taken only from the Conference entry; if several such entries
                // exist, the last one wins.
                if ("Conference".equals(service.getName())) company.setConferenceQuota(service.getQuota());
            }
        }
        company.setPresenceEnabled(services.contains("Nordic_Presence"));
        company.setLyncPresenceEnabled(services.contains("Lync_Presence"));
        company.setConferencingEnabled(services.contains("Conference"));
        company.setAnsweringServiceEnabled(services.contains("Telia_Answering_Service"));
        // The answering service is reached at the first of the numbers PhoneNumberUtil knows it by.
        company.setAnsweringServiceNumber("4690000002");
        company.setPersonalAssistanceEnabled(services.contains("Personal_Assistance"));
        company.setCalendar360Enabled(services.contains("OFFICE_365_INTEGRATION"));
        company.setCatalogueServiceEnabled(services.contains("CATALOGUE"));
        company.setExternalContactsEnabled(services.contains("External_contacts"));
        // Stored on AppState rather than on the company; lines() reads it to decide whether
        // presence-role lines are fetched.
        appState.setUserDefinedPresenceRoleLineEnabled(services.contains("PRESENCE_ROLE"));
    }

    // Toggles named "*-eol.android.*" keep their value under "feature-toggle.<name>"; the others are
    // kept as "feature-toggle-<name>", true or false, or the value itself when it is not a boolean.
    private void featureToggles() throws Exception {
        android.content.SharedPreferences.Editor prefs = PrefUtils.getSMESOLSharedPrefs(appState).edit();
        for (FeatureToggleJSON toggle : sm.getFeatureTogglesFromSM()) {
            String name = toggle.getName(), value = toggle.getValue();
            // Checked in this order, so os-eol names ending .version are ints, other -eol. names
            // ending .date are longs, and other -eol. names are strings. Example:
            // os-eol.android.version with value 9 is stored as int 9 under
            // feature-toggle.os-eol.android.version. A value that does not parse throws, so the
            // commit is skipped and no toggle from this fetch is stored.
            if (name.startsWith("os-eol") && name.endsWith(".version")) prefs.putInt("feature-toggle." + name, Integer.parseInt(value));
            else if (name.contains("-eol.") && name.endsWith(".date")) prefs.putLong("feature-toggle." + name, Long.parseLong(value));
            else if (name.contains("-eol.")) prefs.putString("feature-toggle." + name, value);
            else if ("true".equals(value) || "false".equals(value)) prefs.putBoolean("feature-toggle-" + name, Boolean.parseBoolean(value));
            else prefs.putString("feature-toggle-" + name, value);
        }
        // A single synchronous commit for all toggles.
        prefs.commit();
    }

    private void presence() throws Exception {
        Presence presence = tc.getUsersPresence();
        Presence.Activity activity = presence.getActivity();
        SMESOLPresence userPresence = new SMESOLPresence();
        // Without an activity or an activity id, the presence value and end date stay unset; role
        // and availability are always copied.
        if (activity != null && activity.getId() != null) {
            // The activity id is translated into a name and an availability flag through the maps
            // that the dashboard fetch loads.
            userPresence.setPresenceEnum(SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap().get(activity.getId()),
                    appState.getTelepoPresenceIdToAvailableMap().get(activity.getId())));
            if (activity.getExpiration() != null) userPresence.setToDate(PresenceTimeFormatter.formatISO8601DateFromString(activity.getExpiration()));
        }
        userPresence.setRole(SMESOLRoleEnum.fromString(presence.getRole()));
        userPresence.setAvailable(presence.getAvailable());
        userPresence.setCreatedTime();
        // Replaces the whole presence object on the current user.
        appState.getSmesolUser().setPresence(userPresence);
    }

    private void usersCdgs() throws Exception {
        List<SMESOLCDG> cdgs = new ArrayList<>();
        for (CDGJSON json : tc.getUsersCDGs(appState.getCompany())) {
            SMESOLCDG cdg = new SMESOLCDG();
            cdg.setId(json.getId());
            // The numeric id is also stored as a string in smCdgId, the key that cdgMap uses.
            cdg.setSmCdgId(String.valueOf(json.getId()));
            cdg.setName(json.getName());
            cdg.setLoggedIn(json.isLoggedIn());
            cdg.setLoggedInAgents(json.getLoggedInAgents());
            // Every group in this response is one the user belongs to.
            cdg.setMemberOf(true);
            // A group in night mode is marked closed.
            cdg.setOpen(!json.isNightMode());
            cdg.setFreeAgents(json.getFreeAgents());
            cdg.setCallsWaiting(json.getCallsWaiting());
            cdg.setCdgType(SMCdgType.fromString(json.getType()));
            cdgs.add(cdg);
        }
        appState.getSmesolUser().setUsersCDGs(cdgs);
    }

    private void lines() throws Exception {
        appState.getSmesolUser().setUserLines(tc.getUserLines());
        // Presence-role lines are fetched only when the flag set by company() is on; otherwise the
        // previous values stay.
        if (appState.isUserDefinedPresenceRoleLineEnabled()) {
            appState.getSmesolUser().setUserPresenceRoleLines(tc.getUserPresenceRoleLines());
            appState.getSmesolUser().setUserCurrentPresenceRoleLineID(tc.getCurrentUserPresenceRoleLine());
        }
    }

    private void operationalInfo() throws Exception {
        OperationalInfoJSON info = sm.getOperationalInfo(appState.getCompany(), "UA", "ANDROID");
        appState.getCompany().setOperationalInfo(new ArrayList<>(Lists.transform(info.getInfoElements(), SMESOLOperationalInfo::fromJSON)));
        // The flag is set on every successful fetch, even when the list is empty.
        appState.getCompany().setShowOperationalInfo(true);
    }

    // Users, CDGs and auto attendants of the company in one request.
    private void phonebook() throws Exception {
        PhonebookWrapper phonebook = sm.getCompanyUsersAndCDGAndAAs(appState.getCompany());
        // Users are set directly, while groups and attendants go through the helpers that also
        // fill their lookup maps.
        appState.getCompany().setCompanyUsers(new ArrayList<>(Lists.transform(phonebook.getUsers(), CompanyUser::fromJson)));
        companyCdgs(phonebook.getCdgs());
        setAutoAttendants(phonebook.getAas(), appState);
    }

    private void companyCdgs(List<CompanyCDGJSON> json) {
        List<SMESOLCDG> cdgs = new ArrayList<>(Lists.transform(json, SMESOLCDG::fromCompanyJson));
        appState.getCompany().setCompanyCDGs(cdgs);
        // cdgMap is keyed by smCdgId and only added to, so groups that are no longer returned keep
        // their entries.
        for (SMESOLCDG cdg : cdgs) appState.getCompany().getCdgMap().put(cdg.getSmCdgId(), cdg);
    }

    private void cdg(String id) throws Exception {
        // Only the map entry is updated; the company's group list keeps its old object for this
        // id.
        appState.getCompany().getCdgMap().put(id, SMESOLCDG.fromCompanyJson(sm.getCDG(id)));
    }

    private void agents(String cdgId) throws Exception {
        // Agents are kept per group id; the new list replaces the previous one for that group.
        appState.getCompany().getCdgAgentsMap().put(cdgId, new ArrayList<>(Lists.transform(sm.getCDGAgents(cdgId), Agent::fromJson)));
    }

    private void cdgSettings(String cdgId) throws Exception {
        CDGSettingsJSON json = sm.getCDGSettings(cdgId);
        SMESOLCDGSettings settings = new SMESOLCDGSettings();
        settings.setConcurrentAgentsPerDistribution(json.getConcurrentAgentsPerDistribution());
        settings.setFeatureCode(json.getFeatureCodeIdentifier());
        settings.setForwardNrOnOverflow(json.getForwardNrOnOverflow());
        settings.setForwardNrWhenNoAgentsLoggedIn(json.getForwardNrWhenNoAgentsLoggedIn());
        settings.setNoAgentsOverflowAction(json.getNoAgentOverflowAction());
        settings.setOverflowAction(json.getOverflowAction());
        settings.setPreferredNumberType(json.getPreferredNumberType());
        settings.setQueueAlgorithm(json.getQueueAlgorithm());
        settings.setQueueIsClosedOverflowAction(json.getQueueIsClosedOverflowAction());
        settings.setQueueIsClosedTransferToNumber(json.getQueueIsClosedTransferToNumber());
        // Derived rather than read: true only when the closed overflow action equals
        // TRANSFER_WITH_PROMPT.
        settings.setQueueIsClosedPlayPrompt("TRANSFER_WITH_PROMPT".equals(json.getQueueIsClosedOverflowAction()));
        settings.setOpen(Boolean.valueOf(json.isCdgIsOpen()));
        settings.setScheduleActive(Boolean.valueOf(json.getScheduleIsActive()));
        settings.setNotificationReceivers(json.getNotificationReceivers());
        settings.setGreetingPromptId(json.getGreetingPromptId());
        settings.setTransferPromptId(json.getQueueIsClosedTransferPromptId());
        settings.setQueuePromptId(json.getProgressPromptId());
        settings.setVoicemailPromptId(json.getVoicemailPromptId());
        settings.setClosedPromptId(json.getQueueIsClosedPromptId());
        settings.setGreetingPromptIsActive(Boolean.valueOf(json.getGreetingPromptIsActive()));
        settings.setProgressPromptIsActive(Boolean.valueOf(json.getProgressPromptIsActive()));
        settings.setNoAgentIvrPromptId(json.getNoAgentIvrPromptId());
        settings.setQueueIsFullIvrPromptId(json.getQueueIsFullIvrPromptId());
        settings.setMaxCallsOnWait(json.getMaxCallsOnWait());
        settings.setMaxCallWaitTime(json.getMaxCallWaitTime());
        // The whole settings object for the group is replaced.
        appState.getCompany().getCdgSettingsMap().put(cdgId, settings);
    }

    private void aaSettings(String aaId) throws Exception {
        appState.getCompany().getAaSettingsMap().put(aaId, SMESOLAutoAttendantSettings.fromJson(sm.getAutoAttendantSettings(aaId)));
    }

    private void aaMenus(String aaId) throws Exception {
        List<SMESOLAutoAttendantMenu> menus = new ArrayList<>();
        for (AutoAttendantMenusJSON menu : sm.getAutoAttendantMenus(aaId)) {
            // Each menu entry keeps only number, key and action.
            menus.add(new SMESOLAutoAttendantMenu(menu.getNumber(), menu.getKey(), menu.getAction()));
        }
        appState.getCompany().getAaMenusMap().put(aaId, menus);
    }

    private void prompts() throws Exception {
        List<SMESOLPrompt> prompts = new ArrayList<>();
        for (PromptsJSON json : sm.getPrompts()) {
            SMESOLPrompt prompt = new SMESOLPrompt();
            prompt.setId(json.getId());
            prompt.setName(json.getName());
            prompt.setCategories(json.getCategories());
            prompt.setFnrTypes(json.getFnrTypes());
            prompt.setLocales(json.getLocales());
            prompt.setActive(json.isActive());
            prompt.setModifiable(json.isModifiable());
            prompts.add(prompt);
        }
        // The prompt list is replaced as a whole.
        appState.getCompany().setPrompts(prompts);
    }

    // A schedule is kept as fetched, as weekly opening hours, as custom periods and as today's hours.
    private void schedule(String id, SMFnrType type) throws Exception {
        ScheduleJSON schedule = sm.getSchedule(id, type);
        // The type chooses between the CDG and auto attendant variant of each map below.
        boolean cdg = SMFnrType.CALL_DISTRIBUTION_GROUP.equals(type);
        SMESOLCompany company = appState.getCompany();
        Map<String, ScheduleJSON.ScheduleEventJSON> byName = new HashMap<>();
        // Events are indexed by name for the custom-period parser; with duplicate names the later
        // event wins.
        for (ScheduleJSON.ScheduleEventJSON event : schedule.getSchedules()) byName.put(event.getName(), event);
        // A single parse of the weekly hours feeds both the weekly map and the lookup of today's
        // hours.
        List<SMESOLOpeningHours> weekly = ParseUtil.scheduleJsonToData(schedule);
        (cdg ? company.getCdgScheduleMap() : company.getAaScheduleMap()).put(id, schedule);
        (cdg ? company.getOpeningHoursMap() : company.getAaOpeningHoursMap()).put(id, weekly);
        (cdg ? company.getCustomOpeningHoursMap() : company.getAaCustomOpeningHoursMap()).put(id, ParseUtil.customScheduleJsonToData(schedule, byName));
        SMESOLOpeningHours today = ScheduleUtil.getCurrentDayOpeningHours(weekly);
        // Today's entry is written only when found; otherwise the previous value for this id
        // stays.
        if (today != null) (cdg ? company.getCurrentDayOpeningHoursMap() : company.getAaCurrentDayOpeningHoursMap()).put(id, today);
    }

    // The stored schedule with the named custom period replaced by the given one: closed, or (as ParseUtil reads it back)
    // closed over the period but open daily between its hours, with an optional lunch.
    private ScheduleJSON customSchedule(String id, SMFnrType type, SMESOLOpeningHours hours, String name, String promptId) throws Exception {
        // Works on the schedule object held in AppState, which schedule() fills, so the edit is
        // made in place before the schedule is sent; the schedule for this id must have been
        // fetched first.
        ScheduleJSON schedule = (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(type) ? appState.getCompany().getCdgScheduleMap()
                : appState.getCompany().getAaScheduleMap()).get(id);
        // The suffix is stripped before comparing, so every event of a period is removed at once.
        // Example: with name Summer, the events Summer-CLOSED_RESET, Summer-OPEN and
        // Summer-LUNCH_BREAK are removed, while Summer-X is kept.
        schedule.getSchedules().removeIf(event -> event.getName() != null && event.getName().replaceAll("-(CLOSED|CLOSED_RESET|OPEN|LUNCH_BREAK)$", "").equals(name));
        // With null hours the named period is only deleted and nothing is added.
        if (hours != null && "OPEN".equals(hours.getActionType())) {
            // The closed reset covers the period's date range and carries the prompt id; the open
            // and lunch events get no prompt.
            schedule.getSchedules().add(new ScheduleJSON.ScheduleEventJSON(hours.getName() + "-CLOSED_RESET", "DAILY",
                    hours.getCustomPeriodStartInMilliseconds(), hours.getCustomPeriodEndInMilliseconds(), "CLOSED", promptId));
            // Start and end are joined with " - " so that event() can split them again.
            schedule.getSchedules().add(event(hours.getName() + "-OPEN", "DAILY", hours.getOpenStart() + " - " + hours.getOpenEnd(), "OPEN"));
            // The lunch break is added only when a closed start is set.
            if (hours.getClosedStart() != null) schedule.getSchedules().add(event(hours.getName() + "-LUNCH_BREAK", "DAILY", hours.getClosedStart() + " - " + hours.getClosedEnd(), "CLOSED"));
        } else if (hours != null) schedule.getSchedules().add(new ScheduleJSON.ScheduleEventJSON(hours.getName() + "-CLOSED", "NONE",
                hours.getClosedStartInMilliseconds(), hours.getClosedEndInMilliseconds(), "CLOSED", promptId));
        return schedule;
    }

    // The stored schedule with the weekday's opening hours and breaks replaced by the given ones.
    private ScheduleJSON weeklySchedule(String id, SMFnrType type, SMESOLOpeningHours hours) throws Exception {
        ScheduleJSON schedule = (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(type) ? appState.getCompany().getCdgScheduleMap()
                : appState.getCompany().getAaScheduleMap()).get(id);
        // The weekday name serves both as the event name prefix and as the recurrence match.
        String day = hours.getName();
        // Every event whose recurrence contains the day is removed, including one that also covers
        // other days; events without a recurrence are kept.
        schedule.getSchedules().removeIf(event -> event.getLimits().getRecurrence() != null && event.getLimits().getRecurrence().contains(day));
        // Without an open start the day is closed: only its breaks, if any, are added.
        if (hours.getOpenStart() != null) schedule.getSchedules().add(event(day + " opening hours", "WEEKLY", hours.getOpenStart() + " - " + hours.getOpenEnd(), "OPEN").on(day));
        // Each break range becomes a weekly closed event on the same day.
        for (String range : hours.getCombinedBreakList()) schedule.getSchedules().add(event(day + " break", "WEEKLY", range, "CLOSED").on(day));
        return schedule;
    }

    private static ScheduleJSON.ScheduleEventJSON event(String name, String recurrenceType, String range, String action) throws Exception {
        // The range must contain " - ", or times[1] is out of bounds. Example: "08:00 - 17:00"
        // splits into "08:00" and "17:00", and each part is parsed by hourMinuteFormat into a time
        // in milliseconds.
        String[] times = range.split(" - ");
        // A ParseException propagates and fails the whole job; the event never carries a prompt
        // id.
        return new ScheduleJSON.ScheduleEventJSON(name, recurrenceType, ScheduleUtil.hourMinuteFormat.parse(times[0].trim()).getTime(),
                ScheduleUtil.hourMinuteFormat.parse(times[1].trim()).getTime(), action, null);
    }

    private void addContacts(Intent intent) throws Exception {
        ContactsWrapper contacts = (ContactsWrapper) intent.getSerializableExtra("CONTACTS_LIST_EXTRA");
        // Bulk contacts are sent only when the wrapper holds at least one; external contacts are
        // added one request each.
        if (contacts != null && contacts.getContact() != null && !contacts.getContact().isEmpty()) tc.addContacts(contacts);
        // The external contact list extra must be present, since a null list throws when iterated.
        for (ExternalContactJSON contact : (List<ExternalContactJSON>) intent.getSerializableExtra("EXTERNAL_CONTACTS_EXTRA")) {
            tc.addExternalContact(contact);
        }
        List<SMESOLContact> favorites = new ArrayList<>();
        // After the additions, the whole contact list is refetched and replaces the user's
        // contacts.
        for (ContactGetJSON json : tc.getContacts(appState.getCompany())) favorites.add(SMESOLContact.fromJson(json));
        appState.getSmesolUser().setContacts(favorites);
    }

    // The groups of the user where no member is logged in, as "id;name" for MainActivity,
    // and as notification 266 whose tap opens the CDG list.
    private void noMembersAlert() throws Exception {
        List<String> groups = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (CompanyCDGJSON cdg : sm.getCompanyCDGs(appState.getCompany())) {
            // A group counts when the user is a member and its logged-in agent count is zero.
            if (cdg.getIsMemberOfGroup() && cdg.getLoggedInAgents() == 0) {
                groups.add(cdg.getCdgId() + ";" + cdg.getName());
                names.add(cdg.getName());
            }
        }
        // With no such groups there is neither a broadcast nor a notification, and an earlier
        // notification stays.
        if (groups.isEmpty()) {
            return;
        }
        sendBroadcast(new Intent("SMESOL_HANDLE_NO_MEMBERS_AVAILABLE_ACTION").putExtra("FRAGMENT_GROUP_NO_MEMBERS", groups.toArray(new String[0])));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel that already exists has no effect beyond updating its name, so this
        // can run on every alert.
        manager.createNotificationChannel(new NotificationChannel("cdg_no_members", getString(R.string.cdg_no_members_available), NotificationManager.IMPORTANCE_DEFAULT));
        // The activity intent reuses the broadcast's action string, so MainActivity can tell that
        // it was opened from this alert.
        Intent open = new Intent(this, MainActivity.class).setAction("SMESOL_HANDLE_NO_MEMBERS_AVAILABLE_ACTION");
        // Auto-cancel removes the notification when tapped, and the fixed id makes each alert
        // replace the previous one.
        manager.notify(NO_MEMBERS_NOTIFICATION_ID, new NotificationCompat.Builder(this, "cdg_no_members")
                .setSmallIcon(R.drawable.ts_alert)
                .setContentTitle(getString(R.string.cdg_no_members_available))
                .setContentText(String.join(", ", names))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
