/*
 * Lets the user set a conference's name, note, start and end time, recurrence, reminder and
 * participants, then books it as new or updates an existing one through the REST client. One
 * Conference object is the shared state: onCreateView loads the selected conference or builds a
 * default one. Text watchers, dialog callbacks and EventBus handlers write into that object, while
 * initWithConference and initListView copy it back into the views. After most edits
 * validateInputAndEnableSave recomputes whether saving is allowed, from time order, a maximum
 * length and the company participant quota.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EspressoIdlingResources;
import se.pelrero.smesol.data.ConferenceFreqEnum;
import se.pelrero.smesol.data.ConferenceReminderEnum;
import se.pelrero.smesol.data.Contact;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.User;
import se.pelrero.smesol.db.realm.CallLogHelper;
import se.pelrero.smesol.events.ChooseFrequencyEvent;
import se.pelrero.smesol.events.ChooseListContactsEvent;
import se.pelrero.smesol.events.ChooseReminderEvent;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.Conference;
import se.pelrero.smesol.rest.pojos.Organizer;
import se.pelrero.smesol.rest.pojos.Participant;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SortUtil;
import se.pelrero.smesol.util.TelepoUtil;

public class CreateNewConferenceFragment extends SMESOLFragment {

	private TextView startTimeTV;
	private TextView startDateTV;
	private TextView endTimeTV;
	private TextView conferenceReoccurringTV;
	private TextView reminderTV;
	private LinearLayout reminderWrapper;
	private EditText conferenceNameET;
	private EditText conferenceNoteET;
	/**
	 * The conference being edited. Every listener and event handler reads or writes it, so it must
	 * be non-null from the end of onCreateView onward.
	 */
	private Conference conference;
	private TextView totalInvitedTV;
	private LinearLayout startTimeWrapper;
	private LinearLayout endTimeWrapper;
	private LinearLayout reoccurringWrapper;
	private LinearLayout inviteInternal;
	private LinearLayout inviteNumber;
	private Button saveButton;
	/**
	 * Decides whether saving posts a new conference or updates one by id, and which analytics
	 * screen name is reported.
	 */
	private boolean isNewConference;
	private Unbinder unbinder;
	/**
	 * Only this list is bound through ButterKnife; every other view is looked up by hand in
	 * initResources.
	 */
	@BindView(R.id.conferencing_new_participants_list_view)
    ListView participantsListView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
	
		View v = inflater.inflate(R.layout.create_new_conference, container, false);
		unbinder = ButterKnife.bind(this, v);

		smesolActionListener.startProgress();

		TelepoClient.getInstance().setup(appState);
		ServiceManagerClient.getInstance().setup(appState);

		// getArguments() must be non-null here. When the flag is set, the conference to edit is
		// read from preferences, and a null result falls through to building a new one below.
		if (getArguments().getBoolean("FRAGMENT_HAS_CONFERENCE", false)){
			conference = PrefUtils.getSelectedConferenceObject(appState);
		}
		// The text watchers installed here dereference conference only when text changes. That
		// first happens in initWithConference, after the object is guaranteed to exist, so calling
		// this first is fine.
		initResources(v); // inits all the resources

		if (conference == null){
			isNewConference = true;
			createNewConferenceObject();
		}
		else {
			saveButton.setText(R.string.conferencing_update_conference);
			isNewConference = false;
		}
		participantsListView.setAdapter(null);
		// Setting the text fields fires the watchers, which already validate once. The explicit
		// call below validates again after the participant list is in place.
		initWithConference();
		initListView();
		validateInputAndEnableSave();
		smesolActionListener.stopProgress();
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Disables all six click targets for 1500 ms and keeps the Espresso idling counter raised for
	 * that span, so a test waits and a repeated tap while a dialog opens is ignored. Each
	 * increment here is matched by exactly one decrement in the delayed runnable. The Handler
	 * attaches to the calling thread's looper, which is the main thread because this runs from
	 * click listeners.
	 */
	public void createPostDelay() {

		inviteInternal.setEnabled(false);
		inviteNumber.setEnabled(false);
		startTimeWrapper.setEnabled(false);
		endTimeWrapper.setEnabled(false);
		reoccurringWrapper.setEnabled(false);
		reminderWrapper.setEnabled(false);
		EspressoIdlingResources.increment(); // Set app as busy.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				inviteInternal.setEnabled(true);
				inviteNumber.setEnabled(true);
				startTimeWrapper.setEnabled(true);
				endTimeWrapper.setEnabled(true);
				reoccurringWrapper.setEnabled(true);
				reminderWrapper.setEnabled(true);
				EspressoIdlingResources.decrement(); // Set app as idle.
			}
		}, 1500);
	}

	/**
	 * Looks up the views, wires the six click targets and the save button, and installs the text
	 * watchers. It must run before any other method touches these fields.
	 */
	private void initResources(View v) {
		conferenceNameET = (EditText) v.findViewById(R.id.conference_name);
		conferenceNoteET = (EditText) v.findViewById(R.id.conference_note);
		startTimeTV = (TextView) v.findViewById(R.id.conference_start_time);
		startDateTV = (TextView) v.findViewById(R.id.conference_start_date);
		endTimeTV = (TextView) v.findViewById(R.id.conference_end_time);
		conferenceReoccurringTV = (TextView) v.findViewById(R.id.conference_reoccurring);
		reminderTV = (TextView) v.findViewById(R.id.conference_reminder);
		reminderWrapper = (LinearLayout)v.findViewById(R.id.reminder_wrapper);
		totalInvitedTV = (TextView) v.findViewById(R.id.conference_total_invited);
		startTimeWrapper = (LinearLayout)v.findViewById(R.id.conference_start_wrapper);
		endTimeWrapper = (LinearLayout)v.findViewById(R.id.conference_end_wrapper);
		reoccurringWrapper = (LinearLayout)v.findViewById(R.id.conference_reoccurring_wrapper);
		inviteInternal = (LinearLayout)v.findViewById(R.id.conferencing_invite_iternal);
		inviteNumber = (LinearLayout)v.findViewById(R.id.conferencing_invite_number);

		startTimeWrapper.setOnClickListener(view -> {
			createPostDelay();//this is only for espresso test purpose to prevent that something was clicked inside loading time
			showTimePicker(view,getString(R.string.conferencing_start));
		});
		endTimeWrapper.setOnClickListener(view -> {
			createPostDelay();//this is only for espresso test purpose to prevent that something was clicked inside loading time
			showTimePicker(view,getString(R.string.conferencing_end));
		});
		inviteInternal.setOnClickListener(view -> {
			createPostDelay();//this is only for espresso test purpose to prevent that something was clicked inside loading time
			checkContactsPermission();
		});
		inviteNumber.setOnClickListener(view -> {
			createPostDelay();//this is only for espresso test purpose to prevent that something was clicked inside loading time
			inviteNumber(view);
		});
		reoccurringWrapper.setOnClickListener(view -> {
			createPostDelay();//this is only for espresso test purpose to prevent that something was clicked inside loading time
			onFrequencyClicked(view);
		});
		reminderWrapper.setOnClickListener(view -> {
			createPostDelay();//this is only for espresso test purpose to prevent that something was clicked inside loading time
			onReminderClicked(view);
		});

		// set listeners on fields to keep the conference object up to date
		conferenceNameET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The whole current text is written on every change, so the conference never lags
				// the field.
				conference.setName(String.valueOf(s));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				validateInputAndEnableSave();
			}
		});

		conferenceNoteET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				conference.setMeetingNote(String.valueOf(s));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				validateInputAndEnableSave();
			}
		});

		saveButton = (Button) v.findViewById(R.id.conferencing_new_create_button);
		// In demo mode a dialog blocks saving. Otherwise isNewConference picks between creating
		// and updating.
		saveButton.setOnClickListener((View view) -> {
			if (PrefUtils.isDemoMode(appState)){
				smesolActionListener.createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_not_allowed_feature);
			}
			else{
				if (isNewConference){
					bookConferenceToTelepo();
				}
				else{
					updateConferenceToTelepo();
				}
			}
		});
	}

	/*
		If contacts permission is already granted, opens the contact chooser and returns true.
		Otherwise requests the permission and returns false.
	 */
	private boolean checkContactsPermission(){

		// When the permission is missing, only the system request is made. The answer arrives in
		// onRequestPermissionsResult, which opens the chooser either way.
		if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			String permissionsNeeded[] = {Manifest.permission.READ_CONTACTS};
			this.requestPermissions(permissionsNeeded, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
			return false;
		}

		//already permitted
		inviteInternal(null);
		return true;
	}

	/**
	 * Prepares the participants, falls back to a default name built from the user's first name
	 * when the name is empty, then sends the conference under its existing id. On a response it
	 * stores the edited object as the selected conference, shows a toast and pops the back stack
	 * twice; the failure callback does nothing.
	 */
	private void updateConferenceToTelepo() {

		// Must run before the request, so device contacts go out as plain numbers.
		stripNamesFromExternalContacts();

		if (conference.getName().isEmpty()) {
			conference.setName(getString(R.string.conferencing_name_default, appState.getCompany().getUser().getFirstName()));
		}
		Call<Conference> updateConference = TelepoClient.getInstance().api().
				updateConferenceWithID(PrefUtils.getDomain(getActivity()),appState.getCompany().getUser().getUserId(),
				conference.getId(),conference);
		updateConference.enqueue(new CallbackWrapper<>(this, new Callback<Conference>() {
			@Override
			public void onResponse(Call<Conference> call, Response<Conference> response) {
				PrefUtils.setSelectedConferenceObject(appState, conference);
				Toast toast = createSimpleCustomToast(R.drawable.tp_save, getString(R.string.conferencing_toast_changed));
				toast.show();

				getActivity().getSupportFragmentManager().popBackStack();
				getActivity().getSupportFragmentManager().popBackStack();
			}

			@Override
			public void onFailure(Call<Conference> call, Throwable t) {

			}
		}));
	}

	// Books the conference in Telepo for the current user.
	private void bookConferenceToTelepo(){
	
		// On a response one back-stack entry is popped; on failure only the progress indicator is
		// stopped and the form stays as it is.
		stripNamesFromExternalContacts();
		if (conference.getName().isEmpty()) {
			conference.setName(getString(R.string.conferencing_name_default, appState.getCompany().getUser().getFirstName()));
		}
		Call<Conference> createConference = TelepoClient.getInstance().api().
				postConferencesForUser(PrefUtils.getDomain(getActivity()),appState.getCompany().getUser().getUserId(),
						conference);
		createConference.enqueue(new CallbackWrapper<Conference>(this, new Callback<Conference>() {
			@Override
			public void onResponse(Call<Conference> call, Response<Conference> response) {
				Toast toast = createSimpleCustomToast(R.drawable.tp_save, getString(R.string.conferencing_toast_created));
				toast.show();

				getActivity().getSupportFragmentManager().popBackStack();
			}
			@Override
			public void onFailure(Call<Conference> call, Throwable t) {
				smesolActionListener.stopProgress();
			}
		}));
	}

	/**
	 * The chosen reminder is not returned through a dialog callback; it comes back as a
	 * ChooseReminderEvent handled by onEvent below.
	 */
	private void onReminderClicked(View view) {
		ListDialogFragment dialog = ListDialogFragment.newInstance(getString(R.string.conferencing_reminder_title),
				ListDialogFragment.EventTypeEnum.CHOOSE_REMINDER_EVENT, ConferenceReminderEnum.getValuesAsList(getActivity()));
		dialog.show(getActivity().getSupportFragmentManager(), "Reminder");
	}

	/**
	 * The chosen frequency comes back as a ChooseFrequencyEvent, handled by onEvent below.
	 */
	private void onFrequencyClicked(View view) {
		ListDialogFragment dialog = ListDialogFragment.newInstance(getString(R.string.conferencing_reoccurring_title),
				ListDialogFragment.EventTypeEnum.CHOOSE_FREQUENCY_EVENT, ConferenceFreqEnum.getValuesAsList(getActivity()));
		dialog.show(getActivity().getSupportFragmentManager(), "Freq");
	}


	/**
	 * Builds the default conference for the logged-in user as organizer. Start and end are both
	 * derived from one instant: now in UTC plus one hour with minutes set to zero and seconds
	 * kept, so 13:42:17 becomes 14:00:17. The start text is parsed back and reformatted in UTC,
	 * while the end text is the helper's output used directly.
	 */
	private void createNewConferenceObject() {

		Date startTime = null;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.add(Calendar.HOUR_OF_DAY, 1);
		cal.set(Calendar.MINUTE, 0);
		try {
			startTime = formatter.parse(CallLogHelper.milliSecondsToFormatedDateString(cal.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		String startDateTime = formatter.format(startTime);
		User user = appState.getCompany().getUser();
		conference = new Conference(startDateTime,
									CallLogHelper.milliSecondsToFormatedDateString(cal.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"),
				                    "",
                new Organizer(user.getFirstName(), user.getLastName(), user.getNumber(), TelepoUtil.getTelepoUserIdFromUserId(appState, user.getUserId())),
				0,
				15,
				"Europe/Stockholm",
				ConferenceFreqEnum.NONE.toString(),
				"",
				false);
	}

	@Override
	public void onResume() {
		super.onResume();
		smesolActionListener.showRefresh(false);
		// Events are received only between resume and pause; events posted while the fragment is
		// paused are not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs for any request code and any result. Without the permission, compileContactsList
		// returns an empty list, so the chooser opens with no device contacts.
		inviteInternal(null);
	}
	// inits the resources and the layout with values from the conference object
	private void initWithConference() {
		conferenceNameET.setText(conference.getName());
		conferenceNoteET.setText(conference.getMeetingNote());
		startTimeTV.setText(CallLogHelper.formatDateString(conference.getStartDateTime(), "HH:mm"));
		startDateTV.setText(CallLogHelper.formatDateString(conference.getStartDateTime(), "yyyy-MM-dd"));
		endTimeTV.setText(CallLogHelper.formatDateString(conference.getEndDateTime(), "HH:mm"));
		// valueOf throws if the stored frequency is not an exact ConferenceFreqEnum constant name.
		conferenceReoccurringTV.setText(getString(ConferenceFreqEnum.valueOf(conference.getFreq()).getFreqStringId()));
		// With 0 minutes the "none" text is used and the extra format argument is ignored; with 15
		// the x-minutes text is formatted with 15.
		reminderTV.setText(getString(conference.getMinutesBeforeMeetingSMS() == 0 ? R.string.conferencing_reminder_none
																		: R.string.conferencing_reminder_x_min, conference.getMinutesBeforeMeetingSMS()));
		totalInvitedTV.setText(getString(R.string.conferencing_total_participants, conference.getParticipants().size(), appState.getCompany().getConferenceQuota()));
		totalInvitedTV.setTypeface(null, Typeface.BOLD);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showTimePicker(final View v, String title) {
		final LayoutInflater factory = getActivity().getLayoutInflater();
		final View datetimeLayout = factory.inflate(R.layout.datetimepicker, null, false);
		Calendar c = Calendar.getInstance();
		// v is the tapped wrapper, so its id picks the start time. Any other view seeds from the
		// end time.
		if (v.getId() == startTimeWrapper.getId()) {
			c.setTimeInMillis(CallLogHelper.dateStringToDate(conference.getStartDateTime()));
		} else {
			c.setTimeInMillis(CallLogHelper.dateStringToDate(conference.getEndDateTime()));
		}
		final TimePicker timePicker = (TimePicker) datetimeLayout.findViewById(R.id.timePicker);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

		final DatePicker datePicker = (DatePicker) datetimeLayout.findViewById(R.id.datePicker);
		// set today as min date
		long now = CallLogHelper.dateStringToDayInMilliSeconds(CallLogHelper.milliSecondsToFormatedDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"), "UTC");
		datePicker.setMinDate(now);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);

		timePicker.setVisibility(View.VISIBLE);
		timePicker.setIs24HourView(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setView(datetimeLayout);
		builder.setPositiveButton(getString(R.string.ok), (DialogInterface dialog, int id) -> {
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Stockholm"));
			// Resetting to 0 first leaves seconds and milliseconds at zero, so picking 14:30 gives
			// exactly 14:30:00.000 in Stockholm time.
			calendar.setTimeInMillis(0);
			calendar.set(Calendar.YEAR, datePicker.getYear());
			calendar.set(Calendar.MONTH, datePicker.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
			calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
			calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());

			// The same view is passed on so that updateStartEndtime knows which field to write.
			updateStartEndtime(v, calendar);
			validateInputAndEnableSave();
		});
		builder.setNegativeButton(getString(R.string.cancelbutton), null);
		builder.show();
	}

	/**
	 * Stores the chosen instant as a UTC string and refreshes the labels. Only the start branch
	 * updates a date label, and a view matching neither wrapper changes nothing.
	 */
	public void updateStartEndtime(View v, Calendar calendar) {

		if (v.getId() == startTimeWrapper.getId()) {

			conference.setStartDateTime(getTelepoFormatedDate(calendar, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
			startDateTV.setText(CallLogHelper.milliSecondsToFormatedDateString(calendar.getTimeInMillis(), "yyyy-MM-dd"));
			startTimeTV.setText(CallLogHelper.milliSecondsToFormatedDateString(calendar.getTimeInMillis(), "HH:mm"));
		} else if (v.getId() == endTimeWrapper.getId()) {

			conference.setEndDateTime(getTelepoFormatedDate(calendar, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
			endTimeTV.setText(CallLogHelper.milliSecondsToFormatedDateString(calendar.getTimeInMillis(), "HH:mm"));
		}
	}

	public void inviteInternal(View view) {
		// The tag lookup keeps a second tap from stacking another chooser while one is already
		// shown.
		if (getActivity().getSupportFragmentManager().findFragmentByTag("CHOOSE_CONTACTS_FRAG") == null)
			ChooseContactsFragment.newInstance(compileContactsList(), conference,R.string.conferencing_section_header_invite_participants,0).
					show(getActivity().getSupportFragmentManager(), "CHOOSE_CONTACTS_FRAG");
	}

	// Returns the external contacts on the device that are not already participants, sorted by the user's setting.
	private ArrayList<ChooseContactsFragment.ListContact> compileContactsList() {
		// Maps every number of every device contact to that contact, then drops contacts already
		// invited. A number shared by two contacts maps to the one seen last.
		ArrayList<ChooseContactsFragment.ListContact> contacts = new ArrayList<>();
		if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
				ArrayList<Contact> externalContacts= new ArrayList<>(PhoneNumberUtil.getAllExternalsAsContacts(appState).values());
				HashMap<String, Contact> hash = new HashMap<>();
				for (Contact externalContact : externalContacts) {
					for (Extension extensionNumber : externalContact.getAllExtensions()) {
						// This result is used only to test whether formatting succeeds. On success
						// the number is formatted again as the key; otherwise the raw number is
						// the key.
						String extension = PhoneNumberUtil.formatPhoneNrE164(extensionNumber.getNumber(),false);
						String numberE164=extensionNumber.getNumber();
						if (extension != null)
							numberE164 = PhoneNumberUtil.formatPhoneNrE164(numberE164,false);
						hash.put(numberE164, externalContact);
					}
				}
				//if the added participants are from the contacts. - Do not show that contacts again to the user in the contact list.
				for(Participant participant : conference.getParticipants()){

					// The business phone is checked first, and the mobile phone only when the
					// business phone is null or unmatched. A match works only if the participant's
					// number is stored in the same form as the key.
					if((participant.getBusinessPhone() != null) && (hash.containsKey(participant.getBusinessPhone())))
						externalContacts.remove(hash.get(participant.getBusinessPhone()));

					else if ((participant.getMobilePhone() != null) && (hash.containsKey(participant.getMobilePhone())))
						externalContacts.remove(hash.get(participant.getMobilePhone()));
				}
			SortUtil.sortContacts(externalContacts, PrefUtils.isSortByFirstName(appState));//sorts contacts based on users setting
			contacts.addAll(externalContacts);
		}
		return contacts;
	}

	public void inviteNumber(View view) {
		// The dialog's typed text arrives as the clicked view's tag. Trimmed, non-empty text
		// becomes a Participant with no duplicate check.
		android.app.Dialog alert = createAlertDialogWithInput("INVITE_NUMBER_TO_CONFERENCE", getString(R.string.conferencing_invite_external),
				getString(R.string.conferencing_dialog_text),
				getString(R.string.conferencing_dialog_reminder), "", getString(R.string.cancelbutton), getString(R.string.save), null, view1 -> {

					String text = view1.getTag().toString().trim();
					if (!TextUtils.isEmpty(text)) {
						conference.getParticipants().add(new Participant(text));
						initListView();
						validateInputAndEnableSave();
						totalInvitedTV.setText(getString(R.string.conferencing_total_participants, conference.getParticipants().size(), appState.getCompany().getConferenceQuota()));
						// Going over the quota still adds the number, but a warning is shown; with
						// a quota of 10, adding an 11th number warns, and validation then disables
						// saving.
						if (conference.getParticipants().size() > appState.getCompany().getConferenceQuota()) {
							createHtmlCancelableAlertDialog(getString(R.string.conferencing_dialog_to_many_participants_title),
									getString(R.string.conferencing_dialog_to_many_participants_message, appState.getCompany().getConferenceQuota()));
						}
					}
				});
		alert.show();
	}

	/**
	 * Rebuilt from scratch by initListView after each participant change.
	 */
	private ParticipantAdapter adapter;

	private void initListView(){
		// The adapter gets display strings built from the conference. Their positions must match
		// conference.getParticipants(), because a row's delete removes the same index from both
		// lists.
		adapter = new ParticipantAdapter(appState,conference.getParticipantsAsString(PrefUtils.isShowOderByFirstName(appState)));
		participantsListView.setAdapter(adapter);
	}

	// Consuming the choose internal participant event returned from the user in the chooseInternal fragment.
	public void onEvent(ChooseListContactsEvent event) {
		addIfUnique(event.getParticipantArrayList());
		totalInvitedTV.setText(getString(R.string.conferencing_total_participants, conference.getParticipants().size(), appState.getCompany().getConferenceQuota()));
		initListView();
		validateInputAndEnableSave();
		if (conference.getParticipants().size() > appState.getCompany().getConferenceQuota()) {
			createHtmlCancelableAlertDialog(getString(R.string.conferencing_dialog_to_many_participants_title),
											getString(R.string.conferencing_dialog_to_many_participants_message, appState.getCompany().getConferenceQuota()));
		}
	}

	public void onEvent(ChooseFrequencyEvent event) {
		// Stores the enum constant name, which initWithConference later resolves with valueOf.
		conference.setFreq(event.getChoosenFrequency().toString());
		conferenceReoccurringTV.setText(getString(event.getChoosenFrequency().getFreqStringId()));
	}

	public void onEvent(ChooseReminderEvent event) {
		// The number taken from the enum is stored as the reminder minutes and also chooses the
		// label: 0 shows the "none" text, and any other value fills the x-minutes text.
		conference.setMinutesBeforeMeetingSMS(event.getReminderEnum().getReminderStringId());
		reminderTV.setText(getString(event.getReminderEnum().getReminderStringId() == 0 ? R.string.conferencing_reminder_none
																			: R.string.conferencing_reminder_x_min, event.getReminderEnum().getReminderStringId()));
	}

	// If internal contact selected and added for second time, this function avoids it and does not add it again.
	public void addIfUnique(ArrayList<Participant> participantsList) {
		if (conference.getParticipants().isEmpty()) {
			conference.getParticipants().addAll(participantsList);
		} else {
			for (Participant participant : participantsList) {
				if (!conference.getParticipants().contains(participant))
				{	conference.getParticipants().add(participant);}
			}
		}
	}

	// clears the names of participants with a mobile number and turns device contacts into plain number participants before creating/updating conference
	private void stripNamesFromExternalContacts() {
		// Both checks can apply to the same participant. A device contact ends up with its
		// business number moved into the mobile field and every other identifying field cleared,
		// leaving just a mobile number.
		for (Participant participant : conference.getParticipants()) {
			if ((participant.getMobilePhone() != null)) {
				participant.setFirstName(null);
				participant.setLastName(null);
				Log.d("StripNames", ":" + participant.getMobilePhone());
			}
			if (participant.getId() != null && participant.getId().contains("TELEPO_EXTERNAL_CONTACT_ID")) {//from contacts.
				participant.setFirstName(null);
				participant.setLastName(null);
				participant.setEmail(null);
				participant.setId(null);
				participant.setMobilePhone(participant.getBusinessPhone());
				participant.setBusinessPhone(null);
				Log.d("StripNames external contact", ":" + participant.getMobilePhone());
			}
		}
	}

	// returns true if new conference can be created
	public boolean validateInputAndEnableSave() {
		// start and stop time cannot be same or more than 9h apart.
		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		startCal.setTimeInMillis(CallLogHelper.dateStringToMilliSeconds(conference.getStartDateTime(), "Europe/Stockholm"));
		endCal.setTimeInMillis(CallLogHelper.dateStringToMilliSeconds(conference.getEndDateTime(), "Europe/Stockholm"));

		// after compares instants, so the time zone passed to getInstance does not affect the
		// result. A start equal to the current instant counts as not in the future.
		boolean isStartDateInFuture = startCal.after(Calendar.getInstance(TimeZone.getTimeZone("Europe/Stockholm")));
		// An end equal to the start fails this check.
		boolean isEndTimeAfterStartTime = endCal.after(startCal);
		// 9 hours is 32,400,000 ms. A negative gap also passes this check and is caught instead by
		// isEndTimeAfterStartTime.
		boolean isValidTimePeriod = (endCal.getTimeInMillis() - startCal.getTimeInMillis()) <= Constants.Conferencing.MAX_LENGTH_CONFERENCE;
		boolean isValidQuota = conference.getParticipants().size() <= appState.getCompany().getConferenceQuota();

		//Choose the correct alertdialog to display
		if (isValidTimePeriod) {
			startDateTV.setTextColor(isStartDateInFuture ? getResources().getColor(R.color.black_opaque) : getResources().getColor(R.color.ts_red));
			startTimeTV.setTextColor(isStartDateInFuture ? getResources().getColor(R.color.black_opaque) : getResources().getColor(R.color.ts_red));
			endTimeTV.setTextColor(isEndTimeAfterStartTime ? getResources().getColor(R.color.black_opaque) : getResources().getColor(R.color.ts_red));
		} else {
			createHtmlCancelableAlertDialog(getString(R.string.conferencing_dialog_time_period_invalid_title),
											getString(R.string.conferencing_dialog_time_period_invalid_message));
			startDateTV.setTextColor(getResources().getColor(R.color.ts_red));
			startTimeTV.setTextColor(getResources().getColor(R.color.ts_red));
			endTimeTV.setTextColor(getResources().getColor(R.color.ts_red));
		}

		if (isValidTimePeriod && isStartDateInFuture && isEndTimeAfterStartTime && isValidQuota) {
			saveButton.setEnabled(true);
			return true;
		} else {
			saveButton.setEnabled(false);
			return false;
		}
	}

	// converts the calendar object into a UTC date string in the Telepo format
	public String getTelepoFormatedDate(Calendar calendar, String formatOfInputDate) {
		Date startTime = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		try {
			startTime = formatter.parse(CallLogHelper.milliSecondsToFormatedDateString(calendar.getTimeInMillis(), formatOfInputDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		return formatter.format(startTime);
	}

	@Override
	public int getAnalyticsScreenName() {
		// Reports a different analytics screen for creating and for editing.
		if (isNewConference)
			return R.string.analytics_screen_title_conferencing_new;
		else
			return R.string.analytics_screen_title_conferencing_update;
	}

	@Override
	public int getTitle() {
		return R.string.conferencing_header;
	}

	/**
	 * Caches one row's text and delete icon. It is stored as the row view's tag, so recycled rows
	 * skip the lookups.
	 */
	static class ViewHolder {
		@BindView(R.id.conferencing_item_text)
		TextView textView;
		@BindView(R.id.conferencing_item_image)
		ImageView imageView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private class ParticipantAdapter extends BaseAdapter {
		Context context;
		List<String> participants;

		public ParticipantAdapter(
				Context context, List<String> participants) {
			this.participants = participants;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from the conference while items come from the string list, so both
			// lists must always have the same length.
			return conference.getParticipants().size();
		}

		@Override
		public String getItem(int position) {
			return participants.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(R.layout.conferencing_participants_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textView.setText(getItem(position));
			// The listener is replaced on every getView call, so position always refers to the
			// row's current index. Deleting row 2 of 5 removes index 2 from both lists, leaving 4
			// rows; the count and the save state are then refreshed.
			holder.imageView.setOnClickListener(view -> {
				conference.getParticipants().remove(position);
				participants.remove(position);
				totalInvitedTV.setText(getString(R.string.conferencing_total_participants, conference.getParticipants().size(), appState.getCompany().getConferenceQuota()));
				notifyDataSetChanged();
				validateInputAndEnableSave();
			});
			return convertView;
		}
	}
}
