/*
 * Shows a list of news sources the user can follow, fetched with Retrofit and shown in a
 * RecyclerView with a search filter. onCreate builds the DAO, shared preferences, API and
 * ServiceManager before onCreateView inflates the layout, wires the list, toolbar and retry
 * controls, and starts the first load. requestAction uses isLoading as a guard and posts a delayed
 * requestHomeData. Its callback either passes the sources to displaySources or calls
 * onFailRequest, which on the first page shows an empty group or a network-error group. Retry and
 * refresh reset page_no to 1 and load again, and onDestroy drops the pending post and cancels the
 * request in flight.
 */
package ma.safe.newsplay2.ui.dashboard

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.dmoral.toasty.Toasty

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseSource
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.adapter.SourceRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardFragment : Fragment() {



    private lateinit var root_view: View
    private lateinit var recycler_view: RecyclerView
    private lateinit var mAdapter: SourceRecyclerViewAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var searchView: SearchView

    private lateinit var progressBar: ProgressBar
    /**
     * Set true by requestAction and cleared in both Retrofit callbacks; while true, further
     * requests only show a loading toast, so repeated scroll events do not queue duplicate loads.
     */
    private var isLoading = false
    /**
     * Starts at 1, goes up after each successful display and is reset by refresh; the value 1
     * decides whether the adapter is first emptied and whether a failure shows an error view.
     */
    private var page_no = 1
    private lateinit var serviceManager: ServiceManager
    private lateinit var ctx: Context
    private lateinit var dao: DAO
    private lateinit var sharedPref: SharedPref
    private lateinit var api : API
    /**
     * Keeps only the most recent call so onDestroy can cancel it.
     */
    private var callbackNews : Call<ResponseSource>? = null
    private lateinit var network_error_group : LinearLayout
    private lateinit var retry_btn : RelativeLayout
    private lateinit var tvRetry : TextView
    private lateinit var chn_empty_group : RelativeLayout
    private val handler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These must be ready before onCreateView, because initLayout builds the adapter from
        // serviceManager and starts a request through api.
        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPref = SharedPref(ctx)
        api = RestAdapter.createAPI(ctx)
        serviceManager = ServiceManager(dao,ctx,sharedPref,api)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root_view = inflater.inflate(R.layout.fragment_dashboard,container,false)
        // initLayout also starts the first load, which needs progressBar, found inside initLayout.
        initLayout()

        initViewsError()
        return root_view
    }

    private fun initLayout(){

        mLayoutManager = LinearLayoutManager(context)

        recycler_view = root_view.findViewById(R.id.sourcesListRecyclerView)
        network_error_group = root_view.findViewById(R.id.network_error_group)
        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)
        progressBar = root_view.findViewById(R.id.progressBar)
        recycler_view.layoutManager = mLayoutManager

        mAdapter = SourceRecyclerViewAdapter(serviceManager)
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemClickListener(object:SourceRecyclerViewAdapter.OnItemClickListener{
            override fun onToggleFollow(obj: Source) {
                toggleFollow(obj)
            }

        })
        // load the next page when the list is scrolled close to its end
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The test is equality, not a range: with 20 items the load fires only when the
                // first visible position is exactly 15, so a fling that skips that position does
                // not trigger it.
                if(mLayoutManager.findFirstVisibleItemPosition()==(mLayoutManager.getItemCount()-5)){
                    // Passes the current field value; if a load is running this only shows a
                    // toast.
                    requestAction(page_no)
                }
            }
        })

        val toolbar = root_view.findViewById<Toolbar>(R.id.toolbar)
        // The cast and the !! throw if the host is not an AppCompatActivity or the fragment is
        // detached.
        val activity = activity as AppCompatActivity?
        activity!!.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setTitle(getString(R.string.personalize_your_feeds))

        requestAction(page_no)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.source_menu, menu)
        //set up searchview
        val searchManager = (getActivity() as AppCompatActivity?)!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The menu item's action view must be a framework SearchView for this cast to succeed.
        searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo((getActivity() as AppCompatActivity?)!!.componentName))
        searchView.maxWidth = Int.MAX_VALUE
        // Both callbacks send the text to the adapter's filter, and returning false leaves the
        // SearchView's own handling in place.
        searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                val filter: Filter = mAdapter.getFilter()
                filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                val filter: Filter = mAdapter.getFilter()
                filter.filter(newText)
                return false
            }

        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the search item as handled; other items go to the superclass.
        if(item.itemId==R.id.action_search) return true
        return super.onOptionsItemSelected(item)
    }

    private fun whiteNotificationBar(view: View) {
        // The light status bar flag and statusBarColor exist from API 23, so older devices are
        // left unchanged; dark icons on a white bar keep them readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flags = view.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            view.systemUiVisibility = flags
           (getActivity() as AppCompatActivity?)!!.window.statusBarColor = Color.WHITE
        }
    }

    private fun toggleFollow(source: Source){
        // Reads enabled as it stands when the adapter calls back; this method only logs and shows
        // a toast and changes no state.
        if(source.enabled){
            Log.i("###toggleFollow", "You are following "+source.sourcename)
            Toasty.normal(ctx,source.sourcename+" "+getString(R.string.now_your_are_following),Toast.LENGTH_SHORT).show()
        } else {
            Log.i("###toggleFollow" , "You just unfollowed "+source.sourcename)
            Toasty.normal(ctx,source.sourcename+" "+getString(R.string.now_your_are_unfollowing),Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestAction(page_no: Int) {
        if(!isLoading){
            isLoading = !isLoading
            progressBar.visibility = View.VISIBLE
            // handler is bound to the looper of the thread that made the fragment. page_no is
            // captured now, not when the request runs.
            handler.postDelayed(Runnable { requestHomeData(page_no) }, 500)
        } else {
            Toast.makeText(context,getString(R.string.loading),Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestHomeData(page_no: Int) {
        val countries  = serviceManager.countryIds
        serviceManager.sourceIds
        Log.i("##countryIds##",countries)
        // The country ids from ServiceManager and the stored user id, converted to Int, form the
        // request.
        callbackNews = api.loadSources(serviceManager.sharedPref.user.iduser.toInt(),countries)
        callbackNews?.enqueue(object : Callback<ResponseSource>{
            override fun onResponse(call: Call<ResponseSource>, response: Response<ResponseSource>) {
                // Cleared before handling, so the next scroll can request again; a response with
                // no body, such as an HTTP error, or a non-success status takes the failure path.
                isLoading = false
                val resp = response.body()
                if(resp != null && resp.status.equals(Constant.STATUS_SUCCESS)){
                    displaySources(resp.sources)
                } else {
                    onFailRequest(page_no)
                }
            }

            override fun onFailure(call: Call<ResponseSource>, t: Throwable) {
                t.printStackTrace()
                isLoading = false
                // Calls cancelled by onDestroy are ignored, so no views are touched after
                // destruction.
                if(!call.isCanceled) onFailRequest(page_no)
            }

        })
    }

    private fun displaySources(sources : ArrayList<Source>){
        // On the first page the adapter is first given an empty list before the new sources.
        if(page_no==1){
            mAdapter.setData(ArrayList<Source>())
        }
        Log.d("###DATA###",sources.size.toString())
        mAdapter.setData(sources)
        // Skipped if the fragment no longer has an activity.
        getActivity()?.runOnUiThread(Runnable { mAdapter.notifyDataSetChanged() })
        page_no++
        progressBar.visibility = View.GONE
    }

    private fun onFailRequest(page_no: Int){
        progressBar.visibility = View.GONE
        // On later pages a failure only hides the spinner and keeps the current list; on page 1 a
        // live connection shows the empty group, and no connection shows the network error group.
        if(page_no > 1) return
        if (NetworkCheck.isConnect(activity)) {
            chn_empty_group.visibility = View.VISIBLE
        } else {
            network_error_group.visibility = View.VISIBLE
        }
    }

    fun refresh() {
        // The list is emptied at once; if a load is already running, requestAction only shows a
        // toast, so no new page 1 request starts.
        mAdapter.getValues().clear()
        mAdapter.notifyDataSetChanged()
        page_no = 1
        requestAction(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending delayed post or request would otherwise run against the destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        callbackNews?.cancel()
    }

    fun retry() {
        Log.i("##retry##", "YES")
        // Both error groups are hidden before reloading, since onFailRequest may have shown
        // either.
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        refresh()
    }

    /**
     * Both the retry button and its text run the same retry path.
     */
    fun initViewsError(){
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        retry_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                retry()
            }

        })
        tvRetry.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                retry()
            }

        })
    }

}
