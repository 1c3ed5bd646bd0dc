/*
 * Lists the first two languages returned by LanguageUtil and checks the one whose key matches the
 * language stored in preferences. Outside demo mode, tapping a row stores its key, broadcasts the
 * change and redraws the list, so the check mark moves to the new choice. Nothing here reads
 * company data, so onCompanyUpdated returns false for every action.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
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
import se.pelrero.smesol.LanguageUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

public class ChangeGuiLanguageFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

	public final static String TAG = "ChangeNamePresentationFragment";

	private SubSettingsAdapter adapter;

	private Unbinder unbinder;
	@BindView(R.id.settings_list_view)ListView settingsListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);

		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);

		// The footer is added once per view. initSettingsList can run many times, but each run
		// only replaces the adapter.
		settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_activate_gui_language_footer_text))));
		initSettingsList();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Shows the list of available languages to the user, marking the stored language setting
	 */
	private void initSettingsList() {
		List<UserSubSettingsItem> settingsItems = new ArrayList<>();

		// Fill the list with the settings values.
        final List<Pair<String,String>> languages = LanguageUtil.getLanguages(getActivity());

        final String languageSetting = PrefUtils.getLanguageSetting(appState);

        // In each pair, the second element is the label and the first is the key compared with the
        // stored setting. The list must hold at least two pairs, and any pairs after the second
        // are not shown.
        settingsItems.add(new UserSubSettingsItem(languages.get(0).second, languages.get(0).first.equals(languageSetting), languages.get(0).first, null));
        settingsItems.add(new UserSubSettingsItem(languages.get(1).second, languages.get(1).first.equals(languageSetting), languages.get(1).first, null));

		adapter = new SubSettingsAdapter(settingsItems);
		settingsListView.setAdapter(adapter);

	}

	@Override
	protected void handleOnSettingClicked(UserSubSettingsItem aUserSubSettingsItem) {

        // In demo mode a dialog is shown, and nothing is stored or broadcast.
        if (PrefUtils.isDemoMode(appState)) {
            smesolActionListener.createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_not_allowed_feature);
            return;
        }

        // The preference is written before updateData runs, so the rebuilt list reads the new key
        // and checks the tapped row.
        PrefUtils.setLanguage(appState, aUserSubSettingsItem.getValue());
        BroadcastHelper.sendSetLanguage(appState, aUserSubSettingsItem.getValue());

        updateData(true);
	}

	@Override
	public boolean updateData(boolean userInitiated) {
		// The list is rebuilt locally, so progress starts and stops at once. Unlike the CDG
		// fragments, no fetch is sent and false is returned.
		smesolActionListener.startProgress();
        initSettingsList();
		smesolActionListener.stopProgress();

		return false;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_change_gui_language;
	}

	@Override
	public int getTitle() {
		return R.string.general_settings_title_language_row;
	}

	@Override
	public boolean onCompanyUpdated(String action) {
		return false;
	}
}
