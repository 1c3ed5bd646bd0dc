/*
 * Carries the reminder setting picked for a conference, in a package-private field that a receiver
 * can read or replace through the getter and setter.
 */
package se.pelrero.smesol.events;

import se.pelrero.smesol.data.ConferenceReminderEnum;

public class ChooseReminderEvent {

    ConferenceReminderEnum reminderEnum;

    public ChooseReminderEvent(ConferenceReminderEnum reminderEnum) {
        this.reminderEnum = reminderEnum;
    }

    public ConferenceReminderEnum getReminderEnum() {
        return reminderEnum;
    }

    public void setReminderEnum(ConferenceReminderEnum reminderEnum) {
        this.reminderEnum = reminderEnum;
    }
}
