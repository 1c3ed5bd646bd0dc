/*
 * Models a user or functional phone that can be shown and chosen as a contact. It can be built
 * from a UserJSON, from an Agent, from another CompanyUser, or from a contact plus app state.
 * fromJson and both copy methods set entityType from the user type, which separates
 * FUNCTIONAL_PHONE entries from ordinary users. Display code then reads getName, getIcon,
 * getNumber and getExtentions, which choose between the triggering and fixed numbers and follow a
 * name-order preference.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.fragments.ChooseContactsFragment;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TelepoUtil;

public class CompanyUser extends BaseUser implements Serializable, SMESOLEntity, ChooseContactsFragment.ListContact {

    private String fixedNumber;
    private String presenceName;
    private String presenceExpiration;
    private boolean incall;
    /**
     * Defaults to USER. The constructor taking an Agent keeps that default, while fromJson and
     * both copy methods set it from the user type.
     */
    private EntityType entityType = EntityType.USER;

    private boolean isFederationAdmin;
    /**
     * Empty by default. fromJson and copy(CompanyUser) replace it, and copy(CompanyUser) passes
     * the source's own set rather than a copy.
     */
    private Set<UserService> services = Sets.newHashSet();
    private String defaultMsisdnType; //can be null
    private String msisdnType;
    private String note;
    private boolean isTempPresence;

    private boolean isExternalContact = false;

    public CompanyUser() {
    }

    /**
     * Services aren't copied, so the new user keeps an empty set and isAttendant is false. The
     * agent's activity becomes the presence name.
     */
    public CompanyUser(Agent agent) {
        setUserId(agent.getUserId());
        setFirstName(agent.getFirstName());
        setLastName(agent.getLastName());
        setTriggeringNumber(agent.getTriggeringNumber());
        setFixedNumber(agent.getFixedNumber());
        setAdmin(agent.isAdmin());
        setUserType(agent.getUserType());
        setPresenceName(agent.getActivity());
    }

    public static CompanyUser fromJson(final UserJSON json) {
        CompanyUser user = new CompanyUser();
        user.setUserId(json.getUserId());
        user.setTriggeringNumber(json.getMsisdn());
        user.setFirstName(json.getFirstName());
        user.setLastName(json.getLastName());
        user.setFixedNumber(json.getFixedNumber());
        user.setAdmin(json.getIsAdmin());
        user.setFederationAdmin(json.isFederationAdmin());
        user.setDefaultMsisdnType(json.getDefaultMsisdnType());

        user.setMsisdnType(json.getMsisdnType());

        user.setUserType(json.getType());
        user.setServices(json.getServices());
        user.setTempPresence(json.isTempPresence());

        // isCallControl returns text. Boolean.parseBoolean yields true only for "true" in any
        // letter case, so null or any other value turns call control off.
        user.setCallControl(Boolean.parseBoolean(json.isCallControl()));

        // A functional phone without an MSISDN uses its fixed number as the triggering number, so
        // the VAXEL entry from getExtentions still has a number; this has to run after the fixed
        // number is set.
        if (user.isFunctionalPhone() && user.getTriggeringNumber() == null) {
            user.setTriggeringNumber(user.getFixedNumber());
        }
        // json.getType() must not be null here, because equals is called on it.
        user.setEntityType(json.getType().equals(UserType.FUNCTIONAL_PHONE) ? EntityType.FUNCTIONAL_PHONE : EntityType.USER);

        return user;
    }

    /**
     * Presence name, presence expiration, note and the external-contact flag stay at their
     * defaults. The services set is shared with the source, and the source's user type must be
     * non-null for the entity type check.
     */
    public static CompanyUser copy(CompanyUser user) {
        CompanyUser newUser = new CompanyUser();
        newUser.setUserId(user.getUserId());
        newUser.setTriggeringNumber(user.getTriggeringNumber());
        newUser.setFirstName(user.getFirstName());
        newUser.setLastName(user.getLastName());
        newUser.setFixedNumber(user.getFixedNumber());
        newUser.setAdmin(user.isAdmin());
        newUser.setFederationAdmin(user.isFederationAdmin);
        newUser.setIncall(user.isIncall());

        newUser.setDefaultMsisdnType(user.getDefaultMsisdnType());
        newUser.setMsisdnType(user.getMsisdnType());

        newUser.setUserType(user.getUserType());
        newUser.setServices(user.getServices());
        newUser.setTempPresence(user.isTempPresence());

        newUser.setCallControl(user.getCallControl());

        newUser.setEntityType(user.getUserType().equals(UserType.FUNCTIONAL_PHONE) ? EntityType.FUNCTIONAL_PHONE : EntityType.USER);

        return newUser;
    }

    /**
     * Builds a temporary user from a contact with no admin rights, no call control and temp
     * presence set. The services set stays empty, so isAttendant is false.
     */
    public static CompanyUser copy(AppState appState, SMESOLContact contact, UserType type) {
        CompanyUser user = new CompanyUser();
        user.setUserId(TelepoUtil.getUserIdFromTelepoUserId(appState, contact.getTelepoUserId()));
        user.setTriggeringNumber(contact.getNumber());
        user.setFirstName(contact.getFirstName());
        user.setLastName(contact.getLastName() != null ? contact.getLastName() : "");

        // The contact carries only a presence id; the readable name is looked up in the app
        // state's id-to-name map.
        user.setPresenceName(contact.getPresenceId() != null ? appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()) : null);
        user.setPresenceExpiration(contact.getPresenceExpiration() != null ? contact.getPresenceExpiration() : null);
        user.setIncall(contact.isIncall());

        user.setAdmin(false);
        user.setFederationAdmin(false);
        user.setUserType(type);
        user.setNote(contact.getNote());
        user.setTempPresence(true);

        user.setCallControl(false);

        user.setEntityType(type.equals(UserType.FUNCTIONAL_PHONE) ? EntityType.FUNCTIONAL_PHONE : EntityType.USER);

        return user;
    }

    @Override
    public int hashCode() {
        // Adds up the first name hash, 31, the last name hash and the triggering number hash, with
        // any null counting as 0. For example, all three null gives 31. Since addition ignores
        // order, swapping first and last names gives the same hash.
        int hash = (getFirstName() == null ? 0 : getFirstName().hashCode());
        hash += 31;
        hash = hash + (getLastName() == null ? 0 : getLastName().hashCode());
        hash = hash + (getTriggeringNumber() != null ? getTriggeringNumber().hashCode() : 0);
        return hash;
    }

    public String getPresenceName() {
        return presenceName;
    }

    public void setPresenceName(String presenceName) {
        this.presenceName = presenceName;
    }

    public String getPresenceExpiration() {
        return presenceExpiration;
    }

    public void setPresenceExpiration(String presenceExpiration) {
        this.presenceExpiration = presenceExpiration;
    }

    public boolean isIncall() {
        return incall;
    }

    public void setIncall(boolean incall) {
        this.incall = incall;
    }

    /**
     * @param services the services to set
     */
    public void setServices(Set<UserService> services) {
        this.services = services;
    }

    /**
     * @return the services
     */
    public Set<UserService> getServices() {
        return services;
    }

    public boolean isAttendant() {
        return services != null && services.contains(UserService.ATTENDANT);
    }

    public String getFixedNumber() {
        return fixedNumber;
    }

    public void setFixedNumber(String fixedNumber) {
        this.fixedNumber = fixedNumber;
    }

    public String getDefaultMsisdnType() {
        return defaultMsisdnType;
    }

    public void setDefaultMsisdnType(String defaultMsisdnType) {
        this.defaultMsisdnType = defaultMsisdnType;
    }

    public boolean hasFixedNumber() {
        return this.fixedNumber != null;
    }

    /**
     * Both this check and the next need a fixed number and the type PRIVATE_MOBILE. This one reads
     * the default type and the next reads the current type; a null type counts as not activated.
     */
    public boolean isDefaultPresenceCallThroughActivated() {
        return hasFixedNumber() && defaultMsisdnType != null && defaultMsisdnType.equals("PRIVATE_MOBILE");
    }

    public boolean isPresenceCallThroughActivated() {
        return hasFixedNumber() && msisdnType != null && msisdnType.equals("PRIVATE_MOBILE");
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String getName(Context context) {
        String firstName;
        String lastName;

        // Only the value LN_FN swaps the two names. Any other value, including the FN_LN default,
        // keeps first name first before both parts go to SortUtil in that order.
        String flPref = PreferenceManager.getDefaultSharedPreferences(context).getString("contactsShowOrderPref", "FN_LN");
        if (flPref.equals("LN_FN")) {
            firstName = getLastName();
            lastName = getFirstName();
        } else {
            firstName = getFirstName();
            lastName = getLastName();
        }
        return SortUtil.displayName(firstName, lastName);

    }

    @Override
    public int getIcon() {
        // The checks run in priority order. An attendant who is also an admin shows the attendant
        // icon, and an admin functional phone shows the admin icon.
        if (isAttendant()) return R.drawable.attendant_25dp;
        if (isAdmin()) return R.drawable.admin_30dp;
        if (isFunctionalPhone()) return R.drawable.desktop_phone_30dp;
        return R.drawable.user_25dp;
    }

    @Override
    public String getNumber() {
        // Returns the triggering number, and falls back to the fixed number only when the
        // triggering number is null.
        return getTriggeringNumber() != null ? getTriggeringNumber() : getFixedNumber();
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
        return this.getUserId();
    }

    @Override
    public ArrayList<Extension> getExtentions() {
        ArrayList<Extension> temp = new ArrayList<>();
        // A functional phone yields a single VAXEL extension with the triggering number. Any other
        // user always gets an MSISDN entry with the triggering number, even when it is null, and
        // gets a FIXED entry only when a fixed number exists.
        if (isFunctionalPhone()) {
            temp.add(new Extension(getTriggeringNumber(), ContactTypesEnum.VAXEL.toString()));
        } else {
            temp.add(new Extension(this.getTriggeringNumber(), ContactTypesEnum.MSISDN.toString()));
            if (this.getFixedNumber() != null)
                temp.add(new Extension(this.getFixedNumber(), ContactTypesEnum.FIXED.toString()));
        }
        return temp;
    }

    public String getMsisdnType() {
        return msisdnType;
    }

    public void setMsisdnType(String msisdnType) {
        this.msisdnType = msisdnType;
    }

    public boolean isTempPresence() {
        return isTempPresence;
    }

    public void setTempPresence(boolean tempPresence) {
        isTempPresence = tempPresence;
    }

    public boolean isFederationAdmin() {
        return isFederationAdmin;
    }

    public void setFederationAdmin(boolean federationAdmin) {
        isFederationAdmin = federationAdmin;
    }

    public boolean isExternalContact() {
        return isExternalContact;
    }

    public void setExternalContact(boolean externalContact) {
        isExternalContact = externalContact;
    }

    @Override
    public String toString() {
        // First and last names, user id and triggering number are not printed.
        return "CompanyUser{" +
                "fixedNumber='" + fixedNumber + '\'' +
                ", presenceName='" + presenceName + '\'' +
                ", presenceExpiration='" + presenceExpiration + '\'' +
                ", incall=" + incall +
                ", services=" + services +
                ", defaultMsisdnType='" + defaultMsisdnType + '\'' +
                ", msisdnType='" + msisdnType + '\'' +
                ", note='" + note + '\'' +
                ", isTempPresence=" + isTempPresence +
                '}';
    }

    @Override
    public int getType() {
        return 1;

    }
}
