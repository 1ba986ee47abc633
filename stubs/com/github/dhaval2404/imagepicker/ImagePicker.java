// Stand-in for ImagePicker 1.7 (com.github.dhaval2404:imagepicker, not served on Maven Central here):
// start() opens the system's image chooser for the gallery MIME types, and the picked image comes
// back to onActivityResult as the result's data URI; it is neither cropped, compressed nor resized.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private String[] mimeTypes = {"image/*"};

        public Builder(Activity activity) {
            this.activity = activity;
        }

        // Cropping, compressing and resizing are the library's image editing, which the stand-in
        // leaves out.
        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSize) {
            return this;
        }

        public Builder galleryMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        /**
         * Opens the gallery chooser at once. The library first asks whether to use the camera or
         * the gallery, unless one was fixed.
         */
        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
