/*
 * A View that centres an icon and a label side by side or stacked, in one of four directions, and
 * can overlay a small badge dot near the icon or a padded view corner. The constructor loads
 * default dimensions into static fields before building the Dot, Icon and Label parts, which copy
 * those fields. onMeasure sizes the view from the parts and pushes width and height caps down into
 * them. onDraw then positions each part in the padded content area. drawIcon records the icon
 * origin that drawDot reads afterwards, so the icon must be drawn before the dot.
 */
package com.assistne.icondottextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ixsalia.uimodule.R;

public class IconDotTextView extends View {

  // dot alignment values
  private static final int ALIGN_TOP_LEFT = 0;
  private static final int ALIGN_BOTTOM_LEFT = 1;
  private static final int ALIGN_TOP_RIGHT = 2;
  private static final int ALIGN_BOTTOM_RIGHT = 3;
  private static final int ALIGN_CENTER = 4;

  // icon placement values of the direction attribute
  private static final int DIRECTION_LEFT = 1;
  private static final int DIRECTION_RIGHT = 2;
  private static final int DIRECTION_BOTTOM = 4;
  private static final int DIRECTION_TOP = 8;

  /**
   * Pixel defaults shared by every instance and rewritten by each constructor call; the part
   * constructors read them.
   */
  static int defaultIconSize;
  static int defaultDotSize;
  static int defaultTextSize;
  static int defaultDotTextSize;

  // Icon
  private Icon icon;

  // Text
  private Label text;

  // Dot
  private Dot dot;
  /**
   * Set from dot_visible, false by default; the dot is drawn only when this is true.
   */
  private boolean dotVisible;



  // 图标、文字位置
  private int spacing;
  /**
   * One of DIRECTION_*, naming the side of the label the icon sits on. Any other value draws both
   * parts at the origin and measures to the spec size.
   */
  private int direction;

  // 小红点位置
  int alignTo = ALIGN_TOP_RIGHT;
  /**
   * True places the dot relative to the icon's drawn bounds; false places it relative to the
   * padded view corners.
   */
  private boolean alignToIcon;
  /**
   * All four margins default to -15 px. With alignToIcon, a negative value pulls the dot over the
   * icon's edge. In view-corner mode, negatives are clamped to 0.
   */
  private int dotMarginTop;
  private int dotMarginRight;
  private int dotMarginBottom;
  private int dotMarginLeft;

  /**
   * Icon origin from the latest drawIcon call, in view coordinates.
   */
  private int iconLeft;
  private int iconTop;

