/*
 * Plays back one recorded audio file and lets the user upload it as a prompt for either a CDG or
 * an AA owner, then records the result in the app's cached state. Arguments are read in onCreate,
 * a MediaPlayer is built and prepared in onStart and released in onStop, and the play area toggles
 * playback on it. Both save buttons broadcast an upload; the PromptUploadDoneEvent stores the job
 * id and queues a poll, and the matching PollEvent either offers a retry dialog or caches the new
 * prompt and leaves the screen. The flag promptIsAddedAndActivated, set by whichever save button
 * was pressed, decides what a retry repeats and whether the cached prompt becomes active.
 */
package se.pelrero.smesol.fragments;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.TimerTextView;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDGSettings;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.entities.JobJSON;
import se.pelrero.smesol.events.PollEvent;
import se.pelrero.smesol.events.PromptUploadDoneEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;

public class PromptPlaybackFragment extends SMESOLFragment implements OnErrorListener, OnCompletionListener {
	private static final String LOG_TAG = PromptPlaybackFragment.class.getSimpleName();

	/**
	 * Wait of one second between the upload finishing and the poll job being queued.
	 */
	protected static final long PROMPT_POLL_DELAY = DateUtils.SECOND_IN_MILLIS;

	/**
	 * Ten dips converted to pixels once, when the class loads; the side margin reuses the same
	 * value.
	 */
	private static final int LIST_BUTTONS_TOP_MARGIN = AppState.dipsToPixels(10);
	private static final int LIST_BUTTONS_SIDE_MARGIN = LIST_BUTTONS_TOP_MARGIN;
	/**
	 * Locale list given to every prompt this screen adds to the cache.
	 */
	public static final List<String> PROMPT_LOCALES = Collections.singletonList("sv");

	/**
	 * Created in each onStart and released and set to null in each onStop.
	 */
	private MediaPlayer mediaPlayer;

	private String audioFilePath;
	private String groupId;
	private String groupName;
	private SMESOLPromptTypeEnum promptType;
	private SMESOLPromptOwnerEnum promptOwner;
	private String aaId;
	private String aaName;
	/**
	 * Set by PromptUploadDoneEvent; any PollEvent carrying another job id is ignored.
	 */
	private String promptJobId;
	private String promptName;
	private String timerTime;
	/**
	 * True after "save and use", false after "save"; read again when a retry is chosen and when
	 * the cached prompt is built.
	 */
	private boolean promptIsAddedAndActivated;


	private ImageView playButton;
	private ImageView stopButton;
	private View playView;
	private String playText;
	private String stopText;
	private TextView iconTextView;
	private Button saveButton;
	private Button saveAndUseButton;
	private PromptHeader promptHeader;
	private TimerTextView timerTextView;
	/**
	 * Flipped by each tap on the play area and set false on completion or error.
	 */
	private boolean playing;

