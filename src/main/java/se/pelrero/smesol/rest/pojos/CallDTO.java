package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one call entry, and every field is boxed, so a missing key reads as null.
 */
public class CallDTO {

    @SerializedName("itemId")
    @Expose
    private Integer itemId;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    /**
     * Nested object, which is null when the JSON has no remoteParty key.
     */
    @SerializedName("remoteParty")
    @Expose
    private RemoteParty remoteParty;
    @SerializedName("itemType")
    @Expose
    private String itemType;
    /**
     * Integer unit is not fixed by this class, and it is null when absent.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("isSeen")
    @Expose
    private Boolean isSeen;

    /**
     *
     * @return
     * The itemId
     */
    public Integer getItemId() {
        return itemId;
    }

    /**
     *
     * @param itemId
     * The itemId
     */
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    /**
     *
     * @return
     * The startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     *
     * @param startTime
     * The startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     *
     * @return
     * The remoteParty
     */
    public RemoteParty getRemoteParty() {
        return remoteParty;
    }

    /**
     *
     * @param remoteParty
     * The remoteParty
     */
    public void setRemoteParty(RemoteParty remoteParty) {
        this.remoteParty = remoteParty;
    }

    /**
     *
     * @return
     * The itemType
     */
    public String getItemType() {
        return itemType;
    }

    /**
     *
     * @param itemType
     * The itemType
     */
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     *
     * @return
     * The duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     *
     * @param duration
     * The duration
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     *
     * @return
     * The isSeen
     */
    public Boolean getIsSeen() {
        return isSeen;
    }

    /**
     *
     * @param isSeen
     * The isSeen
     */
    public void setIsSeen(Boolean isSeen) {
        this.isSeen = isSeen;
    }

}
