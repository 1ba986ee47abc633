/*
 * Draws the base reticle and then a white stroke that travels around the scanning box. A
 * ValueAnimator drives it, and its value places the stroke's head as a fraction of the box
 * perimeter. corners lists the box corners clockwise from top-left and directions gives the unit
 * step along each edge. draw walks both arrays to place the head and then trace a segment 30% of
 * the perimeter long.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.mobile.solution.camera.GraphicOverlay;

public class AnimatedReticleGraphic extends ReticleGraphic {

    public final ValueAnimator animator;
    public final PointF[] corners;
    public final Point[] directions;
    public final PointF currentPoint = new PointF();

    public AnimatedReticleGraphic(GraphicOverlay overlay, ValueAnimator animator) {
        super(overlay);
        this.animator = animator;

        corners = new PointF[]{
                new PointF(boundingBox.left, boundingBox.top),
                new PointF(boundingBox.right, boundingBox.top),
                new PointF(boundingBox.right, boundingBox.bottom),
                new PointF(boundingBox.left, boundingBox.bottom)};

        directions = new Point[]{new Point(1, 0), new Point(0, 1), new Point(-1, 0),
                new Point(0, -1)};
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float perimeter = 2 * (boundingBox.width() + boundingBox.height());

        Path linePath = new Path();
        // The animator must produce Float values, as the cast requires; a value of 1.0 wraps to 0
        // through the modulo.
        float value = (Float) animator.getAnimatedValue();
        float distance = value * perimeter % perimeter;
        int currentEdgeIndex = 0;
        // Finds the edge that holds the start point. For example, with an 800x350 box (perimeter
        // 2300) and a value of 0.25, a distance of 575 fits in edge 0, so the start is 575 px
        // right of the top-left corner.
        for (int i = 0; i < 4; i++) {
            float edge = i % 2 == 0 ? boundingBox.width() : boundingBox.height();
            if (distance <= edge) {
                currentEdgeIndex = i;
                currentPoint.x = corners[i].x + (directions[i].x * distance);
                currentPoint.y = corners[i].y + (directions[i].y * distance);
                linePath.moveTo(currentPoint.x, currentPoint.y);
                break;
            }
            distance -= edge;
        }

        float tailRemaining = 0.3f * perimeter;
        // Continuing that example, the 690 px segment runs 225 px to the top-right corner, then
        // 350 px down the right edge, then stops 115 px along the bottom edge.
        for (int i = 0; i < 4; i++) {
            int currentIdx = (currentEdgeIndex + i) % 4;
            int nextIdx = (currentIdx + 1) % 4;
            float remainingEdge =
                    Math.abs(corners[nextIdx].x - currentPoint.x) +
                            Math.abs(corners[nextIdx].y - currentPoint.y);
            if (remainingEdge >= tailRemaining) {
                linePath.lineTo(
                        currentPoint.x + (tailRemaining * directions[currentIdx].x),
                        currentPoint.y + (tailRemaining * directions[currentIdx].y));
                break;
            }

            currentPoint.x = corners[nextIdx].x;
            currentPoint.y = corners[nextIdx].y;
            linePath.lineTo(corners[nextIdx].x, corners[nextIdx].y);
            tailRemaining -= remainingEdge;
        }

        canvas.drawPath(linePath, outlinePaint);
    }

}
