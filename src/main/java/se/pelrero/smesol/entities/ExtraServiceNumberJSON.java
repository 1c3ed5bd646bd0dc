/*
 * Gson data holder for one extra service number: its name, number, transfer-to number and
 * activated value. Each field has a plain getter and setter.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraServiceNumberJSON {
	@Expose
	@SerializedName("name")
	String name;

	@Expose
	@SerializedName("number")
	String number;

	@Expose
	@SerializedName("transferToNumber")
	String transferToNumber;

	/**
	 * Kept as text rather than a boolean, so the stored value is whatever the server sent.
	 */
	@Expose
	@SerializedName("activated")
	String activated;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTransferToNumber() {
		return transferToNumber;
	}

	public void setTransferToNumber(String transferToNumber) {
		this.transferToNumber = transferToNumber;
	}

	public String getActivated() {
		return activated;
	}

	public void setActivated(String activated) {
		this.activated = activated;
	}
	
	
	
}
