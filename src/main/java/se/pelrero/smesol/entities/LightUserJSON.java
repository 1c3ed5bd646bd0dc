/*
 * A Gson bean with getters only. msisdn and fixedNumber are separate fields, and either is null
 * when the key is absent. type is kept as a raw string.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The few user fields synced into the local user database.
 */
public class LightUserJSON {
	@Expose
	@SerializedName("msisdn")
	private String msisdn;

	@Expose
	@SerializedName("fixedNumber")
	private String fixedNumber;

	@Expose
	@SerializedName("firstName")
	private String firstName;

	@Expose
	@SerializedName("lastName")
	private String lastName;

	@Expose
	@SerializedName("type")
	private String type;

	public String getMsisdn() {
		return msisdn;
	}

	public String getFixedNumber() {
		return fixedNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getType() {
		return type;
	}
}
