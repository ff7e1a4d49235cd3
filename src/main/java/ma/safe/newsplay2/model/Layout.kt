/*
 * Carries the layout version number from JSON, null when the key is absent.
 */
package ma.safe.newsplay2.model

import com.google.gson.annotations.SerializedName

data class Layout(
    @SerializedName("version")
    var version: Int? = null
)
