/*
 * Shows a list of notification news items loaded from the API and lets the user open one, refresh
 * it or mark all of it as read. onCreate builds the database DAO, preferences, API and
 * ServiceManager, and onCreateView needs them to build the list and start the first load.
 * requestAction sets a shared isLoading flag, shows progress and, after a delay, calls
 * requestHomeData. requestHomeData sends the id of the newest stored notification together with
 * ServiceManager's source and country ids. A good response fills the adapter and advances page_no;
 * an empty result shows the empty tip; a failure shows one of two error groups, and refresh, retry
 * and mark-all-read all reset the screen and load again.
 */
package ma.safe.newsplay2.ui.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsFragment : Fragment() {

    var type = 0
    private lateinit var dao: DAO
    private lateinit var sharedPref: SharedPref
    /**
     * Set anew by each request; onDestroy checks isInitialized before cancelling, because the
     * fragment can be destroyed before any request has been made.
     */
    private lateinit var callbackNews: Call<ResponseNews>
    private lateinit var root_view: View
    private lateinit var mAdapter: NewsRecyclerViewAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var ctx: Context
    lateinit var api: API
        private set
    // placeholder item shown at the list end while loading more
    private val loadmore_loading: News = News(NewsRecyclerViewAdapter.VIEWTYPE_LOADER)
    /**
     * Set in requestAction and cleared in both network callbacks; while it is true, further
     * requestAction calls only show a toast and are dropped, not queued.
     */
    private var isLoading = false
    /**
     * Decides where progress is shown (1 means the swipe spinner, higher means a loader row); it
     * is raised after each successful non-empty load and put back to 1 by refresh.
     */
    private var page_no = 1
    private var page_ads = 1
    private var count_total = 0
    private var default_count: Int = 0
    /**
     * Records the page of the most recent failed request.
     */
    private var failed_page = 0
    private var goldAd: Any? = null
    private var positionGold = false
    lateinit var serviceManager: ServiceManager
        private set
    private var adsDataset: ArrayList<Any> = ArrayList()

    private lateinit var swipe_refresh: SwipeRefreshLayout
    private lateinit var recycler_view: RecyclerView
    private lateinit var network_error_group: LinearLayout
    private lateinit var chn_empty_group: RelativeLayout
    private lateinit var empty_tip: LinearLayout

    private lateinit var tvRetry: TextView
    private lateinit var retry_btn: RelativeLayout
    private lateinit var notifications_settings_title: TextView
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext throws if the fragment is not attached, so this has to run in or after
        // onCreate.
        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPref = SharedPref(requireContext())
        api = RestAdapter.createAPI(ctx)
        // The adapter built in initLayout takes this ServiceManager, so onCreate must run before
        // onCreateView, which the fragment lifecycle ensures.
        serviceManager = ServiceManager(dao, ctx, sharedPref, api)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root_view = inflater.inflate(R.layout.fragment_notifications,container,false)
        // Must come before initViewsError, because that method sets a listener on empty_tip, which
        // is only looked up here.
        initLayout()

        initViewsError()
        return root_view
    }

    private fun initLayout() {
        swipe_refresh = root_view.findViewById(R.id.swipeRefreshLayout)
        swipe_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })

        mLayoutManager = LinearLayoutManager(context)

        recycler_view = root_view.findViewById(R.id.list)
        notifications_settings_title = root_view.findViewById(R.id.notifications_settings_title)
        network_error_group = root_view.findViewById(R.id.network_error_group)
        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)
        empty_tip = root_view.findViewById(R.id.empty_tip)


        recycler_view.layoutManager = mLayoutManager
        // The adapter gets the shared ServiceManager, the same one whose DAO and id lists drive
        // the requests.
        mAdapter = NewsRecyclerViewAdapter(serviceManager)
        recycler_view.adapter = mAdapter

        // Only a tap on a news item does anything; the other callbacks are empty, so likes,
        // comments, sharing, reports and source info have no effect on this screen.
        mAdapter.setOnItemClickListener(object : NewsRecyclerViewAdapter.OnItemClickListener {
            override fun onItemNewsClick(view: View, obj: News) {
                navigate(obj)
            }
            override fun onItemNewsLike(view: View, obj: News) {
            }
            override fun showComments(view: View, obj: News) {
            }
            override fun onShareClick(view: View?, news: News) {
            }

            override fun onReportClick(view: View?, news: News) {
            }

            override fun onSourceInfoClick(view: View?, news: News) {
            }


        })
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                val totalItem = mLayoutManager.itemCount
            }

        })

        // Tapping the title marks every listed item as read and reloads the list.
        notifications_settings_title.setOnClickListener {
            setAllAsRead()
        }

        // The first load starts while the view is being built; page_no is still 1, so progress
        // appears on the swipe spinner.
        requestAction(page_no)
    }

    private fun navigate(news: News) {
        val intent = Intent(context, NewsActivity::class.java)
        // The item must have a non-null id, because the !! throws a NullPointerException
        // otherwise.
        intent.putExtra("idTopic", news.id!!)
        intent.putExtra(NewsActivity.EXTRA_OBJECT, news)
        intent.putExtra("fromNotif", "ok")
        // If NewsActivity is already in the task, the activities above it are cleared instead of a
        // second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun requestAction(page_no: Int) {
        if (isLoading) {
            Toast.makeText(context, getString(R.string.loading), Toast.LENGTH_SHORT).show()
        } else {
            isLoading = true
            swipeProgress(true)
            // handler uses the looper of the thread that made the fragment, so the fetch starts on
            // that thread about 500 ms later.
            handler.postDelayed(
                {requestHomeData(page_no)}, 500)
        }
    }

    private fun requestHomeData(page_no: Int) {
        // The country and source ids come from ServiceManager and restrict which notifications the
        // server returns.
        val cId = serviceManager.countryIds
        val sId = serviceManager.sourceIds
        // id of the newest stored notification, 0 when there is none
        val offset = serviceManager.dao.lastNotificationId?.toLong() ?: 0L
        Log.i("##TYPE##", type.toString())
        Log.i("##requestHomeData##", type.toString())

         // The offset is the last stored notification id, so the server is asked relative to what
         // the device already holds; with nothing stored it is 0.
         callbackNews =
             api.getNewsListNotification(offset, sId, cId)
        callbackNews.enqueue(object : Callback<ResponseNews?> {
            override fun onResponse(call: Call<ResponseNews?>, response: Response<ResponseNews?>) {
                // Cleared before the body is checked, so a bad response still leaves the fragment
                // free to request again.
                isLoading = false
                val resp: ResponseNews? = response.body()
                // A non-2xx response gives a null body, and a body whose status differs from
                // Constant.STATUS_SUCCESS is treated the same way; both go to onFailRequest.
                if (resp != null && resp.status.equals(Constant.STATUS_SUCCESS)) {
                    swipeProgress(false)
                    val items: ArrayList<News>? = resp.news
                    // An empty result leaves the adapter as it was (after a refresh it has been
                    // emptied) and only reveals the tap-to-retry tip.
                    if (items == null || items.isEmpty()) {
                    empty_tip.visibility = View.VISIBLE
                    } else {
                        displayNewsData(items)
                    }
                } else {
                    onFailRequest(page_no)
                }
            }

            override fun onFailure(call: Call<ResponseNews?>, t: Throwable) {
                t.printStackTrace()
                isLoading = false
                // A call cancelled in onDestroy also lands here, and the check keeps it from
                // touching the error views.
                if (!call.isCanceled) {
                    onFailRequest(page_no)
                }
            }
        })
    }

    private fun onFailRequest(page_no: Int) {
        failed_page = page_no
        swipeProgress(false)
        // With a connection the problem is treated as having no content (chn_empty_group); without
        // one the network error group is shown.
        if (NetworkCheck.isConnect(activity)) {
            chn_empty_group.visibility = View.VISIBLE
        } else {
            network_error_group.visibility = View.VISIBLE
        }
    }

    private fun swipeProgress(show: Boolean) {
        // This reads the page_no field, not a request's argument; for example, after one
        // successful load page_no is 2, so progress turns into a loader row until refresh sets it
        // back to 1.
        if (page_no == 1) {
            // Posting to the view runs the change on its message queue instead of immediately.
            swipe_refresh.post(object : Runnable {
                override fun run() {
                    swipe_refresh.isRefreshing = show
                }
            })
            return
        } else {
            DisplayItemLoader(show)
        }
    }

    private fun DisplayItemLoader(show: Boolean) {
        if (show) {
            // The same loadmore_loading instance is added and removed, so removeItem can find
            // exactly the row that addItem placed.
            mAdapter.addItem(loadmore_loading)
        } else {
            mAdapter.removeItem(loadmore_loading)
        }
    }

    private fun displayNewsData(items: ArrayList<News>) {
        Log.d("###DATA###", items.size.toString())
        mAdapter.setData(items)
        // If the fragment is no longer attached, activity is null and the notify step is skipped.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                mAdapter.notifyDataSetChanged()
            }
        })
        // Advancing the page means that any later call to swipeProgress uses the loader row until
        // refresh resets page_no.
        this.page_no++
    }

    private fun showFailedView(show: Boolean, message: String, icon: Int) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending delayed fetch or request would otherwise run against the destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        // Cancelling makes onFailure run with isCanceled true, so no error view is shown after
        // destruction.
        if (::callbackNews.isInitialized) callbackNews.cancel()
    }

    fun refresh() {
        // Clears the list, the error views and paging state before reloading from page 1.
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        empty_tip.visibility = View.GONE
        // The adapter is emptied before the reload, so an empty result in requestHomeData leaves a
        // blank list with the tip.
        mAdapter.removeAll()
        this.page_no = 1
        this.default_count = 0
        this.page_ads = 1
        this.positionGold = false
        // If a request is still loading, requestAction only shows a toast, and the list stays
        // cleared until another refresh.
        requestAction(1)
    }

    fun reportPost() {

        TODO("Not yet implemented")
    }

    fun saveNews() {
        TODO("Not yet implemented")
    }

    fun sourceFollowing(view: View){
    }

    /**
     * Hides the error views and then goes through refresh, which hides them again and resets the
     * paging state.
     */
    fun retry() {
        Log.i("##retry##", "YES")
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        empty_tip.visibility = View.GONE
        refresh()
    }

    fun initViewsError() {
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        // The retry button, its text and the empty tip all lead to the same retry path.
        retry_btn.setOnClickListener {
            retry()
        }
        tvRetry.setOnClickListener {
            retry()
        }
        empty_tip.setOnClickListener{
            retry()
        }

    }

    fun setAllAsRead(){
        // Marks exactly the items now in the adapter; the cast requires that values is an
        // ArrayList<News>.
        dao.setMarkAllNotificationsAsRead(mAdapter.values as ArrayList<News>)
        refresh()
        (requireActivity() as MainActivity).badgeBottomNavBar(sharedPref.getBadgeNotification()!!, dao)

    }

}
