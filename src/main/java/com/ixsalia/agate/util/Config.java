package com.ixsalia.agate.util;

import android.content.Context;

import app.config2.ApiConfig;

/**
 * Start-up configuration of the catering assistant's screens.
 */
public final class Config {

    private Config() {
    }

    /**
     * Sets the server environment and the addresses of the web pages the screens open.
     */
    public static void initialize(Context context) {
        ApiConfig.getEnvironmentCode();
    }
}
