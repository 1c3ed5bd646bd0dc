/*
 * Shows a screen for adding entries to the signed-in user's favorites or, when created for
 * deletion, for removing existing favorites. In add mode the list holds CDG entries, auto
 * attendants, functional phones and phonebook contacts, minus those already favorited. Ticked
 * entries are collected in a map keyed by entity id, and typing filters the list locally and also
 * queries the server. Saving sends a broadcast, and the matching completion broadcast closes the
 * screen. In delete mode the list is the user's favorites and each tap sends a delete request. The
 * inner adapter keeps the shown list, its checked positions and a filter over a snapshot, and is
 * recreated whenever the base list is rebuilt.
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

import com.google.common.collect.Lists;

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
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLEntityHeader;
import se.pelrero.smesol.data.UserType;
import se.pelrero.smesol.entities.ContactGetJSON;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.entities.ExternalContactJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TelepoUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;

/**
 * The mode is fixed at creation through the arguments bundle; the lists, adapter and search wiring
 * are rebuilt in onResume.
 */
public class AddFavoritesFragment extends SMESOLFragment {

	private static final String TAG = "AddFavoritesFragment";
	private static final String FAVORITES_FRAGMENT_SETTING = "favoritesfragmentsetting";
	protected static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";
	private static final String ADD_TELEPO_CONTACTS_DONE = "SMESOL_ADD_TELEPO_CONTACTS_DONE";
	private static final int MAX_NR_FAVORITES = Constants.Limits.MAX_NR_OF_FAVORITES;
	/**
	 * True while the search box holds any text, even untrimmed; handleCheckbox uses it to decide
	 * whether a ticked entry must be copied into the base list.
	 */
	private boolean isShowingSearchResult;
	/**
	 * True when the list shows existing favorites and taps delete them; false for add mode.
	 */
	private boolean isDeleteFragment;
	private BroadcastReceiver receiver;
	private boolean showLastNameFirst;
	private Shader textShaderIcon;
	private Shader textShaderNoIcon;
	private TextWatcherAdapter searchWatcher;
	/**
	 * Search results that were ticked and appended to originalListItems, so that unticking can
	 * take back exactly those entries.
	 */
	private final List<SMESOLEntity> searchAddedItems = new ArrayList<>();

