/*
 * Root of the parsed configuration; layout, notification and ads default to empty objects when
 * their keys are missing.
 */
package ma.safe.newsplay2.model

import com.google.gson.annotations.SerializedName

data class AppRemoteConfig(
    @SerializedName("layout")
    var layout: Layout? = Layout(),
    @SerializedName("notification")
    var notification: NotificationConfig? = NotificationConfig(),
    @SerializedName("ads")
    var ads: Ads? = Ads()
)
