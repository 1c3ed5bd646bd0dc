/*
 * Gson wrapper that reads a list of ExternalContactJSON entries from the JSON key
 * personal_contact; the list stays null when that key is absent.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExternalContactsWrapper {

	@Expose
	@SerializedName("personal_contact")
	private List<ExternalContactJSON> personal_contact = null;

	public List<ExternalContactJSON> getPersonal_contact() {
		return personal_contact;
	}

	public void setPersonal_contact(List<ExternalContactJSON> personal_contact) {
		this.personal_contact = personal_contact;
	}
}
