/*
 * Groups the users, cdgs and autoAttendants lists that Gson fills from the JSON keys of the same
 * names. Each list starts as an empty ArrayList, and Gson builds objects through the no-argument
 * constructor, so a key missing from the JSON leaves an empty list in place. An explicit null in
 * the JSON, or a setter called with null, replaces the list with null.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhoneBook {

    @SerializedName("users")
    @Expose
    private List<User> users = new ArrayList<User>();

    @SerializedName("cdgs")
    @Expose
    private List<Cdg> cdgs = new ArrayList<Cdg>();

    @SerializedName("autoAttendants")
    @Expose
    private List<AutoAttendant> autoAttendants = new ArrayList<>();

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<Cdg> getCdgs() {
        return cdgs;
    }

    public void setCdgs(List<Cdg> cdgs) {
        this.cdgs = cdgs;
    }

    public List<AutoAttendant> getAutoAttendants() {
        return autoAttendants;
    }

    public void setAutoAttendants(List<AutoAttendant> autoAttendants) {
        this.autoAttendants = autoAttendants;
    }
}
