package com.ixsalia.kyanite.view.main.mainreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.entity.MainProductStockEntity;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReportPresenter;
import com.ixsalia.kyanite.view.main.mainreport.stock.StockReportPresenter;
import com.ixsalia.kyanite.view.main.mainreport.stock.StockReportView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import app.report.LoadState;
import vendorserver.VendorServer;

/** The member and stock reports the report tab opens: their figures come from the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportPresentersTest {
    private static VendorServer server;
    /** Shop 1001's members per day (new, in shop, consumption, recharge), oldest first. */
    private static final int[] NEW_MEMBERS = {3, 0, 5, 1, 2, 8, 4};
    private static volatile boolean stockFails;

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
        server.route("/cashier/days-member-data", request -> {
            String shop = new JSONObject(request.body).optString("shopid");
            if (!"1001".equals(shop) || !"1001".equals(request.param("id"))) {
                return VendorServer.Response.json("");
            }
            JSONArray days = new JSONArray();
            for (int i = 0; i < NEW_MEMBERS.length; i++) {
                days.put(new JSONObject().put("showTime", "2026-12-0" + (i + 1)).put("addCount", NEW_MEMBERS[i])
                        .put("comeCount", 10 + i).put("consumption", 100.5 * i).put("charge", 50 * i));
            }
            return VendorServer.Response.json(new JSONObject().put("dayData", days)
                    .put("timesData", new JSONObject().put("active", 40).put("lows", 12).put("lost", 7)).toString());
        });
        server.route("/api/v1/product/stock-main", request -> {
            JSONObject p = new JSONObject(request.body);
            if (stockFails || !"1001".equals(p.optString("shopId"))) {
                return VendorServer.Response.json(new JSONObject().put("result", false).put("message", "无数据").toString());
            }
            return VendorServer.Response.json(new JSONObject().put("result", true).put("data", new JSONObject()
                    .put("singleGoodsAmount", 12).put("stockAmount", 340.5).put("stockTotalCostPrice", 1200)
                    .put("stockTotalSalePrice", 2100.25)).toString());
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void memberReportShowsTheWeekAndTheTotalsTheServerHolds() throws Exception {
        App.application.getDataManager().setShopId("1001");
        MemberReportPresenter presenter = new MemberReportPresenter(App.application);
        presenter.getRefreshStateRelay().accept(LoadState.REFRESHING);
        runUntil(() -> presenter.getDayDataRelay().getList() != null && !presenter.getDayDataRelay().getList().isEmpty());

        MemberReport.Totals totals = presenter.getSummaryRelay().getValue();
        assertEquals(List.of(40, 12, 7), List.of(totals.getFirstCount(), totals.getSecondCount(), totals.getThirdCount()));
        String[] counts = presenter.getChartRelay().getValue().getCounts();
        // the chart plots the members in shop each day
        assertEquals("16", counts[6]);
        assertEquals("12/07", presenter.getChartRelay().getValue().getDates()[6]);
        assertEquals(Integer.valueOf(NEW_MEMBERS[5]), presenter.getDayDataRelay().getList().get(5).getOrders());
        assertEquals(LoadState.FINISHED, presenter.getRefreshStateRelay().getValue());
        presenter.dispose();
    }

    @Test
    public void stockReportShowsTheServersFiguresOrSaysItFailed() throws Exception {
        App.application.getDataManager().setShopId("1001");
        List<Object> shown = new ArrayList<>();
        StockReportView view = new StockReportView() {
            @Override
            public void showStockStats(MainProductStockEntity stats) {
                shown.add(stats);
            }

            @Override
            public void showToast(int resId) {
                shown.add(resId);
            }
        };
        // the request is signed with the login's shop, as the app's parameter builder does
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("1001");
        App.application.setLoginUserInfo(user);
        stockFails = false;
        StockReportPresenter presenter = new StockReportPresenter(view);
        presenter.loadStock();
        runUntil(() -> !shown.isEmpty());
        MainProductStockEntity stats = (MainProductStockEntity) shown.get(0);
        assertEquals(340.5, stats.getStockAmount(), 0.001);
        assertEquals(2100.25, stats.getStockTotalSalePrice(), 0.001);

        shown.clear();
        stockFails = true;
        presenter.loadStock();
        runUntil(() -> !shown.isEmpty());
        assertEquals(R.string.load_data_failed, shown.get(0));
        presenter.dispose();
    }
}
