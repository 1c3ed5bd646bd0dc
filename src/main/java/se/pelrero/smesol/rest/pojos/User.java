package se.pelrero.smesol.rest.pojos;

import se.pelrero.smesol.entities.UserJSON;

/**
 * A phonebook user, in the same form as UserJSON.
 */
public class User extends UserJSON {
}
