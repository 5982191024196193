package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.report.TransactionDetails;
import com.ixsalia.agate.report.TurnoverDetailsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import host.AndroidHost;
import host.CateringRunner;
import shared.app.common.config.AppConfig;

/**
 * The detail pages of the report database: an order (with its return) and a turnover category.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportDetailsTest {

    @Before
    public void setUp() throws Exception {
        JSONObject tables = ReportServer.oneDay(10);
        ReportDatabase database = new ReportDatabase(RuntimeEnvironment.getApplication());
        for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
            String name = names.next();
            database.save(name, tables.getJSONArray(name));
        }
        database.close();
        AppConfig.reportStartTime = System.currentTimeMillis() - 3600 * 1000;
        AppConfig.reportEndTime = System.currentTimeMillis();
        AppConfig.selectedPayType = "";
        AppConfig.selectedEmployeeId = 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void orderShowsItsDishesPaymentsAndMemberThenItsReturn() {
        Activity details = Robolectric.buildActivity(TransactionDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionDetails.class).putExtra("sOrder", "A1")).setup().get();
        assertEquals("销售单", text(details, R.id.tvTitle));
        List<String> texts = AndroidHost.texts(details);
        assertTrue(texts.toString(), texts.contains("宫保鸡丁") && texts.contains("米饭"));
        assertEquals("会员卡", text(details, R.id.tvLable1));
        assertEquals("¥16.00", text(details, R.id.tvAmount1));
        assertEquals("现金", text(details, R.id.tvLable2));
        assertEquals("¥50.00", text(details, R.id.tvAmount2));
        assertEquals("84.00", text(details, R.id.tvAmountAfter));
        assertEquals("120", text(details, R.id.tvMemberPoint));

        details.findViewById(R.id.rl_order).performClick();
        assertEquals("退货单", text(details, R.id.tvTitle));
        assertEquals("退货价-2.0", text(details, R.id.price));
        assertEquals("¥2.00", text(details, R.id.tvAmountNoCardPay));
    }

    @Test
    public void turnoverCategoryListsItsDaysAndPayTypes() {
        Activity turnover = Robolectric.buildActivity(TurnoverDetailsFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), TurnoverDetailsFragment.class)
                        .putExtra("nTurnoverItemType", 0)).setup().get();
        assertEquals("营业额", text(turnover, R.id.tvTitle));
        assertEquals("64.00", text(turnover, R.id.tvAllAmount));
        List<String> texts = AndroidHost.texts(turnover);
        assertTrue(texts.toString(), texts.contains("¥48.00") && texts.contains("¥16.00"));

        Activity returns = Robolectric.buildActivity(TurnoverDetailsFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), TurnoverDetailsFragment.class)
                        .putExtra("nTurnoverItemType", 3)).setup().get();
        texts = AndroidHost.texts(returns);
        assertTrue(texts.toString(), texts.contains("R1") && texts.contains("¥2.00"));
    }

    @Test
    public void customAccountsAndPayModesAreNamedAndFiltered() throws Exception {
        long t = System.currentTimeMillis() - 60000;
        ReportDatabase database = new ReportDatabase(RuntimeEnvironment.getApplication());
        database.save("t_account", new JSONArray().put(ReportServer.row(7, t).put("nAccountID", 10013).put("sAccountName", "挂账")));
        database.save("t_productdoc", new JSONArray().put(ReportServer.line(51, "B1", 100001, "茶", 10, 1, t))
                .put(ReportServer.line(52, "B2", 100001, "茶", 10, 1, t)));
        database.save("t_accountdoc", new JSONArray()
                .put(ReportServer.pay(61, "B1", 10013, 10, 800001, t).put("nSpareField1", 7))
                .put(ReportServer.pay(62, "B2", 10009, 10, 800001, t).put("nSpareField1", 370015)));
        database.close();

        AppConfig.selectedPayType = "10013_7";
        database = new ReportDatabase(RuntimeEnvironment.getApplication());
        List<HashMap<String, CharSequence>> rows = database.getTransactions("limit 0,50");
        assertEquals(1, rows.size());
        assertEquals("B1", rows.get(0).get("sOrder"));
        assertEquals("挂账", rows.get(0).get("sPayTypes"));
        database.close();

        AppConfig.selectedPayType = "10009";
        database = new ReportDatabase(RuntimeEnvironment.getApplication());
        rows = database.getTransactions("limit 0,50");
        assertEquals(1, rows.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pos_report_transaction_pay_mode_wechat_scan_code),
                rows.get(0).get("sPayTypes"));
        database.close();
    }
}
