/*
 * Gathers the app's shared constants into public static nested classes that serve only as
 * namespaces. They hold action names, bundle keys, request codes, endpoint names, presence and
 * schedule values, feature-toggle keys, durations and limits. No nested class has state or
 * methods, so nothing needs to run first and no call order applies; code reads each value as
 * Constants.Group.NAME. Every field is static and final and set from a constant expression, so
 * javac copies its value into each class that uses it, and a changed value takes effect there only
 * once that class is recompiled. Matching at runtime uses the string or number, not the field
 * name, and many values differ from their names.
 */
package se.pelrero.smesol;

/**
 * Has no fields or methods of its own, so nothing needs an instance. Each nested class is a
 * separate namespace, which lets the same literal appear in two groups without a compile-time
 * clash, as with "news" in both notification groups.
 */
public class Constants {

    /**
     * Action names are compared by their string value, so the literal on the right counts at
     * runtime, not the field name. Most values start with "SMESOL_" but many do not, so a routing
     * test on that prefix would skip the unprefixed ones. Because each value is a constant
     * expression, any of them can be a case label in a switch on a String.
     */
    public static class Actions {
        /**
         * The only value in Actions written in dotted form; every other action value here is an
         * upper-case, underscore-separated word string.
         */
        public static final String PERFORM_ACTION = "se.pelrero.smesol.PERFORM_ACTION";
        /**
         * Every login-flow value from here down to DO_LOGIN_ACTION carries the "SMESOL_" prefix
         * and differs from the rest, so a receiver can tell the setup, password, help, IP-lookup
         * and login steps apart by plain equality.
         */
        public static final String SETUP_SESSION_ACTION = "SMESOL_SETUP_SESSION_ACTION";
        public static final String SHOW_ENTER_PASSWORD_FRAGMENT = "SMESOL_SHOW_ENTER_PASSWORD_FRAGMENT";
        public static final String SHOW_REQUEST_PASSWORD_FRAGMENT = "SMESOL_SHOW_REQUEST_PASSWORD_FRAGMENT";
        public static final String SHOW_HELP_LOGIN_FRAGMENT = "SMESOL_SHOW_HELP_LOGIN_FRAGMENT";
        public static final String LOGIN_BY_IPLOOKUP_ACTION = "SMESOL_LOGIN_BY_IPLOOKUP_ACTION";
        public static final String DO_LOGIN_ACTION = "SMESOL_DO_LOGIN_ACTION";
        public static final String SHOW_TOP_FRAGMENT_ACTION = "SMESOL_SHOW_TOP_FRAGMENT_ACTION";
        public static final String SHOW_PRESENCE_FRAGMENT_ACTION = "SMESOL_SHOW_PRESENCE_FRAGMENT_ACTION";
        public static final String SHOW_PHONEBOOK_FRAGMENT_ACTION = "SMESOL_SHOW_PHONEBOOK_FRAGMENT_ACTION";
        public static final String SHOW_TIPS_FRAGMENT = "SMESOL_SHOW_TIPS_FRAGMENT";
        public static final String SHOW_PRESENCE_SET_FRAGMENT_ACTION = "SMESOL_SHOW_PRESENCE_SET_FRAGMENT_ACTION";
        /**
         * SHOW_DASHBORD_ACTION, the variant below and SHOW_DASHBORD_CAL_CANCELED_ACTION are three
         * separate strings. The variant's value drops the "SMESOL_" prefix, so
         * "SMESOL_SHOW_DASHBORD_ACTION".equals(SHOW_DASHBORD_ACTION_WHEN_PRESENCE_SET) is false,
         * and each one has to be matched on its own.
         */
        public static final String SHOW_DASHBORD_ACTION = "SMESOL_SHOW_DASHBORD_ACTION";
        public static final String SHOW_DASHBORD_ACTION_WHEN_PRESENCE_SET = "SHOW_DASHBORD_ACTION_WHEN_PRESENCE_SET";
        public static final String EXCEPTION_INTENT_ACTION = "SMESOL_SMESOL_EXCEPTION_INTENT_ACTION";
        /**
         * FETCH_CDG_SETTINGS_ACTION, CDG_SETTINGS_UPDATE_ACTION and CDG_SETTINGS_ACTION are three
         * different strings; only the first and last share the prefix. The three overflow actions
         * below all begin with "SMESOL_CDG_SETTINGS_OVERFLOW_", so a startsWith test on that text
         * matches all three overflow actions but not CDG_SETTINGS_ACTION itself.
         */
        public static final String FETCH_CDG_SETTINGS_ACTION = "SMESOL_FETCH_CDG_SETTINGS_ACTION";
        public static final String CDG_SETTINGS_UPDATE_ACTION = "CDG_SETTINGS_UPDATE_ACTION";
        public static final String FETCH_AGENTS_ACTION = "SMESOL_FETCH_AGENTS_ACTION";
        /**
         * The value contains "PRIO", which the field name leaves out. It shares
         * "UPDATE_AGENTS_PRIO" with UPDATE_AGENTS_PRIO_DONE further down, but the two end
         * differently ("_ACTION" against "_DONE"), so neither equals the other.
         */
        public static final String UPDATE_AGENTS_ACTION = "SMESOL_UPDATE_AGENTS_PRIO_ACTION";
        public static final String CDG_SETTINGS_ACTION = "SMESOL_CDG_SETTINGS_ACTION";
        public static final String CDG_SETTINGS_OVERFLOW_ACTION = "SMESOL_CDG_SETTINGS_OVERFLOW_ACTION";
        public static final String CDG_SETTINGS_OVERFLOW_CLOSED_ACTION = "SMESOL_CDG_SETTINGS_OVERFLOW_CLOSED_ACTION";
        public static final String CDG_SETTINGS_OVERFLOW_NOAGENTS_ACTION = "SMESOL_CDG_SETTINGS_OVERFLOW_NOAGENTS_ACTION";
        public static final String SHOW_DASHBORD_CAL_CANCELED_ACTION = "SMESOL_SHOW_DASHBORD_CAL_CANCELED_ACTION";
        /**
         * The five company-user fetch actions differ only in their tails. The value behind
         * FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_ACTION ends in "_USERS_AND_CDGS_ACTION", so it does
         * not contain "AAS" even though the name does. The AA-menus variant has no "SMESOL_"
         * prefix at all.
         */
        public static final String FETCH_COMPANY_USERS_ACTION = "SMESOL_FETCH_COMPANY_USERS_ACTION";
        public static final String FETCH_COMPANY_USERS_PAGED_ACTION = "SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION";
        public static final String FETCH_COMPANY_USERS_QUERY_SEARCH_ACTION = "SMESOL_FETCH_COMPANY_USERS_QUERY_SEARCH_ACTION";
        public static final String FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_ACTION = "SMESOL_FETCH_COMPANY_USERS_AND_CDGS_ACTION";
        public static final String FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_AND_AA_MENUS_ACTION = "FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_AND_AA_MENUS_ACTION";

        public static final String FETCH_USERS_CDGS_REOCCURING_ACTION = "SMESOL_FETCH_USERS_CDGS_REOCCURING_ACTION";
        public static final String FETCH_COMPANY_CDGS_ACTION = "SMESOL_FETCH_COMPANY_CDGS_ACTION";
        public static final String FETCH_PHONEBOOK_CDGS_ACTION = "SMESOL_FETCH_PHONEBOOK_CDGS_ACTION";
        /**
         * Logging in to and out of a CDG are two distinct actions, not one toggle with a flag.
         * LOGIN_LOGOUT_OTHER_AGENT_ACTION and CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION further down are
         * two more separate strings.
         */
        public static final String LOGOUT_FROM_CDG_ACTION = "SMESOL_LOGOUT_FROM_CDG_ACTION";
        public static final String LOGIN_TO_CDG_ACTION = "SMESOL_LOGIN_TO_CDG_ACTION";
        public static final String FETCH_PRESENCE_ACTION_DONE = "SMESOL_FETCH_PRESENCE_ACTION_DONE";
        public static final String UPDATE_DASHBOARD_INFO_ACTION = "SMESOL_UPDATE_DASHBOARD_INFO_ACTION";
        public static final String REQUEST_PASSWORD_ACTION = "SMESOL_REQUEST_PASSWORD_ACTION";
        public static final String VERIFY_PASSWORD_ACTION = "SMESOL_VERIFY_PASSWORD_ACTION";
        /**
         * SET_PRESENCE_ACTION and PRESENCE_SET_DONE_ACTION use the same words in a different
         * order, so they never compare equal. UPDATE_PRESENCE_ACTION_EXACT and
         * UPDATE_PRESENCE_ACTION_REOCCURING further down are two more distinct values.
         */
        public static final String SET_PRESENCE_ACTION = "SMESOL_SET_PRESENCE_ACTION";
        public static final String PRESENCE_SET_DONE_ACTION = "SMESOL_PRESENCE_SET_DONE_ACTION";
        public static final String RESTART_INTENT_PROCESSING_ACTION = "SMESOL_RESTART_INTENT_PROCESSING_ACTION";
        public static final String NO_CONNECTION_DURING_CALL_ACTION = "SMESOL_NO_CONNECTION_DURING_CALL_ACTION";
        public static final String TOGGLE_OPEN_GROUP = "SMESOL_TOGGLE_OPEN_GROUP";
        /**
         * The value ends in "_HOURS" without the "_ACTION" suffix the name suggests, so a retyped
         * literal built from the name would not match it.
         */
        public static final String TOGGLE_OPENING_HOURS_ACTION = "SMESOL_TOGGLE_OPENING_HOURS";
        public static final String FETCH_OPERATIONAL_INFO_ACTION = "FETCH_OPERATIONAL_INFO_ACTION";
        public static final String FETCH_LIMIT_NOT_EXCEEDED_ACTION = "SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION";
        public static final String HANDLE_NO_MEMBERS_AVAILABLE_ACTION = "SMESOL_HANDLE_NO_MEMBERS_AVAILABLE_ACTION";

