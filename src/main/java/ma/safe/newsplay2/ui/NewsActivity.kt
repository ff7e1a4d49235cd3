/*
 * Shows one news article. It reads a serialized News from the launching Intent and fills the
 * header from that local copy. It then fetches the full article and replaces inputNews with the
 * server version before rendering its HTML body in a WebView, with a YouTube player for video
 * items, three ad slots, a list of more items from the same source, and the comment list. onCreate
 * fixes the order: views are bound, listeners and ads set up and the loading state shown before
 * any network call, because every response handler writes into those lateinit views. Like,
 * dislike, share, save and follow taps update local storage and the on-screen counters at once,
 * then report to the API in the background without rolling back on failure. comments is handed to
 * the comment screen on each navigation and refilled by LoadCommentsCallback.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import java.lang.ref.WeakReference
import java.util.Date

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.MyWebViewClient
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseCommentList
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.connection.response.ResponseNewsDetails
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.model.enums.Font
import ma.safe.newsplay2.ui.adapter.CommentRecyclerViewAdapter
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsReadNewsDialog
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Inherits api, dao, sharedPref, serviceManager, newAd and the interstitial state from
 * BaseActivity. Most view fields are lateinit, so any method that touches them must run after
 * initUIElementNews.
 */
class NewsActivity : BaseActivity() {

    /**
     * Assigned in onCreate right after the layout is set. It is dereferenced with !! only on the
     * notification path, which runs after that assignment.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Starts as the object deserialized from the Intent. A successful requestData response
     * overwrites it with the server copy, so every later read sees the full article.
     */
    private lateinit var inputNews: News

    private lateinit var ctx: Context

    /**
     * Set only by initData, which runs in onCreate for normal opens or in the first successful
     * response for comment notifications. followSource checks isInitialized because of this gap.
     */
    private lateinit var sourceNews: Source

    private lateinit var suggestedListAdapter: NewsRecyclerViewAdapter
    private lateinit var suggestedListRecyclerView: RecyclerView

    /**
     * The three ad containers are looked up in initAds and then shown or hidden together by
     * showAds and hideAds.
     */
    private lateinit var fl_adplaceholderTop: LinearLayout
    private var fl_adplaceholderTopAdView: AdView? = null
    private var fl_adplaceholderTopNativeAd: NativeAd? = null

    private lateinit var fl_adplaceholderBottom: LinearLayout
    private var fl_adplaceholderBottomAdView: AdView? = null
    private var fl_adplaceholderBottomNativeAd: NativeAd? = null

    private lateinit var fl_adplaceholderBottom2: LinearLayout
    private var fl_adplaceholderBottom2AdView: AdView? = null
    private var fl_adplaceholderBottom2NativeAd: NativeAd? = null

    /**
     * True when the Intent carries "fromNotif" equal to "ok" in any letter case. It changes back
     * navigation and the read-full-story call.
     */
    private var isFromNotif = false
    /**
     * Set only when the screen came from a notification and nidComment is positive. Cleared after
     * the first comment-screen opening.
     */
    private var isCommentNotif = false
    /**
     * Parsed from the string extra "nidComment". It is 0 when the extra is absent, which keeps
     * isCommentNotif false.
     */
    private var nidComment = 0L

    private lateinit var title: TextView
    private lateinit var source: TextView
    private lateinit var image: ImageView
    private lateinit var youtube_player_view: YouTubePlayerView
    private lateinit var progressBar: ProgressBar
    private lateinit var web: WebView

    private lateinit var readfull_layer: RelativeLayout
    private lateinit var report_name: AppCompatTextView

    lateinit var news_details_comments_block: LinearLayout
    private lateinit var commentsListRecyclerView: RecyclerView

    /**
     * Written by LoadCommentsCallback with the loaded comment count. Tapping it opens the comment
     * screen.
     */
    lateinit var total_comments: TextView

    private lateinit var cnt_comment: TextView
    private lateinit var btn_comment: FrameLayout
    private lateinit var btn_like: ImageView
    private lateinit var btn_save: ImageView
    private lateinit var btn_share: ImageView

    private lateinit var suggested_content_ll: LinearLayout

    private lateinit var toolbar_icon: ImageView
    private lateinit var toolbar_font: ImageView
    private lateinit var toolbar_action_btn: ImageView
    private lateinit var toolbar_more: ImageView
    private lateinit var toolbar_back: ImageView

    private lateinit var toolbar_source_logo: ImageView
    private lateinit var toolbar_source_name: TextView
    private lateinit var toolbar_source_follow_action: AppCompatImageButton
    private lateinit var toolbar_source_followers: TextView

    private lateinit var likeAction_ll: LinearLayout
    private lateinit var dislikeAction_ll: LinearLayout
    private lateinit var FbShareAction_ll: LinearLayout
    private lateinit var TwtShareAction_ll: LinearLayout
    private lateinit var ShareAction_ll: LinearLayout

    private lateinit var likeAction: ImageView
    private lateinit var dislikeAction: ImageView
    private lateinit var FbShareAction: ImageView
    private lateinit var TwtShareAction: ImageView
    private lateinit var ShareAction: ImageView
    private lateinit var ShareAction_text: TextView

    private lateinit var likeActionText: TextView
    private lateinit var dislikeActionText: TextView
    private lateinit var FbShareActionText: TextView
    private lateinit var TwtShareActionText: TextView

    private lateinit var font_root: LinearLayout
    private lateinit var font_small: ImageView
    private lateinit var font_medium: ImageView
    private lateinit var font_large: ImageView

    private lateinit var edit_comment: TextView
    private lateinit var toolbar_container_bottom: LinearLayout

    private lateinit var recycler: RecyclerView
    /**
     * Its values are pointed at the comments list by LoadCommentsCallback. Position lookups in
     * setAsLiked(Comment) go through that same list.
     */
    lateinit var mAdapter: CommentRecyclerViewAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Shared with the comment screen, which receives this very list on each navigation. It is
     * appended to by LoadCommentsCallback and cleared in onResume before a reload.
     */
    var comments: ArrayList<Comment> = ArrayList()

