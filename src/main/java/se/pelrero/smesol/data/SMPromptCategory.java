/*
 * Prompt categories that Gson reads from and writes to JSON, with each wire name equal to its
 * constant name.
 */
package se.pelrero.smesol.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum SMPromptCategory {
    @Expose
    @SerializedName("GREETING")
    GREETING,
    @Expose
    @SerializedName("TRANSFER")
    TRANSFER,
    @Expose
    @SerializedName("QUEUE")
    QUEUE,
    @Expose
    @SerializedName("VOICEMAIL")
    VOICEMAIL,
    @Expose
    @SerializedName("CLOSED")
    CLOSED,
    @Expose
    @SerializedName("CUSTOM")
    CUSTOM,
    @Expose
    @SerializedName("NO_AGENTS_IVR")
    NO_AGENTS_IVR,
    @Expose
    @SerializedName("QUEUE_IS_FULL_IVR")
    QUEUE_IS_FULL_IVR,
    @Expose
    @SerializedName("OPEN_HOURS_IVR")
    OPEN_HOURS_IVR
}
