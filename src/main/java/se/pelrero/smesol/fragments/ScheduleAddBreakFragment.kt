/*
 * Lets the user add a new break, or edit or delete an existing one, in a set of opening hours,
 * using two 24-hour time pickers for the start and end. onCreateView reads the opening hours, the
 * break's list index and the weekday from the arguments. It then runs setTitle, initCalendar,
 * initGUI and a first validation in that order, because the pickers and the two UTC calendars must
 * be filled before they are checked. Each picker change updates a calendar, its label and the
 * validity marks, which decide whether the save button is clickable. Saving or deleting rewrites
 * combinedBreakList as "start - end" strings, hands the changed hours to the company's temporary
 * opening hours and pops the back stack.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TimePicker
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.LabelValueItemView
import se.pelrero.smesol.customresources.PrimaryButton
import se.pelrero.smesol.customresources.SecondaryButton
import se.pelrero.smesol.data.SMESOLOpeningHours
import se.pelrero.smesol.data.SMESOLWeekday
import se.pelrero.smesol.util.ScheduleUtil

/**
 * All state lives in the fields below, and onCreateView sets every lateinit field before any click
 * or time listener is attached.
 */
class ScheduleAddBreakFragment : SMESOLFragment() {
    private lateinit var mView: View
    /**
     * Parses "HH:mm" strings in the device's default zone. Opening hours, stored breaks and the
     * chosen break times all pass through it, so their Date values share one day and zone and can
     * be compared.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Index of the edited entry in combinedBreakList. The value 98989898 is the marker the code
     * treats as a new break in initGUI, initCalendar and the save handler.
     */
    private var pos = 98989898
    private lateinit var openingHours: SMESOLOpeningHours
    private lateinit var weekDay: SMESOLWeekday
    /**
     * The stored entry at pos split on "-". It is empty for a new break or when there is no list,
     * and only initCalendar reads it.
     */
    private lateinit var splitBreakTimes: List<String>
    /**
     * These two calendars hold the chosen start and end hour and minute in UTC fields. The picker
     * listeners and the save handler write them, and validateOpeningHoursAndBreak reads them.
     */
    private lateinit var startCalendarBreak: Calendar
    private lateinit var endCalendarBreak: Calendar

    override fun getTitle() = 0

    override fun getAnalyticsScreenName() = R.string.analytics_screen_title_schedule_set

    /**
     * Chooses what the confirming button in cancelPopup does: leave the screen, or remove the
     * break at pos.
     */
    enum class ActionEnum private constructor(val rgb: String) {
        CANCEL("CANCEL"),
        DELETE("DELETE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mView = inflater.inflate(R.layout.fragment_schedule_add_break, container, false)

        // The casts throw if an argument is missing or of another type, so the fragment must be
        // built with newInstance, whose keys these match.
        openingHours = arguments?.getSerializable("SCHEDULE_EVENT") as SMESOLOpeningHours
        pos = requireArguments().getInt("SCHEDULE_EVENT_POS")
        weekDay = arguments?.getSerializable("SCHEDULE_EVENT_WEEKDAY") as SMESOLWeekday

        // These are created before initCalendar writes the pickers' hour and minute into them.
        // Their date part stays today's.
        startCalendarBreak = GregorianCalendar()
        startCalendarBreak.timeZone = TimeZone.getTimeZone("UTC")
        endCalendarBreak = GregorianCalendar()
        endCalendarBreak.timeZone = TimeZone.getTimeZone("UTC")

        // The order matters: validation reads both the pickers and the calendars that initCalendar
        // fills.
        setTitle()
        initCalendar()
        initGUI()
        validateOpeningHoursAndBreak()

        return mView
    }

    override fun onPause() {
        super.onPause()
        // Turns the listener's refresh flag back on when leaving. onResume turns it off while this
        // screen is showing.
        smesolActionListener.setshowRefresh(true)
    }

    override fun onResume() {
        super.onResume()
        smesolActionListener.setshowRefresh(false)
    }

