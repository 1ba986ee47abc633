/*
 * Chains an upload to a download-URL request. On success then() logs and returns the Task for
 * fileRef's download URL. On failure it rethrows the upload's exception, so the chained step fails
 * with it.
 */
package d.l.a.upload;

import android.util.Log;

import androidx.annotation.Nullable;

import com.mobile.solution.saleoldmobile.MyUploadService;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public class UploadContinuation implements Continuation {
    public final StorageReference fileRef;

    public UploadContinuation( MyUploadService service,  StorageReference fileRef) {
        this.fileRef = fileRef;
    }

    @Nullable
    @Override
    public Object then( Task task) throws Exception {
        if (task.isSuccessful()) {
            Log.d("MyUploadService", "uploadFromUri: upload success");
        } else {
            // Rethrowing passes the upload's own exception on as the cause of failure.
            throw task.getException();
        }

        return this.fileRef.getDownloadUrl();
    }
}
