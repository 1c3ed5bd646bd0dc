/*
 * Holds one distribution group call log that Gson reads from JSON, with each key mapped by
 * @SerializedName to the field of the same name. The generation time and every counter are kept as
 * raw strings, so callers must parse them before doing any arithmetic or comparison. The log
 * entries arrive as a list of CallLogItem. The accessors only read and write fields, with no
 * checks or conversion.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistributionGroupCallLogDTO {
    @Expose
    @SerializedName("generatedAt")
    private String generatedAt;
    @Expose
    @SerializedName("flushCache")
    private String flushCache;
    @Expose
    @SerializedName("hintCount")
    private String hintCount;
    @Expose
    @SerializedName("callCountAnswered")
    private String callCountAnswered;
    @Expose
    @SerializedName("callCountForwarded")
    private String callCountForwarded;
    @Expose
    @SerializedName("callCountMissed")
    private String callCountMissed;
    /**
     * Starts as null, so a payload without "callLogItem" makes getCallLogItem return null instead
     * of an empty list; check for null before iterating.
     */
    @Expose
    @SerializedName("callLogItem")
    private List<CallLogItem> callLogItem = null;

    public String getGeneratedAt() {
        return generatedAt;
    }

    public void setGeneratedAt(String generatedAt) {
        this.generatedAt = generatedAt;
    }

    public String getFlushCache() {
        return flushCache;
    }

    public void setFlushCache(String flushCache) {
        this.flushCache = flushCache;
    }

    public String getHintCount() {
        return hintCount;
    }

    public void setHintCount(String hintCount) {
        this.hintCount = hintCount;
    }

    public String getCallCountAnswered() {
        return callCountAnswered;
    }

    public void setCallCountAnswered(String callCountAnswered) {
        this.callCountAnswered = callCountAnswered;
    }

    public String getCallCountForwarded() {
        return callCountForwarded;
    }

    public void setCallCountForwarded(String callCountForwarded) {
        this.callCountForwarded = callCountForwarded;
    }

    public String getCallCountMissed() {
        return callCountMissed;
    }

    public void setCallCountMissed(String callCountMissed) {
        this.callCountMissed = callCountMissed;
    }

    public List<CallLogItem> getCallLogItem() {
        return callLogItem;
    }

    public void setCallLogItem(List<CallLogItem> callLogItem) {
        this.callLogItem = callLogItem;
    }
}
