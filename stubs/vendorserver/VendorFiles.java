package vendorserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the vendor's server: the files the programs download (the widget
 * resources a sync fetches, ...), kept in memory by path and answered to a GET of any path no
 * endpoint takes.
 */
public final class VendorFiles {

    /** File contents by path (e.g. "/app/index.html"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    VendorFiles(VendorServer server) {
        server.files = this;
        server.fallback(request -> {
            byte[] content = "GET".equals(request.method) ? files.get(request.path) : null;
            return content == null ? VendorServer.Response.notFound()
                    : new VendorServer.Response(200, "application/octet-stream", content);
        });
    }
}
