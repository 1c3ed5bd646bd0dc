/*
 * A serializable bean with no logic: fields are set and read only through the accessors, with no
 * validation. Its fields are Strings, booleans and an enum, all of which Java serialization
 * handles without extra code. toString includes only userId, userType and admin.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;

/**
 * Fields shared by company users, agents and functional phones. The triggering number is the
 * number that reaches the user (the msisdn, or the fixed number of a functional phone).
 */
public class BaseUser implements Serializable {

    private String userId;
    private String firstName;
    private String lastName;
    private String triggeringNumber;
    private boolean admin;
    /**
     * Stays null until set; isFunctionalPhone then returns false.
     */
    private UserType userType;
    private boolean callControl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getTriggeringNumber() {
        return triggeringNumber;
    }

    public void setTriggeringNumber(String triggeringNumber) {
        this.triggeringNumber = triggeringNumber;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public boolean isFunctionalPhone() {
        // == is exact for enum constants and simply false when userType is null.
        return userType == UserType.FUNCTIONAL_PHONE;
    }

    public boolean getCallControl() {
        return callControl;
    }

    public void setCallControl(boolean callControl) {
        this.callControl = callControl;
    }

    @Override
    public String toString() {
        // Names, numbers and the call-control flag are left out of this text.
        return "BaseUser{userId='" + userId + "', userType=" + userType + ", admin=" + admin + '}';
    }
}
