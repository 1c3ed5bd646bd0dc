/*
 * Gson fills the fields from the JSON keys named in the annotations. There are no setters, so the
 * object cannot be changed after parsing.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A presence activity or role as configured on the server: id, display name, state name and
 * whether it counts as available.
 */
public class ActivityMapping {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("stateName")
    private String stateName;

    /**
     * A missing key leaves this false, so the activity counts as unavailable.
     */
    @Expose
    @SerializedName("available")
    private boolean available;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStateName() {
        return stateName;
    }

    public boolean isAvailable() {
        return available;
    }
}
