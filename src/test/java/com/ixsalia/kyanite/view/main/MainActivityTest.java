package com.ixsalia.kyanite.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.R;
import com.ixsalia.basic.AppInfo;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.help.HelpActivity;
import com.ixsalia.kyanite.help.HelpFragment;
import com.ixsalia.kyanite.hotspots.UrlActivity;
import com.ixsalia.kyanite.view.main.mainmy.AboutActivity;
import com.ixsalia.kyanite.view.main.microstore.MicroStoreActivity;
import com.ixsalia.kyanite.view.main.adapter.MainHomeTopMenuAdapter;
import com.ixsalia.kyanite.utils.realm.LoginUserUtils;
import com.ixsalia.kyanite.view.login.LoginActivity;
import com.ixsalia.kyanite.view.main.morefeature.MoreFeatureActivity;
import com.ixsalia.kyanite.view.main.report.MainNewReportFragment;
import com.ixsalia.kyanite.view.productstockinventory.ProductStockInventoryActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import app.menu.RetailMenuSource;
import host.AndroidHost;
import menu.MenuItem2;
import vendorserver.VendorCatering;
import vendorserver.VendorServer;

/**
 * The main screen: its tabs by account, the home tab's shortcut grid, the report tab's week, the
 * update check and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static VendorServer server;
    /** What the server holds: each day's sales of shop 1001, oldest first, and the newest release. */
    private static final double[] SALES = {120.5, 0, 86, 240.25, 99.9, 310, 57.5};

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catering.sales.clear();
        for (int i = 0; i < SALES.length; i++) {
            long day = System.currentTimeMillis() - (SALES.length - 1 - i) * 24L * 3600 * 1000;
            server.catering.sales.add(new VendorCatering.Sale("1001", day, SALES[i], SALES[i], 2 * i));
        }
    }

    private static void release(int versionCode) throws Exception {
        server.endpoints.releases.put("lqk", new JSONObject().put("version_code", versionCode)
                .put("version_name", "4." + (versionCode - 55)).put("description", "修复问题")
                .put("apk_url", "https://channel.posvendor.example/apk/lqk.apk"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static void select(MainActivity activity, int tab) {
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        navigation.setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runUntil(AndroidHost host, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.runFor(50);
        }
    }

    private static List<String> tabs(MainActivity activity) {
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        ViewGroup menuView = (ViewGroup) navigation.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE) {
                titles.add(item.getItemData().getTitle().toString());
            }
        }
        return titles;
    }

    @Test
    public void ownerSeesEveryTabAClerkWithoutReportsOnlyHomeAndMy() {
        LoginState.logIn("2001", "0", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity owner = (MainActivity) host.start(MainActivity.class);
        assertEquals(List.of("首页", "报表", "营销", "我的"), tabs(owner));

        LoginState.logIn("2002", "2", false, true, 1);
        MainActivity clerk = (MainActivity) new AndroidHost().start(MainActivity.class);
        assertEquals(List.of("首页", "我的"), tabs(clerk));
    }

    @Test
    public void homeShowsTheShortcutsOfTheAccountsIndustryAndRoutesTheirClicks() {
        LoginState.logIn("2003", "2", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity activity = (MainActivity) host.start(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.top_menu);
        List<MenuItem2> expected = RetailMenuSource.INSTANCE.getShortcutItems();
        List<MenuItem2> shown = ((MainHomeTopMenuAdapter) grid.getAdapter()).getData();
        assertEquals(expected.size(), shown.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getTitle(), shown.get(i).getTitle());
        }

        grid.getChildAt(1).performClick(); // collection account: the owner's role only
        assertEquals(activity.getString(R.string.pos_no_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(App.application).getNextStartedActivity());

        grid.getChildAt(3).performClick(); // stock inventory
        assertEquals(ProductStockInventoryActivity.class.getName(),
                shadowOf(App.application).getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(expected.size() - 1).performClick(); // more functions
        assertEquals(MoreFeatureActivity.class.getName(),
                shadowOf(App.application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportTabShowsTheWeekTheServerHolds() {
        LoginState.logIn("2004", "0", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity activity = (MainActivity) host.start(MainActivity.class);
        select(activity, R.id.main_navigation_report);
        MainNewReportFragment report = (MainNewReportFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        runUntil(host, () -> report.getReportViewModel().getDayStatsSubject().getList() != null
                && !report.getReportViewModel().getDayStatsSubject().getList().isEmpty());

        String[] counts = report.getReportViewModel().getChartDataRelay().getValue().getCounts();
        for (int i = 0; i < SALES.length; i++) {
            assertEquals(SALES[i], Double.parseDouble(counts[i]), 0.001);
        }
        TextView today = activity.findViewById(R.id.tv_amount);
        assertTrue(today.getText().toString(), today.getText().toString().endsWith("营业额：" + SALES[6]));
    }

    @Test
    public void aNewerReleaseIsOfferedOnStartAndTheMyTabReportsNoneOtherwise() throws Exception {
        LoginState.logIn("2005", "0", true, true, 1);
        release(111);
        AndroidHost host = new AndroidHost();
        host.start(MainActivity.class);
        runUntil(host, () -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.pos_confirm_title);
        assertEquals("发现新版本 4.56", title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        release(110);
        MainActivity activity = (MainActivity) host.current();
        select(activity, R.id.main_navigation_my);
        activity.findViewById(R.id.update).performClick();
        runUntil(host, () -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        LoginState.logIn("2006", "0", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity activity = (MainActivity) host.start(MainActivity.class);
        select(activity, R.id.main_navigation_my);
        shadowOf(App.application).clearNextStartedActivities();
        activity.findViewById(R.id.logOut).performClick();

        assertEquals(null, App.application.getLoginUserInfo());
        assertEquals(null, LoginUserUtils.INSTANCE.getLoginUser());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(App.application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerServiceTabOffersTheMicroStoreAndSendsExpiredTrialsToTheIntroduction() {
        LoginUserInfo user = LoginState.logIn("2007", "0", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity activity = (MainActivity) host.start(MainActivity.class);
        select(activity, R.id.main_customer_service);
        assertEquals("示例便利店", ((TextView) activity.findViewById(R.id.shop_name)).getText().toString());
        RecyclerView marketing = activity.findViewById(R.id.top_menu);
        assertEquals(RetailMenuSource.INSTANCE.getMarketingItems().size(), marketing.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rlScanOrder).getVisibility());
        View microStore = activity.findViewById(R.id.rlWechatDelivery);
        assertEquals("微店", ((TextView) microStore.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去使用", ((TextView) microStore.findViewById(R.id.tv_to_use)).getText().toString());
        shadowOf(App.application).clearNextStartedActivities();
        microStore.performClick();
        assertEquals(MicroStoreActivity.class.getName(),
                shadowOf(App.application).getNextStartedActivity().getComponent().getClassName());

        // a trial whose time is up is offered the introduction page (19) instead
        user.setLoginCount(0);
        user.setExpireTime(System.currentTimeMillis() - 1000);
        App.application.setLoginUserInfo(user);
        select(activity, R.id.main_navigation_my);
        select(activity, R.id.main_customer_service);
        microStore = activity.findViewById(R.id.rlWechatDelivery);
        assertEquals("了解更多", ((TextView) microStore.findViewById(R.id.tv_to_use)).getText().toString());
        microStore.performClick();
        Intent introduction = shadowOf(App.application).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), introduction.getComponent().getClassName());
        assertTrue(introduction.getStringExtra("requestUrl").contains("/introduce-weixin?"));

        // the page's script bridge answers only pages of the introduction's own origin
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, introduction).setup().get();
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String copy = "{\"funcName\":\"setClipboardData\",\"params\":{\"data\":\"wx-1\"}}";
        client.onPageStarted(web, "https://elsewhere.example/introduce-weixin", null);
        page.ixsalia(copy);
        assertFalse(clipboard.hasPrimaryClip());
        client.onPageStarted(web, Uri.parse(introduction.getStringExtra("requestUrl")).buildUpon().path("/next").build().toString(), null);
        page.ixsalia(copy);
        assertEquals("wx-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void myTabOpensAboutWhichShowsTheVersion() {
        LoginState.logIn("2008", "0", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity activity = (MainActivity) host.start(MainActivity.class);
        select(activity, R.id.main_navigation_my);
        assertEquals("13800002008", ((TextView) activity.findViewById(R.id.tv_shopphone)).getText().toString());
        activity.findViewById(R.id.about).performClick();
        Activity about = host.runUntil(AboutActivity.class, 3000);
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        assertEquals("版本号：V" + AppInfo.getVersion(), version);
    }

    @Test
    public void myTabOpensTheHelpCentreWithItsOwnFragment() {
        LoginState.logIn("2009", "0", true, true, 1);
        AndroidHost host = new AndroidHost();
        MainActivity activity = (MainActivity) host.start(MainActivity.class);
        select(activity, R.id.main_navigation_my);
        activity.findViewById(R.id.ll_message).performClick();
        HelpActivity help = (HelpActivity) host.runUntil(HelpActivity.class, 3000);
        assertTrue(help.getSupportFragmentManager().findFragmentById(R.id.fragment_help) instanceof HelpFragment);
    }
}
