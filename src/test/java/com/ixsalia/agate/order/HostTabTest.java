package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;

/**
 * The host-connect tab on the main screen: it registers with the host under the till chosen from
 * the host's, syncs the dishes, lists the orders the host holds in its drawer, and an order's
 * detail opens the confirm screen for editing it, with its dishes, tastes and prices.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostTabTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void registersSyncsAndOpensASubmittedOrder() throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        OrderHost shop = new OrderHost();
        try {
            shop.host.tills.set(0, "till-2");
            shop.host.openOrder(11, 2, new JSONArray()
                    .put(new JSONObject().put("id", 101).put("name", "宫保鸡丁").put("qty", 2).put("price", 30.0).put("taste", "加辣"))
                    .put(new JSONObject().put("id", 201).put("name", "可乐").put("qty", 1).put("price", 5.0)));
            AndroidHost phone = new AndroidHost();
            FragmentActivity main = (FragmentActivity) phone.start(MainActivity.class);
            ServerConnectFragment tab = new ServerConnectFragment();
            main.getSupportFragmentManager().beginTransaction().add(R.id.mainWraper, tab).commitNow();
            View view = tab.getView();
            shop.connect();
            phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PosSelectDialog);
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview)).performItemClick(null, 0, 0);
            phone.waitFor(() -> {
                shop.runStartedServices();
                return text(view, R.id.btn_click_order_text).equals("点击开单");
            });
            assertEquals("点餐", text(view, R.id.ui_titlebar_txt));

            view.findViewById(R.id.ui_titlebar_left).performClick();
            phone.waitFor(() -> view.findViewById(R.id.ivProgress).getVisibility() == View.GONE);
            assertEquals(1, shop.host.received(3001).size());

            view.findViewById(R.id.ui_titlebar_right).performClick();
            DrawerLayout drawer = view.findViewById(R.id.drawer_layout);
            phone.waitFor(() -> { // the screen is drawn as the display would, so the drawer slides in
                main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
                return drawer.isDrawerOpen(view.findViewById(R.id.right_drawer));
            });
            assertTrue(drawer.isDrawerOpen(view.findViewById(R.id.right_drawer)));
            ListView orders = view.findViewById(R.id.order_submit_listview);
            View row = orders.getAdapter().getView(0, null, orders);
            assertEquals("A1", text(row, R.id.submit_table));
            assertEquals("宫保鸡丁,可乐", text(row, R.id.submit_product));

            orders.performItemClick(row, 0, 0);
            Activity confirm = phone.runUntil(OrderConfirmActivity.class, 8000);
            assertTrue(confirm instanceof OrderConfirmActivity);
            assertEquals("65.00", text(confirm.getWindow().getDecorView(), R.id.price_totle));
            List<String> texts = AndroidHost.texts(confirm);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("已修改菜品", "宫保鸡丁", "加辣", "60.00", "可乐", "5.00")));
        } finally {
            shop.stop();
            server.close();
        }
    }
}