        public static final String LOGIN_LOGOUT_OTHER_AGENT_ACTION = "SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION";
        public static final String CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION = "SMESOL_CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION";
        /**
         * The action value writes "ROLEID" as one word, while UPDATE_ROLE_ID_DONE's value keeps
         * "ROLE_ID". Matching through the constants avoids having to remember which spelling goes
         * with which.
         */
        public static final String UPDATE_ROLE_ID_ACTION = "SMESOL_UPDATE_ROLEID_ACTION";
        public static final String UPDATE_ROLE_ID_DONE = "SMESOL_UPDATE_ROLE_ID_DONE";
        public static final String UPDATE_AGENTS_PRIO_DONE = "SMESOL_UPDATE_AGENTS_PRIO_DONE";
        public static final String UPDATE_COMPANY_ACTION_DONE = "SMESOL_UPDATE_COMPANY_ACTION_DONE";
        public static final String UPDATE_COMPANY_INFO = "UPDATE_COMPANY_INFO";
        /**
         * The value says "MEMBER" where the field name says "USER", so log output and receivers
         * see the member wording.
         */
        public static final String UPDATE_COMPANY_USER = "SMESOL_UPDATE_COMPANY_MEMBER";
        /**
         * The value names a CDG schedule, which the shorter field name leaves out.
         */
        public static final String FETCH_SCHEDULE_ACTION = "SMESOL_FETCH_CDG_SCHEDULE_ACTION";
        public static final String FETCH_CDG_AGENTS_ACTION = "SMESOL_FETCH_CDG_AGENTS_ACTION";
        /**
         * These combined fetch actions differ in which data they bundle together with company
         * users; the last three are unprefixed while the first two carry "SMESOL_".
         */
        public static final String FETCH_AGENTS_WITH_COMPANY_USERS_ACTION = "SMESOL_FETCH_AGENTS_WITH_COMPANY_USERS_ACTION";
        public static final String FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_ACTION = "SMESOL_FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_ACTION";
        public static final String FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION = "FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION";
        public static final String FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION = "FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION";
        public static final String FETCH_COMPANY_CDGS_AND_CDG_INFO = "FETCH_COMPANY_CDGS_AND_CDG_INFO";
        /**
         * FETCH_AA_ACTION, FETCH_AAS_ACTION and FETCH_AALIST_ACTION are three distinct values.
         * None is a prefix-match of another once the trailing "_ACTION" is counted, so plain
         * equality keeps them apart.
         */
        public static final String FETCH_AA_ACTION = "SMESOL_FETCH_AA_ACTION";
        public static final String FETCH_AAS_ACTION = "SMESOL_FETCH_AAS_ACTION";
        public static final String FETCH_AALIST_ACTION = "SMESOL_FETCH_AALIST_ACTION";
        /**
         * The two functional-phone fetch actions differ only by an underscore in the name, but
         * their values also differ in prefix ("SMESOL_" on the first only), so they are separate
         * actions.
         */
        public static final String FETCH_FUNCTIONAL_PHONES_ACTION = "SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION";
        public static final String FETCH_FUNCTIONALPHONES_ACTION = "FETCH_FUNCTIONALPHONES_ACTION";
        public static final String FETCH_ALL_AA_SETTINGS = "FETCH_ALL_AA_SETTINGS";
        public static final String FETCH_CDG_INFO_ACTION = "SMESOL_FETCH_CDG_INFO_ACTION";
        public static final String FETCH_AA_SETTINGS_ACTION = "SMESOL_FETCH_AA_SETTINGS_ACTION";
        public static final String FETCH_CONTACT_INFO_ACTION = "SMESOL_FETCH_CONTACT_INFO_ACTION";
        /**
         * Adding and deleting favorites each have a request value and a matching "_DONE" value.
         * All four lack the "SMESOL_" prefix, unlike the contact actions with the same verbs
         * further down.
         */
        public static final String ADD_TELEPO_FAVORITES_ALL = "ADD_TELEPO_FAVORITES_ALL";
        public static final String ADD_TELEPO_FAVORITES_DONE = "ADD_TELEPO_FAVORITES_DONE";
        public static final String DELETE_TELEPO_FAVORITES = "DELETE_TELEPO_FAVORITES";
        public static final String DELETE_TELEPO_FAVORITES_DONE = "DELETE_TELEPO_FAVORITES_DONE";


        public static final String UPDATE_AUTO_ATTENDANT_MENU_ACTION = "UPDATE_AUTO_ATTENDANT_MENU_ACTION";

        public static final String FETCH_AA_MENUS_ACTION = "FETCH_AA_MENUS_ACTION";
        public static final String FETCH_USER_DESKTOPPHONE_ACTIVATED_ACTION = "FETCH_USER_DESKTOPPHONE_ACTIVATED_ACTION";
        public static final String UPDATE_USER_DESKTOPPHONE_ACTIVATED_ACTION = "UPDATE_USER_DESKTOPPHONE_ACTIVATED_ACTION";

        public static final String FETCH_AA_FROM_PROMT = "FETCH_AA_FROM_PROMT";
        public static final String FETCH_CDG_FROM_PROMT = "FETCH_CDG_FROM_PROMT";
        /**
         * Of the prompt fetch variants, only FETCH_PROMPTS_AND_CDGSETTINGS_ACTION and
         * FETCH_PROMPTS_ACTION carry the "SMESOL_" prefix; the schedule, AA-settings and by-id
         * variants do not.
         */
        public static final String FETCH_PROMPTS_AND_SCHEDULE_ACTION = "FETCH_PROMPTS_AND_SCHEDULE_ACTION";
        public static final String FETCH_PROMPTS_AND_AASETTINGS_ACTION = "FETCH_PROMPTS_AND_AASETTINGS_ACTION";
        public static final String FETCH_PROMPTS_AND_CDGSETTINGS_ACTION = "SMESOL_FETCH_PROMPTS_AND_CDGSETTINGS_ACTION";
        public static final String FETCH_PROMPTS_ACTION = "SMESOL_FETCH_PROMPTS_ACTION";
        public static final String FETCH_PROMPTS_BY_ID_ACTION = "FETCH_PROMPTS_BY_ACTION";

        /**
         * UPLOAD_PROMPT_ACTION and PROMPT_UPLOAD_DONE put the same words in a different order, so
         * they cannot be confused by equality.
         */
        public static final String UPLOAD_PROMPT_ACTION = "SMESOL_UPLOAD_PROMPT_ACTION";
        public static final String PROMPT_UPLOAD_DONE = "PROMPT_UPLOAD_DONE";
        public static final String UPDATE_PROMPT_ACTION = "UPDATE_PROMPT_ACTION";
        public static final String APPLY_FOR_SERVICE_ACTION = "APPLY_FOR_SERVICE_ACTION";
        public static final String SELECT_PROMPT_ACTION = "SELECT_PROMPT_ACTION";
        public static final String SELECT_PROMPT_AND_ACTIVATE_AA_ACTION = "SELECT_PROMPT_AND_ACTIVATE_AA_ACTION";
        public static final String GROUP_CHANGE_SETTINGS_ACTION = "GROUP_CHANGE_SETTINGS_ACTION";

        public static final String AA_SETTINGS_UPDATE_ACTION = "AA_SETTINGS_UPDATE_ACTION";
        /**
         * Entering and leaving demo mode are separate action values;
         * PreferenceKeys.DEMO_MODE_ACTIVE is a separate key in another namespace and shares no
         * text with either.
         */
        public static final String START_DEMO_MODE = "START_DEMO_MODE";
        public static final String EXIT_DEMO_MODE = "EXIT_DEMO_MODE";

        public static final String REFRESH_TOKEN_ACTION = "REFRESH_TOKEN_ACTION";

        /**
         * Activity-diversion mappings have fetch, update and delete-by-activity actions, all
         * unprefixed. The presence-mapping update at the end of this run is prefixed, so it does
         * not match the diversion group by any shared leading text.
         */
        public static final String FETCH_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION = "FETCH_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION";
        public static final String UPDATE_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION = "UPDATE_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION";
        public static final String DELETE_TELEPO_ACTIVITY_DIVERSION_BY_ACTIVITY_ACTION = "DELETE_TELEPO_ACTIVITY_DIVERSION_BY_ACTIVITY_ACTION";
        public static final String JOB_POLL_DONE = "JOB_POLL_DONE";
        public static final String UPDATE_TELEPO_PRESENCE_MAPPINGS_ACTION = "SMESOL_UPDATE_TELEPO_PRESENCE_MAPPINGS_ACTION";
        public static final String FETCH_USER_SETTINGS_ACTION = "FETCH_USER_SETTINGS_ACTION";
        public static final String UPDATE_USER_SETTINGS_ACTION = "UPDATE_USER_SETTINGS_ACTION";
        public static final String FETCH_USER_INFO_ACTION = "FETCH_USER_INFO_ACTION";
        public static final String CALL_IDLE_ACTION = "SMESOL_CALL_IDLE_ACTION";
        /**
         * The single create, edit, fetch and delete actions for external contacts are unprefixed.
         * The plural ADD_TELEPO_EXTERNAL_CONTACTS further down carries "SMESOL_" and is a
         * different string from CREATE_TELEPO_EXTERNAL_CONTACT_ACTION.
         */
        public static final String CREATE_TELEPO_EXTERNAL_CONTACT_ACTION = "CREATE_TELEPO_EXTERNAL_CONTACT_ACTION";
        public static final String EDIT_TELEPO_EXTERNAL_CONTACT_ACTION = "EDIT_TELEPO_EXTERNAL_CONTACT_ACTION";
        public static final String FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION = "FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION";
        public static final String DELETE_TELEPO_EXTERNAL_CONTACT_ACTION = "DELETE_TELEPO_EXTERNAL_CONTACT_ACTION";
        /**
         * These three values are shorter than their names: they drop the "_ACTION" suffix.
         * SHOW_INFO_AND_NEWS_ACTION further down is prefixed and ends in "_FRAGMENT_ACTION", so it
         * equals neither "SHOW_INFO" nor "SHOW_NEWS".
         */
        public static final String SHOW_DEFAULT_ACTION = "SHOW_DEFAULT";
        public static final String SHOW_INFO_ACTION = "SHOW_INFO";
        public static final String SHOW_NEWS_ACTION = "SHOW_NEWS";
        /**
         * Light-user sync uses four distinct values: request, done, failed, and a forced request.
         * The forced one is a separate action, not a flag on the plain request.
         */
        public static final String SYNC_LIGHT_USERS_REQUEST = "SYNC_LIGHT_USERS_REQUEST";
        public static final String SYNC_LIGHT_USERS_DONE = "SYNC_LIGHT_USERS_DONE";
        public static final String SYNC_LIGHT_USERS_FAILED = "SYNC_LIGHT_USERS_FAILED";
        public static final String FORCE_SYNC_LIGHT_USERS = "FORCE_SYNC_LIGHT_USERS";
        public static final String PROMPT_SELECTION_DONE = "PROMPT_SELECTION_DONE";
        public static final String FETCH_GROUP_INBOX_FOR_USER = "FETCH_GROUP_INBOX_FOR_USER";
        public static final String FETCH_GA_USERID = "UPDATE_GA_USERID";
        /**
         * The value ends in "_IN_STATE", which the field name leaves out.
         */
        public static final String UPDATE_GROUP_INBOX_MAP = "UPDATE_GROUP_INBOX_MAP_IN_STATE";
        /**
         * Calendar data is split into three fetch actions (events, current events, auto presence)
         * and one update for auto presence. All four are unprefixed and distinct.
         */
        public static final String FETCH_CALENDAR_EVENTS = "FETCH_CALENDAR_EVENTS";
        public static final String FETCH_MY_SETTINGS_INFO = "FETCH_MY_SETTINGS_INFO";
        public static final String FETCH_CURRENT_CALENDAR_EVENTS = "FETCH_CURRENT_CALENDAR_EVENTS";
        public static final String FETCH_CALENDAR_AUTO_PRESENCE = "FETCH_CALENDAR_AUTO_PRESENCE";
        public static final String UPDATE_CALENDAR_AUTO_PRESENCE = "UPDATE_CALENDAR_AUTO_PRESENCE";
        public static final String SET_LANGUAGE="SET_LANGUAGE";

        public static final String SET_MSISDN_TYPE_ACTION = "SET_MSISDN_TYPE_ACTION";

