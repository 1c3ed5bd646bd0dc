/*
 * Lists the supported languages; toString returns the two-letter language code, such as sv for
 * SWEDISH.
 */
package se.pelrero.smesol.data;

public enum LanguageEnum{
	SWEDISH   ("sv"),
	ENGLISH  ("en"),
	DANISH  ("da"),
	FINNISH ("fi");

	private final String languageCode;

	LanguageEnum(String languageCode){
		this.languageCode = languageCode;
	}

	public String toString(){
		return languageCode;
	}
	
	
}
