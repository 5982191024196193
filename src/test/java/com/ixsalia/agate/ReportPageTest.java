package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.report.ReportFragment;
import com.ixsalia.agate.report.TransactionDetails;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.List;

import host.AndroidHost;
import host.CateringRunner;
import shared.app.common.config.AppConfig;
import shared.app.common.report.page.ReportPageController;

/**
 * The report tab: it syncs the last 30 days from the vendor's server into the report database and
 * shows the six reports of the business day from it; filters and other ranges follow.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportPageTest {

    private ReportServer server;
    private AndroidHost host;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        server = ReportServer.withOneDay(10);
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        AppConfig.selectedPayType = "";
        AppConfig.selectedEmployeeId = 0;
        ReportPageController.getInstance().release();
        host = new AndroidHost();
        main = (FragmentActivity) host.start(MainActivity.class);
        waitForSync();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void waitForSync() {
        for (int i = 0; i < 100 && (server.requests.isEmpty() || ReportPageController.getInstance().isSyncing()); i++) {
            host.runFor(100);
        }
        host.runFor(300);
    }

    private View middle() {
        return ((ViewGroup) main.findViewById(R.id.middle)).getChildAt(0);
    }

    private HashMap<?, ?> row(int position) {
        return (HashMap<?, ?>) ((ListView) middle().findViewById(R.id.lvReport)).getAdapter().getItem(position);
    }

    private int rows() {
        ListView list = middle().findViewById(R.id.lvReport);
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private void open(int report) {
        main.findViewById(report).performClick();
        host.runFor(200);
    }

    @Test
    public void syncsThirtyDaysAndShowsTheSixReportsOfToday() throws Exception {
        JSONObject request = server.requests.get(0);
        assertEquals(30L * 24 * 3600 * 1000, request.getLong("end_time") - request.getLong("begin_time"));
        assertEquals("13800000001", request.getString("phone"));

        List<String> turnover = AndroidHost.texts(main);
        assertTrue(turnover.toString(), turnover.contains("¥64.00"));
        assertTrue(turnover.toString(), turnover.contains("¥2.00"));
        assertTrue(turnover.toString(), turnover.contains("¥16.00"));

        open(R.id.sale_rank_report);
        assertEquals(2, rows());
        assertEquals("宫保鸡丁", row(0).get("name"));
        assertEquals("90.91", row(0).get("scale"));

        open(R.id.transaction_report);
        assertEquals(2, rows());
        assertEquals("R1", row(0).get("sOrder"));
        assertEquals("¥-2.00", row(0).get("fAmount"));
        assertEquals("¥66.00", row(1).get("fAmount"));
        assertEquals("现金,会员卡", row(1).get("sPayTypes"));

        open(R.id.sale_period_report);
        assertEquals(1, rows());
        assertEquals("66.00", row(0).get("money"));

        open(R.id.sale_analysis_report);
        assertEquals("3", row(0).get("number"));
        assertEquals("22.00", row(0).get("average_NUMBER"));

        open(R.id.tax_report);
        assertEquals(2, rows());
        assertEquals("6.00", row(1).get("tax"));
    }

    @Test
    public void payTypeAndEmployeeFiltersNarrowTheTransactions() {
        open(R.id.transaction_report);
        android.widget.GridView payTypes = main.findViewById(R.id.gvPayType);
        View memberCard = payTypes.getAdapter().getView(2, null, payTypes);
        memberCard.performClick();
        host.runFor(200);
        assertEquals("10006", AppConfig.selectedPayType);
        assertEquals(1, rows());
        assertEquals("A1", row(0).get("sOrder"));

        android.widget.GridView employees = main.findViewById(R.id.gvEmployees);
        employees.getAdapter().getView(2, null, employees).performClick();
        host.runFor(200);
        assertEquals(2002L, AppConfig.selectedEmployeeId);
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewNodata).getVisibility());
    }

    @Test
    public void yesterdaySyncsThatDayOnly() throws Exception {
        main.findViewById(R.id.vTime).performClick();
        host.runFor(200);
        ReportFragment report = (ReportFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        ReportFragment.getTimePopup(report).getContentView().findViewById(R.id.yesterday).performClick();
        waitForSync();
        JSONObject request = server.requests.get(server.requests.size() - 1);
        assertEquals(24L * 3600 * 1000, request.getLong("end_time") - request.getLong("begin_time"));
        assertEquals(request.getLong("begin_time"), AppConfig.reportStartTime);
        assertEquals("昨天", ((TextView) main.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewNodata).getVisibility());
    }

    @Test
    public void aRefusedAccountLogsOut() throws Exception {
        server.server.endpoints.shops.removeIf(shop -> shop.phone.equals(UserConfig.getPhone()));
        main.findViewById(R.id.vTime).performClick();
        ReportFragment report = (ReportFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        ReportFragment.getTimePopup(report).getContentView().findViewById(R.id.today).performClick();
        Activity front = host.runUntil(com.ixsalia.agate.login.LoginActivity.class, 5000);
        assertTrue(front instanceof com.ixsalia.agate.login.LoginActivity);
    }
}
