/*
 * Phone-number roles keyed by exact, case-sensitive strings. HIDDEN and Hidden, FIXED and Fixed,
 * and MOBILE and Mobile are separate constants, and PRIVATE's text is "private".
 */
package se.pelrero.smesol.data;

public enum SMESOLRoleEnum {
    @SuppressWarnings("unused")
    MOBILE("MOBILE"), FIXED("FIXED"), COMPANY_NUMBER("COMPANY_NUMBER"), HIDDEN("HIDDEN"), Switchboard("Switchboard"), Hidden("Hidden"), Mobile("Mobile"), PRIVATE("private"), Fixed(
            "Fixed");
    String value;

    private SMESOLRoleEnum(String value) {
        this.value = value;
    }

    /**
     * Returns the constant whose text equals id exactly; null or any other text throws
     * IllegalArgumentException. The setValue call writes back the same text.
     */
    public static SMESOLRoleEnum fromString(String id) {
        if (id != null) {
            for (SMESOLRoleEnum role : SMESOLRoleEnum.values()) {
                if (role.getValue().equals(id)) {
                    role.setValue(id);
                    return role;
                }
            }
        }
        throw new IllegalArgumentException("Illegal id: " + id);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return this.name();
    }
}
