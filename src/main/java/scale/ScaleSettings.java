package scale;

import android.preference.PreferenceManager;

import com.ixsalia.basic.RootApplication;

/**
 * Whether products carry electronic-scale codes (the codes a weighing scale prints into its
 * barcodes), kept in the app's default preferences; on unless turned off.
 */
public class ScaleSettings {

    private static final ScaleSettings INSTANCE = new ScaleSettings();

    public static ScaleSettings getInstance() {
        return INSTANCE;
    }

    public boolean isScaleCodeEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.getAppContext())
                .getBoolean("scale_code_enabled", true);
    }
}
