/*
 * Robolectric tests drive an article's comments screen against the in-process news server. Harness
 * starts that server before each test and stops it after. Each test can sign in through the real
 * API, then open NewsActivity with an article fetched from the server. It taps that article's
 * comment button and builds CommentActivity from the intent the tap started. Checks compare the
 * adapter's rows with the server's own comment list, Room's vote records and the latest toast.
 * Polling goes through Harness.idleUntil, because server answers reach the main looper from other
 * threads.
 */
package ma.safe.newsplay2

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.CommentActivity
import ma.safe.newsplay2.ui.LoginActivity
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.CommentRecyclerViewAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The comments screen of an article, against the news server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built only in setUp, after startServer has set the newsplay.api.url system property to the
     * running server's address.
     */
    private lateinit var api: API

    @Before fun setUp() {
        Harness.startServer()
        api = RestAdapter.createAPI(app)
        // Set before any activity is built; the expected texts are read back with getString on the
        // same activity.
        SharedPref(app).lang = "en"
    }

    @After fun tearDown() = Harness.stopServer()

    /** As LoginActivity does once signed in: the server's user with its name, saved, logged flag set. */
    private fun logIn(name: String) {
        // The server creates a user and returns it, and only its iduser is kept for the next call.
        val id = api.newUser(UserBody(-1L, "token")).execute().body()!!.user.iduser
        // Both name arguments get the same name, so comments posted afterwards carry it, as the
        // check on "Amina" in the first test relies on.
        val user = api.updateUserInfo(id.toInt(), name, name, null, null, "+212600000001", "phone").execute().body()!!.user
        SharedPref(app).saveUser(user)
        // Saving the user without the logged flag would still route a send to LoginActivity, as in
        // sending_needsLoginThenThreeCharacters.
        SharedPref(app).setLogged(true)
    }

    /** The comments screen as the article's comment button opens it. */
    private fun openComments(newsId: Long) = openCommentsController(newsId).get()

    /**
     * The controller is returned rather than the activity so tests can pause, resume or recreate
     * the screen later.
     */
    private fun openCommentsController(newsId: Long): ActivityController<CommentActivity> {
        val news = api.loadNews(newsId).execute().body()!!.news
        val article = Robolectric.buildActivity(NewsActivity::class.java,
            Intent(app, NewsActivity::class.java).putExtra(NewsActivity.EXTRA_OBJECT, news)).setup().get()
        article.findViewById<View>(R.id.toolbar_container_bottom).findViewById<View>(R.id.btn_comment).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once; the assertion checks that the tap really targeted CommentActivity.
        val intent: Intent = shadowOf(article).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CommentActivity::class.java, intent).setup()
    }

    private fun CommentActivity.adapter() = findViewById<RecyclerView>(R.id.recycler).adapter as CommentRecyclerViewAdapter
    /**
     * findViewHolderForAdapterPosition returns null until the row is laid out, so the callers idle
     * for a while before calling row.
     */
    private fun CommentActivity.row(i: Int): View =
        findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(i)!!.itemView
    private fun CommentActivity.send(text: String) {
        // the user taps the field and types (Robolectric's activity reports its focus only when told)
        val edt = findViewById<EditText>(R.id.edtComment).apply { requestFocus(); setText(text) }
        // Without this, CommentActivity would see no focused view even though requestFocus was
        // called.
        shadowOf(this).setCurrentFocus(edt)
        findViewById<View>(R.id.btnSend).performClick()
    }
    /**
     * The server's current list for the article, newest first: the first test takes first() as the
     * comment it just posted.
     */
    private fun serverComments(newsId: Long): List<Comment> = api.loadComments(newsId, 0, 0).execute().body()!!.comments

    @Test fun comments_readPostReplyVoteReport() {
        logIn("Amina")
        val a = openComments(1)
        // read: the server's two threads of article 1, the reply under the second
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 2 })
        // Comment 2 is above comment 1, so the screen lists the newest thread first.
        assertEquals(listOf(2L, 1L), a.adapter().values.map { (it as Comment).id })

        // post
        a.send("Good news for the north")
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 3 })
        val posted = serverComments(1).first()
        assertEquals("Good news for the north" to "Amina", posted.comment to posted.name)
        // The new comment lands in row 0, which pushes Youssef's comment (id 2) down to row 1.
        assertEquals(posted.id, (a.adapter().values[0] as Comment).id)

        // reply to the comment of Youssef (id 2), now in row 1: added once, under that comment only
        Harness.idleUntil(500)
        a.row(1).findViewById<View>(R.id.reply_area).performClick()
        // Tapping a row's reply area puts "Re" plus that author's name into the field's hint, and
        // the next send becomes a reply.
        assertEquals(a.getString(R.string.comment_re, "Youssef"), a.findViewById<EditText>(R.id.edtComment).hint.toString())
        a.send("Agreed")
        assertTrue(Harness.idleUntil { (a.adapter().values[1] as Comment).replies.size == 2 })
        val parent = a.adapter().values[1] as Comment
        // The new reply comes before the existing one, so two replies total: added once, not
        // duplicated.
        assertEquals(listOf("Agreed", "The last line was on time, so there is hope."), parent.replies.map { it.comment })
        // Compared by identity, so only the parent object may have gained replies.
        assertTrue(a.adapter().values.filter { it !== parent }.all { (it as Comment).replies.isEmpty() })
        assertEquals(listOf("Agreed", "The last line was on time, so there is hope."),
            serverComments(1).first { it.id == 2L }.replies.map { it.comment })
        Harness.idleUntil(500)
        // The nested RecyclerView inside the row must show both replies once the row is rebound.
        assertEquals(2, a.row(1).findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        // vote: like Samira's comment (id 1, 5 likes)
        a.row(2).findViewById<View>(R.id.btn_like).performClick()
        // Samira's likes go from 5 to 6 on the server.
        assertTrue(Harness.idleUntil { serverComments(1).first { it.id == 1L }.ttclikes == 6L })
        assertTrue(AppDatabase.getDb(app).getDAO().isLiked(a.adapter().values[2] as Comment))

        // report it through the comment's more-options sheet
        Harness.idleUntil(500)
        a.row(2).findViewById<View>(R.id.btn_report).performClick()
        Harness.idleUntil(500)
        // The more-options sheet is found by its fragment tag; the 500 ms idle before it lets the
        // fragment transaction commit.
        val sheet = a.supportFragmentManager.findFragmentByTag("MoreOptionsCommentDialog")!!
        sheet.requireView().findViewById<View>(R.id.action_report_comment).performClick()
        assertTrue(Harness.idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.we_received_your_report) })
    }

    @Test fun sending_needsLoginThenThreeCharacters() {
        val c = openCommentsController(2)
        val a = c.get()
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 1 })
        a.send("Same here")
        // With no logged user, sending opens LoginActivity instead of posting.
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // back from logging in
        logIn("Omar")
        // Pausing and resuming lets the screen pick up the user saved by logIn.
        c.pause().resume()
        // "ok" has two characters and is refused with a toast.
        a.send("ok")
        assertEquals(a.getString(R.string.your_comment_is_very_shot), ShadowToast.getTextOfLatestToast())
        Harness.idleUntil(300)
        // After 300 ms the server still holds only its one comment, so the short text was never
        // sent; "yes" (three characters) is then accepted.
        assertEquals(1, serverComments(2).size)
        a.send("yes")
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 2 })
        assertEquals("yes" to "Omar", serverComments(2)[0].let { it.comment to it.name })
    }

    @Test fun replyPush_commentGone_showsNoComments() {
        // A reply push whose comment the server no longer has: the comments screen opens on its empty view.
        val article = Robolectric.buildActivity(NewsActivity::class.java, Intent(app, NewsActivity::class.java)
            .putExtra(NewsActivity.EXTRA_OBJECT, api.loadNews(1).execute().body()!!.news)
            .putExtra("fromNotif", "ok").putExtra("nidComment", "99")).setup().get()
        article.findViewById<View>(R.id.toolbar_container_bottom).findViewById<View>(R.id.btn_comment).performClick()
        val a = Robolectric.buildActivity(CommentActivity::class.java, shadowOf(article).nextStartedActivity).setup().get()
        assertTrue(Harness.idleUntil { a.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE })
        assertEquals(a.getString(R.string.no_comments_founded), a.findViewById<TextView>(R.id.txtEmpty).text.toString())
        // Besides the empty text, the shadow view is hidden and the adapter stays empty.
        assertEquals(View.GONE, a.findViewById<View>(R.id.shadow).visibility)
        assertEquals(0, a.adapter().itemCount)
    }

    /** Samira's comment (id 1, row 1) ends with 5 likes and 1 dislike, disliked, on the server, on screen and in Room. */
    private fun CommentActivity.assertSamiraDisliked() {
        assertTrue(Harness.idleUntil { serverComments(1).first { it.id == 1L }.let { it.ttclikes == 5L && it.ttcunlikes == 1L } })
        Harness.idleUntil(300)
        // The on-screen counters must match the server: 5 likes, 1 dislike.
        assertEquals("5" to "1", row(1).let { it.findViewById<TextView>(R.id.cnt_like).text.toString() to it.findViewById<TextView>(R.id.cnt_dislike).text.toString() })
        val dao = AppDatabase.getDb(app).getDAO()
        val samira = adapter().values[1] as Comment
        // Room records the dislike and drops any like for the same comment.
        assertEquals(false to true, dao.isLiked(samira) to dao.isDisliked(samira))
    }

    @Test fun vote_likeThenTapAgainTurnsItIntoADislike() {
        logIn("Amina")
        val a = openComments(1)
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 2 })
        Harness.idleUntil(300)
        // Samira's comment (id 1): 5 likes, no dislike
        a.row(1).findViewById<View>(R.id.btn_like).performClick()
        assertTrue(Harness.idleUntil { serverComments(1).first { it.id == 1L }.let { it.ttclikes == 6L && it.ttcunlikes == 0L } })
        Harness.idleUntil(300)
        assertEquals("6", a.row(1).findViewById<TextView>(R.id.cnt_like).text.toString())
        // A second tap on like, after the count shows 6, leaves the comment at 5 likes and 1
        // dislike, not at 5 and 0.
        a.row(1).findViewById<View>(R.id.btn_like).performClick()
        a.assertSamiraDisliked()
    }

    @Test fun vote_dislikeWithNoVoteRecordsADislike() {
        logIn("Amina")
        val a = openComments(1)
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 2 })
        Harness.idleUntil(300)
        // Samira's comment (id 1): 5 likes, no dislike
        a.row(1).findViewById<View>(R.id.btn_dislike).performClick()
        a.assertSamiraDisliked()
    }

    @Test fun refresh_showsThePageSetDataAdded() {
        val a = openComments(1)
        assertTrue(Harness.idleUntil { a.adapter().itemCount == 2 })
        Harness.idleUntil(300)
        // a next page: the one comment of article 2
        val page = ArrayList(serverComments(2))
        // what the adapter tells its RecyclerView: an inserted range lies inside the list
        var outside: String? = null
        a.adapter().registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Records any insertion that ends past the adapter's size. With two threads and a
                // one-comment page: start 2, count 1, end 3 ≤ 3, so nothing is recorded.
                if (positionStart + itemCount > a.adapter().itemCount) outside = "$positionStart+$itemCount"
            }
        })
        // setData only hands over the page; refresh then shows it, and the page's comment appears
        // as row 2 below the two existing threads.
        a.adapter().setData(page)
        a.adapter().refresh()
        Harness.idleUntil(300)
        assertEquals(null, outside)
        assertEquals(page[0].comment, a.row(2).findViewById<TextView>(R.id.content).text.toString())
    }

    @Test fun reportSheet_recreatedWithTheScreen_stillReportsItsComment() {
        logIn("Amina")
        val c = openCommentsController(1)
        assertTrue(Harness.idleUntil { c.get().adapter().itemCount == 2 })
        Harness.idleUntil(300)
        c.get().row(1).findViewById<View>(R.id.btn_report).performClick()
        Harness.idleUntil(300)
        // Recreating destroys the activity with the sheet open; the fragment manager restores the
        // sheet under the same tag, and it must still know which comment it reports.
        c.recreate()
        Harness.idleUntil(500)
        val a = c.get()
        a.supportFragmentManager.findFragmentByTag("MoreOptionsCommentDialog")!!
            .requireView().findViewById<View>(R.id.action_report_comment).performClick()
        assertTrue(Harness.idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.we_received_your_report) })
    }
}
