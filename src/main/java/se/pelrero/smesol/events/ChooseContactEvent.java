/*
 * Carries one contact picked in a selection screen: a display name, a number, a group id, and
 * optionally a company user and the dialog mode it was picked in. The four constructors cover the
 * combinations of the two optional parts, and whatever is not passed stays null. toParticipant
 * builds a Participant from the attached user, so it relies on one of the constructors that take a
 * CompanyUser.
 */
package se.pelrero.smesol.events;

import android.content.Context;

import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.fragments.ChooseUserFragment;
import se.pelrero.smesol.rest.pojos.Participant;
import se.pelrero.smesol.util.TelepoUtil;

public class ChooseContactEvent {
    public String firstName;
    public String lastName;
    public String name;
    public String number;
    public String groupId;
    /**
     * Set only by the constructors that take a CompanyUser, and null otherwise; toParticipant
     * reads its name, number and user id.
     */
    public CompanyUser user;

    /**
     * Null unless passed to a constructor or set later through setMode.
     */
    public ChooseUserFragment.ContactDialogMembers mode;

    public ChooseContactEvent(String name, String number, String groupId) {
        super();
        this.name = name;
        this.number = number;
        this.groupId = groupId;
    }

    public ChooseContactEvent(String name, String number, String groupId, ChooseUserFragment.ContactDialogMembers mode) {
        super();
        this.name = name;
        this.number = number;
        this.groupId = groupId;
        this.mode = mode;
    }

    public ChooseContactEvent(String name, String number, String groupId, CompanyUser user) {
        super();
        this.name = name;
        this.number = number;
        this.groupId = groupId;
        this.user = user;
    }

    public ChooseContactEvent(String name, String number, String groupId, CompanyUser user,
            ChooseUserFragment.ContactDialogMembers mode) {
        super();
        this.name = name;
        this.number = number;
        this.groupId = groupId;
        this.user = user;
        this.mode = mode;
    }

    public ChooseUserFragment.ContactDialogMembers getMode() {
        return mode;
    }

    public void setMode(ChooseUserFragment.ContactDialogMembers mode) {
        this.mode = mode;
    }

    /**
     * Prints only name, number and groupId; user and mode are left out.
     */
    @Override
    public String toString() {
        return "ChooseContactEvent{" + "name='" + name + '\'' + ", number='" + number + '\'' + ", groupId='"
                + groupId + '\'' + '}';
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Uses the user's own first name, last name and number, not the event's name and number
     * fields, and maps the user id through TelepoUtil with the given context. A null user makes
     * this throw a NullPointerException.
     */
    public Participant toParticipant(Context context) {
        return new Participant(this.user.getFirstName(), this.user.getLastName(), this.user.getNumber(),
                TelepoUtil.getTelepoUserIdFromUserId(context, this.user.getUserId()));
    }
}
