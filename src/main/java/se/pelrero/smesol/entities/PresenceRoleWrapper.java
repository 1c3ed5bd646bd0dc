/*
 * Gson wrapper that holds the JSON array under the key role as a list of PresenceRoleJSON, read
 * through getLine; the list stays null when the key is absent.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresenceRoleWrapper {

    @SerializedName("role")
    @Expose
    private List<PresenceRoleJSON> line = null;

    public List<PresenceRoleJSON> getLine() {
        return line;
    }

    public void setLine(List<PresenceRoleJSON> line) {
        this.line = line;
    }

}
