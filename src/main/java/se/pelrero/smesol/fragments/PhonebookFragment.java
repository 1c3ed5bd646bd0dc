/*
 * Shows a three-tab phonebook (colleagues, favorites, device contacts) in a ViewPager kept in step
 * with a TabLayout. onCreateView binds the views, reads display and transfer preferences, loads
 * device contacts if READ_CONTACTS is granted, starts an asynchronous favorites fetch and then
 * builds the tabs. The favorites fetch sets an entity type on each contact returned by the Telepo
 * API, stores them sorted on the company user, rebuilds the phonebook's favorites map and can
 * broadcast SMESOL_FETCH_FAVORITES_ACTION. A receiver registered in onResume turns such broadcasts
 * into tab refreshes, reaching the tabs through fields that the pager adapter fills.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Lists;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.MainActivity;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.SMESOLContact;
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;

/**
 * Tab fragments are cached in fields so that broadcasts, company events and tab selection can
 * reach them directly.
 */
public class PhonebookFragment extends ApiBasedTransferFragment implements APIBasedTransferInterface, CompanyUpdateListener {
    private static final String TAG = "PhonebookFragment";
    /**
     * Only checked for presence, in the debug message that readPrefs sends.
     */
    private static final String LAST_FILTERING_PREF = "last_filtering_pref";
    /**
     * Set by readPrefs and passed to every tab's newInstance, so it must be read before the
     * adapter creates tabs.
     */
    private CallTransferType callTransferType;
    private Unbinder unbinder;
    /**
     * True only when contactsShowOrderPref is "LN_FN"; the default "FN_LN" gives false.
     */
    public boolean showLastNameFirst;
    /**
     * Replaced on each onResume and unregistered and nulled in onDetach; killCall also delegates
     * to it.
     */
    private PhoneStateReceiver receiver;
    /**
     * True only when contactsSortPref is "FN_LN"; the default "LN_FN" gives false. Only the
     * contacts tab receives it.
     */
    public boolean sortByFirstName;
    /**
     * Null until the pager adapter creates or restores the tab, which is why updateTab checks each
     * one before use.
     */
    private PhonebookContactsTab contactsTab = null;
    private PhonebookFavoritesTab favoritesTab = null;
    private PhonebookColleaguesTab colleaguesTab = null;
    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.tabLayout_contacts)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_contacts)
    ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phonebook_base_fragment, container, false);
        // Binding must come before initFragments, which uses tabLayout and viewPager.
        unbinder = ButterKnife.bind(this, view);
        // Must run before initFragments because the adapter's getItem passes these preference
        // fields to the tabs.
        readPrefs();
        // Without the permission, device contacts stay unloaded until onRequestPermissionsResult
        // reports a grant.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
            disableContactsTab();
        } else {
            // The map values are copied into a new list, which is then sorted in place using the
            // stored app preference rather than the sortByFirstName field.
            appState.getPhoneBook().setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));
            SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));
        }
        // The request is asynchronous, so its result arrives after initFragments has set up the
        // tabs.
        fetchFavorites(true);
        initFragments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tabLayout and viewPager, which is why the receiver checks viewPager for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Forced refresh of the colleagues tab on every resume, skipped until the adapter has
        // created it.
        if(colleaguesTab != null) {
            colleaguesTab.updateData(true);
        }
        super.onResume();
        ((MainActivity) activity).showPhoneIcon(true);
        try {
            // The listener is used later by the receiver, onCompanyUpdated and the fetch's failure
            // path.
            smesolActionListener = (SMESOLActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SMESOLActionListener");
        }
        // The receiver is created and registered on every onResume; any previous one is
        // unregistered first, and the last one is unregistered in onDetach.
        final IntentFilter intentFilter = createIntentFilter(Arrays.asList("SMESOL_CALL_IDLE_ACTION", "SMESOL_ADD_TELEPO_CONTACTS_DONE","SMESOL_DELETE_TELEPO_CONTACT_DONE", "ADD_TELEPO_FAVORITES_DONE","DELETE_TELEPO_FAVORITES_DONE","SMESOL_FETCH_FAVORITES_ACTION"));
        // Unregistering the previous receiver keeps only one registered across repeated resumes.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        receiver = new PhoneStateReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + ":Received intent:" + intent, SentryLevel.DEBUG);
                // Added or deleted contacts force a refresh of whichever tab is visible.
                if (viewPager != null && ("SMESOL_ADD_TELEPO_CONTACTS_DONE".equals(intent.getAction()) || "SMESOL_DELETE_TELEPO_CONTACT_DONE".equals(intent.getAction()))) {
                    updateTab(viewPager.getCurrentItem(), true);
                } else if (viewPager != null && "SMESOL_FETCH_FAVORITES_ACTION".equals(intent.getAction())) {
                    updateTab(viewPager.getCurrentItem(), true);
                } else if (viewPager != null && "SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
                    // After a call ends, the visible tab is redrawn without forcing, but only
                    // while this fragment is the current one.
                    Fragment currentFragment = smesolActionListener.getCurrentFragment();
                    Sentry.captureMessage(TAG + ":current fragment: " + currentFragment.getClass().getSimpleName(), SentryLevel.DEBUG);
                    if (currentFragment instanceof PhonebookFragment) {
                        Sentry.captureMessage(TAG + ":An active call has ended, rendering list again to remove call transfer icons!", SentryLevel.DEBUG);
                        updateTab(viewPager.getCurrentItem(), false);
                        Sentry.captureMessage(TAG + ":getCurrentItem = " + viewPager.getCurrentItem(), SentryLevel.DEBUG);
                    }
                } else if (viewPager != null && "ADD_TELEPO_FAVORITES_DONE".equals(intent.getAction()) || "DELETE_TELEPO_FAVORITES_DONE".equals(intent.getAction())) {
                    // Favorites are fetched again with broadcasting on, so the
                    // SMESOL_FETCH_FAVORITES_ACTION branch above then refreshes the visible tab.
                    fetchFavorites(true);
                }
            }

        };
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app are delivered.
        activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == Constants.Permissions.REQUEST_CODE_READ_CONTACTS){
            // grantResults can be empty when the request is interrupted. Only the first entry is
            // checked because only one permission was requested.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableContactsTab();
                // Same loading and sorting as in onCreateView for the case where permission was
                // already held.
                appState.getPhoneBook().setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));
                SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));

            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Does nothing when the user has no id. Exceptions thrown while setting up or enqueuing the
     * request are only logged to Sentry at debug level.
     */
    private void fetchFavorites(boolean updateAfterFetch) {
        try {
            Sentry.captureMessage(TAG + ":Trying to fetch telepo contacts.", SentryLevel.DEBUG);
            if(appState.getSmesolUser().getUserId() != null) {
                TelepoClient.getInstance().setup(appState);
                TelepoClient.getInstance().api().getContacts(PrefUtils.getDomain(appState), appState.getSmesolUser().getUserId(), null).enqueue(new CallbackWrapper<>(this, new Callback<ContactsWrapper>() {
                    @Override
                    public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                        if (response.isSuccessful()) {
                            // A null body or contact list leaves the existing favorites untouched.
                            if (response.body() == null || response.body().getContact() == null) {
                                return;
                            }
                            // Lists.transform returns a lazy view, so copying it runs fromJson
                            // once per item and keeps the same objects that the loop below
                            // modifies.
                            List<SMESOLContact> contacts = new ArrayList<>(Lists.transform(response.body().getContact(), SMESOLContact::fromJson));
                            for (SMESOLContact contact : contacts) {
                                // SHORTCUT and DIRECTORY entries become FUNCTIONAL_PHONE when the
                                // last name is exactly one space, otherwise USER. Entries of any
                                // other type keep the entity type that fromJson gave them.
                                if (contact.getType().equals("SHORTCUT") || contact.getType().equals("DIRECTORY")) {
                                    if (contact.getLastName().equals(" ")) {
                                        contact.setEntityType(EntityType.FUNCTIONAL_PHONE);
                                    } else {
                                        contact.setEntityType(EntityType.USER);
                                    }
                                } else if (contact.getType().equals("PERSONAL")) {
                                    // A PERSONAL entry takes its type from the CDG map keyed by
                                    // the number as stored. Otherwise it becomes AA if the number,
                                    // after removeAllNonNumbers, is a key in the AA map, and
                                    // CONTACT if not.
                                    if (appState.getPhoneBook().getCdgMap().containsKey((contact.getPreferredNumber()))) {
                                        contact.setEntityType(appState.getPhoneBook().getCdgMap().get(contact.getPreferredNumber()).getEntityType());
                                    } else {
                                        if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(contact.getPreferredNumber()))) {
                                            contact.setEntityType(EntityType.AA);
                                        } else {
                                            contact.setEntityType(EntityType.CONTACT);
                                        }
                                    }
                                }
                            }

                            // The sorted list is stored first, and the map below is built from
                            // that stored list.
                            appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(contacts, appState));
                            // Cleared first so the map holds only favorites from this response.
                            appState.getPhoneBook().getFavoritesMap().clear();

                            for (SMESOLContact contact : appState.getCompany().getUser().getContacts()) {
                                String numberKey;
                                // Users and functional phones are keyed by the part of the Telepo
                                // user id before "@" (so "1234@x" gives "1234"); other entries are
                                // keyed by preferred number. A later entry with the same key
                                // overwrites an earlier one.
                                if (contact.getEntityType().equals(EntityType.USER) || contact.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                                    String userId = contact.getTelepoUserId();
                                    String[] userIdParts = userId.split("@");
                                    numberKey = userIdParts[0];
                                } else {
                                    numberKey = contact.getPreferredNumber();
                                }
                                // The map is cleared above, so it holds only the favorites
                                // returned by this fetch.
                                appState.getPhoneBook().getFavoritesMap().put(numberKey, contact);
                            }
                            // When updateAfterFetch is false, the data is updated without any tab
                            // being told to refresh.
                            if (updateAfterFetch)
                                appState.sendBroadcast(new Intent("SMESOL_FETCH_FAVORITES_ACTION"));

                        }
                    }

                    @Override
                    public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                        // On failure only the progress indicator is stopped, and the favorites
                        // stay as they were.
                        smesolActionListener.stopProgress();
                    }
                }));
            }
        } catch (Exception ex) {
            Sentry.captureMessage(TAG + ":Exception thrown when fetching favorites:" + ex.getMessage(), SentryLevel.DEBUG);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) activity).showPhoneIcon(false);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Nulled so that the next onResume does not unregister it a second time.
            receiver = null;
        }
    }

    @Override
    public void onPause() {
        // Hidden on pause and shown again in onResume.
        super.onPause();
        ((MainActivity) activity).showPhoneIcon(false);
    }

    private void readPrefs() {
        Sentry.captureMessage(TAG + ":Reading preferences, contains LAST_FILTERING_PREF ? " + prefs.contains(LAST_FILTERING_PREF),SentryLevel.DEBUG);
        sortByFirstName = prefs.getString("contactsSortPref", "LN_FN").equals("FN_LN");
        // Any value other than "calltransfer_quick_blind", including an unknown one, selects
        // attended transfer.
        callTransferType = prefs.getString("calltransfer_quick", "calltransfer_quick_blind").equals("calltransfer_quick_blind") ? CallTransferType.BLIND_TRANSFER : CallTransferType.ATTENDED_TRANSFER;
        showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
    }

    private void initFragments() {
        // Tab order 0 colleagues, 1 favorites, 2 contacts must match the position switches in the
        // adapter, updateTab and onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.collegues_cap));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.favorites_cap));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.contacts_cap));

        // The page count comes from the tab count, which is three here.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            // Swiping the pager moves the tab indicator, and the listener below moves the pager
            // when a tab is tapped.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    hideSoftKeyboard();
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    // The selected tab is refreshed without forcing.
                    updateTab(tab.getPosition(), false);
                    Log.d(TAG, "onTabSelected:::::" + tab.getPosition());
                    // Registers the selected tab's list for a context menu, using the tab fields
                    // that the adapter's instantiateItem has filled.
                    switch (tab.getPosition()) {
                        case 0:
                            colleaguesTab.registerForContextMenu(colleaguesTab.listView);
                            break;
                        case 1:
                            favoritesTab.registerForContextMenu(favoritesTab.listView);
                            break;
                        case 2:
                            contactsTab.registerForContextMenu(contactsTab.listView);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Log.d(TAG, "onTabReselected:::::" + tab.getPosition());
                }
            });

    }

    @Override
    public boolean killCall(Context context) {
        // Delegates to the receiver created in onResume.
        return receiver.killCall(appState);
    }

    @Override
    public boolean onCompanyUpdated(String event) {
        // Routes events to tabs: a finished contacts add goes to favorites, and fetch results go
        // to colleagues. Returns false for every event.
        if (event.equals("SMESOL_ADD_TELEPO_CONTACTS_DONE")) {
            favoritesTab.onCompanyUpdated(event);
        } else if (event.equals("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION") || event.equals("SMESOL_FETCH_AALIST_ACTION") || event.equals("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION") ||event.equals("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION")|| event.equals("SMESOL_FETCH_FAVORITES_ACTION")) {
            colleaguesTab.onCompanyUpdated(event);
        }
        // A dashboard update is acted on only during an off-hook call, and opens the TCM phonebook
        // when the catalogue service is active and the preference is on.
        if (event.equals("SMESOL_UPDATE_DASHBOARD_INFO_ACTION") && PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK) {
            colleaguesTab.onCompanyUpdated(event);
            if (appState.isCatalougeServiceActivated() && PrefUtils.isPhonebookTCMEnabled(getContext())) {
                smesolActionListener.showTcmPhonebook();
            }
        }

        return false;
    }

    /**
     * Position 1 refreshes both the favorites and contacts tabs. Null tabs are skipped, and
     * positions outside 0 to 2 do nothing.
     */
    private void updateTab(int currentItem, boolean forceUpdate) {
        switch (currentItem) {
            case 0:
                if(colleaguesTab != null){
                    colleaguesTab.updateData(forceUpdate);
                }
                break;
            case 1:
                if(favoritesTab != null) {
                    favoritesTab.updateData(forceUpdate);
                }
                if(contactsTab != null) {
                    contactsTab.updateData(forceUpdate);
                }
                break;
            case 2:
                if(contactsTab != null) {
                    contactsTab.updateData(forceUpdate);
                }
                break;
        }
    }

    @Override
    public boolean updateData(boolean isRefresh) {
        // Fetches favorites again; isRefresh decides whether the broadcast follows. Always returns
        // false.
        fetchFavorites(isRefresh);
        return false;
    }

    private void disableContactsTab() {

    }

    private void enableContactsTab() {

    }

    @Override
    public int getTitle() {
        return R.string.phonebook;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    /**
     * Creates each tab lazily in getItem and caches it in the outer fields. instantiateItem then
     * overwrites those fields with the fragment actually attached, which after a state restore can
     * be a restored instance that getItem never built.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at construction; initFragments passes three.
         */
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.mNumOfTabs = numOfTabs;
        }

        @Override
        public SMESOLFragment getItem(int position) {

            switch (position) {
                case 0:
                    if (colleaguesTab == null) {
                        colleaguesTab = PhonebookColleaguesTab.newInstance(callTransferType, showLastNameFirst);
                    }
                    return colleaguesTab;

                case 1:
                    if(favoritesTab == null) {
                        favoritesTab = PhonebookFavoritesTab.newInstance(callTransferType, showLastNameFirst);
                    }
                    return favoritesTab;

                case 2:
                    if(contactsTab == null){
                        contactsTab = PhonebookContactsTab.newInstance(callTransferType, showLastNameFirst, sortByFirstName);
                    }
                    return contactsTab;
                default:
                    // Not reached by the pager, since getCount limits positions to 0 through
                    // mNumOfTabs minus one.
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call returns an existing fragment for this position or calls getItem to
            // make one.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    colleaguesTab = (PhonebookColleaguesTab) item;
                    break;
                case 1:
                    favoritesTab = (PhonebookFavoritesTab) item;
                    break;
                case 2:
                    contactsTab = (PhonebookContactsTab) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

}
