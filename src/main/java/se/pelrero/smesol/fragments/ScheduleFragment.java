/*
 * Shows and edits the opening schedule of one call-distribution group or auto-attendant, chosen by
 * the id and SMFnrType passed to newInstance. onCreateView builds a name header, a three-way mode
 * selector (always open, always closed, follow schedule) and a footer button, then
 * onActivityCreated asks for fresh data through BroadcastHelper. When onCompanyUpdated receives
 * one of its listed actions, updateGUI re-reads the company maps, marks the active mode, works out
 * today's open state and fills ScheduleEventsAdapter with weekly rows, a custom-section header and
 * custom rows. Mode clicks broadcast partial settings, and row clicks open the opening-hours or
 * exceptions screens. EventBus prompt events reopen the exceptions screen for the custom schedule
 * picked last.
 */
package se.pelrero.smesol.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.customresources.InfoView;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.RobotoTextViewBold;
import se.pelrero.smesol.customresources.RobotoTextViewLight;
import se.pelrero.smesol.data.ListMainSectionItem;
import se.pelrero.smesol.data.ListSectionItem;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLWeekday;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SectionAwareListItem;
import se.pelrero.smesol.data.TypedSectionListItemContainer;
import se.pelrero.smesol.entities.ScheduleJSON;
import se.pelrero.smesol.events.PromptAddedAndSelectedEvent;
import se.pelrero.smesol.events.PromptCanceledEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.ScheduleUtil;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.UiUtil;

/**
 * Implements CompanyUpdateListener so company-data broadcasts reach onCompanyUpdated. Most view
 * fields are bound once in onCreateView, and the data fields are refreshed each time updateGUI
 * runs.
 */
public class ScheduleFragment extends SMESOLFragment implements CompanyUpdateListener {
    private static final String TAG = "ScheduleFragment";
    /**
     * Decides which company maps are read and which settings builder is broadcast. The handle*
     * methods and updateGUI treat every value other than CALL_DISTRIBUTION_GROUP as an
     * auto-attendant.
     */
    private SMFnrType fnrType;
    /**
     * Key used for every company-map lookup (groups, settings, opening hours, schedules) and sent
     * with every settings broadcast.
     */
    private String id;
    /**
     * Both entities are looked up with the same id. getHeaderViewText prefers cdg when both are
     * non-null.
     */
    private SMESOLCDG cdg;
    private SMESOLAutoAttendant autoattendant;
    /**
     * cdgSettings is re-read in updateGUI and again on every row bind. aaSettings is set only in
     * updateGUI, so auto-attendant rows stay grey until the first refresh has loaded it.
     */
    private SMESOLCDGSettings cdgSettings;
    private SMESOLAutoAttendantSettings aaSettings;
    private ListView listView;
    /**
     * Weekly rows. Like customOpeningHours and onlyTodayOpeningHours, it is reset to null at the
     * start of every updateGUI and then reloaded from the maps for the current fnrType.
     */
    private List<SMESOLOpeningHours> openingHours;
    private List<SMESOLOpeningHours> customOpeningHours;
    /**
     * Current-day override from the company's current-day map. When set, updateGroupOpeningHours
     * uses it instead of picking today out of the weekly list, and skips the custom-range checks.
     */
    private SMESOLOpeningHours onlyTodayOpeningHours;
    /**
     * The custom schedule opened last, with the name read from its row. Both prompt event handlers
     * pass these on so the exceptions screen reopens on the same schedule. The add button clears
     * them before it opens a new one.
     */
    private SMESOLOpeningHours lastSelectedCustomOpeningHours;
    private String lastSelectedCustomScheduleName;
    private ScheduleEventsAdapter adapter;
    private PromptHeader headerView;
    private String closedAction;
    private Button addCustomBtn;
    /**
     * Number of list header views placed in front of the adapter rows. It is 2 when the header and
     * selector are list headers and 0 in demo mode. Example: with offset 2, a click at list
     * position 2 reads adapter item 0.
     */
    private int itemPositionOffset = 0;
    /**
     * Set by updateGroupOpeningHours when today's short custom range comes with both open times.
     */
    private boolean shouldShowCurrentDayCustomView = false;
    /**
     * Inflated selector block holding the three mode rows, their check icons, the active/inactive
     * label and both footer texts.
     */
    private ViewGroup scheduleAvtiveHeader;
    private ImageView alwaysOpenCheckIV;
    private ImageView alwaysClosedCheckIV;
    private ImageView scheduleCheckIV;
    private LinearLayout scheduleLL;
private RobotoTextViewLight settingsFooterText;
    private RobotoTextViewBold scheduleTV;
    private LinearLayout alwaysOpenLL;
    private LinearLayout alwaysClosedLL;
    private RobotoTextViewBold alwaysOpenTV;
    private RobotoTextViewBold alwaysClosedTV;
    private RobotoTextViewBold scheduleActiveTV;
    private RobotoTextViewLight scheduleFooterText;
    private View separator;
    /**
     * Result Intent kept by onActivityResult. Both prompt event handlers forward it to the
     * exceptions screen. It is only replaced, never cleared.
     */
    private Intent customDialogFragmentState;
    private InfoView aaNotActivatedView;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     * Arguments go in through newInstance instead.
     */
    public ScheduleFragment() {
    }

    /**
     * Stores the id and type under the keys onCreateView reads back. The id is put with
     * putSerializable and read with getString, which works because the stored object is a String.
     */
    public static ScheduleFragment newInstance(String id, SMFnrType fnrType) {
        ScheduleFragment fragment = new ScheduleFragment();

        Bundle args = new Bundle();
        args.putSerializable("ID_EXTRA", id);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", fnrType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads the arguments, binds views and places them for demo or normal mode, then derives
     * closedAction, the label shown beside every break row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        id = getArguments().getString("ID_EXTRA");
        fnrType = (SMFnrType) getArguments().getSerializable("FRAGMENT_PROMPT_OWNER");
        // A missing id or company sends the user back to the dashboard, but the method still
        // builds and returns the view. The lookups below guard the company, so cdg and
        // autoattendant come out null in that case.
        if (id == null || appState.getCompany() == null) {
            smesolActionListener.backToDashboard();
        }
        cdg = appState.getCompany() != null ? appState.getCompany().getCdgMap().get(id) : null;
        autoattendant = appState.getCompany() != null ? appState.getCompany().getAaMap().get(id) : null;

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.cdg_schedule, container, false);
        listView = (ListView) linearLayout.findViewById(R.id.schedules_listview);

