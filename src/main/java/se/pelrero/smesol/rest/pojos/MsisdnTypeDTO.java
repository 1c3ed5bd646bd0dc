/*
 * Carries a msisdnType and a defaultMsisdnType as plain strings, each mapped by Gson to the JSON
 * key of the same name. The two-argument constructor sets both at once, while the empty one leaves
 * both null until the setters are called. toString prints both values in quotes, and a null shows
 * as 'null'.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsisdnTypeDTO {
    @Expose
    @SerializedName("msisdnType")
    private String msisdnType;

    @Expose
    @SerializedName("defaultMsisdnType")
    private String defaultMsisdnType;

    public MsisdnTypeDTO(String msisdnType, String defaultMsisdnType) {
        this.msisdnType = msisdnType;
        this.defaultMsisdnType = defaultMsisdnType;
    }

    public MsisdnTypeDTO(){

    }

    public String getMsisdnType() {
        return msisdnType;
    }

    public void setMsisdnType(String msisdnType) {
        this.msisdnType = msisdnType;
    }

    public String getDefaultMsisdnType() {
        return defaultMsisdnType;
    }

    public void setDefaultMsisdnType(String defaultMsisdnType) {
        this.defaultMsisdnType = defaultMsisdnType;
    }

    @Override
    public String toString() {
        return "MsisdnTypeDTO{" +
                "msisdnType='" + msisdnType + '\'' +
                ", defaultMsisdnType='" + defaultMsisdnType + '\'' +
                '}';
    }
}
