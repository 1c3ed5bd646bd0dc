/*
 * Stores and reads the app's settings in the default SharedPreferences file: login and session
 * values, server-driven feature toggles, service endpoints, sync timestamps and Gson-serialized
 * objects. Every accessor goes through getSMESOLSharedPrefs, so all of them share one preference
 * file, and every setter writes with commit(), which blocks until the value is on disk. Most keys
 * have a getter/setter pair with a fixed default for keys never written. appVersionIsSupported and
 * apiLevelIsSupported turn stored minimum versions and end-of-life dates into a
 * VersionControlEnum, with the app check falling through to the OS check.
 */
package se.pelrero.smesol.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.VersionControlEnum;
import se.pelrero.smesol.rest.pojos.CallTransferDTO;
import se.pelrero.smesol.rest.pojos.Conference;

public class PrefUtils {
	private static final String TAG = "PrefUtils";

	/**
	 * Callers may pass a null Context: it is replaced by AppState.getAppContext(), and both
	 * branches resolve to the same default preferences file.
	 */
	public static SharedPreferences getSMESOLSharedPrefs(final Context context) {
		return context != null ? PreferenceManager.getDefaultSharedPreferences(context) :
			PreferenceManager.getDefaultSharedPreferences(AppState.getAppContext());
	}

	public static final String PERFORMING_LOGIN_PHASE = "performing_login_phase";
	/**
	 * commit() writes synchronously on the calling thread; a flag that was never written reads
	 * back as false.
	 */
	public static void setPerformingLoginPhase(final Context context, final boolean performingLoginPhase) {
		getSMESOLSharedPrefs(context).edit().putBoolean(PERFORMING_LOGIN_PHASE, performingLoginPhase).commit();
	}
	public static boolean isPerformingLoginPhase(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean(PERFORMING_LOGIN_PHASE, false);
	}

	/**
	 * The stored toggle is inverted, and a missing key reads as false, so the call log counts as
	 * disabled until the toggle is stored as true.
	 */
	public static boolean callLogIsDisabled(final Context context){
		boolean callLog = getSMESOLSharedPrefs(context).getBoolean("feature-toggle-callog", false);
		return !callLog;
	}
	
	/**
	 * Inverted like callLogIsDisabled: conferencing stays disabled unless the toggle is explicitly
	 * true.
	 */
	public static boolean conferencingIsDisabled(final Context context){

		boolean conferencing = getSMESOLSharedPrefs(context).getBoolean("feature-toggle-conferencing", false);
		return !conferencing;
	}

	/**
	 * Unlike the two inverted checks above, these toggles are read directly and default to false
	 * when absent.
	 */
	public static boolean apiBasedCallTransferEnabled(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-api-based-call-transfer", false);
	}
	
	public static boolean numberPresentationDisabled(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-numberpresentation-deactivated", false);
	}

	public static boolean callThroughPresenceDisabled(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-callthrough-presence-deactivated", false);
	}

	public static boolean inApiBasedTransfer(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("api_based_in_transfer", false);
	}

	/**
	 * The raw string defaults to "MSISDN" when the toggle was never stored, and
	 * PhonebookPreferedNumberEnum.fromString maps it to the enum.
	 */
	public static PhonebookPreferedNumberEnum getPhonebookPreferedNumber(final Context context) {
		return PhonebookPreferedNumberEnum.fromString(getSMESOLSharedPrefs(context).getString("feature-toggle-preferred-number-in-phonebook", "MSISDN"));
	}

