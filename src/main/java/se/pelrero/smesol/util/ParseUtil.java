/*
 * Converts schedule JSON into SMESOLOpeningHours entries and builds the date range labels shown
 * for them. scheduleJsonToData covers the weekly view: it merges OPEN and CLOSED events per
 * recurrence day and pads the remaining weekdays with empty entries. customScheduleJsonToData
 * covers one-off and daily custom periods, pairing each -CLOSED_RESET event with its -OPEN and
 * -LUNCH_BREAK siblings found in the caller's groupedByName map. getCustomRange,
 * getDailyCustomRange and getDailyCustomRangeLunch turn millisecond bounds into labels using UTC
 * calendars and the shared ScheduleUtil formatters, while isWholeday and isEnd24h test for
 * full-day spans. All methods are static and ParseUtil holds no fields.
 */
package se.pelrero.smesol.util;

import android.text.Html;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.entities.ScheduleJSON;
import se.pelrero.smesol.entities.ScheduleJSON.ScheduleEventJSON;

public class ParseUtil {

    /**
     * Builds one entry per day key from WEEKLY events and ignores every other recurrence type.
     * Several events with the same key update the same entry: OPEN sets the opening bounds and
     * CLOSED sets the closed bounds, with the last event of each kind winning. Every CLOSED event
     * also appends to the break lists, so a day with two CLOSED events ends up with two breaks.
     * The returned list follows HashMap order, not weekday order.
     */
    public static List<SMESOLOpeningHours> scheduleJsonToData(ScheduleJSON scheduleJSON) {
        Map<String, SMESOLOpeningHours> tempMap = new HashMap<>();
        for (ScheduleEventJSON scheduleEventJSON : scheduleJSON.getSchedules()) {
            if (scheduleEventJSON.getLimits().getRecurrenceType().equals("WEEKLY")) {
                SMESOLOpeningHours openingHours;
                // Only the first recurrence value is used as the key, so an event recurring on
                // several days is attached to its first day only.
                if (tempMap.containsKey(scheduleEventJSON.getLimits().getRecurrence().get(0))) {
                    openingHours = tempMap.get(scheduleEventJSON.getLimits().getRecurrence().get(0));
                } else {
                    openingHours = new SMESOLOpeningHours();
                    openingHours.setType("WEEKLY");
                    openingHours.setName(scheduleEventJSON.getLimits().getRecurrence().get(0));
                    openingHours.setTimeZoneId(scheduleJSON.getTimeZoneId());
                    tempMap.put(scheduleEventJSON.getLimits().getRecurrence().get(0), openingHours);
                }
                // Bounds are kept both as raw milliseconds and as ScheduleUtil.hourMinuteFormat
                // text for display.
                if (scheduleEventJSON.getAction().getType().equals("OPEN")) {
                    openingHours.setStart(scheduleEventJSON.getLimits().getStart());
                    openingHours.setEnd(scheduleEventJSON.getLimits().getEnd());
                    openingHours.setOpenStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                    openingHours.setOpenEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));
                } else if (scheduleEventJSON.getAction().getType().equals("CLOSED")) {
                    openingHours.setClosedStartInMilliseconds(scheduleEventJSON.getLimits().getStart());
                    openingHours.setClosedEndInMilliseconds(scheduleEventJSON.getLimits().getEnd());

                    openingHours.setClosedStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                    openingHours.setClosedEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));

