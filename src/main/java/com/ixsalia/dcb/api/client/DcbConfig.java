package com.ixsalia.dcb.api.client;

/**
 * True while a product sync (3001) with the desktop host is under way.
 */
public class DcbConfig {
    public static volatile boolean isSyncing = false;
}
