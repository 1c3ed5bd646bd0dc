/*
 * Shows one selected conference as a list whose header holds its name, organizer, pincode, note,
 * date, time, frequency, reminder and participant count, and whose rows are the participant
 * numbers. A footer with edit and delete buttons is added only when the current user is the
 * organizer. The conference is read from preferences in onCreateView and read again in onResume.
 * onResume starts a Timer that, after one second and then every five seconds, posts a Runnable to
 * a main-looper Handler; that Runnable enables the connect button once the start is less than ten
 * minutes away. onPause cancels the timer, and the join and delete calls are refused in demo mode.
 */
package se.pelrero.smesol.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.ConferenceFreqEnum;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.TelepoUtil;

/**
 * appState and smesolActionListener are inherited, and nearly every method here depends on them
 * being set before the view is created.
 */
public class ConferenceDetailsFragment extends SMESOLFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView; the header,
     * the optional footer and then the adapter are attached to it in initGUIComponents.
     */
    @BindView(R.id.conference_details_listview)
    ListView participantsListView;

    /**
     * Replaced on every onResume, and also the lock object used by updateRemainingTimeRunnable.
     */
    private Conference conference;
    /**
     * Decides in initGUIComponents whether the edit/delete footer is attached.
     */
    private boolean isOrganizer = false;
    /**
     * Kept as a field because updateTimeRemaining enables it later from the timer path.
     */
    private Button connectButton;
    /**
     * Kept as a field so the confirm dialog and the delete failure callback can toggle it.
     */
    private Button removeConferenceButton;
    /**
     * Bound to the main looper, so work posted from the Timer thread runs on the UI thread, where
     * views may be changed.
     */
    private Handler handler;
    /**
     * A new Timer is created on each onResume and cancelled in onPause, so this holds only the
     * latest one.
     */
    private Timer timer;
    private Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.showRefresh(false);
        // Rereads the stored selection, so the start time the timer compares against is the latest
        // one; header texts set in onCreateView keep their earlier values.
        conference = PrefUtils.getSelectedConferenceObject(appState);
        // Paired with the cancel in onPause; the two must stay in matching lifecycle callbacks, or
        // Timer threads keep running while the fragment is paused.
        startUpdateTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conferencing_details, container, false);
        // Must come before initGUIComponents, which uses participantsListView as the parent for
        // the header and footer.
        unbinder = ButterKnife.bind(this, view);
        // Prepares the shared client before the join and delete buttons can issue calls.
        TelepoClient.getInstance().setup(appState);
        smesolActionListener.startProgress();
        handler = new Handler(appState.getMainLooper());

        //initializing the conference object
        conference = PrefUtils.getSelectedConferenceObject(appState);
        // The user id is converted with TelepoUtil and compared by equals, so the converted value
        // must not be null. An organizer id that does not match simply hides the footer.
        isOrganizer = TelepoUtil.getTelepoUserIdFromUserId(appState, appState.getSmesolUser().getUserId())
                .equals(conference.getOrganizer().getId());

        // Runs after conference and isOrganizer are set, because both are read while the header,
        // footer and adapter are built.
        initGUIComponents(inflater);

        // Progress brackets only the synchronous setup here; no network call is waited on.
        smesolActionListener.stopProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears participantsListView, so the view-related code paths must not run after
        // onDestroyView.
        unbinder.unbind();
    }

    /**
     * Initialize GUI components
     */
    private void initGUIComponents(LayoutInflater inflater) {
        // Get the header for the listview
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.conferencing_details_header, participantsListView, false);

        // Header
        TextView nameTextView = header.findViewById(R.id.conference_details_name);
        TextView creatorTextView = header.findViewById(R.id.conference_details_organizer);
        TextView noteTextView = header.findViewById(R.id.conference_details_note);
        TextView dateTextView = header.findViewById(R.id.conferencing_details_date);
        TextView timeTextView = header.findViewById(R.id.conferencing_details_time);
        TextView freqTextView = header.findViewById(R.id.conference_details_freq);
        TextView reminderTextView = header.findViewById(R.id.conference_details_reminder);
        TextView participantsTextView = header.findViewById(R.id.conference_details_total_participants);
        // Stored in the field, unlike the other header views, because the timer path needs it
        // after this method returns.
        connectButton = header.findViewById(R.id.conference_details_connect_button);

        // Stays disabled until updateTimeRemaining finds the start less than ten minutes away.
        connectButton.setEnabled(false);
        connectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In demo mode a dialog is shown and the method returns before any request is
                // made.
                if (PrefUtils.isDemoMode(appState)) {
                    smesolActionListener.createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_not_allowed_feature);
                    return;
                }
                // Sends the domain, the stored user id, the conference id as a string and the
                // literal "mobile". The call is enqueued, so the result arrives later through the
                // CallbackWrapper.
                TelepoClient.getInstance().api().joinConferenceWithId(
                        PrefUtils.getDomain(appState), PrefUtils.getTelepoUserId(appState), String.valueOf(conference.getId()),
                        "mobile")
                        .enqueue(new CallbackWrapper<>(ConferenceDetailsFragment.this, new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The dialog shows start and end as HH:mm and the end date as
                                // dd-MM-yyyy. These values come from formatDateString, which takes
                                // no time zone argument.
                                smesolActionListener.createAlertDialogPreferenceIcon(R.drawable.ic_phone,
                                        appState.getString(R.string.conferencing_connect_title),
                                        appState.getString(R.string.conferencing_connect_subtitle,
                                                CallLogHelper.formatDateString(conference.getStartDateTime(),
                                                        "HH:mm"),
                                                CallLogHelper.formatDateString(conference.getEndDateTime(),
                                                        "HH:mm"),
                                                CallLogHelper.formatDateString(conference.getEndDateTime(),
                                                        "dd-MM-yyyy")),
                                        appState.getString(R.string.conferencing_connect_message1, conference.getName()),
                                        appState.getString(R.string.conferencing_connect_message2));
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        }));
            }
        });

        nameTextView.setText(conference.getName());
        // The organizer's first and last name and the pincode, converted to a string, fill the
        // three placeholders of the creator string.
        creatorTextView.setText(getString(R.string.conferencing_details_creator, conference.getOrganizer().getFirstName(),
                conference.getOrganizer().getLastName(), String.valueOf(conference.getPincode())));
        noteTextView.setText(conference.getMeetingNote());
        // The pattern gives a weekday name followed by the day, month and year.
        // WordUtils.capitalize then uppercases the first letter of each word, so a lowercase
        // weekday such as monday becomes Monday.
        dateTextView.setText(WordUtils.capitalize(CallLogHelper.formatDateStringWithTimeZone(conference.getStartDateTime(),
                "EEEE dd-MM-yyyy", conference.getTimezone())));
        // Both ends are formatted in the conference's own time zone.
        timeTextView.setText(getString(R.string.conferencing_time_interval,
                CallLogHelper.formatDateStringWithTimeZone(conference.getStartDateTime(),
                        "HH:mm", conference.getTimezone()),
                CallLogHelper.formatDateStringWithTimeZone(conference.getEndDateTime(),
                        "HH:mm", conference.getTimezone())));
        // Enum.valueOf throws IllegalArgumentException when freq is not the exact name of a
        // ConferenceFreqEnum constant, and throws NullPointerException when freq is null.
        freqTextView.setText(ConferenceFreqEnum.valueOf(conference.getFreq()).getFreqStringId());

        // A value of 0 selects the "none" string, and any other value selects the x-minutes
        // string. The minutes are passed in both cases, so 15 fills that string with 15.
        reminderTextView.setText(getString(conference.getMinutesBeforeMeetingSMS() == 0
                ? R.string.conferencing_reminder_none : R.string.conferencing_reminder_x_min, conference.getMinutesBeforeMeetingSMS()));
        // Shows the participant count against the company's conference quota.
        participantsTextView.setText(getString(R.string.conferencing_total_participants, conference.getParticipants().size(),
                appState.getCompany().getConferenceQuota()));
        participantsTextView.setTypeface(null, Typeface.BOLD);

        // Get the footer for the listview
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.conferencing_details_footer, participantsListView, false);
        // Footer
        Button editButton = footer.findViewById(R.id.conference_details_edit);

        removeConferenceButton = footer.findViewById(R.id.conference_details_remove_button);

        //Initialize footer onclick events
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the current conference and false. The overview screen passes null and
                // true to create a new one.
                smesolActionListener.showCreateNewConferenceFragment(conference, false);
            }
        });

        removeConferenceButton.setOnClickListener(v -> {
            if (PrefUtils.isDemoMode(appState)) {
                smesolActionListener.createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_not_allowed_feature);
                return;
            }
            // The confirm dialog runs deleteConference only from the positive-button listener.
            smesolActionListener.createAlertDialog(getString(R.string.conferencing_dialog_confirm_delete_title),
                    getString(R.string.conferencing_dialog_confirm_delete_text),
                    getString(R.string.cancelbutton),
                    getString(R.string.delete), null,
                    (dialog, which) -> {
                        deleteConference();
                        // Disabled right away so a second delete cannot start while the first is
                        // in flight; the failure callback enables it again.
                        removeConferenceButton.setEnabled(false);
                    }
            ).show();
        });

        // The header and footer are added before setAdapter, because ListView before API 19
        // rejects them after an adapter is set.
        participantsListView.addHeaderView(header);
        if (isOrganizer) {
            // Non-organizers get no footer, so the edit and delete buttons are never shown to
            // them.
            participantsListView.addFooterView(footer);
        }
        // Row text comes from the participants; the stored preference decides whether they are
        // ordered by first name.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(appState, R.layout.simple_listview_item, R.id.simple_listview_textview,
                conference.getParticipantNumbersAsString(PrefUtils.isShowOderByFirstName(appState)));
        participantsListView.setAdapter(adapter);
        Log.d("MEETINGNOTE", "meetingNote::" + conference.getMeetingNote());
    }

    /**
     * The domain comes from getActivity() and the user id from the company's user object. On a
     * response, the method shows a toast and pops the back stack; on a failure, it re-enables the
     * remove button.
     */
    private void deleteConference() {
        TelepoClient.getInstance().api().deleteConferenceWithId(
                PrefUtils.getDomain(getActivity()), appState.getCompany().getUser().getUserId(),
                conference.getId())
                .enqueue(new CallbackWrapper<>(this, new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        createSimpleCustomToast(R.drawable.tp_trash_full,
                                getString(R.string.conferencing_toast_deleted, conference.getName())).show();
                        // Returns to the previous screen on the back stack once the conference is
                        // gone.
                        getFragmentManager().popBackStack();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        removeConferenceButton.setEnabled(true);
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel stops future runs, and purge drops the cancelled task from the timer's queue.
        // timer is assigned in onResume, which always precedes onPause.
        timer.cancel();
        timer.purge();
    }

    /**
     * Subtracts now from the start time, parsed in the conference time zone. With the start 8
     * minutes away, 480000 < 600000 enables the button; 20 minutes gives 1200000, which is only
     * logged. A start already passed gives a negative value and also enables the button, and
     * nothing here disables it again.
     */
    public void updateTimeRemaining(long currentTimeInMilliSeconds) {
        long timeDiff = CallLogHelper.dateStringToMilliSeconds(conference.getStartDateTime(),
                conference.getTimezone()) - currentTimeInMilliSeconds;
        // Connecting is allowed from ten minutes before the start
        if (timeDiff < 600000L) {
            connectButton.setEnabled(true);
        } else {
            Log.d("TIMER", "timeDiff:: " + timeDiff);
        }
    }

    /**
     * Runs on the main thread through handler, holding the lock of whatever conference object is
     * current.
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (conference) {
                long currentTimeInMilliSeconds = System.currentTimeMillis();
                updateTimeRemaining(currentTimeInMilliSeconds);
            }
        }
    };

    /**
     * The TimerTask runs on the Timer's own thread and only posts to handler. schedule with a
     * period is fixed-delay: the first run comes 1000 ms after the call, and each later run comes
     * 5000 ms after the previous one.
     */
    private void startUpdateTimer() {
        timer = new Timer();
        TimerTask doAsyncTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(updateRemainingTimeRunnable);
            }
        };
        timer.schedule(doAsyncTask, 1000L, 5000L); //execute in every 5 seconds
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_conferencing_details;
    }

    @Override
    public int getTitle() {
        return R.string.conferencing_header;
    }
}
