package com.ixsalia.util;

/**
 * Reads a system property of the device (android.os.SystemProperties, which the SDK hides).
 */
public class SystemProperties {

    /** The property's value, or def when it is unset or cannot be read. */
    public static String get(String key, String def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
