/*
 * Static helpers that set up the shared TelepoClient with a custom timeout of 5, then enqueue the
 * call inside a CallbackWrapper so that delivery follows the caller's fragment state.
 */
package se.pelrero.smesol.rest;

import android.content.Context;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import se.pelrero.smesol.PhoneNumberUtil;

public class RetroFitRunner {
	
	
	public static void transferCall(Context c, String sessionId, String calledNumber, 
			String transferredNumber, String calledPredicate, 
			RetroFitCallbackInterface caller, Callback<ResponseBody> callback){
		// Setup must come before api(), because the call is built from the client it configures.
		TelepoClient.getInstance().setupWithCustomTimeout(c, 5);
		// Only the predicate number is reformatted to E.164; the session id and the other numbers
		// are sent as given.
		Call<ResponseBody> retrofitCall = TelepoClient.getInstance().api().transferCall(
				sessionId, 
				calledNumber,
				transferredNumber,
				PhoneNumberUtil.formatPhoneNrE164(calledPredicate, false));
		retrofitCall.enqueue(new CallbackWrapper<>(caller, callback));
	}
	
	public static void getCurrentCallTransfer(Context c,
			String sessionId, String calledNumber,
			RetroFitCallbackInterface caller, Callback<ResponseBody> callback) {
		TelepoClient.getInstance().setupWithCustomTimeout(c, 5);
		Call<ResponseBody> retrofitCall = TelepoClient.getInstance().api().getCurrentCallTransfer(sessionId, calledNumber);
		retrofitCall.enqueue(new CallbackWrapper<>(caller, callback));
	}

}
