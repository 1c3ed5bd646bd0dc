/*
 * A phone line of a user that Gson maps from JSON. It has a group id, a line type, an active flag,
 * a number and a display name. It can be serialized, and it sorts by line type and then by name.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.util.CrashlyticsLogUtil;

public class UserLine implements Serializable, Comparable<UserLine> {
    @Expose
    @SerializedName("groupId")
    private int groupId;

    @Expose
    @SerializedName("type")
    private UserLineTypeEnum type;

    /**
     * Boxed, so it stays null until it is set from JSON or through setActive.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("name")
    private String name;

    public UserLine() {
    }

    /**
     * Keeps only groupId and type. Active, number and name are cleared to null, so isActive on the
     * copy throws until setActive is called.
     */
    public UserLine(UserLine userLine) {
        this.groupId = userLine.groupId;
        this.type = userLine.type;
        this.active = null;
        this.number = null;
        this.name = null;
    }

    /**
     * Unboxes active, so the flag must be set first.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Formats the raw number through PhoneNumberUtil and leaves the stored number unchanged.
     */
    public String getFormatNumber() {
        return PhoneNumberUtil.parsePhoneNrAsString(number, true);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public UserLineTypeEnum getType() {
        return type;
    }

    public void setType(UserLineTypeEnum type) {
        this.type = type;
    }


    /**
     * The number is passed through CrashlyticsLogUtil before it goes into the text.
     */
    @Override
    public String toString() {
        return "UserLine{" +
                "active=" + active +
                ", groupId=" + groupId +
                ", name='" + name + '\'' +
                ", number='" + CrashlyticsLogUtil.obfuscatePhoneNumber(number) + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Enum compareTo follows declaration order in UserLineTypeEnum, so an OFFICE_MOBILE line sorts
     * before an OFFICE_FIXED line whatever their names. When the types are equal, String.compareTo
     * on the names decides, so "Alice" comes before "Bob". Both lines need a non-null type, and
     * equal types need non-null names.
     */
    @Override
    public int compareTo(UserLine another) {
        if ( getType().compareTo(another.getType()) == 0) {
            return getName().compareTo(another.getName());
        }
        return getType().compareTo(another.getType());
    }
}
