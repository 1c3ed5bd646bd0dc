/*
 * A mutable, serializable id/value pair mapped by Gson. The no-argument constructor makes an empty
 * field to fill through the setters.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A directory field of a user, e.g. id "field1" (title) with its value.
 */
public class DirectoryField implements Serializable {
	@Expose
	@SerializedName("id")
	private String id;

	@Expose
	@SerializedName("value")
	private String value;

	public DirectoryField() {
	}

	/**
	 * Stores both values as given, with no check.
	 */
	public DirectoryField(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
