/*
 * Lists the current user's conferences and offers a button to create a new one. onCreateView sets
 * up the client, starts progress, adds the header and starts an asynchronous fetch. Each response
 * replaces the list's ConferenceAdapter, after stopping the previous adapter's timer. Progress
 * stops on success and on failure. updateData repeats the fetch, and onPause stops the current
 * adapter's timer.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ConferenceAdapter;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.rest.pojos.ConferenceDTO;
import se.pelrero.smesol.util.PrefUtils;

public class ConferencingOverviewFragment extends SMESOLFragment implements CompanyUpdateListener {

    @BindView(R.id.conferencing_overview_listview)
    ListView conferenceListView;
    /**
     * Receives the header as its first child in demo mode instead of the list.
     */
    @BindView(R.id.overview_layout)
    LinearLayout layout;

    private List<Conference> conferenceList;
    private Unbinder unbinder;
    /**
     * Null until the first response with a body, and replaced on each one after that.
     */
    private ConferenceAdapter adapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ConferencingOverviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conferencing_overview_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        TelepoClient.getInstance().setup(appState);
        smesolActionListener.startProgress();

        initHeaderFooterViews(inflater);

        fetchConferencesForUser();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initHeaderFooterViews(LayoutInflater inflater) {
        // Set up the header for the listview
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.conferencing_overview_header, conferenceListView, false);
        TextView conferenceTextView = header.findViewById(R.id.conferencing_overview_number);
        Button conferenceNewCreateButton = header.findViewById(R.id.conferencing_new_create_button);
        // In demo mode the header goes into the outer layout at index 0, outside the list;
        // otherwise it becomes the list header, added before any adapter is set.
        if (PrefUtils.isDemoMode(appState)) {
            layout.addView(header, 0);
        } else {
            conferenceListView.addHeaderView(header);
        }
        conferenceNewCreateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                createConference(view);
            }
        });
        // Shows the company's conference number, formatted by PhoneNumberUtil.
        conferenceTextView.setText(PhoneNumberUtil.parsePhoneNr(appState.getCompany().getConferenceNumber()));
    }

    private void initListView(List<Conference> conferenceList) {
        // Stops the old adapter's timer before the adapter is replaced, so only the newest
        // adapter's timer is left.
        if (adapter != null) {
            adapter.cancelTimer();
        }
        adapter = new ConferenceAdapter(getActivity(), conferenceList, smesolActionListener);
        conferenceListView.setAdapter(adapter);
    }

    private void fetchConferencesForUser() {
        TelepoClient.getInstance().api().getConferencesForUser(
                PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState))
                .enqueue(new CallbackWrapper<>(this, new Callback<ConferenceDTO>() {

                    @Override
                    public void onResponse(Call<ConferenceDTO> call, Response<ConferenceDTO> response) {
                        // The list is set only when a body is present. Progress is stopped
                        // in either case.
                        ConferenceDTO body = response.body();
                        if (body != null) {
                            conferenceList = body.getConference();
                            initListView(conferenceList);
                        }
                        smesolActionListener.stopProgress();
                    }

                    @Override
                    public void onFailure(Call<ConferenceDTO> call, Throwable t) {
                        smesolActionListener.stopProgress();
                    }
                }));
    }

    /**
     * Opens the fragment for creating a new conference.
     */
    public void createConference(View view) {
        // Passing null and true asks for an empty form for a new conference, whereas the details
        // screen passes an existing conference and false.
        smesolActionListener.showCreateNewConferenceFragment(null, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // adapter is still null if no response has arrived yet.
        if (adapter != null) {
            adapter.cancelTimer();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onCompanyUpdated(String result) {

        return false;
    }


    @Override
    public boolean updateData(boolean isPullToRefresh) {
        // Progress started here is stopped by either fetch callback; false is returned right away
        // because the fetch is asynchronous.
        smesolActionListener.startProgress();
        fetchConferencesForUser();
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_conferencing_overview;
    }

    @Override
    public int getTitle() {
        return R.string.conferencing_header;
    }
}
