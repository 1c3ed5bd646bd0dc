/*
 * Holds a contact's names and a list of PhoneNumber entries. The list starts empty and
 * getPhoneNumbers returns it directly, so numbers are added by changing that list.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A personal contact or shortcut in the user's contact list. The cid is the server's id (a TCM
 * entry id for shortcuts; personal contacts get one containing "@internal").
 */
public class ExternalContactJSON implements Serializable {
	@Expose
	@SerializedName("cid")
	private String cid;

	@Expose
	@SerializedName("firstname")
	private String firstname;

	@Expose
	@SerializedName("lastname")
	private String lastname;

	@Expose
	@SerializedName("phoneNumbers")
	private List<PhoneNumber> phoneNumbers = new ArrayList<>();

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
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

	public List<PhoneNumber> getPhoneNumbers() {
		return phoneNumbers;
	}

	/**
	 * A non-static inner class: each PhoneNumber holds a reference to its enclosing contact, and
	 * Java-serializing one also writes that contact.
	 */
	public class PhoneNumber implements Serializable {
		@Expose
		@SerializedName("phoneNumber")
		private String phoneNumber;

		@Expose
		@SerializedName("preferredNumber")
		private boolean preferredNumber;

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setPreferredNumber(boolean preferredNumber) {
			this.preferredNumber = preferredNumber;
		}
	}
}
