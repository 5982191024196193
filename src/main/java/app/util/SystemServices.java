package app.util;

import android.content.Context;

/**
 * The system services of a context, by name.
 */
public class SystemServices {

    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }
}
