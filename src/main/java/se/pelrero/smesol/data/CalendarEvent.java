/*
 * Stores the title and the two times. The setters take primitive long, but the getters return
 * Long, so a time that was never set reads as null.
 */
package se.pelrero.smesol.data;

/**
 * A meeting read from the device calendar; times are epoch milliseconds.
 */
public class CalendarEvent {
    private String title;
    /**
     * Boxed, so that null means not yet set; unboxing an unset value throws.
     */
    private Long startTime;
    private Long endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