        // Inflated with listView as the parent for layout params only (attach false), because it
        // is attached later either to the root layout or as a list header.
        scheduleAvtiveHeader = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.scheduel_open_closed, listView, false);

        // This local shadows the headerView field. The field receives the PromptHeader found
        // inside this inflated view.
        View headerView = inflater.inflate(R.layout.cdg_schedule_list_header, listView, false);
        this.headerView = initHeaderView(headerView);
        this.headerView.setText(getHeaderViewText());

        aaNotActivatedView = linearLayout.findViewById(R.id.aa_not_activated_view);

        // Schedule always view
        alwaysOpenLL = (LinearLayout) scheduleAvtiveHeader.findViewById(R.id.schedulesAlwaysOpenWrapper);
       alwaysOpenCheckIV = (ImageView) scheduleAvtiveHeader.findViewById(R.id.checkIconAlwaysOpen);
    alwaysOpenTV = scheduleAvtiveHeader.findViewById(R.id.schedulesAlwaysOpen);

        alwaysClosedLL = (LinearLayout) scheduleAvtiveHeader.findViewById(R.id.schedulesAlwaysClosedWrapper);
     alwaysClosedCheckIV = (ImageView) scheduleAvtiveHeader.findViewById(R.id.checkIconAlwaysClosed);
      alwaysClosedTV = scheduleAvtiveHeader.findViewById(R.id.schedulesAlwaysClosed);

        scheduleLL = (LinearLayout) scheduleAvtiveHeader.findViewById(R.id.schedulesScheduleWrapper);
            scheduleCheckIV = (ImageView) scheduleAvtiveHeader.findViewById(R.id.checkIconSchedule);
        scheduleTV = scheduleAvtiveHeader.findViewById(R.id.schedulesSchedule);

        scheduleActiveTV = scheduleAvtiveHeader.findViewById(R.id.scheduleStatus);

        // The footer texts are bound here. The type branches below fetch the same views again into
        // locals to set their text.
        settingsFooterText = (RobotoTextViewLight) scheduleAvtiveHeader.findViewById(R.id.settings_footer_text);
        scheduleFooterText  = (RobotoTextViewLight) scheduleAvtiveHeader.findViewById(R.id.schedule_footer_text);

        separator = scheduleAvtiveHeader.findViewById(R.id.separator);

        // Inflated without a parent, so it gets default layout params when addView or
        // addFooterView attaches it.
        View footerLayout = inflater.inflate(R.layout.schedule_footer_button, null);

        // In demo mode the header and selector sit in the root LinearLayout at indices 1 and 2,
        // above the list, and the offset stays 0. Otherwise they become non-selectable list
        // headers (third argument false) and the footer a non-selectable footer, which shifts
        // click positions by two.
        if (PrefUtils.isDemoMode(getActivity())) {
            linearLayout.addView(headerView, 1);
            linearLayout.addView(scheduleAvtiveHeader, 2);
            linearLayout.addView(footerLayout);
        } else {
            itemPositionOffset = 2;
            listView.addHeaderView(headerView, null, false);
            listView.addHeaderView(scheduleAvtiveHeader, null, false);
            listView.addFooterView(footerLayout, null, false);
        }

        addCustomBtn = (Button) footerLayout.findViewById(R.id.schedule_custom_button);
        // Stays disabled until onCompanyUpdated gets a listed action, so a new custom schedule
        // cannot be started before the screen has loaded data.
        addCustomBtn.setEnabled(false);
        // For admins, this clears the remembered selection and the company's temporary opening
        // hours, then opens the exceptions screen with null name, hours, prompt and state, which
        // is how a new schedule is started. Non-admins only get the not-admin alert.
        addCustomBtn.setOnClickListener(v -> {
            if (appState.getSmesolUser().isAdmin()) {
                lastSelectedCustomOpeningHours = null;
                lastSelectedCustomScheduleName = null;
                appState.getCompany().setTempOpeningHours(null);
                smesolActionListener.showScheduleExceptionsFragment(id, fnrType, null, null, null, ScheduleFragment.this, null);
            } else
                createSettingsNotAdminAlertDialog();
        });

        // Get closed setting
        if (fnrType == SMFnrType.AUTO_ATTENDANT && autoattendant != null) {
            // Auto-attendant branch, used only when the entity exists. Otherwise the CDG branch
            // below runs and sets CDG footer texts.
            RobotoTextViewLight footerSettings = (RobotoTextViewLight) scheduleAvtiveHeader.findViewById(R.id.settings_footer_text);
            footerSettings.setText(R.string.schedule_info_aa_footer_text);

           // May be null when no settings entry exists for the id. closedAction then ends up null
           // and break rows show no action text.
           SMESOLAutoAttendantSettings settings = appState.getCompany().getAaSettingsMap().get(id);
           RobotoTextViewLight scheduleFooter = (RobotoTextViewLight) scheduleAvtiveHeader.findViewById(R.id.schedule_footer_text);
              scheduleFooter.setText(String.format(getString(R.string.schedule_setting_footer),  getString(R.string.autoattendant_header).toLowerCase()));

           // The isAnsweringServiceTransfer check and the closed action read settings only when the
           // settings entry for this id exists.
           boolean isAnsweringServiceTransfer = settings != null && appState.getCompany().isAnsweringServiceEnabled()
                    && appState.getCompany().getAnsweringServiceNumber().equals(settings.getQueueIsClosedTransferToNumber());

            // If the closed action is TRANSFER and its target equals the enabled answering-service
            // number, the row label names the answering service. Otherwise closedAction maps the
            // raw code. Example: "VOICEMAIL" gives the voicemail label, and TRANSFER to another
            // number gives the phone-number label.
            closedAction = settings != null && settings.getQueueIsClosedOverflowAction().equals("TRANSFER") && isAnsweringServiceTransfer
                    ? getString(R.string.settings_overflow_answering_service)
                    : settings != null ? closedAction(settings.getQueueIsClosedOverflowAction()) : null;
        } else {
            RobotoTextViewLight footerSettings = (RobotoTextViewLight) scheduleAvtiveHeader.findViewById(R.id.settings_footer_text);
            footerSettings.setText(R.string.schedule_info_cdg_footer_text);

           // Unlike the auto-attendant branch, this one guards a null company, because it also
           // runs when the early null check has already sent the user to the dashboard.
           SMESOLCDGSettings settings = appState.getCompany() != null ? appState.getCompany().getCdgSettingsMap().get(id) : null;
                RobotoTextViewLight scheduleFooter = (RobotoTextViewLight) scheduleAvtiveHeader.findViewById(R.id.schedule_footer_text);
                scheduleFooter.setText(String.format(getString(R.string.schedule_setting_footer), getString(R.string.cdg_label).toLowerCase()));

                boolean isAnsweringServiceTransfer = settings != null && appState.getCompany().isAnsweringServiceEnabled()
                        && appState.getCompany().getAnsweringServiceNumber().equals(settings.getQueueIsClosedTransferToNumber());

                // Same derivation as the auto-attendant branch, using the CDG settings object.
                closedAction = settings != null && settings.getQueueIsClosedOverflowAction().equals("TRANSFER") && isAnsweringServiceTransfer
                        ? getString(R.string.settings_overflow_answering_service)
                        : settings != null ? closedAction(settings.getQueueIsClosedOverflowAction()) : null;

        }

        // Hands the list to the action listener so it can set up swipe handling for this list
        // screen.
        smesolActionListener.enableSwipeWhenListView(listView);

        return linearLayout;
    }

    /**
     * This maps a closed-queue action to its label. PROMPT and NOTHING share the same label. Any
     * other value is shown as the code itself.
     */
    private String closedAction(String action) {
        // Resource ids are never 0 on Android, so 0 marks "no case matched". This local shadows
        // the field id. The action must be non-null, because a switch on a null String throws
        // NullPointerException. Example: "UNKNOWN_CODE" falls through and is returned unchanged.
        int id = 0;
        switch (action) {
            case "PROMPT":
            case "NOTHING":
                id = R.string.cdg_settings_transfercall_closedgroup_none;
                break;
            case "VOICEMAIL":
                id = R.string.cdg_settings_transfercall_closedgroup_voicemail;
                break;
            case "BUSY":
                id = R.string.cdg_settings_transfercall_closedgroup_busy;
                break;
            case "TRANSFER":
                id = R.string.cdg_settings_transfercall_closedgroup_phonenumber;
                break;
            case "TRANSFER_WITH_PROMPT":
                id = R.string.cdg_settings_transfercall_closedgroup_phonenumber_prompt;
                break;
        }

        return id != 0 ? getString(id) : action;
    }

    /**
     * Builds settings with only the open flag and scheduleActive set, then broadcasts them for
     * this id. The check icons have already moved in the click listener. The list and typefaces
     * are redrawn only when onCompanyUpdated next receives a listed action.
     */
    private void handleAlwaysOpenSetting() {
        smesolActionListener.startProgress();
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            SMESOLCDGSettings cdgSettings = SMESOLCDGSettings.builder()
                    .cdgOpen(true)
                    .scheduleActive(false)
                    .build();
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), cdgSettings, this.id);
        } else {
            SMESOLAutoAttendantSettings settings = SMESOLAutoAttendantSettings.builder()
                    .aaOpen(true)
                    .scheduleActive(false)
                    .build();
            BroadcastHelper.sendUpdateAASettingsIntent(getActivity(), settings, this.id);
        }
    }

    /**
     * Same flow as the always-open case with the open flag false. Turning the schedule off means
     * the fixed open or closed state applies.
     */
    private void handleAlwaysClosedSetting() {
        smesolActionListener.startProgress();
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            SMESOLCDGSettings cdgSettings = SMESOLCDGSettings.builder()
                    .cdgOpen(false)
                    .scheduleActive(false)
                    .build();
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), cdgSettings, this.id);
        } else {
            SMESOLAutoAttendantSettings settings = SMESOLAutoAttendantSettings.builder()
                    .aaOpen(false)
                    .scheduleActive(false)
                    .build();
            BroadcastHelper.sendUpdateAASettingsIntent(getActivity(), settings, this.id);
        }
    }

    /**
     * Sets only scheduleActive on the builder and leaves the open flag unset, since the schedule
     * decides open or closed from then on.
     */
    private void handleScheduleSetting() {
        smesolActionListener.startProgress();
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            SMESOLCDGSettings cdgSettings = SMESOLCDGSettings.builder()
                    .scheduleActive(true)
                    .build();
            BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), cdgSettings, this.id);
        } else {
            SMESOLAutoAttendantSettings settings = SMESOLAutoAttendantSettings.builder()
                    .scheduleActive(true)
                    .build();
            BroadcastHelper.sendUpdateAASettingsIntent(getActivity(), settings, this.id);
        }
    }

    /**
     * Shows the warning only for an auto-attendant that exists and reports itself not active.
     * Every other case hides it, including all CDGs. updateGUI calls this on each auto-attendant
     * refresh.
     */
    private void initAANotActivatedView() {
        if (fnrType == SMFnrType.AUTO_ATTENDANT && autoattendant != null && !autoattendant.isActive()) {
            aaNotActivatedView.setVisibility(View.VISIBLE);
            aaNotActivatedView.setText(getString(R.string.aa_not_activated_schedule));
        } else {
            aaNotActivatedView.setVisibility(View.GONE);
        }
    }

    /**
     * CDGs show the group icon with the lock icon hidden here. The lock icon is redrawn later by
     * updateLockIconForCDG. Every other type gets the auto-attendant icon.
     */
    private PromptHeader initHeaderView(View headerView) {
        PromptHeader phv = (PromptHeader) headerView.findViewById(R.id.header_view);
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
            phv.showCDGIcon();
            phv.hideLockIcon();
        } else {
            phv.showAAIcon();
        }

        return phv;
    }

    /**
     * Only an OK result with the request code below is kept. Canceled results leave the Intent
     * stored earlier in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 48879 is the request code of the custom prompt dialog
        if (requestCode == 48879 && resultCode == Activity.RESULT_OK)
            customDialogFragmentState = data;
    }

    /**
     * Picks the CDG or auto-attendant schedule map by fnrType, finds the event with the given name
     * and resolves its custom prompt id through appState. Returns null when no schedule exists for
     * the id or no event has that name. Needs a non-null company.
     */
    private SMESOLPrompt getPrompt(String scheduleName) {
        SMESOLPrompt prompt = null;

        ScheduleJSON schedule = (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP ?
                appState.getCompany().getCdgScheduleMap() :
                appState.getCompany().getAaScheduleMap()).get(id);

        if (schedule != null) {
            ScheduleJSON.ScheduleEventJSON event = schedule.getEventForName(scheduleName);

            if (event != null)
                prompt = appState.getPromptForId(event.getCustomPromptId());
        }

        return prompt;
    }

    /**
     * Starts the progress indicator, then asks for a refreshed fetch. The list is filled later,
     * when onCompanyUpdated reacts to the fetch action.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        smesolActionListener.startProgress();
        updateData(true);
    }

    /**
     * registerSticky delivers a sticky prompt event posted while this fragment was stopped as soon
     * as it restarts, which is how the result of a prompt screen arrives. initScheduleList
     * installs a new empty adapter on each start, so rows appear only after the next updateGUI.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().registerSticky(this);
        initScheduleList();
    }

    /**
     * Unregisters before super.onStop so no event handler runs on a stopped fragment.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Removes the sticky event first so the next registerSticky does not deliver it again. It then
     * reopens the exceptions screen for the last selected schedule with the newly chosen prompt.
     */
    public void onEventMainThread(PromptAddedAndSelectedEvent event) {
        EventBus.getDefault().removeStickyEvent(PromptAddedAndSelectedEvent.class);

        smesolActionListener.showScheduleExceptionsFragment(id, fnrType, lastSelectedCustomScheduleName, lastSelectedCustomOpeningHours, event.prompt, this, customDialogFragmentState);
    }

    /**
     * On cancel, the exceptions screen reopens with the prompt currently stored on the schedule
     * event, looked up by name through getPrompt.
     */
    public void onEventMainThread(PromptCanceledEvent event) {
        EventBus.getDefault().removeStickyEvent(PromptCanceledEvent.class);

        smesolActionListener.showScheduleExceptionsFragment(id, fnrType, lastSelectedCustomScheduleName, lastSelectedCustomOpeningHours, getPrompt(lastSelectedCustomScheduleName), this, customDialogFragmentState);
    }

    /**
     * Creates the adapter and the row click handling. Non-admins get the alert for every row
     * click.
     */
    private void initScheduleList() {
        adapter = new ScheduleEventsAdapter(getActivity());
        adapter.setGroupId(id);
        adapter.setActionListener(smesolActionListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, clickedView, position, rowId) -> {
            if (appState.getSmesolUser().isAdmin()) {
                // Subtracts the header offset to reach the adapter index. The item must be a
                // TypedSectionListItemContainer holding SMESOLOpeningHours.
                SMESOLOpeningHours openingHours = (SMESOLOpeningHours) (((TypedSectionListItemContainer) adapter.getItem(position - itemPositionOffset)).getData());

                // WEEKLY rows open the opening-hours editor with the weekday stored in the row's
                // ItemViewHolder. NONE and DAILY rows remember the hours and the row's displayed
                // name, because the prompt event handlers reuse them, then open the exceptions
                // screen with a null state Intent.
                if (openingHours.getType().equals("WEEKLY")) {
                    smesolActionListener.showScheduleOpeningHoursFragment(id, fnrType, ((ItemViewHolder) clickedView.getTag()).smesolWeekday, openingHours);
                } else if (openingHours.getType().equals("NONE")) {
                    lastSelectedCustomOpeningHours = openingHours;
                    lastSelectedCustomScheduleName = ((ItemViewHolderCustom) clickedView.getTag()).nameTV.getText().toString();
                    smesolActionListener.showScheduleExceptionsFragment(id, fnrType, lastSelectedCustomScheduleName, lastSelectedCustomOpeningHours, getPrompt(lastSelectedCustomScheduleName), this, null);
                } else if (openingHours.getType().equals("DAILY")) {
                    lastSelectedCustomOpeningHours = openingHours;
                    lastSelectedCustomScheduleName = ((ItemViewHolderCustom) clickedView.getTag()).nameTV.getText().toString();
                    smesolActionListener.showScheduleExceptionsFragment(id, fnrType, lastSelectedCustomScheduleName, lastSelectedCustomOpeningHours, getPrompt(lastSelectedCustomScheduleName), this, null);
                }
            } else
                createSettingsNotAdminAlertDialog();
        });
    }

    /**
     * Holds a weekly row's views plus its weekday, which the click listener reads back through the
     * row tag.
     */
    private static class ItemViewHolder {
        TextView weekDayTV;
        TextView openingHoursTV;
        RelativeLayout closedTimeWrapper;
        TextView schedulesClosedHours;
        TextView lunchHoursTV;
        TextView customScheduleInfoTV;
        TextView customLunchHours;
        TextView customSchedulesMoreInfo;
        ListView scheduleClosed;
        SMESOLWeekday smesolWeekday;
    }


    /**
     * Holds the time and action text views of one nested break row.
     */
    static class SettingsViewHolder {
        TextView breakTime;
        TextView breakAction;
    }

    /**
     * Shared by NONE and DAILY rows. nameTV's text doubles as the schedule name the click listener
     * passes to getPrompt.
     */
    private static class ItemViewHolderCustom {
        TextView nameTV;
        TextView periodRange;
        TextView customOpeningHours;
        RelativeLayout closedTimeWrapper;
        ListView scheduleClosed;
        TextView schedulesClosedHours;
    }

    /**
     * Holds the header row's title and info icon.
     */
    private static class SectionViewHolder {
        TextView sectionHeader;
        ImageView sectionInfo;
    }

    /**
     * Renders one flat list of weekly rows, a custom-section header and custom rows. BaseAdapter
     * reports one view type, so any row may be handed any recycled view. Each branch therefore
     * checks the tag's holder class before reusing a view.
     */
    private class ScheduleEventsAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SectionAwareListItem> listItems;
        private String groupId;
        private SMESOLActionListener actionListener;

        public ScheduleEventsAdapter(Context context) {
            super();
            this.context = context;
            this.listItems = new ArrayList<>();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts only adapter items. The list's header and footer views are not included.
            return listItems.size();
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setActionListener(SMESOLActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever setItems replaces the list.
            return position;
        }


        /**
         * Replaces the list reference without notifying. updateGUI calls notifyDataSetChanged
         * right after.
         */
        public void setItems(List<SectionAwareListItem> listItems) {
            this.listItems = listItems;
        }

        /**
         * Chooses a layout by item kind. Section items get the header layout, and containers
         * switch on their type string.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View v;
            SectionAwareListItem sectionAwareListItem;
            sectionAwareListItem = listItems.get(position);

            if (sectionAwareListItem.isMainSection()) {
                SectionViewHolder sectionViewHolder;
                // Reuses a recycled view only if it was built as a section header. Any other view
                // is ignored and a new header is inflated.
                if (convertView != null && convertView.getTag() instanceof SectionViewHolder) {
                    v = convertView;
                    sectionViewHolder = (SectionViewHolder)v.getTag();
                } else {
                    v = inflater.inflate(R.layout.list_section_schedule_fragment, parent, false);
                    sectionViewHolder = new SectionViewHolder();
                    v.setTag(sectionViewHolder);
                }

                // The title comes from ListSectionItem or ListMainSectionItem depending on
                // isSection.
                String sectionTitle = sectionAwareListItem.isSection() ?
                        ((ListSectionItem) sectionAwareListItem).getTitle() :
                        ((ListMainSectionItem) sectionAwareListItem).getTitle();

                sectionViewHolder.sectionHeader = (TextView) v.findViewById(R.id.sectionText);
                sectionViewHolder.sectionInfo = (ImageView) v.findViewById(R.id.section_info);

                // The same item is read as a ListMainSectionItem for the info flag. The title is
                // set only when the icon is shown, and updateGUI always turns the icon on.
                ListMainSectionItem mainSectionItem = (ListMainSectionItem) getItem(position);
                sectionViewHolder.sectionInfo.setVisibility(mainSectionItem.isShowInfoIcon() ? View.VISIBLE : View.GONE);

                if (mainSectionItem.isShowInfoIcon()) {
                    sectionViewHolder.sectionHeader.setText(sectionTitle);
                    sectionViewHolder.sectionInfo.setOnClickListener(infoView ->
                            createHtmlCancelableAlertDialog(mainSectionItem.getTitle(), mainSectionItem.getInfoText()));
                }

                v.setClickable(true);
                v.setFocusable(true);
            } else {
                TypedSectionListItemContainer container = (TypedSectionListItemContainer) sectionAwareListItem;
                final SMESOLOpeningHours openingHours = (SMESOLOpeningHours) container.getData();

                String type = container.getType();
                // WEEKLY rows ignore convertView and inflate a fresh row on every bind. NONE and
                // DAILY reuse a recycled custom row.
                switch (type) {
                    case "WEEKLY": {
                        ItemViewHolder itemViewHolder = new ItemViewHolder();
                        v = inflater.inflate(R.layout.cdg_schedule_row, parent, false);
                        itemViewHolder.weekDayTV = (TextView) v.findViewById(R.id.schedules_weekday_textview);
                        itemViewHolder.openingHoursTV = (TextView) v.findViewById(R.id.schedules_openinghours);
                        itemViewHolder.customScheduleInfoTV = (TextView) v.findViewById(R.id.schedules_custom_info);
                        itemViewHolder.customLunchHours = (TextView) v.findViewById(R.id.custom_schedules_lunch_hours_textview);
                        itemViewHolder.customSchedulesMoreInfo = (TextView) v.findViewById(R.id.custom_schedules_moreInfo);
                        itemViewHolder.closedTimeWrapper = (RelativeLayout) v.findViewById(R.id.closedTimeWrapper);
                        itemViewHolder.scheduleClosed = (ListView) v.findViewById(R.id.schedule_closed);
                        itemViewHolder.schedulesClosedHours = (TextView) v.findViewById(R.id.schedules_closed_hours);
                        v.setTag(itemViewHolder);

                        // The entry's name must be the exact name of a SMESOLWeekday constant,
                        // since valueOf throws IllegalArgumentException for any other string.
                        SMESOLWeekday smesolWeekday = SMESOLWeekday.valueOf(openingHours.getName());
                        String weekdayString = AppUtil.getStringFromSMESOLWeekday(smesolWeekday, getActivity());
                        itemViewHolder.smesolWeekday = smesolWeekday;
                        itemViewHolder.weekDayTV.setText(weekdayString);

                        // Set schedule text
                        if (openingHours.getOpenStart() == null && openingHours.getOpenEnd() == null) {
                            // Missing start and end times mean the day is closed. Otherwise
                            // ScheduleUtil formats the two times.
                            itemViewHolder.openingHoursTV.setText(context.getString(R.string.openinghours_closed_caps));
                        } else {
                            itemViewHolder.openingHoursTV.setText(ScheduleUtil.makeTimesSpannable(appState, openingHours.getOpenStart(), openingHours.getOpenEnd()));
                        }

                        // Set opening breaks if any
                        if (openingHours.getBreakStart() != null && !openingHours.getBreakStart().isEmpty()) {
                            // Break i pairs breakStart(i) with breakEnd(i), so breakEnd needs at
                            // least as many entries. Example: one start and one end become a
                            // single formatted start-end string. The strings are sorted, then each
                            // is shown beside closedAction.
                            itemViewHolder.closedTimeWrapper.setVisibility(View.VISIBLE);

                            int size = openingHours.getBreakStart().size();
                            List<String> breaks = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                breaks.add(String.format(getString(R.string.calendar_start_end_time),
                                        openingHours.getBreakStart().get(i), openingHours.getBreakEnd().get(i)));
                            }
                            breaks = SortUtil.sortString(breaks);
                            // Divider removed so the nested break rows read as one block.
                            itemViewHolder.scheduleClosed.setDividerHeight(0);
                            itemViewHolder.scheduleClosed.setDivider(null);
                            ScheduleFragment.ScheduleBreakEventsAdapter eventsAdapter = new ScheduleFragment.ScheduleBreakEventsAdapter(context, breaks, closedAction);
                            itemViewHolder.scheduleClosed.setAdapter(eventsAdapter);
                        } else if (openingHours.getOpenStart() == null && openingHours.getOpenEnd() == null) {
                            // A day closed all day gets a single blank entry, so the nested list
                            // still shows one row carrying the closed-action label, with the
                            // closed-hours heading hidden.
                            itemViewHolder.closedTimeWrapper.setVisibility(View.VISIBLE);
                            itemViewHolder.schedulesClosedHours.setVisibility(View.GONE);
                            List<String> breaks = new ArrayList<>();
                            breaks.add(" ");
                            ScheduleFragment.ScheduleBreakEventsAdapter eventsAdapter = new ScheduleFragment.ScheduleBreakEventsAdapter(context, breaks, closedAction);
                            itemViewHolder.scheduleClosed.setAdapter(eventsAdapter);
                        } else {
                            itemViewHolder.closedTimeWrapper.setVisibility(View.GONE);
                        }

                        // The nested list is neither focusable nor clickable, so taps fall through
                        // to the outer row and reach the ListView's item click listener.
                        itemViewHolder.scheduleClosed.setFocusable(false);
                        itemViewHolder.scheduleClosed.setClickable(false);

                        // Handle custom schedule info
                        if (openingHours.getCustomOpenRange() != null) {
                            itemViewHolder.customScheduleInfoTV.setVisibility(View.VISIBLE);
                            // The range is split on newlines. Line one becomes the info text and
                            // line two the lunch text, so the range must contain at least one
                            // newline or reading index 1 throws.
                            String[] customRanges = openingHours.getCustomOpenRange().split("\n");
                            itemViewHolder.customScheduleInfoTV.setText(customRanges[0]);
                            String lunchHours = customRanges[1];
                            itemViewHolder.customLunchHours.setText((lunchHours != null ? lunchHours : " "));
                            itemViewHolder.customLunchHours.setVisibility(View.VISIBLE);
                            itemViewHolder.customSchedulesMoreInfo.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.customScheduleInfoTV.setVisibility(View.GONE);
                            itemViewHolder.customLunchHours.setVisibility(View.GONE);
                            itemViewHolder.customSchedulesMoreInfo.setVisibility(View.GONE);
                            itemViewHolder.customScheduleInfoTV.setText("");
                        }

                       // The row itself is non-clickable so the ListView dispatches the tap to its
                       // item click listener.
                       v.setFocusable(false);
                       v.setClickable(false);

                        // Grey out the texts when the schedule is not active
                        boolean isActive = false;
                        // CDG rows re-read their settings from the company on every bind.
                        // Auto-attendant rows rely on aaSettings as loaded by the last updateGUI.
                        if(fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)){
                            cdgSettings = appState.getCompany() != null ? appState.getCompany().getCdgSettingsMap().get(id) : null;
                            isActive = cdgSettings != null && cdgSettings.getScheduleActive();
                        } else{
                            isActive = aaSettings != null && aaSettings.getScheduleActive();
                        }

                        if(!isActive){
                            itemViewHolder.schedulesClosedHours.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                            itemViewHolder.openingHoursTV.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                        }else{
                            itemViewHolder.schedulesClosedHours.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                            itemViewHolder.openingHoursTV.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                        }

                        break;
                    }
                    // NONE entries are single custom schedules. Their rows never show the
                    // closed-hours heading.
                    case "NONE": {
                        final ItemViewHolderCustom viewHolder;

                        if (convertView != null && convertView.getTag() instanceof ItemViewHolderCustom) {
                            v = convertView;
                            viewHolder = (ItemViewHolderCustom) convertView.getTag();
                        } else {
                            viewHolder = new ItemViewHolderCustom();
                            v = inflater.inflate(R.layout.cdg_schedule_custom_row, parent, false);
                            viewHolder.nameTV = (TextView) v.findViewById(R.id.schedule_name);
                            viewHolder.periodRange = (TextView) v.findViewById(R.id.schedule_duration);
                            viewHolder.customOpeningHours = (TextView) v.findViewById(R.id.schedule_action);
                            viewHolder.closedTimeWrapper = (RelativeLayout) v.findViewById(R.id.closedTimeWrapper);
                            viewHolder.scheduleClosed = (ListView) v.findViewById(R.id.schedule_closed);
                            viewHolder.schedulesClosedHours = (TextView) v.findViewById(R.id.schedules_closed_hours);
                            v.setTag(viewHolder);
                        }

                        viewHolder.schedulesClosedHours.setVisibility(View.GONE);
                        viewHolder.nameTV.setText(openingHours.getName());

                        // Without a custom open range the schedule is closed the whole day
                        if (openingHours.getCustomOpenRange() != null) {
                            // The period text shows the custom range, or the closed label when
                            // there is none.
                            viewHolder.periodRange.setText(openingHours.getCustomOpenRange());
                        } else {
                            viewHolder.periodRange.setText(context.getString(R.string.openinghours_closed));
                        }

                        // CLOSED shows the closed label and OPEN shows the custom range. Any other
                        // action leaves whatever text the row held, which on a recycled view may
                        // belong to another schedule.
                        if (openingHours.getActionType().equals("CLOSED")) {
                            viewHolder.customOpeningHours.setText(context.getString(R.string.openinghours_closed));
                        }else if(openingHours.getActionType().equals("OPEN")){
                            viewHolder.customOpeningHours.setText(openingHours.getCustomOpenRange());
                        }

                        // Grey out the texts when the schedule is not active
                        boolean isActive = false;
                        if(fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)){
                            cdgSettings = appState.getCompany() != null ? appState.getCompany().getCdgSettingsMap().get(id) : null;
                            isActive = cdgSettings != null && cdgSettings.getScheduleActive();
                        } else{
                            isActive = aaSettings != null && aaSettings.getScheduleActive();
                        }

                        if(!isActive){
                            viewHolder.schedulesClosedHours.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                            viewHolder.customOpeningHours.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                        }else{
                            viewHolder.schedulesClosedHours.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                            viewHolder.customOpeningHours.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                        }
                        break;
                    }
                    // DAILY entries show their period, their open range and any breaks in the
                    // nested list.
                    case "DAILY": {
                        final ItemViewHolderCustom viewHolder;

                        if (convertView != null && convertView.getTag() instanceof ItemViewHolderCustom) {
                            v = convertView;
                            viewHolder = (ItemViewHolderCustom) convertView.getTag();
                        } else {
                            viewHolder = new ItemViewHolderCustom();
                            v = inflater.inflate(R.layout.cdg_schedule_custom_row, parent, false);
                            viewHolder.nameTV = (TextView) v.findViewById(R.id.schedule_name);
                            viewHolder.periodRange = (TextView) v.findViewById(R.id.schedule_duration);
                            viewHolder.customOpeningHours = (TextView) v.findViewById(R.id.schedule_action);
                            viewHolder.closedTimeWrapper = (RelativeLayout) v.findViewById(R.id.closedTimeWrapper);
                            viewHolder.scheduleClosed = (ListView) v.findViewById(R.id.schedule_closed);
                            viewHolder.schedulesClosedHours = (TextView) v.findViewById(R.id.schedules_closed_hours);
                            v.setTag(viewHolder);
                        }

                        viewHolder.nameTV.setText(openingHours.getName());
                        viewHolder.periodRange.setText(openingHours.getCustomPeriodRange());
                        viewHolder.customOpeningHours.setText(openingHours.getCustomOpenRange());

                        // Breaks are listed only when the action is not CLOSED and at least one
                        // break start exists. Pairing and sorting work as in the weekly case.
                        if(!openingHours.getActionType().equals("CLOSED") && openingHours.getBreakStart() != null && !openingHours.getBreakStart().isEmpty()){
                            viewHolder.closedTimeWrapper.setVisibility(View.VISIBLE);

                            int size = openingHours.getBreakStart().size();
                            List<String> breaks = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                breaks.add(String.format(getString(R.string.calendar_start_end_time),
                                        openingHours.getBreakStart().get(i), openingHours.getBreakEnd().get(i)));
                            }
                            breaks = SortUtil.sortString(breaks);
                            viewHolder.scheduleClosed.setDividerHeight(0);
                            viewHolder.scheduleClosed.setDivider(null);
                            ScheduleFragment.ScheduleBreakEventsAdapter eventsAdapter = new ScheduleFragment.ScheduleBreakEventsAdapter(context, breaks, closedAction);
                            viewHolder.scheduleClosed.setAdapter(eventsAdapter);
                        } else if (openingHours.getOpenStart() == null && openingHours.getOpenEnd() == null) {
                            viewHolder.closedTimeWrapper.setVisibility(View.VISIBLE);
                            viewHolder.schedulesClosedHours.setVisibility(View.GONE);
                            List<String> breaks = new ArrayList<>();
                            breaks.add(" ");
                            ScheduleFragment.ScheduleBreakEventsAdapter eventsAdapter = new ScheduleFragment.ScheduleBreakEventsAdapter(context, breaks, closedAction);
                            viewHolder.scheduleClosed.setAdapter(eventsAdapter);
                        } else {
                            viewHolder.closedTimeWrapper.setVisibility(View.GONE);
                        }

                        viewHolder.scheduleClosed.setFocusable(false);
                        viewHolder.scheduleClosed.setClickable(false);

                        // The closed-hours heading is hidden for CLOSED, and for OPEN without a
                        // lunch range. In every other case its visibility is left as the row had
                        // it.
                        if (openingHours.getActionType().equals("CLOSED")) {
                            viewHolder.schedulesClosedHours.setVisibility(View.GONE);
                        }else if(openingHours.getActionType().equals("OPEN")){
                            if (openingHours.getCustomLunchRange() == null) {
                                viewHolder.schedulesClosedHours.setVisibility(View.GONE);
                            }
                        }

                        // Grey out the texts when the schedule is not active
                        boolean isActive = false;
                        if(fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)){
                            cdgSettings = appState.getCompany() != null ? appState.getCompany().getCdgSettingsMap().get(id) : null;
                            isActive = cdgSettings != null && cdgSettings.getScheduleActive();
                        } else{
                            isActive = aaSettings != null && aaSettings.getScheduleActive();
                        }

                        if(!isActive){
                            viewHolder.schedulesClosedHours.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                            viewHolder.customOpeningHours.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                        }else{
                            viewHolder.schedulesClosedHours.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                            viewHolder.customOpeningHours.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                        }

                        break;
                    }
                    // Unknown types return the recycled view unchanged, with no data bound.
                    default:
                         v = convertView;
                        break;
                }
            }
            return v;
        }
    }

    /**
     * Lists break time strings, each paired with the same closed-action label. Being an inner
     * class, it reads the fragment's fnrType, id and settings to decide the text colour.
     */
    protected class ScheduleBreakEventsAdapter extends BaseAdapter {
        List<String> breakTimes;
        String breakAction;
        protected LayoutInflater mInflater;


        ScheduleBreakEventsAdapter(Context context, List<String> breaks, String breakAction) {
            this.breakTimes = breaks;
            this.breakAction = breakAction;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return breakTimes.size();
        }

        @Override
        public String getItem(int position) {
            return breakTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String eventName = getItem(position);
            SettingsViewHolder holder;
            boolean isActive = false;

            // New rows get a holder but no tag. The null check below therefore also covers
            // recycled rows whose tag holds no holder, by building one from the view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.schedule_breaks_list_row, parent, false);
                holder = new SettingsViewHolder();

                holder.breakTime = (TextView) convertView.findViewById(R.id.breakTime);
                holder.breakAction = (TextView) convertView.findViewById(R.id.breakAction);
            } else {
                holder = (SettingsViewHolder) convertView.getTag();
            }

            if (holder != null) {
                holder.breakTime.setText(eventName);
                holder.breakAction.setText(breakAction);
            } else {
                holder = new SettingsViewHolder();
                holder.breakTime = (TextView) convertView.findViewById(R.id.breakTime);
                holder.breakAction = (TextView) convertView.findViewById(R.id.breakAction);
                holder.breakTime.setText(eventName);
                holder.breakAction.setText(breakAction);
            }

            // Grey out the texts when the schedule is not active
            if(fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)){
                // As in the outer rows, CDG settings are re-read per bind, while auto-attendant
                // rows use the settings loaded in updateGUI.
                cdgSettings = appState.getCompany() != null ? appState.getCompany().getCdgSettingsMap().get(id) : null;
                isActive = cdgSettings != null && cdgSettings.getScheduleActive();
            } else{
                isActive = aaSettings != null && aaSettings.getScheduleActive();
            }

            if(!isActive){
                holder.breakTime.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
                holder.breakAction.setTextColor(getResources().getColor(R.color.button_disabled_grey, requireContext().getTheme()));
            }else{
                holder.breakTime.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
                holder.breakAction.setTextColor(getResources().getColor(R.color.black, requireContext().getTheme()));
            }

            return convertView;
        }
    }

    /**
     * Decides whether the entity is open right now and updates its open flag and header icon. It
     * runs only from updateGUI while the schedule is active. Today's hours come from the override
     * if set, otherwise from the weekly list.
     */
    private void updateGroupOpeningHours() {
        SMESOLOpeningHours todayOpeningHours = onlyTodayOpeningHours;
        if (todayOpeningHours == null) {
            todayOpeningHours = ScheduleUtil.getCurrentDayOpeningHours(openingHours);
        }

        if (todayOpeningHours != null) {
            boolean todaysCustomHours = false;
            // Checked only when today's hours come from the weekly schedule
            if (onlyTodayOpeningHours == null) {
                // Closed all day, either for today or in the weekly entry, sets todaysCustomHours,
                // which later forces the closed branch.
                if (todayOpeningHours.isClosedWholeDay() || todayOpeningHours.isClosedWholeDayWeekly()) {
                    todaysCustomHours = true;
                } else if (todayOpeningHours.getCustomRangeShort() != null) {
                    if (todayOpeningHours.getOpenStart() != null && todayOpeningHours.getOpenEnd() != null) {
                        shouldShowCurrentDayCustomView = true;
                        // A short range of the form "A - B" splits into start A and end B.
                        // todaysCustomHours becomes true when the current time, in the entry's
                        // time zone, falls inside it.
                        String customRanges[] = todayOpeningHours.getCustomRangeShort().split(" - ");
                        todaysCustomHours = ScheduleUtil.isOpeningHoursActive(customRanges[0], customRanges[1], todayOpeningHours.getTimeZoneId());
                    } else {
                        shouldShowCurrentDayCustomView = false;
                    }
                }
            }

            // A break counts only when no custom range applies, both closed times exist and the
            // day is not closed entirely. Then onBreak is true if now lies inside the closed
            // range.
            boolean onBreak = false;
            if (!todaysCustomHours && todayOpeningHours.getClosedStart() != null && todayOpeningHours.getClosedEnd() != null
                    && !todayOpeningHours.isClosedWholeDay() && !todayOpeningHours.isClosedWholeDayWeekly()) {
                onBreak = ScheduleUtil.isOpeningHoursActive(todayOpeningHours.getClosedStart(), todayOpeningHours.getClosedEnd(), todayOpeningHours.getTimeZoneId());
            }

            // Open requires all of these: an active entity, not closed all day, no custom range in
            // effect, not on a break, and now within the open times. Example: open times cover the
            // whole working day, but the current time is inside the closed range, so onBreak is
            // true and the closed branch runs.
            if (todayOpeningHours.getOpenStart() != null && todayOpeningHours.getOpenEnd() != null) {
                // Without an auto-attendant, which is always the case for CDGs, the active check
                // passes.
                boolean isAAActive = this.autoattendant != null ? this.autoattendant.isActive() : true;
                if (isAAActive && !todayOpeningHours.isClosedWholeDay() && !todayOpeningHours.isClosedWholeDayWeekly()
                        && !todaysCustomHours && !onBreak && ScheduleUtil.isOpeningHoursActive(todayOpeningHours.getOpenStart(), todayOpeningHours.getOpenEnd(), todayOpeningHours.getTimeZoneId())) {
                    if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
                        // Stores the result on the entity returned by getCurrentCDG, then
                        // updateLockIconForCDG redraws the header's lock icon for that id.
                        getCurrentCDG(id).setOpen(true);
                        updateLockIconForCDG(headerView, id);
                    } else {
                        headerView.showOpenIcon();
                        getCurrentAA(id).setOpen(true);
                    }
                } else {
                    if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
                        getCurrentCDG(id).setOpen(false);
                        updateLockIconForCDG(headerView, id);
                    } else {
                        headerView.showCloseIcon();
                        getCurrentAA(id).setOpen(false);
                    }
                }
            } else {
                // With no open times, only the CDG lock icon is refreshed, whatever the fnrType.
                updateLockIconForCDG(headerView, id);
            }
        }
    }

    /**
     * Uses the CDG name, else the auto-attendant name, else an empty string when neither exists.
     */
    private String getHeaderViewText() {
        if (cdg != null) {
            return cdg.getName(appState);
        } else if (autoattendant != null) {
            return autoattendant.getName(appState);
        }
        return "";
    }

    /**
     * Redraws the whole screen from appState. It binds the mode click handlers, loads the entity,
     * settings and hours, marks the active mode, and rebuilds the adapter list. Called on each
     * listed company update.
     */
    private void updateGUI() {

        // The listeners are re-bound on every refresh. Each one moves the check icon at once and
        // then broadcasts the change, and the server's result appears only on the next refresh.
        alwaysOpenLL.setOnClickListener(v -> {
            if (appState.getSmesolUser().isAdmin()) {
                alwaysOpenCheckIV.setVisibility(View.VISIBLE);
                alwaysClosedCheckIV.setVisibility(View.INVISIBLE);
                scheduleCheckIV.setVisibility(View.INVISIBLE);
                handleAlwaysOpenSetting();
            } else
                createSettingsNotAdminAlertDialog();
        });

        alwaysClosedLL.setOnClickListener(v -> {
            if (appState.getSmesolUser().isAdmin()) {
                alwaysOpenCheckIV.setVisibility(View.INVISIBLE);
                alwaysClosedCheckIV.setVisibility(View.VISIBLE);
                scheduleCheckIV.setVisibility(View.INVISIBLE);
                handleAlwaysClosedSetting();
            } else
                createSettingsNotAdminAlertDialog();
        });

        scheduleLL.setOnClickListener(v -> {
            if (appState.getSmesolUser().isAdmin()) {
                alwaysOpenCheckIV.setVisibility(View.INVISIBLE);
                alwaysClosedCheckIV.setVisibility(View.INVISIBLE);
                scheduleCheckIV.setVisibility(View.VISIBLE);

                handleScheduleSetting();
            } else
                createSettingsNotAdminAlertDialog();
        });

        // Cleared first so data left from the previous refresh cannot be shown if a map now lacks
        // this id.
        openingHours = null;
        customOpeningHours = null;
        onlyTodayOpeningHours = null;

        boolean scheduleActive = false;
        boolean isOpen = false;

        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            // Re-reads the group and its settings each refresh, because settings broadcasts change
            // them while the screen is open.
            cdg = appState.getCompany() != null ? appState.getCompany().getCdgMap().get(id) : null;
            cdgSettings = appState.getCompany() != null ? appState.getCompany().getCdgSettingsMap().get(id) : null;
            scheduleActive = cdgSettings != null && cdgSettings.getScheduleActive();
            isOpen = cdg != null && cdg.isOpen();

            updateLockIconForCDG(headerView, id);
            headerView.setText(getHeaderViewText());
            openingHours = appState.getCompany() != null ? appState.getCompany().getOpeningHoursMap().get(id) : null;
            customOpeningHours = appState.getCompany() != null ? appState.getCompany().getCustomOpeningHoursMap().get(id) : null;
            onlyTodayOpeningHours = appState.getCompany() != null ? appState.getCompany().getCurrentDayOpeningHoursMap().get(id) : null;
        } else {
            // Auto-attendant branch. It reloads settings and the entity before
            // initAANotActivatedView, which reads autoattendant.
            aaSettings = appState.getCompany() != null ? appState.getCompany().getAaSettingsMap().get(id) : null;
            autoattendant = appState.getCompany() != null ? appState.getCompany().getAaMap().get(id) : null;
            initAANotActivatedView();
            scheduleActive = aaSettings != null && aaSettings.getScheduleActive();
            isOpen = autoattendant != null && autoattendant.isOpen();

            updateLockIconForAA(headerView, id);

            headerView.showAAIcon();
            headerView.setText(getHeaderViewText());
            openingHours = appState.getCompany() != null ? appState.getCompany().getAaOpeningHoursMap().get(id) : null;
            customOpeningHours = appState.getCompany() != null ? appState.getCompany().getAaCustomOpeningHoursMap().get(id) : null;
            onlyTodayOpeningHours = appState.getCompany() != null ? appState.getCompany().getAaCurrentDayOpeningHoursMap().get(id) : null;
        }

        // The active mode is bolded. An active schedule bolds only the schedule option. Otherwise
        // the entity's open flag picks always-open or always-closed. Example: scheduleActive false
        // and isOpen true bolds always open.
        alwaysOpenTV.setTypeface(isOpen && !scheduleActive ?
                UiUtil.getRobotoBold(appState) :
                UiUtil.getRobotoRegular(appState));
        alwaysClosedTV.setTypeface(!isOpen && !scheduleActive ?
                UiUtil.getRobotoBold(appState) :
                UiUtil.getRobotoRegular(appState));
        scheduleTV.setTypeface(scheduleActive ?
                UiUtil.getRobotoBold(appState) :
                UiUtil.getRobotoRegular(appState));

        // Set the current active/inactive
        if(scheduleActive) {
            // Only with an active schedule is today's state computed through
            // updateGroupOpeningHours. The fixed modes keep the open flag the entity already has.
            scheduleActiveTV.setText(getString(R.string.calendar_active));
            scheduleActiveTV.setTextColor(getResources().getColor(R.color.ts_fresh_turquoise, requireContext().getTheme()));

            alwaysOpenCheckIV.setVisibility(View.INVISIBLE);
            alwaysClosedCheckIV.setVisibility(View.INVISIBLE);
            scheduleCheckIV.setVisibility(View.VISIBLE);

            updateGroupOpeningHours();
        }else if(isOpen){
            scheduleActiveTV.setText(getString(R.string.calendar_inactive));
            scheduleActiveTV.setTextColor(getResources().getColor(R.color.ts_not_selected_gray, requireContext().getTheme()));

            alwaysOpenCheckIV.setVisibility(View.VISIBLE);
            alwaysClosedCheckIV.setVisibility(View.INVISIBLE);
            scheduleCheckIV.setVisibility(View.INVISIBLE);

            // For an auto-attendant that is not active, the header's lock icon is set to false in
            // the fixed-open case.
            if (fnrType == SMFnrType.AUTO_ATTENDANT && autoattendant != null && !autoattendant.isActive()) {
                boolean isOpenSettings = aaSettings != null ? aaSettings.getOpen() : false;
                headerView.setLockIcon(false);
            }

        } else{
            scheduleActiveTV.setText(getString(R.string.calendar_inactive));
            scheduleActiveTV.setTextColor(getResources().getColor(R.color.ts_not_selected_gray, requireContext().getTheme()));

            alwaysOpenCheckIV.setVisibility(View.INVISIBLE);
            alwaysClosedCheckIV.setVisibility(View.VISIBLE);
            scheduleCheckIV.setVisibility(View.INVISIBLE);

            // Same lock-icon handling as the fixed-open case, here for the fixed-closed mode.
            if (fnrType == SMFnrType.AUTO_ATTENDANT && autoattendant != null && !autoattendant.isActive()) {
                boolean isOpenSettings = aaSettings != null ? aaSettings.getOpen() : false;
                headerView.setLockIcon(false);
            }
        }

        List<SectionAwareListItem> listItems = new ArrayList<>();
        List<SectionAwareListItem> weeklyList = new ArrayList<>();
        List<SectionAwareListItem> customList = new ArrayList<>();

        if (openingHours != null) {
            // Orders the weekly entries by weekday value, with value 1 always placed last.
            // Example: values 1 to 7 come out as 2, 3, 4, 5, 6, 7, 1. Every name must match a
            // SMESOLWeekday constant.
            Collections.sort(openingHours, new Comparator<SMESOLOpeningHours>() {
                @Override
                public int compare(SMESOLOpeningHours lhs, SMESOLOpeningHours rhs) {
                    if (SMESOLWeekday.valueOf(lhs.getName()).getValue() == 1) {
                        return 1;
                    } else if (SMESOLWeekday.valueOf(rhs.getName()).getValue() == 1) {
                        return -1;
                    } else {
                        return SMESOLWeekday.valueOf(lhs.getName()).getValue() - SMESOLWeekday.valueOf(rhs.getName()).getValue();
                    }
                }
            });

            // Only WEEKLY entries from the weekly list become rows. Other types in that list are
            // dropped.
            for (SMESOLOpeningHours openingHour : openingHours) {
                TypedSectionListItemContainer itemContainer = new TypedSectionListItemContainer();
                itemContainer.setData(openingHour);
                if (openingHour.getType().equals("WEEKLY")) {
                    itemContainer.setType("WEEKLY");
                    weeklyList.add(itemContainer);
                }
            }
        }

        // Only NONE and DAILY entries from the custom list become rows, in the order the map holds
        // them.
        if (customOpeningHours != null) {
            for (SMESOLOpeningHours openingHour : customOpeningHours) {
                TypedSectionListItemContainer itemContainer = new TypedSectionListItemContainer();
                itemContainer.setData(openingHour);
                if (openingHour.getType().equals("NONE")) {
                    itemContainer.setType("NONE");
                    customList.add(itemContainer);
                } else if (openingHour.getType().equals("DAILY")) {
                    itemContainer.setType("DAILY");
                    customList.add(itemContainer);
                }
            }
        }

        ListMainSectionItem mainSectionItem;

        // The custom-section header is added only when weekly rows exist. The final order is
        // weekly rows, one header, then custom rows, and custom rows alone appear without a
        // header.
        if (weeklyList.size() > 0) {
            listItems.addAll(weeklyList);

            // Add custom schedule header
            mainSectionItem = new ListMainSectionItem();
            mainSectionItem.setTitle(getString(R.string.custom_schedule_header));
            mainSectionItem.setShowInfoIcon(true);
            mainSectionItem.setInfoTitle(getString(R.string.custom_schedule_header));
            mainSectionItem.setInfoText(getString(R.string.custom_schedule_info_text));
            listItems.add(mainSectionItem);
        }
        if (customList.size() > 0) {
            listItems.addAll(customList);
        }

        // Notifies and reattaches the adapter so the list rebinds every row, including the colours
        // that depend on the freshly loaded settings.
        adapter.setItems(listItems);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * Picks the open or closed label in the CDG or auto-attendant wording, based on fnrType.
     */
    private String getOpenStatusString(boolean open) {
        if (fnrType.equals(SMFnrType.CALL_DISTRIBUTION_GROUP)) {
            return getString(open ? R.string.cdg_open : R.string.cdg_closed);
        } else {
            return getString(open ? R.string.autoattendant_open : R.string.autoattendant_closed);
        }
    }

    /**
     * Maps a closed action to its redirect label. PROMPT and unknown codes return an empty string,
     * and a null action throws, since switching on a null String throws NullPointerException.
     */
    private String getClosedSettingsString(String action) {
        switch (action) {
            case "NOTHING":
                return getString(R.string.redirect_none);
            case "VOICEMAIL":
                return getString(R.string.redirect_voice_mail);
            case "TRANSFER":
                return getString(R.string.callforward_title);
            case "TRANSFER_WITH_PROMPT":
                return getString(R.string.prompt_and_call_forwarding);
        }
        return "";
    }

    /**
     * Reacts to five actions: the fetch, opening-hours updates, the no-connection message and both
     * settings updates. Each enables the add button and redraws from the current company data,
     * then returns true. Other actions return false and change nothing.
     */
    @Override
    public boolean onCompanyUpdated(String action) {
        boolean indicateProgressEventAction = "FETCH_PROMPTS_AND_SCHEDULE_ACTION".equals(action) ||
                "SMESOL_SET_OPENINGHOURS_ACTION".equals(action) ||
                "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action) ||
                "CDG_SETTINGS_UPDATE_ACTION".equals(action) ||
                "AA_SETTINGS_UPDATE_ACTION".equals(action);

        if (indicateProgressEventAction) {
            addCustomBtn.setEnabled(true);
            updateGUI();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always broadcasts a fetch of prompts and schedule for this id and type, passing the refresh
     * flag through, and always returns true.
     */
    @Override
    public boolean updateData(boolean refresh) {
        BroadcastHelper.sendFetchPromptsAndScheduleIntent(appState, id, fnrType, refresh);
        return true;
    }

    /**
     * The auto-attendant and CDG types get their own analytics screen names. Any other type gets
     * the generic schedule name.
     */
    @Override
    public int getAnalyticsScreenName() {
        if (SMFnrType.AUTO_ATTENDANT.equals(fnrType)) {
            return R.string.analytics_screen_title_aa_schedule;
        } else if (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(fnrType)) {
            return R.string.analytics_screen_title_cdg_schedule;
        } else {
            return R.string.analytics_screen_title_schedule;
        }
    }

    /**
     * The title is the same for both group types.
     */
    @Override
    public int getTitle() {
        return R.string.schedule;
    }
}
