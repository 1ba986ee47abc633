package app.vision.detection;

/**
 * Size of a camera frame and its rotation in quarter turns.
 */
public class FrameMetadata {
    /**
     * rotation counts quarter turns, not degrees. For example, 1 means 90 degrees.
     */
    public final int width, height, rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
