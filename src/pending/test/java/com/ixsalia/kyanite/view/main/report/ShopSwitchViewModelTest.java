package com.ixsalia.kyanite.view.main.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import vendorserver.VendorEndpoints;
import vendorserver.VendorServer;

/** Switching a headquarters login between the shops of its chain. */
@RunWith(RobolectricTestRunner.class)
public class ShopSwitchViewModelTest {
    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        // The JDK's TLS (the server's side of the HTTPS requests) sets itself up once per JVM from
        // the security providers of that moment; they must not be Robolectric's Conscrypt.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        SSLContext.getDefault().getSocketFactory().createSocket().close();
        if (conscrypt != null) {
            Security.insertProviderAt(conscrypt, 1);
        }
        // The chain's shops, for a headquarters account that proves itself with company, user and password.
        server.route("/chain/user/check-auth", request -> {
            JSONObject p = new JSONObject(request.body);
            for (VendorEndpoints.Chain chain : server.endpoints.chains) {
                if (chain.companyId.equals(p.optString("companyID")) && chain.userId.equals(p.optString("userId"))
                        && chain.password.equals(p.optString("pwd"))) {
                    JSONArray shops = new JSONArray();
                    for (VendorEndpoints.Shop shop : chain.shops) {
                        shops.put(new JSONObject().put("phone", shop.phone).put("password", shop.password)
                                .put("shopName", shop.shopName));
                    }
                    return VendorServer.Response.json(new JSONObject().put("result", true)
                            .put("data", new JSONObject().put("shopList", shops)).toString());
                }
            }
            return VendorServer.Response.json(new JSONObject().put("result", false).put("message", "授权失败").toString());
        });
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
        assertTrue(!viewModel.getSwitchSuccessRelay().getValue());
        viewModel.dispose();
    }
}
