/*
 * Lets a header sit in the same list as real entities by answering SMESOLEntity with fixed values.
 * The name ignores its Context and returns the title, the number is null, and every call for
 * extensions builds a new empty list.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * A header row in an entity list; it shows its title and has no number or extensions.
 */
public class SMESOLEntityHeader implements SMESOLEntity {
    private String title;
    private EntityType entityType;
    private String id;

    public SMESOLEntityHeader(String title, EntityType entityType, String id) {
        this.title = title;
        this.entityType = entityType;
        this.id = id;
    }

    @Override
    public String getName(Context context) {
        return title;
    }

    @Override
    public String getNumber() {
        // Always null, so code that reads getNumber from a mixed list must handle this case.
        return null;
    }

    @Override
    public String getEntityId() {
        return id;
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
        // A fresh list each time, so adding to it changes nothing in this header.
        return new ArrayList<>();
    }
}
