/*
 * Draws a page counter such as "2/5" as centred text on a filled circle. The view is sized to that
 * circle's diameter.
 */
package app.news.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.base.BaseIndicatorView;

public class PageIndicator extends BaseIndicatorView {

  /**
   * Sizes are converted from dp to pixels once, when the view is created.
   */
  public int radius = BannerUtils.dp2px(15.0F);
  public int backgroundColor = Color.parseColor("#81BDBDBD");
  public int textColor = Color.WHITE;
  public int textSize = BannerUtils.dp2px(12.0F);

  public Paint paint = new Paint();

  public PageIndicator(Context context) {
    super(context, null, 0);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // With one page or none, nothing beyond the base drawing is done, so the counter is hidden.
    if (getPageSize() > 1) {
      paint.setColor(backgroundColor);
      canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);

      // draw text
      paint.setColor(textColor);
      paint.setTextSize(textSize);
      // Positions are zero-based, so position 1 of 5 pages reads "2/5".
      String text = (getCurrentPosition() + 1) + "/" + getPageSize();
      int textWidth = (int) paint.measureText(text);
      Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
      // Centres the text vertically: for a 90px height with top -30 and bottom 8, (90 - 8 - 30) /
      // 2 + 30 = 56.
      int baseLine = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
      canvas.drawText(text, (getWidth() - textWidth) / 2.0f, baseLine, paint);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Overrides whatever size the parent asked for with a square of the circle's diameter, e.g. a
    // radius of 45px gives 90×90.
    setMeasuredDimension(radius * 2, radius * 2);
  }

  /**
   * This only stores the circle colour used by onDraw; the view's own background is not changed.
   */
  @Override
  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }
}
