/*
 * Shows the news items returned by dao.savedNewsAsNews. The system bar is colored or light
 * depending on the dark-mode setting, and the list is loaded once the setup calls have run.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools

class SavedActivity : BaseSavedActivity() {
    companion object {
        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }

        fun navigateBase(context: Context): Intent {
            return Intent(context, SavedActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_saved)
        if (sharedPref.getSETTINGS_DARKMODE()) {
            Tools.setSystemBarColor(this, R.color.primary)
        } else {
            Tools.setSystemBarLight(this)
        }

        initUI()
        initToolbar()
        initDefaultView()
        // Called last, after the setup calls, since it writes to empty_view, loading and
        // newsAdapter.
        loadSavedNews()
    }

    private fun loadSavedNews() {
        val savedNews = dao.savedNewsAsNews

        // A null or empty result shows empty_view instead of the list; in both branches the
        // loading indicator is hidden.
        if (savedNews.isNullOrEmpty()) {
            empty_view.visibility = View.VISIBLE
            loading.visibility = View.GONE
        } else {
            newsAdapter.setData(savedNews)
            loading.visibility = View.GONE
        }
    }
}
