/*
 * Shows the company phonebook as a searchable list: header rows for the voicemail, CDG, auto
 * attendant, functional phone and external contact groups sit above a divider, and users loaded
 * page by page follow it. A refresh clears the lists and runs Retrofit calls in a chain: CDGs,
 * then auto attendants, then functional phones. Each step that gets a body stores the data, sets
 * its key in fetchMap and broadcasts its action name, and the first two steps then start the next
 * call. onCompanyUpdated builds the header rows once all three keys are true, and attaches an
 * endless scroll listener that requests further user pages. Whether the phone is off hook decides
 * if rows act as transfer targets or as call and contact rows, and voicemail rows are taken out
 * during a call. The inner adapter shows one list and filters a snapshot of it, while typing in
 * the search header also queries the contact search API.
 */
package se.pelrero.smesol.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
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
import se.pelrero.smesol.data.UserType;
import se.pelrero.smesol.entities.AutoAttendantJSON;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.ContactDTO;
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

/**
 * Phonebook tab fragment. onCreate resets fetchMap and creates contacts. onCreateView binds the
 * views, adds the search header through initResources and reads the name order and transfer type
 * from the arguments. onResume refreshes the call state and the header rows. A refresh starts in
 * updateData, and the fetched data reaches the list through onCompanyUpdated.
 */
public class PhonebookColleaguesTab extends ApiBasedTransferFragment {
    @BindView(R.id.phonebook_tab_listView)
    ListView listView;
    public static final String PHONEBOOK_CONTACTS_LIST = "phonebookcontactslist";
    /**
     * Argument key written by newInstance and read back in onCreateView. Its default there is
     * false, so a fragment created without arguments shows first name first.
     */
    public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";
    /**
     * Argument key for the CallTransferType. onCreateView reads it back, and it then picks the
     * transfer icon and accessibility text in removeLeftIcon, and the number conversion when a row
     * is tapped during a call.
     */
    public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";
    /**
     * Created once, in onCreateView, while it is still null, and reused when the view is rebuilt.
     * It holds either the contacts list, a filtered subset of it, or a list of search results.
     */
    protected ColleaguesTabAdapter colleaguesTabAdapter;
    private View searchView;
    private EditTextWithBackEvent searchField;
    /**
     * True while the search field holds non-blank text. fetchNextPage loads no pages while it is
     * set, and searchContactsFromTelepo only replaces the shown list with remote results while it
     * is still true.
     */
    private boolean showingFilteredResults;
    /**
     * Static, so every instance of this tab shares the same map. The keys are the broadcast action
     * names, and a value turns true when that fetch step has stored a non-null body.
     * onCompanyUpdated reads the CDG, auto attendant and functional phone keys, so those three
     * must be present before it runs or unboxing the null from get throws.
     */
    protected static HashMap<String, Boolean> fetchMap;
    /**
     * Users per page requested from getPagedUsersFromSM. fetchNextPage also divides the server's
     * total by this value to find the last page index.
     */
    private static final int pageSize = 50;
    /**
     * Total number of users reported by the last page response. It stays 0 until the first page
     * arrives, which lets fetchNextPage request page 0.
     */
    private int numberOfElements;
    /**
     * Index of the next user page to request. It is increased as soon as a request is queued, and
     * clearPhonebook sets it back to 0.
     */
    private int nextPage;
    /**
     * Text built by initCDGPincodes and shown in an HTML dialog when the info arrow of the CDG
     * voicemail row is tapped.
     */
    protected String cdgPinCodes = "";
    /**
     * Text built by initAAPincodes and shown in an HTML dialog when the info arrow of the auto
     * attendant voicemail row is tapped.
     */
    protected String aaPinCodes = "";
    public boolean showLastNameFirst;
    /**
     * Read from the arguments in onCreateView. It is handed to the group fragments, to
     * MSISDN.toCallTransferNumber and to the transfer dialogs.
     */
    protected CallTransferType callTransferType;
    private static final String TAG = "PhonebookColleaguesTab";
    /**
     * Voicemail entries built by createVoicemails. Their count decides whether the header shows
     * the single entry or a voicemail group row.
     */
    private ArrayList<SMESOLEntity> VMList;
    /**
     * CDGs from the last fetch. createGroupButtons shows the one CDG itself when the list has one
     * entry, and a group row when it has more.
     */
    private ArrayList<SMESOLEntity> CDGList;
    /**
     * Auto attendants from the last fetch, used like CDGList for the header row and for the group
     * fragment.
     */
    private ArrayList<SMESOLEntity> AAList;
    /**
     * Functional phones from the last fetch. When there are several, the IP_GROUP header row
     * stands for them.
     */
    private ArrayList<SMESOLEntity> FPList;
    /**
     * List passed to the group fragment for the external contacts row. Outside the constructor and
     * clearPhonebook it is not assigned here.
     */
    private ArrayList<SMESOLEntity> ECList;
    private Unbinder unbinder;
    /**
     * True when the phone state is CALL_STATE_OFFHOOK. It decides between the transfer layout and
     * the normal layout in getView, and it is refreshed in onResume, onCompanyUpdated and
     * updateData.
     */
    private boolean activeCall;
    /**
     * Set once createVoicemails has filled VMList. removeVoicemails clears it together with
     * VMList, so the voicemail row can be built again after a call.
     */
    private boolean voicemailsAdded;
    /**
     * Backing list for the phonebook. It holds the header rows first, then the divider, then the
     * users appended by fetchNextPage. clearPhonebook replaces the object, so code that holds the
     * old reference does not see the new list.
     */
    protected List<SMESOLEntity> contacts;
    private boolean isInCallUpdated;
    /**
     * Set by createGroupButtons after it has inserted the header rows and the divider, and cleared
     * only by clearPhonebook. It keeps later calls from inserting a second set.
     */
    private boolean groupsAdded = false;

    /**
     * Stores both values in the arguments Bundle instead of fields, because Android restores a
     * fragment's arguments when it recreates the fragment, while the fields come back at their
     * defaults.
     */
    public static PhonebookColleaguesTab newInstance(CallTransferType callTransferType, boolean showLastNameFirst) {
        PhonebookColleaguesTab f = new PhonebookColleaguesTab();
        Bundle args = new Bundle();
        args.putBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
        args.putSerializable(PHONEBOOK_CALLTRANSFER_TYPE, callTransferType);
        f.setArguments(args);
        return f;
    }

    /**
     * Fragments need a public no-argument constructor so Android can recreate them. The group
     * lists start empty and paging starts at page 0.
     */
    public PhonebookColleaguesTab() {
        nextPage = 0;
        VMList = new ArrayList<>();
        CDGList = new ArrayList<>();
        AAList = new ArrayList<>();
        FPList = new ArrayList<>();
        ECList = new ArrayList<>();
    }

    /**
     * Resets fetchMap to five keys, all false, so nothing counts as fetched for this instance.
     * contacts is only created if it does not exist yet, which keeps rows already held by this
     * instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchMap = new HashMap<>(5);
        fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", false);
        fetchMap.put("SMESOL_FETCH_AALIST_ACTION", false);
        fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", false);
        fetchMap.put("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION", false);
        fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", false);

        if (contacts == null) {
            contacts = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands the parent fragment to the superclass as the transfer interface. The cast throws
        // if the parent does not implement APIBasedTransferInterface.
        super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface) getParentFragment());
        View v = inflater.inflate(R.layout.phonebook_tab, container, false);
        // Stores this fragment on its root view under the string key, so code holding only the
        // view can get back to the fragment.
        v.setTag(R.string.phonebook_colleagues_fragment_key, this);
        unbinder = ButterKnife.bind(this, v);
        // Must follow the ButterKnife bind because initResources uses listView. It adds the search
        // header before any adapter is set, which older Android versions require for
        // addHeaderView.
        initResources();
        showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
        callTransferType = (CallTransferType) getArguments().getSerializable(PHONEBOOK_CALLTRANSFER_TYPE);
        // On a later view creation the adapter already exists, so the new ListView gets no adapter
        // here. onCompanyUpdated calls setAdapter again when data arrives.
        if (colleaguesTabAdapter == null) {
            colleaguesTabAdapter = new ColleaguesTabAdapter(contacts);
            listView.setAdapter(colleaguesTabAdapter);
        }

        smesolActionListener.enableSwipeWhenListView(listView);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so listView must not be used after the view has been
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The call state may have changed while the tab was hidden. The notify below redraws the
        // rows, because getView picks the transfer layout or the normal layout from activeCall.
        activeCall = (PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK);
        if (colleaguesTabAdapter != null) {
            colleaguesTabAdapter.notifyDataSetChanged();
        }
        // Does nothing if the header rows already exist or, outside a call, if VMList is still
        // empty. Both are the usual cases on a plain resume.
        createGroupButtons();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the soft keyboard that the search field may have opened, so it does not stay on
        // screen when the tab is no longer visible.
        hideSoftKeyboard();
    }

    /**
     * Takes the voicemail row out of contacts during a call. It does nothing when contacts is
     * empty or no voicemails were added.
     */
    private void removeVoicemails() {
        if (!contacts.isEmpty()) {
            if (voicemailsAdded) {
                // The row that was inserted is removed: the single voicemail itself, or the
                // voicemail group row.
                for (int i = 0; i < contacts.size(); i++) {
                    SMESOLEntity entity = contacts.get(i);
                    // A VMList with one entry was inserted as that entity itself, so it is found
                    // by identity. Otherwise the voicemail group row is looked for. For example, a
                    // VMList of three entries removes the first VOICEMAIL_GROUP row and leaves the
                    // other header rows in place.
                    if (VMList.size() == 1 ? entity == VMList.get(0) : entity.getEntityType().equals(EntityType.VOICEMAIL_GROUP)) {
                        contacts.remove(i);
                        break;
                    }
                }
                // A new list is needed because createVoicemails adds its entries at fixed indexes.
                // If VMList were kept, the next call would insert the personal voicemail a second
                // time.
                VMList = new ArrayList<>();
                voicemailsAdded = false;
            }
        }
    }

