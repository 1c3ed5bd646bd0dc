/*
 * Both fields are set by the constructor and only read back afterwards, so a mapping does not
 * change once built. It is also Java-serializable.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The number calls divert to while the presence activity with this id is set.
 */
public class DiversionMapping implements Serializable {
	@Expose
	@SerializedName("activityId")
	private String activityId;

	@Expose
	@SerializedName("phoneNumber")
	private String phoneNumber;

	/**
	 * Stores both values as given; either may be null.
	 */
	public DiversionMapping(String activityId, String phoneNumber) {
		this.activityId = activityId;
		this.phoneNumber = phoneNumber;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
