package com.ixsalia.kyanite.view.product.productedit;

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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Retail product: create (with its pinyin search texts), edit a loaded product, delete after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.products.clear();
        server.catalogue.products.add(VendorCatalogue.Product.retail(42, "Green tea", VendorCatalogue.NO_TYPE, 6.5, 4));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private VendorCatalogue.Product product(String name) {
        for (VendorCatalogue.Product p : server.catalogue.products) {
            if (p.name().equals(name)) {
                return p;
            }
        }
        return null;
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
        host.waitFor(add::isFinishing);
        JSONObject product = product("可乐").row;
        assertEquals(3.5, product.getDouble("fSalePrice"), 0.001);
        assertEquals("kele", product.getString("sSpareField2"));
        assertEquals("kl", product.getString("sSpareField4"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class)
                .putExtra("isUpdate", true).putExtra("productEntity", new ProductEntity(42L, "Green tea"));
        Activity update = Robolectric.buildActivity(ProductEditActivity.class, edit).setup().get();
        ActivityProductEditBinding u = binding(update);
        host.waitFor(() -> "Green tea".equals(u.nameItem.getRightText()));
        assertEquals(update.getString(R.string.pos_update_product), u.titleBar.getCenterTextView().getText().toString());
        u.nameItem.getRightEditText().setText("Jasmine tea");
        u.titleBar.getRightTextView().performClick();
        host.waitFor(update::isFinishing);
        assertEquals(42L, product("Jasmine tea").id());
        assertEquals(null, product("Green tea"));
        assertEquals("Jasmine tea", ((ProductEntity) shadowOf(update).getResultIntent().getParcelableExtra("productEntity")).getName());

        Activity delete = Robolectric.buildActivity(ProductEditActivity.class, edit).setup().get();
        host.waitFor(() -> "Jasmine tea".equals(binding(delete).nameItem.getRightText()));
        binding(delete).actionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_confirm).performClick();
        host.waitFor(delete::isFinishing);
        assertEquals(null, product("Jasmine tea"));
        assertTrue(delete.isFinishing());
    }
}