                    openingHours.addBreakStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                    openingHours.addBreakEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));
                }
            }
        }

        // Every weekday constant not yet present, other than SMESOL_CURRENTDAY, gets an empty
        // WEEKLY entry holding only its name and time zone, so days without events still appear.
        // This depends on the recurrence values matching the enum constant names; otherwise the
        // same day would appear under two keys.
        SMESOLWeekday[] weekdays = SMESOLWeekday.values();
        for (SMESOLWeekday weekday : weekdays) {
            if (!tempMap.containsKey(weekday.name())) {
                if(weekday != SMESOLWeekday.SMESOL_CURRENTDAY) {
                    SMESOLOpeningHours openingHours = new SMESOLOpeningHours();
                    openingHours.setType("WEEKLY");
                    openingHours.setName(weekday.name());
                    openingHours.setTimeZoneId(scheduleJSON.getTimeZoneId());
                    tempMap.put(weekday.name(), openingHours);
                }
            }
        }

        return new ArrayList<>(tempMap.values());
    }

    /**
     * Returns true when the period ends on the last millisecond of a day. That is the case when it
     * spans 86399999 ms (24 h minus 1 ms, e.g. start 0 and end 86399999), when end is 86399999
     * itself, or when end equals 23:59:59.999 UTC of the current date.
     */
    public static boolean isEnd24h(long start, long end) {
        if (end - start == 86399999 || end == 86399999) {
            return true;
        } else {
            // Calendar.getInstance starts from the current time, and only the time of day is
            // overwritten, so the date stays today's date in UTC and an end on any other day fails
            // this check.
            Calendar endPeriodCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            endPeriodCal.set(Calendar.HOUR_OF_DAY, 23);
            endPeriodCal.set(Calendar.MINUTE, 59);
            endPeriodCal.set(Calendar.SECOND, 59);
            endPeriodCal.set(Calendar.MILLISECOND, 999);
            if(endPeriodCal.getTimeInMillis() == end) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds one entry per derived name from three kinds of events: NONE one-off ranges, DAILY
     * events named with -CLOSED_RESET, -BREAK_SCHEDULE or -LUNCH_BREAK, and DAILY events ending in
     * -CLOSED. groupedByName should map full event names to events so that a -CLOSED_RESET event
     * can find its -OPEN and -LUNCH_BREAK siblings. Events of any other kind, or whose derived
     * name is null or empty, are dropped. When several events derive the same name, the first one
     * stored wins and later ones only add lunch times to its break lists.
     */
    public static List<SMESOLOpeningHours> customScheduleJsonToData(ScheduleJSON scheduleJSON, Map<String, ScheduleEventJSON> groupedByName) {
        List<SMESOLOpeningHours> openingHoursList = new ArrayList<>();
        Map<String, SMESOLOpeningHours> tempMap = new HashMap<>();

        for (ScheduleEventJSON scheduleEventJSON : scheduleJSON.getSchedules()) {
            // These are reset for every event, are set only when a lunch sibling is found, and are
            // read only at the grouping step.
            String lunchStart = "";
            String lunchEnd = "";
            SMESOLOpeningHours openingHours = new SMESOLOpeningHours();

            if (scheduleEventJSON.getLimits().getRecurrenceType().equals("NONE")) {
                // One-off events whose name starts with SMESOL_CURRENTDAY are skipped entirely.
                if (null != scheduleEventJSON.getName() && scheduleEventJSON.getName().startsWith("SMESOL_CURRENTDAY")) {
                    continue;
                }
                openingHours.setType("NONE");
                // A name like Summer-CLOSED becomes Summer. A null name stays null, and the entry
                // is then dropped by the empty-name check below.
                openingHours.setName(null == scheduleEventJSON.getName() ? null : scheduleEventJSON.getName().replace("-CLOSED", ""));
                openingHours.setActionType(scheduleEventJSON.getAction().getType());
                openingHours.setTimeZoneId(scheduleJSON.getTimeZoneId());

                // The display label comes from getCustomRange, and the same bounds are also kept
                // as milliseconds and as UTC calendars for later date comparisons.
                String dayOffName = getCustomRange(scheduleEventJSON.getLimits().getStart(),
                        scheduleEventJSON.getLimits().getEnd());
                openingHours.setCustomOpenRange(dayOffName);

                openingHours.setClosedStartInMilliseconds(scheduleEventJSON.getLimits().getStart());
                openingHours.setClosedEndInMilliseconds(scheduleEventJSON.getLimits().getEnd());

                openingHours.setStartCal(Calendar.getInstance(TimeZone.getTimeZone("UTC")));
                openingHours.getStartCal().setTimeInMillis(openingHours.getClosedStartInMilliseconds());
                openingHours.setEndCal(Calendar.getInstance(TimeZone.getTimeZone("UTC")));
                openingHours.getEndCal().setTimeInMillis(openingHours.getClosedEndInMilliseconds());

                openingHours.setClosedStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                openingHours.setClosedEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));

            } else if (scheduleEventJSON.getLimits().getRecurrenceType().equals("DAILY") &&
                    (scheduleEventJSON.getName().endsWith("-CLOSED_RESET") ||
                            scheduleEventJSON.getName().contains("-BREAK_SCHEDULE") ||
                    scheduleEventJSON.getName().contains("-LUNCH_BREAK"))) {
                // The group name is derived by stripping the suffix. Summer-CLOSED_RESET and
                // Summer-LUNCH_BREAK both become Summer, and the regex removes -BREAK_SCHEDULE
                // with any trailing digits and spaces, so Summer-BREAK_SCHEDULE2 3 also becomes
                // Summer. In this branch and the -CLOSED branch the name is dereferenced without a
                // null check, so DAILY events are expected to carry a name.
                String name = "";
                name = scheduleEventJSON.getName().replace("-CLOSED_RESET", "");

                if(scheduleEventJSON.getName().contains("-BREAK_SCHEDULE")) {
                    name = scheduleEventJSON.getName().replaceAll("-BREAK_SCHEDULE\\d*\\s*\\d*", "");
                } else if(scheduleEventJSON.getName().contains("-LUNCH_BREAK")) {
                    name = scheduleEventJSON.getName().replace("-LUNCH_BREAK", "");
                }

                openingHours.setType("DAILY");
                openingHours.setName(name);
                openingHours.setTimeZoneId(scheduleJSON.getTimeZoneId());

                // The event's own bounds become the custom period. For break and lunch events,
                // which also take this branch, this is the break's own range.
                openingHours.setCustomPeriodStartInMilliseconds(scheduleEventJSON.getLimits().getStart());
                openingHours.setCustomPeriodEndInMilliseconds(scheduleEventJSON.getLimits().getEnd());

                openingHours.setCustomPeriodStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                openingHours.setCustomPeriodEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));

                // The open hours come from the matching "-OPEN" event. This lookup is only made
                // for -CLOSED_RESET events.
                if (scheduleEventJSON.getName().endsWith("-CLOSED_RESET") &&
                        groupedByName.containsKey(scheduleEventJSON.getName().replace("-CLOSED_RESET", "-OPEN"))) {

                    ScheduleEventJSON scheduleBaseEventJSON = groupedByName.get(scheduleEventJSON.getName().replace("-CLOSED_RESET", "-OPEN"));

                    openingHours.setActionType("OPEN");
                    openingHours.setStart(scheduleBaseEventJSON.getLimits().getStart());
                    openingHours.setEnd(scheduleBaseEventJSON.getLimits().getEnd());
                    openingHours.setOpenStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleBaseEventJSON.getLimits().getStart())));
                    openingHours.setOpenEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleBaseEventJSON.getLimits().getEnd())));

                    // Whole-day opening is detected from the formatted strings, so it relies on
                    // hourMinuteFormat producing 0:00 and 23:59. Any other opening range, such as
                    // 8:00 to 17:00, gives false.
                    if(openingHours.getOpenStart().equals("0:00") && openingHours.getOpenEnd().equals("23:59")) {
                        openingHours.setOpenWholeDay(true);
                    } else {
                        openingHours.setOpenWholeDay(false);
                    }
                }

                String onlyCustomPeriod = scheduleEventJSON.getName();
                String defaultBreak = scheduleEventJSON.getName().replace("-CLOSED_RESET", "-BREAK_SCHEDULE");
                String multipleBreak = scheduleEventJSON.getName().replace("-CLOSED_RESET", "-BREAK_SCHEDULE\\d*\\s*\\d*");
                String defBreck = scheduleEventJSON.getName().replace("-BREAK_SCHEDULE\\d*\\s*\\d*", "-BREAK_SCHEDULE");
                String multiBreck = scheduleEventJSON.getName().replaceAll("-BREAK_SCHEDULE\\d*\\s*\\d*", "-BREAK_SCHEDULE");

                // For a -CLOSED_RESET event this looks up the Summer-LUNCH_BREAK sibling. For
                // -BREAK_SCHEDULE or -LUNCH_BREAK events the replace changes nothing, so the key
                // is the event's own full name. A hit overwrites the closed bounds with the lunch
                // range and records that range for the grouping step.
                if (groupedByName.containsKey(scheduleEventJSON.getName().replace("-CLOSED_RESET", "-LUNCH_BREAK"))) {

                    ScheduleEventJSON scheduleLunchEventJSON = groupedByName.get(scheduleEventJSON.getName().replace("-CLOSED_RESET", "-LUNCH_BREAK"));

                    openingHours.setClosedStartInMilliseconds(scheduleLunchEventJSON.getLimits().getStart());
                    openingHours.setClosedEndInMilliseconds(scheduleLunchEventJSON.getLimits().getEnd());

                    openingHours.setClosedStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleLunchEventJSON.getLimits().getStart())));
                    openingHours.setClosedEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleLunchEventJSON.getLimits().getEnd())));

                    lunchStart = ScheduleUtil.hourMinuteFormat.format(new Date(scheduleLunchEventJSON.getLimits().getStart()));
                    lunchEnd = ScheduleUtil.hourMinuteFormat.format(new Date(scheduleLunchEventJSON.getLimits().getEnd()));
                }
            } else if (scheduleEventJSON.getLimits().getRecurrenceType().equals("DAILY") &&
                    (scheduleEventJSON.getName().endsWith("-CLOSED"))) {

                // Summer-CLOSED becomes Summer. The event marks a whole closed day, and its range
                // is also appended once to the break lists.
                String name = scheduleEventJSON.getName().replace("-CLOSED", "");
                openingHours.setType("DAILY");
                openingHours.setName(name);
                openingHours.setTimeZoneId(scheduleJSON.getTimeZoneId());
                openingHours.setActionType("CLOSED");

                openingHours.setClosedStartInMilliseconds(scheduleEventJSON.getLimits().getStart());
                openingHours.setClosedEndInMilliseconds(scheduleEventJSON.getLimits().getEnd());

                openingHours.setClosedStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                openingHours.setClosedEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));
                openingHours.addBreakStart(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getStart())));
                openingHours.addBreakEnd(ScheduleUtil.hourMinuteFormat.format(new Date(scheduleEventJSON.getLimits().getEnd())));
                openingHours.setClosedWholeDay(true);
            }

            // Events that matched no branch still have a null name and stop here, as do one-off
            // events without a name.
            if (null == openingHours.getName() || openingHours.getName().isEmpty()) {
                continue;
            }

            // The first entry stored for a name is kept, and later entries with that name are
            // discarded except for a found lunch range, which is appended to the stored entry's
            // break lists. The first entry's own lunch range therefore sits in its closed bounds
            // but never in its break lists.
            if (tempMap.containsKey(openingHours.getName())) {
                SMESOLOpeningHours groupedOpeningHours = tempMap.get(openingHours.getName());

                if (null != groupedOpeningHours && !lunchStart.isEmpty() && !lunchEnd.isEmpty()) {
                    groupedOpeningHours.addBreakStart(lunchStart);
                    groupedOpeningHours.addBreakEnd(lunchEnd);
                }
                tempMap.put(openingHours.getName(), groupedOpeningHours);
            } else {
                tempMap.put(openingHours.getName(), openingHours);
            }
        }

        // Order follows HashMap iteration, not the order of the input events.
        openingHoursList = new ArrayList<>(tempMap.values());

        return openingHoursList;
    }

    /**
     * Formats a range using UTC calendar fields. If start and end fall on the same calendar day,
     * the label is the day, the start time and the end time on one line. A span of exactly 24 h
     * from midnight gives the day label alone. Any other range gives a two-line label joined by
     * the line break that Html.fromHtml produces for the br tag.
     */
    public static String getCustomRange(long start, long end) {
        String range = "";

        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTimeInMillis(start);

        Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endCal.setTimeInMillis(end);

        if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)
                && startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
                && startCal.get(Calendar.DATE) == endCal.get(Calendar.DATE)) {
            range = ScheduleUtil.dayOfMonthFormat.format(startCal.getTime())
                    + " " + ScheduleUtil.hourMinuteFormat.format(startCal.getTime())
                    + " - " + ScheduleUtil.hourMinuteFormat.format(endCal.getTime());
        } else {
            if(isWholeday(start, end, startCal)) {
                range = ScheduleUtil.dayOfMonthFormat.format(startCal.getTime());
            } else {
                if(startCal.get(Calendar.HOUR_OF_DAY) == 0 && startCal.get(Calendar.MINUTE) == 0
                        && endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0) {

                    // Example: start on the 1st at 00:00 and end on the 4th at 00:00 prints the
                    // 1st and the 3rd, because an end at midnight is the first instant after the
                    // period, so the label shows the last day included.
                    if(endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0) {
                        endCal.add(Calendar.DATE, -1);
                    }
                    range = ScheduleUtil.dayOfMonthFormat.format(startCal.getTime()) +
                            " -" + Html.fromHtml("<br/>") +
                            ScheduleUtil.dayOfMonthFormat.format(endCal.getTime());

                } else if(startCal.get(Calendar.HOUR_OF_DAY) == 0 && startCal.get(Calendar.MINUTE) == 0) {

                    // When only the start is at midnight, both sides show full times because the
                    // end falls partway through a day.
                    range = ScheduleUtil.dayOfMonthFormat.format(startCal.getTime()) +
                            " " + ScheduleUtil.hourMinuteFormat.format(startCal.getTime()) +
                            " -" + Html.fromHtml("<br/>") +
                            ScheduleUtil.dayOfMonthFormat.format(endCal.getTime()) +
                            " " + ScheduleUtil.hourMinuteFormat.format(endCal.getTime());

                } else if(endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0) {
                    // An end at 00:00 is shown as 24:00 of the previous day. For example, the 1st
                    // at 8:00 to the 3rd at 00:00 reads as the 1st at 8:00 to the 2nd at 24:00.
                    endCal.add(Calendar.DATE, -1);

                    range = ScheduleUtil.dayOfMonthFormat.format(startCal.getTime()) +
                            " " + ScheduleUtil.hourMinuteFormat.format(startCal.getTime()) +
                            " -" + Html.fromHtml("<br/>") +
                            ScheduleUtil.dayOfMonthFormat.format(endCal.getTime()) +
                            " 24:00";
                } else {
                    // Neither bound is at midnight, so both dates and times are shown unchanged.
                    range = ScheduleUtil.dayOfMonthFormat.format(startCal.getTime()) +
                            " " + ScheduleUtil.hourMinuteFormat.format(startCal.getTime()) +
                            " -" + Html.fromHtml("<br/>") +
                            ScheduleUtil.dayOfMonthFormat.format(endCal.getTime()) +
                            " " + ScheduleUtil.hourMinuteFormat.format(endCal.getTime());
                }

            }
        }

        return range;
    }

    /**
     * When start and end share the same UTC day of year, only the capitalized dayOfMonthFormat
     * label is returned. Otherwise the result is the two dateOfMonthFormat dates joined by a dash.
     * Only the day of year is compared, not the year.
     */
    public static String getDailyCustomRange(long start, long end) {
        String range = "";

        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTimeInMillis(start);

        Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endCal.setTimeInMillis(end);

        if (startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)) {
            range = org.apache.commons.lang3.StringUtils.capitalize(ScheduleUtil.dayOfMonthFormat.format(startCal.getTime()));
        } else {
            range = ScheduleUtil.dateOfMonthFormat.format(startCal.getTime()) + " - " + ScheduleUtil.dateOfMonthFormat.format(endCal.getTime());
        }
        return range;
    }

    /**
     * Gives the same label as getDailyCustomRange, except that a multi-day range ends with a comma
     * and a space. groupedByName must contain name plus -LUNCH_BREAK, because that event's limits
     * are read before the label is built.
     */
    public static String getDailyCustomRangeLunch(String name, Map<String, ScheduleEventJSON> groupedByName, long start, long end) {

        String range = "";

        ScheduleEventJSON scheduleLunchEventJSON = groupedByName.get(name.concat("-LUNCH_BREAK"));

        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTimeInMillis(start);

        Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endCal.setTimeInMillis(end);

        Calendar startLunchCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startLunchCal.setTimeInMillis(scheduleLunchEventJSON.getLimits().getStart());

        Calendar endLunchCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endLunchCal.setTimeInMillis(scheduleLunchEventJSON.getLimits().getEnd());

        if (startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)) {
            range = org.apache.commons.lang3.StringUtils.capitalize(ScheduleUtil.dayOfMonthFormat.format(startCal.getTime()));
        } else {
            range = ScheduleUtil.dateOfMonthFormat.format(startCal.getTime()) + " - " + ScheduleUtil.dateOfMonthFormat.format(endCal.getTime()) + ", ";
        }

        return range;
    }

    /**
     * This will be true if the received duration has a full day from 00:00 to 00:00
     * @param start Period start in milliseconds
     * @param end Period end in milliseconds
     * @param startCalendar Start time in Calendar
     * @return Wholeday
     */
    public static boolean isWholeday(long start, long end, Calendar startCalendar) {
        // 86400000 ms is exactly 24 h. The hour and minute come from startCalendar, which
        // getCustomRange builds in UTC, so a 24 h span starting at 00:00 UTC qualifies. Seconds
        // and milliseconds of the start are not checked.
        if(end - start == 86400000 &&
                startCalendar.get(Calendar.HOUR_OF_DAY) == 0 &&
                startCalendar.get(Calendar.MINUTE) == 0) {
            return true;
        }
        return false;
    }

}
