/*
 * Shows the contact entry held in appState.company.myInformation as a read-only list. Creating the
 * view asks BroadcastHelper to fetch the entry, and rows appear only when onCompanyUpdated
 * receives "GET_MY_INFORMATION". That handler reads the entry, turns it into rows and installs a
 * new ContactCardAdapter. Rows are built by serializing the entry with Gson into a map, keeping
 * only keys listed in typeOfInfo with non-empty values, then ordering them in sort, which also
 * marks where separators go. The adapter draws each row in an InformationView and swaps known keys
 * and entry-type values for localized strings.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.PhoneNumberUtil
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.InformationView
import se.pelrero.smesol.customresources.RobotoTextViewRegular
import se.pelrero.smesol.data.CompanyUser
import se.pelrero.smesol.data.SMESOLPresenceEnum
import se.pelrero.smesol.entities.TcmEntryJSON
import se.pelrero.smesol.services.BroadcastHelper
import se.pelrero.smesol.util.APIBasedTransferInterface

/**
 * mView is set in onCreateView and adapter only in onCompanyUpdated, so any method that touches
 * them depends on that order.
 */
class TcmMyContactInformationFragment : ApiBasedTransferFragment(), CompanyUpdateListener, APIBasedTransferInterface{
    private var companyUser: CompanyUser? = null
    private lateinit var adapter: ContactCardAdapter
    private lateinit var mView: View
    private lateinit var entry:TcmEntryJSON
    lateinit var presenceEnum: SMESOLPresenceEnum
    /**
     * Raw map from the latest convertEntryToRowData call.
     */
    private var entryMap:Map<String,Any>? = null

    companion object {
        lateinit var TAG:String

        @JvmStatic
        fun newInstance(contact: TcmEntryJSON): TcmMyContactInformationFragment {
            // bundleOf throws IllegalArgumentException at run time unless TcmEntryJSON is a type a
            // Bundle can hold, such as Parcelable or Serializable.
            val bundle = bundleOf("TCM_ENTRY" to contact)
            return TcmMyContactInformationFragment().apply { arguments = bundle }
        }
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_screen_title_contact_card
    }

    override fun getTitle(): Int {
        return R.string.user_settings_my_info_settings_title
    }

