package com.ixsalia.kyanite.view.product.clothsize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity;
import com.ixsalia.product.models.SizeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Size selection: the picks (started from the caller's list) come back under "selectSizeList". */
@RunWith(RobolectricTestRunner.class)
public class ClothSizeSelectTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.sizeGroups.clear();
        VendorCatalogue.SizeGroup tops = new VendorCatalogue.SizeGroup(10, "上衣");
        tops.sizes.add(new VendorCatalogue.Size(100, "S"));
        tops.sizes.add(new VendorCatalogue.Size(101, "M"));
        tops.sizes.add(new VendorCatalogue.Size(102, "L"));
        VendorCatalogue.SizeGroup trousers = new VendorCatalogue.SizeGroup(20, "裤子");
        trousers.sizes.add(new VendorCatalogue.Size(200, "28"));
        server.catalogue.sizeGroups.add(tops);
        server.catalogue.sizeGroups.add(trousers);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void multiSelectAddsAndDropsSizesOfTheStartingList() {
        ArrayList<SizeInfo> start = new ArrayList<>();
        start.add(new SizeInfo("S", 100L, false, true, 10L));
        start.add(new SizeInfo("L", 102L, false, true, 10L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClothSizeActivity.class)
                .putExtra("isSelect", true).putExtra("singleSelect", false).putExtra("selectSizeList", start);
        AndroidHost host = new AndroidHost();
        Activity select = Robolectric.buildActivity(ClothSizeActivity.class, intent).setup().get();
        host.waitFor(() -> list(select, R.id.rv_clothes_size_detail_selector).getAdapter().getItemCount() == 3);
        RecyclerView sizes = list(select, R.id.rv_clothes_size_detail_selector);
        assertEquals(2, list(select, R.id.rv_clothes_size_type_selector).getAdapter().getItemCount());

        // M is added, L (picked before) is dropped
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        sizes.findViewHolderForAdapterPosition(2).itemView.performClick();
        select.findViewById(R.id.clothSizeSelectConfirm).performClick();

        List<SizeInfo> picked = (List<SizeInfo>) shadowOf(select).getResultIntent().getSerializableExtra("selectSizeList");
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(2, picked.size());
        assertEquals(100L, picked.get(0).getCode());
        assertEquals(101L, picked.get(1).getCode());
    }
}
