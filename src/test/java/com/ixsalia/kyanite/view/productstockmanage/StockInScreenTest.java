package com.ixsalia.kyanite.view.productstockmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.entity.StockManageProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;
import vendorserver.VendorStock;

/** Stock in: search a product, enter the quantity in its dialog, add the line, submit the order. */
@RunWith(RobolectricTestRunner.class)
public class StockInScreenTest {
    private VendorServer server;

    /** Cola (barcode 6901, cost 2.5) has 8 in stock. */
    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.products.clear();
        VendorCatalogue.Product cola = VendorCatalogue.Product.retail(501, "Cola", 1, 3.5, 8);
        cola.row.put("sBarcode", "6901").put("fStockPrice", 2.5);
        server.catalogue.products.add(cola);
        App.application.getDataManager().setShopId("12");
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("12");
        user.setOnline(true);
        App.application.setLoginUserInfo(user);
    }

    @After
    public void stopServer() throws Exception {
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
        runUntil(() -> !server.stock.moves.isEmpty() && adapter.getData().isEmpty(), 8000);
        // the server booked the line: Cola's stock is 8 + 3
        VendorStock.Move booked = server.stock.moves.get(0);
        assertEquals(5, booked.mode);
        assertEquals(501, booked.productId);
        assertEquals(3.0, booked.quantity, 0);
        assertEquals(orderNo, booked.orderNo);
        assertEquals(11.0, server.catalogue.products.get(0).row.getDouble("nStockQty"), 0);
        // the submitted order is closed: the screen goes on with a new, empty one
        assertEquals(0, adapter.getData().size());
        assertNotEquals(orderNo, new StockManageRouter(screen, com.ixsalia.kyanite.utils.realm.RealmExecutor.Companion.getDefaultExecutor()).getPendingOrderNo(5));
    }
}
