package ma.safe.newsplay2

import android.app.Application
import android.util.Log

import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseValues

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        /**
         * The running application, for code that has no context of its own.
         */
        @JvmStatic
        var instance: App? = null
            private set

        /**
         * Same rule as ServiceManager.cleanImg: an image matching the default_placeholder_news
         * list becomes "", so callers see no image. A null image is "" too.
         */
        @JvmStatic
        fun cleanImg(img: String?): String {
            if (img == null) {
                return ""
            }
            Log.i("##default_placeholder", img)
            val placeholders = FirebaseValues.getValue("default_placeholder_news", instance)
                .split(',').toTypedArray()
            return if (Constant.stringContainsItemFromList(img, placeholders)) "" else img
        }
    }
}
