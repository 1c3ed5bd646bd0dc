/*
 * Gson holder for the "choices" array of auto attendant menu entries; toString prints the list
 * through each element's own toString.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoAttendantMenusJSONWrapper {

    @SerializedName("choices")
    @Expose
    private List<AutoAttendantMenusJSON> choices = null;

    public List<AutoAttendantMenusJSON> getChoices() {
        return choices;
    }

    public void setChoices(List<AutoAttendantMenusJSON> choices) {
        this.choices = choices;
    }

    @Override
    public String toString() {
        return "AutoAttendantMenusJSONWrapper{" +
                "choices=" + choices +
                '}';
    }
}
