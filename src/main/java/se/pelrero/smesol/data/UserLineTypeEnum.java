/*
 * Kinds of user line that Gson maps by name. Their declaration order is the primary sort key in
 * UserLine.compareTo, so reordering the constants changes how lines are listed.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum UserLineTypeEnum {
    @Expose
    @SerializedName("PRIVATE_MOBILE")
    PRIVATE_MOBILE,
    @Expose
    @SerializedName("OFFICE_MOBILE")
    OFFICE_MOBILE,
    @Expose
    @SerializedName("OFFICE_FIXED")
    OFFICE_FIXED,
    @Expose
    @SerializedName("PRIVATE_FIXED")
    PRIVATE_FIXED,
    @Expose
    @SerializedName("SWITCHBOARD")
    SWITCHBOARD,
    @Expose
    @SerializedName("ANONYMOUS")
    ANONYMOUS,
    @Expose
    @SerializedName("ACD")
    ACD,
    @Expose
    @SerializedName("ACD_LIGHT")
    ACD_LIGHT,
    @Expose
    @SerializedName("ATTENDANT")
    ATTENDANT;
}
