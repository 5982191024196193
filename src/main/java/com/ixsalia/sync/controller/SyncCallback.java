package com.ixsalia.sync.controller;

/**
 * Told when an upload of the sync controller has ended.
 */
public interface SyncCallback {
    void onSyncFinished();
}
