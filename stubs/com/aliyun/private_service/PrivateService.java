package com.aliyun.private_service;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Aliyun's PrivateService (VOD player licence; not served by the registry): the one
 * entry the code calls. The licence check stays in force: the service is ready only when the
 * encrypted licence file the caller names exists.
 */
public class PrivateService {

    private static boolean initialized;

    public static void initService(Context context, String licenceFilePath) {
        initialized = licenceFilePath != null && new File(licenceFilePath).isFile();
    }
}
