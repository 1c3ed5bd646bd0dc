/*
 * Builds locale-specific date formats once in initDateFormat and keeps them as shared static
 * fields, and offers helpers that show and check opening hours given as "H:mm" strings.
 * initDateFormat has to run before any member here that uses a format, because the fields stay
 * null until then. Each format except hourMinuteFormatWithTimeZone is fixed to UTC; that one gets
 * its zone on each call to isOpeningHoursActive, so it keeps whatever zone the last call set.
 * getCurrentDayOpeningHours picks today's entry from a list by its English weekday name.
 */
package se.pelrero.smesol.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLOpeningHours;

public class ScheduleUtil {

    private static final String TAG = "ScheduleUtil";
    /**
     * Public and mutable: callers read these directly, and every call to initDateFormat replaces
     * all of them with new instances.
     */
    public static SimpleDateFormat dayOfMonthFormat;
    public static SimpleDateFormat dayOfMonthFormatShort;
    public static SimpleDateFormat dayOfMonthHourMinuteFormat;
    public static SimpleDateFormat fullhourMinuteFormat;
    public static SimpleDateFormat hourMinuteFormat;
    public static SimpleDateFormat dateOfMonthFormat;
    public static SimpleDateFormat hourMinuteFormatWithTimeZone;
    public static SimpleDateFormat dayMonthYearByLocale;


    public static void initDateFormat(String language) {

        // The code is used as given, such as "sv" or "en"; only a locale equal to plain "en"
        // selects the all-numeric day-month-year pattern below.
        Locale currentLanguage = new Locale(language);

        hourMinuteFormat = new SimpleDateFormat("H:mm", currentLanguage);
        hourMinuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        fullhourMinuteFormat = new SimpleDateFormat("HH:mm", currentLanguage);
        fullhourMinuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dayOfMonthFormat = new SimpleDateFormat("EEEE dd MMM", currentLanguage);
        dayOfMonthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dayOfMonthFormatShort = new SimpleDateFormat("dd/MM", currentLanguage);
        dayOfMonthFormatShort.setTimeZone(TimeZone.getTimeZone("UTC"));
        dayOfMonthHourMinuteFormat = new SimpleDateFormat("dd/MM H:mm", currentLanguage);
        dayOfMonthHourMinuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateOfMonthFormat = new SimpleDateFormat("dd MMM", currentLanguage);
        dateOfMonthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No zone is set here on purpose; isOpeningHoursActive sets the zone just before each
        // format call.
        hourMinuteFormatWithTimeZone = new SimpleDateFormat("H:mm", currentLanguage);
        // For "en" a date prints as two-digit day, month and four-digit year joined by dashes;
        // every other language gets the day, the short month name in that language and the year.
        dayMonthYearByLocale = new SimpleDateFormat(currentLanguage.equals(new Locale("en")) ? "dd-MM-yyyy" : "dd MMM yyyy", 
                currentLanguage);
        dayMonthYearByLocale.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static SpannableStringBuilder makeTimesSpannable(Context context, String openingHour, String closingHour) {

        SpannableStringBuilder sb = new SpannableStringBuilder();

        // If either bound is null, the builder is returned empty.
        if (openingHour != null && closingHour != null) {
            // Both 0:00 to 23:59 and 0:00 to 24:00 mean the whole day and become one localized
            // text instead of a range; the match is exact string equality, so "00:00" is not
            // recognized.
            if ((openingHour.equals("0:00") && closingHour.equals("23:59")) || (openingHour.equals("0:00") && closingHour.equals("24:00"))) {
                SpannableString is = new SpannableString(context.getString(R.string.schedule_exception_open_all_day_range));
                sb.append(is);
                return sb;
            }

            SpannableString openingHourText = new SpannableString(openingHour);
            SpannableString closingHourText = new SpannableString(closingHour);

            sb.append(openingHourText);
            sb.append(" - ");
            sb.append(closingHourText);

        }

        return sb;
    }

    public static boolean isOpeningHoursActive(String openingHour, String closingHour,
                                               String timeZone) {

        // A null zone falls back to Europe/Stockholm, so the current time is read in that zone
        // unless a zone is given.
        timeZone = timeZone == null ? "Europe/Stockholm" : timeZone;
        hourMinuteFormatWithTimeZone.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = new Date();
        String now = hourMinuteFormatWithTimeZone.format(date);
        // Removing the colon turns each time into a comparable number: "9:30" gives 930, "17:00"
        // gives 1700, and a current time of "12:05" gives 1205, which lies between them. Text that
        // is not digits after removing the colon throws NumberFormatException.
        int opening = Integer.valueOf(openingHour.replace(":", ""));
        int closing = Integer.valueOf(closingHour.replace(":", ""));
        int time = Integer.valueOf(now.replace(":", ""));

        // Both comparisons are strict, so the exact opening or closing minute counts as inactive;
        // a range whose opening number is larger than its closing number, such as 22:00 to 2:00,
        // can never be true.
        return time > opening && time < closing;
    }

    public static boolean isOpeningHoursRangeValid(String startTime, String endTime) {

        boolean isOK;
        try {
            // Both times are parsed in UTC on the same base day, so only the clock times are
            // compared; equal start and end give false.
            isOK = hourMinuteFormat.parse(startTime).before(hourMinuteFormat.parse(endTime));
        } catch (ParseException e) {
            // A parse failure is reported as a warning and the range is treated as invalid.
            Sentry.captureMessage("Could not parse date when performing validation on startTime: " + startTime + ", endTime: " + endTime, SentryLevel.WARNING);
            isOK = false;
        }
        return isOK;
    }

    public static SMESOLOpeningHours getCurrentDayOpeningHours(List<SMESOLOpeningHours> openingHoursList) {
        if (openingHoursList == null)
            return null;

        // The weekday comes from the device's default time zone and is named in English via
        // Locale.UK, for example "Monday"; matching ignores case, the first matching entry wins,
        // and no match gives null.
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.UK);
        for (SMESOLOpeningHours openingHoursItem : openingHoursList) {
            if (openingHoursItem.getName().equalsIgnoreCase(day))
                return openingHoursItem;
        }
        return null;
    }
}
