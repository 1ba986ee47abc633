package app.vision.detection;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.mobile.solution.camera.GraphicOverlay;

import java.util.List;

import app.overlay.AnimatedReticleGraphic;
import app.overlay.CornerReticleGraphic;

/**
 * Looks for a barcode in the reticle's centre: none keeps the running reticle (DETECTING), one too
 * small draws the corner arms (CONFIRMING), one big enough is the result (DETECTED).
 */
public class BarcodeProcessor extends VisionProcessorBase<List<FirebaseVisionBarcode>> {
    /**
     * Lives as long as the processor. stop closes it, so a stopped processor is not reused.
     */
    public final FirebaseVisionBarcodeDetector detector = FirebaseVision.getInstance().getVisionBarcodeDetector();
    public final DetectionViewModel viewModel;
    /**
     * Drives the running reticle from 0 to 1 every 2 s, repeating until a barcode is centred.
     */
    public final ValueAnimator reticleAnimator = ValueAnimator.ofFloat(0f, 1f);

    public BarcodeProcessor(GraphicOverlay overlay, DetectionViewModel viewModel) {
        this.viewModel = viewModel;
        reticleAnimator.setDuration(2000);
        reticleAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        return detector.detectInImage(image);
    }

    @Override
    public void onSuccess(FirebaseVisionImage image, List<FirebaseVisionBarcode> results, GraphicOverlay overlay) {
        // Results arriving after detection has ended are dropped without touching the overlay.
        if (!viewModel.detecting) return;
        FirebaseVisionBarcode barcodeInCenter = null;
        for (FirebaseVisionBarcode barcode : results) {
            Rect box = barcode.getBoundingBox();
            // The box is in camera-image pixels. Scaling by the overlay factors puts it in view
            // coordinates, so it can be tested against the view's centre. For example, with factor
            // 2, left 100 becomes 200.
            RectF onScreen = new RectF(box.left * overlay.widthScaleFactor, box.top * overlay.heightScaleFactor,
                    box.right * overlay.widthScaleFactor, box.bottom * overlay.heightScaleFactor);
            // Only a barcode covering the overlay's centre counts. The first such one in result
            // order wins.
            if (onScreen.contains(overlay.getWidth() / 2f, overlay.getHeight() / 2f)) {
                barcodeInCenter = barcode;
                break;
            }
        }
        // Cleared every frame, so only this frame's graphic is drawn.
        overlay.clear();
        if (barcodeInCenter == null) {
            // Started only if not already running, so its phase isn't reset on each frame.
            if (!reticleAnimator.isRunning()) reticleAnimator.start();
            overlay.add(new AnimatedReticleGraphic(overlay, reticleAnimator));
            viewModel.setState(DetectionViewModel.DetectionState.DETECTING);
        } else {
            // Stopped while a barcode is centred. It starts again once the centre is empty.
            reticleAnimator.cancel();
            // Below 1 the barcode is still too small. The corner arms show the progress, and no
            // result is given yet.
            if (CornerReticleGraphic.getProgressToMeetBarcodeSizeRequirement(overlay, barcodeInCenter) < 1) {
                overlay.add(new CornerReticleGraphic(overlay, barcodeInCenter));
                viewModel.setState(DetectionViewModel.DetectionState.CONFIRMING);
            } else {
                viewModel.setState(DetectionViewModel.DetectionState.DETECTED);
                viewModel.resultData.setValue(barcodeInCenter);
            }
        }
        // Redraws even when nothing was added, so the cleared overlay shows.
        overlay.invalidate();
    }

    @Override
    public void onFailure(Exception e) {
        // A failed frame only logs. The state and overlay stay as the last frame left them.
        Log.e("BarcodeProcessor", "Barcode detection failed", e);
    }

    @Override
    public void stop() {
        detector.close();
    }
}
