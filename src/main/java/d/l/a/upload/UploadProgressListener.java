/*
 * Reports upload progress by updating the service's progress notification from each snapshot.
 */
package d.l.a.upload;

import com.mobile.solution.R;
import com.mobile.solution.saleoldmobile.MyUploadService;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final MyUploadService service ;

    public UploadProgressListener(MyUploadService service) {
        this.service = service;
    }

    @Override
    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
        // Called repeatedly during the upload; each call passes the bytes sent so far and the
        // total.
        service.showProgressNotification(service.getString(R.string.progress_uploading), taskSnapshot.getBytesTransferred(), taskSnapshot.getTotalByteCount());
    }
}
