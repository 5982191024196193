package com.ixsalia.kyanite.view.productstockmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

/** Clothing stock in (back-office account): pick a colour/size of the product found, enter the quantity, submit. */
@RunWith(RobolectricTestRunner.class)
public class ClothStockInScreenTest {
    private static VendorServer server;
    private static final List<JSONObject> uploads = new CopyOnWriteArrayList<>();

    static String path(String url) {
        return URI.create(url).getPath();
    }

    static VendorServer.Response answer(Object data) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", true).put("msg_no", 0).put("data", data).toString());
    }

    static JSONObject item(long id, String barcode, String colour, String size) throws Exception {
        return new JSONObject().put("nProductID", id).put("sBarcode", barcode).put("sProductName", "Tee").put("fStockPrice", 12.5)
                .put("colorID", 1).put("colorValue", -65536).put("colorName", colour).put("sizeID", 2).put("sizeValue", size);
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
        server.route(path(ApiConfig.stockProductsListUrl), r -> answer(new JSONArray()
                .put(item(601, "6903", "Red", "M")).put(item(602, "6904", "Red", "L"))));
        server.route(path(ApiConfig.searchOneProductInfoUrl), r -> answer(new JSONObject().put("nStockQty", "5")));
        server.route(path(ApiConfig.stockManageUrl), r -> {
            uploads.add(new JSONObject(r.body));
            return answer("");
        });
        App.application.getDataManager().setShopId("13");
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("13");
        user.setOnline(true);
        user.setUserType(3);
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
    public void aChosenSizeIsStockedInWithItsQuantity() throws Exception {
        ClothProductStockManageActivity screen = Robolectric.buildActivity(ClothProductStockManageActivity.class).setup().get();
        run(1000);
        ((EditText) screen.findViewById(R.id.etSearch)).setText("Tee");
        screen.findViewById(R.id.vQuery).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 8000);

        // two sizes found: the chooser lists them, the second is taken
        RecyclerView choices = (RecyclerView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        run(300);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tee(Red/L /6904)", dialog.getTitleView().getText().toString());
        EditText quantity = ((ItemViewGroup) dialog.getCustomView().findViewById(R.id.memberPriceItem)).getRightEditText();
        quantity.requestFocus();
        quantity.setText("4");
        EditText amount = ((ItemViewGroup) dialog.getCustomView().findViewById(R.id.stockPriceItem)).getRightEditText();
        assertEquals(50.0, Double.parseDouble(amount.getText().toString()), 0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        run(500);
        ProductStockManageAdapter adapter = (ProductStockManageAdapter) ((RecyclerView) screen.findViewById(R.id.productStockManageList)).getAdapter();
        assertEquals(1, adapter.getData().size());

        ((CommonTitleBar) screen.findViewById(R.id.titleStockManage)).getRightTextView().performClick();
        runUntil(() -> !uploads.isEmpty(), 8000);
        JSONObject upload = uploads.get(uploads.size() - 1);
        assertEquals(5, upload.getInt("mode"));
        JSONObject sent = upload.getJSONArray("products").getJSONObject(0);
        assertEquals(602, sent.getLong("supplierId"));
        assertEquals(4.0, sent.getDouble("nProductQty"), 0);
        assertEquals(50.0, sent.getDouble("amount"), 0);
    }
}
