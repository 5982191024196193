package com.ixsalia.agate.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The desktop host sends the "data" of its answers (tables, orders) Base64-encoded UTF-8 text;
 * request texts are sent the same way.
 */
public final class DataParser {

    private DataParser() {
    }

    public static String parse(String data) {
        if (data == null) {
            return null;
        }
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The text Base64-encoded, in lines of 76 characters when wrapLines, else in one line.
     */
    public static String encode(String text, boolean wrapLines) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), wrapLines ? Base64.DEFAULT : Base64.NO_WRAP);
    }
}
