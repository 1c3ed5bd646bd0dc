/*
 * Lets the user rename a group, which is either a CDG or an AA, using the GroupInformation passed
 * in the arguments. Each text edit runs validateInput, which turns the toolbar button on or off
 * and shows or hides an error text. A toolbar click flips saveButtonEnabled, and on the save path
 * it writes the trimmed text to newName and broadcasts the change. When onCompanyUpdated later
 * gets GROUP_CHANGE_SETTINGS_ACTION, it stops the progress indicator and pops the back stack.
 * onResume and onPause show or hide the toolbar button and the refresh control.
 */
package se.pelrero.smesol.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputEditText
import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.R
import se.pelrero.smesol.data.EntityType
import se.pelrero.smesol.entities.GroupInformation
import se.pelrero.smesol.services.BroadcastHelper

class ChangeGroupNameFragment : SMESOLFragment(), CompanyUpdateListener {

    private lateinit var mView: View
    private lateinit var groupInformation: GroupInformation
    /**
     * Starts true so that the first toolbar click flips it to false, which is the branch that
     * saves.
     */
    private var saveButtonEnabled = true

    companion object {

        fun newInstance(groupInformation: GroupInformation): ChangeGroupNameFragment {
            // Must match the key read in onCreateView.
            val args = bundleOf(Pair("GROUP_INFORMATION", groupInformation))

            return ChangeGroupNameFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_change_group_name, container, false)

        groupInformation = arguments?.getSerializable("GROUP_INFORMATION") as GroupInformation

        initGUI()
        initToolbarButton()

        return mView
    }

    /**
     * Sets up the screen, depending on if the user is editing a cdg or an aa
     */
    private fun initGUI(){
        if (groupInformation.type === EntityType.CDG) {
            mView.findViewById<TextView>(R.id.edit_group_header).text = resources.getString(R.string.change_name_of_cdg)
        } else {
            mView.findViewById<TextView>(R.id.edit_group_header).text = resources.getString(R.string.change_name_of_aa)
        }

        mView.findViewById<TextInputEditText>(R.id.group_name_field).setText(groupInformation.groupName)


        // Only onTextChanged is used; the other two callbacks are intentionally empty.
        mView.findViewById<TextInputEditText>(R.id.group_name_field).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateInput(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
    }

    /**
     * Checks if the user input is valid and displays a validation message if not
     */
    private fun validateInput(s: CharSequence?) {
        // Input is valid when it differs from the current name after trimming, is not blank, and
        // has an untrimmed length of at most 40. A null value also counts as valid. Because the
        // length check is untrimmed, two leading spaces plus 39 letters (41 chars) fail even
        // though the trimmed text is only 39.
        if(
            s == null || (
            s.toString().trim() != groupInformation.groupName.trim() &&
            s.trim().isNotEmpty() &&
            s.length <= 40)
        ) {
            smesolActionListener.enableDisableToolbarButton(true)
            mView.findViewById<TextInputEditText>(R.id.group_name_field).setTextColor(resources.getColor(R.color.black, context?.theme))
            mView.findViewById<TextView>(R.id.errorText).visibility = View.GONE
        } else {
            smesolActionListener.enableDisableToolbarButton(false)
            mView.findViewById<TextInputEditText>(R.id.group_name_field).setTextColor(resources.getColor(R.color.ts_red, context?.theme))
            // The error text is shown first, and the checks below then choose its message or hide
            // it again.
            mView.findViewById<TextView>(R.id.errorText).visibility = View.VISIBLE

            // Text equal to the current name, such as " Sales " for "Sales", keeps the button
            // disabled but is not shown as an error.
            if(s.toString().trim() == groupInformation.groupName.trim()){
                mView.findViewById<TextInputEditText>(R.id.group_name_field).setTextColor(resources.getColor(R.color.black, context?.theme))
                mView.findViewById<TextView>(R.id.errorText).visibility = View.GONE
            } else if (s.trim().isEmpty()){
                mView.findViewById<TextView>(R.id.errorText).text = resources.getText(R.string.validation_not_empty)
            } else if (s.length > 40){
                mView.findViewById<TextView>(R.id.errorText).text = resources.getText(R.string.validation_max_40_characters)
            }
        }
    }

    private fun initToolbarButton(){
        smesolActionListener.toolbarTextButton(View.OnClickListener {
            // Flips the flag on each click. true xor true gives false, so the first click relabels
            // the button Save and saves; the next click gives true and only relabels it Cancel.
            saveButtonEnabled = saveButtonEnabled xor true

            if (saveButtonEnabled){
                smesolActionListener.changeToolbarText(R.string.cancel)
            } else {
                smesolActionListener.changeToolbarText(R.string.save)
                changeName()
            }
        }, R.string.save)

        // The button stays disabled until an edit passes validation.
        smesolActionListener.enableDisableToolbarButton(false)
    }

    override fun getAnalyticsScreenName(): Int {
        // The choice depends on the tag under which the fragment was added, not on
        // groupInformation.type.
        return if(tag == "FRAGMENT_CHANGE_CDG_NAME"){
            R.string.analytics_screen_title_cdg_change_name
        } else {
            R.string.analytics_screen_title_aa_change_name
        }
    }

    override fun onPause() {
        super.onPause()
        // Restores the refresh control and hides the toolbar button when leaving, undoing
        // onResume.
        smesolActionListener.setshowRefresh(true)
        smesolActionListener.toggleToolbarButton(false)
    }

    override fun onResume() {
        super.onResume()
        smesolActionListener.setshowRefresh(false)
        smesolActionListener.toggleToolbarButton(true)
    }

    private fun changeName() {
        groupInformation.newName = mView.findViewById<TextInputEditText>(R.id.group_name_field).text.toString().trim()

        // The outcome comes back through onCompanyUpdated, not as a return value.
        BroadcastHelper.sendChangeGroupSettingsIntent(context, groupInformation)
    }

    override fun onCompanyUpdated(action: String): Boolean {
        // Other actions are ignored, so the screen stays open until the settings change is
        // reported.
        if(action == "GROUP_CHANGE_SETTINGS_ACTION"){
            smesolActionListener.stopProgress()

            parentFragmentManager.popBackStack()
        }

        return false
    }

    /**
     * Only stops the progress indicator; nothing is reloaded.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        smesolActionListener.stopProgress()
        return false
    }

    override fun getTitle(): Int {
        return R.string.name
    }
}
