/*
 * Holds an ordered list of print items plus job settings (copies, indent, spacing, cut, wrap,
 * feed), and a builder that fills it. Each item pairs a data object with a type code and a flags
 * word whose bits encode alignment and text style. The builder records whether any text or barcode
 * was added. build then appends a cut item when the content was modified and not already cut,
 * copies indent and spacing back into the content, and sets autoCut to whether anything was added.
 */
package com.ixsalia.print.model;

import android.graphics.Bitmap;
import android.text.Layout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintContent {

    /**
     * Kept in insertion order; getItems returns this list itself rather than a copy, so callers
     * can change the content through it.
     */
    private final ArrayList<PrintItem> items;
    private final HashMap<String, String> settings;
    private int copies;
    private int indent;
    private int spacing;
    private boolean autoCut;
    private boolean wrapText;
    private boolean feedLine;

    public PrintContent() {
        items = new ArrayList<PrintItem>();
        settings = new HashMap<String, String>();
        copies = 1;
        indent = 0;
        spacing = 0;
        autoCut = true;
        wrapText = true;
        feedLine = true;
    }

    /**
     * Null items are dropped here, while addData and addText store whatever they are given.
     */
    public void addItem(PrintItem item) {
        if (item == null) {
            return;
        }
        items.add(item);
    }

    public void addData(Object content, int flags, int type) {
        PrintItem item = new PrintItem(content, flags, type);
        items.add(item);
    }

    public void addText(String text, int flags) {
        PrintItem item = new PrintItem(text, flags, PrintItem.TYPE_TEXT);
        items.add(item);
    }

    public int getCopies() {
        return copies;
    }

    public int getIndent() {
        return indent;
    }

    public int getSpacing() {
        return spacing;
    }

    public boolean isAutoCut() {
        return autoCut;
    }

    public boolean isFeedLine() {
        return feedLine;
    }

    /**
     * A setting of this content, or null.
     */
    public String get(String key) {
        return settings.get(key);
    }

    /**
     * True when there is something to print.
     */
    public boolean isPrintable() {
        return !items.isEmpty();
    }

    public ArrayList<PrintItem> getItems() {
        return items;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setWrapAndFeed(boolean wrap, boolean feedLine) {
        this.wrapText = wrap;
        this.feedLine = feedLine;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setAutoCut(boolean autoCut) {
        this.autoCut = autoCut;
    }

    /**
     * Flag bits: the low two bits are alignment (0 left, 1 center, 2 right), 0x4 bold, 0x8
     * underlined, 0x10 double height and 0x20 inverted.
     */
    public static class PrintItem {

        public final static int TYPE_TEXT = 1;
        public final static int TYPE_BITMAP = 2;
        public final static int TYPE_LINE = 3;
        public final static int TYPE_CUT = 4;
        public final static int TYPE_QRCODE = 5;
        public final static int TYPE_BARCODE = 6;
        public final static int TYPE_DIVIDER = 7;

        public static final int ALIGN_LEFT = 0x0;
        public static final int ALIGN_CENTER = 0x1;
        public static final int ALIGN_RIGHT = 0x2;

        public Object data;
        public int flags;
        public int type;

        public PrintItem(Object data, int flags, int type) {
            this.data = data;
            this.flags = flags;
            this.type = type;
        }

        public Layout.Alignment getAlignment() {
            // Only the low two bits pick alignment, and the value 3 falls to the default and is
            // treated as left. For example, flags 0x15 is 0x10 | 0x4 | 0x1; masking with 0x3
            // leaves 1, so the item is centered (and also bold and double height).
            switch (getFlags() & 0x3) {
                case ALIGN_LEFT:
                    return Layout.Alignment.ALIGN_NORMAL;
                case ALIGN_CENTER:
                    return Layout.Alignment.ALIGN_CENTER;
                case ALIGN_RIGHT:
                    return Layout.Alignment.ALIGN_OPPOSITE;
                default:
                    return Layout.Alignment.ALIGN_NORMAL;
            }
        }

        @Nullable
        public Bitmap getBitmap() {
            // The type must be bitmap and the data an actual Bitmap; a bitmap-typed item holding
            // anything else yields null.
            if (isBitmap() && data instanceof Bitmap) {
                return (Bitmap)data;
            } else {
                return null;
            }
        }

        public int getFlags() {
            return flags;
        }

        public String getText() {
            // A text item holding a String returns that string; every other item falls back to
            // data.toString(), e.g. a barcode item returns its JSON string.
            if (isText() && data instanceof String) {
                return (String)data;
            } else {
                return data.toString();
            }
        }

        public int getType() {
            return type;
        }

        public boolean isUnderlined() {
            return (flags & 0x8) != 0;
        }

        public boolean isBarcode() {
            return getType() == TYPE_BARCODE;
        }

        public boolean isQrCode() {
            return getType() == TYPE_QRCODE;
        }

        public boolean isBitmap() {
            return getType() == TYPE_BITMAP;
        }

        public boolean isBold() {
            return (flags & 0x4) != 0;
        }

        public boolean isDivider() {
            return getType() == TYPE_DIVIDER;
        }

        public boolean isCut() {
            return getType() == TYPE_CUT;
        }

        public boolean isInverted() {
            return (flags & 0x20) != 0;
        }

        public boolean isDoubleHeight() {
            return (flags & 0x10) != 0;
        }

        public boolean isLine() {
            return getType() == TYPE_LINE;
        }

        public boolean isText() {
            return getType() == TYPE_TEXT;
        }
    }

    public static class PrintContentBuilder {

        private PrintContent content;
        /**
         * autoFinish decides whether build may append a cut; finished is set once addCut has run;
         * modified is set by text and barcode additions, but not by addCut or addItem.
         */
        private boolean autoFinish;
        private boolean finished;
        private boolean modified;
        /**
         * Copied from the content at construction and written back in build; the builder has no
         * setters for them, so build writes back the values it started with.
         */
        private int indent;
        private int spacing;

        public PrintContentBuilder() {
            this(new PrintContent(), true);
        }

        public PrintContentBuilder addText(String text) {
            return addStyledText(text, false, false, 0, false, false);
        }

        public PrintContentBuilder addTextWithMode(String text, int fontMode) {
            // Modes map to styles, all left aligned: 0 plain, 1 inverted, 2 double height, and 3
            // double height and inverted. Any other mode adds nothing and returns the builder
            // unchanged.
            switch (fontMode) {
                case 0:
                    return addStyledText(text, false, false, 0, false, false);
                case 1:
                    return addStyledText(text, false, false, 0, false, true);
                case 2:
                    return addStyledText(text, false, false, 0, true, false);
                case 3:
                    return addStyledText(text, false, false, 0, true, true);
                default:
                    break;
            }
            return this;
        }

        public PrintContentBuilder addStyledText(String text, boolean bold, boolean underline,
                int alignment, boolean doubleHeight, boolean inverted) {
            // Flags are summed, not OR-ed, so alignment must stay within 0 to 2 or it spills into
            // the style bits; alignment 4 would read as bold. Example: center, bold and underline
            // give 1 + 0x4 + 0x8 = 0xD.
            int flags = 0;
            flags += alignment;
            flags += bold ? 0x4 : 0;
            flags += underline ? 0x8 : 0;
            flags += doubleHeight ? 0x10 : 0;
            flags += inverted ? 0x20 : 0;
            // Every item added through this method carries 0x400; addStyledTextIndented leaves it
            // off.
            flags += 0x400;
            content.addText(text, flags);
            modified = true;
            return this;
        }

        public PrintContentBuilder addBarcode(String barcode, String barcodeType, int height,
                int narrow, int wide) {
            // Barcode parameters are packed into a JSON string and stored as the item's data with
            // zero flags. If building the JSON throws, no item is added, but the builder still
            // counts as modified.
            try {
                JSONObject object = new JSONObject();
                object.put("barcode", barcode);
                object.put("type", barcodeType);
                object.put("height", height);
                object.put("narrow", narrow);
                object.put("wide", wide);
                content.addData(object.toString(), 0, PrintItem.TYPE_BARCODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            modified = true;
            return this;
        }

        /**
         * Setting finished keeps build from adding a second cut. modified is left alone, so a
         * builder holding only cuts yields autoCut false.
         */
        public PrintContentBuilder addCut() {
            content.addData("", 0, PrintItem.TYPE_CUT);
            finished = true;
            return this;
        }

        /**
         * Items pass straight through without touching modified, so content built only with
         * addItem gets no automatic cut.
         */
        public PrintContentBuilder addItem(PrintItem item) {
            content.addItem(item);
            return this;
        }

        public PrintContentBuilder addAlignedText(String text, int fontMode) {
            // Always left aligned, because alignment 0 is passed.
            addAlignedTextIndented(text, fontMode, 0);
            return this;
        }

        public PrintContentBuilder addAlignedTextIndented(String text, int fontMode, int alignment) {
            // Same mode table as addTextWithMode, but it goes through addStyledTextIndented, so
            // these items lack 0x400 and take the caller's alignment. An unknown mode adds
            // nothing.
            switch (fontMode) {
                case 0:
                    addStyledTextIndented(text, false, false, alignment, false, false);
                    break;
                case 1:
                    addStyledTextIndented(text, false, false, alignment, false, true);
                    break;
                case 2:
                    addStyledTextIndented(text, false, false, alignment, true, false);
                    break;
                case 3:
                    addStyledTextIndented(text, false, false, alignment, true, true);
                    break;
            }
            return this;
        }

        public PrintContentBuilder addStyledTextIndented(String text, boolean bold, boolean underline,
                int alignment, boolean doubleHeight, boolean inverted) {
            int flags = 0;
            flags += alignment;
            flags += bold ? 0x4 : 0;
            flags += underline ? 0x8 : 0;
            flags += doubleHeight ? 0x10 : 0;
            flags += inverted ? 0x20 : 0;
            content.addText(text, flags);
            modified = true;
            return this;
        }

        public PrintContent build() {
            // Trace: new builder, addText("A"), build. modified is true, finished is false and
            // autoFinish is true, so a cut is appended and autoCut becomes true. A second build on
            // the same builder finds finished true and adds no further cut.
            if (autoFinish && modified && !finished) {
                addCut();
            }
            // Overwrites any autoCut already set on a content passed to the two-argument
            // constructor.
            content.setAutoCut(modified);
            content.setIndent(indent);
            content.setSpacing(spacing);
            return content;
        }

        public PrintContentBuilder setCopies(int copies) {
            content.setCopies(copies);
            return this;
        }

        public PrintContentBuilder setWrapAndFeed(boolean wrap, boolean feed) {
            content.setWrapAndFeed(wrap, feed);
            return this;
        }

        /**
         * Wraps an existing content, so items already in it are kept. modified still starts false,
         * so those items alone do not trigger an automatic cut.
         */
        public PrintContentBuilder(PrintContent content, boolean autoFinish) {
            this.content = content;
            this.autoFinish = autoFinish;
            finished = false;
            modified = false;
            indent = content.getIndent();
            spacing = content.getSpacing();
        }
    }
}