	/**
	 * Returns commit()'s result, true only when the write reached storage; the other setters
	 * discard it.
	 */
	public static boolean setInApiBasedTransfer(final Context context, boolean val) {
		return getSMESOLSharedPrefs(context).edit().putBoolean("api_based_in_transfer", val).commit();
	}
	/**
	 * The DTO is serialized to JSON twice with fresh Gson instances, once for the debug log and
	 * once for storage under "api_based_transfer_object".
	 */
	public static void setCallTransferDTO(final Context context, final CallTransferDTO callTransferDTO) {
		Log.d("PREF_UTILS_SET", "" + new Gson().toJson(callTransferDTO, CallTransferDTO.class));
		getSMESOLSharedPrefs(context).edit().putString(
				"api_based_transfer_object", new Gson().toJson(callTransferDTO, CallTransferDTO.class)).commit();
	}
	/**
	 * The stored JSON is read twice, once for the log. When nothing has been stored the lookup
	 * yields null, and Gson returns null for null input, so callers get a null DTO.
	 */
	public static CallTransferDTO getCallTransferDTO(final Context context) {
		Log.d("PREF_UTILS_GET", "" + getSMESOLSharedPrefs(context).getString("api_based_transfer_object", null));
		return new Gson().fromJson(getSMESOLSharedPrefs(context).getString("api_based_transfer_object", null), CallTransferDTO.class);
	}

	/**
	 * Versions are compared with SortUtil.compareNatural. Only a result above zero, a current
	 * version strictly newer than the stored minimum (default "0"), skips the app end-of-life
	 * check. An equal or older version goes to the date check.
	 */
	public static VersionControlEnum appVersionIsSupported(final Context context, final String currentAppVersion) {

		final String minAppVersion = getSMESOLSharedPrefs(context).getString("feature-toggle.app-eol.android.version", "0");

		// Reports both compareToIgnoreCase and compareNatural results to Sentry at DEBUG level for
		// diagnosis only; the decision below uses just compareNatural. currentAppVersion must be
		// non-null, since methods are called on it.
		Sentry.captureMessage("PrefUtils:currentAppVersion::Current: " + currentAppVersion + " Min: " + minAppVersion +" ::" + currentAppVersion.compareToIgnoreCase(minAppVersion) + " ::::"+ SortUtil.compareNatural(currentAppVersion, minAppVersion), SentryLevel.DEBUG);
		if (SortUtil.compareNatural(currentAppVersion, minAppVersion) > 0) {
			return apiLevelIsSupported(context);
		} else {
			// With no stored date the default is the read time, so nowStamp below comes out zero
			// or slightly negative.
			final long timestamp = getSMESOLSharedPrefs(context).getLong("feature-toggle.app-eol.android.date", System.currentTimeMillis());

			Sentry.captureMessage("PrefUtils:" + "Now:: " + System.currentTimeMillis() + " EOL: "+timestamp , SentryLevel.DEBUG);

			// Time left until end of life; negative once the EOL date has passed
			long nowStamp =  timestamp - System.currentTimeMillis();

			// Buckets by remaining time: past the date is unsupported, under 48 hours gives the
			// two-day notice, under 14 days the two-week notice. Example: 5 days left is
			// 432,000,000 ms, not below 172,800,000 but below 1,209,600,000, so
			// APP_TWO_WEEKS_NOTICE.
			if (nowStamp < 0) {
				return VersionControlEnum.APP_NOT_SUPPORTED;
			} else if (nowStamp < (1000 * 60 * 60 * 48)){
				VersionControlEnum v = VersionControlEnum.APP_TWO_DAYS_NOTICE;
				// setTtl mutates the shared enum constant, so the ttl it carries is whatever the
				// most recent call stored.
				v.setTtl(nowStamp);
				return v;
			}else if (nowStamp < (1000 * 60 * 60 * 48 * 7)) {
				VersionControlEnum v = VersionControlEnum.APP_TWO_WEEKS_NOTICE;
				v.setTtl(nowStamp);
				return v;
			}
			// More than 14 days before end of life the app is treated as supported, and the result
			// depends on the OS check.
			return apiLevelIsSupported(context);
		}

	}

