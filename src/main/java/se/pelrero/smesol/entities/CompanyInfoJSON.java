/*
 * Gson data holder for company-wide settings: its id and number, counts of CDGs, auto attendants
 * and functional phones, activation details, the service provider id, the conference and personal
 * assistance forward numbers, and a list of service authorizations. Each field is bound to its
 * JSON key by @SerializedName and reached through a plain getter and setter. No value is checked
 * or converted, so each one reads back exactly as deserialized or set. When a key is absent,
 * counts stay 0 and object fields stay null.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyInfoJSON {
	
	@Expose
	@SerializedName("companyId")
	private String companyId;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	@Expose
	@SerializedName("nrOfCdgs")
	private int nrOfCdgs;
	
	@Expose
	@SerializedName("nrOfAutoAttendants")
	private int nrOfAutoAttendants;
	

	/**
	 * Stored as a long number exactly as received; nothing here converts it to a date or picks a
	 * unit.
	 */
	@Expose
	@SerializedName("activationTime")
	private long activationTime;
	
	/**
	 * Kept as text rather than a boolean, so whatever value the server sends is stored as is.
	 */
	@Expose
	@SerializedName("activated")
	private String activated;
	
	@Expose
	@SerializedName("personalAssistanceForwardNumber")
	private String personalAssistanceForwardNumber;
	
	@Expose
	@SerializedName("serviceProviderId")
	private String serviceProviderId;
	

	
	@Expose
	@SerializedName("conferenceNumber")
	private String conferenceNumber;
	
	@Expose
	@SerializedName("nrOfFunctionalPhones")
	private int nrOfFunctionalPhones;
	
	@Expose
	@SerializedName("companyNumber")
	private String companyNumber;
	
	

	/**
	 * Gson builds each ServiceAuthorizations element from the serviceAuthorizations array. The
	 * list stays null when the key is missing.
	 */
	@Expose
	@SerializedName("serviceAuthorizations")
	private List<ServiceAuthorizations> serviceAuthorizations;

	
	
	
	public String getCompanyNumber() {
		return companyNumber;
	}

	public void setCompanyNumber(String companyNumber) {
		this.companyNumber = companyNumber;
	}

	public List<ServiceAuthorizations> getServiceAuthorizations() {
		return serviceAuthorizations;
	}

	public void setServiceAuthorizations(
			List<ServiceAuthorizations> serviceAuthorizations) {
		this.serviceAuthorizations = serviceAuthorizations;
	}

	public int getNrOfCdgs() {
		return nrOfCdgs;
	}

	public void setNrOfCdgs(int nrOfCdgs) {
		this.nrOfCdgs = nrOfCdgs;
	}

	public int getNrOfAutoAttendants() {
		return nrOfAutoAttendants;
	}

	public void setNrOfAutoAttendants(int nrOfAutoAttendants) {
		this.nrOfAutoAttendants = nrOfAutoAttendants;
	}

	public long getActivationTime() {
		return activationTime;
	}

	public void setActivationTime(long activationTime) {
		this.activationTime = activationTime;
	}

	public String getActivated() {
		return activated;
	}

	public void setActivated(String activated) {
		this.activated = activated;
	}

	public String getPersonalAssistanceForwardNumber() {
		return personalAssistanceForwardNumber;
	}

	public void setPersonalAssistanceForwardNumber(
			String personalAssistanceForwardNumber) {
		this.personalAssistanceForwardNumber = personalAssistanceForwardNumber;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}

	

	public String getConferenceNumber() {
		return conferenceNumber;
	}

	public void setConferenceNumber(String conferenceNumber) {
		this.conferenceNumber = conferenceNumber;
	}

	public int getNrOfFunctionalPhones() {
		return nrOfFunctionalPhones;
	}

	public void setNrOfFunctionalPhones(int nrOfFunctionalPhones) {
		this.nrOfFunctionalPhones = nrOfFunctionalPhones;
	}


	
	

}
