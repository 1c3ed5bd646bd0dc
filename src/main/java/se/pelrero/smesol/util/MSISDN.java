/*
 * Static string transforms from a stored number to what is dialled: dropping a pin part,
 * normalizing through PhoneNumberUtil, and composing a transfer dial string from the BuildConfig
 * prefix.
 */
package se.pelrero.smesol.util;

import se.pelrero.smesol.BuildConfig;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.data.CallTransferType;

/**
 * Turns stored numbers into the strings that are dialled.
 */
public final class MSISDN {

    private MSISDN() {}

    /**
     * Drops a pin code added after a comma (see PhoneNumberUtil.formatIdentifyingNrAndPincode).
     */
    public static String removePincode(String number) {
        int comma = number.indexOf(',');
        // Everything from the first comma on is dropped: "0701234,1234" gives "0701234". A number
        // without a comma comes back unchanged.
        return comma < 0 ? number : number.substring(0, comma);
    }

    /**
     * E.164 form of an international or Swedish national number; anything else is returned as
     * given.
     */
    public static String toInternationalNumber(String number) {
        String e164 = PhoneNumberUtil.formatPhoneNrE164(number, false);
        return e164 != null ? e164 : number;
    }

    /**
     * The dial string that has the network transfer the ongoing call: the transfer prefix, 1 for
     * blind or 2 for attended, then the number's digits with a leading + as 00. For example
     * "+46 70-123" blind gives "9831004670123". A group call dials the number itself.
     */
    public static String toCallTransferNumber(String number, CallTransferType type) {
        if (type == CallTransferType.GROUPCALL) {
            return number;
        }
        String digits = PhoneNumberUtil.stripAwayNonNumbers(number);
        if (digits.startsWith("+")) {
            // A leading + left in the stripped string becomes 00, so the dial string holds digits
            // only.
            digits = "00" + digits.substring(1);
        }
        return BuildConfig.CALL_TRANSFER_PREFIX
                + (type == CallTransferType.BLIND_TRANSFER ? "1" : "2") + digits;
    }
}
