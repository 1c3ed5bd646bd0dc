/*
 * Shows one auto attendant using the call-group details layout. onCreateView reads the id from the
 * arguments, hides the group-only rows, wires the voicemail, options and prompt rows, and draws
 * whatever is already cached. onActivityCreated starts the progress indicator and requests the
 * settings and the prompts with schedule. onCompanyUpdated redraws and stops the progress when one
 * of its listed actions arrives. All drawing looks up appState's cached company data by id, so
 * nothing is drawn until that data is present.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Details of one auto attendant: open state, today's schedule, and the way on to its schedule,
 * prompts, voicemail and settings. It shares the CDG details layout; the agent rows stay hidden.
 */
public class AADetailsFragment extends FNRDetailsBaseFragment implements CompanyUpdateListener {

    private Unbinder unbinder;

    /**
     * The argument key is spelled as it stands. onCreateView reads the same literal, so the two
     * must change together.
     */
    public static AADetailsFragment newInstance(String aaId) {
        AADetailsFragment fragment = new AADetailsFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_AA_IDNUBMER", aaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cdg_details_designer, container, false);
        unbinder = ButterKnife.bind(this, v);
        // id is set before any click listener or updateGUI reads it. getArguments() returns null
        // when the fragment was not made with newInstance, and this line then throws.
        id = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        // These four rows of the shared layout are hidden. Each is found with findViewById, so a
        // layout that lacks one of them throws a NullPointerException here.
        for (int row : new int[]{R.id.call_order_arrow_view, R.id.add_remove_agent_arrow_view, R.id.login_logout_wrapper, R.id.agent_list_view}) {
            v.findViewById(row).setVisibility(View.GONE);
        }
        // The call-log row is reused as the voicemail row. Its title is replaced, and it shows
        // only when PrefUtils reports that auto attendant voicemail is enabled.
        ArrowItemView voicemail = v.findViewById(R.id.call_log_arrow_view);
        voicemail.setTitleText(R.string.aa_voicemail_menu_title);
        voicemail.setVisibility(PrefUtils.isAutoattendantVoicemailEnabled(appState) ? View.VISIBLE : View.GONE);
        voicemail.setOnClickListener(view -> smesolActionListener.showAAVoiceailFragment(id));
        v.findViewById(R.id.options_arrow_view).setOnClickListener(view -> smesolActionListener.showAASettings(id, getName()));
        v.findViewById(R.id.choose_prompt_arrow_view).setOnClickListener(view -> {
            // Non-admins get an alert instead of the prompt chooser. The options row above has no
            // such check.
            if (userIsAdmin()) {
                smesolActionListener.showChooseAAPrompt(getName(), id, SMESOLPromptOwnerEnum.AA);
            } else {
                createSettingsNotAdminAlertDialog();
            }
        });
        updateGUI();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this assumes the view was created there.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Progress is stopped only in onCompanyUpdated. Because that method also accepts the
        // no-connection message, the indicator stops when the device is offline.
        smesolActionListener.startProgress();
        updateData(false);
    }

    private String getName() {
        SMESOLAutoAttendant aa = getAutoAttendant(id);
        // Returns null while the auto attendant is not cached. The click listeners pass that null
        // on as the name.
        return aa != null ? aa.getName(appState) : null;
    }

    private void updateGUI() {
        SMESOLAutoAttendant aa = getAutoAttendant(id);
        // Leaves the view unchanged until the auto attendant is in the cached company data.
        // onCompanyUpdated calls this again when the fetches arrive.
        if (aa == null) {
            return;
        }
        promptHeader.showAAIcon();
        promptHeader.setText(aa.getName(appState));
        // The lock icon flag is true only when the auto attendant is both active and open.
        promptHeader.setLockIcon(aa.isActive() && aa.isOpen());
        SMESOLAutoAttendantSettings settings = appState.getCompany().getAaSettingsMap().get(id);
        // The schedule row shows only when settings exist and the schedule is active.
        // updateSchedule still runs whenever settings exist, even while the row is hidden.
        scheduleItemView.setVisibility(settings != null && settings.getScheduleActive() ? View.VISIBLE : View.GONE);
        if (settings != null) {
            updateSchedule();
        }
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Any other action returns false and leaves the view and the progress indicator untouched.
        if (!("SMESOL_FETCH_AA_SETTINGS_ACTION".equals(action) || "FETCH_PROMPTS_AND_SCHEDULE_ACTION".equals(action)
                || "SMESOL_FETCH_AALIST_ACTION".equals(action) || "AA_SETTINGS_UPDATE_ACTION".equals(action)
                || "SMESOL_SET_OPENINGHOURS_ACTION".equals(action) || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action))) {
            return false;
        }
        updateGUI();
        smesolActionListener.stopProgress();
        return true;
    }

    @Override
    public boolean updateData(boolean isRefresh) {
        // Two fetches are sent. The first matching reply redraws and stops the progress even while
        // the other is still pending.
        BroadcastHelper.sendFetchAASettingsIntent(appState, id, isRefresh);
        BroadcastHelper.sendFetchPromptsAndScheduleIntent(appState, id, SMFnrType.AUTO_ATTENDANT, isRefresh);
        return true;
    }

    @Override
    protected SMFnrType getFNRType() {
        return SMFnrType.AUTO_ATTENDANT;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_aa_details;
    }

    @Override
    public int getTitle() {
        return R.string.autoattendant_details_title;
    }
}
