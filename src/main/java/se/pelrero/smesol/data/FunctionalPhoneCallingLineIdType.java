/*
 * Lists the three calling line id choices a FunctionalPhone can carry.
 */
package se.pelrero.smesol.data;

public enum FunctionalPhoneCallingLineIdType {
    ID_NUMBER,
    COMPANY_NUMBER,
    HIDDEN
}
