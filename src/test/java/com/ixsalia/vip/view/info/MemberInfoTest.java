package com.ixsalia.vip.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip.view.bill.MemberBillActivity;
import com.ixsalia.vip.view.point.present.PresentPointActivity;
import com.ixsalia.vip_mobile_module.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import vendorserver.VendorServer;

/** MEMBER_INFO: the member's card, with its rank's discount, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberInfoTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        server.members.members.add(VipServer.member("7", "李四", "13900000002", "V007"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheMemberWithItsRankAndOpensPointsAndBill() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)
                .putExtra("id", "7").putExtra("nBelongShopID", VipServer.SHOP_ID);
        Activity info = Robolectric.buildActivity(MemberInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !text(info, R.id.tv_discount).equals("95.0%"); i++) {
            shadowOf(info.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("李四", text(info, R.id.tv_name));
        assertEquals(info.getString(R.string.vip_phone_title) + "13900000002", text(info, R.id.tv_phone));
        assertEquals("95.0%", text(info, R.id.tv_discount));
        assertEquals("4.0", text(info, R.id.tv_consume_count));
        assertEquals("75.00", text(info, R.id.tv_consume_isp));

        // deduct points (second operation) and the point log (second report)
        RecyclerView operations = info.findViewById(R.id.lv_operation);
        operations.getChildAt(1).performClick();
        Intent points = shadowOf(info).getNextStartedActivity();
        assertEquals(PresentPointActivity.class.getName(), points.getComponent().getClassName());
        assertEquals(1, points.getIntExtra("POINT_TYPE", -1));
        assertEquals(7L, ((VipEntity) points.getSerializableExtra("VIP_ENTITY")).ID);
        RecyclerView reports = info.findViewById(R.id.lv_report);
        reports.getChildAt(1).performClick();
        Intent bill = shadowOf(info).getNextStartedActivity();
        assertEquals(MemberBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(3, bill.getIntExtra("REPORT_TYPE", -1));
        assertEquals("7", bill.getStringExtra("id"));
        assertTrue(info.findViewById(R.id.btn_edit).isEnabled());
    }
}
