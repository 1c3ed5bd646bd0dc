/*
 * Lets an admin choose which company users get notifications for one call distribution group or
 * auto attendant, then broadcasts the new receiver list. newInstance stores the arguments and
 * onCreate reads them back; onCreateView builds a search header above a list backed by
 * CompanyUsersAdapter. Outside demo mode the list is filled from the service manager: functional
 * phones first, then pages of users requested by an endless scroll listener, while typed text
 * swaps in server search results. In demo mode the company users held by appState are shown and
 * filtered locally. The shared checkedUsers map keeps selections across these list rebuilds, and
 * the save button turns it into NotificationReceiver objects.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.KeyEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLSettings;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.entities.NotificationReceiver;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.CheckableDecorator;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class ChooseNotificationReceiverFragment extends SMESOLFragment implements CompanyUpdateListener {

    public static final String TAG = ChooseNotificationReceiverFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and onCreate reads; the CDG or AA id key holds either
     * kind of id.
     */
    private static final String FNR_TYPE_KEY = "fnr_type_key";
    private static final String CDG_OR_AA_ID_KEY = "aa_id_key";
    private static final String REMOVE_MSISDN_KEY = "remove_msisdn_key";
    private static final String SORT_BY_FIRST_NAME_KEY = "sort_by_first_name_key";
    private static final String SHOW_FIRST_NAME_FIRST_KEY = "show_first_name_first_key";

    /**
     * Selected users, keyed by the hashCode of the wrapped CompanyUser, so a selection survives
     * when the same user is wrapped again in a new CheckableDecorator by a search or a page load.
     * getCheckableUsers and row clicks fill it; getView and getSelected read it.
     */
    protected HashMap<Integer, CheckableDecorator<CompanyUser>> checkedUsers;

    private CompanyUsersAdapter adapter;

    private SMFnrType fnrType;
    private String removeMsisdn;
    private String cdgOrAaId;
    private boolean sortByFirstName;
    private boolean showFirstNameFirst;
    /**
     * True while the search field holds text outside demo mode; it stops paging, and once the
     * field is cleared it makes late search responses be dropped.
     */
    protected boolean showingSearchResults;
    /**
     * Total user count from the last page response, compared with nextPage to decide whether
     * another page exists.
     */
    private int numberOfElements;
    /**
     * Zero-based index of the next page to request; reset to 0 whenever the adapter is rebuilt and
     * incremented after each successful page.
     */
    private int nextPage;
    private final int pageSize = 50;
    private ListView listView;
    private View headerView;
    private RelativeLayout notificationReceiverNotConfiguredView2;

    /**
     * The values go into a Bundle rather than fields, so the platform can recreate the fragment
     * with the same arguments.
     */
    public static ChooseNotificationReceiverFragment newInstance(SMFnrType fnrType, String cdgOrAaId,
                                                                 String removeMsisdn,
                                                                 boolean sortByFirstName,
                                                                 boolean showFirstNameFirst) {
        Bundle args = new Bundle();
        args.putSerializable(FNR_TYPE_KEY, fnrType);
        args.putString(CDG_OR_AA_ID_KEY, cdgOrAaId);
        args.putString(REMOVE_MSISDN_KEY, removeMsisdn);
        args.putBoolean(SORT_BY_FIRST_NAME_KEY, sortByFirstName);
        args.putBoolean(SHOW_FIRST_NAME_FIRST_KEY, showFirstNameFirst);
        ChooseNotificationReceiverFragment fragment = new ChooseNotificationReceiverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkedUsers = new HashMap<>();
        this.fnrType = (SMFnrType) getArguments().getSerializable(FNR_TYPE_KEY);
        this.cdgOrAaId = getArguments().getString(CDG_OR_AA_ID_KEY);
        this.removeMsisdn = getArguments().getString(REMOVE_MSISDN_KEY);
        this.sortByFirstName = getArguments().getBoolean(SORT_BY_FIRST_NAME_KEY);
        this.showFirstNameFirst = getArguments().getBoolean(SHOW_FIRST_NAME_FIRST_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.searchable_list_view, container, false);
        // The header must exist before the adapter is set up, because initCompanyUsersAdapter
        // attaches it to the list.
        initHeaderView(inflater);
        initCompanyUsersAdapter(rootView);
        initSaveButton(rootView);
        // Later page responses call checkIfNotificationReceiverIsConfigured, which writes to this
        // warning view.
        notificationReceiverNotConfiguredView2 = (RelativeLayout) rootView.findViewById(R.id.notification_receiver_warning);
        smesolActionListener.enableSwipeWhenListView(listView);
        return rootView;
    }

    private void initHeaderView(LayoutInflater inflater) {
        // Inflated with no parent because it is attached through addHeaderView rather than placed
        // inside a layout.
        headerView = inflater.inflate(R.layout.choose_notification_receiver_header, null);
        final EditTextWithBackEvent searchField = (EditTextWithBackEvent) headerView.findViewById(R.id.choose_notif_receiver_search_field);
        final ImageView searchIco = (ImageView) headerView.findViewById(R.id.search_glass);
        final ImageView removeTextICo = (ImageView) headerView.findViewById(R.id.search_cross);
        TextView infoTextView = (TextView) headerView.findViewById(R.id.notification_receiver_info);
        // The info text depends on whether the settings belong to a call distribution group or an
        // auto attendant.
        infoTextView.setText(getString((this.fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) ? R.string.settings_choose_notification_receiver_info_cdg : R.string.settings_choose_notification_receiver_info_aa));
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outside demo mode, each keystroke that leaves text sends a server search and
                // turns off pull-to-refresh. Clearing the field restores allUsers without a
                // request.
                if (!PrefUtils.isDemoMode(appState)) {
                    if (s.length() > 0) {
                        showingSearchResults = true;
                        smesolActionListener.showRefresh(false);
                        smesolActionListener.setshowRefresh(false);

                        // Each change sends its own request. Responses are applied in the order
                        // they arrive, as long as showingSearchResults is still true.
                        searchUsersFromSM(s.toString());
                    } else {
                        showingSearchResults = false;
                        // DON'T SEARCH - RESET FILTER
                        smesolActionListener.showRefresh(true);
                        smesolActionListener.setshowRefresh(true);
                        // resetFilter switches back to the accumulated allUsers list, so pages
                        // already loaded are not fetched again.
                        adapter.resetFilter();
                    }
                } else {
                    smesolActionListener.showRefresh(false);
                    smesolActionListener.setshowRefresh(false);

                    // Demo mode filters allUsers locally through UserFilter instead of asking the
                    // server.
                    adapter.getFilter().filter(s);
                }
                // The magnifier and the clear cross swap places depending on whether the field has
                // text.
                if (s.length() > 0) {
                    searchIco.setVisibility(View.GONE);
                    removeTextICo.setVisibility(View.VISIBLE);
                } else {
                    searchIco.setVisibility(View.VISIBLE);
                    removeTextICo.setVisibility(View.GONE);
                }
            }
        });
        searchField.setOnEditTextImeBackListener(new EditTextWithBackEvent.EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextWithBackEvent ctrl, String text) {
                // Pressing back while the keyboard is open drops focus and hides the keyboard.
                searchField.clearFocus();
                hideSoftKeyboard();
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchField.clearFocus();
                    hideSoftKeyboard();
                }
                // Returning false lets the default handling of the editor action go on.
                return false;
            }
        });
        removeTextICo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged above, which resets the list and the
                // icons.
                searchField.setText("");
                hideSoftKeyboard();
            }
        });
    }

    private void initCompanyUsersAdapter(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.searchable_list_listview);
        // The header is added before setAdapter, which ListView requires on older platform levels.
        listView.addHeaderView(headerView);
        // fetch
        nextPage = 0;
        // Outside demo mode the adapter starts empty and fills asynchronously: functional phones
        // come first, then paged users through the scroll listener that fetchFunctionalPhones
        // installs.
        if (!PrefUtils.isDemoMode(appState)) {
            adapter = new CompanyUsersAdapter(getActivity());
            fetchFunctionalPhones(true);
            listView.setAdapter(adapter);
        } else {
            // Demo mode shows the company users from appState and pre-checks those already stored
            // as receivers.
            adapter = new CompanyUsersAdapter(appState, getCheckableUsers(appState.getCompany().getCompanyUsers(), getNotificationReceiverMsisdns()));
            listView.setAdapter(adapter);
        }
    }

    /**
     * Rebuilds the list after fresh settings arrive, starting again from page 0.
     */
    private void updateCompanyUsersAdapter() {
        nextPage = 0;
        if (!PrefUtils.isDemoMode(appState)) {
            // The old scroll listener is removed so it cannot request pages until
            // fetchFunctionalPhones installs a new one with the reset counter.
            listView.setOnScrollListener(null);
            adapter = new CompanyUsersAdapter(getActivity());
            fetchFunctionalPhones(true);
            listView.setAdapter(adapter);
        } else {
            adapter = new CompanyUsersAdapter(appState, getCheckableUsers(appState.getCompany().getCompanyUsers(), getNotificationReceiverMsisdns()));
            listView.setAdapter(adapter);
        }
        checkIfNotificationReceiverIsConfigured();
    }

    /**
     * Returns the receivers stored in the settings for this id. Without settings or receivers it
     * returns an empty list, so callers can iterate without null checks.
     */
    private List<NotificationReceiver> getNotificationReceiverMsisdns() {
        SMESOLSettings settings = getSettings(cdgOrAaId);
        if (settings != null && settings.getNotificationReceivers() != null) {
            return settings.getNotificationReceivers();
        }
        return new ArrayList<NotificationReceiver>();
    }

    private SMESOLSettings getSettings(String cdgOrAAId) {
        // Any fnrType other than CALL_DISTRIBUTION_GROUP is treated as an auto attendant.
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
            return appState.getCdgSettings(cdgOrAAId);
        }
        return appState.getAASettings(cdgOrAAId);
    }

    private void initSaveButton(View rootView) {
        View saveButton = rootView.findViewById(R.id.done_button);
        saveButton.setOnClickListener(v -> {
                    // Only admins may save. The update is broadcast and the fragment is popped
                    // without waiting for a result.
                    if (appState.getSmesolUser().isAdmin()) {
                        smesolActionListener.startProgress();
                        updateSettings();
                        hideSoftKeyboard();
                        // requireNonNull throws if the fragment is no longer attached to an
                        // activity.
                        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
                    } else {
                        createSettingsNotAdminAlertDialog();
                    }
                }
        );
    }

    private void updateSettings() {
        // The built settings object carries only the notification receivers; fnrType decides which
        // settings type and which broadcast are used.
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
            SMESOLCDGSettings settings = SMESOLCDGSettings.builder().notificationReceivers(getNotificationReceivers()).build();
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), settings, cdgOrAaId);
        } else {
            SMESOLAutoAttendantSettings settings = SMESOLAutoAttendantSettings.builder().notificationReceivers(getNotificationReceivers()).build();
            BroadcastHelper.sendUpdateAASettingsIntent(getActivity(), settings, cdgOrAaId);
        }
    }

    private List<NotificationReceiver> getNotificationReceivers() {
        // Lists.transform returns a lazy view, so it is copied into an ArrayList to fix the mapped
        // receivers at call time.
        return new ArrayList<>(Lists.transform(adapter.getSelected(), new Function<CompanyUser, NotificationReceiver>() {
            @Override
            public NotificationReceiver apply(CompanyUser input) {
                NotificationReceiver receiver = new NotificationReceiver();
                receiver.setType(input.getUserType());
                receiver.setUserId(input.getUserId());
                // The receiver's msisdn is the user's triggering number, even when a row displays
                // the fixed number.
                receiver.setMsisdn(input.getTriggeringNumber());
                return receiver;
            }
        }));
    }

    /**
     * Shows the warning when calls can overflow to voicemail but nobody is chosen, or when the
     * stored settings hold no receivers. For example, a CDG whose closed-queue overflow is
     * VOICEMAIL with nothing checked has closedOverflowInVoicemail true and receiversSelected
     * false, so the first clause fails and the warning appears.
     */
    protected void checkIfNotificationReceiverIsConfigured() {
        SMESOLSettings settings = getSettings(cdgOrAaId);
        // The no-agents overflow exists only on CDG settings, which is why the cast is guarded by
        // fnrType.
        boolean noAgentsOverflowInVoicemail = (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP && "VOICEMAIL".equals(((SMESOLCDGSettings) settings).getNoAgentsOverflowAction()));
        boolean closedOverflowInVoicemail = "VOICEMAIL".equals(settings.getQueueIsClosedOverflowAction());
        boolean receiversSelected = !checkedUsers.isEmpty() && getNotificationReceivers() != null
                && !getNotificationReceivers().isEmpty();

        // receiversSelected reflects the current unsaved selection, whereas the last clause checks
        // the receivers already stored in the settings.
        if (((!noAgentsOverflowInVoicemail && !closedOverflowInVoicemail) || receiversSelected)
                && !getNotificationReceiverMsisdns().isEmpty()) {
            notificationReceiverNotConfiguredView2.setVisibility(View.GONE);
        } else {
            notificationReceiverNotConfiguredView2.setVisibility(View.VISIBLE);
            ((TextView) notificationReceiverNotConfiguredView2.findViewById(R.id.warning_text)).setText(getString((this.fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) ? R.string.no_notification_receiver_voicemail_cdg : R.string.no_notification_receiver_voicemail_aa));
        }
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        if ("FETCH_CDG_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action) || "FETCH_AA_SETTINGS_WITH_COMPANY_USERS_CDGS_AAS_ACTION".equals(action)) {
            smesolActionListener.startProgress();
            updateCompanyUsersAdapter();
            checkIfNotificationReceiverIsConfigured();
            smesolActionListener.stopProgress();
            return true;
        }
        return false;
    }

    @Override
    public boolean updateData(boolean fromCache) {
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            BroadcastHelper.sendFetchCDGSettingsWithCompanyUsersCDGsAAsIntent(appState, cdgOrAaId, fromCache);
        }else{
            BroadcastHelper.sendFetchAASettingsWithCompanyUsersCDGsAAsIntent(appState, cdgOrAaId, fromCache);
        }
        return true;
    }

    /**
     * Loads functional phones, then turns on paging. Unless forceReload is set, a call within 30
     * seconds of the last fetch, whose time is kept in shared preferences, only installs the
     * scroll listener, provided the company user has a first or last name. Example: with the last
     * fetch at t, an unforced call at t+20 s skips, and one at t+31 s fetches.
     */
    private void fetchFunctionalPhones(final boolean forceReload) {
        final long lastFpFetch = PrefUtils.getSMESOLSharedPrefs(appState).getLong("last_company_fp_fetch", 0);
        if (!forceReload && System.currentTimeMillis() <= (lastFpFetch + 30000L) &&
                (appState.getCompany().getUser().getFirstName() != null || appState.getCompany().getUser().getLastName() != null)) {
            if (nextPage == 0) {
                listView.setOnScrollListener(new EndlessScrollListener(25, nextPage, smesolActionListener) {
                    @Override
                    public boolean onLoadMore(int page, int totalItemsCount) {
                        smesolActionListener.startProgress();
                        fetchNextPage();
                        return true;
                    }
                });
            }
            return;
        }
        // The timestamp is written before the request, so a failed request still counts as the
        // last fetch for the 30-second check.
        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_company_fp_fetch", System.currentTimeMillis()).commit();
        ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(getActivity())).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                smesolActionListener.stopProgress();

                // Functional phones are stored on the company, sorted by the user's sort
                // preference, then appended to the adapter with existing receivers pre-checked.
                appState.getCompany().setFunctionalPhones(new ArrayList<>(Lists.transform(response.body(), new Function<UserJSON, CompanyUser>() {
                    @Override
                    public CompanyUser apply(UserJSON input) {
                        return CompanyUser.fromJson(input);
                    }
                })));
                SortUtil.sortCompanyMembers(appState.getCompany().getFunctionalPhones(), PrefUtils.isSortByFirstName(appState), appState.getSmesolUser().getUserId());


                adapter.addFunctionalPhones(getCheckableUsers(appState.getCompany().getFunctionalPhones(), getNotificationReceiverMsisdns()));
                // The listener is installed only while nextPage is 0, and only after the
                // functional phones are in the adapter, so user pages are appended after them.
                if (nextPage == 0) {
                    listView.setOnScrollListener(new EndlessScrollListener(25, nextPage, smesolActionListener) {
                        @Override
                        public boolean onLoadMore(int page, int totalItemsCount) {
                            smesolActionListener.startProgress();
                            fetchNextPage();
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                // The failure is reported as a broadcast tagged with the functional phones action,
                // with forceReload passed along.
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"), t, forceReload);

            }
        }));
    }

    private void searchUsersFromSM(String pattern) {
        // Sends the typed pattern to the server search; the two sort arguments depend on the
        // first-name sort preference.
        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(appState), String.valueOf("20"),
                PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                !PrefUtils.isSortByFirstName(appState) ? "firstname" : "lastName",
                pattern, null, null).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                List<CompanyUser> searchUserList = new ArrayList<>(Lists.transform(response.body(), new Function<UserJSON, CompanyUser>() {
                    @Override
                    public CompanyUser apply(UserJSON input) {
                        return CompanyUser.fromJson(input);
                    }
                }));
                // A response that arrives after the field was cleared is dropped, so it cannot
                // overwrite the restored full list.
                if (showingSearchResults) {
                    // setItems replaces only the displayed list; allUsers keeps the paged users
                    // for when the search is cleared.
                    adapter.setItems(getCheckableUsers(searchUserList, getNotificationReceiverMsisdns()));
                }

                smesolActionListener.stopProgress();
            }

            @Override
            public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();

            }
        }));
    }

    /**
     * Requests the next page of pageSize users unless a search is showing or all pages are loaded.
     * The integer division gives the last page index: with 120 users, 120 / 50 = 2, so pages 0, 1
     * and 2 are fetched and nextPage 3 stops. Before the first response numberOfElements is 0,
     * which still allows page 0.
     */
    private void fetchNextPage() {
        if ((!(nextPage > (numberOfElements / pageSize))) && !showingSearchResults) {
            ServiceManagerClient.getInstance().api().getPagedUsersFromSM(PrefUtils.getDomain(appState), String.valueOf(nextPage), String.valueOf(pageSize),
                    PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                    PrefUtils.isSortByFirstName(appState) ? "lastName" : "firstname",
                    null, null).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                @Override
                public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                    if (!PrefUtils.isDemoMode(appState)) {
                        // Outside demo mode the total comes from the part of the Content-Range
                        // header after the slash; for example "0-49/120" gives 120.
                        String[] cloudStrings = response.headers().get("Content-Range").split("/");
                        numberOfElements = Integer.valueOf(cloudStrings[1]);

                    } else {
                        // In demo mode the size of the page body serves as the total.
                        numberOfElements = response.body().size();
                    }

                    List<CompanyUser> companyUserList = new ArrayList<>(Lists.transform(response.body(), new Function<UserJSON, CompanyUser>() {
                        @Override
                        public CompanyUser apply(UserJSON input) {
                            return CompanyUser.fromJson(input);
                        }
                    }));

                    // Each page is appended to allUsers with existing receivers pre-checked; then
                    // the page counter advances and the warning is checked again.
                    adapter.addNewUserPage(getCheckableUsers(companyUserList, getNotificationReceiverMsisdns()));
                    nextPage++;
                    checkIfNotificationReceiverIsConfigured();
                    smesolActionListener.stopProgress();
                }

                @Override
                public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                }
            }));
        } else {
            // Nothing is left to load, but the progress started by onLoadMore still has to be
            // stopped.
            smesolActionListener.stopProgress();
        }
    }

    /**
     * Wraps the users and checks each one whose userId equals a receiver's userId, registering it
     * in checkedUsers. Because of the break, each receiver checks at most its first matching user.
     * Example: receivers with ids A and C over users A, B and C check A and C and leave B
     * unchecked.
     */
    protected List<CheckableDecorator<CompanyUser>> getCheckableUsers(List<CompanyUser> users, List<NotificationReceiver> receiversList) {
        List<CheckableDecorator<CompanyUser>> dummyCheckableUsers = CheckableDecorator.wrapItems(users);
        for (NotificationReceiver receiver : receiversList) {
            for (CheckableDecorator<CompanyUser> companyUserChk : dummyCheckableUsers) {
                if (companyUserChk.getObject().getUserId().equals(receiver.getUserId())) {
                    companyUserChk.setChecked(true);
                    checkedUsers.put(companyUserChk.getObject().hashCode(), companyUserChk);
                    break;
                }
            }
        }
        return dummyCheckableUsers;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_choose_notification_receiver;
    }

    @Override
    public int getTitle() {
        return R.string.choose_notification_receivers_title;
    }

    /**
     * Works with two lists. allUsers collects every loaded item, while users is what is displayed:
     * either allUsers itself or a search or filter result. Selection state lives in the wrappers
     * and in the fragment's checkedUsers.
     */
    public class CompanyUsersAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater inflater;
        private List<CheckableDecorator<CompanyUser>> users;
        private List<CheckableDecorator<CompanyUser>> allUsers;

        private UserFilter filter;
        private Context context;
        /**
         * Shader set on each row's name text paint; built once per adapter and shared by all rows.
         */
        private Shader textShader;

        /**
         * Paged mode: both lists start empty and grow through addFunctionalPhones and
         * addNewUserPage.
         */
        public CompanyUsersAdapter(Context context) {
            this.context = context;
            filter = new UserFilter();
            this.inflater = LayoutInflater.from(context);
            this.users = new ArrayList<>();
            this.allUsers = new ArrayList<>();
            textShader = UiUtil.getTextShaderForLongText(100);

        }

        /**
         * Demo mode: users and allUsers are the same list object until a filter result replaces
         * users.
         */
        public CompanyUsersAdapter(Context context, List<CheckableDecorator<CompanyUser>> users) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.users = users;
            this.allUsers = users;
            filter = new UserFilter();
            textShader = UiUtil.getTextShaderForLongText(100);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public CheckableDecorator<CompanyUser> getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the displayed list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CheckableDecorator<CompanyUser> user = getItem(position);
            final ViewHolder holder;
            // Rows are recycled. A new row is inflated, and its ViewHolder stored as the tag, only
            // when no view is passed in; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.choose_notif_receiver_row, parent, false);
                holder = new ViewHolder(convertView);
                holder.nameText.getPaint().setShader(textShader);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(user.getObject().getName(context));
            // FIXED prefers the fixed number and falls back to the triggering number. MSISDN
            // prefers the triggering number, then the fixed one, then empty parentheses. NONE and
            // any other value hide the number view.
            switch (PrefUtils.getPhonebookPreferedNumber(context)) {
                case FIXED:
                    if (user.getObject().getFixedNumber() != null) {
                        holder.numberText.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getObject().getFixedNumber(), true) + ")");
                    } else {
                        holder.numberText.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getObject().getTriggeringNumber(), true) + ")");
                    }
                    break;
                case MSISDN:
                    holder.numberText.setText("("
                            + (user.getObject().getTriggeringNumber() != null ? PhoneNumberUtil
                            .parsePhoneNrAsString(user.getObject().getTriggeringNumber(), true) : ((user
                            .getObject().getFixedNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(user.getObject().getFixedNumber(), true) : ""))) + ")");
                    break;
                case NONE:
                    holder.numberText.setVisibility(View.GONE);
                    break;
                default:
                    holder.numberText.setVisibility(View.GONE);
                    break;
            }
            // A row is also checked when checkedUsers holds the same user's hashCode, which covers
            // a selected user shown again in a new wrapper from a search.
            holder.checkBox.setChecked(user.isChecked() || checkedUsers.containsKey(user.getObject().hashCode()));
            UiUtil.setUserIcon(context, holder.userIcon, user.getObject());
            // A new listener is bound on every getView call, so a recycled row toggles the user it
            // now shows. Clicking the row or the box flips the wrapper and keeps checkedUsers in
            // step.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    user.setChecked(!user.isChecked());
                    holder.checkBox.setChecked(user.isChecked());
                    if (user.isChecked()) {
                        checkedUsers.put(user.getObject().hashCode(), user);
                    } else {
                        checkedUsers.remove(user.getObject().hashCode());
                    }
                }
            };
            holder.checkBox.setOnClickListener(onClickListener);
            convertView.setOnClickListener(onClickListener);
            return convertView;
        }

        /**
         * Collects the users of checked wrappers in checkedUsers regardless of which list is
         * displayed, so selections made in earlier search results are kept. The order follows the
         * HashMap, not the list.
         */
        public List<CompanyUser> getSelected() {
            List<CompanyUser> selectedUsers = new ArrayList<>();
            for (CheckableDecorator<CompanyUser> user : checkedUsers.values()) {
                if (user.isChecked()) {
                    selectedUsers.add(user.getObject());
                }
            }
            return selectedUsers;
        }

        /**
         * ButterKnife.bind fills these fields from the row view; they must stay non-private so the
         * binding class can assign them.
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

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Replaces only the displayed list; allUsers is untouched so resetFilter can restore it.
         */
        public void setItems(List<CheckableDecorator<CompanyUser>> matchingUsers) {
            this.users = matchingUsers;
            notifyDataSetChanged();
        }

        /**
         * Appends to allUsers and displays it, which also ends any filter result; a new UserFilter
         * is created for later getFilter calls.
         */
        public void addNewUserPage(List<CheckableDecorator<CompanyUser>> nextUserList) {
            allUsers.addAll(nextUserList);
            this.users = allUsers;
            filter = new UserFilter();
            notifyDataSetChanged();
        }

        public void addFunctionalPhones(List<CheckableDecorator<CompanyUser>> functionalPhones) {
            allUsers.addAll(functionalPhones);
            this.users = allUsers;
            filter = new UserFilter();
            notifyDataSetChanged();
        }
        public void resetFilter() {
            this.users = allUsers;
            notifyDataSetChanged();
        }

        private class UserFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread. The constraint is lower-cased, and the names are
                // lower-cased too, so matching ignores case.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                // An empty constraint returns allUsers itself, not a copy.
                if (constraint.length() == 0) {
                    result.values = allUsers;
                    result.count = allUsers.size();
                } else {
                    List<CheckableDecorator<CompanyUser>> matchingUsers = new ArrayList<>();
                    for (CheckableDecorator<CompanyUser> user : allUsers) {

                        if (matchesConstraint(constraint.toString(), user)) {
                            matchingUsers.add(user);

                        }
                    }
                    result.values = matchingUsers;
                    result.count = matchingUsers.size();
                }
                return result;
            }

            /**
             * Check if the full name or the last name of the user starts with the constraint
             */
            private boolean matchesConstraint(String constraint, CheckableDecorator<CompanyUser> user) {
                // With constraint "be", Anna Berg matches through her last name, and "anna b"
                // matches through the full name; "nna" matches neither, because only prefixes
                // count.
                String firstName = user.getObject().getFirstName().toLowerCase();
                String lastName = user.getObject().getLastName().toLowerCase();
                String fullName = firstName + " " + lastName;

                return fullName.startsWith(constraint.toString()) || lastName.startsWith(constraint.toString());
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the main thread; the unchecked cast holds because performFiltering only
                // stores lists of wrappers in values.
                users = (List<CheckableDecorator<CompanyUser>>) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
