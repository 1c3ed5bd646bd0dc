/*
 * Shows a screen that either picks entities to add as favorites or removes existing ones, chosen
 * by a Bundle flag that newInstance sets. On each resume, originalListItems is built, from the
 * user's contacts in delete mode or from phonebook and company entities minus current favorites in
 * add mode, and handed to FavoritesAdapter; then the search field is wired. Ticked entities are
 * held in favoritesToAddHM by entity id, while favoritesIds holds their row positions in the
 * adapter's current list and is rebuilt whenever that list changes. Saving turns the ticked
 * entities into request objects and broadcasts them; a receiver registered in onAttach closes the
 * screen on the completion broadcast.
 */
package se.pelrero.smesol.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLEntityHeader;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TelepoUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;

public class AddTcmFavoritesFragment extends SMESOLFragment {

    private static final String TAG = "AddTcmFavoritesFragment";

    /**
     * Argument key for the mode flag; true makes the screen delete favorites instead of adding
     * them.
     */
    private static final String FAVORITES_FRAGMENT_SETTING = "favoritesfragmentsetting";
    /**
     * Collects entities that initEntityList drops because they are already favorites.
     */
    List<SMESOLEntity> itemsToRemove = new ArrayList<>();
    /**
     * Gradient shader put on a row's name text after each tap on the row or its checkbox.
     */
    private Shader textShaderIcon;
    private Shader textShaderNoIcon;
    /**
     * Entities ticked for adding, keyed by entity id, so two rows with the same id share one
     * entry. Its size is what nrOfFavoritesExceeded counts, and its values are what the save
     * button sends.
     */
    protected HashMap<String, SMESOLEntity> favoritesToAddHM;
    /**
     * The full list the screen is built from. resetFilter starts from it, and ticked search
     * results are appended to it during a search.
     */
    protected List<SMESOLEntity> originalListItems;
    /**
     * Row positions of checked rows in the adapter's list. In delete mode it holds every position
     * from 0 to n-1.
     */
    protected List<Integer> favoritesIds;
    private FavoritesAdapter favoritesAdapter;
    private boolean isDeleteFragment;
    /**
     * True while the search text is non-empty or remote results have been merged. handleCheckbox
     * uses it to decide whether a tick also changes originalListItems.
     */
    private boolean isShowingSearchResult;
    private boolean showLastNameFirst;
    private BroadcastReceiver receiver;
    private TextWatcherAdapter searchWatcher;
    /**
     * Items appended to originalListItems by ticks during a search, so unticking removes only
     * those and never a row that was in the list from the start.
     */
    private final List<SMESOLEntity> searchAddedItems = new ArrayList<>();
    @BindView(R.id.favorites_list) ListView favoritesListView;
    @BindView(R.id.save_favorites_btn) Button saveFavoritesBtn;
    @BindView(R.id.search_input) EditTextWithBackEvent searchInput;
    private Unbinder unbinder;

    protected static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";

