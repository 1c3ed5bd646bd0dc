/*
 * Shows five choices, one to five, for the concurrent agents setting of one CDG group, and sends
 * the chosen count to the server. newInstance stores the group id and name in the arguments, and
 * onCreateView reads them back before it builds the list. initSettingsList checks the row that
 * equals the group's stored count in the company data held by appState. A tap starts progress and
 * broadcasts an update that carries only this one field. The list is rebuilt when onCompanyUpdated
 * receives the fetch action or the settings update action.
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
import se.pelrero.smesol.data.CDGAASettingsEnum;
import se.pelrero.smesol.data.FnrSubSettingsItem;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.services.BroadcastHelper;

/**
 * 
 *         This fragment presents a list of options for the setting "Concurrent
 *         Agents" of a Cdg Group.
 *
 */
public class ChangeConcurrentCallersFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

	public final static String TAG = "ChangeNumberPresentationFragment";

	private Unbinder unbinder;

	private String groupId;
	private String groupName;
	@BindView(R.id.settings_list_view)ListView settingsListView;

	/**
	 * The arguments use the same keys that onCreateView reads, so the group id and name survive
	 * when the system recreates the fragment.
	 */
	public static ChangeConcurrentCallersFragment newInstance(String groupId, String groupName) {
		ChangeConcurrentCallersFragment fragment = new ChangeConcurrentCallersFragment();
		Bundle b = new Bundle();
		b.putString("EXTRA_CDG_GROUPID", groupId);
		b.putString("EXTRA_CDG_GROUPNAME", groupName);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
		// Binding must happen before any use of settingsListView, which stays null until then.
		unbinder = ButterKnife.bind(this, view);


		// groupId has to be set before initSettingsList, because that method looks up the group's
		// settings by it.
		groupId = getArguments().getString("EXTRA_CDG_GROUPID");
		groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");

		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);
		initSettingsList();

		settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_cdg_concurrent_agents_footer_text))));

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Shows the list of settings to the user, based on the retrieved data from the server
	 */

	private void initSettingsList() {

		// Map.get returns null when the group has no entry, and then the calls below throw
		// NullPointerException, so the company data must already hold settings for groupId.
		SMESOLCDGSettings smesolcdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);

		List<FnrSubSettingsItem> settingsItems = new ArrayList<>();

		// Fill the list with the settings values.
		settingsItems.add(new FnrSubSettingsItem(String.format(getString(R.string.cdg_settings_member), 1), smesolcdgSettings.getConcurrentAgentsPerDistribution() == 1, CDGAASettingsEnum.CONCURRENT_CALLS, "1"));
		// Options 2 to 5 use the plural string and carry the number as the item value. For
		// example, i = 3 gives value "3", and that row is checked only when the stored count is 3.
		// A stored count outside 1 to 5 leaves every row unchecked.
		for (int i = 2; i <= 5; i++) {
			settingsItems.add(new FnrSubSettingsItem(String.format(getString(R.string.cdg_settings_members), i),
					smesolcdgSettings.getConcurrentAgentsPerDistribution() == i, CDGAASettingsEnum.CONCURRENT_CALLS, String.valueOf(i)));
		}

		SubSettingsAdapter subSettingsAdapter = new SubSettingsAdapter(settingsItems);
		settingsListView.setAdapter(subSettingsAdapter);

	}


	@Override
	protected void handleOnSettingClicked(FnrSubSettingsItem fnrSubSettingsItem) {
		smesolActionListener.startProgress();
		// The builder sets only concurrentAgentsPerDistribution, which is parsed from the tapped
		// row's value string, so "4" becomes 4. The list is not redrawn here.
		BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(),SMESOLCDGSettings.builder().concurrentAgentsPerDistribution(Integer.valueOf(fnrSubSettingsItem.getValue())).build(),groupId);

	}

	@Override
	public boolean onCompanyUpdated(String action) {
		// The fetch sent by updateData and a settings update both redraw the list from the
		// refreshed company data. Any other action returns false.
		if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action) || "CDG_SETTINGS_UPDATE_ACTION".equals(action)) {
			initSettingsList();
			return true;
		}

		return false;
	}

	@Override
	public boolean updateData(boolean userInitiated) {

		// This requests a new fetch of the group's settings. The redraw happens in
		// onCompanyUpdated, not here.
		BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, userInitiated);
		return true;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_concurrent_agents;
	}

	@Override
	public int getTitle() {
		return R.string.setting_title_concurrent_agents;
	}

}
