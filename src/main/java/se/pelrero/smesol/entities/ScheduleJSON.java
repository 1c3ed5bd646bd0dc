/*
 * Gson model of an opening-hours schedule: a time-zone id and a list of events. Each event has a
 * name, an action type, an optional custom prompt id and limits (recurrence type, start, end and
 * weekdays). Events come from parsed JSON or are built with the constructor, with on(day) chained
 * for weekly ones. getEventForName maps a display name back to its event by dropping the closing
 * suffixes from each event name.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The opening-hours schedule of a group or auto attendant: timed OPEN/CLOSED events. Weekly and
 * daily limits are ms after midnight, NONE limits are epoch ms.
 */
public class ScheduleJSON {
    @Expose
    @SerializedName("timeZoneId")
    private String timeZoneId;

    @Expose
    @SerializedName("schedules")
    private List<ScheduleEventJSON> schedules;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public List<ScheduleEventJSON> getSchedules() {
        return schedules;
    }

    /**
     * The event of a custom schedule shown under this name: its own name, or its name with the
     * "-CLOSED" (or an open one's "-CLOSED_RESET") suffix dropped. Null if there is none.
     */
    public ScheduleEventJSON getEventForName(String name) {
        // Returns the first match in list order. schedules must be set, from JSON or otherwise,
        // before this is called, because the loop reads it directly.
        for (ScheduleEventJSON event : schedules) {
            // Events without a name are skipped. Example: both "Lunch-CLOSED" and
            // "Lunch-CLOSED_RESET" reduce to "Lunch" and match the name "Lunch". The $ anchors the
            // suffix to the end, so "Lunch-CLOSED-2" is left as it is and does not match.
            if (event.name != null && event.name.replaceAll("-CLOSED(_RESET)?$", "").equals(name)) return event;
        }
        return null;
    }

    public static class ScheduleEventJSON {
        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("action")
        private Action action;

        @Expose
        @SerializedName("limits")
        private Limits limits;

        @Expose
        @SerializedName("customPromptId")
        private String customPromptId;

        /**
         * The constructor always creates Action and Limits, so getAction and getLimits are never
         * null on an event built here. recurrence stays null until on() is called.
         */
        public ScheduleEventJSON(String name, String recurrenceType, long start, long end, String actionType, String customPromptId) {
            this.name = name;
            this.action = new Action();
            this.action.type = actionType;
            this.limits = new Limits();
            this.limits.recurrenceType = recurrenceType;
            this.limits.start = start;
            this.limits.end = end;
            this.customPromptId = customPromptId;
        }

        /** Makes a WEEKLY event recur on the given weekday. */
        public ScheduleEventJSON on(String day) {
            // on() replaces any earlier weekday instead of adding one, so calling it twice keeps
            // only the last day. singletonList is immutable, so adding to getRecurrence()
            // afterwards throws UnsupportedOperationException.
            limits.recurrence = java.util.Collections.singletonList(day);
            return this;
        }

        public String getName() {
            return name;
        }

        public Action getAction() {
            return action;
        }

        public Limits getLimits() {
            return limits;
        }

        public String getCustomPromptId() {
            return customPromptId;
        }
    }

    public static class Action {
        @Expose
        @SerializedName("type")
        private String type;

        public String getType() {
            return type;
        }
    }

    public static class Limits {
        @Expose
        @SerializedName("recurrenceType")
        private String recurrenceType;

        /**
         * start and end are primitive longs, so a limit whose JSON lacks them reads 0.
         */
        @Expose
        @SerializedName("start")
        private long start;

        @Expose
        @SerializedName("end")
        private long end;

        /**
         * recurrence is null unless the JSON carries it or on() sets it.
         */
        @Expose
        @SerializedName("recurrence")
        private List<String> recurrence;

        public String getRecurrenceType() {
            return recurrenceType;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public List<String> getRecurrence() {
            return recurrence;
        }
    }
}
