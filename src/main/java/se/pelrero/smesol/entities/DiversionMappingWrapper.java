/*
 * Wraps a list of DiversionMapping under the JSON key diversion-mapping. A hyphenated key cannot
 * be a Java field name, so @SerializedName maps it to diversionMapping.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiversionMappingWrapper {

	@Expose
	@SerializedName("diversion-mapping")
	private List<DiversionMapping> diversionMapping = null;

	public DiversionMappingWrapper(List<DiversionMapping> diversionMapping){
		this.diversionMapping=diversionMapping;
	}
	
	public List<DiversionMapping> getDiversionMapping() {
		return diversionMapping;
	}

	public void setDiversionMapping(List<DiversionMapping> diversionMapping) {
		this.diversionMapping = diversionMapping;
	}
}
