/*
 * Carries any result as a plain Object, so a receiver must check its type before casting.
 */
package se.pelrero.smesol.events;

/**
 * A result object that RESTService hands to the screens.
 */
public class RESTServiceObjectEvent {
	private Object object;

	public RESTServiceObjectEvent(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