        public static final String ADD_TELEPO_EXTERNAL_CONTACTS = "SMESOL_ADD_TELEPO_EXTERNAL_CONTACTS";
        public static final String ADD_TELEPO_EXTERNAL_CONTACTS_DONE = "SMESOL_ADD_TELEPO_EXTERNAL_CONTACTS_DONE";
        /**
         * Contact add, add-all and delete actions each have a "_DONE" partner. All carry
         * "SMESOL_", unlike the favorites actions with the same verbs.
         */
        public static final String ADD_TELEPO_CONTACTS = "SMESOL_ADD_TELEPO_CONTACTS";
        public static final String ADD_TELEPO_CONTACTS_ALL = "SMESOL_ADD_TELEPO_CONTACTS_ALL";
        public static final String ADD_TELEPO_CONTACTS_DONE = "SMESOL_ADD_TELEPO_CONTACTS_DONE";
        public static final String DELETE_TELEPO_CONTACT = "SMESOL_DELETE_TELEPO_CONTACT";
        public static final String DELETE_TELEPO_CONTACT_DONE = "SMESOL_DELETE_TELEPO_CONTACT_DONE";
        /**
         * The value is "GET_MY_INFORMATION" without the "TCM" that the name holds; the other two
         * TCM actions below keep "TCM" in their values.
         */
        public static final String GET_MY_TCM_INFORMATION = "GET_MY_INFORMATION";
        public static final String GET_SINGLE_ENTRY_TCM = "GET_SINGLE_ENTRY_TCM";
        public static final String GET_EXTRA_ENTRY_INFO_TCM = "GET_EXTRA_ENTRY_INFO_TCM";
        public static final String SHOW_NO_CONNECTION_MESSAGE = "SMESOL_SHOW_NO_CONNECTION_MESSAGE";
        public static final String SET_OPENINGHOURS_ACTION = "SMESOL_SET_OPENINGHOURS_ACTION";
        public static final String FETCH_CONTACTS_BY_QUERY_ACTION = "FETCH_CONTACTS_BY_QUERY_ACTION";
        public static final String DROP_DATABASE_ACTION = "DROP_DATABASE_ACTION";
        public static final String SET_DEFAULT_MSISDN_TYPE_ACTION = "SET_DEFAULT_MSISDN_TYPE_ACTION";
        public static final String UPDATE_PRESENCE_ACTION_EXACT = "SMESOL_UPDATE_PRESENCE_ACTION_EXACT";
        public static final String UPDATE_PRESENCE_ACTION_REOCCURING = "SMESOL_UPDATE_PRESENCE_ACTION_REOCCURING";

        public static final String UPDATE_CALENDAR_EVENT_PRESENCE = "UPDATE_CALENDAR_EVENT_PRESENCE";
        public static final String DELETE_LIST_PROMPT = "DELETE_LIST_PROMPT";
        /**
         * Deleting a single call-log item and deleting up to an id are two actions;
         * IntentExtras.CALL_LOG_ITEM_ID is a separate key with its own value.
         */
        public static final String DELETE_CALL_LOG_ITEM = "DELETE_CALL_LOG_ITEM";
        public static final String DELETE_CALL_LOG_UP_TO_ID = "DELETE_CALL_LOG_UP_TO_ID";
        public static final String SHOW_INFO_AND_NEWS_ACTION = "SMESOL_SHOW_INFO_AND_NEWS_FRAGMENT_ACTION";
        public static final String FETCH_FAVORITES_ACTION = "SMESOL_FETCH_FAVORITES_ACTION";
        public static final String UPDATE_CALL_FORWARD_ACTION ="UPDATE_CALL_FORWARD_ACTION";
        public static final String SET_USER_LINE="SET_USER_LINE";
        public static final String UPDATE_PRESENCE_ROLE="UPDATE_PRESENCE_ROLE";
    }

    /**
     * Keys for values carried in intent extras and bundles. A lookup finds a value only under the
     * exact same string, so setting and reading code should both use these fields. Several values
     * differ from their names, so a literal retyped from the name can miss.
     */
    public static class IntentExtras {
        public static final String LAUNCHED_FROM_WIDGET_NOTIF = "LAUNCHED_FROM_WIDGET_NOTIF";
        public static final String CDG_ID_EXTRA = "CDG_ID_EXTRA";
        /**
         * JOB_ID, JOB_POLL_INTERVAL and JOB_POLL_INITIAL_DELAY carry an "SM_" prefix in their
         * values, while JOB_JSON, JOB_RESULT and JOB_EXCEPTION do not.
         */
        public static final String JOB_ID = "SM_JOB_ID";
        public static final String JOB_JSON = "JOB_JSON";
        public static final String JOB_POLL_INTERVAL = "SM_JOB_POLL_INTERVAL";
        public static final String JOB_POLL_INITIAL_DELAY = "SM_JOB_POLL_INITIAL_DELAY";
        public static final String MSISDN_EXTRA = "MSISDN_EXTRA";
        public static final String MSISDN_TYPE_EXTRA = "MSISDN_TYPE_EXTRA";
        public static final String ORIGINAL_INTENT_EXTRA = "ORIGINAL_INTENT_EXTRA";
        public static final String AA_ID_EXTRA = "AA_ID_EXTRA";
        public static final String AA_SETTINGS_EXTRA = "AA_SETTINGS_EXTRA";
        public static final String CDG_SETTINGS_EXTRA = "CDG_SETTINGS_EXTRA";
        public static final String CDG_AGENTS_EXTRA = "CDG_AGENTS_EXTRA";
        public static final String USE_RETRY_DIALOG_EXTRA = "USE_RETRY_DIALOG_EXTRA";
        public static final String REQUEST_ID_EXTRA = "REQUEST_ID_EXTRA";
        public static final String LOGGEDIN_EXTRA = "LOGGEDIN_EXTRA";
        /**
         * PROMPT_ID_EXTRA and PROMPT_ID are different strings, so a value stored under one is not
         * found under the other; the same holds for PROMPT_FNR_TYPE_EXTRA against FNR_TYPE_EXTRA.
         */
        public static final String PROMPT_ID_EXTRA = "PROMPT_ID_EXTRA";
        public static final String PROMPT_PATH_EXTRA = "PROMPT_PATH_EXTRA";
        public static final String PROMPT_EXTRA = "PROMPT_EXTRA";
        public static final String PROMPT_FNR_TYPE_EXTRA = "PROMPT_FNR_TYPE_EXTRA";
        public static final String PROMPT_ID = "PROMPT_ID";

        public static final String FNR_TYPE_EXTRA = "FNR_TYPE_EXTRA";
        public static final String PROMPT_CATEGORY_EXTRA = "PROMPT_CATEGORY_EXTRA";
        public static final String PRESENCE_TYPE_EXTRA = "PRESENCE_TYPE_EXTRA";
        /**
         * ROLE_ID_EXTRA and ROLE_STR_EXTRA are separate keys, so an id and its text form can
         * travel side by side in one bundle.
         */
        public static final String ROLE_ID_EXTRA = "ROLE_ID_EXTRA";
        public static final String ROLE_STR_EXTRA = "ROLE_STR_EXTRA";
        public static final String COMPANY_CONTACT = "CURRENT_PRESENCE_ROLE";
        public static final String GROUP_UPDATE_SETTINGS_EXTRA = "GROUP_UPDATE_SETTINGS_EXTRA";


        public static final String LANGUAGE_EXTRA = "LANGUAGE_EXTRA";
        public static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";
        public static final String MEETING_END_EXTRA = "MEETING_END_EXTRA";
        public static final String AA_MENU_LIST_EXTRA = "AA_MENU_LIST_EXTRA";
        public static final String EXCEPTION_ID_EXTRA = "EXCEPTION_ID_EXTRA";
        public static final String ACTIVITY_ID_EXTRA = "ACTIVITY_ID_EXTRA";
        public static final String CURRENT_PRESENCE_ROLE = "CURRENT_PRESENCE_ROLE";
        public static final String ACTIVITY_MAPPING_EXTRA = "ACTIVITY_MAPPING_EXTRA";
        /**
         * NUMBER_OF_RETRIES is a bundle key string; the numeric retry limits are in Limits, and
         * the two share no value.
         */
        public static final String NUMBER_OF_RETRIES = "NUMBER_OF_RETRIES";
        public static final String EXTERNAL_CONTACTS_EXTRA = "EXTERNAL_CONTACTS_EXTRA";
        public static final String USER_SETTINGS_JSON = "USER_SETTINGS_JSON";
        public static final String WEEKDAY_EXTRA = "WEEKDAY_EXTRA";
        public static final String OPENING_HOURS_EXTRA = "OPENING_HOURS_EXTRA";
        /**
         * PRESENCE_TYPE_KEY and PRESENCE_TYPE_EXTRA are separate keys with different values, so
         * both can sit in one bundle.
         */
        public static final String PRESENCE_TYPE_KEY = "PRESENCE_TYPE_KEY";
        public static final String TCM_PRESENCE = "TCM_PRESENCE";
        public static final String TCM_SINGLE_ENTRY = "TCM_SINGLE_ENTRY";
        public static final String JOB_RESULT = "JOB_RESULT";
        public static final String JOB_EXCEPTION = "JOB_EXCEPTION";
        /**
         * The four apply-for-service keys share the "APPLY_FOR_SERVICE_" start, so they stay apart
         * from the other keys and from each other.
         */
        public static final String APPLY_FOR_SERVICE_NAME = "APPLY_FOR_SERVICE_NAME";
        public static final String APPLY_FOR_SERVICE_COMPANY_NAME = "APPLY_FOR_SERVICE_COMPANY_NAME";
        public static final String APPLY_FOR_SERVICE_PHONE_NUMBER = "APPLY_FOR_SERVICE_PHONE_NUMBER";
        public static final String APPLY_FOR_SERVICE_EMAIL = "APPLY_FOR_SERVICE_EMAIL";
        public static final String SERVICE_PROVIDER_EXTRA = "SERVICE_PROVIDER_EXTRA";
        /**
         * The value says "DESCRIPTION" where the field name says "NAME".
         */
        public static final String PROMPT_NAME_EXTRA = "PROMPT_DESCRIPTION_EXTRA";
        public static final String ALL_AA_IDS = "ALL_AA_IDS";
        public static final String TELEPO_EXTERNAL_CONTACT = "TELEPO_EXTERNAL_CONTACT";
        public static final String TELEPO_EXTERNAL_CONTACT_ID = "TELEPO_EXTERNAL_CONTACT_ID";
        public static final String CUSTOM_SCHEDULE_NAME_EXTRA = "CUSTOM_SCHEDULE_NAME_EXTRA";
        public static final String QUERY_EXTRA = "QUERY_EXTRA";
        /**
         * The value says "LIST" where the field name says "WRAPPER".
         */
        public static final String CONTACTS_WRAPPER_EXTRA = "CONTACTS_LIST_EXTRA";
        /**
         * The value carries an "_EXTRA" suffix that the field name does not.
         */
        public static final String FORCE_UPDATE = "FORCE_UPDATE_EXTRA";
        public static final String CONTACT_ID_EXTRA = "CONTACT_ID_EXTRA";
        public static final String DEFAULT_MSISDN_TYPE_EXTRA = "DEFAULT_MSISDN_TYPE_EXTRA";
        public static final String TEXTS_LAST_MODIFIED_EXTRA="TEXTS_LAST_MODIFIED_EXTRA";
        public static final String CALENDAR_AUTO_PRESENCE = "CALENDAR_AUTO_PRESENCE";
        public static final String CALENDAR_EVENT_PRESENCE ="CALENDAR_EVENT_PRESENCE";
        public static final String CALENDAR_EVENT_ID = "CALENDAR_AUTO_PRESENCE";
        /**
         * The calendar start and end keys are separate, so a time range travels as two entries.
         */
        public static final String CALENDAR_START_TIME ="CALENDAR_START_TIME";
        public static final String CALENDAR_END_TIME ="CALENDAR_END_TIME";
        public static final String PROMPT_OBJECT_EXTRA = "PROMPT_OBJECT_EXTRA";
        public static final String USER_DESKTOPPHONE_ACTIVATED_EXTRA = "USER_DESKTOPPHONE_ACTIVATED_EXTRA";
        public static final String CALL_FORWARD_NUMBER = "CALL_FORWARD_NUMBER";
        public static final String CALL_LOG_ITEM_ID = "CALL_LOG_ITEM_ID";
        /**
         * The value carries an "_EXTRA" suffix that the field name does not.
         */
        public static final String USER_INITIATED_REQUEST = "USER_INITIATED_REQUEST_EXTRA";
        public static final String USER_ID_EXTRA = "USER_ID_EXTRA";
        /**
         * ID_EXTRA is a general id key, separate from the more specific USER_ID_EXTRA,
         * CONTACT_ID_EXTRA and ACTIVITY_ID_EXTRA.
         */
        public static final String ID_EXTRA = "ID_EXTRA";
        public static final String USER_LINE_EXTRA = "USER_LINE_EXTRA";
        public static final String CONTACT_DTO = "CONTACT_DTO";
        public static final String CALENDAR_EXTRA="CALENDAR_EXTRA";
    }

