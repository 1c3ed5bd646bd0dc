/*
 * Carries one auto attendant as read by Gson: its name, the number that identifies it, two on/off
 * flags and a PIN string. It only stores values, and its getters and setters read and write the
 * fields directly.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoAttendantJSON {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("identifyingNumber")
    @Expose
    private String identifyingNumber;
    /**
     * Primitive flags: when the key is missing from the JSON, Gson leaves them false rather than
     * null.
     */
    @SerializedName("isOpen")
    @Expose
    private boolean isOpen;
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    /**
     * Kept as a string, so a leading zero in a quoted value is preserved.
     */
    @SerializedName("originalGroupInboxPin")
    @Expose
    private String originalGroupInboxPin;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The identifyingNumber
     */
    public String getIdentifyingNumber() {
        return identifyingNumber;
    }

    /**
     * @param identifyingNumber The identifyingNumber
     */
    public void setIdentifyingNumber(String identifyingNumber) {
        this.identifyingNumber = identifyingNumber;
    }

    /**
     * @return The isOpen
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    /**
     * @param isOpen The isOpen
     */
    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * @return The isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * @param isActive The isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return The originalGroupInboxPin
     */
    public String getOriginalGroupInboxPin() {
        return originalGroupInboxPin;
    }

    /**
     * @param originalGroupInboxPin The originalGroupInboxPin
     */
    public void setOriginalGroupInboxPin(String originalGroupInboxPin) {
        this.originalGroupInboxPin = originalGroupInboxPin;
    }
}
