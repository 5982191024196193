package com.uzmap.pkg.sync;

import android.util.Log;

import com.uzmap.pkg.uzcore.CoreContext;

import java.io.File;

/**
 * Stand-in for the APICloud engine's sync helpers (not served by the registry): the sync log and
 * where a synced resource is kept (under the application's files, in "widget").
 */
public class SyncUtils {

    private static final String TAG = "sync";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }

    public static String getLocalPath(String path) {
        File root = new File(CoreContext.getInstance().getContext().getFilesDir(), "widget");
        return new File(root, path).getAbsolutePath();
    }
}
