// Stand-in for Firebase ML Kit's barcode detector (firebase-ml-vision, not served on Maven Central
// here): decodes for real with ZXing (com.google.zxing:core). The frame's luminance plane (NV21) is
// searched, on the detector's own thread, for one code of any format; the answer is a list holding
// it with the box around its corner points, or an empty list.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseVisionBarcodeDetector implements Closeable {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FirebaseVisionBarcodeDetector() {
    }

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        return Tasks.call(executor, () -> {
            // Rotation and format in the metadata are ignored here; ML Kit uses the rotation.
            int width = image.getMetadata().getWidth(), height = image.getMetadata().getHeight();
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            List<FirebaseVisionBarcode> found = new ArrayList<>();
            try {
                // One code per frame at most, unlike ML Kit, which returns every barcode it finds.
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
                Rect box = null;
                for (ResultPoint point : result.getResultPoints()) {
                    if (box == null) box = new Rect((int) point.getX(), (int) point.getY(), (int) point.getX(), (int) point.getY());
                    else box.union((int) point.getX(), (int) point.getY());
                }
                found.add(new FirebaseVisionBarcode(result.getText(), box));
            } catch (NotFoundException e) {
                // no code in this frame
            }
            return found;
        });
    }

    @Override
    public void close() {
        executor.shutdown();
    }
}
