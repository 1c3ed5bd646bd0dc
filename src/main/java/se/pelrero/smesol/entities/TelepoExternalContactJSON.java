/*
 * Gson-mapped directory contact that also implements SMESOLEntity on top of its fields. Name,
 * number, company and id come from the JSON. The display name is built from the first and last
 * name, the extension list is always empty, and the entity type defaults to EXTERNAL_CONTACT.
 */
package se.pelrero.smesol.entities;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.SMESOLEntity;

/**
 * Gson mapping for a directory contact. entityType is held per instance and is not part of the JSON.
 */
public class TelepoExternalContactJSON implements SMESOLEntity {

    /**
     * Transient and not exposed, so it is never part of the JSON; each instance holds its own
     * value.
     */
    private transient EntityType entityType = EntityType.EXTERNAL_CONTACT;
    @Expose
    @SerializedName("firstName")
    private String firstname;
    @Expose
    @SerializedName("lastName")
    private String lastname;
    @Expose
    @SerializedName("phoneNumber")
    private String number;
    @Expose
    @SerializedName("company")
    private String company;
    /**
     * Only the five-argument constructor sets this. The four-argument one leaves it null, so
     * getEntityId then returns null.
     */
    @Expose
    @SerializedName("id")
    private String id;

    public TelepoExternalContactJSON(String firstname, String lastname, String number, String company) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.number = number;
        this.company = company;
    }

    public TelepoExternalContactJSON(String firstname, String lastname, String number, String company, String id) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.number = number;
        this.company = company;
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getCompany() {
        return company;
    }


    @Override
    public String getName(Context context) {
        // A null last name yields the first name alone. Otherwise the two names are joined with
        // one space, so "A" and "B" give "A B". A null first name with a last name set prints as
        // the text null.
        if (lastname == null) {
            return firstname;
        } else {
            return firstname + " " + lastname;
        }
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public EntityType getEntityType() {
        // There is no no-arg constructor, so Gson allocates instances without running field
        // initializers, and entityType then starts null. This fallback covers that case, and
        // setEntityType(null) as well, by still reporting EXTERNAL_CONTACT.
        return entityType != null ? entityType : EntityType.EXTERNAL_CONTACT;
    }

    /**
     * Changes the entity type reported by this instance only.
     */
    @Override
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public ArrayList<Extension> getExtentions() {
        // Returns a fresh empty list on each call, so changes a caller makes to it are not kept.
        return new ArrayList<>();
    }
}
