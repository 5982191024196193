package com.ixsalia.kyanite.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.utils.realm.LoginUserUtils;
import com.ixsalia.kyanite.view.main.MainActivity;
import com.ixsalia.kyanite.view.main.adapter.MainHomeTopMenuAdapter;
import com.ixsalia.kyanite.view.startscreen.StartScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;
import menu.MenuItem2;
import vendorserver.VendorServer;

/** The shop assistant's start and login against the vendor-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        shadowOf(App.application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static LoginActivity loginScreen(AndroidHost host) {
        Activity front = host.start(LoginActivity.class);
        ((CheckBox) front.findViewById(R.id.cbPrivacyProtectionAgreement)).setChecked(true);
        return (LoginActivity) front;
    }

    private static void logIn(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.etUserPhone)).setText(phone);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.l_login).performClick();
    }

    @Test
    public void splashAsksForThePhoneStateAndEndsOnTheLoginScreenWhenNothingIsSaved() {
        shadowOf(App.application).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AndroidHost host = new AndroidHost();
        Activity splash = host.start(StartScreenActivity.class);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(App.application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AndroidHost second = new AndroidHost();
        second.start(StartScreenActivity.class);
        assertTrue(second.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
    }

    @Test
    public void aGoodPasswordSavesTheLoginAndOpensTheMainScreenAWrongOneShowsTheServersMessage() {
        AndroidHost host = new AndroidHost();
        LoginActivity screen = loginScreen(host);
        logIn(screen, "", "123456");
        assertEquals(screen.getString(R.string.login_fail_phone_empty), ShadowToast.getTextOfLatestToast());

        logIn(screen, "13800000003", "wrong");
        host.waitFor(() -> !((TextView) screen.findViewById(R.id.loginFailMsg)).getText().toString().isEmpty());
        assertEquals("密码错误", ((TextView) screen.findViewById(R.id.loginFailMsg)).getText().toString());

        logIn(screen, "13800000003", "123456");
        assertTrue(host.runUntil(MainActivity.class, 8000) instanceof MainActivity);
        LoginUserInfo saved = LoginUserUtils.INSTANCE.getLoginUser();
        assertNotNull(saved);
        assertEquals("1003", saved.getShopID());
        assertEquals("13800000003", App.application.getDataManager().getUserPhone());
    }

    @Test
    public void aClothingShopLoginShowsTheClothingMenus() {
        AndroidHost host = new AndroidHost();
        logIn(loginScreen(host), "13800000005", "123456");
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        assertTrue(App.application.getLoginUserInfo().isUserTypeThree());
        List<String> shortcuts = new ArrayList<>();
        for (MenuItem2 item : ((MainHomeTopMenuAdapter) ((RecyclerView) main.findViewById(R.id.top_menu)).getAdapter()).getData()) {
            shortcuts.add(item.getTitle());
        }
        assertTrue(shortcuts.contains(main.getString(R.string.activity_title_size_select)));
    }

    @Test
    public void aHeadquartersLoginGoesToTheFirstShopOfItsChain() {
        AndroidHost host = new AndroidHost();
        LoginActivity screen = loginScreen(host);
        screen.findViewById(R.id.btnHeadquarters).performClick();
        logIn(screen, "13900000000", "654321");
        MainActivity main = (MainActivity) host.runUntil(MainActivity.class, 8000);
        assertEquals("1011", App.application.getLoginUserInfo().getShopID());
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.main_navigation_report);
        host.runFor(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_shop_list_switch).getVisibility());
    }

    @Test
    public void aSavedSessionGoesStraightToTheMainScreenAnExpiredOneToTheLoginScreen() {
        AndroidHost host = new AndroidHost();
        LoginActivity screen = loginScreen(host);
        ((CheckBox) screen.findViewById(R.id.save_password)).setChecked(true);
        logIn(screen, "13800000003", "123456");
        assertTrue(host.runUntil(MainActivity.class, 8000) instanceof MainActivity);

        AndroidHost restart = new AndroidHost();
        restart.start(StartScreenActivity.class);
        assertTrue(restart.runUntil(MainActivity.class, 8000) instanceof MainActivity);

        server.endpoints.expireSessions();
        AndroidHost expired = new AndroidHost();
        expired.start(StartScreenActivity.class);
        assertTrue(expired.runUntil(LoginActivity.class, 8000) instanceof LoginActivity);
    }
}