    /**
     * Passing true opens delete mode; onCreateView reads the flag back.
     */
    public static AddTcmFavoritesFragment newInstance(boolean isDelete) {
        AddTcmFavoritesFragment f = new AddTcmFavoritesFragment();

        Bundle args = new Bundle();
        args.putBoolean(FAVORITES_FRAGMENT_SETTING, isDelete);
        f.setArguments(args);

        return f;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.addfavorites, container, false);
        // The annotated views must be bound before initResources, which sets a listener on
        // saveFavoritesBtn.
        unbinder = ButterKnife.bind(this, root);
        // A missing flag means add mode.
        isDeleteFragment = getArguments().getBoolean(FAVORITES_FRAGMENT_SETTING, false);
        readPrefs();
        initResources(root);
        textShaderIcon = getFavoritesWithIconLongNameGradientShader();
        textShaderNoIcon = getFavoritesNoIconLongNameGradientShader();
        return root;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so callbacks that run after this read null for
        // them.
        unbinder.unbind();
    }

    @Override public void onResume() {
        super.onResume();
        // Read again on every resume with the same comparison as readPrefs, so a change made
        // elsewhere takes effect.
        showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");

        // The list and the adapter are rebuilt on every resume. Both builders create a new
        // favoritesToAddHM, so earlier ticks are dropped.
        if(isDeleteFragment) {
            addFavoritesToList();
        } else {
            initEntityList();

        }

        initFavoritesAdapter();
        initSearchInput();
        smesolActionListener.showRefresh(false);
    }

    /**
     * Delete mode: lists the user's current favorites and tags each with an entity type, which
     * addLeftIcon uses to pick the icon. Each number is normalized to E.164 and looked up first in
     * the phonebook's CDG map, then in the company's AA map. A PERSONAL contact found in neither
     * becomes CONTACT, and any other contact keeps its type. With no contact list,
     * originalListItems stays empty and favoritesIds is not replaced.
     */
    private void addFavoritesToList() {
        favoritesToAddHM = new HashMap<>();
        originalListItems = new ArrayList<>();

        List<SMESOLContact> favorites = appState.getSmesolUser().getContacts();

        if (favorites != null) {

            for(SMESOLContact contact : favorites) {

                if(appState.getPhoneBook().getCdgMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(),false))) {
                    contact.setEntityType(appState.getPhoneBook().getCdgMap().get(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(),false)).getEntityType());
                } else if(appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false))) {
                    contact.setEntityType(EntityType.AA);
                } else if(contact.getType().equals("PERSONAL")) {
                    contact.setEntityType(EntityType.CONTACT);
                }
            }

            // Every row starts as checked. For example, three favorites give favoritesIds [0, 1,
            // 2].
            originalListItems.addAll(favorites);
            favoritesIds = new ArrayList<>();

            for (int i = 0; i < originalListItems.size(); i++) {
                favoritesIds.add(i);
            }

        }

    }

    /**
     * Add mode: concatenates CDGs, company AAs, functional phones, a CONTACT_HEADER row and
     * phonebook contacts, drops each entity already in the favorites map, then sorts by type. The
     * header is a real list item, so it also goes through the favorites lookup below.
     */
    private void initEntityList() {
        favoritesToAddHM = new HashMap<>();
        originalListItems = new ArrayList<>();

        originalListItems.addAll(appState.getPhoneBook().getPhonebookCdgs());
        originalListItems.addAll(appState.getCompanyAAs());
        originalListItems.addAll(appState.getCompany().getFunctionalPhones());
        SMESOLEntityHeader header = new SMESOLEntityHeader(getString(R.string.contacts_cap), EntityType.CONTACT_HEADER, "1@header");
        originalListItems.add(header);
        originalListItems.addAll(appState.getPhoneBook().getPhonebookContacts());

        favoritesIds = new ArrayList<>();

        String number;

        EntityType entityType;

        for (int i = 0; i < originalListItems.size(); i++) {

            number = PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(originalListItems.get(i).getNumber(), false);
            String entityId =  originalListItems.get(i).getEntityId();

            // When the number gives null, the text before '@' in the entity id is used instead.
            // For example, the header id 1@header is looked up as 1.
            if (number == null) {
                number = originalListItems.get(i).getEntityId().split("@")[0];
            }

            // An entity counts as a favorite when either its normalized number or its raw entity
            // id is a key of the favorites map.
            if (appState.getPhoneBook().getFavoritesMap().containsKey(number) || appState.getPhoneBook().getFavoritesMap().containsKey(entityId)) {
                Sentry.captureMessage( "AddTcmFavoritesFragment"+"number Removed: ");
                entityType = originalListItems.get(i).getEntityType();

                // Null given and family names become a single space before removal. This is set on
                // the Contact objects themselves, which are the same objects the phonebook list
                // holds.
                if(entityType.equals(EntityType.CONTACT)) {

                    ((Contact)originalListItems.get(i)).setGivenName(((Contact)originalListItems.get(i)).getGivenName() != null ? (((Contact)originalListItems.get(i)).getGivenName()) : " " );

                    ((Contact)originalListItems.get(i)).setFamilyName(((Contact)originalListItems.get(i)).getFamilyName() != null ? (((Contact)originalListItems.get(i)).getFamilyName()) : " " );

                    itemsToRemove.add((Contact)originalListItems.get(i));

                } else {
                    itemsToRemove.add(originalListItems.get(i));
                }
            }
        }

        // removeAll uses equals, so any list item equal to a collected one is dropped as well.
        originalListItems.removeAll(itemsToRemove);

        // Sorting runs after removal. favoritesIds stays empty here because nothing is ticked yet.
        SortUtil.sortByType(originalListItems, appState);
    }

    @Override public void onStart() {
        super.onStart();
        // Keeps the soft keyboard hidden when the screen starts, even though it has a search
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override public void onAttach(Context context) {
        // super.onAttach runs first. The cast and the registration below use the inherited
        // activity field, not the context argument.
        super.onAttach(context);
        try {
            smesolActionListener = (SMESOLActionListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SMESOLActionListener");
        }

        // The receiver reacts only to the add-completion action. It is registered as not exported,
        // so other apps cannot deliver to it.
        IntentFilter it = createIntentFilter(Arrays.asList(
                "SMESOL_ADD_TELEPO_CONTACTS_DONE"));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage( "AddTcmFavoritesFragment"+"Received intent:" + intent, SentryLevel.DEBUG);

                // On completion it stops the progress started by the save button, sets the
                // contacts-modified flag in app state and leaves this screen at once.
                if ("SMESOL_ADD_TELEPO_CONTACTS_DONE".equals(intent.getAction())) {
                    smesolActionListener.stopProgress();
                    appState.setContactsModified(true);
                    getFragmentManager().popBackStackImmediate();
                }
            }
        };
        activity.registerReceiver(receiver, it, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override public void onDetach() {
        // The null check and reset stop a second onDetach from unregistering twice.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDetach();
    }

    /**
     * In delete mode the button only closes the screen, since each deletion is sent from its row.
     * In add mode it checks the count, then sorts each ticked entity by type into one of two
     * payloads: company users by id in contactsWrapper, everything else as an external contact
     * with a name and one preferred number.
     */
    private void initResources(View view) {
        if (isDeleteFragment) {
            saveFavoritesBtn.setOnClickListener(v -> getFragmentManager().popBackStack());
        } else {

            saveFavoritesBtn.setOnClickListener(v -> {

                if (favoritesAdapter != null) {

                    // Nothing is sent if the total would pass the limit; the dialog shows by how
                    // much.
                    if (nrOfFavoritesExceeded()) {
                        return;
                    }

                    ArrayList<ExternalContactJSON> externalContactJSONS = new ArrayList<>();
                    ArrayList<ContactGetJSON> contacts = new ArrayList<>();
                    ContactsWrapper contactsWrapper = new ContactsWrapper(contacts);

                    for (SMESOLEntity e : favoritesToAddHM.values()) {

                        switch (e.getEntityType()) {
                            case CDG:
                            case CDG_SMART:
                            case AA:

                                // CDG, CDG_SMART and AA entries are stored by display name in the
                                // first-name field, with a single space as last name and their
                                // number as the preferred number.
                                ExternalContactJSON ext = new ExternalContactJSON();
                                ext.setFirstname(e.getName(appState));
                                ext.setLastname(" ");

                                ExternalContactJSON.PhoneNumber phone = ext.new PhoneNumber();
                                phone.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(e.getNumber(), false));
                                phone.setPreferredNumber(true);
                                ext.getPhoneNumbers().add(phone);
                                externalContactJSONS.add(ext);
                                break;

                            case FUNCTIONAL_PHONE:
                            case USER:
                            case SEARCH_RESULT:

                                // Entities of these types must be TcmEntryJSON objects. An id that
                                // already contains the domain is sent as is; any other id goes
                                // through TelepoUtil.getTelepoUserIdFromUserId first.
                                TcmEntryJSON tcm = (TcmEntryJSON) e;
                                contactsWrapper.getContact().add(new ContactGetJSON(tcm.getId().contains(PrefUtils.getDomain(appState)) ? tcm.getId()
                                        : TelepoUtil.getTelepoUserIdFromUserId(appState, tcm.getId())));
                                break;
                            // TCM_USER entries are sent as external contacts that carry their id
                            // in cid. Missing names become a single space.
                            case TCM_USER:
                                TcmEntryJSON tcmUser = (TcmEntryJSON) e;

                                ExternalContactJSON externals = new ExternalContactJSON();
                                externals.setFirstname(tcmUser.getFirstName() != null ? tcmUser.getFirstName() : " " );
                                externals.setLastname(tcmUser.getLastName() != null ? tcmUser.getLastName() : " " );
                                externals.setCid(tcmUser.getId());

                                ExternalContactJSON.PhoneNumber sPhone = externals.new PhoneNumber();
                                sPhone.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(e.getNumber(), false));
                                sPhone.setPreferredNumber(true);
                                externals.getPhoneNumbers().add(sPhone);
                                externalContactJSONS.add(externals);

                                break;
                            case CONTACT:
                                Contact contact = (Contact) e;
                                ExternalContactJSON externalContact = new ExternalContactJSON();
                                externalContact.setFirstname(contact.getGivenName() != null ? contact.getGivenName() : " " );
                                externalContact.setLastname(contact.getFamilyName() != null ? contact.getFamilyName() : " " );

                                ExternalContactJSON.PhoneNumber p = externalContact.new PhoneNumber();
                                p.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(e.getNumber(), false));
                                p.setPreferredNumber(true);
                                externalContact.getPhoneNumbers().add(p);
                                externalContactJSONS.add(externalContact);
                                break;
                            // Entities of any type not listed, such as CONTACT_HEADER, add nothing
                            // to either payload.
                            default:
                        }
                    }
                    // The screen stays open with progress shown until the registered receiver
                    // pops the back stack when the completion broadcast arrives.
                    BroadcastHelper.sendAddContactsIntent(appState, contactsWrapper, externalContactJSONS);
                    smesolActionListener.logEventsToGoogle("Adding favorites - Android", "button_pressed", "Adding users to favorites");
                    smesolActionListener.startProgress();
                }
            });
        }
    }

    /** Returns true if the limit of favorites is exceeded. */
    private boolean nrOfFavoritesExceeded() {
        // Existing favorites come from app state; a null list counts as zero.
        int nrOfContacts = appState.getUserContacts() != null ? appState.getUserContacts().size() : 0;
        // Counts ticked entities, whatever list is currently shown.
        int nrMarkedForFavorites = favoritesToAddHM.size();

        // For example, 45 existing plus 8 ticked gives 53. With a limit of 50 the dialog reports
        // 50 and 3. A total exactly at the limit passes.
        int allFavorites = nrOfContacts + nrMarkedForFavorites;

        if (allFavorites > Constants.Limits.MAX_NR_OF_FAVORITES) {
            Sentry.captureMessage( "AddTcmFavoritesFragment"+":Max nr of favorites exceeded: " + allFavorites, SentryLevel.DEBUG);
            smesolActionListener.createCancelableAlertDialog(
                    getString(R.string.add_favorites),
                    String.format(getString(R.string.nrof_favorites_exceeded),
                            Constants.Limits.MAX_NR_OF_FAVORITES + "",
                            allFavorites - Constants.Limits.MAX_NR_OF_FAVORITES + ""));
            return true;
        }

        return false;
    }

    /**
     * Runs on every resume, so it first removes the previous watcher to keep listeners from
     * stacking on the same field. Each text change restores the full list before filtering. In
     * delete mode only the local filter runs; in add mode a remote search also starts.
     */
    private void initSearchInput() {
        View root = getView();
        ImageView searchGlass = root.findViewById(R.id.search_glass);
        ImageView searchCross = root.findViewById(R.id.search_cross);

        // The save button is hidden in delete mode.
        saveFavoritesBtn.setVisibility(isDeleteFragment ? View.GONE : View.VISIBLE);

        if (searchWatcher != null) {
            searchInput.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcherAdapter() {

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                favoritesAdapter.resetFilter(originalListItems);
                if (favoritesAdapter != null) {
                    if (isDeleteFragment) {
                        favoritesAdapter.getFilter().filter(s);
                    } else {
                        searchContactsFrom(s);

                    }
                    // Non-blank text filters the list that was just reset. Blank text, such as
                    // spaces only, restores the full list again.
                    if (s.toString().trim().length() > 0) {
                        favoritesAdapter.getFilter().filter(s);

                    } else if (s.toString().trim().length() == 0) {
                        favoritesAdapter.resetFilter(originalListItems);
                    }

                    // Each keystroke disables the button. Only toggleSaveButton, called after a
                    // tick, enables it again, even if earlier ticks are still held.
                    saveFavoritesBtn.setEnabled(false);
                    saveFavoritesBtn.setText(isDeleteFragment ? getString(R.string.close) : getString(R.string.save));
                }

                // Uses the raw length, so spaces alone still count as a search for
                // isShowingSearchResult and the icons.
                if (s.length() > 0) {
                    isShowingSearchResult = true;
                    searchGlass.setVisibility(View.GONE);
                    searchCross.setVisibility(View.VISIBLE);
                } else {
                    isShowingSearchResult = false;
                    searchGlass.setVisibility(View.VISIBLE);
                    searchCross.setVisibility(View.GONE);
                }
            }
        };
        searchInput.addTextChangedListener(searchWatcher);

        // The back key while typing only drops focus, while IME done also hides the keyboard.
        // Returning false lets the default IME handling run too.
        searchInput.setOnEditTextImeBackListener((ctrl, text) -> searchInput.clearFocus());
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchInput.clearFocus();
                hideSoftKeyboard();
            }

            return false;
        });

        // Clearing the text fires onTextChanged with an empty string, which resets the list and
        // the icons.
        searchCross.setOnClickListener(v -> {
            searchInput.setText("");
            isShowingSearchResult = false;
            hideSoftKeyboard();
        });

    }

    /**
     * Queries the server for company entries that match the typed text and merges the qualifying
     * ones into the shown list. The text is URL-encoded as UTF-8. If encoding throws, the query is
     * sent with an empty string.
     */
    private void searchContactsFrom(CharSequence s) {
        String searchText = "";
        try {
            searchText = URLEncoder.encode(s.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SentryLogcatAdapter.e(TAG, "UnsupportedEncodingException");
        }

        smesolActionListener.startProgress();
        if (appState.getSmesolUser().getUserId() != null) {

            ServiceManagerClient.getInstance().api().getPagedUsersFromTCM(
                    "internal",
                    PrefUtils.getDomain(getActivity()),
                    "entries",
                    null,
                    null,
                    null,
                    searchText,
                    "true").enqueue(new CallbackWrapper<>(this, new Callback<List<TcmEntryJSON>>() {
                @Override public void onResponse(Call<List<TcmEntryJSON>> call, Response<List<TcmEntryJSON>> response) {
                    List<TcmEntryJSON> tcmEntryJSONList = new ArrayList<>(response.body());

                    List<SMESOLEntity> searchResultList = new ArrayList<>();

                    for (TcmEntryJSON tcmEntryJSONItem : tcmEntryJSONList) {
                        // Keeps only COMPANY_CONTACT entries with a non-blank last name that are
                        // not already favorites. The check uses the E.164 number, or the entity id
                        // when the number does not format, and also the id.
                        if (tcmEntryJSONItem.getEntryType().equals("COMPANY_CONTACT") && !tcmEntryJSONItem.getLastName().trim().isEmpty() &&
                                !appState.getPhoneBook().getFavoritesMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(tcmEntryJSONItem.getNumber(), false) == null ?
                                        tcmEntryJSONItem.getEntityId() : PhoneNumberUtil.formatPhoneNrE164(tcmEntryJSONItem.getNumber(), false)) &&
                                !appState.getPhoneBook().getFavoritesMap().containsKey(tcmEntryJSONItem.getId())) {
                            searchResultList.add(tcmEntryJSONItem);
                        }
                    }

                    // An empty result leaves the list as the local filter made it.
                    if (!searchResultList.isEmpty()) {

                        // updateData replaces the adapter's current list with a merged copy,
                        // changes the filter source and marks the ticked entries again.
                        favoritesAdapter.updateData(searchResultList);
                        favoritesAdapter.notifyDataSetChanged();
                        isShowingSearchResult = true;
                        // Clearing does not touch the adapter, because updateData copied the items
                        // into its own merged list.
                        searchResultList.clear();
                    }

                    smesolActionListener.stopProgress();
                }

                // A failure stops the progress and is reported through an exception broadcast with
                // the paged-users action.
                @Override public void onFailure(Call<List<TcmEntryJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                    RESTService.sendExceptionBroadcast(appState,
                            new Intent("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION"), t, true);

                }
            }));
        }

    }

    private void initFavoritesAdapter() {
        // listItems starts as the very object originalListItems. After a filter, merge or reset it
        // is a different list, which is why removeItem also removes from originalListItems when
        // the two differ.
        favoritesAdapter = new FavoritesAdapter(originalListItems, favoritesIds);
        favoritesListView.setAdapter(favoritesAdapter);
    }

    private void readPrefs() {
        showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
    }

    /**
     * Deletes the favorite at position on the server. On success it removes the favorite from the
     * favorites map, from the user's contact list and from the adapter. The row must be a
     * SMESOLContact, as it is in delete mode, where the list comes from the user's contacts.
     */
    private void deleteFavoriteFromTelepo(final int position) {
        Sentry.captureMessage( "AddTcmFavoritesFragment"+":Deleteing Favorite with id: xxx");
        final SMESOLContact smesolContact = (SMESOLContact) favoritesAdapter.getItem(position);
        TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), smesolContact.getTelepoUserId()).
                enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
                    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        SMESOLContact favoriteContactTemp;
                        // The map key is the preferred number, or the id text before '@' when that
                        // number is empty. If that key misses, the id text is tried next. For
                        // example, an empty preferred number and id 1234@x remove key 1234.
                        favoriteContactTemp = appState.getPhoneBook().getFavoritesMap().remove(!smesolContact.getPreferredNumber().isEmpty() ?
                                smesolContact.getPreferredNumber()
                                : smesolContact.getTelepoUserId().split("@")[0]);

                        if (favoriteContactTemp == null) {
                            favoriteContactTemp = appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getTelepoUserId().split("@")[0]);
                        }

                        Sentry.captureMessage( "AddTcmFavoritesFragment"+"Item Removed:: " +
                                appState.getSmesolUser().getContacts().remove(favoriteContactTemp));
                        // Looks the row up again, since an earlier deletion may have shifted it.
                        int currentPosition = favoritesAdapter.listItems.indexOf(smesolContact);
                        if (currentPosition >= 0) {
                            favoritesAdapter.removeItem(currentPosition);
                        }
                        smesolActionListener.stopProgress();
                    }

                    // On failure the maps and the row stay as they were.
                    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
    }

    @Override public int getTitle() {
        return isDeleteFragment ? R.string.delete_favorites : R.string.add_favorites;
    }

    @Override public int getAnalyticsScreenName() { return R.string.analytics_screen_title_add_favorites; }

    /**
     * Fields are filled through ButterKnife.bind by the generated ViewBinding class. One holder is
     * stored in each row view's tag and reused when the row is recycled.
     */
    static class ViewHolder {
        @BindView(R.id.numberLabel) TextView numberLabel;
        @BindView(R.id.addfavorite_toggle) CheckBox favoriteCB;
        @BindView(R.id.deletefavorite_cross) ImageView crossIcon;
        @BindView(R.id.leftIcon) ImageView leftIcon;
        @BindView(R.id.overLabel) TextView nameLabel;
        @BindView(R.id.underLabel) TextView presenceLabel;
        @BindView(R.id.phonebook_list_row_wrapper) RelativeLayout mainWrapper;
        @BindView(R.id.phonebookSectionHeader) View phonebookSectionHeader;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the visible list, the checked positions and a filter built over a snapshot of a source
     * list; the filter changes listItems and rebuilds favoritesIds against it.
     */
    private class FavoritesAdapter extends BaseAdapter implements Filterable {
        private List<SMESOLEntity> listItems = new ArrayList<>();
        /**
         * Positions within listItems, not within originalListItems, so every change of listItems
         * must rebuild it.
         */
        private List<Integer> favoritesIds = new ArrayList<>();
        private Filter filter;

        /**
         * Both lists are kept as passed; the filter works on its own snapshot of listItems.
         */
        public FavoritesAdapter(List<SMESOLEntity> listItems, List<Integer> favoritesIds) {
            this.listItems = listItems;
            filter = createFilter(listItems);
            this.favoritesIds = favoritesIds;
        }

        public void updateData(List<SMESOLEntity> newList) {
            // A copy: the new items are appended after the current listItems without changing
            // the fragment's originalListItems.
            List<SMESOLEntity> mergedList = new ArrayList<>(listItems);
            if (newList != null) {
                mergedList.addAll(newList);
            }

            listItems = mergedList;
            filter = createFilter(mergedList);
            rebuildCheckedPositions();
        }

        /**
         * Marks each row whose entity id is ticked, so a ticked entity stays checked wherever it
         * lands. For example, with ids A and C ticked in list [A, B, C], favoritesIds becomes [0,
         * 2].
         */
        private void rebuildCheckedPositions() {
            favoritesIds = new ArrayList<>();
            for (int i = 0; i < listItems.size(); i++) {
                if (favoritesToAddHM.get(listItems.get(i).getEntityId()) != null) {
                    favoritesIds.add(i);
                }
            }
        }

        /**
         * Delete mode removes just this index from favoritesIds, which getView ignores there
         * because every row is shown as checked. Add mode unticks the entity and recomputes every
         * position from the map.
         */
        public void removeItem(int index) {
            SMESOLEntity removedItem = listItems.get(index);
            if (isDeleteFragment) {
                favoritesIds.remove(Integer.valueOf(index));
                listItems.remove(index);
            } else {
                favoritesToAddHM.remove(listItems.get(index).getEntityId());
                listItems.remove(index);
                favoritesIds = new ArrayList<>();
                for (int i = 0; i < listItems.size(); i++) {
                    if (favoritesToAddHM.get(listItems.get(i).getEntityId()) != null) {
                        favoritesIds.add(i);
                    }
                }
            }
            // Removes the row from the fragment's list too so later resetFilter calls start from
            // the list without the removed row.
            if (originalListItems != listItems) {
                originalListItems.remove(removedItem);
            }
            // The fragment's favoritesIds now points at the same list the adapter holds.
            AddTcmFavoritesFragment.this.favoritesIds = favoritesIds;
            notifyDataSetChanged();
        }

        /**
         * Because of the snapshot copy, later changes to the passed list, such as removals or
         * additions from ticks, reach this filter only once it is created again.
         */
        protected Filter createFilter(List<SMESOLEntity> originalItems) {
            final List<SMESOLEntity> originalListItems = new ArrayList<>(originalItems);
            return new Filter() {
                @Override protected FilterResults performFiltering(CharSequence filterText) {
                    // Names are matched against the lowercased text, and raw numbers are matched
                    // against that same text.
                    String filterString = filterText.toString().toLowerCase();
                    FilterResults filterResults = new FilterResults();
                    // Empty text returns the whole snapshot.
                    if (filterString.length() == 0) {
                        filterResults.values = originalListItems;
                        filterResults.count = originalListItems.size();
                        return filterResults;
                    }

                    List<SMESOLEntity> filteredItems = new ArrayList<>();

                    for (SMESOLEntity user : originalListItems) {
                        if (matchesConstraint(filterString, user)) {
                            filteredItems.add(user);
                        }
                    }

                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                    return filterResults;
                }

                // Called on the UI thread after filtering. Positions are rebuilt because the shown
                // list has changed.
                @Override protected void publishResults(CharSequence constraint, FilterResults results) {
                    listItems = (ArrayList<SMESOLEntity>)results.values;
                    rebuildCheckedPositions();
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * A row matches when its display name contains the text, ignoring case, or when its raw
         * number contains it. For example, ann matches Anna, and 0701 matches any number
         * containing 0701.
         */
        private boolean matchesConstraint(String filterString, SMESOLEntity user) {
            if (matchesName(filterString, user)) {
                return true;
            }

            if (user.getNumber() != null && user.getNumber().contains(filterString)) {
                return true;
            }

            return false;
        }

        private boolean matchesName(String constraint, SMESOLEntity user) {
            return (user.getName(appState) != null && user.getName(appState).toLowerCase().contains(constraint));
        }

        @Override public Filter getFilter() {
            return filter;
        }

        @Override public int getCount() {
            return listItems.size();
        }

        @Override public SMESOLEntity getItem(int position) {
            return listItems.get(position);
        }

        /**
         * Ids are positions, so they change when the list is filtered or a row is removed.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Each call resets the checked state, listeners, visibility and enabled state, because a
         * recycled view keeps whatever its previous row set.
         */
        @Override public View getView(int position, View view, ViewGroup parent) {
            SMESOLEntity item = getItem(position);
            ViewHolder viewHolder;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.addfavorites_list_row, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }
            final ViewHolder holder = viewHolder;
            // Delete mode shows every row as checked; add mode checks rows whose position is in
            // favoritesIds.
            holder.favoriteCB.setChecked(isDeleteFragment || (favoritesIds.contains(position)));
            // The listeners capture this position and are replaced on every bind, so a recycled
            // view acts on its current row.
            holder.favoriteCB.setOnClickListener(v -> {
                Sentry.captureMessage( "AddTcmFavoritesFragment" + ":Position: " + position + ", addFavoriteCB checked? " + holder.favoriteCB.isChecked(), SentryLevel.DEBUG);
                if (!isDeleteFragment) {
                    // The click has already flipped the checkbox, so isChecked gives the new
                    // state.
                    if (holder.favoriteCB.isChecked()) {
                        handleCheckbox(true, position);
                    } else {
                        handleCheckbox(false, position);
                    }
                } else {
                    deleteFavoriteFromTelepo(position);
                }
                toggleSaveButton();
                holder.nameLabel.getPaint().setShader(textShaderIcon);
            });


            // A tap on the row itself flips the checkbox by code and then follows the checkbox
            // path. The header row ignores taps.
            view.setOnClickListener(v -> {
                Sentry.captureMessage( "AddTcmFavoritesFragment" + ":addFavoriteCB checked? " + holder.favoriteCB.isChecked(), SentryLevel.DEBUG);

                if (item.getEntityType().equals(EntityType.CONTACT_HEADER)) {
                    return;
                }
                if (!isDeleteFragment) {
                    if (!holder.favoriteCB.isChecked()) {
                        holder.favoriteCB.setChecked(true);
                        handleCheckbox(true, position);
                    } else {
                        holder.favoriteCB.setChecked(false);
                        handleCheckbox(false, position);
                    }
                } else {
                    deleteFavoriteFromTelepo(position);
                }
                toggleSaveButton();
                holder.nameLabel.getPaint().setShader(textShaderIcon);
            });

            if(isDeleteFragment) {
                holder.crossIcon.setVisibility(View.VISIBLE);
                holder.favoriteCB.setVisibility(View.GONE);
            } else {
                holder.favoriteCB.setVisibility(View.VISIBLE);
                holder.crossIcon.setVisibility(View.GONE);
            }
            holder.nameLabel.setText(item.getName(appState));

            String number;
            // When the preferred-number setting is NONE, the number is left blank.
            if (PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE)) {
                number = "";
            } else {
                number = item.getNumber();
            }
            holder.numberLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));

            view.setEnabled(true);
            holder.favoriteCB.setEnabled(true);
            if (item instanceof SMESOLContact) {
                // Inherited favorites cannot be toggled; their row and checkbox are disabled.
                // Recycled views are re-enabled above before this check.
                if (((SMESOLContact)item).getType().equals("INHERITED")) {
                    view.setEnabled(false);
                    holder.favoriteCB.setEnabled(false);
                }
            }

            addLeftIcon(holder, item, position);
            return view;
        }

        /**
         * Keeps favoritesToAddHM and favoritesIds in step for the row at index. Outside a search,
         * unticking a TCM_USER row removes the row entirely through removeItem.
         */
        private void handleCheckbox(boolean isChecked, int index) {

            Sentry.captureMessage( "AddTcmFavoritesFragment"+":TYPE --->"+ getItem(index).getEntityType());

            if (isChecked) {
                // Adding the same position twice leaves a duplicate index in favoritesIds; the 50
                // limit counts favoritesToAddHM, so it is not affected.
                favoritesIds.add(index);
                favoritesToAddHM.put(getItem(index).getEntityId(), getItem(index));
                if (isShowingSearchResult && !originalListItems.contains(getItem(index))) {
                    // During a search a ticked item not yet in originalListItems is added so it
                    // stays visible when the search is cleared, e.g. one from the remote results.
                    searchAddedItems.add(getItem(index));
                    Sentry.captureMessage( "AddTcmFavoritesFragment"+":added --->"+originalListItems.add(getItem(index)), SentryLevel.DEBUG);
                }
            } else {
                // Because of the &&, originalListItems changes only when this search's ticks had
                // added the entity to searchAddedItems.
                if (isShowingSearchResult) {

                    // Looks up the stored entity by id, so the object that was actually added to
                    // originalListItems during a search is the one removed.
                    SMESOLEntity added = favoritesToAddHM.get(getItem(index).getEntityId());
                    boolean removed = searchAddedItems.remove(added) && originalListItems.remove(added);
                    favoritesToAddHM.remove(getItem(index).getEntityId());
                    favoritesIds.remove(Integer.valueOf(index));

                    Sentry.captureMessage( "AddTcmFavoritesFragment"+":removed --->"+removed, SentryLevel.DEBUG);
                } else {
                    if(getItem(index).getEntityType().equals(EntityType.TCM_USER)) {
                        removeItem(index);
                    } else {
                        favoritesIds.remove(Integer.valueOf(index));
                        favoritesToAddHM.remove(getItem(index).getEntityId());
                    }
                }
            }
        }

        /**
         * In add mode the button is enabled exactly when some row is checked, and its text is
         * reset to the save label only when none is. Delete mode always enables it with the close
         * label.
         */
        private void toggleSaveButton() {
            if (!isDeleteFragment) {
                if (favoritesIds.isEmpty()) {
                    saveFavoritesBtn.setEnabled(false);
                    saveFavoritesBtn.setText(isDeleteFragment ? getString(R.string.close) : getString(R.string.save));
                } else {
                    saveFavoritesBtn.setEnabled(true);
                }
            } else {
                saveFavoritesBtn.setEnabled(true);
                saveFavoritesBtn.setText(isDeleteFragment ? getString(R.string.close) : getString(R.string.save));
            }
        }

        public List<Integer> getFavoriteIds() {
            return favoritesIds;
        }

        /**
         * Each type sets its icon and shows the number. The header row hides the normal row
         * content and shows the section header instead. Both visibilities are reset first because
         * a view can be recycled between header and other rows.
         */
        private void addLeftIcon(ViewHolder vh, SMESOLEntity item, int position) {
            vh.mainWrapper.setVisibility(View.VISIBLE);
            vh.phonebookSectionHeader.setVisibility(View.GONE);
            switch (item.getEntityType()) {
                case CDG: vh.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    vh.numberLabel.setVisibility(View.VISIBLE);
                    break;
                case CDG_SMART: vh.leftIcon.setImageResource(R.drawable.cdg_smart_30dp);
                    vh.numberLabel.setVisibility(View.VISIBLE);
                    break;
                case AA: vh.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                    vh.numberLabel.setVisibility(View.VISIBLE);
                    break;
                case FUNCTIONAL_PHONE: vh.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    vh.numberLabel.setVisibility(View.VISIBLE);
                    break;
                case TCM_USER:
                case USER:
                case SEARCH_RESULT: vh.leftIcon.setImageResource(R.drawable.user_25dp);
                    vh.numberLabel.setVisibility(View.VISIBLE);
                    break;
                case CONTACT: vh.leftIcon.setImageResource(R.drawable.external_user_25dp);
                    vh.numberLabel.setVisibility(View.VISIBLE);
                    break;
                case CONTACT_HEADER:
                    vh.mainWrapper.setVisibility(View.GONE);
                    vh.phonebookSectionHeader.setVisibility(View.VISIBLE);
                    break;

            }
        }

        /**
         * Sorts the given list in place, which reorders originalListItems when that is the list
         * passed. It then rebuilds positions, makes the list the shown one and builds a fresh
         * filter snapshot from it. Each text change calls this at least once.
         */
        public void resetFilter(List<SMESOLEntity> list) {
            favoritesIds = new ArrayList<>();

            SortUtil.sortByType(list, appState);

            for (int i = 0; i < list.size(); i++) {
                if (favoritesToAddHM.get(list.get(i).getEntityId()) != null) {
                    favoritesIds.add(i);
                }
            }

            listItems = list;
            filter = createFilter(list);
            notifyDataSetChanged();

            toggleSaveButton();
        }

    }
}
