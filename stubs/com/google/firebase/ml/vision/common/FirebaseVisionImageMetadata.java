// Stand-in for Firebase ML Kit vision (firebase-ml-vision, not served on Maven Central here): the
// size, rotation and format of a camera frame.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    private final int width, height, rotation, format;

    private FirebaseVisionImageMetadata(Builder builder) {
        width = builder.width;
        height = builder.height;
        rotation = builder.rotation;
        format = builder.format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width, height, rotation, format;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            if (width <= 0) throw new IllegalArgumentException("Image buffer width should be positive.");
            if (height <= 0) throw new IllegalArgumentException("Image buffer height should be positive.");
            if (rotation < 0 || rotation > 3) throw new IllegalArgumentException("Invalid rotation: " + rotation);
            return new FirebaseVisionImageMetadata(this);
        }
    }
}
