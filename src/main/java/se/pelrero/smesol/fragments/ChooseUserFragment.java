/*
 * Shows a full-screen dialog where the user picks one entry (company user, functional phone, CDG,
 * auto attendant or external contact) and posts the choice as a ChooseContactEvent on the default
 * EventBus before dismissing. The newInstance factories put the options into arguments, and
 * onCreate reads them back, so onCreate must run before onCreateView builds the header and the
 * list. initCompanyUsersAdapter picks the data source from demo mode, the phonebook number
 * preference and membersMode. The source is either server pages of users loaded on scroll, a
 * functional-phones request followed by paging, or local lists from getAdditionalMembers. Typing
 * in the header box either runs a server search, guarded against stale replies by
 * showingSearchResults and latestSearchString, or runs the adapter's local name filter.
 */
package se.pelrero.smesol.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitCallbackInterface;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

/**
 * Passed as the first argument to every CallbackWrapper built here, so each REST callback in this
 * class goes through that wrapper with this fragment attached.
 */
public class ChooseUserFragment extends SmesolDialogFragment implements RetroFitCallbackInterface {

    private ListView listView;
    /**
     * Argument keys shared by both newInstance factories and onCreate; each value written in a
     * factory must be read back under the same key.
     */
    private static final String TITLE_ARG = "TITLE_ARG";
    private static final String INFO_TEXT_ARG = "INFO_TEXT";
    private static final String INFO_TEXT_HEADER_ARG = "INFO_TEXT_HEADER";
    private static final String NUMBERS_TO_FILTER_ARG = "NUMBERS_TO_FILTER";
    private static final String GROUPID_KEY = "groupid_key";
    private static final String MEMBER_MODE = "member_mode_key";
    private CompanyUsersListAdapter adapter;
    private int titleResId;
    private View headerView;
    private int infoTextResId;
    private int infoTextHeaderResId;
    private ArrayList<String> numbersToFilter;
    private SMESOLActionListener smesolActionListener;
    private static final String TAG = "ChooseUserFragment";
    /**
     * Zero-based page index for the next getPagedUsersFromSM call. It is increased only in a
     * successful page response, so a failed request leaves it unchanged and the next fetchNextPage
     * asks for the same page.
     */
    private int nextPage;
    /**
     * Used both as the page size sent to the server and as the divisor that finds the last page in
     * fetchNextPage.
     */
    private final int pageSize = 50;
    /**
     * Total user count reported by the server, or the body size in demo mode. It starts at 0, so
     * the last page is 0 and the first request for page 0 still passes the check in fetchNextPage.
     */
    private int numberOfElements;
    private boolean sortByFirstName = true;
    /**
     * Read again in onResume and used by updateViewsForUser to decide whether the first or the
     * last name is shown first.
     */
    private boolean showFirstNameFirst = true;
    private String groupId;
    private ContactDialogMembers membersMode = ContactDialogMembers.ALL;
    /**
     * True while the search box is non-empty in server-search mode. It stops fetchNextPage from
     * appending pages over search results and lets search callbacks publish their results.
     */
    private boolean showingSearchResults;
    /**
     * Text of the most recent server search; replies carrying any other string are dropped.
     */
    private String latestSearchString;

    /**
     * Always stores ContactDialogMembers.ALL as the mode. A null resource id is left out of the
     * bundle, so getInt in onCreate returns 0, which later means the default title or a hidden
     * text view.
     */
    public static ChooseUserFragment newInstance(ArrayList<String> numbersToFilter, String groupId,
                                                 Integer titleResId,
                                                 Integer infoTextHeaderResId,
                                                 Integer infoTextResId) {
        ChooseUserFragment chooseUserFragment = new ChooseUserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(NUMBERS_TO_FILTER_ARG, numbersToFilter);
        args.putString(GROUPID_KEY, groupId);
        args.putSerializable(MEMBER_MODE, ContactDialogMembers.ALL);
        if (titleResId != null) {
            args.putInt(TITLE_ARG, titleResId);
        }
        if (infoTextHeaderResId != null) {
            args.putInt(INFO_TEXT_HEADER_ARG, infoTextHeaderResId);
        }
        if (infoTextResId != null) {
            args.putInt(INFO_TEXT_ARG, infoTextResId);
        }
        chooseUserFragment.setArguments(args);
        return chooseUserFragment;
    }

