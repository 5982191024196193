package vendorserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the vendor's server, which can't be had here: one small HTTP server on this machine
 * that answers the endpoints the programs call. It serves as the JVM's HTTP and HTTPS proxy
 * ({@link #pointJvmAtIt()} sets http(s).proxyHost/Port), so the programs keep their own URLs:
 * a plain request names the full URL; an HTTPS one comes through CONNECT and is then read over
 * TLS with a certificate for the vendor's host names that the build makes and that the JVM is
 * told to trust (javax.net.ssl.trustStore, set when the test JVM starts). Requests are routed by path
 * to the handlers that the domain classes register ({@link VendorEndpoints}, {@link VendorCatalogue},
 * {@link VendorStock}, {@link VendorMembers}, {@link VendorCatering}, {@link VendorTables},
 * {@link VendorNews}, {@link VendorFiles}, {@link VendorVersions}); they keep their data in memory, in public collections that tests and the
 * start commands can seed.
 */
public final class VendorServer implements Closeable {

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** One request as it arrived: the host it was meant for, its path, and its parameters. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query and form parameters, decoded. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A status and a body. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final String STORE_PASSWORD = "standin";

    private static File keyStoreFile;
    private static File trustStoreFile;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Answers the paths no route names. */
    private Handler fallback;
    /** The endpoints and the data they answer from, by domain. */
    public VendorEndpoints endpoints;
    public VendorCatalogue catalogue;
    public VendorStock stock;
    public VendorMembers members;
    public VendorCatering catering;
    public VendorTables tables;
    public VendorNews news;
    public VendorFiles files;
    public VendorVersions versions;
    private final ServerSocket serverSocket;
    private final SSLContext tls;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "vendor-server");
        t.setDaemon(true);
        return t;
    });

    private VendorServer() throws Exception {
        makeCertificate();
        prepareTls();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(this::acceptLoop);
    }

    /** Starts a server with every endpoint and its data. */
    public static VendorServer start() throws Exception {
        VendorServer server = new VendorServer();
        new VendorEndpoints(server);
        new VendorCatalogue(server);
        new VendorStock(server);
        new VendorMembers(server);
        new VendorCatering(server);
        new VendorTables(server);
        new VendorNews(server);
        new VendorFiles(server);
        new VendorVersions(server);
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public VendorServer route(String path, Handler handler) {
        routes.put(normalize(path), handler);
        return this;
    }

    void fallback(Handler handler) {
        fallback = handler;
    }

    /** Makes this JVM send the programs' HTTP and HTTPS requests here, and trust this server. */
    public void pointJvmAtIt() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]"); // this machine's own servers: directly
        System.setProperty("javax.net.ssl.trustStore", trustStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        workers.shutdownNow();
    }

    /**
     * The certificate for the vendor's host names and the trust store that trusts it, which the
     * build makes (tools/android-resources.sh) in the folder the JVM's vendor.server.dir names.
     */
    private static synchronized void makeCertificate() throws IOException {
        File dir = new File(System.getProperty("vendor.server.dir", "target/vendor-server"));
        keyStoreFile = new File(dir, "server.p12");
        trustStoreFile = new File(dir, "trust.p12");
        if (!keyStoreFile.isFile() || !trustStoreFile.isFile()) {
            throw new IOException("no server certificate in " + dir + ": run the build");
        }
    }

    private static boolean tlsReady;

    /**
     * The JDK's TLS (the server's side of the HTTPS requests) sets itself up once per JVM from the
     * security providers of that moment; Robolectric's Conscrypt must not be among them then.
     */
    private static synchronized void prepareTls() throws Exception {
        if (tlsReady) {
            return;
        }
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            SSLContext.getDefault().getSocketFactory().createSocket().close();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        tlsReady = true;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if (line.length < 3) {
                return;
            }
            if ("CONNECT".equals(line[0])) {
                String host = line[1].split(":")[0];
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                InputStream tlsIn = new BufferedInputStream(ssl.getInputStream());
                String[] inner = readLine(tlsIn).split(" ");
                Map<String, String> innerHeaders = readHeaders(tlsIn);
                answer(inner[0], host, inner[1], innerHeaders, tlsIn, ssl.getOutputStream());
                ssl.close();
            } else {
                java.net.URI uri = java.net.URI.create(line[1]);
                String host = uri.getHost() != null ? uri.getHost() : headers.get("host");
                String target = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
                answer(line[0], host, target, headers, in, s.getOutputStream());
            }
        } catch (Exception e) {
            // a client that went away; nothing to answer
        }
    }

    private void answer(String method, String host, String target, Map<String, String> headers,
                        InputStream in, OutputStream out) throws IOException {
        int q = target.indexOf('?');
        Request request = new Request(method, host, normalize(q < 0 ? target : target.substring(0, q)));
        request.headers.putAll(headers);
        if (q >= 0) {
            parseForm(target.substring(q + 1), request.params);
        }
        String length = headers.get("content-length");
        if (length != null) {
            byte[] body = new byte[Integer.parseInt(length.trim())];
            int read = 0;
            while (read < body.length) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            request.body = new String(body, 0, read, StandardCharsets.UTF_8);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.body, request.params);
            }
        }
        Response response;
        Handler handler = routes.containsKey(request.path) ? routes.get(request.path) : fallback;
        try {
            response = handler == null ? Response.notFound() : handler.handle(request);
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        String head = "HTTP/1.1 " + response.status + (response.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + response.contentType + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(response.body);
        out.flush();
    }

    /** Paths are compared without repeated or trailing slashes: the programs' URLs have both. */
    private static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (IOException ignored) {
                // UTF-8 is always there
            }
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
