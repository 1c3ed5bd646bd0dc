/*
 * Lets the user choose blind or consultative as the preferred quick transfer, stored locally in
 * shared preferences under "calltransfer_quick". A tap writes the preference and rebuilds the list
 * through updateData, so the checked row follows the stored value. No server request is made, and
 * company updates are ignored.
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

public class ChangeQuickTransferFragment extends SubSettingBaseFragment implements CompanyUpdateListener {
	public static final String TAG = "ChangeQuickTransferFragment";

	@BindView(R.id.settings_list_view)
	ListView settingsListView;

	private SubSettingsAdapter adapter;

	private Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);
		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);

		settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_quick_transfer_footer_text))));
		initSettingsList();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	private void initSettingsList() {

		List<UserSubSettingsItem> subSettings = new ArrayList<>();
		// An unset preference defaults to the blind value, so blind is checked at first. Each row
		// is checked by comparing the stored string with a fixed literal. A tap stores getValue()
		// of the row's enum, so a row shows as checked only if that value equals its literal.
		subSettings.add(new UserSubSettingsItem(getString(R.string.callTransfer_blind), (prefs.getString("calltransfer_quick", "calltransfer_quick_blind").equals("calltransfer_quick_blind")), UserSettingsEnum.CALLTRANSFER_QUICK_BLIND.getValue(), UserSettingsEnum.CALLTRANSFER_QUICK_BLIND));
		subSettings.add(new UserSubSettingsItem(getString(R.string.callTransfer_consultative), (prefs.getString("calltransfer_quick", "calltransfer_quick_blind").equals("calltransfer_quick_consultative")), UserSettingsEnum.CALLTRANSFER_QUICK_CONSULTATIVE.getValue(), UserSettingsEnum.CALLTRANSFER_QUICK_CONSULTATIVE));

		adapter = new SubSettingsAdapter(subSettings);
		settingsListView.setAdapter(adapter);
	}

	@Override
	protected void handleOnSettingClicked(UserSubSettingsItem item) {
		// commit writes synchronously, so the list rebuilt by updateData on the next line already
		// reads the new value.
		prefs.edit().putString("calltransfer_quick", item.getValue()).commit();
		updateData(true);
	}

	/**
	 * Progress is started and stopped around a purely local rebuild; always returns false.
	 */
	@Override
	public boolean updateData(boolean showProgressBar) {
		smesolActionListener.startProgress();
		initSettingsList();
		smesolActionListener.stopProgress();
		return false;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_quick_transfer;
	}

	@Override
	public int getTitle() {
		return R.string.general_sub_settings_title_change_prefered_quick_transfer;
	}

	@Override
	public boolean onCompanyUpdated(String action) {
		return false;
	}
}
