package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixsalia.basic.RootApplication;

import java.util.Locale;

/**
 * Keeps a screen in the language the user picked when its configuration changes (the system hands
 * the device's locale back on rotation and the like).
 */
public final class DialogConfigHelper {

    private DialogConfigHelper() {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        String language = RootApplication.getIxsaliaPreferenceManager().getLanguage();
        Locale locale;
        if ("zh".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equals(language)) {
            locale = Locale.ENGLISH;
        } else {
            return;
        }
        if (!locale.equals(newConfig.locale)) {
            Resources resources = activity.getResources();
            Configuration config = new Configuration(newConfig);
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
