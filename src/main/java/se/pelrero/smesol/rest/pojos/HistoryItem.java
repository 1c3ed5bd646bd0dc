/*
 * One history entry that Gson fills from whichever of the keys "VoiceMailDTO", "CallDTO" or
 * "RecordingDTO" the JSON object carries. Recordings reuse the VoiceMailDTO type. getNumber picks
 * the caller number from the voicemail or the call.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryItem {

    @SerializedName("VoiceMailDTO")
    @Expose
    private VoiceMailDTO voiceMailDTO;
    @SerializedName("CallDTO")
    @Expose
    private CallDTO callDTO;

    @SerializedName("RecordingDTO")
    @Expose
    private VoiceMailDTO recordingDTO;

    public VoiceMailDTO getVoiceMailDTO() {
        return voiceMailDTO;
    }

    public void setVoiceMailDTO(VoiceMailDTO voiceMailDTO) {
        this.voiceMailDTO = voiceMailDTO;
    }

    public CallDTO getCallDTO() {
        return callDTO;
    }

    public void setCallDTO(CallDTO callDTO) {
        this.callDTO = callDTO;
    }

    /**
     * Uses the voicemail's remote party if a voicemail is present and otherwise the call's. An
     * item holding only a recording, or nothing at all, reaches the null callDTO and throws
     * NullPointerException. So does a null remoteParty on the chosen DTO.
     */
    public String getNumber(){
        if(voiceMailDTO != null) return voiceMailDTO.getRemoteParty().getNumber();

        return callDTO.getRemoteParty().getNumber();
    }

    public VoiceMailDTO getRecordingDTO() {
        return recordingDTO;
    }

    public void setRecordingDTO(VoiceMailDTO recordingDTO) {
        this.recordingDTO = recordingDTO;
    }
}
