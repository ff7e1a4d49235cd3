package ma.safe.newsplay2.Shared

import android.content.Context
import android.text.format.DateUtils

object TimeUtils {

    /**
     * Relative time of a past moment, for example "5 minutes ago". The time may be given in
     * seconds or in milliseconds since the epoch.
     */
    @JvmStatic
    fun ago(time: Long, ctx: Context): String {
        val millis = if (time < 100000000000L) time * 1000 else time
        val now = System.currentTimeMillis()
        // A time slightly ahead of this device's clock reads as "now", not as a future time.
        val past = if (millis > now) now else millis
        return DateUtils.getRelativeTimeSpanString(past, now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
