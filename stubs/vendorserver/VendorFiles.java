package vendorserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the vendor's server: the files the programs download (the widget
 * resources a sync fetches, the catering assistant's build, ...), kept in memory by path and
 * answered to a GET of any path no endpoint takes.
 */
public final class VendorFiles {

    /**
     * File contents by path (e.g. "/app/index.html"); it starts with the catering assistant's
     * build of its release (bytes that stand for the APK).
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    VendorFiles(VendorServer server) {
        server.files = this;
        byte[] build = new byte[300_000];
        for (int i = 0; i < build.length; i++) {
            build[i] = (byte) (i * 31);
        }
        files.put("/apk/agate.apk", build);
        server.fallback(request -> {
            byte[] content = "GET".equals(request.method) ? files.get(request.path) : null;
            return content == null ? VendorServer.Response.notFound()
                    : new VendorServer.Response(200, "application/octet-stream", content);
        });
    }
}
