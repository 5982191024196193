package com.ixsalia.kyanite.view.product.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.product.productlist.clothproduct.ClothProductListActivity;
import com.ixsalia.kyanite.view.product.productlist.retailproduct.RetailProductListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Product lists: pages of 20 with load-more, keyword search, type filter; the cloth list reads its own URL. */
@RunWith(RobolectricTestRunner.class)
public class ProductListScreensTest {
    private VendorServer server;

    /** 25 products of each list: odd ones are type 7 "Tea", even ones type 8 "Coffee". */
    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        VendorCatalogue catalogue = server.catalogue;
        catalogue.types.clear();
        catalogue.types.add(new VendorCatalogue.Type(7, "Tea"));
        catalogue.types.add(new VendorCatalogue.Type(8, "Coffee"));
        catalogue.products.clear();
        for (int i = 1; i <= 25; i++) {
            long type = i % 2 == 1 ? 7 : 8;
            String name = (type == 7 ? "Tea " : "Coffee ") + i;
            catalogue.products.add(VendorCatalogue.Product.retail(i, name, type, i, 10));
            catalogue.products.add(VendorCatalogue.Product.cloth(100 + i, 100 + i, "Shirt " + name, type, i, 1, 100, 10));
        }
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static String name(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvProductName)).getText().toString();
    }

    @Test
    public void retailListPagesSearchesAndFiltersByType() {
        AndroidHost host = new AndroidHost();
        Activity list = host.start(RetailProductListActivity.class);
        RecyclerView rv = list.findViewById(R.id.productList);
        host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("Tea 1", name(rv, 0));

        // dragging up at the end of the list loads the next page
        rv.layout(0, 0, 1080, 20000);
        View refresh = list.findViewById(R.id.refreshProductList);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 200, 0));
        host.waitFor(() -> rv.getAdapter().getItemCount() > 20);
        assertEquals(25, rv.getAdapter().getItemCount());

        // search by keyword
        list.findViewById(R.id.vQuery).performClick();
        ((EditText) list.findViewById(R.id.etProductListSearch)).setText("Coffee 1");
        list.findViewById(R.id.tvProductListSearch).performClick();
        host.waitFor(() -> rv.getAdapter().getItemCount() < 20);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Coffee 10", name(rv, 0));

        // leave search, then filter by the type "Tea"
        ((com.ixsalia.uimodule.titlebar.widget.CommonTitleBar) list.findViewById(R.id.titleBarProductList)).getRightTextView().performClick();
        list.findViewById(R.id.vType).performClick();
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        RecyclerView types = (RecyclerView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        types.layout(0, 0, 1080, 2000);
        assertEquals(3, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.waitFor(() -> ((TextView) list.findViewById(R.id.vTypeSpinnerName)).getText().toString().equals("Tea")
                && rv.getAdapter().getItemCount() == 13);
        assertEquals(13, rv.getAdapter().getItemCount());
        assertTrue(name(rv, 12).startsWith("Tea"));
    }

    @Test
    public void clothListReadsTheClothesList() {
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ClothProductListActivity.class);
        RecyclerView rv = list.findViewById(R.id.productList);
        host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("Shirt Tea 1", name(rv, 0));
    }
}
