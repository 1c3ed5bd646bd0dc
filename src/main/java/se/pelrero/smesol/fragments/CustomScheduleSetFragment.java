/*
 * Shows a dialog for creating or editing a named custom schedule period, with a start and end
 * date-time, an optional whole-day mode and an optional prompt that can be previewed. Two UTC
 * calendars, startCal and endCal, hold the chosen instants, and a value of 0 ms means "not set".
 * The pickers, the whole-day switch and the clear button change these calendars, then call
 * updateHoursMinutesText to show them and checkIfSaveEnabled to check the name and the time order.
 * Saving packs the calendars into an SMESOLOpeningHours object and broadcasts it. Recording a
 * prompt instead passes a state Intent to the target fragment, so newInstance can rebuild the
 * dialog with the user's edits.
 */
package se.pelrero.smesol.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.data.SMESOLOpeningHours;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.ScheduleUtil;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;
import se.pelrero.smesol.util.UrlUtil;

/**
 * Dialog fragment that is also the MediaPlayer's completion and error listener, so prompt playback
 * can restore the play button when the audio ends or fails.
 */
public class CustomScheduleSetFragment extends SmesolDialogFragment implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AnalyticsScreen {
    private static final String TAG = CustomScheduleSetFragment.class.getSimpleName();
    /**
     * Tags set on the opening and closing time views, so showTimePicker and
     * updateOpeningHoursValues know which calendar a picker edits.
     */
    private static final String FROM_TAG = "FROM";
    private static final String TO_TAG = "TO";
    /**
     * Keys shared by the arguments Bundle and the save-state Intent; of these, newInstance reads
     * back only STATE_NAME and STATE_OPENING_HOURS.
     */
    private static final String STATE_NAME = "STATE_NAME";
    private static final String STATE_OPENING_HOURS = "STATE_OPENING_HOURS";
    private static final String STATE_IS_RESTORED = "STATE_IS_RESTORED";
    private static final String STATE_SAVE_ENABLED = "STATE_SAVE_ENABLED";
    private static final String STATE_OPENING_TIME = "STATE_OPENING_TIME";
    private static final String STATE_CLOSING_TIME = "STATE_CLOSING_TIME";
    private static final String STATE_WHOLE_DAY = "STATE_WHOLE_DAY";
    /**
     * UTC calendars for the period; 0 ms is the "unset" marker checked throughout, and in
     * whole-day mode endCal holds the midnight after the last included day.
     */
    private Calendar startCal;
    private Calendar endCal;
    private AppState appState;
    private EditText customName;
    private Button saveButton;
    private ImageView playButton;
    private ImageView stopButton;
    private TextView openingTime;
    private TextView closingTime;
    private TextView sectionHeaderText;
    private TextView dialogTitleHeader;
    private SMESOLActionListener smesolActionListener;
    private String customScheduleName;
    private boolean creatingNewSchedule;
    private SMFnrType fnrType;
    private String id;
    private MediaPlayer mediaPlayer;
    private Button cancelButton;
    private SwitchCompat wholeDaySwitch;
    private ImageView promptInfoIV;
    private ImageView clearOpenBtn;
    private View promptView;
    private SMESOLPrompt prompt;
    /**
     * True only while onCreateView runs for a dialog rebuilt from saved state, so restoreState
     * applies the saved name once.
     */
    private boolean inRestoreSavedState;
    /**
     * Copies taken when whole day is switched on, put back when it is switched off so the earlier
     * times return.
     */
    private Calendar oldStartCal, oldEndCal;

