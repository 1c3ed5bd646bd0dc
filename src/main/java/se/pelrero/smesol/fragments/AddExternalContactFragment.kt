/*
 * Shows a form for creating an external contact, prefilled from a Contact, or for editing or
 * deleting an existing TelepoExternalContactJSON; the factory method used decides the mode through
 * the arguments bundle. Each text field's watcher writes its text into updatedInfoMap and reruns
 * validateInput, which enables the save button only when the first name and the phone number pass.
 * Saving or deleting goes out through BroadcastHelper. A later PromptUploadDoneEvent records the
 * job id, shows a progress dialog and queues polling, and the matching PollEvent hides the dialog
 * and, on success, pops back. Both events arrive over EventBus only between onStart and onStop.
 */
package se.pelrero.smesol.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import de.greenrobot.event.EventBus
import se.pelrero.smesol.PhoneNumberUtil
import se.pelrero.smesol.R
import se.pelrero.smesol.communication.PollingService
import se.pelrero.smesol.customresources.EditableInformationView
import se.pelrero.smesol.data.Contact
import se.pelrero.smesol.entities.TelepoExternalContactJSON
import se.pelrero.smesol.events.PollEvent
import se.pelrero.smesol.events.PromptUploadDoneEvent
import se.pelrero.smesol.services.BroadcastHelper

/**
 * Fragment state is built in onCreateView: mView, isCreate and either contact or
 * externalContactJSON must be set there before any listener, validation or save runs.
 */
class AddExternalContactFragment : SMESOLFragment() {

    private lateinit var mView: View
    private lateinit var promptJobId: String
    private lateinit var contact: Contact
    private lateinit var externalContactJSON: TelepoExternalContactJSON
    private lateinit var promptName: String
    /**
     * True when built by newInstanceCreate; it selects which lateinit source object is valid,
     * contact or externalContactJSON, and which broadcast saveExternalContact sends.
     */
    private var isCreate = false
    /**
     * Read by the cancel button to decide whether to ask for confirmation before leaving.
     */
    private var textEdited = false
    /**
     * Recreated on every press of the remove button, so it always refers to the sheet shown last.
     */
    private lateinit var sheetDialog: BottomSheetDialog

    // values of the text fields, updated whenever their text changes
    private val updatedInfoMap = HashMap<String, String>()
    private val FIRST_NAME_KEY = "update_first_name"
    private val LAST_NAME_KEY = "update_last_name"
    private val PHONENUMBER_KEY = "update_number"
    private val INFORMATION_KEY = "update_information"
    private val COMPANY_KEY = "update_company"
    /**
     * Holds the edited contact's id, not a company id; it is only filled in edit mode.
     */
    private val COMPANY_ID = "COMPANY_ID"

    /**
     * Delay in milliseconds before the first poll is queued after an upload event.
     */
    private val PROMPT_POLL_DELAY = 1000L

