/*
 * Gson wrapper for a contact search result: the query text and the list of contacts under the JSON
 * key contact.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsWrapper implements Serializable {

	private static final long serialVersionUID = -5104668677495585110L;

	
	@Expose
	@SerializedName("query")
	private String query;

	@Expose
	@SerializedName("contact")
	private List<ContactGetJSON> contact = null;

	/**
	 * Starts with an empty list, so getContact is never null unless a setter or the JSON replaces
	 * it.
	 */
	public ContactsWrapper() {
		this.contact = new ArrayList<ContactGetJSON>();
	}
	
	/**
	 * Stores the given list as is, null included.
	 */
	public ContactsWrapper(List<ContactGetJSON> contact) {
		this.contact = contact;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public List<ContactGetJSON> getContact() {
		return contact;
	}

	public void setContact(List<ContactGetJSON> contact) {
		this.contact = contact;
	}



}
