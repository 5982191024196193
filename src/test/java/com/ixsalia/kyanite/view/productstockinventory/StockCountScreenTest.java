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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;
import vendorserver.VendorStock;

/** Stock count: open a count order, count a product found by search with a reason, submit. */
@RunWith(RobolectricTestRunner.class)
public class StockCountScreenTest {
    private VendorServer server;

    /** Cola (6901) has 8 in stock. */
    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.products.clear();
        VendorCatalogue.Product cola = VendorCatalogue.Product.retail(501, "Cola", 1, 3.5, 8);
        cola.row.put("sBarcode", "6901");
        server.catalogue.products.add(cola);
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
        assertEquals(View.GONE, create.getVisibility());
        VendorStock.Count count = server.stock.counts.get(0);
        assertEquals("12", count.shopId);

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
        runUntil(() -> !count.lines.isEmpty() && list.getAdapter().getItemCount() > 1, 8000);

        VendorStock.CountLine line = count.lines.get(0);
        assertEquals(501, line.productId);
        assertEquals(6.0, line.quantity, 0);
        assertEquals(8.0, line.oldStock, 0);
        assertEquals(2, line.reason);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        ((CommonTitleBar) screen.findViewById(R.id.titleStockInventory)).getRightTextView().performClick();
        runUntil(() -> count.submitted, 8000);
        // submitted, the count is booked: Cola's stock is what was counted
        assertTrue(count.submitted);
        assertEquals(6.0, server.catalogue.products.get(0).row.getDouble("nStockQty"), 0);
    }
}
