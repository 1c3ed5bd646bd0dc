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
    boolean setDefaultMsisdnType (String userId, String msisdn) throws IOException, AccessDeniedException, RequestException;

    /**
     * Set Other MSISDN type
     * @param msisdnType
     */
    boolean setMsisdnType (String msisdnType, String msisdn) throws IOException, AccessDeniedException, RequestException;

    /**
     * Remove Set default MSISDN and set Other MSISDN type
     * @param userId
     * @param msisdn
     */
    boolean setMsisdnTypeAndDefault(String userId, String msisdn) throws IOException, AccessDeniedException, RequestException;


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
     * @param userId
     */
    OperationalInfoJSON getOperationalInfo(SMESOLCompany company, String userId, String lineID) throws IOException, AccessDeniedException, RequestException;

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

    DefaultServiceManagerCommunicator.TextsResponse getTexts(SMESOLCompany company, String locale) throws AccessDeniedException, IOException, RequestException;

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
    void selectAAPrompt(String userId, SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;

    /**
     * Select CDG Prompt
     * @param prompt
     * @param type
     */
    void selectCDGPrompt(String userId, SMESOLPrompt prompt, SMPromptCategory type) throws IOException, AccessDeniedException, RequestException;

    /**
     * Select AutoAttendant Prompt and activate AA
     * @param prompt
     */
    void selectAAPromptAndActivateAA(String userId, SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException;

    /**
     * Get AutoAttendant
     * @param userId
     */

    AutoAttendantJSON getAutoAttendant(String userId) throws IOException, AccessDeniedException, RequestException;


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
     * @param userID
     */

    CDGSettingsJSON getCDGSettings(String userID) throws IOException, AccessDeniedException, RequestException;

    /**
     * Update CDG settings
     * @param userID
     * @param settings
     */

    void updateCDGSettings(SMESOLCDGSettings settings, String userID) throws IOException, AccessDeniedException, RequestException;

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
    void updateAASettings(SMESOLAutoAttendantSettings settings, String userId) throws IOException, AccessDeniedException, RequestException;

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
     * @param name
     * @param body
     * @param category
     */
    String uploadPrompt(String name, String body, SMPromptCategory category, SMFnrType type) throws IOException, AccessDeniedException, RequestException;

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
     * up by user, MSISDN and id.
     */
    TcmEntryJSON getMyInformation() throws IOException, AccessDeniedException, RequestException;

    /**
     * Fetches one entry identified by user id, MSISDN and entry id.
     */
    TcmEntryJSON getSingleEntryTCM(String userId, String msisdn, String id) throws IOException, AccessDeniedException, RequestException;

    /**
     * Fetches the extra information attached to a user's entry for the given MSISDN.
     */
    TcmExtraInfoJSON getExtraInfoTCM(String userId, String msisdn) throws IOException, AccessDeniedException, RequestException;

    /**
     * The from, to and clientTime bounds are passed as strings, so their format is set by the
     * backend rather than checked here.
     */
    CalendarJSON getUserCalendar(String userId, String from, String to, String clientTime) throws IOException, AccessDeniedException, RequestException;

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
     * Sets the presence used during one calendar event; presenceId is a numeric presence id and
     * the returned string is the backend's reply.
     */
    String updateCalendarEventPresence(String entryId, int presenceId) throws IOException, AccessDeniedException, RequestException;

    /**
     * Requests a service for the customer, giving the operator number together with its prefix.
     */
    void applyForService(String serviceId, String customerNr, String operatorNr, String operatorPrefix) throws IOException, AccessDeniedException, RequestException;

    /**
     * Saves the given company user's details; the boolean result reports success.
     */
    boolean updateCompanyUser(CompanyUser user) throws IOException, AccessDeniedException, RequestException;

    /**
     * Changes an existing external contact and returns the backend's reply.
     */
    String editTelepoExternalContact(TelepoExternalContactJSON user)throws IOException, AccessDeniedException, RequestException;

    /**
     * Removes the external contact addressed by its line id.
     */
    String deleteTelepoExternalContact(String lineId)throws IOException, AccessDeniedException, RequestException;
}
