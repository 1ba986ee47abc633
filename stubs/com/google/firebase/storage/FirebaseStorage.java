// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served on
// Maven Central here): files are kept under a local folder, the system property "storage.dir"
// (default: the folder "storage" in the app's files dir, or in java.io.tmpdir without an app).
// A reference's path is the file's path under that folder; download URLs are file:// URIs, which
// Glide and Picasso load. Uploads are written at once; every answer is a real Task
// (play-services-tasks), so listeners run on the main thread as with the real library.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File rootFolder() {
        String dir = System.getProperty("storage.dir");
        if (dir != null) {
            return new File(dir);
        }
        Application app = ActivityThread.currentApplication();
        return new File(app != null ? app.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "storage");
    }
}
