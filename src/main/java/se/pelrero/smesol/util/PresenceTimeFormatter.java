package se.pelrero.smesol.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLPresenceEnum;

public class PresenceTimeFormatter {

	/**
	 * Returns "" for AVAILABLE. OUT picks its pattern from the day distance, any other status
	 * dated today gets hour and minute only, and the listed statuses add the year unless within
	 * two days. The suffix added after formatting depends only on the date, not on the status.
	 */
	public static String formatDateByPresence(Date date, SMESOLPresenceEnum presence, Context ctx) {
		SimpleDateFormat sdf;
		boolean isUpcomingTwoDays = isUpcomingTwoDays(date);
		if (presence.equals(SMESOLPresenceEnum.AVAILABLE))
			return "";
		else if (presence.equals(SMESOLPresenceEnum.OUT)) {
			// A date more than two days ahead in the same month has no year-free pattern here, so
			// it falls through to the pattern with the year.
			if (isUpcomingTwoDays)
				sdf = shortFormat;
			else if (isDateLater(date)) {
				sdf = evenLongerFormat;
			} else {
				sdf = shortFormat;
			}
		}

		else if (DateUtils.isToday(date.getTime())) {
			sdf = shortFormat;
		} else if (presence.equals(SMESOLPresenceEnum.BACK_LATER) || presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY)
				|| presence.equals(SMESOLPresenceEnum.SICK) || presence.equals(SMESOLPresenceEnum.VACATION)
				|| presence.equals(SMESOLPresenceEnum.BUSY) || presence.equals(SMESOLPresenceEnum.DO_NOT_DISTURB)
				|| presence.equals(SMESOLPresenceEnum.AWAY) || presence.equals(SMESOLPresenceEnum.GENERIC)
				|| presence.equals(SMESOLPresenceEnum.LUNCH) || presence.equals(SMESOLPresenceEnum.MEETING)) {
			if (isUpcomingTwoDays)
				sdf = shortFormat;
			else {
				sdf = evenLongerFormat;
			}
		} else
			sdf = longFormat;