	/**
	 * The mode goes into the arguments bundle so it is kept when the system recreates the
	 * fragment.
	 */
	public static AddFavoritesFragment newInstance(boolean isDeletionFragment) {
		AddFavoritesFragment fragment = new AddFavoritesFragment();
		Bundle args = new Bundle();
		args.putBoolean(FAVORITES_FRAGMENT_SETTING, isDeletionFragment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Base list that the adapter resets to on every search text change; rebuilt on every resume.
	 */
	protected List<SMESOLEntity> originalListItems;
	/**
	 * Positions, in the shown list, of rows drawn as checked.
	 */
	protected List<Integer> favoritesIds;
	/**
	 * Entities ticked for adding, keyed by entity id, so ticking one entity twice keeps one entry;
	 * its size counts toward the favorites limit.
	 */
	protected HashMap<String, SMESOLEntity> favoritesToAddHM;
	private FavoritesAdapter favoritesAdapter;
	private Unbinder unbinder;

	@BindView(R.id.favorites_list)
	ListView favoritesListView;

	@BindView(R.id.search_edittext)
	EditTextWithBackEvent searchInput;

	@BindView(R.id.save_favorites_btn)
	Button saveFavoritesBtn;

	/**
	 * Entries dropped from the add list because they are already favorites; filled in
	 * initEntityList.
	 */
	List<SMESOLEntity> itemsToRemove = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Binding must happen before initResources, which sets a listener on the bound save
		// button; the shaders are fetched once per view and applied to a row's name label after a
		// tap.
		View contentView = inflater.inflate(R.layout.addfavorites, container, false);
		unbinder = ButterKnife.bind(this, contentView);
		// Falls back to add mode when the flag is missing from the arguments.
		isDeleteFragment = getArguments().getBoolean(FAVORITES_FRAGMENT_SETTING, false);
		readPrefs();

		initResources(contentView);
		textShaderIcon = getFavoritesWithIconLongNameGradientShader();
		textShaderNoIcon = getFavoritesNoIconLongNameGradientShader();

		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views so the fragment holds none of them after its view is gone.
		unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The name-order preference is read again so a change made elsewhere applies on return;
		// "LN_FN" means last name first, any other value first name first.
		showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
		// The base list and positions are rebuilt first because the adapter created next takes
		// them at construction.
		if(isDeleteFragment){
			addFavoritesToList();
		}else {
			initEntityList();
		}
		initFavoritesAdapter();
		initSearchInput();
		smesolActionListener.showRefresh(false);
	}

	/**
	 * Builds the delete-mode list from the user's stored favorites and gives each one an entity
	 * type for its icon. A matching CDG entry's type is tried first, then AA if the number is an
	 * auto attendant, then CONTACT for PERSONAL entries; any other entry keeps its type.
	 */
	private void addFavoritesToList() {
		favoritesToAddHM = new HashMap<>();
		originalListItems = new ArrayList<>();
		List<SMESOLContact> favoritesList = appState.getSmesolUser().getContacts();
		if(favoritesList != null) {

			for (SMESOLContact contact : favoritesList) {
				// Both maps are looked up with the number formatted to E164.
				if(appState.getPhoneBook().getCdgMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false))){
					contact.setEntityType(appState.getPhoneBook().getCdgMap().get(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false)).getEntityType());
				}
				else if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(),false))){
					contact.setEntityType(EntityType.AA);
				}
				else if(contact.getType().equals("PERSONAL"))
					contact.setEntityType(EntityType.CONTACT);
			}

			originalListItems.addAll(favoritesList);
			// Every favorite starts checked, so each index is recorded: with 3 favorites this
			// gives [0, 1, 2]. With no contact list, favoritesIds is left as it was.
			favoritesIds = new ArrayList<>();

			for (int i = 0; i < originalListItems.size(); i++) {
				favoritesIds.add(i);
			}
		}
	}

	/**
	 * Builds the add-mode list in this order: CDG entries, company auto attendants, functional
	 * phones, a contacts header, then phonebook contacts. It then removes every entry already in
	 * the favorites map and sorts the rest by type.
	 */
	private void initEntityList() {
		favoritesToAddHM = new HashMap<>();
		originalListItems = new ArrayList<>();
		originalListItems.addAll(appState.getPhoneBook().getPhonebookCdgs());
		originalListItems.addAll(appState.getCompanyAAs());
		originalListItems.addAll(appState.getCompany().getFunctionalPhones());

		// The header is an ordinary list element with id "1@header"; getView draws it as a section
		// header and ignores row taps on it.
		SMESOLEntityHeader contactHeader = new SMESOLEntityHeader(getString(R.string.contacts_cap), EntityType.CONTACT_HEADER, 1 + "@header");
		originalListItems.add(contactHeader);
		originalListItems.addAll(appState.getPhoneBook().getPhonebookContacts());

		favoritesIds = new ArrayList<>();
		for (int i = 0; i < originalListItems.size(); i++) {
			// An entry counts as a favorite if the map holds its formatted number or its entity
			// id. When the formatter yields null, the entity id's part before "@" is used, so
			// "1234@domain" gives "1234".
			String formattedPhoneNr = PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(originalListItems.get(i).getNumber(), false);
			String formattedEntityId = originalListItems.get(i).getEntityId();
			if (formattedPhoneNr == null)
				formattedPhoneNr = originalListItems.get(i).getEntityId().split("@")[0];

			if(appState.getPhoneBook().getFavoritesMap().containsKey(formattedPhoneNr) || appState.getPhoneBook().getFavoritesMap().containsKey(formattedEntityId)){
				Sentry.captureMessage("AddFavoritesFragmentNumber removed:");
				// A removed contact's null given or family name is replaced by a single space.
				if(originalListItems.get(i).getEntityType().equals(EntityType.CONTACT)){
					Contact contact = (Contact) originalListItems.get(i);
					if(contact.getGivenName() == null)
						contact.setGivenName(" ");
					else
						contact.setGivenName(contact.getGivenName());
					if(contact.getFamilyName() == null)
						contact.setFamilyName(" ");
					else
						contact.setFamilyName(contact.getFamilyName());
					itemsToRemove.add(contact);
				}
				else
					itemsToRemove.add(originalListItems.get(i));
			}

		}
		// Removal waits until after the scan so indexes stay valid inside the loop; removeAll
		// drops every element equal to a collected one.
		originalListItems.removeAll(itemsToRemove);
		SortUtil.sortByType(originalListItems, appState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Keeps the soft keyboard hidden when the screen appears, although it has a search box.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement SMESOLActionListener; otherwise attaching fails
			// with a message naming the activity.
			smesolActionListener = (SMESOLActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement SMESOLActionListener");
		}
		// The receiver is registered here and unregistered in onDetach, so it exists exactly while
		// the fragment is attached.
		IntentFilter intentFilter = createIntentFilter(Arrays.asList(ADD_TELEPO_CONTACTS_DONE));
		receiver = ((new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Sentry.captureMessage("AddFavoritesFragmentReceived intent:" + intent);
				// On the completion broadcast for the add request sent by the save button,
				// progress stops, app state marks contacts as modified, and this screen is popped
				// at once.
				if (ADD_TELEPO_CONTACTS_DONE.equals(intent.getAction())) {
					smesolActionListener.stopProgress();
					appState.setContactsModified(true);
					getFragmentManager().popBackStackImmediate();
				}

			}

		}));
		activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
	}

	@Override
	public void onDetach() {
		// The null check and reset make a second detach skip unregistering; unregistering a
		// receiver that is not registered throws.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetach();
	}

	private void initResources(View contentView) {

		// In delete mode the bottom button only closes the screen; in add mode it submits the
		// ticked entities.
		if (isDeleteFragment)
			saveFavoritesBtn.setOnClickListener(v -> getFragmentManager().popBackStack());
		else
			saveFavoritesBtn.setOnClickListener(v -> {
					// Nothing is sent before the adapter exists, or when the ticked entries would
					// pass the limit; in that case nrOfFavoritesExceeded has already shown a
					// dialog.
					if(favoritesAdapter != null) {
						if (nrOfFavoritesExceeded())
							return;
						// Two payloads are built: external contacts carrying a name and one
						// preferred number, and company users referenced only by user id.
						ContactsWrapper contactsToAdd;
						ArrayList<ExternalContactJSON> phonebookContactsToAdd = new ArrayList<>();

						ArrayList<ContactGetJSON> telepoContacts = new ArrayList<>();
						contactsToAdd = new ContactsWrapper(telepoContacts);

						for (SMESOLEntity entity : favoritesToAddHM.values()) {
							switch (entity.getEntityType()) {
								case CONTACT:
									Contact contact = (Contact) entity;
									ExternalContactJSON contactJSON = new ExternalContactJSON();
									// A missing name part is sent as a single space instead of
									// null.
									contactJSON.setFirstname(contact.getGivenName() != null ? contact.getGivenName() : " ");
									contactJSON.setLastname(contact.getFamilyName() != null ? contact.getFamilyName() : " ");
									ExternalContactJSON.PhoneNumber phoneNumber = contactJSON.new PhoneNumber();
									phoneNumber.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(entity.getNumber(), false));
									phoneNumber.setPreferredNumber(true);
									contactJSON.getPhoneNumbers().add(phoneNumber);
									phonebookContactsToAdd.add(contactJSON);
									break;
								// CDG and AA entries are sent as external contacts, with their
								// display name as first name and a blank last name.
								case CDG:
								case CDG_SMART:
								case AA:
									contactJSON = new ExternalContactJSON();
									contactJSON.setFirstname(entity.getName(appState));
									contactJSON.setLastname(" ");
									phoneNumber = contactJSON.new PhoneNumber();
									phoneNumber.setPhoneNumber(PhoneNumberUtil.formatPhoneNrE164OrReturnNumber(entity.getNumber(), false));
									phoneNumber.setPreferredNumber(true);
									contactJSON.getPhoneNumbers().add(phoneNumber);
									phonebookContactsToAdd.add(contactJSON);
									break;
								case FUNCTIONAL_PHONE:
								case SEARCH_RESULT:
								case USER:
									CompanyUser cu = (CompanyUser) entity;
									// These three types are cast to CompanyUser. The user id is
									// sent unchanged if it already contains the domain from
									// preferences; otherwise TelepoUtil converts it.
									contactsToAdd.getContact().add(new ContactGetJSON(cu.getUserId().contains(PrefUtils.getDomain(appState)) ? cu.getUserId() : TelepoUtil.getTelepoUserIdFromUserId(appState, cu.getUserId())));
									break;
							}
						}
						// The screen stays open with progress shown until the receiver pops it on
						// the completion broadcast.
						BroadcastHelper.sendAddContactsIntent(appState, contactsToAdd, phonebookContactsToAdd);
						smesolActionListener.logEventsToGoogle("Adding favorites - Android", "button_pressed", "Adding users to favorites");
						smesolActionListener.startProgress();
					}
				}
			);
	}

	/**
	 * Returns true and shows a dialog when existing favorites plus ticked entries would pass the
	 * limit; reaching the limit exactly is allowed. If the limit were 20, 18 existing plus 3
	 * ticked would give 21, and the dialog would report 1 too many.
	 */
	private boolean nrOfFavoritesExceeded() {
		// A missing contact list counts as zero existing favorites.
		int nrAlreadyFavorites = appState.getUserContacts() != null ? appState.getUserContacts().size() : 0;
		int nrFavoritesAdded = favoritesToAddHM.size();
		int totalNrFavorites = nrAlreadyFavorites + nrFavoritesAdded;
		if (totalNrFavorites > MAX_NR_FAVORITES) {
			Sentry.captureMessage("AddFavoritesFragmentMax nr of favorites exceeded: " + totalNrFavorites);
			// The format string receives the limit and the excess, both as strings.
			smesolActionListener.createCancelableAlertDialog(getString(R.string.add_favorites), String.format(getString(R.string.nrof_favorites_exceeded), MAX_NR_FAVORITES + "", (totalNrFavorites - MAX_NR_FAVORITES) + ""));
			return true;
		}
		return false;
	}

	/**
	 * Wires the search box on every resume, so it relies on the fragment's view and on the adapter
	 * created just before it.
	 */
	private void initSearchInput(){
		final View contentView = getView();
		final ImageView searchButton = contentView.findViewById(R.id.search_glass);
		final ImageView crossButton = contentView.findViewById(R.id.search_cross);
        // The save button is hidden in delete mode, where each tap on a row acts at once.
        saveFavoritesBtn.setVisibility(isDeleteFragment  ? View.GONE : View.VISIBLE);

		// Removing the previous watcher keeps watchers from piling up across resumes; otherwise
		// each keystroke would run several searches.
		if (searchWatcher != null)
			searchInput.removeTextChangedListener(searchWatcher);
		searchWatcher = new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke starts again from the full base list, so a filter never narrows
				// an earlier filtered result.
				favoritesAdapter.resetFilter(originalListItems);
				if(favoritesAdapter != null) {
					// In add mode the text also goes to the server, whose matches are appended
					// when the response arrives.
					if (isDeleteFragment)
						favoritesAdapter.getFilter().filter(s);
					else
						searchContactsFromTelepo(s);
					// Whitespace-only text counts as empty and shows the whole base list.
					if (s.toString().trim().length() > 0) {
						favoritesAdapter.getFilter().filter(s);
					} else if (s.toString().trim().length() == 0) {
						favoritesAdapter.resetFilter(originalListItems);
					}
					// The save button is disabled after every change, even after resetFilter's
					// toggle, and is enabled again on the next tap.
					saveFavoritesBtn.setEnabled(false);
					saveFavoritesBtn.setText(isDeleteFragment ? getString(R.string.close) : getString(R.string.save));
				}

				// The untrimmed length is used here, so a single space already counts as a search
				// for handleCheckbox and swaps the glass icon for the clear cross.
				if (s.length() > 0) {
					isShowingSearchResult = true;
					searchButton.setVisibility(View.GONE);
					crossButton.setVisibility(View.VISIBLE);
				} else {
					isShowingSearchResult = false;
					searchButton.setVisibility(View.VISIBLE);
					crossButton.setVisibility(View.GONE);
				}
			}
		};
		searchInput.addTextChangedListener(searchWatcher);

		// Back from the keyboard only drops focus; the text and the filter stay.
		searchInput.setOnEditTextImeBackListener((ctrl, text) -> {
					searchInput.clearFocus();
				}
		);

		searchInput.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				searchInput.clearFocus();
				hideSoftKeyboard();
			}
			// Returning false keeps the default handling of the editor action.
			return false;
		});


		crossButton.setOnClickListener(v -> {
					// Clearing the text fires the watcher, which resets the list to the base list.
					searchInput.setText("");
					isShowingSearchResult = false;
					hideSoftKeyboard();
				}
		);
	}

	/**
	 * Queries the server for contacts matching the typed text and appends qualifying company users
	 * to the shown list.
	 */
	private void searchContactsFromTelepo(CharSequence s) {
		String utfEncoded = "";
		try {
			 // If encoding fails, the query is sent as an empty string.
			 utfEncoded = URLEncoder.encode(s.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			SentryLogcatAdapter.e(TAG, "UnsupportedEncodingException");
		}
		smesolActionListener.startProgress();
		if(appState.getSmesolUser().getUserId() == null)
			return;
		Call<ContactsWrapper> getFavoritesCall = TelepoClient
				.getInstance()
				.api()
				.getContacts(
						PrefUtils.getDomain(getActivity()),
						appState.getSmesolUser().getUserId(),
						utfEncoded);

		getFavoritesCall.enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {
			@Override
			public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
				List<SMESOLContact> contacts;
				// Copying the lazy transformed view converts every JSON entry once into an
				// SMESOLContact.
				contacts = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
				List<SMESOLEntity> results = new ArrayList<>();
				for (SMESOLContact contact : contacts) {
					// Only DIRECTORY and SHORTCUT entries are considered. Of these, only entries
					// with a non-blank last name that are not already favorites, checked by number
					// and by the user id's part before "@", are added as regular users.
					if(contact.getType().equals("DIRECTORY") || contact.getType().equals("SHORTCUT")) {
						// The favorites key is the E164 number or, when formatting gives null, the
						// entity id's part before "@", as in initEntityList.
						if (contact.getLastName() == null && !appState.getPhoneBook().getFavoritesMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false) : contact.getEntityId().split("@")[0])) {
							CompanyUser.copy(appState, contact, UserType.FUNCTIONAL_PHONE);
						} else if (contact.getLastName() != null && !contact.getLastName().trim().isEmpty() && !appState.getPhoneBook().getFavoritesMap().containsKey(PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(contact.getNumber(), false) : contact.getEntityId().split("@")[0])
								&& !appState.getPhoneBook().getFavoritesMap().containsKey(contact.getTelepoUserId().split("@")[0])) {
							CompanyUser cu = CompanyUser.copy(appState, contact, UserType.REGULAR);
							results.add(cu);
						}
					}
				}

				// An empty result leaves the shown list as it is.
				if(!results.isEmpty()) {
					// Results checked in an earlier search show checked again.
					favoritesAdapter.updateData(results);
					favoritesAdapter.notifyDataSetChanged();
					isShowingSearchResult = true;
					results.clear();
				}

				smesolActionListener.stopProgress();
			}

			@Override
			public void onFailure(Call<ContactsWrapper> call, Throwable t) {
				smesolActionListener.stopProgress();
			}
		}));
	}

	/**
	 * The adapter takes the base list itself and the position list, so it must be recreated after
	 * either is rebuilt.
	 */
	private void initFavoritesAdapter() {
		favoritesAdapter = new FavoritesAdapter(originalListItems, favoritesIds);
		favoritesListView.setAdapter(favoritesAdapter);

	}

	private void readPrefs() {
		showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
	}


	/**
	 * Deletes the favorite at the given shown position on the server, then removes it locally when
	 * the response arrives.
	 */
	private void deleteFavoriteFromTelepo(final int position) {
		Sentry.captureMessage("AddFavoritesFragmentDeleteing Favorite with id: xxx");
		final SMESOLContact smesolContact;
		// In delete mode every row comes from the user's contacts, which is what the cast relies
		// on.
		smesolContact = (SMESOLContact)favoritesAdapter.getItem(position);

		Call<ResponseBody> deleteFavoriteCall = TelepoClient
				.getInstance()
				.api()
				.deleteContact(
						PrefUtils.getDomain(getActivity()),
						appState.getSmesolUser().getUserId(),
						smesolContact.getTelepoUserId());
		deleteFavoriteCall.enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				SMESOLContact contact = null;
				// The favorites map is keyed by the preferred number, or by the user id before "@"
				// when that is empty; the second lookup covers an entry stored under its user id
				// although it has a number.
				contact = appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getPreferredNumber().isEmpty() ? smesolContact.getTelepoUserId().split("@")[0] : smesolContact.getPreferredNumber());
				if(contact == null)
					contact = appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getTelepoUserId().split("@")[0]);
				// The removed map entry is also taken out of the user's contact list; the outcome
				// is only logged.
				Sentry.captureMessage("AddFavoritesFragmentItem Removed:: " + appState.getSmesolUser().getContacts().remove(contact));

				// The row is looked up again by value because the shown list may have changed
				// while the request ran; if it is gone, nothing is removed.
				int currentPosition = favoritesAdapter.listItems.indexOf(smesolContact);
				if (currentPosition >= 0)
					favoritesAdapter.removeItem(currentPosition);
				smesolActionListener.stopProgress();
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				smesolActionListener.stopProgress();
			}
		}));

	}

	@Override
	public int getTitle() {
		return isDeleteFragment ? R.string.delete_favorites : R.string.add_favorites;
	}


	/**
	 * List adapter holding the shown list, the checked positions within it and a filter built from
	 * a snapshot; it reads the fragment's mode and ticked-entity map directly.
	 */
	private class FavoritesAdapter extends BaseAdapter implements Filterable {
		/**
		 * Replaced whenever the list changes, since each filter searches only the copy it was
		 * built from.
		 */
		private Filter myFilter;
		private List<SMESOLEntity> listItems = new ArrayList<>();
		private List<Integer> favoritesIds = new ArrayList<>();

		/**
		 * Shares the fragment's list and position list rather than copying them.
		 */
		public FavoritesAdapter(List<SMESOLEntity> listItems, List<Integer> favoritesIds) {
			this.listItems = listItems;
			myFilter = createFilter(listItems);
			 this.favoritesIds = favoritesIds;
		}

		/**
		 * Appends server results to the shown list and rebuilds the filter and the checked
		 * positions over the combined list.
		 */
		public void updateData(List<SMESOLEntity> smesolEntityList){
			// A copy, so the results are not appended to the fragment's originalListItems.
			List<SMESOLEntity> combinedList = new ArrayList<>(listItems);
			if(smesolEntityList != null)
				combinedList.addAll(smesolEntityList);
			listItems = combinedList;
			myFilter = createFilter(combinedList);
			rebuildCheckedPositions();
		}

		/** Derives the checked positions of the shown list from the ticked entities. */
		private void rebuildCheckedPositions() {
			// Positions are derived from the ticked-entity map, not from earlier positions, so
			// they stay correct after filtering or reordering. In delete mode the map is empty, so
			// this list ends up empty, while getView still draws every row checked.
			favoritesIds = new ArrayList<>();
			for (int i = 0; i < listItems.size(); i++) {
				if(favoritesToAddHM.get(listItems.get(i).getEntityId()) != null)
					favoritesIds.add(i);
			}
		}


		/**
		 * Removes the row at a shown position and keeps the fragment's lists in step with it.
		 */
		public void removeItem(int position) {
           if(isDeleteFragment){
               // Integer.valueOf makes this remove the position value, not the element at that
               // index.
               favoritesIds.remove(Integer.valueOf(position));
               // The entity is also dropped from the base list so that a later reset does not
               // bring it back.
               originalListItems.remove(listItems.remove(position));
           }else{
               // The entity leaves the ticked map before its row is removed; positions are then
               // recomputed because later rows moved up.
               favoritesToAddHM.remove(listItems.get(position).getEntityId());
               listItems.remove(position);
               rebuildCheckedPositions();
           }
			// Keeps the fragment's fields pointing at the adapter's list after the removal; delete
			// mode has already removed the entry from the base list above.
			if (!isDeleteFragment)
				originalListItems = listItems;
			AddFavoritesFragment.this.favoritesIds = favoritesIds;
			notifyDataSetChanged();
		}

		protected Filter createFilter(List<SMESOLEntity> originalListItems) {
			// The filter searches a copy, so later edits to the passed list do not change what it
			// finds.
			final List<SMESOLEntity> originalListItemsRef = new ArrayList<SMESOLEntity>(originalListItems);

			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					String lowercaseConstraint = constraint.toString().toLowerCase();
					FilterResults filterResults = new FilterResults();
					// An empty constraint returns the whole snapshot.
					if (lowercaseConstraint.length() == 0) {
						filterResults.values = originalListItemsRef;
						filterResults.count = originalListItemsRef.size();
					} else {
						List<SMESOLEntity> results = new ArrayList<>();
						// A row matches if its display name contains the text, ignoring case, or
						// its number contains it; "ann" matches "Anna" and "123" matches
						// "0701234".
						for (SMESOLEntity listItem : originalListItemsRef) {
							if (matchesConstraint(lowercaseConstraint, listItem)) {
								results.add(listItem);
							}
						}
						filterResults.values = results;
						filterResults.count = results.size();
					}
					return filterResults;
				}

				// Check if the list item matches the constraints for filtering
				private boolean matchesConstraint(String lowercaseConstraint, SMESOLEntity listItem) {
					if (matchesName(lowercaseConstraint, listItem)) {
						return true;
					}
					// The number is compared unformatted against the lowercased text.
					if (listItem.getNumber() != null && listItem.getNumber().contains(lowercaseConstraint)) {
						return true;
					}
					return false;
				}

				// Check if the name of the list item matches the constraint
				private boolean matchesName(String lowercaseConstraint, SMESOLEntity listItem) {
					return listItem.getName(appState) != null && listItem.getName(appState).toLowerCase().contains(lowercaseConstraint);
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults filterResults) {
					// The filter result replaces the current list; values is always an ArrayList
					// built in performFiltering.
					listItems = (ArrayList<SMESOLEntity>) (filterResults.values);
					rebuildCheckedPositions();
					notifyDataSetChanged();
				}
			};
		}

		@Override
		public Filter getFilter() {
			return myFilter;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public SMESOLEntity getItem(int position) {
			return listItems.get(position);
		}

		/**
		 * Row views are reused, so every bind resets the check state, listeners, visibility, texts
		 * and enabled state for this row's entity.
		 */
		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			ViewHolder holder;
			final SMESOLEntity entity = getItem(position);
			if (row == null) {
				row = getActivity().getLayoutInflater().inflate(R.layout.addfavorites_list_row, parent, false);
				holder = new ViewHolder(row);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag(); // recycled view
			}

			// Delete mode draws every row checked, since every row is a current favorite.
			holder.favoriteCB.setChecked(isDeleteFragment || favoritesIds.contains(position));

			final ViewHolder finalHolder = holder;
			// By the time the box's own click listener runs, the box has already toggled, so
			// isChecked is the new state; the row listener below toggles the box itself.
			holder.favoriteCB.setOnClickListener(v -> {
				Sentry.captureMessage("AddFavoritesFragmentPosition: " + position + ", addFavoriteCB checked? " + finalHolder.favoriteCB.isChecked(), SentryLevel.DEBUG);
				if (!isDeleteFragment) {
					if (finalHolder.favoriteCB.isChecked()) {
						// This is checked
						handleCheckbox(true, position);
                       
					} else {
						// This is not checked
						handleCheckbox(false, position);
                       
					}
				} else {
					// In delete mode a tap on the box or the row deletes the favorite at once.
					deleteFavoriteFromTelepo(position);
				}
				toggleSaveButton();
				finalHolder.nameLabel.getPaint().setShader(textShaderIcon);
			});
			row.setOnClickListener(v -> {
				Sentry.captureMessage("AddFavoritesFragmentaddFavoriteCB checked? " + finalHolder.favoriteCB.isChecked(), SentryLevel.DEBUG);
				if (entity.getEntityType().equals(EntityType.CONTACT_HEADER))
					return;

				if (!isDeleteFragment) {
					if (!finalHolder.favoriteCB.isChecked()) {
						// This is not checked
						finalHolder.favoriteCB.setChecked(true);
						handleCheckbox(true, position);
					} else {
						// This is checked
						finalHolder.favoriteCB.setChecked(false);
						handleCheckbox(false, position);
                      
					}
				} else {
					deleteFavoriteFromTelepo(position);
				}
				toggleSaveButton();
				finalHolder.nameLabel.getPaint().setShader(textShaderIcon);
			});

			if (isDeleteFragment) {
				holder.crossIcon.setVisibility(View.VISIBLE);
				holder.favoriteCB.setVisibility(View.GONE);
			} else {
				holder.favoriteCB.setVisibility(View.VISIBLE);
				holder.crossIcon.setVisibility(View.GONE);
			}
			holder.nameLabel.setText(entity.getName(appState));

			// When the preferred-number setting is NONE, the number label shows an empty number.
			String numberPref = (PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE) ? "" : entity.getNumber());
			holder.numberLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(numberPref, true));

			// INHERITED contacts are shown but cannot be tapped or ticked.
			if (entity instanceof SMESOLContact && ((SMESOLContact) entity).getType().equals("INHERITED")) {
				row.setEnabled(false);
				holder.favoriteCB.setEnabled(false);
			} else {
				row.setEnabled(true);
				holder.favoriteCB.setEnabled(true);
			}
			addLeftIcon(holder, entity, position);
			return row;
		}

      /**
       * Records a tick or untick at a shown position in both the position list and the
       * ticked-entity map.
       */
      private void handleCheckbox(boolean isChecked, int position){
            Sentry.captureMessage("AddFavoritesFragmentTYPE --->", SentryLevel.DEBUG);
			if(isChecked){
               favoritesIds.add(position);
               favoritesToAddHM.put(getItem(position).getEntityId(), getItem(position));

               // A search result ticked during a search is copied into the base list and
               // remembered, so it stays visible after the search is cleared and the list resets.
               if (isShowingSearchResult && !originalListItems.contains(getItem(position))) {
                   searchAddedItems.add(getItem(position));
                   boolean added = originalListItems.add(getItem(position));
                   Sentry.captureMessage("AddFavoritesFragmentadded --->" + added, SentryLevel.DEBUG);
               }
            }else{
                // Outside a search, unticking a USER row removes the row through removeItem; other
                // types only lose their tick.
                if(isShowingSearchResult){
                    SMESOLEntity added = favoritesToAddHM.get(getItem(position).getEntityId());
                    // Because of &&, the base list loses the entry only if it was one of the
                    // copied search results.
                    boolean removed = searchAddedItems.remove(added) && originalListItems.remove(added);
                    favoritesToAddHM.remove(getItem(position).getEntityId());
                    favoritesIds.remove(Integer.valueOf(position));
                    Sentry.captureMessage("AddFavoritesFragmentremoved --->" + removed, SentryLevel.DEBUG);
                }else if (getItem(position).getEntityType().equals(EntityType.USER))
                    removeItem(position);
                else{
                    favoritesIds.remove(Integer.valueOf(position));
                    favoritesToAddHM.remove(getItem(position).getEntityId());
                }
            }
        }
		


		/**
		 * In add mode the button is enabled only while some shown row is checked; in delete mode
		 * it is always enabled and shows the close text.
		 */
		private void toggleSaveButton(){
			if(!isDeleteFragment){
				if(favoritesIds.isEmpty()){
					saveFavoritesBtn.setEnabled(false);
					saveFavoritesBtn.setText(isDeleteFragment ? getString(R.string.close) : getString(R.string.save));
				}
				else
					saveFavoritesBtn.setEnabled(true);
			} else {
				saveFavoritesBtn.setEnabled(true);
				saveFavoritesBtn.setText(isDeleteFragment ? getString(R.string.close) : getString(R.string.save));
			}
		}

		public List<Integer> getFavoriteIds(){
			return favoritesIds;
		}


		private void addLeftIcon(ViewHolder holder, SMESOLEntity entity, int position) {
			// Visibility is reset first because a reused row may last have shown the header.
			holder.mainWrapper.setVisibility(View.VISIBLE);
			holder.phonebookSectionHeader.setVisibility(View.GONE);
			switch (entity.getEntityType()) {
				case CONTACT:
					holder.leftIcon.setImageResource(R.drawable.external_user_25dp);
					holder.numberLabel.setVisibility(View.VISIBLE);
					break;
				case FUNCTIONAL_PHONE:
					holder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);
					holder.numberLabel.setVisibility(View.VISIBLE);
					break;
				case AA:
					holder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
					holder.numberLabel.setVisibility(View.VISIBLE);
					break;
				case CDG:
					holder.leftIcon.setImageResource(R.drawable.cdg_30dp);
					holder.numberLabel.setVisibility(View.VISIBLE);
					break;
				case CDG_SMART:
					holder.leftIcon.setImageResource(R.drawable.cdg_smart_30dp);
					holder.numberLabel.setVisibility(View.VISIBLE);
					break;
				case USER:
				case SEARCH_RESULT:
					holder.leftIcon.setImageResource(R.drawable.user_25dp);
					holder.numberLabel.setVisibility(View.VISIBLE);
					break;
				// The header row hides the normal content and shows the section header instead;
				// its icon is left unchanged.
				case CONTACT_HEADER:
					holder.mainWrapper.setVisibility(View.GONE);
					holder.phonebookSectionHeader.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * Sorts the passed list in place and shows that same list rather than a copy. Later
		 * additions to it, such as search results added by handleCheckbox, therefore also appear
		 * in the shown list.
		 */
		public void resetFilter(List<SMESOLEntity> originalListItems) {
			SortUtil.sortByType(originalListItems, appState);
			listItems = originalListItems;
			rebuildCheckedPositions();
			myFilter = createFilter(originalListItems);
			notifyDataSetChanged();
			toggleSaveButton();
		}
	}


	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_add_favorites;
	}

	/**
	 * Child views found once per inflated row and stored as the row's tag.
	 */
	static class ViewHolder {

		@BindView(R.id.phonebook_list_row_wrapper)
		RelativeLayout mainWrapper;

		@BindView(R.id.phonebookSectionHeader)
		View phonebookSectionHeader;

		@BindView(R.id.overLabel)
		TextView nameLabel;

		@BindView(R.id.underLabel)
		TextView presenceLabel;

		@BindView(R.id.numberLabel)
		TextView numberLabel;

		@BindView(R.id.addfavorite_toggle)
		CheckBox favoriteCB;

		@BindView(R.id.leftIcon)
		ImageView leftIcon;

		@BindView(R.id.deletefavorite_cross)
		ImageView crossIcon;


		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
