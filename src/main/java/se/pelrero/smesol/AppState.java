/*
 * Keeps the app-wide state: the current company and phone book objects, lookup maps for presence
 * states, roles and activity diversions, flags for login and other ongoing work, and calendar
 * data. onCreate configures the Realm database and installs an empty company with a user and an
 * empty phone book. It also sets the static application context that the static display and
 * resource helpers dereference, so those helpers fail if called before onCreate has run. The
 * update methods rebuild the lookup maps wholesale from server mappings, setters store copies, and
 * getters hand out the live maps. Company queries search the company's lists in order and return
 * null or an empty list when there is nothing to find.
 */
package se.pelrero.smesol;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLPhoneBook;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.UserService;
import se.pelrero.smesol.db.realm.RealmDBMigration;
import se.pelrero.smesol.entities.ActivityMapping;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.DiversionMapping;
import se.pelrero.smesol.fragments.AnalyticsScreen;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;

/**
 * Holds the application wide domain state.
 * <p/>
 * Methods operating on the domain objects are synchronized so as not to have
 * concurrency issues between different pieces of code performing operations
 * on the same object.
 */

public class AppState extends Application {
    /**
     * The fully qualified class name, used as the prefix of the Log and Sentry messages below.
     */
    private static final String TAG = AppState.class.getName();
    /**
     * Null until the last step of onCreate. dipsToPixels checks it explicitly; the other static
     * helpers dereference it directly.
     */
    private static Context appContext;

    /**
     * A compile-time constant, so the compiler inlines its value into any class that reads it;
     * changing it means those classes must be recompiled as well.
     */
    public static final boolean MOCK_DATA_MODE = false;

    /**
     * Resolved once at class load with Enum.valueOf, which throws IllegalArgumentException if no
     * constant has that exact name, so renaming the constant would break class initialisation.
     */
    private static final ServiceProviderEnum defaultAppServiceProviderId = ServiceProviderEnum.valueOf("TSS");

    private Tracker mTracker;
    private static final int GA_DISPATCH_PERIOD_DEBUG = 1;
    private static final int GA_DISPATCH_PERIOD = 15;

    /**
     * Both objects are replaced as a whole through the synchronized setters; volatile also makes
     * the latest reference visible to the unsynchronized readers such as getCdgSettings. onCreate
     * gives both a non-null default.
     */
    private volatile SMESOLCompany company = null;
    private volatile SMESOLPhoneBook phoneBook = null;

    /**
     * The presence and role maps stay null until their setter or update method first runs. Only
     * the getter for telepoPresenceStateNameToAvailableMap guards against that.
     */
    private ConcurrentHashMap<String, String> telepoPresenceIdToNameMap;
    private ConcurrentHashMap<String, Boolean> telepoPresenceIdToAvailableMap;
    private ConcurrentHashMap<String, Boolean> telepoPresenceStateNameToAvailableMap;
    /**
     * This map and the activity-diversion map are created in the constructor, and their setters
     * always store a new map, so their getters never return null.
     */
    private ConcurrentHashMap<String, Long> shownMeetingNotificationsMap;
    private ConcurrentHashMap<String, String> telepoPresenceStateNameToIdMap;
    private ConcurrentHashMap<String, String> telepoPresenceNameToStateNameMap;
    private ConcurrentHashMap<String, String> telepoActivityDiversionMap;
    private ConcurrentHashMap<String, String> telepoRoleIdToNameMap;
    private ConcurrentHashMap<String, String> telepoRoleNameToIdMap;

    /**
     * The name of a separate private SharedPreferences file and the key of the long value kept in
     * it; getDBupdatedTime reads 0 when nothing has been written yet.
     */
    private final String DB_UPDATED_TIME_PREF = "DBPREF";
    private final String DB_UPDATED_TIME = "DB_UPDATED_TIME";


    /**
     * Throwables parked under random UUID strings, so a failure can be handed on as a plain string
     * and claimed exactly once through popTempException.
     */
    private ConcurrentHashMap<String, Throwable> tempExceptionMap;
    private ConcurrentHashMap<String, Integer> ongoingRequestMap;

