package com.ixsalia.kyanite.view.product;

import org.json.JSONObject;

import java.net.URI;

import vendorserver.VendorServer;

/**
 * The vendor-server stand-in for the product screens' tests. {@link #trust()} runs before the
 * application makes its HTTP client (in @BeforeClass), so the JVM trusts the server's certificate;
 * {@link #get()} starts the server that answers once Robolectric's TLS provider is in place.
 */
public final class ProductServer {
    private static VendorServer server;

    public static void trust() throws Exception {
        VendorServer.start().pointJvmAtIt();
    }

    public static VendorServer get() throws Exception {
        if (server == null) {
            server = VendorServer.start();
        }
        server.pointJvmAtIt();
        return server;
    }

    /** Lets the program run until the condition holds, or 8 s are up. */
    public static void await(host.AndroidHost host, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            host.runFor(100);
        }
    }

    /** The path a URL constant's requests arrive at. */
    public static String path(String url) {
        return URI.create(url).getPath();
    }

    /** The API's answer: {"result", "msg_no", "data"} on success, {"result", "msg_no", "message"} on failure. */
    public static VendorServer.Response answer(boolean ok, int code, Object data) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", ok).put("msg_no", code)
                .put(ok ? "data" : "message", data).toString());
    }
}
