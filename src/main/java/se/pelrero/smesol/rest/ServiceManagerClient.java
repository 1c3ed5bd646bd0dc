/*
 * Builds and holds the single Retrofit client for the service manager REST API and defines every
 * endpoint it can call. A caller first runs one of the setup methods, which records the app
 * version and builds a Retrofit proxy over an OkHttp client chosen by token and demo mode; api()
 * then returns that proxy. Each outgoing request passes through one interceptor, which adds a
 * fresh messageId, Accept and User-Agent headers and optionally the stored token, logs request and
 * response to Sentry, and posts a failure event on HTTP 403. In demo mode a separate interceptor
 * answers locally and never reaches the network.
 */
package se.pelrero.smesol.rest;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.communication.SMESOLCommunicator;
import se.pelrero.smesol.entities.AgentJSON;
import se.pelrero.smesol.entities.AgentsWrapper;
import se.pelrero.smesol.entities.ApplyForServiceJSON;
import se.pelrero.smesol.entities.AuthenticationJSON;
import se.pelrero.smesol.entities.AutoAttendantJSON;
import se.pelrero.smesol.entities.AutoAttendantMenusJSONWrapper;
import se.pelrero.smesol.entities.AutoAttendantSettingsJSON;
import se.pelrero.smesol.entities.CDGSettingsJSON;
import se.pelrero.smesol.entities.CalendarAutoPresenceJSON;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.CallForwardJSON;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.CompanyInfoJSON;
import se.pelrero.smesol.entities.FeatureToggleJSON;
import se.pelrero.smesol.entities.JobJSON;
import se.pelrero.smesol.entities.LightUserJSON;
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
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.pojos.GoogleAnalyticsDTO;
import se.pelrero.smesol.rest.pojos.LoggedInDTO;
import se.pelrero.smesol.rest.pojos.MsisdnTypeDTO;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.DemoUtil;
import se.pelrero.smesol.util.NetworkConnectionUtil;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Singleton wrapper; the instance comes from getInstance() and stays unusable until a setup method
 * has assigned restInterface.
 */
@SuppressWarnings("unused")
public class ServiceManagerClient {

    /**
     * Seconds used for each of the connect, write and read timeouts, so a stalled call can wait up
     * to 35 seconds in each phase.
     */
    private static final int CONNECTION_TIMEOUT = 35;

    /**
     * Prefix of the User-Agent header; the interceptors append "/" and the app version, e.g.
     * "TpFamilyApp/2.4".
     */
    private static final String USER_AGENT_APLICATION_NAME = "TpFamilyApp";
    /**
     * Prefix for every Sentry message from this class, so its entries can be filtered together.
     */
    private static final String TAG = "ServiceManagerClient";

    /**
     * Proxy built by the last setup call; each setup call replaces it, so the last one decides
     * base URL, converter and interceptor for all later api() users.
     */
    private ServiceManagerRestInterface restInterface;
    /**
     * Static so the static interceptor classes can read it; if the package lookup fails it keeps
     * its previous value, which is null before any successful setup and then yields
     * "TpFamilyApp/null".
     */
    private static String appVersion;

    /**
     * Returns the instance created lazily by the holder idiom; class loading makes that creation
     * happen once and thread-safely.
     */
    public static ServiceManagerClient getInstance() {
        return ServiceManagerClient.Holder.INSTANCE;
    }

    /**
     * Returns null if no setup method has run yet, so callers must set up first.
     */
    public ServiceManagerRestInterface api() {
        return restInterface;
    }

    /**
     * Each call yields a new random UUID and reports it to Sentry, which lets a request be matched
     * with its Sentry entries.
     */
    private static String generateMessageId() {
        String id = UUID.randomUUID().toString();
        Sentry.captureMessage(TAG + ":MessageId: " + id);
        return id;
    }

    public void setup(Context context) {
        try {
            // Read on every setup so the User-Agent reflects the installed version; a lookup
            // failure is only printed and setup goes on.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With excludeFieldsWithoutExposeAnnotation, fields of request and response DTOs lacking
        // @Expose are neither sent nor filled in.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The trailing "/" is appended because Retrofit rejects a base URL that does not end in a
        // slash and resolves the relative endpoint paths below against it.
        restInterface = new Retrofit.Builder()
                .baseUrl(NetworkConnectionUtil.getSMEndpoint(context) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))

                .client(createOkHttpClient(true, true))
                .build()
                .create(ServiceManagerRestInterface.class);
    }

