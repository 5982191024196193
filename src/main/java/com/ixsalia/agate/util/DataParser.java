package com.ixsalia.agate.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Request texts are sent Base64-encoded UTF-8.
 */
public final class DataParser {

    private DataParser() {
    }

    /**
     * The text Base64-encoded, in lines of 76 characters when wrapLines, else in one line.
     */
    public static String encode(String text, boolean wrapLines) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), wrapLines ? Base64.DEFAULT : Base64.NO_WRAP);
    }
}
