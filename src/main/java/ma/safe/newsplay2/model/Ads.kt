/*
 * Holds the ad settings that Gson reads from JSON, with each property bound to its key by
 * SerializedName. Six of the properties are nested AdDetail slots rather than plain values.
 */
package ma.safe.newsplay2.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * A key missing from the JSON keeps its default: null for a plain value, or a fresh AdDetail for a
 * slot. An explicit JSON null still sets the property to null.
 */
data class Ads(
    @SerializedName("admobAppId")
    var admobAppId: String? = null,

    @SerializedName("positionGold")
    var positionGold: Int? = null,

    @SerializedName("AdsPerItems")
    var AdsPerItems: Int? = null,

    @SerializedName("typeBannerGold")
    var typeBannerGold: Int? = null,


    @SerializedName("adUnitIdGold")
    var adUnitIdGold: String? = null,

    @SerializedName("adUnitId")
    var adUnitId: String? = null,

    @SerializedName("typeBanner")
    var typeBanner: Int? = null,

    @SerializedName("showInterstitial")
    var showInterstitial: Boolean? = null,

    @SerializedName("adUnitIdInterstitial")
    var adUnitIdInterstitial: String? = null,

    @SerializedName("DetailAdsTop")
    var DetailAdsTop: AdDetail? = AdDetail(),

    @SerializedName("DetailAdsMiddle")
    var DetailAdsMiddle: AdDetail? = AdDetail(),

    @SerializedName("DetailAdsBottom")
    var DetailAdsBottom: AdDetail? = AdDetail(),

    @SerializedName("DetailSuggestions")
    var DetailSuggestions: AdDetail? = AdDetail(),

    @SerializedName("WebViewAdsTop")
    var WebViewAdsTop: AdDetail? = AdDetail(),

    @SerializedName("WebViewAdsBottom")
    var WebViewAdsBottom: AdDetail? = AdDetail()
)
