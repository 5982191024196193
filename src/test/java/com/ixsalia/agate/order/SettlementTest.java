package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.order.settlement.SettlementActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import dcbhost.DcbHost;
import host.AndroidHost;
import host.CateringRunner;

/**
 * Settlement in cash, from the order's table on the tables tab: the host settles the order (less
 * its discount) and frees its table; the result page follows, and back from it are the tables.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettlementTest {

    private OrderHost shop;
    private final AndroidHost android = new AndroidHost();

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
        shop.link();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** Opens A2 with the dish on the host, and its settlement from the tables tab. */
    private Activity settle(DcbHost.Order[] order, long dish, int qty, double price) throws Exception {
        order[0] = shop.host.openOrder(12, 2, new JSONArray()
                .put(new JSONObject().put("id", dish).put("name", "菜").put("qty", qty).put("price", price)));
        Activity confirm = OrderHost.tap(android, OrderHost.tablesTab(android), 1, OrderConfirmActivity.class);
        confirm.findViewById(R.id.ui_titlebar_txt_right).performClick();
        return android.runUntil(SettlementActivity.class, 3000);
    }

    @Test
    public void cashSettlesTheOrderAndGoesBackToTheTables() throws Exception {
        DcbHost.Order[] order = new DcbHost.Order[1];
        Activity settlement = settle(order, 101, 2, 28.0);
        assertEquals("56.00", ((EditText) settlement.findViewById(R.id.etPaid)).getText().toString());

        settlement.findViewById(R.id.rl_order_pay).performClick();
        OrderHost.await(() -> order[0].settled);
        assertEquals("10001", order[0].payType);
        assertEquals(56.0, order[0].paid, 1e-9);
        assertEquals(0, shop.host.tables.get(12L).status);
        Activity result = android.runUntil(OrderResultActivity.class, 3000);
        assertEquals("结账成功", OrderTakingTest.text(result, R.id.tv_order_result));
        result.findViewById(R.id.btn_order_result_back).performClick();
        assertTrue(android.runUntil(MainActivity.class, 3000) instanceof MainActivity);
    }

    @Test
    public void aDiscountedSettlementIsBooked() throws Exception {
        DcbHost.Order[] order = new DcbHost.Order[1];
        Activity settlement = settle(order, 201, 4, 5.0);
        EditText discount = settlement.findViewById(R.id.etDiscount);
        discount.requestFocus();
        discount.setText("90");
        assertEquals("18.00", ((EditText) settlement.findViewById(R.id.etPaid)).getText().toString());

        settlement.findViewById(R.id.rl_order_pay).performClick();
        OrderHost.await(() -> order[0].settled);
        assertEquals(18.0, order[0].paid, 1e-9);
    }
}