    /**
     * Setup for calls made without a token, such as the login endpoints; altHost, when non-null,
     * replaces the default endpoint as the base URL.
     */
    public void setupForNoTokenRequest(Context context, boolean rxJava, String altHost) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Passing false for withToken selects the no-token or demo interceptor in
        // createOkHttpClient.
        restInterface = new Retrofit.Builder()
                .baseUrl((altHost != null ? altHost : NetworkConnectionUtil.getSMEndpoint(context)) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))

                .client(createOkHttpClient(false, rxJava))
                .build()
                .create(ServiceManagerRestInterface.class);
    }

    public void setupWithCustomConverter(Context context, Gson gson) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Same base URL and token client as setup; only the converter differs.
        restInterface = new Retrofit.Builder()
                .baseUrl(NetworkConnectionUtil.getSMEndpoint(context) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))

                .client(createOkHttpClient(true, true))
                .build()
                .create(ServiceManagerRestInterface.class);
    }

    /**
     * Chooses the single interceptor for the client: with a token it is the demo or token
     * interceptor, without a token the demo interceptor in demo mode, else the no-token
     * interceptor. All three branches set the same 35-second timeouts.
     */
    private OkHttpClient createOkHttpClient(boolean withToken, boolean rxJava) {
        // Demo mode is read once here when the client is built, so switching demo mode later needs
        // a new setup call to take effect.
        boolean demoMode = PrefUtils.isDemoMode(AppState.getAppContext());
        // Token case: the token interceptor adds the stored token as query parameter "t" to every
        // request.
        if (withToken) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(PrefUtils.isDemoMode(AppState.getAppContext()) ? new DemoServiceInterceptor() : new ServiceManagerInterceptor())
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

            return builder.build();
        } else if (demoMode) {
            // Reached only when demoMode is true, so the demo interceptor is the one installed
            // here.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(PrefUtils.isDemoMode(AppState.getAppContext()) ? new DemoServiceInterceptor() : new ServiceManagerNoTokenInterceptor())
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

            return builder.build();
        } else {
            // Neither token nor demo mode: requests go to the network with only messageId and
            // headers added.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new ServiceManagerNoTokenInterceptor())
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

            return builder.build();
        }
    }

    /**
     * Adds the stored token and a messageId as query parameters plus Accept and User-Agent
     * headers, logs the call to Sentry at DEBUG level, and reports HTTP 403 responses.
     */
    private static class ServiceManagerInterceptor implements Interceptor {
        /**
         * Called once per request by OkHttp; it forwards through chain.proceed, so network errors
         * surface as IOException to the Retrofit call.
         */
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl originalHttpUrl = request.url();

            // addQueryParameter appends rather than replaces, so an endpoint that already has a
            // "t" or "messageId" query would carry two of them.
            HttpUrl url = originalHttpUrl.newBuilder()
                    .addQueryParameter("t", PrefUtils.getToken(AppState.getAppContext()))
                    .addQueryParameter("messageId", generateMessageId())
                    .build();
            // Request customization: add request headers
            Request.Builder requestBuilder = request.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("User-Agent", USER_AGENT_APLICATION_NAME + "/" + appVersion)
                    .url(url);
            // The request is built only to read back the final header value for logging; the real
            // request is built again before proceeding.
            String userAgentString = requestBuilder.build().header("User-Agent");
            Sentry.captureMessage(TAG + ":ServiceManagerInterceptor: " + userAgentString, SentryLevel.DEBUG);
            // The URL holds the token at this point, so it is passed through
            // CrashlyticsLogUtil.logUrlWithoutToken before it goes to Sentry.
            String requestUrlString = CrashlyticsLogUtil.logUrlWithoutToken(url);
            Sentry.captureMessage(TAG + ":ServiceManagerInterceptor Request: " + requestUrlString, SentryLevel.DEBUG);
            // Forwards the rewritten request; anything after this line sees the server's response.
            Response response = chain.proceed(requestBuilder.build());
            String responseString = response.code() + " " + response.message();
            Sentry.captureMessage(TAG + ":ServiceManagerInterceptor Response: " + responseString, SentryLevel.DEBUG);

            // A 403 posts a failure event but the response is still returned unchanged, so the
            // Retrofit caller also gets the 403.
            if (response.code() == 403) {
                postUnsuccessful(response.code());
            }

            return response;
        }
    }

    /**
     * Same flow as the token interceptor but without the "t" parameter, used before a token
     * exists, for example during login.
     */
    private static class ServiceManagerNoTokenInterceptor implements Interceptor {
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl originalHttpUrl = request.url();

            // Only messageId is added; the caller's own query parameters such as msisdn and
            // pincode stay in the sent URL.
            HttpUrl url = originalHttpUrl.newBuilder()
                    .addQueryParameter("messageId", generateMessageId())
                    .build();
            // Request customization: add request headers
            Request.Builder requestBuilder = request.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("User-Agent", USER_AGENT_APLICATION_NAME + "/" + appVersion)
                    .url(url);
            String userAgentString = requestBuilder.build().header("User-Agent");
            Sentry.captureMessage(TAG + ":ServiceManagerInterceptor: " + userAgentString, SentryLevel.DEBUG);
            // The logged copy drops every msisdn and pincode parameter before the token filter, so
            // login phone numbers and codes are kept out of Sentry; the sent request is
            // unaffected.
            String requestUrlString = CrashlyticsLogUtil.logUrlWithoutToken(url.newBuilder().removeAllQueryParameters("msisdn").removeAllQueryParameters("pincode").build());
            Sentry.captureMessage(TAG + ":ServiceManagerInterceptor Request: " + requestUrlString, SentryLevel.DEBUG);
            Response response = chain.proceed(requestBuilder.build());
            String responseString = response.code() + " " + response.message();
            Sentry.captureMessage(TAG + ":ServiceManagerInterceptor: " + responseString, SentryLevel.DEBUG);

            // Same 403 handling as the token interceptor: the event is posted and the response
            // still reaches the caller.
            if (response.code() == 403) {
                postUnsuccessful(response.code());
            }

            return response;
        }
    }

    /**
     * Both interceptors call this only for a 403, so the event's boolean flag is true in every
     * shown call.
     */
    private static void postUnsuccessful(int response) {
        Sentry.captureMessage(TAG + ":postUnsuccessful responseCode: " + response, SentryLevel.DEBUG);
        // Subscribers on the default EventBus receive the event on the thread that ran the
        // interceptor, which for OkHttp is usually a background thread.
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", response == 403));
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which happens on the first
     * getInstance() call.
     */
    private static class Holder {
        static final ServiceManagerClient INSTANCE = new ServiceManagerClient();
    }

    /**
     * Answers every request locally with status 200, using a body looked up by path and HTTP
     * method, so demo mode works without a server.
     */
    private static class DemoServiceInterceptor implements Interceptor {
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl reqUrl = request.url();
            // Builds a lookup key from the URL path with the environment and API prefix segments
            // removed.
            String path = "";
            // Example: "/management-api/mo/domains/d1/users" keeps "domains", "d1" and "users",
            // giving "/domains/d1/users".
            for (String segment : reqUrl.pathSegments()) {
                // A trailing slash in the URL yields an empty last segment, so
                // "authenticate-mail-or-msisdn/" becomes "/authenticate-mail-or-msisdn/" with the
                // slash kept.
                if (!segment.equals("management-api") && !segment.equals("mo") && !segment.equals("dev") && !segment.equals("dev2") && !segment.equals("test")) {
                    path += "/" + segment;
                }
            }
            // Method type is part of the lookup, so a GET and a PUT on the same path can map to
            // different demo responses.
            String filename = DemoUtil.getFileByPath(AppState.getAppContext(), "servicemanager", path, SMESOLCommunicator.MethodType.fromSting(request.method()));

            // chain.proceed is never called, so no network request is made; a null lookup result
            // becomes an empty body with status 200.
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), filename == null ? "" : filename))
                    .message("")
                    .build();
        }
    }

    /**
     * Retrofit endpoint definitions; paths without a leading slash are resolved against the base
     * URL set in setup, and the chosen interceptor adds the query parameters and headers.
     */
    public interface ServiceManagerRestInterface {

        /**
         * The three path placeholders pick the catalogue variant, e.g. "internal" with "entries";
         * all query values are strings, and Retrofit leaves out any that is null.
         */
        @SuppressWarnings("RedundantCast")
        @GET("no-domain/catalogue-proxy/catalogue-service-api/{publicOrInternal}/domains/{domain}/catalogue/{entriesOrFederated}")
        Call<List<TcmEntryJSON>> getPagedUsersFromTCM(@Path("publicOrInternal") String publicInternal, @Path("domain") String domain, @Path("entriesOrFederated") String entriesFederated, @Query("page") String page, @Query("limit") String limit, @Query("sort") String sort, @Query("filter") String filterType, @Query("dynamicFields") String type);

        /**
         * Returns the presence information of one catalogue entry in the internal catalogue.
         */
        @SuppressWarnings("RedundantCast")
        @GET("no-domain/catalogue-proxy/catalogue-service-api/internal/domains/{domain}/catalogue/entries/{entryId}/presence")
        Call<TcmExtraInfoJSON> getExtraInfoTCM(@Path("domain") String domain, @Path("entryId") String entryId);

        /**
         * Parameter order differs from the path: domain comes first, then publicOrInternal, then
         * entryId.
         */
        @SuppressWarnings("RedundantCast")
        @GET("no-domain/catalogue-proxy/catalogue-service-api/{publicOrInternal}/domains/{domain}/catalogue/entries/{entryId}")
        Call<TcmEntryJSON> getSingleEntryTCM(@Path("domain") String domain, @Path("publicOrInternal") String publicOrInternal, @Path("entryId") String entryId);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/users")
        Call<List<UserJSON>> getUsersFromSM(@Path("domain") String domain);

        /**
         * A null sinceTime leaves "since" out, which requests the list without a time filter.
         */
        @SuppressWarnings("RedundantCast")
        @GET("v3/domains/{domain}/users")
        Call<List<LightUserJSON>> getUserLight(@Path("domain") String domain, @Query("since") Long sinceTime);

        /**
         * Two orderBy arguments produce two "orderBy" query parameters in order, e.g.
         * orderBy=lastName&orderBy=firstName.
         */
        @SuppressWarnings("RedundantCast")
        @GET("v2/domains/{domain}/users")
        Call<List<UserJSON>> getPagedUsersFromSM(@Path("domain") String domain, @Query("page") String page, @Query("limit") String limit, @Query("orderBy") String orderByFirst, @Query("orderBy") String orderBySecond, @Query("service") String Service, @Query("full") String full);

        /**
         * Same endpoint as the paged list, but with a free-text "query" parameter and no "page".
         */
        @SuppressWarnings("RedundantCast")
        @GET("v2/domains/{domain}/users")
        Call<List<UserJSON>> querySearchUsersFromSM(@Path("domain") String domain, @Query("limit") String limit, @Query("orderBy") String orderByFirst, @Query("orderBy") String orderBySecond, @Query("query") String query, @Query("service") String Service, @Query("full") String full);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/users/{userid}")
        Call<UserJSON> getUserInfo(@Path("domain") String domain, @Path("userid") String userId);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/users/{userid}/googleanalyticsid")
        Call<GoogleAnalyticsDTO> getGaUserId(@Path("domain") String domain, @Path("userid") String userId);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/users/{userid}/settings")
        Call<UserSettingsJSON> getUserSettings(@Path("domain") String domain, @Path("userid") String userId);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/users/{userid}/settings")
        Call<ResponseBody> updateUserSettings(@Path("domain") String domain, @Path("userid") String userId, @Body UserSettingsJSON userSettings);

        /**
         * msisdn, startdatetime and enddatetime go in the query string, so with the token
         * interceptor they are logged only through the token filter.
         */
        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/calendar/user")
        Call<CalendarJSON> getUserCalendar(@Path("domain") String domain, @Query("msisdn") String msisdn, @Query("startdatetime") String startTime, @Query("enddatetime") String endTime);

        @SuppressWarnings("RedundantCast")
        @PATCH("domains/{domain}/calendar/users/{telepoUserId}/events/update-in-batch")
        Call<ResponseBody> updateCalendarEventPresence(@Path("domain") String domain, @Path("telepoUserId") String msisdn, @Body RequestBody updatedEvents);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/calendar/users/{userid}/auto-presence")
        Call<CalendarAutoPresenceJSON> getCalendarAutoPresence(@Path("domain") String domain, @Path("userid") String userid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/calendar/users/{userid}/auto-presence")
        Call<ResponseBody> updateCalendarAutoPresence(@Path("domain") String domain, @Path("userid") String userid, @Body RequestBody calendarAutoPresence);

        @SuppressWarnings("RedundantCast")
        @GET("no-domain/catalogue-proxy/catalogue-service-api/execution/domains/{domain}/platforms/{platform}/entries/{platformId}")
        Call<TcmEntryJSON> getMyInformation(@Path("domain") String domain, @Path("platform") String platform, @Path("platformId") String platformId);

        /**
         * Shares its path with loginVerifyPassword; sending only loginfrom and msisdn is what
         * makes this the request-code step.
         */
        @SuppressWarnings("RedundantCast")
        @POST("authenticate-mail-or-msisdn/")
        Call<ResponseBody> loginRequestPasswordForMSISDN(@Query("loginfrom") String loginFrom, @Query("msisdn") String msisdn);

        /**
         * Adding pincode to the same POST turns it into the verification step that returns
         * authentication data; this should run on the no-token client, whose logging strips msisdn
         * and pincode.
         */
        @SuppressWarnings("RedundantCast")
        @POST("authenticate-mail-or-msisdn/")
        Call<AuthenticationJSON> loginVerifyPassword(@Query("loginfrom") String loginFrom, @Query("msisdn") String msisdn, @Query("pincode") String pincode);

        /**
         * On the token client the current token is added as "t", which this endpoint then
         * exchanges for new authentication data.
         */
        @SuppressWarnings("RedundantCast")
        @GET("refresh-token")
        Call<AuthenticationJSON> refreshToken();

        /**
         * Both arguments are sent as "type" parameters, so the query carries type twice: first
         * type, then platform.
         */
        @SuppressWarnings("RedundantCast")
        @GET("information/{serviceprovider}")
        Call<OperationalInfoJSON> getOperationalInfo(@Path("serviceprovider") String serviceprovider, @Query("type") String type, @Query("type") String platform);

        /**
         * The header value is passed unchanged; a null leaves the If-Modified-Since header out.
         */
        @SuppressWarnings("RedundantCast")
        @GET("properties")
        Call<List<TextJSON>> getTexts(@Header("If-Modified-Since") String modifiedSince);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}")
        Call<CompanyInfoJSON> getCompanyInfo(@Path("domain") String domain);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/cdgs")
        Call<List<CompanyCDGJSON>> getCompanyCDGs(@Path("domain") String domain);

        /**
         * fetchAttendants is a primitive boolean, so it is always sent as "true" or "false".
         */
        @SuppressWarnings("RedundantCast")
        @GET("v2/domains/{domain}/cdgs")
        Call<List<CompanyCDGJSON>> getPagedCompanyCDGs(@Path("domain") String domain, @Query("page") String page, @Query("limit") String limit, @Query("fetchAttendants") boolean fetchAttendants);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/cdgs/{cdgid}")
        Call<CompanyCDGJSON> getCDG(@Path("domain") String domain, @Path("cdgid") String cdgid);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/cdgs/{cdgid}/schedules")
        Call<ScheduleJSON> getCDGSchedule(@Path("domain") String domain, @Path("cdgid") String cdgid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/schedules")
        Call<ResponseBody> updateCDGSchedule(@Path("domain") String domain, @Path("cdgid") String cdgid, @Body ScheduleJSON schedule);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/cdgs/{cdgid}/settings")
        Call<CDGSettingsJSON> getCDGSettings(@Path("domain") String domain, @Path("cdgid") String cdgid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/settings")
        Call<ResponseBody> updateCDGSettings(@Path("domain") String domain, @Path("cdgid") String cdgid, @Body CDGSettingsJSON settings);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/settings")
        Call<ResponseBody> updateCDGSettings(@Path("domain") String domain, @Path("cdgid") String cdgid, @Body RequestBody cdgSettingsJson);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/cdgs/by-prompt-id/{promptId}")
        Call<List<PromptOwnerJson>> getCDGFromPrompt(@Path("domain") String domain, @Path("promptId") String promptId);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/cdgs/{cdgid}/agents")
        Call<List<AgentJSON>> getCDGAgents(@Path("domain") String domain, @Path("cdgid") String cdgid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/agents")
        Call<ResponseBody> updateCDGAgents(@Path("domain") String domain, @Path("cdgid") String cdgid, @Body AgentsWrapper agents);

        @SuppressWarnings("RedundantCast")
        @DELETE("domains/{domain}/users/{userid}/diversion")
        Call<ResponseBody> deleteCallForward(@Path("domain") String domain, @Path("userid") String userid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/users/{userid}/diversion")
        Call<ResponseBody> updateCallForward(@Path("domain") String domain, @Path("userid") String userId, @Body CallForwardJSON diversion);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/users/{userid}/phonebook")
        Call<PhonebookWrapper> getPhoneBook(@Path("domain") String domain, @Path("userid") String userId);

        /**
         * Takes a prebuilt RequestBody, so the caller controls the JSON; setMsisdnType PUTs to the
         * same URL with a typed DTO.
         */
        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/users/{userid}")
        Call<ResponseBody> updateCompanyUser(@Path("domain") String domain, @Path("userid") String userId, @Body RequestBody data);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/functionalphones/{userid}")
        Call<ResponseBody> updateCompanyFunctionalPhone(@Path("domain") String domain, @Path("userid") String userId, @Body RequestBody data);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/functionalphones")
        Call<List<UserJSON>> getFunctionalPhonesFromSM(@Path("domain") String domain);

        @SuppressWarnings("RedundantCast")
        @POST("domains/{domain}/externalcontacts")
        Call<ResponseBody> createTelepoExternalContact(@Path("domain") String domain, @Body RequestBody data);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/externalcontacts/{id}")
        Call<ResponseBody> updateTelepoExternalContact(@Path("domain") String domain, @Path("id") String id, @Body RequestBody data);

        @SuppressWarnings("RedundantCast")
        @DELETE("domains/{domain}/externalcontacts/{id}")
        Call<ResponseBody> deleteTelepoExternalContact(@Path("domain") String domain, @Path("id") String id);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/externalcontacts")
        Call<List<TelepoExternalContactJSON>> getTelepoExternalContacts(@Path("domain") String domain);

        /**
         * Every filter field is optional; null arguments are dropped by Retrofit, so only the
         * given ones narrow the search.
         */
        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/externalcontacts")
        Call<List<TelepoExternalContactJSON>> querySearchExternalContactsFromSM(@Path("domain") String domain, @Query("filter") String filter, @Query("phoneNumber") String phoneNumber, @Query("firstName") String firstName, @Query("lastName") String lastName, @Query("company") String company, @Query("id") String id, @Query("orderBy") String orderBy, @Query("since") String since);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/autoattendants")
        Call<List<AutoAttendantJSON>> getAutoAttendants(@Path("domain") String domain);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/autoattendants/{aaid}")
        Call<AutoAttendantJSON> getAutoAttendant(@Path("domain") String domain, @Path("aaid") String aaid);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/autoattendants/{aaid}/schedules")
        Call<ScheduleJSON> getAASchedule(@Path("domain") String domain, @Path("aaid") String aaid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/autoattendants/{aaid}/schedules")
        Call<ResponseBody> updateAASchedule(@Path("domain") String domain, @Path("aaid") String aaid, @Body ScheduleJSON schedule);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/autoattendants/{aaid}/settings")
        Call<AutoAttendantSettingsJSON> getAutoAttendantSettings(@Path("domain") String domain, @Path("aaid") String aaid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/autoattendants/{aaid}/settings")
        Call<ResponseBody> updateAASettings(@Path("domain") String domain, @Path("aaid") String aaid, @Body RequestBody rawSettings);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/autoattendants/{aaid}/settings")
        Call<ResponseBody> updateAASettings(@Path("domain") String domain, @Path("aaid") String aaid, @Body AutoAttendantSettingsJSON settings);

        /**
         * Same URL as updateAASettings; only the fields of the DTO that Gson serializes are sent.
         */
        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/autoattendants/{aaid}/settings")
        Call<ResponseBody> selectAAPrompt(@Path("domain") String domain, @Path("aaid") String aaid, @Body AutoAttendantSettingsJSON promptId);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/settings")
        Call<ResponseBody> selectCDGPrompt(@Path("domain") String domain, @Path("cdgid") String cdgid, @Body CDGSettingsJSON promptId);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/autoattendants/{aaid}/menus")
        Call<AutoAttendantMenusJSONWrapper> getAutoAttendantMenus(@Path("domain") String domain, @Path("aaid") String aaid);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/autoattendants/{aaid}/menus")
        Call<ResponseBody> setAutoAttendantMenus(@Path("domain") String domain, @Path("aaid") String aaid, @Body AutoAttendantMenusJSONWrapper menus);

        @SuppressWarnings("RedundantCast")
        @DELETE("domains/{domain}/prompts/{promptId}")
        Call<ResponseBody> deletePromptFromSM(@Path("domain") String domain, @Path("promptId") String promptId);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/jobs/{jobId}")
        Call<JobJSON> pollJobFromSM(@Path("domain") String domain, @Path("jobId") String jobId);

        /**
         * Multipart POST with two parts named "dto" and "smesol_android_prompt"; each part uses
         * the media type of the RequestBody the caller builds.
         */
        @SuppressWarnings("RedundantCast")
        @Multipart
        @POST("domains/{domain}/prompts")
        Call<ResponseBody> uploadPrompt(@Path("domain") String domain, @Part("dto") RequestBody dto, @Part("smesol_android_prompt") RequestBody fileMultipart);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/prompts")
        Call<List<PromptsJSON>> getPrompts(@Path("domain") String domain);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/prompts/{promptId}/{locale}")
        Call<List<PromptsJSON>> getPromptWithId(@Path("domain") String domain, @Path("promptId") String promptId, @Path("locale") String locale);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/autoattendants/by-prompt-id/{promptId}")
        Call<List<PromptOwnerJson>> getAAFromPrompt(@Path("domain") String domain, @Path("promptId") String promptId);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/prompts/{promptId}")
        Call<ResponseBody> updatePrompt(@Path("domain") String domain, @Path("promptId") String promptId, @Body RequestBody prompt);

        @SuppressWarnings("RedundantCast")
        @GET("domains/{domain}/feature-toggles")
        Call<List<FeatureToggleJSON>> getFeatureTogglesFromSM(@Path("domain") String domain);

        @SuppressWarnings("RedundantCast")
        @POST("emails")
        Call<ResponseBody> applyForService(@Body ApplyForServiceJSON applyInfo);

        /**
         * Same PUT URL as updateCompanyUser, but the body is the MsisdnTypeDTO converted by Gson.
         */
        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/users/{userid}")
        Call<ResponseBody> setMsisdnType(@Path("domain") String domain, @Path("userid") String userid, @Body MsisdnTypeDTO msnTypes);

        @SuppressWarnings("RedundantCast")
        @GET("properties/{serviceprovider}/UserDefinedOutboundLineEnabled")
        Call<TextJSON> getUserDefinedOutboundLineEnabled(@Path("serviceprovider") String serviceport);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/loggedIn")
        Call<ResponseBody> toggleAllAgentsLoggedIn(@Path("domain") String domain, @Path("cdgid") String cdgid, @Body LoggedInDTO loggedInSetting);

        @SuppressWarnings("RedundantCast")
        @PUT("domains/{domain}/cdgs/{cdgid}/agents/{userid}/loggedIn")
        Call<ResponseBody> toggleOtherAgentsLoggedIn(@Path("domain") String domain, @Path("cdgid") String cdgid, @Path("userid") String userid, @Body LoggedInDTO loggedInSetting);
    }
}
