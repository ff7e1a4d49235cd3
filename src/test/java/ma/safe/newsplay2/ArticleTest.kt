package ma.safe.newsplay2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Reading an article, opening it from a link, like/dislike and share (article and feed item). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before fun start() = Harness.startServer()
    @After fun stop() = Harness.stopServer()

    @Test fun readArticle() {
        SharedPref(app).setFontSize("LARGE")
        val a = openArticle(fetchNews(1))
        val web = shadowOf(a.findViewById<android.webkit.WebView>(R.id.web))
        assertTrue(Harness.idleUntil { web.lastLoadDataWithBaseURL != null && textOf(a, R.id.total_comments).startsWith("(") &&
                a.findViewById<RecyclerView>(R.id.suggestedListRecyclerView).adapter!!.itemCount > 0 })
        assertEquals("City council approves new tram line to the coast", textOf(a, R.id.title))
        assertEquals("Atlas Daily", textOf(a, R.id.toolbar_source_name))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.toolbar_source_followers).visibility)
        val html = web.lastLoadDataWithBaseURL.data
        assertTrue(html.contains("extend the tram network") && html.contains("font-size: 22.0px"))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.web).visibility)
        assertEquals("12", textOf(a, R.id.likeActionText))
        // Two comments on the server (the reply counts under its comment): the label closes its parenthesis.
        assertEquals("(2 " + a.getString(R.string.comments) + ")", textOf(a, R.id.total_comments))
        // Related stories: the other news of the same source (ids 4, 7, 14).
        assertEquals(3, a.findViewById<RecyclerView>(R.id.suggestedListRecyclerView).adapter!!.itemCount)
        assertTrue(AppDatabase.getDb(app).getDAO().findOne(1)!!.displayed)
    }

    @Test fun articleBranches() {
        // One comment: singular label; nothing stored: the medium font.
        val a = openArticle(fetchNews(2))
        val page = shadowOf(a.findViewById<android.webkit.WebView>(R.id.web))
        assertTrue(Harness.idleUntil { textOf(a, R.id.total_comments).startsWith("(") && page.lastLoadDataWithBaseURL != null })
        assertEquals("(1 " + a.getString(R.string.comment) + ")", textOf(a, R.id.total_comments))
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("font-size: 18.0px"))
        // A video article with a YouTube frame shows the player instead of the picture, and the frame leaves the body.
        val v = openArticle(fetchNews(4))
        val web = shadowOf(v.findViewById<android.webkit.WebView>(R.id.web))
        assertTrue(Harness.idleUntil { web.lastLoadDataWithBaseURL != null })
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.youtube_player_view).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.image).visibility)
        assertFalse(web.lastLoadDataWithBaseURL.data.contains("youtube.com/embed"))
        assertFalse(textOf(v, R.id.total_comments).startsWith("("))
    }

    @Test fun openFromLink() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/article/3"))
        assertEquals(Jumper::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val j = Robolectric.buildActivity(Jumper::class.java, link).setup().get()
        assertTrue(Harness.idleUntil { shadowOf(j).peekNextStartedActivity() != null })
        val next = shadowOf(j).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, next.component!!.className)
        val news = next.getSerializableExtra(NewsActivity.EXTRA_OBJECT) as News
        assertEquals(3L, news.id)
        assertEquals("Heavy rain expected along the Atlantic coast", news.title)
    }

    @Test fun linkIdParsing() {
        // Not a number, no id after /article, and an id the server doesn't have: all go to MainActivity.
        for (path in listOf("article/abc", "article", "article/999")) {
            val j = Robolectric.buildActivity(Jumper::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/$path"))).setup().get()
            assertTrue(path, Harness.idleUntil { shadowOf(j).peekNextStartedActivity() != null })
            assertEquals(path, MainActivity::class.java.name, shadowOf(j).nextStartedActivity.component!!.className)
        }
    }

    @Test fun linkWithServerUnreachable() {
        // The article can't be loaded: the main screen opens instead of the empty link screen staying.
        Harness.stopServer()
        val j = Robolectric.buildActivity(Jumper::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/article/3"))).setup().get()
        assertTrue(Harness.idleUntil { shadowOf(j).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(j).nextStartedActivity.component!!.className)
        assertTrue(j.isFinishing)
    }

    @Test fun likeArticle() {
        val a = loadedArticle(5)
        a.findViewById<View>(R.id.likeAction_ll).performClick()
        assertEquals("19", textOf(a, R.id.likeActionText))
        assertTrue(AppDatabase.getDb(app).getDAO().findOne(5)!!.isLiked)
        settle { fetchNews(5).ttlikes == 19L }
    }

    @Test fun likeDislikeToggle() {
        val a = loadedArticle(6)
        val dao = AppDatabase.getDb(app).getDAO()
        bar(a, R.id.btn_like).performClick()
        settle { fetchNews(6).ttlikes == 32L }
        // Tapping dislike on the liked article withdraws the like and dislikes.
        a.findViewById<View>(R.id.dislikeAction_ll).performClick()
        assertEquals("31" to "1", textOf(a, R.id.likeActionText) to textOf(a, R.id.dislikeActionText))
        settle { fetchNews(6).let { it.ttlikes == 31L && it.ttunlikes == 1L } }
        assertTrue(!dao.findOne(6)!!.isLiked && dao.findOne(6)!!.isDisliked)
        // Liking again clears the dislike.
        a.findViewById<View>(R.id.likeAction_ll).performClick()
        assertEquals("32" to a.getString(R.string.i_dislike), textOf(a, R.id.likeActionText) to textOf(a, R.id.dislikeActionText))
        settle { fetchNews(6).let { it.ttlikes == 32L && it.ttunlikes == 0L } }
        assertTrue(dao.findOne(6)!!.isLiked && !dao.findOne(6)!!.isDisliked)
    }

    @Test fun dislikeWhenNotLiked() {
        // The dislike action on an article neither liked nor disliked records a dislike and leaves the likes.
        val a = loadedArticle(3)
        a.findViewById<View>(R.id.dislikeAction_ll).performClick()
        assertEquals("2" to "1", textOf(a, R.id.likeActionText) to textOf(a, R.id.dislikeActionText))
        settle { fetchNews(3).let { it.ttlikes == 2L && it.ttunlikes == 1L } }
        val dao = AppDatabase.getDb(app).getDAO()
        assertTrue(!dao.findOne(3)!!.isLiked && dao.findOne(3)!!.isDisliked)
    }

    @Test fun commentsFetchedAgainOnReturn() {
        // Back from the comments screen, the article's comments are fetched again, with the one posted there.
        val c = Robolectric.buildActivity(NewsActivity::class.java,
            Intent(app, NewsActivity::class.java).putExtra(NewsActivity.EXTRA_OBJECT, fetchNews(1))).setup()
        val a = c.get()
        val list = a.findViewById<RecyclerView>(R.id.commentsListRecyclerView)
        assertTrue(Harness.idleUntil { list.adapter!!.itemCount == 2 })
        bar(a, R.id.btn_comment).performClick()
        c.pause().stop()
        RestAdapter.createAPI(app).addComment(1L, "Amina", "Good news for the north", 1).execute()
        c.restart().resume()
        assertTrue(Harness.idleUntil { list.adapter!!.itemCount == 3 })
        assertEquals("(3 " + a.getString(R.string.comments) + ")", textOf(a, R.id.total_comments))
    }

    @Test fun followFromReplyPush() {
        // A reply push opens the article with a placeholder (id only) until its details arrive.
        fun push(id: Long) = Intent(app, NewsActivity::class.java).putExtra("fromNotif", "ok").putExtra("nidComment", "3")
            .putExtra(NewsActivity.EXTRA_OBJECT, News().apply { this.id = id; title = "..."; img = ""; idnsrc = 0L; nomnsrc = ""; sourcename = ""; logonsrc = "" })
        val dao = AppDatabase.getDb(app).getDAO()
        // The server no longer has the article: a tap on follow follows nothing.
        val gone = openArticle(null, push(999))
        assertTrue(Harness.idleUntil { gone.findViewById<View>(R.id.loading).visibility == View.GONE })
        gone.findViewById<View>(R.id.toolbar_source_follow_action).performClick()
        assertTrue(dao.followedSourceIds.isEmpty())
        // Once the details are in, the tap follows the article's source.
        val a = openArticle(null, push(1))
        assertTrue(Harness.idleUntil { a.findViewById<View>(R.id.web).visibility == View.VISIBLE })
        a.findViewById<View>(R.id.toolbar_source_follow_action).performClick()
        assertEquals(listOf(1L), dao.followedSourceIds)
    }

    @Test fun shareArticle() {
        val a = loadedArticle(1)
        a.findViewById<View>(R.id.ShareAction_ll).performClick()
        assertEquals("4", textOf(a, R.id.ShareAction_text))
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://atlasdaily.example/article/1"))
        a.findViewById<View>(R.id.FbShareAction_ll).performClick()
        assertEquals("com.facebook.katana", shadowOf(a).nextStartedActivity.`package`)
        a.findViewById<View>(R.id.TwtShareAction_ll).performClick()
        assertEquals("com.twitter.android", shadowOf(a).nextStartedActivity.`package`)
        settle { fetchNews(1).ttshares == 6L }
        assertEquals(a.getString(R.string.thank_your_for_sharing_this_content), ShadowToast.getTextOfLatestToast())
    }

    @Test fun likeAndShareFromFeed() {
        SharedPref(app).apply { lang = "en"; setCountries("MA") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { main.findViewById<RecyclerView>(R.id.list) }
        assertTrue(Harness.waitFor { list()?.findViewHolderForAdapterPosition(0) != null })
        val values = (list().adapter as NewsRecyclerViewAdapter).getValues()
        val i = values.indexOfFirst { it is News && it.ViewType == 1 }
        val news = values[i] as News
        val (likes, shares) = fetchNews(news.id).let { it.ttlikes to it.ttshares }
        list().findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.btn_like).performClick()
        assertTrue(AppDatabase.getDb(app).getDAO().findOne(news.id)!!.isLiked)
        assertEquals(likes + 1, news.ttlikes)
        assertTrue(Harness.waitFor { fetchNews(news.id).ttlikes == likes + 1 })
        list().findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ly_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        assertTrue(Harness.waitFor { fetchNews(news.id).ttshares == shares + 1 })
    }

    @Test fun shareFromFeedThenLeave() {
        SharedPref(app).apply { lang = "en"; setCountries("MA") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = { main.get().findViewById<RecyclerView>(R.id.list) }
        assertTrue(Harness.waitFor { list()?.findViewHolderForAdapterPosition(0) != null })
        val values = (list().adapter as NewsRecyclerViewAdapter).getValues()
        val i = values.indexOfFirst { it is News && it.ViewType == 1 }
        val shares = fetchNews((values[i] as News).id).ttshares
        // The server answers only after the user has shared and left the app.
        synchronized(newsserver.NewsServer::class.java) {
            list().findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ly_share).performClick()
            main.pause().stop().destroy()
        }
        settle { fetchNews((values[i] as News).id).ttshares == shares + 1 }
        assertEquals(app.getString(R.string.thank_your_for_sharing_this_content), ShadowToast.getTextOfLatestToast())
    }

    private fun loadedArticle(id: Long): Activity {
        val a = openArticle(fetchNews(id))
        assertTrue(Harness.idleUntil { a.findViewById<View>(R.id.web).visibility == View.VISIBLE })
        return a
    }
}

/** The article as the server hands it to a feed (through the app's own API). */
internal fun fetchNews(id: Long): News =
    RestAdapter.createAPI(RuntimeEnvironment.getApplication()).loadNews(id).execute().body()!!.news

/** Opens the article as a feed item does (NewsActivity.navigate's intent), or from [intent] when given. */
internal fun openArticle(news: News?, intent: Intent? = null): Activity {
    val i = intent ?: Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java)
        .putExtra(NewsActivity.EXTRA_OBJECT, news)
    return Robolectric.buildActivity(NewsActivity::class.java, i).setup().get()
}

/** A view of the article's bottom action bar (feed rows of the related stories reuse its ids). */
internal fun bar(a: Activity, id: Int): View = a.findViewById<View>(R.id.toolbar_container_bottom).findViewById(id)

/**
 * Waits until the server holds [done], then until the app's calls have answered (OkHttp names a thread after the
 * call it runs) and their callbacks have run, so the next tap sees what they stored.
 */
internal fun settle(done: () -> Boolean) {
    assertTrue(Harness.idleUntil(done = done))
    assertTrue(Harness.idleUntil { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } })
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun textOf(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()
