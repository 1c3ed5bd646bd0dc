/*
 * Lists the current user's lines as choices for the outgoing number. Each row carries its UserLine
 * serialized as JSON; a tap parses it back and broadcasts it as the new line. updateData requests
 * user settings, company info and user info. The list is rebuilt only when onCompanyUpdated
 * receives one of its four actions, one of which follows setting the line. Which rows appear
 * depends on the line type and on what is known about the user and the company.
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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLRoleEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.data.UserLine;
import se.pelrero.smesol.data.UserService;
import se.pelrero.smesol.data.UserSettingsEnum;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.SortUtil;

public class ChangeUserLineFragment extends SubSettingBaseFragment implements CompanyUpdateListener {
	public static final String TAG = "ChangeUserLineFragment";

	@BindView(R.id.settings_list_view)
	ListView settingsListView;

	private Unbinder unbinder;

	private SubSettingsAdapter adapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.simple_sub_setting_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);

		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);

		settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_change_user_line_footer_text))));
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
		Gson gson = new Gson();
		// With no current user there are no lines to list; the cases below also check
		// getSmesolUser for null.
		User currentUser = appState.getSmesolUser();
		// Row order follows SortUtil.sortUserLine. Line types without a case below produce no row.
		List<UserLine> lines = currentUser == null ? new ArrayList<UserLine>() : SortUtil.sortUserLine(currentUser.getUserLines());
		for(UserLine line : lines) {
			switch (line.getType()) {
			// Both mobile types share one row format, shown only when the user has a triggering
			// number.
			case PRIVATE_MOBILE:
			case OFFICE_MOBILE:
				if(appState.getSmesolUser() != null && appState.getSmesolUser().getTriggeringNumber() != null) {
					subSettings.add(new UserSubSettingsItem(String.format(getString(R.string.general_sub_settings_title_change_user_line_row_mobilenr), line.getFormatNumber()), line.isActive(), gson.toJson(line, UserLine.class), UserSettingsEnum.OUTGOING_NR_PRES_MOBILENR));
				}
				break;
			case OFFICE_FIXED:
				if(appState.getSmesolUser() != null && appState.getSmesolUser().getFixedNumber() != null) {
					subSettings.add(new UserSubSettingsItem(String.format(getString(R.string.general_sub_settings_title_change_user_line_row_fixednr), line.getFormatNumber()), line.isActive(), gson.toJson(line, UserLine.class), UserSettingsEnum.OUTGOING_NR_PRES_FIXEDNR));
				}
				break;
			// Switchboard rows need a company number; without a company nothing is added.
			case SWITCHBOARD:
				if(appState.getCompany() != null && appState.getCompany().getCompanyNumber() != null) {
					subSettings.add(new UserSubSettingsItem(String.format(getString(R.string.general_sub_settings_title_change_user_line_row_companynr), line.getFormatNumber()), line.isActive(), gson.toJson(line, UserLine.class), UserSettingsEnum.OUTGOING_NR_PRES_COMPANYNR));
				}
				break;
			case ACD:
			case ACD_LIGHT:
				// ACD rows show both number and name and have no settings enum.
				subSettings.add(new UserSubSettingsItem(String.format(getString(R.string.general_sub_settings_title_change_user_line_row),line.getFormatNumber(), line.getName()), line.isActive(), gson.toJson(line, UserLine.class), null));
				break;
			case ANONYMOUS:
				// The hidden-number row depends on the provider and on the user's role and
				// services; see shouldShowOutgoingHidden.
				if(shouldShowOutgoingHidden()) {
					subSettings.add(new UserSubSettingsItem(getString(R.string.user_settings_outgoing_nr_pres_hiddennr), line.isActive(), gson.toJson(line, UserLine.class), UserSettingsEnum.OUTGOING_NR_PRES_HIDDENNR));
				}
				break;
			}
		}

		// Each rebuild replaces the adapter instead of changing the old one.
		adapter = new SubSettingsAdapter(subSettings);
		settingsListView.setAdapter(adapter);
	}

	/**
	 * With TSS_MUCA as the default provider the hidden row always shows, even without a user.
	 * Otherwise it is false when the user, presence, role or services are missing. If not, it is
	 * true when the role is HIDDEN or the services include softphone, attendant or IP deskphone.
	 * For example, a non-hidden role with services [SOFTPHONE] gives true.
	 */
	private boolean shouldShowOutgoingHidden() {
		User user = appState.getSmesolUser();
		if(AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)) {
			return true;
		}
		if(user == null || user.getPresence() == null || user.getPresence().getRole() == null || user.getServices() == null) {
			return false;
		}
		boolean show = user.getPresence().getRole() == SMESOLRoleEnum.HIDDEN;
		show |= user.getServices().contains(UserService.SOFTPHONE);
		show |= user.getServices().contains(UserService.ATTENDANT);
		show |= user.getServices().contains(UserService.IP_DESKPHONE);
		return show;
	}

	@Override
	protected void handleOnSettingClicked(UserSubSettingsItem item) {
		// The value is the JSON written in initSettingsList, so parsing it gives the line the
		// tapped row was built from.
		UserLine userLine = new Gson().fromJson(item.getValue(), UserLine.class);
		smesolActionListener.startProgress();
		smesolActionListener.logEventsToGoogle("Change number - Android", "button_pressed", "Changed outgoing number");
		BroadcastHelper.sendSetUserLine(appState, userLine);
	}

	@Override
	public boolean onCompanyUpdated(final String action) {
		boolean hasUpdated = false;

		// Calls equals on action, so action must not be null.
		if (action.equals("FETCH_USER_SETTINGS_ACTION")
				|| action.equals("FETCH_USER_INFO_ACTION")
				|| action.equals("UPDATE_COMPANY_INFO")
				|| action.equals("SET_USER_LINE")) {

			initSettingsList();

			hasUpdated = true;
		}

		return hasUpdated;
	}

	@Override
	public boolean updateData(boolean showProgressBar) {
		// The three fetches are sent in turn; their results reach this screen through the actions
		// handled in onCompanyUpdated. Always returns true.
		BroadcastHelper.sendFetchUserSettingsIntent(getActivity(), showProgressBar);
		BroadcastHelper.sendFetchCompanyInfoIntent(getActivity(), showProgressBar);
		BroadcastHelper.sendFetchUserInfoIntent(getActivity(), showProgressBar);
		return true;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_change_user_line;
	}

	@Override
	public int getTitle() {
		return R.string.general_sub_settings_title_change_user_line;
	}
}
