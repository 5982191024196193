package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.util.MoneyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorCatering;
import vendorserver.VendorEndpoints;
import vendorserver.VendorServer;

/**
 * A chain's shop: the dashboard lists the chain's shops (kept at login) and switches to the one
 * chosen.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChainShopTest {

    private VendorServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void dashboardSwitchesToAnotherShopOfTheChain() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        VendorEndpoints.Chain chain = new VendorEndpoints.Chain("13900000009", "999999", "3009", "4009");
        VendorEndpoints.Shop first = new VendorEndpoints.Shop("13800000091", "111111", "1091", "连锁一店", "2091");
        VendorEndpoints.Shop second = new VendorEndpoints.Shop("13800000092", "222222", "1092", "连锁二店", "2092");
        chain.shops.add(first);
        chain.shops.add(second);
        server.endpoints.chains.add(chain);
        server.endpoints.shops.addAll(chain.shops);
        long now = System.currentTimeMillis();
        server.catering.sales.add(new VendorCatering.Sale("1091", now, 106, 106, 2));
        server.catering.sales.add(new VendorCatering.Sale("1092", now, 900, 900, 9));
        server.catering.sales.add(new VendorCatering.Sale("1092", now, 6, 6, 1));

        AndroidHost host = new AndroidHost();
        FragmentActivity login = (FragmentActivity) host.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.l_userPhone)).setText(first.phone);
        ((EditText) login.findViewById(R.id.l_password)).setText(first.password);
        login.findViewById(R.id.l_login).performClick();
        FragmentActivity main = (FragmentActivity) host.runUntil(MainVersionActivity.class, 10000);
        ((BottomNavigationView) main.findViewById(R.id.mainView)).setSelectedItemId(R.id.menu_report);
        host.runFor(2000);

        TextView title = main.findViewById(R.id.tvTitle);
        assertEquals("连锁一店(1091)", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTitleArrow).getVisibility());
        title.performClick();
        ListView shops = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        assertEquals(2, shops.getAdapter().getCount());
        shops.performItemClick(null, 1, 0);
        host.runFor(3000);

        assertEquals("连锁二店(1092)", title.getText().toString());
        assertEquals("1092", UserConfig.getShopId());
        assertEquals(MoneyUtils.format(906.0, true, false, 2),
                ((TextView) main.findViewById(R.id.total_amount_by_day)).getText().toString());
        assertTrue(host.current() instanceof MainVersionActivity);

        // a shop whose login fails leaves the one in use, with its account
        server.endpoints.shops.remove(first);
        title.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).performItemClick(null, 0, 0);
        host.runFor(3000);
        assertEquals("连锁二店(1092)", title.getText().toString());
        assertEquals(second.phone, UserConfig.getPhone());
    }
}
