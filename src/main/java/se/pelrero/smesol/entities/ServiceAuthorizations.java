package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service the company is authorized for, identified by its name.
 */
public class ServiceAuthorizations {
	@Expose
	@SerializedName("name")
	private String name;

	public String getName() {
		return name;
	}
}
