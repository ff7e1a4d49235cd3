/*
 * Base screen for a list of saved news, drawn in a RecyclerView. onCreate inflates the
 * saved-reading layout, binds the views and the adapter, and sets up the toolbar. It then shows
 * the loading spinner with the empty view hidden, until a subclass loads data and switches them.
 * The adapter gets the serviceManager inherited from BaseActivity and sends item taps to navigate,
 * which opens NewsActivity. initUI, initToolbar and initDefaultView only read views from the
 * current content view, so a subclass can call them again after it swaps the layout.
 */
package ma.safe.newsplay2.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter

open class BaseSavedActivity : BaseActivity() {

    lateinit var lsv_reading_history: RecyclerView
    lateinit var empty_view: LinearLayout
    lateinit var loading: ProgressBar

    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var newsAdapter: NewsRecyclerViewAdapter

    // Renamed getter so it does not clash with Activity.getActionBar()
    @get:JvmName("getActionBar_2")
    var actionBar: ActionBar? = null
    lateinit var toolbar: Toolbar
    lateinit var pa_toolbar_header_txt: TextView

    lateinit var sourceNews: Source

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_saved)

        // The order matters: initToolbar and initDefaultView read lateinit views that initUI
        // assigns, and reading them before that throws.
        initUI()
        initToolbar()
        initDefaultView()

        Tools.setSystemBarLight(this)
    }

    /**
     * Sets the first state, with the spinner on and the empty message off; loading code later
     * hides the spinner and shows either the list or the empty view.
     */
    fun initDefaultView() {
        empty_view.visibility = View.GONE
        loading.visibility = View.VISIBLE
    }

    fun initUI() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        pa_toolbar_header_txt = findViewById<View>(R.id.pa_toolbar_header_txt) as TextView
        lsv_reading_history = findViewById<View>(R.id.lsv_reading_history) as RecyclerView
        empty_view = findViewById<View>(R.id.empty_view) as LinearLayout
        loading = findViewById<View>(R.id.loading) as ProgressBar

        // A RecyclerView draws no rows until it has a layout manager, so one is attached before
        // the adapter.
        mLayoutManager = LinearLayoutManager(this)
        lsv_reading_history.layoutManager = mLayoutManager

        // Set up click listeners for the list items
        newsAdapter = NewsRecyclerViewAdapter(serviceManager).apply {
            setOnItemClickListener(object : NewsRecyclerViewAdapter.OnItemClickListener {
                override fun onItemNewsClick(view: View, obj: News) {
                    // A tap on a row opens that News item in NewsActivity through navigate.
                    navigate(obj)
                }

                override fun onItemNewsLike(view: View, obj: News) {

                }

                override fun onShareClick(view: View?, news: News) {

                }

                override fun onReportClick(view: View?, news: News) {

                }

                override fun onSourceInfoClick(view: View?, news: News) {
                    TODO("Not yet implemented")
                }

                override fun showComments(view: View, obj: News) {

                }

            })
        }

        // The adapter starts with no data; subclasses fill it later through setData.
        lsv_reading_history.adapter = newsAdapter
    }

    fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_back_24)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        actionBar = supportActionBar
        actionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = null
        }

        // The header text is set here; subclasses can overwrite it afterwards, as HistoryActivity
        // does.
        pa_toolbar_header_txt.text = getString(R.string.saved)

        Tools.changeOverflowMenuIconColor(toolbar, resources.getColor(R.color.white))
    }

    fun navigate(news: News) {
        NewsActivity.navigate(this, news)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
