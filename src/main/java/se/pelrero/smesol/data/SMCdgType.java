/*
 * Lists the CDG types, with Gson serialized names equal to the constant names.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum SMCdgType {

    @SerializedName("BASIC") @Expose
    BASIC,

    @SerializedName("LONG_QUEUE") @Expose
    LONG_QUEUE,

    @SerializedName("ADVANCED") @Expose
    ADVANCED;

    /**
     * Needs the exact constant name and falls back to BASIC for any unknown or null value, so it
     * never returns null.
     */
    public static SMCdgType fromString(String value){
        for(SMCdgType cdgType :SMCdgType.values()){
            if(cdgType.name().equals(value)) return cdgType;
        }
        return SMCdgType.BASIC;
    }
}
