package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.AccountConfig;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.main.MainVersionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorEndpoints;
import vendorserver.VendorServer;

/**
 * Logging in on the catering assistant: checked with the server, kept for the next time.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {

    private VendorServer server;
    private AndroidHost host;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        VendorEndpoints.Shop owner = new VendorEndpoints.Shop("13800000009", "123456", "1009", "测试餐厅", "2009");
        owner.industry = 160060;
        server.endpoints.shops.add(owner);
        host = new AndroidHost();
        login = host.start(LoginActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void enter(String phone, String password) {
        ((EditText) login.findViewById(R.id.l_userPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.l_password)).setText(password);
        login.findViewById(R.id.l_login).performClick();
    }

    private String error() {
        return ((TextView) login.findViewById(R.id.tvErrorLog)).getText().toString();
    }

    @Test
    public void goodPasswordOpensTheMainScreenAsTheAccount() {
        enter("13800000009", "123456");
        Activity front = host.runUntil(MainVersionActivity.class, 10000);
        assertTrue("front: " + front + ", error: " + error(), front instanceof MainVersionActivity);
        assertEquals("1009", UserConfig.getShopId());
        assertEquals("测试餐厅", UserConfig.getShopName());
        assertTrue(AccountConfig.isBoss);
        assertEquals("1009", MyApplication.getIxsaliaPreferenceManager().getShopId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        enter("13800000009", "654321");
        host.runFor(1500);
        assertEquals("密码错误", error());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        enter("13800000009", "");
        host.runFor(300);
        assertEquals(login.getString(R.string.l_loginAlertInfo), error());
    }
}
