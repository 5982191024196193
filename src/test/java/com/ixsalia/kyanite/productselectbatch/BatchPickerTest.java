package com.ixsalia.kyanite.productselectbatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.Robolectric;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** The batch picker pages a product's batches 20 at a time and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class BatchPickerTest {
    private VendorServer server;

    /** Product 7 has 25 batches, numbered from 1000, oldest first; another product has one. */
    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.batches.clear();
        for (int i = 0; i < 25; i++) {
            server.catalogue.batches.add(new VendorCatalogue.Batch(1000 + i, 7, 3, 1, 1700000000000L + i));
        }
        server.catalogue.batches.add(new VendorCatalogue.Batch(2000, 8, 3, 1, 1600000000000L));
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
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loadsTwentyThenTheRestAndReturnsTheTappedBatch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSelectBatchActivity.class).putExtra("productId", 7L);
        ActivityController<ProductSelectBatchActivity> controller = Robolectric.buildActivity(ProductSelectBatchActivity.class, intent).setup();
        ProductSelectBatchActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.productSelectBatchList);
        ProductSelectBatchAdapter adapter = (ProductSelectBatchAdapter) list.getAdapter();
        runUntil(() -> adapter.getData().size() == 20, 8000);
        assertEquals(20, adapter.getData().size());

        // an upward drag with the list at its bottom asks for the next page
        list.scrollToPosition(adapter.getItemCount() - 1);
        run(200);
        TwinklingRefreshLayout refresh = picker.findViewById(R.id.refreshProductSelectBatchList);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        runUntil(() -> adapter.getData().size() == 25, 8000);
        assertEquals(25, adapter.getData().size());
        assertEquals(1024, adapter.getData().get(24).getBatchId());

        // row 0 is the title row
        list.scrollToPosition(3);
        run(200);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BatchEntity chosen = (BatchEntity) shadowOf(picker).getResultIntent().getSerializableExtra("productSelectBatch");
        assertEquals(1002, chosen.getBatchId());
    }
}
