/*
 * Lists prompt types, each bundling a label string, an info text array, a prompt owner, a prompt
 * category, a description array and a sublabel array, plus a mutable menu-choice flag. Types owned
 * by ALL apply to both owners, while CDG or AA types apply to one. CUSTOM alone has no owner and 0
 * for its description and sublabel ids. 0 is not a valid Android resource id, so those two cannot
 * be loaded as arrays for CUSTOM.
 */
package se.pelrero.smesol.data;

import se.pelrero.smesol.R;

public enum SMESOLPromptTypeEnum {
    GREETING(R.string.prompt_type_welcome, R.array.prompt_type_welcome_info_array, SMESOLPromptOwnerEnum.ALL, SMPromptCategory.GREETING,R.array.prompt_type_welcome_description_array, R.array.prompt_type_welcome_sublabel_array),
    TRANSFER(R.string.prompt_type_transfer, R.array.prompt_type_transfer_info_array,SMESOLPromptOwnerEnum.ALL, SMPromptCategory.TRANSFER,R.array.prompt_type_transfer_description_array, R.array.prompt_type_transfer_sublabel_array),
    QUEUE(R.string.prompt_type_queue, R.array.prompt_type_queue_info_array,SMESOLPromptOwnerEnum.CDG, SMPromptCategory.QUEUE,R.array.prompt_type_queue_description_array,R.array.prompt_type_queue_sublabel_array),
    VOICEMAIL(R.string.prompt_type_voicemail, R.array.prompt_type_voicemail_info_array, SMESOLPromptOwnerEnum.ALL, SMPromptCategory.VOICEMAIL,R.array.prompt_type_voicemail_description_array, R.array.prompt_type_voicemail_sublabel_array),
    /**
     * The two closed types share every text array and the CLOSED category, differing only in label
     * and owner.
     */
    CDG_CLOSED(R.string.prompt_type_closed_cdg, R.array.prompt_type_closed_info_array, SMESOLPromptOwnerEnum.CDG, SMPromptCategory.CLOSED,R.array.prompt_type_closed_description_array, R.array.prompt_type_closed_sublabel_array),
    AA_CLOSED(R.string.prompt_type_closed_aa, R.array.prompt_type_closed_info_array, SMESOLPromptOwnerEnum.AA, SMPromptCategory.CLOSED,R.array.prompt_type_closed_description_array, R.array.prompt_type_closed_sublabel_array),
    CDG_NO_MEMBERS_AVAILABLE(R.string.prompt_type_noavailable_cdg, R.array.prompt_type_noavailable_info_array, SMESOLPromptOwnerEnum.CDG, SMPromptCategory.NO_AGENTS_IVR,R.array.prompt_type_noavailable_description_array, R.array.prompt_type_noavailable_sublabel_array),
    CUSTOM(R.string.prompt_type_custom, R.array.prompt_type_custom_info_array, null, SMPromptCategory.CUSTOM,0,0),
    MAX_QUEUE(R.string.prompt_type_max_queue, R.array.prompt_type_max_queue_info_array, SMESOLPromptOwnerEnum.CDG, SMPromptCategory.QUEUE_IS_FULL_IVR,R.array.prompt_type_max_queue_description_array, R.array.prompt_type_max_queue_sublabel_array),
    OPEN_HOURS_IVR(R.string.prompt_type_open_hours_ivr, R.array.prompt_type_open_hours_ivr_info_array, SMESOLPromptOwnerEnum.AA, SMPromptCategory.OPEN_HOURS_IVR,R.array.prompt_type_open_hours_ivr_description_array, R.array.prompt_type_open_hours_ivr_sublabel_array);

	private int resourceId;
	private SMESOLPromptOwnerEnum promptOwner;
	private SMPromptCategory smPromptCategory;
	private int infoTextResourceId;
	private int underLabelResourceId;
    private int subLabelResourceId;
	/**
	 * An enum constant is a single shared object, so setMenuChoice changes this flag for every
	 * user of that constant; it starts false.
	 */
	private boolean isMenuChoice;

    /**
     * Argument order differs from field order: info text comes second and owner third. The fifth
     * argument, drawn from the description arrays, is stored as the under-label id. The category
     * parameter has the same name as its type.
     */
    private SMESOLPromptTypeEnum(int resourceId, int infoTextResourceId, SMESOLPromptOwnerEnum promptOwner,
			SMPromptCategory SMPromptCategory, int underLabelResourceId, int subLabelResourceId) {
		this.resourceId = resourceId;
		this.promptOwner = promptOwner;
		this.smPromptCategory = SMPromptCategory;
		this.infoTextResourceId = infoTextResourceId;
		this.underLabelResourceId = underLabelResourceId;
        this.subLabelResourceId = subLabelResourceId;
		this.isMenuChoice = false;
	}

	/**
	 * Returns the constant name, not the label text.
	 */
	public String toString() {
		return this.name();
	}

    public int getSubLabelResourceId() {
        return this.subLabelResourceId;
    }

	public int getResourceId() {
		return resourceId;
	}

	public int getInfoTextResourceId() {
		return infoTextResourceId;
	}

	public SMESOLPromptOwnerEnum getPromptOwner() {
		return promptOwner;
	}

	public SMPromptCategory getSmPromptCategory() {
		return smPromptCategory;
	}

	public int getUnderLabelResourceId() {
		return underLabelResourceId;
	}

	public boolean isMenuChoice() {
		return isMenuChoice;
	}

	public void setMenuChoice(boolean isMenuChoice) {
		this.isMenuChoice = isMenuChoice;
	}

}
