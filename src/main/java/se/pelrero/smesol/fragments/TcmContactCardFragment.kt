/*
 * Shows a contact card for one directory entry passed in the fragment arguments: a header with
 * name, title and presence, a list of detail rows, and the user's current calendar events.
 * onCreateView reads the entry and builds the rows, which then go to ContactCardAdapter. To build
 * them, the entry is serialized to a map through Gson, filtered to the keys in typeOfInfo,
 * stripped of empty values, then ordered and flagged by sort. It also asks BroadcastHelper for
 * extra presence info and calendar events, and those answers arrive later through
 * onCompanyUpdated, keyed by action strings, which reads them from appState.company and refreshes
 * presence, rows or calendar. A receiver registered in onAttach and removed in onDetach tracks
 * whether a call is off-hook, which decides whether number rows offer call transfer buttons.
 */
package se.pelrero.smesol.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import io.sentry.Sentry
import io.sentry.SentryLevel

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

import se.pelrero.smesol.AppState
import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.PhoneNumberUtil
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.InformationView
import se.pelrero.smesol.customresources.PebbleWRgTextView
import se.pelrero.smesol.customresources.RobotoTextViewLight
import se.pelrero.smesol.customresources.RobotoTextViewRegular
import se.pelrero.smesol.data.CallTransferType
import se.pelrero.smesol.data.CompanyUser
import se.pelrero.smesol.data.SMESOLPresenceEnum
import se.pelrero.smesol.data.ServiceProviderEnum
import se.pelrero.smesol.data.UserLicenseType
import se.pelrero.smesol.data.UserService
import se.pelrero.smesol.entities.CalendarJSON
import se.pelrero.smesol.entities.TcmEntryJSON
import se.pelrero.smesol.entities.TcmExtraInfoJSON
import se.pelrero.smesol.receiver.PhoneStateReceiver
import se.pelrero.smesol.rest.RetroFitRunner
import se.pelrero.smesol.services.BroadcastHelper
import se.pelrero.smesol.util.APIBasedTransferInterface
import se.pelrero.smesol.util.LongPressUtil
import se.pelrero.smesol.util.MSISDN
import se.pelrero.smesol.util.PhoneStateUtil
import se.pelrero.smesol.util.PhonebookUtil
import se.pelrero.smesol.util.PrefUtils
import se.pelrero.smesol.util.PresenceTimeFormatter
import se.pelrero.smesol.wrapper.CalltransferWrapper

class TcmContactCardFragment : ApiBasedTransferFragment (),CompanyUpdateListener, APIBasedTransferInterface {
    var TAG = "TcmContactCardFragment"

    /**
     * True while the phone is off-hook. sort copies it into each number row's incall flag, and
     * getView needs both the current value and that flag before it shows transfer buttons.
     */
    private var activeCall: Boolean = false
    private lateinit var mView: View
    private lateinit var receiver: PhoneStateReceiver
    /**
     * Set from the arguments in onCreateView and replaced by the freshly fetched entry when
     * GET_SINGLE_ENTRY_TCM arrives.
     */
    private lateinit var entry: TcmEntryJSON
    private lateinit var adapter: ContactCardAdapter
    /**
     * Assigned only in onCompanyUpdated once extra entry info arrives; initPresence reads it and
     * is only called right after that assignment.
     */
    private lateinit var presenceInfo: TcmExtraInfoJSON
    /**
     * Map produced by the latest convertEntryToRowData call; each conversion overwrites it.
     */
    private  var entryMap: Map<String, Any>? = null
    /**
     * Filled by checkCalender with the company user whose id matches the FRAGMENT_USER_ID
     * argument; null until a match is found.
     */
    private var companyUser: CompanyUser? = null
    /**
     * Date only, in the device locale, used for all-day events.
     */
    private val longEndFormatOnlyDate : SimpleDateFormat = SimpleDateFormat("d/M yyyy", Locale.getDefault())
    /**
     * Hour without a leading zero, minutes, two spaces, then day/month and a four-digit year; used
     * when an end time falls on a different day from the one it is compared with.
     */
    private  val longEndFormat : SimpleDateFormat =  SimpleDateFormat("H:mm  d/M yyyy")
    // ArrayList of the displayed items on the contact card
    private val typeOfInfo = arrayListOf( "department","email","entryType","fixedNumber", "geoLocation","info","manager","mobileNumber","otherNumbers","workDuties", "companyName")

