/*
 * Shows a phonebook tab whose list starts with a search row and holds CDGs, auto attendants,
 * functional phones and pages of federated entries fetched through ServiceManagerClient. A refresh
 * runs a fixed chain: fetchCompanyCDGs, then fetchCompanyAAs, then fetchFunctionalPhones. Each
 * step marks its action in the static fetchMap and broadcasts it. onCompanyUpdated receives action
 * names and, once the three flags are set or the fetch window has not expired, binds the adapter
 * and installs an endless scroll listener that pulls further 50-entry pages through fetchNextPage.
 * Typing in the search row is debounced, filtered locally and queried remotely, and clearing it
 * restores the full contacts list. The activeCall flag follows the phone state and switches rows
 * between transfer icons and plain calling, while favorites are added or removed through
 * TelepoClient and mirrored in the favorites map of appState.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.EndlessScrollListener;
import se.pelrero.smesol.customresources.StatusText;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.PhonebookGroups;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.SMESOLVoicemail;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.UserLicenseType;
import se.pelrero.smesol.entities.AutoAttendantJSON;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.TcmEntryJSON;
import se.pelrero.smesol.entities.TcmExtraInfoJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.rest.pojos.Presence;
import se.pelrero.smesol.services.RESTService;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PhonebookUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceStatusUtil;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.StringUtils;
import se.pelrero.smesol.util.TelepoUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

/**
 * Phonebook tab listing federated entries together with CDGs, auto attendants and functional phones.
 */
public class FederationHolderFragment extends ApiBasedTransferFragment {
    /**
     * Prefix for the Sentry debug messages and Log output written by this fragment.
     */
    private static final String TAG = "FederationHolderFragment";
    /**
     * Argument key for the name-order flag; newInstance writes it and onCreateView reads it with
     * false as the default.
     */
    public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";
    /**
     * Argument key for the serialized CallTransferType, which onCreateView reads back and casts.
     */
    public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";
    public static final String PHONEBOOK_CONTACTS_LIST = "phonebookcontactslist";

    /**
     * Bound in onCreateView. initResources adds the search row as a header, so ListView positions
     * are one higher than adapter indexes.
     */
    @BindView(R.id.phonebook_tab_listView)
    ListView listView;

    /**
     * Voicemail entries built by createVoicemails and handed on when the voicemail group row is
     * clicked; removeVoicemails and clearPhonebook replace it with an empty list.
     */
    private ArrayList<SMESOLEntity> VMList = new ArrayList<>();
    private EditTextWithBackEvent searchField;
    private View searchView;
    /**
     * Lets createGroupButtons run once; clearPhonebook sets it back to false.
     */
    private boolean groupsAdded = false;
    /**
     * Latest search text from onTextChanged. The delayed runnable reads it, so only the text
     * present when typing pauses is filtered.
     */
    private CharSequence onChangedSearchText = "";
    public boolean showLastNameFirst;
    /**
     * HTML text listing each CDG name and pin. initCDGPincodes builds it after a successful CDG
     * fetch, and it is shown when a row reports id 1; it stays empty until then.
     */
    protected String cdgPinCodes = "";
    /**
     * Same as the CDG text but for auto attendants, built by initAAPincodes and shown when a row
     * reports id 2.
     */
    protected String aaPinCodes = "";
    /**
     * Read from the arguments in onCreateView; it picks the left icon in transfer mode and the
     * form of the number used for a transfer.
     */
    protected CallTransferType callTransferType;
    /**
     * Created once per fragment instance in onCreateView and kept across view recreation.
     */
    protected ColleaguesTabAdapter colleaguesTabAdapter;
    private Unbinder unbinder;
    /**
     * Full list of loaded entries, to which fetchNextPage appends pages. clearPhonebook assigns a
     * new list, so the adapter keeps the old reference until resetFilter or updateData hands it
     * the new one.
     */
    protected List<SMESOLEntity> contacts;
    /**
     * Per-group lists handed to showGroupContactFragment by handleGroupContactClicked; the fetch
     * callbacks refill CDGList, AAList and FPList with copies of the appState lists.
     */
    private ArrayList<SMESOLEntity> CDGList = new ArrayList<>();
    private ArrayList<SMESOLEntity> AAList = new ArrayList<>();
    private ArrayList<SMESOLEntity> FPList = new ArrayList<>();
    private ArrayList<SMESOLEntity> ECList = new ArrayList<>();
    private ArrayList<SMESOLEntity> FCList = new ArrayList<>();

    /**
     * True between createVoicemails and the next removeVoicemails or clearPhonebook.
     */
    private boolean voicemailsAdded;
    /**
     * True while the phone is off-hook. It is recomputed in onResume, onCompanyUpdated and
     * updateData and on the call-idle broadcast, and getView and the click listener use it to
     * choose between transfer and call behaviour.
     */
    private boolean activeCall;
    /**
     * Set while a non-blank search is shown. fetchNextPage requests nothing while it is true, so
     * scrolling through search results does not append pages.
     */
    private boolean showingFilteredResults;

    /**
     * Static, so every instance shares one map from fetch action name to completion flag; onCreate
     * and clearPhonebook replace it. onCompanyUpdated unboxes the three Service Manager flags,
     * which requires those keys to be present.
     */
    protected static HashMap<String, Boolean> fetchMap;
    /**
     * Registered in onAttach and unregistered in onDetach on the same activity.
     */
    private PhoneStateReceiver receiver;

    // Pagination state
    private static final int pageSize = 50;
    /**
     * Zero-based index of the next page to request. fetchNextPage increments it as soon as the
     * request is enqueued, not when the response arrives.
     */
    private int nextPage = 0;
    /**
     * Total number of federated entries, taken from the Content-Range header or counted up from
     * the responses. fetchNextPage divides it by pageSize to bound paging.
     */
    private int numberOfElements;

    /**
     * Callers must build the fragment through this method. onCreateView reads both arguments from
     * getArguments(), which is null on a fragment created without arguments, so the read would
     * throw a NullPointerException.
     */
    public static FederationHolderFragment newInstance(CallTransferType type, boolean showLastNameFirst) {
        FederationHolderFragment fragment = new FederationHolderFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
        arguments.putSerializable(PHONEBOOK_CALLTRANSFER_TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates a fresh map with all five flags false. Because the map is static, this also
        // resets the flags that any other instance of this class sees.
        fetchMap = new HashMap<>(5);
        fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", false);
        fetchMap.put("SMESOL_FETCH_AALIST_ACTION", false);
        fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", false);
        fetchMap.put("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION", false);
        fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", false);

        // Keeps a list that is already set, so entries loaded earlier on this instance survive a
        // second onCreate.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The parent fragment must implement APIBasedTransferInterface, or this cast throws
        // ClassCastException.
        super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface) getParentFragment());

        View rootView = inflater.inflate(R.layout.fragment_phonebook_t_c_m_colleagues_tab, container, false);

        rootView.setTag(R.string.phonebook_colleagues_fragment_key, this);
        unbinder = ButterKnife.bind(this, rootView);

        // Needs the bound listView, so it runs after ButterKnife.bind; it adds the search header
        // before setAdapter is called below.
        initResources();
        showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
        callTransferType = (CallTransferType) getArguments().getSerializable(PHONEBOOK_CALLTRANSFER_TYPE);

        // When the adapter already exists, the new ListView receives it only later, when
        // onCompanyUpdated calls setAdapter.
        if (colleaguesTabAdapter == null) {
            // The adapter shows the contacts list itself, so entries appended to contacts later
            // appear after notifyDataSetChanged. Its filter, however, works on a copy taken now.
            ColleaguesTabAdapter colleaguesTabAdapter = new ColleaguesTabAdapter(contacts);
            this.colleaguesTabAdapter = colleaguesTabAdapter;
            listView.setAdapter(colleaguesTabAdapter);
        }
        smesolActionListener.enableSwipeWhenListView(listView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The call may have started or ended while the fragment was paused; the redraw below
        // switches rows between transfer mode and call mode.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        if (colleaguesTabAdapter != null) {
            colleaguesTabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Sentry.captureMessage(TAG + ":hiding softkeyboard", SentryLevel.DEBUG);
        // Hides any keyboard the search row opened before the fragment stops.
        hideSoftKeyboard();
    }

    /**
     * Does nothing when contacts is empty or no voicemails were added. contacts.remove matches by
     * equals, so a row is removed only if one entry equals a new PhonebookGroups built with these
     * values.
     */
    private void removeVoicemails() {
        if (!contacts.isEmpty()) {
            if (voicemailsAdded) {
                contacts.remove(new PhonebookGroups("Voicemail Group", "", "", EntityType.VOICEMAIL_GROUP));
                VMList = new ArrayList<>();
                voicemailsAdded = false;
            }
        }
    }

