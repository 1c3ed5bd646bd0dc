/*
 * Carries which type of number was picked for a company user; it is fixed at construction and has
 * only a getter.
 */
package se.pelrero.smesol.events;

import se.pelrero.smesol.data.ContactTypesEnum;

public class CompanyUserNumberEvent {
    private ContactTypesEnum selectedNumberType;

    public CompanyUserNumberEvent(ContactTypesEnum selectedNumberType) {
        this.selectedNumberType = selectedNumberType;
    }

    public ContactTypesEnum getSelectedNumberType() {
        return selectedNumberType;
    }
}
