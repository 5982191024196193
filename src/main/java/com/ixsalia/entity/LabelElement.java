/*
 * Describes one printable item on a label, either text or a barcode, with position, scale,
 * rotation, font and barcode settings; Moshi maps the public fields to the JSON keys in the
 * annotations, and Serializable lets an instance be passed whole. Instances are made through the
 * nested Builder, whose constructor fills in printer defaults, and toBuilder copies an existing
 * element back into a fresh Builder so it can be edited and rebuilt. entityToMap turns the element
 * into a parameter map with renamed keys and the content run through the format pattern, while
 * equals and hashCode compare elements by value.
 */
package com.ixsalia.entity;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

public class LabelElement implements Serializable {

    @Json(name = "labelName")
    public String labelName;
    @Json(name = "itemsType")
    public String itemsType;
    @Json(name = "font")
    public String font;
    @Json(name = "rotation")
    public int rotation;
    @Json(name = "x")
    public int x;
    @Json(name = "y")
    public int y;
    /**
     * xM and yM are written by entityToMap under the keys "x-multiplication" and
     * "y-multiplication", and the Builder defaults both to 1.
     */
    @Json(name = "xM")
    public int xM;
    @Json(name = "yM")
    public int yM;
    /**
     * A String.format pattern applied in entityToMap with content as its single argument; the
     * Builder default "%s" leaves content unchanged.
     */
    @Json(name = "format")
    public String format;
    @Json(name = "type")
    public String type;   // 条码类型
    @Json(name = "barcodeHeight")
    public int barcodeHeight;
    @Json(name = "barcodeWidth")
    public int barcodeWidth;
    /**
     * entityToMap sends this as the number 1 or 0 rather than as a boolean.
     */
    @Json(name = "readable")
    public boolean readable;
    @Json(name = "narrow")
    public int narrow;
    @Json(name = "wide")
    public int wide;
    @Json(name = "content")
    public String content;
    @Json(name = "isPrint")
    public boolean isPrint;
    @Json(name = "align")
    public int align;
    @Json(name = "multiline")
    public boolean multiline;
    @Json(name = "maxLine")
    public int maxLine;
    @Json(name = "onlyPreview")
    public boolean onlyPreview;
    /**
     * Set from the Builder, default 8, but it takes part in neither equals, hashCode nor
     * entityToMap.
     */
    @Json(name = "density")
    public int density;

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Copies each Builder field into the element, so later changes to the builder do not reach an
     * element already built; a null builder throws NullPointerException on the first field read.
     */
    public LabelElement(final Builder builder) {
        labelName = builder.labelName;
        font = builder.font;
        rotation = builder.rotation;
        x = builder.x;
        y = builder.y;
        xM = builder.xM;
        yM = builder.yM;
        format = builder.format;
        type = builder.type;
        barcodeHeight = builder.barcodeHeight;
        barcodeWidth = builder.barcodeWidth;
        readable = builder.readable;
        narrow = builder.narrow;
        wide = builder.wide;
        content = builder.content;
        itemsType = builder.itemsType;
        isPrint = builder.isPrint;
        align = builder.align;
        multiline = builder.multiline;
        maxLine = builder.maxLine;
        onlyPreview = builder.onlyPreview;
        density = builder.density;
    }

    /**
     * Starts from new Builder(), so the defaults are applied first and then overwritten by the
     * element's values; because every field that equals compares is copied, build() on the result
     * gives an element equal to the source.
     */
    public static Builder toBuilder(LabelElement labelElement) {
        return new Builder()
                .setItemsType(labelElement.itemsType)
                .setLabelName(labelElement.labelName)
                .setFont(labelElement.font)
                .setRotation(labelElement.rotation)
                .setX(labelElement.x)
                .setY(labelElement.y)
                .setXM(labelElement.xM)
                .setYM(labelElement.yM)
                .setFormat(labelElement.format)
                .setType(labelElement.type)
                .setBarcodeHeight(labelElement.barcodeHeight)
                .setBarcodeWidth(labelElement.barcodeWidth)
                .setReadable(labelElement.readable)
                .setNarrow(labelElement.narrow)
                .setWide(labelElement.wide)
                .setContent(labelElement.content)
                .setPrint(labelElement.isPrint)
                .setMultiline(labelElement.multiline)
                .setAlign(labelElement.align)
                .setMaxLine(labelElement.maxLine)
                .setOnlyPreview(labelElement.onlyPreview)
                ;
    }