	/**
	 * The minimum API level defaults to -1, so any device passes when no minimum is stored. A
	 * device at or below the minimum (e.g. SDK 26 with minimum 26) goes on to the OS end-of-life
	 * date.
	 */
	public static VersionControlEnum apiLevelIsSupported(final Context context) {
		final int currentApiLevel = Build.VERSION.SDK_INT;
		final int minSupportedAPIAndroid = getSMESOLSharedPrefs(context).getInt("feature-toggle.os-eol.android.version", -1);

		Sentry.captureMessage("PrefUtils:" + "currentAppVersion::Current: " + currentApiLevel + " minSupportedAPI: " + minSupportedAPIAndroid + " ::" + (minSupportedAPIAndroid - currentApiLevel), SentryLevel.DEBUG);

		if (currentApiLevel > minSupportedAPIAndroid) {
			return VersionControlEnum.VERSION_SUPPORTED;
		} else {

			// With no stored date, timestamp and current are read moments apart, so
			// OS_NOT_SUPPORTED results only if the clock advanced between the two reads.
			final long timestamp = getSMESOLSharedPrefs(context).getLong("feature-toggle.os-eol.android.date", System.currentTimeMillis());
			final long current 	 = System.currentTimeMillis();

			Sentry.captureMessage("PrefUtils:" + "eol " + timestamp + " now: " + current + " ::" + (current - timestamp), SentryLevel.DEBUG);

			// The OS end-of-life date has passed
			if (current > timestamp) {
				return VersionControlEnum.OS_NOT_SUPPORTED;
			}
			// Before the OS end-of-life date the device still counts as fully supported; unlike
			// the app check there is no notice level.
			return VersionControlEnum.VERSION_SUPPORTED;
		}

	}

	private static final String DOMAIN = "domain";
	public static void setDomain(final Context context, final String domain) {
		getSMESOLSharedPrefs(context).edit().putString(DOMAIN, domain).commit();
	}
	public static String getDomain(final Context context) {
		// Domain, user id and token all default to the empty string rather than null.
		return getSMESOLSharedPrefs(context).getString(DOMAIN, "");
	}

	private static final String TELEPO_USERID = "telepo_userid";
	public static void setTelepoUserId(final Context context, final String userId) {
		getSMESOLSharedPrefs(context).edit().putString(TELEPO_USERID, userId).commit();
	}
	public static String getTelepoUserId(final Context context) {
		return getSMESOLSharedPrefs(context).getString(TELEPO_USERID, "");
	}
	
	private static final String TOKEN = "token";
	public static void setToken(final Context context, final String token) {
		getSMESOLSharedPrefs(context).edit().putString(TOKEN, token).commit();
	}
	public static String getToken(final Context context) {
		return getSMESOLSharedPrefs(context).getString(TOKEN, "");
	}

	public static boolean isWakeUpNeeded(final Context context) {
		// Depends only on the "cdgna" flag, so it follows whatever writes that key.
		return isCDGNaNotifVisible(context);
	}

	public static boolean isCDGNaNotifVisible(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("cdgna", false);
	}

	public static boolean isMeetingNotifVisible(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("calendar", false);
	}

	public static final String PRESENCE_NOTIF_ACTIVE = "presence_notif_active";
	public static void setPresenceNotifVisible(final Context context, final boolean visible) {
		getSMESOLSharedPrefs(context).edit().putBoolean(PRESENCE_NOTIF_ACTIVE, visible).commit();
	}
	
	public static boolean isPresenceNotifVisible(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean(PRESENCE_NOTIF_ACTIVE, false);
	}

	public static boolean isPresenceNotifPrefActive(final Context context) {
		// Separate from PRESENCE_NOTIF_ACTIVE above: "pne" is a different key with its own
		// default.
		return getSMESOLSharedPrefs(context).getBoolean("pne", false);
	}

	private static final String GA_USER_ID = "GA_USER_ID";
	public static String getGaUserId(final Context context) {
		// Defaults to null, unlike the login strings, so callers must handle an unset id.
		return getSMESOLSharedPrefs(context).getString(GA_USER_ID, null);
	}

	public static void setGaUserId(final Context context, final String userID) {
		getSMESOLSharedPrefs(context).edit().putString(GA_USER_ID, userID).commit();
	}
	public static void setGaUserIdCompleted(final Context context, boolean completed) {
		getSMESOLSharedPrefs(context).edit().putBoolean("GA_USER_ID_SETUP_COMPLETED", completed).commit();
	}

	public static boolean isSortByFirstName(final Context context) {
		// Default "LN_FN" makes this false until "FN_LN" is stored.
		return getSMESOLSharedPrefs(context).getString("contactsSortPref", "LN_FN").equals("FN_LN");
	}

