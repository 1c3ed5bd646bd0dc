/*
 * Maps one contact from JSON through Gson, including names, type, status, preferred number,
 * company, presence and the in-list, in-call and collaboration flags; the accessors only read and
 * write fields and toString prints them for logging.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactDTO implements Serializable {

  /**
   * id is a String here, unlike the Integer id of AutoAttendant and Cdg.
   */
  @SerializedName("id")
  @Expose
  private String id;

  @SerializedName("firstname")
  @Expose
  private String firstname;
  @SerializedName("lastname")
  @Expose
  private String lastname;

  /**
   * inlist, incall and collaboration are primitive, so they default to false when the key is
   * missing, while the other fields stay null.
   */
  @SerializedName("inlist")
  @Expose
  private boolean inlist;

  @SerializedName("type")
  @Expose
  private String type;
  /**
   * vcard holds the number as the JSON gives it and stays null when absent.
   */
  @SerializedName("vcard")
  @Expose
  private Integer vcard;

  @SerializedName("contactStatus")
  @Expose
  private String contactStatus;
  @SerializedName("preferredNumber")
  @Expose
  private String preferredNumber;
  @SerializedName("company")
  @Expose
  private String company;
  /**
   * presence is a nested object mapped by its own class, and toString prints it through that
   * class's toString.
   */
  @SerializedName("presence")
  @Expose
  private Presence presence;

  @SerializedName("incall")
  @Expose
  private boolean incall;

  @SerializedName("collaboration")
  @Expose
  private boolean collaboration;

  public String getId() {
    return id;
  }

  public void setId(String id) {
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

  /**
   * The field is primitive but the accessors use Boolean: the getter autoboxes and never returns
   * null, and passing null to the setter throws NullPointerException on unboxing. incall and
   * collaboration follow the same rule.
   */
  public Boolean getInlist() {
    return inlist;
  }

  public void setInlist(Boolean inlist) {
    this.inlist = inlist;
  }


  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Integer getVcard() {
    return vcard;
  }

  public void setVcard(Integer vcard) {
    this.vcard = vcard;
  }

  public String getContactStatus() {
    return contactStatus;
  }

  public void setContactStatus(String contactStatus) {
    this.contactStatus = contactStatus;
  }

  public String getPreferredNumber() {
    return preferredNumber;
  }

  public void setPreferredNumber(String preferredNumber) {
    this.preferredNumber = preferredNumber;
  }

  public String getCompany() {
    return company;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public Presence getPresence() {
    return presence;
  }

  public void setPresence(Presence presence) {
    this.presence = presence;
  }

  public Boolean getIncall() {
    return incall;
  }

  public void setIncall(Boolean incall) {
    this.incall = incall;
  }

  public Boolean getCollaboration() {
    return collaboration;
  }

  public void setCollaboration(Boolean collaboration) {
    this.collaboration = collaboration;
  }

  @Override
  public String toString() {
    return "ContactDTO{" +
        "id='" + id + '\'' +
        ", firstname='" + firstname + '\'' +
        ", lastname='" + lastname + '\'' +
        ", inlist=" + inlist +
        ", type='" + type + '\'' +
        ", vcard=" + vcard +
        ", contactStatus='" + contactStatus + '\'' +
        ", preferredNumber='" + preferredNumber + '\'' +
        ", company='" + company + '\'' +
        ", presence=" + presence +
        ", incall=" + incall +
        ", collaboration=" + collaboration +
        '}';
  }
}
