/*
 * Gson wrapper that holds the JSON array under the key line as a list of UserLine objects; getLine
 * returns null if the key was absent.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import se.pelrero.smesol.data.UserLine;

public class UserLineWrapper {

    @SerializedName("line")
    @Expose
    private List<UserLine> line = null;

    public List<UserLine> getLine() {
        return line;
    }

    public void setLine(List<UserLine> line) {
        this.line = line;
    }

}
