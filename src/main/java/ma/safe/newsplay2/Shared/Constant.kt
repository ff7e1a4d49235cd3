package ma.safe.newsplay2.Shared

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Locale

import ma.safe.newsplay2.model.News

object Constant {
    // Status the server answers for a successful request
    const val STATUS_SUCCESS = "success"

    /**
     * Date only, so "read today" compares as text: "2024-03-09" sorts after "2024-03-08".
     */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    // Launches between two rate dialogs
    const val rateNumber = 5

    // Version code of this build, the one sent as the AppVersion header
    const val MIGRATION_VERSION = 900225

    const val ACCESS_LOCATION_REQUEST_CODE = 1001

    // The language screen and its settings entry exist, so the app is multi-language
    const val IS_MULTI_LANG = true

    // No country picker exists: the single country is "MA", set by setupCountries
    const val IS_MULTI_COUNTRIES = false

    @JvmField
    val LOCALE: Locale = Locale.ENGLISH

    // Push topic: DEFAULT_PREFIX_TOPIC followed by the suffix given to FirebaseSubscription.Follow
    const val DEFAULT_PREFIX_TOPIC = "news"

    // Comments shown under an article before "all comments"
    const val MAX_COMMENTS_TO_SHOW = 5

    private const val FACEBOOK_PACKAGE = "com.facebook.katana"
    private const val TWITTER_PACKAGE = "com.twitter.android"

    /**
     * True when input contains any non-empty item, for example "casino night" with ["bet",
     * "casino"].
     */
    @JvmStatic
    fun stringContainsItemFromList(input: String, items: Array<String>): Boolean {
        for (item in items) {
            if (item.isNotEmpty() && input.contains(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Follower counts: 950 gives "950", 1500 gives "1.5K", 2000000 gives "2M".
     */
    @JvmStatic
    fun format(count: Long): String {
        if (count < 1000) {
            return count.toString()
        }
        val units = arrayOf("K", "M", "B", "T")
        var value = count.toDouble()
        var unit = -1
        while (value >= 1000 && unit < units.size - 1) {
            value /= 1000
            unit++
        }
        // One decimal, cut rather than rounded, and dropped when it is 0.
        val tenths = (value * 10).toLong()
        val text = if (tenths % 10 == 0L || tenths >= 1000) (tenths / 10).toString()
        else "${tenths / 10}.${tenths % 10}"
        return text + units[unit]
    }

    /**
     * Shares the article's title and link. "FB" and "TW" aim at the Facebook and Twitter apps;
     * any other type, or a missing app, opens the system chooser.
     */
    @JvmStatic
    fun buttonShare(news: News, ctx: Context?, type: String) {
        if (ctx == null) {
            return
        }
        val text = listOfNotNull(news.title, news.newslink).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_SUBJECT, news.title)
        send.putExtra(Intent.EXTRA_TEXT, text)
        val appPackage = when (type) {
            "FB" -> FACEBOOK_PACKAGE
            "TW" -> TWITTER_PACKAGE
            else -> null
        }
        if (appPackage != null) {
            try {
                val direct = Intent(send).setPackage(appPackage)
                if (ctx !is Activity) direct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(direct)
                return
            } catch (e: ActivityNotFoundException) {
                // The app is not installed: fall back to the chooser.
            }
        }
        val chooser = Intent.createChooser(send, news.title)
        if (ctx !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(chooser)
    }
}
