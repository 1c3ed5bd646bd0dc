/*
 * Services a user can have, as Gson maps them from JSON.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum UserService {
    @Expose
    @SerializedName("ATTENDANT")
    ATTENDANT,
    @Expose
    @SerializedName("SOFTPHONE")
    SOFTPHONE,
    @Expose
    @SerializedName("IP_DESKPHONE")
    IP_DESKPHONE,
    /**
     * The wire name differs from the constant name, so Gson maps that JSON text to this constant,
     * while valueOf on the wire text would fail.
     */
    @Expose
    @SerializedName("OFFICE365_CALENDAR_INTEGRATION")
    CALENDAR_360_INTEGRATION
}
