/*
 * create fills all three fields in one step. There are no getters, so the values are reached only
 * through the JSON form.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The mail sent when someone applies for the service.
 */
public class ApplyForServiceJSON {
	@Expose
	@SerializedName("email")
	private String email;

	@Expose
	@SerializedName("subject")
	private String subject;

	@Expose
	@SerializedName("body")
	private String body;

	/**
	 * Any argument may be null, and it is stored as given.
	 */
	public static ApplyForServiceJSON create(String email, String subject, String body) {
		ApplyForServiceJSON json = new ApplyForServiceJSON();
		json.email = email;
		json.subject = subject;
		json.body = body;
		return json;
	}
}