    /*
	 * set the text
	 */
    private fun setTitle() {
        // Shows the weekday name, or the custom schedule text for SMESOL_CURRENTDAY. Any other
        // value leaves the label unchanged.
        when (weekDay) {
            SMESOLWeekday.MONDAY -> smesolActionListener.setLabelText(getString(R.string.monday))
            SMESOLWeekday.TUESDAY -> smesolActionListener.setLabelText(getString(R.string.tuesday))
            SMESOLWeekday.WEDNESDAY -> smesolActionListener.setLabelText(getString(R.string.wednesday))
            SMESOLWeekday.THURSDAY -> smesolActionListener.setLabelText(getString(R.string.thursday))
            SMESOLWeekday.FRIDAY -> smesolActionListener.setLabelText(getString(R.string.friday))
            SMESOLWeekday.SATURDAY -> smesolActionListener.setLabelText(getString(R.string.saturday))
            SMESOLWeekday.SUNDAY -> smesolActionListener.setLabelText(getString(R.string.sunday))
            SMESOLWeekday.SMESOL_CURRENTDAY -> smesolActionListener.setLabelText(getString(R.string.custom_schedule))
            else -> {
            }
        }
    }

    /**
     * Initialize the Gui
     */
    private fun initGUI() {
        // The remove button is hidden for a new break. So the DELETE path of cancelPopup is only
        // reached when pos holds a real list index.
        if (pos == 98989898) {//New Break
            mView.findViewById<RelativeLayout>(R.id.removeBreakWrapper).visibility = View.GONE
        }

        // Tapping a label toggles its own picker and always hides the other one, so at most one
        // picker is open. A picker that is INVISIBLE matches neither branch and stays that way.
        mView.findViewById<LabelValueItemView>(R.id.breakFrom).setOnClickListener {
            when (mView.findViewById<TimePicker>(R.id.fromTimePicker).visibility) {
                View.VISIBLE -> mView.findViewById<TimePicker>(R.id.fromTimePicker).visibility = View.GONE
                View.GONE -> mView.findViewById<TimePicker>(R.id.fromTimePicker).visibility = View.VISIBLE
            }
            mView.findViewById<TimePicker>(R.id.toTimePicker).visibility = View.GONE
        }
        mView.findViewById<LabelValueItemView>(R.id.breakTo).setOnClickListener {
            when (mView.findViewById<TimePicker>(R.id.toTimePicker).visibility) {
                View.VISIBLE -> mView.findViewById<TimePicker>(R.id.toTimePicker).visibility = View.GONE
                View.GONE -> mView.findViewById<TimePicker>(R.id.toTimePicker).visibility = View.VISIBLE
            }
            mView.findViewById<TimePicker>(R.id.fromTimePicker).visibility = View.GONE
        }

        // Asks for confirmation before leaving. The CANCEL action pops the back stack without
        // touching openingHours.
        mView.findViewById<SecondaryButton>(R.id.cancel_button).setOnClickListener {
            cancelPopup(R.string.schedule, R.string.abort_activation, ActionEnum.CANCEL)
        }

        mView.findViewById<PrimaryButton>(R.id.save_button).setOnClickListener {
            // Reads the pickers again so the saved text matches what they show. It then joins
            // start and end with " - ", the form that initCalendar splits on "-" and trims.
            startCalendarBreak.set(Calendar.HOUR_OF_DAY, mView.findViewById<TimePicker>(R.id.fromTimePicker).hour)
            startCalendarBreak.set(Calendar.MINUTE, mView.findViewById<TimePicker>(R.id.fromTimePicker).minute)
            endCalendarBreak.set(Calendar.HOUR_OF_DAY, mView.findViewById<TimePicker>(R.id.toTimePicker).hour)
            endCalendarBreak.set(Calendar.MINUTE, mView.findViewById<TimePicker>(R.id.toTimePicker).minute)
            val formattedStartDate = ScheduleUtil.fullhourMinuteFormat!!.format(startCalendarBreak.time)
            val formattedEndDate = ScheduleUtil.fullhourMinuteFormat!!.format(endCalendarBreak.time)

            if (openingHours.combinedBreakList == null || openingHours.combinedBreakList.isEmpty()) {
                openingHours.combinedBreakList = arrayListOf("$formattedStartDate - $formattedEndDate")
            } else {
                // Editing with a single stored break replaces the list and clears breakStart and
                // breakEnd, which also makes validateEventBetweenBreaks skip its check afterwards.
                // With more breaks, the old entry is removed and the new one appended, so the
                // edited break moves to the end. Example: [A, B, C] with pos 0 becomes [B, C,
                // new].
                if (pos != 98989898) {//Editing existing break
                    if (openingHours.combinedBreakList.size == 1) {
                        openingHours.combinedBreakList = mutableListOf("$formattedStartDate - $formattedEndDate")
                        openingHours.breakStart = null
                        openingHours.breakEnd = null
                    } else {
                        openingHours.combinedBreakList.removeAt(pos)
                        openingHours.combinedBreakList.add("$formattedStartDate - $formattedEndDate")
                    }
                } else { //New break
                    openingHours.combinedBreakList.add("$formattedStartDate - $formattedEndDate")
                }
            }
            openingHours.combinedBreakList = openingHours.combinedBreakList
            // Publishes the edited hours through the company's temporary opening hours and flags
            // them as changed before returning. The button only responds when validation marked
            // both times valid.
            val company = appState!!.company
            company.tempOpeningHours = openingHours

            openingHours.isChangesDone = true

            parentFragmentManager.popBackStack()
        }

        mView.findViewById<MaterialButton>(R.id.removeBreak).setOnClickListener { cancelPopup(R.string.schedule_break_remove, R.string.schedule_confirm_remove, ActionEnum.DELETE) }
    }

