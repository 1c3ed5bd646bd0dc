/*
 * Gson data holder for a settings object with nine mapped keys, read and written through plain
 * getters and setters that do no checks or conversion. Every value except the notification
 * receiver list is kept as a String, including flag-like values such as scheduleIsActive, so
 * callers compare text rather than booleans. No constructor is declared, so instances come from
 * the implicit no-arg constructor, and keys missing from the JSON leave their fields null.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingsJSON {

    /**
     * The fields are protected, so subclasses and classes in this package can change them without
     * going through the setters.
     */
    @Expose
    @SerializedName("identifyingNumber")
    protected String identifyingNumber;
    @Expose
    @SerializedName("name")
    protected String name;
    /**
     * Gson fills this with NotificationReceiver objects from the JSON array; an absent key leaves
     * it null rather than empty.
     */
    @Expose
    @SerializedName("notificationReceivers")
    protected List<NotificationReceiver> notificationReceivers;
    /**
     * The four queueIsClosed values are independent strings, and nothing here checks that they
     * agree with each other.
     */
    @Expose
    @SerializedName("queueIsClosedOverflowAction")
    protected String queueIsClosedOverflowAction;
    @Expose
    @SerializedName("queueIsClosedPromptId")
    protected String queueIsClosedPromptId;
    @Expose
    @SerializedName("queueIsClosedTransferPromptId")
    protected String queueIsClosedTransferPromptId;
    @Expose
    @SerializedName("queueIsClosedTransferToNumber")
    protected String queueIsClosedTransferToNumber;
    /**
     * Held as text: a JSON boolean true is read by Gson's String adapter as the string "true", and
     * no parsing happens on read or write.
     */
    @Expose
    @SerializedName("scheduleIsActive")
    protected String scheduleIsActive;
    @Expose
    @SerializedName("voicemailPromptId")
    protected String voicemailPromptId;

    public String getIdentifyingNumber() {
        return identifyingNumber;
    }

    public void setIdentifyingNumber(String identifyingNumber) {
        this.identifyingNumber = identifyingNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQueueIsClosedOverflowAction() {
        return queueIsClosedOverflowAction;
    }

    public void setQueueIsClosedOverflowAction(String queueIsClosedOverflowAction) {
        this.queueIsClosedOverflowAction = queueIsClosedOverflowAction;
    }

    public String getQueueIsClosedTransferToNumber() {
        return queueIsClosedTransferToNumber;
    }

    public void setQueueIsClosedTransferToNumber(String queueIsClosedTransferToNumber) {
        this.queueIsClosedTransferToNumber = queueIsClosedTransferToNumber;
    }

    public List<NotificationReceiver> getNotificationReceivers() {
        return notificationReceivers;
    }

    public void setNotificationReceivers(List<NotificationReceiver> notificationReceivers) {
        this.notificationReceivers = notificationReceivers;
    }

    public String getQueueIsClosedTransferPromptId() {
        return queueIsClosedTransferPromptId;
    }

    public void setQueueIsClosedTransferPromptId(String queueIsClosedTransferPromptId) {
        this.queueIsClosedTransferPromptId = queueIsClosedTransferPromptId;
    }

    public String getVoicemailPromptId() {
        return voicemailPromptId;
    }

    public void setVoicemailPromptId(String voicemailPromptId) {
        this.voicemailPromptId = voicemailPromptId;
    }

    public String getQueueIsClosedPromptId() {
        return queueIsClosedPromptId;
    }

    public void setQueueIsClosedPromptId(String queueIsClosedPromptId) {
        this.queueIsClosedPromptId = queueIsClosedPromptId;
    }

    public String getScheduleIsActive() {
        return scheduleIsActive;
    }

    public void setScheduleIsActive(String scheduleIsActive) {
        this.scheduleIsActive = scheduleIsActive;
    }

    /**
     * Prints every mapped field, showing the receiver list through the list's own toString; null
     * values appear as the text null.
     */
    @Override
    public String toString() {
        return "SettingsJSON{" +
                "identifyingNumber='" + identifyingNumber + '\'' +
                ", name='" + name + '\'' +
                ", queueIsClosedOverflowAction='" + queueIsClosedOverflowAction + '\'' +
                ", queueIsClosedTransferToNumber='" + queueIsClosedTransferToNumber + '\'' +
                ", notificationReceivers=" + notificationReceivers +
                ", queueIsClosedTransferPromptId='" + queueIsClosedTransferPromptId + '\'' +
                ", voicemailPromptId='" + voicemailPromptId + '\'' +
                ", queueIsClosedPromptId='" + queueIsClosedPromptId + '\'' +
                ", scheduleIsActive='" + scheduleIsActive + '\'' +
                '}';
    }
}
