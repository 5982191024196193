package com.ixsalia.kyanite.view.product.clothproductedit;

import static com.ixsalia.kyanite.view.product.ProductServer.answer;
import static com.ixsalia.kyanite.view.product.ProductServer.path;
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
import com.ixsalia.kyanite.view.product.ProductServer;
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity;
import com.ixsalia.product.models.SizeInfo;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** Cloth product: a loaded product's colours and sizes become rows; a dropped size is sent as a delete. A new one is created in a batch. */
@Ignore("DataBindingUtil finds the screen's binding once the kyanite DataBinderMapperImpl is in the build")
@RunWith(RobolectricTestRunner.class)
public class ClothProductEditTest {
    private static final List<JSONObject> sent = new ArrayList<>();

    @BeforeClass
    public static void trustServer() throws Exception {
        ProductServer.trust();
    }

    private static JSONObject child(long id, long color, String colorName, long size, String sizeName, int qty) throws Exception {
        return new JSONObject().put("childrenProductID", "" + id).put("colorID", "" + color).put("colorName", colorName)
                .put("colorValue", "-528160").put("sizeID", "" + size).put("sizeValue", sizeName).put("sizeName", "")
                .put("sizeParentID", "10").put("stockQuantity", "" + qty);
    }

    @Before
    public void routes() throws Exception {
        sent.clear();
        VendorServer server = ProductServer.get();
        server.route(path(ApiConfig.clothesGetProductUrl), r -> answer(true, 0, new JSONObject()
                .put("id", "" + new JSONObject(r.body).getLong("id")).put("name", "Shirt").put("barCode", "7578")
                .put("typeID", "500000").put("salePrice", "22").put("stockPrice", "11").put("memberPrice", "20")
                .put("children", new JSONArray()
                        .put(child(501, 9001, "Sand", 100, "S", 2))
                        .put(child(502, 9002, "Moss", 100, "S", 3))
                        .put(child(503, 9001, "Sand", 101, "M", 1)))));
        server.route(path(ApiConfig.clothesProductAddUrl), r -> {
            sent.add(new JSONObject(r.body));
            return answer(true, 0, "");
        });
        server.route(path(ApiConfig.clothesProductBatchOperationUrl), r -> {
            sent.add(new JSONObject(r.body));
            return answer(true, 0, "");
        });
    }

    private static ActivityClothProductEditBinding binding(Activity activity) {
        return DataBindingUtil.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvClothesSizeColor);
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
        Activity edit = Robolectric.buildActivity(ClothProductEditActivity.class, intent).setup().get();
        ProductServer.await(host, () -> rows(edit).getAdapter().getItemCount() == 5);
        // Sand, its S and M; Moss, its S
        assertEquals(5, rows(edit).getAdapter().getItemCount());
        assertEquals("Sand/Moss", ((TextView) edit.findViewById(R.id.tvProductColor)).getText().toString());
        assertEquals("Shirt", binding(edit).itemName.getRightText());
        assertEquals(android.view.View.VISIBLE, binding(edit).itemCostPrice.getVisibility());

        // Sand's sizes: S is kept, M is dropped
        rows(edit).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductSizeAdd).performClick();
        ArrayList<SizeInfo> keep = new ArrayList<>();
        keep.add(new SizeInfo("S", 100L, false, true, 10L));
        shadowOf(edit).receiveResult(new Intent(edit, ClothSizeActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("selectSizeList", keep));
        ((CommonTitleBar) edit.findViewById(R.id.titleBarProductEdit)).getRightTextView().performClick();
        ProductServer.await(host, edit::isFinishing);

        JSONArray data = sent.get(0).getJSONArray("data");
        assertEquals(3, data.length());
        assertEquals("update", data.getJSONObject(0).getString("operation_type"));
        assertEquals(501L, data.getJSONObject(0).getJSONObject("t_product").getLong("_id"));
        assertEquals("delete", data.getJSONObject(1).getString("operation_type"));
        assertEquals(503L, data.getJSONObject(1).getLong("sProductID"));
        assertEquals(9002L, data.getJSONObject(2).getJSONObject("t_product_ext1").getLong("nSpareField8"));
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
        ProductServer.await(host, create::isFinishing);
        JSONArray data = sent.get(0).getJSONArray("data");
        assertEquals(1, data.length());
        assertEquals("create", data.getJSONObject(0).getString("operation_type"));
        assertEquals("Tee", data.getJSONObject(0).getJSONObject("t_product").getString("sProductName"));
        assertEquals(4, data.getJSONObject(0).getJSONObject("t_product").getInt("nStockQty"));
    }
}
