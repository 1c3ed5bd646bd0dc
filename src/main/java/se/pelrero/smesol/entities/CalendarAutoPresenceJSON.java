/*
 * Holds one autoPresence flag that Gson reads and writes under the same JSON key; the flag stays
 * false if the key is absent.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarAutoPresenceJSON {

	
	@Expose
	@SerializedName("autoPresence")
	boolean autoPresence;


	public boolean isAutoPresence() {
		return autoPresence;
	}

	public void setAutoPresence(boolean autoPresence) {
		this.autoPresence = autoPresence;
	}
	
	
	
	

}
