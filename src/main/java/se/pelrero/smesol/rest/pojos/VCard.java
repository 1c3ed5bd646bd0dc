package se.pelrero.smesol.rest.pojos;

/**
 * Response of the contact vCard request; the app reads none of its fields.
 */
public class VCard {
}
