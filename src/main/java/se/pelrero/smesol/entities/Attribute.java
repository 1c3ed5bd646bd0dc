package se.pelrero.smesol.entities;

/**
 * An entry of the user settings' "attributes" list; the app reads none of its fields.
 */
public class Attribute {
}
