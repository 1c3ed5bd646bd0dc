/*
 * An immutable pair of a transfer type and a number, set once in the constructor and read through
 * two getters. Either value may be null, since the constructor checks neither.
 */
package se.pelrero.smesol.wrapper;

import se.pelrero.smesol.data.CallTransferType;

/**
 * The transfer type and number a transfer button carries as its tag.
 */
public class CalltransferWrapper {

    private final CallTransferType callTransferType;
    private final String number;

    public CalltransferWrapper(CallTransferType callTransferType, String number) {
        this.callTransferType = callTransferType;
        this.number = number;
    }

    public CallTransferType getCallTransferType() {
        return callTransferType;
    }

    public String getNumber() {
        return number;
    }
}
