/*
 * Lists the handled states of an item, each holding a state string equal to its name.
 */
package se.pelrero.smesol.data;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

public enum HandledStatusStateEnum {

    UNHANDLED("UNHANDLED"),
    INPROGRESS("INPROGRESS"),
    HANDLED("HANDLED");

    private String state;
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    HandledStatusStateEnum(String state){
        this.state = state;
    }
    /**
     * Returns the constant whose current state string equals the value; a null or unmatched value
     * is reported to Sentry as a warning and null is returned, so callers must handle null.
     */
    static public HandledStatusStateEnum fromString(String value) {
    	if(value != null) {
    		for(HandledStatusStateEnum h : HandledStatusStateEnum.values()) {
    			if(h.getState().equals(value)) {
    				return h;
    			}
    		}
    	}
		Sentry.captureMessage("HandledStatusStateEnum invalid state: " + value, SentryLevel.WARNING);
		return null;
    }
}
