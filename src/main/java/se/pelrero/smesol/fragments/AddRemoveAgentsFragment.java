/*
 * Lets the user pick which company users and functional phones are agents of one call distribution
 * group, identified by the EXTRA_CDG_GROUPID argument, with at most MAX_AGENTS selected. The
 * fragment broadcasts a fetch request, and onCompanyUpdated reacts to the fetch action by
 * reloading the selected set and then loading functional phones, which are placed first in the
 * list. Regular users follow in pages of 50 as the list scrolls. Typing in the search bar swaps
 * the list for server search results, or for a local prefix filter in demo mode. Each checkbox
 * change renumbers the selected agents' priorities from 1 and broadcasts the new ordered list.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.UserService;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;

public class AddRemoveAgentsFragment extends SMESOLFragment implements CompanyUpdateListener {

	private static final String TAG = "AddRemoveAgentsFragment";
	/**
	 * Upper bound on the size of addedAgentsHM; checking one more box at this size unchecks it
	 * again and shows a popup.
	 */
	private static final int MAX_AGENTS = 20;
	private ListView cdgAgentsList;
	private CDGAgentsListAdapter cdgAgentsListAdapter;
	private EditTextWithBackEvent searchInput;
	private TextView addRemoveInfoText;
	private final int pageSize = 50;
	/**
	 * Zero-based index of the next user page to request; reset to 0 on each agents fetch and
	 * incremented only after a page arrives.
	 */
	private int nextPage;
	/**
	 * Total user count read from the last page response, used by fetchNextPage to decide when
	 * paging is done.
	 */
	private int numberOfElements;
	/**
	 * True while the search field holds text, so paging stops and late search replies still apply.
	 */
	private boolean showingSearchResults;
	private List<Agent> addedAgents = new ArrayList<Agent>();
	/**
	 * The selected agents keyed by user id; this map, not addedAgents, drives checkbox state, the
	 * cap and priority numbering.
	 */
	private HashMap<String, Agent> addedAgentsHM = new HashMap<String, Agent>();
	private  List<Agent> allAgents = new ArrayList<Agent>();
	private String groupId;
	
	/**
	 * List adapter whose listItems collects phones and paged users; filteredItems is what is shown
	 * and is either listItems itself, a filtered copy or a search result list.
	 */
	private class CDGAgentsListAdapter extends BaseAdapter implements Filterable{

		private Context context;
		private LayoutInflater inflater;
		private List<Agent> listItems;
		private List<Agent> filteredItems;
		
		public CDGAgentsListAdapter(Context context){
			this.context = context;
			listItems = new ArrayList<Agent>();
			filteredItems = new ArrayList<Agent>();
			inflater = LayoutInflater.from(this.context);
		}
		
		/**
		 * Inserts at index 0 so functional phones come before paged users already loaded, and
		 * makes listItems visible again.
		 */
		public void addFunctionalPhones(List<Agent> phones) {
			listItems.addAll(0, phones);
			filteredItems = listItems;
			notifyDataSetChanged();
		}

		/**
		 * Appends a page at the end and makes the full list visible again, replacing any filter
		 * view.
		 */
		public void addNewUserPage(List<Agent> listPerPage) {
			listItems.addAll(listPerPage);
			filteredItems = listItems;
			notifyDataSetChanged();
		}

		public void resetFilter() {
			filteredItems = listItems;
			notifyDataSetChanged();
		}
		
		@Override
		public Filter getFilter() {
			// Matches case-insensitively on a first or last name prefix, or on a case-sensitive
			// prefix of the triggering number; "an" matches first name "Anna" or last name
			// "Andersson". An empty or null constraint returns listItems itself rather than a
			// copy.
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					final FilterResults oReturn = new FilterResults();
					List<Agent> filteredList = null;
					if ((constraint == null) || (constraint.length() == 0)) {
						oReturn.count = listItems.size();
						oReturn.values = listItems;
					}else {
						filteredList = new ArrayList<Agent>();
						for (Agent item : listItems) {
							if ((item.getFirstName() != null) && item.getFirstName().toLowerCase().startsWith(constraint.toString().toLowerCase())){
								filteredList.add(item);
							}
							else if((item.getLastName() != null) && item.getLastName().toLowerCase().startsWith(constraint.toString().toLowerCase())){
								filteredList.add(item);
							}
							else if((item.getTriggeringNumber() != null) && item.getTriggeringNumber().startsWith(constraint.toString())){
								filteredList.add(item);
							}
						}
						oReturn.count = filteredList.size();
						oReturn.values = filteredList;
					}
					return oReturn;
				}
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// With no matches the view is invalidated instead of being told the data
					// changed.
					filteredItems = (List<Agent>) results.values;
					if (results.count > 0)
						notifyDataSetChanged();
					else
						notifyDataSetInvalidated();
				}
			};
		}

		@Override
		public int getCount() {
			return filteredItems.size();
		}

		@Override
		public Object getItem(int position) {
			return filteredItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shows the given list without touching listItems, so resetFilter can later restore the
		 * paged list.
		 */
		public void setItems(List<Agent> listPerPage) {
			filteredItems = listPerPage;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			// The view holder pattern caches child views in the row tag so recycled rows skip
			// findViewById.
			final Agent item = filteredItems.get(position);
			final ViewHolder holder;
			if (v == null) {
				v = inflater.inflate(R.layout.addagents_list_row, arg2, false);
				holder = new ViewHolder();
				holder.overLabel = (TextView) v.findViewById(R.id.addRemoveOverLabel);
				holder.numberLabel = (TextView) v.findViewById(R.id.addRemoveNumberLabel);
				holder.addRemoveCheckbox = (CheckBox) v.findViewById(R.id.addRemoveAgentCheckbox);
				holder.userIcon = (ImageView) v.findViewById(R.id.userIcon);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			
			// Admin rows outside a long queue are locked as checked and greyed when the company
			// admin group is part of the group; every other row gets an enabled checkbox
			// reflecting addedAgentsHM.
			if(item.isAdmin() && !isLongQueue()){
				if(PrefUtils.isCompanyAdminGroupInCDG(appState)){
					// A recycled row may carry a click listener from an earlier item, so it is
					// cleared here; the other branches set it again.
					v.setClickable(false);
					v.setOnClickListener(null);
					v.setBackgroundResource(0);
					holder.addRemoveCheckbox.setChecked(true);
					holder.addRemoveCheckbox.setEnabled(false);
					holder.overLabel.setTextColor(ContextCompat.getColor(context, R.color.ts_dark_grey));
					holder.numberLabel.setTextColor(ContextCompat.getColor(context, R.color.ts_dark_grey));
				}else{
					holder.addRemoveCheckbox.setEnabled(true);
					holder.addRemoveCheckbox.setChecked(isAgentAdded(item));
					holder.overLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
					holder.numberLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
					holder.addRemoveCheckbox.setOnClickListener(getCheckboxListener(item));
					v.setOnClickListener(v1 -> holder.addRemoveCheckbox.performClick());
				}

				if(item.isAttendant()){
					holder.userIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.attendant_20dp));
				}else{
					holder.userIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.admin_20dp));
				}
			}
			else{
				v.setClickable(true);
				if(item.isAttendant()){
					holder.userIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.attendant_20dp));
				}else{
					holder.userIcon.setImageDrawable((item.isFunctionalPhone()) ? ContextCompat.getDrawable(getActivity(), R.drawable.desktop_phone_25dp) : ContextCompat.getDrawable(getActivity(), R.drawable.user_20dp));
				}
				holder.addRemoveCheckbox.setEnabled(true);
				holder.addRemoveCheckbox.setChecked(isAgentAdded(item));
				holder.overLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
				holder.numberLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
				holder.addRemoveCheckbox.setOnClickListener(getCheckboxListener(item));
				v.setOnClickListener(v1 -> holder.addRemoveCheckbox.performClick());
			}
			
			holder.numberLabel.setVisibility(View.VISIBLE);

			// FIXED shows the fixed number in parentheses, falling back to the triggering number;
			// MSISDN prefers the triggering number, then the fixed one, else empty text; any other
			// setting hides the label.
			switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
				case FIXED: {
					if (item.getFixedNumber() != null) {
						holder.numberLabel.setText("("+ PhoneNumberUtil.parsePhoneNrAsString(item.getFixedNumber(), true) + ")");
					} else {
						holder.numberLabel.setText("("+ PhoneNumberUtil.parsePhoneNrAsString(item.getTriggeringNumber(), true) + ")");
					}
					break;
				}
				case MSISDN: {
					holder.numberLabel.setText(item.getTriggeringNumber()!= null ? PhoneNumberUtil.parsePhoneNrAsString(item.getTriggeringNumber(), true) : (item.getFixedNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(item.getFixedNumber(), true) : ""));
					break;
				}
				case NONE: {
					holder.numberLabel.setVisibility(View.GONE);
					break;
				}
				default: {
					holder.numberLabel.setVisibility(View.GONE);
					break;
				}
			}
			// A row shows its name if either name part has non-blank text, ordered by the
			// first-name preference; otherwise the triggering number stands in as the title.
			if ((item.getFirstName() != null && item.getFirstName().trim().length() != 0) || (item.getLastName() != null && item.getLastName().trim().length() != 0)){
				holder.overLabel.setText(PrefUtils.isShowOderByFirstName(appState) ? item.getFirstName() + " " + item.getLastName() : item.getLastName() + " " + item.getFirstName());
			}else{
				holder.overLabel.setText(item.getTriggeringNumber());
			}
			return v;
		}
		
		/**
		 * Each click starts progress; onCompanyUpdated stops it once no
		 * SMESOL_UPDATE_AGENTS_PRIO_ACTION requests are pending.
		 */
		private View.OnClickListener getCheckboxListener(final Agent item){
			View.OnClickListener onCBClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					smesolActionListener.startProgress();
					
					CheckBox cb = (CheckBox) v;
					Agent agent = item;
					if(cb.isChecked()){
						// The new agent gets a priority one above the current highest, putting it
						// last in order.
						if(addedAgentsHM.size() >= MAX_AGENTS){
							cb.setChecked(false);
							showMaxAgentsPopup();
						} else {
							agent.setPrio(getHighestAgentPrio(Lists.newArrayList(addedAgentsHM.values())) + 1);
							addedAgentsHM.put(agent.getUserId(), agent);
							fixDuplicatePrio();
						}
					}else{
						// On uncheck the agent leaves the map and allAgents is re-sorted by the
						// name preference.
						addedAgentsHM.remove(agent.getUserId());
						SortUtil.sortCDGAgents(allAgents, PrefUtils.isSortByFirstName(appState));
					}

					// Renumbers the selected agents from 1 in their priority order, closing gaps:
					// priorities 1, 2, 5 become 1, 2, 3.
					List<Agent> sortedAdded = SortUtil.sortAgentPrio(new ArrayList<>(addedAgentsHM.values()));

					int i = 1;
					for (Agent agent1 : sortedAdded) {
						agent1.setPrio(i++);
					}
					notifyDataSetChanged();

					// Sends the complete ordered selection, not only the changed agent.
					BroadcastHelper.sendUpdateAgentsIntent(appState, Lists.newArrayList(sortedAdded), groupId);
				}
			};
			
			return onCBClickListener;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		ServiceManagerClient.getInstance().setup(appState);
		// getArguments() must carry the group id; isLongQueue and every fetch look the group up by
		// it.
		groupId = getArguments().getString("EXTRA_CDG_GROUPID");
		View v = inflater.inflate(R.layout.addagents, container, false);
		addRemoveInfoText = (TextView) v.findViewById(R.id.cdg_add_remove_info);
		// A long-queue group gets its own info text, and later only attendants are listed for it.
		if(isLongQueue()){
			addRemoveInfoText.setText(getString(R.string.cdg_long_queue_add_remove_info));
		}else{
			addRemoveInfoText.setText(getString(R.string.cdg_add_remove_info));
		}
		initCGDMembersList(v);
		initSearchIput(v);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Progress started here is stopped by the phone or page callbacks after the fetch action
		// is handled.
		smesolActionListener.startProgress();
		updateData(false);
	}

	/**
	 * Returns 0 for an empty list, so the first agent added gets priority 1.
	 */
	private int getHighestAgentPrio(List<Agent> addedAgents) {
		int highest = 0;
		for (Agent agent : addedAgents) {
			if (agent.getPrio() > highest) {
				highest = agent.getPrio();
			}
		}
		return highest;
	}
	
	/**
	 * Keeps only the users whose isAttendant() is true, in input order.
	 */
	private List<CompanyUser> getAttendantsList(List<CompanyUser> phones){
		List<CompanyUser> attendants = new ArrayList<CompanyUser>();
		
		for (CompanyUser phone : phones) {
			
			if(phone.isAttendant()){
				attendants.add(phone);
			}
		}
		
		return attendants;
	}
	
	/**
	 * Drops attendants whose user id matches any agent in addedAgents and wraps the rest as
	 * Agents, each one priority above the highest in addedAgentsHM.
	 */
	private List<Agent> getAgentsThatAreNotAdded(List<CompanyUser> attendants, List<Agent> addedAgents){
		List<CompanyUser> notAddedAgents = Lists.newArrayList(Iterables.filter(attendants, user -> !Iterables.any(addedAgents, agent -> agent.getUserId().equals(user.getUserId()))));

		int prio = getHighestAgentPrio(Lists.newArrayList(addedAgentsHM.values()));

		return Lists.newArrayList(Iterables.transform(notAddedAgents, user -> new Agent(user, prio + 1)));
	}

	private void initCGDMembersList(View viewToFindIn) {
		cdgAgentsList = (ListView) viewToFindIn
				.findViewById(android.R.id.list);
		cdgAgentsListAdapter = new CDGAgentsListAdapter(
				getActivity());
		cdgAgentsList.setAdapter(cdgAgentsListAdapter);
	}
	
	private void initSearchIput(View view) {
		final View searchBarParent = view.findViewById(R.id.search_addagents_layout);
		searchInput = (EditTextWithBackEvent) searchBarParent.findViewById(R.id.searchBar);
		final ImageView glass = (ImageView) searchBarParent.findViewById(R.id.search_glass);
		final ImageView cross = (ImageView) searchBarParent.findViewById(R.id.search_cross);
		
		searchInput.addTextChangedListener(new TextWatcherAdapter(){

			@Override
			public void onTextChanged(CharSequence str, int start, int before, int count) {
				// A remote search replaces the list via setItems; demo mode filters the loaded
				// list locally instead. Clearing the text restores the loaded list and turns
				// pull-to-refresh back on.
				if(cdgAgentsListAdapter != null){
					if(str.length() > 0){
						showingSearchResults = true;
						smesolActionListener.showRefresh(false);
						if(PrefUtils.isDemoMode(appState)){
							cdgAgentsListAdapter.getFilter().filter(str);
						}else{
							searchUsersFromSM(str.toString());
						}
						
					}else{
						showingSearchResults = false;
						smesolActionListener.showRefresh(true);
						cdgAgentsListAdapter.resetFilter();
					}

					// The magnifier shows for empty text and the clear cross otherwise.
					if(str.length() > 0){
						glass.setVisibility(View.GONE);
						cross.setVisibility(View.VISIBLE);
					}else{
						glass.setVisibility(View.VISIBLE);
						cross.setVisibility(View.GONE);
					}
				}

					
			}
		});
		searchInput.setOnEditTextImeBackListener((ctrl, text) -> searchInput.clearFocus());
		// Returning false leaves the editor action to its default handling after the field is
		// cleared of focus.
		searchInput.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				searchInput.clearFocus();
				hideSoftKeyboard();
			}
			return false;
		});
		
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting empty text goes through the text watcher, which resets the filter and
				// swaps the icons back.
				searchInput.setText("");
				hideSoftKeyboard();
			}
		});
	}
	
	private boolean isLongQueue(){
		// Reads the flag from the company's group map entry for groupId, so that entry must exist.
		return appState.getCompany().getCdgMap().get(groupId).isLongQueue();
	}
	
	private void showMaxAgentsPopup() {
		smesolActionListener
			.createCancelableAlertDialog(
					getString(R.string.max_agents_popup_title),
					getString(R.string.max_agents_popup_message)
			);		
	}
	
	/**
	 * Walks the map values in hash map iteration order and, when one priority equals the one just
	 * before it, raises it by one; two agents both at 3 become 3 and 4.
	 */
	private void fixDuplicatePrio() {
		int prevPrio = -9999999;
		
		Collection<Agent> agents = addedAgentsHM.values();
		for(Agent a : agents){
			if(a.getPrio() == prevPrio){
				a.setPrio(++prevPrio);
			}
			prevPrio = a.getPrio();
		}
	}
	
	/**
	 * Matches by user id, so a new Agent instance for an already selected user still shows as
	 * checked.
	 */
	private boolean isAgentAdded(Agent resAgent){
		return addedAgentsHM.containsKey(resAgent.getUserId());
	}
	
	@Override
	public boolean onCompanyUpdated(String intent) {
		if("SMESOL_UPDATE_AGENTS_PRIO_ACTION".equals(intent)) {
			// Progress stops only when the last pending priority update has answered; true is
			// returned only then.
			if(getRequestCount("SMESOL_UPDATE_AGENTS_PRIO_ACTION") == 0) {
				smesolActionListener.stopProgress();
				return true;
			}
			return false;
		}else if("SMESOL_FETCH_AGENTS_ACTION".equals(intent)){
			// A new adapter drops all listed rows and any filter, so phones and pages load from
			// scratch.
			cdgAgentsListAdapter = new CDGAgentsListAdapter(getActivity());
			cdgAgentsList.setAdapter(cdgAgentsListAdapter);
			addedAgentsHM.clear();
			// The group's current agents from the company data become the selected set, keyed by
			// user id.
			if (!appState.getCompany().getCdgAgentsMap().isEmpty()) {
				for(Agent a : appState.getCompany()
						.getCdgAgentsMap().get(groupId)){
					addedAgentsHM.put(a.getUserId(), a);
				}
			}
			
			nextPage = 0;
			// The old scroll listener is removed until the phones load, so no page is requested
			// with the reset index.
			cdgAgentsList.setOnScrollListener(null);
			fetchFunctionalPhones();
		}
		return false;
	}

	@Override
	public boolean updateData(boolean isRefresh) {
		// Always returns true; the data arrives later through the fetch action handled in
		// onCompanyUpdated.
		BroadcastHelper.sendFetchAgentsIntent(appState, groupId, isRefresh);
		return true;
	}

	private void fetchFunctionalPhones() {
		Call<List<UserJSON>> call = ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(appState));
		call.enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
			@Override
			public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
				// addedAgents takes the group's agent list but is not read by the selection logic,
				// which uses addedAgentsHM.
				addedAgents = (appState.getCompany() != null) ? appState.getCompany().getCdgAgentsMap().get(groupId) : null;
				appState.getCompany().setFunctionalPhones(new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson)));
				// The phones are sorted by the name preference before being wrapped as agents.
				SortUtil.sortCompanyMembers(appState.getCompany().getFunctionalPhones(), PrefUtils.isSortByFirstName(appState), appState.getSmesolUser().getUserId());

				int prio = getHighestAgentPrio(Lists.newArrayList(addedAgentsHM.values()));

				// For a long queue only phones offering the ATTENDANT service are listed;
				// otherwise every functional phone is.
				if (isLongQueue()) {
					List<CompanyUser> attendants = new ArrayList<>();

					for (CompanyUser phone : appState.getCompany().getFunctionalPhones()) {
						if (phone.getServices().contains(UserService.ATTENDANT)) {
							attendants.add(phone);
						}
					}

					cdgAgentsListAdapter.addFunctionalPhones(Lists.newArrayList(Iterables.transform(attendants, user -> new Agent(user, prio + 1))));
				} else {
					cdgAgentsListAdapter.addFunctionalPhones(Lists.newArrayList(Iterables.transform(appState.getCompany().getFunctionalPhones(), user -> new Agent(user, prio + 1))));
				}

				if (nextPage == 0) { // Attach the paging listener only before the first page is loaded
					attachPagingListener();
				}
			}

			@Override
			public void onFailure(Call<List<UserJSON>> call, Throwable t) {
				smesolActionListener.stopProgress();
				if (nextPage == 0) {
					attachPagingListener();
					// Without the phones the list is empty, so the listener never asks for the
					// first page; it is loaded here.
					fetchNextPage();
				}
			}
		}));
	}

	private void attachPagingListener() {
		// onLoadMore ignores the page values passed in and always asks fetchNextPage for the page
		// at nextPage.
		cdgAgentsList.setOnScrollListener(new EndlessScrollListener(25, nextPage, smesolActionListener) {
			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {
				smesolActionListener.startProgress();
				fetchNextPage();
				return true;
			}
		});
	}

	private void searchUsersFromSM(String query){
		// Asks for up to 20 matches, sorted first by the preferred name field, limited to
		// attendants for a long queue.
		final Call<List<UserJSON>> call = ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(appState), "20",
				PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", 
						!PrefUtils.isSortByFirstName(appState) ? "firstname" : "lastName",
								query, (isLongQueue() ? "ATTENDANT" : null), "true");
		call.enqueue(new CallbackWrapper<List<UserJSON>>(this, new Callback<List<UserJSON>>() {
			
			@Override
			public void onResponse(final Call<List<UserJSON>> call, final Response<List<UserJSON>> response) {
				final List<CompanyUser> allUsers = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));

				int prio = getHighestAgentPrio(Lists.newArrayList(addedAgentsHM.values()));

				// A reply that arrives after the search text was cleared is dropped so it does not
				// replace the restored list.
				if (showingSearchResults) {
					cdgAgentsListAdapter.setItems(Lists.newArrayList(Iterables.transform(allUsers, user -> new Agent(user, prio + 1))));
				}
				smesolActionListener.stopProgress();
			}

			@Override
			public void onFailure(final Call<List<UserJSON>> call, final Throwable t) {
				smesolActionListener.stopProgress();
			}
		}));
		
		
	}
	
	private void fetchNextPage() {
		// Integer division: with 120 users and pages of 50, totalPages is 2, so pages 0, 1 and 2
		// are fetched and the request for page 3 stops. Before the first reply numberOfElements is
		// 0, which still lets page 0 through.
		int totalPages = numberOfElements / pageSize;
		// Paging pauses while search results are shown.
		if((nextPage > totalPages) || showingSearchResults){
			smesolActionListener.stopProgress();
			return;
		}
		final Call<List<UserJSON>> call = ServiceManagerClient.getInstance().api()
				.getPagedUsersFromSM(PrefUtils.getDomain(appState), String.valueOf(nextPage),
						String.valueOf(pageSize),
						PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", 
								PrefUtils.isSortByFirstName(appState) ? "lastName" : "firstname",
										(isLongQueue() ? "ATTENDANT" : null),
										"true");
		call.enqueue(new CallbackWrapper<List<UserJSON>>(this, new Callback<List<UserJSON>>() {

			public void onResponse(final Call<List<UserJSON>> call, final Response<List<UserJSON>> response) {
				if(!PrefUtils.isDemoMode(appState)) {
					// The total is taken after the slash in the Content-Range header, so a value
					// such as "0-49/120" gives 120.
					String unparsedNumber = response.headers().get("Content-Range");
					String[] splittedNumber = unparsedNumber.split("/");
					numberOfElements = Integer.valueOf(splittedNumber[1]);
				}else {
					// Demo responses carry no range header, so the page size stands in for the
					// total.
					numberOfElements = response.body().size();
				}

				final List<CompanyUser> usersPerPage = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));

				int prio = getHighestAgentPrio(Lists.newArrayList(addedAgentsHM.values()));

				// Each new user row gets a priority one above the current highest selection.
				cdgAgentsListAdapter.addNewUserPage(Lists.newArrayList(Iterables.transform(usersPerPage, user -> new Agent(user, prio + 1))));

				// The index advances only on success, so a failed page is requested again on the
				// next scroll.
				nextPage++;
				smesolActionListener.stopProgress();
			}

			public void onFailure(final Call<List<UserJSON>> call, final Throwable t) {
				smesolActionListener.stopProgress();
			}
		}));
	}
	
	/**
	 * Holds one row's subviews, stored in the row view's tag by getView.
	 */
	static class ViewHolder {
		TextView overLabel;
		TextView numberLabel;
		CheckBox addRemoveCheckbox;
		ImageView userIcon;
	}

	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_add_remove_agents;
	}

	@Override
	public int getTitle() {
		return R.string.add_remove_agents;
	}

}
