package com.ixsalia.vip.view.point.present;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip_mobile_module.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vendorserver.VendorServer;

/** POINT_CHANGE: points are added or deducted on the server, and the success panel shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class PresentPointTest {
    private VendorServer server;
    private JSONObject member;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        member = VipServer.member("7", "李四", "13900000002", "V007");
        server.members.members.add(member);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Activity open(int pointType) {
        VipEntity vip = new VipEntity(7, "V007", "李四", "13900000002", 120.5, 100, 30, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentPointActivity.class)
                .putExtra("VIP_ENTITY", vip).putExtra("POINT_TYPE", pointType);
        return Robolectric.buildActivity(PresentPointActivity.class, intent).setup().get();
    }

    private static void submit(Activity a, String change) throws Exception {
        ((EditText) a.findViewById(R.id.et_change_point)).setText(change);
        ((EditText) a.findViewById(R.id.et_remark)).setText("活动");
        a.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 100 && a.findViewById(R.id.ivProgress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void deductedPointsAreSentAndSuccessShown() throws Exception {
        Activity a = open(1);
        assertEquals(a.getString(R.string.vip_deduct_points_title), ((TextView) a.findViewById(R.id.tv_change_point_title)).getText());
        submit(a, "5");
        assertEquals("25", member.getString("fPoints"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_success).getVisibility());
        assertEquals(a.getString(R.string.deduct_success), ((TextView) a.findViewById(R.id.tv_result)).getText());
    }

    @Test
    public void emptyZeroAndRefusedChangesKeepTheForm() throws Exception {
        Activity a = open(1);
        submit(a, "");
        assertEquals(a.getString(R.string.present_point_is_empty), ShadowToast.getTextOfLatestToast());
        submit(a, "0");
        assertEquals(a.getString(R.string.present_point_must_not_be_zero), ShadowToast.getTextOfLatestToast());
        assertEquals("30", member.getString("fPoints"));
        submit(a, "50");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("30", member.getString("fPoints"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(true, a.findViewById(R.id.btn_confirm).isEnabled());
    }
}
