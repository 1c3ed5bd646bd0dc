/*
 * Gson holder for the JSON array under the key "activity"; the list stays null when that key is
 * absent from the input.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityMappingWrapper {

    @SerializedName("activity")
    @Expose
    List<ActivityMapping> activity = null;

    public List<ActivityMapping> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityMapping> activity) {
        this.activity = activity;
    }
}
