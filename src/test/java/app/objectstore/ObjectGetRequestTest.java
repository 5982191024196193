package app.objectstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import model.Range;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Reading an object from the object store: a signed GET of /bucket/key; a refused or bad request gives no content. */
@RunWith(RobolectricTestRunner.class)
public class ObjectGetRequestTest {

    @Test
    public void readsAnObjectWithASignedRequest() throws Exception {
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/", exchange -> {
            String date = exchange.getRequestHeaders().getFirst("Date");
            String path = exchange.getRequestURI().getRawPath();
            String expected;
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                expected = "OSS key-id:" + Base64.encodeToString(mac.doFinal(("GET\n\n\n" + date + "\n" + path)
                        .getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            byte[] body;
            if (expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                body = (path + " " + exchange.getRequestHeaders().getFirst("Range")).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
            } else {
                body = "<Error><Code>SignatureDoesNotMatch</Code><Message>bad</Message></Error>".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(403, body.length);
            }
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        store.start();
        try {
            ObjectRequest.baseUrl = "http://127.0.0.1:" + store.getAddress().getPort();
            ObjectGetRequest request = new ObjectGetRequest("menu-images", "shop 1/dish.png");
            request.setAccessKey("key-id");
            request.setSecretKey("secret");
            request.setRange(new Range<>(0, 99));
            assertEquals("/menu-images/shop%201/dish.png bytes=0-99", read(request.getContent()));

            request.setSecretKey("wrong");
            assertNull(request.getContent());

            assertThrows(IllegalArgumentException.class, () -> new ObjectGetRequest("menu-images", "").getContent());
        } finally {
            store.stop(0);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
