/*
 * Shows one switch backed by the "cdgna" preference, with a footer text under it. Each tap writes
 * the switch state straight to the preference, and switching off also cancels the notification
 * posted under id 266. updateData rebuilds the one-row list from the stored value, and company
 * updates are ignored.
 */
package se.pelrero.smesol.fragments;

import android.app.NotificationManager;
import android.content.Context;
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

public class ActivateNoMembersNotificationFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ActivateNoMembersNotificationFragment";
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
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_activate_no_members_notification_footer_text))));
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
        // The checked state comes from "cdgna" and is off when the key has never been written.
        UserSubSettingsItem item = new UserSubSettingsItem(getString(R.string.general_settings_title_no_members_logged_in_row), prefs.getBoolean("cdgna", false), null, null);
        data.add(item);
        adapter = new SubSettingsAdapter(data);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        smesolActionListener.startProgress();
        // commit writes synchronously, so the value is stored before the notification is cleared
        // and before progress stops.
        prefs.edit().putBoolean("cdgna", item.isChecked()).commit();

        if(!item.isChecked()) {
            NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // This id must match the one the notification was posted with, or nothing is
            // cancelled.
            mNotificationManager.cancel(266);
        }
        smesolActionListener.stopProgress();
    }

    @Override
    public boolean updateData(boolean showLoading) {
        smesolActionListener.startProgress();
        initSettingsList();
        smesolActionListener.stopProgress();
        // Always returns false after rebuilding the list.
        return false;
    }

    @Override
    public int getTitle() {
        return R.string.general_sub_settings_title_notify_me_when_title;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_no_members_notification;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }
}
