/*
 * Serializable Gson model read from the number and name keys, so it can be put into intents or
 * bundles; both getters return null for absent keys.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a forwarded group call went.
 */
public class ForwardedTo implements Serializable {

    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("name")
    private String name;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
