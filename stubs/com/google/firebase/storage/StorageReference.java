// Stand-in for Cloud Storage's StorageReference (firebase-storage is not served here; see
// FirebaseStorage): a path under the local storage folder.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(file(), () -> new ByteArrayInputStream(bytes));
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(file(), () -> {
            InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("Could not open " + uri);
            }
            return in;
        });
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        if (!file().delete()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(null);
    }

    private File file() {
        return new File(FirebaseStorage.rootFolder(), path);
    }

    /**
     * The real library fails with a StorageException (object not found), not
     * FileNotFoundException.
     */
    private static Exception notFound() {
        return new FileNotFoundException("Object does not exist at location.");
    }
}
