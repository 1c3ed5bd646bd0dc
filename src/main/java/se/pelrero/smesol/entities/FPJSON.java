package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
}
