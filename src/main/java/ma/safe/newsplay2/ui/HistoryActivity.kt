/*
 * Lists reading history, building on BaseSavedActivity. After the parent's setup, it swaps in the
 * history layout, binds the views again and applies the system-bar style and header title. It then
 * fills the list from dao.historyNewsAsNews. The companion object builds and starts the Intent for
 * this screen.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News

class HistoryActivity : BaseSavedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replacing the content view leaves the fields bound by the parent's initUI pointing at
        // detached views, so the three init calls below run again for the new layout.
        setContentView(R.layout.reading_history)

        // This runs after the parent applied the light style, so this choice is the one that
        // stays.
        if (sharedPref.getSETTINGS_DARKMODE()) {
            Tools.setSystemBarColor(this, R.color.primary)
        } else {
            Tools.setSystemBarLight(this)
        }

        initUI()
        initToolbar()
        initDefaultView()

        // Overwrites the header text that the repeated initToolbar call just set.
        pa_toolbar_header_txt.text = getString(R.string.reading_history_title)

        loadSavedNews()
    }

    private fun loadSavedNews() {
        var news = dao.historyNewsAsNews
        // A null list and an empty list are handled alike: with no history, empty_view becomes
        // VISIBLE, loading becomes GONE and the list stays blank.
        if (news == null || news.size == 0) {
            empty_view.visibility = View.VISIBLE
            loading.visibility = View.GONE
        } else {
            //Set RVAdapter
            newsAdapter.setData(news)
            loading.visibility = View.GONE
        }
    }

    companion object {
        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }

        fun navigateBase(context: Context): Intent {
            return Intent(context, HistoryActivity::class.java)
        }
    }
}
