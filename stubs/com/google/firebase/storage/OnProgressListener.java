// Stand-in for Cloud Storage's OnProgressListener (firebase-storage is not served here; see
// FirebaseStorage).
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
