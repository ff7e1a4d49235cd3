/*
 * Shows a bottom drawer asking the user about notifications and records the answer in shared
 * preferences reached through ServiceManager. A caller either uses newInstance to hand over the
 * activity and service manager, or onCreateView fetches them when they were not set. Enable and
 * remind-later both stamp the current time as the reminder timestamp, enable also calls the host's
 * checkNotifications, and never stores a flag under PREF_KEY; each button then dismisses the
 * drawer. configureBottomDrawer supplies the drawer styling, and one float is carried across saved
 * state.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView
import java.util.Date
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager

class NotificationRequestDialog : BottomDrawerFragment() {

    private lateinit var enableButton: Button
    private lateinit var reminderButton: Button
    private lateinit var neverButton: Button

    lateinit var activity: BaseActivity
    lateinit var serviceManager: ServiceManager

    companion object {
        const val PREF_KEY = "NEVERASK_ENBALE_NOTIFICATIONS"
        /**
         * Milliseconds in one day: 1000*60*60*24 = 86,400,000, which fits in an Int.
         */
        const val ONE_DAY_INTERVAL = 1000*60*60*24
    }

    /**
     * Builds a new fragment and sets both fields directly; they are not written to arguments, so a
     * fragment rebuilt by the system gets them from the fallbacks in onCreateView instead.
     */
    fun newInstance(activity: BaseActivity,serviceManager: ServiceManager): NotificationRequestDialog {
        val fragment = NotificationRequestDialog()

        fragment.activity=activity

        fragment.serviceManager=serviceManager

        return fragment
    }

    private var alphaCancelButton: Float = 0f


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        try {

            // Taken when the fragment was created without newInstance, for example after
            // recreation.
            if(!::serviceManager.isInitialized){
                serviceManager= ServiceManager.getInstance(requireContext())
            }
            // Likewise the host activity, which always shows this drawer.
            if(!::activity.isInitialized){
                activity= requireActivity() as BaseActivity
            }

            val view = inflater.inflate(
                R.layout.layout_notifications_request,
                container,
                false
            )



            enableButton = view.findViewById(R.id.enable)
            reminderButton = view.findViewById(R.id.reminder)
            neverButton = view.findViewById(R.id.never)

            enableButton.setOnClickListener {
                // Date().time is epoch milliseconds; the remind-later button writes the same
                // field, so both choices reset that timestamp to now.
                serviceManager.sharedPref.REMINDER_NOTIFICATIONS_LASTTIME =  Date().time

                activity.checkNotifications()

                dismissWithBehavior()
            }

            reminderButton.setOnClickListener {
                serviceManager.sharedPref.REMINDER_NOTIFICATIONS_LASTTIME =  Date().time

                dismissWithBehavior()
            }

            neverButton.setOnClickListener {
                // Stores the never-ask flag under PREF_KEY and leaves the reminder timestamp as it
                // was.
                serviceManager.sharedPref.setNeverAskAgain(
                    NotificationRequestDialog.PREF_KEY,
                    true
                )
                dismissWithBehavior()
            }

            return view
        } catch (e: Exception) {
            e.printStackTrace()
            return View(context)
        }

    }

    /**
     * Sets the Pull theme and a PullHandleView sized from dimension resources, centered
     * horizontally with a top margin.
     */
    override fun configureBottomDrawer(): BottomDrawerDialog {

        val builder = BottomDrawerDialog.Builder(requireContext())

        builder.setTheme(R.style.Pull)

        val handle = PullHandleView(builder.context)

        val width: Int =
            handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width)

        val height: Int =
            handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height)

        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            width,
            height,
            Gravity.CENTER_HORIZONTAL
        )

        params.topMargin =
            handle.resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_top_margin)

        handle.layoutParams = params

        builder.handleView=handle

        return builder.build()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat(
            "alphaCancelButton", alphaCancelButton
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Falls back to 0 when there is no saved bundle, matching the field's initial value.
        alphaCancelButton = savedInstanceState?.getFloat(
            "alphaCancelButton"
        ) ?: 0F
    }
}
