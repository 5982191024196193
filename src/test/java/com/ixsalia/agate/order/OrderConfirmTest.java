package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.order.create.OrderCreateActivity;
import com.ixsalia.agate.order.settlement.SettlementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import dcbhost.DcbHost;
import host.AndroidHost;
import host.CateringRunner;

/**
 * Order confirm: the order goes to the host, which opens the table with it; the result page
 * follows. A table the host already gave to another order is refused with its message. Reopened
 * from its table, the order checks out as sent, and not once a dish is changed.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderConfirmTest {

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

    /** Takes two 宫保鸡丁 and a 可乐 on table A1 (tapped on the tables tab) and goes on to confirm. */
    static Activity confirmTwoDishes(AndroidHost android) {
        Activity create = OrderHost.tap(android, OrderHost.tablesTab(android), 0, OrderCreateActivity.class);
        ListView types = create.findViewById(R.id.type_body);
        OrderHost.await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        ListView dishes = create.findViewById(R.id.order_product_list);
        OrderTakingTest.pickType(types, 0);
        OrderTakingTest.row(dishes, 0).findViewById(R.id.product_add_btn).performClick();
        OrderTakingTest.row(dishes, 0).findViewById(R.id.product_add_btn).performClick();
        OrderTakingTest.pickType(types, 1);
        OrderTakingTest.row(dishes, 0).findViewById(R.id.product_add_btn).performClick();
        create.findViewById(R.id.order_submit).performClick();
        return android.runUntil(OrderConfirmActivity.class, 3000);
    }

    @Test
    public void submitsTheOrderToTheHost() throws Exception {
        Activity confirm = confirmTwoDishes(android);
        assertEquals("A1", OrderTakingTest.text(confirm, R.id.etTableNumber));
        assertEquals("61.00", OrderTakingTest.text(confirm, R.id.price_totle));
        confirm.findViewById(R.id.person_add_btn).performClick();
        confirm.findViewById(R.id.person_add_btn).performClick();
        confirm.findViewById(R.id.rl_order_submit).performClick();
        OrderHost.await(() -> confirm.isFinishing());

        DcbHost.Order order = shop.host.orders.get("1");
        assertNotNull(order);
        assertEquals(11, order.tableId);
        assertEquals(2, order.persons);
        assertEquals(61.0, order.amount, 1e-9);
        assertEquals(2, shop.host.tables.get(11L).status);
        Activity result = android.runUntil(OrderResultActivity.class, 3000);
        assertEquals(confirm.getString(R.string.order_result_sent), OrderTakingTest.text(result, R.id.tv_order_result));
    }

    @Test
    public void aTableTakenMeanwhileIsRefused() throws Exception {
        Activity confirm = confirmTwoDishes(android);
        shop.host.tables.get(11L).status = 2;
        confirm.findViewById(R.id.person_add_btn).performClick();
        confirm.findViewById(R.id.rl_order_submit).performClick();
        OrderHost.await(() -> ShadowToast.getLatestToast() != null
                && confirm.getString(R.string.table_number_already_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shop.host.orders.size());
    }

    @Test
    public void anOrderChecksOutAsSentButNotOnceChanged() {
        Activity confirm = confirmTwoDishes(android);
        confirm.findViewById(R.id.person_add_btn).performClick();
        confirm.findViewById(R.id.rl_order_submit).performClick();
        android.runUntil(OrderResultActivity.class, 3000).findViewById(R.id.btn_order_result_back).performClick();
        GridView tables = (GridView) android.runUntil(MainActivity.class, 3000).findViewById(R.id.original_list);

        confirm = OrderHost.tap(android, tables, 0, OrderConfirmActivity.class);
        confirm.findViewById(R.id.ui_titlebar_txt_right).performClick();
        Activity settlement = android.runUntil(SettlementActivity.class, 3000);
        assertTrue(settlement instanceof SettlementActivity);
        settlement.findViewById(R.id.ui_titlebar_left).performClick();

        confirm = android.runUntil(OrderConfirmActivity.class, 3000);
        ListView dishes = confirm.findViewById(R.id.product_list);
        OrderTakingTest.row(dishes, 0).findViewById(R.id.product_add_btn).performClick();
        confirm.findViewById(R.id.ui_titlebar_txt_right).performClick();
        assertEquals(confirm.getString(R.string.order_already_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(android.runFor(300) instanceof OrderConfirmActivity);
    }
}
