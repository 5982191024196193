package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.opentable.PhoneOpenTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import dcbhost.DcbHost;
import host.CateringRunner;

/**
 * Change table: from confirm, the table screen lists the area's tables; a taken table is
 * refused; a free one, once confirmed, becomes the order's table and the order goes to the host
 * on it.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangeTableTest {

    private OrderHost shop;

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
        shop.host.addTable(13, 1, "A3").status = 2;
        shop.link();
        OpenTableLoader loader = OpenTableLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.saveTables(shop.host.tableData());
        loader.setCurrentTable(11);
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void movesTheOrderToAFreeTable() {
        Activity confirm = OrderConfirmTest.confirmTwoDishes();
        confirm.findViewById(R.id.table).performClick();
        PhoneOpenTableActivity tables = OrderHost.openNext(PhoneOpenTableActivity.class);
        GridView grid = tables.findViewById(R.id.original_list);
        assertEquals("[A1, A2, A3]", OpenTableTabTest.tableNames(grid).toString());

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        assertEquals(tables.getString(R.string.table_already_used), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.pos_confirm_right).performClick();
        assertTrue(tables.isFinishing());
        shadowOf(confirm).receiveResult(new Intent(confirm, PhoneOpenTableActivity.class), Activity.RESULT_OK, null);
        assertEquals("A2", OrderTakingTest.text(confirm, R.id.etTableNumber));

        confirm.findViewById(R.id.person_add_btn).performClick();
        confirm.findViewById(R.id.rl_order_submit).performClick();
        OrderHost.await(() -> confirm.isFinishing());
        DcbHost.Order order = shop.host.orders.get("1");
        assertEquals(12, order.tableId);
        assertEquals(2, shop.host.tables.get(12L).status);
        assertEquals(0, shop.host.tables.get(11L).status);
    }
}
