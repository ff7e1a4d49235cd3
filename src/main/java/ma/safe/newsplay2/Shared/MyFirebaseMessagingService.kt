/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications.
 * onMessageReceived passes every message to sendNotification, which reads the TYPE and ISO data
 * keys and routes to ReplyCommentTreatment for comment replies or to NewsTreatment for news. Both
 * treatments take the title and text from the notification block when it is present, else from the
 * data map. Each builds a PendingIntent that opens NewsActivity for a known id or MainActivity
 * otherwise, creates its channel on Android O and later, and posts only when SharedPref allows
 * push notifications. NewsTreatment also asks the Room DAO whether the story was read, logs
 * analytics events and picks sound, color and channel from keywords in the message.
 */
package ma.safe.newsplay2.Shared

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ma.safe.newsplay2.App
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.NewsActivity


/**
 * The Firebase messaging library creates this service and calls its overrides for token changes
 * and incoming messages.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Set to the shared FirebaseAnalytics instance by each treatment just before use, so it stays
     * null until a message has been handled.
     */
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    private var retry_count = 0

    /**
     * Called when FCM issues a new registration token; the token is logged and passed to
     * sendRegistrationToServer.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    /**
     * Messages with a data payload also trigger scheduleJob, which only writes a log line. Every
     * message then goes to sendNotification, whatever its sender.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)
        Log.d(TAG, "To: " + remoteMessage.to)
        if (remoteMessage.data.size > 0) {
            scheduleJob()
        }
        // The topic check is only logged, for example whether the sender equals "/topics/" plus
        // Constant.DEFAULT_PREFIX_TOPIC, and it plays no part in routing.
        Log.d(TAG, "getFrom condition: " + remoteMessage.from.equals("/topics/"+Constant.DEFAULT_PREFIX_TOPIC, ignoreCase = true))

        try {
            // Any exception from either handler, such as a non-numeric id, is logged here, and the
            // bad payload is dropped with no notification.
            sendNotification(remoteMessage)
        }catch(e:Exception){
            Log.e(TAG, "Push not shown", e)
        }
    }

    /**
     * Only writes a log line; it is called once for each message that carries data.
     */
    private fun scheduleJob() {

        Log.d(TAG, "Refreshed token:scheduleJob ")
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // TYPE selects the reply-comment path, and ISO decides whether the news path runs.
        val notificationType: String? = data["TYPE"]
        val notificationAction: String? = data["ISO"]
        Log.i("##NOTIFICATION TYPE##", "" + notificationType)
        Log.i("##NOTIFICATION TYPE##", "" + notificationAction)

        // A reply push may carry no "picture" key; it is only logged here.
        val urlImg: String? = data["picture"]
        Log.i("#npicture#", "" + urlImg)
        // Lets the synchronous bitmap downloads in NewsTreatment run on this thread without
        // StrictMode flagging them.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        //treat reply comment notification
        if (notificationType != null && notificationType.equals(NOTIFICATION_REPLY_COMMENT, ignoreCase = true)) {
            // The comparison ignores case, so "reply_comment" matches NOTIFICATION_REPLY_COMMENT
            // as well.
            ReplyCommentTreatment(remoteMessage)
        }else if(("MA".contains(notificationAction.toString()))){

            // Reached only when TYPE is not a reply. The news path runs when the ISO value is a
            // substring of "MA", such as "MA". A missing ISO key becomes the text "null", which
            // fails the check, so that push is dropped without a notification.
            try {
                // A news failure is caught here and logged under the same message, so it never
                // reaches the handler in onMessageReceived.
                NewsTreatment(remoteMessage)
            }catch(e:Exception){
                Log.e(TAG, "Push not shown", e)
            }
        }

    } //End sendNotification Function Here.

    //treat reply comment notification
    fun ReplyCommentTreatment(remoteMessage: RemoteMessage) {
        // Builds and posts the notification for a reply to a comment. The content is taken from
        // the push, and the tap target depends on whether the push names a news id.
        val message: String?
        val title: String?
        val notification = remoteMessage.notification
        val data = remoteMessage.data
        Log.d(TAG, "ReplyCommentTreatment " + remoteMessage.data.toString())
        Log.d(TAG, "ReplyCommentTreatment " + remoteMessage.to)
        // The notification block wins: when a push has both, its title and body are used and the
        // data "title" and "message" keys are ignored.
        if (notification == null) {
            title = data["title"]
            message = data["message"]
        } else {
            title = notification.title
            message = notification.body
        }

        // The defaults of "0" send the tap to MainActivity further down. commentId is read only
        // when id is present, so a push that has a commentId but no id keeps "0".
        var id: String? = "0"
        var commentId: String? = "0"
        try {
            // An empty or missing id keeps "0".
            if (!data["id"].isNullOrEmpty()) {
                id = data["id"]
                commentId = data["commentId"]

            }
        }catch(e:Exception){

        }


        // add SNEWS with only id
        val SNEWS : News = News()
        SNEWS.title = "..."
        SNEWS.img = ""
        // toLong accepts ids beyond Int range, such as 3000000000. The News extra carries only
        // this id from the push; its title, image and source fields are fixed values.
        SNEWS.id = id!!.toLong()
        SNEWS.idnsrc = 0
        SNEWS.nomnsrc = ""
        SNEWS.sourcename = ""
        SNEWS.logonsrc = ""

        // Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        var pendingIntent: PendingIntent

        // This is a string comparison, so a default id and a pushed "0" both open MainActivity
        // with request code 0.
        if (id == "0") {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("fromNotif", "ok")

            // Creates a PendingIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            try{
                val intent = Intent(this, NewsActivity::class.java)
                intent.putExtra("idTopic", id)
                intent.putExtra("nidComment", commentId)
                intent.putExtra("fromNotif", "ok")
                intent.putExtra("key.EXTRA_OBJECT", SNEWS) // ADD THIS NEWS OBJECT TO THE INTENT
                // Creates a PendingIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // The request code is the news id, so taps on different stories keep separate
                // PendingIntents. An id beyond Int range, such as "3000000000", makes toInt throw,
                // and the catch opens MainActivity instead.
                pendingIntent = PendingIntent.getActivity(this, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }catch(e:Exception){
                Log.i("MyFirebaseMessaging", e.message!!)
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("fromNotif", "ok")

                // Creates a PendingIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        // Replies use the system's default notification sound, not the app's raw sounds.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val color = resources.getColor(R.color.breaking_color_notif)
        // The "_reply" suffix keeps replies on a channel apart from the news channels built from
        // the same base id.
        val channelId = getString(R.string.default_notification_channel_id) + "_reply"
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.icon_notif)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(message)
            .setAutoCancel(true)
            .setSound(sound)
            .setAutoCancel(true)
            .setColor(color)
            .setLights(Color.RED, 3000, 3000)
            .setVibrate(longArrayOf(300, 300, 300, 300, 300))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        notificationBuilder.setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Replies have a channel of their own. On Android O and later, re-creating an existing
        // channel only updates its name and description, so its sound and vibration stay as set
        // when it was first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created with default sound and vibration. On O and later the
            // channel's settings apply in place of the builder's sound, lights and vibration.
            val notificationChannel = NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The preference is checked only at posting time, so the intent and channel are built even
        // when pushes are turned off.
        val pref = SharedPref(this)
        if (pref.getPushNotification()) {
            // The news id is the notify id, so a repeat of the same id replaces the earlier
            // notification. An id beyond Int range is truncated.
            notificationManager.notify(SNEWS.id.toInt(), notificationBuilder.build())
        }
    }

    // treat notification for news
    fun NewsTreatment(remoteMessage: RemoteMessage) {
        // Builds and posts a news notification. It reads the optional data keys, builds a News
        // object, skips stories already marked as read, logs analytics, chooses the tap intent,
        // classifies the message by keyword, loads images, creates the channel and posts.
        val message: String?
        val title: String?
        val notification = remoteMessage.notification
        val data = remoteMessage.data
        if (notification == null) {
            title = data["title"]
            message = data["message"]
        } else {
            title = notification.title
            message = notification.body
        }

        // A missing key gives null rather than an exception, so urlImg and urlLogoImg become null
        // when absent, despite their "" defaults.
        var urlImg: String? = ""
        var urlLogoImg: String? = ""
        var sourcename : String?
        var nomnsrc: String? = ""
        var idnsrc : String?
        try {
            urlImg = data["picture"]
        } catch (e: Exception) {
        }

        try {
            urlLogoImg = data["largeIcon"]
        } catch (e: Exception) {
        }

        idnsrc = ""
        sourcename = ""


        // If these keys are absent, idnsrc, sourcename and nomnsrc become null, replacing the ""
        // values set above.
        try {
            idnsrc = data["idnsrc"]
            sourcename = data["sourcename"]
            nomnsrc = data["nomnsrc"]

        } catch (e: Exception) {
        }

        // The same rule as for replies applies: a missing or empty id keeps "0".
        var id: String? = "0"
        try {
            if (!data["id"].isNullOrEmpty()) {
                id = data["id"]
            }
        }catch(e:Exception){

        }
        // This is the base channel; a suffix is added below for breaking or weather news.
        var channelId = getString(R.string.default_notification_channel_id)
        var channelName = getString(R.string.default_notification_channel_name)
        val pattern = longArrayOf(300, 300, 300, 300, 300)

        // Instantiate database class
        val appDatabase: AppDatabase = AppDatabase.getDb(this);

        // Dao class instance
        val dao: DAO = appDatabase.getDAO()


        // add SNEWS with only id
        val SNEWS : News = News()
        SNEWS.title = message
        SNEWS.img = urlImg
        // A non-numeric id throws here and is caught by the try around NewsTreatment in
        // sendNotification, so nothing is shown.
        SNEWS.id = id!!.toLong()
        try{
            // A source id of "12" gives 12L, and an empty one gives 0. A missing one makes
            // idnsrc!! throw, which the catch also turns into 0.
            SNEWS.idnsrc = if (idnsrc!!.isEmpty()) 0L else idnsrc.toLong()
        }catch (e : Exception) {
            SNEWS.idnsrc = 0
        }
        SNEWS.nomnsrc = nomnsrc
        SNEWS.sourcename = sourcename
        SNEWS.logonsrc = urlLogoImg
        // call dao isNotificationMarkedAsRead: skipped only when the story is already marked as
        // read. A story with no row (null) is unread, so it is shown.
        val isMarkedAsRead = dao.isNotificationMarkedAsRead(SNEWS.id)
        if (isMarkedAsRead == null || isMarkedAsRead == 0) {


            // Initialize Firebase Analytics
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            // Two analytics events are logged for each story that gets this far: SELECT_CONTENT
            // with the sender, topic id and status, and a custom BN_NOTIFICATION_RECEIVED with the
            // topic id. Already-read stories log neither.
            val receivedEvent = Bundle()
            receivedEvent.putString("NOTIFICATION_RECEIVED_FROM", remoteMessage.from)
            receivedEvent.putString("TOPIC_ID", id)
            receivedEvent.putString("STATUS", "RECEIVED")
            mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, receivedEvent)

            val receivedEvent2 = Bundle()
            receivedEvent2.putString("TOPIC_ID", id)
            mFirebaseAnalytics?.logEvent("BN_NOTIFICATION_RECEIVED", receivedEvent2)

            var pendingIntent: PendingIntent

            if (id == "0") {
                //GET MAIN ACTIVITY IF NO id NEWS
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("fromNotif", "ok")

                // Creates a PendingIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // id is "0" on this branch, so the request code is 0.
                pendingIntent = PendingIntent.getActivity(this, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                try{
                    val intent = Intent(this, NewsActivity::class.java)
                    intent.putExtra("idTopic", id)
                    intent.putExtra("fromNotif", "ok")
                    intent.putExtra("key.EXTRA_OBJECT", SNEWS) // ADD THIS NEWS OBJECT TO THE INTENT

                    // Creates a PendingIntent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    pendingIntent = PendingIntent.getActivity(this, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }catch(e:Exception){
                    Log.i("MyFirebaseMessaging", e.message!!)
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("fromNotif", "ok")

                    // Creates a PendingIntent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
            }


            // default values
            var sound: Uri? = Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.normal)
            // Defaults apply to ordinary news. They are replaced below when the message text
            // contains the localized breaking or weather string.
            var color = resources.getColor(R.color.normal_color_notif)
            var type = DEFAULT_NOTIF_ID
            var title_status = title
            // A message is required: with no notification body and no "message" key this throws,
            // and the catch in sendNotification drops the push.
            Log.i("nmessage", message!!)
            // Breaking is checked first, so a message that contains both keywords counts as
            // breaking. A match switches the sound, color, title and notify id, and adds a suffix
            // to channelId, such as "_breaking".
            if (message.contains(getString(R.string.breaking))) {
                try {
                    sound = Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.breaking)
                    color = resources.getColor(R.color.breaking_color_notif)
                    title_status = getString(R.string.breaking)
                    // Notify ids belong to categories (100 default, 101 breaking, 102 weather),
                    // not to stories, so a new breaking item replaces the breaking notification on
                    // screen.
                    type = BN_NOTIF_ID
                    channelId += "_breaking"
                    channelName = title_status
                } catch (e: Exception) {
                    Log.i("MyFirebaseMessaging", e.message!!)
                }
            } else if (message.contains(getString(R.string.weather))) {
                try {
                    sound = Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.weatherwarning)
                    color = resources.getColor(R.color.weather_color_notif)
                    title_status = getString(R.string.weather_status)
                    type = WEATHER_NOTIF_ID
                    channelId += "_weather"
                    channelName = title_status
                } catch (e: Exception) {
                    Log.i("MyFirebaseMessaging", e.message!!)
                }
            }

            val intent = Intent(this, MainActivity::class.java)

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("notification", "ok")
            val resultPendingIntent = PendingIntent.getActivity(this, SNEWS.id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            var largeIcon: Bitmap? =null

            try {
                // The logo is downloaded on this thread. A missing largeIcon key makes
                // urlLogoImg!! throw, and that exception, like a download exception, selects the
                // bundled iconx drawable.
                largeIcon = Tools.downloadBitmapFromUrl(urlLogoImg!!, 0, 0)
            } catch (e: Exception) {
                try {
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.iconx)
                } catch (e2 : Exception) {
                }

            }

            var bm1: Bitmap? = null
            try {
                bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.iconx)
            } catch (e: Exception) {
            }

            // The builder uses the category's channelId, which matches the channel created below.
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title_status)
                .setContentText(message)
                .setCategory("msg")
                .setTicker(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(color)
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.icon_notif)
                .setSound(sound)
                .setLights(Color.RED, 3000, 3000)
                .setVibrate(pattern)
                .setContentIntent(pendingIntent)


            val npicture = App.cleanImg(urlImg)
            val pref = SharedPref(this)
            // With photos on, a picture that downloads becomes a BigPictureStyle with the message
            // as its summary. An empty url, a null bitmap, an exception or photos turned off all
            // fall back to BigTextStyle with the full message.
            if (pref.isPhotoEnabled) {
                var bigPictureSet = false
                try {
                    //Load image
                    if (npicture.isNotEmpty()) {
                        val bitmap: Bitmap? = Tools.downloadBitmapFromUrl(npicture, 0, 0)
                        if (bitmap != null) {
                            // Add Big Picture Notification format
                            notificationBuilder.setStyle(NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap).setSummaryText(message))
                            bigPictureSet = true
                        }
                    }
                } catch (e: Exception) {
                    bigPictureSet = false
                }
                if (!bigPictureSet) {
                    notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                }
            } else {
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
            }
            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // These attributes apply only to a newly created channel, so breaking and weather
                // news have channels of their own. On O and later, the channel sound replaces the
                // builder's setSound.
                val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                // For breaking and weather news the channel name is the localized status title;
                // otherwise it is the default name.
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = ""
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.RED
                notificationChannel.enableVibration(true)
                notificationChannel.vibrationPattern = pattern
                notificationChannel.setSound(sound, attributes)
                //Create new channel
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val mNotification = notificationBuilder.build()
            // Unlike replies, news posts under the category id held in type, so at most one
            // notification per category is shown at a time.
            if (pref.getPushNotification()) {
                try {
                    notificationManager.notify(type, notificationBuilder.build())
                } catch (e: Exception) {
                }
            }
        }
    } //-- NewsTreatment


    private fun sendRegistrationToServer(token: String?) {
        // TODO: Implement this method to send token to your app server.
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        private const val NOTIFICATION_REPLY_COMMENT = "REPLY_COMMENT"

        /**
         * There is one notify id per news category, and a new push in the same category replaces
         * the one shown.
         */
        private const val BN_NOTIF_ID = 101
        private const val WEATHER_NOTIF_ID = 102
        private const val DEFAULT_NOTIF_ID = 100

        private const val LAST_NOTIF_DURATION = 60 * 1000L // 1 minute
        var LOAD_IMAGE_NOTIF_RETRY = 3
    }

} //-- FirebaseMessagingService Here.
