package com.ixsalia.kyanite.view.product.productlist;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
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
import com.ixsalia.kyanite.view.product.ProductServer;
import com.ixsalia.kyanite.view.product.productlist.clothproduct.ClothProductListActivity;
import com.ixsalia.kyanite.view.product.productlist.retailproduct.RetailProductListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** Product lists: pages of 20 with load-more, keyword search, type filter; the cloth list reads its own URL. */
@RunWith(RobolectricTestRunner.class)
public class ProductListScreensTest {
    private static final List<JSONObject> asked = new ArrayList<>();

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    /** 25 products: odd ones are type 7 "Tea", even ones type 8 "Coffee". */
    private static VendorServer.Response page(String body, String prefix) throws Exception {
        JSONObject p = new JSONObject(body);
        asked.add(p);
        List<JSONObject> hits = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            long type = i % 2 == 1 ? 7 : 8;
            String name = prefix + (type == 7 ? "Tea " : "Coffee ") + i;
            if (p.getLong("typeID") != -1 && p.getLong("typeID") != type) continue;
            if (!p.getString("keyWord").isEmpty() && !name.contains(p.getString("keyWord"))) continue;
            hits.add(new JSONObject().put("productID", i).put("productName", name).put("salePrice", i)
                    .put("stockQty", 10).put("productType", type).put("typeName", type == 7 ? "Tea" : "Coffee"));
        }
        int limit = p.getInt("limit");
        int from = p.getInt("page") * limit;
        JSONArray rows = new JSONArray();
        for (int i = from; i < Math.min(hits.size(), from + limit); i++) rows.put(hits.get(i));
        return answer(true, 0, rows);
    }

    @Before
    public void routes() throws Exception {
        asked.clear();
        VendorServer server = ProductServer.get();
        server.route(path(ApiConfig.retailListUrl), r -> page(r.body, ""));
        server.route(path(ApiConfig.clothesListUrl), r -> page(r.body, "Shirt "));
        server.route(path(ApiConfig.assistantTypesUrl), r -> answer(true, 0, new JSONArray()
                .put(new JSONObject().put("typeId", 7).put("typeName", "Tea"))
                .put(new JSONObject().put("typeId", 8).put("typeName", "Coffee"))));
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
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("Tea 1", name(rv, 0));

        // dragging up at the end of the list loads the next page
        rv.layout(0, 0, 1080, 20000);
        View refresh = list.findViewById(R.id.refreshProductList);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 200, 0));
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() > 20);
        assertEquals(25, rv.getAdapter().getItemCount());
        assertEquals(1, asked.get(asked.size() - 1).optInt("page"));

        // search by keyword
        list.findViewById(R.id.vQuery).performClick();
        ((EditText) list.findViewById(R.id.etProductListSearch)).setText("Coffee 1");
        list.findViewById(R.id.tvProductListSearch).performClick();
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() < 20);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Coffee 10", name(rv, 0));

        // leave search, then filter by the type "Tea"
        ((com.ixsalia.uimodule.titlebar.widget.CommonTitleBar) list.findViewById(R.id.titleBarProductList)).getRightTextView().performClick();
        list.findViewById(R.id.vType).performClick();
        ProductServer.await(host, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        RecyclerView types = (RecyclerView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        types.layout(0, 0, 1080, 2000);
        assertEquals(3, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        ProductServer.await(host, () -> ((TextView) list.findViewById(R.id.vTypeSpinnerName)).getText().toString().equals("Tea")
                && asked.get(asked.size() - 1).optLong("typeID") == 7 && rv.getAdapter().getItemCount() == 13);
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("", asked.get(asked.size() - 1).optString("keyWord"));
        assertTrue(name(rv, 12).startsWith("Tea"));
    }

    @Test
    public void clothListReadsTheClothesList() {
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ClothProductListActivity.class);
        RecyclerView rv = list.findViewById(R.id.productList);
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("Shirt Tea 1", name(rv, 0));
    }
}
