/*
 * Shows a list of matches, loaded through getTodayMatches, in a RecyclerView and mixes ads into
 * that list. When the view is created, the fragment posts a delayed match request and builds
 * native or banner ads at the same time. A match response fills the adapter. Ads are inserted only
 * once the list has items, at positions worked out from shared ad counters and the ad schema in
 * SharedPref. A single isLoading flag keeps requests from overlapping, and page_no both picks the
 * progress style and marks when the list is rebuilt. Empty, failed and offline results each show
 * one of three error views whose buttons call retry(), which resets the counters and starts over.
 */
package ma.safe.newsplay2.ui.news

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.AdsHelper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseMatch
import ma.safe.newsplay2.model.Competition
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Sport
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.adapter.SportRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SportFragment : Fragment() {

    /**
     * Public so a host can set it; it is logged with each page request.
     */
    var type = 0

    private lateinit var ctx: Context
    private lateinit var api: API
    private lateinit var sharedPref: SharedPref
    private lateinit var serviceManager: ServiceManager

    private lateinit var dao: DAO
    /**
     * Set by requestAction and cleared in both Retrofit callbacks; while it is true, further
     * requestAction calls only show a toast.
     */
    private var isLoading: Boolean = false

    private lateinit var root_view: View
    /**
     * Count of ads already inserted into the adapter; it is added to ad positions because each
     * insertion shifts later items down by one.
     */
    private var default_count: Int = 0
    private lateinit var recycler_view: RecyclerView
    private lateinit var mAdapter: SportRecyclerViewAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Every native ad and AdView created, in creation order; loadBannerAds works only on its last
     * entry, and refresh does not clear it.
     */
    private var adsDataset: ArrayList<Any> = ArrayList()

    /**
     * Kept so onDestroy can cancel the call while it is in flight.
     */
    private lateinit var callbackNews: Call<ResponseMatch>
    private var page_no = 1
    private var failed_page = 0
    private lateinit var network_error_group: LinearLayout
    private lateinit var chn_empty_group: RelativeLayout
    private lateinit var empty_tip: LinearLayout
    private lateinit var progressBar: ProgressBar
    private var count_total = 0
    /**
     * True once the first ad has been placed at index 1; refresh resets it.
     */
    private var positionGold = false
    private var goldAd: Any? = null
    /**
     * Multiplier for the regular ad interval, advanced after each interval ad is placed.
     */
    private var page_ads = 1
    /**
     * A single shared loader item, so removeItem finds the same instance that addItem added.
     */
    private val loadmore_loading = News(SportRecyclerViewAdapter.VIEWTYPE_LOADER)
    private lateinit var retry_btn: RelativeLayout
    private lateinit var tvRetry: TextView
    private lateinit var btnEmpty: TextView
    private lateinit var swipe_refresh: SwipeRefreshLayout
    /**
     * Runs the delayed page request and the ad-insert retries; onDestroy clears it.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ServiceManager needs dao, sharedPref and api, so those are built first.
        this.ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPref = SharedPref(requireContext())
        api = RestAdapter.createAPI(ctx)
        serviceManager = ServiceManager(dao, ctx, sharedPref, api)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root_view = inflater.inflate(R.layout.fragment_sport, container, false)
        initLayout()
        initViewsError()
        return root_view
    }

    private fun initLayout() {

        progressBar = root_view.findViewById(R.id.progressBar)

        mLayoutManager = LinearLayoutManager(context)

        recycler_view = root_view.findViewById(R.id.list)

        network_error_group = root_view.findViewById(R.id.network_error_group)
        empty_tip = root_view.findViewById(R.id.empty_tip)
        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)

        // set data and list adapter
        recycler_view.setLayoutManager(mLayoutManager)

        mAdapter = SportRecyclerViewAdapter(serviceManager)
        recycler_view.setAdapter(mAdapter)

        mAdapter.setOnItemClickListener(object : SportRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, obj: Any?, position: Int) {
            }
        })

        // The request is posted with a delay, so ads built just below may arrive before any match
        // data; addBannerAds waits for that data.
        requestAction(page_no)
        newAds()
    }

    private fun newAds() {
        // When page_no is 1, two ads are built and loaded back to back; otherwise only one.
        if (page_no == 1) {
            createBannerAds()
            loadBannerAds()

        }
        createBannerAds()
        loadBannerAds()
    }

    private fun requestAction(page_no: Int) {
        if (!isLoading) {
            isLoading = true
            // Shown before the delay so the user sees progress during the 500 ms wait.
            swipeProgress(true)
            handler.postDelayed({ requestHomeData(page_no) }, 500)
        } else {
            Toast.makeText(context, getString(R.string.loading), Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestHomeData(page_no: Int) {
        val country_id = serviceManager.countryIds
        val source_id = serviceManager.sourceIds

        var searchBody = SearchBody(page_no, 10,type, source_id, country_id)
        Log.i("##TYPE##", type.toString())
        callbackNews = api.getTodayMatches()

        // Both callbacks reset isLoading first so that a later refresh or retry can start a new
        // request.
        callbackNews.enqueue(object : Callback<ResponseMatch> {
            override fun onResponse(call: Call<ResponseMatch>, response: Response<ResponseMatch>) {

                isLoading = false

                var resp = response.body()
                // Counts as success only if the body is non-null, its data is non-empty and its
                // status equals Constant.STATUS_SUCCESS; anything else, including an empty list,
                // takes the failure path.
                if (resp != null && resp.data.isNullOrEmpty().not() && resp.status.equals(
                        Constant.STATUS_SUCCESS
                    )
                ) {
                    // Hidden before displayNewsData increments page_no, so the loader style of the
                    // page just loaded is the one removed.
                    swipeProgress(false)
                    displayNewsData(resp.data)
                } else {
                    onFailRequest(page_no)
                }

            }

            override fun onFailure(call: Call<ResponseMatch>, t: Throwable) {
                t.printStackTrace()
                isLoading = false
                // A call canceled in onDestroy also lands here; skipping it keeps the views of a
                // destroyed fragment untouched.
                if (!call.isCanceled) {
                    onFailRequest(page_no)
                }
            }

        })
    }

    private fun addBannerAds(ad: Any) {

        Log.i("##Ads:default_count", "" + default_count)
        Log.i("##Ads:AdsPerItems", "" + sharedPref.getSchemaAds().AdsPerItems)
        Log.i("##Ads:getValues", "" + mAdapter.getValues().size)
        Log.i("##Ads:adsDataset", "" + adsDataset.size)

        // Example: with AdsPerItems 5, default_count 0 and page_ads 1 the slot is 5. After the
        // gold ad at index 1 (default_count 1) it is 6, and after that ad (default_count 2,
        // page_ads 2) it is 12.
        val positionAdd = default_count + (page_ads * sharedPref.getSchemaAds().AdsPerItems)
        // If the slot is past the end of a non-empty list, the ad is dropped.
        if (mAdapter.getValues().isNotEmpty() && positionAdd >= mAdapter.getValues().size) return

        if (mAdapter.getValues().isNotEmpty()) {

            if (positionAdd < mAdapter.getValues().size) {

                // The first ad goes to index 1, once, if the schema's positionGold index lies
                // inside the list and holds a News item. It raises default_count but not page_ads,
                // so the interval slots still start from AdsPerItems.
                if (!positionGold && sharedPref.getSchemaAds().positionGold < mAdapter.getValues().size &&
                    mAdapter.getValues()[sharedPref.getSchemaAds().positionGold] is News) {
                    mAdapter.addBanner(ad, 1)
                    positionGold = true
                    default_count++
                    return
                }

                // An ad is placed only where a News item sits at the slot; otherwise it is dropped
                // and no counter moves.
                if (mAdapter.getValues()[positionAdd] is News) {
                    mAdapter.addBanner(ad, positionAdd)
                    default_count++
                    page_ads++
                }

            }

        } else {
            // An empty list means match data has not arrived yet; the same ad is retried every 500
            // ms until it has, or until onDestroy clears the handler.
            handler.postDelayed({
                addBannerAds(ad)

            }, 500)
            return
        }

    }

    private fun onFailRequest(page_no: Int) {
        failed_page = page_no
        swipeProgress(false)

        // When online, an empty adapter shows empty_tip and a partly filled one shows
        // chn_empty_group; when offline, network_error_group is shown.
        if (NetworkCheck.isConnect(activity)) {
            if (mAdapter.getItemCount() == 0) {
                empty_tip.visibility = View.VISIBLE
            } else {
                chn_empty_group.visibility = View.VISIBLE
            }
        } else {
            network_error_group.visibility = View.VISIBLE
        }

    }

    private fun swipeProgress(show: Boolean) {

        // Page 1 uses the full-screen ProgressBar; later pages show the loader item at the end of
        // the list instead.
        if (page_no == 1) {
            progressBar.visibility = if (show) View.VISIBLE else View.GONE
        } else {
            // Display a progress wheel or rotating dots at
            // the end of the list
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

    private fun displayNewsData(items: ArrayList<Competition>) {

        // On the first page the adapter is emptied first, so a refresh starts from a blank list.
        if (page_no == 1) mAdapter.setData(ArrayList())
        Log.d("###DATA###", items.size.toString())

        mAdapter.setData(items as ArrayList<Sport>)
        activity?.runOnUiThread(Runnable { mAdapter.notifyDataSetChanged() })

        // Advanced after each successful load, so swipeProgress switches to the in-list loader for
        // any later request.
        page_no++
    }


    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending delayed post or request would otherwise run against the destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        if (::callbackNews.isInitialized) callbackNews.cancel()
    }


    private fun createBannerAds() {

        // A schema value of 1 selects a native ad; any other value builds a plain AdView banner.
        if (sharedPref.getSchemaAds().typeBannerGold == 1) {

            var bannerUnitId = FirebaseValues.getValue(
                context?.getString(R.string.remote_config_key_nativae_advanced_list_row),
                context
            )

            AdLoader.Builder(requireContext(), bannerUnitId)
                .forNativeAd { ad ->
                    Log.i("##NATIVEAD##", true.toString())
                    // A native ad is inserted straight from this callback, because loadBannerAd
                    // only handles AdView entries.
                    adsDataset.add(ad)
                    addBannerAds(ad)

                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Falls back to a banner: the new AdView becomes the last entry of
                        // adsDataset, which loadBannerAds then loads.
                        requestBanner()
                        loadBannerAds()
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .build()
                )
                .build()
                .loadAd(AdRequest.Builder().build())

        } else requestBanner()

    }

    private fun requestBanner() {
        var banner = FirebaseValues.getValue(
            context?.getString(R.string.remote_config_key_banner_list_row),
            context
        )

        val adView = AdView(requireContext())
        adView.adSize = AdsHelper.getAdSize(context, 1)
        adView.adUnitId = banner
        // The AdView is only created and stored here; loadBannerAd loads it later and sets its
        // listener first.
        adsDataset.add(adView)
    }

    private fun loadBannerAds() {
        if (adsDataset.size <= 0) {
            return
        }
        // Only the newest entry is loaded; earlier entries are left as they are.
        loadBannerAd(adsDataset.size - 1)
    }

    private fun loadBannerAd(index: Int) {
        if (index >= adsDataset.size) {
            return
        }
        // Native ads are skipped here because they arrive already loaded through forNativeAd.
        if (adsDataset.get(index) !is AdView) {
            return
        }
        Log.i("##BANNER##", index.toString())

        val adView = adsDataset.get(index) as AdView

        // Insert the banner into the list once it has finished loading.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.i("##ADS##", "loaded")
                addBannerAds(adView)

            }

            // A failed banner is only logged; it stays in adsDataset and is never inserted.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e(
                    "MainActivity", "The previous banner ad failed to load with error: "
                            + String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.domain, loadAdError.code, loadAdError.message
                    )
                            + ". Attempting to load the next banner ad in the items list."
                )
            }
        }

        // Load the banner ad.
        adView.loadAd(AdRequest.Builder().build())
    }

    //--------------------------------------------------------------------
// Retry the request.
    //--------------------------------------------------------------------
    fun refresh() {
        // Clears the adapter's list in place, so ads arriving now see an empty list and wait for
        // the new data.
        mAdapter.getValues().clear()
        mAdapter.notifyDataSetChanged()
        // Reset before requestAction so that swipeProgress uses the full-screen progress bar for
        // this load.
        page_no = 1
        default_count = 0
        page_ads = 1
        // Reset so the index-1 ad is placed again on the new list.
        positionGold = false
        // If a request is still running, isLoading blocks this one and only a toast is shown.
        requestAction(1)
        newAds()
    }

    fun retry() {
        Log.i("##retry##", "YES")
        // All three error views are hidden because onFailRequest may have shown any one of them.
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        empty_tip.visibility = View.GONE
        refresh()
    }

    fun initViewsError() {
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        // All three buttons lead to the same retry.
        retry_btn.setOnClickListener { retry() }
        tvRetry.setOnClickListener { retry() }
        btnEmpty = root_view.findViewById(R.id.btnEmpty)
        btnEmpty.setOnClickListener { retry() }
    }

    private fun showFailedView(show: Boolean, message: String, icon: Int) {}

}
