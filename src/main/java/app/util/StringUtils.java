package app.util;

import android.text.TextUtils;

/**
 * Null-safe string tests, parsing and shortening.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Also true for blank text and for the text "null", which web pages and JSON pass for a
     * missing value.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * Two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    public static int parseInt(String s) {
        return ToastUtils.parseInt(s);
    }

    public static long parseLong(String s) {
        return ToastUtils.parseLong(s);
    }

    public static double parseDouble(CharSequence s) {
        return ToastUtils.parseDouble(s);
    }

    /**
     * Keeps the first character and puts mask in place of each other one, so "张三丰" with "*"
     * gives "张**".
     */
    public static String maskName(String name, String mask) {
        if (isEmpty(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append(mask);
        }
        return sb.toString();
    }

    /**
     * Text longer than maxLength keeps its first keepLength characters followed by suffix;
     * shorter text is returned as it is.
     */
    public static String truncate(String s, int maxLength, int keepLength, String suffix) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, keepLength) + suffix;
    }

    /**
     * Text longer than maxLength is cut to maxLength characters followed by "...".
     */
    public static String ellipsize(String s, int maxLength) {
        return truncate(s, maxLength, maxLength, "...");
    }

    /**
     * Text longer than maxLength is cut to maxLength characters.
     */
    public static String limitLength(String s, int maxLength) {
        return truncate(s, maxLength, maxLength, "");
    }

    public static String join(CharSequence separator, Iterable<?> items) {
        return TextUtils.join(separator, items);
    }

    /**
     * The part after the last '/', so "http://host/files/a.db" gives "a.db".
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
