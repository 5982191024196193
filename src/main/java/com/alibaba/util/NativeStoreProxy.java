/*
 * Accepts 64-bit store requests but keeps nothing; getInt64 always returns 0.
 */
package com.alibaba.util;

public class NativeStoreProxy {
    public static final String TAG = "NativeStoreProxy";
    public static void putInt64(String key, long data) {
    }

    public static long getInt64(String key, long AliasId) {
        long result = 0;
        return result;
    }
}
