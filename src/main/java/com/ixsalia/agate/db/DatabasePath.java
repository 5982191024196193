package com.ixsalia.agate.db;

import android.content.Context;

public final class DatabasePath {

    private DatabasePath() {
    }

    /**
     * Where the app keeps the local database of that name.
     */
    public static String getPath(Context context, String name) {
        return context.getDatabasePath(name).getPath();
    }
}