    /**
     * All thirteen int values in this class are distinct, so a result handler that switches on
     * them never meets two codes with the same value.
     */
    public static class Permissions {
        /**
         * The paired codes 555 and 55, and 666 and 66, are separate values despite the shared
         * digits; each needs its own case.
         */
        public static final int REQUEST_CODE_CALL_PHONE_CUSTOM_DIALER = 555;
        public static final int REQUEST_CODE_CALL_MSISDN_CALL_PHONE = 55;
        public static final int REQUEST_CODE_READ_CONTACTS_CALL_LOG_CREATE_VIEW = 666;
        public static final int REQUEST_CODE_READ_CONTACTS_GROUP_CALL_LOG_CREATE_VIEW = 66;
        public static final int REQUEST_CODE_READ_CALL_LOG = 1;
        public static final int REQUEST_CODE_READ_CONTACTS = 6;
        public static final int REQUEST_CODE_RECORD_AUDIO = 14;
        public static final int REQUEST_CODE_READ_PHONE_STATE = 4;
        public static final int REQUEST_CODE_CUSTOM_DIALER = 11;
        public static final int REQUEST_CODE_READ_PHONENUMBER = 1138;
        public static final int REQUEST_MANAGE_OVERLAY_PERMISSION = 99;
        /**
         * Being private, this field can be read only from code inside Constants.
         */
        private static final int SMS_CONSENT_REQUEST = 2;
        public static final int REQUEST_CODE_READ_CALENDAR = 8;
    }

    /**
     * Each value here equals its own field name, so the string stored or compared is the same as
     * the identifier.
     */
    public static class Endpoint {
        public static final String PROD = "PROD";
        public static final String MUCA_DEV = "MUCA_DEV";
        public static final String MUCA_TEST = "MUCA_TEST";
        public static final String PROD_MUCA = "PROD_MUCA";
        public static final String ACC = "ACC";
        public static final String APP2 = "APP2";
        public static final String DEV2 = "DEV2";
        public static final String DEV10 ="DEV10";
        public static final String DEV11 = "DEV11";
        public static final String DEV12 = "DEV12";
        public static final String DEV13 = "DEV13";
        public static final String DEV14 ="DEV14";
        public static final String DEV15 = "DEV15";
        public static final String DEV16 = "DEV16";
        public static final String DEV17 ="DEV17";
        public static final String DEV18 = "DEV18";
        public static final String PROD_TSS = "PROD_TSS";

        public static final String PROD_TPP = "PROD_TPP";
        public static final String ACC_TPP = "ACC_TPP";
        public static final String VIP_PROD="VIP_PROD";

        public static final String VIP_ACC="VIP_ACC";
        public static final String RANCHER_DEV="RANCHER_DEV";
        public static final String DEVSM1="DEVSM1";

    }

    /**
     * INCOMING_NUMBER and LINE_STATE_EXTRA are camelCase keys, while the two line-state values are
     * upper-case words. The keys and the values are different strings.
     */
    public static class CallManagement {

        public static final String INCOMING_NUMBER = "incomingNumber";
        public static final String LINE_STATE_EXTRA = "lineState";
        public static final String  LINE_STATE_NONE = "NONE";
        public static final String  LINE_STATE_OFFHOOK = "OFFHOOK";
        /**
         * Held as a String, not a number, so the digits stay exactly as written and can be joined
         * to other text.
         */
        public static final String CALL_TRANSFER_PREFIX = "983";
        }


    /**
     * Both values equal their field names.
     */
    public static class MsisdnType {
        public static final String OFFICE_MOBILE = "OFFICE_MOBILE";
        public static final String PRIVATE_MOBILE = "PRIVATE_MOBILE";
    }
    /**
     * Both demo values are Strings, not numbers, so they compare by equals against text.
     */
    public static class DemoMode {
        public static final String MSISDN = "46731234567";
        public static final String PIN_CODE = "1337";
    }
    public static class Conferencing {
        /**
         * Ten minutes in milliseconds: 1000 * 60 * 10 = 600,000, computed in int and then widened
         * to long.
         */
        public static final long CONFERENCING_TIMER = 1000 * 60 * 10;
        /**
         * Nine hours in milliseconds: 1000 * 60 * 60 * 9 = 32,400,000. The product is computed in
         * int before widening, which works while it stays below 2,147,483,647 (about 24.8 days); a
         * larger span needs a long operand such as 1000L.
         */
        public static final long MAX_LENGTH_CONFERENCE = 1000 * 60 * 60 *9;
        public static final String CONFERENCING_INFO = "InfoConference";
    }
    public static class CommunicationLog {
        /**
         * Two int counts: a limit of 500 and a default of 100.
         */
        public static final int CALL_LOG_DEFAULT_FETCH_LIMIT= 500;
        public static final int CALL_LOG_DEFAULT_FETCH=100;
    }
    /**
     * Holds two families of presence text: lower-case snake_case codes such as "back_later", and
     * capitalised words with spaces such as "Do Not Disturb". Comparison with equals is
     * case-sensitive, so AVAILABLE ("available") and ONLINE ("Available") are different values,
     * while equalsIgnoreCase would treat them as the same.
     */
    public static class Presence {
        public static final String AVAILABLE = "available";
        public static final String BACK_LATER = "back_later";
        public static final String  MEETING = "meeting";
        /**
         * The value is "temp_out", not "out".
         */
        public static final String OUT = "temp_out";
        public static final String SICK = "sick";
        public static final String LUNCH="lunch";
        public static final String GONE_FOR_DAY = "gone_for_day";
        public static final String VACATION = "vacation";
        public static final String DELETE = "delete";
        /**
         * GENERIC_AVAILABLE and GENERIC_MEETING both begin with GENERIC's value, so
         * "default_meeting".startsWith("default") is true. A prefix test on GENERIC matches all
         * three, and an exact match needs equals.
         */
        public static final String GENERIC = "default";
        public static final String GENERIC_AVAILABLE = "default_available";
        public static final String GENERIC_MEETING = "default_meeting";
        /**
         * DO_NOT_DISTURB and OUT_OF_OFFICE contain spaces, and OUT_OF_OFFICE is lower case while
         * its neighbours are capitalised, so each must be matched exactly as written.
         */
        public static final String DO_NOT_DISTURB="Do Not Disturb";
        public static final String ONLINE="Available";
        public static final String OFFLINE="Offline";
        public static final String AWAY="Away";
        public static final String BUSY="Busy";
        public static final String OUT_OF_OFFICE = "out of office";
    }

    /**
     * The only response status defined here; it is camelCase, unlike the snake_case presence
     * codes.
     */
    public static class CalendarResponseStatus {
        public static final String NOT_RESPONDED = "notResponded";
    }

    public static class CDGSettings {
        /**
         * The first six overflow action values are bare upper-case words that drop the
         * "OVERFLOW_ACTION_" part of the name. OVERFLOW_ACTION_TRANSFER_WITH_PROMPT begins with
         * OVERFLOW_ACTION_TRANSFER's value, so only equals tells "TRANSFER" apart from
         * "TRANSFER_WITH_PROMPT".
         */
        public static final String OVERFLOW_ACTION_NOTHING = "NOTHING";
        public static final String OVERFLOW_ACTION_TRANSFER_WITH_PROMPT = "TRANSFER_WITH_PROMPT";
        public static final String OVERFLOW_ACTION_TRANSFER = "TRANSFER";
        public static final String OVERFLOW_ACTION_BUSY = "BUSY";
        public static final String OVERFLOW_ACTION_VOICEMAIL = "VOICEMAIL";
        public static final String OVERFLOW_ACTION_PROMPT = "PROMPT";
        /**
         * From here to NOAGENTS_MANUAL each value equals its field name, and the names pair CHOOSE
         * and MANUAL for the overflow, closed, closed-prompt and no-agents cases.
         */
        public static final String OVERFLOW_ACTION_CHOOSE="OVERFLOW_ACTION_CHOOSE";
        public static final String OVERFLOW_ACTION_MANUAL="OVERFLOW_ACTION_MANUAL";
        public static final String CLOSED_CHOOSE="CLOSED_CHOOSE";
        public static final String CLOSED_MANUAL="CLOSED_MANUAL";
        public static final String CLOSED_PROMPT_CHOOSE="CLOSED_PROMPT_CHOOSE";
        public static final String CLOSED_PROMPT_MANUAL="CLOSED_PROMPT_MANUAL";
        public static final String NOAGENTS_CHOOSE="NOAGENTS_CHOOSE";
        public static final String NOAGENTS_MANUAL="NOAGENTS_MANUAL";
        /**
         * The two number-presentation values differ from their names.
         */
        public static final String NUMBERPRESENTATION_INCOMINGCALL_USER = "CALLING_PARTY";
        public static final String NUMBERPRESENTATION_INCOMINGCALL_CDG = "DIVERSION_NUMBER";
        /**
         * The number-type keys are camelCase, unlike the upper-case values around them;
         * NUMBER_TYPE_OVERFLOW_NOTIFICATION_RECEIVER's value is the plural
         * "notificationReceivers".
         */
        public static final String NUMBER_TYPE_OVERFLOW_ACTION= "overflowAction";
        public static final String NUMBER_TYPE_OVERFLOW_CLOSED = "overflowClosed";
        public static final String NUMBER_TYPE_OVERFLOW_NOAGENTS = "overflowNoagents";
        public static final String NUMBER_TYPE_OVERFLOW_NOTIFICATION_RECEIVER = "notificationReceivers";
        /**
         * Three queue algorithm values, each upper case and distinct.
         */
        public static final String QUEUE_ALGORITHM_LONGEST_IDLE = "LONGEST_IDLE";
        public static final String QUEUE_ALGORITHM_RANDOM = "RANDOM";
        public static final String QUEUE_ALGORITHM_SEQUENTIAL = "SEQUENTIAL";
        /**
         * UNDERLINE_ID_PREFIX and MAX_CONCURRENT_CALLS are ints (1000 and 5), while
         * CONCURRENT_CALLS below is a String key; the limit and the key share no value.
         */
        public static final int UNDERLINE_ID_PREFIX = 1000;
        public static final int MAX_CONCURRENT_CALLS =5;
        public static final String CONCURRENT_CALLS ="CONCURRENT_CALLS";
    }

