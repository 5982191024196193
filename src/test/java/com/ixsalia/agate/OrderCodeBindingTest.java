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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;
import vendorserver.VendorTables;

/**
 * Binding a table's order code: the shop's areas and tables come from the server, the code typed
 * is bound to the table picked.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderCodeBindingTest {

    @Test
    public void bindsTheCodeToThePickedTable() throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        VendorTables.Setting setting = new VendorTables.Setting();
        VendorTables.Area hall = new VendorTables.Area(1, "大厅");
        hall.tables.put(11L, "A1");
        hall.tables.put(12L, "A2");
        setting.areas.add(hall);
        server.tables.settings.put("1001", setting);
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
        for (int i = 0; i < 50 && !server.tables.bindings.containsKey("XYZ"); i++) {
            host.runFor(100);
        }
        host.runFor(200);
        assertEquals("12", server.tables.bindings.get("XYZ").table);
        assertEquals("1001", server.tables.bindings.get("XYZ").shopId);
        assertEquals(screen.getString(R.string.binding_success), ShadowToast.getTextOfLatestToast());
        server.close();
    }
}
