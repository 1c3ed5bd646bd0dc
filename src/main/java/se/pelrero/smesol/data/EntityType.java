/*
 * Lists the kinds of entity the app handles, each holding a string value equal to its constant
 * name unless setValue changes it.
 */
package se.pelrero.smesol.data;

public enum EntityType {
    PERSONAL_VOICEMAIL("PERSONAL_VOICEMAIL"),
    CDG_VOICEMAIL("CDG_VOICEMAIL"),
    AA_VOICEMAIL("AA_VOICEMAIL"),
    FEDERATION_CONTACTS("FEDERATION_CONTACTS"),
    CDG("CDG"),
    CDG_SMART("CDG_SMART"),
    AA("AA"),
    FUNCTIONAL_PHONE("FUNCTIONAL_PHONE"),
    USER("USER"),
    SEARCH_RESULT("SEARCH_RESULT"),
    CONTACT_HEADER("CONTACT_HEADER"),
    CONTACT ("CONTACT"),
    VOICEMAIL_GROUP("VOICEMAIL_GROUP"),
    CDG_GROUP("CDG_GROUP"),
    AA_GROUP("AA_GROUP"),
    IP_GROUP("IP_GROUP"),
    EXTERNAL_CONTACT("EXTERNAL_CONTACT"),
    PHONEBOOK_DIVIDER("PHONEBOOK_DIVIDER"),
    ATTENDANT_GROUP("ATTENDANT_GROUP"),
    TCM_USER("TCM_USER");

    String value;

    EntityType(String value) {
        this.value = value;
    }

    /**
     * Checks each constant's current value in declaration order and returns the first match; a
     * null or unmatched value throws IllegalArgumentException, so callers must catch it or pass a
     * known value.
     */
    static public EntityType fromString(String value) {
        if(value != null) {
            for(EntityType entityType : EntityType.values()) {
                if(entityType.getValue().equals(value)) {
                    entityType.setValue(value);
                    return entityType;
                }
            }
        }
        throw new IllegalArgumentException("Illegal id: " + value);
    }
    public String getValue() {
        return value;
    }

    /**
     * Changes the shared constant for the whole process, which also changes what later fromString
     * calls match.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
