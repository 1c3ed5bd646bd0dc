/*
 * Carries the id of an item whose settings changed; toString prints that id as its only value.
 */
package se.pelrero.smesol.events;

public class AaSettingsUpdatedEvent {

    public String aaId;

    public AaSettingsUpdatedEvent(String aaId) {
        this.aaId = aaId;
    }

    @Override
    public String toString() {
        return "RestActionSuccessEvent [action=" + aaId + "]";
    }
}
