/*
 * Common contract for directory entries: a context-dependent name, a number, an id, a settable
 * entity type and extensions; instances are Serializable.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public interface SMESOLEntity extends Serializable {
    public String getName(Context context);

    public String getNumber();

    public String getEntityId();

    public EntityType getEntityType();

    public void setEntityType(EntityType entityType);

    public ArrayList<Extension> getExtentions();
}
