package se.pelrero.smesol.rest;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.communication.SMESOLCommunicator;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.DemoUtil;
import se.pelrero.smesol.util.NetworkConnectionUtil;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Singelton class that provides access to the rest calls to the catalogue wekbb service on the smesol platform
 *
 */
public class CatalogueWebb {

	private static final String TAG = "CatalogueWebb";
	private static String appVersion;
	/**
	 * Seconds, applied to connect, write and read timeouts alike.
	 */
	private static final int CONNECTION_TIMEOUT = 35;
	private static final String USER_AGENT_APLICATION_NAME = "TpFamilyApp";

	private CatalogueWebbRestInterface restInterface;

	/**
	 * The holder idiom creates the singleton lazily and thread-safely on the first getInstance
	 * call.
	 */
	private static class Holder {
		private static final CatalogueWebb INSTANCE = new CatalogueWebb();
	}

	public static CatalogueWebb getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Returns the endpoint interface for the catalogue webb service. 
	 *
	 * @return the endpoint interface of type {@link se.pelrero.smesol.rest.CatalogueWebb.CatalogueWebbRestInterface CatalogueWebb.CatalogueWebbRestInterface}
	 */
	public CatalogueWebbRestInterface api() {
		return restInterface;
	}
	
	private static String generateMessageId(){
		String toReturn = UUID.randomUUID().toString();
		Sentry.captureMessage("CatalogueWebbMessageId: " + toReturn, SentryLevel.DEBUG);
		return toReturn;

	}
	
	
	/**
	 * Interface defining the catalogue components
	 *
	 */
	public interface CatalogueWebbRestInterface{

	}
	
