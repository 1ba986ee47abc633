/*
 * Base graphic for barcode scanning overlays: it dims the whole overlay and cuts a rounded clear
 * window in the middle, with a stroke around it. The constructor builds the paints from color and
 * dimension resources and fixes the window rectangle from the overlay's size at that moment.
 * AnimatedReticleGraphic and CornerReticleGraphic draw their outlines on top with outlinePaint.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.mobile.solution.R;
import com.mobile.solution.camera.GraphicOverlay;

import androidx.core.content.ContextCompat;

public abstract class ReticleGraphic extends GraphicOverlay.Graphic {

    /**
     * Computed once in the constructor, so a later change in overlay size does not move it.
     */
    public final RectF boundingBox;
    public final Paint outlinePaint;
    public final int cornerRadius;
    public final Paint borderPaint = new Paint();
    public final Paint backgroundPaint;
    public final Paint clearPaint;

    public ReticleGraphic(GraphicOverlay overlay) {
        super(overlay);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.barcode_reticle_stroke));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(
                context.getResources().getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width));

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.barcode_reticle_background));

        clearPaint = new Paint();
        clearPaint.setStrokeWidth(borderPaint.getStrokeWidth());
        // CLEAR mode erases pixels to transparent wherever this paint draws.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(borderPaint.getStrokeWidth());
        outlinePaint.setPathEffect(new CornerPathEffect(cornerRadius));

        boundingBox = getBarcodeReticleBox(overlay);
    }

    /**
     * The scanning window: centred in the overlay, 80% of its width and 35% of its height.
     */
    public static RectF getBarcodeReticleBox(GraphicOverlay overlay) {
        float width = overlay.getWidth() * 0.8f;
        float height = overlay.getHeight() * 0.35f;
        float centerX = overlay.getWidth() / 2f;
        float centerY = overlay.getHeight() / 2f;
        // For example, a 1080x1920 overlay gives an 864x672 box from (108, 624) to (972, 1296).
        return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), backgroundPaint);
        clearPaint.setStyle(Paint.Style.FILL);
        // Filling and then stroking with the clearing paint clears the window out to the outer
        // half of the stroke width. The border is drawn last, because clearing after it would
        // erase it.
        canvas.drawRoundRect(boundingBox, cornerRadius, cornerRadius, clearPaint);
        clearPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(boundingBox, cornerRadius, cornerRadius, clearPaint);
        canvas.drawRoundRect(boundingBox, cornerRadius, cornerRadius, borderPaint);
    }

}
