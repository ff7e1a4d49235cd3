/*
 * Receives FCM messages and shows them as system notifications. onMessageReceived passes each
 * message to sendNotification, which sends reply-comment types to ReplyCommentTreatment and other
 * messages to NewsTreatment only when their ISO value passes a containment test against "MA". Both
 * paths take title and text from the notification part when present, else from data keys, and open
 * NewsActivity for a nonzero id or MainActivity otherwise. They create their channel on Android O
 * and later and post only while SharedPref's push setting is on. NewsTreatment also skips stories
 * the DAO reports as read and varies sound, color, title, channel and id for breaking and weather
 * text.
 */
package ma.safe.newsplay2.Shared;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

import ma.safe.newsplay2.App;
import ma.safe.newsplay2.MainActivity;
import ma.safe.newsplay2.R;
import ma.safe.newsplay2.model.News;
import ma.safe.newsplay2.room.AppDatabase;
import ma.safe.newsplay2.room.DAO;
import ma.safe.newsplay2.ui.NewsActivity;

/**
 * Handles incoming FCM messages. Reply-comment messages and news messages take separate paths, and
 * replies, news, breaking news and weather each post to a channel of their own.
 */
public class MyFirebaseMessagingService2 extends FirebaseMessagingService {

    private static final long LAST_NOTIF_DURATION=60000L;
    /**
     * Compared to the TYPE data value ignoring case, so "reply_comment" also selects the reply
     * path.
     */
    private static final String NOTIFICATION_REPLY_COMMENT="REPLY_COMMENT";
    FirebaseAnalytics mFirebaseAnalytics;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Fixed notification ids for news: each new ordinary story replaces the previous one on
     * screen, and breaking (101) and weather (102) stories each replace their own predecessor;
     * replies use the topic id instead.
     */
    private static final  int DEFAULT_NOTIF_ID = 100;
    private static final  int BN_NOTIF_ID = 101;
    private static final int WEATHER_NOTIF_ID = 102;

