/*
 * Turns a data-only FCM message into a notification for one news story. onMessageReceived reads
 * title, message, source fields, picture, logo and id from the data map and passes them to
 * sendNotification. sendNotification builds a News object, fetches the picture and logo through
 * getBitmapFromUrl on the calling thread, and posts on the fixed channel "my_channel_01". The
 * story id is both the notification id and the PendingIntent request code. sendNotification parses
 * id and idnsrc with no catch, so a missing or non-numeric value throws out of onMessageReceived.
 */
package ma.safe.newsplay2.Shared;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ma.safe.newsplay2.MainActivity;
import ma.safe.newsplay2.R;
import ma.safe.newsplay2.model.News;
import ma.safe.newsplay2.ui.NewsActivity;

public class NotifFirebaseMessagingService extends FirebaseMessagingService {

   private static final String TAG = "FCM Service";


   Bitmap bitmap;


   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {
      Log.d(TAG, "BEGIN: <");

       String message = "";
       String title   = "";
       String sourcename = "";
       String logonsrc = "";
       String nomnsrc = "";
       String picture = "";
       String idnsrc = "";

       // Only the data payload is read; a notification part is ignored, and a missing key leaves
       // null.
       title = remoteMessage.getData().get("title");
       message = remoteMessage.getData().get("message");
       idnsrc  = remoteMessage.getData().get("idnsrc");

       String ISO = remoteMessage.getData().get("ISO");

       try {
           picture = remoteMessage.getData().get("picture");
       }catch (Exception e){
           picture = "";
       }

       try {
           logonsrc = remoteMessage.getData().get("largeIcon");
       } catch (Exception e) {
           e.printStackTrace();
       }

       try {
           sourcename = remoteMessage.getData().get("sourcename");
           nomnsrc  = remoteMessage.getData().get("nomnsrc");
       } catch (Exception e) {

       }

       String id = "0";
       try {
           // A missing id throws on equals and the empty catch keeps "0"; an empty id also stays
           // "0".
           if(!remoteMessage.getData().get("id").equals("")) {
               id = remoteMessage.getData().get("id");
           }
       }
       catch (Exception e){}

       sendNotification(id, title, picture, logonsrc, message, sourcename, nomnsrc, idnsrc, ISO);
   }


   private void sendNotification(String id, String title, String imageUri, String iconimage,String message, String sourcename, String nomnsrc, String idnsrc, String ISO ) {

       News news = new News();
       news.title = message;
       news.img = imageUri;
       news.id = Long.valueOf(id);
       // Long.valueOf(null) throws NumberFormatException, so a message without idnsrc ends here
       // before anything is posted.
       news.idnsrc = Long.valueOf(idnsrc);
       news.nomnsrc = nomnsrc;
       news.sourcename = sourcename;
       news.logonsrc = iconimage;

       // Both downloads block until done and give null when the URL is null, unreachable or not an
       // image.
       Bitmap bigImage = getBitmapFromUrl(imageUri);
       Bitmap iconImage = getBitmapFromUrl(iconimage);




       Intent notificationIntent = new Intent(this, NewsActivity.class);


       notificationIntent.putExtra("idTopic", Integer.parseInt(id));
       notificationIntent.putExtra("fromNotif", "ok");
       notificationIntent.putExtra("key.EXTRA_OBJECT", news);
       PendingIntent notificationPendingIntent;
       Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
       // An id beyond int range, such as 3000000000, passes Long.valueOf above but throws here.
       int my_notify_id = Integer.parseInt(id);

       NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

       // Created on every message; after the first time the channel's existing settings are kept.
       if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           int importance = NotificationManager.IMPORTANCE_HIGH;
           NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "my_channel", importance);
           notificationChannel.setDescription("This is my channel");
           notificationChannel.enableLights(true);
           notificationChannel.setLightColor(Color.RED);
           notificationChannel.enableVibration(true);
           notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
           notificationChannel.setShowBadge(false);
           notificationManager.createNotificationChannel(notificationChannel);
       }

       NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01")
               .setSmallIcon(R.mipmap.ic_launcher_round)
               .setContentTitle(title)
               .setContentText(message)
               .setAutoCancel(true)
               .setContentTitle(title)
               .setContentText(message);

       // Falls back to the launcher icon when the logo could not be loaded; without a picture no
       // big style is set.
       if (iconImage != null) {
           notificationBuilder.setLargeIcon(iconImage);
       } else {
           notificationBuilder.setLargeIcon(bitmap);
       }

       if (bigImage != null) {
           notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigImage));
       }

       // back
       TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
       // addParentStack adds the parent activities declared for MainActivity, then NewsActivity
       // goes on top, so Back from the story walks that chain.
       stackBuilder.addParentStack(MainActivity.class);
       stackBuilder.addNextIntent(notificationIntent);
       // The request code is the story id, so with FLAG_UPDATE_CURRENT each story keeps its own
       // PendingIntent and extras.
       notificationPendingIntent = stackBuilder.getPendingIntent(my_notify_id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
       notificationBuilder.setContentIntent(notificationPendingIntent);


       // The story id as notification id means a repeated push for the same story replaces the
       // earlier one.
       notificationManager.notify(my_notify_id, notificationBuilder.build());
   }



   /**
    * Fetches and decodes an image from a URL on the calling thread. The connection is wrapped by
    * Firebase Performance so the request is measured. Any exception, including from a null or
    * malformed URL, returns null, and BitmapFactory also returns null for data it cannot decode.
    */
   public Bitmap getBitmapFromUrl(String imageUrl) {
       try {
           URL url = new URL(imageUrl);
           HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
           connection.setDoInput(true);
           connection.connect();
           InputStream input = connection.getInputStream();
           Bitmap bitmap = BitmapFactory.decodeStream(input);
           input.close();
           connection.disconnect();
           return bitmap;

       } catch (Exception e) {
           return null;
       }
   }
}
