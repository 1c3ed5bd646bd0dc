/*
 * Sends the app's requests to the ServiceManager REST backend through the ServiceManagerClient
 * singleton and turns the app's data objects into request bodies. Most calls pass the company
 * domain from getTelepoDomain, and often the user id from getTelepoUserId, both inherited from
 * SMESOLCommunicator. Each call runs a synchronous Retrofit call with execute and posts a Sentry
 * message. It then returns the response body, a raw response, a fixed true, or an id cut from the
 * Location header. The singleton client is shared state that some methods reconfigure: login, text
 * fetching and service application switch it to a no-token setup. The CDG settings and CDG prompt
 * writes install a custom Gson converter. Each of these calls setup(context) afterwards to restore
 * the normal configuration. Login first finds a working ServiceManager endpoint and stores it,
 * then verifies the PIN and stores the Telepo endpoint for later requests.
 */
package se.pelrero.smesol.communication;

import android.content.Context;

import com.google.common.collect.Lists;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.sentry.Sentry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import se.pelrero.smesol.BuildConfig;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLSettings;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.entities.AgentJSON;
import se.pelrero.smesol.entities.AgentsWrapper;
import se.pelrero.smesol.entities.ApplyForServiceJSON;
import se.pelrero.smesol.entities.AuthenticationJSON;
import se.pelrero.smesol.entities.AutoAttendantJSON;
import se.pelrero.smesol.entities.AutoAttendantMenusJSON;
import se.pelrero.smesol.entities.AutoAttendantMenusJSONWrapper;
import se.pelrero.smesol.entities.AutoAttendantSettingsJSON;
import se.pelrero.smesol.entities.CDGSettingsJSON;
import se.pelrero.smesol.entities.CalendarAutoPresenceJSON;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.CallForwardJSON;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.CompanyInfoJSON;
import se.pelrero.smesol.entities.FeatureToggleJSON;
import se.pelrero.smesol.entities.GroupInformation;
import se.pelrero.smesol.entities.OperationalInfoJSON;
import se.pelrero.smesol.entities.PhonebookWrapper;
import se.pelrero.smesol.entities.PromptOwnerJson;
import se.pelrero.smesol.entities.PromptsJSON;
import se.pelrero.smesol.entities.ScheduleJSON;
import se.pelrero.smesol.entities.SettingsJSON;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.entities.TcmExtraInfoJSON;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.TextJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.exception.AccessDeniedException;
import se.pelrero.smesol.exception.RequestException;
import se.pelrero.smesol.parser.JSONParser;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.GoogleAnalyticsDTO;
import se.pelrero.smesol.rest.pojos.LoggedInDTO;
import se.pelrero.smesol.rest.pojos.MsisdnTypeDTO;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Implements ServiceManagerCommunicator on top of SMESOLCommunicator. The communicator keeps no
 * state of its own beyond the inherited context. All connection settings live in the
 * ServiceManagerClient and TelepoClient singletons and in PrefUtils.
 */
public class DefaultServiceManagerCommunicator extends SMESOLCommunicator implements ServiceManagerCommunicator {
    /**
     * Prefix for every Sentry message sent from this class, so the reports can be traced back to
     * this communicator.
     */
    private static final String TAG = DefaultServiceManagerCommunicator.class.getSimpleName();
    /**
     * Sent as the filename of the single prompt file entry in uploadPrompt's metadata. The audio
     * bytes themselves travel in a separate request part.
     */
    private static final String PROMPT_JSON_FILENAME = "smesol_android_prompt";

    /**
     * Puts the shared client into its normal configuration as soon as a communicator is built, so
     * api() calls made through this instance have a configured client.
     */
    public DefaultServiceManagerCommunicator(Context context) {
        super(context);
        ServiceManagerClient.getInstance().setup(context);
    }

    /**
     * Tries each ServiceManager endpoint in BuildConfig.SM_ENDPOINT_ARRAY in array order. The
     * first endpoint that answers the PIN request with status 200 is stored as the default and the
     * method returns. If none does, a RequestException is thrown, based on the status from the
     * last endpoint tried.
     */
    @Override
    public void loginRequestPasswordForMSISDN(String msisdn) throws IOException, AccessDeniedException, RequestException {
        // Holds the most recent response, so the failure branch after the loop reports the status
        // of the last endpoint tried.
        Response<?> loginResponse = null;

        // Order matters: an earlier endpoint that answers 200 wins, and later endpoints are never
        // contacted.
        for (String endpoint : Arrays.asList(BuildConfig.SM_ENDPOINT_ARRAY)) {
            // Points the shared client at this one endpoint without a token before the request, so
            // each attempt goes to a different server.
            ServiceManagerClient.getInstance().setupForNoTokenRequest(context, true, endpoint);
            Sentry.captureMessage(TAG + ":" + "Trying to authenticate using enpoint " + endpoint);
            loginResponse = ServiceManagerClient.getInstance().api().loginRequestPasswordForMSISDN("app", msisdn).execute();
            // Only exactly 200 counts as success. Any other status, including other 2xx codes,
            // moves on to the next endpoint.
            if (loginResponse != null && loginResponse.code() == 200) {
                // The chosen endpoint is persisted before the client is set up again, so the
                // normal setup that follows can pick it up from preferences.
                PrefUtils.setDefaultSMEndPoint(context, endpoint);
                Sentry.captureMessage(TAG + ":" + "Setting default ServiceManager enpoint to " + endpoint);
                // Leaves the no-token mode used for the attempts, so calls after login run on the
                // normal configuration.
                ServiceManagerClient.getInstance().setup(context);
                return;
            } else {
                Sentry.captureMessage(TAG + ":" + "Failed with status: " + loginResponse.code() + ", trying next endpoint.");
            }
        }

        // A 401 from the last endpoint is reported as an unknown number. Any other final failure
        // status is raised with its own status code.
        if (loginResponse.code() == 401) {
            // User not Authenticated
            ServiceManagerClient.getInstance().setup(context);
            Sentry.captureMessage(TAG + ":" + "user failed to login, number did not exist in any known service, sending failure event");
            // The 401 branch only adds a Sentry message. The exception carries the same status,
            // message and response text as the general case below.
            throw new RequestException(401, loginResponse.message(), loginResponse.toString());
        }
        // Restores the normal client configuration before the exception leaves the method, so a
        // failed login does not leave the singleton in no-token mode.
        ServiceManagerClient.getInstance().setup(context);
        throw new RequestException(loginResponse.code(), loginResponse.message(), loginResponse.toString());
    }

