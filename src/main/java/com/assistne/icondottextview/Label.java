/*
 * A text part that builds a centred StaticLayout for its string and paints it with a colour picked
 * from a ColorStateList by the stored drawable state. Text changes and width caps from the host
 * rebuild the layout. Text within the cap gets a layout exactly as wide as the text; text wider
 * than the cap is cut to one ellipsized line. updateState keeps a new state only when it changes
 * the resolved colour, and draw applies that colour just before drawing. Null or empty text means
 * no layout and zero width and height.
 */
package com.assistne.icondottextview;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixsalia.uimodule.R;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public class Label {

  /**
   * About 54% opaque black, used when textColor is absent and for states the list does not match.
   */
  @ColorInt
  private static final int defaultColor = Color.argb((int) (255 * 0.54f), 0, 0, 0);
  private static int defaultTextSize;
  private int textSize;
  private String text;
  private TextPaint paint;
  /**
   * Width cap set by the host; MAX_VALUE leaves the text unbounded.
   */
  private int maxWidth = Integer.MAX_VALUE;

  private ColorStateList colorStateList = ColorStateList.valueOf(defaultColor);

  /**
   * Null for empty text; rebuilt whenever the text or the cap changes.
   */
  private Layout layout;

  /**
   * The shared default size must be copied before the attributes are read. With a null array the
   * text stays null and textSize stays 0.
   */
  public Label(TypedArray a) {
    defaultTextSize = IconDotTextView.defaultTextSize;

    if (null != a) {
      textSize = a.getDimensionPixelSize(R.styleable.IconDotTextView_textSize, defaultTextSize);
      colorStateList = a.getColorStateList(R.styleable.IconDotTextView_textColor);
      if (null == colorStateList) {
        colorStateList = ColorStateList.valueOf(defaultColor);
      }
      text = a.getString(R.styleable.IconDotTextView_text);
    }

    initialize();
  }

  /**
   * Used by Dot for its badge text; the colour becomes a single-colour state list.
   */
  public Label(String text, int textSizePx, @ColorInt int textColor) {
    this.text = text;
    this.textSize = textSizePx;
    this.colorStateList = ColorStateList.valueOf(textColor);
    initialize();
  }

  private void initialize() {
    initPaint();
    createLayout();
  }

  private void createLayout() {
    if (!TextUtils.isEmpty(text)) {
      TextPaint textPaint = paint;
      String lineText = text;
      int textLength = lineText.length();

      Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
      TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
      // The layout width is the text's own width, capped by maxWidth, so a fitting line fills its
      // layout exactly.
      int limitedWidth = getLimitedWidth();
      int desiredWidth = getDesiredWidth();
      // Because limitedWidth is min(desired, maxWidth), this branch is taken exactly when the text
      // fits the cap; e.g. desired 80 with cap 120 gives a layout width of 80.
      if (desiredWidth <= limitedWidth) {
        layout = new StaticLayout(lineText, 0, textLength, textPaint, limitedWidth, alignment, 1.0f, 0, true,
            ellipsize,
            limitedWidth);
      } else {
        // Text wider than the cap is forced to one ellipsized line, using StaticLayout.Builder
        // from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          layout = StaticLayout.Builder.obtain(lineText, 0, textLength, textPaint, limitedWidth)
              .setAlignment(alignment)
              .setLineSpacing(0f, 1f)
              .setIncludePad(true)
              .setMaxLines(1)
              .setEllipsize(ellipsize)
              .build();
        } else {
          // older platforms: use the hidden constructor that takes a max line count
          try {
            // The first public constructor with 13 parameters is taken and called with a maximum
            // line count of 1 as its last argument.
            Constructor<StaticLayout> constructor = null;

            Constructor<?>[] cons = StaticLayout.class.getConstructors();
            if (null != cons && cons.length != 0) {
              for (Constructor<?> con : cons) {
                Class<?>[] paramTypes = con.getParameterTypes();
                if (null != paramTypes && paramTypes.length == 13) {
                  constructor = (Constructor<StaticLayout>) con;
                  break;
                }
              }
            }
            if (null != constructor) {
              constructor.setAccessible(true);
              layout = constructor.newInstance(lineText, 0, textLength, textPaint, limitedWidth, alignment,
                  TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.f, 0.f, true, ellipsize, limitedWidth, 1);
            }
          } catch (Exception e) {
            // Any reflection failure is printed and left to the fallback below.
            e.printStackTrace();
          } finally {
            // Used when no matching constructor was found or the call failed: the plain
            // constructor, which takes no line-count argument.
            if (null == layout) {
              layout = new StaticLayout(lineText, 0, textLength, textPaint, limitedWidth, alignment, 1.0f, 0, true,
                  ellipsize,
                  limitedWidth);
            }
          }
        }
      }
    } else {
      layout = null;
    }
  }

  private void initPaint() {
    paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    paint.setColor(defaultColor);
    paint.setTextSize(textSize);
  }

  public void draw(@NonNull Canvas canvas) {
    if (null != layout) {
      // The colour is resolved at draw time from the state stored by updateState, falling back to
      // defaultColor.
      paint.setColor(colorStateList.getColorForState(paint.drawableState, defaultColor));
      layout.draw(canvas);
    }
  }

  public int getHeight() {
    return null == layout ? 0 : layout.getHeight();
  }

  /**
   * Measures the whole text unconstrained, rounded up and ignoring maxWidth; IconDotTextView
   * measures and detects text changes with this value.
   */
  public int getDesiredWidth() {
    if (!TextUtils.isEmpty(text)) {
      return (int) Math.ceil(Layout.getDesiredWidth(text, paint));
    } else {
      return 0;
    }
  }

  public int getLayoutHeight() {
    return null == layout ? 0 : layout.getHeight();
  }

  public String getText() {
    return text;
  }

  /**
   * Same measurement as getDesiredWidth, capped by maxWidth and recomputed on every call.
   */
  public int getLimitedWidth() {
    if (!TextUtils.isEmpty(text)) {
      int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
      return Math.min(width, maxWidth);
    } else {
      return 0;
    }
  }

  public void setMaxHeight(int maxHeight) {
    // the text height is not limited
  }

  /**
   * Every call discards and rebuilds the layout, even when the cap is unchanged.
   */
  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
    layout =  null;
    createLayout();
  }

  /**
   * Stores the new state only when it resolves to a different colour than the current one. E.g. if
   * pressed and normal both map to white, it returns false and keeps the old state.
   */
  public boolean updateState(int[] drawableState) {
    if (!Arrays.equals(paint.drawableState, drawableState) && colorStateList.getColorForState(drawableState,
        defaultColor) != colorStateList.getColorForState(paint.drawableState, defaultColor)) {
      paint.drawableState = drawableState;
      return true;
    }
    return false;
  }

  /**
   * Null or empty text clears the layout; otherwise the layout is rebuilt under the current width
   * cap.
   */
  public void setText(String text) {
    this.text = text;
    layout = null;
    createLayout();
  }
}