    public static  int LOAD_IMAGE_NOTIF_RETRY = 3;
    private  int retry_count = 0;
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "To: " + remoteMessage.getTo());
        // Built only for the log line below; the topic comparison does not filter, so messages
        // from any sender reach sendNotification.
        String toTopic = "/topics/"+ Constant.DEFAULT_PREFIX_TOPIC;

    // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            scheduleJob();
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Log.d(TAG, "getFrom condition: "+remoteMessage.getFrom().equalsIgnoreCase(toTopic));
        try {
            // Any exception from the whole handling, such as the NullPointerException from a news
            // message without an ISO value, is logged here and no notification is shown, so the
            // service does not crash.
            sendNotification(remoteMessage);
        } catch (Exception e) { Log.e(TAG, "Push not shown", e); }

    }
    private void scheduleJob() {
        Log.d(TAG, "Refreshed token:scheduleJob ");
    }
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
    private void sendRegistrationToServer(String token) {}

    private void sendNotification(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        // Either key may be absent, leaving null; a null TYPE falls through to the news path.
        String typeNotif = data.get("TYPE");
        String ISO = data.get("ISO");
        Log.i("##NOTIFICATION TYPE##", typeNotif+"");
        Log.i("##NOTIFICATION TYPE##", ISO+"");
        Log.i("#npicture#", data.get("picture")+"");

        if(Build.VERSION.SDK_INT > 9){
            // permitAll lifts every StrictMode thread check for the calling thread, so the Room
            // read and the Tools bitmap calls later in NewsTreatment run on it without StrictMode
            // penalties.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if(typeNotif != null && typeNotif.equalsIgnoreCase(NOTIFICATION_REPLY_COMMENT)){
                ReplyCommentTreatment(remoteMessage);
        }else
        {
            // A String.contains test on the literal: ISO "MA", "M", "A" or "" passes, "ma" or "FR"
            // fails and the message is dropped with no log, and a null ISO throws.
            if("MA".contains(ISO)){
                    try {

                      NewsTreatment(remoteMessage);

                    } catch (Exception e) { Log.e(TAG, "Push not shown", e); }
            }
        }
    }

    /**
     * Posts the reply-comment notification on the "_reply" channel; tapping it opens NewsActivity
     * on the topic and comment ids, or MainActivity when there is no usable id.
     */
    public void ReplyCommentTreatment(RemoteMessage remoteMessage){
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        String message = "";
        String title   = "";

        Long actualTime = new Date().getTime();
        // Stored as a string in the default preferences, and a missing value reads as 0. Both
        // times are only logged in this method. A stored value that is not a number throws
        // NumberFormatException here.
        Long lasttimenotif = Long.parseLong(preferences.getString("lasttimenotif","0"));

        Log.i(TAG, "ReplyCommentTreatment "+ actualTime.toString());
        Log.i(TAG, "ReplyCommentTreatment "+ lasttimenotif.toString());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, "ReplyCommentTreatment " + remoteMessage.getData().toString());
        Log.d(TAG, "ReplyCommentTreatment " + remoteMessage.getTo());

        // Data-only messages carry their text under the keys title and message; when a
        // notification part exists it wins and those keys are ignored.
        if(notification == null){
            title   = data.get("title");
            message = data.get("message");
        }
        else{
            title   = notification.getTitle();
            message = notification.getBody();
        }

        String id = "0";
        String commentId = "0";
        // A missing id key makes data.get return null and equals throw; the empty catch then keeps
        // both ids at "0". A present id with no commentId key leaves commentId null.
        try {
            if(!data.get("id").equals("")) {
                id = data.get("id");
                commentId = data.get("commentId");
            }else{
                id = "0";
                commentId = "0";
            }
        }
        catch (Exception e){ }
        // Minimal News carrying only the id into NewsActivity through the key.EXTRA_OBJECT extra;
        // the title is a placeholder.
        News news = new News();
        news.title = "...";
        news.img = "";
        // A non-numeric id such as "abc" throws NumberFormatException here, which ends the method
        // and reaches the catch in onMessageReceived.
        news.id = Long.valueOf(id);
        news.idnsrc = 0L;
        news.nomnsrc = "";
        news.sourcename = "";
        news.logonsrc = "";


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        /*  add pending intetn  */
        PendingIntent resultPendingIntent ;
        // Id "0" means no topic to open, so the tap goes to MainActivity with request code 0.
        if(id.equals("0")){

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromNotif","ok");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);
        }else{

            try {
                Intent intent = new Intent(this, NewsActivity.class);
                intent.putExtra("idTopic", id);
                intent.putExtra("nidComment", commentId);
                intent.putExtra("fromNotif","ok");
                intent.putExtra("key.EXTRA_OBJECT", news);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The topic id is the request code, so each topic keeps its own PendingIntent and
                // FLAG_UPDATE_CURRENT refreshes the extras for a repeated topic. An id such as
                // 3000000000 passes Long.valueOf above but fails parseInt, so the catch opens
                // MainActivity instead.
                resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
            } catch (Exception e) {
                Log.i("MyFirebaseMessaging", e.getMessage());

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromNotif","ok");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
            }

        }

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notifycolor = getResources().getColor(R.color.breaking_color_notif);

        // The "_reply" suffix keeps this channel apart from the news channels created in
        // NewsTreatment.
        final String defaultChannelId = getString(R.string.default_notification_channel_id) + "_reply";
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, defaultChannelId)
                .setSmallIcon(R.drawable.icon_notif)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setColor(notifycolor)
                .setLights(Color.RED, 3000, 3000)
                .setVibrate(new long[]{300, 300, 300, 300, 300});

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }else{
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance or sound, so
            // replies have a channel of their own, apart from the news channels.
            NotificationChannel channel = new NotificationChannel(defaultChannelId,
                    "Notifications",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The channel is still created when push is turned off; only posting is skipped.
        if(new SharedPref(this).getPushNotification()){
            // The topic id doubles as the notification id, so a second reply on the same topic
            // replaces the first. An id beyond int range is truncated.
            notificationManager.notify(news.id.intValue(), builder.build());
        }



    }

    /**
     * Posts a news notification unless the story is already marked as read, choosing sound, color,
     * title, channel and notification id from the message text, and adding the source logo and,
     * when photos are enabled, a big picture.
     */
    public void NewsTreatment(RemoteMessage remoteMessage){
        String message = "";
        String title   = "";
        String sourcename = "";
        String logonsrc = "";
        String nomnsrc = "";
        String picture = "";
        String idnsrc = "";

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        if(notification == null){
            title   = data.get("title");
            message = data.get("message");
        }
        else{
            title   = notification.getTitle();
            message = notification.getBody();
        }

        // Map.get does not throw for a missing key, so picture, logonsrc and the source fields end
        // up null rather than empty when absent.
        try {
            picture = data.get("picture");
        }catch (Exception e){
            picture = "";
        }



        try {
            logonsrc = data.get("largeIcon");
        } catch (Exception ignored) { }

        try {
            sourcename = data.get("sourcename");
            nomnsrc  = data.get("nomnsrc");
            idnsrc  = data.get("idnsrc");
        } catch (Exception e) {
            sourcename="";
            nomnsrc="";
            idnsrc="";
        }
        String id = "0";
        try {
            // Same id rule as the reply path: a missing key or an empty value leaves "0".
            if(!data.get("id").equals("")) {
                id = data.get("id");
            }else{
                id = "0";
            }
        }
        catch (Exception e){ }


        // described the channel
        String defaultChannelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        final long[] mVibratePattern = new long[]{300, 300, 300, 300, 300};
        // Stays 100 unless the message turns out to be breaking or weather news below.
        int notificationId = DEFAULT_NOTIF_ID;

        DAO dao = AppDatabase.getDb(this).getDAO();
        News news = new News();
        news.title = message;
        news.img = picture;
        // A non-numeric id throws here and the whole news path ends in the catch around the
        // NewsTreatment call.
        news.id = Long.parseLong(id);
        try {
            Long resultIdSrc = 0L;
            // A missing idnsrc is null, so isEmpty throws and the catch stores 0; "" also gives 0,
            // "12" gives 12, and "x" gives 0 through NumberFormatException.
            if(!idnsrc.isEmpty()){
                resultIdSrc = Long.parseLong(idnsrc);
            }
            news.idnsrc = resultIdSrc;
        } catch (Exception e) { news.idnsrc = 0L; }

        news.nomnsrc = nomnsrc;
        news.sourcename = sourcename;
        news.logonsrc = logonsrc;
        // This database read runs on the current thread. A result of 0, or null for a story with
        // no row yet (unread), leads to a notification.
        Integer markedAsRead = dao.isNotificationMarkedAsRead(news.id);
        if(markedAsRead == null || markedAsRead == 0){


            // The received event is logged before the push setting is checked, so it is recorded
            // even when no notification is posted.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("NOTIFICATION_RECEIVED_FROM", remoteMessage.getFrom());
            bundle.putString("TOPIC_ID", id);
            bundle.putString("STATUS", "RECEIVED");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            /*  add pending intetn  */
            PendingIntent resultPendingIntent ;
            if(id.equals("0")){

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromNotif","ok");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // parseInt of "0" gives request code 0.
                resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
            }else{

                try {
                    Intent intent = new Intent(this, NewsActivity.class);
                    intent.putExtra("idTopic", id);
                    intent.putExtra("fromNotif","ok");
                    intent.putExtra("key.EXTRA_OBJECT", news);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The story id is the request code; ids beyond int range fail parseInt and
                    // fall back to MainActivity.
                    resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
                } catch (Exception e) {
                    Log.i("MyFirebaseMessaging", e.getMessage());

                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("fromNotif","ok");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
                }

            }

            // The default sound is the raw resource normal, addressed by an android.resource URI
            // built from the package name.
            Uri defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.normal);
            int notifycolor = getResources().getColor(R.color.normal_color_notif);

            Log.i("nmessage", message);
            // Matched against the message text, not the title; the breaking check comes first, so
            // text containing both words is treated as breaking. Breaking news gets the breaking
            // string as title, id 101 and a "_breaking" channel.
            if(message.contains(getString(R.string.breaking))){
                try {
                    defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.breaking);
                    notifycolor = getResources().getColor(R.color.breaking_color_notif);
                    title = getString(R.string.breaking);
                    notificationId = BN_NOTIF_ID;
                    defaultChannelId += "_breaking";
                    channelName = title;
                }catch (Exception e){
                    Log.i("MyFirebaseMessaging", e.getMessage());
                }

            }else if(message.contains(getString(R.string.weather))){
                // Weather text gets the gntl_notif sound, the weather_status title, id 102 and a
                // "_weather" channel.
                try{
                    defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.gntl_notif);
                    notifycolor = getResources().getColor(R.color.weather_color_notif);
                    title = getString(R.string.weather_status);
                    notificationId = WEATHER_NOTIF_ID;
                    defaultChannelId += "_weather";
                    channelName = title;
                }catch (Exception e){
                    Log.i("MyFirebaseMessaging", e.getMessage());
                }
            }



            Intent resultIntent2 = new Intent(this, MainActivity.class);
            resultIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent2.putExtra("notification","ok");
            PendingIntent resultPendingIntent2 = PendingIntent.getActivity(this, news.id.intValue(), resultIntent2, PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);

            // get the logo source
            Bitmap sourceLogoBitmap = null;
            Bitmap icon = null;
            try {
                // If the download returns null without throwing, the large icon stays empty; the
                // iconx fallback is used only when it throws.
                sourceLogoBitmap = Tools.downloadBitmapFromUrl(logonsrc,0,0);
            } catch (Exception e) {
                try {
                    sourceLogoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.iconx);
                } catch (Exception ii) { }
            }

            try {
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.iconx);
            } catch (Exception ignored) { }

            // PRIORITY_MAX and setSound take effect before Android O; from O on, the channel's
            // importance and sound apply.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, defaultChannelId)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setTicker(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setColor(notifycolor)
                    .setAutoCancel(true)
                    .setLargeIcon(sourceLogoBitmap)
                    .setSmallIcon(R.drawable.icon_notif)
                    .setSound(defaultSoundUri)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(mVibratePattern)
                    .setContentIntent(resultPendingIntent);



            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Audio attributes for the channel sound, tagging it as a notification
                // sonification.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                // The per-message sound chosen above reaches the channel only when the channel is
                // first created, so breaking and weather news have channels of their own. On
                // Android O and later the builder's setSound is ignored.
                NotificationChannel channel = new NotificationChannel(defaultChannelId,channelName,NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setVibrationPattern(mVibratePattern);
                channel.setSound(defaultSoundUri,audioAttributes);
                notificationManager.createNotificationChannel(channel);
            }


            // IF TO SHOW BIG IMAGE
            picture = App.cleanImg(picture);
            // With photos enabled the expanded view shows the downloaded picture with the message
            // as summary; otherwise, or when no picture can be shown, it shows the full message
            // text.
            SharedPref sharedPref = new SharedPref(this);
            if(sharedPref.isPhotoEnabled()){
                // CHECK IF WE CAN RETRIEVE IMAGE
                Boolean isImageShown = false;
                try{
                    Bitmap bigPictureBitmap;
                    // An empty picture skips the download; a null picture or any exception from
                    // the download lands in the empty catch, and a null bitmap also leaves
                    // isImageShown false.
                    if(!picture.isEmpty()){
                        bigPictureBitmap = Tools.downloadBitmapFromUrl(picture,0, 0);
                        if(bigPictureBitmap != null){
                            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPictureBitmap).setSummaryText(message));
                            isImageShown = true;
                        }
                    }

                }
                catch (Exception ignored) { }

                if(!isImageShown){
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                }
            }else{
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }
            Notification androidNotification = builder.build();
            // Posting is gated by the push setting; all work above, including downloads and
            // channel creation, has run either way.
            if(new SharedPref(this).getPushNotification()){

                try {
                    // Uses the category id, not the story id, so a new ordinary story replaces the
                    // previous ordinary one.
                    notificationManager.notify(notificationId, builder.build());
                }catch (Exception ignored) { }
            }

        }

    }

}
