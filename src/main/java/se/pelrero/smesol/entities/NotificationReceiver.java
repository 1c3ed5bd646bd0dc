/*
 * A notification receiver identified by user id, msisdn and UserType. Gson reads all three fields
 * from JSON. flexjson writes only userId, because the getters for type and msisdn have
 * @JSON(include=false).
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import flexjson.JSON;

import java.io.Serializable;

import se.pelrero.smesol.data.UserType;

public class NotificationReceiver implements Serializable {

	/**
	 * The number argument is stored as msisdn.
	 */
	public NotificationReceiver(String userId, String number, UserType type) {
		super();
		this.userId = userId;
		this.msisdn = number;
		this.type = type;
	}
	
	/**
	 * No-arg constructor for deserializers; all fields start null.
	 */
	public NotificationReceiver() {
		super();
	}

	@Expose
	@SerializedName("userId")
	private String userId;
	
	@Expose
	@SerializedName("type")
	private UserType type;
	
	@Expose
	@SerializedName("msisdn")
	private String msisdn;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * flexjson skips this property when serializing; Gson still reads and writes the field.
	 */
	@JSON(include=false)
	public UserType getType() {
		return type;
	}

	public void setType(UserType type) {
		this.type = type;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	
	@JSON(include=false)
	public String getMsisdn() {
		return msisdn;
	}
	
	
	@Override
	public String toString() {
		return "NotificationReceiver{" +
				"userId='" + userId + '\'' +
				", msisdn='" + msisdn + '\'' +
				", type=" + type +
				'}';
	}

	
}
