/*
 * Shows the prompts passed in through the fragment arguments as a list in which each row can be
 * played back, opened for editing or deleted, and, on the AA and CDG layouts, offers a footer
 * button for recording a new prompt. onCreateView reads the prompt list and PromptInformation,
 * picks either the menu-choice header or the AA/CDG header, then initView builds promptAdapter
 * over PromptState wrappers. One MediaPlayer is created in onStart and released in onStop, so the
 * play and stop handlers expect a started fragment. The fragment and the adapter share the prompts
 * list and listOfUsedPromptsID, and that list decides whether a row's left button plays or
 * deletes.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf

import java.io.IOException
import java.io.Serializable
import java.util.Locale

import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.CustomListView
import se.pelrero.smesol.customresources.PrimaryButton
import se.pelrero.smesol.customresources.PromptHeader
import se.pelrero.smesol.customresources.RobotoTextViewLight
import se.pelrero.smesol.customresources.RobotoTextViewRegular
import se.pelrero.smesol.data.PromptInformation
import se.pelrero.smesol.data.SMCdgType
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings
import se.pelrero.smesol.data.SMESOLCDGSettings
import se.pelrero.smesol.data.SMESOLPrompt
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum
import se.pelrero.smesol.data.SMESOLPromptTypeEnum
import se.pelrero.smesol.services.BroadcastHelper
import se.pelrero.smesol.util.PrefUtils
import se.pelrero.smesol.util.UrlUtil

/**
 * Description: This fragment describes a list view of recorded prompts with playback functionality.
 * An admin can choose between playing or deleting a prompt or recording a new prompt.
 *
 */
