package se.pelrero.smesol.entities;

/**
 * Response of the ACD attendant group request; the app reads none of its fields.
 */
public class ACDAttendantGroup {
}
