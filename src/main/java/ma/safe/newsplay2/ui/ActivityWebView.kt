/*
 * Shows the link of one News item inside an in-app WebView, with a toolbar, a load progress bar, a
 * navigation menu and ad slots. Callers build the launch Intent through the companion, which packs
 * the News and a from-notification flag as extras. onCreate unpacks them, binds the views and the
 * toolbar, and then starts the load, so the views must be bound before loadWebFromUrl runs. The
 * WebViewClient and the inner chrome client set the action bar title, subtitle and progress bar as
 * pages load, and the chrome client swaps a fullscreen video view in and out of the window. Back
 * navigation walks the WebView history first, then falls to onBackChecker, which either returns to
 * MainActivity or closes normally and may show an interstitial.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

import java.util.Date

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News

class ActivityWebView : BaseActivity() {
    /**
     * Read from the launch Intent in onCreate; its title fills the toolbar while a page starts
     * loading.
     */
    private lateinit var news: News
    private lateinit var url: String
    /**
     * Taken from the launch extra. When true, leaving this screen starts MainActivity instead of
     * doing plain back navigation.
     */
    private var from_notif = false
    private lateinit var lyt_parent: View
    /**
     * menu_back and menu_forward are assigned in onCreateOptionsMenu, and refreshMenu reads them,
     * so refreshMenu must not run before the menu exists.
     */
    private lateinit var menu_back: MenuItem
    private lateinit var progressBar: ProgressBar
    private lateinit var toolbar: Toolbar
    private lateinit var appbar_layout: AppBarLayout
    private lateinit var webView: WebView
    private lateinit var menu_forward: MenuItem
    /**
     * May be null when no support action bar is set, so every use below checks it first.
     */
    private var actionBar: ActionBar? = null

    private lateinit var fl_adplaceholderTop: LinearLayout
    private lateinit var fl_adplaceholderBottom: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        lyt_parent = findViewById<View>(R.id.lyt_parent)
        // The launching Intent must carry a News under EXTRA_OBJC (see navigateBase); if the extra
        // is absent, this cast throws and the screen fails to start.
        news = intent.getSerializableExtra(EXTRA_OBJC) as News
        from_notif = intent.getBooleanExtra(EXTRA_FROM_NOTIF, false)
        Log.i(TAG, news.toString())
        // Holds the original article link. Refresh and "open in browser" use it, even after the
        // user has followed links elsewhere in the WebView.
        url = news.newslink
        // Order matters: initComponent binds webView and progressBar, and initToolbar sets
        // actionBar, before loadWebFromUrl installs callbacks that use them.
        initComponent()
        initToolbar()
        loadWebFromUrl()

        // With dark mode on, the system bars take the primary color; otherwise they switch to the
        // light style.
        if (sharedPref.getSETTINGS_DARKMODE()) Tools.setSystemBarColor(
            this,
            R.color.primary
        ) else Tools.setSystemBarLight(this)

        initAds()
    }

    private fun initComponent() {
        appbar_layout = findViewById<View>(R.id.appbar_layout) as AppBarLayout
        webView = findViewById<View>(R.id.webView) as WebView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        // Tints both the progress drawable and the bar's background white.
        progressBar.progressDrawable.setColorFilter(
            resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN
        )
        progressBar.setBackgroundColor(resources.getColor(R.color.white))
    }

    private fun initToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // The close icon is tinted, and its click goes to onBackChecker rather than to the default
        // up navigation.
        toolbar.setNavigationIcon(R.drawable.selector_webview_close)
        val navigationIcon = toolbar.navigationIcon
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(resources.getColor(R.color.icon_color), PorterDuff.Mode.SRC_ATOP)
        }
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackChecker()
            }
        })
        actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar!!.setDisplayShowHomeEnabled(true)
        }
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar!!.setHomeButtonEnabled(true)
        }
        if (actionBar != null) {
            // The title stays empty until onPageStarted sets the news title.
            actionBar!!.setTitle(null as CharSequence?)
        }
        Tools.changeOverflowMenuIconColor(
            toolbar, resources.getColor(R.color.icon_color)
        )
    }

    /**
     * The refresh menu item also calls this. Each call reapplies the settings, installs fresh
     * clients and reloads the original url, not the page currently shown.
     */
    private fun loadWebFromUrl() {
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.webViewClient = object : WebViewClient() {
            // While a page loads, the toolbar shows the news title with a loading subtitle, and
            // the progress bar is visible.
            public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (actionBar != null) {
                    actionBar!!.setTitle(news.title)
                }
                if (actionBar != null) {
                    actionBar!!.setSubtitle(R.string.loading)
                }
                progressBar.visibility = View.VISIBLE
            }

            // When loading ends, the page's own title replaces the news title and the subtitle
            // becomes the host name. If getHostName throws, the subtitle is blank.
            public override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (actionBar != null) {
                    actionBar!!.setTitle(view.title)
                }
                try {
                    if (actionBar != null) {
                        actionBar!!.setSubtitle(Tools.getHostName(url))
                    }
                } catch (e: Exception) {
                    if (actionBar != null) {
                        actionBar!!.setSubtitle("")
                    }
                }
                progressBar.visibility = View.INVISIBLE
            }
        }
        Log.i(TAG, url)
        Log.i(TAG, "#loadUrl#")
        webView.loadUrl(url)
        // A new MyChromeClient is created on every load or refresh, so any saved fullscreen state
        // starts empty again.
        webView.webChromeClient = MyChromeClient()
    }

    /**
     * Handles each menu action and then returns the superclass result, whether or not the item was
     * handled here.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.i("##itemId", item.itemId.toString() + "")
        if (item.itemId == R.id.home) {
            onBackChecker()
        } else if (item.itemId == R.id.action_refresh) {
            loadWebFromUrl()
        } else if (item.itemId == R.id.action_browser) {
            // Opens the original article url. Copy link below uses webView.url instead, so after
            // following a link it copies the current page, not the article.
            Tools.directLinkToBrowser(this, url)
        } else if (item.itemId == R.id.action_copy_link) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("clipboard", webView.url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, R.string.url_copied, Toast.LENGTH_SHORT).show()
        } else if (item.itemId == R.id.action_back) {
            // Goes through onBackPressed, so it steps back through WebView history before leaving
            // the screen.
            onBackPressed()
        } else if (item.itemId == R.id.action_forward) {
            if (webView.canGoForward()) {
                webView.goForward()
            }
        } else {
            Log.i("##MENU", item.itemId.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_activity_web_view, menu)
        Tools.changeMenuIconColor(menu, resources.getColor(R.color.icon_color))
        menu_back = menu.findItem(R.id.action_back)
        menu_forward = menu.findItem(R.id.action_forward)
        refreshMenu()
        return true
    }

    /**
     * Enables back and forward only when the WebView has history in that direction.
     */
    private fun refreshMenu() {
        menu_back.isEnabled = webView.canGoBack()
        menu_forward.isEnabled = webView.canGoForward()
    }

    /**
     * Each press undoes one WebView navigation. Only on the first page does it reach
     * onBackChecker.
     */
    public override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackChecker()
        }
    }

    // Opened from a notification: go back to the main screen instead of just closing
    private fun onBackChecker() {
        Log.i("##onBackChecker", "##")
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity, and
        // finish closes this screen.
        if (from_notif) {
            val i = Intent(applicationContext, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
        } else {
            super.onBackPressed()
        }
        Log.i(
            "#InterstitialAd",
            (interstitialAdLoaded && serviceManager.readyToShowInterstitialAd()).toString()
        )
        // The interstitial shows only when one has loaded and the remote value reads "true"
        // (Kotlin's toBoolean ignores case; any other text gives false). The show time is then
        // saved in epoch milliseconds.
        if (interstitialAdLoaded
            && serviceManager.getFireBaseValue("bnmaroc_interstitialAd_show_webview").toBoolean()
        ) {
            mInterstitialAd.show(this)
            sharedPref.interstitialAdLastTime = Date().getTime()
        }
    }

    /**
     * Passes lifecycle changes to the WebView, so its page activity is paused and resumed along
     * with the screen.
     */
    override fun onResume() {
        webView.onResume()
        super.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    /**
     * Prepares the interstitial first, then fills the top and bottom placeholders using the ad
     * schema values and the remote config keys for this screen.
     */
    private fun initAds() {
        admobInterstitial()

        fl_adplaceholderTop = findViewById<LinearLayout>(R.id.fl_adplaceholderTop_webview)
        fl_adplaceholderBottom = findViewById<LinearLayout>(R.id.fl_adplaceholderBottom_webview)

        newAd(
            sharedPref.getSchemaAds().WebViewAdsTop,
            getString(R.string.remote_config_key_nativae_advanced_list_row),
            fl_adplaceholderTop,
            getString(R.string.remote_config_key_banner_top_webview)
        )
        newAd(
            sharedPref.getSchemaAds().WebViewAdsBottom,
            getString(R.string.remote_config_key_nativae_advanced_list_row),
            fl_adplaceholderBottom,
            getString(R.string.remote_config_key_banner_bottom_webview)
        )
    }

    /**
     * Handles page progress and fullscreen video. mCustomView is non-null exactly while a
     * fullscreen view is attached, and the saved orientation and UI flags are restored when it is
     * hidden.
     */
    private inner class MyChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        private var mOriginalOrientation = 0
        private var mOriginalSystemUiVisibility = 0
        protected lateinit var mFullscreenContainer: FrameLayout

        /**
         * At 100 percent, the toolbar title switches to the page title.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {
            super.onProgressChanged(view, progress)
            if (progress >= 100) {
                if (actionBar != null) {
                    actionBar!!.setTitle(view.title)
                }
            }
        }

        /**
         * Gives no poster while no custom view is attached; otherwise it decodes a bitmap
         * resource.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (mCustomView == null) {
                null
            } else BitmapFactory.decodeResource(
                this@ActivityWebView.applicationContext.resources,
                2130837573
            )
        }

        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(mCustomView)
            // The view is removed from the decor before the fields reset, and the saved flags and
            // orientation are restored before the WebView is told the view is gone.
            mCustomView = null
            window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
            requestedOrientation = mOriginalOrientation
            if (mCustomViewCallback != null) {
                mCustomViewCallback!!.onCustomViewHidden()
                mCustomViewCallback = null
            }
            // The app bar returns, undoing the GONE set in onShowCustomView.
            appbar_layout.visibility = View.VISIBLE
        }

        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            // A second show request while a view is attached only hides the current one, and the
            // new view is not shown.
            if (mCustomView != null) {
                onHideCustomView()
                return
            }
            mCustomView = paramView
            mCustomView!!.setBackgroundColor(Color.BLACK)
            // The current UI flags and orientation are saved before they are overwritten below, so
            // onHideCustomView can restore them.
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = paramCustomViewCallback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Immersive fullscreen while the video view is shown
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
            // The app bar is hidden so the video view fills the screen.
            appbar_layout.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Extra keys shared by navigateBase (writing) and onCreate (reading).
         */
        private const val EXTRA_OBJC = "key.EXTRA_OBJC"
        private const val EXTRA_FROM_NOTIF = "key.EXTRA_FROM_NOTIF"
        const val TAG = "ActivityWebView"

        /**
         * Builds the launch Intent without starting it, for callers that need to start it
         * themselves.
         */
        fun navigateBase(context: Context, news: News, from_notif: Boolean): Intent {
            val i = Intent(context, ActivityWebView::class.java)
            i.putExtra(EXTRA_OBJC, news)
            i.putExtra(EXTRA_FROM_NOTIF, from_notif)
            return i
        }

        /**
         * If starting the activity throws, the error is logged and the news link opens in the
         * in-app browser instead.
         */
        fun navigate(activity: Activity, news: News, from_notif: Boolean) {
            try {
                activity.startActivity(navigateBase(activity, news, from_notif))
            } catch (e: Exception) {
                Log.e(TAG, e.message!!)
                Tools.directLinkToInAppBrowser(activity, news.newslink)
            }
        }
    }
}
