/*
 * Gson data holder for one CDG entry: its identity (cdgId, name, identifyingNumber), queue figures
 * (calls waiting, free, total and logged-in agents), flags for group membership, login, open state
 * and long queue, a type and an original group inbox pin. Every field is bound to its JSON key by
 * @SerializedName and has a plain getter and setter that do no checks. When a key is absent,
 * counts stay 0, flags stay false and strings stay null.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.pelrero.smesol.data.SMCdgType;

public class CompanyCDGJSON {

	
	@Expose
	@SerializedName("callsWaiting")
	private int callsWaiting;
	
	@Expose
	@SerializedName("freeAgents")
	private int freeAgents;
	
	@Expose
	@SerializedName("cdgId")
	private String cdgId;

	@Expose
	@SerializedName("name")
	private String name;
	
	@Expose
	@SerializedName("identifyingNumber")
	private String identifyingNumber;

	@Expose
	@SerializedName("nrOfAgents")
	private int nrOfAgents;

	@Expose
	@SerializedName("loggedInAgents")
	private int loggedInAgents;
	
	/**
	 * Read through getIsMemberOfGroup rather than an is-prefixed getter.
	 */
	@Expose
	@SerializedName("isMemberOfGroup")
	private boolean isMemberOfGroup;
	
	@Expose
	@SerializedName("loggedIn")
	private boolean loggedIn;

	/**
	 * Read through getIsOpen; the boolean getters here do not share one naming style.
	 */
	@Expose
	@SerializedName("isOpen")
	private boolean isOpen;
	
	/**
	 * Gson maps the JSON value to an SMCdgType constant; a value that matches no constant becomes
	 * null.
	 */
	@Expose
	@SerializedName("cdgType")
	private SMCdgType cdgType;
	
	@Expose
	@SerializedName("originalGroupInboxPin")
	private String originalGroupInboxPin;
	
	/**
	 * The getter for this flag is isLongQueue and the setter is setIsLongQueue.
	 */
	@Expose
	@SerializedName("isLongQueue")
	private boolean isLongQueue;
	
	/**
	 * cdgType is left out of this text.
	 */
	@Override
	public String toString() {
		return "CompanyCDGJSON{" +
				"callsWaiting=" + callsWaiting +
				", freeAgents=" + freeAgents +
				", cdgId='" + cdgId + '\'' +
				", name='" + name + '\'' +
				", identifyingNumber='" + identifyingNumber + '\'' +
				", nrOfAgents=" + nrOfAgents +
				", loggedInAgents=" + loggedInAgents +
				", isMemberOfGroup=" + isMemberOfGroup +
				", loggedIn=" + loggedIn +
				", isOpen=" + isOpen +
				", originalGroupInboxPin='" + originalGroupInboxPin + '\'' +
				", isLongQueue=" + isLongQueue +
				'}';
	}

	public String getCdgId() {
		return cdgId;
	}

	public void setCdgId(String cdgId) {
		this.cdgId = cdgId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNrOfAgents() {
		return nrOfAgents;
	}

	public void setNrOfAgents(int nrOfAgents) {
		this.nrOfAgents = nrOfAgents;
	}

	public int getLoggedInAgents() {
		return loggedInAgents;
	}

	public void setLoggedInAgents(int loggedInAgents) {
		this.loggedInAgents = loggedInAgents;
	}

	public boolean getIsMemberOfGroup() {
		return isMemberOfGroup;
	}

	public void setIsMemberOfGroup(boolean isMemberOfGroup) {
		this.isMemberOfGroup = isMemberOfGroup;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getIdentifyingNumber() {
		return identifyingNumber;
	}

	public void setIdentifyingNumber(String identifyingNumber) {
		this.identifyingNumber = identifyingNumber;
	}

	public String getOriginalGroupInboxPin() {
		return originalGroupInboxPin;
	}

	public void setOriginalGroupInboxPin(String originalGroupInboxPin) {
		this.originalGroupInboxPin = originalGroupInboxPin;
	}

	public int getFreeAgents() {
		return freeAgents;
	}

	public void setFreeAgents(int freeAgents) {
		this.freeAgents = freeAgents;
	}

	public int getCallsWaiting() {
		return callsWaiting;
	}

	public void setCallsWaiting(int callsWaiting) {
		this.callsWaiting = callsWaiting;
	}

	public boolean isLongQueue() {
		return isLongQueue;
	}

	public void setIsLongQueue(boolean isLongQueue) {
		this.isLongQueue = isLongQueue;
	}

	public SMCdgType getCdgType() {
		return cdgType;
	}

	public void setCdgType(SMCdgType cdgType) {
		this.cdgType = cdgType;
	}

}
