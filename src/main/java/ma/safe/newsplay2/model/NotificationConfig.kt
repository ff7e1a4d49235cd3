/*
 * Nullable integer settings for news, breaking and weather notifications; each stays null when
 * absent from JSON.
 */
package ma.safe.newsplay2.model

import com.google.gson.annotations.SerializedName

data class NotificationConfig(
    @SerializedName("news")
    var news: Int? = null,

    @SerializedName("breaking")
    var breaking: Int? = null,

    @SerializedName("weather")
    var weather: Int? = null
)
