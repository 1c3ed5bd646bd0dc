/*
 * Shows the queue algorithm choices for one call distribution group and, in a child fragment, the
 * agent priority order used by the sequential algorithm. The group id and name travel from
 * newInstance through the fragment arguments into fields, and on to the child fragment. A tap
 * broadcasts a settings update and starts the progress indicator. The list is rebuilt, and the
 * indicator stopped, only when onCompanyUpdated receives one of its listed actions. The child
 * fragment's frame is visible only while the stored algorithm is "SEQUENTIAL".
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

public class ChangeQueueAlgorithmFragment extends SubSettingBaseFragment implements CompanyUpdateListener {
	public static final String TAG = "ChangeQueueAlgorithmFragment";

	@BindView(R.id.settings_list_view)
	ListView settingsListView;

	@BindView(R.id.child_fragment_container)
	FrameLayout sortAgentsPrioFrame;

	private Unbinder unbinder;
	private String groupId;
	private String groupName;
	/**
	 * Created in onViewCreated; onCompanyUpdated calls updateCDGAgents on it, so that method
	 * relies on the view having been created first.
	 */
	private SortAgentsFragment frag;
	

	/**
	 * The argument keys must match those read back in onCreateView; a fragment created without
	 * this method has no arguments there.
	 */
	public static ChangeQueueAlgorithmFragment newInstance(String groupId, String groupName) {
		ChangeQueueAlgorithmFragment fragment = new ChangeQueueAlgorithmFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_CDG_GROUPID", groupId);
		args.putString("EXTRA_CDG_GROUPNAME", groupName);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.change_queue_algorithm, container, false);
		unbinder = ButterKnife.bind(this, view);

		Bundle arguments = getArguments();
		groupId = arguments.getString("EXTRA_CDG_GROUPID");
		groupName = arguments.getString("EXTRA_CDG_GROUPNAME");

		settingsListView.setDivider(null);
		settingsListView.setDividerHeight(0);

		// The footer is added after the list is built, so it sits below the algorithm rows.
		initSettingsList();
		settingsListView.addFooterView(addFooterView(settingsListView, Html.fromHtml(getString(R.string.setting_queue_algorithm_footer_text))));

		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The child gets the same group id and name under the same keys, so both fragments work on
		// the same group; replace keeps a single SortAgentsFragment in the container.
		Bundle extras = new Bundle();
		extras.putString("EXTRA_CDG_GROUPID", groupId);
		extras.putString("EXTRA_CDG_GROUPNAME", groupName);
		frag = new SortAgentsFragment();
		frag.setArguments(extras);
		getChildFragmentManager().beginTransaction().replace(R.id.child_fragment_container, frag).commit();
	}

    /**
     * True only when the group's type is set and equals ADVANCED and the longest-idle preference
     * is enabled. It reads the group's entry from getCdgMap twice, so groupId must be present in
     * that map.
     */
    public boolean isLongestIdleActivated() {
        return appState.getCompany().getCdgMap().get(groupId).getCdgType() != null &&
                appState.getCompany().getCdgMap().get(groupId).getCdgType().equals(SMCdgType.ADVANCED) &&
                (PrefUtils.isLongestIdleEnabled(appState));
    }

	/**
	 * Rebuilds the rows from the cached settings of this group. Order: longest idle (only when
	 * isLongestIdleActivated), sequential, random. Each row is checked when the stored algorithm
	 * string equals its literal. For example, with "RANDOM" stored only the random row is checked
	 * and the priority frame is hidden.
	 */
	private void initSettingsList() {
		SMESOLCDGSettings cdgSettings = appState.getCompany().getCdgSettingsMap().get(groupId);
		// With no settings cached for the group, the old adapter and frame visibility are left as
		// they were.
		if(cdgSettings == null) {
			return;
		}
		List<FnrSubSettingsItem> subSettings = new ArrayList<>();
        if(isLongestIdleActivated())
            subSettings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_callorder_algorithm_longest_idle), cdgSettings.getQueueAlgorithm().equals("LONGEST_IDLE"), CDGAASettingsEnum.QUEUE_ALGORITHM_LONGEST_IDLE));
		subSettings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_algorithm_prio), cdgSettings.getQueueAlgorithm().equals("SEQUENTIAL"), CDGAASettingsEnum.QUEUE_ALGORITHM_SEQUENTIAL));
		subSettings.add(new FnrSubSettingsItem(getString(R.string.cdg_settings_algorithm_random), cdgSettings.getQueueAlgorithm().equals("RANDOM"), CDGAASettingsEnum.QUEUE_ALGORITHM_RANDOM));
		settingsListView.setAdapter(new SubSettingsAdapter(subSettings));
		// The agent priority list only matters for the sequential algorithm, so its frame is
		// collapsed for every other value.
		if(cdgSettings.getQueueAlgorithm().equals("SEQUENTIAL")) {
			sortAgentsPrioFrame.setVisibility(View.VISIBLE);
		} else {
			sortAgentsPrioFrame.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleOnSettingClicked(FnrSubSettingsItem item) {
		smesolActionListener.startProgress();
		// The update carries only the queue algorithm, taken from the tapped item's enum name. The
		// stored value and the checked row change only after an update action arrives in
		// onCompanyUpdated.
		BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder().queueAlgorithm(item.getSetting().getName()).build(), groupId);
	}

	@Override
	public void updateSetting(String value) {
		super.updateSetting(value);
	}

	@Override
	public boolean onCompanyUpdated(final String action) {
		boolean hasUpdated = false;
		// The no-connection action is in this list too, so a failed request still rebuilds the
		// list from the cache and stops the progress started by a tap or by updateData.
		if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action) || 
				action.equals("CDG_SETTINGS_UPDATE_ACTION") || 
				"SMESOL_FETCH_AGENTS_WITH_COMPANY_USERS_ACTION".equals(action) || 
				"SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action) || "SMESOL_UPDATE_AGENTS_PRIO_ACTION".equals(action)) {
			initSettingsList();
			frag.updateCDGAgents();
			hasUpdated = true;
			smesolActionListener.stopProgress();
		}
		return hasUpdated;
	}

	@Override
	public boolean updateData(boolean showProgressBar) {
		smesolActionListener.startProgress();
		BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, groupId, showProgressBar);
		return false;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_queue_algorithm;
	}

	@Override
	public int getTitle() {
		return R.string.change_queue_algorithm_label;
	}
}