    /**
     * 方法说明：自身转Map
     */
    public HashMap<String, Object> entityToMap() {
        // A new map is made on each call, so callers may change it without touching the element;
        // it holds 15 keys.
        HashMap<String, Object> params = new HashMap<>();
        // With format "No.%s" and content "42" the value is "No.42"; a null format throws
        // NullPointerException, a pattern needing more than one argument throws
        // MissingFormatArgumentException, and null content under "%s" becomes the text "null".
        params.put("content", String.format(format, content));
        // A null or empty font falls back to the same font name that the Builder uses as its
        // default.
        params.put("font", TextUtils.isEmpty(font) ? "TSS24.BF2" : font);
        params.put("rotation", rotation);
        params.put("x", x);
        params.put("y", y);
        params.put("x-multiplication", xM);
        params.put("y-multiplication", yM);
        params.put("labelName", labelName);
        params.put("itemsType", itemsType);
        params.put("barcodeType", type);
        params.put("barcodebarcodeWidth", barcodeWidth);
        params.put("barcodebarcodeHeight", barcodeHeight);
        // true becomes 1 and false becomes 0.
        params.put("readable", readable ? 1 : 0);
        params.put("narrow", narrow);
        params.put("wide", wide);
        return params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass is
        // never equal to a plain LabelElement.
        if (o == null || getClass() != o.getClass()) return false;

        LabelElement that = (LabelElement) o;

        if (rotation != that.rotation) return false;
        if (x != that.x) return false;
        if (y != that.y) return false;
        if (xM != that.xM) return false;
        if (yM != that.yM) return false;
        if (barcodeHeight != that.barcodeHeight) return false;
        if (barcodeWidth != that.barcodeWidth) return false;
        if (readable != that.readable) return false;
        if (narrow != that.narrow) return false;
        if (wide != that.wide) return false;
        if (isPrint != that.isPrint) return false;
        if (align != that.align) return false;
        if (multiline != that.multiline) return false;
        if (maxLine != that.maxLine) return false;
        // The string fields are compared null-safely: two nulls count as equal, while null against
        // a non-null value counts as different.
        if (labelName != null ? !labelName.equals(that.labelName) : that.labelName != null)
            return false;
        if (itemsType != null ? !itemsType.equals(that.itemsType) : that.itemsType != null)
            return false;
        if (font != null ? !font.equals(that.font) : that.font != null) return false;
        if (format != null ? !format.equals(that.format) : that.format != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (onlyPreview != that.onlyPreview) return false;
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, multiplying by 31 at each step, so equal
        // elements always hash alike; booleans add 1 or 0, and the order of the fields changes the
        // result.
        int result = labelName != null ? labelName.hashCode() : 0;
        result = 31 * result + (itemsType != null ? itemsType.hashCode() : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + rotation;
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + xM;
        result = 31 * result + yM;
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + barcodeHeight;
        result = 31 * result + barcodeWidth;
        result = 31 * result + (readable ? 1 : 0);
        result = 31 * result + narrow;
        result = 31 * result + wide;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (isPrint ? 1 : 0);
        result = 31 * result + align;
        result = 31 * result + (multiline ? 1 : 0);
        result = 31 * result + maxLine;
        result = 31 * result + (onlyPreview ? 1 : 0);
        return result;
    }


    /**
     * The fields mirror those of LabelElement and are public, so they can be assigned directly as
     * well as through the setters, each of which returns this builder for chaining.
     */
    public static final class Builder {
        public String labelName;
        public String itemsType;
        public String font;
        public int rotation;
        public int x;
        public int y;
        public int xM;
        public int yM;
        public String format;
        public String type;   // 条码类型
        public int barcodeHeight;
        public int barcodeWidth;
        public boolean readable;
        public int narrow;
        public int wide;
        public String content;
        public boolean isPrint;
        public int align;
        public boolean multiline;
        public int maxLine;
        public boolean onlyPreview;
        public int density;

        /**
         * Fields not covered by resetDefaults keep the Java defaults, so x, y, rotation, align and
         * maxLine start at 0, and labelName, content and itemsType start as null.
         */
        public Builder() {
            resetDefaults();
        }

        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        public Builder setBarcodeHeight(int barcodeHeight) {
            this.barcodeHeight = barcodeHeight;
            return this;
        }

        public Builder setBarcodeWidth(int barcodeWidth) {
            this.barcodeWidth = barcodeWidth;
            return this;
        }

        public LabelElement build() {
            return new LabelElement(this);
        }

        /**
         * Writes itemsType on the builder itself before building, so later build() calls from the
         * same builder also produce "BARCODE" items unless itemsType is changed.
         */
        public LabelElement buildBarcode() {
            itemsType = "BARCODE";
            return new LabelElement(this);
        }

        /**
         * As with buildBarcode, "TEXT" stays set on the builder after this call.
         */
        public LabelElement buildText() {
            itemsType = "TEXT";
            return new LabelElement(this);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Overwrites exactly the 11 fields listed here, so calling it after setters discards those
         * settings, while labelName, position, content, barcodeWidth and the other fields keep
         * their values.
         */
        public void resetDefaults() {
            type = "128";
            barcodeHeight = 50;
            readable = true;
            narrow = 2;
            wide = 3;
            format = "%s";
            xM = 1;
            yM = 1;
            font = "TSS24.BF2";
            isPrint = true;
            density = 8;
        }

        public Builder setFont(String font) {
            this.font = font;
            return this;
        }

        public Builder setFormat(String format) {
            this.format = format;
            return this;
        }

        public Builder setPrint(boolean print) {
            isPrint = print;
            return this;
        }

        public Builder setItemsType(String itemsType) {
            this.itemsType = itemsType;
            return this;
        }

        public Builder setLabelName(String labelName) {
            this.labelName = labelName;
            return this;
        }

        public Builder setMaxLine(int maxLine) {
            this.maxLine = maxLine;
            return this;
        }

        public Builder setMultiline(boolean multiline) {
            this.multiline = multiline;
            return this;
        }

        public Builder setNarrow(int narrow) {
            this.narrow = narrow;
            return this;
        }

        public Builder setOnlyPreview(boolean onlyPreview) {
            this.onlyPreview = onlyPreview;
            return this;
        }

        public Builder setReadable(boolean readable) {
            this.readable = readable;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setWide(int wide) {
            this.wide = wide;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setXM(int XM) {
            this.xM = XM;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setYM(int YM) {
            this.yM = YM;
            return this;
        }
    }
}