    /**
     * Sends the PIN for the number to the endpoint chosen by loginRequestPasswordForMSISDN and
     * returns the authentication body. On success it saves the Telepo endpoint from the body's
     * service provider and sets up both clients again.
     */
    @Override
    public AuthenticationJSON loginVerifyPassword(String msisdn, String pin) throws IOException, AccessDeniedException, RequestException {
        // No-token setup with a null endpoint, unlike the loop in loginRequestPasswordForMSISDN,
        // which passes each endpoint explicitly.
        ServiceManagerClient.getInstance().setupForNoTokenRequest(context, true, null);
        Response<AuthenticationJSON> loginResponse = ServiceManagerClient.getInstance().api().loginVerifyPassword("app", msisdn, pin).execute();
        if (loginResponse.isSuccessful()) {
            // The Telepo endpoint must be stored before TelepoClient.setup below, so that client
            // is built against the endpoint this login returned.
            PrefUtils.setDefaultTelepoEndPoint(context, loginResponse.body().getServiceProviderId().getTelepoEndpoint());
            ServiceManagerClient.getInstance().setup(context);
            TelepoClient.getInstance().setup(context);
            Sentry.captureMessage(TAG + ":" + "loginVerifyPassword from SM: ");
            return loginResponse.body();
        } else {
            Sentry.captureMessage(TAG + ":" + "user entered old or wrong pin, sending failure event");
            // Every non-2xx status, not just a real rejection, is rethrown as 401. Callers
            // therefore see a server error the same way as a wrong or expired PIN.
            throw new RequestException(401, loginResponse.message(), loginResponse.toString());
        }
    }

    /**
     * Reads the signed-in user's info for the current domain and user id. The company argument is
     * not used. Retrofit's body() is null for a non-2xx status, so callers can receive null.
     */
    @Override
    public UserJSON getUserInfo(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        UserJSON userJSON = ServiceManagerClient.getInstance().api().getUserInfo(getTelepoDomain(), getTelepoUserId()).execute().body();
        Sentry.captureMessage(TAG + ":getUserInfo from SM: " + userJSON);
        return userJSON;
    }

    /**
     * An empty num deletes the user's call forward, and any other value sets it to that number.
     * num must not be null, because isEmpty is called on it directly.
     */
    @Override
    public void updateCallForward(String num) throws AccessDeniedException, IOException, RequestException {
        if (!num.isEmpty()) {
            CallForwardJSON callForwardJSON = new CallForwardJSON(num);
            Sentry.captureMessage(TAG + ":Going to update Call Forward user: " + callForwardJSON);
            // The response is discarded, so an error status from the server is not reported to the
            // caller. Only exceptions thrown by execute reach it.
            ServiceManagerClient.getInstance().api().updateCallForward(getTelepoDomain(), getTelepoUserId(), callForwardJSON).execute();
        } else {
            Sentry.captureMessage(TAG + ":Going to delete Call Forward user");
            ServiceManagerClient.getInstance().api().deleteCallForward(getTelepoDomain(), getTelepoUserId()).execute();
        }
    }

    /**
     * The company argument is not used. Settings come from the current domain and user id, and the
     * result is null on a non-2xx status.
     */
    @Override
    public UserSettingsJSON getUserSettings(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        UserSettingsJSON userSettingsJSON = ServiceManagerClient.getInstance().api().getUserSettings(getTelepoDomain(), getTelepoUserId()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getUserSettings from SM: ");
        return userSettingsJSON;
    }

    /**
     * Returns the analytics DTO's toString form. A non-2xx status gives a null body, and calling
     * toString on it then throws a NullPointerException.
     */
    @Override
    public String getGaUserId() throws AccessDeniedException, IOException, RequestException {
        GoogleAnalyticsDTO gaUserId = ServiceManagerClient.getInstance().api().getGaUserId(getTelepoDomain(), getTelepoUserId()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getGaUserId from SM: ");
        return gaUserId.toString();
    }

    /**
     * Sends the whole settings object as given. The response status is not checked.
     */
    @Override
    public void updateUserSettings(UserSettingsJSON userSettingsJSON) throws AccessDeniedException, IOException, RequestException {
        Sentry.captureMessage(TAG + ":Going to update user settings: ");
        ServiceManagerClient.getInstance().api().updateUserSettings(getTelepoDomain(), getTelepoUserId(), userSettingsJSON).execute();
    }

    /**
     * Lists all users of the current domain. The company argument is not used, and the result is
     * null on a non-2xx status.
     */
    @Override
    public List<UserJSON> getCompanyUsers(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        List<UserJSON> users = ServiceManagerClient.getInstance().api().getUsersFromSM(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCompanyUsers from SM: ");
        return users;
    }

    @Override
    public List<UserJSON> getCompanyFunctionalPhones(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        List<UserJSON> functionalPhones = ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCompanyFunctionalPhones from SM: ");
        return functionalPhones;
    }

    /**
     * Renames a company user, choosing the body shape and endpoint from isFunctionalPhone. A
     * functional phone gets a body with only "name", filled from the first name. Other users get a
     * serialized UserJSON holding the trimmed first and last names.
     */
    @Override
    public boolean updateCompanyUser(CompanyUser user) throws IOException, AccessDeniedException, RequestException {
        okhttp3.RequestBody body;

        if (!user.isFunctionalPhone()) {
            UserJSON userJSON = new UserJSON();
            // A null first name is sent as an empty string. The last name is trimmed without a
            // null check, so it must be set for regular users.
            userJSON.setFirstName((user.getFirstName() != null) ? user.getFirstName().trim() : "");
            userJSON.setLastName(user.getLastName().trim());
            String json = JSONParser.serialize(userJSON);
            body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);
        } else {
            JsonObject nameJson = new JsonObject();
            // A functional phone has a single name field, so the first name alone is sent, and a
            // null first name becomes "".
            nameJson.addProperty("name", (user.getFirstName() != null) ? user.getFirstName().trim() : "");
            String name = nameJson.toString();
            body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), name);
        }

        Sentry.captureMessage(TAG + ":Going to update Company user:");
        // The same flag that picked the body shape picks the endpoint, so the two always match.
        if (user.isFunctionalPhone())
            ServiceManagerClient.getInstance().api().updateCompanyFunctionalPhone(getTelepoDomain(), user.getUserId(), body).execute();
        else
            ServiceManagerClient.getInstance().api().updateCompanyUser(getTelepoDomain(), user.getUserId(), body).execute();
        // Returns true whatever status the server sent, because the response is not inspected.
        return true;
    }

