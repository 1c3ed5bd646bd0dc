/*
 * Builds a contact record from either of two JSON shapes and exposes it through the SMESOLEntity
 * interface for listing and dialing. Both fromJson factories copy the id, names and a digits-only
 * preferred number into a fresh instance. getName reads the user's name-order preference on each
 * call, and getExtentions wraps the single preferred number. The entity type starts as a search
 * result and changes only in the ContactGetJSON factory or through setEntityType.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.util.SortUtil;

public class SMESOLContact implements SMESOLEntity {
    private String telepoUserId;
    private String firstName;
    private String lastName;
    private String presenceId;
    private String presenceExpiration;
    private String type;
    private String preferredNumber;
    private String note;
    private boolean incall;
    /**
     * Search result is the default for every contact until a factory or caller changes it.
     */
    private EntityType entityType = EntityType.SEARCH_RESULT;

    @Override
    public String toString() {
        // Entity type is left out of this text, so two contacts differing only in type print the
        // same.
        return "SMESOLContact{" +
                "telepoUserId='" + telepoUserId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", presenceId='" + presenceId + '\'' +
                ", presenceExpiration='" + presenceExpiration + '\'' +
                ", type='" + type + '\'' +
                ", preferredNumber='" + preferredNumber + '\'' +
                ", note='" + note + '\'' +
                ", incall=" + incall +
                '}';
    }

    public String getTelepoUserId() {
        return telepoUserId;
    }

    public void setTelepoUserId(String telepoUserId) {
        this.telepoUserId = telepoUserId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPresenceId() {
        return presenceId;
    }

    public void setPresenceId(String presenceId) {
        this.presenceId = presenceId;
    }

    public String getPresenceExpiration() {
        return presenceExpiration;
    }

    public void setPresenceExpiration(String presenceExpiration) {
        this.presenceExpiration = presenceExpiration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreferredNumber() {
        return preferredNumber;
    }

    public void setPreferredNumber(String preferredNumber) {
        this.preferredNumber = preferredNumber;
    }

    public boolean isIncall() {
        return incall;
    }

    public void setIncall(boolean incall) {
        this.incall = incall;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public static SMESOLContact fromJson(ContactGetJSON contactGetJSON) {
        SMESOLContact contact = new SMESOLContact();
        contact.setTelepoUserId(contactGetJSON.getId());
        contact.setFirstName(contactGetJSON.getFirstname());

        // A missing last name becomes a single space rather than null, so name display and sorting
        // never receive null here.
        contact.setLastName(contactGetJSON.getLastname()==null?" ":contactGetJSON.getLastname());

        contact.setPreferredNumber(PhoneNumberUtil.stripAwayNonNumbers(contactGetJSON.getPreferredNumber()));
        contact.setType(contactGetJSON.getType());
        contact.setIncall(contactGetJSON.isIncall());
        // Note, presence id and expiration are copied only when both the presence and its activity
        // exist; otherwise all three stay null.
        if (contactGetJSON.getPresence() != null && contactGetJSON.getPresence().getActivity() != null) {
            contact.setNote(contactGetJSON.getPresence().getNote());
            if (contactGetJSON.getPresence().getActivity() != null) {
                contact.setPresenceId(contactGetJSON.getPresence().getActivity().getId());
                contact.setPresenceExpiration(contactGetJSON.getPresence().getActivity().getExpiration());
            }
        }
        // This tests the JSON value, not the stored one: a last name sent as exactly " " marks a
        // functional phone, but a null last name stays a search result even though it was stored
        // as " ".
        if (contactGetJSON.getLastname() != null && contactGetJSON.getLastname().equals(" ")) {
            contact.setEntityType(EntityType.FUNCTIONAL_PHONE);
        }
        return contact;
    }

    public static SMESOLContact fromJson(ExternalContactJSON externalContactJSON) {
        SMESOLContact contact = new SMESOLContact();
        contact.setTelepoUserId(externalContactJSON.getCid());
        contact.setFirstName(externalContactJSON.getFirstname());

        contact.setLastName(externalContactJSON.getLastname()==null?" ":externalContactJSON.getLastname());

        // Only the first phone number is used, so the list must hold at least one entry or get(0)
        // throws.
        contact.setPreferredNumber(PhoneNumberUtil.stripAwayNonNumbers(externalContactJSON.getPhoneNumbers().get(0).getPhoneNumber()));
        // contacts whose id contains "@internal" are personal, all others are shortcuts
        contact.setType(externalContactJSON.getCid().contains("@internal") ? "PERSONAL" : "SHORTCUT");
        // External contacts are always stored as not in a call and keep the default search-result
        // type.
        contact.setIncall(false);
        return contact;
    }

    @Override
    public String getName(Context context) {
        // Only the exact preference value "LN_FN" puts the last name first; a missing preference
        // falls back to "FN_LN". For first name A and last name B, "LN_FN" passes (B, A) to
        // displayName and anything else passes (A, B).
        boolean l_f = PreferenceManager.getDefaultSharedPreferences(context).getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
        String mainDisplayField = l_f ? getLastName() : getFirstName();
        String secondDisplayField = l_f ? getFirstName() : getLastName();
        return SortUtil.displayName(mainDisplayField, secondDisplayField);
    }

    @Override
    public String getNumber() {
        // Digits-only when the contact came from a factory; setPreferredNumber stores its argument
        // unchanged.
        return preferredNumber;
    }

    @Override
    public EntityType getEntityType() {
        return entityType;
    }

    @Override
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public String getEntityId() {
        // For external contacts this holds the cid copied in fromJson.
        return telepoUserId;
    }

    @Override
    public ArrayList<Extension> getExtentions() {
        // A new list is built on each call, holding the preferred number tagged as the VAXEL
        // contact type.
        ArrayList<Extension> extensions = new ArrayList<>();
        extensions.add(new Extension(getPreferredNumber(), ContactTypesEnum.VAXEL.toString()));
        return extensions;
    }

}
