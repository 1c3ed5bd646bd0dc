/*
 * Gson wrapper for a phonebook that groups four lists: users, CDGs, auto attendants and extra
 * service numbers. Each list is stored under its JSON key, so the Java names aas and esns map to
 * autoAttendants and extraServiceNumbers.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhonebookWrapper {
	
	@Expose
	@SerializedName("users")
	List<UserJSON> users;
	
	@Expose
	@SerializedName("cdgs")
	List<CompanyCDGJSON> cdgs;
	
	@Expose
	@SerializedName("autoAttendants")
	List<AutoAttendantJSON> aas;
	
	@Expose
	@SerializedName("extraServiceNumbers")
	List<ExtraServiceNumberJSON> esns;
	

	/**
	 * Stores the four lists as given, nulls included. The class has no no-arg constructor.
	 */
	public PhonebookWrapper(List<UserJSON> users, List<CompanyCDGJSON> cdgs,
			List<AutoAttendantJSON> aas,
			List<ExtraServiceNumberJSON> esns) {
		super();
		this.users = users;
		this.cdgs = cdgs;
		this.aas = aas;
		this.esns = esns;
	}

	public List<UserJSON> getUsers() {
		return users;
	}

	public void setUsers(List<UserJSON> users) {
		this.users = users;
	}

	public List<CompanyCDGJSON> getCdgs() {
		return cdgs;
	}

	public void setCdgs(List<CompanyCDGJSON> cdgs) {
		this.cdgs = cdgs;
	}

	public List<AutoAttendantJSON> getAas() {
		return aas;
	}

	public void setAas(List<AutoAttendantJSON> aas) {
		this.aas = aas;
	}

	public List<ExtraServiceNumberJSON> getEsns() {
		return esns;
	}

	public void setEsns(List<ExtraServiceNumberJSON> esns) {
		this.esns = esns;
	}
	
	
	

}
