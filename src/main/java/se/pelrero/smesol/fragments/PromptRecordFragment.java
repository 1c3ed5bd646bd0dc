/*
 * Builds the screen for recording an audio prompt and hands the finished file to the playback
 * screen. Arguments read in onCreate fix the prompt type and owner, and those decide the layout
 * and whether auto attendant menu help is fetched and shown. Tapping the record view starts or
 * stops the AudioRecorder, and the recorder answers through the RecordingListener callbacks
 * onSuccess and onError. The shared recording flag tracks which way the next tap goes, and onStop
 * aborts any recording in progress and resets both the flag and the views. Record permission must
 * be granted before the record tap listener is set; contacts permission is asked for right after
 * the first record permission answer.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.audio.AudioRecorder;
import se.pelrero.smesol.audio.AudioRecorder.State;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.customresources.TimerTextView;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenuActionsEnum;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.RecordingListener;
import se.pelrero.smesol.util.SettingsHelper;

public class PromptRecordFragment extends SMESOLFragment implements RecordingListener, CompanyUpdateListener {
  private static final String LOG_TAG = PromptRecordFragment.class.getSimpleName();

  /**
   * The recording is written under this fixed name in the app's files directory, so each new
   * recording uses the same path.
   */
  private static final String FILENAME = "tmpRecording.wav";
  private AudioRecorder recorder;
  private boolean contactPermissionAsked;
  /**
   * True while a tap has started recording and no stop, error or onStop has followed; each tap on
   * the record view flips it.
   */
  private boolean recording;

  private ImageView recordButton;
  private ImageView stopButton;
  private TextView iconTextView;
  private TimerTextView timerText;
  private PromptHeader promptHeader;
  private String startText;
  private String stopText;
  private View recordView;

  private SMESOLPromptTypeEnum promptType;
  private SMESOLPromptOwnerEnum promptOwner;
  private String groupId;
  private String groupName;
  private String aaId;
  private String aaName;

  private TextView extraHelpText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before the recorder and views are set up, so a missing prompt type or owner throws here
    // before any of them exist.
    readArguments();

    startText = getString(R.string.audio_record_start);
    stopText = getString(R.string.audio_record_stop);

    try {
      // If this constructor throws, recorder stays null and the fragment pops itself off the back
      // stack; the null check in onStop covers that case.
      this.recorder = new AudioRecorder(getActivity().getFilesDir().getAbsolutePath(), FILENAME);
      recorder.setListener(this);
    } catch (IOException e) {
      smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.prompt_recording_init_error));
      getFragmentManager().popBackStack();
    }
  }

  /**
   * Requests permission from the user to record audio, returns true if the permission is already granted.
   */
  public boolean requestRecordAudioPermission() {
    // Only the permission request is started here; the user's answer arrives later in
    // onRequestPermissionsResult, which sets the click listener.
    if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, Constants.Permissions.REQUEST_CODE_RECORD_AUDIO);
      return false;
    }
    return true;
  }
  public void requestReadContactPermission(){
    // Set before the check so that onRequestPermissionsResult does not ask for contacts a second
    // time, even when the permission was already granted.
    contactPermissionAsked = true;
    if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == Constants.Permissions.REQUEST_CODE_READ_CONTACTS) {
      // An empty grantResults array counts as a refusal, as well as an explicit denial.
      if(!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
        createHtmlCancelableAlertDialog(getString(R.string.ask_runtime_permission_title),getString(R.string.ask_runtime_contacts_permission_message));
      }
    } else {
      if (requestCode == Constants.Permissions.REQUEST_CODE_RECORD_AUDIO) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setRecordClickListener();
        } else {
          createHtmlCancelableAlertDialog(getString(R.string.ask_runtime_permission_title), getString(R.string.ask_runtime_permission_message));
          // The record view then asks for the permission again on tap, in place of recording.
          setNoRecordAudioPermissionClickListener();
        }
        // Contacts are asked for once, after the first record permission answer, because a
        // second request made while the first is pending is refused.
        if (!contactPermissionAsked) {
          requestReadContactPermission();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    smesolActionListener.showRefresh(false);
  }

  private void readArguments() {
    Bundle args = getArguments();
    // Prompt type and owner are required and must be the matching enum types; any other value, or
    // a missing value, throws IllegalArgumentException.
    Serializable promptTypeArg = args.getSerializable("FRAGMENT_PROMPT_TYPE");
    if (promptTypeArg instanceof SMESOLPromptTypeEnum) {
      promptType = (SMESOLPromptTypeEnum) promptTypeArg;
    } else {
      throw new IllegalArgumentException("no prompt type arg given");
    }
    Serializable promptOwnerArg = args.getSerializable("FRAGMENT_PROMPT_OWNER");
    if (promptOwnerArg instanceof SMESOLPromptOwnerEnum) {
      promptOwner = (SMESOLPromptOwnerEnum) promptOwnerArg;
    } else {
      throw new IllegalArgumentException("no prompt owner arg given");
    }
    // The group and auto attendant ids and names are optional and stay null when absent; they are
    // only passed on to the header, the lock icon and the playback screen.
    groupId = getArguments().getString("EXTRA_CDG_GROUPID");
    groupName = getArguments().getString("EXTRA_CDG_GROUPNAME");
    aaId = getArguments().getString("FRAGMENT_AA_IDNUBMER");
    aaName = getArguments().getString("FRAGMENT_AA_NAME");
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.audio_record, container, false);
    initViews(view);
    // Runs after initViews because promptHeader is only assigned there.
    updateLockIcon(promptHeader, promptOwner, groupId, aaId);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key events are never consumed here
        return false;
      }
    });
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Only an auto attendant greeting fetches data, so only that case shows progress while
    // updateData sends the fetch.
    if (shouldShowExtraHelpText()) {
      smesolActionListener.startProgress();
    }
    updateData(false);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (recorder != null) {
      // Aborts rather than stops, so leaving the screen mid-recording does not go on to produce a
      // playback file.
      recorder.abort();
    }
    updateViewsForState(State.STOPPED);
    recording = false;
  }

  private void initViews(View rootView) {
    // Runs first, so the permission request and the record view's click listener are set up before
    // the other views are looked up.
    initRecordView(rootView);
    timerText = rootView.findViewById(R.id.audio_record_timer_text);
    iconTextView = rootView.findViewById(R.id.audio_record_icon_text);
    // The header is given a white background after it has been created from owner, group name and
    // auto attendant name.
    promptHeader = initPromptHeader(rootView, promptOwner, groupName, aaName);
    promptHeader.changeBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    initPromptNameTextView(rootView, promptType);
    initHelpButton(rootView);
    initExtraHelpText(rootView);
  }

  private void initHelpButton(View rootView) {
    ImageView helpButton = rootView.findViewById(R.id.prompt_header_help_icon);
    helpButton.setOnClickListener(v -> {
      // The info text and the dialog title both depend on the prompt type and owner; the title is
      // the prompt type's name string in upper case.
      String message = getPromptInfoText(promptOwner, promptType);
      createHtmlCancelableAlertDialog(getString(promptType.getResourceId()).toUpperCase(), message);
    });
  }

  private void initRecordView(View rootView) {
    recordButton = rootView.findViewById(R.id.audio_record_button_record);
    stopButton = rootView.findViewById(R.id.audio_record_button_stop);
    recordView = rootView.findViewById(R.id.audio_record_button_view);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recordView.getLayoutParams();
    // With the auto attendant help text shown, the button view is pinned to the bottom of its
    // parent; otherwise it sits directly below the prompt_top view.
    if (shouldShowExtraHelpText()) {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    } else {
      layoutParams.addRule(RelativeLayout.BELOW, R.id.prompt_top);
    }
    // When permission is already granted the record listener is set at once and contacts are asked
    // for now; otherwise the record view has no click listener until the permission answer
    // arrives.
    if (requestRecordAudioPermission()) {
      setRecordClickListener();
      requestReadContactPermission();
    }
  }

  /**
   * OnClickListener in case the user does not have permission to record audio.
   */
  public void setNoRecordAudioPermissionClickListener() {
    recordView.setOnClickListener(v -> requestRecordAudioPermission());
  }

  /**
   * OnClickListener in case the user does have permission to record audio.
   */
  public void setRecordClickListener() {
    recordView.setOnClickListener(v -> {
      // The flag is flipped before acting, so a tap while recording stops it and a tap while idle
      // starts it.
      recording = !recording;
      if (recording) {
        recorder.start();
        updateViewsForState(State.RECORDING);
      } else {
        // The views are not reset on stop; they stay in the recording state until onError, onStop
        // or the move to the playback screen.
        recorder.stop();
      }
    });
  }

  private void initExtraHelpText(View rootView) {
    extraHelpText = rootView.findViewById(R.id.extra_help_text);
    if (shouldShowExtraHelpText()) {
      showExtraHelpText();
    }
  }

  @Override
  public void onSuccess(String file) {
    // The timer's displayed text is passed on as the recording's length, so it must be read before
    // onStop resets the timer.
    smesolActionListener.showAudioPlaybackFragment(promptType, promptOwner, file, groupId, groupName, aaId, aaName, timerText.getText().toString());
  }

  @Override
  public void onError(final Exception e) {
    // Resets the flag so the next tap starts a new recording, and the views follow whatever state
    // the recorder now reports.
    recording = false;
    smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.prompt_recording_error));
    updateViewsForState(recorder.getState());
  }

  private void updateViewsForState(State state) {
    // Every state other than RECORDING is shown as idle: record button visible, start text and
    // stopped timer.
    if (state == State.RECORDING) {
      recordButton.setVisibility(View.INVISIBLE);
      stopButton.setVisibility(View.VISIBLE);
      iconTextView.setText(stopText);
      timerText.start();
    } else {
      recordButton.setVisibility(View.VISIBLE);
      stopButton.setVisibility(View.INVISIBLE);
      iconTextView.setText(startText);
      timerText.stop();
    }
  }

  @Override
  public boolean onCompanyUpdated(String broadcastAction) {
    // The help text is redrawn only for the combined company, groups, auto attendants and menus
    // fetch sent by updateData; every other broadcast is ignored, yet true is still returned.
    if (shouldShowExtraHelpText() && "FETCH_COMPANY_USERS_AND_CDGS_AND_AAS_AND_AA_MENUS_ACTION".equals(broadcastAction)) {
      showExtraHelpText();
    }
    return true;
  }

  @Override
  public boolean updateData(final boolean showProgressDialog) {
    // Returns true only when a fetch for this auto attendant was sent, which is only the auto
    // attendant greeting case.
    if (shouldShowExtraHelpText()) {
      BroadcastHelper.sendFetchCompanyUsersAndCDGsAndAAsAndAAMenusIntent(appState, aaId, showProgressDialog);
      return true;
    }
    return false;
  }

  private void showExtraHelpText() {
    // Menus are looked up by the auto attendant id; with no entry for it, the help text view is
    // left unchanged and nothing is drawn.
    List<SMESOLAutoAttendantMenu> menus = appState.getCompany().getAaMenusMap().get(aaId);
    if (menus != null) {
      extraHelpText.setVisibility(View.VISIBLE);
      StringBuilder sb = new StringBuilder();
      sb.append(getResources().getString(R.string.audio_record_extra_help));
      sb.append(getAaMenuText(aaId, menus));
      // The text is parsed as HTML so the br tags between menu rows become line breaks.
      extraHelpText.setText(Html.fromHtml(sb.toString()));
    }
  }

  private boolean shouldShowExtraHelpText() {
    return promptOwner == SMESOLPromptOwnerEnum.AA && promptType == SMESOLPromptTypeEnum.GREETING;
  }

  private String getAaMenuText(String aaId, List<SMESOLAutoAttendantMenu> aaMenus){
    StringBuilder sbAll = new StringBuilder();
    for (SMESOLAutoAttendantMenu smesolAutoAttendantMenu : aaMenus) {
      // Each row is followed by a br tag, so a row that matches no action still adds an empty
      // line.
      sbAll.append(getAaMenuRow(smesolAutoAttendantMenu)).append("<br>");
    }
    return sbAll.toString();
  }

  private String getAaMenuRow(SMESOLAutoAttendantMenu smesolAutoAttendantMenu){
    String menuText;
    StringBuilder sb = new StringBuilder("");
    // An entry with key "to" uses the timeout strings and gets a leading br tag; it only needs a
    // non-null number for a transfer, while the keyed rows below need a non-null formatted number.
    if (smesolAutoAttendantMenu.getKey().equals("to")) {
      sb.append("<br>");
      if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.REPEAT.name())) {
        sb.append(getString(R.string.autoattendant_menu_timeout_repeat));
      } else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.DISCONNECT.name())) {
        sb.append(getString(R.string.autoattendant_menu_timeout_quit));
      } else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.VOICEMAIL.name())) {
        sb.append(getString(R.string.autoattendant_menu_timeout_voicemail));
      } else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.TRANSFER.name()) && smesolAutoAttendantMenu.getNumber() != null){
        String aaUserOrIvr;
        // Answering service numbers are shown by their looked-up name alone; any other number
        // shows the parsed lookup result followed by the formatted number in parentheses.
        if (PhoneNumberUtil.isAnsweringServiceNumber(smesolAutoAttendantMenu.getNumber())) {
          aaUserOrIvr = SettingsHelper.findNameFromNumber(appState, smesolAutoAttendantMenu.getNumber());
        } else {
          aaUserOrIvr = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(appState, smesolAutoAttendantMenu.getNumber()), true) + " (" + smesolAutoAttendantMenu.getFormatNumber() + ")";
        }
        menuText = String.format(getResources().getString(R.string.autoattendant_menu_timeout_connect_to_user), aaUserOrIvr);
        sb.append(menuText);
      }else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.OPEN_HOURS.name())){
        sb.append(getString(R.string.autoattendant_menu_timeout_opening_hours));
      }
    } else {
      // Keyed rows pass the key as the first format argument, for example key "1" with action
      // REPEAT gives autoattendant_menu_repeat formatted with "1".
      if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.REPEAT.name())) {
        menuText = String.format(getResources().getString(R.string.autoattendant_menu_repeat), smesolAutoAttendantMenu.getKey());
        sb.append(menuText);
      } else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.VOICEMAIL.name())) {
        menuText = String.format(getResources().getString(R.string.autoattendant_menu_voicemail), smesolAutoAttendantMenu.getKey());
        sb.append(menuText);
      } else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.TRANSFER.name()) && smesolAutoAttendantMenu.getFormatNumber() != null) {
        String aaUserOrIvr;
        if (PhoneNumberUtil.isAnsweringServiceNumber(smesolAutoAttendantMenu.getNumber())){
          aaUserOrIvr = SettingsHelper.findNameFromNumber(appState, smesolAutoAttendantMenu.getNumber());
        } else {
          aaUserOrIvr = PhoneNumberUtil.parsePhoneNrAsString(SettingsHelper.findNameFromNumber(appState, smesolAutoAttendantMenu.getNumber()), true) + " (" + smesolAutoAttendantMenu.getFormatNumber() + ")";
        }
        menuText = String.format(getResources().getString(R.string.autoattendant_menu_connect_to_user), smesolAutoAttendantMenu.getKey(), aaUserOrIvr);
        sb.append(menuText);
      } else if (smesolAutoAttendantMenu.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.OPEN_HOURS.name())){
        sb.append(String.format(getResources().getString(R.string.autoattendant_menu_opening_hours),smesolAutoAttendantMenu.getKey()));
      }
    }
    // An action that matches no branch returns an empty string, or just a br tag for the "to" key.
    return sb.toString();
  }

  @Override
  public int getAnalyticsScreenName() {
    return R.string.analytics_screen_title_prompt_record;
  }

  @Override
  public int getTitle() {
    return R.string.audio_record_title;
  }
}
