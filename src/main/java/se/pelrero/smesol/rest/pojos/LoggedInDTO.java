/*
 * Request body: Gson writes the single flag under the key loggedIn; the class has no getter.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Logs group members in or out.
 */
public class LoggedInDTO {

    @Expose
    @SerializedName("loggedIn")
    private boolean loggedIn;

    public LoggedInDTO(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
