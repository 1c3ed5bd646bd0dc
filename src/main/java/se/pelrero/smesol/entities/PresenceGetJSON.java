package se.pelrero.smesol.entities;

import java.io.Serializable;

import se.pelrero.smesol.rest.pojos.Presence;

/**
 * The presence of a contact, in the same form as the user's own presence.
 */
public class PresenceGetJSON extends Presence implements Serializable {
}
