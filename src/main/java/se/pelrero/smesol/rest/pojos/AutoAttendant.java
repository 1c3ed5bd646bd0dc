/*
 * Holds one auto attendant record as Gson maps it from JSON, with each field bound to the JSON key
 * named in its @SerializedName. The getters and setters only read and write those fields, and
 * toString prints them all for logging.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoAttendant {

    /**
     * Wrapper types are used throughout, so a key missing from the JSON leaves the field null
     * rather than zero or false; callers must check for null before unboxing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("identifyingNumber")
    @Expose
    private String identifyingNumber;
    @SerializedName("isOpen")
    @Expose
    private Boolean isOpen;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("activated")
    @Expose
    private String activated;
    @SerializedName("originalGroupInboxPin")
    @Expose
    private String originalGroupInboxPin;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifyingNumber() {
        return identifyingNumber;
    }

    public void setIdentifyingNumber(String identifyingNumber) {
        this.identifyingNumber = identifyingNumber;
    }

    /**
     * The getter and setter drop the "is" prefix, but Gson binds the isOpen field itself, so the
     * JSON key stays "isOpen".
     */
    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public String getActivated() {
        return activated;
    }

    public void setActivated(String activated) {
        this.activated = activated;
    }

    public String getOriginalGroupInboxPin() {
        return originalGroupInboxPin;
    }

    public void setOriginalGroupInboxPin(String originalGroupInboxPin) {
        this.originalGroupInboxPin = originalGroupInboxPin;
    }

    /**
     * String fields are printed in single quotes and the rest are not, so a missing name shows as
     * name='null' while a missing id shows as id=null.
     */
    @Override
    public String toString() {
        return "AutoAttendant{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", identifyingNumber='" + identifyingNumber + '\'' +
                ", isOpen=" + isOpen +
                ", isActive=" + isActive +
                ", activated='" + activated + '\'' +
                ", originalGroupInboxPin='" + originalGroupInboxPin + '\'' +
                '}';
    }
}
