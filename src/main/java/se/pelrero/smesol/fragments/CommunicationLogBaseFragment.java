/*
 * Hosts the call log screen: a tab bar and a view pager holding three child fragments for all
 * calls, missed calls and voicemail, plus a toolbar button that toggles edit mode in each tab
 * created so far. On view creation it fetches the newest entries from the server, at most once a
 * minute unless forced. It writes them into Realm on a background thread, then tells the all-calls
 * tab to reload. The pager adapter creates the child fragments lazily and keeps them in this
 * fragment's fields, which tab selection, edit toggling and onDetach use.
 */
package se.pelrero.smesol.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.db.realm.CallLogEntity;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.CommunicationLog;
import se.pelrero.smesol.util.PrefUtils;

@SuppressLint("NonConstantResourceId")
public class CommunicationLogBaseFragment extends SMESOLFragment implements CompanyUpdateListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Unbinder unbinder;

    /**
     * Set by PagerAdapter.getItem the first time the pager asks for that position, and reused
     * after that. Null before then.
     */
    private CommunicationLogMissed missedTab;
    private CommunicationLogAllFragment allTab;
    private CommunicationLogVoicemail voiceMailTab;

    /**
     * Opened in onCreateView and closed in onDestroyView. The fetch and its async write use it.
     */
    private Realm realm;


    /**
     * The current edit mode. The toolbar button flips it and pushes it to the tabs.
     */
    private boolean edit = false ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.communicationlog_base_fragment, container, false);


        TelepoClient.getInstance().setup(appState);
        realm = Realm.getDefaultInstance();

        unbinder = ButterKnife.bind(this, mView);


        // Runs the throttled fetch before the tabs exist. When it completes, allTab is refreshed
        // only if the pager has created it by then.
        updateData(false);
        initFragments();

        smesolActionListener.toolbarTextButton((view -> {

            // The label is chosen before the mode flips. Example: with edit false the toolbar
            // shows cancel, edit becomes true, and each created tab gets addDeleteButton(true).
            // The next press shows the edit label and sends false.
            int text = edit ? R.string.edit_text : R.string.cancel;

            smesolActionListener.changeToolbarText(text);
            edit = !edit;

            if(allTab != null) {
                allTab.addDeleteButton(edit);
            }

            if(missedTab != null) {
                missedTab.addDeleteButton(edit);
            }

            if(voiceMailTab != null) {
                voiceMailTab.addDeleteButton(edit);
            }

        }), R.string.edit_text);

        return mView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Switches the toolbar button off while paused and back on in onResume.
        smesolActionListener.toggleToolbarButton(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        smesolActionListener.toggleToolbarButton(true);
    }

    private void initFragments() {

        // The order fixes the positions 0 all, 1 missed and 2 voicemail. getItem and both switches
        // below depend on it.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.calllog_tab_title_all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.calllog_tab_title_missed));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.calllog_tab_title_voicemail));

        // The page count is the tab count, which is 3.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager moves the tab indicator, and selecting a tab below moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);

                // The selected tab is asked to refresh with forceUpdate true. For the all-calls
                // tab this reloads its list from Realm.
                switch (tab.getPosition()) {
                    case 0:
                        allTab.updateData(true);
                        break;
                    case 1:
                        missedTab.updateData(true);
                        break;
                    case 2:
                        voiceMailTab.updateData(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving a tab stops that tab's voicemail, so audio from a hidden page does not
                // keep playing.
                switch (tab.getPosition()) {
                    case 0:
                        allTab.pauseVoiceMail();
                        break;
                    case 1:
                        missedTab.pauseVoiceMail();
                        break;
                    case 2:
                        voiceMailTab.pauseVoiceMail();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops playback in every tab created so far.
        if (missedTab != null) {
            missedTab.pauseVoiceMail();
        }
        if (allTab != null) {
            allTab.pauseVoiceMail();
        }
        if (voiceMailTab != null) {
            voiceMailTab.pauseVoiceMail();
        }
    }

    /**
     * A non-static inner class, so getItem can store each child in the outer fields that the other
     * methods use.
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
                    if (allTab == null) {
                        allTab = new CommunicationLogAllFragment();
                    }

                    return allTab;

                case 1:
                    if (missedTab == null) {
                        missedTab = new CommunicationLogMissed();
                    }
                    return missedTab;

                case 2:
                    if (voiceMailTab == null) {
                        voiceMailTab = new CommunicationLogVoicemail();
                    }
                    return voiceMailTab;

                default:
                    return null;

            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }


    public void fetchCallogFromTelepo() {
        // Sorted newest first, so first() is the newest stored entry. Its itemId, or 0 when Realm
        // holds none, is sent with a page size of 100.
        RealmResults<CallLogEntity> preCallLogs = realm.where(CallLogEntity.class).sort("startTime", Sort.DESCENDING,
                "day", Sort.DESCENDING).findAll();
        long itemId = preCallLogs.isEmpty() ? 0L : preCallLogs.first().getItemId();

        Call<CommunicationLog> call = TelepoClient.getInstance().api().getCommunicationLog(
                PrefUtils.getDomain(getActivity()),
                PrefUtils.getTelepoUserId(getActivity()),
                itemId,
                "100");

        call.enqueue(new CallbackWrapper<>(this, new Callback<CommunicationLog>() {
            @Override
            public void onResponse(Call<CommunicationLog> call, Response<CommunicationLog> response) {
                // The Realm is closed with the view.
                if (getView() == null) {
                    smesolActionListener.stopProgress();
                    return;
                }
                // The write runs on a background Realm. The success lambda then runs back on this
                // thread.
                realm.executeTransactionAsync(bgRealm -> {
                    try {
                        CallLogHelper.refreshIfAllDataIsFetched(response.body().getHistoryItems(), bgRealm);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }, () -> {
                    if (isAdded() && getView() != null) {
                        RealmResults<CallLogEntity> data = realm.where(CallLogEntity.class)
                                .findAll()
                                .sort("startTime", Sort.DESCENDING)
                                .sort("day", Sort.DESCENDING);
                        CallLogHelper.checkExternalContacts(appState, realm, data);
                        // Only the all-calls tab is told to reload here.
                        if (allTab != null) {
                            allTab.updateData(true);
                        }
                        smesolActionListener.stopProgress();

                        // Recording the time after a successful write starts the 60-second window
                        // that updateData checks.
                        PrefUtils.setLastCommunicationLogFetch(getActivity(), System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onFailure(Call<CommunicationLog> call, Throwable t) {
                if (isAdded()) {
                    Log.d(getString(getAnalyticsScreenName()), "onFailure");
                    smesolActionListener.stopProgress();
                }
            }
        }));
    }

    @Override
    public boolean updateData(boolean forceUpdate) {

        // Without force, the fetch is skipped if the last one finished under 60000 ms ago; -1
        // means no fetch has been recorded. Example: a fetch 30 s ago returns at once, while one
        // 90 s ago fetches again. Every path returns false.
        if (!forceUpdate) {
            if (PrefUtils.getLastCommunicationLogFetch(getActivity()) != -1L && System.currentTimeMillis() - PrefUtils.getLastCommunicationLogFetch(getActivity()) < 60000L) {
                return false;
            }
        }

        smesolActionListener.startProgress();
        fetchCallogFromTelepo();
        return false;
    }

    @Override
    public boolean onCompanyUpdated(String newCompanyId) {
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_communicationlog;
    }

    @Override
    public int getTitle() {
        return R.string.calllog_title;
    }
}
