/*
 * Gson-mapped calendar payload: a domain, an msisdn and a list of events whose start and end times
 * arrive as strings in the DATE_FORMAT pattern. The events list is the state every method here
 * works on, and it may be null after deserialization, so calendarEventsNotNullOrEmpty is the check
 * to make first. Callers can have SortUtil order the list by start date, then split it with
 * getAllCalendarEvent. That method asks each event to parse its strings into Date values as UTC.
 * Each event also carries a tempPresence value with no JSON mapping, which callers set themselves.
 */
package se.pelrero.smesol.entities;

import android.util.Log;
import android.util.Pair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.pelrero.smesol.util.SortUtil;

public class CalendarJSON implements Serializable {

	@Override
	public String toString() {
		// msisdn is left out of this text.
		return "CalendarJSON [domain=" + domain + ", event=" + calendarEvent
				+ "]";
	}

	@Expose
	@SerializedName("domain")
	private String domain;
	
	
	
	
	/**
	 * No default list is created, so this stays null when the JSON has no events key.
	 */
	@Expose
	@SerializedName("events")
	private List<CalendarEvent> calendarEvent;
	
	@Expose
	@SerializedName("msisdn")
	private String msisdn;
	
	public String getDomain() {
		return domain;
	}


	public void setDomain(String domain) {
		this.domain = domain;
	}


	public List<CalendarEvent> getCalendarEvent() {
		return calendarEvent;
	}

	/**
	 * Hands the events list to SortUtil to order by start date; nothing is returned, so callers
	 * read the order back through getCalendarEvent.
	 */
	public void sortCalendarEvents(){
		SortUtil.sortCalenderEventsByStartDate(calendarEvent);
	}
	
	/**
	 * Returns a Pair whose first list holds events running now and whose second list holds all
	 * others, each keeping the input order. An event is current only when now is strictly after
	 * its start and strictly before its end, so an event starting at this exact millisecond goes
	 * to the second list. A null events list, or a start or end that failed to parse and came back
	 * null, throws NullPointerException.
	 */
	public Pair<List<CalendarEvent>, List<CalendarEvent>> getAllCalendarEvent() {

		List<CalendarEvent> notCurrentCalendarEvents = new ArrayList<CalendarEvent>();
		List<CalendarEvent> currentCalendarEvent = new ArrayList<CalendarEvent>();
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT,
				Locale.getDefault());

		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Date comparisons use absolute instants, so comparing this device-time value with the
		// UTC-parsed event dates needs no zone conversion.
		Date currentDate = Calendar.getInstance().getTime();
		for (CalendarEvent calendarEvent2 : calendarEvent) {
			if (currentDate.after(calendarEvent2.getStartDate())
					&& currentDate.before(calendarEvent2.getEndDate())) {
				Log.d("calendarJSON", "getNotCurrentCalendarEvent: Current Event");
				currentCalendarEvent.add(calendarEvent2);
			} else {
				

				notCurrentCalendarEvents.add(calendarEvent2);
			}
		}

		return new Pair<List<CalendarEvent>, List<CalendarEvent>>(currentCalendarEvent, notCurrentCalendarEvents);
	}

	public void setCalendarEvent(List<CalendarEvent> calendarEvent) {
		this.calendarEvent = calendarEvent;
	}

	public String getMsisdn() {
		return msisdn;
	}


	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}


	/**
	 * The pattern has no zone field, so each event getter sets UTC on its formatter to decide
	 * which instant the text stands for.
	 */
	static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * One calendar entry. Start and end stay raw strings and are parsed again on every call to
	 * getStartDate or getEndDate.
	 */
	public static class CalendarEvent implements Serializable {

		@Expose
		@SerializedName("startDateTime")
		private String startTime;

		
		
		@Expose
		@SerializedName("isAllDay")
		private boolean isAllDay;
		
		

		@Expose
		@SerializedName("id")
		private int id;
		
		@Expose
		@SerializedName("endDateTime")
		private String endTime;
		
		@Expose
		@SerializedName("sensitivity")
		private String sensitivity;
		
		@Expose
		@SerializedName("showAs")
		private String showAs;

		@Expose
		@SerializedName("subject")
		private String subject;

		@Expose
		@SerializedName("activity")
		private String activity;
	    
		
		private String tempPresence;

		public String getStartTime() {
			return startTime;
		}


		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}


		public String getEndTime() {
			return endTime;
		}


		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}


		public String getSensitivity() {
			return sensitivity;
		}


		public void setSensitivity(String sensitivity) {
			this.sensitivity = sensitivity;
		}


		public String getShowAs() {
			return showAs;
		}


		public void setShowAs(String showAs) {
			this.showAs = showAs;
		}


		public String getSubject() {
			return subject;
		}


		public void setSubject(String subject) {
			this.subject = subject;
		}


		public String getActivity() {
			return activity;
		}


		public void setActivity(String activity) {
			this.activity = activity;
		}


		public int getId() {
			return id;
		}


		
		
		
		public String getTempPresence() {
			return tempPresence;
		}


		public void setTempPresence(String tempPresence) {
			this.tempPresence = tempPresence;
		}


		public boolean isAllDay() {
			return isAllDay;
		}


		public void setAllDay(boolean isAllDay) {
			this.isAllDay = isAllDay;
		}


		/**
		 * Parses startTime as UTC with a new formatter on each call. On a null or malformed string
		 * the stack trace is printed and null is returned, so callers must handle null.
		 */
		public Date getStartDate() {
			SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = null;
			try {
				date = formatter.parse(getStartTime());
			} catch (Exception e) {
				e.printStackTrace();
			} 
			formatter = new SimpleDateFormat(DATE_FORMAT);
			formatter.setTimeZone(TimeZone.getDefault());
			return date;
		}

		/**
		 * Same as getStartDate but reads endTime; it returns null for missing or unparsable text.
		 */
		public Date getEndDate() {
			SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = null;
			try {
				date = formatter.parse(getEndTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			formatter = new SimpleDateFormat(DATE_FORMAT);
			formatter.setTimeZone(TimeZone.getDefault());
			return date;
		}
		
		@Expose
		@SerializedName("responseStatus")
		private String responseStatus;
		
		
		public String getResponseStatus() {
			return responseStatus;
		}


		public void setResponseStatus(String responseStatus) {
			this.responseStatus = responseStatus;
		}


		@Override
		public String toString() {
			return "CalendarEvent [startTime=" + startTime + ", endTime="
					+ endTime + ", showAs=" + showAs + ", sensitivity="
					+ sensitivity + ", subject=" + subject + "]";
		}
	}
	
	/**
	 * True only when the list exists and has at least one entry; getAllCalendarEvent throws on a
	 * null list, so check this first.
	 */
	public boolean calendarEventsNotNullOrEmpty(){
		return calendarEvent != null && !calendarEvent.isEmpty();
	}

	
	

}
