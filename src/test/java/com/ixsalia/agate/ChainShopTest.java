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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;

/**
 * A chain's shop: the dashboard lists the chain's shops (kept at login) and switches to the one
 * chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChainShopTest {

    @Test
    public void dashboardSwitchesToAnotherShopOfTheChain() throws Exception {
        ShopServer server = ShopServer.start();
        ShopServer.Account first = new ShopServer.Account("13800000011", "111111", "1011", "连锁一店", "0");
        ShopServer.Account second = new ShopServer.Account("13800000012", "222222", "1012", "连锁二店", "0");
        first.companyId = "3001";
        second.companyId = "3001";
        server.accounts.put(first.phone, first);
        server.accounts.put(second.phone, second);
        server.weeks.put("1011", ShopServer.week(100));
        server.weeks.put("1012", ShopServer.week(900));

        AndroidHost host = new AndroidHost();
        FragmentActivity login = (FragmentActivity) host.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.l_userPhone)).setText(first.phone);
        ((EditText) login.findViewById(R.id.l_password)).setText(first.password);
        login.findViewById(R.id.l_login).performClick();
        FragmentActivity main = (FragmentActivity) host.runUntil(MainVersionActivity.class, 10000);
        ((BottomNavigationView) main.findViewById(R.id.mainView)).setSelectedItemId(R.id.menu_report);
        host.runFor(2000);

        TextView title = main.findViewById(R.id.tvTitle);
        assertEquals("连锁一店(1011)", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTitleArrow).getVisibility());
        title.performClick();
        ListView shops = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        assertEquals(2, shops.getAdapter().getCount());
        shops.performItemClick(null, 1, 0);
        host.runFor(3000);

        assertEquals("连锁二店(1012)", title.getText().toString());
        assertEquals("1012", UserConfig.getShopId());
        assertEquals(MoneyUtils.format(906.0, true, false, 2),
                ((TextView) main.findViewById(R.id.total_amount_by_day)).getText().toString());
        assertTrue(host.current() instanceof MainVersionActivity);
    }
}
