/*
 * A Gson bean with getters only, so it is read-only after parsing. callingLineIdType is parsed
 * straight into its enum, and Gson yields null for a JSON value that matches no constant.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.pelrero.smesol.data.FunctionalPhoneCallingLineIdType;

/**
 * A functional phone (a shared desk phone) as read from the server.
 */
public class FPJSON {
	@Expose
	@SerializedName("userId")
	private String userId;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("numberType")
	private String numberType;

	@Expose
	@SerializedName("identifyingNumber")
	private String identifyingNumber;

	@Expose
	@SerializedName("callingLineIdType")
	private FunctionalPhoneCallingLineIdType callingLineIdType;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getNumberType() {
		return numberType;
	}

	public String getIdentifyingNumber() {
		return identifyingNumber;
	}

	public FunctionalPhoneCallingLineIdType getCallingLineIdType() {
		return callingLineIdType;
	}
}
