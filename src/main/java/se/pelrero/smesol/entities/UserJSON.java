/*
 * Data holder for a user record mapped by two JSON libraries: Gson reads and writes the annotated
 * fields, while flexjson serializes through the getters. Getters marked @JSON(include = false)
 * drop msisdn, userId, isAdmin, isDuplicateSwitchMember, defaultMsisdnType, fixedNumber, services
 * and type from flexjson output. Gson ignores that annotation and still maps all fourteen
 * annotated fields. Flags come in mixed forms: isAdmin, isTempPresence and federationAdmin are
 * booleans, while isDuplicateSwitchMember and callControl are Strings.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import flexjson.JSON;

import java.util.Set;

import se.pelrero.smesol.data.UserService;
import se.pelrero.smesol.data.UserType;

public class UserJSON {

    private static final String TAG = UserJSON.class.getSimpleName();

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("userId")
    private String userId;

    /**
     * This is a primitive, so a missing isAdmin key reads as false, the same as an explicit false.
     */
    @Expose
    @SerializedName("isAdmin")
    private boolean isAdmin;

    /**
     * Kept as text even though the name reads like a flag; a JSON boolean true is stored as the
     * string "true".
     */
    @Expose
    @SerializedName("isDuplicateSwitchMember")
    private String isDuplicateSwitchMember;

    @Expose
    @SerializedName("defaultMsisdnType")
    private String defaultMsisdnType;

    @Expose
    @SerializedName("msisdnType")
    private String msisdnType;

    @Expose
    @SerializedName("fixedNumber")
    private String fixedNumber;

    /**
     * By default Gson fills a Set with a LinkedHashSet, so repeated entries collapse according to
     * UserService's equals while JSON order is kept.
     */
    @Expose
    @SerializedName("services")
    private Set<UserService> services;

    @Expose
    @SerializedName("type")
    private UserType type;

    @Expose
    @SerializedName("callControl")
    private String callControl;

    /**
     * Gson matches the JSON key through the annotation on this field, so the accessor names
     * isTempPresence and setTempPresence have no effect on mapping.
     */
    @Expose
    @SerializedName("isTempPresence")
    private boolean isTempPresence;

    @Expose
    @SerializedName("federationAdmin")
    private boolean federationAdmin;

    public boolean isTempPresence() {
        return isTempPresence;
    }

    public void setTempPresence(boolean tempPresence) {
        isTempPresence = tempPresence;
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

    /**
     * Excluded from flexjson output only; Gson still writes msisdn from the field.
     */
    @JSON(include = false)
    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @JSON(include = false)
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JSON(include = false)
    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @JSON(include = false)
    public String getIsDuplicateSwitchMember() {
        return isDuplicateSwitchMember;
    }

    public void setIsDuplicateSwitchMember(String isDuplicateSwitchMember) {
        this.isDuplicateSwitchMember = isDuplicateSwitchMember;
    }

    @JSON(include = false)
    public String getDefaultMsisdnType() {
        return defaultMsisdnType;
    }

    public void setDefaultMsisdnType(String defaultMsisdnType) {
        this.defaultMsisdnType = defaultMsisdnType;
    }

    @JSON(include = false)
    public String getFixedNumber() {
        return fixedNumber;
    }

    public void setFixedNumber(String fixedNumber) {
        this.fixedNumber = fixedNumber;
    }

    @JSON(include = false)
    public Set<UserService> getServices() {
        return services;
    }

    public void setServices(Set<UserService> services) {
        this.services = services;
    }

    @JSON(include = false)
    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }

    public String getMsisdnType() {
        return msisdnType;
    }

    public void setMsisdnType(String msisdnType) {
        this.msisdnType = msisdnType;
    }

    /**
     * Returns the String field despite the is prefix, so callers get the raw text or null rather
     * than a boolean.
     */
    public String isCallControl() {
        return callControl;
    }

    public void setCallControl(String callControl) {
        this.callControl = callControl;
    }

    public boolean isFederationAdmin() {
        return federationAdmin;
    }

    public void setFederationAdmin(boolean federationAdmin) {
        this.federationAdmin = federationAdmin;
    }

    /**
     * Prints twelve of the fields; isTempPresence and federationAdmin do not appear in this text.
     */
    @Override
    public String toString() {
        return "UserJSON{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", userId='" + userId + '\'' +
                ", isAdmin=" + isAdmin +
                ", isDuplicateSwitchMember='" + isDuplicateSwitchMember + '\'' +
                ", defaultMsisdnType='" + defaultMsisdnType + '\'' +
                ", msisdnType='" + msisdnType + '\'' +
                ", fixedNumber='" + fixedNumber + '\'' +
                ", services=" + services +
                ", type=" + type +
                ", callControl='" + callControl + '\'' +
                '}';
    }
}
