/*
 * Shows a bottom drawer with actions on a single comment: cancel and report. newInstance injects
 * the comment and the ServiceManager. When the system recreates the fragment those fields are
 * empty, so onCreateView refills them from the arguments and from ServiceManager.getInstance.
 * Tapping report closes the drawer first and then sends an asynchronous Retrofit report request,
 * with a toast showing the result. The saved float works the same way as in ContactInfoDialog.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSeekBar
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.connection.response.ResponseCode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoreOptionsCommentDialog : BottomDrawerFragment() {

    private lateinit var cancelButton: Button
    private var alphaCancelButton: Float = 0F
    lateinit var serviceManager: ServiceManager
    lateinit var comment: Comment
    private lateinit var action_report_comment: LinearLayout
    private lateinit var navigation: AppCompatCheckBox
    private lateinit var statusBar: AppCompatCheckBox
    private lateinit var cornerRadiusSeekBar: AppCompatSeekBar



    /**
     * Called on an existing instance, it returns a different, new dialog. Comment and service
     * manager are set as fields; the comment is kept in the arguments too, so it is restored
     * when the fragment is recreated.
     */
    fun newInstance(comment: Comment, serviceManager: ServiceManager): MoreOptionsCommentDialog {
        val instance = MoreOptionsCommentDialog()
        instance.comment = comment
        instance.arguments = Bundle().apply { putSerializable("comment", comment) }
        instance.serviceManager = serviceManager
        return instance
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fragment recreated through its no-argument constructor has uninitialized lateinit
        // fields. Reading them would throw, so each one is filled here if missing.
        if (!this::serviceManager.isInitialized)
            serviceManager = ServiceManager.getInstance(requireContext())
        if (!this::comment.isInitialized)
            // requireArguments throws when no arguments were set. The cast fails if the stored
            // value is null or is not a Comment.
            comment = requireArguments().getSerializable("comment") as Comment
        val rootView = inflater.inflate(R.layout.more_options_comment_dialog, container, false)

        cancelButton = rootView.findViewById(R.id.cancel)
        action_report_comment = rootView.findViewById(R.id.action_report_comment)


        cancelButton.setOnClickListener { dismissWithBehavior() }

        action_report_comment.setOnClickListener{reportComment()}

        return rootView
    }


    /**
     * The drawer is dismissed before the request is sent. The callbacks use serviceManager.context
     * rather than the fragment's context, so the toasts can still appear after the fragment is
     * gone.
     */
    fun reportComment() {
        dismissWithBehavior()
        reportCommentAction()
    }

    private fun reportCommentAction() {
        // If either the api or the call is null, nothing is sent and the user sees no message.
        val api = serviceManager.api
        if (api != null) {
            // The report carries the current user's id as an Int, the target kind "COMMENT" and
            // the comment's id.
            val call = api.report(serviceManager.sharedPref.user.iduser.toInt(), "COMMENT", comment.id)
            if (call != null) {
                call.enqueue(object : Callback<ResponseCode?> {
                    override fun onResponse(call: Call<ResponseCode?>, response: Response<ResponseCode?>) {
                        // A non-2xx response shows no toast at all.
                        if (response.isSuccessful) {
                            try {
                                val resp = response.body()
                                // A null body makes the left side null, and
                                // null.equals(STATUS_SUCCESS) is false. So an empty success
                                // response shows the try-again message.
                                if (resp?.status.equals(Constant.STATUS_SUCCESS)) {
                                    Toast.makeText(serviceManager.context, R.string.we_received_your_report, Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(serviceManager.context, R.string.try_again, Toast.LENGTH_SHORT).show()
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // Network errors and response conversion errors end here, printing the stack
                    // trace and showing the try-again toast.
                    override fun onFailure(call: Call<ResponseCode?>, t: Throwable) {
                        t.printStackTrace()
                        Toast.makeText(serviceManager.context, R.string.try_again, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * The drawer setup matches ContactInfoDialog: the Pull theme and a centred pull handle sized
     * from the same dimension resources.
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
        outState.putFloat("alphaCancelButton", alphaCancelButton)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state the value resets to 0, the same as the field's initial value.
        alphaCancelButton = savedInstanceState?.getFloat("alphaCancelButton") ?: 0F
    }

    companion object {
        const val PERCENT = 0.65F
    }


}
