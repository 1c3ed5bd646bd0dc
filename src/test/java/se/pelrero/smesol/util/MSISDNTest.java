/*
 * Checks MSISDN's rewriting of numbers for call transfer, for international form and for pincode
 * removal.
 */
package se.pelrero.smesol.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.pelrero.smesol.data.CallTransferType;

public class MSISDNTest {

    @Test
    public void transferNumberIsPrefixTypeDigitAndDialableDigits() {
        // Traced: prefix 983, then type digit 1 for blind (2 for attended), then '+' becomes 00
        // and separators drop, giving 983 1 0046701234567; group calls keep the number as given.
        assertEquals("98310046701234567",
                MSISDN.toCallTransferNumber("+46 70-123 45 67", CallTransferType.BLIND_TRANSFER));
        assertEquals("98320701234567",
                MSISDN.toCallTransferNumber("0701234567", CallTransferType.ATTENDED_TRANSFER));
        assertEquals("+46701234567",
                MSISDN.toCallTransferNumber("+46701234567", CallTransferType.GROUPCALL));
    }

    @Test
    public void numbersBecomeInternationalWithoutPincode() {
        // A leading 0 becomes +46, a bare 46 gains '+', and a four-digit number stays as it is.
        assertEquals("+46701234567", MSISDN.toInternationalNumber("070-123 45 67"));
        assertEquals("+46701234567", MSISDN.toInternationalNumber("46701234567"));
        assertEquals("1234", MSISDN.toInternationalNumber("1234"));
        assertEquals("46700000001", MSISDN.removePincode("46700000001,1234"));
        assertEquals("46700000001", MSISDN.removePincode("46700000001"));
    }
}
