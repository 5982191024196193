package com.ixsalia.kyanite.view.productstockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import app.config2.ApiConfig;
import vendorserver.VendorServer;

/** Stock in: search a product, enter the quantity in its dialog, add the line, submit the order. */
@RunWith(RobolectricTestRunner.class)
public class StockInScreenTest {
    private static VendorServer server;
    private static final List<JSONObject> uploads = new CopyOnWriteArrayList<>();

    static String path(String url) {
        return URI.create(url).getPath();
    }

    static VendorServer.Response answer(Object data) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", true).put("msg_no", 0).put("data", data).toString());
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
        server.route(path(ApiConfig.retailListUrl), r -> answer(new JSONObject(r.body).getString("keyWord").isEmpty() ? new JSONArray()
                : new JSONArray().put(new JSONObject().put("nProductID", 501).put("sBarcode", "6901").put("sProductName", "Cola")
                        .put("fStockPrice", 2.5).put("periodWarningStatus", "0"))));
        server.route(path(ApiConfig.searchOneProductInfoUrl), r -> answer(new JSONObject()
                .put("nStockQty", new JSONObject(r.body).getLong("productID") == 501 ? "8" : "0")));
        server.route(path(ApiConfig.stockManageUrl), r -> {
            uploads.add(new JSONObject(r.body));
            return answer("");
        });
        App.application.getDataManager().setShopId("12");
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("12");
        user.setOnline(true);
        App.application.setLoginUserInfo(user);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static void run(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }

    /** Lets the screen and its background work run until done holds (or the time is up). */
    private static void runUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aSearchedProductIsAddedWithItsQuantityAndTheOrderIsSubmitted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductStockManageActivity.class).putExtra("mode", 5);
        ProductStockManageActivity screen = Robolectric.buildActivity(ProductStockManageActivity.class, intent).setup().get();
        run(1000);
        ((EditText) screen.findViewById(R.id.etSearch)).setText("Col");
        screen.findViewById(R.id.vQuery).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 8000);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cola(6901)", dialog.getTitleView().getText().toString());
        ItemViewGroup stock = dialog.getCustomView().findViewById(R.id.ivgCurrentStockQuantity);
        runUntil(() -> stock.getRightTextView().length() > 0, 8000);
        assertEquals("8.0", stock.getRightTextView().getText().toString());
        EditText quantity = ((ItemViewGroup) dialog.getCustomView().findViewById(R.id.costPriceGroup)).getRightEditText();
        quantity.requestFocus();
        quantity.setText("3");
        // cost price (from the product) x quantity gives the amount
        EditText amount = ((ItemViewGroup) dialog.getCustomView().findViewById(R.id.retailPriceGroup)).getRightEditText();
        assertEquals(7.5, Double.parseDouble(amount.getText().toString()), 0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        run(500);

        RecyclerView list = screen.findViewById(R.id.productStockManageList);
        ProductStockManageAdapter adapter = (ProductStockManageAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        StockManageProductEntity line = adapter.getData().get(0);
        assertEquals(3.0, line.getNProductQty(), 0);
        assertEquals(7.5, line.getAmount(), 0);

        String orderNo = line.sOrderNo;
        ((CommonTitleBar) screen.findViewById(R.id.titleStockManage)).getRightTextView().performClick();
        runUntil(() -> !uploads.isEmpty() && adapter.getData().isEmpty(), 8000);
        JSONObject upload = uploads.get(uploads.size() - 1);
        assertEquals(5, upload.getInt("mode"));
        JSONObject sent = upload.getJSONArray("products").getJSONObject(0);
        assertEquals(501, sent.getLong("supplierId"));
        assertEquals(3.0, sent.getDouble("nProductQty"), 0);
        assertEquals(orderNo, sent.getString("sOrderNo"));
        // the submitted order is closed: the screen goes on with a new, empty one
        assertEquals(0, adapter.getData().size());
        assertNotEquals(orderNo, new StockManageRouter(screen, com.ixsalia.kyanite.utils.realm.RealmExecutor.Companion.getDefaultExecutor()).getPendingOrderNo(5));
    }
}
