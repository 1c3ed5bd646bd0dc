/*
 * Lets the user choose notification receivers for one settings id from two tabs: members, built
 * from that id's agent list, and non-members, built from functional phones plus server users
 * fetched page by page with members removed. The selection lives in notificationReceiverHashMap
 * keyed by user id; it is seeded from stored settings, changed by row clicks, and broadcast as a
 * settings update when an admin saves. NotificationReceiverDataHolder keeps the tab index, paging
 * counters and full lists; NotificationReceiverAdapter keeps the shown lists and one filter per
 * tab. Typing filters locally in the members tab or demo mode and otherwise searches the server.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.collect.Lists;

import java.util.ArrayList;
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
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLSettings;
import se.pelrero.smesol.entities.NotificationReceiver;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class ChooseNotificationReceiverCDGFragment extends SMESOLFragment implements CompanyUpdateListener {

    public static final String TAG = ChooseNotificationReceiverCDGFragment.class.getSimpleName();
    private static final String CDG_OR_AA_ID_KEY = "aa_id_key";
    private static final String REMOVE_MSISDN_KEY = "remove_msisdn_key";
    private static final String SORT_BY_FIRST_NAME_KEY = "sort_by_first_name_key";
    private static final String SHOW_FIRST_NAME_FIRST_KEY = "show_first_name_first_key";
    @BindView(R.id.searchable_list_listview)
    protected ListView listView;
    @BindView(R.id.nonMembersButton)
    Button nonMembersButton;
    @BindView(R.id.membersButton)
    Button membersButton;
    @BindView(R.id.search_glass)
    ImageView searchIcon;
    @BindView(R.id.search_cross)
    ImageView crossIcon;
    @BindView(R.id.membersUnderline)
    View membersUnderline;
    @BindView(R.id.nonMembersUnderline)
    View nonMembersUnderline;
    @BindView(R.id.searchField)
    EditTextWithBackEvent searchField;
    @BindView(R.id.saveButton)
    protected PrimaryButton saveButton;
    /**
     * Holds the header's info text, which setMembersButtonEnabled rewrites on each tab change; it
     * is set in initHeaderView before the first tab is applied.
     */
    protected ListViewHeader headerHolder;
    private Unbinder unbinder;
    private String cdgOrAaId;
    private String removeMsisdn;
    private NotificationReceiverDataHolder dataHolder;
    private boolean sortByFirstName;
    private boolean showFirstNameFirst;
    /**
     * Current selection keyed by user id; getView reads it to check rows, so it must be built
     * before the adapter is set.
     */
    protected HashMap<String, NotificationReceiver> notificationReceiverHashMap;
    /**
     * True while the shown non-members come from a server search; it stops paging and lets late
     * search replies be dropped.
     */
    protected boolean showingSearchResults;

    private NotificationReceiverAdapter adapter;
    /**
     * Only the non-members tab (index 2) pages, and not while search results are shown; progress
     * is started here and fetchNextPage stops it on every path, including when no page is left.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener(25) {
        @Override
        public boolean onLoadMore(int page, int totalItemsCount) {
            if (dataHolder.getCurrentTab() == 2 && !showingSearchResults) {
                smesolActionListener.startProgress();

                fetchNextPage();
            }
            return true;
        }
    };

    /**
     * Arguments are read back in onCreate, so the fragment must be created through this method or
     * getArguments() there is null.
     */
    public static ChooseNotificationReceiverCDGFragment newInstance(String cdgOrAaId, String removeMsisdn, boolean sortByFirstName, boolean showFirstNameFirst) {
        Bundle args = new Bundle();
        args.putString(CDG_OR_AA_ID_KEY, cdgOrAaId);
        args.putString(REMOVE_MSISDN_KEY, removeMsisdn);
        args.putBoolean(SORT_BY_FIRST_NAME_KEY, sortByFirstName);
        args.putBoolean(SHOW_FIRST_NAME_FIRST_KEY, showFirstNameFirst);

        ChooseNotificationReceiverCDGFragment fragment = new ChooseNotificationReceiverCDGFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_choose_notification_receiver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cdgOrAaId = getArguments().getString(CDG_OR_AA_ID_KEY);
        removeMsisdn = getArguments().getString(REMOVE_MSISDN_KEY);
        sortByFirstName = getArguments().getBoolean(SORT_BY_FIRST_NAME_KEY);
        showFirstNameFirst = getArguments().getBoolean(SHOW_FIRST_NAME_FIRST_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchable_list_cdg_receivers, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Order matters: the data holder must exist before initHeaderView applies the first tab,
        // the selection map before the adapter renders rows, and the adapter before
        // fetchFunctionalPhones may add rows to it.
        dataHolder = new NotificationReceiverDataHolder();
        initHeaderView(inflater);
        notificationReceiverHashMap = getNotificationReceiverHashMap();
        initAdapter();
        // Passing false lets a fetch from the last 30 seconds be reused instead of calling the
        // server.
        fetchFunctionalPhones(false);

        // Stays disabled until a checkbox click changes the selection.
        saveButton.setEnabled(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the binding throws if unbind runs twice.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.showRefresh(false);
    }

    @Override
    public int getTitle() {
        return R.string.choose_notification_receivers_title;
    }

    private void initHeaderView(LayoutInflater inflater) {
        // Inflated with no parent because it is attached through addHeaderView at the end of this
        // method.
        View headerView = inflater.inflate(R.layout.choose_notification_receiver_cdg_header, null);
        headerHolder = new ListViewHeader(headerView);

        // Swaps the search and clear icons by text length, then decides where results come from:
        // outside demo mode, non-empty text filters the members tab locally and goes to the server
        // for the non-members tab, while empty text restores the data holder's full lists. In demo
        // mode non-empty text is always filtered locally.
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchIcon.setVisibility(View.GONE);
                    crossIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.VISIBLE);
                    crossIcon.setVisibility(View.GONE);
                }

                if (!PrefUtils.isDemoMode(appState)) {
                    if (s.length() > 0) {
                        if(adapter.isShowingMembers() && dataHolder.getCurrentTab() == 1){
                            showingSearchResults = false;
                            adapter.getFilter().filter(s);
                        } else {
                            showingSearchResults = true;
                            searchUsersFromSM(s.toString());
                        }
                    } else {
                        showingSearchResults = false;
                        // resetFilter keeps these list objects without copying, so from here on
                        // the adapter shows the data holder's own lists and sees pages added to
                        // them.
                        adapter.resetFilter(dataHolder.getMembersList(), dataHolder.getNonMembersList());
                    }
                } else {
                    if (s.length() > 0) {
                        smesolActionListener.showRefresh(false);
                        adapter.getFilter().filter(s);
                    } else {
                        adapter.resetFilter(dataHolder.getMembersList(), dataHolder.getNonMembersList());
                    }
                }
            }
        });

        // Pressing back while the keyboard is up only drops focus and hides the keyboard.
        searchField.setOnEditTextImeBackListener((ctrl, text) -> {
            searchField.clearFocus();
            hideSoftKeyboard();
        });

        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchField.clearFocus();
                hideSoftKeyboard();
            }
            // Returning false leaves the Done action's default handling in place.
            return false;
        });

        crossIcon.setOnClickListener(v -> {
            // The empty text runs the watcher's reset branch, restoring the full lists.
            searchField.setText("");
            hideSoftKeyboard();
        });

        // A resource id of 0 removes the buttons' backgrounds; the underline views mark the
        // selected tab.
        membersButton.setBackgroundResource(0);
        nonMembersButton.setBackgroundResource(0);

        membersButton.setOnClickListener(v -> changeTab(true));
        nonMembersButton.setOnClickListener(v -> changeTab(false));

        // Starts on the members tab; this needs headerHolder and dataHolder, which is why it
        // follows their creation.
        setMembersButtonEnabled(true);

        // The header becomes the ListView's first row, above the adapter's rows; it is added
        // before initAdapter sets the adapter.
        listView.addHeaderView(headerView);
    }

    /**
     * Switching only sets flags and visuals; clearing the search text is what makes the watcher
     * reset the adapter to the full lists and redraw the new tab. Example: on the members tab with
     * text "ann", changeTab(false) sets tab 2, switches the adapter, and the cleared text restores
     * the unfiltered non-members list.
     */
    private void changeTab(boolean showMembers) {
        setMembersButtonEnabled(showMembers);
        adapter.showUserTab(showMembers);
        searchField.setText("");
        hideSoftKeyboardForView(searchField);
    }

    /**
     * The non-members list is still empty here; it fills once functional phones and server pages
     * arrive. The adapter copies both lists at construction.
     */
    private void initAdapter() {
        dataHolder.setMembersList(getDataForMembersTab());

        adapter = new NotificationReceiverAdapter(dataHolder.getMembersList(), dataHolder.getNonMembersList(), true);
        listView.setAdapter(adapter);
    }

    private void setMembersButtonEnabled(boolean showMembers) {
        membersUnderline.setVisibility(showMembers ? View.VISIBLE : View.INVISIBLE);
        nonMembersUnderline.setVisibility(showMembers ? View.INVISIBLE : View.VISIBLE);

        membersButton.setTypeface(showMembers ? UiUtil.getRobotoBold(appState) : UiUtil.getRobotoRegular(appState));
        nonMembersButton.setTypeface(showMembers ? UiUtil.getRobotoRegular(appState) : UiUtil.getRobotoBold(appState));

        headerHolder.infoText.setText(getString(showMembers ? R.string.notification_receivers_members_tab_info : R.string.notification_receivers_non_members_tab_info));

        // Tab 1 is members and 2 non-members; the search watcher and scroll listener both branch
        // on this value.
        dataHolder.setCurrentTab(showMembers ? 1 : 2);
    }

    /**
     * Does nothing for a null view; it needs the fragment to be attached because it asks the
     * activity for the input method service.
     */
    private void hideSoftKeyboardForView(View v) {
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Removes from the given list every user whose id equals a member's id, then returns that same
     * list, so callers pass a fresh copy. Example: users [A, B, C] with members [B] give
     * toBeRemoved [B] and a result of [A, C]. Each member needs a non-null user id since equals is
     * called on it.
     */
    private ArrayList<CompanyUser> filterMembers(ArrayList<CompanyUser> companyUsers) {
        ArrayList<CompanyUser> toBeRemoved = new ArrayList<>();

        for (CompanyUser companyUser : companyUsers) {
            for (CompanyUser member : dataHolder.getMembersList()) {
                if (member.getUserId().equals(companyUser.getUserId())) {
                    toBeRemoved.add(companyUser);
                }
            }
        }
        companyUsers.removeAll(toBeRemoved);
        return companyUsers;
    }

    /**
     * Falls back to an empty list when there are no settings for the id or they hold no receivers.
     */
    private List<NotificationReceiver> getNotificationReceiverMsisdns() {
        SMESOLSettings settings = getSettings(cdgOrAaId);
        if (settings != null && settings.getNotificationReceivers() != null)
            return settings.getNotificationReceivers();

        return new ArrayList<>();
    }

    /**
     * If two stored receivers share a user id, the later one wins.
     */
    private HashMap<String, NotificationReceiver> getNotificationReceiverHashMap() {
        HashMap<String, NotificationReceiver> toReturn = new HashMap<>();
        List<NotificationReceiver> msisdns = getNotificationReceiverMsisdns();
        for (NotificationReceiver r : msisdns) {
            toReturn.put(r.getUserId(), r);
        }
        return toReturn;
    }

    private SMESOLSettings getSettings(String cdgOrAaId) {
        return appState.getCdgSettings(cdgOrAaId);
    }

    /**
     * Only admins can save: progress starts, the update broadcast goes out and the screen closes
     * at once; others get an alert instead.
     */
    @OnClick(R.id.saveButton)
    public void onSaveButtonClicked(View v) {
        if (appState.getSmesolUser().isAdmin()) {
            smesolActionListener.startProgress();

            updateSettings();

            hideSoftKeyboard();
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            createSettingsNotAdminAlertDialog();
        }
    }

    private void updateSettings() {
        // Only the receivers are set on the builder; the list is a copy of the map's current
        // values.
        BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder().notificationReceivers(getNotificationReceivers()).build(), cdgOrAaId);
    }

    private List<NotificationReceiver> getNotificationReceivers() {
        return notificationReceiverHashMap != null ? new ArrayList<>(notificationReceiverHashMap.values()) : new ArrayList<>();
    }

    /**
     * For either settings fetch action, reapplies the current tab, which clears the search and
     * resets the adapter to the full lists; returns true for those actions and false for any
     * other.
     */
    @Override
    public boolean onCompanyUpdated(String action) {
        if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action) || "FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action)) {
            smesolActionListener.startProgress();
            changeTab(dataHolder.getCurrentTab() == 1);
            smesolActionListener.stopProgress();
            return true;
        }

        return false;
    }

    @Override
    public boolean updateData(boolean wasSwipeToRefresh) {
        // Asks for fresh settings and agent data for this id through two broadcasts and returns
        // true without waiting for them.
        BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, cdgOrAaId, wasSwipeToRefresh);
        BroadcastHelper.sendFetchAgentsIntent(appState, cdgOrAaId, wasSwipeToRefresh);
        return true;
    }

    /**
     * Reuses the company's stored functional phones when the last successful fetch was at most 30
     * seconds ago and this is not a swipe refresh; otherwise calls the server. Example: last fetch
     * at 1,000,000 ms and now 1,020,000 ms reuses the stored list, while now 1,031,000 ms fetches
     * again. The timestamp is written only on success.
     */
    private void fetchFunctionalPhones(boolean wasSwipeToRefresh) {
        SharedPreferences prefs = PrefUtils.getSMESOLSharedPrefs(appState);
        long lastFetch = prefs.getLong("last_company_fp_fetch", 0);
        if (!wasSwipeToRefresh && System.currentTimeMillis() <= (lastFetch + 30000L)) {
            addFunctionalPhones();
            smesolActionListener.stopProgress();
        } else {
            ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(getActivity())).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                @Override
                public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> companyFPsResponse) {

                    // Replaces the company's functional phones with the converted response before
                    // they are merged into the non-members tab.
                    appState.getCompany().setFunctionalPhones(new ArrayList<>(Lists.transform(companyFPsResponse.body(), CompanyUser::fromJson)));

                    addFunctionalPhones();

                    smesolActionListener.stopProgress();

                    PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_company_fp_fetch", System.currentTimeMillis()).apply();
                }

                @Override
                public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                    // Failures stop progress and are reported through an exception broadcast whose
                    // intent carries the functional-phones fetch action.
                    RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"), t, wasSwipeToRefresh);
                }
            }));
        }
    }

    /**
     * Sorts the company's functional phones in place, copies them without members, puts them at
     * the front of the data holder's non-members list and hands them to the adapter. Paging is
     * attached only now, and the first server page is requested if none has been fetched yet, so
     * functional phones precede paged users.
     */
    private void addFunctionalPhones() {
        List<CompanyUser> fp = appState.getCompany().getFunctionalPhones();
        SortUtil.sortCompanyMembers(fp, PrefUtils.isSortByFirstName(appState), appState.getSmesolUser().getUserId());

        // A copy is filtered because filterMembers removes from the list it is given.
        ArrayList<CompanyUser> filteredFunctionalPhones = filterMembers(new ArrayList<>(appState.getCompany().getFunctionalPhones()));
        dataHolder.getNonMembersList().addAll(0, filteredFunctionalPhones);
        adapter.addFunctionalPhones(filteredFunctionalPhones);
        listView.setOnScrollListener(scrollListener);

        if (dataHolder.getNextPage() == 0) {
            fetchNextPage();
        }
    }

    /**
     * Runs a server search for the typed text, then appends the company's functional phones,
     * removes members, replaces the adapter's non-members list and filters it locally with the
     * same text so the functional phones are narrowed as well.
     */
    private void searchUsersFromSM(String searchString) {
        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(appState), "20", PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", !PrefUtils.isSortByFirstName(appState) ? "firstname" : "lastName",
                searchString, null, null).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                // A reply that arrives after the field was cleared must not replace the restored
                // full list.
                if (!showingSearchResults) {
                    smesolActionListener.stopProgress();
                    return;
                }

                ArrayList<CompanyUser> companyUsers = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));
                companyUsers.addAll(appState.getCompany().getFunctionalPhones());
                adapter.updateData(filterMembers(companyUsers));
                adapter.getFilter().filter(searchString);

                smesolActionListener.stopProgress();
            }

            @Override
            public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
            }
        }));
    }

    private void fetchNextPage() {
        // Integer division of the total by the page size of 50; before the first reply the total
        // is 0, so only page 0 can be requested. Example: a total of 120 gives 2, so pages 0, 1
        // and 2 are fetched and page 3 is not.
        int totalNumberOfPages = dataHolder.getTotalUsers() / dataHolder.getPageSize();
        if (dataHolder.getNextPage() <= totalNumberOfPages && !showingSearchResults) {
            ServiceManagerClient.getInstance().api().getPagedUsersFromSM(PrefUtils.getDomain(appState), String.valueOf(dataHolder.getNextPage()), String.valueOf(dataHolder.getPageSize()), PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", !PrefUtils.isSortByFirstName(appState) ? "firstname" : "lastName", null, null).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                @Override
                public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                    if (!PrefUtils.isDemoMode(appState)) {
                        // The total user count is taken from the part after "/" in the
                        // Content-Range header; in demo mode the size of this page is used
                        // instead.
                        String contentRangeRaw = response.headers().get("Content-Range");
                        String contentRange[] = contentRangeRaw.split("/");
                        dataHolder.setTotalUsers(Integer.valueOf(contentRange[1]));
                    } else
                        dataHolder.setTotalUsers(response.body().size());

                    ArrayList<CompanyUser> companyUsers = filterMembers(new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson)));

                    // Appending advances the page counter, so the next scroll asks for the
                    // following page.
                    dataHolder.addPage(companyUsers);
                    // The adapter rebuilds its non-members filter from the list it currently
                    // shows.
                    adapter.addNewUserPage(companyUsers);

                    smesolActionListener.stopProgress();
                }

                @Override
                public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                }
            }));
        } else {
            smesolActionListener.stopProgress();
        }
    }

    /**
     * Converts the agents stored for this id into company users; returns an empty list when the
     * map is missing or has no entry for the id.
     */
    protected ArrayList<CompanyUser> getDataForMembersTab() {
        if (appState.getCompany().getCdgAgentsMap() != null && appState.getCompany().getCdgAgentsMap().containsKey(cdgOrAaId))
            return new ArrayList<>(Lists.transform(appState.getCompany().getCdgAgentsMap().get(cdgOrAaId), CompanyUser::new));
        return new ArrayList<>();
    }

    /**
     * Header view references, bound from the inflated header layout.
     */
    class ListViewHeader {
        @BindView(R.id.notification_receiver_info)
        TextView infoText;

        public ListViewHeader(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Keeps the state that outlives filtering: the tab index, the page size, the next page to
     * fetch, the server's total user count and the full member and non-member lists.
     */
    class NotificationReceiverDataHolder {
        private final int numberOfTabs = 2;
        private final int pageSize = 50;
        private int currentTab = 1;
        private int nextPage;
        private int totalUsers;
        private ArrayList<CompanyUser> membersList = new ArrayList<>();
        private ArrayList<CompanyUser> nonMembersList = new ArrayList<>();

        /**
         * Out-of-range tab values read as 1, the members tab.
         */
        public int getCurrentTab() {
            if (currentTab > numberOfTabs || currentTab < 1)
                return 1;
            return currentTab;
        }

        /**
         * Any value outside 1 to 2 is stored as 1; for example setCurrentTab(3) selects members.
         */
        public void setCurrentTab(int currentTab) {
            if (currentTab > numberOfTabs || currentTab < 1)
                this.currentTab = 1;
            else
                this.currentTab = currentTab;
        }

        /**
         * nextPage counts the pages received, starting from 0.
         */
        public void addPage(ArrayList<CompanyUser> filteredCompanyUsers) {
            nonMembersList.addAll(filteredCompanyUsers);
            this.nextPage++;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public int getTotalUsers() {
            return totalUsers;
        }

        public void setTotalUsers(int totalUsers) {
            this.totalUsers = totalUsers;
        }

        public ArrayList<CompanyUser> getMembersList() {
            return membersList;
        }

        public void setMembersList(ArrayList<CompanyUser> membersList) {
            this.membersList = membersList;
        }

        public ArrayList<CompanyUser> getNonMembersList() {
            return nonMembersList;
        }

        public void setNonMembersList(ArrayList<CompanyUser> nonMembersList) {
            this.nonMembersList = nonMembersList;
        }

        public int getNumberOfTabs() {
            return numberOfTabs;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    /**
     * Shows either the members or non-members list depending on isShowingMembers, which also
     * chooses the filter returned by getFilter; each list may be a filtered subset or, after
     * resetFilter, the data holder's own list.
     */
    protected class NotificationReceiverAdapter extends BaseAdapter implements Filterable {

        private ArrayList<CompanyUser> membersList;
        private ArrayList<CompanyUser> nonMembersList;
        private Filter membersFilter;
        private Filter nonMembersFilter;
        private boolean isShowingMembers;

        /**
         * Both lists are copied, so later changes to the caller's lists are not seen until
         * resetFilter or updateData replaces them.
         */
        public NotificationReceiverAdapter(ArrayList<CompanyUser> members, ArrayList<CompanyUser> nonMembers, boolean showMembers) {
            membersList = new ArrayList<>();
            membersList.addAll(members);
            nonMembersList = new ArrayList<>();
            nonMembersList.addAll(nonMembers);
            isShowingMembers = showMembers;
            membersFilter = createFilter(members);
            nonMembersFilter = createFilter(nonMembers);
        }

        /**
         * The filter searches a snapshot copied when it is created, so callers recreate it after
         * the list grows. An empty constraint yields the whole snapshot; otherwise a user matches
         * when the lowercased text is part of the first or last name compared in lower case, or
         * part of the triggering or fixed number. Example: "ann" matches first name "Anna", and
         * "070" matches number "0701234567".
         */
        private Filter createFilter(ArrayList<CompanyUser> listItems) {
            ArrayList<CompanyUser> originalListItems = new ArrayList<>(listItems);
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    if (filterString.length() == 0) {
                        results.values = originalListItems;
                        results.count = originalListItems.size();
                    } else {
                        final List<CompanyUser> nlist = new ArrayList<>();

                        for (CompanyUser employee : originalListItems) {
                            if (matchesConstraint(filterString, employee)) {
                                nlist.add(employee);
                            }
                        }

                        results.values = nlist;
                        results.count = nlist.size();
                    }
                    return results;
                }

                private boolean matchesConstraint(String filterString, CompanyUser user) {
                    if (user != null) {
                        if (matchesName(filterString, user)) {
                            return true;
                        }

                        if (user.getTriggeringNumber() != null && user.getTriggeringNumber().contains(filterString)) {
                            return true;
                        }

                        if (user.hasFixedNumber() && user.getFixedNumber().contains(filterString)) {
                            return true;
                        }
                    }

                    return false;
                }

                private boolean matchesName(String filterString, CompanyUser user) {
                    if (user.getFirstName() != null && user.getFirstName().toLowerCase().contains(filterString)) {
                        return true;
                    }
                    if (user.getLastName() != null && user.getLastName().toLowerCase().contains(filterString)) {
                        return true;
                    }

                    return false;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Results go to the list of whichever tab is shown when they are published;
                    // both branches of performFiltering produce an ArrayList, so the cast holds.
                    if (isShowingMembers)
                        membersList = (ArrayList<CompanyUser>) results.values;
                    else
                        nonMembersList = (ArrayList<CompanyUser>) results.values;

                    notifyDataSetChanged();
                }
            };
        }

        /**
         * The page is already in the data holder's list; this only rebuilds the non-members filter
         * from the adapter's current list and redraws.
         */
        public void addNewUserPage(ArrayList<CompanyUser> companyUsers) {
            nonMembersFilter = createFilter(nonMembersList);
            notifyDataSetChanged();
        }

        public void addFunctionalPhones(List<CompanyUser> companyUsers) {
            // When the adapter already shares the data holder's list, the caller's prepend has
            // added the phones there, so adding them again would duplicate them.
            if (nonMembersList != dataHolder.getNonMembersList())
                nonMembersList.addAll(0,companyUsers);
            nonMembersFilter = createFilter(nonMembersList);
            notifyDataSetChanged();
        }

        /**
         * Does not rebuild the filters, which keep their own snapshots.
         */
        public void resetFilter(ArrayList<CompanyUser> membersList, ArrayList<CompanyUser> nonMembersList) {
            this.membersList = membersList;
            this.nonMembersList = nonMembersList;
            notifyDataSetChanged();
        }

        /**
         * Only sets the flag; the caller must trigger a redraw, which changeTab does by clearing
         * the search text.
         */
        public void showUserTab(boolean showMembers) {
            isShowingMembers = showMembers;
        }

        /**
         * The shown list is a copy while the filter snapshots the given list, so later filtering
         * works from these search results.
         */
        public void updateData(ArrayList<CompanyUser> companyUsers) {
            this.nonMembersList = new ArrayList<>(companyUsers);
            nonMembersFilter = createFilter(companyUsers);
            notifyDataSetChanged();
        }

        public boolean isShowingMembers() {
            return isShowingMembers;
        }

        @Override
        public int getCount() {
            if (isShowingMembers)
                return (membersList != null) ? membersList.size() : 0;
            else
                return (nonMembersList != null) ? nonMembersList.size() : 0;
        }

        @Override
        public CompanyUser getItem(int position) {
            return isShowingMembers ? membersList.get(position) : nonMembersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return isShowingMembers ? membersList.get(position).hashCode() : nonMembersList.get(position).hashCode();
        }

        /**
         * Reuses recycled rows through the holder stored in the view tag, then fills name, number,
         * checkbox state and icon for the user at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompanyUser u = getItem(position);

            ViewHolder holder;

            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.choose_notif_receiver_row, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(u.getName(appState));

            // FIXED shows the fixed number and falls back to the triggering number; MSISDN shows
            // the triggering number, then the fixed one, then empty parentheses; NONE and any
            // other value hide the number.
            switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
                case FIXED:
                    if (u.getFixedNumber() != null) {
                        holder.numberText.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(u.getFixedNumber(), true) + ")");
                    } else {
                        holder.numberText.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(u.getTriggeringNumber(), true) + ")");
                    }
                    break;

                case MSISDN:
                    holder.numberText.setText("(" + (u.getTriggeringNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(u.getTriggeringNumber(), true) : (u.getFixedNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(u.getFixedNumber(), true) : "")) + ")");
                    break;

                default:
                case NONE:
                    holder.numberText.setVisibility(View.GONE);
                    break;
            }

            // The check state is taken from the selection map on every bind, so a recycled row
            // does not keep the previous user's state.
            boolean containsMsisdn = notificationReceiverHashMap.containsKey(u.getUserId());
            holder.checkBox.setChecked(containsMsisdn);

            UiUtil.setUserIcon(appState, holder.userIcon, u);

            ViewHolder finalHolder = holder;

            // A row click toggles the box and then runs its click listener, so row and checkbox
            // clicks update the selection the same way.
            convertView.setOnClickListener((v) -> {
                finalHolder.checkBox.toggle();
                finalHolder.checkBox.callOnClick();
            });

            // Enables save, then adds or removes this position's user by user id according to the
            // box state after the click; a new receiver stores the id, triggering number and user
            // type. The listener is replaced on every bind, so a recycled row acts on its current
            // position.
            View.OnClickListener checkBoxListener = v -> {
                saveButton.setEnabled(true);
                if (finalHolder.checkBox.isChecked())
                    notificationReceiverHashMap.put(NotificationReceiverAdapter.this.getItem(position).getUserId(), new NotificationReceiver(NotificationReceiverAdapter.this.getItem(position).getUserId(), NotificationReceiverAdapter.this.getItem(position).getTriggeringNumber(), NotificationReceiverAdapter.this.getItem(position).getUserType()));
                else
                    notificationReceiverHashMap.remove(NotificationReceiverAdapter.this.getItem(position).getUserId());
            };

            holder.checkBox.setOnClickListener(checkBoxListener);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return isShowingMembers ? membersFilter : nonMembersFilter;
        }

        /**
         * Row view references bound by id in the constructor; the holder is stored in the row's
         * tag.
         */
        class ViewHolder {
            @BindView(R.id.nameText)
            TextView nameText;

            @BindView(R.id.numberText)
            TextView numberText;

            @BindView(R.id.checkbox)
            CheckBox checkBox;

            @BindView(R.id.userIcon)
            ImageView userIcon;

            public ViewHolder(View layout) {
                ButterKnife.bind(this, layout);
            }
        }
    }

}
