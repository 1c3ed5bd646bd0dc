/*
 * Shows the user's favourite contacts as a searchable list inside a parent fragment that supplies
 * API-based call transfer. On each resume, updateData clears the search box and records whether a
 * call is active. It then fetches favourites from the contacts API, at most once per 30 seconds
 * unless forced. A response is typed by contact kind, sorted, stored on the user and indexed in
 * the phone book's favourites map, and then a new FavoritesTabAdapter is set on the list. Taps on
 * a row's parts are routed through the list's item click, where the tapped view's id chooses
 * between calling, transferring the active call and opening a contact card. A context-menu choice
 * deletes the favourite on the server, then in the local map and list.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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

import com.google.common.collect.Lists;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditTextWithBackEvent;
import se.pelrero.smesol.customresources.StatusText;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.PhonebookPreferedNumberEnum;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.UserLicenseType;
import se.pelrero.smesol.entities.ContactsWrapper;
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

/**
 * Bound views exist only between onCreateView and onDestroyView. activeCall is refreshed on
 * resume, in updateData and after contacts are added, and it switches both the row layout and what
 * a tap does.
 */
public class PhonebookFavoritesTab extends ApiBasedTransferFragment
{
   private static final String TAG = "PhonebookFragmentFavorites";
   /**
    * Argument keys written by newInstance and read back in onCreateView.
    */
   public static final String PHONEBOOK_SHOW_LAST_NAME_FIRST = "showlastnamefirst";
   public static final String PHONEBOOK_CALLTRANSFER_TYPE = "phonebookcalltransfertype";

   @BindView(R.id.phonebook_tab_listView)
   ListView listView;
   @BindView(R.id.add_favorites)
   RelativeLayout noFavoritesView;
   @BindView(R.id.add_favorites_btn)
   Button noFavoritesButton;
   @BindView(R.id.favorite_buttons_view)
   LinearLayout favoritesButtonsView;
   @BindView(R.id.add_favorites_btn_green)
   Button addFavorites;
   @BindView(R.id.delete_favorites_btn_clay)
   Button deleteFavorites;

   private Unbinder unbinder;

   protected HashMap<String,SMESOLEntity> personalContacsMap;
   /**
    * Replaced by every fetch and null until the first one finishes, so the search watcher and
    * onResume check it before use.
    */
   protected FavoritesTabAdapter favoritesTabAdapter;

   private boolean showLastNameFirst = false;
   /**
    * True while the phone is off-hook. It decides whether a left-icon tap transfers or dials, and
    * whether rows show transfer icons.
    */
   private boolean activeCall;

   private EditTextWithBackEvent searchField;
   /**
    * Read from the arguments. removeLeftIcon calls equals on it, so it must not be null while a
    * call is active.
    */
   protected CallTransferType callTransferType;

   /**
    * Arguments go into a Bundle so they are restored if the system recreates the fragment. The
    * name order is read back with a default of false.
    */
   public static PhonebookFavoritesTab newInstance(CallTransferType transferType, boolean showLastNameFirst)
   {
      PhonebookFavoritesTab phonebookTab = new PhonebookFavoritesTab();
      Bundle arguments = new Bundle();
      arguments.putBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, showLastNameFirst);
      arguments.putSerializable(PHONEBOOK_CALLTRANSFER_TYPE, transferType);

      phonebookTab.setArguments(arguments);
      return phonebookTab;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // The parent fragment is cast to the transfer interface, so this tab must be hosted as a
      // child of a fragment that implements it, or the cast throws.
      super.onCreateView(inflater, container, savedInstanceState, (APIBasedTransferInterface)getParentFragment());

      View rootView = inflater.inflate(R.layout.phonebook_tab, container, false);
      // Must run before initResources, which uses the bound fields.
      unbinder = ButterKnife.bind(this, rootView);

      showLastNameFirst = getArguments().getBoolean(PHONEBOOK_SHOW_LAST_NAME_FIRST, false);
      callTransferType = (CallTransferType)getArguments().getSerializable(PHONEBOOK_CALLTRANSFER_TYPE);
      initResources(rootView);

      if (listView != null)
      {
         registerForContextMenu(listView);
      }