    /**
     * Same as the first factory but with a chosen mode; a null members value falls back to ALL.
     */
    public static ChooseUserFragment newInstance(ArrayList<String> numbersToFilter, String groupId, Integer titleResId,
                                                 Integer infoTextHeaderResId, Integer infoTextResId, ContactDialogMembers members) {
        ChooseUserFragment chooseUserFragment = new ChooseUserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(NUMBERS_TO_FILTER_ARG, numbersToFilter);
        args.putString(GROUPID_KEY, groupId);
        if (titleResId != null) {
            args.putInt(TITLE_ARG, titleResId);
        }
        if (infoTextHeaderResId != null) {
            args.putInt(INFO_TEXT_HEADER_ARG, infoTextHeaderResId);
        }
        if (infoTextResId != null) {
            args.putInt(INFO_TEXT_ARG, infoTextResId);
        }
        if (members != null) {
            args.putSerializable(MEMBER_MODE, members);
        } else {
            args.putSerializable(MEMBER_MODE, ContactDialogMembers.ALL);
        }
        chooseUserFragment.setArguments(args);
        return chooseUserFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its initial value, for example titleResId 0, groupId
        // null and membersMode ALL.
        if (getArguments() == null) {
            return;
        }
        numbersToFilter = getArguments().getStringArrayList(NUMBERS_TO_FILTER_ARG);
        titleResId = getArguments().getInt(TITLE_ARG);
        // Bundle.getInt returns 0 for a missing key, so 0 means no title was passed and the
        // generic company-member title is used.
        if (titleResId == 0) {
            titleResId = R.string.choose_company_member;
        }
        infoTextResId = getArguments().getInt(INFO_TEXT_ARG);
        // A zero here and in infoTextResId makes initHeaderView hide the matching text view.
        infoTextHeaderResId = getArguments().getInt(INFO_TEXT_HEADER_ARG);
        groupId = getArguments().getString(GROUPID_KEY);
        membersMode = (ContactDialogMembers) getArguments().getSerializable(MEMBER_MODE);
        // The host context must implement SMESOLActionListener; any other host throws
        // ClassCastException at this cast.
        smesolActionListener = (SMESOLActionListener) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchable_list_view, container, false);
        view.findViewById(R.id.searchable_list_listview_checkbox).setVisibility(View.GONE);
        // The header has to exist before initCompanyUsersAdapter, which adds it to the ListView
        // with addHeaderView.
        initHeaderView(LayoutInflater.from(getActivity()));
        initCompanyUsersAdapter(view);
        // titleResId has already been replaced by the default title in onCreate when no title
        // argument was given.
        getDialog().setTitle(titleResId);
        smesolActionListener.enableSwipeWhenListView(listView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT in both directions makes the dialog window fill the screen; the null check
        // skips this when the fragment has no dialog.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assign window properties to fill the parent
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void onResume() {
        super.onResume();
        // Preferences are read on each resume, so a change made while the dialog was paused takes
        // effect for rows bound afterwards.
        sortByFirstName = PrefUtils.isSortByFirstName(appState);
        showFirstNameFirst = PrefUtils.isShowOderByFirstName(appState);
    }

    public enum ContactDialogMembers implements Serializable {
        USERS, FUNCTIONAL_PHONES, CDGS, AAS, ALL;

        /**
         * Matches the exact, case-sensitive constant name. For example "CDGS" gives CDGS, while
         * "cdgs", an unknown name or null all give null.
         */
        public static ContactDialogMembers fromString(String value) {
            if (value != null) {
                for (ContactDialogMembers potentialMember : ContactDialogMembers.values()) {
                    if (potentialMember.name().equals(value)) {
                        return potentialMember;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Cached as each row view's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView nameLabel;
        TextView numberLabel;
        ImageView cdgAaIcon;
        ImageView userIcon;
    }

    /**
     * Keeps two list references. originalListItems grows as pages and extra members are added,
     * while filteredListItems is what getCount, getItem and getView read. The displayed list is
     * either the same object as the original, a Filter result or a search result set through
     * setItems.
     */
    private class CompanyUsersListAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private LayoutInflater inflater;
        private List<SMESOLEntity> filteredListItems;
        private final Filter filter;
        private Drawable cdgIcon;
        private Drawable aaIcon;
        private List<SMESOLEntity> originalListItems;

        /**
         * Both fields start as the same list object, so anything added to the original is shown at
         * once until a filter or setItems replaces the displayed list.
         */
        public CompanyUsersListAdapter(Context context, List<SMESOLEntity> items) {
            this.context = context;
            this.filteredListItems = items;
            this.originalListItems = items;
            inflater = LayoutInflater.from(context);
            cdgIcon = ContextCompat.getDrawable(context, R.drawable.cdg_30dp);
            aaIcon = ContextCompat.getDrawable(context, R.drawable.dashboard_autoattendant);
            filter = createFilter(originalListItems);
        }

        /**
         * The Filter works on a copy taken here. It only ever searches the entries present when
         * the adapter was created, not those added later through addAllFirstIndex or
         * addAllLastIndex.
         */
        private Filter createFilter(final List<SMESOLEntity> items) {
            final List<SMESOLEntity> originalList = new ArrayList<SMESOLEntity>(items);
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Case-insensitive substring match on getName; for example "ann" matches
                    // "Johanna". An empty constraint publishes the whole snapshot.
                    String filterString = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    if (filterString.length() == 0) {
                        results.values = originalList;
                        results.count = originalList.size();
                    } else {
                        List<SMESOLEntity> nlist = new ArrayList<SMESOLEntity>();
                        for (SMESOLEntity p : originalList) {
                            if (matchesConstraint(filterString, p)) {
                                nlist.add(p);
                            }
                        }
                        results.values = nlist;
                        results.count = nlist.size();
                    }
                    return results;
                }

                private boolean matchesConstraint(String filterString, SMESOLEntity p) {
                    String name = p.getName(appState).toLowerCase();
                    return name.contains(filterString);
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android's Filter delivers this on the UI thread. Only the displayed list is
                    // replaced; originalListItems is untouched, so resetFilter can restore it.
                    filteredListItems = (List<SMESOLEntity>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public SMESOLEntity getItem(int position) {
            return filteredListItems.get(position);
        }

        /**
         * Replaces only the displayed list, which is how search results are shown without
         * discarding the paged users kept in originalListItems.
         */
        public void setItems(List<SMESOLEntity> items) {
            this.filteredListItems = items;
            this.notifyDataSetChanged();
        }

        /**
         * Appends to the original list and shows it again, which drops any filter or search result
         * that was on screen.
         */
        public void addAllLastIndex(List<CompanyUser> items) {
            originalListItems.addAll(items);
            filteredListItems = originalListItems;
            this.notifyDataSetChanged();
        }

        /**
         * Inserts at the front, so entries added here appear above anything already loaded; like
         * addAllLastIndex it re-shows the full original list.
         */
        public void addAllFirstIndex(List<SMESOLEntity> items) {
            originalListItems.addAll(0, items);
            filteredListItems = originalListItems;
            this.notifyDataSetChanged();
        }

        public void resetFilter() {
            filteredListItems = originalListItems;
            this.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in the displayed list, so it changes whenever a filter or
            // search replaces that list.
            return position;
        }

        public String getName(int position) {
            return getItem(position).getName(appState);
        }

        public String getNumber(int position) {
            return getItem(position).getNumber();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so updateViews must set every label, icon and visibility on each
            // call; otherwise values left from a previous entity would show.
            SMESOLEntity entity = getItem(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.companymembers_list_row, parent, false);
                holder = new ViewHolder();
                holder.nameLabel = (TextView) convertView.findViewById(R.id.nameLabel);
                holder.numberLabel = (TextView) convertView.findViewById(R.id.numberLabel);
                holder.cdgAaIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            updateViews(entity, holder);
            return convertView;
        }

        private void updateViews(SMESOLEntity entity, ViewHolder holder) {
            holder.nameLabel.setVisibility(View.VISIBLE);
            holder.numberLabel.setVisibility(View.VISIBLE);
            if (entity instanceof CompanyUser) {
                CompanyUser user = (CompanyUser) entity;
                updateViewsForUser(user, holder);
            } else if (entity instanceof SMESOLCDG) {
                SMESOLCDG cdg = (SMESOLCDG) entity;
                updateViewsForCdg(cdg, holder);
            } else if (entity instanceof SMESOLAutoAttendant) {
                SMESOLAutoAttendant aa = (SMESOLAutoAttendant) entity;
                updateViewsForAa(aa, holder);
            } else {
                // Only CompanyUser, SMESOLCDG and SMESOLAutoAttendant entries can be drawn; any
                // other entity type stops the list with this exception.
                throw new IllegalStateException("Invalid item in adapter: " + entity);
            }

        }

        /**
         * A user with a non-blank first or last name gets the name, ordered by showFirstNameFirst,
         * plus the preferred number. Without a name, the preferred number is shown in brackets in
         * the name label and the number label is cleared. For example, with MSISDN chosen and both
         * numbers null, the name label reads "()".
         */
        private void updateViewsForUser(CompanyUser user, ViewHolder holder) {
            UiUtil.alignToRightOf(R.id.userIcon, holder.nameLabel, holder.numberLabel);
            if ((user.getFirstName() != null && user.getFirstName().trim().length() != 0) ||
                    (user.getLastName() != null && user.getLastName().trim().length() != 0)) {
                if (showFirstNameFirst) {
                    holder.nameLabel.setText(SortUtil.displayName(user.getFirstName(), user.getLastName()));
                } else {
                    holder.nameLabel.setText(SortUtil.displayName(user.getLastName(), user.getFirstName()));
                }
                setNumberLabelText(user, holder);
            } else {
                switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
                    case FIXED:
                        // FIXED prefers the fixed number and falls back to the triggering number
                        // when the fixed one is null.
                        if (user.getFixedNumber() != null) {
                            holder.nameLabel.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getFixedNumber(), true) + ")");

                        } else {
                            holder.nameLabel.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getTriggeringNumber(), true) + ")");
                        }
                        break;
                    case MSISDN:
                        holder.nameLabel.setText("(" +
                                (user.getTriggeringNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(user.getTriggeringNumber(), true) :
                                        (user.getFixedNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(user.getFixedNumber(), true) : "")) + ")");
                        break;
                    case NONE:
                        // Visibility is set to GONE here and set back to VISIBLE in updateViews
                        // for every row.
                        holder.nameLabel.setVisibility(View.GONE);
                        break;
                    default:
                        holder.nameLabel.setVisibility(View.GONE);
                        break;
                }
                // The number is already in the name label for nameless users, so the second label
                // is emptied instead of repeating it.
                holder.numberLabel.setText("");
            }
            UiUtil.setUserIcon(context, holder.userIcon, user);
            holder.userIcon.setVisibility(View.VISIBLE);
            // User rows show the user icon and hide the CDG or auto-attendant icon, the reverse of
            // updateViewsForCdg and updateViewsForAa.
            holder.cdgAaIcon.setVisibility(View.INVISIBLE);
        }

        /**
         * Uses the same number choice as the nameless-user branch. MSISDN tries the triggering
         * number, then the fixed number, then an empty string, while NONE and any other value hide
         * the label.
         */
        public void setNumberLabelText(CompanyUser user, ViewHolder holder) {
            switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
                case FIXED:
                    if (user.getFixedNumber() != null) {
                        holder.numberLabel.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getFixedNumber(), true) + ")");
                    } else {
                        holder.numberLabel.setText("(" + PhoneNumberUtil.parsePhoneNrAsString(user.getTriggeringNumber(), true) + ")");
                    }
                    break;
                case MSISDN:
                    holder.numberLabel.setText("(" +
                            (user.getTriggeringNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(user.getTriggeringNumber(), true) :
                                    (user.getFixedNumber() != null ? PhoneNumberUtil.parsePhoneNrAsString(user.getFixedNumber(), true) : "")) + ")");
                    break;
                case NONE:
                    holder.numberLabel.setVisibility(View.GONE);
                    break;
                default:
                    holder.numberLabel.setVisibility(View.GONE);
                    break;
            }
        }

        private void updateViewsForCdg(SMESOLCDG cdg, ViewHolder holder) {
            UiUtil.alignToRightOf(R.id.icon, holder.nameLabel, holder.numberLabel);
            holder.nameLabel.setText(cdg.getName(appState));
            holder.numberLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(cdg.getIdentifyingNumber(), true));
            holder.cdgAaIcon.setVisibility(View.VISIBLE);
            // Advanced CDGs get the smart icon, loaded on each bind; every other CDG type uses the
            // icon cached in the constructor.
            if (SMCdgType.ADVANCED.equals(cdg.getCdgType())) {
                holder.cdgAaIcon.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.cdg_smart_30dp));
            } else {
                holder.cdgAaIcon.setImageDrawable(cdgIcon);
            }
            holder.userIcon.setVisibility(View.INVISIBLE);
        }

        private void updateViewsForAa(SMESOLAutoAttendant aa, ViewHolder holder) {
            UiUtil.alignToRightOf(R.id.icon, holder.nameLabel, holder.numberLabel);
            holder.nameLabel.setText(aa.getName(appState));
            holder.numberLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(aa.getIdentifyingNumber(), true));
            holder.cdgAaIcon.setVisibility(View.VISIBLE);
            holder.cdgAaIcon.setImageDrawable(aaIcon);
            holder.userIcon.setVisibility(View.INVISIBLE);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }

    /**
     * Replaces the company's functional phones with the server list and sorts them using the
     * current user's id. Additional members from getAdditionalMembers are placed first and
     * functional phones last, so in ALL mode CDGs and auto attendants lead the list. User pages
     * loaded later are appended after the functional phones.
     */
    public void fetchFunctionalPhones() {
        ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(
                PrefUtils.getDomain(getActivity())
        ).enqueue(new CallbackWrapper<>(ChooseUserFragment.this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call call, Response response) {
                appState.getCompany().setFunctionalPhones(new ArrayList<>(
                        com.google.common.collect.Lists.transform(((List<UserJSON>) response.body()), CompanyUser::fromJson)));
                SortUtil.sortCompanyMembers(appState.getCompany().getFunctionalPhones(),
                        PrefUtils.isSortByFirstName(appState),
                        appState.getSmesolUser().getUserId());
                adapter.addAllFirstIndex(getAdditionalMembers());
                adapter.addAllLastIndex(appState.getCompany().getFunctionalPhones());
                // nextPage is still 0 only until the first user page has been received, so the
                // endless-scroll listener is installed once, when paging has not yet begun.
                if (nextPage == 0 ) {
                    listView.setOnScrollListener(new EndlessScrollListener(25, nextPage,  smesolActionListener) {
                        @Override
                        public boolean onLoadMore(int page, int totalItemsCount) {
                            fetchNextPage();
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Failures are reported through RESTService.sendExceptionBroadcast with this
                // action string instead of being shown in the dialog.
                Intent intent = new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION");
                RESTService.sendExceptionBroadcast(appState, intent, t, true);
            }
        }));
    }

    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.analytics_screen_title_choose_user);
    }

    /**
     * The last page index is found by integer division. For example, 120 users with pageSize 50
     * gives lastpage 2, so pages 0, 1 and 2 may be requested. Paging is skipped while search
     * results are displayed, so a late page cannot overwrite them.
     */
    private void fetchNextPage() {
        int lastpage = numberOfElements / pageSize;

        if (nextPage <= lastpage && !showingSearchResults) {
            ServiceManagerClient.getInstance().api().getPagedUsersFromSM(
                    PrefUtils.getDomain(appState),
                    String.valueOf(nextPage),
                    String.valueOf(pageSize),
                    PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                    PrefUtils.isSortByFirstName(appState) ? "lastName" : "firstname",
                    null,
                    "true"

            ).enqueue(new CallbackWrapper<>(ChooseUserFragment.this, new Callback<List<UserJSON>>() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (!PrefUtils.isDemoMode(appState)) {
                        String regex = "/";
                        // The total is the part after the slash in Content-Range. For example,
                        // "0-49/120" splits into two parts and 120 becomes numberOfElements, which
                        // fetchNextPage uses to decide whether more pages remain.
                        String[] responseArray = ((Response<?>) response).headers().get("Content-Range").split(regex);
                        numberOfElements = Integer.valueOf(responseArray[1]);
                    } else {
                        // In demo mode the body size is taken as the total, so with pageSize 50 a
                        // body smaller than 50 stops paging after the first page.
                        numberOfElements = ((List<UserJSON>) response.body()).size();
                    }

                    ArrayList<CompanyUser> companyUsersList =
                            new ArrayList<>(com.google.common.collect.Lists.transform(((List<UserJSON>) response.body()), CompanyUser::fromJson));
                    List<CompanyUser> filteredItems = new ArrayList<>();

                    for (CompanyUser mem : companyUsersList) {
                        // Drops the current user's own entry when the dialog is opened for a
                        // forwarding or diversion target, as decided by checkUsersNumber.
                        if (!(checkUsersNumber(mem, groupId))) {
                            filteredItems.add(mem);
                        }
                    }

                    adapter.addAllLastIndex(new ArrayList<>(filteredItems));
                    nextPage++;
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                }
            }));
        }
    }

    /**
     * True only when the user's number in E.164 form equals the current user's triggering or fixed
     * number, and groupId is one of the two forwarding contexts. For any other groupId every user
     * is kept. groupId must be non-null here.
     */
    private boolean checkUsersNumber(CompanyUser user, String groupId) {
        String key1 = PhoneNumberUtil.formatPhoneNrE164(user.getNumber(), false);
        String key2 = PhoneNumberUtil.formatPhoneNrE164(appState.getSmesolUser().getTriggeringNumber(), false);
        String key3 = PhoneNumberUtil.formatPhoneNrE164(appState.getSmesolUser().getFixedNumber(), false);
        return (key1.equals(key2) || key1.equals(key3))
                &&
                (groupId.equals("USER_SETTINGS_FORWARD_NUMBER") || groupId.equals("ACTIVITY_DIVERSION_NUMBER"));
    }

    /**
     * Asks the server for at most 20 users matching the text and removes the same own-number
     * entries as paging. Results are shown directly, or chained into an external-contact search
     * when the company allows external contacts and groupId is not CONFIGURE_MENU_CHOICE.
     */
    private void searchUsersFromSM(String searchString) {
        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(
                PrefUtils.getDomain(appState),
                "20",
                PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                !PrefUtils.isSortByFirstName(appState) ? "firstname" : "lastName",
                searchString,
                null,
                "true"
        ).enqueue(new CallbackWrapper<>(ChooseUserFragment.this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                // Drops replies that arrive after the box was cleared or changed. For example,
                // typing "an" then "ann" sends two requests, and only the "ann" reply is shown.
                if (!showingSearchResults || !searchString.equals(latestSearchString)) {
                    return;
                }
                ArrayList<CompanyUser> companyUsersList =
                        new ArrayList<>(com.google.common.collect.Lists.transform(((List<UserJSON>) response.body()), CompanyUser::fromJson));
                ArrayList<CompanyUser> filteredItems = new ArrayList<>();

                for (CompanyUser mem : companyUsersList) {
                    if (!(checkUsersNumber(mem, groupId))) {
                        filteredItems.add(mem);
                    }
                }

                if (appState.getCompany().getExternalContactsEnabled()
                        && !searchString.isEmpty()
                        && !groupId.equals("CONFIGURE_MENU_CHOICE")) {
                    searchExternalContactsFromSM(searchString, filteredItems);
                } else {
                    adapter.setItems(new ArrayList<>(filteredItems));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        }));
    }

    /**
     * Appends the external contacts to the company users already found, then sorts the combined
     * list, so both kinds are mixed in one name order. When this request fails, the company users
     * alone are shown, if the search is still current.
     */
    private void searchExternalContactsFromSM(String searchString, ArrayList<CompanyUser> filteredItems) {
        ServiceManagerClient.getInstance().api().querySearchExternalContactsFromSM(
                PrefUtils.getDomain(appState),
                searchString,
                null,
                null,
                null,
                null,
                null,
                PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName",
                null
        ).enqueue(new CallbackWrapper<>(ChooseUserFragment.this, new Callback<List<TelepoExternalContactJSON>>() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!showingSearchResults || !searchString.equals(latestSearchString)) {
                    return;
                }
                for (TelepoExternalContactJSON externalContact : (List<TelepoExternalContactJSON>) response.body()) {
                    CompanyUser user = new CompanyUser();
                    // External contacts become CompanyUser objects marked EXTERNAL_CONTACT, with
                    // the contact's number stored as the triggering number, so the row code and
                    // the click handler can treat them like users.
                    user.setEntityType(EntityType.EXTERNAL_CONTACT);
                    user.setTriggeringNumber(externalContact.getNumber());
                    user.setFirstName(externalContact.getFirstname());
                    user.setLastName(externalContact.getLastname());
                    user.setExternalContact(true);
                    user.setUserId("0");

                    filteredItems.add(user);
                }

                SortUtil.sortCompanyMembers(
                        filteredItems,
                        PrefUtils.isSortByFirstName(appState),
                        appState.getSmesolUser().getUserId());

                adapter.setItems(new ArrayList<>(filteredItems));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (showingSearchResults && searchString.equals(latestSearchString)) {
                    adapter.setItems(new ArrayList<>(filteredItems));
                }
            }
        }));
    }

    /**
     * The local headerView TextView shadows the field of the same name; the field, reached through
     * this.headerView, is the inflated header that initCompanyUsersAdapter adds to the list.
     */
    private void initHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.choose_user, null);
        TextView headerView = (TextView) this.headerView.findViewById(R.id.choose_user_header_text);
        TextView infoView = (TextView) this.headerView.findViewById(R.id.choose_user_info_text);
        // A zero resource id means the caller passed no text, so the view is hidden instead of
        // showing an empty line.
        if (infoTextResId != 0) {
            infoView.setText(infoTextResId);
        } else {
            infoView.setVisibility(View.GONE);
        }
        if (infoTextHeaderResId != 0) {
            headerView.setText(infoTextHeaderResId);
        } else {
            headerView.setVisibility(View.GONE);
        }
        EditTextWithBackEvent searchEditText = (EditTextWithBackEvent)
                this.headerView.findViewById(R.id.choose_user_header_search_edit_text);
        ImageView searchGlassIcon = this.headerView.findViewById(R.id.search_glass);
        ImageView searchCrossIcon = this.headerView.findViewById(R.id.search_cross);

        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");
                // Outside demo mode, the ALL and USERS modes search on the server for each change.
                // Every other case filters locally over the adapter's construction-time snapshot.
                if (!PrefUtils.isDemoMode(appState) && (membersMode.equals(ContactDialogMembers.ALL) || membersMode.equals(ContactDialogMembers.USERS))) {
                    if (s.length() > 0) {
                        showingSearchResults = true;
                        latestSearchString = s.toString();
                        searchUsersFromSM(s.toString());
                    } else {
                        // Clearing the flag re-enables paging, and resetFilter puts back the full
                        // paged list kept in originalListItems.
                        showingSearchResults = false;
                        adapter.resetFilter();
                    }
                } else {
                    if (s.length() > 0) {
                        adapter.getFilter().filter(s);
                    } else {
                        adapter.resetFilter();
                    }
                }

                // The search glass and the clear cross swap places, so the cross is shown only
                // while there is text to clear.
                if (s.length() > 0) {
                    searchGlassIcon.setVisibility(View.INVISIBLE);
                    searchCrossIcon.setVisibility(View.VISIBLE);
                } else {
                    searchGlassIcon.setVisibility(View.VISIBLE);
                    searchCrossIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        searchEditText.setOnEditTextImeBackListener((ctrl, text) -> searchEditText.clearFocus());
        // Returning false leaves the IME action unconsumed, so the system's default handling still
        // runs after focus is cleared.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchEditText.clearFocus();
            }
            return false;
        });

        // Setting empty text fires onTextChanged with an empty sequence, which resets the list
        // through the same path as deleting the text by hand.
        searchCrossIcon.setOnClickListener(
                view -> searchEditText.setText("")
        );
    }

    /**
     * In demo mode, or when the preferred number is NONE, only the local lists from
     * getAdditionalMembers are used. Otherwise ALL starts with functional phones, USERS starts
     * paging at once, and the remaining modes use local lists.
     */
    private void initCompanyUsersAdapter(View view) {
        listView = (ListView) view.findViewById(R.id.searchable_list_listview);
        listView.addHeaderView(headerView);
        if (!PrefUtils.isDemoMode(appState) && !PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE)) {
            if (membersMode.equals(ContactDialogMembers.ALL)) {
                adapter = new CompanyUsersListAdapter(getActivity(), new ArrayList<>());
                nextPage = 0;
                fetchFunctionalPhones();
                listView.setAdapter(adapter);
            } else if (membersMode.equals(ContactDialogMembers.USERS)) {
                adapter = new CompanyUsersListAdapter(getActivity(), new ArrayList<>());
                nextPage = 0;
                fetchNextPage();
                //on scroll reached the list end. reload.
                listView.setOnScrollListener(new EndlessScrollListener(25, nextPage, smesolActionListener) {
                    @Override
                    public boolean onLoadMore(int page, int totalItemsCount) {
                        fetchNextPage();
                        return true;
                    }
                });
                listView.setAdapter(adapter);
            } else { //Functional phones, CDGs, AAs
                adapter = new CompanyUsersListAdapter(getActivity(), getAdditionalMembers());
                listView.setAdapter(adapter);
            }
        } else {
            adapter = new CompanyUsersListAdapter(getActivity(), getAdditionalMembers());
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            SMESOLEntity item = adapter.getItem(position - 1/* -1 because header*/);
            // For the USERS group the chosen number follows the phonebook preference: NONE sends
            // an empty string and unknown values use the triggering number. The event also carries
            // the CompanyUser object itself.
            if (groupId.equals("USERS")) {
                String number;
                CompanyUser user = (CompanyUser) item;
                switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
                    case FIXED:
                        number = user.getFixedNumber();
                        break;
                    case MSISDN:
                        number = user.getTriggeringNumber();
                        break;
                    case NONE:
                        number = "";
                        break;
                    default:
                        number = user.getTriggeringNumber();
                        break;
                }
                EventBus.getDefault().post(new ChooseContactEvent(item.getName(appState), number, groupId, user, membersMode));
                dismiss();
            } else {
                // Other groups send the entity's own getNumber without applying the phonebook
                // preference.
                EventBus.getDefault().post(new ChooseContactEvent(item.getName(appState), item.getNumber(), groupId, membersMode));
                dismiss();
            }
        });
    }

    /**
     * Builds the locally known entries for the current mode, each passed numbersToFilter. Outside
     * demo mode, USERS returns an empty list and ALL returns CDGs followed by auto attendants,
     * because users then come from the server. Demo mode adds the local user list in both modes.
     */
    private List<SMESOLEntity> getAdditionalMembers() {
        List<SMESOLEntity> list = new ArrayList<>();

        switch (membersMode) {
            case USERS:
                if (PrefUtils.isDemoMode(appState)) {
                    list.addAll(appState.getCompanyUsersList(PrefUtils.isSortByFirstName(appState), numbersToFilter));
                }
                break;
            case FUNCTIONAL_PHONES:
                list.addAll(appState.getFunctionalPhonesList(PrefUtils.isSortByFirstName(appState), numbersToFilter));
                break;
            case CDGS:
                list.addAll(appState.getCompanyCdgList(numbersToFilter));
                break;
            case AAS:
                list.addAll(appState.getCompanyAaList(numbersToFilter));
                break;
            case ALL:
                list.addAll(appState.getCompanyCdgList(numbersToFilter));
                list.addAll(appState.getCompanyAaList(numbersToFilter));
                if (PrefUtils.isDemoMode(appState)) {
                    list.addAll(appState.getCompanyUsersList(PrefUtils.isSortByFirstName(appState), numbersToFilter));
                }
                break;
        }

        return list;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_choose_user;
    }

    @Override
    public boolean returnsNonSuccess() {
        return false;
    }
}