		// isToday compares only the day of month, so a date on the same day number in another
		// month or year also returns the bare time with no suffix.
		if (isToday(date)) {
			return sdf.format(date);
		} else if (isTomorrow(date)) {
			// Tomorrow is matched on year, month and day, so the 31st followed by the 1st of the
			// next month still gets the tomorrow label.
			return sdf.format(date) + " " + ctx.getResources().getString(R.string.tomorrow);
		} else if (isUpcomingTwoDays)
			return sdf.format(date) + " " + ctx.getResources().getString(R.string.presence_back_dayafter_tomorrow);
		else
			return sdf.format(date);

	}

	/**
	 * These formatters are shared and not thread safe. Calls from several threads at once can
	 * corrupt output, and the iso8601 time zone and calendar are changed per call.
	 */
	private static SimpleDateFormat shortFormat = new SimpleDateFormat("H:mm");
	/**
	 * The double space between time and date is part of the pattern, so output reads like "9:05
	 * 3/7 2024".
	 */
	private static SimpleDateFormat evenLongerFormat = new SimpleDateFormat("H:mm  d/M yyyy");
	private static SimpleDateFormat longFormat = new SimpleDateFormat("H:mm  d/M");
	private static SimpleDateFormat standardFormat = new SimpleDateFormat("HH:mm:ss");
	private static SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * Check date if date is today. Only the day of month is compared.
	 * 
	 * @param givenDate
	 *            Date to be checked.
	 * @return true if the day of month matches today's, false otherwise.
	 */
	private static boolean isToday(Date givenDate) {
		// Both calendars use the default zone, so "today" is decided in the device's zone, not
		// UTC.
		Calendar today = Calendar.getInstance();
		Calendar dtTodayDate = Calendar.getInstance();
		dtTodayDate.setTime(givenDate);

		return (today.get(Calendar.DAY_OF_MONTH) == dtTodayDate.get(Calendar.DAY_OF_MONTH));

	}

	private static boolean isTomorrow(Date givenDate) {
		// Despite its name this holds tomorrow: the current time plus one day, which also rolls
		// over month and year ends.
		Calendar yesterDay = Calendar.getInstance();
		yesterDay.add(Calendar.DAY_OF_MONTH, 1);

		Calendar presentDate = Calendar.getInstance();
		presentDate.setTime(givenDate);

		return ((yesterDay.get(Calendar.YEAR) == presentDate.get(Calendar.YEAR))
				&& (yesterDay.get(Calendar.MONTH) == presentDate.get(Calendar.MONTH))
				&& (yesterDay.get(Calendar.DAY_OF_MONTH) == presentDate.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * Check if a date is in the current month and at most two days ahead
	 * (today, tomorrow, day after tomorrow).
	 * 
	 * @param givenDate
	 */
	private static boolean isUpcomingTwoDays(Date givenDate) {
		Calendar today = Calendar.getInstance();

		Calendar presentDate = Calendar.getInstance();
		presentDate.setTime(givenDate);

		// Only dates in the current month count, so the 2nd of next month is never upcoming even
		// when it is two days away. Earlier dates in the same month do not count.
		if ((presentDate.get(Calendar.YEAR) == today.get(Calendar.YEAR))
				&& (presentDate.get(Calendar.MONTH) == today.get(Calendar.MONTH))) {
			int dayDiff = presentDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);

			if (dayDiff >= 0 && dayDiff <= 2) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	/**
	 * Compares day of year, adding the length of each year between today's year and a later year
	 * of the given date, so early January counts as later than late December.
	 */
	private static boolean isDateLater(Date givenDate) {
		Calendar today = Calendar.getInstance();
		Calendar presentDate = Calendar.getInstance();
		presentDate.setTime(givenDate);
		int dayDiff = presentDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
		Calendar year = (Calendar) today.clone();
		while (year.get(Calendar.YEAR) < presentDate.get(Calendar.YEAR)) {
			dayDiff += year.getActualMaximum(Calendar.DAY_OF_YEAR);
			year.add(Calendar.YEAR, 1);
		}

		if (dayDiff >= 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param date
	 *            ISO date string
	 * @param presence
	 *            presence status
	 * @param ctx
	 *            context
	 * @return the date formatted by presence, or an empty string if the
	 *         presence is null or the date can't be parsed
	 */
	public static String formatDateByPresenceCode(String date, SMESOLPresenceEnum presence, Context ctx) {
		if (presence == null)
			return "";
		Date parsedDate;
		try {
			// The zone is set on every call because formatISO8601(Calendar) replaces the shared
			// formatter's calendar.
			iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// A null date string makes parse throw NullPointerException, which is not caught here.
			parsedDate = iso8601Format.parse(date);
		} catch (ParseException e) {
			return "";
		}
		return formatDateByPresence(parsedDate, presence, ctx);
	}

	public static String formatMeetingReminderTime(Date date) {
		return shortFormat.format(date);
	}

	/**
	 * Format in UTC with a trailing Z
	 */
	public static String formatISO8601(Date date) {
		iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String result = iso8601Format.format(date);
		// The pattern has no zone field, so the trailing Z is appended by hand, giving e.g.
		// 2015-05-18T11:49:51Z.
		result = result + "Z";
		return result;
	}

	public static String formatISO8601(Calendar c) {
		// Formats the calendar's instant in UTC without adopting or changing the calendar. Seconds
		// are dropped, because the preset end times in PresenceSetFragment keep the current seconds.
		Calendar minute = (Calendar) c.clone();
		minute.set(Calendar.SECOND, 0);
		return formatISO8601(minute.getTime());
	}

	public static String formatOpeningHoursDate(Calendar c) {
		// Seconds and milliseconds are dropped. The fields are read as local time, so the output
		// shows the calendar's hour and minute whatever its zone.
		Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		return shortFormat.format(date);
	}

	public static String formatStandard(Date date) {
		return standardFormat.format(date);
	}

	/**
	 * parse ISO8601 notation in UTC, e.g. 2015-05-18T11:49:51
	 */
	public static Date formatISO8601DateFromString(String text) {
		try {
			// Returns null on a malformed string, so callers must check for null.
			iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return iso8601Format.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Calendar formatshortDateFromString(String text) {
		try {
			Calendar c = Calendar.getInstance();
			// Only hour and minute are parsed, so the result falls on 1 January 1970 in the
			// default zone, not today.
			c.setTime(shortFormat.parse(text));
			return c;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

}