	public static boolean isShowOderByFirstName(final Context context) {
		// Here the default is "FN_LN", so display order is first-name-first unless another value
		// is stored.
		return getSMESOLSharedPrefs(context).getString("contactsShowOrderPref", "FN_LN").equals("FN_LN");
	}

	/**
	 * Clears domain, userid and token from shared preferences
	 * @param context the current {@link Context}
	 */
	public static void clearLoginState(final Context context) {
		// Putting null into a SharedPreferences editor removes the key, so afterwards the three
		// getters fall back to "".
		setDomain(context, null);
		setTelepoUserId(context, null);
		setToken(context, null);
	}
	
	private static final String DEMO_MODE_ACTIVE = "DEMO_MODE_ACTIVE";
	public static boolean isDemoMode(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean(DEMO_MODE_ACTIVE, false);
	}
	
	public static void setDemoMode(final Context context, final boolean active) {
		getSMESOLSharedPrefs(context).edit().putBoolean(DEMO_MODE_ACTIVE, active).commit();
	}
	
	private static final String HAS_LOGGED_IN = "HAS_LOGGED_IN";
	/**
	 * Only ever stores true; no method here resets it to false.
	 */
	public static void setHasLoggedIn(final Context context) {
		getSMESOLSharedPrefs(context).edit().putBoolean(HAS_LOGGED_IN, true).commit();
	}

	public static boolean hasLoggedIn(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean(HAS_LOGGED_IN, false);
	}
	
	private static final String LOGGED_IN_FIRST_TIME = "LOGGED_IN_FIRST_TIME";
	public static void setLoggedInFirstTime(final Context context) {
		getSMESOLSharedPrefs(context).edit().putBoolean(LOGGED_IN_FIRST_TIME, true).commit();
	}

	public static boolean hasLoggedInFirstTime(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean(LOGGED_IN_FIRST_TIME, false);
	}

	// **************************************************************
	// User's language getter and setter methods for shared preference
	// **************************************************************

	/*
	 * This method returns language setting of the user if set. Else, it returns null.
	 */
	private static final String LANGUAGE_SHARED_PREFERENCE = "user_language";
	public static String getLanguageSetting(final Context context) {
		return getSMESOLSharedPrefs(context).getString(LANGUAGE_SHARED_PREFERENCE, null);
	}
	
	/* 
	 * Sets user's language in shared setting, works with setLanguageChangeListener
	 * For example
	 * 		setLanguageChangeListener(context, listener);
	 * 		For setting language:
	 * 		setLanguage(context, language);
	 */
	public static void setLanguage(final Context context, String language) {
		getSMESOLSharedPrefs(context).edit().putString(LANGUAGE_SHARED_PREFERENCE, language).commit();
	}

	// **************************************************************
	
	// **************************************************************
	// Last Communication Log fetch
	// **************************************************************
	/* 
	 * Sets timestamp for last fetch of communication log (any source) 
	 * 
	 */
	private static final String LAST_COMMUNICATION_LOG_FETCH = "last_communicationlog_fetch";
	public static void setLastCommunicationLogFetch(final Context context, long timestamp) {
		getSMESOLSharedPrefs(context).edit().putLong(LAST_COMMUNICATION_LOG_FETCH, timestamp).commit();
	}
	
	/* 
	 * gets timestamp for last fetch of communication log (any source) 
	 * 
	 */
	public static Long getLastCommunicationLogFetch(final Context context) {
		// Returns a boxed Long; -1 means no fetch has been recorded.
		return getSMESOLSharedPrefs(context).getLong(LAST_COMMUNICATION_LOG_FETCH, -1);
	}
	
	/*
	 * Register a listener for changes to the shared preferences, e.g. the user's language setting.
	 * 
	 * To register listener:
	 *  	PrefUtils.setLanguageChangeListener(context, listener);
	 * 
	 *  To de-register listener:
	 * 		PrefUtils.removeLanguageChangeListener(context, listener);
	 */
	public static void setLanguageChangeListener(final Context context, SharedPreferences.OnSharedPreferenceChangeListener listener ) {
		// The listener is notified for every key in this preferences file, not just the language.
		// SharedPreferences keeps only a weak reference, so the caller must hold the listener
		// strongly or it may stop receiving callbacks.
		getSMESOLSharedPrefs(context).registerOnSharedPreferenceChangeListener(listener);
	}
	
