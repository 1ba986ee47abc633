package app.vision.detection;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.util.Log;

import com.mobile.solution.camera.GraphicOverlay;

import d.i.b.c.q.i_2;
import d.i.b.c.q.k_2;
import d.i.d.a0.b.e.a;
import d.i.d.a0.b.e.b;

import f.a0.t;

import java.nio.ByteBuffer;

/**
 * Frames are handed over through two slots: pending holds the newest frame not yet taken,
 * processing holds the one under detection.
 */
public abstract class VisionProcessorBase<T> implements FrameProcessor {
    public ByteBuffer pendingData;
    public FrameMetadata pendingMetadata;

    public ByteBuffer processingData;
    public FrameMetadata processingMetadata;

    /**
     * Runs detection on the latest pending frame; once detection finishes, the next pending frame
     * is processed.
     */
    public final synchronized void processLatestImage(final GraphicOverlay graphicOverlay) {
        // Taking the pending pair and nulling it in one synchronized step means a frame stored
        // later is never lost, only replaced by a newer one.
        processingData = pendingData;
        processingMetadata = pendingMetadata;
        // Clear the pending data set. In other words, all pending data after 'processingData' will be
        // dropped.
        pendingData = null;
        pendingMetadata = null;
        // With nothing pending the chain of calls stops here until something starts it again.
        if (processingData != null && processingMetadata != null) {
            t.n(true);
            t.o(
                    processingMetadata.width > 0, "Image buffer width should be positive.");
            t.o(
                    processingMetadata.height > 0, "Image buffer height should be positive.");
            // Rotation is accepted only as a quarter-turn index from 0 to 3.
            t.n(
                    processingMetadata.rotation == 0
                            || processingMetadata.rotation == 1
                            || processingMetadata.rotation == 2
                            || processingMetadata.rotation == 3);
            b metadata = new b(processingMetadata.width, processingMetadata.height,
                    processingMetadata.rotation, ImageFormat.NV21, null);
            a visionImage = new a(processingData, metadata);
            final long startTime = SystemClock.elapsedRealtime();
            i_2<T> task = detectInImage(visionImage);
            // The next frame is pulled only from the success path, so frames are processed one at
            // a time; after a failure nothing continues the chain.
            task.j(k_2.a, detectionTask -> {
                long endTime = SystemClock.elapsedRealtime();
                // Latency is wall time from the start of detection to its completion, e.g. 1000 to
                // 1045 ms gives 45.
                Log.d("FrameProcessorBase", "Latency is: " + (endTime - startTime));
                onSuccess(visionImage, detectionTask, graphicOverlay);
                // Continue processing next frame if exists.
                processLatestImage(graphicOverlay);
            });
            task.g(k_2.a, this::onFailure);
        }
    }

    public abstract i_2<T> detectInImage(a image);

    public abstract void onSuccess(a image, T results, GraphicOverlay overlay);

    public abstract void onFailure(Exception e);
}
