package se.pelrero.smesol.data;

import se.pelrero.smesol.entities.ExtraServiceNumberJSON;

/**
 * A company extra service number; it carries the fields of its JSON form.
 */
public class ExtraServiceNumber extends ExtraServiceNumberJSON {
}
