/*
 * Gson model with one field read from the JSON key id; getId returns null if the response lacked
 * it.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ongoing API-based call transfer, identified by the id used to cancel it.
 */
public class CallTransferDTO {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
