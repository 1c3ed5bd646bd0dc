/*
 * Shows one switch for calendar sync and keeps the "calendar" preference, the calendar alarm
 * scheduling and the meeting reminder notification in line with that switch and with the
 * READ_CALENDAR permission. A tap goes through handleOnSettingClicked. It stores true and starts
 * CalendarService's alarm manager only if the permission is already held; otherwise it stores
 * false and shows the system prompt. The answer to that prompt arrives in
 * onRequestPermissionsResult, which reads the first list row again to decide the final value.
 * Turning sync off, or a denied prompt, also cancels the meeting reminder notification.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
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
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.services.CalendarService;

public class ActivateCalendarSyncFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

    public static final String TAG = "ActivateCalendarSyncFragment";
    @BindView(R.id.settings_list_view)
    ListView settingsListView;

    private SubSettingsAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Asks for the calendar permission as soon as the screen opens, so a later tap on the
        // switch usually finds it already granted; the returned flag is ignored here.
        requestCalendarPermission();

        settingsListView.setDivider(null);
        settingsListView.setDividerHeight(0);
        // The inherited flag is set before initSettingsList creates the adapter.
        useSwitch = true;
        // The footer is added before initSettingsList calls setAdapter, which older ListView
        // versions require for footers.
        settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.user_settings_calendar_synch_popup))));
        initSettingsList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns true only when READ_CALENDAR is already granted; otherwise it opens the system
     * prompt and returns false at once, and the user's answer comes later to
     * onRequestPermissionsResult under REQUEST_CODE_READ_CALENDAR.
     */
    private boolean requestCalendarPermission() {
        boolean returnValue = false;
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, Constants.Permissions.REQUEST_CODE_READ_CALENDAR);
            returnValue = false;
        } else {
            returnValue = true;
        }

        return returnValue;
    }

    private void initSettingsList() {
        List<UserSubSettingsItem> data = new ArrayList<>();
        // The single row's checked state mirrors the stored "calendar" flag, which is off if it
        // has never been written.
        data.add(new UserSubSettingsItem(getString(R.string.general_settings_title_calendar_sync_row),  prefs.getBoolean("calendar", false), null, null));

        adapter = new SubSettingsAdapter(data);
        settingsListView.setAdapter(adapter);
    }

    @Override
    protected void handleOnSettingClicked(UserSubSettingsItem item) {
        smesolActionListener.startProgress();
        // Example: switching on without the permission stores false and waits for the prompt;
        // switching on with it stores true and schedules the alarms.
        if(item.isChecked()) {
            if(requestCalendarPermission()) {
                prefs.edit().putBoolean("calendar", true).commit();
                CalendarService.startCalendarAlarmManager(getActivity());
            } else {
                prefs.edit().putBoolean("calendar", false).commit();
            }
        } else {
            prefs.edit().putBoolean("calendar", false).commit();
        }

        // The meeting reminder is cancelled only when the user switched the row off.
        if(!item.isChecked()) {
            NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(CalendarService.MEETING_REMINDER_NOTIFICATION_ID);
        }
        smesolActionListener.stopProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the prompt is interrupted, goes to the else branch
        // and counts as a denial.
        if(requestCode == Constants.Permissions.REQUEST_CODE_READ_CALENDAR && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Row 0 is the only row, so the saved value follows the switch position at the moment
            // of the grant; a grant while the switch is off still stores false.
            prefs.edit().putBoolean("calendar", adapter.getItem(0).isChecked()).commit();
            if (adapter.getItem(0).isChecked()) CalendarService.startCalendarAlarmManager(getActivity());
        } else {
            // On denial the preference is forced off and any shown meeting reminder is removed.
            prefs.edit().putBoolean("calendar", false).commit();
            NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(CalendarService.MEETING_REMINDER_NOTIFICATION_ID);
        }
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
        return R.string.analytics_screen_title_calendar_notification;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }
}
