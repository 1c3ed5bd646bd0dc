/*
 * The number is fixed at construction, while the label can be replaced later.
 */
package se.pelrero.smesol.data;

import java.io.Serializable;

/**
 * One phone number of an entity with its label (a ContactTypesEnum name or a device label).
 */
public class Extension implements Serializable {
    private String number;
    private String label;

    public Extension(String number, String label) {
        this.number = number;
        this.label = label;
    }

    public String getNumber() {
        return number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Label "MOBILE" with number "123" prints "MOBILE: 123"; a null label prints as "null".
        return label + ": " + number;
    }
}