    /**
     * Builds a partial CDG settings update from the copy: each helper copies one field only when
     * it is set. The request is sent with a Gson converter that leaves out fields the server
     * should not receive.
     */
    @Override
    public void updateCDGSettings(SMESOLCDGSettings cdgSettingsCopy, String cdgId) throws IOException, AccessDeniedException, RequestException {
        CDGSettingsJSON cdgSettingsJSON = new CDGSettingsJSON();

        setPreferredNumberType(cdgSettingsJSON, cdgSettingsCopy);
        setQueueAlgorithm(cdgSettingsJSON, cdgSettingsCopy);
        setConcurrentAgentsPerDistribution(cdgSettingsJSON, cdgSettingsCopy);
        setQueueIsClosedOverflowAction(cdgSettingsJSON, cdgSettingsCopy);
        setNoAgentsOverflowAction(cdgSettingsJSON, cdgSettingsCopy);
        setOverflowAction(cdgSettingsJSON, cdgSettingsCopy);
        setCdgOpen(cdgSettingsJSON, cdgSettingsCopy);
        setScheduleActive(cdgSettingsJSON, cdgSettingsCopy);
        setNotificationReceivers(cdgSettingsJSON, cdgSettingsCopy);
        setGreetingPromptIsActive(cdgSettingsJSON, cdgSettingsCopy);
        setProgressPromptIsActive(cdgSettingsJSON, cdgSettingsCopy);
        GsonBuilder gb = new GsonBuilder();
        // Only fields marked with @Expose in CDGSettingsJSON are serialized at all. The strategy
        // below narrows that set further.
        gb.excludeFieldsWithoutExposeAnnotation();
        gb.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // maxCallsOnWait and maxCallWaitTime are always dropped.
                // concurrentAgentsPerDistribution is dropped only when the copy holds 0, matching
                // setConcurrentAgentsPerDistribution, which skips 0. For example, a copy with 3
                // sends the field, while a copy with 0 omits it.
                return f.getName().equals("maxCallsOnWait")
                        || f.getName().equals("maxCallWaitTime")
                        || (cdgSettingsCopy.getConcurrentAgentsPerDistribution() == 0 && f.getName().equals("concurrentAgentsPerDistribution"));
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        Gson excludingGson = gb.create();

        // The returned string is not kept. The request body is produced again by the converter
        // installed below.
        excludingGson.toJson(cdgSettingsJSON, CDGSettingsJSON.class);
        Sentry.captureMessage(TAG + ":Going to update CDG settings:");
        // The custom converter applies the exclusions above to this one request. setup()
        // afterwards restores the default converter, and the order must stay like this or later
        // requests would also drop these fields. The restore runs even if execute throws.
        ServiceManagerClient.getInstance().setupWithCustomConverter(context, excludingGson);
        try {
            ServiceManagerClient.getInstance().api().updateCDGSettings(getTelepoDomain(), cdgId, cdgSettingsJSON).execute();
        } finally {
            ServiceManagerClient.getInstance().setup(context);
        }
    }

