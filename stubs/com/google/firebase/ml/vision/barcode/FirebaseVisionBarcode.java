// Stand-in for Firebase ML Kit vision (firebase-ml-vision, not served on Maven Central here): a
// found barcode, its text and box. Types only: nothing here detects; the decoding is done
// elsewhere.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

public class FirebaseVisionBarcode {
    private final String rawValue;
    private final Rect boundingBox;

    public FirebaseVisionBarcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
