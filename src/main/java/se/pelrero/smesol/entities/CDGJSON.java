/*
 * One group entry as read by Gson. It holds identity values (id, name, domain, type), two flags
 * (loggedIn, nightMode) and counters of logged-in agents, free agents and waiting calls. The class
 * only stores these values; getters and setters touch the fields directly, and toString prints
 * them all.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CDGJSON {
    /**
     * A numeric id, unlike the string cdgId in CDGSettingsJSON. A quoted number such as "5" is
     * accepted, but other text makes Gson throw while parsing.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("domain")
    @Expose
    private String domain;
    /**
     * Missing flags read as false.
     */
    @SerializedName("loggedIn")
    @Expose
    private boolean loggedIn;
    @SerializedName("nightMode")
    @Expose
    private boolean nightMode;
    /**
     * Counters are primitive ints, so a missing key reads as 0 and cannot be told apart from a
     * real zero.
     */
    @SerializedName("loggedInAgents")
    @Expose
    private int loggedInAgents;
    /**
     * Kept as free text; nothing in this class gives the value a meaning.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("freeAgents")
    @Expose
    private int freeAgents;
    @SerializedName("callsWaiting")
    @Expose
    private int callsWaiting;

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The loggedIn
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * @param loggedIn The loggedIn
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * @return The loggedInAgents
     */
    public int getLoggedInAgents() {
        return loggedInAgents;
    }

    /**
     * @param loggedInAgents The loggedInAgents
     */
    public void setLoggedInAgents(int loggedInAgents) {
        this.loggedInAgents = loggedInAgents;
    }


    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFreeAgents() {
        return freeAgents;
    }

    public void setFreeAgents(int freeAgents) {
        this.freeAgents = freeAgents;
    }

    public int getCallsWaiting() {
        return callsWaiting;
    }

    public void setCallsWaiting(int callsWaiting) {
        this.callsWaiting = callsWaiting;
    }

    @Override
    public String toString() {
        // Prints every field, with text values in single quotes and numbers and flags bare.
        return "CDGJSON{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", domain='" + domain + '\'' +
                ", loggedIn=" + loggedIn +
                ", nightMode=" + nightMode +
                ", loggedInAgents=" + loggedInAgents +
                ", type='" + type + '\'' +
                ", freeAgents=" + freeAgents +
                ", callsWaiting=" + callsWaiting +
                '}';
    }
}
