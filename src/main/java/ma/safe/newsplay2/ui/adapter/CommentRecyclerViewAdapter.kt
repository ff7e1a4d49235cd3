/*
 * Shows a list of Comment rows in a RecyclerView, each row holding its own nested list of replies
 * that is driven by a fresh instance of this same adapter. Items live in values; getItemViewType
 * reads each item's ViewType to choose the layout in onCreateViewHolder and the bind path in
 * onBindViewHolder. Binding fills in the name, avatar, time, vote counts and vote icons, taking
 * the vote state from serviceManager.dao, and routes row clicks to an OnItemClickListener that has
 * to be set before any click arrives. A vote first changes the local record and counts and redraws
 * the list, and only then sends the vote through serviceManager.api.
 */
package ma.safe.newsplay2.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.carbs.android.avatarimageview.library.AvatarImageView

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.TimeUtils
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsCommentDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * serviceManager supplies the context, the dao that keeps per-comment vote state, the api client
 * and the shared preferences that hold the current user.
 */
class CommentRecyclerViewAdapter(
    val serviceManager: ServiceManager,
    val onlyView: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both fields are reassigned on every comment bind, so they only ever point at the nested
     * adapter and layout manager of the row bound most recently.
     */
    private lateinit var mAdapter: CommentRecyclerViewAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Typed as Any, but getItemViewType and onBindViewHolder cast every item to Comment, so any
     * item of another type throws ClassCastException.
     */
    var values: ArrayList<Any> = ArrayList()
    /**
     * Takes the same list object as the last bound comment's replies, not a copy.
     */
    private var replies: ArrayList<Comment> = ArrayList()

    companion object {
        // These values are compared against Comment.ViewType. Only VIEWTYPE_NEWS gets the comment
        // layout; every other value, VIEWTYPE_REPLY and VIEWTYPE_ADS included, is inflated as the
        // loading item.
        const val VIEWTYPE_LOADER = 333
        const val VIEWTYPE_NEWS = 1
        const val VIEWTYPE_REPLY = 2
        const val VIEWTYPE_ADS = 314
        const val GOLD_ADS = 1
        const val ITEMS_PER_AD = 8
    }

    // Vue d'un commentaire
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is nullable, so a layout that lacks an id leaves that field null and the ?.
         * calls in displayComment simply skip it.
         */
        var item: RelativeLayout? = itemView.findViewById(R.id.comment_layout)
        var avatar: AvatarImageView? = itemView.findViewById(R.id.avatar)
        var nickname: TextView? = itemView.findViewById(R.id.nickname)
        var time: TextView? = itemView.findViewById(R.id.time)
        var btn_delete: TextView? = itemView.findViewById(R.id.btn_delete)
        var content: EmojiTextView? = itemView.findViewById(R.id.content)
        var comment_action_area: RelativeLayout? = itemView.findViewById(R.id.comment_action_area)
        var reply_area: LinearLayout?  = itemView.findViewById(R.id.reply_area)
        var img_reply: ImageView? = itemView.findViewById(R.id.img_reply)
        var btn_reply: TextView? = itemView.findViewById(R.id.btn_reply)

        var btn_like: LinearLayout? = itemView.findViewById(R.id.btn_like)
        var img_like: ImageView? = itemView.findViewById(R.id.img_like)
        var cnt_like: TextView? = itemView.findViewById(R.id.cnt_like)

        var cnt_dislike: TextView? = itemView.findViewById(R.id.cnt_dislike)
        var btn_dislike: LinearLayout? = itemView.findViewById(R.id.btn_dislike)
        var img_dislike: ImageView? = itemView.findViewById(R.id.img_dislike)
        var btn_report: ImageView? = itemView.findViewById(R.id.btn_report)

        var recycler: RecyclerView? = itemView.findViewById(R.id.recycler)
        var reply_layout: LinearLayout?  = itemView.findViewById(R.id.reply_layout)
        var total_replies: TextView? = itemView.findViewById(R.id.total_replies)

        override fun toString(): String {
            return super.toString()
        }
    }

    // Vue du chargement
    inner class LoadingBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        override fun toString(): String {
            return super.toString()
        }
    }

    // Method to notify the items setData has added
    fun refresh() {
        // Redraws every row, so it works after any change to values, including the appends made by
        // setData.
        notifyDataSetChanged()
    }

    // Method to add a single item
    fun addItem(comment: Comment) {
        values.add(comment)
        notifyDataSetChanged()
    }

    // Method to remove a single item
    fun removeItem(comment: Comment) {
        values.remove(comment)
        notifyDataSetChanged()
    }

    // Method to add a list of items
    fun setData(data: ArrayList<Comment>) {
        // Appends to whatever is already there rather than replacing it, and sends no
        // notification, so callers must follow it with refresh(). In displayComment the nested
        // adapter is brand new, so here appending acts as setting.
        values.addAll(data)
        Log.d("##DATA##", values.size.toString())
    }

    fun newComment(comment: Comment) {
        // Inserting at index 0 puts the new comment at the top.
        values.add(0, comment)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        Log.d("##viewType##", viewType.toString())
        // The viewType passed in comes from getItemViewType, so the holder class created here
        // matches the cast made in onBindViewHolder.
        return when (viewType) {
            VIEWTYPE_NEWS -> {
                ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_comment_item_with_collapsed, parent, false)
                )
            }

            VIEWTYPE_LOADER -> {
                LoadingBarViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.loading_item, parent, false)
                )
            }

            else -> {
                LoadingBarViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.loading_item, parent, false)
                )
            }
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("##DATA##", position.toString())
        val obj = values[position]
        val itemViewType = getItemViewType(position)
        Log.d("##DATA##", itemViewType.toString())
        // Only the NEWS branch binds anything; the loader and other branches leave the inflated
        // view as it is.
        when(itemViewType){
            VIEWTYPE_NEWS -> {
                displayComment(obj as Comment, holder as ViewHolder)
            }
            VIEWTYPE_LOADER -> {
                displayLoader(obj as Comment, holder as LoadingBarViewHolder)
            }
            else -> {
                displayEmptyItem()
            }
        }
    }

    private fun displayEmptyItem(){

    }

    private fun displayLoader(comment: Comment, viewHolder: LoadingBarViewHolder){

    }
    private fun displayComment(comment: Comment, viewHolder: ViewHolder){

        // The fallback keeps name non-empty, so name[0] below cannot fail. For example, a null
        // name shows "Anonyme." with avatar letter "A".
        val name = if (comment.name.isNullOrEmpty()) "Anonyme." else comment.name
        viewHolder.nickname?.text = name
        viewHolder.avatar?.setTextAndColorSeed(name[0].uppercase(), name)
        viewHolder.content?.setText(comment.comment)
        if(comment.ttclikes!! > 0){
            viewHolder.cnt_like?.text = comment.ttclikes.toString()
        }
        if(comment.ttcunlikes!! > 0){
            viewHolder.cnt_dislike?.text = comment.ttcunlikes.toString()
        }
        // temps is taken as a Long timestamp; a null temps throws at the !!.
        viewHolder.time?.text = (TimeUtils.ago(comment.temps!!.toLong(), serviceManager.context))


        //setup the replies
        mLayoutManager = LinearLayoutManager(serviceManager.context)
        // A new layout manager and adapter are attached on every bind, so the reply list is
        // rebuilt from comment.replies each time the row is redrawn.
        viewHolder.recycler!!.layoutManager = mLayoutManager
        mAdapter = CommentRecyclerViewAdapter(serviceManager, false)
        viewHolder.recycler!!.adapter = mAdapter
        // A vote reported through this listener is handled by the outer adapter's setAsLiked, so
        // counts change on the reply object and the outer list redraws. Plain clicks and reply
        // clicks on a reply do nothing.
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemCommentVoteUp(view: View, obj: Comment) {
                setAsLiked(obj)
            }

            override fun onItemCommentVoteDown(view: View, obj: Comment) {
                setAsLiked(obj, true)
            }
            override fun onItemCommentClick(view: View, obj: Comment) {

            }

            override fun onItemCommentReplyClick(view: View, obj: Comment) {

            }
        })
        // Because this is the parent's own list, newReply's insertions into it show up the next
        // time this row is bound.
        replies = comment.replies
        mAdapter.setData(replies)

        viewHolder.reply_layout?.visibility = View.VISIBLE
        // Strictly more than 10 replies shows the "view all" link. 11 replies shows it with "11",
        // while 10 hides it. The nested list still gets every reply.
        if(comment.replies.size > 10){
            viewHolder.total_replies?.visibility = View.VISIBLE
            viewHolder.total_replies?.text = serviceManager.context.getString(R.string.view_all_num_replies, comment.replies.size.toString())
            viewHolder.total_replies?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onItemClickListener.onItemCommentClick(v, comment)
                }
            })
        }else{
            viewHolder.total_replies?.visibility = View.GONE
        }
        // A non-null, non-zero commentParent marks a reply, and its reply area is hidden so it
        // offers no reply button.
        if(comment.commentParent != null && comment.commentParent != 0L){
            viewHolder.reply_area?.visibility = View.GONE
        }
        // A zero count shows the text label instead of "0". For example, 0 likes shows
        // comment_upvote_text and 3 likes shows "3".
        if(comment.ttclikes!! > 0){
            viewHolder.cnt_like?.text = comment.ttclikes.toString()
        }else{
            viewHolder.cnt_like?.text = serviceManager.context.getString(R.string.comment_upvote_text)
        }
        if(comment.ttcunlikes!! > 0){
            viewHolder.cnt_dislike?.text = comment.ttcunlikes.toString()
        }else{
            viewHolder.cnt_dislike?.text = serviceManager.context.getString(R.string.comment_downvote_text)
        }
        Log.i("#Comment", serviceManager.dao.isLiked(comment).toString())
        Log.i("#Comment", serviceManager.dao.isDisliked(comment).toString())
        // Both icons are set in each branch, so a recycled holder never keeps the previous
        // comment's pressed state.
        if(serviceManager.dao.isLiked(comment)){
            viewHolder.img_like?.setImageResource(R.drawable.ic_comment_upvote_pressed)
        }else{
            viewHolder.img_like?.setImageResource(R.drawable.ic_comment_upvote)
        }
        if(serviceManager.dao.isDisliked(comment)){
            viewHolder.img_dislike?.setImageResource(R.drawable.ic_comment_downvote_pressed)
        }else{
            viewHolder.img_dislike?.setImageResource(R.drawable.ic_comment_downvote)
        }
        // These clicks read the lateinit onItemClickListener and throw if setOnItemClickListener
        // was never called on this adapter.
        viewHolder.reply_area?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener.onItemCommentReplyClick(v, comment)
            }
        })
        viewHolder.item?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onItemClickListener.onItemCommentClick(v, comment)
            }
        })
        viewHolder.btn_like?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setAsLiked(comment)
            }
        })
        viewHolder.btn_dislike?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setAsLiked(comment, true)
            }
        })
        // The row's more button opens the comment's more-options sheet (report).
        viewHolder.btn_report?.setOnClickListener { v ->
            (v.context as FragmentActivity).supportFragmentManager.beginTransaction()
                .add(MoreOptionsCommentDialog().newInstance(comment, serviceManager), "MoreOptionsCommentDialog").commit()
        }
    }

    /**
     * Toggles the stored like state. If liked, or if dislike is asked, any like is cleared and a
     * dislike is recorded if none was. Otherwise it becomes liked and any dislike is cleared.
     * Example: liked, not disliked, 5 likes and 2 dislikes gives unliked, disliked, 4 likes and 3
     * dislikes.
     */
    private fun setAsLiked(comment: Comment, dislike: Boolean = false){
        // The stored record is used directly without a null check; its flags are read, changed and
        // written back below.
        val ne = serviceManager.dao.isCommentExist(comment)
        // The flags from before the change are captured so that the request carries both the old
        // state and the new action.
        val oldIsLiked = ne.isLiked
        val oldIsDisliked = ne.isDisliked
        val doingLike: Int
        //if it was liked, or a dislike is asked, then unlike it
        if(ne.isLiked || dislike){
            ne.isLiked = false
            if(oldIsLiked && comment.ttclikes!! > 0){
                comment.ttclikes = comment.ttclikes!! - 1
            }
            // If it is already disliked, a repeated dislike leaves it disliked and the dislike
            // count unchanged; dislike is not toggled off.
            if(!ne.isDisliked){
                ne.isDisliked = true
                comment.ttcunlikes = comment.ttcunlikes!! + 1
            }
            // doingLike is 0 on the dislike path and 1 on the like path.
            doingLike = 0

        }else{
            ne.isLiked = true
            doingLike = 1
            comment.ttclikes = comment.ttclikes!! + 1
            if(ne.isDisliked){
                ne.isDisliked = false
                // The guard keeps the dislike count from going below zero.
                if(comment.ttcunlikes!! > 0){
                    comment.ttcunlikes = comment.ttcunlikes!! - 1
                }
            }
        }
        // The local record and the list change before the network call, so the vote shows at once.
        // onResponse saves the same record again whatever the response holds, and onFailure only
        // prints the error without undoing the local change.
        serviceManager.dao.update(ne)
        notifyDataSetChanged()
        // If api is null, call is null and nothing is sent, while the local change stays. A null
        // comment.id throws at the !!.
        val call: Call<ResponseCode>? = serviceManager.api?.likeComment(comment.id!!, serviceManager.sharedPref.user.iduser, doingLike, oldIsLiked, oldIsDisliked)
        call?.enqueue(object : Callback<ResponseCode> {
            override fun onResponse(
                call: Call<ResponseCode>,
                response: Response<ResponseCode>
            ) {
                serviceManager.dao.update(ne)
                notifyDataSetChanged()
            }

            override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }
    override fun getItemCount() = values.size

    override fun getItemViewType(position : Int) : Int {
        // The layout choice comes entirely from the ViewType field that each Comment carries.
        val obj : Any = values.get(position)
        val comment: Comment = obj as Comment
        return comment.ViewType
    }

    interface OnItemClickListener {
        fun onItemCommentVoteUp(view: View, obj: Comment)
        fun onItemCommentVoteDown(view: View, obj: Comment)
        fun onItemCommentClick(view: View, obj: Comment)
        fun onItemCommentReplyClick(view: View, obj: Comment)
    }

    /**
     * Reading this before setOnItemClickListener throws UninitializedPropertyAccessException.
     * displayComment sets it on each nested adapter.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        onItemClickListener = mItemClickListener
    }

    /**
     * index is a position in values. The parent's ttcomments count and reply list are updated in
     * place, and the reply goes to the top. The parent's row is then redrawn with it.
     */
    fun newReply(comment: Comment, index: Int) {
        val parentComment = values[index] as Comment
        // A null ttcomments throws here. For example, 3 becomes 4.
        parentComment.ttcomments = parentComment.ttcomments!! + 1
        parentComment.replies.add(0, comment)
        // Only the parent's row is rebound, and that rebind rebuilds its nested adapter from
        // replies, so the new reply appears first.
        notifyItemChanged(index)
    }
}
