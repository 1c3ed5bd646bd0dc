/*
 * Lets the user choose how incoming calls are handled and stores the choice under
 * "handle_incoming_calls". There are three options: notification, popup or starting the app.
 * initSettingsList builds the rows and leaves out the popup row when the phonebook popup shortcut
 * is disabled; in that case a stored popup choice is first switched to notification. Choosing the
 * popup without permission to draw over other apps shows a dialog leading to the system overlay
 * permission screen. onActivityResult saves the popup choice only if that permission is granted on
 * return. Every save is committed and followed by updateData, which rebuilds the list.
 */
package se.pelrero.smesol.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.util.PrefUtils;

public class ChangeCallTransferHandlingFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ChangeCallTransferHandlingFragment";
    private Unbinder unbinder;
    /**
     * Replaced on every rebuild of the list.
     */
    private SubSettingsAdapter adapter;

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, mView);
        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // Added once here, since initSettingsList runs again after every save and would otherwise
        // repeat the footer.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_call_transfer_handling_footer_text))));
        initSettingsList();

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initSettingsList()
    {
        List<UserSubSettingsItem> settingsList = new ArrayList<>();

        // The popup option is not offered when the shortcut is disabled, so fall back to the notification
        if(PrefUtils.isPhonebookPopupShortcutDisabled(appState) && prefs.getString("handle_incoming_calls", "incoming_call_popup").equals("incoming_call_popup"))
        {
            // A missing key reads as the popup default, so an unset preference is also rewritten
            // to the notification value here.
            prefs.edit().putString("handle_incoming_calls", UserSettingsEnum.CALLTRANSFER_HANDLING_NOTIFICATION.getValue()).commit();
        }

        // Each row is checked by comparing the stored value with a fixed string. With the key
        // unset, the default "incoming_call_popup" checks the popup row when that row is shown.
        settingsList.add(
                new UserSubSettingsItem(getString(R.string.user_settings_calltransfer_handling_notification),
                        prefs.getString("handle_incoming_calls", "incoming_call_popup").equals("incoming_call_notif"),
                        UserSettingsEnum.CALLTRANSFER_HANDLING_NOTIFICATION.getValue(), UserSettingsEnum.CALLTRANSFER_HANDLING_NOTIFICATION));

        // With the shortcut disabled, the list has two rows, notification and start app, instead
        // of three.
        if(!PrefUtils.isPhonebookPopupShortcutDisabled(appState)) {
            settingsList.add(new UserSubSettingsItem(getString(R.string.user_settings_calltransfer_handling_popup),
                    prefs.getString("handle_incoming_calls", "incoming_call_popup").equals("incoming_call_popup"),
                    UserSettingsEnum.CALLTRANSFER_HANDLING_POPUP.getValue(), UserSettingsEnum.CALLTRANSFER_HANDLING_POPUP));
        }


        settingsList.add(new UserSubSettingsItem(getString(R.string.user_settings_calltransfer_handling_startapp),
                prefs.getString("handle_incoming_calls", "incoming_call_popup").equals("incoming_call_startapp"),
                UserSettingsEnum.CALLTRANSFER_HANDLING_STARTAPP.getValue(), UserSettingsEnum.CALLTRANSFER_HANDLING_STARTAPP));

        adapter = new SubSettingsAdapter(settingsList);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem userSubSettingsItem) {
        // Choosing the popup without overlay permission asks for it first. The preference stays
        // unchanged until onActivityResult sees the permission granted.
        if(userSubSettingsItem.getValue().equals("incoming_call_popup") && !Settings.canDrawOverlays(appState) && !PrefUtils.isPhonebookPopupShortcutDisabled(appState)){
            // The "package:" URI opens the overlay permission screen for this app.
            Intent overlaySettings = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + appState.getPackageName()));
            // The lambda starts the settings screen for a result, so onActivityResult runs when
            // the user comes back.
            smesolActionListener.createAlertDialog(getString(R.string.permission_rationale_settings_title), getString(R.string.permission_rationale_draw_over_other_apps),
                    getString(R.string.cancel), getString(R.string.permission_rationale_settings_title), null,
                    (dialogInterface, i) -> startActivityForResult(overlaySettings, Constants.Permissions.REQUEST_MANAGE_OVERLAY_PERMISSION)).show();
        }
        else {
            // Values that need no permission are stored right away, and the list is rebuilt to
            // move the check mark.
            prefs.edit().putString("handle_incoming_calls", userSubSettingsItem.getValue()).commit();
            updateData(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The permission check runs when the user returns from the settings screen. If the permission
     * is still not granted, nothing is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; whether to save depends only on canDrawOverlays.
        if(requestCode == Constants.Permissions.REQUEST_MANAGE_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(appState)) {
                // Stores the popup value directly, matching the string the click handler compares
                // against.
                prefs.edit().putString("handle_incoming_calls", "incoming_call_popup").commit();
                updateData(true);
            }
        }
    }

    @Override
    public boolean updateData(boolean manualDataRefreshRequest) {
        // The rebuild is synchronous, so the indicator is shown and hidden around it in the same
        // call.
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_call_transfer_handling;
    }

    @Override
    public int getTitle() {
        return R.string.general_sub_settings_title_change_call_transfer_handling;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Company updates do not affect this screen.
        return false;
    }
}
