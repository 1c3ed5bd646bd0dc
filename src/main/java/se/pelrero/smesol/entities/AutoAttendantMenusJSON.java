/*
 * A mutable Gson bean: every field has a getter and a setter, so a menu choice can be parsed,
 * edited and written back under the same keys.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One auto-attendant menu choice: the key pressed, its action and, for TRANSFER, the number.
 */
public class AutoAttendantMenusJSON {
    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("number")
    private String number;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
