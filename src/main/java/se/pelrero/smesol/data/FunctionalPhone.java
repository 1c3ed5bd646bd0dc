/*
 * Adds a functional phone's name, number type, identifying number and calling line id type to the
 * BaseUser fields. Instances are normally built from an FPJSON through fromJson, which sets the
 * user id through the BaseUser setter and then copies the four fields of this class through their
 * setters. toString lists these four fields and then appends BaseUser's own text.
 */
package se.pelrero.smesol.data;

import se.pelrero.smesol.entities.FPJSON;

public class FunctionalPhone extends BaseUser {

	private String name;
	private String numberType;
	private String identifyingNumber;
	private FunctionalPhoneCallingLineIdType callingLineIdType;

	/**
	 * Leaves this class's four fields null until fromJson or the setters fill them.
	 */
	public FunctionalPhone() {
	}

	public static FunctionalPhone fromJson(FPJSON fpjson) {
		FunctionalPhone fp = new FunctionalPhone();
		fp.setUserId(fpjson.getUserId());
		fp.setName(fpjson.getName());
		fp.setNumberType(fpjson.getNumberType());
		fp.setIdentifyingNumber(fpjson.getIdentifyingNumber());
		// This copies the calling line id type from the JSON.
		fp.setCallingLineIdType(fpjson.getCallingLineIdType());
		return fp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumberType() {
		return numberType;
	}

	public void setNumberType(String numberType) {
		this.numberType = numberType;
	}

	public String getIdentifyingNumber() {
		return identifyingNumber;
	}

	public void setIdentifyingNumber(String identifyingNumber) {
		this.identifyingNumber = identifyingNumber;
	}

	public FunctionalPhoneCallingLineIdType getCallingLineIdType() {
		return callingLineIdType;
	}

	public void setCallingLineIdType(FunctionalPhoneCallingLineIdType callingLineIdType) {
		this.callingLineIdType = callingLineIdType;
	}

	@Override
	public String toString() {
		return "FunctionalPhone{" +
				"name='" + name + '\'' +
				", numberType='" + numberType + '\'' +
				", identifyingNumber='" + identifyingNumber + '\'' +
				", callingLineIdType=" + callingLineIdType +
				"} " + super.toString();
	}

}
