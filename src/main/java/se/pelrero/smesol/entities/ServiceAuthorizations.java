/*
 * Gson model of one authorized service. quota is an int, so a service sent without a quota reads
 * 0, not null.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service the company is authorized for, identified by its name, with its quota where it has one.
 */
public class ServiceAuthorizations {
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("quota")
	private int quota;

	public String getName() {
		return name;
	}

	public int getQuota() {
		return quota;
	}
}
