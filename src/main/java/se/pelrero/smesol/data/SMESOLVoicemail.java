/*
 * A voicemail target seen as a contact entity, holding a name, a user id, a number and an entity
 * type. getEntityId returns the user id, and getName ignores its context.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;

public class SMESOLVoicemail implements SMESOLEntity {

    private String name;
    private String userId;
    private String number;
    private EntityType entityType;

    public SMESOLVoicemail(String name, String userId, String number, EntityType entityType) {
        this.name = name;
        this.userId = userId;
        this.number = number;
        this.entityType = entityType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public String getName(Context context) {
        return name;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public EntityType getEntityType() {
        return entityType;
    }

    @Override
    public String getEntityId() {
        return userId;
    }

    /**
     * Builds a new one-element list on every call, pairing the number with the VAXEL contact type
     * text, so changes to the list do not reach this object. A null number is passed into the
     * Extension as is.
     */
    @Override
    public ArrayList<Extension> getExtentions() {
        ArrayList<Extension> extensions = new ArrayList<>();
        Extension phoneNumber = new Extension(getNumber(), ContactTypesEnum.VAXEL.toString());
        extensions.add(phoneNumber);
        return extensions;
    }

}
