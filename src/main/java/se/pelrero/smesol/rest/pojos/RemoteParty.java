/*
 * Read-only holder of a party's number and display name, filled by Gson from JSON keys of the same
 * names.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The other party of a call or voicemail.
 */
public class RemoteParty implements Serializable {

    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("displayName")
    private String displayName;

    public String getNumber() {
        return number;
    }

    public String getDisplayName() {
        return displayName;
    }
}
