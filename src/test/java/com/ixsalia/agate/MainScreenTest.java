package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.agate.more.MoreMainFragment;
import com.ixsalia.agate.report.ClientFragment;
import com.ixsalia.agate.report.VipReportFragment;
import com.ixsalia.agate.report.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;

/**
 * The main screen's tabs: home, report (owner only), shop, VIP (owner only); the owner's shop
 * badge.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    static void logIn(String role, String industry) {
        RuntimeEnvironment.getApplication();
        UserConfig.setAccountInfo("13800000001", "123456", "1001", "2001", "示例餐厅", role);
        UserConfig.setShopDetails(industry, "", true);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
    }

    private static Fragment select(AndroidHost host, FragmentActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.mainView)).setSelectedItemId(item);
        host.runFor(300);
        return shown(activity);
    }

    @Test
    public void ownerOpensAllFourTabs() {
        logIn(UserConfig.BOSS_ROLE, "160060");
        AndroidHost host = new AndroidHost();
        FragmentActivity main = (FragmentActivity) host.start(MainVersionActivity.class);
        host.runFor(300);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(select(host, main, R.id.menu_report) instanceof ClientFragment);
        assertTrue(select(host, main, R.id.menu_shop) instanceof MoreMainFragment);
        assertTrue(select(host, main, R.id.menu_vip) instanceof VipReportFragment);
        assertTrue(select(host, main, R.id.menu_home) instanceof HomeFragment);
    }

    @Test
    public void clerkIsKeptFromTheOwnersTabs() {
        logIn("2", "160060");
        AndroidHost host = new AndroidHost();
        FragmentActivity main = (FragmentActivity) host.start(MainVersionActivity.class);
        host.runFor(300);
        assertTrue(select(host, main, R.id.menu_report) instanceof HomeFragment);
        assertEquals(main.getString(R.string.pos_no_access_no_boss), ShadowToast.getTextOfLatestToast());
        assertTrue(select(host, main, R.id.menu_vip) instanceof HomeFragment);
        assertTrue(select(host, main, R.id.menu_shop) instanceof MoreMainFragment);
    }

    @Test
    public void badgeMarksOwnersOutsideTheCateringIndustries() {
        int[][] cases = {{160055, View.GONE}, {160071, View.GONE}, {160072, View.VISIBLE}, {160054, View.VISIBLE}};
        for (int[] c : cases) {
            logIn(UserConfig.BOSS_ROLE, String.valueOf(c[0]));
            FragmentActivity main = (FragmentActivity) new AndroidHost().start(MainVersionActivity.class);
            assertEquals("industry " + c[0], c[1], main.findViewById(R.id.dotView).getVisibility());
        }
        logIn("2", "160072");
        FragmentActivity main = (FragmentActivity) new AndroidHost().start(MainVersionActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.dotView).getVisibility());
    }
}
