package com.ixsalia.kyanite.view.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vendorserver.VendorEndpoints;
import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginConfirmationTest {
    private static final String UUID = "0f3c2a1b-1111-2222-3333-444455556666";
    private VendorServer server;
    /** The web login waiting for the scan. */
    private final VendorEndpoints.WebLogin web = new VendorEndpoints.WebLogin();

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.endpoints.webLogins.put(UUID, web);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static LoginUserInfo user() {
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("8001");
        user.setUserPhone("13800000000");
        return user;
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ActivityController<LoginConfirmationActivity> open(String uuid) {
        Intent intent = new Intent().putExtra("uuid", uuid).putExtra("isLogin", true);
        return Robolectric.buildActivity(LoginConfirmationActivity.class, intent).setup();
    }

    @Test
    public void scanningTellsTheWebLoginAndConfirmingLetsItIn() throws Exception {
        App.application.setLoginUserInfo(user());
        ActivityController<LoginConfirmationActivity> controller = open(UUID);
        runUntil(() -> "ALREADY_SCAN".equals(web.status));
        assertEquals("ALREADY_SCAN 8001", web.status + " " + web.shopId);

        Activity activity = controller.get();
        activity.findViewById(R.id.tvConfirmLogin).performClick();
        runUntil(activity::isFinishing);
        assertEquals("AGREE_LOGIN", web.status);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndStays() throws Exception {
        App.application.setLoginUserInfo(user());
        ActivityController<LoginConfirmationActivity> controller = open("0f3c2a1b-0000-0000-0000-000000000000");
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        controller.get().findViewById(R.id.tvCancelLogin).performClick();
        runUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(false, controller.get().isFinishing());
    }
}
