/*
 * Shows the calendar settings menu and opens a sub-screen when a row is clicked. The list is built
 * asynchronously: updateData starts the progress indicator and asks BroadcastHelper to fetch the
 * automatic presence setting. Only when onCompanyUpdated receives "FETCH_CALENDAR_AUTO_PRESENCE"
 * does it stop the progress and build the list from the stored preference. Other actions are
 * ignored, so the list stays empty until that result arrives. Clicks go to the base handler first
 * and are then routed through the host listener by the row's setting.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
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
import se.pelrero.smesol.data.SMESOLGeneralSettingsItem;
import se.pelrero.smesol.data.SettingsEnum;
import se.pelrero.smesol.data.SettingsItem;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

public class CalendarSettingsFragment extends SettingsBaseFragment implements CompanyUpdateListener {

    private Unbinder unbinder;
    private LayoutInflater mInflater;
    private View mView;
    private SettingsAdapter adapter;

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    public CalendarSettingsFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar_settings, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mInflater = inflater;

        // Passes false, which updateData forwards to the fetch as its manual-refresh flag.
        updateData(false);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSettings()
    {
        List<SMESOLGeneralSettingsItem> settingsList = new ArrayList<>();
        // The row's summary is the active-presence text, formatted with the meeting presence name,
        // when the stored value is "true", and the inactive text otherwise.
        settingsList.add(new SMESOLGeneralSettingsItem(SettingsEnum.CALENDAR_AUTOMATIC_STATUS,
                R.string.calendar_automatic_status, isAutomaticStatusActive() ? String.format(getString(R.string.calendar_active_presence), getResources().getString(R.string.presence_meeting)) :
                getResources().getString(R.string.calendar_inactive)));

        // A new adapter replaces the old one, so repeated fetch results do not duplicate rows.
        adapter = new SettingsAdapter(settingsList);
        settingsListView.setAdapter(adapter);
    }

    private boolean isImportActive()
    {
        return PrefUtils.isCalendarOutlookImportEnabled(getContext()).equals("true");
    }

    private boolean isAutomaticStatusActive()
    {
        return PrefUtils.isCalendarAutoPresenceEnabled(getContext()).equals("true");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Only the automatic presence fetch result ends the progress and rebuilds the list.
        if(action.equals("FETCH_CALENDAR_AUTO_PRESENCE"))
        {
            smesolActionListener.stopProgress();
            initSettings();
        }
        return false;
    }

    @Override
    public boolean updateData(boolean manualDataRefreshRequest) {
        smesolActionListener.startProgress();
        // The list is built once the fetched presence setting comes back in onCompanyUpdated
        BroadcastHelper.fetchCalendarAutomaticPresence(getContext(), manualDataRefreshRequest);
        return false;
    }

    @Override
    protected void handleOnSettingClicked(SettingsItem item) {
        // The base handling runs before the screen switch below.
        super.handleOnSettingClicked(item);
        // Chooses the sub-screen from the clicked row's setting; other settings do nothing beyond
        // the base handling.
        switch (item.getSetting())
        {
            case CALENDAR_IMPORT:
                smesolActionListener.showCalendarSettingImport();
                break;

            case CALENDAR_AUTOMATIC_STATUS:
                smesolActionListener.showCalendarSettingAutoPresence();
                break;


            default:
                break;
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_calendar_settings;
    }

    @Override
    public int getTitle() {
        return R.string.calendar_settings;
    }

}