    override fun killCall(context: Context): Boolean{
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tcm_my_contact_information, container, false)
        // Kept so onCompanyUpdated can find the list after the fetch completes.
        mView = view!!
        // The fetched data is not applied here, so the list stays empty until onCompanyUpdated
        // handles "GET_MY_INFORMATION".
        BroadcastHelper.fetchMyInformation(context)
        smesolActionListener.enableSwipeWhenListView(mView.findViewById<ListView>(R.id.list_info))
        return  mView
    }

    override fun onCompanyUpdated(action: String): Boolean {
        // Only "GET_MY_INFORMATION" is handled, and every action returns false.
        when(action) {
            "GET_MY_INFORMATION" -> {
                entry = appState.company.myInformation
                val rowData = createRowInfoList(entry)
                // A new adapter is built on each update instead of refilling the old one, so the
                // rows always match the entry just read.
                adapter = ContactCardAdapter(appState.applicationContext, rowData)
                val listView = mView.findViewById<ListView>(R.id.list_info)
                listView.adapter = adapter
                smesolActionListener.stopProgress()
            }
        }
        return false
    }

    /**
     * Starts another fetch but notifies the existing adapter over its current rows, since fresh
     * rows arrive through onCompanyUpdated. adapter is lateinit, so calling this before the first
     * update throws UninitializedPropertyAccessException.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        BroadcastHelper.fetchMyInformation(context)
        adapter.notifyDataSetChanged()
        smesolActionListener.stopProgress()
        return false
    }

    inner class ContactCardAdapter (context: Context, private var RowDataList: ArrayList<RowData>) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView

            val holder: ViewHolder
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.contact_card_info_row, parent, false)
                holder = ViewHolder(convertView)
                convertView.tag = holder

            } else {
                // ListView reuses row views, so a recycled row still carries the separator state
                // of its previous row. It is hidden here unless this row qualifies, and the checks
                // below turn it back on.
                holder = convertView.tag as ViewHolder

                if (RowDataList[position].firstdivider != position)
                    holder.root.findViewById<View>(R.id.contact_card_separator).visibility = View.GONE

                if (!RowDataList[position].lastDivider)
                    holder.root.findViewById<View>(R.id.contact_card_separator).visibility = View.GONE
            }

            // Both title and value pass through getRightString, which is how entry-type values
            // such as "COMPANY_CONTACT" get localized text.
            holder.infoView.setTitleText(getRightString(RowDataList[position].titleText))
            holder.infoView.setValueText(getRightString(RowDataList[position].valueText))
            holder.infoView.findViewById<RobotoTextViewRegular>(R.id.information_informationValueText).setTextColor(ContextCompat.getColor(appState, R.color.button_disabled_grey))
            holder.infoView.findViewById<RobotoTextViewRegular>(R.id.information_informationTitleText).setTextColor(ContextCompat.getColor(appState, R.color.button_disabled_grey))


            // Example: with firstName, lastName, mobileNumber and email present, firstdivider is 3
            // for every row. Only position 3, the email row, gets the separator from this check.
            if (RowDataList[position].firstdivider == position)
                holder.root.findViewById<View>(R.id.contact_card_separator).visibility = View.VISIBLE

            if (RowDataList[position].lastDivider)
                holder.root.findViewById<View>(R.id.contact_card_separator).visibility = View.VISIBLE


            return convertView
        }

        override fun getItem(position: Int): RowData {
            return RowDataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return RowDataList.size
        }

        /**
         * Rebuilds the rows from a new entry by the same convert-then-sort path as
         * createRowInfoList and redraws in place.
         */
        fun updateData(list: TcmEntryJSON){
            RowDataList = sort(convertEntryToRowData(list))
            notifyDataSetChanged()

        }

        /**
         * Anything not matched is shown unchanged, such as the key "title" or an ordinary field
         * value.
         */
        fun getRightString(word : String): String {
            return (when (word) {
                "firstName" -> getString(R.string.firstName)
                "lastName" -> getString(R.string.lastName)
                "entryType" -> getString(R.string.contact_card_role_type)
                "department" -> getString(R.string.my_contact_info_department_title)
                "mobileNumber" -> getString(R.string.my_contact_info_msisdn_title)
                "otherNumbers" -> getString(R.string.tcm_other_number)
                "geoLocation" -> getString(R.string.tcm_location)
                "info" -> getString(R.string.tcm_info)
                "workDuties" -> getString(R.string.tcm_work_duties)
                "email" -> getString(R.string.tcm_email)
                "fixedNumber" -> getString(R.string.contact_type_fixed)
                "manager" -> getString(R.string.my_contact_info_manager_title)
                "COMPANY_CONTACT" -> getString(R.string.tcm_company_contact)
                "TELEPO_USER" -> getString(R.string.tcm_telepo_contact)
                else -> word
            })
        }

    }

    /**
     * The casts throw if contact_card_info_row lacks either id.
     */
    private class ViewHolder constructor(view: View?) {
        val infoView: InformationView = view?.findViewById<InformationView>(R.id.contact_card_info) as InformationView
        val root: View = view?.findViewById<LinearLayout>(R.id.root) as LinearLayout
    }

    /**
     * Only entry keys listed here become rows. Their order here has no effect on display, which
     * sort decides.
     */
    private val typeOfInfo = arrayListOf("department", "email", "entryType", "fixedNumber", "geoLocation", "info", "manager", "mobileNumber", "otherNumbers", "workDuties" ,"firstName", "lastName", "title")
    /**
     * titleText holds the raw map key and valueText its string form. The other three fields are
     * filled in by setParameter during sort.
     */
    data class RowData(val titleText:String, var valueText:String, var firstdivider: Int = 0, var isNumber:Boolean = false, var lastDivider:Boolean = false)

    // Orders names, numbers and email first; the separator is drawn after that block
    fun sort(unsorted : ArrayList<RowData>): ArrayList<RowData> {
        val sortedList = ArrayList<RowData>()
        // Keys come from a map, so each lookup finds at most one row.
        val name = unsorted.find { it.titleText == "firstName" }
        val lastname = unsorted.find { it.titleText == "lastName" }
        val msisdn = unsorted.find { it.titleText == "mobileNumber" }
        val fixedNumber = unsorted.find { it.titleText == "fixedNumber" }
        val otherNumber = unsorted.find { it.titleText == "otherNumbers" }
        val email = unsorted.find { it.titleText == "email" }
        val entryType = unsorted.find { it.titleText == "entryType" }
        val tittle = unsorted.find { it.titleText == "title" }
        val department = unsorted.find { it.titleText == "department" }
        val location = unsorted.find { it.titleText == "geoLocation" }
        val workDuties = unsorted.find { it.titleText == "workDuties" }
        val info = unsorted.find { it.titleText == "info" }

        // divider counts the name, number and email rows present. It equals the index just past
        // that block once those rows are added first, so divider-1 is the block's last row. With
        // none present it is 0, giving -1, which matches no position.
        var divider = 0
        if(name != null) divider++
        if(lastname != null) divider++
        if(msisdn != null) divider++
        if(fixedNumber != null) divider++
        if(otherNumber != null) divider++
        if(email != null) divider++


        setParameter(name, divider, true,false)?.let { sortedList.add(it) }
        // Every row gets the same firstdivider. isNumber is true for the name and number rows but
        // false for email.
        setParameter(lastname, divider, true,false)?.let { sortedList.add(it) }
        setParameter(msisdn, divider, true,false)?.let { sortedList.add(it) }
        setParameter(fixedNumber, divider, true,false)?.let { sortedList.add(it) }
        setParameter(otherNumber, divider, true,false)?.let { sortedList.add(it) }
        setParameter(email, divider, false,false)?.let { sortedList.add(it) }
        // Title, department, location, work duties and info follow in fixed order after the block.
        setParameter(tittle, divider, false,false)?.let { sortedList.add(it) }
        setParameter(department, divider, false,false)?.let { sortedList.add(it) }
        setParameter(location, divider, false,false)?.let { sortedList.add(it) }
        setParameter(workDuties, divider, false,false)?.let { sortedList.add(it) }
        setParameter(info, divider, false,false)?.let { sortedList.add(it) }

        // Removes the placed rows so only unplaced keys remain. entryType is not removed here and
        // is skipped in the loop below instead.
        name?.let { unsorted.remove(it) }
        lastname?.let { unsorted.remove(it) }
        msisdn?.let { unsorted.remove(it) }
        fixedNumber?.let { unsorted.remove(it) }
        otherNumber?.let { unsorted.remove(it) }
        email?.let { unsorted.remove(it) }
        tittle?.let { unsorted.remove(it) }
        department?.let { unsorted.remove(it) }
        location?.let { unsorted.remove(it) }
        workDuties?.let { unsorted.remove(it) }
        info?.let { unsorted.remove(it) }


        // Given typeOfInfo, what remains is at most "manager" and "entryType", in the entry's
        // serialized order. lastDivider goes to the final element of unsorted, so manager gets it
        // only when it comes last. If entryType is last, no row gets it.
        unsorted.forEach {
            if (it.titleText != "entryType") {  // entryType is appended at the very end
                if (it == unsorted.last()) sortedList.add(setParameter(it, divider, false, true)!!)
                else sortedList.add(setParameter(it, divider, false,false)!!)
            }
        }

        // entryType is always placed last, after any leftover rows.
        setParameter(entryType, divider, false,false)?.let { sortedList.add(it) }

        return sortedList
    }

    /**
     * Changes the row in place and returns it, or returns null for an absent row so callers skip
     * it with ?.let. Every value, not only numbers, passes through parsePhoneNrAsString, and the
     * !! throws if that returns null.
     */
    fun setParameter(data: RowData?, divider: Int, isNumber:Boolean, lastDivider:Boolean): RowData?{
        data?.also {
            it.firstdivider = divider-1
            it.isNumber = isNumber
            it.lastDivider = lastDivider
            it.valueText = PhoneNumberUtil.parsePhoneNrAsString(it.valueText, true)!!
        }
        return data
    }

    /**
     * Converts an object to type O by a Gson round trip through JSON, with O captured at the call
     * site by reified generics and an anonymous TypeToken subclass.
     */
    inline fun <reified I, reified O> I.convert(): O = Gson().run { fromJson(toJson(this@convert), object : TypeToken<O>() {}.type) }
    private fun createRowInfoList(entry: TcmEntryJSON): ArrayList<RowData>{
        val infoList = convertEntryToRowData(entry)
        return sort(infoList)
    }

    /**
     * The LinkedHashMap keeps the source map's order.
     */
    fun filter(unsorted : Map<String, Any>, sortBy : ArrayList<String>):Map<String,Any> {
        val orderedMapList = LinkedHashMap<String,Any>()
        unsorted.entries.forEach {
            if (it.key in sortBy) {
                orderedMapList[it.key] = it.value
            }
        }
        return orderedMapList
    }

    fun convertEntryToRowData(entry: TcmEntryJSON) : ArrayList<RowData> {
        val rowDataList = ArrayList<RowData>()
        // By default Gson omits null fields, so unset fields never become rows. Numbers come back
        // as Double, so a numeric field would print like "5.0".
        entryMap = serializeToMap(entry)
        val filteredMap = filter(entryMap!!, typeOfInfo)

        filteredMap.forEach{
            val key = it.key
            val value = it.value
            // Only exact empty strings are dropped. A nested object or list is kept and shown
            // through its toString.
            if(value != "")rowDataList.add(RowData(key, value.toString()))
        }

        return rowDataList
    }

    /**
     * Nested objects come back as maps and lists rather than their own types.
     */
    private fun <T> serializeToMap(input: T): Map<String, Any> {
        val obj = Gson()
        return obj.fromJson(obj.toJson(input), object : TypeToken<Map<String, Any>>() {}.type)
    }

}
