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

import d.i.b.c.q.j0;
import d.i.b.c.q.k_2;
import d.i.d.d0.b0;
import d.i.d.d0.c;
import d.i.d.d0.i0;
import d.i.d.d0.j_2;
import app.mobile.shared.upload.BaseUploadService;
import d.l.a.upload.UploadContinuation;
import d.l.a.upload.UploadDownloadUriListener;
import d.l.a.upload.UploadFailureListener;
import d.l.a.upload.UploadProgressListener;

import f.a0.t;
import f.i.e.i_2;
import f.t.a.a;

public class MyUploadService extends BaseUploadService {
    public j_2 storageRef;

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
     * A null download URI marks a failed upload; it picks the failure text and error icon.
     */
    public static void showUploadNotification(MyUploadService myUploadService, Uri uri, Uri uri2) {
        ((NotificationManager) myUploadService.getSystemService("notification")).cancel(0);
        Intent addFlags = new Intent(myUploadService, MainActivity.class).putExtra("extra_download_url", uri).putExtra("extra_file_uri", uri2).addFlags(603979776);
        boolean success = uri != null;
        String string = myUploadService.getString(success ? R.string.upload_success : R.string.upload_failure);
        PendingIntent.getActivity(myUploadService, 0, addFlags, 134217728);
        int icon = success ? R.drawable.check : R.drawable.custom_error_icon;
        myUploadService.dismissProgressNotification();
        i_2 builder = new i_2(myUploadService, "default");
        builder.x.icon = icon;
        builder.d("Form Submitted Successfully");
        builder.c(string);
        builder.e(16, true);
        ((NotificationManager) myUploadService.getSystemService("notification")).notify(1, builder.a());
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
        return a.a(myUploadService.getApplicationContext()).c(putExtra);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.storageRef = c.b().d();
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
            j_2 child = this.storageRef.a("dead_mobile_sale_images").a(uri.getLastPathSegment());
            Log.d("MyUploadService", new StringBuilder("uploadFromUri:dst:").append(child.b.getPath()).toString());
            t.o(true, "uri cannot be null");
            b0 uploadTask = new i0(child, null, uri, null);
            // Starts the upload before the listeners are attached.
            uploadTask.K();
            UploadProgressListener uploadProgressListener = new UploadProgressListener(this);
            t.B(uploadProgressListener);
            uploadTask.f_4.a(null, null, uploadProgressListener);
            UploadContinuation uploadContinuation = new UploadContinuation(this, child);
            // Result handlers run once the continuation's task finishes, on success or failure.
            d.i.b.c.q.i_2 continueWithTask = uploadTask.x(null, uploadContinuation);
            UploadDownloadUriListener uploadDownloadUriListener = new UploadDownloadUriListener(this, uri);
            j0 taskImpl = (j0) continueWithTask;
            taskImpl.j(k_2.a, uploadDownloadUriListener);
            UploadFailureListener uploadFailureListener = new UploadFailureListener(this, uri);
            taskImpl.g(k_2.a, uploadFailureListener);
        }
        // The return value 1 asks the system to recreate the service if it is killed.
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
