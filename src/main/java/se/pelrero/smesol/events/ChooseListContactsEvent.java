/*
 * Turns a list of picked entries, each paired with a contact type, into Participant objects when
 * the event is built, and exposes the resulting list. Company users and Contact entries are
 * converted in different ways, and the original pairs are not kept.
 */
package se.pelrero.smesol.events;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.fragments.ChooseContactsFragment;
import se.pelrero.smesol.rest.pojos.Participant;
import se.pelrero.smesol.util.TelepoUtil;

public class ChooseListContactsEvent {

    private ArrayList<Participant> participantArrayList = new ArrayList<Participant>();

    public ChooseListContactsEvent(Context context,
            ArrayList<Pair<ChooseContactsFragment.ListContact, ContactTypesEnum>> participantArray) {

        for (Pair<ChooseContactsFragment.ListContact, ContactTypesEnum> participant : participantArray) {
            // A company user keeps its own number, and its user id is mapped through TelepoUtil.
            if (participant.first instanceof CompanyUser) {
                CompanyUser user = (CompanyUser) participant.first;
                participantArrayList.add(new Participant(user.getFirstName(), user.getLastName(), user.getNumber(),
                        TelepoUtil.getTelepoUserIdFromUserId(context, user.getUserId())));
            }
            // A Contact takes the number stored under the paired type's label, or an empty string
            // when no type is paired. An entry of neither class adds nothing.
            if (participant.first instanceof Contact) {
                Contact user = (Contact) participant.first;
                participantArrayList.add(new Participant(user.getFirstName(), user.getLastName(),
                        participant.second != null ? user.getNumberFromLabel(participant.second.toString()) : ""));
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so any change a receiver makes is seen by every other
     * holder.
     */
    public ArrayList<Participant> getParticipantArrayList() {
        return participantArrayList;
    }
}
