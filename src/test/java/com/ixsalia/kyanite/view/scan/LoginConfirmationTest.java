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

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginConfirmationTest {
    private static final String UUID = "0f3c2a1b-1111-2222-3333-444455556666";
    private static VendorServer server;
    /** The statuses the web login has been given, in order. */
    private static final List<String> statuses = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.route("/api/v1/set-login-status", request -> {
            JSONObject body = new JSONObject(request.body);
            statuses.add(body.getString("uuid") + " " + body.getString("status") + " " + body.getString("shop_id"));
            boolean known = UUID.equals(body.getString("uuid"));
            return VendorServer.Response.json(new JSONObject().put("result", known)
                    .put("message", known ? "" : "二维码已失效").toString());
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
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
        statuses.clear();
        App.application.setLoginUserInfo(user());
        ActivityController<LoginConfirmationActivity> controller = open(UUID);
        runUntil(() -> statuses.size() == 1);
        assertEquals(UUID + " ALREADY_SCAN 8001", statuses.get(0));

        Activity activity = controller.get();
        activity.findViewById(R.id.tvConfirmLogin).performClick();
        runUntil(activity::isFinishing);
        assertEquals(UUID + " AGREE_LOGIN 8001", statuses.get(1));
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
