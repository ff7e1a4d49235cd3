package ma.safe.newsplay2.Shared

import android.content.Context

import ma.safe.newsplay2.App
import ma.safe.newsplay2.R

/**
 * Remote-config values. Every key the app reads has a default shipped here; a key nobody set
 * gives "".
 */
object FirebaseValues {

    // Ad units of the ads stand-in
    private const val AD_UNIT_BANNER = "ca-app-pub-3940256099942544/6300978111"
    private const val AD_UNIT_NATIVE = "ca-app-pub-3940256099942544/2247696110"
    private const val AD_UNIT_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"

    // The key json_app_defaut_config names: its value is the app config as JSON
    private const val APP_CONFIG_KEY = "json_app_config_v1"

    /**
     * Ads schema, parsed by SharedPref.getSchemaAds into AdNews: the same values as AdNews' own
     * defaults.
     */
    private const val SCHEMA_ADS = "{" +
            "\"positionGold\":1,\"AdsPerItems\":8,\"typeBannerGold\":1,\"typeBanner\":0," +
            "\"nativeAdVersion\":4,\"nativeAdBannerVersion\":2," +
            "\"DetailAdsTop\":{\"show\":true,\"size\":1,\"type\":1,\"position\":0}," +
            "\"DetailAdsMiddle\":{\"show\":true,\"size\":3,\"type\":1,\"position\":0}," +
            "\"DetailAdsBottom\":{\"show\":true,\"size\":1,\"type\":1,\"position\":0}," +
            "\"DetailSuggestions\":{\"show\":true,\"size\":1,\"type\":1,\"position\":1}," +
            "\"WebViewAdsTop\":{\"show\":false,\"size\":0,\"type\":1,\"position\":1}," +
            "\"WebViewAdsBottom\":{\"show\":false,\"size\":0,\"type\":1,\"position\":1}" +
            "}"

    /**
     * App config, parsed by ServiceManager.appConfig into AppRemoteConfig.
     */
    private const val APP_CONFIG = "{" +
            "\"layout\":{\"version\":1}," +
            "\"notification\":{\"news\":1,\"breaking\":1,\"weather\":1}," +
            "\"ads\":{" +
            "\"positionGold\":1,\"AdsPerItems\":8,\"typeBannerGold\":1," +
            "\"adUnitIdGold\":\"" + AD_UNIT_NATIVE + "\"," +
            "\"adUnitId\":\"" + AD_UNIT_BANNER + "\"," +
            "\"typeBanner\":0,\"showInterstitial\":true," +
            "\"adUnitIdInterstitial\":\"" + AD_UNIT_INTERSTITIAL + "\"," +
            "\"DetailAdsTop\":{\"adUnitId\":\"" + AD_UNIT_BANNER + "\",\"show\":true,\"size\":1,\"type\":1,\"position\":0}," +
            "\"DetailAdsMiddle\":{\"adUnitId\":\"" + AD_UNIT_BANNER + "\",\"show\":true,\"size\":3,\"type\":1,\"position\":0}," +
            "\"DetailAdsBottom\":{\"adUnitId\":\"" + AD_UNIT_BANNER + "\",\"show\":true,\"size\":1,\"type\":1,\"position\":0}," +
            "\"DetailSuggestions\":{\"adUnitId\":\"" + AD_UNIT_BANNER + "\",\"show\":true,\"size\":1,\"type\":1,\"position\":1}," +
            "\"WebViewAdsTop\":{\"adUnitId\":\"" + AD_UNIT_BANNER + "\",\"show\":false,\"size\":0,\"type\":1,\"position\":1}," +
            "\"WebViewAdsBottom\":{\"adUnitId\":\"" + AD_UNIT_BANNER + "\",\"show\":false,\"size\":0,\"type\":1,\"position\":1}" +
            "}}"

    // Defaults of the keys the code names as text
    private val DEFAULTS: Map<String, String> = mapOf(
        // Image names the server uses when an article has no picture of its own
        "default_placeholder_news" to "default_news.png,placeholder.png,no-image.jpg",
        // Lower-case words: ads whose title or text contains one are not shown
        "banned_words_ads" to "casino,gambling,betting,lottery",
        // Minutes between two interstitials
        "frequency_capping" to "3",
        // "1" turns video ads on
        "is_video" to "0",
        "json_app_defaut_config" to APP_CONFIG_KEY,
        APP_CONFIG_KEY to APP_CONFIG,
        "bnmaroc_interstitialAd_show_webview" to "false"
    )

    // Defaults of the keys whose names are string resources
    private val RESOURCE_DEFAULTS: Map<Int, String> = mapOf(
        R.string.remote_config_schemaAds to SCHEMA_ADS,
        R.string.remote_config_key_dynamic_capping to AD_UNIT_INTERSTITIAL,
        R.string.remote_config_key_nativae_advanced_list_row to AD_UNIT_NATIVE,
        R.string.remote_config_key_banner_list_row to AD_UNIT_BANNER,
        R.string.remote_config_key_banne_top_news to AD_UNIT_BANNER,
        R.string.remote_config_key_banner_bottom_news to AD_UNIT_BANNER,
        R.string.remote_config_key_banner_top_webview to AD_UNIT_BANNER,
        R.string.remote_config_key_banner_bottom_webview to AD_UNIT_BANNER
    )

    @JvmStatic
    fun getValue(key: String?, ctx: Context?): String {
        if (key == null) {
            return ""
        }
        DEFAULTS[key]?.let { return it }
        val context: Context = ctx ?: App.instance ?: return ""
        // The package the app is published under: this one
        if (key == context.getString(R.string.remote_config_key_package_name)) {
            return context.packageName
        }
        for ((res, value) in RESOURCE_DEFAULTS) {
            if (key == context.getString(res)) {
                return value
            }
        }
        return ""
    }
}