    public static class CDGSchedule {
        /**
         * Every current-day filter begins with CURRENT_DAY_FILTER's value "SMESOL_CURRENTDAY", so
         * a startsWith test on it matches all five. CLOSED_BEFORE and CLOSED_AFTER also begin with
         * the CLOSED value, so a prefix test for CLOSED must come after the tests for those two or
         * it catches them first.
         */
        public static final String CURRENT_DAY_FILTER_CLOSED_BEFORE="SMESOL_CURRENTDAY_CLOSED_BEFORE";
        public static final String CURRENT_DAY_FILTER_CLOSED_AFTER="SMESOL_CURRENTDAY_CLOSED_AFTER";
        public static final String CURRENT_DAY_FILTER_OPEN="SMESOL_CURRENTDAY_OPEN";
        public static final String CURRENT_DAY_FILTER_CLOSED="SMESOL_CURRENTDAY_CLOSED";
        public static final String CURRENT_DAY_FILTER="SMESOL_CURRENTDAY";
        /**
         * TYPE_CUSTOM's value is "NONE", not "CUSTOM", so stored text and the field name differ.
         */
        public static final String TYPE_WEEKLY="WEEKLY";
        public static final String TYPE_CUSTOM="NONE";
        public static final String TYPE_CUSTOM_DAILY="DAILY";
        /**
         * These suffixes begin with a hyphen, so joining them to a base gives one token:
         * TYPE_CUSTOM_DAILY + TYPE_CUSTOM_DAILY_LUNCH is "DAILY-LUNCH_BREAK". "-CLOSED_RESET"
         * begins with "-CLOSED", so a startsWith or contains check on "-CLOSED" matches both,
         * while endsWith("-CLOSED") matches only the plain closed form.
         */
        public static final String TYPE_CUSTOM_DAILY_LUNCH="-LUNCH_BREAK";
        public static final String TYPE_CUSTOM_DAILY_CLOSED="-CLOSED";
        public static final String TYPE_CUSTOM_DAILY_CLOSED_RESET="-CLOSED_RESET";
        public static final String TYPE_CUSTOM_DAILY_BREAK="-BREAK_SCHEDULE";
        public static final String TYPE_CUSTOM_DAILY_OPEN="-OPEN";
        /**
         * ACTION_TYPE_CLOSED is "CLOSED" without the hyphen, so it does not equal
         * TYPE_CUSTOM_DAILY_CLOSED ("-CLOSED").
         */
        public static final String ACTION_TYPE_CLOSED="CLOSED";
        public static final String ACTION_TYPE_OPEN="OPEN";
    }

    /**
     * Log tag values drop the "_LOG_TAG" suffix of their names.
     */
    public static class LogTags {
        public final static String BACKGROUND_COMPANY_GET_LOG_TAG="BACKGROUND_COMPANY_GET";
        public final static String POST_LOGIN_IPLOOKUP_LOG_TAG="POST_LOGIN_IPLOOKUP";
        public final static String POST_LOGIN_SMS_LOG_TAG="POST_LOGIN_SMS";
    }

    /**
     * The first three values equal the last word of their names; the two TCM types use
     * "COMPANY_CONTACT" and "TELEPO_USER" without the "TCM" in their names.
     */
    public static class ContactType {
        public static final String CONTACT_TYPE_DIRECTORY = "DIRECTORY";
        public static final String CONTACT_TYPE_PERSONAL = "PERSONAL";
        public static final String CONTACT_TYPE_SHORTCUT = "SHORTCUT";
        public static final String CONTACT_TYPE_COMPANY_CONTACT_TCM = "COMPANY_CONTACT";
        public static final String CONTACT_TYPE_TELEPO_USER_TCM = "TELEPO_USER";
    }

    /**
     * Field names as camelCase strings; OTHER_NUMBER's value is the plural "otherNumbers".
     */
    public static class TcmField {
        public static final String COMPANY_NAME = "companyName";
        public static final String DEPARTMENT = "department";
        public static final String EMAIL = "email";
        public static final String ENTRY_TYPE = "entryType";
        public static final String FIRSTNAME = "firstName";
        public static final String FIXED_NUMBER = "fixedNumber";
        public static final String GEOLOCATION = "geoLocation";
        public static final String INFO = "info";
        public static final String LASTNAME = "lastName";
        public static final String MANAGER = "manager";
        public static final String MOBILE_NUMBER = "mobileNumber";
        public static final String OTHER_NUMBER = "otherNumbers";
        public static final String TITLE = "title";
        public static final String WORK_DUTIES = "workDuties";
    }

    /**
     * The first nine values are numbered "field1" to "field9", and the words after the number in a
     * field name appear nowhere in its value. The two external fields use upper-case values that
     * equal their names.
     */
    public static class Fields {
        public static final String FIELD_1_TITLE = "field1";
        public static final String FIELD_2_LOCATION = "field2";
        public static final String FIELD_3 = "field3";
        public static final String FIELD_4_MANAGER = "field4";
        public static final String FIELD_5_COLLEAGE = "field5";
        public static final String FIELD_6 = "field6";
        public static final String FIELD_7_PHONETICS = "field7";
        public static final String FIELD_8_COMPETENCE = "field8";
        public static final String FIELD_9_INFO = "field9";
        public static final String FIELD_EXTERNAL_COMPANY = "FIELD_EXTERNAL_COMPANY";
        public static final String FIELD_EXTERNAL_INFO = "FIELD_EXTERNAL_INFO";
    }

    public static class DevThings {
        /**
         * The value equals the field name.
         */
        public static final String DARK_MODE = "DARK_MODE";
    }

    /**
     * Units differ between fields: most durations are longs in milliseconds built from factors of
     * 1000, while the int fields are counts or plain numbers. Check which a caller expects before
     * reusing a value.
     */
    public static class Limits {
        /**
         * A count of 10, an int.
         */
        public static final int NUMBER_OF_CONNECTION_RETRIES = 10;
        /**
         * Holds 3000 as a long; its unit is set by the code that reads it, not by the field name.
         */
        public static final long WAIT_SECONDS_BEFORE_CONNECTION_RETRY = 3000;
        /**
         * A count of 3, separate from NUMBER_OF_CONNECTION_RETRIES above.
         */
        public static final int MAXMIMUM_RETRIES = 3;
        /**
         * An int, 7000, unlike the long durations below.
         */
        public static final int TRANSFER_DELAY_LENGTH = 7000;
        /**
         * 15 * 60 * 1000 = 900,000 ms (15 minutes) when the app is inactive, against 3 * 60 * 1000
         * = 180,000 ms (3 minutes) for the active default below.
         */
        public static final long RESYNC_PERIOD_APP_INACTIVE = 15 * 60 * 1000;
        public static final long DEFAULT_RESYNC_PERIOD_APP_ACTIVE = 3 * 60 * 1000;
        /**
         * Both "best before" spans are 10 * 60 * 1000 = 600,000 ms, ten minutes.
         */
        public static final long BEST_BEFORE_NO_MEMBERS_AVAILABLE = 10 * 60 * 1000;
        public static final long BEST_BEFORE_MEETING_NOTIFICATION = 10 * 60 * 1000;
        /**
         * The max-age ladder in milliseconds: 30,000 (30 s), 60,000 (1 min), 300,000 (5 min) and
         * 1,800,000 (30 min).
         */
        public static final long MAX_AGE_30_SECONDS = 30 * 1000;
        public static final long MAX_AGE_1_MINUTE = 60 * 1000;
        public static final long MAX_AGE_5_MINUTE = 5 * 60 * 1000;
        public static final long MAX_AGE_30_MINUTES = 30 * 60 * 1000;

