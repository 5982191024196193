package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.businessstrategy.BusinessCourseDetailActivity;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.pay.PayResultActivity;
import com.ixsalia.agate.report.home.HotspotsActivity;
import com.ixsalia.agate.report.home.LoginConfirmationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;
import vendorserver.VendorServer;

/**
 * The screens the home page leads to: industry news, a course and its purchase, the payment
 * result, a web login confirmed from a scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeShortcutsTest {

    private final List<String> statuses = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShopServer server = ShopServer.start();
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        server.route("/article/list", request -> ShopServer.ok(new JSONObject()
                .put("categoryMap", new JSONArray().put(new JSONObject().put("key", "1").put("value", "餐饮")))
                .put("orderMap", new JSONArray().put(new JSONObject().put("key", "new").put("value", "最新")))
                .put("videoPage", new JSONObject().put("totalCount", 1).put("articleList", new JSONArray()
                        .put(new JSONObject().put("id", 3).put("imageUrl", "").put("url", "http://cdn.example/3.html")
                                .put("title", "旺季备货").put("desc", "").put("showNum", "9").put("source", "行业")
                                .put("createDate", "2024-05-01").put("showNumDsc", "9阅读"))))));
        server.route("/course/detail", request -> ShopServer.ok(new JSONObject().put("chapter", new JSONArray()
                        .put(new JSONObject().put("title", "第一章").put("aliYunId", "v1")))
                .put("desc", "").put("detailImages", "").put("hasBuy", false).put("id", "c1").put("mainImage", "")
                .put("originalPrice", "99").put("price", "49").put("title", "开店课")));
        server.route("/course/create-order", request -> {
            orders.add(ShopServer.params(request).optString("videoId"));
            return ShopServer.ok(new JSONObject().put("orderNo", "NO1"));
        });
        server.route("/api/v1/set-login-status", request -> {
            statuses.add(ShopServer.params(request).optString("status"));
            return VendorServer.Response.json("{\"result\":true,\"message\":\"\"}");
        });
    }

    /** Lets the main looper and the background requests run for the given wall time. */
    private static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void industryNewsListsTheServersArticles() {
        AndroidHost host = new AndroidHost();
        Activity news = host.start(HotspotsActivity.class);
        host.runFor(1500);
        assertTrue(AndroidHost.texts(news).contains("旺季备货"));
        assertTrue(AndroidHost.texts(news).contains("餐饮"));
    }

    @Test
    public void courseNotBoughtOffersThePurchase() {
        Activity course = Robolectric.buildActivity(BusinessCourseDetailActivity.class,
                new Intent(MyApplication.getAppContext(), BusinessCourseDetailActivity.class).putExtra("videoId", "c1")).setup().get();
        runFor(1500);
        assertEquals(course.getString(R.string.text_course_original_price, "99"),
                ((TextView) course.findViewById(R.id.tvCourseOriginPrice)).getText().toString());
        course.findViewById(R.id.tvCourseBy).performClick();
        runFor(1500);
        assertEquals("[c1]", orders.toString());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("开店课", ((TextView) pay.findViewById(R.id.tv_pay_title)).getText().toString());
    }

    @Test
    public void paymentResultCountsDownAndReportsPaid() {
        Activity result = Robolectric.buildActivity(PayResultActivity.class).setup().get();
        runFor(4000);
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertEquals(1, shadowOf(result).getResultIntent().getIntExtra("pay_result", 0));
    }

    @Test
    public void scannedWebLoginIsConfirmed() {
        Activity confirm = Robolectric.buildActivity(LoginConfirmationActivity.class,
                new Intent(MyApplication.getAppContext(), LoginConfirmationActivity.class)
                        .putExtra(LoginConfirmationActivity.UUID, "0f8fad5b-d9cb-469f-a165-70867728950e")
                        .putExtra(LoginConfirmationActivity.IS_LOGIN, true)).setup().get();
        runFor(1000);
        confirm.findViewById(R.id.tvConfirmLogin).performClick();
        runFor(1000);
        assertEquals("[ALREADY_SCAN, AGREE_LOGIN]", statuses.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }
}
