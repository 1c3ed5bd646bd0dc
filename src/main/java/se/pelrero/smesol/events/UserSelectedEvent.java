package se.pelrero.smesol.events;

import se.pelrero.smesol.data.CompanyUser;

/**
 * Event carrying the user that has been selected.
 */
public class UserSelectedEvent {
	private final CompanyUser user;

	/**
	 * The user is fixed at construction and cannot be replaced.
	 */
	public UserSelectedEvent(CompanyUser user) {
		super();
		this.user = user;
	}

	public CompanyUser getUser() {
		return user;
	}

}
