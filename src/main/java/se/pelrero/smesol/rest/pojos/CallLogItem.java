/*
 * Carries one group call log entry parsed by Gson and exposes it through the GroupCallLogItem
 * interface, so callers can treat it like other log items. Durations, counts and times stay as the
 * strings the JSON holds, while itemType is kept as a GroupCallLogItemTypeEnum. Played state and
 * voicemail URL are fixed answers here, and hashCode depends only on startTime and itemId.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.pelrero.smesol.data.GroupCallLogItem;
import se.pelrero.smesol.data.GroupCallLogItemTypeEnum;

public class CallLogItem implements GroupCallLogItem, Serializable {

    @SerializedName("itemId")
    @Expose
    private String itemId;
    @SerializedName("groupId")
    @Expose
    private String groupId;
    /**
     * Gson fills this enum field straight from the JSON value when deserializing, without going
     * through setItemType.
     */
    @SerializedName("itemType")
    @Expose
    private GroupCallLogItemTypeEnum itemType;
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("callDuration")
    @Expose
    private String callDuration;
    @SerializedName("callerNumber")
    @Expose
    private String callerNumber;
    @SerializedName("agent")
    @Expose
    private CallLogAgent agent;
    @SerializedName("queueDuration")
    @Expose
    private String queueDuration;
    @SerializedName("forwardReason")
    @Expose
    private String forwardReason;
    /**
     * Primitive, so an absent key leaves it false.
     */
    @SerializedName("noteIncluded")
    @Expose
    private boolean noteIncluded;
    @SerializedName("handledStatus")
    @Expose
    private HandledStatus handledStatus;
    @SerializedName("forwardedTo")
    @Expose
    private ForwardedTo forwardedTo;
    @SerializedName("callCount")
    @Expose
    private String callCount;

    /**
     * A call log entry is never reported as played, and setPlayed below ignores its argument, so
     * this state can't be changed.
     */
    @Override
    public boolean isPlayed() {
        return false;
    }

    @Override
    public void setPlayed(boolean played) {

    }

    /**
     * No field holds a URL, so this always returns null.
     */
    @Override
    public String getVoicemailUrl() {
        return null;
    }

    @Override
    public String getItemId() {
        return itemId;
    }


    public HandledStatus getHandledStatus() {
        return handledStatus;
    }

    public void setHandledStatus(HandledStatus handledStatus) {
        this.handledStatus = handledStatus;
    }

    /**
     * @param itemId The itemId
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * @return The groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId The groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * callCount is the string as sent in the JSON; nothing here parses it into a number.
     */
    @Override
    public String getCallCount() {
        return callCount;
    }

    public void setCallCount(String callCount) {
        this.callCount = callCount;
    }

    /**
     * @param itemType The itemType
     */
    public void setItemType(String itemType) {
        // Converts the raw text with GroupCallLogItemTypeEnum.fromString, so code that builds
        // items by hand passes the JSON text rather than the enum.
        this.itemType = GroupCallLogItemTypeEnum.fromString(itemType);
    }

    @Override
    public String getForwardReason() {
        return forwardReason;
    }

    public void setForwardReason(String forwardReason) {
        this.forwardReason = forwardReason;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    /**
     * @param startTime The startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getCallDuration() {
        return callDuration;
    }

    /**
     * @param callDuration The callDuration
     */
    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    @Override
    public String getQueueDuration() {
        return queueDuration;
    }

    /**
     * @param queueDuration The queueDuration
     */
    public void setQueueDuration(String queueDuration) {
        this.queueDuration = queueDuration;
    }

    @Override
    public String getCallerNumber() {
        return callerNumber;
    }

    /**
     * @param callerNumber The callerNumber
     */
    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    @Override
    public CallLogAgent getAgent() {
        return agent;
    }

    /**
     * @param agent The agent
     */
    public void setAgent(CallLogAgent agent) {
        this.agent = agent;
    }

    @Override
    public GroupCallLogItemTypeEnum getItemType() {
        return itemType;
    }

    public boolean isNoteIncluded() {
        return noteIncluded;
    }

    public void setNoteIncluded(boolean noteIncluded) {
        this.noteIncluded = noteIncluded;
    }

    @Override
    public ForwardedTo getForwardedTo() {
        return forwardedTo;
    }

    public void setForwardedTo(ForwardedTo forwardedTo) {
        this.forwardedTo = forwardedTo;
    }

    /**
     * Combines the hashes of startTime and itemId with the multiplier 31, treating null as 0; for
     * example, with startTime null and an itemId hashing to 5 the result is 31*(31*1+0)+5 = 966.
     * Two items with the same start time and id hash alike whatever their other fields hold.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
        result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
        return result;
    }

}
