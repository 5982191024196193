/*
 * Holds the settings for printing a receipt: width, copy count, title and bottom text, a bottom
 * line count, product and title font sizes, logo and QR code choices with their strings, and a
 * delay. Setters store values as given with no checks, so callers test candidate values with the
 * static isValid methods first. equals and hashCode cover the same eleven fields and leave out
 * delay. The class is Serializable with a fixed serialVersionUID, so serialized copies stay
 * readable while the field layout stays compatible.
 */
package com.ixsalia.agate.print.usage.receipt.model;

import app.util.StringUtils;
import com.ixsalia.print.usage.UsageSettings;

import java.io.Serializable;
import java.util.Objects;

public class ReceiptPrintSettings implements UsageSettings, Serializable {
    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_BIG = 2;
    public static final int IMAGE_NONE = 0;
    public static final int IMAGE_STORE = 1;
    public static final int IMAGE_CUSTOM = 2;

    private static final long serialVersionUID = 1;

    /**
     * The defaults form a valid instance: width 58 passes isValidWidth, one copy passes
     * isValidCopies, the empty title and bottom pass the non-null checks, and four bottom lines
     * fall within 1 to 20.
     */
    private int width = 58;
    private int copies = 1;
    private String title = "";
    private String bottom = "";
    private int bottomLines = 4;
    /**
     * The FontSize marker enforces nothing, and only FONT_SIZE_SMALL or FONT_SIZE_BIG pass
     * isValidFontSize.
     */
    private @FontSize int productFontSize = FONT_SIZE_SMALL;
    private @FontSize int titleFontSize = FONT_SIZE_BIG;

    /**
     * The type fields take the IMAGE_ constants, and their matching strings start as null, so
     * readers of getLogo and getQrcode must allow null.
     */
    private int logoType = IMAGE_NONE;
    private String logoString = null;
    private int qrCodeType = IMAGE_NONE;
    private String qrCodeString = null;
    private int delay = 1;

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    @Override
    public int getBottomLines() {
        return bottomLines;
    }

    @Override
    public void setBottomLines(int lines) {
        this.bottomLines = lines;
    }

    @FontSize
    @Override
    public int getProductFontSize() {
        return productFontSize;
    }

    /**
     * Accepts any int, even one that isValidFontSize rejects, such as 0.
     */
    public void setProductFontSize(int productFontSize) {
        this.productFontSize = productFontSize;
    }

    @FontSize
    @Override
    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setLogoType(int type){
        this.logoType = type;
    }
    public int getLogoType(){
        return logoType;
    }

    public void setLogo(String logo){
        this.logoString = logo;
    }
    public String getLogo(){
        return logoString;
    }

    public void setQrCodeType(int type){
        this.qrCodeType = type;
    }
    public int getQrCodeType(){
        return qrCodeType;
    }

    public void setQrcode(String qrCode){
        this.qrCodeString = qrCode;
    }
    public String getQrcode(){
        return qrCodeString;
    }

    public void setDelay(int delay){
        this.delay = delay;
    }
    public int getDelay(){
        return delay;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // instanceof also admits subclasses, so a subclass instance with matching fields compares
        // equal.
        if (!(o instanceof ReceiptPrintSettings)) {
            return false;
        }

        ReceiptPrintSettings other = (ReceiptPrintSettings) o;

        if (this.width != other.width) {
            return false;
        }
        if (this.copies != other.copies) {
            return false;
        }
        // Text fields go through StringUtils.isEqual rather than equals on a possibly null
        // field.
        if (!StringUtils.isEqual(title, other.title)) {
            return false;
        }

        if (!StringUtils.isEqual(bottom, other.bottom)) {
            return false;
        }
        if (this.bottomLines != other.bottomLines) {
            return false;
        }
        if (productFontSize != other.productFontSize) {
            return false;
        }
        if (titleFontSize != other.titleFontSize) {
            return false;
        }

        if(logoType != other.logoType) {
            return false;
        }
        if(!StringUtils.isEqual(logoString, other.logoString)) {
            return false;
        }

        if(qrCodeType != other.qrCodeType) {
            return false;
        }
        if(!StringUtils.isEqual(qrCodeString, other.qrCodeString)) {
            return false;
        }

        // delay is never compared, which matches its absence from hashCode.
        return true;
    }

    @Override
    public int hashCode() {
        // This must list exactly the fields that equals compares, or equal objects could hash
        // differently in sets and maps.
        return Objects.hash(width, copies, title, bottom, bottomLines, productFontSize,
                titleFontSize, logoType, logoString, qrCodeType, qrCodeString);
    }

    /**
     * Both bounds are exclusive, so 11 through 99 pass: the default 58 is valid, while 10 and 100
     * fail.
     */
    public static boolean isValidWidth(int width) {
        return (width > 10) && (width < 100);
    }

    /**
     * The upper bound is inclusive, so 1 through 10 pass and 0 fails.
     */
    public static boolean isValidCopies(int copies) {
        return (copies > 0) && (copies <= 10);
    }

    /**
     * Only null is rejected, so an empty string such as the default title passes.
     */
    public static boolean isValidHeader(String header) {
        return header != null;
    }

    public static boolean isValidFooter(String footer) {
        return footer != null;
    }

    public static boolean isValidFontSize(int fontSize) {
        return (fontSize == FONT_SIZE_BIG) || (fontSize == FONT_SIZE_SMALL);
    }

    /**
     * 1 through 20 pass, so the default of 4 is valid.
     */
    public static boolean isValidBottomLine(int bottomLine) {
        return (bottomLine > 0) && (bottomLine <= 20);
    }

    public @interface PrintOption {}

    /**
     * Without a retention annotation it takes the default class retention, so reflection cannot
     * see it at run time.
     */
    public @interface FontSize {}
}
