/*
 * Holds the kitchen print options (paper width, copies, blank lines at the bottom, font size and
 * product splitting) plus a map of named string lists, and is Serializable so the whole object can
 * be stored or passed as one value. Every setter stores its value as given except setCopies, which
 * falls back to 1 when the count is outside 1–10. The static isValid* range checks are for callers
 * to apply before setting. equals compares only the five scalar options, and getPrintList never
 * returns null.
 */
package com.ixsalia.agate.print.usage.kitchen.model;

import android.support.annotation.NonNull;

import com.ixsalia.agate.print.usage.PrintUsageSettings;
import com.ixsalia.print.usage.UsageSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KitchenPrintSettings implements PrintUsageSettings, UsageSettings, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These two codes are the only values isValidFontSize accepts, but setFontSize does not check
     * them itself.
     */
    public static final int FONT_SMALL = 1;
    public static final int FONT_BIG = 2;

    /**
     * The default width of 58 lies inside the 10–100 range that isValidWidth accepts.
     */
    private int width = 58;
    private int copies = 1;
    private int bottomLines = 4;
    private int fontSize = FONT_SMALL;
    private boolean splitProducts = false;
    private Map<String, ArrayList<String>> mPrintList = new HashMap<>();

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
        // An out-of-range count is replaced rather than rejected: setCopies(0) and setCopies(11)
        // both store 1, while setCopies(3) stores 3.
        if (!isValidCopies(copies)) {
            copies = 1;
        }
        this.copies = copies;
    }

    public int getBottomLines() {
        return bottomLines;
    }

    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    @Override
    public void putPrintList(String key, ArrayList<String> list) {
        // setPrintList(null) can leave the map null, so the map is recreated here before the put.
        if (this.mPrintList == null) {
            this.mPrintList = new HashMap<>();
        }
        this.mPrintList.put(key, list);
    }

    public void setPrintList(HashMap<String, ArrayList<String>> printList) {
        // The caller's map itself is kept, so later changes to that map show up in these settings.
        this.mPrintList = printList;
    }

    @Override
    @NonNull
    public ArrayList<String> getPrintList(String key) {
        // A null map and a missing key both give a fresh empty list. That list is not stored, so
        // adding to it leaves the settings unchanged.
        ArrayList<String> queue = mPrintList != null ? mPrintList.get(key) : null;
        return queue != null ? queue : new ArrayList<>();
    }

    public Map<String, ArrayList<String>> getAllPrintList() {
        // Returns the live map, which is null after setPrintList(null).
        return mPrintList;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public boolean isSplitProducts() {
        return splitProducts;
    }

    public void setSplitProducts(boolean splitProducts) {
        this.splitProducts = splitProducts;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof KitchenPrintSettings)) {
            return false;
        }

        KitchenPrintSettings tobj = (KitchenPrintSettings) obj;

        if (this.width != tobj.width) {
            return false;
        }

        if (this.copies != tobj.copies) {
            return false;
        }

        if (this.bottomLines != tobj.bottomLines) {
            return false;
        }

        if (this.splitProducts != tobj.splitProducts) {
            return false;
        }

        if (this.fontSize != tobj.fontSize) {
            return false;
        }

        return true;
    }

    public static boolean isValidWidth(int width) {
        // All range checks are inclusive: width 100 passes and 101 fails, and copies and bottom
        // lines must be at least 1.
        return width >= 10 && width <= 100;
    }

    public static boolean isValidCopies(int copies) {
        return copies > 0 && copies <= 10;
    }

    public static boolean isValidBottomLine(int bottomLines) {
        return bottomLines > 0 && bottomLines <= 20;
    }

    public static boolean isValidFontSize(int fontSize) {
        return fontSize == FONT_SMALL || fontSize == FONT_BIG;
    }

}
