package com.mobile.solution.saleoldmobile;

import android.app.NotificationManager;
import android.app.PendingIntent;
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
    public StorageReference storageRef;

    /**
     * Filter for the two broadcast actions this service sends when an upload finishes.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("upload_completed");
        intentFilter.addAction("upload_error");
        return intentFilter;
    }

    /**
     * A null download URI marks a failed upload; it picks the failure title, text and error icon.
     */
    public static void showUploadNotification(MyUploadService myUploadService, Uri uri, Uri uri2) {
        ((NotificationManager) myUploadService.getSystemService("notification")).cancel(0);
        Intent addFlags = new Intent(myUploadService, MainActivity.class).putExtra("extra_download_url", uri).putExtra("extra_file_uri", uri2).addFlags(603979776);
        boolean success = uri != null;
        String string = myUploadService.getString(success ? R.string.upload_success : R.string.upload_failure);
        PendingIntent contentIntent = PendingIntent.getActivity(myUploadService, 0, addFlags, 134217728);
        int icon = success ? R.drawable.check : R.drawable.custom_error_icon;
        myUploadService.dismissProgressNotification();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(myUploadService, "default");
        builder.setSmallIcon(icon);
        builder.setContentTitle(success ? "Form Submitted Successfully" : myUploadService.getString(R.string.upload_error));
        builder.setContentText(string);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        ((NotificationManager) myUploadService.getSystemService("notification")).notify(1, builder.build());
    }

    /**
     * Broadcasts success or failure locally, carrying both the download URI and the source file
     * URI.
     */
    public static boolean sendUploadBroadcast(MyUploadService myUploadService, Uri uri, Uri uri2) {
        String str = uri != null ? "upload_completed" : "upload_error";
        Intent putExtra = new Intent(str)
                .putExtra("extra_download_url", uri)
                .putExtra("extra_file_uri", uri2);
        return LocalBroadcastManager.getInstance(myUploadService.getApplicationContext()).sendBroadcast(putExtra);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.storageRef = FirebaseStorage.getInstance().getReference();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StringBuilder prefixed = new StringBuilder("onStartCommand:");
        prefixed.append(intent);
        prefixed.append(":");
        prefixed.append(startId);
        Log.d("MyUploadService", prefixed.toString());
        // Only upload requests are handled; other or null intents just fall through to the return.
        if (intent != null && "action_upload".equals(intent.getAction())) {
            Uri uri = (Uri) intent.getParcelableExtra("extra_file_uri");
            // The file URI extra is dereferenced without a check, so the intent must carry it.
            Log.d("MyUploadService", new StringBuilder("uploadFromUri:src:").append(uri.toString()).toString());
            // Counts one more running task before the upload starts.
            updateTaskCount(1);
            showProgressNotification(getString(R.string.progress_uploading), 0L, 0L);
            // Uploads go under the image folder, named by the source file's last path segment.
            StorageReference child = this.storageRef.child("dead_mobile_sale_images").child(uri.getLastPathSegment());
            Log.d("MyUploadService", new StringBuilder("uploadFromUri:dst:").append(child.getPath()).toString());
            // Starts the upload before the listeners are attached.
            UploadTask uploadTask = child.putFile(uri);
            UploadProgressListener uploadProgressListener = new UploadProgressListener(this);
            uploadTask.addOnProgressListener(uploadProgressListener);
            UploadContinuation uploadContinuation = new UploadContinuation(this, child);
            // Result handlers run once the continuation's task finishes, on success or failure.
            Task continueWithTask = uploadTask.continueWithTask(uploadContinuation);
            UploadDownloadUriListener uploadDownloadUriListener = new UploadDownloadUriListener(this, uri);
            continueWithTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, uploadDownloadUriListener);
            UploadFailureListener uploadFailureListener = new UploadFailureListener(this, uri);
            continueWithTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, uploadFailureListener);
        }
        // The return value 1 asks the system to recreate the service if it is killed.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
