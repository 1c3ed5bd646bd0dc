/*
 * Serializable Gson model of a conference organizer, filled either from JSON or through the
 * constructor. businessPhone is mapped to JSON but has no getter here.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user who created a conference.
 */
public class Organizer implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("businessPhone")
    private String businessPhone;

    /**
     * The argument order differs from the field order: id comes last.
     */
    public Organizer(String firstName, String lastName, String businessPhone, String id) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.businessPhone = businessPhone;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
