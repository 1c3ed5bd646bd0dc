/*
 * Shows one prompt, passed in as a serialized PromptState, so the user can rename it, play it,
 * delete it and see which CDGs or AAs use it. onCreateView reads the argument, fills the name
 * field, wires the delete and toolbar save buttons, greys out delete when the prompt is
 * referenced, then asks the server for its owners and shows them through ListAdapter. onStart
 * builds a fresh MediaPlayer and onStop releases it, so every playback call must fall between
 * those two. Saving and deleting go out through BroadcastHelper, and a save leaves the screen only
 * once onCompanyUpdated reports the update action.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.pelrero.smesol.CompanyUpdateListener
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.RobotoTextViewRegular
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum
import se.pelrero.smesol.entities.PromptOwnerJson
import se.pelrero.smesol.fragments.ListEditPromptsFragment.PromptState
import se.pelrero.smesol.rest.CallbackWrapper
import se.pelrero.smesol.rest.ServiceManagerClient
import se.pelrero.smesol.services.BroadcastHelper
import se.pelrero.smesol.util.PrefUtils
import se.pelrero.smesol.util.UrlUtil

/**
 * Registers itself as the MediaPlayer error and completion listener and as a company update
 * listener, so player events and save results come back into this fragment.
 */
class EditPromptFragment : SMESOLFragment(), MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, CompanyUpdateListener {

    private val TAG = "EditPromptFragment"
    private lateinit var mView: View
    /**
     * Read from the arguments in onCreateView; its isPlaying flag and prompt name are changed in
     * place by this fragment.
     */
    private lateinit var prompt: PromptState
    /**
     * Created anew in onStart and released in onStop; touching it outside that window fails,
     * because a lateinit is unset before onStart and a released player cannot be used again.
     */
    private lateinit var mediaPlayer: MediaPlayer

