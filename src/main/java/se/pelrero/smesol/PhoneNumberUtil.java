/*
 * Normalizes, validates and formats phone numbers with libphonenumber, treating Sweden (region SE,
 * country code 46) as home, and reads the device address book through ContactsContract. Most
 * parsing goes through the private parsePhoneNr, which either reads input as a Swedish national
 * number or prefixes "+" so that leading digits are taken as a country code. The E.164 formatters
 * try both readings in opposite orders and can reject anything outside four Nordic codes. The
 * contact readers build maps from provider cursors, and phone type codes are turned into labels
 * through ContactTypesEnum.
 */
package se.pelrero.smesol;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.util.SettingsHelper;

public class PhoneNumberUtil {

    /**
     * Default region for national parsing, so "0701234567" is read as a Swedish number with
     * country code 46.
     */
    private static final String COUNTRY_ISO_CODE = "SE";
    /**
     * Shared libphonenumber instance for every parse and format call; fully qualified because this
     * class has the same simple name.
     */
    private static com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
    /**
     * Country code as bare digits without "+"; in this class it is read only by getCountryPrifix.
     */
    private static final String COUNTRY_PRIFIX = "46";


    /**
     * Tries the international reading first (input prefixed with "+"), then the Swedish national
     * one, each accepted only if isPossibleNumber holds. A failed Nordic check returns null at
     * once without trying the second reading. Example: "46701234567" becomes "+46701234567" on the
     * first try; "0701234567" fails it because a country code cannot start with 0, then parses
     * nationally to "+46701234567".
     */
    public static String formatPhoneNrE164(String phoneNr, boolean onlyNordicNumbers) {
        Phonenumber.PhoneNumber phoneNumber = parsePhoneNr(phoneNr, false);
        if (phoneNumber != null && phoneUtil.isPossibleNumber(phoneNumber)) {
            String parsedPhoneNumber = phoneUtil.format(phoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
            if (onlyNordicNumbers) {
                if (!isNordicNumber(parsedPhoneNumber)) {
                    return null;
                }
            }
            return parsedPhoneNumber;
        }

        Phonenumber.PhoneNumber phoneNumberSv = parsePhoneNr(phoneNr, true);
        if (phoneNumberSv != null && phoneUtil.isPossibleNumber(phoneNumberSv)) {
            String parsedPhoneNumber = phoneUtil.format(phoneNumberSv, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
            if (onlyNordicNumbers) {
                if (!isNordicNumber(parsedPhoneNumber)) {
                    return null;
                }
            }
            return parsedPhoneNumber;
        }
        return null;
    }

    /**
     * Stricter than formatPhoneNrE164 and in reverse order: national first, then international,
     * each accepted only if isValidNumber holds. When neither is valid the input comes back
     * unchanged, so for non-null input a null result means onlyNordicNumbers rejected a valid
     * non-Nordic number. Example: "0701234567" gives "+46701234567"; "abc" gives "abc".
     */
    public static String formatPhoneNrE164OrReturnNumber(String phoneNr, boolean onlyNordicNumbers) {
        Phonenumber.PhoneNumber phoneNumber = parsePhoneNr(phoneNr, true);
        if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber)) {
            String parsedPhoneNumber = phoneUtil.format(phoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
            if (onlyNordicNumbers) {
                if (!isNordicNumber(parsedPhoneNumber)) {
                    return null;
                }
            }
            return parsedPhoneNumber;
        }
        Phonenumber.PhoneNumber phoneNumberSv = parsePhoneNr(phoneNr, false);
        if (phoneNumberSv != null && phoneUtil.isValidNumber(phoneNumberSv)) {
            String parsedPhoneNumber = phoneUtil.format(phoneNumberSv, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
            if (onlyNordicNumbers) {
                if (!isNordicNumber(parsedPhoneNumber)) {
                    return null;
                }
                return parsedPhoneNumber;
            }
            return parsedPhoneNumber;
        }
        return phoneNr;
    }

    /**
     * Returns a boolean that says whether this String
     * represents a valid phone number
     */
    public static boolean isValidNumber(String phoneNr) {
        // Parses with region SE, so numbers without a country code are judged as Swedish; a parse
        // failure counts as invalid instead of throwing.
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNr, COUNTRY_ISO_CODE);
            return phoneUtil.isValidNumber(number);
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * Returns true if the given number is one of the answering service numbers.
     *
     * @param number The phone number to check, with or without a leading +
     */
    public static boolean isAnsweringServiceNumber(String number) {
        if (number == null)
            return false;

        Pattern AsPattern = Pattern.compile("^(4690000002)|(4690000004)|(\\+4690000002)|(\\+4690000004)",  Pattern.CASE_INSENSITIVE);
        Matcher AsMatcher = AsPattern.matcher(number);
        return AsMatcher.find();
    }

    /**
     * Counts characters, not digits: "233" and "+4612" are short, "983000" is not, and null or
     * empty is not.
     */
    public static boolean isShortNumber(String number) {
        return number != null && !number.isEmpty() && number.length() < 6;
    }

    /**
     * national=true passes the input as is with region SE; false prefixes "+" and gives no region,
     * so the input must begin with its country code, as in "46701234567". A NumberParseException
     * is swallowed and gives null, which callers check before formatting.
     */
    private static Phonenumber.PhoneNumber parsePhoneNr(String phoneNr, boolean national) {
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            phoneNr = (national ? phoneNr : "+" + phoneNr);
            phoneNumber = phoneUtil.parse(phoneNr, (national ? COUNTRY_ISO_CODE : null));
        } catch (NumberParseException e) {
        }
        return phoneNumber;
    }

    /**
     * Parses like the private parsePhoneNr and formats only a possible number: country code 46 in
     * national form with the leading 0, anything else in international form with "+". A parse
     * failure or impossible number returns the input unchanged.
     */
    public static String parsePhoneNrAsString(String phoneNr, boolean national) {
        String parsedPhoneNumber = phoneNr;
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(national ? phoneNr : "+" + phoneNr, (national ? COUNTRY_ISO_CODE : null));
            if (phoneUtil.isPossibleNumber(phoneNumber)) {
                if (phoneNumber.getCountryCode() == 46) {
                    parsedPhoneNumber = phoneUtil.format(phoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } else {
                    parsedPhoneNumber = phoneUtil.format(phoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                }
            }
        } catch (NumberParseException e) {
        }
        return parsedPhoneNumber;
    }

    /**
     * Always prefixes "+", so the country code comes from the digits rather than region SE, then
     * formats nationally for any country with no possibility check; a parse failure returns the
     * input unchanged.
     */
    public static String parsePhoneNr(String phoneNr) {
        String parsedPhoneNumber = phoneNr;
        try {
            parsedPhoneNumber = phoneUtil.format(phoneUtil.parse("+" + phoneNr, COUNTRY_ISO_CODE), com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (NumberParseException e) {
        }
        return parsedPhoneNumber;
    }

    /**
     * Expects E.164 form with a leading "+", as the formatters above produce; bare digits never
     * match.
     */
    private static boolean isNordicNumber(String phoneNr) {
        return (phoneNr.startsWith("+358") //Finland
                || phoneNr.startsWith("+45") //Denmark
                || phoneNr.startsWith("+46") //Sweden
                || phoneNr.startsWith("+47")); //Norway
    }

    /**
     * Same prefix test as isNordicNumber plus +49; the input must already carry "+", and null
     * throws NullPointerException from startsWith.
     */
    public static boolean customNumbersToallowCallforwardingTo(String phoneNr) {
        return (phoneNr.startsWith("+358") //Finland
                || phoneNr.startsWith("+45") //Denmark
                || phoneNr.startsWith("+46") //Sweden
                || phoneNr.startsWith("+47") //Norway
                || phoneNr.startsWith("+49")); //Germany
    }

    /**
     * Keeps only digits, dropping any "+", and maps null to an empty string; "+46 70-123" becomes
     * "4670123".
     */
    public static String removeAllNonNumbers(String string) {
        if (string != null) {
            string = string.replaceAll("[^\\d]", "");
        } else {
            string = "";
        }
        return string;
    }

    /**
     * Joins with a comma and no checks; a null argument appears as the text "null".
     */
    public static String formatIdentifyingNrAndPincode(String identifyingNumber, String pincode) {
        return identifyingNumber + "," + pincode;
    }

    /**
     * Unlike removeAllNonNumbers, keeps null as null and keeps one leading "+" after trimming: "
     * +46 (0)70-12 " becomes "+4607012" and "070 12" becomes "07012".
     */
    public static String stripAwayNonNumbers(String number) {
        if (number == null) {
            return null;
        }
        number = number.trim();
        if (number.startsWith("+")) {
            number = "+" + number.replaceAll("[^\\d]", "");
        } else {
            number = number.replaceAll("[^\\d]", "");
        }
        return number;
    }

    /**
     * Removes the Danish country code "+45" or "45", e.g. "4512345678" becomes "12345678". Throws
     * if number is null.
     */
    public static String parseIncomingNumber(String number) {
        // Only the prefix is tested, not the length, so "4501" becomes "01".
        if (number.startsWith("+45")) {
            number = number.substring(3);
        }else if (number.startsWith("45")) {
            number = number.substring(2);
        }
        return number;
    }

    /**
     * Maps each address-book phone row to its display name, keyed by the E.164 form from
     * formatPhoneNrE164 with no Nordic filter, or by the raw number when that fails. When two rows
     * share a key, the later name replaces the earlier one; a null cursor gives an empty map.
     */
    public static HashMap<String, String> getAllExternalContacts(Context context) {

        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null,
                null,
                null);
        HashMap<String, String> numbers = new HashMap<>();

        if (phones != null) {
            if (phones.getCount() > 0) {
                while (phones.moveToNext()) {
                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String formatedNumber = PhoneNumberUtil.formatPhoneNrE164(phoneNumber, false);
                    if (formatedNumber != null) {
                        numbers.put(formatedNumber, phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    }else{
                        numbers.put(phoneNumber, phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    }
                }
            }
            phones.close();
        }
        return numbers;
    }

    /**
     * Runs two passes keyed by contact id. The first creates a Contact for each structured-name
     * row in a visible group that has a given or family name. The second attaches an Extension
     * from each phone row only to ids created by the first, so phones of unnamed or hidden
     * contacts are dropped.
     */
    public static HashMap<Long, Contact> getAllExternalsAsContacts(Context context) {
        ContentResolver cr = context.getContentResolver();
        HashMap<Long, Contact> contactDict = new HashMap<>();
        //Fetch Name
        String[] projection = new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, ContactsContract.Data.IN_VISIBLE_GROUP};
        // Bound in order to the two placeholders below: the name MIME type, then IN_VISIBLE_GROUP
        // equal to "1".
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "1"};

        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, projection, ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.IN_VISIBLE_GROUP + " = ?", selectionArgs, null);

        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            while (hasRow) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                String firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                String lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                // A row needs an id and at least one name part; a later name row for the same id
                // replaces the earlier Contact.
                if (contactId != null && (firstName != null || lastName != null)) {
                    if (firstName != null && !firstName.equals("null")) {
                        firstName = firstName.trim();
                    }
                    if (lastName != null && !lastName.equals("null")) {
                        lastName = lastName.trim();
                    }
                    Contact contact = new Contact(firstName, lastName);
                    contact.setId(Long.valueOf(contactId));
                    try {
                        contactDict.put(Long.valueOf(contactId), contact);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
                hasRow = cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        //Fetch phone
        cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL}, null, null, null);

        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            while (hasRow) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                if (contactId != null) {
                    if (contactDict.get(Long.valueOf(contactId)) != null) {
                        // stripAwayNonNumbers keeps a leading "+" but drops spaces and
                        // punctuation.
                        String phone = stripAwayNonNumbers(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        Extension extension;
                        String phoneTypeTag = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        // A numeric TYPE goes through getPhoneLabel; a non-numeric or null TYPE
                        // makes Integer.parseInt throw NumberFormatException, so the LABEL column
                        // is used, or OTHER when that is empty.
                        try {
                            extension = new Extension(phone, getPhoneLabel(Integer.parseInt(phoneTypeTag)));
                        } catch (NumberFormatException e) {
                            extension = new Extension(phone, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)));
                            if (extension.getLabel() == null || extension.getLabel().length() == 0) {
                                extension.setLabel(ContactTypesEnum.OTHER.toString());
                            }
                        }
                        contactDict.get(Long.valueOf(contactId)).addExtension(extension);
                    }
                }
                hasRow = cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contactDict;
    }

    /**
     * Returns null when READ_CONTACTS is denied. Otherwise it returns the display name of the
     * first PhoneLookup match, or the number itself when nothing matches. The number is
     * URI-encoded so characters such as "+" survive in the lookup path.
     */
    public static String getContactDisplayNameByNumber(String number, Context context) {
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.READ_CONTACTS))
            return null;

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String name = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor contactLookup = contentResolver.query(uri, new String[]{BaseColumns._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } finally {
            if (contactLookup != null) {
                contactLookup.close();
            }
        }

        return name != null ? name : number;
    }

