package com.ixsalia.agate.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The desktop host sends the "data" of its answers (tables, orders) Base64-encoded UTF-8 text.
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
}
