/*
 * OK or one of three error kinds from checking a phone number.
 */
package se.pelrero.smesol.data;

public enum PhoneNumberStatus {
    OK,
    LENGTH_ERROR,
    PREFIX_ERROR,
    NOTNUMBER_ERROR
}
