/*
 * Carries the action of a failed REST request and whether the failure was an access denial;
 * toString prints both.
 */
package se.pelrero.smesol.events;

public class RESTServiceFailureEvent {
	 public String action;
	 public boolean accessDenied;
	 
	public RESTServiceFailureEvent(String action, boolean accessDenied) {
		this.action = action;
		this.accessDenied = accessDenied;
	}

	@Override
	public String toString() {
		return "RESTServiceFailureEvent{" +
				"action='" + action + '\'' +
				", accessDenied=" + accessDenied +
				'}';
	}
}
