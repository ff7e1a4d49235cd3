/*
 * Drives the article screen, the saved and history lists, the article's more-options sheet and the
 * in-app web view under Robolectric. Harness.startServer runs before each test and stopServer
 * after it. Most tests open an article, wait through loaded until its web view is visible, act on
 * a toolbar button or on the sheet, then check Room through dao and the toast or drawable shown.
 * The saved and history lists are built as fresh activities and checked by assertOpensFromList,
 * which measures and lays out the RecyclerView by hand so that its first row exists before it is
 * clicked.
 */
package ma.safe.newsplay2

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.ActivityWebView
import ma.safe.newsplay2.ui.HistoryActivity
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.SavedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The saved list, reading history, the article's more-options sheet, the in-app web view. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SavedHistoryTest {
    /**
     * A getter, so every use reads RuntimeEnvironment's current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up through AppDatabase.getDb on each use; the tests read the saved, read and followed
     * state through it.
     */
    private val dao get() = AppDatabase.getDb(app).getDAO()

    @Before fun start() = Harness.startServer()
    @After fun stop() = Harness.stopServer()

    /**
     * The toolbar save button marks the article saved in Room, swaps its icon to the bookmarked
     * drawable and shows the success toast; the saved list then holds that one article and reopens
     * it.
     */
    @Test fun saveAndListSaved() {
        val news = fetchNews(8)
        val a = loaded(openArticle(news))
        bar(a, R.id.btn_save).performClick()
        assertTrue(dao.findOne(8)!!.isSaved)
        assertEquals(R.drawable.ic_bookmarked, resId(bar(a, R.id.btn_save) as ImageView))
        assertEquals(a.getString(R.string.the_post_added_to_your_bookmarks_with_succes), ShadowToast.getTextOfLatestToast())
        // navigateBase builds the launching intent; setup() takes the list activity through
        // create, start and resume before it is checked.
        val list = Robolectric.buildActivity(SavedActivity::class.java, SavedActivity.navigateBase(app)).setup().get()
        assertOpensFromList(list, 8, news.title)
    }

    @Test fun readingHistory() {
        loaded(openArticle(fetchNews(1))) // from the feed: displayed, not in the history
        // Opened from the notifications list (NotificationsFragment's intent): it joins the history.
        val n = fetchNews(2)
        loaded(openArticle(null, Intent(app, NewsActivity::class.java).putExtra("idTopic", n.id)
            .putExtra(NewsActivity.EXTRA_OBJECT, n).putExtra("fromNotif", "ok").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)))
        // isRead is nullable, hence the second !!, so a null value fails the test with an
        // exception rather than an assertion.
        assertTrue(dao.findOne(2)!!.isRead!!)
        val list = Robolectric.buildActivity(HistoryActivity::class.java, HistoryActivity.navigateBase(app)).setup().get()
        assertEquals(list.getString(R.string.reading_history_title), textOf(list, R.id.pa_toolbar_header_txt))
        // assertOpensFromList expects exactly one row, so this also checks that the article opened
        // from the feed did not enter the history.
        assertOpensFromList(list, 2, n.title)
    }

    /**
     * Each action reopens the sheet through sheet() rather than reusing an earlier view.
     */
    @Test fun moreOptionsSheet() {
        val a = loaded(openArticle(fetchNews(1))) as AppCompatActivity
        sheet(a).findViewById<View>(R.id.action_report_topic).performClick()
        // The report's toast is polled until it matches, not read once right after the click.
        assertTrue(Harness.idleUntil { ShadowToast.getTextOfLatestToast() == a.getString(R.string.we_received_your_report) })
        sheet(a).findViewById<View>(R.id.action_save_to_favorite).performClick()
        assertTrue(dao.findOne(1)!!.isSaved)
        assertEquals(R.drawable.ic_bookmarked, resId(bar(a, R.id.btn_save) as ImageView))
        assertEquals(a.getString(R.string.saved), textOf(sheet(a), R.id.action_save_to_favorite_title))
        // Follow / unfollow flips the stored source and the label the sheet offers next, both ways.
        val labels = listOf(R.string.follow_this_source, R.string.unfollow_this_subject).map { a.getString(it) }
        // The expected label and the expected state after the click are both derived from
        // findOneSource, so the two rounds pass from either starting state. For example, when not
        // followed: the label is labels[0] (follow), and after the click findOneSource(1) is
        // non-null.
        repeat(2) {
            val followed = dao.findOneSource(1) != null
            val s = sheet(a)
            assertEquals(labels[if (followed) 1 else 0], textOf(s, R.id.action_unfollow_title))
            s.findViewById<View>(R.id.action_unfollow).performClick()
            assertEquals(!followed, dao.findOneSource(1) != null)
        }
    }

    @Test fun moreOptionsSheet_recreatedWithoutItsNews_closes() {
        val c = Robolectric.buildActivity(NewsActivity::class.java,
            Intent(app, NewsActivity::class.java).putExtra(NewsActivity.EXTRA_OBJECT, fetchNews(1))).setup()
        // The sheet is opened on the first instance only, so recreate has a dialog fragment to
        // restore.
        sheet(loaded(c.get()) as AppCompatActivity)
        c.recreate()
        val a = loaded(c.get()) as AppCompatActivity
        // Gives the restored sheet time to close itself before the tag lookup is expected to find
        // nothing.
        Harness.idleUntil(300)
        assertNull(a.supportFragmentManager.findFragmentByTag("MoreOptionsReadNewsDialog"))
        // opened again from the toolbar, it works
        sheet(a).findViewById<View>(R.id.action_save_to_favorite).performClick()
        assertTrue(dao.findOne(1)!!.isSaved)
    }

    /**
     * ShadowWebView runs no browser, so the test plays the host: it pushes history entries and
     * fires the page-load callbacks by hand, which is what makes back, forward and the subtitle
     * change observable.
     */
    @Test fun inAppWebView() {
        val a = loaded(openArticle(fetchNews(1)))
        a.findViewById<View>(R.id.readfull_layer).performClick()
        val intent = shadowOf(a).nextStartedActivity
        val w = Robolectric.buildActivity(ActivityWebView::class.java, intent).setup().get()
        val web = w.findViewById<WebView>(R.id.webView)
        val link = "https://atlasdaily.example/article/1"
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        // Acting as the host: pages go to the history and report their loads; a link followed in the page shows its host.
        val host = shadowOf(web)
        host.pushEntryToHistory(link)
        host.performSuccessfulPageLoadClientCallbacks()
        val other = "https://casawire.example/article/2"
        web.loadUrl(other)
        host.pushEntryToHistory(other)
        val bar = w.supportActionBar!!
        assertTrue(Harness.idleUntil { bar.subtitle == "www.casawire.example" })
        shadowOf(w).clickMenuItem(R.id.action_back)
        assertEquals(link, web.url)
        shadowOf(w).clickMenuItem(R.id.action_forward)
        assertEquals(other, web.url)
        // Copy link takes the page currently shown (the followed link), whereas refresh and
        // browser below use the article's own link.
        shadowOf(w).clickMenuItem(R.id.action_copy_link)
        val clip = (w.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(other, clip.getItemAt(0).text.toString())
        // Refresh reloads the article's own link; open in browser hands that link to a browser.
        shadowOf(w).clickMenuItem(R.id.action_refresh)
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        assertTrue(Harness.idleUntil { bar.subtitle == "www.atlasdaily.example" })
        shadowOf(w).clickMenuItem(R.id.action_browser)
        val browser = shadowOf(w).nextStartedActivity
        // Compared as a pair, so one assertion checks both the action and the URI.
        assertEquals(Intent.ACTION_VIEW to link, browser.action to browser.dataString)
        // The close icon leaves at once.
        val toolbar = w.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(w.isFinishing)
    }

    /**
     * Fails the test if R.id.web never becomes visible; returns the same activity so that calls
     * can be chained.
     */
    private fun loaded(a: Activity): Activity {
        assertTrue(Harness.idleUntil { a.findViewById<View>(R.id.web).visibility == View.VISIBLE })
        return a
    }

    /** Opens the more-options sheet from the article toolbar and returns its view. */
    private fun sheet(a: AppCompatActivity): View {
        a.findViewById<View>(R.id.toolbar_more).performClick()
        // The result is not asserted, so a sheet that never gets a view fails on the next line
        // instead.
        Harness.idleUntil(1000) { a.supportFragmentManager.findFragmentByTag("MoreOptionsReadNewsDialog")?.view != null }
        // Takes the last fragment with the tag, so when several are listed the most recently added
        // one is used; requireView throws if it has no view.
        return a.supportFragmentManager.fragments.last { it.tag == "MoreOptionsReadNewsDialog" }.let(Fragment::requireView)
    }

    /**
     * Drawables are compared by the resource id Robolectric recorded when creating them, not by
     * object identity.
     */
    private fun resId(v: ImageView) = shadowOf(v.drawable).createdFromResId

    /** The list shows the one stored article; tapping it opens the article. */
    private fun assertOpensFromList(list: Activity, id: Long, title: String) {
        val rv = list.findViewById<RecyclerView>(R.id.lsv_reading_history)
        assertEquals(1, rv.adapter!!.itemCount)
        // 720 x 1280 px is 360 x 640 dp at xhdpi, the size set in @Config; laying the view out by
        // hand creates the view holder for position 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 1280)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(title, textOf(row, R.id.news_title))
        row.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, next.component!!.className)
        // EXTRA_OBJECT carries the News as a Serializable; only its id is checked.
        assertEquals(id, (next.getSerializableExtra(NewsActivity.EXTRA_OBJECT) as News).id)
    }
}

/**
 * Top-level and internal, so any file in the module can read a TextView's text by id; it fails if
 * no view has that id.
 */
internal fun textOf(v: View, id: Int): String = v.findViewById<android.widget.TextView>(id).text.toString()
