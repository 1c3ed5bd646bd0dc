/*
 * Supplies the list screen with the user's groups and turns a tapped group into a call-log
 * request. The request carries the group's display name, id, open flag and type.
 */
package se.pelrero.smesol.fragments;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGCallLog;

/**
 * The groups the user is a member of; a row opens that group's call log.
 */
public class GroupCallLogListFragment extends CDGListFragment {

	@Override
	protected List<SMESOLCDG> getCdgs() {
		// When there are no groups, an empty list is returned instead of null, so the list shows
		// no rows.
		return appState.getUsersCDGs() == null ? new ArrayList<>() : appState.getUsersCDGs();
	}

	@Override
	protected void onCdgClicked(SMESOLCDG cdg) {
		// The name is resolved through appState before the SMESOLCDGCallLog is built and handed to
		// the action listener.
		smesolActionListener.showGroupCallLogFragment(new SMESOLCDGCallLog(cdg.getName(appState), cdg.getSmCdgId(), cdg.isOpen(), cdg.getCdgType()));
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_group_call_log_list;
	}

	@Override
	public int getTitle() {
		return R.string.cdg_call_logs_label;
	}
}
