package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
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
import host.CateringRunner;

/** Settlement in cash: the host settles the order and frees its table; the result page follows. */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettlementTest {

    private OrderHost shop;

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
        shop.link();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void cashSettlesTheOrderOnTheHost() throws Exception {
        DcbHost.Order order = shop.host.openOrder(12, 2, new JSONArray()
                .put(new JSONObject().put("id", 101).put("name", "宫保鸡丁").put("qty", 2).put("price", 28.0)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("sTotalAmount", 56.0)
                .putExtra("order", new JSONObject().put("header", new JSONObject().put("order_id", order.id)).toString());
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        assertEquals("56", ((EditText) settlement.findViewById(R.id.etPaid)).getText().toString().replace(".00", ""));
        assertFalse(order.settled);

        settlement.findViewById(R.id.rl_order_pay).performClick();
        OrderHost.await(() -> order.settled);
        assertEquals("10001", order.payType);
        assertEquals(56.0, order.paid, 1e-9);
        assertEquals(0, shop.host.tables.get(12L).status);
        OrderHost.await(() -> org.robolectric.Shadows.shadowOf(settlement).peekNextStartedActivity() != null);
        assertTrue(OrderResultActivity.class.getName().equals(
                org.robolectric.Shadows.shadowOf(settlement).getNextStartedActivity().getComponent().getClassName()));
    }
}