    /**
     * Atomics let any thread read or set these flags without taking the AppState monitor that
     * guards the domain objects.
     */
    private final AtomicLong noCDGAvailableLastShown;
    private final AtomicBoolean ignoreNoCDGAvailable;
    private final AtomicBoolean hasReceivedCompanyUpdate;
    private final AtomicBoolean unitTesting;
    private final AtomicBoolean contactsModified;
    private final AtomicBoolean isLoggedIn;
    private final AtomicBoolean performingLogin;
    private final AtomicBoolean userDefinedOutboundLineEnabled;
    private final AtomicBoolean userPresenceRoleLineEnabled;
    private final AtomicBoolean performingLanguageChange;

    /**
     * A plain boolean that only setCrashlyticsUserIdentifier sets, and it only ever sets it to
     * true.
     */
    private boolean identifiedWithCrashlytics = false;

    /**
     * Plain fields with unsynchronized accessors, unlike the company and phone book.
     */
    private CalendarJSON calendarEvents;
    private CalendarJSON currentCalendarEvents;

    /**
     * Runs before onCreate, so it only builds collections and atomics that need no Context. Every
     * flag starts false and noCDGAvailableLastShown starts at 0.
     */
    public AppState() {
        telepoActivityDiversionMap = new ConcurrentHashMap<>();
        shownMeetingNotificationsMap = new ConcurrentHashMap<>();
        tempExceptionMap = new ConcurrentHashMap<>();
        ongoingRequestMap = new ConcurrentHashMap<>();
        noCDGAvailableLastShown = new AtomicLong();
        ignoreNoCDGAvailable = new AtomicBoolean();
        hasReceivedCompanyUpdate = new AtomicBoolean();
        unitTesting = new AtomicBoolean();
        contactsModified = new AtomicBoolean();
        isLoggedIn = new AtomicBoolean();
        performingLogin = new AtomicBoolean();
        userDefinedOutboundLineEnabled = new AtomicBoolean();
        userPresenceRoleLineEnabled = new AtomicBoolean();
        performingLanguageChange = new AtomicBoolean();
    }

