/*
 * Carries the frequency picked for a conference, kept in a package-private field with a getter and
 * a setter so a receiver can read or replace it.
 */
package se.pelrero.smesol.events;

import se.pelrero.smesol.data.ConferenceFreqEnum;

public class ChooseFrequencyEvent {

    ConferenceFreqEnum choosenFrequency;

    public ChooseFrequencyEvent(ConferenceFreqEnum choosenFrequency) {
        super();
        this.choosenFrequency = choosenFrequency;
    }

    public ConferenceFreqEnum getChoosenFrequency() {
        return choosenFrequency;
    }

    public void setChoosenFrequency(ConferenceFreqEnum choosenFrequency) {
        this.choosenFrequency = choosenFrequency;
    }
}
