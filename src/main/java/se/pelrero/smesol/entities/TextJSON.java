/*
 * Gson model of one localized text entry. It has getters only, so its name, locale and value come
 * only from parsed JSON.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A server text (property): its name, locale and value.
 */
public class TextJSON {
	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("locale")
	private String locale;

	@Expose
	@SerializedName("value")
	private String value;

	public String getName() {
		return name;
	}

	public String getLocale() {
		return locale;
	}

	public String getValue() {
		return value;
	}
}
