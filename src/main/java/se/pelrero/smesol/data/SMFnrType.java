/*
 * Function-number types; @SerializedName fixes each constant's Gson JSON text to its own name.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum SMFnrType {
    @Expose
    @SerializedName("AUTO_ATTENDANT") AUTO_ATTENDANT,

    @Expose
    @SerializedName("CALL_DISTRIBUTION_GROUP") CALL_DISTRIBUTION_GROUP;
}
