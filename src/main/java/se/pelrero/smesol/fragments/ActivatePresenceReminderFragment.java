/*
 * Shows one switch for the presence reminder, with a footer text, backed by the "prne" preference.
 * A tap only writes the switch state to the preference; no service or notification is touched
 * here. updateData rebuilds the list from the stored value, and company updates are ignored.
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

public class ActivatePresenceReminderFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ActivatePresenceReminderFragment";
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
        // The inherited flag is set before initSettingsList creates the adapter.
        useSwitch = true;
        // The footer is added before the adapter is set, as older ListView versions require.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_activate_presence_reminder_footer_text))));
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
        // The row is checked from "prne" and is off when the key has never been written.
        data.add(new UserSubSettingsItem(getString(R.string.general_settings_title_presence_reminder_row), prefs.getBoolean("prne", false), null, null));

        adapter = new SubSettingsAdapter(data);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        smesolActionListener.startProgress();
        // commit writes synchronously, so the value is stored before progress stops.
        prefs.edit().putBoolean("prne", item.isChecked()).commit();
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
        return R.string.general_sub_settings_title_notify_me_when_title;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_presence_reminder_notification;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }
}
