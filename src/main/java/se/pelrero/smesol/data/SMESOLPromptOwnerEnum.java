/*
 * Prompt owners, each tied to a function-number type; ALL has none.
 */
package se.pelrero.smesol.data;

public enum SMESOLPromptOwnerEnum {

	CDG(SMFnrType.CALL_DISTRIBUTION_GROUP), AA(SMFnrType.AUTO_ATTENDANT), ALL(null);

	private SMFnrType fnrType;

	private SMESOLPromptOwnerEnum(SMFnrType fnrType) {
		this.fnrType = fnrType;
	}

	public SMFnrType getFnrType() {
		return fnrType;
	}

	public String toString() {
		return this.name();
	}

	/**
	 * Maps CALL_DISTRIBUTION_GROUP to CDG and every other value, null included, to AA; never
	 * returns ALL.
	 */
	public static SMESOLPromptOwnerEnum forFnrType(SMFnrType type) {
		if (type == SMFnrType.CALL_DISTRIBUTION_GROUP) {
			return CDG;
		}

		return AA;
	}
}
