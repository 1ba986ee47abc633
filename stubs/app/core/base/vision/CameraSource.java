// Stand-in for the phone's camera (the app's CameraSource drives android.hardware.Camera, which this
// machine lacks): start() reads the picture named by the system property "camera.image" and, until
// stop(), hands it to the frame processor as an NV21 frame about ten times a second on its own thread.
// previewSize is given in the sensor's landscape order, as a real camera gives it; the preview
// surface gets the picture drawn when it offers a canvas.
package app.core.base.vision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.mobile.solution.camera.CameraSourcePreview;
import com.mobile.solution.camera.GraphicOverlay;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import app.vision.detection.FrameMetadata;
import app.vision.detection.FrameProcessor;

public class CameraSource {
    public Size previewSize;
    private final GraphicOverlay graphicOverlay;
    private FrameProcessor frameProcessor;
    private Thread frames;

    public CameraSource(GraphicOverlay graphicOverlay) {
        this.graphicOverlay = graphicOverlay;
    }

    public synchronized void setFrameProcessor(FrameProcessor processor) {
        if (frameProcessor != null) frameProcessor.stop();
        frameProcessor = processor;
    }

    public synchronized void start(SurfaceHolder surfaceHolder) throws IOException {
        if (frames != null) return;
        String file = System.getProperty("camera.image", "");
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(file)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) throw new IOException("No camera picture at '" + file + "'");
        int width = picture.getWidth(), height = picture.getHeight();
        previewSize = CameraSourcePreview.isPortraitMode(graphicOverlay.getContext()) ? new Size(height, width) : new Size(width, height);
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(picture, 0, 0, null);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
        byte[] nv21 = toNv21(picture);
        frames = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                FrameProcessor processor;
                synchronized (this) {
                    processor = frameProcessor;
                }
                if (processor != null) processor.process(ByteBuffer.wrap(nv21), new FrameMetadata(width, height, 0), graphicOverlay);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-frames");
        frames.setDaemon(true);
        frames.start();
    }

    public synchronized void stop() {
        if (frames != null) frames.interrupt();
        frames = null;
    }

    public void release() {
        stop();
        setFrameProcessor(null);
    }

    // luminance plane from the pixels, then the colour plane at its neutral value
    private static byte[] toNv21(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            nv21[i] = (byte) ((299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000);
        }
        Arrays.fill(nv21, pixels.length, nv21.length, (byte) 128);
        return nv21;
    }
}
