// Stand-in for Cloud Storage's UploadTask (firebase-storage is not served here; see
// FirebaseStorage): the bytes are written to the reference's file when the task is made; the task
// then succeeds with a snapshot of the whole transfer, or fails with the I/O error.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    interface Source {
        InputStream open() throws Exception;
    }

    UploadTask(File file, Source source) {
        super(write(file, source));
    }

    private static Task<TaskSnapshot> write(File file, Source source) {
        try (InputStream in = source.open()) {
            file.getParentFile().mkdirs();
            long count = 0;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; count += n) {
                    out.write(buffer, 0, n);
                }
            }
            return Tasks.forResult(new TaskSnapshot(count));
        } catch (Exception e) {
            // Fails with the raw exception; the real UploadTask wraps failures in a
            // StorageException.
            return Tasks.forException(e);
        }
    }

    public static class TaskSnapshot {
        private final long byteCount;

        TaskSnapshot(long byteCount) {
            this.byteCount = byteCount;
        }

        public long getBytesTransferred() {
            return byteCount;
        }

        public long getTotalByteCount() {
            return byteCount;
        }
    }
}
