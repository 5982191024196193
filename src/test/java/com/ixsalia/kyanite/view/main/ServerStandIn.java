package com.ixsalia.kyanite.view.main;

import java.lang.reflect.Field;

import http.HttpClient2;
import okhttp3.OkHttpClient;
import vendorserver.VendorServer;

/**
 * Starts the vendor server stand-in for a test class and points the program at it. The program's
 * one HTTP client keeps the trust store it was made with; when an earlier test made it before any
 * server was trusted, its HTTPS calls fail, so it is made again here, trusting this server.
 */
public final class ServerStandIn {

    public static VendorServer start() throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        Field client = HttpClient2.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        client.set(HttpClient2.apiClient, new OkHttpClient());
        return server;
    }

    private ServerStandIn() {
    }
}
