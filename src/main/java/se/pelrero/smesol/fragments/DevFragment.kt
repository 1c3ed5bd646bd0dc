/*
 * Lists developer toggles as switch rows and stores each toggle in shared preferences.
 * createDevOptionList builds the items from the current preference values, and initView hands them
 * to DevListAdapter. Each switch click writes the new state into its item and passes the item to
 * handleOnSettingClicked, which saves it under the item's value key. Only one option is built at
 * present.
 */
package se.pelrero.smesol.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import java.util.ArrayList
import se.pelrero.smesol.R
import se.pelrero.smesol.data.SubSettingsItem
import se.pelrero.smesol.data.UserSubSettingsItem

class DevFragment : SMESOLFragment() {
    private lateinit var mView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_dev, container, false)

        initView()

        return mView
    }

    private fun initView() {
        val devOptionList: MutableList<UserSubSettingsItem> = createDevOptionList()
        // The adapter inflates rows with the fragment's layoutInflater, because it is an inner
        // class. The context passed in is only kept by the adapter.
        val adapter = DevListAdapter(appState.applicationContext, devOptionList)
        // The adapter is attached only if the inflated layout contains the list.
        if (mView.findViewById<ListView>(R.id.listDevOptions)!= null){
            mView.findViewById<ListView>(R.id.listDevOptions).adapter = adapter
        }
    }

    inner class DevListAdapter(
        private val context: Context,
        private val devList: List<SubSettingsItem>
    ) : BaseAdapter() {



        override fun getCount(): Int {
            return devList.size
        }

        override fun getItem(position: Int): SubSettingsItem {
            return devList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycled rows are reused. A new row gets a ViewHolder stored in its tag, and a recycled
         * row reads its holder back, so the view lookups run once per row view.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            var view = convertView
            val item = getItem(position)
            if (view == null) {
                view = layoutInflater.inflate(R.layout.sub_setting_switch, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            holder.tvTitle.text = item.titleText
            // The checked state is reset on every bind, because a recycled row may still show
            // another item's state.
            holder.scSwitch.isChecked = item.isChecked
            // This replaces any listener left from an earlier bind, so a click always acts on this
            // row's position.
            holder.scSwitch.setOnClickListener { v ->
                val isChecked = (v as SwitchCompat).isChecked
                getItem(position).isChecked = isChecked
                handleOnSettingClicked(getItem(position) as UserSubSettingsItem)
            }
            return view!!
        }
    }

    /**
     * Only the "DARK_MODE" value is handled. Any other value just starts and stops the progress
     * indicator.
     */
    fun handleOnSettingClicked(item: UserSubSettingsItem) {
        smesolActionListener.startProgress()
        Log.d("DevStuff", "handleOnSettingClicked: ${item.value}")
        when (item.value){
            "DARK_MODE" -> {
                if (item.isChecked) Log.d("DevStuff", "handleOnSettingClicked: checked") else Log.d("DevStuff", "handleOnSettingClicked: not checked")
                // apply writes to disk in the background but updates the in-memory value at once,
                // so the read on the next line already sees the new state.
                prefs.edit().putBoolean(item.value, item.isChecked).apply()
                Log.d("DevStuff", "Value: ${item.value} ${prefs.getBoolean(item.value, false)}")
            }
        }
        smesolActionListener.stopProgress()
    }

    /**
     * Caches the two row views. The casts throw if the inflated row lacks either id.
     */
    private class ViewHolder(v: View?) {
        val tvTitle: TextView
        val scSwitch: SwitchCompat

        init {
            tvTitle = v?.findViewById<TextView>(R.id.sub_setting_title) as TextView
            scSwitch = v?.findViewById<SwitchCompat>(R.id.sub_setting_switch) as SwitchCompat
        }
    }

    private fun createDevOptionList(): MutableList<UserSubSettingsItem> {
        val devOptionList: MutableList<UserSubSettingsItem> = ArrayList()
        // The initial state comes from the same "DARK_MODE" key that handleOnSettingClicked
        // writes, with false as the default.
        devOptionList.add(UserSubSettingsItem(getString(R.string.demo_try),
            prefs.getBoolean("DARK_MODE", false), "DARK_MODE", null))

        return devOptionList
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.app_name
    }

    override fun getTitle(): Int {
        return 0
    }

}
