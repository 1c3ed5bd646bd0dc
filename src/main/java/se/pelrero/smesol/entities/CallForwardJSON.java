/*
 * The constructor sets the only field, which is written as "diversionNumber". There is no getter.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The number the user's calls are forwarded to.
 */
public class CallForwardJSON {
	@Expose
	@SerializedName("diversionNumber")
	private String diversionNumber;

	public CallForwardJSON(String diversionNumber) {
		this.diversionNumber = diversionNumber;
	}
}