    /**
     * applyDimension multiplies the dips by the display density and Math.round rounds the result;
     * for example, 10 dips at a density of 2.75 give 27.5, which rounds to 28 pixels.
     */
    public static int dipsToPixels(int dips) {
        if (appContext == null)
            throw new NullPointerException("appContext is null. onCreate() has not been called");
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dips,
                appContext.getResources().getDisplayMetrics()));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ServiceProviderEnum getDefaultAppServiceProviderId() {
        return defaultAppServiceProviderId;
    }

    /**
     * Only stores the id in preferences. registerGaUserId later reads it back to put it on a
     * tracker.
     */
    public void saveAndRegisterGaUserId(String userId) {
        PrefUtils.setGaUserId(this, userId);
    }

    /**
     * Has three outcomes. With a stored id, it sets the id on the tracker and marks setup as
     * completed. Without one, it marks setup as not completed and either just logs (when there is
     * no login token) or asks BroadcastHelper to fetch the id (when a token exists).
     */
    private void registerGaUserId(Tracker tracker) {
        String userId = PrefUtils.getGaUserId(this);

        if (userId != null) {
            tracker.set("&uid", userId);
            PrefUtils.setGaUserIdCompleted(this, true);
            Sentry.captureMessage(":Google Analytics user id setup to userID", SentryLevel.DEBUG);
        } else {
            PrefUtils.setGaUserIdCompleted(this, false);
            // The null check comes before the length check, so an empty token counts the same as a
            // missing one.
            if (PrefUtils.getToken(this) == null || PrefUtils.getToken(this).length() <= 0)
                Sentry.captureMessage(":Google Analytics user id not available, token is null. Will be set during login", SentryLevel.DEBUG);
            else {
                Sentry.captureMessage(":Google Analytics user id not available, token is available, flagged to be fetched from SM.", SentryLevel.DEBUG);
                BroadcastHelper.updateGaUserId(this);
            }
        }
    }

    /**
     * super.onCreate runs first, then the identifier setup that reads preferences, then the
     * database, and finally the domain defaults and the static context.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        setCrashlyticsUserIdentifier();
        // An IllegalArgumentException from Realm setup is caught and reported at debug level only,
        // so startup continues without a default configuration.
        try {
            // Realm.init must come before building the configuration and setting it as the
            // default.
            Realm.init(this);
            // Realm runs the given migration when it opens a database file with a lower schema
            // version than the one set here.
            RealmConfiguration configuration = new RealmConfiguration.Builder()
                    .schemaVersion(2)
                    .migration(new RealmDBMigration())
                    .build();
            Realm.setDefaultConfiguration(configuration);
        } catch (IllegalArgumentException e) {
            Sentry.captureMessage(TAG + ":Caught IllegalArgumentException when trying to initiate Realm database, something is borken", SentryLevel.DEBUG);
        }
        Sentry.captureMessage(TAG + ":onCreate", SentryLevel.DEBUG);
        // A fresh company with an empty User means getSmesolUser and getUsersCDGs have a user to
        // read before any server data arrives.
        company = new SMESOLCompany();
        company.setUser(new User());
        phoneBook = new SMESOLPhoneBook();
        // Assigned last; any static helper called earlier in start-up sees null.
        AppState.appContext = getApplicationContext();
        this.getResources();
    }

    /**
     * Both the stored user id and the domain must be non-null and non-empty; otherwise the flag
     * stays as it was and only a debug message is sent.
     */
    public void setCrashlyticsUserIdentifier() {
        String userIdentifier = PrefUtils.getTelepoUserId(this);
        String domain = PrefUtils.getDomain(this);
        if (userIdentifier != null && !userIdentifier.isEmpty() && domain != null && !domain.isEmpty()) {
            String terminatingNumber = userIdentifier + "@" + domain;
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Sentry.captureMessage(TAG + ":Setup crashlytics to user identifer:", SentryLevel.DEBUG);
            Sentry.captureMessage(TAG + ":Setup crashlytics to domain:", SentryLevel.DEBUG);
            identifiedWithCrashlytics = true;
        } else {
            Sentry.captureMessage(TAG + ":Can't setup crashlytics user identifier, will be done after first fetch", SentryLevel.DEBUG);
        }

    }

    public boolean isIdentifiedWithCrashlytics(){
        return identifiedWithCrashlytics;
    }

    public boolean isUnitTesting() {
        return unitTesting.get();
    }

    public void setUnitTesting(boolean b_unitTesting) {
        unitTesting.set(b_unitTesting);
    }

    public boolean isIgnoreNoCDGAvailable() {
        return ignoreNoCDGAvailable.get();
    }

    public void setIgnoreNoCDGAvailable(boolean b_ignoreNoCDGAvailable) {
        ignoreNoCDGAvailable.set(b_ignoreNoCDGAvailable);
    }

    public boolean isContactsModified() {
        return contactsModified.get();
    }

    public void setContactsModified(boolean b_contactsModified) {
        contactsModified.set(b_contactsModified);
    }

    public boolean hasReceivedCompanyUpdate() {
        return hasReceivedCompanyUpdate.get();
    }

    public void setHasReceivedCompanyUpdate(boolean b_hasReceivedCompanyUpdate) {
        hasReceivedCompanyUpdate.set(b_hasReceivedCompanyUpdate);
    }

    public boolean isLoggedIn() {
        return isLoggedIn.get();
    }

    public void setIsLoggedIn(boolean b_isLoggedIn) {
        isLoggedIn.set(b_isLoggedIn);
    }

    /**
     * Reads the private preferences file on every call, with 0 as the default when the key is
     * missing.
     */
    public long getDBupdatedTime() {
        return getSharedPreferences(DB_UPDATED_TIME_PREF, MODE_PRIVATE)
                .getLong(DB_UPDATED_TIME, 0);
    }

    public long getNoCDGAvailableLastShown() {
        return noCDGAvailableLastShown.get();
    }

    public void setNoCDGAvailableLastShown(long b_noCDGAvailableLastShown) {
        noCDGAvailableLastShown.set(b_noCDGAvailableLastShown);
    }

    /**
     * Returns the live map, so puts by callers change the shared state. Before the first setter or
     * update call this returns null.
     */
    public synchronized Map<String, String> getTelepoPresenceIdToNameMap() {
        return telepoPresenceIdToNameMap;
    }

    public synchronized Map<String, Boolean> getTelepoPresenceIdToAvailableMap() {
        return telepoPresenceIdToAvailableMap;
    }

    /**
     * When the field is still null, it returns a new detached HashMap, so anything written into
     * that map is lost.
     */
    public synchronized Map<String, Boolean> getTelepoPresenceStateNameToAvailableMap() {
        if (telepoPresenceStateNameToAvailableMap == null) {
            return new HashMap<>();
        }
        return telepoPresenceStateNameToAvailableMap;
    }

    /**
     * Stores a copy, so later edits to the caller's map do not leak in. ConcurrentHashMap's copy
     * constructor throws NullPointerException for a null map or for any null key or value.
     */
    public synchronized void setTelepoPresenceIdToNameMap(Map<String, String> telepoPresenceIdToNameMap) {
        this.telepoPresenceIdToNameMap = new ConcurrentHashMap<>(telepoPresenceIdToNameMap);
    }

    public synchronized void setTelepoPresenceIdToAvailableMap(Map<String, Boolean> telepoPresenceIdToAvailableMap) {
        this.telepoPresenceIdToAvailableMap = new ConcurrentHashMap<>(telepoPresenceIdToAvailableMap);
    }

    public synchronized void setTelepoPresenceStateNameToAvailableMap(Map<String, Boolean> telepoPresenceStateNameToAvailableMap) {
        this.telepoPresenceStateNameToAvailableMap = new ConcurrentHashMap<>(telepoPresenceStateNameToAvailableMap);
    }

    public synchronized Map<String, Long> getShownMeetingNotificationsMap() {
        return shownMeetingNotificationsMap;
    }

    public synchronized void setShownMeetingNotificationsMap(Map<String, Long> shownMeetingNotificationsMap) {
        this.shownMeetingNotificationsMap = new ConcurrentHashMap<>(shownMeetingNotificationsMap);
    }

    public synchronized Map<String, String> getTelepoPresenceStateNameToIdMap() {
        return telepoPresenceStateNameToIdMap;
    }

    public synchronized void setTelepoPresenceStateNameToIdMap(Map<String, String> telepoPresenceActivityNameToPresenceActivityIdMap) {
        this.telepoPresenceStateNameToIdMap = new ConcurrentHashMap<>(telepoPresenceActivityNameToPresenceActivityIdMap);
    }

    public synchronized Map<String, String> getTelepoPresenceNameToStateNameMap() {
        return telepoPresenceNameToStateNameMap;
    }

    public synchronized void setTelepoActivityDiversionMap(Map<String, String> telepoActivityDiversionMap) {
        this.telepoActivityDiversionMap = new ConcurrentHashMap<>(telepoActivityDiversionMap);
    }

    public synchronized Map<String, String> getTelepoActivityDiversionMap() {
        return this.telepoActivityDiversionMap;
    }

    public synchronized void setTelepoPresenceNameToStateNameMap(Map<String, String> telepoPresenceActivityStateNameToPresenceActivityNameMap) {
        this.telepoPresenceNameToStateNameMap = new ConcurrentHashMap<>(telepoPresenceActivityStateNameToPresenceActivityNameMap);
    }

    public synchronized Map<String, String> getTelepoRoleIdToNameMap() {
        return telepoRoleIdToNameMap;
    }

    public synchronized void setTelepoRoleIdToNameMap(Map<String, String> roleIdToNameMap) {
        this.telepoRoleIdToNameMap = new ConcurrentHashMap<>(roleIdToNameMap);
    }

    public synchronized Map<String, String> getTelepoRoleNameToIdMap() {
        return telepoRoleNameToIdMap;
    }

    public synchronized void setTelepoRoleNameToIdMap(Map<String, String> roleNameToIdMap) {
        this.telepoRoleNameToIdMap = new ConcurrentHashMap<>(roleNameToIdMap);
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the write finishes; its
     * boolean result is not checked.
     */
    public void setDBupdatedTime(long time) {
        getSharedPreferences(DB_UPDATED_TIME_PREF, MODE_PRIVATE)
                .edit()
                .putLong(DB_UPDATED_TIME, time)
                .commit();
    }

    /**
     * Each call makes a new random UUID, and the entry stays in the map until it is popped.
     */
    public String saveTempThrowable(Throwable throwable) {
        UUID uuid = UUID.randomUUID();
        tempExceptionMap.put(uuid.toString(), throwable);
        return uuid.toString();
    }

    /**
     * remove makes this a one-shot lookup: a second call with the same id, or any unknown id,
     * returns null.
     */
    public Throwable popTempException(String uuid) {
        return tempExceptionMap.remove(uuid);
    }

    /**
     * Empties all five presence maps before the loop, so the list must not be null. Each mapping
     * is keyed by its state name, or by its name when the state name is null. For example, id "7",
     * name "Lunch" and a null state name give 7 to Lunch, Lunch to 7, Lunch to Lunch, and both
     * availability entries. When two mappings share a key, the later one wins. The nested getter
     * and setter calls re-enter the monitor this method already holds, so other synchronized
     * callers see either the old maps or the finished new ones.
     */
    public synchronized void updateTelepoPresenceMap(List<ActivityMapping> activityMappings) {
        setTelepoPresenceIdToNameMap(new HashMap<>());
        setTelepoPresenceStateNameToIdMap(new HashMap<>());
        setTelepoPresenceNameToStateNameMap(new HashMap<>());
        setTelepoPresenceIdToAvailableMap(new HashMap<>());
        setTelepoPresenceStateNameToAvailableMap(new HashMap<>());
        for (ActivityMapping activityMapping : activityMappings) {
            getTelepoPresenceIdToNameMap().put(activityMapping.getId(),
                    activityMapping.getStateName() != null ? activityMapping
                            .getStateName() : activityMapping.getName());
            getTelepoPresenceStateNameToIdMap()
                    .put(activityMapping.getStateName() != null ? activityMapping
                            .getStateName() : activityMapping.getName(),
                            activityMapping.getId());
            // This map is keyed by the raw name and stores the state name, with the name as
            // fallback like the maps around it, so its value is always a key of the availability
            // map below.
            getTelepoPresenceNameToStateNameMap().put(activityMapping.getName(),
                    activityMapping.getStateName() != null ? activityMapping.getStateName() : activityMapping.getName());
            getTelepoPresenceIdToAvailableMap().put(activityMapping.getId(),
                    activityMapping.isAvailable());
            getTelepoPresenceStateNameToAvailableMap()
                    .put(activityMapping.getStateName() != null ? activityMapping
                            .getStateName()
                            : activityMapping.getName(),
                            activityMapping.isAvailable());
        }
    }

    /**
     * A null list leaves an empty map rather than throwing. Each entry maps an activity id to a
     * phone number, and ConcurrentHashMap requires both to be non-null.
     */
    public synchronized void updateTelepoActivityDiversionMap(List<DiversionMapping> diversionMappings) {
        setTelepoActivityDiversionMap(new HashMap<>());
        if (diversionMappings == null) {
            return;
        }
        for (DiversionMapping diversionMapping : diversionMappings) {
            getTelepoActivityDiversionMap().put(diversionMapping.getActivityId(),
                    diversionMapping.getPhoneNumber());
        }
    }

    /**
     * Unlike the presence update, a null role list is accepted and leaves both role maps empty.
     * Names use the same rule of state name first, then name.
     */
    public synchronized void updateTelepoRoleMap(List<ActivityMapping> roles) {
        setTelepoRoleIdToNameMap(new HashMap<String, String>());
        setTelepoRoleNameToIdMap(new HashMap<String, String>());
        if (roles != null) {
            for (ActivityMapping role : roles) {
                getTelepoRoleIdToNameMap().put(role.getId(),
                        role.getStateName() != null ? role.getStateName() : role
                                .getName());
                getTelepoRoleNameToIdMap()
                        .put(role.getStateName() != null ? role.getStateName()
                                : role.getName(), role.getId());
            }
        }
    }

    public synchronized SMESOLCompany getCompany() {
        return company;
    }

    public synchronized SMESOLPhoneBook getPhoneBook() {
        return phoneBook;
    }

    public synchronized void setPhoneBook(SMESOLPhoneBook phoneBook) {
        this.phoneBook = phoneBook;
    }

    public synchronized void setCompany(SMESOLCompany company) {
        this.company = company;
    }

    /**
     * Returns the user's CDGs from the company domain object.
     *
     * @return the user's CDGs from the company domain object.
     */
    public synchronized List<SMESOLCDG> getUsersCDGs() {
        // Dereferences the company and its user without a null check; onCreate installs both.
        return company.getUser().getUsersCDGs();
    }

    /**
     * Returns the company CDGs from the company domain object.
     *
     * @return all company queues from the company domain object, or null if
     * there is no company.
     */
    public synchronized List<SMESOLCDG> getCompanyCDGs() {
        if (company != null) {
            return company.getCompanyCDGs();
        } else {
            return null;
        }
    }

    public synchronized List<CompanyUser> getCompanyUsers() {
        if (company != null) {
            return company.getCompanyUsers();
        } else {
            return null;
        }
    }

    /**
     * Like getUsersCDGs, this relies on company being non-null.
     */
    public synchronized User getSmesolUser() {
        return company.getUser();
    }

    /**
     * Returns the user contact list from the company domain object.
     *
     * @return user contact list from company domain object, or null if there
     * is no user.
     */
    public synchronized List<SMESOLContact> getUserContacts() {
        // Returns null only when the company has no user; the list itself is the user's own and is
        // not copied.
        if (getSmesolUser() != null) {
            return getSmesolUser().getContacts();
        }
        return null;
    }

    public synchronized List<SMESOLAutoAttendant> getCompanyAAs() {
        if (company != null) {
            return company.getAutoattendants();
        }
        return null;
    }

    /**
     * Returns the user's CDG with the given id.
     *
     * @param identifyingNumber id of the CDG
     * @return the CDG or null if it was not found.
     */
    public synchronized SMESOLCDG getUsersCDGFromContext(int identifyingNumber) {
        // Matches the numeric id with ==, and the first CDG in list order wins.
        List<SMESOLCDG> userQueues = getUsersCDGs();
        if (userQueues != null) {
            for (SMESOLCDG queue : userQueues) {
                if (queue.getId() == identifyingNumber)
                    return queue;
            }
        }
        return null;
    }

    /**
     * Returns the CDG from the company.
     *
     * @param cdg SM id of the CDG
     * @return the CDG or null if it was not found.
     */
    public synchronized SMESOLCDG getCompanyCDGFromContext(String cdg) {
        List<SMESOLCDG> companyQueues = getCompanyCDGs();
        if (companyQueues != null) {
            for (SMESOLCDG queue : companyQueues) {
                // Compares the given string with equals on each CDG's SM id, and the first match
                // in list order wins.
                if (queue.getSmCdgId().equals(cdg))
                    return queue;
            }
        }
        return null;
    }

    /**
     * Returns the AutoAttendant with the identifying number from company.
     *
     * @param identiyingNumber identifying number of the AutoAttendant
     * @return the AutoAttendant or null if it was not found.
     */
    public synchronized SMESOLAutoAttendant getAAFromContext(String identiyingNumber) {
        // Returns the first auto attendant whose identifying number equals the argument.
        List<SMESOLAutoAttendant> companyAAs = getCompanyAAs();
        if (companyAAs != null) {
            for (SMESOLAutoAttendant aa : companyAAs) {
                if (aa.getIdentifyingNumber().equals(identiyingNumber)) {
                    return aa;
                }
            }
        }
        return null;
    }

    /**
     * Updates the number of logged in agents in domain.
     *
     * @param queue id of the queue
     * @param number number of logged in agents
     */
    public synchronized void updateLoggedInAgents(String queue, int number) {
        // The same string serves as the numeric id for the user's CDGs and as the SM id for the
        // company's CDGs. For example, "1234" updates the user CDG with id 1234 and the company
        // CDG with SM id "1234". Integer.valueOf throws NumberFormatException for a non-numeric
        // string before anything is updated.
        SMESOLCDG cdg = getUsersCDGFromContext(Integer.valueOf(queue));
        SMESOLCDG companyCdg = getCompanyCDGFromContext(queue);

        // Either lookup can miss on its own; each match found is updated independently.
        if (cdg != null) {
            cdg.setLoggedInAgents(number);
        }

        if (companyCdg != null) {
            companyCdg.setLoggedInAgents(number);
        }
    }

    /**
     * Updates the total number of agents in domain.
     *
     * @param queue id of the queue
     * @param number total number of agents
     */
    public synchronized void updateTotalNrOfAgents(String queue, int number) {
        // Updates the CDG found in the company list and the one found in the company's CDG map
        // under the same key. Setting both keeps the list and the map in step whether or not they
        // hold the same object.
        SMESOLCDG companyCdg = getCompanyCDGFromContext(queue);
        SMESOLCDG companyCdgMap = getCompany().getCdgMap().get(queue);

        if (companyCdg != null) {
            companyCdg.setNrOfAgents(number);
        }

        if (companyCdgMap != null) {
            companyCdgMap.setNrOfAgents(number);
        }
    }

    /**
     * Not synchronized; the map is a ConcurrentHashMap, and the setter can replace it with another
     * instance at any time.
     */
    public ConcurrentHashMap<String, Integer> getOngoingRequestMap() {
        return ongoingRequestMap;
    }

    public void setOngoingRequestMap(ConcurrentHashMap<String, Integer> ongoingRequestMap) {
        this.ongoingRequestMap = ongoingRequestMap;
    }

    public boolean isPerformingLogin() {
        return performingLogin.get();
    }

    public void setPerformingLogin(boolean performingLogin) {
        this.performingLogin.set(performingLogin);
    }

    public boolean isUserDefinedOutboundLineEnabled() {
        return userDefinedOutboundLineEnabled.get();
    }

    public void setUserDefinedOutboundLineEnabled(boolean enabled) {
        userDefinedOutboundLineEnabled.set(enabled);
    }

    public boolean isUserDefinedPresenceRoleLineEnabled() {
        return userPresenceRoleLineEnabled.get();
    }

    public void setUserDefinedPresenceRoleLineEnabled(boolean enabled) {
        userPresenceRoleLineEnabled.set(enabled);
    }

    public boolean isPerformingLanguageChange() {
        return performingLanguageChange.get();
    }

    public void setPerformingLanguageChange(boolean changing) {
        this.performingLanguageChange.set(changing);
    }

    /**
     * Reads the company once into a local, so the null check and the lookup see the same object
     * even if setCompany runs concurrently. Returns null for a null id, a null company, or a
     * missing entry.
     */
    public SMESOLCDGSettings getCdgSettings(String smCdgId) {
        SMESOLCompany company = getCompany();
        return smCdgId != null && company != null
                ? company.getCdgSettingsMap().get(smCdgId)
                : null;
    }

    public SMESOLAutoAttendantSettings getAASettings(String smAAId) {
        SMESOLCompany company = getCompany();
        return smAAId != null && company != null
                ? company.getAaSettingsMap().get(smAAId)
                : null;
    }

    /**
     * Works on a copy, so removing and sorting never alter the company's own list. A null
     * exclusion list skips the loop through the while condition. Every member whose triggering
     * number is in the list is removed; for example, excluding ["100"] drops all members with
     * number 100. SortUtil then orders the result using the current user's id, or null when there
     * is no user.
     */
    public List<CompanyUser> getCompanyUsersList(boolean sortByName,
                                                 List<String> excludeTriggeringNumbers) {
        if (getCompany().getCompanyUsers() == null) {
            return new ArrayList<>();
        }

        List<CompanyUser> result = new ArrayList<>(getCompany().getCompanyUsers());
        Iterator<CompanyUser> iterator = result.iterator();
        while (excludeTriggeringNumbers != null && iterator.hasNext()) {
            if (excludeTriggeringNumbers.contains(iterator.next().getTriggeringNumber())) {
                iterator.remove();
            }
        }
        SortUtil.sortCompanyMembers(result, sortByName,
                getSmesolUser() != null ? getSmesolUser().getUserId() : null);
        return result;
    }

    /**
     * A null varargs array turns into a null list and means no exclusion; calling with no extra
     * arguments gives an empty list, which also excludes nothing.
     */
    public List<CompanyUser> getCompanyUsersList(boolean sortByName,
                                                 String... excludeTriggeringNumbers) {
        return getCompanyUsersList(sortByName, excludeTriggeringNumbers == null ? null
                : Arrays.asList(excludeTriggeringNumbers));
    }

    /**
     * Same copy, filter and sort steps as getCompanyUsersList, applied to the company's functional
     * phones.
     */
    public List<CompanyUser> getFunctionalPhonesList(boolean sortByName,
                                                     List<String> excludeTriggeringNumbers) {
        if (getCompany().getFunctionalPhones() == null) {
            return new ArrayList<>();
        }

        List<CompanyUser> result = new ArrayList<>(getCompany().getFunctionalPhones());
        Iterator<CompanyUser> iterator = result.iterator();
        while (excludeTriggeringNumbers != null && iterator.hasNext()) {
            if (excludeTriggeringNumbers.contains(iterator.next().getTriggeringNumber())) {
                iterator.remove();
            }
        }
        SortUtil.sortCompanyMembers(result, sortByName,
                getSmesolUser() != null ? getSmesolUser().getUserId() : null);
        return result;
    }

    public List<CompanyUser> getFunctionalPhonesList(boolean sortByName,
                                                     String... excludeTriggeringNumbers) {
        return getFunctionalPhonesList(sortByName, excludeTriggeringNumbers == null ? null
                : Arrays.asList(excludeTriggeringNumbers));
    }

    /**
     * Copies the list. For each exclusion string, it removes only the first CDG whose identifying
     * number equals it, then breaks out of the loop. So excluding "5" when two CDGs have
     * identifying number "5" leaves one of them. Unlike the user lists, this result is not sorted.
     */
    public List<SMESOLCDG> getCompanyCdgList(List<String> excludeSmIds) {
        if (getCompany().getCompanyCDGs() == null) {
            return new ArrayList<>();
        }

        List<SMESOLCDG> result = new ArrayList<>(getCompany().getCompanyCDGs());
        if (excludeSmIds != null) {
            for (String excludeId : excludeSmIds) {
                Iterator<SMESOLCDG> iterator = result.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getIdentifyingNumber().equals(excludeId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same first-match removal per exclusion string as getCompanyCdgList, applied to the auto
     * attendants.
     */
    public List<SMESOLAutoAttendant> getCompanyAaList(List<String> excludeSmIds) {
        if (getCompany().getAutoattendants() == null) {
            return new ArrayList<>();
        }

        List<SMESOLAutoAttendant> result = new ArrayList<>(getCompany().getAutoattendants());
        if (excludeSmIds != null) {
            for (String excludeId : excludeSmIds) {
                Iterator<SMESOLAutoAttendant> iterator = result.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getIdentifyingNumber().equals(excludeId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A null argument becomes a list holding null; equals(null) is false for every identifying
     * number, so nothing is removed.
     */
    public List<SMESOLCDG> getCompanyCdgList(String excludeSmId) {
        return getCompanyCdgList(Collections.singletonList(excludeSmId));
    }

    public List<SMESOLAutoAttendant> getCompanyAaList(String excludeSmId) {
        return getCompanyAaList(Collections.singletonList(excludeSmId));
    }

    /**
     * An empty exclusion list yields a plain unsorted copy of the company list.
     */
    public List<SMESOLCDG> getCompanyCdgList() {
        return getCompanyCdgList(new ArrayList<>());
    }

    public List<SMESOLAutoAttendant> getCompanyAaList() {
        return getCompanyAaList(new ArrayList<>());
    }

    /**
     * Calling equals on promptId means prompts with a null id never match. A null argument returns
     * null before the prompt list is read.
     */
    public SMESOLPrompt getPromptForId(String promptId) {
        if (promptId == null) {
            return null;
        }
        for (SMESOLPrompt prompt : getCompany().getPrompts()) {
            if (promptId.equals(prompt.getId())) {
                return prompt;
            }
        }
        return null;
    }

    /**
     * Resolves a color resource through ContextCompat against the application context.
     */
    public static int getColorShort(int color) {
        return ContextCompat.getColor(appContext, color);
    }

    /**
     * Raw pixel sizes read from the application context's display metrics on each call.
     */
    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public void logScreen(AnalyticsScreen screen) {
        HitBuilders.ScreenViewBuilder v = new HitBuilders.ScreenViewBuilder();
        // Custom dimension slot 1 carries the demo or normal mode label, chosen from the demo-mode
        // preference.
        if (PrefUtils.isDemoMode(this)) {
            v.setCustomDimension(1, "DEMO_MODE");
        } else {
            v.setCustomDimension(1, "NORMAL_MODE");
        }
    }

    public static Drawable getDrawableResource(int resource) {
        // Resolves against the application theme rather than any activity's theme.
        return appContext.getResources().getDrawable(resource, appContext.getTheme());
    }

    public CalendarJSON getCalendarEvents() {
        return calendarEvents;
    }

    public void setCalendarEvents(CalendarJSON calendarEvents) {
        this.calendarEvents = calendarEvents;
    }

    public CalendarJSON getCurrentCalendarEvents() {
        return currentCalendarEvents;
    }

    public void setCurrentCalendarEvents(CalendarJSON currentCalendarEvents) {
        this.currentCalendarEvents = currentCalendarEvents;
    }

    /**
     * Both the user's service list and the company flag must allow it; && skips the company flag
     * when the user lacks the service.
     */
    public boolean isOffice360CalendarActivated() {
        return getSmesolUser().getServices().contains(UserService.CALENDAR_360_INTEGRATION) &&
                getCompany().getCalendar360Enabled();
    }

    public boolean isCatalougeServiceActivated() {
        return getCompany().getCatalogueServiceEnabled();
    }
}