      return rootView;
   }

   @Override
   public void onDestroyView()
   {
      super.onDestroyView();
      // Releases the views bound in onCreateView. After this the bound fields are null.
      unbinder.unbind();
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Off-hook means at least one call is dialling, active or on hold.
      activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;

      if (favoritesTabAdapter != null)
      {
         // Stores a re-sorted list on the user and redraws the current adapter, so rows take the
         // fresh activeCall value before updateData rebuilds the list.
         appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(appState.getCompany().getUser().getContacts(), appState));
         favoritesTabAdapter.notifyDataSetChanged();
      }

      // Not forced: the server is asked only if the last fetch is over 30 seconds old or no
      // contacts are cached.
      updateData(false);
   }

   @Override
   public boolean onContextItemSelected(MenuItem item)
   {
      // Only the tab the user sees handles the choice. Returning false lets other fragments
      // receive the same menu item.
      if (getUserVisibleHint())
      {
         AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

         // Progress is stopped in every outcome of deleteFavorite's callback.
         smesolActionListener.startProgress();

         // The list has the search row as header, so positions are shifted by one
         deleteFavorite(info.position - 1);

         return true;
      }

      return false;
   }

   /**
    * Deletes on the server first and changes local state only on success. position indexes the
    * adapter's current list, which may be filtered.
    */
   private void deleteFavorite(final int position)
   {
      final SMESOLContact smesolContact = favoritesTabAdapter.getItem(position);

      TelepoClient.getInstance().api().deleteContact(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), smesolContact.getTelepoUserId()).enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>()
      {
         @Override
         public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response)
         {
            // On an HTTP error the failure is broadcast and progress stopped. The map and list are
            // left as they were.
            if (!response.isSuccessful())
            {
               postUnsuccessful(response.code());
               smesolActionListener.stopProgress();
               return;
            }
            // E.164 form of the preferred number, or the text before the first '@' of the user id
            // when formatting returns null.
            final String number = PhoneNumberUtil.formatPhoneNrE164(smesolContact.getPreferredNumber(), false) != null ? PhoneNumberUtil.formatPhoneNrE164(smesolContact.getPreferredNumber(), false) : smesolContact.getTelepoUserId().split("@")[0];
            // Mirrors how the fetch keys the map: the preferred number as stored for most entries,
            // or the id prefix when that number is empty.
            SMESOLContact contactToRemove = appState.getPhoneBook().getFavoritesMap().get(smesolContact.getPreferredNumber().isEmpty() ? smesolContact.getTelepoUserId().split("@")[0] : smesolContact.getPreferredNumber());
            // Second try by id prefix, which is the key the fetch uses for user and
            // functional-phone entries.
            if (contactToRemove == null)
            {
               contactToRemove = appState.getPhoneBook().getFavoritesMap().get(smesolContact.getTelepoUserId().split("@")[0]);
            }

            // Removes by number if that key is present; otherwise removes by the user id prefix,
            // and by the preferred number as stored, the key of a personal favourite.
            if (!appState.getPhoneBook().getFavoritesMap().containsKey(number))
            {
               appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getTelepoUserId().split("@")[0]);
               appState.getPhoneBook().getFavoritesMap().remove(smesolContact.getPreferredNumber());
            }
            else
            {
               appState.getPhoneBook().getFavoritesMap().remove(number);
            }
            // Removes the object found in the map from the user's list. If no entry was found,
            // contactToRemove is null and normally nothing is removed.
            appState.getSmesolUser().getContacts().remove(contactToRemove);
            // Rebuilds the rows from the user's current contacts, which also drops any active
            // filter.
            favoritesTabAdapter.resetFilter();

            smesolActionListener.stopProgress();
            // Zeroing the last-fetch time makes the next non-forced fetch go to the server instead
            // of reusing the cache.
            PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", 0L).commit();
            // An empty list swaps to the add-favourites placeholder and disables delete.
            if(appState.getCompany().getUser().getContacts().isEmpty())
            {
               showAddFavoritesView();
            }
            else
            {
               hideAddFavoritesView();
            }
         }

         @Override
         public void onFailure(final Call<ResponseBody> call, final Throwable t)
         {
            // On a network failure only progress is stopped; nothing is broadcast and local data
            // is kept.
            smesolActionListener.stopProgress();
         }
      }));
   }

   /**
    * Adds the search row as a list header, so list positions run one ahead of adapter positions.
    * Also wires the item click dispatcher and the add and delete buttons.
    */
   private void initResources(View rootView)
   {
      favoritesButtonsView.setVisibility(View.VISIBLE);
      noFavoritesButton.setOnClickListener(view -> {
         hideSoftKeyboard();
         smesolActionListener.showAddFavorites();
      });

      listView.addHeaderView(initSearchRowView());

      // Clicks come from the row's parts through performItemClick in getView, which passes the
      // adapter position. So position needs no header offset here, unlike in the context menu.
      // view is the tapped part, and its id picks the action.
      listView.setOnItemClickListener((parent, view, position, id) -> {
         String number;
         switch (view.getId())
         {
            case R.id.rowContainer:
               hideSoftKeyboard();
               // A contact with no number gets an info dialog instead of a call prompt.
               if (StringUtils.isNullOrEmpty(favoritesTabAdapter.getItem(position).getNumber()))
               {
                  smesolActionListener.createAlertDialog(null, getString(R.string.contact_invalid_number),
                                                         null,
                                                         getString(R.string.ok), null, null).show();
               }
               else
               {
                  smesolActionListener.createAlertDialog(
                     null,
                     getString(R.string.dialog_message_on_number_click) + " " + PhoneNumberUtil.parsePhoneNrAsString(favoritesTabAdapter.getItem(position).getNumber(), true),
                     getString(R.string.no),
                     getString(R.string.yes),
                     null,
                     (dialog, which) -> {
                        // Dials the E.164 form of the preferred number chosen by the phonebook
                        // setting. If formatting returns null, the raw number is dialled.
                        String key = PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, favoritesTabAdapter.getItem(position)), false) != null ? PhoneNumberUtil.formatPhoneNrE164(PhonebookUtil.getPreferedNumber(appState, favoritesTabAdapter.getItem(position)), false) : PhonebookUtil
                           .getPreferedNumber(appState, favoritesTabAdapter.getItem(position));
                        callMSISDN(key);
                     }).show();
               }
               break;

            case R.id.leftIconWrapper:
               // With the preferred-number setting at NONE the number is empty. Otherwise it is
               // the contact's number, normalised to E.164 when possible.
               number = !PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE) ? favoritesTabAdapter.getItem(position).getNumber() : "";
               number = PhoneNumberUtil.formatPhoneNrE164(number, false) != null ? PhoneNumberUtil.formatPhoneNrE164(number, false) : number;
               // transferNumber keeps the plain number for the API transfer, while number is
               // converted below for a dialled transfer.
               transferNumber = number;
               if (activeCall)
               {
                  number = MSISDN.toCallTransferNumber(number, callTransferType);
                  // When hideCalltransferPopup is true, the transfer runs without a dialog:
                  // through the API if possible, else by dialling the converted number.
                  if (PhonebookUtil.hideCalltransferPopup(callTransferType, appState))
                  {
                     if(isPossibleApiBasedCallTransfer())
                     {
                        RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), callTransferType.toString(), transferNumber, this, getCallbackForTransfer(callTransferType, transferNumber));
                     }
                     else
                     {
                        callMSISDN(number);
                     }
                  }
                  else
                  {
                     // The API listener is passed only when an API transfer is possible; otherwise
                     // the dialog gets null.
                     if (isPossibleApiBasedCallTransfer())
                     {
                        createDontShowAgainCalltransferDialog(callTransferType,
                                                              favoritesTabAdapter.getItem(position).getName(appState),
                                                              number,
                                                              setupClickListenerForApiBasedTransfer(callTransferType, transferNumber));
                     }
                     else
                     {
                        createDontShowAgainCalltransferDialog(callTransferType,
                                                              favoritesTabAdapter.getItem(position).getName(appState),
                                                              number,
                                                              null);
                     }

                  }
               }
               else
               {
                  // No call in progress: the left icon simply dials the number.
                  callMSISDN(number);
               }
               break;

            // Both the arrow and the name area open the contact card.
            case R.id.arrow_layout:
            case R.id.name_wrapper:
               final SMESOLEntity item = favoritesTabAdapter.getItem(position);
               smesolActionListener.showContactCardFragment(item.getName(appState),
                                                            item.getEntityType(),
                                                            item.getEntityId(),
                                                            item.getExtentions(),
                                                            item);
               break;
            case R.id.member_presence_icon_wrapper:
               // During a call the presence area opens the contact card. Otherwise it dials like
               // the left icon does when there is no call.
               if (activeCall)
               {
                  final SMESOLEntity contact = favoritesTabAdapter.getItem(position);
                  smesolActionListener.showContactCardFragment(contact.getName(appState),
                                                               contact.getEntityType(),
                                                               contact.getEntityId(),
                                                               contact.getExtentions(),
                                                               contact);
               }
               else
               {
                  hideSoftKeyboard();
                  number = !PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE) ? favoritesTabAdapter.getItem(position).getNumber() : "";
                  callMSISDN(PhoneNumberUtil.formatPhoneNrE164(number, false) != null ? PhoneNumberUtil.formatPhoneNrE164(number, false) : number);
               }
               break;
         }
      });

      addFavorites.setOnClickListener(view -> {
         hideSoftKeyboard();
         smesolActionListener.showAddFavorites();
      });

      deleteFavorites.setOnClickListener(view -> {
         hideSoftKeyboard();
         smesolActionListener.showDeleteFavorites();
      });
   }

   /**
    * Inflated without a parent because the list adds it as a header. The glass and cross icons
    * swap with the search text.
    */
   private View initSearchRowView()
   {
      LayoutInflater inflator = LayoutInflater.from(getActivity());

      View view = inflator.inflate(R.layout.phonebook_search_row, null);

      final ImageView phoneBookSearchGlass = (ImageView)view.findViewById(R.id.search_glass);
      final ImageView phoneBookSearchCross = (ImageView)view.findViewById(R.id.search_cross);

      searchField = (EditTextWithBackEvent)view.findViewById(R.id.phonebook_search_field);
      searchField.addTextChangedListener(new TextWatcherAdapter()
      {
         @Override
         public void onTextChanged(CharSequence sequence, int i, int i1, int i2)
         {
            // Text typed before the first adapter exists has no effect.
            if (favoritesTabAdapter != null)
            {
               // Text that is only whitespace resets instead of filtering. For example, two spaces
               // show the full list, yet the cross still appears, since the icons test the
               // untrimmed length.
               if (sequence.toString().trim().length() > 0)
               {
                  favoritesTabAdapter.getFilter().filter(sequence);
               }
               else if (sequence.toString().trim().length() == 0)
               {
                  favoritesTabAdapter.resetFilter();
               }

               if (sequence.length() > 0)
               {
                  phoneBookSearchGlass.setVisibility(View.GONE);
                  phoneBookSearchCross.setVisibility(View.VISIBLE);
               }
               else
               {
                  phoneBookSearchGlass.setVisibility(View.VISIBLE);
                  phoneBookSearchCross.setVisibility(View.GONE);
               }
            }
         }

         @Override
         public void afterTextChanged(Editable editable)
         {
            super.afterTextChanged(editable);
         }
      });

      // The back key only drops focus from the search field.
      searchField.setOnEditTextImeBackListener((ctrl, text) -> {
         searchField.clearFocus();
      });

      // Returning false lets the default Done handling run as well.
      searchField.setOnEditorActionListener((view12, actionId, event) -> {
         if (actionId == EditorInfo.IME_ACTION_DONE)
         {
            searchField.clearFocus();
            hideSoftKeyboard();
         }
         return false;
      });

      // Clearing the text fires onTextChanged, which resets the filter and swaps the icons back.
      phoneBookSearchCross.setOnClickListener(view1 -> {
         searchField.setText("");
         hideSoftKeyboard();
      });

      return view;
   }

   /**
    * Handles only the add-contacts-done message, by starting progress and refreshing activeCall.
    * Returning true tells the caller the message was consumed.
    */
   public boolean onCompanyUpdated(String message)
   {
      if (message.equals("SMESOL_ADD_TELEPO_CONTACTS_DONE"))
      {
         smesolActionListener.startProgress();
         activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
         return true;
      }

      return false;
   }

   /**
    * Does nothing unless the fragment is attached, and always returns false.
    */
   public boolean updateData(boolean forceupdate)
   {
      if (isAdded())
      {
         // Clearing the search first resets any filter through the text watcher.
         searchField.setText("");
         smesolActionListener.startProgress();
         activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
         // The add and delete buttons are hidden during a call.
         if (activeCall)
         {
            favoritesButtonsView.setVisibility(View.GONE);
         }
         else
         {
            favoritesButtonsView.setVisibility(View.VISIBLE);
         }

         fetchTelepoContacts(forceupdate);
         smesolActionListener.enableSwipeWhenListView(listView);
      }

      return false;
   }

   /**
    * Example: with the last fetch at 100000 ms, a call at 125000 reuses the cache, 130000 still
    * does, and 130001 refetches.
    */
   private void fetchTelepoContacts(boolean forceupdate)
   {
      long lastUpdate = PrefUtils.getSMESOLSharedPrefs(appState).getLong("last_telepocontacts_fetch", 0L);
      if (forceupdate || System.currentTimeMillis() > lastUpdate + 30000L || appState.getUserContacts() == null)
      {
         // Needs a user id; without one, no request is sent.
         if (appState.getSmesolUser().getUserId() != null)
         {
            TelepoClient.getInstance().api().getContacts(PrefUtils.getDomain(getActivity()), appState.getSmesolUser().getUserId(), null).enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>()
            {
               @Override
               public void onFailure(final Call<ContactsWrapper> call, final Throwable t)
               {
                  smesolActionListener.stopProgress();
               }

               @Override
               public void onResponse(final Call<ContactsWrapper> call, final Response<ContactsWrapper> response)
               {
                  // Check if we were able to get contacts from Telepo
                  if (!response.isSuccessful())
                  {
                     postUnsuccessful(response.code());
                     return;
                  }

                  // Check if fragment exists before doing anything else
                  if (!isAdded())
                  {
                     return;
                  }

                  // Validate incoming result
                  ContactsWrapper result = response.body();
                  if (result == null || result.getContact() == null)
                  {
                     return;
                  }

                  // Lists.transform gives a lazy view, so it is copied into an ArrayList to
                  // convert each entry once and allow changes.
                  final List<SMESOLContact> favorites = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                  for (SMESOLContact c : favorites)
                  {
                     // Shortcut and directory entries become functional phones or users. Personal
                     // entries become the type of a matching Cdg map entry, else AA if their
                     // digits are a key of the company's Aa map, else contact. Other types keep
                     // what fromJson set.
                     if (c.getType().equals("SHORTCUT") || c.getType().equals("DIRECTORY"))
                     {
                        // Only a last name of exactly one space marks a functional phone; an empty
                        // last name gives a user.
                        if (c.getLastName().equals(" "))
                        {
                           c.setEntityType(EntityType.FUNCTIONAL_PHONE);
                        }
                        else
                        {
                           c.setEntityType(EntityType.USER);
                        }
                     }
                     else if (c.getType().equals("PERSONAL"))
                     {
                        if (appState.getPhoneBook().getCdgMap().containsKey(c.getPreferredNumber()))
                        {
                           SMESOLCDG cdg = appState.getPhoneBook().getCdgMap().get(c.getPreferredNumber());
                           c.setEntityType(cdg.getEntityType());
                        }
                        else if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(c.getPreferredNumber())))
                        {
                           c.setEntityType(EntityType.AA);
                        }
                        else
                        {
                           c.setEntityType(EntityType.CONTACT);
                        }
                     }
                  }

                  // The sorted list becomes the user's contacts, which the adapter and the delete
                  // path read.
                  appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(favorites, appState));

                  // User and functional-phone entries are keyed by the id before '@', the others
                  // by the preferred number as stored. Entries are added or replaced, and older
                  // keys are not removed here.
                  for (SMESOLContact contact : appState.getCompany().getUser().getContacts())
                  {
                     String key = contact.getEntityType().equals(EntityType.USER) || contact.getEntityType().equals(EntityType.FUNCTIONAL_PHONE) ? contact.getTelepoUserId().split("@")[0] : contact.getPreferredNumber();
                     appState.getPhoneBook().getFavoritesMap().put(key, contact);
                  }

                  // Store time in preferences
                  PrefUtils.getSMESOLSharedPrefs(appState).edit().putLong("last_telepocontacts_fetch", System.currentTimeMillis()).commit();

                  // A new adapter takes the sorted contacts just stored and builds its filter on
                  // them.
                  favoritesTabAdapter = new FavoritesTabAdapter();
                  if (listView != null)
                  {
                     listView.setAdapter(favoritesTabAdapter);
                     registerForContextMenu(listView);
                  }
                  favoritesTabAdapter.notifyDataSetChanged();

                  if(appState.getCompany().getUser().getContacts().isEmpty())
                  {
                     showAddFavoritesView();
                  }
                  else
                  {
                     hideAddFavoritesView();
                  }

                  smesolActionListener.stopProgress();
               }
            }));
         }
      }
      else
      {
         // Recent cache: the adapter is rebuilt from contacts already on the user, without a
         // request. The placeholder view is not updated on this path.
         favoritesTabAdapter = new FavoritesTabAdapter();

         listView.setAdapter(favoritesTabAdapter);
         if (listView != null)
         {
            registerForContextMenu(listView);
         }
         favoritesTabAdapter.notifyDataSetChanged();

         smesolActionListener.stopProgress();
      }
   }

   /**
    * Delete is disabled while there is nothing to delete.
    */
   public void showAddFavoritesView()
   {
      if(noFavoritesView != null)
      {
         noFavoritesView.setVisibility(View.VISIBLE);
      }
      if(listView != null)
      {
         listView.setVisibility(View.GONE);
      }

      deleteFavorites.setEnabled(false);
   }

   public void hideAddFavoritesView()
   {
      if(noFavoritesView != null)
      {
         noFavoritesView.setVisibility(View.GONE);
      }
      if(listView != null)
      {
         listView.setVisibility(View.VISIBLE);
      }

      deleteFavorites.setEnabled(true);
   }

   /**
    * The boolean in the event is true only for HTTP 403, so subscribers can tell a forbidden
    * response from other failures.
    */
   public void postUnsuccessful(int code)
   {
      EventBus.getDefault().post(new RESTServiceFailureEvent("Retrofit", code == 403));
   }

   @Override
   public int getAnalyticsScreenName()
   {
      return R.string.analytics_screen_title_phonebook_fragment;
   }

   @Override
   public int getTitle()
   {
      return R.string.phonebook;
   }

   /**
    * Rows come from filteredListItems. The filter searches a copy taken when the adapter is built,
    * while resetFilter rereads the user's current contacts.
    */
   protected class FavoritesTabAdapter extends BaseAdapter implements Filterable
   {
      private List<SMESOLContact> filteredListItems;
      private final Filter filter;

      public FavoritesTabAdapter()
      {
         super();

         filteredListItems = SortUtil.sortContactsByType(appState.getSmesolUser().getContacts(), appState);

         filter = createFilter(filteredListItems);
      }

      private Filter createFilter(final List<SMESOLContact> listItems)
      {
         // Copied so that replacing or changing filteredListItems does not change what is
         // searched.
         final ArrayList<SMESOLContact> originalListItems = new ArrayList<SMESOLContact>(listItems);

         return new Filter()
         {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence)
            {
               // Names are lowercased for comparison, but numbers are compared as stored. For
               // example, "ann" matches "Anna", and "070" matches any number containing it.
               final String constraint = charSequence.toString().toLowerCase();
               final FilterResults results = new FilterResults();

               // Empty text returns the whole copy.
               if (constraint.length() == 0)
               {
                  results.values = originalListItems;
                  results.count = originalListItems.size();
               }
               else
               {
                  final List<SMESOLContact> filteredList = new ArrayList<SMESOLContact>();

                  for (final SMESOLContact contact : originalListItems)
                  {
                     if (matchesConstraint(constraint, contact))
                     {
                        filteredList.add(contact);
                     }
                  }

                  results.values = filteredList;
                  results.count = filteredList.size();
               }

               return results;
            }

            private boolean matchesConstraint(final String constraint, final SMESOLContact visitor)
            {
               if (matchesName(constraint, visitor))
               {
                  return true;
               }

               // Digits must appear in the number exactly as stored, including any separators.
               return visitor.getPreferredNumber() != null && visitor.getPreferredNumber().contains(constraint);
            }

            private boolean matchesName(final String constraint, final SMESOLContact c)
            {
               if (c.getFirstName() != null && c.getFirstName().toLowerCase().contains(constraint))
               {
                  return true;
               }
               else if (c.getLastName() != null && c.getLastName().toLowerCase().contains(constraint))
               {
                  return true;
               }
               return false;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
               // Filter calls this on the UI thread after performFiltering has run in the
               // background.
               filteredListItems = (ArrayList<SMESOLContact>)results.values;
               notifyDataSetChanged();
            }
         };
      }

      /**
       * Rereads the user's contacts, so additions and removals since the adapter was built show
       * up.
       */
      public void resetFilter()
      {
         filteredListItems = SortUtil.sortContactsByType(appState.getSmesolUser().getContacts(), appState);
         notifyDataSetChanged();
      }

      @Override
      public int getCount()
      {
         return filteredListItems.size();
      }

      @Override
      public SMESOLContact getItem(int position)
      {
         return filteredListItems.get(position);
      }

      @Override
      public long getItemId(int position)
      {
         // Ids are positions, so they change whenever filtering reorders the list.
         return position;
      }

      @Override
      public Filter getFilter()
      {
         return filter;
      }

      /**
       * A recycled row keeps its earlier visibility and listeners, so every state this method sets
       * in some case is reset or set again in all cases.
       */
      @Override
      public View getView(final int position, View convertView, final ViewGroup parent)
      {
         final SMESOLContact member = getItem(position);
         ViewHolder viewHolder;
         if (convertView == null)
         {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.phonebook_list_row_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
         }
         else
         {
            viewHolder = (ViewHolder)convertView.getTag();
         }

         convertView.setVisibility(View.VISIBLE);
         viewHolder.presenceText.setVisibility(View.GONE);
         viewHolder.rightIcon.setVisibility(View.GONE);
         viewHolder.rightIconWrapper.setVisibility(View.GONE);
         viewHolder.statusText.setVisibility(View.GONE);
         viewHolder.presenceText.setAllCaps(false);
         // Gives the presence text a gradient shader that ends in white.
         viewHolder.presenceText.getPaint().setShader(UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(),
                                                                                      100,
                                                                                      50,
                                                                                      viewHolder.presenceText.getTextColors().getDefaultColor(),
                                                                                      ContextCompat.getColor(appState, R.color.white)));

         viewHolder.rightIconWrapper.setOnClickListener(null);

         // During a call, the left icon turns into a transfer button and the name area carries the
         // tap. Otherwise the left icon shows the contact's kind and the whole row carries the
         // tap.
         if (activeCall)
         {

            removeLeftIcon(viewHolder, member);

            viewHolder.leftSeparator.setVisibility(View.VISIBLE);
            // parent is the ListView. Passing the tapped view lets the dispatcher in initResources
            // switch on its id.
            viewHolder.leftIconWrapper.setOnClickListener(view -> ((ListView)parent).performItemClick(view, position, 0));
            viewHolder.leftIconWrapper.setOnLongClickListener(view -> {
               return false;
            });

            viewHolder.nameWrapper.setOnClickListener(view -> ((ListView)parent).performItemClick(view, position, 0));
            viewHolder.nameWrapper.setOnLongClickListener(view -> {
               // Returning false leaves the long press unconsumed.
               new LongPressUtil(getContext(), member, true);
               return false;
            });

            viewHolder.arrowWrapper.setVisibility(View.GONE);
         }
         else
         {
            addLeftIcon(viewHolder);

            viewHolder.leftSeparator.setVisibility(View.GONE);
            setLeftIcon(viewHolder, member);

            viewHolder.arrowWrapper.setVisibility(View.VISIBLE);
            viewHolder.rowContainer.setOnClickListener(view -> ((ListView)parent).performItemClick(view, position, 0));
            // A row reused from a call drops its transfer listeners, so taps reach the row.
            UiUtil.dropRowTransferListeners(viewHolder.leftIconWrapper, viewHolder.nameWrapper);
            viewHolder.rowContainer.setOnLongClickListener(view -> {
               return false;
            });
         }

         viewHolder.arrowWrapper.setOnClickListener(view -> ((ListView)parent).performItemClick(view, position, 0));
         viewHolder.arrowWrapper.setOnLongClickListener(view -> {
            return false;
         });

         viewHolder.rightIconWrapper.setOnClickListener(view -> ((ListView)parent).performItemClick(view, position, 0));
         viewHolder.rightIconWrapper.setOnLongClickListener(view -> {
            return false;
         });

         // Empty when the preferred-number setting is NONE.
         String number = PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE) ? "" : member.getPreferredNumber();

         // Personal entries always show the first name first; the name order setting applies only
         // to other kinds.
         if (member.getType().equals("PERSONAL"))
         {
            if (member.getFirstName() != null)
            {
               String name = SortUtil.displayName(member.getFirstName(), member.getLastName());
               viewHolder.nameLabelText.setText(name.trim());
               viewHolder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
            }
            else if (member.getLastName() != null)
            {
               String lastName = SortUtil.displayName(member.getFirstName(), member.getLastName());
               viewHolder.nameLabelText.setText(lastName.trim());
               viewHolder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
            }
            else
            {
               viewHolder.nameLabelText.setText(member.getPreferredNumber());
            }
         }
         else
         {
            // If both names are null or blank, the raw preferred number is shown as the name.
            if ((member.getFirstName() == null || member.getFirstName().trim().length() == 0) && (member.getLastName() == null || member.getLastName().trim().length() == 0))
            {
               viewHolder.nameLabelText.setText(member.getPreferredNumber());
            }
            else
            {
               if (showLastNameFirst)
               {
                  viewHolder.nameLabelText.setText(SortUtil.displayName(member.getLastName(), member.getFirstName()));
               }
               else
               {
                  viewHolder.nameLabelText.setText(SortUtil.displayName(member.getFirstName(), member.getLastName()));
               }
            }
            viewHolder.numberText.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));


            // Presence is never shown for this provider and license combination.
            if (AppState.getDefaultAppServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA) && appState.getSmesolUser().getLicenseType() != null && appState.getSmesolUser().getLicenseType().equals(UserLicenseType.BUSINESS_LINE_USER))
            {
               viewHolder.rightIconWrapper.setVisibility(View.GONE);
            }
            else
            {
               initPresence(viewHolder, member);
            }
         }

         if (member.isIncall())
         {
            viewHolder.inCallIconWrapper.setVisibility(View.VISIBLE);
         }
         else
         {
            viewHolder.inCallIconWrapper.setVisibility(View.GONE);
         }

         // Replaces the row long-click set in either branch above, so a long press always reaches
         // LongPressUtil.
         viewHolder.rowContainer.setOnLongClickListener(view -> {
            new LongPressUtil(getContext(), member, true);
            return false;
         });
         viewHolder.voiceMailInfoIcon.setVisibility(View.GONE);

         return convertView;

      }

      private void initPresence(ViewHolder viewHolder, SMESOLContact member)
      {
         // When a company exists and both presence kinds are disabled, nothing is shown. A null
         // company goes on to show presence.
         if (appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled())
         {
            return;
         }

         // Functional phones show no presence
         if ((member.getType().equals("SHORTCUT") || member.getType().equals("DIRECTORY")) && member.getLastName().equals(" "))
         {
            return;
         }

         // A missing id or expiration hides presence and resets the icon to the generic one.
         if (member.getPresenceId() == null || member.getPresenceExpiration() == null)
         {
            viewHolder.rightIconWrapper.setVisibility(View.GONE);
            viewHolder.rightIcon.setVisibility(View.GONE);
            viewHolder.rightIcon.setImageResource(R.drawable.ic_generic_presence);
            return;
         }

         SMESOLPresenceEnum smesolpe = null;
         if(member.getPresenceId() != null && appState.getTelepoPresenceIdToNameMap() != null)
         {
            // Maps the presence id to a name and an availability flag, then to an enum value.
            smesolpe = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap().get(member.getPresenceId()), appState.getTelepoPresenceIdToAvailableMap().get(member.getPresenceId()));
         }
         // A zero resource clears the image when the id is not known.
         viewHolder.rightIcon.setImageResource(smesolpe != null ? smesolpe.getDrawableSmallId() : 0);
         String presenceString;

         // Example: GONE_FOR_DAY gets its short string and GENERIC the unknown label. The generic
         // available and meeting states show their own name; the others use their string resource.
         if (smesolpe == null)
         {
            presenceString = "";
         }
         else if (smesolpe.equals(SMESOLPresenceEnum.GONE_FOR_DAY))
         {
            presenceString = getString(R.string.presence_gone_for_day_short);
         }
         else if(smesolpe.equals(SMESOLPresenceEnum.GENERIC))
         {
            presenceString = getString(R.string.phonebook_unknown_presence);
         }
         else if(smesolpe.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || smesolpe.equals(SMESOLPresenceEnum.GENERIC_MEETING))
         {
            presenceString = smesolpe.getName();
         }
         else
         {
            presenceString = getString(smesolpe.getResourceId());
         }

         viewHolder.presenceText.setText(smesolpe == null ? "" : presenceString);
         viewHolder.presenceText.setVisibility(View.VISIBLE);
         viewHolder.rightIcon.setVisibility(View.VISIBLE);
         viewHolder.rightIconWrapper.setVisibility(View.VISIBLE);
         viewHolder.rightIcon.setOnClickListener(null);

         // A note, when present, is shown in the status text.
         if (member.getNote() != null)
         {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(member.getNote());

         }
      }

      /**
       * Sets the transfer icon; the member's number, formatted as getView later shows it, is
       * appended to its accessibility description, or a space when there is none.
       */
      public void removeLeftIcon(ViewHolder viewHolder, SMESOLContact member)
      {
         CharSequence numberDescription;
         String number = PrefUtils.getPhonebookPreferedNumber(appState).equals(PhonebookPreferedNumberEnum.NONE) ? "" : member.getPreferredNumber();

         if(number == null)
         {
            numberDescription = " ";
         }
         else
         {
            numberDescription = PhoneNumberUtil.parsePhoneNrAsString(number, true);
         }
         // Every type other than blind transfer gets the consultative icon and description.
         if (callTransferType.equals(CallTransferType.BLIND_TRANSFER))
         {
            viewHolder.leftIcon.setImageResource(R.drawable.ic_blind_transfer_quick);
            viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_blind_transfer) + numberDescription);
         }
         else
         {
            viewHolder.leftIcon.setImageResource(R.drawable.ic_consutative_transfer_quick);
            viewHolder.leftIcon.setContentDescription(getResources().getString(R.string.accessibility_consultative_transfer) + numberDescription);
         }
      }

      /**
       * Puts a generic icon on a white background. For rows without a call, setLeftIcon then picks
       * the final icon.
       */
      public void addLeftIcon(ViewHolder viewHolder)
      {
         viewHolder.leftIcon.setImageResource(R.drawable.external_user_25dp);
         viewHolder.leftIconWrapper.setBackgroundColor(ContextCompat.getColor(appState, R.color.white));
      }


      private void setLeftIcon(ViewHolder viewHolder, SMESOLContact member)
      {
         // Hidden first, so a type other than the three handled leaves no icon.
         viewHolder.leftIcon.setVisibility(View.GONE);
         if (member.getType().equals("SHORTCUT") || member.getType().equals("DIRECTORY"))
         {
            if (member.getLastName().equals(" "))
            {
               viewHolder.leftIcon.setVisibility(View.VISIBLE);
               viewHolder.leftIcon.setImageResource(R.drawable.desktop_phone_30dp);

               // Functional phones also hide presence, and initPresence returns early for them, so
               // it stays hidden.
               viewHolder.presenceText.setVisibility(View.GONE);
               viewHolder.rightIcon.setVisibility(View.GONE);
               viewHolder.rightIconWrapper.setVisibility(View.GONE);
            }
            else
            {
               viewHolder.leftIcon.setImageResource(R.drawable.user_25dp);
               viewHolder.leftIcon.setVisibility(View.VISIBLE);
            }
         }
         else if (member.getType().equals("PERSONAL"))
         {
            viewHolder.leftIcon.setVisibility(View.VISIBLE);
            if (appState.getPhoneBook().getCdgMap().containsKey(member.getPreferredNumber()))
            {
               SMESOLCDG cdg = appState.getPhoneBook().getCdgMap().get(member.getPreferredNumber());
               // An ADVANCED Cdg entry gets the smart icon; every other Cdg type gets the plain
               // one.
               viewHolder.leftIcon.setImageResource(SMCdgType.ADVANCED.equals(cdg.getCdgType()) ? R.drawable.cdg_smart_30dp : R.drawable.cdg_30dp);
            }
            else if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(member.getPreferredNumber())))
            {
               viewHolder.leftIcon.setImageResource(R.drawable.dashboard_autoattendant);
            }
            else
            {
               viewHolder.leftIcon.setImageResource(R.drawable.external_user_25dp);
            }
         }
      }
   }

   /**
    * Bound once per inflated row and stored as the row's tag, so recycled rows reuse their
    * looked-up views.
    */
   static class ViewHolder
   {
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

      public ViewHolder(View view)
      {
         ButterKnife.bind(this, view);
      }
   }
}
