/*
 * Carries the contacts found for a query. The no-argument constructor leaves the list null until
 * setContacts fills it, and toString embeds the list's own string form.
 */
package se.pelrero.smesol.events;

import java.util.List;

import se.pelrero.smesol.data.SMESOLContact;

public class ContactsByQueryEvent {
    List<SMESOLContact> contacts;

    public ContactsByQueryEvent() {
        super();
    }

    public ContactsByQueryEvent(List<SMESOLContact> contacts) {
        super();
        this.contacts = contacts;
    }

    @Override
    public String toString() {
        return "ContactsByQueryEvent{" + "contacts=" + contacts + '}';
    }

    public List<SMESOLContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<SMESOLContact> contacts) {
        this.contacts = contacts;
    }

}
