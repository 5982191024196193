package com.ixsalia.kyanite.view.producttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.databinding.ActivityProductTypeEditBinding;
import com.ixsalia.kyanite.entity.ProductTypeEntity;
import com.ixsalia.kyanite.view.producttype.edit.ProductTypeEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Product type edit: the name check, then update, and a delete the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeEditTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void editRenamesTheTypeAndRefusesATakenNameAndADeleteOfATypeInUse() throws Exception {
        VendorCatalogue catalogue = server.catalogue;
        catalogue.types.clear();
        VendorCatalogue.Type tea = new VendorCatalogue.Type(7, "Tea");
        catalogue.types.add(tea);
        catalogue.types.add(new VendorCatalogue.Type(8, "Coffee"));
        catalogue.products.add(VendorCatalogue.Product.retail(1, "Green tea", 7, 6, 1));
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
        assertEquals("Tea", tea.name);
        assertEquals(edit.getString(R.string.pos_product_type_exit), ShadowToast.getTextOfLatestToast());

        binding.typeNameGroup.getRightEditText().setText("Green tea");
        binding.titleBarProductTypeEdit.getRightTextView().performClick();
        host.runFor(1000);
        assertEquals("Green tea", tea.name);
        // the switch shows "off" while editing, which the server keeps as hidden
        assertEquals(false, tea.showOnCash);
        assertTrue(edit.isFinishing());

        ActivityController<ProductTypeEditActivity> c2 = Robolectric.buildActivity(ProductTypeEditActivity.class, intent).setup();
        host.runFor(1000);
        c2.get().findViewById(R.id.ptDeleteButton).performClick();
        host.runFor(1000);
        assertTrue(catalogue.types.contains(tea));
        assertEquals(edit.getString(R.string.pos_product_dialog_delete_has_child), ShadowToast.getTextOfLatestToast());
        assertTrue(!c2.get().isFinishing());
    }
}
