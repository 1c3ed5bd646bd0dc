package se.pelrero.smesol.rest.pojos;

import se.pelrero.smesol.entities.ContactsWrapper;

/**
 * The user's contact list, as read from the same path as ContactsWrapper.
 */
public class Contacts extends ContactsWrapper {
}