    /**
     * Assigned only when an owner lookup returns a non-null body.
     */
    private lateinit var adapter: ListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_edit_prompt, container, false)
        // The cast is non-null, so a fragment built without newInstance, or with no prompt under
        // this key, throws here.
        prompt = arguments?.getSerializable("PROMPT_TO_EDIT") as PromptState
        initPromptNameRow()
        initDeleteButton()
        initToolbarButton()
        initUsedPromptList()

        smesolActionListener.enableSwipeWhenListView(mView.findViewById(R.id.prompt_usage_list))

        return mView
    }

    override fun onStart() {
        super.onStart()

        // A new player is needed on every start because onStop released the previous one.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnErrorListener(this)
        mediaPlayer.setOnCompletionListener(this)
        initPromptPlayback()
    }

    /**
     * Runs the local in-use check first, then the server lookup that fills the usage list.
     */
    private fun initUsedPromptList() {
        findWherePromptIsUSed()
        updateData(false)
    }

    // Disables the delete button while the prompt is still in use
    private fun findWherePromptIsUSed() {
        // For CDG prompts only the isSelected flag decides whether delete is blocked.
        if (prompt.promptInformation.promptOwner == SMESOLPromptOwnerEnum.CDG) {
            if (prompt.isSelected) {
                mView.findViewById<MaterialButton>(R.id.delete_prompt).isEnabled = false
                mView.findViewById<MaterialButton>(R.id.delete_prompt).setTextColor(resources.getColor(R.color.button_disabled_grey, context?.theme))
            }
        }

        // For AA prompts each AA's settings are checked against five prompt fields, and any one
        // match disables delete. For example, prompt id 42 with settings.voicemailPromptId 42
        // greys the button. AAs with null settings are skipped, and nothing here turns the button
        // back on.
        if (prompt.promptInformation.promptOwner == SMESOLPromptOwnerEnum.AA) {
            for (aa in appState.companyAaList) {
                val settings = appState.getAASettings(aa.identifyingNumber)
                if (settings != null) {
                    if (prompt.prompt.id == settings.prompt) {
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).isEnabled = false
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).setTextColor(resources.getColor(R.color.button_disabled_grey, context?.theme))
                    }
                    if (prompt.prompt.id == settings.openHoursIvrPromptId) {
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).isEnabled = false
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).setTextColor(resources.getColor(R.color.button_disabled_grey, context?.theme))
                    }
                    if (prompt.prompt.id == settings.queueIsClosedPromptId) {
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).isEnabled = false
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).setTextColor(resources.getColor(R.color.button_disabled_grey, context?.theme))
                    }
                    if (prompt.prompt.id == settings.queueIsClosedTransferPromptId) {
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).isEnabled = false
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).setTextColor(resources.getColor(R.color.button_disabled_grey, context?.theme))
                    }
                    if (prompt.prompt.id == settings.voicemailPromptId) {
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).isEnabled = false
                        mView.findViewById<MaterialButton>(R.id.delete_prompt).setTextColor(resources.getColor(R.color.button_disabled_grey, context?.theme))
                    }
                }
            }
        }
    }

    private fun initToolbarButton() {
        // Save trims the field, writes it into prompt.prompt.name before broadcasting, and leaves
        // the progress indicator running until onCompanyUpdated or onStop stops it.
        smesolActionListener.toolbarTextButton({
            smesolActionListener.startProgress()
            prompt.prompt.name = mView.findViewById<TextInputEditText>(R.id.prompt_name_field).text.toString().trim()
            BroadcastHelper.updatePrompt(context, prompt.prompt)
        }, R.string.save)

        // Starts disabled; the text watcher in initPromptNameRow enables it once the name really
        // changes.
        smesolActionListener.enableDisableToolbarButton(false)
    }

    /**
     * Points the player at the prompt's URL and prepares it asynchronously, only to learn the
     * duration; actual playback is started later by onPlayButtonClicked.
     */
    private fun initPromptPlayback() {
        val url = UrlUtil.getPromptUrl(activity as Context, prompt.prompt)
        smesolActionListener.startProgress()
        try {
            mediaPlayer.stop()
            // reset puts the player back in its idle state, which setDataSource requires.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(url)

            mediaPlayer.setOnPreparedListener {
                smesolActionListener.stopProgress()

                // The duration in milliseconds is turned into a Date and formatted as mm:ss. For
                // example, 75000 ms gives "01:15". Minutes wrap at 60, so 3725000 ms shows
                // "02:05".
                val timeInMilliseconds = mediaPlayer.duration.toLong()
                val time = Date(timeInMilliseconds)

                val formatter = SimpleDateFormat("mm:ss", Locale.getDefault())
                // UTC keeps the epoch-based Date from being moved by the device's time zone
                // offset, which would otherwise change the minutes shown.
                formatter.timeZone = TimeZone.getTimeZone("UTC")

                val res = formatter.format(time)
                mView.findViewById<TextView>(R.id.audio_timer).text = res
            }
            mediaPlayer.prepareAsync()

        } catch (e: IOException) {
        }

        // The whole playback row toggles on prompt.isPlaying, swapping the play and stop icons and
        // the label on each tap.
        mView.findViewById<RelativeLayout>(R.id.playback_wrapper).setOnClickListener {
            if (!prompt.isPlaying) {
                onPlayButtonClicked(prompt)
                mView.findViewById<ImageView>(R.id.audio_playback_button_play).visibility = View.INVISIBLE
                mView.findViewById<ImageView>(R.id.audio_playback_button_stop).visibility = View.VISIBLE
                mView.findViewById<RobotoTextViewRegular>(R.id.audio_playback_icon_text).text = resources.getString(R.string.audio_record_stop)
            } else {
                onStopButtonClicked(prompt)
                mView.findViewById<ImageView>(R.id.audio_playback_button_play).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.audio_playback_button_stop).visibility = View.INVISIBLE
                mView.findViewById<RobotoTextViewRegular>(R.id.audio_playback_icon_text).text = resources.getString(R.string.audio_record_start)
            }
        }

        // Runs straight after prepareAsync, before the prepared callback, so the timer first gets
        // the raw duration value and is later overwritten with the mm:ss text.
        val dur = mediaPlayer.duration.toString()
        val view = mView.findViewById<TextView>(R.id.audio_timer)
        view.text = dur
    }

    private fun initPromptNameRow() {
        val text = mView.findViewById<TextInputEditText>(R.id.prompt_name_field)
        text.setText(prompt.prompt.name)
        mView.findViewById<TextInputEditText>(R.id.prompt_name_field).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Save stays disabled when the trimmed text equals the current name or is blank.
                // For example, with name "Welcome", typing "Welcome " keeps it off. A null
                // sequence enables it.
                if (s != null && ((s.toString().trim().equals(prompt.prompt.name.trim())) || (s.trim().isEmpty()))) {
                    smesolActionListener.enableDisableToolbarButton(false)
                } else {
                    smesolActionListener.enableDisableToolbarButton(true)
                }
            }

        })
    }

    private fun initDeleteButton() {
        mView.findViewById<MaterialButton>(R.id.delete_prompt).setOnClickListener {
            // On confirm, the delete is broadcast, the prompt is removed from the local company,
            // and the back stack is popped twice, leaving this screen and the one beneath it.
            smesolActionListener.createAlertDialog(getString(R.string.delete_prompt_title),
                    getString(R.string.delete_prompt_message), getString(R.string.cancel), getString(R.string.delete), null,
                    DialogInterface.OnClickListener { _, _ ->
                        BroadcastHelper.deletePrompt(context, prompt.prompt.id)
                        val company = appState.company
                        company.deletePrompt(prompt.prompt)
                        parentFragmentManager.popBackStack()
                        parentFragmentManager.popBackStack()
                    }).show()
        }
    }

    override fun getTitle(): Int {
        // The title comes from the resource id of the prompt's type.
        return prompt.promptInformation.promptType.resourceId
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_screen_title_list_prompts
    }

    /**
     * Restores the play icon and start label once playback finishes.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        mView.findViewById<ImageView>(R.id.audio_playback_button_play).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.audio_playback_button_stop).visibility = View.INVISIBLE
        mView.findViewById<RobotoTextViewRegular>(R.id.audio_playback_icon_text).text = resources.getString(R.string.audio_record_start)
    }

    /**
     * Returning false makes MediaPlayer go on to call onCompletion, so the icons are reset after
     * an error as well.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        smesolActionListener.stopProgress()
        return false
    }

    private fun onPlayButtonClicked(prompt: PromptState) {
        // In demo mode playback is refused with an alert before the player is touched.
        if (PrefUtils.isDemoMode(appState)) {
            smesolActionListener.showDemoModeNotAllowedFeatureAlert()
            return
        }

        smesolActionListener.startProgress()
        try {
            // After stop the player must be prepared again before start; the data source set in
            // initPromptPlayback is kept, so only prepareAsync is needed. isPlaying becomes true
            // only once the prepared callback starts playback.
            mediaPlayer.stop()
            mediaPlayer.setOnPreparedListener {
                smesolActionListener.stopProgress()
                mediaPlayer.start()
                prompt.isPlaying = true
            }

            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
        }
    }

    private fun onStopButtonClicked(prompt: PromptState) {
        // Leaves the player stopped; the next play prepares it again.
        prompt.isPlaying = false
        mediaPlayer.stop()
    }

    override fun onStop() {
        super.onStop()
        // Frees the player's native resources; onStart creates a replacement. Stopping progress
        // here keeps a pending save or load spinner from outliving the screen.
        mediaPlayer.release()
        smesolActionListener.stopProgress()
    }

    override fun onPause() {
        super.onPause()
        smesolActionListener.toggleToolbarButton(false)
    }

    override fun onResume() {
        super.onResume()
        smesolActionListener.toggleToolbarButton(true)
    }

    override fun onCompanyUpdated(action: String?): Boolean {
        // Only the prompt update result is acted on, by closing this screen; every action returns
        // false.
        if (action == "UPDATE_PROMPT_ACTION") {
            smesolActionListener.stopProgress()
            parentFragmentManager.popBackStack()
        }

        return false
    }

    /**
     * forceUpdate is ignored. CDG-owned prompts query CDGs, and every other owner queries AAs.
     */
    override fun updateData(forceUpdate: Boolean): Boolean {
        smesolActionListener.stopProgress()
        if (prompt.promptInformation.promptOwner == SMESOLPromptOwnerEnum.CDG) {
            fetchCDGs()
        } else {
            fetchAAs()
        }
        return false
    }

    private fun fetchCDGs() {
        val api = ServiceManagerClient.getInstance().api()
        val domain = PrefUtils.getDomain(appState)
        // A null body leaves the list as it was, and failures are not handled here.
        api.getCDGFromPrompt(domain, prompt.prompt.id).enqueue(CallbackWrapper(this, object : Callback<List<PromptOwnerJson>> {
            override fun onResponse(call: Call<List<PromptOwnerJson>>?, response: Response<List<PromptOwnerJson>>?) {
                val list = response?.body()

                if (list != null) {
                    adapter = ListAdapter(context, list)
                    mView.findViewById<ListView>(R.id.prompt_usage_list).adapter = adapter
                }
            }

            override fun onFailure(call: Call<List<PromptOwnerJson>>?, t: Throwable?) {
            }

        }))
    }

    private fun fetchAAs() {
        val api = ServiceManagerClient.getInstance().api()
        val domain = PrefUtils.getDomain(appState)
        // Same handling as fetchCDGs, but for the AAs that reference this prompt.
        api.getAAFromPrompt(domain, prompt.prompt.id).enqueue(CallbackWrapper(this, object : Callback<List<PromptOwnerJson>> {
            override fun onResponse(call: Call<List<PromptOwnerJson>>?, response: Response<List<PromptOwnerJson>>?) {
                val list = response?.body()

                if (list != null) {
                    adapter = ListAdapter(context, list)
                    mView.findViewById<ListView>(R.id.prompt_usage_list).adapter = adapter
                }
            }

            override fun onFailure(call: Call<List<PromptOwnerJson>>?, t: Throwable?) {
            }

        }))
    }

    companion object {
        /**
         * Stores the PromptState under the key onCreateView reads, so PromptState has to be
         * Serializable for the bundle.
         */
        fun newInstance(prompt: PromptState): EditPromptFragment {
            val args = bundleOf("PROMPT_TO_EDIT" to prompt)
            val fragment = EditPromptFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Inner so it can use the fragment's layoutInflater and resources when building rows.
     */
    inner class ListAdapter(private var context: Context?, private val groupList: List<PromptOwnerJson>) : BaseAdapter() {

        override fun getCount(): Int {
            return groupList.size
        }

        override fun getItem(groupPosition: Int): PromptOwnerJson {
            return groupList[groupPosition]
        }

        override fun getItemId(groupPosition: Int): Long {
            // Row ids are just positions, since owners carry no stable id here.
            return groupPosition.toLong()
        }

        override fun getView(groupPosition: Int, paramView: View?, parent: ViewGroup?): View {

            var convertView = paramView

            val groupItem = getItem(groupPosition)
            var holder: ViewHolder? = null

            // Recycles rows: a new view is inflated and tagged with its holder only once, and
            // later binds reuse the holder from the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.simple_listview_item, parent, false)
                holder = ViewHolder(convertView)
                convertView?.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            // Colour and text size are set again on every bind so a recycled row never keeps stale
            // styling.
            convertView.setBackgroundColor(resources.getColor(R.color.white, context?.theme))
            holder.tvText.setTextColor(resources.getColor(R.color.black, context?.theme))
            holder.tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            holder.tvText.text = groupItem.name
            return convertView
        }
    }

    private class ViewHolder(view: View?) {
        /**
         * Caches the text view lookup for one row. The cast throws if the view is null or the
         * layout lacks this id.
         */
        val tvText: TextView = view?.findViewById(R.id.simple_listview_textview) as TextView
    }

}
