package se.pelrero.smesol.events;

import android.content.Intent;

/**
 * Holds the request intent so that the call may be retried
 * by the receiver of this event.
 */
public class RESTServiceExceptionEvent {

	/**
	 * Copied from the intent at construction; later changes to the intent's action are not
	 * reflected here.
	 */
	public String action;

	public Intent requestIntent;
	
	/**
	 * requestIntent must not be null, since its action is read here.
	 */
	public RESTServiceExceptionEvent(Intent requestIntent) {
		this.action = requestIntent.getAction();
		this.requestIntent = requestIntent;
	}

	@Override
	public String toString() {
		return "RESTServiceExceptionEvent{" +
				"action='" + action + '\'' +
				", requestIntent=" + requestIntent +
				'}';
	}
}