        /**
         * 15 * 60 * 1000 = 900,000 ms, the same number as RESYNC_PERIOD_APP_INACTIVE but a
         * separate field, so changing one leaves the other as it is.
         */
        public static final long COMPANY_BEST_BEFORE_BG = 15 * 60 * 1000;
        /**
         * 60 * 1000 = 60,000 ms, one minute.
         */
        public static final long PRESENCE_WIDGET_OFFSET =   60 * 1000;
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000, computed in int and still below the int limit of
         * 2,147,483,647.
         */
        public static final long ONE_DAY_MILLISECONDS = 24 * 60 * 60 * 1000;
        /**
         * The product is computed in long because ONE_DAY_MILLISECONDS is a long: 86,400,000 * 30
         * = 2,592,000,000, which is past the int limit and would wrap if both operands were int.
         */
        public static final long THRITY_DAYS_MILLISECONDS = ONE_DAY_MILLISECONDS * 30;
        /**
         * 48 * 60 * 60 * 1000 = 172,800,000, computed in int; it fits, but a span over about 24.8
         * days written the same way would overflow.
         */
        public static final long MAX_AGE_48_HOURS = 48 * 60 * 60 * 1000;
        /**
         * Held as the String "1000", not an int, so arithmetic on it needs Integer.parseInt first.
         */
        public static final String PAGED_CDG_GLOBAL_FETCH_LIMIT = "1000";
        /**
         * In days, not milliseconds: 365 * ONE_DAY_MILLISECONDS gives 31,536,000,000 ms, computed
         * in long because ONE_DAY_MILLISECONDS is long.
         */
        public static final int MAX_PRESENCE_DURATION_DAYS = 365;
        /**
         * A count of 50, an int.
         */
        public static final int MAX_NR_OF_FAVORITES=50;
    }
    public static class Timing {
        /**
         * In minutes, unlike the millisecond durations in Limits; 5 minutes is 300,000 ms.
         */
        public static final int MINUTES_BEFORE_PRESENCE_REMINDER = 5;
    }
    public static class Notifications {
        /**
         * An int id of 100.
         */
        public static final int TRANSFER_CALL_NOTIFICATION_ID = 100;
    }
    /**
     * NOTIFICATION_TOPIC_NEWS is "news", the same text as
     * NotificationsActions.NOTIFICATIONSACTIONS_NEWS; the two live in different classes, so equals
     * on either value also matches the other.
     */
    public static class NotificationsTopics {
        public static final String ALLOW_NOTIFICATIONS="allow_notifications";
        public static final String NOTIFICATION_TOPIC_NEWS="news";
        public static final String NOTIFICATION_TOPIC_ADMIN="TP_ALL_CA";
        public static final String NOTIFICATION_TOPIC_USER="TP_ALL_USERS";
    }
    public static class NotificationsActions {
        /**
         * The four action values are short lower-case words; "info" and "news" are the
         * operational-info and news values.
         */
        public static final String NOTIFICATIONSACTIONS_OPERATIONALINFO = "info";
        public static final String NOTIFICATIONSACTIONS_NEWS = "news";
        public static final String NOTIFICATIONSACTIONS_ADMIN = "admin";
        public static final String NOTIFICATIONSACTIONS_USER = "user";
    }
    /**
     * Several keys here share values with PreferenceKeys: SORT_CONTACTS and SHOW_CONTACTS equal
     * CONTACTS_SORT_ORDER and CONTACTS_SHOW_ORDER, and TRANSFER_TO_OTHER_NUMBER equals
     * CALL_FORWARD_TOGGLE. Each pair names one key under two names, so a value changed in one
     * class and not the other splits them.
     */
    public static class UserSettings {
        public static final String USER_SETTINGS_PREFS="USER_SETTINGS_PREFS";
        public static final String SORT_CONTACTS = "contactsSortPref";
        public static final String SHOW_CONTACTS = "contactsShowOrderPref";
        /**
         * "LN_FN" and "FN_LN" are the two sort and show orders, last name first and first name
         * first.
         */
        public static final String SORT_SHOW_CONTACTS_LASTNAME = "LN_FN";
        public static final String SORT_SHOW_CONTACTS_FIRSTNAME = "FN_LN";
        public static final String TRANSFER_TO_OTHER_NUMBER = "call_forward_toggle";
        public static final String TRANSFER_TO_OTHER_NUMBER_YES = "TRANSFER_TO_OTHER_NUMBER_YES";
        public static final String TRANSFER_TO_OTHER_NUMBER_NO = "TRANSFER_TO_OTHER_NUMBER_NO";
        public static final String OUTGOING_NR_PRES="OUTGOING_NR_PRES";
        public static final String ANSERING_SERVICE="answering_service";
        /**
         * SETTING_FALSE and SETTING_TRUE are booleans, while SETTING_DISABLED and SETTING_ENABLED
         * below are the strings "false" and "true". The strings match Boolean.toString output, so
         * Boolean.parseBoolean(SETTING_ENABLED) is true.
         */
        public static final boolean SETTING_FALSE = false;
        public static final boolean SETTING_TRUE = true;
        public static final String NO_LOGGEDIN_CDG_NOTIFICATION = "cdgna";
        public static final String PRESENCE_NOTIFICATION = "pne";
        public static final String PRESENCE_REMINDER = "prne";
        /**
         * The call-transfer handling keys are lower-case snake_case; the quick variants share
         * "calltransfer_quick", so a prefix test on that string matches all three quick keys.
         */
        public static final String CALLTRANSFER_HANDLING = "handle_incoming_calls";
        public static final String CALLTRANSFER_QUICK = "calltransfer_quick";
        public static final String CALLTRANSFER_QUICK_BLIND = "calltransfer_quick_blind";
        public static final String CALLTRANSFER_QUICK_CONSULTATIVE="calltransfer_quick_consultative";
        public static final String CALLTRANSFER_HANDLING_NOTIFICATION = "incoming_call_notif";
        public static final String CALLTRANSFER_HANDLING_POPUP = "incoming_call_popup";
        public static final String CALLTRANSFER_HANDLING_STARTAPP = "incoming_call_startapp";
        /**
         * DESKTOP_PHONE, CALL_THROUGH_PRESENCE and a few keys above use short lower-case codes
         * that are not spelled-out names.
         */
        public static final String DESKTOP_PHONE = "pasp";
        public static final String CALL_THROUGH_PRESENCE = "pcte";
        public static final String ENGLISH_LOCALE = "en";
        public static final String SETTING_DISABLED = "false";
        public static final String SETTING_ENABLED = "true";
        /**
         * The telephonist key and its two values are lower-case snake_case; the yes and no values
         * differ only in "on" against "off".
         */
        public static final String CONNECT_TO_TELEPHONIST = "aa_transfer_prefs_key";
        public static final String CONNECT_TO_TELEPHONIST_YES = "aa_transfer_on";
        public static final String CONNECT_TO_TELEPHONIST_NO = "aa_transfer_off";
        public static final String CALENDAR_SYNCH_NOTIFICATION = "calendar";
        public static final String CALENDAR_IMPORT_FROM_OUTLOOK = "CALENDAR_IMPORT_FROM_OUTLOOK";
        public static final String CALENDAR_AUTOMATIC_PRESENCE = "CALENDAR_AUTOMATIC_PRESENCE";
        /**
         * The only dotted key in UserSettings.
         */
        public static final String TELEPO_USER_LICENSE_TYPE="telepo.userLicenseType";
    }
    public static class Company {
        /**
         * Several values differ from their names, such as OUTGOING_NUMBER_METHODS ("TCM_APP") and
         * CALENDAR_360_INTEGRATION, so match on the constants, not on text retyped from the names.
         */
        public static final String OUTGOING_NUMBER_METHODS = "TCM_APP";
        public static final String PRESENCE_ROLE = "PRESENCE_ROLE";
        public static final String CATALOUGE_SERVICE = "CATALOGUE";
        public static final String CONFERENCE= "Conference";
        public static final String LYNC_PRESENCE= "Lync_Presence";
        public static final String NORDIC_PRESENCE="Nordic_Presence";
        public static final String ANSWERING_SERVICE = "Telia_Answering_Service";
        public static final String PERSONAL_ASSISTANCE = "Personal_Assistance";
        public static final String CALENDAR_360_INTEGRATION = "OFFICE_365_INTEGRATION";
        public static final String OUTBOUND_LINE = "OUTBOUND_LINE";
        public static final String External_contacts = "External_contacts";

    }
    public static class Login {
        /**
         * The value is the lower-case word "app".
         */
        public final static String LOGIN_FROM_APP="app";
    }

    public static class FeatureToggle {

        /**
         * Toggle keys mix separators: most use hyphens, while some add dotted parts, as in the
         * company-admin and extended-fields keys, and the keys must be matched exactly as written.
         */
        public final static String FEATURE_TOGGLE_PUSH_NOTIFICATIONS = "feature-toggle-push-notifications";
        public static final String FEATURE_TOGGLE_AUTOATTENDANT_MENU_CHOICE_ACTIVATED = "feature-toggle-autoattendant-menu-choice";
        public static final String FEATURE_TOGGLE_LONGEST_IDLE = "feature-toggle-longest-idle";
        public static final String FEATURE_TOGGLE_ACTIVITY_DIVERSION_ACTIVATED = "feature-toggle-activity-diversion";
        public static final String FEATURE_TOGGLE_NEW_SCHEMA = "feature-toggle-new-schema";
        public static final String FEATURE_TOGGLE_COMPANY_ADMIN_GROUP_IN_CDG = "feature-toggle-company.admin.group.in.cdg";
        public static final String FEATURE_TOGGLE_PHONEBOOK_TCM = "feature-toggle-phonebook-tcm";
        public static final String FEATURE_TOGGLE_APP_CALL_LOG = "feature-toggle-callog";
        public static final String FEATURE_TOGGLE_APP_GROUP_CALL_LOG = "feature-toggle-group-callog";
        public static final String FEATURE_TOGGLE_APP_CONFERENCING = "feature-toggle-conferencing";
        public static final String FEATURE_TOGGLE_CALENDAR_INTEGRATION = "feature-toggle-calendar-integration";
        /**
         * FEATURE_TOGGLE_APP_EOL_VERSION and FEATURE_TOGGLE_APP_EOL_DATE each begin with
         * FEATURE_TOGGLE_APP_PREFIX's value followed by a dot, and the OS entries follow the same
         * pattern. A startsWith test on a prefix value therefore matches the prefix key and its
         * two dotted children.
         */
        public final static String FEATURE_TOGGLE_APP_PREFIX = "feature-toggle.app-eol.android";
        public final static String FEATURE_TOGGLE_APP_EOL_VERSION = "feature-toggle.app-eol.android.version";
        public final static String FEATURE_TOGGLE_APP_EOL_DATE = "feature-toggle.app-eol.android.date";
        public final static String FEATURE_TOGGLE_OS_PREFIX = "feature-toggle.os-eol.android";
        public final static String FEATURE_TOGGLE_OS_EOL_VERSION = "feature-toggle.os-eol.android.version";
        public final static String FEATURE_TOGGLE_OS_EOL_DATE = "feature-toggle.os-eol.android.date";
        public final static String FEATURE_TOGGLE_APP_CALLTHROUGH_PRESENCE_DEACTIVATED = "feature-toggle-callthrough-presence-deactivated";
        public final static String FEATURE_TOGGLE_APP_NUMBER_PRESENTATION_DEACTIVATED = "feature-toggle-numberpresentation-deactivated";
        public final static String FEATURE_TOGGLE_AUTOATTENDANT_VOICEMAIL_ACTIVATED = "feature-toggle-autoattendant-voicemail-messages";
        public final static String FEATURE_TOGGLE_GROUP_CALL_LOG_VOICEMAIL_ACTIVATED="feature-toggle-group-callog-voicemail-messages";
        public final static String FEATURE_TOGGLE_APP_API_BASED_CALL_TRANSFER="feature-toggle-api-based-call-transfer";
        public static final String FEATURE_TOGGLE_PHONEBOOK_POPUP_SHORTCUT_DISABLED = "feature-toggle-phonebook-popup-shortcut-disabled";
        public static final String FEATURE_TOGGLE_PHONEBOOK_PREFERED_NUMBER = "feature-toggle-preferred-number-in-phonebook";
        public static final String FEATURE_TOGGLE_EXTENDED_USER_CONFIG_FIELDS_ENABLED = "feature-toggle-extended.user.config.fields.enabled";
    }

    public static class APIBasedCallTransfer{
        /**
         * Two lower-case snake_case keys; both begin with "api_based_", so a prefix test on that
         * text matches both.
         */
        public static final String API_BASED_IN_TRANSFER = "api_based_in_transfer";
        public static final String API_BASED_TRANSFER_OBJECT= "api_based_transfer_object";
    }



