/*
 * An application user built on CompanyUser that adds presence, call-distribution groups, contacts,
 * lines, presence-role lines and a set of call and language settings. fromJson fills only the
 * identity and number fields taken from UserJSON. Every other field stays null until its setter is
 * called, so callers must not assume the lists or flags are set. Boolean fields are objects, so
 * null can stand for a value that has not been loaded yet.
 */
package se.pelrero.smesol.data;

import java.util.List;

import se.pelrero.smesol.entities.DirectoryField;
import se.pelrero.smesol.entities.PresenceRoleJSON;
import se.pelrero.smesol.entities.UserJSON;

public class User extends CompanyUser {
    private SMESOLPresence presence;
    private List<SMESOLCDG> usersCDGs;
    private List<SMESOLContact> contacts;
    private List<UserLine> userLines;
    private List<PresenceRoleJSON> userPresenceRoleLines;
    /**
     * Kept as a plain id string next to userPresenceRoleLines; nothing in this class checks that
     * the id matches an entry in that list.
     */
    private String userCurrentPresenceRoleLineID;
    private String callForwardNumber;
    private String personalAssistanceCdgName;
    private String language;
    private String guiLanguage;
    private Boolean desktopphoneActivated;
    private Boolean callForwardTelephonistActivated;
    private Boolean voicemailIsActivated;
    private List<DirectoryField> directoryFields;
    private String email;
    private String department;
    private UserLicenseType licenseType;

    /**
     * Copies the identity, type, MSISDN and service fields from the JSON object one by one. The
     * call-control value comes in as a string and goes through Boolean.parseBoolean, so only
     * "true", in any letter case, gives true. Null or any other text gives false. Example: "TRUE"
     * gives true and "yes" gives false.
     */
    public static User fromJson(UserJSON json){
        User user = new User();
        user.setUserId(json.getUserId());
        user.setFirstName( json.getFirstName());
        user.setLastName(json.getLastName());
        user.setAdmin(json.getIsAdmin());
        user.setUserType(json.getType());
        user.setDefaultMsisdnType(json.getDefaultMsisdnType());
        user.setMsisdnType(json.getMsisdnType());
        user.setFixedNumber(json.getFixedNumber());
        user.setTriggeringNumber(json.getMsisdn());
        user.setServices(json.getServices());
        user.setCallControl(Boolean.parseBoolean(json.isCallControl()));

        return user;
    }

    public SMESOLPresence getPresence() {
        return presence;
    }

    public void setPresence(SMESOLPresence presence) {
        this.presence = presence;
    }

    public List<SMESOLCDG> getUsersCDGs() {
        return usersCDGs;
    }

    public void setUsersCDGs(List<SMESOLCDG> usersCDGs) {
        this.usersCDGs = usersCDGs;
    }

    public List<SMESOLContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<SMESOLContact> contacts) {
        this.contacts = contacts;
    }

    public String getCallForwardNumber() {
        return callForwardNumber;
    }

    public void setCallForwardNumber(String callForwardNumber) {
        this.callForwardNumber = callForwardNumber;
    }

    /**
     * Returns the boxed value, so unboxing it while it is still unset throws NullPointerException.
     */
    public Boolean getDesktopphoneActivated() {
        return desktopphoneActivated;
    }

    /**
     * This overload takes a primitive, so it always stores a non-null value. A call with a literal
     * true or false picks this overload over the Boolean one further down.
     */
    public void setDesktopphoneActivated(boolean activated) {
        this.desktopphoneActivated = activated;
    }

    public void setCallForwardTelephonistActivated(Boolean callForwardTelephonistActivated) { this.callForwardTelephonistActivated = callForwardTelephonistActivated; }

    public Boolean getCallForwardTelephonistActivated() {
        return callForwardTelephonistActivated;
    }

    public Boolean getVoicemailIsActivated() {
        return voicemailIsActivated;
    }

    public void setVoicemailIsActivated(Boolean voicemailIsActivated) {
        this.voicemailIsActivated = voicemailIsActivated;
    }

    public void setPersonalAssistanceCdgName(String personalAssistanceCdgName) {
        this.personalAssistanceCdgName = personalAssistanceCdgName;
    }

    public String getPersonalAssistanceCdgName() {
        return personalAssistanceCdgName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * This Boolean overload can store null, which puts the flag back to the unset state.
     */
    public void setDesktopphoneActivated(Boolean desktopphoneActivated) {
        this.desktopphoneActivated = desktopphoneActivated;
    }

    public List<UserLine> getUserLines() {
        return userLines;
    }

    public void setUserLines(List<UserLine> userLines) {
        this.userLines = userLines;
    }

    public List<PresenceRoleJSON> getUserPresenceRoleLines() {
        return userPresenceRoleLines;
    }

    public void setUserPresenceRoleLines(List<PresenceRoleJSON> userPresenceRoleLines) {
        this.userPresenceRoleLines = userPresenceRoleLines;
    }

    public String getUserCurrentPresenceRoleLineID() {
        return userCurrentPresenceRoleLineID;
    }

    public void setUserCurrentPresenceRoleLineID(String userCurrentPresenceRoleLineID) {
        this.userCurrentPresenceRoleLineID = userCurrentPresenceRoleLineID;
    }

    public String getGuiLanguage() {
        return guiLanguage;
    }

    public void setGuiLanguage(String guiLanguage) {
        this.guiLanguage = guiLanguage;
    }

    /**
     * Call this before isAvailable, which reads presence directly.
     */
    public boolean hasPresence() {
        return presence != null;
    }

    /**
     * Requires a non-null presence, because it dereferences the field without a check.
     */
    public boolean isAvailable() {
        return presence.isAvailable();
    }

    public List<DirectoryField> getDirectoryFields() { return directoryFields; }

    public void setDirectoryFields(List<DirectoryField> directoryFields) { this.directoryFields = directoryFields; }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Lists only the fields this class adds, apart from the presence-role fields, directory
     * fields, email, department and license type. It does not include any CompanyUser fields such
     * as the user id or name.
     */
    @Override
    public String toString() {
        return "User{" +
                "presence=" + presence +
                ", usersCDGs=" + usersCDGs +
                ", contacts=" + contacts +
                ", userLines=" + userLines +
                ", callForwardNumber='" + callForwardNumber + '\'' +
                ", personalAssistanceCdgName='" + personalAssistanceCdgName + '\'' +
                ", language='" + language + '\'' +
                ", guiLanguage='" + guiLanguage + '\'' +
                ", desktopphoneActivated=" + desktopphoneActivated +
                ", callForwardTelephonistActivated=" + callForwardTelephonistActivated +
                ", voicemailIsActivated=" + voicemailIsActivated +
                '}';
    }

    public UserLicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(UserLicenseType licenseType) {
        this.licenseType = licenseType;
    }
}
