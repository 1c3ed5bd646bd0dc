/*
 * Serializable, mutable Gson model of a conference participant. Each constructor fills the phone
 * field that matches its kind of participant: a bare mobile number, a named mobile contact, or a
 * colleague with business phone and id. Every field a constructor does not set stays null until a
 * setter or Gson fills it.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A conference participant. Colleagues (with a user id) are reached on their business phone;
 * device contacts and typed-in numbers on a mobile phone.
 */
public class Participant implements Serializable {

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
    @Expose
    @SerializedName("mobilePhone")
    private String mobilePhone;
    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Only the mobile number is set; names, id and email stay null, so code that shows this
     * participant has to handle missing names.
     */
    public Participant(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * A named contact without a user id; businessPhone, id and email stay null.
     */
    public Participant(String firstName, String lastName, String mobilePhone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobilePhone = mobilePhone;
    }

    /**
     * Four arguments select the colleague form, while with three the last one is a mobile number,
     * so the argument count alone decides which phone field is filled.
     */
    public Participant(String firstName, String lastName, String businessPhone, String id) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.businessPhone = businessPhone;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
