package ma.safe.newsplay2.Shared

import android.content.Context
import android.net.ConnectivityManager

object NetworkCheck {

    /**
     * True when the device has a connected network. No context means no answer, so false.
     */
    @JvmStatic
    fun isConnect(ctx: Context?): Boolean {
        if (ctx == null) {
            return false
        }
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
