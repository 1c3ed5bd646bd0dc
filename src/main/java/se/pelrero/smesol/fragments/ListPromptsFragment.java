/*
 * Lists the prompts of one CDG group or one AA that match a single prompt type, and lets the user
 * choose the active prompt, play a prompt's audio, or start recording a new one. The owner, type
 * and ids come from the fragment arguments. onResume asks BroadcastHelper to fetch prompts and
 * settings, and onCompanyUpdated then re-reads the settings, rebuilds the filtered list in
 * updatePromptList, and refreshes the header lock icon and toolbar. The adapter wraps each prompt
 * in a PromptState whose selection and playback flags the click handlers change before calling
 * notifyDataSetChanged. One MediaPlayer exists from onStart to onStop, and playRequestedPromptId
 * records which prompt it was last asked to play.
 */
package se.pelrero.smesol.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.data.PromptInformation;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.events.PromptAddedEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.UrlUtil;

public class ListPromptsFragment extends SMESOLFragment implements CompanyUpdateListener,
                                                                   MediaPlayer.OnErrorListener,
                                                                   MediaPlayer.OnCompletionListener {

    private static final String TAG = ListPromptsFragment.class.getSimpleName();
    /**
     * Data object attached to the non-selectable footer view that holds the new-prompt button.
     */
    public static final String FOOTER = "FOOTER";
    private String groupId;
    private String groupName;
    private String aaId;
    private String aaName;
    private SMESOLPromptTypeEnum promptType;
    private SMESOLCDGSettings cdgSettings;
    private SMESOLAutoAttendantSettings aaSettings;
    private SMESOLPromptOwnerEnum promptOwner;
    private TextView promptTypeTV;
    private TextView promptTypeDescription;
    private ImageView promptTypeInfoIV;
    private PromptHeader promptHeader;
    /**
     * Id of the prompt the player was last asked to play, or null. Completion, error, stop, a
     * failed data source and onStop all clear it, and while it is set a second play click on the
     * same prompt is ignored.
     */
    private String playRequestedPromptId;
    /**
     * Id from the latest PromptAddedEvent. updatePromptList moves that prompt to the top of the
     * list, and onStop clears it.
     */
    private String addedPromptId;
    /**
     * List shown by the adapter. updatePromptList replaces it with a new list on each update, and
     * the edit toolbar button passes it on.
     */
    List<SMESOLPrompt> filtered = new ArrayList<>();
    private ListView promptList;
    private PromptListAdapter promptListAdapter;
    private MediaPlayer mediaPlayer;
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.list_prompts_main, container, false);

        // The arguments bundle must be present. Owner and type are used later without null checks,
        // so both are required.
        groupId = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
        aaId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        aaName = getArguments().getString("FRAGMENT_AA_NAME");
        promptOwner = (SMESOLPromptOwnerEnum)getArguments().getSerializable("FRAGMENT_PROMPT_OWNER");
        promptType = (SMESOLPromptTypeEnum)getArguments().getSerializable("FRAGMENT_PROMPT_TYPE");
        // Either settings object may still be null here; onCompanyUpdated re-reads the one that
        // matches the owner and continues only when it is non-null.
        cdgSettings = appState.getCdgSettings(groupId);
        aaSettings = appState.getAASettings(aaId);

        initResources(rootView, inflater);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The spinner started here keeps running until the PROMPT_SELECTION_DONE receiver, a
        // prepared player or onStop stops it.
        smesolActionListener.startProgress();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The edit button stays off while paused and is turned back on only by a successful
        // onCompanyUpdated.
        smesolActionListener.toggleToolbarButton(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume forces a refetch, and the edit button stays disabled until the fetched data
        // has arrived.
        updateData(true);
        smesolActionListener.toggleToolbarButton(false);
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_list_prompts;
    }

    @Override
    public void onStart() {
        // Sticky registration also delivers a PromptAddedEvent that was posted before this
        // fragment registered.
        EventBus.getDefault().registerSticky(this);
        super.onStart();

        // A new player is created on each start because onStop releases the old one; the play and
        // stop handlers expect it to be non-null between these two callbacks.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        smesolActionListener.stopProgress();
        // Clearing these means that after a restart the same prompt can be played again and an
        // earlier added prompt is no longer pinned to the top.
        playRequestedPromptId = null;
        addedPromptId = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();

        receiver = createBroadcastReceiver();

        // Only PROMPT_SELECTION_DONE is received, and the registration lasts until onDetach
        // unregisters it.
        activity.registerReceiver(receiver, createIntentFilter("PROMPT_SELECTION_DONE"), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public int getTitle() {
        return promptType.getResourceId();
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        if (isCDGPrompt()) {
            BroadcastHelper.sendFetchPromptsAndCDGSettingsIntent(appState, groupId, forceUpdate);
        } else {
            BroadcastHelper.sendFetchPromptsAndAASettingsIntent(appState, aaId, forceUpdate);
        }

        return true;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        Sentry.captureMessage("ListPromptsFragment:onCompanyUpdated action: " + action, SentryLevel.DEBUG);
        if (isAAPrompt()) {
            if (action.equals("FETCH_PROMPTS_AND_AASETTINGS_ACTION")) {
                // The assignment inside the condition refreshes the field before the null check,
                // so updatePromptList reads current settings.
                if ((aaSettings = appState.getAASettings(aaId)) != null) {
                    updatePromptList();
                    updateGui();
                    smesolActionListener.toggleToolbarButton(true);
                    return true;
                }
            }
        } else {
            if ("SMESOL_FETCH_PROMPTS_AND_CDGSETTINGS_ACTION".equals(action)
                || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action)
                || "CDG_SETTINGS_UPDATE_ACTION".equals(action)) {
                if ((cdgSettings = appState.getCdgSettings(groupId)) != null) {
                    updatePromptList();
                    updateGui();
                    smesolActionListener.toggleToolbarButton(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delivered on the main thread. Only the id is stored here; notifyDataSetChanged does not
     * reorder rows, so the prompt moves to the top on the next updatePromptList.
     */
    public void onEventMainThread(final PromptAddedEvent event) {
        Sentry.captureMessage("ListPromptsFragment:onEventMainThread", SentryLevel.DEBUG);
        addedPromptId = event.promptId;
        promptListAdapter.notifyDataSetChanged();

        // Removing the sticky event stops it from being delivered again the next time onStart
        // registers.
        EventBus.getDefault().removeStickyEvent(PromptAddedEvent.class);
    }

    private BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Sentry.captureMessage("ListPromptsFragment:Received intent:" + intent, SentryLevel.DEBUG);
                // Stops the spinner that onMainViewClicked started once the selection has been
                // processed.
                if (intent.getAction().equals("PROMPT_SELECTION_DONE")) {
                    smesolActionListener.stopProgress();
                }
            }
        };
    }

    private void updateGui() {
        if (isCDGPrompt()) {
            updateLockIconForCDG(promptHeader, groupId);
        } else {
            updateLockIconForAA(promptHeader, aaId);
        }
    }

    private boolean userIsAdmin() {
        return appState.getSmesolUser() != null && appState.getSmesolUser().isAdmin();
    }

    /**
     * The lambda reads the filtered field when it is clicked, so it gets the latest list.
     * promptInformation is fixed when this method runs, which is at the end of every
     * updatePromptList.
     */
    public void initToolButtons() {
        promptType.setMenuChoice(false);
        PromptInformation promptInformation = new PromptInformation(groupId, groupName, aaId, aaName, promptOwner, promptType);

        smesolActionListener.toolbarTextButton(v -> smesolActionListener.showListEditPRomptsFragment(filtered, promptInformation), R.string.edit_text);
    }

    /**
     * Builds the list chrome. In demo mode the footer is added under the list and no header is
     * used. Otherwise an empty selectable footer, the button footer and the header are added to
     * the ListView. All of these additions come before setAdapter, which older ListView versions
     * require.
     */
    private void initResources(final LinearLayout rootView, final LayoutInflater inflater) {
        promptList = (ListView)rootView.findViewById(R.id.prompt_list);

        View view = inflater.inflate(R.layout.footer_button, null);
        Button promptNewButton = (Button)view.findViewById(R.id.button_list_new);
        initFooterButton(promptNewButton);

        ViewGroup header = (ViewGroup)inflater.inflate(R.layout.prompt_type_list_header, null);
        if (PrefUtils.isDemoMode(getActivity())) {
            rootView.addView(view);
            promptTypeDescription = (TextView)rootView.findViewById(R.id.prompt_type_subtext);
        } else {
            promptList.addFooterView(new View(getActivity()), null, true);
            promptList.addFooterView(view, FOOTER, false);
            promptTypeDescription = (TextView)header.findViewById(R.id.prompt_type_subtext);
            promptList.addHeaderView(header);
        }

        // Starts empty and is filled by updatePromptList.
        promptListAdapter = new PromptListAdapter(getActivity(), new ArrayList<>());
        promptList.setAdapter(promptListAdapter);

        promptTypeTV = (TextView)rootView.findViewById(R.id.prompt_type_TV);
        promptTypeTV.setText(getString(promptType.getResourceId()).toUpperCase());

        // Picks the sub-label entry by owner: index 1 for AA, index 0 for any other owner. The
        // array therefore needs at least two entries when the owner is AA.
        if (promptOwner.equals(SMESOLPromptOwnerEnum.AA)) {
            promptTypeDescription.setText(Html.fromHtml(getResources().getStringArray(promptType.getSubLabelResourceId())[1]));
            promptTypeDescription.setVisibility(View.VISIBLE);
        } else {
            promptTypeDescription.setText(Html.fromHtml(getResources().getStringArray(promptType.getSubLabelResourceId())[0]));
            promptTypeDescription.setVisibility(View.VISIBLE);
        }

        promptTypeInfoIV = (ImageView)rootView.findViewById(R.id.prompt_type_info_IV);
        // The info text is used as a format string, and its placeholder receives the fixed portal
        // address.
        promptTypeInfoIV.setOnClickListener(v -> createHtmlCancelableAlertDialog(getString(promptType.getResourceId()).toUpperCase(), String.format(getPromptInfoText(promptOwner, promptType), "https://admin-portal.example")));

        promptHeader = initPromptHeader(rootView, promptOwner, groupName, aaName);

        if (isCDGPrompt()) {
            updateLockIconForCDG(promptHeader, groupId);
        } else {
            updateLockIconForAA(promptHeader, aaId);
        }
    }

    private void initFooterButton(Button promptNewButton) {
        promptNewButton.setOnClickListener(v -> {
            if (!userIsAdmin()) {
                createNotAdminAlert();
            } else {
                smesolActionListener.showAudioRecordFragment(promptType, promptOwner, groupId, groupName, aaId, aaName);
            }
        });
        promptNewButton.setText(R.string.prompt_new);
        if (PrefUtils.isDemoMode(appState)) {
            promptNewButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps prompts whose fnr types include the owner's. A prompt in CLOSED is kept for CDG_CLOSED
     * with a CDG owner or AA_CLOSED with an AA owner; otherwise it is kept only if it has another
     * category that matches the type. For example, with type GREETING, a prompt with [CLOSED,
     * GREETING] is kept and one with only [CLOSED] is dropped. A prompt without CLOSED is kept
     * when its categories contain the type's category.
     */
    private void updatePromptList() {
        if (appState.getCompany().getPrompts() != null) {
            String activePrompt = getActivePrompt();
            Sentry.captureMessage("ListPromptsFragment:updatePromptList: type: " + promptType + " owner: " + promptOwner + " activePrompt: " + activePrompt, SentryLevel.DEBUG);
            filtered = new ArrayList<>();

            List<SMESOLPrompt> prompts = appState.getCompany().getPrompts();
            Sentry.captureMessage("ListPromptsFragment:ALL PROMPTS: " + prompts, SentryLevel.DEBUG);
            for (SMESOLPrompt prompt : prompts) {
                if (prompt.getFnrTypes().contains(promptOwner.getFnrType())) {
                    if (prompt.getCategories().contains(SMPromptCategory.CLOSED)) {
                        if (promptType == SMESOLPromptTypeEnum.CDG_CLOSED && promptOwner == SMESOLPromptOwnerEnum.CDG) {
                            filtered.add(prompt);
                        } else if (promptType == SMESOLPromptTypeEnum.AA_CLOSED && promptOwner == SMESOLPromptOwnerEnum.AA) {
                            filtered.add(prompt);
                        } else if (prompt.getCategories().size() > 1 && prompt.getCategories().contains(promptType.getSmPromptCategory())) {
                            filtered.add(prompt);
                        }
                    } else if (prompt.getCategories().contains(promptType.getSmPromptCategory())) {
                        filtered.add(prompt);
                    }
                    // The active flag is set on every owner-matching prompt, including ones left
                    // out of filtered, by comparing the prompt's id with the active id.
                    prompt.setActive(prompt.getId().equals(activePrompt));
                }
            }
            Sentry.captureMessage("ListPromptsFragment:FILTERED PROMPTS: " + filtered.toString(), SentryLevel.DEBUG);

            // Sorting happens before the added prompt is moved, so a newly added prompt is shown
            // first and the rest stay in name order.
            sortAscending(filtered);
            movePromptToTop(filtered, addedPromptId);
            // Extra entry that switches the greeting or queue prompt off
            if (promptOwner == SMESOLPromptOwnerEnum.CDG &&
                (promptType == SMESOLPromptTypeEnum.GREETING || promptType == SMESOLPromptTypeEnum.QUEUE)) {
                // The clear entry uses the prompt_clear string as both name and id, and getView
                // and onMainViewClicked recognise it by that id. It is appended after sorting, so
                // it is always last. It is checked when the matching flag is off: for example,
                // GREETING with greetingPromptIsActive false gives selected = true.
                SMESOLPrompt clearPrompt = new SMESOLPrompt();
                List<SMPromptCategory> categories = new ArrayList<>();
                categories.add(promptType.getSmPromptCategory());
                clearPrompt.setCategories(categories);
                clearPrompt.setName(getString(R.string.prompt_clear));
                clearPrompt.setId(getString(R.string.prompt_clear));
                boolean selected = !(promptType == SMESOLPromptTypeEnum.GREETING && cdgSettings.isGreetingPromptIsActive()) &&
                                   !(promptType == SMESOLPromptTypeEnum.QUEUE && cdgSettings.isProgressPromptIsActive());
                clearPrompt.setActive(selected);
                filtered.add(clearPrompt);
            }

            // setItems builds new PromptState objects, so all playing flags reset and each
            // selection flag is taken from prompt.isActive.
            promptListAdapter.setItems(filtered);
        }
        // This runs even when the company has no prompt list, so the toolbar button is still set
        // up.
        initToolButtons();
    }

    private void sortAscending(List<SMESOLPrompt> prompts) {
        // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". Names must not be
        // null.
        Collections.sort(prompts, (t1, t2) -> t1.getName().compareTo(t2.getName()));
    }

    /**
     * Moves the first prompt with this id to index 0. For example, [A, B, C] with C's id becomes
     * [C, A, B]. A null id or an id that is not found leaves the list unchanged.
     */
    private void movePromptToTop(List<SMESOLPrompt> sortedList, String id) {
        if (id == null) {
            return;
        }
        int idx = -1;
        for (int i = 0; i < sortedList.size(); i++) {
            if (sortedList.get(i).getId().equals(id)) {
                idx = i;
                break;
            }
        }
        if (idx == -1) {
            return;
        }
        SMESOLPrompt prompt = sortedList.get(idx);
        sortedList.remove(idx);
        sortedList.add(0, prompt);
    }

    private String getActivePrompt() {
        return isCDGPrompt() ? getActiveCDGPrompt() : getActiveAAPrompt();
    }

    /**
     * When the GREETING or QUEUE prompt is switched off, this returns the prompt_clear string, so
     * the clear entry gets the check mark. The other types return the stored id directly, and any
     * unlisted type falls back to the greeting id.
     */
    private String getActiveCDGPrompt() {
        switch (promptType) {
            case GREETING:
                if (!cdgSettings.isGreetingPromptIsActive()) {
                    return getString(R.string.prompt_clear);
                }
                return cdgSettings.getGreetingPromptId();
            case TRANSFER:
                return cdgSettings.getTransferPromptId();
            case QUEUE:
                if (!cdgSettings.isProgressPromptIsActive()) {
                    return getString(R.string.prompt_clear);
                }
                return cdgSettings.getQueuePromptId();
            case VOICEMAIL:
                return cdgSettings.getVoicemailPromptId();
            case CDG_CLOSED:
                return cdgSettings.getClosedPromptId();
            case CDG_NO_MEMBERS_AVAILABLE:
                return cdgSettings.getNoAgentIvrPromptId();
            case MAX_QUEUE:
                return cdgSettings.getQueueIsFullIvrPromptId();
            default:
                return cdgSettings.getGreetingPromptId();
        }
    }

    /**
     * For an AA owner, TRANSFER maps to the queue-is-closed transfer prompt, and any unlisted type
     * falls back to the main prompt.
     */
    private String getActiveAAPrompt() {
        Sentry.captureMessage("ListPromptsFragment:PROMPT TYPE: " + promptType, SentryLevel.DEBUG);
        switch (promptType) {
            case GREETING:
                return aaSettings.getPrompt();
            case TRANSFER:
                return aaSettings.getQueueIsClosedTransferPromptId();
            case VOICEMAIL:
                return aaSettings.getVoicemailPromptId();
            case AA_CLOSED:
                return aaSettings.getQueueIsClosedPromptId();
            case OPEN_HOURS_IVR:
                return aaSettings.getOpenHoursIvrPromptId();
            default:
                return aaSettings.getPrompt();
        }
    }

    private boolean isCDGPrompt() {
        return promptOwner == SMESOLPromptOwnerEnum.CDG;
    }

    private boolean isAAPrompt() {
        return promptOwner == SMESOLPromptOwnerEnum.AA;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        playRequestedPromptId = null;
        promptListAdapter.setIsPlayingToFalseForAllButtons();
        promptListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        Sentry.captureMessage("ListPromptsFragment:onError: " + what + " extra: " + extra, SentryLevel.DEBUG);
        playRequestedPromptId = null;
        return false;
    }

    /**
     * Checks the clicked row before the server confirms, so the check mark moves at once. The
     * spinner started here is stopped by the PROMPT_SELECTION_DONE receiver.
     */
    private void onMainViewClicked(PromptState promptState) {
        promptListAdapter.setIsSelectedToFalseForAllButtons();
        promptState.isSelected = true;
        promptListAdapter.notifyDataSetChanged();
        smesolActionListener.startProgress();

        // Choosing the clear entry sends a settings update that carries only the switched-off
        // flag. Any type other than GREETING or QUEUE sends nothing.
        if (promptState.prompt.getId().equals(getString(R.string.prompt_clear))) {
            switch (promptType) {
                case GREETING:
                    BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                                                                                                .greetingPromptIsActive(false)
                                                                                                .build(), groupId);
                    break;
                case QUEUE:
                    BroadcastHelper.sendUpdateCDGSettingsIntent(getActivity(), SMESOLCDGSettings.builder()
                                                                                                .progressPromptIsActive(false)
                                                                                                .build(), groupId);
                    break;
                default:
                    break;
            }
        } else {
            if (isCDGPrompt()) {
                BroadcastHelper.sendSelectCDGPromptIntent(activity, groupId, promptState.prompt, promptType.getSmPromptCategory());
            } else {
                BroadcastHelper.sendSelectAAPromptIntent(activity, aaId, promptState.prompt, promptType.getSmPromptCategory());
            }
        }
    }

    private void onPlayButtonClicked(PromptState promptState) {
        if (PrefUtils.isDemoMode(appState)) {
            smesolActionListener.showDemoModeNotAllowedFeatureAlert();
        } else {
            // The request id is set before the asynchronous prepare, so repeated clicks on the
            // same prompt while it is loading or playing do nothing.
            if (playRequestedPromptId == null || !playRequestedPromptId.equals(promptState.prompt.getId())) {
                playRequestedPromptId = promptState.prompt.getId();
                promptListAdapter.setIsPlayingToFalseForAllButtons();
                promptListAdapter.notifyDataSetChanged();

                String promptUrl = UrlUtil.getPromptUrl(getActivity(), promptState.prompt);
                smesolActionListener.startProgress();
                Sentry.captureMessage("ListPromptsFragment:Fetching prompt: " + CrashlyticsLogUtil.logUrlWithoutToken(promptUrl), SentryLevel.DEBUG);
                try {
                    // reset is called first because the player may be playing, stopped or idle,
                    // and setDataSource needs the idle state.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(promptUrl);
                    // The row shows the stop icon only after preparation succeeds. This listener
                    // also stops the spinner that was started above.
                    mediaPlayer.setOnPreparedListener(mp -> {
                        smesolActionListener.stopProgress();
                        mediaPlayer.start();

                        promptState.isPlaying = true;
                        promptListAdapter.notifyDataSetChanged();
                    });
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // Clearing the id lets the user try the same prompt again after a failed
                    // setDataSource.
                    playRequestedPromptId = null;
                    Sentry.captureMessage(TAG + e.getMessage(), SentryLevel.ERROR);
                }
            }
        }
    }

    private void onStopButtonClicked(PromptState promptState) {
        playRequestedPromptId = null;
        promptState.isPlaying = false;
        // After stop the player cannot restart until it is reset, which onPlayButtonClicked does
        // before loading the next prompt.
        mediaPlayer.stop();
        promptListAdapter.notifyDataSetChanged();
    }

    /**
     * Row views are bound once per inflated row through ButterKnife, and the holder is cached as
     * the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.left_icon)
        public ImageView leftIcon;
        @BindView(R.id.left_icon_sub_text)
        public TextView leftIconSubText;
        @BindView(R.id.left_icon_wrapper)
        public RelativeLayout leftIconWrapper;
        @BindView(R.id.left_separator)
        public View leftSeparator;
        @BindView(R.id.title_text)
        public TextView titleTextV;
        @BindView(R.id.right_icon)
        public ImageView rightIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Per-row UI state that wraps one prompt. It starts selected when the prompt is active and not
     * playing.
     */
    private static class PromptState {
        SMESOLPrompt prompt;
        boolean isSelected;
        boolean isPlaying;
        boolean isHighlighted;

        public PromptState(SMESOLPrompt prompt) {
            this.prompt = prompt;
            isSelected = prompt.isActive();
            isPlaying = false;
            isHighlighted = false;
        }
    }

    private class PromptListAdapter extends BaseAdapter {
        private List<PromptState> items;

        PromptListAdapter(Context context, List<SMESOLPrompt> items) {
            super();
            this.items = getPromptStateList(items);
        }

        void setItems(List<SMESOLPrompt> items) {
            this.items = getPromptStateList(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PromptState getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids do not follow a prompt when the list is
            // rebuilt.
            return i;
        }

        /**
         * Recycles row views through the tag. The click listeners are set again on every call, so
         * a recycled row acts on the PromptState at its current position.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PromptState promptState = items.get(i);
            final ViewHolder viewHolder;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.play_check_prompt_item,
                                                                 viewGroup,
                                                                 false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.titleTextV.setText(promptState.prompt.getName());

            if (promptState.isSelected) {
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rightIcon.setVisibility(View.GONE);
            }

            // The clear entry hides its play controls; the others show play or stop according to
            // isPlaying.
            if (promptState.prompt.getId().equals(appState.getString(R.string.prompt_clear))) {
                viewHolder.leftIcon.setVisibility(View.INVISIBLE);
                viewHolder.leftIconWrapper.setVisibility(View.GONE);
            } else {
                viewHolder.leftIconWrapper.setVisibility(View.VISIBLE);
                viewHolder.leftIcon.setVisibility(View.VISIBLE);
                viewHolder.leftIcon.setImageResource(promptState.isPlaying ? R.drawable.ic_calllog_stop : R.drawable.ic_calllog_play);
                viewHolder.leftIconSubText.setText(getString(promptState.isPlaying ? R.string.audio_playback_stop : R.string.audio_playback_start));
            }

            viewHolder.leftIconWrapper.setOnClickListener(v -> {
                if (promptState.prompt.getId().equals(appState.getString(R.string.prompt_clear))) {
                    viewHolder.leftIcon.setVisibility(View.INVISIBLE);
                } else {
                    if (promptState.isPlaying) {
                        onStopButtonClicked(promptState);
                    } else {
                        onPlayButtonClicked(promptState);
                    }
                }
            });

            viewHolder.titleTextV.setOnClickListener(v -> onMainViewClicked(promptState));

            return view;
        }

        /**
         * Neither reset method notifies the list, so callers call notifyDataSetChanged afterwards.
         */
        void setIsPlayingToFalseForAllButtons() {
            for (PromptState item : items) {
                item.isPlaying = false;
            }
        }

        void setIsSelectedToFalseForAllButtons() {
            for (PromptState item : items) {
                item.isSelected = false;
            }
        }

        /**
         * Creates a new state object for each prompt, which drops any earlier playing or selection
         * flags.
         */
        private List<PromptState> getPromptStateList(List<SMESOLPrompt> items) {
            List<PromptState> states = new ArrayList<>();
            for (SMESOLPrompt item: items) {
                states.add(new PromptState(item));
            }
            return states;
        }
    }
}
