/*
 * Shows a paged news feed in a RecyclerView with pull-to-refresh, a loader row for later pages, an
 * optional weather row and ads placed between the news rows. Every load starts in refresh, which
 * resets the paging counters and calls requestAction. requestAction posts requestHomeData after a
 * delay, and its Retrofit callback passes the page to displayNewsData or to onFailRequest.
 * Scrolling near the end repeats requestAction with page_no, and newAds builds native or banner
 * ads whose load callbacks insert them through addBannerAds, at slots derived from page_ads,
 * default_count and the ad schema in SharedPref. hasWeather must be set before onCreate, and
 * onCreate must run before onCreateView because the adapter is built with the ServiceManager made
 * there.
 */
package ma.safe.newsplay2.ui.news

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.AdsHelper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.RecyclerViewNoBugLinearLayoutManager
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.CommentActivity
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsReadNewsDialog
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsFragment : Fragment() {

    /**
     * Sent as the filter value in every SearchBody and never changed in this class, so it has to
     * be set before the first refresh.
     */
    var type: Int = 0
    /**
     * Decides whether page 1 gets a weather row at index 0 and whether the gold ad goes at index 2
     * instead of 1; onCreate clears it when the weather setting is off.
     */
    var hasWeather = false

    /**
     * A single placeholder row of the loader view type; DisplayItemLoader passes this same object
     * to addItem and removeItem, so the loader row added while a later page loads is the one
     * removed afterwards.
     */
    private val loadmore_loading: News = News(NewsRecyclerViewAdapter.VIEWTYPE_LOADER)

    private lateinit var ctx: Context
    private lateinit var sharedPref: SharedPref
    private lateinit var dao: DAO
    private lateinit var api: API
    /**
     * Holds the latest feed call so refresh and onDestroy can cancel it; they test isInitialized
     * first because no request may have been made yet.
     */
    private lateinit var callbackNews: Call<ResponseNews>

    private lateinit var serviceManager: ServiceManager


    private lateinit var swipe_refresh: SwipeRefreshLayout
    private lateinit var root_view: View
    private lateinit var recycler_view: RecyclerView
    private lateinit var btnEmpty: TextView

    private lateinit var mAdapter: NewsRecyclerViewAdapter
    private lateinit var mLayoutManager: RecyclerViewNoBugLinearLayoutManager

    /** Runs the delayed page requests, so refresh and onDestroy can drop one still waiting. */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by requestAction and cleared in both network callbacks and by refresh, so only one page
     * request runs at a time.
     */
    private var isLoading = false
    /**
     * The next page to request, and the switch swipeProgress reads: 1 uses the pull-to-refresh
     * spinner, higher values use the loader row. displayNewsData raises it only after a page is
     * shown, so the next trigger asks for a failed or empty page again.
     */
    private var page_no = 1
    /**
     * One more than the number of regular ads placed; together with AdsPerItems it sets the slot
     * of the next regular ad.
     */
    private var page_ads = 1
    private var count_total = 0
    private var failed_page = 0

    // Error State //
    private lateinit var network_error_group: LinearLayout
    private lateinit var empty_tip: LinearLayout
    private lateinit var chn_empty_group: RelativeLayout
    private lateinit var retry_btn: RelativeLayout
    private lateinit var tvRetry: TextView

    /**
     * Every ad object made, native ads and AdView banners alike, in creation order; loadBannerAds
     * reads its last entry. It is only ever added to here, so refresh leaves it as it is.
     */
    private var adsDataset: ArrayList<Any> = ArrayList()

    /**
     * Whether the first ad, placed near the top instead of at a counted slot, is already in the
     * list; refresh clears it.
     */
    private var positionGold = false
    private var goldAd: Any? = null
    /**
     * Number of ads inserted since the last refresh, added to each slot so positions account for
     * the ad rows that already push the news rows down.
     */
    private var default_count: Int = 0


    /**
     * Builds the data services here because onCreateView hands serviceManager to the adapter, so
     * this must run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPref = SharedPref(requireContext())
        api = RestAdapter.createAPI(ctx)
        serviceManager = ServiceManager(dao, ctx, sharedPref, api)

        // A caller's request for weather is dropped when the user's weather setting is off; it is
        // never turned on here.
        if (hasWeather) {//Activer ou pas
            if (!sharedPref.getSETTINGS_WEATHER()) {
                hasWeather = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        root_view = inflater.inflate(R.layout.fragment_news, container, false)

        initLayout()
        initViewsError()
        return root_view
    }

    /**
     * Each time the view state is restored, after onCreateView has built the adapter, the feed is
     * cleared and reloaded from page 1.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.i("##onViewStateRestored", "ddd")
        Log.i("##onViewStateRestored", type.toString())
        refresh()
    }


    /**
     * The counters are reset before requestAction, so swipeProgress sees page 1 and uses the
     * pull-to-refresh spinner instead of the loader row. A page request still waiting or in flight
     * is dropped first, so page 1 is requested and no later page is shown in its place.
     */
    fun refresh() {
        mAdapter.removeAll()
        handler.removeCallbacksAndMessages(null)
        if (::callbackNews.isInitialized) callbackNews.cancel()
        isLoading = false
        // load first pagination data //
        page_no = 1
        default_count = 0
        page_ads = 1
        positionGold = false
        requestAction(1)
        // Runs while page_no is still 1, so newAds creates and loads two ads for the first page.
        newAds()
    }


    private fun initLayout() {
        swipe_refresh = this.root_view.findViewById(R.id.swipeRefreshLayout)
        swipe_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })

        // activate linearlayout manager
        mLayoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        recycler_view = root_view.findViewById(R.id.list)
        network_error_group =
            root_view.findViewById(R.id.network_error_group)
        empty_tip = root_view.findViewById(R.id.empty_tip)
        chn_empty_group =
            root_view.findViewById(R.id.chn_empty_group)

        recycler_view.layoutManager = mLayoutManager

        // set adapter
        mAdapter = NewsRecyclerViewAdapter(serviceManager)
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemClickListener(object :
            NewsRecyclerViewAdapter.OnItemClickListener {
            override fun onItemNewsClick(view: View, obj: News) {
                navigate(obj)
            }

            override fun onItemNewsLike(view: View, obj: News) {
                setAsLiked(obj)
            }

            override fun showComments(view: View, obj: News) {
                showCommentsPopup(obj)
            }

            override fun onShareClick(view: View?, news: News) {
                SaveShareCount(news)
                Constant.buttonShare(news, context, "null")
            }

            override fun onSourceInfoClick(view: View?, news: News) {
                onClickSourceInfo(news.getSourceObject())
            }

            override fun onReportClick(view: View?, news: News) {
                onClickMoreOptions(news)
            }
        })

        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // load the next page a few items before the end of the list
                val firstVisibleItem: Int = mLayoutManager.findFirstVisibleItemPosition()
                // Fires only when the first visible position equals exactly five less than the
                // item count: with 20 rows, at first position 15. requestAction ignores calls
                // while a page is loading, but newAds runs on every trigger.
                if (firstVisibleItem == mLayoutManager.itemCount - 5) {
                    requestAction(page_no)
                    newAds()
                }
            }
        })
    }

    /**
     * Opens the more-options sheet as a child fragment; its listener lets the sheet call refresh.
     * Errors while adding it are only printed.
     */
    private fun onClickMoreOptions(news: News) {

        try {
            val bottomSheet: MoreOptionsReadNewsDialog = MoreOptionsReadNewsDialog()
                .newInstance(news, serviceManager)
            bottomSheet.setOnItemClickListener(MoreOptionsItemClickListener())
            childFragmentManager
                .beginTransaction()
                .add(bottomSheet, "test1").commit()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the source's info sheet the same way as the more-options sheet, under the same tag.
     */
    private fun onClickSourceInfo(news: Source) {

        try {
            val bottomSheet: SourceInfoDialog =
                SourceInfoDialog().newInstance(news, serviceManager)
            childFragmentManager
                .beginTransaction()
                .add(bottomSheet, "test1").commit()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the share for the current user; it runs alongside Constant.buttonShare, and its
     * result only picks which toast is shown.
     */
    private fun SaveShareCount(news: News) {
        api.shareTopic(news.id, sharedPref.user.iduser)
            .enqueue(object : Callback<ResponseCode> {
                override fun onResponse(
                    call: Call<ResponseCode>,
                    response: Response<ResponseCode>
                ) {
                    if (response.isSuccessful) {
                        Toast.makeText(
                            ctx,
                            R.string.thank_your_for_sharing_this_content,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                    t.printStackTrace()
                    Toast.makeText(ctx, R.string.try_again, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun showCommentsPopup(news: News) {
        CommentActivity.navigate(
            activity,
            news,
            false,
            ArrayList(),
            false,
            0,
            -1
        )
    }

    /**
     * Toggles the like on the stored copy from the DAO and adjusts the like count on the matching
     * adapter row, both before the server call. Unliking sends state 0 and lowers ttlikes by one;
     * liking sends state 1, raises ttlikes by one and clears a dislike. For example, a liked row
     * with 12 likes becomes unliked with 11.
     */
    private fun setAsLiked(obj: News) {
        val ne = serviceManager.dao.isNewsExist(obj)
        val index: Int = mAdapter.getValues().indexOf(obj)
        // The flags from before the toggle are kept, so the server gets both the new state and the
        // previous ones.
        val isLiked = ne.isLiked
        val isDisLiked = ne.isDisliked
        var state = 0
        if (ne.isLiked) {
            ne.isLiked = false
            state = 0
            (mAdapter.getValues()[index] as News).let {
                it.ttlikes--
            }
        } else {
            state = 1
            ne.isLiked = true
            (mAdapter.getValues()[index] as News).let {
                it.ttlikes++
            }
            if (ne.isDisliked) ne.isDisliked = false
        }

        // The database and the row are updated at once, without waiting for the server.
        serviceManager.dao.updateNews(ne)
        mAdapter.notifyItemChanged(index)

        api.likeTopic(
            obj.id,
            sharedPref.user.iduser,
            state,
            isLiked,
            isDisLiked
        )?.enqueue(object : Callback<ResponseCode> {
            // Writes the same entity and redraws the row again on any server response; onFailure
            // only prints the error, leaving the local change in place.
            override fun onResponse(
                call: Call<ResponseCode>,
                response: Response<ResponseCode>
            ) {
                serviceManager.dao.updateNews(ne)
                mAdapter.notifyItemChanged(index)
            }

            override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                t.printStackTrace()
            }
        })


    }


    /**
     * With page_no at 1 two ads are created and loaded, otherwise one; each ad reaches the list
     * through its own load callback.
     */
    private fun newAds() {
        if (page_no == 1) {
            createBannerAds();
            loadBannerAds();
        }
        createBannerAds();
        loadBannerAds();
    }

    private fun navigate(news: News) {
        NewsActivity.navigate(ctx as Activity, news)
    }

    /**
     * The flag and the delay together mean repeated scroll triggers start at most one request
     * until a callback clears isLoading. The page number is captured when the request is posted,
     * so the delayed call uses the value from this moment.
     */
    private fun requestAction(pageNo: Int) {
        if (!isLoading) {
            isLoading = !isLoading
            swipeProgress(true)
            handler.postDelayed({ requestHomeData(pageNo) }, 500L)
        }
    }

    /**
     * Builds the search from the page, the fragment's type and the current source and country ids
     * from ServiceManager, and stores the call so it can be cancelled.
     */
    private fun requestHomeData(pageNo: Int) {
        val cityid = serviceManager.countryIds
        val sourceids = serviceManager.sourceIds
        val body = SearchBody(pageNo, 10, type, sourceids, cityid)
        Log.i("##TYPE##", type.toString())
        callbackNews = api.getListNewsAdv(body)
        callbackNews.enqueue(object : Callback<ResponseNews> {
            override fun onResponse(
                call: Call<ResponseNews>,
                response: Response<ResponseNews>
            ) {
                isLoading = false
                val resp: ResponseNews? = response.body()
                // An empty or non-success page counts as a failure: on page 1 it shows an empty or
                // error view, and on later pages only the loader row goes away.
                if (resp != null && !resp.news.isNullOrEmpty() && resp.status.equals(Constant.STATUS_SUCCESS)) {
                    swipeProgress(false)
                    displayNewsData(resp.news)
                } else {
                    onFailRequest(pageNo)
                }
            }

            override fun onFailure(call: Call<ResponseNews>, t: Throwable) {
                t.printStackTrace()
                // A cancelled call shows no error view and leaves isLoading to the request that
                // replaced it.
                if (!call.isCanceled) {
                    isLoading = false
                    onFailRequest(pageNo)
                }
            }
        })
    }

    /**
     * Inserts a loaded ad after a news row. Example with AdsPerItems 5 and no weather: once the
     * list has more than 5 rows, the first ad goes in at index 1 and default_count becomes 1; the
     * next slot is 1*5+1 = 6, and after that page_ads 2 and default_count 2 give 12. An ad that
     * finds no place is not inserted, though it stays in adsDataset.
     */
    private fun addBannerAds(ad: Any) {
        Log.i("##Ads:default_count", default_count.toString())
        Log.i("##Ads:AdsPerItems", sharedPref.getSchemaAds().AdsPerItems.toString())
        Log.i("##Ads:getValues", mAdapter.getValues().size.toString())
        Log.i("##Ads:adsDataset", adsDataset.size.toString())
        // Slot of the next regular ad: page_ads times AdsPerItems plus the ads already inserted;
        // the list must hold more rows than this, or the ad is skipped even on the gold path.
        val nextAdItem: Int = page_ads * sharedPref.getSchemaAds().AdsPerItems + default_count
        if (nextAdItem >= mAdapter.getValues().size) {
            return
        }
        if (mAdapter
                .getValues()
                .isEmpty() || (nextAdItem >= mAdapter.getValues().size)
        ) {
            Handler().postDelayed({ addBannerAds(ad) }, 500)
            return
        }

        // The gold check reads the row at the schema's positionGold, but the ad is put at index 1,
        // or at 2 when the weather row holds index 0. It advances default_count but not page_ads,
        // so the regular slots still start at AdsPerItems.
        if (!positionGold && mAdapter.getValues()[sharedPref.getSchemaAds().positionGold] is News) {
            if (hasWeather) {
                mAdapter.addBanner(ad, 2)
            } else {
                mAdapter.addBanner(ad, 1)
            }
            positionGold = true
            default_count++
        } else if ((mAdapter.getValues()[nextAdItem] is News)) {
            mAdapter.addBanner(ad, nextAdItem)
            default_count++
            page_ads++
        }
    }

    /**
     * Records the failed page and stops the spinner or loader row. The parameter shadows the
     * field: the test below reads the failed page, while swipeProgress reads the field. Only a
     * failure of page 1 shows a view: online, an empty adapter shows empty_tip and a non-empty one
     * shows chn_empty_group. Failures of later pages show nothing.
     */
    private fun onFailRequest(page_no: Int) {
        failed_page = page_no
        swipeProgress(false)
        Log.i("##failed_page", page_no.toString())
        if (page_no < 2) {
            Log.i("##failed_page2", page_no.toString())
            Log.i("##failed_page2", mAdapter.itemCount.toString())
            if (NetworkCheck.isConnect(activity)) {
                if (mAdapter.itemCount == 0) {
                    empty_tip.visibility = View.VISIBLE
                } else {
                    chn_empty_group.visibility = View.VISIBLE
                }
            } else {
                // Offline with at most one row (for example only the loader) shows the network
                // error.
                if (mAdapter.itemCount == 1 || mAdapter.itemCount == 0) {
                    network_error_group.visibility = View.VISIBLE
                } else {
                    empty_tip.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun showFailedView(show: Boolean, message: String, icon: Int) {
    }

    /**
     * Page 1 uses the SwipeRefreshLayout spinner, set through a Runnable posted to the view; later
     * pages add or remove the loader row.
     */
    private fun swipeProgress(show: Boolean) {
        if (page_no == 1) {
            swipe_refresh.post(object : Runnable {
                override fun run() {
                    swipe_refresh.setRefreshing(show)
                }
            })
            return
        } else {
            DisplayItemLoader(show)
        }
    }

    private fun DisplayItemLoader(show: Boolean) {
        if (show) {
            mAdapter.addItem(loadmore_loading)
        } else {
            mAdapter.removeItem(loadmore_loading)
        }
    }

    /**
     * Shows a successful page; for page 1 the adapter is first given an empty list before the new
     * items are set.
     */
    private fun displayNewsData(items: ArrayList<News>) {
        if (page_no == 1) {
            mAdapter.setData(arrayListOf())

        }

        Log.d("###DATA###", items.size.toString())

        // The weather placeholder goes at index 0 of the first page's items, which is why
        // addBannerAds puts the gold ad at 2 when weather is on.
        if (hasWeather && page_no == 1 && items.size > 0) {
            val n = News();
            n.ViewType = NewsRecyclerViewAdapter.VIEWTYPE_WEATHER
            items.add(0, n)
        }

        mAdapter.setData(items)
        // UPDATE LIST VIEW //

        activity?.runOnUiThread { mAdapter.notifyDataSetChanged() }

        // Raised last, so the next request and swipeProgress see the following page.
        page_no++


    }


    override fun onResume() {
        Log.i("##TYPE#onResume", type.toString())
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Drops a delayed request still waiting and cancels the call in flight; the cancelled call's
     * onFailure then skips the error view.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (::callbackNews.isInitialized) callbackNews.cancel()
        super.onDestroy()
    }


    /**
     * With typeBannerGold 1, requests native ads with the unit id from remote config; each native
     * ad is stored and placed as soon as it arrives, and a load failure falls back to
     * requestBanner. Any other value goes straight to requestBanner.
     */
    private fun createBannerAds() {

        if (sharedPref.getSchemaAds().typeBannerGold == 1) {
            val resource =
                FirebaseValues.getValue(context?.getString(R.string.remote_config_key_nativae_advanced_list_row), context)

            val adLoader = AdLoader.Builder(requireContext(), resource)
                .forNativeAd { ad: NativeAd ->
                    Log.i("##NATIVEAD##", "true")
                    adsDataset.add(ad)
                    addBannerAds(ad)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        requestBanner()
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            requestBanner()
        }


    }

    /**
     * Only builds an AdView with the size from AdsHelper and the remote-config unit id, then
     * stores it; loading is left to loadBannerAd. If building throws, the error is printed and
     * nothing is stored.
     */
    private fun requestBanner() {
        try {
            val resource =
                FirebaseValues.getValue(context?.getString(R.string.remote_config_key_banner_list_row), context)
            var adView = AdView(requireContext())
            adView.adSize = AdsHelper.getAdSize(context, 1);
            adView.adUnitId = resource;
            adsDataset.add(adView);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called right after createBannerAds. When that took the native path, its result arrives
     * later, so the last entry here may be an earlier ad.
     */
    private fun loadBannerAds() {
        if (adsDataset.size <= 0) {
            return
        }
        // Load the most recently added ad in the list.
        loadBannerAd(adsDataset.size - 1)
    }

    /**
     * Loads the AdView at the index and, once it has loaded, places it with addBannerAds;
     * out-of-range indexes and native ads are ignored.
     */
    private fun loadBannerAd(index: Int) {

        if (index >= adsDataset.size) {
            return
        }

        val item: Any? = adsDataset[index]
        if (item !is AdView) {
            // The item at the given index is not a banner.
            return
        } else {


            Log.i("##BANNER##", index.toString())
            val adView = item
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()

                    Log.i("##ADS##", "loaded")
                    addBannerAds(adView);
                }

                // A failed banner is only logged; it stays in adsDataset and is not placed.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(
                        "MainActivity", "The previous banner ad failed to load with error: " +
                                String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.domain,
                                    loadAdError.code,
                                    loadAdError.message
                                )
                                + ". Attempting to"
                                + " load the next banner ad in the items list."
                    )
                }
            })

            // Load the banner ad.
            adView.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * When weather is on and both fine and coarse location are granted, row 0, which holds the
     * weather row on page 1, is redrawn; otherwise nothing changes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (hasWeather) {
            // Did we get all the permission we need ?
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Some permissions are not granted.
            } else {
                mAdapter.notifyItemChanged(0)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Hides all three error views before reloading, because onFailRequest only ever shows them and
     * never hides them.
     */
    fun retry() {
        Log.i("##retry##", "YES")
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        empty_tip.visibility = View.GONE
        refresh()
    }

    /**
     * Wires the retry button, its label and the empty-view button to the same retry.
     */
    fun initViewsError() {
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        btnEmpty = root_view.findViewById(R.id.btnEmpty)

        retry_btn.setOnClickListener {
            retry()
        }

        tvRetry.setOnClickListener {
            retry()
        }

        btnEmpty.setOnClickListener {
            retry()
        }


    }

    /**
     * Reloads the feed after the more-options sheet has changed an item, such as its bookmark.
     */
    inner class MoreOptionsItemClickListener : MoreOptionsReadNewsDialog.OnItemClickListener {
        override fun refresh() {
            this@NewsFragment.refresh()
        }
    }
}
