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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorCatering;
import vendorserver.VendorEndpoints;
import vendorserver.VendorServer;

/**
 * The screens the home page leads to: industry news, a course and its purchase, the payment
 * result, a web login confirmed from a scan.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeShortcutsTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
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
    public void industryNewsListsTheServersArticles() throws Exception {
        server.catering.articleCategories.clear();
        server.catering.articles.clear();
        server.catering.articleCategories.add(new JSONObject().put("key", "9").put("value", "烘焙"));
        server.catering.articles.add(VendorCatering.article(9, "9", "夜宵档口", "2030-01-01", 12));
        AndroidHost host = new AndroidHost();
        Activity news = host.start(HotspotsActivity.class);
        host.runFor(1500);
        assertTrue(AndroidHost.texts(news).contains("夜宵档口"));
        assertTrue(AndroidHost.texts(news).contains("12阅读"));
        assertTrue(AndroidHost.texts(news).contains("烘焙"));
    }

    @Test
    public void courseNotBoughtOffersThePurchase() throws Exception {
        server.catering.courses.add(new JSONObject().put("id", "c9").put("title", "测试课").put("desc", "")
                .put("detailImages", "").put("mainImage", "").put("originalPrice", "88").put("price", "44")
                .put("chapter", new JSONArray().put(new JSONObject().put("title", "第一章").put("aliYunId", "v9"))));
        Activity course = Robolectric.buildActivity(BusinessCourseDetailActivity.class,
                new Intent(MyApplication.getAppContext(), BusinessCourseDetailActivity.class).putExtra("videoId", "c9")).setup().get();
        runFor(1500);
        assertEquals(course.getString(R.string.text_course_original_price, "88"),
                ((TextView) course.findViewById(R.id.tvCourseOriginPrice)).getText().toString());
        course.findViewById(R.id.tvCourseBy).performClick();
        runFor(1500);
        assertEquals(1, server.catering.courseOrders.size());
        VendorCatering.CourseOrder order = server.catering.courseOrders.get(0);
        assertEquals("c9 1001 false", order.courseId + " " + order.shopId + " " + order.paid);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("测试课", ((TextView) pay.findViewById(R.id.tv_pay_title)).getText().toString());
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
        VendorEndpoints.WebLogin web = new VendorEndpoints.WebLogin();
        server.endpoints.webLogins.put("0f8fad5b-d9cb-469f-a165-70867728950e", web);
        Activity confirm = Robolectric.buildActivity(LoginConfirmationActivity.class,
                new Intent(MyApplication.getAppContext(), LoginConfirmationActivity.class)
                        .putExtra(LoginConfirmationActivity.UUID, "0f8fad5b-d9cb-469f-a165-70867728950e")
                        .putExtra(LoginConfirmationActivity.IS_LOGIN, true)).setup().get();
        runFor(1000);
        assertEquals("ALREADY_SCAN 1001", web.status + " " + web.shopId);
        confirm.findViewById(R.id.tvConfirmLogin).performClick();
        runFor(1000);
        assertEquals("AGREE_LOGIN", web.status);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }
}
