package storage;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

import java.io.File;

/**
 * Where the programs keep their caches.
 */
public class CacheDirProvider {

    /**
     * The app's cache folder, or null before the application has started.
     */
    public static File getCacheDir() {
        Context context = RootApplication.getApplication();
        return context == null ? null : context.getCacheDir();
    }
}
