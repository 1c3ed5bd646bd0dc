/*
 * Shows the push notification settings as two lists: a master switch for allowing notifications,
 * and a list of topics that is only visible while that switch is on. Each item's value is also its
 * SharedPreferences key, and a click writes the item's checked state under that key. The admin
 * topic is only listed for admin users, and updateData rebuilds both lists from the stored
 * preferences.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSubSettingsItem;

public class PushNotificationFragment extends SubSettingBaseFragment implements CompanyUpdateListener {
  public static final String TAG = PushNotificationFragment.class.getSimpleName();
  @BindView(R.id.settings_list_view_allow)
  ListView settingsListViewAllow;
  @BindView(R.id.settings_list_view)
  ListView settingsListView;
  @BindView(R.id.subTopics)
  LinearLayout availableTopics;

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_push_notification, container, false);
    unbinder = ButterKnife.bind(this, v);
    // Set before initSettingsList builds its adapters, which come from the base class.
    useMultiSwitch = true;
    settingsListView.setDivider(null);
    settingsListView.setDividerHeight(0);

    initSettingsList();

    return v;

  }

  private void initSettingsList() {
    List<UserSubSettingsItem> settingsItemsAllow = new ArrayList<>();
    // Allowing notifications defaults to on, while every topic below defaults to off when no value
    // is stored.
    settingsItemsAllow.add(new UserSubSettingsItem(getString(R.string.push_notification_allow_notifications), prefs.getBoolean("allow_notifications", true), "allow_notifications",null));
    SubSettingsAdapter settingsAdapterAllow = new SubSettingsAdapter(settingsItemsAllow);
    settingsListViewAllow.setAdapter(settingsAdapterAllow);

    List<UserSubSettingsItem> settingsItemAvailable = new ArrayList<>();

    // The admin topic is added only for admin users, so non-admins see two topics.
    if (appState.getSmesolUser().isAdmin()) {
      settingsItemAvailable.add(new UserSubSettingsItem(getString(R.string.push_notification_topic_admin), prefs.getBoolean("TP_ALL_CA", false), "TP_ALL_CA",null));
    }
    settingsItemAvailable.add(new UserSubSettingsItem(getString(R.string.push_notification_topic_user), prefs.getBoolean("TP_ALL_USERS", false), "TP_ALL_USERS",null));
    settingsItemAvailable.add(new UserSubSettingsItem(getString(R.string.push_notification_topic_news), prefs.getBoolean("news", false), "news",null));

    SubSettingsAdapter settingsAdapter = new SubSettingsAdapter(settingsItemAvailable);
    settingsListView.setAdapter(settingsAdapter);
    // Hides the whole topic container when notifications are not allowed, matching the toggle in
    // handleOnSettingClicked.
    availableTopics.setVisibility(prefs.getBoolean("allow_notifications", true)? View.VISIBLE : View.GONE);
  }




  @Override
  protected void handleOnSettingClicked(UserSubSettingsItem item) {
    smesolActionListener.startProgress();
    // The allow switch always saves its state and shows or hides the topic list at once; a topic
    // is saved only when its state differs from the stored value, read with a default of false.
    if (item.getValue().equals("allow_notifications")){
      if(item.isChecked())
        availableTopics.setVisibility(View.VISIBLE);
      else
        availableTopics.setVisibility(View.GONE);
      prefs.edit().putBoolean(item.getValue(), item.isChecked()).apply();
    }
    else if (item.isChecked() != prefs.getBoolean(item.getValue(), false)) {

      prefs.edit().putBoolean(item.getValue(), item.isChecked()).apply();
    }
    smesolActionListener.stopProgress();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields after the view is destroyed, so they are null until
    // onCreateView binds them again.
    unbinder.unbind();
  }

  @Override
  public int getTitle() {
    return R.string.push_notification_setting_title;
  }

  @Override
  public int getAnalyticsScreenName() {
    return R.string.analytics_screen_title_push_notifications;
  }

  @Override
  public boolean onCompanyUpdated(String broadcastAction) {
    return false;
  }

  @Override
  public boolean updateData(boolean showProgressDialog) {
    smesolActionListener.startProgress();
    initSettingsList();
    smesolActionListener.stopProgress();
    // Returns false after rebuilding the lists from the stored preferences.
    return false;
  }
}
