/*
 * Shows a news item's comments in a list and lets the signed-in user post a comment, reply to one,
 * or vote on one. Callers start it through navigate, which packs the news item, any preloaded
 * comments and the reply settings into Intent extras that onCreate reads back. If comments were
 * passed in, they are shown at once. Otherwise they are fetched with loadComments, and
 * checkVisibility switches between the list and the empty view. modeReply and selectedComment
 * decide whether sendComment posts a top-level comment or a reply; newReply, the focus listener
 * and reset set and clear these fields.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseComment
import ma.safe.newsplay2.connection.response.ResponseCommentList
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.ui.adapter.CommentRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentActivity : BaseActivity() {

    companion object {

        /**
         * Extra keys shared by navigateBase, which writes them, and onCreate, which reads them
         * back; both sides must use the same constants.
         */
        private const val EDIT_MODE = "key.EDIT_MODE"
        private const val NEWS = "key.NEWS"
        private const val COMMENTS = "key.COMMENTS"
        private const val KEY_COMMENTNOTIF = "key.COMMENTNOTIF"
        private const val KEY_NIDCOMMENT = "key.NIDCOMMENT"
        private const val KEY_REPLYID = "key.REPLYID"

        fun navigate(activity: Activity?, news: News, editMode: Boolean, comments: ArrayList<Comment>, commentNotif: Boolean, nidComment: Long, replyId: Int) {
            val intent = navigateBase(activity, news, editMode, comments, commentNotif, nidComment, replyId)
            activity?.startActivity(intent)
        }

        /**
         * Builds the launch Intent without starting it, so a caller can start it or pass it on
         * elsewhere. The news item and the comment list go in as Serializable extras, matching the
         * getSerializableExtra casts in onCreate. A replyId of -1 means no comment is preselected
         * for reply.
         */
        fun navigateBase(context: Activity?, news: News, editMode: Boolean, comments: ArrayList<Comment>, commentNotif: Boolean, nidComment: Long, replyId: Int): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra(EDIT_MODE, editMode)
            intent.putExtra(NEWS, news)
            intent.putExtra(COMMENTS, comments)
            intent.putExtra(KEY_COMMENTNOTIF, commentNotif)
            intent.putExtra(KEY_NIDCOMMENT, nidComment)
            intent.putExtra(KEY_REPLYID, replyId)
            return intent
        }
    }

    var isEditMode = false
    private lateinit var avatar: ImageView
    var inputNews: News? = null
    private var user: User? = null

    // Widget Variable
    private lateinit var edtComment: EmojiEditText

    var selectedComment: Comment? = null
    /**
     * Index into comments of the comment to open for reply; -1, the default, means none.
     */
    private var replyId: Int = -1


    private lateinit var recycler: RecyclerView
    private lateinit var mAdapter: CommentRecyclerViewAdapter
    private lateinit var empty_view: RelativeLayout

    private lateinit var btnClose: ImageView
    private var comments: ArrayList<Comment> = ArrayList()
    private lateinit var txtEmpty: TextView
    private lateinit var txtCommentCount: TextView

    private lateinit var shadow: ProgressBar
    var modeReply = false
    private var isCommentNotif = false
    /**
     * Passed to the server by loadComments along with the news id; it defaults to 0 when the extra
     * is absent.
     */
    private var nidComment: Long = 0

    private lateinit var mLayoutManager: LinearLayoutManager

    private lateinit var btnSend: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dark-mode setting picks the system bar style before the layout is inflated.
        if (sharedPref.getSETTINGS_DARKMODE()) {
            Tools.setSystemBarColor(this, R.color.primary)
        } else {
            Tools.setSystemBarLight(this)
        }
        this.setContentView(R.layout.activity_pop_comment)

        // get parameters
        isEditMode = intent.getBooleanExtra(EDIT_MODE, false)
        // The NEWS and COMMENTS extras are cast without null checks, so the Intent must carry
        // both, as navigateBase always does.
        inputNews = intent.getSerializableExtra(NEWS) as News
        comments = intent.getSerializableExtra(COMMENTS) as ArrayList<Comment>

        isCommentNotif = intent.getBooleanExtra(KEY_COMMENTNOTIF, false)
        nidComment = intent.getLongExtra(KEY_NIDCOMMENT, 0)
        replyId = intent.getIntExtra(KEY_REPLYID, -1)


        // When opened from a comment notification, the preloaded list is dropped so initViews
        // finds it empty and fetches fresh comments from the server.
        if (isCommentNotif) {
            comments.clear()
        }



        // Action
        initViews()
        initAction()
    }

    private fun initViews() {

        btnSend = this.findViewById(R.id.btnSend)
        btnClose = this.findViewById(R.id.btnClose)



        avatar = this.findViewById(R.id.avatar)
        shadow = this.findViewById(R.id.shadow)
        edtComment = this.findViewById(R.id.edtComment)
        empty_view = this.findViewById(R.id.empty_view)
        txtEmpty = this.findViewById(R.id.txtEmpty)
        txtCommentCount = this.findViewById(R.id.txtCommentCount)

        // Recycler
        recycler = this.findViewById(R.id.recycler)
        mLayoutManager = LinearLayoutManager(this)
        recycler.layoutManager = mLayoutManager
        // The adapter is filled from the current comments list; checkVisibility later replaces its
        // data after loadComments returns.
        mAdapter = CommentRecyclerViewAdapter(serviceManager, false)
        recycler.adapter = mAdapter
        mAdapter.setData(comments)
        runOnUiThread { mAdapter.notifyDataSetChanged() }
        // The header shows the count only when ttcomments is above 0; for example, ttcomments 4
        // gives the comments string followed by " (4)". The !! requires inputNews to be set, which
        // onCreate does.
        val commentCount = inputNews?.ttcomments
        if (commentCount!! > 0) {
            txtCommentCount.text = getString(R.string.comments) + " (" + inputNews?.ttcomments + ")"
        }

        // user is assigned only in onResume, which runs after onCreate. Here it is still null, so
        // the placeholder icon is shown, and onResume repeats this check with the stored user.
        if (user?.photoprofil != null && user?.photoprofil != "" && user?.photoprofil?.isNotEmpty()!!) {
            Picasso.with(serviceManager.context).load(user?.photoprofil).into(avatar)
        } else {
            avatar.setImageDrawable(getDrawable(R.drawable.ic_user))
        }

        // A non-empty preloaded list skips the network load, so the spinner is hidden now and the
        // reply target is applied directly.
        if (comments.size > 0) {
            shadow.visibility = View.GONE
            directToReply()
        } else {
            loadComments()
        }
    }

    private fun initAction(){

        btnSend.setOnClickListener { sendComment() }
        btnClose.setOnClickListener { onBackPressed() }

        // Upvote and downvote both route to setAsLiked, which toggles the stored like state rather
        // than applying a fixed direction.
        mAdapter.setOnItemClickListener(object : CommentRecyclerViewAdapter.OnItemClickListener {
            override fun onItemCommentClick(view: View, obj: Comment) {
                showReplies(obj)
            }

            override fun onItemCommentReplyClick(view: View, obj: Comment) {
                Log.i("##REPLY##", "TRUE")
                modeReply = true
                selectedComment = obj
                newReply()
            }

            override fun onItemCommentVoteUp(view: View, obj: Comment) {
                setAsLiked(obj)
            }

            override fun onItemCommentVoteDown(view: View, obj: Comment) {
                setAsLiked(obj)
            }

        })

        // on scoll listener
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = mLayoutManager.itemCount

            }
        })

        // Gaining focus forces the keyboard open. Losing focus ends reply mode, so a later send
        // posts a top-level comment.
        edtComment.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (view == edtComment) {
                if (hasFocus) {
                    val imm = serviceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(edtComment, InputMethodManager.SHOW_FORCED)

                } else {
                    modeReply = false
                    selectedComment = null
                    val imm = serviceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edtComment.windowToken, 0)
                }
            }
        }

    }


    /**
     * Opens the comment at replyId for reply once comments has data. It runs both for a preloaded
     * list and after loadComments replaces the list.
     */
    fun directToReply() {
        Log.i("##replyId", replyId.toString())
        if (replyId > -1) {
            modeReply = true
            Log.i("##XX", comments.size.toString())
            if (comments.size > 0) {
                selectedComment = comments[replyId]
                newReply()
            }
        }
    }

    /**
     * The hint names the comment being answered. Focus and the forced keyboard let the user type
     * the reply at once.
     */
    private fun newReply() {
        edtComment.hint = getString(R.string.comment_re, selectedComment?.name)
        edtComment.requestFocus()
        val imm = serviceManager.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edtComment, InputMethodManager.SHOW_FORCED)
    }

    private fun showReplies(obj: Comment) {
    }

    /**
     * True only when opened from a comment notification; reset reads it to keep the reply target
     * between sends.
     */
    fun oneCommentSelectedMode(): Boolean {
        return isCommentNotif
    }

    /**
     * Flips the locally stored vote for obj and adjusts the shown counts before the server call.
     * For example, a liked comment with ttclikes 5 and ttcunlikes 2, not disliked, ends unliked
     * and disliked with 4 and 3, and sends newLikeValue 0. An unliked, disliked comment with the
     * same counts becomes liked with 6 and 1 and sends 1. Counts are never lowered below 0.
     */
    private fun setAsLiked(obj: Comment) {
        // ne is the stored record for this comment; its isLiked and isDisliked flags, not the
        // Comment itself, decide which branch runs.
        val ne = serviceManager.dao.isCommentExist(obj)
        val index = mAdapter.values.indexOf(obj)
        val oldLikeValue = ne.isLiked
        val oldDislikeValue = ne.isDisliked
        var newLikeValue = 0
        if (ne.isLiked) {
            // remove like
            ne.isLiked = false
            val c = mAdapter.values[index] as Comment
            if (c.ttclikes > 0)
                c.ttclikes = c.ttclikes - 1
            // add dislike
            if (!ne.isDisliked) {
                ne.isDisliked = true
                c.ttcunlikes = c.ttcunlikes + 1
            }
        } else {
            newLikeValue = 1
            // add like
            ne.isLiked = true
            val c = mAdapter.values[index] as Comment
            c.ttclikes = c.ttclikes + 1
            if (ne.isDisliked) {
                // remove dislike
                ne.isDisliked = false
                if (c.ttcunlikes > 0)
                    c.ttcunlikes = c.ttcunlikes - 1
            }
        }

        serviceManager.dao.update(ne)
        mAdapter.notifyDataSetChanged()

        // The server receives the new like value together with the old like and dislike flags, so
        // it can tell which counters to change. If the API returns no call, the local update stays
        // as made.
        val call = api.likeComment(obj.id, sharedPref.user.iduser, newLikeValue, oldLikeValue, oldDislikeValue) ?: return
        call.enqueue(object : Callback<ResponseCode> {
            // Any HTTP response, whatever its code, writes the local record again and refreshes
            // the list. A network failure only logs the error and keeps the optimistic change.
            override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {
                serviceManager.dao.update(ne)
                mAdapter.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    private fun loadComments() {
        Log.i("#loadComments", nidComment.toString())
        // Page 0 is requested with the news id and nidComment.
        val call = api.loadComments(inputNews?.id!!, 0, nidComment) ?: return
        call.enqueue(object : Callback<ResponseCommentList> {
            override fun onResponse(call: Call<ResponseCommentList>, response: Response<ResponseCommentList>) {
                var resp: ResponseCommentList? = response.body()
                if (resp != null) {
                    // The list is replaced only on code 200 with a non-empty result. Otherwise the
                    // current list, empty in notification mode, is kept and the empty view is
                    // shown.
                    if (resp.code == 200 && resp.comments != null && !resp.comments.isEmpty()) {
                        comments = resp.comments
                        directToReply()
                    }
                }
                // In notification mode the first returned comment becomes the reply target, which
                // moves focus to the input.
                if (isCommentNotif && comments.size > 0) {
                    selectedComment = comments[0]
                    modeReply = true
                    newReply()
                }
                shadow.visibility = View.GONE
                checkVisibility(false)
            }

            override fun onFailure(call: Call<ResponseCommentList>, t: Throwable) {
                t.printStackTrace()
                onFailRequest()
            }
        })
    }

    /**
     * Pass true when the caller has already put the change into the adapter, as saveComment does
     * through newComment. With false, the whole comments list is pushed to the adapter again.
     */
    fun checkVisibility(adapterUpdated: Boolean) {
        if (comments.size > 0) {
            if (!adapterUpdated) {
                mAdapter.setData(comments)
                runOnUiThread { mAdapter.notifyDataSetChanged() }
            }
            empty_view.visibility = View.GONE
            recycler.visibility = View.VISIBLE
        } else {
            txtEmpty.text = getString(R.string.no_comments_founded)

            empty_view.visibility = View.VISIBLE
            recycler.visibility = View.GONE
        }
    }

    /**
     * A signed-out user is sent to the login screen and nothing is posted. Otherwise the text must
     * pass isCommentValid, and modeReply picks a reply or a new top-level comment.
     */
    private fun sendComment() {
        if (sharedPref.isLogged) {
            if (isCommentValid) {
                shadow.visibility = View.VISIBLE
                if (modeReply) {
                    saveReplyComment()
                } else {
                    saveComment()
                }
            }
        } else {
            LoginActivity.navigate(this)
        }
    }

    private fun onFailRequest() {
        Toasty.error(this.applicationContext, getString(R.string.error_loading_tap_to_retry), Toast.LENGTH_SHORT, true).show()
        shadow.visibility = View.GONE
    }

    private fun saveComment() {
        // user comes from sharedPref in onResume, and its iduser must parse as an Int.
        val call = api.addComment(inputNews?.id!!, user?.name, edtComment.text.toString(), user?.iduser?.toInt()!!)
                ?: return

        call.enqueue(object : Callback<ResponseComment> {
            override fun onResponse(call: Call<ResponseComment>, response: Response<ResponseComment>) {
                var resp: ResponseComment? = response.body()
                if (resp != null && resp.code == 200 && resp.comment is Comment) {
                    // The new comment goes first, both in the local list and in the adapter, so
                    // checkVisibility(true) only has to toggle the views.
                    comments.add(0, resp.comment)
                    mAdapter.newComment(resp.comment)
                    checkVisibility(true)
                    reset(R.string.your_comment_has_been_added)
                    // The shown count is bumped locally, without reloading from the server.
                    inputNews?.ttcomments = inputNews?.ttcomments!! + 1
                    val commentCount = inputNews?.ttcomments
                    // The count is the server's ttcomments plus the comments added here.
                    txtCommentCount.text = getString(R.string.comments) + " (" + commentCount + ")"
                } else
                    onFailRequest()

                shadow.visibility = View.GONE
            }

            override fun onFailure(call: Call<ResponseComment>, t: Throwable) {
                t.printStackTrace()
                if (!call.isCanceled) {
                    // A cancelled call shows no error toast.
                    onFailRequest()
                }
            }
        })
    }

    private fun saveReplyComment() {
        // The reply is tied to selectedComment's id. The !! requires a target to be set, which
        // modeReply being true implies along every path that sets it.
        val call = api.replyCommentNews(inputNews?.id!!, user?.name, edtComment.text.toString(), user?.iduser?.toInt()!!, selectedComment?.id!!)
                ?: return

        call.enqueue(object : Callback<ResponseComment> {
            override fun onResponse(call: Call<ResponseComment>, response: Response<ResponseComment>) {
                var resp: ResponseComment? = response.body()
                if (resp != null && resp.code == 200 && resp.comment is Comment) {

                    // The position of the parent comment in comments tells the adapter where to
                    // place the reply.
                    var position = comments.indexOf(selectedComment!!)
                    mAdapter.newReply(resp.comment, position)
                    reset(R.string.your_comment_has_been_added)
                } else
                    onFailRequest()

                shadow.visibility = View.GONE
            }

            override fun onFailure(call: Call<ResponseComment>, t: Throwable) {
                t.printStackTrace()
                if (!call.isCanceled) {
                    onFailRequest()
                }
            }
        })
    }

    /**
     * Shows the success message and hides the keyboard using the focused view's window token, so
     * some view must hold focus. Outside notification mode it also clears the input and leaves
     * reply mode. In notification mode the text and reply target are kept for the next reply.
     */
    fun reset(msg: Int) {
        Toasty.success(this, msg, Toast.LENGTH_LONG).show()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        if (!oneCommentSelectedMode()) {
            edtComment.setText("")
            selectedComment = null
            modeReply = false
        }
    }

    private val isCommentValid: Boolean
        get() {
            // The trimmed length is not checked: "ok", with 2 characters, is rejected, while any 3
            // characters, spaces included, pass.
            if (edtComment.text.toString().length < 3) {
                Toasty.error(this, getString(R.string.your_comment_is_very_shot), Toast.LENGTH_LONG).show()
                return false
            }
            return true
        }

    /**
     * The user is read again on every resume, so a login done in LoginActivity is in effect when
     * the user returns here. This also loads the avatar that initViews could not.
     */
    override fun onResume() {
        super.onResume()

        user = sharedPref.user

        if (user?.photoprofil != null && user?.photoprofil != "" && user?.photoprofil?.isNotEmpty()!!) {
            Picasso.with(serviceManager.context).load(user?.photoprofil).into(avatar)
        } else {
            avatar.setImageDrawable(getDrawable(R.drawable.ic_user))
        }
        // In edit mode the input takes focus on every resume, and the focus listener then opens
        // the keyboard.
        if (isEditMode) {
            edtComment.requestFocus()
        }

    }
}
