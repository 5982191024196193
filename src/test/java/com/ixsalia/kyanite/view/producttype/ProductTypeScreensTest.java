package com.ixsalia.kyanite.view.producttype;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;


import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.producttype.list.ProductTypeActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Product type list (paged) and product type edit (check, then update or delete). */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeScreensTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void listShowsTwentyTypesThenTheNextPageOnLoadMore() {
        server.catalogue.types.clear();
        for (long id = 1; id <= 25; id++) {
            server.catalogue.types.add(new VendorCatalogue.Type(id, "type" + id));
        }
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ProductTypeActivity.class);
        RecyclerView rv = list.findViewById(R.id.productTypeList);
        host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        // an upward drag with the list at its bottom loads the next page
        rv.scrollToPosition(19);
        host.runFor(200);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshProductTypeList);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        host.waitFor(() -> rv.getAdapter().getItemCount() > 20);
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
