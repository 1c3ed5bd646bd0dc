/*
 * Offers two name orders for contacts, stored as a string in shared preferences under
 * contactsShowOrderPref. initSettingsList checks the row that matches the stored string. A tap
 * writes the row's value to that same key, and updateData rebuilds the list from it. Company
 * updates are ignored.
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
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;

/**
 * 
 * This class shows a list with name presentation settings
 *
 */
public class ChangeNamePresentationFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

	public final static String TAG = "ChangeNamePresentationFragment";

	private Unbinder unbinder;

	private SubSettingsAdapter adapter;
	@BindView(R.id.settings_list_view)ListView settingsListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);

		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);
		initSettingsList();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Shows the list of settings to the user, based on the stored
	 * name order preference
	 */
	private void initSettingsList() {
		List<UserSubSettingsItem> settingsItems = new ArrayList<>();

		// Fill the list with the settings values.
		settingsItems.add(new UserSubSettingsItem(getString(R.string.user_settings_show_contacts_firstname),
				prefs.getString("contactsShowOrderPref", "FN_LN").equals("FN_LN") ? true
						: false, UserSettingsEnum.SHOW_CONTACTS_FIRSTNAME.getValue(), UserSettingsEnum.SHOW_CONTACTS_FIRSTNAME));
		settingsItems.add(new UserSubSettingsItem(getString(R.string.user_settings_show_contacts_lastname),
				prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN"),
				UserSettingsEnum.SHOW_CONTACTS_LASTNAME.getValue(), UserSettingsEnum.SHOW_CONTACTS_LASTNAME));

		adapter = new SubSettingsAdapter(settingsItems);
		settingsListView.setAdapter(adapter);

	}

	@Override
	protected void handleOnSettingClicked(UserSubSettingsItem userSubSettingsItem) {
		// commit writes synchronously, so updateData on the next line already reads the new value
		// when it rebuilds the list.
		prefs.edit().putString("contactsShowOrderPref", userSubSettingsItem.getValue()).commit();
		updateData(true);
	}

	@Override
	public boolean updateData(boolean userInitiated) {
		// No fetch is sent here. The list is rebuilt from preferences at once, and the method
		// returns false.
		smesolActionListener.startProgress();
		initSettingsList();
		smesolActionListener.stopProgress();
		return false;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_name_presentation;
	}

	@Override
	public int getTitle() {
		return R.string.general_sub_settings_title_change_name_presentation;
	}

	@Override
	public boolean onCompanyUpdated(String action) {
		return false;
	}

}
