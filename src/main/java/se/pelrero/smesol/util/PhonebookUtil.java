/*
 * Static helpers for phonebook and call transfer handling: extracting a user id from an id
 * qualified with @, reading the stored dont-show-again flag for each transfer type from PrefUtils,
 * and choosing which number to use for a contact based on a stored preference.
 */
package se.pelrero.smesol.util;

import android.content.Context;

import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLEntity;

public class PhonebookUtil {

    public static String getUserIdFromTelepoUserId(final String telepoUserId){
        if (telepoUserId != null && telepoUserId.contains("@")) {
            return telepoUserId.substring(0, telepoUserId.lastIndexOf("@"));
        }
        return null;
    }

    /**
     * Each transfer type reads its own stored flag, which defaults to false if it was never set.
     * Any other type also returns false, so the popup is shown.
     */
    public static boolean hideCalltransferPopup(CallTransferType calltransfertype, Context context){
        switch (calltransfertype) {

            case BLIND_TRANSFER:
                return PrefUtils.getSMESOLSharedPrefs(context).getBoolean("DONT_SHOW_AGAIN_BLIND_TRANSFER", false);
            case ATTENDED_TRANSFER:
                return PrefUtils.getSMESOLSharedPrefs(context).getBoolean("DONT_SHOW_AGAIN_CONSULTATIVE_TRANSFER", false);
            case GROUPCALL:
                return PrefUtils.getSMESOLSharedPrefs(context).getBoolean("DONT_SHOW_AGAIN_GROUPCALL_TRANSFER", false);
        }
        return false;
    }


    /**
     * Company users get a number by the stored preference. MSISDN prefers the triggering number,
     * then the fixed one, and otherwise returns an empty string. FIXED prefers the fixed number
     * and falls back to the triggering one, which may be null. NONE gives an empty string, and any
     * other value gives the triggering number. Other entities return their own getNumber.
     */
    public static String getPreferedNumber(Context context, SMESOLEntity user) {
        if (user instanceof CompanyUser) {
            CompanyUser cUser = (CompanyUser) user;

            switch (PrefUtils.getPhonebookPreferedNumber(context)) {
                case MSISDN:
                    String number = "";
                    if (cUser.getTriggeringNumber() != null) {
                        number = cUser.getTriggeringNumber();
                    } else if (cUser.getFixedNumber() != null) {
                        number = cUser.getFixedNumber();
                    }
                    return number;
                case FIXED:
                    if (cUser.getFixedNumber() != null)
                        return cUser.getFixedNumber();
                    else
                        return cUser.getTriggeringNumber();
                case NONE:
                    return "";
                default:
                    return cUser.getTriggeringNumber();
            }
        } else {
            return user.getNumber();
        }
    }

}
