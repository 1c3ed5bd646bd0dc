/*
 * Holds one auto-attendant menu entry, made of a number, a key and an action string, which Android
 * components can pass as a Parcelable. The Parcel constructor reads the three strings in the order
 * that writeToParcel writes them, so the two must change together. Equality and hashing use all
 * three fields and tolerate nulls. toAutoAttendantMenusJSON converts an entry to the JSON entity
 * and carries the number over only for TRANSFER actions.
 */
package se.pelrero.smesol.data;

import android.os.Parcel;
import android.os.Parcelable;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.entities.AutoAttendantMenusJSON;

public class SMESOLAutoAttendantMenu implements Parcelable {

    private String number;
    private String key;
    private String action;

    public SMESOLAutoAttendantMenu(String number, String key, String action) {
        this.number = number;
        this.key = key;
        this.action = action;
    }

    /**
     * Reads number, key, action in exactly the order writeToParcel writes them; reordering one
     * side without the other would silently swap field values.
     */
    protected SMESOLAutoAttendantMenu(Parcel in) {
        number = in.readString();
        key = in.readString();
        action = in.readString();
    }

    /**
     * Copies the three string references; strings are immutable, so later setter calls on either
     * instance do not affect the other.
     */
    public SMESOLAutoAttendantMenu(SMESOLAutoAttendantMenu copy) {
        this.number = copy.getNumber();
        this.key = copy.getKey();
        this.action = copy.getAction();
    }

    public String getNumber() {
        return number;
    }

    /**
     * Unlike getNumber, returns the stored number passed through PhoneNumberUtil for display,
     * leaving the field itself unchanged.
     */
    public String getFormatNumber() {
        return PhoneNumberUtil.parsePhoneNrAsString(this.number, true);
    }

    public String getKey() {
        return key;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int hashCode() {
        // Combines action, key and number in that order, with a null field counted as 0, so two
        // entries that equals treats as equal always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((action == null) ? 0 : action.hashCode());
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass is never equal to an instance of
        // this class.
        if (getClass() != obj.getClass())
            return false;
        SMESOLAutoAttendantMenu other = (SMESOLAutoAttendantMenu) obj;
        if (action == null) {
            if (other.action != null)
                return false;
        } else if (!action.equals(other.action))
            return false;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "SMESOLAutoAttendantMenus [number=" + number + ", key=" + key + ", action=" + action + "]";
    }

    @Override
    public int describeContents() {
        // Holds only strings, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay number, key, action to match the Parcel constructor.
        dest.writeString(number);
        dest.writeString(key);
        dest.writeString(action);
    }

    /**
     * Android uses this creator to rebuild entries and arrays of entries from a Parcel.
     */
    public static final Creator<SMESOLAutoAttendantMenu> CREATOR = new Creator<SMESOLAutoAttendantMenu>() {
        @Override
        public SMESOLAutoAttendantMenu createFromParcel(Parcel in) {
            return new SMESOLAutoAttendantMenu(in);
        }

        @Override
        public SMESOLAutoAttendantMenu[] newArray(int size) {
            return new SMESOLAutoAttendantMenu[size];
        }
    };

    /**
     * Setters change fields that hashCode and equals depend on, so an entry should not be changed
     * while it is held in a hash-based collection.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public static AutoAttendantMenusJSON toAutoAttendantMenusJSON(SMESOLAutoAttendantMenu smesolaam) {
        AutoAttendantMenusJSON aamjson = new AutoAttendantMenusJSON();
        aamjson.setAction(smesolaam.getAction());
        aamjson.setKey(smesolaam.getKey());
        // The action must be non-null here. The number is copied only for TRANSFER; for example, a
        // VOICEMAIL entry yields JSON with its number left unset.
        if(smesolaam.getAction().equals("TRANSFER"))
            aamjson.setNumber(smesolaam.getNumber());
        return aamjson;
    }

}
