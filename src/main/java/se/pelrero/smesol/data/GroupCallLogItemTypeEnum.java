/*
 * Lists the kinds of group call log row, HEADER included.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum GroupCallLogItemTypeEnum {
	
	MISSED,
	ANSWERED,
	FORWARDED,
	VOICEMAIL,
	HEADER;
	
	/**
	 * Needs the exact constant name; an unknown or null value is reported to Sentry as a warning
	 * and yields null.
	 */
	public static GroupCallLogItemTypeEnum fromString(String value) {
		for(GroupCallLogItemTypeEnum gcl : GroupCallLogItemTypeEnum.values()) {
			if(gcl.name().equals(value)) {
				return gcl;
			}
		}
		Sentry.captureMessage("OperationalInfoEnum invalid type: " + value, SentryLevel.WARNING);
		return null;
	}

}