    /**
     * Order matters: mView is set first because every helper looks views up through it, and entry
     * must be read before initContactInfo, initView and checkCalender use it. Extra presence info
     * is only requested for TELEPO_USER entries, matching the check in onCompanyUpdated that gates
     * initPresence.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.tcm_contact_card, container, false).apply {
                mView = this
                entry = arguments?.getSerializable("TCM_ENTRY") as TcmEntryJSON
                // Off-hook means a call is in progress; this value feeds the incall flag that sort
                // puts on number rows.
                activeCall = (PhoneStateUtil.getPhoneState(appState!!) == TelephonyManager.CALL_STATE_OFFHOOK)
                if(entry.entryType.equals("TELEPO_USER")) {
                    BroadcastHelper.fetchExtraTcmEntryInfo(this@TcmContactCardFragment.context, entry.id)
                }
                initContactInfo(entry, mView)
                initView()
                checkCalender()
            }


    /**
     * Rebuilds the calendar section from appState.currentCalendarEvents: a header row, one row per
     * event, then a clickable row that opens this user's calendar. Existing views are removed
     * first, so a repeated FETCH_CURRENT_CALENDAR_EVENTS result replaces the rows instead of
     * stacking them.
     */
    private fun initCalendar() {
        mView.findViewById<LinearLayout>(R.id.calendar_list).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.calendar_list).removeAllViews()



