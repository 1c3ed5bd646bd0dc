/*
 * Gson wrapper that holds the JSON array under the key role as a list of ActivityMapping; getRole
 * returns null when the key was absent.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleMappingWrapper {

    @SerializedName("role")
    @Expose
    private List<ActivityMapping> role = null;

    public List<ActivityMapping> getRole() {
        return role;
    }

    public void setRole(List<ActivityMapping> role) {
        this.role = role;
    }

}
