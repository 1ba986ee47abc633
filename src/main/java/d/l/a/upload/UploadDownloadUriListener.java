package d.l.a.upload;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.mobile.solution.saleoldmobile.MyUploadService;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the download Uri once the upload succeeds, reports it alongside the source Uri and
 * finishes with RESULT_OK.
 */
public class UploadDownloadUriListener implements OnSuccessListener {
    public final MyUploadService service;
    public final Uri uri;

    public UploadDownloadUriListener(MyUploadService myUploadService, Uri uri) {
        this.service = myUploadService;
        this.uri = uri;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result object is expected to be a Uri; any other type throws ClassCastException
        // here.
        Uri downloadUri = (Uri) obj;
        Log.d("MyUploadService", "uploadFromUri: getDownloadUri success");

        MyUploadService.sendUploadBroadcast(service,downloadUri, uri);
        MyUploadService.showUploadNotification(service,downloadUri, uri);
        service.updateTaskCount(Activity.RESULT_OK);
    }
}
