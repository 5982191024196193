/*
 * Draws a filled circular badge with an optional text label, configured from the IconDotTextView
 * styled attributes. The constructor copies default sizes from IconDotTextView's static fields, so
 * the view must load those first. draw centres the circle in the bounded box, then draws the label
 * centred and clipped to that same box; updateState never asks for a redraw.
 */
package com.assistne.icondottextview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.uimodule.R;

public class Dot {

  private int size;

  @ColorInt
  private int color;
  @ColorInt
  private static final int defaultColor = Color.rgb(211, 47, 47);

  private static int defaultSize;
  private static int defaultTextSize;

  private Paint paint;
  private int maxWidth = Integer.MAX_VALUE;
  private int maxHeight = Integer.MAX_VALUE;

  @Nullable
  Label text;

  public Dot(TypedArray a) {
    defaultSize = IconDotTextView.defaultDotSize;
    defaultTextSize = IconDotTextView.defaultDotTextSize;
    if (null != a) {
      size = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_size, defaultSize);
      color = a.getColor(R.styleable.IconDotTextView_dot_color, defaultColor);

      String dotText = a.getString(R.styleable.IconDotTextView_dot_text);
      int dotTextSize = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_textSize, defaultTextSize);
      int dotTextColor = a.getColor(R.styleable.IconDotTextView_dot_textColor, Color.WHITE);

      text = new Label(dotText, dotTextSize, dotTextColor);
      // Capping the label at the diameter rebuilds its layout, so text wider than the dot is cut
      // to one ellipsized line.
      text.setMaxHeight(size);
      text.setMaxWidth(size);
    }

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
  }

  public void draw(@NonNull Canvas canvas) {
    canvas.save();
    // half is both the centre coordinate and the radius, so the circle fills a size-by-size square
    // at the translated origin.
    int half = size / 2;
    canvas.translate((getWidth() - size) / 2, (getHeight() - size) / 2);
    canvas.drawCircle(half, half, half, paint);
    canvas.restore();

    if (null != text) {
      canvas.save();
      // Math.max keeps a label larger than the dot from starting left of or above the box; the
      // clip then cuts whatever extends past the box's right or bottom edge.
      int left = Math.max(0, (getWidth() - text.getLimitedWidth()) / 2);
      int top = Math.max(0, (getHeight() - text.getLayoutHeight()) / 2);
      canvas.translate(left, top);
      canvas.clipRect(0, 0, getWidth() - left, getHeight() - top);

      text.draw(canvas);
      canvas.restore();
    }
  }

  public int getIntrinsicHeight() {
    return size;
  }

  public int getIntrinsicWidth() {
    return size;
  }

  public int getHeight() {
    return Math.min(getIntrinsicHeight(), maxHeight);
  }

  public int getWidth() {
    return Math.min(getIntrinsicWidth(), maxWidth);
  }

  public boolean updateState(int[] drawableState) {
    return false;
  }
}
