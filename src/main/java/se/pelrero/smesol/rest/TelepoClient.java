/*
 * Builds and holds one shared Retrofit interface to the Telepo REST server and supplies it through
 * api(). Callers must run setup or setupWithCustomTimeout first, because api() returns null until
 * then, and each later setup call replaces the interface for every caller. Gson here reads and
 * writes only fields marked with @Expose. Every request passes through one interceptor, chosen
 * when the HTTP client is built. In normal mode it adds the auth token, the JSON version and an
 * Accept header, and posts a failure event on 403; in demo mode it returns canned 200 responses
 * read from demo files keyed by request path.
 */
package se.pelrero.smesol.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.communication.SMESOLCommunicator;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.entities.ACDAttendantGroup;
import se.pelrero.smesol.entities.ActivityMappingWrapper;
import se.pelrero.smesol.entities.CDGJSONWrapper;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.DiversionMappingWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.PresenceGetJSON;
import se.pelrero.smesol.entities.PresenceRoleWrapper;
import se.pelrero.smesol.entities.RoleMappingWrapper;
import se.pelrero.smesol.entities.UserLineWrapper;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.pojos.CallLogItem;
import se.pelrero.smesol.rest.pojos.CommunicationLog;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.rest.pojos.ConferenceDTO;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.rest.pojos.Contacts;
import se.pelrero.smesol.rest.pojos.DistributionGroupCallLogDTO;
import se.pelrero.smesol.rest.pojos.GroupInboxVoiceMailWrapper;
import se.pelrero.smesol.rest.pojos.HandledStatus;
import se.pelrero.smesol.rest.pojos.Presence;
import se.pelrero.smesol.rest.pojos.VCard;
import se.pelrero.smesol.util.DemoUtil;
import se.pelrero.smesol.util.NetworkConnectionUtil;
import se.pelrero.smesol.util.PrefUtils;

public class TelepoClient {
    private static final String TAG = "TelepoClient";
    /**
     * Null until setup runs; each setup call overwrites it, so calls made afterwards use the new
     * endpoint, timeout and interceptor.
     */
    private TelepoRestInterface restInterface;
    /**
     * In seconds, and applied to the connect, write and read timeouts alike.
     */
    private static final int CONNECTION_TIMEOUT = 35;

    /**
     * Holder is a nested class, so the instance is created on first use, and the JVM's class
     * initialization makes that creation run only once even across threads.
     */
    public static TelepoClient getInstance() {
        return Holder.INSTANCE;
    }
    private static class Holder {
        static final TelepoClient INSTANCE = new TelepoClient();
    }

    public TelepoRestInterface api() {
        return restInterface;
    }

