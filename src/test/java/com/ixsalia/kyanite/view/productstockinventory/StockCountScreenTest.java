package com.ixsalia.kyanite.view.productstockinventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import app.config2.ApiConfig;
import vendorserver.VendorServer;

/** Stock count: open a count order, count a product found by search with a reason, submit. */
@RunWith(RobolectricTestRunner.class)
public class StockCountScreenTest {
    private static VendorServer server;
    /** The open count order's id (0: none) and its counted lines, as the routes keep them. */
    private static long order;
    private static final List<JSONObject> counted = new CopyOnWriteArrayList<>();
    private static final List<Long> submitted = new CopyOnWriteArrayList<>();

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
        server.route(path(ApiConfig.chainOrderUrl), r -> answer(order == 0 ? new JSONArray()
                : new JSONArray().put(new JSONObject().put("_id", String.valueOf(order)))));
        server.route(path(ApiConfig.createStockInventoryOrderUrl), r -> {
            order = new JSONObject(r.body).getLong("orderID");
            return answer("");
        });
        server.route(path(ApiConfig.searchProductUrl), r -> answer(new JSONArray().put(new JSONObject()
                .put("productID", "501").put("productName", "Cola").put("productBarcode", "6901")
                .put("oldStockQuantity", "8").put("nRelatedID", "0"))));
        server.route(path(ApiConfig.inventoryInsertUrl), r -> {
            counted.add(new JSONObject(r.body));
            return answer("");
        });
        server.route(path(ApiConfig.verifiableProductUrl), r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : counted) {
                rows.put(new JSONObject().put("_id", "1").put("productID", c.getString("nProductID")).put("productName", c.getString("sProductName"))
                        .put("productBarcode", "6901").put("oldStockQuantity", c.getString("fStockQuantity"))
                        .put("fQuantity", c.getString("quantity")).put("nInventoryReason", c.getString("nInventoryReason")));
            }
            return answer(rows);
        });
        server.route(path(ApiConfig.verifiableProductCountUrl), r -> answer(new JSONObject().put("count", String.valueOf(counted.size()))));
        server.route(path(ApiConfig.notVerifiableProductCountUrl), r -> answer(new JSONObject().put("count", "0")));
        server.route(path(ApiConfig.assistantSubmitUrl), r -> {
            submitted.add(new JSONObject(r.body).getLong("inventoryOrderID"));
            return answer("");
        });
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

    private static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void aCountedProductIsSavedWithItsReasonAndTheOrderSubmitted() throws Exception {
        ProductStockInventoryActivity screen = Robolectric.buildActivity(ProductStockInventoryActivity.class).setup().get();
        View create = screen.findViewById(R.id.createStockInventoryOrder);
        runUntil(() -> create.getVisibility() == View.VISIBLE, 8000);
        // no open order yet: the screen offers to create one
        assertEquals(View.VISIBLE, create.getVisibility());
        screen.findViewById(R.id.tv_create_stock_inventory_order).performClick();
        runUntil(() -> create.getVisibility() == View.GONE, 8000);
        assertTrue(order != 0);
        assertEquals(View.GONE, create.getVisibility());

        ((EditText) screen.findViewById(R.id.etSearch)).setText("Cola");
        screen.findViewById(R.id.vQuery).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 8000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getCustomView();
        assertEquals("8.0", ((ItemViewGroup) form.findViewById(R.id.stockGroup)).getRightEditText().getText().toString());
        ((ItemViewGroup) form.findViewById(R.id.priceGroup)).getRightEditText().setText("6");
        // the reason list leaves out entries 1 and 7, so its second row is reason 2
        form.findViewById(R.id.unitGroup).performClick();
        run(300);
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        laidOut(reasons.getCustomView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        String[] names = screen.getResources().getStringArray(R.array.check_product_reason);
        assertEquals(names[2], ((ItemViewGroup) form.findViewById(R.id.unitGroup)).getRightTextView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        RecyclerView list = screen.findViewById(R.id.productList);
        runUntil(() -> !counted.isEmpty() && list.getAdapter().getItemCount() > 1, 8000);

        JSONObject line = counted.get(0);
        assertEquals(501, line.getLong("nProductID"));
        assertEquals(6.0, line.getDouble("quantity"), 0);
        assertEquals(8.0, line.getDouble("fStockQuantity"), 0);
        assertEquals(2, line.getInt("nInventoryReason"));
        assertEquals(order, line.getLong("nRelatedID"));
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        ((CommonTitleBar) screen.findViewById(R.id.titleStockInventory)).getRightTextView().performClick();
        runUntil(() -> !submitted.isEmpty(), 8000);
        assertEquals(Long.valueOf(order), submitted.get(0));
    }
}
