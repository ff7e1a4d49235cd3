package ma.safe.newsplay2.Shared

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    /**
     * Applies the language code to the context's resources and the default locale. An empty code
     * leaves the context as it is.
     */
    @JvmStatic
    fun setLocale(ctx: Context, lang: String): Context {
        if (lang.isEmpty()) {
            return ctx
        }
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val resources = ctx.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        return ctx
    }
}