    private void createVoicemails() {

        // The voicemailsAdded guard stops VMList from being filled twice. The list starts empty
        // because removeVoicemails and clearPhonebook give it a new list before clearing the flag.
        if (!voicemailsAdded) {
            SMESOLEntity personalVM = new SMESOLVoicemail(getString(R.string.personal_voicemail), "-2", "233", EntityType.PERSONAL_VOICEMAIL);
            // The personal voicemail goes first in every case.
            VMList.add(0, personalVM);

            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TCD_TP)) {
                SMESOLVoicemail cdgVM = new SMESOLVoicemail(getString(R.string.cdg_voicemail), "-1", "46700000000", EntityType.CDG_VOICEMAIL);
                SMESOLVoicemail aaVM = new SMESOLVoicemail(getString(R.string.aa_voicemail), "-3", "46700000000", EntityType.AA_VOICEMAIL);

                // For the two provider ids above, the CDG voicemail comes before the AA voicemail,
                // and each appears only if the company has at least one of that kind. Example:
                // zero CDGs and two auto attendants give VMList = personal voicemail, AA
                // voicemail.
                if (appState.getCompany().getNrOfAutoAttendants() > 0 && appState.getCompany().getNrOfCdgs() > 0) {
                    VMList.add(1, cdgVM);
                    VMList.add(2, aaVM);
                } else if (appState.getCompany().getNrOfCdgs() > 0) {
                    VMList.add(1, cdgVM);
                } else if (appState.getCompany().getNrOfAutoAttendants() > 0) {
                    VMList.add(1, aaVM);
                }
            }

