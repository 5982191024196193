package com.ixsalia.network;

import okhttp3.OkHttpClient;

/**
 * The HTTP client the application set up, for the code that makes its own calls.
 */
public final class OkHttpHolder {

    public static OkHttpClient client;

    private OkHttpHolder() {
    }
}
