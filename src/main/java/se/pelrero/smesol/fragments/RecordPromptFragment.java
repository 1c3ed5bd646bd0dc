/*
 * Records a voice prompt to a WAV file in the app's files directory, lets the user play it back or
 * record again, and uploads it as a greeting prompt for an auto attendant menu. onCreateView reads
 * the arguments and builds the recorder, the discard bottom sheet and the screen, and initGUI only
 * arms the record button once the record-audio permission is granted. A record click starts the
 * recorder, and a second click stops it. The recorder's onSuccess callback then switches the same
 * button to playback through the MediaPlayer, which exists only between onStart and onStop.
 * Uploading broadcasts an intent, and the upload-done event supplies a job id that is queued for
 * polling. A matching successful PollEvent builds the prompt, passes it to the target fragment and
 * pops back to the menu overview.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.audio.AudioRecorder;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.TimerTextView;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenuActionsEnum;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.entities.JobJSON;
import se.pelrero.smesol.events.OnBackPressedEvent;
import se.pelrero.smesol.events.PollEvent;
import se.pelrero.smesol.events.PromptUploadDoneEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.RecordingListener;
import se.pelrero.smesol.util.SettingsHelper;
import se.pelrero.smesol.util.TextWatcherAdapter;

/**
 * Fragment for recording, playing back and uploading an auto attendant prompt.
 */
public class RecordPromptFragment extends SMESOLFragment implements CompanyUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, RecordingListener {
    public final static String TAG = "RecordPromptFragment";
    /**
     * The recorder constructor and the playback data source both build their path from
     * getFilesDir() and this name, so playback opens the file at that same location.
     */
    private final static String FILENAME = "tmpRecording.wav";
    @BindView(R.id.prompt_name)
    TextView promptTitle;
    @BindView(R.id.rec_play_pause)
    ImageView recordPlayPause;
    @BindView(R.id.title)
    TextView actionTitle;
    /**
     * The timer that keeps track of recording elapsed time.
     */
    @BindView(R.id.timer_text)
    TimerTextView timerText;
    /**
     * The path to the recorded prompt on the device.
     */
    private String promptPath;
    /**
     * The prompt name that the user has given the uploaded prompt.
     */
    private String promptName;
    @BindView(R.id.change_prompt_name)
    TextView changePromptTitle;
    @BindView(R.id.current_menu_config_text)
    TextView menuConfigHelpText;
    @BindView(R.id.bottom_button_wrapper)
    LinearLayout bottomButtonWrapper;
    @BindView(R.id.record_new)
    SecondaryButton recordNewButton;
    @BindView(R.id.upload_prompt)
    PrimaryButton uploadPromptButton;
    /**
     * Released in onDestroyView; set in onCreateView when the views are bound.
     */
    private Unbinder unbinder;
    /**
     * Stays null if the constructor threw IOException; setRecordClickListener then returns early,
     * so the record button gets no recording listener.
     */
    private AudioRecorder recorder;
    /**
     * Set as soon as requestReadContactPermission runs, so onRequestPermissionsResult asks for
     * contacts only after the first record-permission answer, never again.
     */
    private boolean contactPermissionAsked;
    /**
     * Created in onStart and released and nulled in onStop; code that calls it, such as
     * prepareForNewRecording, relies on the fragment being started.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Flipped on every record click: true means the next click stops the recorder. onError resets
     * it so a failed recording can be started again.
     */
    private boolean isRecording;
    /**
     * Set to true only inside the prepared callback, so a click while the player is still
     * preparing is treated as a new play request.
     */
    private boolean isPlayingPrompt;
    /**
     * The bottom sheet that will be shown when the user presses back.
     */
    private BottomSheetDialog sheetDialog;
    /**
     * The id for the prompt job.
     */
    private String promptJobId;
    /**
     * The current menu choices that we need to hold.
     */
    private ArrayList<SMESOLAutoAttendantMenu> menuChoiceState;
    /**
     * Read from the arguments and returned unchanged in the result intent under the same key.
     */
    private String groupId;

