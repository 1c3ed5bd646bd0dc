/*
 * Shows a contact card for one directory entry: its name, type icon and role, presence, calendar,
 * extra directory fields, and one row per phone number that either dials the number or, during a
 * call, offers transfer buttons. newInstance packs the entry into fragment arguments. onCreateView
 * reads them back, binds the views, sets the screen label in initGUI and then calls updateData,
 * which runs initPresence and branches on the entry type. For users, initPresence starts
 * asynchronous presence, user-search and settings requests. Their callbacks fill the shared fields
 * contactDTO, companyUser, extensions and settingsJSON, and they end in updateGUI, which redraws
 * the role, the directory fields and the number rows. A broadcast receiver and onResume refresh
 * activeCall, which switches the number rows between dial mode and transfer mode.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.InformationView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.ContactTypesEnum;
import se.pelrero.smesol.data.EntityType;
import se.pelrero.smesol.data.Extension;
import se.pelrero.smesol.data.SMESOLEntity;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.data.UserService;
import se.pelrero.smesol.entities.CalendarJSON;
import se.pelrero.smesol.entities.DirectoryField;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.receiver.PhoneStateReceiver;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.RetroFitRunner;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.rest.TelepoClient;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.APIBasedTransferInterface;
import se.pelrero.smesol.util.CrashlyticsLogUtil;
import se.pelrero.smesol.util.LongPressUtil;
import se.pelrero.smesol.util.MSISDN;
import se.pelrero.smesol.util.PhoneStateUtil;
import se.pelrero.smesol.util.PhonebookUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.TelepoUtil;
import se.pelrero.smesol.wrapper.CalltransferWrapper;

public class ContactCardFragment extends ApiBasedTransferFragment implements CompanyUpdateListener,
        APIBasedTransferInterface {
    /**
     * Prefix for the Sentry and Log messages written by this class.
     */
    private static String TAG = "ContactCardFragment";

    /**
     * Set to false only in the CONTACT branch of initPresence. fetchPresence checks it and skips
     * the presence request when it is false.
     */
    private boolean isTelepoUser = true;
    /**
     * Read from the arguments in onCreateView. setupExtendedFieldConfig converts it before the
     * settings request, while findUser and fetchPresence read their own local copy from the
     * arguments.
     */
    private String userId;

    /**
     * ButterKnife binds these views in onCreateView, and unbinder clears them again in
     * onDestroyView. Callbacks that arrive later must therefore check a bound view, as updateGUI
     * and the receiver do with numberButtonWrapper.
     */
    @BindView(2131296649)
    ImageView inCallIcon;
    @BindView(2131296656)
    ImageView presenceIcon;
    @BindView(R.id.contact_card_in_call_icon_no_presence)
    ImageView inCallIconNoPresence;
    /**
     * Holds one inflated section per extension that has a number. initResources empties it before
     * each rebuild.
     */
    @BindView(R.id.contact_card_numbers_holder)
    LinearLayout numberButtonWrapper;
    @BindView(2131296658)
    TextView presenceStatusText;
    @BindView(2131296659)
    TextView presenceSubText;
    @BindView(R.id.contact_card_footer_text)
    TextView footerText;
    @BindView(2131296657)
    TextView presenceNote;
    @BindView(R.id.contact_card_role)
    InformationView roleInfoView;
    @BindView(R.id.contact_card_mail)
    InformationView emailInfoView;
    @BindView(2131297278)
    RelativeLayout presenceWrapper;
    @BindView(R.id.contact_card_user_info_layout)
    RelativeLayout userInfoWrapper;
    /**
     * Parent passed when inflating number sections. Inflation uses attachToRoot false, so the
     * parent only supplies layout parameters and the section is added to numberButtonWrapper
     * separately.
     */
    private ViewGroup container;
    @BindView(R.id.changeExternalContactInfo)
    PrimaryButton editExternalContact;
    /**
     * Stays null until a successful settings reply or the external-contact build sets it.
     * updateGUI shows extra fields only when it holds a non-empty dirFields list.
     */
    private UserSettingsJSON settingsJSON;

    //ContactCard special header
    @BindView(2131296654)
    TextView contactName;
    @BindView(2131296663)
    ImageView contactTypeIcon;
    @BindView(2131296662)
    TextView contactTitleText;

    //ContactCard special views
    @BindView(2131296667)
    InformationView infoDepartment;
    @BindView(2131296669)
    InformationView infoLocation;
    @BindView(2131296666)
    InformationView infoCompetence;
    @BindView(2131296670)
    InformationView infoOtherInfo;
    @BindView(2131296671)
    InformationView infoPhonetics;
    @BindView(2131296672)
    InformationView infoTitle;
    @BindView(2131296668)
    InformationView infoExternalCompany;
    @BindView(R.id.view_separator_2)
    View separator;

    //Calendar special views
    @BindView(2131296470)
    LinearLayout calendarList;
    /**
     * Reused for each event row inside the loop in initCalendar.
     */
    private RelativeLayout calendarView;
    /**
     * Static formatters are shared by all instances. SimpleDateFormat is not thread-safe, so use
     * them only on the main thread. "yyyy" is the calendar year.
     */
    private static SimpleDateFormat longEndFormat = new SimpleDateFormat("H:mm  d/M yyyy");
    private static SimpleDateFormat longEndFormatOnlyDate = new SimpleDateFormat("d/M yyyy", Locale.getDefault());

    private LayoutInflater mInflater;
    private View mView;
    /**
     * Created in onAttach and released in onDetach, so it lives longer than the bound views.
     */
    private PhoneStateReceiver receiver;
    private View extentionsWrapper;
    /**
     * Starts as the list from the arguments and can be replaced by the extensions of the user
     * returned by fetchUserFromSM. initResources iterates it directly, so it must be non-null
     * whenever number rows are built.
     */
    private List<Extension> extensions;
    /**
     * True while the phone state is OFFHOOK. initResources uses it to choose transfer buttons
     * instead of the dial confirmation. It is refreshed in onCreateView, onResume, updateData and
     * on the idle broadcast.
     */
    private boolean activeCall;
    /**
     * Body of the last presence reply. It can be null when the reply was unsuccessful.
     */
    private ContactDTO contactDTO;
    /**
     * Set from the cached company list by findUser, then possibly replaced by the search result in
     * fetchUserFromSM. updateUserIcon does nothing while it is null.
     */
    private CompanyUser companyUser;
    private EntityType contactType;
    private SMESOLEntity contactObject;
    /**
     * Maps a presence activity id to the name that SMESOLPresenceEnum.fromString expects.
     */
    private Map<String, String> telepoPresenceIdMap;
    private String fullName;
    private Unbinder unbinder;

    /**
     * The Bundle keys written here must match the keys read in onCreateView, setName, findUser,
     * fetchPresence and fetchUserFromSM. The extensions list and the entity travel as Serializable
     * values.
     */
    public static ContactCardFragment newInstance(String fullName, EntityType contactType, String userId,
                                                  ArrayList<Extension> extensions, SMESOLEntity contactObject) {
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_GROUP_TYPE", contactType);
        args.putString("FRAGMENT_USER_ID", userId);
        args.putString("FRAGMENT_FULL_NAME", fullName);
        args.putSerializable("FRAGMENT_EXTENSIONS", extensions);
        args.putSerializable("FRAGMENT_CONTACT_OBJECT", contactObject);
        ContactCardFragment fragment = new ContactCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes this fragment as the transfer interface to the base class.
        super.onCreateView(inflater, container, savedInstanceState, this);

        View rootView = inflater.inflate(R.layout.contact_card_root, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Configures TelepoClient with a timeout value of 5 before fetchPresence queues its
        // request through the same client.
        TelepoClient.getInstance().setupWithCustomTimeout(appState, 5);
        telepoPresenceIdMap = appState.getTelepoPresenceIdToNameMap();
        extensions = (List<Extension>) getArguments().getSerializable("FRAGMENT_EXTENSIONS");
        fullName = getArguments().getString("FRAGMENT_FULL_NAME");
        userId = getArguments().getString("FRAGMENT_USER_ID");
        contactType = (EntityType) getArguments().getSerializable("FRAGMENT_GROUP_TYPE");
        contactObject = (SMESOLEntity) getArguments().getSerializable("FRAGMENT_CONTACT_OBJECT");
        this.container = container;
        // Set before initGUI and updateData, so the first number rows already use the correct
        // mode.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;

        // initGUI sets the screen label, setName fills the header, and updateData starts the
        // progress indicator and the requests. The requests need the fields read from the
        // arguments above.
        initGUI();
        setName();
        updateData(false);

        // Hidden after updateData has queued its requests. The presence reply arrives later
        // through a callback, so initUserPresence can still make this icon visible.
        inCallIconNoPresence.setVisibility(View.GONE);
        mView = rootView;
        mInflater = inflater;
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the same activity is used to register and to unregister the receiver.
        activity = getActivity();
        // Only the idle action is listened for. An idle event refreshes activeCall so the transfer
        // buttons disappear once a call ends.
        IntentFilter filter = createIntentFilter(Arrays.asList(new String[]{"SMESOL_CALL_IDLE_ACTION"}));
        receiver = new PhoneStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Sentry.captureMessage(TAG + ":Received intent:" + intent, SentryLevel.DEBUG);
                if ("SMESOL_CALL_IDLE_ACTION".equals(intent.getAction())) {
                    activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
                    // The receiver stays registered from onAttach to onDetach, but the bound views
                    // are cleared in onDestroyView. This check skips the rebuild when no view is
                    // bound.
                    if (numberButtonWrapper != null) {
                        numberButtonWrapper.removeAllViews();
                        initResources(null, extensions, container);
                    }
                }
            }
        };
        // Registered with RECEIVER_EXPORTED. Every registration must be matched by the unregister
        // call in onDetach.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            // Setting receiver to null prevents a second unregister if onDetach runs again.
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the flag is refreshed here. The number rows keep their current mode until the next
        // rebuild.
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Later callbacks check numberButtonWrapper to detect this.
        unbinder.unbind();
    }

    /**
     * Builds the calendar list: a header for ongoing or no ongoing events, one row per event, and
     * a final row that opens the contact's calendar. The list is emptied first, so repeated
     * calendar updates replace the rows instead of adding to them.
     */
    private void initCalendar() {
        calendarList.setVisibility(View.VISIBLE);

        calendarList.removeAllViews();

        CalendarJSON calendarJSON = appState.getCurrentCalendarEvents();

        // The header depends on whether the event list is empty. Event rows are added only when
        // calendarJSON is present and reports events.
        if (calendarJSON != null && calendarJSON.calendarEventsNotNullOrEmpty()) {
            RelativeLayout header;
            if (!calendarJSON.getCalendarEvent().isEmpty()) {
                header = (RelativeLayout) requireActivity().getLayoutInflater().inflate(R.layout.calendar_list_sub_item,
                        null);
                header.setId(View.generateViewId());
                ((TextView) header.findViewById(R.id.overLabel)).setText(R.string.calendar_ongoing_event);
                calendarList.addView(header);
            } else {
                header = (RelativeLayout) requireActivity().getLayoutInflater().inflate(R.layout.calendar_list_sub_item,
                        null);
                header.setId(View.generateViewId());
                ((TextView) header.findViewById(R.id.overLabel)).setText(R.string.calendar_no_ongoing_events);
                ((TextView) header.findViewById(R.id.overLabel)).setTextColor(
                        getResources().getColor(R.color.ts_non_editable, requireContext().getTheme()));
                calendarList.addView(header);
            }

            int calendarSize = calendarJSON.getCalendarEvent().size();
            for (int i = 0; i < calendarSize; i++) {
                calendarView = (RelativeLayout) requireActivity().getLayoutInflater().inflate(R.layout.calendar_day,
                        null);
                calendarView.setId(View.generateViewId());

                List<CalendarJSON.CalendarEvent> calendarEvents = calendarJSON.getCalendarEvent();
                Date startDate = calendarEvents.get(i).getStartDate();
                // Read on each iteration and compared with the event start to decide between the
                // ongoing and upcoming formats.
                Date now = Calendar.getInstance().getTime();
                Date endDate = calendarEvents.get(i).getEndDate();

                ((TextView) calendarView.findViewById(R.id.leftLabel)).setText(R.string.presence_meeting);

                // An all-day event whose end is midnight of the following day has its end moved
                // back one day. For example, a start on day D and an end on day D+1 become D and
                // D, so isSameDay is true and the single-day text is used.
                if (calendarEvents.get(i).isAllDay()) {
                    // For all day events the label shows the day before the end date
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(endDate);
                    // Calendar is lenient by default, so subtracting from the first day of a month
                    // rolls back to the last day of the previous month.
                    cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
                    endDate = cal.getTime();

                    if (isSameDay(startDate, endDate)) {
                        ((TextView) calendarView.findViewById(R.id.rightLabel)).setText(String.format(getString(R.string.calendar_all_day_with_end),
                                longEndFormatOnlyDate.format(endDate)));
                    } else {
                        ((TextView) calendarView.findViewById(R.id.rightLabel)).setText(String.format(getString(R.string.calendar_only_end_all_day_ongoing),
                                longEndFormatOnlyDate.format(endDate)));
                    }

                } else {
                    // For an event that has already started, only the end is shown: as a short
                    // time when it ends today, otherwise with longEndFormat including the date.
                    if (startDate.before(now)) {
                        String endString = isSameDay(endDate, now) ? DateFormat.getTimeInstance(DateFormat.SHORT).format(endDate)
                                : longEndFormat.format(endDate);
                        ((TextView) calendarView.findViewById(R.id.rightLabel)).setText(String.format(getString(R.string.calendar_only_end_time),
                                endString));
                    } else {
                        // For an upcoming event, the start is shown as a short time. The end is a
                        // short time when it is on the same day, otherwise the full form in
                        // parentheses.
                        String startString = DateFormat.getTimeInstance(DateFormat.SHORT).format(startDate);
                        String endString = isSameDay(startDate, endDate) ? DateFormat.getTimeInstance(DateFormat.SHORT).format(endDate)
                                : "(" + longEndFormat.format(endDate) + ")";
                        ((TextView) calendarView.findViewById(R.id.rightLabel)).setText(String.format(getString(R.string.calendar_start_end_time),
                                startString, endString));
                    }
                }

                // Event rows do not react to taps. Only the final row below has a click listener.
                calendarView.setClickable(false);
                calendarList.addView(calendarView);
            }
        }

        // This row is added on every call, even when there is no calendar data, so the contact's
        // calendar can still be opened.
        RelativeLayout header = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dashboard_list_item,
                null);
        header.setId(View.generateViewId());
        ((TextView) header.findViewById(R.id.overLabel)).setText(getResources().getString(R.string.calender_more_today));
        header.findViewById(R.id.menu_icon).setBackgroundResource(R.drawable.ic_calendar_25dp);
        calendarList.addView(header);

        // Opens the calendar for the first extension labelled MSISDN that has a number, with every
        // non-digit removed. Nothing happens when no extension matches.
        header.setOnClickListener(view -> {
            if (extensions != null && !extensions.isEmpty()) {

                smesolActionListener.logEventsToGoogle("Users calendar - Android", "button_pressed", "User enters some ones calendar");

                for (Extension ext : extensions) {
                    if (ext.getNumber() != null && ContactTypesEnum.fromString(ext.getLabel()).equals(ContactTypesEnum.MSISDN)) {

                        String users_msisdn_with_pincode = PhoneNumberUtil.removeAllNonNumbers(ext.getNumber());

                        smesolActionListener.showUsersCalendar(users_msisdn_with_pincode);

                        // No need to continue when we got the MSISDN
                        break;
                    }
                }
            }
        });
    }

    /**
     * Converts both instants to local dates in the system time zone and compares only the dates.
     * For example, 00:10 and 23:50 of the same local day give true.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        LocalDate localDate1 = date1.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate localDate2 = date2.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

        return localDate1.isEqual(localDate2);
    }

    private void initPresence() {
        // Non-user entries get their number rows at once. Users get them from updateGUI after
        // their requests, and external contacts build them inside their own case.
        if (contactType != null && (!contactType.equals(EntityType.USER)
                && !contactType.equals(EntityType.EXTERNAL_CONTACT))) {
            roleInfoView.setTitleText(getString(R.string.contact_card_role_type));
            initResources(null, extensions, container);
        }

        // The footer depends on whether the logged-in app user is an admin, not on the contact
        // being shown.
        if (appState.getSmesolUser().isAdmin()) {
            footerText.setText(getString(R.string.contact_card_footer_text_admin));
        } else {
            footerText.setText(getString(R.string.contact_card_footer_text_user));
        }

        switch (contactType) {

            case USER: {
                // Hides presence when the company has both presence features disabled. The check
                // is skipped when no company is cached.
                if (appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled()) {
                    presenceWrapper.setVisibility(View.GONE);
                }

                // findUser sets companyUser synchronously from the cached company list.
                // fetchUserFromSM later uses that value to pick among several search hits.
                fetchPresence();
                findUser();

                // Only the first extension labelled VAXEL, MSISDN or FIXED with a number is used.
                // The search query gets its digits only.
                if (extensions != null && !extensions.isEmpty()) {
                    for (Extension ext : extensions) {
                        if (ext.getNumber() != null &&
                                (ContactTypesEnum.fromString(ext.getLabel()).equals(ContactTypesEnum.VAXEL) ||
                                        ContactTypesEnum.fromString(ext.getLabel()).equals(ContactTypesEnum.MSISDN) ||
                                        ContactTypesEnum.fromString(ext.getLabel()).equals(ContactTypesEnum.FIXED))) {

                            String users_msisdn_with_pincode = PhoneNumberUtil.removeAllNonNumbers(ext.getNumber());

                            fetchUserFromSM(users_msisdn_with_pincode);

                            // No need to continue when we got the MSISDN
                            break;
                        }
                    }
                }

                // The role row is hidden when the company has no service provider id or uses
                // TSS_MUCA.
                if (appState.getCompany().getServiceProviderId() == null ||
                        appState.getCompany().getServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA.getServiceProviderId())) {
                    roleInfoView.setVisibility(View.GONE);
                }
                break;
            }
            // The cases below have no presence. Each one sets a fixed type icon and either a fixed
            // role text or a hidden role row.
            case SEARCH_RESULT:
                contactTypeIcon.setImageResource(R.drawable.questionmark_black_36dp);
                roleInfoView.setVisibility(View.GONE);
                presenceWrapper.setVisibility(View.GONE);

                break;
            case CDG:
                contactTypeIcon.setImageResource(R.drawable.cdg_30dp);
                presenceWrapper.setVisibility(View.GONE);
                roleInfoView.setValueText(getString(R.string.cdg_label));

                break;
            case CDG_SMART:
                contactTypeIcon.setImageResource(R.drawable.cdg_smart_30dp);
                presenceWrapper.setVisibility(View.GONE);
                roleInfoView.setValueText(getString(R.string.contact_card_cdg_smart));

                break;
            case AA:
                contactTypeIcon.setImageResource(R.drawable.dashboard_autoattendant);
                presenceWrapper.setVisibility(View.GONE);
                roleInfoView.setValueText(getString(R.string.autoattendant_header));

                break;
            case PERSONAL_VOICEMAIL:
                contactTypeIcon.setImageResource(R.drawable.user_voicemail_25dp);
                presenceWrapper.setVisibility(View.GONE);
                roleInfoView.setVisibility(View.GONE);

                break;
            case CDG_VOICEMAIL:
                contactTypeIcon.setImageResource(R.drawable.cdg_voicemail_30dp);
                presenceWrapper.setVisibility(View.GONE);
                roleInfoView.setVisibility(View.GONE);

                break;
            case AA_VOICEMAIL:
                contactTypeIcon.setImageResource(R.drawable.aa_phonebook_30dp);
                presenceWrapper.setVisibility(View.GONE);
                roleInfoView.setVisibility(View.GONE);

                break;
            // Turns off the presence request for this entry and hides the footer. Its number rows
            // were already built at the top of this method.
            case CONTACT:
                contactTypeIcon.setImageResource(R.drawable.external_user_25dp);
                roleInfoView.setValueText(getString(R.string.contact_card_contact));
                presenceWrapper.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
                isTelepoUser = false;

                break;
            case FUNCTIONAL_PHONE:
                contactTypeIcon.setImageResource(R.drawable.desktop_phone_30dp);
                roleInfoView.setValueText(getString(R.string.contact_card_functional_phone));
                presenceWrapper.setVisibility(View.GONE);

                break;
            // Builds the number rows, then the extra fields from contactObject, without any
            // network request.
            case EXTERNAL_CONTACT:
                contactTypeIcon.setImageResource(R.drawable.ic_external_contacts);
                roleInfoView.setValueText(getString(R.string.contact_card_external_contact));
                presenceWrapper.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);

                initResources(null, extensions, container);
                setupExtendedFieldConfig();
            default:
                Log.d("ChoseCalltransfer", "contactType:: " + contactType);
        }
        // Stops the progress started in updateData. For users, the presence callbacks stop it
        // again when they finish.
        smesolActionListener.stopProgress();
    }

    /**
     * External contacts build their fields on the device from contactObject. All other types load
     * user settings from Service Manager, and the GUI is updated when the request completes,
     * using the settings only from a successful, non-empty reply.
     */
    private void setupExtendedFieldConfig() {
        if (contactType.equals(EntityType.EXTERNAL_CONTACT)) {
            settingsJSON = new UserSettingsJSON();
            List<DirectoryField> dirFields = setupExternalContactFields();
            settingsJSON.setDirFields(dirFields);
            updateGUI();
        } else {
            // The id is converted by TelepoUtil before the request. CallbackWrapper receives this
            // fragment together with the callback.
            ServiceManagerClient.getInstance().api().getUserSettings(PrefUtils.getDomain(getActivity()),
                    TelepoUtil.getUserIdFromTelepoUserId(appState, userId))
                    .enqueue(new CallbackWrapper<>(this, new Callback<UserSettingsJSON>() {
                        @Override
                        public void onResponse(Call<UserSettingsJSON> call, final Response<UserSettingsJSON> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                settingsJSON = response.body();
                            }
                            // Runs even when the reply fails or is empty, so the number rows are
                            // still drawn from extensions.
                            updateGUI();
                        }

                        @Override
                        public void onFailure(Call<UserSettingsJSON> call, Throwable t) {
                            updateGUI();
                        }
                    }));
        }
    }

    private List<DirectoryField> setupExternalContactFields() {
        List<DirectoryField> dirFields = new ArrayList<DirectoryField>();
        // The cast throws ClassCastException unless contactObject is a TelepoExternalContactJSON.
        // getCompany must not return null, because it is trimmed directly.
        TelepoExternalContactJSON contact = (TelepoExternalContactJSON) contactObject;

        // A company value of "-", also when padded with spaces such as " - ", is treated as empty
        // and adds no field.
        if (!contact.getCompany().trim().equals("-")) {
            DirectoryField companyField = new DirectoryField();
            // This id matches the FIELD_EXTERNAL_COMPANY case in updateGUI.
            companyField.setId("FIELD_EXTERNAL_COMPANY");
            companyField.setValue(contact.getCompany());
            dirFields.add(companyField);
        }

        return dirFields;
    }


    private void setName() {
        // Reads the same FRAGMENT_FULL_NAME argument that onCreateView stores in fullName.
        String contactLabel = getArguments().getString("FRAGMENT_FULL_NAME");
        contactName.setText(contactLabel);
    }

    /**
     * Rebuilds one section per extension that has a number. In transfer mode the section shows
     * three transfer buttons, each tagged with its type and number. Otherwise tapping the number
     * asks for confirmation and dials. It is called from initPresence, updateGUI and the idle
     * receiver.
     */
    private void initResources(View v, List<Extension> extensions, ViewGroup container) {
        // Cleared first so that repeated calls do not add duplicate sections.
        numberButtonWrapper.removeAllViews();
        for (Extension extension : extensions) {

            if (extension.getNumber() != null) {
                extentionsWrapper = getActivity().getLayoutInflater().inflate(R.layout.chose_calltransfer_section, container, false);

                LinearLayout buttonWrapper = (LinearLayout) extentionsWrapper.findViewById(R.id.button_wrapper);
                LinearLayout numberWrapper = (LinearLayout) extentionsWrapper.findViewById(R.id.number_wrapper);

                Sentry.captureMessage(TAG + ":Going to add buttons for number: " + CrashlyticsLogUtil.obfuscatePhoneNumber(extension.getNumber()), SentryLevel.DEBUG);

                // The pincode is removed first. The E.164 form is used when it can be produced,
                // otherwise the number without the pincode.
                String number = PhoneNumberUtil.formatPhoneNrE164(MSISDN.removePincode(extension.getNumber()), false) != null ? PhoneNumberUtil
                        .formatPhoneNrE164(MSISDN.removePincode(extension.getNumber()), false) : MSISDN.removePincode(extension.getNumber());

                String label = PhoneNumberUtil.getLocalizedLabel(getContext(), extension.getLabel());

                TextView labelText = (TextView) extentionsWrapper.findViewById(R.id.chose_calltransfer_label);
                TextView numberText = (TextView) extentionsWrapper.findViewById(R.id.chose_calltransfer_number);
                labelText.setText(label);
                // The number is parsed into HTML for display, and "-" is shown when the number is
                // null.
                numberText.setText(number != null ? Html.fromHtml(PhoneNumberUtil.parsePhoneNrAsString(number, true)) : "-");

                // During a call, each tag carries the transfer type and number that
                // transferCallClickListener reads back.
                if (activeCall) {
                    buttonWrapper.setVisibility(View.VISIBLE);
                    ImageButton blindTransfer = (ImageButton) extentionsWrapper.findViewById(R.id.chose_calltransfer_blind_button);
                    blindTransfer.setTag(new CalltransferWrapper(CallTransferType.BLIND_TRANSFER, number));
                    blindTransfer.setOnClickListener(transferCallClickListener);

                    ImageButton consultativeTransfer = (ImageButton) extentionsWrapper.findViewById(R.id.chose_calltransfer_consultative_button);
                    consultativeTransfer.setTag(new CalltransferWrapper(CallTransferType.ATTENDED_TRANSFER, number));
                    consultativeTransfer.setOnClickListener(transferCallClickListener);

                    ImageButton groupTransfer = (ImageButton) extentionsWrapper.findViewById(R.id.chose_calltransfer_group_button);
                    groupTransfer.setTag(new CalltransferWrapper(CallTransferType.GROUPCALL, number));
                    groupTransfer.setOnClickListener(transferCallClickListener);

                    // Numbers are drawn in black in transfer mode.
                    numberText.setTextColor(ContextCompat.getColor(appState, R.color.black));

                } else {
                    buttonWrapper.setVisibility(View.GONE);
                    numberWrapper.setTag(number);
                    // The dialog shows the parsed number. Choosing yes dials the E.164 form when
                    // it can be formatted, otherwise the number as shown.
                    numberText.setOnClickListener(view -> smesolActionListener.createAlertDialog(null,
                            getString(R.string.dialog_message_on_number_click) + " " + PhoneNumberUtil.parsePhoneNrAsString(number, true),
                            getString(R.string.no),
                            getString(R.string.yes),
                            null,
                            (di, i) -> callMSISDN(PhoneNumberUtil.formatPhoneNrE164(number, false) != null
                                    ? PhoneNumberUtil.formatPhoneNrE164(number, false) : number)).show());
                }

                // Returning false leaves the long press unconsumed, so other handlers for the
                // event can still run.
                numberText.setOnLongClickListener(view -> {
                    LongPressUtil longPressUtil = new LongPressUtil(getContext(), number, contactType);
                    return false;
                });

                numberWrapper.setOnLongClickListener(view -> {
                    LongPressUtil longPressUtil = new LongPressUtil(getContext(), number, contactType);
                    return false;
                });

                numberButtonWrapper.addView(extentionsWrapper);
                Sentry.captureMessage(TAG + ":size -> " + extensions.size() + " index -> " + extensions.indexOf(extension), SentryLevel.DEBUG);
                // The separator is hidden only for the list's last entry, and only while the email
                // row is hidden. updateGUI sets the email visibility before calling this method,
                // so that order must be kept.
                if (extensions.indexOf(extension) == extensions.size() - 1 && emailInfoView.getVisibility() == View.GONE) {
                    extentionsWrapper.findViewById(R.id.separator).setVisibility(View.GONE);
                } else {
                    extentionsWrapper.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads the CalltransferWrapper tag set in initResources. It normalises the number, then
     * either transfers right away or shows the confirmation dialog, depending on
     * PhonebookUtil.hideCalltransferPopup.
     */
    private View.OnClickListener transferCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalltransferWrapper calltransferObject = (CalltransferWrapper) v.getTag();
            String number = MSISDN.toInternationalNumber(calltransferObject.getNumber());
            // Removes all whitespace, so an international number such as "+46 70 123" becomes
            // "+4670123".
            number = number.replaceAll("\\s", "");

            // Group calls keep the international number. Other transfer types are converted by
            // MSISDN.toCallTransferNumber for their transfer type.
            if (!calltransferObject.getCallTransferType().equals(CallTransferType.GROUPCALL)) {
                number = MSISDN.toCallTransferNumber(number, calltransferObject.getCallTransferType());
            }

            // When this returns true, the transfer goes ahead without a dialog.
            if (PhonebookUtil.hideCalltransferPopup(calltransferObject.getCallTransferType(), appState)) {
                if (isPossibleApiBasedCallTransfer()) {
                    // The API transfer sends the type name and the number exactly as stored in the
                    // tag, not the converted one.
                    RetroFitRunner.transferCall(appState,
                            PrefUtils.getDomain(getActivity()),
                            appState.getSmesolUser().getUserId(),
                            calltransferObject.getCallTransferType().toString(),
                            calltransferObject.getNumber(),
                            ContactCardFragment.this,
                            getCallbackForTransfer(calltransferObject.getCallTransferType(), calltransferObject.getNumber()));
                } else {
                    Sentry.captureMessage(TAG + ":call transfer to " + CrashlyticsLogUtil.obfuscatePhoneNumber(number), SentryLevel.DEBUG);
                    // Without API transfer, the converted number is dialled directly.
                    callMSISDN(number);
                }

            } else {
                if (isPossibleApiBasedCallTransfer()) {
                    // The dialog gets the converted number and, when API transfer is possible, a
                    // listener that uses the original type and number.
                    createDontShowAgainCalltransferDialog(calltransferObject.getCallTransferType(), fullName, number,
                            setupClickListenerForApiBasedTransfer(calltransferObject.getCallTransferType(), calltransferObject.getNumber()));
                } else {
                    createDontShowAgainCalltransferDialog(calltransferObject.getCallTransferType(), fullName, number, null);
                }
            }
        }
    };

    /**
     * Does nothing for a null reply or a fragment that is not added. It updates the in-call icon
     * first, then resolves the presence status and fills the status, note and sub text.
     */
    private void initUserPresence(ContactDTO contactDTO) {
        if (contactDTO != null && isAdded()) {

            if (contactDTO.getIncall()) {
                // When the company has neither presence feature, the small in-call icon is used
                // and the presence area stays as it is. Otherwise the presence area is shown.
                if (appState.getCompany() != null && !appState.getCompany().isPresenceEnabled() && !appState.getCompany().isLyncPresenceEnabled()) {
                    inCallIconNoPresence.setVisibility(View.VISIBLE);
                } else {
                    inCallIcon.setVisibility(View.VISIBLE);
                    presenceWrapper.setVisibility(View.VISIBLE);
                }

                inCallIcon.setImageResource(R.drawable.busy);
                inCallIconNoPresence.setImageResource(R.drawable.busy);
            } else {
                inCallIcon.setVisibility(View.GONE);
                inCallIconNoPresence.setVisibility(View.GONE);
            }


            SMESOLPresenceEnum status;
            // Without an id map, both arguments to fromString are null.
            if (telepoPresenceIdMap == null) {
                status = SMESOLPresenceEnum.fromString(null, null);
            } else {
                // The activity id is translated to a name through the map, and the available flag
                // is passed alongside it. getPresence must be non-null here.
                status = SMESOLPresenceEnum.fromString(contactDTO.getPresence().getActivity() != null ? telepoPresenceIdMap.get(contactDTO.getPresence().getActivity().getId()) : null,
                        contactDTO.getPresence().getAvailable());
            }

            // Returning here leaves the status, note and icon exactly as they were.
            if (status == null) {
                return;
            }

            if (appState.getCompany().isPresenceEnabled() || appState.getCompany().isLyncPresenceEnabled()) {
                presenceWrapper.setVisibility(View.VISIBLE);
            }

            if (contactDTO.getPresence().getNote() != null) {
                presenceNote.setVisibility(View.VISIBLE);
                presenceNote.setText(contactDTO.getPresence().getNote());
            } else {
                presenceNote.setVisibility(View.GONE);
            }

            presenceStatusText.setTextColor(ContextCompat.getColor(appState, status.getColor()));
            // Generic statuses show their own name. All others show their resource string. Both
            // are shown in upper case.
            presenceStatusText.setText((status.equals(SMESOLPresenceEnum.GENERIC) || status.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || status
                    .equals(SMESOLPresenceEnum.GENERIC_MEETING)) ? status.getName().toUpperCase() : getString(status.getResourceId()).toUpperCase());
            presenceIcon.setImageResource(status.getDrawableSmallId());

            // AVAILABLE, OFFLINE and ONLINE show no sub text. Other statuses show the formatted
            // expiry unless the expiration is "never".
            if (status.equals(SMESOLPresenceEnum.AVAILABLE) || status.equals(SMESOLPresenceEnum.OFFLINE) || status
                    .equals(SMESOLPresenceEnum.ONLINE)) {
                presenceSubText.setVisibility(View.GONE);
            } else if (contactDTO.getPresence() != null && !contactDTO.getPresence().getActivity().getExpiration().equals("never")) {
                Sentry.captureMessage(TAG + ":Presence time:: " + PresenceTimeFormatter
                        .formatDateByPresenceCode(contactDTO.getPresence().getActivity().getExpiration(), status, getContext()), SentryLevel.DEBUG);
                presenceSubText.setText(String.format(getString(R.string.presence_extra_info),
                        PresenceTimeFormatter.formatDateByPresenceCode(contactDTO.getPresence().getActivity().getExpiration(), status, getContext())));
            } else {
                presenceSubText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans the cached company users for the argument id. If several match, the last match wins.
     * If none match, companyUser keeps its previous value.
     */
    private void findUser() {
        List<CompanyUser> companyUsers = appState.getCompany().getCompanyUsers();

        String userId = getArguments().getString("FRAGMENT_USER_ID");

        // demo mode
        if (PrefUtils.isDemoMode(getActivity())) {
            // In demo mode only the part before "@" is compared, so "user1@domain" becomes
            // "user1".
            userId = userId.split("@")[0];
        }

        for (CompanyUser cu : companyUsers) {
            if (cu.getUserId().equals(userId)) {
                companyUser = cu;
            }
        }
    }

    private void fetchUserFromSM(String msisdn) {
        ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(getActivity()),
                "50",
                null,
                null,
                msisdn,
                null,
                "true")
                .enqueue(new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
                    @Override
                    public void onResponse(Call<List<UserJSON>> call, final Response<List<UserJSON>> response) {
                        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                            // A single hit is taken as the user, and its extensions replace the
                            // list used for the number rows.
                            if (response.body().size() == 1) {
                                companyUser = CompanyUser.fromJson(response.body().get(0));
                                extensions = companyUser.getExtentions();
                            } else { // Have to check which user to use in the search result
                                // With several hits, only the hit whose id equals the user already
                                // known, or else the argument id, is used.
                                for (UserJSON user : response.body()) {
                                    // The user already found
                                    String fetchedUserId = companyUser != null ? companyUser.getUserId() : getArguments()
                                            .getString("FRAGMENT_USER_ID");
                                    if (user.getUserId().equals(fetchedUserId)) {
                                        companyUser = CompanyUser.fromJson(user);
                                        extensions = companyUser.getExtentions();
                                    }
                                }
                            }
                        }

                        // companyUser comes either from findUser or from the search above, and a
                        // failed or empty search leaves whatever findUser found, which may be null.
                        if (companyUser != null && companyUser.getServices().contains(UserService.CALENDAR_360_INTEGRATION)) {
                            // The result returns through onCompanyUpdated with the
                            // FETCH_CURRENT_CALENDAR_EVENTS action.
                            BroadcastHelper.fetchCurrentCalendarEvents(getContext(),
                                    msisdn,
                                    false);
                        }

                        // When extended fields or the answering service are enabled, the settings
                        // request runs first and its callback calls updateGUI. Otherwise the
                        // screen is redrawn right away.
                        if (PrefUtils.isExtendedUserFieldConfigEnabled(appState)
                                || appState.getCompany().isAnsweringServiceEnabled()) {
                            setupExtendedFieldConfig();
                        } else {
                            updateGUI();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UserJSON>> call, Throwable t) {
                        // A failed search still draws the number rows from the current extensions.
                        updateGUI();
                    }
                }));
    }

    public void updateGUI() {
        // A failed or unsuccessful reply is delivered even after onDestroyView, when the views
        // are unbound.
        if (numberButtonWrapper == null) { return; }
        // Updates the role icon and text first. updateUserIcon returns early for external contacts
        // and for an unknown user.
        updateUserIcon();
        if (settingsJSON != null && settingsJSON.getDirFields() != null && !settingsJSON.getDirFields().isEmpty()) {
            if (PrefUtils.isExtendedUserFieldConfigEnabled(appState)
                    || appState.getCompany().isAnsweringServiceEnabled() || contactType.equals(EntityType.EXTERNAL_CONTACT)) {
                separator.setVisibility(View.VISIBLE);

                //department
                if (settingsJSON.getDepartment() != null) {
                    infoDepartment.setVisibility(View.VISIBLE);
                    infoDepartment.setValueText(settingsJSON.getDepartment());
                }

                //dirFields
                if (!settingsJSON.getDirFields().isEmpty()) {
                    for (DirectoryField v : settingsJSON.getDirFields()) {
                        // Each known id fills one view, and unknown ids are only logged. field9
                        // and FIELD_EXTERNAL_INFO share the other-info view, so the later one in
                        // the list wins. An id must not be null, because switching on a null
                        // string throws NullPointerException.
                        switch (v.getId()) {
                            case "field2":
                                infoLocation.setVisibility(View.VISIBLE);
                                infoLocation.setValueText(v.getValue());
                                break;
                            case "field8":
                                infoCompetence.setVisibility(View.VISIBLE);
                                infoCompetence.setValueText(v.getValue());
                                break;
                            case "field1":
                                contactTitleText.setVisibility(View.VISIBLE);
                                contactTitleText.setText(v.getValue());
                                break;
                            case "field9":
                            case "FIELD_EXTERNAL_INFO":
                                infoOtherInfo.setVisibility(View.VISIBLE);
                                infoOtherInfo.setValueText(v.getValue());
                                break;
                            case "field7":
                                infoPhonetics.setVisibility(View.VISIBLE);
                                infoPhonetics.setValueText(v.getValue());
                                break;
                            case "FIELD_EXTERNAL_COMPANY":
                                infoExternalCompany.setVisibility(View.VISIBLE);
                                infoExternalCompany.setValueText(v.getValue());
                                break;
                            default:
                                Log.d(TAG, "No information in dirFields");
                                break;
                        }
                    }
                }

                //email
                if (settingsJSON.getEmail() != null && !settingsJSON.getEmail().isEmpty()) {
                    emailInfoView.setVisibility(View.VISIBLE);
                    emailInfoView.setValueText(settingsJSON.getEmail());
                } else {
                    emailInfoView.setVisibility(View.GONE);
                }
            }
        }
        // Runs last so that the separators use the email visibility set above.
        initResources(null, extensions, container);
    }

    private void updateUserIcon() {
        // External contacts keep the icon set in initPresence. Other paths change nothing while
        // companyUser is unknown.
        if (contactType.equals(EntityType.EXTERNAL_CONTACT) || companyUser == null) { return; }
        // Admins get the admin icon, with federation-admin text or plain admin text. Other users
        // get the attendant or user icon.
        if (companyUser.isAdmin()) {
            contactTypeIcon.setImageResource(R.drawable.admin_30dp);
            if (companyUser.isFederationAdmin()) {
                roleInfoView.setValueText(getContactTypeText(R.string.contact_card_federation_admin, companyUser.isAttendant()));
            } else {
                roleInfoView.setValueText(getContactTypeText(R.string.contact_card_admin, companyUser.isAttendant()));
            }
        } else {
            contactTypeIcon.setImageResource(companyUser.isAttendant() ? R.drawable.attendant_25dp : R.drawable.user_25dp);
            roleInfoView.setValueText(getContactTypeText(R.string.contact_card_user, companyUser.isAttendant()));
        }
    }

    /**
     * For attendants, returns the role string followed by a comma, a space and the attendant
     * string. Otherwise it returns the role string alone.
     */
    private String getContactTypeText(int resId, boolean isAttendant) {
        if (isAttendant) {
            return String.format("%1$s, %2$s", getString(resId), getString(R.string.contact_card_attendant));
        }
        return getString(resId);
    }


    private void fetchPresence() {


        if (isTelepoUser) {
            String userId = getArguments().getString("FRAGMENT_USER_ID");
            // An id that already contains the domain is used as it is. Any other id is converted
            // by TelepoUtil into the presence id.
            String presenceId = userId.contains(PrefUtils.getDomain(appState)) ? userId : TelepoUtil.getTelepoUserIdFromUserId(appState, userId);
            TelepoClient.getInstance().api().getContact(PrefUtils.getDomain(getActivity()), presenceId).enqueue(new CallbackWrapper<>(this,
                    new Callback<ContactDTO>() {
                        @Override
                        public void onResponse(Call<ContactDTO> call, Response<ContactDTO> response) {
                            // The body is null for an unsuccessful reply. initUserPresence then
                            // does nothing, and only the progress is stopped.
                            contactDTO = response.body();
                            initUserPresence(response.body());
                            smesolActionListener.stopProgress();
                        }

                        @Override
                        public void onFailure(Call<ContactDTO> call, Throwable t) {
                            initUserPresence(null);
                            smesolActionListener.stopProgress();
                        }
                    }));
        } else {
            smesolActionListener.stopProgress();
        }
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_contact_card;
    }

    @Override
    public int getTitle() {
        // Returns 0. The label for this screen is set by initGUI through setCustomLabel.
        return 0;
    }

    /**
     * Reacts only to the calendar-events action. It rebuilds the calendar for user entries when
     * calendar integration is enabled and activated. It returns false in every case.
     */
    @Override
    public boolean onCompanyUpdated(String action) {
        if ("FETCH_CURRENT_CALENDAR_EVENTS".equals(action)) {

            if (contactType.equals(EntityType.USER) && PrefUtils.isCalendarIntegrationEnabled(getContext()) && appState.isOffice360CalendarActivated()) {
                initCalendar();
            }

            smesolActionListener.stopProgress();
        }
        return false;
    }

    /**
     * Ignores onlyUpdateView. It starts the progress, refreshes activeCall and reruns the whole
     * initPresence flow, including its requests.
     */
    @Override
    public boolean updateData(boolean onlyUpdateView) {
        smesolActionListener.startProgress();
        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK;
        initPresence();
        return false;
    }

    /**
     * Sets the screen label for the entry type. Nothing is set when contactType is null. External
     * contacts also get an edit button, but only when the company's user is an admin.
     */
    private void initGUI() {
        if (contactType != null) {
            switch (contactType) {
                case CDG:
                case CDG_SMART:
                    smesolActionListener.setCustomLabel(getString(R.string.phonebook_cdg_group));
                    break;
                case AA:
                    smesolActionListener.setCustomLabel(getString(R.string.autoattendant_details_title));
                    break;
                case PERSONAL_VOICEMAIL:
                case CDG_VOICEMAIL:
                case AA_VOICEMAIL:
                    smesolActionListener.setCustomLabel(getString(R.string.activity_diversion_to_voicemail));
                    break;
                case FUNCTIONAL_PHONE:
                    smesolActionListener.setCustomLabel(getString(R.string.contact_card_functional_phone));
                    break;
                case EXTERNAL_CONTACT:
                    smesolActionListener.setCustomLabel(getString(R.string.contact_card_external_contact));
                    if (appState.getCompany().getUser().isAdmin()) {
                        editExternalContact.setVisibility(View.VISIBLE);
                        editExternalContact.setOnClickListener(v -> smesolActionListener.showEditExternalContact((TelepoExternalContactJSON) contactObject));
                    }
                    break;
                default:
                    smesolActionListener.setCustomLabel(getString(R.string.contact_card_fragment_title));
                    break;
            }
        }
    }

    @Override
    public boolean killCall(Context context) {
        return false;
    }
}
