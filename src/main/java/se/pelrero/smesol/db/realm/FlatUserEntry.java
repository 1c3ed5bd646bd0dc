/*
 * Realm-persisted flat record of a user, keyed by MSISDN, with fixed number, first and last name,
 * and a user type string. It can be built directly from a LightUserJSON by copying its matching
 * fields. getFullName reads a user preference to decide which name goes first, and then hands both
 * names to SortUtil.displayName.
 */
package se.pelrero.smesol.db.realm;

import android.content.Context;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import se.pelrero.smesol.entities.LightUserJSON;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;

public class FlatUserEntry extends RealmObject {

    /**
     * Primary key, so saving a second entry with the same MSISDN replaces the stored one.
     */
    @PrimaryKey
    private String msisdn;
    private String firstName;
    private String lastName;
    private String fixedNumber;
    private String userType;

    public FlatUserEntry() {

    }

    public FlatUserEntry(String msisdn, String fixedNumber, String firstName, String lastName, String userType) {

        this.msisdn = msisdn;
        this.fixedNumber = fixedNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userType = userType;
    }

    public FlatUserEntry(LightUserJSON lightUserJSON) {

        this.msisdn = lightUserJSON.getMsisdn();
        this.fixedNumber = lightUserJSON.getFixedNumber();
        this.firstName = lightUserJSON.getFirstName();
        this.lastName = lightUserJSON.getLastName();
        this.userType = lightUserJSON.getType();
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getFixedNumber() {
        return fixedNumber;
    }

    public void setFixedNumber(String fixedNumber) {
        this.fixedNumber = fixedNumber;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFullName(Context context) {
        String firstName;
        String lastName;
        // When the preference is off, first and last name are swapped before being passed on, so
        // the last name goes in the first argument position.
        if (PrefUtils.isShowOderByFirstName(context)) {
            firstName = this.getFirstName();
            lastName = this.getLastName();
        } else {
            firstName = this.getLastName();
            lastName = this.getFirstName();
        }

        return SortUtil.displayName(firstName, lastName);
    }
}
