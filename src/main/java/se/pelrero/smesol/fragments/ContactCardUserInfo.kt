/*
 * Shows one contact's directory details as a card of labelled rows. The newInstance factory packs
 * a settings object and a display name into the arguments bundle. onCreateView reads them back,
 * sets the screen label through the action listener, and then fills the layout so that only rows
 * with data are shown. The company-update and refresh callbacks only drive the progress indicator
 * and report false.
 */
package se.pelrero.smesol.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.InformationView
import se.pelrero.smesol.entities.UserSettingsJSON

class ContactCardUserInfo : SMESOLFragment(), CompanyUpdateListener {
    var TAG = "ContactCardUserInfo"
    private lateinit var mView: View
    private lateinit var userInfo: UserSettingsJSON
    private lateinit var userName: String

    companion object {
        /**
         * Build the fragment through this factory rather than the constructor. The platform
         * recreates fragments from their arguments bundle, so values stored there survive
         * re-creation and constructor parameters would not.
         */
        fun newInstance(
            userSettings: UserSettingsJSON,
            userName: String
        ): ContactCardUserInfo {
            // These two keys must match the keys read in onCreateView, or the lookups there find
            // nothing.
            val args = bundleOf(
                "CONTACT_CARD_USER_INFO" to userSettings,
                "CONTACT_CARD_USER_NAME" to userName
            )

            val contactCardUserInfo = ContactCardUserInfo()
            contactCardUserInfo.arguments = args
            return contactCardUserInfo
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_contact_card_user_info, container, false)

        val args = arguments
        // The cast needs a UserSettingsJSON stored under this key, and newInstance always stores
        // one.
        userInfo = args?.getSerializable("CONTACT_CARD_USER_INFO") as UserSettingsJSON
        // If no name is stored under the key, the generic contact card title string is used as the
        // default.
        userName = args?.getString("CONTACT_CARD_USER_NAME", getString(R.string.contact_card_fragment_title)).toString()

        // The label comes from the contact's name, so getTitle can return 0.
        smesolActionListener.setLabelText(userName)
        initView()
        return mView
    }

    /**
     * Each row is made visible only when data exists for it. Rows with no matching data keep the
     * visibility that the layout gives them.
     */
    private fun initView() {
        if (userInfo.department != null){
            mView.findViewById<InformationView>((R.id.contact_info_department)).visibility = View.VISIBLE
            mView.findViewById<InformationView>(R.id.contact_info_department).setValueText(userInfo.department)
        }
        // Rows are chosen by field id. For example, an entry with id "field2" fills and shows the
        // location row. If an id appears more than once, the later entry overwrites the earlier
        // value in the same row.
        for (field in userInfo.dirFields){
            when(field.id){
                    "field1" -> {
                        mView.findViewById<InformationView>((R.id.contact_info_title)).visibility = View.VISIBLE
                        mView.findViewById<InformationView>(R.id.contact_info_title).setValueText(field.value)
                    }
                    "field2" -> {
                        mView.findViewById<InformationView>((R.id.contact_info_location)).visibility = View.VISIBLE
                        mView.findViewById<InformationView>(R.id.contact_info_location).setValueText(field.value)
                    }
                    "field7" -> {
                        mView.findViewById<InformationView>((R.id.contact_info_phonetics)).visibility = View.VISIBLE
                        // Only the phonetics row also reveals the first separator view.
                        mView.findViewById<View>(R.id.view_separator_1).visibility = View.VISIBLE
                        mView.findViewById<InformationView>(R.id.contact_info_phonetics).setValueText(field.value)
                    }
                    "field8" -> {
                        mView.findViewById<InformationView>((R.id.contact_info_competence)).visibility = View.VISIBLE
                        mView.findViewById<InformationView>(R.id.contact_info_competence).setValueText(field.value)
                    }
                    "field9", "FIELD_EXTERNAL_INFO" -> {
                        mView.findViewById<InformationView>((R.id.contact_info_other_info)).visibility = View.VISIBLE
                        mView.findViewById<InformationView>(R.id.contact_info_other_info).setValueText(field.value)
                    }
                    "FIELD_EXTERNAL_COMPANY" -> {
                        mView.findViewById<InformationView>((R.id.contact_info_external_company)).visibility = View.VISIBLE
                        mView.findViewById<InformationView>(R.id.contact_info_external_company).setValueText(field.value)
                    }
                    else -> Log.d(TAG, "No information in dirFields")


            }
        }


    }

    /**
     * The action is ignored. The callback only stops any running progress indicator and returns
     * false.
     */
    override fun onCompanyUpdated(action: String?): Boolean {
        smesolActionListener.stopProgress()
        return false
    }


    /**
     * Nothing is reloaded: progress starts and stops at once, whatever forceUpdate is, and the
     * result is always false.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        smesolActionListener.startProgress()
        smesolActionListener.stopProgress()
        return false
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_screen_title_contact_card
    }

    override fun getTitle(): Int {
        return 0
    }
}
