/*
 * Resolves a phone number to a display name. The number is first passed through
 * PhoneNumberUtil.removeAllNonNumbers. It is then looked up in this order, and the first hit wins:
 * FlatUserEntry rows in the caller's Realm, then the company groups, auto attendants and
 * functional phones held by AppState.
 */
package se.pelrero.smesol.db.realm;

import android.content.Context;

import io.realm.Realm;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;

public class GroupCallLogHelper {
    /**
     * Returns the first FlatUserEntry whose msisdn or fixedNumber equals the normalized number, or
     * null when Realm finds no match.
     */
    public static FlatUserEntry getPresentationNameForNumberDB(Context context, Realm realm, String number) {
        return realm.where(FlatUserEntry.class).equalTo("msisdn", PhoneNumberUtil.removeAllNonNumbers(number)).or().equalTo("fixedNumber", PhoneNumberUtil.removeAllNonNumbers(number)).findFirst();
    }

    public static String getPresentationName(AppState app, Realm realm, String number) {
        String presentationName = "";
        if (number != null) {
            number = PhoneNumberUtil.removeAllNonNumbers(number);
            FlatUserEntry entry = null;
            if (number != null) {
                entry = getPresentationNameForNumberDB(app, realm, number);
            }

            // An entry whose full name is empty counts as a miss, so the company lists are still
            // searched.
            if (entry != null && !entry.getFullName(app).isEmpty()) {
                presentationName = entry.getFullName(app);
            } else {
                // search the group
                for (SMESOLCDG cdg : app.getCompanyCdgList()) {
                    // Matching is exact string equality with the normalized number, so a stored
                    // number matches only if it already equals that form.
                    if (cdg.getIdentifyingNumber().equals(number)) {
                        return cdg.getName(app);
                    }
                }

                // search auto attendants
                for (SMESOLAutoAttendant aa : app.getCompanyAaList()) {
                    if (aa.getIdentifyingNumber().equals(number)) {
                        return aa.getName(app);
                    }
                }

                // functional phones
                if (app.getCompany().getFunctionalPhones() != null) {
                    for (CompanyUser fp : app.getCompany().getFunctionalPhones()) {
                        // Functional phones with a null triggering number are skipped, and the
                        // first match ends the loop.
                        if(fp.getTriggeringNumber() != null && fp.getTriggeringNumber().equals(number)) {
                            presentationName = fp.getName(app);
                            break;
                        }
                    }
                }
            }
        }

        // A null number, or one found nowhere, yields the empty string.
        return presentationName;
    }
}
