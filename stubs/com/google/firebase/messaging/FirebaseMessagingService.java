// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, not
// served on Maven Central here): there is no push channel. A push message is delivered by calling
// the app's service, e.g. in a Robolectric test:
//   Robolectric.buildService(MyFirebaseMessaging.class).create().get()
//       .onMessageReceived(new RemoteMessage(bundle));
// and a new device token likewise through onNewToken(token).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
