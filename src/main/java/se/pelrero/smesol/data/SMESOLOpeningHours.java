/*
 * Carries one opening-hours rule: open and closed times as text and as millisecond values,
 * whole-day open and closed flags, a type and action type, custom period and lunch ranges, and
 * paired break start and end times. getSortedBreaks turns the two break lists into formatted lines
 * by index and sorts them, and getCombinedBreakList prefers a directly set combined list over that
 * computed one. The copy constructor and updateOpeningHours each copy a different subset of the
 * state, so neither makes a full clone. The class is Serializable, so its Calendar fields and
 * lists are written along with it.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.util.SortUtil;

public class SMESOLOpeningHours implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = -4855697494403277868L;
	private String name;
	private String openStart;
	private String openEnd;
	private String closedStart;
	private String closedEnd;
	private boolean closedWholeDay;
	private boolean closedWholeDayWeekly;
	private boolean openWholeDay;
	private String type;
	private String timeZoneId;
	private String actionType;
	private String customOpenRange;
	private String customRangeShort;
	private long start;
	private long end;
	private long closedEndInMilliseconds;
	private long closedStartInMilliseconds;
	/**
	 * Set only by setStartCal, setEndCal or the copy constructor; null otherwise.
	 */
	private Calendar startCal;
	private Calendar endCal;
	/**
	 * Temporary action for the rule; this class only stores it through setTempAction and never
	 * reads it.
	 */
	public enum TempAction {OPENBETWEEN, OPENALLDAY, CLOSED}
	private TempAction tempAction;
	private boolean changesDone;
	/**
	 * Break start times; the entry at index i pairs with the breakEnd entry at the same index in
	 * getSortedBreaks.
	 */
	private ArrayList<String> breakStart = new ArrayList<String>();

	private ArrayList<String> breakEnd = new ArrayList<String>();
	/**
	 * When non-empty, getCombinedBreakList returns this list sorted instead of building one from
	 * breakStart and breakEnd.
	 */
	private List<String> combinedBreakList = new ArrayList<String>();
	
	/**
	 * Millisecond forms of the breaks; stored and returned as given, never derived from breakStart
	 * or breakEnd here.
	 */
	private List<Long> startBreakListInMs = new ArrayList<Long>();
	private List<Long> endBreakListInMs = new ArrayList<Long>();

	private String customLunchRange;
	private String customPeriodRange;
	private String customName;
	private String customPeriodStart;
	private String customPeriodEnd;
	/**
	 * Stored as given; not computed from customPeriodStart or customPeriodEnd in this class.
	 */
	private long customPeriodEndInMilliseconds;
	private long customPeriodStartInMilliseconds;
	
	public SMESOLOpeningHours() {
		
	}
	
	/**
	 * Copies name, text times, type, time zone, action type, custom open and short ranges, the
	 * whole-day flags and the millisecond fields; break lists, tempAction, changesDone and the
	 * custom lunch and period fields are not copied, so the copy starts with empty break lists and
	 * unset custom fields.
	 */
	public SMESOLOpeningHours(SMESOLOpeningHours oh) {
	
					
		this.name = oh.name;
		this.openStart = oh.openStart;
		this.openEnd = oh.openEnd;
		this.closedStart = oh.closedStart;
		this.closedEnd = oh.closedEnd;
		this.type = oh.type;
		this.timeZoneId = oh.timeZoneId;
		this.actionType = oh.actionType;
		this.customOpenRange = oh.customOpenRange;
		this.customRangeShort = oh.customRangeShort;
		
		this.closedWholeDay = oh.closedWholeDay;
		this.closedWholeDayWeekly = oh.closedWholeDayWeekly;
		this.openWholeDay = oh.openWholeDay;
		this.start = oh.start;
		this.end = oh.end;
		
		this.closedStartInMilliseconds = oh.closedStartInMilliseconds;
		this.closedEndInMilliseconds = oh.closedEndInMilliseconds;
		
		// type must be non-null because equals is called on it. Calendars are copied only for type
		// "NONE" whose name is null or lacks the SMESOL_CURRENTDAY prefix, and then the source's
		// startCal and endCal must be set. Each copy is a new UTC Calendar holding the source's
		// instant, so changing one object's calendar leaves the other alone; every other case
		// leaves both calendars null.
		if (type.equals("NONE") && (name == null || !name.startsWith("SMESOL_CURRENTDAY"))) {
			this.startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			this.startCal.setTimeInMillis(oh.getStartCal().getTimeInMillis());
			this.endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			this.endCal.setTimeInMillis(oh.getEndCal().getTimeInMillis());
		}			
	}

	/**
	 * Lists only scalar fields; breaks, calendars, the weekly flag and the custom lunch and period
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "SMESOLOpeningHours [name=" + name + ", openStart=" + openStart
				+ ", openEnd=" + openEnd + ", closedStart=" + closedStart
				+ ", closedEnd=" + closedEnd + ", type=" + type
				+ ", timeZoneId=" + timeZoneId + ", actionType=" + actionType
				+ ", customOpenRange=" + customOpenRange + ", customRangeShort="
				+ customRangeShort + ", start=" + start + ", end=" + end
				+ ", closedEndInMilliseconds=" + closedEndInMilliseconds
				+ ", closedStartInMilliseconds=" + closedStartInMilliseconds
				+ ", closedWholeDay=" + closedWholeDay
				+ ", openWholeDay=" + openWholeDay + "]";
	}

	/**
	 * Returns the live list, so changes made by the caller alter this object's breaks.
	 */
	public ArrayList<String> getBreakStart() {
		return breakStart;
	}

	public TempAction getTempAction() {
		return tempAction;
	}

	public void setTempAction(TempAction tempAction) {
		this.tempAction = tempAction;
	}

	public boolean isChangesDone() {
		return changesDone;
	}

	public void setChangesDone(boolean changesDone) {
		this.changesDone = changesDone;
	}

	public List<Long> getStartBreakListInMs() {
		return startBreakListInMs;
	}

	public void setStartBreakListInMs(List<Long> startBreakListInMs) {
		this.startBreakListInMs = startBreakListInMs;
	}

	public List<Long> getEndBreakListInMs() {
		return endBreakListInMs;
	}

	public void setEndBreakListInMs(List<Long> endBreakListInMs) {
		this.endBreakListInMs = endBreakListInMs;
	}

	/**
	 * Replaces the list reference; after a null here addBreakStart throws, while getSortedBreaks
	 * returns an empty list.
	 */
	public void setBreakStart(ArrayList<String> breakStart) {
		this.breakStart = breakStart;	
	}

	public void addBreakStart(String string) {
		breakStart.add(string);
		
	}

	public ArrayList<String> getBreakEnd() {
		return breakEnd;
	}

	/**
	 * Pairs breakStart[i] with breakEnd[i] through the calendar_start_end_time format string read
	 * from AppState's application context, so breakEnd needs at least as many entries as
	 * breakStart or get(counter) throws. Example: starts ["12:00"] and ends ["13:00"] give one
	 * formatted line. A null start list yields the immutable Collections.emptyList; an empty one
	 * yields a new empty list without calling SortUtil.
	 */
	public List<String> getSortedBreaks() {
		if (this.getBreakStart() == null) {
			return Collections.emptyList();
		}
		int i = this.getBreakStart().size();
		List<String> al = new ArrayList<String>();
		for (int counter = 0; counter < i; counter++) {
			al.add(String.format(AppState.getAppContext().getString(R.string.calendar_start_end_time), getBreakStart().get(counter), getBreakEnd().get(counter)));
		}
		if (al.isEmpty()) {
			return al;
		} else {
			return SortUtil.sortString(al);
		}
	}
	
	/**
	 * A null or empty combined list falls back to the computed breaks; otherwise the stored list
	 * goes through SortUtil.sortString and that result is returned.
	 */
	public List<String> getCombinedBreakList() {
		if (this.combinedBreakList == null || this.combinedBreakList.isEmpty()) {
			return getSortedBreaks();
		}
		return SortUtil.sortString(this.combinedBreakList);
	}

	public void setCombinedBreakList(List<String> list) {
		this.combinedBreakList = list;
	}

	public void setBreakEnd(ArrayList<String> breakEnd) {
		this.breakEnd = breakEnd;	
	}

	/**
	 * Appends without adding a start entry; both lists must grow together so the index pairing in
	 * getSortedBreaks stays aligned.
	 */
	public void addBreakEnd(String string) {
		breakEnd.add(string);
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenStart() {
		return openStart;
	}

	public void setOpenStart(String openStart) {
		this.openStart = openStart;
	}

	public String getOpenEnd() {
		return openEnd;
	}

	public void setOpenEnd(String openEnd) {
		this.openEnd = openEnd;
	}

	public String getClosedStart() {
		return closedStart;
	}

	public void setClosedStart(String closedStart) {
		this.closedStart = closedStart;
	}

	public String getClosedEnd() {
		return closedEnd;
	}

	public void setClosedEnd(String closedEnd) {
		this.closedEnd = closedEnd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getCustomOpenRange() {
		return customOpenRange;
	}

	public void setCustomOpenRange(String customOpenRange) {
		this.customOpenRange = customOpenRange;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	public String getCustomRangeShort() {
		return customRangeShort;
	}

	public void setCustomRangeShort(String customRangeShort) {
		this.customRangeShort = customRangeShort;
	}

	public long getClosedEndInMilliseconds() {
		return closedEndInMilliseconds;
	}

	public void setClosedEndInMilliseconds(long closedEndInMilliseconds) {
		this.closedEndInMilliseconds = closedEndInMilliseconds;
	}

	public long getClosedStartInMilliseconds() {
		return closedStartInMilliseconds;
	}

	public void setClosedStartInMilliseconds(long closedStartInMilliseconds) {
		this.closedStartInMilliseconds = closedStartInMilliseconds;
	}

	public Calendar getEndCal() {
		return endCal;
	}

	public void setEndCal(Calendar endCal) {
		this.endCal = endCal;
	}

	public Calendar getStartCal() {
		return startCal;
	}

	public void setStartCal(Calendar startCal) {
		this.startCal = startCal;
	}

	public boolean isClosedWholeDay() {
		return closedWholeDay;
	}

	public void setClosedWholeDay(boolean closedWholeDay) {
		this.closedWholeDay = closedWholeDay;
	}

	public boolean isOpenWholeDay() {
		return openWholeDay;
	}

	public void setOpenWholeDay(boolean openWholeDay) {
		this.openWholeDay = openWholeDay;
	}

	public boolean isClosedWholeDayWeekly() {
		return closedWholeDayWeekly;
	}

	public void setClosedWholeDayWeekly(boolean closedWholeDayWeekly) {
		this.closedWholeDayWeekly = closedWholeDayWeekly;
	}

	/**
	 * Copies only the times and flags: text open and closed times, start and end, the closed
	 * millisecond values and the three whole-day flags. This object's name, type, time zone,
	 * action type, calendars, breaks and custom fields are kept.
	 */
	public void updateOpeningHours(SMESOLOpeningHours openingHours) {
		this.setOpenStart(openingHours.getOpenStart());
		this.setOpenEnd(openingHours.getOpenEnd());
		this.setClosedStart(openingHours.getClosedStart());
		this.setClosedEnd(openingHours.getClosedEnd());
		this.setStart(openingHours.getStart());
		this.setEnd(openingHours.getEnd());
		this.setClosedStartInMilliseconds(openingHours.getClosedStartInMilliseconds());
		this.setClosedEndInMilliseconds(openingHours.getClosedEndInMilliseconds());
		this.setClosedWholeDay(openingHours.isClosedWholeDay());
		this.setOpenWholeDay(openingHours.isOpenWholeDay());
		this.setClosedWholeDayWeekly(openingHours.isClosedWholeDayWeekly());
	}

	public String getCustomLunchRange() {
		return customLunchRange;
	}

	public void setCustomLunchRange(String customLunchRange) {
		this.customLunchRange = customLunchRange;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getCustomPeriodStart() {
		return customPeriodStart;
	}

	public void setCustomPeriodStart(String customPeriodStart) {
		this.customPeriodStart = customPeriodStart;
	}

	public String getCustomPeriodEnd() {
		return customPeriodEnd;
	}

	public void setCustomPeriodEnd(String customPeriodEnd) {
		this.customPeriodEnd = customPeriodEnd;
	}

	public long getCustomPeriodEndInMilliseconds() {
		return customPeriodEndInMilliseconds;
	}

	public void setCustomPeriodEndInMilliseconds(
			long customPeriodEndInMilliseconds) {
		this.customPeriodEndInMilliseconds = customPeriodEndInMilliseconds;
	}

	public long getCustomPeriodStartInMilliseconds() {
		return customPeriodStartInMilliseconds;
	}

	public void setCustomPeriodStartInMilliseconds(
			long customPeriodStartInMilliseconds) {
		this.customPeriodStartInMilliseconds = customPeriodStartInMilliseconds;
	}

	public String getCustomPeriodRange() {
		return customPeriodRange;
	}

	public void setCustomPeriodRange(String customPeriodRange) {
		this.customPeriodRange = customPeriodRange;
	}
	
	
}
