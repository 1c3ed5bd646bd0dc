/*
 * Shows a two-choice list that turns automatic calendar presence on or off and saves the choice.
 * onCreateView inflates and binds the layout, adds an explanatory footer and builds the rows. Each
 * row is checked by comparing the stored preference with "true" or "false". A row click reaches
 * handleOnSettingClicked, which stores the row's value, broadcasts the new state and rebuilds the
 * list through updateData. updateData starts the host's progress indicator and onCompanyUpdated
 * stops it.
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
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

public class CalendarSettingAutoPresenceFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    /**
     * Set in onCreateView and used in onDestroyView, where its unbind clears settingsListView.
     */
    private Unbinder unbinder;
    private LayoutInflater mInflater;
    private View mView;
    private SubSettingsAdapter adapter;

    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    public CalendarSettingAutoPresenceFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_calendar_setting_auto_presence, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mInflater = inflater;

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // The footer is added once here rather than in initsettings, because initsettings runs
        // again on every updateData and would otherwise stack footers; Html.fromHtml lets the
        // string carry markup.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.calendar_automatic_presence))));
        initsettings();

        return mView;
    }

    private void initsettings()
    {
        List<UserSubSettingsItem> settingsList = new ArrayList<>();


        // The active row's label is the active-presence text formatted with the meeting presence
        // name. If the stored value is neither "true" nor "false", neither row is checked.
        settingsList.add(new UserSubSettingsItem(String.format(getString(R.string.calendar_active_presence), getResources().getString(R.string.presence_meeting)), PrefUtils.isCalendarAutoPresenceEnabled(getContext()).equals("true"),
                UserSettingsEnum.CALENDAR_AUTOMATIC_PRESENCE_ACTIVE.getValue(), UserSettingsEnum.CALENDAR_AUTOMATIC_PRESENCE_ACTIVE));

        settingsList.add(new UserSubSettingsItem(getString(R.string.calendar_inactive), PrefUtils.isCalendarAutoPresenceEnabled(getContext()).equals("false"),
                UserSettingsEnum.CALENDAR_AUTOMATIC_PRESENCE_INACTIVE.getValue(), UserSettingsEnum.CALENDAR_AUTOMATIC_PRESENCE_INACTIVE));


        // A fresh adapter replaces the previous one on each call, so the checked row reflects the
        // preference at the time of the call.
        adapter = new SubSettingsAdapter(settingsList);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem userSubSettingsItem) {
        // commit writes synchronously, so the value is stored before the broadcast and the rebuild
        // below.
        prefs.edit().putString("CALENDAR_SETTING_AUTO_PRESENCE", userSubSettingsItem.getValue()).commit();
        // The broadcast carries true only when the clicked row's value is exactly the string
        // "true".
        BroadcastHelper.updateCalendarAutomaticPresence(getContext(), isAutomaticStatusActive(userSubSettingsItem));
        // updateData starts the progress indicator, and only onCompanyUpdated stops it, so it
        // stays visible until a company update arrives.
        updateData(true);
    }

    private boolean isAutomaticStatusActive(UserSubSettingsItem userSubSettingsItem) {
        return userSubSettingsItem.getValue().equals("true");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Ends the progress started in updateData for any action, and the list is left unchanged.
        smesolActionListener.stopProgress();

        return false;
    }

    @Override
    public boolean updateData(boolean manualDataRefreshRequest) {
        smesolActionListener.startProgress();
        initsettings();
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_calendar_setting_auto_presence;
    }

    @Override
    public int getTitle() {
        return R.string.calendar_auto_presence_title;
    }

}
