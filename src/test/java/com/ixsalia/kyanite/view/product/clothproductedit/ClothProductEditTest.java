package com.ixsalia.kyanite.view.product.clothproductedit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.databinding.ActivityClothProductEditBinding;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity;
import com.ixsalia.kyanite.view.product.color.ColorSelectActivity;
import com.ixsalia.product.models.SizeInfo;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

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

/**
 * Cloth product: a loaded product's colours and sizes become rows; a size dropped in the size
 * picker is sent as a delete. A new one is created in a batch and reloads with its one size (均码);
 * colours picked for it become rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ClothProductEditTest {
    private VendorServer server;

    /** Shirt (product 77): Sand in S and M, Moss in S. */
    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        VendorCatalogue catalogue = server.catalogue;
        catalogue.colours.add(new VendorCatalogue.Colour(9001, "Sand", -528160));
        catalogue.colours.add(new VendorCatalogue.Colour(9002, "Moss", -528160));
        catalogue.products.clear();
        catalogue.products.add(VendorCatalogue.Product.cloth(501, 77, "Shirt", VendorCatalogue.NO_TYPE, 22, 9001, 100, 2));
        catalogue.products.add(VendorCatalogue.Product.cloth(502, 77, "Shirt", VendorCatalogue.NO_TYPE, 22, 9002, 100, 3));
        catalogue.products.add(VendorCatalogue.Product.cloth(503, 77, "Shirt", VendorCatalogue.NO_TYPE, 22, 9001, 101, 1));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private List<Long> productIds() {
        List<Long> ids = new ArrayList<>();
        for (VendorCatalogue.Product p : server.catalogue.products) {
            ids.add(p.id());
        }
        return ids;
    }

    private static ActivityClothProductEditBinding binding(Activity activity) {
        return DataBindingUtil.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static RecyclerView rows(Activity activity) {
        return list(activity, R.id.rvClothesSizeColor);
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void loadedColoursAndSizesAreSavedWithADroppedSizeAsDelete() throws Exception {
        AndroidHost host = new AndroidHost();
        // an online user sees the cost price row
        LoginUserInfo user = new LoginUserInfo();
        user.setOnline(true);
        App.application.setLoginUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClothProductEditActivity.class)
                .putExtra("isUpdate", true).putExtra("productEntityID", 77L);
        Activity edit = host.start(intent);
        host.waitFor(() -> rows(edit).getAdapter().getItemCount() == 5);
        // Sand, its S and M; Moss, its S
        assertEquals(5, rows(edit).getAdapter().getItemCount());
        assertEquals("Sand/Moss", ((TextView) edit.findViewById(R.id.tvProductColor)).getText().toString());
        assertEquals("Shirt", binding(edit).itemName.getRightText());
        assertEquals(android.view.View.VISIBLE, binding(edit).itemCostPrice.getVisibility());

        // Sand's sizes: S is kept, M is dropped
        rows(edit).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductSizeAdd).performClick();
        Activity sizes = host.runUntil(ClothSizeActivity.class, 3000);
        host.waitFor(() -> list(sizes, R.id.rv_clothes_size_type_selector).getAdapter().getItemCount() == 2);
        list(sizes, R.id.rv_clothes_size_type_selector).findViewHolderForAdapterPosition(1).itemView.performClick();
        host.waitFor(() -> list(sizes, R.id.rv_clothes_size_detail_selector).getAdapter().getItemCount() == 3);
        list(sizes, R.id.rv_clothes_size_detail_selector).findViewHolderForAdapterPosition(1).itemView.performClick();
        sizes.findViewById(R.id.clothSizeSelectConfirm).performClick();
        host.runUntil(ClothProductEditActivity.class, 2000);
        ((CommonTitleBar) edit.findViewById(R.id.titleBarProductEdit)).getRightTextView().performClick();
        host.waitFor(edit::isFinishing);
        assertEquals("[501, 502]", productIds().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void newProductIsCreatedWithItsDefaultColourAndSize() throws Exception {
        AndroidHost host = new AndroidHost();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClothProductEditActivity.class).putExtra("isUpdate", false);
        Activity create = Robolectric.buildActivity(ClothProductEditActivity.class, intent).setup().get();
        assertEquals(2, rows(create).getAdapter().getItemCount());
        ((TextView) rows(create).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvProductNum)).setText("4");
        binding(create).itemName.getRightEditText().setText("Tee");
        ((CommonTitleBar) create.findViewById(R.id.titleBarProductEdit)).getRightTextView().performClick();
        host.waitFor(create::isFinishing);
        VendorCatalogue.Product tee = server.catalogue.products.get(3);
        assertEquals("Tee", tee.name());
        assertEquals(4, tee.row.getInt("nStockQty"));

        // reloaded, its default colour and its one size are named
        App.application.setLoginUserInfo(new LoginUserInfo());
        Activity edit = host.start(new Intent(RuntimeEnvironment.getApplication(), ClothProductEditActivity.class)
                .putExtra("isUpdate", true).putExtra("productEntityID", tee.ext.getLong("nSpareField4")));
        host.waitFor(() -> rows(edit).getAdapter().getItemCount() == 2);
        assertEquals("无", ((TextView) edit.findViewById(R.id.tvProductColor)).getText().toString());
        assertEquals("均码", ((TextView) rows(edit).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvProductSize)).getText().toString());
    }

    @Test
    public void pickedColoursBecomeRows() {
        AndroidHost host = new AndroidHost();
        Activity create = host.start(ClothProductEditActivity.class);
        assertEquals(2, rows(create).getAdapter().getItemCount());
        create.findViewById(R.id.rlColor).performClick();
        Activity select = host.runUntil(ColorSelectActivity.class, 3000);
        host.waitFor(() -> list(select, R.id.colorSelectList).getAdapter().getItemCount() == 4);
        list(select, R.id.colorSelectList).findViewHolderForAdapterPosition(2).itemView.performClick();
        list(select, R.id.colorSelectList).findViewHolderForAdapterPosition(3).itemView.performClick();
        select.findViewById(R.id.clothColorSelectConfirm).performClick();
        host.runUntil(ClothProductEditActivity.class, 2000);
        // each picked colour comes with its size row
        assertEquals(6, rows(create).getAdapter().getItemCount());
        assertEquals("无/Sand/Moss", ((TextView) create.findViewById(R.id.tvProductColor)).getText().toString());
    }
}
