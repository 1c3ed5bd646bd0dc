/*
 * Lists the auto-attendant menu actions and maps action strings to them, falling back to REPEAT
 * and logging a Sentry debug message for null or unknown names.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum SMESOLAutoAttendantMenuActionsEnum {
    TRANSFER,
    VOICEMAIL,
    REPEAT,
    DISCONNECT,
    OPEN_HOURS;

    public static SMESOLAutoAttendantMenuActionsEnum fromString(String actionName) {
        if (actionName != null) {
            for (SMESOLAutoAttendantMenuActionsEnum messageUserStatusEnum : SMESOLAutoAttendantMenuActionsEnum.values()) {
                // Exact, case-sensitive match on the constant name, so "transfer" matches nothing
                // and falls through to REPEAT.
                if (messageUserStatusEnum.toString().equals(actionName)) {
                    return messageUserStatusEnum;
                }
            }
        }

        String message = "SMESOLAutoAttendantMenuActionsEnum value did not match any of [ TRANSFER, VOICEMAIL, REPEAT, DISCONNECT, OPEN_HOURS ], Illegal id: " + actionName + ". Setting default value REPEAT.";
        Sentry.captureMessage(message, SentryLevel.DEBUG);

        return REPEAT;
    }
}