    public static class PreferenceKeys {
        /**
         * The value "womasettings" differs from the field name.
         */
        public static final String WOMAPREFS = "womasettings";
        public static final String USER_LANGUAGE="user_language";
        public static final String SELECTED_CONFERENCE_OBJECT ="selected_conferece_object";
        public static final String TOKEN = "token";
        public static final String DOMAIN = "domain";
        public static final String SM_DEFAULT_ENDPOINT = "sm_default_endpoint";
        public static final String TELEPO_DEFAULT_ENDPOINT = "telepo_default_endpoint";
        public static final String CATALOGUE_DEFAULT_ENDPOINT = "catalogue_default_endpoint";
        public static final String DEMO_MODE_ACTIVE = "DEMO_MODE_ACTIVE";
        public static final String GA_USER_ID = "GA_USER_ID";
        public static final String GA_USER_ID_SETUP_COMPLETED = "GA_USER_ID_SETUP_COMPLETED";
        public static final String PRESENCE_CHANGE_NOTIFY_PREF="presence.change.notify.pref";
        public static final String PRESENCE_NOTIF_ACTIVE_PREF="presence_notif_active";
        public static final String PRESENCE_WIDGET_ACTIVE="presence_widget_active";
        /**
         * The LAST_* keys are mostly lower-case "last_..._fetch" strings, but
         * LAST_ALL_AUTOATTENDANT_SETTINGS_FETCH and LAST_USER_LINES_PRESENCE_ROLE_FETCH are upper
         * case and equal their names, so each must be used exactly as written.
         */
        public static final String LAST_AA_SCHEDULE_FETCH = "last_aaschedule_fetch";
        public static final String LAST_CDG_SCHEDULE_FETCH = "last_cdgschedule_fetch";
        public static final String LAST_CDG_FETCH = "last_cdg_fetch";
        public static final String LAST_COMPANY_FUNCTIONAL_PHONE_FETCH = "last_company_fp_fetch";
        public static final String LAST_TELEPO_CONTACTS_FETCH = "last_telepocontacts_fetch";
        public static final String LAST_COMPANYCDGS_FETCH = "last_companycdgs_fetch";
        public static final String LAST_COMPANYUSERS_AND_CDGS_AND_AAS_FETCH = "last_companyusersandcdgs_fetch";
        public static final String LAST_COMPANYUSERS_FETCH = "last_companyusers_fetch";
        public static final String LAST_AUTOATTENDANTS_FETCH = "last_aas_fetch";
        public static final String LAST_AUTOATTENDANT_FETCH = "last_aa_fetch";
        public static final String LAST_CDG_AGENTS_FETCH = "last_cdgagents_fetch";
        public static final String LAST_COMPANY_FETCH = "last_company_fetch";
        public static final String LAST_COMPANYINFO_FETCH = "last_companyinfo_fetch";
        public static final String LAST_USERSCDGS_FETCH = "last_userscdgs_fetch";
        /**
         * The value names first and last names rather than user info.
         */
        public static final String LAST_USERINFO_FETCH = "last_usersfirstlastname_fetch";
        public static final String LAST_PRESENCE_MAPPING_FETCH="last_presence_mapping_fetch";
        public static final String LAST_PROMPTS_FETCH="last_prompts_fetch";
        public static final String LAST_AUTOATTENDANT_SETTINGS_FETCH="last_aasettings_fetch";
        public static final String LAST_AUTOATTENDANT_MENUS_FETCH ="last_autoattendant_menus_fetch";
        public static final String LAST_CDG_SETTINGS_FETCH ="last_cdgsettings_fetch";
        public static final String LAST_DESKTOPPHONE_ACTIVATED_FETCH = "last_desktopphone_activated_fetch";
        public static final String LAST_BACKEND_FETCH_DATE = "last_backend_fetch_date";
        /**
         * The value names call forwarding rather than user settings.
         */
        public static final String LAST_USER_SETTINGS_FETCH = "last_call_forward_fetch";
        public static final String LAST_USERSPRESENCE_FETCH = "last_userspresence_fetch";
        public static final String LAST_ALL_AUTOATTENDANT_SETTINGS_FETCH = "LAST_ALL_AUTOATTENDANT_SETTINGS_FETCH";
        public static final String LAST_TEXTS_FETCH = "last_texts_fetch";
        public static final String UNREAD_OPERATIONAL_INFO = "UNREAD_OPERATIONAL_INFO";
        public static final String UNREAD_OPERATIONAL_NEWS = "UNREAD_OPERATIONAL_NEWS";
        public static final String READ_OPERATIONAL_INFO = "READ_OPERATIONAL_INFO";
        public static final String LAST_PHONEBOOK_COLLEAGUES_TAB_FETCH = "last_phonebook_colleagues_tab_fetch";
        public static final String LAST_LIGHT_USER_SYNC_DATE = "last_light_user_sync_date";
        public static final String LINESTATE = "linestate";
        public static final String LAST_ACTIVITY_DIVERSION_MAPPING_FETCH = "last_activity_diversion_mapping_fetch";
        public static final String LAST_FEATURE_TOGGLE_FETCH = "last_feature_toggle_fetch";
        public static final String LAST_USER_LINES_PRESENCE_ROLE_FETCH = "LAST_USER_LINES_PRESENCE_ROLE_FETCH";
        public static final String LAST_USER_DEFINED_OUTBOUND_LINE_ENABLED_FETCH = "last_user_defined_outbound_line_enabled_fetch";
        public static final String LAST_USER_LINES_FETCH = "last_user_lines_fetch";
        public static final String LAST_GROUP_INBOX_FETCH = "last_group_inbox_fetch";
        public static final String LAST_TELEPO_COMMUNICATION_LOG_FETCH = "last_telepo_communication_log_fetch";
        public static final String CALL_FORWARD_PRE_SAVE="call_forward_pre_save";
        /**
         * Shares its value with UserSettings.TRANSFER_TO_OTHER_NUMBER, so both fields name one
         * key.
         */
        public static final String CALL_FORWARD_TOGGLE="call_forward_toggle";
        /**
         * LOGGED_IN, LOGGED_IN_FIRST_TIME, HAS_LOGGED_IN and PERFORMING_LOGIN_PHASE are four
         * separate keys; LOGGED_IN's value is "logged_in_pref", not "logged_in".
         */
        public static final String LOGGED_IN = "logged_in_pref";
        public static final String LOGGED_IN_FIRST_TIME = "LOGGED_IN_FIRST_TIME";
        public static final String HAS_LOGGED_IN="HAS_LOGGED_IN";
        public static final String PERFORMING_LOGIN_PHASE="performing_login_phase";
        public static final String HIDE_PHONEBOOK_PRESENCE_POPUP="HIDE_PHONEBOOK_PRESENCE_POPUP";
        public static final String CALL_MSISDN_PERMISSION_DENIED = "call_msisdn_permission_denied";
        public static final String CALL_INTENT_CUSTOM_DIALER="call_phone_custom_dialer_permission_denied";
        public static final String DONT_SHOW_AGAIN_CONSULTATIVE_TRANSFER="DONT_SHOW_AGAIN_CONSULTATIVE_TRANSFER";
        public static final String DONT_SHOW_AGAIN_BLIND_TRANSFER="DONT_SHOW_AGAIN_BLIND_TRANSFER";
        public static final String DONT_SHOW_AGAIN_GROUPCALL_TRANSFER="DONT_SHOW_AGAIN_GROUPCALL_TRANSFER";
        /**
         * The four presence-notice keys differ only in their case number, so each case has its own
         * entry.
         */
        public static final String DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE1="DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE1";
        public static final String DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE2="DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE2";
        public static final String DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE3="DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE3";
        public static final String DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE4="DONT_SHOW_AGAIN_PRESENCE_NOTICE_CASE4";
        public static final String USER_API_TICKETS= "user_api_tickets";
        public static final  String COMMUNICATIONLOG_LAST_FETCH="last_communicationlog_fetch";
        public static final String TELEPO_USERID = "telepo_userid";
        public static final String HIDE_ADMIN_POPUP = "hide.admin.popup";
        public static final String LAST_OPERATIONAL_INFO_FETCH = "last_operational_info_fetch";
        public static final String LAST_ROLE_MAPPING_FETCH ="last_role_mapping_fetch";
        /**
         * CONTACTS_SHOW_ORDER and CONTACTS_SORT_ORDER share values with UserSettings.SHOW_CONTACTS
         * and SORT_CONTACTS.
         */
        public static final String CONTACTS_SHOW_ORDER="contactsShowOrderPref";
        public static final String CONTACTS_SORT_ORDER="contactsSortPref";
        public static final String CALENDAR_SETTING_AUTO_PRESENCE = "CALENDAR_SETTING_AUTO_PRESENCE";
        public static final String CALENDAR_SETTING_IMPORT = "CALENDAR_SETTING_IMPORT";
    }

