/*
 * Settings payload for an auto attendant. It extends SettingsJSON with an open flag, an active
 * flag, a greeting prompt id and an open-hours prompt id, and reuses the inherited voicemail and
 * queue-closed prompt fields. setPromptId is the one piece of logic. It takes an SMESOLPrompt and
 * writes its id into every slot that matches one of the prompt's categories. A caller can
 * therefore assign a prompt without knowing which field backs each category.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMPromptCategory;

public class AutoAttendantSettingsJSON extends SettingsJSON {
    /**
     * Kept as strings, not booleans; Gson reads a JSON true and a JSON "true" alike into the text
     * "true".
     */
    @SerializedName("aaIsOpen")
    @Expose
    private String aaIsOpen;
    @SerializedName("active")
    @Expose
    private String active;
    /**
     * Holds the prompt id for the GREETING category, as written by setPromptId.
     */
    @SerializedName("prompt")
    @Expose
    private String prompt;
    @SerializedName("openHoursIvrPromptId")
    @Expose
    private String openHoursIvrPromptId;

    /**
     * @return The aaIsOpen
     */
    public String getAaIsOpen() {
        return aaIsOpen;
    }

    /**
     * @param aaIsOpen The aaIsOpen
     */
    public void setAaIsOpen(String aaIsOpen) {
        this.aaIsOpen = aaIsOpen;
    }

    /**
     * @return The active
     */
    public String getActive() {
        return active;
    }

    /**
     * @param active The active
     */
    public void setActive(String active) {
        this.active = active;
    }

    /**
     * @return The prompt
     */
    public String getPrompt() {
        return prompt;
    }

    /**
     * @param prompt The prompt
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * @return The voicemailPromptId
     */
    @Override
    public String getVoicemailPromptId() {
        // The voicemail and queue-closed fields used by these overrides are inherited through
        // SettingsJSON and are read and written here directly, with no extra behaviour.
        return voicemailPromptId;
    }

    /**
     * @param voicemailPromptId The voicemailPromptId
     */
    @Override
    public void setVoicemailPromptId(String voicemailPromptId) {
        this.voicemailPromptId = voicemailPromptId;
    }

    /**
     * @return The queueIsClosedTransferPromptId
     */
    @Override
    public String getQueueIsClosedTransferPromptId() {
        return queueIsClosedTransferPromptId;
    }

    /**
     * @param queueIsClosedTransferPromptId The queueIsClosedTransferPromptId
     */
    @Override
    public void setQueueIsClosedTransferPromptId(String queueIsClosedTransferPromptId) {
        this.queueIsClosedTransferPromptId = queueIsClosedTransferPromptId;
    }

    /**
     * @return The openHoursIvrPromptId
     */
    public String getOpenHoursIvrPromptId() {
        return openHoursIvrPromptId;
    }

    /**
     * @param openHoursIvrPromptId The openHoursIvrPromptId
     */
    public void setOpenHoursIvrPromptId(String openHoursIvrPromptId) {
        this.openHoursIvrPromptId = openHoursIvrPromptId;
    }

    /**
     * @return The queueIsClosedPromptId
     */
    @Override
    public String getQueueIsClosedPromptId() {
        return queueIsClosedPromptId;
    }

    /**
     * @param queueIsClosedPromptId The queueIsClosedPromptId
     */
    @Override
    public void setQueueIsClosedPromptId(String queueIsClosedPromptId) {
        this.queueIsClosedPromptId = queueIsClosedPromptId;
    }

    /**
     * Writes the prompt's id into the field for each of its categories. One prompt can therefore
     * fill several slots, and whatever those slots held before is overwritten. Example: id "12"
     * with categories [GREETING, CLOSED] sets prompt and queueIsClosedPromptId to "12" and leaves
     * the rest untouched. A category with no case here, such as QUEUE, changes nothing.
     */
    public void setPromptId(SMESOLPrompt prompt) {
        for (SMPromptCategory category : prompt.getCategories()) {
            switch(category) {
                case GREETING:
                    setPrompt(prompt.getId());
                    break;
                case OPEN_HOURS_IVR:
                    setOpenHoursIvrPromptId(prompt.getId());
                    break;
                case TRANSFER:
                    setQueueIsClosedTransferPromptId(prompt.getId());
                    break;
                case CLOSED:
                    setQueueIsClosedPromptId(prompt.getId());
                    break;
                case VOICEMAIL:
                    setVoicemailPromptId(prompt.getId());
                    break;
            }
        }
    }

    @Override
    public String toString() {
        // Lists both this class's own values and the inherited prompt ids, with each text value in
        // single quotes.
        return "AutoAttendantSettingsJSON{" +
                "aaIsOpen='" + aaIsOpen + '\'' +
                ", active='" + active + '\'' +
                ", prompt='" + prompt + '\'' +
                ", voicemailPromptId='" + voicemailPromptId + '\'' +
                ", queueIsClosedTransferPromptId='" + queueIsClosedTransferPromptId + '\'' +
                ", queueIsClosedPromptId='" + queueIsClosedPromptId + '\'' +
                ", openHoursIvrPromptId='" + openHoursIvrPromptId + '\'' +
                '}';
    }
}
