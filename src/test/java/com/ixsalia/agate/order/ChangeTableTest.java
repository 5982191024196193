package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.opentable.PhoneOpenTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dcbhost.DcbHost;
import host.AndroidHost;
import host.CateringRunner;

/**
 * Change table: from confirm, the table screen lists the area's tables (again from the host on
 * refresh, with no timeout after the answer); a taken table is refused; a free one, once
 * confirmed, becomes the order's table and the order goes to the host on it.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangeTableTest {

    private OrderHost shop;
    private final AndroidHost android = new AndroidHost();

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
        shop.host.addTable(13, 1, "A3").status = 2;
        shop.link();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void movesTheOrderToAFreeTable() {
        Activity confirm = OrderConfirmTest.confirmTwoDishes(android);
        confirm.findViewById(R.id.table).performClick();
        Activity tables = android.runUntil(PhoneOpenTableActivity.class, 3000);
        tables.findViewById(R.id.ui_titlebar_txt_right).performClick();
        android.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        GridView grid = tables.findViewById(R.id.original_list);
        assertEquals("[A1, A2, A3]", OpenTableTabTest.tableNames(grid).toString());

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        assertEquals(tables.getString(R.string.table_already_used), ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.pos_confirm_right).performClick();
        confirm = android.runUntil(confirm.getClass(), 3000);
        assertEquals("A2", OrderTakingTest.text(confirm, R.id.etTableNumber));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNotEquals(tables.getString(R.string.pos_connect_server_timeout_try_again), ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.person_add_btn).performClick();
        confirm.findViewById(R.id.rl_order_submit).performClick();
        Activity done = confirm;
        OrderHost.await(() -> done.isFinishing());
        DcbHost.Order order = shop.host.orders.get("1");
        assertEquals(12, order.tableId);
        assertEquals(2, shop.host.tables.get(12L).status);
        assertEquals(0, shop.host.tables.get(11L).status);
    }
}
