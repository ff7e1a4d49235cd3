/*
 * Handles the Retrofit reply for a news item's comment list and fills the activity's comment
 * block. A body with code 200 and a non-empty list is stored in activity.comments. At most
 * MAX_COMMENTS_TO_SHOW of those comments go to mAdapter, and the block is made visible. A missing
 * body, any other code, or a null or empty list calls activity.onFailRequest() instead.
 */
package ma.safe.newsplay2.ui

import android.view.View
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.connection.response.ResponseCommentList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsCallback(private val activity: NewsActivity) : Callback<ResponseCommentList?> {
    override fun onResponse(
        call: Call<ResponseCommentList?>,
        response: Response<ResponseCommentList?>
    ) {
        val responseCommentList = response.body()
        // A null body, as Retrofit gives for an unsuccessful HTTP response, and a body whose code
        // is not 200 both end in onFailRequest.
        if (responseCommentList != null && responseCommentList.code == 200) {
            if (responseCommentList.comments != null && !responseCommentList.comments
                    .isEmpty()
            ) {
                activity.comments = responseCommentList.comments
                if (!activity.comments
                        .isEmpty()
                ) {
                    // Caps the count at MAX_COMMENTS_TO_SHOW. For
                    // example, 12 comments with a cap of 5 gives 5, and 3 comments give 3.
                    val shownCount =
                        if (activity.comments.size > Constant.MAX_COMMENTS_TO_SHOW) Constant.MAX_COMMENTS_TO_SHOW else activity.comments
                            .size
                    // True only when the whole list fits under the cap; then every comment is
                    // shown and total_comments keeps its current text.
                    if (activity.comments
                            .size <= shownCount
                    ) activity.mAdapter.setData(activity.comments)
                    else {
                        // ArrayList copies the first shownCount items, so the adapter gets its own
                        // list rather than a view into activity.comments.
                        activity.mAdapter.setData(
                            ArrayList(
                                activity.comments
                                    .subList(
                                        0,
                                        shownCount
                                    )
                            )
                        )
                        activity.total_comments.text =
                            activity.getString(R.string.view_all_num_comments)
                    }
                    activity.news_details_comments_block
                        .visibility = View.VISIBLE
                    activity.runOnUiThread {
                        activity.mAdapter.notifyDataSetChanged()
                    }
                }
            } else activity.onFailRequest()
        } else activity.onFailRequest()
    }

    /**
     * A transport failure only prints the trace; it does not call onFailRequest, so the comment
     * block stays as it was.
     */
    override fun onFailure(call: Call<ResponseCommentList?>, t: Throwable) {
        t.printStackTrace()
    }
}