    /**
     * Kept so the failure handler can tell a cancelled call apart from a real error through
     * call.isCanceled.
     */
    private lateinit var callbackNews: Call<ResponseNewsDetails>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Guards everything that needs inputNews. When deserialization fails, only the 404 layout
        // and the system-bar colour are set up.
        var gotNews = false

        // If inflation throws and the message mentions a missing WebView, a layout without the
        // player is used instead. For any other exception nothing is set here.
        try {
            setContentView(R.layout.activity_news)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.message != null) {
                if (e.message!!.contains("No WebView installed")) {
                    setContentView(R.layout.activity_news_without_yt)
                }
            }
        }

        ctx = this

        // Obtain the FirebaseAnalytics instance.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx)

        // The cast throws when the extra is missing or holds another type, since null cannot be
        // cast to the non-null News. That sends the user to the empty-news page with its retry
        // button.
        try {
            inputNews = intent.getSerializableExtra(EXTRA_OBJECT) as News
            gotNews = true
        } catch (e: Exception) {
            //go to the error page
            setContentView(R.layout.news_empty_404)
            initUIEmptyNews()
        }

        if (gotNews) {
            // The String? equals extension returns false for a missing extra instead of throwing,
            // so plain opens count as not-from-notification.
            isFromNotif = intent.getStringExtra("fromNotif").equals("ok", true)
            nidComment = (intent.getStringExtra("nidComment")?.toLong() ?: 0)

            // A notification open logs two analytics events carrying the item id as TOPIC_ID and
            // marks the matching notification as read in the local store.
            if (isFromNotif) {
                val params = Bundle()
                params.putString("TOPIC_ID", inputNews.id.toString())
                this.mFirebaseAnalytics!!.logEvent("BN_NOTIFICATION_OPENED", params)
                this.mFirebaseAnalytics!!.logEvent("BN_NOTIFICATION_OPENED_TOPIC", params)
                dao.markNotificationAsRead(inputNews, true)
            }

            if (isFromNotif && nidComment > 0) {
                isCommentNotif = true
            }

            // This order matters. Views must be bound before actions and ads attach to them, and
            // initDefaultView shows the spinner before requestData can hide it.
            this.initUIElementNews()
            this.initActions()
            this.initAds()
            this.initDefaultView()

            // For a comment notification, initData is skipped here because requestData's success
            // path runs it anyway. Until then sourceNews is unset, so followSource ignores taps
            // before the response.
            if (!isCommentNotif) {
                initData()
                requestData()
            } else {
                requestData()
            }

            // Runs alongside requestData and uses the id from the Intent copy, so the comment list
            // does not wait for the article response.
            this.loadComments()
        }

        // Runs on both the normal and the 404 path. It colours the system bars from the dark-mode
        // setting.
        if (sharedPref.getSETTINGS_DARKMODE()) {
            Tools.setSystemBarColor(this, R.color.primary)
        } else {
            Tools.setSystemBarLight(this)
        }
    }

    /**
     * Wires the 404 page: retry opens MainActivity and finishes this screen.
     */
    private fun initUIEmptyNews() {
        val btn_retry = findViewById<RelativeLayout>(R.id.retry_btn)
        btn_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goToTabsActivity()
                finish()
            }
        })
    }

    /**
     * Builds the Source from the current inputNews and takes its followed state from
     * serviceManager, then redraws the header. Runs again after each successful response, so the
     * header reflects the server copy.
     */
    fun initData() {
        sourceNews = inputNews.getSourceObject()
        sourceNews.enabled = serviceManager.isSourceEnabled(inputNews.getSourceObject())
        initDataNews()
    }

    /**
     * Requests comments for the current id through the inherited api. When the call object is null
     * nothing is sent. The callback holds only a weak reference to this activity.
     */
    private fun loadComments() {
        val call =
            api.loadComments(inputNews.id, 0, 0)
        call?.enqueue(LoadCommentsCallback(this))
    }

    /**
     * Prepares the interstitial first, then asks newAd to fill each slot. Each slot uses its
     * schema flag from sharedPref, a native-ad remote-config key shared by all three, and a banner
     * key; the two lower slots share a banner key.
     */
    private fun initAds() {
        this.admobInterstitial()

        fl_adplaceholderTop = findViewById(R.id.fl_adplaceholderTop)
        fl_adplaceholderBottom = findViewById(R.id.fl_adplaceholderBottom)
        fl_adplaceholderBottom2 = findViewById(R.id.fl_adplaceholderBottom2)

        this.newAd(
            sharedPref.getSchemaAds().DetailAdsTop,
            getString(R.string.remote_config_key_nativae_advanced_list_row),
            fl_adplaceholderTop,
            getString(R.string.remote_config_key_banne_top_news)
        )

        this.newAd(
            sharedPref.getSchemaAds().DetailAdsMiddle,
            getString(R.string.remote_config_key_nativae_advanced_list_row),
            fl_adplaceholderBottom,
            getString(R.string.remote_config_key_banner_bottom_news)
        )

        this.newAd(
            sharedPref.getSchemaAds().DetailAdsBottom,
            getString(R.string.remote_config_key_nativae_advanced_list_row),
            fl_adplaceholderBottom2,
            getString(R.string.remote_config_key_banner_bottom_news)
        )
    }

    private fun showAds() {
        fl_adplaceholderTop.visibility = View.VISIBLE
        fl_adplaceholderBottom.visibility = View.VISIBLE
        fl_adplaceholderBottom2.visibility = View.VISIBLE
    }

    private fun hideAds() {
        fl_adplaceholderTop.visibility = View.GONE
        fl_adplaceholderBottom.visibility = View.GONE
        fl_adplaceholderBottom2.visibility = View.GONE
    }

    /**
     * From a notification this always opens MainActivity. Otherwise it opens MainActivity only
     * when this screen is the task root, and falls back to it if anything throws. The interstitial
     * check below runs in every case.
     */
    override fun onBackPressed() {
        // verify if notif or normal then go to the tab activity
        if (isFromNotif) {
            goToTabsActivity()
        } else {
            try {
                val activityManager =
                    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.getRunningTasks(10)
                if (isTaskRoot) goToTabsActivity() else super.onBackPressed()
            } catch (e: Exception) {
                goToTabsActivity()
                e.printStackTrace()
            }
        }

        Log.i(
            "#InterstitialAd",
            (interstitialAdLoaded && serviceManager.readyToShowInterstitialAd()).toString()
        )
        // The ad shows only if it has loaded and serviceManager reports that the capping interval
        // has passed. The show time is stored so that interval restarts.
        if (interstitialAdLoaded && serviceManager.readyToShowInterstitialAd()) {
            mInterstitialAd.show(this)
            sharedPref.interstitialAdLastTime = Date().time
        } else {
            // Logs the minutes left in the cap. For example, with frequency_capping 5 and
            // timeSinceLastInterstitialAd returning 180000, 180000/1000/60 = 3, so 2 is logged.
            Log.i(
                "Next #InterstitialAd in",
                ((serviceManager.getFireBaseValue("frequency_capping")
                    .toLong() - (serviceManager.timeSinceLastInterstitialAd() / 1000 / 60)).toString())
            )
        }
    }

    private fun goToTabsActivity() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
    }

    /**
     * Binds every view and attaches the click handlers that need no data. It also sets up both
     * lists, comments and suggestions, each with its own adapter and layout manager.
     */
    private fun initUIElementNews() {

        toolbar_back = findViewById(R.id.toolbar_back)
        toolbar_back.setOnClickListener {
            onBackPressed()
        }

        toolbar_font = findViewById(R.id.toolbar_font)
        toolbar_font.visibility = View.GONE

        toolbar_action_btn = findViewById(R.id.toolbar_action_btn)
        toolbar_action_btn.visibility = View.GONE

        toolbar_more = findViewById(R.id.toolbar_more)

        toolbar_source_name = findViewById(R.id.toolbar_source_name)
        toolbar_source_logo = findViewById(R.id.toolbar_source_logo)

        toolbar_source_followers = findViewById(R.id.toolbar_source_followers)

        toolbar_source_follow_action = findViewById(R.id.toolbar_source_follow_action)
        toolbar_source_follow_action.setOnClickListener {
            followSource()
        }

        font_root = findViewById(R.id.font_root)
        font_small = findViewById(R.id.font_small)
        font_medium = findViewById(R.id.font_medium)
        font_large = findViewById(R.id.font_large)

        title = findViewById(R.id.title)

        source = findViewById(R.id.source)
        source.visibility = View.GONE

        image = findViewById(R.id.image)

        //Init YouTube Player configurations
        youtube_player_view = findViewById(R.id.youtube_player_view)
        // Registers the player view as a lifecycle observer so it receives this activity's
        // lifecycle events without manual calls.
        lifecycle.addObserver(youtube_player_view)

        web = findViewById(R.id.web)
        readfull_layer = findViewById(R.id.readfull_layer)
        readfull_layer.setOnClickListener {
            readFullStory()
        }
        report_name = findViewById(R.id.report_name)

        likeAction = findViewById(R.id.likeAction)
        likeActionText = findViewById(R.id.likeActionText)

        dislikeAction = findViewById(R.id.dislikeAction)
        dislikeActionText = findViewById(R.id.dislikeActionText)

        FbShareAction = findViewById(R.id.FbShareAction)
        FbShareActionText = findViewById(R.id.FbShareActionText)

        TwtShareActionText = findViewById(R.id.TwtShareActionText)
        TwtShareAction = findViewById(R.id.TwtShareAction)

        ShareAction = findViewById(R.id.ShareAction)
        ShareAction_text = findViewById(R.id.ShareAction_text)

        likeAction_ll = findViewById(R.id.likeAction_ll)
        dislikeAction_ll = findViewById(R.id.dislikeAction_ll)
        FbShareAction_ll = findViewById(R.id.FbShareAction_ll)
        TwtShareAction_ll = findViewById(R.id.TwtShareAction_ll)
        ShareAction_ll = findViewById(R.id.ShareAction_ll)

        news_details_comments_block = findViewById(R.id.news_details_comments_block)
        commentsListRecyclerView = findViewById(R.id.commentsListRecyclerView)

        total_comments = findViewById(R.id.total_comments)

        suggested_content_ll = findViewById(R.id.suggested_content_ll)
        suggestedListRecyclerView = findViewById(R.id.suggestedListRecyclerView)

        toolbar_container_bottom = findViewById(R.id.toolbar_container_bottom)

        edit_comment = findViewById(R.id.edit_comment)
        btn_comment = findViewById(R.id.btn_comment)
        cnt_comment = findViewById(R.id.cnt_comment)

        btn_like = findViewById(R.id.btn_like)
        btn_save = findViewById(R.id.btn_save)
        btn_share = findViewById(R.id.btn_share)

        progressBar = findViewById(R.id.loading)

        //Init comment section
        recycler = findViewById<RecyclerView>(R.id.commentsListRecyclerView)
        // Creating a Layout Manager of RecyclerView.
        mLayoutManager = LinearLayoutManager(ctx)
        // Attaching this Layout Manager with
        // the RecyclerView.
        recycler.layoutManager = mLayoutManager
        // Creating the comments adapter
        mAdapter =
            CommentRecyclerViewAdapter(serviceManager, true)
        // Reply opens the comment screen at the tapped comment. Vote up and vote down both go
        // through the one toggle in setAsLiked(Comment). Plain item taps do nothing.
        mAdapter.setOnItemClickListener(object :
            CommentRecyclerViewAdapter.OnItemClickListener {

            override fun onItemCommentReplyClick(view: View, obj: Comment) {
                newReply(obj)
            }

            override fun onItemCommentVoteUp(view: View, obj: Comment) {
                setAsLiked(obj)
            }

            override fun onItemCommentVoteDown(view: View, obj: Comment) {
                setAsLiked(obj)
            }

            override fun onItemCommentClick(view: View, obj: Comment) {

            }
        })

        // Setting the adapter to the
        // RecyclerView.
        recycler.adapter = mAdapter

        //Init suggestion part
        mLayoutManager = LinearLayoutManager(ctx)
        // Replaces mLayoutManager with a fresh manager for the suggestions list. The comment list
        // keeps the one it was given above.
        suggestedListRecyclerView.layoutManager = mLayoutManager

        suggestedListAdapter =
            NewsRecyclerViewAdapter(serviceManager)
        // A suggested item opens a new NewsActivity, and the source badge opens the source dialog.
        // The like, report, share and comments callbacks are left empty.
        suggestedListAdapter.setOnItemClickListener(object :
            NewsRecyclerViewAdapter.OnItemClickListener {
            override fun onItemNewsClick(view: View, obj: News) {
                navigate(obj)
            }

            override fun onItemNewsLike(view: View, obj: News) {
            }

            override fun onReportClick(view: View?, news: News) {
            }

            override fun onShareClick(view: View?, news: News) {
            }

            override fun showComments(view: View, obj: News) {
            }

            override fun onSourceInfoClick(view: View?, news: News) {
                onClickSourceInfo(news.getSourceObject())
            }
        })

        suggestedListRecyclerView.adapter = suggestedListAdapter

    }

    /**
     * Passes the shared comments list and the tapped comment's index. indexOf relies on Comment
     * equality and yields -1 when the comment is not in the list.
     */
    private fun newReply(comment: Comment) {
        CommentActivity.navigate(
            this,
            this.inputNews,
            false,
            this.comments,
            false,
            0L,
            this.comments.indexOf(comment)
        )
    }

    /**
     * Delegates to the companion navigate, which starts another NewsActivity on top of this one.
     */
    private fun navigate(news: News) {
        navigate(this, news)
    }

    /**
     * Passes isFromNotif along so the full-story screen knows how this one was opened.
     */
    private fun readFullStory() {
        ActivityWebView.navigate(this, this.inputNews, isFromNotif)
    }

    /**
     * Reads the current state from serviceManager, not from sourceNews.enabled, and flips it. The
     * icon, the in-memory flag and the stored flag all change before toggleFollow reports the
     * result.
     */
    private fun followSource() {
        if (!this::sourceNews.isInitialized) return
        if (serviceManager.isSourceEnabled(sourceNews)) {
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_line)
            sourceNews.enabled = false
            serviceManager.dao.enableSource(sourceNews, false)
        } else {
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_red)
            sourceNews.enabled = true
            serviceManager.dao.enableSource(sourceNews, true)
        }

        toggleFollow(sourceNews)
    }

    /**
     * Chooses the message from the enabled flag that followSource has just written, so it always
     * describes the new state.
     */
    private fun toggleFollow(source: Source) {
        if (source.enabled) {
            Log.i("###toggleFollow", "You are following " + source.sourcename)
            Toasty.normal(
                ctx,
                source.sourcename + " " + getString(R.string.now_your_are_following),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Log.i("###toggleFollow", "You just unfollowed " + source.sourcename)
            Toasty.normal(
                ctx,
                source.sourcename + " " + getString(R.string.now_your_are_unfollowing),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The comment field opens the comment screen in edit mode. The counter and header open it in
     * view mode. The bottom bar's like and share buttons reuse the reaction-row handlers.
     */
    private fun initActions() {
        edit_comment.setOnClickListener {
            showCommentsPopup(true)
        }

        btn_comment.setOnClickListener {
            showCommentsPopup(false)
        }

        total_comments.setOnClickListener {
            showCommentsPopup(false)
        }


        likeAction_ll.setOnClickListener {
            OnClicklikeAction()
        }
        dislikeAction_ll.setOnClickListener {
            OnClickdislikeAction()
        }

        FbShareAction_ll.setOnClickListener {
            OnClickFbShareAction()
        }
        TwtShareAction_ll.setOnClickListener {
            OnClickTwtShareAction()
        }
        ShareAction_ll.setOnClickListener {
            OnClickShareAction()
        }

        btn_like.setOnClickListener {
            OnClicklikeAction()
        }

        btn_share.setOnClickListener {
            OnClickShareAction()
        }

        btn_save.setOnClickListener {
            OnClickSaveAction()
        }

        toolbar_more.setOnClickListener {
            OnClickToolBarMoreAction()
        }
    }

    /**
     * The dialog can change the bookmark state, so its refresh callback redraws the save icon. Any
     * exception or error while building or committing the dialog is printed and swallowed.
     */
    private fun OnClickToolBarMoreAction() {
        try {
            val dialog = MoreOptionsReadNewsDialog().newInstance(inputNews, serviceManager)

            dialog.setOnItemClickListener(object :
                MoreOptionsReadNewsDialog.OnItemClickListener {
                override fun refresh() {
                    refreshSaveAction()
                }
            })

            supportFragmentManager.beginTransaction()
                .add(dialog, "MoreOptionsReadNewsDialog").commit()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Flips the bookmark in the local store and shows a matching toast. refreshSaveAction then
     * reads the store again, so the icon always follows what was stored.
     */
    private fun OnClickSaveAction() {
        val save: Boolean

        if (serviceManager.dao.isNewsSaved(inputNews)) {
            save = false
            Toast.makeText(
                serviceManager.context,
                R.string.the_post_removed_from_bookmarks_with_succes, Toast.LENGTH_SHORT
            ).show()
            serviceManager.dao.saveNews(inputNews, save)
        } else {
            save = true
            Toast.makeText(
                serviceManager.context,
                R.string.the_post_added_to_your_bookmarks_with_succes, Toast.LENGTH_SHORT
            ).show()
            serviceManager.dao.saveNews(inputNews, save)
        }

        refreshSaveAction()
    }

    private fun refreshSaveAction() {
        if (!serviceManager.dao.isNewsSaved(inputNews)) {
            btn_save.setImageResource(R.drawable.ic_bookmark)
        } else {
            btn_save.setImageResource(R.drawable.ic_bookmarked)
        }
    }

    /**
     * The literal "null" is the channel argument for the generic share. Facebook and Twitter pass
     * "FB" and "TW".
     */
    private fun OnClickShareAction() {
        SaveShareCount(inputNews)
        Constant.buttonShare(inputNews, this, "null")
    }

    /**
     * Increments the share counter and redraws before the request is sent. A success only shows a
     * thank-you toast. A failure shows try_again but leaves the incremented counter in place.
     */
    private fun SaveShareCount(news: News) {
        inputNews.ttshares++
        refreshNews_detail_reaction_block()
        api.shareTopic(news.id, sharedPref.user.iduser)
            .enqueue(object : Callback<ResponseCode?> {
                override fun onResponse(
                    call: Call<ResponseCode?>,
                    response: Response<ResponseCode?>
                ) {
                    if (response.isSuccessful) {
                        Toast.makeText(
                            serviceManager.context,
                            R.string.thank_your_for_sharing_this_content,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                override fun onFailure(call: Call<ResponseCode?>, t: Throwable) {
                    t.printStackTrace()
                    t.printStackTrace()
                    Toast.makeText(serviceManager.context, R.string.try_again, Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    private fun OnClickTwtShareAction() {
        SaveShareCount(inputNews)
        Constant.buttonShare(inputNews, this, "TW")
    }

    private fun OnClickFbShareAction() {
        SaveShareCount(inputNews)
        Constant.buttonShare(inputNews, this, "FB")
    }

    private fun OnClickdislikeAction() {
        setAsLiked(inputNews, true)
    }

    private fun OnClicklikeAction() {
        setAsLiked(inputNews)
    }

    /**
     * Toggles a comment's like against the locally stored record ne. The flags sent to the server,
     * liked and disliked, are read before any change.
     */
    private fun setAsLiked(obj: Comment) {
        //we save it locally
        val ne = serviceManager.dao.isCommentExist(obj)
        val position: Int = mAdapter.values.indexOf(obj)
        var like = 1
        val liked = ne.isLiked
        val disliked = ne.isDisliked

        // Example: already liked with 3 likes and 1 dislike. like becomes 0, likes drop to 2
        // (never below 0), and since it was not disliked it is marked disliked, giving 2 dislikes.
        if (ne.isLiked) { //withdrawal like
            ne.isLiked = (false)
            like =
                0 //mean withdrawal like
            val n = mAdapter.values[position] as Comment
            if (n.ttclikes > 0) {
                n.ttclikes = n.ttclikes - 1
            }
            if (!ne.isDisliked) {
                ne.isDisliked = (true)
                //to save locally
                n.ttcunlikes = n.ttcunlikes + 1
            }
        } else {
            // Example: not liked but disliked, with 0 likes and 1 dislike. It becomes liked with 1
            // like, the dislike flag is cleared, and dislikes drop to 0.
            ne.isLiked = (true)
            val n = mAdapter.values[position] as Comment
            n.ttclikes = n.ttclikes + 1
            if (ne.isDisliked) {
                ne.isDisliked = (false)
                //to save locally
                if (n.ttcunlikes > 0) {
                    n.ttcunlikes = n.ttcunlikes - 1
                }
            }
        }
        // The stored record and the list are updated before the request. The response handler
        // saves the same record again whatever the server answers, and a failure only prints.
        serviceManager.dao.update(ne)
        mAdapter.notifyDataSetChanged()
        //update it online

        api.likeComment(obj.id, sharedPref.user.iduser, like, liked, disliked)
            ?.enqueue(object : Callback<ResponseCode?> {
                override fun onResponse(
                    call: Call<ResponseCode?>,
                    response: Response<ResponseCode?>
                ) {
                    serviceManager.dao.update(ne)
                }

                override fun onFailure(
                    call: Call<ResponseCode?>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Same toggle as for comments, but the news counters have no floor at zero, and the like and
     * dislike icons are switched here as well. The dislike action always takes the withdrawal
     * branch, so it never adds a like.
     */
    private fun setAsLiked(obj: News, dislike: Boolean = false) {
        //we save it locally
        val ne = serviceManager.dao.isNewsExist(obj)

        // 1 asks the server to add a like and 0 to withdraw it. liked and disliked below carry the
        // state from before the tap.
        var like = 1

        val liked = ne.isLiked
        val disliked = ne.isDisliked

        // Example: liked with 5 likes and 2 dislikes, then like is tapped. like becomes 0, likes
        // drop to 4, and since it was not disliked it becomes disliked with 3. A dislike tap on an
        // item already disliked and not liked changes no counter and only sends 0 with the old
        // flags.
        if (ne.isLiked || dislike) { //withdrawal like
            ne.isLiked = (false)
            like =
                0 //mean withdrawal like

            if (liked) inputNews.ttlikes = inputNews.ttlikes - 1
            likeAction.setImageResource(R.drawable.ic_like_out_60dp)

            if (!ne.isDisliked) {
                ne.isDisliked = (true)
                //to save locally
                inputNews.ttunlikes = inputNews.ttunlikes + 1
                dislikeAction.setImageResource(R.drawable.ic_dislike_60dp)
                btn_like.setImageResource(R.drawable.icon_like_24)
            }
        } else { //add like
            // Add-like path, reached only from the like button when the item is not yet liked.
            likeAction.setImageResource(R.drawable.ic_like_60dp)
            btn_like.setImageResource(R.drawable.icon_like_24_red)

            ne.isLiked = (true)

            inputNews.ttlikes = inputNews.ttlikes + 1
            //to save locally

            if (ne.isDisliked) {
                ne.isDisliked = (false)
                //to save locally
                inputNews.ttunlikes = inputNews.ttunlikes - 1
                //to save locally

                dislikeAction.setImageResource(R.drawable.ic_like_out_60dp)
            }
        }

        //need to refresh card
        refreshNews_detail_reaction_block()

        // Saved locally before the request. The response handler stores the same record again, and
        // a failure only prints.
        serviceManager.dao.updateNews(ne)

        //update it online
        api.likeTopic(obj.id, sharedPref.user.iduser, like, liked, disliked)
            ?.enqueue(object : Callback<ResponseCode?> {
                override fun onResponse(
                    call: Call<ResponseCode?>,
                    response: Response<ResponseCode?>
                ) {
                    serviceManager.dao.updateNews(ne)
                }

                override fun onFailure(
                    call: Call<ResponseCode?>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Each count is shown as a number only when positive; zero or negative falls back to the
     * label. For example, ttlikes 0 shows the i_like string and ttshares 7 shows "7".
     */
    private fun refreshNews_detail_reaction_block() {
        val likeAction_text: String
        if (inputNews.ttlikes > 0) {
            likeAction_text = "" + inputNews.ttlikes
        } else {
            likeAction_text = getString(R.string.i_like)
        }
        likeActionText.setText(likeAction_text)

        val dislikeAction_text: String
        if (inputNews.ttunlikes > 0) {
            dislikeAction_text = "" + inputNews.ttunlikes
        } else {
            dislikeAction_text = getString(R.string.i_dislike)
        }
        dislikeActionText.setText(dislikeAction_text)

        val shareAction_text: String
        if (inputNews.ttshares > 0) {
            shareAction_text = "" + inputNews.ttshares
        } else {
            shareAction_text = getString(R.string.share)
        }
        ShareAction_text.setText(shareAction_text)
    }

    /**
     * Only the first opening after a comment notification targets nidComment. Clearing the flag
     * makes later openings plain.
     */
    private fun showCommentsPopup(editMode: Boolean) {
        CommentActivity.navigate(this, this.inputNews, editMode, this.comments, this.isCommentNotif, this.nidComment, -1)
        this.isCommentNotif = false
    }

    /**
     * Loading state: the body, extras and read-full button are hidden and the spinner is shown
     * until showItems reverses this after a successful response.
     */
    private fun initDefaultView() {
        font_root.visibility = View.GONE
        news_details_comments_block.visibility = View.GONE
        suggested_content_ll.visibility = View.GONE
        readfull_layer.visibility = View.GONE

        web.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        initWebView()
    }

    /**
     * Body HTML needs JavaScript and text autosizing. Page navigation is handled by
     * MyWebViewClient.
     */
    private fun initWebView() {
        web.webViewClient = MyWebViewClient()

        val webSettings = web.settings
        webSettings.javaScriptEnabled = true

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    }

    /**
     * Adds the source dialog through a fragment transaction. Any failure is printed and swallowed.
     */
    private fun onClickSourceInfo(source: Source) {
        try {
            val dialog = SourceInfoDialog().newInstance(source, serviceManager)

            supportFragmentManager.beginTransaction()
                .add(dialog, "SourceInfoDialog").commit()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the header from whichever inputNews is current, the Intent copy or the server copy.
     * The follower count stays hidden until postRequest.
     */
    private fun initDataNews() {
        title.text = inputNews.title
        source.text = inputNews.sourcename
        toolbar_source_name.text = inputNews.sourcename
        toolbar_source_name.setOnClickListener {
            onClickSourceInfo(inputNews.getSourceObject())
        }

        // The logo is loaded only for a non-null, non-empty URL. Otherwise the view keeps whatever
        // it had.
        if (inputNews.logonsrc != null && inputNews.logonsrc.isNotEmpty()) {
            Picasso.with(serviceManager.context)
                .load(inputNews.logonsrc).fit()
                .into(toolbar_source_logo)
        }

        toolbar_source_followers.visibility = View.GONE

        if (serviceManager.isSourceEnabled(sourceNews)) {
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_red)
        } else {
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_line)
        }

        // We have a setting to enable/disable photos
        try {
            //to clean the image url from bad characters
            inputNews.img = serviceManager.cleanImg(inputNews.img)
            if (inputNews.img == null || inputNews.img.trim() == "" || inputNews.img.isEmpty()) {
                image.visibility = View.GONE
            } else {
                // With photos turned off in settings nothing is loaded and the image visibility is
                // left as it was. Picasso's callbacks decide visibility only after the download.
                if (serviceManager.sharedPref.isPhotoEnabled) {
                    Picasso.with(serviceManager.context).load(inputNews.img)
                        .into(image, object : com.squareup.picasso.Callback {
                            override fun onSuccess() {
                                image.visibility = View.VISIBLE
                                // The 220 passes through Tools' toPx extension before becoming the
                                // minimum height.
                                image.minimumHeight = with(Tools) { 220.toPx }.toInt()
                            }

                            override fun onError() {
                                image.visibility = View.GONE
                            }
                        })
                }
            }
        } catch (e: java.lang.Exception) {
            image.visibility = View.GONE
        }

        // Only positive counts are written here, so a zero count keeps the layout's text until
        // refreshNews_detail_reaction_block runs.
        if (inputNews.ttlikes > 0) {
            likeActionText.setText(inputNews.ttlikes.toString())
        }

        if (inputNews.ttunlikes > 0) {
            dislikeActionText.setText(inputNews.ttunlikes.toString())
        }
    }

    /**
     * Runs after initData on each successful response. A video item needs both the isvideo flag
     * and an id that Tools can extract from the description.
     */
    fun checkVideos() {
        Log.i("##isVideo##", inputNews.isvideo.toString())
        Log.i("##isVideo##", inputNews.desc)
        val videoID: String? = Tools.extractVideoIdFromUrl(inputNews.desc, true)

        try {
            if (inputNews.isvideo && !videoID.isNullOrEmpty()) {
                youtube_player_view.visibility = View.VISIBLE
                image.visibility = View.GONE

                // The video loads from 0 seconds once the player reports ready. A listener is
                // added on each call.
                youtube_player_view.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        youTubePlayer.loadVideo(videoID, 0f)
                    }
                })
                // Removes opening and closing iframe tags up to the first closing bracket, keeping
                // anything between them. For example, an iframe with a src and its closing tag
                // become an empty string, so the body does not embed the video twice.
                inputNews.desc = (inputNews.desc).replace("<(iframe|/iframe).*?>".toRegex(), "")
            } else {
                youtube_player_view.visibility = View.GONE
                image.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds its own API instance for this call. The success path reruns initData and renders
     * everything that depends on the full article.
     */
    private fun requestData() {
        val api = RestAdapter.createAPI(this)
        callbackNews = api.loadNews(inputNews.id)
        callbackNews.enqueue(object : Callback<ResponseNewsDetails?> {
            override fun onResponse(
                call: Call<ResponseNewsDetails?>,
                response: Response<ResponseNewsDetails?>
            ) {
                val resp: ResponseNewsDetails? = response.body()
                // Success needs a body whose status equals Constant.STATUS_SUCCESS. A null body or
                // any other status takes the failure path.
                if (resp != null && resp.status.equals(Constant.STATUS_SUCCESS)) {
                    inputNews = resp.news
                    initData()
                    checkVideos()

                    // Marks the item as displayed in the local store once the full article has
                    // arrived.
                    dao.newsDisplayed(inputNews, true)
                    // showItems runs loadText, which reads inputNews.desc after checkVideos has
                    // already stripped its iframes.
                    showItems()
                    postRequest()


                    //If video ads are not enabled, always show the ads
                    if (!serviceManager.isVideoAdsEnabled) {
                        showAds()
                    } else {
                        if (inputNews.isvideo) {
                            hideAds()
                        } else {
                            showAds()
                        }
                    }

                    refreshNews_detail_reaction_block()

                    // Suggestions are requested only after the article loads, because the request
                    // uses the server copy's source id.
                    requestHomeData()

                    if (isCommentNotif) {
                    }
                } else {
                    // Handles both a null body and a non-success status.
                    onFailRequest()
                }
            }

            override fun onFailure(call: Call<ResponseNewsDetails?>, t: Throwable) {
                t.printStackTrace()
                // A cancelled call is ignored. Any other failure hides the spinner and runs the
                // network check.
                if (!call.isCanceled) onFailRequest()
            }
        })
    }

    /**
     * Shows the follower count formatted by Constant.format only when positive. The comment
     * counter is hidden when the count is zero or less.
     */
    private fun postRequest() {
        if (inputNews.followers > 0) {
            toolbar_source_followers.text = getString(R.string.followers) + " " +
                Constant.format(inputNews.followers)
            toolbar_source_followers.visibility = View.VISIBLE
        } else {
            toolbar_source_followers.visibility = View.GONE
        }

        if (inputNews.ttcomments > 0) {
            cnt_comment.text = inputNews.ttcomments.toString()
        } else {
            cnt_comment.visibility = View.GONE
        }
    }

    private fun requestHomeData() {

        serviceManager.countryIds
        serviceManager.sourceIds

        // Passes the source id and the current item's id.
        val call: Call<ResponseNews> = api.getNewsListBySource(
            inputNews.idnsrc,
            inputNews.id
        )

        call.enqueue(object : Callback<ResponseNews> {
            override fun onResponse(
                call: Call<ResponseNews>,
                response: Response<ResponseNews>
            ) {
                val resp: ResponseNews? = response.body()
                // The suggestions block appears only for a success status with a non-null list.
                // Every other answer hides it.
                if (resp != null && resp.status.equals(
                        Constant.STATUS_SUCCESS
                    ) && resp.news != null
                ) {
                    suggested_content_ll.visibility = View.VISIBLE
                    displayNewsData(resp.news)
                } else {
                    suggested_content_ll.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<ResponseNews>, t: Throwable) {
                t.printStackTrace()
                // On failure this also runs onFailRequest, which hides the spinner and runs the
                // network check.
                if (!call.isCanceled) onFailRequest()
            }
        })
    }

    /**
     * Replaces the adapter's data, then redraws from the UI thread.
     */
    private fun displayNewsData(items: ArrayList<News>) {

        Log.d("###DATA###", items.size.toString())
        suggestedListAdapter.setData(items)
        this.runOnUiThread {
            suggestedListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The HTML is loaded before the WebView is made visible, and the spinner is removed at the
     * same time.
     */
    private fun showItems() {
        loadText()
        progressBar.visibility = View.GONE
        readfull_layer.visibility = View.VISIBLE
        web.visibility = View.VISIBLE
    }

    /**
     * Builds the article page from the description and the theme colours, font size, direction and
     * language, then loads it into the WebView.
     */
    private fun loadText() {
        var html: String
        // Android colors are #AARRGGBB, CSS expects #RRGGBBAA
        val bgColor = "#" + resources.getString(
            R.color.contentBodyColor
        ).subSequence(3, 9) + "" + resources.getString(R.color.contentBodyColor).replace("#", "")
            .subSequence(0, 2)
        Log.i("#bgColor", bgColor)
        // Example: a colour resource of "#FF112233" gives "112233" from indices 3 to 9 and "FF"
        // from the first two characters after "#", so CSS gets "#112233FF". Both colour resources
        // must resolve to a nine-character #AARRGGBB string, or subSequence throws.
        val textColor = "#" + resources.getString(
            R.color.contentTextColor
        ).subSequence(3, 9) + "" + resources.getString(R.color.contentTextColor).replace("#", "")
            .subSequence(0, 2)
        Log.i("#textColor", textColor)
        // The stored font-size name must match a Font enum constant exactly, or valueOf throws.
        val font_size: Float = Font.valueOf(sharedPref.getFontSize()).fontSize

        var content = inputNews.desc

        // Video items have their iframes removed here as well, since the player view shows the
        // video.
        if (inputNews.isvideo) {
            content = (content).replace("<(iframe|/iframe).*?>".toRegex(), "")
        }

        // Placeholders are replaced in order: %s0 gets rtl or ltr from Tools.isRTL, %s1 the
        // background, %s2 the text colour, %s3 the size in px (18.0 gives "18.0px") and %s4 the
        // body. %s5 is filled next with the language.
        html =
            "<html dir=\"%s0\" lang=\"%s5\">\n    <style>\n    @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/sky.ttf')}\n    a {color: #003c8e; text-decoration: none;}\n    img {width :100% !important ;height :auto !important ;}\n    iframe {width :100% !important ;height :320px !important ;}\n    body{\n    background-color:%s1 !important;\n    color: %s2 !important;\n    font-size: %s3px !important ;\n    font-family:MyFont !important;\n    }</style>\n    <body>\n    <div style=\"font-family:MyFont,\"Simplified Arabic\",arial,\"Times New Roman\",sans-serif;color:#fff !important;background:#000;line-height:150%;\">%s4</div>\n    </body></html>"
                .replace("%s0", if (Tools.isRTL(this)) "rtl" else "ltr")
                .replace("%s1", bgColor)
                .replace("%s2", textColor)
                .replace("%s3", font_size.toString()).replace("%s4", content)
        // Multi-language builds take the language saved in preferences. Others use Constant.LOCALE
        // as a string.
        html = html.replace(
            "%s5",
            if (Constant.IS_MULTI_LANG) serviceManager.sharedPref
                .lang else Constant.LOCALE.toString()
        )
        Log.i("##HTML##", html)

        try {
            // Loads with an empty base URL. Any exception is printed.
            web.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared failure handler for the article and suggestion requests. It hides the spinner and
     * hands the check to NetworkCheck.
     */
    internal fun onFailRequest() {
        progressBar.visibility = View.GONE
        NetworkCheck.isConnect(this)
    }

    /**
     * comments is the list the comment adapter shows. Back from another screen, a loaded list is
     * emptied and fetched again, so what was posted meanwhile shows. The comment-notification flag
     * is cleared in showCommentsPopup, so only the first opening of the comments screen targets
     * nidComment.
     */
    override fun onResume() {
        super.onResume()
        // While comments is empty, as it is until a LoadCommentsCallback response adds items,
        // nothing is requested here. An item with no comments at all is therefore never reloaded
        // on resume.
        if (comments.isNotEmpty()) {
            comments.clear()
            mAdapter.notifyDataSetChanged()
            loadComments()
        }
    }

    /**
     * A pending comment request must not keep a closed screen alive. The weak reference lets it
     * go, and responses for a finished or collected activity are dropped.
     */
    private class LoadCommentsCallback(activity: NewsActivity) :
        Callback<ResponseCommentList?> {
        private val activityReference: WeakReference<NewsActivity> = WeakReference(activity)
        override fun onResponse(
            call: Call<ResponseCommentList?>,
            response: Response<ResponseCommentList?>
        ) {
            val activity = activityReference.get()
            if (activity == null || activity.isFinishing) return
            val resp = response.body()
            if (resp != null && resp.status.equals(
                    Constant.STATUS_SUCCESS
                )
            ) {
                // When the server reports no results, the list and total_comments are left
                // unchanged.
                if (resp.search_result_notfound) { //no comments yet, so display nothing or your message
                } else {    //read comments list
                    // Appends rather than replaces. onResume clears the list before reloading, so
                    // items are not doubled.
                    for (o in resp.comments) {
                        activity.comments.add(o)
                    }

                    // The adapter is given the same list object, so it sees the appended items
                    // after the notify.
                    activity.mAdapter.values = activity.comments as ArrayList<Any>
                    activity.mAdapter.notifyDataSetChanged()

                    //Display tt comments
                    if (resp.comments.size > 0) {
                        // The count is the size of this response, not ttcomments. For example, 1
                        // gives "(1 " plus the comment string plus ")", and 3 gives "(3 " plus the
                        // comments string plus ")".
                        activity.total_comments.setText(
                            "(" + resp.comments.size.toString() +
                                    (if (resp.comments.size > 1) " " + activity.getResources()
                                        .getString(
                                            R.string.comments
                                        ) else " " + activity.getResources()
                                        .getString(
                                            R.string.comment
                                        )) + ")"
                        )
                    } else {
                        // An empty list that is not flagged as not-found shows the platform's "no"
                        // string.
                        activity.total_comments.setText(
                            android.R.string.no
                        )
                    }
                }
            } else { //error_comment
            }
        }

        /**
         * A failure only triggers the network check while the activity still exists, and the error
         * is printed.
         */
        override fun onFailure(call: Call<ResponseCommentList?>, t: Throwable) {
            // Request failed: check the network
            val activity = activityReference.get()
            activity?.apply { NetworkCheck.isConnect(this) }
            t.printStackTrace()
        }
    }

    companion object {

        /**
         * The key under which navigateBase stores the News and onCreate reads it back with
         * getSerializableExtra, so News must travel as a Serializable.
         */
        var EXTRA_OBJECT = "key.EXTRA_OBJECT"

        /**
         * Starts the screen from any activity. A null activity means nothing is started here.
         */
        fun navigate(activity: Activity?, news: News) {
            val i = navigateBase(activity, news)
            activity?.startActivity(i)
        }

        fun navigateBase(context: Activity?, news: News): Intent {
            val i = Intent(context, NewsActivity::class.java)
            i.putExtra(EXTRA_OBJECT, news)
            return i
        }
    }

    /**
     * Any touch that reaches the activity hides the soft keyboard. With no focused view the !!
     * throws and the exception is ignored. It always returns true, so the activity consumes every
     * such touch.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

            imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }
        return true
    }
}