    /**
     * Renames a CDG or an auto attendant with a body holding only "name". A null new name is sent
     * as the text "null", because String.valueOf is applied to it.
     */
    @Override
    public void changeGroupSettings(GroupInformation groupInformation) throws IOException, AccessDeniedException, RequestException {
        JsonObject infoJson = new JsonObject();
        infoJson.addProperty("name", String.valueOf(groupInformation.getNewName()));
        String info = infoJson.toString();
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), info);

        // Only EntityType.CDG goes to the CDG endpoint. Every other type is sent to the auto
        // attendant endpoint.
        if (groupInformation.getType().equals(EntityType.CDG))
            ServiceManagerClient.getInstance().api().updateCDGSettings(getTelepoDomain(), groupInformation.getGroupId(), body).execute();
        else
            ServiceManagerClient.getInstance().api().updateAASettings(getTelepoDomain(), groupInformation.getGroupId(), body).execute();
    }

    /**
     * Builds a partial auto attendant settings update, in which each field is copied only when the
     * copy holds a value. It is sent with the client's normal converter, not the excluding one
     * used for CDGs.
     */
    @Override
    public void updateAASettings(SMESOLAutoAttendantSettings aaSettingsCopy, String aaId) throws IOException, AccessDeniedException, RequestException {
        AutoAttendantSettingsJSON cdgSettingsJSON = new AutoAttendantSettingsJSON();

        // The active flag is sent as the string "true" or "false", and only when it is not null.
        Boolean active = aaSettingsCopy.isActive();
        if (active != null)
            cdgSettingsJSON.setActive(String.valueOf(active));
        setQueueIsClosedOverflowAction(cdgSettingsJSON, aaSettingsCopy);
        setNotificationReceivers(cdgSettingsJSON, aaSettingsCopy);
        setScheduleActive(cdgSettingsJSON, aaSettingsCopy);
        setAAOpen(cdgSettingsJSON, aaSettingsCopy);
        Sentry.captureMessage(TAG + ":Going to update AA settings:");
        ServiceManagerClient.getInstance().api().updateAASettings(getTelepoDomain(), aaId, cdgSettingsJSON).execute();
    }

    /**
     * Takes the shared SettingsJSON and SMESOLSettings types, so both the CDG and auto attendant
     * updates use it. A null list leaves the field unset.
     */
    private void setNotificationReceivers(SettingsJSON jsonObj, SMESOLSettings origObj) {
        if (origObj.getNotificationReceivers() == null)
            return;
        jsonObj.setNotificationReceivers(origObj.getNotificationReceivers());
    }

    /**
     * The Boolean is sent as its string form, for example true becomes "true". Null leaves the
     * field unset.
     */
    private void setScheduleActive(SettingsJSON jsonObj, SMESOLSettings origObj) {
        if (origObj.getScheduleActive() == null)
            return;
        jsonObj.setScheduleIsActive(origObj.getScheduleActive().toString());
    }

    private void setCdgOpen(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.getOpen() == null)
            return;
        jsonObj.setCdgIsOpen(origObj.getOpen().toString());
    }

    private void setGreetingPromptIsActive(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.isGreetingPromptIsActive() == null)
            return;
        jsonObj.setGreetingPromptIsActive(origObj.isGreetingPromptIsActive().toString());
    }

    private void setProgressPromptIsActive(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.isProgressPromptIsActive() == null)
            return;
        jsonObj.setProgressPromptIsActive(origObj.isProgressPromptIsActive().toString());
    }

    private void setAAOpen(AutoAttendantSettingsJSON jsonObj, SMESOLAutoAttendantSettings origObj) {
        if (origObj.getOpen() == null)
            return;
        jsonObj.setAaIsOpen(origObj.getOpen().toString());
    }

    /**
     * The overflow action is copied whenever it is set. The transfer number is added only for
     * TRANSFER or TRANSFER_WITH_PROMPT, so an action such as DISCONNECT sends no number even if
     * the copy holds one.
     */
    private void setQueueIsClosedOverflowAction(SettingsJSON jsonObj, SMESOLSettings origObj) {
        if (origObj.getQueueIsClosedOverflowAction() == null)
            return;
        jsonObj.setQueueIsClosedOverflowAction(origObj.getQueueIsClosedOverflowAction());
        if (origObj.getQueueIsClosedOverflowAction().equals("TRANSFER") || origObj.getQueueIsClosedOverflowAction().equals("TRANSFER_WITH_PROMPT"))
            jsonObj.setQueueIsClosedTransferToNumber(origObj.getQueueIsClosedTransferToNumber());
    }

    private void setPreferredNumberType(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.getPreferredNumberType() == null)
            return;
        jsonObj.setPreferredNumberType(origObj.getPreferredNumberType());
    }

    private void setQueueAlgorithm(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.getQueueAlgorithm() == null)
            return;
        jsonObj.setQueueAlgorithm(origObj.getQueueAlgorithm());
    }

    /**
     * 0 is treated as "not set", because the field is a primitive and has no null. For example, 5
     * is copied and 0 leaves the JSON field at its default.
     */
    private void setConcurrentAgentsPerDistribution(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.getConcurrentAgentsPerDistribution() == 0)
            return;
        jsonObj.setConcurrentAgentsPerDistribution(origObj.getConcurrentAgentsPerDistribution());
    }

    /**
     * Unlike the closed-queue helper, only the exact value TRANSFER brings along the forward
     * number for the case when no agents are logged in.
     */
    private void setNoAgentsOverflowAction(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.getNoAgentsOverflowAction() == null)
            return;
        jsonObj.setNoAgentOverflowAction(origObj.getNoAgentsOverflowAction());
        if (origObj.getNoAgentsOverflowAction().equals("TRANSFER"))
            jsonObj.setForwardNrWhenNoAgentsLoggedIn(origObj.getForwardNrWhenNoAgentsLoggedIn());
    }

    /**
     * Same rule for the overflow action: the overflow forward number is copied only when the
     * action is exactly TRANSFER.
     */
    private void setOverflowAction(CDGSettingsJSON jsonObj, SMESOLCDGSettings origObj) {
        if (origObj.getOverflowAction() == null)
            return;
        jsonObj.setOverflowAction(origObj.getOverflowAction());
        if (origObj.getOverflowAction().equals("TRANSFER"))
            jsonObj.setForwardNrOnOverflow(origObj.getForwardNrOnOverflow());
    }

    /**
     * Sends the full agent list for a CDG, with each agent's user id, priority and logged-in
     * state, in list order. An empty list sends an empty wrapper. Returns true without checking
     * the response status.
     */
    @Override
    public boolean updateCDGAgents(List<Agent> agents, String cdgId) throws IOException, AccessDeniedException, RequestException {
        List<AgentJSON> agentJSONS = new ArrayList<>();
        for (Agent agent : agents) {
            AgentJSON agentJSON = new AgentJSON();
            agentJSON.setUserId(agent.getUserId());
            agentJSON.setPrio(agent.getPrio());
            agentJSON.setLoggedIn(agent.isLoggedIn());
            agentJSONS.add(agentJSON);
        }
        Sentry.captureMessage(TAG + ":Going to update agents prio");
        ServiceManagerClient.getInstance().api().updateCDGAgents(getTelepoDomain(), cdgId, new AgentsWrapper(agentJSONS)).execute();
        return true;
    }

    /**
     * CALL_DISTRIBUTION_GROUP writes the CDG schedule, and any other type writes the auto
     * attendant schedule. Returns true without checking the response status.
     */
    @Override
    public boolean updateSchedule(ScheduleJSON schedule, SMFnrType type, String id) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":Going to update schedule:");

        if (type.equals(SMFnrType.CALL_DISTRIBUTION_GROUP))
            ServiceManagerClient.getInstance().api().updateCDGSchedule(getTelepoDomain(), id, schedule).execute();
        else
            ServiceManagerClient.getInstance().api().updateAASchedule(getTelepoDomain(), id, schedule).execute();

        return true;
    }

    /**
     * Fetches the phonebook for the current domain and user in one call. The company argument is
     * not used.
     */
    @Override
    public PhonebookWrapper getCompanyUsersAndCDGAndAAs(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        PhonebookWrapper phonebookWrapper = ServiceManagerClient.getInstance().api().getPhoneBook(getTelepoDomain(), getTelepoUserId()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCompanyUsersAndCDGs from SM: ");
        return phonebookWrapper;
    }

    @Override
    public List<CompanyCDGJSON> getCompanyCDGs(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        List<CompanyCDGJSON> companyCDGJSONS = ServiceManagerClient.getInstance().api().getCompanyCDGs(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCompanyCDGs from SM: ");
        return companyCDGJSONS;
    }

    /**
     * Requests page "0" with PAGED_CDG_GLOBAL_FETCH_LIMIT as the limit, in a single call. No
     * further pages are requested.
     */
    @Override
    public List<CompanyCDGJSON> getCompanyCDGsV2() throws AccessDeniedException, IOException, RequestException {
        List<CompanyCDGJSON> companyCDGJSONS = ServiceManagerClient.getInstance().api().getPagedCompanyCDGs(getTelepoDomain(), "0", Constants.Limits.PAGED_CDG_GLOBAL_FETCH_LIMIT, false).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCompanyCDGsV2 from SM: ");
        return companyCDGJSONS;
    }

    /**
     * Returns true for any 2xx response and false otherwise. When the body holds a token, only the
     * token is stored and any apis are ignored. The apis are stored only when the token is null. A
     * success with neither field stores nothing but still returns true.
     */
    @Override
    public boolean refreshTokenForUser() throws AccessDeniedException, IOException, RequestException {
        Response<AuthenticationJSON> response = ServiceManagerClient.getInstance().api().refreshToken().execute();
        if (response.isSuccessful()) {
            if (response.body().getToken() != null) {
                PrefUtils.setToken(context, response.body().getToken());
                Sentry.captureMessage(TAG + ":" + "token refreshed!");
            } else if (response.body().getApis() != null) {
                PrefUtils.setApis(context, response.body().getApis());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the CDG body for the current domain, or null on a non-2xx status.
     */
    @Override
    public CompanyCDGJSON getCDG(String cdgId) throws IOException, AccessDeniedException, RequestException {
        CompanyCDGJSON cdgjson = ServiceManagerClient.getInstance().api().getCDG(getTelepoDomain(), cdgId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCDG from SM: ");
        return cdgjson;
    }

    @Override
    public CDGSettingsJSON getCDGSettings(String cdgId) throws IOException, AccessDeniedException, RequestException {
        CDGSettingsJSON cdgSettingsJSON = ServiceManagerClient.getInstance().api().getCDGSettings(getTelepoDomain(), cdgId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCDGSettings from SM: ");
        return cdgSettingsJSON;
    }

    @Override
    public List<AgentJSON> getCDGAgents(String cdgId) throws IOException, AccessDeniedException, RequestException {
        List<AgentJSON> agents = ServiceManagerClient.getInstance().api().getCDGAgents(getTelepoDomain(), cdgId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCDGAgents from SM: ");
        return agents;
    }

    /**
     * Sets one agent's logged-in state in a CDG. Returns true without checking the response
     * status.
     */
    @Override
    public boolean toggleOtherAgentsLoggedIn(String cdgId, String agentId, boolean isLoggedIn) throws IOException, AccessDeniedException, RequestException {
        LoggedInDTO loggedInDTO = new LoggedInDTO(isLoggedIn);
        Sentry.captureMessage(TAG + ":Going to toggle other agent loggedIn:");
        ServiceManagerClient.getInstance().api().toggleOtherAgentsLoggedIn(getTelepoDomain(), cdgId, agentId, loggedInDTO).execute();
        return true;
    }

    /**
     * Sets the logged-in state of every agent of the CDG in one request. Returns true without
     * checking the response status.
     */
    @Override
    public boolean toggleAllAgentsLoggedIn(String cdgId, boolean isLoggedIn) throws IOException, AccessDeniedException, RequestException {
        LoggedInDTO loggedInDTO = new LoggedInDTO(isLoggedIn);
        Sentry.captureMessage(TAG + ":Going to toggle all agents loggedIn:");
        ServiceManagerClient.getInstance().api().toggleAllAgentsLoggedIn(getTelepoDomain(), cdgId, loggedInDTO).execute();
        return true;
    }

    /**
     * Reads the CDG schedule for CALL_DISTRIBUTION_GROUP and the auto attendant schedule for any
     * other type. The Sentry text names the CDG schedule in both cases.
     */
    @Override
    public ScheduleJSON getSchedule(String id, SMFnrType type) throws IOException, AccessDeniedException, RequestException {
        ScheduleJSON schedule = type.equals(SMFnrType.CALL_DISTRIBUTION_GROUP) ?
                ServiceManagerClient.getInstance().api().getCDGSchedule(getTelepoDomain(), id).execute().body()
                : ServiceManagerClient.getInstance().api().getAASchedule(getTelepoDomain(), id).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCDGSchedule from SM: ");
        return schedule;
    }

    /**
     * Sets the number type and the default type to the same value. The next two methods share the
     * endpoint and fill only one of the two DTO fields, passing null for the other.
     */
    @Override
    public boolean setMsisdnTypeAndDefault(String userId, String msisdnType) throws IOException, AccessDeniedException, RequestException {
        MsisdnTypeDTO dto = new MsisdnTypeDTO(msisdnType, msisdnType);
        Sentry.captureMessage(TAG + ":Going to set msisdnType:");
        ServiceManagerClient.getInstance().api().setMsisdnType(getTelepoDomain(), userId, dto).execute();
        return true;
    }

    @Override
    public boolean setMsisdnType(String userId, String msisdnType) throws IOException, AccessDeniedException, RequestException {
        MsisdnTypeDTO dto = new MsisdnTypeDTO(msisdnType, null);
        Sentry.captureMessage(TAG + ":Going to set msisdnType:");
        ServiceManagerClient.getInstance().api().setMsisdnType(getTelepoDomain(), userId, dto).execute();
        return true;
    }

    @Override
    public boolean setDefaultMsisdnType(String userId, String defaultType) throws IOException, AccessDeniedException, RequestException {
        MsisdnTypeDTO dto = new MsisdnTypeDTO(null, defaultType);
        Sentry.captureMessage(TAG + ":Going to set defaultMsisdnType:");
        ServiceManagerClient.getInstance().api().setMsisdnType(getTelepoDomain(), userId, dto).execute();
        return true;
    }

    /**
     * Company info for the current domain. The company argument is not used.
     */
    @Override
    public CompanyInfoJSON getCompanyInfo(SMESOLCompany company) throws IOException, AccessDeniedException, RequestException {
        CompanyInfoJSON companyInfoJSON = ServiceManagerClient.getInstance().api().getCompanyInfo(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getCompanyInfo from SM: ");
        return companyInfoJSON;
    }

    /**
     * Sends an application mail without a token. Its body fills the apply_mail_body resource in
     * the order first name, last name, email, phone number. The setup afterwards switches the
     * client back to its normal configuration.
     */
    @Override
    public void applyForService(String firstName, String lastName, String email, String phoneNumber) throws IOException, AccessDeniedException, RequestException {
        ApplyForServiceJSON applyForServiceJSON = ApplyForServiceJSON.create(email, context.getString(R.string.apply_subject), String.format(context.getString(R.string.apply_mail_body), firstName, lastName, email, phoneNumber));
        Sentry.captureMessage(TAG + ":" + "About to send apply for service: ");
        ServiceManagerClient.getInstance().setupForNoTokenRequest(context, false, null);
        ServiceManagerClient.getInstance().api().applyForService(applyForServiceJSON).execute();
        ServiceManagerClient.getInstance().setup(context);
    }

    /**
     * Uploads a new prompt as two request parts, JSON metadata and the WAV file at promptPath, and
     * returns the new prompt's id. The metadata holds exactly one category and one function type,
     * uses the name as both name and description, and lists a single file entry in language "sv".
     */
    @Override
    public String uploadPrompt(String promptPath, String name, SMPromptCategory category, SMFnrType promptType) throws IOException, AccessDeniedException, RequestException {
        PromptsJSON promptsJSON = new PromptsJSON();

        promptsJSON.setCategories(new ArrayList<>(Collections.singletonList(category)));

        Set<SMFnrType> fnrTypes = AppUtil.hashSet(promptType);
        promptsJSON.setFnrTypes(fnrTypes);
        promptsJSON.setName(name);
        promptsJSON.setDescription(name);

        PromptsJSON.PromptFile promptFile = new PromptsJSON.PromptFile();
        promptFile.setDescription(name);
        promptFile.setFilename(PROMPT_JSON_FILENAME);
        promptFile.setLanguage("sv");
        promptsJSON.setPromptFiles(Collections.singletonList(promptFile));

        okhttp3.RequestBody promptJson = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), new Gson().toJson(promptsJSON, PromptsJSON.class));
        // The audio part is sent as audio/x-wav, whatever the file at promptPath actually holds.
        okhttp3.RequestBody promptFileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("audio/x-wav"), new File(promptPath));

        Response<?> response = ServiceManagerClient.getInstance().api().uploadPrompt(getTelepoDomain(), promptJson, promptFileBody).execute();
        // The id is the last path segment of the Location header. For example, ".../prompts/42"
        // gives "42", and so does ".../prompts/42/", because split drops trailing empty strings. A
        // response without the header throws a NullPointerException here.
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * Renames a prompt. Only the name, reused as the description, is set. Plain Gson leaves out
     * null fields by default, so the other metadata is not part of the body. Returns the last
     * segment of the Location header.
     */
    @Override
    public String updatePrompt(SMESOLPrompt smProxyPrompt) throws IOException, AccessDeniedException, RequestException {
        PromptsJSON promptsJSON = new PromptsJSON();
        promptsJSON.setName(smProxyPrompt.getName());
        promptsJSON.setDescription(smProxyPrompt.getName());

        okhttp3.RequestBody promptJson = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), new Gson().toJson(promptsJSON, PromptsJSON.class));

        Response<?> response = ServiceManagerClient.getInstance().api().updatePrompt(getTelepoDomain(), smProxyPrompt.getId(), promptJson).execute();
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * Lists the auto attendants that use the given prompt, found by the prompt's id.
     */
    @Override
    public List<PromptOwnerJson> getAAFromPrompt(SMESOLPrompt promptJSON) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "Fetching AA from Prompt: ");
        return ServiceManagerClient.getInstance().api().getAAFromPrompt(getTelepoDomain(), promptJSON.getId()).execute().body();
    }

    @Override
    public List<PromptOwnerJson> getCDGFromPrompt(SMESOLPrompt promptJSON) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "Fetching CDG from Prompt: ");
        return ServiceManagerClient.getInstance().api().getCDGFromPrompt(getTelepoDomain(), promptJSON.getId()).execute().body();
    }

    /**
     * Assigns a prompt to a CDG under the given category. The body holds only that prompt id.
     */
    @Override
    public void selectCDGPrompt(String cdgId, SMESOLPrompt prompt, SMPromptCategory category) throws IOException, AccessDeniedException, RequestException {
        CDGSettingsJSON settings = new CDGSettingsJSON();
        settings.setPromptId(prompt, category);

        GsonBuilder gb = new GsonBuilder();
        gb.excludeFieldsWithoutExposeAnnotation();
        gb.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Drops concurrentAgentsPerDistribution and maxCallsOnWait from the body. Unlike
                // updateCDGSettings, maxCallWaitTime is not dropped, and only @Expose fields are
                // serialized.
                return f.getName().equals("concurrentAgentsPerDistribution") ||
                        f.getName().equals("maxCallsOnWait");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        Gson excludingGson = gb.create();
        // The excluding converter is installed for this request only. The finally block restores
        // the normal setup, so later requests serialize every field again.
        ServiceManagerClient.getInstance().setupWithCustomConverter(context, excludingGson);
        Sentry.captureMessage(TAG + ":" + "selectCDGPrompt:");
        try {
            ServiceManagerClient.getInstance().api().selectCDGPrompt(getTelepoDomain(), cdgId, settings).execute();
        } finally {
            ServiceManagerClient.getInstance().setup(context);
        }
    }

    /**
     * Assigns the prompt to an auto attendant and leaves the active flag unset.
     */
    @Override
    public void selectAAPrompt(String aaId, SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException {
        AutoAttendantSettingsJSON autoAttendantSettingsJSON = new AutoAttendantSettingsJSON();
        autoAttendantSettingsJSON.setPromptId(prompt);
        Sentry.captureMessage(TAG + ":" + "selectAAPrompt:");
        ServiceManagerClient.getInstance().api().selectAAPrompt(getTelepoDomain(), aaId, autoAttendantSettingsJSON).execute();
    }

    /**
     * Same request as selectAAPrompt, but with active sent as "true", so the prompt is set and the
     * auto attendant switched on in one call.
     */
    @Override
    public void selectAAPromptAndActivateAA(String aaId, SMESOLPrompt prompt) throws IOException, AccessDeniedException, RequestException {
        AutoAttendantSettingsJSON autoAttendantSettingsJSON = new AutoAttendantSettingsJSON();
        autoAttendantSettingsJSON.setPromptId(prompt);
        autoAttendantSettingsJSON.setActive("true");
        Sentry.captureMessage(TAG + ":" + "selectAAPromptAndActivateAA:");
        ServiceManagerClient.getInstance().api().selectAAPrompt(getTelepoDomain(), aaId, autoAttendantSettingsJSON).execute();
    }

    @Override
    public List<PromptsJSON> getPrompts() throws IOException, AccessDeniedException, RequestException {
        List<PromptsJSON> promptsJSONS = ServiceManagerClient.getInstance().api().getPrompts(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getPrompts from SM: ");
        return promptsJSONS;
    }

    @Override
    public List<AutoAttendantJSON> getAutoAttendants() throws IOException, AccessDeniedException, RequestException {
        List<AutoAttendantJSON> autoAttendantJSONS = ServiceManagerClient.getInstance().api().getAutoAttendants(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getAutoAttendants from SM: ");
        return autoAttendantJSONS;
    }

    @Override
    public AutoAttendantJSON getAutoAttendant(String aaId) throws IOException, AccessDeniedException, RequestException {
        AutoAttendantJSON autoAttendantJSONS = ServiceManagerClient.getInstance().api().getAutoAttendant(getTelepoDomain(), aaId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getAutoAttendant from SM: ");
        return autoAttendantJSONS;
    }

    @Override
    public AutoAttendantSettingsJSON getAutoAttendantSettings(String aaId) throws IOException, AccessDeniedException, RequestException {
        AutoAttendantSettingsJSON aaSettingsJSONS = ServiceManagerClient.getInstance().api().getAutoAttendantSettings(getTelepoDomain(), aaId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getAutoAttendantSettings from SM: ");
        return aaSettingsJSONS;
    }

    /**
     * Unwraps the menu wrapper and returns only its choices. A null body on a non-2xx status makes
     * this throw a NullPointerException.
     */
    @Override
    public List<AutoAttendantMenusJSON> getAutoAttendantMenus(String aaId) throws IOException, AccessDeniedException, RequestException {
        AutoAttendantMenusJSONWrapper aaMenuJSON = ServiceManagerClient.getInstance().api().getAutoAttendantMenus(getTelepoDomain(), aaId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getAutoAttendantMenus from SM: ");
        return aaMenuJSON.getChoices();
    }

    @Override
    public List<FeatureToggleJSON> getFeatureTogglesFromSM() throws IOException, AccessDeniedException, RequestException {
        List<FeatureToggleJSON> featureToggles = ServiceManagerClient.getInstance().api().getFeatureTogglesFromSM(getTelepoDomain()).execute().body();
        Sentry.captureMessage(TAG + ":" + "getFeatureTogglesFromSM from SM: ");
        return featureToggles;
    }

    /**
     * Passes the fixed value "TSS" together with type and platform. The company argument is not
     * used, and no domain is sent.
     */
    @Override
    public OperationalInfoJSON getOperationalInfo(SMESOLCompany company, String type, String platform) throws IOException, AccessDeniedException, RequestException {
        OperationalInfoJSON operationalInfoJSON = ServiceManagerClient.getInstance().api().getOperationalInfo("TSS", type, platform).execute().body();
        Sentry.captureMessage(TAG + ":" + "getOperationalInfo from SM: ");
        return operationalInfoJSON;
    }

    /**
     * Fetches texts without a token, sending lastModified to the server. A 304 status returns
     * null, meaning nothing changed. Any other status returns the Last-Modified header and the
     * body, which is null for an error status.
     */
    @Override
    public TextsResponse getTexts(SMESOLCompany company, String lastModified) throws IOException {
        ServiceManagerClient.getInstance().setupForNoTokenRequest(context, false, null);
        Response<List<TextJSON>> response = ServiceManagerClient.getInstance().api().getTexts(lastModified).execute();
        // The normal setup is restored right after the request and before the status is examined.
        ServiceManagerClient.getInstance().setup(context);

        if (response.code() != 304) {
            Sentry.captureMessage(TAG + ":" + "getTexts from SM: ");
            return new TextsResponse(getLastModified(response), response.body());
        }

        return null;
    }

    @Override
    public TextJSON getUserDefinedOutboundLineEnabled(String userId) throws IOException {
        TextJSON textJSON = ServiceManagerClient.getInstance().api().getUserDefinedOutboundLineEnabled(userId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getUserDefinedOutboundLineEnabled from SM: ");
        return textJSON;
    }

    /**
     * The companyDomain argument is sent together with the current Telepo domain and the prompt
     * id.
     */
    @Override
    public List<PromptsJSON> getPromptById(String companyDomain, String promptId) throws IOException {
        Response<List<PromptsJSON>> promptResponse = ServiceManagerClient.getInstance().api().getPromptWithId(getTelepoDomain(), companyDomain, promptId).execute();
        Sentry.captureMessage(TAG + ":" + "getPromptById from SM: ");
        return promptResponse.body();
    }

    /**
     * Replaces the auto attendant's menu and returns the raw response, so the caller has to check
     * the status itself.
     */
    @Override
    public Response<okhttp3.ResponseBody> updateAutoAttendantMenu(String aaId, ArrayList<SMESOLAutoAttendantMenu> updatedAAMenu) throws IOException {
        AutoAttendantMenusJSONWrapper autoAttendantMenusJSONWrapper = new AutoAttendantMenusJSONWrapper();
        // Lists.transform returns a lazy view, so each menu entry is converted only when the list
        // is read, here during serialization of the request.
        autoAttendantMenusJSONWrapper.setChoices(Lists.transform(updatedAAMenu, SMESOLAutoAttendantMenu::toAutoAttendantMenusJSON));
        Sentry.captureMessage(TAG + ":" + "Updating AA menu: ");
        return ServiceManagerClient.getInstance().api().setAutoAttendantMenus(getTelepoDomain(), aaId, autoAttendantMenusJSONWrapper).execute();
    }

    @Override
    public CalendarAutoPresenceJSON getCalendarAutoPresence() throws AccessDeniedException, IOException, RequestException {
        CalendarAutoPresenceJSON calendarAutoPresenceJSON = ServiceManagerClient.getInstance().api().getCalendarAutoPresence(getTelepoDomain(), getTelepoUserId()).execute().body();
        Sentry.captureMessage(TAG + ":" + "Fetching calendar auto presence from sm ");
        return calendarAutoPresenceJSON;
    }

    @Override
    public void updateCalendarAutoPresence(boolean newAutoPresence) throws AccessDeniedException, IOException, RequestException {
        Sentry.captureMessage(TAG + ":" + "Updating calendar auto presence to sm ");
        // %b writes the flag as text, so true gives the body {"autoPresence":"true"} with the
        // value quoted as a string.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), String.format("{\"autoPresence\":\"%b\"}", newAutoPresence));
        ServiceManagerClient.getInstance().api().updateCalendarAutoPresence(getTelepoDomain(), getTelepoUserId(), body).execute();
    }

    /**
     * Uses the domain passed by the caller, not getTelepoDomain, together with the number and time
     * range.
     */
    @Override
    public CalendarJSON getUserCalendar(String domain, String msisdn, String startTime, String endTime) throws IOException, AccessDeniedException, RequestException {
        CalendarJSON calendar = ServiceManagerClient.getInstance().api().getUserCalendar(domain, msisdn, startTime, endTime).execute().body();
        Sentry.captureMessage(TAG + ":" + "getUserCalendar from CW: ");
        return calendar;
    }

    /**
     * Sends one future presence, for example
     * {"futurePresences":[{"eventId":"12","activity":"AWAY"}]}, with the event id turned into a
     * string. Returns the last segment of the Location header.
     */
    @Override
    public String updateCalendarEventPresence(String newPresence, int eventId) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "Updating calendar event presence to sm ");
        JsonObject presence = new JsonObject();
        presence.addProperty("eventId", String.valueOf(eventId));
        presence.addProperty("activity", String.valueOf(newPresence));
        JsonArray futurePresences = new JsonArray();
        futurePresences.add(presence);
        JsonObject presenceJson = new JsonObject();
        presenceJson.add("futurePresences", futurePresences);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), presenceJson.toString());
        Response<?> response = ServiceManagerClient.getInstance().api().updateCalendarEventPresence(getTelepoDomain(), getTelepoUserId(), body).execute();
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * Looks up external contacts by user id alone, without a domain.
     */
    @Override
    public List<TelepoExternalContactJSON> getTelepoExternalContacts(String userId) throws IOException, AccessDeniedException, RequestException {
        List<TelepoExternalContactJSON> calendar = ServiceManagerClient.getInstance().api().getTelepoExternalContacts(userId).execute().body();
        Sentry.captureMessage(TAG + ":" + "getTelepoExternalContacts from SM: ");
        return calendar;
    }

    /**
     * Creates a contact from the body built by externalContactJson and returns the new id from the
     * last segment of the Location header.
     */
    @Override
    public String createTelepoExternalContact(TelepoExternalContactJSON contact) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "create telepo external contact in SM: ");
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), externalContactJson(contact));
        Response<?> response = ServiceManagerClient.getInstance().api().createTelepoExternalContact(getTelepoDomain(), body).execute();
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * Updates the contact named by contact.getId() with the same body shape as create, and returns
     * the last segment of the Location header.
     */
    @Override
    public String editTelepoExternalContact(TelepoExternalContactJSON contact) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "create telepo external contact in SM: ");
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), externalContactJson(contact));
        Response<?> response = ServiceManagerClient.getInstance().api().updateTelepoExternalContact(getTelepoDomain(), contact.getId(), body).execute();
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * Deletes a contact. The return value is taken from the Location header of the delete
     * response, so that header must be present.
     */
    @Override
    public String deleteTelepoExternalContact(String contactId) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "delete telepo external contact in SM: ");
        Response<?> response = ServiceManagerClient.getInstance().api().deleteTelepoExternalContact(getTelepoDomain(), contactId).execute();
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * Deletes a prompt and returns the last segment of the Location header, which must be present.
     */
    @Override
    public String deletePromptFromSM(String promptId) throws IOException, AccessDeniedException, RequestException {
        Sentry.captureMessage(TAG + ":" + "delete prompt in SM: ");
        Response<?> response = ServiceManagerClient.getInstance().api().deletePromptFromSM(getTelepoDomain(), promptId).execute();
        String locationHeader = response.headers().get("Location");
        String[] locationPaths = locationHeader.split("/");
        return locationPaths[locationPaths.length - 1];
    }

    /**
     * The domain argument is not used. The request always goes to the current Telepo domain.
     */
    @Override
    public TcmEntryJSON getSingleEntryTCM(String domain, String publicOrInternal, String entryId) throws IOException, AccessDeniedException, RequestException {
        return ServiceManagerClient.getInstance().api().getSingleEntryTCM(getTelepoDomain(), publicOrInternal, entryId).execute().body();
    }

    @Override
    public TcmEntryJSON getMyInformation() throws IOException, AccessDeniedException, RequestException {
        // Reads the signed-in user's own entry, with "platform" passed as the fixed type and the
        // current user id.
        return ServiceManagerClient.getInstance().api().getMyInformation(getTelepoDomain(), "platform", getTelepoUserId()).execute().body();
    }

    /**
     * The domain argument is not used here either. Only the entry id and the current domain are
     * sent.
     */
    @Override
    public TcmExtraInfoJSON getExtraInfoTCM(String domain, String entryId) throws IOException, AccessDeniedException, RequestException {
        return ServiceManagerClient.getInstance().api().getExtraInfoTCM(getTelepoDomain(), entryId).execute().body();
    }

    /**
     * Builds the contact body by hand with four fields. A null getter value is sent as the text
     * "null", because String.valueOf is applied, so a missing company becomes "company":"null".
     */
    private String externalContactJson(TelepoExternalContactJSON contact) {
        JsonObject json = new JsonObject();
        json.addProperty("firstName", String.valueOf(contact.getFirstname()));
        json.addProperty("lastName", String.valueOf(contact.getLastname()));
        json.addProperty("phoneNumber", String.valueOf(contact.getNumber()));
        json.addProperty("company", String.valueOf(contact.getCompany()));
        return json.toString();
    }

    /**
     * Returns the first non-null Last-Modified header value. If the header is absent, it returns
     * null.
     */
    private String getLastModified(Response<List<TextJSON>> response) {
        for (String headerValue : response.headers().values("Last-Modified")) {
            if (headerValue != null) {
                return headerValue;
            }
        }
        return null;
    }

    /**
     * Fixed analytics category reported for every call made through this communicator.
     */
    @Override
    public String getAnalyticsCategory() {
        return "ServiceManager";
    }

    /**
     * Result of getTexts that pairs the texts with the Last-Modified value the server sent.
     * lastModified is null when that header is missing, and texts is null when the response body
     * was null.
     */
    public static class TextsResponse {
        public final String lastModified;
        public final List<TextJSON> texts;

        public TextsResponse(String lastModified, List<TextJSON> texts) {
            this.lastModified = lastModified;
            this.texts = texts;
        }

        /**
         * Debug form that prints both fields, including null values.
         */
        @Override
        public String toString() {
            return "TextsResponse{" +
                    "lastModified='" + lastModified + '\'' +
                    ", texts=" + texts +
                    '}';
        }
    }
}
