/*
 * Shows a two-tab phonebook (colleagues and contacts) in a ViewPager and keeps the shared phone
 * book in appState filled. When READ_CONTACTS is granted, it stores the contacts from
 * PhoneNumberUtil.getAllExternalsAsContacts, and it fetches the user's favorites through
 * TelepoClient into the favorites map. On each resume it registers a broadcast receiver that
 * refreshes the visible tab when contacts or favorites change or a call goes idle, and refetches
 * favorites after a favorites add or delete. A fetch run with forceUpdate ends by broadcasting
 * SMESOL_FETCH_FAVORITES_ACTION, which that receiver turns into a forced refresh of the current
 * tab. readPrefs must run before the pager adapter builds the tabs, because each tab is created
 * with the values it reads.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;

public class TcmPhonebookFragment extends ApiBasedTransferFragment implements APIBasedTransferInterface, CompanyUpdateListener {

    /**
     * Only checked for presence in readPrefs, where the result is logged; its value is never read
     * here.
     */
    private static final String LAST_FILTERING_PREF = "last_filtering_pref";
    private static final String TAG = "TcmPhonebookFragment";

    /**
     * Set by readPrefs and passed to the tab fragments when the pager adapter creates them, so
     * changing them later does not affect tabs that already exist.
     */
    public boolean sortByFirstName;
    public boolean showLastNameFirst;
    @BindView(R.id.tabLayout_contacts)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_contacts)
    ViewPager viewPager;
    /**
     * The cached tab fragments stay null until the pager adapter creates or restores them, which
     * is why onResume and updateTab check them for null.
     */
    private PhonebookTCMContactsTab contactsTab = null;
    private PhonebookTCMFavoritesTab favoritesTab = null;
    private PhonebookTCMColleaguesTab colleaguesTab = null;
    /**
     * Created on each resume and removed in onDetach; killCall also depends on it.
     */
    private PhoneStateReceiver receiver;
    private CallTransferType callTransferType;
    private Unbinder unbinder;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        // ButterKnife.bind must run before initFragments, because that method uses the bound
        // tabLayout and viewPager.
        View view = inflater.inflate(R.layout.fragment_tcm_phonebook, container, false);
        unbinder = ButterKnife.bind(this, view);

        readPrefs();
        // Without the permission, the contacts list is loaded later in onRequestPermissionsResult,
        // once the user grants it.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
            disableContactsTab();
        } else {
            // The map values are copied into a new list so that SortUtil can sort the stored list
            // in place on the next line.
            appState.getPhoneBook().setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values()));
            SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));
        }
        // forceUpdate true makes the finished fetch broadcast SMESOL_FETCH_FAVORITES_ACTION so
        // that the visible tab redraws with the new favorites.
        fetchFavorites(true);
        initFragments();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets tabLayout and viewPager to null, which is why the receiver checks
        // viewPager for null before it reads the current page.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // The colleagues tab is refreshed without waiting for a broadcast, because changes made
        // while the fragment was paused produce no event here.
        if (colleaguesTab != null) {
            colleaguesTab.updateData(true);
        }
        super.onResume();
        ((MainActivity) activity).showPhoneIcon(true);
        try {
            // The listener is taken from the activity on each resume, and the receiver's call-idle
            // branch reads it.
            smesolActionListener = (SMESOLActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SMESOLActionListener");
        }

        // These actions must match the ones the receiver below tests for; an action missing from
        // the filter never reaches onReceive.
        IntentFilter filter = createIntentFilter(Arrays.asList(
                "SMESOL_CALL_IDLE_ACTION",
                "SMESOL_ADD_TELEPO_CONTACTS_DONE",
                "SMESOL_DELETE_TELEPO_CONTACT_DONE",
                "ADD_TELEPO_FAVORITES_DONE",
                "DELETE_TELEPO_FAVORITES_DONE",
                "SMESOL_FETCH_FAVORITES_ACTION"
        ));

        // A new receiver is created and registered on every resume, and the one registered on the
        // previous resume is unregistered first.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        // Contact add or delete and favorites-fetched events force a reload of the visible tab. A
        // call going idle only re-renders it. A favorites add or delete starts a new fetch.
        receiver = new PhoneStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + ":Received intent:" + intent, SentryLevel.DEBUG);
                if (TcmPhonebookFragment.this.viewPager != null &&
                        ("SMESOL_ADD_TELEPO_CONTACTS_DONE".equals(intent.getAction()) ||
                        "SMESOL_DELETE_TELEPO_CONTACT_DONE".equals(intent.getAction()))) {
                    updateTab(TcmPhonebookFragment.this.viewPager.getCurrentItem(), true);
                } else if (TcmPhonebookFragment.this.viewPager != null &&
                        "SMESOL_FETCH_FAVORITES_ACTION".equals(intent.getAction())) {
                    updateTab(TcmPhonebookFragment.this.viewPager.getCurrentItem(), true);
                } else if (TcmPhonebookFragment.this.viewPager != null &&
                        "SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
                    // The list is re-rendered only while this fragment is the current screen, and
                    // forceUpdate false redraws without reloading data.
                    Fragment currentFragment = smesolActionListener.getCurrentFragment();
                    Sentry.captureMessage(TAG + ":current fragment: " + currentFragment.getClass().getSimpleName(), SentryLevel.DEBUG);
                    if (currentFragment instanceof TcmPhonebookFragment) {
                        Sentry.captureMessage(TAG + ":An active call has ended, rendering list again to remove call transfer icons!", SentryLevel.DEBUG);
                        updateTab(TcmPhonebookFragment.this.viewPager.getCurrentItem(), false);
                        Sentry.captureMessage(TAG + ":getCurrentItem = " + TcmPhonebookFragment.this.viewPager.getCurrentItem(), SentryLevel.DEBUG);
                    }
                } else if (TcmPhonebookFragment.this.viewPager != null &&
                        "ADD_TELEPO_FAVORITES_DONE".equals(intent.getAction()) ||
                        "DELETE_TELEPO_FAVORITES_DONE".equals(intent.getAction())) {
                    // The forced fetch later broadcasts SMESOL_FETCH_FAVORITES_ACTION, which comes
                    // back to this receiver and refreshes the current tab.
                    fetchFavorites(true);
                }
            }
        };
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver as well as the
        // app's own.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.Permissions.REQUEST_CODE_READ_CONTACTS) {
            // An empty grantResults (a cancelled request) or a denial leaves the phone book
            // contacts unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableContactsTab();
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
     * The request runs asynchronously, so on success the favorites map is updated after this
     * method returns. A later broadcast is sent only when forceUpdate is true.
     */
    private void fetchFavorites(boolean forceUpdate) {
        try {
            Sentry.captureMessage("TcmPhonebookFragment:Trying to fetch telepo contacts.", SentryLevel.DEBUG);
            // With no user id, nothing is requested and no broadcast follows.
            if (appState.getSmesolUser().getUserId() != null) {
                TelepoClient.getInstance().setup(appState);
                TelepoClient.getInstance().api().getContacts(
                        PrefUtils.getDomain(appState),
                        appState.getSmesolUser().getUserId(),
                        null)
                        .enqueue(new CallbackWrapper<ContactsWrapper>(this, new Callback<ContactsWrapper>() {
                            @Override
                            public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                                if (response.isSuccessful()) {
                                    if (response.body() != null && response.body().getContact() != null) {
                                        List<SMESOLContact> contacts = new ArrayList<>(Lists.transform(
                                                response.body().getContact(),
                                                SMESOLContact::fromJson));
                                        // SHORTCUT and DIRECTORY entries become FUNCTIONAL_PHONE
                                        // when the last name is exactly one space, and USER
                                        // otherwise. PERSONAL entries take their type from the CDG
                                        // map by preferred number, then AA if the digits-only
                                        // number is in the company AA map, and CONTACT otherwise.
                                        // Any other type keeps the entity type set by fromJson.
                                        for (SMESOLContact contact : contacts) {
                                            if (!contact.getType().equals("SHORTCUT") &&
                                                    !contact.getType().equals("DIRECTORY")) {
                                                if (contact.getType().equals("PERSONAL")) {
                                                    if (appState.getPhoneBook().getCdgMap().containsKey(contact.getPreferredNumber())) {
                                                        contact.setEntityType(appState.getPhoneBook().getCdgMap().get(contact.getPreferredNumber()).getEntityType());
                                                    } else if (appState.getCompany().getAaMap().containsKey(PhoneNumberUtil.removeAllNonNumbers(contact.getPreferredNumber()))) {
                                                        contact.setEntityType(EntityType.AA);
                                                    } else {
                                                        contact.setEntityType(EntityType.CONTACT);
                                                    }
                                                }
                                            } else {
                                                if (contact.getLastName().equals(" ")) {
                                                    contact.setEntityType(EntityType.FUNCTIONAL_PHONE);
                                                } else {
                                                    contact.setEntityType(EntityType.USER);
                                                }
                                            }
                                        }
                                        // The sorted list stored on the company user is the one
                                        // iterated next, so the map is built in sorted order.
                                        appState.getCompany().getUser().setContacts(SortUtil.sortContactsByType(contacts, appState));
                                        appState.getPhoneBook().getFavoritesMap().clear();
                                        for (SMESOLContact contact : appState.getCompany().getUser().getContacts()) {
                                            String key;
                                            if (contact.getEntityType().equals(EntityType.USER) ||
                                                    contact.getEntityType().equals(EntityType.FUNCTIONAL_PHONE)) {
                                                // Users and functional phones are keyed by the part
                                                // of the Telepo user id before '@' (for example
                                                // "u42@dom" gives "u42"); other contacts are keyed
                                                // by preferred number, and a later contact with the
                                                // same key replaces an earlier one.
                                                key = contact.getTelepoUserId().split("@")[0];
                                            } else {
                                                key = contact.getPreferredNumber();
                                            }
                                            // The map is cleared above, so it holds only the
                                            // favorites returned by this fetch.
                                            appState.getPhoneBook().getFavoritesMap().put(key, contact);
                                        }
                                        // The broadcast is sent only after the favorites map is
                                        // rebuilt, so receivers see the new data.
                                        if (forceUpdate) {
                                            appState.sendBroadcast(new Intent("SMESOL_FETCH_FAVORITES_ACTION"));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                                // Only transport failures stop the progress indicator; an
                                // unsuccessful HTTP response or an empty body leaves everything
                                // unchanged.
                                smesolActionListener.stopProgress();
                            }
                        }));
            }
        } catch (Exception e) {
            // Any exception from the setup or the enqueue is only logged, and no favorites are
            // updated.
            Sentry.captureMessage(TAG + ":Exception thrown when fetching favorites:" + e.getMessage(), SentryLevel.DEBUG);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) activity).showPhoneIcon(false);
        // Setting the field to null keeps the next onResume from unregistering a receiver that is
        // already gone.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) activity).showPhoneIcon(false);
    }

    private void readPrefs() {
        Sentry.captureMessage("TcmPhonebookFragment:Reading preferences, contains LAST_FILTERING_PREF ? " + prefs.contains(LAST_FILTERING_PREF), SentryLevel.DEBUG);

        // True only for "FN_LN"; the default "LN_FN" gives false.
        sortByFirstName = prefs.getString("contactsSortPref", "LN_FN").equals("FN_LN");

        // Any stored value other than "calltransfer_quick_blind" selects ATTENDED_TRANSFER; a
        // missing value gives BLIND_TRANSFER.
        callTransferType = prefs.getString("calltransfer_quick", "calltransfer_quick_blind").equals("calltransfer_quick_blind") ?
                CallTransferType.BLIND_TRANSFER : CallTransferType.ATTENDED_TRANSFER;

        // True only for "LN_FN"; the default "FN_LN" gives false.
        showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
    }

    private void initFragments() {
        // Tab order fixes the page positions: 0 is colleagues and 1 is contacts, matching the
        // switches in updateTab and the adapter.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.collegues_cap));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.contacts_cap));
        // The adapter's page count is read from the tab count, so the tabs must be added before it
        // is built.
        final  PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // When swiping between pages, select the
        // corresponding tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // When a tab is clicked, go to the corresponding
        // page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                hideSoftKeyboard();
                viewPager.setCurrentItem(tab.getPosition(), true);
                // Switching tabs redraws the selected page without forcing a data reload.
                updateTab(tab.getPosition(), false);
                Log.d("PhonebookFragment", "onTabSelected:::::" + tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        // The context menu is registered on the selected tab's list each time that
                        // tab is chosen.
                        colleaguesTab.registerForContextMenu(colleaguesTab.listView);
                        break;
                    case 1:
                    case 2:
                        contactsTab.registerForContextMenu(contactsTab.listView);
                        break;
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("PhonebookFragment", "onTabReselected:::::" + tab.getPosition());

            }
        });

    }

    @Override
    public boolean killCall(Context context) {
        // Delegates to the receiver created in onResume and passes appState, not the given
        // context.
        return receiver.killCall(appState);
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Contact-add events go to the favorites tab, and the fetch events go to the colleagues
        // tab. Other actions are ignored, and the method always returns false.
        if (action.equals("SMESOL_ADD_TELEPO_CONTACTS_DONE")) {
            if (favoritesTab != null) {
                favoritesTab.onCompanyUpdated(action);
            }
        } else if (action.equals("SMESOL_FETCH_PHONEBOOK_CDGS_ACTION") ||
                action.equals("SMESOL_FETCH_AALIST_ACTION") ||
                action.equals("SMESOL_FETCH_FUNCTIONAL_PHONES_ACTION") ||
                action.equals("SMESOL_FETCH_LIMIT_NOT_EXCEEDED_ACTION") ||
                action.equals("SMESOL_FETCH_FAVORITES_ACTION")) {
            colleaguesTab.onCompanyUpdated(action);
        }
        return false;
    }

    /**
     * Maps a pager position to its tab fragment; positions without a case and tabs not yet created
     * are skipped.
     */
    private void updateTab(int position, boolean forceUpdate) {
        switch (position) {
            case 0:
                if (colleaguesTab != null) {
                    colleaguesTab.updateData(forceUpdate);
                }
                break;
            case 1:
            case 2:
                if (contactsTab != null) {
                    contactsTab.updateData(forceUpdate);
                }
                break;
        }
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        // Refreshing this screen means refetching favorites; the tabs reload through the broadcast
        // that the fetch sends when forceUpdate is true.
        fetchFavorites(forceUpdate);
        return false;
    }

    private void disableContactsTab() {
    }

    private void enableContactsTab() {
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
     * Creates the tab fragments lazily and stores them in the outer fragment's fields, so that
     * updateTab and onCompanyUpdated can reach them.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public SMESOLFragment getItem(int position) {

            // Each tab is built once with the current preference values and then reused. Positions
            // with no case return null.
            switch (position) {
                case 0:
                    if (colleaguesTab == null) {
                        colleaguesTab = PhonebookTCMColleaguesTab.newInstance(callTransferType, showLastNameFirst);
                    }
                    return colleaguesTab;
                case 1:
                case 2:
                    if (contactsTab == null) {
                        contactsTab = PhonebookTCMContactsTab.newInstance(callTransferType, showLastNameFirst, sortByFirstName);
                    }
                    return contactsTab;
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the fragment is recreated, FragmentStatePagerAdapter can restore saved
            // fragments without calling getItem, so the fields are reassigned here; any position
            // other than 0 is treated as the contacts tab.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                colleaguesTab = (PhonebookTCMColleaguesTab) item;
            } else {
                contactsTab = (PhonebookTCMContactsTab) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Fixed when the adapter is built from the tab count at that time.
            return mNumOfTabs;
        }
    }

}
