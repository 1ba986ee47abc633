package app.mobile.shared.upload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mobile.solution.R;

/**
 * Base of the upload service: counts the running uploads (the service stops when none is left) and
 * shows the upload progress in the "default" notification channel.
 */
public abstract class BaseUploadService extends Service {
    public int taskCount = 0;

    /**
     * Synchronized so concurrent changes don't lose a count. Once the count is zero or below, the
     * service stops itself.
     */
    public synchronized void updateTaskCount(int delta) {
        taskCount += delta;
        if (taskCount <= 0) {
            stopSelf();
        }
    }

    public void showProgressNotification(String caption, long done, long total) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O. Creating the same id again keeps the existing
            // channel, so this can run on every update.
            manager.createNotificationChannel(new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_LOW));
        }
        // For example, 30 done of 120 gives 25. A zero or unknown total gives 0 with an
        // indeterminate bar.
        int percent = total > 0 ? (int) (100 * done / total) : 0;
        // Id 0 is shared with dismissProgressNotification, so each update replaces the previous
        // one.
        manager.notify(0, new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.drawable.check)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(caption)
                .setProgress(100, percent, total <= 0)
                .setOngoing(true)
                .build());
    }

    public void dismissProgressNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
    }
}
