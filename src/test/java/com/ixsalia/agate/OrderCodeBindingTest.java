package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.more.ordercode.OrderCodeBindingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;

/**
 * Binding a table's order code: the shop's areas and tables come from the server, the code typed
 * is bound to the table picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderCodeBindingTest {

    @Test
    public void bindsTheCodeToThePickedTable() throws Exception {
        ShopServer shop = ShopServer.start();
        List<JSONObject> bound = new ArrayList<>();
        shop.route("/new/client/table/setting", request -> ShopServer.ok(new JSONObject().put("tableType", 1)
                .put("tables", new JSONArray().put(new JSONObject().put("id", 1).put("name", "大厅")
                        .put("tables", new JSONArray().put(new JSONObject().put("id", 11).put("name", "A1"))
                                .put(new JSONObject().put("id", 12).put("name", "A2")))))));
        shop.route("/new/client/table/bindTable", request -> {
            bound.add(ShopServer.params(request));
            return ShopServer.ok(null);
        });
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        Activity screen = Robolectric.buildActivity(OrderCodeBindingActivity.class).setup().get();
        AndroidHost host = new AndroidHost();
        for (int i = 0; i < 50 && screen.findViewById(R.id.ll_area).getVisibility() != View.VISIBLE; i++) {
            host.runFor(100);
        }
        assertEquals(View.GONE, screen.findViewById(R.id.ll_numbering_method).getVisibility());

        ((EditText) screen.findViewById(R.id.et_qr_code)).setText("https://order.example/scan?code=XYZ");
        screen.findViewById(R.id.ll_area).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.ll_table).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview)).performItemClick(null, 1, 0);
        assertEquals("大厅", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("A2", ((TextView) screen.findViewById(R.id.tv_table)).getText().toString());

        screen.findViewById(R.id.rl_submit).performClick();
        for (int i = 0; i < 50 && bound.isEmpty(); i++) {
            host.runFor(100);
        }
        host.runFor(200);
        assertEquals("XYZ", bound.get(0).getString("code"));
        assertEquals("12", bound.get(0).getString("table"));
        assertEquals("1001", bound.get(0).getString("shop_id"));
        assertEquals(screen.getString(R.string.binding_success), ShadowToast.getTextOfLatestToast());
    }
}