    /**
     * Most tag values equal their field names; UPDATECOMPANYUSER_FRAGMENT_TAG,
     * CHOOSE_USER_FRAGMENT and MY_CALLLOG_ALL_FRAGMENT do not, so look a tag up through the field.
     */
    public static class FragmentTags {
        public static final String REQUEST_PASSWORD_FRAGMENT_TAG = "REQUEST_PASSWORD_FRAGMENT_TAG";
        public static final String ENTER_PASSWORD_FRAGMENT_TAG = "ENTER_PASSWORD_FRAGMENT_TAG";
        public static final String HELP_LOGIN_FRAGMENT_TAG = "HELP_LOGIN_FRAGMENT_TAG";
        public static final String KOTLIN_HELP_LOGIN_FRAGMENT_TAG = "KOTLIN_HELP_LOGIN_FRAGMENT_TAG";
        public static final String REQUEST_ERROR_DIALOG_FRAGMENT_TAG = "REQUEST_ERROR_DIALOG_FRAGMENT_TAG";
        public static final String SPLASHSCREEN_FRAGMENT_TAG = "SPLASHSCREEN_FRAGMENT_TAG";
        public static final String PRESENCE_FRAGMENT_TAG = "PRESENCE_FRAGMENT_TAG";
        public static final String DASHBOARD_FRAGMENT_TAG = "DASHBOARD_FRAGMENT_TAG";
        public static final String PHONEBOOK_FRAGMENT_TAG = "PHONEBOOK_FRAGMENT_TAG";
        public static final String PHONEBOOK_FRAGMENT_TCM_TAG = "PHONEBOOK_FRAGMENT_TCM_TAG";
        public static final String CALENDAR_FRAGMENT_TAG = "CALENDAR_FRAGMENT_TAG";
        public static final String CALENDAR_SETTINGS_FRAGMENT_TAG = "CALENDAR_SETTINGS_FRAGMENT_TAG";
        public static final String CALENDAR_SETTING_AUTO_PRESENCE_FRAGMENT_TAG = "CALENDAR_SETTING_AUTO_PRESENCE_FRAGMENT_TAG";
        public static final String CALENDAR_SETTING_IMPORT_FRAGMENT_TAG = "CALENDAR_SETTING_IMPORT_FRAGMENT_TAG";
        public static final String SET_PRESENCE_FRAGMENT_TAG = "SET_PRESENCE_FRAGMENT_TAG";
        /**
         * The value says "UPDATEMEMBER" where the field name says "UPDATECOMPANYUSER".
         */
        public static final String UPDATECOMPANYUSER_FRAGMENT_TAG = "UPDATEMEMBER_FRAGMENT_TAG";
        public static final String CALENDAR_EVENT_SET_PRESENCE_FRAGMENT_TAG = "CALENDAR_EVENT_SET_PRESENCE_FRAGMENT_TAG";
        public static final String CALENDAR_CONTACT_CARD_FRAGMENT_TAG = "CALENDAR_CONTACT_CARD_FRAGMENT_TAG";
        public static final String CALENDAR_AUTOMATED_STATUS_FRAGMENT_TAG = "CALENDAR_AUTOMATED_STATUS_FRAGMENT_TAG";
        public static final String CALENDAR_EDIT_EVENT_FRAGMENT_TAG = "CALENDAR_EDIT_EVENT_FRAGMENT_TAG";
        public static final String CHOSECALLTRANSFER_FRAGMENT_TAG = "CHOSECALLTRANSFER_FRAGMENT_TAG";
        public static final String CDGMEMBERS_FRAGMENT_TAG = "CDGMEMBERS_FRAGMENT_TAG";
        public static final String CONTACT_CARD_FRAGMENT_TAG = "CONTACT_CARD_FRAGMENT_TAG";
        public static final String CONTACT_CARD_USER_INFO_FRAGMENT_TAG = "CONTACT_CARD_USER_INFO_FRAGMENT_TAG";
        public static final String ADDAGENTS_FRAGMENT_TAG = "ADDAGENTS_FRAGMENT_TAG";
        public static final String SORTAGENTS_FRAGMENT_TAG = "SORTAGENTS_FRAGMENT_TAG";
        public static final String CDGSETTINGS_FRAGMENT_TAG = "CDGSETTINGS_FRAGMENT_TAG";
        public static final String TIPS_FRAGMENT_TAG = "TIPS_FRAGMENT_TAG";
        public static final String LIST_PROMPTS_FRAGMENT_TAG = "LIST_PROMPTS_FRAGMENT_TAG";
        public static final String CHOOSE_PROMPT_FRAGMENT_TAG = "CHOOSE_PROMPT_FRAGMENT_TAG";
        public static final String CDGLIST_FRAGMENT_TAG = "CDGLIST_FRAGMENT_TAG";
        public static final String APPLY_FOR_SERVICE_FRAGMENT_TAG = "APPLY_FOR_SERVICE_FRAGMENT_TAG";
        public static final String AASETTINGS_FRAGMENT_TAG = "AASETTINGS_FRAGMENT_TAG";
        public static final String CDG_SCHEDULE_FRAGMENT_TAG = "CDG_SCHEDULE_FRAGMENT_TAG";
        public static final String CUSTOM_SCHEDULE_FRAGMENT_TAG = "CUSTOM_SCHEDULE_FRAGMENT_TAG";
        public static final String SCHEDULE_ADD_BREAK  = "SCHEDULE_ADD_BREAK";
        public static final String HANDLEMEMBERS_FRAGMENT_TAG = "HANDLEMEMBERS_FRAGMENT_TAG";
        public static final String ADDFAVORITES_FRAGMENT_TAG = "ADDFAVORITES_FRAGMENT_TAG";
        public static final String DELETEFAVORITES_FRAGMENT_TAG = "DELETEFAVORITES_FRAGMENT_TAG";
        public static final String DEV_FRAGMENT_TAG = "DEV_FRAGMENT_TAG";
        public static final String DEMO_INFO_FRAGMENT_TAG="DEMO_INFO_FRAGMENT_TAG";
        public static final String OPERATIONAL_INFO_FRAGMENT_TAG = "OPERATIONAL_INFO_FRAGMENT_TAG";
        public static final String LIST_AUTOATTENDANTS_FRAGMENT_TAG = "LIST_AUTOATTENDANTS_FRAGMENT_TAG";
        public static final String AUTOATTENDANTS_DETAILS = "AUTOATTENDANTS_DETAILS";
        public static final String AUDIO_PLAYBACK = "AUDIO_PLAYBACK";
        public static final String AUDIO_RECORD = "AUDIO_RECORD";
        public static final String PHONEBOOK_GROUP_CONTACT_TAG= "PHONEBOOK_GROUP_CONTACT_TAG";
        public static final String ADD_EXTERNAL_CONTACT_TAG= "ADD_EXTERNAL_CONTACT_TAG";
        public static final String AA_SCHEDULE_FRAGMENT_TAG = "AA_SCHEDULE_FRAGMENT_TAG";
        public final static String FRAGMENT_CHANGE_CDG_NAME = "FRAGMENT_CHANGE_CDG_NAME";
        public final static String FRAGMENT_CHANGE_AA_NAME = "FRAGMENT_CHANGE_AA_NAME";
        public final static String FORCE_UPDATE_FRAGMENT_TAG = "FORCE_UPDATE_FRAGMENT_TAG";
        public static final String SCHEDULE_EXCEPTION_FRAGMENT_TAG = "SCHEDULE_EXCEPTION_FRAGMENT_TAG";
        /**
         * The value adds a "_TAG" suffix that the field name lacks.
         */
        public static final String CHOOSE_USER_FRAGMENT = "CHOOSE_USER_FRAGMENT_TAG";
        public final static String FRAGMENT_EDIT_PROMPT = "FRAGMENT_EDIT_PROMPT";
        public final static String FRAGMENT_LIST_EDIT_PROMPTS = "FRAGMENT_LIST_EDIT_PROMPTS";
        /**
         * The value drops the "_ALL" that the field name has.
         */
        public final static String MY_CALLLOG_ALL_FRAGMENT = "MY_CALLLOG_FRAGMENT";
        public final static String FEDERATION_CONTACTS_TAG ="FEDERATION_CONTACTS_TAG";
        public final static String SET_SCHEDULE_FRAGMENT_TAG="SET_SCHEDULE_FRAGMENT_TAG";
        public final static String CHOOSE_PROMPT_TYPE_CDG="CHOOSE_PROMPT_TYPE_CDG";
        public final static String CALLLOG_BASE_FRAGMENT = "CALLLOG_BASE_FRAGMENT";
        public final static String GROUP_CALL_LOG_FRAGMENT = "GROUP_CALL_LOG_FRAGMENT";
        public static final String CHOOSE_LOCAL_CONTACT_TAG =   "CHOOSE_LOCAL_CONTACT_TAG";
        public static final String GROUP_CALL_LOG_DETAILS_FRAGMENT= "GROUP_CALL_LOG_DETAILS_FRAGMENT";
        public static final String GROUP_CALL_LOG_ACTIONS_FRAGMENT = "GROUP_CALL_LOG_ACTIONS_FRAGMENT";
        public static final String GROUP_CALL_LOG_LIST_FRAGMENT = "GROUP_CALL_LOG_LIST_FRAGMENT";
        public static final String CONFERENCING_OVERVIEW_FRAGMENT = "CONFERENCING_OVERVIEW_FRAGMENT";
        public static final String CONFERENCING_DETAILS_FRAGMENT = "CONFERENCING_DETAILS_FRAGMENT";
        public static final String CONFERENCING_INFO_FRAGMENT = "CONFERENCING_INFO_FRAGMENT";
        public static final String CONFERENCING_CREATE_NEW_FRAGMENT = "CONFERENCING_CREATE_NEW_FRAGMENT";
        public final static String CUSTOMDIALER_FRAGMENT_TAG = "CUSTOMDIALER_FRAGMENT_TAG";
        public final static String SETTINGS_FRAGMENT = "SETTINGS_FRAGMENT";
        public final static String CHOOSE_CONTACTS_FRAGMENT_TAG = "CHOOSE_CONTACTS_FRAGMENT_TAG" ;
        public final static String CHANGE_USERLINE_FRAGMENT = "CHANGE_USERLINE_FRAGMENT_TAG";
        public final static String CHANGE_USER_PRESENCE_ROLE_LINE_FRAGMENT = "CHANGE_USER_PRESENCE_ROLE_LINE_FRAGMENT";
    }

    /**
     * String keys for fragment arguments, with three int fields mixed in (MENU_CHOICE_STATE,
     * SCHEDULE_DIALOG_STATE and SCHEDULE_NO_BRAKE), whose three values all differ.
     */
    public static class FragmentExtras {
        public static final String FRAGMENT_PLAYBACK_FILE_PATH = "FRAGMENT_PLAYBACK_FILE_PATH";
        public final static String FRAGMENT_IS_ADD = "FRAGMENT_IS_ADD";
        public final static String FRAGMENT_ACTION = "FRAGMENT_ACTION";
        public final static String FRAGMENT_MENU_CHOICE_STATE = "FRAGMENT_MENU_CHOICE_STATE";
        public final static int MENU_CHOICE_STATE = 0xe081;
        public final static String FRAGMENT_MENU_CHOICE_AVAILABLE_KEYS = "FRAGMENT_MENU_CHOICE_AVAILABLE_KEYS";
        public final static String FRAGMENT_MENU_CHOICE_SAVE_STATE = "FRAGMENT_MENU_CHOICE_SAVE_STATE";
        public final static String FRAGMENT_MENU_CHOICE_SELECTED_PROMPT = "FRAGMENT_MENU_CHOICE_SELECTED_PROMPT";
        public final static int SCHEDULE_DIALOG_STATE = 0xbeef;
        public final static int SCHEDULE_NO_BRAKE = 98989898;
        public static final String FRAGMENT_AA_NAME = "FRAGMENT_AA_NAME";
        public final static String FRAGMENT_AA_IDNUMBER = "FRAGMENT_AA_IDNUBMER";
        /**
         * The value says "WOMAMEMBER" where the field name says "COMPANYUSER".
         */
        public final static String FRAGMENT_COMPANYUSER = "FRAGMENT_WOMAMEMBER";
        /**
         * FRAGMENT_CDG_GROUPNAME and FRAGMENT_CDG_GROUPID use "EXTRA_" at the start of their
         * values, not "FRAGMENT_".
         */
        public static final String FRAGMENT_CDG_GROUPNAME = "EXTRA_CDG_GROUPNAME";
        public static final String FRAGMENT_CDG_GROUPID = "EXTRA_CDG_GROUPID";
        public final static String FRAGMENT_USER_ID = "FRAGMENT_USER_ID";
        public final static String FRAGMENT_MSISDN = "FRAGMENT_MSISDN";
        public static final String FRAGMENT_FULL_NAME = "FRAGMENT_FULL_NAME";
        public static final String FRAGMENT_LASTNAME = "FRAGMENT_LASTNAME";
        public static final String FRAGMENT_FIRSTNAME = "FRAGMENT_FIRSTNAME";
        public static final String FRAGMENT_GROUP_TYPE = "FRAGMENT_GROUP_TYPE";
        public static final String FRAGMENT_GROUP_NO_MEMBERS = "FRAGMENT_GROUP_NO_MEMBERS";
        public static final String FRAGMENT_SCROLL_TO_VIEW_ID = "FRAGMENT_SCROLL_TO_VIEW_ID";
        public static final String FRAGMENT_CALENDAR_USERID ="FRAGMENT_CALENDAR_USERID";
        public static final String ADD_EXTERNAL_INFORMATION = "ADD_EXTERNAL_INFORMATION";
        public static final String FRAGMENT_HAS_CONFERENCE = "FRAGMENT_HAS_CONFERENCE";
        public static final String FRAGMENT_CONFERENCE_OBJECT= "FRAGMENT_CONFERENCE_OBJECT";
        public final static String FRAGMENT_EXTENSIONS = "FRAGMENT_EXTENSIONS";
        public static final String FRAGMENT_CONFERENCE_JSON_OBJECT = "FRAGMENT_CONFERENCE_JSON_OBJECT";
        public static final String CONTACT_CARD_USER_INFO = "CONTACT_CARD_USER_INFO";
        public static final String CONTACT_CARD_USER_NAME = "CONTACT_CARD_USER_NAME";
        /**
         * These two values are lower-case run-together words, unlike the upper-case values around
         * them.
         */
        public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";
        public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST ="showlastnamefirst" ;
        public static final String TCM_ENTRY = "TCM_ENTRY";
        public static final String GROUP_INFORMATION ="GROUP_INFORMATION";
        public final static String PHONEBOOK_GROUP_CONTACTS = "PHONEBOOK_GROUP_CONTACTS";
        public final static String FRAGMENT_PROMPT_OWNER = "FRAGMENT_PROMPT_OWNER";
        public final static  String FRAGMENT_PROMPT_TYPE = "FRAGMENT_PROMPT_TYPE";
        public final  static String PROMPT_TO_EDIT = "PROMPT_TO_EDIT";
        public static final String LIST_PROMPTS_TO_EDIT = "LIST_PROMPTS_TO_EDIT";
        public static final String SCHEDULE_EVENT="SCHEDULE_EVENT";
        public static final String SCHEDULE_EVENT_WEEKDAY="SCHEDULE_EVENT_WEEKDAY";
        public static final String SCHEDULE_EVENT_POS="SCHEDULE_EVENT_POS";
        public static final String CALENDAR_EVENT_SET_PRESENCE = "CALENDAR_EVENT_SET_PRESENCE";
        public static final String FRAGMENT_CALENDAR_EVENT = "FRAGMENT_CALENDAR_EVENT";
        /**
         * The value says "AA_TIMER" where the field name says "PROMPT_TIMER".
         */
        public static final String FRAGMENT_PROMPT_TIMER_TIME="FRAGMENT_AA_TIMER_TIME";
        public  static final String FRAGMENT_ACTIVITY_DIVERSION_PRESENCE_TYPE = "FRAGMENT_ACTIVITY_DIVERSION_PRESENCE_TYPE";
        public  static final String PROMPTS_INFORMATION="PROMPTS_INFORMATION";
        public final static String FRAGMENT_CONTACT_OBJECT="FRAGMENT_CONTACT_OBJECT";
        public static final String IS_CREATE_EXTERNAL_CONTACT = "IS_CREATE_EXTERNAL_CONTACT";
    }
}
