package com.ixsalia.kyanite.view.main.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;


import vendorserver.VendorServer;

/** Switching a headquarters login between the shops of its chain. */
@RunWith(RobolectricTestRunner.class)
public class ShopSwitchViewModelTest {
    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** Logged in to the chain's first shop through its headquarters account, as the login screen leaves it. */
    private static void chainLogin() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId("2011");
        user.setShopID("1011");
        user.setUserPhone("13800000011");
        user.setRefreshToken("13900000000");
        user.setAccountName("654321");
        user.setAccessToken("3001");
        user.setCompanyUserId("4001");
        App.application.setLoginUserInfo(user);
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void switchingToAShopOfTheChainLogsIntoIt() throws Exception {
        chainLogin();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopSwitchViewModel viewModel = new ShopSwitchViewModel(activity);
        viewModel.switchShop("13800000012", "222222", "连锁二店");
        runUntil(() -> viewModel.getSwitchSuccessRelay().getValue());

        assertEquals("连锁二店(13800000012) >", viewModel.getTitleRelay().getValue());
        LoginUserInfo now = App.application.getLoginUserInfo();
        assertEquals("1012", now.getShopID());
        assertEquals("3001", now.getAccessToken());
        assertEquals("1012", App.application.getDataManager().getShopId());
        viewModel.dispose();
    }

    @Test
    public void aShopOutsideTheChainIsRefused() throws Exception {
        chainLogin();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopSwitchViewModel viewModel = new ShopSwitchViewModel(activity);
        viewModel.switchShop("13800000001", "123456", "示例便利店");
        runUntil(() -> !viewModel.getLoading().getValue());

        assertEquals("Switch Fail: No permission for this store", ShadowToast.getTextOfLatestToast());
        assertEquals("", viewModel.getTitleRelay().getValue());
        assertEquals("1011", App.application.getLoginUserInfo().getShopID());
        assertTrue(!viewModel.getSwitchSuccessRelay().getValue());
        viewModel.dispose();
    }

    @Test
    public void theShopListClearsItsSearchAndIsClosedWhenTheScreenIsRecreated() {
        chainLogin();
        App.application.getLoginUserInfo().setAvatarUrl("[{\"phone\":\"13800000011\",\"password\":\"1\",\"shopName\":\"连锁一店\"},"
                + "{\"phone\":\"13800000012\",\"password\":\"2\",\"shopName\":\"连锁二店\"}]");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShopSwitchViewModel viewModel = new ShopSwitchViewModel(controller.get());
        new ShopListQueryDialog(controller.get(), viewModel).showReplacing(controller.get().getSupportFragmentManager(), "shops");
        shadowOf(Looper.getMainLooper()).idle();
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.ctb_center_search);
        search.setText("二");
        assertEquals(1, viewModel.getFilteredShopList().getValue().size());
        search.setText("");
        assertEquals(2, viewModel.getFilteredShopList().getValue().size());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("shops"));
        viewModel.dispose();
    }
}
