/*
 * Renders settings lists from SettingsItem entries through SettingsAdapter, and maps stored
 * setting values to their display labels. Subclasses supply the list, choose which rows get a
 * warning icon by overriding shouldShowWarningForItem, and react to row taps in
 * handleOnSettingClicked; both default to doing nothing. The instance initializer fills
 * settingsMap once per fragment instance, before any constructor body runs.
 */
package se.pelrero.smesol.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CDGAASettingsEnum;
import se.pelrero.smesol.data.SMESOLSettingsFooter;
import se.pelrero.smesol.data.SettingsItem;
import se.pelrero.smesol.data.UserSettingsEnum;

/**
 * Base of the settings lists: headers, setting rows that open their sub-screen through
 * handleOnSettingClicked, and footers.
 */
public abstract class SettingsBaseFragment extends SMESOLFragment {

    /**
     * Label of a stored setting value, keyed by the value (preference value, or the server's
     * overflow action, queue algorithm or number type).
     */
    protected final Map<String, Integer> settingsMap = new HashMap<>();

    {
        // Only these user-preference constants are mapped; put is used here, so a later constant
        // with the same value would replace an earlier label.
        for (UserSettingsEnum setting : new UserSettingsEnum[]{UserSettingsEnum.CALLTRANSFER_QUICK_BLIND,
                UserSettingsEnum.CALLTRANSFER_QUICK_CONSULTATIVE, UserSettingsEnum.SORT_CONTACTS_FIRSTNAME,
                UserSettingsEnum.SORT_CONTACTS_LASTNAME, UserSettingsEnum.PRESENCE_NOTIFICATION_YES,
                UserSettingsEnum.PRESENCE_NOTIFICATION_NO}) {
            settingsMap.put(setting.getValue(), setting.getStringResourceId());
        }
        // The first constant of a shared server value wins, so TRANSFER keeps the plain label.
        for (CDGAASettingsEnum setting : CDGAASettingsEnum.values()) {
            // Constants without a label (resource id 0) are left out, so looking up their value
            // gives null rather than a zero resource id.
            if (setting.getStringResourceId() != 0) {
                settingsMap.putIfAbsent(setting.getName(), setting.getStringResourceId());
            }
        }
        // Put last and unconditionally, so this label overrides any earlier entry under the same
        // key.
        settingsMap.put("answering_service", R.string.settings_overflow_answering_service);
    }

    /**
     * Default: no row shows the warning icon.
     */
    protected boolean shouldShowWarningForItem(SettingsItem item) {
        return false;
    }

    /**
     * Default: tapping a setting row does nothing.
     */
    protected void handleOnSettingClicked(SettingsItem item) {
    }

    /**
     * Inner rather than static, so getView can call the fragment's getString and its overridable
     * hooks.
     */
    protected class SettingsAdapter extends BaseAdapter {

        /**
         * Held by reference, so changes to the caller's list show once notifyDataSetChanged is
         * called.
         */
        private final List<? extends SettingsItem> settingsItemList;

        public SettingsAdapter(List<? extends SettingsItem> settingsItemList) {
            this.settingsItemList = settingsItemList;
        }

        @Override
        public int getCount() {
            return settingsItemList.size();
        }

        @Override
        public SettingsItem getItem(int position) {
            return settingsItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when items are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused: each call inflates a new view, because headers, footers
            // and setting rows use different layouts.
            final SettingsItem item = getItem(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (item.getItemType()) {
                case HEADER:
                    View header = inflater.inflate(R.layout.settings_section_header, parent, false);
                    ((TextView) header.findViewById(R.id.settings_header_title)).setText(item.getSettingTextId());
                    return header;
                case FOOTER:
                    View footer = inflater.inflate(R.layout.settings_section_footer, parent, false);
                    // Footer items must be SMESOLSettingsFooter or the cast throws. Without format
                    // text the resource string is shown as is; otherwise formatText fills its
                    // format argument.
                    String formatText = ((SMESOLSettingsFooter) item).getFormatText();
                    ((TextView) footer.findViewById(R.id.settings_footer_text)).setText(formatText == null
                            ? getString(item.getSettingTextId()) : getString(item.getSettingTextId(), formatText));
                    return footer;
                default:
                    View row = inflater.inflate(R.layout.settings_list_item, parent, false);
                    ((TextView) row.findViewById(R.id.setting_name_label)).setText(item.useStringForTitleText()
                            ? item.getSettingTextString() : getString(item.getSettingTextId()));
                    TextView currentSetting = row.findViewById(R.id.current_setting_label);
                    // A null current value hides the label altogether; otherwise the text is
                    // passed through PhoneNumberUtil.parsePhoneNrAsString with true before
                    // display.
                    String current = item.getCurrentSettingText();
                    currentSetting.setVisibility(current != null ? View.VISIBLE : View.GONE);
                    if (current != null) {
                        currentSetting.setText(PhoneNumberUtil.parsePhoneNrAsString(current, true));
                    }
                    // Asked again for each row on every getView call, so the icon follows the
                    // subclass's current answer whenever the list redraws.
                    row.findViewById(R.id.warning_icon).setVisibility(shouldShowWarningForItem(item) ? View.VISIBLE : View.GONE);
                    // The listener captures this row's item, so a tap reaches
                    // handleOnSettingClicked with the item that was drawn here.
                    row.setOnClickListener(v -> handleOnSettingClicked(item));
                    return row;
            }
        }
    }
}