    /**
     * Builds VMList and puts the voicemail row at the top of contacts. It returns at once while
     * voicemailsAdded is set, so repeated company updates add nothing.
     */
    private void createVoicemails() {
        if (voicemailsAdded) {
            return;
        }

        // The personal voicemail is always the first entry. It is also the only entry for
        // providers other than TSS and TCD_TP.
        SMESOLVoicemail personalVoicemail = new SMESOLVoicemail(getString(R.string.personal_voicemail), "-2", "233", EntityType.PERSONAL_VOICEMAIL);
        VMList.add(0, personalVoicemail);

        // For TSS and TCD_TP the CDG and auto attendant voicemails are added by the company
        // counts. For example, 2 auto attendants and 0 CDGs give [personal, aaVm], so the header
        // shows a group row. With 0 and 0 only the personal voicemail stays, and it is shown as
        // its own row.
        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TCD_TP)) {
            SMESOLVoicemail cdgVm = new SMESOLVoicemail(getString(R.string.cdg_voicemail), "-1", "46000000000", EntityType.CDG_VOICEMAIL);
            SMESOLVoicemail aaVm = new SMESOLVoicemail(getString(R.string.aa_voicemail), "-3", "46000000000", EntityType.AA_VOICEMAIL);

            if (appState.getCompany().getNrOfAutoAttendants() > 0 && appState.getCompany().getNrOfCdgs() > 0) {
                VMList.add(1, cdgVm);
                VMList.add(2, aaVm);
            } else if (appState.getCompany().getNrOfCdgs() > 0) {
                VMList.add(1, cdgVm);
            } else if (appState.getCompany().getNrOfAutoAttendants() > 0) {
                VMList.add(1, aaVm);
            }
        }
        // After a call removed the voicemail row, the other group rows are still in place and
        // createGroupButtons adds nothing, so the row is put back here.
        if (groupsAdded) {
            // Inserted at index 0, so the voicemail row sits above the other header rows. The row
            // is the single voicemail entity when VMList has one entry, and a new group row
            // otherwise.
            contacts.add(0, VMList.size() == 1 ? VMList.get(0) : new PhonebookGroups(getString(R.string.phonebook_voicemail_group), "", "", EntityType.VOICEMAIL_GROUP));
        }
        // When the groups are not built yet, this inserts all header rows, the voicemail row
        // included. When they are built it returns at once, after the insert above.
        createGroupButtons();
        voicemailsAdded = true;
    }

    /**
     * index is the insert position, so the header rows land at the top in a fixed order ahead of
     * any users. For example, VMList of 3, CDGList of 1, empty AAList, FPList of 4 and external
     * contacts enabled give voicemail group, the CDG itself, IP group, external group and then the
     * divider at indexes 0 to 4.
     */
    private void createGroupButtons() {
        // groupsAdded stops onResume and later updates from inserting the header rows a second
        // time into the same list. Outside a call the rows wait until createVoicemails has filled
        // VMList.
        if (groupsAdded || (!activeCall && VMList.isEmpty())) {
            return;
        }
        // Group rows are new placeholder entities with empty number and id. Only their name and
        // EntityType matter; the click handler and getView use the type.
        SMESOLEntity voiceMailGroup = new PhonebookGroups(getString(R.string.phonebook_voicemail_group), "", "", EntityType.VOICEMAIL_GROUP);
        SMESOLEntity cdgGroup = new PhonebookGroups(getString(R.string.phonebook_cdg_group), "", "", EntityType.CDG_GROUP);
        SMESOLEntity aaGroup = new PhonebookGroups(getString(R.string.phonebook_aa_group), "", "", EntityType.AA_GROUP);
        SMESOLEntity ipGroup = new PhonebookGroups(getString(R.string.phonebook_ip_group), "", "", EntityType.IP_GROUP);
        PhonebookGroups divider = new PhonebookGroups(getString(R.string.phonebook_divider), "", "", EntityType.PHONEBOOK_DIVIDER);
        int index = 0;

        if (!VMList.isEmpty()) {
            if (VMList.size() == 1) {
                contacts.add(index, VMList.get(0));
            } else {
                contacts.add(index, voiceMailGroup);
            }
            index++;
        }
        if (!CDGList.isEmpty()) {
            if (CDGList.size() == 1) {
                contacts.add(index, CDGList.get(0));
            } else {
                contacts.add(index, cdgGroup);
            }
            index++;
        }
        if (!AAList.isEmpty()) {
            if (AAList.size() == 1) {
                contacts.add(index, AAList.get(0));
            } else {
                contacts.add(index, aaGroup);
            }
            index++;
        }
        if (!FPList.isEmpty()) {
            if (FPList.size() == 1) {
                contacts.add(index, FPList.get(0));
            } else {
                contacts.add(index, ipGroup);
            }
            index++;
        }

        // The external contacts row depends only on the company flag. It is added whether or not
        // ECList holds anything.
        if (appState.getCompany().getExternalContactsEnabled()) {
            PhonebookGroups externalContactsGroup = new PhonebookGroups(getString(R.string.phonebook_external_group), "", "", EntityType.EXTERNAL_CONTACT);
            contacts.add(index, externalContactsGroup);
            index++;
        }
        // The divider is always the last header row. getView draws it with its own layout and the
        // click listener ignores it.
        contacts.add(index, divider);
        groupsAdded = true;
    }

    /**
     * Looks up the favorites map by the E.164 form of the row's number, or by the entity id when
     * formatting gives null. It then checks the entity id as well. index is an adapter position,
     * so a number stored either way counts as a favorite.
     */
    public boolean isAddedFavorite(int index) {
        return appState.getPhoneBook()
                .getFavoritesMap()
                .containsKey(PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(index).getNumber(), false) != null
                        ? PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(index).getNumber(), false)
                        : colleaguesTabAdapter.getItem(index).getEntityId())
                ||
                appState.getPhoneBook().getFavoritesMap().containsKey(colleaguesTabAdapter.getItem(index).getEntityId());
    }

    /**
     * Android offers a context menu selection to every attached fragment until one returns true.
     * The visibility check makes sure only the visible tab acts, and returning true for handled
     * menus ends that search.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (!getUserVisibleHint()) {
            return false;
        }

        // Progress starts here and is stopped in the network callbacks that addFavorite and
        // deleteFavorite start.
        smesolActionListener.startProgress();
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.addFavorites:
                // The ListView counts the search header as position 0, so the adapter position is
                // one less. For example, a long press on list position 3 acts on getItem(2).
                addFavorite(colleaguesTabAdapter.getItem(info.position - 1), info.position - 1);
                break;
            case R.id.deleteFavorites:
                deleteFavorite(colleaguesTabAdapter.getItem(info.position - 1), info.position - 1);
                break;
        }

        return true;
    }

    /**
     * Has three paths. At the favorites limit, a USER opens the presence dialog and other types
     * show the presence view with no contact. Below the limit, entities that are neither users nor
     * functional phones are created as external contacts. Users and functional phones are added as
     * directory contacts by user id.
     */
    public void addFavorite(SMESOLEntity entity, int index) {
        if (appState.getSmesolUser().getContacts() != null && appState.getSmesolUser().getContacts().size() >= Constants.Limits.MAX_NR_OF_FAVORITES) {
            if (entity.getEntityType().equals(EntityType.USER)) {
                showPresenceDialog((CompanyUser) entity, index);
            } else {
                smesolActionListener.stopProgress();
                smesolActionListener.showIndividualPresence(null, true, -1, this, isAddedFavorite(index));
            }
        } else if (!entity.getEntityType().equals(EntityType.USER) && !entity.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
            // The entity's display name becomes the first name, and the last name is a single
            // space. searchContactsFromTelepo treats DIRECTORY and SHORTCUT contacts with that
            // last name as functional phones.
            ExternalContactJSON pb = new ExternalContactJSON();
            pb.setFirstname(entity.getName(appState));
            pb.setLastname(" ");
            ExternalContactJSON.PhoneNumber pn = pb.new PhoneNumber();
            pn.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164(entity.getNumber(), false));
            pn.setPreferredNumber(true);
            pb.getPhoneNumbers().add(pn);

            TelepoClient.getInstance().api().addExternalContact(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), pb).enqueue(new CallbackWrapper<>(this, new Callback<ExternalContactJSON>() {
                @Override
                public void onResponse(Call<ExternalContactJSON> call, Response<ExternalContactJSON> response) {
                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                    } else {
                        SMESOLContact externalContact = SMESOLContact.fromJson(response.body());
                        externalContact.setEntityType(entity.getEntityType());
                        // Keyed by the E.164 preferred number, which is the first key
                        // isAddedFavorite tries, so the row shows as a favorite after the notify
                        // below.
                        appState.getPhoneBook().getFavoritesMap().put(PhoneNumberUtil.formatPhoneNrE164(externalContact.getPreferredNumber(), false), externalContact);
                        if (appState.getCompany().getUser().getContacts() != null) {
                            appState.getCompany().getUser().getContacts().add(externalContact);
                        }
                        // Writes 0 as the time of the last contacts fetch. commit writes the
                        // preference synchronously before the list is redrawn.
                        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();
                        colleaguesTabAdapter.notifyDataSetChanged();
                        smesolActionListener.stopProgress();
                    }
                }

                @Override
                public void onFailure(Call<ExternalContactJSON> call, Throwable t) {
                    smesolActionListener.stopProgress();
                }
            }));
        } else {
            CompanyUser companyUser = (CompanyUser) entity;
            ContactsWrapper wrapper = new ContactsWrapper();
            // A user id that already contains the domain is sent as it is. Otherwise TelepoUtil
            // builds the contact's user id from it.
            wrapper.getContact().add(new ContactGetJSON(companyUser.getUserId().contains(PrefUtils.getDomain(appState))
                    ? companyUser.getUserId()
                    : TelepoUtil.getTelepoUserIdFromUserId(appState, companyUser.getUserId())
            ));
            TelepoClient.getInstance().api().addContacts(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), wrapper).enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {
                @Override
                public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                    } else {
                        // Lists.transform returns a lazy view, so it is copied into an ArrayList
                        // before it is read and stored. Only the first returned contact is used
                        // for the row's presence and for the favorites key.
                        List<SMESOLContact> contacts = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                        setPresenceForCompanyUser(index, contacts.get(0));
                        appState.getCompany().getUser().getContacts().addAll(contacts);
                        appState.getPhoneBook().getFavoritesMap().put(contacts.get(0).getTelepoUserId().split("@")[0], contacts.get(0));
                        // The user's contacts are sorted again after the append, by first name or
                        // last name as the preference says.
                        SortUtil.sortSMESOLContacts(appState.getCompany().getUser().getContacts(), PrefUtils.isSortByFirstName(appState));
                        colleaguesTabAdapter.notifyDataSetChanged();
                        smesolActionListener.stopProgress();
                    }
                }

                @Override
                public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                    smesolActionListener.stopProgress();
                }
            }));
        }
    }

    /**
     * Finds the favorite with the same two keys as isAddedFavorite: the E.164 number or the entity
     * id first, then the entity id. The deleteContact call needs the stored contact's user id.
     */
    private void deleteFavorite(final SMESOLEntity entity, int index) {
        SMESOLContact tempSmesolContact = appState.getPhoneBook()
                .getFavoritesMap()
                .get(PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(index).getNumber(), false) != null
                        ? PhoneNumberUtil.formatPhoneNrE164(colleaguesTabAdapter.getItem(index).getNumber(), false)
                        : colleaguesTabAdapter.getItem(index).getEntityId());

        if (tempSmesolContact == null) {
            tempSmesolContact = appState.getPhoneBook().getFavoritesMap().get(colleaguesTabAdapter.getItem(index).getEntityId());
        }

        final SMESOLContact deleteContact = tempSmesolContact;
        TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), tempSmesolContact.getTelepoUserId()).enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                } else {
                    // Picks the key the favorite was most likely stored under. That is the E.164
                    // preferred number when it formats; otherwise it is the part of the user id
                    // before "@". When that key is missing, the id prefix is removed instead. For
                    // example, a contact whose number does not format and whose id is "u42@x" is
                    // removed under "u42".
                    String favoritesKey = PhoneNumberUtil.formatPhoneNrE164(deleteContact.getPreferredNumber(), false) != null
                            ? PhoneNumberUtil.formatPhoneNrE164(deleteContact.getPreferredNumber(), false)
                            : deleteContact.getTelepoUserId().split("@")[0];
                    if (!appState.getPhoneBook().getFavoritesMap().containsKey(favoritesKey)) {
                        appState.getPhoneBook().getFavoritesMap().remove(deleteContact.getTelepoUserId().split("@")[0]);
                    } else {
                        appState.getPhoneBook().getFavoritesMap().remove(favoritesKey);
                    }
                    // Only user and functional phone rows carry presence, and passing null clears
                    // it from the row.
                    if (entity.getEntityType().equals(EntityType.USER) || entity.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                        setPresenceForCompanyUser(index, null);
                    }
                    PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();
                    colleaguesTabAdapter.notifyDataSetChanged();
                    smesolActionListener.stopProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                smesolActionListener.stopProgress();
            }
        }));
    }

    /**
     * Copies presence name, expiration and note from contact onto the CompanyUser row at index. A
     * null contact clears all three. A contact without a presence id changes nothing. Nothing is
     * written when a company exists and has both presence kinds disabled. The row must be a
     * CompanyUser or the cast throws.
     */
    public void setPresenceForCompanyUser(int index, SMESOLContact contact) {
        if ((contact == null || contact.getPresenceId() != null) && (appState.getCompany() == null || appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled())) {
            CompanyUser user = (CompanyUser) colleaguesTabAdapter.getItem(index);
            user.setPresenceName(contact != null ? appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()) : null);
            user.setPresenceExpiration(contact != null ? contact.getPresenceExpiration() : null);
            user.setNote(contact != null ? contact.getNote() : null);
        }
    }

    /**
     * Puts the tab back to its empty state before a new fetch chain. The flags are cleared so
     * createVoicemails and createGroupButtons build again, paging restarts at page 0, and the
     * group lists are emptied.
     */
    public void clearPhonebook() {
        voicemailsAdded = false;
        groupsAdded = false;
        nextPage = 0;
        numberOfElements = 0;
        // The three keys onCompanyUpdated checks start false again, so the header rows are built
        // only after a new chain has completed. The external contacts key is set at once by
        // fetchCDGsAAsFPsUsersFromSM when that feature is off.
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
        // contacts gets a fresh list object. onCompanyUpdated later hands it to the adapter
        // through resetFilter.
        contacts = new ArrayList<>(3);
        colleaguesTabAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a refresh unless one ran recently. A forced refresh always clears the list and
     * fetches. Otherwise, if the last fetch was 30 seconds ago or less and user contacts exist,
     * only the limit broadcast is sent. For example, a fetch at t and a call at t+20s send only
     * the broadcast; at t+31s the list is cleared and fetched again.
     */
    private void fetchCDGsAAsFPsUsersFromSM(boolean forceUpdate) {
        long phonebookLastFetch = PrefUtils.getSMESOLSharedPrefs(appState).getLong("last_phonebook_colleagues_tab_fetch", 0);
        // Not more then 1 fetch every 30 seconds
        if (forceUpdate) {
            smesolActionListener.startProgress();
            clearPhonebook();
        } else if (System.currentTimeMillis() <= phonebookLastFetch + (1000 * 30) && appState.getUserContacts() != null) {
            colleaguesTabAdapter.notifyDataSetChanged();
            RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION"));
            return;
        } else {
            smesolActionListener.startProgress();
            clearPhonebook();
        }
        // The fetch time is stored before the chain starts, so a second call within 30 seconds is
        // throttled even while the first chain is still running.
        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_phonebook_colleagues_tab_fetch", System.currentTimeMillis()).commit();
        // With external contacts off there is nothing to fetch for them, so that key is marked
        // done and its action is broadcast at once.
        if (!appState.getCompany().getExternalContactsEnabled()) {
            fetchMap.put("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION", true);
            RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION"));
        }
        // First link of the chain. Each successful step starts the next, so the auto attendant and
        // functional phone calls only run after the CDG call succeeds.
        fetchCompanyCDGs(forceUpdate);
    }

    /**
     * The ServiceManagerClient is set up before the first call of the chain, and the next two
     * steps rely on that. A non-successful response only posts the failure event, so the chain
     * stops here and the progress indicator is not stopped by this step.
     */
    private void fetchCompanyCDGs(boolean forceUpdate) {
        ServiceManagerClient.getInstance().setup(appState);
        ServiceManagerClient.getInstance().api().getPagedCompanyCDGs(PrefUtils.getDomain(appState), "0", Constants.Limits.PAGED_CDG_GLOBAL_FETCH_LIMIT, false).enqueue(new CallbackWrapper<>(this, new Callback<List<CompanyCDGJSON>>() {
            @Override
            public void onResponse(Call<List<CompanyCDGJSON>> call, Response<List<CompanyCDGJSON>> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                } else {
                    if (response.body() != null) {
                        // Lists.transform returns a lazy view that converts on each read, so it is
                        // copied into an ArrayList before it is stored in the phonebook.
                        List<SMESOLCDG> cdgs = new ArrayList<>(Lists.transform(response.body(), SMESOLCDG::fromCompanyJson));
                        appState.getPhoneBook().setPhonebookCdgs(cdgs);
                        List<SMESOLCDG> companyCdgs = new ArrayList<>();
                        for (SMESOLCDG cdg : cdgs) {
                            // Each CDG is put into two maps: the phonebook map keyed by the E.164
                            // form of its identifying number, and the company map keyed by its
                            // service manager id. searchContactsFromTelepo reads the first one to
                            // match INHERITED contacts by name.
                            appState.getPhoneBook().getCdgMap().put(PhoneNumberUtil.formatPhoneNrE164(cdg.getIdentifyingNumber(), false), cdg);
                            companyCdgs.add(cdg);
                            appState.getCompany().getCdgMap().put(cdg.getSmCdgId(), cdg);
                        }

                        // The company's CDG list is only filled when it is empty, so CDGs already
                        // held there are not replaced or added twice.
                        if (appState.getCompany().getCompanyCDGs().isEmpty()) {
                            appState.getCompany().getCompanyCDGs().addAll(companyCdgs);
                        }

                        // Must run after setPhonebookCdgs, because it reads the phonebook CDGs to
                        // build the pin code text.
                        initCDGPincodes();
                        appState.setHasReceivedCompanyUpdate(true);

                        CDGList = new ArrayList<>(appState.getPhoneBook().getPhonebookCdgs());
                        fetchMap.put("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION", true);
                    }
                    // The broadcast and the next step run even when the body was null. In that
                    // case the CDG key stays false and onCompanyUpdated will not build the header
                    // rows.
                    RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"));
                    fetchCompanyAAs(forceUpdate);
                }
            }

            @Override
            public void onFailure(Call<List<CompanyCDGJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"), t, forceUpdate);
            }
        }));
    }

    /**
     * Second link of the chain. RESTService.setAutoAttendants stores the list on the company, and
     * initAAPincodes and AAList then read it back from there, so that order is required.
     */
    public void fetchCompanyAAs(boolean forceUpdate) {
        ServiceManagerClient.getInstance().api().getAutoAttendants(PrefUtils.getDomain(appState)).enqueue(new CallbackWrapper<>(this, new Callback<List<AutoAttendantJSON>>() {
            @Override
            public void onResponse(Call<List<AutoAttendantJSON>> call, Response<List<AutoAttendantJSON>> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                } else {
                    if (response.body() != null) {
                        RESTService.setAutoAttendants(response.body(), appState);
                        initAAPincodes();
                        AAList = new ArrayList<>(appState.getCompany().getAutoattendants());
                        fetchMap.put("SMESOL_FETCH_AALIST_ACTION", true);
                        appState.setHasReceivedCompanyUpdate(true);
                    }
                    RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_AALIST_ACTION"));
                    fetchFunctionalPhones(forceUpdate);
                }
            }

            @Override
            public void onFailure(Call<List<AutoAttendantJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_AALIST_ACTION"), t, forceUpdate);
            }
        }));
    }

    /**
     * Last link of the chain. Its broadcast is sent after any response, successful or not, and
     * progress is only stopped here when a body arrived.
     */
    public void fetchFunctionalPhones(boolean forceUpdate) {
        ServiceManagerClient.getInstance().api().getFunctionalPhonesFromSM(PrefUtils.getDomain(appState)).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
            @Override
            public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                } else {
                    if (response.body() != null) {
                        smesolActionListener.stopProgress();
                        List<CompanyUser> users = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));
                        appState.getCompany().setFunctionalPhones(users);
                        FPList = new ArrayList<>(appState.getCompany().getFunctionalPhones());

                        fetchMap.put("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION", true);
                        appState.setHasReceivedCompanyUpdate(true);
                    }
                }
                RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"));
            }


            @Override
            public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                smesolActionListener.stopProgress();
                RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION"), t, forceUpdate);
            }
        }));
    }

    /**
     * Builds the CDG pin code text: the opening text, then one cdg_pincode entry per phonebook CDG
     * with its name and group inbox pin, then the closing text. For example, two CDGs give
     * opening, two entries and closing, in that order.
     */
    private void initCDGPincodes() {
        StringBuilder builder = new StringBuilder();

        builder.append(getString(R.string.cdg_pincode_text1));
        for (SMESOLCDG cdg : appState.getPhoneBook().getPhonebookCdgs()) {
            builder.append(String.format(getString(R.string.cdg_pincode), cdg.getName(appState), cdg.getGroupInboxPin()));
        }
        builder.append(getString(R.string.cdg_pincode_text2));
        cdgPinCodes = builder.toString();
    }

    /**
     * Same layout as initCDGPincodes, for the company's auto attendants. It uses the aa opening
     * and closing texts but the same cdg_pincode entry format.
     */
    private void initAAPincodes() {
        StringBuilder builder = new StringBuilder();

        builder.append(getString(R.string.aa_pincode_text1));
        for (SMESOLAutoAttendant aa : appState.getCompany().getAutoattendants()) {
            builder.append(String.format(getString(R.string.cdg_pincode), aa.getName(appState), aa.getGroupInboxPin()));
        }
        builder.append(getString(R.string.aa_pincode_text2));
        aaPinCodes = builder.toString();
    }

    /**
     * Handles a company update broadcast. It returns true only for the throttle action, where the
     * list is rebuilt from data already in appState. For the other actions it builds the header
     * rows once the CDG, auto attendant and functional phone keys are all true. In every case it
     * ends by taking out voicemail rows during a call and redrawing.
     */
    public boolean onCompanyUpdated(String action) {
        activeCall = (PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK);
        if ("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION".equals(action)) {
            if (contacts != null) {
                // Refills an empty list from the cached CDGs, auto attendants and functional
                // phones in that order. The header rows are then inserted above these entries.
                if (contacts.isEmpty()) {
                    contacts.addAll(appState.getPhoneBook().getPhonebookCdgs());
                    contacts.addAll(appState.getCompany().getAutoattendants());
                    contacts.addAll(appState.getCompany().getFunctionalPhones());
                }
            }

            // Outside a call, createVoicemails builds VMList and also calls createGroupButtons.
            // During a call only the group rows are built, so no voicemail row is added.
            if (!activeCall) {
                createVoicemails();
            } else {
                createGroupButtons();
            }
            // Setting the adapter again attaches it to the current ListView, which matters when
            // the view was recreated and onCreateView skipped setAdapter.
            listView.setAdapter(colleaguesTabAdapter);
            // Each time the listener asks for more, the next user page is requested with progress
            // shown. fetchNextPage ends the paging once the last page has been requested.
            listView.setOnScrollListener(new EndlessScrollListener(35, 0, smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchNextPage();
                    return true;
                }
            });
            // Points the adapter and its filter at the current contacts list, which may be a new
            // object after clearPhonebook.
            colleaguesTabAdapter.resetFilter(contacts);

            smesolActionListener.stopProgress();
            return true;
        } else if (fetchMap.get("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION") && fetchMap.get("SMESOL_FETCH_AALIST_ACTION") && fetchMap.get("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION")) {
            if (!activeCall) {
                createVoicemails();

            } else {
                createGroupButtons();
            }
            // All three fetch steps have stored data, so the header rows can be built in their
            // final order. The adapter then gets the rebuilt list before the scroll listener
            // starts paging users.
            colleaguesTabAdapter.resetFilter(contacts);
            listView.setAdapter(colleaguesTabAdapter);
            smesolActionListener.stopProgress();
            listView.setOnScrollListener(new EndlessScrollListener(25, 0, smesolActionListener) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {
                    smesolActionListener.startProgress();
                    fetchNextPage();
                    return true;
                }
            });
        }
        // Voicemail rows are not shown during a call, and this also removes one that
        // createVoicemails added before the call began. The isAdded check limits this to a
        // fragment still attached to its activity.
        if (activeCall && isAdded()) {
            removeVoicemails();
        }
        colleaguesTabAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * numberOfPages is the total divided by the page size, so page indexes 0 to numberOfPages are
     * requested. For example, 120 users give 120 / 50 = 2, so pages 0, 1 and 2 are fetched, and
     * the fourth request stops progress instead. Paging is skipped while search results are shown.
     */
    private void fetchNextPage() {
        int numberOfPages = numberOfElements / pageSize;
        if (nextPage <= numberOfPages && !showingFilteredResults) {
            // The preference picks the primary and secondary sort fields. Sorting by first name
            // sends firstName then lastName, and sorting by last name sends the reverse.
            ServiceManagerClient.getInstance().api().getPagedUsersFromSM(PrefUtils.getDomain(getActivity()), String.valueOf(nextPage), String.valueOf(pageSize), PrefUtils.isSortByFirstName(appState) ? "firstName" : "lastName", PrefUtils.isSortByFirstName(appState) ? "lastName" : "firstName", null, null).enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                @Override
                public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {
                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                    } else {
                        if (!PrefUtils.isDemoMode(appState)) {
                            // Outside demo mode the total comes from the text after "/" in the
                            // Content-Range header. For example, "0-49/120" gives 120. In demo
                            // mode the page size of the body is used as the total.
                            String contentRangeHeader = response.headers().get("Content-Range");
                            String number = contentRangeHeader.split("/")[1];
                            numberOfElements = Integer.valueOf(number);
                        } else {
                            numberOfElements = response.body().size();
                        }

                        List<CompanyUser> users = new ArrayList<>(Lists.transform(response.body(), CompanyUser::fromJson));
                        CompanyUser companyUser = null;
                        // Users that are favorites of type SHORTCUT or INHERITED get presence
                        // name, expiration, note and in-call state copied from the favorite. A
                        // missing presence id gives an empty presence name. The logged-in user is
                        // found only among non-favorites and is removed before the users are
                        // added.
                        for (CompanyUser user : users) {
                            if (appState.getPhoneBook().getFavoritesMap().containsKey(user.getUserId())) {
                                SMESOLContact tempSmesolContact = appState.getPhoneBook().getFavoritesMap().get(user.getUserId());

                                if (tempSmesolContact.getType().equals("SHORTCUT") || tempSmesolContact.getType().equals("INHERITED")) {
                                    if (tempSmesolContact.getPresenceId() != null) {
                                        user.setPresenceName(appState.getTelepoPresenceIdToNameMap().get(tempSmesolContact.getPresenceId()));
                                    } else {
                                        user.setPresenceName("");
                                    }
                                    user.setPresenceExpiration(tempSmesolContact.getPresenceExpiration());
                                    user.setNote(tempSmesolContact.getNote());
                                    user.setIncall(tempSmesolContact.isIncall());
                                }
                            } else if (appState.getPhoneBook().getFavoritesMap().containsKey(user.getUserId())) {
                                SMESOLContact tempSmesolContact = appState.getPhoneBook().getFavoritesMap().get(user.getUserId());
                                if (tempSmesolContact.getType().equals("SHORTCUT") || tempSmesolContact.getType().equals("INHERITED")) {
                                    if (tempSmesolContact.getPresenceId() != null) {
                                        user.setPresenceName(appState.getTelepoPresenceIdToNameMap().get(tempSmesolContact.getPresenceId()));
                                    } else {
                                        user.setPresenceName("");
                                    }
                                    user.setPresenceExpiration(tempSmesolContact.getPresenceExpiration());
                                    user.setNote(tempSmesolContact.getNote());
                                    user.setIncall(tempSmesolContact.isIncall());
                                }
                            } else {
                                if (user.getUserId().equals(appState.getSmesolUser().getUserId())) {
                                    companyUser = user;
                                }
                            }
                        }
                        if (companyUser != null) {
                            users.remove(companyUser);
                        }
                        // The new users go both into the phonebook's user list and onto the end of
                        // contacts. updateData then rebuilds the filter snapshot so that searching
                        // covers them.
                        appState.getPhoneBook().getPhonebookUsers().addAll(users);
                        contacts.addAll(users);
                        colleaguesTabAdapter.updateData(contacts);
                        smesolActionListener.stopProgress();
                    }
                }

                @Override
                public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                    RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_COMPANY_USERS_PAGED_ACTION"), t, true);
                }
            }));
            // The page index moves on as soon as the request is queued, without waiting for the
            // response. Quick scrolls therefore ask for consecutive pages, not for the same page
            // twice.
            nextPage++;
        } else {
            // No pages are left, or a search is active, so progress stops and swiping on the list
            // is enabled again.
            smesolActionListener.stopProgress();
            smesolActionListener.enableSwipeWhenListView(listView);
        }
    }

    /**
     * Refresh entry point. Clearing the search text first runs the TextWatcher, which puts the
     * adapter back on contacts if a search was shown. The call state is read fresh, and voicemail
     * rows are removed during a call or the header rows are built outside one. It always returns
     * false.
     */
    public boolean updateData(boolean forceUpdate) {
        searchField.setText("");
        activeCall = false;
        if (PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK) {
            activeCall = true;
        }
        if (activeCall) {
            removeVoicemails();
        } else {
            createGroupButtons();
        }

        fetchCDGsAAsFPsUsersFromSM(forceUpdate);
        return false;
    }

    /**
     * Opens the group fragment with the list behind the tapped group row, passing the transfer
     * type and name order on. Types without a group list are ignored.
     */
    private void handleGroupContactClicked(SMESOLEntity item) {
        switch (item.getEntityType()) {
            case VOICEMAIL_GROUP: {
                smesolActionListener.showGroupContactFragment(VMList, callTransferType,
                        showLastNameFirst);
                break;
            }
            case CDG_GROUP: {
                smesolActionListener.showGroupContactFragment(CDGList, callTransferType,
                        showLastNameFirst);
                break;
            }
            case AA_GROUP: {
                smesolActionListener.showGroupContactFragment(AAList, callTransferType,
                        showLastNameFirst);
                break;
            }
            case EXTERNAL_CONTACT: {
                smesolActionListener.showGroupContactFragment(ECList, callTransferType,
                        showLastNameFirst);
                break;
            }
            case IP_GROUP: {
                smesolActionListener.showGroupContactFragment(FPList, callTransferType,
                        showLastNameFirst);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The search header takes list position 0. The click listener receives the clicks that rows
     * forward through performItemClick, with the tapped sub-view and an id that selects the
     * action.
     */
    private void initResources() {
        listView.addHeaderView(initSearchRowView());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SMESOLEntity smesolEntity = colleaguesTabAdapter.getItem(position);

            // getItem returns null past the end of the shown list, and the divider row has no
            // action.
            if (smesolEntity == null || smesolEntity.getEntityType().equals(EntityType.PHONEBOOK_DIVIDER)) {
                return;
            }

            // A group row opens its member list whichever part of the row was tapped.
            if (smesolEntity.getEntityType().equals(EntityType.VOICEMAIL_GROUP)
                    || smesolEntity.getEntityType().equals(EntityType.AA_GROUP)
                    || smesolEntity.getEntityType().equals(EntityType.CDG_GROUP)
                    || smesolEntity.getEntityType().equals(EntityType.IP_GROUP)
                    || smesolEntity.getEntityType().equals(EntityType.EXTERNAL_CONTACT)) {
                handleGroupContactClicked(colleaguesTabAdapter.getItem(position));
                return;
            }
            switch (view.getId()) {
                case R.id.arrow_layout:
                    // The item id tells which voicemail info to show, 0 opens the contact card
                    switch ((int) id) {
                        // Id 0 comes from setupArrowView on ordinary rows. Ids 1 and 2 come from
                        // the arrow listeners that addLeftIcon sets on the CDG and auto attendant
                        // voicemail rows.
                        case 0: {
                            smesolActionListener.showContactCardFragment(smesolEntity.getName(appState), smesolEntity.getEntityType(), smesolEntity.getEntityId(), smesolEntity.getExtentions(), smesolEntity);
                            break;
                        }
                        case 1: {
                            createHtmlCancelableAlertDialog(getString(R.string.cdg_voicemail).toUpperCase(), cdgPinCodes);
                            break;
                        }
                        case 2: {
                            createHtmlCancelableAlertDialog(getString(R.string.aa_voicemail).toUpperCase(), aaPinCodes);
                            break;
                        }
                        default:
                            break;
                    }
                    break;

                case R.id.name_wrapper:
                    smesolActionListener.showContactCardFragment(smesolEntity.getName(appState), smesolEntity.getEntityType(), smesolEntity.getEntityId(), smesolEntity.getExtentions(), smesolEntity);
                    break;

                // Presence details are only fetched for rows that are not favorites yet. The cast
                // requires the row to be a CompanyUser.
                case R.id.member_presence_icon_wrapper:
                    if (!isAddedFavorite(position)) {
                        showPresenceDialog((CompanyUser) smesolEntity, position);
                    }
                    break;

                // A row without a number shows an error dialog. Otherwise the preferred number is
                // shown in E.164 form when it formats, or as stored when it does not, and it is
                // dialed only after the user confirms.
                case R.id.numberText:
                    hideSoftKeyboard();
                    if (StringUtils.isNullOrEmpty(smesolEntity.getNumber())) {
                        smesolActionListener.createAlertDialog(null, getString(R.string.contact_invalid_number), null, getString(R.string.ok), null, null).show();
                    } else {
                        final String number = PhoneNumberUtil.formatPhoneNrE164(
                                PhonebookUtil.getPreferedNumber(appState,
                                        colleaguesTabAdapter.getItem(position)),
                                false) != null
                                ? PhoneNumberUtil.formatPhoneNrE164(
                                PhonebookUtil.getPreferedNumber(appState,
                                        colleaguesTabAdapter.getItem(position)), false)
                                : PhonebookUtil.getPreferedNumber(appState,
                                colleaguesTabAdapter.getItem(position));

                        smesolActionListener.createAlertDialog(
                                null,
                                getString(R.string.dialog_message_on_number_click) + " " + number,
                                getString(R.string.no),
                                getString(R.string.yes),
                                null,
                                (dialog, which) -> callMSISDN(number)
                        ).show();
                    }
                    break;

                // The transfer number is the E.164 form of the preferred number, or the raw number
                // when formatting gives null. Outside a call a tap on the left icon simply dials
                // this number.
                case R.id.leftIconWrapper:
                    transferNumber = PhoneNumberUtil.formatPhoneNrE164(
                            PhonebookUtil.getPreferedNumber(appState,
                                    colleaguesTabAdapter.getItem(position)), false);
                    if (transferNumber == null) {
                        transferNumber = PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position));
                    }

                    // During a call, the number is converted for the selected transfer type. If
                    // the popup is turned off, an API based transfer runs when possible, or else
                    // the converted number is dialed. Otherwise the don't-show-again dialog asks
                    // first, with the API transfer listener when that kind of transfer is
                    // possible.
                    if (activeCall) {
                        String number = MSISDN.toCallTransferNumber(transferNumber, callTransferType);
                        if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {
                            if (isPossibleApiBasedCallTransfer()) {
                                RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), callTransferType.toString(),
                                        transferNumber,
                                        this,
                                        getCallbackForTransfer(callTransferType, transferNumber));
                            } else {
                                callMSISDN(number);
                            }
                        } else {
                            if (isPossibleApiBasedCallTransfer()) {
                                createDontShowAgainCalltransferDialog(callTransferType, colleaguesTabAdapter.getItem(position).getName(appState), number, setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                            } else {
                                createDontShowAgainCalltransferDialog(callTransferType, colleaguesTabAdapter.getItem(position).getName(appState), number, null);
                            }
                        }
                    } else {
                        callMSISDN(transferNumber);
                    }
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Inflated without a parent because the ListView gives a header view its layout params when
     * the view is added. The search field and its clear cross live in this header row.
     */
    private View initSearchRowView() {
        searchView = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);
        final ImageView searchGlass = searchView.findViewById(R.id.search_glass);
        final ImageView phoneBookSearchCross = searchView.findViewById(R.id.search_cross);

        searchField = searchView.findViewById(R.id.phonebook_search_field);
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes can arrive before onCreateView has created the adapter, and those
                // are ignored.
                if (colleaguesTabAdapter == null) {
                    return;
                }
                // Non-blank text filters the local list and, outside demo mode, also starts a
                // remote search. Blank text only resets the adapter once, on the change from
                // filtered to unfiltered.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    showingFilteredResults = true;
                    colleaguesTabAdapter.getFilter().filter(s);
                    if (!PrefUtils.isDemoMode(appState)) {
                        searchContactsFromTelepo(s);
                    }
                } else if (s.toString().trim().length() == 0) {
                    if (showingFilteredResults) {
                        showingFilteredResults = false;
                        colleaguesTabAdapter.resetFilter(contacts);
                    }
                }

                // The icons follow the raw length, not the trimmed text. For example, typing two
                // spaces shows the clear cross while the list stays unfiltered.
                if (s.length() > 0) {
                    searchGlass.setVisibility(View.GONE);
                    phoneBookSearchCross.setVisibility(View.VISIBLE);
                } else {
                    searchGlass.setVisibility(View.VISIBLE);
                    phoneBookSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // Pressing back while the field has focus only removes the focus.
        searchField.setOnEditTextImeBackListener((ctrl, text) -> searchField.clearFocus());
        // Done closes the keyboard and removes the focus. Returning false leaves the action to the
        // default handling as well.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchField.clearFocus();
                hideSoftKeyboard();
            }
            return false;
        });

        // Setting empty text also runs the TextWatcher. The explicit reset makes sure the adapter
        // is back on contacts even when the field was already empty.
        phoneBookSearchCross.setOnClickListener(view -> {
            searchField.setText("");
            showingFilteredResults = false;
            colleaguesTabAdapter.resetFilter(contacts);
            hideSoftKeyboard();
        });
        return searchView;
    }

    /**
     * Each qualifying keystroke sends its own search request. URLEncoder.encode declares
     * UnsupportedEncodingException, but UTF-8 is a charset every Java platform must support, so
     * the catch only logs.
     */
    private void searchContactsFromTelepo(CharSequence s) {
        smesolActionListener.startProgress();
        String encodedUtf8QueryStr = "";
        try {
            encodedUtf8QueryStr = URLEncoder.encode(s.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SentryLogcatAdapter.e(TAG, "UnsupportedEncodingException");
        }
        TelepoClient.getInstance().api().getContacts(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), encodedUtf8QueryStr).enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {
            @Override
            public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                if (!response.isSuccessful()) {
                    postUnsuccessful(response.code());
                } else {
                    List<SMESOLContact> contacts = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                    List<SMESOLEntity> users = new ArrayList<>();
                    for (SMESOLContact contact : contacts) {
                        // DIRECTORY and SHORTCUT contacts become CompanyUser rows, as functional
                        // phones when the last name is a single space and as regular users
                        // otherwise. INHERITED contacts are replaced by every known CDG whose name
                        // equals the contact's first name. Other contact types are dropped.
                        if (contact.getType().equals("DIRECTORY") || contact.getType().equals("SHORTCUT")) {
                            if (contact.getLastName().equals(" ")) {
                                // Functional phone
                                CompanyUser user = CompanyUser.copy(appState, contact, UserType.FUNCTIONAL_PHONE);
                                users.add(user);
                            } else {
                                CompanyUser user = CompanyUser.copy(appState, contact, UserType.REGULAR);
                                users.add(user);
                            }
                        } else if (contact.getType().equals("INHERITED")) {
                            for (SMESOLCDG cdg : appState.getPhoneBook().getCdgMap().values()) {
                                if (cdg.getName(appState).equals(contact.getFirstName())) {
                                    users.add(cdg);
                                }
                            }
                        }
                    }
                    // Auto attendants are matched locally with the same name-or-number rule and
                    // appended after the remote results.
                    List<SMESOLEntity> aaContactsFiltered = colleaguesTabAdapter.filterList(new ArrayList<>(appState.getCompany().getAutoattendants()), s);
                    users.addAll(aaContactsFiltered);
                    // An empty result leaves the local filter's rows in place. A response that
                    // arrives after the search was cleared is ignored, so it cannot cover the full
                    // list.
                    if (!users.isEmpty() && showingFilteredResults) {
                        colleaguesTabAdapter.updateData(users);
                    }
                    smesolActionListener.stopProgress();
                }
            }

            @Override
            public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                smesolActionListener.stopProgress();
                EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", false));
            }
        }));
    }

    /**
     * Fetches the contact behind the user and opens the presence view. The flag passed on is true
     * when the favorites limit is reached, and whether the row is a favorite comes from
     * isAddedFavorite at the same position.
     */
    private void showPresenceDialog(final CompanyUser user, final int position) {
        TelepoClient.getInstance().setup(appState);
        TelepoClient.getInstance().api().getContact(PrefUtils.getDomain(appState), TelepoUtil.getTelepoUserIdFromUserId(appState, user.getUserId()))
                .enqueue(new CallbackWrapper<>(this, new Callback<ContactDTO>() {
                    @Override
                    public void onResponse(Call<ContactDTO> call, Response<ContactDTO> response) {
                        if (!response.isSuccessful()) {
                            postUnsuccessful(response.code());
                        } else {
                            if (appState.getSmesolUser().getContacts() != null && appState.getSmesolUser().getContacts().size() >= Constants.Limits.MAX_NR_OF_FAVORITES) {
                                smesolActionListener.showIndividualPresence(response.body(), true, position, PhonebookColleaguesTab.this, isAddedFavorite(position));
                                smesolActionListener.stopProgress();
                            } else {
                                smesolActionListener.showIndividualPresence(response.body(), false, position, PhonebookColleaguesTab.this, isAddedFavorite(position));
                                smesolActionListener.stopProgress();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactDTO> call, Throwable t) {
                        smesolActionListener.stopProgress();
                        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", false));
                    }
                }));
        smesolActionListener.startProgress();
    }

    /**
     * Posts a Retrofit failure event. Its flag is true only for HTTP 403.
     */
    public void postUnsuccessful(int errorCode) {
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", (errorCode == 403)));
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
     * Holds the list being shown in filteredListItems and a Filter built over a snapshot of a
     * source list. updateData and resetFilter both replace the shown list and rebuild the filter,
     * so later searches cover that list.
     */
    protected class ColleaguesTabAdapter extends BaseAdapter implements Filterable {
        private Filter filter;
        private List<SMESOLEntity> filteredListItems;

        /**
         * Shows listItems unfiltered and builds the first filter from the same list.
         */
        public ColleaguesTabAdapter(List<SMESOLEntity> listItems) {
            filteredListItems = listItems;
            filter = createFilter(listItems);
            notifyDataSetChanged();
        }

        public void updateData(List<SMESOLEntity> list) {
            filteredListItems = list;
            filter = createFilter(list);
            notifyDataSetChanged();
        }

        /**
         * Android runs performFiltering off the main thread and publishResults on it. Matching
         * works on the copy made when the filter was created, so users appended to contacts later
         * are only searched after updateData or resetFilter builds a new filter.
         */
        protected Filter createFilter(final List<SMESOLEntity> list) {
            return new Filter() {
                ArrayList<SMESOLEntity> originalListItems = new ArrayList<>(list);

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();
                    // An empty query gives back the whole snapshot. Callers elsewhere reset on
                    // blank text instead of filtering with it.
                    if (filterString.length() == 0) {
                        results.values = originalListItems;
                        results.count = originalListItems.size();
                    } else {
                        List<Object> items = new ArrayList<>();
                        for (SMESOLEntity item : originalListItems) {
                            if (matchesConstraint(filterString, item)) {
                                items.add(item);
                            }
                        }
                        results.values = items;
                        results.count = items.size();
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // results.values holds only entities from the snapshot, so the unchecked cast
                    // holds. The shown list is replaced by this new list.
                    filteredListItems = (ArrayList<SMESOLEntity>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * A row matches when its name, lowercased, contains the query, or when its raw number
         * contains it. For example, "sal" matches the name "Sales Team", and "070" matches any
         * number containing those digits. The query is lowercased before this check.
         */
        private boolean matchesConstraint(String filterString, SMESOLEntity item) {
            return matchesName(filterString, item) || (item.getNumber() != null && item.getNumber().contains(filterString));
        }

        private boolean matchesName(String filterString, SMESOLEntity item) {
            return item.getName(appState) != null && item.getName(appState).toLowerCase().contains(filterString);
        }

        /**
         * Applies the same matching once, right away, to the given list without touching the
         * adapter's state. searchContactsFromTelepo uses it for auto attendants.
         */
        public List<SMESOLEntity> filterList(List<SMESOLEntity> list, CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            List<SMESOLEntity> items = new ArrayList<>();
            for (SMESOLEntity item : list) {
                if (matchesConstraint(filterString, item)) {
                    items.add(item);
                }
            }
            return items;
        }

        public void resetFilter(List<SMESOLEntity> list) {
            filteredListItems = list;
            filter = createFilter(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public SMESOLEntity getItem(int position) {
            // Positions past the end of the shown list give null, which the click listener checks
            // for.
            if (filteredListItems.size() > position) {
                return filteredListItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position. The click listener acts on the ids that rows pass to
            // performItemClick.
            return position;
        }

        /**
         * Divider rows are inflated anew on each bind and tagged with a string. A recycled view is
         * reused only when its tag is a ViewHolder, so a divider view is never rebound as a normal
         * row.
         */
        @Override
        public View getView(final int position, View listRowView, ViewGroup parent) {
            final SMESOLEntity smesolEntity = getItem(position);
            if (smesolEntity.getEntityType().equals(EntityType.PHONEBOOK_DIVIDER)) {
                listRowView = getActivity().getLayoutInflater().inflate(R.layout.phonebook_divider, parent, false);
                listRowView.setTag("PhonebookDividerTAG");
                DivViewHolder viewHolder = new DivViewHolder(listRowView);
                viewHolder.divText.setText(smesolEntity.getName(appState));
                return listRowView;
            }


            ViewHolder viewHolder;
            if (listRowView == null || listRowView.getTag().equals("PhonebookDividerTAG")) {
                listRowView = getActivity().getLayoutInflater().inflate(R.layout.phonebook_list_row_new, parent, false);
                viewHolder = new ViewHolder(listRowView);
                listRowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) listRowView.getTag();
            }

            // Rows are recycled, so visibility and text that an earlier bind may have changed are
            // put back first. The branches below then turn on only what this row needs.
            listRowView.setVisibility(View.VISIBLE);
            viewHolder.inCallText.setText(R.string.in_call);

            // Default off
            viewHolder.rightIcon.setVisibility(View.GONE);
            viewHolder.rightIconWrapper.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);

            // During a call, rows other than the CDG, auto attendant, IP and external contact
            // group rows get the transfer layout. The left icon becomes the transfer icon and taps
            // on it start a transfer.
            if (activeCall && !smesolEntity.getEntityType().equals(EntityType.AA_GROUP)
                    && !smesolEntity.getEntityType().equals(EntityType.IP_GROUP)
                    && !smesolEntity.getEntityType().equals(EntityType.CDG_GROUP)
                    && !smesolEntity.getEntityType().equals(EntityType.EXTERNAL_CONTACT)) {
                removeLeftIcon(viewHolder, smesolEntity);
                viewHolder.leftSeparator.setVisibility(View.VISIBLE);
                if (smesolEntity.getEntityType().equals(EntityType.USER)) {
                    // Without a license type on the logged-in user, no presence is shown.
                    if (appState.getSmesolUser().getLicenseType() == null) {
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        // && binds tighter than ||, so presence is hidden for every TSS_MUCA user.
                        // For TSS_TPP and TSF_VIP it is hidden only for BUSINESS_LINE_USER
                        // licenses. For example, a TSF_VIP user with another license type still
                        // sees presence.
                        if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                                || (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP))
                                && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                            viewHolder.rightIconWrapper.setVisibility(View.GONE);
                        } else {
                            initPresence(viewHolder, (CompanyUser) smesolEntity, position, parent);
                        }
                    }
                }

                // Taps on the left icon and the name are forwarded to the list with id 0. The
                // list's click listener then picks the action from the tapped view's id.
                viewHolder.leftIconWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 0));
                viewHolder.leftIconWrapper.setOnLongClickListener(view -> false);
                viewHolder.nameWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 0));
                viewHolder.nameWrapper.setOnLongClickListener(view -> {
                    new LongPressUtil(getContext(), smesolEntity);
                    return false;
                });
            } else {
                // Outside a call, or for the group rows above, the row shows its type icon and the
                // whole row forwards taps to the list.
                addLeftIcon(viewHolder, smesolEntity, position, parent);
                viewHolder.leftSeparator.setVisibility(View.GONE);
                viewHolder.rowContainer.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 0));
                viewHolder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
                // A row reused from a call drops its transfer listeners, so taps reach the row.
                UiUtil.dropRowTransferListeners(viewHolder.leftIconWrapper, viewHolder.nameWrapper);
            }

            // Long presses open LongPressUtil for every type except the three voicemail types.
            // Returning false leaves the event unconsumed.
            viewHolder.rowContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!smesolEntity.getEntityType().equals(EntityType.AA_VOICEMAIL) &&
                            !smesolEntity.getEntityType().equals(EntityType.CDG_VOICEMAIL) &&
                            !smesolEntity.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) {

                        new LongPressUtil(getContext(), smesolEntity);
                    }
                    return false;
                }
            });

            viewHolder.nameLabelText.setText(smesolEntity.getName(appState));
            // The number shown is the preferred number, parsed for display.
            viewHolder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(PhonebookUtil.getPreferedNumber(appState, smesolEntity), false));

            // The in-call marker shows for CompanyUser and SMESOLContact rows whose isIncall is
            // true, and it is hidden for every other row.
            if ((smesolEntity instanceof CompanyUser) && (((CompanyUser) smesolEntity).isIncall())
                    ||
                    (smesolEntity instanceof SMESOLContact) && ((SMESOLContact) smesolEntity).isIncall()
            ) {
                viewHolder.inCallIconWrapper.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inCallIconWrapper.setVisibility(View.GONE);
            }

            boolean isVoicemail = smesolEntity.getEntityType().equals(EntityType.AA_VOICEMAIL) ||
                    smesolEntity.getEntityType().equals(EntityType.CDG_VOICEMAIL) ||
                    smesolEntity.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL);

            // Runs last so its arrow and info icon settings win over those made earlier in this
            // bind. For voicemail rows it leaves the arrow listener from addLeftIcon, which
            // carries the id 1 or 2.
            setupArrowView(viewHolder, isVoicemail, position, parent);
            return listRowView;
        }

        /**
         * Used for the transfer layout. Voicemail types also show the info icon, and the icon and
         * its accessibility text follow callTransferType.
         */
        public void removeLeftIcon(ViewHolder viewHolder, SMESOLEntity smesolEntity) {
            if (smesolEntity.getEntityType().equals(EntityType.AA_VOICEMAIL) ||
                    smesolEntity.getEntityType().equals(EntityType.CDG_VOICEMAIL) ||
                    smesolEntity.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) {
                viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            }
            // A number that does not parse gives a single space, so the description is the
            // transfer label followed by a space.
            CharSequence contentDescription = PhoneNumberUtil.parsePhoneNrAsString(PhonebookUtil.getPreferedNumber(appState, smesolEntity), false) == null
                    ? " "
                    : PhoneNumberUtil.parsePhoneNrAsString(PhonebookUtil.getPreferedNumber(appState, smesolEntity), false);
            // The content description joins the transfer type with the row's number. The number is
            // built from the entity in the same way this bind sets it on the number text.
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + contentDescription);
            } else {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + contentDescription);
            }
        }

        /**
         * Chooses the left icon by EntityType, and sets whether the number, the info icon and the
         * arrow show. Only the CDG and auto attendant voicemails get arrow listeners here, with
         * ids 1 and 2, which open their pin code dialogs.
         */
        private void addLeftIcon(ViewHolder viewHolder, SMESOLEntity smesolEntity, final int position, final ViewGroup parent) {
            viewHolder.leftIcon.setVisibility(View.VISIBLE);
            switch (smesolEntity.getEntityType()) {
                case CDG_VOICEMAIL: {
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_voicemail_30dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
                    // Id 1 makes the click listener show the CDG pin code text.
                    viewHolder.arrowWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 1));
                    viewHolder.arrowWrapper.setOnLongClickListener(view -> false);
                    break;
                }
                case PERSONAL_VOICEMAIL: {
                    viewHolder.leftIcon.setImageResource(R.drawable.user_voicemail_25dp);
                    viewHolder.numberText.setVisibility(View.GONE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                }
                case AA_VOICEMAIL: {
                    viewHolder.leftIcon.setImageResource(R.drawable.aa_phonebook_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
                    // Id 2 makes the click listener show the auto attendant pin code text.
                    viewHolder.arrowWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 2));
                    viewHolder.arrowWrapper.setOnLongClickListener(view -> false);
                    break;
                }

                case VOICEMAIL_GROUP: {
                    viewHolder.leftIcon.setImageResource(R.drawable.ic_voicemail);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                }
                case CDG: {
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                }
                case CDG_SMART: {
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_smart_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                }
                case CDG_GROUP: {
                    viewHolder.leftIcon.setImageResource(R.drawable.cdg_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                }
                case AA_GROUP: {
                    viewHolder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                }
                case IP_GROUP: {
                    viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                }
                case EXTERNAL_CONTACT: {
                    viewHolder.leftIcon.setImageResource(R.drawable.ic_external_contacts);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    viewHolder.arrowWrapper.setVisibility(View.GONE);
                    break;
                }
                case FUNCTIONAL_PHONE: {
                    viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                }
                case USER: {
                    viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    // Check license type
                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                            || (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP))
                            && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                        // Same provider and license rule as in the call layout. Outside a call the
                        // license type is read without a null check.
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        initPresence(viewHolder, (CompanyUser) smesolEntity, position, parent);
                    }
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                }
                case SEARCH_RESULT: {
                    viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                    // Check license type
                    if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA)
                            || (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_TPP) || AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSF_VIP))
                            && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        // Search result rows carry contact presence and are shown with
                        // initContactPresence. The cast requires them to be SMESOLContact.
                        initContactPresence(viewHolder, (SMESOLContact) smesolEntity);
                    }
                    viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                    break;
                }
            }
        }

        /**
         * Works from the contact's presence id through the app's id-to-name and id-to-available
         * maps. DIRECTORY and SHORTCUT contacts with a last name of a single space get no
         * presence. A missing id or expiration hides the presence views.
         */
        private void initContactPresence(ViewHolder viewHolder, SMESOLContact contact) {
            if ((contact.getType().equals("SHORTCUT") || contact.getType().equals("DIRECTORY")) && contact.getLastName().equals(" ")) {
                // Functional phones have no presence
            } else {
                if (contact.getPresenceId() == null || contact.getPresenceExpiration() == null) {
                    viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    viewHolder.rightIcon.setVisibility(View.GONE);
                    viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                    viewHolder.presenceText.setText(R.string.phonebook_unknown_presence);
                } else {
                    final SMESOLPresenceEnum smesolPresenceEnum = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()), appState.getTelepoPresenceIdToAvailableMap().get(contact.getPresenceId()));
                    viewHolder.rightIcon.setImageResource(smesolPresenceEnum != null ? smesolPresenceEnum.getDrawableSmallId() : 0);
                    // Presence expiration time
                    if (smesolPresenceEnum != null) {
                        // Formats the expiration through PresenceTimeFormatter for the matched
                        // presence state.
                        PresenceStatusUtil.formatToDateStr(appState.getTelepoPresenceIdToNameMap().get(contact.getPresenceId()),
                                PresenceTimeFormatter.formatDateByPresenceCode(contact.getPresenceExpiration(), SMESOLPresenceEnum.fromString(smesolPresenceEnum.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(smesolPresenceEnum.getName())), appState),
                                appState);
                    }
                    // Gone-for-day uses a short string, the generic state shows as unknown,
                    // generic available and meeting keep the state's own name, and other states
                    // use their string resource.
                    String presenceName = "";
                    if (smesolPresenceEnum == null) {
                        presenceName = "";
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                        presenceName = getString(R.string.presence_gone_for_day_short);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                        presenceName = getString(R.string.phonebook_unknown_presence);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                        presenceName = smesolPresenceEnum.getName();
                    } else {
                        presenceName = getString(smesolPresenceEnum.getResourceId());
                    }
                    viewHolder.presenceText.setText(smesolPresenceEnum == null ? "" : presenceName);
                    viewHolder.rightIcon.setVisibility(View.VISIBLE);
                    viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                    viewHolder.numberText.setVisibility(View.VISIBLE);
                    viewHolder.rightIcon.setOnClickListener(null);
                    if (contact.getNote() != null) {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(contact.getNote());
                    }
                }
            }
        }

        /**
         * Ordinary rows show the arrow and forward its taps with id 0, and it is hidden during a
         * call except on the four group rows. Voicemail rows hide the arrow and separator and show
         * the info icon.
         */
        private void setupArrowView(final ViewHolder viewHolder, boolean isVoicemail, final int position, final ViewGroup parent) {
            if (!isVoicemail) {
                viewHolder.arrowSeparator.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setVisibility(View.VISIBLE);
                viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                viewHolder.arrowWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 0));
                viewHolder.arrowWrapper.setOnLongClickListener(view -> false);

                if (activeCall && !getItem(position).getEntityType().equals(EntityType.AA_GROUP)
                        && !getItem(position).getEntityType().equals(EntityType.IP_GROUP)
                        && !getItem(position).getEntityType().equals(EntityType.CDG_GROUP)
                        && !getItem(position).getEntityType().equals(EntityType.EXTERNAL_CONTACT)) {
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

        /**
         * Nothing is shown when a company exists with both presence kinds disabled, or when the
         * user's last name is a single space. A missing presence name or expiration shows the
         * generic icon with unknown text, and tapping it goes to the presence icon action in the
         * click listener.
         */
        private void initPresence(ViewHolder viewHolder, final CompanyUser user, final int position, final ViewGroup parent) {
            if (appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled()) {
                return;
            } else {
                if (user.getLastName().equals(" ")) {
                    return;
                }

                if (user.getPresenceName() == null || user.getPresenceExpiration() == null) {
                    viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                    viewHolder.rightIcon.setVisibility(View.VISIBLE);
                    viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                    viewHolder.presenceText.setText(R.string.phonebook_unknown_presence);
                    viewHolder.rightIconWrapper.setOnClickListener(view -> ((ListView) parent).performItemClick(view, position, 0));
                    viewHolder.rightIconWrapper.setOnLongClickListener(view -> false);
                } else {
                    // The presence state comes from the stored presence name and the
                    // state-name-to-available map, unlike initContactPresence, which starts from a
                    // presence id.
                    final SMESOLPresenceEnum smesolPresenceEnum = SMESOLPresenceEnum.fromString(user.getPresenceName(),
                            appState.getTelepoPresenceStateNameToAvailableMap().get(user.getPresenceName()));
                    viewHolder.rightIcon.setImageResource(smesolPresenceEnum != null ? smesolPresenceEnum.getDrawableSmallId() : 0);
                    // Presence expiration time
                    if (user.getPresenceExpiration() != null && smesolPresenceEnum != null) {
                        PresenceStatusUtil.formatToDateStr(user.getPresenceName(),
                                PresenceTimeFormatter.formatDateByPresenceCode(user.getPresenceExpiration(),
                                        SMESOLPresenceEnum.fromString(smesolPresenceEnum.getName(),
                                                appState.getTelepoPresenceStateNameToAvailableMap().get(smesolPresenceEnum.getName())),
                                        appState),
                                appState);
                    }
                    String presenceName = "";
                    if (smesolPresenceEnum == null) {
                        presenceName = "";
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                        presenceName = getString(R.string.presence_gone_for_day_short);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                        presenceName = getString(R.string.phonebook_unknown_presence);
                    } else if (smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || smesolPresenceEnum.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
                        presenceName = smesolPresenceEnum.getName();
                    } else {
                        presenceName = getString(smesolPresenceEnum.getResourceId());
                    }
                    // Text shows only when the state is known and an expiration exists, and any
                    // note is shown below as status text.
                    viewHolder.presenceText.setText(smesolPresenceEnum == null || user.getPresenceExpiration() == null ? "" : presenceName);
                    viewHolder.rightIcon.setVisibility(View.VISIBLE);
                    viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                    viewHolder.rightIcon.setOnClickListener(null);
                    if (user.getNote() != null) {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(user.getNote());
                    }
                }
            }
        }

        /**
         * Returns the filter built by the last updateData or resetFilter call, so the search field
         * always filters the list that call set.
         */
        @Override
        public Filter getFilter() {
            return filter;
        }
    }


    /**
     * Binds the sub-views of a normal row once when it is inflated. It is stored as the row's tag
     * so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.border_right)
        View arrowSeparator;
        @BindView(R.id.arrow_image_view)
        ImageView arrowIcon;
        @BindView(R.id.leftIcon)
        ImageView leftIcon;
        @BindView(R.id.memberFirstName)
        TextView nameLabelText;
        @BindView(R.id.numberText)
        TextView numberText;
        @BindView(R.id.in_call_icon)
        ImageView inCallIcon;
        @BindView(R.id.in_call_text)
        TextView inCallText;
        @BindView(R.id.in_call_icon_wrapper)
        LinearLayout inCallIconWrapper;
        @BindView(R.id.memberPresence)
        ImageView rightIcon;
        @BindView(R.id.presenceText)
        TextView presenceText;
        @BindView(R.id.statusText)
        StatusText statusText;
        @BindView(R.id.member_presence_icon_wrapper)
        LinearLayout rightIconWrapper;
        @BindView(R.id.arrow_layout)
        LinearLayout arrowWrapper;
        @BindView(R.id.voicemail_info_icon)
        ImageView voiceMailInfoIcon;
        @BindView(R.id.rowContainer)
        RelativeLayout rowContainer;
        @BindView(R.id.name_wrapper)
        LinearLayout nameWrapper;
        @BindView(R.id.leftIconWrapper)
        LinearLayout leftIconWrapper;
        @BindView(R.id.border_left)
        View leftSeparator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the text of a divider row. getView makes a new one for each divider bind.
     */
    static class DivViewHolder {
        @BindView(R.id.phonebook_divider_text)
        TextView divText;

        public DivViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
