/*
 * Turns app requests into Android Intents and queues them as background work. The action string
 * names a backend operation and the extras carry its arguments. Most methods send explicit intents
 * to RESTService through RESTService.enqueueWork. The light-user sync and database-drop requests
 * go to SyncService instead, and two dashboard notices go out as plain broadcasts. The class keeps
 * no state of its own; shared state lives in the AppState application object (a per-action
 * in-flight counter and a login-in-progress flag) and in SMESOL shared preferences. The receiving
 * service must read each extra under the same key and type written here, so renaming a key or
 * changing its type on only one side breaks the request.
 */
package se.pelrero.smesol.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.DiversionMapping;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.entities.PresenceRoleJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.fragments.SMESOLFragment;
import se.pelrero.smesol.presenceservice.PresenceNotifService;
import se.pelrero.smesol.text.T;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Holds only static methods that build an intent and hand it off. Each returns void, so callers
 * get no result here; outcomes can only come back through what the services report afterwards.
 * Most methods also record a DEBUG-level Sentry message before queuing.
 */
public class BroadcastHelper {
	/**
	 * Prefix for the Sentry messages in this class, so their entries can be filtered by it.
	 */
	private static final String TAG = "BroadcastHelper";

	/**
	 * Carries no extras; the action string alone selects the presence-mapping refresh. Building
	 * the intent from the action and then calling setClass gives the same explicit target as the
	 * Intent(context, class) constructor used by other methods.
	 */
	public static void sendUpdateTelepoPresenceMappingsIntent(Context context) {
		Sentry.captureMessage(TAG + ":Sending update presence mapping intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_UPDATE_TELEPO_PRESENCE_MAPPINGS_ACTION");
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * forceUpdate goes under FORCE_UPDATE_EXTRA. The fetch methods below fill that same key from
	 * parameters named fromURL or fetchFromUrl, so the receiver reads one flag whatever the caller
	 * named it.
	 */
	public static void sendFetchCompanyInfoIntent(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending update company info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_COMPANY_INFO");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The intent is built before the branch, so both paths send the same action and force flag. In
	 * demo mode the intent is finished and queued inside the T.t.getLastModified callback, after
	 * the last-modified value is added as TEXTS_LAST_MODIFIED_EXTRA. Otherwise it is queued at
	 * once without that extra.
	 */
	public static void sendUpdateDashboardInfoIntent(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending update dashboard info intent", SentryLevel.DEBUG);
		Intent intent = getDashboardInfoIntent(context, forceUpdate);


		// In this branch nothing is queued until the callback runs. If the callback is never
		// invoked, no dashboard refresh is requested.
		if (PrefUtils.isDemoMode(context)) {
			T.t.getLastModified(lastModified -> {
				intent.putExtra("TEXTS_LAST_MODIFIED_EXTRA", lastModified);
				RESTService.enqueueWork(context, intent);
			});
		} else {
			RESTService.enqueueWork(context, intent);
		}

	}

	/**
	 * forceUpdate is a Boolean object here, so Java overload resolution picks putExtra(String,
	 * Serializable) and stores the flag boxed. A primitive passed by sendUpdateDashboardInfoIntent
	 * is autoboxed when this method is called.
	 */
	private static Intent getDashboardInfoIntent(Context context, Boolean forceUpdate) {
		Intent intent = new Intent("SMESOL_UPDATE_DASHBOARD_INFO_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		return intent;
	}

	/**
	 * Raises AppState's in-flight counter for this action before queuing, so the request already
	 * counts as pending when the service can pick it up. Precondition: context must be the
	 * AppState application object, or the cast in updateRequestCountInContext throws
	 * ClassCastException.
	 */
	public static void loginToCDG(Context context, String cdgId) {
		Sentry.captureMessage(TAG + ":creating loginToCDG intent, cdgId: ", SentryLevel.DEBUG);
		updateRequestCountInContext(context, "SMESOL_LOGIN_TO_CDG_ACTION");
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_LOGIN_TO_CDG_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Counted and built like loginToCDG, differing only in the action. The counter map is keyed by
	 * action string, so pending logouts are tallied apart from pending logins.
	 */
	public static void logoutFromCDG(Context context, String cdgId) {
		Sentry.captureMessage(TAG + ":creating logoutFromCDG intent, cdgId: ", SentryLevel.DEBUG);
		updateRequestCountInContext(context, "SMESOL_LOGOUT_FROM_CDG_ACTION");
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_LOGOUT_FROM_CDG_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Unlike the single-agent login and logout methods, this one does not touch the in-flight
	 * counter. LOGGEDIN_EXTRA carries the target login state and CDG_ID_EXTRA names the group.
	 */
	public static void sendToggleAllMemberLoginIntent(Context context, String cdgId, boolean isLoggedIn) {
		Sentry.captureMessage(TAG + ":Sending toggle all agents login status intent", SentryLevel.DEBUG);
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("LOGGEDIN_EXTRA", isLoggedIn);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Records the reminder choice in preferences, then, only when reminderSet is true, schedules a
	 * local reminder five minutes before the chosen time, and finally queues the request. Example:
	 * a calendar at 14:00 gives a reminder at 13:55; one at 00:03 rolls back to 23:58 on the
	 * previous day. calendar may be null only when reminderSet is false, because clone() would
	 * throw otherwise.
	 */
	public static void sendSetPresenceIntent(Context context, SMESOLPresenceEnum presenceType, Calendar calendar, boolean reminderSet, String autoAttendantMsisdn) {
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_SET_PRESENCE_ACTION");
		intent.putExtra("CALENDAR_EXTRA", calendar);
		intent.putExtra("PRESENCE_TYPE_EXTRA", presenceType);
		intent.putExtra("MSISDN_TYPE_EXTRA",autoAttendantMsisdn);

		SharedPreferences prefs = PrefUtils.getSMESOLSharedPrefs(context);
		// The flag is written on every call, so choosing no reminder overwrites an earlier true
		// with false. apply() updates the in-memory preferences at once and writes to disk in the
		// background, so readers in this process see the new value straight away.
		prefs.edit().putBoolean("presence.change.notify.pref", reminderSet).apply();
		if (reminderSet) {
			// Works on a clone because Calendar.add changes the object in place. Shifting the
			// original would also move the caller's calendar and the one just put in the intent,
			// since the extras hold that reference until the intent is parceled.
			Calendar workingCal = (Calendar) calendar.clone();
			workingCal.add(Calendar.MINUTE, -5);
			PresenceNotifService.setPresenceReminder(context, workingCal);
		}

		RESTService.enqueueWork(context, intent);
	}

	/**
	 * ID_EXTRA holds the CDG id here. sendSetCustomOpeningHours reuses this action but puts a
	 * schedule id under the same key and adds name and prompt extras, so the action alone does not
	 * tell the two requests apart.
	 */
	public static void sendSetOpeningHours(Context context, String cdgId, SMFnrType type, SMESOLOpeningHours smesolOpeningHours) {
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_SET_OPENINGHOURS_ACTION");
		intent.putExtra("OPENING_HOURS_EXTRA", smesolOpeningHours);
		intent.putExtra("FNR_TYPE_EXTRA", type);
		intent.putExtra("ID_EXTRA", cdgId);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Same action and base extras as sendSetOpeningHours, plus CUSTOM_SCHEDULE_NAME_EXTRA and
	 * PROMPT_ID_EXTRA. A null name or prompt id is still written, as a key present with a null
	 * value.
	 */
	public static void sendSetCustomOpeningHours(Context context, String openingHoursIdExtra,
												 SMFnrType smFnrType,
												 SMESOLOpeningHours openingHours,
												 String customScheduleNameExtra,
												 String customPromptIdExtra) {
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_SET_OPENINGHOURS_ACTION");
		intent.putExtra("OPENING_HOURS_EXTRA", openingHours);
		intent.putExtra("FNR_TYPE_EXTRA", smFnrType);
		intent.putExtra("ID_EXTRA", openingHoursIdExtra);
		intent.putExtra("CUSTOM_SCHEDULE_NAME_EXTRA", customScheduleNameExtra);
		intent.putExtra("PROMPT_ID_EXTRA", customPromptIdExtra);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Sent with sendBroadcast instead of being queued. The intent names only an action and no
	 * component, so it reaches whatever receivers are registered for that action at that moment;
	 * with none registered, it is simply dropped.
	 */
	public static void sendShowDashboardIntentWhenPresenceSet(Context context) {
        Intent intentDashb = new Intent("SHOW_DASHBORD_ACTION_WHEN_PRESENCE_SET");
        context.sendBroadcast(intentDashb);
    }

	/**
	 * Same implicit broadcast pattern as above, signalling that the calendar was cancelled rather
	 * than that presence was set.
	 */
	public static void sendShowDashboardIntentWhenCalendarCanceled(Context context) {
		Intent intentDashb = new Intent("SMESOL_SHOW_DASHBORD_CAL_CANCELED_ACTION");
		context.sendBroadcast(intentDashb);
	}

	/**
	 * Guarded by AppState's performing-login flag: the request is queued only when no login is in
	 * progress, and the flag is then set to true either way. Example: a first call with the flag
	 * false queues the request and sets it; a second call before the flag is reset queues nothing.
	 * context must be the AppState instance, or the cast throws.
	 */
	public static void requestPassword(Context context, String msisdn) {
		AppState appState = (AppState) context;
		if (appState != null && !appState.isPerformingLogin()) {
			Intent intent = new Intent(context, RESTService.class);
			intent.setAction("SMESOL_REQUEST_PASSWORD_ACTION");
			intent.putExtra("MSISDN_EXTRA", msisdn);
			RESTService.enqueueWork(context, intent);
		}
		// Sits outside the if, so the flag is set to true even when nothing was queued. No method
		// in this class sets it back to false.
		appState.setPerformingLogin(true);
	}

	/**
	 * Uses the same guard as requestPassword. If requestPassword has already set the flag, a
	 * verify call queues nothing unless the flag was reset to false in between. The password
	 * travels in plain form as a string extra.
	 */
	public static void verifyPassword(Context context, String msisdn, String password) {
		AppState appState = (AppState) context;
		if (appState != null && !appState.isPerformingLogin()) {
			Intent intent = new Intent(context, RESTService.class);
			intent.setAction("SMESOL_VERIFY_PASSWORD_ACTION");
			intent.putExtra("MSISDN_EXTRA", msisdn);
			intent.putExtra("PASSWORD_EXTRA", password);
			RESTService.enqueueWork(context, intent);
		}
		appState.setPerformingLogin(true);
	}

	/**
	 * Uses its own action for the overflow-when-closed settings. sendUpdateCDGSettingsIntent
	 * writes the same two extra keys, so the two intents differ only in their action string.
	 */
	public static void sendUpdateCDGSettingsOverflowClosedIntent(Context context, SMESOLCDGSettings smesolCDGSettings, String cdgId) {
		Sentry.captureMessage(TAG + ":Sending update CDG overflow closed settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_CDG_SETTINGS_OVERFLOW_CLOSED_ACTION");
		intent.putExtra("CDG_SETTINGS_EXTRA", smesolCDGSettings);
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * General CDG settings update; the payload and keys match the overflow-closed variant above.
	 */
	public static void sendUpdateCDGSettingsIntent(Context context, SMESOLCDGSettings smesolCDGSettings, String cdgId) {
		Sentry.captureMessage(TAG + ":Sending update CDG settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("CDG_SETTINGS_UPDATE_ACTION");
		intent.putExtra("CDG_SETTINGS_EXTRA", smesolCDGSettings);
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The whole GroupInformation object travels as one extra, with no separate id extra as the CDG
	 * methods use.
	 */
	public static void sendChangeGroupSettingsIntent(Context context, GroupInformation smesolGroupUpdateObject) {
		Sentry.captureMessage(TAG + ":Sending change CDG settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("GROUP_CHANGE_SETTINGS_ACTION");
		intent.putExtra("GROUP_UPDATE_SETTINGS_EXTRA", smesolGroupUpdateObject);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Queues the shared AA settings intent without USE_RETRY_DIALOG_EXTRA, so whatever default the
	 * receiver applies for a missing key takes effect.
	 */
	public static void sendUpdateAASettingsIntent(Context context, SMESOLAutoAttendantSettings aaSettings, String aaId) {
		Intent intent = getUpdateAASettingsIntent(context, aaSettings, aaId);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Identical to the three-argument overload except that the retry-dialog flag is set
	 * explicitly.
	 */
	public static void sendUpdateAASettingsIntent(Context context, SMESOLAutoAttendantSettings aaSettings, String aaId, boolean useRetryDialog) {
		Intent intent = getUpdateAASettingsIntent(context, aaSettings, aaId);
		intent.putExtra("USE_RETRY_DIALOG_EXTRA", useRetryDialog);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Shared builder for both overloads, so their action and keys stay the same. It sets the
	 * target class but leaves queuing to the caller.
	 */
	private static Intent getUpdateAASettingsIntent(Context context, SMESOLAutoAttendantSettings aaSettings, String aaId) {
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("AA_SETTINGS_UPDATE_ACTION");
		intent.putExtra("AA_SETTINGS_EXTRA", aaSettings);
		intent.putExtra("AA_ID_EXTRA", aaId);
		return intent;
	}

	/**
	 * The CompanyUser is written under the key FRAGMENT_WOMAMEMBER, which the reading side must
	 * match exactly.
	 */
	public static void sendUpdateCompanyMember(Context context, CompanyUser smesolWomaMember) {
		Sentry.captureMessage(TAG + ":Sending update companymember", SentryLevel.DEBUG);
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_UPDATE_COMPANY_MEMBER");
		intent.putExtra("FRAGMENT_WOMAMEMBER", smesolWomaMember);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Takes no arguments; the action alone asks for login by IP lookup.
	 */
	public static void loginByIPLookup(Context context) {
		Sentry.captureMessage(TAG + ":Going to send Login by IP lookup", SentryLevel.DEBUG);
		Intent intent = new Intent(context, RESTService.class);
		intent.setAction("SMESOL_LOGIN_BY_IPLOOKUP_ACTION");
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * fetchFromUrl is written under FORCE_UPDATE_EXTRA, the same flag key the other fetch methods
	 * use.
	 */
	public static void sendFetchCompanyUsersIntent(Context context, boolean fetchFromUrl) {
		Sentry.captureMessage(TAG + ":Sending fetch company cdgs and cdg info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_COMPANY_USERS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * One combined action asks for company users, CDGs and auto attendants together, with the
	 * shared force flag.
	 */
	public static void sendFetchCompanyUsersAndCDGsAndAAsIntent(Context context, boolean fetchFromUrl) {
		Sentry.captureMessage(TAG + ":Sending fetch company users, cdgs and AAs intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_COMPANY_USERS_AND_CDGS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Extends the combined fetch with AA_ID_EXTRA, which names the auto attendant whose menus are
	 * included.
	 */
	public static void sendFetchCompanyUsersAndCDGsAndAAsAndAAMenusIntent(Context context, String autoAttendantId, boolean fetchFromUrl) {
		Sentry.captureMessage(TAG + ":Sending fetch company users, cdgs and AAs and AA menus intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_AND_AA_MENUS_ACTION");
		intent.putExtra("AA_ID_EXTRA", autoAttendantId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}


	/**
	 * Fetches only the company CDG list; there is no id extra because no single group is targeted.
	 */
	public static void sendFetchCompanyCDGsIntent(Context context, boolean fetchFromUrl) {
		Sentry.captureMessage(TAG + ":Sending fetch company cdgs intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_COMPANY_CDGS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Pairs the company CDG list with one CDG's details; cdgId under CDG_ID_EXTRA selects that
	 * CDG.
	 */
	public static void sendFetchCompanyCDGsAndCDGInfo(Context context, String cdgId, boolean fetchFromUrl){
		Sentry.captureMessage(TAG + ":Sending fetch company cdgs and cdg info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_COMPANY_CDGS_AND_CDG_INFO");
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);

	}

	/**
	 * fromURL becomes the shared FORCE_UPDATE_EXTRA flag.
	 */
	public static void sendFetchFavoritesIntent(Context context, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch favorites intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_FAVORITES_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Identifies the contact only by its id string under CONTACT_ID_EXTRA.
	 */
	public static void sendDeleteContactIntent(Context context, String contactId){
		Sentry.captureMessage(TAG + ":Sending delete contact intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_DELETE_TELEPO_CONTACT");
		intent.putExtra("CONTACT_ID_EXTRA", contactId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The ContactsWrapper goes under CONTACTS_LIST_EXTRA, the key that sendAddContactsIntent and
	 * sendAddFavoritesIntent also fill.
	 */
	public static void sendAddContactIntent(Context context, ContactsWrapper contactsWrapper) {
		Sentry.captureMessage(TAG + ":Sending add contact intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_ADD_TELEPO_CONTACTS");
		intent.putExtra("CONTACTS_LIST_EXTRA", contactsWrapper);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The search text is written under CONTACTS_LIST_EXTRA, which holds a ContactsWrapper in the
	 * add methods. For this action the receiver has to read that key as a String.
	 */
	public static void sendFetchContactInfoIntent(Context context, String query) {
		Sentry.captureMessage(TAG + ":Sending fetch contact info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_CONTACT_INFO_ACTION");
		intent.putExtra("CONTACTS_LIST_EXTRA", query);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * ArrayList matches putExtra(String, Serializable), so the list is serialized when the intent
	 * is parceled. That only succeeds if the ExternalContactJSON elements are serializable too.
	 */
	public static void sendAddExternalContactsIntent(Context context, ArrayList<ExternalContactJSON> externalContacts) {
		Sentry.captureMessage(TAG + ":Sending add external contacts intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_ADD_TELEPO_EXTERNAL_CONTACTS");
		intent.putExtra("EXTERNAL_CONTACTS_EXTRA", externalContacts);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The log line calls externalContacts.size() first, so a null list throws before anything is
	 * queued; pass an empty list when there are no external contacts. The wrapper and the external
	 * list travel together under one action.
	 */
	public static void sendAddContactsIntent(Context context, ContactsWrapper contactsWrapper, ArrayList<ExternalContactJSON> externalContacts) {
		Sentry.captureMessage(TAG + ":Sending add contact intent. Number of external contacts: " + externalContacts.size(), SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_ADD_TELEPO_CONTACTS_ALL");
		intent.putExtra("CONTACTS_LIST_EXTRA", contactsWrapper);
		intent.putExtra("EXTERNAL_CONTACTS_EXTRA", externalContacts);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Same payload, keys and null-list precondition as sendAddContactsIntent, but under an action
	 * that adds the entries as favourites.
	 */
	public static void sendAddFavoritesIntent(Context context, ContactsWrapper contactsWrapper, ArrayList<ExternalContactJSON> externalContacts) {
		Sentry.captureMessage(TAG + ":Sending add contact intent. Number of external contacts: " + externalContacts.size(), SentryLevel.DEBUG);
		Intent intent = new Intent("ADD_TELEPO_FAVORITES_ALL");
		intent.putExtra("CONTACTS_LIST_EXTRA", contactsWrapper);
		intent.putExtra("EXTERNAL_CONTACTS_EXTRA", externalContacts);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * A single SMESOLContact is written under EXTERNAL_CONTACTS_EXTRA, a key that holds a list in
	 * the add methods. For this action the receiver reads it as one contact.
	 */
	public static void sendRemoveFavoritesIntent(Context context, SMESOLContact smesolContact) {
		Sentry.captureMessage(TAG + ":Sending remove contact intent", SentryLevel.DEBUG);
		Intent intent = new Intent("DELETE_TELEPO_FAVORITES");
		intent.putExtra("EXTERNAL_CONTACTS_EXTRA", smesolContact);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Settings for one CDG, selected by cdgId, with the shared force flag.
	 */
	public static void sendFetchCDGSettingsIntent(Context context, String cdgId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch cdg settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_CDG_SETTINGS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Same two extras as sendFetchCDGSettingsIntent; only the action widens the fetch to include
	 * company users.
	 */
	public static void sendFetchCDGSettingsWithCompanyUsersIntent(Context context, String cdgId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch cdg settings",SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Same extras again, with an action that also asks for company CDGs and auto attendants.
	 */
	public static void sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(Context context, String cdgId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch cdg settings and members intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * AA counterpart of the method above; the id goes under AA_ID_EXTRA instead of CDG_ID_EXTRA.
	 */
	public static void sendFetchAASettingsWithCompanyUsersCDGsAAsIntent(Context context, String autoAttendantId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch aa settings and members intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION");
		intent.putExtra("AA_ID_EXTRA", autoAttendantId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Agents of one CDG, identified by cdgId.
	 */
	public static void sendFetchCDGAgentsIntent(Context context, String cdgId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch cdg agents intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_CDG_AGENTS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * id is sent together with fnrType, so the same id key can name either a CDG or an auto
	 * attendant. The type also appears in the Sentry text through the enum's toString.
	 */
	public static void sendFetchScheduleIntent(Context context, String id, SMFnrType fnrType, boolean fromURL) {

		Sentry.captureMessage(TAG + ":Sending fetch schedule intent, type " + fnrType, SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_CDG_SCHEDULE_ACTION");
		intent.putExtra("ID_EXTRA", id);
		intent.putExtra("FNR_TYPE_EXTRA", fnrType);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Writes the same three extras as sendFetchScheduleIntent under an action that also requests
	 * the prompts.
	 */
	public static void sendFetchPromptsAndScheduleIntent(Context context, String id, SMFnrType fnrType, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch schedule intent, type " + fnrType, SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_PROMPTS_AND_SCHEDULE_ACTION");
		intent.putExtra("ID_EXTRA", id);
		intent.putExtra("FNR_TYPE_EXTRA", fnrType);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}


	/**
	 * Details of one CDG, selected by cdgId.
	 */
	public static void sendFetchCDGInfoIntent(Context context, String cdgId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch cdg info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_CDG_INFO_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * roleString is passed on unchanged under ROLE_STR_EXTRA.
	 */
	public static void sendUpdateRoleIdIntent(Context context, String roleString) {
		Sentry.captureMessage(TAG + ":Sending update roleId intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_UPDATE_ROLEID_ACTION");
		intent.putExtra("ROLE_STR_EXTRA", roleString);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Counted per action like the CDG login methods. The list is cast to ArrayList so that it fits
	 * putExtra(String, Serializable). Any other List implementation, such as Arrays.asList or an
	 * unmodifiable list, throws ClassCastException at the cast, after the counter has already been
	 * raised.
	 */
	public static void sendUpdateAgentsIntent(Context context, List<Agent> cdgAgentsWithProioritiesList, String cdgId) {
		Sentry.captureMessage(TAG + ":Sending update agents intent", SentryLevel.DEBUG);
		updateRequestCountInContext(context, "SMESOL_UPDATE_AGENTS_PRIO_ACTION");
		Intent intent = new Intent("SMESOL_UPDATE_AGENTS_PRIO_ACTION");
		intent.putExtra("CDG_AGENTS_EXTRA", (ArrayList<Agent>) cdgAgentsWithProioritiesList);
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Login or logout an agent in a cdg
	 * @param context - the context of the call
	 * @param cdgId - the id for the cdg whhere this call is to be executed
	 * @param userId - the id of the user who should be logged in or out
	 * @param loggedIn - true if the user should be logged in, false if logged out
	 */
	public static void sendToggleLoginOtherFromCDG(Context context, String cdgId, String userId, boolean loggedIn ) {
		Sentry.captureMessage(TAG + ":Sending toggle login other agents intent, loggedIn: " + loggedIn, SentryLevel.DEBUG);
		// Counted under its own action key, so pending toggles for other agents are tallied apart
		// from the user's own CDG login and logout.
		updateRequestCountInContext(context, "SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION");
		Intent intent = new Intent("SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("USER_ID_EXTRA", userId);
		intent.putExtra("LOGGEDIN_EXTRA", loggedIn);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * cdgName is written under CDG_ID_EXTRA, the key that the other CDG methods fill from cdgId.
	 */
	public static void sendFetchAgentsAndCompanyUsersIntent(Context context, String cdgName, boolean fetchFromUrl) {
		Sentry.captureMessage(TAG + ":Sending fetch company users and cdg agents intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_AGENTS_WITH_COMPANY_USERS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgName);
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Same extras as sendFetchAgentsAndCompanyUsersIntent, under an action without the company
	 * users.
	 */
	public static void sendFetchAgentsIntent(Context context, String cdgName, boolean fetchFromUrl) {
		Sentry.captureMessage(TAG + ":Sending fetch company users and cdg agents intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_AGENTS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgName);
		intent.putExtra("FORCE_UPDATE_EXTRA", fetchFromUrl);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	// Counts ongoing requests per action in the application state
	public static void updateRequestCountInContext(Context context, String restCallType){
		// Requires context to be the AppState application object; any other Context makes this
		// cast throw ClassCastException.
		AppState app = ((AppState) context);
		// A missing or negative count is reset to 0 before the increment. Examples: an absent key
		// ends at 1, -2 ends at 1, and 3 ends at 4.
		if(app.getOngoingRequestMap().get(restCallType) == null || app.getOngoingRequestMap().get(restCallType) < 0){
			app.getOngoingRequestMap().put(restCallType, 0);
		}
		// Reads the value back after that reset, so the null case cannot reach the unboxing in the
		// addition.
		app.getOngoingRequestMap().put(restCallType,
				app.getOngoingRequestMap().get(restCallType) + 1);
		Sentry.captureMessage(TAG + ":ongoing requests for action: " + restCallType + ": " + app.getOngoingRequestMap().get(restCallType), SentryLevel.DEBUG);


	}

	/**
	 * Fetches the prompt list with only the force flag.
	 */
	public static void sendFetchPromptsIntent(Context context, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch prompts intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_PROMPTS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Prompts plus one CDG's settings, selected by cdgId.
	 */
	public static void sendFetchPromptsAndCDGSettingsIntent(Context context, String cdgId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch prompts + cdg settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_PROMPTS_AND_CDGSETTINGS_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * AA counterpart of the method above, keyed by AA_ID_EXTRA.
	 */
	public static void sendFetchPromptsAndAASettingsIntent(Context context, String aaId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch prompts + aa settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_PROMPTS_AND_AASETTINGS_ACTION");
		intent.putExtra("AA_ID_EXTRA", aaId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches the list of auto attendants; no id extra is added.
	 */
	public static void sendFetchAAListIntent(Context context, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch autoattendants intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_AALIST_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches a single auto attendant identified by AA_ID_EXTRA.
	 */
	public static void sendFetchAAIntent(Context context, String autoAttendantId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch autoattendant intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_AA_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.putExtra("AA_ID_EXTRA", autoAttendantId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Only the path string is sent, so the file must still exist at that path when the service
	 * reads it. The category and type enums travel as their own extras.
	 */
	public static void sendUploadPromptIntent(Context context, String path, String promptDescription, SMPromptCategory smPromptCategory, SMFnrType fnrType) {
		Sentry.captureMessage(TAG + ":Sending upload prompt intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_UPLOAD_PROMPT_ACTION");
		intent.putExtra("PROMPT_PATH_EXTRA", path);
		intent.putExtra("PROMPT_DESCRIPTION_EXTRA", promptDescription);
		intent.putExtra("PROMPT_CATEGORY_EXTRA", smPromptCategory);
		intent.putExtra("PROMPT_FNR_TYPE_EXTRA", fnrType);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Settings for one auto attendant, selected by AA_ID_EXTRA.
	 */
	public static void sendFetchAASettingsIntent(Context context, String autoAttendantId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch aa settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SMESOL_FETCH_AA_SETTINGS_ACTION");
		intent.putExtra("AA_ID_EXTRA", autoAttendantId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);

	}

	/**
	 * Menus for one auto attendant, selected by AA_ID_EXTRA.
	 */
	public static void sendFetchAAMenusIntent(Context context, String autoAttendantId, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch aa menus intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_AA_MENUS_ACTION");
		intent.putExtra("AA_ID_EXTRA", autoAttendantId);
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Shares SELECT_PROMPT_ACTION with sendSelectAAPromptIntent. This variant fixes
	 * PROMPT_FNR_TYPE_EXTRA to CALL_DISTRIBUTION_GROUP and puts the id under CDG_ID_EXTRA; the
	 * type extra and the id key are what tell the two apart.
	 */
	public static void sendSelectCDGPromptIntent(Context context, String cdgId, SMESOLPrompt prompt, SMPromptCategory promptCategory) {
		Sentry.captureMessage(TAG + ":Sending select CDG prompt intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SELECT_PROMPT_ACTION");
		intent.putExtra("CDG_ID_EXTRA", cdgId);
		intent.putExtra("PROMPT_OBJECT_EXTRA", prompt);
		intent.putExtra("PROMPT_FNR_TYPE_EXTRA", SMFnrType.CALL_DISTRIBUTION_GROUP);
		intent.putExtra("PROMPT_CATEGORY_EXTRA", promptCategory);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * AA counterpart of sendSelectCDGPromptIntent: the type is fixed to AUTO_ATTENDANT and the id
	 * goes under AA_ID_EXTRA.
	 */
	public static void sendSelectAAPromptIntent(Context context, String id, SMESOLPrompt prompt, SMPromptCategory promptCategory) {
		Sentry.captureMessage(TAG + ":Sending select AA prompt intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SELECT_PROMPT_ACTION");
		intent.putExtra("AA_ID_EXTRA", id);
		intent.putExtra("PROMPT_OBJECT_EXTRA", prompt);
		intent.putExtra("PROMPT_FNR_TYPE_EXTRA", SMFnrType.AUTO_ATTENDANT);
		intent.putExtra("PROMPT_CATEGORY_EXTRA", promptCategory);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Same extras as sendSelectAAPromptIntent under its own action, with USE_RETRY_DIALOG_EXTRA
	 * forced to true.
	 */
	public static void sendSelectPromptAndActivateAAIntent(Context context, String id, SMESOLPrompt prompt, SMPromptCategory promptCategory) {
		Sentry.captureMessage(TAG + ":Sending select AA prompt and activate AA intent", SentryLevel.DEBUG);
		Intent intent = new Intent("SELECT_PROMPT_AND_ACTIVATE_AA_ACTION");
		intent.putExtra("AA_ID_EXTRA", id);
		intent.putExtra("PROMPT_OBJECT_EXTRA", prompt);
		intent.putExtra("PROMPT_FNR_TYPE_EXTRA", SMFnrType.AUTO_ATTENDANT);
		intent.putExtra("PROMPT_CATEGORY_EXTRA", promptCategory);
		intent.putExtra("USE_RETRY_DIALOG_EXTRA", true);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The number is sent exactly as entered. Unlike the calendar methods, no phone-number
	 * formatting is applied here.
	 */
	public static void sendUpdateCallForwardNumber(Context context, String callForwardNumberEntered) {
		Sentry.captureMessage(TAG + ":Sending update call forward intent", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_CALL_FORWARD_ACTION");
		intent.putExtra("CALL_FORWARD_NUMBER", callForwardNumberEntered);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches user settings with the shared force flag.
	 */
	public static void sendFetchUserSettingsIntent(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending fetch user settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_USER_SETTINGS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The whole settings object goes as one extra under USER_SETTINGS_JSON.
	 */
	public static void sendUpdateUserSettings(Context context, UserSettingsJSON userSettingsJSON) {
		Sentry.captureMessage(TAG + ":Sending update user settings intent", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_USER_SETTINGS_ACTION");

		intent.putExtra("USER_SETTINGS_JSON", userSettingsJSON);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Each of the four strings goes under its own key. None is checked here, so empty or null
	 * values reach the service as they are.
	 */
	public static void sendApplyForServiceIntent(Context context, String name, String phoneNumber, String email, String organizationName) {
		Sentry.captureMessage(TAG + ":Sending apply for service", SentryLevel.DEBUG);
		Intent intent = new Intent("APPLY_FOR_SERVICE_ACTION");
		intent.putExtra("APPLY_FOR_SERVICE_NAME", name);
		intent.putExtra("APPLY_FOR_SERVICE_PHONE_NUMBER", phoneNumber);
		intent.putExtra("APPLY_FOR_SERVICE_EMAIL", email);
		intent.putExtra("APPLY_FOR_SERVICE_COMPANY_NAME", organizationName);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The query goes under QUERY_EXTRA, whereas sendFetchContactInfoIntent puts its query under
	 * CONTACTS_LIST_EXTRA.
	 */
	public static void sendFetchContactsByQuery(Context context, String query){
		Sentry.captureMessage(TAG + ":Sending fetch contacts by query intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_CONTACTS_BY_QUERY_ACTION");
		intent.putExtra("QUERY_EXTRA", query);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches operational info with the shared force flag.
	 */
	public static void sendFetchOperationalInfoIntent(Context context, boolean fromURL) {
		Sentry.captureMessage(TAG + ":Sending fetch operational info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_OPERATIONAL_INFO_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", fromURL);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Uses DEFAULT_MSISDN_TYPE_EXTRA, a key distinct from the MSISDN_TYPE_EXTRA of
	 * sendSetMsisdnTypeIntent.
	 */
	public static void sendSetDefaultMsisdnTypeIntent(Context context, String defaultType) {
		Sentry.captureMessage(TAG + ":Sending set msisdn type: " + defaultType, SentryLevel.DEBUG);
		Intent intent = new Intent("SET_DEFAULT_MSISDN_TYPE_ACTION");
		intent.putExtra("DEFAULT_MSISDN_TYPE_EXTRA", defaultType);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * MSISDN_TYPE_EXTRA is also the key under which sendSetPresenceIntent stores the auto
	 * attendant number, each under its own action.
	 */
	public static void sendSetMsisdnTypeIntent(Context context, String msisdnType) {
		Sentry.captureMessage(TAG + ":Sending set msisdn type: " + msisdnType, SentryLevel.DEBUG);
		Intent intent = new Intent("SET_MSISDN_TYPE_ACTION");
		intent.putExtra("MSISDN_TYPE_EXTRA", msisdnType);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);

	}

	/**
	 * Fetches user info with the shared force flag.
	 */
	public static void sendFetchUserInfoIntent(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending fetch user info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_USER_INFO_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Carries no extras; the action alone asks for the user id update.
	 */
	public static void updateGaUserId(Context context) {
		Sentry.captureMessage(TAG + ":Sending fetch GA userid intent", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_GA_USERID");
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Everything, including the Sentry message, happens inside the getLastModified callback, so no
	 * intent exists until that callback runs. The delivered value travels as
	 * TEXTS_LAST_MODIFIED_EXTRA, as in the demo branch of sendUpdateDashboardInfoIntent.
	 */
	public static void sendStartDemoMode(Context context) {
		T.t.getLastModified(lastModified -> {
			Sentry.captureMessage(TAG + ":Sending start demo mode intent", SentryLevel.DEBUG);
			Intent intent = new Intent("START_DEMO_MODE");
			intent.setClass(context, RESTService.class);
			intent.putExtra("TEXTS_LAST_MODIFIED_EXTRA", lastModified);
			RESTService.enqueueWork(context, intent);
		});
	}

	/**
	 * Leaving demo mode needs no last-modified value, so the intent is queued directly.
	 */
	public static void sendStopDemoMode(Context context) {
		Sentry.captureMessage(TAG + ":Sending exit demo mode intent", SentryLevel.DEBUG);
		Intent intent = new Intent("EXIT_DEMO_MODE");
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * language goes under LANGUAGE_EXTRA, the same key that sendFetchPromptByIdIntent uses.
	 */
	public static void sendSetLanguage(Context context, String language) {
		Sentry.captureMessage(TAG + ":Sending set language intent. Lang: " + language, SentryLevel.DEBUG);
		Intent intent = new Intent("SET_LANGUAGE");
		intent.putExtra("LANGUAGE_EXTRA", language);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * userLine.toString() is evaluated for the log first, so a null userLine throws before
	 * anything is queued.
	 */
	public static void sendSetUserLine(Context context, UserLine userLine) {
		Sentry.captureMessage(TAG + ":Sending set user line intent. UserLine: " + userLine.toString(), SentryLevel.DEBUG);
		Intent intent = new Intent("SET_USER_LINE");
		intent.putExtra("USER_LINE_EXTRA", userLine);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Routed to SyncService rather than RESTService. This is the plain sync request;
	 * sendForceSyncLightUsers uses a separate action.
	 */
	public static void sendSyncLightUsersRequest(Context context) {
		Sentry.captureMessage(TAG + ":Trying to sync light users. ", SentryLevel.DEBUG);
		Intent intent = new Intent("SYNC_LIGHT_USERS_REQUEST");
		intent.setClass(context, SyncService.class);
		SyncService.enqueueWork(context, intent);
	}

	/**
	 * Same SyncService route with the forcing action and no extras.
	 */
	public static void sendForceSyncLightUsers(Context context) {
		Sentry.captureMessage(TAG + ":Forcing sync light users ", SentryLevel.DEBUG);
		Intent intent = new Intent("FORCE_SYNC_LIGHT_USERS");
		intent.setClass(context, SyncService.class);
		SyncService.enqueueWork(context, intent);

	}

	/**
	 * Ask the sync service to drop the light users database
	 * @param context - the context to make the request in
	 */
	public static void sendDropDatabaseIntent(Context context) {
		// Queued through SyncService like the light-user sync requests, with no extras.
		Sentry.captureMessage(TAG + ":Trying to sync light users. ", SentryLevel.DEBUG);
		Intent intent = new Intent("DROP_DATABASE_ACTION");
		intent.setClass(context, SyncService.class);
		SyncService.enqueueWork(context, intent);
	}

	/**
	 * Fetch the telepon activity to diversion mappings from the backend
	 * @param context - the context of the call
	 * @param forceUpdate - force the app to make a get request to the server
	 */
	public static void sendFetchTelepoActivityDiversionMappingIntent(Context context, boolean forceUpdate) {
		// The force flag decides whether the mappings are requested from the server again.
		Sentry.captureMessage(TAG + ":Sending fetch activity diversion mapping intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Delete a diversion setting for the given activity
	 * @param applicationContext - the context of the call
	 * @param activityId - the id to the activity there the telepo activity diversion mapping should be deleted
	 */
	public static void sendDeleteTelepoActivityDiversionMappingByActivityIntent(Context applicationContext, String activityId){
		// activityId is the only extra and is also written into the Sentry message text.
		Sentry.captureMessage(TAG + ":Sending delete activity diversion for " + activityId + " intent", SentryLevel.DEBUG);
		Intent intent = new Intent("DELETE_TELEPO_ACTIVITY_DIVERSION_BY_ACTIVITY_ACTION");
		intent.putExtra("ACTIVITY_ID_EXTRA", activityId);
		intent.setClass(applicationContext, RESTService.class);
		RESTService.enqueueWork(applicationContext, intent);
	}

	/**
	 * Update telepo mappings for a diversion
	 * @param applicationContext - context of the call
	 * @param telepoActivityDiversionMapping - the telepo mappings pointing to the diversion setting
	 * @param forceUpdate - sent along as the force update flag
	 */
	public static void sendUpdateTelepoActivityDiversionMappingIntent(Context applicationContext, List<DiversionMapping> telepoActivityDiversionMapping, boolean forceUpdate) {
		// Follows the same ArrayList cast rule as sendUpdateAgentsIntent: any other List
		// implementation throws ClassCastException before anything is queued.
		Sentry.captureMessage(TAG + ":Sending fetch activity diversion mapping intent", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_TELEPO_ACTIVITY_DIVERSION_MAPPINGS_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.putExtra("ACTIVITY_MAPPING_EXTRA", (ArrayList<DiversionMapping>) telepoActivityDiversionMapping);

		intent.setClass(applicationContext, RESTService.class);
		RESTService.enqueueWork(applicationContext, intent);

	}

	/**
	 * Fetches company functional phones with the shared force flag.
	 */
	public static void sendFetchCompanyFunctionalPhones(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending fetch company functional phones intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_FUNCTIONALPHONES_ACTION");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches the user's group inbox with the shared force flag.
	 */
	public static void sendFetchGroupinboxForUser(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending fetch groupinbox for user intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_GROUP_INBOX_FOR_USER");
		intent.putExtra("FORCE_UPDATE_EXTRA",forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches the user's settings info with the shared force flag.
	 */
	public static void sendFetchMySettingsInfo(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Sending fetch my settings info intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_MY_SETTINGS_INFO");
		intent.putExtra("FORCE_UPDATE_EXTRA",forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Carries no extras; the action alone asks for the token refresh.
	 */
	public static void sendRefreshTokenIntent(Context context) {
		Sentry.captureMessage(TAG + ":Sending refresh-token intent", SentryLevel.DEBUG);
		Intent intent = new Intent("REFRESH_TOKEN_ACTION");
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Fetch single prompt
	 * @param context - the context to execute the call in
	 * @param promptId - the id of prompt to fetch from backend
	 * @param language - the language of the fetched prompt
	 */
	public static void sendFetchPromptByIdIntent(Context context, String promptId, String language) {
		// The prompt id goes under PROMPT_ID_EXTRA, the key sendSetCustomOpeningHours also uses.
		// The language goes under LANGUAGE_EXTRA.
		Sentry.captureMessage(TAG + ":Sending fetch prompt by id intent", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_PROMPTS_BY_ACTION");
		intent.putExtra("PROMPT_ID_EXTRA", promptId);
		intent.putExtra("LANGUAGE_EXTRA", language);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * putParcelableArrayListExtra keeps each menu as a Parcelable instead of serializing the list.
	 * The call compiles only because SMESOLAutoAttendantMenu is Parcelable.
	 */
	public static void sendUpdateAutoAttendantMenu(Context context, String aaId, ArrayList<SMESOLAutoAttendantMenu> autoAttendantMenuList) {
		Sentry.captureMessage(TAG + ":Sending update AA menu intent", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_AUTO_ATTENDANT_MENU_ACTION");
		intent.putExtra("AA_ID_EXTRA", aaId);
		intent.putParcelableArrayListExtra("AA_MENU_LIST_EXTRA", autoAttendantMenuList);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The MSISDN goes through formatPhoneNrE164 and then removeAllNonNumbers, in that order,
	 * before it is stored. Start and end times are passed through as the given strings.
	 */
	public static void fetchCalendarEventsByTime(Context context, String ocmsisdn, String startTime, String endTime, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Fetching calendar events", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_CALENDAR_EVENTS");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.putExtra("MSISDN_EXTRA", PhoneNumberUtil.removeAllNonNumbers(PhoneNumberUtil.formatPhoneNrE164(ocmsisdn, false)));
		intent.putExtra("CALENDAR_START_TIME", startTime);
		intent.putExtra("CALENDAR_END_TIME", endTime);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Applies the same MSISDN normalisation as fetchCalendarEventsByTime. Start and end are the
	 * same current UTC time string, so the request covers only the moment of the call.
	 */
	public static void fetchCurrentCalendarEvents(Context context, String ocmsisdn, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Fetching calendar events", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_CURRENT_CALENDAR_EVENTS");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.putExtra("MSISDN_EXTRA", PhoneNumberUtil.removeAllNonNumbers(PhoneNumberUtil.formatPhoneNrE164(ocmsisdn, false)));
		// Read once and used for both bounds, so the two cannot differ by time that passes between
		// two separate reads.
		String startTime = SMESOLFragment.getCurrentUTCdatetimeAsString();
		intent.putExtra("CALENDAR_START_TIME", startTime);
		intent.putExtra("CALENDAR_END_TIME", startTime);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Fetches the automatic calendar presence setting with the shared force flag.
	 */
	public static void fetchCalendarAutomaticPresence(Context context, boolean forceUpdate) {
		Sentry.captureMessage(TAG + ":Fetching calendar automatic presence", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_CALENDAR_AUTO_PRESENCE");
		intent.putExtra("FORCE_UPDATE_EXTRA", forceUpdate);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * useEventPresence goes under CALENDAR_AUTO_PRESENCE as a boolean.
	 */
	public static void updateCalendarAutomaticPresence(Context context, boolean useEventPresence) {
		Sentry.captureMessage(TAG + ":Update calendar automatic presence", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_CALENDAR_AUTO_PRESENCE");
		intent.putExtra("CALENDAR_AUTO_PRESENCE", useEventPresence);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * eventId is an int stored under CALENDAR_AUTO_PRESENCE, the key that
	 * updateCalendarAutomaticPresence fills with a boolean. The reader must use the type that
	 * matches each action.
	 */
	public static void updateCalendarEventPresence(Context context, String presenceId, int eventId) {
		Sentry.captureMessage(TAG + ":Update calendar event presence", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_CALENDAR_EVENT_PRESENCE");
		intent.putExtra("CALENDAR_EVENT_PRESENCE", presenceId);
		intent.putExtra("CALENDAR_AUTO_PRESENCE", eventId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Carries no extras; the action alone asks for the external contacts.
	 */
	public static void fetchTelepoExternalContacts(Context context) {
		Sentry.captureMessage(TAG + ":Fetch telepo external contacts", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION");
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Create a new Telepo external contact
	 * @param context - context for executing the request
	 * @param telepoExternalContactInfo - the telepo external contact info to update with
	 */
	public static void createTelepoExternalContact(Context context, TelepoExternalContactJSON telepoExternalContactInfo ){
		// create and edit both write the contact under TELEPO_EXTERNAL_CONTACT, so only the action
		// decides whether a contact is created or changed.
		Sentry.captureMessage(TAG + ":Update telepo external contact", SentryLevel.DEBUG);
		Intent intent = new Intent("CREATE_TELEPO_EXTERNAL_CONTACT_ACTION");
		intent.putExtra("TELEPO_EXTERNAL_CONTACT",telepoExternalContactInfo);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Save the info telepo contact in Telepo
	 * @param context - context for executing the request
	 * @param telepoExternalContactInfo - the telepo external contact info to update with
	 */
	public static void editTelepoExternalContact(Context context, TelepoExternalContactJSON telepoExternalContactInfo){
		// Same payload key as createTelepoExternalContact, under the edit action.
		Sentry.captureMessage(TAG + ":Edit telepo external contact", SentryLevel.DEBUG);
		Intent intent = new Intent("EDIT_TELEPO_EXTERNAL_CONTACT_ACTION");
		intent.putExtra("TELEPO_EXTERNAL_CONTACT",telepoExternalContactInfo);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
	/**
	 * Delete the telepo contact in Telepo
	 * @param context - context for executing the request
	 * @param externalContactId - the telepo external contact id to be deleted
	 */
	public static void deleteTelepoExternalContact(Context context, String externalContactId){
		// Deletion needs only the id, written under TELEPO_EXTERNAL_CONTACT_ID.
		Sentry.captureMessage(TAG + ":Delete telepo external contact", SentryLevel.DEBUG);
		Intent intent = new Intent("DELETE_TELEPO_EXTERNAL_CONTACT_ACTION");
		intent.putExtra("TELEPO_EXTERNAL_CONTACT_ID",externalContactId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Delete the custom prompt connected to list feature
	 * @param context - calling context
	 * @param promptId - telepo id of the prompt to be deleted from telepo
	 */
	public static void deletePrompt(Context context, String promptId){
		// The id goes under PROMPT_ID, a different key from the PROMPT_ID_EXTRA used by
		// sendSetCustomOpeningHours and sendFetchPromptByIdIntent.
		Sentry.captureMessage(TAG + ":Delete telepo external contact", SentryLevel.DEBUG);
		Intent intent = new Intent("DELETE_LIST_PROMPT");
		intent.putExtra("PROMPT_ID", promptId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Update prompt connected to list feature
	 * @param context - calling context
	 * @param prompt - prompt to update
	 */
	public static void updatePrompt(Context context, SMESOLPrompt prompt){
		// The whole prompt goes under PROMPT_EXTRA, the key that the two fetch-from-prompt methods
		// below also use.
		Sentry.captureMessage(TAG + ":Update prompt", SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_PROMPT_ACTION");
		intent.putExtra("PROMPT_EXTRA", prompt);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Sends the same PROMPT_EXTRA payload as updatePrompt, under an action that fetches auto
	 * attendants.
	 */
	public static void fetchAAFromPromt(Context context, SMESOLPrompt prompt) {
		Sentry.captureMessage(TAG + ":Update prompt", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_AA_FROM_PROMT");
		intent.putExtra("PROMPT_EXTRA", prompt);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * CDG counterpart of fetchAAFromPromt, with the same payload key.
	 */
	public static void fetchCDGFromPromt(Context context, SMESOLPrompt prompt) {
		Sentry.captureMessage(TAG + ":Update prompt", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_CDG_FROM_PROMT");
		intent.putExtra("PROMPT_EXTRA", prompt);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * putStringArrayListExtra stores the ids as a string list. An empty list is still queued as a
	 * request.
	 */
	public static void fetchAllAASettings(Context context, ArrayList<String> aAs) {
		Sentry.captureMessage(TAG + ":Fetching all AA settings", SentryLevel.DEBUG);
		Intent intent = new Intent("FETCH_ALL_AA_SETTINGS");
		intent.putStringArrayListExtra("ALL_AA_IDS",aAs);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);

	}

	/**
	 * itemId is a boxed Long, so Java picks putExtra(String, Serializable) over putExtra(String,
	 * long). A null id is therefore stored as null instead of throwing during unboxing.
	 */
	public static void deleteSpecificCallLogItem(Context context, Long itemId) {
		Sentry.captureMessage(TAG + ":Deleting call log item: " + itemId, SentryLevel.DEBUG);
		Intent intent = new Intent("DELETE_CALL_LOG_ITEM");
		intent.putExtra("CALL_LOG_ITEM_ID",itemId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Uses the same boxed-Long encoding under the same key as deleteSpecificCallLogItem; only the
	 * action differs.
	 */
	public static void deleteCallLogItemsUpToID(Context context, Long itemId) {
		Sentry.captureMessage(TAG + ":Deleting call log items up to: " + itemId, SentryLevel.DEBUG);
		Intent intent = new Intent("DELETE_CALL_LOG_UP_TO_ID");
		intent.putExtra("CALL_LOG_ITEM_ID",itemId);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * presenceRole.getId() runs for the log first, so presenceRole must not be null.
	 */
	public static void updateCurrentPresenceRole(Context context, PresenceRoleJSON presenceRole) {
		Sentry.captureMessage(TAG + ":Updating presence role to: " + presenceRole.getId(), SentryLevel.DEBUG);
		Intent intent = new Intent("UPDATE_PRESENCE_ROLE");
		intent.putExtra("CURRENT_PRESENCE_ROLE",presenceRole);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * The string argument named presenceRole is written under TCM_SINGLE_ENTRY, and no Sentry
	 * message is recorded.
	 */
	public static void fetchSingelTcmEntry(Context context, String presenceRole) {
		Intent intent = new Intent("GET_SINGLE_ENTRY_TCM");
		intent.putExtra("TCM_SINGLE_ENTRY",presenceRole);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Carries no extras; the action string alone selects the request.
	 */
	public static void fetchMyInformation(Context context){
		//Set the intent action and inject
		Intent intent = new Intent("GET_MY_INFORMATION");
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}

	/**
	 * Uses the key TCM_PRESENCE, unlike fetchSingelTcmEntry's TCM_SINGLE_ENTRY, even though both
	 * take a string named presenceRole.
	 */
	public static void fetchExtraTcmEntryInfo(Context context, String presenceRole) {
		Intent intent = new Intent("GET_EXTRA_ENTRY_INFO_TCM");
		intent.putExtra("TCM_PRESENCE",presenceRole);
		intent.setClass(context, RESTService.class);
		RESTService.enqueueWork(context, intent);
	}
}
