/*
 * Holds one set of call-handling settings as a serializable bean: an overflow forwarding number,
 * what happens when the queue is closed, the notification receivers, three prompt ids, and open
 * and schedule-active flags. There is no logic beyond getters, setters and toString, so no field
 * is checked or kept consistent with another.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;
import java.util.List;

import se.pelrero.smesol.entities.NotificationReceiver;

public class SMESOLSettings implements Serializable {

    /**
     * Fixed so that serialized copies still read back after compatible field changes; changing it
     * makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -3017734594213949562L;

    private String forwardNrOnOverflow;

    private String queueIsClosedOverflowAction;

    /**
     * A primitive, so it is false until set, unlike the Boolean flags below.
     */
    private boolean queueIsClosedPlayPrompt;

    private String queueIsClosedTransferToNumber;

    private String queueIsClosedTransferPromptId;

    /**
     * The setter stores the caller's list and the getter returns that same list, so changes made
     * through either side show up here.
     */
    private List<NotificationReceiver> notificationReceivers;

    private String transferPromptId;

    private String voicemailPromptId;

    private String closedPromptId;

    /**
     * Boxed, so it can be null as well as true or false. A caller that unboxes getOpen or
     * getScheduleActive without a null check throws NullPointerException.
     */
    private Boolean open;

    private Boolean scheduleActive;

    public String getForwardNrOnOverflow() {
        return forwardNrOnOverflow;
    }

    public void setForwardNrOnOverflow(String forwardNrOnOverflow) {
        this.forwardNrOnOverflow = forwardNrOnOverflow;
    }

    public String getQueueIsClosedOverflowAction() {
        return queueIsClosedOverflowAction;
    }

    public void setQueueIsClosedOverflowAction(String queueIsClosedOverflowAction) {
        this.queueIsClosedOverflowAction = queueIsClosedOverflowAction;
    }

    public boolean isQueueIsClosedPlayPrompt() {
        return queueIsClosedPlayPrompt;
    }

    public void setQueueIsClosedPlayPrompt(boolean queueIsClosedPlayPrompt) {
        this.queueIsClosedPlayPrompt = queueIsClosedPlayPrompt;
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

    public String getTransferPromptId() {
        return transferPromptId;
    }

    public void setTransferPromptId(String transferPromptId) {
        this.transferPromptId = transferPromptId;
    }

    public String getVoicemailPromptId() {
        return voicemailPromptId;
    }

    public void setVoicemailPromptId(String voicemailPromptId) {
        this.voicemailPromptId = voicemailPromptId;
    }

    public String getClosedPromptId() {
        return closedPromptId;
    }

    public void setClosedPromptId(String closedPromptId) {
        this.closedPromptId = closedPromptId;
    }

    public String getQueueIsClosedTransferPromptId() {
        return queueIsClosedTransferPromptId;
    }

    public void setQueueIsClosedTransferPromptId(String queueIsClosedTransferPromptId) {
        this.queueIsClosedTransferPromptId = queueIsClosedTransferPromptId;
    }

    public Boolean getOpen() {
        return this.open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public Boolean getScheduleActive() {
        return scheduleActive;
    }

    public void setScheduleActive(Boolean scheduleActive) {
        this.scheduleActive = scheduleActive;
    }

    /**
     * Lists every field. String fields are wrapped in single quotes, so a null one prints as
     * 'null', and the receivers list prints through its own toString.
     */
    @Override
    public String toString() {
        return "SMESOLSettings{" + "forwardNrOnOverflow='" + forwardNrOnOverflow + '\''
               + ", queueIsClosedOverflowAction='" + queueIsClosedOverflowAction + '\''
               + ", queueIsClosedPlayPrompt=" + queueIsClosedPlayPrompt + ", queueIsClosedTransferToNumber='"
               + queueIsClosedTransferToNumber + '\'' + ", queueIsClosedTransferPromptId='"
               + queueIsClosedTransferPromptId + '\'' + ", notificationReceivers=" + notificationReceivers
               + ", transferPromptId='" + transferPromptId + '\'' + ", voicemailPromptId='" + voicemailPromptId + '\''
               + ", closedPromptId='" + closedPromptId + '\'' + ", open=" + open + ", scheduleActive="
               + scheduleActive + '}';
    }
}
