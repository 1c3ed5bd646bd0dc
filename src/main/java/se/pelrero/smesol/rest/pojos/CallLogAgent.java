/*
 * Gson model read from the name and userId keys; each getter returns null when its key was absent
 * from the JSON.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The group member who answered or handled a group call.
 */
public class CallLogAgent implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("userId")
    private String userId;

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
