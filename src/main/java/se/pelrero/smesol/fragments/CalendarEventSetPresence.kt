/*
 * Shows a fixed list of presence choices for one calendar event and stores the picked one on that
 * event. newInstance puts the event in the argument Bundle, and onCreateView reads it back before
 * initView builds the rows. initView binds those rows to a PresenceAdapter and adds a click
 * handler. The handler looks up the same list by position, sets tempPresence on the event and pops
 * the back stack. The adapter recycles row views through ViewHolder tags, and the company-update
 * and refresh callbacks only stop the progress indicator and return false.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.R
import se.pelrero.smesol.data.SMESOLPresenceEnum
import se.pelrero.smesol.entities.CalendarJSON

class CalendarEventSetPresence : SMESOLFragment(), CompanyUpdateListener {

    private lateinit var calendarEvent: CalendarJSON.CalendarEvent
    private lateinit var mView: View

    companion object {
        fun newInstance(calendarEvent: CalendarJSON.CalendarEvent): CalendarEventSetPresence {

            // This key must match the one read in onCreateView, or the event is lost.
            val args = bundleOf(Pair("CALENDAR_EVENT_SET_PRESENCE", calendarEvent))

            return CalendarEventSetPresence().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mView = inflater.inflate(R.layout.fragment_calendar_event_set_presence, container, false)

        // Assumes the fragment was built with newInstance; with no arguments the null result makes
        // this cast throw.
        calendarEvent = arguments?.getSerializable("CALENDAR_EVENT_SET_PRESENCE") as CalendarJSON.CalendarEvent

        initView()

        smesolActionListener.enableSwipeWhenListView(mView.findViewById(R.id.listPresenceOptions))

        return mView
    }

    private fun initView() {
        val list = createPresenceOptionList()

        val adapter = PresenceAdapter(appState.applicationContext, list)

        // If the layout has no such list, no adapter or click handler is set and the screen stays
        // empty.
        mView.findViewById<ListView>(R.id.listPresenceOptions)?.let { listView ->
            listView.adapter = adapter

            // Picking an option stores it on the event and returns to the previous screen
            listView.setOnItemClickListener { _, _, position, _ ->
                calendarEvent.tempPresence = list[position].presenceEnum.getName()
                fragmentManager?.popBackStack()

            }
        }
    }

    /**
     * The order of this list is the order on screen, and the click handler indexes into it by
     * position, so reordering changes which presence each row saves. For example, position 0
     * stores DELETE's name and position 3 stores LUNCH's.
     */
    private fun createPresenceOptionList(): ArrayList<CalendarPresenceRow> {
        val list = ArrayList<CalendarPresenceRow>()

        list.add(
            CalendarPresenceRow(
                R.drawable.ic_cross_20dp,
                R.string.calendar_no_presence,
                SMESOLPresenceEnum.DELETE
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.available_dashboard,
                R.string.presence_available,
                SMESOLPresenceEnum.AVAILABLE
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.meeting_dashboard,
                R.string.presence_meeting,
                SMESOLPresenceEnum.MEETING
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.lunch_dashboard,
                R.string.presence_lunch,
                SMESOLPresenceEnum.LUNCH
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.temp_out_dashboard,
                R.string.presence_out,
                SMESOLPresenceEnum.OUT
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.gone_for_day_dashboard,
                R.string.presence_gone_for_day,
                SMESOLPresenceEnum.GONE_FOR_DAY
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.returning_dashboard,
                R.string.presence_back,
                SMESOLPresenceEnum.BACK_LATER
            )
        )

        list.add(
            CalendarPresenceRow(
                R.drawable.sick,
                R.string.presence_sick,
                SMESOLPresenceEnum.SICK
            )
        )
        
        list.add(
            CalendarPresenceRow(
                R.drawable.vacation,
                R.string.presence_vacation,
                SMESOLPresenceEnum.VACATION
            )
        )

        return list
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_screen_title_calendar_event_set_presence
    }

    /**
     * Stops any running progress indicator and returns false for every action; this screen does
     * not react to company changes.
     */
    override fun onCompanyUpdated(action: String): Boolean {
        smesolActionListener.stopProgress()
        return false
    }

    /**
     * Starts the progress indicator and stops it right away, so no data is actually reloaded here.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        smesolActionListener.startProgress()
        smesolActionListener.stopProgress()
        return false
    }

    /**
     * Caches the two child views so a recycled row does not repeat findViewById.
     */
    private class ViewHolder internal constructor(view: View) {
        val tvPresence: TextView = view.findViewById(R.id.presenceStatus)
        val presenceIcon: ImageView = view.findViewById(R.id.presenceStatusImage)
    }

    /**
     * Declared inner so getView can use the fragment's layoutInflater and getString.
     */
    inner class PresenceAdapter(private val context: Context, private val presenceStatusList: ArrayList<CalendarPresenceRow>) :
        BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View

            // A null convertView means no recycled row is available, so a new one is inflated and
            // its holder is stored in the tag. Otherwise the tag set here is reused.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.presence_row, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            holder.tvPresence.text = getString(presenceStatusList[position].text)
            holder.presenceIcon.setImageResource(presenceStatusList[position].drawable)

            return view
        }

        override fun getItem(position: Int): Any = presenceStatusList[position]

        override fun getCount() = presenceStatusList.size

        /**
         * Row ids are just list positions.
         */
        override fun getItemId(position: Int): Long = position.toLong()
    }

    /**
     * Holds a drawable id and a string id, both used as resource ids by the adapter, plus the
     * presence value saved on click.
     */
    class CalendarPresenceRow(var drawable: Int, var text: Int, var presenceEnum: SMESOLPresenceEnum)

    override fun getTitle(): Int {
        return R.string.calendar_event_presence_title
    }
}
