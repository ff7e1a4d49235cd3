/*
 * Groups Android helpers into one singleton object. They cover night-mode switching from saved
 * preferences, status bar and menu tinting, device and app identity for a DeviceInfo record,
 * country and language detection that drives locale setup, link opening and store or review flows,
 * YouTube id extraction from embedded HTML, bitmap download, and notification checks. The object
 * keeps no mutable state of its own, only two patterns, and most helpers act on the Context or
 * Activity they are given. Some paths chain: setLanguage uses getDeviceCountryCode, which may call
 * getCDMACountryIso, and extractVideoIdFromUrl runs extractUrlFromHtml, then
 * youTubeLinkWithoutProtocolAndDomain, then videoIdRegex. Most failures are swallowed and become
 * null, a default value or a fallback action.
 */
package ma.safe.newsplay2.Shared

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationManagerCompat

import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.enums.Lang

import okio.Buffer

object Tools {
    /**
     * Tried in order against a URL whose scheme and YouTube host have already been cut off, and
     * group 1 of the first pattern that finds a match is the id. The last pattern is anchored at
     * the start and allows zero characters, so it always finds a match, possibly an empty one.
     */
    val videoIdRegex: Array<String> = arrayOf("\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)","^([A-Za-z0-9\\-]*)")
    const val youTubeUrlRegEx = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/"
    @JvmStatic
    fun refreshTheme(ctx: Context){
        // The stored value picks the night mode: 0 forces light, 1 forces dark and 2 follows time
        // of day. Any other value leaves the current default night mode untouched.
        when (SharedPref(ctx).getSelectedTheme()) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME)
            }
        }
    }
    // Refresh Theme Based On Theme Saved
    @JvmStatic
    fun refreshStyle(ctx: Context) {
        // When the dark-mode setting is off, the app follows the system rather than forcing light.
        if (SharedPref(ctx).getSETTINGS_DARKMODE()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    fun isDarkTheme(ctx: Context): Boolean {
        // Only the night bits of uiMode are compared, so other flags in the same field, such as
        // the UI type, don't affect the answer.
        return ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun setDark(ctx: Context): Boolean {
        return ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun RTLMode(window: Window) {
        // A fresh Configuration is used only to turn the default locale into a layout direction.
        // Nothing else from it reaches the window.
        val configuration = Configuration()
        configuration.setLayoutDirection(Locale.getDefault())
        Log.i("RTL##", "1")
        Log.i("RTL##", configuration.layoutDirection.toString() + "")
        Log.i("RTL##", Locale.getDefault().language + "")
        window.decorView.layoutDirection = configuration.layoutDirection
    }

    fun needRequestPermission(): Boolean {
        // This is true from API 23 on, the first level where dangerous permissions are granted at
        // run time rather than at install.
        return Build.VERSION.SDK_INT > 22
    }

    fun setSmartSystemBar(act: Activity) {
        // Both branches use the same background colour. Only the light branch also sets the
        // light-status-bar flag, so status icons are drawn dark on it.
        if (isDarkTheme(act)) {
            setSystemBarColor(act, R.color.colorBackground)
        } else {
            setSystemBarColor(act, R.color.colorBackground)
            setSystemBarLight(act)
        }
    }

    fun setSystemBarColor(act: Activity) {
        val window = act.window
        // The status bar colour is only painted when the window draws system bar backgrounds and
        // the translucent flag is off, so both flag changes must come before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = act.resources.getColor(R.color.colorPrimaryDark)
    }

    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        val window = act.window
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The value must be a colour resource id; it is resolved through the activity's resources
        // here.
        window.statusBarColor = act.resources.getColor(color)
    }

    fun setSystemBarLight(act: Activity) {
        // The light-status-bar flag exists from API 23 on, so on older devices the bar keeps its
        // default light icons. The OR keeps any visibility flags already set on the content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val view = act.findViewById<View>(android.R.id.content)
            view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun changeMenuIconColor(menu: Menu, @ColorInt color: Int) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val drawable = item.icon
            if (drawable != null) {
                // mutate gives this icon its own drawable state, so the filter doesn't spread to
                // other places that share the same drawable resource.
                drawable.mutate()
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun changeOverflowMenuIconColor(toolbar: Toolbar, @ColorInt color: Int) {
        try {
            val drawable = toolbar.overflowIcon
            // If the toolbar has no overflow icon, the non-null assertion throws, the empty catch
            // swallows it and the call does nothing.
            drawable!!.mutate()
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        } catch (e: Exception) {
        }
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // This avoids naming the maker twice. For maker "Acme", model "Acme X1" stays "Acme X1"
        // and model "X1" becomes "Acme X1". The check is case-sensitive.
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    fun getAndroidVersion(): String {
        val release = Build.VERSION.RELEASE
        return "$release"
    }

    fun getVersionCode(ctx: Context): Int {
        // This is -1 when the package manager can't find the app's own package.
        var code = -1
        try {
            code = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return code
    }

    fun getVersionName(ctx: Context): String {
        var version: String
        version = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ctx.getString(R.string.version_unknown)
        }
        return version
    }

    fun getVersionNamePlain(ctx: Context): String {
        var version: String
        version = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ctx.getString(R.string.version_unknown)
        }
        return version
    }

    @JvmStatic
    fun getDeviceInfo(context: Context): DeviceInfo {
        val device = DeviceInfo()
        device.device_name = getDeviceName()
        device.os_version = getAndroidVersion()
        // It combines the numeric code and the plain name, as "<code> (<name>)", and becomes "-1
        // (<unknown text>)" when lookups fail.
        device.app_version = "${getVersionCode(context)} (${getVersionNamePlain(context)})"
        device.device_id = getDeviceID(context)
        return device
    }

    @JvmStatic
    fun getDeviceID(context: Context): String {
        var deviceId: String
        deviceId = Build.SERIAL
        // The serial is only accepted when it is non-blank and is neither "unknown" nor "0".
        if (deviceId != null && !deviceId.trim { it <= ' ' }.isEmpty() && !deviceId.equals("unknown", ignoreCase = true) && deviceId != "0") {
            return deviceId
        }
        // Every fallback starts with a new random UUID, so two calls on a device without a usable
        // serial return different ids. If reading the telephony id throws, only the UUID is
        // returned.
        deviceId = try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            UUID.randomUUID().toString() + "-" + manager.deviceId
        } catch (e: Exception) {
            UUID.randomUUID().toString()
        }
        return deviceId
    }

    fun isEmailValid(email: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isPasswordValid(password: String?): Boolean {
        // The password must be one or more ASCII letters or digits. An empty string, spaces or
        // symbols fail the match.
        val PASSWORD_PATTERN = "^[a-zA-Z0-9]+$"
        val pattern = Pattern.compile(PASSWORD_PATTERN)
        val matcher = pattern.matcher(password)
        return matcher.matches()
    }

    fun getLayoutDirection(context: Context): Int {
        return context.resources.configuration.layoutDirection

    }

    fun isRTL(context: Context): Boolean {
        // With a single country set up in Constant, the app reports right-to-left no matter what
        // the configuration says. Only in multi-country mode is the real layout direction checked.
        if (!Constant.IS_MULTI_COUNTRIES) {
            return true
        } else {
            return getLayoutDirection(context) == View.LAYOUT_DIRECTION_RTL
        }
    }

    fun getUserCountry(cx: Context): String {
        // This reads the primary locale's region, which may be an empty string when the locale has
        // no country.
        return cx.resources.configuration.locale.country
    }

    fun getDeviceCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // try to get country code from TelephonyManager service
        var countryId: String? = tm.simCountryIso
        // Each source is only trusted when it gives exactly two characters, which is the ISO
        // region format. Anything else drops through to the next source.
        if (countryId != null && countryId.length == 2) {
            return countryId.uppercase(Locale.getDefault())
        }

        // for 3G devices (with SIM) locale = get from phone NETWORK
        countryId = if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            getCDMACountryIso()
        } else {
            tm.networkCountryIso
        }
        if (countryId != null && countryId.length == 2) {
            return countryId.uppercase(Locale.getDefault())
        }

        // if network country not available (tablets maybe), get country code from Locale class
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            countryId =
                context.resources.configuration.locales.get(0).country
        } else {
            countryId = context.resources.configuration.locale.country
        }
        // If SIM, network and locale all fail, the lowercase "us" is returned.
        return if (countryId != null && countryId.length == 2) {
            countryId.uppercase(Locale.getDefault())
        } else {
            "us"
        }
    }

    // an alternative way of getting CDMA network country code
    fun getCDMACountryIso(): String? {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Each reflective
            // failure below returns null.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val mcc = get.invoke(c, "ro.cdma.home.operator.numeric") as String
            try {
                // Only the first three digits of the property are used as the country prefix. A
                // prefix not listed falls through the empty else branch to the final null, and a
                // property shorter than three characters, or not numeric, hits the inner catch.
                when (mcc.substring(0, 3).toInt()) {
                    330 -> return "PR" // Puerto Rico
                    310, 311, 312, 316 -> return "US" // United States
                    283 -> return "AM" // Armenia
                    232 -> return "AT" // Austria
                    255 -> return "UA" // Ukraine
                    204 -> return "NL" // Netherlands
                    262 -> return "DE" // Germany
                    247 -> return "LV" // Latvia
                    455 -> return "MO" // Macau
                    460 -> return "CN" // China
                    450 -> return "KR" // South Korea
                    434 -> return "UZ" // Uzbekistan
                    414 -> return "MM" // Myanmar
                    619 -> return "SL" // Sierra Leone
                    634 -> return "SD" // Sudan
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } catch (e: ClassNotFoundException) {
            return null
        } catch (e: NoSuchMethodException) {
            return null
        } catch (e: IllegalAccessException) {
            return null
        } catch (e: InvocationTargetException) {
            return null
        } catch (e: NullPointerException) {
            return null
        }
        return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun downloadBitmapFromUrl(
        strUrl: String,
        width: Int,
        height: Int
    ): Bitmap? {
        var output: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            // This relaxes StrictMode for the calling thread so that a network read there isn't
            // rejected by a thread policy. The relaxed policy stays on that thread after this
            // method returns.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        } catch (e: Exception) {
        }
        try {
            val url = URL(strUrl)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.connect()
            inputStream = connection.inputStream
            output = BitmapFactory.decodeStream(inputStream)
            // When either dimension is zero or negative, the full decoded bitmap is returned.
            // Otherwise it is scaled and centre-cropped to exactly width by height.
            if (width > 0 && height > 0) { // Limited size
                output = ThumbnailUtils.extractThumbnail(output!!, width, height)
            }
        } catch (e: Exception) {
        } finally {
            try {
                // If the connection failed before a stream was opened, the assertion throws here
                // and the empty catch hides it.
                inputStream!!.close()
            } catch (e: Exception) {
            }
        }
        return output
    }

    fun getHostName(url: String?): String? {
        var testUrl = url
        try {
            val uri = URI(url)
            // When the URI has no host, such as a relative path, this returns null at once.
            val domain = uri.host ?: return null
            testUrl = if (domain.startsWith("www.")) domain else "www.$domain"
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        return testUrl
    }

    fun directLinkToBrowser(activity: Activity, url: String?) {
        // An invalid URL only shows a toast; no intent is sent. An exception from startActivity,
        // such as no app handling the link, shows a different toast.
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(activity, R.string.we_cant_open_this_link, Toast.LENGTH_LONG).show()
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.we_cant_reach_your_browser, Toast.LENGTH_LONG).show()
        }
    }

    // open link or any url in chrome custom tabs if your device not support chrome custom tabs will open in primary browser
    fun directLinkToInAppBrowser(activity: Activity, url: String) {
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(activity, R.string.we_cant_open_this_link, Toast.LENGTH_LONG).show()
            return
        }
        try {
            val builder = CustomTabsIntent.Builder()
            // modify toolbar color
            builder.setToolbarColor(activity.resources.getColor(android.R.color.background_light))
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(activity, Uri.parse(url))
        } catch (e: Exception) {
            // On any failure to build or launch the custom tab, this falls back to a plain
            // ACTION_VIEW intent, which runs its own URL check again.
            directLinkToBrowser(activity, url)
        }
    }

    fun extractVideoIdFromUrl(url: String?, isHtml: Boolean?): String? {
        Log.i("##VideoIdFromUrl##", "$url")
        try {
            // The input is HTML holding an iframe, not a bare link. With no iframe, or no src in
            // it, getUrl is null, the next step throws on null, and the outer catch returns null.
            val getUrl = extractUrlFromHtml(url!!)
            Log.i("##VideoIdFromUrl##", "$getUrl")

            var finalUrl = youTubeLinkWithoutProtocolAndDomain(getUrl)
            for (regex in videoIdRegex) {
                var compiledPattern = Pattern.compile(regex)
                val matcher = compiledPattern.matcher(finalUrl!!)


                if (matcher.find()) {
                    return matcher.group(1)
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun youTubeLinkWithoutProtocolAndDomain(url: String?): String? {
        val compiledPattern = Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/")
        val matcher = compiledPattern.matcher(url)
        var finalUrl = url
        if (matcher.find()) {
            val str = matcher.group()
            // Every occurrence of the matched prefix text is removed, not only the one at the
            // start.
            finalUrl = url!!.replace(str, "")
        }
        return finalUrl
    }

    private fun extractUrlFromHtml(html: String): String? {
        var urlResponse = ""
        try {
            Log.d("##HTML##", "$html")
            // Element 0 is the text before the first iframe tag and element 1 the text after it.
            // With no iframe in the input, the list has one element, so index 1 throws, the catch
            // takes it, and null is returned.
            val iFrameElements: List<String> = html.split("<iframe", limit = 5).toMutableList()
            var srcIframe:String = ""
            if (iFrameElements.size > 0) {
                srcIframe = iFrameElements[1]
            }

            // Only the first double-quoted src attribute after the first iframe tag is taken.
            // Single-quoted or unquoted src values don't match.
            val p: Pattern = Pattern.compile("src=\"([^\"]+)\"")
            val m = p.matcher(srcIframe)

            if (m.find()) {

                urlResponse = m.group(1)

                return urlResponse
            }

        } catch (e:Exception) { }
        return null
    }

    fun rateAction(activity: Activity,pack : String) {
        var p : String = pack
        // An empty package name means the app's own listing.
        if(p.isEmpty())
            p = activity.packageName

        // The market scheme opens the store app. If no activity handles it, the web store page is
        // opened instead, and a failure there is not caught.
        val appstore = Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id="+p))
        try {
            activity.startActivity(appstore)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+p))
            )
        }
    }
    fun doesPackageExist(context: Activity, targetPackage: String?): Boolean? {
        val pm = context.packageManager
        try {
            // GET_META_DATA is only a lookup flag here; the result is discarded and only whether
            // the lookup throws counts. A null name fails the assertion, which is not caught.
            pm.getPackageInfo(targetPackage!!, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }
    fun goToPlayStore(context: Context){
        try {
            // The in-app review flow runs asynchronously: the request completes first, then the
            // review sheet is launched with the ReviewInfo it returns. A failed request, or an
            // exception while starting it, falls back to the store listing.
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                    // The cast needs an Activity. This runs inside the completion listener,
                    // outside the surrounding try.
                    val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                    flow.addOnCompleteListener { _ ->
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    }
                } else {
                    // There was some problem, log or handle the error code.
                    Log.d("#REVIEW#","goToPlayStore In APP")
                    toMarketPlay(context)
                }
            }
        }catch (e:Exception){
            toMarketPlay(context)
        }
    }
    fun toMarketPlay(context: Context) {
        val appPackageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }
    /**
     * This converts dp to px with the system display metrics rather than an activity's, so 16.toPx
     * on a density of 2.0 gives 32f.
     */
    val Number.toPx
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics
        )

    fun closeApplication(ctx: Activity) {
        val i = Intent(ctx, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in the task. The "EXIT"
        // extra is the only signal passed to it.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.putExtra("EXIT", true)
        ctx.startActivity(i)
    }

    fun getCountryImage(code:String):String{
        // The code is put into the path exactly as given, with no check or case change.
        return "https://flags.example/images/flag/$code.png"
    }
    fun setLanguage(context: Context){
        var  countries =  SharedPref(context).getCountries()
        // The saved country list wins; if it is null or empty, the device country code is used.
        if(countries.isNullOrEmpty())  countries = Tools.getDeviceCountryCode(context)
        var lang: String? = if (SharedPref(context).lang.isEmpty()) {

            // A saved language wins. Otherwise it is derived from the country through Lang, and
            // with no country at all it ends up as the device default language below.
            if(countries.isNotEmpty()) Lang.valueOf(true, countries).lang else ""
        }else {
            SharedPref(context).lang
        }
        val config = Configuration()

        //Setting Default locale to Both Dafualt Locale And Your Shared Preference
        if (lang == null || lang.equals("", ignoreCase = true)) {
            lang = Locale.getDefault().language
        }


        Log.i("##COUNTRY LANG##", lang)
        Log.i("##COUNTRY LANG BEFORE##", Locale.getDefault().language)
        Log.i("##COUNTRY##", countries.toString())
        Log.i("##COUNTRY BEFORE##", Locale.getDefault().country)
        val locale = Locale(lang)
        // The process-wide default locale is changed as well as the resources, so code that
        // formats with Locale.getDefault() later sees the same language.
        Locale.setDefault(locale)
        config.locale = locale
        Log.i("##COUNTRY LANG AFTER##", Locale.getDefault().language)
        Log.i("##COUNTRY AFTER##", Locale.getDefault().country)

        config.setLayoutDirection(config.locale)
        // The new Configuration only carries the locale and its layout direction, and it is
        // applied to this context's resources in place.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)

    }

    fun setLanguage(context: Context, codeLang: String){
        val config = Configuration()


        val locale = Locale(codeLang)
        // This does the same as the method above but skips preference and country lookups, so the
        // caller's code is used as is.
        Locale.setDefault(locale)
        config.locale = locale

        config.setLayoutDirection(config.locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)

    }

    fun NotificationManagerCompat.areNotificationsFullyEnabled(): Boolean {
        // The app-wide switch is checked first. Below API 26 there are no channels, so that switch
        // alone decides.
        if (!areNotificationsEnabled()) return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (channel in notificationChannels) {
                // Any one channel that is turned off, or that belongs to a blocked group, makes
                // the whole result false.
                if (!channel.isFullyEnabled(this)) {
                    return false
                }
            }
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun NotificationChannel.isFullyEnabled(notificationManager: NotificationManagerCompat): Boolean {
        // IMPORTANCE_NONE is the state of a channel the user has switched off.
        if (this.importance == NotificationManager.IMPORTANCE_NONE) return false

        // Channel groups can only be blocked from API 28 on. A channel with no group, or one whose
        // group is not found, counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val group = notificationManager.getNotificationChannelGroup(this.group)
            if (group != null && group.isBlocked) return false
        }

        return true
    }


    /**
     * Returns the same instance when every code point is printable ASCII (0x20 to 0x7e). From the
     * first other code point on, each control, DEL or non-ASCII code point becomes one '?', so
     * "ab\té" gives "ab??".
     */
    fun String.toHumanReadableAscii(): String {
        var i = 0
        val length = length
        while (i < length) {
            val c = codePointAt(i)
            if ((c <= 0x1f || c >= 0x7f)) {
                // Control or non-ASCII characters detected, replace them with '?'.
                val buffer = Buffer()
                // The clean prefix is copied in one write, so only the tail after the first bad
                // code point is rewritten one code point at a time.
                buffer.writeUtf8(this, 0, i)
                while (i < length) {
                    val codePoint = codePointAt(i)
                    buffer.writeUtf8CodePoint(when {
                        codePoint > 0x1f && codePoint < 0x7f-> codePoint
                        else ->  '?'.toInt()
                    })
                    // Supplementary code points take two chars, so stepping by charCount turns a
                    // surrogate pair into a single '?' instead of two.
                    i += Character.charCount(codePoint)
                }
                return buffer.readUtf8()
            }
            // When the string has no bad code point, it is never copied and the same instance is
            // returned below.
            i += Character.charCount(c)
        }
        return this
    }



}
