/*
 * Holds the layout options for delivery print jobs as a serializable value object: paper width,
 * copy count, header title, footer text, trailing blank lines, product and title font sizes, an
 * optional logo and QR code, and a delay. Setters store whatever they are given. The static
 * isValid* methods are separate range checks that callers apply before setting. equals and
 * hashCode compare every field except delay. The footer default is read from the application's
 * string resources each time an instance is constructed.
 */
package com.ixsalia.print.usage.delivery.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.resources.R;
import com.ixsalia.print.printtype.PrintSettings;
import com.ixsalia.print.usage.UsageSettings;
import app.util.StringUtils;

import java.io.Serializable;

public class DeliveryPrintSettings implements PrintSettings, UsageSettings, Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Marker annotation with no members or retention policy, so it only documents intent. Nothing
   * stops a setter from storing a value other than FONT_SIZE_SMALL or FONT_SIZE_BIG;
   * isValidFontSize is the check for those two.
   */
  public @interface FontSize {
  }

  public static final int FONT_SIZE_SMALL = 1;
  public static final int FONT_SIZE_BIG = 2;
  /**
   * Marker for the IMAGE_* codes below. logoType and qrCodeType both start at IMAGE_NONE, and
   * their setters accept any int.
   */
  public @interface ImageType {
  }
  public static final int IMAGE_NONE = 0;
  public static final int IMAGE_STORE = 1;
  public static final int IMAGE_CUSTOM = 2;

  private int width = 58;
  private int copies = 1;
  private String title = null;
  /**
   * Looked up from string resources on every construction, so RootApplication.getApplication()
   * must already return the running application before an instance is created.
   */
  private String bottom = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);
  private int bottomLines = 4;

  private @FontSize int productFontSize = FONT_SIZE_SMALL;
  private @FontSize int titleFontSize = FONT_SIZE_BIG;

  private int logoType = IMAGE_NONE;
  private String logoString = null;

  private int qrCodeType = IMAGE_NONE;
  private String qrCodeString = null;

  /**
   * Stored and serialized but left out of equals and hashCode, so two settings that differ only in
   * delay compare equal.
   */
  private int delay = 1;

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getCopies() {
    return copies;
  }

  public void setCopies(int copies) {
    this.copies = copies;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getBottom() {
    return bottom;
  }

  public void setBottom(String bottom) {
    this.bottom = bottom;
  }

  public int getBottomLines() {
    return bottomLines;
  }

  public void setBottomLines(int bottomLines) {
    this.bottomLines = bottomLines;
  }

  @FontSize
  public int getProductFontSize() {
    return productFontSize;
  }

  public void setProductFontSize(int productFontSize) {
    this.productFontSize = productFontSize;
  }

  @FontSize
  public int getTitleFontSize() {
    return titleFontSize;
  }

  public void setTitleFontSize(int titleFontSize) {
    this.titleFontSize = titleFontSize;
  }

  public int getLogoType() {
    return logoType;
  }

  public void setLogoType(int logoType) {
    this.logoType = logoType;
  }

  public String getLogo() {
    return logoString;
  }

  public void setLogo(String logoString) {
    this.logoString = logoString;
  }

  public int getQrCodeType() {
    return qrCodeType;
  }

  public void setQrCodeType(int qrCodeType) {
    this.qrCodeType = qrCodeType;
  }

  public String getQrcode() {
    return qrCodeString;
  }

  public void setQrcode(String qrCodeString) {
    this.qrCodeString = qrCodeString;
  }

  public int getDelay() {
    return delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof DeliveryPrintSettings)) {
      return false;
    }
    // Fields are checked in declaration order, and the first difference returns false. String
    // fields go through StringUtils.isEqual rather than String.equals.
    DeliveryPrintSettings ps = (DeliveryPrintSettings) o;
    if (this.width != ps.width) {
      return false;
    }
    if (this.copies != ps.copies) {
      return false;
    }
    if (!StringUtils.isEqual(this.title, ps.title)) {
      return false;
    }
    if (!StringUtils.isEqual(this.bottom, ps.bottom)) {
      return false;
    }
    if (this.bottomLines != ps.bottomLines) {
      return false;
    }

    if (this.productFontSize != ps.productFontSize) {
      return false;
    }

    if (this.titleFontSize != ps.titleFontSize) {
      return false;
    }

    if (this.logoType != ps.logoType) {
      return false;
    }
    if (!StringUtils.isEqual(this.logoString, ps.logoString)) {
      return false;
    }
    if (this.qrCodeType != ps.qrCodeType) {
      return false;
    }

    if (!StringUtils.isEqual(this.qrCodeString, ps.qrCodeString)) {
      return false;
    }
    return true;
  }

  /**
   * Uses only the int fields that equals compares, so equal instances share a hash code.
   */
  @Override
  public int hashCode() {
    int result = width;
    result = 31 * result + copies;
    result = 31 * result + bottomLines;
    result = 31 * result + productFontSize;
    result = 31 * result + titleFontSize;
    result = 31 * result + logoType;
    result = 31 * result + qrCodeType;
    return result;
  }

  public static boolean isValidBottomLine(int lines) {
    // Accepts 1 to 20 inclusive; 0 and negative counts are rejected.
    return lines > 0 && lines <= 20;
  }

  public static boolean isValidCopies(int copies) {
    // Accepts 1 to 10 inclusive, so zero copies is not a valid setting.
    return copies > 0 && copies <= 10;
  }

  public static boolean isValidFontSize(int fontSize) {
    return fontSize == FONT_SIZE_SMALL || fontSize == FONT_SIZE_BIG;
  }

  public static boolean isValidFooter(String footer) {
    // Only null is rejected; an empty footer passes.
    return footer != null;
  }

  public static boolean isValidHeader(String header) {
    // Only null is rejected; an empty header passes.
    return header != null;
  }

  public static boolean isValidWidth(int width) {
    // Both bounds are exclusive: 11 through 99 pass, while 10 and 100 fail.
    return width > 10 && width < 100;
  }
}
