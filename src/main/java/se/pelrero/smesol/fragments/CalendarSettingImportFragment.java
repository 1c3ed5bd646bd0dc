/*
 * Shows a two-choice list that turns calendar import on or off and stores the pick. onCreateView
 * inflates and binds the layout, adds a footer once and builds the rows. The row whose string,
 * "true" or "false", matches the stored import flag is checked. A click stores the row's value
 * under "CALENDAR_SETTING_IMPORT" and rebuilds the list through updateData; no broadcast is sent
 * and no progress indicator is shown.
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
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.util.PrefUtils;

public class CalendarSettingImportFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    private Unbinder unbinder;
    private LayoutInflater mInflater;
    private View mView;
    private SubSettingsAdapter adapter;

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    public CalendarSettingImportFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar_setting_import, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mInflater = inflater;

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // Added once here, since initsettings runs again after every click and a footer added
        // there would repeat.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.calendar_setting_import_footer_text))));

        initsettings();

        return mView;
    }

    private void initsettings()
    {
        List<UserSubSettingsItem> importList = new ArrayList<>();

        // With a stored flag other than "true" or "false", both rows start unchecked.
        importList.add(new UserSubSettingsItem(getString(R.string.calendar_active), PrefUtils.isCalendarOutlookImportEnabled(getContext()).equals("true"),
                UserSettingsEnum.CALENDAR_IMPORT_OUTLOOK_ACTIVE.getValue(), UserSettingsEnum.CALENDAR_IMPORT_OUTLOOK_ACTIVE));

        importList.add(new UserSubSettingsItem(getString(R.string.calendar_inactive), PrefUtils.isCalendarOutlookImportEnabled(getContext()).equals("false"),
                UserSettingsEnum.CALENDAR_IMPORT_OUTLOOK_INACTIVE.getValue(), UserSettingsEnum.CALENDAR_IMPORT_OUTLOOK_INACTIVE));

        adapter = new SubSettingsAdapter(importList);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem userSubSettingsItem) {
        // commit stores the value synchronously before the list is rebuilt.
        prefs.edit().putString("CALENDAR_SETTING_IMPORT", userSubSettingsItem.getValue()).commit();
        updateData(true);
    }

    @Override
    public boolean updateData(boolean manualDataRefreshRequest) {
        // Only rebuilds the rows with a new adapter; the refresh flag makes no difference here.
        initsettings();
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_calendar_setting_import;
    }

    @Override
    public int getTitle() {
        return R.string.calendar_import_title;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Company updates do not affect this screen, so nothing is refreshed.
        return false;
    }
}
