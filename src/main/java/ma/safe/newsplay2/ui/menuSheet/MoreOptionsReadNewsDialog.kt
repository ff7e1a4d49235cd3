/*
 * Shows a bottom drawer with three actions on one news item: report it to the server, add it to or
 * remove it from saved bookmarks, and follow or unfollow its source. The caller creates it with
 * newInstance, passing the news and a ServiceManager, and must call setOnItemClickListener before
 * the save action is tapped, because savePost calls refresh on that listener. onCreateView reads
 * the dao to pick icons and texts that match the item's current saved and followed state. Each tap
 * dismisses the drawer first and then runs the matching Action method, which flips the stored
 * state or sends a request, then shows a toast using the ServiceManager's context.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSeekBar

import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.model.News

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoreOptionsReadNewsDialog : BottomDrawerFragment() {
    private lateinit var cancelButton: Button
    private lateinit var action_report_topic: LinearLayout
    private lateinit var action_save_to_favorite: LinearLayout
    private lateinit var action_unfollow: LinearLayout
    lateinit var serviceManager: ServiceManager;
    lateinit var news: News
    private var navigation: AppCompatCheckBox? = null
    private var statusBar: AppCompatCheckBox? = null
    private var cornerRadiusSeekBar: AppCompatSeekBar? = null
    /**
     * This value is only read in onSaveInstanceState and only written in onViewStateRestored
     * within this class.
     */
    private var alphaCancelButton: Float = 0f
    /**
     * This is lateinit, so if savePost runs before setOnItemClickListener, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    private lateinit var action_unfollow_image: ImageView
    private lateinit var action_unfollow_title: TextView
    private lateinit var action_unfollow_desc: TextView

    private lateinit var action_save_to_favorite_image: ImageView
    private lateinit var action_save_to_favorite_title: TextView
    private lateinit var action_save_to_favorite_desc: TextView


    companion object {

        const val PERCENT = 0.65f
    }

    /**
     * This is an instance method, so the caller needs some existing instance to call it. It fills
     * the lateinit fields of a fresh instance directly instead of through an arguments Bundle, so
     * these values do not survive recreation by the system.
     */
    fun newInstance(
        news: News,
        serviceManager: ServiceManager
    ): MoreOptionsReadNewsDialog {
        val instance = MoreOptionsReadNewsDialog()
        instance.news = news
        instance.serviceManager = serviceManager
        return instance
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        try {
            // After recreation only the ServiceManager can be rebuilt, from the singleton tied to
            // the current context.
            if (!::serviceManager.isInitialized) {
                serviceManager = ServiceManager.getInstance(requireContext());
            }
            // The news and the host's listener are not restored either, so a recreated drawer closes.
            if (!::news.isInitialized) {
                dismiss()
                return View(context)
            }
            val view = inflater.inflate(R.layout.more_options_read_news_dialog, container, false)

            cancelButton = view.findViewById<Button>(R.id.cancel)
            action_report_topic = view.findViewById<LinearLayout>(R.id.action_report_topic)
            action_save_to_favorite = view.findViewById<LinearLayout>(R.id.action_save_to_favorite)
            action_unfollow = view.findViewById<LinearLayout>(R.id.action_unfollow)

            action_unfollow_image = view.findViewById<ImageView>(R.id.action_unfollow_image)
            action_unfollow_title = view.findViewById<TextView>(R.id.action_unfollow_title)
            action_unfollow_desc = view.findViewById<TextView>(R.id.action_unfollow_desc)


            action_save_to_favorite_image =
                view.findViewById<ImageView>(R.id.action_save_to_favorite_image)
            action_save_to_favorite_title =
                view.findViewById<TextView>(R.id.action_save_to_favorite_title)
            action_save_to_favorite_desc =
                view.findViewById<TextView>(R.id.action_save_to_favorite_desc)

            // If the source is enabled, the row offers to unfollow it; otherwise it offers to
            // follow. The same isSourceEnabled check in unfollowSourceAction decides which way the
            // tap flips the state.
            if (serviceManager.dao.isSourceEnabled(news.getSourceObject())) {
                action_unfollow_image.setImageDrawable(activity?.getDrawable(R.drawable.ic_unfollow_36dp))
                action_unfollow_title.setText(R.string.unfollow_this_subject)
                action_unfollow_desc.setText(R.string.am_not_interested_by_topics_this_source)
            } else {
                action_unfollow_image.setImageDrawable(activity?.getDrawable(R.drawable.ic_follow_48dp))
                action_unfollow_title.setText(getString(R.string.follow_this_source))
                action_unfollow_desc.setText(getString(R.string.You_loved_this_content_so_follow_this_source))
            }

            // If the item is already saved, the row reads as saved and says a tap removes it;
            // otherwise it offers to save. This mirrors the toggle done in savePostAction.
            if (serviceManager.dao.isNewsSaved(news)) {
                action_save_to_favorite_image.setImageDrawable(
                    activity?.getDrawable(
                        R.drawable.ic_saved_to_favorite_48dp
                    )
                )
                action_save_to_favorite_title.setText(getString(R.string.saved))
                action_save_to_favorite_desc.setText(getString(R.string.this_content_si_already_saved_type_to_remove_it))
            } else {
                action_save_to_favorite_image.setImageDrawable(
                    activity?.getDrawable(
                        R.drawable.ic_save_to_favorite_48dp
                    )
                )
                action_save_to_favorite_title.setText(getString(R.string.save))
                action_save_to_favorite_desc.setText(getString(R.string.save_this_content_for_later_reading))
            }

            // Handle the click of the cancel button
            cancelButton.setOnClickListener { dismissWithBehavior() }
            // Each row calls a wrapper that closes the drawer before doing its work.
            action_report_topic.setOnClickListener { reportPost() }
            action_save_to_favorite.setOnClickListener { savePost() }
            action_unfollow.setOnClickListener { unfollowSource() }

            return view
        } catch (e: Exception) {
            // Any failure while building the view is logged, and an empty View is returned, so the
            // drawer opens blank instead of crashing.
            e.printStackTrace()
            return View(context)
        }
    }


    fun reportPost() {
        dismissWithBehavior()
        reportPostAction()
    }
    /**
     * The dao write happens before refresh, so the host reads the new saved state when it reloads.
     */
    fun savePost() {
        dismissWithBehavior()
        savePostAction()
        onItemClickListener.refresh()
    }
    fun unfollowSource() {
        dismissWithBehavior()
        unfollowSourceAction(View(activity))
    }

    fun reportPostAction() {
        // api is nullable. When it is null, no request is made and the user sees no toast at all.
        val callCheckFeedback =
            serviceManager.api?.report(
                serviceManager.sharedPref.user.iduser.toInt(),
                "TOPIC",
                news.id
            );
        callCheckFeedback?.enqueue(object : Callback<ResponseCode?> {
            override fun onResponse(
                call: Call<ResponseCode?>,
                response: Response<ResponseCode?>
            ) {
                // A non-2xx response shows nothing. A 2xx response shows the acknowledgement only
                // when the body status equals Constant.STATUS_SUCCESS; a null body or any other
                // status shows try_again, because the nullable equals returns false for null.
                if (response.isSuccessful) {
                    try {
                        val status: ResponseCode? =
                            response.body()
                        if (status?.status.equals(
                                Constant.STATUS_SUCCESS
                            )
                        ) {
                            Toast.makeText(
                                serviceManager.context,
                                R.string.we_received_your_report,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                serviceManager.context,
                                R.string.try_again,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            }

            // Network or parsing failures are logged and reported with the same try_again toast as
            // a rejected report.
            override fun onFailure(
                call: Call<ResponseCode?>,
                t: Throwable
            ) {
                t.printStackTrace()
                Toast.makeText(
                    serviceManager.context,
                    R.string.try_again,
                    Toast.LENGTH_SHORT
                ).show()

            }
        })
    }

    fun savePostAction() {
        // This toggles the bookmark. A saved item is written back with false, which removes it; an
        // unsaved one is written with true. The toast is shown before the dao write.
        if (serviceManager.dao.isNewsSaved(news)) {
            Toast.makeText(
                serviceManager.context,
                R.string.the_post_removed_from_bookmarks_with_succes,
                Toast.LENGTH_SHORT
            ).show()
            serviceManager.dao.saveNews(news, false)
        } else {
            Toast.makeText(
                serviceManager.context,
                R.string.the_post_added_to_your_bookmarks_with_succes,
                Toast.LENGTH_SHORT
            ).show()

            serviceManager.dao.saveNews(news, true)
        }
    }

    fun unfollowSourceAction(view: View) {
        try {

            // This toggles following through enableSource. The toast appends a space and the
            // source name to the localized prefix; for example, a source named World gives the
            // prefix text followed by " World".
            if (serviceManager.dao.isSourceEnabled(news.getSourceObject())) {
                serviceManager.dao.enableSource(news.getSourceObject(), false)
                Toast.makeText(
                    serviceManager.context,
                    (getString(R.string.now_your_are_unfollowing)) + " " + news.sourcename,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                serviceManager.dao.enableSource(news.getSourceObject(), true)
                Toast.makeText(
                    serviceManager.context,
                    getString(R.string.now_your_are_following) + " " + news.sourcename,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: java.lang.Exception) {
            // Errors from the dao or from getString are only logged, so the user may get no
            // feedback.
            e.printStackTrace()
        }
    }

    /**
     * This builds the drawer dialog with the Pull theme and a pull handle centered horizontally.
     * The handle's width, height and top margin all come from dimension resources.
     */
    override fun configureBottomDrawer(): BottomDrawerDialog {
        val builder = BottomDrawerDialog.Builder(requireContext())
        builder.setTheme(R.style.Pull)
        val handleView = PullHandleView(builder.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_width),
                resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_height),
                Gravity.CENTER_HORIZONTAL
            ).apply {
                topMargin =
                    resources.getDimensionPixelSize(R.dimen.sample_bottom_sheet_handle_top_margin)
            }
        }
        builder.setHandleView(handleView)
        return builder.build()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The value is stored under the key "alphaCancelButton", which onViewStateRestored reads
        // back.
        outState.putFloat("alphaCancelButton", alphaCancelButton)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // When there is no saved bundle, for example on the first creation, this falls back to 0f.
        alphaCancelButton =
            savedInstanceState?.getFloat("alphaCancelButton") ?: 0f
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        onItemClickListener = mItemClickListener
    }

    /**
     * The host implements this to reload its content. refresh is called only after the bookmark
     * toggle, not after reporting or following.
     */
    interface OnItemClickListener {
        fun refresh()
    }
}
