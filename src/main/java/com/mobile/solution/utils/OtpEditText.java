/*
 * Draws an EditText as a row of underlined slots, one per allowed character, in place of the
 * normal background. The constructor scales dp sizes to pixels and takes the slot count from
 * android:maxLength. onDraw splits the padded width into slots, underlines each one, and centres
 * each typed character above its slot. When focused, lines are thicker and the slot for the next
 * character is highlighted. Selection and click handling stay on the constructor's callbacks,
 * because the public setters either throw or only store the listener.
 */
package com.mobile.solution.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.widget.EditText;

import com.mobile.solution.R;

import app.ui.view.callbacks.OtpSelectionCallback;
import app.ui.CursorToEndClickListener;

public class OtpEditText extends EditText {

    /**
     * Gap between slots, in dp until the constructor scales it; a negative value makes onDraw use
     * gaps as wide as one slot.
     */
    public float itemSpacing = 24.0f;
    public float itemCount = 4;
    public float charWidth;
    public float textOffset = 8f;
    public OnClickListener clickListener;
    public Paint paint;
    public float strokeWidth = 1;
    public float focusedStrokeWidth = 2;
    public int maxLength = 4;
    public int[][] stateList;
    public int[] colors;

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Rows pair by index with colors, and ColorStateList uses the first matching row, so
        // selected is checked before focused.
        stateList = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{android.R.attr.state_focused},  // focused
                new int[]{-android.R.attr.state_focused}, // unfocused
        };

        colors = new int[]{
                Color.GREEN,    // selected
                Color.BLACK,    // focused
                Color.RED,      // unfocused
        };

        ColorStateList colorList = new ColorStateList(stateList, colors);


        // Convert default item dimensions from dp to pixels
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth *= density;
        focusedStrokeWidth *= density;

        // Separate copy for underlines, so its stroke and colour changes never reach getPaint(),
        // which draws the text.
        paint = new Paint(getPaint());
        paint.setStrokeWidth(strokeWidth);

        // Skipped in the layout editor preview; otherwise each colors entry is replaced by a
        // colour resource id.
        if (!isInEditMode()) {
            TypedValue typedValue = new TypedValue();

            context.getTheme().resolveAttribute(R.attr.colorControlActivated, typedValue, true);
            colors[0] = R.color.colorPrimary;

            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            colors[1] = R.color.copenRed;

            context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
            colors[2] = R.color.green;



            }
        // Removes the default background and underline so only the slot lines from onDraw show.
        setBackgroundResource(0);

        itemSpacing *= density;
        textOffset *= density;

        // Read the number of items from the maxLength XML attribute
        itemCount = maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        // Calls super directly because this class's override throws.
        super.setCustomSelectionActionModeCallback(new OtpSelectionCallback(this));
        super.setOnClickListener(new CursorToEndClickListener(this));

    }

  @Override
public void onDraw(Canvas canvas) {
          int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
          if (this.itemSpacing < 0) {
              // With 300 px available and 4 slots, negative spacing gives 300 / 7 ≈ 42.9 px per
              // slot. Spacing of 24 dp at density 2 gives (300 − 48·3) / 4 = 39 px.
              this.charWidth = (float)availableWidth / ((this.itemCount * 2) - 1.0f);
          } else {
              this.charWidth = ((float)availableWidth - (this.itemSpacing * (this.itemCount - 1.0F))) / this.itemCount;
          }

          // startX is an int, so each float advance below is truncated.
          int startX = getPaddingLeft();
          int bottom = getHeight() - getPaddingBottom();

          // Text Width
          Editable text = getText();
          int textLength = text.length();
          float[] textWidths = new float[textLength];
          getPaint().getTextWidths(getText(), 0, textLength, textWidths);

          for (int i = 0; i < itemCount; i++) {
              // Marks the slot where the next typed character will go; no slot matches once the
              // text fills every slot.
              boolean nextChar = i == textLength;

              // Draw the line.
              if (isFocused()) {
                  paint.setStrokeWidth(focusedStrokeWidth);
                  paint.setColor(getResources().getColor(R.color.copenRed));
                  if (nextChar)
                      paint.setColor(getResources().getColor(R.color.colorPrimary));
              } else {
                  paint.setStrokeWidth(strokeWidth);
                  paint.setColor(getResources().getColor(R.color.copenRed));
              }

              canvas.drawLine(startX, bottom, startX + charWidth, bottom, paint);

              // Draw the character
              if (getText().length() > i) {
                  // x is the slot start plus half the slot minus half the glyph width; the
                  // baseline sits textOffset above the line.
                  canvas.drawText(text, i, i + 1, startX + charWidth / 2.0f - textWidths[i] / 2.0f, bottom - textOffset, getPaint());
              }

              // Move to the next character
              if (itemSpacing < 0)
                  startX += charWidth * 2;
              else
                  startX += charWidth + itemSpacing;
          }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Prevents replacing the OtpSelectionCallback installed in the constructor.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is not passed to super, so CursorToEndClickListener stays the view's click
        // handler.
        clickListener = l;
    }

}