    /**
     * Switching on snapshots both calendars, then moves them to midnight with the end pushed to
     * the following day. Example: start 3 May 08:00 and end 3 May 17:00 share a day of year, so
     * the end becomes 4 May 17:00, and zeroing gives 3 May 00:00 to 4 May 00:00, shown as 3 May to
     * 3 May.
     */
    private CompoundButton.OnCheckedChangeListener wholeDaySwitchListener = (buttonView, isChecked) -> {

        if (isChecked) {
            oldStartCal = (Calendar) startCal.clone();
            oldEndCal = (Calendar) endCal.clone();

            // An unset end is skipped; epoch 0 in UTC is already midnight, so the zeroing below
            // keeps it at 0 ms and it still reads as unset.
            if (endCal.getTimeInMillis() != 0) {
                if (startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)) {
                    // If open and close is in the same day, the closing date should be the day after.
                    endCal.add(Calendar.DAY_OF_YEAR, 1);
                } else {
                    // Open and close are different days.

                    // We either have 00:00-00:00, or 00.00-23.59.
                    // 00:00-00:00 -> Does not need tling. It is already set to the next day.
                    // 00:00-23:59 -> We should set the date to the next day, since the saved date will be one day behind.
                    if (!isFirstMinuteOfDay(endCal)) {
                        endCal.add(Calendar.DAY_OF_YEAR, 1);
                    }
                }
            }

            // Only the hour, minute and millisecond are zeroed; the date fields stay, so the
            // chosen days are kept.
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE,0);
            startCal.set(Calendar.MILLISECOND,0);

