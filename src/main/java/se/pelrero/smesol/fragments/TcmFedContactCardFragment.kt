/*
 * Shows a contact card for one directory entry: a name and title header, an optional presence
 * block, a list of contact rows and, for some users, a calendar section. onCreateView reads the
 * entry from the arguments, records whether a call is off-hook, requests extra data through
 * BroadcastHelper and builds the rows. Answers arrive later through onCompanyUpdated, keyed by
 * action string, which fills in presence, swaps in a fresh entry and rebuilds rows, or draws the
 * calendar. Rows come from serializing the entry to a map, filtering and sorting it, and
 * ContactCardAdapter renders them with call and transfer actions. A receiver registered in
 * onAttach and removed in onDetach refreshes the call state.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import java.text.DateFormat.getTimeInstance
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

import se.pelrero.smesol.AppState.getDefaultAppServiceProviderId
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

class TcmFedContactCardFragment : ApiBasedTransferFragment(), CompanyUpdateListener, APIBasedTransferInterface {

    var TAG = "TcmFedContactCardFragment"
    private lateinit var entry: TcmEntryJSON
    private lateinit var mView: View
    /**
     * True while the phone is off-hook (a call is dialing, active or on hold). sort copies it into
     * each number row's incall flag, and getView checks it again before showing transfer buttons.
     */
    private var activeCall: Boolean = false
    private var receiver: PhoneStateReceiver? = null
    /**
     * Set by checkCalender to the company user whose id matches this card, and never reset, so an
     * earlier match survives a later call that finds none.
     */
    private var companyUser: CompanyUser? = null
    /**
     * Date-only pattern without leading zeros, used for the end day of all-day events.
     */
    private val longEndFormatOnlyDate = SimpleDateFormat("d/M yyyy", Locale.getDefault())
    /**
     * Time plus date, used when a timed event ends on a different day than the reference day.
     */
    private val longEndFormat = SimpleDateFormat("H:mm  d/M yyyy")
    /**
     * Assigned only in onCompanyUpdated when extra info arrives, so initPresence must not run
     * before that.
     */
    private lateinit var presenceInfo: TcmExtraInfoJSON
    private var entryMap: Map<String, Any?>? = null
    private lateinit var adapter: ContactCardAdapter
    /**
     * Whitelist of serialized entry keys that may become rows. Keys outside it, such as title,
     * firstName or lastName, never reach sort through convertEntryToRowData. The title is shown in
     * the header by initContactInfo instead.
     */
    private val typeOfInfo = arrayListOf(
            "department",
            "email",
            "entryType",
            "fixedNumber",
            "geoLocation",
            "info",
            "manager",
            "mobileNumber",
            "otherNumbers",
            "workDuties",
            "companyName"
    )

    companion object {
        @JvmStatic
        fun newInstance(contact: TcmEntryJSON): TcmFedContactCardFragment {
            // The entry travels as a Serializable under "TCM_ENTRY", and its user id under
            // "FRAGMENT_USER_ID", which checkCalender reads back to find the matching company
            // user.
            val args = bundleOf("TCM_ENTRY" to contact, "FRAGMENT_USER_ID" to contact.telepoUserId)

            val fragment = TcmFedContactCardFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun getAnalyticsScreenName(): Int = R.string.analytics_screen_title_contact_card

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.tcm_fed_contact_card, container, false)
        // A missing argument makes this non-null cast fail, so the fragment must be created
        // through newInstance.
        entry = arguments?.getSerializable("TCM_ENTRY") as TcmEntryJSON

        activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK

        // Extra info, which carries presence, is requested only for this entry type. Its answer
        // arrives as "GET_EXTRA_ENTRY_INFO_TCM" in onCompanyUpdated, the only place presence gets
        // drawn, so other entry types never show a presence block.
        if (entry.entryType.equals("TELEPO_USER")) {
            BroadcastHelper.fetchExtraTcmEntryInfo(context, entry.id)
        }
        // initView must run here, because it creates the lateinit adapter that onCompanyUpdated
        // and the call-state receiver use later. checkCalender may start a calendar fetch whose
        // answer is drawn by initCalendar.
        initContactInfo(entry, mView)
        initView()
        checkCalender()

        return mView
    }

    /**
     * Rebuilds the calendar section from scratch on each call: it clears the list, then adds a
     * header row, one row per event in appState.currentCalendarEvents, and finally a row that
     * opens the user's calendar. That last row is added even when there is no calendar data.
     */
    private fun initCalendar() {
        mView.findViewById<LinearLayout>(R.id.calendar_list).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.calendar_list).removeAllViews()

        val calendarJSON: CalendarJSON? = appState.currentCalendarEvents

        // The header label depends on whether the event list has items: an "ongoing" label in
        // default colour, or a "no ongoing events" label in the non-editable colour.
        if (calendarJSON != null && calendarJSON.calendarEventsNotNullOrEmpty()) {
            if (calendarJSON.calendarEvent.isNotEmpty()) {
                val listItem = requireActivity().layoutInflater.inflate(R.layout.calendar_list_sub_item, null) as RelativeLayout
                listItem.id = View.generateViewId()
                listItem.findViewById<TextView>(R.id.overLabel).setText(R.string.calendar_ongoing_event)
                mView.findViewById<LinearLayout>(R.id.calendar_list).addView(listItem)
            } else {
                val listItem = requireActivity().layoutInflater.inflate(R.layout.calendar_list_sub_item, null) as RelativeLayout
                listItem.id = View.generateViewId()
                listItem.findViewById<TextView>(R.id.overLabel).setText(R.string.calendar_no_ongoing_events)
                listItem.findViewById<TextView>(R.id.overLabel).setTextColor(resources.getColor(R.color.ts_non_editable, requireContext().theme))
                mView.findViewById<LinearLayout>(R.id.calendar_list).addView(listItem)
            }

            for (i in 0..calendarJSON.calendarEvent.size - 1) {
                val listItem = requireActivity().layoutInflater.inflate(R.layout.calendar_day, null) as RelativeLayout
                listItem.id = View.generateViewId()
                val startDate = calendarJSON.calendarEvent[i].startDate
                val now = Calendar.getInstance().time
                val endDate = calendarJSON.calendarEvent[i].endDate
                listItem.findViewById<TextView>(R.id.leftLabel).setText(R.string.presence_meeting)
                // All-day events are stored with an end at the start of the following day, so one
                // day is subtracted before display. Example: an event from day 10 at midnight to
                // day 11 at midnight gives an end of day 10, which is the same day as the start,
                // so the "all day" label is used. The lenient Calendar handles underflow: setting
                // DAY_OF_MONTH 1 to 0 rolls back to the last day of the previous month.
                if (calendarJSON.calendarEvent[i].isAllDay) {
                    val calendar = Calendar.getInstance()
                    calendar.time = endDate
                    calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - 1
                    val allDayEndDate = calendar.time

                    if (isSameDay(startDate, allDayEndDate)) {
                        listItem.findViewById<TextView>(R.id.rightLabel).text = String.format(
                                getString(R.string.calendar_all_day_with_end),
                                longEndFormatOnlyDate.format(allDayEndDate))
                    } else {
                        listItem.findViewById<TextView>(R.id.rightLabel).text = String.format(
                                getString(R.string.calendar_only_end_all_day_ongoing),
                                longEndFormatOnlyDate.format(allDayEndDate))
                    }
                } else {
                    var eventStartTime: String
                    var endTime: String
                    // An event that has already started shows only its end. That is a short time
                    // if it ends today, otherwise time plus date. For example, a meeting ending at
                    // 15:30 today reads as its short time, while one ending tomorrow gets the full
                    // "H:mm  d/M yyyy" form.
                    if (startDate.before(now)) {
                        endTime = if (isSameDay(endDate, now)) {
                            getTimeInstance(DateFormat.SHORT).format(endDate)
                        } else {
                            longEndFormat.format(endDate)
                        }

                        listItem.findViewById<TextView>(R.id.rightLabel).text = String.format(
                                getString(R.string.calendar_only_end_time),
                                endTime)
                    } else {
                        // A future event shows its start time. The end is a short time when it
                        // falls on the same day as the start, otherwise the full end date in
                        // parentheses. Example: 14:00 to 15:30 on the same day gives both short
                        // times.
                        eventStartTime = getTimeInstance(DateFormat.SHORT).format(startDate)
                        endTime = if (isSameDay(startDate, endDate)) {
                            getTimeInstance(DateFormat.SHORT).format(endDate)
                        } else {
                            "(" + longEndFormat.format(endDate) + ")"
                        }

                        listItem.findViewById<TextView>(R.id.rightLabel).text = String.format(
                                getString(R.string.calendar_start_end_time),
                                eventStartTime,
                                endTime)
                    }
                }
                listItem.isClickable = false

                mView.findViewById<LinearLayout>(R.id.calendar_list).addView(listItem)
            }

        }
        val listItem = requireActivity().layoutInflater.inflate(R.layout.dashboard_list_item, null) as RelativeLayout
        listItem.id = View.generateViewId()
        listItem.findViewById<TextView>(R.id.overLabel).text = resources.getString(R.string.calender_more_today)
        listItem.findViewById<View>(R.id.menu_icon).setBackgroundResource(R.drawable.ic_calendar_25dp)
        mView.findViewById<LinearLayout>(R.id.calendar_list).addView(listItem)
        listItem.setOnClickListener {
            // The calendar screen is keyed by mobile number, so the click does nothing for an
            // entry without one. Only the digits of the number are passed on.
            if (!entry.mobileNumber.isNullOrEmpty()) {
                smesolActionListener.logEventsToGoogle(
                        "Users calendar - Android",
                        "button_pressed",
                        "User enters some ones calendar"
                )
                smesolActionListener.showUsersCalendar(
                        PhoneNumberUtil.removeAllNonNumbers(
                                entry.mobileNumber
                        )
                )
            }
        }
    }

    /**
     * Compares calendar dates in the device's default time zone and ignores the time of day.
     * Example: 23:59 and 00:01 on the next day give false, while 00:01 and 23:59 on the same day
     * give true.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val date1Local = date1.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val date2Local = date2.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        return date1Local.isEqual(date2Local)
    }

    /**
     * Fills the header. The title view is made visible only for a non-empty title, so otherwise it
     * keeps whatever visibility the layout gives it.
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
     * It will first check if there is some presence info on the user. After that it compares with the enums listed in
     * SMESOLPresenceEnum and display the correct status to the user.
     */
    private fun initPresence(mView: View) {
        // Presence text is hidden when there is no activity id, or when the default provider is
        // TSS_MUCA, or when it is TSS_TPP or TSF_VIP and the signed-in user has a business-line
        // license. In that branch presence_wrapper is never made visible.
        if (presenceInfo.activity.id.isNullOrEmpty() ||
            (presenceInfo.activity.id != null && (getDefaultAppServiceProviderId() === ServiceProviderEnum.TSS_MUCA ||
                    ((getDefaultAppServiceProviderId() === ServiceProviderEnum.TSS_TPP ||
                        getDefaultAppServiceProviderId() === ServiceProviderEnum.TSF_VIP
                            ) && (appState.smesolUser.licenseType == UserLicenseType.BUSINESS_LINE_USER))))
        ) {
            mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).visibility = View.GONE
        } else {

            // The activity id is turned into a name through the app-wide map, and that name plus
            // the availability flag selects the enum. An id missing from the map passes null to
            // fromString.
            val map: Map<String, String> = appState.telepoPresenceIdToNameMap
            val switchMap: String? = map[presenceInfo.activity.id]
            val presenceEnum = SMESOLPresenceEnum.fromString(switchMap, presenceInfo.available)

            // The three generic constants show their own enum name in upper case. Every other
            // constant shows its string resource in upper case.
            if (presenceEnum == SMESOLPresenceEnum.GENERIC || presenceEnum == SMESOLPresenceEnum.GENERIC_AVAILABLE || presenceEnum == SMESOLPresenceEnum.GENERIC_MEETING) {
                mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).text = presenceEnum.name.uppercase(Locale.getDefault())
            } else {
                mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).text = getString(
                        presenceEnum.resourceId
                ).uppercase(Locale.getDefault())
            }
            mView.findViewById<PebbleWRgTextView>(R.id.contact_card_presence_status_text).setTextColor(ContextCompat.getColor(appState, presenceEnum.color))
            val timeLabel: CharSequence? = PresenceTimeFormatter.formatDateByPresenceCode(presenceInfo.activity.expiration, presenceEnum, context)
            // The sub text is hidden when the formatter gives null or empty text for this
            // expiration and presence. Otherwise the formatted time is put into the
            // presence_extra_info template.
            if (timeLabel.isNullOrEmpty()) {
                mView.findViewById<RobotoTextViewRegular>(R.id.contact_card_presence_sub_text).visibility = View.GONE
            } else {
                mView.findViewById<RobotoTextViewRegular>(R.id.contact_card_presence_sub_text).text = String.format(
                        getString(R.string.presence_extra_info),
                        PresenceTimeFormatter.formatDateByPresenceCode(presenceInfo.activity.expiration, presenceEnum, context)
                )
            }

            // The in-call icon is only ever switched on here and never hidden again, so it stays
            // visible on later updates of the same view.
            if (presenceInfo.incall) {
                mView.findViewById<ImageView>(R.id.contact_card_in_call_icon).visibility = View.VISIBLE
            }

            mView.findViewById<RobotoTextViewLight>(R.id.contact_card_presence_note_text).text = presenceInfo.note
            mView.findViewById<ImageView>(R.id.contact_card_presence_icon).setImageResource(presenceEnum.drawableSmallId)
            mView.findViewById<RelativeLayout>(R.id.presence_wrapper).visibility = View.VISIBLE
        }
    }

    /**
     * Handles broadcast results by action name. The three checks are independent, and each one it
     * handles stops the progress indicator. The method always returns false.
     */
    override fun onCompanyUpdated(action: String): Boolean {
        if ("GET_EXTRA_ENTRY_INFO_TCM" == action && appState.company.getExtraInfoTCM != null) {
            presenceInfo = appState.company.getExtraInfoTCM
            if (entry.entryType.equals("TELEPO_USER"))
                initPresence(mView)

            smesolActionListener.stopProgress()
        }

        // A fresh copy of the entry replaces the current one. The calendar check then runs again,
        // which may start another fetch, and the adapter rebuilds its rows from the new entry.
        if ("GET_SINGLE_ENTRY_TCM" == action && appState.company.singleTcmEntry != null) {
            entry = appState.company.singleTcmEntry
            checkCalender()

            adapter.updateData(entry)

            smesolActionListener.stopProgress()
        }

        if ("FETCH_CURRENT_CALENDAR_EVENTS" == action) {
            // Calendar rows are drawn only when calendar integration is enabled in preferences and
            // the account-level calendar flag on appState is set.
            if (PrefUtils.isCalendarIntegrationEnabled(context) && appState.isOffice360CalendarActivated) {
                initCalendar()
            }
            smesolActionListener.stopProgress()
        }

        return false
    }

    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = super.getActivity()
        // The receiver is registered on the activity, so onDetach must unregister it from that
        // same activity.
        val filter: IntentFilter = createIntentFilter(Arrays.asList("SMESOL_CALL_IDLE_ACTION"))

        receiver = object : PhoneStateReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Sentry.captureMessage("Received intent:" + intent, SentryLevel.DEBUG)

                // On the idle action, the off-hook state is read again and the list is redrawn.
                // Rows are not re-sorted here, so a number row keeps the incall flag it got in
                // sort. Transfer buttons therefore need both that flag and the current activeCall.
                if ("SMESOL_CALL_IDLE_ACTION" == intent.action) {
                    activeCall = PhoneStateUtil.getPhoneState(appState) == TelephonyManager.CALL_STATE_OFFHOOK
                    adapter.notifyDataSetChanged()
                }
            }
        }

        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }

    override fun onDetach() {
        // Clearing the field after unregistering means a second detach does not try to unregister
        // again.
        receiver?.let { activity.unregisterReceiver(it) }
        receiver = null
        super.onDetach()
    }

    private fun checkCalender() {
        val users = appState.company.companyUsers
        // In demo mode the id is cut at the first "@", so "x@y" becomes "x" before it is compared
        // with company user ids. Here the argument must be present, or the !! throws.
        var id = requireArguments().getString("FRAGMENT_USER_ID")

        val isDemoMode = PrefUtils.isDemoMode(super.getActivity())
        if (isDemoMode) {
            id = id!!.split("@")[0]
        }

        // When several users share the id, the last match in the list is kept.
        for (user in users) {
            if (user.userId == id) {
                companyUser = user
            }
        }

        // A calendar fetch starts only for users with the calendar integration service. Its answer
        // arrives as "FETCH_CURRENT_CALENDAR_EVENTS" in onCompanyUpdated.
        if (companyUser?.services?.contains(UserService.CALENDAR_360_INTEGRATION) == true) {
            BroadcastHelper.fetchCurrentCalendarEvents(context, entry.mobileNumber, false)
        }
    }

    override fun updateData(forceUpdate: Boolean): Boolean {
        // Both fetches are asynchronous, and their results come back through onCompanyUpdated. The
        // redraw below only repaints the rows already held by the adapter.
        BroadcastHelper.fetchSingelTcmEntry(context, entry.id)
        if (entry.entryType.equals("TELEPO_USER"))
            BroadcastHelper.fetchExtraTcmEntryInfo(context, entry.id)

        adapter.notifyDataSetChanged()

        smesolActionListener.stopProgress()

        return false
    }

    override fun getTitle(): Int = R.string.contact_card_fragment_title

    /**
     * Builds the rows from the current entry and creates the adapter that later updates reuse. The
     * list is also handed over for swipe handling.
     */
    private fun initView() {
        val rowInfoList = createRowInfoList(entry)
        val context = appState.applicationContext
        adapter = ContactCardAdapter(context, rowInfoList)
        mView.findViewById<ListView>(R.id.list_info).adapter = adapter
        smesolActionListener.enableSwipeWhenListView(mView.findViewById<ListView>(R.id.list_info))
    }

    /**
     * One list row. titleText is the serialized key, firstdivider is the row index that draws the
     * separator, color selects the purple value text, and isNumber enables click, long-press and
     * transfer actions. Equality is by value, which sort relies on when it removes and compares
     * rows.
     */
    data class RowData(
            val titleText: String,
            var valueText: String,
            var firstdivider: Int = 0,
            var color: Boolean = false,
            var isNumber: Boolean = false,
            var lastDivider: Boolean = false,
            var incall: Boolean = false,
    )

    /**
     * Sorts the rows so that numbers and e-mail come first, followed by the other info, with the entry type last.
     */
    fun sort(unsorted: ArrayList<RowData>): ArrayList<RowData> {
        /**
         * Each key is looked up by its title. Missing keys give null, which setParameter passes
         * through, so absent rows are skipped by ?.let.
         */
        val ListItems = arrayListOf<RowData>()
        val firstName = unsorted.find { it.titleText.equals("firstName") }
        val lastName = unsorted.find { it.titleText.equals("lastName") }
        val mobileNumber = unsorted.find { it.titleText.equals("mobileNumber") }
        val fixedNumber = unsorted.find { it.titleText.equals("fixedNumber") }
        val otherNumbers = unsorted.find { it.titleText.equals("otherNumbers") }
        val email = unsorted.find { it.titleText.equals("email") }
        val entryType = unsorted.find { it.titleText.equals("entryType") }
        val title = unsorted.find { it.titleText.equals("title") }
        val department = unsorted.find { it.titleText.equals("department") }
        val geoLocation = unsorted.find { it.titleText.equals("geoLocation") }
        val workDuties = unsorted.find { it.titleText.equals("workDuties") }
        val info = unsorted.find { it.titleText.equals("info") }
        val companyName = unsorted.find { it.titleText.equals("companyName") }

        /**
         * Counts the contact rows (mobile, fixed, other and email). setParameter stores this count
         * minus one, which is the index of the last contact row. Example: mobile and email present
         * gives 2, so firstdivider is 1 and the separator is drawn under the email row. With no
         * contact rows the value is -1, which matches no position.
         */
        var firstDivider = 0
        if (null != mobileNumber) firstDivider++
        if (null != fixedNumber) firstDivider++
        if (null != otherNumbers) firstDivider++
        if (null != email) firstDivider++

        setParameter(mobileNumber, firstDivider, color = true, isNumber = true, inCall = activeCall)?.let { ListItems.add(it) }
        setParameter(fixedNumber, firstDivider, color = true, isNumber = true, inCall = activeCall)?.let { ListItems.add(it) }
        setParameter(otherNumbers, firstDivider, color = true, isNumber = true, inCall = activeCall)?.let { ListItems.add(it) }
        setParameter(email, firstDivider, color = true)?.let { ListItems.add(it) }
        setParameter(title, firstDivider)?.let { ListItems.add(it) }
        setParameter(companyName, firstDivider)?.let { ListItems.add(it) }
        setParameter(department, firstDivider)?.let { ListItems.add(it) }
        setParameter(geoLocation, firstDivider)?.let { ListItems.add(it) }
        setParameter(workDuties, firstDivider)?.let { ListItems.add(it) }
        setParameter(info, firstDivider)?.let { ListItems.add(it) }

        /**
         * Rows already placed are removed from the input list, which this mutates, so the loop
         * below sees only the rest, such as manager and entryType.
         */
        if (firstName != null) {
            unsorted.remove(firstName)
        }
        if (lastName != null) {
            unsorted.remove(lastName)
        }
        if (mobileNumber != null) {
            unsorted.remove(mobileNumber)
        }
        if (fixedNumber != null) {
            unsorted.remove(fixedNumber)
        }
        if (otherNumbers != null) {
            unsorted.remove(otherNumbers)
        }
        if (email != null) {
            unsorted.remove(email)
        }
        if (title != null) {
            unsorted.remove(title)
        }
        if (companyName != null) {
            unsorted.remove(companyName)
        }
        if (department != null) {
            unsorted.remove(department)
        }
        if (geoLocation != null) {
            unsorted.remove(geoLocation)
        }
        if (workDuties != null) {
            unsorted.remove(workDuties)
        }
        if (info != null) {
            unsorted.remove(info)
        }
        /**
         * Leftover rows keep their input order. The last leftover row is marked lastDivider. If
         * that last row is entryType, it is skipped here, and no row gets lastDivider.
         */
        for (item in unsorted) {
            if (!item.titleText.equals("entryType")) {

                if (item.equals(unsorted.last())) {
                    setParameter(item, firstDivider, lastDivider = true)?.let { ListItems.add(it) }
                } else {
                    setParameter(item, firstDivider)?.let { ListItems.add(it) }
                }
            }
        }
        /**
         * entryType is always placed last, after every other row.
         */
        setParameter(entryType, firstDivider)?.let { ListItems.add(it) }
        return ListItems
    }

    /**
     * Set parameters in the RowData objects.
     */
    fun setParameter(
            data: RowData?, divider: Int, color: Boolean = false, isNumber: Boolean = false, lastDivider: Boolean = false, inCall: Boolean = false
    ): RowData? {
        // Mutates the given row in place and returns it. Every row's value, email and free text
        // included, goes through setNumber, so rows must be fresh from convertEntryToRowData and
        // not formatted twice.
        if (data != null) {
            data.isNumber = isNumber
            data.incall = inCall
            data.isNumber = isNumber
            data.color = color
            data.firstdivider = divider - 1
            data.lastDivider = lastDivider
            data.valueText = setNumber(data.valueText)

        }
        return data
    }

    /**
     * Short numbers are left as they are. Everything else is reformatted by
     * PhoneNumberUtil.parsePhoneNrAsString.
     */
    fun setNumber(data: String): String {
        var number: String = data
        if (!PhoneNumberUtil.isShortNumber(number))
            number = PhoneNumberUtil.parsePhoneNrAsString(
                    number, false
            )
        return number
    }

    /**
     * Converts the value to type O by round-tripping it through JSON.
     */
    inline fun <I, reified O> I.convert(): O {
        // The reified type argument lets the anonymous TypeToken subclass capture the full generic
        // target type for Gson.
        val gson = Gson()
        val json = gson.toJson(this)
        val type = object : TypeToken<O>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * createRowInfoList. fills list of objects to display
     */
    private fun createRowInfoList(entry: TcmEntryJSON): ArrayList<RowData> {
        // Serialize, filter and drop empty values, then order the rows for display.
        val rowList = convertEntryToRowData(entry)
        return sort(rowList)
    }

    /**
     * Keeps only the keys listed in sortBy, in the map's own iteration order. Example: with keys
     * email, title and info, only email and info remain.
     */
    fun filter(
            unsorted: Map<String, Any?>, sortBy: ArrayList<String>
    ): Map<String, Any?> =
            unsorted.filterKeys { key ->
                sortBy.find { extraInfoJSONkey -> extraInfoJSONkey == key } != null
            }

    fun convertEntryToRowData(entry: TcmEntryJSON): ArrayList<RowData> {
        val rowList = ArrayList<RowData>()
        entryMap = entry.serializeToMap()
        val data = filter(entryMap!!, typeOfInfo)
        for (m in data) {
            // Only values equal to the empty string are dropped. Any other value becomes its
            // toString text. Gson leaves null fields out of the JSON by default, so null fields
            // never reach this loop.
            if (m.value != "") {
                rowList.add(RowData(m.key, m.value.toString()))
            }
        }

        return rowList
    }

    /**
     * Round-trips the object through Gson JSON to get a field-name-to-value map.
     */
    private inline fun <reified T : Any> T.serializeToMap(): Map<String, Any> {
        val gson = Gson()
        val json = gson.toJson(this)
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Caches the two views each row uses most. Other row views are still looked up through root on
     * every bind.
     */
    private class ViewHolder(view: View) {
        val infoView: InformationView = view.findViewById(R.id.contact_card_info)
        val root: View = view.findViewById<LinearLayout>(R.id.root)

    }

    /**
     * Renders RowData rows. The list is replaced wholesale by updateData, and the adapter reads
     * the fragment's entry and activeCall directly as an inner class.
     */
    inner class ContactCardAdapter(context: Context, private var RowDataList: ArrayList<RowData>) : BaseAdapter() {

        /**
         * Reads the CalltransferWrapper set as the button's tag in getView. The number is made
         * international with its whitespace removed, and for transfer types other than group calls
         * it is turned into a transfer dial string. If the popup is hidden for this type, the
         * transfer runs at once, through the API when possible and otherwise by dialing. If not, a
         * dialog is shown, with an API callback only when API transfer is possible. The API call
         * receives the wrapper's raw number, not the dial string.
         */
        private val transferCallClickListener = View.OnClickListener { view ->
            val wrapper = view.tag as CalltransferWrapper
            val number = MSISDN.toInternationalNumber(wrapper.number)
            var transferNumber = number.replace(Regex("\\s"), "")
            if (wrapper.callTransferType != CallTransferType.GROUPCALL) {
                transferNumber = MSISDN.toCallTransferNumber(transferNumber, wrapper.callTransferType)
            }
            if (PhonebookUtil.hideCalltransferPopup(wrapper.callTransferType, appState)) {
                if (isPossibleApiBasedCallTransfer()) {
                    RetroFitRunner.transferCall(
                            appState,
                            PrefUtils.getDomain(getActivity()),
                            appState.smesolUser.userId,
                            wrapper.callTransferType.toString(),
                            wrapper.number,
                            this@TcmFedContactCardFragment,
                            getCallbackForTransfer(wrapper.callTransferType, wrapper.number)
                    )
                } else {
                    callMSISDN(transferNumber)
                }
            } else {
                if (isPossibleApiBasedCallTransfer()) {
                    createDontShowAgainCalltransferDialog(
                            wrapper.callTransferType,
                            entry.firstName + " " + entry.lastName,
                            transferNumber,
                            setupClickListenerForApiBasedTransfer(wrapper.callTransferType, wrapper.number)
                    )
                } else {
                    createDontShowAgainCalltransferDialog(
                            wrapper.callTransferType,
                            entry.firstName + " " + entry.lastName,
                            transferNumber,
                            null
                    )
                }
            }
        }

        override fun getItem(position: Int): RowData = RowDataList[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = RowDataList.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            if (convertView == null) {

                // A new view stores its ViewHolder in its tag, so a recycled convertView can
                // return it without further lookups.
                view = layoutInflater.inflate(R.layout.contact_card_info_row, parent, false)
                holder = ViewHolder(view)
                view.tag = holder

            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
                // Whatever this sets, firstdividerDecider and lastDividerDecider below decide the
                // final separator state. The separator ends up visible only when the position
                // equals firstdivider or the row has lastDivider.
                if (!RowDataList[position].lastDivider) {
                    holder.root.findViewById<View>(R.id.contact_card_separator).visibility = View.GONE
                }
            }

            // Tapping a number asks for confirmation and, on yes, dials the number in E.164 form,
            // or the raw value when formatting gives null.
            if (RowDataList[position].isNumber) {
                holder.infoView.setOnClickListener {
                    smesolActionListener.createAlertDialog(
                            null,
                            getString(R.string.dialog_message_on_number_click) + " " + PhoneNumberUtil.parsePhoneNrAsString(
                                    RowDataList[position].valueText, true
                            ),
                            getString(R.string.no),
                            getString(R.string.yes),
                            null
                    ) { _, _ ->
                        callMSISDN(PhoneNumberUtil.formatPhoneNrE164(RowDataList[position].valueText, false) ?: RowDataList[position].valueText)
                    }.show()

                }
            }

            // Transfer buttons appear only for number rows when a call is active now and the row
            // was sorted while a call was active. Each button's tag carries the transfer type and
            // number for transferCallClickListener.
            if (RowDataList[position].isNumber && activeCall && RowDataList[position].incall) {
                holder.root.findViewById<View>(R.id.chose_calltransfer).visibility = View.VISIBLE
                val blindButton =
                        holder.root.findViewById<ImageButton>(R.id.chose_calltransfer_blind_button)
                blindButton.tag = CalltransferWrapper(
                    CallTransferType.BLIND_TRANSFER,
                    RowDataList[position].valueText
                )
                blindButton.setOnClickListener(transferCallClickListener)
                val attendedButton =
                        holder.root.findViewById<ImageButton>(R.id.chose_calltransfer_consultative_button)
                attendedButton.tag = CalltransferWrapper(
                    CallTransferType.ATTENDED_TRANSFER,
                    RowDataList[position].valueText
                )
                attendedButton.setOnClickListener(transferCallClickListener)

                holder.root.findViewById<LinearLayout>(R.id.chose_calltransfer_wrap_content_button).visibility =
                        View.GONE
            } else {
                holder.root.findViewById<View>(R.id.chose_calltransfer).visibility = View.GONE
            }

            // Both title and value go through getRightString. A value that matches a known key is
            // therefore translated too, so the entryType row's value "TELEPO_USER" shows as a
            // localized label.
            holder.infoView.setTitleText(getRightString(RowDataList[position].titleText))
            holder.infoView.setValueText(getRightString(RowDataList[position].valueText))

            longPressDecider(RowDataList[position], holder)
            setRowDataColor(RowDataList[position], holder)
            firstdividerDecider(RowDataList[position], holder, position)
            lastDividerDecider(RowDataList[position], holder)

            return view
        }

        /**
         * Both colours are set explicitly, because a recycled view keeps its previous colour
         * otherwise. Number and email rows are purple, and the rest are black.
         */
        private fun setRowDataColor(item: RowData, vh: ViewHolder) {
            if (!item.color) {

                vh.infoView.findViewById<RobotoTextViewRegular>(R.id.information_informationValueText)
                        .setTextColor(ContextCompat.getColor(appState, R.color.black))

            } else if (item.color) {
                vh.infoView.findViewById<RobotoTextViewRegular>(R.id.information_informationValueText)
                        .setTextColor(ContextCompat.getColor(appState, R.color.ts_purple))
            }
        }

        /**
         * Rebuilds rows from a fresh entry. New RowData objects are made each time, so
         * setParameter's in-place formatting never runs twice on one row.
         */
        fun updateData(list: TcmEntryJSON) {
            val data = convertEntryToRowData(list)
            RowDataList = sort(data)
            notifyDataSetChanged()
        }


        /**
         * Maps serialized keys and entry-type values to localized labels. Unknown words are
         * returned unchanged.
         */
        fun getRightString(word: String): String {
            when (word) {
                "TELEPO_USER" ->
                    return getString(R.string.tcm_telepo_contact)
                "mobileNumber" -> return getString(R.string.my_contact_info_msisdn_title)
                "fixedNumber" -> return getString(R.string.contact_type_fixed)
                "otherNumbers" -> return getString(R.string.tcm_other_number)
                "companyName" -> return getString(R.string.company_name)
                "email" -> return getString(R.string.tcm_email)
                "manager" -> return getString(R.string.my_contact_info_manager_title)
                "department" -> return getString(R.string.my_contact_info_department_title)
                "COMPANY_CONTACT" -> return getString(R.string.tcm_company_contact)
                "entryType" -> return getString(R.string.contact_card_role_type)
                "geoLocation" -> return getString(R.string.tcm_location)
                "workDuties" -> return getString(R.string.tcm_work_duties)
                "info" -> return getString(R.string.tcm_info)
                else -> return word
            }
        }

        /**
         * Shows the separator only on the row whose index equals the stored last-contact-row
         * index, and hides it elsewhere.
         */
        private fun firstdividerDecider(data: RowData, vh: ViewHolder, pos: Int) {
            if (data.firstdivider == pos) {
                vh.root.findViewById<View>(R.id.contact_card_separator).visibility = View.VISIBLE
            } else {
                if (data.firstdivider != pos) vh.root.findViewById<View>(R.id.contact_card_separator).visibility = View.GONE

            }
        }

        /**
         * Only switches the separator on, so the result of firstdividerDecider stands for rows
         * without lastDivider.
         */
        private fun lastDividerDecider(data: RowData, vh: ViewHolder) =
                if (data.lastDivider) {
                    vh.root.findViewById<View>(R.id.contact_card_separator).visibility = View.VISIBLE
                } else {
                }

        /**
         * Number rows get a long-press handler that returns false, which leaves the event
         * unconsumed. Non-number rows have the handler cleared, so a recycled view does not keep
         * one from a number row.
         */
        private fun longPressDecider(data: RowData, vh: ViewHolder) {
            if (data.isNumber) {
                vh.infoView.setOnLongClickListener {
                    LongPressUtil(context, data.valueText, entry.entityType)
                    false
                }
            } else if (!data.isNumber) {
                vh.infoView.setOnLongClickListener(null)

            }
        }

    }

    /**
     * Always returns false, and no call is ended here.
     */
    override fun killCall(context: Context): Boolean {
        return false
    }
}
