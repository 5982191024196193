package com.ixsalia.vip.view.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip.view.point.present.PresentPointActivity;
import com.ixsalia.vip_mobile_module.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;
import vendorserver.VendorMembers;
import vendorserver.VendorServer;

/** MEMBER_QUERY: a member found by mobile number goes on to the points screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberQueryTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        server.members.members.add(VipServer.member("7", "李四", "13900000002", "V007"));
        // the same mobile in another shop is not this shop's member
        server.members.members.add(VendorMembers.member("8", "200", "李四", "13911111111", "V008"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static Activity query(AndroidHost host, String mobile) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                MemberQueryActivity.class).putExtra("POINT_TYPE", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity a = host.runUntil(MemberQueryActivity.class, 3000);
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        a.findViewById(R.id.btn_next).performClick();
        return a;
    }

    @Test
    public void foundMemberOpensThePointsScreen() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity a = query(host, "13900000002");
        Activity points = host.runUntil(PresentPointActivity.class, 10000);
        assertTrue(points instanceof PresentPointActivity);
        assertTrue(a.isFinishing());
        VipEntity vip = (VipEntity) points.getIntent().getSerializableExtra("VIP_ENTITY");
        assertEquals(7L, vip.ID);
        assertEquals(30L, vip.point);
        assertEquals(300.0, vip.totalConsume, 0);
        assertEquals(1, points.getIntent().getIntExtra("POINT_TYPE", -1));
        assertTrue(AndroidHost.texts(points).contains("李四"));
    }

    @Test
    public void unknownMobileIsReported() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity a = query(host, "13911111111");
        host.runFor(1500);
        assertEquals(a, host.current());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
