/*
 * Subscribes the device to a push topic and saves in SharedPref whether it worked, once the
 * asynchronous subscription task completes.
 */
package ma.safe.newsplay2.Shared

import android.content.Context
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

object FirebaseSubscription {

    /**
     * Subscribes to the push topic DEFAULT_PREFIX_TOPIC + suffix and stores whether it worked.
     */
    @JvmStatic
    fun Follow(suffix: String, ctx: Context) {
        // No separator is added: suffix "_ma" gives the topic "news_ma".
        val topic = Constant.DEFAULT_PREFIX_TOPIC + suffix
        val pref = SharedPref(ctx)
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                Log.i("##subscribeToTopic", topic + " " + task.isSuccessful)
                // Runs after Follow has returned; a failed attempt stores false.
                pref.setSubscribeNotif(task.isSuccessful)
            }
    }
}
