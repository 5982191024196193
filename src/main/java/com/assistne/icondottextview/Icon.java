/*
 * Holds the optional drawable shown by IconDotTextView and works out its size. icon_width or
 * icon_height comes first, then icon_size, then the drawable's intrinsic size, then the shared
 * default; a value equal to the default counts as unset. The host sets maxWidth and maxHeight
 * while measuring. draw fits the drawable into the bounded size at the canvas origin, so the
 * caller translates first.
 */
package com.assistne.icondottextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.uimodule.R;

public class Icon {

  int width;
  int height;

  private int size;

  @Nullable
  Drawable drawable;
  private int maxWidth = Integer.MAX_VALUE;
  private int maxHeight = Integer.MAX_VALUE;

  private static int defaultSize;

  /**
   * The default is captured before reading attributes because hasCustomSize and both size getters
   * compare against it; with a null array the sizes stay 0 and drawable stays null.
   */
  public Icon(@NonNull Context context, TypedArray a) {
    defaultSize = IconDotTextView.defaultIconSize;

    if (null != a) {
      width = a.getDimensionPixelSize(R.styleable.IconDotTextView_icon_width, defaultSize);
      height = a.getDimensionPixelSize(R.styleable.IconDotTextView_icon_height, defaultSize);

      size = defaultSize;
      // icon_size is read only when both explicit sides equal the default; e.g. with default 24
      // and width 30, size stays 24 and icon_size is ignored.
      if (!hasCustomSize()) {
        size = a.getDimensionPixelSize(R.styleable.IconDotTextView_icon_size, defaultSize);
      }

      int iconResId = a.getResourceId(R.styleable.IconDotTextView_icon, -1);
      if (iconResId != -1) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          drawable = context.getDrawable(iconResId);
        } else {
          drawable = context.getResources().getDrawable(iconResId);
        }
      }
    }
  }

  private boolean hasCustomSize() {
    return width != defaultSize || height != defaultSize;
  }

  public void draw(@NonNull Canvas canvas) {
    if (null != drawable) {
      drawable.setBounds(0, 0, getBoundedWidth(), getBoundedHeight());
      drawable.draw(canvas);
    }
  }

  /**
   * No drawable gives 0, so no space is reserved. E.g. with height at the default and size 32 the
   * result is 32; with everything at the default, an intrinsic height of -1 gives the default.
   */
  public int getHeight() {
    if (null != drawable) {
      if (height != defaultSize) {
        return height;
      } else if (size != defaultSize) {
        return size;
      } else if (drawable.getIntrinsicHeight() != -1) {
        return drawable.getIntrinsicHeight();
      } else {
        return defaultSize;
      }
    }

    return 0;
  }

  public int getWidth() {
    if (null != drawable) {
      if (width != defaultSize) {
        return width;
      } else if (size != defaultSize) {
        return size;
      } else if (drawable.getIntrinsicWidth() != -1) {
        return drawable.getIntrinsicWidth();
      } else {
        return defaultSize;
      }
    }

    return 0;
  }

  /**
   * The max comes from IconDotTextView's measure pass and may be below getHeight; drawing and
   * placement use this clamped value.
   */
  public int getBoundedHeight() {
    return Math.min(maxHeight, getHeight());
  }

  public int getBoundedWidth() {
    return Math.min(maxWidth, getWidth());
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }

  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
  }

  /**
   * Drawable.setState returns true when the drawable's appearance changed, which tells the host
   * whether to invalidate.
   */
  public boolean updateState(int[] drawableState) {
    return drawable != null && drawable.setState(drawableState);
  }
}
