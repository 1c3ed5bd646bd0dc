/*
 * License tiers for a user, with a lenient parser for the names that come from outside.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum UserLicenseType {
    SIP_REGISTRAR,
    BUSINESS_LINE_USER,
    BUSINESS_LINE_PLUS_USER,
    UNIFIED_COMMUNICATIONS;

    /**
     * Matches the text exactly, letter case included, against each constant name. Example:
     * "UNIFIED_COMMUNICATIONS" gives UNIFIED_COMMUNICATIONS, while "unified_communications" or
     * null sends a debug event to Sentry and returns BUSINESS_LINE_PLUS_USER. The method never
     * returns null.
     */
    public static UserLicenseType fromString(String typeName) {
        if (typeName != null) {
            for (UserLicenseType type : UserLicenseType.values()) {
                if (type.toString().equals(typeName)) {
                    return type;
                }
            }
        }

        Sentry.captureMessage("", SentryLevel.DEBUG);
        return BUSINESS_LINE_PLUS_USER;
    }
}
