/*
 * Lists the kinds of operational information.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum OperationalInfoEnum {
	
	NEWS,
	INFORMATION,
	NO_INFORMATION,
	STATIC,
	EXTERNAL_NEWS,
	EXTERNAL_INFORMATION;
	
	/**
	 * Needs the exact constant name; an unknown or null type is reported to Sentry as a warning
	 * and null is returned.
	 */
	public static OperationalInfoEnum fromType(String type) {
		for(OperationalInfoEnum ie : OperationalInfoEnum.values()) {
			if(ie.name().equals(type)) {
				return ie;
			}
		}
		Sentry.captureMessage(":OperationalInfoEnum:invalid type: " + type, SentryLevel.WARNING);
		return null;
	}

}
