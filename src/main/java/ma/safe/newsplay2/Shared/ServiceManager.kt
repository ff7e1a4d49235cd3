/*
 * Gathers the Room DAO, SharedPref, remote config values and an optional API behind one object,
 * which getInstance builds. Most members read remote values by key through FirebaseValues and turn
 * them into decisions. They filter placeholder images and ad text against comma-separated lists,
 * time interstitials against the last time stored in SharedPref, and pick native ad layouts from
 * the stored ads schema. Nothing is cached, so each property read goes back to its source.
 */
package ma.safe.newsplay2.Shared

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.util.Date
import ma.safe.newsplay2.R
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.AppRemoteConfig
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO

class ServiceManager(
    var dao: DAO,
    var context: Context,
    var sharedPref: SharedPref,
    var api: API? = null
) {

    // return list of selected sources (the ones followed, stored in Room);
    val sourceIds: String
        get() = dao.followedSourceIds.joinToString(",")

    // return list of selected countries;
    val countryIds: String
        get() = sharedPref.getCountries()


    fun isSourceEnabled(source: Source): Boolean {
        return dao.isSourceEnabled(source)
    }

    fun getFireBaseValue(key: String): String {
        return FirebaseValues.getValue(key, context)
    }

    /**
     * Splits without trimming, so "a, b" gives "a" and " b"; an empty value still gives one empty
     * element.
     */
    fun getFireBaseValueAsArray(key: String): Array<String> {
        return FirebaseValues.getValue(key, context)
            .split(',').toTypedArray()
    }

    /**
     * Returns "" when the image matches an entry of the remote default_placeholder_news list, else
     * the image unchanged.
     */
    fun cleanImg(img: String): String {
        Log.i("##default_placeholder", img)
        Log.i(
            "##default_placeholder",
            getFireBaseValueAsArray("default_placeholder_news").toString()
        )
        return if (Constant.stringContainsItemFromList(
                img,
                getFireBaseValueAsArray("default_placeholder_news")
            )
        ) "" else img
    }

    /**
     * Returns true when the lowercased text matches a remote banned_words_ads entry; empty text
     * returns false without reading remote config.
     */
    fun cleanAds(ads: String): Boolean {
        if (ads.length == 0) {
            return false
        }
        Log.i("##banned word: " + ads, Constant.stringContainsItemFromList(ads.toLowerCase(), getFireBaseValueAsArray("banned_words_ads")).toString())
        Log.i("##banned word: " + ads, getFireBaseValue("banned_words_ads"))
        Log.i("##banned word: " + ads, getFireBaseValueAsArray("banned_words_ads")[0])
        return Constant.stringContainsItemFromList(ads.toLowerCase(), getFireBaseValueAsArray("banned_words_ads"))
    }

    /**
     * Remote minutes become milliseconds, e.g. "5" gives 300000. It is ready only when strictly
     * more time has passed, and a non-numeric value makes toLong throw.
     */
    fun readyToShowInterstitialAd():Boolean {
        val freq =
            getFireBaseValue("frequency_capping").toLong() * 60 * 1000// frequency in millis;
        val sinceLastAd: Long = timeSinceLastInterstitialAd()
        return sinceLastAd > freq
    }

    fun timeSinceLastInterstitialAd():Long {
        val lastAdTime = sharedPref.interstitialAdLastTime
        val currentDate = Date()
        return currentDate.time - lastAdTime
    }

    val isVideoAdsEnabled: Boolean
        get() = if (getFireBaseValue("is_video") == "1") true else false

    val appConfig: AppRemoteConfig
        get() {
            // The value under json_app_defaut_config is itself used as a key, and the value under
            // that key is parsed as AppRemoteConfig JSON.
            val json = getFireBaseValue(getFireBaseValue("json_app_defaut_config"))
            val gson = Gson()
            return gson.fromJson(json, AppRemoteConfig::class.java)
        }

    val nativeAdLayout: Int
        get() {
            var nativeAdLayout = R.layout.admob_ad_item_news
            try {
                // Versions 1 to 4 pick their layouts; any other version, or an exception while
                // reading or parsing the schema, keeps the default. Each branch re-reads and
                // re-parses the schema.
                if (sharedPref.getSchemaAds().nativeAdVersion == 1) {
                    nativeAdLayout = R.layout.admob_ad_item_news
                } else if (sharedPref.getSchemaAds().nativeAdVersion == 2) {
                    nativeAdLayout = R.layout.admob_ad_item_news_v2
                } else if (sharedPref.getSchemaAds().nativeAdVersion == 3) {
                    nativeAdLayout = R.layout.admob_ad_item_news_v3
                } else if (sharedPref.getSchemaAds().nativeAdVersion == 4) {
                    nativeAdLayout = R.layout.admob_ad_item_news_v4
                }
            } catch (e: Exception) {
                e.printStackTrace()
                nativeAdLayout = R.layout.admob_ad_item_news
            }
            return nativeAdLayout
        }

    val nativeAdBannerLayout: Int
        get() {
            var bannerLayout = R.layout.admob_ad_item_news_banner
            try {
                // Same fallback rules as nativeAdLayout, with versions 1 and 2 only.
                if (sharedPref.getSchemaAds().nativeAdBannerVersion == 1) {
                    bannerLayout = R.layout.admob_ad_item_news_banner
                } else if (sharedPref.getSchemaAds().nativeAdBannerVersion == 2) {
                    bannerLayout = R.layout.admob_ad_item_news_banner_v2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                bannerLayout = R.layout.admob_ad_item_news_banner
            }
            return bannerLayout
        }

    companion object {
        /**
         * Builds a new ServiceManager and SharedPref on every call.
         */
        fun getInstance(ctx: Context): ServiceManager {
            val dao = AppDatabase.getDb(ctx).getDAO()
            val pref = SharedPref(ctx)
            val api = RestAdapter.createAPI(ctx)
            return ServiceManager(dao, ctx, pref, api)
        }
    }
}