	/*
	 *  removes a listener previously registered with setLanguageChangeListener
	 */
	public static void removeLanguageChangeListener(final Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getSMESOLSharedPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
	}

	// **************************************************************	
	/**
	 * Sets the conference currently in the fragment.
	 * This setter should be invoked whenever a conference's properties are altered from within the fragment
	 */	
	private static final String SELECTED_CONFERENCE_OBJECT = "selected_conferece_object";
	public static void setSelectedConferenceObject(Context context, Conference selectedConference) {
		// The whole Conference is stored as Gson JSON and must be written again after each change
		// for the getter to see it.
		getSMESOLSharedPrefs(context).edit().putString(SELECTED_CONFERENCE_OBJECT, new Gson().toJson(selectedConference, Conference.class)).commit();
	}
	
	/**
	 * Gets the conference currently in the fragment.
	 */	
	public static Conference getSelectedConferenceObject(Context context) {
		// With no stored conference the default "" reaches Gson, which returns null for empty
		// input.
		return new Gson().fromJson(getSMESOLSharedPrefs(context).getString(SELECTED_CONFERENCE_OBJECT, ""), Conference.class);
	}


	private static final String API_TICKETS = "user_api_tickets";
	public static void setApis(final Context context, final List<String> tickets) {
		// Copying into a HashSet drops duplicate tickets and any order; a null list throws from
		// the HashSet constructor.
		getSMESOLSharedPrefs(context).edit().putStringSet(API_TICKETS, new HashSet<>(tickets)).commit();
	}
	public static Set<String> getApis(final Context context) {
		// The default is a new empty set. Android's documentation says a set returned by
		// getStringSet must not be modified.
		return getSMESOLSharedPrefs(context).getStringSet(API_TICKETS, new HashSet<String>(1));
	}

	private static final String SM_ENDPOINT = "sm_default_endpoint";
	public static void setDefaultSMEndPoint(final Context context, final String smEndpoint) {
		getSMESOLSharedPrefs(context).edit().putString(SM_ENDPOINT, smEndpoint).commit();
	}
	public static String getDefaultSMEndpoint(final Context context) {
		// Endpoints default to null, signalling that no default endpoint has been stored.
		return getSMESOLSharedPrefs(context).getString(SM_ENDPOINT, null);
	}

	private static final String SS_ENDPOINT = "telepo_default_endpoint";
	public static void setDefaultTelepoEndPoint(final Context context, final String smEndpoint) {
		getSMESOLSharedPrefs(context).edit().putString(SS_ENDPOINT, smEndpoint).commit();
	}
	public static String getDefaultTelepoEndpoint(final Context context) {
		return getSMESOLSharedPrefs(context).getString(SS_ENDPOINT, null);
	}

	private static final String CATALOGUE_ENDPOINT = "catalogue_default_endpoint";
	public static void setDefaultCatalogueWebbEndPoint(final Context context, final String catalogueEndpoint) {
		getSMESOLSharedPrefs(context).edit().putString(CATALOGUE_ENDPOINT, catalogueEndpoint).commit();
	}
	public static String getDefaultCatalogueWebbEndpoint(final Context context) {
		return getSMESOLSharedPrefs(context).getString(CATALOGUE_ENDPOINT, null);
	}

	/* FEATURE TOGGLES */
	public static boolean groupCallLogIsDisabled(final Context context){
		// Inverted like callLogIsDisabled: the group call log is disabled until its toggle is
		// stored true.
		boolean callLog = getSMESOLSharedPrefs(context).getBoolean("feature-toggle-group-callog", false);
		return !callLog;
	}
	
	private static final String LAST_LIGHT_USER_SYNC_DATE = "last_light_user_sync_date";
	public static long lastLightUserSyncDate(final Context context) {
		// Zero means no light-user sync has been recorded.
		return getSMESOLSharedPrefs(context).getLong(LAST_LIGHT_USER_SYNC_DATE, 0);
	}

