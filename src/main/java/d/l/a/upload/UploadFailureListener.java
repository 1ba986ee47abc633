/*
 * Handles a failed upload. It logs the exception, then sends the broadcast and the notification
 * with a null download Uri for the source uri, and lowers the service's task count.
 */
package d.l.a.upload;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.mobile.solution.saleoldmobile.MyUploadService;

import com.google.android.gms.tasks.OnFailureListener;

public class UploadFailureListener implements OnFailureListener {
    public final Uri uri;
    public final MyUploadService service;
    public UploadFailureListener(MyUploadService myUploadService, Uri uri) {
        this.service = myUploadService;
        this.uri = uri;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("MyUploadService", "uploadFromUri:onFailure", e);
        MyUploadService.sendUploadBroadcast(service,null, uri);
        MyUploadService.showUploadNotification(service,null, uri);
        // Lowering the count by one matches the success path, so each finished upload lowers the
        // count once.
        service.updateTaskCount(-1);
    }

}
