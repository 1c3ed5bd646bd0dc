/*
 * Wraps a Retrofit callback so that results reach it only while the owning screen can use them;
 * any result that is not delivered is posted as a RESTServiceFailureEvent on the default EventBus
 * instead.
 */
package se.pelrero.smesol.rest;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.events.RESTServiceFailureEvent;

public class CallbackWrapper<T> implements Callback<T> {

	private static final String TAG = "CallbackWrapper";
	private RetroFitCallbackInterface owner;
	private Callback<T> callback;
	/**
	 * When true, every HTTP response is passed on whatever the owner's state; network failures in
	 * onFailure ignore this flag.
	 */
	private boolean forceOnResponse = false;

	public CallbackWrapper(RetroFitCallbackInterface owner, Callback<T> callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	/**
	 * With no owner, successful responses are dropped and every other outcome goes to the event
	 * bus.
	 */
	public CallbackWrapper(Callback<T> callback){
		this.callback = callback;
	}
	
	public CallbackWrapper(boolean force, Callback<T> callback){
		this.forceOnResponse = force;
		this.callback = callback;
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		Sentry.captureMessage("CallbackWrapper:CallbackWrapper onResponse: " + response.code(), SentryLevel.DEBUG);
		
        if (response.isSuccessful()) {
            // Successful responses are dropped when the owner is gone, unless forced
            if (forceOnResponse || (owner != null && owner.isFragmentAdded())) {
                callback.onResponse(call, response);
            }
        } else if ((forceOnResponse || (owner != null && owner.returnsNonSuccess()))){
            callback.onResponse(call, response);
	    } else {
	        postUnsuccessful(response.code());
	    }
	
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		Sentry.captureMessage("CallbackWrapper:onFailure: " + call.request().toString(), SentryLevel.WARNING);
        // Transport failures go to the callback if the owner is still added or accepts
        // non-success; otherwise a failure event without the 403 flag is posted.
        if (owner != null && owner.isFragmentAdded()) {
            callback.onFailure(call, t);
        } else if (owner != null && owner.returnsNonSuccess()){
            callback.onFailure(call, t);
        }else{
		    postFailure();
        }
	}
	
	private void postUnsuccessful(int responseCode) {
		Sentry.captureMessage("CallbackWrapper:postUnsuccessful responseCode: " + responseCode, SentryLevel.DEBUG);
		// The boolean is true only for 403: for example, 403 gives true and 500 gives false.
		EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", responseCode == 403));
	}
	
	private void postFailure() {
		EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", false));
	}	

}
