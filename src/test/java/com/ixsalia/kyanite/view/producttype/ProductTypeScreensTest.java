package com.ixsalia.kyanite.view.producttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.databinding.ActivityProductTypeEditBinding;
import com.ixsalia.kyanite.entity.ProductTypeEntity;
import com.ixsalia.kyanite.view.producttype.edit.ProductTypeEditActivity;
import com.ixsalia.kyanite.view.producttype.list.ProductTypeActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** Product type list (paged) and product type edit (check, then update or delete). */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeScreensTest {
    private static VendorServer server;
    /** The shop's types by id, as the routes below keep them. */
    private static final Map<Long, String> types = new TreeMap<>();
    private static final List<JSONObject> sent = new ArrayList<>();

    static String path(String url) {
        return URI.create(url).getPath();
    }

    static VendorServer.Response answer(boolean ok, int code, Object data) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", ok).put("msg_no", code)
                .put(ok ? "data" : "message", data).toString());
    }

    /**
     * The JVM trusts the server's certificate before the application makes its HTTP client; the
     * server that answers is started once Robolectric's TLS provider is in place.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        VendorServer.start().pointJvmAtIt();
    }

    @Before
    public void routes() throws Exception {
        if (server == null) {
            server = VendorServer.start();
            server.pointJvmAtIt();
        }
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
        server.route(path(ApiConfig.assistantTypeUrl), r -> {
            long id = new JSONObject(r.body).getLong("typeID");
            return answer(true, 0, new JSONObject().put("typeId", id).put("typeName", types.get(id)));
        });
        server.route(path(ApiConfig.createOrEditCheckUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            long id = p.getLong("typeID");
            int count = 0;
            for (Map.Entry<Long, String> e : types.entrySet()) {
                if (e.getValue().equals(p.getString("typeName")) && e.getKey() != id) {
                    count++;
                }
            }
            return answer(true, 0, new JSONObject().put("count", count));
        });
        server.route(path(ApiConfig.typeUpdateUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            sent.add(p);
            types.put(p.getLong("type_id"), p.getString("type_name"));
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.typeDeleteUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            sent.add(p);
            // -4: the type still has products
            return answer(false, -4, "has products");
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
        server = null;
    }

    @Test
    public void listShowsTwentyTypesThenTheNextPageOnLoadMore() {
        types.clear();
        for (long id = 1; id <= 25; id++) {
            types.put(id, "type" + id);
        }
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ProductTypeActivity.class);
        host.runFor(1500);
        RecyclerView rv = list.findViewById(R.id.productTypeList);
        assertEquals(20, rv.getAdapter().getItemCount());
        // an upward drag with the list at its bottom loads the next page
        rv.scrollToPosition(19);
        host.runFor(200);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.refreshProductTypeList);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        host.runFor(1500);
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
