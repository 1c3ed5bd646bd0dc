/*
 * Settings payload for a group, read and written through Gson. It extends SettingsJSON with
 * queueing, overflow, forwarding and prompt fields. Most values are strings, including flags such
 * as greetingPromptIsActive, which setPromptId sets to the text "true". Counts and limits are ints
 * that default to 0. setPromptId fills one prompt slot from an SMESOLPrompt and turns the greeting
 * or progress prompt on as it does so. name overrides the base class accessors with a field of its
 * own.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMPromptCategory;

public class CDGSettingsJSON extends SettingsJSON {
    /**
     * The group id as a string, while CDGJSON carries its id as an int.
     */
    @SerializedName("cdgId")
    @Expose
    private String cdgId;
    @SerializedName("featureCodeIdentifier")
    @Expose
    private String featureCodeIdentifier;
    /**
     * Text fields stay null when their key is missing. A default Gson skips null fields when
     * serializing, so such fields are left out of the output.
     */
    @SerializedName("forwardNrOnOverflow")
    @Expose
    private String forwardNrOnOverflow;
    @SerializedName("forwardNrWhenNoAgentsLoggedIn")
    @Expose
    private String forwardNrWhenNoAgentsLoggedIn;
    @SerializedName("noAgentOverflowAction")
    @Expose
    private String noAgentOverflowAction;
    @SerializedName("overflowAction")
    @Expose
    private String overflowAction;
    @SerializedName("preferredNumberType")
    @Expose
    private String preferredNumberType;
    @SerializedName("queueAlgorithm")
    @Expose
    private String queueAlgorithm;
    @SerializedName("checkPresenceOnDistribution")
    @Expose
    private String checkPresenceOnDistribution;
    @SerializedName("cdgIsOpen")
    @Expose
    private String cdgIsOpen;
    /**
     * Ints default to 0 when absent and, unlike the string fields, are always written when
     * serialized.
     */
    @SerializedName("concurrentAgentsPerDistribution")
    @Expose
    private int concurrentAgentsPerDistribution;
    /**
     * greetingPromptId and progressPromptId are paired with the IsActive strings below, which
     * setPromptId switches to "true".
     */
    @SerializedName("greetingPromptId")
    @Expose
    private String greetingPromptId;
    @SerializedName("progressPromptId")
    @Expose
    private String progressPromptId;
    @SerializedName("greetingPromptIsActive")
    @Expose
    private String greetingPromptIsActive;
    @SerializedName("progressPromptIsActive")
    @Expose
    private String progressPromptIsActive;
    @SerializedName("noAgentIvrPromptId")
    @Expose
    private String noAgentIvrPromptId;
    /**
     * Queue limits; an absent key gives 0, so a real limit of 0 cannot be told apart from a
     * missing one.
     */
    @SerializedName("maxCallsOnWait")
    @Expose
    private int maxCallsOnWait;
    @SerializedName("maxCallWaitTime")
    @Expose
    private int maxCallWaitTime;
    @SerializedName("queueIsFullIvrPromptId")
    @Expose
    private String queueIsFullIvrPromptId;
    @SerializedName("name")
    private String name;

    public String getCdgId() {
        return cdgId;
    }

    public void setCdgId(String cdgId) {
        this.cdgId = cdgId;
    }

    public String getFeatureCodeIdentifier() {
        return featureCodeIdentifier;
    }

    public void setFeatureCodeIdentifier(String featureCodeIdentifier) {
        this.featureCodeIdentifier = featureCodeIdentifier;
    }

    public String getForwardNrOnOverflow() {
        return forwardNrOnOverflow;
    }

    public void setForwardNrOnOverflow(String forwardNrOnOverflow) {
        this.forwardNrOnOverflow = forwardNrOnOverflow;
    }

    public String getForwardNrWhenNoAgentsLoggedIn() {
        return forwardNrWhenNoAgentsLoggedIn;
    }

    public void setForwardNrWhenNoAgentsLoggedIn(String forwardNrWhenNoAgentsLoggedIn) {
        this.forwardNrWhenNoAgentsLoggedIn = forwardNrWhenNoAgentsLoggedIn;
    }

    public String getNoAgentOverflowAction() {
        return noAgentOverflowAction;
    }

    public void setNoAgentOverflowAction(String noAgentOverflowAction) {
        this.noAgentOverflowAction = noAgentOverflowAction;
    }

    public String getOverflowAction() {
        return overflowAction;
    }

    public void setOverflowAction(String overflowAction) {
        this.overflowAction = overflowAction;
    }

    public String getPreferredNumberType() {
        return preferredNumberType;
    }

    public void setPreferredNumberType(String preferredNumberType) {
        this.preferredNumberType = preferredNumberType;
    }

    public String getQueueAlgorithm() {
        return queueAlgorithm;
    }

    public void setQueueAlgorithm(String queueAlgorithm) {
        this.queueAlgorithm = queueAlgorithm;
    }

    /**
     * Flag getters keep the is prefix but return the raw text, which can be null.
     */
    public String isCheckPresenceOnDistribution() {
        return checkPresenceOnDistribution;
    }

    public void setCheckPresenceOnDistribution(String checkPresenceOnDistribution) {
        this.checkPresenceOnDistribution = checkPresenceOnDistribution;
    }

    public int getConcurrentAgentsPerDistribution() {
        return concurrentAgentsPerDistribution;
    }

    public void setConcurrentAgentsPerDistribution(int concurrentAgentsPerDistribution) {
        this.concurrentAgentsPerDistribution = concurrentAgentsPerDistribution;
    }

    public String isCdgIsOpen() {
        return cdgIsOpen;
    }

    public void setCdgIsOpen(String cdgIsOpen) {
        this.cdgIsOpen = cdgIsOpen;
    }

    public String getGreetingPromptId() {
        return greetingPromptId;
    }

    public void setGreetingPromptId(String greetingPromptId) {
        this.greetingPromptId = greetingPromptId;
    }

    public String getProgressPromptId() {
        return progressPromptId;
    }

    public void setProgressPromptId(String progressPromptId) {
        this.progressPromptId = progressPromptId;
    }

    /**
     * @return The maxCallsOnWait
     */
    public int getMaxCallsOnWait() {
        return maxCallsOnWait;
    }

    /**
     * @param maxCallsOnWait The maxCallsOnWait
     */
    public void setMaxCallsOnWait(int maxCallsOnWait) {
        this.maxCallsOnWait = maxCallsOnWait;
    }

    /**
     * Writes the prompt's id into one slot only: the slot for forCategory, and only if the prompt
     * lists that category. Other categories of the same prompt are skipped, unlike
     * AutoAttendantSettingsJSON.setPromptId. Example: id "7" with categories [GREETING, QUEUE] and
     * forCategory QUEUE sets progressPromptId to "7" and progressPromptIsActive to "true"; the
     * greeting fields stay as they were. If the prompt lacks forCategory, nothing changes.
     */
    public void setPromptId(SMESOLPrompt prompt, SMPromptCategory forCategory) {
        for (SMPromptCategory category : prompt.getCategories()) {
            // The loop walks every category, but only entries equal to forCategory reach the
            // switch. A duplicate entry would just write the same id again.
            if (category != forCategory) {
                continue;
            }
            switch (category) {
                case GREETING:
                    setGreetingPromptId(prompt.getId());
                    // Only GREETING and QUEUE also raise an active flag; the other cases set the
                    // id alone.
                    setGreetingPromptIsActive("true");
                    break;
                case QUEUE:
                    setProgressPromptId(prompt.getId());
                    setProgressPromptIsActive("true");
                    break;
                case VOICEMAIL:
                    setVoicemailPromptId(prompt.getId());
                    break;
                case TRANSFER:
                    setQueueIsClosedTransferPromptId(prompt.getId());
                    break;
                case CLOSED:
                    setQueueIsClosedPromptId(prompt.getId());
                    break;
                // A category with no case here, such as OPEN_HOURS_IVR, leaves the object
                // unchanged even when it equals forCategory.
                case NO_AGENTS_IVR:
                    setNoAgentIvrPromptId(prompt.getId());
                    break;
                case QUEUE_IS_FULL_IVR:
                    setQueueIsFullIvrPromptId(prompt.getId());
                    break;
            }
        }
    }

    public String getGreetingPromptIsActive() {
        return greetingPromptIsActive;
    }

    public void setGreetingPromptIsActive(String greetingPromptIsActive) {
        this.greetingPromptIsActive = greetingPromptIsActive;
    }

    public String getProgressPromptIsActive() {
        return progressPromptIsActive;
    }

    public void setProgressPromptIsActive(String progressPromptIsActive) {
        this.progressPromptIsActive = progressPromptIsActive;
    }

    public String getNoAgentIvrPromptId() {
        return noAgentIvrPromptId;
    }

    public void setNoAgentIvrPromptId(String noAgentIvrPromptId) {
        this.noAgentIvrPromptId = noAgentIvrPromptId;
    }

    public int getMaxCallWaitTime() {
        return maxCallWaitTime;
    }

    public void setMaxCallWaitTime(int maxCallWaitTime) {
        this.maxCallWaitTime = maxCallWaitTime;
    }

    public String getQueueIsFullIvrPromptId() {
        return queueIsFullIvrPromptId;
    }

    public void setQueueIsFullIvrPromptId(String queueIsFullIvrPromptId) {
        this.queueIsFullIvrPromptId = queueIsFullIvrPromptId;
    }

    @Override
    public String getName() {
        // @Override shows that SettingsJSON declares these accessors; here they read and write
        // this class's own name field.
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints this class's settings, with text values in single quotes and ints bare.
        return "CDGSettingsJSON{" +
                "cdgId='" + cdgId + '\'' +
                ", featureCodeIdentifier='" + featureCodeIdentifier + '\'' +
                ", forwardNrOnOverflow='" + forwardNrOnOverflow + '\'' +
                ", forwardNrWhenNoAgentsLoggedIn='" + forwardNrWhenNoAgentsLoggedIn + '\'' +
                ", noAgentOverflowAction='" + noAgentOverflowAction + '\'' +
                ", overflowAction='" + overflowAction + '\'' +
                ", preferredNumberType='" + preferredNumberType + '\'' +
                ", queueAlgorithm='" + queueAlgorithm + '\'' +
                ", checkPresenceOnDistribution='" + checkPresenceOnDistribution + '\'' +
                ", cdgIsOpen='" + cdgIsOpen + '\'' +
                ", concurrentAgentsPerDistribution=" + concurrentAgentsPerDistribution +
                ", greetingPromptId='" + greetingPromptId + '\'' +
                ", progressPromptId='" + progressPromptId + '\'' +
                ", greetingPromptIsActive='" + greetingPromptIsActive + '\'' +
                ", progressPromptIsActive='" + progressPromptIsActive + '\'' +
                ", noAgentIvrPromptId='" + noAgentIvrPromptId + '\'' +
                ", maxCallsOnWait=" + maxCallsOnWait +
                ", maxCallWaitTime=" + maxCallWaitTime +
                ", queueIsFullIvrPromptId='" + queueIsFullIvrPromptId + '\'' +
                '}';
    }
}
