package com.ixsalia.vip.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.MemberRank;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip.view.info.MemberInfoActivity;
import com.ixsalia.vip.view.memberlist.MemberListActivity;
import com.ixsalia.vip_mobile_module.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import host.AndroidHost;
import vendorserver.VendorServer;

/** MEMBER_EDIT: the edited member is saved and shown again; a deleted one leads to the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberEditTest {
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

    private Activity open(AndroidHost host) {
        VipEntity vip = new VipEntity(7, "V007", "李四", "13900000002", 120.5, 100, 30, 100);
        vip.levelName = "普通";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberEditActivity.class)
                .putExtra("vip", vip)
                .putExtra("memberRankDiscounts", new ArrayList<>(Arrays.asList(
                        new MemberRank(1, "普通", 100), new MemberRank(2, "银卡", 95))));
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return host.runUntil(MemberEditActivity.class, 3000);
    }

    @Test
    public void savedEditIsSentAndTheEditedMemberShown() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity edit = open(host);
        assertEquals("13900000002", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四四");
        edit.findViewById(R.id.btn_save).performClick();

        Activity info = host.runUntil(MemberInfoActivity.class, 10000);
        assertTrue(info instanceof MemberInfoActivity);
        assertEquals("李四四", member.getString("sName"));
        assertEquals("V007", member.getString("sNumber"));
        assertEquals("7", info.getIntent().getStringExtra("id"));
        host.runFor(1500);
        assertTrue(AndroidHost.texts(info).contains("李四四"));
    }

    @Test
    public void deletedMemberLeadsToTheList() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity edit = open(host);
        edit.findViewById(R.id.btn_delete).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            shadowOf(edit.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(server.members.members.contains(member));
        assertTrue(edit.isFinishing());
        assertEquals(MemberListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
