/*
 * Shows the signed-in user's presence role lines as a list, marking the current one with a tinted
 * check icon and a bold title, and adds a footer below the list. onCreateView must set mView and
 * presenceRoleList before initListView runs, because both are lateinit and the adapter reads them.
 * Tapping a row starts the progress indicator and broadcasts a role change. When a company update
 * reports a settings fetch or a role change, onCompanyUpdated stops the progress and rebinds the
 * list so the check mark moves.
 */
package se.pelrero.smesol.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.CustomListView
import se.pelrero.smesol.entities.PresenceRoleJSON
import se.pelrero.smesol.services.BroadcastHelper
import se.pelrero.smesol.util.UiUtil

class ChangePresenceRoleLineFragment : SMESOLFragment(), CompanyUpdateListener {

    lateinit var mView: View
    lateinit var presenceRoleList: List<PresenceRoleJSON>

    override fun getAnalyticsScreenName() = R.string.analytics_screen_title_change_user_line

    override fun getTitle() = R.string.general_settings_title_outgoing_number_presence_role_row

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_change_presence_role_line, container, false)
        // Read once here; later rebinds in initListView reuse this same list rather than reading
        // it again.
        presenceRoleList = appState.company.user.userPresenceRoleLines
        initListView()
        // The footer is inflated against the list without being attached to it, then added through
        // addFooterView.
        mView.findViewById<CustomListView>(R.id.presence_role_list_view).addFooterView(
                addFooterView(mView.findViewById<View>(R.id.presence_role_list_view) as ListView,
                        Html.fromHtml(getString(R.string.setting_change_presence_role_footer_text))))
        return mView
    }

    fun initListView() {
        val listView = mView.findViewById<View>(R.id.presence_role_list_view) as CustomListView?
        val adapter = PresenceRoleAdapter(presenceRoleList)
        if (listView != null) {
            listView.adapter = adapter
            // Item clicks are ignored because getView gives each row view its own click listener.
            listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                // Do nothing. The cells are already handled
            }
        }
    }


    fun addFooterView(settingsListView: ListView, footerText: Spanned): ViewGroup {
        // The separator is hidden so only the footer text shows under the list.
        val footerView = (activity!!.layoutInflater.inflate(R.layout.settings_section_footer, settingsListView as ViewGroup?, false) as ViewGroup).apply {
            findViewById<TextView>(R.id.settings_footer_text).text = footerText
            findViewById<View>(R.id.separator).visibility = View.GONE
        }

        return footerView
    }


    /**********
     * ADAPTERS
     */

    inner class PresenceRoleAdapter(private val mPresenceRoleList: List<PresenceRoleJSON>) : BaseAdapter() {
        override fun getCount() = mPresenceRoleList.size
        override fun getItem(position: Int) = mPresenceRoleList[position]
        /**
         * Rows have no stable ids, so the id is the position.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val item = getItem(position)
            val viewHolder: ViewHolder
            var viewToReturn = convertView

            // A recycled convertView already carries its ViewHolder in its tag, so the
            // findViewById lookups happen only when a row is first inflated.
            if (viewToReturn == null) {
                viewToReturn = layoutInflater.inflate(R.layout.sub_setting_simple, parent, false)
                viewHolder = ViewHolder(viewToReturn)
                viewToReturn.tag = viewHolder
            } else {
                viewHolder = viewToReturn.tag as ViewHolder
            }

            setupSettingsCell(viewHolder, item)
            // The listener is set again on every bind so a recycled row acts on its current item,
            // not the one it showed before.
            viewToReturn!!.setOnClickListener {
                handleOnSettingClicked(item)
            }

            return viewToReturn
        }
    }

    /**
     * Holder for the list items
     */
    private class ViewHolder internal constructor(itemView: View?) {
        val tvSettingTitle: TextView
        val ivCheckIcon: ImageView

        init {
            tvSettingTitle = itemView?.findViewById<View>(R.id.sub_setting_title) as TextView
            ivCheckIcon = itemView?.findViewById<View>(R.id.sub_setting_check_icon) as ImageView
        }
    }

    private fun setupSettingsCell(vh: ViewHolder, item: PresenceRoleJSON) {
        vh.ivCheckIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_purple))
        vh.tvSettingTitle.text = item.name

        vh.ivCheckIcon.visibility = View.GONE

        // Selection is decided by id against the user's current role id in appState, so a rebind
        // after an update moves the check mark.
        val isSelectedUsersPresenceRole = item.id == appState.company.user.userCurrentPresenceRoleLineID

        // Unselected rows use INVISIBLE rather than GONE, so the icon keeps its space and titles
        // stay aligned.
        vh.ivCheckIcon.visibility = if (isSelectedUsersPresenceRole) View.VISIBLE else View.INVISIBLE
        vh.tvSettingTitle.typeface = if (isSelectedUsersPresenceRole) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // Applies a gradient shader to the title paint, passing 50 as the dip value.
        addShaderToText(vh.tvSettingTitle, 50)
    }

    fun handleOnSettingClicked(item: PresenceRoleJSON?) {
        if (item != null) {
            // The progress started here is stopped in onCompanyUpdated, which calls stopProgress
            // for every action.
            smesolActionListener!!.startProgress()
            BroadcastHelper.updateCurrentPresenceRole(appState.applicationContext, item)
        }
    }

    private fun addShaderToText(textView: TextView, shaderdip: Int): TextView {
        val shader = UiUtil.getTextShaderForLongText(resources.displayMetrics, shaderdip, 50,
                ContextCompat.getColor(appState, R.color.ts_text_color),
                ContextCompat.getColor(appState, R.color.white))
        textView.paint.shader = shader
        return textView
    }

    /*
     * CALLBACK
     */
    override fun onCompanyUpdated(action: String?): Boolean {
        // Progress stops before the action is checked, so unhandled actions also end it.
        smesolActionListener!!.stopProgress()

        // Only these two actions rebuild the list and return true; any other action, or null,
        // returns false.
        when (action) {
            "FETCH_USER_SETTINGS_ACTION", "UPDATE_PRESENCE_ROLE" -> {
                initListView()
                return true
            }
        }
        return false
    }

    override fun updateData(forceUpdate: Boolean): Boolean {
        // Progress started here is also stopped by onCompanyUpdated when the fetch reports back.
        smesolActionListener!!.startProgress()
        BroadcastHelper.sendFetchUserSettingsIntent(activity, forceUpdate)
        return false // Updating data so return false
    }

}
