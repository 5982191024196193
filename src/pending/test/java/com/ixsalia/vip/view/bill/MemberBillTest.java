package com.ixsalia.vip.view.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip_mobile_module.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.AndroidHost;
import vendorserver.VendorServer;

/** MEMBER_BILL: a member's charge documents page by page, as a bill or as a point log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberBillTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        server.route("/bpartner/chargedoclist", r -> {
            JSONObject q = new JSONObject(r.body);
            Matcher limit = Pattern.compile("limit (\\d+),").matcher(q.getString("sql"));
            JSONArray rows = new JSONArray();
            if (limit.find() && limit.group(1).equals("0")) {
                rows.put(new JSONObject().put("nOperationTime", "1700000000000").put("fChargeAmount", "100")
                        .put("nChargeType", "370004").put("nSpareField2", "10001").put("points", "0"));
                rows.put(new JSONObject().put("nOperationTime", "1700000100000").put("fChargeAmount", "-20")
                        .put("nChargeType", "370005").put("nSpareField2", "10001").put("points", "5"));
            }
            return VipServer.answer(true, rows);
        });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static Activity open(AndroidHost host, int type) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                MemberBillActivity.class).putExtra("id", "7").putExtra("REPORT_TYPE", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity a = host.runUntil(MemberBillActivity.class, 3000);
        FormListView list = a.findViewById(R.id.lv_bill);
        for (int i = 0; i < 100 && list.getDataList().size() < 2; i++) {
            host.runFor(50);
        }
        host.runFor(500);
        return a;
    }

    @Test
    public void billShowsAmountsAndThePointLogShowsPoints() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity bill = open(host, 2);
        List<String> texts = AndroidHost.texts(bill);
        assertTrue(texts.toString(), texts.contains(bill.getString(R.string.vip_bill_title)));
        assertTrue(texts.toString(), texts.contains("+100.00") && texts.contains("-20.00"));
        assertTrue(texts.toString(), texts.contains(bill.getString(R.string.vip_no_more)));
        assertEquals(2, ((FormListView) bill.findViewById(R.id.lv_bill)).getDataList().size());

        Activity log = open(host, 3);
        texts = AndroidHost.texts(log);
        assertTrue(texts.toString(), texts.contains(log.getString(R.string.point_report_title)));
        assertTrue(texts.toString(), texts.contains("+5") && texts.contains("0") && !texts.contains("+100.00"));
    }
}
