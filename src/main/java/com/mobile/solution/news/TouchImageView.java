package com.mobile.solution.news;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms (1x to 4x) with two fingers.
 */
public class TouchImageView extends AppCompatImageView {
    public float scale = 1f;
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps the total zoom within 1x to 4x. Example: at 3.5x with a gesture factor of
                // 1.5, the raw 5.25 is held at 4.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                Matrix matrix = new Matrix(getImageMatrix());
                // Applies only the step from the old zoom to the new one (4 / 3.5 ≈ 1.14 in that
                // example), around the fingers' focus, on a copy of the current matrix, so earlier
                // zoom and pan are kept.
                matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                // The view uses setImageMatrix only in MATRIX mode; any other scale type would
                // recompute the matrix.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, but its result is ignored, so super still handles clicks
        // and long presses.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
