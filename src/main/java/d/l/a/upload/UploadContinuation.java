package d.l.a.upload;

import android.util.Log;

import androidx.annotation.Nullable;

import com.mobile.solution.saleoldmobile.MyUploadService;

import d.i.b.c.q.b;
import d.i.b.c.q.i_2;
import d.i.d.d0.j_2;

/**
 * Continuation run after the upload task; a failed upload rethrows its exception so the chained
 * download-Uri step fails too.
 */
public class UploadContinuation implements b {
    public final j_2 task;

    public UploadContinuation( MyUploadService service,  j_2 task) {
        this.task = task;
    }

    @Nullable
    @Override
    public Object a( i_2 task) throws Exception {
        if (task.t()) {
            Log.d("MyUploadService", "uploadFromUri: upload success");
        } else {
            throw task.o();
        }

        // The returned task replaces the upload result in the chain; the service argument is
        // unused.
        return this.task.c();
    }
}