	public static void setLastLightUserSyncDate(final Context context, final long time){
		getSMESOLSharedPrefs(context).edit().putLong(LAST_LIGHT_USER_SYNC_DATE, time).commit();
	}

	private static final String LAST_BACKEND_FETCH_DATE = "last_backend_fetch_date";
	public static boolean shouldDropDatabase(final Context context) {
		// A missing date defaults to now, so a fresh install never triggers a drop.
		final long lastBackendFetch = getSMESOLSharedPrefs(context).getLong(LAST_BACKEND_FETCH_DATE, System.currentTimeMillis());
		// drop when the last backend fetch is more than thirty days old
		final long THIRTY_DAYS = 1000L * 60 * 60 * 24 * 30;
		// THIRTY_DAYS is 2,592,000,000 ms, above Integer.MAX_VALUE, which is why the 1000L long
		// literal is needed. Example: a last fetch 31 days ago plus 30 days is still before now,
		// so true.
		return lastBackendFetch + THIRTY_DAYS < System.currentTimeMillis();
	}

	public static void setLastBackendFetchDate(final Context context){
		// Stamps the current time, restarting the thirty-day window checked by shouldDropDatabase.
		getSMESOLSharedPrefs(context).edit().putLong(LAST_BACKEND_FETCH_DATE, System.currentTimeMillis()).commit();
	}

	public static boolean isGroupCallLogVoiceMailActivated(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-group-callog-voicemail-messages", false);
	}

	public static boolean isPhonebookPopupShortcutDisabled(final Context context){
		// Defaults to true, unlike most toggles here; the setter below writes the same key, so a
		// user choice overrides the server default.
		return  getSMESOLSharedPrefs(context).getBoolean("feature-toggle-phonebook-popup-shortcut-disabled", true);
	}

	public static void setPhonebookPopupShortcutDisabled(final Context context, final boolean choice){
		getSMESOLSharedPrefs(context).edit().putBoolean("feature-toggle-phonebook-popup-shortcut-disabled", choice).commit();
	}

	public static boolean isCompanyAdminGroupInCDG(final Context context){
		// Also defaults to true when the toggle is absent.
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-company.admin.group.in.cdg", true);
	}

	public static boolean isActivityDiversionActivated(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-activity-diversion", false);
	}

	public static boolean isExtendedUserFieldConfigEnabled(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-extended.user.config.fields.enabled", false);
	}


	public static boolean isAutoattendantVoicemailEnabled(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-autoattendant-voicemail-messages",false);
	}

	public static boolean isAutoattendantMenuChoiceEnabled(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-autoattendant-menu-choice",false);
	}

	public static boolean isLongestIdleEnabled(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-longest-idle",false);
	}

	public static boolean isPushNotificationEnabled(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-push-notifications", false);
	}

	public static boolean isCalendarIntegrationEnabled(final Context context) {
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-calendar-integration", false);
	}

	public static String isCalendarOutlookImportEnabled(final Context context) {
		// Returns the stored string, "true" or "false", not a boolean; callers must compare
		// strings.
		return getSMESOLSharedPrefs(context).getString("CALENDAR_SETTING_IMPORT", "false");
	}

	public static void setCalendarAutoPresenceEnabled(final Context context, final boolean state) {
		// Stores the boolean as text so it matches the string read by
		// isCalendarAutoPresenceEnabled.
		final String b = (state) ? "true":"false";
		getSMESOLSharedPrefs(context).edit().putString("CALENDAR_SETTING_AUTO_PRESENCE", b).commit();
	}

	public static String isCalendarAutoPresenceEnabled(final Context context) {
		return getSMESOLSharedPrefs(context).getString("CALENDAR_SETTING_AUTO_PRESENCE", "false");
	}

	public static boolean isNewSchemaEnabled(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-new-schema", false);
	}

	public static boolean isPhonebookTCMEnabled(final Context context){
		return getSMESOLSharedPrefs(context).getBoolean("feature-toggle-phonebook-tcm", false);
	}
}
