package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.util.MoneyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorCatering;
import vendorserver.VendorMembers;
import vendorserver.VendorServer;

/**
 * The report and VIP tabs show the shop's figures as the server sums them from its sales, members
 * and charge documents.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardTest {
    private static final long DAY = 24 * 3600 * 1000L;

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private FragmentActivity openTab(AndroidHost host, int item) {
        FragmentActivity main = (FragmentActivity) host.start(MainVersionActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.mainView)).setSelectedItemId(item);
        host.runFor(2000);
        return main;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reportTabShowsTodaysSalesSummed() {
        long now = System.currentTimeMillis();
        server.catering.sales.clear();
        server.catering.sales.add(new VendorCatering.Sale("1001", now, 1200.5, 1300, 20));
        server.catering.sales.add(new VendorCatering.Sale("1001", now, 6, 8, 1));
        server.catering.sales.add(new VendorCatering.Sale("1001", now - 2 * DAY, 999, 999, 9));
        server.catering.sales.add(new VendorCatering.Sale("1002", now, 999, 999, 9));
        AndroidHost host = new AndroidHost();
        FragmentActivity main = openTab(host, R.id.menu_report);
        assertEquals(MoneyUtils.format(1206.5, true, false, 2), text(main, R.id.total_amount_by_day));
        assertEquals("2", text(main, R.id.order_amount_by_day));
        assertEquals(MoneyUtils.format(1308.0, true, false, 2), text(main, R.id.market_amount_by_day));
        assertEquals(main.getString(R.string.pos_today), text(main, R.id.title_by_day));
        assertEquals("示例餐厅", text(main, R.id.tvTitle));
    }

    @Test
    public void vipTabShowsTheMemberFiguresCounted() throws Exception {
        long now = System.currentTimeMillis();
        VendorMembers members = server.members;
        members.members.clear();
        members.chargeDocs.clear();
        // two members joined today, one long ago; the first bought twice, the second once
        members.members.add(VendorMembers.member("1", "1001", "张三", "13900000001", "V001"));
        members.members.add(VendorMembers.member("2", "1001", "李四", "13900000002", "V002"));
        members.members.add(VendorMembers.member("3", "1001", "王五", "13900000003", "V003")
                .put("nDateTime", String.valueOf(now - 40 * DAY)));
        members.chargeDocs.add(VendorMembers.doc("11", members.members.get(0), VendorMembers.PURCHASE, 100, now));
        members.chargeDocs.add(VendorMembers.doc("12", members.members.get(0), VendorMembers.PURCHASE, 50, now - 3 * DAY));
        members.chargeDocs.add(VendorMembers.doc("13", members.members.get(1), VendorMembers.PURCHASE, 200, now));
        members.chargeDocs.add(VendorMembers.doc("14", members.members.get(1), VendorMembers.CHARGE, 300, now));
        AndroidHost host = new AndroidHost();
        FragmentActivity main = openTab(host, R.id.menu_vip);
        assertEquals("1", text(main, R.id.tv_active_vip_tips));
        assertEquals("1", text(main, R.id.tv_low_frequence_ips));
        assertEquals("1", text(main, R.id.tv_lost_member_tips));
        assertEquals("2", text(main, R.id.tv_value_num_of_members));
        assertEquals("2", text(main, R.id.tv_value_number_of_trading_members_in_the_shop));
        assertEquals(MoneyUtils.format(300.0, true, false, 2), text(main, R.id.tv_value_membership_consumption));
        assertEquals(main.getString(R.string.today_membership_data), text(main, R.id.tv_date_title));
    }
}
