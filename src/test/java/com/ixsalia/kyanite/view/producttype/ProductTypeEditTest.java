package com.ixsalia.kyanite.view.producttype;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.databinding.ActivityProductTypeEditBinding;
import com.ixsalia.kyanite.entity.ProductTypeEntity;
import com.ixsalia.kyanite.view.product.ProductServer;
import com.ixsalia.kyanite.view.producttype.edit.ProductTypeEditActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** Product type edit: the name check, then update, and a delete the server refuses. */
@Ignore("DataBindingUtil finds the screen's binding once the kyanite DataBinderMapperImpl is in the build")
@RunWith(RobolectricTestRunner.class)
public class ProductTypeEditTest {
    private static final Map<Long, String> types = new TreeMap<>();
    private static final List<JSONObject> sent = new ArrayList<>();

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    @Before
    public void routes() throws Exception {
        VendorServer server = ProductServer.get();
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

    @Test
    public void editRenamesTheTypeAndRefusesATakenNameAndADeleteOfATypeInUse() throws Exception {
        types.clear();
        types.put(7L, "Tea");
        types.put(8L, "Coffee");
        sent.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductTypeEditActivity.class)
                .putExtra("productTypeEntity", new ProductTypeEntity(7L, "Tea"));
        ActivityController<ProductTypeEditActivity> c = Robolectric.buildActivity(ProductTypeEditActivity.class, intent).setup();
        AndroidHost host = new AndroidHost();
        host.runFor(1000);
        ProductTypeEditActivity edit = c.get();
        ActivityProductTypeEditBinding binding = DataBindingUtil.bind(
                ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Tea", binding.typeNameGroup.getRightText());

        binding.typeNameGroup.getRightEditText().setText("Coffee");
        binding.titleBarProductTypeEdit.getRightTextView().performClick();
        host.runFor(1000);
        assertTrue(sent.isEmpty());
        assertEquals(edit.getString(R.string.pos_product_type_exit), ShadowToast.getTextOfLatestToast());

        binding.typeNameGroup.getRightEditText().setText("Green tea");
        binding.titleBarProductTypeEdit.getRightTextView().performClick();
        host.runFor(1000);
        assertEquals("Green tea", types.get(7L));
        // the switch shows "off" while editing, and "1" is what the server reads as hidden
        assertEquals("1", sent.get(0).getString("is_show_on_cash"));
        assertTrue(edit.isFinishing());

        ActivityController<ProductTypeEditActivity> c2 = Robolectric.buildActivity(ProductTypeEditActivity.class, intent).setup();
        host.runFor(1000);
        c2.get().findViewById(R.id.ptDeleteButton).performClick();
        host.runFor(1000);
        assertEquals(7L, sent.get(1).getLong("type_id"));
        assertEquals(edit.getString(R.string.pos_product_dialog_delete_has_child), ShadowToast.getTextOfLatestToast());
        assertTrue(!c2.get().isFinishing());
    }
}
