/*
 * Gson model of a prompt: it is parsed from the server's prompt list and also built on the client
 * to describe an upload or rename. Every field has @Expose and a @SerializedName equal to its own
 * name, so the JSON keys match the field names. Setters exist only for name, description,
 * categories, fnrTypes and promptFiles, the values a client fills in. id, locales, active and
 * modifiable have getters only, so their values come only from parsed JSON. description can be set
 * but has no getter.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SMPromptCategory;

/**
 * A prompt as the server lists it, and the description sent with an upload or rename (the id,
 * locales and flags are set by the server).
 */
public class PromptsJSON {
	@Expose
	@SerializedName("id")
	private String id;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("description")
	private String description;

	@Expose
	@SerializedName("categories")
	private List<SMPromptCategory> categories;

	@Expose
	@SerializedName("fnrTypes")
	private Set<SMFnrType> fnrTypes;

	@Expose
	@SerializedName("locales")
	private List<String> locales;

	/**
	 * active and modifiable are primitives, so a prompt whose JSON lacks them reads false rather
	 * than null.
	 */
	@Expose
	@SerializedName("active")
	private boolean active;

	@Expose
	@SerializedName("modifiable")
	private boolean modifiable;

	/**
	 * One entry per audio file of the prompt; the client sets it when it describes an upload.
	 */
	@Expose
	@SerializedName("promptFiles")
	private List<PromptFile> promptFiles;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<SMPromptCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<SMPromptCategory> categories) {
		this.categories = categories;
	}

	public Set<SMFnrType> getFnrTypes() {
		return fnrTypes;
	}

	public void setFnrTypes(Set<SMFnrType> fnrTypes) {
		this.fnrTypes = fnrTypes;
	}

	public List<String> getLocales() {
		return locales;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isModifiable() {
		return modifiable;
	}

	public void setPromptFiles(List<PromptFile> promptFiles) {
		this.promptFiles = promptFiles;
	}

	/**
	 * One audio file of the prompt: the multipart part name (filename) and its language.
	 */
	public static class PromptFile {
		/**
		 * PromptFile has setters and no getters: the client builds it to send and never reads it
		 * back through this model.
		 */
		@Expose
		@SerializedName("description")
		private String description;

		@Expose
		@SerializedName("filename")
		private String filename;

		@Expose
		@SerializedName("language")
		private String language;

		public void setDescription(String description) {
			this.description = description;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public void setLanguage(String language) {
			this.language = language;
		}
	}
}
