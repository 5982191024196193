package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.order.create.OrderCreateActivity;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.opentable.OpenTableLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import host.AndroidHost;
import host.CateringRunner;


/**
 * Order taking: the menu comes from the host by a sync; dishes are added with +, with a taste
 * that changes the price, and as a meal set with its choice; the totals follow; submitting opens
 * the confirm screen with the picks.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderTakingTest {

    private OrderHost shop;

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
        shop.link();
        OpenTableLoader loader = OpenTableLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.saveTables(shop.host.tableData());
        loader.setCurrentTable(11);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void pickType(ListView types, int position) {
        types.performItemClick(row(types, position), position, 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void takesDishesTastesAndMealSets() {
        AndroidHost android = new AndroidHost();
        Activity create = android.start(OrderCreateActivity.class);
        ListView types = create.findViewById(R.id.type_body);
        OrderHost.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        ListView dishes = create.findViewById(R.id.order_product_list);

        pickType(types, 0);
        row(dishes, 0).findViewById(R.id.product_add_btn).performClick();
        row(dishes, 0).findViewById(R.id.product_add_btn).performClick();
        assertEquals("2.0", text(create, R.id.num_totle));
        assertEquals("56.00", text(create, R.id.price_totle));

        // a taste that adds 2.00 to the dish
        row(dishes, 1).findViewById(R.id.product_left_lay).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        ((EditText) select.findViewById(R.id.et_product_qty)).setText("1");
        select.findViewById(R.id.layout_product_taste).performClick();
        Dialog tastes = ShadowDialog.getLatestDialog();
        GridView grid = tastes.findViewById(R.id.gvTasteDetails);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        tastes.findViewById(R.id.btnPosPaySubmit).performClick();
        assertEquals("加辣", ((TextView) select.findViewById(R.id.tv_product_taste)).getText().toString());
        select.findViewById(R.id.btn_ok).performClick();
        assertEquals("3.0", text(create, R.id.num_totle));
        assertEquals("82.50", text(create, R.id.price_totle));

        // a meal set: one of two hot dishes, the drink is the only choice of its group
        pickType(types, 2);
        row(dishes, 0).findViewById(R.id.product_left_lay).performClick();
        Dialog mealSet = ShadowDialog.getLatestDialog();
        ViewGroup groups = mealSet.findViewById(R.id.product_mealset_list);
        assertEquals("1/2", ((TextView) groups.getChildAt(0)).getText().toString());
        ((ViewGroup) groups.getChildAt(1)).getChildAt(1).performClick();
        mealSet.findViewById(R.id.btn_mealset_ok).performClick();
        assertEquals("4.0", text(create, R.id.num_totle));
        assertEquals("112.50", text(create, R.id.price_totle));

        create.findViewById(R.id.order_submit).performClick();
        assertTrue(create.isFinishing());
        Intent sent = android.runUntil(OrderConfirmActivity.class, 3000).getIntent();
        assertEquals(112.50, sent.getDoubleExtra("sTotalAmount", 0), 1e-9);
        @SuppressWarnings("unchecked")
        ArrayList<ProductEntity> picks = (ArrayList<ProductEntity>) sent.getSerializableExtra("arrSelectProduct");
        assertEquals(3, picks.size());
        assertEquals(26.5, picks.get(1).getSaleTastePrice(), 1e-9);
        MealSetEntity set = (MealSetEntity) picks.get(2);
        assertEquals("[鱼香肉丝, 可乐]", names(set.getProductListOfMealSet()));
    }

    static String names(ArrayList<ProductEntity> products) {
        ArrayList<String> names = new ArrayList<>();
        for (ProductEntity product : products) {
            names.add(product.getProductName());
        }
        return names.toString();
    }
}