    /**
     * initialize the calandar and set the dates, time
     */
    private fun initCalendar() {
        // 24-hour mode keeps the picker's hour values from 0 to 23, matching the HH pattern used
        // for parsing.
        mView.findViewById<TimePicker>(R.id.fromTimePicker).setIs24HourView(true)
        mView.findViewById<TimePicker>(R.id.toTimePicker).setIs24HourView(true)

        // A new break, or an empty or null list, starts at 11:00 to 12:00. Otherwise the entry at
        // pos is split on "-" and each side is trimmed for the labels.
        if (openingHours.combinedBreakList == null || openingHours.combinedBreakList.isEmpty() || pos == 98989898) {
            splitBreakTimes = emptyList()

            mView.findViewById<LabelValueItemView>(R.id.breakFrom).valueText = "11:00"
            mView.findViewById<LabelValueItemView>(R.id.breakTo).valueText = "12:00"
        } else {
            val breakTimes = openingHours.combinedBreakList[pos]
            splitBreakTimes = breakTimes.split("-")
            mView.findViewById<LabelValueItemView>(R.id.breakFrom).valueText = splitBreakTimes[0].trim()
            mView.findViewById<LabelValueItemView>(R.id.breakTo).valueText = splitBreakTimes[1].trim()
        }

        var startDate: Date?  = null
        var endDate: Date? = null

        // Parsing uses the untrimmed halves. Any ParseException sends both times to 11:00 and
        // 12:00 together, so a parsed time is never mixed with a default one.
        if (splitBreakTimes.isNotEmpty()) {
            try {
                // Break times are provided
                startDate = dateFormat.parse(splitBreakTimes[0])
                endDate = dateFormat.parse(splitBreakTimes[1])
            } catch (e: ParseException) {
                startDate = dateFormat.parse("11:00")
                endDate = dateFormat.parse("12:00")
            }

        } else {
            startDate = dateFormat.parse("11:00")
            endDate = dateFormat.parse("12:00")
        }
        if (startDate != null && endDate != null){
            // Reads the parsed times through a default-zone Calendar, the same zone dateFormat
            // parsed in, so the pickers show the hour as written.
            val calStartDate = Calendar.getInstance()
            calStartDate.time = startDate
            val calEndDate = Calendar.getInstance()
            calEndDate.time = endDate

            mView.findViewById<TimePicker>(R.id.fromTimePicker).hour = calStartDate.get(Calendar.HOUR_OF_DAY)
            mView.findViewById<TimePicker>(R.id.fromTimePicker).minute = calStartDate.get(Calendar.MINUTE)
            mView.findViewById<TimePicker>(R.id.toTimePicker).hour = calEndDate.get(Calendar.HOUR_OF_DAY)
            mView.findViewById<TimePicker>(R.id.toTimePicker).minute = calEndDate.get(Calendar.MINUTE)
        }

        // Copies the pickers into the UTC calendars, so the first validation in onCreateView sees
        // the starting break even if the user changes nothing.
        startCalendarBreak.set(Calendar.HOUR_OF_DAY, mView.findViewById<TimePicker>(R.id.fromTimePicker).hour)
        startCalendarBreak.set(Calendar.MINUTE, mView.findViewById<TimePicker>(R.id.fromTimePicker).minute)
        endCalendarBreak.set(Calendar.HOUR_OF_DAY, mView.findViewById<TimePicker>(R.id.toTimePicker).hour)
        endCalendarBreak.set(Calendar.MINUTE, mView.findViewById<TimePicker>(R.id.toTimePicker).minute)

        // Each change updates the calendar, reformats the label and runs validation again, so the
        // save button's state follows every move of either picker.
        mView.findViewById<TimePicker>(R.id.fromTimePicker).setOnTimeChangedListener { view, hour, minute ->
            startCalendarBreak.set(Calendar.HOUR_OF_DAY, hour)
            startCalendarBreak.set(Calendar.MINUTE, minute)
            mView.findViewById<LabelValueItemView>(R.id.breakFrom).valueText = ScheduleUtil.fullhourMinuteFormat!!.format(startCalendarBreak.time)

            validateOpeningHoursAndBreak()
        }
        mView.findViewById<TimePicker>(R.id.toTimePicker).setOnTimeChangedListener { view, hour, minute ->
            endCalendarBreak.set(Calendar.HOUR_OF_DAY, hour)
            endCalendarBreak.set(Calendar.MINUTE, minute)

            mView.findViewById<LabelValueItemView>(R.id.breakTo).valueText = ScheduleUtil.fullhourMinuteFormat!!.format(endCalendarBreak.time)

            validateOpeningHoursAndBreak()
        }

    }

