/*
 * Shows one group of phonebook entries in a searchable list and lets the user call an entry,
 * transfer a call to it, or open its card. The entries can be external contacts, CDG-style groups,
 * auto attendants, voicemail entries, users and others. The list passed in through the newInstance
 * arguments is shown at once. updateData then refreshes external contacts or CDGs from the
 * service, and onCompanyUpdated rebuilds the adapter from the new contactList when those fetches
 * broadcast their action names. Text typed in the header search field filters the adapter locally,
 * except for external contacts, which are searched on the server while originalExternalContactList
 * is kept for restoring. Each row's look depends on the entry's type and on activeCall, which
 * turns the left icon into a blind or consultative transfer button. While the fragment is resumed,
 * a broadcast receiver refetches favourites into the shared phone book.
 */
package se.pelrero.smesol.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.StatusText;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.UserLicenseType;
import se.pelrero.smesol.entities.CompanyCDGJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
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
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class PhonebookGroupContactFragment extends ApiBasedTransferFragment implements CompanyUpdateListener {

    private static final String TAG = "PhonebookGroupFragment";

    @BindView(R.id.addExternalContact)
    Button addExternalContact;

    /**
     * Text listing each CDG's name and group inbox PIN. initCDGPincodes builds it, and the arrow
     * of a CDG voicemail row shows it through createHtmlCancelableAlertDialog. It is empty until
     * built.
     */
    protected String cdgPinCodes = "";
    /**
     * Text listing each auto attendant's name and group inbox PIN. The arrow of an AA voicemail
     * row shows it.
     */
    protected String aaPinCodes = "";

    protected ColleaguesTabAdapter colleaguesTabAdapter;

    @BindView(R.id.phonebook_tab_listView)
    ListView listView;
    private View mView;

    /**
     * Read from the arguments. It is used only to choose the sort order of fetched external
     * contacts.
     */
    protected boolean showLastNameFirst;

    /**
     * Decides which transfer icon rows show and which transfer is attempted. removeLeftIcon
     * dereferences it, so it has to be present in the arguments whenever a call can be active.
     */
    protected CallTransferType callTransferType;

    /**
     * Records whether the phone was off-hook when the view was created. Nothing in this class
     * updates it later, so rows keep their transfer or normal look until the view is built again.
     */
    private boolean activeCall;

    private PhoneStateReceiver receiver;

    /**
     * True once a non-blank query has narrowed the list. Clearing the text restores the full list
     * only once, and only while this is true.
     */
    private boolean showingFilteredResults;
    /**
     * Type of the first entry of contactList. It decides whether a search goes to the server
     * (external contacts) or to the local filter.
     */
    private EntityType entityType;
    /**
     * List currently behind the screen. Fetches and server search results replace it, and
     * initResources and resetFilter hand it to the adapter.
     */
    private ArrayList<SMESOLEntity> contactList;
    private EditTextWithBackEvent searchField;
    private View searchView;
    /**
     * Full external contact list to fall back on when the search text is cleared. A server search
     * replaces contactList but leaves this list alone.
     */
    private ArrayList<SMESOLEntity> originalExternalContactList;
    private Unbinder unbinder;

    private BottomSheetDialog sheetDialog;

    /**
     * Stores the three inputs under the argument keys that initParameters reads back. The key
     * strings in both places must stay the same.
     */
    public static PhonebookGroupContactFragment newInstance(CallTransferType isForCallTransfer, boolean showLastNameFirst, ArrayList<SMESOLEntity> values) {
        PhonebookGroupContactFragment frag = new PhonebookGroupContactFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showlastnamefirst", showLastNameFirst);
        bundle.putSerializable("phonebookcalltransfertype", isForCallTransfer);
        bundle.putSerializable("CONTACT_CARD_USER_INFO", values);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent fragment is passed on as the transfer callback. This fragment therefore has
        // to be hosted inside a fragment that implements APIBasedTransferInterface, or the cast
        // fails.
        super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface) getParentFragment());
        View view = inflater.inflate(R.layout.fragment_phonebook_group, container, false);

        // Binding has to come before the init calls, which use listView and addExternalContact.
        unbinder = ButterKnife.bind(this, view);

        // The order matters. initParameters fills contactList, which initRequiredFields reads to
        // get entityType. The search header must also exist before initTitle, reached through
        // updateData, removes it for voicemail lists.
        initParameters();
        initRequiredFields();

        // The header is added before initResources sets the adapter.
        listView.addHeaderView(initSearchRowView());
        initResources();

        // For external contacts and CDG groups this starts a refresh; for other types it builds
        // the title and adapter directly. Meanwhile, initResources above already shows the list
        // that was passed in.
        updateData(false);
        smesolActionListener.enableSwipeWhenListView(listView);

        mView = view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Voicemail lists hide the host's refresh action while they are shown, and onPause turns
        // it back on. Only the type of the first entry is checked.
        if (contactList != null && !contactList.isEmpty() && (contactList.get(0).getEntityType().equals(EntityType.PERSONAL_VOICEMAIL) || contactList.get(0).getEntityType().equals(EntityType.CDG_VOICEMAIL) || contactList.get(0).getEntityType().equals(EntityType.AA_VOICEMAIL))) {
            smesolActionListener.setshowRefresh(false);
        }

        // The receiver listens only for the favourites-done action.
        IntentFilter filter = createIntentFilter(Collections.singletonList("ADD_TELEPO_FAVORITES_DONE"));

        // A new receiver is made on each resume and unregistered in onPause, so at most one is
        // registered at a time.
        receiver = new PhoneStateReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + "Received intent:" + intent, SentryLevel.DEBUG);

                if ("ADD_TELEPO_FAVORITES_DONE".equals(intent.getAction())) {
                    // Passing true makes the fetch broadcast the favourites action once the map
                    // has been rebuilt.
                    fetchFavorites(true);
                }
            }
        };

        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }

        if (contactList != null && !contactList.isEmpty() && (contactList.get(0).getEntityType().equals(EntityType.PERSONAL_VOICEMAIL) || contactList.get(0).getEntityType().equals(EntityType.CDG_VOICEMAIL) || contactList.get(0).getEntityType().equals(EntityType.AA_VOICEMAIL))) {
            smesolActionListener.setshowRefresh(true);
        }
    }

    /**
     * Fetches the user's contacts from the Telepo service and assigns each one an EntityType from
     * its type. It stores them sorted on the company user and rebuilds the favourites map. An
     * exception thrown while setting up the request is only logged, and a failed request just
     * stops the progress indicator.
     */
    private void fetchFavorites(boolean forceUpdate) {
        try {
            Sentry.captureMessage(TAG + "Trying to fetch telepo contacts", SentryLevel.DEBUG);

            // Without a user id no request is made.
            if (appState.getSmesolUser().getUserId() != null) {

                TelepoClient.getInstance().setup(appState);

                TelepoClient.getInstance().api().getContacts(PrefUtils.getDomain(appState), appState.getSmesolUser().getUserId(), null)
                        .enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {

                            @Override
                            public void onResponse(Call<ContactsWrapper> call,
                                                   Response<ContactsWrapper> response) {

                                if (response.isSuccessful()) {

                                    // An empty body leaves the stored contacts and favourites as
                                    // they were.
                                    if (response.body() == null || response.body().getContact() == null) return;

                                    List<SMESOLContact> contacts = new ArrayList<>(Lists.transform(response.body().getContact(),
                                            SMESOLContact::fromJson));

                                    for (SMESOLContact contact : contacts) {
                                        // Directory and shortcut entries whose last name is a
                                        // single space become functional phones; the rest become
                                        // users. For example, a SHORTCUT entry with last name " "
                                        // becomes FUNCTIONAL_PHONE. Entries of any other type keep
                                        // the entity type they got from fromJson.
                                        if (contact.getType().equals("SHORTCUT") || contact.getType().equals("DIRECTORY")) {
                                            if (contact.getLastName().equals(" ")) {
                                                contact.setEntityType(EntityType.FUNCTIONAL_PHONE);
                                            } else {
                                                contact.setEntityType(EntityType.USER);
                                            }
                                        } else if (contact.getType().equals("PERSONAL")) {
                                            // Personal contacts are matched by preferred number.
                                            // They are checked first against the phone book CDG
                                            // map, whose entity type they take over, and then
                                            // against the auto attendant map with all non-digits
                                            // removed. If neither matches, they stay plain
                                            // contacts.
                                            if (appState.getPhoneBook().getCdgMap().containsKey(contact.getPreferredNumber())) {
                                                SMESOLCDG cdg = appState.getPhoneBook().getCdgMap().get(contact.getPreferredNumber());
                                                contact.setEntityType(cdg.getEntityType());
                                            } else if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(contact.getPreferredNumber()))) {
                                                contact.setEntityType(EntityType.AA);
                                            } else {
                                                contact.setEntityType(EntityType.CONTACT);
                                            }
                                        }
                                    }

                                    appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(contacts, appState));
                                    // The map is cleared before refilling, so favourites removed
                                    // on the server also disappear here.
                                    appState.getPhoneBook().getFavoritesMap().clear();

                                    for (SMESOLContact contact : appState.getCompany().getUser().getContacts()) {
                                        String key;
                                        // Users and functional phones are keyed by the part of the
                                        // Telepo user id before "@", so "1001@host" gives "1001".
                                        // Other contacts are keyed by preferred number. A later
                                        // contact with the same key replaces the earlier one.
                                        if (contact.getEntityType().equals(EntityType.USER) || contact.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                                            key = contact.getTelepoUserId().split("@")[0];
                                        } else {
                                            key = contact.getPreferredNumber();
                                        }
                                        appState.getPhoneBook().getFavoritesMap().put(key, contact);
                                    }

                                    if (forceUpdate) {
                                        appState.sendBroadcast(new Intent("SMESOL_FETCH_FAVORITES_ACTION"));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                                smesolActionListener.stopProgress();
                            }
                        }));
            }
        } catch (Exception e) {
            Sentry.captureMessage(TAG + "Exception thrown when fetching favorites:" + e.getMessage(), SentryLevel.DEBUG);
        }
    }

    /**
     * Sets the host's title from the type of the first entry, and voicemail lists also lose the
     * search header. An empty or null list leaves the title unchanged.
     */
    private void initTitle() {
        if (contactList != null && !contactList.isEmpty()) {

            switch (contactList.get(0).getEntityType()) {

                case EXTERNAL_CONTACT:
                    smesolActionListener.setCustomLabel(getString(R.string.phonebook_external_group));
                    break;
                case CDG:
                case ATTENDANT_GROUP:
                case CDG_SMART:
                    smesolActionListener.setCustomLabel(getString(R.string.phonebook_cdg_group));
                    break;
                case AA:
                    smesolActionListener.setCustomLabel(getString(R.string.autoattendant_details_title));
                    break;
                case FUNCTIONAL_PHONE:
                    smesolActionListener.setCustomLabel(getString(R.string.contact_card_functional_phone));
                    break;
                case PERSONAL_VOICEMAIL:
                case AA_VOICEMAIL:
                case CDG_VOICEMAIL:
                    smesolActionListener.setCustomLabel(getString(R.string.activity_diversion_to_voicemail));
                    listView.removeHeaderView(searchView);
                    break;
                default:
                    smesolActionListener.setCustomLabel(getString(R.string.phonebook));
                    break;
            }
        }
    }

    private void initResources() {
        // A new adapter is made over the current contactList on every call, so a call after a
        // fetch shows the new data. The click listener is registered again each time.
        colleaguesTabAdapter = new ColleaguesTabAdapter(contactList);

        listView.setAdapter(colleaguesTabAdapter);
        // Rows send their clicks through performItemClick with their own adapter position and a
        // code in the id argument, so the tapped child view picks the action. The number text asks
        // to call, the arrow opens the contact card or a PIN dialog, the left icon wrapper dials
        // or transfers, and the left icon opens the card.
        listView.setOnItemClickListener((parent, v, position, id1) -> {
            SMESOLEntity sMESOLEntity = colleaguesTabAdapter.getItem(position);
            ArrayList<Extension> ext = new ArrayList<>();

            // External contacts carry a single number, which is wrapped here as an extension for
            // the contact card. Other entries pass their own extension list.
            if (sMESOLEntity.getEntityType().equals(EntityType.EXTERNAL_CONTACT)) {
                Extension e = new Extension(sMESOLEntity.getNumber(), ContactTypesEnum.NUMBER.toString());
                ext.add(e);
            } else {
                ext.addAll(sMESOLEntity.getExtentions());
            }

            long id = v.getId();

            if (id == R.id.numberText) {
                hideSoftKeyboard();

                // When there is no number, a notice is shown instead of a call confirmation.
                if (StringUtils.isNullOrEmpty(sMESOLEntity.getNumber())) {
                    android.app.Dialog alertDialog = smesolActionListener.createAlertDialog(null, getString(R.string.contact_invalid_number), null, getString(R.string.ok), null, null);
                    alertDialog.show();
                } else {
                    // On Yes, the preferred number is formatted to E.164. If formatting returns
                    // null, the number is dialed as stored.
                    android.app.Dialog alertDialog = smesolActionListener.createAlertDialog(
                            null, getString(R.string.dialog_message_on_number_click) + " " + PhoneNumberUtil.parsePhoneNrAsString(sMESOLEntity.getNumber(), true),
                            getString(R.string.no), getString(R.string.yes), null,
                            (dialog, which) -> callMSISDN(PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)),
                                    false) != null ? PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false)
                                    : PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)))

                    );
                    alertDialog.show();
                }
            } else if (id == R.id.arrow_layout) {
                // id1 is the code set by the row: 0 comes from a normal arrow, 1 from a CDG
                // voicemail row and 2 from an AA voicemail row. Codes 1 and 2 show the matching
                // PIN list.
                if (id1 == 0) {
                    smesolActionListener.showContactCardFragment(sMESOLEntity.getName(appState), sMESOLEntity.getEntityType(), sMESOLEntity.getEntityId(), ext, sMESOLEntity);
                } else if (id1 == 1) {
                    createHtmlCancelableAlertDialog(getString(R.string.cdg_voicemail).toUpperCase(), cdgPinCodes);
                } else if (id1 == 2) {
                    createHtmlCancelableAlertDialog(getString(R.string.aa_voicemail).toUpperCase(), aaPinCodes);
                }

            } else if (id == R.id.leftIconWrapper) { //Blind/consult transfer
                // Uses the same E.164-or-stored fallback as above and keeps the result in the
                // inherited transferNumber field.
                transferNumber = PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position)), false);
                if (transferNumber == null) {
                    transferNumber = PhonebookUtil.getPreferedNumber(appState, colleaguesTabAdapter.getItem(position));
                }
                // During a call the tap transfers the call; otherwise it just places a call.
                if (activeCall) {
                    // The number as dialed for the chosen transfer type. It is used for the dial
                    // fallback, the logging and the confirmation dialog.
                    String callTransferNumber = MSISDN.toCallTransferNumber(transferNumber, callTransferType);
                    Sentry.captureMessage(TAG + "Call transfer to " + CrashlyticsLogUtil.obfuscatePhoneNumber(callTransferNumber), SentryLevel.DEBUG);

                    if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {  // Check settings to see if the don't show again popup has been checked
                        // When the user has opted out of the prompt, the transfer happens at once:
                        // through the REST API when the base class allows it, otherwise by dialing
                        // the transfer number.
                        if(isPossibleApiBasedCallTransfer()) {
                            RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(),
                                   callTransferType.toString(), transferNumber, this, getCallbackForTransfer(callTransferType, transferNumber));
                        } else {
                            callMSISDN(callTransferNumber);
                        }
                    } else {
                        // Otherwise a prompt with a don't-show-again option appears. It gets the
                        // API transfer listener only when that route is possible, and null
                        // otherwise.
                        if (isPossibleApiBasedCallTransfer()) {

                            createDontShowAgainCalltransferDialog(callTransferType,
                                    colleaguesTabAdapter.getItem(position).getName(appState),
                                    callTransferNumber, setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                        } else {
                            createDontShowAgainCalltransferDialog(callTransferType,
                                    colleaguesTabAdapter.getItem(position).getName(appState),
                                    callTransferNumber, null);
                        }
                    }
                } else {
                    callMSISDN(transferNumber);
                }
            } else if (id == R.id.leftIcon) {
                smesolActionListener.showContactCardFragment(sMESOLEntity.getName(appState), sMESOLEntity.getEntityType(), sMESOLEntity.getEntityId(), ext, sMESOLEntity);
            }
        });

        // The add button opens the bottom sheet. fetchTelepoExternalContacts makes it visible, and
        // only for admins.
        addExternalContact.setOnClickListener(view -> showAlertDialogButtonClicked());
    }

    private void initRequiredFields() {
        if ((contactList != null) && (!contactList.isEmpty())) {
            entityType = contactList.get(0).getEntityType();
        }
        // Off-hook counts as an active call; ringing and idle do not.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        // The PIN texts are built from the phone book and company held in appState at this moment.
        // A CDG fetch rebuilds the CDG PINs, but nothing rebuilds the AA PINs.
        initAAPincodes();
        initCDGPincodes();
    }

    private void initParameters() {
        // The keys match those written by newInstance.
        showLastNameFirst = getArguments().getBoolean("showlastnamefirst", false);
        callTransferType = (CallTransferType) getArguments().getSerializable("phonebookcalltransfertype");
        contactList = (ArrayList<SMESOLEntity>) getArguments().getSerializable("CONTACT_CARD_USER_INFO");
        // Both fields hold the same list object, not a copy. They only diverge when a server
        // search gives contactList a new list.
        originalExternalContactList = contactList;
    }

    private void initCDGPincodes() {
        // The text is the opening string, then one formatted line per phonebook CDG with its name
        // and group inbox PIN, then the closing string. With no CDGs, only the opening and closing
        // strings remain.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.cdg_pincode_text1));
        for (SMESOLCDG cdg : appState.getPhoneBook().getPhonebookCdgs()) {
            sb.append(String.format(getString(R.string.cdg_pincode), cdg.getName(appState), cdg.getGroupInboxPin()));
        }
        sb.append(getString(R.string.cdg_pincode_text2));
        cdgPinCodes = sb.toString();
    }

    private void initAAPincodes() {
        // Built like the CDG text, but over the company's auto attendants, and it reuses the CDG
        // line format.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.aa_pincode_text1));
        for (SMESOLAutoAttendant aa : appState.getCompany().getAutoattendants()) {
            sb.append(String.format(getString(R.string.cdg_pincode), aa.getName(appState), aa.getGroupInboxPin()));
        }
        sb.append(getString(R.string.aa_pincode_text2));
        aaPinCodes = sb.toString();
    }

    private View initSearchRowView() {
        // Inflated without a parent because the ListView adds it itself as a header.
        searchView = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);

        final ImageView searchGlass = searchView.findViewById(R.id.search_glass);
        final ImageView phoneBookSearchCross = searchView.findViewById(R.id.search_cross);
        searchField = searchView.findViewById(R.id.phonebook_search_field);
        searchField.addTextChangedListener(new TextWatcherAdapter() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Input typed before the adapter exists is ignored.
                if (colleaguesTabAdapter != null) {
                    Sentry.captureMessage(TAG + "Search input changed:", SentryLevel.DEBUG);

                    // Input of only whitespace counts as empty for filtering. The cross icon below
                    // still appears for it because that check uses the untrimmed length. For
                    // example, "  " leaves the list as it is but shows the cross.
                    if (s.toString().trim().length() > 0) {
                        showingFilteredResults = true;

                        // External contacts are searched on the server with the raw text. Other
                        // lists are filtered locally against the adapter's snapshot.
                        if (entityType != null && entityType.equals(EntityType.EXTERNAL_CONTACT)) {
                            searchExternalContactsFromSM(s.toString());
                        } else {
                            colleaguesTabAdapter.getFilter().filter(s);
                        }
                    } else if (s.toString().trim().length() == 0 && showingFilteredResults) {

                        // The full list comes back only when a filter was active, so edits that
                        // keep the field empty change nothing. External contacts get the saved
                        // full list back; other lists reset the filter over contactList.
                        if (entityType != null && entityType.equals(EntityType.EXTERNAL_CONTACT)) {
                            contactList = originalExternalContactList;

                            colleaguesTabAdapter.updateData(originalExternalContactList);
                            colleaguesTabAdapter.notifyDataSetChanged();
                        } else {
                            colleaguesTabAdapter.resetFilter(contactList);
                        }

                        showingFilteredResults = false;
                    }

                    if (s.length() > 0) {
                        searchGlass.setVisibility(View.GONE);
                        phoneBookSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        searchGlass.setVisibility(View.VISIBLE);
                        phoneBookSearchCross.setVisibility(View.GONE);
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // If the search field is focused and back key is pressed, just lose focus:
        searchField.setOnEditTextImeBackListener((ctrl, text) -> searchField.clearFocus());

        // Close soft keyboard when DONE is pressed:
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchField.clearFocus();
                hideSoftKeyboard();
            }
            // Returning false leaves the default editor action handling in place.
            return false;
        });

        phoneBookSearchCross.setOnClickListener(view -> {
            // Setting empty text already runs the watcher, which restores the full list if a
            // filter was active. The reset below then repeats this with the restored contactList.
            searchField.setText("");
            showingFilteredResults = false;
            colleaguesTabAdapter.resetFilter(contactList);
            hideSoftKeyboard();
        });

        return searchView;
    }

    /**
     * Adapter over filteredListItems, the entries currently visible. Its Filter works over a copy
     * of the list last passed in, and getView styles each row by entity type and by activeCall.
     */
    protected class ColleaguesTabAdapter extends BaseAdapter implements Filterable {

        private Filter filter;
        private List<SMESOLEntity> filteredListItems;

        /**
         * The given list becomes the visible list directly, without being copied.
         */
        public ColleaguesTabAdapter(List<SMESOLEntity> list) {
            filteredListItems = list;
            this.filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        public void updateData(List<SMESOLEntity> newData) {
            filteredListItems = newData;
            this.filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        /**
         * Copies the list once, so filtering always starts from the full set given here and not
         * from an earlier narrowed result. A new filter is made whenever the list is replaced.
         */
        protected Filter createFilter(final List<SMESOLEntity> listItems) {

            final ArrayList<SMESOLEntity> originalListItems = new ArrayList<>(listItems);

            Filter newFilter = new Filter() {
                @SuppressLint("DefaultLocale")
                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    String constraintString = constraint.toString().toLowerCase();

                    Filter.FilterResults results = new Filter.FilterResults();

                    if (constraint.length() == 0) {            // no constraint: return all items, otherwise filter them by constraint
                        results.values = originalListItems;
                        results.count = originalListItems.size();
                    } else {
                        final List<SMESOLEntity> nlist = new ArrayList<>();

                        // Items keep their original order, and an item is added once even if
                        // several fields match.
                        for (SMESOLEntity item : originalListItems) {
                            if (matchesConstraint(constraintString, item)) {
                                nlist.add(item);
                            }
                        }
                        results.values = nlist;
                        results.count = nlist.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // The result object itself becomes the visible list. With no constraint, for
                    // example, the snapshot list becomes the visible list.
                    filteredListItems = (ArrayList<SMESOLEntity>) results.values;
                    ColleaguesTabAdapter.this.notifyDataSetChanged();
                }
            };

            return newFilter;
        }

        /**
         * Checks the name, then the number, then the company, and stops at the first match.
         */
        private boolean matchesConstraint(String constraintString, SMESOLEntity item) {
            if (matchesName(constraintString, item)) return true;
            if (matchNumber(constraintString, item)) return true;
            return matchCompany(constraintString, item);
        }

        private boolean matchesName(String constraintString, SMESOLEntity item) {
            // The name match ignores case because the caller has already lowercased the
            // constraint; for example, "ann" matches "Anna".
            return item.getName(appState) != null && item.getName(appState).toLowerCase().contains(constraintString);
        }

        private boolean matchNumber(String constraintString, SMESOLEntity item) {
            // Numbers are compared as stored, so a query has to match the stored formatting, such
            // as spaces or a leading plus.
            return item.getNumber() != null && item.getNumber().contains(constraintString);
        }

        private boolean matchCompany(String constraintString, SMESOLEntity item) {
            // Only external contacts are checked for a company, and the cast depends on those
            // entries being TelepoExternalContactJSON objects. A query of only "-" is never
            // matched against the company.
            if (item.getEntityType().equals(EntityType.EXTERNAL_CONTACT)) {
                final TelepoExternalContactJSON contact = (TelepoExternalContactJSON) item;
                if (!constraintString.trim().equals("-")) {
                    return contact.getCompany().toLowerCase().contains(constraintString);
                }
            }
            return false;
        }

        public List<SMESOLEntity> filterList(List<SMESOLEntity> listItems, CharSequence constraint) {
            // Uses the same matching as the filter but runs synchronously over the given list and
            // returns a new list.
            List<SMESOLEntity> nlist = new ArrayList();
            String constraintString = constraint.toString().toLowerCase();
            for (SMESOLEntity item : listItems) {
                if (matchesConstraint(constraintString, item)) {
                    nlist.add(item);
                }
            }
            return nlist;
        }

        public void resetFilter(List<SMESOLEntity> list) {
            // Takes the given list as the new full set and builds the filter again over it.
            this.filteredListItems = list;
            this.filter = createFilter(filteredListItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public SMESOLEntity getItem(int position) {
            return filteredListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final SMESOLEntity contact = getItem(position);

            ViewHolder viewHolder;
            // Rows are recycled, so everything a previous entry may have changed is reset or set
            // again below.
            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.phonebook_list_row_new, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            convertView.setVisibility(View.VISIBLE);
            viewHolder.inCallText.setText(R.string.in_call); //Always like this
            // Presence widgets, status text and the voicemail info icon start hidden. The branches
            // below turn on whatever applies.
            viewHolder.rightIcon.setVisibility(View.GONE);
            viewHolder.rightIconWrapper.setVisibility(View.GONE); // hidden by default, shown by the presence setup
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
            // During a call, every row except AA and CDG group headers becomes a transfer row. Its
            // left icon shows the transfer type, and taps on it reach the item listener with the
            // leftIconWrapper id.
            if (activeCall && !contact.getEntityType().equals(EntityType.AA_GROUP) && !contact.getEntityType().equals(EntityType.CDG_GROUP)) {
                removeLeftIcon(viewHolder, contact);
                viewHolder.leftSeparator.setVisibility(View.VISIBLE);
                if (contact.getEntityType().equals(EntityType.USER)) {
                    // Presence is hidden when the user's own license type is unknown, or when the
                    // default provider is TSS_MUCA and the user's own license is a business line.
                    if (appState.getSmesolUser().getLicenseType() == null) {
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                        viewHolder.rightIconWrapper.setVisibility(View.GONE);
                    } else {
                        initPresence(viewHolder, (CompanyUser) contact, position, parent);
                    }
                }
                // Each clickable part sends its own view to the list listener, so the listener can
                // tell which part was tapped. A long press on the name hands the contact to
                // LongPressUtil.
                viewHolder.leftIconWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                viewHolder.leftIconWrapper.setOnLongClickListener(v -> false);
                viewHolder.nameWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                viewHolder.nameWrapper.setOnLongClickListener(v -> {
                    new LongPressUtil(getContext(), contact);
                    return false;
                });
            } else {
                // Outside a call, the entity type picks the icon and layout, and the whole row
                // forwards its clicks.
                addLeftIcon(viewHolder, contact, position, parent);
                viewHolder.leftSeparator.setVisibility(View.GONE);
                viewHolder.rowContainer.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                viewHolder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
                // A row reused from a call drops its transfer listeners, so taps reach the row.
                UiUtil.dropRowTransferListeners(viewHolder.leftIconWrapper, viewHolder.nameWrapper);
            }

            // Long presses on voicemail entries do nothing. Returning false leaves the press
            // unconsumed.
            viewHolder.rowContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!contact.getEntityType().equals(EntityType.AA_VOICEMAIL) &&
                            !contact.getEntityType().equals(EntityType.CDG_VOICEMAIL) &&
                            !contact.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) {
                        new LongPressUtil(getContext(), contact);
                    }
                    return false;
                }
            });

            // This runs after the type-specific setup, so for non-voicemail rows its choices for
            // the arrow and the voicemail info icon override those helpers. For voicemail rows it
            // installs no arrow listener, which leaves the code 1 or 2 listener from
            // initAAVoicemail or initCDGVoicemail in place.
            setupArrowView(viewHolder, contact.getEntityType().equals(EntityType.AA_VOICEMAIL) || contact.getEntityType().equals(EntityType.CDG_VOICEMAIL) || contact.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL), position, parent);
            viewHolder.nameLabelText.setText(contact.getName(appState));

            // The preferred number is set after removeLeftIcon, which builds its accessibility
            // label from the same preferred number of the contact.
            String number = PhoneNumberUtil.parsePhoneNrAsString(PhonebookUtil.getPreferedNumber(appState, contact), false);
            viewHolder.numberText.setText(number);

            // The in-call state is read from whichever of the two entity classes the item belongs
            // to.
            if ((contact instanceof CompanyUser && ((CompanyUser) contact).isIncall()) ||
                    (contact instanceof SMESOLContact && ((SMESOLContact) contact).isIncall())) {
                viewHolder.inCallIconWrapper.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inCallIconWrapper.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Turns the left icon into a transfer button. Voicemail entries also show the info icon.
         * The image and accessibility label follow callTransferType, and the label ends with the
         * number.
         */
        public void removeLeftIcon(ViewHolder viewHolder, SMESOLEntity contact) {

            if (contact.getEntityType().equals(EntityType.AA_VOICEMAIL) || contact.getEntityType().equals(EntityType.CDG_VOICEMAIL) || contact.getEntityType().equals(EntityType.PERSONAL_VOICEMAIL)) {
                viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            }

            // A blank is used when there is no number, so the accessibility label never ends in
            // "null".
            CharSequence number = PhoneNumberUtil.parsePhoneNrAsString(PhonebookUtil.getPreferedNumber(appState, contact), false) == null ? " " : PhoneNumberUtil.parsePhoneNrAsString(PhonebookUtil.getPreferedNumber(appState, contact), false);
            // Every transfer type other than blind transfer gets the consultative look.
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + number);
            } else {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + number);
            }
        }

        /**
         * Makes the left icon visible and dispatches on entity type. Types not listed keep the
         * image left over from the recycled row.
         */
        private void addLeftIcon(ViewHolder viewHolder, SMESOLEntity contact, final int position, final ViewGroup parent) {
            viewHolder.leftIcon.setVisibility(View.VISIBLE);
            switch (contact.getEntityType()) {

                case EXTERNAL_CONTACT:
                    initTelepoContactData(viewHolder);
                    break;
                case CDG:
                    initCDG(viewHolder);
                    break;
                case ATTENDANT_GROUP:
                    initAttendantGroup(viewHolder);
                    break;
                case CDG_SMART:
                    initCdgSmart(viewHolder);
                    break;
                case AA:
                    initAA(viewHolder);
                    break;
                case FUNCTIONAL_PHONE:
                    initFunctionalPhone(viewHolder);
                    break;
                case AA_VOICEMAIL:
                    initAAVoicemail(viewHolder, position, parent);
                    break;
                case CDG_VOICEMAIL:
                    initCDGVoicemail(viewHolder, position, parent);
                    break;
                case PERSONAL_VOICEMAIL:
                case VOICEMAIL_GROUP:
                    initPersonalVoicemail(viewHolder);
                    break;
                case USER:
                    initUser(viewHolder, (CompanyUser) contact, position, parent);
                    break;
                case SEARCH_RESULT:
                    initSearchResult(viewHolder, (SMESOLContact) contact);
                    break;
                case CDG_GROUP:
                    initCdgGroup(viewHolder);
                    break;
                case AA_GROUP:
                    initAaGroup(viewHolder);
                    break;
                case IP_GROUP:
                    initIpGroup(viewHolder);
                    break;
                default:
                    break;
            }
        }

        private void initTelepoContactData(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.ic_external_contacts);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
            viewHolder.arrowWrapper.setVisibility(View.GONE);
        }

        private void initCDG(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.cdg_30dp);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        private void initAttendantGroup(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.ic_attendant_group_icon);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        private void initCdgSmart(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.cdg_smart_30dp);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        private void initAA(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        private void initFunctionalPhone(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        /**
         * Hides the number and tags arrow taps with code 2, which the list listener turns into the
         * AA PIN dialog.
         */
        private void initAAVoicemail(ViewHolder viewHolder, final int position, final ViewGroup parent) {

            viewHolder.leftIcon.setImageResource(R.drawable.aa_phonebook_30dp);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 2));
            viewHolder.arrowWrapper.setOnLongClickListener(v -> false);
        }

        /**
         * Works like the AA voicemail row, but with code 1 for the CDG PIN dialog.
         */
        private void initCDGVoicemail(ViewHolder viewHolder, final int position, final ViewGroup parent) {

            viewHolder.leftIcon.setImageResource(R.drawable.cdg_voicemail_30dp);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 1));
            viewHolder.arrowWrapper.setOnLongClickListener(v -> false);
        }

        private void initPersonalVoicemail(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.user_voicemail_25dp);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
            viewHolder.arrowWrapper.setVisibility(View.GONE);
        }

        /**
         * Users show presence unless the TSS_MUCA business-line rule applies.
         */
        private void initUser(ViewHolder viewHolder, CompanyUser user, final int position, final ViewGroup parent) {

            viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                viewHolder.rightIconWrapper.setVisibility(View.GONE);
            } else {
                initPresence(viewHolder, user, position, parent);
            }
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        /**
         * Search results are contacts, so their presence comes from initContactPresence, which
         * looks it up by presence id instead of presence name.
         */
        private void initSearchResult(ViewHolder viewHolder, SMESOLContact user) {

            viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
            viewHolder.numberText.setVisibility(View.VISIBLE);
            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER)) {
                viewHolder.rightIconWrapper.setVisibility(View.GONE);
            } else {
                initContactPresence(viewHolder, user);
            }
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
        }

        /**
         * Group header rows show only the icon and the name.
         */
        private void initCdgGroup(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.cdg_30dp);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
            viewHolder.arrowWrapper.setVisibility(View.GONE);
        }

        private void initAaGroup(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
            viewHolder.arrowWrapper.setVisibility(View.GONE);
        }

        private void initIpGroup(ViewHolder viewHolder) {

            viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
            viewHolder.numberText.setVisibility(View.GONE);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
            viewHolder.arrowWrapper.setVisibility(View.GONE);
        }

        /**
         * emptyArrowHolder is true for voicemail rows, which swap the arrow for the voicemail info
         * icon. Other rows get an arrow that reports code 0 and is hidden during a call.
         */
        private void setupArrowView(ViewHolder viewHolder, boolean emptyArrowHolder, final int position, final ViewGroup parent) {

            if (!emptyArrowHolder) {
                viewHolder.arrowSeparator.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setVisibility(View.VISIBLE);
                viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);
                viewHolder.arrowWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                viewHolder.arrowWrapper.setOnLongClickListener(v -> false);
                if (activeCall) {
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
         * Fills presence for a contact from its presence id, using the id-to-name and
         * id-to-available maps. Functional phones return without changes and keep the presence
         * hidden by getView. Contacts without both a presence id and an expiration get hidden
         * presence widgets.
         */
        private void initContactPresence(ViewHolder viewHolder, SMESOLContact user) {

            if ((user.getType().equals("SHORTCUT") || user.getType().equals("DIRECTORY")) && (user.getLastName().equals(" "))) { // is functional phone
                return;
            } else if (user.getPresenceId() != null && user.getPresenceExpiration() != null) {

                SMESOLPresenceEnum sMESOLPresenceEnum = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap().get(user.getPresenceId()),
                        appState.getTelepoPresenceIdToAvailableMap().get(user.getPresenceId())
                );
                // An unknown presence id gives a null enum, which clears the icon and the text.
                viewHolder.rightIcon.setImageResource(sMESOLPresenceEnum != null ? sMESOLPresenceEnum.getDrawableSmallId() : 0);
                if (sMESOLPresenceEnum != null) {
                    String date = PresenceTimeFormatter.formatDateByPresenceCode(user.getPresenceExpiration(),
                            SMESOLPresenceEnum.fromString(sMESOLPresenceEnum.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(sMESOLPresenceEnum.getName())),
                            appState
                    );
                    PresenceStatusUtil.formatToDateStr(appState.getTelepoPresenceIdToNameMap().get(user.getPresenceId()), date, appState);
                }
                String presence;
                // GONE_FOR_DAY uses a short label and GENERIC uses the unknown label; every other
                // state uses its own string resource.
                if (sMESOLPresenceEnum == null) {
                    presence = "";
                } else if (sMESOLPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                    presence = getString(R.string.presence_gone_for_day_short);

                } else if (sMESOLPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                    presence = getString(R.string.phonebook_unknown_presence);
                } else {
                    presence = getString(sMESOLPresenceEnum.getResourceId());
                }

                viewHolder.presenceText.setText(sMESOLPresenceEnum == null ? "" : presence);
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
                viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                viewHolder.rightIcon.setOnClickListener(null);
                // The note appears only when it is present; otherwise statusText stays hidden from
                // getView's reset.
                if (user.getNote() != null) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(user.getNote());
                }
            } else {
                viewHolder.rightIconWrapper.setVisibility(View.GONE);
                viewHolder.rightIcon.setVisibility(View.GONE);
                viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                viewHolder.presenceText.setText(R.string.phonebook_unknown_presence);
            }
        }

        /**
         * Fills presence for a company user from the user's presence name. Nothing is shown when
         * the company has both presence kinds turned off, or when the user is a functional phone
         * (last name of one space). With a null company, the check falls through to the user's
         * data.
         */
        private void initPresence(ViewHolder viewHolder, CompanyUser user, final int position, final ViewGroup parent) {

            String presence;

            if ((appState.getCompany() != null) && (!appState.getCompany().isPresenceEnabled()) && (!appState.getCompany().isLyncPresenceEnabled())) {
                return;
            } else if (user.getLastName().equals(" ")) { // is functional phone
                return;
            } else if (user.getPresenceName() != null && user.getPresenceExpiration() != null) {
                SMESOLPresenceEnum sMESOLPresenceEnum = SMESOLPresenceEnum.fromString(
                        user.getPresenceName(),
                        appState.getTelepoPresenceStateNameToAvailableMap().get(user.getPresenceName())
                );

                viewHolder.rightIcon.setImageResource(sMESOLPresenceEnum != null ? sMESOLPresenceEnum.getDrawableSmallId() : 0);

                if (user.getPresenceExpiration() != null && sMESOLPresenceEnum != null) {
                    String date = PresenceTimeFormatter.formatDateByPresenceCode(user.getPresenceExpiration(),
                            SMESOLPresenceEnum.fromString(sMESOLPresenceEnum.getName(), appState.getTelepoPresenceStateNameToAvailableMap().get(sMESOLPresenceEnum.getName())),
                            appState
                    );
                    PresenceStatusUtil.formatToDateStr(user.getPresenceName(), date, appState);
                }

                if (sMESOLPresenceEnum == null) {
                    presence = "";
                } else if (sMESOLPresenceEnum.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
                    presence = getString(R.string.presence_gone_for_day_short);

                } else if (sMESOLPresenceEnum.equals(SMESOLPresenceEnum.GENERIC)) {
                    presence = getString(R.string.phonebook_unknown_presence);
                } else {
                    presence = getString(sMESOLPresenceEnum.getResourceId());
                }

                viewHolder.presenceText.setText((sMESOLPresenceEnum == null || user.getPresenceExpiration() == null) ? "" : presence);
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
                viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                viewHolder.rightIcon.setOnClickListener(null);
                if (user.getNote() != null) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(user.getNote());
                }
            } else {
                // Missing presence data still shows the generic icon and the unknown text, and a
                // tap on it reaches the list listener with code 0.
                viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
                viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
                viewHolder.presenceText.setText(R.string.phonebook_unknown_presence);
                viewHolder.rightIconWrapper.setOnClickListener(v -> ((ListView) parent).performItemClick(v, position, 0));
                viewHolder.rightIconWrapper.setOnLongClickListener(v -> false);
            }
        }

        @Override
        public Filter getFilter() {
            // Returns the filter made for the latest list, so callers have to get it again after
            // updateData or resetFilter.
            return filter;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this fragment's own view bindings; row holders are bound separately.
        unbinder.unbind();
    }

    @Override
    public boolean onCompanyUpdated(String whichMessage) {

        if (whichMessage.equals("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION") || whichMessage.equals("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION")) {
            initTitle();
            initResources();
            if ((contactList != null) && (!contactList.isEmpty())) {
                entityType = contactList.get(0).getEntityType();
            }
        }
        smesolActionListener.stopProgress();
        return false;
    }

    @Override
    public boolean updateData(final boolean forceUpdate) {
        // Picks what to load from the type of the first entry. An empty or null list is handled as
        // external contacts.
        if (contactList != null && !contactList.isEmpty()) {
            switch (contactList.get(0).getEntityType()) {

                case EXTERNAL_CONTACT:
                    smesolActionListener.startProgress();
                    fetchTelepoExternalContacts(forceUpdate);
                    break;
                case CDG:
                case ATTENDANT_GROUP:
                case CDG_SMART:
                    fetchCompanyCDGs(forceUpdate);
                    smesolActionListener.startProgress();
                    break;
                default:
                    initTitle();
                    initResources();
                    smesolActionListener.stopProgress();
            }
        } else {
            fetchTelepoExternalContacts(forceUpdate);
        }
        return false;
    }

    public void fetchTelepoExternalContacts(final boolean forceUpdate) {

        // The request runs asynchronously, and the admin check below runs right away without
        // waiting for it.
        ServiceManagerClient.getInstance().api().getTelepoExternalContacts(PrefUtils.getDomain(appState))
                .enqueue(new CallbackWrapper<>(this, new Callback<List<TelepoExternalContactJSON>>() {

                    @Override
                    public void onResponse(Call<List<TelepoExternalContactJSON>> call,
                                           Response<List<TelepoExternalContactJSON>> response) {
                        if (!response.isSuccessful()) {
                            // A failed status posts a failure event but still broadcasts
                            // completion, so the screen is rebuilt with the unchanged list.
                            postUnsuccessful(response.code());
                        } else if (response.body() != null) {
                            // The sorted list is stored on the company, and both contactList and
                            // the search fallback point to a new copy of it.
                            appState.getCompany().setTelepoExternalContacts(SortUtil.sortTelepoExternalContacts(showLastNameFirst, response.body()));
                            contactList = new ArrayList<>(appState.getCompany().getTelepoExternalContacts());
                            originalExternalContactList = contactList;
                            appState.setHasReceivedCompanyUpdate(true);
                        }

                        // This is one of the two action names that onCompanyUpdated reacts to.
                        RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION"));

                    }

                    @Override
                    public void onFailure(Call<List<TelepoExternalContactJSON>> call, Throwable t) {
                        RESTService.sendExceptionBroadcast(appState, new Intent("FETCH_TELEPO_EXTERNAL_CONTACTS_ACTION"), t, forceUpdate);
                    }
                }));

        // Only admins get the add button made visible here.
        if (appState.getCompany().getUser().isAdmin()) {
            addExternalContact.setVisibility(View.VISIBLE);
        }
    }

    private void fetchCompanyCDGs(final boolean forceUpdate) {

        ServiceManagerClient.getInstance().setup(appState);

        // Requests one page, with "0" as the start and the global CDG fetch limit as the size.
        ServiceManagerClient.getInstance().api().getPagedCompanyCDGs(PrefUtils.getDomain(appState), "0", Constants.Limits.PAGED_CDG_GLOBAL_FETCH_LIMIT, false)
            .enqueue(new CallbackWrapper<>(this, new Callback<List<CompanyCDGJSON>>() {

                @Override
                public void onResponse(Call<List<CompanyCDGJSON>> call,
                                       Response<List<CompanyCDGJSON>> response) {

                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                    } else {
                        if (response.body() != null) {
                            List<SMESOLCDG> cdgs = new ArrayList<>(Lists.transform(response.body(), SMESOLCDG::fromCompanyJson));

                            appState.getPhoneBook().setPhonebookCdgs(cdgs);
                            List<SMESOLCDG> tempCdgs = new ArrayList<>();
                            for (SMESOLCDG cdg : cdgs) {
                                // Each CDG goes into the phone book map under its E.164
                                // identifying number; fetchFavorites looks this map up by
                                // preferred number. It also goes into the company map under its
                                // service manager id.
                                appState.getPhoneBook().getCdgMap().put(PhoneNumberUtil.formatPhoneNrE164(cdg.getIdentifyingNumber(), false), cdg);
                                tempCdgs.add(cdg);
                                appState.getCompany().getCdgMap().put(cdg.getSmCdgId(), cdg);
                            }

                            // The company CDG list is filled only when it is empty, so this fetch
                            // does not update an existing list.
                            if (appState.getCompany().getCompanyCDGs().isEmpty()) {
                                appState.getCompany().getCompanyCDGs().addAll(tempCdgs);
                            }

                            // The PIN text is built again, so CDG voicemail dialogs list the new
                            // CDGs.
                            initCDGPincodes();

                            appState.setHasReceivedCompanyUpdate(true);

                            // contactList becomes a copy of the new CDG list, and the adapter
                            // picks it up when onCompanyUpdated runs initResources.
                            contactList = new ArrayList<>(appState.getPhoneBook().getPhonebookCdgs());
                        }

                        RESTService.sendCompanyUpdateDoneBroadcast(appState, new Intent("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"));

                    }
                }

                @Override
                public void onFailure(Call<List<CompanyCDGJSON>> call, Throwable t) {
                    smesolActionListener.stopProgress();
                    RESTService.sendExceptionBroadcast(appState, new Intent("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION"), t, forceUpdate);

                }
            }));
    }

    public void postUnsuccessful(int code) {
        Sentry.captureMessage(TAG + "postUnsuccessful responseCode: " + code, SentryLevel.DEBUG);
        // Only HTTP 403 is marked as unauthorised; every other failing code is a general failure.
        boolean isUnauthorised = code == 403;
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", isUnauthorised));
    }

    /**
     * Offers two ways to add an external contact in a cancelable bottom sheet. Each button hands
     * over to the host and then dismisses the sheet.
     */
    public void showAlertDialogButtonClicked() {
        // Open a bottom sheet dialog
        sheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.add_external_contact_bottom_sheet, getActivity().findViewById(R.id.bottom_sheet_root));
        ((TextView) sheetView.findViewById(R.id.title)).setText(getString(R.string.add_external_contact_dialog_title));

        PrimaryButton buttonNewContact = sheetView.findViewById(R.id.positiveButton);
        buttonNewContact.setText(getString(R.string.add_external_contact_dialog_new_contact));
        // This button opens the local contact picker.
        buttonNewContact.setOnClickListener(view -> {
            smesolActionListener.showChooseLocalContactFragment();
            sheetDialog.dismiss();
        });

        PrimaryButton buttonChooseFromContacts = sheetView.findViewById(R.id.negativeButton);
        buttonChooseFromContacts.setText(getString(R.string.add_external_contact_dialog_from_contact));
        // This button opens the create form with an empty contact.
        buttonChooseFromContacts.setOnClickListener(view -> {
            Contact contact = new Contact(null, null, null);
            smesolActionListener.showCreateExternalContact(contact);
            sheetDialog.dismiss();
        });

        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setCancelable(true);
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
    }

    private void searchExternalContactsFromSM(String query) {

        // Results are sorted by first or last name, following the user's preference. The other
        // query fields are left null.
        ServiceManagerClient.getInstance().api().querySearchExternalContactsFromSM(
                        PrefUtils.getDomain(appState), query, null,
                        null, null,
                        null, null,
                        (PrefUtils.isSortByFirstName(appState)) ? "firstName" : "lastName",
                        null)
                .enqueue(new CallbackWrapper<>(this, new Callback<List<TelepoExternalContactJSON>>() {

                    @Override
                    public void onResponse(Call<List<TelepoExternalContactJSON>> call, Response<List<TelepoExternalContactJSON>> response) {

                        List<TelepoExternalContactJSON> listFromResponse = response.body();
                        // A null body, which is what failed responses give, leaves the list
                        // unchanged.
                        if (listFromResponse == null) return;
                        List<SMESOLEntity> companyContacts = new ArrayList<>(listFromResponse.size());
                        for (TelepoExternalContactJSON c : listFromResponse) {
                            companyContacts.add(c);
                        }

                        // The results replace contactList but not originalExternalContactList,
                        // which is what clearing the search restores.
                        contactList = (ArrayList<SMESOLEntity>) companyContacts;

                        colleaguesTabAdapter.updateData(contactList);
                        colleaguesTabAdapter.notifyDataSetChanged();

                        Sentry.captureMessage(TAG + "onResponse: Number of hits: " + listFromResponse.size(), SentryLevel.DEBUG);
                    }

                    @Override
                    public void onFailure(Call<List<TelepoExternalContactJSON>> call, Throwable t) {
                        Sentry.captureMessage(TAG + "Faild to search external contacts", SentryLevel.DEBUG);
                    }
                })
        );
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    /**
     * Holds the views of one list row. The generated binding class fills it, and it is stored as
     * the row's tag so the row can be reused.
     */
    static class ViewHolder {

        @BindView(R.id.memberFirstName)
        TextView nameLabelText;

        @BindView(R.id.presenceText)
        TextView presenceText;

        @BindView(R.id.numberText)
        TextView numberText;

        @BindView(R.id.in_call_text)
        TextView inCallText;

        @BindView(R.id.border_right)
        View arrowSeparator;

        @BindView(R.id.leftIcon)
        ImageView leftIcon;

        @BindView(R.id.in_call_icon)
        ImageView inCallIcon;

        @BindView(R.id.memberPresence)
        ImageView rightIcon;

        @BindView(R.id.voicemail_info_icon)
        ImageView voiceMailInfoIcon;

        @BindView(R.id.arrow_image_view)
        ImageView arrowIcon;

        @BindView(R.id.leftIconWrapper)
        LinearLayout leftIconWrapper;

        @BindView(R.id.statusText)
        StatusText statusText;

        @BindView(R.id.rowContainer)
        RelativeLayout rowContainer;

        @BindView(R.id.member_presence_icon_wrapper)
        LinearLayout rightIconWrapper;

        @BindView(R.id.in_call_icon_wrapper)
        LinearLayout inCallIconWrapper;

        @BindView(R.id.arrow_layout)
        LinearLayout arrowWrapper;

        @BindView(R.id.name_wrapper)
        LinearLayout nameWrapper;

        @BindView(R.id.border_left)
        View leftSeparator;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
