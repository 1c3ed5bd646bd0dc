/*
 * Lists the recorded prompts that fit one owner (AA or CDG) and one prompt type, checks the active
 * one, lets the user play each prompt, and returns a tapped prompt to the target fragment. The
 * arguments bundle supplies owner, type, ids and menu state; updateData asks BroadcastHelper for
 * fresh prompts and settings, and onCompanyUpdated rebuilds the list from appState when a matching
 * action arrives. updatePromptList filters, sorts and passes the result to PromptListAdapter,
 * which wraps each prompt in a PromptState holding its play and check flags. One MediaPlayer lives
 * from onStart to onStop and is shared by all rows.
 */
package se.pelrero.smesol.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.PromptInformation;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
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

/**
 * Registers itself as the company-update, media-error and media-completion listener, so those
 * callbacks below run on this instance.
 */
public class RecordedPromptsFragment extends SMESOLFragment implements CompanyUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public static final String TAG = "RecordedPromptsFragment";
    private Unbinder unbinder;
    private MediaPlayer mediaPlayer;

    @BindView(R.id.header_view)
    public TextView listHeader;

    @BindView(R.id.list_view)
    public ListView promptList;

    private PromptListAdapter promptListAdapter;

    private SMESOLAutoAttendantSettings aaSettings;
    private SMESOLCDGSettings cdgSettings;

    private SMESOLPromptOwnerEnum promptOwner;
    private SMESOLPromptTypeEnum promptType;
    private String groupId;
    private String groupName;
    private String aaId;
    private String aaName;
    /**
     * Id from the last PromptAddedEvent; updatePromptList moves that prompt to the top, and onStop
     * clears it.
     */
    private String addedPromptId;
    /**
     * Passed through unchanged into the result intent built by makeSaveStateIntent.
     */
    private ArrayList<SMESOLAutoAttendantMenu> menuState;
    /**
     * When non-null, this prompt alone decides which row shows the check icon, overriding each
     * row's active flag.
     */
    private SMESOLPrompt selectedPrompt;

    /**
     * prompts holds every company prompt from the last rebuild; filtered is the shown list, also
     * handed to the edit screen.
     */
    List<SMESOLPrompt> prompts = new ArrayList<>();
    List<SMESOLPrompt> filtered = new ArrayList<>();

    /**
     * Only these five values are stored; EXTRA_CDG_GROUPID, EXTRA_CDG_GROUPNAME and
     * FRAGMENT_AA_NAME read in onCreateView come back null unless the caller adds them to the
     * arguments.
     */
    public static RecordedPromptsFragment newInstance(String aaIdnubmer, SMESOLPromptTypeEnum promptType, SMESOLPromptOwnerEnum promptOwner, ArrayList<SMESOLAutoAttendantMenu> menuState, SMESOLPrompt selectedPrompt) {
        RecordedPromptsFragment fragment = new RecordedPromptsFragment();
        Bundle args = new Bundle();
        args.putString("FRAGMENT_AA_IDNUBMER", aaIdnubmer);
        args.putSerializable("FRAGMENT_PROMPT_OWNER", promptOwner);
        args.putSerializable("FRAGMENT_PROMPT_TYPE", promptType);
        args.putParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE", menuState);
        args.putSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT", selectedPrompt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_recorded_prompts, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        aaId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        promptType = (SMESOLPromptTypeEnum) getArguments().getSerializable("FRAGMENT_PROMPT_TYPE");
        groupId = getArguments().getString("EXTRA_CDG_GROUPID");
        groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
        aaId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        aaName = getArguments().getString("FRAGMENT_AA_NAME");

        promptOwner = (SMESOLPromptOwnerEnum) getArguments().getSerializable("FRAGMENT_PROMPT_OWNER");
        promptType = (SMESOLPromptTypeEnum) getArguments().getSerializable("FRAGMENT_PROMPT_TYPE");
        menuState = getArguments().getParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE");
        selectedPrompt = (SMESOLPrompt) getArguments().getSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT");

        // appState may hold no settings yet for these ids; onCompanyUpdated reloads them once a
        // fetch completes.
        cdgSettings = appState.getCdgSettings(groupId);
        aaSettings = appState.getAASettings(aaId);

        promptList.setDivider(null);
        promptList.setDividerHeight(0);


        // The adapter must exist before onActivityCreated starts the fetch, since its result
        // reaches updatePromptList, which calls setItems.
        initResources();
        initToolButtons();

        return rootView;
    }

    public void initToolButtons(){
        promptType.setMenuChoice(true);
        PromptInformation info = new PromptInformation(groupId, groupName, aaId, aaName, promptOwner, promptType);

        // The lambda reads the filtered field at click time, so it gets the list from the most
        // recent rebuild, not the empty one present now.
        smesolActionListener.toolbarTextButton(v -> {
            smesolActionListener.showListEditPRomptsFragment(filtered, info);
        }, R.string.edit_text);


    }

    @Override
    public void onPause() {
        super.onPause();
        // The toolbar button is shown only while this fragment is resumed.
        smesolActionListener.toggleToolbarButton(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.toggleToolbarButton(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress indicator started here is stopped by the PROMPT_SELECTION_DONE receiver,
        // onError, onStop or a prepared playback.
        smesolActionListener.startProgress();
        updateData(false);
    }

    @Override
    public void onStart() {
        // Sticky registration delivers any pending PromptAddedEvent at once, so a prompt added
        // while this fragment was stopped is still seen.
        EventBus.getDefault().registerSticky(this);
        super.onStart();
        // A new player is built on every start because onStop releases the previous one.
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
        // Clearing this means the moved-to-top prompt is kept first only while the fragment stays
        // started.
        addedPromptId = null;
    }

    private BroadcastReceiver receiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.activity = getActivity();
        this.receiver = createBroadcastReceiver();
        // The receiver lives from attach to detach, wider than the start/stop window used for the
        // player and EventBus.
        this.activity.registerReceiver(receiver, createIntentFilter("PROMPT_SELECTION_DONE"),
                Context.RECEIVER_EXPORTED);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            this.activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getTitle() {
        // Relies on promptType, which is set in onCreateView.
        return promptType.getResourceId();
    }

    @Override
    public boolean updateData(boolean ignoreCacheUpdate) {
        if (isCDGPrompt()) {
            BroadcastHelper.sendFetchPromptsAndCDGSettingsIntent(appState, groupId, ignoreCacheUpdate);
        } else {
            BroadcastHelper.sendFetchPromptsAndAASettingsIntent(appState, aaId, ignoreCacheUpdate);
        }
        return true;
    }

    @Override
    public boolean onCompanyUpdated(String action) {

        Sentry.captureMessage(TAG + "onCompanyUpdated action: " + action, SentryLevel.DEBUG);

        // Only a matching action with non-null settings rebuilds the list and returns true;
        // anything else falls through to false.
        if (isAAPrompt()) {
            // we received company updated event and we are showing AA prompt
            if (action.equals("FETCH_PROMPTS_AND_AASETTINGS_ACTION")) {
                aaSettings = appState.getAASettings(aaId);
                if (aaSettings != null) {
                    updatePromptList();
                    return true;
                }
            }
        } else {
            // For CDG the list is also rebuilt on a no-connection message, using whatever settings
            // appState still holds for the group.
            if (("SMESOL_FETCH_PROMPTS_AND_CDGSETTINGS_ACTION".equals(action)
                    || "SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(action)
                    || "CDG_SETTINGS_UPDATE_ACTION".equals(action))
            ) {
                cdgSettings = appState.getCdgSettings(groupId);
                if (cdgSettings != null) {
                    updatePromptList();
                    return true;
                }
            }
        }
        return false;
    }

    public void onEventMainThread(PromptAddedEvent event) {
        Sentry.captureMessage(TAG + "onEventMainThread", SentryLevel.DEBUG);
        // Only recorded here; the new prompt moves to the top on the next updatePromptList, since
        // notifyDataSetChanged redraws rows without reordering them.
        addedPromptId = event.promptId;
        //refresh list.
        promptListAdapter.notifyDataSetChanged();
        // Removing the sticky event stops the next registerSticky in onStart from delivering it
        // again.
        EventBus.getDefault().removeStickyEvent(PromptAddedEvent.class);
    }

    private BroadcastReceiver createBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + "Received intent:" + intent, SentryLevel.DEBUG);
                if (intent.getAction().equals("PROMPT_SELECTION_DONE")) {
                    smesolActionListener.stopProgress();
                }
            }
        };
    }


    private void initResources() {
        promptListAdapter = new PromptListAdapter(getActivity(), new ArrayList<>());
        promptList.setAdapter(promptListAdapter);
    }

    /**
     * Opens the recording screen with this fragment's owner, type and ids; in demo mode the button
     * is hidden.
     */
    private void initFooterButton(Button button) {
        button.setOnClickListener(v -> {
            smesolActionListener.showAudioRecordFragment(promptType, promptOwner, groupId, groupName, aaId, aaName);
        });

        button.setText(getString(R.string.prompt_new));

        if (PrefUtils.isDemoMode(appState))
            button.setVisibility(View.GONE);
    }

    /**
     * Nothing happens when the company has no prompt list, so the adapter keeps its previous rows.
     */
    private void updatePromptList() {
        if (appState.getCompany().getPrompts() != null) {
            // Computed once before the loop so every prompt is compared with the same active id.
            String currentPromptId = getActivePrompt();

            Sentry.captureMessage("updatePromptList: "
                    + "type: " + promptType
                    + " owner: " + promptOwner
                    + " activePrompt: " + currentPromptId, SentryLevel.DEBUG);

            filtered = new ArrayList<>();

            prompts = appState.getCompany().getPrompts();

            Sentry.captureMessage("ALL PROMPTS: " + prompts, SentryLevel.DEBUG);

            for (SMESOLPrompt prompt : prompts) {
                // filter prompts to only show the prompts that belong to the selected prompt owner (AA or CDG).
                if (!prompt.getFnrTypes().contains(promptOwner.getFnrType())) {
                    continue;
                }

                // A CLOSED prompt appears in a closed list only when type and owner match, or in
                // another list when it also carries that list's category; for example, categories
                // [CLOSED, GREETING] show in a CDG GREETING list through the third branch, while
                // [CLOSED] alone does not.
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

                // The active flag is set on every prompt of this owner, including ones dropped by
                // category; PromptState copies it as the check state.
                prompt.setActive(prompt.getId().equals(currentPromptId));
            }

            Sentry.captureMessage("FILTERED PROMPTS: " + filtered.toString(), SentryLevel.DEBUG);
            // Sorting first keeps the moved prompt first: sorted [A, B, C] with C added becomes
            // [C, A, B].
            sortAscending(filtered);
            movePromptToTop(filtered, addedPromptId);

            // The clear entry is appended after sorting and moving, so it is always the last row
            // of a CDG greeting or queue list.
            if (promptOwner == SMESOLPromptOwnerEnum.CDG
                    && (promptType == SMESOLPromptTypeEnum.GREETING || promptType == SMESOLPromptTypeEnum.QUEUE)) {
                SMESOLPrompt clear = new SMESOLPrompt();
                List<SMPromptCategory> categories = new ArrayList<>();
                categories.add(promptType.getSmPromptCategory());

                clear.setCategories(categories);
                clear.setName(getString(R.string.prompt_clear));
                // Its id equals the localized clear string, which getView and getActiveCDGPrompt
                // use to recognise this entry.
                clear.setId(getString(R.string.prompt_clear));
                // The clear entry is active exactly when the matching CDG prompt is switched off.
                if ((promptType == SMESOLPromptTypeEnum.GREETING && !cdgSettings.isGreetingPromptIsActive())
                        || (promptType == SMESOLPromptTypeEnum.QUEUE && !cdgSettings.isProgressPromptIsActive())) {
                    clear.setActive(true);
                } else {
                    clear.setActive(false);
                }

                filtered.add(clear);
            }

            // The adapter rebuilds its PromptState list here, so any playing flags reset on each
            // refresh.
            promptListAdapter.setItems(filtered);
        }
    }

    private void sortAscending(List<SMESOLPrompt> prompts) {
        // String.compareTo orders by character code, so uppercase names sort before lowercase
        // ones: "Zed" comes before "alpha".
        Collections.sort(prompts, (prompt1, prompt2) -> prompt1.getName().compareTo(prompt2.getName()));
    }

    private void movePromptToTop(List<SMESOLPrompt> prompts, String id) {
        // No added prompt, or an id absent from the list, leaves the order unchanged.
        if (id == null) {
            return;
        }

        int index = -1;
        for (int i = 0; i < prompts.size(); i++) {
            SMESOLPrompt prompt = prompts.get(i);
            if (prompt.getId().equals(id)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }

        SMESOLPrompt prompt = prompts.get(index);
        // Remove by index then insert at 0, shifting the rows ahead of it down by one.
        prompts.remove(index);
        prompts.add(0, prompt);
    }

    private String getActivePrompt() {

        //if CDG
        if (isCDGPrompt()) {
            return getActiveCDGPrompt();
        }

        return getActiveAAPrompt();
    }

    /**
     * For greeting and queue, an inactive setting returns the clear string so the clear entry gets
     * checked; types with no case here fall through to the greeting id.
     */
    private String getActiveCDGPrompt() {
        switch (promptType) {
            case GREETING:
                if (!cdgSettings.isGreetingPromptIsActive()) {
                    return getString(R.string.prompt_clear);
                }
                return cdgSettings.getGreetingPromptId();
            case QUEUE:
                if (!cdgSettings.isProgressPromptIsActive()) {
                    return getString(R.string.prompt_clear);
                }
                return cdgSettings.getQueuePromptId();
            case TRANSFER:
                return cdgSettings.getTransferPromptId();
            case VOICEMAIL:
                return cdgSettings.getVoicemailPromptId();
            case CDG_CLOSED:
                return cdgSettings.getClosedPromptId();
            case CDG_NO_MEMBERS_AVAILABLE:
                return cdgSettings.getNoAgentIvrPromptId();
            case MAX_QUEUE:
                return cdgSettings.getQueueIsFullIvrPromptId();
        }
        return cdgSettings.getGreetingPromptId();
    }

    /**
     * Types with no case here fall through to the main prompt, the same value GREETING returns.
     */
    private String getActiveAAPrompt() {

        Sentry.captureMessage("PROMPT TYPE: " + promptType, SentryLevel.DEBUG);

        switch (promptType) {
            case GREETING:
                return aaSettings.getPrompt();
            case VOICEMAIL:
                return aaSettings.getVoicemailPromptId();
            case AA_CLOSED:
                return aaSettings.getQueueIsClosedPromptId();
            case TRANSFER:
                return aaSettings.getQueueIsClosedTransferPromptId();
            case OPEN_HOURS_IVR:
                return aaSettings.getOpenHoursIvrPromptId();
        }
        return aaSettings.getPrompt();
    }

    private boolean isCDGPrompt() {
        return promptOwner == SMESOLPromptOwnerEnum.CDG;
    }

    private boolean isAAPrompt() {
        return promptOwner == SMESOLPromptOwnerEnum.AA;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // All rows go back to the play icon when playback ends.
        promptListAdapter.setIsPlayingToFalseForAllButtons();
        promptListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Sentry.captureMessage("onError: " + what + " extra: " + extra, SentryLevel.DEBUG);
        smesolActionListener.stopProgress();
        // Returning false makes MediaPlayer call onCompletion as well, which resets the play
        // icons.
        return false;
    }

    private void onMainViewClicked(PromptState state) {
        // Hands the chosen prompt to the fragment that opened this one, using its request code and
        // a fixed result code, then leaves.
        getTargetFragment().onActivityResult(this.getTargetRequestCode(), 57473, makeSaveStateIntent(state));
        getFragmentManager().popBackStack();
        return;
    }

    private void onPlayButtonClicked(PromptState state) {
        if (PrefUtils.isDemoMode(appState)) {
            smesolActionListener.showDemoModeNotAllowedFeatureAlert();
            return;
        }
        // Only one row shows the stop icon, so every other row is reset before the new prompt
        // loads.
        promptListAdapter.setIsPlayingToFalseForAllButtons();
        promptListAdapter.notifyDataSetChanged();

        final String url = UrlUtil.getPromptUrl(getActivity(), state.prompt);
        smesolActionListener.startProgress();
        Sentry.captureMessage("Fetching prompt: " + CrashlyticsLogUtil.logUrlWithoutToken(url), SentryLevel.DEBUG);
        try {
            // stop and reset return the shared player to its idle state so a new data source can
            // be set even while another prompt plays.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // The row is marked playing only once preparation succeeds; a failure goes to onError
            // instead.
            mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                smesolActionListener.stopProgress();
                mediaPlayer.start();
                state.isPlaying = true;
                promptListAdapter.notifyDataSetChanged();
            });
            // Preparation runs asynchronously so the stream is fetched off the main thread.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On a data-source failure the progress indicator is not stopped here.
            Sentry.captureMessage(Objects.requireNonNull(e.getMessage()), SentryLevel.ERROR);
        }

    }

    private void onStopButtonClicked(PromptState state) {
        // The flag is cleared before redrawing so this row shows the play icon again.
        state.isPlaying = false;
        mediaPlayer.stop();
        promptListAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same keys as newInstance, so the receiving fragment can read the result the way
     * this fragment reads its arguments.
     */
    private Intent makeSaveStateIntent(PromptState state) {

        // Add AA and selected prompt as return value
        Intent intent = new Intent();
        intent.putExtra("FRAGMENT_MENU_CHOICE_SAVE_STATE", true);

        //update state
        intent.putParcelableArrayListExtra("FRAGMENT_MENU_CHOICE_STATE", menuState);

        // Add aa id
        intent.putExtra("FRAGMENT_AA_IDNUBMER", aaId);

        // Add selected prompt
        intent.putExtra("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT", state.prompt);

        return intent;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_list_prompts;
    }

    /**
     * Fields are filled by the generated RecordedPromptsFragment$ViewHolder_ViewBinding; the
     * Unbinder from ButterKnife.bind is discarded, so these views are never unbound.
     */
    static class ViewHolder {

        @BindView(R.id.title_text)
        public TextView titleTextV;

        @BindView(R.id.left_icon)
        public ImageView leftIcon;

        @BindView(R.id.left_icon_sub_text)
        public TextView leftIconSubText;

        @BindView(R.id.left_icon_wrapper)
        public RelativeLayout leftIconWrapper;

        @BindView(R.id.right_icon)
        public ImageView rightIcon;

        @BindView(R.id.left_separator)
        public View leftSeparator;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * isSelected is a snapshot of the prompt's active flag taken when the adapter list is built.
     */
    private static class PromptState {
        SMESOLPrompt prompt;
        boolean isSelected;
        boolean isPlaying;
        boolean isHighlighted;

        public PromptState(SMESOLPrompt prompt) {
            this.prompt = prompt;
            this.isSelected = prompt.isActive();
            this.isPlaying = false;
            this.isHighlighted = false;
        }
    }

    private class PromptListAdapter extends BaseAdapter {

        private List<PromptState> items;

        PromptListAdapter(Context ctx, List<SMESOLPrompt> prompts) {
            this.items = getPromptStateList(prompts);
        }

        /**
         * Replaces all states, so play flags set before a refresh are lost.
         */
        void setItems(List<SMESOLPrompt> prompts) {
            this.items = getPromptStateList(prompts);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PromptState getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PromptState state = items.get(position);
            final ViewHolder holder;
            View contentView;

            // A new row is inflated only when no recycled view is offered; the holder rides on the
            // view tag so recycled rows skip the id lookups.
            if (convertView == null) {
                contentView = getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.play_check_prompt_item, parent, false);

                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (ViewHolder) contentView.getTag();
            }

            holder.titleTextV.setText(state.prompt.getName());

            if (selectedPrompt != null) {
                holder.rightIcon.setVisibility(selectedPrompt.getId().equals(state.prompt.getId()) ? View.VISIBLE : View.GONE);
            } else {
                holder.rightIcon.setVisibility(state.isSelected ? View.VISIBLE : View.GONE);
            }

            // The clear entry has no audio, so its play icon is hidden; other rows set it visible
            // again because a recycled row may have been the clear entry.
            if (state.prompt.getId().equals(appState.getString(R.string.prompt_clear))) {
                holder.leftIcon.setVisibility(View.INVISIBLE);
            } else {
                // a recycled row may have had its icon hidden
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.leftIcon.setImageResource(state.isPlaying ?
                        R.drawable.ic_calllog_stop : R.drawable.ic_calllog_play);
                holder.leftIconSubText.setText(getString(state.isPlaying ?
                        R.string.audio_playback_stop : R.string.audio_playback_start));
            }


            // The listener is reassigned on every bind so a recycled row acts on its current
            // state, not the one it was built for.
            holder.leftIconWrapper.setOnClickListener(v -> {
                if (state.prompt.getId().equals(appState.getString(R.string.prompt_clear))) {
                    holder.leftIcon.setVisibility(View.INVISIBLE);
                } else if (state.isPlaying) {
                    onStopButtonClicked(state);
                } else {
                    onPlayButtonClicked(state);
                }
            });

            // Tapping the title, not the whole row, selects the prompt and closes the screen.
            holder.titleTextV.setOnClickListener(v -> onMainViewClicked(state));

            return contentView;
        }

        void setIsPlayingToFalseForAllButtons() {
            for (PromptState state : items) {
                state.isPlaying = false;
            }
        }

        void setIsSelectedToFalseForAllButtons() {
            for (PromptState state : items) {
                state.isSelected = false;
            }
        }

        /**
         * Each call wraps the prompts in new PromptState objects, so nothing carries over from the
         * previous list.
         */
        private List<PromptState> getPromptStateList(List<SMESOLPrompt> prompts) {
            List<PromptState> states = new ArrayList<>();
            for (SMESOLPrompt prompt : prompts) {
                states.add(new PromptState(prompt));
            }
            return states;
        }
    }
}
