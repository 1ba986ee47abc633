/*
 * Wraps a context and, on Android O and later, registers a notification channel. The channel has
 * default importance, vibration on, lights off and private lock-screen visibility.
 */
package app.news.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class NotificationContext extends ContextWrapper {

  public NotificationManager notificationManager;

  public NotificationContext(Context context) {
    super(context);

    // Channels exist only from API 26, so on older versions nothing is created and
    // notificationManager stays null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String id = "com.example.bhoomshopy";

      String name = "iDelivery";
      NotificationChannel notificationChannel = new NotificationChannel(
              id,
              name,
              NotificationManager.IMPORTANCE_DEFAULT
      );
      notificationChannel.enableLights(false);
      notificationChannel.enableVibration(true);
      notificationChannel.setLockscreenVisibility(
              Notification.VISIBILITY_PRIVATE
      );
      // The field is always null at this point in the constructor, so the manager is fetched from
      // the wrapped context.
      if (this.notificationManager == null) {
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
      }
      // Creating a channel whose id already exists does not make a duplicate, so building this
      // wrapper many times is allowed.
      notificationManager.createNotificationChannel(notificationChannel);
    }

  }
}
