/*
 * Shows the device's phone book contacts in a searchable list so the user can pick one and go on
 * to create an external contact from it, or open that contact's card. onCreateView reads the
 * contacts through fetchLocalContacts before initView builds the adapter, because the adapter and
 * its filter copy the list they are given when they are created. Typing in the search field runs
 * the adapter's filter, and the results replace the rows shown. Tapping a row sets itemClicked and
 * the adapter's selectedContact, which together decide the radio buttons, and it points the use
 * button at that contact.
 */
package se.pelrero.smesol.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.ArrayList
import java.util.Locale
import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.Constants
import se.pelrero.smesol.PhoneNumberUtil
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.CustomListView
import se.pelrero.smesol.customresources.EditTextWithBackEvent
import se.pelrero.smesol.customresources.PrimaryButton
import se.pelrero.smesol.data.Contact
import se.pelrero.smesol.data.SMESOLEntity
import se.pelrero.smesol.util.PrefUtils
import se.pelrero.smesol.util.SortUtil

class ChooseLocalContactFragment : SMESOLFragment(), CompanyUpdateListener {

    /**
     * Starts empty and stays empty unless READ_CONTACTS is already granted when the view is
     * created.
     */
    private var localContacts: List<Contact> = ArrayList()
    /**
     * Reset on each view creation and set true by the first row tap; getView only touches radio
     * buttons once it is true.
     */
    var itemClicked: Boolean = false
    private lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_choose_local_contact, container, false)
        itemClicked = false
        fetchLocalContacts()
        initView()
        return mView
    }

    override fun getTitle() = 0

    private fun initView() {
        // fetchLocalContacts runs first, so this shows the contacts it read, or none.
        val adapter = LocalContactsAdapter(appState.applicationContext, localContacts)
        val localContactsView = mView.findViewById<CustomListView>(R.id.localContacts)
        if (localContactsView != null) {
            val mListView = mView.findViewById<CustomListView>(R.id.localContacts)
            mListView.adapter = adapter
        }

        mView.findViewById<EditTextWithBackEvent>(R.id.search_field_input).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter.filter.filter(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    private fun fetchLocalContacts() {
        // Without READ_CONTACTS the permission is requested and localContacts stays empty.
        if (requireActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), Constants.Permissions.REQUEST_CODE_READ_CONTACTS)

        } else {
            // Fills the phone book with the values of the map of external contacts, so map keys
            // are dropped.
            appState.phoneBook.setPhonebookContacts(ArrayList(PhoneNumberUtil.getAllExternalsAsContacts(appState).values))
            // Sorting is requested using the preference for first-name ordering, and localContacts
            // then refers to whatever list the phone book returns.
            SortUtil.sortContacts(appState.phoneBook.getPhonebookContacts(), PrefUtils.isSortByFirstName(appState))
            this.localContacts = appState.phoneBook.getPhonebookContacts()
        }
    }


    /**
     * Row positions map straight to indexes of localContactList, which the filter swaps for a new
     * list after each search.
     */
    inner class LocalContactsAdapter(private val context: Context, var localContactList: List<Contact>) : BaseAdapter(),
            Filterable {

        private var filter: Filter
        /**
         * Only one contact is held at a time, so a new tap moves the check to the new row.
         */
        private var selectedContact: Contact? = null

        init {
            this.filter = createFilter(localContactList)
        }

        override fun getCount(): Int {
            return localContactList.size
        }

        override fun getItem(position: Int): Any {
            return localContactList[position]
        }

        /**
         * Positions are used as ids, so ids change whenever a search changes the rows.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getFilter(): Filter {
            return filter
        }

        /**
         * trims away the entities which has no connection to the searched user
         */
        private fun createFilter(items: List<Contact>): Filter {
            // Copied once, so every search runs against the full starting list even after
            // localContactList has been replaced.
            val originalListItems = ArrayList(items)
            return object : Filter() {
                override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                    // The search text is lowercased here with Locale.ROOT, so matchesConstraint
                    // receives lowercase input. For example, "AN" becomes "an" and matches a
                    // contact named "Anna".
                    val filteredItems = constraint.toString().toLowerCase(Locale.ROOT)
                    val results = Filter.FilterResults()
                    // Empty search text, such as after clearing the field, restores the whole
                    // original list.
                    if (filteredItems.isEmpty()) {
                        results.values = originalListItems
                        results.count = originalListItems.size
                    } else {
                        val matchedItems = ArrayList<Contact>()
                        for (contact in originalListItems) {
                            if (matchesConstraint(filteredItems, contact)) {
                                matchedItems.add(contact)
                            }
                        }

                        results.values = matchedItems
                        results.count = matchedItems.size
                    }

                    return results
                }

                override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                    // The list from performFiltering replaces the shown rows, and the list view is
                    // then told to redraw.
                    localContactList = results.values as List<Contact>
                    notifyDataSetChanged()
                }
            }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val holder: ViewHolder
            // Recycled rows keep their ViewHolder in the tag, so a new row is inflated only when
            // none is passed in.
            var row: View? = convertView
            val contact = getItem(position) as Contact

            if (row == null) {
                // Uses the fragment's inflater, which the inner class can reach.
                row = layoutInflater.inflate(R.layout.local_contact_list_row, parent, false)
                holder = ViewHolder(row)
                row.tag = holder
            } else {
                holder = row.tag as ViewHolder
            }

            holder.tvName.text = contact.getName(context)
            holder.tvNumber.text = contact.getNumber()

            // Until a row has been tapped, radio buttons are left as inflated; after that, only
            // the row of selectedContact is checked.
            if (itemClicked) {
                // Compares identity rather than equality, so two equal contacts are never both
                // checked.
                holder.rbSelect.isChecked = contact === selectedContact
            }

            // Listeners are set again on every bind because a recycled row may still carry the
            // handler for an earlier contact.
            holder.rlWrapper.setOnClickListener {
                // The contact itself is kept, so the check stays with it when the search text
                // changes the rows.
                selectedContact = contact
                handleClickedUser(contact)
                notifyDataSetChanged()
            }

            // The arrow opens the contact card with this contact's name, type, id and extensions,
            // and does not change the selection.
            holder.llArrow.setOnClickListener {
                smesolActionListener.showContactCardFragment(
                    contact.getName(context), contact.getEntityType(), contact.getEntityId(), contact.extentions,
                    contact as SMESOLEntity
                )
            }
            return row
        }

    }

    /**
     * Each tap replaces the button's click listener, so the use button always acts on the last
     * contact tapped.
     */
    private fun handleClickedUser(contact: Contact) {
        itemClicked = true
        mView.findViewById<PrimaryButton>(R.id.useLocalContact).isEnabled = true
        mView.findViewById<PrimaryButton>(R.id.useLocalContact).setOnClickListener { smesolActionListener.showCreateExternalContact(contact) }
    }

    /**
     * view must be non-null; getView always passes a row it has just inflated, and the !! throws
     * if it is null.
     */
    private class ViewHolder(view: View?) {
        internal val tvNumber: TextView
        internal val tvName: TextView
        internal val rbSelect: RadioButton
        internal val rlWrapper: RelativeLayout
        internal val llArrow: LinearLayout

        init {
            this.tvNumber = view!!.findViewById<TextView>(R.id.numberLabel)
            this.tvName = view.findViewById<TextView>(R.id.nameLabel)
            this.rbSelect = view.findViewById<RadioButton>(R.id.radioButton)
            this.rlWrapper = view.findViewById<RelativeLayout>(R.id.rowWrapper)
            this.llArrow = view.findViewById<LinearLayout>(R.id.arrow_layout)
        }
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_add_external_contact;
    }

    /**
     * Stops the progress indicator started by updateData and returns false.
     */
    override fun onCompanyUpdated(action: String?): Boolean {
        smesolActionListener.stopProgress();
        return false;
    }

    /**
     * Starts a progress indicator; onCompanyUpdated is where it is stopped.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        smesolActionListener.startProgress();
        return false;
    }

    companion object {
        fun newInstance(): ChooseLocalContactFragment {
            return ChooseLocalContactFragment()
        }
    }

    /**
     *
     * Checks whether the name or number of the contact contains the matchString.
     * note that the name is MADE lowercase before comparing, the matchstring is not.
     *
     * @return true if the name or number contains the matchstring
     */
    internal fun matchesConstraint(matchstring: String, member: SMESOLEntity): Boolean {
        // && binds tighter than ||, so the number is checked only when the name fails and the
        // number is non-null. For example, "07" matches the number "0701" whatever the name.
        return matchesName(matchstring, member) || member.getNumber() != null && member.getNumber().contains(matchstring)
    }

    private fun matchesName(matchstring: String, member: SMESOLEntity): Boolean {
        // The name is lowercased with the default locale, while performFiltering lowercases the
        // search text with Locale.ROOT.
        return member.getName(appState) != null && member.getName(appState).lowercase(Locale.getDefault()).contains(matchstring)
    }
}