	/**
	 * Get the app version from package manager and saves it for later use, sets up a retrofit client, calls
	 * to endpoint will add okhttpclient and message id parameter. Will also construct one Gson parser.
	 *
	 * @param context the context
	 */
	public void setup(Context context) {
		try {
			appVersion = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Only fields marked with Expose are serialized or parsed.
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation().create();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(NetworkConnectionUtil.getCatalogueEndpoint(context) + "/")
				.addConverterFactory(
						GsonConverterFactory.create(gson))
				.client(createOkHttpClient(true, true)).build();
		restInterface = retrofit.create(CatalogueWebbRestInterface.class);
	}

	/**
	 * Creates a custom OkHttpClient for retorfit client by adding Interceptors to the client that will:
	 *  1. stub the response from files instead of doing a api call
	 *  2. add fix parameters to retrofit calls: The parameter messageID is always unique and there for must be different in all calls.
	 *
	 * @param includeCatalogueInterceptor the include catalogue interceptor
	 * @param includeNoTokenInterceptor the include no token interceptor
	 * @return the custom client
	 */
	private OkHttpClient createOkHttpClient(boolean includeCatalogueInterceptor, boolean includeNoTokenInterceptor) {
		
		// setup always passes true for both flags, so only this first branch runs; demo mode is
		// read once, when the client is built.
		if(includeCatalogueInterceptor){
			return new OkHttpClient.Builder().addInterceptor(
					PrefUtils.isDemoMode(AppState.getAppContext()) ? new DemoServiceInterceptor() : new CatalogueInterceptor())
					.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.build();
		}else if(includeNoTokenInterceptor){
			return new OkHttpClient.Builder().addInterceptor(
					PrefUtils.isDemoMode(AppState.getAppContext()) ? new DemoServiceInterceptor() : new ServiceManagerNoTokenInterceptor())
					.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.build();
		}else{
			return new OkHttpClient.Builder().addInterceptor(new ServiceManagerNoTokenInterceptor())
					.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
					.build();			
		}
	}
	
	/**
	 * Serves canned JSON from local files instead of the network, always with status 200; a
	 * missing file gives an empty body.
	 */
	private static class DemoServiceInterceptor implements Interceptor {
		@Override
		public okhttp3.Response intercept(Chain chain) throws IOException {
			Request request = chain.request();

			String path = "";
			for (String p : request.url().pathSegments()) {
				// Environment prefix segments are dropped so one file layout serves every
				// environment, e.g. "/dev/mo/users" becomes "/users".
				if (!(p.equals("management-api") || p.equals("mo") || p.equals("dev") || p.equals("dev2") || p.equals("test"))) {
					path += "/" + p;
				}
			}

			String s = DemoUtil.getFileByPath(AppState.getAppContext(), "servicemanager", path, SMESOLCommunicator.MethodType.fromSting(request.method()));

			return new Response.Builder()
					.request(request)
					.protocol(Protocol.HTTP_1_1)
					.code(200)
					.body(ResponseBody.create(MediaType.parse("application/json"),  s == null ? "" : s))
					.message("")
					.build();
		}
	}

	private static class CatalogueInterceptor implements Interceptor {

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request orginalRequest = chain.request();
			// Request customization: add request headers
			HttpUrl finalUrl = orginalRequest
					.url()
					.newBuilder()
					.addQueryParameter("t",
							PrefUtils.getToken(AppState.getAppContext()))
					.addQueryParameter("messageId", generateMessageId())
					.build();

			Request.Builder requestBuilder = orginalRequest.newBuilder()
					.addHeader("Accept", "application/json")
					.addHeader(
							"User-Agent",
							USER_AGENT_APLICATION_NAME + "/" + appVersion)
					.url(finalUrl);
			Request newRequest = requestBuilder.build();
			
			Sentry.captureMessage("CatalogueWebb:ServiceManagerInterceptor: " + newRequest.header("User-Agent"), SentryLevel.DEBUG);
			Sentry.captureMessage("CatalogueWebb:ServiceManagerInterceptor Request: " + CrashlyticsLogUtil.logUrlWithoutToken(finalUrl), SentryLevel.DEBUG);
			okhttp3.Response response = chain.proceed(newRequest);
			Sentry.captureMessage("CatalogueWebb:ServiceManagerInterceptor Respose: "+response.code() + " " + response.message(), SentryLevel.DEBUG);
			// A 403 posts an event here and the response still goes on to the caller, so a
			// CallbackWrapper may post a second event for the same response.
			if(response.code() == 403){
			    postUnsuccessful(response.code());
			}
			return response;
		}
	}
	
	/**
	 * Same as CatalogueInterceptor but without the token query parameter.
	 */
	private static class ServiceManagerNoTokenInterceptor implements Interceptor {

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request orginalRequest = chain.request();
			// Request customization: add request headers
			HttpUrl finalUrl = orginalRequest
					.url()
					.newBuilder()
					.addQueryParameter("messageId", generateMessageId())
					.build();

			Request.Builder requestBuilder = orginalRequest.newBuilder()
					.addHeader("Accept", "application/json")
					.addHeader(
							"User-Agent",
							USER_AGENT_APLICATION_NAME + "/" + appVersion)
					.url(finalUrl);
			Request newRequest = requestBuilder.build();
			
			Sentry.captureMessage("CatalogueWebb:ServiceManagerInterceptor: " + newRequest.header("User-Agent"), SentryLevel.DEBUG);
			Sentry.captureMessage("CatalogueWebb:ServiceManagerInterceptor Request: " +CrashlyticsLogUtil.logUrlWithoutToken(finalUrl), SentryLevel.DEBUG);
			okhttp3.Response response = chain.proceed(newRequest);
			Sentry.captureMessage("CatalogueWebb:ServiceManagerInterceptor: "+response.code() + " " + response.message(), SentryLevel.DEBUG);
			if(response.code() == 403){
			    postUnsuccessful(response.code());
			}
			return response;
		}

	}
	
	private static void postUnsuccessful(int responseCode) {
		Sentry.captureMessage("CatalogueWebb:postUnsuccessful responseCode: " + responseCode, SentryLevel.DEBUG);
		EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", responseCode == 403));
	}
}