    /**
     * Without READ_CONTACTS the object carries only the number, with null name and type; otherwise
     * it carries the first matching name (null if none) and EntityType.CONTACT even when nothing
     * matched.
     */
    public static SettingsHelper.CompanyTransferObject getTransferObjectByNumber(String number, Context context) {
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.READ_CONTACTS)) {
            return new SettingsHelper.CompanyTransferObject(null, number, null);
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String name = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor contactLookup = contentResolver.query(uri, new String[]{BaseColumns._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } finally {
            if (contactLookup != null) {
                contactLookup.close();
            }
        }
        return new SettingsHelper.CompanyTransferObject(name, number, EntityType.CONTACT);
    }

    /**
     * TYPE_CUSTOM maps to VAXEL, and any type not listed, such as TYPE_MAIN or TYPE_PAGER, maps to
     * OTHER; TYPE_MOBILE gives MOBILE.toString().
     */
    public static String getPhoneLabel(int phoneTypeTag) {

        switch (phoneTypeTag) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
                return ContactTypesEnum.VAXEL.toString();
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return ContactTypesEnum.HOME.toString();
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return ContactTypesEnum.MOBILE.toString();
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return ContactTypesEnum.WORK.toString();
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return ContactTypesEnum.FAX_WORK.toString();
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return ContactTypesEnum.FAX_HOME.toString();
            default:
                return ContactTypesEnum.OTHER.toString();
        }
    }

    /**
     * Turns a stored label back into ContactTypesEnum and then into a localized string; enum
     * values without a case fall to the "other" string. FIXED, MSISDN and NUMBER are never
     * produced by getPhoneLabel.
     */
    public static String getLocalizedLabel(Context context, String label) {
        ContactTypesEnum e = ContactTypesEnum.fromString(label);
        switch (e) {
            case VAXEL:
                return context.getString(R.string.contact_type_vaxel);
            case HOME:
                return context.getString(R.string.contact_type_home);
            case MOBILE:
                return context.getString(R.string.contact_type_mobile);
            case WORK:
                return context.getString(R.string.contact_type_work);
            case FAX_WORK:
                return context.getString(R.string.contact_type_fax_work);
            case FAX_HOME:
                return context.getString(R.string.contact_type_fax_home);
            case FIXED:
                return context.getString(R.string.contact_type_fixed);
            case MSISDN:
                return context.getString(R.string.contact_type_msidn);
            case NUMBER:
                return context.getString(R.string.apply_number);
            default:
                return context.getString(R.string.contact_type_other);
        }

    }

    /**
     * When the rest is all digits, a leading "0" or "+46" becomes "__": "0701" and "+46701" both
     * give "__701", while "070 1" stays as is. After the first rewrite the string starts with
     * "__", so the second pattern cannot apply. Null is returned as null.
     */
    public static String createSearchQueryString(String string) {
        if (string != null) {
            Pattern swedishNumberPattern = Pattern.compile("^0(\\d*)$", Pattern.CASE_INSENSITIVE);
            Matcher swedishNumberMatcher = swedishNumberPattern.matcher(string);
            if (swedishNumberMatcher.find()) {
                string = swedishNumberMatcher.replaceFirst("__$1");
            }
            Pattern swedishNumberPatternI164 = Pattern.compile("^\\+46(\\d*)$", Pattern.CASE_INSENSITIVE);
            Matcher swedishNumberMatcherI164 = swedishNumberPatternI164.matcher(string);
            if (swedishNumberMatcherI164.find()) {
                string = swedishNumberMatcherI164.replaceFirst("__$1");
            }
        }
        return string;
    }

    /**
     * Returns "46" with no "+".
     */
    public static String getCountryPrifix() {
        return COUNTRY_PRIFIX;
    }

    /**
     * Returns the input unchanged, null included.
     */
    public static String getDisplayFormatPhoneNr(String phoneNr) {
        return phoneNr;
    }

}
