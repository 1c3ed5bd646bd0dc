/*
 * Shows the phonebook contacts as a searchable list tab inside a parent fragment that takes part
 * in call transfer. The rows come from the phonebook contact list held in appState, shown through
 * an inner filterable adapter, with a search row added as the list header; typing narrows the rows
 * by name or number. Each row changes role with the phone state: while a call is off-hook its left
 * icon transfers the call to the contact, otherwise it dials, and the arrow or name opens a
 * contact card. A context menu adds or deletes the contact as a favorite through REST calls.
 * updateData, or a granted READ_CONTACTS request, rebuilds the list and attaches a fresh adapter.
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

import androidx.annotation.Nullable;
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

public class PhonebookContactsTab extends ApiBasedTransferFragment {
    private static final String TAG = "PhonebookFragmentContacts";

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String PHONEBOOK_CONTACTS_LIST = "phonebookcontactslist";
    public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";
    public static final String PHONEBOOK_SORT_FIRST_NAME_FIRST = "sortfirstname";
    public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";

    private Unbinder unbinder;
    @BindView(R.id.phonebook_tab_listView) ListView listView;
    /**
     * Same list object as the phonebook's stored contacts. It is taken in onCreateView and
     * replaced whenever the list is rebuilt, and resetFilter shows it when the search is cleared.
     */
    protected List<Contact> contacts;
    protected ContactsTabAdapter contactsTabAdapter;
    private EditTextWithBackEvent searchField;
    private boolean sortByFirstName;
    private boolean showLastNameFirst;
    /**
     * True while the phone state is off-hook. It is refreshed in onResume and updateData, and read
     * by the click listener and getView to switch rows between transfer and call mode.
     */
    private boolean activeCall;
    /**
     * Transfer kind from the arguments. It picks the transfer icon and is passed to every transfer
     * request and dialog.
     */
    protected CallTransferType callTransferType;

    public PhonebookContactsTab() {}

    /**
     * Puts the settings in the argument bundle so they are still there when the system recreates
     * the fragment.
     */
    public static PhonebookContactsTab newInstance(CallTransferType callTransferType, boolean showLastNameFirst, boolean sortFirstnameFirst) {
        PhonebookContactsTab tab = new PhonebookContactsTab();
        Bundle args = new Bundle();
        args.putBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
        args.putBoolean(PHONEBOOK_SORT_FIRST_NAME_FIRST, sortFirstnameFirst);
        args.putSerializable(PHONEBOOK_CALLTRANSFER_TYPE, callTransferType);

        tab.setArguments(args);
        return tab;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent fragment must implement APIBasedTransferInterface, otherwise the cast throws.
        super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface) getParentFragment());
        View view = inflater.inflate(R.layout.phonebook_tab, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Missing arguments default to showing the first name first and sorting by first name.
        showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
        sortByFirstName = getArguments().getBoolean(PHONEBOOK_SORT_FIRST_NAME_FIRST, true);
        callTransferType = (CallTransferType) getArguments().getSerializable(PHONEBOOK_CALLTRANSFER_TYPE);

        // Runs before setAdapter so the search header is already in place when the adapter is
        // attached.
        initResources(view);
        contacts = appState.getPhoneBook().getPhonebookContacts();
        contactsTabAdapter = new ContactsTabAdapter();
        listView.setAdapter(contactsTabAdapter);

        // Long-pressing a row opens the context menu handled in onContextItemSelected.
        registerForContextMenu(listView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife binding of listView made in onCreateView.
        unbinder.unbind();
    }

    private void initResources(View v) {
        listView.addHeaderView(initSearchRowView());

        // Row child views forward their taps here through performItemClick with the adapter
        // position from getView. The clicked view's id picks the action.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (view.getId() == R.id.rowContainer) {
                hideSoftKeyboard();
                // A contact with no number only gets an informational dialog. Otherwise the user
                // confirms first, and then the preferred number is dialled, in E.164 form when
                // formatting succeeds and as stored when it returns null.
                if (StringUtils.isNullOrEmpty(contactsTabAdapter.getItem(position).getNumber())) {
                    smesolActionListener.createAlertDialog(null, getString(R.string.contact_invalid_number),
                            null, getString(R.string.ok), null, null).show();
                } else {
                    smesolActionListener.createAlertDialog(null,
                            getString(R.string.dialog_message_on_number_click) + " " + PhoneNumberUtil.parsePhoneNrAsString(contactsTabAdapter.getItem(position).getNumber(), true),
                            getString(R.string.no), getString(R.string.yes), null,
                            (dialog, which) -> callMSISDN(PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, contactsTabAdapter.getItem(position)), false) != null ?
                                    PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, contactsTabAdapter.getItem(position)), false) : PhonebookUtil.getPreferedNumber(appState, contactsTabAdapter.getItem(position)))).show();
                }
            } else if (view.getId() == R.id.leftIconWrapper) {
                // Same fallback as above: the raw number is kept when E.164 formatting returns
                // null.
                String number = PhoneNumberUtil.formatPhoneNrE164(contactsTabAdapter.getItem(position).getNumber(), false);
                if (number == null) {
                    number = contactsTabAdapter.getItem(position).getNumber();
                }
                transferNumber = number;

                // During a call the tap transfers instead of dialling, and the transfer number is
                // built from the number and the transfer kind.
                if (activeCall) {
                    String formattedNumber = MSISDN.toCallTransferNumber(number, callTransferType);
                    // When the transfer dialog is turned off, the transfer starts at once, through
                    // the REST API when possible and otherwise by dialling the transfer number.
                    // Otherwise the dialog is shown, with an API click handler or with none.
                    if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState)) {
                        if(isPossibleApiBasedCallTransfer()) {
                            RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()),
                                    appState.getSmesolUser().getUserId(), callTransferType.toString(), transferNumber, this, getCallbackForTransfer(callTransferType, transferNumber));
                        } else {
                            callMSISDN(formattedNumber);
                        }
                    } else {
                        if(isPossibleApiBasedCallTransfer()) {
                            createDontShowAgainCalltransferDialog(callTransferType, contactsTabAdapter.getItem(position).getName(appState), formattedNumber, setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                        } else {
                            createDontShowAgainCalltransferDialog(callTransferType, contactsTabAdapter.getItem(position).getName(appState), formattedNumber, null);
                        }
                    }
                } else {
                    // With no call in progress the left icon dials the number directly, without
                    // the confirmation used for row taps.
                    callMSISDN(number);
                }
            } else if (view.getId() == R.id.arrow_layout || view.getId() == R.id.name_wrapper) {
                // The arrow and the name area open the contact card for this contact.
                final Contact item = contactsTabAdapter.getItem(position);
                String name = item.getName(appState);
                smesolActionListener.showContactCardFragment(
                        name, item.getEntityType(), item.getEntityId(),
                        item.getExtentions(), item);
            }
        });
    }

    private View initSearchRowView() {
        // Inflated without a parent because it becomes the list header.
        View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.phonebook_search_row, null);

        final ImageView searchGlass = (ImageView) searchView.findViewById(R.id.search_glass);
        final ImageView phoneBookSearchCross = (ImageView) searchView.findViewById(R.id.search_cross);

        searchField = (EditTextWithBackEvent) searchView.findViewById(R.id.phonebook_search_field);

        searchField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                if (contactsTabAdapter != null) {
                    // The trimmed length only picks the branch. Any non-blank text is filtered as
                    // typed, untrimmed, and blank text restores the full list at once without
                    // going through the filter.
                    if (cs.toString().trim().length() > 0) {
                        contactsTabAdapter.getFilter().filter(cs);
                    } else if (cs.toString().trim().length() == 0) {
                        contactsTabAdapter.resetFilter(contacts);
                    }

                    // The icon swap uses the untrimmed length, so text made only of spaces shows
                    // the clear cross while the full list is shown.
                    if (cs.length() > 0) {
                        searchGlass.setVisibility(View.GONE);
                        phoneBookSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        searchGlass.setVisibility(View.VISIBLE);
                        phoneBookSearchCross.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        searchField.setOnEditTextImeBackListener(new EditTextWithBackEvent.EditTextImeBackListener() {
            @Override
            public void onImeBack(EditTextWithBackEvent ctrl, String text) {
                searchField.clearFocus();
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the default handling of the Done action after focus and
                // keyboard are dropped.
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
                // Clearing the text fires onTextChanged, which restores the full list and swaps
                // the icons back.
                searchField.setText("");
                hideSoftKeyboard();
            }
        });
        return searchView;
    }

    @Override
    public int getTitle() {
        return R.string.phonebook;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The phone state may have changed while paused, and redrawing the rows switches them
        // between call and transfer mode.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        contactsTabAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Context item events are offered to every fragment in turn, so only the tab visible to
        // the user handles them; returning false passes the event on.
        if(getUserVisibleHint()) {
            // Progress is stopped by the favorite request callbacks, or at once when the favorite
            // limit is reached.
            smesolActionListener.startProgress();

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // list positions include the search header row
            switch (item.getItemId()) {
                case R.id.addFavorites: {
                    addFavorite(contactsTabAdapter.getItem(info.position - 1));
                    break;
                }

                case R.id.deleteFavorites: {
                    deleteFavorite(contactsTabAdapter.getItem(info.position - 1));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adapter over filteredListItems, which holds either the full contacts list or the latest
     * filter result. The Filter works on a copy of contacts taken when the adapter is built, so a
     * new adapter is needed before it sees a rebuilt list.
     */
    private class ContactsTabAdapter extends BaseAdapter implements Filterable {
        private List<Contact> filteredListItems = contacts;
        private final Filter filter;

        private ContactsTabAdapter() {
            this.filter = createFilter(contacts);
        }

        private Filter createFilter(List<Contact> originalListItems) {
            // A copy, so filtering keeps its own source when the contacts list is later replaced.
            final List<Contact> originalItems  = new ArrayList<>(originalListItems);

            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Names are lowercased for a case-insensitive substring match, while numbers
                    // are matched as they are. Example: "ann" keeps a contact named Anna, and
                    // "070" keeps one with the extension 0701234567.
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    // An empty constraint returns the whole copy.
                    if (filterString.length() == 0) {
                        results.values = originalItems;
                        results.count = originalItems.size();
                    } else {
                        final List<Contact> list = originalItems;
                        final List<Contact> listFiltered = new ArrayList<>();

                        for (Contact contact : list) {
                            if (matchesConstraint(filterString, contact)) {
                                listFiltered.add(contact);
                            }
                        }

                        results.values = listFiltered;
                        results.count = listFiltered.size();
                    }
                    return results;
                }

                private boolean matchesConstraint(final String filterString, final Contact contact) {
                    if (matchesName(filterString, contact)) {
                        return true;
                    }

                    List<Extension> extensions = contact.getAllExtensions();
                    for (Extension ext : extensions) {
                        // Extensions with a null number are skipped.
                        if (ext.getNumber() != null && ext.getNumber().contains(filterString)) {
                            return true;
                        }
                    }
                    return false;
                }

                private boolean matchesName(final String filterString, final Contact contact) {
                    if (contact.getGivenName() != null && contact.getGivenName().toLowerCase().contains(filterString)) {
                        return true;
                    }
                    if (contact.getFamilyName() != null && contact.getFamilyName().toLowerCase().contains(filterString)) {
                        return true;
                    }
                    return false;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread after performFiltering. The value is always an
                    // ArrayList, either the copy or the new result list.
                    filteredListItems = (ArrayList<Contact>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        public void resetFilter(List<Contact> listItems) {
            // Shows the given list as it is, without running the Filter.
            filteredListItems = listItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredListItems.size();
        }

        @Override
        public Contact getItem(int position) {
            return filteredListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, not stable contact ids.
            return position;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            final Contact contact = getItem(position);
            ViewHolder viewHolder;
            // Rows are recycled: a row is inflated only when none is offered, and its holder is
            // kept in the row's tag.
            if (rowView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                rowView = inflater.inflate(R.layout.phonebook_list_row_new, parent, false);
                viewHolder = new ViewHolder(rowView);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            // Every view state below is set on each call, because a recycled row keeps whatever
            // the previous contact left.
            rowView.setVisibility(View.VISIBLE);
            viewHolder.inCallIconWrapper.setVisibility(View.GONE);
            viewHolder.rightIconWrapper.setVisibility(View.GONE);
            viewHolder.rightIconWrapper.setOnClickListener(null);
            // In call mode the left icon shows the transfer action and the name area forwards taps
            // to the list listener, while the arrow is hidden and the row click is removed.
            // Outside a call the left icon shows the contact image and the whole row forwards
            // taps.
            if(activeCall) {
                removeLeftIcon(viewHolder, contact);
                viewHolder.leftSeparator.setVisibility(View.VISIBLE);
                viewHolder.leftIconWrapper.setOnClickListener((innerV) -> {
                    ((ListView) parent).performItemClick(innerV, position, 0);
                });
                viewHolder.leftIconWrapper.setOnLongClickListener(v -> {
                    return false;
                });
                viewHolder.nameWrapper.setOnClickListener((innerV) -> {
                    ((ListView) parent).performItemClick(innerV, position, 0);
                });
                viewHolder.nameWrapper.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LongPressUtil longPress = new LongPressUtil(getContext(), contact);
                        return false;
                    }
                });
                viewHolder.arrowWrapper.setVisibility(View.GONE);
                viewHolder.rowContainer.setOnClickListener(null);
            } else {
                addLeftIcon(viewHolder);
                viewHolder.leftSeparator.setVisibility(View.GONE);
                viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
                viewHolder.rowContainer.setOnClickListener((innerV) -> {
                    ((ListView) parent).performItemClick(innerV, position, 0);
                });
                // A row reused from a call drops its transfer listeners, so taps reach the row.
                UiUtil.dropRowTransferListeners(viewHolder.leftIconWrapper, viewHolder.nameWrapper);

            }
            viewHolder.rowContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LongPressUtil longPress = new LongPressUtil(getContext(), contact);
                    return false;
                }
            });
            // The arrow forwards taps in both modes, though it is hidden during a call.
            viewHolder.arrowWrapper.setOnClickListener((innerV) -> {
                ((ListView) parent).performItemClick(innerV, position, 0);
            });
            viewHolder.arrowWrapper.setOnLongClickListener(v -> {
                return false;
            });

            // A contact with neither name shows its first extension number, or nothing if it has
            // no extensions. Otherwise the two names are joined in the configured order, with the
            // family name first when showLastNameFirst is set.
            if ((getItem(position).getGivenName() == null || getItem(position).getGivenName().trim().length() == 0) &&
                    (getItem(position).getFamilyName() == null || getItem(position).getFamilyName().trim().length() == 0)) {
                String memberName = getItem(position).getAllExtensions() != null && !getItem(position).getAllExtensions().isEmpty() ? getItem(position).getAllExtensions().get(0).getNumber() : "";
                viewHolder.nameLabelText.setText(memberName);
            } else {
                if (showLastNameFirst) {
                    viewHolder.nameLabelText.setText(SortUtil.displayName(getItem(position).getFamilyName(), getItem(position).getGivenName()));
                } else {
                    viewHolder.nameLabelText.setText(SortUtil.displayName(getItem(position).getGivenName(), getItem(position).getFamilyName()));
                }
            }

            // The number line shows the first extension formatted for display. It is empty when
            // there are no extensions or the first one has no number.
            String number = getItem(position).getAllExtensions().isEmpty() ? "" :
                    getItem(position).getAllExtensions().get(0).getNumber() != null ?
                            PhoneNumberUtil.parsePhoneNrAsString(getItem(position).getAllExtensions().get(0).getNumber(), true)
                            : "";
            viewHolder.numberText.setText(number);
            viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);

            return rowView;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        public void removeLeftIcon(final ViewHolder viewHolder, final Contact contact) {
            // The number is built from the contact as getView later sets it, because the recycled
            // row still shows the previous contact's number here.
            final CharSequence number = contact.getAllExtensions().isEmpty() || contact.getAllExtensions().get(0).getNumber() == null
                    ? " " : PhoneNumberUtil.parsePhoneNrAsString(contact.getAllExtensions().get(0).getNumber(), true);

            // The transfer kind chooses the icon and the accessibility text, and any kind other
            // than blind transfer is shown as consultative. The number is appended to the spoken
            // text, or a single space when there is none.
            if (callTransferType.equals(CallTransferType.BLIND_TRANSFER)) {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + number);
            } else {
                viewHolder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
                viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + number);
            }
        }

        public void addLeftIcon(final ViewHolder viewHolder) {
            // Outside a call the left icon shows the external contact image on a white background.
            viewHolder.leftIcon.setImageResource(R.drawable.external_user_25dp);
            viewHolder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
        }
    }

    private void deleteFavorite(final Contact contact) {
        // The favorite is found by the contact's first extension number, and the server request
        // deletes it by the favorite's stored user id.
        final SMESOLContact smesolContact = appState.getPhoneBook().getFavoritesMap().get(contact.getAllExtensions().get(0).getNumber());
        Call<ResponseBody> call = TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), smesolContact.getTelepoUserId());
        call.enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // Responses that are not successful are reported on the event bus through
                    // postUnsuccessful.
                    postUnsuccessful(response.code());
                } else if (response.isSuccessful()) {
                    // On success the local favorite entry is removed under its preferred number,
                    // and the stored last-fetch time is zeroed with a synchronous commit.
                    appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getPreferredNumber());
                    smesolActionListener.stopProgress();
                    PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                smesolActionListener.stopProgress();
            }
        }));
    }

    public void addFavorite(final Contact contact) {
        // At the favorite limit no request is sent; progress stops and showIndividualPresence is
        // called instead.
        if (appState.getSmesolUser().getContacts() != null && appState.getSmesolUser().getContacts().size() >= Constants.Limits.MAX_NR_OF_FAVORITES) {
            smesolActionListener.stopProgress();
            smesolActionListener.showIndividualPresence(null, true, -1, this, false);
        } else {
            ExternalContactJSON externalContactJSON = new ExternalContactJSON();
            externalContactJSON.setFirstname(contact.getGivenName());
            // A missing family name is sent as a single space.
            externalContactJSON.setLastname(contact.getFamilyName() != null ? contact.getFamilyName() : " ");
            // Every extension becomes a phone number of the new contact, and the first one is
            // marked preferred. A contact with no extensions is sent with no numbers.
            for (Extension extension : contact.getAllExtensions()) {
                ExternalContactJSON.PhoneNumber phoneNumber = externalContactJSON.new PhoneNumber();
                phoneNumber.setPhoneNumber(extension.getNumber());
                phoneNumber.setPreferredNumber(false);
                externalContactJSON.getPhoneNumbers().add(phoneNumber);
            }
            if (!externalContactJSON.getPhoneNumbers().isEmpty()) {
                externalContactJSON.getPhoneNumbers().get(0).setPreferredNumber(true);
            }
            Call<ExternalContactJSON> call = TelepoClient.getInstance().api().addExternalContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), externalContactJSON);
            call.enqueue(new CallbackWrapper<>(this, new Callback<ExternalContactJSON>() {
                @Override
                public void onResponse(Call<ExternalContactJSON> call, retrofit2.Response<ExternalContactJSON> response) {
                    if (!response.isSuccessful()) {
                        postUnsuccessful(response.code());
                    } else if (response.isSuccessful()) {
                        // The returned contact is stored in the favorite map under its preferred
                        // number. It is also added to the user's contact list when that list
                        // exists, so the limit check above counts it.
                        SMESOLContact smesolContact = SMESOLContact.fromJson(response.body());
                        appState.getPhoneBook().getFavoritesMap().put(smesolContact.getPreferredNumber(), smesolContact);
                        if (appState.getSmesolUser().getContacts() != null) {
                            appState.getSmesolUser().getContacts().add(smesolContact);
                        }
                        smesolActionListener.stopProgress();
                        PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0).commit();
                    }
                }

                @Override
                public void onFailure(Call<ExternalContactJSON> call, Throwable t) {
                    smesolActionListener.stopProgress();
                }
            }));
        }
    }

    /**
     * Refreshes the call state and, when dataChanged is set, rebuilds the list. The sorted list
     * replaces the stored one and gets a new adapter, so the filter copies the new contents.
     * Without READ_CONTACTS it requests the permission, and the rebuild happens in
     * onRequestPermissionsResult. Always returns false.
     */
    public boolean updateData(boolean dataChanged) {
        smesolActionListener.startProgress();
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;

        if (dataChanged) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
            } else {
                appState.getPhoneBook().setPhonebookContacts(new ArrayList<Contact>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));
                // Sorting reads its order from PrefUtils.
                SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));
                contacts = appState.getPhoneBook().getPhonebookContacts();
                contactsTabAdapter = new ContactsTabAdapter();
                listView.setAdapter(contactsTabAdapter);
            }
        }
        // Runs whether or not the list was rebuilt, so the rows redraw in the current call mode.
        smesolActionListener.enableSwipeWhenListView(listView);
        contactsTabAdapter.notifyDataSetChanged();
        smesolActionListener.stopProgress();

        return false;
    }

    public boolean onCompanyUpdated(String action) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the contacts permission triggers the rebuild, with the same steps as
        // updateData. A denial leaves the current list in place.
        switch (requestCode) {
            case Constants.Permissions.REQUEST_CODE_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    appState.getPhoneBook().setPhonebookContacts(new ArrayList<Contact>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));
                    SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));
                    contacts = appState.getPhoneBook().getPhonebookContacts();
                    contactsTabAdapter = new ContactsTabAdapter();
                    listView.setAdapter(contactsTabAdapter);
                    contactsTabAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void postUnsuccessful(int code) {
        // Reports a failed REST response. The flag is true only for HTTP 403.
        EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", code == 403));
    }

    private void handleContactClick(int position, boolean onLongClick) {
    }

    /**
     * Row views filled by ButterKnife in the constructor. A holder lives in its row's tag for as
     * long as the row is recycled.
     */
    static class ViewHolder {
        @BindView(R.id.memberFirstName) TextView nameLabelText;
        @BindView(R.id.presenceText) TextView presenceText;
        @BindView(R.id.numberText) TextView numberText;
        @BindView(R.id.in_call_text) TextView inCallText;
        @BindView(R.id.border_right) View arrowSeparator;
        @BindView(R.id.leftIcon) ImageView leftIcon;
        @BindView(R.id.in_call_icon) ImageView inCallIcon;
        @BindView(R.id.memberPresence) ImageView rightIcon;
        @BindView(R.id.voicemail_info_icon) ImageView voiceMailInfoIcon;
        @BindView(R.id.arrow_image_view) ImageView arrowIcon;
        @BindView(R.id.leftIconWrapper) LinearLayout leftIconWrapper;
        @BindView(R.id.statusText) StatusText statusText;
        @BindView(R.id.rowContainer) RelativeLayout rowContainer;
        @BindView(R.id.member_presence_icon_wrapper) LinearLayout rightIconWrapper;
        @BindView(R.id.in_call_icon_wrapper) LinearLayout inCallIconWrapper;
        @BindView(R.id.arrow_layout) LinearLayout arrowWrapper;
        @BindView(R.id.name_wrapper) LinearLayout nameWrapper;
        @BindView(R.id.border_left) View leftSeparator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
