package com.ixsalia.kyanite.view.product.clothsize;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.product.ProductServer;
import com.ixsalia.kyanite.view.product.clothsize.clothsizeinfocreate.ClothSizeInfoCreateActivity;
import com.ixsalia.kyanite.view.product.clothsize.clothtypecreate.ClothTypeCreateActivity;
import com.ixsalia.kyanite.view.product.clothsize.clothtypelist.ClothTypeListActivity;
import com.ixsalia.product.models.ClothesSizeGroup;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** Size groups: the list, renaming a group, refusing to delete one with sizes, adding a size. */
@RunWith(RobolectricTestRunner.class)
public class ClothSizeScreensTest {
    /** group id -> name; group id -> its sizes (code -> name). */
    private static final Map<Long, String> groups = new LinkedHashMap<>();
    private static final Map<Long, Map<Long, String>> sizes = new LinkedHashMap<>();

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    @Before
    public void routes() throws Exception {
        groups.clear();
        sizes.clear();
        groups.put(1534749074000L, "均码");
        sizes.put(1534749074000L, new LinkedHashMap<>());
        groups.put(10L, "上衣");
        sizes.put(10L, new LinkedHashMap<>());
        sizes.get(10L).put(100L, "S");
        VendorServer server = ProductServer.get();
        server.route(path(ApiConfig.clothesSizeGroupUrl), r -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, String> g : groups.entrySet()) {
                JSONArray children = new JSONArray();
                for (Map.Entry<Long, String> s : sizes.get(g.getKey()).entrySet()) {
                    children.put(new JSONObject().put("code", s.getKey()).put("name", s.getValue()).put("type", g.getKey()));
                }
                list.put(new JSONObject().put("type", g.getKey()).put("name", g.getValue()).put("sizeInfo", children));
            }
            return answer(true, 0, list);
        });
        server.route(path(ApiConfig.clothesUpdateSizeTypeUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            long id = p.getLong("groupID");
            if (groups.containsValue(p.getString("groupName"))) {
                return answer(false, 500001, "name taken");
            }
            groups.put(id, p.getString("groupName"));
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.clothesDeleteSizeTypeUrl), r -> {
            long id = new JSONObject(r.body).getLong("groupID");
            if (!sizes.get(id).isEmpty()) {
                return answer(false, 500018, "group has sizes");
            }
            groups.remove(id);
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.clothesAddSizeUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            sizes.get(p.getLong("groupID")).put(p.getLong("code"), p.getString("name"));
            return answer(true, 0, "");
        });
    }

    @Test
    public void groupListOpensTheEditorWhichRenamesAndRefusesToDeleteAGroupWithSizes() {
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ClothTypeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvClothesSizeType);
        ProductServer.await(host, () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(2, rv.getAdapter().getItemCount());

        // the system group is not edited
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.runFor(300);
        assertTrue(host.current() instanceof ClothTypeListActivity);

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity edit = host.runUntil(ClothTypeCreateActivity.class, 3000);
        ItemViewGroup name = edit.findViewById(R.id.ivgSizeTypeName);
        assertEquals("上衣", name.getRightText());

        edit.findViewById(R.id.deleteSizeType).performClick();
        host.runFor(1000);
        assertEquals(edit.getString(R.string.cloth_size_type_have_size), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.getRightEditText().setText("均码");
        ((CommonTitleBar) edit.findViewById(R.id.title_bar_cloth_size_create)).getRightTextView().performClick();
        host.runFor(1000);
        assertEquals(edit.getString(R.string.cloth_size_type_exist), ShadowToast.getTextOfLatestToast());

        name.getRightEditText().setText("外套");
        ((CommonTitleBar) edit.findViewById(R.id.title_bar_cloth_size_create)).getRightTextView().performClick();
        host.runFor(1500);
        assertTrue(edit.isFinishing());
        assertEquals("外套", groups.get(10L));
    }

    @Test
    public void newSizeIsAddedToItsGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClothSizeInfoCreateActivity.class)
                .putExtra("isCreate", true)
                .putExtra("clothesSizeGroup", new ClothesSizeGroup(10L, "上衣", new java.util.ArrayList<>()));
        AndroidHost host = new AndroidHost();
        Activity create = org.robolectric.Robolectric.buildActivity(ClothSizeInfoCreateActivity.class, intent).setup().get();
        assertEquals("上衣", ((TextView) ((ItemViewGroup) create.findViewById(R.id.ivgSizeTypeName)).getRightTextView()).getText().toString());
        ((ItemViewGroup) create.findViewById(R.id.ivgSizeName)).getRightEditText().setText("M");
        ((CommonTitleBar) create.findViewById(R.id.title_bar_cloth_size_create)).getRightTextView().performClick();
        host.runFor(1500);
        assertTrue(create.isFinishing());
        assertTrue(sizes.get(10L).containsValue("M"));
        assertEquals(2, sizes.get(10L).size());
    }
}