    /**
     * The two argument keys written here are read back in onCreateView and reused as extra names
     * in the result intent in handleSuccessfullPoll.
     */
    public static RecordPromptFragment newInstance(String referenceNumber, ArrayList<SMESOLAutoAttendantMenu> aaMenu) {
        RecordPromptFragment fragment = new RecordPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_AA_IDNUBMER", referenceNumber);
        bundle.putParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE", aaMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds before initGUI runs, because initGUI and the permission path touch the
        // bound views. The arguments are read first because initGUI needs menuChoiceState.
        View rootView = inflater.inflate(R.layout.record_prompts_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        menuChoiceState = getArguments().getParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE");
        groupId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        try {
            recorder = new AudioRecorder(getActivity().getFilesDir().getAbsolutePath(), FILENAME);
            recorder.setListener(this);
        } catch (IOException e) {
            // On failure the recorder stays null and only an alert is shown; the rest of the
            // screen is still built.
            smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.prompt_recording_init_error));
        }
        initBottomSheet();
        initGUI();
        return rootView;
    }

    /**
     * Request permission to record audio
     */
    public boolean requestRecordAudioPermission() {
        // Returns true only when the permission is already granted. Otherwise it starts an
        // asynchronous request and returns false, and the answer arrives in
        // onRequestPermissionsResult with REQUEST_CODE_RECORD_AUDIO.
        if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, Constants.Permissions.REQUEST_CODE_RECORD_AUDIO);
            return false;
        }

        return true;
    }

    /**
     * Request permission to read local contacts
     */
    public void requestReadContactPermission() {
        // The flag is set before the check, so it counts as asked even when the permission is
        // already granted and no request is made.
        contactPermissionAsked = true;
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code falls through and is ignored.
        switch (requestCode) {
            case Constants.Permissions.REQUEST_CODE_READ_CONTACTS:
                // Only an explicit denial shows the dialog. An empty grantResults array, as from a
                // cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    createHtmlCancelableAlertDialog(getString(R.string.ask_runtime_permission_title), getString(R.string.ask_runtime_contacts_permission_message));
                }
                break;
            case Constants.Permissions.REQUEST_CODE_RECORD_AUDIO:
                // If this permission wasn't granted, display a dialog and change the click
                // listener on the record button to request the permission again.

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted. Give the user permission to record audio.
                    setRecordClickListener();
                } else {
                    createHtmlCancelableAlertDialog(getString(R.string.ask_runtime_permission_title), getString(R.string.ask_runtime_permission_message));
                    // Change the click listener on the record button to request the permission.
                    setNoRecordAudioPermissionClickListener();
                }
                // Contacts are asked for once, after the first record permission answer.
                if (!contactPermissionAsked) {
                    requestReadContactPermission();
                }
                break;
        }
    }

    public void initBottomSheet() {
        // The sheet is built once per view creation and reused for every back press. Its positive
        // button discards the recording by leaving the screen, and its negative button only closes
        // the sheet.
        sheetDialog = new BottomSheetDialog(getActivity());
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_menu_choice_bottom_sheet, (ViewGroup) getActivity().findViewById(R.id.bottom_sheet_root));
        TextView title = (TextView) bottomView.findViewById(R.id.title);
        TextView positiveButton = (PrimaryButton) bottomView.findViewById(R.id.positiveButton);
        TextView negativeButton = (SecondaryButton) bottomView.findViewById(R.id.negativeButton);
        title.setText(getString(R.string.discard_recording));
        positiveButton.setText(getString(R.string.delete_recording));
        positiveButton.setOnClickListener(v -> {
            // Both override flags are cleared before popping, undoing what onSuccess set, so back
            // presses stop being intercepted once the recording is discarded.
            setOverridesBackpress(false);
            smesolActionListener.setOverrideBackPress(false);
            smesolActionListener.popBackstackToTag("AAMenuChoiceOverviewFragment");
            sheetDialog.dismiss();
        });
        negativeButton.setOnClickListener(v -> sheetDialog.dismiss());

        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setCancelable(true);
        sheetDialog.setContentView(bottomView);
    }

    public void onEventMainThread(final PromptUploadDoneEvent event) {
        // The job id and name carried by the event replace the local values, so a later PollEvent
        // is matched against this job id and the prompt is named from the event.
        promptJobId = event.jobId;
        promptName = event.name;
        smesolActionListener.stopProgress();
        showProgressDialog(R.string.prompt_upload_message_cdg);
        // Polling is queued one second later through the main handler, after the general progress
        // indicator has been swapped for a progress dialog.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PollingService.queueJob(getActivity(), event.jobId);
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }

    public void onEventMainThread(PollEvent event) {
        // Events for other jobs are skipped. Before any upload finishes, promptJobId is null, so
        // no poll result matches.
        if (event.jobId.equals(promptJobId)) {
            switch (event.result) {
                case SUCCESS:
                    handleSuccessfullPoll(event);
                    break;
                case EXCEPTION:
                case ERROR:
                case TIMEOUT:
                    hideProgressDialog();
                    // usePrompt disabled this button; re-enabling it on each failure result lets
                    // the user upload the same recording again.
                    uploadPromptButton.setEnabled(true);
                    RequestErrorDialogFragment.newInstance(
                            getString(R.string.prompt_error_title),
                            getString(R.string.prompt_error_message_aa),
                            getString(R.string.prompt_error_try_again),
                            getString(R.string.prompt_error_cancel))
                            .show(getActivity().getSupportFragmentManager(), "REQUEST_ERROR_DIALOG_FRAGMENT_TAG");
                    break;
            }
        }
    }

    /**
     * When back pressed on the activity we intercept the event and open the are you sure bottom sheet
     */
    public void onEventMainThread(OnBackPressedEvent eventTrigger) {
        // Repeated back presses while the sheet is open do not show it a second time.
        if (sheetDialog != null)  {
            if (!sheetDialog.isShowing()) {
                sheetDialog.show();
            }
        }
    }

    /**
     * Handle what happens after successful poll
     */
    private void handleSuccessfullPoll(PollEvent pollEvent) {
        // The prompt object is assembled locally from the job result and the known upload
        // settings, without fetching it from the server: the id is parsed from the future
        // location, and the name, GREETING category and AUTO_ATTENDANT type match the upload.
        SMESOLPrompt prompt = new SMESOLPrompt();
        prompt.setId(parsePromptId(pollEvent.json));
        prompt.setName(promptName);
        List<SMPromptCategory> categories = new ArrayList<SMPromptCategory>();
        // Always greeting
        categories.add(SMPromptCategory.GREETING);
        prompt.setCategories(categories);
        prompt.setFnrTypes(AppUtil.hashSet(SMFnrType.AUTO_ATTENDANT));
        prompt.setLocales(PromptPlaybackFragment.PROMPT_LOCALES);
        Intent result = new Intent();
        result.putExtra("FRAGMENT_MENU_CHOICE_SAVE_STATE", true);
        result.putParcelableArrayListExtra("FRAGMENT_MENU_CHOICE_STATE", menuChoiceState);
        result.putExtra("FRAGMENT_AA_IDNUBMER", groupId);
        result.putExtra("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT", prompt);
        hideProgressDialog();
        // Add the prompt to the company's prompts right away
        appState.getCompany().getPrompts().add(0, prompt);
        // The result is delivered by calling the target fragment directly. getTargetFragment()
        // must be non-null here, so whoever shows this fragment has to set a target first.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 57473, result);
        // We are done here. Lets get out of here.
        setOverridesBackpress(false);
        smesolActionListener.setOverrideBackPress(false);
        smesolActionListener.popBackstackToTag("AAMenuChoiceOverviewFragment");
    }

    private String parsePromptId(JobJSON json) {
        // Takes the segment after the last slash: for "a/prompts/42" the split gives
        // ["a","prompts","42"] and "42" is returned. Trailing empty parts are dropped by split, so
        // "a/42/" also gives "42", and a value without a slash is returned whole.
        String futureLocation = json.getFutureLocation();
        String[] splits = futureLocation.split("/");
        return splits[splits.length - 1]; // Return last string after slash
    }

    private void initGUI() {
        // If we have menu state show the current menu choice configuration
        if (menuChoiceState != null) {
            menuConfigHelpText.setVisibility(View.VISIBLE);
            // The configuration text is built as HTML, with rows separated by <br>, so it is
            // rendered through Html.fromHtml.
            menuConfigHelpText.setText(Html.fromHtml(getResources().getString(R.string.aa_menu_choice_current_config) + getAaMenuText(groupId, menuChoiceState)));
        }
        // If the permission is not yet granted, the record listener is set later from the
        // permission result instead, and contacts are asked for after that result.
        if (requestRecordAudioPermission()) {
            setRecordClickListener();
            requestReadContactPermission();
        }
    }

    /**
     * Handle permission not granted, change button view.
     */
    public void setNoRecordAudioPermissionClickListener() {
        // Replaces the record listener, so each click asks for the permission again. A later grant
        // installs the record listener through onRequestPermissionsResult.
        recordPlayPause.setOnClickListener(view -> requestRecordAudioPermission());
    }

    /**
     * Set listener when record button is clicked
     */
    public void setRecordClickListener() {
        // Without a recorder the button keeps whatever listener it had, and recording stays
        // unavailable.
        if (recorder == null) {
            return;
        }
        recordPlayPause.setOnClickListener(view -> {
            // Starting updates the views immediately, but stopping does not. The views change
            // after stop only through the recorder's onSuccess or onError callbacks.
            isRecording = !isRecording;
            if (isRecording) {
                recorder.start();
                updateViewsForState(AudioRecorder.State.RECORDING);
            } else {
                recorder.stop();
            }
        });
    }

    /**
     * Set listener when play button is clicked
     */
    public void setPlayBackClickListener() {
        // Each click first stops and resets the player, returning it to the idle state that
        // setDataSource needs. When a prompt is playing, that reset is the whole stop action.
        // Otherwise the file is loaded and prepared asynchronously.
        recordPlayPause.setOnClickListener(view -> {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                if (isPlayingPrompt) {
                    recordPlayPause.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.play_purple_45dp));
                    timerText.stop();
                    isPlayingPrompt = false;
                } else {
                    mediaPlayer.setDataSource(getActivity().getFilesDir().getAbsolutePath() + "/" + FILENAME);
                    // The playing flag, stop icon and timer are set only once preparation
                    // completes and playback has actually started.
                    mediaPlayer.setOnPreparedListener( player -> {
                        mediaPlayer.start();
                        recordPlayPause.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.stop_purple_45dp));
                        isPlayingPrompt = true;
                        timerText.start();
                    });
                    mediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                // A failed setDataSource only clears the flag; the user gets no message, and the
                // button stays in playback mode.
                isPlayingPrompt = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // Registration is tied to onStart and onStop, so upload, poll and back-press events are
        // received only while the fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
        // A new player is created on each start because onStop releases the previous one, and the
        // listeners must be attached again.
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
        // Stopping the progress here keeps the indicator from staying on screen after the fragment
        // is no longer visible.
        smesolActionListener.stopProgress();
    }

    /**
     * The RECORDING state shows the stop icon, hides the name and rename link, and starts the
     * timer. Every other recorder state shows the playback layout with the bottom buttons and
     * stops the timer.
     */
    private void updateViewsForState(AudioRecorder.State state) {
        if (state == AudioRecorder.State.RECORDING) {
            recordPlayPause.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.stop_purple_45dp));
            actionTitle.setText(getString(R.string.prompt_stop_recording));
            changePromptTitle.setVisibility(View.GONE);
            promptTitle.setVisibility(View.GONE);
            // A fresh name is generated each time recording starts, so a name the user set for an
            // earlier take is replaced.
            promptName = generatePromptName();
            promptTitle.setText(promptName);
            timerText.start();
        } else {
            recordPlayPause.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.play_purple_45dp));
            changePromptTitle.setVisibility(View.VISIBLE);
            promptTitle.setVisibility(View.VISIBLE);
            actionTitle.setText(getString(R.string.audio_playback_start));
            bottomButtonWrapper.setVisibility(View.VISIBLE);
            timerText.stop();
        }
    }

    /**
     * Each choice becomes one row followed by <br>. A choice whose action has no matching branch
     * still adds an empty row and its break.
     */
    private String getAaMenuText(String referenceNumber, List<SMESOLAutoAttendantMenu> aaMenuList) {
        String text = "";
        for (SMESOLAutoAttendantMenu choice : aaMenuList) {
            text += getAaMenuRow(choice) + "<br>";
        }
        return text;
    }

    private String getAaMenuRow(SMESOLAutoAttendantMenu choice) {
        String text = "";
        // The timeout row "to" starts with an extra break, which sets it apart from the key rows.
        // If its action matches no branch, only that break is added.
        if (choice.getKey().equals("to")) { // Timeout choice is handled differently
            text += "<br>"; // First break
            if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.REPEAT.name())) {
                text += getString(R.string.autoattendant_menu_timeout_repeat);
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.DISCONNECT.name())) {
                text += getString(R.string.autoattendant_menu_timeout_quit);
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.VOICEMAIL.name())) {
                text += getString(R.string.autoattendant_menu_timeout_voicemail);
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.TRANSFER.name()) && choice.getNumber() != null) {
                // Answering-service numbers show only the name found for them. Other numbers show
                // the parsed lookup result followed by the formatted number in parentheses.
                String displayNumber = PhoneNumberUtil.isAnsweringServiceNumber(choice.getNumber())
                        ? SettingsHelper.findNameFromNumber(appState, choice.getNumber())
                        : PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(appState, choice.getNumber()), true) + " (" + choice.getFormatNumber() + ")";
                text += String.format(getResources().getString(R.string.autoattendant_menu_timeout_connect_to_user), displayNumber);
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.OPEN_HOURS.name())) {
                text += getString(R.string.autoattendant_menu_timeout_opening_hours);
            }
        } else {
            if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.REPEAT.name())) {
                // Key rows format the pressed key into each string. DISCONNECT has no key-row
                // branch, so such a choice gives an empty row.
                text += String.format(getResources().getString(R.string.autoattendant_menu_repeat), choice.getKey());
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.VOICEMAIL.name())) {
                text += String.format(getResources().getString(R.string.autoattendant_menu_voicemail), choice.getKey());
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.TRANSFER.name()) && choice.getNumber() != null) {
                String displayNumber = PhoneNumberUtil.isAnsweringServiceNumber(choice.getNumber())
                        ? SettingsHelper.findNameFromNumber(appState, choice.getNumber())
                        : PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(appState, choice.getNumber()), true) + " (" + choice.getFormatNumber() + ")";
                text += String.format(getResources().getString(R.string.autoattendant_menu_connect_to_user), choice.getKey(), displayNumber);
            } else if (choice.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.OPEN_HOURS.name())) {
                text += String.format(getResources().getString(R.string.autoattendant_menu_opening_hours), choice.getKey());
            }
        }
        return text;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback finishes, the views go back to whatever the recorder's state dictates,
        // which also stops the playback timer.
        updateViewsForState(recorder.getState());
        isPlayingPrompt = false;
    }

    @Override
    public boolean onError(MediaPlayer what, int errCode, int extra) {
        recordPlayPause.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.stop_purple_45dp));
        isPlayingPrompt = false;
        // Returning false makes MediaPlayer call the completion listener as well, so onCompletion
        // then resets the views and the flag.
        return false;
    }

    @Override
    public void onSuccess(String path) {
        // Intercept back presses once a recording exists
        setOverridesBackpress(true);
        smesolActionListener.setOverrideBackPress(true);
        // usePrompt uploads the file at this path.
        promptPath = path;
        updateViewsForState(recorder.getState());
        // From now on the main button plays the recording, until prepareForNewRecording reinstalls
        // the record listener.
        setPlayBackClickListener();
    }

    @Override
    public void onError(Exception e) {
        // Resetting the flag lets the next click start a new recording. The views follow whatever
        // state the recorder reports after the failure.
        isRecording = false;
        smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.prompt_recording_error));
        updateViewsForState(recorder.getState());
    }

    private String generatePromptName() {
        String promptNameTemplate = getResources().getString(R.string.prompt_name_template);
        // The pattern uses Swedish names, and "kk" counts hours from 1 to 24, so midnight shows as
        // 24:00.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM kk:mm", new Locale("sv", "SE"));
        // Every "." in the formatted result is removed, including any that comes from the template
        // text.
        return String.format(promptNameTemplate, dateFormat.format(new Date())).replace(".","");
    }

    @OnClick(R.id.change_prompt_name)
    public void changePromptName() {
        // The dialog edits the name only locally. The current name is shown as the hint, and OK
        // stays enabled only while the field is not empty.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_input_dialog);
        final EditText input = (EditText) dialog.findViewById(R.id.input);
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
        final Button cancelButton = (Button) dialog.findViewById(R.id.negativeButton);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView text = (TextView) dialog.findViewById(R.id.text);
        // Setting input fields properties and types
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint(promptName);
        title.setText(R.string.admin_prefs_members);
        text.setText(R.string.prompt_description_title);

        input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disable ok button if input is blank
                if (!TextUtils.isEmpty(s.toString())) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        });

        okButton.setText(getString(R.string.group_call_log_note_change));
        // The field starts empty, so OK starts disabled until the user types something.
        okButton.setEnabled(!input.getText().toString().isEmpty());
        okButton.setOnClickListener(v -> {
            promptName = input.getText().toString();
            promptTitle.setText(promptName);
            dialog.dismiss();
        });

        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Puts the screen back in its pre-recording state and reinstalls the record listener. It calls
     * mediaPlayer directly, so it must run while the fragment is started, when the player exists.
     */
    public void prepareForNewRecording() {
        bottomButtonWrapper.setVisibility(View.GONE);
        recordPlayPause.setImageDrawable(ContextCompat.getDrawable(appState, R.drawable.rec_purple_45dp));
        changePromptTitle.setVisibility(View.GONE);
        promptTitle.setVisibility(View.GONE);
        actionTitle.setText(getString(R.string.audio_record_start));
        mediaPlayer.stop();
        mediaPlayer.reset();
        isPlayingPrompt = false;
        timerText.stop();
        // The back-press override that onSuccess turned on is cleared, because no recording is
        // being kept.
        setOverridesBackpress(false);
        smesolActionListener.setOverrideBackPress(false);
        setRecordClickListener();
    }

    @OnClick(R.id.record_new)
    public void recordNewButtonClicked() {
        prepareForNewRecording();
    }

    @OnClick(R.id.upload_prompt)
    public void usePrompt() {
        // Upload of prompt is done here then we forward the result to edit autoattendant.
        BroadcastHelper.sendUploadPromptIntent(getActivity(), promptPath, promptName, SMPromptCategory.GREETING, SMFnrType.AUTO_ATTENDANT);
        // The button stays disabled while the upload and polling run. Only a failed poll result
        // re-enables it; success leaves the screen.
        uploadPromptButton.setEnabled(false);
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_aa_menu_record_prompt;
    }

    @Override
    public int getTitle() {
        return R.string.prompt_new;
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        // Company updates are not handled on this screen, and false is returned.
        return false;
    }

    @Override
    public boolean updateData(boolean forceRefresh) {
        // Nothing is refreshed on this screen, so it always reports false.
        return false;
    }
}
