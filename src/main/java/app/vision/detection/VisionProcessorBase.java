/*
 * Feeds camera frames to a detector one at a time. The pending pair holds the newest frame that
 * has not been taken yet, and the processing pair holds the frame under detection; when both of
 * the processing pair are null, the processor is idle. process stores each new frame and, when
 * idle, starts detection on it. After a detection succeeds, the processor takes the latest pending
 * frame, so frames that arrive during detection are replaced by newer ones and only the last of
 * them is run. Subclasses supply detectInImage and the success and failure handlers.
 */
package app.vision.detection;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.util.Log;

import com.mobile.solution.camera.GraphicOverlay;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import java.nio.ByteBuffer;

public abstract class VisionProcessorBase<T> implements FrameProcessor {
    /**
     * Overwritten by each new frame, so at most one frame waits at a time.
     */
    public ByteBuffer pendingData;
    public FrameMetadata pendingMetadata;

    /**
     * Non-null while a detection is running; process checks it so that a second detection does not
     * start.
     */
    public ByteBuffer processingData;
    public FrameMetadata processingMetadata;

    /**
     * Keeps the newest frame; it is processed at once unless a detection is running.
     */
    @Override
    public synchronized void process(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
        pendingData = data;
        pendingMetadata = frameMetadata;
        if (processingData == null && processingMetadata == null) {
            processLatestImage(graphicOverlay);
        }
    }

    /**
     * Runs detection on the latest pending frame; once detection finishes, the next pending frame
     * is processed.
     */
    public final synchronized void processLatestImage(final GraphicOverlay graphicOverlay) {
        // Taking the pending frame and clearing it together means the same frame is never detected
        // twice.
        processingData = pendingData;
        processingMetadata = pendingMetadata;
        // Clear the pending data set. In other words, all pending data after 'processingData' will be
        // dropped.
        pendingData = null;
        pendingMetadata = null;
        // When no frame was pending, both fields are now null, which marks the processor idle and
        // ends the chain of success callbacks.
        if (processingData != null && processingMetadata != null) {
            // Every frame is described as NV21, with the width, height and rotation taken from its
            // metadata, so callers must pass NV21 bytes.
            FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                    .setWidth(processingMetadata.width)
                    .setHeight(processingMetadata.height)
                    .setRotation(processingMetadata.rotation)
                    .setFormat(ImageFormat.NV21)
                    .build();
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromByteBuffer(processingData, metadata);
            // Latency is measured on the elapsed-realtime clock, from just before detection starts
            // to the success callback.
            final long startTime = SystemClock.elapsedRealtime();
            Task<T> task = detectInImage(visionImage);
            // Runs on the main thread: it logs the latency, hands the results to onSuccess, then
            // takes the next pending frame.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, detectionTask -> {
                long endTime = SystemClock.elapsedRealtime();
                Log.d("FrameProcessorBase", "Latency is: " + (endTime - startTime));
                onSuccess(visionImage, detectionTask, graphicOverlay);
                // Continue processing next frame if exists.
                processLatestImage(graphicOverlay);
            });
            // Failures are reported on the main thread through onFailure.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, this::onFailure);
        }
    }

    public abstract Task<T> detectInImage(FirebaseVisionImage image);

    public abstract void onSuccess(FirebaseVisionImage image, T results, GraphicOverlay overlay);

    public abstract void onFailure(Exception e);
}
