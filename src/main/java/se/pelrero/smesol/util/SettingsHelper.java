/*
 * Turns phone numbers into display names and transfer targets, and reads user settings such as
 * display language, active outgoing line and call forwarding from the shared AppState. Name
 * lookups follow a fixed order: company groups, auto attendants and functional phones, or the
 * local Realm data, come first; then a synchronous external-contacts search runs on the calling
 * thread when the company has external contacts enabled; then the device address book. StrictMode
 * is relaxed around that network search so it may run on the current thread. CompanyTransferObject
 * carries the resolved name, number and entity type back to callers.
 */
package se.pelrero.smesol.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import io.realm.Realm;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.LanguageUtil;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.data.UserType;
import se.pelrero.smesol.db.realm.FlatUserEntry;
import se.pelrero.smesol.db.realm.GroupCallLogHelper;
import se.pelrero.smesol.entities.NotificationReceiver;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.rest.ServiceManagerClient;

public class SettingsHelper {

    /**
     * Searches call distribution groups, then auto attendants, then functional phones, and returns
     * the first whose identifying or triggering number equals the argument exactly. For a group or
     * attendant the returned number is its own number, not the identifying one. Without a match
     * each path still returns an object: the E.164 form of the number with either the external
     * contact's name or a null name.
     */
    public static CompanyTransferObject findSelectedTransferNumber(AppState appState,
                                                                   String identifyingNumber) {

        for (SMESOLCDG cdg : appState.getCompanyCdgList()) {
            if (cdg.getIdentifyingNumber() != null && cdg.getIdentifyingNumber().equals(identifyingNumber)) {
                return new CompanyTransferObject(cdg.getName(appState), cdg.getNumber(), EntityType.CDG);
            }
        }

        for (SMESOLAutoAttendant aa : appState.getCompanyAaList()) {
            if (aa.getIdentifyingNumber() != null && aa.getIdentifyingNumber().equals(identifyingNumber)) {
                return new CompanyTransferObject(aa.getName(appState), aa.getNumber(), EntityType.AA);
            }
        }

        for (CompanyUser functionalPhone : appState.getCompany().getFunctionalPhones()) {
            if (functionalPhone.getTriggeringNumber() != null && functionalPhone.getTriggeringNumber().equals(identifyingNumber))
                return new CompanyTransferObject(functionalPhone.getName(appState), functionalPhone.getTriggeringNumber(), EntityType.FUNCTIONAL_PHONE);
        }

        if (appState.getCompany().getExternalContactsEnabled()) {

            String name;
            // Network access is allowed only for the synchronous search; afterwards the thread
            // gets a policy that detects all violations, not the policy it had before.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
            name = fetchExternalContacts(appState, identifyingNumber);
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
            // fetchExternalContacts reports no match as an empty string, so empty is treated like
            // null.
            if (name != null && !name.equals("")) {
                return new CompanyTransferObject(name, PhoneNumberUtil.formatPhoneNrE164(identifyingNumber, false));
            } else {
                return new CompanyTransferObject(null, PhoneNumberUtil.formatPhoneNrE164(identifyingNumber, false));
            }
        } else {
            return new CompanyTransferObject(null, PhoneNumberUtil.formatPhoneNrE164(identifyingNumber, false));
        }
    }

