package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.AccountConfig;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.main.MainVersionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import app.config2.ApiConfig;

import host.AndroidHost;
import http.HttpClient2;
import host.CateringRunner;
import vendorserver.VendorEndpoints;
import vendorserver.VendorServer;

/**
 * Logging in on the catering assistant: checked with the server, kept for the next time; logging
 * out ends the login's session at the server.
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

    /** Whether the server still takes the session (the vendor's session check). */
    private static boolean sessionValid(String session) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", "13800000009");
        params.put("password", "123456");
        params.put("session", session);
        String answer = HttpClient2.apiClient.requestString(params, ApiConfig.assistantCheckSessionUrl, HttpClient2.MODE_JSON);
        return new JSONObject(answer).getBoolean("result");
    }

    @Test
    public void logoutFromTheShopTabEndsTheSession() throws Exception {
        enter("13800000009", "123456");
        FragmentActivity main = (FragmentActivity) host.runUntil(MainVersionActivity.class, 10000);
        String session = MyApplication.mCookieStore.getCookies().get(0).getValue();
        assertTrue(sessionValid(session));
        ((BottomNavigationView) main.findViewById(R.id.mainView)).setSelectedItemId(R.id.menu_shop);
        host.runFor(300);
        main.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
        assertTrue(host.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
        assertFalse(sessionValid(session));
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
