package ma.safe.newsplay2

import android.app.Application
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.ActivityWebView
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.adapter.SourceRecyclerViewAdapter
import ma.safe.newsplay2.ui.dashboard.DashboardFragment
import ma.safe.newsplay2.ui.home.HomeFragment
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Following and unfollowing sources, the source info sheet, and where the followed sources go. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SourcesTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getDb(app).getDAO()

    @Before fun start() = Harness.startServer()
    @After fun stop() = Harness.stopServer()

    @Test fun followSourcesFromFollowingTab() {
        val a = openFollowing()
        val list = a.findViewById<RecyclerView>(R.id.sourcesListRecyclerView)
        val adapter = list.adapter as SourceRecyclerViewAdapter
        assertTrue(Harness.waitFor { adapter.itemCount == 4 })
        // The server's sources of the chosen country (MA), none followed yet: the feed asks for every source.
        assertEquals(listOf("Atlas Daily", "Casablanca Wire", "Rabat Evening Post", "Sahara Sports"), adapter.getValues().map { it.sourcename })
        assertEquals("", ServiceManager.getInstance(app).sourceIds)
        // The search field narrows the list.
        val search = a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("casa", false)
        assertTrue(Harness.waitFor { adapter.itemCount == 1 })
        // A tap follows: the Room flag, a toast, and the feed's source ids.
        assertTrue(Harness.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNotNull(dao.findOneSource(2))
        assertEquals("Casablanca Wire " + a.getString(R.string.now_your_are_following), ShadowToast.getTextOfLatestToast())
        val sm = ServiceManager.getInstance(app)
        assertEquals("2", sm.sourceIds)
        val feed = RestAdapter.createAPI(app).getListNewsAdv(SearchBody(1, 10, 0, sm.sourceIds, sm.countryIds)).execute().body()!!.news
        assertEquals(listOf(2L, 10L, 11L), feed.map { it.id })
        // A second tap unfollows.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(dao.findOneSource(2))
        assertEquals("Casablanca Wire " + a.getString(R.string.now_your_are_unfollowing), ShadowToast.getTextOfLatestToast())
        assertEquals("", sm.sourceIds)
    }

    @Test fun filterAndRefresh_changeTheShownListOnlyWithTheirNotify() {
        val a = openFollowing()
        val list = a.findViewById<RecyclerView>(R.id.sourcesListRecyclerView)
        val adapter = list.adapter as SourceRecyclerViewAdapter
        assertTrue(Harness.waitFor { adapter.itemCount == 4 && list.findViewHolderForAdapterPosition(3) != null })
        // a next page appended, then refresh: its row is shown, and what is notified lies inside the list
        var outside: String? = null
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart + itemCount > adapter.itemCount) outside = "$positionStart+$itemCount"
            }
        })
        adapter.setData(arrayListOf(source(5).apply { nomnsrc = "five.example" }))
        adapter.refresh()
        assertNull(outside)
        assertTrue(Harness.waitFor { list.findViewHolderForAdapterPosition(4) != null })
        assertEquals("s5", list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<TextView>(R.id.sourcename).text.toString())
        // Android filters on a worker thread (Robolectric's Filter runs both steps at once, so the worker's step
        // is run here as Android runs it): the shown list keeps its rows until the result is published.
        val filter = adapter.getFilter()
        val work = android.widget.Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
        Thread { work.apply { isAccessible = true }.invoke(filter, "casa") }.apply { start(); join() }
        assertEquals(5, adapter.itemCount)
        val search = a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("casa", false)
        assertTrue(Harness.waitFor { adapter.itemCount == 1 })
    }

    @Test fun sourceInfoSheetFromFeed() {
        val a = Harness.openMain()
        assertTrue(Harness.waitFor { Harness.current(a) is HomeFragment })
        val f = (a.findViewById<ViewPager>(R.id.container).adapter as HomeFragment.ViewPagerAdapter).getItem(0)
        assertTrue(Harness.waitFor { f.view != null })
        val list = f.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(Harness.waitFor { (list.adapter as NewsRecyclerViewAdapter).itemCount == 10 && list.findViewHolderForAdapterPosition(0) != null })
        // The newest news is from Atlas Daily: its logo opens the sheet.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.publish_icon).performClick()
        assertTrue(Harness.waitFor { f.childFragmentManager.findFragmentByTag("test1")?.view != null })
        val sheet = f.childFragmentManager.findFragmentByTag("test1") as SourceInfoDialog
        val v = sheet.requireView()
        assertEquals("Atlas Daily", v.findViewById<TextView>(R.id.nickname).text.toString())
        assertEquals("atlasdaily.example", v.findViewById<TextView>(R.id.link).text.toString())
        assertEquals(a.getString(R.string.content_owner), v.findViewById<TextView>(R.id.about).text.toString())
        // The link opens the in-app web view and closes the sheet.
        v.findViewById<View>(R.id.link).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivityWebView::class.java.name, next.component!!.className)
        val news = next.getSerializableExtra("key.EXTRA_OBJC") as News
        assertEquals("http://atlasdaily.example", news.newslink)
        assertEquals("Atlas Daily", news.title)
        assertTrue(Harness.waitFor { f.childFragmentManager.findFragmentByTag("test1") == null })
    }

    @Test fun followedSourcesAndCountriesFeedTheRequests() {
        SharedPref(app).setCountries("MA,MY")
        val sm = ServiceManager.getInstance(app)
        assertEquals("MA,MY", sm.countryIds)
        dao.enableSource(source(1), true)
        dao.enableSource(source(4), true)
        assertEquals(setOf("1", "4"), sm.sourceIds.split(",").toSet())
        // Unfollowed from an article (its source object is built afresh each time): it stays unfollowed.
        val article = News().apply { idnsrc = 1L; sourcename = "Atlas Daily" }
        dao.enableSource(article.getSourceObject(), false)
        assertFalse(dao.isSourceEnabled(article.getSourceObject()))
        assertTrue(dao.isSourceEnabled(source(4)))
        assertEquals("4", sm.sourceIds)
        // A source only looked at is not followed.
        assertFalse(dao.isSourceEnabled(source(5)))
        assertEquals("4", sm.sourceIds)
    }

    /** MainActivity on its Following tab. */
    private fun openFollowing(): MainActivity = Harness.openMain().also { a ->
        a.findViewById<View>(R.id.navigation_following).performClick()
        assertTrue(Harness.waitFor { Harness.current(a) is DashboardFragment })
    }

    private fun source(id: Long) = Source().apply { idnsrc = id; sourcename = "s$id" }
}
