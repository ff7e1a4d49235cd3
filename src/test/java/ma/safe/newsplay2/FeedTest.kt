package ma.safe.newsplay2

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.Competition
import ma.safe.newsplay2.model.Match
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.ui.LiveFragment
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.adapter.SportRecyclerViewAdapter
import ma.safe.newsplay2.ui.home.HomeFragment
import ma.safe.newsplay2.ui.news.NewsFragment
import ma.safe.newsplay2.ui.news.SportFragment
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
import org.robolectric.annotation.Config

/** The home feed by category, today's matches, the live tab, and the feed's paging, empty, error and ad rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeedTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before fun start() = Harness.startServer()
    @After fun stop() = Harness.stopServer()

    @Test fun homeFeedByCategory() {
        SharedPref(app).setSETTINGS_WEATHER(true)
        val a = Harness.openMain()
        val forYou = page(a, 0)
        val list = forYou.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(Harness.waitFor { values(forYou).size == 11 })
        // The weather card first, then the server's first page of "for you" (countries MA, every source).
        assertEquals(400, (values(forYou)[0] as News).ViewType)
        assertEquals(titles(0, 1), values(forYou).drop(1).map { (it as News).title })
        assertTrue(Harness.waitFor { list.findViewHolderForAdapterPosition(1) != null })
        assertEquals(titles(0, 1)[0], list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.publish_text).text.toString())
        // Scrolling near the end loads page 2 (the last 4 news of MA).
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(6, 0)
        assertTrue(Harness.waitFor { values(forYou).size == 15 })
        assertEquals(titles(0, 1) + titles(0, 2), values(forYou).drop(1).map { (it as News).title })
        // Back at the top, pulling down reloads from page 1.
        list.scrollToPosition(0)
        assertTrue(Harness.waitFor { !list.canScrollVertically(-1) })
        Harness.pull(forYou.requireView().findViewById(R.id.swipeRefreshLayout))
        assertTrue(Harness.waitFor { values(forYou).size == 11 })
        assertEquals(titles(0, 1), values(forYou).drop(1).map { (it as News).title })
        // The videos tab lists the server's videos only.
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select()
        val videos = page(a, 4)
        assertTrue(Harness.waitFor { values(videos).isNotEmpty() })
        assertEquals(titles(4, 1), values(videos).map { (it as News).title })
        assertEquals(2, values(videos).size)
    }

    @Test fun todaysMatches() {
        val a = Harness.openMain()
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(6)!!.select()
        val sport = page(a, 6)
        val list = sport.requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as SportRecyclerViewAdapter
        assertTrue(Harness.waitFor { adapter.itemCount == 5 })
        // Two competitions today, each followed by its matches; yesterday's and tomorrow's stay out.
        assertEquals(listOf("National League", "Atlas FC", "Desert Stars", "Cup", "Old Town SC"),
            adapter.getValues().map { if (it is Competition) it.name else (it as Match).team1.name })
        assertTrue(Harness.waitFor { list.findViewHolderForAdapterPosition(1) != null })
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2 - 1", row.findViewById<TextView>(R.id.tv_match_score).text.toString())
        assertEquals("Coastal United", row.findViewById<TextView>(R.id.tv_team2_name).text.toString())
    }

    @Test fun todaysMatchesEmptyTipAndRetry() {
        // The server gone at the first load: the empty tip; once it is back, the tip's button brings the matches, tip gone.
        val port = newsserver.NewsServer.port()
        Harness.stopServer()
        val a = Harness.openMain()
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(6)!!.select()
        val sport = page(a, 6) as SportFragment
        val list = sport.requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as SportRecyclerViewAdapter
        assertTrue(Harness.waitFor { visible(sport, R.id.empty_tip) })
        newsserver.NewsServer.start(port)
        sport.requireView().findViewById<View>(R.id.btnEmpty).performClick()
        assertTrue(Harness.waitFor { adapter.itemCount == 5 && list.childCount == 5 })
        assertEquals(View.GONE, sport.requireView().findViewById<View>(R.id.empty_tip).visibility)
        // A retry while the matches are listed and the server is gone again: no old rows stay under the empty tip.
        Harness.stopServer()
        sport.retry()
        assertTrue(Harness.waitFor { visible(sport, R.id.empty_tip) })
        Harness.waitFor(1000) { false }
        assertEquals(0, adapter.itemCount)
        assertEquals(0, list.childCount)
    }

    @Test fun liveTab() {
        val a = Harness.openMain()
        a.findViewById<View>(R.id.navigation_live).performClick()
        assertTrue(Harness.waitFor { Harness.current(a) is LiveFragment })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.live_text).visibility)
    }

    @Test fun feedEmptyErrorAndLastPage() {
        // No news for the chosen country: the empty view; its button retries.
        SharedPref(app).setCountries("ZZ")
        val a = Harness.openMain(countries = null)
        val f = page(a, 0)
        assertTrue(Harness.waitFor { visible(f, R.id.empty_tip) })
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.network_error_group).visibility)
        // Offline with the server gone: the network-error view; retry once back brings the list.
        SharedPref(app).setCountries("MA")
        val port = newsserver.NewsServer.port()
        Harness.stopServer()
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        f.requireView().findViewById<View>(R.id.btnEmpty).performClick()
        assertTrue(Harness.waitFor { visible(f, R.id.network_error_group) })
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.empty_tip).visibility)
        newsserver.NewsServer.start(port)
        shadowOf(cm).setActiveNetworkInfo(online)
        f.requireView().findViewById<View>(R.id.tvRetry).performClick()
        assertTrue(Harness.waitFor { values(f).size == 10 })
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.network_error_group).visibility)
        // Past the last page: the loader row goes and no error view shows.
        val list = f.requireView().findViewById<RecyclerView>(R.id.list)
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(5, 0)
        assertTrue(Harness.waitFor { values(f).size == 14 })
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(9, 0)
        Harness.waitFor(3000) { false }
        assertEquals(14, values(f).size)
        assertTrue(values(f).all { it is News && it.ViewType == 1 })
        assertTrue(listOf(R.id.empty_tip, R.id.network_error_group, R.id.chn_empty_group).none { visible(f, it) })
    }

    @Test fun adsSchemaLayoutAndSlots() {
        val pref = SharedPref(app)
        val sm = ServiceManager.getInstance(app)
        // Nothing stored: the remote default schema (native v4, banner v2, an ad every 8 items).
        assertEquals(8, pref.getSchemaAds().AdsPerItems)
        assertEquals(R.layout.admob_ad_item_news_v4, sm.nativeAdLayout)
        assertEquals(R.layout.admob_ad_item_news_banner_v2, sm.nativeAdBannerLayout)
        pref.saveSchemaAds("{\"nativeAdVersion\":2,\"nativeAdBannerVersion\":1,\"AdsPerItems\":3,\"positionGold\":1}")
        assertEquals(R.layout.admob_ad_item_news_v2, sm.nativeAdLayout)
        assertEquals(R.layout.admob_ad_item_news_banner, sm.nativeAdBannerLayout)
        // Unknown versions and a broken schema fall back to the first layouts; an empty one to AdNews' defaults.
        pref.saveSchemaAds("{\"nativeAdVersion\":7,\"nativeAdBannerVersion\":5}")
        assertEquals(R.layout.admob_ad_item_news, sm.nativeAdLayout)
        assertEquals(R.layout.admob_ad_item_news_banner, sm.nativeAdBannerLayout)
        pref.saveSchemaAds("{")
        assertEquals(R.layout.admob_ad_item_news, sm.nativeAdLayout)
        pref.saveSchemaAds("")
        assertEquals(R.layout.admob_ad_item_news_v4, sm.nativeAdLayout)
        // Slots: the first ad at 1 (2 behind the weather card), the next every AdsPerItems items after it.
        pref.saveSchemaAds("{\"AdsPerItems\":3,\"positionGold\":1}")
        pref.setSETTINGS_WEATHER(true)
        val f = page(Harness.openMain(), 0)
        assertTrue(Harness.waitFor { values(f).size == 11 })
        val add = NewsFragment::class.java.getDeclaredMethod("addBannerAds", Any::class.java).apply { isAccessible = true }
        val ads = List(3) { AdView(app) }
        ads.forEach { add.invoke(f, it) }
        assertEquals(listOf(2, 4, 8), ads.map { values(f).indexOf(it) })
    }

    @Test fun refreshWhileLaterPageLoads() {
        val f = page(Harness.openMain(), 0)
        val list = f.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(Harness.waitFor { values(f).size == 10 })
        val first = titles(0, 1)
        // The server holds its answers while page 2 is on its way and the list is pulled down.
        synchronized(newsserver.NewsServer::class.java) {
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(5, 0)
            assertTrue(Harness.waitFor { values(f).size == 11 })
            Harness.waitFor(1000) { false }
            list.scrollToPosition(0)
            assertTrue(Harness.waitFor { !list.canScrollVertically(-1) })
            Harness.pull(f.requireView().findViewById(R.id.swipeRefreshLayout))
            Harness.waitFor(1000) { false }
        }
        // Page 1 comes back, and page 2's late answer does not take its place.
        assertTrue(Harness.waitFor { values(f).map { (it as News).title } == first })
        Harness.waitFor(2000) { false }
        assertEquals(first, values(f).map { (it as News).title })
    }

    @Test fun weatherCardAfterLocationGranted() {
        SharedPref(app).setSETTINGS_WEATHER(true)
        val f = page(Harness.openMain(), 0)
        val list = f.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(Harness.waitFor { values(f).size == 11 })
        assertTrue(Harness.waitFor { list.findViewHolderForAdapterPosition(1) != null })
        val perms = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app).grantPermissions(*perms)
        f.onRequestPermissionsResult(ma.safe.newsplay2.Shared.Constant.ACCESS_LOCATION_REQUEST_CODE, perms, intArrayOf(0, 0))
        list.requestLayout()
        Harness.waitFor(1000) { false }
        // The weather card stays first, the first news right under it.
        assertEquals(400, list.findViewHolderForAdapterPosition(0)!!.itemViewType)
        assertEquals(titles(0, 1)[0], list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.publish_text).text.toString())
    }

    // ---- helpers

    private fun page(a: MainActivity, i: Int): Fragment {
        assertTrue(Harness.waitFor { Harness.current(a) is HomeFragment })
        val pager = a.findViewById<ViewPager>(R.id.container)
        val f = (pager.adapter as HomeFragment.ViewPagerAdapter).getItem(i)
        assertTrue(Harness.waitFor { f.view != null })
        return f
    }

    private fun values(f: Fragment) = (f.requireView().findViewById<RecyclerView>(R.id.list).adapter as NewsRecyclerViewAdapter).getValues()

    private fun visible(f: Fragment, id: Int) = f.requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** The server's titles of one page of a tab, for countries MA and every source. */
    private fun titles(type: Int, page: Int) =
        RestAdapter.createAPI(app).getListNewsAdv(SearchBody(page, 10, type, "", "MA")).execute().body()!!.news.map { it.title }
}
