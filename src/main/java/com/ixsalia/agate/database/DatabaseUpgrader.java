package com.ixsalia.agate.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Brings the catering assistant's local database (ixsalia.db, the copy of the shop's data that
 * the cash register host synchronises) up to the current version. A database from an older
 * version is dropped so that the next synchronisation writes it anew.
 */
public class DatabaseUpgrader {

    /** The version of the local database this build reads. */
    public static final int CURRENT_VERSION = 1;
    public static final String DATABASE_NAME = "ixsalia.db";

    public final boolean needUpgrade;

    private final Context context;
    private final File databaseFile;

    public DatabaseUpgrader(Context context) {
        this.context = context;
        databaseFile = context.getDatabasePath(DATABASE_NAME);
        needUpgrade = databaseFile.exists() && readVersion() < CURRENT_VERSION;
    }

    private int readVersion() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return database.getVersion();
        } finally {
            database.close();
        }
    }

    /**
     * True when the old database is gone.
     */
    public boolean upgrade() {
        return context.deleteDatabase(DATABASE_NAME) || !databaseFile.exists();
    }
}
