/*
 * Shows the help centre screen. onCreate inflates its layout and picks the system-bar style from
 * the dark-mode setting in sharedPref: the primary colour when the setting is on, the light style
 * otherwise. The companion's navigateBase builds an explicit Intent for this activity, and
 * navigate starts it from the given activity.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools

class HelpActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center)
        if (sharedPref.getSETTINGS_DARKMODE()) {
            Tools.setSystemBarColor(this, R.color.primary)
        } else {
            Tools.setSystemBarLight(this)
        }
    }

    companion object {
        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }

        fun navigateBase(context: Context): Intent {
            return Intent(context, HelpActivity::class.java)
        }
    }
}
