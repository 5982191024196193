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

/** Clothing stock in (back-office account): pick a colour/size of the product found, enter the quantity, submit. */
@RunWith(RobolectricTestRunner.class)
public class ClothStockInScreenTest {
    private VendorServer server;

    /** Tee (cost 12.5) in red M (barcode 6903) and red L (6904), 5 of each. */
    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.colours.add(new VendorCatalogue.Colour(7, "Red", -65536));
        server.catalogue.products.clear();
        server.catalogue.products.add(tee(601, 101, "6903"));
        server.catalogue.products.add(tee(602, 102, "6904"));
        App.application.getDataManager().setShopId("13");
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("13");
        user.setOnline(true);
        user.setUserType(3);
        App.application.setLoginUserInfo(user);
    }

    private static VendorCatalogue.Product tee(long id, long size, String barcode) throws Exception {
        VendorCatalogue.Product tee = VendorCatalogue.Product.cloth(id, 601, "Tee", 3, 59, 7, size, 5);
        tee.row.put("sBarcode", barcode).put("fStockPrice", 12.5);
        return tee;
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
        runUntil(() -> !server.stock.moves.isEmpty(), 8000);
        // the server booked the L: its stock is 5 + 4
        VendorStock.Move booked = server.stock.moves.get(0);
        assertEquals(5, booked.mode);
        assertEquals(602, booked.productId);
        assertEquals(4.0, booked.quantity, 0);
        assertEquals(50.0, booked.amount, 0);
        assertEquals(9.0, server.catalogue.products.get(1).row.getDouble("nStockQty"), 0);
    }
}
