/*
 * Shows a full-screen dialog where the user ticks colleagues and phone contacts and then posts the
 * ticked ones, each with a chosen number type, as a ChooseListContactsEvent. Colleagues load from
 * the server one page at a time as the list scrolls. Typing on the colleague tab runs a server
 * search, which also covers external contacts when the company allows them. Typing on the contacts
 * tab filters the supplied list locally. Ticked state lives in the adapter's map, keyed by each
 * item's hashCode, and the picked number type lives in choosenNumbers under the same key. The
 * user's own entry and anyone already in the conference are removed from every server result. The
 * save button walks the loaded pages, the contacts and the last search result.
 */
package se.pelrero.smesol.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.ListContactSection;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.events.ChooseListContactsEvent;
import se.pelrero.smesol.events.CompanyUserNumberEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitCallbackInterface;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.rest.pojos.Participant;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TelepoUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

/**
 * Passes itself as the first argument of every CallbackWrapper it creates, so it implements
 * RetroFitCallbackInterface, whose overrides appear near the end of the class.
 */
public class ChooseContactsFragment extends SmesolDialogFragment implements RetroFitCallbackInterface {


    /**
     * Returned by getFragmentName.
     */
    private static final String TAG = ChooseContactsFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and that onCreate, onCreateView and initHeaderView read
     * back.
     */
    public static String CONTACT_LIST = "contacts_list";
    public static String INFO_TEXT_RES_ID = "infoTextResId";
    public static String INFO_TEXT_HEADER_RES_ID = "infoTextHeaderResId";
    public static String CONFERENCE = "conference_object";


    private Button colleaguesButton;
    private Button contactsButton;
    private View colleaguesUnderline;
    private View contactsUnderline;
    private Button saveButton;


    /**
     * Every colleague page fetched so far, minus the user's own entry and current participants. It
     * grows only in fetchNextPage. The adapter receives copies, and the save handler reads it with
     * indexes that match the adapter only after resetFilter.
     */
    private ArrayList<ListContact> companyUserList;
    /**
     * Result of the last colleague search, combined with external contacts when enabled. The save handler checks
     * it separately because its items are not in companyUserList.
     */
    private ArrayList<ListContact> externalUserList;
    /**
     * Caller-supplied contacts from the arguments. The adapter's resetFilter uses this exact list,
     * while its constructor and contactsFilter use copies.
     */
    private ArrayList<ListContact> contactsList;
    private Conference conference;

    private ListView listView;
    /**
     * Maps an item id (its hashCode) to the number type chosen for it. An entry is added when the
     * item becomes checked and removed when it is unchecked. At save time, a checked item with no
     * entry is paired with null.
     */
    private HashMap<Long, ContactTypesEnum> choosenNumbers;

    private ListContactAdapter adapter;

