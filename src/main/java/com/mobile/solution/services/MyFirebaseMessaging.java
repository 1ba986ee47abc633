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
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;

import d.i.d.m.e0.i0;
import d.i.d.t.n_2;
import d.i.d.z.b;
import app.mobile.shared.notification.NotificationContextWrapper;

import f.i.e.g_2;
import f.i.e.i_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessaging extends FirebaseMessagingService {

    /**
     * Builds and posts a notification from a push message, or from the defaults when useMessage is
     * false.
     */
    public static void sendNotification(Context context, b remoteMessage, boolean useMessage, String defaultTitle, String defaultMessage) {
        String image = "";
        String id;
        String link;
        String message;
        String title;
        // Title and text come from the message's notification, else from its data, else from the arguments.
        if (useMessage && remoteMessage.P0() != null) {
            b.a notification = remoteMessage.P0();
            title = notification.a;
            message = notification.b;
            id = "";
            link = "";
        } else if (useMessage && remoteMessage.O0().size() > 0) {
            Map<String, String> data = remoteMessage.O0();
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
        // With an empty or unusable image URL this returns null and the plain notification is
        // used.
        Bitmap downloadBitmap = downloadBitmap(image);
        Uri uri = RingtoneManager.getDefaultUri(2);
        NotificationContextWrapper notificationContextWrapper = new NotificationContextWrapper(context);
        i_2 builder;
        if (downloadBitmap == null) {
            // The tap opens the main screen with the message id and link; both are empty unless
            // they came from data.
            Intent intent = new Intent(context, Main2Activity.class);
            intent.putExtra("id", id);
            intent.putExtra("link", link);
            intent.addFlags(67108864);
            // Request code 0 is shared, so a newer notification replaces the pending intent of an
            // older one.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 1073741824);
            builder = new i_2(notificationContextWrapper.getApplicationContext(), "com.example.bhoomshopy");
            builder.f_4 = activity;
            builder.d(title);
            builder.c(message);
            builder.x.icon = R.drawable.appicon;
            builder.g(uri);
            builder.e(16, false);
        } else {
            Intent intent = new Intent(context, Main2Activity.class);
            intent.putExtra("id", id);
            intent.putExtra("link", link);
            intent.addFlags(67108864);
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 1073741824);
            g_2 bigPictureStyle = new g_2();
            bigPictureStyle.e = downloadBitmap;
            bigPictureStyle.b = i_2.b(title);
            bigPictureStyle.c = i_2.b(Html.fromHtml(message, 0));
            bigPictureStyle.d = true;
            builder = new i_2(notificationContextWrapper.getApplicationContext(), "com.example.bhoomshopy");
            builder.d(title);
            builder.x.icon = R.drawable.mobilelogo;
            builder.c(Html.fromHtml(message, 0));
            builder.h(bigPictureStyle);
            Notification notification = builder.x;
            // -1 turns on all default sound, vibration and light settings.
            notification.defaults = -1;
            notification.flags |= 1;
            builder.e(16, true);
            builder.u = 1;
            builder.f_4 = activity;
            builder.g(RingtoneManager.getDefaultUri(2));
        }
        if (notificationContextWrapper.manager == null) {
            notificationContextWrapper.manager = (NotificationManager) notificationContextWrapper.getSystemService("notification");
        }
        // A random id keeps each message as its own notification instead of replacing the last.
        notificationContextWrapper.manager.notify(new Random().nextInt(), builder.a());
    }


        /**
         * Older-platform path: same content rules, but posts with id 0 so each message replaces
         * the last.
         */
        public static void sendLegacyNotification(Context context, b remoteMessage, boolean useMessage, String defaultTitle, String defaultMessage) {
            Uri uri = RingtoneManager.getDefaultUri(2);
            String title;
            String message;
            String link;
            String image;
            String id;
            // Title and text come from the message's notification, else from its data, else from the arguments.
            if (useMessage && remoteMessage.P0() != null) {
                b.a notification = remoteMessage.P0();
                title = notification.a;
                message = notification.b;
                link = "";
                image = "";
                id = "";
            } else if (useMessage && remoteMessage.O0().size() > 0) {
                Map<String, String> data = remoteMessage.O0();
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
            Bitmap downloadBitmap = downloadBitmap(image);
            if (downloadBitmap != null) {
                g_2 bigPictureStyle = new g_2();
                bigPictureStyle.e = downloadBitmap;
                bigPictureStyle.b = i_2.b(title);
                bigPictureStyle.c = i_2.b(Html.fromHtml(message));
                bigPictureStyle.d = true;
                Intent intent = new Intent(context, Main2Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("link", link);
                intent.addFlags(603979776);
                // The current time as request code keeps each pending intent apart; the cast drops
                // the high bits.
                PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 134217728);
                i_2 builder = new i_2(context, "");
                builder.x.icon = R.drawable.appicon;
                builder.d(title);
                builder.c(Html.fromHtml(message));
                builder.e(16, true);
                builder.h(bigPictureStyle);
                builder.g(uri);
                builder.f_4 = activity;
                ((NotificationManager) context.getSystemService("notification")).notify(0, builder.a());
                return;
            }
            Intent intent2 = new Intent(context, Main2Activity.class);
            intent2.putExtra("id", id);
            intent2.putExtra("link", link);
            intent2.addFlags(603979776);
            PendingIntent activity2 = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent2, 134217728);
            i_2 builder2 = new i_2(context, "");
            builder2.x.icon = R.drawable.appicon;
            builder2.d(title);
            builder2.c(Html.fromHtml(message));
            builder2.e(16, true);
            builder2.g(uri);
            builder2.f_4 = activity2;
            ((NotificationManager) context.getSystemService("notification")).notify(0, builder2.a());
        }


    // Returns null when the image cannot be loaded.
    public static Bitmap downloadBitmap(String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            return BitmapFactory.decodeStream(httpURLConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(b remoteMessage) {
        // Android 8 and later take the path that creates the notification through the wrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendNotification(this, remoteMessage, true, "", "");
        } else {
            sendLegacyNotification(this, remoteMessage, true, "", "");
        }

    }

    /**
     * Stores the new device token under the signed-in user's record; with no signed-in user
     * nothing is saved.
     */
    @Override
    public void onNewToken(String token) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.f_4 != null) {
            HashMap mapOf = new HashMap();
            mapOf.put("deviceTocken", token);
            n_2 firebaseDatabase = n_2.c();
            firebaseDatabase.a("USERS").n(((i0) firebaseAuth.f_4).c.b).h(mapOf);
        }
    }

}
