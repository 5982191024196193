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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.report.LoadState;
import vendorserver.VendorCatalogue;
import vendorserver.VendorMembers;
import vendorserver.VendorServer;

/** The member and stock reports the report tab opens: their figures come from the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportPresentersTest {
    private VendorServer server;
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Shop 1001 has seven members, member i joined i days ago and bought min(i, 2) times (today,
     * then yesterday): one never came, one came once, five came twice. A member of another shop
     * bought today too. Two products are in stock: 100 Cola at 3.5 and 30.5 Chips at 8.
     */
    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.members.members.clear();
        server.members.chargeDocs.clear();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            JSONObject member = VendorMembers.member("m" + i, "1001", "member " + i, "1390000000" + i, "c" + i)
                    .put("nDateTime", String.valueOf(now - i * DAY));
            server.members.members.add(member);
            for (int visit = 0; visit < Math.min(i, 2); visit++) {
                server.members.chargeDocs.add(VendorMembers.doc("d" + i + visit, member, VendorMembers.PURCHASE, 10, now - visit * DAY));
            }
        }
        JSONObject elsewhere = VendorMembers.member("x", "1003", "other", "13900000009", "x");
        server.members.members.add(elsewhere);
        server.members.chargeDocs.add(VendorMembers.doc("dx", elsewhere, VendorMembers.PURCHASE, 10, now));
        server.catalogue.products.clear();
        server.catalogue.products.add(VendorCatalogue.Product.retail(1, "Cola", 1, 3.5, 100));
        server.catalogue.products.add(VendorCatalogue.Product.retail(2, "Chips", 1, 8, 30.5));
    }

    @After
    public void stopServer() throws Exception {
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
        assertEquals(List.of(5, 1, 1), List.of(totals.getFirstCount(), totals.getSecondCount(), totals.getThirdCount()));
        String[] counts = presenter.getChartRelay().getValue().getCounts();
        // the chart plots the members in shop each day: six came today, five yesterday
        assertEquals("6", counts[6]);
        assertEquals("5", counts[5]);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd")), presenter.getChartRelay().getValue().getDates()[6]);
        // one member joined each day
        assertEquals(Integer.valueOf(1), presenter.getDayDataRelay().getList().get(5).getOrders());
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
        StockReportPresenter presenter = new StockReportPresenter(view);
        presenter.loadStock();
        runUntil(() -> !shown.isEmpty());
        MainProductStockEntity stats = (MainProductStockEntity) shown.get(0);
        assertEquals(130.5, stats.getStockAmount(), 0.001);
        assertEquals(594, stats.getStockTotalSalePrice(), 0.001);

        // the server refuses the request
        shown.clear();
        server.route("/api/v1/product/stock-main", request ->
                VendorServer.Response.json(new JSONObject().put("result", false).put("message", "无数据").toString()));
        presenter.loadStock();
        runUntil(() -> !shown.isEmpty());
        assertEquals(R.string.load_data_failed, shown.get(0));
        presenter.dispose();
    }
}
