/*
 * Maps each group setting and overflow action to an external name string, a label string resource
 * for the UI, and the kind of number it applies to, either call distribution group or auto
 * attendant. Several constants share one external string, such as VOICEMAIL, TRANSFER and NOTHING,
 * and differ only in context or label. Because of this, the string alone can't identify a
 * constant, and code that parses it must also know which setting and fnrType it is dealing with.
 */
package se.pelrero.smesol.data;

import se.pelrero.smesol.R;

/**
 * Names for group settings and overflow actions.
 * stringResourceId => id for corresponding string in strings.xml
 * 0 if there is none.
 */
public enum CDGAASettingsEnum {
    NUMBERPRESENTATION_INCOMINGCALL_USER("CALLING_PARTY", R.string.cdg_settings_numberpresentation_incoming_caller, SMFnrType.CALL_DISTRIBUTION_GROUP),
    NUMBERPRESENTATION_INCOMINGCALL_CDG("DIVERSION_NUMBER", R.string.cdg_settings_numberpresentation_incoming_cdg, SMFnrType.CALL_DISTRIBUTION_GROUP),
    QUEUE_ALGORITHM_RANDOM("RANDOM", R.string.cdg_settings_callorder_algorithm_random, SMFnrType.CALL_DISTRIBUTION_GROUP),
    QUEUE_ALGORITHM_SEQUENTIAL("SEQUENTIAL", R.string.cdg_settings_callorder_algorithm_prio, SMFnrType.CALL_DISTRIBUTION_GROUP),
    QUEUE_ALGORITHM_LONGEST_IDLE("LONGEST_IDLE", R.string.cdg_settings_callorder_algorithm_longest_idle, SMFnrType.CALL_DISTRIBUTION_GROUP),
    /**
     * This is the only constant with resource id 0. Passing that id to Android's resource lookup
     * fails, because 0 is never a valid resource id, so check for 0 before resolving the label.
     */
    CONCURRENT_CALLS("CONCURRENT_CALLS", 0, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_CLOSED_ACTION_VOICEMAIL("VOICEMAIL", R.string.cdg_settings_transfercall_closedgroup_voicemail, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_CLOSED_ACTION_TRANSFER("TRANSFER", R.string.cdg_settings_transfercall_closedgroup_phonenumber, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT("TRANSFER_WITH_PROMPT", R.string.cdg_settings_transfercall_closedgroup_phonenumber_prompt, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_CLOSED_ACTION_NOTHING("NOTHING", R.string.cdg_settings_transfercall_closedgroup_none, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_NOAGENTS_ACTION_VOICEMAIL("VOICEMAIL", R.string.cdg_settings_transfercall_closedgroup_voicemail, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_NOAGENTS_ACTION_TRANSFER("TRANSFER", R.string.cdg_settings_transfercall_closedgroup_phonenumber, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_NOAGENTS_ACTION_NOTHING("NOTHING", R.string.cdg_settings_transfercall_closedgroup_none, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_ACTION_VOICEMAIL("VOICEMAIL", R.string.cdg_settings_transfercall_closedgroup_voicemail, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_ACTION_TRANSFER("TRANSFER", R.string.cdg_settings_transfercall_closedgroup_phonenumber, SMFnrType.CALL_DISTRIBUTION_GROUP),
    CDG_OVERFLOW_ACTION_BUSY("BUSY", R.string.cdg_settings_transfercall_closedgroup_busy, SMFnrType.CALL_DISTRIBUTION_GROUP),
    /**
     * PROMPT reuses the same "none" label as the closed-group NOTHING actions rather than having a
     * label of its own.
     */
    CDG_OVERFLOW_ACTION_PROMPT("PROMPT", R.string.cdg_settings_transfercall_closedgroup_none, SMFnrType.CALL_DISTRIBUTION_GROUP),

    /**
     * Same external strings as the CDG closed-group actions above; only fnrType separates them.
     */
    AA_OVERFLOW_CLOSED_ACTION_VOICEMAIL("VOICEMAIL", R.string.cdg_settings_transfercall_closedgroup_voicemail, SMFnrType.AUTO_ATTENDANT),
    AA_OVERFLOW_CLOSED_ACTION_TRANSFER("TRANSFER", R.string.cdg_settings_transfercall_closedgroup_phonenumber, SMFnrType.AUTO_ATTENDANT),
    AA_OVERFLOW_CLOSED_ACTION_TRANSFER_WITH_PROMPT("TRANSFER_WITH_PROMPT", R.string.cdg_settings_transfercall_closedgroup_phonenumber_prompt, SMFnrType.AUTO_ATTENDANT),
    AA_OVERFLOW_CLOSED_ACTION_NOTHING("NOTHING", R.string.cdg_settings_transfercall_closedgroup_none, SMFnrType.AUTO_ATTENDANT),

    /**
     * Both answering service entries send TRANSFER, like the plain transfer actions, and differ
     * from them only in label, so a parsed TRANSFER cannot tell them apart.
     */
    CDG_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE("TRANSFER", R.string.settings_overflow_answering_service, SMFnrType.CALL_DISTRIBUTION_GROUP),
    AA_OVERFLOW_ACTION_TRANSFER_ANSWERING_SERVICE("TRANSFER", R.string.settings_overflow_answering_service, SMFnrType.AUTO_ATTENDANT);


    /**
     * Holds the external string that getName returns; this is unlike the built-in name(), which
     * gives the constant name such as QUEUE_ALGORITHM_SEQUENTIAL.
     */
    private String name;
    private int stringResourceId;
    private SMFnrType fnrType;


    CDGAASettingsEnum(String name, int stringResourceId, SMFnrType fnrType) {
        this.name = name;
        this.stringResourceId = stringResourceId;
        this.fnrType = fnrType;

    }

    public String getName() {
        return name;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public SMFnrType getFnrType() {
        return fnrType;
    }
}
