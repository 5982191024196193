package app.util;

import android.os.Environment;

import com.ixsalia.basic.RootApplication;

import java.io.File;

/**
 * Where the download services put what they download.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The downloaded installer, in the apk folder that ServiceManager.init prepares. */
    public static String getApkSavePath() {
        return new File(new File(RootApplication.getAppContext().getFilesDir(), "apk"), "update.apk").getPath();
    }

    /** The folder of the system update (update.zip), where the firmware updater reads it; ends with "/". */
    public static String getOtaDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }
}
