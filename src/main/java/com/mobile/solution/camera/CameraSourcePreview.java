/*
 * Frame layout that hosts a SurfaceView for a camera preview. It starts the CameraSource only when
 * a start has been requested and the surface also exists. startIfReady is the single gate for
 * this: it is called from surfaceCreated and after every layout pass, and it clears startRequested
 * once it has started the camera. onLayout sizes the children to the preview's aspect ratio,
 * swapped in portrait. A preview that is too tall is centered and cropped, while the static
 * overlay child fills the view. The GraphicOverlay child found after inflation gets the camera's
 * preview size and is cleared at start.
 */
package com.mobile.solution.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.solution.R;

import app.core.base.vision.CameraSource;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSourcePreview extends FrameLayout {

    public final SurfaceView surfaceView;
    /**
     * Set by callers through this public field to ask for a start; startIfReady clears it once the
     * camera has started.
     */
    public boolean startRequested = false;
    public boolean surfaceAvailable = false;
    /**
     * Must be non-null whenever startRequested is true, because startIfReady calls start on it
     * without a null check.
     */
    public CameraSource cameraSource;

    public GraphicOverlay graphicOverlay;

    /**
     * The last preview size seen from the camera, kept so later layouts still use it.
     */
    public Size previewSize;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfaceView = new SurfaceView(context);
        // The callback keeps surfaceAvailable in step with the surface's lifetime, and each
        // creation of the surface retries the start.
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * True while the screen is in portrait, where the camera's landscape preview size is swapped.
     */
    public static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {

        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                // Starting here covers a start that was requested before the surface existed.
                startIfReady();
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        public void surfaceDestroyed(SurfaceHolder surface) {
            // Later startIfReady calls wait until the surface is created again.
            surfaceAvailable = false;
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

    }

    public final void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());

            // Asks for a new layout so onLayout reads the source's preview size and resizes the
            // children to match it.
            requestLayout();

            if (graphicOverlay != null) {
                // The overlay reads the source's previewSize, so this call follows start.
                graphicOverlay.setCameraInfo(cameraSource);
                graphicOverlay.clear();
            }

            // Cleared so that later layout passes and surface callbacks do not start the camera a
            // second time.
            startRequested = false;
        }
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Returns null when the layout has no child with this id; startIfReady checks for null
        // before using it.
        graphicOverlay = findViewById(R.id.camera_preview_graphic_overlay);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final int width = right - left;
        final int height = bottom - top;

        // keep the last known preview size if the camera has none yet
        if (cameraSource != null) {
            Size size = cameraSource.previewSize;
            if (size != null) {
                previewSize = size;
            }
        }
        // Without a preview size, the view's own ratio is used, so childHeight comes out at about
        // the view's height and the children fill it.
        float aspectRatio = (float) width / height;
        if (previewSize != null) {


            // Width and height of the preview are swapped by isPortraitMode, matching
            // GraphicOverlay.setCameraInfo.
            if (isPortraitMode(getContext())) {
                aspectRatio = (float) previewSize.getHeight() / previewSize.getWidth();
            } else {
                aspectRatio = (float) previewSize.getWidth() / previewSize.getHeight();
            }
        }

        int childWidth = width;
        // Example: width 1080 with a 720x1280 preview gives aspectRatio 0.5625 and childHeight 1920.
        int childHeight = (int) (width / aspectRatio);

        // A preview that fits is laid out at full width and aligned to the top, leaving any spare
        // height below it.
        if (childHeight <= height) {

            for (int i = 0; i < getChildCount(); ++i) {
                getChildAt(i).layout(0, 0, childWidth, childHeight);
            }
        } else {

            // center the too tall preview vertically, the static overlay fills the view
            int itemOffset = (childHeight - height) / 2;
            for (int i = 0; i < getChildCount(); ++i) {
                final View curChild = getChildAt(i);


                if (curChild.getId() == R.id.static_overlay_container) {

                    curChild.layout(0, 0, width, height);
                } else {

                    // Example: with height 1600 and childHeight 1920, itemOffset is 160, so the
                    // child spans from -160 to 1760 and equal strips are cut off at the top and
                    // bottom.
                    curChild.layout(0, -itemOffset, width, height + itemOffset);
                }
            }
        }

        try {
            // Each layout pass retries the start, so a start requested while the view was still
            // unsized begins once layout runs.
            startIfReady();
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }


}
