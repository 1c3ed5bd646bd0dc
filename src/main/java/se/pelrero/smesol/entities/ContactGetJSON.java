/*
 * Contact record that is read with Gson through the field annotations and written with flexjson
 * through the getters. Because firstname, lastname, presence, type and preferredNumber have
 * @JSON(include=false) on their getters, flexjson output carries only id and incall of these
 * values. In practice a contact built with the id-only constructor serializes to little more than
 * that id.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import flexjson.JSON;

import java.io.Serializable;

public class ContactGetJSON implements Serializable {

	/**
	 * Fixed so that Java-serialized instances stay readable as long as the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 5910356753686793121L;

	@Expose
	@SerializedName("id")
	private String id;
	
	@Expose
	@SerializedName("firstname")
	private String firstname;
	
	@Expose
	@SerializedName("lastname")
	private String lastname;
	
	/**
	 * Nested PresenceGetJSON object mapped by Gson from the presence key; null when the key is
	 * missing.
	 */
	@Expose
	@SerializedName("presence")
	private PresenceGetJSON presence;
	
	@Expose
	@SerializedName("type")
	private String type;
	
	@Expose
	@SerializedName("preferredNumber")
	private String preferredNumber;
	
	@Expose
	@SerializedName("incall")
	private boolean incall;
	
	/**
	 * Leaves every field at its default so a deserializer can fill them in.
	 */
	public ContactGetJSON() { }

	@Override
	public String toString() {
		return "ContactGetJSON{" +
				"id='" + id + '\'' +
				", firstname='" + firstname + '\'' +
				", lastname='" + lastname + '\'' +
				", presence=" + presence +
				", type='" + type + '\'' +
				", preferredNumber='" + preferredNumber + '\'' +
				", incall=" + incall +
				'}';
	}

	/**
	 * Builds a contact carrying only an id. The other strings stay null and incall stays false.
	 */
	public ContactGetJSON(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * flexjson skips this property when serializing; Gson still reads the field from JSON.
	 */
	@JSON(include=false)
	public String getFirstname() {
		return firstname;
	}
	
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	
	@JSON(include=false)
	public String getLastname() {
		return lastname;
	}
	
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	
	@JSON(include=false)
	public PresenceGetJSON getPresence() {
		return presence;
	}
	
	public void setPresence(PresenceGetJSON presence) {
		this.presence = presence;
	}
	
	@JSON(include=false)
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	@JSON(include=false)
	public String getPreferredNumber() {
		return preferredNumber;
	}
	
	public void setPreferredNumber(String preferredNumber){
		this.preferredNumber = preferredNumber;
	}

	public boolean isIncall() {
		return incall;
	}

	public void setIncall(boolean incall) {
		this.incall = incall;
	}

}
