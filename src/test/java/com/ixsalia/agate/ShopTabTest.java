package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.agate.more.AboutActivity;
import com.ixsalia.agate.more.SimpleWebViewActivity;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.basic.LqkVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;

/**
 * The shop tab: the account's shop and phone, the screens it opens, and logging out.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopTabTest {

    private VendorServer server;
    private AndroidHost host;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        host = new AndroidHost();
        main = (FragmentActivity) host.start(MainVersionActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.mainView)).setSelectedItemId(R.id.menu_shop);
        host.runFor(300);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheAccountAndOpensAboutAndTheOfficialSite() {
        assertEquals("示例餐厅", ((TextView) main.findViewById(R.id.shopName)).getText().toString());
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.phoneNumber)).getText().toString());
        main.findViewById(R.id.about).performClick();
        Activity about = host.runUntil(AboutActivity.class, 2000);
        assertEquals(about.getString(R.string.app_name) + " V" + LqkVersion.getVersionInterface().getVersionName(),
                ((TextView) about.findViewById(R.id.versionName)).getText().toString());
        host.current().findViewById(R.id.ui_titlebar_left).performClick();
        host.runUntil(MainVersionActivity.class, 2000);
        main.findViewById(R.id.official).performClick();
        assertTrue(host.runUntil(SimpleWebViewActivity.class, 2000) instanceof SimpleWebViewActivity);
    }

    @Test
    public void logoutGoesBackToTheLoginScreen() {
        new AppSettings(main).setToken("token");
        main.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_right).performClick();
        assertTrue(host.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", new AppSettings(main).getToken());
    }

    @Test
    public void cancelledLogoutStays() {
        main.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
        host.runFor(500);
        assertTrue(host.current() instanceof MainVersionActivity);
    }
}
