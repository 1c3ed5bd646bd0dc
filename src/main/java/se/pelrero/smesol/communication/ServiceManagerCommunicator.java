package se.pelrero.smesol.communication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.entities.AgentJSON;
import se.pelrero.smesol.entities.AuthenticationJSON;
import se.pelrero.smesol.entities.AutoAttendantJSON;
import se.pelrero.smesol.entities.AutoAttendantMenusJSON;
import se.pelrero.smesol.entities.AutoAttendantSettingsJSON;
import se.pelrero.smesol.entities.CDGSettingsJSON;
import se.pelrero.smesol.entities.CalendarAutoPresenceJSON;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.CompanyInfoJSON;
import se.pelrero.smesol.entities.FeatureToggleJSON;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.entities.OperationalInfoJSON;
import se.pelrero.smesol.entities.PhonebookWrapper;
import se.pelrero.smesol.entities.PromptOwnerJson;
import se.pelrero.smesol.entities.PromptsJSON;
import se.pelrero.smesol.entities.ScheduleJSON;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.entities.TcmExtraInfoJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.TextJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.exception.AccessDeniedException;
import se.pelrero.smesol.exception.RequestException;

/**
 * Calls to the Service Manager backend. Most methods throw AccessDeniedException when access is
 * refused and RequestException when a request fails, besides IOException for transport errors.
 */
public interface ServiceManagerCommunicator {

    /**
     * Authenticate user - Request password for MSISDN
     */
    void loginRequestPasswordForMSISDN(String msisdn) throws IOException, AccessDeniedException, RequestException;


    /**
     * Authenticate user
     */
    AuthenticationJSON loginVerifyPassword(String msisdn, String password) throws IOException, AccessDeniedException, RequestException;


    /**
     * Authenticate user - refresh token for user
     */
    boolean refreshTokenForUser() throws AccessDeniedException, IOException, RequestException;

