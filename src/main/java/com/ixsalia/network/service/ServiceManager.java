package com.ixsalia.network.service;

import java.io.File;

import com.ixsalia.basic.RootApplication;

/**
 * Prepares what the download services need before an update check: the folder downloaded
 * installers go to.
 */
public final class ServiceManager {

    private ServiceManager() {
    }

    public static void init() {
        File folder = new File(RootApplication.getAppContext().getFilesDir(), "apk");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
    }
}
