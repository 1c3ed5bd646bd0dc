/*
 * Holds an auto attendant's name, identifying number, open and active flags and group inbox pin,
 * and presents it as an SMESOLEntity. fromJson builds an instance from an AutoAttendantJSON by
 * copying each field through its setter. getName ignores the context and returns the stored name,
 * and getNumber returns the identifying number. getExtentions builds a new one-item list on each
 * call, joining the identifying number and pin through PhoneNumberUtil into one extension labelled
 * with VAXEL's label text. The entity type starts as AA and can be replaced through setEntityType.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.entities.AutoAttendantJSON;

/**
 * Represents an auto attendant.
 */
public class SMESOLAutoAttendant implements SMESOLEntity {
    private String name;
    private String identifyingNumber;
    private boolean open;
    private boolean active;
    private String groupInboxPin;
    /**
     * Starts as AA; setEntityType replaces it and getEntityType reports the current value.
     */
    private EntityType entityType = EntityType.AA;



    public static SMESOLAutoAttendant fromJson(AutoAttendantJSON jsonObject) {
        SMESOLAutoAttendant smesolAutoAttendant = new SMESOLAutoAttendant();
        smesolAutoAttendant.setName(jsonObject.getName());
        smesolAutoAttendant.setIdentifyingNumber(jsonObject.getIdentifyingNumber());
        smesolAutoAttendant.setOpen(jsonObject.getIsOpen());
        smesolAutoAttendant.setActive(jsonObject.getIsActive());
        // Takes the original group inbox pin from the JSON; getExtentions later joins it to the
        // identifying number.
        smesolAutoAttendant.setGroupInboxPin(jsonObject.getOriginalGroupInboxPin());
        return smesolAutoAttendant;
    }

    /**
     * Leaves name, number and pin null and both flags false until fromJson or the setters fill
     * them.
     */
    public SMESOLAutoAttendant() {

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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getGroupInboxPin() {
        return groupInboxPin;
    }

    public void setGroupInboxPin(String groupInboxPin) {
        this.groupInboxPin = groupInboxPin;
    }

    @Override
    public String toString() {
        return "SMESOLAutoAttendant{" +
                "name='" + name + '\'' +
                ", identifyingNumber='" + identifyingNumber + '\'' +
                ", open=" + open +
                ", active=" + active +
                ", groupInboxPin='" + groupInboxPin + '\'' +
                '}';
    }


    @Override
    public String getName(Context context) {
        return name;
    }


    @Override
    public String getNumber() {
        return identifyingNumber;
    }


    @Override
    public EntityType getEntityType() {
        return entityType;
    }


    @Override
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public ArrayList<Extension> getExtentions() {
        // A new list and extension are made on every call, so changes to the returned list are not
        // kept.
        ArrayList<Extension> extensionArrayList = new ArrayList<>();
        Extension vaxel = new Extension(PhoneNumberUtil.formatIdentifyingNrAndPincode(this.getIdentifyingNumber(), this.getGroupInboxPin()), ContactTypesEnum.VAXEL.toString());
        extensionArrayList.add(vaxel);
        return extensionArrayList;
    }

    @Override
    public String getEntityId() {
        // Always an empty string, whereas Contact returns its id as text.
        return "";
    }
}