            // Group entries are built in the same pass, so callers of createVoicemails need no
            // separate createGroupButtons call.
            createGroupButtons();
            voicemailsAdded = true;
        }
    }

    private void createGroupButtons() {
        // Builds one PhonebookGroups per group type, including FEDERATION_CONTACTS, and sets
        // groupsAdded so later calls do nothing until clearPhonebook resets the flag.
        if (!groupsAdded) {
            new PhonebookGroups(getString(R.string.phonebook_voicemail_group), "", "", EntityType.VOICEMAIL_GROUP);
            new PhonebookGroups(getString(R.string.phonebook_cdg_group), "", "", EntityType.CDG_GROUP);
            new PhonebookGroups(getString(R.string.phonebook_aa_group), "", "", EntityType.AA_GROUP);
            new PhonebookGroups(getString(R.string.phonebook_ip_group), "", "", EntityType.IP_GROUP);
            new PhonebookGroups("FEDERATIONER", "", "", EntityType.FEDERATION_CONTACTS);
            groupsAdded = true;
        }
    }

    /**
     * Looks up the row at adapter index position in the favorites map twice. The first check uses
     * its E.164 number, or its entity id when formatting returns null; the second uses its entity
     * id. Example: a number that cannot be formatted makes both checks use the entity id. The row
     * must exist, because a null item throws.
     */
    public boolean isAddedFavorite(int position) {
        return appState.getPhoneBook().getFavoritesMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) : colleaguesTabAdapter.getItem(position).getEntityId()) ||
                appState.getPhoneBook().getFavoritesMap().containsKey(colleaguesTabAdapter.getItem(position).getEntityId());
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Every fragment that registered a context menu is offered the item. Only the tab the user
        // sees handles it, and returning false lets the event go on to the others.
        if (getUserVisibleHint()) {
            // The favorite request callbacks stop this progress.
            smesolActionListener.startProgress();
            // info.position counts the search header, so one is subtracted below to get the
            // adapter index.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            switch (item.getItemId()) {
                case R.id.addFavorites:
                    Sentry.captureMessage(FederationHolderFragment.TAG + ":Going to add from favorites: " +
                            CrashlyticsLogUtil.obfuscatePhoneNumber(colleaguesTabAdapter.getItem(info.position - 1).getNumber()), SentryLevel.DEBUG);
                    addFavorite(colleaguesTabAdapter.getItem(info.position - 1), info.position - 1);
                    break;
                case R.id.deleteFavorites:
                    Sentry.captureMessage(FederationHolderFragment.TAG + ":Going to delete from favorites: " +
                            CrashlyticsLogUtil.obfuscatePhoneNumber(colleaguesTabAdapter.getItem(info.position - 1).getNumber()), SentryLevel.DEBUG);
                    deleteFavorite(colleaguesTabAdapter.getItem(info.position - 1), info.position - 1);
                    break;
                default:
                    break;
            }
            return true; //true if consumed
        } else {
            return false;
        }
    }

    /**
     * Add SMESOLEntity to favorite list.
     *
     * @param entity the entity to be added
     */
    public void addFavorite(@NonNull SMESOLEntity entity, int position) {

        // A null contacts list counts as room. At the MAX_NR_OF_FAVORITES limit nothing is added,
        // and the else branch shows presence instead.
        if (appState.getSmesolUser().getContacts() == null || appState.getSmesolUser().getContacts().size() < Constants.Limits.MAX_NR_OF_FAVORITES) {

            // TCM_USER and FUNCTIONAL_PHONE entities are cast to TcmEntryJSON, so entities of
            // those types must be instances of that class.
            if (entity.getEntityType().equals(EntityType.TCM_USER) || entity.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                ContactsWrapper contactsWrapper = new ContactsWrapper();
                TcmEntryJSON user = (TcmEntryJSON) entity;
                // An id that already contains the domain is sent unchanged; any other id goes
                // through TelepoUtil.getTelepoUserIdFromUserId first.
                contactsWrapper.getContact().add(new ContactGetJSON(user.getId().contains(PrefUtils.getDomain(appState)) ? user.getId() : TelepoUtil.getTelepoUserIdFromUserId(appState, user.getId())));

                TelepoClient.getInstance().api().addContacts(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), contactsWrapper).enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {
                    @Override
                    public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                            return;
                        }

                        // The response holds the added contacts. The first one supplies the row
                        // presence and the favorites key.
                        List<SMESOLContact> toAdd = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                        setPresenceForCompanyUser(position, toAdd.get(0));
                        appState.getCompany().getUser().getContacts().addAll(toAdd);
                        // Keyed by the part of the user id before "@", so an id such as
                        // 1001@domain is stored as 1001. deleteFavorite removes entries by this
                        // same fallback key.
                        appState.getPhoneBook().getFavoritesMap().put(toAdd.get(0).getTelepoUserId().split("@")[0], toAdd.get(0));
                        // Keeps the company contact list in the name order the user chose.
                        SortUtil.sortSMESOLContacts(appState.getCompany().getUser().getContacts(), PrefUtils.isSortByFirstName(appState));
                        colleaguesTabAdapter.notifyDataSetChanged();
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));

            } else {
                // Other entities, such as CDGs or auto attendants, are saved as external contacts.
                // The first name is the row name, the last name is a single space, and the E.164
                // number is marked as preferred.
                ExternalContactJSON newContact = new ExternalContactJSON();
                newContact.setFirstname(entity.getName(appState));
                newContact.setLastname(" ");
                ExternalContactJSON.PhoneNumber number = newContact.new PhoneNumber();
                number.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164(entity.getNumber(), false));
                number.setPreferredNumber(true);
                newContact.getPhoneNumbers().add(number);

                TelepoClient.getInstance().api().addExternalContact(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), newContact).enqueue(new CallbackWrapper<>(this, new Callback<ExternalContactJSON>() {
                    @Override
                    public void onResponse(Call<ExternalContactJSON> call, Response<ExternalContactJSON> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                            return;
                        }
                        SMESOLContact contactToSave = SMESOLContact.fromJson(response.body());
                        // The row's entity type replaces the one fromJson set, so the favorite
                        // keeps the type of the row it came from.
                        contactToSave.setEntityType(entity.getEntityType());
                        // External favorites are keyed by their formatted preferred number, the
                        // first key that isAddedFavorite tries.
                        appState.getPhoneBook().getFavoritesMap().put(PhoneNumberUtil.formatPhoneNrE164(contactToSave.getPreferredNumber(), false), contactToSave);

                        // The saved contact is added only when a company contact list exists; the
                        // favorites map entry above is written in either case.
                        if (appState.getCompany().getUser().getContacts() != null) {
                            appState.getCompany().getUser().getContacts().add(contactToSave);
                        }
                        // commit writes synchronously, so the zeroed last_telepocontacts_fetch
                        // time is stored before the list redraws.
                        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();
                        colleaguesTabAdapter.notifyDataSetChanged();
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<ExternalContactJSON> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
            }
        } else {
            // When the favorites list is full, a TCM user opens the presence dialog, which manages
            // progress itself. Other types stop progress and open the presence view with no
            // contact.
            if (entity.getEntityType().equals(EntityType.TCM_USER)) {
                showPresenceDialog((TcmEntryJSON) entity, position);
            } else {
                smesolActionListener.stopProgress();
                smesolActionListener.showIndividualPresence(null, true, -1, this, isAddedFavorite(position));
            }
        }
    }

    /**
     * Remove SMESOLEntity from favorite list.
     *
     * @param entity the entity to be removed
     */
    private void deleteFavorite(@NonNull SMESOLEntity entity, int position) {

        // Uses the same key order as isAddedFavorite: the E.164 number, or the entity id when
        // formatting fails, with the entity id as the fallback. The row must be a favorite under
        // one of these keys, because the request below reads deleteContact.
        SMESOLContact saveContact = appState.getPhoneBook().getFavoritesMap().get(PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) : colleaguesTabAdapter.getItem(position).getEntityId());

        if (saveContact == null) {
            saveContact = appState.getPhoneBook().getFavoritesMap().get(colleaguesTabAdapter.getItem(position).getEntityId());
        }

        final SMESOLContact deleteContact = saveContact;

        // The server deletes the contact by its user id, and the local map changes only after a
        // successful response.
        TelepoClient.getInstance().api().deleteContact(
                PrefUtils.getDomain(appState),
                PrefUtils.getTelepoUserId(appState),
                deleteContact.getTelepoUserId())
                .enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                            return;
                        }

                        // Mirrors the keys that addFavorite writes: external favorites by
                        // preferred number, TCM favorites by the id part before "@". When the
                        // number key is absent from the map, the id key is removed instead.
                        String key = PhoneNumberUtil.formatPhoneNrE164(deleteContact.getPreferredNumber(), false) != null ?
                                PhoneNumberUtil.formatPhoneNrE164(deleteContact.getPreferredNumber(), false) : deleteContact.getTelepoUserId().split("@")[0];

                        if (!appState.getPhoneBook().getFavoritesMap().containsKey(key)) {
                            appState.getPhoneBook().getFavoritesMap().remove(deleteContact.getTelepoUserId().split("@")[0]);
                        } else {
                            appState.getPhoneBook().getFavoritesMap().remove(key);
                        }

                        // Only TCM and functional phone rows carry presence copied from a
                        // favorite, so only they are cleared. Calling setPresenceForCompanyUser
                        // with null empties the name, expiration and note.
                        if (entity.getEntityType().equals(EntityType.TCM_USER) || entity.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                            setPresenceForCompanyUser(position, null);
                        }
                        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();
                        colleaguesTabAdapter.notifyDataSetChanged();
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
    }

    public void setPresenceForCompanyUser(int position, SMESOLContact contact) {
        // Returns early when the contact has no presence id, or when a company is set with both
        // presence kinds disabled. A null contact passes this check and clears the fields.
        if ((contact != null && contact.getPresenceId() == null) || (appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled())) {
            return;
        }
        // The row at position must be a CompanyUser, or the cast throws ClassCastException.
        CompanyUser contactUser = (CompanyUser) colleaguesTabAdapter.getItem(position);
        // The presence id is turned into a name through the presence-id map in appState.
        contactUser.setPresenceName(contact != null ? appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()) : null);
        contactUser.setPresenceExpiration(contact != null ? contact.getPresenceExpiration() : null);
        contactUser.setNote(contact != null ? contact.getNote() : null);
    }

    public void clearPhonebook() {
        // Resets every flag and counter a refresh depends on, so the next fetch starts from page 0
        // and rebuilds the voicemails and group buttons.
        voicemailsAdded = false;
        groupsAdded = false;
        nextPage = 0;
        numberOfElements = 0;
        // The new map holds four keys; onCompanyUpdated reads only the three Service Manager flags
        // among them.
        fetchMap = new HashMap<>(4);
        fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", false);
        fetchMap.put("SMESOL_FETCH_AALIST_ACTION", false);
        fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", false);
        fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", false);
        this.VMList = new ArrayList<>();
        this.CDGList = new ArrayList<>();
        this.AAList = new ArrayList<>();
        this.FPList = new ArrayList<>();
        this.ECList = new ArrayList<>();
        // A new list rather than a cleared one, so the adapter keeps showing the old entries until
        // resetFilter or updateData is called.
        contacts = new ArrayList<>(3);
        colleaguesTabAdapter.notifyDataSetChanged();
    }

    /**
     * Entry point for a refresh. A forced call always clears and refetches. Otherwise it refetches
     * only when more than 30000 ms have passed since the stored fetch time or appState has no user
     * contacts. Example: stored time 100000, now 120000; 120000 > 130000 is false, so with
     * contacts present it redraws and broadcasts SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION instead.
     */
    private void fetchCDGsAAsFPsUsersFromSM(boolean forced) {
        Sentry.captureMessage(TAG + ":Trying to fetch CDGs, AutoAttendants, FunctionalPhones and Users contacts.", SentryLevel.DEBUG);
        long lastFetchTime = PrefUtils.getSMESOLSharedPrefs(appState).getLong("last_phonebook_colleagues_tab_fetch", 0);
        if (forced) {
            Sentry.captureMessage(TAG + ":Forced update, proceeding", SentryLevel.DEBUG);
            smesolActionListener.startProgress();
            clearPhonebook();
        } else {
            if (System.currentTimeMillis() > lastFetchTime + 30000L || appState.getUserContacts() == null) {
                Sentry.captureMessage(TAG + ":Last update more then 30000ms ago, proceeding", SentryLevel.DEBUG);
                smesolActionListener.startProgress();
                clearPhonebook();
            } else {
                Sentry.captureMessage(TAG + ":Last update less then 30000ms ago, ignoring cdg, aa, fp fetch", SentryLevel.DEBUG);
                colleaguesTabAdapter.notifyDataSetChanged();
                RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION"));
                return;
            }
        }
        // The time is stored before any response arrives, so a fetch that fails still holds back
        // non-forced refreshes for 30000 ms.
        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_phonebook_colleagues_tab_fetch", System.currentTimeMillis()).commit();
        // With external contacts disabled, that flag is set and broadcast at once, so nothing
        // waits for a fetch that is never made.
        if (!appState.getCompany().getExternalContactsEnabled()) {
            fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", true);
            RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION"));
        }

        // Starts the chain. The AA and functional phone fetches are started from inside the
        // preceding callbacks, so the three run one after another.
        fetchCompanyCDGs(forced);
    }

    /**
     * Fetches all Cdgs from the company from Service Manager. Then calls the
     * fetchCompanyAAs method.
     *
     * @param forced true if a full update is called for
     */
    private void fetchCompanyCDGs(boolean forced) {
        // Configures the shared client; the two later fetches in the chain use it without calling
        // setup again.
        ServiceManagerClient.getInstance().setup(appState);
        // Requests only page 0, with PAGED_CDG_GLOBAL_FETCH_LIMIT as its size, so at most that
        // many CDGs load.
        ServiceManagerClient.getInstance().api().getPagedCompanyCDGs(PrefUtils.getDomain(appState), "0", Constants.Limits.PAGED_CDG_GLOBAL_FETCH_LIMIT, false).enqueue(new CallbackWrapper<>(this, new Callback<List<CompanyCDGJSON>>() {
            @Override
            public void onResponse(Call<List<CompanyCDGJSON>> call, Response<List<CompanyCDGJSON>> response) {

                // An unsuccessful status ends the chain here: nothing is broadcast, the AA fetch
                // does not start, and the CDG flag stays false.
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                    return;
                }

                // A null body leaves the flag false, but the broadcast and the AA fetch below
                // still run.
                if (response.body() != null) {
                    List<SMESOLCDG> cdgs = new ArrayList<>(Lists.transform(response.body(), SMESOLCDG::fromCompanyJson));
                    appState.getPhoneBook().setPhonebookCdgs(cdgs);

                    List<SMESOLCDG> temp = new ArrayList<>();
                    for (SMESOLCDG cdg : cdgs) {
                        // Phonebook CDGs are indexed by E.164 identifying number, company CDGs by
                        // their Service Manager id.
                        appState.getPhoneBook().getCdgMap().put(PhoneNumberUtil.formatPhoneNrE164(cdg.getIdentifyingNumber(), false), cdg);
                        temp.add(cdg);
                        appState.getCompany().getCdgMap().put(cdg.getSmCdgId(), cdg);
                    }

                    // The company CDG list is filled only while it is empty, so later refreshes
                    // keep the first list it received.
                    if (appState.getCompany().getCompanyCDGs().isEmpty()) {
                        appState.getCompany().getCompanyCDGs().addAll(temp);
                    }

                    // Reads the phonebook CDGs stored above, so it must run after
                    // setPhonebookCdgs.
                    initCDGPincodes();
                    appState.setHasReceivedCompanyUpdate(true);
                    CDGList = new ArrayList<>(appState.getPhoneBook().getPhonebookCdgs());
                    fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", true);
                }

                RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"));
                fetchCompanyAAs(forced);
            }

            @Override
            public void onFailure(Call<List<CompanyCDGJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                // A failure stops progress and reports the action along with the forced flag; the
                // AA and functional phone fetches are not started.
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"), t, forced);
            }
        }));
    }


    /**
     * Add all Auto Attendants from Service Manager, assuming it is on Company level. Then calls
     * the fetchFunctionalPhones method.
     *
     * @param forced true if a full update is called for
     */
    public void fetchCompanyAAs(boolean forced) {
        ServiceManagerClient.getInstance().api().getAutoAttendants(PrefUtils.getDomain(appState)).enqueue(new CallbackWrapper<>(this, new Callback<List<AutoAttendantJSON>>() {
            @Override
            public void onResponse(Call<List<AutoAttendantJSON>> call, Response<List<AutoAttendantJSON>> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                    return;
                }
                if (response.body() != null) {
                    // setAutoAttendants fills the company list that initAAPincodes and AAList read
                    // next, so those lines depend on this order.
                    RESTService.setAutoAttendants(response.body(), appState);
                    initAAPincodes();
                    AAList = new ArrayList<>(appState.getCompany().getAutoattendants());
                    fetchMap.put("SMESOL_FETCH_AALIST_ACTION", true);
                    appState.setHasReceivedCompanyUpdate(true);
                }
                RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_AALIST_ACTION"));
                // Runs for a null body as well as a filled one; an unsuccessful status has already
                // returned above and stopped the chain.
                fetchFunctionalPhones(forced);
            }

            @Override
            public void onFailure(Call<List<AutoAttendantJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_AALIST_ACTION"), t, forced);
            }
        }));

    }

    /**
     * Add all functional phones from service manager. Assuming company level.
     *
     * @param forced true if a full update is called for
     */
    public void fetchFunctionalPhones(boolean forced) {

        ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(appState)).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {

                // Unlike the two earlier steps, an unsuccessful status here still reaches the
                // broadcast below. Only the success branch stops progress.
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                } else if (response.body() != null) {
                    smesolActionListener.stopProgress();
                    // Functional phones are converted with CompanyUser.fromJson, and the company
                    // copy is replaced rather than merged.
                    appState.getCompany().setFunctionalPhones(new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson)));
                    FPList = new ArrayList<>(appState.getCompany().getFunctionalPhones());
                    fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", true);
                    appState.setHasReceivedCompanyUpdate(true);
                }
                RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"));
            }

            @Override
            public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"), t, forced);
            }
        }));

    }

    private void initCDGPincodes() {
        // The text is HTML shown by createHtmlCancelableAlertDialog. It consists of the opening
        // resource, one cdg_pincode line per CDG with its name and group inbox pin, then the
        // closing resource. Example: two CDGs give text1, two lines, then text2.
        final StringBuilder stringBuilder = new StringBuilder(getString(R.string.cdg_pincode_text1));

        for (SMESOLCDG cdg : appState.getPhoneBook().getPhonebookCdgs()) {
            stringBuilder.append(String.format(getString(R.string.cdg_pincode), cdg.getName(appState), cdg.getGroupInboxPin()));
        }
        cdgPinCodes = stringBuilder.append(getString(R.string.cdg_pincode_text2)).toString();
    }

    private void initAAPincodes() {

        final StringBuilder stringBuilder = new StringBuilder(getString(R.string.aa_pincode_text1));

        for (SMESOLAutoAttendant aa : appState.getCompany().getAutoattendants()) {
            // Uses the same cdg_pincode line format as the CDG text, filled with each auto
            // attendant's name and pin.
            stringBuilder.append(String.format(getString(R.string.cdg_pincode), aa.getName(appState), aa.getGroupInboxPin()));
        }
        aaPinCodes = stringBuilder.append(getString(R.string.aa_pincode_text2)).toString();

    }

    /**
     * Called with broadcast action names. It returns true only for the fetch-limit action; every
     * other action returns false after the call-state and redraw steps at the end.
     */
    public boolean onCompanyUpdated(String action) {
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        // The cached path, taken when fetchCDGsAAsFPsUsersFromSM skipped the network. contacts is
        // filled from the lists already in appState, but only when it is empty, so a non-empty
        // list is not appended twice.
        if ("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION".equals(action)) {
            if (contacts != null && contacts.isEmpty()) {
                contacts.addAll(appState.getPhoneBook().getPhonebookCdgs());
                contacts.addAll(appState.getCompany().getAutoattendants());
                contacts.addAll(appState.getCompany().getFunctionalPhones());
            }
            // During a call only the group buttons are built; voicemail rows are added only while
            // the phone is idle.
            if (!activeCall) {
                createVoicemails();
            } else {
                createGroupButtons();
            }
            listView.setAdapter(colleaguesTabAdapter);
            // On reaching the end of the list, the listener starts progress and asks fetchNextPage
            // for more. fetchNextPage stops progress itself when no page is left.
            listView.setOnScrollListener(new EndlessScrollListener(35, 0, smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchNextPage();
                    return true;
                }
            });
            // Rebuilds the adapter filter over the current contacts, so the new entries become
            // searchable.
            colleaguesTabAdapter.resetFilter(contacts);
            smesolActionListener.stopProgress();
            return true;
        } else if (fetchMap.get("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION")
                && fetchMap.get("SMESOL_FETCH_AALIST_ACTION")
                && fetchMap.get("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION")) {
            // Reached only after all three chain steps have stored a result. fetchMap must hold
            // these keys, as the maps built in onCreate and clearPhonebook do, or unboxing a null
            // throws.
            if (!activeCall) {
                createVoicemails();
            } else {
                createGroupButtons();
            }
            colleaguesTabAdapter.resetFilter(contacts);
            listView.setAdapter(colleaguesTabAdapter);
            smesolActionListener.stopProgress();

            // This path passes 25 as the first argument to EndlessScrollListener where the cached
            // path passes 35; the load callback is the same in both.
            listView.setOnScrollListener(new EndlessScrollListener(25, 0, smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchNextPage();
                    return true;
                }
            });
        }

        // Runs for every action except the fetch-limit one, which returned above. Voicemail rows
        // are dropped while the phone is off-hook and the fragment is added.
        if (activeCall && isAdded()) {
            removeVoicemails();
        }
        colleaguesTabAdapter.notifyDataSetChanged();
        return false;
    }

    private void fetchNextPage() {
        // The sort order follows the user's name preference.
        String sortParam = PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName";

        // Uses integer division. Example: 120 entries give totalPages 2, so pages 0, 1 and 2 are
        // requested (entries 0-49, 50-99 and 100-119), and nextPage 3 stops paging. While
        // numberOfElements is still 0, page 0 is requested once because 0 <= 0.
        int totalPages = numberOfElements / pageSize;

        if (nextPage <= totalPages && !showingFilteredResults) {
            // Page index and size are sent as strings. No search text is sent, so this lists
            // federated entries in sort order.
            ServiceManagerClient.getInstance().api().getPagedUsersFromTCM("internal", PrefUtils.getDomain(getActivity()), "federated-entries", String.valueOf(nextPage), String.valueOf(pageSize), sortParam, null, "true").enqueue(new CallbackWrapper<>(this, new Callback<List<TcmEntryJSON>>() {
                @Override
                public void onResponse(Call<List<TcmEntryJSON>> call, Response<List<TcmEntryJSON>> response) {
                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                        return;
                    }
                    if (!PrefUtils.isDemoMode(appState)) {
                        // Only the part after "/" is parsed, so "0-49/120" gives 120; that part
                        // must be an integer, or Integer.valueOf throws NumberFormatException.
                        // Without the header, the count grows by each page's size.
                        String range = response.headers().get("Content-Range");
                        Sentry.captureMessage(FederationHolderFragment.TAG + ":PAGED_FETCH, Content-Range ---> " + range, SentryLevel.DEBUG);

                        if (!SMESOLFragment.isNullOrEmpty(range)) {
                            String[] rangesplit = range.split("/");
                            numberOfElements = Integer.valueOf(rangesplit[1]);
                        } else {
                            numberOfElements += response.body().size();
                        }
                    } else {
                        // In demo mode the count is the size of this response alone. Example: a
                        // 50-entry response gives totalPages 1, so at most pages 0 and 1 are
                        // requested.
                        numberOfElements = response.body().size();
                    }


                    List<TcmEntryJSON> responseUsers = response.body();
                    List<TcmEntryJSON> toAdd = responseUsers;

                    TcmEntryJSON toRemove = null;

                    // Finds the signed-in user among the entries so the list does not show them;
                    // if several entries match, the last one is the one removed.
                    for (TcmEntryJSON entry : toAdd) {
                        if (entry.getTelepoUserId() != null && entry.getTelepoUserId().equals(appState.getSmesolUser().getUserId())) {
                            toRemove = entry;
                        }
                    }

                    if (response.body() != null) {
                        // Copying into a new ArrayList leaves the response list untouched when the
                        // user's entry is removed.
                        toAdd = new ArrayList<>(response.body());
                    }
                    Log.d(TAG, "onResponse: " + toAdd);
                    if (toRemove != null) {
                        toAdd.remove(toRemove);
                    }

                    // Entries go both into the phonebook TCM users in appState and into contacts.
                    appState.getPhoneBook().getPhonebookTCMUsers().addAll(toAdd);

                    contacts.addAll(toAdd);

                    // updateData points the adapter at contacts and rebuilds its filter, so newly
                    // paged entries are searchable.
                    colleaguesTabAdapter.updateData(contacts);

                    smesolActionListener.stopProgress();
                    smesolActionListener.stopProgress();
                }

                @Override
                public void onFailure(Call<List<TcmEntryJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                    RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION"), t, true);
                }
            }));
            // Incremented right after enqueueing, so another scroll before the response arrives
            // asks for the following page.
            nextPage++;
        } else {
            // When no page is left or a search is shown, progress is stopped here instead of in a
            // callback.
            smesolActionListener.stopProgress();
            smesolActionListener.enableSwipeWhenListView(listView);
        }
    }

    /**
     * Returns entry at once. The request finishes later, so the caller gets the object before the
     * callback changes its note.
     */
    private TcmEntryJSON fetchFavorites(String entryId, TcmEntryJSON entry) {
        ServiceManagerClient.getInstance().api().getExtraInfoTCM(PrefUtils.getDomain(getActivity()), entryId).enqueue(new CallbackWrapper<>(this, new Callback<TcmExtraInfoJSON>() {
            @Override
            public void onResponse(Call<TcmExtraInfoJSON> call, Response<TcmExtraInfoJSON> response) {
                if (response.body() != null) {
                    entry.setNote(entry.getInfo());
                }
            }

            @Override
            public void onFailure(Call<TcmExtraInfoJSON> call, Throwable t) {
                smesolActionListener.stopProgress();
            }
        }));

        return entry;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in the field so that onDetach unregisters from the same activity that registered.
        activity = getActivity();

        List<String> actions = new ArrayList<>();
        actions.add("SMESOL_CALL_IDLE_ACTION");

        IntentFilter intentFilter = createIntentFilter(actions);

        // On the call-idle broadcast, the call state is read again and the list redrawn, which
        // switches rows back from transfer mode.
        receiver = new PhoneStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + ":Received intent:" + intent, SentryLevel.DEBUG);
                if ("SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
                    activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
                    FederationHolderFragment.this.colleaguesTabAdapter.notifyDataSetChanged();
                }
            }
        };

        activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The guard keeps onDetach from calling unregisterReceiver with no registered receiver,
        // which throws IllegalArgumentException.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Clearing the search text first fires the text watcher, whose delayed run resets the filter
     * if a search was shown. The call state then decides between removing voicemails and building
     * group buttons before the refresh starts. It returns false in every case.
     */
    public boolean updateData(boolean forced) {
        searchField.setText("");

        this.activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        if (activeCall) {
            removeVoicemails();
        } else {
            createGroupButtons();
        }
        fetchCDGsAAsFPsUsersFromSM(forced);

        return false;
    }

    private void handleGroupContactClicked(SMESOLEntity entity) {
        // Maps each group row type to the list it opens: FEDERATION_CONTACTS opens FCList and
        // EXTERNAL_CONTACT opens ECList. Other types do nothing.
        switch (entity.getEntityType()) {
            case VOICEMAIL_GROUP:
                smesolActionListener.showGroupContactFragment(VMList, callTransferType, showLastNameFirst);
                break;
            case CDG_GROUP:
                smesolActionListener.showGroupContactFragment(CDGList, callTransferType, showLastNameFirst);
                break;
            case FEDERATION_CONTACTS:
                smesolActionListener.showGroupContactFragment(FCList, callTransferType, showLastNameFirst);
                break;
            case AA_GROUP:
                smesolActionListener.showGroupContactFragment(AAList, callTransferType, showLastNameFirst);
                break;
            case EXTERNAL_CONTACT:
                smesolActionListener.showGroupContactFragment(ECList, callTransferType, showLastNameFirst);
                break;
            case IP_GROUP:
                smesolActionListener.showGroupContactFragment(FPList, callTransferType, showLastNameFirst);
                break;
            default:
        }
    }

    private void initResources() {

        // Add search field row to first position in list.
        listView.addHeaderView(initSearchRowView());

        // Rows call performItemClick with the tapped sub-view, their adapter position and an extra
        // id. itemView.getId() therefore tells which part of the row was tapped, and id selects
        // the arrow action.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {

            SMESOLEntity entity = colleaguesTabAdapter.getItem(position);

            // A null item from an out-of-range position and divider rows are both ignored.
            if (entity != null && !(entity.getEntityType().equals(EntityType.PHONEBOOK_DIVIDER))) {
                // Group rows open their group list; every other type goes through the switch
                // below.
                if (!(entity.getEntityType().equals(EntityType.VOICEMAIL_GROUP)
                        || (entity.getEntityType().equals(EntityType.AA_GROUP)
                        || (entity.getEntityType().equals(EntityType.CDG_GROUP)
                        || (entity.getEntityType().equals(EntityType.IP_GROUP)
                        || (entity.getEntityType().equals(EntityType.EXTERNAL_CONTACT))))))) {

                    switch (itemView.getId()) {
                        case R.id.member_presence_icon_wrapper:

                            // The presence dialog opens only for non-favorites, and the entity
                            // must be a TcmEntryJSON for the cast.
                            if (!isAddedFavorite(position)) {
                                showPresenceDialog((TcmEntryJSON) entity, position);
                            }

                            break;

                        case R.id.name_wrapper:
                            hideSoftKeyboard();

                            final String contactNumber;

                            // A null or empty number shows an alert instead of the call prompt.
                            if (StringUtils.isNullOrEmpty(entity.getNumber())) {
                                smesolActionListener.createAlertDialog(null, getString(R.string.contact_invalid_number), null, getString(R.string.ok), null, null).show();
                            } else {

                                // The preferred number is shown and called in E.164 form when it
                                // can be formatted, otherwise as stored.
                                if (PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false) != null) {
                                    contactNumber = PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false);
                                } else {
                                    contactNumber = PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position));
                                }

                                smesolActionListener.createAlertDialog
                                        (null,
                                                getString(R.string.dialog_message_on_number_click) + " " + contactNumber,
                                                getString(R.string.no), getString(R.string.yes),
                                                null, (dialog, which) -> callMSISDN(contactNumber)
                                        ).show();
                            }
                            break;

                        case R.id.arrow_layout:
                            // id 0 comes from a row's arrow listener and opens a contact card
                            // chosen by type. Ids 1 and 2 come from the CDG and AA voicemail rows
                            // set up in addLeftIcon and show the pin text built after the fetches.
                            if (id == 0) { //Arrow button click
                                if (entity.getEntityType() == EntityType.TCM_USER) {
                                    smesolActionListener.showTcmFedContactCardFragment((TcmEntryJSON) entity);
                                } else if (entity.getEntityType() == EntityType.FEDERATION_CONTACTS) {
                                    smesolActionListener.showFederationCardFragment();
                                } else {
                                    smesolActionListener.showContactCardFragment(entity.getName(appState), entity.getEntityType(), entity.getEntityId(), entity.getExtentions(), entity);
                                }
                            } else if (id == 1) { //CDG voicemail pin codes
                                createHtmlCancelableAlertDialog(getString(R.string.cdg_voicemail).toUpperCase(), cdgPinCodes);
                            } else if (id == 2) { //AA voicemail pin codes
                                createHtmlCancelableAlertDialog(getString(R.string.aa_voicemail).toUpperCase(), aaPinCodes);
                            }
                            break;
                        case R.id.leftIconWrapper:

                            // transferNumber is inherited state, not a local, and keeps the last
                            // formatted number after this listener returns.
                            transferNumber = PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false);
                            // During a call the left icon transfers the call; while idle it dials
                            // the formatted number. A number that cannot be formatted leaves
                            // transferNumber null, and no transfer starts.
                            if (activeCall) {
                                if (transferNumber != null) {
                                    // Converted to the form that the chosen transfer type dials;
                                    // the API path below sends the formatted number instead.
                                    final String netDestination = MSISDN.toCallTransferNumber(transferNumber, callTransferType);
                                    Sentry.captureMessage(TAG + ":Call transfer to " + CrashlyticsLogUtil.obfuscatePhoneNumber(netDestination), SentryLevel.DEBUG);
                                    // When the transfer prompt is hidden for this transfer type,
                                    // the transfer starts at once. Otherwise a dialog asks first,
                                    // and it gets a click listener only when an API-based transfer
                                    // is possible.
                                    if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {

                                        if (isPossibleApiBasedCallTransfer()) {
                                            RetroFitRunner.transferCall(appState,
                                                    PrefUtils.getDomain(getActivity()),
                                                    appState.getSmesolUser().getUserId(),
                                                    callTransferType.toString(),
                                                    transferNumber,
                                                    this,
                                                    getCallbackForTransfer(callTransferType, transferNumber));
                                        } else {
                                            callMSISDN(netDestination);
                                        }
                                    } else {

                                        if (isPossibleApiBasedCallTransfer()) {

                                            createDontShowAgainCalltransferDialog(
                                                    callTransferType,
                                                    colleaguesTabAdapter.getItem(position).getName(appState),
                                                    netDestination,
                                                    setupClickListenerForApiBasedTransfer(callTransferType, transferNumber)
                                            );

                                        } else {
                                            createDontShowAgainCalltransferDialog(
                                                    callTransferType,
                                                    colleaguesTabAdapter.getItem(position).getName(appState),
                                                    netDestination,
                                                    null
                                            );
                                        }
                                    }

                                }

                            } else {
                                callMSISDN(transferNumber);
                            }

                            break;
                        // Handles one more view id, given as a literal, by opening the same card
                        // as the arrow branch with id 0.
                        case 2131297121:

                            if (entity.getEntityType() == EntityType.TCM_USER) {
                                smesolActionListener.showTcmFedContactCardFragment((TcmEntryJSON) entity);
                            } else if (entity.getEntityType() == EntityType.FEDERATION_CONTACTS) {
                                smesolActionListener.showFederationCardFragment();
                            } else {
                                smesolActionListener.showContactCardFragment(entity.getName(appState), entity.getEntityType(), entity.getEntityId(), entity.getExtentions(), entity);
                            }
                            break;
                        default:
                            break;
                    }

                } else {
                    handleGroupContactClicked(entity);
                }
            }

        });

    }

    private View initSearchRowView() {
        // Inflated without a parent; initResources adds it to the ListView as a header.
        this.searchView = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);
        ImageView searchGlass = searchView.findViewById(R.id.search_glass);
        ImageView phoneBookSearchCross = searchView.findViewById(R.id.search_cross);
        searchField = searchView.findViewById(R.id.phonebook_search_field);

        searchField.addTextChangedListener(new TextWatcherAdapter() {

            // Debounce state for this watcher: the time of the last edit, a 1000 ms delay, and a
            // handler on the thread that built the search row.
            long lastTextEdit = 0;
            long delay = 1000; // milliseconds
            Handler handler = new Handler();

            private Runnable inputFinishChecker = new Runnable() {
                public void run() {
                    // Runs 1000 ms after the latest edit, so the check against 500 ms after that
                    // edit passes. Example: edits at 0 and 300 ms cancel the first run; the second
                    // fires near 1300, which is more than 800.
                    if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                        if (colleaguesTabAdapter != null) {
                            Sentry.captureMessage(TAG + ":Search input changed:", SentryLevel.DEBUG);
                            //Get search results for new text
                            if (onChangedSearchText.toString().trim().length() > 0) {
                                // Non-blank text filters the local snapshot at once and, outside
                                // demo mode, also queries the server. The search callback stops
                                // the progress that onTextChanged started.
                                showingFilteredResults = true;
                                colleaguesTabAdapter.getFilter().filter(onChangedSearchText);
                                if (!PrefUtils.isDemoMode(appState)) {
                                    searchContactsFromTcm(onChangedSearchText);
                                }

                            } else if (onChangedSearchText.toString().trim().length() == 0) {
                                // Blank text stops progress, and the full contacts list is
                                // restored only if a search was being shown.
                                smesolActionListener.stopProgress();
                                if (showingFilteredResults) {
                                    showingFilteredResults = false;
                                    colleaguesTabAdapter.resetFilter(contacts);
                                }
                            }

                            //If there is text to remove, turn search icon into cross
                            if (onChangedSearchText.length() > 0) {
                                // The icons follow the raw length, so text made only of spaces
                                // shows the cross while the list stays unfiltered.
                                searchGlass.setVisibility(View.GONE);
                                phoneBookSearchCross.setVisibility(View.VISIBLE);
                            } else {
                                searchGlass.setVisibility(View.VISIBLE);
                                phoneBookSearchCross.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending check and posts a new one, so only a 1000 ms
                // pause triggers a search. Progress starts on every keystroke.
                handler.removeCallbacks(inputFinishChecker);
                onChangedSearchText = s;

                smesolActionListener.startProgress();
                lastTextEdit = System.currentTimeMillis();
                handler.postDelayed(inputFinishChecker, delay);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // Pressing 'back' removes focus from the search field.
        searchField.setOnEditTextImeBackListener((ctrl, text) -> searchField.clearFocus());

        // Pressing 'done' on the keyboard clears focus and hides the keyboard.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchField.clearFocus();
                hideSoftKeyboard();
            }
            // Returning false lets the editor run its default handling after focus is cleared.
            return false;
        });

        // setText("") also fires the watcher, but the filter is reset here at once instead of
        // after the delay.
        phoneBookSearchCross.setOnClickListener(v -> {
            searchField.setText("");
            showingFilteredResults = false;
            colleaguesTabAdapter.resetFilter(contacts);
            hideSoftKeyboard();
        });

        return searchView;
    }

    private void searchContactsFromTcm(CharSequence text) {
        String searchQuery = "";

        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            searchQuery = URLEncoder.encode(text.toString(), "UTF-8");

            // A leading 0 is replaced with the value of PhoneNumberUtil.getCountryPrifix(), and a
            // leading encoded plus sign is dropped. Example: "+123" encodes as "%2B123" and
            // becomes "123".
            if (searchQuery.startsWith("0")) {
                searchQuery = PhoneNumberUtil.getCountryPrifix() + searchQuery.substring(1);
            }

            String plusSign = URLEncoder.encode("+", "UTF-8");

            if (searchQuery.startsWith(plusSign)) {
                searchQuery = searchQuery.substring(plusSign.length());
            }

        } catch (UnsupportedEncodingException e) {
            SentryLogcatAdapter.e("FederationHolderFragment", "UnsupportedEncodingException");
        }

        smesolActionListener.startProgress();
        if (appState.getSmesolUser().getUserId() != null) {
            // Only the encoded query is sent, with no page, size or sort, so the result is not
            // paged.
            ServiceManagerClient.getInstance().api().getPagedUsersFromTCM("internal", PrefUtils.getDomain(getActivity()), "federated-entries", null, null, null, searchQuery, "true").enqueue(new CallbackWrapper<>(this, new Callback<List<TcmEntryJSON>>() {

                @Override
                public void onResponse(Call<List<TcmEntryJSON>> call, Response<List<TcmEntryJSON>> response) {
                    // Server entries are kept only if they are company contacts or users with a
                    // non-blank last name and are not already favorites under their number, entity
                    // id or id.
                    List<TcmEntryJSON> resp = new ArrayList<>(response.body());
                    List<SMESOLEntity> newToAkpaList = new ArrayList<>();
                    for (TcmEntryJSON entry : resp) {

                        // Skip non-user entries, entries without last name and existing favorites.
                        if (!(entry.getEntryType().equals("COMPANY_CONTACT") || entry.getEntryType().equals("TELEPO_USER"))
                                || entry.getLastName().trim().isEmpty()
                                || appState.getPhoneBook().getFavoritesMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(entry.getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(entry.getNumber(), false) : entry.getEntityId())
                                || appState.getPhoneBook().getFavoritesMap().containsKey(entry.getId())) {
                            continue;
                        }
                        newToAkpaList.add(entry);
                    }

                    // Auto attendants from appState that match the search text are appended after
                    // the server entries, so they appear in search results too.
                    ArrayList<SMESOLEntity> autoatendants = new ArrayList<>(appState.getCompany().getAutoattendants());
                    newToAkpaList.addAll(colleaguesTabAdapter.filterList(autoatendants, text));
                    // An empty result leaves the list as the local filter left it.
                    if (!newToAkpaList.isEmpty()) {
                        // updateData makes the results both the shown list and the filter base;
                        // resetFilter(contacts) restores the full list when the search is cleared.
                        colleaguesTabAdapter.updateData(newToAkpaList);
                    }
                    smesolActionListener.stopProgress();
                }

                @Override
                public void onFailure(Call<List<TcmEntryJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                    RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION"), t, true);
                }
            }));
        }
    }

    private void showPresenceDialog(TcmEntryJSON entry, int position) {
        // Fetches the extra info of the entry and turns it into a ContactDTO for the presence
        // view.
        ServiceManagerClient.getInstance().api().getExtraInfoTCM(PrefUtils.getDomain(getActivity()), entry.getId()).enqueue(new CallbackWrapper<>(this, new Callback<TcmExtraInfoJSON>() {
            @Override
            public void onResponse(Call<TcmExtraInfoJSON> call, Response<TcmExtraInfoJSON> response) {

                // A null body returns before the dialog opens.
                if (response.body() == null) {
                    return;
                }

                // Copies availability, in-call state, activity id, expiration and activity name
                // from the response, and first and last name from the entry.
                ContactDTO contact = new ContactDTO();
                Presence presence = new Presence();
                presence.setActivity(new Presence.Activity());
                presence.getActivity().setAvailable(response.body().getAvailable());
                presence.setAvailable(response.body().getAvailable());
                presence.setInCall(response.body().getIncall());
                presence.getActivity().setId(response.body().getActivity().getId());
                presence.getActivity().setExpiration(response.body().getActivity().getExpiration());
                contact.setContactStatus(response.body().getActivity().getName());
                contact.setPresence(presence);
                contact.setFirstname(entry.getFirstName());
                contact.setLastname(entry.getLastName());
                contact.setIncall(response.body().getIncall());

                if (appState.getSmesolUser().getContacts() == null || appState.getSmesolUser().getContacts().size() < Constants.Limits.MAX_NR_OF_FAVORITES) {
                    smesolActionListener.showIndividualPresenceTCM(contact, position, FederationHolderFragment.this, "FEDERATION_CONTACTS_TAG");
                } else {
                    smesolActionListener.showIndividualPresenceTCM(contact, position, FederationHolderFragment.this, "FEDERATION_CONTACTS_TAG");
                }
                smesolActionListener.stopProgress();
            }

            @Override
            public void onFailure(Call<TcmExtraInfoJSON> call, Throwable t) {
                smesolActionListener.stopProgress();
            }
        }));
        // By default, Retrofit on Android runs callbacks on the main thread, so this start runs
        // before the stop in the callback even though it follows enqueue.
        smesolActionListener.startProgress();
    }

    public void postUnsuccessful(int responseCode) {
        Sentry.captureMessage(TAG + ":postUnsuccessful responseCode: " + responseCode, SentryLevel.DEBUG);
        // The flag is true only for status 403; other failing statuses post the event with false.
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", responseCode == 403));
    }

    /**
     * Holder for divider rows. getView creates a new one each time because divider rows are not
     * recycled.
     */
    static class DivViewHolder {

        @BindView(R.id.phonebook_divider_text)
        TextView divText;

        public DivViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a contact row, stored in the row tag so that recycled rows skip the lookups.
     */
    static class ViewHolder {

        @BindView(R.id.border_left)
        View leftSeparator;

        @BindView(R.id.border_right)
        View arrowSeparator;

        @BindView(R.id.leftIcon)
        ImageView leftIcon;

        @BindView(R.id.memberFirstName)
        TextView nameLabelText;

        @BindView(R.id.numberText)
        TextView numberText;

        @BindView(R.id.presenceText)
        TextView presenceText;

        @BindView(R.id.statusText)
        StatusText statusText;

        @BindView(R.id.rowContainer)
        RelativeLayout rowContainer;

        @BindView(R.id.voicemail_info_icon)
        ImageView voiceMailInfoIcon;

        @BindView(R.id.arrow_image_view)
        ImageView arrowIcon;

        @BindView(R.id.memberPresence)
        ImageView rightIcon;

        @BindView(R.id.leftIconWrapper)
        LinearLayout leftIconWrapper;

        @BindView(R.id.name_wrapper)
        LinearLayout nameWrapper;

        @BindView(R.id.arrow_layout)
        LinearLayout arrowWrapper;

        @BindView(R.id.in_call_icon_wrapper)
        LinearLayout inCallIconWrapper;

        @BindView(R.id.in_call_icon)
        ImageView inCallIcon;

        @BindView(R.id.in_call_text)
        TextView inCallText;

        @BindView(R.id.member_presence_icon_wrapper)
        LinearLayout rightIconWrapper;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows filteredListItems, which is either the contacts list or search results. The filter
     * works on a copy taken when the adapter is built or given a list through updateData or
     * resetFilter. Entries added to the list afterwards are matched only after one of those calls.
     */
    protected class ColleaguesTabAdapter extends BaseAdapter implements Filterable {

        private List<SMESOLEntity> filteredListItems;
        private Filter filter;

        public ColleaguesTabAdapter(List<SMESOLEntity> filteredListItems) {
            this.filteredListItems = filteredListItems;
            filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        /**
         * Has the same effect as resetFilter: it shows the given list and rebuilds the filter from
         * it.
         */
        public void updateData(List<SMESOLEntity> filteredListItems) {
            this.filteredListItems = filteredListItems;
            filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        protected Filter createFilter(List<SMESOLEntity> originalListItems) {
            // performFiltering runs on a worker thread and reads only this copy, not the list the
            // adapter shows.
            ArrayList<SMESOLEntity> list = new ArrayList<>(originalListItems);

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // The constraint is lower-cased once. matchesName lower-cases names, while
                    // numbers are compared as stored.
                    final String constraint = charSequence.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    // An empty constraint returns the whole snapshot.
                    if (constraint.length() == 0) {
                        results.values = list;
                        results.count = list.size();
                    } else {
                        final ArrayList<SMESOLEntity> result = new ArrayList<>();
                        for (SMESOLEntity listItem : list) {
                            if (matchesConstraint(constraint, listItem)) {
                                result.add(listItem);
                            }
                        }
                        results.values = result;
                        results.count = result.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list with the match list; a later updateData or
                    // resetFilter puts a full list back.
                    ColleaguesTabAdapter.this.filteredListItems = (ArrayList<SMESOLEntity>) filterResults.values;
                    ColleaguesTabAdapter.this.notifyDataSetChanged();
                }

            };
        }

        private boolean matchesConstraint(String constraint, SMESOLEntity entity) {
            // A row matches on its name or its number. Example: the lower-cased text "ann" matches
            // any name containing "Ann" or "ann", and "0701" matches any number containing those
            // digits.
            return matchesName(constraint, entity) || (entity.getNumber() != null && entity.getNumber().contains(constraint));
        }

        private boolean matchesName(String constraint, SMESOLEntity listItem) {
            return listItem.getName(appState) != null && listItem.getName(appState).toLowerCase().contains(constraint);
        }

        /**
         * Uses the same matching as the filter, but runs synchronously on the list passed in and
         * leaves the adapter state untouched.
         */
        public List<SMESOLEntity> filterList(List<SMESOLEntity> filterFrom, CharSequence constraint) {
            constraint = constraint.toString().toLowerCase();
            List<SMESOLEntity> result = new ArrayList<>();
            for (SMESOLEntity listItem : filterFrom) {
                if (matchesConstraint(constraint.toString(), listItem)) {
                    result.add(listItem);
                }
            }
            return result;
        }

        public void resetFilter(List<SMESOLEntity> listItems) {
            this.filteredListItems = listItems;
            this.filter = createFilter(this.filteredListItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public SMESOLEntity getItem(int location) {
            // Returns null for an index at or past the end, and callers check for that; a negative
            // index still throws.
            return (filteredListItems.size() > location) ? filteredListItems.get(location) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            ViewHolder viewHolder;
            SMESOLEntity entity = getItem(position);

            // Divider rows are inflated fresh each time and tagged with a string, so the check
            // below re-inflates instead of casting that tag to ViewHolder.
            if (entity != null && entity.getEntityType().equals(EntityType.PHONEBOOK_DIVIDER)) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.phonebook_divider, parent, false);
                convertView.setTag("PhonebookDividerTAG");

                final DivViewHolder divViewHolder = new DivViewHolder(convertView);
                divViewHolder.divText.setText(entity.getName(appState));

            } else {

                if (convertView == null || convertView.getTag().equals("PhonebookDividerTAG")) {

                    convertView = getActivity().getLayoutInflater().inflate(R.layout.phonebook_list_row_new, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);

                } else {
                    // We recycle a View that already exists
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // Recycled rows keep their earlier visibility and text, so these defaults are
                // reset before each bind.
                convertView.setVisibility(View.VISIBLE);

                viewHolder.inCallText.setText(R.string.in_call);

                viewHolder.rightIcon.setVisibility(View.GONE);
                viewHolder.rightIconWrapper.setVisibility(View.GONE);

                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);

                // During a call, transfer mode applies to every row except the AA, IP, CDG and
                // external-contact group rows.
                if (activeCall && !(entity.getEntityType().equals(EntityType.AA_GROUP)
                        || entity.getEntityType().equals(EntityType.IP_GROUP)
                        || entity.getEntityType().equals(EntityType.CDG_GROUP)
                        || entity.getEntityType().equals(EntityType.EXTERNAL_CONTACT))) {

                    removeLeftIcon(viewHolder, entity);
                    viewHolder.leftSeparator.setVisibility(View.VISIBLE);

                    // Presence licence type check.
                    if (entity.getEntityType().equals(EntityType.TCM_USER)) {
                        // For TCM users, initPresence runs unless there is no license type, the
                        // provider id is TSS_MUCA, or the provider is TSS_TPP or TSF_VIP with a
                        // BUSINESS_LINE_USER license.
                        if (appState.getSmesolUser().getLicenseType() == null) {
                            viewHolder.rightIconWrapper.setVisibility(View.GONE);
                        } else if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) || ((AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
                            viewHolder.rightIconWrapper.setVisibility(View.GONE);
                        } else {
                            initPresence(viewHolder, (TcmEntryJSON) entity, position, parent);
                        }

                    }

                    // Clicks on the transfer icon and the name.
                    viewHolder.leftIconWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                    viewHolder.leftIconWrapper.setOnLongClickListener(v -> false);

                    // Both taps report id 0 together with the tapped view, and the click listener
                    // routes them by view id to transfer or call.
                    viewHolder.nameWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                    viewHolder.nameWrapper.setOnLongClickListener(v -> {
                        new LongPressUtil(getContext(), entity);
                        return false;
                    });

                } else {
                    // In idle mode the type icon is shown, and a tap on the row container reports
                    // the whole row.
                    addLeftIcon(viewHolder, entity, position, parent);
                    viewHolder.leftSeparator.setVisibility(View.GONE);
                    viewHolder.rowContainer.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));

                    viewHolder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
                    // A row reused from a call drops its transfer listeners, so taps reach the row.
                    UiUtil.dropRowTransferListeners(viewHolder.leftIconWrapper, viewHolder.nameWrapper);
                }

                // A long press opens LongPressUtil for every row type except the three voicemails
                // and the federation row. Returning false leaves the press unconsumed.
                viewHolder.rowContainer.setOnLongClickListener(v -> {

                    if (!(entity.getEntityType().equals(EntityType.AA_VOICEMAIL) ||
                            entity.getEntityType().equals(EntityType.CDG_VOICEMAIL) ||
                            entity.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL) ||
                            entity.getEntityType().equals(EntityType.FEDERATION_CONTACTS))) {

                        new LongPressUtil(getContext(), entity);
                    }

                    return false;
                });

                viewHolder.nameLabelText.setText(entity.getName(appState));

                // Short numbers are shown as stored; all others go through parsePhoneNrAsString.
                if (!PhoneNumberUtil.isShortNumber(entity.getNumber())) {
                    viewHolder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(entity.getNumber(), false));
                } else {
                    viewHolder.numberText.setText(entity.getNumber());
                }

                // The in-call icon shows for TcmEntryJSON entries and SMESOLContact entries that
                // are flagged as in a call.
                if ((entity instanceof TcmEntryJSON && ((TcmEntryJSON) entity).getInCall())
                        || entity instanceof SMESOLContact && ((SMESOLContact) entity).isIncall()) {
                    viewHolder.inCallIconWrapper.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.inCallIconWrapper.setVisibility(View.GONE);
                }

                // Setup arrow for Voicemail or normal list
                setupArrowView(viewHolder,
                        entity.getEntityType().equals(EntityType.AA_VOICEMAIL)
                                || entity.getEntityType().equals(EntityType.CDG_VOICEMAIL)
                                || entity.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL), position, parent);

            }

            return convertView;
        }

        /**
         * Switches the left icon to the current transfer type. The content description appends the
         * entity's number, built as getView later sets it in the row, or a space.
         */
        public void removeLeftIcon(ViewHolder viewHolder, SMESOLEntity entity) {
            if (entity.getEntityType().equals(EntityType.AA_VOICEMAIL) || entity.getEntityType().equals(EntityType.CDG_VOICEMAIL) || entity.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL) || entity.getEntityType().equals(EntityType.FEDERATION_CONTACTS)) {
                viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            }

            CharSequence dumbNr = " ";
            if (entity.getNumber() != null) {
                dumbNr = PhoneNumberUtil.isShortNumber(entity.getNumber()) ? entity.getNumber() : PhoneNumberUtil.parsePhoneNrAsString(entity.getNumber(), false);
            }

            // BLIND_TRANSFER gets the blind icon; any other transfer type gets the consultative
            // icon.
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + dumbNr);
            } else {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + dumbNr);
            }
        }

        private void addLeftIcon(ViewHolder viewHolder, SMESOLEntity entity, int position, ViewGroup parent) {
            viewHolder.leftIcon.setVisibility(View.VISIBLE);

            // Group and voicemail rows hide their number. CDG, AA, functional phone, user and
            // search rows show it along with the arrow.
            switch (entity.getEntityType()) {
                case VOICEMAIL_GROUP:
                    viewHolder.leftIcon.setImageResource(R.drawable.ic_voicemail);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case CDG_GROUP:
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case FEDERATION_CONTACTS:
                    viewHolder.leftIcon.setImageResource(R.drawable.dashboard_conferencing);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case AA_GROUP:
                    viewHolder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case EXTERNAL_CONTACT:
                    viewHolder.leftIcon.setImageResource(R.drawable.ic_external_contacts);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case IP_GROUP:
                    viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case PERSONAL_VOICEMAIL:
                    viewHolder.leftIcon.setImageResource(R.drawable.user_voicemail_25dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case CDG_VOICEMAIL:
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_voicemail_30dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
                    // Voicemail rows report id 1 (CDG) or 2 (AA) from the arrow, and the click
                    // listener turns these into the matching pin-code dialog. setupArrowView
                    // leaves these listeners in place for voicemail rows.
                    viewHolder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 1));
                    viewHolder.arrowWrapper.setOnLongClickListener(v -> false);
                    break;
                case AA_VOICEMAIL:
                    viewHolder.leftIcon.setImageResource(R.drawable.aa_phonebook_30dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 2));
                    viewHolder.arrowWrapper.setOnLongClickListener(v -> false);
                    break;
                case CDG:
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case CDG_SMART:
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_smart_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case AA:
                    viewHolder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case FUNCTIONAL_PHONE:
                    viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case USER:
                // USER entities are cast to TcmEntryJSON just like TCM_USER, so they must be
                // instances of that class.
                case TCM_USER:
                    viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);

                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) || ((AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        initPresence(viewHolder, (TcmEntryJSON) entity, position, parent);
                    }

                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case SEARCH_RESULT:
                    viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);

                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) || ((AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP)) && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        // Search-result rows read presence from SMESOLContact fields, so they must
                        // be instances of that class.
                        initContactPresence(viewHolder, (SMESOLContact) entity);
                    }

                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                default:
            }
        }

        /**
         * Non-voicemail rows get an arrow that reports id 0; during a call it is hidden except on
         * group rows. Voicemail rows hide the arrow and show the info icon instead.
         */
        private void setupArrowView(ViewHolder viewHolder, boolean isVoicemail, int position, ViewGroup parent) {
            if (!isVoicemail) {
                viewHolder.arrowSeparator.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setVisibility(View.VISIBLE);
                viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                viewHolder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                viewHolder.arrowWrapper.setOnLongClickListener(v -> false);

                if (activeCall && !(getItem(position).getEntityType().equals(EntityType.AA_GROUP)
                        || getItem(position).getEntityType().equals(EntityType.IP_GROUP)
                        || getItem(position).getEntityType().equals(EntityType.CDG_GROUP)
                        || getItem(position).getEntityType().equals(EntityType.EXTERNAL_CONTACT))) {
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                } else {
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.arrowSeparator.setVisibility(View.GONE);
                viewHolder.arrowIcon.setVisibility(View.GONE);
                viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            }
        }

        private void initContactPresence(final ViewHolder viewHolder, SMESOLContact contact) {
            // Skips presence only for SHORTCUT or DIRECTORY contacts whose last name is a single
            // space. addFavorite gives external favorites exactly that last name.
            if (!(contact.getType().equals("SHORTCUT") || contact.getType().equals("DIRECTORY")) || !(contact.getLastName().equals(" "))) {
                if (contact.getPresenceId() != null && contact.getPresenceExpiration() != null) {
                    // The presence id maps to a name and an availability in appState. An unknown
                    // pair yields null, which shows image resource 0 and empty text.
                    SMESOLPresenceEnum smesolPresenceEnum = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()), appState.getTelepoPresenceIdToAvailableMap().get(contact.getPresenceId()));
                    viewHolder.rightIcon.setImageResource(smesolPresenceEnum != null ? smesolPresenceEnum.getDrawableSmallId() : 0);

                    if (smesolPresenceEnum != null) {
                        PresenceStatusUtil.formatToDateStr(appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()), PresenceTimeFormatter.formatDateByPresenceCode(contact.getPresenceExpiration(), SMESOLPresenceEnum.fromString(smesolPresenceEnum.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(smesolPresenceEnum.getName())), appState), appState);
                    }

                    String status;
                    // GONE_FOR_DAY and GENERIC use fixed strings, the two generic states show
                    // their own name, and every other state shows its resource string.
                    if (smesolPresenceEnum == null) {
                        status = "";
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                        status = getString(R.string.presence_gone_for_day_short);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                        status = getString(R.string.phonebook_unknown_presence);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                        status = smesolPresenceEnum.getName();
                    } else {
                        status = getString(smesolPresenceEnum.getResourceId());
                    }

                    viewHolder.presenceText.setText(smesolPresenceEnum != null ? status : "");
                    viewHolder.rightIcon.setVisibility(View.VISIBLE);
                    viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                    viewHolder.rightIcon.setOnClickListener(null);

                    if (contact.getNote() != null) {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(contact.getNote());
                    }
                } else {
                    // Without both a presence id and an expiration, the presence area is hidden,
                    // with the generic icon and unknown text preset for a later bind.
                    viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                    viewHolder.presenceText.setText(R.string.phonebook_unknown_presence);
                }
            }
        }

        private void initPresence(final ViewHolder viewHolder, TcmEntryJSON entry, int position, ViewGroup parent) {

            // Runs when no company is loaded or either presence kind is enabled, and only for
            // TELEPO_USER entries that have a user id.
            if (appState.getCompany() == null || (appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled())) {
                if (entry.getEntryType().equals("TELEPO_USER") && entry.getTelepoUserId() != null) {
                    // With both name and expiration set, the state icon and text are shown and the
                    // icon's click listener is cleared.
                    if (entry.getPresenceName() != null && entry.getPresenceExpiration() != null) {
                        SMESOLPresenceEnum smesolPresenceEnum = SMESOLPresenceEnum.fromString(entry.getPresenceName(), appState.getTelepoPresenceStateNameToAvailableMap().get(entry.getPresenceName()));
                        viewHolder.rightIcon.setImageResource(smesolPresenceEnum != null ? smesolPresenceEnum.getDrawableSmallId() : 0);

                        if (entry.getPresenceExpiration() != null && smesolPresenceEnum != null) {
                            PresenceStatusUtil.formatToDateStr(entry.getPresenceName(), PresenceTimeFormatter.formatDateByPresenceCode(entry.getPresenceExpiration(), SMESOLPresenceEnum.fromString(smesolPresenceEnum.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(smesolPresenceEnum.getName())), appState), appState);
                        }

                        String status;
                        if (smesolPresenceEnum == null) {
                            status = "";
                        } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                            status = getString(R.string.presence_gone_for_day_short);
                        } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                            status = getString(R.string.phonebook_unknown_presence);
                        } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                            status = smesolPresenceEnum.getName();
                        } else {
                            status = getString(smesolPresenceEnum.getResourceId());
                        }

                        viewHolder.presenceText.setText(smesolPresenceEnum != null && entry.getPresenceExpiration() != null ? status : "");
                        viewHolder.rightIcon.setVisibility(View.VISIBLE);
                        viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                        viewHolder.rightIcon.setOnClickListener(null);

                        if (entry.getNote() != null) {
                            viewHolder.statusText.setVisibility(View.VISIBLE);
                            viewHolder.statusText.setText(entry.getNote());
                        }
                    } else {
                        // For unknown presence, the generic icon is shown and its wrapper reports
                        // id 0. The click listener handles that as member_presence_icon_wrapper
                        // and opens the presence dialog for non-favorites.
                        viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                        viewHolder.rightIcon.setVisibility(View.VISIBLE);
                        viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                        viewHolder.presenceText.setText(R.string.phonebook_unknown_presence);

                        viewHolder.rightIconWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                        viewHolder.rightIconWrapper.setOnLongClickListener(v -> false);
                    }
                }
            }
        }

        @Override
        public Filter getFilter() {
            // Returns the filter built by the last constructor, updateData or resetFilter call.
            return filter;
        }
    }


    @Override
    public int getAnalyticsScreenName() {
        // String resource used as this screen's analytics name.
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    @Override
    public int getTitle() {
        // Title resource for this tab.
        return R.string.federation_contact;
    }

}
