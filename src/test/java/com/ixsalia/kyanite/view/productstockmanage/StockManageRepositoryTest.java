package com.ixsalia.kyanite.view.productstockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.kyanite.utils.realm.RealmExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.config2.ApiException;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** The stock in/out draft kept in Realm, the product search, and the upload of a stock-out. */
@RunWith(RobolectricTestRunner.class)
public class StockManageRepositoryTest {
    private VendorServer server;

    /** Cola (6901, 20 in stock, 10 of them in a batch: it has a shelf life) and Tea (6902). */
    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.products.clear();
        VendorCatalogue.Product cola = VendorCatalogue.Product.retail(501, "Cola", 1, 3.5, 20);
        cola.row.put("sBarcode", "6901").put("fStockPrice", 2.5);
        cola.ext.put("nSpareField5", 180);
        server.catalogue.products.add(cola);
        VendorCatalogue.Product tea = VendorCatalogue.Product.retail(502, "Tea", 1, 6, 20);
        tea.row.put("sBarcode", "6902").put("fStockPrice", 4.0);
        server.catalogue.products.add(tea);
        server.catalogue.batches.clear();
        server.catalogue.batches.add(new VendorCatalogue.Batch(1, 501, 10, 1, System.currentTimeMillis()));
        // a shop of its own: Realm keeps the drafts the other test classes leave
        App.application.getDataManager().setShopId("21");
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("21");
        user.setOnline(true);
        App.application.setLoginUserInfo(user);
    }

    @After
    public void stopServer() throws Exception {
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
        // the server took 3 from Cola's stock and, Cola having a shelf life, from its batch
        assertEquals(6, server.stock.moves.get(0).mode);
        assertEquals(17.0, server.catalogue.products.get(0).row.getDouble("nStockQty"), 0);
        VendorCatalogue.Batch batch = server.catalogue.batches.get(0);
        for (int i = 0; i < 50 && batch.quantity == 10; i++) {
            Thread.sleep(100);
        }
        assertEquals(7.0, batch.quantity, 0);
        // a back-office account's upload is booked under its mode too
        assertTrue(new StockManageRepositoryImpl(App.application, RealmExecutor.Companion.getDefaultExecutor()).uploadProducts(lines, 6));
        assertEquals(6, server.stock.moves.get(1).mode);

        repository.deleteOrder(orderNo);
        assertEquals("", repository.getPendingOrderNo(6));
        assertEquals(0, repository.queryProductsPage(20, 0, orderNo).size());
    }
}
