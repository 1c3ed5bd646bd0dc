/*
 * Gson model whose single list is read from the JSON key conference, which is singular even though
 * it holds many entries.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's conferences.
 */
public class ConferenceDTO {

    @Expose
    @SerializedName("conference")
    private List<Conference> conference;

    public List<Conference> getConference() {
        return conference;
    }
}
