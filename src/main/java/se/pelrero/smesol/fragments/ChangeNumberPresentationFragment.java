/*
 * Lets the user choose which number is presented for calls to a CDG group: the caller's number or
 * the group's diversion number. As in the concurrent agents screen, newInstance puts the group id
 * into the arguments, and the current choice is read from the group's entry in the company data. A
 * tap broadcasts an update that holds only the preferred number type. The list is rebuilt when
 * onCompanyUpdated receives the fetch action or the update action.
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
 * Presents the different number presentations based on the CDG/ AA Preferred Number. Values can be either CALLING_PARTY (person calling) or DIVERSION_NUMBER (the CDG or AA on
 * which the call was diverted).
 */
public class ChangeNumberPresentationFragment extends SubSettingBaseFragment implements CompanyUpdateListener {

	public final static String TAG = "ChangeNumberPresentationFragment";

	private Unbinder unbinder;

	private String groupId;
	@BindView(R.id.settings_list_view) ListView settingsListView;

	/**
	 * The group name is stored in the arguments along with the id, but the list and the update use
	 * only the group id.
	 */
	public static ChangeNumberPresentationFragment newInstance(String groupId, String groupName) {
		ChangeNumberPresentationFragment fragment = new ChangeNumberPresentationFragment();
		Bundle b = new Bundle();
		b.putString("EXTRA_CDG_GROUPID", groupId);
		b.putString("EXTRA_CDG_GROUPNAME", groupName);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);

		// groupId must be read before initSettingsList runs, because that method looks up the
		// group's settings by this id.
		groupId = getArguments().getString("EXTRA_CDG_GROUPID");
		groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");

		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);
		initSettingsList();

		settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_cdg_number_presentation_footer_text))));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Shows the list of settings to the user, based on the retrieved data
	 * from the server
	 */
	private void initSettingsList() {

		// This is null when the company data has no entry for groupId, and the calls below then
		// throw.
		SMESOLCDGSettings smesolcdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
		List<FnrSubSettingsItem> settingsItems = new ArrayList<>();

		// Fill the list with the settings values.
		settingsItems.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_numberpresentation_incoming_caller), smesolcdgSettings.getPreferredNumberType().equals("CALLING_PARTY") ,
				CDGAASettingsEnum.NUMBERPRESENTATION_INCOMINGCALL_USER));
		settingsItems.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_numberpresentation_incoming_cdg), smesolcdgSettings.getPreferredNumberType().equals("DIVERSION_NUMBER") ,
				CDGAASettingsEnum.NUMBERPRESENTATION_INCOMINGCALL_CDG));

		SubSettingsAdapter subSettingsAdapter = new SubSettingsAdapter(settingsItems);
		settingsListView.setAdapter(subSettingsAdapter);

	}

	@Override
	protected void handleOnSettingClicked(FnrSubSettingsItem fnrSubSettingsItem) {
		smesolActionListener.startProgress();
		// The name of the tapped row's setting enum is sent as the new preferred number type. That
		// name must equal one of the literals above for the new choice to appear checked after the
		// refresh.
		BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(),SMESOLCDGSettings.builder().preferredNumberType(fnrSubSettingsItem.getSetting().getName()).build(),groupId);

	}

	@Override
	public boolean onCompanyUpdated(String action) {
		if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action) || "CDG_SETTINGS_UPDATE_ACTION".equals(action)) {
			initSettingsList();
			return true;
		}

		return false;
	}

	@Override
	public boolean updateData(boolean userInitiated) {

		// This requests a new fetch for the group. The list is redrawn later in onCompanyUpdated.
		BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, userInitiated);
		return true;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_cdg_number_presentation;
	}

	@Override
	public int getTitle() {
		return R.string.setting_title_prefered_number;
	}

}