    /**
     * Checks the chosen break against the opening hours and the other stored breaks, marks each
     * label invalid on failure and makes saving clickable only when both checks pass. All four
     * times become Dates through dateFormat, the break times after their calendars are formatted.
     * Example with opening hours 08:00 to 17:00: a break from 11:00 to 12:00 passes both checks. A
     * break from 16:30 to 17:30 keeps a valid start, since 16:30 is before 17:00, but fails the
     * end check, since 17:30 is after closing.
     */
    private fun validateOpeningHoursAndBreak() {
        val openStartDate = dateFormat.parse(openingHours.openStart)
        val openStartCal = Calendar.getInstance()
        val openStart = GregorianCalendar().apply {time = openStartDate }

        val openEndDate = dateFormat.parse(openingHours.openEnd)
        val openEndCal = Calendar.getInstance()
        val openEnd = GregorianCalendar().apply {time = openEndDate }

        val breakStartDate = dateFormat.parse(ScheduleUtil.fullhourMinuteFormat!!.format(startCalendarBreak.time))
        val breakStartCal = Calendar.getInstance()
        val breakStart = GregorianCalendar().apply {time = breakStartDate }

        val breakEndDate = dateFormat.parse(ScheduleUtil.fullhourMinuteFormat!!.format(endCalendarBreak.time))
        val breakEndCal = Calendar.getInstance()
        val breakEnd = GregorianCalendar().apply {time = breakEndDate }

        // The start must come before the end, may equal openStart but not precede it, and must be
        // strictly before openEnd.
        var isValidFromTime = breakStart.before(breakEnd) // setting before BreakEnd
        isValidFromTime = isValidFromTime && (breakStart.after(openStart) || breakStart.time == openStart.time) // setting after OpenStart

        isValidFromTime = breakStart.before(openEnd) && isValidFromTime

        //Check if valid 'to' time before Open End

        var isValidToTime = breakEnd.after(breakStart)
        // The end may equal openEnd but must come after openStart and after the start.
        isValidToTime = (breakEnd.before(openEnd) || breakEnd.time == openEnd.time) && isValidToTime
        isValidToTime =  breakEnd.after(openStart) && isValidToTime


        //if from and to not in break already
        isValidFromTime = isValidFromTime && validateEventBetweenBreaks(breakStart, breakEnd)
        // The same overlap result is applied to both flags, so a clash with a stored break marks
        // both labels invalid.
        isValidToTime = isValidToTime && validateEventBetweenBreaks(breakStart, breakEnd)

        mView.findViewById<LabelValueItemView>(R.id.breakFrom).setValueInvalid(appState as Context, !isValidFromTime)
        mView.findViewById<LabelValueItemView>(R.id.breakTo).setValueInvalid(appState as Context, !isValidToTime)


        // Both flags must hold. Otherwise the save button ignores taps while still being shown.
        mView.findViewById<PrimaryButton>(R.id.save_button).isClickable = isValidFromTime && isValidToTime

    }

