package com.ixsalia.kyanite.view.product.productedit;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.databinding.ActivityProductEditBinding;
import com.ixsalia.kyanite.entity.ProductEntity;
import com.ixsalia.kyanite.view.product.ProductServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** Retail product: create (with its pinyin search texts), edit a loaded product, delete after the confirm. */
@Ignore("DataBindingUtil finds the screen's binding once the kyanite DataBinderMapperImpl is in the build")
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    private static final List<JSONObject> sent = new ArrayList<>();

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    @Before
    public void routes() throws Exception {
        sent.clear();
        VendorServer server = ProductServer.get();
        server.route(path(ApiConfig.retailProductAddUrl), r -> {
            sent.add(new JSONObject(r.body));
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.retailProductEditUrl), r -> {
            sent.add(new JSONObject(r.body));
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.retailProductDeleteUrl), r -> {
            sent.add(new JSONObject(r.body));
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.productByIdUrl), r -> answer(true, 0, new JSONObject()
                .put("productID", new JSONObject(r.body).getLong("productID")).put("productName", "Green tea")
                .put("salePrice", 6.5).put("stockQty", 4).put("productType", 500000)));
    }

    private static ActivityProductEditBinding binding(Activity activity) {
        return DataBindingUtil.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void createEditAndDelete() throws Exception {
        AndroidHost host = new AndroidHost();
        Intent create = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class).putExtra("isUpdate", false);
        Activity add = Robolectric.buildActivity(ProductEditActivity.class, create).setup().get();
        ActivityProductEditBinding b = binding(add);
        b.nameItem.getRightEditText().setText("可乐");
        b.priceItem.getRightEditText().setText("3.5");
        b.titleBar.getRightTextView().performClick();
        ProductServer.await(host, add::isFinishing);
        JSONObject product = sent.get(0).getJSONObject("t_product");
        assertEquals("可乐", product.getString("sProductName"));
        assertEquals(3.5, product.getDouble("fSalePrice"), 0.001);
        assertEquals("kele", product.getString("sSpareField2"));
        assertEquals("kl", product.getString("sSpareField4"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class)
                .putExtra("isUpdate", true).putExtra("productEntity", new ProductEntity(42L, "Green tea"));
        Activity update = Robolectric.buildActivity(ProductEditActivity.class, edit).setup().get();
        ActivityProductEditBinding u = binding(update);
        ProductServer.await(host, () -> "Green tea".equals(u.nameItem.getRightText()));
        assertEquals(update.getString(R.string.pos_update_product), u.titleBar.getCenterTextView().getText().toString());
        u.nameItem.getRightEditText().setText("Jasmine tea");
        u.titleBar.getRightTextView().performClick();
        ProductServer.await(host, update::isFinishing);
        assertEquals(42L, sent.get(1).getJSONObject("t_product").getLong("_id"));
        assertEquals("Jasmine tea", sent.get(1).getJSONObject("t_product").getString("sProductName"));
        assertEquals("Jasmine tea", ((ProductEntity) shadowOf(update).getResultIntent().getParcelableExtra("productEntity")).getName());

        Activity delete = Robolectric.buildActivity(ProductEditActivity.class, edit).setup().get();
        ProductServer.await(host, () -> "Green tea".equals(binding(delete).nameItem.getRightText()));
        binding(delete).actionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_confirm).performClick();
        ProductServer.await(host, delete::isFinishing);
        assertEquals(42L, sent.get(2).getLong("sProductID"));
        assertTrue(delete.isFinishing());
    }
}
