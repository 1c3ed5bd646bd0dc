/*
 * Shows federation contacts in a one-page pager whose only page is a FederationHolderFragment,
 * created when first needed and kept in colleaguesTab. onCreateView binds the views, reads the
 * display and transfer preferences, and, when READ_CONTACTS is granted, fills and sorts the shared
 * phone book from PhoneNumberUtil. It then starts a contacts request and builds the pager. A
 * request that succeeds with forceUpdate set broadcasts SMESOL_FETCH_FAVORITES_ACTION, and the
 * receiver registered in onResume turns that into a forced refresh of the current tab, so fresh
 * data reaches the list through a broadcast rather than directly. The receiver is replaced on
 * every resume and removed in onDetach.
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

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Arrays;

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
import se.pelrero.smesol.entities.ContactsWrapper;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;

public class FederationViewFregment extends ApiBasedTransferFragment implements APIBasedTransferInterface, CompanyUpdateListener {

    /**
     * Only read to log whether the preference exists; no value is read or written under this key
     * here.
     */
    private static final String LAST_FILTERING_PREF = "last_filtering_pref";
    private static final String TAG = "FederationViewFregment";
    @BindView(R.id.tabLayout_contacts)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_contacts)
    ViewPager viewPager;
    /**
     * Set by readPrefs: true only when contactsSortPref is "FN_LN"; a missing pref falls back to
     * "LN_FN", giving false.
     */
    public boolean sortByFirstName;
    /**
     * Passed to the holder page when it is created, so a later change in preferences does not
     * reach an existing page.
     */
    private CallTransferType callTransferType;
    public boolean showLastNameFirst;
    /**
     * Filled by PagerAdapter.getItem on first request and reused afterwards; null until the pager
     * asks for page 0, which is why updateTab checks it.
     */
    private FederationHolderFragment colleaguesTab = null;
    /**
     * Set only between onResume and onDetach; killCall relies on it being non-null.
     */
    private PhoneStateReceiver receiver;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tcm_phonebook, container, false);
        // Fills tabLayout and viewPager; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Must run before initFragments, because the pager's first page is built from
        // callTransferType and showLastNameFirst.
        readPrefs();

        smesolActionListener.setCustomLabel(getString(R.string.federation_contact));

        // Without the permission the phone book is left as it is and loading waits for
        // onRequestPermissionsResult.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
            disableContactsTab();
        } else {
            //load phone book contacts to the phone book bundle
            appState.getPhoneBook().setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(this.appState).values()));
            // Sorts the list held by the phone book in place, using the sort setting from
            // PrefUtils rather than the sortByFirstName field.
            SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));
        }

        // fetch favorites from api, broadcast message will make sure the ui is updated correctly
        fetchFavorites(true);

        // Needs the views bound above; adds the single tab and attaches the adapter.
        initFragments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls tabLayout and viewPager, which is why the receiver checks viewPager before
        // touching it.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) activity).showPhoneIcon(false);
        try {
            // Refreshed on every resume; a non-implementing activity fails here with a message
            // naming it.
            smesolActionListener = (SMESOLActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SMESOLActionListener");
        }

        // The six actions the receiver below handles.
        IntentFilter intentFilter = createIntentFilter(
                Arrays.asList(
                        "SMESOL_CALL_IDLE_ACTION",
                        "SMESOL_ADD_TELEPO_CONTACTS_DONE",
                        "SMESOL_DELETE_TELEPO_CONTACT_DONE",
                        "ADD_TELEPO_FAVORITES_DONE",
                        "DELETE_TELEPO_FAVORITES_DONE",
                        "SMESOL_FETCH_FAVORITES_ACTION"
                )
        );

        // A new receiver is made on each resume; the previous one is unregistered first, and the
        // last one is unregistered in onDetach.
        if (receiver != null) {
            // Unregistering before replacing keeps at most one receiver from this fragment
            // registered at a time.
            activity.unregisterReceiver(receiver);
        }
        receiver = new PhoneStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + ":Received intent:" + intent, SentryLevel.DEBUG);
                if (viewPager != null && ("SMESOL_ADD_TELEPO_CONTACTS_DONE".equals(intent.getAction())
                        || "SMESOL_DELETE_TELEPO_CONTACT_DONE".equals(intent.getAction()))) {
                    // Contacts were added or deleted, so the visible page reloads with a forced
                    // update.
                    updateTab(viewPager.getCurrentItem(), true);
                } else if (viewPager != null && "SMESOL_FETCH_FAVORITES_ACTION".equals(intent.getAction())) {
                    updateTab(viewPager.getCurrentItem(), true);
                } else if (viewPager != null && "SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
                    // A call just ended; only redraw when the activity's current fragment is the
                    // phone book, and without forcing a reload.
                    Fragment currentFragment = smesolActionListener.getCurrentFragment();
                    Sentry.captureMessage(TAG + ":current fragment: " + currentFragment.getClass().getSimpleName(), SentryLevel.DEBUG);
                    if (currentFragment instanceof TcmPhonebookFragment) {
                        //a onResume is not call when returning to phone book from call view
                        //we call update data here in order to force redraw of the listview
                        //this is needed to remove the call transfer icons when a call has ended
                        //and we return to the phone book
                        Sentry.captureMessage(TAG + ":An active call has ended, rendering list again to remove call transfer icons!", SentryLevel.DEBUG);
                        updateTab(viewPager.getCurrentItem(), false);
                        Sentry.captureMessage(TAG + ":getCurrentItem = " + viewPager.getCurrentItem(), SentryLevel.DEBUG);
                    }
                } else if (viewPager != null && "ADD_TELEPO_FAVORITES_DONE".equals(intent.getAction())
                        || "DELETE_TELEPO_FAVORITES_DONE".equals(intent.getAction())) {
                    // A favourites change triggers a new forced fetch, whose success broadcasts
                    // SMESOL_FETCH_FAVORITES_ACTION and so refreshes the tab in the branch above.
                    fetchFavorites(true);
                }
            }
        };
        activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.Permissions.REQUEST_CODE_READ_CONTACTS: {
                // An empty result array means the request was interrupted, so nothing is loaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //re-enable contact view
                    enableContactsTab();
                    //load phone book contacts to the phone book bundle
                    appState.getPhoneBook().setPhonebookContacts(new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(this.appState).values()));
                    SortUtil.sortContacts(appState.getPhoneBook().getPhonebookContacts(), PrefUtils.isSortByFirstName(appState));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Requests the user's contacts only to learn whether the request succeeds; the response body
     * is not read. With forceUpdate false a success has no effect, and a failure stops the
     * progress indicator.
     */
    private void fetchFavorites(final boolean forceUpdate) {
        try {
            Sentry.captureMessage("FederationViewFregment:Trying to fetch telepo contacts.", SentryLevel.DEBUG);
            // With no user id no request is made and no broadcast follows.
            if (appState.getSmesolUser().getUserId() != null) {
                // The client is set up from appState before each request.
                TelepoClient.getInstance().setup(appState);
                //fetches latest contacts from API
                TelepoClient.getInstance().api().
                        getContacts(PrefUtils.getDomain(appState), appState.getSmesolUser().getUserId(), null).enqueue(new CallbackWrapper<ContactsWrapper>(this,
                        new Callback<ContactsWrapper>() {
                            @Override
                            public void onResponse(Call<ContactsWrapper> call, Response<ContactsWrapper> response) {
                                // Unsuccessful responses (for example an HTTP error code) are
                                // ignored, as is any response when forceUpdate is false.
                                if (response.isSuccessful() && forceUpdate) {
                                    //broadcast event to update ui
                                    appState.sendBroadcast(new Intent("SMESOL_FETCH_FAVORITES_ACTION"));
                                }
                            }

                            @Override
                            public void onFailure(Call<ContactsWrapper> call, Throwable t) {
                                smesolActionListener.stopProgress();
                            }
                        }));
            }

        } catch (Exception e) {
            // Any exception thrown while building or enqueuing the request is logged at debug
            // level and swallowed, so callers never see it.
            Sentry.captureMessage("FederationViewFregment:Exception thrown when fetching favorites:" + e.getMessage(), SentryLevel.DEBUG);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) activity).showPhoneIcon(false);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Nulling it keeps the next onResume from unregistering a receiver that is already
            // gone.
            receiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) activity).showPhoneIcon(false);
    }

    /**
     * Example: with no prefs stored, sortByFirstName is false, callTransferType is BLIND_TRANSFER
     * and showLastNameFirst is false; any calltransfer_quick value other than
     * "calltransfer_quick_blind" gives ATTENDED_TRANSFER.
     */
    private void readPrefs() {
        Sentry.captureMessage("FederationViewFregment:Reading preferences, contains LAST_FILTERING_PREF ? " + prefs.contains(LAST_FILTERING_PREF), SentryLevel.DEBUG);

        //get the sort order
        sortByFirstName = prefs.getString("contactsSortPref", "LN_FN").equals("FN_LN");
        //grab call transfer type setting
        String calltransferType = prefs.getString("calltransfer_quick", "calltransfer_quick_blind");
        callTransferType = calltransferType.equals("calltransfer_quick_blind") ? CallTransferType.BLIND_TRANSFER : CallTransferType.ATTENDED_TRANSFER;
        //see what order to display first/last name
        showLastNameFirst = prefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");
    }

    private void initFragments() {
        // Exactly one tab is added, so getTabCount is 1 and the adapter below has one page; the
        // tab strip is then hidden.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.collegues_cap));
        tabLayout.setVisibility(View.GONE);
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the tab selection in step with pager swipes; the listener below moves the pager
        // when a tab is chosen.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hideSoftKeyboard();
                viewPager.setCurrentItem(tab.getPosition(), true);
                updateTab(tab.getPosition(), false);
                Log.d("PhonebookFragment", "onTabSelected:::::" + tab.getPosition());
                // Page 0 is the holder page, whose list view gets the context menu.
                if (tab.getPosition() == 0)
                    colleaguesTab.registerForContextMenu(colleaguesTab.listView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("PhonebookFragment", "onTabReselected:::::" + tab.getPosition());
            }
        });
    }

    @Override
    public boolean killCall(Context context) {
        // Delegates to the receiver made in onResume.
        return receiver.killCall(appState);
    }

    /**
     * Supplies the pager's pages; only position 0 yields a fragment, and because getCount is the
     * tab count of 1, no other position is requested.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public SMESOLFragment getItem(int position) {

            switch (position) {
                case 0:
                    if (colleaguesTab == null) {
                        // Built once with the preference values read in onCreateView and returned
                        // on every later call.
                        colleaguesTab = FederationHolderFragment.newInstance(callTransferType, showLastNameFirst);
                    }
                    return colleaguesTab;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_phonebook_fragment;
    }

    @Override
    public int getTitle() {
        return R.string.federation_contact;
    }

    @Override
    public boolean onCompanyUpdated(String companyName) {
        // Resets the screen label, then passes the new company name to the holder page.
        smesolActionListener.setCustomLabel(getString(R.string.federation_contact));
        colleaguesTab.onCompanyUpdated(companyName);
        return false;
    }

    /**
     * Refreshes the page at the given position; only position 0 exists, and any other position
     * does nothing.
     */
    private void updateTab(int position, final boolean forceUpdate) {
        switch (position) {
            case 0:
                if (colleaguesTab != null) {
                    colleaguesTab.updateData(forceUpdate);
                }
                break;
        }
    }

    @Override
    public boolean updateData(final boolean forceUpdate) {
        fetchFavorites(forceUpdate);
        return false;
    }

    private void disableContactsTab(){}
    private void enableContactsTab(){}

}
