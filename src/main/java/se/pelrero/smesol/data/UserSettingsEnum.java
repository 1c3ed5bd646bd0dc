/*
 * Every choice on the user settings screen, each one a pair of preference key and value with a
 * label string id, a layout id and a generated row view id. Several constants share one key, one
 * for each option. fromKey lists the options for a setting, and fromValue turns a stored key and
 * value back into the chosen constant. The same value can appear under different keys, for example
 * "true" or "FN_LN", so a lookup needs both parts.
 */
package se.pelrero.smesol.data;

import android.view.View;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public enum UserSettingsEnum {
    // OUTGOING_NR_PRES: value
    OUTGOING_NR_PRES_MOBILENR("OUTGOING_NR_PRES", SMESOLRoleEnum.MOBILE.name(), R.string.user_settings_outgoing_nr_pres_mobilenr, R.id.user_settings_outgoing_nr_pres ),
    OUTGOING_NR_PRES_FIXEDNR("OUTGOING_NR_PRES", SMESOLRoleEnum.FIXED.name(), R.string.user_settings_outgoing_nr_pres_fixednr, R.id.user_settings_outgoing_nr_pres),
    OUTGOING_NR_PRES_COMPANYNR("OUTGOING_NR_PRES", SMESOLRoleEnum.COMPANY_NUMBER.name(), R.string.user_settings_outgoing_nr_pres_companynr, R.id.user_settings_outgoing_nr_pres),
    OUTGOING_NR_PRES_HIDDENNR("OUTGOING_NR_PRES", SMESOLRoleEnum.HIDDEN.name(), R.string.user_settings_outgoing_nr_pres_hiddennr, R.id.user_settings_outgoing_nr_pres),

    // handle_incoming_calls: value
    CALLTRANSFER_HANDLING_NOTIFICATION("handle_incoming_calls", "incoming_call_notif", R.string.user_settings_calltransfer_handling_notification, R.id.user_settings_calltransfer_handling),
    CALLTRANSFER_HANDLING_POPUP("handle_incoming_calls", "incoming_call_popup", R.string.user_settings_calltransfer_handling_popup, R.id.user_settings_calltransfer_handling),
    CALLTRANSFER_HANDLING_STARTAPP("handle_incoming_calls", "incoming_call_startapp", R.string.user_settings_calltransfer_handling_startapp, R.id.user_settings_calltransfer_handling),

    // calltransfer_quick: value
    CALLTRANSFER_QUICK_BLIND("calltransfer_quick", "calltransfer_quick_blind", R.string.callTransfer_blind, R.id.user_settings_calltransfer_quick),
    CALLTRANSFER_QUICK_CONSULTATIVE("calltransfer_quick", "calltransfer_quick_consultative", R.string.callTransfer_consultative, R.id.user_settings_calltransfer_quick),

    // contactsSortPref: value
    SORT_CONTACTS_FIRSTNAME("contactsSortPref", "FN_LN", R.string.user_settings_sort_contacts_firstname, R.id.user_settings_sort_contacts),
    SORT_CONTACTS_LASTNAME("contactsSortPref", "LN_FN", R.string.user_settings_sort_contacts_lastname, R.id.user_settings_sort_contacts),

    // contactsShowOrderPref: value
    SHOW_CONTACTS_FIRSTNAME("contactsShowOrderPref", "FN_LN", R.string.user_settings_show_contacts_firstname, R.id.user_settings_show_contacts),
    SHOW_CONTACTS_LASTNAME("contactsShowOrderPref", "LN_FN", R.string.user_settings_show_contacts_lastname, R.id.user_settings_show_contacts),

    // call_forward_toggle: value
    TRANSFER_TO_OTHER_NUMBER_YES("call_forward_toggle", "TRANSFER_TO_OTHER_NUMBER_YES", R.string.user_settings_incomingcalls_transfer_yes, R.id.user_settings_incomingcalls_transfer),
    TRANSFER_TO_OTHER_NUMBER_NO("call_forward_toggle", "TRANSFER_TO_OTHER_NUMBER_NO", R.string.no, R.id.user_settings_incomingcalls_transfer),

    // aa_transfer_prefs_key: value
    CONNECT_TO_TELEPHONIST_YES("aa_transfer_prefs_key", "aa_transfer_on", R.string.yes, R.id.user_settings_connect_to_telephonist),
    CONNECT_TO_TELEPHONIST_NO("aa_transfer_prefs_key", "aa_transfer_off", R.string.user_settings_connect_to_telephonist_no, R.id.user_settings_connect_to_telephonist),

    CALL_THROUGH_PRESENCE_YES("pcte", "true", R.string.yes, R.id.user_settings_call_through_presence),
    CALL_THROUGH_PRESENCE_NO("pcte", "false", R.string.no, R.id.user_settings_call_through_presence),

    PRESENCE_NOTIFICATION_YES("pne", "true", R.string.yes, R.id.user_settings_presence_notification),
    PRESENCE_NOTIFICATION_NO("pne", "false", R.string.no, R.id.user_settings_presence_notification),

    PRESENCE_REMINDER_YES("prne", "true", R.string.yes, R.id.user_settings_presence_reminder),
    PRESENCE_REMINDER_NO("prne", "false", R.string.no, R.id.user_settings_presence_reminder),

    NO_LOGGEDIN_CDG_NOTIFICATION_YES("cdgna", "true", R.string.yes, R.id.user_settings_no_loggedin_cdg),
    NO_LOGGEDIN_CDG_NOTIFICATION_NO("cdgna", "false", R.string.no, R.id.user_settings_no_loggedin_cdg),

    CALENDAR_SYNCH_NOTIFICATION_YES("calendar", "true", R.string.yes, R.id.user_settings_calendar_synch),
    CALENDAR_SYNCH_NOTIFICATION_NO("calendar", "false", R.string.no, R.id.user_settings_calendar_synch),

    // CALENDAR_IMPORT_FROM_OUTLOOK: value
    CALENDAR_IMPORT_OUTLOOK_ACTIVE("CALENDAR_IMPORT_FROM_OUTLOOK", "true", R.string.calendar_active),
    CALENDAR_IMPORT_OUTLOOK_INACTIVE("CALENDAR_IMPORT_FROM_OUTLOOK", "false", R.string.calendar_inactive),

    // CALENDAR_AUTOMATIC_PRESENCE: value
    CALENDAR_AUTOMATIC_PRESENCE_ACTIVE("CALENDAR_AUTOMATIC_PRESENCE", "true", R.string.calendar_active),
    CALENDAR_AUTOMATIC_PRESENCE_INACTIVE("CALENDAR_AUTOMATIC_PRESENCE", "false", R.string.calendar_inactive);

    /**
     * The preference key this option belongs to. It is shared by all the options of one setting.
     */
    private String key;
    /**
     * The value stored under the key when this option is chosen.
     */
    private String value;
    private int stringResourceId;
    /**
     * The view id of the setting row that this option is grouped under.
     */
    private int layoutId;
    /**
     * Generated once, when the enum class is first initialized, so it stays the same for the life
     * of the process.
     */
    private int rowId;

    /**
     * Takes the row id from UiUtil.getNextViewId.
     */
    UserSettingsEnum(String key, String value, int stringResourceId, int layoutId) {
        this.key = key;
        this.value = value;
        this.stringResourceId = stringResourceId;
        this.layoutId = layoutId;
        this.rowId = UiUtil.getNextViewId();
    }

    /**
     * Used by the calendar import and automatic-presence constants, which pass no layout id. The
     * row id comes from View.generateViewId.
     */
    UserSettingsEnum(String key, String value, int stringResourceId) {
        this.key = key;
        this.value = value;
        this.stringResourceId = stringResourceId;
        this.layoutId = layoutId;
        this.rowId = View.generateViewId();
    }

    /**
     * Returns every constant with this key, in declaration order. Example: "contactsSortPref"
     * gives SORT_CONTACTS_FIRSTNAME and then SORT_CONTACTS_LASTNAME. An unknown or null key gives
     * an empty list, never null.
     */
    public static List<UserSettingsEnum> fromKey(String toFind) {
        List<UserSettingsEnum> selectedArr = new ArrayList<>();
        if (toFind != null) {
            for (UserSettingsEnum role : UserSettingsEnum.values()) {
                if (role.getKey().equals(toFind)) {
                    selectedArr.add(role);
                }
            }
        }
        return selectedArr;
    }

    /**
     * Returns the first constant whose key and value both match. Example: value "LN_FN" with key
     * "contactsSortPref" gives SORT_CONTACTS_LASTNAME, and with key "contactsShowOrderPref" gives
     * SHOW_CONTACTS_LASTNAME. A null value or a pair with no match returns null and sends a
     * warning to Sentry.
     */
    public static UserSettingsEnum fromValue(String value, String key) {
        UserSettingsEnum selected = null;
        if (value != null) {
            for (UserSettingsEnum role : UserSettingsEnum.values()) {
                if (role.getKey().equals(key) && role.getValue().equals(value)) {
                    selected = role;
                    break;
                }
            }
        }
        if (selected == null) {
            Sentry.captureMessage("UserSettingsEnum invalid value: " + value + " for key: " + key, SentryLevel.WARNING);
        }
        return selected;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getRowId() {
        return rowId;
    }

}
