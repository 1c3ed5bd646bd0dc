/*
 * Lists the kinds of call log entry with the exact strings that identify them, and parses those
 * strings back to constants.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum CallLogItemTypeEnum {
    MISSED_CALL("MISSED_CALL"),
    INCOMING_CALL("INCOMING_CALL"),
    OUTGOING_CALL("OUTGOING_CALL"),
    VOICEMAIL("VOICEMAIL"),
    RECORDING("RECORDING"),
    FAX("FAX");

    String itemType;

    CallLogItemTypeEnum(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Scans the constants in order with a case-sensitive match. Null or an unmatched string logs a
     * Sentry warning and returns null, so callers must handle null.
     */
    public static CallLogItemTypeEnum fromString(String itemType) {
        if (null != itemType) {
            for (CallLogItemTypeEnum clite : CallLogItemTypeEnum.values()) {
                if (clite.getItemType().equals(itemType)) {
                    return clite;
                }
            }
        }
        Sentry.captureMessage("SMESOLCommunicationLogItemTypeEnum invalid itemType: " + itemType, SentryLevel.WARNING);
        return null;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Changes the constant itself, so from then on fromString matches the new string for every
     * caller.
     */
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