  public IconDotTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IconDotTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Loaded before the parts are constructed because Dot, Icon and Label copy these statics in
    // their constructors.
    Resources res = context.getResources();
    defaultIconSize = res.getDimensionPixelSize(R.dimen.default_icon_size);
    defaultDotSize = res.getDimensionPixelSize(R.dimen.default_dot_size);
    defaultDotTextSize = res.getDimensionPixelSize(R.dimen.default_dot_text_size);
    defaultTextSize = res.getDimensionPixelSize(R.dimen.default_text_size);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconDotTextView);

    spacing = a.getDimensionPixelSize(R.styleable.IconDotTextView_spacing, 0);
    direction = a.getInt(R.styleable.IconDotTextView_direction, DIRECTION_BOTTOM);



    alignTo = parseAlignTo(a);
    alignToIcon = a.getBoolean(R.styleable.IconDotTextView_dot_alignToIcon, true);
    dotMarginTop = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginTop, -15);
    dotMarginRight = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginRight, -15);
    dotMarginBottom = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginBottom, -15);
    dotMarginLeft = a.getDimensionPixelSize(R.styleable.IconDotTextView_dot_marginLeft, -15);

    dotVisible = a.getBoolean(R.styleable.IconDotTextView_dot_visible, false);

    dot = new Dot(a);
    icon = new Icon(context, a);
    text = new Label(a);

    // Recycled only after all three part constructors have read from it.
    a.recycle();
  }

  /**
   * Maps a Gravity flag value onto ALIGN_*. TOP or BOTTOM is tested first, with RIGHT choosing the
   * right corner and anything else the left. A value with neither reaches the CENTER test, which
   * needs both centre bits, and otherwise gives top-right. E.g. BOTTOM|RIGHT gives
   * ALIGN_BOTTOM_RIGHT, and Gravity.CENTER gives ALIGN_CENTER.
   */
  private int parseAlignTo(TypedArray a) {
    int alignGravity = a.getInt(R.styleable.IconDotTextView_dot_alignTo, 3);

    if((alignGravity&Gravity.VERTICAL_GRAVITY_MASK)==Gravity.TOP) {
      if((alignGravity&Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.RIGHT) {//top right
        return ALIGN_TOP_RIGHT;
      } else {//top left
        return ALIGN_TOP_LEFT;
      }
    } else if((alignGravity&Gravity.VERTICAL_GRAVITY_MASK)==Gravity.BOTTOM) {
      if((alignGravity&Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.RIGHT) {//bottom right
        return ALIGN_BOTTOM_RIGHT;
      } else {//bottom left
        return ALIGN_BOTTOM_LEFT;
      }
    } else if((alignGravity&Gravity.CENTER)==Gravity.CENTER) {
      return ALIGN_CENTER;
    }
    return ALIGN_TOP_RIGHT;
  }

  private void drawDot(Canvas canvas) {

    final int dotLeft;
    final int dotTop;
    if (alignToIcon) {
      switch (alignTo) {
        case ALIGN_TOP_LEFT:
          // Left corners use dotMarginRight as the gap between the dot's right edge and the icon's
          // left edge; the default -15 makes them overlap by 15 px.
          dotLeft = iconLeft - dotMarginRight - dot.getWidth();
          dotTop = iconTop + dotMarginTop;
          break;
        case ALIGN_TOP_RIGHT:
          // Right corners start the dot dotMarginLeft past the icon's right edge; e.g. iconLeft
          // 20, icon width 48 and margin -15 give dotLeft 53.
          dotLeft = iconLeft + icon.getBoundedWidth() + dotMarginLeft;
          dotTop = iconTop + dotMarginTop;
          break;
        case ALIGN_BOTTOM_LEFT:
          dotLeft = iconLeft - dotMarginRight - dot.getWidth();
          // The dot's bottom sits dotMarginBottom above the icon's bottom, so a negative margin
          // pushes it below the icon.
          dotTop = iconTop + icon.getBoundedHeight() - dot.getHeight() - dotMarginBottom;
          break;
        case ALIGN_BOTTOM_RIGHT:
          dotLeft = iconLeft + icon.getBoundedWidth() + dotMarginLeft;
          dotTop = iconTop + icon.getBoundedHeight() - dot.getHeight() - dotMarginBottom;
          break;
        case ALIGN_CENTER:
          // Centred on the icon; margins are ignored.
          dotLeft = iconLeft + (icon.getBoundedWidth() / 2) - (dot.getWidth() / 2);
          dotTop = iconTop + (icon.getBoundedHeight() / 2) - (dot.getHeight() / 2);
          break;
        // Any other alignTo value is placed like top-left.
        default:
          dotLeft = iconLeft - dotMarginRight - dot.getWidth();
          dotTop = iconTop + dotMarginTop;
          break;
      }
    } else {
      switch (alignTo) {
        case ALIGN_BOTTOM_RIGHT:
          // Negative margins count as 0, so the dot sits inside the padding edge.
          dotLeft = getWidth() - getPaddingRight() - Math.max(0, dotMarginRight) - dot.getWidth();
          dotTop = getHeight() - getPaddingBottom() - Math.max(0, dotMarginBottom) - dot.getHeight();
          break;
        case ALIGN_BOTTOM_LEFT:
          dotLeft = getPaddingLeft() + Math.max(0, dotMarginLeft);
          dotTop = getHeight() - getPaddingBottom() - Math.max(0, dotMarginBottom) - dot.getHeight();
          break;
        case ALIGN_TOP_RIGHT:
          dotLeft = getWidth() - getPaddingRight() - Math.max(0, dotMarginRight) - dot.getWidth();
          dotTop = getPaddingTop() + Math.max(0, dotMarginTop);
          break;
        case ALIGN_TOP_LEFT:
        // ALIGN_CENTER has no case in this switch, so in view-corner mode it lands in the top-left
        // corner.
        default:
          dotLeft = getPaddingLeft() + Math.max(0, dotMarginLeft);
          dotTop = getPaddingTop() + Math.max(0, dotMarginTop);
          break;
      }
    }

    canvas.save();
    canvas.translate(dotLeft, dotTop);
    dot.draw(canvas);
    canvas.restore();
  }

  private void drawIcon(Canvas canvas) {
    int iconTop;
    int iconLeft;

    // totalHeight is the stacked icon, spacing and label height used by the vertical directions;
    // the content sizes are the measured size minus padding.
    int totalHeight = icon.getBoundedHeight() + spacing + text.getLayoutHeight();

    int contentHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
    int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

    switch (direction) {
      case DIRECTION_RIGHT:
        // Icon on the right of a centred group. E.g. width 200, no padding, icon 40, spacing 10,
        // label 100: free space 50, half 25, iconLeft = 200 - (25 + 40) = 135.
        iconTop = (contentHeight - icon.getBoundedHeight()) / 2 + getPaddingTop();
        iconLeft = getMeasuredWidth() - (((contentWidth - icon.getBoundedWidth() - spacing
            - text.getLimitedWidth()) / 2) + icon.getBoundedWidth()) - getPaddingRight();
        break;

      case DIRECTION_TOP:
        // The label takes the top of the centred column and the icon sits below it, after the
        // spacing.
        iconTop = (contentHeight - totalHeight) / 2 + getPaddingTop() + text.getLayoutHeight()
            + spacing;
        iconLeft = (contentWidth - icon.getBoundedWidth()) / 2 + getPaddingLeft();
        break;

      case DIRECTION_LEFT:
        // Icon at the left end of the centred group; with the numbers above, iconLeft is 25.
        iconTop = (contentHeight - icon.getBoundedHeight()) / 2 + getPaddingTop();
        iconLeft = (contentWidth - icon.getBoundedWidth() - spacing - text.getLimitedWidth()) / 2
            + getPaddingLeft();
        break;

      case DIRECTION_BOTTOM:
        // Icon at the top of the centred column, with the label below.
        iconTop = (contentHeight - totalHeight) / 2 + getPaddingTop();
        iconLeft = (contentWidth - icon.getBoundedWidth()) / 2 + getPaddingLeft();
        break;

      // Unknown direction values draw at the origin.
      default:
        iconTop = 0;
        iconLeft = 0;
    }

    // Stored for drawDot, which runs later in the same onDraw.
    this.iconLeft = iconLeft;
    this.iconTop = iconTop;

    canvas.save();
    canvas.translate(iconLeft, iconTop);
    icon.draw(canvas);
    canvas.restore();
  }

  private void drawText(Canvas canvas) {
    int textTop;
    int textLeft;

    // The label's colour state is refreshed right before drawing. Its return value is not needed
    // because a draw is already under way.
    text.updateState(getDrawableState());

    int totalHeight = icon.getBoundedHeight() + spacing + text.getLayoutHeight();

    int contentHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
    int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

    switch (direction) {
      case DIRECTION_LEFT:
        textTop = (contentHeight - text.getLayoutHeight()) / 2 + getPaddingTop();
        // Mirror of the icon's DIRECTION_RIGHT case: the label ends half the free space before the
        // right padding. With the earlier numbers that is 200 - (25 + 100) = 75, so the label
        // spans 75 to 175.
        textLeft = getMeasuredWidth() - (((contentWidth - icon.getBoundedWidth() - spacing
            - text.getLimitedWidth()) / 2) + text.getLimitedWidth()) - getPaddingRight();
        break;

      case DIRECTION_BOTTOM:
        // The label sits below the icon and spacing inside the centred column.
        textTop = (contentHeight - totalHeight) / 2 + icon.getBoundedHeight() + getPaddingTop()
            + spacing;
        textLeft = (contentWidth - text.getLimitedWidth()) / 2 + getPaddingLeft();
        break;

      case DIRECTION_RIGHT:
        textTop = (contentHeight - text.getLayoutHeight()) / 2 + getPaddingTop();
        // The label starts the centred group; with the earlier numbers it spans 25 to 125 and
        // leaves 10 px before the icon at 135.
        textLeft = (contentWidth - icon.getBoundedWidth() - spacing - text.getLimitedWidth()) / 2
            + getPaddingLeft();
        break;

      case DIRECTION_TOP:
        // The label tops the centred column.
        textTop = (contentHeight - totalHeight) / 2 + getPaddingTop();
        textLeft = (contentWidth - text.getLimitedWidth()) / 2 + getPaddingLeft();
        break;

      default:
        textTop = 0;
        textLeft = 0;
    }

    canvas.save();
    canvas.translate(textLeft, textTop);
    text.draw(canvas);
    canvas.restore();
  }

  /**
   * Horizontal margin on the side of the dot that faces the icon in icon mode, or the view edge in
   * corner mode, matching drawDot; 0 for centre. It is read only by measureWidth.
   */
  private int getDotMargin() {
    switch (alignTo) {
      case ALIGN_TOP_RIGHT:
      case ALIGN_BOTTOM_RIGHT:
        return alignToIcon ? dotMarginLeft : dotMarginRight;

      case ALIGN_TOP_LEFT:
      case ALIGN_BOTTOM_LEFT:
        return alignToIcon ? dotMarginRight : dotMarginLeft;

      default:
        return 0;
    }
  }

  /**
   * Top or bottom margin of the chosen corner, 0 for centre; only measureHeight reads it.
   */
  private int getDotMarginVertical() {
    switch (alignTo) {
      case ALIGN_TOP_RIGHT:
      case ALIGN_TOP_LEFT:
        return dotMarginTop;

      case ALIGN_BOTTOM_RIGHT:
      case ALIGN_BOTTOM_LEFT:
        return dotMarginBottom;

      case ALIGN_CENTER:
      default:
        return 0;
    }
  }

  @Override
  protected void drawableStateChanged() {
    int[] myDrawableState = getDrawableState();
    boolean needInvalidate = icon.updateState(myDrawableState);
    // Boolean |= does not short-circuit, so every part receives the new state even after an
    // earlier one reports a change.
    needInvalidate |= text.updateState(myDrawableState);

    needInvalidate |= dot.updateState(myDrawableState);

    super.drawableStateChanged();
    if (needInvalidate) {
      invalidate();
    }
  }

  /**
   * Sets the view's icon from a resource id.
   *
   * @param res resource identifier of icon drawable.
   */
  public void setIconResource(@DrawableRes int res) throws Resources.NotFoundException {
    // Resources.getDrawable(int) throws NotFoundException for an unknown id.
    if (getContext() != null) {
      setIcon(getContext().getResources().getDrawable(res));
    }
  }

  /**
   * Sets the view's icon from a drawable object.
   *
   * @param icon icon drawable object.
   */
  public void setIcon(@Nullable Drawable icon) {
    // The drawable is replaced only when it differs by equals. The change invalidates but does not
    // request layout, so the measured size is recomputed only by a later layout pass.
    if ((icon == null && this.icon.drawable != null) || (icon != null && !icon.equals(
        this.icon.drawable))) {
      this.icon.drawable = icon;
      invalidate();
    }
  }

  /**
   * set text
   * @param text text
   */
  public void setText(@Nullable CharSequence text){
    String currentText = this.text.getText();

    // Null and empty count as equal here, so going from null to an empty string changes nothing.
    if ((TextUtils.isEmpty(text) && !TextUtils.isEmpty(currentText)) || (!TextUtils.isEmpty(text) && !text.equals(
        this.text.getText()))) {

      // compare before calculate
      int desiredWidth = this.text.getDesiredWidth();

      this.text.setText(TextUtils.isEmpty(text) ? null : text.toString());

      // A layout pass is requested only when the unconstrained text width changed. E.g. replacing
      // text with other text of equal measured width just redraws.
      if (desiredWidth != this.text.getDesiredWidth()) {
        requestLayout();
      } else {
        invalidate();
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    drawIcon(canvas);

    drawText(canvas);

    if (dotVisible) {
      drawDot(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measureWidth(widthMeasureSpec);
    int height = measureHeight(heightMeasureSpec);

    setMeasuredDimension(width, height);
  }

  private int measureWidth(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    int finalSize = specSize - getPaddingLeft() - getPaddingRight();
    int iconWidth = icon.getWidth();
    int labelWidth = text.getDesiredWidth();

    switch (direction) {
      case DIRECTION_LEFT:
      case DIRECTION_RIGHT:
        // Side by side, the content width is the sum; e.g. icon 48, label 100 and spacing 8 give
        // 156.
        int contentWidth = iconWidth + labelWidth + spacing;
        switch (specMode) {
          case MeasureSpec.AT_MOST:
            // The icon gets whatever width the label and spacing leave. The label width itself is
            // not capped here.
            icon.setMaxWidth(finalSize - labelWidth - spacing);
            // AT_MOST shrinks to fit but never exceeds the available content width.
            contentWidth = Math.min(finalSize, contentWidth);
            break;

          case MeasureSpec.EXACTLY:
            icon.setMaxWidth(finalSize - labelWidth - spacing);
            // EXACTLY fills the given width; the icon is still capped so that the label and
            // spacing fit beside it.
            contentWidth = finalSize;
            break;

          // UNSPECIFIED leaves any caps set by earlier passes in place.
          case MeasureSpec.UNSPECIFIED:
            break;
        }
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        return Math.max(getSuggestedMinimumWidth(), width);
      case DIRECTION_TOP:
      case DIRECTION_BOTTOM:
        // Stacked, the wider part decides the width.
        int maxWidth = Math.max(iconWidth, labelWidth);
        switch (specMode) {
          case MeasureSpec.AT_MOST:
            // Capping the label rebuilds its layout, so text wider than finalSize is ellipsized to
            // one line.
            text.setMaxWidth(finalSize);
            icon.setMaxWidth(finalSize);
            maxWidth = Math.min(finalSize, maxWidth);
            break;

          case MeasureSpec.UNSPECIFIED:
            break;

          case MeasureSpec.EXACTLY:
            text.setMaxWidth(finalSize);
            icon.setMaxWidth(finalSize);
            maxWidth = finalSize;
            break;
        }
        width = maxWidth + getPaddingLeft() + getPaddingRight();

        // widen the view so that a dot beside the centered icon stays inside it
        if (alignToIcon && alignTo != ALIGN_CENTER) {
          // Half the width must reach from the centred icon's middle past its edge to the dot's
          // far side. E.g. width 60, dot 20, margin 0, icon 48 gives extraWidth 30 - (20 + 0 + 24)
          // = -14, so the width becomes 88. It uses the icon's bounded width, which reflects the
          // cap just set.
          int extraWidth = width / 2 - (dot.getWidth() + getDotMargin() + icon.getBoundedWidth() / 2);
          if (extraWidth < 0) {
            width -= 2 * extraWidth;
          }
        }

        return Math.max(getSuggestedMinimumWidth(), width);
    }

    // Unknown direction values take the spec size whatever its mode.
    return Math.max(getSuggestedMinimumWidth(), specSize);
  }

  private int measureHeight(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    int finalSize = specSize - getPaddingTop() - getPaddingBottom();
    int iconHeight = icon.getHeight();
    // Label height is 0 when the text is empty, since it comes from the label's layout.
    int labelHeight = text.getHeight();

    switch (direction) {
      case DIRECTION_TOP:
      case DIRECTION_BOTTOM:
        int contentHeight = iconHeight + labelHeight + spacing;
        switch (specMode) {
          case MeasureSpec.AT_MOST:
            // The icon gets whatever height the label and spacing leave.
            icon.setMaxHeight(finalSize - labelHeight - spacing);
            contentHeight = Math.min(finalSize, contentHeight);
            break;

          case MeasureSpec.UNSPECIFIED:
            break;

          case MeasureSpec.EXACTLY:
            icon.setMaxHeight(finalSize - labelHeight - spacing);
            contentHeight = finalSize;
            break;
        }
        int height = contentHeight + getPaddingTop() + getPaddingBottom();

        // Only a negative vertical margin can push the dot above the content. When top padding
        // plus that margin is below 0, the height grows by twice the overflow. E.g. padding 5 with
        // margin -15 gives -10, adding 20 px.
        if (alignToIcon && getDotMarginVertical() < 0
            && alignTo != ALIGN_CENTER) {
          int extraHeight;
          if ((extraHeight = (getPaddingTop() + getDotMarginVertical())) < 0) {
            height -= 2 * extraHeight;
          }
        }

        return Math.max(getSuggestedMinimumHeight(), height);
      case DIRECTION_LEFT:
      case DIRECTION_RIGHT:
        int maxHeight = Math.max(iconHeight, labelHeight);
        switch (specMode) {
          case MeasureSpec.AT_MOST:
            // Only the icon is capped here; Label.setMaxHeight has no effect anyway.
            icon.setMaxHeight(finalSize);
            maxHeight = Math.min(finalSize, maxHeight);
            break;

          case MeasureSpec.UNSPECIFIED:
            break;

          case MeasureSpec.EXACTLY:
            text.setMaxHeight(finalSize);
            icon.setMaxHeight(finalSize);
            maxHeight = finalSize;
            break;
        }
        height = maxHeight + getPaddingTop() + getPaddingBottom();
        return Math.max(getSuggestedMinimumHeight(), height);
    }

    // Unknown direction values take the spec size whatever its mode.
    return Math.max(getSuggestedMinimumHeight(), specSize);
  }

}