        val currentCalenderEvents : CalendarJSON? = appState.currentCalendarEvents
        if(currentCalenderEvents != null && currentCalenderEvents.calendarEventsNotNullOrEmpty()){
            // A non-empty event list gets the ongoing-event header; otherwise the no-events header
            // is drawn in the ts_non_editable colour.
            if(!currentCalenderEvents.calendarEvent.isEmpty()){
                var inflaterCalendar = (requireActivity().getLayoutInflater().inflate(R.layout.calendar_list_sub_item, null) as RelativeLayout)
                inflaterCalendar.setId(View.generateViewId())
                inflaterCalendar.findViewById<TextView>(R.id.overLabel).setText(R.string.calendar_ongoing_event)
                mView.findViewById<LinearLayout>(R.id.calendar_list).addView(inflaterCalendar)
            } else {
                var inflaterCalendar = (requireActivity().getLayoutInflater().inflate(R.layout.calendar_list_sub_item, null) as RelativeLayout)
                inflaterCalendar.setId(View.generateViewId())
                inflaterCalendar.findViewById<TextView>(R.id.overLabel).setText(R.string.calendar_no_ongoing_events)
                inflaterCalendar.findViewById<TextView>(R.id.overLabel).setTextColor(resources.getColor(R.color.ts_non_editable, requireContext().theme))
                mView.findViewById<LinearLayout>(R.id.calendar_list).addView(inflaterCalendar)
            }

            val nCalendarEvent = currentCalenderEvents.calendarEvent.size

            for (idx in  0..nCalendarEvent-1) {
                var inflaterEvent = (requireActivity().getLayoutInflater().inflate(R.layout.calendar_day, null) as RelativeLayout).apply {
                    setId(View.generateViewId())
                }
                val calendarEvent = currentCalenderEvents.calendarEvent
                val startTime = calendarEvent[idx].startDate
                val now = Calendar.getInstance().time
                val endTime = calendarEvent[idx].endDate

                // Used to create the strings which describes when event ends
                inflaterEvent.findViewById<TextView>(R.id.leftLabel).setText(R.string.presence_meeting)

                // All-day events are labelled by their last day: one day is taken off endDate
                // before display, so an end at the start of day 5 shows day 4, and on day 1 the
                // lenient Calendar rolls back to the previous month's last day.
                if(calendarEvent[idx].isAllDay){

                    val cal = Calendar.getInstance()
                    cal.time = endTime
                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1)
                    val showtime = cal.time

                    // Start and shifted end on the same local day means a one-day event with its
                    // date shown; otherwise the event spans days and only its last day is shown as
                    // ongoing.
                    if (isSameDay(startTime, showtime)) {
                        // same day add show end time
                        val timeLabel = inflaterEvent.findViewById<TextView>(R.id.rightLabel)
                        val formatedString = String.format(getString(R.string.calendar_all_day_with_end), longEndFormatOnlyDate.format(showtime))
                        timeLabel.text = formatedString
                    } else {
                        val timeLabel = inflaterEvent.findViewById<TextView>(R.id.rightLabel)
                        val formatedString = String.format(getString(R.string.calendar_only_end_all_day_ongoing), longEndFormatOnlyDate.format(showtime))
                        timeLabel.text = formatedString
                    }
                } else {

                    // A timed event whose start is already past counts as ongoing, so only its end
                    // is shown.
                    val inexactLengthEvent = startTime.before(now)

                    // An ongoing event's end is a short time when it ends today, and the dated
                    // longEndFormat when it ends on another day.
                    if (inexactLengthEvent) {
                        // Event is ongoing
                        val formatEndTime = if (!isSameDay(endTime, now))
                            longEndFormat.format(endTime)
                            else
                            DateFormat.getTimeInstance(DateFormat.SHORT).format(endTime)
                        val timeLabel = inflaterEvent.findViewById<TextView>(R.id.rightLabel)
                        val formatedString = String.format(getString(R.string.calendar_only_end_time), formatEndTime)
                        timeLabel.text = formatedString

                    } else {
                        // Event has not started yet
                        val formatStartTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(startTime)
                        // An upcoming event shows start and end. An end on a different day from
                        // the start is given with its date and wrapped in parentheses, e.g. a
                        // start at 23:00 ending at 01:00 the next day shows the short start time
                        // and the dated end in brackets.
                        val formatEndTime = if (isSameDay(startTime, endTime) )
                            DateFormat.getTimeInstance(DateFormat.SHORT).format(endTime)
                        else
                            "(" + longEndFormat.format(endTime) + ")"
                        val timeLabel = inflaterEvent.findViewById<TextView>(R.id.rightLabel)
                        val txtIntTime = String.format(getString(R.string.calendar_start_end_time), formatStartTime, formatEndTime)
                        timeLabel.text = txtIntTime
                    }
                }
                // Event rows are display only; the one clickable row is added after the loop.
                inflaterEvent.setClickable(false)
                mView.findViewById<LinearLayout>(R.id.calendar_list).addView(inflaterEvent)
            }
        }
        // add a view to be clicked on
        var inflater = (requireActivity().getLayoutInflater().inflate(R.layout.dashboard_list_item, null) as RelativeLayout).apply {
            setId(View.generateViewId())
        }
        // This trailing row is added whether or not any events were listed, including when the
        // event data is null.
        inflater.findViewById<TextView>(R.id.overLabel).text = resources.getString(R.string.calender_more_today)
        inflater.findViewById<View>(R.id.menu_icon).setBackgroundResource(R.drawable.ic_calendar_25dp)
        mView.findViewById<LinearLayout>(R.id.calendar_list).addView(inflater)
        inflater.setOnClickListener(View.OnClickListener {


            // The calendar is looked up by the entry's mobile number reduced to digits; with no
            // mobile number the click does nothing.
            if(!entry.mobileNumber.isNullOrEmpty()) {
                smesolActionListener.logEventsToGoogle("Users calendar - Android",
                    "button_pressed", "User enters some ones calendar")

                smesolActionListener.showUsersCalendar(PhoneNumberUtil.removeAllNonNumbers(entry.mobileNumber))

            }
        })

    }

    /**
     * Compares local calendar dates in the device's time zone, so 00:10 and 23:50 on the same date
     * count as one day while 23:50 and 00:10 the next morning do not.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {

        return date1.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                .isEqual(date2.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())

    }

    /**
     * Fills the header with the full name and a fixed user icon; the title row is only made
     * visible and filled when a title is present, otherwise it keeps its layout visibility.
     */
    private fun initContactInfo(contact: TcmEntryJSON, mView: View) {
        mView.findViewById<RobotoTextViewRegular>(R.id.contact_card_name_text).text = contact.getFullName(context)
        mView.findViewById<ImageView>(R.id.contact_card_type_icon).setImageResource(R.drawable.user_25dp)

        if (!contact.title.isNullOrEmpty()) {
            mView.findViewById<RobotoTextViewLight>(R.id.contact_card_title).visibility = View.VISIBLE
            mView.findViewById<RobotoTextViewLight>(R.id.contact_card_title).text = contact.title
        }
    }

    /**
     * Fills the presence block from presenceInfo, so it must run after onCompanyUpdated has
     * assigned that field.
     */
    private fun initPresence(mView: View) {
        // Presence text is hidden when the activity id is null or empty, when the default provider
        // is TSS_MUCA, or when the provider is TSS_TPP or TSF_VIP and appState's smesolUser has a
        // BUSINESS_LINE_USER license.
        if(presenceInfo.activity.id.isNullOrEmpty() ||
                presenceInfo.activity.id != null
                && (AppState.getDefaultAppServiceProviderId() == ServiceProviderEnum.TSS_MUCA
                || (AppState.getDefaultAppServiceProviderId() == ServiceProviderEnum.TSS_TPP
                || AppState.getDefaultAppServiceProviderId() == ServiceProviderEnum.TSF_VIP)
                && appState!!.smesolUser.licenseType === UserLicenseType.BUSINESS_LINE_USER
                )) {
            mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).visibility = View.GONE
        } else  {
            // The activity id is mapped to a name through telepoPresenceIdToNameMap, and that name
            // with the available flag gives the SMESOLPresenceEnum that supplies label, colour and
            // icons.
            val telepoPresenceToSmesolPresenceMap = appState!!.telepoPresenceIdToNameMap
            val pe = telepoPresenceToSmesolPresenceMap[presenceInfo.activity.id]
            val status = SMESOLPresenceEnum.fromString(pe,presenceInfo.available)


            // Generic statuses carry their own display name, while all others are labelled through
            // a string resource; both are uppercased in the device locale.
            if (status === SMESOLPresenceEnum.GENERIC || status === SMESOLPresenceEnum.GENERIC_AVAILABLE  || status === SMESOLPresenceEnum.GENERIC_MEETING) {
                mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).text = status.getName().toUpperCase(Locale.getDefault())
            } else {
                mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).text = getString(status.getResourceId()).toUpperCase(Locale.getDefault())
            }

            mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).setTextColor(ContextCompat.getColor(appState!!, status.getColor()))
            val presenceTimeString = PresenceTimeFormatter.formatDateByPresenceCode(presenceInfo.activity.expiration, status, context)
            // A null or empty formatted expiry hides the sub text instead of showing an empty
            // line.
            if (presenceTimeString.isNullOrEmpty()) {
                mView.findViewById<RobotoTextViewRegular>(R.id.contact_card_presence_sub_text).visibility = View.GONE
            } else {
                mView.findViewById<RobotoTextViewRegular>(R.id.contact_card_presence_sub_text).text = String.format(getString(R.string.presence_extra_info), PresenceTimeFormatter.formatDateByPresenceCode(presenceInfo.activity.expiration, status, context))
            }
            if (presenceInfo.incall) {
                mView.findViewById<ImageView>(R.id.contact_card_in_call_icon).visibility = View.VISIBLE
            }

            mView.findViewById<RobotoTextViewLight>(R.id.contact_card_presence_note_text).text = presenceInfo.note
            mView.findViewById<ImageView>(R.id.contact_card_presence_icon).setImageResource(status.getDrawableSmallId())
            // The wrapper is made visible only on this path, after every presence field has been
            // filled.
            mView.findViewById<RelativeLayout>(R.id.presence_wrapper).visibility =  View.VISIBLE
        }
    }

    /**
     * Handles the results of the asynchronous fetches by action name and reads each result from
     * appState.company. A branch runs only when its result is non-null, and progress is stopped
     * only inside a branch that runs. Always returns false.
     */
    override fun onCompanyUpdated(action: String): Boolean {
        if ("GET_EXTRA_ENTRY_INFO_TCM" == action && appState!!.company.getExtraInfoTCM != null) {
            presenceInfo = appState!!.company.getExtraInfoTCM
            if(entry.entryType.equals("TELEPO_USER")) {
                initPresence(mView)
            }
            smesolActionListener!!.stopProgress()
        }
        if ("GET_SINGLE_ENTRY_TCM" == action && appState!!.company.singleTcmEntry != null) {
            // The fetched entry replaces the current one, then the calendar check and the rows are
            // redone from it.
            entry = appState!!.company.singleTcmEntry
            checkCalender()
            adapter.updateData(entry)
            smesolActionListener!!.stopProgress()
        }
        if("FETCH_CURRENT_CALENDAR_EVENTS" == action) {
            // Calendar rows are built only when calendar integration is enabled in preferences and
            // the Office 360 calendar flag is set; progress stops either way.
            if(PrefUtils.isCalendarIntegrationEnabled(context) && appState.isOffice360CalendarActivated){
                initCalendar()
            }
            smesolActionListener!!.stopProgress()
        }
        return false
    }



    /**
     * Get intent filters and create the filter. Update the phone state API value and when receiving an intent, update
     * list
     *
     * @param context
     */
    override fun onAttach(context: Context) {
        // Registers a receiver for SMESOL_CALL_IDLE_ACTION on the host activity; onDetach
        // unregisters the same instance, so each attach is paired with one detach.
        super.onAttach(context)
        activity = getActivity() as Activity
        val listIntentFilterInfo = listOf<String>("SMESOL_CALL_IDLE_ACTION")
        val filter = ApiBasedTransferFragment.createIntentFilter(listIntentFilterInfo)
        receiver = object : PhoneStateReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Every intent the receiver gets is logged to Sentry at debug level before its
                // action is checked.
                Sentry.captureMessage("${PhoneStateReceiver.TAG}:Received intent:$intent", SentryLevel.DEBUG)
                if ("SMESOL_CALL_IDLE_ACTION" == intent.action) {
                    // The phone state is read again rather than assumed idle, then the list is
                    // redrawn so getView re-evaluates the transfer buttons. This relies on
                    // adapter, which is assigned only once initView has run in onCreateView.
                    activeCall = (PhoneStateUtil.getPhoneState(appState!!) == TelephonyManager.CALL_STATE_OFFHOOK)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }

    override fun onDetach() {
        // Uses the activity reference and receiver instance that onAttach registered.
        activity.unregisterReceiver(receiver)
        super.onDetach()
    }

    /**
     * Finds the company user for this card and, if that user has CALENDAR_360_INTEGRATION among
     * its services, requests current calendar events by the entry's mobile number. The answer
     * arrives as FETCH_CURRENT_CALENDAR_EVENTS in onCompanyUpdated.
     */
    private fun checkCalender() {

        val companyUsers = appState.company.companyUsers
        var userId = requireArguments().getString("FRAGMENT_USER_ID")
        // In demo mode only the part before the first @ is compared, e.g. an argument of a@b
        // matches the user id a.
        if (PrefUtils.isDemoMode(getActivity())) {
            userId = userId!!.split("@").toTypedArray()[0]
        }

        // populates the companyUser variable with the correct object
        for (compUser in companyUsers) {
            // The loop does not stop at a match, so with duplicate ids the last matching user
            // wins.
            if (compUser.userId == userId) {
                companyUser = compUser
            }
        }

        val servicesList = companyUser?.getServices()

        val calendarCheck = companyUser != null && servicesList != null && servicesList!!.contains(UserService.CALENDAR_360_INTEGRATION) // check for null and user service

        // users with the calendar active should be able to see it
        if(calendarCheck) {
            BroadcastHelper.fetchCurrentCalendarEvents(context, entry.mobileNumber, false)
        }
    }

    /**
     * Requests a fresh copy of the entry and, for TELEPO_USER entries, fresh presence; both
     * answers come back through onCompanyUpdated. The redraw here still uses the current rows, and
     * progress is stopped at once without waiting for the fetches.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {

        BroadcastHelper.fetchSingelTcmEntry(context, entry.id)

        if(entry.entryType.equals("TELEPO_USER")) {
            BroadcastHelper.fetchExtraTcmEntryInfo(context, entry.id)
        }
        adapter.notifyDataSetChanged()
        smesolActionListener!!.stopProgress()

        // A force update isn't used
        return false
    }

    /**
     * Builds the initial rows from the argument entry and binds them to the list; later entry data
     * reaches the list through adapter.updateData.
     */
    private fun initView() {
        val userInfoList = createRowInfoList(entry)
        adapter = ContactCardAdapter( appState!!.applicationContext, userInfoList)
        val listView = mView.findViewById<ListView>(R.id.list_info)
        listView.adapter = adapter
        smesolActionListener.enableSwipeWhenListView(mView.findViewById(R.id.list_info))
    }

    /**
     * Binds RowData to contact_card_info_row views; getView reads the row list by position on
     * every bind, and updateData replaces the whole list.
     */
    inner class ContactCardAdapter(context: Context, private var RowDataList: ArrayList<RowData>) : BaseAdapter() {
        /**
         * Shared by both transfer buttons; each button's tag holds a CalltransferWrapper with the
         * transfer type and the row's number.
         */
        private val transferCallClickListener = View.OnClickListener { v: View ->
            val cw = v.tag as CalltransferWrapper
            // The number is normalized to international form, then all whitespace is removed.
            val callTransferNumberFormated = MSISDN.toInternationalNumber(cw.number)
                    .replace("\\s".toRegex(), "")
            var callTransferNumber = callTransferNumberFormated
            // Group calls keep the plain international number; every other type is converted to
            // the transfer dial string for that type.
            if (cw.callTransferType !== CallTransferType.GROUPCALL) {
                callTransferNumber = MSISDN.toCallTransferNumber(callTransferNumberFormated, cw.callTransferType)
            }
            // When PhonebookUtil says the popup is hidden for this type, the transfer starts at
            // once: through the REST API when possible, otherwise by dialling the transfer string.
            val alwaysDialstringsBasedCallTransfer = PhonebookUtil.hideCalltransferPopup(cw.callTransferType, appState)
            if (alwaysDialstringsBasedCallTransfer) {
                if(isPossibleApiBasedCallTransfer) {
                    RetroFitRunner.transferCall(appState, PrefUtils.getDomain(getActivity()), appState.smesolUser.userId, cw.callTransferType.toString(),cw.number,
                        this@TcmContactCardFragment ,
                        getCallbackForTransfer(cw.callTransferType, cw.number))
                } else {
                    callMSISDN(callTransferNumber)
                }
            }
            else {
                // Otherwise a don't-show-again dialog is shown, and it gets an API callback only
                // when API-based transfer is possible.
                val dialogueCallback = if (isPossibleApiBasedCallTransfer)
                    setupClickListenerForApiBasedTransfer(cw.callTransferType, cw.number)
                else null
                createDontShowAgainCalltransferDialog(cw.callTransferType, entry.firstName + " " + entry.lastName, callTransferNumber, dialogueCallback)
            }
        }

        /**
         * Inflates a row or reuses a recycled one together with the ViewHolder kept in its tag. It
         * then sets listeners, transfer buttons, texts, colour and separators from the RowData at
         * this position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val view: View?
            val viewHolder: ViewHolder
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.contact_card_info_row, parent, false)
                viewHolder = ViewHolder(view)
                view!!.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
                if(!RowDataList[position].lastDivider){
                    viewHolder.root.findViewById<View>(R.id.contact_card_separator).visibility = View.GONE
                }
            }
            // Tapping a number asks for confirmation; Yes dials the E.164 form, or the raw value
            // when formatting returns null.
            if (RowDataList[position].isNumber) {
                viewHolder.infoView.setOnClickListener { v: View? ->
                    val message = """
                        ${getString(R.string.dialog_message_on_number_click)} ${PhoneNumberUtil.parsePhoneNrAsString(RowDataList[position].valueText, true)}
                        """.trimIndent()
                    smesolActionListener!!.createAlertDialog(null, message,
                            getString(R.string.no),
                            getString(R.string.yes),
                            null
                    ) { dialog: DialogInterface?, which: Int ->
                        callMSISDN(
                                PhoneNumberUtil.formatPhoneNrE164(RowDataList[position].valueText, false) ?: RowDataList[position].valueText
                        )
                    }.show()
                }
            }
            // Transfer buttons need a number row, a call off-hook now, and the row's incall flag,
            // which sort copied from activeCall when the rows were built. Blind and attended
            // buttons share one listener and differ only by the wrapper in their tag, and the
            // wrap-content button is hidden.
            if(RowDataList[position].isNumber && activeCall && RowDataList[position].incall) { // show the call transfer buttons
                viewHolder.root.findViewById<View>(R.id.chose_calltransfer).visibility = View.VISIBLE
                val calltransferBlindButton = viewHolder.root.findViewById<ImageButton>(R.id.chose_calltransfer_blind_button)
                calltransferBlindButton.setTag(CalltransferWrapper( CallTransferType.BLIND_TRANSFER, RowDataList[position].valueText))
                calltransferBlindButton.setOnClickListener(transferCallClickListener)

                val calltransferAttendedButton = viewHolder.root.findViewById<ImageButton>(R.id.chose_calltransfer_consultative_button)
                calltransferAttendedButton.setTag(CalltransferWrapper(CallTransferType.ATTENDED_TRANSFER, RowDataList[position].valueText))
                calltransferAttendedButton.setOnClickListener(transferCallClickListener)
                val calltransferButton = viewHolder.root.findViewById<LinearLayout>(R.id.chose_calltransfer_wrap_content_button)
                calltransferButton.visibility = View.GONE
            } else {
                viewHolder.root.findViewById<View>(R.id.chose_calltransfer).visibility = View.GONE
            }
            // Both the title key and the value go through getRightString, so known keys and entry
            // type values become localized labels and anything else is shown as is.
            viewHolder.infoView.setTitleText(getRightString(RowDataList[position].titleText))
            viewHolder.infoView.setValueText(getRightString(RowDataList[position].valueText))

            longPressDecider(RowDataList[position], viewHolder)
            setRowDataColor(RowDataList[position], viewHolder)
            // Separator order matters: firstdividerDecider shows the separator only at position
            // firstdivider and hides it elsewhere, then lastDividerDecider can turn it back on, so
            // a lastDivider row always ends with a separator.
            firstdividerDecider(RowDataList[position], viewHolder, position)
            lastDividerDecider(RowDataList[position], viewHolder)
            return view
        }

        /**
         * Rows flagged color by sort, the numbers and email, show their value in ts_purple and the
         * rest in black.
         */
        private fun setRowDataColor(rowData: RowData, vh: ViewHolder) {
            if(!rowData.color) {
                vh.infoView.findViewById<RobotoTextViewRegular>(R.id.information_informationValueText).setTextColor(ContextCompat.getColor(appState!!, R.color.black))
            } else {
                vh.infoView.findViewById<RobotoTextViewRegular>(R.id.information_informationValueText).setTextColor(ContextCompat.getColor(appState!!, R.color.ts_purple))
            }
        }

        /**
         * Every row carries the same firstdivider, the position of the last contact row, so the
         * separator falls after the contact block. For example, with only mobile and email present
         * it is 1 and only position 1 gets it; with no contact rows it is -1 and no row matches.
         */
        private fun firstdividerDecider(rowData: RowData, vh: ViewHolder, pos: Int) {
            if(rowData.firstdivider == pos) {
                vh.root.findViewById<View>(R.id.contact_card_separator).visibility = View.VISIBLE
            } else if (rowData.firstdivider != pos) {
                vh.root.findViewById<View>(R.id.contact_card_separator).visibility = View.GONE
            }
        }

        private fun lastDividerDecider(rowData: RowData, vh: ViewHolder) {
            if(rowData.lastDivider) {
                vh.root.findViewById<View>(R.id.contact_card_separator).visibility = View.VISIBLE
            }
        }

        /**
         * Number rows get a long-press handler built from the value and the entity type, and it
         * returns false, so the long press is not reported as consumed. Other rows have the
         * handler cleared, which matters when a recycled view previously showed a number.
         */
        private fun longPressDecider(rowData: RowData, vh: ViewHolder) {
            when {
                ( rowData.isNumber ) -> {
                    vh.infoView.setOnLongClickListener(View.OnLongClickListener {
                        LongPressUtil(context,rowData.valueText,entry.entityType)
                        return@OnLongClickListener false
                    })
                }
                ( !rowData.isNumber ) -> {
                    vh.infoView.setOnLongClickListener(null)
                }
                else -> {
                    // Do nothing
                }
            }
        }


        /**
         * Maps row keys and the two entry type values to localized labels; any other string,
         * including ordinary values, is returned unchanged.
         */
        fun getRightString(word: String): String {
            when(word){
                "department" -> {
                    return requireContext().getString(R.string.my_contact_info_department_title)

                }
                "email" -> {
                    return requireContext().getString(R.string.tcm_email)

                }
                "entryType" -> {
                    return requireContext().getString(R.string.contact_card_role_type)

                }
                "fixedNumber" -> {
                    return requireContext().getString(R.string.contact_type_fixed)

                }
                "geoLocation" -> {
                    return requireContext().getString(R.string.tcm_location)

                }
                "info" -> {
                    return requireContext().getString(R.string.tcm_info)

                }
                "manager" -> {
                    return requireContext().getString(R.string.my_contact_info_manager_title)

                }
                "mobileNumber" -> {
                    return requireContext().getString(R.string.my_contact_info_msisdn_title)

                }
                "otherNumbers" -> {
                    return requireContext().getString(R.string.tcm_other_number)

                }
                "workDuties" -> {
                    return requireContext().getString(R.string.tcm_work_duties)

                }
                "companyName" -> {
                    return requireContext().getString(R.string.company_name)
                }
                "COMPANY_CONTACT" -> {
                    return requireContext().getString(R.string.tcm_company_contact)
                }
                "TELEPO_USER" -> {
                    return requireContext().getString(R.string.tcm_telepo_contact)
                }
                else -> {
                    // Do nothing
                }
            }
            return word
        }

        // updates the adapter, and update view
        fun updateData(list: TcmEntryJSON) {
            // Rows are rebuilt through the same conversion and sort as initView, so flags such as
            // incall reflect activeCall at the time of this call.
            RowDataList = sort(convertEntryToRowData(list))
            notifyDataSetChanged() }

        override fun getItem(position: Int): RowData {
            return RowDataList[position] }

        override fun getItemId(position: Int): Long {
            // Positions double as ids, so ids change whenever the rows are rebuilt.
            return position.toLong() }

        override fun getCount(): Int {
            return RowDataList.size }

    }

    // sorts the rows into display order
    fun sort(
        unsorted: ArrayList<RowData>,
    ): ArrayList<RowData> {
        // Display order is mobile, fixed, other numbers, email, title, company name, department,
        // location, work duties and info, then any remaining keys, with the entryType row last.
        // Rows picked here are removed from unsorted below, so the leftover loop adds only the
        // rest.
        val sorted = ArrayList<RowData>()
        val firstname = unsorted.find { it.titleText == "firstName" }
        val lastname = unsorted.find { it.titleText == "lastName" }
        val mobile = unsorted.find { it.titleText == "mobileNumber" }
        val fixedNumber = unsorted.find { it.titleText == "fixedNumber" }
        val otherNumbers = unsorted.find { it.titleText == "otherNumbers" }
        val email = unsorted.find { it.titleText == "email" }
        val role = unsorted.find { it.titleText == "entryType" }
        val title = unsorted.find { it.titleText == "title" }
        val department = unsorted.find { it.titleText == "department" }
        val geoLocation = unsorted.find { it.titleText == "geoLocation" }
        val workduties = unsorted.find { it.titleText == "workDuties" }
        val info = unsorted.find { it.titleText == "info" }
        val companyName = unsorted.find { it.titleText == "companyName" }
        // index counts the contact rows present, so with mobile, fixed and email it is 3, and
        // every row stores it for the separator placement.
        var index = 0
        mobile?.let { index += 1 }
        fixedNumber?.let { index += 1 }
        otherNumbers?.let { index += 1 }
        email?.let { index += 1 }

        // Numbers are coloured, marked as numbers and take the current activeCall as incall; email
        // is coloured but not treated as a number.
        setParameter(mobile, index, true,true,false, activeCall)?.let { sorted.add(it) }
        setParameter(fixedNumber, index, true,true,false, activeCall)?.let { sorted.add(it) }
        setParameter(otherNumbers, index, true,true,false, activeCall)?.let { sorted.add(it) }
        setParameter(email, index, true, false, false, false)?.let { sorted.add(it) }
        setParameter(title, index, false, false, false, false)?.let { sorted.add(it) }
        setParameter(companyName, index, false, false, false,false)?.let { sorted.add(it) }
        setParameter(department, index, false, false, false,false)?.let { sorted.add(it) }
        setParameter(geoLocation, index, false, false, false,false)?.let { sorted.add(it) }
        setParameter(workduties, index, false, false, false,false)?.let { sorted.add(it) }
        setParameter(info, index, false, false, false,false)?.let { sorted.add(it) }


        firstname?.let { unsorted.remove(it) }
        lastname?.let { unsorted.remove(it) }
        mobile?.let { unsorted.remove(it) }
        fixedNumber?.let { unsorted.remove(it) }
        otherNumbers?.let { unsorted.remove(it) }
        email?.let { unsorted.remove(it) }
        title?.let { unsorted.remove(it) }
        companyName?.let { unsorted.remove(it) }
        department?.let { unsorted.remove(it) }
        geoLocation?.let { unsorted.remove(it) }
        workduties?.let { unsorted.remove(it) }
        info?.let { unsorted.remove(it) }

        // Leftovers are whatever remains after the removals, e.g. manager. entryType is skipped
        // here and appended after the loop, and the leftover equal to the last element of unsorted
        // is marked lastDivider.
        for (i in unsorted) {
            when(i.titleText){
                "entryType" -> continue
                else -> {
                    // Equality here is the data class's, which compares all fields.
                    if(i == unsorted.last()){
                        setParameter(i, index, false, false, true,false)?.let {
                            sorted.add(it) }
                    } else {
                        setParameter(i, index, false, false, false,false)?.let {
                            sorted.add(it) }
                    }

                }
            }
        }
        setParameter(role,index, false, false, false,false)?.let{
            sorted.add(it) }

        return sorted
    }

    /**
     * Mutates and returns the same RowData and passes null through, so the callers' ?.let skip
     * absent rows. firstdivider becomes divider minus one, the position of the last contact row.
     * Every row's value goes through setNumber, numbers or not.
     */
    fun setParameter(data: RowData?, divider: Int, color: Boolean = false, isNumber: Boolean = false, lastDivider: Boolean = false, inCall: Boolean = false) : RowData? {
        data?.let {
            data.isNumber = isNumber
            data.incall = inCall
            data.isNumber = isNumber
            data.color = color
            data.firstdivider = divider -1
            data.lastDivider = lastDivider
            val setedNumber = setNumber(data.valueText)
            data.valueText = setedNumber
        }
        return data
    }

    /**
     * Values that PhoneNumberUtil does not treat as short numbers are reformatted by
     * parsePhoneNrAsString; short ones are kept as given.
     */
    fun setNumber(data: String): String {

        if(!PhoneNumberUtil.isShortNumber(data)){
            return PhoneNumberUtil.parsePhoneNrAsString(data, false)
        }
        return data
    }

    // the rowdata contains title with a set color, value and divider info
    data class RowData( val titleText: String, var valueText: String, var firstdivider: Int = 0, var color: Boolean = false, var isNumber: Boolean = false, var lastDivider: Boolean = false, var incall: Boolean = false)

    // converts an object to another type through a JSON round trip
    inline fun <I, reified O> I.convert(): O = Gson().run {
        /**
         * The anonymous TypeToken subclass captures the reified O, so Gson deserializes into the
         * full generic type such as Map<String, Any>.
         */
        fromJson(toJson(this@convert), object: TypeToken<O>() {}.type)
    }

    // creates the sorted row list for the entry
    private fun createRowInfoList(entry: TcmEntryJSON ): ArrayList<RowData> {
        return sort(convertEntryToRowData(entry))
    }

    fun filter(unsorted: Map<String, Any>, sortBy: ArrayList<String>): Map<String, Any>  {

        // Keeps only entries whose key is in sortBy, in the map's own order rather than the order
        // of sortBy.
        val sorted = unsorted.filter { it.key in sortBy }
        return sorted
    }

    // the entry is converted to a map, which is filtered, and the non-empty values are saved in the rowdata objects
    fun convertEntryToRowData(entry: TcmEntryJSON ): ArrayList<RowData> {
        val list = ArrayList<RowData>()
        // Gson leaves out null fields by default, so absent values never become rows; numbers come
        // back as Double, e.g. 5 shows as 5.0.
        entryMap = entry.serializeToMap()
        val sortedTypes = filter(entryMap!! ,typeOfInfo)
        for (el in sortedTypes) {
            val title = el.key
            val value = el.value
            // Only values equal to the empty string are dropped; a value of another type, such as
            // a list, is kept and shown through toString.
            if(value != "")
                list.add(RowData(title,value.toString()))
        }
        return list
    }

    /**
     * Converts through a Gson round trip into a map keyed by the serialized field names.
     */
    private fun <T> T.serializeToMap(): Map<String, Any> = convert()

    override fun getAnalyticsScreenName() = R.string.analytics_screen_title_contact_card
    override fun getTitle() = R.string.contact_card_fragment_title
    override fun killCall(context: Context?) = false

    /**
     * Looks up a row's info view and root once per inflated view; the constructor throws on a null
     * view.
     */
    private class ViewHolder(view: View?) {
        val infoView: InformationView =
            view!!.findViewById(R.id.contact_card_info)
        val root: View =
            view!!.findViewById< LinearLayout >(R.id.root)
    }


    companion object {
        @JvmStatic
        fun newInstance(contact: TcmEntryJSON): TcmContactCardFragment =
                TcmContactCardFragment().apply {
                    // The entry is passed as a Serializable under TCM_ENTRY, which onCreateView
                    // reads back, and its platform user id for checkCalender.
                    arguments = bundleOf(
                        "TCM_ENTRY" to contact,
                        "FRAGMENT_USER_ID" to contact.telepoUserId
                    )
                }
    }
}
