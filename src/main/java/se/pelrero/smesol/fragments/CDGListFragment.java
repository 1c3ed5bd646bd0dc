/*
 * Shows the company's call groups sorted by name in a ListView, through an inline ArrayAdapter.
 * onCreateView fills the list from whatever is cached. onActivityCreated starts progress and
 * requests a fetch. onCompanyUpdated refills the list and stops progress when the fetch result or
 * the no-connection message arrives. getCdgs and onCdgClicked are protected, so a subclass can
 * supply another list and another click action.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.SortUtil;

/**
 * Lists the company's call groups with their open state and how many agents are logged in. A row
 * opens the group's details.
 */
public class CDGListFragment extends SMESOLFragment implements CompanyUpdateListener {

	private ArrayAdapter<SMESOLCDG> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_autoattendants_main, container, false);
		ListView listView = view.findViewById(R.id.aa_list);
		adapter = new ArrayAdapter<SMESOLCDG>(inflater.getContext(), R.layout.cdg_list_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled convertView is reused. Every view in the row is therefore set on each
				// call, including clearing the agent label, so that no value from an earlier group
				// is left behind.
				View row = convertView != null ? convertView : inflater.inflate(R.layout.cdg_list_row, parent, false);
				SMESOLCDG cdg = getItem(position);
				((ImageView) row.findViewById(R.id.cdgIcon)).setImageResource(SMCdgType.ADVANCED.equals(cdg.getCdgType()) ? R.drawable.cdg_smart_30dp : R.drawable.cdg_30dp);
				((TextView) row.findViewById(R.id.overLabel)).setText(cdg.getName(appState));
				// The user's own groups (the call log list) come without their number of agents.
				((TextView) row.findViewById(R.id.cdg_queue_status)).setText(cdg.getNrOfAgents() > 0
						? getString(R.string.agents_loggedin_label, cdg.getLoggedInAgents(), cdg.getNrOfAgents()) : null);
				((ImageView) row.findViewById(R.id.cdg_open_status)).setImageResource(cdg.isOpen() ? R.drawable.ic_green_spot : R.drawable.ic_red_spot);
				return row;
			}
		};
		listView.setAdapter(adapter);
		// The clicked item is taken from the adapter by position, so clicks follow the sorted
		// order shown on screen.
		listView.setOnItemClickListener((parent, row, position, id) -> onCdgClicked(adapter.getItem(position)));
		updateList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		smesolActionListener.startProgress();
		updateData(false);
	}

	protected List<SMESOLCDG> getCdgs() {
		// Returns an empty list while no company is loaded, so the first draw, before any fetch,
		// shows no rows instead of failing.
		return appState.getCompany() == null ? new ArrayList<>() : appState.getCompanyCdgList();
	}

	protected void onCdgClicked(SMESOLCDG cdg) {
		smesolActionListener.showCDGDetails(cdg.getSmCdgId(), cdg.getName(appState));
	}

	private void updateList() {
		adapter.clear();
		// The adapter is emptied before refilling so that a group appears only once. SortUtil is
		// given a copy, not the list that getCdgs returned.
		adapter.addAll(SortUtil.sortCdgsAscendingName(new ArrayList<>(getCdgs())));
	}

	@Override
	public boolean onCompanyUpdated(String action) {
		// Any other action returns false and leaves the list and the progress indicator as they
		// are. The no-connection message is accepted so that progress stops when the device is
		// offline.
		if (!"SMESOL_FETCH_COMPANY_CDGS_ACTION".equals(action) && !"SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action)) {
			return false;
		}
		updateList();
		smesolActionListener.stopProgress();
		return true;
	}

	@Override
	public boolean updateData(boolean isRefresh) {
		// Always reports true. The list itself changes only when onCompanyUpdated receives the
		// fetch result.
		BroadcastHelper.sendFetchCompanyCDGsIntent(appState, isRefresh);
		return true;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_cdg_list;
	}

	@Override
	public int getTitle() {
		return R.string.cdgs_label;
	}
}
