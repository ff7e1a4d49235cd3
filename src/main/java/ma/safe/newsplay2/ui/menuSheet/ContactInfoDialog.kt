/*
 * Shows a contact bottom drawer built on BottomDrawerFragment. onCreate passes the host activity's
 * window to Tools.RTLMode before any view is made. The view then inflates the contact layout and
 * wires a cancel button. configureBottomDrawer supplies the theme and a pull handle. A float is
 * written to the saved state and read back when the view state is restored.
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
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools

class ContactInfoDialog : BottomDrawerFragment() {

    private lateinit var cancelButton: Button
    private var alphaCancelButton: Float = 0F


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tools.RTLMode(requireActivity().window)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.contact_us_layout, container, false)
        cancelButton = rootView.findViewById(R.id.cancel)
        // Closing goes through dismissWithBehavior, the drawer's own dismiss path, rather than a
        // plain dialog dismiss.
        cancelButton.setOnClickListener { dismissWithBehavior() }
        return rootView
    }

    /**
     * The handle's width, height and top margin come from three dimension resources, and the
     * handle is centred horizontally at the top of the drawer.
     */
    override fun configureBottomDrawer(): BottomDrawerDialog? {
        return BottomDrawerDialog.Builder(requireContext())
            .apply {
                setTheme(R.style.Pull)
                setHandleView(PullHandleView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width),
                        resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height),
                        Gravity.CENTER_HORIZONTAL
                    ).apply {
                        topMargin =
                            resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_top_margin)
                    }
                })
            }.build()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The float is stored under the "alphaCancelButton" key, the same key that
        // onViewStateRestored reads.
        outState.putFloat("alphaCancelButton", alphaCancelButton)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On first creation the bundle is null, so the value falls back to 0. A bundle without the
        // key also yields 0 from getFloat.
        alphaCancelButton = savedInstanceState?.getFloat("alphaCancelButton") ?: 0F
    }

    companion object {
        const val PERCENT: Float = 0.65F
    }
}
