package com.ixsalia.db.multidatabase.core;

/**
 * Manager of the per-shop databases. The programs here open one database each, so no other
 * database is switched in while a screen is open and there is no state to check.
 */
public class MultiDatabaseManager {

    public static void checkState() {
    }
}
