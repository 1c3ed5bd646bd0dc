/*
 * Weekdays with two numberings: getValue gives the Calendar constant, where Sunday is 1, and
 * getRealDay gives a Monday-first position. So SUNDAY gives 1 and 7, and SMESOL_CURRENTDAY uses 99
 * for both.
 */
package se.pelrero.smesol.data;

import java.util.Calendar;
import java.util.TimeZone;

public enum SMESOLWeekday {

	MONDAY(Calendar.MONDAY,1),
	TUESDAY(Calendar.TUESDAY,2), 
	WEDNESDAY(Calendar.WEDNESDAY,3), 
	THURSDAY(Calendar.THURSDAY,4),
	FRIDAY(Calendar.FRIDAY,5),
	SATURDAY(Calendar.SATURDAY,6),
	SUNDAY(Calendar.SUNDAY,7),
	SMESOL_CURRENTDAY(99,99);

	int calValue;
    int realDay;
	Calendar cal;

	private SMESOLWeekday(int calDay,int pos) {
		cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.set(Calendar.DAY_OF_WEEK, calDay);
		calValue = calDay;
        realDay = pos;
	}

	public int getValue() {
		return calValue;
	}

    public int getRealDay() {
        return realDay;
    }
}
