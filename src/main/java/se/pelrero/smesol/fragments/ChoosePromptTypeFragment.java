/*
 * Lists the prompt types a CDG or auto attendant can have, opens the prompt list for the tapped
 * type, and shows a banner once a prompt is picked. onCreate reads the owner and the CDG or AA
 * identity from the arguments. onCreateView sets up the header, adds one row per matching prompt
 * type and refreshes the lock icon. Between onStart and onStop the fragment is registered for
 * sticky EventBus events. A PromptAddedAndSelectedEvent can therefore send a select request
 * through BroadcastHelper and fill in the banner text. Company updates and updateData refresh the
 * icon or request the CDG or AA settings, depending on promptOwner.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.events.PromptAddedAndSelectedEvent;
import se.pelrero.smesol.services.BroadcastHelper;

/**
 * Fragment for choosing which prompt type to edit for a CDG
 * or aa.
 */

public class ChoosePromptTypeFragment extends SMESOLFragment implements CompanyUpdateListener {

    private static final String TAG = "CPTFragment";

    private SMESOLPromptOwnerEnum promptOwner;
    private PromptHeader promptHeader;
    private View promptActivatedView;
    private String groupId;
    private String groupName;
    private String aaName;
    private String aaId;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Both the CDG group keys and the AA keys are read whatever the owner is; only the pair
        // matching promptOwner is used later.
        promptOwner = (SMESOLPromptOwnerEnum) getArguments().getSerializable("FRAGMENT_PROMPT_OWNER");
        Bundle args = getArguments();
        groupId = args.getString("EXTRA_CDG_GROUPID");
        groupName = args.getString("EXTRA_CDG_GROUPNAME");
        aaName = args.getString("FRAGMENT_AA_NAME");
        aaId = args.getString("FRAGMENT_AA_IDNUBMER");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_prompt_main, container, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.main_container);
        // initViews must run first. It sets promptHeader and promptActivatedView, which updateGui
        // and the event handler use.
        initViews(linearLayout);
        initResources(linearLayout, inflater);
        updateGui();
        return view;
    }


    @Override
    public void onStart() {
        // Registering as sticky also delivers a PromptAddedAndSelectedEvent that was posted while
        // this fragment was not registered.
        EventBus.getDefault().registerSticky(this);
        super.onStart();
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        // Hides the banner so it is no longer showing when the same view is started again.
        promptActivatedView.setVisibility(View.GONE);
    }

    /**
     * Implementation for the event which is put on event bus when a new prompt is selected.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PromptAddedAndSelectedEvent promptAddedAndSelectedEvent) {
        // Removing the sticky event stops registerSticky in the next onStart from delivering it a
        // second time.
        EventBus.getDefault().removeStickyEvent(PromptAddedAndSelectedEvent.class);

        TextView promptActivatedText = (TextView)promptActivatedView.findViewById(R.id.prompt_activated_text);
        // The banner becomes visible for any owner, but its text is set only in the CDG and AA
        // branches below.
        promptActivatedView.setVisibility(View.VISIBLE);
        String promptCategoryText = "";
        if (promptAddedAndSelectedEvent.promptOwner == SMESOLPromptOwnerEnum.CDG) {
            // For a CDG owner the selection is always sent to the backend.
            BroadcastHelper.sendSelectCDGPromptIntent(activity,
                                                      promptAddedAndSelectedEvent.cdgOrAaId,
                                                      promptAddedAndSelectedEvent.prompt,
                                                      promptAddedAndSelectedEvent.promptType.getSmPromptCategory());
            // Closed, no-members and voicemail categories are wrapped in the extended wording. For
            // example, VOICEMAIL puts its lower-cased label inside prompt_cdg_activated_extended,
            // and the result is then placed inside prompt_selected. Every other type uses its
            // lower-cased label alone.
            switch (promptAddedAndSelectedEvent.promptType) {
                case CDG_CLOSED:
                case CDG_NO_MEMBERS_AVAILABLE:
                case VOICEMAIL:
                    promptCategoryText = String.format(getString(R.string.prompt_cdg_activated_extended),
                                                       getString(promptAddedAndSelectedEvent.promptType.getResourceId()).toLowerCase(Locale.getDefault()));
                    break;

                default:
                    promptCategoryText = getString(promptAddedAndSelectedEvent.promptType.getResourceId()).toLowerCase(Locale.getDefault());
                    break;
            }

            promptActivatedText.setText(String.format(getResources().getString(R.string.prompt_selected),
                                                      promptCategoryText));
        } else if (promptAddedAndSelectedEvent.promptOwner == SMESOLPromptOwnerEnum.AA) {
            String lockNumberTextToSet = "";
            // The select request is sent only when the event asks for it. Otherwise the banner
            // shows prompt_aa_activated with the AA's identifying number, or an empty number if no
            // AA matches the id.
            if (promptAddedAndSelectedEvent.needsToBeSelectedInBackend) {
                BroadcastHelper.sendSelectAAPromptIntent(activity,
                                                         promptAddedAndSelectedEvent.cdgOrAaId,
                                                         promptAddedAndSelectedEvent.prompt,
                                                         promptAddedAndSelectedEvent.promptType.getSmPromptCategory());

                promptCategoryText = getString(promptAddedAndSelectedEvent.promptType.getResourceId()).toLowerCase(Locale.getDefault());
                lockNumberTextToSet = String.format(getResources().getString(R.string.prompt_selected), promptCategoryText);
            } else {
                final SMESOLAutoAttendant aa = getAutoAttendant(promptAddedAndSelectedEvent.cdgOrAaId);
                String lockNumberText = aa != null ? aa.getIdentifyingNumber() : "";
                lockNumberTextToSet = String.format(getResources().getString(R.string.prompt_aa_activated), lockNumberText);
            }
            promptActivatedText.setText(lockNumberTextToSet);
        }
    }


    /**
     * Implementation of CompanyUpdateListener.
     * When any of these companyUpdate-messages reach here we want to update the gui. The screen looks the same no matter
     * the content of the message.
     */
    @Override
    public boolean onCompanyUpdated(String intentAction) {
        // Only the CDG settings, AA settings and no-connection actions refresh the lock icon and
        // return true. Any other action stops the progress indicator and returns false.
        if (!"SMESOL_FETCH_CDG_SETTINGS_ACTION".equals(intentAction)
                && !"SMESOL_FETCH_AA_SETTINGS_ACTION".equals(intentAction)
                && !"SMESOL_SHOW_NO_CONNECTION_MESSAGE".equals(intentAction)) {
            smesolActionListener.stopProgress();
            return false;
        }
        updateGui();
        return true;
    }

    /**
     * Implementation of {@link SMESOLFragment#updateData(boolean)}
     * @param forceNetworkPoll passed on to the fetch request for the CDG or aa settings.
     */
    @Override
    public boolean updateData(boolean forceNetworkPoll) {
        // A CDG owner fetches settings by groupId; any other owner fetches AA settings by aaId.
        // The method always returns true.
        if (promptOwner.equals(SMESOLPromptOwnerEnum.CDG)) {
            BroadcastHelper.sendFetchCDGSettingsIntent(appState, groupId, forceNetworkPoll);
        } else {
            BroadcastHelper.sendFetchAASettingsIntent(appState, aaId, forceNetworkPoll);
        }
        return true;
    }


    private void initViews(View view) {
        promptHeader = (PromptHeader) view.findViewById(R.id.prompt_header);
        promptActivatedView = view.findViewById(R.id.prompt_activated_container);

        // For a CDG the lock icon comes from updateLockIconForCDG. For an AA it is set from isOpen
        // only when the AA is found, and is otherwise left as the header shows it.
        if (promptOwner.equals(SMESOLPromptOwnerEnum.CDG)) {
            promptHeader.setText(groupName);
            promptHeader.showCDGIcon();
            updateLockIconForCDG(promptHeader, groupId);
        } else if (promptOwner.equals(SMESOLPromptOwnerEnum.AA)) {
            promptHeader.showAAIcon();
            promptHeader.setText(aaName);
            final SMESOLAutoAttendant aa = getAutoAttendant(aaId);
            if (aa != null) {
                promptHeader.setLockIcon(aa.isOpen());
            }
        }
    }


    private void initResources(LinearLayout linearLayout, LayoutInflater inflater) {
        List<SMESOLPromptTypeEnum> promptTypes = new ArrayList<>();
        // Keeps the enum's declaration order. Types owned by ALL appear for both CDG and AA
        // owners.
        for(SMESOLPromptTypeEnum type : SMESOLPromptTypeEnum.values()) {
            if (type.getPromptOwner() == SMESOLPromptOwnerEnum.ALL || type.getPromptOwner() == promptOwner) {
                promptTypes.add(type);
            }
        }

        for (SMESOLPromptTypeEnum smesolPromptTypeEnum : promptTypes) {
            Log.d(TAG, "Adding view for: " + smesolPromptTypeEnum.name());
            // Inflated without a parent and then added to linearLayout below, so layout parameters
            // on the row's root in the XML are not applied.
            View newView = inflater.inflate(R.layout.button_with_arrow, null);
            TextView textView = (TextView) newView.findViewById(R.id.btn_with_arrow_text);
            TextView underLabel = (TextView) newView.findViewById(R.id.underLabel);
            textView.setText(getString(smesolPromptTypeEnum.getResourceId()));

            // Each under-label string array needs at least two entries: index 1 holds the AA
            // wording and index 0 is used for any other owner.
            if (promptOwner.equals(SMESOLPromptOwnerEnum.AA)) {
                underLabel.setText(getResources().getStringArray(smesolPromptTypeEnum.getUnderLabelResourceId())[1]);
            } else {
                underLabel.setText(getResources().getStringArray(smesolPromptTypeEnum.getUnderLabelResourceId())[0]);
            }


            // The tag carries the enum so the one shared click listener knows which prompt type
            // was tapped.
            newView.setTag(smesolPromptTypeEnum);
            newView.setOnClickListener(promptTypeClickListener);
            linearLayout.addView(newView);
        }
    }


    private void updateGui() {
        // Hands both ids and the owner to the inherited updateLockIcon; this runs on view creation
        // and on each matching company update.
        updateLockIcon(promptHeader, promptOwner, groupId, aaId);
    }


    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_choose_prompt;
    }


    /**
     * Initialized as a field when the fragment is constructed, so it already exists when
     * initResources attaches it to each row.
     */
    private View.OnClickListener promptTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A CDG owner opens the CDG prompt list for the group; any other owner opens the AA
            // prompt list, with the prompt type read from the tapped row's tag.
            if (promptOwner == SMESOLPromptOwnerEnum.CDG) {
                smesolActionListener.showListCDGPrompts(groupId, groupName, promptOwner, (SMESOLPromptTypeEnum)v.getTag());
            } else {
                smesolActionListener.showListAAPrompts(aaId, aaName, promptOwner, (SMESOLPromptTypeEnum)v.getTag());
            }
        }
    };


    @Override
    public int getTitle() {
        // The header in the view shows the CDG or aa name.
        return R.string.prompt_header_cdg;
    }

}