    /**
     * Check if from time is valid
     * Time shouldn't be in between existing breaks
     */
    private fun validateEventBetweenBreaks(eventCalendarBreak: Calendar): Boolean {
        //If no breaks always valid
        if (openingHours.breakStart == null || openingHours.breakStart.isEmpty()) {
            return true
        }

        //Check if existing break and to time is added between any break.
        // if yes, check invalid
        for ((index, combinedBreak) in openingHours.combinedBreakList.withIndex()) {

            val times = combinedBreak.split("-")
            val timeStartDateFormat = dateFormat.parse(times[0].trim())
            val startDate = Calendar.getInstance()
            val startTime = GregorianCalendar().apply {
                timeZone = TimeZone.getTimeZone("UTC")
                time = timeStartDateFormat
            }

            val timeEndDateFormat = dateFormat.parse(times[1].trim())
            val endDate = Calendar.getInstance()
            val endTime = GregorianCalendar().apply {
                timeZone = TimeZone.getTimeZone("UTC")
                time = timeEndDateFormat
            }

            val timeFromDateFormat = dateFormat.parse(ScheduleUtil.fullhourMinuteFormat!!.format(eventCalendarBreak.time))
            val newStartTime = Calendar.getInstance()
            val eventStartTime = GregorianCalendar().apply { time = timeFromDateFormat }

            // The event time is shifted one hour forward before it is compared.
            eventStartTime.set(Calendar.HOUR_OF_DAY, eventStartTime.get(Calendar.HOUR_OF_DAY) + 1)

            if ((eventStartTime.after(startTime) || eventStartTime.time == startTime.time) && (eventStartTime.before(endTime) || eventStartTime.time == endTime.time) && index != pos) {
                //Times are same or in between
                return false
            }
        }

        return true
    }

