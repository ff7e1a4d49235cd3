/*
 * Shows an about screen with the app's version text, a toolbar and links to web pages. onCreate
 * inflates the layout and picks the system-bar style from the dark-mode setting. It then binds
 * views in initUI before initToolbar uses them. The toolbar becomes the support action bar, with a
 * back arrow that calls onBackPressed. onUsage and onPrivacy wrap an address in a News object and
 * open it through ActivityWebView.navigate. The companion object builds the Intent that opens this
 * screen.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News

class AboutActivity : BaseActivity() {

    lateinit var version: TextView

    // Renamed getter so it does not clash with Activity.getActionBar()
    @get:JvmName("getActionBar_2")
    var actionBar: ActionBar? = null
    lateinit var toolbar: Toolbar
    lateinit var pa_toolbar_header_txt: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_layout)

        // When dark mode is on, the system bar gets the primary colour; otherwise Tools applies
        // its light system-bar style.
        if (sharedPref.getSETTINGS_DARKMODE()) {
            Tools.setSystemBarColor(this, R.color.primary)
        } else {
            Tools.setSystemBarLight(this)
        }
        // initUI must run first, because initToolbar reads the lateinit toolbar and header fields,
        // which throw if read before assignment.
        initUI()
        initToolbar()
    }

    fun initUI() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        pa_toolbar_header_txt = findViewById<View>(R.id.pa_toolbar_header_txt) as TextView
        version = findViewById<View>(R.id.version) as TextView

        // The version shown is a fixed string set in code, not read from the package.
        version.text = "9.00225"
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
            // The built-in title is cleared so that only the custom header TextView shows the
            // screen name.
            title = null
        }
        pa_toolbar_header_txt.text = getString(R.string.about)

        Tools.changeOverflowMenuIconColor(toolbar, resources.getColor(R.color.white))
    }


    fun onUsage(view: View) {
        // A News object with only newslink set is enough for ActivityWebView.navigate to load the
        // page.
        val news = News()
        news.newslink = "https://portal.example//privacy"
        ActivityWebView.navigate(this, news, false)
    }

    fun onPrivacy(view: View) {
        val news = News()
        news.newslink = "https://portal.example//privacy"
        ActivityWebView.navigate(this, news, false)
    }

    fun onCcpa(view: View) {
    }

    companion object {
        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }

        /**
         * Returns an explicit Intent without starting it, so any Context can build it.
         */
        fun navigateBase(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }
}
