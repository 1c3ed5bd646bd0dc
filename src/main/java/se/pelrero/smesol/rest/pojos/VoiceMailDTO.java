/*
 * Holds one voicemail that Gson reads from JSON keys of the same names, and HistoryItem also uses
 * this type for recordings. Every numeric and boolean field uses a wrapper type, so a key absent
 * from the JSON stays null instead of becoming 0 or false. Unlike GroupInboxVoiceMailDTO, itemId
 * is an Integer rather than a String, and itemType is a raw string rather than an enum.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoiceMailDTO {

    @SerializedName("callItemId")
    @Expose
    private Integer callItemId;

    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("remoteParty")
    @Expose
    private RemoteParty remoteParty;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("click2CallUrl")
    @Expose
    private String click2CallUrl;
    /**
     * Check for null before unboxing: getIsSeen and getIsPlayed return null when their keys were
     * missing, and assigning that to a boolean throws NullPointerException.
     */
    @SerializedName("isSeen")
    @Expose
    private Boolean isSeen;

    @SerializedName("isPlayed")
    @Expose
    private Boolean isPlayed;

    @SerializedName("itemId")
    @Expose
    private Integer itemId;

    @SerializedName("itemType")
    @Expose
    private String itemType;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns null when the JSON lacked "remoteParty", yet HistoryItem.getNumber dereferences this
     * result directly.
     */
    public RemoteParty getRemoteParty() {
        return remoteParty;
    }

    public void setRemoteParty(RemoteParty remoteParty) {
        this.remoteParty = remoteParty;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Integer getCallItemId() {
        return callItemId;
    }

    public void setCallItemId(Integer callItemId) {
        this.callItemId = callItemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClick2CallUrl() {
        return click2CallUrl;
    }

    public void setClick2CallUrl(String click2CallUrl) {
        this.click2CallUrl = click2CallUrl;
    }

    public Boolean getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(Boolean isSeen) {
        this.isSeen = isSeen;
    }

    public Boolean getIsPlayed() {
        return isPlayed;
    }

    public void setIsPlayed(Boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

}
