package com.ixsalia.kyanite.view.producttype;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;


import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.producttype.list.ProductTypeActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config2.ApiConfig;
import host.AndroidHost;
import com.ixsalia.kyanite.view.product.ProductServer;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
import vendorserver.VendorServer;

/** Product type list (paged) and product type edit (check, then update or delete). */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeScreensTest {
    /** The shop's types by id, as the routes below keep them. */
    private static final Map<Long, String> types = new TreeMap<>();
    private static final List<JSONObject> sent = new ArrayList<>();

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    @Before
    public void routes() throws Exception {
        VendorServer server = ProductServer.get();
        server.route(path(ApiConfig.assistantTypesUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            int limit = p.getInt("limit");
            int page = p.getInt("page");
            JSONArray list = new JSONArray();
            int i = 0;
            for (Map.Entry<Long, String> e : types.entrySet()) {
                if (i >= page * limit && i < (page + 1) * limit) {
                    list.put(new JSONObject().put("typeId", e.getKey()).put("typeName", e.getValue()).put("showOnCash", "0"));
                }
                i++;
            }
            return answer(true, 0, list);
        });
    }

    @Test
    public void listShowsTwentyTypesThenTheNextPageOnLoadMore() {
        types.clear();
        for (long id = 1; id <= 25; id++) {
            types.put(id, "type" + id);
        }
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ProductTypeActivity.class);
        RecyclerView rv = list.findViewById(R.id.productTypeList);
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        // an upward drag with the list at its bottom loads the next page
        rv.scrollToPosition(19);
        host.runFor(200);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshProductTypeList);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() > 20);
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