    private EditTextWithBackEvent searchField;
    /**
     * Zero-based index of the next colleague page to request. It increases only after a page
     * response has been handled.
     */
    private int nextPage = 0;
    /**
     * Page size sent to the server and used to work out the last page index in fetchNextPage.
     */
    private static final int pageSize = 50;
    /**
     * Set when a non-empty colleague search starts. While it is true, fetchNextPage requests
     * nothing and only stops the progress indicator.
     */
    private boolean showingFilteredResults;
    /**
     * Total number of colleagues reported by the last page response. It starts at 0, which still
     * allows page 0 to be requested.
     */
    private int numberOfElements;
    private TextView noResultTextView;
    private View noResultView;
    private View headerView;
    protected SMESOLActionListener smesolActionListener;


    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_request_cdg_login_all;
    }

    /**
     * Packs the list, the conference and two string resource ids into the arguments. Passing 0 for
     * either resource id hides that text in the header and, for the header id, skips the dialog
     * title.
     */
    public static ChooseContactsFragment newInstance(ArrayList<ListContact> contactList, Conference conf, int infoTextHeaderResId, int infoTextResId) {

        ChooseContactsFragment f = new ChooseContactsFragment();


        Bundle args = new Bundle();
        args.putSerializable(CONTACT_LIST, contactList);
        args.putSerializable(CONFERENCE, conf);
        args.putInt(INFO_TEXT_HEADER_RES_ID, infoTextHeaderResId);
        args.putInt(INFO_TEXT_RES_ID, infoTextResId);




        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the lists and the conference stay unset.
        if (getArguments() == null)
            return;

        companyUserList = new ArrayList<ListContact>();
        externalUserList = new ArrayList<ListContact>();
        // An unchecked raw cast: whatever ArrayList the caller stored is used as the contacts
        // list.
        contactsList = (ArrayList) getArguments().getSerializable(CONTACT_LIST);
        nextPage = 0;
        conference = (Conference) getArguments().getSerializable(CONFERENCE);
        choosenNumbers = new HashMap<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause. onEvent therefore only receives
        // number choices while the fragment is resumed, which includes the return from the number
        // chooser dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any spinner that onLoadMore started, in case no page response arrived before the
        // pause.
        smesolActionListener.stopProgress();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.searchable_list_view, container, false);
        listView = (ListView)v.findViewById(R.id.searchable_list_listview);
        saveButton = (Button)v.findViewById(R.id.save_choose_contact);
        // Tap handling below does not use the ListView's own checked positions. Ticks are tracked
        // in the adapter map by item id, so they survive filtering and tab switches.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        // Must run before initAdapter, which adds headerView to the list. The header also has to
        // be added before setAdapter wraps the adapter.
        initHeaderView(LayoutInflater.from(getActivity()));

        initAdapter();

        // Sets the dialog title only for a non-zero resource id. The same check drives the
        // upper-cased header text.
        if (getArguments().getInt(INFO_TEXT_HEADER_RES_ID, 0) != 0)
            getDialog().setTitle(getString(getArguments().getInt(INFO_TEXT_HEADER_RES_ID)));

        smesolActionListener.enableSwipeWhenListView(listView);

        return v;
    }


    /**
     * Wires the two tab buttons. Each one first switches the adapter's tab and then clears the
     * search text. Clearing fires the text watcher against the newly selected tab: on colleagues,
     * resetFilter restores the loaded pages; on contacts, filtering with an empty string restores
     * the full contact list.
     */
    private void initTabButtons(View v) {

        colleaguesButton = (Button) v.findViewById(R.id.colleaguesButton);
        colleaguesUnderline = v.findViewById(R.id.colleagesUnderline);
        // Removes the buttons' default backgrounds, so only the underline and the typeface mark
        // the active tab.
        colleaguesButton.setBackgroundResource(0);

        contactsButton = (Button) v.findViewById(R.id.contactsButton);
        contactsUnderline = v.findViewById(R.id.contactsUnderline);
        contactsButton.setBackgroundResource(0);



        // Starts on the colleague tab, matching the adapter, which is created with isShowingUsers
        // true.
        setColleaguesButtonEnabled(true);

        colleaguesButton.setOnClickListener(view1 -> {
            setColleaguesButtonEnabled(true);
            adapter.showUserTab(true);
            searchField.setText("");
            hideSoftKeyboardForView(searchField);
        });

        contactsButton.setOnClickListener(view12 -> {
            setColleaguesButtonEnabled(false);
            adapter.showUserTab(false);
            searchField.setText("");
            hideSoftKeyboardForView(searchField);
        });
    }

    /**
     * Fetches the next colleague page only while the colleague tab shows and no search is active.
     * maxPage is numberOfElements/pageSize, so 120 users give maxPage 2 and pages 0, 1 and 2 are
     * requested, and 100 users also give maxPage 2. Before the first response numberOfElements is
     * 0, which allows page 0.
     */
    private void fetchNextPage() {
        int maxPage = numberOfElements/pageSize;
        if(nextPage<=maxPage&&adapter.isShowingUsersList() && !showingFilteredResults){

            // The first sort key follows the first-name preference and the second key is the other
            // name field.
            ServiceManagerClient.getInstance().api().getPagedUsersFromSM(PrefUtils.
                            getDomain(appState),
                    String.valueOf(nextPage),
                    String.valueOf(pageSize),
                    PrefUtils.isSortByFirstName(appState)?"firstName":"lastName",
                    PrefUtils.isSortByFirstName(appState)?"lastName":"firstname", null, "true").enqueue(new CallbackWrapper<List<UserJSON>>(this, new Callback<List<UserJSON>>() {
                @Override
                public void onResponse(Call<List<UserJSON>> call1, Response<List<UserJSON>> usersResponse) {
                    if(!PrefUtils.isDemoMode(appState)) {
                        // The total comes from the part of the Content-Range header after the
                        // slash, so "0-49/137" yields 137. In demo mode the body size is used
                        // instead.
                        String[] contentRanges = usersResponse.headers().get("Content-Range").split("/");
                        numberOfElements = Integer.valueOf(contentRanges[1]);
                    }else{
                        numberOfElements = usersResponse.body().size();
                    }

                    // Converts the page to CompanyUser objects and collects the entries to drop,
                    // namely the signed-in user and anyone whose Telepo user id matches a
                    // conference participant id. It removes them after the loop rather than during
                    // iteration.
                    ArrayList<CompanyUser> fixedCompanyUserList = new ArrayList<>(Lists.transform(usersResponse.body(), CompanyUser::fromJson));
                    List<CompanyUser> excludedCompanyUserList = new ArrayList<>();

                    for(CompanyUser companyUser : fixedCompanyUserList) {
                        if (appState.getSmesolUser().getUserId().equals(companyUser.getUserId())) {
                            excludedCompanyUserList.add(companyUser);
                        } else {
                            for (Participant participant:conference.getParticipants()) {
                                if(participant.getId()!=null && participant.getId().equals(TelepoUtil.getTelepoUserIdFromUserId(appState, companyUser.getUserId()))){
                                    excludedCompanyUserList.add(companyUser);
                                }
                            }
                        }
                    }
                    fixedCompanyUserList.removeAll(excludedCompanyUserList);

                    // The filtered page goes both into the master list and into the adapter's
                    // displayed list. addNewUserPage also rebuilds the colleague filter from the
                    // enlarged list.
                    companyUserList.addAll(new ArrayList<ListContact>(fixedCompanyUserList));

                    adapter.addNewUserPage(new ArrayList<ListContact>(fixedCompanyUserList));
                    nextPage++;
                    // Stops the spinner that onLoadMore started.
                    smesolActionListener.stopProgress();
                }

                @Override
                public void onFailure(Call<List<UserJSON>> call, Throwable t) {

                }
            }));
        } else {
            smesolActionListener.stopProgress();
        }
    }

    /**
     * Runs a server search capped at 20 users. A reply is dropped when the search field text no
     * longer equals the string it was sent for, so replies to earlier keystrokes cannot overwrite
     * newer ones. The result goes through the same self and participant exclusion as page loads.
     */
    private void searchUsersFromSM(final String searchString) {


        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(appState),
                String.valueOf(20),
                PrefUtils.isSortByFirstName(appState)?"firstName":"lastName",
                !PrefUtils.isSortByFirstName(appState)?"firstname":"lastName", searchString, null, "true").enqueue(new CallbackWrapper<List<UserJSON>>(this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call<List<UserJSON>> call1, Response<List<UserJSON>> searchUserResponse) {
                if (!searchString.equals(searchField.getText().toString()))
                    return;


                ArrayList<CompanyUser> fixedCompanyMemberList = new ArrayList<>(Lists.transform(searchUserResponse.body(), CompanyUser::fromJson));
                List<CompanyUser> excludedCompanyMemberList = new ArrayList<>();

                for(CompanyUser companyUser : fixedCompanyMemberList) {
                    if (appState.getSmesolUser().getUserId().equals(companyUser.getUserId())) {
                        excludedCompanyMemberList.add(companyUser);
                    } else {
                        for (Participant participant:conference.getParticipants()) {
                            if(participant.getId()!=null&&participant.getId().equals(TelepoUtil.getTelepoUserIdFromUserId(appState, companyUser.getUserId()))){
                                excludedCompanyMemberList.add(companyUser);
                            }
                        }
                    }
                }
                fixedCompanyMemberList.removeAll(excludedCompanyMemberList);


                // With external contacts enabled, the colleague hits are handed on and shown only
                // after the external search returns. Otherwise they are shown now.
                if(appState.getCompany().getExternalContactsEnabled() && !searchString.isEmpty()) {
                    searchExternalContactsFromSM(searchString, fixedCompanyMemberList);
                } else {
                    adapter.updateData(new ArrayList<ListContact>(fixedCompanyMemberList));
                    // Remembered for the save handler, because these hits replace the displayed
                    // list and may not be in companyUserList.
                    externalUserList = new ArrayList<>(fixedCompanyMemberList);
                }


            }

            @Override
            public void onFailure(Call<List<UserJSON>> call, Throwable t) {

            }
        }));
    }

    /**
     * Appends external contacts matching the search to the colleague hits. It then reapplies the
     * exclusion, sorts the merged list and shows it. The stale-reply check is repeated because
     * this reply arrives after a second round trip.
     */
    private void searchExternalContactsFromSM(String searchString, ArrayList<CompanyUser> fixedCompanyMemberList) {

        ServiceManagerClient.getInstance().api().querySearchExternalContactsFromSM(PrefUtils.
                        getDomain(appState),
                searchString,
                null,
                null,
                null,
                null,
                null,
                PrefUtils.isSortByFirstName(appState)?"firstName":"lastName"
                , null).enqueue(new CallbackWrapper<List<TelepoExternalContactJSON>>(this, new Callback<List<TelepoExternalContactJSON>>() {
            @Override
            public void onResponse(Call<List<TelepoExternalContactJSON>> call, Response<List<TelepoExternalContactJSON>> response) {
                if (!searchString.equals(searchField.getText().toString()))
                    return;

                for (TelepoExternalContactJSON externalContact : response.body()) {
                    // Wraps each external contact as a CompanyUser marked EXTERNAL_CONTACT, so it
                    // can share the colleague rows. initCompanyUserItem shows it with the
                    // external-contacts icon.
                    CompanyUser newExternalMember = new CompanyUser();
                    newExternalMember.setEntityType(EntityType.EXTERNAL_CONTACT);
                    newExternalMember.setTriggeringNumber(externalContact.getNumber());
                    newExternalMember.setFirstName(externalContact.getFirstname());
                    newExternalMember.setLastName(externalContact.getLastname());
                    newExternalMember.setExternalContact(true);
                    // Every external entry receives this same user id string.
                    newExternalMember.setUserId("TELEPO_EXTERNAL_CONTACT_ID");

                    fixedCompanyMemberList.add(newExternalMember);
                }

                List<CompanyUser> excludedExternalMemberList = new ArrayList<>();

                for(CompanyUser companyUser : fixedCompanyMemberList) {
                    if (appState.getSmesolUser().getUserId().equals(companyUser.getUserId())) {
                        excludedExternalMemberList.add(companyUser);
                    } else {
                        for (Participant participant:conference.getParticipants()) {
                            // Here a participant id is compared with the user id directly, without
                            // the Telepo id mapping used for colleague pages.
                            if(participant.getId()!=null && participant.getId().equals(companyUser.getUserId())){
                                excludedExternalMemberList.add(companyUser);
                            }
                        }
                    }
                }
                fixedCompanyMemberList.removeAll(excludedExternalMemberList);

                // Sorts colleagues and external entries together by the user's name preference,
                // also passing the signed-in user's id.
                SortUtil.sortCompanyMembers(fixedCompanyMemberList,
                        PrefUtils.isSortByFirstName(appState),
                        appState.getSmesolUser().getUserId());

                adapter.updateData(new ArrayList<>(fixedCompanyMemberList));
                // Replaces the previous search result. This is what the save handler's third loop
                // walks.
                externalUserList = new ArrayList<>(fixedCompanyMemberList);
            }

            @Override
            public void onFailure(Call<List<TelepoExternalContactJSON>> call, Throwable t) {

            }
        }));
    }

    /**
     * Marks the active tab with a visible underline and a bold typeface. The two underlines always
     * have opposite visibility.
     */
    private void setColleaguesButtonEnabled(boolean enabled) {
        colleaguesUnderline.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        contactsUnderline.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        colleaguesButton.setTypeface(enabled ? UiUtil.getRobotoBold(appState) : UiUtil.getRobotoRegular(appState));
        contactsButton.setTypeface(enabled ? UiUtil.getRobotoRegular(appState) : UiUtil.getRobotoBold(appState));
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A window feature must be requested before the dialog gets its content, so this runs
        // right after the base dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host activity that is not an SMESOLActionListener fails here, with a message
            // naming the activity.
            smesolActionListener = (SMESOLActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement SMESOLActionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        smesolActionListener.enableRefresh(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    /**
     * The adapter starts from copies of the colleague list, which is empty at this point, and of
     * the supplied contacts. Colleague pages then arrive through the endless scroll listener.
     */
    private void initAdapter() {
        adapter = new ListContactAdapter(appState, companyUserList, contactsList, true);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.clearChoices();

        listView.setOnItemClickListener((parent, view1, position, id) -> {

            // one offset since header view is included in list

            int listViewPosition = position - 1;
            // Position 0 is the header view, so a tap at list position 3 maps to adapter item 2.
            // Taps on the header or on the no-result footer fall outside the range and are
            // ignored.
            if (listViewPosition < 0 || listViewPosition >= adapter.getCount())
                return;
            int type = adapter.getItemViewType(listViewPosition);

            // Section header rows, type 2, and unknown rows, type -1, are not selectable.
            if (type == ListContactAdapter.TYPE_COMPANY_USER || type == ListContactAdapter.TYPE_CONTACT) {
                chooseNumber(listViewPosition, id, adapter.getItem(listViewPosition));
            }
        });
        listView.setOnScrollListener(new EndlessScrollListener(25,nextPage, smesolActionListener) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Shows progress before the request. fetchNextPage stops it on success or
                // immediately when no page is due.
                smesolActionListener.startProgress();
                fetchNextPage();

                return true;
            }
        });

        saveButton.setOnClickListener((view) -> {


            // Reads the adapter's checked map directly. Entries can be false after an uncheck, so
            // every loop tests both containsKey and the stored value.
            HashMap<Long, Boolean> checkedItemsHashMap  = adapter.checkedItemsHashMap;

            ArrayList<Pair<ChooseContactsFragment.ListContact, ContactTypesEnum>> selectedContacts = new ArrayList<>();
            // Restores the unfiltered lists, so getUserItemId(i) and getContactItemId(j) refer to
            // companyUserList.get(i) and contactsList.get(j). Without this step the indexes could
            // point into a filtered or search-result list.
            adapter.resetFilter(companyUserList, contactsList);

            // Collects the ids of colleagues already added, so the loop over search results can
            // skip them.
            HashSet<Long> savedUserIds = new HashSet<>();
            for (int i = 0; i < companyUserList.size(); ++i) {
                if (checkedItemsHashMap.containsKey(adapter.getUserItemId(i))
                        && checkedItemsHashMap.get(adapter.getUserItemId(i))) {
                    selectedContacts.add(new Pair<ChooseContactsFragment.ListContact, ContactTypesEnum>(companyUserList.get(i), choosenNumbers.get(adapter.getUserItemId(i))));
                    savedUserIds.add(adapter.getUserItemId(i));
                }
            }

            for (int j = 0; j < contactsList.size(); ++j) {
                if (checkedItemsHashMap.containsKey(adapter.getContactItemId(j))
                        && checkedItemsHashMap.get(adapter.getContactItemId(j))) {
                    selectedContacts.add(new Pair<ChooseContactsFragment.ListContact, ContactTypesEnum>(contactsList.get(j), choosenNumbers.get(adapter.getContactItemId(j))));
                }
            }

            for (int k = 0; k < externalUserList.size(); ++k) {
                // Search hits are not in the adapter's lists after the reset, so their id is
                // recomputed as the hashCode, the same value getItemId produced when they were
                // ticked.
                long externalId = externalUserList.get(k).hashCode();
                // A search hit that is also in a loaded page was already added above.
                if (!savedUserIds.contains(externalId) && checkedItemsHashMap.containsKey(externalId)
                        && checkedItemsHashMap.get(externalId)) {
                    selectedContacts.add(new Pair<ChooseContactsFragment.ListContact, ContactTypesEnum>(externalUserList.get(k), choosenNumbers.get(externalId)));
                }
            }
            // Every ticked colleague, contact and search hit, paired with its chosen number type,
            // goes out in one event, and the dialog then closes.
            EventBus.getDefault().post(new ChooseListContactsEvent(this.appState,selectedContacts));

            dismiss();

        });
    }

    /**
     * Handles a tap on a selectable row. A colleague simply toggles, with MOBILE as its number
     * type. A contact's extensions are gathered into a map keyed by type, where two extensions
     * with the same label leave the last number. An unchecked contact with more than one number
     * opens a chooser instead of toggling, and onEvent completes the toggle later.
     */
    private void chooseNumber(int position, long id, final ListContact listItem) {
        final int type = adapter.getItemViewType(position);
        HashMap<ContactTypesEnum, String> contactNumbers;

        switch (type) {
            case ListContactAdapter.TYPE_COMPANY_USER:
                if (toggleItemChecked(id)) {
                    ContactTypesEnum mobileType = ContactTypesEnum.MOBILE;
                    // setId puts the row id on the type object, so a type coming back in
                    // CompanyUserNumberEvent identifies which row to toggle.
                    mobileType.setId(id);
                    choosenNumbers.put(id, mobileType);
                } else {
                    choosenNumbers.remove(id);
                }
                break;
            case ListContactAdapter.TYPE_CONTACT:
                Contact contact = (Contact) listItem;
                contactNumbers = new HashMap<>();
                for (Extension extension : contact.getAllExtensions()) {
                    ContactTypesEnum contactType = ContactTypesEnum.fromString(extension.getLabel());
                    contactType.setId(id);
                    contactNumbers.put(contactType, extension.getNumber());
                }

                // Only unchecked contacts go to the chooser. Tapping a checked multi-number
                // contact unchecks it directly through the else branch.
                if (contactNumbers.size() > 1 && !adapter.isCheckedItem(id)) {
                    ListDialogFragment dialog = ListDialogFragment.newInstance(null, ListDialogFragment.EventTypeEnum.CHOOSE_COMPANY_USER_NUMBER, contactNumbers);
                    dialog.show(getFragmentManager(), "CHOOSE_NUMBER_DIALOG");
                } else {
                    // The toggle always runs first. If it checks a contact with no extensions, the
                    // else branch removes the id, so the contact stays ticked and is saved with a
                    // null type.
                    if (toggleItemChecked(id) && contactNumbers.entrySet().iterator().hasNext()) {
                        HashMap.Entry<ContactTypesEnum, String> entry = contactNumbers.entrySet().iterator().next();
                        ContactTypesEnum el = entry.getKey();
                        el.setId(id);
                        choosenNumbers.put(id, el);
                    } else {
                        choosenNumbers.remove(id);
                    }
                }
                break;
            default:
                // section header -> no action
        }
    }

    /**
     * Flips the item's checked state, which also refreshes the list, and returns the new state.
     */
    private boolean toggleItemChecked(long id) {
        adapter.setIsCheckedItem(id, !adapter.isCheckedItem(id));
        return adapter.isCheckedItem(id);
    }

    /**
     * Receives the number picked in the chooser dialog. The id is the one that chooseNumber stored
     * on the type with setId. The item is toggled and the chosen type is stored or cleared to
     * match.
     */
    public void onEvent(CompanyUserNumberEvent event) {
        long id = event.getSelectedNumberType().getId();

        if ( toggleItemChecked(id) ) {
            choosenNumbers.put(id, event.getSelectedNumberType());
        } else {
            choosenNumbers.remove(id);
        }
    }

    private void initHeaderView(LayoutInflater mInflater) {

        // Inflated without a parent because it is added to the ListView later as a header view.
        headerView = mInflater.inflate(R.layout.choose_contacts, null);
        initTabButtons(headerView);

        TextView headerTextTv = (TextView)headerView.findViewById(R.id.choose_user_header_text);
        TextView intoTextTv = (TextView)headerView.findViewById(R.id.choose_user_info_text);

        // Each text view is filled only for a non-zero resource id and hidden otherwise. The
        // header text is shown in upper case.
        if(getArguments().getInt(INFO_TEXT_RES_ID, 0) != 0 ){
            intoTextTv.setText(getArguments().getInt(INFO_TEXT_RES_ID));
        } else {
            intoTextTv.setVisibility(View.GONE);
        }

        if(getArguments().getInt(INFO_TEXT_HEADER_RES_ID, 0) != 0 ){
            headerTextTv.setText(getString(getArguments().getInt(INFO_TEXT_HEADER_RES_ID)).toUpperCase());
        } else {
            headerTextTv.setVisibility(View.GONE);

        }



        searchField = (EditTextWithBackEvent) headerView.findViewById(R.id.filter_edit_text);
        ImageView searchIcon = (ImageView) headerView.findViewById(R.id.search_glass);
        ImageView crossIcon = (ImageView) headerView.findViewById(R.id.search_cross);
        // Swaps the magnifier and cross icons depending on whether the field has text. The
        // contacts tab filters locally. On the colleague tab each non-empty keystroke sends a
        // server search and blocks page loading, and clearing the text restores the loaded pages.
        // Clearing does not empty externalUserList, so ticked search hits are still saved.
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchIcon.setVisibility(View.INVISIBLE);
                    crossIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.VISIBLE);
                    crossIcon.setVisibility(View.INVISIBLE);
                }
                if (!adapter.isShowingUsersList()) {
                    adapter.getFilter().filter(s);
                } else{
                    if(s.length() > 0) {
                        showingFilteredResults = true;
                        searchUsersFromSM(s.toString());
                    } else {
                        adapter.resetFilter(companyUserList, contactsList);
                    }
                }
            }
        });

        searchField.setOnEditTextImeBackListener(new EditTextWithBackEvent.EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextWithBackEvent ctrl, String text) {
                // The back key closes the keyboard through this listener, and dropping focus
                // leaves the field idle.
                searchField.clearFocus();
            }
        });

        searchField.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchField.clearFocus();
                }
                // Returning false lets the editor also run its default handling for the action.
                return false;
            }
        });

        crossIcon.setOnClickListener(v -> {
            // Clearing the text fires the text watcher, which resets the list for the current tab.
            searchField.setText("");
            hideSoftKeyboardForView(searchField);
        });
    }

    private void hideSoftKeyboardForView(View view){
        // Nothing to do without a view. The window token is needed to hide the keyboard.
        if(view == null)
            return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called from publishResults when a local filter yields nothing. The footer view is created
     * and added once, and later calls only update the message with the search text and show it
     * again.
     */
    public void addNoResultFooter(String s){
        if(noResultView == null){
            noResultView = LayoutInflater.from(appState).inflate(R.layout.status_text,listView,false);

            noResultTextView = (TextView)noResultView.findViewById(R.id.textview);
            listView.addFooterView(noResultView);
        }

        noResultTextView.setText(getString(R.string.conferencing_contact_not_found, s));
        noResultView.setVisibility(View.VISIBLE);
    }

    public void hideNoResultFooter(){
        if(noResultView == null)
            return;
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    /**
     * Shows an alert whose message is HTML with clickable links and no underlines. A section
     * header's info icon opens it.
     */
    @Override
    protected void createHtmlCancelableAlertDialog(String title, String message) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View helpTextView = layoutInflater.inflate(R.layout.help_text, null);
        TextView text = (TextView) helpTextView.findViewById(R.id.helpSectionText);
        text.setText(Html.fromHtml(message));

        // Make the link work
        text.setMovementMethod(LinkMovementMethod.getInstance());

        // make a hyperlink without underline
        AppUtil.stripUnderlines(text);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setView(helpTextView);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public boolean returnsNonSuccess() {
        return false;
    }

    /**
     * Holds separately filtered views of the colleague and contact lists and shows one of them
     * according to isShowingUsers. Row ids are the items' hashCodes. These ids key
     * checkedItemsHashMap, which the fragment also reads at save time, so ticks follow items
     * rather than positions.
     */
    private class ListContactAdapter extends BaseAdapter implements Filterable {
        private ArrayList<ListContact> filteredCompanyUserList;
        private ArrayList<ListContact> filteredContactsList;
        private boolean isShowingUsers;
        private LayoutInflater mInflater;
        private Context context;
        public static final int TYPE_COMPANY_USER = 0;
        public static final int TYPE_CONTACT = 1;
        public static final int TYPE_SECTION_HEADER = 2;
        /**
         * Compared with ListContact.getType() in initHeader, not with view types. It shares the
         * value 1 with TYPE_CONTACT, but the two are never compared with each other.
         */
        public static final int TYPE_SECTION_HEADER_INFO = 1;

        private Filter userFilter;
        private Filter contactsFilter;

        /**
         * Keyed by item id. An uncheck stores false rather than removing the entry.
         */
        private HashMap<Long, Boolean> checkedItemsHashMap;

        public ListContactAdapter(Context ctx, ArrayList<ListContact> companyUserList, ArrayList<ListContact> contactsList, boolean isShowingUsers) {
            context = ctx;
            filteredCompanyUserList = new ArrayList<>(companyUserList);
            filteredContactsList = new ArrayList<>(contactsList);
            this.isShowingUsers = isShowingUsers;
            mInflater = LayoutInflater.from(context);
            userFilter = createFilter(companyUserList);
            contactsFilter = createFilter(contactsList);

            checkedItemsHashMap = new HashMap<>();
        }

        /**
         * Builds a filter over a snapshot of the list taken now. Items added later are not seen,
         * which is why addNewUserPage and updateData rebuild userFilter. contactsFilter is built
         * once, in the constructor.
         */
        private Filter createFilter(ArrayList<ListContact> itemList) {
            final ArrayList<ListContact> originalListItems = new ArrayList<>(itemList);
            Filter newFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Names are matched case-insensitively: "ann" matches "Anna". Numbers are
                    // matched as plain substrings. An empty constraint returns the whole snapshot.
                    constraint = constraint.toString().toLowerCase();
                    FilterResults result = new FilterResults();
                    if (constraint.length() == 0) {
                        // restore original without changes
                        result.values = originalListItems;
                        result.count = originalListItems.size();
                    } else {
                        ArrayList<ListContact> filterResult = new ArrayList<>();
                        for (ListContact item : originalListItems) {
                            if (matchesConstraint(constraint, item)) {
                                filterResult.add(item);
                            }
                        }
                        result.values = filterResult;
                        result.count = filterResult.size();
                    }
                    return result;
                }

                private boolean matchesConstraint(CharSequence constraint, ListContact item) {
                    if (item instanceof CompanyUser) {
                        if (matchesName(constraint, item)) {
                            return true;
                        } else {
                            CompanyUser user = (CompanyUser) item;
                            if (user.getTriggeringNumber() != null && user.getTriggeringNumber().contains(constraint)) {
                                return true;
                            }
                            if (user.hasFixedNumber() && user.getFixedNumber().contains(constraint)) {
                                return true;
                            }
                            return false;
                        }

                    } else if (item instanceof Contact) {
                        if (matchesName(constraint, item)) {
                            return true;
                        } else {
                            for (Extension extension : ((Contact) item).getAllExtensions()) {
                                if (extension.getNumber().contains(constraint)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    } else if (item instanceof ListContactSection){
                        // Section headers always pass, so they remain in filtered results.
                        return true;
                    }
                    return false;
                }

                private boolean matchesName(CharSequence constraint, ListContact item) {
                    if (item.getFirstName() != null && item.getFirstName().toLowerCase().contains(constraint)) {
                        return true;
                    } else if (item.getLastName() != null && item.getLastName().toLowerCase().contains(constraint)) {
                        return true;
                    }
                    return false;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Results go into the list of whichever tab is showing when they are
                    // published.
                    if(isShowingUsers) {
                        filteredCompanyUserList = (ArrayList<ListContact>) results.values;
                    } else {
                        filteredContactsList = (ArrayList<ListContact>) results.values;
                    }

                    // An empty result shows the no-result footer with the typed text. Any other
                    // result hides it.
                    if((isShowingUsers&&filteredCompanyUserList !=null&&filteredCompanyUserList.size()==0)
                            ||(!isShowingUsers&&filteredContactsList!=null&&filteredContactsList.size()==0)){
                        addNoResultFooter(constraint.toString());
                    } else {
                        hideNoResultFooter();
                    }
                    notifyDataSetChanged();
                }
            };
            return newFilter;
        }

        /**
         * Appends a fetched page to the displayed colleague list and rebuilds the colleague filter
         * from that enlarged list.
         */
        public void addNewUserPage(ArrayList<ListContact> currentUserPage) {
            this.filteredCompanyUserList.addAll(currentUserPage);
            this.userFilter = createFilter(this.filteredCompanyUserList);
            notifyDataSetChanged();
        }

        public void resetFilter(ArrayList<ListContact> companyUserList, ArrayList<ListContact> contactsList) {
            // Copies the colleague list, since new pages reach it only through addNewUserPage.
            // The contacts list is used directly.
            filteredCompanyUserList = new ArrayList<>(companyUserList);
            filteredContactsList = contactsList;
            notifyDataSetChanged();
        }

        public void showUserTab(boolean userTab) {
            isShowingUsers = userTab;
            notifyDataSetChanged();
        }

        /**
         * Replaces the displayed colleague list with search results and rebuilds the filter over
         * them, so later local filtering on this tab searches only those hits.
         */
        public void updateData(ArrayList<ListContact> contact) {
            filteredCompanyUserList = new ArrayList<>(contact);
            this.userFilter = createFilter(contact);
            notifyDataSetChanged();
        }

        public boolean isShowingUsersList(){
            return isShowingUsers;
        }

        @Override
        public int getCount() {
            if(isShowingUsers){
                // A null list counts as empty.
                if(filteredCompanyUserList==null) return 0;
                else return filteredCompanyUserList.size();
            } else {
                if(filteredContactsList==null) return 0;
                else return filteredContactsList.size();

            }
        }

        @Override
        public ListContact getItem(int position) {
            if(isShowingUsers){
                return filteredCompanyUserList.get(position);
            } else {
                return filteredContactsList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            if (isShowingUsers) {
                // The id is the item's hashCode, so items with equal hash codes share one checked
                // entry.
                return filteredCompanyUserList.get(position).hashCode();
            } else {
                return filteredContactsList.get(position).hashCode();
            }
        }

        public long getUserItemId(int position) {
            return filteredCompanyUserList.get(position).hashCode();
        }

        public long getContactItemId(int position) {
            return filteredContactsList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row through its ViewHolder tag and inflates a new one only when
            // none is given. Contact and colleague rows share one layout. Each row's content is
            // then filled according to its view type.
            ViewHolder holder;

            int type = getItemViewType(position);
            View view = convertView;

            System.out.println("getView " + position + " " + view
                    + " type = " + type);

            if (view == null) {
                holder = new ViewHolder();

                switch (getItemViewType(position)) {
                    case TYPE_COMPANY_USER:
                    case TYPE_CONTACT:
                        view = mInflater.inflate(R.layout.companymembers_list_row, null);
                        holder.iconView = (ImageView) view.findViewById(R.id.icon);
                        holder.icon = (ImageView) view.findViewById(R.id.userIcon);
                        holder.nameTV = (TextView) view.findViewById(R.id.nameLabel);
                        holder.numberTV = (TextView) view.findViewById(R.id.numberLabel);
                        holder.layout = (RelativeLayout) view.findViewById(R.id.item_layout);
                        holder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
                        holder.checkBox.setColorFilter(ContextCompat.getColor(context, R.color.ts_purple));

                        break;
                    case TYPE_SECTION_HEADER:
                        view = mInflater.inflate(R.layout.list_section_header, null);
                        holder.nameTV = (TextView) view.findViewById(R.id.section_header_text);
                        holder.iconView = (ImageView) view.findViewById(R.id.section_header_icon);

                        break;
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            switch (getItemViewType(position)) {
                case TYPE_COMPANY_USER:
                    initCompanyUserItem(holder, position);
                    checkItem(holder, position);
                    break;
                case TYPE_CONTACT:
                    initContact(holder, position);
                    checkItem(holder, position);
                    break;
                case TYPE_SECTION_HEADER:
                    initHeader(holder, position);
                    break;
            }
            return view;
        }

        /**
         * Runs after initCompanyUserItem or initContact, which first make the checkbox visible.
         * This call then hides it again unless the item is checked.
         */
        private void checkItem(final ViewHolder holder, final int position) {
            if(checkedItemsHashMap.containsKey(getItemId(position)) && checkedItemsHashMap.get(getItemId(position))) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }

        private void initContact(final ViewHolder holder, final int position) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.iconView.setImageResource(getItem(position).getIcon());

            // A missing first or last name shows only the other one. Otherwise the display-order
            // preference chooses "First Last" or "Last First".
            if(getItem(position).getFirstName() == null){
                holder.nameTV.setText(getItem(position).getLastName());
            } else if(getItem(position).getLastName() == null){
                holder.nameTV.setText(getItem(position).getFirstName());
            } else if (PrefUtils.isShowOderByFirstName(appState))
                holder.nameTV.setText(String.format("%1$s %2$s",
                        getItem(position).getFirstName(),
                        getItem(position).getLastName()));
            else
                holder.nameTV.setText(String.format("%1$s %2$s",
                        getItem(position).getLastName(),
                        getItem(position).getFirstName()));

            holder.numberTV.setText(getItem(position).getNumber());
        }

        private void initCompanyUserItem(final ViewHolder holder, final int position) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.iconView.setImageResource(getItem(position).getIcon());

            // A last name of a single space means only the first name is shown.
            if(getItem(position).getLastName().equals(" "))
                holder.nameTV.setText(getItem(position).getFirstName());
            else if (PrefUtils.isShowOderByFirstName(appState))
                holder.nameTV.setText(String.format("%1$s %2$s",
                        getItem(position).getFirstName(),
                        getItem(position).getLastName()));
            else
                holder.nameTV.setText(String.format("%1$s %2$s",
                        getItem(position).getLastName(),
                        getItem(position).getFirstName()));

            if(getItem(position) instanceof CompanyUser) {
                // Under FIXED the fixed number is shown, falling back to the triggering number.
                // Under MSISDN the triggering number is shown, falling back to the fixed one and
                // then to an empty string. The result is wrapped in parentheses, for example
                // "(123)". NONE and any other value hide the number.
                switch (PrefUtils.getPhonebookPreferedNumber(appState)) {
                    case FIXED: {
                        if (((CompanyUser) getItem(position)).getFixedNumber() != null)
                            holder.numberTV.setText("("+
                                    ((CompanyUser) getItem(position)).getFixedNumber()+")");
                        else
                            holder.numberTV.setText("("+
                                    ((CompanyUser) getItem(position)).getTriggeringNumber()+ ")");
                        break;
                    }
                    case MSISDN: {
                        holder.numberTV.setText("("+(((CompanyUser) getItem(position)).getTriggeringNumber() != null ?
                                ((CompanyUser) getItem(position)).getTriggeringNumber() :
                                (((CompanyUser) getItem(position)).getFixedNumber() != null ?
                                        ((CompanyUser) getItem(position)).getFixedNumber() :
                                        "")) + ")");
                        break;
                    }
                    case NONE: {
                        holder.numberTV.setVisibility(View.GONE);
                        break;
                    }
                    default: {
                        holder.numberTV.setVisibility(View.GONE);
                        break;
                    }
                }
                if(((CompanyUser) getItem(position)).getEntityType().equals(EntityType.EXTERNAL_CONTACT)){
                    holder.iconView.setImageResource(R.drawable.ic_external_contacts);
                }
            } else {
                holder.numberTV.setText(getItem(position).getNumber());
            }
        }

        private void initHeader(final ViewHolder holder, final int position) {
            // An info section header shows its icon. Tapping the icon opens an HTML dialog that
            // uses the item's last name as the title and its number as the message. Other headers
            // hide the icon.
            if (getItem(position).getType() == TYPE_SECTION_HEADER_INFO) {
                holder.nameTV.setText(getItem(position).getFirstName());
                holder.iconView.setImageResource(getItem(position).getIcon());
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setOnClickListener(view -> createHtmlCancelableAlertDialog(getItem(position).getLastName(), getItem(position).getNumber()));
            } else {
                holder.nameTV.setText(getItem(position).getFirstName());
                holder.iconView.setVisibility(View.GONE);
            }
        }

        public void setIsCheckedItem(long itemId, boolean checked) {
            // Refreshes the rows so the checkbox state updates at once.
            checkedItemsHashMap.put(itemId, checked);
            notifyDataSetChanged();
        }

        public boolean isCheckedItem(long itemId) {
            return checkedItemsHashMap.containsKey(itemId) ?
                    checkedItemsHashMap.get(itemId) : false;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns for rows that are drawn, which are 0
            // to 2.
            return 3; // company user + contact + section header
        }

        @Override
        public int getItemViewType(int position) {

            // Every row on the contacts tab is a contact row. On the colleague tab a CompanyUser
            // is a user row, a ListContactSection is a header row, and any other item gets -1.
            if(isShowingUsers) {
                if (filteredCompanyUserList.get(position) instanceof CompanyUser) {
                    return TYPE_COMPANY_USER;
                } else if (filteredCompanyUserList.get(position) instanceof ListContactSection) {
                    return TYPE_SECTION_HEADER;
                }
                return -1;
            } else {
                return TYPE_CONTACT;
            }
        }

        @Override
        public Filter getFilter() {
            // The filter for the tab now showing. The text watcher only calls it on the contacts
            // tab.
            if(isShowingUsers) {
                return userFilter;
            } else {
                return contactsFilter;
            }
        }

        private class ViewHolder {
            public TextView nameTV, numberTV;
            public ImageView icon, iconView, checkBox;
            public RelativeLayout layout;
        }
    }

    /**
     * Row model shared by colleagues, contacts and section headers. It extends Serializable so
     * that lists of these items can be stored in the argument Bundle by newInstance.
     */
    public interface ListContact extends Serializable {
        String getFirstName();

        String getLastName();

        int getIcon();

        int getType();

        String getNumber();

    }


}
