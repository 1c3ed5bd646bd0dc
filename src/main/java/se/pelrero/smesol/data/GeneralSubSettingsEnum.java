/*
 * Names the two diversion settings a GeneralSubSettingsItem can stand for.
 */
package se.pelrero.smesol.data;

public enum GeneralSubSettingsEnum {
    ACTIVITY_DIVERSION_SET_DIVERSION,
    ACTIVITY_DIVERSION_FORWARD_TO_VOICEMAIL
}
