/*
 * Lists a company's users in a ListView, loading functional phones first and then further user
 * pages from the service as the list scrolls. updateData resets the adapter and paging state and
 * fetches the functional phones. When they arrive, an endless-scroll listener is installed whose
 * callbacks pull pages through fetchNextPage; nextPage, numberOfElements and showingSearchResults
 * are shared between these callbacks. Typing in the search bar switches to search mode, either
 * filtering the loaded rows locally in demo mode or querying the service, and clearing it restores
 * the loaded list. Tapping a row lets admins edit a copy of that user, while other users get an
 * alert.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class CompanyUsersFragment extends SMESOLFragment implements CompanyUpdateListener {

    private static final String TAG = "CompanyUsersFragment";
    /**
     * Page size sent with each paged request; it also divides numberOfElements to get the last
     * page index worth requesting.
     */
    private final int pageSize = 50;
    /**
     * Zero-based index of the next page to request; updateData resets it to 0 and it is
     * incremented only after a page arrives.
     */
    private int nextPage;
    private ListView companyUsersList;
    private CompanyUsersListAdapter companyUsersListAdapter;
    /**
     * True while the search box holds text; it blocks paging and lets late search responses be
     * dropped.
     */
    private boolean showingSearchResults;
    private EditTextWithBackEvent searchInput;
    /**
     * Total user count from the last page response; it stays 0 until the first page arrives, so
     * the first fetchNextPage always passes its bound check.
     */
    private int numberOfElements;
    /**
     * Row last opened for editing; the editor receives CompanyUser.copy of it rather than this
     * instance.
     */
    private CompanyUser updatedCompanyUser;
    private TextView infoTextView;

    public CompanyUsersFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.companymembers, container, false);
        this.companyUsersList = (ListView) v.findViewById(R.id.adminCompanyMembersList);
        this.infoTextView = (TextView) v.findViewById(R.id.change_name_info);
        this.infoTextView.setText(R.string.change_name_fragment_info_text);
        // The adapter created here starts empty; rows arrive only after onActivityCreated calls
        // updateData, which replaces this adapter with a new one.
        initCompanyUsersList();
        initSearchIput(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void fetchFunctionalPhones(final boolean forceUpdate) {
        ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(getActivity())).enqueue(
                new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                    @Override
                    public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                        smesolActionListener.stopProgress();
                        // The response body is converted to CompanyUser objects and stored on the
                        // shared company. It is sorted in place by the name preference, with the
                        // current user id passed to the sort, and then inserted at the top of the
                        // list.
                        appState.getCompany().setFunctionalPhones(
                                new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson)));
                        SortUtil.sortCompanyMembers(appState.getCompany().getFunctionalPhones(),
                                PrefUtils.isSortByFirstName(appState), appState.getSmesolUser().getUserId());
                        companyUsersListAdapter.addFunctionalPhones(appState.getCompany().getFunctionalPhones());

                        // The endless-scroll listener is attached only on the first load; its
                        // onLoadMore drives fetchNextPage, which reads nextPage at call time. If
                        // this request fails, no listener is attached, so no user pages load until
                        // updateData runs again.
                        if (nextPage == 0) {
                            companyUsersList.setOnScrollListener(new EndlessScrollListener(25, nextPage, smesolActionListener) {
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
                        // The failure is reported by broadcast, with the forceUpdate flag passed
                        // through unchanged.
                        RESTService
                                .sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"), t, forceUpdate);
                    }
                }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Progress is started here and stopped by either branch of the functional-phone callback.
        smesolActionListener.startProgress();
        updateData(false);
    }

    private void initSearchIput(View v) {

        this.searchInput = (EditTextWithBackEvent) v.findViewById(R.id.search_bar_edit_text);

        final ImageView searchGlass = (ImageView) v.findViewById(R.id.search_glass);
        final ImageView searchCross = (ImageView) v.findViewById(R.id.search_cross);

        this.searchInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // Any non-empty text enters search mode and hides the refresh control. Demo mode
                // filters the rows already loaded, while live mode queries the service. Clearing
                // the text restores the full loaded list without refetching.
                if (cs.length() > 0) {

                    showingSearchResults = true;
                    smesolActionListener.showRefresh(false);
                    smesolActionListener.setshowRefresh(false);
                    if (PrefUtils.isDemoMode(appState)) {
                        companyUsersListAdapter.getFilter().filter(cs);
                    } else {
                        searchUsersFromSM(cs.toString());
                    }

                } else {
                    showingSearchResults = false;
                    smesolActionListener.showRefresh(true);
                    smesolActionListener.setshowRefresh(true);
                    companyUsersListAdapter.resetFilter();
                }

                // The magnifier and clear icons swap so that exactly one of them is visible.
                if (cs.length() > 0) {
                    searchGlass.setVisibility(View.GONE);
                    searchCross.setVisibility(View.VISIBLE);
                } else {
                    searchGlass.setVisibility(View.VISIBLE);
                    searchCross.setVisibility(View.GONE);
                }
            }
        });

        this.searchInput.setOnEditTextImeBackListener(new EditTextWithBackEvent.EditTextImeBackListener() {

            @Override
            public void onImeBack(EditTextWithBackEvent ctrl, String text) {
                searchInput.clearFocus();
            }
        });

        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    CompanyUsersFragment.this.searchInput.clearFocus();
                    hideSoftKeyboard();
                }
                // Returning false leaves the default editor-action handling in place after the
                // keyboard is hidden.
                return false;
            }
        });

        searchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setText("");
                hideSoftKeyboard();
            }
        });

    }

    private void initCompanyUsersList() {
        this.companyUsersListAdapter = new CompanyUsersListAdapter(getActivity(), new ArrayList<CompanyUser>());
        this.companyUsersList.setAdapter(companyUsersListAdapter);
        this.companyUsersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (appState.getSmesolUser() != null && appState.getSmesolUser().isAdmin()) {
                    // The item is read from the adapter's current, possibly filtered list before
                    // setText clears the search. Clearing fires onTextChanged, which resets the
                    // filter, so reading afterwards could return a different user at the same
                    // position.
                    updatedCompanyUser = companyUsersListAdapter.getItems().get(position);
                    searchInput.setText("");
                    showingSearchResults = false;
                    smesolActionListener.showRefresh(true);
                    // The editor receives a copy, while updatedCompanyUser keeps the instance
                    // taken from the list.
                    smesolActionListener.showUpdateUser(CompanyUser.copy(updatedCompanyUser));
                } else {
                    createSettingsNotAdminAlertDialog();
                }
            }
        });
        this.companyUsersList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CompanyUsersFragment.this.hideSoftKeyboard();
                // Returning false lets the list still handle the touch for scrolling and item
                // clicks.
                return false;
            }
        });
    }

    private void searchUsersFromSM(String q) {

        // Results are sorted by the preferred name field, with the other name field second; the
        // two trailing arguments are passed as null.
        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(
                PrefUtils.getDomain(appState), "20",
                PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                !PrefUtils.isSortByFirstName(appState) ? "firstname" : "lastName", q, null, null).enqueue(
                new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {

                    @Override
                    public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                        // Responses can arrive out of order, so a reply is dropped when search
                        // mode was left or the box no longer holds exactly this query. For
                        // example, a reply for "46" arriving after the user typed "467" is
                        // discarded.
                        if (!showingSearchResults || !q.equals(searchInput.getText().toString())) {
                            smesolActionListener.stopProgress();
                            return;
                        }
                        ArrayList<CompanyUser> users = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));
                        // Search results replace only the visible list; originalListItems keeps
                        // the loaded pages for when the search is cleared.
                        companyUsersListAdapter.setItems(new ArrayList<>(users));
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
    }

    private void fetchNextPage() {
        // Integer division gives the last page index to request. With 120 users and pageSize 50 it
        // is 2, so pages 0, 1 and 2 are fetched and a call with nextPage 3 stops here.
        int totalNumberOfPages = numberOfElements / pageSize;

        // No page loads while searching, so scrolling through search results does not append to
        // the list.
        if (nextPage > totalNumberOfPages || showingSearchResults) {
            smesolActionListener.stopProgress();
            return;
        }

        ServiceManagerClient.getInstance().api().getPagedUsersFromSM(
                PrefUtils.getDomain(appState),
                String.valueOf(nextPage),
                String.valueOf(pageSize),
                PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                PrefUtils.isSortByFirstName(appState) ? "lastName" : "firstname", null, null).enqueue(
                new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {

                    @Override
                    public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                        if (!PrefUtils.isDemoMode(appState)) {
                            // Outside demo mode, the total is the number after the slash in the
                            // Content-Range header; for example, a value such as 0-49/120 gives
                            // 120. Demo mode instead takes the size of the returned page.
                            String contentRange = response.headers().get("Content-Range");
                            String[] values = contentRange.split("/");
                            numberOfElements = Integer.valueOf(values[1]);
                        } else {
                            numberOfElements = response.body().size();
                        }
                        ArrayList<CompanyUser> users = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));
                        // The page is appended and the visible list is reset to the full list.
                        // nextPage advances only on success, so after a failure the next load-more
                        // requests the same page again.
                        companyUsersListAdapter.addNewUserPage(new ArrayList<>(users));
                        nextPage++;
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
    }

    /**
     * Keeps two lists: originalListItems accumulates every loaded row, and filteredItems is what
     * the list shows. They are the same object except while a search result or a demo-mode filter
     * is displayed.
     */
    private class CompanyUsersListAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<CompanyUser> filteredItems;
        private List<CompanyUser> originalListItems;
        private LayoutInflater inflater;
        private Shader textShader;

        public CompanyUsersListAdapter(Context context, List<CompanyUser> earlierCompanyUsers) {
            this.context = context;
            this.originalListItems = earlierCompanyUsers;
            // Both fields start as the same list, so appends to originalListItems show up without
            // copying.
            this.filteredItems = originalListItems;
            this.inflater = LayoutInflater.from(context);
            this.textShader = UiUtil.getTextShaderForLongText(15);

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
            // Ids are positions, so an id does not stay with a user when the list changes.
            return position;
        }

        /**
         * Shows the given list without touching originalListItems; resetFilter brings the full
         * list back.
         */
        public void setItems(List<CompanyUser> users) {
            this.filteredItems = users;
            notifyDataSetChanged();
        }

        public void addNewUserPage(List<CompanyUser> list) {
            originalListItems.addAll(list);
            // Re-pointing filteredItems means a page arriving during a demo-mode filter replaces
            // the filtered view with the full list.
            filteredItems = originalListItems;
            notifyDataSetChanged();
        }

        public void addFunctionalPhones(List<CompanyUser> list) {
            // Inserting at index 0 keeps functional phones above the paged users.
            originalListItems.addAll(0, list);
            filteredItems = originalListItems;
            notifyDataSetChanged();
        }

        public void resetFilter() {
            filteredItems = originalListItems;
            notifyDataSetChanged();
        }

        public List<CompanyUser> getItems() {
            return filteredItems;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // An empty result invalidates the data set instead of reporting a change.
                    filteredItems = (List<CompanyUser>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    // A null or empty constraint returns the full loaded list itself rather than a
                    // copy.
                    if (constraint == null || constraint.length() == 0) {
                        results.values = originalListItems;
                        results.count = originalListItems.size();
                    } else {
                        List<CompanyUser> filteredCompanyUsers = new ArrayList<>();

                        // Each user is kept at most once. A match is a first or last name that
                        // starts with the constraint case-insensitively, or a triggering number
                        // that starts with it exactly as typed. For example, "46" matches a number
                        // "4670..." but not "+4670...".
                        for (CompanyUser user : originalListItems) {
                            if (user.getFirstName() != null && user.getFirstName().toLowerCase()
                                    .startsWith(constraint.toString().toLowerCase())) {
                                filteredCompanyUsers.add(user);
                            } else if (user.getLastName() != null && user.getLastName().toLowerCase()
                                    .startsWith(constraint.toString().toLowerCase())) {
                                filteredCompanyUsers.add(user);
                            } else if (user.getTriggeringNumber() != null && user.getTriggeringNumber().startsWith(constraint.toString())) {
                                filteredCompanyUsers.add(user);
                            }
                        }
                        results.values = filteredCompanyUsers;
                        results.count = filteredCompanyUsers.size();
                    }
                    return results;
                }
            };
            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompanyUser user = filteredItems.get(position);
            ViewHolder holder;
            // New rows are inflated once and their child views are cached in a ViewHolder tag. The
            // shader is applied only at inflation, and recycled rows keep it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.companyuser_list_row, parent, false);
                holder = new ViewHolder();
                holder.nameLabel = (TextView) convertView.findViewById(R.id.nameLabel);
                holder.numberLabel = (TextView) convertView.findViewById(R.id.numberLabel);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);

                holder.nameLabel.getPaint().setShader(textShader);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A user whose first and last names are both null or blank is shown by triggering
            // number; otherwise the name order follows the display preference.
            if ((user.getFirstName() == null || user.getFirstName().trim().length() == 0) && (user.getLastName() == null
                    || user.getLastName().trim().length() == 0)) {
                holder.nameLabel.setText(user.getTriggeringNumber());
            } else {
                boolean showFirstname = PrefUtils.isShowOderByFirstName(appState);
                if (showFirstname) {
                    holder.nameLabel.setText(SortUtil.displayName(user.getFirstName(), user.getLastName()));
                } else {
                    holder.nameLabel.setText(SortUtil.displayName(user.getLastName(), user.getFirstName()));
                }
            }

            // Visibility is reset first because a recycled row may carry GONE from an earlier
            // bind.
            holder.numberLabel.setVisibility(View.VISIBLE);
            // FIXED prefers the fixed number and falls back to the triggering number. MSISDN does
            // the reverse and shows empty parentheses when both numbers are null.
            switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
                case FIXED:
                    if (user.getFixedNumber() != null) {
                        holder.numberLabel.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getFixedNumber(), true) + ")");
                    } else {
                        holder.numberLabel
                                .setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getTriggeringNumber(), true) + ")");
                    }
                    break;
                case MSISDN:
                    holder.numberLabel.setText(
                            "(" + (user.getTriggeringNumber() != null ? PhoneNumberUtil
                                    .parsePhoneNrAsString(user.getTriggeringNumber(), true)
                                                                     : (user.getFixedNumber() != null ? PhoneNumberUtil
                                                                             .parsePhoneNrAsString(user.getFixedNumber(), true) : ""))
                                    + ")");
                    break;
                case NONE:
                    holder.numberLabel.setVisibility(View.GONE);
                    break;
                default:
                    holder.numberLabel.setVisibility(View.GONE);
                    break;
            }

            UiUtil.setUserIcon(context, holder.userIcon, user);

            return convertView;
        }
    }

    /**
     * Per-row cache of child views, stored as the row view's tag so findViewById runs only when a
     * row is inflated.
     */
    static class ViewHolder {
        TextView nameLabel;
        TextView numberLabel;
        ImageView userIcon;
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        // Reloads from scratch: a fresh empty adapter drops all rows and any filter, and paging
        // restarts at page 0. The old scroll listener is removed so it cannot fetch until the
        // functional phones arrive and a new listener is installed.
        this.companyUsersListAdapter = new CompanyUsersListAdapter(getActivity(), new ArrayList<CompanyUser>());
        this.companyUsersList.setAdapter(companyUsersListAdapter);
        nextPage = 0;
        companyUsersList.setOnScrollListener(null);
        fetchFunctionalPhones(forceUpdate);
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_company_users;
    }

    @Override
    public int getTitle() {
        return R.string.admin_prefs_members;
    }

    /**
     * Returns false without reacting to company updates.
     */
    @Override
    public boolean onCompanyUpdated(String action) {
        return false;
    }

}
