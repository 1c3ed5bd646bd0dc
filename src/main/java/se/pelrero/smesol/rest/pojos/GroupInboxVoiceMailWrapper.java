/*
 * Top-level shape of a group inbox voicemail response as read by Gson: cache and generation
 * metadata plus a list of history items. Each history item wraps one GroupInboxVoiceMailDTO under
 * the JSON key "GroupInboxVoiceMailDTO". Unlike DistributionGroupCallLogDTO, flushCache and
 * hintCount are typed boolean and int here, so Gson parses them as JSON values and absent keys
 * become false and 0.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInboxVoiceMailWrapper {
    @Expose
    @SerializedName("flushCache")
    private boolean flushCache;
    @Expose
    @SerializedName("generatedAt")
    private String generatedAt;
    @Expose
    @SerializedName("hintCount")
    private int hintCount;
    /**
     * Stays null when the response has no "historyItems" key.
     */
    @Expose
    @SerializedName("historyItems")
    private List<HistoryItem> historyItems = null;

    public boolean isFlushCache() {
        return flushCache;
    }

    public void setFlushCache(boolean flushCache) {
        this.flushCache = flushCache;
    }

    public String getGeneratedAt() {
        return generatedAt;
    }

    public void setGeneratedAt(String generatedAt) {
        this.generatedAt = generatedAt;
    }

    public int getHintCount() {
        return hintCount;
    }

    public void setHintCount(int hintCount) {
        this.hintCount = hintCount;
    }

    public List<HistoryItem> getHistoryItems() {
        return historyItems;
    }

    public void setHistoryItems(List<HistoryItem> historyItems) {
        this.historyItems = historyItems;
    }

    /**
     * Inside this wrapper the name HistoryItem refers to this nested class, not the package-level
     * HistoryItem. Because it is an inner class, creating one in code needs an enclosing instance,
     * as in wrapper.new HistoryItem().
     */
    public class HistoryItem {
        @Expose
        @SerializedName("GroupInboxVoiceMailDTO")
        private GroupInboxVoiceMailDTO groupInboxVoiceMailDTO;

        public GroupInboxVoiceMailDTO getGroupInboxVoiceMailDTO() {
            return groupInboxVoiceMailDTO;
        }

        public void setGroupInboxVoiceMailDTO(GroupInboxVoiceMailDTO groupInboxVoiceMailDTO) {
            this.groupInboxVoiceMailDTO = groupInboxVoiceMailDTO;
        }
    }
}
