/*
 * Firebase Cloud Messaging service that shows each received push as a system notification that
 * opens Main2Activity. It also saves each new device token into the signed-in user's USERS
 * document in Firestore. onMessageReceived uses sendNotification on Android O and later, which
 * posts on a named channel with a random id, and uses sendLegacyNotification on older versions,
 * which always posts with id 0. Both methods read title, text, link, image URL and id from the
 * message, try to fetch the image with downloadBitmap, and switch to a big-picture layout when the
 * image loads.
 */
package com.mobile.solution.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import com.google.firebase.firestore.FirebaseFirestore;
import app.news.notify.NotificationContext;

import androidx.core.app.NotificationCompat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessaging extends FirebaseMessagingService {

    /**
     * With useMessage false, the default title and message are used and id and link are empty;
     * image stays empty unless the data payload provides one.
     */
    public static void sendNotification(Context context, RemoteMessage remoteMessage, boolean useMessage, String defaultTitle, String defaultMessage) {
        String image = "";
        String id;
        String link;
        String message;
        String title;
        // Title and text come from the message's notification, else from its data, else from the arguments.
        if (useMessage && remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            title = notification.getTitle();
            message = notification.getBody();
            id = "";
            link = "";
        } else if (useMessage && remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            title = data.get("title");
            message = data.get("message");
            link = data.get("link");
            image = data.get("image");
            id = data.get("id");
        } else {
            title = defaultTitle;
            message = defaultMessage;
            id = "";
            link = "";
        }
        // Blocks the calling thread while the image is fetched over the network; a null result
        // selects the plain layout below.
        Bitmap downloadBitmap = downloadBitmap(image);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The wrapper supplies the builder's context and holds the NotificationManager in a field,
        // which is filled below if still empty.
        NotificationContext notificationContextWrapper = new NotificationContext(context);
        NotificationCompat.Builder builder;
        // Without an image the notification uses the app icon and plain text, and stays in the
        // shade after a tap because auto-cancel is off.
        if (downloadBitmap == null) {
            Intent intent = new Intent(context, Main2Activity.class);
            intent.putExtra("id", id);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current time as request code keeps each notification's id and link apart.
            PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            // On Android O and later a notification is shown only if a channel with this id exists
            // on the device.
            builder = new NotificationCompat.Builder(notificationContextWrapper.getApplicationContext(), "com.example.bhoomshopy");
            builder.setContentIntent(activity);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setSound(uri);
            builder.setAutoCancel(false);
        } else {
            // With an image, the notification uses the big-picture layout, parses the message as
            // HTML, is cancelled on tap and is fully visible on the lock screen.
            Intent intent = new Intent(context, Main2Activity.class);
            intent.putExtra("id", id);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(downloadBitmap);
            bigPictureStyle.setBigContentTitle(title);
            // The message is read as HTML, so a tag such as <b> in the payload shows as formatting
            // and not as literal text.
            bigPictureStyle.setSummaryText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            builder = new NotificationCompat.Builder(notificationContextWrapper.getApplicationContext(), "com.example.bhoomshopy");
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.mobilelogo);
            builder.setContentText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            builder.setStyle(bigPictureStyle);
            // DEFAULT_ALL turns on all default sound, vibration and light settings.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setContentIntent(activity);
            // Sets the default notification tone explicitly, after the defaults flag above.
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // Looks up the manager only when the wrapper does not already hold one.
        if (notificationContextWrapper.notificationManager == null) {
            notificationContextWrapper.notificationManager = (NotificationManager) notificationContextWrapper.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // A random id keeps each notification separate instead of replacing the last, though two
        // equal random values would replace one another.
        notificationContextWrapper.notificationManager.notify(new Random().nextInt(), builder.build());
    }


        /**
         * Pre-Oreo variant with the same payload rules, but it uses an empty channel id and
         * notification id 0, so each new notification replaces the previous one. Its pending
         * intents lack FLAG_ONE_SHOT, and it parses HTML with the one-argument fromHtml.
         */
        public static void sendLegacyNotification(Context context, RemoteMessage remoteMessage, boolean useMessage, String defaultTitle, String defaultMessage) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String title;
            String message;
            String link;
            String image;
            String id;
            // Title and text come from the message's notification, else from its data, else from the arguments.
            if (useMessage && remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                title = notification.getTitle();
                message = notification.getBody();
                link = "";
                image = "";
                id = "";
            } else if (useMessage && remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                title = data.get("title");
                message = data.get("message");
                link = data.get("link");
                image = data.get("image");
                id = data.get("id");
            } else {
                title = defaultTitle;
                message = defaultMessage;
                id = "";
                link = "";
                image = "";
            }
            // Fetches the image on the calling thread as sendNotification does; a null result
            // falls through to the plain notification.
            Bitmap downloadBitmap = downloadBitmap(image);
            if (downloadBitmap != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(downloadBitmap);
                bigPictureStyle.setBigContentTitle(title);
                bigPictureStyle.setSummaryText(Html.fromHtml(message));
                Intent intent = new Intent(context, Main2Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("link", link);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The channel id can be empty because channels are ignored before Android O, the
                // only case in which onMessageReceived calls this method.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
                builder.setSmallIcon(R.drawable.appicon);
                builder.setContentTitle(title);
                builder.setContentText(Html.fromHtml(message));
                builder.setAutoCancel(true);
                builder.setStyle(bigPictureStyle);
                builder.setSound(uri);
                builder.setContentIntent(activity);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
                // Returning here stops the plain notification below from also being posted.
                return;
            }
            // Plain variant that uses the same intent and settings, without the big-picture style.
            Intent intent = new Intent(context, Main2Activity.class);
            intent.putExtra("id", id);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
            builder.setSmallIcon(R.drawable.appicon);
            builder.setContentTitle(title);
            builder.setContentText(Html.fromHtml(message));
            builder.setAutoCancel(true);
            builder.setSound(uri);
            builder.setContentIntent(activity);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
        }


    // Returns null when the image cannot be loaded.
    public static Bitmap downloadBitmap(String imageUrl) {
        // Any failure is caught, including a null or malformed URL, an I/O error, or an HTTP error
        // status that makes getInputStream throw; decodeStream also returns null for data it
        // cannot decode.
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            return BitmapFactory.decodeStream(httpURLConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Android O and later need a notification channel, so they take the channel-based path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing useMessage true with empty defaults means a message with neither a
            // notification nor data shows an empty title and text.
            sendNotification(this, remoteMessage, true, "", "");
        } else {
            sendLegacyNotification(this, remoteMessage, true, "", "");
        }

    }

    @Override
    public void onNewToken(String token) {
        // The token is stored only while a user is signed in; a token issued before sign-in is not
        // saved here.
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() != null) {
            HashMap tokenUpdate = new HashMap();
            // Anything that reads the USERS document must use this exact key spelling.
            tokenUpdate.put("deviceTocken", token);
            FirebaseFirestore firebaseDatabase = FirebaseFirestore.getInstance();
            // Unlike set, update fails if the user's USERS document does not exist yet.
            firebaseDatabase.collection("USERS").document(firebaseAuth.getCurrentUser().getUid()).update(tokenUpdate);
        }
    }

}
