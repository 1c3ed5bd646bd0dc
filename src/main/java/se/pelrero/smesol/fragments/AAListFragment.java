/*
 * Shows the company's auto attendants as a list, with a green or red status spot on each row, and
 * opens an auto attendant's details when its row is tapped. onActivityCreated starts progress and
 * sends fetch broadcasts. The rows come later: onCompanyUpdated reads appState.getCompanyAAs()
 * once it gets the list-fetch action or the no-connection action. When exactly one auto attendant
 * exists, the top back-stack entry is popped and that auto attendant's details open at once. The
 * inner adapter holds the current list and reuses row views through ViewHolder tags.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

public class AAListFragment extends SMESOLFragment implements CompanyUpdateListener {

	private static final String TAG = AAListFragment.class.getSimpleName();
	private ListView autoattendantList;
	private AutoAttendantListAdapter autoattendantListAdapter;
	/**
	 * Every row shares these two drawables: openLock marks an active and open auto attendant, and
	 * closedLock marks any other state. They are loaded in initResources, so rows can only be
	 * drawn after onCreateView has run.
	 */
	private Drawable openLock;
	private Drawable closedLock;
	private SMESOLPromptOwnerEnum promptOwner;

	public AAListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Get the rootview
		View view = inflater.inflate(R.layout.list_autoattendants_main, container, false);

		initResources(view, inflater);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		smesolActionListener.startProgress();
		// The list starts empty here and fills only when onCompanyUpdated handles one of its
		// accepted actions.
		updateData(false);
	}

	private void initResources(View view, LayoutInflater inflater) {
		autoattendantList = (ListView) view.findViewById(R.id.aa_list);
		// The adapter starts with an empty list, so getCount returns 0 until setItems replaces it.
		autoattendantListAdapter = new AutoAttendantListAdapter(getActivity(), new ArrayList<SMESOLAutoAttendant>());
		autoattendantList.setAdapter(autoattendantListAdapter);

		openLock = ContextCompat.getDrawable(appState, R.drawable.ic_green_spot);
		closedLock = ContextCompat.getDrawable(appState, R.drawable.ic_red_spot);
	}

	@Override
	public boolean onCompanyUpdated(String action) {

		// Only the list-fetch action and the no-connection action are handled. Returning false
		// reports any other action as not handled by this fragment.
		if (!"SMESOL_FETCH_AALIST_ACTION".equals(action) 
				&& !"SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action)) {
			return false;
		}

		updateAutoattendantList();

		return true;
	}

	private void updateAutoattendantList() {
		List<SMESOLAutoAttendant> aas = appState.getCompanyAAs();

		// An empty result leaves the adapter's previous rows untouched, so an empty fetch never
		// clears a list already shown.
		if (!aas.isEmpty()) {

			// Force going directly to aa page if there is only one
			if (aas.size() == 1) {
				// With a single auto attendant, the top back-stack entry is popped before its
				// details open. The adapter still receives the one-item list afterwards.
				getFragmentManager().popBackStack();
				smesolActionListener.showAADetails(aas.get(0).getIdentifyingNumber());
			}

			autoattendantListAdapter.setItems(aas);
		}
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_aa_list;
	}

	/**
	 * This is an inner class, not a static one, so rows can reach the fragment's appState, lock
	 * drawables and smesolActionListener.
	 */
	private class AutoAttendantListAdapter extends BaseAdapter {

		private Context context;
		private List<SMESOLAutoAttendant> items;
		private LayoutInflater inflater;

		public AutoAttendantListAdapter(Context context, List<SMESOLAutoAttendant> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Keeps the passed list reference rather than a copy, then redraws the list.
		 */
		public void setItems(List<SMESOLAutoAttendant> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public SMESOLAutoAttendant getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids do not stay with an item across setItems
			// calls.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SMESOLAutoAttendant aa = items.get(position);
			ViewHolder vh = null;
			View rowView = convertView;

			// A row is inflated only when no recycled view is offered. Its child views are looked
			// up once and stored in the row's tag.
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.autoattendants_list_row, parent, false);
				vh = new ViewHolder();
				vh.nameLabel = ((TextView) rowView.findViewById(R.id.aaNameLabel));
				vh.lockIcon = ((ImageView) rowView.findViewById(R.id.aaLockIcon));
				vh.aaIcon = ((ImageView) rowView.findViewById(R.id.aaIcon));
				rowView.setTag(vh);
			} else {
				vh = (ViewHolder) rowView.getTag();
			}

			vh.nameLabel.setText(aa.getName(appState));
			// The spot is green only when the auto attendant is both active and open. For example,
			// active but closed gives closedLock.
			vh.lockIcon.setImageDrawable(aa.isActive() && aa.isOpen() ? openLock : closedLock);
			// A new listener is set on every bind, so a recycled row opens the auto attendant now
			// at its position, not the one it showed before.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					smesolActionListener.showAADetails(aa.getIdentifyingNumber());
				}
			});

			return rowView;
		}

	}

	/**
	 * Holds a row's child views, so getView can skip the findViewById lookups on recycled rows.
	 */
	private static class ViewHolder {
		TextView nameLabel;
		ImageView lockIcon;
		ImageView aaIcon;
	}

	@Override
	public int getTitle() {
		return R.string.autoattendant_header;
	}

	@Override
	public boolean updateData(boolean isRefresh) {

		// The auto-attendant list is always requested; the group inbox is requested only when the
		// voicemail preference is on. The method always returns true.
		BroadcastHelper.sendFetchAAListIntent(appState, isRefresh);

		if (PrefUtils.isAutoattendantVoicemailEnabled(appState)) {
			BroadcastHelper.sendFetchGroupinboxForUser(appState, isRefresh);
		}

		return true;
	}
}
