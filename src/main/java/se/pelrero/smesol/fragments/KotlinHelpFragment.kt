/*
 * Help screen with two hidden tap gestures. After inflating the layout, it swaps in a different
 * support text for two service providers. It then attaches tap counters to two headers. Repeated
 * taps on the support header offer to wipe the app's data. Repeated taps on the adminweb header
 * ask for a password before opening the developer screen through the action listener.
 */
package se.pelrero.smesol.fragments

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import se.pelrero.smesol.AppState
import se.pelrero.smesol.R
import se.pelrero.smesol.customresources.RobotoTextViewRegular
import se.pelrero.smesol.data.ServiceProviderEnum

open class KotlinHelpFragment : SMESOLFragment() {
    lateinit var mView : View
    /**
     * Counts taps on the support header. It is never reset.
     */
    private var clicks = 0
    /**
     * Counts taps on the adminweb header. It is reset when either dialog button is pressed.
     */
    private var devClicks = 0




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.fragment_kotlin_help, container, false)

        initView()
        initClearCache(mView)
        initDevView(mView)

        return mView
    }

    fun initView(){
        // Only these two provider ids get the alternate support text. Every other provider keeps
        // the layout's text.
        if (AppState.getDefaultAppServiceProviderId() == ServiceProviderEnum.TSS_TPP || AppState.getDefaultAppServiceProviderId() == ServiceProviderEnum.TSF_VIP){
            mView.findViewById<RobotoTextViewRegular>(R.id.support_text).text = getString(R.string.help_login_call_support_muca)
        }
    }

    /**
     * Function used to debug clear the cache for the app
     */
    private fun initClearCache(root: View){
        root.findViewById<TextView>(R.id.support_header).setOnClickListener {
            // The check runs before the increment, so the dialog first appears on the eighth tap
            // and again on every tap after it.
            if (clicks >= 7){
                val clearCache = createHtmlAlertDialogCustomListener("Clear cache",
                "Click clear to clear cache and close app.",
                "Clear",
                { dialog, which ->
                    val activityManager: ActivityManager = appState.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // This platform call wipes all of the app's stored user data.
                    activityManager.clearApplicationUserData()
                }
                )
                clearCache.show()
            }
            clicks++
        }
    }

    private fun initDevView(root: View){
        root.findViewById<TextView>(R.id.adminweb_header).setOnClickListener {
            // The check comes before the increment, so the password dialog first appears on the
            // fourteenth tap.
            if (devClicks >= 13) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Enter password")

// Set up the input
                val input = EditText(context)
                // Masks the typed characters as a password.
                input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                builder.setView(input)

// Set up the buttons
                builder.setPositiveButton("OK") { dialog, which ->
                    val password = input.text.toString()
                    // Only an exact match with the fixed string opens the developer screen.
                    if (password == "arboga"){
                        smesolActionListener.showDevFragment()
                    }
                    // The count resets whether or not the password matched.
                    devClicks = 0
                }
                builder.setNegativeButton("Cancel") { dialog, which ->
                    dialog.cancel()
                    devClicks = 0
                }

                builder.show()
            }
            // This increment runs right after show returns. Any button press happens later, so its
            // reset leaves the count at zero. Dismissing the dialog without a button keeps the
            // count, and the next tap reopens it.
            devClicks++
        }
    }

    override fun getAnalyticsScreenName(): Int {
        return R.string.analytics_screen_title_help_fragment
    }

    override fun getTitle(): Int {
        return R.string.help
    }


}
