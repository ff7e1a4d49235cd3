/*
 * Gson-mapped ad slot settings. Every field is nullable and stays null when its key is absent.
 */
package ma.safe.newsplay2.model

import com.google.gson.annotations.SerializedName

data class AdDetail(
    @SerializedName("adUnitId") var adUnitId: String? = null,
    @SerializedName("show") var show: Boolean? = null,
    @SerializedName("size") var size: Int? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("position") var position: Int? = null
)