	/** Lifecycle methods */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
		playText = getString(R.string.audio_playback_start);
		stopText = getString(R.string.audio_playback_stop);
	}

	/**
	 * File path, prompt type and prompt owner are required and a missing one throws
	 * IllegalArgumentException, so the fragment cannot start without them. The group and AA values
	 * are optional and stay null when absent.
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		audioFilePath = arguments.getString("FRAGMENT_PLAYBACK_FILE_PATH");
		if (audioFilePath == null) throw new IllegalArgumentException("audio file argument must not be null");
		Serializable promptTypeEnum = arguments.getSerializable("FRAGMENT_PROMPT_TYPE");
		if (!(promptTypeEnum instanceof SMESOLPromptTypeEnum)) { throw new IllegalArgumentException("no SMESOLPromptTypeEnum given"); }
		promptType = (SMESOLPromptTypeEnum) promptTypeEnum;
		Serializable promptOwnerEnum = arguments.getSerializable("FRAGMENT_PROMPT_OWNER");
		if (!(promptOwnerEnum instanceof SMESOLPromptOwnerEnum)) { throw new IllegalArgumentException("no SMESOLPromptTypeOwner given"); }
		promptOwner = (SMESOLPromptOwnerEnum) promptOwnerEnum;
		groupId = getArguments().getString("EXTRA_CDG_GROUPID");
		groupName = arguments.getString("EXTRA_CDG_GROUPNAME");
		aaId = arguments.getString("FRAGMENT_AA_IDNUBMER");
		aaName = arguments.getString("FRAGMENT_AA_NAME");
		timerTime = arguments.getString("FRAGMENT_AA_TIMER_TIME");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.audio_playback, container, false);
		initViews(view);
		// Must follow initViews, because promptHeader is only assigned there.
		updateLockIcon(promptHeader, promptOwner, groupId, aaId);
		return view;
	}

	@Override
	public void onStart() {
		// Registered here and unregistered in onStop, so upload and poll events reach this
		// fragment only while it is started.
		EventBus.getDefault().register(this);
		super.onStart();
		FileInputStream input = null;
		try {
			// The file stream only supplies a descriptor; closing it in the finally block after
			// setDataSource is allowed by MediaPlayer and does not cut off later playback.
			input = SentryFileInputStream.Factory.create(new FileInputStream(audioFilePath), audioFilePath);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(input.getFD());
			// Prepared synchronously so the first tap can call start() at once.
			mediaPlayer.prepare();
		} catch (Exception e) {
			// Any failure while opening or preparing shows an alert and pops this screen off the
			// back stack.
			smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.prompt_playback_init_error));
			getFragmentManager().popBackStack();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		smesolActionListener.showRefresh(false);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
		// Stop before release; clearing the field makes the next onStart build a fresh player.
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(final PromptUploadDoneEvent event) {
		promptJobId = event.jobId;
		promptName = event.name;
		smesolActionListener.stopProgress();
		showProgressDialog(R.string.prompt_upload_message_cdg);
		getMainHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				PollingService.queueJob(getActivity(), event.jobId);
			}
		}, PROMPT_POLL_DELAY);

	}

	@SuppressWarnings("unused")
	public void onEventMainThread(PollEvent event) {
		if (event.jobId.equals(promptJobId)) {
			switch (event.result) {
				// ERROR, EXCEPTION and TIMEOUT all end in the retry dialog; result values not
				// listed here leave the progress dialog as it is.
				case ERROR:
				case EXCEPTION:
				case TIMEOUT:
					hideProgressDialog();
					final RequestErrorDialogFragment removeCustomerFragment = RequestErrorDialogFragment.newInstance(getString(R.string.prompt_error_title), getPromptErrorMessage(),
							getString(R.string.prompt_error_try_again), getString(R.string.prompt_error_cancel));
					removeCustomerFragment.setListener(getRequestErrorDialogFragmentListener());
					removeCustomerFragment.show(getActivity().getSupportFragmentManager(), "REQUEST_ERROR_DIALOG_FRAGMENT_TAG");
					break;
				case SUCCESS:
					handleSuccessfullPoll(event);
					break;
			}
		}
	}

	/**
	 * "Try again" repeats the save path last used, as recorded in promptIsAddedAndActivated; the
	 * other choice does nothing.
	 */
	public RequestErrorDialogFragment.Listener getRequestErrorDialogFragmentListener() {
		return new RequestErrorDialogFragment.Listener() {

			@Override
			public void onClick(RequestErrorDialogFragment dialog, boolean tryAgain) {
				if (tryAgain) {
					if (promptIsAddedAndActivated) {
						performSaveAndUseButtonClick();
					} else {
						performSaveButtonClick();
					}
				}
			}
		};
	}

	/**
	 * The prompt id comes from the job's future location, and the cache is updated before the
	 * action listener receives the prompt. Back-press override is then turned off and the back
	 * stack is popped by tag.
	 */
	private void handleSuccessfullPoll(PollEvent event) {
		String promptId = parsePromptId(event.json);
		// Owner id passed on is groupId for a CDG owner and aaId for every other owner.
		String __forOwnerID = (promptOwner == SMESOLPromptOwnerEnum.CDG) ? groupId : aaId;
		SMESOLPrompt prompt = makeCachedPrompt(promptId, promptName);
		addPromptToCache(prompt);
		smesolActionListener.handlePromptUploadDone(prompt, promptOwner, promptType, __forOwnerID, promptIsAddedAndActivated);
		smesolActionListener.setOverrideBackPress(false);
		// A CDG owner pops toward three tags in turn; any other owner pops toward one.
		if (promptOwner == SMESOLPromptOwnerEnum.CDG) {
			smesolActionListener.popBackstackToTag("ChangeOverflowAtClosedCDGFragment");
			smesolActionListener.popBackstackToTag("ChangeNumberPresentationFragment");
			smesolActionListener.popBackstackToTag("ChangeOverflowAtMaxQueueFragment");
		} else {
			smesolActionListener.popBackstackToTag("ChangeOverflowAtClosedAAFragment");
		}
	}

	private String getPromptErrorMessage() {
		return (promptOwner == SMESOLPromptOwnerEnum.CDG) ? getString(R.string.prompt_error_message_cdg) : getString(R.string.prompt_error_message_aa);
	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion; the play and stop icons are left unchanged.
		playing = false;
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stopping and preparing again returns the player to a state where the next tap can start
		// from the beginning.
		playing = false;
		stopAndPrepare(mp);
		showPlayButton();
	}

	/*
		MARKER View related methods
	*/

	public void initViews(View view) {
		initPlayerView(view);
		initIconLabel(view);
		initButtonsList(view);
		initHelpButton(view);
		initTimerTextView(view);
		// Builds the header last and keeps it for the lock icon update in onCreateView.
		promptHeader = initPromptHeader(view, promptOwner, groupName, aaName);
		initPromptNameTextView(view, promptType);
	}

	private void initPlayerView(View view) {
		playButton = (ImageView) view.findViewById(R.id.playback_audio_play_icon);
		stopButton = (ImageView) view.findViewById(R.id.playback_audio_stop_icon);
		playView = view.findViewById(R.id.playback_buttons_container);
		playView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback is stopped and re-prepared instead of paused, so each start plays from
				// the beginning.
				playing = !playing;
				if (playing) {
					mediaPlayer.start();
					showStopButton();
				} else {
					stopAndPrepare(mediaPlayer);
					showPlayButton();
				}

			}
		});
	}

	private void initHelpButton(View mainContainer) {
		ImageView helpIcon = (ImageView) mainContainer.findViewById(R.id.help_icon);
		helpIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog title is the prompt type's label in upper case; the body depends on both
				// owner and type.
				createHtmlCancelableAlertDialog(
					getString(promptType.getResourceId()).toUpperCase(),
					getPromptInfoText(promptOwner, promptType));
			}
		});
	}

	private void initIconLabel(View view) {
		iconTextView = (TextView) view.findViewById(R.id.playback_label);
	}

	private void initButtonsList(View view) {
		ViewGroup buttonsContainer = (ViewGroup) view.findViewById(R.id.audio_playback_buttons_container);
		saveButton = makeSaveButton();
		saveAndUseButton = makeSaveAndUseButton();
		// Buttons are added top to bottom: save (when shown), save and use, record new.
		if (shouldShowSaveButton()) {
			buttonsContainer.addView(saveButton);
		}
		buttonsContainer.addView(saveAndUseButton);
		buttonsContainer.addView(makeCDGRecordNewButton());
	}
	
	private void initTimerTextView(View view) {
		TextView timerTextView = (TextView) view.findViewById(R.id.timer_playback_text_view);
		timerTextView.setText(timerTime);
	}

	private Button makeSaveButton() {
		return makeButton(getString(R.string.audio_playback_save_button), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Demo mode shows an alert and never starts an upload.
				if (PrefUtils.isDemoMode(appState)) {
					smesolActionListener.showDemoModeNotAllowedFeatureAlert();
					return;
				}
				performSaveButtonClick();
			}
		});
	}

	/**
	 * Hidden for CUSTOM prompts and for greeting prompts of an inactive AA; in those cases the
	 * save-and-use button is the only save button, and getSaveAndUseButtonText applies the same
	 * two conditions to its label.
	 */
	private boolean shouldShowSaveButton() {
		return promptType != SMESOLPromptTypeEnum.CUSTOM && !(isInactivatedAa() && promptType.getSmPromptCategory() == SMPromptCategory.GREETING);
	}

	/**
	 * Clearing the flag before the upload makes a later successful poll cache the prompt as
	 * inactive.
	 */
	private void performSaveButtonClick() {
		smesolActionListener.startProgress();
		promptIsAddedAndActivated = false;
		sendUploadPromptIntent();
		// Both buttons stop taking clicks for 1.5 seconds to block repeated uploads, whatever the
		// upload's outcome.
		disableSaveButtons();
	}


	private Button makeSaveAndUseButton() {
		return makeButton(getSaveAndUseButtonText(), new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PrefUtils.isDemoMode(appState)) {
					smesolActionListener.showDemoModeNotAllowedFeatureAlert();
					return;
				}
				final Bundle params = new Bundle();
				params.putString("PromptUploadedAndUsed", "PromptUploadedAndUsed");
				performSaveAndUseButtonClick();
			}
		});
	}

	/**
	 * For CUSTOM the single remaining button takes the plain save label even though it runs the
	 * activating path.
	 */
	private String getSaveAndUseButtonText() {
		if (promptType == SMESOLPromptTypeEnum.CUSTOM) {
			return getString(R.string.audio_playback_save_button);
		} else {
			return getString((isInactivatedAa() && promptType.getSmPromptCategory() == SMPromptCategory.GREETING) ? R.string.audio_playback_save_and_use_button_inactive_aa
					: R.string.audio_playback_save_and_use_button);
		}
	}

	private void performSaveAndUseButtonClick() {
		smesolActionListener.startProgress();
		promptIsAddedAndActivated = true;
		sendUploadPromptIntent();
		disableSaveButtons();
	}


	private Button makeCDGRecordNewButton() {
		return makeButton(getString(R.string.audio_playback_record_new_button), new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops only this screen, returning to the previous one.
				getFragmentManager().popBackStack();
			}
		});
	}

	private Button makeButton(String text, OnClickListener l) {
		PrimaryButton button = new PrimaryButton(getActivity());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Side and top margins only; the bottom margin is zero, so stacked buttons are spaced by
		// their top margins.
		params.setMargins(LIST_BUTTONS_SIDE_MARGIN, LIST_BUTTONS_TOP_MARGIN, LIST_BUTTONS_SIDE_MARGIN, 0);
		button.setLayoutParams(params);
		button.setText(text);
		button.setOnClickListener(l);
		return button;
	}

	private void showPlayButton() {
		stopButton.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);
		iconTextView.setText(playText);
	}

	private void showStopButton() {
		playButton.setVisibility(View.INVISIBLE);
		stopButton.setVisibility(View.VISIBLE);
		iconTextView.setText(stopText);
	}

	/**
	 * True only for an AA owner whose AA is found and not active; an AA that cannot be found
	 * counts as active.
	 */
	private boolean isInactivatedAa() {
		if (promptOwner == SMESOLPromptOwnerEnum.AA) {
			SMESOLAutoAttendant aa = appState.getAAFromContext(aaId);
			if (aa != null) {
				if (!aa.isActive()) {
					return true;
				}
			}
		}
		return false;
	}


	private void disableSaveButtons() {
		saveButton.setClickable(false);
		saveAndUseButton.setClickable(false);
		// Posted on the button view, so the re-enable runs on the UI thread 1500 ms later.
		saveAndUseButton.postDelayed(new Runnable() {

			@Override
			public void run() {
				enableSaveButtons();
			}
		}, 1500L);
	}

	private void enableSaveButtons() {
		saveButton.setClickable(true);
		saveAndUseButton.setClickable(true);
	}

	/**
	 * An IOException from prepare is swallowed, leaving the player stopped and unprepared.
	 */
	private void stopAndPrepare(MediaPlayer mediaPlayer) {
		try {
			mediaPlayer.stop();
			mediaPlayer.prepare();
		} catch (IOException e) {
		}
	}

	/**
	 * The upload outcome comes back through PromptUploadDoneEvent, not through this call.
	 */
	private void sendUploadPromptIntent() {
		BroadcastHelper.sendUploadPromptIntent(getActivity(), audioFilePath, generatePromptName(), promptType.getSmPromptCategory(), promptOwner.getFnrType());
	}

	/**
	 * Takes the last path segment, e.g. "prompts/123" gives "123"; split drops trailing empty
	 * strings, so "prompts/123/" also gives "123", and a location without a slash is returned
	 * whole.
	 */
	private String parsePromptId(JobJSON json) {
		String futureLocation = json.getFutureLocation();
		String[] split = futureLocation.split("/");
		String id = split[split.length - 1];
		return id;
	}

	/**
	 * Every cached prompt is marked inactive before the new one is inserted at the front, even
	 * when the new prompt itself is not active; a null company leaves the cache untouched.
	 */
	private void addPromptToCache(SMESOLPrompt prompt) {
		SMESOLCompany company = appState.getCompany();
		if (company != null) {
			List<SMESOLPrompt> prompts = company.getPrompts();
			for (SMESOLPrompt smpt : prompts) {
				smpt.setActive(false);
			}
			prompts.add(0, prompt);
		}
	}

	/**
	 * The cached prompt gets exactly one category, one fnr type and the fixed locale list.
	 */
	private SMESOLPrompt makeCachedPrompt(String id, String name) {
		SMESOLPrompt smPrompt = new SMESOLPrompt();
		smPrompt.setId(id);
		smPrompt.setName(name);
		List<SMPromptCategory> categories = new ArrayList<SMPromptCategory>();
		categories.add(promptType.getSmPromptCategory());
		smPrompt.setCategories(categories);
		smPrompt.setFnrTypes(AppUtil.hashSet(promptOwner.getFnrType()));
		smPrompt.setLocales(PROMPT_LOCALES);
		if (promptIsAddedAndActivated) {
			makePromptActive(smPrompt);
		}
		return smPrompt;
	}

	/**
	 * Settings are looked up by groupId; GREETING and QUEUE also set an "is active" flag, the
	 * other listed categories only store the id, and unlisted categories leave the settings
	 * unchanged.
	 */
	private void makePromptActive(SMESOLPrompt smPrompt) {
		smPrompt.setActive(true);
		SMESOLCDGSettings cdgSettings = appState.getCdgSettings(groupId);
		if (cdgSettings != null) {
			switch (promptType.getSmPromptCategory()) {
				case GREETING:
					cdgSettings.setGreetingPromptId(smPrompt.getId());
					cdgSettings.setGreetingPromptIsActive(true);
					break;
				case TRANSFER:
					cdgSettings.setTransferPromptId(smPrompt.getId());
					break;
				case QUEUE:
					cdgSettings.setQueuePromptId(smPrompt.getId());
					cdgSettings.setProgressPromptIsActive(true);
					break;
				case VOICEMAIL:
					cdgSettings.setVoicemailPromptId(smPrompt.getId());
					break;
				case CLOSED:
					cdgSettings.setClosedPromptId(smPrompt.getId());
					break;
				case NO_AGENTS_IVR:
					cdgSettings.setNoAgentIvrPromptId(smPrompt.getId());
					break;
				case QUEUE_IS_FULL_IVR:
					cdgSettings.setQueueIsFullIvrPromptId(smPrompt.getId());
					break;
			}
		}
	}

	/**
	 * Swedish locale with kk, which counts hours 1 to 24, so a recording made at 00:15 on 5 March
	 * is stamped "05 mars 24:15". Dots are then removed from the whole formatted name, including
	 * any that the month abbreviation or the template contains.
	 */
	private String generatePromptName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM kk:mm", new Locale("sv", "SE"));
		String formattedDate = dateFormat.format(new Date());
		Object[] formatArgs = { formattedDate };
		String promptName = String.format(getResources().getString(R.string.prompt_name_template), formatArgs);
		promptName = promptName.replace(".", "");
		return promptName;
	}


	@Override
	public int getAnalyticsScreenName() {
		return R.string.analytics_screen_title_prompt_playback;
	}

	@Override
	public int getTitle() {
		return R.string.audio_playback_title;
	}
}