            endCal.set(Calendar.HOUR_OF_DAY, 0);
            endCal.set(Calendar.MINUTE,0);
            endCal.set(Calendar.MILLISECOND,0);

        } else {
            // The null checks cover a switch that was checked silently by updateView and never
            // turned on through this listener; the calendars then stay at midnight.
            if (oldStartCal != null) {
                startCal = oldStartCal;
            }

            if (oldEndCal != null) {
                endCal = oldEndCal;
            }
        }

        // Re-renders with the format that matches the new switch state, then checks again whether
        // saving is allowed.
        updateHoursMinutesText();
        checkIfSaveEnabled();
    };

    /**
     * Packs the arguments for onCreateView. When savedState (built by makeSaveStateIntent) is
     * given, its hours replace the passed ones and the typed name is carried over, so a dialog
     * reopened after recording keeps the user's edits.
     */
    public static CustomScheduleSetFragment newInstance(String id, SMFnrType type,
                                          String customScheduleName,
                                          SMESOLOpeningHours openingHours,
                                          SMESOLPrompt prompt,
                                          Intent savedState) {
        CustomScheduleSetFragment f = new CustomScheduleSetFragment();
        Bundle b = new Bundle();
        b.putString("CUSTOM_SCHEDULE_NAME_EXTRA", customScheduleName);
        b.putString("ID_EXTRA", id);
        b.putSerializable("OPENING_HOURS_EXTRA", openingHours);
        b.putSerializable("FNR_TYPE_EXTRA", type);
        b.putSerializable("PROMPT_OBJECT_EXTRA", prompt);

        // If restoring from saved instance state flag that it is restored and unpack respective values.
        if (savedState != null) {
            // Overwrites the hours put above; a non-null value here makes onCreateView treat the
            // dialog as editing, not creating.
            b.putSerializable("OPENING_HOURS_EXTRA", (SMESOLOpeningHours) savedState.getSerializableExtra(STATE_OPENING_HOURS));
            b.putBoolean(STATE_IS_RESTORED, true);
            b.putString(STATE_NAME, savedState.getStringExtra(STATE_NAME));
        } else {
            b.putBoolean(STATE_IS_RESTORED, false);
        }
        f.setArguments(b);

        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calendars start at 0 ms, the unset marker, before onCreateView may load stored
        // hours into them.
        startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTimeInMillis(0);
        endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        endCal.setTimeInMillis(0);
        int style = STYLE_NORMAL, theme = R.style.womaDialog;
        setStyle(style, theme);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement SMESOLActionListener; it also supplies the AppState
        // used for colors and for existing schedule names.
        try {
            smesolActionListener = (SMESOLActionListener) getActivity();
            appState = smesolActionListener.getAppState();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                        + " must implement SMESOLActionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new player is made on each start because onStop releases it, which ties playback to
        // the visible lifecycle.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Releasing and nulling the player keeps a released instance from being reused; the
        // buttons are reset so a restarted dialog shows play.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Ends any progress indicator, such as the one the save button starts.
        smesolActionListener.stopProgress();
        showAndEnablePlayButton();
    }

    private void showAndEnablePlayButton() {
        stopButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setEnabled(true);
    }

    @Override
    public void onResume() {
        // The dialog is sized to 90% of the screen width, e.g. 1080 px gives 972 px, with the
        // height wrapping its content.
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();

        int width = displayMetrics.widthPixels;
        double widthFactor = 0.9;

        int widthPixels = (int) (width * widthFactor);

        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on every view creation; the calendars are filled from stored hours
        // only when hours are present.
        Bundle b = getArguments();
        this.id = b.getString("ID_EXTRA");
        this.inRestoreSavedState = b.getBoolean(STATE_IS_RESTORED);

        SMESOLOpeningHours openingHours = (SMESOLOpeningHours) b.get("OPENING_HOURS_EXTRA");
        this.fnrType = (SMFnrType) b.get("FNR_TYPE_EXTRA");
        this.prompt = (SMESOLPrompt) b.get("PROMPT_OBJECT_EXTRA");
        this.customScheduleName = b.getString("CUSTOM_SCHEDULE_NAME_EXTRA");

        // No hours means a new schedule; this flag later decides whether the duplicate-name check
        // skips the schedule's own original name.
        if(openingHours == null) {
            creatingNewSchedule = true;
        } else {
            creatingNewSchedule = false;
            initiateFromBundle(openingHours);
        }

        View v = inflater.inflate(R.layout.custom_set_fragment, container, false);

        TextView uMayWantToTextView =  (TextView) v.findViewById(R.id.infoText);
        String youMayWantToText = getString(R.string.schedule_custom_title);
        uMayWantToTextView.setText(youMayWantToText);

        // Prompt stuff
        // If there is no prompt, hide the prompt section
        promptView = v.findViewById(R.id.prompt_view);
        if(prompt == null) {
            promptView.setVisibility(View.GONE);
        } else {
            // The active toggle is hidden because this dialog only attaches or removes the prompt.
            ImageView promptRemoveIcon = (ImageView) promptView.findViewById(R.id.promptRemoveIcon);
            promptView.setVisibility(View.VISIBLE);
            promptView.findViewById(R.id.promptActiveToggle).setVisibility(View.INVISIBLE);
            TextView promptName = (TextView) promptView.findViewById(R.id.promptNameLabel);
            promptName.setText(prompt.getName());
            promptRemoveIcon.setVisibility(View.VISIBLE);
            promptRemoveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field makes the save button send a null prompt id.
                    CustomScheduleSetFragment.this.prompt = null;
                    promptView.setVisibility(View.GONE);
                }
            });
        }
        // The play and stop buttons live inside promptView and are bound even when that view is
        // hidden.
        playButton = (ImageView) promptView.findViewById(R.id.playButton);
        stopButton = (ImageView) promptView.findViewById(R.id.stopButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play stays disabled until completion, an error, a setup failure or the stop
                // button enables it again, which blocks repeated starts.
                playPrompt();
                v.setEnabled(false);
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                showAndEnablePlayButton();
            }
        });

        // One listener serves both time fields; the clicked view's tag tells showTimePicker which
        // end it edits.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker((TextView) view);
            }
        };

        // Setup heading whole day
        wholeDaySwitch = (SwitchCompat) v.findViewById(R.id.custom_whole_day_switch);
        wholeDaySwitch.setOnCheckedChangeListener(wholeDaySwitchListener);

        // Setup "HEADER" and nice text fade effect
        sectionHeaderText = (TextView) v.findViewById(R.id.custom_set_fragment_section_header);
        Shader shader = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(),
                80, 40,
                ContextCompat.getColor(appState, R.color.ts_text_color), ContextCompat.getColor(appState, R.color.white));
        sectionHeaderText.getPaint().setShader(shader);

        // Setup "THEN" and nice text fade effect
        dialogTitleHeader = (TextView) v.findViewById(R.id.custom_set_title_tv);
        Shader shaderForThenText = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(),
                60, 40,
                ContextCompat.getColor(appState, R.color.ts_text_color), ContextCompat.getColor(appState, R.color.white));
        dialogTitleHeader.getPaint().setShader(shaderForThenText);


        // The tags set here are what showTimePicker and updateOpeningHoursValues compare against
        // FROM_TAG and TO_TAG.
        openingTime = (TextView) v.findViewById(R.id.custom_set_opening_time);
        openingTime.setTag(FROM_TAG);

        closingTime = (TextView) v.findViewById(R.id.custom_set_closing_time);
        closingTime.setTag(TO_TAG);

        openingTime.setOnClickListener(onclick);
        closingTime.setOnClickListener(onclick);


        saveButton = (Button) v.findViewById(R.id.custom_storebtn);
        saveButton.setOnClickListener(v1 -> {
            // Builds the hours object from the calendars, then adjusts the end for whole-day edge
            // cases before broadcasting.
            SMESOLOpeningHours customOpeningHours = enchantToSMESOLOpeningHoursObject();

            // On whole day make start and end 0:00 of neighbouring days end:00:00 should be added 24 hours to the same day
            if (wholeDaySwitch.isChecked() && isLastMinuteOfDay(endCal)) {
                // A whole-day end stored at 23:59 is moved to 00:00 of the next day, the exclusive
                // midnight that is shown as the same day.
                Calendar nextMidnight = (Calendar) endCal.clone();
                nextMidnight.add(Calendar.DAY_OF_YEAR, 1);
                nextMidnight.set(Calendar.HOUR_OF_DAY, 0);
                nextMidnight.set(Calendar.MINUTE, 0);
                nextMidnight.set(Calendar.SECOND, 0);
                nextMidnight.set(Calendar.MILLISECOND, 0);
                customOpeningHours.setClosedEndInMilliseconds(nextMidnight.getTimeInMillis());
            }

            // In whole-day mode with no end chosen, the end becomes start plus 86,400,000 ms (24
            // hours), so a single day is saved; checkIfSaveEnabled allows a missing end only in
            // this mode.
            if (wholeDaySwitch.isChecked() && closingTime.getText().equals(getString(R.string.schedule_add_time))) {
                customOpeningHours.setClosedEndInMilliseconds(customOpeningHours.getClosedStartInMilliseconds() + 86400000);
            }

            String promptId = (prompt != null) ? prompt.getId(): null;
            // The progress indicator is started here and stopped in onStop.
            smesolActionListener.startProgress();

            BroadcastHelper.sendSetCustomOpeningHours(getActivity(), id, fnrType, customOpeningHours, customScheduleName, promptId);

            dismiss();
        });

        cancelButton = (Button) v.findViewById(R.id.custom_cancelbtn);
        cancelButton.setOnClickListener(v12 -> dismiss());

        View recordCustomSchedule = v.findViewById(R.id.btn_with_arrow_view);
        TextView btnWithArrowText = (TextView) v.findViewById(R.id.btn_with_arrow_text);
        btnWithArrowText.setText(R.string.prompt_schedule_record);
        recordCustomSchedule.setOnClickListener(v13 -> {
            // Distribution groups pass the id and name as the first pair of trailing arguments;
            // every other type passes them as the last pair.
            if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
                smesolActionListener.showAudioRecordFragment(SMESOLPromptTypeEnum.CUSTOM, SMESOLPromptOwnerEnum.forFnrType(fnrType), id, getNameForId(id, fnrType), null, null);
            } else {
                smesolActionListener.showAudioRecordFragment(SMESOLPromptTypeEnum.CUSTOM, SMESOLPromptOwnerEnum.forFnrType(fnrType), null, null, id, getNameForId(id, fnrType));
            }

            // Needs to save and then load back the state when returning
            Fragment target = getTargetFragment();
            int targetRequestCode = getTargetRequestCode();
            // Hands the current edits to the target fragment as a RESULT_OK state Intent; this
            // expects the caller to have set a target fragment.
            target.onActivityResult(targetRequestCode, Activity.RESULT_OK, makeSaveStateIntent());
            dismiss();
        });

        // Hidden at first; checkIfTimeSet shows it once both times are set. Clearing puts both
        // calendars back to the 0 ms unset marker and leaves the switch as it is.
        clearOpenBtn = (ImageView) v.findViewById(R.id.custom_clear);
        clearOpenBtn.setVisibility(View.GONE);
        clearOpenBtn.setOnClickListener(v14 -> {
            openingTime.setText(getString(R.string.schedule_add_time));
            closingTime.setText(getString(R.string.schedule_add_time));
            startCal.setTimeInMillis(0);
            endCal.setTimeInMillis(0);
            clearOpenBtn.setVisibility(View.GONE);
            checkIfSaveEnabled();
        });

        customName = (EditText) v.findViewById(R.id.custom_name);
        // Every edit to the name revalidates, because emptiness and duplicates depend on it.
        customName.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkIfSaveEnabled();
            }
        });
        // Setting the text fires the watcher above, so validation runs here as well; saveButton
        // and the time views are already bound at this point.
        if (customScheduleName != null) {
            customName.setText(customScheduleName);
        }
        promptInfoIV = (ImageView) v.findViewById(R.id.Prompt_InfoIV);
        promptInfoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageText;

                // The help text depends on the owner type: distribution group or the other text.
                if (CustomScheduleSetFragment.this.fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
                    messageText = CustomScheduleSetFragment.this.getString(R.string.prompt_custom_info_cdg);
                } else {
                    messageText = CustomScheduleSetFragment.this.getString(R.string.prompt_custom_info_aa);
                }

                Context mContext = CustomScheduleSetFragment.this.getActivity();
                LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View promptsView = li.inflate(R.layout.help_text, null);

                TextView text = (TextView) promptsView.findViewById(R.id.helpSectionText);
                TextView title = (TextView) promptsView.findViewById(R.id.title);

                text.setText(messageText);

                AlertDialog al1 = new AlertDialog.Builder(getActivity()).create();
                title.setText(CustomScheduleSetFragment.this.getString(R.string.schedule_custom_info).toUpperCase());
                al1.setView(promptsView);
                al1.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                al1.show();
            }
        });

        View customScheduleInfoView = v.findViewById(R.id.custom_info_icon);
        customScheduleInfoView.setOnClickListener(v15 -> {
            String header = getString(R.string.custom_schedule_header_info_label).toUpperCase();
            // The info text is a format string filled with the distribution group or other name
            // from cdgOrAAName.
            String text = String.format(getString(R.string.custom_schedule_header_info_text), cdgOrAAName());
            createHtmlCancelableAlertDialog(header, text);
        });

        // Order matters: the saved name is restored first, updateView then sets the switch from
        // the calendars before rendering, and validation runs last on the final state.
        restoreState(b);

        updateView();
        checkIfSaveEnabled();

        // Restoring applies only during this first view creation.
        inRestoreSavedState = false;

        return v;
    }

    private void initiateFromBundle(SMESOLOpeningHours openingHours) {
        // Both instants are copied from the stored hours; a whole-day end arrives already as
        // next-day midnight.
        startCal.setTimeInMillis(openingHours.getClosedStartInMilliseconds());
        endCal.setTimeInMillis(openingHours.getClosedEndInMilliseconds());
    }

    private String cdgOrAAName() {
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
            return getString(R.string.cdg_name);
        }
        return getString(R.string.aa_name);
    }

    /**
     * Returns the lower-cased names of the existing custom schedules for this id, or an empty list
     * when there is no company or entry. With ignoreEditedObject the entry named exactly like the
     * schedule being edited is skipped, so keeping its own name is not a duplicate; e.g. editing
     * "Summer" excludes "Summer" but keeps "Winter".
     */
    private List<String> getExistingCustomOpeningHours(boolean ignoreEditedObject) {
        List<String> example = new ArrayList<>();
        if (appState.getCompany() != null) {
            if (appState.getCompany().getCustomOpeningHoursMap().containsKey(this.id)) {
                for (SMESOLOpeningHours openingHour : appState.getCompany().getCustomOpeningHoursMap().get(this.id)) {
                    if (ignoreEditedObject && openingHour.getName().equals(customScheduleName)) {
                        continue;
                    }
                    example.add(openingHour.getName().toLowerCase(Locale.getDefault()));
                }
            }
        }
        return example;
    }

    /**
     * Captures the name, hours, save state, switch and displayed times for the target fragment;
     * newInstance uses only the name and hours.
     */
    private Intent makeSaveStateIntent() {
        Intent intent = new Intent();
        intent.putExtra(STATE_NAME, this.customName.getText().toString());
        intent.putExtra(STATE_OPENING_HOURS, enchantToSMESOLOpeningHoursObject());
        intent.putExtra(STATE_SAVE_ENABLED, saveButton.isEnabled());
        intent.putExtra(STATE_WHOLE_DAY, wholeDaySwitch.isChecked());
        intent.putExtra(STATE_OPENING_TIME, openingTime.getText().toString());
        intent.putExtra(STATE_CLOSING_TIME, closingTime.getText().toString());
        return intent;
    }

    /**
     * Copies both calendars into a new hours object as instants and as strings formatted with
     * ScheduleUtil.hourMinuteFormat; the name is trimmed, matching the trimmed name that
     * validation checks.
     */
    private SMESOLOpeningHours enchantToSMESOLOpeningHoursObject() {
        SMESOLOpeningHours customOpeningHours = new SMESOLOpeningHours();
        customOpeningHours.setStartCal(startCal);
        customOpeningHours.setEndCal(endCal);

        customOpeningHours.setClosedStartInMilliseconds(startCal.getTimeInMillis());
        customOpeningHours.setClosedEndInMilliseconds(endCal.getTimeInMillis());

        customOpeningHours.setClosedStart(ScheduleUtil.hourMinuteFormat.format(startCal.getTimeInMillis()));
        customOpeningHours.setClosedEnd(ScheduleUtil.hourMinuteFormat.format(endCal.getTimeInMillis()));

        customOpeningHours.setType("NONE");
        customOpeningHours.setName(customName.getText().toString().trim());
        return customOpeningHours;
    }


    /**
     * Resets the player so it can be reused, then prepares it asynchronously. Playback starts and
     * the buttons swap only once it is prepared. A failure during setup re-enables play so the
     * user can retry, and later failures arrive through onError.
     */
    private void playPrompt() {
        String promptUrl = UrlUtil.getPromptUrl(getActivity(), prompt);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(promptUrl);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    playButton.setVisibility(View.INVISIBLE);
                    stopButton.setVisibility(View.VISIBLE);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playButton.setEnabled(true);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        showAndEnablePlayButton();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playButton.setEnabled(true);
        return false;
    }

    /**
     * Looks up the display name through AppState, as a distribution group or as the other owner
     * type depending on fnrType.
     */
    private String getNameForId(String id, SMFnrType fnrType) {
        if (fnrType == SMFnrType.CALL_DISTRIBUTION_GROUP) {
            return appState.getCompanyCDGFromContext(id).getName(appState);
        } else {
            return appState.getAAFromContext(id).getName(appState);
        }
    }

    /**
     * Sets the switch from the calendars with the listener detached, because the listener would
     * snapshot the calendars and push the end forward, while loaded whole-day values are already
     * in stored form. An unset start always leaves the switch off.
     */
    private void updateView() {
        if (startCal.getTimeInMillis() != 0 && determineWholeDay()) {
            wholeDaySwitch.setOnCheckedChangeListener(null);
            wholeDaySwitch.setChecked(true);
            wholeDaySwitch.setOnCheckedChangeListener(wholeDaySwitchListener);
        } else {
            wholeDaySwitch.setOnCheckedChangeListener(null);
            wholeDaySwitch.setChecked(false);
            wholeDaySwitch.setOnCheckedChangeListener(wholeDaySwitchListener);
        }

        updateHoursMinutesText();
    }

    /**
     * Chooses a date-only format in whole-day mode and a date-and-time format otherwise; an unset
     * calendar shows the add-time placeholder.
     */
    private void updateHoursMinutesText() {
        SimpleDateFormat formatter;

        if (wholeDaySwitch.isChecked()) {
            formatter = ScheduleUtil.dayOfMonthFormatShort;
        } else {
            formatter = ScheduleUtil.dayOfMonthHourMinuteFormat;
        }

        final String open = startCal.getTimeInMillis() != 0 ? formatter.format(startCal.getTime()) : getString(R.string.schedule_add_time);

        // If the endcal is first minute of the day it is saved to NEXT day.
        // We should overwrite this to show 1 day back, since it is only formatted to fit the API.
        final String close;
        if (endCal.getTimeInMillis() != 0) {
            if (wholeDaySwitch.isChecked() && isFirstMinuteOfDay(endCal)) {
                // 86,400,000 ms is one day, e.g. a stored end of 5 May 00:00 is shown as 5 May
                // minus one day, 4 May.
                close = formatter.format(endCal.getTimeInMillis() - 86400000);
            } else {
                close = formatter.format(endCal.getTimeInMillis());
            }
        } else {
            close = getString(R.string.schedule_add_time);
        }

        openingTime.setText(open);
        closingTime.setText(close);
        // The clear button's visibility follows from the text just set.
        checkIfTimeSet();
    }

    /**
     * Only ever shows the clear button; the clear button's own handler hides it.
     */
    private void checkIfTimeSet() {
        // Show the clear button once both times are set
        if (!openingTime.getText().equals(getText(R.string.schedule_add_time))
                && !closingTime.getText().equals(getText(R.string.schedule_add_time))) {
            clearOpenBtn.setVisibility(View.VISIBLE);
        }
    }

    private boolean isFirstMinuteOfDay(final Calendar calendar) {
        return (calendar != null && calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0);
    }

    private boolean isLastMinuteOfDay(final Calendar calendar) {
        return (calendar != null && calendar.get(Calendar.HOUR_OF_DAY) == 23 && calendar.get(Calendar.MINUTE) == 59);
    }

    /**
     * Example: start 3 May 00:00 with end 4 May 00:00 or 3 May 23:59 counts as a whole day; the
     * same start with an end of 17:00 does not.
     */
    private boolean determineWholeDay() {
        // Check if we have a "Whole day": the start time is 00:00 of some day
        // and the end time is the first or last minute of a day
        return !(!isFirstMinuteOfDay(startCal) ||
                (!isFirstMinuteOfDay(endCal) && !isLastMinuteOfDay(endCal)));
    }

    /**
     * Checks in order and stops at the first failure: the name must be non-empty and not already
     * used (case-insensitive); the start must be set; a missing end is allowed only in whole-day
     * mode; with both set, whole-day mode accepts equal instants, while timed mode needs the start
     * strictly before the end, so 08:00 to 08:00 on the same day is rejected. The set or unset
     * checks compare the displayed text with the placeholder, not the calendars.
     */
    private void checkIfSaveEnabled() {
        String name = customName.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<String> existingOpeningHours = getExistingCustomOpeningHours(!creatingNewSchedule);

        if (name.length() == 0 || existingOpeningHours.contains(name.trim())) {
            saveButton.setEnabled(false);
            return;
        }

        // Non filled in date
        if (!getString(R.string.schedule_add_time).equals(openingTime.getText())
                && getString(R.string.schedule_add_time).equals(closingTime.getText())) {
            if (!wholeDaySwitch.isChecked()) {
                saveButton.setEnabled(false);
                return;
            }
        } else if (getString(R.string.schedule_add_time).equals(openingTime.getText())) {
            saveButton.setEnabled(false);
            return;
        }

        // Open after close
        if (!getString(R.string.schedule_add_time).equals(openingTime.getText())
                && !getString(R.string.schedule_add_time).equals(closingTime.getText())) {

            if (wholeDaySwitch.isChecked()) {
                if (startCal.getTimeInMillis() > endCal.getTimeInMillis()) {
                    saveButton.setEnabled(false);
                    return;
                }
            } else if (startCal.getTimeInMillis() >= endCal.getTimeInMillis()) {
                saveButton.setEnabled(false);
                return;
            }

        }

        saveButton.setEnabled(true);
    }

    private void addHourMinutes(String closingText) {
        openingTime.setText(openingTime.getText().toString() + " 0:00");
        closingTime.setText(closingText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    /**
     * Builds a date picker, plus a 24-hour time picker only when whole day is off, then presets
     * the pickers after showing the dialog. An unset field starts at today's UTC date with 08:00
     * for a start or 17:00 for an end. A set field starts from its calendar, with a whole-day end
     * moved back one day to match the displayed date.
     */
    private void showTimePicker(final TextView tv) {

        final View timeView = getActivity().getLayoutInflater().inflate(R.layout.datetimepicker, null, false);

        final String tag = (String) tv.getTag();
        final String title;

        if (FROM_TAG.equals(tag)) {
            title = getString(R.string.from);
        } else {
            title = getString(R.string.to);
        }

        final TimePicker timePicker = (TimePicker) timeView.findViewById(R.id.timePicker);
        final DatePicker datepicker = (DatePicker) timeView.findViewById(R.id.datePicker);

        final boolean visible;
        if (wholeDaySwitch.isChecked()) {
            // In whole day flag -> Whole day does not need timepicker
            timePicker.setVisibility(View.GONE);
            visible = false;
        } else {
            // Timepicker is shown
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(true);
            visible = true;
        }


        final DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starting from 0 ms zeroes the seconds and milliseconds, and in whole-day mode it
                // also keeps the hour and minute at 00:00.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(0);
                cal.set(Calendar.YEAR, datepicker.getYear());
                cal.set(Calendar.MONTH, datepicker.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datepicker.getDayOfMonth());

                if (visible) {
                    cal.set(Calendar.MINUTE, timePicker.getMinute());
                    cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                }

                // The calendar is replaced first, so the rendering and validation that follow see
                // the new value.
                updateOpeningHoursValues(cal, tag);
                updateHoursMinutesText();
                checkIfSaveEnabled();
            }
        };

        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(timeView)
                .setPositiveButton(getString(R.string.ok), ocl)
                .setNegativeButton(getString(R.string.cancelbutton), null).show();

        if (tv.getText().toString().equals(getString(R.string.schedule_add_time))) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            datepicker.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);

            if (FROM_TAG.equals(tag)) {
                timePicker.setHour(8);
            } else if (TO_TAG.equals(tag)) {
                timePicker.setHour(17);
            }
            timePicker.setMinute(0);
        } else {
            Calendar c = null;
            if (FROM_TAG.equals(tag)) {
                c = startCal;
            } else if (TO_TAG.equals(tag)) {
                c = (Calendar) endCal.clone();

                if (wholeDaySwitch.isChecked()) {
                    c.add(Calendar.DAY_OF_YEAR, -1);
                }
            }

            datepicker.init(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH), null);

            if (!wholeDaySwitch.isChecked()) {
                timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
                timePicker.setMinute(c.get(Calendar.MINUTE));
            }
        }
    }

    /**
     * A picked start replaces startCal directly. A whole-day end picked as the last included day
     * is stored as the next midnight, e.g. picking 4 May stores 5 May 00:00, which is shown as 4
     * May.
     */
    private void updateOpeningHoursValues(Calendar cal, String tag) {

        if (FROM_TAG.equals(tag)) {
            startCal = cal;
        } else if (TO_TAG.equals(tag)) {
            endCal = cal;

            if (wholeDaySwitch.isChecked()) {
                endCal.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
    }

    /**
     * Restores only the name, and only during a rebuild from saved state; the times come from the
     * hours argument. Returns whether it applied.
     */
    private boolean restoreState(Bundle state) {
        if (state != null && inRestoreSavedState) {
            customName.setText(state.getString(STATE_NAME, ""));
            return true;
        }
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        if (SMFnrType.AUTO_ATTENDANT.equals(fnrType)) {
            return R.string.analytics_screen_title_custom_aa_schedule;
        } else if (SMFnrType.CALL_DISTRIBUTION_GROUP.equals(fnrType)) {
            return R.string.analytics_screen_title_custom_cdg_schedule;
        }
        return R.string.analytics_screen_title_custom_schedule;
    }

}
