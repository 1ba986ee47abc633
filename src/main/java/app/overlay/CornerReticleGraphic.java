/*
 * Draws the reticle for a detected barcode, with corner marks that grow as the barcode gets wider
 * on screen. The marks become a full outline once the barcode is wide enough. To get the progress
 * value, the barcode's detected width, scaled into overlay coordinates, is compared with half the
 * reticle box's width.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.annotation.NonNull;

import com.mobile.solution.camera.GraphicOverlay;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;

public class CornerReticleGraphic extends ReticleGraphic {

    @NonNull
    public final FirebaseVisionBarcode barcodeInfo;

    public CornerReticleGraphic(GraphicOverlay overlay, FirebaseVisionBarcode barcodeInfo) {
        super(overlay);
        this.barcodeInfo = barcodeInfo;
    }

    /**
     * How near the barcode is to filling half the reticle box's width, from 0 up to 1.
     */
    public static float getProgressToMeetBarcodeSizeRequirement(GraphicOverlay overlay, FirebaseVisionBarcode barcode) {
        float requiredWidth = getBarcodeReticleBox(overlay).width() * 0.5f;
        float barcodeWidth = barcode.getBoundingBox().width() * overlay.widthScaleFactor;
        // A zero-width reticle box, as before the overlay is measured, counts as complete.
        // Example: an 800 px reticle needs 400, and a 150 px barcode at scale 2 gives 300, so the
        // progress is 0.75.
        return requiredWidth > 0 ? Math.min(barcodeWidth / requiredWidth, 1f) : 1f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float progress = getProgressToMeetBarcodeSizeRequirement(overlay, barcodeInfo);
        Path cornerPath = new Path();
        if (progress > 0.95f) {
            cornerPath.moveTo(boundingBox.left, boundingBox.top);
            cornerPath.lineTo(boundingBox.right, boundingBox.top);
            cornerPath.lineTo(boundingBox.right, boundingBox.bottom);
            cornerPath.lineTo(boundingBox.left, boundingBox.bottom);
            cornerPath.close();
        } else {
            // Two L-shaped marks, at top-left and bottom-right, whose arms cover the progress
            // fraction of each side's length.
            cornerPath.moveTo(boundingBox.left, boundingBox.top + boundingBox.height() * progress);
            cornerPath.lineTo(boundingBox.left, boundingBox.top);
            cornerPath.lineTo(boundingBox.left + boundingBox.width() * progress, boundingBox.top);
            cornerPath.moveTo(boundingBox.right, boundingBox.bottom - boundingBox.height() * progress);
            cornerPath.lineTo(boundingBox.right, boundingBox.bottom);
            cornerPath.lineTo(boundingBox.right - boundingBox.width() * progress, boundingBox.bottom);
        }
        canvas.drawPath(cornerPath, outlinePaint);
    }

}