    /**
     * FInd the name corresponding to the given number.
     *
     * @param ctx
     * @param contactNumber
     * @return name
     */
    public static String findNameFromNumber(AppState ctx, String contactNumber) {

        // Answering-service numbers get a fixed localized name before any lookup.
        if (PhoneNumberUtil.isAnsweringServiceNumber(contactNumber)) {
            return ctx.getApplicationContext().getResources().getString(R.string.answering_service);
        }

        // The Realm instance is closed right after the local lookup, before any network call.
        Realm realm = Realm.getDefaultInstance();
        String name = GroupCallLogHelper.getPresentationName(ctx, realm, contactNumber);
        realm.close();
        // The external search runs only when the company enables it and the local lookup found no
        // name.
        if (ctx.getCompany().getExternalContactsEnabled() && (name == null || name.equals(""))) {

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
            name = fetchExternalContacts(ctx, contactNumber);
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
        }

        if (name == null || name.equals("")) {

            // Without contact-read permission the raw number itself is returned as the name.
            boolean contactReadPermissionIsGranted = ContextCompat.checkSelfPermission(ctx.getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            if (!contactReadPermissionIsGranted) {
                // No Permissions from user

                return contactNumber;

            } else {
                name = PhoneNumberUtil.getContactDisplayNameByNumber(contactNumber, AppState.getAppContext());
            }
        }

        return name;
    }

    /***
     * Looks up the number among the external contacts; runs the request on the calling thread.
     * @param ctx
     * @param contactNumber
     * @return the first match's full name, or an empty string if none was found
     */
    private static String fetchExternalContacts(AppState ctx, String contactNumber) {
        // Stays empty on a failed request, a non-successful response or an empty result list.
        String returnFullName = "";
        Response<List<TelepoExternalContactJSON>> response;
        try {
            // Searches by the company domain and the E.164 form of the number, sorted by first or
            // last name according to the user's setting; execute() blocks the calling thread until
            // the response arrives.
            response = ServiceManagerClient.getInstance().api().querySearchExternalContactsFromSM(PrefUtils.getDomain(ctx), PhoneNumberUtil.formatPhoneNrE164(contactNumber, false), null, null, null, null, null, PrefUtils.isSortByFirstName(ctx) ? "firstName" : "lastName", null)
                    .execute();
        } catch (IOException e) {

            // A network failure is reported at debug level and treated as no match.
            Sentry.captureMessage("SettingsHelper Faild to fetch external contacts for dashboard ", SentryLevel.DEBUG);
            return returnFullName;
        }
        if (response.isSuccessful()) {
            List<TelepoExternalContactJSON> body = response.body();
            // Only the first result is used; its first and last name are joined with one space.
            if (body.size() > 0) {
                String firstname = body.get(0).getFirstname();
                String lastname = body.get(0).getLastname();
                returnFullName = String.format("%1$s %2$s", firstname, lastname);
            }
        }
        return returnFullName;
    }

    /**
     * Holder for a resolved name, number and entity type; the two-argument constructor leaves the
     * type null, as used for answering-service, external and unmatched numbers.
     */
    public static class CompanyTransferObject {
        private String name;
        private String number;
        private EntityType objectType;

        public CompanyTransferObject(String name, String number) {
            this.name = name;
            this.number = number;
        }

        public CompanyTransferObject(String name, String number, EntityType objectType) {
            this.name = name;
            this.number = number;
            this.objectType = objectType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Formats the stored number on every call instead of caching it.
         */
        public String getFormatNumber() {
            return PhoneNumberUtil.parsePhoneNrAsString(number, true);
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public EntityType getObjectType() {
            return objectType;
        }

        public void setObjectType(EntityType objectType) {
            this.objectType = objectType;
        }
    }

    public static CompanyTransferObject getForwardNumberName(AppState ctx, String identifyingNumber) {

        // The answering service gets its localized name, an empty number and no type.
        if (PhoneNumberUtil.isAnsweringServiceNumber(identifyingNumber))
            return new CompanyTransferObject(ctx.getString(R.string.answering_service), "");

        Realm realm = Realm.getDefaultInstance();
        FlatUserEntry user = GroupCallLogHelper.getPresentationNameForNumberDB(ctx, realm, identifyingNumber);

        if (user != null) {

            EntityType entityType;
            // The stored user type is compared by enum name; anything other than a functional
            // phone, including a null type, is treated as a user.
            if (user.getUserType() != null && user.getUserType().equals(UserType.FUNCTIONAL_PHONE.name()))
                entityType = EntityType.FUNCTIONAL_PHONE;
            else
                entityType = EntityType.USER;
            // The name is read while the Realm instance is still open; the instance is then closed
            // on this path and on the one below.
            CompanyTransferObject result = new CompanyTransferObject(user.getFullName(ctx), identifyingNumber, entityType);
            realm.close();
            return result;
        }
        realm.close();

        // The company search compares with exact string equality, so it receives the digits-only
        // form of the number.
        String digitsOnlyNumber = PhoneNumberUtil.removeAllNonNumbers(identifyingNumber);
        SettingsHelper.CompanyTransferObject ctObject = SettingsHelper.findSelectedTransferNumber(ctx, digitsOnlyNumber);

        // A named result ends the search; an unnamed one falls through to PhoneNumberUtil with the
        // original, unstripped number.
        if (ctObject == null || ctObject.getName() != null) {
            return ctObject;
        }
        return PhoneNumberUtil.getTransferObjectByNumber(identifyingNumber , ctx);
    }

    public static boolean isNotificationReceiversAdded(AppState appState, SMFnrType fnrType, String cdgIdentifyingNumber) {

        List<NotificationReceiver> notificationList = null;
        // The identifying number is the key into the group settings or the auto-attendant
        // settings, depending on the type; any other type gives false.
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {

            if (appState.getCompany().getCdgSettingsMap().get(cdgIdentifyingNumber) == null)
                return false;

            notificationList = appState.getCompany().getCdgSettingsMap().get(cdgIdentifyingNumber).getNotificationReceivers();
        } else if (fnrType.equals(SMFnrType.AUTO_ATTENDANT)) {

            if (appState.getCompany().getAaSettingsMap().get(cdgIdentifyingNumber) == null)
                return false;

            notificationList = appState.getCompany().getAaSettingsMap().get(cdgIdentifyingNumber).getNotificationReceivers();
        } else
            return false;

        // A missing, null or empty receiver list all count as no receivers added.
        if (notificationList != null && !notificationList.isEmpty()) {
            return true;
        }
        return false;
    }


    /***
     *
     * @param ctx
     * @return the value paired with the user's language setting, or the setting itself if none matches
     */
    public static String getGuiLanguage(AppState ctx) {

        String lang = PrefUtils.getLanguageSetting(ctx);
        // Each pair maps a stored language setting (first) to the value returned (second); the
        // first match wins.
        for (Pair entry : LanguageUtil.getLanguages(ctx)) {

            if (((String) entry.first).equals(lang)) {
                return (String) entry.second;
            }
        }

        return lang;
    }

    public static String getActiveUserLine(AppState appState) {

        User user = appState.getCompany().getUser();
        String activeUserLine;
        activeUserLine = null;
        if (user != null && appState.getCompany().getUser().getUserLines() != null) {

            List<UserLine> userLines = appState.getCompany().getUser().getUserLines();
            // Lines are sorted first, and each active line overwrites the previous result, so the
            // last active line in sorted order wins; no user, no lines or no active line gives
            // null.
            userLines = SortUtil.sortUserLine(userLines);

            for (UserLine userLine : userLines) {

                if (userLine.isActive()) {
                    // Line types not listed here leave the current result unchanged.
                    switch (userLine.getType()) {

                        case ANONYMOUS:
                            activeUserLine = appState.getString(R.string.user_settings_outgoing_nr_pres_hiddennr);
                            break;
                        case OFFICE_FIXED:
                            activeUserLine = String.format(appState.getString(R.string.user_settings_outgoing_nr_pres_fixednr), userLine.getNumber());
                            break;
                        case ACD:
                        case ACD_LIGHT:
                            // Shows the line name with its number in brackets on the next line.
                            activeUserLine = String.format("%1$s\n(%2$s)", userLine.getName(), userLine.getNumber());
                            break;
                        case PRIVATE_MOBILE:
                        case OFFICE_MOBILE:
                            activeUserLine = String.format(appState.getString(R.string.user_settings_outgoing_nr_pres_mobilenr), userLine.getNumber());
                            break;
                        case SWITCHBOARD:
                            activeUserLine = String.format(appState.getString(R.string.user_settings_outgoing_nr_pres_companynr), userLine.getNumber());
                            break;
                    }
                }
            }
        }
        return activeUserLine;
    }

    public static String getDiversionNumber(AppState appState, String value) {
        if (appState.getSmesolUser() != null && appState.getSmesolUser().getCallForwardNumber() != null) {
            // The forward number is returned only when a number is stored and the value is exactly
            // this string; every other case gives the localized "no".
            if (value.equals("TRANSFER_TO_OTHER_NUMBER_YES")){
                return appState.getSmesolUser().getCallForwardNumber();
            } else {
                return appState.getString(R.string.no);
            }
        }
        else {
            return appState.getString(R.string.no);
        }
    }

    public static String getCallForwardNumber(AppState appState) {
        User urCmpSettings = appState.getSmesolUser();
        // TextUtils.isEmpty treats null and an empty string alike, so both give an empty result.
        if (urCmpSettings != null && !TextUtils.isEmpty(urCmpSettings.getCallForwardNumber()))
            return urCmpSettings.getCallForwardNumber();
        else
            return "";
    }
}
