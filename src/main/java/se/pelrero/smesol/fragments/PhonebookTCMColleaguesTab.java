/*
 * Shows a colleagues phonebook in a ListView: entry rows or group rows for voicemail, CDGs,
 * federated contacts, auto-attendants and functional phones come first, then a divider, then pages
 * of TCM users added as the list scrolls. Loading is a chain of REST calls (CDGs, then
 * auto-attendants, then functional phones); each sets its key in fetchMap and broadcasts an action
 * name, and onCompanyUpdated builds the top rows only once all three keys are true. A header
 * search row filters the list locally and, outside demo mode, also queries the TCM entries
 * endpoint after a pause in typing. The inner adapter draws each row by entity type and by whether
 * a call is active. Row taps go through ListView.performItemClick with an id code that the item
 * click listener uses to choose an action; favorites are added or removed remotely and mirrored in
 * appState's favorites map.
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
import java.util.Arrays;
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

public class PhonebookTCMColleaguesTab extends ApiBasedTransferFragment {
    /**
     * Users requested per page; fetchNextPage divides the server's total by this to decide whether
     * another page exists, e.g. a total of 120 gives 120 / 50 = 2, so pages 0, 1 and 2 are fetched
     * and page 3 is not.
     */
    private static final int pageSize = 50;
    public static final String PHONEBOOK_CONTACTS_LIST = "phonebookcontactslist";
    /**
     * Bundle keys written by newInstance and read back in onCreateView, so the fragment's settings
     * are restored from its arguments when it is recreated.
     */
    public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";
    public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";
    /**
     * Bound by ButterKnife in onCreateView and released by unbinder in onDestroyView, so it may
     * only be used while the view exists.
     */
    @BindView(R.id.phonebook_tab_listView)
    ListView listView;
    private static final String TAG = "PhonebookTCMColleaguesTab";
    /**
     * Read from the arguments in onCreateView and handed on to the group contact screen opened by
     * handleGroupContactClicked.
     */
    public boolean showLastNameFirst;

    /**
     * Static, so one map is shared by every instance of this class, and each onCreate or
     * clearPhonebook replaces it for all of them; the values record which company fetches have
     * finished, and onCompanyUpdated waits for the CDG, auto-attendant and functional phone keys.
     */
    protected static HashMap<String, Boolean> fetchMap;
    protected ColleaguesTabAdapter colleaguesTabAdapter;
    protected CallTransferType callTransferType;
    /**
     * Backing list of the adapter: top entries or group rows, then the divider row, then TCM users
     * appended page by page; the adapter holds this same list object after each updateData or
     * resetFilter call that passes it.
     */
    protected List<SMESOLEntity> contacts;
    /**
     * Text shown in the CDG voicemail pin code dialog; built by initCDGPincodes after the CDG
     * fetch and empty until then.
     */
    protected String cdgPinCodes = "";
    protected String aaPinCodes = "";
    private PhoneStateReceiver receiver;
    private View searchView;
    private EditTextWithBackEvent searchField;
    /**
     * Latest search text, written on each keystroke and read by the delayed runnable in the search
     * row's text watcher.
     */
    private CharSequence onChangedSearchText = "";
    /**
     * True while the phone state is off-hook; it decides whether rows show transfer icons instead
     * of normal icons and whether voicemail entries are added or removed.
     */
    private boolean activeCall;
    /**
     * Guards that keep the voicemail entries and the top rows from being inserted twice;
     * removeVoicemails and clearPhonebook reset them.
     */
    private boolean voicemailsAdded;
    private boolean groupsAdded = false;
    /**
     * Paging state for fetchNextPage: the next page index to request and the total number of users
     * the server reported.
     */
    private int nextPage = 0;
    private int numberOfElements;
    /**
     * Entries behind each group row; handleGroupContactClicked passes the matching list to the
     * group screen, and createGroupButtons shows a single entry directly instead of a group row.
     */
    private ArrayList<SMESOLEntity> VMList = new ArrayList<>();
    private ArrayList<SMESOLEntity> CDGList = new ArrayList<>();
    private ArrayList<SMESOLEntity> AAList = new ArrayList<>();
    private ArrayList<SMESOLEntity> FPList = new ArrayList<>();
    private ArrayList<SMESOLEntity> ECList = new ArrayList<>();
    private ArrayList<SMESOLEntity> FCListSmesol = new ArrayList<>();
    /**
     * Federated entries from getFederatedContacts; createGroupButtons only checks whether it is
     * empty to decide on the federation row.
     */
    private List<TcmEntryJSON> FCListTcm = new ArrayList<>();

    /**
     * True while a non-blank search is shown; it stops fetchNextPage from paging and lets a late
     * TCM search response replace the list only while searching.
     */
    private boolean showingFilteredResults;
    private Unbinder unbinder;

    /**
     * Returns a new fragment whose arguments carry the transfer type and the name order;
     * onCreateView reads them back with the keys above.
     */
    public static PhonebookTCMColleaguesTab newInstance(CallTransferType callTransferType,
                                                        boolean showLastNameFirst) {
        PhonebookTCMColleaguesTab fragment = new PhonebookTCMColleaguesTab();
        Bundle arguments = new Bundle();
        arguments.putBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
        arguments.putSerializable(PHONEBOOK_CALLTRANSFER_TYPE, callTransferType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts every fetch flag as false; only the CDG, auto-attendant and functional phone keys
        // are read by onCompanyUpdated, and unboxing them there needs all three to be present.
        fetchMap = new HashMap<>(5);
        fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", false);
        fetchMap.put("SMESOL_FETCH_AALIST_ACTION", false);
        fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", false);
        fetchMap.put("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION", false);
        fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", false);

        // Created only when missing, so a retained instance keeps its rows when its view is
        // rebuilt.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent fragment is passed as the transfer interface, so this tab must be hosted
        // inside a fragment that implements APIBasedTransferInterface or the cast throws.
        super.onCreateView(inflater, container, savedInstanceState,
                (APIBasedTransferInterface) getParentFragment());
        View rootView = inflater.inflate(R.layout.fragment_phonebook_t_c_m_colleagues_tab,
                container, false);
        rootView.setTag(R.string.phonebook_colleagues_fragment_key, this);
        // Binding comes before initResources because that method adds the header row and click
        // listener to listView.
        unbinder = ButterKnife.bind(this,rootView);
        initResources();
        // Defaults to first name first when the argument is missing; the transfer type has no
        // default and stays null if absent.
        showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
        callTransferType = (CallTransferType) getArguments().getSerializable(PHONEBOOK_CALLTRANSFER_TYPE);
        // The adapter is built once per fragment instance around contacts, so a rebuilt view
        // reuses it; it is attached to the new ListView only in that first case here, and
        // onCompanyUpdated attaches it again later.
        if (colleaguesTabAdapter == null) {
            colleaguesTabAdapter = new ColleaguesTabAdapter(contacts);
            listView.setAdapter(colleaguesTabAdapter);
        }
        smesolActionListener.enableSwipeWhenListView(listView);
        // Starts an asynchronous request whose result fills FCListTcm; createGroupButtons reads
        // whatever that list holds when it runs.
        getFederatedContacts();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, listView and the other bound views are unbound, so callbacks arriving later
        // must not touch them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The call state can change while the fragment is paused, so it is read again here and the
        // rows are redrawn to show or hide the transfer icons.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        if (colleaguesTabAdapter != null) {
            colleaguesTabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends a debug-level message to Sentry before hiding the keyboard when the fragment
        // stops.
        Sentry.captureMessage("PhonebookTCMColleaguesTab" + "hiding softkeyboard", SentryLevel.DEBUG);
        hideSoftKeyboard();
    }

    /**
     * Undoes the voicemail part of the list while a call is active: List.remove uses equals, so
     * the element removed is the first one equal to a new group row with this literal name and the
     * voicemail group type, and nothing is removed when none is equal.
     */
    private void removeVoicemails() {
        if (!contacts.isEmpty() && voicemailsAdded) {
            contacts.remove(new PhonebookGroups("Voicemail Group", "", "",
                    EntityType.VOICEMAIL_GROUP));
            // VMList and the flag are reset so that createVoicemails can rebuild the entries once
            // the call ends.
            VMList = new ArrayList<>();
            voicemailsAdded = false;
        }
    }

    /**
     * Fills VMList and then inserts the top rows; the personal voicemail always goes first, and
     * the CDG and auto-attendant voicemails follow only for two service provider ids and only when
     * the company has at least one of that kind.
     */
    private void createVoicemails() {
        if (voicemailsAdded) {
            return;
        }
        SMESOLVoicemail pv = new SMESOLVoicemail(getString(R.string.personal_voicemail), "-2",
                "233", EntityType.PERSONAL_VOICEMAIL);
        VMList.add(0, pv);
        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TCD_TP)) {
            SMESOLVoicemail cdgv = new SMESOLVoicemail(getString(R.string.cdg_voicemail),
                    "-1", "46706139933", EntityType.CDG_VOICEMAIL);
            SMESOLVoicemail aav = new SMESOLVoicemail(getString(R.string.aa_voicemail),
                    "-3", "46706139933", EntityType.AA_VOICEMAIL);
            // Example: 2 auto-attendants and 0 CDGs gives VMList = [personal, AA voicemail], and
            // both counts above zero gives [personal, CDG voicemail, AA voicemail].
            if (appState.getCompany().getNrOfAutoAttendants() > 0 && appState.getCompany().getNrOfCdgs() > 0) {
                VMList.add(1, cdgv);
                VMList.add(2, aav);
            } else if (appState.getCompany().getNrOfCdgs() > 0) {
                VMList.add(1, cdgv);
            } else if (appState.getCompany().getNrOfAutoAttendants() > 0) {
                VMList.add(1, aav);
            }
        }

        // createGroupButtons returns at once if the top rows are already in contacts, so the
        // entries added above appear in contacts only when the groups had not been added yet.
        createGroupButtons();
        voicemailsAdded = true;
    }

    /**
     * Inserts the top rows at the start of contacts in a fixed order: voicemail, CDG, federation,
     * auto-attendant, functional phone, then the divider. A list with exactly one entry shows that
     * entry itself, a longer list shows its group row, and an empty list shows nothing.
     */
    private void createGroupButtons() {
        if (groupsAdded) {
            return;
        }
        SMESOLEntity vmGroup = new PhonebookGroups(getString(R.string.phonebook_voicemail_group), "", "",
                EntityType.VOICEMAIL_GROUP);
        SMESOLEntity cdgGroup = new PhonebookGroups(getString(R.string.phonebook_cdg_group), "", "",
                EntityType.CDG_GROUP);
        SMESOLEntity aaGroup = new PhonebookGroups(getString(R.string.phonebook_aa_group), "", "",
                EntityType.AA_GROUP);
        SMESOLEntity ipGroup = new PhonebookGroups(getString(R.string.phonebook_ip_group), "", "",
                EntityType.IP_GROUP);
        PhonebookGroups colleaguesGroup = new PhonebookGroups(getString(R.string.phonebook_divider), "", "",
                EntityType.PHONEBOOK_DIVIDER);
        PhonebookGroups federationContactsGroup = new PhonebookGroups(getString(R.string.federation_contact), "",
                "", EntityType.FEDERATION_CONTACTS);
        // This request is asynchronous, so the FCListTcm check below sees the result of an earlier
        // request, not this one.
        getFederatedContacts();
        // Insert index that moves past each row added, so the rows keep their order ahead of any
        // users already in contacts; e.g. VMList of 1, CDGList of 3, no federated entries, no
        // auto-attendants and FPList of 2 gives [personal voicemail, CDG group, IP group,
        // divider].
        int i = 0;
        if (!VMList.isEmpty()) {
            if (VMList.size() == 1) {
                contacts.add(i, VMList.get(0));
            } else {
                contacts.add(i, vmGroup);
            }
            i++;
        }
        if (!CDGList.isEmpty()) {
            if (CDGList.size() == 1) {
                contacts.add(i, CDGList.get(0));
            } else {
                contacts.add(i, cdgGroup);
            }
            i++;
        }
        if (!FCListTcm.isEmpty()) {
            contacts.add(i, federationContactsGroup);
            i++;
        }
        if (!AAList.isEmpty()) {
            if (AAList.size() == 1) {
                contacts.add(i, AAList.get(0));
            } else {
                contacts.add(i, aaGroup);
            }
            i++;
        }
        if (!FPList.isEmpty()) {
            if (FPList.size() == 1) {
                contacts.add(i, FPList.get(0));
            } else {
                contacts.add(i, ipGroup);
            }
            i++;
        }

        // The divider is always inserted, even when no group rows were added.
        contacts.add(i, colleaguesGroup);

        groupsAdded = true;
    }

    /**
     * Checks the favorites map under two keys: the E.164 form of the row's number, or the entity
     * id when formatting returns null, and then the entity id itself. The position is an adapter
     * index.
     */
    public boolean isAddedFavorite(int position) {
        return appState.getPhoneBook().getFavoritesMap().containsKey(
                PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) : colleaguesTabAdapter.getItem(position).getEntityId()) || appState.getPhoneBook().getFavoritesMap().containsKey(colleaguesTabAdapter.getItem(position).getEntityId());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every tab gets context menu callbacks, so only the visible tab handles the item;
        // returning false lets other fragments handle it.
        if (getUserVisibleHint()) {
            smesolActionListener.startProgress();
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            switch (item.getItemId()) {
                case R.id.addFavorites:
                    // The menu position counts the search header row at ListView position 0, so
                    // one is subtracted to get the adapter index.
                    addFavorite(colleaguesTabAdapter.getItem(menuInfo.position - 1),
                            menuInfo.position - 1);
                    break;
                case R.id.deleteFavorites:
                    deleteFavorite(colleaguesTabAdapter.getItem(menuInfo.position - 1), menuInfo.position - 1);
                    break;
                default:
            }
            return true;
        } else {
            return false;
        }
    }

    public void addFavorite(SMESOLEntity entity, int position) {
        // At the favorites limit nothing is added: TCM users get the presence dialog, and any
        // other entity gets the individual presence view with a null contact and a position of -1.
        if (appState.getSmesolUser().getContacts() != null && appState.getSmesolUser().getContacts().size() >= Constants.Limits.MAX_NR_OF_FAVORITES) {
            if (entity.getEntityType().equals(EntityType.TCM_USER)) {
                showPresenceDialog(((TcmEntryJSON) entity), position);
            } else {
                smesolActionListener.stopProgress();
                smesolActionListener.showIndividualPresence(null, true, -1,  PhonebookTCMColleaguesTab.this, isAddedFavorite(position));
            }
        } else {
            // TCM users and functional phones are added as internal contacts by id; any other
            // entity is added as an external contact built from its name and number.
            if (entity.getEntityType().equals(EntityType.TCM_USER) || entity.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                TcmEntryJSON sMESOLEntity = ((TcmEntryJSON) entity);
                ContactsWrapper contactsWrapper = new ContactsWrapper();
                // An id that already contains the configured domain is sent as is; any other id is
                // first converted to a user id on that domain.
                contactsWrapper.getContact().add(new ContactGetJSON(sMESOLEntity.getId().contains(PrefUtils.getDomain(appState)) ? sMESOLEntity.getId() : TelepoUtil.getTelepoUserIdFromUserId(appState, sMESOLEntity.getId())));
                TelepoClient.getInstance().api().addContacts(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), contactsWrapper)
                        .enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {
                            @Override
                            public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                                if (!response.isSuccessful()) {
                                    postUnsuccessful(response.code());
                                    return;
                                }
                                // The reply's contacts are converted, and the first one supplies
                                // presence for the row and the favorites key, so the reply is
                                // expected to hold at least one contact.
                                List<SMESOLContact> smesolContacts = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                                setPresenceForCompanyUser(position,smesolContacts.get(0));
                                appState.getCompany().getUser().getContacts().addAll(smesolContacts);
                                // Keyed by the part of the user id before '@', the same fallback
                                // key deleteFavorite uses when no phone number key is found.
                                appState.getPhoneBook().getFavoritesMap().put(smesolContacts.get(0).getTelepoUserId().split("@")[0], smesolContacts.get(0));
                                // The favorites list is sorted again after the append, by first or
                                // last name as the preference says.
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
                ExternalContactJSON externalContact = new ExternalContactJSON();
                externalContact.setFirstname(entity.getName(appState));
                // The last name is a single space; initContactPresence treats SHORTCUT or
                // DIRECTORY contacts with that last name as user-added and shows no presence for
                // them.
                externalContact.setLastname(" ");
                ExternalContactJSON.PhoneNumber phone = externalContact.new PhoneNumber();
                phone.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164(entity.getNumber(), false));
                phone.setPreferredNumber(true);
                externalContact.getPhoneNumbers().add(phone);
                TelepoClient.getInstance().api().addExternalContact(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), externalContact)
                        .enqueue(new CallbackWrapper<>(this, new Callback<ExternalContactJSON>() {
                            @Override
                            public void onResponse(Call<ExternalContactJSON> call, Response<ExternalContactJSON> response) {
                                if (!response.isSuccessful()) {
                                    postUnsuccessful(response.code());
                                    return;
                                }
                                SMESOLContact c = SMESOLContact.fromJson(response.body());
                                c.setEntityType(entity.getEntityType());
                                // External favorites are keyed by the E.164 form of their
                                // preferred number, the first key isAddedFavorite tries.
                                appState.getPhoneBook().getFavoritesMap().put(PhoneNumberUtil.formatPhoneNrE164(c.getPreferredNumber(), false), c);
                                if (appState.getCompany().getUser().getContacts() != null) {
                                    appState.getCompany().getUser().getContacts().add(c);
                                }
                                // Writes 0 as the last_telepocontacts_fetch time, so any check
                                // against that stored time sees the last fetch as long past.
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
        }
    }

    /**
     * Finds the stored favorite for the row by the same two keys as isAddedFavorite, then deletes
     * it on the server by its user id; the local map and the row are updated only after a
     * successful reply.
     */
    private void deleteFavorite(SMESOLEntity entity, int position) {
        SMESOLContact contact = appState.getPhoneBook().getFavoritesMap().get(PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(position).getNumber(), false) : colleaguesTabAdapter.getItem(position).getEntityId());
        if (contact == null) {
            contact = appState.getPhoneBook().getFavoritesMap().get(colleaguesTabAdapter.getItem(position).getEntityId());
        }
        SMESOLContact finalContact = contact;
        TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), contact.getTelepoUserId())
                .enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                            return;
                        }
                        // The map key is chosen the same way it was stored: the E.164 preferred
                        // number, or the part of the user id before '@' when formatting gives
                        // null; if the number key is absent, the user id key is removed instead.
                        String key = PhoneNumberUtil.formatPhoneNrE164(finalContact.getPreferredNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(finalContact.getPreferredNumber(), false) : finalContact.getTelepoUserId().split("@")[0];
                        if (!appState.getPhoneBook().getFavoritesMap().containsKey(key)) {
                            appState.getPhoneBook().getFavoritesMap().remove(finalContact.getTelepoUserId().split("@")[0]);
                        } else {
                            appState.getPhoneBook().getFavoritesMap().remove(key);
                        }
                        if (entity.getEntityType().equals(EntityType.TCM_USER) || entity.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {

                            // A null contact makes setPresenceForCompanyUser clear the row's
                            // presence name, expiry and note.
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
    /**
     * Copies a favorite's presence onto the adapter row at index i, or clears it when contact is
     * null; a contact without a presence id changes nothing. Nothing changes when the company has
     * both presence kinds off, and a null company still lets the update through. The row must be a
     * CompanyUser or the cast throws.
     */
    public void setPresenceForCompanyUser(int i, SMESOLContact contact) {
        if (contact == null || contact.getPresenceId() != null) {
            if (appState.getCompany() == null || appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                CompanyUser c = (CompanyUser) colleaguesTabAdapter.getItem(i);
                // The presence id is turned into a name through appState's id-to-name map, so an
                // id missing from that map sets a null name.
                c.setPresenceName(contact != null ? appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()) : null);
                c.setPresenceExpiration(contact != null ? contact.getPresenceExpiration() : null);
                c.setNote(contact != null ? contact.getNote() : null);
            }
        }
    }

    /**
     * Resets all loading state before a full reload: flags, paging counters, the group lists and
     * the fetch map, which here gets four keys and leaves out the paged users key.
     */
    public void clearPhonebook() {
        voicemailsAdded = false;
        groupsAdded = false;
        nextPage = 0;
        numberOfElements = 0;
        fetchMap = new HashMap<>(4);
        fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", false);
        fetchMap.put("SMESOL_FETCH_AALIST_ACTION", false);
        fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", false);
        fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", false);
        VMList = new ArrayList<>();
        CDGList = new ArrayList<>();
        AAList = new ArrayList<>();
        FPList = new ArrayList<>();
        ECList = new ArrayList<>();
        // contacts now refers to a new empty list; the adapter keeps the list it last received
        // until resetFilter or updateData passes it the new one.
        contacts = new ArrayList<>(3);
        colleaguesTabAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the company data chain unless the last run was recent: a forced call or a stored time
     * older than 30 seconds (or no user contacts in appState) clears the phonebook and goes on.
     * Example: last run at T and a call at T+10s without force skips the fetch and broadcasts
     * SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION; a call at T+31s fetches.
     */
    private void fetchCDGsAAsFPsUsersFromSM(boolean doEvenIfCached) {
        Sentry.captureMessage("Trying to fetch CDGs, AutoAttendants, FunctionalPhones and Users contacts.", SentryLevel.DEBUG);
        long mTime = PrefUtils.getSMESOLSharedPrefs(appState)
                .getLong("last_phonebook_colleagues_tab_fetch", 0);
        if (doEvenIfCached) {
            Sentry.captureMessage("Forced update, proceeding", SentryLevel.DEBUG);
            smesolActionListener.startProgress();
            clearPhonebook();
        } else if (System.currentTimeMillis() > mTime + 30000L || appState.getUserContacts() == null) {
            Sentry.captureMessage("Last update more then 30000ms ago, proceeding", SentryLevel.DEBUG);
            smesolActionListener.startProgress();
            clearPhonebook();
        } else {
            Sentry.captureMessage("Last update less then 30000ms ago, ignoring cdg, aa, fp fetch", SentryLevel.DEBUG);
            colleaguesTabAdapter.notifyDataSetChanged();
            RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent(
                    "SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION"));
            // The skip path broadcasts a distinct action so onCompanyUpdated can rebuild the list
            // from data already in appState instead of waiting for fetch flags.
            return;
        }
        // The time is stored before any request is sent, so a run whose requests fail still counts
        // for the 30 second window.
        PrefUtils.getSMESOLSharedPrefs(appState)
                .edit()
                .putLong("last_phonebook_colleagues_tab_fetch",
                        System.currentTimeMillis()).commit();
        // With external contacts off, that fetch is marked done and its action broadcast at once,
        // so anything waiting for that action is not left waiting.
        if (!appState.getCompany().getExternalContactsEnabled()) {
            fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", true);
            RESTService.sendCompanyUpdateDoneBroadcast(appState,
                    new Intent("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION"));
        }
        // Only the first call is made here; each successful reply starts the next fetch, so a
        // failure stops the chain at that step.
        fetchCompanyCDGs(doEvenIfCached);

    }

    private void fetchCompanyCDGs(boolean doEvenIfAlreadyFetchedRecently) {
        // The client is set up here, at the head of the chain; the later fetches call it without
        // setup.
        ServiceManagerClient.getInstance().setup(appState);
        // Asks for page "0" with the global CDG limit, so CDGs beyond that limit are not loaded.
        ServiceManagerClient.getInstance().api().getPagedCompanyCDGs(PrefUtils.getDomain(appState), "0", Constants.Limits.PAGED_CDG_GLOBAL_FETCH_LIMIT,false)
                .enqueue(new CallbackWrapper<>(this, new Callback<List<CompanyCDGJSON>>() {
                    public void onResponse(Call<List<CompanyCDGJSON>> call, Response<List<CompanyCDGJSON>> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                            return;
                        }
                        // The flag is set only for a non-null body, but the done broadcast and the
                        // next fetch run either way; an unsuccessful reply returns before both.
                        if (response.body() != null) {
                            List<SMESOLCDG> companyCDGs = new ArrayList<>(Lists.transform(response.body(), SMESOLCDG::fromCompanyJson));

                            appState.getPhoneBook().setPhonebookCdgs(companyCDGs);
                            List<SMESOLCDG> listCopy = new ArrayList<>();
                            for (SMESOLCDG cdgToAdd : companyCDGs) {
                                // Each CDG is stored under the E.164 form of its identifying
                                // number in the phonebook map and under its SM id in the company
                                // map.
                                appState.getPhoneBook().getCdgMap().put(PhoneNumberUtil.formatPhoneNrE164(cdgToAdd.getIdentifyingNumber(), false), cdgToAdd);
                                listCopy.add(cdgToAdd);
                                appState.getCompany().getCdgMap().put(cdgToAdd.getSmCdgId(), cdgToAdd);
                            }
                            // The company CDG list is filled only when empty, so CDGs loaded
                            // before are not appended again.
                            if (appState.getCompany().getCompanyCDGs().isEmpty()) {
                                appState.getCompany().getCompanyCDGs().addAll(listCopy);
                            }
                            initCDGPincodes();
                            appState.setHasReceivedCompanyUpdate(true);
                            // CDGList is a copy, so the group screen's list is not changed by
                            // later edits to the phonebook's list.
                            CDGList = new ArrayList<>(appState.getPhoneBook()
                                    .getPhonebookCdgs());
                            fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", true);
                        }
                        RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent(
                                "SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"));
                        fetchCompanyAAs(doEvenIfAlreadyFetchedRecently);
                    }

                    public void onFailure(Call<List<CompanyCDGJSON>> call, Throwable t) {

                        // On failure the chain ends here: the flag stays false, no auto-attendant
                        // or functional phone fetch runs, and an exception broadcast is sent with
                        // the force flag.
                        smesolActionListener.stopProgress();
                        RESTService
                                .sendExceptionBroadcast(appState, new Intent(
                                        "SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"), t,
                                        doEvenIfAlreadyFetchedRecently);
                    }
                }));
    }


    /**
     * Second step of the chain: stores auto-attendants on the company through RESTService,
     * rebuilds the pin code text from them, copies them into AAList and then starts the functional
     * phone fetch.
     */
    public void fetchCompanyAAs(boolean doEvenIfAlreadyFetchedRecently) {
        ServiceManagerClient.getInstance().api().getAutoAttendants(PrefUtils.getDomain(appState))
                .enqueue(new CallbackWrapper<>(this, new Callback<List<AutoAttendantJSON>>() {
                    @Override
                    public void onResponse(Call<List<AutoAttendantJSON>> call, Response<List<AutoAttendantJSON>> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                            return;
                        }
                        if (response.body() != null) {
                            RESTService.setAutoAttendants(response.body(), appState); //sets the AAList to the appstate company
                            initAAPincodes();
                            AAList = new ArrayList<>(appState.getCompany().getAutoattendants());
                            fetchMap.put("SMESOL_FETCH_AALIST_ACTION", true);
                            appState.setHasReceivedCompanyUpdate(true);
                        }
                        RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent(
                                "SMESOL_FETCH_AALIST_ACTION"));
                        fetchFunctionalPhones(doEvenIfAlreadyFetchedRecently);
                    }

                    @Override
                    public void onFailure(Call<List<AutoAttendantJSON>> call, Throwable t) {
                        smesolActionListener.stopProgress();
                        RESTService.sendExceptionBroadcast(appState, new Intent(
                                        "SMESOL_FETCH_AALIST_ACTION"), t,
                                doEvenIfAlreadyFetchedRecently);
                    }
                }));
    }

    /**
     * Last step of the chain: on a non-null body it stores functional phones as CompanyUser
     * objects, copies them into FPList, sets the flag and stops progress.
     */
    public void fetchFunctionalPhones(boolean doEvenIfAlreadyFetchedRecently) {
        ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(appState))
                .enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                    @Override
                    public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                        if (!response.isSuccessful()) {
                            // Unlike the two earlier steps, an unsuccessful reply does not return,
                            // so the done broadcast below is still sent.
                            postUnsuccessful(response.code());
                        } else if (response.body() != null) {
                            smesolActionListener.stopProgress();
                            appState.getCompany().setFunctionalPhones(new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson)));
                            FPList = new ArrayList<>(
                                    appState.getCompany().getFunctionalPhones());
                            fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", true);
                            appState.setHasReceivedCompanyUpdate(true);
                        }
                        RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent(
                                "SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"));
                    }

                    @Override
                    public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                        smesolActionListener.stopProgress();
                        RESTService.sendExceptionBroadcast(appState, new Intent(
                                        "SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"), t,
                                doEvenIfAlreadyFetchedRecently);
                    }
                }));
    }

    /**
     * Builds the CDG pin code dialog text: a lead-in string, one formatted line per phonebook CDG
     * with its name and group inbox pin, then a closing string.
     */
    private void initCDGPincodes() {
        StringBuilder builder = new StringBuilder(getString(R.string.cdg_pincode_text1));

        for (SMESOLCDG cdg : appState.getPhoneBook().getPhonebookCdgs()) {
            builder.append(String
                    .format(getString(R.string.cdg_pincode), cdg.getName(appState),
                            cdg.getGroupInboxPin()));
        }
        builder.append(getString(R.string.cdg_pincode_text2));
        cdgPinCodes = builder.toString();
    }

    /**
     * Same layout as initCDGPincodes for auto-attendants, reusing the CDG line format for each
     * auto-attendant's name and pin.
     */
    private void initAAPincodes() {
        StringBuilder builder = new StringBuilder(getString(R.string.aa_pincode_text1));

        for (SMESOLAutoAttendant aa : appState.getCompany().getAutoattendants()) {
            builder.append(String
                    .format(getString(R.string.cdg_pincode), aa.getName(appState),
                            aa.getGroupInboxPin()));
        }
        builder.append(getString(R.string.aa_pincode_text2));
        aaPinCodes = builder.toString();
    }


    /**
     * Reacts to a company fetch action and returns true only for the limit-not-exceeded action.
     * That path refills an empty list from cached CDGs, auto-attendants and functional phones,
     * adds the top rows and attaches paging at once. Any other action builds the top rows only
     * when the CDG, auto-attendant and functional phone flags are all true.
     */
    public boolean onCompanyUpdated(String action) {
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        if ("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION".equals(action)) {
            if (contacts != null && contacts.isEmpty()) {
                contacts.addAll(appState.getPhoneBook().getPhonebookCdgs());
                contacts.addAll(appState.getCompany().getAutoattendants());
                contacts.addAll(appState.getCompany().getFunctionalPhones());
            }
            // With no call, voicemail entries are built and the top rows inserted; during a call
            // only the top rows are inserted, without voicemail entries.
            if (!activeCall) {
                createVoicemails();
            } else {
                createGroupButtons();
            }
            listView.setAdapter(colleaguesTabAdapter);
            // Attaches a new scroll listener with 35 here and 25 in the other path; each load-more
            // request starts progress and asks fetchNextPage for one more page.
            listView.setOnScrollListener(new EndlessScrollListener(35, 0,
                    smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchNextPage();
                    return true;
                }
            });
            // Hands the adapter the current contacts list, which clearPhonebook may have replaced,
            // and rebuilds its filter over it.
            colleaguesTabAdapter.resetFilter(contacts);
            smesolActionListener.stopProgress();
            return true;
        }
        // Each get unboxes a Boolean; onCreate and clearPhonebook both put these three keys, so
        // they are present.
        if (fetchMap.get("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION") &&
                fetchMap.get("SMESOL_FETCH_AALIST_ACTION") &&
                fetchMap.get("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION")) {
            if (!activeCall) {
                createVoicemails();
            } else {
                createGroupButtons();
            }
            colleaguesTabAdapter.resetFilter(contacts);
            listView.setAdapter(colleaguesTabAdapter);
            smesolActionListener.stopProgress();
            listView.setOnScrollListener(new EndlessScrollListener(25, 0,
                    smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchNextPage();
                    return true;
                }
            });
        }
        // During a call, voicemail rows are taken out after any rebuild above; isAdded is checked
        // first because removeVoicemails is only safe while attached.
        if (activeCall && isAdded()) {
            removeVoicemails();
        }
        colleaguesTabAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Requests the next page of TCM users unless paging is past the known total or a search is
     * shown. Example: at first numberOfElements is 0, so pageCount is 0 and page 0 is requested; a
     * Content-Range of "0-49/120" then sets the total to 120, so pages 1 and 2 follow and page 3
     * is refused.
     */
    private void fetchNextPage() {
        int pageCount = (numberOfElements / pageSize);
        if ((nextPage <= pageCount) && !showingFilteredResults) {
            // Sorted by first or last name as the preference says; nextPage is used as the page
            // index and pageSize as the size.
            ServiceManagerClient.getInstance().api().getPagedUsersFromTCM("internal", PrefUtils.getDomain(getActivity()), "entries", String.valueOf(nextPage), String.valueOf(pageSize), PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", null, "true").enqueue(new CallbackWrapper<>(this, new Callback<List<TcmEntryJSON>>() {
                @Override
                public void onResponse(Call<List<TcmEntryJSON>> call, Response<List<TcmEntryJSON>> response) {
                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                        return;
                    }
                    if (!PrefUtils.isDemoMode(appState)) {
                        // The total comes from the part after '/' in Content-Range; without that
                        // header the page size is added instead, e.g. 50 received makes pageCount
                        // 1, so one more page is tried.
                        String headerAsString = response.headers().get("Content-Range");
                        if (isNullOrEmpty(headerAsString)) {
                            numberOfElements += response.body().size();
                        } else {
                            String[] temp = headerAsString.split("/");
                            numberOfElements = Integer.valueOf(temp[1]);
                        }
                    } else {
                        // In demo mode the total is set to this page's size.
                        numberOfElements = response.body().size();
                    }
                    TcmEntryJSON user = null;
                    List<TcmEntryJSON> bodyList = response.body();
                    // The signed-in user's own entry is found by user id and removed below so they
                    // do not appear in their own colleague list.
                    for (TcmEntryJSON entry : bodyList) {
                        if (entry.getTelepoUserId() != null && entry.getTelepoUserId().equals(appState.getSmesolUser().getUserId())) {
                            user = entry;
                        }
                    }
                    if (response.body() != null) {
                        // The body is copied into an ArrayList so the remove below works on a list
                        // this code owns.
                        bodyList = new ArrayList<>(response.body());
                    }
                    Log.d(TAG, "onResponse: " + bodyList);

                    if (user != null) bodyList.remove(user);

                    appState.getPhoneBook().getPhonebookTCMUsers().addAll(
                            bodyList);
                    // Users are appended after the divider and any earlier pages, and updateData
                    // rebuilds the adapter's filter so local search also covers the new page.
                    contacts.addAll(bodyList);
                    colleaguesTabAdapter.updateData(contacts);
                    smesolActionListener.stopProgress();
                    smesolActionListener.stopProgress();
                }

                @Override
                public void onFailure(Call<List<TcmEntryJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();

                    RESTService.sendExceptionBroadcast(appState,
                            new Intent(
                                    "SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION"), t,
                            true);
                }
            }));
            // The page index moves on as soon as the request is queued, not when it answers, so a
            // second scroll before the reply asks for the page after.
            nextPage++;
        } else {
            // When no page is requested, progress is stopped and swiping is enabled again.
            smesolActionListener.stopProgress();
            smesolActionListener.enableSwipeWhenListView(listView);
        }
    }

    /**
     * Fetches federated entries for the current page index into FCListTcm; a reply with no entries
     * keeps the earlier list, and a failure is ignored.
     */
    private void getFederatedContacts() {
        ServiceManagerClient.getInstance().api().getPagedUsersFromTCM("internal", PrefUtils.getDomain(getActivity()), "federated-entries", String.valueOf(nextPage), String.valueOf(pageSize), PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", null, "true").enqueue(new CallbackWrapper<>(this, new Callback<List<TcmEntryJSON>>() {
            @Override
            public void onResponse(Call<List<TcmEntryJSON>> call, Response<List<TcmEntryJSON>> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                    return;
                }
                if (response.body().size() >= 1) {
                    FCListTcm = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<TcmEntryJSON>> call, Throwable t) {
            }
        }));
    }

    /**
     * Returns the contact at once; when a reply with a body arrives later, the contact's note is
     * set to its own info field.
     */
    private TcmEntryJSON fetchFavorites(String id, TcmEntryJSON contact) {
        ServiceManagerClient.getInstance().api().getExtraInfoTCM(PrefUtils.getDomain(getActivity()), id)
                .enqueue(new CallbackWrapper<>(this, new Callback<TcmExtraInfoJSON>() {
                    @Override
                    public void onResponse(Call<TcmExtraInfoJSON> call, Response<TcmExtraInfoJSON> response) {
                        if (response.body() == null) {
                            return;
                        }
                        contact.setNote(contact.getInfo());
                    }

                    @Override
                    public void onFailure(Call<TcmExtraInfoJSON> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
        return contact;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver is registered against this activity, and onDetach unregisters it from the
        // same one.
        activity = getActivity();
        IntentFilter filter = createIntentFilter(Arrays.asList(
                "SMESOL_CALL_IDLE_ACTION"));

        receiver = new PhoneStateReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // When the call ends, the call state is read again and rows are redrawn so
                // transfer icons go back to normal icons.
                if ("SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
                    activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
                    colleaguesTabAdapter.notifyDataSetChanged();
                }
            }
        };
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check and reset keep a second onDetach from unregistering the same receiver
        // twice.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Reloads the list: clearing the search text goes through the text watcher, which resets any
     * filter after its delay, and the rows are adjusted to the call state before the fetch chain
     * starts. Always returns false.
     */
    public boolean updateData(boolean forceUpdate) {

        searchField.setText("");
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        if (activeCall) {
            removeVoicemails();
        } else {
            createGroupButtons();
        }
        fetchCDGsAAsFPsUsersFromSM(forceUpdate);

        return false;
    }

    /**
     * Opens the group screen with the list that matches the row's entity type; federation rows
     * open their own screen, and other types do nothing.
     */
    private void handleGroupContactClicked(SMESOLEntity groupContact) {
        //The distinction between the groups is done by entity type, not tied to language
        switch (groupContact.getEntityType()) {
            case VOICEMAIL_GROUP:
                smesolActionListener.showGroupContactFragment(VMList, callTransferType, showLastNameFirst);
                break;
            case CDG_GROUP:
                smesolActionListener.showGroupContactFragment(CDGList, callTransferType, showLastNameFirst);
                break;
            case FEDERATION_CONTACTS:
                smesolActionListener.showFederationCardFragment();
                break;
            case AA_GROUP:
                smesolActionListener.showGroupContactFragment(AAList, callTransferType, showLastNameFirst);
                break;
            case IP_GROUP:
                smesolActionListener.showGroupContactFragment(FPList, callTransferType, showLastNameFirst);
                break;
            default:
                break;
        }

    }

    private void initResources() {
        // The header is added before onCreateView sets the adapter, and it takes ListView position
        // 0.
        listView.addHeaderView(initSearchRowView());
        // Rows call performItemClick themselves with the adapter position and an id code, so
        // position here indexes the adapter directly; the id is 0 for normal taps, 1 for the CDG
        // voicemail info arrow and 2 for the auto-attendant one.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            final SMESOLEntity clickedEntity = colleaguesTabAdapter.getItem(position);

            // Null rows and the divider row have no action.
            if (clickedEntity == null || clickedEntity.getEntityType().equals(EntityType.PHONEBOOK_DIVIDER)) {
                return;
            }
            if (!clickedEntity.getEntityType().equals(EntityType.VOICEMAIL_GROUP)
                    && !clickedEntity.getEntityType().equals(EntityType.AA_GROUP)
                    && !clickedEntity.getEntityType().equals(EntityType.CDG_GROUP)
                    && !clickedEntity.getEntityType().equals(EntityType.IP_GROUP)
                    && !clickedEntity.getEntityType().equals(EntityType.FEDERATION_CONTACTS)) {
                // The tapped sub-view's id decides the action: name opens a contact card, arrow
                // opens a card or a pin code dialog, presence icon opens presence, number asks
                // before calling, and left icon calls or transfers.
                switch (view.getId()) {
                    case R.id.name_wrapper:

                        if (clickedEntity.getEntityType() == EntityType.TCM_USER) {
                            smesolActionListener.showTcmContactCardFragment((TcmEntryJSON) clickedEntity);
                        } else {
                            if (clickedEntity.getEntityType() == EntityType.FEDERATION_CONTACTS) {
                                smesolActionListener.showFederationCardFragment();
                            } else {
                                smesolActionListener.showContactCardFragment(clickedEntity.getName(appState), clickedEntity.getEntityType(), clickedEntity.getEntityId(), clickedEntity.getExtentions(), clickedEntity);
                            }
                        }

                        break;
                    case R.id.arrow_layout:
                        if (id == 0) {
                            if (clickedEntity.getEntityType() == EntityType.TCM_USER) {
                                smesolActionListener.showTcmContactCardFragment((TcmEntryJSON) clickedEntity);
                            } else {
                                if (clickedEntity.getEntityType() == EntityType.FEDERATION_CONTACTS) {
                                    smesolActionListener.showFederationCardFragment();
                                } else {
                                    smesolActionListener.showContactCardFragment(clickedEntity.getName(appState), clickedEntity.getEntityType(), clickedEntity.getEntityId(), clickedEntity.getExtentions(), clickedEntity);
                                }
                            }
                        } else if (id == 1) {
                            createHtmlCancelableAlertDialog(getString(R.string.cdg_voicemail).toUpperCase(), cdgPinCodes);
                        } else if (id == 2) {
                            createHtmlCancelableAlertDialog(getString(R.string.aa_voicemail).toUpperCase(), aaPinCodes);
                        }
                        break;
                    case R.id.member_presence_icon_wrapper:
                        // The presence dialog opens only for rows that are not favorites; the row
                        // is cast to TcmEntryJSON, so other row types would throw here.
                        if (!isAddedFavorite(position)) {
                            showPresenceDialog(((TcmEntryJSON) clickedEntity), position);
                        }
                        break;

                    case R.id.numberText:
                        hideSoftKeyboard();
                        // A row with no number gets an invalid number alert instead of a call.
                        if (StringUtils.isNullOrEmpty(clickedEntity.getNumber())) {
                            smesolActionListener.createAlertDialog(null, getString(R.string.contact_invalid_number), null, getString(R.string.ok), null, null).show();
                        } else {
                            // The preferred number is shown and called in E.164 form, or as is
                            // when it cannot be formatted.
                            final String number = PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false) != null ? PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false) : PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position));
                            smesolActionListener.createAlertDialog(null, getString(R.string.dialog_message_on_number_click) + " " + number, getString(R.string.no), getString(R.string.yes), null, (dialog, which) -> callMSISDN(number)).show();
                        }
                        break;
                    case R.id.leftIconWrapper:
                        String number1 = PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false);
                        // Stored in the inherited transferNumber field, which the transfer
                        // callbacks and listeners built below use.
                        transferNumber = number1;
                        // The left icon shows a transfer image during a call, so a tap transfers;
                        // with no call, it calls the number at once.
                        if (activeCall) { //Is in call
                            if (number1 != null) {
                                // The transfer type turns the E.164 number into the number to dial
                                // for a device-based transfer.
                                String number = MSISDN.toCallTransferNumber(number1, callTransferType);
                                // When the preference hides the transfer popup, the transfer runs
                                // at once, through the API when possible or by dialing; otherwise
                                // a dialog asks first, with an API listener only when an API
                                // transfer is possible.
                                if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {
                                    // Immediately transfer if hideCallTransferPopup is true
                                    if (isPossibleApiBasedCallTransfer()) {
                                        RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), callTransferType.toString(), transferNumber, this, getCallbackForTransfer(callTransferType, transferNumber));
                                    } else {
                                        // NOTE: callMSISDN() instead of callTransfer? look at it more which functionalities that are already there and not
                                        callMSISDN(number);
                                    }
                                } else {
                                    if (isPossibleApiBasedCallTransfer()) {
                                        //Show api based call transfer dialog
                                        createDontShowAgainCalltransferDialog(callTransferType, colleaguesTabAdapter.getItem(position).getName(appState), number, setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                                    } else {
                                        //Show devicebased call transfer dialog
                                        createDontShowAgainCalltransferDialog(callTransferType, colleaguesTabAdapter.getItem(position).getName(appState), number, null);
                                    }
                                }
                            }
                        } else { // Is NOT in call.
                            callMSISDN(number1);
                        }
                        break;
                }
            } else { //Is group entry
                handleGroupContactClicked(clickedEntity);
            }
        });
    }

    private View initSearchRowView() {
        // The search row is inflated without a parent and becomes the list's header row in
        // initResources.
        searchView = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);
        ImageView phoneBookSearchGlass = searchView.findViewById(R.id.search_glass);
        ImageView phoneBookSearchCross = searchView.findViewById(R.id.search_cross);
        searchField = searchView.findViewById(R.id.phonebook_search_field);
        // Debounces typing: each keystroke cancels the pending check and posts it again 1000 ms
        // later, so filtering runs once typing pauses. The check also requires the current time to
        // be past the last edit plus 500 ms, which holds when it runs after the full delay.
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            private long lastTextEdit = 0;
            private long delay = 1000; // milliseconds
            Handler handler = new Handler();

            private Runnable inputFinishChecker = new Runnable() {
                public void run() {
                    if (System.currentTimeMillis() > (lastTextEdit + delay - 500)) {
                        if (colleaguesTabAdapter != null) {
                            // Non-blank text filters the shown rows locally and, outside demo
                            // mode, also searches the server; blank text stops progress and
                            // restores the full list if a search was shown.
                            if (onChangedSearchText.toString().trim().length() > 0) {
                                showingFilteredResults = true;
                                colleaguesTabAdapter.getFilter()
                                        .filter(onChangedSearchText);
                                if (!PrefUtils.isDemoMode(appState)) {
                                    searchContactsFromTcm(onChangedSearchText);
                                }
                            } else if (onChangedSearchText.toString().trim().length() == 0) {
                                smesolActionListener.stopProgress();
                                if (showingFilteredResults) {
                                    showingFilteredResults = false;
                                    colleaguesTabAdapter.resetFilter(contacts);
                                }
                            }

                            // The magnifier shows for empty text and the clear cross for any text,
                            // spaces included.
                            if (onChangedSearchText.length() > 0) {
                                phoneBookSearchGlass.setVisibility(View.GONE);
                                phoneBookSearchCross.setVisibility(View.VISIBLE);
                            } else {
                                phoneBookSearchGlass.setVisibility(View.VISIBLE);
                                phoneBookSearchCross.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(inputFinishChecker);
                onChangedSearchText = s;
                // Progress starts on each keystroke; for non-blank text it is stopped by the
                // server search callbacks.
                smesolActionListener.startProgress();
                lastTextEdit = System.currentTimeMillis();
                handler.postDelayed(inputFinishChecker, delay);
            }

            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // The back key during input removes focus from the field.
        searchField.setOnEditTextImeBackListener((ctrl, text) -> searchField.clearFocus());
        // Done hides the keyboard; returning false keeps the default editor handling.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchField.clearFocus();
                hideSoftKeyboard();
            }
            return false;
        });

        // The cross clears text and filter at once, not after the typing delay.
        phoneBookSearchCross.setOnClickListener(view -> {
            searchField.setText("");
            showingFilteredResults = false;
            colleaguesTabAdapter.resetFilter(contacts);
            hideSoftKeyboard();
        });

        return searchView;
    }

    /**
     * Searches TCM entries by the typed text and shows matching colleagues that are not already
     * favorites, plus auto-attendants matched locally. The text is URL-encoded, a leading 0 is
     * replaced by the country prefix, and a leading encoded '+' is dropped. Example: "+123"
     * encodes to "%2B123" and becomes "123"; "0123" becomes the prefix followed by "123".
     */
    private void searchContactsFromTcm(CharSequence s) {
        String search = "";
        try {
            String input = s.toString();
            search = URLEncoder.encode(input, "UTF-8");
            if (search.startsWith("0")) {
                search = PhoneNumberUtil.getCountryPrifix()
                        + search.substring(1);
            }
            String encodedPlus;
            encodedPlus = URLEncoder.encode("+", "UTF-8");
            if (search.startsWith(encodedPlus)) {
                search = search.substring(encodedPlus.length());
            }
        } catch (UnsupportedEncodingException e) {
            SentryLogcatAdapter.e(TAG, "UnsupportedEncodingException");
        }
        smesolActionListener.startProgress();

        // Without a user id no request is sent, and the progress started above is left running.
        if (appState.getSmesolUser().getUserId() != null) {

            ServiceManagerClient.getInstance().api()
                    .getPagedUsersFromTCM("internal", PrefUtils.getDomain(getActivity()), "entries", null, null, null, search, "true")
                    .enqueue(new CallbackWrapper<>(this, new Callback<List<TcmEntryJSON>>() {
                        @Override
                        public void onResponse(Call<List<TcmEntryJSON>> call, Response<List<TcmEntryJSON>> response) {
                            List<TcmEntryJSON> searchResults = new ArrayList<>(response.body());
                            List<SMESOLEntity> match = new ArrayList<>();

                            for (TcmEntryJSON sr : searchResults) {
                                // Only company contacts and users with a non-blank last name are
                                // kept, and favorites are skipped by number key, entity id and id.
                                if ((sr.getEntryType().equals("COMPANY_CONTACT") || sr.getEntryType().equals("TELEPO_USER")) && !(sr.getLastName().trim().isEmpty())) {
                                    if (!appState.getPhoneBook().getFavoritesMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(sr.getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(sr.getNumber(), false) : sr.getEntityId())) {
                                        if (!appState.getPhoneBook().getFavoritesMap().containsKey(sr.getId())) {
                                            match.add(sr);
                                        }
                                    }
                                }
                            }
                            List<SMESOLEntity> companyAAs = new ArrayList<>(appState.getCompany().getAutoattendants()); //Find autoattendants that match search string
                            // Auto-attendants are matched with the same local name and number
                            // rules as the filter.
                            match.addAll(colleaguesTabAdapter.filterList(companyAAs, s)); //Adds autoattendants to list

                            // Results replace the shown list only when some were found and a
                            // search is still shown, so a reply that arrives after the search is
                            // cleared is dropped and an empty reply leaves the local filter
                            // result.
                            if (!match.isEmpty() && showingFilteredResults) {
                                colleaguesTabAdapter.updateData(match);
                            }
                            smesolActionListener.stopProgress();
                        }

                        @Override
                        public void onFailure(Call<List<TcmEntryJSON>> call, Throwable t) {
                            smesolActionListener.stopProgress();
                            RESTService.sendExceptionBroadcast(appState,
                                    new Intent(
                                            "SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION"), t,
                                    true);
                        }
                    }));
        }
    }

    /**
     * Loads a colleague's extra info and shows it as an individual presence view, copying
     * availability, in-call state, activity id, expiry and name into a ContactDTO; both limit
     * branches make the same call.
     */
    private void showPresenceDialog(TcmEntryJSON contact, int position) {
        ServiceManagerClient.getInstance().api().getExtraInfoTCM(PrefUtils.getDomain(getActivity()), contact.getId())
                .enqueue(new CallbackWrapper<>(this, new Callback<TcmExtraInfoJSON>() {
                    @Override
                    public void onResponse(Call<TcmExtraInfoJSON> call, Response<TcmExtraInfoJSON> response) {
                        if (response.body() == null) {
                            return;
                        }
                        ContactDTO contactDTO = new ContactDTO();
                        Presence presence = new Presence();
                        presence.setActivity(new Presence.Activity());
                        presence.getActivity().setAvailable(response.body().getAvailable());
                        presence.setAvailable(response.body().getAvailable());
                        presence.setInCall(response.body().getIncall());
                        presence.getActivity().setId(response.body().getActivity().getId());
                        presence.getActivity().setExpiration(response.body().getActivity().getExpiration());
                        contactDTO.setContactStatus(response.body().getActivity().getName());
                        contactDTO.setPresence(presence);
                        contactDTO.setFirstname(contact.getFirstName());
                        contactDTO.setLastname(contact.getLastName());
                        contactDTO.setIncall(response.body().getIncall());
                        if (appState.getSmesolUser().getContacts() != null && appState.getSmesolUser().getContacts().size() >= Constants.Limits.MAX_NR_OF_FAVORITES) {
                            smesolActionListener.showIndividualPresenceTCM(contactDTO, position, PhonebookTCMColleaguesTab.this, "PHONEBOOK_FRAGMENT_TCM_TAG");
                        } else {
                            smesolActionListener.showIndividualPresenceTCM(contactDTO, position, PhonebookTCMColleaguesTab.this, "PHONEBOOK_FRAGMENT_TCM_TAG");
                        }
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<TcmExtraInfoJSON> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
        smesolActionListener.startProgress();
    }

    /**
     * Posts a failure event on the default EventBus, flagged when the status code is 403.
     */
    public void postUnsuccessful(int code) {
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", code == 403));
    }

    /**
     * Views of a normal row, bound by ButterKnife and stored as the row's tag so recycled rows
     * skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.rowContainer) RelativeLayout rowContainer;
        @BindView(R.id.name_wrapper) LinearLayout nameWrapper;
        @BindView(R.id.leftIconWrapper) LinearLayout leftIconWrapper;
        @BindView(R.id.arrow_layout) LinearLayout arrowWrapper;
        @BindView(R.id.in_call_icon_wrapper) LinearLayout inCallIconWrapper;
        @BindView(R.id.member_presence_icon_wrapper) LinearLayout rightIconWrapper;
        @BindView(R.id.border_left) View leftSeparator;
        @BindView(R.id.border_right) View arrowSeparator;
        @BindView(R.id.memberFirstName) TextView nameLabelText;
        @BindView(R.id.numberText) TextView numberText;
        @BindView(R.id.presenceText) TextView presenceText;
        @BindView(R.id.in_call_text) TextView inCallText;
        @BindView(R.id.leftIcon) ImageView leftIcon;
        @BindView(R.id.memberPresence) ImageView rightIcon;
        @BindView(R.id.in_call_icon) ImageView inCallIcon;
        @BindView(R.id.arrow_image_view) ImageView arrowIcon;
        @BindView(R.id.statusText) StatusText statusText;
        @BindView(R.id.voicemail_info_icon) ImageView voiceMailInfoIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holds the divider row's label; divider rows are inflated anew each time, so this holder is
     * not reused.
     */
    static class DivViewHolder {
        @BindView(R.id.phonebook_divider_text) TextView divText;

        public DivViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.phonebook;
    }

    /**
     * Shows filteredListItems, which is contacts or a search result list, and filters a snapshot
     * of whatever list it last received. The constructor, updateData and resetFilter each swap the
     * list and rebuild the filter, so a search covers rows present at the last swap.
     */
    protected class ColleaguesTabAdapter extends BaseAdapter implements Filterable {
        private List<SMESOLEntity> filteredListItems;
        private Filter filter;

        public ColleaguesTabAdapter(List<SMESOLEntity> listItems) {
            this.filteredListItems = listItems;
            this.filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        public void updateData(List<SMESOLEntity> listItems) {
            this.filteredListItems = listItems;
            this.filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        protected Filter createFilter(List<SMESOLEntity> listItems) {
            // The copy is taken now, so later changes to the shown list do not change what this
            // filter searches.
            List<SMESOLEntity> tempList = new ArrayList<>(listItems);
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Android runs performFiltering off the main thread and publishResults on it;
                    // empty text gives back the whole snapshot.
                    String filterString = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    if (filterString.length() == 0) {
                        results.values = tempList;
                        results.count = tempList.size();
                    } else {
                        List<SMESOLEntity> finalList = new ArrayList<>();
                        for (SMESOLEntity item : tempList) {
                            if (matchesConstraint(filterString, item)) {
                                finalList.add(item);
                            }
                        }
                        results.values = finalList;
                        results.count = finalList.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Both branches store an ArrayList in the results, so this cast holds.
                    filteredListItems = (ArrayList<SMESOLEntity>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        private boolean matchesConstraint(String constraint, SMESOLEntity entity) {
            // Matches when the lowercased name contains the text or the raw number contains it,
            // e.g. "070" matches number "0701234" and "ann" matches "Anna".
            return matchesName(constraint, entity) || (entity.getNumber() != null && entity.getNumber().contains(constraint));
        }

        private boolean matchesName(String constraint, SMESOLEntity entity) {
            return entity.getName(appState) != null && entity.getName(appState).toLowerCase().contains(constraint);
        }

        /**
         * Applies the filter's matching rules to any list at once, without the snapshot or
         * background thread.
         */
        public List<SMESOLEntity> filterList (List<SMESOLEntity> inputList, CharSequence s) {
            String constraint = s.toString().toLowerCase();
            List<SMESOLEntity> result = new ArrayList<>();
            for (SMESOLEntity c : inputList) {
                if (matchesConstraint(constraint, c)) {
                    result.add(c);
                }
            }
            return result;
        }

        public void resetFilter(List<SMESOLEntity> items) {
            this.filteredListItems = items;
            this.filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public SMESOLEntity getItem(int position) {
            // Positions past the end give null, e.g. a stale position after a filter shrinks the
            // list.
            if (filteredListItems.size() > position) {
                return filteredListItems.get(position);
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final SMESOLEntity contact = getItem(position);
            final ViewHolder holder;
            boolean isArrowNeeded = false;
            // Divider rows are always inflated fresh and tagged with a string, so they are never
            // passed to a normal row's holder.
            if (contact != null && contact.getEntityType().equals(EntityType.PHONEBOOK_DIVIDER)) {
                view = PhonebookTCMColleaguesTab.this.getActivity().getLayoutInflater().inflate(R.layout.phonebook_divider, parent, false);
                view.setTag("PhonebookDividerTAG");
                DivViewHolder divholder = new DivViewHolder(view);
                divholder.divText.setText(contact.getName(appState));
                return view;
            }
            // A recycled divider view cannot be reused as a normal row, so a new row is inflated;
            // other recycled views carry a ViewHolder tag.
            if (view == null || view.getTag().equals("PhonebookDividerTAG")) {
                view = PhonebookTCMColleaguesTab.this.getActivity().getLayoutInflater().inflate(R.layout.phonebook_list_row_new, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A recycled row keeps the states of the row it showed before, so these views are
            // reset before each use.
            view.setVisibility(View.VISIBLE);
            holder.inCallText.setText(R.string.in_call);
            holder.rightIcon.setVisibility(View.GONE);
            holder.rightIconWrapper.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.voiceMailInfoIcon.setVisibility(View.GONE);

            // Normal icons are shown with no call and, during a call, for group rows and external
            // contacts too; other rows show a transfer icon during a call.
            if (!activeCall || contact.getEntityType().equals(EntityType.AA_GROUP)
                    || contact.getEntityType().equals(EntityType.IP_GROUP)
                    || contact.getEntityType().equals(EntityType.CDG_GROUP)
                    || contact.getEntityType().equals(EntityType.EXTERNAL_CONTACT)
                    || contact.getEntityType().equals(EntityType.FEDERATION_CONTACTS)) {
                addLeftIcon(holder, contact, position, parent);
                holder.leftSeparator.setVisibility(View.GONE); //TODO: Is gone or is invisible desired here?
                // Taps on the whole row go to the item click listener with id 0 and the adapter
                // position.
                holder.rowContainer.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                holder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
                // A row reused from a call drops its transfer listeners, so taps reach the row.
                UiUtil.dropRowTransferListeners(holder.leftIconWrapper, holder.nameWrapper);

            } else {
                //Remove left icon and replace arrow icon with call transfer image
                removeLeftIcon(holder, contact);
                // In the transfer layout the left separator is shown to set off the transfer icon.
                holder.leftSeparator.setVisibility(View.VISIBLE);

                // During a call, TCM users get presence only when a license is known and the
                // provider and license pair is not one that has presence turned off.
                if (contact.getEntityType().equals(EntityType.TCM_USER)) {
                    //If there is no sm user profile yet, the presence box should always be disabled
                    if (appState.getSmesolUser().getLicenseType() == null) {
                        holder.rightIconWrapper.setVisibility(View.GONE);
                    } else if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                            || ((AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP))
                            && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
                        holder.rightIconWrapper.setVisibility(View.GONE);
                        //For all other service providers with a license type, display presence
                    } else {
                        initPresence(holder, ((TcmEntryJSON) contact), position, parent);
                    }
                }
                // In the transfer layout, left icon and name taps also go through performItemClick
                // with id 0; the listener then sees the left icon or name wrapper id and transfers
                // or opens a card.
                holder.leftIconWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                holder.leftIconWrapper.setOnLongClickListener(v -> false);
                holder.nameWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                holder.nameWrapper.setOnLongClickListener(v -> {
                    LongPressUtil longPress = new LongPressUtil(getContext(), contact);
                    return false;
                });
            }
            // Long presses on voicemail entries create no LongPressUtil; returning false leaves
            // the event unconsumed.
            holder.rowContainer.setOnLongClickListener(v -> { //TODO: long press on name wrapper? (nameWrapper.. setonlongclicklistener)
                if (!contact.getEntityType().equals(EntityType.AA_VOICEMAIL) && !contact.getEntityType().equals(EntityType.CDG_VOICEMAIL) && !contact.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) {
                    LongPressUtil longPressUtil = new LongPressUtil(getContext(), contact);
                }
                return false;
            });
            holder.nameLabelText.setText(contact.getName(appState));
            // Short numbers are shown as typed; longer ones are shown in the parsed display form.
            if (!PhoneNumberUtil.isShortNumber(contact.getNumber())) {
                holder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(contact.getNumber(), false));
            } else {
                holder.numberText.setText(contact.getNumber());
            }
            // The in-call icon is shown for TcmEntryJSON or SMESOLContact rows that report an
            // active call.
            if ((contact instanceof TcmEntryJSON && ((TcmEntryJSON) contact).getInCall()) || (contact instanceof SMESOLContact && ((SMESOLContact) contact).isIncall())) {
                holder.inCallIconWrapper.setVisibility(View.VISIBLE);
            } else {
                holder.inCallIconWrapper.setVisibility(View.GONE);
            }

            //If the entity is a voicemail entry, the arrow should be gone
            if (contact.getEntityType().equals(EntityType.AA_VOICEMAIL) || contact.getEntityType().equals(EntityType.CDG_VOICEMAIL) || contact.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) {
                // Voicemail entries set this flag, which setupArrowView receives as isVoicemail
                // and uses to hide the arrow and show the info icon.
                isArrowNeeded = true;
            }
            setupArrowView(holder, isArrowNeeded, position, parent);
            return view;
        }

        public void removeLeftIcon(final ViewHolder holder, final SMESOLEntity contact) {
            // Voicemail and federation rows get the info icon even in the transfer layout.
            if ((contact.getEntityType().equals(EntityType.AA_VOICEMAIL) || contact.getEntityType().equals(EntityType.CDG_VOICEMAIL) || contact.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) || contact.getEntityType().equals(EntityType.FEDERATION_CONTACTS)) {
                holder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            }
            // The accessibility text uses the contact's number, built as getView sets it afterwards
            // on the number field, which here still holds the recycled row's earlier number.
            String numberText = contact.getNumber() == null ? " " : PhoneNumberUtil.isShortNumber(contact.getNumber()) ? contact.getNumber() : PhoneNumberUtil.parsePhoneNrAsString(contact.getNumber(), false);
            // The transfer icon and its spoken label follow the transfer type: blind transfer, or
            // consultative for any other type.
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                holder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                holder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + numberText);
            } else {
                holder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                holder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + numberText);
            }
        }

        /**
         * Picks the left icon and which of number, arrow and info icon show for each entity type.
         * setupArrowView runs after this in getView and, on non-voicemail rows, resets the arrow
         * listener to id 0, so ids 1 and 2 last only on the two voicemail rows below.
         */
        private void addLeftIcon(final ViewHolder holder, final SMESOLEntity contact, final int position, final ViewGroup parent) {
            holder.leftIcon.setVisibility(View.VISIBLE);
            switch (contact.getEntityType()) {
                case PHONEBOOK_DIVIDER:
                    break;
                case VOICEMAIL_GROUP:
                    holder.leftIcon.setImageResource(R.drawable.ic_voicemail);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case CDG_GROUP:
                    holder.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.GONE);
                    break;
                // The federation row keeps its arrow visible, unlike the other group rows.
                case FEDERATION_CONTACTS:
                    holder.leftIcon.setImageResource(R.drawable.ic_icon_federated);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    break;
                case AA_GROUP:
                    holder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case IP_GROUP:
                    holder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case PERSONAL_VOICEMAIL:
                    holder.leftIcon.setImageResource(R.drawable.user_voicemail_25dp);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.GONE);
                    break;
                case CDG_VOICEMAIL:
                    holder.leftIcon.setImageResource(R.drawable.cdg_voicemail_30dp);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
                    // The arrow on this row sends id 1, which the item click listener turns into
                    // the CDG pin code dialog.
                    holder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 1));
                    holder.arrowWrapper.setOnLongClickListener(view -> false);
                    break;
                case AA_VOICEMAIL:
                    holder.leftIcon.setImageResource(R.drawable.aa_phonebook_30dp);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
                    // The arrow on this row sends id 2, which the item click listener turns into
                    // the auto-attendant pin code dialog.
                    holder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 2));
                    holder.arrowWrapper.setOnLongClickListener(view -> false);
                    break;
                case CDG:
                    holder.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case CDG_SMART:
                    holder.leftIcon.setImageResource(R.drawable.cdg_smart_30dp);
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case AA:
                    holder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case FUNCTIONAL_PHONE:
                    holder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case USER:
                case TCM_USER:
                    holder.leftIcon.setImageResource(R.drawable.user_25dp);
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    //No presence for business line users of these providers
                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                            || ((AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP))
                            && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
                        holder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        initPresence(holder, ((TcmEntryJSON) contact), position, parent);
                    }
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case SEARCH_RESULT:
                    holder.leftIcon.setImageResource(R.drawable.user_25dp);
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                    //No presence for business line users of these providers
                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                            || ((AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP))
                            && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))) {
                        holder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        // Search results are drawn with the SMESOLContact presence fields instead
                        // of the TCM fields.
                        initContactPresence(holder, ((SMESOLContact) contact));
                    }
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                case EXTERNAL_CONTACT:
                    holder.leftIcon.setImageResource(R.drawable.ic_external_contacts);
                    holder.numberText.setVisibility(View.GONE);
                    holder.voiceMailInfoIcon.setVisibility(View.GONE);
                    holder.arrowWrapper.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * For other rows, shows the arrow with an id 0 click listener, hiding it during a call
         * except on group rows, external contacts and federation rows; voicemail rows hide the
         * arrow icon and separator and show the info icon.
         */
        private void setupArrowView(final ViewHolder holder, boolean isVoicemail, int position, ViewGroup parent) {
            if (!isVoicemail) {
                holder.arrowSeparator.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.voiceMailInfoIcon.setVisibility(View.GONE);
                holder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                holder.arrowWrapper.setOnLongClickListener(view -> false);
                if (!activeCall || (getItem(position).getEntityType().equals(EntityType.AA_GROUP)
                        || getItem(position).getEntityType().equals(EntityType.IP_GROUP)
                        || getItem(position).getEntityType().equals(EntityType.CDG_GROUP)
                        || getItem(position).getEntityType().equals(EntityType.EXTERNAL_CONTACT))
                        || getItem(position).getEntityType().equals(EntityType.FEDERATION_CONTACTS)) {
                    holder.arrowWrapper.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowWrapper.setVisibility(View.GONE);
                }
            } else {
                holder.arrowSeparator.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.GONE);
                holder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Draws presence from a favorite contact: contacts with no presence id or expiry get
         * hidden presence views and the unknown label; otherwise the presence id is mapped to a
         * name and availability, then to an enum that gives the icon and label.
         */
        private void initContactPresence(ViewHolder holder, SMESOLContact contact) {
            //If contact is user added unregistered contact
            if ((contact.getType().equals("SHORTCUT") || contact.getType().equals("DIRECTORY"))
                    && contact.getLastName().equals(" ")) {
                return;
            }
            if (contact.getPresenceId() == null || contact.getPresenceExpiration() == null) {
                holder.rightIconWrapper.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.GONE);
                holder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                holder.presenceText.setText(R.string.phonebook_unknown_presence);
                return;
            }
            SMESOLPresenceEnum presenceEnum = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()), appState.getTelepoPresenceIdToAvailableMap().get(contact.getPresenceId()));
            holder.rightIcon.setImageResource(presenceEnum != null ? presenceEnum.getDrawableSmallId() : 0);
            String formatedPresence = PresenceTimeFormatter.formatDateByPresenceCode(contact.getPresenceExpiration(),
                    SMESOLPresenceEnum.fromString(presenceEnum.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(presenceEnum.getName())),
                    appState);
            String phonebookListStatusText = PresenceStatusUtil.formatToDateStr(appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()),
                    formatedPresence,
                    appState);
            final String presenceText;
            // Gone for the day uses a short string, generic presence the unknown label, generic
            // available or meeting the enum's own name, and every other state the enum's string
            // resource.
            if (presenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                presenceText = getString(R.string.presence_gone_for_day_short);
            } else if (presenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                presenceText = getString(R.string.phonebook_unknown_presence);
            } else if (presenceEnum.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || presenceEnum.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                presenceText = presenceEnum.getName();
            } else {
                presenceText = getString(presenceEnum.getResourceId());
            }

            holder.presenceText.setText(presenceEnum == null ? "" : presenceText);
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.rightIconWrapper.setVisibility(View.VISIBLE);

            holder.rightIcon.setOnClickListener(null);
            // The note, when present, is shown under the row as status text.
            if (contact.getNote() != null) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(contact.getNote());
            }
        }

        /**
         * Draws presence for a TCM entry of type TELEPO_USER; other entry types get nothing. It
         * returns early only when a company exists and has both presence kinds off, so a null
         * company still draws presence.
         */
        private void initPresence(final ViewHolder holder, TcmEntryJSON colleague, final int position, final ViewGroup parent) {
            if (appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled()) {
                return;
            }
            if (colleague.getEntryType().equals("TELEPO_USER")) {

                // Both a presence name and an expiry are needed for a named presence; otherwise
                // the unknown presence icon is shown.
                if (colleague.getPresenceName() != null && colleague.getPresenceExpiration() != null) {

                    // The availability for the name comes from appState's state-name-to-available
                    // map before the enum is picked.
                    SMESOLPresenceEnum presence = SMESOLPresenceEnum.fromString(colleague.getPresenceName(), appState.getTelepoPresenceStateNameToAvailableMap().get(colleague.getPresenceName()));

                    holder.rightIcon.setImageResource(presence != null ? presence.getDrawableSmallId() : 0);

                    if (colleague.getPresenceExpiration() != null) {
                        String formatedPresence = PresenceTimeFormatter.formatDateByPresenceCode(colleague.getPresenceExpiration(),
                                SMESOLPresenceEnum.fromString(presence.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(presence.getName())),
                                appState);
                        formatedPresence = PresenceStatusUtil.formatToDateStr(colleague.getPresenceName(), formatedPresence, appState);
                    }
                    final String presenceText;
                    if (presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                        presenceText = getString(R.string.presence_gone_for_day_short);
                    } else if (presence.equals(SMESOLPresenceEnum.GENERIC)) {
                        presenceText = getString(R.string.phonebook_unknown_presence);
                    } else if (presence.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || presence.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                        presenceText = presence.getName();
                    } else {
                        presenceText = getString(presence.getResourceId());
                    }
                    holder.presenceText.setText(presence == null || colleague.getPresenceExpiration() == null ? "" : presenceText);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.rightIconWrapper.setVisibility(View.VISIBLE);
                    holder.rightIcon.setOnClickListener(null);
                    // The note, when present, is shown as status text under the row.
                    if (colleague.getNote() != null) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(colleague.getNote());
                    }

                } else {
                    holder.rightIconWrapper.setVisibility(View.VISIBLE);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                    holder.presenceText.setText(R.string.phonebook_unknown_presence);
                    // The unknown presence icon sends id 0 from the member presence wrapper, which
                    // the item click listener turns into the presence dialog for non-favorites.
                    holder.rightIconWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                    holder.rightIconWrapper.setOnLongClickListener(view -> false);
                    return;
                }
            }
        }

        /**
         * Returns the filter from the last list swap, so the search row's text watcher always
         * filters the snapshot taken then.
         */
        @Override
        public Filter getFilter() {
            return filter;
        }
    }
}