    public void setup(Context context) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConnectionUtil.getTelepoEndpoint(context) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createOkHttpClient())
                .build();

        restInterface = retrofit.create(TelepoRestInterface.class);
    }

    /**
     * Same build as setup, except that customTimeout, in seconds, replaces CONNECTION_TIMEOUT.
     * Because the instance is shared, the new timeout also applies to every other caller of api()
     * until setup runs again.
     */
    public void setupWithCustomTimeout(Context context, int customTimeout) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConnectionUtil.getTelepoEndpoint(context) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createOkHttpClient(customTimeout))
                .build();

        restInterface = retrofit.create(TelepoRestInterface.class);
    }

    /**
     * Demo mode is read once, here, while building the client. Switching demo mode on or off only
     * takes effect after setup or setupWithCustomTimeout runs again.
     */
    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(PrefUtils.isDemoMode(AppState.getAppContext()) ? new DemoTelepoInterceptor() : new TelepoInterceptor())
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Identical to the default builder apart from the timeout value. The demo check is likewise
     * fixed at build time.
     */
    private OkHttpClient createOkHttpClient(int customTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(PrefUtils.isDemoMode(AppState.getAppContext()) ? new DemoTelepoInterceptor() : new TelepoInterceptor())
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Only TelepoInterceptor calls this, and only with 403, so the posted event always carries
     * allowLogout set to true.
     */
    private static void postUnsuccessful(int code) {
        boolean allowLogout = code == 403;
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", allowLogout));
    }

    public interface TelepoRestInterface {
        @GET("api/user/line/{domain}/{userid}")
        Call<UserLineWrapper> getUserLines(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        @PUT("api/user/line/{domain}/{userid}/status")
        Call<ResponseBody> updateUserLine(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Body UserLine userLine
        );

        @GET("api/user/info/{domain}/{userid}/presence")
        Call<Presence> getUserPresence(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        /**
         * Same URL shape as the role-update PUTs below, but a GET, and the body is returned raw
         * for the caller to parse.
         */
        @GET("api/user/info/{domain}/{userid}/role")
        Call<ResponseBody> getCurrentUserPresenceRoleLines(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        /**
         * Sends the same PUT to the same path as changeRole, with no request body.
         */
        @PUT("api/user/info/{domain}/{userid}/role/{roleid}")
        Call<ResponseBody> updatePresenceRole(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Path("roleid") String roleId
        );

        @PUT("api/user/info/{domain}/{userid}/role/{roleid}")
        Call<ResponseBody> changeRole(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Path("roleid") String roleId
        );

        @PUT("api/user/info/{domain}/{userid}/presence")
        Call<Presence> changePresence(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Body Presence presence
        );

        @GET("api/config/user/{domain}/{userid}/presence/role")
        Call<PresenceRoleWrapper> getUserPresenceRoleLines(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        @GET("api/communicationlog/groupinbox/{domain}/{userId}")
        Call<GroupInboxVoiceMailWrapper> getGroupInboxVoicemails(
                @Path("domain") String domain,
                @Path("userId") String userId
        );

        /**
         * Same endpoint as searchContacts and getContactsList; the three differ only in the type
         * the JSON is read into, and in whether the query parameter can be sent.
         */
        @GET("api/contacts/list/{domain}/{userid}")
        Call<ContactsWrapper> getContacts(
            @Path("domain") String domain,
            @Path("userid") String userId,
            @Query("query") String query // could be omitted
        );

        @GET("api/contacts/list/{domain}/{userid}")
        Call<Contacts> searchContacts(
            @Path("domain") String domain,
            @Path("userid") String userId,
            @Query("query") String query // could be omitted
        );

        /**
         * Sends no query parameter at all, so it asks for the unfiltered list.
         */
        @GET("api/contacts/list/{domain}/{userid}")
        Call<Contacts> getContactsList(
            @Path("domain") String domain,
            @Path("userid") String userId
        );

        @GET("api/contacts/info/{domain}/{contactid}/vcard")
        Call<VCard> getVcardForContact(
            @Path("domain") String domain,
            @Path("contactid") String contactId
        );

        /**
         * Sent as a PUT to the same list path that the GETs above read from.
         */
        @PUT("api/contacts/list/{domain}/{userid}")
        Call<ContactsWrapper> addContacts(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Body ContactsWrapper body
        );

        @GET("api/contacts/info/{domain}/{contactid}")
        Call<ContactDTO> getContact(
          @Path("domain") String domain,
          @Path("contactid") String contactId
        );

        @DELETE("api/contacts/list/{domain}/{userid}/{contactid}")
        Call<ResponseBody> deleteContact(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Path("contactid") String contactId
        );
        /**
         * Goes to a separate personal_contacts path, as a POST rather than the PUT that
         * addContacts uses.
         */
        @POST("api/personal_contacts/user/{domain}/{userid}")
        Call<ExternalContactJSON> addExternalContact(
            @Path("domain") String domain,
            @Path("userid") String userId,
            @Body ExternalContactJSON contact);

        @GET("api/user/distgroup/{domain}/{userid}")
        Call<CDGJSONWrapper> getUsersCDGs(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        /**
         * The leading "/" makes this path resolve from the host root rather than under any path in
         * the base URL.
         */
        @GET("/api/config/user/{domain}/{userid}/presence/activity")
        Call<ActivityMappingWrapper> getPresenceMappings(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        @GET("/api/config/user/{domain}/{userid}/presence/role")
        Call<RoleMappingWrapper> getRoleMappings(
                @Path("domain") String domain,
                @Path("userid") String userId
        );

        @GET("api/contacts/info/{domain}/{contactid}/presence")
        Call<PresenceGetJSON> getContactInfo(
            @Path("domain") String domain,
            @Path("contactid") String contactId
        );

        /**
         * olderThan is a primitive long, so it is always sent; itemType and limit are dropped when
         * null.
         */
        @GET("api/communicationlog/{domain}/{userid}")
        Call<CommunicationLog> getCommunicationLogOlderThan(
            @Path("domain") String domain,
            @Path("userid") String userId,
            @Query("itemType") String itemType,
            @Query("olderThan") long olderThan,
            @Query("limit") String limit
        );

        /**
         * Same path as getCommunicationLogOlderThan, but pages by "since" instead of "olderThan"
         * and sends no itemType.
         */
        @GET("api/communicationlog/{domain}/{userid}")
        Call<CommunicationLog> getCommunicationLog(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Query("since") long since,
                @Query("limit") String limit
        );

        /**
         * isPlayed is a boxed Boolean, so passing null omits the parameter. This differs from
         * putVoicemailIsPlayed, where the primitive is always sent.
         */
        @PUT("api/communicationlog/{domain}/{userid}/{itemId}")
        Call<ResponseBody> CommunicationLogPutIsPlayed(
            @Path("domain") String domain,
            @Path("userid") String userid,
            @Path("itemId") long itemId,
            @Query("isPlayed") Boolean isPlayed
        );

        /**
         * Same DELETE path as CommunicationLogDeleteUpToId; the query name decides the action:
         * itemId removes one item, untilItemId removes a range.
         */
        @DELETE("api/communicationlog/{domain}/{userid}")
        Call<ResponseBody> CommunicationLogDeleteItem(
          @Path("domain") String domain,
          @Path("userid") String userid,
          @Query("itemId") long itemId
        );

        @DELETE("api/communicationlog/{domain}/{userid}")
        Call<ResponseBody> CommunicationLogDeleteUpToId(
                @Path("domain") String domain,
                @Path("userid") String userid,
                @Query("untilItemId") long untilItemId
        );


        /**
         * Every query value is a String, so the caller picks which of since, olderThan, limit and
         * itemType to send by leaving the others null.
         */
        @GET("api/user/distgroup/{domain}/{userid}/calllog")
        Call<DistributionGroupCallLogDTO> getAllCdgCallLogs(
            @Path("domain") String domain,
            @Path("userid") String userId,
            @Query("since") String since,
            @Query("olderThan") String olderThan,
            @Query("limit") String limit,
            @Query("itemType") String itemType
        );

        /**
         * Like getAllCdgCallLogs but limited to one group through cdgId, with an optional
         * callerNumber filter.
         */
        @GET("api/user/distgroup/{domain}/{userid}/calllog/{cdgId}")
        Call<DistributionGroupCallLogDTO> getCdgCallLog(
          @Path("domain") String domain,
          @Path("userid") String userId,
          @Path("cdgId") String cdgId,
          @Query("since") String since,
          @Query("olderThan") String olderThan,
          @Query("limit") String limit,
          @Query("itemType") String itemType,
          @Query("callerNumber") String number
        );

        @PUT("api/user/distgroup/{domain}/{userId}/calllog/{itemId}")
        Call<CallLogItem> updateCallLogItem(
          @Path("domain") String domain,
          @Path("userId") String userId,
          @Path("itemId") String itemId,
          @Body HandledStatus handledStatus
        );

        /**
         * Same path as CommunicationLogPutIsPlayed, but itemId is a String and isPlayed is always
         * sent.
         */
        @PUT("api/communicationlog/{domain}/{userId}/{itemId}")
        Call<ResponseBody> putVoicemailIsPlayed(
                @Path("domain") String domain,
                @Path("userId") String userId,
                @Path("itemId") String itemId,
                @Query("isPlayed") boolean isPlayed
        );

        /**
         * Root-relative like the other transfer calls, so any path segment in the base URL is
         * skipped.
         */
        @GET("/api/calls/{domain}/{userId}/transfer")
        Call<ResponseBody> getCurrentCallTransfer(
          @Path("domain") String domain,
          @Path("userId") String userId
        );

        @POST("/api/calls/{domain}/{userId}/transfer")
        Call<ResponseBody> transferCall(
          @Path("domain") String domain,
          @Path("userId") String userId,
          @Query("transferType") String transferType,
          @Query("destination") String destination
        );

        @DELETE("/api/calls/{domain}/{userId}/transfer/{id}")
        Call<ResponseBody> cancelCallTransfer(
          @Path("domain") String domain,
          @Path("userId") String userId,
          @Path("id") String id
        );

        /**
         * The trailing slash in the template is kept, so the request URL ends in "/".
         */
        @GET("api/conference/{domain}/{userId}/")
        Call<ConferenceDTO> getConferencesForUser(
            @Path("domain") String domain,
            @Path("userId") String userId
        );
        @POST("api/conference/{domain}/{userId}/")
        Call<Conference> postConferencesForUser(
          @Path("domain") String domain,
          @Path("userId") String userId,
          @Body Conference conference
        );

        @POST("api/user/distgroup/{domain}/{userid}/{cdgid}/login")
        Call<ResponseBody> loginToCDG(
          @Path("domain") String domain,
          @Path("userid") String userId,
          @Path("cdgid") String cdgId,
          @Query("ignoreStatistics") String ignoreStatistics
        );

        @POST("api/user/distgroup/{domain}/{userid}/{cdgid}/logout")
        Call<ResponseBody> logoutFromCDG(
                @Path("domain") String domain,
                @Path("userid") String userId,
                @Path("cdgid") String cdgId,
                @Query("ignoreStatistics") String ignoreStatistics
        );

        /**
         * confId is an int here and in deleteConferenceWithId, while joinConferenceWithId takes it
         * as a String; all are placed into the path as text.
         */
        @PUT("api/conference/{domain}/{userId}/{confId}")
        Call<Conference> updateConferenceWithID(
            @Path("domain") String domain,
            @Path("userId") String userId,
            @Path("confId") int confId,
            @Body Conference conference
        );

        @DELETE("api/conference/{domain}/{userId}/{confId}")
        Call<ResponseBody> deleteConferenceWithId(
            @Path("domain") String domain,
            @Path("userId") String userId,
            @Path("confId") int confId
        );

        @GET("api/conference/{domain}/{userId}/{confId}/join/")
        Call<ResponseBody> joinConferenceWithId(
          @Path("domain") String domain,
          @Path("userId") String userId,
          @Path("confId") String confId,
          @Query("answerPlace") String answerPlace
        );

        @GET("api/user/acd-attendant-group/{domain}/{userid}")
        Call<ACDAttendantGroup> getACDAttendantGroups(
            @Path("domain") String domain,
            @Path("userid") String userId
        );

        /**
         * Root-relative, while deleteActivityDiversionForActivity below is base-relative; the two
         * resolve differently when the endpoint has a path.
         */
        @GET("/api/activitydiversionmapping/{domain}/{userId}/")
        Call<DiversionMappingWrapper> getActivityDiversionMapping(
                @Path("domain") String domain,
                @Path("userId") String userId
        );

        @POST("/api/activitydiversionmapping/{domain}/{userId}/")
        Call<DiversionMappingWrapper> updateActivityDiversionMapping(
                @Path("domain") String domain,
                @Path("userId") String userId,
                @Body DiversionMappingWrapper wrapper
        );

        @DELETE("api/activitydiversionmapping/{domain}/{userId}/{activityId}")
        Call<ResponseBody> deleteActivityDiversionForActivity(
                @Path("domain") String domain,
                @Path("userId") String userId,
                @Path("activityId") String activityId
        );
    }

    /**
     * Used unless demo mode was on when the client was built.
     */
    private static class TelepoInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // The token is read on every request, so a new token applies without rebuilding the
            // client. Both parameters are appended after any query parameters the request already
            // has. For example, "api/x?since=5" becomes "api/x?since=5&t=<token>&jsonver=2".
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("t", PrefUtils.getToken(AppState.getAppContext()))
                    .addQueryParameter("jsonver", "2")
                    .build();

            // addHeader adds to any Accept header already on the request rather than replacing it.
            Request.Builder builder = request.newBuilder()
                    .addHeader("Accept", "application/json")
                    .url(url);

            Request newRequest = builder.build();

            Response response = chain.proceed(newRequest);

            // The 403 only triggers the event; the response still goes back up the chain, so the
            // Retrofit caller also sees the 403.
            if (response.code() == 403) {
                postUnsuccessful(response.code());
            }

            return response;
        }
    }

    /**
     * Never calls chain.proceed, so no request reaches the network in demo mode.
     */
    private static class DemoTelepoInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String responseString = null;
            //Load the JSON response for the request path from a demo file.
            String requestParams = "";
            // Joins the decoded path segments with a leading slash each. For example,
            // ".../api/user/line/d/u?t=x" gives "/api/user/line/d/u". The query is not part of the
            // key.
            for (String segment : request.url().pathSegments()) {
                requestParams += "/" + segment;
            }

            SMESOLCommunicator.MethodType methodType = SMESOLCommunicator.MethodType.fromSting(request.method());
            // DELETE and PUT skip the file lookup and get an empty body. POST, GET and any other
            // method that fromSting maps are looked up.
            if (methodType != SMESOLCommunicator.MethodType.DELETE && methodType != SMESOLCommunicator.MethodType.PUT) {
                responseString = DemoUtil.getFileByPath(AppState.getAppContext(), "telepo", requestParams, methodType);
            }

            // Every demo request gets status 200 and an empty message. A missing file gives an
            // empty JSON body instead of an error code.
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), responseString == null ? "" : responseString))
                    .message("")
                    .build();
        }
    }
    // Demo response whose file lookup path also includes the encoded query.
    public static Response buildResponseWithParameters(Request request) {
        // Builds the same path key as DemoTelepoInterceptor, then adds the query to it. Because
        // requests are answered the same way, requests that differ only in their query can map to
        // different demo files.
        String requestParams = "";
        for (String segment : request.url().pathSegments()) {
            requestParams += "/" + segment;
        }

        // Despite its name, this holds only the encoded query string, without a leading "?", or
        // null when the URL has none.
        String url = request.url().encodedQuery();

        // The query is appended directly after the last segment with no separator. For example,
        // path "/api/x" with query "a=1&b=2" gives the key "/api/xa=1&b=2"; with no query the key
        // is just "/api/x".
        if (url != null) {
            requestParams += url;
        }

        String responseString = null;
        SMESOLCommunicator.MethodType methodType = SMESOLCommunicator.MethodType.fromSting(request.method());
        // Same method rule as the interceptor: DELETE and PUT skip the lookup, so their body stays
        // empty.
        if (methodType != SMESOLCommunicator.MethodType.DELETE && methodType != SMESOLCommunicator.MethodType.PUT) {
            responseString = DemoUtil.getFileByPath(AppState.getAppContext(), "telepo", requestParams, methodType);
        }

        // Built without a Chain, so the caller must supply the Request, which is attached as the
        // response's request.
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), responseString == null ? "" : responseString))
                .message("")
                .build();
    }



}
