package appcontext;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
