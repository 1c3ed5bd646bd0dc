/*
 * Offers presence notifications as two exclusive rows, On and Off, both derived from the "pne"
 * preference. A tap stores the tapped row's value, passes the stored flag to PrefUtils, and
 * broadcasts through PresenceNotifService that the preference changed. It then rebuilds the list
 * so the check mark moves to the new choice. Company updates are ignored.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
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
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.presenceservice.PresenceNotifService;
import se.pelrero.smesol.util.PrefUtils;

public class ActivatePresenceNotificationFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ActivatePresenceNotificationFragment";
    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    private SubSettingsAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // The footer is added before the adapter is set, as older ListView versions require.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_activate_presence_notification_footer_text))));
        initSettingsList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initSettingsList() {
        List<UserSubSettingsItem> data = new ArrayList<>();
        // Exactly one row is checked at any time: On when "pne" is true, Off otherwise; each row's
        // string value "true" or "false" is what a tap writes back.
        UserSubSettingsItem item = new UserSubSettingsItem(getString(R.string.user_settings_presence_notification_on), prefs.getBoolean("pne", false), "true", null);
        data.add(item);
        item = new UserSubSettingsItem(getString(R.string.user_settings_presence_notification_off), !prefs.getBoolean("pne", false), "false", null);
        data.add(item);

        adapter = new SubSettingsAdapter(data);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        smesolActionListener.startProgress();
        // Example: tapping Off, whose value is "false", stores pne = false; tapping On stores
        // true.
        prefs.edit().putBoolean("pne", item.getValue().equals("true")).commit();

        // The flag is read back after commit, so PrefUtils receives the stored value; the
        // application context is passed rather than the activity.
        PrefUtils.setPresenceNotifVisible(appState.getApplicationContext(), prefs.getBoolean("pne", false));
        // Tells the presence notification service to act on the changed preference.
        PresenceNotifService.sendPresenceNotifPrefUpdatedAction(getActivity());

        // Rebuilds the rows so the check mark follows the tap; updateData starts and stops
        // progress itself, nested inside this method's own start and stop.
        updateData(true);
        smesolActionListener.stopProgress();
    }

    @Override
    public boolean updateData(boolean showLoading) {
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        return false;
    }

    @Override
    public int getTitle() {
        return R.string.general_settings_title_presence_notification_in_row;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_presence_notification;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }
}
