package com.uzmap.pkg.common.util;

/**
 * Stand-in for the APICloud engine's string helper (not served by the registry): the emptiness
 * check the vendored engine pieces call.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
