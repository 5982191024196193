package com.ixsalia.kyanite.view.productstockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.kyanite.utils.realm.RealmExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import app.config2.ApiConfig;
import app.config2.ApiException;
import vendorserver.VendorServer;

/** The stock in/out draft kept in Realm, the product search, and the upload of a stock-out. */
@RunWith(RobolectricTestRunner.class)
public class StockManageRepositoryTest {
    private static VendorServer server;
    private static final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> periodChanges = new CopyOnWriteArrayList<>();

    static String path(String url) {
        return URI.create(url).getPath();
    }

    static VendorServer.Response answer(boolean ok, Object data) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", ok).put("msg_no", 0)
                .put(ok ? "data" : "message", data).toString());
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        // The JDK's TLS (the server's side of the HTTPS requests) sets itself up once per JVM from
        // the security providers of that moment; they must not be Robolectric's Conscrypt.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        SSLContext.getDefault().getSocketFactory().createSocket().close();
        if (conscrypt != null) {
            Security.insertProviderAt(conscrypt, 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        // the shop's products: a matching name or, when scanned, an equal barcode
        server.route(path(ApiConfig.retailListUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            String word = p.getString("keyWord");
            JSONArray all = new JSONArray()
                    .put(new JSONObject().put("nProductID", 501).put("sBarcode", "6901").put("sProductName", "Cola")
                            .put("fStockPrice", 2.5).put("periodWarningStatus", "1"))
                    .put(new JSONObject().put("nProductID", 502).put("sBarcode", "6902").put("sProductName", "Tea")
                            .put("fStockPrice", 4.0).put("periodWarningStatus", "0"));
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (p.getBoolean("isScan") ? o.getString("sBarcode").equals(word) : o.getString("sProductName").contains(word)) {
                    found.put(o);
                }
            }
            return answer(true, found);
        });
        server.route(path(ApiConfig.stockManageUrl), r -> {
            uploads.add(new JSONObject(r.body));
            return answer(true, "");
        });
        server.route(path(ApiConfig.qualityPeriodProductChangeUrl), r -> {
            periodChanges.add(new JSONObject(r.body));
            return answer(true, "");
        });
        // a shop of its own: Realm keeps the drafts the other test classes leave
        App.application.getDataManager().setShopId("21");
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("21");
        user.setOnline(true);
        App.application.setLoginUserInfo(user);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void stockOutDraftIsKeptPerModeAndUploadedWithNegatedQuantities() throws Exception {
        StockManageRouter repository = new StockManageRouter(App.application, RealmExecutor.Companion.getDefaultExecutor());
        String orderNo = repository.createOrderNo(6);
        assertTrue(orderNo.startsWith("RK-"));
        // the open draft is found again for its mode, not for the other one
        assertEquals(orderNo, repository.getPendingOrderNo(6));
        assertEquals("", repository.getPendingOrderNo(5));

        List<StockManageProductEntity> found = repository.searchProducts("Col", 20, 0, false, 6);
        assertEquals(1, found.size());
        StockManageProductEntity cola = found.get(0);
        cola.setSOrderNo(orderNo);
        cola.setNProductQty(3);
        assertTrue(repository.addSelectedProduct(cola));
        StockManageProductEntity again = repository.searchProducts("6901", 20, 0, true, 6).get(0);
        again.setSOrderNo(orderNo);
        try {
            repository.addSelectedProduct(again);
            fail("a product already in the draft is refused");
        } catch (Exception e) {
            assertEquals(400003, ((ApiException) e).code);
        }

        List<StockManageProductEntity> lines = repository.queryProductsPage(20, 0, orderNo);
        assertEquals(1, lines.size());
        assertTrue(repository.uploadProducts(lines, 6));
        JSONObject upload = uploads.get(uploads.size() - 1);
        assertEquals(6, upload.getInt("mode"));
        assertEquals(-3.0, upload.getJSONArray("products").getJSONObject(0).getDouble("nProductQty"), 0);
        // the product under quality-period watch is reported as a stock-out (operation 1)
        for (int i = 0; i < 50 && periodChanges.isEmpty(); i++) {
            Thread.sleep(100);
        }
        JSONObject change = periodChanges.get(0);
        assertEquals(1, change.getInt("operationType"));
        JSONObject line = new JSONArray(change.getString("products")).getJSONObject(0);
        assertEquals(501, line.getLong("productId"));
        assertEquals(3.0, line.getDouble("quantity"), 0);

        repository.deleteOrder(orderNo);
        assertEquals("", repository.getPendingOrderNo(6));
        assertEquals(0, repository.queryProductsPage(20, 0, orderNo).size());
    }
}
