/*
 * Gson holder mapping the JSON key "group" to a list of CDGJSON entries; the list is null if the
 * key is absent.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CDGJSONWrapper {
    @SerializedName("group")
    @Expose
    private List<CDGJSON> group = null;

    /**
     * @return The group
     */
    public List<CDGJSON> getGroup() {
        return group;
    }

    /**
     * @param group The group
     */
    public void setGroup(List<CDGJSON> group) {
        this.group = group;
    }

}
