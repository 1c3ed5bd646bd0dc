/*
 * Shows one call distribution group and lets the user act on it. The screen covers the group's
 * header, schedule row, missed-call count, call order, and an agent list with per-agent and
 * all-agent login controls. Data is requested through BroadcastHelper broadcasts, and the screen
 * is drawn only from the company data held in appState. onCompanyUpdated redraws through updateGUI
 * when a matching action reports back. updateGUI reads the call center, settings and agents into
 * fields in a fixed order, and the later visibility and button steps depend on them. Login
 * changes, queue settings, prompts and call logs are passed to smesolActionListener or sent as
 * broadcasts.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.adapter.AgentListAdapter;
import se.pelrero.smesol.customresources.ArrowItemSubitemView;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.customresources.FullSizeListView;
import se.pelrero.smesol.data.Agent;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGCallLog;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.DistributionGroupCallLogDTO;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;

public class CDGDetailsFragment extends FNRDetailsBaseFragment implements CompanyUpdateListener,
        AgentListAdapter.AgentLoginToggleListener {

    private static final String TAG = "CDGDetailsFragment";

    @BindView(R.id.login_btns_view)
    View loginBtnView;
    @BindView(R.id.login_logout_wrapper)
    LinearLayout loginLogoutHeader;
    @BindView(R.id.call_order_arrow_view)
    ArrowItemSubitemView callOrderItemView;
    @BindView(R.id.call_log_arrow_view)
    ArrowItemView callLogItemView;
    @BindView(R.id.add_remove_agent_arrow_view)
    ArrowItemView addRemoveAgentItemView;
    @BindView(R.id.agent_list_view)
    FullSizeListView agentListView;

    @BindView(R.id.login_all_btn)
    Button loginAllBtn;
    @BindView(R.id.logout_all_btn)
    Button logoutAllBtn;

    private SMESOLCDG callcenter;
    private List<Agent> cdgAgents;
    private String groupName;
    private SMESOLCDGSettings cdgSettings;
    private Unbinder unbinder;

    /**
     * onCreateView reads back both argument keys; without them the id and group name are null.
     */
    public static CDGDetailsFragment newInstance(String cdgId, String cdgName) {
        CDGDetailsFragment fragment = new CDGDetailsFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_CDG_GROUPID", cdgId);
        args.putString("EXTRA_CDG_GROUPNAME", cdgName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cdg_details_designer, container, false);
        // Binds the @BindView fields and @OnClick handlers to this view; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        agentListView.setDivider(null);
        agentListView.setDividerHeight(0);
        id = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
        Sentry.captureMessage("CDGDetailsFragment:onCreateView called with parameters, groupId: " + id
                        + ", originalScheduleName: " + groupName,
                SentryLevel.DEBUG);
        // The fetch is sent first, and updateGUI then draws whatever company data appState already
        // holds. When the fetch completes, onCompanyUpdated redraws the screen.
        BroadcastHelper.sendFetchCompanyCDGsAndCDGInfo(appState, id, false);
        updateGUI();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references so that a re-created view is bound fresh.
        unbinder.unbind();
    }

    private void updateGUI() {
        callcenter = getCallCenter(id);
        // With no company or no matching call center, nothing is drawn and the fields keep their
        // old values until a later update succeeds.
        if (appState.getCompany() == null || callcenter == null) {
            return;
        }
        // The settings may be null, and every method below that reads cdgSettings checks for that.
        cdgSettings = appState.getCompany().getCdgSettingsMap().get(this.id);

        updatePromptHeader();
        updateSchedule();
        updateAgentList();
        // After updateAgentList, so the agent list is shown or hidden by the agents just read.
        hideShowElements();
        updateLoginButtons();
        updateCallOrder();
    }

    private void hideShowElements() {
        // The schedule row needs all three: settings present, schedule active and the user a
        // member.
        scheduleItemView.setVisibility(cdgSettings != null && cdgSettings.getScheduleActive() &&
                callcenter.isMemberOf() ? View.VISIBLE : View.GONE);
        if (PrefUtils.groupCallLogIsDisabled(appState)) {
            callLogItemView.setVisibility(View.GONE);
        } else {
            callLogItemView.setVisibility(callcenter.isMemberOf() ? View.VISIBLE : View.GONE);
        }

        // The missed-call count is fetched only for a visible call-log row, so a disabled
        // preference or a non-member causes no network call.
        if (callLogItemView.getVisibility() == View.VISIBLE) {
            fetchGroupCallLog();
        }
        // INVISIBLE keeps the buttons' space in the layout for non-admins. The empty-list branch
        // below may still turn them GONE.
        loginBtnView.setVisibility(userIsAdmin() ? View.VISIBLE : View.INVISIBLE);

        // The add/remove row needs both the group in the company's CDG map and admin rights.
        addRemoveAgentItemView.setVisibility(appState.
                getCompany().getCdgMap().get(callcenter.getSmCdgId()) != null
                && userIsAdmin() ? View.VISIBLE : View.INVISIBLE);
        callOrderItemView.setVisibility(View.VISIBLE);

        if (cdgAgents != null && !cdgAgents.isEmpty()) {
            agentListView.setVisibility(View.VISIBLE);
            loginLogoutHeader.setVisibility(View.VISIBLE);
            smesolActionListener.enableSwipeWhenListView(agentListView);
        } else {
            // With no agents, the login buttons are hidden even for an admin, overriding the
            // setting made above.
            loginBtnView.setVisibility(View.GONE);
            agentListView.setVisibility(View.GONE);
            loginLogoutHeader.setVisibility(View.GONE);
        }
    }

    private void updatePromptHeader() {
        promptHeader.setText(callcenter.getName(appState));
        promptHeader.setLockIcon(callcenter.isOpen());

        // Neither icon is set for a user who is neither member nor admin.
        if (callcenter.isMemberOf() || userIsAdmin()) {
            if (SMCdgType.ADVANCED.equals(callcenter.getCdgType())) {
                promptHeader.showCDGSmartIcon();
            } else {
                promptHeader.showCDGIcon();
            }
        }
    }

    private void updateAgentList() {
        // When the map has no entry, the method returns and the list keeps its previous adapter.
        cdgAgents = (List) appState.getCompany().getCdgAgentsMap().get(this.id);

        if (cdgAgents == null) {
            return;
        }

        sortAgents();

        // The adapter gets true only when settings exist and the algorithm is SEQUENTIAL.
        boolean sequentialQueue = cdgSettings != null
                && cdgSettings.getQueueAlgorithm().equals("SEQUENTIAL");
        AgentListAdapter agentListAdapter = new AgentListAdapter(this, cdgAgents, sequentialQueue, appState);
        agentListView.setAdapter(agentListAdapter);
    }

    private void sortAgents() {
        // Null settings, RANDOM and LONGEST_IDLE all use the name sort with the current user moved
        // to the top. Any other algorithm leaves the order unchanged.
        if (cdgSettings == null
                || cdgSettings.getQueueAlgorithm().equals("RANDOM")
                || cdgSettings.getQueueAlgorithm().equals("LONGEST_IDLE")) {
            SortUtil.sortCDGAgents(cdgAgents,
                    PrefUtils.isSortByFirstName(appState));
            // Put the current user first in the list
            for (Agent a : cdgAgents) {
                // The break right after remove/add is required, because continuing a for-each over
                // a modified list would throw ConcurrentModificationException.
                if (a.getUserId().equals(appState.getSmesolUser().getUserId())) {
                    cdgAgents.remove(a);
                    cdgAgents.add(0, a);
                    break;
                }
            }
        } else if (cdgSettings.getQueueAlgorithm().equals("SEQUENTIAL")) {
            SortUtil.sortCDGAgentsPrioExtended(cdgAgents,
                    PrefUtils.isSortByFirstName(appState),
                    appState.getSmesolUser().getUserId());
            // Priorities are renumbered from the sorted order; for example, three agents get prio
            // 1, 2 and 3 from top to bottom.
            int prio = 1;
            for (Agent a : cdgAgents) {
                a.setPrio(prio);
                prio++;
            }
        }
    }

    private void updateLoginButtons() {
        if (cdgAgents == null) return;

        int numberLoggedIn = 0;
        for (Agent a : cdgAgents) {
            if (a.isLoggedIn()) {
                numberLoggedIn++;
            }
        }

        // Example: with 5 agents in the group and 5 logged in, login-all is disabled and
        // logout-all is enabled. With 0 logged in, only login-all is enabled.
        loginAllBtn.setEnabled(numberLoggedIn != callcenter.getNrOfAgents());
        logoutAllBtn.setEnabled(numberLoggedIn != 0);
    }

    private void updateCallOrder() {
        if (cdgSettings == null) return;

        switch (cdgSettings.getQueueAlgorithm()) {
            case "RANDOM":
                callOrderItemView.setSubText(getString(R.string.cdg_settings_algorithm_random));
                break;
            case "SEQUENTIAL":
                callOrderItemView.setSubText(getString(R.string.cdg_settings_algorithm_prio));
                break;
            case "LONGEST_IDLE":
                callOrderItemView.setSubText(
                        getString(R.string.cdg_settings_callorder_algorithm_longest_idle));
                break;
            default:
                callOrderItemView.setSubText("");
                break;
        }
    }

    public void fetchGroupCallLog() {
        // In demo mode the request is only built and answered synchronously by
        // buildResponseWithParameters, then its body is parsed with Gson. An IOException is
        // printed and the counter is left as it was.
        if (PrefUtils.isDemoMode(appState)) {
            Request request = TelepoClient.getInstance()
                    .api()
                    .getCdgCallLog(
                            PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), id, null, null, null, null, null)
                    .request();
            Response parsed = TelepoClient.buildResponseWithParameters(request);
            try {
                updateCallCountMissed(new Gson().fromJson(parsed.body().string(), DistributionGroupCallLogDTO.class).getCallCountMissed());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Outside demo mode the call runs asynchronously and the result arrives through
            // CallbackWrapper.
            TelepoClient.getInstance()
                    .api()
                    .getCdgCallLog(PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), id, null, null, "1", null, null)
                    .enqueue(new CallbackWrapper<>(this, new Callback<DistributionGroupCallLogDTO>() {
                        @Override
                        public void onResponse(Call<DistributionGroupCallLogDTO> call, retrofit2.Response<DistributionGroupCallLogDTO> response) {
                            // A non-successful response or an empty body leaves the counter
                            // unchanged; only onFailure hides it.
                            if (response.isSuccessful() && response.body() != null) {
                                updateCallCountMissed(response.body().getCallCountMissed());
                            }
                        }
                        @Override
                        public void onFailure(Call<DistributionGroupCallLogDTO> call, Throwable t) {
                            callLogItemView.setCounterVisible(false);
                        }
                    }));
        }
    }

    private void updateCallCountMissed(String callCountMissed) {
        // A count of "0" hides the badge, while any other string, such as "3", is shown as is.
        if (callCountMissed.equals("0")) {
            callLogItemView.setCounterVisible(false);
        } else  {
            callLogItemView.setCounterVisible(true);
            callLogItemView.setCounterText(callCountMissed);
        }
    }

    @Override
    public void agentLoginToggle(String userId, boolean isChecked) {
        // The agentLoginToggle handler decides what each toggle in the agent list sends.
        Sentry.captureMessage("CDGDetailsFragment:onCheckedChanged: " + isChecked + ", userId: " + userId,
                SentryLevel.DEBUG);

        smesolActionListener.startProgress();

        boolean currentUser = userId.equals(appState.getSmesolUser().getUserId());
        // For the current user the group's own login state decides the direction, not isChecked.
        // Other agents can be toggled only by an admin, and for a non-admin nothing is sent.
        if (currentUser && callcenter.isLoggedIn()) {
            BroadcastHelper.logoutFromCDG(appState, id);
        } else if (currentUser && !callcenter.isLoggedIn()) {
            BroadcastHelper.loginToCDG(appState, id);
        } else if (appState.getSmesolUser().isAdmin()) {
            BroadcastHelper.sendToggleLoginOtherFromCDG(appState, id, userId, isChecked);
        }

        // Progress is stopped as soon as the broadcast call returns, so it spans only the
        // dispatch.
        smesolActionListener.stopProgress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress started here stays on until something calls stopProgress.
        smesolActionListener.startProgress();
        updateData(false);
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        Sentry.captureMessage("CDGDetailsFragment:onCompanyUpdated action: " + action, SentryLevel.DEBUG);
        // Login/logout actions only refresh once no such request is pending anymore
        if (!("FETCH_COMPANY_CDGS_AND_CDG_INFO".equals(action)
                || "SMESOL_UPDATE_AGENTS_PRIO_ACTION".equals(action)
                || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action)
                || "SMESOL_CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION".equals(action)
                || "SMESOL_SET_OPENINGHOURS_ACTION".equals(action)
                || ("SMESOL_LOGIN_TO_CDG_ACTION".equals(action)
                || "SMESOL_LOGOUT_FROM_CDG_ACTION".equals(action)
                || "SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION".equals(action))
                && (getRequestCount("SMESOL_LOGIN_TO_CDG_ACTION") == 0
                && getRequestCount("SMESOL_LOGOUT_FROM_CDG_ACTION") == 0
                && getRequestCount("SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION") == 0))) {
            return false;
        }

        // Returning true reports the action as handled by this screen.
        updateGUI();
        return true;
    }

    @Override
    public boolean updateData(boolean fetchIfCacheExpired) {
        // fetchIfCacheExpired is passed straight on, and the method always returns true.
        BroadcastHelper.sendFetchCompanyCDGsAndCDGInfo(appState, id, fetchIfCacheExpired);
        return true;
    }

    @OnClick(2131297194)
    public void openOptions() {
        smesolActionListener.showCDGSettings(id, groupName);
    }

    @OnClick(2131296545)
    public void openPromptSettings() {
        // Non-admins get an alert instead of the prompt chooser.
        if (userIsAdmin()) {
            smesolActionListener.showChooseCDGPrompt(id, groupName, SMESOLPromptOwnerEnum.CDG);
        } else {
            createSettingsNotAdminAlertDialog();
        }
    }

    @OnClick({R.id.call_log_arrow_view})
    public void openCallLog() {
        // The call-log screen gets the group's name, id, open state and type as they are at the
        // time of the click.
        smesolActionListener.showGroupCallLogFragment(new SMESOLCDGCallLog(groupName, id,
                callcenter.isOpen(), callcenter.getCdgType()));
    }

    @OnClick({R.id.call_order_arrow_view})
    public void showCallOrderSettings() {
        // Only admins may change the call order; others see the not-admin alert.
        if (userIsAdmin()) {
            smesolActionListener.showChangeQueueAlgorithmFragment(id, groupName);
        } else {
            createSettingsNotAdminAlertDialog();
        }
    }

    @OnClick(R.id.add_remove_agent_arrow_view)
    public void showAddRemoveAgents() {
        smesolActionListener.showAddRemoveAgents(this.id, true);
    }

    @OnClick({R.id.logout_all_btn, R.id.login_all_btn})
    public void toggleLogin(Button b) {
        // The pressed button stays disabled until updateLoginButtons re-enables it on the next
        // redraw.
        b.setEnabled(false);
        smesolActionListener.startProgress();
        // The pressed button's id decides the direction: true logs all members in, false logs them
        // all out.
        boolean login = b.getId() == R.id.login_all_btn;
        BroadcastHelper.sendToggleAllMemberLoginIntent(appState, id, login);
    }

    @Override
    protected SMFnrType getFNRType() {
        return SMFnrType.CALL_DISTRIBUTION_GROUP;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_cdg_details;
    }

    @Override
    public int getTitle() {
        return R.string.cdg_label;
    }
}
