/*
 * User kinds that Gson maps from JSON by their constant names.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum UserType implements Serializable {
    @Expose
    @SerializedName("REGULAR")
    REGULAR,
    @Expose
    @SerializedName("FUNCTIONAL_PHONE")
    FUNCTIONAL_PHONE
}
