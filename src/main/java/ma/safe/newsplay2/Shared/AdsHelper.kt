package ma.safe.newsplay2.Shared

import android.content.Context

import com.google.android.gms.ads.AdSize

object AdsHelper {

    /**
     * Banner size by type: 0 gives BANNER, 1 gives LARGE_BANNER, anything else MEDIUM_RECTANGLE.
     */
    @JvmStatic
    fun getAdSize(ctx: Context?, type: Int): AdSize {
        return when (type) {
            0 -> AdSize.BANNER
            1 -> AdSize.LARGE_BANNER
            else -> AdSize.MEDIUM_RECTANGLE
        }
    }
}