    companion object {
        /**
         * Create mode: the Contact is passed under the shared key with the mode flag true, and
         * onCreateView casts it back to Contact.
         */
        fun newInstanceCreate(contact: Contact): AddExternalContactFragment {
            val args = bundleOf(
                    "ADD_EXTERNAL_INFORMATION" to contact,
                    "IS_CREATE_EXTERNAL_CONTACT" to true
            )
            val fragment = AddExternalContactFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Edit mode: a TelepoExternalContactJSON goes under the same key as in create mode, and
         * the false flag tells onCreateView which type to cast it to.
         */
        fun newInstanceEdit(contact: TelepoExternalContactJSON): AddExternalContactFragment {
            val args = bundleOf(
                "ADD_EXTERNAL_INFORMATION" to contact,
                "IS_CREATE_EXTERNAL_CONTACT" to false
            )
            val fragment = AddExternalContactFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTitle() = 0

    override fun getAnalyticsScreenName() = R.string.analytics_add_external_contact

    /**
     * Registering here and unregistering in onStop means upload and poll events are delivered only
     * while the fragment is started.
     */
    override fun onStart() {
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Runs on the main thread after a save or delete job is uploaded. It stores the job id so that
     * onEventMainThread(PollEvent) can filter on it, swaps the listener's progress for a dialog
     * that names the operation, then queues the job for polling.
     */
    fun onEventMainThread(event: PromptUploadDoneEvent) {
        promptJobId = event.jobId
        promptName = event.name
        smesolActionListener.stopProgress()
        // The event name picks the dialog text: this name marks a delete job, and anything else is
        // treated as an upload.
        if (promptName == "TELEPO_EXTERNAL_CONTACT_ID") {
            showProgressDialog(R.string.deleting_contact_dialog)
        } else {
            showProgressDialog(R.string.uploading_external_contact)
        }
        // The poll is queued one second later through mainHandler, with activity captured when the
        // delay ends.
        mainHandler.postDelayed({ PollingService.queueJob(activity, event.jobId) }, PROMPT_POLL_DELAY)
    }

    /**
     * Only results for the last started job are handled; promptJobId is set in the upload event,
     * so a poll arriving before it is ignored.
     */
    fun onEventMainThread(event: PollEvent) {
        val jobId = event.jobId
        // The isInitialized check avoids the exception that reading an unset lateinit property
        // would throw.
        if (::promptJobId.isInitialized && jobId == promptJobId) {
            when (event.result) {
                PollingService.JobResult.SUCCESS -> handleSuccessfullPoll(event)

                // Every failing result only hides the dialog, so the form stays open and the user
                // can try again.
                PollingService.JobResult.EXCEPTION,
                PollingService.JobResult.ERROR,
                PollingService.JobResult.TIMEOUT -> hideProgressDialog()
            }
        }
    }

    /**
     * Unwinds the back stack to the phonebook group contact entry after a job succeeds.
     */
    private fun handleSuccessfullPoll(event: PollEvent) {
        hideProgressDialog()
        // The pop is skipped when the fragment is no longer attached to a fragment manager.
        if (fragmentManager != null) {
            smesolActionListener.popBackstackToTag("PHONEBOOK_GROUP_CONTACT_TAG")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_add_external_contact, container, false)

        // A missing flag reads as false, so the fragment then behaves as in edit mode.
        isCreate = requireArguments().getBoolean("IS_CREATE_EXTERNAL_CONTACT")
        if (isCreate) {
            // The cast fails with an exception if the argument is missing or of another type.
            contact = arguments?.getSerializable("ADD_EXTERNAL_INFORMATION") as Contact
            initView()
            smesolActionListener.setLabelText(getString(R.string.add_external_contact_dialog_from_contact))
        } else {
            externalContactJSON = arguments?.getSerializable("ADD_EXTERNAL_INFORMATION") as TelepoExternalContactJSON
            initViewForEdit()
            smesolActionListener.setLabelText(getString(R.string.edit_external_contact_dialog_from_contact))

            // The remove control is shown only in edit mode, since deleting needs
            // externalContactJSON.id.
            mView.findViewById<RelativeLayout>(R.id.removeBreakWrapper).visibility = View.VISIBLE
            mView.findViewById<MaterialButton>(R.id.removeBreak).setOnClickListener { showAlertDialogButtonClicked() }
        }

        return mView
    }

    /**
     * Builds a bottom sheet whose remove button sends the delete broadcast for the edited
     * contact's id and closes the sheet; progress and navigation then follow through the upload
     * and poll events.
     */
    private fun showAlertDialogButtonClicked() {
        sheetDialog = BottomSheetDialog(requireActivity())
        val dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.bottom_sheet_remove_button, requireActivity().findViewById(R.id.bottom_sheet_root))
        dialogView.findViewById<TextView>(R.id.title).text =
                getString(R.string.delete_external_contact_dialog_title)
        val removeButton = dialogView.findViewById<MaterialButton>(R.id.removeButton)
        removeButton.text = getString(R.string.delete_contact)
        removeButton.setOnClickListener {
            BroadcastHelper.deleteTelepoExternalContact(context, externalContactJSON.id)
            sheetDialog.dismiss()
        }
        // The sheet can be dismissed by tapping outside it or by pressing back, without deleting.
        sheetDialog.setCanceledOnTouchOutside(true)
        sheetDialog.setCancelable(true)
        sheetDialog.setContentView(dialogView)
        sheetDialog.show()
    }

    /**
     * Prefills the form from the Contact. Listeners are attached first, so setting a value also
     * fires the watcher, which writes the same map key and revalidates.
     */
    private fun initView() {
        initTextViews()
        initButtons()

        // With no names and no extensions, the form stays blank and save stays disabled as
        // initButtons left it.
        if (contact.firstName.isNullOrEmpty() && contact.lastName.isNullOrEmpty() && contact.allExtensions.isNullOrEmpty()) {
            return
        }
        if (!contact.firstName.isNullOrEmpty()) {
            updatedInfoMap[FIRST_NAME_KEY] = contact.firstName
            mView.findViewById<EditableInformationView>(R.id.externalContactFirstname).setValueText(contact.firstName)
        }
        if (!contact.lastName.isNullOrEmpty()) {
            updatedInfoMap[LAST_NAME_KEY] = contact.lastName
            mView.findViewById<EditableInformationView>(R.id.externalContactLastname).setValueText(contact.lastName)
        }
        if (!contact.number.isNullOrEmpty()) {
            updatedInfoMap[PHONENUMBER_KEY] = contact.number
            mView.findViewById<EditableInformationView>(R.id.externalContactNumber).setValueText(contact.number)
        }
        // Sets the save button state from whatever was prefilled, even when a watcher already did
        // so.
        validateInput()
    }

    /**
     * Prefills the form from the existing external contact. The same listeners apply, so each
     * prefilled value also passes through its watcher and validation.
     */
    private fun initViewForEdit() {
        initTextViews()
        initButtons()

        if (externalContactJSON.firstname.isNullOrEmpty() &&
            externalContactJSON.lastname.isNullOrEmpty() &&
            externalContactJSON.number.isNullOrEmpty()) {
            return
        }
        if (!externalContactJSON.firstname.isNullOrEmpty()) {
            updatedInfoMap[FIRST_NAME_KEY] = externalContactJSON.firstname
            mView.findViewById<EditableInformationView>(R.id.externalContactFirstname).setValueText(externalContactJSON.firstname)
        }
        if (!externalContactJSON.lastname.isNullOrEmpty()) {
            updatedInfoMap[LAST_NAME_KEY] = externalContactJSON.lastname
            mView.findViewById<EditableInformationView>(R.id.externalContactLastname).setValueText(externalContactJSON.lastname)
        }
        if (!externalContactJSON.number.isNullOrEmpty()) {
            updatedInfoMap[PHONENUMBER_KEY] = externalContactJSON.number
            mView.findViewById<EditableInformationView>(R.id.externalContactNumber).setValueText(externalContactJSON.number)
        }
        if (!externalContactJSON.company.isNullOrEmpty()) {
            // The company value "-" counts as no company: the field is left empty, and
            // saveExternalContact sends "-" again when the field was never filled.
            if (externalContactJSON.company != "-") {
                updatedInfoMap[COMPANY_KEY] = externalContactJSON.company
                mView.findViewById<EditableInformationView>(R.id.externalContactCompany).setValueText(externalContactJSON.company)
            }
        }
        // the edited contact's id is kept under COMPANY_ID
        if (!externalContactJSON.id.isNullOrEmpty()) {
            updatedInfoMap[COMPANY_ID] = externalContactJSON.id
        }
        validateInput()
    }

    /**
     * Shared by all five fields: the cursor shows only in the field that has focus.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        (v as EditText).isCursorVisible = hasFocus
    }

    /**
     * Every watcher acts in onTextChanged only. It stores the whole current text under the field's
     * key, so the map always mirrors the visible text, and an emptied field holds "" rather than
     * no entry.
     */
    private fun initTextViews() {
        // First name
        mView.findViewById<EditableInformationView>(R.id.externalContactFirstname).setOnFocusChangeListener(onFocusChangeListener)
        mView.findViewById<EditableInformationView>(R.id.externalContactFirstname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatedInfoMap[FIRST_NAME_KEY] = s.toString()
                validateInput()
            }
        })
        // Last name
        mView.findViewById<EditableInformationView>(R.id.externalContactLastname).setOnFocusChangeListener(onFocusChangeListener)
        mView.findViewById<EditableInformationView>(R.id.externalContactLastname).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatedInfoMap[LAST_NAME_KEY] = s.toString()
                validateInput()
            }
        })
        // Phone number
        mView.findViewById<EditableInformationView>(R.id.externalContactNumber).setOnFocusChangeListener(onFocusChangeListener)
        // The number field uses the phone keypad input type.
        mView.findViewById<EditableInformationView>(R.id.externalContactNumber).changeInputMethod(
                InputType.TYPE_CLASS_PHONE)
        mView.findViewById<EditableInformationView>(R.id.externalContactNumber).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatedInfoMap[PHONENUMBER_KEY] = s.toString()
                validateInput()
            }
        })
        // Information
        mView.findViewById<EditableInformationView>(R.id.externalContactInfo).setOnFocusChangeListener(onFocusChangeListener)
        mView.findViewById<EditableInformationView>(R.id.externalContactInfo).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatedInfoMap[INFORMATION_KEY] = s.toString()
                validateInput()
            }
        })

        // Company
        mView.findViewById<EditableInformationView>(R.id.externalContactCompany).setOnFocusChangeListener(onFocusChangeListener)
        mView.findViewById<EditableInformationView>(R.id.externalContactCompany).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatedInfoMap[COMPANY_KEY] = s.toString()
                validateInput()
            }
        })
    }

    /**
     * Recomputes both validity flags from updatedInfoMap and updates the field markers and the
     * save button together. Example: a first name of 63 characters passes and one of 64 fails; the
     * number must be non-empty, accepted by PhoneNumberUtil.isValidNumber, and not already used by
     * another external contact.
     */
    private fun validateInput() {
        // Every call, including the one at the end of prefilling, marks the form as edited, so
        // cancel then asks for confirmation.
        textEdited = true

        // if firstname not empty and shorter than 64 characters
        val isFirstNameValid = updatedInfoMap.containsKey(FIRST_NAME_KEY) && updatedInfoMap.getValue(
                FIRST_NAME_KEY).isNotEmpty() && updatedInfoMap.getValue(FIRST_NAME_KEY).length < 64
        var isNumberValid = updatedInfoMap.containsKey(PHONENUMBER_KEY) && updatedInfoMap.getValue(
                PHONENUMBER_KEY).isNotEmpty() && PhoneNumberUtil.isValidNumber(updatedInfoMap.getValue(
                PHONENUMBER_KEY))

        // if phonenumber is not empty and valid
        if (isNumberValid) {
            // The number is brought to E.164 form before comparing, so formatting differences do
            // not hide a match against stored numbers.
            val number = PhoneNumberUtil.formatPhoneNrE164(updatedInfoMap.getValue(PHONENUMBER_KEY), false)
            isNumberValid = notExistingNumber(number)
        }

        mView.findViewById<EditableInformationView>(R.id.externalContactFirstname).isValidInput(isFirstNameValid)
        mView.findViewById<EditableInformationView>(R.id.externalContactNumber).isValidInput(isNumberValid)
        if (isFirstNameValid && isNumberValid) {
            mView.findViewById<Button>(R.id.save_button).isEnabled = true
            mView.findViewById<Button>(R.id.save_button).alpha = 1.0f
        } else {
            mView.findViewById<Button>(R.id.save_button).isEnabled = false
            mView.findViewById<Button>(R.id.save_button).alpha = 0.3f
        }
    }

    /**
     * Returns false only when another stored external contact has the same E.164 number. In edit
     * mode the contact's own original number is accepted first: keeping the number unchanged while
     * editing returns true before the loop runs.
     */
    private fun notExistingNumber(number: String): Boolean {
        // if editing contact
        if (!isCreate) {
            val excludeNumber = PhoneNumberUtil.formatPhoneNrE164(externalContactJSON.number, false)
            if (excludeNumber == number) {
                return true
            }
        }

        // A linear scan over appState.company.telepoExternalContacts; each stored number is
        // trimmed and formatted the same way as the input before comparing.
        for (contact in appState.company.telepoExternalContacts) {
            val contactNumber = PhoneNumberUtil.formatPhoneNrE164(contact.number.trim(), false)
            if (contactNumber == number) {
                return false
            }
        }
        return true
    }

    /**
     * Save starts disabled and dimmed to alpha 0.3 until validateInput finds both required fields
     * valid.
     */
    private fun initButtons() {
        mView.findViewById<Button>(R.id.save_button).isEnabled = false
        mView.findViewById<Button>(R.id.save_button).alpha = 0.3f

        mView.findViewById<Button>(R.id.save_button).setOnClickListener {
            saveExternalContact()
        }

        // Cancel leaves directly when nothing has been validated; otherwise the yes button of the
        // alert pops the back stack.
        mView.findViewById<Button>(R.id.cancel_button).setOnClickListener {
            if (textEdited) {
                smesolActionListener.createAlertDialog(
                    getString(R.string.cancelbutton),
                    getString(R.string.abort_activation),
                    getString(R.string.no), getString(R.string.yes), null,
                    DialogInterface.OnClickListener { _, _ ->
                        parentFragmentManager.popBackStackImmediate()
                    }).show()
            } else {
                parentFragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Reads the form values from updatedInfoMap and sends a create or edit broadcast. The first
     * name and number are read with getValue, which throws if a key is absent; save is enabled
     * only after both were validated as present.
     */
    private fun saveExternalContact() {
        val firstName = updatedInfoMap.getValue(FIRST_NAME_KEY)
        // An untouched last name field becomes "".
        val lastName = if (updatedInfoMap.containsKey(LAST_NAME_KEY)) {
            updatedInfoMap.getValue(LAST_NAME_KEY)
        } else {
            ""
        }
        val number =
                PhoneNumberUtil.formatPhoneNrE164(updatedInfoMap.getValue(PHONENUMBER_KEY), false)
        val companyName = if (updatedInfoMap.containsKey(COMPANY_KEY)) {
            updatedInfoMap.getValue(COMPANY_KEY)
        } else {
            "-"
        }
        // In create mode this entry is never set, so companyId stays "" and is not sent.
        val companyId = if (updatedInfoMap.containsKey(COMPANY_ID)) {
            updatedInfoMap.getValue(COMPANY_ID)
        } else {
            ""
        }
        // Create mode sends a four-field JSON object; edit mode also passes the stored id so the
        // existing contact is updated.
        if (isCreate) {
            val contactJSON = TelepoExternalContactJSON(firstName, lastName, number, companyName)
            BroadcastHelper.createTelepoExternalContact(context, contactJSON)
        } else {
            val contactJSON = TelepoExternalContactJSON(firstName, lastName, number, companyName, companyId)
            BroadcastHelper.editTelepoExternalContact(context, contactJSON)
        }
    }
}
