/*
 * Logging entry points with empty bodies, so every call does nothing.
 */
package com.ixsalia.kyanite.utils;

public class DebugLog {
    public static void logDebug(final String tag, final Object msg) {
    }
    public static void logInfo(final String tag, final Object msg) {
    }
}
