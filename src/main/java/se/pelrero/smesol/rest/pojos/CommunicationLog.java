/*
 * Gson model wrapping the historyItems array; getHistoryItems returns that list itself, or null
 * when the key is missing.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's call log: calls, voicemails and recordings.
 */
public class CommunicationLog {

    @Expose
    @SerializedName("historyItems")
    private List<HistoryItem> historyItems;

    public List<HistoryItem> getHistoryItems() {
        return historyItems;
    }
}
