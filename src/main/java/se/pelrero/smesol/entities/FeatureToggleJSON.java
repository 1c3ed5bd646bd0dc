/*
 * The value stays a string whatever its kind, so each reader parses it itself; both fields are
 * read-only after Gson fills them.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A server feature toggle: its name and value ("true"/"false", a version or a date).
 */
public class FeatureToggleJSON {
	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("value")
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
