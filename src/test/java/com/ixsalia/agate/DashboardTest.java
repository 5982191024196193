package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.util.MoneyUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AndroidHost;

/**
 * The report and VIP tabs show the shop's figures as the server holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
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
    public void reportTabShowsTodaysFiguresOfTheWeek() throws Exception {
        JSONArray week = ShopServer.week(1200.5);
        server.weeks.put("1001", week);
        AndroidHost host = new AndroidHost();
        FragmentActivity main = openTab(host, R.id.menu_report);
        JSONObject today = week.getJSONObject(6);
        assertEquals(MoneyUtils.format(today.getDouble("saleAmount"), true, false, 2), text(main, R.id.total_amount_by_day));
        assertEquals(String.valueOf(today.getInt("orderCount")), text(main, R.id.order_amount_by_day));
        assertEquals(MoneyUtils.format(today.getDouble("openAmount"), true, false, 2), text(main, R.id.market_amount_by_day));
        assertEquals(main.getString(R.string.pos_today), text(main, R.id.title_by_day));
        assertEquals("示例餐厅", text(main, R.id.tvTitle));
    }

    @Test
    public void vipTabShowsTheMemberFigures() throws Exception {
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            days.put(new JSONObject().put("showTime", "2024-05-0" + (i + 1)).put("addCount", i)
                    .put("comeCount", 2 * i).put("consumption", 100.0 * i).put("charge", 50.0 * i));
        }
        server.members.put("1001", new JSONObject().put("dayData", days)
                .put("timesData", new JSONObject().put("active", 12).put("lows", 5).put("lost", 3)));
        AndroidHost host = new AndroidHost();
        FragmentActivity main = openTab(host, R.id.menu_vip);
        assertEquals("12", text(main, R.id.tv_active_vip_tips));
        assertEquals("5", text(main, R.id.tv_low_frequence_ips));
        assertEquals("3", text(main, R.id.tv_lost_member_tips));
        assertEquals("6", text(main, R.id.tv_value_num_of_members));
        assertEquals("12", text(main, R.id.tv_value_number_of_trading_members_in_the_shop));
        assertEquals(MoneyUtils.format(600.0, true, false, 2), text(main, R.id.tv_value_membership_consumption));
        assertEquals(main.getString(R.string.today_membership_data), text(main, R.id.tv_date_title));
    }
}
