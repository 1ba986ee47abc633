package app.vision.detection;

import com.mobile.solution.camera.GraphicOverlay;

import java.nio.ByteBuffer;

/**
 * Takes the camera's frames (NV21) for detection.
 */
public interface FrameProcessor {
    /**
     * data holds one NV21 frame of frameMetadata's width and height.
     */
    void process(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay);

    void stop();
}
