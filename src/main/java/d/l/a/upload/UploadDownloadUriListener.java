package d.l.a.upload;

import android.net.Uri;
import android.util.Log;

import com.mobile.solution.saleoldmobile.MyUploadService;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the download Uri once the upload succeeds, reports it alongside the source Uri and
 * then counts the upload as finished.
 */
public class UploadDownloadUriListener implements OnSuccessListener<Uri> {
    public final MyUploadService service;
    public final Uri uri;

    public UploadDownloadUriListener(MyUploadService myUploadService, Uri uri) {
        this.service = myUploadService;
        this.uri = uri;
    }

    @Override
    public void onSuccess(Uri downloadUri) {
        // The result object is expected to be a Uri; any other type throws ClassCastException
        // here.
        Log.d("MyUploadService", "uploadFromUri: getDownloadUri success");

        MyUploadService.sendUploadBroadcast(service,downloadUri, uri);
        MyUploadService.showUploadNotification(service,downloadUri, uri);
        service.updateTaskCount(-1);
    }
}