class ListEditPromptsFragment : SMESOLFragment(), CompanyUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * Root view inflated in onCreateView; every later findViewById call goes through it, so no
     * helper may run before inflation.
     */
    private lateinit var mView: View
    /**
     * Same list object that came from the arguments; a confirmed delete removes from it as well as
     * from the adapter's own wrapper list, so later rebuilds in updateData no longer show the
     * deleted prompt.
     */
    private lateinit var prompts: MutableList<SMESOLPrompt>
    /**
     * A single player shared by all rows, so starting one prompt first stops whichever was
     * playing; a new instance is made in each onStart because onStop releases the old one.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Replaced on every initView call, so a rebuild resets all playing flags.
     */
    private lateinit var adapter: promptAdapter
    private lateinit var promptInformation: PromptInformation
    private lateinit var promptOwner: SMESOLPromptOwnerEnum
    private lateinit var promptType: SMESOLPromptTypeEnum
    private val TAG = "ListEditPrompts"
    /**
     * Prompt ids referenced by auto attendant settings; a row whose id is here never gets the
     * delete button. It stays empty for CDG owners because initView only fills it for non-CDG
     * prompts.
     */
    private var listOfUsedPromptsID: List<String> = ArrayList()

    companion object {
        // The bundle keys must match the ones read back in onCreateView; both values are stored in
        // the Bundle as Serializable.
        fun newInstance(prompts: List<SMESOLPrompt>, promptInformation: PromptInformation) =
                ListEditPromptsFragment().apply {
                    arguments = bundleOf(
                            "LIST_PROMPTS_TO_EDIT" to prompts,
                            "PROMPTS_INFORMATION" to promptInformation
                    )
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_list_edit_prompts, container, false)
        // Cast to a mutable list because the delete handler later removes entries from it in
        // place.
        prompts = arguments?.getSerializable("LIST_PROMPTS_TO_EDIT") as MutableList<SMESOLPrompt>
        promptInformation = arguments?.getSerializable("PROMPTS_INFORMATION") as PromptInformation
        promptOwner = promptInformation.promptOwner
        promptType = promptInformation.promptType
        // Menu-choice types get their own header and warning; all other types go through the
        // AA/CDG header, and initView runs afterwards in both cases.
        if (promptType.isMenuChoice) {
            initMenuChoiceSpecificGUI()
        } else {
            initAAandCDGGUI()
        }
        initView()
        return mView
    }

    /**
     * Sets up the AA/CDG header, the delete warning, the type info button and the new-prompt
     * footer; the footer is hidden in demo mode so nothing can be recorded there.
     */
    private fun initAAandCDGGUI() {
        mView.findViewById<RelativeLayout>(R.id.menu_choice_header_wrapper).visibility = View.GONE
        mView.findViewById<RelativeLayout>(R.id.aa_cdg_header_wrapper).visibility = View.VISIBLE
        if (PrefUtils.isDemoMode(appState)) {
            mView.findViewById<LinearLayout>(R.id.footer_btn_view).visibility = View.GONE
        } else {
            mView.findViewById<LinearLayout>(R.id.footer_btn_view).visibility = View.VISIBLE
        }
        mView.findViewById<PrimaryButton>(R.id.footer_btn).setText(R.string.prompt_new)
        mView.findViewById<PrimaryButton>(R.id.footer_btn).setOnClickListener {
            // Only admins reach the recording screen, which receives the current type, owner,
            // group id and name and AA id and name so a new prompt lands in the same context.
            if (userIsAdmin()) {
                smesolActionListener.showAudioRecordFragment(
                        promptInformation.promptType,
                        promptInformation.promptOwner,
                        promptInformation.groupId,
                        promptInformation.groupName,
                        promptInformation.aaId,
                        promptInformation.aaName)
            } else {
                showNotAdminAlert()
            }
        }
        // CDG lists hide the second warning; for AA lists it is shown here, and showAAHeader then
        // sets its text or hides it again depending on the prompt type.
        if (isCDGPrompt()) {
            mView.findViewById<RobotoTextViewRegular>(R.id.warning_delete_text2).visibility = View.GONE
            showCDGHeader()
        } else {
            mView.findViewById<RobotoTextViewRegular>(R.id.warning_delete_text2).visibility = View.VISIBLE
            showAAHeader()
        }
        mView.findViewById<ImageView>(R.id.prompt_type_info).setOnClickListener {
            val title = getString(promptType.resourceId).uppercase(Locale.ROOT)
            // The owner and type specific info text is a format string whose placeholder is filled
            // with the admin portal address before it is shown as HTML.
            val message: String = String.format(getPromptInfoText(promptOwner, promptType), "https://admin-portal.example")
            createHtmlCancelableAlertDialog(title, message)
        }
        val promptTypeText = mView.findViewById<RobotoTextViewRegular>(R.id.prompt_type_text)
        promptTypeText.setText(promptInformation.promptType.resourceId)
    }

    /**
     * Looks up the group in the company's cdgMap by groupId; when it is not found only the plain
     * CDG icon and group name are shown.
     */
    private fun showCDGHeader() {
        mView.findViewById<PromptHeader>(R.id.prompt_header).showCDGIcon()
        mView.findViewById<PromptHeader>(R.id.prompt_header).setText(promptInformation.groupName)
        val cdg = appState.company?.cdgMap?.get(promptInformation.groupId)
        if (cdg != null) {
            // The open/closed lock is shown only to group members or admins.
            if (cdg.isMemberOf || appState.smesolUser.isAdmin) {
                mView.findViewById<PromptHeader>(R.id.prompt_header).setLockIcon(cdg.isOpen)
            }
            if (SMCdgType.ADVANCED == cdg.cdgType) {
                mView.findViewById<PromptHeader>(R.id.prompt_header).showCDGSmartIcon()
            } else {
                mView.findViewById<PromptHeader>(R.id.prompt_header).showCDGIcon()
            }
        }
        // CDG lists use the first entry of the type's sub-label array, AA lists the second, so
        // that array must hold at least two entries.
        mView.findViewById<RobotoTextViewRegular>(R.id.prompt_type_sublabel)
                .setText(Html.fromHtml(resources.getStringArray(promptType.subLabelResourceId)[0], Html.FROM_HTML_MODE_LEGACY))
        mView.findViewById<RobotoTextViewRegular>(R.id.prompt_type_sublabel).visibility = View.VISIBLE
    }

    /**
     * Only GREETING and OPEN_HOURS_IVR keep a delete warning; any other type hides it.
     */
    private fun showAAHeader() {
        mView.findViewById<PromptHeader>(R.id.prompt_header).showAAIcon()
        mView.findViewById<PromptHeader>(R.id.prompt_header).setText(promptInformation.aaName)
        when (promptType) {
            SMESOLPromptTypeEnum.GREETING -> mView.findViewById<RobotoTextViewRegular>(R.id.warning_delete_text2).text = resources.getString(R.string.delete_welcome_prompt_warning)
            SMESOLPromptTypeEnum.OPEN_HOURS_IVR -> mView.findViewById<RobotoTextViewRegular>(R.id.warning_delete_text2).text = resources.getString(R.string.delete_opening_prompt_warning)
            else -> mView.findViewById<RobotoTextViewRegular>(R.id.warning_delete_text2).visibility = View.GONE
        }
        val aa = appState.company?.aaMap?.get(promptInformation.aaId)
        if (aa != null) {
            // The open icon needs the attendant to be both active and open; either flag false
            // shows the closed icon, and an unknown aaId leaves just the AA icon.
            if (aa.isActive && aa.isOpen) {
                mView.findViewById<PromptHeader>(R.id.prompt_header).showOpenIcon()
            } else {
                mView.findViewById<PromptHeader>(R.id.prompt_header).showCloseIcon()
            }
        }
        mView.findViewById<RobotoTextViewRegular>(R.id.prompt_type_sublabel)
                .setText(Html.fromHtml(resources.getStringArray(promptType.subLabelResourceId)[1], Html.FROM_HTML_MODE_LEGACY))
        mView.findViewById<RobotoTextViewRegular>(R.id.prompt_type_sublabel).visibility = View.VISIBLE
    }

    private fun userIsAdmin(): Boolean {
        val user = appState.smesolUser
        // Returns false when no user is loaded instead of failing.
        return user != null && user.isAdmin
    }

    private fun showNotAdminAlert() {
        // A one-button dialog; OK only dismisses it.
        val builder: AlertDialog = AlertDialog.Builder(activity).create()
        builder.setTitle(activity.getString(R.string.info_popup_not_admin_settings_title))
        builder.setMessage(activity.getString(R.string.info_popup_not_admin_settings_text))
        builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Menu-choice layout: the footer is always visible here, including demo mode, and the delete
     * warning lives in warning_delete_text rather than warning_delete_text2.
     */
    private fun initMenuChoiceSpecificGUI() {
        mView.findViewById<RelativeLayout>(R.id.menu_choice_header_wrapper).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.footer_btn_view).visibility = View.VISIBLE
        mView.findViewById<RelativeLayout>(R.id.aa_cdg_header_wrapper).visibility = View.GONE
        when (promptType) {
            SMESOLPromptTypeEnum.GREETING -> mView.findViewById<RobotoTextViewLight>(R.id.warning_delete_text).text = resources.getString(R.string.delete_welcome_prompt_warning)
            SMESOLPromptTypeEnum.OPEN_HOURS_IVR -> mView.findViewById<RobotoTextViewLight>(R.id.warning_delete_text).text = resources.getString(R.string.delete_opening_prompt_warning)
            else -> mView.findViewById<RobotoTextViewLight>(R.id.warning_delete_text).visibility = View.GONE
        }
    }

    /**
     * Runs on creation and again from updateData; the used-id list must be refreshed before the
     * adapter is built because getView reads it for each row.
     */
    private fun initView() {
        if (!isCDGPrompt())
            findActivePrompts()

        adapter = promptAdapter(context, prompts)
        val listView = mView.findViewById<CustomListView>(R.id.list_prompts)
        listView.adapter = adapter
        // Resets the toolbar to a Cancel button that pops this fragment off the back stack.
        smesolActionListener.toolbarTextButton(
                { parentFragmentManager.popBackStack() },
                R.string.cancel)
    }

    override fun onStart() {
        super.onStart()
        // Listeners are re-registered because the released player from the previous onStop cannot
        // be reused.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnErrorListener(this)
        mediaPlayer.setOnCompletionListener(this)
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.release()
        // Clears any progress indicator left from a prepareAsync that never finished.
        smesolActionListener.stopProgress()
    }

    override fun onCompanyUpdated(action: String?): Boolean {
        smesolActionListener.stopProgress()
        return false
    }

    /**
     * Rebuilds the list from the current prompts and used ids; forceUpdate does not change what
     * happens.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        initView()
        smesolActionListener.stopProgress()
        return false
    }

    /**
     * Called at the end of playback, and also after an error because onError returns false, so
     * every row icon falls back to play.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        adapter.setIsPlayingToFalseForAllButtons()
        adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // The toolbar button is enabled only while this fragment is resumed and disabled again in
        // onPause.
        smesolActionListener.toggleToolbarButton(true)
    }

    override fun onPause() {
        super.onPause()
        smesolActionListener.toggleToolbarButton(false)
    }

    override fun getTitle(): Int {
        return promptType.resourceId
    }

    private fun isCDGPrompt(): Boolean {
        return promptOwner == SMESOLPromptOwnerEnum.CDG
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_screen_title_list_prompts
    }

    /**
     * Returning false lets MediaPlayer go on to call onCompletion, which resets the row states.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        smesolActionListener.stopProgress()
        return false
    }

    /*adapter for the cells, each holding a prompt together with its playback state*/
    inner class promptAdapter(private var context: Context?, promptList: List<SMESOLPrompt>) : BaseAdapter() {
        /**
         * Wraps every prompt in a PromptState so a row's playing flag survives view recycling;
         * getItem and removeAt work on this list by position.
         */
        private var promptList: ArrayList<PromptState> = ArrayList()

        init {
            this.promptList = getPromptStateList(promptList)
        }

        override fun getCount(): Int {
            return promptList.size
        }

        override fun getItem(position: Int): PromptState {
            return promptList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Rows are recycled through ViewHolder, so each branch below sets every visibility and
         * listener it depends on instead of trusting the recycled view's leftovers.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val state = getItem(position)
            val view: View
            val viewHolder: ViewHolder
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.edit_prompt_item, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            viewHolder.ivLeftImage.visibility = View.VISIBLE
            viewHolder.rlLeftWrapper.visibility = View.VISIBLE
            viewHolder.tvTitle.text = state.prompt.name
            if (state.prompt.isActive) {
                viewHolder.ivRightImage.visibility = View.VISIBLE
            } else {
                viewHolder.ivRightImage.visibility = View.GONE
            }
            // The row whose id equals the prompt_clear resource string has no play, delete or edit
            // controls.
            if (state.prompt.id == appState.getString(R.string.prompt_clear)) {
                viewHolder.ivLeftImage.visibility = View.INVISIBLE
                viewHolder.rlLeftWrapper.visibility = View.GONE
                viewHolder.ivRightArrow.visibility = View.GONE
                viewHolder.llCellWrapper.isClickable = false
            } else {
                // Only modifiable prompts open the edit screen, which receives the whole
                // PromptState.
                if (state.prompt.isModifiable) {
                    viewHolder.ivRightArrow.visibility = View.VISIBLE
                    viewHolder.llCellWrapper.setOnClickListener {
                        smesolActionListener.showEditPrompt(state)
                    }
                } else {
                    viewHolder.ivRightArrow.visibility = View.GONE
                    viewHolder.llCellWrapper.isClickable = false
                }

                // Reads as: modifiable and not used by any attendant. Example: a modifiable,
                // unused, inactive prompt gets the red delete button; the same prompt when active
                // gets play; a prompt that is used or not modifiable always gets play, active or
                // not.
                if (!(!state.prompt.isModifiable
                                || listOfUsedPromptsID.contains(state.prompt.id))) {
                    if (state.prompt.isActive) {
                        // Icon and label follow the row's isPlaying flag, e.g. a playing row shows
                        // the stop icon and the stop text.
                        viewHolder.ivLeftImage.setImageResource(if (!state.isPlaying) R.drawable.ic_calllog_play else R.drawable.ic_calllog_stop)
                        viewHolder.ivLeftImage.setColorFilter(resources.getColor(R.color.black, context?.theme))
                        viewHolder.tvLeftSubText.text = getString(if (!state.isPlaying) R.string.audio_playback_start else R.string.audio_playback_stop)
                        if (state.prompt.isActive) {
                            viewHolder.ivRightImage.visibility = View.VISIBLE
                        } else {
                            viewHolder.ivRightImage.visibility = View.GONE
                        }
                        viewHolder.tvLeftSubText.visibility = View.VISIBLE
                        viewHolder.rlLeftWrapper.setOnClickListener {
                            if (state.isPlaying) {
                                onStopButtonClicked(state)
                            } else {
                                onPlayButtonClicked(state)
                            }
                        }
                    } else {
                        viewHolder.tvLeftSubText.visibility = View.GONE
                        viewHolder.ivLeftImage.setImageResource(R.drawable.ic_baseline_remove_circle_24)
                        viewHolder.ivLeftImage.setColorFilter(resources.getColor(R.color.delete_button_red, context?.theme))
                        // Asks for confirmation before deleting; only the positive button runs the
                        // removal below.
                        viewHolder.rlLeftWrapper.setOnClickListener {
                            smesolActionListener.createAlertDialog(
                                    getString(R.string.delete_prompt_title),
                                    getString(R.string.delete_prompt_message),
                                    getString(R.string.cancel),
                                    getString(R.string.delete),
                                    null,
                                    DialogInterface.OnClickListener { _, _ ->
                                        BroadcastHelper.deletePrompt(context, state.prompt.id)
                                        // Must run before removeAt, because getItem reads
                                        // promptList by the same position; the position is the one
                                        // this row was bound with.
                                        prompts.remove(getItem(position).prompt)
                                        promptList.removeAt(position)
                                        // The prompt is also removed from the company model, and
                                        // notifyDataSetChanged redraws the now shorter list.
                                        appState.company.deletePrompt(state.prompt)
                                        adapter.notifyDataSetChanged()
                                    }
                            ).show()
                        }
                    }
                } else {
                    // Used or non-modifiable prompts can still be played back but never deleted.
                    viewHolder.ivLeftImage.setImageResource(if (!state.isPlaying) R.drawable.ic_calllog_play else R.drawable.ic_calllog_stop)
                    viewHolder.ivLeftImage.setColorFilter(resources.getColor(R.color.black, context?.theme))
                    viewHolder.tvLeftSubText.text = getString(if (!state.isPlaying) R.string.audio_playback_start else R.string.audio_playback_stop)
                    if (state.prompt.isActive) {
                        viewHolder.ivRightImage.visibility = View.VISIBLE
                    } else {
                        viewHolder.ivRightImage.visibility = View.GONE
                    }
                    viewHolder.tvLeftSubText.visibility = View.VISIBLE
                    viewHolder.rlLeftWrapper.setOnClickListener {
                        if (state.isPlaying) {
                            onStopButtonClicked(state)
                        } else {
                            onPlayButtonClicked(state)
                        }
                    }
                }
            }
            return view
        }

        /**
         * Each state gets the fragment's PromptInformation so the edit screen knows owner and
         * type.
         */
        private fun getPromptStateList(prompts: List<SMESOLPrompt>): ArrayList<PromptState> {
            val promptStateList = ArrayList<PromptState>()
            for (prompt in prompts) {
                val state = PromptState(prompt)
                state.promptInformation = promptInformation
                promptStateList.add(state)
            }
            return promptStateList
        }

        /**
         * Playback is tracked per row, and calling this keeps at most one row marked as playing.
         */
        fun setIsPlayingToFalseForAllButtons() {
            for (state in promptList)
                state.isPlaying = false
        }
    }

    /**
     * Caches the row's child lookups so recycled rows skip repeated findViewById calls.
     */
    private class ViewHolder(view: View) {
        val tvTitle: TextView = view.findViewById(R.id.title_text)
        val rlLeftWrapper: RelativeLayout = view.findViewById(R.id.left_icon_wrapper)
        val ivLeftImage: ImageView = view.findViewById(R.id.left_icon)
        val ivRightImage: ImageView = view.findViewById(R.id.right_icon)
        val tvLeftSubText: TextView = view.findViewById(R.id.left_icon_sub_text)
        val tvBottomPromptInUse: TextView = view.findViewById(R.id.prompt_used_elsewhere)
        val llCellWrapper: LinearLayout = view.findViewById(R.id.cell_wrapper)
        val ivRightArrow: ImageView = view.findViewById(R.id.arrow_image_view)
    }

    /**
     * Demo mode blocks playback with an alert; otherwise all rows are reset first so only the
     * chosen row can end up marked as playing.
     */
    private fun onPlayButtonClicked(state: PromptState) {
        if (PrefUtils.isDemoMode(appState)) {
            smesolActionListener.showDemoModeNotAllowedFeatureAlert()
        } else {
            adapter.setIsPlayingToFalseForAllButtons()
            adapter.notifyDataSetChanged()
            // Audio is streamed from a URL built for this prompt rather than from a local file.
            val url = UrlUtil.getPromptUrl(getActivity(), state.prompt)
            smesolActionListener.startProgress()
            try {
                mediaPlayer.stop()
                // reset returns the player to its idle state, which setDataSource requires after
                // earlier playback.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(url)
                // The row is marked playing only once preparation finishes, so it keeps the play
                // icon and the progress indicator shows while the stream loads.
                mediaPlayer.setOnPreparedListener {
                    smesolActionListener.stopProgress()
                    mediaPlayer.start()
                    state.isPlaying = true
                    adapter.notifyDataSetChanged()
                }
                // Asynchronous preparation keeps the network load off the main thread; onError
                // stops the progress if it fails.
                mediaPlayer.prepareAsync()
            } catch (e: IOException) {
            }
        }
    }

    private fun onStopButtonClicked(state: PromptState) {
        // Clears the flag before stopping so the redraw shows the play icon again.
        state.isPlaying = false
        mediaPlayer.stop()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the AA attendant prompt ids are collected here.
     */
    private fun findActivePrompts() {
        listOfUsedPromptsID = getActiveGreetingOrOpenHoursPrompt()
    }

    private fun getActivePrompts(): List<String> {
        val listOfUsedPromptsID: MutableList<String> = ArrayList()
        if (isCDGPrompt()) {
            for (cdg in appState.companyCdgList) {
                val cdgSettings = appState.getCdgSettings(cdg.smCdgId)
                if (cdgSettings != null) {
                    for (promptTypeEnum in SMESOLPromptTypeEnum.values()) {
                        listOfUsedPromptsID.add(getActiveCDGPrompt(promptTypeEnum, cdgSettings))
                    }
                }
            }
        } else {
            for (aa in appState.companyAaList) {
                val autoAttendantSettings = appState.getAASettings(aa.getIdentifyingNumber())
                if (autoAttendantSettings != null) {
                    for (promptTypeEnum in SMESOLPromptTypeEnum.values()) {
                        listOfUsedPromptsID.add(getActiveAAPrompt(promptTypeEnum, autoAttendantSettings))
                    }
                }
            }
        }
        return listOfUsedPromptsID
    }

    private fun getActiveCDGPrompt(promptTypeEnum: SMESOLPromptTypeEnum, cdgSettings: SMESOLCDGSettings): String {
        val id = when (promptTypeEnum) {
            SMESOLPromptTypeEnum.GREETING -> {
                if (!cdgSettings.isGreetingPromptIsActive)
                    getString(R.string.prompt_clear)
                else cdgSettings.greetingPromptId
            }
            SMESOLPromptTypeEnum.TRANSFER ->
                cdgSettings.transferPromptId
            SMESOLPromptTypeEnum.QUEUE -> {
                if (!cdgSettings.isProgressPromptIsActive)
                    getString(R.string.prompt_clear)
                else cdgSettings.queuePromptId
            }
            SMESOLPromptTypeEnum.VOICEMAIL ->
                cdgSettings.voicemailPromptId
            SMESOLPromptTypeEnum.CDG_CLOSED ->
                cdgSettings.closedPromptId
            SMESOLPromptTypeEnum.CDG_NO_MEMBERS_AVAILABLE ->
                cdgSettings.noAgentIvrPromptId
            SMESOLPromptTypeEnum.MAX_QUEUE ->
                cdgSettings.queueIsFullIvrPromptId
            else -> cdgSettings.greetingPromptId
        }
        return id ?: ""
    }

    /**
     * For each attendant with loaded settings adds five ids: greeting, open-hours menu, closed,
     * closed-transfer and voicemail. Example: two attendants with settings give ten entries; a
     * null id is still added in substituted form, so the list may hold blanks and duplicates,
     * which is harmless for the contains check. CDG owners get an empty list.
     */
    private fun getActiveGreetingOrOpenHoursPrompt(): List<String> {
        val listOfUsedPromptsID: MutableList<String> = ArrayList()
        if (!isCDGPrompt()) {
            for (aa in appState.companyAaList) {
                val autoAttendantSettings = appState.getAASettings(aa.getIdentifyingNumber())
                if (autoAttendantSettings != null) {
                    listOfUsedPromptsID.add(autoAttendantSettings.prompt ?: "")
                    listOfUsedPromptsID.add(autoAttendantSettings.openHoursIvrPromptId ?: "")
                    listOfUsedPromptsID.add(autoAttendantSettings.queueIsClosedPromptId ?: "")
                    listOfUsedPromptsID.add(autoAttendantSettings.queueIsClosedTransferPromptId ?: "")
                    listOfUsedPromptsID.add(autoAttendantSettings.voicemailPromptId ?: "")
                }
            }
        }
        return listOfUsedPromptsID
    }

    private fun getActiveAAPrompt(promptTypeEnum: SMESOLPromptTypeEnum, autoAttendantSettings: SMESOLAutoAttendantSettings): String {
        val id = when (promptTypeEnum) {
            SMESOLPromptTypeEnum.GREETING -> autoAttendantSettings.prompt
            SMESOLPromptTypeEnum.OPEN_HOURS_IVR -> autoAttendantSettings.openHoursIvrPromptId
            SMESOLPromptTypeEnum.TRANSFER -> autoAttendantSettings.queueIsClosedTransferPromptId
            SMESOLPromptTypeEnum.VOICEMAIL -> autoAttendantSettings.voicemailPromptId
            SMESOLPromptTypeEnum.AA_CLOSED -> autoAttendantSettings.queueIsClosedPromptId
            else -> autoAttendantSettings.prompt
        }
        return id ?: ""
    }

    // this is the Model of each cell
    class PromptState(var prompt: SMESOLPrompt) : Serializable {
        /**
         * Set by getPromptStateList right after construction; reading it on a state built
         * elsewhere without setting it throws. isSelected starts from the prompt's isActive value
         * at construction.
         */
        lateinit var promptInformation: PromptInformation
        var isHighlighted: Boolean = false
        var isPlaying: Boolean = false
        var isSelected: Boolean = prompt.isActive
        var isUsed: Boolean = false
    }
}
