/*
 * Shows the device's external phonebook contacts in a searchable list tab. From the list the user
 * can call a contact, open its contact card, transfer an active call to it, or add and remove it
 * as a favorite on the server through the context menu. The list lives in appState's phonebook,
 * and the fragment wraps it in ContactsTabAdapter, whose filter copies the list when the adapter
 * is built, so each reload creates a new adapter. Row views forward taps to the ListView's item
 * listener, which picks the action from the id of the tapped view. The phone state, read on resume
 * and in updateData, decides whether rows show transfer controls.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.KeyEvent;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.StatusText;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.events.RESTServiceFailureEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PhonebookUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.StringUtils;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

public class PhonebookTCMContactsTab extends ApiBasedTransferFragment {
    public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";//NOSONAR
    public static final String PHONEBOOK_SORT_FIRST_NAME_FIRST = "sortfirstname";//NOSONAR
    public static final String PHONEBOOK_CONTACTS_LIST = "phonebookcontactslist";//NOSONAR
    public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";//NOSONAR
    private static final String TAG = "PhonebookFragmentContacts";//NOSONAR
    /**
     * Read from appState's phonebook. A new adapter's filter copies this list, and resetFilter
     * shows it again when the search text is cleared, so it must be reassigned before any new
     * adapter is built.
     */
    protected List<Contact> contacts;
    protected ContactsTabAdapter contactsTabAdapter;
    protected CallTransferType callTransferType;
    private boolean showLastNameFirst;
    private boolean sortByFirstName;
    private EditTextWithBackEvent searchField;
    /**
     * True only while the phone state is off-hook. getView uses it to switch rows into transfer
     * mode, and the item listener uses it to choose between a transfer and a plain call.
     */
    private boolean activeCall;
    private Unbinder unbinder;
    @BindView(R.id.phonebook_tab_listView)
    ListView listView;

    /**
     * Packs the display and sort flags and the transfer type into the arguments, which
     * onCreateView reads back. If a key is absent there, last-name-first defaults to false and
     * sort-by-first-name defaults to true.
     */
    public static PhonebookTCMContactsTab newInstance(CallTransferType callTransferType, boolean showLastNameFirst, boolean sortByFirstName) {
        PhonebookTCMContactsTab f = new PhonebookTCMContactsTab();
        Bundle args = new Bundle();
        args.putBoolean(PhonebookTCMContactsTab.PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
        args.putBoolean(PhonebookTCMContactsTab.PHONEBOOK_SORT_FIRST_NAME_FIRST, sortByFirstName);
        args.putSerializable(PhonebookTCMContactsTab.PHONEBOOK_CALLTRANSFER_TYPE, callTransferType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent fragment is cast to APIBasedTransferInterface, so this tab must be hosted by
        // a parent that implements it, or the cast throws ClassCastException.
        super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface) getParentFragment());
        View root = inflater.inflate(R.layout.fragment_phonebook_t_c_m_contacts_tab, container, false);
        // Binding must happen before initResources, which uses listView right away.
        unbinder = ButterKnife.bind(this, root);
        showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
        sortByFirstName = getArguments().getBoolean(PHONEBOOK_SORT_FIRST_NAME_FIRST, true);
        callTransferType = (CallTransferType) getArguments().getSerializable(PhonebookTCMContactsTab.PHONEBOOK_CALLTRANSFER_TYPE);
        initResources(root);
        // contacts has to be set before the adapter is constructed, because the adapter's field
        // initializers read it to build the filter and the first visible list.
        contacts = appState.getPhoneBook().getPhonebookContacts();
        contactsTabAdapter = new ContactsTabAdapter();
        listView.setAdapter(contactsTabAdapter);
        // This registers the context menu that carries the add and delete favorite items handled
        // in onContextItemSelected.
        registerForContextMenu(listView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound listView when the view is destroyed. The unbinder is single use, so
        // binding again needs a new onCreateView.
        unbinder.unbind();
    }

    private void initResources(View view) {
        // The search header takes list position 0, so ListView positions run one ahead of adapter
        // indexes. onContextItemSelected subtracts 1 for this.
        listView.addHeaderView(initSearchRowView());
        // The positions that reach this listener come from getView's performItemClick calls, which
        // pass the adapter index directly. The branch is chosen by the id of the child view that
        // was tapped, not by the row.
        listView.setOnItemClickListener((parent, clickedView, position, id) -> {
            int parentId = clickedView.getId();
            if (parentId == R.id.member_presence_icon_wrapper) {
                hideSoftKeyboard();
                // An empty or null number only shows an alert. Otherwise a yes/no dialog shows the
                // formatted number first.
                if (StringUtils.isNullOrEmpty(contactsTabAdapter.getItem(position).getNumber())) {
                    smesolActionListener
                            .createAlertDialog(null, getString(R.string.contact_invalid_number), null, getString(R.string.ok), null, null).show();
                } else {
                    // On yes, it dials the contact's preferred number in E.164 form when the
                    // formatter returns a value, and the raw preferred number when it returns
                    // null.
                    smesolActionListener
                            .createAlertDialog(null,
                                    getString(R.string.dialog_message_on_number_click) + " " +
                                            PhoneNumberUtil.parsePhoneNrAsString(contactsTabAdapter.getItem(position).getNumber(), true),
                                    getString(R.string.no), getString(R.string.yes), null, (dialog, which) ->
                                            callMSISDN(PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, contactsTabAdapter.getItem(position)),
                                                    false) != null
                                                    ? PhoneNumberUtil
                                                    .formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, contactsTabAdapter.getItem(position)), false)
                                                    : PhonebookUtil.getPreferedNumber(appState, contactsTabAdapter.getItem(position)))).show();
                }
            } else if (parentId == R.id.leftIconWrapper) {
                // If E.164 formatting gives null, the raw stored number is used instead, so
                // transferNumber is never left null when the contact has a number.
                transferNumber = PhoneNumberUtil.formatPhoneNrE164(contactsTabAdapter.getItem(position).getNumber(), false);
                if (transferNumber == null) {
                    transferNumber = contactsTabAdapter.getItem(position).getNumber();
                }
                if (activeCall) {
                    // The dialed form comes from MSISDN.toCallTransferNumber for the chosen
                    // transfer type. The API transfer call instead receives the plain
                    // transferNumber.
                    String number = MSISDN.toCallTransferNumber(transferNumber, callTransferType);
                    // When the confirmation popup is turned off for this transfer type, the
                    // transfer starts at once, through the server API when possible and by dialing
                    // otherwise.
                    if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {
                        if (isPossibleApiBasedCallTransfer()) {
                            RetroFitRunner
                                    .transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), callTransferType.toString(),
                                            transferNumber, this, getCallbackForTransfer(callTransferType, transferNumber));
                        } else {
                            callMSISDN(number);
                        }
                    } else {
                        // With the popup enabled, the dialog shows the contact's name and the
                        // dialed form. A click listener for the API transfer is passed only when
                        // an API transfer is possible, and null is passed otherwise.
                        if (isPossibleApiBasedCallTransfer()) {
                            createDontShowAgainCalltransferDialog(callTransferType, contactsTabAdapter.getItem(position).getName(appState), number,
                                    setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                        } else {
                            createDontShowAgainCalltransferDialog(callTransferType, contactsTabAdapter.getItem(position).getName(appState), number, null);
                        }
                    }
                } else {
                    // Without an active call, a tap on the left icon simply dials the contact.
                    callMSISDN(transferNumber);
                }
            } else if (parentId == R.id.arrow_layout || parentId == R.id.rowContainer) {
                // A tap on the arrow or the row body opens the contact card with the contact's
                // name, entity type, entity id and extensions.
                Contact contact = contactsTabAdapter.getItem(position);
                smesolActionListener.showContactCardFragment(contact.getName(appState), contact.getEntityType(), contact.getEntityId(),
                        contact.getExtentions(), contact);
            }
        });
    }

    private void handleContactClick(int position, boolean hasLongPressed) {
    }

    private View initSearchRowView() {
        // Inflated with a null parent because it is added as a list header rather than attached to
        // a container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);
        final ImageView phoneBookSearchCross;
        final ImageView searchGlass;
        searchGlass = v.findViewById(R.id.search_glass);
        phoneBookSearchCross = v.findViewById(R.id.search_cross);
        searchField = v.findViewById(R.id.phonebook_search_field);
        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing happens until the adapter exists. The text changes made in the lines
                // below run only after onCreateView has built it.
                if (contactsTabAdapter != null) {
                    // The filter decision uses the trimmed text, but the icon swap uses the
                    // untrimmed length. For example, typing two spaces restores the full list yet
                    // shows the clear cross.
                    if (s.toString().trim().length() > 0) {
                        // The untrimmed text is passed, so leading or trailing spaces are part of
                        // the match. Filtering runs off the UI thread, and its results arrive
                        // later in publishResults.
                        contactsTabAdapter.getFilter().filter(s);
                    } else if (s.toString().trim().length() == 0) {
                        contactsTabAdapter.resetFilter(contacts);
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

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });
        // Pressing back while the keyboard is up only drops focus. It leaves the search text and
        // the current filter as they are.
        searchField.setOnEditTextImeBackListener(new EditTextWithBackEvent.EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextWithBackEvent ctrl, String text) {
                searchField.clearFocus();
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false even on Done lets the default editor-action handling run as
                // well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchField.clearFocus();
                    hideSoftKeyboard();
                }
                return false;
            }
        });
        phoneBookSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which resets the list and swaps the cross
                // back to the magnifier.
                searchField.setText("");
                hideSoftKeyboard();
            }
        });
        return v;
    }

    @Override
    public int getTitle() {
        return R.string.phonebook;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    public boolean onCompanyUpdated(String response) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so rows switch between call mode and normal mode after a call
        // starts or ends while the tab is hidden.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        contactsTabAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu selections reach every attached fragment until one returns true. The
        // visibility check keeps a hidden tab from claiming the item, and returning false passes
        // it on.
        if (getUserVisibleHint()) {
            // Progress is stopped in the network callbacks of addFavorite or deleteFavorite, or at
            // once by addFavorite when the limit is reached.
            smesolActionListener.startProgress();
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            switch (item.getItemId()) {
                case R.id.addFavorites:
                    // The position is reduced by 1 because the search header occupies list
                    // position 0.
                    addFavorite(contactsTabAdapter.getItem(info.position - 1));
                    break;
                case R.id.deleteFavorites:
                    deleteFavorite(contactsTabAdapter.getItem(info.position - 1));
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    private void deleteFavorite(Contact contact) {
        // The favorite is found by the contact's first extension number. The contact needs at
        // least one extension and a matching entry in the favorites map before the server call can
        // be made.
        SMESOLContact sc = appState.getPhoneBook().getFavoritesMap().get(contact.getAllExtensions().get(0).getNumber());
        TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), sc.getTelepoUserId())
                .enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            // A failed HTTP status only posts a failure event. The favorites map
                            // is left unchanged.
                            postUnsuccessful(response.code());
                        } else {
                            // The local entry is removed under the favorite's preferred number,
                            // which may differ from the first-extension key used to look it up.
                            appState.getPhoneBook().getFavoritesMap().remove(sc.getPreferredNumber());
                            smesolActionListener.stopProgress();
                            // Writes 0 under the last_telepocontacts_fetch key in the app's shared
                            // preferences, synchronously through commit.
                            PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();//NOSONAR
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
    }

    public void addFavorite(Contact c) {
        // A null contacts list counts as under the limit. At or above MAX_NR_OF_FAVORITES no
        // request is sent.
        if (appState.getSmesolUser().getContacts() != null && appState.getSmesolUser().getContacts().size() >= Constants.Limits.MAX_NR_OF_FAVORITES) {
            smesolActionListener.stopProgress();
            smesolActionListener.showIndividualPresence(null, true, -1, this, false);
        } else {
            ExternalContactJSON externalContact = new ExternalContactJSON();
            externalContact.setFirstname(c.getGivenName());
            // A missing family name is sent as a single space rather than null.
            externalContact.setLastname(c.getFamilyName() == null ? " " : c.getFamilyName());
            for (Extension extension : c.getAllExtensions()) {
                ExternalContactJSON.PhoneNumber phoneNumber = externalContact.new PhoneNumber();
                phoneNumber.setPhoneNumber(extension.getNumber());
                phoneNumber.setPreferredNumber(false);
                externalContact.getPhoneNumbers().add(phoneNumber);
            }
            // Only the first number is marked preferred. For a contact with two extensions, the
            // first is sent as true and the second as false.
            if (!externalContact.getPhoneNumbers().isEmpty()) {
                externalContact.getPhoneNumbers().get(0).setPreferredNumber(true);
            }
            TelepoClient.getInstance().api()
                    .addExternalContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), externalContact)
                    .enqueue(new CallbackWrapper<>(this, new Callback<ExternalContactJSON>() {
                        @Override
                        public void onResponse(Call<ExternalContactJSON> call, Response<ExternalContactJSON> response) {
                            if (!response.isSuccessful()) {
                                postUnsuccessful(response.code());
                            } else {
                                SMESOLContact smesolContact = SMESOLContact.fromJson(response.body());
                                // The server's response, not the request object, is stored, keyed
                                // by the preferred number the server returned.
                                appState.getPhoneBook().getFavoritesMap().put(smesolContact.getPreferredNumber(), smesolContact);
                                if (appState.getSmesolUser().getContacts() != null) {
                                    appState.getSmesolUser().getContacts().add(smesolContact);
                                }
                                smesolActionListener.stopProgress();
                                PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();//NOSONAR
                            }
                        }

                        @Override
                        public void onFailure(Call<ExternalContactJSON> call, Throwable t) {
                            smesolActionListener.stopProgress();
                        }
                    }));
        }
    }

    public boolean updateData(boolean isFirstPage) {
        smesolActionListener.startProgress();
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        // Contacts are reloaded only for the first page. Other calls just refresh swipe handling
        // and redraw the current rows.
        if (isFirstPage) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Without permission, no reload happens here. The reload runs in
                // onRequestPermissionsResult once the user grants access.
                requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
            } else {
                // Rebuilds the list from the external contacts map's values and sorts it in place.
                // The sort order comes from the stored preference, not from the sortByFirstName
                // argument.
                appState.getPhoneBook()
                        .setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));//NOSONAR
                SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));//NOSONAR
                contacts = appState.getPhoneBook().getPhonebookContacts();
                // A new adapter is needed because the old filter holds a copy of the previous
                // list.
                contactsTabAdapter = new ContactsTabAdapter();
                listView.setAdapter(contactsTabAdapter);
            }
        }
        smesolActionListener.enableSwipeWhenListView(listView);
        contactsTabAdapter.notifyDataSetChanged();
        smesolActionListener.stopProgress();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.Permissions.REQUEST_CODE_READ_CONTACTS: {
                // An empty grantResults array, which a cancelled request can produce, is treated
                // as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//NOSONAR
                    appState.getPhoneBook()
                            .setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));//NOSONAR
                    SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));//NOSONAR
                    // contacts is reassigned first, so the new adapter is built from the reloaded
                    // list.
                    contacts = appState.getPhoneBook().getPhonebookContacts();
                    contactsTabAdapter = new ContactsTabAdapter();
                    listView.setAdapter(contactsTabAdapter);
                    contactsTabAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void postUnsuccessful(int statusCode) {
        // The event's flag is true only for HTTP 403. Every other status posts it as false.
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", statusCode == 403));//NOSONAR
    }

    /**
     * Holds one row's child views and is stored in the row's tag, so recycled rows skip the id
     * lookups. Binding goes through the generated ViewHolder_ViewBinding class.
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

    private class ContactsTabAdapter extends BaseAdapter implements Filterable {
        /**
         * Both initializers run when the adapter is constructed and read the fragment's current
         * contacts. This is why the fragment assigns contacts before creating an adapter.
         */
        private final Filter filter = createFilter(contacts);//NOSONAR
        private List<Contact> filteredListItems = contacts;//NOSONAR

        private Filter createFilter(List<Contact> listItems) {
            // The copy fixes the search base at construction. Later changes to contacts do not
            // show up in search results until a new adapter is built.
            final List<Contact> originalListItems = new ArrayList<>(listItems);
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The constraint is lowercased once. Names are lowercased before comparing,
                    // while numbers are compared as stored.
                    String filterString = constraint.toString().toLowerCase();
                    FilterResults results = new FilterResults();
                    // An empty constraint returns the whole copy, although the search field sends
                    // a blank query through resetFilter rather than here.
                    if (filterString.length() == 0) {
                        results.values = originalListItems;
                        results.count = originalListItems.size();
                    } else {
                        List<Contact> listItems = new ArrayList<>();
                        for (Contact item : originalListItems) {
                            if (matchesConstraint(filterString, item)) {
                                listItems.add(item);
                            }
                        }
                        results.values = listItems;
                        results.count = listItems.size();
                    }
                    return results;
                }

                private boolean matchesConstraint(String filterString, Contact item) {
                    if (matchesName(filterString, item))
                        return true;
                    // Numbers match by substring, so "123" matches the extension "0701234567".
                    // Extensions with a null number are skipped.
                    for (Extension ext : item.getAllExtensions()) {
                        if (ext.getNumber() != null && ext.getNumber().contains(filterString))
                            return true;
                    }
                    return false;
                }

                private boolean matchesName(String filterString, Contact item) {
                    if (item.getGivenName() != null && item.getGivenName().toLowerCase().contains(filterString))
                        return true;
                    if (item.getFamilyName() != null && item.getFamilyName().toLowerCase().contains(filterString))
                        return true;
                    return false;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // This runs on the UI thread and replaces the visible list, so getCount and
                    // getItem follow the newest filter result.
                    filteredListItems = (ArrayList<Contact>) results.values;
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        public void resetFilter(List<Contact> listItems) {
            // The list is shown as given, without filtering. The search field passes the
            // fragment's contacts here.
            filteredListItems = listItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public Contact getItem(int i) {
            return filteredListItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final Contact contact = getItem(position);
            final ViewHolder holder;
            // A new row is inflated only when none is being recycled. A recycled row keeps its
            // holder in its tag.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.phonebook_list_row_new, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Visibility and the right-icon listener are reset on every call, because a recycled
            // row still carries the settings of the contact it showed before.
            view.setVisibility(View.VISIBLE);
            holder.inCallIconWrapper.setVisibility(View.GONE);
            holder.rightIconWrapper.setVisibility(View.GONE);
            holder.rightIconWrapper.setOnClickListener(null);
            if (activeCall) {
                removeLeftIcon(holder, contact);
                holder.leftSeparator.setVisibility(View.VISIBLE);
                // viewGroup is the ListView, so the tap is forwarded to its item listener with
                // this adapter position. There, the leftIconWrapper id starts a transfer or a
                // call.
                holder.leftIconWrapper.setOnClickListener(v -> ((ListView) viewGroup).performItemClick(v, position, 0));
                holder.leftIconWrapper.setOnLongClickListener(v -> false);
                holder.nameWrapper.setOnClickListener(v -> ((ListView) viewGroup).performItemClick(v, position, 0));
                // A long press on the name creates a LongPressUtil for this contact. Returning
                // false leaves the event unconsumed.
                holder.nameWrapper.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new LongPressUtil(getContext(), contact);
                        return false;
                    }
                });
                // The arrow is hidden in call mode, so in a call the contact card opens only
                // through a tap on the row body.
                holder.arrowWrapper.setVisibility(View.GONE);
            } else {
                addLeftIcon(holder);
                // A row reused from a call drops its transfer listeners, so taps reach the row.
                UiUtil.dropRowTransferListeners(holder.leftIconWrapper, holder.nameWrapper);
                holder.leftSeparator.setVisibility(View.GONE);
                holder.arrowWrapper.setVisibility(View.VISIBLE);
            }
            // The row body forwards taps with its own id, which the item listener maps to opening
            // the contact card.
            holder.rowContainer.setOnClickListener(v -> ((ListView) viewGroup).performItemClick(v, position, 0));
            holder.rowContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new LongPressUtil(getContext(), contact);
                    return false;
                }
            });
            holder.arrowWrapper.setOnClickListener(v -> ((ListView) viewGroup).performItemClick(v, position, 0));
            holder.arrowWrapper.setOnLongClickListener(v -> false);
            // A name is shown when either part is non-blank. When both are blank, the first
            // extension number is shown instead, or an empty string when there are no extensions.
            if ((contact.getGivenName() != null && contact.getGivenName().trim().length() != 0) || (contact.getFamilyName() != null
                    && contact.getFamilyName().trim().length() != 0)) {
                if (showLastNameFirst) {
                    holder.nameLabelText.setText(SortUtil.displayName(contact.getFamilyName(), contact.getGivenName()));
                } else {
                    holder.nameLabelText.setText(SortUtil.displayName(contact.getGivenName(), contact.getFamilyName()));
                }
            } else {
                holder.nameLabelText.setText(contact.getAllExtensions() != null && !contact.getAllExtensions().isEmpty() ?
                        contact.getAllExtensions().get(0).getNumber() :
                        "");
            }
            // Shows the first extension's number formatted by PhoneNumberUtil, or an empty string
            // when that number is null.
            holder.numberText.setText(!getItem(position).getAllExtensions().isEmpty() && getItem(position).getAllExtensions().get(0).getNumber() != null ?
                    PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getAllExtensions().get(0).getNumber(), true) :
                    "");
            holder.voiceMailInfoIcon.setVisibility(View.GONE);
            return view;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        public void removeLeftIcon(final ViewHolder holder, final Contact contact) {
            // The number is built from the contact as getView later sets it, because the recycled
            // row still shows the previous contact's number here.
            CharSequence splitNumber = contact.getAllExtensions().isEmpty() || contact.getAllExtensions().get(0).getNumber() == null ?
                    " " :
                    PhoneNumberUtil.parsePhoneNrAsString(contact.getAllExtensions().get(0).getNumber(), true);
            // callTransferType must be non-null whenever rows are drawn in call mode, since equals
            // is called on it. Any type other than blind transfer gets the consultative icon.
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                holder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                // The announced description is the transfer label followed by the number. When
                // there is no number, a single space is appended instead.
                holder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + splitNumber);
            } else {
                holder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                holder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + splitNumber);
            }
        }

        public void addLeftIcon(ViewHolder holder) {
            holder.leftIcon.setImageResource(R.drawable.external_user_25dp);
            // Sets the left wrapper's background to white for normal mode.
            holder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
        }
    }
}
