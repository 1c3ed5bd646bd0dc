/*
 * Lists which number a phonebook entry prefers, each constant holding a value equal to its name.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum PhonebookPreferedNumberEnum {
    MSISDN ("MSISDN"),
    FIXED ("FIXED"),
    NONE   ("NONE");
    
    String value;
    PhonebookPreferedNumberEnum(String value){
        this.value = value;
    }
    /**
     * Returns the constant whose current value equals the input; a null or unmatched value is
     * logged to Sentry at debug level and falls back to MSISDN, so this never returns null.
     */
    static public PhonebookPreferedNumberEnum fromString(String value) {
        if(value != null) {
            for(PhonebookPreferedNumberEnum v : PhonebookPreferedNumberEnum.values()) {
                if(v.getValue().equals(value)) {
                    v.setValue(value);
                    return v;
                }
            }
        }
        Sentry.captureMessage("PhonebookPreferedNumberEnum value did not match any of { MSISDN, FIXED, NONE }, Illegal id: "+ value + ". Setting default value MSISDN.", SentryLevel.DEBUG);
        return PhonebookPreferedNumberEnum.MSISDN;
    }
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
