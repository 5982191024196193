package com.ixsalia.vip.view.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip_mobile_module.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AndroidHost;
import vendorserver.VendorServer;

/**
 * MEMBER_BILL: a member's charge documents page by page, as a bill or as a point log. The server
 * runs the statement the screen sends (sql with its paras) over the charge documents it holds, and
 * the screen names a custom pay account from the shop's accounts (T_ACCOUNT).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberBillTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into T_ACCOUNT (_id, nShopID, nAccountID, sAccountName, nSpareField1) values (3, 100, 10013, '储值卡A', 1)");
        // member 7: a charge paid with the custom account, a cash purchase earning 5 points
        doc(100, 7, 370004, 100, 0, 10013, 3, 1700000000000L);
        doc(100, 7, 370005, 20, 5, 10001, 0, 1700000100000L);
        // another member, and member 7 in another shop
        doc(100, 8, 370004, 300, 9, 10001, 0, 1700000200000L);
        doc(200, 7, 370004, 400, 9, 10001, 0, 1700000300000L);
    }

    private void doc(int shop, int member, int type, double amount, int points, int payType, int account, long time)
            throws Exception {
        server.members.chargeDocs.add(new JSONObject().put("nShopID", shop).put("nBPartnerID", member)
                .put("nChargeType", type).put("fChargeAmount", amount).put("fReceived", amount)
                .put("nSpareField1", points).put("nSpareField2", payType).put("nSpareField3", account)
                .put("nOperationTime", time));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static Activity open(AndroidHost host, int type, int rows) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                MemberBillActivity.class).putExtra("id", "7").putExtra("REPORT_TYPE", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity a = host.runUntil(MemberBillActivity.class, 3000);
        FormListView list = a.findViewById(R.id.lv_bill);
        for (int i = 0; i < 100 && list.getDataList().size() < rows; i++) {
            host.runFor(50);
        }
        host.runFor(500);
        return a;
    }

    @Test
    public void billShowsTheMembersDocumentsAndThePointLogOnlyThoseWithPoints() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity bill = open(host, 2, 2);
        List<String> texts = AndroidHost.texts(bill);
        assertTrue(texts.toString(), texts.contains(bill.getString(R.string.vip_bill_title)));
        // newest first; a purchase shows what was received, as a deduction
        FormListView list = bill.findViewById(R.id.lv_bill);
        assertEquals("1700000100000", list.getDataList().get(0).get("nOperationTime"));
        assertTrue(texts.toString(), texts.contains("+100.00") && texts.contains("-20.00"));
        assertTrue(texts.toString(), texts.contains(bill.getString(R.string.pos_charge) + "-储值卡A"));
        assertFalse(texts.toString(), texts.contains("+300.00") || texts.contains("+400.00"));
        assertTrue(texts.toString(), texts.contains(bill.getString(R.string.vip_no_more)));
        assertEquals(2, list.getDataList().size());

        Activity log = open(host, 3, 1);
        texts = AndroidHost.texts(log);
        assertTrue(texts.toString(), texts.contains(log.getString(R.string.point_report_title)));
        assertEquals(1, ((FormListView) log.findViewById(R.id.lv_bill)).getDataList().size());
        assertTrue(texts.toString(), texts.contains("+5"));
    }
}
