/*
 * Schedule choices for a day, each holding the string resource id of its label.
 */
package se.pelrero.smesol.data;

import se.pelrero.smesol.R;

public enum ScheduleOptionsEnum {
    CLOSED(R.string.openinghours_closed),
    OPEN_WHOLE_DAY(R.string.openinghours_open_wholeday),
    OPEN_BETWEEN(R.string.openinghours_open_between),
    ;

    /**
     * A string resource id, resolved to the label shown for this option.
     */
    private int stringResourceId;

    ScheduleOptionsEnum(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }

    public int getStringResourceId() {
        return this.stringResourceId;
    }
}
