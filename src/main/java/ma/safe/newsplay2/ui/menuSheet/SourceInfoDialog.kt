/*
 * Shows a bottom drawer with a news source's logo, name and domain, and opens that domain in
 * ActivityWebView when the domain is tapped. newInstance sets the source and service manager
 * directly and also stores the source in the arguments, so after recreation onCreateView can read
 * it back and obtain the service manager again. onCreateView binds the views and then calls
 * initData, which needs source, serviceManager and all four views already set. The cancel button
 * and the link both dismiss the drawer.
 */
package ma.safe.newsplay2.ui.menuSheet

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.github.heyalex.handle.PullHandleView
import com.squareup.picasso.Picasso
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.ui.ActivityWebView

class SourceInfoDialog : BottomDrawerFragment() {

    private lateinit var avatar: ImageView
    private lateinit var nickname: TextView
    private lateinit var link: TextView
    private lateinit var about: TextView

    companion object {

        const val PERCENT: Float = 0.65f
    }

    fun newInstance(source: Source,serviceManager: ServiceManager): SourceInfoDialog {
        val fragment = SourceInfoDialog()

        fragment.source=source
        // This copy under the key "source" is what onCreateView falls back to when the fragment is
        // rebuilt without newInstance.
        fragment.arguments=Bundle().apply { putSerializable("source", source) }

        fragment.serviceManager=serviceManager

        return fragment
    }

    lateinit var source: Source
    lateinit var serviceManager: ServiceManager

    private lateinit var cancelButton: Button
    private var alphaCancelButton: Float = 0f


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        try {

            if(!::serviceManager.isInitialized){
                serviceManager= ServiceManager.getInstance(requireContext())
            }
            // The source is restored from the arguments when the fragment is recreated.
            if(!::source.isInitialized){
                source= requireArguments().getSerializable("source") as Source
            }

            val view = inflater.inflate(
                R.layout.layout_media_account_profile_header,
                container,
                false
            )

            cancelButton = view.findViewById(R.id.cancel)

            cancelButton.setOnClickListener {
                dismissWithBehavior()
            }

            avatar = view.findViewById(R.id.avatar)
            nickname = view.findViewById(R.id.nickname)
            link = view.findViewById(R.id.link)
            about = view.findViewById(R.id.about)

            initData()

            return view
        } catch (e: Exception) {
            e.printStackTrace()
            return View(context)
        }

    }

    private fun initData(){

        // Loads the logo only for a non-null, non-empty URL; Picasso fits it to the avatar's size
        // and shows the placeholder while loading, and any other value shows the placeholder
        // alone.
        if(source.logonsrc!=null&&source.logonsrc!=""&&source.logonsrc.isNotEmpty()){
            Picasso.with(serviceManager.context)
                .load(source.logonsrc)
                .fit()
                .placeholder(R.drawable.bg_image_placeholder)
                .into(avatar);
        }
        else
            avatar.setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))

        nickname.text=source.sourcename
        link.text=source.nomnsrc
        // The about text is always the fixed content_owner string, not taken from the source.
        about.text=getString(R.string.content_owner)

        link.setOnClickListener {
            val news=News()
            news.newslink="http://"+source.nomnsrc.toLowerCase()
            news.title=source.sourcename
            // This cast needs serviceManager.context to be an Activity, and it runs in the click
            // listener, outside the try block of onCreateView.
            ActivityWebView.navigate(serviceManager.context as Activity,news,false)
            dismissWithBehavior()
        }
    }

    /**
     * Same drawer setup as the notification dialog: Pull theme and a centered PullHandleView sized
     * and offset from dimension resources.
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
        // Restores the float saved in onSaveInstanceState, or 0 when no bundle was saved.
        alphaCancelButton = savedInstanceState?.getFloat(
            "alphaCancelButton"
        ) ?: 0F
    }
}
