/*
 * Models one cdg entry as Gson maps it from JSON: its identity (id, name, identifying number,
 * cdgId), whether the user belongs to it and is logged in, agent and waiting-call counts, and
 * open, activation and long-queue flags. Every field is a wrapper type, so any key absent from the
 * payload stays null. The accessors only read and write the fields, and toString lists every field
 * for logging.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cdg {

    /**
     * id is a numeric Integer while cdgId is a separate String; the two come from different JSON
     * keys and nothing here ties them together.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("identifyingNumber")
    @Expose
    private String identifyingNumber;
    @SerializedName("cdgId")
    @Expose
    private String cdgId;
    @SerializedName("isMemberOfGroup")
    @Expose
    private Boolean isMemberOfGroup;
    @SerializedName("loggedIn")
    @Expose
    private Boolean loggedIn;
    /**
     * The agent counts and callsWaiting are copied as sent; no sum or bound between them is
     * checked, so a caller comparing them must handle null and values that don't add up.
     */
    @SerializedName("nrOfAgents")
    @Expose
    private Integer nrOfAgents;
    @SerializedName("loggedInAgents")
    @Expose
    private Integer loggedInAgents;
    @SerializedName("freeAgents")
    @Expose
    private Integer freeAgents;
    @SerializedName("callsWaiting")
    @Expose
    private Integer callsWaiting;
    @SerializedName("isOpen")
    @Expose
    private Boolean isOpen;
    /**
     * Stored as a String, so any leading zeros in the JSON string are kept.
     */
    @SerializedName("originalGroupInboxPin")
    @Expose
    private String originalGroupInboxPin;
    /**
     * activated is held as text, not parsed into a date or a flag.
     */
    @SerializedName("activated")
    @Expose
    private String activated;
    @SerializedName("isLongQueue")
    @Expose
    private Boolean isLongQueue;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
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
     * @return The identifyingNumber
     */
    public String getIdentifyingNumber() {
        return identifyingNumber;
    }

    /**
     * @param identifyingNumber The identifyingNumber
     */
    public void setIdentifyingNumber(String identifyingNumber) {
        this.identifyingNumber = identifyingNumber;
    }

    /**
     * @return The cdgId
     */
    public String getCdgId() {
        return cdgId;
    }

    /**
     * @param cdgId The cdgId
     */
    public void setCdgId(String cdgId) {
        this.cdgId = cdgId;
    }

    /**
     * @return The isMemberOfGroup
     */
    public Boolean getMemberOfGroup() {
        return isMemberOfGroup;
    }

    /**
     * @param isMemberOfGroup The isMemberOfGroup
     */
    public void setMemberOfGroup(Boolean isMemberOfGroup) {
        this.isMemberOfGroup = isMemberOfGroup;
    }

    /**
     * @return The loggedIn
     */
    public Boolean getLoggedIn() {
        return loggedIn;
    }

    /**
     * @param loggedIn The loggedIn
     */
    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * @return The nrOfAgents
     */
    public Integer getNrOfAgents() {
        return nrOfAgents;
    }

    /**
     * @param nrOfAgents The nrOfAgents
     */
    public void setNrOfAgents(Integer nrOfAgents) {
        this.nrOfAgents = nrOfAgents;
    }

    /**
     * @return The loggedInAgents
     */
    public Integer getLoggedInAgents() {
        return loggedInAgents;
    }

    /**
     * @param loggedInAgents The loggedInAgents
     */
    public void setLoggedInAgents(Integer loggedInAgents) {
        this.loggedInAgents = loggedInAgents;
    }

    /**
     * @return The freeAgents
     */
    public Integer getFreeAgents() {
        return freeAgents;
    }

    /**
     * @param freeAgents The freeAgents
     */
    public void setFreeAgents(Integer freeAgents) {
        this.freeAgents = freeAgents;
    }

    /**
     * @return The callsWaiting
     */
    public Integer getCallsWaiting() {
        return callsWaiting;
    }

    /**
     * @param callsWaiting The callsWaiting
     */
    public void setCallsWaiting(Integer callsWaiting) {
        this.callsWaiting = callsWaiting;
    }

    /**
     * @return The isOpen
     */
    public Boolean getOpen() {
        return isOpen;
    }

    /**
     * @param isOpen The isOpen
     */
    public void setOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * @return The originalGroupInboxPin
     */
    public String getOriginalGroupInboxPin() {
        return originalGroupInboxPin;
    }

    /**
     * @param originalGroupInboxPin The originalGroupInboxPin
     */
    public void setOriginalGroupInboxPin(String originalGroupInboxPin) {
        this.originalGroupInboxPin = originalGroupInboxPin;
    }

    /**
     * @return The activated
     */
    public String getActivated() {
        return activated;
    }

    /**
     * @param activated The activated
     */
    public void setActivated(String activated) {
        this.activated = activated;
    }

    /**
     * @return The isLongQueue
     */
    public Boolean getLongQueue() {
        // Returns the flag as sent; nothing here derives it from callsWaiting or the agent counts.
        return isLongQueue;
    }

    /**
     * @param isLongQueue The isLongQueue
     */
    public void setLongQueue(Boolean isLongQueue) {
        this.isLongQueue = isLongQueue;
    }

    /**
     * Strings are wrapped in single quotes and numbers and flags are not, so a null name prints as
     * name='null' and a null count as nrOfAgents=null, which keeps the two cases apart.
     */
    @Override
    public String toString() {
        return "Cdg{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", identifyingNumber='" + identifyingNumber + '\'' +
                ", cdgId='" + cdgId + '\'' +
                ", isMemberOfGroup=" + isMemberOfGroup +
                ", loggedIn=" + loggedIn +
                ", nrOfAgents=" + nrOfAgents +
                ", loggedInAgents=" + loggedInAgents +
                ", freeAgents=" + freeAgents +
                ", callsWaiting=" + callsWaiting +
                ", isOpen=" + isOpen +
                ", originalGroupInboxPin='" + originalGroupInboxPin + '\'' +
                ", activated='" + activated + '\'' +
                ", isLongQueue=" + isLongQueue +
                '}';
    }
}
