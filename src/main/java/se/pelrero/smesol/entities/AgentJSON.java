/*
 * Adds three Gson-mapped fields to UserJSON. prio and loggedIn can also be changed locally, while
 * activity can only be read.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group member: the user fields plus the member's priority, logged-in state and current
 * activity name.
 */
public class AgentJSON extends UserJSON {
    @Expose
    @SerializedName("prio")
    private int prio;

    @Expose
    @SerializedName("loggedIn")
    private boolean loggedIn;

    @Expose
    @SerializedName("activity")
    private String activity;

    public int getPrio() {
        return prio;
    }

    public void setPrio(int prio) {
        this.prio = prio;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getActivity() {
        return activity;
    }
}