    /**
     * Get user info
     */
    UserJSON getUserInfo(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get company info
     */
    CompanyInfoJSON getCompanyInfo(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Set Default Line
     * @param userId
     */
    boolean setDefaultMsisdnType (String userId, String defaultType) throws IOException, AccessDeniedException, RequestException;

    /**
     * Set Other MSISDN type
     * @param msisdnType
     */
    boolean setMsisdnType (String userId, String msisdnType) throws IOException, AccessDeniedException, RequestException;

    /**
     * Remove Set default MSISDN and set Other MSISDN type
     * @param userId
     * @param msisdnType
     */
    boolean setMsisdnTypeAndDefault(String userId, String msisdnType) throws IOException, AccessDeniedException, RequestException;


    /**
     * Get phonebook
     */
    PhonebookWrapper getCompanyUsersAndCDGAndAAs(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get company users
     */
    List<UserJSON> getCompanyUsers(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get Line Info
     * @param type
     */
    OperationalInfoJSON getOperationalInfo(SMESOLCompany company, String type, String platform) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get User Schedule
     * @param fnrType
     */
    ScheduleJSON getSchedule(String fnr, SMFnrType fnrType) throws IOException, AccessDeniedException, RequestException;

    /**
     * Update Schedule
     * @param fnrType
     */
    boolean updateSchedule(ScheduleJSON scheduleJSON, SMFnrType fnrType, String fnr) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get texts
     */

    DefaultServiceManagerCommunicator.TextsResponse getTexts(SMESOLCompany company, String lastModified) throws AccessDeniedException, IOException, RequestException;

    /**
     * Get Settings
     */
    UserSettingsJSON getUserSettings(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get Settings
     * @param userId
     */
    public TextJSON getUserDefinedOutboundLineEnabled(String userId) throws AccessDeniedException, IOException, RequestException;


    /**
     * Get Calendar presence
     */
    CalendarAutoPresenceJSON getCalendarAutoPresence() throws AccessDeniedException, IOException, RequestException;

    /**
     * Switches the calendar-driven automatic presence on or off for the current user; nothing is
     * returned, so success is known only by the absence of an exception.
     */
    void updateCalendarAutoPresence(boolean enabled) throws AccessDeniedException, IOException, RequestException;

    /**
     * Update User Settings
     * @param userSettingsJSON
     */

    void updateUserSettings(UserSettingsJSON userSettingsJSON) throws AccessDeniedException, IOException, RequestException;

    /**
     * Sets the call forward target to the given MSISDN for the current user.
     */
    void updateCallForward(String msisdn) throws AccessDeniedException, IOException, RequestException;
    /**
     * Select AutoAttendant Prompt
     * @param prompt
     */
    void selectAAPrompt(String aaId, SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;

    /**
     * Select CDG Prompt
     * @param prompt
     * @param category
     */
    void selectCDGPrompt(String cdgId, SMESOLPrompt prompt, SMPromptCategory category) throws IOException, AccessDeniedException, RequestException;

    /**
     * Select AutoAttendant Prompt and activate AA
     * @param prompt
     */
    void selectAAPromptAndActivateAA(String aaId, SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get AutoAttendant
     * @param aaId
     */

    AutoAttendantJSON getAutoAttendant(String aaId) throws IOException, AccessDeniedException, RequestException;


    /**
     * Get CDG
     * @param cdgIdentity
     */

    CompanyCDGJSON getCDG(String cdgIdentity) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get company CDGs
     * @param company
     */

    List<CompanyCDGJSON> getCompanyCDGs(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get company CDGs for v2
     */

    List<CompanyCDGJSON> getCompanyCDGsV2() throws AccessDeniedException, IOException, RequestException;

    /**
     * Get company functional phones
     * @param company
     */
    List<UserJSON> getCompanyFunctionalPhones(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get AutoAttendants
     */

    List<AutoAttendantJSON> getAutoAttendants() throws IOException, AccessDeniedException, RequestException;


    /**
     * CDG settings
     * @param cdgId
     */

    CDGSettingsJSON getCDGSettings(String cdgId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Update CDG settings
     * @param cdgId
     * @param settings
     */

    void updateCDGSettings(SMESOLCDGSettings settings, String cdgId) throws IOException, AccessDeniedException, RequestException;

    /**
     * @param user
     */
    String createTelepoExternalContact(TelepoExternalContactJSON user) throws IOException, AccessDeniedException, RequestException;


/**
     * Get AutoAttendantMenus for an autoattendantid
     * @param autoAttendantId
     */
    List<AutoAttendantMenusJSON> getAutoAttendantMenus(String autoAttendantId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Unlike the other calls this hands back the raw Retrofit response and declares only
     * IOException, so the caller must check the status code and read or close the body itself.
     */
    Response<ResponseBody> updateAutoAttendantMenu(String autoAttendantID, ArrayList<SMESOLAutoAttendantMenu> menuList) throws IOException;



    /**
     * Get AutoAttendant settings
     * @param autoAttendantId
     */
    AutoAttendantSettingsJSON getAutoAttendantSettings(String autoAttendantId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Update Auto Attendant settings
     * @param settings
     */
    void updateAASettings(SMESOLAutoAttendantSettings settings, String aaId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get prompts
     */
    List<PromptsJSON> getPromptById(String id, String category) throws IOException;

    /**
     * Returns all prompts; getPromptById above narrows by id and category and, like
     * updateAutoAttendantMenu, declares only IOException.
     */
    List<PromptsJSON> getPrompts() throws IOException, AccessDeniedException, RequestException;


    /**
     * Upload Recording as prompt to Service Manager
     * @param promptPath
     * @param name
     * @param category
     */
    String uploadPrompt(String promptPath, String name, SMPromptCategory category, SMFnrType fnrType) throws IOException, AccessDeniedException, RequestException;

    /**
     * Update Prompt in Service Manager
     */
    String updatePrompt(SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;


    /**
     * Get Prompt owners
     */
    List<PromptOwnerJson> getAAFromPrompt(SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get Prompt owners
     */
    List<PromptOwnerJson> getCDGFromPrompt(SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;

    /**
     * Change group settings
     */
    void changeGroupSettings(GroupInformation groupInfo) throws IOException, AccessDeniedException, RequestException;

    /**
     * Delete Prompt from Service Manager
     * @param id
     */
    String deletePromptFromSM(String id) throws IOException, AccessDeniedException, RequestException;

    /**
     * Reads the signed-in user's own entry, as opposed to getSingleEntryTCM, which looks an entry
     * up by domain and entry id.
     */
    TcmEntryJSON getMyInformation() throws IOException, AccessDeniedException, RequestException;

    /**
     * Fetches one entry identified by domain and entry id, from the public or internal catalogue.
     */
    TcmEntryJSON getSingleEntryTCM(String domain, String publicOrInternal, String entryId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Fetches the extra information attached to the entry with the given entry id.
     */
    TcmExtraInfoJSON getExtraInfoTCM(String domain, String entryId) throws IOException, AccessDeniedException, RequestException;

    /**
     * The startTime and endTime bounds are passed as strings, so their format is set by the
     * backend rather than checked here.
     */
    CalendarJSON getUserCalendar(String domain, String msisdn, String startTime, String endTime) throws IOException, AccessDeniedException, RequestException;

    /**
     * Feature toggles are read from the Service Manager, so a feature's state can change between
     * calls.
     */
    List<FeatureToggleJSON> getFeatureTogglesFromSM() throws IOException, AccessDeniedException, RequestException;

    /**
     * The filter narrows the returned external contacts.
     */
    public List<TelepoExternalContactJSON> getTelepoExternalContacts(String filter) throws IOException, AccessDeniedException, RequestException;

    /**
     * Returns the user id used for analytics reporting.
     */
    public String getGaUserId() throws AccessDeniedException, IOException, RequestException;

    /**
     * Logs every agent of the given CDG in or out at once; the boolean result reports whether the
     * backend accepted it.
     */
    boolean toggleAllAgentsLoggedIn(String cdgIdentity, boolean loggedIn) throws IOException, AccessDeniedException, RequestException;

    /**
     * Logs in or out every agent of the CDG except the given user, leaving that user's own state
     * as it was.
     */
    boolean toggleOtherAgentsLoggedIn(String cdgIdentity, String userId, boolean loggedIn) throws IOException, AccessDeniedException, RequestException;

    /**
     * Lists the agents of one CDG, addressed by its identity string.
     */
    List<AgentJSON> getCDGAgents(String cdgIdentity) throws IOException, AccessDeniedException, RequestException;

    /**
     * Sends the full agent list for the CDG; the boolean result reports success.
     */
    boolean updateCDGAgents(List<Agent> agents, String cdgIdentity) throws IOException, AccessDeniedException, RequestException;

    /**
     * Sets the presence used during one calendar event; eventId is the event's numeric id and
     * the returned string is the backend's reply.
     */
    String updateCalendarEventPresence(String newPresence, int eventId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Applies for the service for the named person and organisation, giving their email and
     * phone number.
     */
    void applyForService(String name, String organizationName, String email, String phoneNumber) throws IOException, AccessDeniedException, RequestException;

    /**
     * Saves the given company user's details; the boolean result reports success.
     */
    boolean updateCompanyUser(CompanyUser user) throws IOException, AccessDeniedException, RequestException;

    /**
     * Changes an existing external contact and returns the backend's reply.
     */
    String editTelepoExternalContact(TelepoExternalContactJSON user)throws IOException, AccessDeniedException, RequestException;

    /**
     * Removes the external contact addressed by its contact id.
     */
    String deleteTelepoExternalContact(String contactId)throws IOException, AccessDeniedException, RequestException;
}
