/*
 * Carries a user's settings in both directions: Gson fills an instance from JSON through the
 * no-arg constructor, and the nested Builder assembles one field by field. Every flag-like setting
 * is a String, and the Builder's Boolean methods turn Boolean.TRUE into "true", Boolean.FALSE into
 * "false" and null into null. Fields that are never set stay null, and because Gson does not
 * serialize nulls by default, they are left out of the written JSON. The class is Serializable, so
 * Java serialization also needs the DirectoryField and Attribute lists and their elements to be
 * serializable at runtime.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserSettingsJSON implements Serializable {

    /**
     * Held as text, unlike the boolean field of the same name in UserDesktopphoneJSON.
     */
    @Expose
    @SerializedName("ringDeskphoneIsActivated")
    private String ringDeskphoneIsActivated;

    @Expose
    @SerializedName("diversionNumber")
    private String diversionNumber;

    /**
     * The Builder sets this through callForwardTelephonist, not through a method of this name.
     */
    @Expose
    @SerializedName("personalAssistanceIsActivated")
    private String personalAssistanceIsActivated;

    @Expose
    @SerializedName("personalAssistanceCdgName")
    private String personalAssistanceCdgName;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("voicemailIsActivated")
    private String voicemailIsActivated;

    @Expose
    @SerializedName("guiLanguage")
    private String guiLanguage;

    @Expose
    @SerializedName("callControl")
    private String callControl;

    @Expose
    @SerializedName("department")
    private String department;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("smUserId")
    private String smUserId;

    /**
     * Gson reads the JSON array into a list of DirectoryField; an absent key leaves it null.
     */
    @Expose
    @SerializedName("dirFields")
    private List<DirectoryField> dirFields;

    /**
     * Stays null until the JSON supplies an attributes array or setAttributes is called.
     */
    @Expose
    @SerializedName("attributes")
    private List<Attribute> attributes = null;

    /**
     * Needed alongside the private Builder constructor so that Gson and other callers can create
     * an empty instance in which every field starts null.
     */
    public UserSettingsJSON() {
    }

    /**
     * Copies only the fields listed here, so a built object always has department, smUserId and
     * attributes null.
     */
    private UserSettingsJSON(UserSettingsJSON.Builder builder) {
        setRingDeskphoneIsActivated(builder.ringDeskphoneIsActivated);
        setDiversionNumber(builder.diversionNumber);
        setPersonalAssistanceIsActivated(builder.personalAssistanceIsActivated);
        setPersonalAssistanceCdgName(builder.personalAssistanceCdgName);
        setLanguage(builder.language);
        setVoicemailIsActivated(builder.voicemailIsActivated);
        setGuiLanguage(builder.guiLanguage);
        setCallControl(builder.callControl);
        setDirFields(builder.dirFields);
        setEmail(builder.email);
    }

    /**
     * Each call returns a new Builder with every value null, so separate calls never share builder
     * state.
     */
    public static UserSettingsJSON.Builder builder() {
        return new UserSettingsJSON.Builder();
    }

    public String getDiversionNumber() {
        return diversionNumber;
    }

    public void setDiversionNumber(String diversionNumber) {
        this.diversionNumber = diversionNumber;
    }

    public String getRingDeskphoneIsActivated() {
        return ringDeskphoneIsActivated;
    }

    public void setRingDeskphoneIsActivated(String isActivated) {
        this.ringDeskphoneIsActivated = isActivated;
    }

    public String getPersonalAssistanceIsActivated() {
        return personalAssistanceIsActivated;
    }

    public void setPersonalAssistanceIsActivated(String personalAssistanceIsActivated) {
        this.personalAssistanceIsActivated = personalAssistanceIsActivated;
    }

    public String getPersonalAssistanceCdgName() {
        return personalAssistanceCdgName;
    }

    public void setPersonalAssistanceCdgName(String personalAssistanceCdgName) {
        this.personalAssistanceCdgName = personalAssistanceCdgName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVoicemailIsActivated() {
        return voicemailIsActivated;
    }

    public void setVoicemailIsActivated(String voicemailIsActivated) {
        this.voicemailIsActivated = voicemailIsActivated;
    }

    public String getGuiLanguage() {
        return guiLanguage;
    }

    public void setGuiLanguage(String guiLanguage) {
        this.guiLanguage = guiLanguage;
    }

    public String getCallControl() {
        return callControl;
    }

    public void setCallControl(String callControl) {
        this.callControl = callControl;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSmUserId() {
        return smUserId;
    }

    public void setSmUserId(String smUserId) {
        this.smUserId = smUserId;
    }

    public List<DirectoryField> getDirFields() {
        return dirFields;
    }

    public void setDirFields(List<DirectoryField> dirFields) {
        this.dirFields = dirFields;
    }

    @Override
    public String toString() {
        return "UserSettingsJSON{" +
                "ringDeskphoneIsActivated='" + ringDeskphoneIsActivated + '\'' +
                ", diversionNumber='" + diversionNumber + '\'' +
                ", personalAssistanceIsActivated='" + personalAssistanceIsActivated + '\'' +
                ", personalAssistanceCdgName='" + personalAssistanceCdgName + '\'' +
                ", language='" + language + '\'' +
                ", voicemailIsActivated='" + voicemailIsActivated + '\'' +
                ", guiLanguage='" + guiLanguage + '\'' +
                ", callControl='" + callControl + '\'' +
                ", department='" + department + '\'' +
                ", email='" + email + '\'' +
                ", smUserId='" + smUserId + '\'' +
                ", dirFields=" + dirFields +
                ", attributes=" + attributes +
                '}';
    }

    /**
     * Holds values until build copies them into a new UserSettingsJSON; calling build again after
     * further changes gives another object with the updated values.
     */
    public static final class Builder {

        private String ringDeskphoneIsActivated;

        private String diversionNumber;

        private String personalAssistanceIsActivated;

        private String personalAssistanceCdgName;

        private String language;

        private String voicemailIsActivated;

        private String guiLanguage;

        private String callControl;

        private String email;

        private List<DirectoryField> dirFields;

        /**
         * Private, so a builder can only be obtained through UserSettingsJSON.builder().
         */
        private Builder() {
        }

        /**
         * Stores the Boolean as text: Boolean.TRUE becomes "true", and null sets the value back to
         * null.
         */
        public Builder ringDeskphoneIsActivated(Boolean activated) {
            this.ringDeskphoneIsActivated = activated != null ? activated.toString() : null;
            return this;
        }

        /**
         * Stored unchanged; null leaves the setting unset in the built object.
         */
        public Builder diversionNumber(String diversionNumber) {
            this.diversionNumber = diversionNumber;
            return this;
        }

        /**
         * Accepts any String, including null, and stores it unchanged with no check.
         */
        public Builder callControl(String callControlEnum) {
            this.callControl = callControlEnum;
            return this;
        }

        /**
         * Writes personalAssistanceIsActivated: false becomes "false", and null leaves it null, so
         * Gson drops that key from its output by default.
         */
        public Builder callForwardTelephonist(Boolean callForwardTelephonist) {
            this.personalAssistanceIsActivated = callForwardTelephonist != null ? callForwardTelephonist.toString() : null;
            return this;
        }

        /**
         * Stored unchanged; nothing ties it to whether personal assistance is activated.
         */
        public Builder personalAssistanceCdgName(String personalAssistanceCdgName) {
            this.personalAssistanceCdgName = personalAssistanceCdgName;
            return this;
        }

        /**
         * Kept separate from guiLanguage; each value is copied into its own field.
         */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        /**
         * Takes the String directly, so unlike the Boolean methods no conversion happens; passing
         * "true" stores "true".
         */
        public Builder setVoicemailIsActivated(String voicemailIsActivated) {
            this.voicemailIsActivated = voicemailIsActivated;
            return this;
        }

        /**
         * This value is copied into the built object.
         */
        public Builder guiLanguage(String guiLanguage) {
            this.guiLanguage = guiLanguage;
            return this;
        }

        /**
         * Named like a setter but returns the builder so that calls can be chained.
         */
        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Creates a fresh UserSettingsJSON on each call from the builder's current values.
         */
        public UserSettingsJSON build() {
            return new UserSettingsJSON(this);
        }

    }
}
