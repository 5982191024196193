package com.uzmap.pkg.uzcore;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the APICloud engine's utilities (not served by the registry): dp to pixels, the
 * application's name and a date-time text, from the engine's context.
 */
public class UZCoreUtil {

    public static int dipToPix(int dip) {
        float density = CoreContext.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static String getAppName() {
        Context context = CoreContext.getInstance().getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
