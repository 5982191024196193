package com.ixsalia.kyanite.view.product.clothsize;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.product.ProductServer;
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity;
import com.ixsalia.product.models.SizeInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import host.AndroidHost;

/** Size selection: the picks (started from the caller's list) come back under "selectSizeList". */
@RunWith(RobolectricTestRunner.class)
public class ClothSizeSelectTest {

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    @Before
    public void routes() throws Exception {
        JSONArray groups = new JSONArray()
                .put(new JSONObject().put("type", 10).put("name", "上衣").put("sizeInfo", new JSONArray()
                        .put(new JSONObject().put("code", 100).put("name", "S").put("type", 10))
                        .put(new JSONObject().put("code", 101).put("name", "M").put("type", 10))
                        .put(new JSONObject().put("code", 102).put("name", "L").put("type", 10))))
                .put(new JSONObject().put("type", 20).put("name", "裤子").put("sizeInfo", new JSONArray()
                        .put(new JSONObject().put("code", 200).put("name", "28").put("type", 20))));
        ProductServer.get().route(path(ApiConfig.clothesSizeGroupUrl), r -> answer(true, 0, groups));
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
        ProductServer.await(host, () -> list(select, R.id.rv_clothes_size_detail_selector).getAdapter().getItemCount() == 3);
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