    /**
     * Check if from break and to break time is valid
     * Time shouldn't be in between existing breaks
     */
    private fun validateEventBetweenBreaks(startEventCalendarBreak: Calendar, endEventCalendarBreak: Calendar): Boolean {
        //If no breaks always valid
        if (openingHours.breakStart == null || openingHours.breakStart.isEmpty()) {
            // The check is skipped whenever breakStart is null or empty, whatever
            // combinedBreakList holds. The save and delete handlers clear breakStart when the list
            // is cut down to one entry.
            return true
        }

        //Check if existing break and to time is added between any break.
        // if yes, check invalid
        for ((index, combinedBreak) in openingHours.combinedBreakList.withIndex()) {

            // Each stored entry is split on "-" and both halves are parsed with dateFormat. The
            // UTC zone set on these calendars does not change the parsed instant, which is what
            // before, after and the time comparisons use.
            val times = combinedBreak.split("-")
            val timeStartDateFormat = dateFormat.parse(times[0].trim())
            val startTime = Calendar.getInstance()
            val startTimeInBetween = GregorianCalendar().apply {
                timeZone = TimeZone.getTimeZone("UTC")
                time = timeStartDateFormat
            }

            val timeEndDateFormat = dateFormat.parse(times[1].trim())
            val endTime = Calendar.getInstance()
            val endTimeInBetween = GregorianCalendar().apply {
                timeZone = TimeZone.getTimeZone("UTC")
                time = timeEndDateFormat
            }

            // The break's start and end arrive already parsed with dateFormat, as the stored breaks
            // are, so they are compared as they are. Formatting them again in UTC would move them
            // by the device's zone offset.
            val timeStartFromDateFormat = startEventCalendarBreak.time
            val eventStartTime = GregorianCalendar().apply { time = timeStartFromDateFormat }

            // Example with a stored break of 12:00 - 13:00: 11:30 to 12:30 is rejected because its
            // end lies inside the stored break. Both 13:00 to 14:00 and 11:00 to 12:00 pass, so
            // breaks may touch. For a new break, pos holds the marker value, so no stored entry is
            // skipped.
            val timeEndFromDateFormat = endEventCalendarBreak.time
            val eventEndTime = GregorianCalendar().apply { time = timeEndFromDateFormat }


            // The edit is rejected if the end falls before the start, if either
            // end lies strictly inside a stored break, if a stored break's start lies inside the
            // new range, or if either end exactly matches a stored break. The entry at index pos
            // is skipped so that an edited break is not compared with its own old value.
            if ((eventEndTime.before(eventStartTime)
                            || (eventStartTime.after(startTimeInBetween) && eventStartTime.before(endTimeInBetween))
                            || (eventEndTime.after(startTimeInBetween) && eventEndTime.before(endTimeInBetween))
                            || (startTimeInBetween.after(eventStartTime) && startTimeInBetween.before(eventEndTime))
                            || (endTimeInBetween.after(timeEndFromDateFormat) && endTimeInBetween.before(eventEndTime))
                            || eventStartTime.time == startTimeInBetween.time
                            || eventEndTime.time == endTimeInBetween.time) && index != pos) {
                //Times are same or in between
                return false
            }
        }

        // Reached only when no stored break clashed with the chosen range.
        return true
    }

    /**
     * This method opens up a popup dialog view
     */
    private fun cancelPopup(titleID: Int, messageID: Int, action: ActionEnum) {
        // The trailing Unit gives the lambda a Unit result, because the DELETE branch ends in a
        // nullable call and the when expression would not be typed as plain Unit.
        val OkBtnClick = { _: DialogInterface, _: Int ->
            when (action) {
                // CANCEL returns at once, and only when the fragment is still attached to a
                // manager.
                ScheduleAddBreakFragment.ActionEnum.CANCEL -> if (fragmentManager != null) {
                    requireFragmentManager().popBackStackImmediate()
                }
                ScheduleAddBreakFragment.ActionEnum.DELETE -> {
                    // Deleting the only break empties the list and clears breakStart and breakEnd.
                    // Otherwise the entry at pos is removed, and every later entry shifts down one
                    // index.
                    if (openingHours.combinedBreakList.size == 1) {
                        openingHours.combinedBreakList = emptyList()
                        openingHours.breakStart = null
                        openingHours.breakEnd = null
                    } else {
                        openingHours.combinedBreakList.removeAt(pos)
                        openingHours.combinedBreakList = openingHours.combinedBreakList
                    }

                    // Publishes the result the way the save handler does, then returns to the
                    // previous screen.
                    val company = appState!!.company
                    company.tempOpeningHours = openingHours
                    openingHours.isChangesDone = true

                    fragmentManager?.popBackStack()
                }
            }
            Unit
        }

        // The confirm handler is passed last, after a null listener, together with the cancel and
        // yes labels. The CANCEL or DELETE work happens only inside that handler.
        smesolActionListener.createAlertDialog(
                getString(titleID), getString(messageID), getString(R.string.cancel), getString(R.string.yes), null, OkBtnClick).show()
    }

    companion object {

        /*
	 * create a instance of this class and supply the necessary parameters
	 */
        fun newInstance(openingHours: SMESOLOpeningHours, pos: Int, weekDay: SMESOLWeekday): ScheduleAddBreakFragment {
            // The keys must match those read in onCreateView. Pass 98989898 as pos for a new
            // break; any other value must be a valid index into combinedBreakList, since
            // initCalendar reads that entry.
            val args = bundleOf("SCHEDULE_EVENT" to openingHours,
                    "SCHEDULE_EVENT_POS" to pos,
                    "SCHEDULE_EVENT_WEEKDAY" to weekDay
            )

            val fragment = ScheduleAddBreakFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
