/*
 * Represents a group inbox voicemail that Gson fills from JSON, exposed through the
 * GroupCallLogItem interface so it can be handled like other group call log entries. The voicemail
 * fields are stored directly: url, inbox name, seen and played flags, and play date and target.
 * Interface methods without a voicemail value return fixed results: null for agent and forwarding
 * target, and empty strings for count, duration, forward reason and queue duration.
 * getVoicemailUrl and getUrl both read the same url field. Because the class is Serializable,
 * every field type, including RemoteParty, must also be serializable for Java serialization to
 * succeed.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.GroupCallLogItemTypeEnum;

public class GroupInboxVoiceMailDTO  implements GroupCallLogItem, Serializable {
    @Expose
    @SerializedName("itemId")
    private String itemId;
    /**
     * Primitive int, so a JSON payload without "callItemId" leaves this as 0, not null.
     */
    @Expose
    @SerializedName("callItemId")
    private int callItemId;
    @Expose
    @SerializedName("startTime")
    private String startTime;
    @Expose
    @SerializedName("remoteParty")
    private RemoteParty remoteParty;

    /**
     * Gson maps the JSON string onto an enum constant. A value that matches no constant leaves
     * this null.
     */
    @Expose
    @SerializedName("itemType")
    private GroupCallLogItemTypeEnum itemType;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("click2CallUrl")
    private String click2CallUrl;
    /**
     * Primitive boolean, so it is false whenever the key is absent. The same applies to isPlayed
     * below.
     */
    @Expose
    @SerializedName("isSeen")
    private boolean isSeen;

    @Expose
    @SerializedName("isPlayed")
    private boolean isPlayed;

    @Expose
    @SerializedName("inboxName")
    private String inboxName;

    @Expose
    @SerializedName("playDate")
    private String playDate;

    @Expose
    @SerializedName("playedTo")
    private String playedTo;

    public int getCallItemId() {
        return callItemId;
    }

    public void setCallItemId(int callItemId) {
        this.callItemId = callItemId;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public String getVoicemailUrl() {
        return url;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public RemoteParty getRemoteParty() {
        return remoteParty;
    }

    public void setRemoteParty(RemoteParty remoteParty) {
        this.remoteParty = remoteParty;
    }

    public GroupCallLogItemTypeEnum getItemType() {
        return itemType;
    }

    public void setItemType(GroupCallLogItemTypeEnum itemType) {
        this.itemType = itemType;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isPlayed() {
        return isPlayed;
    }

    @Override
    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public String getClick2CallUrl() {
        return click2CallUrl;
    }

    public void setClick2CallUrl(String click2CallUrl) {
        this.click2CallUrl = click2CallUrl;
    }

    public String getInboxName() {
        return inboxName;
    }

    public void setInboxName(String inboxName) {
        this.inboxName = inboxName;
    }

    /**
     * Requires remoteParty to be set: it is read without a null check, so an item whose JSON
     * lacked "remoteParty" throws NullPointerException here.
     */
    @Override
    public String getCallerNumber() {
        return remoteParty.getNumber();
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPlayedTo() {
        return playedTo;
    }

    public void setPlayedTo(String playedTo) {
        this.playedTo = playedTo;
    }

    /**
     * Returns null, while the string-valued interface methods below return "". Callers of
     * GroupCallLogItem must handle both forms of "no value".
     */
    @Override
    public CallLogAgent getAgent() {
        return null;
    }

    @Override
    public String getCallCount() {
        return "";
    }

    @Override
    public String getCallDuration() {
        return "";
    }

    @Override
    public String getForwardReason() {
        return "";
    }

    @Override
    public ForwardedTo getForwardedTo() {
        return null;
    }

    @Override
    public String getQueueDuration() {
        return "";
    }
}
