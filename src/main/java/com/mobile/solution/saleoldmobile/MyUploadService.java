/*
 * Background service that uploads a local file to Firebase Storage and reports the outcome. An
 * action_upload start command stores the file under dead_mobile_sale_images with the file URI's
 * last path segment as its name, and shows a progress notification. It then chains a download URL
 * request whose success and failure listeners run on the main thread. The static helpers turn an
 * outcome into a final notification and a local broadcast with action upload_completed or
 * upload_error, and createIntentFilter matches both actions for receivers.
 */
package com.mobile.solution.saleoldmobile;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.mobile.solution.MainActivity;
import com.mobile.solution.R;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import app.mobile.shared.upload.BaseUploadService;
import d.l.a.upload.UploadContinuation;
import d.l.a.upload.UploadDownloadUriListener;
import d.l.a.upload.UploadFailureListener;
import d.l.a.upload.UploadProgressListener;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyUploadService extends BaseUploadService {
    /**
     * Root reference of the default Storage bucket, set in onCreate; onStartCommand needs it to be
     * set before it builds the upload path.
     */
    public StorageReference storageRef;

    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("upload_completed");
        intentFilter.addAction("upload_error");
        return intentFilter;
    }

    /**
     * A null download URI marks a failed upload; it picks the failure title, text and error icon.
     */
    public static void showUploadNotification(MyUploadService myUploadService, Uri downloadUri, Uri fileUri) {
        ((NotificationManager) myUploadService.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        // Clear-top plus single-top reuses a running MainActivity rather than stacking a new one,
        // and both URIs go along as extras.
        Intent intent = new Intent(myUploadService, MainActivity.class).putExtra("extra_download_url", downloadUri).putExtra("extra_file_uri", fileUri).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        boolean success = downloadUri != null;
        String text = myUploadService.getString(success ? R.string.upload_success : R.string.upload_failure);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new result notification overwrites
        // the extras of the earlier pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(myUploadService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = success ? R.drawable.check : R.drawable.custom_error_icon;
        // The progress notification is removed before the result is posted under its own id 1.
        myUploadService.dismissProgressNotification();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(myUploadService, "default");
        builder.setSmallIcon(icon);
        builder.setContentTitle(success ? "Form Submitted Successfully" : myUploadService.getString(R.string.upload_error));
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        ((NotificationManager) myUploadService.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
    }

    public static boolean sendUploadBroadcast(MyUploadService myUploadService, Uri downloadUri, Uri fileUri) {
        // Receivers can tell the outcome from the action alone; on error the download URL extra is
        // null.
        String action = downloadUri != null ? "upload_completed" : "upload_error";
        Intent broadcast = new Intent(action)
                .putExtra("extra_download_url", downloadUri)
                .putExtra("extra_file_uri", fileUri);
        // Returns true only if at least one registered local receiver matched the broadcast.
        return LocalBroadcastManager.getInstance(myUploadService.getApplicationContext()).sendBroadcast(broadcast);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.storageRef = FirebaseStorage.getInstance().getReference();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MyUploadService", "onStartCommand:" + intent + ":" + startId);
        if (intent != null && "action_upload".equals(intent.getAction())) {
            // The intent must carry extra_file_uri, because the storage path below is built from
            // its last path segment.
            Uri fileUri = (Uri) intent.getParcelableExtra("extra_file_uri");
            Log.d("MyUploadService", "uploadFromUri:src:" + fileUri);
            updateTaskCount(1);
            showProgressNotification(getString(R.string.progress_uploading), 0L, 0L);
            // For example, a file URI ending in IMG_1.jpg uploads to
            // dead_mobile_sale_images/IMG_1.jpg, so two files with the same last segment share one
            // storage path.
            StorageReference fileRef = this.storageRef.child("dead_mobile_sale_images").child(fileUri.getLastPathSegment());
            Log.d("MyUploadService", "uploadFromUri:dst:" + fileRef.getPath());
            UploadTask uploadTask = fileRef.putFile(fileUri);
            uploadTask.addOnProgressListener(new UploadProgressListener(this));
            // Through continueWithTask, the listeners below fire on the task returned by
            // UploadContinuation and not on the raw upload task.
            Task downloadUrlTask = uploadTask.continueWithTask(new UploadContinuation(this, fileRef));
            downloadUrlTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UploadDownloadUriListener(this, fileUri));
            downloadUrlTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new UploadFailureListener(this, fileUri));
        }
        // START_STICKY asks the system to restart the service after it is killed, and such a
        // restart can deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only does work when it is started with a command.
        return null;
    }
}
