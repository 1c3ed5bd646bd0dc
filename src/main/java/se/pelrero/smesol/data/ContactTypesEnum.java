/*
 * Enumerates contact number kinds, each holding the label text that toString returns and
 * fromString maps back to a constant.
 */
package se.pelrero.smesol.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public enum ContactTypesEnum {
	HOME("Hem"),
	MOBILE("Mobil"),
	WORK("Arbete"),
	FAX_WORK("Fax hem"),
	FAX_HOME("Fax arbete"),
	VAXEL("Anknytning"),
	FIXED("Fast_anknytning"),
	MSISDN("msisdn"),
	NUMBER("number"),
	OTHER("Annan");
	
	long id;
	String label;
	
	ContactTypesEnum(String label){
		this.label = label;
	}
	
	/**
	 * Labels must match exactly; any unknown label gives OTHER, and a null label throws
	 * NullPointerException from the string switch.
	 */
	static public ContactTypesEnum fromString(String label) {
		switch (label) {
			case "Hem": return HOME;
			case "Mobil": return MOBILE;
			case "Arbete": return WORK;
			case "Fax hem": return FAX_WORK;
			case "Fax arbete": return FAX_HOME;
			case "Anknytning": return VAXEL;
			case "Fast_anknytning": return FIXED;
			case "msisdn": return MSISDN;
			case "number": return NUMBER;
			default: return OTHER;
		}
	}

	/**
	 * Builds a new list of every label in declaration order, HOME first and OTHER last.
	 */
	static public ArrayList<String> getValuesAsList(Context context) {
		ArrayList<String> enumStrings = new ArrayList<String>();
		for(ContactTypesEnum c : new ArrayList<>(Arrays.asList(ContactTypesEnum.values()))){
			enumStrings.add(c.label);
		}
		return enumStrings;
	}
	
	public String toString(){
		return label;
	}
	
	public long getId() {
		return id;
	}

	/**
	 * Enum constants are single shared instances, so this id change is seen everywhere in the
	 * process.
	 */
	public void setId(long id) {
		this.id = id;
	}


}
