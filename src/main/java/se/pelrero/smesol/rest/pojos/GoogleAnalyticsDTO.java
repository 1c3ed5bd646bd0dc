/*
 * Gson model for a single key; toString returns that id unchanged, or null when the key was
 * missing.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's Google Analytics id; toString gives the id itself.
 */
public class GoogleAnalyticsDTO {

    @Expose
    @SerializedName("googleAnalyticsId")
    private String googleAnalyticsId;

    @Override
    public String toString() {
        return googleAnalyticsId;
    }
}
