/*
 * Auto-attendant settings that extend SMESOLSettings with an identifying number, prompt ids, an
 * active flag and a name. fromJson fills an instance from the JSON entity, using setters from both
 * this class and the superclass, and derives the play-prompt flag from the overflow action. The
 * nested Builder sets a smaller group of fields on a single shared instance.
 */
package se.pelrero.smesol.data;

import java.util.List;

import se.pelrero.smesol.entities.AutoAttendantSettingsJSON;
import se.pelrero.smesol.entities.NotificationReceiver;

public class SMESOLAutoAttendantSettings extends SMESOLSettings {

    /**
     * Fixed so that serialized forms stay compatible; changing it makes previously serialized
     * settings fail to deserialize.
     */
    private static final long serialVersionUID = 8034046225497371435L;

    private String identifyingNumber;
    private String queueIsClosedPromptId;
    private String openHoursIvrPromptId;
    private String prompt;
    private Boolean active;
    private String name;

    /**
     * Name is not set here and stays null; all other fields come from the JSON entity.
     */
    public static SMESOLAutoAttendantSettings fromJson(AutoAttendantSettingsJSON settings) {
        SMESOLAutoAttendantSettings result = new SMESOLAutoAttendantSettings();
        // The JSON active value is a string and must be non-null; it is compared
        // case-insensitively, so "TRUE" gives true and any other text gives false.
        result.setActive(settings.getActive().equalsIgnoreCase("true"));
        result.setIdentifyingNumber(settings.getIdentifyingNumber());
        result.setPrompt(settings.getPrompt());

        result.setQueueIsClosedOverflowAction(settings.getQueueIsClosedOverflowAction());
        result.setQueueIsClosedPromptId(settings.getQueueIsClosedPromptId());
        result.setQueueIsClosedTransferPromptId(settings.getQueueIsClosedTransferPromptId());
        result.setQueueIsClosedTransferToNumber(settings.getQueueIsClosedTransferToNumber());
        result.setVoicemailPromptId(settings.getVoicemailPromptId());
        result.setOpenHoursIvrPromptId(settings.getOpenHoursIvrPromptId());

        // Derived rather than copied: true only when the overflow action is exactly
        // "TRANSFER_WITH_PROMPT", and false when it is null or any other action.
        result.setQueueIsClosedPlayPrompt(settings.getQueueIsClosedOverflowAction() != null && settings.getQueueIsClosedOverflowAction().equals("TRANSFER_WITH_PROMPT"));
        result.setNotificationReceivers(settings.getNotificationReceivers());

        result.setScheduleActive(Boolean.valueOf(settings.getScheduleIsActive()));
        result.setOpen(Boolean.valueOf(settings.getAaIsOpen()));

        return result;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getIdentifyingNumber() {
        return identifyingNumber;
    }

    public void setIdentifyingNumber(String identifyingNumber) {
        this.identifyingNumber = identifyingNumber;
    }

    public String getQueueIsClosedPromptId() {
        return queueIsClosedPromptId;
    }

    public void setQueueIsClosedPromptId(String queueIsClosedPromptId) {
        this.queueIsClosedPromptId = queueIsClosedPromptId;
    }

    public String getOpenHoursIvrPromptId() {
        return openHoursIvrPromptId;
    }

    public void setOpenHoursIvrPromptId(String openHoursIvrPromptId) {
        this.openHoursIvrPromptId = openHoursIvrPromptId;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Returns a boxed Boolean that stays null until setActive is called, so unboxing it on a fresh
     * instance throws.
     */
    public Boolean isActive() {
        return active;
    }

    /**
     * Takes a primitive, so after any call the stored value is never null.
     */
    public void setActive(boolean isActive) {
        this.active = isActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each method mutates the same settings object created with the builder and returns the
     * builder for chaining; identifying number, prompt and name cannot be set through it.
     */
    public static class Builder {

        private final SMESOLAutoAttendantSettings settings = new SMESOLAutoAttendantSettings();

        public Builder forwardNrOnOverflow(String nr) {
            settings.setForwardNrOnOverflow(nr);
            return this;
        }

        public Builder queueIsClosedOverflowAction(String action) {
            settings.setQueueIsClosedOverflowAction(action);
            return this;
        }

        public Builder queueIsClosedTransferToNumber(String number) {
            settings.setQueueIsClosedTransferToNumber(number);
            return this;
        }

        public Builder notificationReceivers(List<NotificationReceiver> receivers) {
            settings.setNotificationReceivers(receivers);
            return this;
        }

        public Builder scheduleActive(boolean isActive) {
            settings.setScheduleActive(isActive);
            return this;
        }

        public Builder aaOpen(boolean isOpen) {
            settings.setOpen(isOpen);
            return this;
        }

        public Builder active(boolean isActive) {
            settings.setActive(isActive);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so calling build twice gives the same
         * object, and later builder calls still change it.
         */
        public SMESOLAutoAttendantSettings build() {
            return settings;
        }

    }

}
