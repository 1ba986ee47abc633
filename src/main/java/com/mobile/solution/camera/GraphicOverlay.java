/*
 * View that draws a list of Graphic objects over the camera preview and keeps scale factors from
 * preview coordinates to view pixels. add and clear change the list under lock, and onDraw walks
 * the list under the same lock, so calls from other threads never change it during a draw.
 * setCameraInfo stores the preview dimensions, and onDraw recomputes both scale factors from them
 * on each draw once both are positive.
 */
package com.mobile.solution.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.core.base.vision.CameraSource;

import com.google.android.gms.common.images.Size;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {
    /**
     * Guards every access to graphics, in add, clear and onDraw.
     */
    public final Object lock = new Object();
    public int previewWidth;
    public float widthScaleFactor = 1.0f;
    public int previewHeight;
    public float heightScaleFactor = 1.0f;

    public final List<Graphic> graphics = new ArrayList<>();


    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses implement draw and can read the scale factors through the overlay they keep.
     */
    public abstract static class Graphic {
        public final GraphicOverlay overlay;
        public final Context context;
        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
            context = overlay.getContext();
        }

        public abstract void draw(Canvas canvas);

    }

    
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate can be called from any thread, so clearing from a camera thread still
        // triggers a redraw without the removed graphics.
        postInvalidate();
    }

    /**
     * Unlike clear, add asks for no redraw, so a new graphic appears on the next draw of this
     * view.
     */
    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 1080x1920 view over a 720x1280 preview gives factors of 1.5 and 1.5; before
        // setCameraInfo both factors stay at 1.0.
        if ((previewWidth > 0) && (previewHeight > 0)) {
            widthScaleFactor = (float) getWidth() / (float) previewWidth;
            heightScaleFactor = (float) getHeight() / (float) previewHeight;
        }

        synchronized (lock) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    public void setCameraInfo(CameraSource source) {
        Size previewSize = source.previewSize;
        // Swaps preview width and height by the same isPortraitMode check used in CameraSourcePreview so
        // overlay and preview agree.
        if (CameraSourcePreview.isPortraitMode(getContext())) {
            // In portrait a 1280x720 preview is stored as width 720 and height 1280.
            previewWidth = previewSize.getHeight();
            previewHeight = previewSize.getWidth();
        } else {
            previewWidth = previewSize.getWidth();
            previewHeight = previewSize.getHeight();
        }
    }
}
